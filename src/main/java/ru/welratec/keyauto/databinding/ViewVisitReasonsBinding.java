/*
 * Maps the view_visit_reasons layout onto typed fields: a progress bar, an empty-state container,
 * a list, its swipe-refresh wrapper and an included toolbar, under a ConstraintLayout root. The
 * inflate overloads build the tree and pass it to bind. bind resolves the five children in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. The toolbar is
 * found as a plain View and wrapped in its own ToolbarWithTitleBinding, so its contents are
 * reached through that nested binding rather than directly.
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

public final class ViewVisitReasonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final FrameLayout llEmptyDataset;

  /**
   * Field name rvOperations corresponds to the layout id rv_operations.
   */
  @NonNull
  public final RecyclerView rvOperations;

  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * A nested binding for the included toolbar, not a widget.
   */
  @NonNull
  public final ToolbarWithTitleBinding toolbarLayout;

  /**
   * Private, so bind is the only way to build an instance; all fields are final and assigned once.
   */
  private ViewVisitReasonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar clProgress, @NonNull FrameLayout llEmptyDataset,
      @NonNull RecyclerView rvOperations, @NonNull SwipeRefreshLayout swipe,
      @NonNull ToolbarWithTitleBinding toolbarLayout) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.llEmptyDataset = llEmptyDataset;
    this.rvOperations = rvOperations;
    this.swipe = swipe;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVisitReasonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVisitReasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_visit_reasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVisitReasonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is clProgress, llEmptyDataset, rv_operations, swipe, toolbarLayout; if swipe is
    // absent, id equals R.id.swipe on exit and toolbarLayout is never searched.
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

      id = R.id.rv_operations;
      RecyclerView rvOperations = ViewBindings.findChildViewById(rootView, id);
      if (rvOperations == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Found as a plain View because it is the root of an included layout; the wrapping binding
      // is created next.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // ToolbarWithTitleBinding.bind runs only after the toolbar root has been found.
      ToolbarWithTitleBinding binding_toolbarLayout = ToolbarWithTitleBinding.bind(toolbarLayout);

      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new ViewVisitReasonsBinding((ConstraintLayout) rootView, clProgress, llEmptyDataset,
          rvOperations, swipe, binding_toolbarLayout);
    }
    // Turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
