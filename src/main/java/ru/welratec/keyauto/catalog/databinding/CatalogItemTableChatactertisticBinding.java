/*
 * Binds the catalog_item_table_chatactertistic layout, a ConstraintLayout root with an icon image
 * and MaterialTextView title and content views. The static inflate overloads create the tree and
 * forward its root to bind. bind requires all three children and raises a NullPointerException
 * naming the first missing id.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.catalog.R;

public final class CatalogItemTableChatactertisticBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * Typed as ImageView, so any ImageView subclass in the layout with id ivIcon binds here.
 */
@NonNull
public final ImageView ivIcon;

@NonNull
public final MaterialTextView tvContent;

@NonNull
public final MaterialTextView tvTitle;

private CatalogItemTableChatactertisticBinding(@NonNull ConstraintLayout rootView,
    @NonNull ImageView ivIcon, @NonNull MaterialTextView tvContent,
    @NonNull MaterialTextView tvTitle) {
  this.rootView = rootView;
  this.ivIcon = ivIcon;
  this.tvContent = tvContent;
  this.tvTitle = tvTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static CatalogItemTableChatactertisticBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static CatalogItemTableChatactertisticBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing parent with attachToRoot false still lets the inflater build layout params for the
  // root from the parent's type, and the later addView call keeps them.
  View root = inflater.inflate(R.layout.catalog_item_table_chatactertistic, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static CatalogItemTableChatactertisticBinding bind(@NonNull View rootView) {
  // After a break, id still holds the id of the view whose lookup returned null.
  int id;
  missingId: {
    id = R.id.ivIcon;
    ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
    if (ivIcon == null) {
      break missingId;
    }

    id = R.id.tvContent;
    MaterialTextView tvContent = ViewBindings.findChildViewById(rootView, id);
    if (tvContent == null) {
      break missingId;
    }

    // The title is checked last, so when several children are absent, the reported one is the
    // earliest in the order ivIcon, tvContent, tvTitle.
    id = R.id.tvTitle;
    MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    return new CatalogItemTableChatactertisticBinding((ConstraintLayout) rootView, ivIcon,
        tvContent, tvTitle);
  }
  // Reached only through a break, with id naming the first of ivIcon, tvContent or tvTitle that
  // was not found.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
