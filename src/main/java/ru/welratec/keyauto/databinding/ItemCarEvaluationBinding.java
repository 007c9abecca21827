/*
 * Binds the item_car_evaluation layout. inflate builds it from R.layout.item_car_evaluation, and
 * bind collects its five required children into final fields alongside the root. The lookups run
 * in declaration order and record each ID in id first, so the first absent child is the one named
 * in the thrown NullPointerException. Unlike the car and draft bindings, there is no parent field,
 * so the root is reached only through getRoot.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemCarEvaluationBinding implements ViewBinding {

    public final AppCompatTextView tvCarName;

    public final AppCompatTextView tvDealer;

    public final AppCompatTextView tvVisitDate;

    public final AppCompatTextView tvVisitDateTitle;

    /**
     * Typed as plain View, so callers get only View methods on it without a cast.
     */
    public final View vDealerBg;

    private final ConstraintLayout rootView;

    private ItemCarEvaluationBinding(
        ConstraintLayout rootView,
        AppCompatTextView tvCarName,
        AppCompatTextView tvDealer,
        AppCompatTextView tvVisitDate,
        AppCompatTextView tvVisitDateTitle,
        View vDealerBg
    ) {
        this.rootView = rootView;
        this.tvCarName = tvCarName;
        this.tvDealer = tvDealer;
        this.tvVisitDate = tvVisitDate;
        this.tvVisitDateTitle = tvVisitDateTitle;
        this.vDealerBg = vDealerBg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemCarEvaluationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params to the inflater; the root is added to parent by hand, and
     * only when attachToParent is true, in which case parent must not be null.
     */
    public static ItemCarEvaluationBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_car_evaluation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCarEvaluationBinding bind(View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId:
        {
            id = R.id.tvCarName;
            AppCompatTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
            if (tvCarName == null) {
                break missingId;
            }

            id = R.id.tvDealer;
            AppCompatTextView tvDealer = ViewBindings.findChildViewById(rootView, id);
            if (tvDealer == null) {
                break missingId;
            }

            id = R.id.tvVisitDate;
            AppCompatTextView tvVisitDate = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitDate == null) {
                break missingId;
            }

            id = R.id.tvVisitDateTitle;
            AppCompatTextView tvVisitDateTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitDateTitle == null) {
                break missingId;
            }

            id = R.id.vDealerBg;
            View vDealerBg = ViewBindings.findChildViewById(rootView, id);
            if (vDealerBg == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after every lookup, so a ViewGroup
            // root of another type passes all five lookups and then throws ClassCastException.
            return new ItemCarEvaluationBinding(
                (ConstraintLayout) rootView,
                tvCarName,
                tvDealer,
                tvVisitDate,
                tvVisitDateTitle,
                vDealerBg
            );
        }
        // Example: if tvVisitDateTitle is absent, the first three lookups succeed, id is left at
        // R.id.tvVisitDateTitle, and the message carries that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
