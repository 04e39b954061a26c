/*
 * Maps the views of the activity_account layout onto typed, final fields so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which hand the new root to bind, or passes an existing root straight to bind. bind
 * checks each listed id in a fixed order and builds the object only when all of them are present.
 * Otherwise it throws and names the missing id. An instance holds nothing but these references,
 * and none of them change after construction.
 */
package com.ow.kin4u.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ow.kin4u.R;

/**
 * Implements ViewBinding so that code working with any binding can call getRoot() without knowing
 * which layout it holds.
 */
public final class ActivityAccountBinding implements ViewBinding {
  /**
   * Top element of the inflated layout; it is private and reachable only through getRoot, which
   * returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is a descendant of the root, found by its matching id in bind. All are
   * non-null once an instance exists, because the only constructor is private and bind calls it
   * only after every lookup has returned a view.
   */
  @NonNull
  public final RelativeLayout bannerContainerProfile;

  @NonNull
  public final AppCompatButton buyKeyBtn;

  @NonNull
  public final AppCompatButton giveawayBtn;

  @NonNull
  public final ImageView imageview1;

  @NonNull
  public final TextView kinText;

  @NonNull
  public final LinearLayout layoutCoins;

  @NonNull
  public final LinearLayout layoutKin;

  @NonNull
  public final LinearLayout linear2;

  @NonNull
  public final LinearLayout mainLinear;

  @NonNull
  public final AppCompatButton makeAd;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final AppCompatButton prvicyPolicyBtn;

  @NonNull
  public final AppCompatButton redeemCode;

  @NonNull
  public final AppCompatButton redeemDiamond;

  @NonNull
  public final AppCompatButton stakeBtn;

  @NonNull
  public final AppCompatButton supportBtn;

  @NonNull
  public final AppCompatButton termAndConditionBtn;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final ImageView transactionHistory;

  /**
   * Private, so instances come only from bind. Many parameters share a type, so a swapped argument
   * in bind's constructor call would still compile and silently bind the wrong view to a field.
   */
  private ActivityAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bannerContainerProfile, @NonNull AppCompatButton buyKeyBtn,
      @NonNull AppCompatButton giveawayBtn, @NonNull ImageView imageview1,
      @NonNull TextView kinText, @NonNull LinearLayout layoutCoins,
      @NonNull LinearLayout layoutKin, @NonNull LinearLayout linear2,
      @NonNull LinearLayout mainLinear, @NonNull AppCompatButton makeAd,
      @NonNull TextView pointsText, @NonNull AppCompatButton prvicyPolicyBtn,
      @NonNull AppCompatButton redeemCode, @NonNull AppCompatButton redeemDiamond,
      @NonNull AppCompatButton stakeBtn, @NonNull AppCompatButton supportBtn,
      @NonNull AppCompatButton termAndConditionBtn, @NonNull TextView textEmail,
      @NonNull ImageView transactionHistory) {
    this.rootView = rootView;
    this.bannerContainerProfile = bannerContainerProfile;
    this.buyKeyBtn = buyKeyBtn;
    this.giveawayBtn = giveawayBtn;
    this.imageview1 = imageview1;
    this.kinText = kinText;
    this.layoutCoins = layoutCoins;
    this.layoutKin = layoutKin;
    this.linear2 = linear2;
    this.mainLinear = mainLinear;
    this.makeAd = makeAd;
    this.pointsText = pointsText;
    this.prvicyPolicyBtn = prvicyPolicyBtn;
    this.redeemCode = redeemCode;
    this.redeemDiamond = redeemDiamond;
    this.stakeBtn = stakeBtn;
    this.supportBtn = supportBtn;
    this.termAndConditionBtn = termAndConditionBtn;
    this.textEmail = textEmail;
    this.transactionHistory = transactionHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The narrower return type lets callers use RelativeLayout methods on the root without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached; the caller has to attach it, for example by passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching by
    // hand below means bind gets the layout's own root, whereas LayoutInflater.inflate returns the
    // parent itself when it attaches.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so a break leaves id equal to the lookup that
    // failed. If every lookup succeeds, the method returns from inside the block and the code
    // after it never runs.
    missingId: {
      id = R.id.banner_container_profile;
      // findChildViewById searches the root's descendants and returns null when none carries the
      // id. Its generic result is cast to the declared type on assignment, so a view of another
      // class under that id raises ClassCastException rather than the missing-view error.
      RelativeLayout bannerContainerProfile = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainerProfile == null) {
        break missingId;
      }

      id = R.id.buy_key_btn;
      AppCompatButton buyKeyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyKeyBtn == null) {
        break missingId;
      }

      id = R.id.giveaway_btn;
      AppCompatButton giveawayBtn = ViewBindings.findChildViewById(rootView, id);
      if (giveawayBtn == null) {
        break missingId;
      }

      id = R.id.imageview1;
      ImageView imageview1 = ViewBindings.findChildViewById(rootView, id);
      if (imageview1 == null) {
        break missingId;
      }

      id = R.id.kin_text;
      TextView kinText = ViewBindings.findChildViewById(rootView, id);
      if (kinText == null) {
        break missingId;
      }

      id = R.id.layout_coins;
      LinearLayout layoutCoins = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoins == null) {
        break missingId;
      }

      id = R.id.layout_kin;
      LinearLayout layoutKin = ViewBindings.findChildViewById(rootView, id);
      if (layoutKin == null) {
        break missingId;
      }

      id = R.id.linear2;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.main_linear;
      LinearLayout mainLinear = ViewBindings.findChildViewById(rootView, id);
      if (mainLinear == null) {
        break missingId;
      }

      id = R.id.make_ad;
      AppCompatButton makeAd = ViewBindings.findChildViewById(rootView, id);
      if (makeAd == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.prvicy_policy_btn;
      AppCompatButton prvicyPolicyBtn = ViewBindings.findChildViewById(rootView, id);
      if (prvicyPolicyBtn == null) {
        break missingId;
      }

      id = R.id.redeem_code;
      AppCompatButton redeemCode = ViewBindings.findChildViewById(rootView, id);
      if (redeemCode == null) {
        break missingId;
      }

      id = R.id.redeem_diamond;
      AppCompatButton redeemDiamond = ViewBindings.findChildViewById(rootView, id);
      if (redeemDiamond == null) {
        break missingId;
      }

      id = R.id.stake_btn;
      AppCompatButton stakeBtn = ViewBindings.findChildViewById(rootView, id);
      if (stakeBtn == null) {
        break missingId;
      }

      id = R.id.support_btn;
      AppCompatButton supportBtn = ViewBindings.findChildViewById(rootView, id);
      if (supportBtn == null) {
        break missingId;
      }

      id = R.id.term_and_condition_btn;
      AppCompatButton termAndConditionBtn = ViewBindings.findChildViewById(rootView, id);
      if (termAndConditionBtn == null) {
        break missingId;
      }

      id = R.id.text_email;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.transaction_history;
      ImageView transactionHistory = ViewBindings.findChildViewById(rootView, id);
      if (transactionHistory == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other root type
      // throws ClassCastException here, after all lookups have succeeded.
      return new ActivityAccountBinding((RelativeLayout) rootView, bannerContainerProfile,
          buyKeyBtn, giveawayBtn, imageview1, kinText, layoutCoins, layoutKin, linear2, mainLinear,
          makeAd, pointsText, prvicyPolicyBtn, redeemCode, redeemDiamond, stakeBtn, supportBtn,
          termAndConditionBtn, textEmail, transactionHistory);
    }
    // Example: if buy_key_btn is absent, id still equals R.id.buy_key_btn, and getResourceName
    // turns it into package:type/entry form, com.ow.kin4u:id/buy_key_btn, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view therefore shows up as an exception at bind time, not as a null field
    // dereferenced later in the activity.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
