/*
 * Binds the catalog_item_sort layout, whose root must be a MaterialCardView holding one
 * MaterialTextView with id tvFiltersCount. Both inflate overloads inflate the layout and pass the
 * root to bind, which finds the text view or throws an exception that names the missing id.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.catalog.R;

public final class CatalogItemSortBinding implements ViewBinding {
@NonNull
private final MaterialCardView rootView;

@NonNull
public final MaterialTextView tvFiltersCount;

private CatalogItemSortBinding(@NonNull MaterialCardView rootView,
    @NonNull MaterialTextView tvFiltersCount) {
  this.rootView = rootView;
  this.tvFiltersCount = tvFiltersCount;
}

@Override
@NonNull
public MaterialCardView getRoot() {
  return rootView;
}

@NonNull
public static CatalogItemSortBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static CatalogItemSortBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is false so that inflate returns the layout root rather than parent; attaching is
  // done separately below.
  View root = inflater.inflate(R.layout.catalog_item_sort, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static CatalogItemSortBinding bind(@NonNull View rootView) {
  int id;
  // There is only one lookup, so a break here always leaves id equal to R.id.tvFiltersCount.
  missingId: {
    id = R.id.tvFiltersCount;
    MaterialTextView tvFiltersCount = ViewBindings.findChildViewById(rootView, id);
    if (tvFiltersCount == null) {
      break missingId;
    }

    // The cast throws ClassCastException if the layout root is not a MaterialCardView.
    return new CatalogItemSortBinding((MaterialCardView) rootView, tvFiltersCount);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
