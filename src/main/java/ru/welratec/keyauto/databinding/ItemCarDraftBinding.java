/*
 * Binds the item_car_draft layout. inflate builds it, and bind fetches its three required text
 * children by ID and wraps them, together with the root, in an immutable holder. The shared local
 * id tracks the current lookup, so a missing child is reported by its resource name through a
 * NullPointerException.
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

public final class ItemCarDraftBinding implements ViewBinding {

    public final AppCompatTextView label;

    /**
     * The root view itself, not a child; parent and getRoot() return the same object.
     */
    public final ConstraintLayout parent;

    public final AppCompatTextView sublabel;

    public final AppCompatTextView tvCarName;

    private final ConstraintLayout rootView;

    private ItemCarDraftBinding(
        ConstraintLayout rootView,
        AppCompatTextView label,
        ConstraintLayout parent,
        AppCompatTextView sublabel,
        AppCompatTextView tvCarName
    ) {
        this.rootView = rootView;
        this.label = label;
        this.parent = parent;
        this.sublabel = sublabel;
        this.tvCarName = tvCarName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemCarDraftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation itself never attaches the root, so bind always receives the layout root.
     * attachToParent true with a null parent fails at addView.
     */
    public static ItemCarDraftBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_car_draft, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCarDraftBinding bind(View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId:
        {
            id = R.id.label;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The cast runs after the label lookup succeeds, so a missing label still produces the
            // NullPointerException first, and a ViewGroup root of another type throws
            // ClassCastException here.
            ConstraintLayout parent = (ConstraintLayout) rootView;

            id = R.id.sublabel;
            AppCompatTextView sublabel = ViewBindings.findChildViewById(rootView, id);
            if (sublabel == null) {
                break missingId;
            }

            id = R.id.tvCarName;
            AppCompatTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
            if (tvCarName == null) {
                break missingId;
            }

            return new ItemCarDraftBinding(
                (ConstraintLayout) rootView,
                label,
                parent,
                sublabel,
                tvCarName
            );
        }
        // Example: if sublabel is absent, id is still R.id.sublabel when the break lands here, so
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
