/*
 * Holds the views of the catalog_item_filter_price2 layout: a LinearLayout root and four
 * FixedTextInputEditText fields, mileageLower, mileageUpper, priceLower and priceUpper. Both
 * inflate overloads funnel into bind, which finds the four children in that order and passes them
 * to the private constructor. A layout lacking any of them fails in bind instead of yielding a
 * partly filled binding.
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
import ru.welratec.keyauto.designsystem.views.FixedTextInputEditText;

public final class CatalogItemFilterPrice2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FixedTextInputEditText mileageLower;

  @NonNull
  public final FixedTextInputEditText mileageUpper;

  @NonNull
  public final FixedTextInputEditText priceLower;

  @NonNull
  public final FixedTextInputEditText priceUpper;

  private CatalogItemFilterPrice2Binding(@NonNull LinearLayout rootView,
      @NonNull FixedTextInputEditText mileageLower, @NonNull FixedTextInputEditText mileageUpper,
      @NonNull FixedTextInputEditText priceLower, @NonNull FixedTextInputEditText priceUpper) {
    this.rootView = rootView;
    this.mileageLower = mileageLower;
    this.mileageUpper = mileageUpper;
    this.priceLower = priceLower;
    this.priceUpper = priceUpper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemFilterPrice2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemFilterPrice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the new root itself; attaching, if asked, happens on
    // the next lines.
    View root = inflater.inflate(R.layout.catalog_item_filter_price2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemFilterPrice2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Every missing-view branch breaks out of this block to the throw, while success returns from
    // inside it.
    missingId: {
      id = R.id.mileageLower;
      FixedTextInputEditText mileageLower = ViewBindings.findChildViewById(rootView, id);
      if (mileageLower == null) {
        break missingId;
      }

      id = R.id.mileageUpper;
      FixedTextInputEditText mileageUpper = ViewBindings.findChildViewById(rootView, id);
      if (mileageUpper == null) {
        break missingId;
      }

      id = R.id.priceLower;
      FixedTextInputEditText priceLower = ViewBindings.findChildViewById(rootView, id);
      if (priceLower == null) {
        break missingId;
      }

      id = R.id.priceUpper;
      FixedTextInputEditText priceUpper = ViewBindings.findChildViewById(rootView, id);
      if (priceUpper == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that isn't a LinearLayout.
      return new CatalogItemFilterPrice2Binding((LinearLayout) rootView, mileageLower, mileageUpper,
          priceLower, priceUpper);
    }
    // If both priceLower and priceUpper were absent, only priceLower is named, since its check
    // runs first and breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
