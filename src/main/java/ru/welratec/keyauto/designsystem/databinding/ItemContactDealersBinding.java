/*
 * Wraps a RelativeLayout list item that holds a header RelativeLayout, an ImageView, a
 * RecyclerView and a CustomPageIndicator. inflate builds the item and passes its root to bind.
 * bind resolves the four children by id in a fixed order. It returns a holder only when all four
 * exist, and otherwise throws for the first missing id.
 */
package ru.welratec.keyauto.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.designsystem.R;
import ru.welratec.keyauto.designsystem.views.CustomPageIndicator;

public final class ItemContactDealersBinding implements ViewBinding {
  /**
   * Kept as RelativeLayout, the type bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomPageIndicator indicator;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout rlHeader;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ItemContactDealersBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomPageIndicator indicator, @NonNull ImageView iv5,
      @NonNull RecyclerView recycler, @NonNull RelativeLayout rlHeader) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.iv5 = iv5;
    this.recycler = recycler;
    this.rlHeader = rlHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactDealersBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactDealersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call. attachToParent only selects the addView below, so
    // passing true with a null parent throws there.
    View root = inflater.inflate(R.layout.item_contact_dealers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactDealersBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.indicator;
      // The indicator is resolved first. If it is missing, the exception names indicator whatever
      // the state of the other three.
      CustomPageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv5;
      ImageView iv5 = ViewBindings.findChildViewById(rootView, id);
      if (iv5 == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      // rlHeader is itself a RelativeLayout, but it is found as a child of the root, not as the
      // root.
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the item's top view is another
      // type.
      return new ItemContactDealersBinding((RelativeLayout) rootView, indicator, iv5, recycler,
          rlHeader);
    }
    // Reports the first failed id by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
