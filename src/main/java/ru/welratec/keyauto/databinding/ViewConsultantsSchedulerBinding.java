/*
 * Gives typed, non-null access to the root and eight child views of the view_consultants_scheduler
 * layout. Either inflate overload inflates the layout, optionally adds it to a parent, and hands
 * the root to bind. bind resolves each child by id in a fixed order and calls the private
 * constructor only after every lookup succeeds, so a returned binding never holds a null field.
 * The binding keeps no other state.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ViewConsultantsSchedulerBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ImageView btnRight;

  @NonNull
  public final PrimaryButtonView btnSelectTime;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final ConstraintLayout clWeek;

  @NonNull
  public final RecyclerView recyclerSlots;

  @NonNull
  public final RecyclerView recyclerWeeks;

  @NonNull
  public final AppCompatTextView tvMonthName;

  private ViewConsultantsSchedulerBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull ImageView btnLeft, @NonNull ImageView btnRight,
      @NonNull PrimaryButtonView btnSelectTime, @NonNull ProgressBar clProgress,
      @NonNull ConstraintLayout clWeek, @NonNull RecyclerView recyclerSlots,
      @NonNull RecyclerView recyclerWeeks, @NonNull AppCompatTextView tvMonthName) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnSelectTime = btnSelectTime;
    this.clProgress = clProgress;
    this.clWeek = clWeek;
    this.recyclerSlots = recyclerSlots;
    this.recyclerWeeks = recyclerWeeks;
    this.tvMonthName = tvMonthName;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConsultantsSchedulerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConsultantsSchedulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout itself. A non-null parent still supplies
    // layout params for it.
    View root = inflater.inflate(R.layout.view_consultants_scheduler, parent, false);
    // A true flag requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConsultantsSchedulerBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    // The eight lookups run in field order, and the first one that comes back null ends the block.
    // Because id is reassigned before each lookup, it always names the view that was missing.
    missingId: {
      id = R.id.btnLeft;
      ImageView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      ImageView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btnSelectTime;
      // findChildViewById is generic, so a view of another class under this id fails with
      // ClassCastException on assignment, not with the missing-view error.
      PrimaryButtonView btnSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTime == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.clWeek;
      ConstraintLayout clWeek = ViewBindings.findChildViewById(rootView, id);
      if (clWeek == null) {
        break missingId;
      }

      id = R.id.recyclerSlots;
      RecyclerView recyclerSlots = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSlots == null) {
        break missingId;
      }

      id = R.id.recyclerWeeks;
      RecyclerView recyclerWeeks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerWeeks == null) {
        break missingId;
      }

      id = R.id.tvMonthName;
      AppCompatTextView tvMonthName = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthName == null) {
        break missingId;
      }

      // The cast requires the root to be a BackgroundConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ViewConsultantsSchedulerBinding((BackgroundConstraintLayout) rootView, btnLeft,
          btnRight, btnSelectTime, clProgress, clWeek, recyclerSlots, recyclerWeeks, tvMonthName);
    }
    // The message uses the full resource name of the id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
