/*
 * Holds the views of the catalog_item_filter_mileage layout: a LinearLayout root and two
 * InputFieldView children, mileageLower and mileageUpper. Either inflate overload builds the
 * layout and passes its root to bind. bind looks up both children and then calls the private
 * constructor, so no instance exists without all three views.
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

public final class CatalogItemFilterMileageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputFieldView mileageLower;

  @NonNull
  public final InputFieldView mileageUpper;

  private CatalogItemFilterMileageBinding(@NonNull LinearLayout rootView,
      @NonNull InputFieldView mileageLower, @NonNull InputFieldView mileageUpper) {
    this.rootView = rootView;
    this.mileageLower = mileageLower;
    this.mileageUpper = mileageUpper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemFilterMileageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemFilterMileageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here and done by hand below, so the inflater returns the layout
    // root rather than the parent. A given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.catalog_item_filter_mileage, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and in that case parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemFilterMileageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.mileageLower;
      InputFieldView mileageLower = ViewBindings.findChildViewById(rootView, id);
      if (mileageLower == null) {
        break missingId;
      }

      id = R.id.mileageUpper;
      InputFieldView mileageUpper = ViewBindings.findChildViewById(rootView, id);
      if (mileageUpper == null) {
        break missingId;
      }

      return new CatalogItemFilterMileageBinding((LinearLayout) rootView, mileageLower,
          mileageUpper);
    }
    // id holds the value set before the lookup that failed: with mileageUpper absent, its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
