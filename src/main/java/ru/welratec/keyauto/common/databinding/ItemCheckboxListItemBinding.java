/*
 * Binds the item_checkbox_list_item layout, whose root is the MaterialCheckBox itself; checkbox
 * and the root field hold the same view, and bind only checks for null and casts.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import ru.welratec.keyauto.common.R;

/**
 * Binding class for the instance of the [R.layout.item_checkbox_list_item] layout file.
 */
public final class ItemCheckboxListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCheckBox rootView;

  @NonNull
  public final MaterialCheckBox checkbox;

  private ItemCheckboxListItemBinding(@NonNull final MaterialCheckBox rootView,
      @NonNull final MaterialCheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public MaterialCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckboxListItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckboxListItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToParent alone controls attachment: true calls parent.addView and so needs a non-null
    // parent, and false returns a detached root.
    final View root = inflater.inflate(R.layout.item_checkbox_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckboxListItemBinding bind(@NonNull final View rootView) {
    // Guards Java callers that ignore @NonNull; the exception message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a MaterialCheckBox.
    final MaterialCheckBox checkbox = (MaterialCheckBox) rootView;

    return new ItemCheckboxListItemBinding((MaterialCheckBox) rootView, checkbox);
  }
}
