/*
 * Binds the catalog_item_tradein_car_time layout: a LinearLayout root holding two SelectFieldView
 * children with ids car and date. inflate creates the tree and passes its root to bind, which
 * needs both children and reports the first missing one by resource name.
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
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class CatalogItemTradeinCarTimeBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

/**
 * Both fields are looked up as SelectFieldView from the designsystem module, so the layout views
 * with these ids must be instances of it.
 */
@NonNull
public final SelectFieldView car;

@NonNull
public final SelectFieldView date;

private CatalogItemTradeinCarTimeBinding(@NonNull LinearLayout rootView,
    @NonNull SelectFieldView car, @NonNull SelectFieldView date) {
  this.rootView = rootView;
  this.car = car;
  this.date = date;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static CatalogItemTradeinCarTimeBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static CatalogItemTradeinCarTimeBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is false so that the returned view is the LinearLayout root that bind expects.
  View root = inflater.inflate(R.layout.catalog_item_tradein_car_time, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static CatalogItemTradeinCarTimeBinding bind(@NonNull View rootView) {
  int id;
  // car is checked before date, so if only date is absent, id is R.id.date at the break.
  missingId: {
    id = R.id.car;
    SelectFieldView car = ViewBindings.findChildViewById(rootView, id);
    if (car == null) {
      break missingId;
    }

    id = R.id.date;
    SelectFieldView date = ViewBindings.findChildViewById(rootView, id);
    if (date == null) {
      break missingId;
    }

    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new CatalogItemTradeinCarTimeBinding((LinearLayout) rootView, car, date);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
