/*
 * Gives typed access to the widgets of the view_policy_detail layout: two delete controls of
 * different widget types, a renew button, a background view, a progress bar and a list. The
 * inflate overloads build the view tree and pass its root to bind; bind checks six IDs in a fixed
 * order and returns a holder whose fields are all non-null, or throws on the first ID that cannot
 * be found. Nothing is cached statically, so each call yields a new holder for the given root.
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

import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ViewPolicyDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonView btnDeletePolicy;

  /**
   * Typed as MaterialTextView rather than a button class, so callers treat it as a text view and
   * supply any click handling themselves.
   */
  @NonNull
  public final MaterialTextView btnDeletePolicy2;

  @NonNull
  public final PrimaryButtonView btnRenewPolicy;

  @NonNull
  public final View buttonsBackground;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  private ViewPolicyDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonView btnDeletePolicy, @NonNull MaterialTextView btnDeletePolicy2,
      @NonNull PrimaryButtonView btnRenewPolicy, @NonNull View buttonsBackground,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btnDeletePolicy = btnDeletePolicy;
    this.btnDeletePolicy2 = btnDeletePolicy2;
    this.btnRenewPolicy = btnRenewPolicy;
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
  public static ViewPolicyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent layout parameters; the caller decides where to add
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPolicyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the explicit addView, not by the inflater, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.view_policy_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPolicyDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnDeletePolicy;
      PrimaryButtonView btnDeletePolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePolicy == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching, which is what lets the code after the block
      // name exactly the view that failed.
      id = R.id.btnDeletePolicy2;
      MaterialTextView btnDeletePolicy2 = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePolicy2 == null) {
        break missingId;
      }

      id = R.id.btnRenewPolicy;
      PrimaryButtonView btnRenewPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewPolicy == null) {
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

      // All six references are non-null here, matching the NonNull fields; the root is cast, so a
      // root that is not a ConstraintLayout throws ClassCastException.
      return new ViewPolicyDetailBinding((ConstraintLayout) rootView, btnDeletePolicy,
          btnDeletePolicy2, btnRenewPolicy, buttonsBackground, clProgress, recycler);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message,
    // e.g. the recycler entry when only the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
