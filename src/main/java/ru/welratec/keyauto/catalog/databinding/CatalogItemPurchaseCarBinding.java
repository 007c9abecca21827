/*
 * Holds the views of the catalog_item_purchase_car layout: a LinearLayout root containing one
 * SelectFieldView named car. Both inflate overloads hand the root to bind, which looks up car and
 * builds the binding through the private constructor. When car is absent, bind throws instead.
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
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class CatalogItemPurchaseCarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectFieldView car;

  private CatalogItemPurchaseCarBinding(@NonNull LinearLayout rootView,
      @NonNull SelectFieldView car) {
    this.rootView = rootView;
    this.car = car;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemPurchaseCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemPurchaseCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off during inflation so the root itself comes back; the addView below attaches
    // it and requires a non-null parent.
    View root = inflater.inflate(R.layout.catalog_item_purchase_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemPurchaseCarBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.car;
      SelectFieldView car = ViewBindings.findChildViewById(rootView, id);
      if (car == null) {
        break missingId;
      }

      // A root that isn't a LinearLayout makes this cast throw ClassCastException.
      return new CatalogItemPurchaseCarBinding((LinearLayout) rootView, car);
    }
    // Only car can be missing here, so the message always names car's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
