/*
 * Binds the view_car_brand layout, a ConstraintLayout holding two MaterialButtons, an appcompat
 * SearchView, a RecyclerView, a ProgressBar and two plain Views. inflate creates the layout and
 * forwards the root to bind, which resolves seven ids in a fixed order and builds the binding only
 * after every one of them is found. The first absent id ends the search and is reported through a
 * NullPointerException carrying its full resource name.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.R;

public final class ViewCarBrandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionsBackground;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialButton reset;

  /**
   * This is androidx.appcompat.widget.SearchView, so a layout that declares the framework
   * android.widget.SearchView under this id fails the typed assignment in bind.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View sheetLine;

  /**
   * Parameter order follows the field order, and bind passes its arguments in that same order, so
   * adding a view means updating both places.
   */
  private ViewCarBrandBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionsBackground, @NonNull MaterialButton btnApply,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler,
      @NonNull MaterialButton reset, @NonNull SearchView searchView, @NonNull View sheetLine) {
    this.rootView = rootView;
    this.actionsBackground = actionsBackground;
    this.btnApply = btnApply;
    this.clProgress = clProgress;
    this.recycler = recycler;
    this.reset = reset;
    this.searchView = searchView;
    this.sheetLine = sheetLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root is the top view of view_car_brand itself, because attachToRoot is false
    // even when a parent is given.
    View root = inflater.inflate(R.layout.view_car_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarBrandBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id so it can be reported.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: if reset and
      // sheet_line are both gone, reset is named.
      id = R.id.actions_background;
      View actionsBackground = ViewBindings.findChildViewById(rootView, id);
      if (actionsBackground == null) {
        break missingId;
      }

      id = R.id.btnApply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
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

      id = R.id.reset;
      // btnApply and reset share the MaterialButton type, so swapping their ids in the layout
      // would still bind without error.
      MaterialButton reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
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

      return new ViewCarBrandBinding((ConstraintLayout) rootView, actionsBackground, btnApply,
          clProgress, recycler, reset, searchView, sheetLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
