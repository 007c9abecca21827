/*
 * Holds the ConstraintLayout root of item_consultant_schedule_time_slot, an inner content
 * ConstraintLayout and the slot time text. bind finds clContent and then tvSlotTime under the
 * root. It returns a binding only if both exist, and otherwise throws with the missing id's name.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemConsultantScheduleTimeSlotBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A separate view from the root, found by its own id inside it.
     */
    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final AppCompatTextView tvSlotTime;

    private ItemConsultantScheduleTimeSlotBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContent,
            @NonNull AppCompatTextView tvSlotTime
    ) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.tvSlotTime = tvSlotTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConsultantScheduleTimeSlotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemConsultantScheduleTimeSlotBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached regardless of the flag; addView below performs the attach, so a null
        // parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.item_consultant_schedule_time_slot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConsultantScheduleTimeSlotBinding bind(@NonNull View rootView) {
        // Checks clContent before tvSlotTime; if both are absent the exception reports clContent,
        // the first one checked.
        int id = R.id.clContent;
        missingId:
        {
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }
            id = R.id.tvSlotTime;
            AppCompatTextView tvSlotTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSlotTime == null) {
                break missingId;
            }
            // This cast checks the root type only after both children resolve; a root that is not
            // a ConstraintLayout throws ClassCastException.
            return new ItemConsultantScheduleTimeSlotBinding((ConstraintLayout) rootView, clContent, tvSlotTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
