/*
 * Binds a small catalog layout made of a progress bar, a list and a swipe-refresh view to final
 * fields under a BackgroundConstraintLayout root. The inflate overloads inflate the layout and
 * pass its root to bind, which finds the three children by id in order and throws a
 * NullPointerException naming the first one that is absent.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.catalog.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;

public final class CatalogViewCatalogBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its own type, so callers get the BackgroundConstraintLayout
   * without a cast.
   */
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private CatalogViewCatalogBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.recycler = recycler;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is done by addView when requested, and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.catalog_view_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewCatalogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported.
    int id;
    // With clProgress and recycler found but swipe missing, the block exits with id set to
    // R.id.swipe and the error names that view.
    missingId: {
      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // The cast requires the bound root to be a BackgroundConstraintLayout; another root type
      // throws ClassCastException here.
      return new CatalogViewCatalogBinding((BackgroundConstraintLayout) rootView, clProgress,
          recycler, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
