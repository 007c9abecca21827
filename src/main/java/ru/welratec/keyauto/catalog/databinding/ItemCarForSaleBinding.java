/*
 * Binds the car-for-sale item layout to thirteen typed child views. These include image buttons,
 * several MaterialTextViews, a MaterialCardView, a Flow helper, a FrameLayout and a gallery
 * RecyclerView. inflate loads item_car_for_sale and passes its root to bind, which checks each
 * view in a fixed order and constructs the binding only when all of them are present. Every public
 * field is therefore non-null, and the first absent view ends bind with a NullPointerException
 * naming its id. getRoot returns the ConstraintLayout root.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.catalog.R;

public final class ItemCarForSaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAddToFav;

  @NonNull
  public final AppCompatButton btnMore;

  @NonNull
  public final ImageButton btnScale;

  @NonNull
  public final MaterialTextView carStatus;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialTextView catalogCarInfo;

  /**
   * A Flow is a ConstraintLayout helper that arranges other views. It is still a View in the
   * hierarchy and is required like the others.
   */
  @NonNull
  public final Flow constraintHelper;

  @NonNull
  public final ImageView imgCarStatus;

  @NonNull
  public final FrameLayout layoutBadge;

  @NonNull
  public final RecyclerView rvCarGallery;

  @NonNull
  public final MaterialTextView tvCarName;

  @NonNull
  public final MaterialTextView tvCurrentPrice;

  @NonNull
  public final MaterialTextView tvPreviousPrice;

  /**
   * The constructor is private; bind calls it only after all thirteen lookups have returned
   * non-null views.
   */
  private ItemCarForSaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnAddToFav, @NonNull AppCompatButton btnMore,
      @NonNull ImageButton btnScale, @NonNull MaterialTextView carStatus,
      @NonNull MaterialCardView cardView, @NonNull MaterialTextView catalogCarInfo,
      @NonNull Flow constraintHelper, @NonNull ImageView imgCarStatus,
      @NonNull FrameLayout layoutBadge, @NonNull RecyclerView rvCarGallery,
      @NonNull MaterialTextView tvCarName, @NonNull MaterialTextView tvCurrentPrice,
      @NonNull MaterialTextView tvPreviousPrice) {
    this.rootView = rootView;
    this.btnAddToFav = btnAddToFav;
    this.btnMore = btnMore;
    this.btnScale = btnScale;
    this.carStatus = carStatus;
    this.cardView = cardView;
    this.catalogCarInfo = catalogCarInfo;
    this.constraintHelper = constraintHelper;
    this.imgCarStatus = imgCarStatus;
    this.layoutBadge = layoutBadge;
    this.rvCarGallery = rvCarGallery;
    this.tvCarName = tvCarName;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvPreviousPrice = tvPreviousPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarForSaleBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so nothing is attached and no parent supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarForSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets this item's own root. The parent is passed only so
    // layout params can be resolved.
    View root = inflater.inflate(R.layout.item_car_for_sale, parent, false);
    // Attaching calls parent.addView directly, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarForSaleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the thirteen lookups in turn, so a break leaves it on the one that
    // failed and later views are never checked.
    missingId: {
      id = R.id.btnAddToFav;
      ImageButton btnAddToFav = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToFav == null) {
        break missingId;
      }

      id = R.id.btnMore;
      AppCompatButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnScale;
      ImageButton btnScale = ViewBindings.findChildViewById(rootView, id);
      if (btnScale == null) {
        break missingId;
      }

      id = R.id.carStatus;
      MaterialTextView carStatus = ViewBindings.findChildViewById(rootView, id);
      if (carStatus == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.catalogCarInfo;
      MaterialTextView catalogCarInfo = ViewBindings.findChildViewById(rootView, id);
      if (catalogCarInfo == null) {
        break missingId;
      }

      // The Flow is looked up like any view, so a layout without it fails bind even if every other
      // view exists.
      id = R.id.constraintHelper;
      Flow constraintHelper = ViewBindings.findChildViewById(rootView, id);
      if (constraintHelper == null) {
        break missingId;
      }

      id = R.id.imgCarStatus;
      ImageView imgCarStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgCarStatus == null) {
        break missingId;
      }

      id = R.id.layoutBadge;
      FrameLayout layoutBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutBadge == null) {
        break missingId;
      }

      id = R.id.rvCarGallery;
      RecyclerView rvCarGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvCarGallery == null) {
        break missingId;
      }

      id = R.id.tvCarName;
      MaterialTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tvCurrentPrice;
      MaterialTextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tvPreviousPrice;
      MaterialTextView tvPreviousPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousPrice == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemCarForSaleBinding((ConstraintLayout) rootView, btnAddToFav, btnMore, btnScale,
          carStatus, cardView, catalogCarInfo, constraintHelper, imgCarStatus, layoutBadge,
          rvCarGallery, tvCarName, tvCurrentPrice, tvPreviousPrice);
    }
    // Example: if tvCurrentPrice is absent, the eleven lookups before it succeed and id is left as
    // R.id.tvCurrentPrice. tvPreviousPrice is never checked, and the message carries the full
    // resource name of tvCurrentPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
