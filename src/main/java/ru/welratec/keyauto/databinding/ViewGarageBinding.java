/*
 * Holds typed references to the view_garage layout: a BackgroundConstraintLayout root with an
 * included banner exposed as its own BannerBinding, a create-request button, a progress bar, a
 * list and a swipe-refresh container. inflate builds the layout and passes the root to bind. bind
 * looks up the banner first, wraps it, then resolves the other four views, throwing with the first
 * missing id's name. The returned binding therefore has every field set.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ViewGarageBinding implements ViewBinding {
  /**
   * Typed as BackgroundConstraintLayout, and getRoot returns that type too, so callers can use its
   * own members without a cast.
   */
  @NonNull
  private final BackgroundConstraintLayout rootView;

  /**
   * A nested binding for the included banner, giving access to its children.
   */
  @NonNull
  public final BannerBinding bannerLayout;

  @NonNull
  public final PrimaryButtonView btnCreateRequest;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * Private; only bind builds instances, after all five lookups pass.
   */
  private ViewGarageBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull BannerBinding bannerLayout, @NonNull PrimaryButtonView btnCreateRequest,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.btnCreateRequest = btnCreateRequest;
    this.clProgress = clProgress;
    this.recycler = recycler;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root detached and without container layout params.
   */
  @NonNull
  public static ViewGarageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGarageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while returning
    // the layout root.
    View root = inflater.inflate(R.layout.view_garage, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGarageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks to the throw after this block, with id still set to that lookup's id.
    missingId: {
      id = R.id.bannerLayout;
      View bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }
      // The banner is wrapped as soon as it is found, before the remaining lookups, so this bind
      // call runs even when a later view turns out to be absent.
      BannerBinding binding_bannerLayout = BannerBinding.bind(bannerLayout);

      id = R.id.btnCreateRequest;
      PrimaryButtonView btnCreateRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRequest == null) {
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

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // The root must be a BackgroundConstraintLayout, or this cast throws ClassCastException.
      return new ViewGarageBinding((BackgroundConstraintLayout) rootView, binding_bannerLayout,
          btnCreateRequest, clProgress, recycler, swipe);
    }
    // If only swipe is absent, for example, id is R.id.swipe and its full package:type/entry name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
