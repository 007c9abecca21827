/*
 * Binds the catalog_item_filter2 layout, a MaterialCardView with two MaterialTextView children.
 * inflate builds the tree and hands it to bind, which finds tvFiltersCount and then tvName, and
 * constructs the binding only when both are present.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.catalog.R;

public final class CatalogItemFilter2Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView tvFiltersCount;

  @NonNull
  public final MaterialTextView tvName;

  private CatalogItemFilter2Binding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView tvFiltersCount, @NonNull MaterialTextView tvName) {
    this.rootView = rootView;
    this.tvFiltersCount = tvFiltersCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemFilter2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemFilter2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but never attaches during inflation; addView below does the
    // attaching, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.catalog_item_filter2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemFilter2Binding bind(@NonNull View rootView) {
    // Holds whichever ID is being looked up, so a failure reports that view's resource name.
    int id;
    missingId: {
      id = R.id.tvFiltersCount;
      MaterialTextView tvFiltersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFiltersCount == null) {
        break missingId;
      }

      // Reached only after tvFiltersCount was found, so a layout missing both views reports
      // tvFiltersCount.
      id = R.id.tvName;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new CatalogItemFilter2Binding((MaterialCardView) rootView, tvFiltersCount, tvName);
    }
    // getResourceName gives the full name of the missing ID, which is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
