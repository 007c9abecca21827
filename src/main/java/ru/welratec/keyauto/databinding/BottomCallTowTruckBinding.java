/*
 * Connects the bottom_call_tow_truck layout to code: inflate builds the tree and passes its root
 * to bind, which finds the call button and then the request button and keeps both with the root.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.welratec.keyauto.R;

/**
 * Holds the views of the bottom_call_tow_truck layout, whose root must be a LinearLayout. Instances come only from
 * bind, so every field is non-null once built.
 */
public final class BottomCallTowTruckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCall;

  @NonNull
  public final MaterialButton btnRequest;

  private BottomCallTowTruckBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCall, @NonNull MaterialButton btnRequest) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnRequest = btnRequest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomCallTowTruckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCallTowTruckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_call_tow_truck, parent, false);
    if (attachToParent) {
      // Runs only when asked, so attachToParent true requires a non-null parent; inflate above
      // used false so it returned the layout root, not parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCallTowTruckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so on a break it holds the first button that was not
      // found.
      id = R.id.btnCall;
      MaterialButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnRequest;
      // Both buttons share the MaterialButton type, so they are told apart only by id; swapping
      // the two ids would bind each field to the other button.
      MaterialButton btnRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRequest == null) {
        break missingId;
      }

      return new BottomCallTowTruckBinding((LinearLayout) rootView, btnCall, btnRequest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
