/*
 * Binds the item_apply_btn layout, whose root view is itself the MaterialButton, so no child
 * lookup is needed and btnApply and the root are the same object.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.common.R;

/**
 * Binding class for the instance of the [R.layout.item_apply_btn] layout file.
 */
public final class ItemApplyBtnBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton btnApply;

  private ItemApplyBtnBinding(@NonNull final MaterialButton rootView,
      @NonNull final MaterialButton btnApply) {
    this.rootView = rootView;
    this.btnApply = btnApply;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApplyBtnBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApplyBtnBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The root is attached to parent only when attachToParent is true, which then requires parent
    // to be non-null.
    final View root = inflater.inflate(R.layout.item_apply_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApplyBtnBinding bind(@NonNull final View rootView) {
    // The @NonNull annotation is not checked at run time, so a null from a Java caller is rejected
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the bound view is not a MaterialButton.
    final MaterialButton btnApply = (MaterialButton) rootView;

    return new ItemApplyBtnBinding((MaterialButton) rootView, btnApply);
  }
}
