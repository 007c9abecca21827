/*
 * Wraps the item_service_button layout, keeping its ConstraintLayout root and one required
 * PrimaryButtonView child. The inflate overloads build the view tree and call bind, which looks up
 * the button by id before constructing the binding.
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

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ItemServiceButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonView btnCreateRequest;

  private ItemServiceButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonView btnCreateRequest) {
    this.rootView = rootView;
    this.btnCreateRequest = btnCreateRequest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; if attachToParent is true, the root is added afterwards, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_service_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, a break here always means btnCreateRequest was not found, and id still
    // holds its id for the message below.
    missingId: {
      id = R.id.btnCreateRequest;
      PrimaryButtonView btnCreateRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRequest == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemServiceButtonBinding((ConstraintLayout) rootView, btnCreateRequest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
