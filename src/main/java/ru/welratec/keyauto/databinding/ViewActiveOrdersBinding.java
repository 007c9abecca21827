/*
 * Gives typed access to the view_active_orders layout: a MaterialButton, a ProgressBar, a
 * PlaceholderViewMascote, a RecyclerView and a SwipeRefreshLayout under a
 * BackgroundConstraintLayout root. inflate produces the detached layout, adds it to parent only on
 * request, and hands it to bind. bind looks up the five children by ID in declaration order. It
 * stops at the first one missing and reports it by resource name; otherwise it casts the root and
 * builds the binding.
 */
package ru.welratec.keyauto.databinding;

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

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.common.ui.kit.PlaceholderViewMascote;

public final class ViewActiveOrdersBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final MaterialButton action;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final PlaceholderViewMascote noOrdersPlaceholder;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private ViewActiveOrdersBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull MaterialButton action, @NonNull ProgressBar clProgress,
      @NonNull PlaceholderViewMascote noOrdersPlaceholder, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.action = action;
    this.clProgress = clProgress;
    this.noOrdersPlaceholder = noOrdersPlaceholder;
    this.recycler = recycler;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActiveOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActiveOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root. Adding it to parent
    // afterwards has the same effect as attaching during inflation, while bind still receives the
    // root.
    View root = inflater.inflate(R.layout.view_active_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActiveOrdersBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action;
      MaterialButton action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.no_orders_placeholder;
      PlaceholderViewMascote noOrdersPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (noOrdersPlaceholder == null) {
        break missingId;
      }

      id = R.id.recycler;
      // Each lookup searches the whole subtree below the root, so recycler is found wherever it
      // sits there, not only among direct children.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // A root of any class other than BackgroundConstraintLayout throws ClassCastException here,
      // even after all five lookups have succeeded.
      return new ViewActiveOrdersBinding((BackgroundConstraintLayout) rootView, action, clProgress,
          noOrdersPlaceholder, recycler, swipe);
    }
    // For example, if no_orders_placeholder is absent, action and clProgress are found, id holds
    // R.id.no_orders_placeholder, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
