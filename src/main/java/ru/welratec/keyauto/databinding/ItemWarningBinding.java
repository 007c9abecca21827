/*
 * Wraps the item_warning layout, whose root is a single MaterialButton, so the root and the
 * warning field refer to the same object. inflate works as in the other bindings. bind only checks
 * for null and casts, since there is no child to look up.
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

public final class ItemWarningBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton warning;

  private ItemWarningBinding(@NonNull MaterialButton rootView, @NonNull MaterialButton warning) {
    this.rootView = rootView;
    this.warning = warning;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarningBinding bind(@NonNull View rootView) {
    // A null root is reported explicitly as a NullPointerException named rootView, because the
    // cast below would otherwise let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialButton warning = (MaterialButton) rootView;

    return new ItemWarningBinding((MaterialButton) rootView, warning);
  }
}
