/*
 * Inflates or wraps the item_recommendations2 layout, a FrameLayout root with seven
 * AppCompatTextView descendants, and exposes them as public final fields. The one-argument inflate
 * supplies no parent. The three-argument form inflates against the parent, optionally attaches the
 * result, and then hands the root to bind. bind resolves the children in declaration order inside
 * one labelled block, so an absent id stops construction at once and is reported by name.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemRecommendations2Binding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDetails;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvSuggestedContent;

  @NonNull
  public final AppCompatTextView tvSuggestedPrice;

  private ItemRecommendations2Binding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView tv1,
      @NonNull AppCompatTextView tv2, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvDetails, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvSuggestedContent, @NonNull AppCompatTextView tvSuggestedPrice) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvContent = tvContent;
    this.tvDetails = tvDetails;
    this.tvPrice = tvPrice;
    this.tvSuggestedContent = tvSuggestedContent;
    this.tvSuggestedPrice = tvSuggestedPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendations2Binding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and no attaching, so the root gets no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendations2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root rather than the parent, which is
    // what bind expects; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.item_recommendations2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendations2Binding bind(@NonNull View rootView) {
    // Set before every lookup so that after a break it still holds the id that failed. For
    // example, if tvDetails is missing, tv1, tv2 and tvContent have already been found, and the
    // exception text names tvDetails.
    int id;
    missingId: {
      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      AppCompatTextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSuggestedContent;
      AppCompatTextView tvSuggestedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestedContent == null) {
        break missingId;
      }

      id = R.id.tvSuggestedPrice;
      AppCompatTextView tvSuggestedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestedPrice == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, so no field of the binding is ever null.
      return new ItemRecommendations2Binding((FrameLayout) rootView, tv1, tv2, tvContent, tvDetails,
          tvPrice, tvSuggestedContent, tvSuggestedPrice);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
