/*
 * Holds a direct, non-null reference to each required view of a layout whose root is a ScrollView,
 * so callers reach them without repeated lookups. Control enters through inflate, which builds the
 * tree from R.layout.locked_layout and hands it to bind, or through bind directly on a tree
 * inflated elsewhere. bind looks up 29 ids in a fixed order, takes the root itself as
 * lockedLayout, and only when every lookup succeeds calls the private constructor to store all 30
 * views in final fields. If any id is absent it throws, so a partly filled binding is never
 * returned.
 */
package com.ow.kin4u.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Instances do not change after construction: every field is final and assigned exactly once in
 * the constructor.
 */
public final class LockedLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView apyStake;

  @NonNull
  public final TextView apyView;

  @NonNull
  public final TextView depositAmount;

  @NonNull
  public final TextView diamondText;

  @NonNull
  public final TextView durationStake;

  @NonNull
  public final TextView durationStakeView;

  @NonNull
  public final TextView endStake;

  @NonNull
  public final TextView endStakeView;

  @NonNull
  public final ImageView imageToken;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final TextView kinTokenText;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layoutDiamond;

  @NonNull
  public final LinearLayout layoutHistory;

  @NonNull
  public final LinearLayout layoutKin;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutUtama;

  @NonNull
  public final LinearLayout linear2;

  /**
   * Not looked up by id: bind fills it by casting the root, so it refers to the same ScrollView as
   * rootView.
   */
  @NonNull
  public final ScrollView lockedLayout;

  @NonNull
  public final TextView maximumStake;

  @NonNull
  public final TextView minimumStake;

  @NonNull
  public final TextView nextDistribution;

  @NonNull
  public final TextView periodDistribution;

  @NonNull
  public final LinearLayout profileLinear;

  @NonNull
  public final AppCompatButton redeemBtn;

  @NonNull
  public final TextView statusStake;

  @NonNull
  public final TextView textViewRedeem;

  @NonNull
  public final TextView timeDistribution;

  @NonNull
  public final AppCompatButton withDiamondBtn;

  @NonNull
  public final AppCompatButton withKinBtn;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * nothing is validated here.
   */
  private LockedLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView apyStake,
      @NonNull TextView apyView, @NonNull TextView depositAmount, @NonNull TextView diamondText,
      @NonNull TextView durationStake, @NonNull TextView durationStakeView,
      @NonNull TextView endStake, @NonNull TextView endStakeView, @NonNull ImageView imageToken,
      @NonNull EditText inputEditText, @NonNull TextView kinTokenText, @NonNull LinearLayout layout,
      @NonNull LinearLayout layoutDiamond, @NonNull LinearLayout layoutHistory,
      @NonNull LinearLayout layoutKin, @NonNull LinearLayout layoutTop,
      @NonNull LinearLayout layoutUtama, @NonNull LinearLayout linear2,
      @NonNull ScrollView lockedLayout, @NonNull TextView maximumStake,
      @NonNull TextView minimumStake, @NonNull TextView nextDistribution,
      @NonNull TextView periodDistribution, @NonNull LinearLayout profileLinear,
      @NonNull AppCompatButton redeemBtn, @NonNull TextView statusStake,
      @NonNull TextView textViewRedeem, @NonNull TextView timeDistribution,
      @NonNull AppCompatButton withDiamondBtn, @NonNull AppCompatButton withKinBtn) {
    this.rootView = rootView;
    this.apyStake = apyStake;
    this.apyView = apyView;
    this.depositAmount = depositAmount;
    this.diamondText = diamondText;
    this.durationStake = durationStake;
    this.durationStakeView = durationStakeView;
    this.endStake = endStake;
    this.endStakeView = endStakeView;
    this.imageToken = imageToken;
    this.inputEditText = inputEditText;
    this.kinTokenText = kinTokenText;
    this.layout = layout;
    this.layoutDiamond = layoutDiamond;
    this.layoutHistory = layoutHistory;
    this.layoutKin = layoutKin;
    this.layoutTop = layoutTop;
    this.layoutUtama = layoutUtama;
    this.linear2 = linear2;
    this.lockedLayout = lockedLayout;
    this.maximumStake = maximumStake;
    this.minimumStake = minimumStake;
    this.nextDistribution = nextDistribution;
    this.periodDistribution = periodDistribution;
    this.profileLinear = profileLinear;
    this.redeemBtn = redeemBtn;
    this.statusStake = statusStake;
    this.textViewRedeem = textViewRedeem;
    this.timeDistribution = timeDistribution;
    this.withDiamondBtn = withDiamondBtn;
    this.withKinBtn = withKinBtn;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView so callers get the concrete root without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Works on any tree that contains all required ids, whether built by inflate or elsewhere.
   * Lookups run in the order shown, so when several ids are missing only the first one reached,
   * for example apy_stake before withKin_btn, is reported.
   */
  @NonNull
  public static LockedLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // findChildViewById searches below rootView and returns null rather than throwing when the
      // id is absent; the null check turns that into a jump out of the block with id still holding
      // this lookup's value.
      id = R.id.apy_stake;
      TextView apyStake = ViewBindings.findChildViewById(rootView, id);
      if (apyStake == null) {
        break missingId;
      }

      id = R.id.apy_view;
      TextView apyView = ViewBindings.findChildViewById(rootView, id);
      if (apyView == null) {
        break missingId;
      }

      id = R.id.deposit_amount;
      TextView depositAmount = ViewBindings.findChildViewById(rootView, id);
      if (depositAmount == null) {
        break missingId;
      }

      id = R.id.diamond_text;
      TextView diamondText = ViewBindings.findChildViewById(rootView, id);
      if (diamondText == null) {
        break missingId;
      }

      id = R.id.duration_stake;
      TextView durationStake = ViewBindings.findChildViewById(rootView, id);
      if (durationStake == null) {
        break missingId;
      }

      id = R.id.duration_stake_view;
      TextView durationStakeView = ViewBindings.findChildViewById(rootView, id);
      if (durationStakeView == null) {
        break missingId;
      }

      id = R.id.end_stake;
      TextView endStake = ViewBindings.findChildViewById(rootView, id);
      if (endStake == null) {
        break missingId;
      }

      id = R.id.end_stake_view;
      TextView endStakeView = ViewBindings.findChildViewById(rootView, id);
      if (endStakeView == null) {
        break missingId;
      }

      id = R.id.image_token;
      ImageView imageToken = ViewBindings.findChildViewById(rootView, id);
      if (imageToken == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.kin_token_text;
      TextView kinTokenText = ViewBindings.findChildViewById(rootView, id);
      if (kinTokenText == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_diamond;
      LinearLayout layoutDiamond = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiamond == null) {
        break missingId;
      }

      id = R.id.layout_history;
      LinearLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.layout_kin;
      LinearLayout layoutKin = ViewBindings.findChildViewById(rootView, id);
      if (layoutKin == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layout_utama;
      LinearLayout layoutUtama = ViewBindings.findChildViewById(rootView, id);
      if (layoutUtama == null) {
        break missingId;
      }

      id = R.id.linear2;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      // The root carries this id itself and a child lookup does not match the root, so it is taken
      // by cast. A root that is not a ScrollView fails here with ClassCastException, after the 18
      // lookups above have passed.
      ScrollView lockedLayout = (ScrollView) rootView;

      id = R.id.maximum_stake;
      TextView maximumStake = ViewBindings.findChildViewById(rootView, id);
      if (maximumStake == null) {
        break missingId;
      }

      id = R.id.minimum_stake;
      TextView minimumStake = ViewBindings.findChildViewById(rootView, id);
      if (minimumStake == null) {
        break missingId;
      }

      id = R.id.next_distribution;
      TextView nextDistribution = ViewBindings.findChildViewById(rootView, id);
      if (nextDistribution == null) {
        break missingId;
      }

      id = R.id.period_distribution;
      TextView periodDistribution = ViewBindings.findChildViewById(rootView, id);
      if (periodDistribution == null) {
        break missingId;
      }

      id = R.id.profile_linear;
      LinearLayout profileLinear = ViewBindings.findChildViewById(rootView, id);
      if (profileLinear == null) {
        break missingId;
      }

      id = R.id.redeem_btn;
      AppCompatButton redeemBtn = ViewBindings.findChildViewById(rootView, id);
      if (redeemBtn == null) {
        break missingId;
      }

      id = R.id.status_stake;
      TextView statusStake = ViewBindings.findChildViewById(rootView, id);
      if (statusStake == null) {
        break missingId;
      }

      id = R.id.textView_redeem;
      TextView textViewRedeem = ViewBindings.findChildViewById(rootView, id);
      if (textViewRedeem == null) {
        break missingId;
      }

      id = R.id.time_distribution;
      TextView timeDistribution = ViewBindings.findChildViewById(rootView, id);
      if (timeDistribution == null) {
        break missingId;
      }

      id = R.id.withDiamond_btn;
      AppCompatButton withDiamondBtn = ViewBindings.findChildViewById(rootView, id);
      if (withDiamondBtn == null) {
        break missingId;
      }

      id = R.id.withKin_btn;
      AppCompatButton withKinBtn = ViewBindings.findChildViewById(rootView, id);
      if (withKinBtn == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned non-null; the root is cast again and passed both
      // as rootView and as lockedLayout.
      return new LockedLayoutBinding((ScrollView) rootView, apyStake, apyView, depositAmount,
          diamondText, durationStake, durationStakeView, endStake, endStakeView, imageToken,
          inputEditText, kinTokenText, layout, layoutDiamond, layoutHistory, layoutKin, layoutTop,
          layoutUtama, linear2, lockedLayout, maximumStake, minimumStake, nextDistribution,
          periodDistribution, profileLinear, redeemBtn, statusStake, textViewRedeem,
          timeDistribution, withDiamondBtn, withKinBtn);
    }
    // Reached only through a break, so id is the resource id of the missing view; getResourceName
    // turns it into a readable package:type/entry name, e.g. a missing R.id.redeem_btn gives a
    // name ending in id/redeem_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of building a binding with null fields, which keeps every @NonNull field
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With no parent, the root element's layout attributes are not turned into layout params, and
   * nothing is attached.
   */
  @NonNull
  public static LockedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attaching, so the inflater uses parent only to build the
    // root's layout params and returns the root itself; with true it would return the parent, and
    // bind would be given the wrong view.
    View root = inflater.inflate(R.layout.locked_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout file lacking any required id fails here with the exception from bind, after the
    // root may already have been added to parent.
    return bind(root);
  }
}
