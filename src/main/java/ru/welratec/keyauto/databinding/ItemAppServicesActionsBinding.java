package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;

/**
 * Binding for item_app_services_actions: three FrameLayout buttons, each with an image and a text
 * view, all nine required under a LinearLayout root. Fields are grouped by widget type rather than
 * by button.
 */
public final class ItemAppServicesActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnKasko;

  @NonNull
  public final FrameLayout btnOsago;

  @NonNull
  public final FrameLayout btnTowTruck;

  @NonNull
  public final AppCompatImageView ivKasko;

  @NonNull
  public final AppCompatImageView ivOsago;

  @NonNull
  public final AppCompatImageView ivTowTruck;

  @NonNull
  public final MaterialTextView tvKasko;

  @NonNull
  public final MaterialTextView tvOsago;

  @NonNull
  public final MaterialTextView tvTowTruck;

  private ItemAppServicesActionsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnKasko, @NonNull FrameLayout btnOsago,
      @NonNull FrameLayout btnTowTruck, @NonNull AppCompatImageView ivKasko,
      @NonNull AppCompatImageView ivOsago, @NonNull AppCompatImageView ivTowTruck,
      @NonNull MaterialTextView tvKasko, @NonNull MaterialTextView tvOsago,
      @NonNull MaterialTextView tvTowTruck) {
    this.rootView = rootView;
    this.btnKasko = btnKasko;
    this.btnOsago = btnOsago;
    this.btnTowTruck = btnTowTruck;
    this.ivKasko = ivKasko;
    this.ivOsago = ivOsago;
    this.ivTowTruck = ivTowTruck;
    this.tvKasko = tvKasko;
    this.tvOsago = tvOsago;
    this.tvTowTruck = tvTowTruck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource.
   *
   * @param inflater used to inflate resource.
   * @return new instance of item app services actions binding.
   */
  @NonNull
  public static ItemAppServicesActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource.
   *
   * @param inflater used to inflate resource.
   * @param parent optional view to be the parent of the generated hierarchy or else simply an object
   * that provides a set of LayoutParams values for root of the returned
   * hierarchy
   * @param attachToParent whether the inflated hierarchy should be attached to the parent parameter
   * @return new instance of item app services actions binding.
   */
  @NonNull
  public static ItemAppServicesActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.item_app_services_actions, parent, false);
    // Requires a non-null parent. Inflation above passes attachToParent false, so adding here does
    // not attach the view twice, which addView would reject with IllegalStateException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the required child views of the given root view.
   *
   * @param rootView resolved layout hierarchy view reference.
   * @return new instance of item app services actions binding.
   */
  @NonNull
  public static ItemAppServicesActionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: buttons, then images, then texts. id is updated before each
    // search, so the exception names the first of these that is missing and later ones are not
    // checked.
    missingId: {
      id = R.id.btn_kasko;
      FrameLayout btnKasko = ViewBindings.findChildViewById(rootView, id);
      if (btnKasko == null) {
        break missingId;
      }

      id = R.id.btn_osago;
      FrameLayout btnOsago = ViewBindings.findChildViewById(rootView, id);
      if (btnOsago == null) {
        break missingId;
      }

      id = R.id.btn_tow_truck;
      FrameLayout btnTowTruck = ViewBindings.findChildViewById(rootView, id);
      if (btnTowTruck == null) {
        break missingId;
      }

      id = R.id.iv_kasko;
      AppCompatImageView ivKasko = ViewBindings.findChildViewById(rootView, id);
      if (ivKasko == null) {
        break missingId;
      }

      id = R.id.iv_osago;
      AppCompatImageView ivOsago = ViewBindings.findChildViewById(rootView, id);
      if (ivOsago == null) {
        break missingId;
      }

      id = R.id.iv_tow_truck;
      AppCompatImageView ivTowTruck = ViewBindings.findChildViewById(rootView, id);
      if (ivTowTruck == null) {
        break missingId;
      }

      id = R.id.tv_kasko;
      MaterialTextView tvKasko = ViewBindings.findChildViewById(rootView, id);
      if (tvKasko == null) {
        break missingId;
      }

      id = R.id.tv_osago;
      MaterialTextView tvOsago = ViewBindings.findChildViewById(rootView, id);
      if (tvOsago == null) {
        break missingId;
      }

      id = R.id.tv_tow_truck;
      MaterialTextView tvTowTruck = ViewBindings.findChildViewById(rootView, id);
      if (tvTowTruck == null) {
        break missingId;
      }

      // All nine views were found at this point. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ItemAppServicesActionsBinding((LinearLayout) rootView, btnKasko, btnOsago,
          btnTowTruck, ivKasko, ivOsago, ivTowTruck, tvKasko, tvOsago, tvTowTruck);
    }
    // Only reached via break. getResourceName turns the numeric id into its package-qualified name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
