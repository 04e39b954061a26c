/*
 * Binds the activity_referral view tree to typed fields: two buttons and two text views under a
 * LinearLayout root. Both inflate overloads end in bind, which resolves the four ids in order.
 * bind returns a holder only when all four are found; otherwise it throws with the first missing
 * id's resource name.
 */
package com.ow.kin4u.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ow.kin4u.R;

/**
 * Typed handle to the activity_referral layout: the user's code and referral count.
 */
public final class ActivityReferralBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton inputCodeBtn;

  @NonNull
  public final AppCompatButton referAndWinBtn;

  @NonNull
  public final TextView referCode;

  @NonNull
  public final TextView referTotal;

  /**
   * Private: bind is the one path that creates a holder, so every field is non-null after
   * construction.
   */
  private ActivityReferralBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton inputCodeBtn, @NonNull AppCompatButton referAndWinBtn,
      @NonNull TextView referCode, @NonNull TextView referTotal) {
    this.rootView = rootView;
    this.inputCodeBtn = inputCodeBtn;
    this.referAndWinBtn = referAndWinBtn;
    this.referCode = referCode;
    this.referTotal = referTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during the inflate itself; an attachToParent of true adds the root afterwards
    // and so needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferralBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order here is input_code_btn, refer_and_win_btn, refer_code, refer_total; with
    // refer_code and refer_total both missing, the message names refer_code.
    missingId: {
      id = R.id.input_code_btn;
      AppCompatButton inputCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputCodeBtn == null) {
        break missingId;
      }

      id = R.id.refer_and_win_btn;
      AppCompatButton referAndWinBtn = ViewBindings.findChildViewById(rootView, id);
      if (referAndWinBtn == null) {
        break missingId;
      }

      id = R.id.refer_code;
      TextView referCode = ViewBindings.findChildViewById(rootView, id);
      if (referCode == null) {
        break missingId;
      }

      id = R.id.refer_total;
      TextView referTotal = ViewBindings.findChildViewById(rootView, id);
      if (referTotal == null) {
        break missingId;
      }

      return new ActivityReferralBinding((LinearLayout) rootView, inputCodeBtn, referAndWinBtn,
          referCode, referTotal);
    }
    // Only reached by a break, so id is the failed lookup; the thrown NullPointerException carries
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
