/*
 * Holds typed references to the view_engine layout: a progress bar, an empty-state frame, a list,
 * a swipe-refresh container, and an included toolbar given as its own ToolbarWithTitleBinding.
 * Instances come from inflate, which inflates and then binds, or from bind on an existing root.
 * bind resolves each child in turn and throws with the first unresolved id's name, so a returned
 * binding has every field set.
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

public final class ViewEngineBinding implements ViewBinding {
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
   * A nested binding, letting callers reach the included toolbar's children without looking them
   * up again.
   */
  @NonNull
  public final ToolbarWithTitleBinding toolbarLayout;

  /**
   * Private, so only bind can construct an instance, after all lookups pass.
   */
  private ViewEngineBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar clProgress,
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
   * Uses no parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static ViewEngineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEngineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params; the returned view is the layout
    // root, and attaching happens below.
    View root = inflater.inflate(R.layout.view_engine, parent, false);
    // A null parent with a true flag fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEngineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null result breaks past the return to the throw, and id keeps the value of that lookup.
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
      // Fetched as a plain View, since this method keeps only the binding wrapped around it.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs after the four widget lookups have passed and the toolbar view is known to be
      // non-null.
      ToolbarWithTitleBinding binding_toolbarLayout = ToolbarWithTitleBinding.bind(toolbarLayout);

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ViewEngineBinding((ConstraintLayout) rootView, clProgress, llEmptyDataset,
          recycler, swipe, binding_toolbarLayout);
    }
    // With only llEmptyDataset absent, for example, id is R.id.llEmptyDataset and its full
    // resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
