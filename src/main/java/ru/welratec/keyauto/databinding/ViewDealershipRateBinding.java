/*
 * Binds the view_dealership_rate layout, whose root is a BackgroundConstraintLayout, to four
 * views: a PrimaryButtonView, a ProgressBar, a RecyclerView and a SwipeRefreshLayout. Both inflate
 * methods end in bind, which resolves btn_review, clProgress, rv_reviews and swipe in that order.
 * It throws NullPointerException naming the first one that is missing.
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

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ViewDealershipRateBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonView btnReview;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView rvReviews;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private ViewDealershipRateBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull PrimaryButtonView btnReview, @NonNull ProgressBar clProgress,
      @NonNull RecyclerView rvReviews, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.btnReview = btnReview;
    this.clProgress = clProgress;
    this.rvReviews = rvReviews;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDealershipRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDealershipRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attachToRoot stays false, and any attachment happens
    // below.
    View root = inflater.inflate(R.layout.view_dealership_rate, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDealershipRateBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error below.
    int id;
    // Example: if rv_reviews is missing, btn_review and clProgress are found, id becomes
    // R.id.rv_reviews, and the message names it; swipe is never checked.
    missingId: {
      id = R.id.btn_review;
      PrimaryButtonView btnReview = ViewBindings.findChildViewById(rootView, id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.rv_reviews;
      RecyclerView rvReviews = ViewBindings.findChildViewById(rootView, id);
      if (rvReviews == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A root that is not a
      // BackgroundConstraintLayout fails here with ClassCastException.
      return new ViewDealershipRateBinding((BackgroundConstraintLayout) rootView, btnReview,
          clProgress, rvReviews, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
