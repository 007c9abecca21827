/*
 * Gives typed access to the button_half_view layout: one text view and one image view under a
 * ConstraintLayout root. The inflate methods build the tree and hand its root to bind, which can
 * also bind a tree inflated elsewhere. bind finds both children before constructing, so a binding
 * never holds a missing view.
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

public final class ButtonHalfViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView buttonTextView;

  @NonNull
  public final AppCompatImageView image;

  /**
   * Private, so bind is the only source of instances and both children are already checked
   * non-null.
   */
  private ButtonHalfViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView buttonTextView, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.buttonTextView = buttonTextView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonHalfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonHalfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left off here so the inflater returns the layout root rather than the parent; a
    // non-null parent still provides layout parameters.
    View root = inflater.inflate(R.layout.button_half_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonHalfViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so a break carries the failing ID out; with both
    // children absent, buttonTextView is reported first.
    missingId: {
      id = R.id.buttonTextView;
      AppCompatTextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new ButtonHalfViewBinding((ConstraintLayout) rootView, buttonTextView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
