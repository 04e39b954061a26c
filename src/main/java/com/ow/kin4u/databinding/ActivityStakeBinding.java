/*
 * Binds the activity_stake view tree: a TabLayout plus two included sub-layouts, each wrapped in
 * its own nested binding rather than kept as a bare View. bind finds each include's view, passes
 * it to that include's binding class's bind, and throws with the first id that is absent. The two
 * pages are then reached through the fields of the flexibleLayout and lockedLayout bindings.
 */
package com.ow.kin4u.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ow.kin4u.R;

/**
 * Typed handle to the activity_stake layout: the tabs and the two included stake pages.
 */
public final class ActivityStakeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a View; its child views are reached through its own fields.
   */
  @NonNull
  public final FlexibleLayoutBinding flexibleLayout;

  @NonNull
  public final LockedLayoutBinding lockedLayout;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityStakeBinding(@NonNull LinearLayout rootView,
      @NonNull FlexibleLayoutBinding flexibleLayout, @NonNull LockedLayoutBinding lockedLayout,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.flexibleLayout = flexibleLayout;
    this.lockedLayout = lockedLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStakeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The include is first found as a plain View and then wrapped by FlexibleLayoutBinding.bind,
      // so anything that bind throws propagates before locked_layout or tab_layout are checked.
      id = R.id.flexible_layout;
      View flexibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexibleLayout == null) {
        break missingId;
      }
      FlexibleLayoutBinding binding_flexibleLayout = FlexibleLayoutBinding.bind(flexibleLayout);

      id = R.id.locked_layout;
      View lockedLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockedLayout == null) {
        break missingId;
      }
      LockedLayoutBinding binding_lockedLayout = LockedLayoutBinding.bind(lockedLayout);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Stores the nested bindings, not the include views; the root cast requires a LinearLayout.
      return new ActivityStakeBinding((LinearLayout) rootView, binding_flexibleLayout,
          binding_lockedLayout, tabLayout);
    }
    // Reports only misses at this level: id here is flexible_layout, locked_layout or tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
