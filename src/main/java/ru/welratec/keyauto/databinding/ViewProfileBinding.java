/*
 * Wraps the view_profile layout, whose root is a BackgroundConstraintLayout rather than a plain
 * ConstraintLayout, in typed references to a progress bar, list, delete-profile button and
 * app-version text. inflate loads the layout and passes the root to bind, which checks four IDs in
 * a fixed order and either returns the holder or throws naming the first missing one.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;
import ru.welratec.keyauto.common.ui.kit.BackgroundConstraintLayout;

public final class ViewProfileBinding implements ViewBinding {
  @NonNull
  private final BackgroundConstraintLayout rootView;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialButton tbDeleteProfile;

  @NonNull
  public final MaterialTextView tvAppVersion;

  private ViewProfileBinding(@NonNull BackgroundConstraintLayout rootView,
      @NonNull ProgressBar clProgress, @NonNull RecyclerView recycler,
      @NonNull MaterialButton tbDeleteProfile, @NonNull MaterialTextView tvAppVersion) {
    this.rootView = rootView;
    this.clProgress = clProgress;
    this.recycler = recycler;
    this.tbDeleteProfile = tbDeleteProfile;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public BackgroundConstraintLayout getRoot() {
    // Covariant return narrows the interface's View to the root's concrete class.
    return rootView;
  }

  @NonNull
  public static ViewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout parameters; attaching is done by addView below and
    // requires a non-null parent when requested.
    View root = inflater.inflate(R.layout.view_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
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

      // Snake-case IDs tb_delete_profile and tv_app_version back the camel-case fields;
      // missing-view messages use these resource names.
      id = R.id.tb_delete_profile;
      MaterialButton tbDeleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (tbDeleteProfile == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      MaterialTextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // Casting to BackgroundConstraintLayout means the view passed in must be that class, or
      // ClassCastException is thrown.
      return new ViewProfileBinding((BackgroundConstraintLayout) rootView, clProgress, recycler,
          tbDeleteProfile, tvAppVersion);
    }
    // If only tv_app_version is absent, the three earlier views were found but discarded and the
    // message names that last ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
