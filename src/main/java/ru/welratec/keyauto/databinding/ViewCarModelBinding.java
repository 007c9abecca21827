/*
 * Exposes the views of the car-model layout as typed fields, for a screen with a search box, a
 * list, a progress indicator, an empty-state container and an apply button. Both inflate paths end
 * in bind. bind resolves seven children by id in field order, then either passes all of them to
 * the private constructor or throws for the first one missing. Two ids are written with
 * underscores while their fields are camel case. Renaming one of them in the layout means changing
 * the matching R.id reference in bind, not just the field.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ViewCarModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonView btnApply;

  /**
   * Declared as a plain View, so any view class placed under the buttons_background id is
   * accepted.
   */
  @NonNull
  public final View buttonsBackground;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final FrameLayout llEmptyDataset;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SearchView searchView;

  /**
   * Also a plain View, bound from the sheet_line id. Its type puts no constraint on what the
   * layout uses there.
   */
  @NonNull
  public final View sheetLine;

  private ViewCarModelBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonView btnApply, @NonNull View buttonsBackground,
      @NonNull ProgressBar clProgress, @NonNull FrameLayout llEmptyDataset,
      @NonNull RecyclerView recycler, @NonNull SearchView searchView, @NonNull View sheetLine) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.buttonsBackground = buttonsBackground;
    this.clProgress = clProgress;
    this.llEmptyDataset = llEmptyDataset;
    this.recycler = recycler;
    this.searchView = searchView;
    this.sheetLine = sheetLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. The view is added to it by
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_car_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarModelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup that finds nothing breaks out of this labeled block. The checks run in the order
    // btnApply, buttons_background, clProgress, llEmptyDataset, recycler, searchView, sheet_line.
    // For example, if both llEmptyDataset and sheet_line are absent, only llEmptyDataset is
    // reported.
    missingId: {
      id = R.id.btnApply;
      PrimaryButtonView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      // The id uses an underscore while the field is camel case. The two names are linked only by
      // this line.
      id = R.id.buttons_background;
      View buttonsBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBackground == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.llEmptyDataset;
      FrameLayout llEmptyDataset = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyDataset == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sheet_line;
      View sheetLine = ViewBindings.findChildViewById(rootView, id);
      if (sheetLine == null) {
        break missingId;
      }

      return new ViewCarModelBinding((ConstraintLayout) rootView, btnApply, buttonsBackground,
          clProgress, llEmptyDataset, recycler, searchView, sheetLine);
    }
    // Converts the last id tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
