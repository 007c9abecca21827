/*
 * Wraps the view_buyback_success layout, exposing its ProgressBar, a Guideline, an ImageView and
 * three MaterialTextView children alongside the BackgroundConstraintLayout root that getRoot
 * returns. bind is the single place that resolves views: both inflate overloads end in it, and the
 * one-argument form is the same as passing a null parent without attaching. Lookup runs through
 * six ids in field order and stops at the first one that is absent.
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

public final class ViewBuybackSuccessBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivPlaceholderCheck;

  @NonNull
  public final MaterialTextView requestBody;

  @NonNull
  public final MaterialTextView requestSubtitle;

  @NonNull
  public final MaterialTextView requestTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ViewBuybackSuccessBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull ProgressBar clProgress, @NonNull Guideline guideline,
      @NonNull ImageView ivPlaceholderCheck, @NonNull MaterialTextView requestBody,
      @NonNull MaterialTextView requestSubtitle, @NonNull MaterialTextView requestTitle) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.guideline = guideline;
    this.ivPlaceholderCheck = ivPlaceholderCheck;
    this.requestBody = requestBody;
    this.requestSubtitle = requestSubtitle;
    this.requestTitle = requestTitle;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBuybackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBuybackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_buyback_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBuybackSuccessBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id so it can be reported.
    int id;
    missingId: {
      // Worked case: if both guideline and requestTitle are absent, the block is left at
      // guideline, so the exception names only guideline and the later lookups never run.
      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      // The Guideline is required just like the visible views, so removing it from the layout
      // makes bind throw.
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

      id = R.id.requestSubtitle;
      MaterialTextView requestSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (requestSubtitle == null) {
        break missingId;
      }

      id = R.id.requestTitle;
      MaterialTextView requestTitle = ViewBindings.findChildViewById(rootView, id);
      if (requestTitle == null) {
        break missingId;
      }

      // Each local here is non-null, because every null path has already left the labeled block
      // before this return.
      return new ViewBuybackSuccessBinding((BackgroundConstraintLayout) rootView, clProgress,
          guideline, ivPlaceholderCheck, requestBody, requestSubtitle, requestTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout that lacks one of these ids fails at runtime at the
    // inflate or bind call site.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
