/*
 * Binds the catalog_item_table_car_price layout: a ConstraintLayout root with a Flow helper, an
 * arrow image and three text views for the title, the current price and the previous price.
 * Inflation goes through the three-argument inflate path into bind, which resolves all five
 * children in a fixed order and throws on the first one absent. The resulting object holds only
 * final references, so it reflects the view tree as it was found at bind time.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.catalog.R;

public final class CatalogItemTableCarPriceBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * Flow is a ConstraintLayout helper. It is found with the same findChildViewById call as ordinary
 * views, so it must carry the id constraintHelper in the layout.
 */
@NonNull
public final Flow constraintHelper;

@NonNull
public final ImageView ivArrow;

@NonNull
public final AppCompatTextView tvCurrentPrice;

@NonNull
public final AppCompatTextView tvPreviousPrice;

@NonNull
public final AppCompatTextView tvTitle;

private CatalogItemTableCarPriceBinding(@NonNull ConstraintLayout rootView,
    @NonNull Flow constraintHelper, @NonNull ImageView ivArrow,
    @NonNull AppCompatTextView tvCurrentPrice, @NonNull AppCompatTextView tvPreviousPrice,
    @NonNull AppCompatTextView tvTitle) {
  this.rootView = rootView;
  this.constraintHelper = constraintHelper;
  this.ivArrow = ivArrow;
  this.tvCurrentPrice = tvCurrentPrice;
  this.tvPreviousPrice = tvPreviousPrice;
  this.tvTitle = tvTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static CatalogItemTableCarPriceBinding inflate(@NonNull LayoutInflater inflater) {
  // Same as inflate(inflater, null, false): the root is not attached and gets no layout params
  // from a parent.
  return inflate(inflater, null, false);
}

@NonNull
public static CatalogItemTableCarPriceBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // With attachToRoot false the inflater returns the layout root itself, which bind then casts to
  // ConstraintLayout.
  View root = inflater.inflate(R.layout.catalog_item_table_car_price, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static CatalogItemTableCarPriceBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    // This is the first lookup. If the Flow is absent, nothing else is searched and the message
    // names constraintHelper.
    id = R.id.constraintHelper;
    Flow constraintHelper = ViewBindings.findChildViewById(rootView, id);
    if (constraintHelper == null) {
      break missingId;
    }

    id = R.id.ivArrow;
    ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
    if (ivArrow == null) {
      break missingId;
    }

    // The two price views are looked up separately, so a layout that has only one of them fails
    // here or at the next lookup.
    id = R.id.tvCurrentPrice;
    AppCompatTextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
    if (tvCurrentPrice == null) {
      break missingId;
    }

    id = R.id.tvPreviousPrice;
    AppCompatTextView tvPreviousPrice = ViewBindings.findChildViewById(rootView, id);
    if (tvPreviousPrice == null) {
      break missingId;
    }

    id = R.id.tvTitle;
    AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    // Reached only when all five children were found. The arguments follow the constructor's
    // parameter order.
    return new CatalogItemTableCarPriceBinding((ConstraintLayout) rootView, constraintHelper,
        ivArrow, tvCurrentPrice, tvPreviousPrice, tvTitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
