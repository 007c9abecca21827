/*
 * Binds the catalog_item_table_car_color layout: a ConstraintLayout root with an image view
 * ivColor and two text views, tvTitle and tvContent. inflate builds the tree and hands its root to
 * bind, and bind can also be called directly on a view that was already inflated. All three
 * children are required, and the first one missing stops binding with a NullPointerException
 * naming its id.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.catalog.R;

public final class CatalogItemTableCarColorBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * These fields use AppCompat widget types, so the layout views with these ids must be those
 * classes or subclasses of them. Otherwise the assignment from the generic findChildViewById
 * result fails with ClassCastException.
 */
@NonNull
public final AppCompatImageView ivColor;

@NonNull
public final AppCompatTextView tvContent;

@NonNull
public final AppCompatTextView tvTitle;

private CatalogItemTableCarColorBinding(@NonNull ConstraintLayout rootView,
    @NonNull AppCompatImageView ivColor, @NonNull AppCompatTextView tvContent,
    @NonNull AppCompatTextView tvTitle) {
  this.rootView = rootView;
  this.ivColor = ivColor;
  this.tvContent = tvContent;
  this.tvTitle = tvTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static CatalogItemTableCarColorBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static CatalogItemTableCarColorBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Returning the layout root instead of parent depends on attachToRoot being false here, so bind
  // always receives the item's own root.
  View root = inflater.inflate(R.layout.catalog_item_table_car_color, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static CatalogItemTableCarColorBinding bind(@NonNull View rootView) {
  // Lookups run ivColor, then tvContent, then tvTitle. If ivColor and tvContent exist but tvTitle
  // does not, id is R.id.tvTitle when the block is left, and the exception names tvTitle.
  int id;
  missingId: {
    id = R.id.ivColor;
    AppCompatImageView ivColor = ViewBindings.findChildViewById(rootView, id);
    if (ivColor == null) {
      break missingId;
    }

    id = R.id.tvContent;
    AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
    if (tvContent == null) {
      break missingId;
    }

    id = R.id.tvTitle;
    AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    // Reached only when all three children were found. The cast fails if the root is not a
    // ConstraintLayout.
    return new CatalogItemTableCarColorBinding((ConstraintLayout) rootView, ivColor, tvContent,
        tvTitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
