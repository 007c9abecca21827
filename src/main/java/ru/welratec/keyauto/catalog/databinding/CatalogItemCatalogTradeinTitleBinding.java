/*
 * Binds the catalog_item_catalog_tradein_title layout, whose only view is a MaterialTextView at
 * the root. There are no children to look up, so bind just casts the root and stores it twice, as
 * both rootView and tvTitle.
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

public final class CatalogItemCatalogTradeinTitleBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView tvTitle;

  private CatalogItemCatalogTradeinTitleBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemCatalogTradeinTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemCatalogTradeinTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catalog_item_catalog_tradein_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemCatalogTradeinTitleBinding bind(@NonNull View rootView) {
    // Checks the argument explicitly despite the @NonNull annotation, which is not enforced at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTitle and rootView are the same object, so changes made through either are seen through
    // the other.
    MaterialTextView tvTitle = (MaterialTextView) rootView;

    return new CatalogItemCatalogTradeinTitleBinding((MaterialTextView) rootView, tvTitle);
  }
}
