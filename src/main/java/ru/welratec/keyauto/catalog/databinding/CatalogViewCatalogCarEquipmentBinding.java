/*
 * Binds the car-equipment layout, a call button, a progress bar and a list, to final fields under
 * a ConstraintLayout root. inflate passes the inflated root to bind, which looks the three
 * children up in order and throws a NullPointerException naming the first absent one instead of
 * returning a partial binding.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.catalog.R;

public final class CatalogViewCatalogCarEquipmentBinding implements ViewBinding {
  /**
   * Private; getRoot returns this same ConstraintLayout that bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCall;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  private CatalogViewCatalogCarEquipmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCall, @NonNull ProgressBar clProgress,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.clProgress = clProgress;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewCatalogCarEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewCatalogCarEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used for layout params; adding to it is done separately by
    // addView, which needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.catalog_view_catalog_car_equipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewCatalogCarEquipmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported.
    int id;
    // If btnCall is found but clProgress is not, id equals R.id.clProgress on leaving the block
    // and recycler is never looked up.
    missingId: {
      id = R.id.btnCall;
      MaterialButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other type throws
      // ClassCastException.
      return new CatalogViewCatalogCarEquipmentBinding((ConstraintLayout) rootView, btnCall,
          clProgress, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
