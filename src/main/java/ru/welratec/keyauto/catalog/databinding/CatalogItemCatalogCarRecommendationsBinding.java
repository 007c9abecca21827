/*
 * Binds the catalog_item_catalog_car_recommendations layout, whose root is a RelativeLayout, to
 * three typed child fields. inflate builds the tree and calls bind, which finds
 * btnAllRecomendations, recycler and tv5 in that order and throws on the first one missing.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.catalog.R;

public final class CatalogItemCatalogCarRecommendationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnAllRecomendations;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialTextView tv5;

  private CatalogItemCatalogCarRecommendationsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnAllRecomendations, @NonNull RecyclerView recycler,
      @NonNull MaterialTextView tv5) {
    this.rootView = rootView;
    this.btnAllRecomendations = btnAllRecomendations;
    this.recycler = recycler;
    this.tv5 = tv5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemCatalogCarRecommendationsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemCatalogCarRecommendationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching; the view is added to parent
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.catalog_item_catalog_car_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemCatalogCarRecommendationsBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the error after the labeled block reports exactly the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.btnAllRecomendations;
      AppCompatTextView btnAllRecomendations = ViewBindings.findChildViewById(rootView, id);
      if (btnAllRecomendations == null) {
        break missingId;
      }

      // Each lookup runs only if the one before it succeeded, so with both recycler and tv5 absent
      // the exception names recycler.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv5;
      MaterialTextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which succeeds only if the layout's top element is one.
      return new CatalogItemCatalogCarRecommendationsBinding((RelativeLayout) rootView,
          btnAllRecomendations, recycler, tv5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
