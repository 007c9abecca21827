/*
 * Holds typed references to the views of the view_bonus_history layout: a progress bar, an
 * empty-state frame with its icon, a RecyclerView and a text view, all under a ConstraintLayout
 * root. Both inflate overloads build the view tree and pass its root to bind. bind looks up every
 * child by id and either builds the instance or throws, naming the first id it could not find. The
 * fields are final and set once in the private constructor, so an instance always points at the
 * tree it was bound to.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ViewBonusHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final FrameLayout flEmptyDataset;

  @NonNull
  public final AppCompatImageView ivEmptyIcon;

  @NonNull
  public final RecyclerView rvOperations;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * Reached only through bind, which has already null-checked every argument.
   */
  private ViewBonusHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar clProgress, @NonNull FrameLayout flEmptyDataset,
      @NonNull AppCompatImageView ivEmptyIcon, @NonNull RecyclerView rvOperations,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.flEmptyDataset = flEmptyDataset;
    this.ivEmptyIcon = ivEmptyIcon;
    this.rvOperations = rvOperations;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBonusHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBonusHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching is done
    // separately below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_bonus_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBonusHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that was not found. For example, if flEmptyDataset is absent, id is
    // R.id.flEmptyDataset when the block is left.
    missingId: {
      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.flEmptyDataset;
      FrameLayout flEmptyDataset = ViewBindings.findChildViewById(rootView, id);
      if (flEmptyDataset == null) {
        break missingId;
      }

      id = R.id.ivEmptyIcon;
      AppCompatImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      // The layout id rv_operations maps to the camel-case field rvOperations.
      id = R.id.rv_operations;
      RecyclerView rvOperations = ViewBindings.findChildViewById(rootView, id);
      if (rvOperations == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewBonusHistoryBinding((ConstraintLayout) rootView, clProgress, flEmptyDataset,
          ivEmptyIcon, rvOperations, tvContent);
    }
    // getResourceName returns the package:type/name form, so the message names the exact id that
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
