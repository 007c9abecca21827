/*
 * Binds the item_create_service_request layout, whose root is a ServiceConstraintLayout, and holds
 * its one action button. inflate builds the layout and hands it to bind. bind requires
 * create_service_action to exist under the root and otherwise throws, naming that id.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.ServiceConstraintLayout;

public final class ItemCreateServiceRequestBinding implements ViewBinding {
  @NonNull
  private final ServiceConstraintLayout rootView;

  @NonNull
  public final MaterialButton createServiceAction;

  /**
   * Not a child: bind assigns the root itself here, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final ServiceConstraintLayout llAddCarContainer;

  private ItemCreateServiceRequestBinding(@NonNull ServiceConstraintLayout rootView,
      @NonNull MaterialButton createServiceAction,
      @NonNull ServiceConstraintLayout llAddCarContainer) {
    this.rootView = rootView;
    this.createServiceAction = createServiceAction;
    this.llAddCarContainer = llAddCarContainer;
  }

  @Override
  @NonNull
  public ServiceConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateServiceRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateServiceRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_create_service_request, parent, false);
    // A null parent with attachToParent true fails in addView; the inflate call above never
    // attaches by itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateServiceRequestBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by name.
    int id;
    missingId: {
      id = R.id.create_service_action;
      MaterialButton createServiceAction = ViewBindings.findChildViewById(rootView, id);
      if (createServiceAction == null) {
        break missingId;
      }

      // This step does no lookup, so it sets no id and has no failure path. A root of another
      // class throws ClassCastException instead.
      ServiceConstraintLayout llAddCarContainer = (ServiceConstraintLayout) rootView;

      return new ItemCreateServiceRequestBinding((ServiceConstraintLayout) rootView,
          createServiceAction, llAddCarContainer);
    }
    // Only create_service_action can be reported, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
