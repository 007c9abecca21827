/*
 * Holds typed references to the view_drive layout: a progress bar, an empty-state frame, a list, a
 * swipe-refresh container, and an included toolbar exposed through its own
 * ToolbarWithTitleBinding. inflate creates the layout and passes its root to bind. bind checks the
 * children one by one and wraps the toolbar view last, so an instance is built only when every
 * lookup succeeds; otherwise bind throws with the failing id's name.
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

public final class ViewDriveBinding implements ViewBinding {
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
   * A nested binding rather than a View, so callers reach the toolbar's children through this
   * field.
   */
  @NonNull
  public final ToolbarWithTitleBinding toolbarLayout;

  /**
   * Private; bind is the only path that supplies the arguments, each checked for null first.
   */
  private ViewDriveBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar clProgress,
      @NonNull FrameLayout llEmptyDataset, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout swipe, @NonNull ToolbarWithTitleBinding toolbarLayout) {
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

  /**
   * Inflates with no parent, so no container layout params are applied and nothing is attached.
   */
  @NonNull
  public static ViewDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater derive layout params from parent yet
    // return the layout root itself.
    View root = inflater.inflate(R.layout.view_drive, parent, false);
    // addView is called on parent, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDriveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block early by break lands on the throw, with id set to the id of the failed
    // lookup.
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
      // Looked up as a plain View because only the wrapper binding built from it is stored.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Reached only when the toolbar view exists, since a null result breaks out first.
      ToolbarWithTitleBinding binding_toolbarLayout = ToolbarWithTitleBinding.bind(toolbarLayout);

      // The cast needs a ConstraintLayout root, or it throws ClassCastException.
      return new ViewDriveBinding((ConstraintLayout) rootView, clProgress, llEmptyDataset, recycler,
          swipe, binding_toolbarLayout);
    }
    // If, say, swipe is the first absent view, id is R.id.swipe and its full package:type/entry
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
