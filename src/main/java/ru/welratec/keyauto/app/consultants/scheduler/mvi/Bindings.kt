/*
 * Connects the consultant scheduler screen to its feature through an MVICore Binder. UI events
 * become Wishes and go into the feature. Each feature State is rendered into a ViewModel for the
 * view. News pass to the view unchanged. The state mapping builds the month header, the day and
 * slot lists with their selection flags, the loader visibility and whether sending is allowed.
 */
package ru.welratec.keyauto.app.consultants.scheduler.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import org.joda.time.DateTime
import ru.welratec.keyauto.app.consultants.scheduler.ConsultantsSchedulerFeature
import ru.welratec.keyauto.app.consultants.scheduler.ConsultantsSchedulerFeature.News
import ru.welratec.keyauto.app.consultants.scheduler.ConsultantsSchedulerFeature.State
import ru.welratec.keyauto.app.consultants.scheduler.ConsultantsSchedulerFeature.Wish
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.ui.delegates.ConsultantScheduleTimeSlotUIModel
import ru.welratec.keyauto.ui.delegates.ConsultantScheduleWeekdayUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: ConsultantsSchedulerFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle keeps every connection bound only between the lifecycle's start and
     * stop events, so the view gets no states or news while stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        // Each event goes through UiEventTransformer before it reaches the feature, so the feature
        // only ever sees Wishes.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish {
            // The when is exhaustive over the sealed UiEvent, so adding a new event type forces a
            // matching Wish branch here.
            return when (event) {
                is UiEvent.WeekScrolled -> Wish.ScrollWeek(event.mondayPosition)
                is UiEvent.ArrowClicked -> Wish.ArrowClicked(event.arrowScrollDirection)
                is UiEvent.WeekDayClicked -> Wish.WeekDaySelected(event.weekdayId)
                is UiEvent.TimeSlotClicked -> Wish.TimeSlotSelected(event.slotTime)
                is UiEvent.SendClicked -> Wish.SendResult
                is UiEvent.CloseClicked -> Wish.Cancel
            }
        }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel {
            val monthLocaleNameShort = if (state.currentWeekDays.isNullOrEmpty()) {
                ""
            } else {
                // Берём наибольший номер месяца среди дней текущей недели
                val mostFrequentDay = state.currentWeekDays
                    ?.maxByOrNull { it.dayDateTime.monthOfYear }
                // The highest month number among the week's days wins, so a week running December
                // 29 to January 4 shows December's name. A missing day yields an empty string.
                mostFrequentDay?.let { DateUtils.convertMonthToLocale(it.dayDateTime.monthOfYear, context) }
                    .orEmpty()
            }

            val selectedDay = state.selectedDay
            // Both null and empty schedules give an empty list, so the adapter is always handed a
            // non-null list.
            val scheduleDays = if (state.scheduleDays.isNullOrEmpty()) {
                emptyList()
            } else {
                state.scheduleDays?.map {
                    // A day is marked selected only when its dayId matches the selected day's
                    // dayId, and none are marked when no day is selected.
                    ConsultantScheduleWeekdayUIModel(
                        it.dayId,
                        DateUtils.formatDateTimeWeekdayNameShort(it.dayDateTime),
                        DateUtils.formatDateTimeWeekday(it.dayDateTime),
                        it.dayDateTime.dayOfYear() == DateTime.now().dayOfYear(),
                        selectedDay?.let { day -> it.dayId == day.dayId } ?: false,
                        it.haveSlots()
                    )
                } ?: emptyList()
            }

            val selectedTime = state.selectedSlot
            val slots = if (state.scheduleDaySlots.isNullOrEmpty()) {
                emptyList()
            } else {
                state.scheduleDaySlots?.map {
                    // Selection uses isEqual, which compares the instants only, so two equal times
                    // in different zones still match.
                    ConsultantScheduleTimeSlotUIModel(
                        DateUtils.formatDateTimeHM(it.dateTime),
                        it.dateTime,
                        selectedTime?.let { time -> it.dateTime.isEqual(time.dateTime) } ?: false
                    )
                } ?: emptyList()
            }

            // The main loader shows only while loading with no days yet, so a reload keeps the
            // existing days on screen.
            val isLoaderVisible =
                state.dataOp.isLoading && state.scheduleDays.isNullOrEmpty()

            return ViewModel(
                isLoaderVisible,
                scheduleDays,
                slots,
                monthLocaleNameShort,
                state.arrowScrolledWeek,
                sendEnabled = state.selectedSlot != null
            )
        }
    }
}
