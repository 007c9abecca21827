package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

/**
 * Binding for item_add_insurance with one required child, iv, under a ConstraintLayout root.
 */
public final class ItemAddInsuranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  private ItemAddInsuranceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource.
   *
   * @param inflater used to inflate resource.
   * @return new instance of item add insurance binding.
   */
  @NonNull
  public static ItemAddInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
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
   * @return new instance of item add insurance binding.
   */
  @NonNull
  public static ItemAddInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.item_add_insurance, parent, false);
    // A non-null parent is required when attaching, since addView is called on it directly after
    // inflation with attachToParent false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the required child views of the given root view.
   *
   * @param rootView resolved layout hierarchy view reference.
   * @return new instance of item add insurance binding.
   */
  @NonNull
  public static ItemAddInsuranceBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only path to the exception is iv being absent, and id then holds
    // R.id.iv.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException rather than the
      // missing-view error.
      return new ItemAddInsuranceBinding((ConstraintLayout) rootView, iv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
