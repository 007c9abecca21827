/*
 * Maps the view_welcome_tour_container layout onto two typed fields, a ScrollingPagerIndicator and
 * a ViewPager2, under a ConstraintLayout root. The inflate overloads create the tree and pass it
 * to bind. bind finds both children in order and throws a NullPointerException naming the first
 * missing one. It only locates the views; it does not connect the indicator to the pager.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.welratec.keyauto.R;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ViewWelcomeTourContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final ViewPager2 welcomeTourPager;

  /**
   * Private, so instances come only from bind with both views already found.
   */
  private ViewWelcomeTourContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollingPagerIndicator indicator, @NonNull ViewPager2 welcomeTourPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.welcomeTourPager = welcomeTourPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWelcomeTourContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWelcomeTourContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; addView attaches, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_welcome_tour_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWelcomeTourContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If indicator is found but welcomeTourPager is not, id holds R.id.welcomeTourPager when the
    // block exits, and the exception names that view.
    missingId: {
      id = R.id.indicator;
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.welcomeTourPager;
      ViewPager2 welcomeTourPager = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTourPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewWelcomeTourContainerBinding((ConstraintLayout) rootView, indicator,
          welcomeTourPager);
    }
    // Converts the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
