/*
 * Holds the views of the catalog_item_prepayment layout: a ConstraintLayout root with a DashedLine
 * named dashedLine and the AppCompatTextView fields note, tvPriceTitle and tvTotal. Inflation
 * passes the root to bind, which looks up the four children in that order. It builds the binding
 * through the private constructor only when all four are present.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.catalog.R;
import ru.welratec.keyauto.designsystem.views.DashedLine;

public final class CatalogItemPrepaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DashedLine dashedLine;

  @NonNull
  public final AppCompatTextView note;

  @NonNull
  public final AppCompatTextView tvPriceTitle;

  @NonNull
  public final AppCompatTextView tvTotal;

  private CatalogItemPrepaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DashedLine dashedLine, @NonNull AppCompatTextView note,
      @NonNull AppCompatTextView tvPriceTitle, @NonNull AppCompatTextView tvTotal) {
    this.rootView = rootView;
    this.dashedLine = dashedLine;
    this.note = note;
    this.tvPriceTitle = tvPriceTitle;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemPrepaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemPrepaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root because attachment is off. When attachToParent is true the
    // root is added to parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.catalog_item_prepayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemPrepaymentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.dashedLine;
      DashedLine dashedLine = ViewBindings.findChildViewById(rootView, id);
      if (dashedLine == null) {
        break missingId;
      }

      id = R.id.note;
      AppCompatTextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // The lookup id here is tv_price_title while the field is tvPriceTitle, so an error for this
      // view shows the id's underscore form.
      id = R.id.tv_price_title;
      AppCompatTextView tvPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException at this
      // cast.
      return new CatalogItemPrepaymentBinding((ConstraintLayout) rootView, dashedLine, note,
          tvPriceTitle, tvTotal);
    }
    // Checks stop at the first absent view: with note and tvTotal both absent, only note's
    // resource name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
