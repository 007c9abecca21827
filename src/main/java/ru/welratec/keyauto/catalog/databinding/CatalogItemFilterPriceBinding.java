/*
 * Holds the views of the catalog_item_filter_price layout: a LinearLayout root with InputFieldView
 * children priceLower and priceUpper. Both inflate overloads end in bind, and bind alone calls the
 * private constructor, so both fields are set on every instance.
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

public final class CatalogItemFilterPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputFieldView priceLower;

  @NonNull
  public final InputFieldView priceUpper;

  private CatalogItemFilterPriceBinding(@NonNull LinearLayout rootView,
      @NonNull InputFieldView priceLower, @NonNull InputFieldView priceUpper) {
    this.rootView = rootView;
    this.priceLower = priceLower;
    this.priceUpper = priceUpper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemFilterPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemFilterPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root. With attachToParent
    // true the root is added to parent, which then must not be null.
    View root = inflater.inflate(R.layout.catalog_item_filter_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemFilterPriceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.priceLower;
      InputFieldView priceLower = ViewBindings.findChildViewById(rootView, id);
      if (priceLower == null) {
        break missingId;
      }

      id = R.id.priceUpper;
      InputFieldView priceUpper = ViewBindings.findChildViewById(rootView, id);
      if (priceUpper == null) {
        break missingId;
      }

      // rootView is cast, not checked, so a root of any other type throws ClassCastException here.
      return new CatalogItemFilterPriceBinding((LinearLayout) rootView, priceLower, priceUpper);
    }
    // With priceLower found and priceUpper missing, id still holds priceUpper's value and its
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
