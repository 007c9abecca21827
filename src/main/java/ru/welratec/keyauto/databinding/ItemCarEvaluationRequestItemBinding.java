/*
 * Binds the item_car_evaluation_request_item layout, whose root is a FrameLayout rather than a
 * ConstraintLayout. inflate builds the layout, and bind looks up eight required children, two
 * images and six text views, and keeps them in final fields. getRoot returns the FrameLayout type,
 * so callers get that type without casting. A missing child stops bind with a NullPointerException
 * naming the child's resource, and a root of another ViewGroup type fails at the final cast.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemCarEvaluationRequestItemBinding implements ViewBinding {

    /**
     * Declared as a plain ImageView while ivPolicyIcn is an AppCompatImageView; the field type
     * decides which methods callers can use without a cast.
     */
    public final ImageView ivCarPhoto;

    public final AppCompatImageView ivPolicyIcn;

    public final AppCompatTextView tvCar;

    public final AppCompatTextView tvCarTitle;

    public final AppCompatTextView tvDate;

    public final AppCompatTextView tvDealer;

    public final AppCompatTextView tvDealerTitle;

    public final AppCompatTextView tvTitle;

    /**
     * Typed as FrameLayout to match the cast in bind; getRoot narrows the interface's View return
     * to this type.
     */
    private final FrameLayout rootView;

    private ItemCarEvaluationRequestItemBinding(
        FrameLayout rootView,
        ImageView ivCarPhoto,
        AppCompatImageView ivPolicyIcn,
        AppCompatTextView tvCar,
        AppCompatTextView tvCarTitle,
        AppCompatTextView tvDate,
        AppCompatTextView tvDealer,
        AppCompatTextView tvDealerTitle,
        AppCompatTextView tvTitle
    ) {
        this.rootView = rootView;
        this.ivCarPhoto = ivCarPhoto;
        this.ivPolicyIcn = ivPolicyIcn;
        this.tvCar = tvCar;
        this.tvCarTitle = tvCarTitle;
        this.tvDate = tvDate;
        this.tvDealer = tvDealer;
        this.tvDealerTitle = tvDealerTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemCarEvaluationRequestItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the root itself, so bind receives the layout root and not
     * parent. If attachToParent is true, the root is added afterwards and parent must not be null.
     */
    public static ItemCarEvaluationRequestItemBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_car_evaluation_request_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCarEvaluationRequestItemBinding bind(View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId:
        {
            // This is the first lookup. findChildViewById returns null when rootView is not a
            // ViewGroup, so a root that cannot hold children is reported here as missing
            // ivCarPhoto rather than as a cast failure.
            id = R.id.ivCarPhoto;
            ImageView ivCarPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivCarPhoto == null) {
                break missingId;
            }

            id = R.id.ivPolicyIcn;
            AppCompatImageView ivPolicyIcn = ViewBindings.findChildViewById(rootView, id);
            if (ivPolicyIcn == null) {
                break missingId;
            }

            id = R.id.tvCar;
            AppCompatTextView tvCar = ViewBindings.findChildViewById(rootView, id);
            if (tvCar == null) {
                break missingId;
            }

            id = R.id.tvCarTitle;
            AppCompatTextView tvCarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCarTitle == null) {
                break missingId;
            }

            id = R.id.tvDate;
            AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvDealer;
            AppCompatTextView tvDealer = ViewBindings.findChildViewById(rootView, id);
            if (tvDealer == null) {
                break missingId;
            }

            id = R.id.tvDealerTitle;
            AppCompatTextView tvDealerTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDealerTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The FrameLayout cast happens only after all eight lookups succeed, so a ViewGroup
            // root of another type throws ClassCastException here.
            return new ItemCarEvaluationRequestItemBinding(
                (FrameLayout) rootView,
                ivCarPhoto,
                ivPolicyIcn,
                tvCar,
                tvCarTitle,
                tvDate,
                tvDealer,
                tvDealerTitle,
                tvTitle
            );
        }
        // Example: if tvDealer is absent, the first five lookups succeed, id is left at
        // R.id.tvDealer, and the message gives that resource's full name in the form
        // package:id/tvDealer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
