/*
 * Binds the view_buyback_regnubmer layout: a BackgroundConstraintLayout root with a
 * PrimaryButtonView, a ProgressBar, a RegNumberInputFieldView and a MaterialTextView. inflate
 * creates the tree and hands it to bind. bind resolves the four children in the order btnNext,
 * clProgress, et_reg_number, tv_input_reg_number and returns a binding only if all of them are
 * present. The fields are final and set once in the private constructor, so a binding keeps
 * referring to the same view objects for its whole life.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;
import ru.welratec.keyauto.designsystem.views.RegNumberInputFieldView;

public final class ViewBuybackRegnubmerBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonView btnNext;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RegNumberInputFieldView etRegNumber;

  @NonNull
  public final MaterialTextView tvInputRegNumber;

  private ViewBuybackRegnubmerBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull PrimaryButtonView btnNext, @NonNull ProgressBar clProgress,
      @NonNull RegNumberInputFieldView etRegNumber, @NonNull MaterialTextView tvInputRegNumber) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.clProgress = clProgress;
    this.etRegNumber = etRegNumber;
    this.tvInputRegNumber = tvInputRegNumber;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBuybackRegnubmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBuybackRegnubmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_buyback_regnubmer, parent, false);
    // Attaching requires a non-null parent; with parent null and attachToParent true, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBuybackRegnubmerBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btnNext;
      // findChildViewById searches below rootView and returns null when no view carries the id; a
      // view that has the id but another type fails this assignment with ClassCastException
      // instead of reaching the null check.
      PrimaryButtonView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.et_reg_number;
      RegNumberInputFieldView etRegNumber = ViewBindings.findChildViewById(rootView, id);
      if (etRegNumber == null) {
        break missingId;
      }

      id = R.id.tv_input_reg_number;
      MaterialTextView tvInputRegNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvInputRegNumber == null) {
        break missingId;
      }

      return new ViewBuybackRegnubmerBinding((BackgroundConstraintLayout) rootView, btnNext,
          clProgress, etRegNumber, tvInputRegNumber);
    }
    // getResourceName gives the full package:type/entry form, so a missing et_reg_number produces
    // a message ending in id/et_reg_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
