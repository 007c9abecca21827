/*
 * Holds typed references to the catalog_view_catalog_search layout: a ConstraintLayout root with a
 * Toolbar, a left toolbar ImageView, a search area holding an appcompat SearchView, a
 * swipe-to-refresh wrapper, a RecyclerView and a ProgressBar. Callers get an instance either
 * through inflate, which inflates the layout, optionally attaches it and then binds, or through
 * bind on an existing root. bind checks seven required views in a fixed order before building the
 * holder. If any is absent, it throws with that view's resource name.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.catalog.R;
import ru.welratec.keyauto.designsystem.views.CustomSwipeToRefresh;

public final class CatalogViewCatalogSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final ImageView ivToolbarLeftBtn;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout rlSearch;

  /**
   * This is the androidx.appcompat SearchView, not android.widget.SearchView, so code using this
   * field must use the appcompat listener and query APIs.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final CustomSwipeToRefresh swipe;

  /**
   * Also the androidx.appcompat Toolbar, matching the import rather than the platform
   * android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  private CatalogViewCatalogSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar clProgress, @NonNull ImageView ivToolbarLeftBtn,
      @NonNull RecyclerView recycler, @NonNull RelativeLayout rlSearch,
      @NonNull SearchView searchView, @NonNull CustomSwipeToRefresh swipe,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.ivToolbarLeftBtn = ivToolbarLeftBtn;
    this.recycler = recycler;
    this.rlSearch = rlSearch;
    this.searchView = searchView;
    this.swipe = swipe;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewCatalogSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent-derived layout
    // parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewCatalogSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only uses parent for layout parameters; the manual
    // addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.catalog_view_catalog_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewCatalogSearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups search below rootView, and the order sets which id is reported: if clProgress and
      // toolbar are both missing, the message names clProgress.
      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.ivToolbarLeftBtn;
      ImageView ivToolbarLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarLeftBtn == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipe;
      CustomSwipeToRefresh swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a different root type throws
      // ClassCastException after all seven lookups have succeeded.
      return new CatalogViewCatalogSearchBinding((ConstraintLayout) rootView, clProgress,
          ivToolbarLeftBtn, recycler, rlSearch, searchView, swipe, toolbar);
    }
    // id still holds the value from the failed lookup, so the message names exactly the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
