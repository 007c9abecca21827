/*
 * Wraps an inflated catalog_item_car_dealership layout, giving typed access to its root
 * LinearLayout and to a nested ItemDealershipBinding for the child with id layoutDealership. Both
 * inflate overloads build the view tree and hand it to bind, which finds that child and binds it
 * in turn.
 */
package ru.welratec.keyauto.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.common.R;

/**
 * Binding class for the instance of the [R.layout.catalog_item_car_dealership] layout file.
 */
public final class CatalogItemCarDealershipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemDealershipBinding layoutDealership;

  private CatalogItemCarDealershipBinding(@NonNull final LinearLayout rootView,
      @NonNull final ItemDealershipBinding layoutDealership) {
    this.rootView = rootView;
    this.layoutDealership = layoutDealership;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemCarDealershipBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemCarDealershipBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root rather than parent, while a
    // given parent still supplies layout params; attachToParent true with a null parent fails at
    // parent.addView.
    final View root = inflater.inflate(R.layout.catalog_item_car_dealership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemCarDealershipBinding bind(@NonNull final View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.layoutDealership;
      View layoutDealership = ViewBindings.findChildViewById(rootView, id);
      if (layoutDealership == null) {
        break missingId;
      }
      // Binding the included view checks its own nine children, so a miss there throws from
      // ItemDealershipBinding.bind, naming that child's id.
      final ItemDealershipBinding binding_layoutDealership = ItemDealershipBinding.bind(layoutDealership);

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new CatalogItemCarDealershipBinding((LinearLayout) rootView, binding_layoutDealership);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
