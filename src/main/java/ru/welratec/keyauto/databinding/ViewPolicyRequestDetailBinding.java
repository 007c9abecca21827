/*
 * Binds the view_policy_request_detail layout into one object with typed fields for a cancel
 * button, a change-request button, a background view, a progress bar and a list. inflate builds
 * the layout, optionally attaches it, then hands the root to bind; bind resolves five IDs in a
 * fixed order and builds the holder only after all succeed. A missing ID ends the lookups at once
 * and surfaces as a NullPointerException carrying that resource's name.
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

public final class ViewPolicyRequestDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared with the secondary button class, unlike btnChangeRequest, so code using it works
   * through that class's own API.
   */
  @NonNull
  public final SecondaryButtonView btnCancel;

  @NonNull
  public final PrimaryButtonView btnChangeRequest;

  @NonNull
  public final View buttonsBackground;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  private ViewPolicyRequestDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewPolicyRequestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and its layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPolicyRequestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; attachment, if asked for, happens through addView so the
    // returned binding wraps the inflated root and not the parent.
    View root = inflater.inflate(R.layout.view_policy_request_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPolicyRequestDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      SecondaryButtonView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The order of lookups decides which ID is reported when several are missing, e.g. with both
      // buttons absent only btnCancel is named.
      id = R.id.btnChangeRequest;
      PrimaryButtonView btnChangeRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeRequest == null) {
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

      // Reached only when all five lookups returned non-null; the cast of the root can still throw
      // ClassCastException.
      return new ViewPolicyRequestDetailBinding((ConstraintLayout) rootView, btnCancel,
          btnChangeRequest, buttonsBackground, clProgress, recycler);
    }
    // id here is the ID from the failed lookup, because every step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
