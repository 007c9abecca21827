/*
 * Binds the view_car_add layout, whose root is a plain ConstraintLayout rather than a
 * BackgroundConstraintLayout, so getRoot and the constructor use that type. It exposes a
 * PrimaryButtonView, a background View, a ProgressBar and a RecyclerView. Both inflate overloads
 * end in bind, which checks the four ids in order and throws on the first one that is absent, so a
 * returned binding has no null fields.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.designsystem.views.PrimaryButtonView;

public final class ViewCarAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonView btnAddCar;

  /**
   * Typed as plain View, so a view of any class with id buttons_background satisfies the lookup.
   */
  @NonNull
  public final View buttonsBackground;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  private ViewCarAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonView btnAddCar, @NonNull View buttonsBackground,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.btnAddCar = btnAddCar;
    this.buttonsBackground = buttonsBackground;
    this.clProgress = clProgress;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still lets the inflater create layout params for the root
    // from that parent.
    View root = inflater.inflate(R.layout.view_car_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarAddBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btnAddCar;
      PrimaryButtonView btnAddCar = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCar == null) {
        break missingId;
      }

      id = R.id.buttons_background;
      View buttonsBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBackground == null) {
        break missingId;
      }

      id = R.id.clProgress;
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast accepts a ConstraintLayout or any subclass of it; any other root type throws
      // ClassCastException.
      return new ViewCarAddBinding((ConstraintLayout) rootView, btnAddCar, buttonsBackground,
          clProgress, recycler);
    }
    // Example: a layout that lacks recycler but has the three earlier ids passes three checks and
    // arrives here with id equal to R.id.recycler, so the message names id/recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
