/*
 * Binds the view_dealerships layout, whose root is a ConstraintLayout, to a ProgressBar, a
 * FrameLayout, a RecyclerView and a SwipeRefreshLayout. Both inflate methods end in bind, which
 * looks up clProgress, llEmptyDataset, recycler and swipe in that order. The first missing one
 * throws a NullPointerException naming it.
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

public final class ViewDealershipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar clProgress;

  /**
   * Typed as FrameLayout, so a view with this id of another class fails the lookup in bind with
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout llEmptyDataset;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private ViewDealershipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar clProgress, @NonNull FrameLayout llEmptyDataset,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.llEmptyDataset = llEmptyDataset;
    this.recycler = recycler;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDealershipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDealershipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for LayoutParams only, with attachToRoot false; attachment is left to the
    // check below.
    View root = inflater.inflate(R.layout.view_dealerships, parent, false);
    // Requires a non-null parent when attachToParent is true, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDealershipsBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error below.
    int id;
    // Example: if recycler is absent, clProgress and llEmptyDataset are found, the break keeps
    // R.id.recycler in id, and swipe is never looked up.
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

      // Runs only after all four views are found, and casts the root to ConstraintLayout.
      return new ViewDealershipsBinding((ConstraintLayout) rootView, clProgress, llEmptyDataset,
          recycler, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
