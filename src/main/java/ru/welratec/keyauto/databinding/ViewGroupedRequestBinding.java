/*
 * Holds typed references to the view_grouped_request layout: a BackgroundConstraintLayout root
 * with a create-request button, a progress bar, a list and a swipe-refresh container. inflate
 * builds the layout and passes the root to bind. bind resolves the four children in order,
 * returning a complete binding or throwing with the first unresolved id's name.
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

public final class ViewGroupedRequestBinding implements ViewBinding {
  /**
   * getRoot returns this field as BackgroundConstraintLayout, so callers need no cast to reach
   * that type's members.
   */
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCreateRequest;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * Private, so instances come only from bind, with every argument already checked for null.
   */
  private ViewGroupedRequestBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull MaterialButton btnCreateRequest, @NonNull ProgressBar clProgress,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.btnCreateRequest = btnCreateRequest;
    this.clProgress = clProgress;
    this.recycler = recycler;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so nothing is attached and no container layout params are applied.
   */
  @NonNull
  public static ViewGroupedRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupedRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the inflater returns the layout root, and attaching
    // is done separately.
    View root = inflater.inflate(R.layout.view_grouped_request, parent, false);
    // Calling addView needs a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupedRequestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null result breaks straight to the throw, with id identifying that lookup.
    missingId: {
      id = R.id.btnCreateRequest;
      MaterialButton btnCreateRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRequest == null) {
        break missingId;
      }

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

      // A root that is not a BackgroundConstraintLayout makes this cast throw ClassCastException.
      return new ViewGroupedRequestBinding((BackgroundConstraintLayout) rootView, btnCreateRequest,
          clProgress, recycler, swipe);
    }
    // For example, if btnCreateRequest is absent, the message carries the full name of
    // R.id.btnCreateRequest, and no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
