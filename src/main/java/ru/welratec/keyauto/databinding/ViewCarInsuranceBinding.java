/*
 * Gives typed access to the policy-request button and the recycler of the car-insurance layout.
 * Inflating goes through bind, which looks up both views by id, button first. bind then either
 * builds the binding or throws an exception naming the first missing id. Callers that already hold
 * an inflated view can call bind directly.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

/**
 * Holds the root found once in bind. All three fields are final and point into the same inflated
 * tree.
 */
public final class ViewCarInsuranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCreatePolicyRequest;

  @NonNull
  public final RecyclerView recycler;

  private ViewCarInsuranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCreatePolicyRequest, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btnCreatePolicyRequest = btnCreatePolicyRequest;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, then adds the view itself only when asked. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_car_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarInsuranceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btnCreatePolicyRequest;
      AppCompatButton btnCreatePolicyRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnCreatePolicyRequest == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new ViewCarInsuranceBinding((ConstraintLayout) rootView, btnCreatePolicyRequest,
          recycler);
    }
    // Reached only through a break, so id is the lookup that returned null. It is turned into a
    // resource name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
