/*
 * Inflates or wraps the item_request_add_car_form layout, a FrameLayout root holding a single
 * SelectFieldView under the car id. inflate hands the root to bind, which returns a binding only
 * when that child is found and otherwise throws a NullPointerException naming car.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.SelectFieldView;

public final class ItemRequestAddCarFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SelectFieldView car;

  private ItemRequestAddCarFormBinding(@NonNull FrameLayout rootView,
      @NonNull SelectFieldView car) {
    this.rootView = rootView;
    this.car = car;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequestAddCarFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestAddCarFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView below; a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.item_request_add_car_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestAddCarFormBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a missing car view is the sole way to leave this block early, so the
    // message can only name that id.
    missingId: {
      id = R.id.car;
      SelectFieldView car = ViewBindings.findChildViewById(rootView, id);
      if (car == null) {
        break missingId;
      }

      return new ItemRequestAddCarFormBinding((FrameLayout) rootView, car);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
