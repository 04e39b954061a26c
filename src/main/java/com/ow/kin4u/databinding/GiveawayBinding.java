/*
 * Holds typed references to the four required views of the giveaway layout, whose root is a
 * RelativeLayout. inflate builds the tree and hands its root to bind. bind resolves each child by
 * ID in order, then either constructs the binding or throws a NullPointerException naming the
 * first ID it did not find.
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

public final class GiveawayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final TextView infoRedeemFlexible;

  @NonNull
  public final AppCompatButton submitBtn;

  private GiveawayBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton cancelBtn,
      @NonNull EditText codeEditText, @NonNull TextView infoRedeemFlexible,
      @NonNull AppCompatButton submitBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.codeEditText = codeEditText;
    this.infoRedeemFlexible = infoRedeemFlexible;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveawayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiveawayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only. attachToRoot stays false so that the inflated root, not
    // parent, is what gets returned and bound.
    View root = inflater.inflate(R.layout.giveaway, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveawayBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    // id is updated before every lookup, so a break leaves it holding the failing ID for the
    // message below.
    missingId: {
      id = R.id.cancel_btn;
      AppCompatButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.code_edit_text;
      EditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.infoRedeemFlexible;
      TextView infoRedeemFlexible = ViewBindings.findChildViewById(rootView, id);
      if (infoRedeemFlexible == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      AppCompatButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // All four children were found. The cast assumes the root is a RelativeLayout and throws
      // ClassCastException otherwise.
      return new GiveawayBinding((RelativeLayout) rootView, cancelBtn, codeEditText,
          infoRedeemFlexible, submitBtn);
    }
    // Only a break reaches this point. For example, if cancel_btn is found but code_edit_text is
    // not, id equals R.id.code_edit_text and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
