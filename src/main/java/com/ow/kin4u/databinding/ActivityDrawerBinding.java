/*
 * Maps the views of the activity_drawer layout, whose top element is a DrawerLayout, onto typed,
 * final fields. The inflate overloads build the view tree and pass its root to bind, and bind can
 * also be given a root inflated elsewhere. bind looks up each child id in a fixed order and either
 * constructs the object with every reference or throws and names the id it could not find. The
 * drawer field and getRoot() refer to the same root object. Nothing here changes after
 * construction.
 */
package com.ow.kin4u.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ow.kin4u.R;

/**
 * Implements ViewBinding so that code handling any binding can take the root via getRoot() without
 * knowing this layout.
 */
public final class ActivityDrawerBinding implements ViewBinding {
  /**
   * Top element of the layout; bind casts the view it is given to DrawerLayout before storing it
   * here.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The field name keeps the capitalised id Coordinator as it stands, so R.id.Coordinator and this
   * field must stay in step if the layout id is renamed.
   */
  @NonNull
  public final CoordinatorLayout Coordinator;

  /**
   * Every public view field, apart from drawer, is a descendant of the root located by its id in
   * bind and is non-null in any instance, because the private constructor is reached only after
   * all lookups succeed.
   */
  @NonNull
  public final LinearLayout account;

  @NonNull
  public final RelativeLayout bannerContainerHome;

  @NonNull
  public final ImageView bkash;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final LinearLayout dailyBonus;

  /**
   * Same object as rootView. bind takes it by casting the root, because the root element is not
   * one of its own descendants and a child lookup for it would not find it.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ImageView imageview13;

  @NonNull
  public final ImageView imageview14;

  @NonNull
  public final ImageView imageview15;

  @NonNull
  public final ImageView imageview3;

  @NonNull
  public final LinearLayout kinKinetic;

  @NonNull
  public final TextView kinText;

  @NonNull
  public final LinearLayout layoutCoins;

  @NonNull
  public final LinearLayout layoutKin;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final LinearLayout linear11;

  @NonNull
  public final LinearLayout linear12;

  @NonNull
  public final LinearLayout linear13;

  @NonNull
  public final LinearLayout linear18;

  @NonNull
  public final LinearLayout linear2;

  @NonNull
  public final LinearLayout linear3;

  @NonNull
  public final ImageView nagad;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final ImageView rantingApp;

  @NonNull
  public final ImageView rocket;

  @NonNull
  public final LinearLayout scratch;

  @NonNull
  public final LinearLayout spinWheel;

  @NonNull
  public final TextView textview15;

  @NonNull
  public final TextView textview16;

  @NonNull
  public final TextView textview17;

  @NonNull
  public final TextView textview6;

  @NonNull
  public final TextView textview7;

  @NonNull
  public final TextView textview8;

  @NonNull
  public final ImageView transactionHistory;

  /**
   * A ScrollView holds at most one direct child. Lookups for views nested under it still succeed,
   * because the search covers the whole subtree of the root, not just its direct children.
   */
  @NonNull
  public final ScrollView vscroll2;

  @NonNull
  public final LinearLayout watchAds;

  /**
   * Reached only from bind. Most parameters share a handful of types, so the argument order in
   * bind's constructor call must match this list exactly; a swap compiles and silently binds the
   * wrong view.
   */
  private ActivityDrawerBinding(@NonNull DrawerLayout rootView,
      @NonNull CoordinatorLayout Coordinator, @NonNull LinearLayout account,
      @NonNull RelativeLayout bannerContainerHome, @NonNull ImageView bkash,
      @NonNull TextView bottomText, @NonNull LinearLayout dailyBonus,
      @NonNull DrawerLayout drawer, @NonNull ImageView imageview13, @NonNull ImageView imageview14,
      @NonNull ImageView imageview15, @NonNull ImageView imageview3,
      @NonNull LinearLayout kinKinetic, @NonNull TextView kinText,
      @NonNull LinearLayout layoutCoins, @NonNull LinearLayout layoutKin,
      @NonNull LinearLayout linear1, @NonNull LinearLayout linear11,
      @NonNull LinearLayout linear12, @NonNull LinearLayout linear13,
      @NonNull LinearLayout linear18, @NonNull LinearLayout linear2, @NonNull LinearLayout linear3,
      @NonNull ImageView nagad, @NonNull TextView pointsText, @NonNull ImageView rantingApp,
      @NonNull ImageView rocket, @NonNull LinearLayout scratch, @NonNull LinearLayout spinWheel,
      @NonNull TextView textview15, @NonNull TextView textview16, @NonNull TextView textview17,
      @NonNull TextView textview6, @NonNull TextView textview7, @NonNull TextView textview8,
      @NonNull ImageView transactionHistory, @NonNull ScrollView vscroll2,
      @NonNull LinearLayout watchAds) {
    this.rootView = rootView;
    this.Coordinator = Coordinator;
    this.account = account;
    this.bannerContainerHome = bannerContainerHome;
    this.bkash = bkash;
    this.bottomText = bottomText;
    this.dailyBonus = dailyBonus;
    this.drawer = drawer;
    this.imageview13 = imageview13;
    this.imageview14 = imageview14;
    this.imageview15 = imageview15;
    this.imageview3 = imageview3;
    this.kinKinetic = kinKinetic;
    this.kinText = kinText;
    this.layoutCoins = layoutCoins;
    this.layoutKin = layoutKin;
    this.linear1 = linear1;
    this.linear11 = linear11;
    this.linear12 = linear12;
    this.linear13 = linear13;
    this.linear18 = linear18;
    this.linear2 = linear2;
    this.linear3 = linear3;
    this.nagad = nagad;
    this.pointsText = pointsText;
    this.rantingApp = rantingApp;
    this.rocket = rocket;
    this.scratch = scratch;
    this.spinWheel = spinWheel;
    this.textview15 = textview15;
    this.textview16 = textview16;
    this.textview17 = textview17;
    this.textview6 = textview6;
    this.textview7 = textview7;
    this.textview8 = textview8;
    this.transactionHistory = transactionHistory;
    this.vscroll2 = vscroll2;
    this.watchAds = watchAds;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // The DrawerLayout return type lets callers open or close the drawer on the root without
    // casting.
    return rootView;
  }

  @NonNull
  public static ActivityDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root gets no container layout params and the caller must
    // attach it, typically through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params.
    // LayoutInflater.inflate returns the parent when it attaches, and bind must receive the
    // DrawerLayout instead.
    View root = inflater.inflate(R.layout.activity_drawer, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so on any break it holds the id whose lookup returned null.
    // When every lookup succeeds, the method returns inside the block and the throw after it is
    // skipped.
    missingId: {
      id = R.id.Coordinator;
      // findChildViewById returns null when no descendant has the id. The generic result is cast
      // to the declared type on assignment, so a view of the wrong class under that id throws
      // ClassCastException instead of the missing-view exception.
      CoordinatorLayout Coordinator = ViewBindings.findChildViewById(rootView, id);
      if (Coordinator == null) {
        break missingId;
      }

      id = R.id.account;
      LinearLayout account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.banner_container_home;
      RelativeLayout bannerContainerHome = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainerHome == null) {
        break missingId;
      }

      id = R.id.bkash;
      ImageView bkash = ViewBindings.findChildViewById(rootView, id);
      if (bkash == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.daily_bonus;
      LinearLayout dailyBonus = ViewBindings.findChildViewById(rootView, id);
      if (dailyBonus == null) {
        break missingId;
      }

      // Cast without a null check because rootView is non-null by contract; a root that is not a
      // DrawerLayout fails here with ClassCastException, after only the lookups above it have run.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.imageview13;
      ImageView imageview13 = ViewBindings.findChildViewById(rootView, id);
      if (imageview13 == null) {
        break missingId;
      }

      id = R.id.imageview14;
      ImageView imageview14 = ViewBindings.findChildViewById(rootView, id);
      if (imageview14 == null) {
        break missingId;
      }

      id = R.id.imageview15;
      ImageView imageview15 = ViewBindings.findChildViewById(rootView, id);
      if (imageview15 == null) {
        break missingId;
      }

      id = R.id.imageview3;
      ImageView imageview3 = ViewBindings.findChildViewById(rootView, id);
      if (imageview3 == null) {
        break missingId;
      }

      id = R.id.kin_kinetic;
      LinearLayout kinKinetic = ViewBindings.findChildViewById(rootView, id);
      if (kinKinetic == null) {
        break missingId;
      }

      // kin_text, layout_coins, layout_kin, points_text, linear2 and transaction_history are also
      // looked up in the account binding. An R.id value names an id, not a layout, so each binding
      // finds only the views under the root it was given.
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

      id = R.id.linear1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.linear11;
      LinearLayout linear11 = ViewBindings.findChildViewById(rootView, id);
      if (linear11 == null) {
        break missingId;
      }

      id = R.id.linear12;
      LinearLayout linear12 = ViewBindings.findChildViewById(rootView, id);
      if (linear12 == null) {
        break missingId;
      }

      id = R.id.linear13;
      LinearLayout linear13 = ViewBindings.findChildViewById(rootView, id);
      if (linear13 == null) {
        break missingId;
      }

      id = R.id.linear18;
      LinearLayout linear18 = ViewBindings.findChildViewById(rootView, id);
      if (linear18 == null) {
        break missingId;
      }

      id = R.id.linear2;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.linear3;
      LinearLayout linear3 = ViewBindings.findChildViewById(rootView, id);
      if (linear3 == null) {
        break missingId;
      }

      id = R.id.nagad;
      ImageView nagad = ViewBindings.findChildViewById(rootView, id);
      if (nagad == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.ranting_app;
      ImageView rantingApp = ViewBindings.findChildViewById(rootView, id);
      if (rantingApp == null) {
        break missingId;
      }

      id = R.id.rocket;
      ImageView rocket = ViewBindings.findChildViewById(rootView, id);
      if (rocket == null) {
        break missingId;
      }

      id = R.id.scratch;
      LinearLayout scratch = ViewBindings.findChildViewById(rootView, id);
      if (scratch == null) {
        break missingId;
      }

      id = R.id.spin_wheel;
      LinearLayout spinWheel = ViewBindings.findChildViewById(rootView, id);
      if (spinWheel == null) {
        break missingId;
      }

      id = R.id.textview15;
      TextView textview15 = ViewBindings.findChildViewById(rootView, id);
      if (textview15 == null) {
        break missingId;
      }

      id = R.id.textview16;
      TextView textview16 = ViewBindings.findChildViewById(rootView, id);
      if (textview16 == null) {
        break missingId;
      }

      id = R.id.textview17;
      TextView textview17 = ViewBindings.findChildViewById(rootView, id);
      if (textview17 == null) {
        break missingId;
      }

      id = R.id.textview6;
      TextView textview6 = ViewBindings.findChildViewById(rootView, id);
      if (textview6 == null) {
        break missingId;
      }

      id = R.id.textview7;
      TextView textview7 = ViewBindings.findChildViewById(rootView, id);
      if (textview7 == null) {
        break missingId;
      }

      id = R.id.textview8;
      TextView textview8 = ViewBindings.findChildViewById(rootView, id);
      if (textview8 == null) {
        break missingId;
      }

      id = R.id.transaction_history;
      ImageView transactionHistory = ViewBindings.findChildViewById(rootView, id);
      if (transactionHistory == null) {
        break missingId;
      }

      id = R.id.vscroll2;
      ScrollView vscroll2 = ViewBindings.findChildViewById(rootView, id);
      if (vscroll2 == null) {
        break missingId;
      }

      // Final lookup: after it succeeds, control falls through to the constructor call and leaves
      // by return.
      id = R.id.watch_ads;
      LinearLayout watchAds = ViewBindings.findChildViewById(rootView, id);
      if (watchAds == null) {
        break missingId;
      }

      // This second cast of the same root always succeeds once the drawer cast above has passed.
      return new ActivityDrawerBinding((DrawerLayout) rootView, Coordinator, account,
          bannerContainerHome, bkash, bottomText, dailyBonus, drawer, imageview13, imageview14,
          imageview15, imageview3, kinKinetic, kinText, layoutCoins, layoutKin, linear1, linear11,
          linear12, linear13, linear18, linear2, linear3, nagad, pointsText, rantingApp, rocket,
          scratch, spinWheel, textview15, textview16, textview17, textview6, textview7, textview8,
          transactionHistory, vscroll2, watchAds);
    }
    // Example: if watch_ads is absent, id still equals R.id.watch_ads, and getResourceName yields
    // com.ow.kin4u:id/watch_ads, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, keeps a missing view from surfacing later as a null dereference
    // in the activity.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
