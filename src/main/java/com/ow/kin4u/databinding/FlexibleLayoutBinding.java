/*
 * Holds typed references to the views of the flexible_layout resource, so callers reach them
 * without repeated ID lookups. Either inflate overload builds the view tree and hands its root to
 * bind, and bind can also wrap a tree inflated elsewhere. bind resolves each required child by ID
 * in a fixed order and passes all of them to the private constructor. The first child it cannot
 * find stops it with a NullPointerException naming that ID, so a returned binding never holds a
 * null field. The root ScrollView is both what getRoot returns and the public flexibleLayout
 * field.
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

public final class FlexibleLayoutBinding implements ViewBinding {
  /**
   * The exact view given to bind, cast to ScrollView; it is kept private and exposed only through
   * getRoot.
   */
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

  /**
   * Same object as rootView, because bind takes it from the root itself rather than searching for
   * it among the children.
   */
  @NonNull
  public final ScrollView flexibleLayout;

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
   * Private so that instances come only from bind, which calls this after every lookup has
   * succeeded; each argument is therefore non-null.
   */
  private FlexibleLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView apyStake,
      @NonNull TextView apyView, @NonNull TextView depositAmount, @NonNull TextView diamondText,
      @NonNull TextView durationStake, @NonNull TextView durationStakeView,
      @NonNull TextView endStake, @NonNull TextView endStakeView, @NonNull ScrollView flexibleLayout,
      @NonNull ImageView imageToken, @NonNull EditText inputEditText,
      @NonNull TextView kinTokenText, @NonNull LinearLayout layout,
      @NonNull LinearLayout layoutDiamond, @NonNull LinearLayout layoutHistory,
      @NonNull LinearLayout layoutKin, @NonNull LinearLayout layoutTop,
      @NonNull LinearLayout layoutUtama, @NonNull LinearLayout linear2,
      @NonNull TextView maximumStake, @NonNull TextView minimumStake,
      @NonNull TextView nextDistribution, @NonNull TextView periodDistribution,
      @NonNull LinearLayout profileLinear, @NonNull AppCompatButton redeemBtn,
      @NonNull TextView statusStake, @NonNull TextView textViewRedeem,
      @NonNull TextView timeDistribution, @NonNull AppCompatButton withDiamondBtn,
      @NonNull AppCompatButton withKinBtn) {
    this.rootView = rootView;
    this.apyStake = apyStake;
    this.apyView = apyView;
    this.depositAmount = depositAmount;
    this.diamondText = diamondText;
    this.durationStake = durationStake;
    this.durationStakeView = durationStakeView;
    this.endStake = endStake;
    this.endStakeView = endStakeView;
    this.flexibleLayout = flexibleLayout;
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
   * Narrows the ViewBinding return type to ScrollView, so callers can use the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the tree detached, so LayoutInflater builds no LayoutParams
   * for the root from its layout_ attributes; the caller sets them when it adds the root.
   */
  @NonNull
  public static FlexibleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlexibleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to parent
    // without adding the view. With true it would return parent, and bind would then be handed the
    // wrong view.
    View root = inflater.inflate(R.layout.flexible_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. The root is added only after inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a ScrollView holding children with every ID
   * below; the lookups create no views.
   */
  @NonNull
  public static FlexibleLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    // Labeled block that acts as a goto. id is set before each lookup, so on any break it still
    // holds the ID that failed. Only a return leaves the block without reaching the throw below.
    missingId: {
      id = R.id.apy_stake;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no view has that ID.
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

      // The root doubles as flexibleLayout, so no lookup is done here and id is left unchanged. If
      // the root is not a ScrollView, this cast throws ClassCastException rather than the
      // missing-view error.
      ScrollView flexibleLayout = (ScrollView) rootView;

      id = R.id.imageToken;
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

      id = R.id.layoutTop;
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

      id = R.id.text_view_redeem;
      TextView textViewRedeem = ViewBindings.findChildViewById(rootView, id);
      if (textViewRedeem == null) {
        break missingId;
      }

      id = R.id.time_distribution;
      TextView timeDistribution = ViewBindings.findChildViewById(rootView, id);
      if (timeDistribution == null) {
        break missingId;
      }

      id = R.id.withDiamondBtn;
      AppCompatButton withDiamondBtn = ViewBindings.findChildViewById(rootView, id);
      if (withDiamondBtn == null) {
        break missingId;
      }

      id = R.id.withKinBtn;
      AppCompatButton withKinBtn = ViewBindings.findChildViewById(rootView, id);
      if (withKinBtn == null) {
        break missingId;
      }

      // Reached only when all twenty-nine child lookups found a view. rootView is cast once more
      // for the private root field, the same object already held in flexibleLayout.
      return new FlexibleLayoutBinding((ScrollView) rootView, apyStake, apyView, depositAmount,
          diamondText, durationStake, durationStakeView, endStake, endStakeView, flexibleLayout,
          imageToken, inputEditText, kinTokenText, layout, layoutDiamond, layoutHistory, layoutKin,
          layoutTop, layoutUtama, linear2, maximumStake, minimumStake, nextDistribution,
          periodDistribution, profileLinear, redeemBtn, statusStake, textViewRedeem,
          timeDistribution, withDiamondBtn, withKinBtn);
    }
    // Reached only by a break, so id is the first ID not found. For example, if apy_stake exists
    // but apy_view does not, the second check breaks with id equal to R.id.apy_view.
    // getResourceName then yields its full name in the form package:id/apy_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps a half-built binding from being returned. Callers see a
    // NullPointerException whose message names the absent view, not a later null dereference on
    // one of the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
