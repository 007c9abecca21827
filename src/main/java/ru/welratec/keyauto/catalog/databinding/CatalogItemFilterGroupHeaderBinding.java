/*
 * Binds the catalog_item_filter_group_header layout, which consists of a single MaterialTextView.
 * bind has no child lookups: it casts the root and stores it both as rootView and as title.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.catalog.R;

public final class CatalogItemFilterGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView title;

  private CatalogItemFilterGroupHeaderBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemFilterGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemFilterGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params, then added to parent only when attachToParent is
    // true, which needs parent non-null.
    View root = inflater.inflate(R.layout.catalog_item_filter_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemFilterGroupHeaderBinding bind(@NonNull View rootView) {
    // Runtime guard against null, since the @NonNull annotation alone does not stop a null
    // argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title is the root view itself, not a child; both fields refer to one object.
    MaterialTextView title = (MaterialTextView) rootView;

    return new CatalogItemFilterGroupHeaderBinding((MaterialTextView) rootView, title);
  }
}
