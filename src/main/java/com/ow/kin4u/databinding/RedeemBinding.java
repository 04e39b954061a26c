/*
 * Binds a layout whose root is a RelativeLayout with two buttons, two text views and an EditText.
 * inflate builds the tree from R.layout.redeem and calls bind, which looks up the five ids in
 * order and builds the binding only if all are present; otherwise it throws, naming the first id
 * not found.
 */
package com.ow.kin4u.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ow.kin4u.R;

public final class RedeemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final TextView infoRedeemFlexible;

  @NonNull
  public final TextView infoRedeemLocked;

  @NonNull
  public final AppCompatButton redeemBtn;

  @NonNull
  public final EditText redeemEditText;

  private RedeemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton cancelBtn,
      @NonNull TextView infoRedeemFlexible, @NonNull TextView infoRedeemLocked,
      @NonNull AppCompatButton redeemBtn, @NonNull EditText redeemEditText) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.infoRedeemFlexible = infoRedeemFlexible;
    this.infoRedeemLocked = infoRedeemLocked;
    this.redeemBtn = redeemBtn;
    this.redeemEditText = redeemEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Ids come from the shared R.id table but each lookup is limited to rootView's tree, so ids also
   * used in other layouts match only views inside this one.
   */
  @NonNull
  public static RedeemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      AppCompatButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.info_redeem_flexible;
      TextView infoRedeemFlexible = ViewBindings.findChildViewById(rootView, id);
      if (infoRedeemFlexible == null) {
        break missingId;
      }

      id = R.id.info_redeem_locked;
      TextView infoRedeemLocked = ViewBindings.findChildViewById(rootView, id);
      if (infoRedeemLocked == null) {
        break missingId;
      }

      // redeem_btn is also looked up by LockedLayoutBinding; the same id in another inflated
      // layout is not found here because the search stays below rootView.
      id = R.id.redeem_btn;
      AppCompatButton redeemBtn = ViewBindings.findChildViewById(rootView, id);
      if (redeemBtn == null) {
        break missingId;
      }

      id = R.id.redeem_edit_text;
      EditText redeemEditText = ViewBindings.findChildViewById(rootView, id);
      if (redeemEditText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a RelativeLayout or the
      // cast throws.
      return new RedeemBinding((RelativeLayout) rootView, cancelBtn, infoRedeemFlexible,
          infoRedeemLocked, redeemBtn, redeemEditText);
    }
    // id still holds the value of the lookup that broke out, so the message names that view, for
    // example one ending in id/redeem_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RedeemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always false for attaching, so the inflater returns the root; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.redeem, parent, false);
    // A null parent with a true flag fails at the addView call below.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
