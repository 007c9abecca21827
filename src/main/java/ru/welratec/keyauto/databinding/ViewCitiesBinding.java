/*
 * Wraps the cities layout, giving typed access to an apply button, a background view, a progress
 * bar, a recycler, a search view and a sheetLine view under a ConstraintLayout root. inflate
 * creates the views and calls bind, which resolves all six children in a fixed order before
 * building the holder through its private constructor. The first lookup that returns null skips
 * the rest and throws a NullPointerException naming that id, so no partly filled holder is
 * returned.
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

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ViewCitiesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonView btnApply;

  @NonNull
  public final View buttonsBackground;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The field type is the androidx.appcompat SearchView, so the view under this id must be of that
   * class.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View sheetLine;

  private ViewCitiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonView btnApply, @NonNull View buttonsBackground,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler,
      @NonNull SearchView searchView, @NonNull View sheetLine) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.buttonsBackground = buttonsBackground;
    this.clProgress = clProgress;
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
  public static ViewCitiesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params. Attaching is done by addView
    // below on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_cities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCitiesBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnApply;
      PrimaryButtonView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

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

      // When all six lookups succeed, the constructor gets them in the order they were found, and
      // the cast requires the root to be a ConstraintLayout.
      return new ViewCitiesBinding((ConstraintLayout) rootView, btnApply, buttonsBackground,
          clProgress, recycler, searchView, sheetLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
