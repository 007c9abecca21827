/*
 * Wraps the confirm/deny dialog layout with an icon: a guideline, an ImageView, confirm, deny and
 * message texts, and a divider under a LinearLayout root. inflate builds the view tree and hands
 * its root to bind. bind resolves the six children by id in a fixed order. Once all six are
 * present it creates the holder, whose final public fields let callers set the icon, the texts and
 * the click handlers. A missing id instead ends in a NullPointerException naming that id.
 */
package ru.welratec.keyauto.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.designsystem.R;

public final class DialogOkCancelWithImageBinding implements ViewBinding {
  /**
   * Kept as LinearLayout because bind casts the root to that type before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvDeny;

  @NonNull
  public final AppCompatTextView tvMsg;

  @NonNull
  public final View vDivider;

  /**
   * Private so that an instance can only come from bind, after all six lookups have succeeded.
   */
  private DialogOkCancelWithImageBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivIcon,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvDeny,
      @NonNull AppCompatTextView tvMsg, @NonNull View vDivider) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivIcon = ivIcon;
    this.tvConfirm = tvConfirm;
    this.tvDeny = tvDeny;
    this.tvMsg = tvMsg;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOkCancelWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the result is unattached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOkCancelWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here in every case, and attachToParent only controls the addView call below.
    // With a null parent, passing true throws at addView.
    View root = inflater.inflate(R.layout.dialog_ok_cancel_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOkCancelWithImageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checks the guideline first. If it and ivIcon are both missing, only the guideline's id is
      // reported.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      // The lookup result is cast to ImageView at this assignment, so a differently typed view
      // with this id throws ClassCastException.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDeny;
      AppCompatTextView tvDeny = ViewBindings.findChildViewById(rootView, id);
      if (tvDeny == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      AppCompatTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root cast to LinearLayout fails with ClassCastException if the layout's top view has
      // another type.
      return new DialogOkCancelWithImageBinding((LinearLayout) rootView, guideline, ivIcon,
          tvConfirm, tvDeny, tvMsg, vDivider);
    }
    // The id variable still holds the failed lookup, so the message names that view by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
