/*
 * Holds typed references to the six required children of the history layout under a LinearLayout
 * root. inflate builds the tree and passes its root to bind. bind finds each child by ID in a
 * fixed order, so a returned binding has no null field. A missing child instead makes bind throw a
 * NullPointerException naming the first absent ID.
 */
package com.ow.kin4u.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ow.kin4u.R;

public final class HistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView destination;

  /**
   * A LinearLayout found among the root's children. Since findChildViewById never matches the root
   * itself, this is always a separate view from rootView.
   */
  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final TextView signature;

  @NonNull
  public final TextView status;

  private HistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView date, @NonNull TextView destination, @NonNull LinearLayout linear1,
      @NonNull TextView signature, @NonNull TextView status) {
    this.rootView = rootView;
    this.amount = amount;
    this.date = date;
    this.destination = destination;
    this.linear1 = linear1;
    this.signature = signature;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that LayoutParams come from parent while the returned view is still
    // the inflated root, which bind needs.
    View root = inflater.inflate(R.layout.history, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    // Each ID is stored in id before its lookup, so on break id names the child that was not
    // found. Later lookups are then skipped.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.linear1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.signature;
      TextView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Every child was found. The cast requires a LinearLayout root and throws ClassCastException
      // for any other view type.
      return new HistoryBinding((LinearLayout) rootView, amount, date, destination, linear1,
          signature, status);
    }
    // Reached only through a break. For example, if amount, date and destination exist but linear1
    // does not, id equals R.id.linear1 and that name appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
