/*
 * Connects the app_services_cards layout to code: inflate builds the view tree and passes its root
 * to bind, which finds the recycler child and keeps it with the root.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

/**
 * Holds the view of the app_services_cards layout, whose root must be a FrameLayout. Instances come only from
 * bind, so every field is non-null once built.
 */
public final class AppServicesCardsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  private AppServicesCardsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppServicesCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppServicesCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so the returned view is the layout root, not parent; parent
    // then gets it by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.app_services_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppServicesCardsBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id that was not found, which the message below names.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new AppServicesCardsBinding((FrameLayout) rootView, recycler);
    }
    // For a missing recycler this gives ru.welratec.keyauto:id/recycler, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
