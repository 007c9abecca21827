/*
 * Binds the views of the car-info-actions layout to typed final fields, so callers reach them
 * without doing their own lookups. Either inflate overload creates the layout and hands its root
 * to bind. bind resolves each child by id in a fixed order and then builds the instance. bind can
 * also be called directly on a view that was inflated elsewhere. All fields are set once in the
 * private constructor, so one instance stays tied to one inflated view tree.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.InputFieldView;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ViewCarInfoActionsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot. bind casts the given view to
   * ConstraintLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonView btnDeleteCar;

  @NonNull
  public final InputFieldView edComment;

  @NonNull
  public final LinearLayout llRadioContainer;

  @NonNull
  public final AppCompatRadioButton rbCarSold;

  @NonNull
  public final AppCompatRadioButton rbComment;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ViewCarInfoActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonView btnDeleteCar, @NonNull InputFieldView edComment,
      @NonNull LinearLayout llRadioContainer, @NonNull AppCompatRadioButton rbCarSold,
      @NonNull AppCompatRadioButton rbComment, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnDeleteCar = btnDeleteCar;
    this.edComment = edComment;
    this.llRadioContainer = llRadioContainer;
    this.rbCarSold = rbCarSold;
    this.rbComment = rbComment;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarInfoActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarInfoActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout parameters can be generated from it, but attaching is always
    // false here. Attaching is done by addView below, so when attachToParent is true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.view_car_info_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarInfoActionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup that returns null breaks out of this labeled block with id still holding the id
    // that failed. The code after the block therefore knows which view was missing without another
    // variable.
    missingId: {
      id = R.id.btnDeleteCar;
      PrimaryButtonView btnDeleteCar = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCar == null) {
        break missingId;
      }

      id = R.id.edComment;
      InputFieldView edComment = ViewBindings.findChildViewById(rootView, id);
      if (edComment == null) {
        break missingId;
      }

      id = R.id.llRadioContainer;
      LinearLayout llRadioContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRadioContainer == null) {
        break missingId;
      }

      id = R.id.rbCarSold;
      AppCompatRadioButton rbCarSold = ViewBindings.findChildViewById(rootView, id);
      if (rbCarSold == null) {
        break missingId;
      }

      id = R.id.rbComment;
      AppCompatRadioButton rbComment = ViewBindings.findChildViewById(rootView, id);
      if (rbComment == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewCarInfoActionsBinding((ConstraintLayout) rootView, btnDeleteCar, edComment,
          llRadioContainer, rbCarSold, rbComment, tvTitle);
    }
    // Turns the failing numeric id into its resource name, so the exception message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
