/*
 * Holds the views of the catalog_item_filter_range layout: a LinearLayout root with InputFieldView
 * children valueLower and valueUpper. Both inflate overloads hand the inflated root to bind. bind
 * is the only caller of the private constructor and refuses to build a binding unless both
 * children are found.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.catalog.R;
import ru.welratec.keyauto.designsystem.views.InputFieldView;

public final class CatalogItemFilterRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputFieldView valueLower;

  @NonNull
  public final InputFieldView valueUpper;

  private CatalogItemFilterRangeBinding(@NonNull LinearLayout rootView,
      @NonNull InputFieldView valueLower, @NonNull InputFieldView valueUpper) {
    this.rootView = rootView;
    this.valueLower = valueLower;
    this.valueUpper = valueUpper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemFilterRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so inflation yields a detached root without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemFilterRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is split off from inflation so this call returns the layout root; a non-null
    // parent is required only when attachToParent is true.
    View root = inflater.inflate(R.layout.catalog_item_filter_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemFilterRangeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this block to the throw below, skipping construction.
    missingId: {
      id = R.id.valueLower;
      InputFieldView valueLower = ViewBindings.findChildViewById(rootView, id);
      if (valueLower == null) {
        break missingId;
      }

      id = R.id.valueUpper;
      InputFieldView valueUpper = ViewBindings.findChildViewById(rootView, id);
      if (valueUpper == null) {
        break missingId;
      }

      return new CatalogItemFilterRangeBinding((LinearLayout) rootView, valueLower, valueUpper);
    }
    // When valueLower is missing, the check for valueUpper never runs, so the message names
    // valueLower.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
