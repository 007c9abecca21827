/*
 * Binds the item_warning_msg layout, made of one MaterialButton, exposing it as warning and
 * through getRoot. Callers inflate it here or pass an already created view to bind.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.catalog.R;

public final class ItemWarningMsgBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * Points to the same button as rootView, since the layout has no children.
   */
  @NonNull
  public final MaterialButton warning;

  private ItemWarningMsgBinding(@NonNull MaterialButton rootView,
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
  public static ItemWarningMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarningMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; the root is attached afterwards if requested, so a null
    // parent with attachToParent true fails.
    View root = inflater.inflate(R.layout.item_warning_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarningMsgBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any type other than MaterialButton throws ClassCastException here.
    MaterialButton warning = (MaterialButton) rootView;

    return new ItemWarningMsgBinding((MaterialButton) rootView, warning);
  }
}
