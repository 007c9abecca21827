/*
 * Wraps only the ConstraintLayout root of the view_contacts_dealerships_map layout and binds no
 * child views. inflate creates and optionally attaches the root, and bind wraps it after a null
 * check.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.welratec.keyauto.R;

public final class ViewContactsDealershipsMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewContactsDealershipsMapBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactsDealershipsMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactsDealershipsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_contacts_dealerships_map, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactsDealershipsMapBinding bind(@NonNull View rootView) {
    // No child lookups exist here, so this null check is the only one bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new ViewContactsDealershipsMapBinding((ConstraintLayout) rootView);
  }
}
