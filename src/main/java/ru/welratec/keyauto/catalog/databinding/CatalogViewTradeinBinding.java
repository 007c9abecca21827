/*
 * Binds the trade-in view layout, which holds only a progress bar and a recycler under a
 * BackgroundConstraintLayout root. inflate loads catalog_view_tradein and passes the root to bind.
 * bind finds both children, builds the binding, and throws NullPointerException naming the first
 * id it cannot find.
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

import ru.welratec.keyauto.catalog.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;

public final class CatalogViewTradeinBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The constructor is private; bind calls it only once both children have been found.
   */
  private CatalogViewTradeinBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewTradeinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewTradeinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root. Attaching, when
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.catalog_view_tradein, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewTradeinBinding bind(@NonNull View rootView) {
    int id;
    // clProgress is checked before recycler, so if both are missing only clProgress is named in
    // the error.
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

      // This cast throws ClassCastException if the layout root is not a
      // BackgroundConstraintLayout.
      return new CatalogViewTradeinBinding((BackgroundConstraintLayout) rootView, clProgress,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
