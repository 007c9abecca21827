/*
 * Holds typed references to the catalog_view_catalog_cars layout, whose root is a
 * BackgroundConstraintLayout holding a card button, a ProgressBar, two RecyclerViews and a
 * CustomSwipeToRefresh. Both inflate methods end in bind, which looks up each of the five children
 * once, in a fixed order. It stores them in public final fields so callers never search the tree
 * again. The first absent view stops the lookup, and its resource name goes into the thrown
 * exception.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.welratec.keyauto.catalog.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.designsystem.views.CustomSwipeToRefresh;

public final class CatalogViewCatalogCarsBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnClearFilters;

  @NonNull
  public final ProgressBar clProgress;

  /**
   * recyclerCars and recyclerFilters are two separate lists, each found by its own id; binding
   * fails if either is absent.
   */
  @NonNull
  public final RecyclerView recyclerCars;

  @NonNull
  public final RecyclerView recyclerFilters;

  @NonNull
  public final CustomSwipeToRefresh swipe;

  private CatalogViewCatalogCarsBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull MaterialCardView btnClearFilters, @NonNull ProgressBar clProgress,
      @NonNull RecyclerView recyclerCars, @NonNull RecyclerView recyclerFilters,
      @NonNull CustomSwipeToRefresh swipe) {
    this.rootView = rootView;
    this.btnClearFilters = btnClearFilters;
    this.clProgress = clProgress;
    this.recyclerCars = recyclerCars;
    this.recyclerFilters = recyclerFilters;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewCatalogCarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewCatalogCarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.catalog_view_catalog_cars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewCatalogCarsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides the message: with both btn_clear_filters and swipe absent, the
      // exception names btn_clear_filters because it is checked first.
      id = R.id.btn_clear_filters;
      MaterialCardView btnClearFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFilters == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.recyclerCars;
      RecyclerView recyclerCars = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCars == null) {
        break missingId;
      }

      id = R.id.recyclerFilters;
      RecyclerView recyclerFilters = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFilters == null) {
        break missingId;
      }

      id = R.id.swipe;
      CustomSwipeToRefresh swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a BackgroundConstraintLayout; any other root
      // type throws ClassCastException here.
      return new CatalogViewCatalogCarsBinding((BackgroundConstraintLayout) rootView,
          btnClearFilters, clProgress, recyclerCars, recyclerFilters, swipe);
    }
    // Reached only through a break, so id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
