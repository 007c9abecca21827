/*
 * Binds the view_loan_success layout. Its root is the app's BackgroundConstraintLayout, and it
 * holds a progress bar, a guideline, a check image and two text views for a title and a body.
 * inflate delegates to bind, which walks the five ids in order. bind either returns a fully
 * populated binding or throws for the first absent id, so the fields can be used without null
 * checks.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;

public final class ViewLoanSuccessBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final ProgressBar clProgress;

  /**
   * Guideline is a ConstraintLayout helper that draws nothing itself. It is still bound like any
   * other child, and bind fails if it is missing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivPlaceholderCheck;

  @NonNull
  public final MaterialTextView requestBody;

  @NonNull
  public final MaterialTextView requestTitle;

  private ViewLoanSuccessBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull ProgressBar clProgress, @NonNull Guideline guideline,
      @NonNull ImageView ivPlaceholderCheck, @NonNull MaterialTextView requestBody,
      @NonNull MaterialTextView requestTitle) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.guideline = guideline;
    this.ivPlaceholderCheck = ivPlaceholderCheck;
    this.requestBody = requestBody;
    this.requestTitle = requestTitle;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoanSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoanSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here. Attaching happens in the addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_loan_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoanSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_placeholder_check;
      ImageView ivPlaceholderCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholderCheck == null) {
        break missingId;
      }

      id = R.id.requestBody;
      MaterialTextView requestBody = ViewBindings.findChildViewById(rootView, id);
      if (requestBody == null) {
        break missingId;
      }

      id = R.id.requestTitle;
      MaterialTextView requestTitle = ViewBindings.findChildViewById(rootView, id);
      if (requestTitle == null) {
        break missingId;
      }

      // Casting to BackgroundConstraintLayout means the layout root must be that class or a
      // subclass. Otherwise a ClassCastException is thrown, even after all five lookups have
      // succeeded.
      return new ViewLoanSuccessBinding((BackgroundConstraintLayout) rootView, clProgress, guideline,
          ivPlaceholderCheck, requestBody, requestTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
