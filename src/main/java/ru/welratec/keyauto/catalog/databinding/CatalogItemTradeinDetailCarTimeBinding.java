/*
 * Binds the catalog_item_tradein_detail_car_time layout, whose root is itself a SelectFieldView,
 * so the binding exposes that one view twice, through getRoot and through date. bind does no child
 * lookups. It only checks for null and casts.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.welratec.keyauto.catalog.R;
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class CatalogItemTradeinDetailCarTimeBinding implements ViewBinding {
@NonNull
private final SelectFieldView rootView;

/**
 * Always the same object as rootView, because bind passes one view for both.
 */
@NonNull
public final SelectFieldView date;

private CatalogItemTradeinDetailCarTimeBinding(@NonNull SelectFieldView rootView,
    @NonNull SelectFieldView date) {
  this.rootView = rootView;
  this.date = date;
}

@Override
@NonNull
public SelectFieldView getRoot() {
  return rootView;
}

@NonNull
public static CatalogItemTradeinDetailCarTimeBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static CatalogItemTradeinDetailCarTimeBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Even with no child lookups, the root must be a SelectFieldView, or the casts in bind throw
  // ClassCastException.
  View root = inflater.inflate(R.layout.catalog_item_tradein_detail_car_time, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static CatalogItemTradeinDetailCarTimeBinding bind(@NonNull View rootView) {
  // Without this check a null root would pass both casts, since casting null succeeds, and produce
  // a binding holding nulls.
  if (rootView == null) {
    throw new NullPointerException("rootView");
  }

  // The root view itself is the date field.
  SelectFieldView date = (SelectFieldView) rootView;

  return new CatalogItemTradeinDetailCarTimeBinding((SelectFieldView) rootView, date);
}
}
