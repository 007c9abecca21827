/*
 * Binds the item_car_tradein layout, whose root is a ConstraintLayout, to four AppCompatTextView
 * fields and one plain View. Inflation always goes through bind. bind searches the root's children
 * for each id in turn. It either returns a binding with every field filled or throws with the name
 * of the first id it could not find.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemCarTradeinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCarName;

  @NonNull
  public final AppCompatTextView tvDealer;

  @NonNull
  public final AppCompatTextView tvVisitDate;

  @NonNull
  public final AppCompatTextView tvVisitDateTitle;

  /**
   * Typed only as View, so the lookup accepts a view of any class under this id, and callers get
   * no widget-specific methods.
   */
  @NonNull
  public final View vDealerBg;

  private ItemCarTradeinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCarName, @NonNull AppCompatTextView tvDealer,
      @NonNull AppCompatTextView tvVisitDate, @NonNull AppCompatTextView tvVisitDateTitle,
      @NonNull View vDealerBg) {
    this.rootView = rootView;
    this.tvCarName = tvCarName;
    this.tvDealer = tvDealer;
    this.tvVisitDate = tvVisitDate;
    this.tvVisitDateTitle = tvVisitDateTitle;
    this.vDealerBg = vDealerBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarTradeinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent; use the three-argument form so
    // a parent's params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarTradeinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_car_tradein, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarTradeinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // A null result breaks past the return; for example, if tvVisitDate were missing, tvCarName
    // and tvDealer would already have been found and id would hold the tvVisitDate id.
    missingId: {
      id = R.id.tvCarName;
      AppCompatTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tvDealer;
      AppCompatTextView tvDealer = ViewBindings.findChildViewById(rootView, id);
      if (tvDealer == null) {
        break missingId;
      }

      id = R.id.tvVisitDate;
      AppCompatTextView tvVisitDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitDate == null) {
        break missingId;
      }

      id = R.id.tvVisitDateTitle;
      AppCompatTextView tvVisitDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitDateTitle == null) {
        break missingId;
      }

      id = R.id.vDealerBg;
      View vDealerBg = ViewBindings.findChildViewById(rootView, id);
      if (vDealerBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemCarTradeinBinding((ConstraintLayout) rootView, tvCarName, tvDealer,
          tvVisitDate, tvVisitDateTitle, vDealerBg);
    }
    // The missing view is reported as a NullPointerException whose message carries the resource
    // name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
