/*
 * Binds the catalog_layout_filter_button layout: a ConstraintLayout root with a MaterialButton
 * btnApply and a ProgressBar clProgress. inflate creates the tree and forwards the root to bind,
 * which resolves both children in order and fails on the first missing id. The binding only
 * exposes the views and sets no state on them.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.catalog.R;

public final class CatalogLayoutFilterButtonBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final MaterialButton btnApply;

/**
 * Looked up as ProgressBar, so the view with id clProgress must be a ProgressBar or a subclass of
 * it.
 */
@NonNull
public final ProgressBar clProgress;

private CatalogLayoutFilterButtonBinding(@NonNull ConstraintLayout rootView,
    @NonNull MaterialButton btnApply, @NonNull ProgressBar clProgress) {
  this.rootView = rootView;
  this.btnApply = btnApply;
  this.clProgress = clProgress;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static CatalogLayoutFilterButtonBinding inflate(@NonNull LayoutInflater inflater) {
  // Uses a null parent and no attaching, so the caller must add getRoot() to a container itself.
  return inflate(inflater, null, false);
}

@NonNull
public static CatalogLayoutFilterButtonBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.catalog_layout_filter_button, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static CatalogLayoutFilterButtonBinding bind(@NonNull View rootView) {
  int id;
  // If btnApply exists but clProgress does not, id is R.id.clProgress on leaving the block and the
  // message names it.
  missingId: {
    id = R.id.btnApply;
    MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
    if (btnApply == null) {
      break missingId;
    }

    id = R.id.clProgress;
    ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
    if (clProgress == null) {
      break missingId;
    }

    // Reached only when both children were found. The cast requires a ConstraintLayout root.
    return new CatalogLayoutFilterButtonBinding((ConstraintLayout) rootView, btnApply, clProgress);
  }
  String missingId = rootView.getResources().getResourceName(id);
  // The exception message is the fixed prefix followed by the full resource name of the missing
  // id.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
