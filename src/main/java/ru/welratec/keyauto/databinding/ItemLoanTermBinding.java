/*
 * Binds the item_loan_term layout, whose ConstraintLayout root holds ten MaterialTextViews for
 * terms of one to ten years, each kept in a final field. The inflate overloads create the layout
 * and hand its root to bind. bind looks up all ten views one after another and builds the binding
 * only when every lookup succeeds. If any lookup fails, it throws a NullPointerException carrying
 * the resource name of the first id that was missing.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;

public final class ItemLoanTermBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialTextView eightYears;

  public final MaterialTextView fiveYears;

  public final MaterialTextView fourYears;

  public final MaterialTextView nineYears;

  public final MaterialTextView oneYear;

  public final MaterialTextView sevenYears;

  public final MaterialTextView sixYears;

  public final MaterialTextView tenYears;

  /**
   * Holds the view with id thirdYears, which bind looks up between tenYears and twoYears.
   */
  public final MaterialTextView thirdYears;

  public final MaterialTextView twoYears;

  /**
   * The parameters follow the alphabetical order of the id names, not the number of years, so a
   * caller passing views by position must match this order.
   */
  private ItemLoanTermBinding(ConstraintLayout rootView, MaterialTextView eightYears,
      MaterialTextView fiveYears, MaterialTextView fourYears, MaterialTextView nineYears,
      MaterialTextView oneYear, MaterialTextView sevenYears, MaterialTextView sixYears,
      MaterialTextView tenYears, MaterialTextView thirdYears, MaterialTextView twoYears) {
    this.rootView = rootView;
    this.eightYears = eightYears;
    this.fiveYears = fiveYears;
    this.fourYears = fourYears;
    this.nineYears = nineYears;
    this.oneYear = oneYear;
    this.sevenYears = sevenYears;
    this.sixYears = sixYears;
    this.tenYears = tenYears;
    this.thirdYears = thirdYears;
    this.twoYears = twoYears;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout parameters from a
   * container.
   */
  public static ItemLoanTermBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemLoanTermBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the ConstraintLayout root itself; adding it by
    // hand keeps that. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_loan_term, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemLoanTermBinding bind(View rootView) {
    int id;
    // All ten lookups share one labeled block. Each check breaks to the error path with id still
    // set to the view just searched for. Example: if both oneYear and twoYears are absent, the
    // oneYear check runs first and breaks, so only oneYear is named in the exception.
    missingId: {
      // The lookups run in alphabetical order of the id names (eight, five, four, nine, one,
      // seven, six, ten, third, two), and that order decides which missing id is reported.
      id = R.id.eightYears;
      MaterialTextView eightYears = ViewBindings.findChildViewById(rootView, id);
      if (eightYears == null) {
        break missingId;
      }

      id = R.id.fiveYears;
      MaterialTextView fiveYears = ViewBindings.findChildViewById(rootView, id);
      if (fiveYears == null) {
        break missingId;
      }

      id = R.id.fourYears;
      MaterialTextView fourYears = ViewBindings.findChildViewById(rootView, id);
      if (fourYears == null) {
        break missingId;
      }

      id = R.id.nineYears;
      MaterialTextView nineYears = ViewBindings.findChildViewById(rootView, id);
      if (nineYears == null) {
        break missingId;
      }

      id = R.id.oneYear;
      MaterialTextView oneYear = ViewBindings.findChildViewById(rootView, id);
      if (oneYear == null) {
        break missingId;
      }

      id = R.id.sevenYears;
      MaterialTextView sevenYears = ViewBindings.findChildViewById(rootView, id);
      if (sevenYears == null) {
        break missingId;
      }

      id = R.id.sixYears;
      MaterialTextView sixYears = ViewBindings.findChildViewById(rootView, id);
      if (sixYears == null) {
        break missingId;
      }

      id = R.id.tenYears;
      MaterialTextView tenYears = ViewBindings.findChildViewById(rootView, id);
      if (tenYears == null) {
        break missingId;
      }

      id = R.id.thirdYears;
      MaterialTextView thirdYears = ViewBindings.findChildViewById(rootView, id);
      if (thirdYears == null) {
        break missingId;
      }

      id = R.id.twoYears;
      MaterialTextView twoYears = ViewBindings.findChildViewById(rootView, id);
      if (twoYears == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null views. The cast requires the layout's
      // root to be a ConstraintLayout.
      return new ItemLoanTermBinding((ConstraintLayout) rootView, eightYears, fiveYears, fourYears,
          nineYears, oneYear, sevenYears, sixYears, tenYears, thirdYears, twoYears);
    }
    // The numeric id from the failed check is turned into its resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
