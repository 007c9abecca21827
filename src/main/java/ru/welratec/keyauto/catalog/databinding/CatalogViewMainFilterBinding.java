/*
 * Binds the main filter panel layout, whose root is the app's BackgroundConstraintLayout rather
 * than a plain ConstraintLayout. inflate loads catalog_view_main_filter and passes the root to
 * bind. bind requires a clear button, a progress bar, an apply button and a recycler before it
 * constructs the binding, and any absent view ends in a NullPointerException naming its id.
 * getRoot returns the BackgroundConstraintLayout type, so callers need no cast.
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

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.catalog.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;

public final class CatalogViewMainFilterBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final MaterialButton layoutApplyBtn;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The constructor is private; bind calls it only after it has found all four views.
   */
  private CatalogViewMainFilterBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull MaterialButton btnClear, @NonNull ProgressBar clProgress,
      @NonNull MaterialButton layoutApplyBtn, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.clProgress = clProgress;
    this.layoutApplyBtn = layoutApplyBtn;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewMainFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewMainFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind gets this layout's root. The parent argument is
    // used only to resolve layout params.
    View root = inflater.inflate(R.layout.catalog_view_main_filter, parent, false);
    // Attaching calls parent.addView directly, so attachToParent true needs a non-null parent or
    // it throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewMainFilterBinding bind(@NonNull View rootView) {
    int id;
    // The checks run btnClear, clProgress, layoutApplyBtn, then recycler. id is updated before
    // each one, so a break leaves it on the view that failed.
    missingId: {
      id = R.id.btnClear;
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.layoutApplyBtn;
      MaterialButton layoutApplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyBtn == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast requires the layout root to be a BackgroundConstraintLayout; any other type
      // throws ClassCastException here.
      return new CatalogViewMainFilterBinding((BackgroundConstraintLayout) rootView, btnClear,
          clProgress, layoutApplyBtn, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
