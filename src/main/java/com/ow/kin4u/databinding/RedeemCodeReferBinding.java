/*
 * Binds a layout whose root is a RelativeLayout with two buttons and an EditText. inflate builds
 * the tree from R.layout.redeem_code_refer and calls bind, which looks up the three ids in order
 * and either builds the binding or throws for the first missing one.
 */
package com.ow.kin4u.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ow.kin4u.R;

public final class RedeemCodeReferBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final EditText referCodeEditText;

  @NonNull
  public final AppCompatButton submitBtn;

  private RedeemCodeReferBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton cancelBtn, @NonNull EditText referCodeEditText,
      @NonNull AppCompatButton submitBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.referCodeEditText = referCodeEditText;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemCodeReferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // cancel_btn is also used in RedeemBinding; the lookup is limited to this rootView, so only
      // the button inside this layout can match.
      id = R.id.cancel_btn;
      AppCompatButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.refer_code_edit_text;
      EditText referCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (referCodeEditText == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      AppCompatButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a RelativeLayout makes
      // this cast throw ClassCastException.
      return new RedeemCodeReferBinding((RelativeLayout) rootView, cancelBtn, referCodeEditText,
          submitBtn);
    }
    // Turns the numeric id of the missing view into its resource name, e.g. one ending in
    // id/submit_btn, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RedeemCodeReferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemCodeReferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the call returns the root itself; parent, when given, is used only for the
    // root's layout params.
    View root = inflater.inflate(R.layout.redeem_code_refer, parent, false);
    // When true, parent must be non-null because addView is called on it directly before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
