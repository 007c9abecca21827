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

/**
 * Binding for item_app_services_card. Besides btnAction, it exposes llAddCarContainer, which is
 * the same object as the root rather than a child.
 */
public final class ItemAppServicesCardBinding implements ViewBinding {
  @NonNull
  private final ServiceConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final ServiceConstraintLayout llAddCarContainer;

  private ItemAppServicesCardBinding(@NonNull ServiceConstraintLayout rootView,
      @NonNull MaterialButton btnAction,
      @NonNull ServiceConstraintLayout llAddCarContainer) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.llAddCarContainer = llAddCarContainer;
  }

  @Override
  @NonNull
  public ServiceConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource.
   *
   * @param inflater used to inflate resource.
   * @return new instance of item app services card binding.
   */
  @NonNull
  public static ItemAppServicesCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource.
   *
   * @param inflater used to inflate resource.
   * @param parent optional view to be the parent of the generated hierarchy or else simply an object
   * that provides a set of LayoutParams values for root of the returned
   * hierarchy
   * @param attachToParent whether the inflated hierarchy should be attached to the parent parameter
   * @return new instance of item app services card binding.
   */
  @NonNull
  public static ItemAppServicesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.item_app_services_card, parent, false);
    // parent must be non-null when attachToParent is true. The view is added manually after
    // inflating with attachToParent false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the required child views of the given root view.
   *
   * @param rootView resolved layout hierarchy view reference.
   * @return new instance of item app services card binding.
   */
  @NonNull
  public static ItemAppServicesCardBinding bind(@NonNull View rootView) {
    int id;
    // Only btnAction is looked up, so the exception can only report R.id.btn_action.
    missingId: {
      id = R.id.btn_action;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The root view itself serves as the container.
      ServiceConstraintLayout llAddCarContainer = (ServiceConstraintLayout) rootView;

      // rootView is cast twice to the same type. A root that is not a ServiceConstraintLayout
      // already fails at the llAddCarContainer cast with ClassCastException.
      return new ItemAppServicesCardBinding((ServiceConstraintLayout) rootView, btnAction,
          llAddCarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
