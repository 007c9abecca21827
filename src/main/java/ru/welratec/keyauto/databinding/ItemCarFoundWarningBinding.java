/*
 * Wraps the item_car_found_warning layout, whose root is itself a MaterialButton, so the warning
 * field and the root are the same view. inflate builds the view and passes it to bind, which
 * checks for null and casts instead of searching for children.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.R;

public final class ItemCarFoundWarningBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton warning;

  private ItemCarFoundWarningBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton warning) {
    this.rootView = rootView;
    this.warning = warning;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarFoundWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarFoundWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the button itself, with the parent used only for
    // layout params.
    View root = inflater.inflate(R.layout.item_car_found_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarFoundWarningBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: the root is the warning button, so a root of any other type throws
    // ClassCastException here.
    MaterialButton warning = (MaterialButton) rootView;

    return new ItemCarFoundWarningBinding((MaterialButton) rootView, warning);
  }
}
