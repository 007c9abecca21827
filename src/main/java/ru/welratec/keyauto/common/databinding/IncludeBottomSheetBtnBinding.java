/*
 * Exposes the views of the include_bottom_sheet_btn layout: the root LinearLayout, a
 * MaterialTextView with id btn and a View with id divider. The inflate overloads build the tree
 * and delegate to bind, which looks up btn and then divider and builds the binding only when both
 * exist.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.common.R;

/**
 * Binding class for the instance of the [R.layout.include_bottom_sheet_btn] layout file.
 */
public final class IncludeBottomSheetBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView btn;

  @NonNull
  public final View divider;

  private IncludeBottomSheetBtnBinding(@NonNull final LinearLayout rootView,
      @NonNull final MaterialTextView btn, @NonNull final View divider) {
    this.rootView = rootView;
    this.btn = btn;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBottomSheetBtnBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBottomSheetBtnBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating without attaching leaves attachment to attachToParent alone, while a non-null
    // parent still supplies layout params; attachToParent true requires a non-null parent, since
    // addView is called on it.
    final View root = inflater.inflate(R.layout.include_bottom_sheet_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBottomSheetBtnBinding bind(@NonNull final View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so if both btn and divider are
      // absent, the message names btn only.
      id = R.id.btn;
      MaterialTextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new IncludeBottomSheetBtnBinding((LinearLayout) rootView, btn, divider);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
