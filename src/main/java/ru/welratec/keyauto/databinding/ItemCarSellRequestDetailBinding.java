/*
 * Binds the item_car_sell_request_detail layout, a ConstraintLayout root holding three
 * SelectFieldView widgets (city, date, dealership), a plain View div1 and two text views,
 * tvCarName and tvCarNameTitle. Inflating through either overload ends in bind. bind looks up all
 * six views by id and builds the binding, or throws NullPointerException naming the first id it
 * could not find.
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
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class ItemCarSellRequestDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * SelectFieldView comes from the app's design-system package. bind requires the views found
   * under city, date and dealership to be instances of it, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final SelectFieldView city;

  @NonNull
  public final SelectFieldView date;

  @NonNull
  public final SelectFieldView dealership;

  @NonNull
  public final View div1;

  @NonNull
  public final AppCompatTextView tvCarName;

  @NonNull
  public final AppCompatTextView tvCarNameTitle;

  private ItemCarSellRequestDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectFieldView city, @NonNull SelectFieldView date,
      @NonNull SelectFieldView dealership, @NonNull View div1,
      @NonNull AppCompatTextView tvCarName, @NonNull AppCompatTextView tvCarNameTitle) {
    this.rootView = rootView;
    this.city = city;
    this.date = date;
    this.dealership = dealership;
    this.div1 = div1;
    this.tvCarName = tvCarName;
    this.tvCarNameTitle = tvCarNameTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarSellRequestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarSellRequestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. When attachToParent is true, parent must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.item_car_sell_request_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarSellRequestDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run city, date, dealership, div1, tvCarName, tvCarNameTitle. If both date and div1
    // are missing, only date is reported, since the block exits at the first null.
    missingId: {
      id = R.id.city;
      SelectFieldView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.date;
      SelectFieldView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dealership;
      SelectFieldView dealership = ViewBindings.findChildViewById(rootView, id);
      if (dealership == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.tvCarName;
      AppCompatTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tvCarNameTitle;
      AppCompatTextView tvCarNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNameTitle == null) {
        break missingId;
      }

      // Only reached with all six views non-null; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemCarSellRequestDetailBinding((ConstraintLayout) rootView, city, date, dealership,
          div1, tvCarName, tvCarNameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
