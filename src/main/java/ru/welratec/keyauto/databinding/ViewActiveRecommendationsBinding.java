/*
 * Binds the view_active_recommendations layout to typed references. inflate inflates the layout
 * and passes its root to bind, which looks up two MaterialButtons, a ProgressBar and a
 * RecyclerView by id. bind then hands them, with the root cast to BackgroundConstraintLayout, to
 * the private constructor. Every field is set once there, so a binding exists only when all four
 * children were found. Callers use getRoot for the container and the public fields for its
 * children.
 */
package ru.welratec.keyauto.databinding;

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

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;

public final class ViewActiveRecommendationsBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddToRequest;

  @NonNull
  public final MaterialButton btnReject;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  private ViewActiveRecommendationsBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull MaterialButton btnAddToRequest, @NonNull MaterialButton btnReject,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btnAddToRequest = btnAddToRequest;
    this.btnReject = btnReject;
    this.clProgress = clProgress;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActiveRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActiveRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching is left to
    // the explicit addView below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_active_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActiveRecommendationsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnAddToRequest;
      // Lookups run in the constructor's parameter order, so this button is checked first and its
      // absence ends bind at once.
      MaterialButton btnAddToRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToRequest == null) {
        break missingId;
      }

      id = R.id.btnReject;
      MaterialButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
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

      // The layout's root must be a BackgroundConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ViewActiveRecommendationsBinding((BackgroundConstraintLayout) rootView,
          btnAddToRequest, btnReject, clProgress, recycler);
    }
    // id still holds the last id tried, so the message names only the first missing view in lookup
    // order. If the recycler alone is absent, it ends with "id/recycler" in the package:type/entry
    // form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
