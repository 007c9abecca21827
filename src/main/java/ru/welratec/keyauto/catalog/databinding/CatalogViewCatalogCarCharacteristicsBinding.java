/*
 * Binds the car-characteristics layout to final fields under a ConstraintLayout root: a barrier,
 * two material buttons, a progress bar and a list. inflate inflates the layout and passes the root
 * to bind, which checks the five children in order and builds the instance only when all exist.
 * Otherwise the first missing id is reported as a NullPointerException with its resource name.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.catalog.R;

public final class CatalogViewCatalogCarCharacteristicsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a layout helper rather than visible content, yet bind still
   * requires it, so deleting it from the layout makes binding fail.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton btnBook;

  @NonNull
  public final MaterialButton btnCall;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  private CatalogViewCatalogCarCharacteristicsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull MaterialButton btnBook, @NonNull MaterialButton btnCall,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnBook = btnBook;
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
  public static CatalogViewCatalogCarCharacteristicsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attachment, leaving
    // the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewCatalogCarCharacteristicsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so bind always receives the inflated root itself, whether
    // or not it was added to parent.
    View root = inflater.inflate(R.layout.catalog_view_catalog_car_characteristics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewCatalogCarCharacteristicsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported.
    int id;
    // Order matters for the message only: if btnBook and btnCall are both missing, the error names
    // btnBook because it is checked first.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnBook;
      MaterialButton btnBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBook == null) {
        break missingId;
      }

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

      return new CatalogViewCatalogCarCharacteristicsBinding((ConstraintLayout) rootView, barrier,
          btnBook, btnCall, clProgress, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
