/*
 * Maps the view_visit_reason_revocable_company layout onto typed fields: two MaterialButtons, a
 * plain background view and a list, under a BackgroundConstraintLayout root. The inflate overloads
 * create the tree and hand it to bind. bind resolves the four children in a fixed order and
 * returns a binding only when every one exists. Otherwise it throws a NullPointerException that
 * names the first missing resource.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;

public final class ViewVisitReasonRevocableCompanyBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddToRequest;

  @NonNull
  public final MaterialButton btnReject;

  /**
   * Plain View type; only its presence and id are needed for the lookup.
   */
  @NonNull
  public final View buttonsBackground;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Private, so bind is the only way to build an instance; every final field is set once here.
   */
  private ViewVisitReasonRevocableCompanyBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull MaterialButton btnAddToRequest, @NonNull MaterialButton btnReject,
      @NonNull View buttonsBackground, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btnAddToRequest = btnAddToRequest;
    this.btnReject = btnReject;
    this.buttonsBackground = buttonsBackground;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVisitReasonRevocableCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVisitReasonRevocableCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done by addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_visit_reason_revocable_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVisitReasonRevocableCompanyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order btnAddToRequest, btnReject, buttons_background, recycler; if
    // btnReject is missing, id holds R.id.btnReject at the break and the last two are skipped.
    missingId: {
      id = R.id.btnAddToRequest;
      MaterialButton btnAddToRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToRequest == null) {
        break missingId;
      }

      id = R.id.btnReject;
      MaterialButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.buttons_background;
      View buttonsBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBackground == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a BackgroundConstraintLayout, for
      // example when bind is handed a view from another layout.
      return new ViewVisitReasonRevocableCompanyBinding((BackgroundConstraintLayout) rootView,
          btnAddToRequest, btnReject, buttonsBackground, recycler);
    }
    // Converts the id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
