/*
 * Inflates or wraps the item_request_add_second_request_form layout, a FrameLayout root holding a
 * checkbox, three SelectFieldViews, a LinearLayout container and two AppCompatTextViews. It uses
 * the same cbRequest, city, date and dealership id constants as the first-request form, but
 * resolves them within its own layout. bind resolves the seven children in order inside one
 * labelled block and throws a NullPointerException naming the first missing id. A returned binding
 * therefore always has every field set.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class ItemRequestAddSecondRequestFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbRequest;

  @NonNull
  public final SelectFieldView city;

  @NonNull
  public final SelectFieldView date;

  @NonNull
  public final SelectFieldView dealership;

  /**
   * Exposed as a LinearLayout; the type is checked when bind assigns the lookup result, so another
   * widget class under this id fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  private ItemRequestAddSecondRequestFormBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatCheckBox cbRequest, @NonNull SelectFieldView city,
      @NonNull SelectFieldView date, @NonNull SelectFieldView dealership,
      @NonNull LinearLayout llOptions, @NonNull AppCompatTextView tv1,
      @NonNull AppCompatTextView tv2) {
    this.rootView = rootView;
    this.cbRequest = cbRequest;
    this.city = city;
    this.date = date;
    this.dealership = dealership;
    this.llOptions = llOptions;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequestAddSecondRequestFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with a null parent and no attaching, so the root
    // receives no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestAddSecondRequestFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root rather than the parent, which is
    // the view bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_request_add_second_request_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestAddSecondRequestFormBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the message. For example, with llOptions and tv2 absent, the first
    // four lookups succeed, the block breaks at llOptions, and that name is reported.
    missingId: {
      id = R.id.cbRequest;
      AppCompatCheckBox cbRequest = ViewBindings.findChildViewById(rootView, id);
      if (cbRequest == null) {
        break missingId;
      }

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

      id = R.id.llOptions;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      return new ItemRequestAddSecondRequestFormBinding((FrameLayout) rootView, cbRequest, city,
          date, dealership, llOptions, tv1, tv2);
    }
    // getResourceName maps the failed id back to its package:type/name text. id is never unset
    // here, because every path into this line assigns it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
