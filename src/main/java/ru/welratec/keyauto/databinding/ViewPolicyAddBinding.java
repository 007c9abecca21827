/*
 * Wraps the view_policy_add layout in typed, final references to its add button, two half-width
 * buttons, a background view, a progress bar and a list. inflate creates the hierarchy and defers
 * to bind, which resolves six child IDs in order and constructs the holder only when all are
 * present; otherwise it throws with the name of the first missing ID. Callers can also use bind
 * directly on an already inflated ConstraintLayout root that contains these IDs.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.HalfButtonView;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ViewPolicyAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonView btnAddPolicy;

  @NonNull
  public final HalfButtonView btnAddToCalendar;

  @NonNull
  public final HalfButtonView btnRoute;

  /**
   * Plain View with no narrower type, so only generic View operations are available on it without
   * a cast.
   */
  @NonNull
  public final View buttonsBackground;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  private ViewPolicyAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonView btnAddPolicy, @NonNull HalfButtonView btnAddToCalendar,
      @NonNull HalfButtonView btnRoute, @NonNull View buttonsBackground,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btnAddPolicy = btnAddPolicy;
    this.btnAddToCalendar = btnAddToCalendar;
    this.btnRoute = btnRoute;
    this.buttonsBackground = buttonsBackground;
    this.clProgress = clProgress;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPolicyAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPolicyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-aware layout parameters;
    // the optional addView below then attaches it, and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_policy_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPolicyAddBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnAddPolicy;
      PrimaryButtonView btnAddPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPolicy == null) {
        break missingId;
      }

      // Snake-case resource IDs such as btn_add_to_calendar back camel-case locals and fields; the
      // exception reports the resource name, not the field name.
      id = R.id.btn_add_to_calendar;
      HalfButtonView btnAddToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCalendar == null) {
        break missingId;
      }

      id = R.id.btn_route;
      HalfButtonView btnRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRoute == null) {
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

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new ViewPolicyAddBinding((ConstraintLayout) rootView, btnAddPolicy, btnAddToCalendar,
          btnRoute, buttonsBackground, clProgress, recycler);
    }
    // Runs only after a break, e.g. if btn_route is missing, id is R.id.btn_route and the two
    // views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
