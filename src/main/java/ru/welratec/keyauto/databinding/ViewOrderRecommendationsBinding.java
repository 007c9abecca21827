/*
 * Gives typed access to the views of the view_order_recommendations layout: a primary and a
 * secondary button, a progress bar and a list. Either inflate overload creates the tree and
 * forwards its root to bind. bind looks up the four children by id in a fixed order and builds the
 * binding only if all are present; otherwise it throws with the first missing id's resource name.
 * Fields are final and assigned once, in the private constructor.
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

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;
import ru.welratec.keyauto.designsystem.views.SecondaryButtonView;

public final class ViewOrderRecommendationsBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonView btnAccept;

  @NonNull
  public final SecondaryButtonView btnCancel;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  private ViewOrderRecommendationsBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull PrimaryButtonView btnAccept, @NonNull SecondaryButtonView btnCancel,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.clProgress = clProgress;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout parameters only. If attachToParent is true, the root is then
    // added via addView, which requires the parent to be non-null.
    View root = inflater.inflate(R.layout.view_order_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderRecommendationsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnAccept;
      // findChildViewById casts to the variable's type at this assignment, so a view with this id
      // that is not a PrimaryButtonView throws ClassCastException here rather than taking the
      // break.
      PrimaryButtonView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      SecondaryButtonView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      // The root must be a BackgroundConstraintLayout, the type getRoot returns, or this cast
      // throws.
      return new ViewOrderRecommendationsBinding((BackgroundConstraintLayout) rootView, btnAccept,
          btnCancel, clProgress, recycler);
    }
    // Resolves the id to its package:id/entry name for the message; an id unknown to the resources
    // would make getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
