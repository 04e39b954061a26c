/*
 * Wraps an inflated activity_login view tree in typed fields covering the login and signup groups,
 * their inputs, buttons and texts, and the scroll container. Every inflation ends in bind, which
 * resolves fifteen ids one after another. It either builds the holder from all of them or throws,
 * naming the first id it did not find. None of the views is optional, so removing any of them from
 * the layout makes binding fail at runtime.
 */
package com.ow.kin4u.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ow.kin4u.R;

/**
 * Typed handle to the activity_login layout: the sign-in and sign-up form.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * bind casts the root it is given to LinearLayout, so the layout's top element must stay one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton button2;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final AppCompatButton googleLoginBtn;

  @NonNull
  public final AppCompatButton loginBtn;

  @NonNull
  public final EditText loginEmailEditText;

  /**
   * loginLayout and signupLayout are separate LinearLayout groups below the root; both are
   * required lookups, so both must exist in the layout.
   */
  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final EditText loginPasswordEditText;

  @NonNull
  public final LinearLayout signupLayout;

  /**
   * textView4 comes from id text_view4, while textview2, textview3 and textview6 come from ids
   * without the underscore; field names follow the ids, so these near-identical spellings point at
   * distinct views.
   */
  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textview2;

  @NonNull
  public final TextView textview3;

  @NonNull
  public final TextView textview6;

  @NonNull
  public final TextView toLogIn;

  @NonNull
  public final TextView toSignUp;

  /**
   * vscroll1 is a ScrollView found below the root, not the root itself.
   */
  @NonNull
  public final ScrollView vscroll1;

  /**
   * Only bind calls this, with every argument already checked non-null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton button2,
      @NonNull TextView forgotPassword, @NonNull AppCompatButton googleLoginBtn,
      @NonNull AppCompatButton loginBtn, @NonNull EditText loginEmailEditText,
      @NonNull LinearLayout loginLayout, @NonNull EditText loginPasswordEditText,
      @NonNull LinearLayout signupLayout, @NonNull TextView textView4, @NonNull TextView textview2,
      @NonNull TextView textview3, @NonNull TextView textview6, @NonNull TextView toLogIn,
      @NonNull TextView toSignUp, @NonNull ScrollView vscroll1) {
    this.rootView = rootView;
    this.button2 = button2;
    this.forgotPassword = forgotPassword;
    this.googleLoginBtn = googleLoginBtn;
    this.loginBtn = loginBtn;
    this.loginEmailEditText = loginEmailEditText;
    this.loginLayout = loginLayout;
    this.loginPasswordEditText = loginPasswordEditText;
    this.signupLayout = signupLayout;
    this.textView4 = textView4;
    this.textview2 = textview2;
    this.textview3 = textview3;
    this.textview6 = textview6;
    this.toLogIn = toLogIn;
    this.toSignUp = toSignUp;
    this.vscroll1 = vscroll1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after an unattached inflate, so true needs a non-null
    // parent; a non-null parent with false only lends its layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every lookup sets id before its null test, so on a break id still holds the id that came
    // back null; with both to_log_in and vscroll1 missing, to_log_in is reported because it is
    // checked first.
    missingId: {
      id = R.id.button2;
      AppCompatButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.google_login_btn;
      AppCompatButton googleLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginBtn == null) {
        break missingId;
      }

      id = R.id.login_btn;
      AppCompatButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_email_edit_text;
      EditText loginEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailEditText == null) {
        break missingId;
      }

      id = R.id.login_layout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.login_password_edit_text;
      EditText loginPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordEditText == null) {
        break missingId;
      }

      id = R.id.signup_layout;
      LinearLayout signupLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLayout == null) {
        break missingId;
      }

      id = R.id.text_view4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textview2;
      TextView textview2 = ViewBindings.findChildViewById(rootView, id);
      if (textview2 == null) {
        break missingId;
      }

      id = R.id.textview3;
      TextView textview3 = ViewBindings.findChildViewById(rootView, id);
      if (textview3 == null) {
        break missingId;
      }

      id = R.id.textview6;
      TextView textview6 = ViewBindings.findChildViewById(rootView, id);
      if (textview6 == null) {
        break missingId;
      }

      id = R.id.to_log_in;
      TextView toLogIn = ViewBindings.findChildViewById(rootView, id);
      if (toLogIn == null) {
        break missingId;
      }

      id = R.id.to_sign_up;
      TextView toSignUp = ViewBindings.findChildViewById(rootView, id);
      if (toSignUp == null) {
        break missingId;
      }

      id = R.id.vscroll1;
      ScrollView vscroll1 = ViewBindings.findChildViewById(rootView, id);
      if (vscroll1 == null) {
        break missingId;
      }

      // Fifteen children plus the root. The arguments must follow the constructor's parameter
      // order, because several share the TextView type and a swap would still compile.
      return new ActivityLoginBinding((LinearLayout) rootView, button2, forgotPassword,
          googleLoginBtn, loginBtn, loginEmailEditText, loginLayout, loginPasswordEditText,
          signupLayout, textView4, textview2, textview3, textview6, toLogIn, toSignUp, vscroll1);
    }
    // getResourceName gives package, type and entry, for example com.ow.kin4u:id/login_btn, which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
