/*
 * Binds the item_filter_toggle layout, which is a single MaterialButton, exposing it as filter
 * alongside getRoot. inflate creates the button from the layout, and bind accepts one created
 * elsewhere.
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

public final class ItemFilterToggleBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * Refers to the same MaterialButton that getRoot returns.
   */
  @NonNull
  public final MaterialButton filter;

  private ItemFilterToggleBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton filter) {
    this.rootView = rootView;
    this.filter = filter;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below when asked, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_filter_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterToggleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a MaterialButton throws ClassCastException, since the button is the
    // whole layout.
    MaterialButton filter = (MaterialButton) rootView;

    return new ItemFilterToggleBinding((MaterialButton) rootView, filter);
  }
}
