/*
 * Binds the catalog_item_car_dealership layout, whose LinearLayout root holds an included
 * dealership layout. bind finds the include's root by ID and builds a nested ItemDealershipBinding
 * over it. Callers therefore reach the inner views through layoutDealership, not directly. inflate
 * only produces the tree and delegates to bind.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.catalog.R;
import ru.welratec.keyauto.common.databinding.ItemDealershipBinding;

public final class CatalogItemCarDealershipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemDealershipBinding layoutDealership;

  private CatalogItemCarDealershipBinding(@NonNull LinearLayout rootView,
      @NonNull ItemDealershipBinding layoutDealership) {
    this.rootView = rootView;
    this.layoutDealership = layoutDealership;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemCarDealershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemCarDealershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-based layout parameters without attaching
    // it; attaching is left to the check below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.catalog_item_car_dealership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemCarDealershipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the include's root is located here; its children are resolved by
      // ItemDealershipBinding.bind, which takes the found view as its own root.
      id = R.id.layoutDealership;
      View layoutDealership = ViewBindings.findChildViewById(rootView, id);
      if (layoutDealership == null) {
        break missingId;
      }
      ItemDealershipBinding binding_layoutDealership = ItemDealershipBinding.bind(layoutDealership);

      return new CatalogItemCarDealershipBinding((LinearLayout) rootView,
          binding_layoutDealership);
    }
    // Reached only when the include is missing, since it is the sole lookup in the block; the
    // message carries its resource name, of the form package:id/layoutDealership.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
