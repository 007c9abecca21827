/*
 * Gives typed access to the recycler, service button and swipe-refresh view of the car-info
 * layout. The inflate overloads create the layout and pass its root to bind. bind finds the three
 * children by id in order and throws an exception naming the first one that is absent. bind can
 * also be used alone for a view inflated elsewhere. The root here is typed as
 * BackgroundConstraintLayout, and getRoot returns that type.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ViewCarInfoBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final PrimaryButtonView serviceBtn;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private ViewCarInfoBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull RecyclerView recycler, @NonNull PrimaryButtonView serviceBtn,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.serviceBtn = serviceBtn;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below. When attachToParent is true, a null parent
    // fails at that call.
    View root = inflater.inflate(R.layout.view_car_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A null lookup breaks out of this block with id set to the id that failed. The recycler is
    // checked first, then serviceBtn, then swipe, so only the first missing one is reported.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.serviceBtn;
      PrimaryButtonView serviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (serviceBtn == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a BackgroundConstraintLayout. Any other root
      // type throws a ClassCastException here.
      return new ViewCarInfoBinding((BackgroundConstraintLayout) rootView, recycler, serviceBtn,
          swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
