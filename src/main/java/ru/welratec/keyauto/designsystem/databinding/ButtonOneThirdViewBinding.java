/*
 * Gives typed access to the button_one_third_view layout: a text view and a top image view under a
 * ConstraintLayout root. inflate builds the view tree and passes its root to bind; callers holding
 * an already inflated tree call bind directly. bind locates both children before creating the
 * binding, so a returned instance always has both.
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

public final class ButtonOneThirdViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView buttonTextView;

  @NonNull
  public final AppCompatImageView topImage;

  /**
   * Private, so instances come only from bind after both lookups have succeeded.
   */
  private ButtonOneThirdViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView buttonTextView, @NonNull AppCompatImageView topImage) {
    this.rootView = rootView;
    this.buttonTextView = buttonTextView;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonOneThirdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonOneThirdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays off so the call returns the inflated root, which bind needs, instead of the
    // parent; the parent, if any, still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.button_one_third_view, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonOneThirdViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // On a break, id still holds the ID whose lookup failed; if both views are missing,
    // buttonTextView is named because it is looked up first.
    missingId: {
      id = R.id.buttonTextView;
      AppCompatTextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      id = R.id.topImage;
      AppCompatImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout itself, or the cast throws ClassCastException.
      return new ButtonOneThirdViewBinding((ConstraintLayout) rootView, buttonTextView, topImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
