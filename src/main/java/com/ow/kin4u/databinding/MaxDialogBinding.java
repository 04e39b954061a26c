/*
 * Binds a layout whose root is a RelativeLayout and whose three required views are a button, an
 * image and a text view. inflate builds the tree from R.layout.max_dialog and passes the root to
 * bind, which looks up each id in turn and either calls the private constructor or throws for the
 * first id not found.
 */
package com.ow.kin4u.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ow.kin4u.R;

public final class MaxDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton okBtn;

  @NonNull
  public final ImageView pointsImage;

  @NonNull
  public final TextView titleTextPoints;

  private MaxDialogBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton okBtn,
      @NonNull ImageView pointsImage, @NonNull TextView titleTextPoints) {
    this.rootView = rootView;
    this.okBtn = okBtn;
    this.pointsImage = pointsImage;
    this.titleTextPoints = titleTextPoints;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a RelativeLayout, since it is cast when the binding is built; the cast
   * happens only after all three lookups succeed.
   */
  @NonNull
  public static MaxDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.ok_btn;
      AppCompatButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.points_image;
      ImageView pointsImage = ViewBindings.findChildViewById(rootView, id);
      if (pointsImage == null) {
        break missingId;
      }

      id = R.id.title_text_points;
      TextView titleTextPoints = ViewBindings.findChildViewById(rootView, id);
      if (titleTextPoints == null) {
        break missingId;
      }

      // Reached only when ok_btn, points_image and title_text_points were all found.
      return new MaxDialogBinding((RelativeLayout) rootView, okBtn, pointsImage, titleTextPoints);
    }
    // id holds the value from the failed lookup; its resource name, such as one ending in
    // id/points_image, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MaxDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the root rather than parent; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.max_dialog, parent, false);
    // Needs a non-null parent when true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
