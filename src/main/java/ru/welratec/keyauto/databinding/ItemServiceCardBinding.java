/*
 * Wraps the item_service_card layout, keeping its ConstraintLayout root and eight required
 * children: two ImageViews, two MaterialButtons, three MaterialTextViews and a plain View. Either
 * inflate overload creates the tree and passes its root to bind. bind checks each child in turn
 * and stops at the first missing one, so any binding that exists holds all eight views.
 */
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.welratec.keyauto.R;

public final class ItemServiceCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardArrow;

  @NonNull
  public final MaterialButton serviceLabelContained;

  @NonNull
  public final MaterialButton serviceLabelOutlined;

  @NonNull
  public final MaterialTextView serviceSubtitle;

  @NonNull
  public final MaterialTextView serviceTitle;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View serviceTypeBackground;

  @NonNull
  public final ImageView serviceTypeIcon;

  @NonNull
  public final MaterialTextView serviceTypeLabel;

  private ItemServiceCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardArrow,
      @NonNull MaterialButton serviceLabelContained,
      @NonNull MaterialButton serviceLabelOutlined, @NonNull MaterialTextView serviceSubtitle,
      @NonNull MaterialTextView serviceTitle, @NonNull View serviceTypeBackground,
      @NonNull ImageView serviceTypeIcon, @NonNull MaterialTextView serviceTypeLabel) {
    this.rootView = rootView;
    this.cardArrow = cardArrow;
    this.serviceLabelContained = serviceLabelContained;
    this.serviceLabelOutlined = serviceLabelOutlined;
    this.serviceSubtitle = serviceSubtitle;
    this.serviceTitle = serviceTitle;
    this.serviceTypeBackground = serviceTypeBackground;
    this.serviceTypeIcon = serviceTypeIcon;
    this.serviceTypeLabel = serviceTypeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so inflation applies no container layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens below only when requested, and then
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_service_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is card_arrow, the two labels, subtitle, title, background, icon, type
    // label. Each step sets id first, so a break reports the earliest missing child: if both
    // service_title and service_type_icon are missing, only service_title appears in the message.
    missingId: {
      id = R.id.card_arrow;
      ImageView cardArrow = ViewBindings.findChildViewById(rootView, id);
      if (cardArrow == null) {
        break missingId;
      }

      id = R.id.service_label_contained;
      MaterialButton serviceLabelContained = ViewBindings.findChildViewById(rootView, id);
      if (serviceLabelContained == null) {
        break missingId;
      }

      // Both label buttons are looked up, and a missing one fails bind like any other child.
      id = R.id.service_label_outlined;
      MaterialButton serviceLabelOutlined = ViewBindings.findChildViewById(rootView, id);
      if (serviceLabelOutlined == null) {
        break missingId;
      }

      id = R.id.service_subtitle;
      MaterialTextView serviceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceSubtitle == null) {
        break missingId;
      }

      id = R.id.service_title;
      MaterialTextView serviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      id = R.id.service_type_background;
      View serviceTypeBackground = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeBackground == null) {
        break missingId;
      }

      id = R.id.service_type_icon;
      ImageView serviceTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeIcon == null) {
        break missingId;
      }

      id = R.id.service_type_label;
      MaterialTextView serviceTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeLabel == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException on the cast.
      return new ItemServiceCardBinding((ConstraintLayout) rootView, cardArrow,
          serviceLabelContained, serviceLabelOutlined, serviceSubtitle, serviceTitle,
          serviceTypeBackground, serviceTypeIcon, serviceTypeLabel);
    }
    // getResourceName turns the numeric id left by the break into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
