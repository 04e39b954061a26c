/*
 * Binds the activity_scratch view tree: four TextViews, a ScratchCardLayout and an ImageView under
 * a LinearLayout root. Inflation always goes through bind, which checks six ids in a fixed order.
 * If any is missing, bind throws with the first missing id's resource name, so the layout must
 * keep every one of these views with the matching view type.
 */
package com.ow.kin4u.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ow.kin4u.R;
import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

/**
 * Typed handle to the activity_scratch layout: the scratch card and the prize under it.
 */
public final class ActivityScratchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activeAdd;

  @NonNull
  public final TextView kinText;

  @NonNull
  public final TextView lockedAdd;

  @NonNull
  public final TextView pointsText;

  /**
   * Typed as ScratchCardLayout, so the view at scratch_view_layout must be that class or a
   * subclass; findChildViewById's generic result is cast on assignment, and a mismatch throws
   * ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final ScratchCardLayout scratchViewLayout;

  /**
   * The same id, transaction_history, is also bound as an ImageView in ActivitySpinWheelBinding;
   * each binding searches only under its own root.
   */
  @NonNull
  public final ImageView transactionHistory;

  /**
   * Six children plus the root; only bind calls this, after each lookup has returned non-null.
   */
  private ActivityScratchBinding(@NonNull LinearLayout rootView, @NonNull TextView activeAdd,
      @NonNull TextView kinText, @NonNull TextView lockedAdd, @NonNull TextView pointsText,
      @NonNull ScratchCardLayout scratchViewLayout, @NonNull ImageView transactionHistory) {
    this.rootView = rootView;
    this.activeAdd = activeAdd;
    this.kinText = kinText;
    this.lockedAdd = lockedAdd;
    this.pointsText = pointsText;
    this.scratchViewLayout = scratchViewLayout;
    this.transactionHistory = transactionHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScratchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScratchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied with addView after an unattached inflate, so true needs a non-null
    // parent; false with a parent still lets the parent supply the root's layout params.
    View root = inflater.inflate(R.layout.activity_scratch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScratchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves the failing id behind; for example,
    // with kin_text absent, active_add is found, kin_text returns null and the remaining four
    // checks are skipped.
    missingId: {
      id = R.id.active_add;
      TextView activeAdd = ViewBindings.findChildViewById(rootView, id);
      if (activeAdd == null) {
        break missingId;
      }

      id = R.id.kin_text;
      TextView kinText = ViewBindings.findChildViewById(rootView, id);
      if (kinText == null) {
        break missingId;
      }

      id = R.id.locked_add;
      TextView lockedAdd = ViewBindings.findChildViewById(rootView, id);
      if (lockedAdd == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.scratch_view_layout;
      ScratchCardLayout scratchViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (scratchViewLayout == null) {
        break missingId;
      }

      id = R.id.transaction_history;
      ImageView transactionHistory = ViewBindings.findChildViewById(rootView, id);
      if (transactionHistory == null) {
        break missingId;
      }

      return new ActivityScratchBinding((LinearLayout) rootView, activeAdd, kinText, lockedAdd,
          pointsText, scratchViewLayout, transactionHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
