/*
 * Wraps an inflated activity_kinetic view tree in typed fields so callers reach its five child
 * views without findViewById or casts. Both inflate overloads end in bind. bind looks up each
 * required id once, stops at the first one it cannot find, and otherwise builds the immutable
 * holder. getRoot hands back the root LinearLayout for setContentView or a parent.
 */
package com.ow.kin4u.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ow.kin4u.R;

/**
 * Typed handle to the activity_kinetic layout: the token wallet.
 */
public final class ActivityKineticBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it is given to LinearLayout, so the layout's
   * top element must stay one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kinTokenText;

  @NonNull
  public final AppCompatButton recentHistory;

  @NonNull
  public final AppCompatButton secretBtn;

  @NonNull
  public final EditText viewEditText;

  @NonNull
  public final AppCompatButton withdrawBtn;

  /**
   * Private, so instances only come from bind, after every child has been found non-null.
   */
  private ActivityKineticBinding(@NonNull LinearLayout rootView, @NonNull TextView kinTokenText,
      @NonNull AppCompatButton recentHistory, @NonNull AppCompatButton secretBtn,
      @NonNull EditText viewEditText, @NonNull AppCompatButton withdrawBtn) {
    this.rootView = rootView;
    this.kinTokenText = kinTokenText;
    this.recentHistory = recentHistory;
    this.secretBtn = secretBtn;
    this.viewEditText = viewEditText;
    this.withdrawBtn = withdrawBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKineticBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKineticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand, so passing true for attachToParent
    // needs a non-null parent; with false, a parent only lends its layout params.
    View root = inflater.inflate(R.layout.activity_kinetic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKineticBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order written, so if secret_btn and withdraw_btn were both absent the
    // exception would name secret_btn.
    missingId: {
      id = R.id.kin_token_text;
      TextView kinTokenText = ViewBindings.findChildViewById(rootView, id);
      if (kinTokenText == null) {
        break missingId;
      }

      id = R.id.recent_history;
      AppCompatButton recentHistory = ViewBindings.findChildViewById(rootView, id);
      if (recentHistory == null) {
        break missingId;
      }

      id = R.id.secret_btn;
      AppCompatButton secretBtn = ViewBindings.findChildViewById(rootView, id);
      if (secretBtn == null) {
        break missingId;
      }

      id = R.id.view_edit_text;
      EditText viewEditText = ViewBindings.findChildViewById(rootView, id);
      if (viewEditText == null) {
        break missingId;
      }

      id = R.id.withdraw_btn;
      AppCompatButton withdrawBtn = ViewBindings.findChildViewById(rootView, id);
      if (withdrawBtn == null) {
        break missingId;
      }

      return new ActivityKineticBinding((LinearLayout) rootView, kinTokenText, recentHistory,
          secretBtn, viewEditText, withdrawBtn);
    }
    // Reached only through a break, so id holds the lookup that failed; getResourceName turns it
    // into a full name such as com.ow.kin4u:id/recent_history for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
