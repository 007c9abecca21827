/*
 * Gives typed access to the button_primary_view layout: a text view plus start and end image views
 * under a ConstraintLayout root. The inflate methods build the view tree and pass its root to
 * bind, and bind also accepts a tree inflated elsewhere. bind resolves all three children before
 * it constructs anything, so an instance exists only when every child was found.
 */
package ru.welratec.keyauto.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.designsystem.R;

public final class ButtonPrimaryViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView buttonTextView;

  @NonNull
  public final AppCompatImageView endImage;

  @NonNull
  public final AppCompatImageView startImage;

  /**
   * Private, so each instance comes from bind with all of its children already found.
   */
  private ButtonPrimaryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView buttonTextView, @NonNull AppCompatImageView endImage,
      @NonNull AppCompatImageView startImage) {
    this.rootView = rootView;
    this.buttonTextView = buttonTextView;
    this.endImage = endImage;
    this.startImage = startImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPrimaryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPrimaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because it would then return the parent instead of the
    // layout root that bind needs; a given parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.button_primary_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null or this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPrimaryViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break leaves the block with id still holding the lookup that failed; if both images are
    // absent, endImage is named because it is checked first.
    missingId: {
      id = R.id.buttonTextView;
      AppCompatTextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      id = R.id.endImage;
      AppCompatImageView endImage = ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
        break missingId;
      }

      id = R.id.startImage;
      AppCompatImageView startImage = ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }

      // The bound root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ButtonPrimaryViewBinding((ConstraintLayout) rootView, buttonTextView, endImage,
          startImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
