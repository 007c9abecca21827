/*
 * Gives typed access to the nine child views of the item_car_info_visit_history layout and to its
 * ConstraintLayout root. Both inflate overloads inflate that layout and hand the root to bind, and
 * bind may also be called on a root inflated elsewhere. bind looks the views up by id in a fixed
 * order and builds the object only when all are found; otherwise it throws NullPointerException
 * naming the missing id.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemCarInfoVisitHistoryBinding implements ViewBinding {
  /**
   * bind casts the passed root to ConstraintLayout, so a root of another type fails with
   * ClassCastException before any binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView carLogo;

  @NonNull
  public final AppCompatTextView carNumber;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final AppCompatTextView regionNumber;

  @NonNull
  public final AppCompatTextView tvCarName;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvVisitDate;

  @NonNull
  public final AppCompatTextView tvVisitReason;

  private ItemCarInfoVisitHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ImageView carLogo, @NonNull AppCompatTextView carNumber, @NonNull ImageView ivArrow,
      @NonNull AppCompatTextView regionNumber, @NonNull AppCompatTextView tvCarName,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvVisitDate,
      @NonNull AppCompatTextView tvVisitReason) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.carLogo = carLogo;
    this.carNumber = carNumber;
    this.ivArrow = ivArrow;
    this.regionNumber = regionNumber;
    this.tvCarName = tvCarName;
    this.tvTitle = tvTitle;
    this.tvVisitDate = tvVisitDate;
    this.tvVisitReason = tvVisitReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarInfoVisitHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent, which took no layout params from one; the caller must add it
    // to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarInfoVisitHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so parent only supplies layout
    // params here. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_car_info_visit_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarInfoVisitHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the first view not found, and later
    // views are never looked up. If carNumber is missing, bgView and carLogo succeed and the block
    // exits with id equal to R.id.carNumber.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.carLogo;
      // Each lookup result is assigned to its declared type, so a view of another class under that
      // id throws ClassCastException.
      ImageView carLogo = ViewBindings.findChildViewById(rootView, id);
      if (carLogo == null) {
        break missingId;
      }

      id = R.id.carNumber;
      AppCompatTextView carNumber = ViewBindings.findChildViewById(rootView, id);
      if (carNumber == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.regionNumber;
      AppCompatTextView regionNumber = ViewBindings.findChildViewById(rootView, id);
      if (regionNumber == null) {
        break missingId;
      }

      id = R.id.tvCarName;
      AppCompatTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVisitDate;
      AppCompatTextView tvVisitDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitDate == null) {
        break missingId;
      }

      id = R.id.tvVisitReason;
      AppCompatTextView tvVisitReason = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitReason == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views, so no field of the binding is null.
      return new ItemCarInfoVisitHistoryBinding((ConstraintLayout) rootView, bgView, carLogo,
          carNumber, ivArrow, regionNumber, tvCarName, tvTitle, tvVisitDate, tvVisitReason);
    }
    // getResourceName gives a full name, for example "ru.welratec.keyauto:id/tvTitle" when tvTitle
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
