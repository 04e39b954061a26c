/*
 * Binds the activity_main view tree, whose root is a CoordinatorLayout, and exposes its one
 * required child, the textVersion TextView. Inflation goes through bind, which either finds
 * textVersion under the root and builds the holder or throws with the missing id's name.
 */
package com.ow.kin4u.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ow.kin4u.R;

/**
 * Typed handle to the activity_main layout: the version text on the splash screen.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView textVersion;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView textVersion) {
    this.rootView = rootView;
    this.textVersion = textVersion;
  }

  /**
   * Returns the concrete CoordinatorLayout type rather than plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; an attachToParent of true then adds the root to parent, which must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.textVersion;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new ActivityMainBinding((CoordinatorLayout) rootView, textVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
