/*
 * Binds the item_consultant_schedule_week_day layout, a FrameLayout holding the tvWeekdayName and
 * tvWeekdayNumber texts plus two plain View children, currentWeekDay and
 * viewWeekdaySelectedIndicator. Both inflate overloads end in bind, which looks up the four
 * children in declaration order and throws on the first missing one. The two plain children are
 * typed only as View, so callers get no subtype-specific methods on them.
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

public final class ItemConsultantScheduleWeekDayBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as View, so the lookup needs no narrower type for it.
     */
    @NonNull
    public final View currentWeekDay;

    @NonNull
    public final AppCompatTextView tvWeekdayName;

    @NonNull
    public final AppCompatTextView tvWeekdayNumber;

    @NonNull
    public final View viewWeekdaySelectedIndicator;

    private ItemConsultantScheduleWeekDayBinding(
            @NonNull FrameLayout rootView,
            @NonNull View currentWeekDay,
            @NonNull AppCompatTextView tvWeekdayName,
            @NonNull AppCompatTextView tvWeekdayNumber,
            @NonNull View viewWeekdaySelectedIndicator
    ) {
        this.rootView = rootView;
        this.currentWeekDay = currentWeekDay;
        this.tvWeekdayName = tvWeekdayName;
        this.tvWeekdayNumber = tvWeekdayNumber;
        this.viewWeekdaySelectedIndicator = viewWeekdaySelectedIndicator;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConsultantScheduleWeekDayBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent; the root's XML layout params are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemConsultantScheduleWeekDayBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflated with attachToRoot false so inflate returns the layout's own root, which
        // bind needs, rather than parent.
        View root = inflater.inflate(R.layout.item_consultant_schedule_week_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConsultantScheduleWeekDayBinding bind(@NonNull View rootView) {
        // id names the lookup in progress. For example, if tvWeekdayNumber is absent, the break
        // happens after id was set to it, so the message names tvWeekdayNumber rather than an
        // earlier view.
        int id = R.id.currentWeekDay;
        missingId:
        {
            View currentWeekDay = ViewBindings.findChildViewById(rootView, id);
            if (currentWeekDay == null) {
                break missingId;
            }
            id = R.id.tvWeekdayName;
            AppCompatTextView tvWeekdayName = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekdayName == null) {
                break missingId;
            }
            id = R.id.tvWeekdayNumber;
            AppCompatTextView tvWeekdayNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekdayNumber == null) {
                break missingId;
            }
            id = R.id.viewWeekdaySelectedIndicator;
            View viewWeekdaySelectedIndicator = ViewBindings.findChildViewById(rootView, id);
            if (viewWeekdaySelectedIndicator == null) {
                break missingId;
            }
            // Casting to FrameLayout means a root of another type throws ClassCastException even
            // when every child was found.
            return new ItemConsultantScheduleWeekDayBinding((FrameLayout) rootView, currentWeekDay, tvWeekdayName, tvWeekdayNumber, viewWeekdaySelectedIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
