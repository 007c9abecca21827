package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.welratec.keyauto.R;

/**
 * Binding for item_add_car2, which exposes only its root LinearLayout and has no required
 * children.
 */
public final class ItemAddCar2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemAddCar2Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified layout resource.
   *
   * @param inflater used to inflate resource.
   * @return new instance of item add car 2 binding.
   */
  @NonNull
  public static ItemAddCar2Binding inflate(@NonNull LayoutInflater inflater) {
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
   * @return new instance of item add car 2 binding.
   */
  @NonNull
  public static ItemAddCar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(R.layout.item_add_car2, parent, false);
    if (attachToParent) {
      // parent must be non-null here. The view is added after inflating with attachToParent false,
      // so the parent only lends LayoutParams during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given root view.
   *
   * @param rootView resolved layout hierarchy view reference.
   * @return new instance of item add car 2 binding.
   */
  @NonNull
  public static ItemAddCar2Binding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is rejected explicitly.
    // A root of another type fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAddCar2Binding((LinearLayout) rootView);
  }
}
