/*
 * Binds the car-model filter layout to typed, final fields: a toolbar, a search view, a list, a
 * swipe-refresh layout, a frame layout and buttons. Either inflate overload inflates the layout
 * and passes the root to bind. bind looks up each required child by id in a fixed order and builds
 * the instance through the private constructor once all ten are present. A missing child stops the
 * search and is reported as a NullPointerException carrying that id's resource name, so callers
 * get either a complete binding or an exception.
 */
package ru.welratec.keyauto.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.catalog.R;

public final class CatalogViewCarModelFilterBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as ConstraintLayout, the same object bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain button field here, not a nested layout binding; bind requires it as the first child to
   * be found.
   */
  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final ImageView ivToolbarLeftBtn;

  @NonNull
  public final AppCompatButton ivToolbarRightBtnClear;

  /**
   * A FrameLayout that bind requires like every other field; removing it from the layout makes
   * bind throw.
   */
  @NonNull
  public final FrameLayout llEmptyDataset;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  private CatalogViewCarModelFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull ImageView ivToolbarLeftBtn,
      @NonNull AppCompatButton ivToolbarRightBtnClear, @NonNull FrameLayout llEmptyDataset,
      @NonNull RecyclerView recycler, @NonNull RelativeLayout rlSearch,
      @NonNull SearchView searchView, @NonNull SwipeRefreshLayout swipe,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.ivToolbarLeftBtn = ivToolbarLeftBtn;
    this.ivToolbarRightBtnClear = ivToolbarRightBtnClear;
    this.llEmptyDataset = llEmptyDataset;
    this.recycler = recycler;
    this.rlSearch = rlSearch;
    this.searchView = searchView;
    this.swipe = swipe;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogViewCarModelFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogViewCarModelFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater uses the parent only for layout params; the
    // optional attach happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.catalog_view_car_model_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogViewCarModelFilterBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported.
    int id;
    // Checks run in field order and the first null ends them: with btnApply present but
    // llEmptyDataset absent, id is R.id.llEmptyDataset on exit and recycler onward are skipped.
    missingId: {
      id = R.id.btnApply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.ivToolbarLeftBtn;
      ImageView ivToolbarLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarLeftBtn == null) {
        break missingId;
      }

      id = R.id.ivToolbarRightBtnClear;
      AppCompatButton ivToolbarRightBtnClear = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarRightBtnClear == null) {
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

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Runs once all ten lookups succeed; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new CatalogViewCarModelFilterBinding((ConstraintLayout) rootView, btnApply,
          ivToolbarLeftBtn, ivToolbarRightBtnClear, llEmptyDataset, recycler, rlSearch, searchView,
          swipe, toolbar, tvToolbarTitle);
    }
    // id names the child that failed; getResourceName gives its full package:type/name, so the
    // message reads Missing required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
