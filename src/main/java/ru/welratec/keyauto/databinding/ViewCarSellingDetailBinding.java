/*
 * Binds the car-selling detail layout: two buttons of different design-system types, a background
 * view, a progress bar and a recycler, all under a ConstraintLayout root. Both inflate overloads
 * hand the inflated root to bind. bind looks up five children by id in field order and constructs
 * the binding only if every one is found, otherwise throwing for the first missing id. bind can
 * also be called directly on a view inflated elsewhere.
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
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;
import ru.welratec.keyauto.designsystem.views.SecondaryButtonView;

public final class ViewCarSellingDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as SecondaryButtonView while btnChangeRequest is a PrimaryButtonView. If the layout
   * swaps the two classes, the assignments in bind throw ClassCastException.
   */
  @NonNull
  public final SecondaryButtonView btnCancel;

  @NonNull
  public final PrimaryButtonView btnChangeRequest;

  /**
   * A plain View, so any view class may sit under the buttons_background id.
   */
  @NonNull
  public final View buttonsBackground;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  private ViewCarSellingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryButtonView btnCancel, @NonNull PrimaryButtonView btnChangeRequest,
      @NonNull View buttonsBackground, @NonNull ProgressBar clProgress,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChangeRequest = btnChangeRequest;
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
  public static ViewCarSellingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarSellingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The view is attached by the addView below,
    // which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_car_selling_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarSellingDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Checks run btnCancel, btnChangeRequest, buttons_background, clProgress, recycler. A null
    // result at any step exits this block with id naming that step's view.
    missingId: {
      id = R.id.btnCancel;
      SecondaryButtonView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnChangeRequest;
      PrimaryButtonView btnChangeRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeRequest == null) {
        break missingId;
      }

      // The id uses an underscore while the field uses camel case. Only this line ties them
      // together.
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

      // The cast requires a ConstraintLayout root, and construction happens only after all five
      // lookups succeed.
      return new ViewCarSellingDetailBinding((ConstraintLayout) rootView, btnCancel,
          btnChangeRequest, buttonsBackground, clProgress, recycler);
    }
    // Resolves the id left by the failed lookup into its resource name for the thrown exception's
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
