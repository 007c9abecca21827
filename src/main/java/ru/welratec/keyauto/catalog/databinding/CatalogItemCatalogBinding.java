/*
 * Wires the views of the catalog_item_catalog layout to typed fields so callers need no
 * findViewById calls of their own. Either inflate overload builds the view tree and hands its root
 * to bind, which looks up each required child by ID in declaration order and passes them all to
 * the private constructor. The badge child is wrapped in its own CatalogBadgeBinding rather than
 * kept as a bare view. bind stops at the first ID it cannot find and throws, so a returned binding
 * has every field set.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.catalog.R;

public final class CatalogItemCatalogBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, so the root is typed as the layout's FrameLayout
   * rather than as a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding built from the layoutBadge child, so the badge's own views are reached
   * through that object.
   */
  @NonNull
  public final CatalogBadgeBinding layoutBadge;

  @NonNull
  public final ConstraintLayout priceContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final AppCompatTextView tvCarName;

  @NonNull
  public final AppCompatTextView tvCarYear;

  @NonNull
  public final AppCompatTextView tvDiscountPrice;

  @NonNull
  public final AppCompatTextView tvDrive;

  @NonNull
  public final AppCompatTextView tvEnginePower;

  @NonNull
  public final AppCompatTextView tvEngineType;

  @NonNull
  public final AppCompatTextView tvEngineVolume;

  @NonNull
  public final AppCompatTextView tvMileage;

  @NonNull
  public final AppCompatTextView tvOnlinePurchase;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvTransmission;

  /**
   * Only bind calls this constructor, after it has found and checked every view, which is what
   * keeps every field non-null.
   */
  private CatalogItemCatalogBinding(@NonNull FrameLayout rootView,
      @NonNull CatalogBadgeBinding layoutBadge, @NonNull ConstraintLayout priceContainer,
      @NonNull RecyclerView recycler, @NonNull RelativeLayout rlHeader,
      @NonNull AppCompatTextView tvCarName, @NonNull AppCompatTextView tvCarYear,
      @NonNull AppCompatTextView tvDiscountPrice, @NonNull AppCompatTextView tvDrive,
      @NonNull AppCompatTextView tvEnginePower, @NonNull AppCompatTextView tvEngineType,
      @NonNull AppCompatTextView tvEngineVolume, @NonNull AppCompatTextView tvMileage,
      @NonNull AppCompatTextView tvOnlinePurchase, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvTransmission) {
    this.rootView = rootView;
    this.layoutBadge = layoutBadge;
    this.priceContainer = priceContainer;
    this.recycler = recycler;
    this.rlHeader = rlHeader;
    this.tvCarName = tvCarName;
    this.tvCarYear = tvCarYear;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvDrive = tvDrive;
    this.tvEnginePower = tvEnginePower;
    this.tvEngineType = tvEngineType;
    this.tvEngineVolume = tvEngineVolume;
    this.tvMileage = tvMileage;
    this.tvOnlinePurchase = tvOnlinePurchase;
    this.tvPrice = tvPrice;
    this.tvTransmission = tvTransmission;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is inflated without layout
   * params from any container.
   */
  @NonNull
  public static CatalogItemCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build the root's layout params from it, but always with
    // attach false; attaching is then done by hand below, and only when asked.
    View root = inflater.inflate(R.layout.catalog_item_catalog, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemCatalogBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup fails, it still holds the ID that was missing.
    int id;
    // A labeled block: any failed lookup breaks out of it to the throw below, skipping the
    // constructor call.
    missingId: {
      id = R.id.layoutBadge;
      View layoutBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutBadge == null) {
        break missingId;
      }
      // Hands the found badge view to the badge binding's own bind as its root.
      CatalogBadgeBinding binding_layoutBadge = CatalogBadgeBinding.bind(layoutBadge);

      id = R.id.price_container;
      ConstraintLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tvCarName;
      AppCompatTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tvCarYear;
      AppCompatTextView tvCarYear = ViewBindings.findChildViewById(rootView, id);
      if (tvCarYear == null) {
        break missingId;
      }

      id = R.id.tvDiscountPrice;
      AppCompatTextView tvDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tvDrive;
      AppCompatTextView tvDrive = ViewBindings.findChildViewById(rootView, id);
      if (tvDrive == null) {
        break missingId;
      }

      id = R.id.tvEnginePower;
      AppCompatTextView tvEnginePower = ViewBindings.findChildViewById(rootView, id);
      if (tvEnginePower == null) {
        break missingId;
      }

      id = R.id.tvEngineType;
      AppCompatTextView tvEngineType = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineType == null) {
        break missingId;
      }

      id = R.id.tvEngineVolume;
      AppCompatTextView tvEngineVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineVolume == null) {
        break missingId;
      }

      id = R.id.tvMileage;
      AppCompatTextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_online_purchase;
      AppCompatTextView tvOnlinePurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlinePurchase == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTransmission;
      AppCompatTextView tvTransmission = ViewBindings.findChildViewById(rootView, id);
      if (tvTransmission == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; a root of another type would throw
      // ClassCastException here, after all child lookups have succeeded.
      return new CatalogItemCatalogBinding((FrameLayout) rootView, binding_layoutBadge,
          priceContainer, recycler, rlHeader, tvCarName, tvCarYear, tvDiscountPrice, tvDrive,
          tvEnginePower, tvEngineType, tvEngineVolume, tvMileage, tvOnlinePurchase, tvPrice,
          tvTransmission);
    }
    // Turns the last ID tried into its resource name; for example, if tvCarYear is absent, the
    // lookups for layoutBadge through tvCarName pass, id is left at R.id.tvCarYear, and the
    // message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
