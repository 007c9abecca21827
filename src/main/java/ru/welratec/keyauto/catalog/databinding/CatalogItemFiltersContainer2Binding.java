/*
 * Holds the catalog_item_filters_container2 layout, whose root view is itself the RecyclerView
 * exposed as recycler. Both inflate overloads pass the root to bind, which does no child lookup:
 * it only checks for null and casts.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.welratec.keyauto.catalog.R;

public final class CatalogItemFiltersContainer2Binding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycler;

  private CatalogItemFiltersContainer2Binding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemFiltersContainer2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemFiltersContainer2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catalog_item_filters_container2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemFiltersContainer2Binding bind(@NonNull View rootView) {
    // The explicit check is needed because casting null would succeed silently and leave the
    // non-null fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // recycler and the root are the same object, so getRoot and recycler return one view; a root
    // of another type throws ClassCastException here.
    RecyclerView recycler = (RecyclerView) rootView;

    return new CatalogItemFiltersContainer2Binding((RecyclerView) rootView, recycler);
  }
}
