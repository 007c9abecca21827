/*
 * Binds view_buyback, whose root is a BackgroundConstraintLayout holding a barrier, a
 * PrimaryButtonView, a plain View, a progress bar, a nested scroll view, a RecyclerView and two
 * text views. The inflate overloads build the tree and delegate to bind. bind checks eight ids in
 * a fixed order and constructs the binding only if each one resolves; otherwise it throws a
 * NullPointerException naming the first missing id. getRoot returns the BackgroundConstraintLayout
 * type itself, so callers reach its own methods without casting.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ViewBuybackBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  /**
   * A ConstraintLayout helper used for positioning, yet still required: bind fails if the layout
   * lacks it.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final PrimaryButtonView btnNext;

  /**
   * Typed as plain View, so only View methods are available on it. The layout id
   * buttons_background maps to this field.
   */
  @NonNull
  public final View buttonsBackground;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialTextView tvAnotherCar;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Only bind calls this, after all eight views have been found non-null.
   */
  private ViewBuybackBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull PrimaryButtonView btnNext,
      @NonNull View buttonsBackground, @NonNull ProgressBar clProgress,
      @NonNull NestedScrollView nestedScroll, @NonNull RecyclerView recycler,
      @NonNull MaterialTextView tvAnotherCar, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnNext = btnNext;
    this.buttonsBackground = buttonsBackground;
    this.clProgress = clProgress;
    this.nestedScroll = nestedScroll;
    this.recycler = recycler;
    this.tvAnotherCar = tvAnotherCar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBuybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBuybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so layout params come from the parent, then adds the root only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_buyback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBuybackBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order runs barrier, btnNext, buttonsBackground, clProgress, nestedScroll,
    // recycler, tvAnotherCar, tvTitle. With nestedScroll and tvTitle both absent, id stops at
    // R.id.nestedScroll and that name is reported.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnNext;
      PrimaryButtonView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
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

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tvAnotherCar;
      MaterialTextView tvAnotherCar = ViewBindings.findChildViewById(rootView, id);
      if (tvAnotherCar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a BackgroundConstraintLayout; a plain ConstraintLayout
      // root would throw ClassCastException.
      return new ViewBuybackBinding((BackgroundConstraintLayout) rootView, barrier, btnNext,
          buttonsBackground, clProgress, nestedScroll, recycler, tvAnotherCar, tvTitle);
    }
    // Converts the failing id to its package:id/name string so the message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
