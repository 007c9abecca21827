/*
 * Holds the two text views of one weekday row of a dealership schedule, the day name and its
 * times, under a RelativeLayout root. inflate produces the row and calls bind. bind finds
 * tvWeekDayTimes before tvWeekdayName and throws if either is absent, so a returned binding always
 * has both.
 */
package ru.welratec.keyauto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.welratec.keyauto.R;

public final class ItemDealershipScheduleWeekdayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The capital D matches R.id.tvWeekDayTimes, while the name view uses tvWeekdayName; renaming
   * either id changes these lookups.
   */
  @NonNull
  public final AppCompatTextView tvWeekDayTimes;

  @NonNull
  public final AppCompatTextView tvWeekdayName;

  private ItemDealershipScheduleWeekdayBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView tvWeekDayTimes, @NonNull AppCompatTextView tvWeekdayName) {
    this.rootView = rootView;
    this.tvWeekDayTimes = tvWeekDayTimes;
    this.tvWeekdayName = tvWeekdayName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDealershipScheduleWeekdayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the row starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDealershipScheduleWeekdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dealership_schedule_weekday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDealershipScheduleWeekdayBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by name.
    int id;
    missingId: {
      id = R.id.tvWeekDayTimes;
      AppCompatTextView tvWeekDayTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekDayTimes == null) {
        break missingId;
      }

      id = R.id.tvWeekdayName;
      AppCompatTextView tvWeekdayName = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekdayName == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a RelativeLayout
      // fails here with ClassCastException.
      return new ItemDealershipScheduleWeekdayBinding((RelativeLayout) rootView, tvWeekDayTimes,
          tvWeekdayName);
    }
    // id holds the lookup that failed, since each break follows its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
