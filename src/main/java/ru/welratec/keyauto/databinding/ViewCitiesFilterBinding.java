/*
 * Holds references for the city filter layout: an actions background, apply and reset
 * MaterialButtons, a progress bar, a recycler, a search view and a sheetLine view under a
 * ConstraintLayout root. inflate builds the views and passes the root to bind, which resolves the
 * seven children in a fixed order and then calls the private constructor. A null lookup stops the
 * sequence, and a NullPointerException reports the id by its resource name, so callers never get a
 * holder with a missing field.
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

public final class ViewCitiesFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionsBackground;

  @NonNull
  public final MaterialButton apply;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialButton reset;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View sheetLine;

  private ViewCitiesFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionsBackground, @NonNull MaterialButton apply,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler,
      @NonNull MaterialButton reset, @NonNull SearchView searchView, @NonNull View sheetLine) {
    this.rootView = rootView;
    this.actionsBackground = actionsBackground;
    this.apply = apply;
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
  public static ViewCitiesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCitiesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attach is forced to false so the layout root is
    // what gets bound. addView below attaches it on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.view_cities_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCitiesFilterBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actions_background;
      View actionsBackground = ViewBindings.findChildViewById(rootView, id);
      if (actionsBackground == null) {
        break missingId;
      }

      id = R.id.apply;
      MaterialButton apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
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

      // Example: if reset is absent but searchView and sheet_line exist, id holds R.id.reset and
      // those two later ids are never looked up.
      id = R.id.reset;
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

      return new ViewCitiesFilterBinding((ConstraintLayout) rootView, actionsBackground, apply,
          clProgress, recycler, reset, searchView, sheetLine);
    }
    // getResourceName returns a package:type/entry name, so the message shows the id as it is
    // named in resources rather than as its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
