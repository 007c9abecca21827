/*
 * Binds the view_bonus_points layout, exposing a call image button, a progress bar and a
 * RecyclerView under a ConstraintLayout root. inflate builds the view tree and delegates to bind.
 * bind checks the three ids in a fixed order and constructs the binding only when all of them are
 * present. A missing view ends binding with a NullPointerException naming that id, so callers
 * never get a partly filled instance.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ViewBonusPointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCall;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  private ViewBonusPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnCall, @NonNull ProgressBar clProgress,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.clProgress = clProgress;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBonusPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root without parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBonusPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attaching is requested, then adds the root itself, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_bonus_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBonusPointsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnCall, clProgress, recycler. When several are absent, only the first in this
    // order is reported: missing btnCall and recycler together reports btnCall.
    missingId: {
      id = R.id.btnCall;
      AppCompatImageButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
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

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ViewBonusPointsBinding((ConstraintLayout) rootView, btnCall, clProgress, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
