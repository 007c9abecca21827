/*
 * Binds the car-price layout to final fields under a BackgroundConstraintLayout root: a barrier,
 * three material buttons, a group, a progress bar, a list and a plain view. Both inflate overloads
 * hand the inflated root to bind, which finds the eight children by id in declaration order and
 * calls the private constructor once all are present. The first missing child is reported as a
 * NullPointerException carrying its resource name, so no binding is built with a null field.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.catalog.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;

public final class CatalogViewCatalogCarPriceBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton btnCall;

  @NonNull
  public final MaterialButton btnCall2;

  @NonNull
  public final MaterialButton btnRequest;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references; hiding it
   * hides those views together instead of toggling each one.
   */
  @NonNull
  public final Group btnRequestGroup;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Typed as plain View, so callers get only View methods through it.
   */
  @NonNull
  public final View view;

  private CatalogViewCatalogCarPriceBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull MaterialButton btnCall, @NonNull MaterialButton btnCall2,
      @NonNull MaterialButton btnRequest, @NonNull Group btnRequestGroup,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler, @NonNull View view) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnCall = btnCall;
    this.btnCall2 = btnCall2;
    this.btnRequest = btnRequest;
    this.btnRequestGroup = btnRequestGroup;
    this.clProgress = clProgress;
    this.recycler = recycler;
    this.view = view;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewCatalogCarPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewCatalogCarPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false in the inflater call so bind receives the inflated root rather than
    // the parent; addView attaches it when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.catalog_view_catalog_car_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewCatalogCarPriceBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported.
    int id;
    // Lookups stop at the first miss: if btnRequest is absent after barrier, btnCall and btnCall2
    // were found, id ends as R.id.btnRequest and the last four views are skipped.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnCall;
      MaterialButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnCall2;
      MaterialButton btnCall2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCall2 == null) {
        break missingId;
      }

      id = R.id.btnRequest;
      MaterialButton btnRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRequest == null) {
        break missingId;
      }

      id = R.id.btnRequestGroup;
      Group btnRequestGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestGroup == null) {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root must be a BackgroundConstraintLayout
      // or the cast throws ClassCastException.
      return new CatalogViewCatalogCarPriceBinding((BackgroundConstraintLayout) rootView, barrier,
          btnCall, btnCall2, btnRequest, btnRequestGroup, clProgress, recycler, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
