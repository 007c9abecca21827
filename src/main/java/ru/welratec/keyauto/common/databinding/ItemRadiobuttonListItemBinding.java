/*
 * Binds item_radiobutton_list_item, whose root view is itself a MaterialRadioButton, so getRoot
 * and the radiobutton field return the same object. inflate builds the view and calls bind, which
 * only checks for null and casts.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import ru.welratec.keyauto.common.R;

public final class ItemRadiobuttonListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialRadioButton rootView;

  @NonNull
  public final MaterialRadioButton radiobutton;

  private ItemRadiobuttonListItemBinding(@NonNull MaterialRadioButton rootView,
      @NonNull MaterialRadioButton radiobutton) {
    this.rootView = rootView;
    this.radiobutton = radiobutton;
  }

  @Override
  @NonNull
  public MaterialRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadiobuttonListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadiobuttonListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_radiobutton_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadiobuttonListItemBinding bind(@NonNull View rootView) {
    // The explicit check makes null fail here with the message rootView, since the casts below
    // would let null pass.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens; a root of any other type throws ClassCastException at this cast.
    MaterialRadioButton radiobutton = (MaterialRadioButton) rootView;

    return new ItemRadiobuttonListItemBinding((MaterialRadioButton) rootView, radiobutton);
  }
}
