/*
 * Maps the view_transmission layout onto typed fields: a progress bar, an empty-state container, a
 * list, its swipe-refresh wrapper and an included toolbar, under a ConstraintLayout root. The
 * inflate overloads create the tree and pass it to bind. bind resolves the five children in a
 * fixed order and stops at the first one it cannot find, throwing a NullPointerException with that
 * view's resource name. The toolbar differs from the other fields: it is found as a plain View and
 * wrapped in its own ToolbarWithTitleBinding, so callers reach its contents through that nested
 * binding.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.databinding.ToolbarWithTitleBinding;

public final class ViewTransmissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final FrameLayout llEmptyDataset;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * Holds a nested binding for the included toolbar, not a widget; its views are reached through
   * this object.
   */
  @NonNull
  public final ToolbarWithTitleBinding toolbarLayout;

  /**
   * Private, so bind is the only way to build an instance; every field is final and set once.
   */
  private ViewTransmissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar clProgress, @NonNull FrameLayout llEmptyDataset,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipe,
      @NonNull ToolbarWithTitleBinding toolbarLayout) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.llEmptyDataset = llEmptyDataset;
    this.recycler = recycler;
    this.swipe = swipe;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransmissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_transmission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransmissionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order clProgress, llEmptyDataset, recycler, swipe, toolbarLayout; if
    // recycler is absent, id equals R.id.recycler at the break, and swipe and toolbarLayout are
    // never searched.
    missingId: {
      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.llEmptyDataset;
      FrameLayout llEmptyDataset = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyDataset == null) {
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

      id = R.id.toolbarLayout;
      // Found as a plain View because it is the root of an included layout, not a widget this
      // binding exposes directly.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // ToolbarWithTitleBinding.bind runs only after the toolbar root has been found.
      ToolbarWithTitleBinding binding_toolbarLayout = ToolbarWithTitleBinding.bind(toolbarLayout);

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ViewTransmissionBinding((ConstraintLayout) rootView, clProgress, llEmptyDataset,
          recycler, swipe, binding_toolbarLayout);
    }
    // The id is converted to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
