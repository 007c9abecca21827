/*
 * Shows one trade-in request as a list of rows and turns user actions into UI events for an MVI
 * feature. The fragment argument `Param` feeds the DI module; Kodein then supplies the bindings,
 * the table delegate and the event bus. ViewModel changes flow through `provideModelWatcher` into
 * the progress overlay, the change button and the adapter's items. Clicks on adapter rows, buttons
 * and back are sent through `sendUiEvent`, while one-off news is handed to the base class.
 * Choosing a visit date runs a date picker and then a time picker, and only the time picker's
 * confirm sends the result.
 */
package ru.welratec.keyauto.app.tradein.detail

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.modelWatcher
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import java.util.Calendar
import java.util.TimeZone
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.tradein.detail.di.carTradeinRequestDetailDiModule
import ru.welratec.keyauto.app.tradein.detail.mvi.Bindings
import ru.welratec.keyauto.app.tradein.detail.mvi.UiEvent
import ru.welratec.keyauto.app.tradein.detail.mvi.ViewModel
import ru.welratec.keyauto.catalog.ui.adapters.TradeInDetailAdapter
import ru.welratec.keyauto.catalog.ui.delegates.TableCarCharacteristicDelegate
import ru.welratec.keyauto.catalog.ui.delegates.TradeinRequestDetailCarTimeFormDelegate
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.ui.delegates.CarDealershipDelegate
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.databinding.ViewCarTradeinDetailBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.closeKeyboard
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.domain.model.TradeinRequestModel
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.R as DesignR

/**
 * Also acts as a `BackButtonListener`, so back presses routed to it are consumed here rather than
 * popping the stack directly.
 */
class CarTradeinRequestDetailView : BaseFragment<ViewCarTradeinDetailBinding, ViewModel, UiEvent, CarTradeinRequestDetailFeature.News>(), BackButtonListener {

    // Reads the fragment argument stored under "param"
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val defaultValue: Param? = null
        // Arguments must hold a `Param` under "param": a value of another type throws
        // `ClassCastException` here.
        val result = thisRef.arguments?.get(key) ?: defaultValue
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }

    override fun provideBindings() = bindingsFactory(lifecycle)

    /**
     * A factory keyed by `Lifecycle`, so each call to `provideBindings` builds bindings tied to
     * the lifecycle it is given.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewCarTradeinDetailBinding.inflate(inflater, container, false)

    /**
     * The argument is read while the DI module is built, so it must already be in the arguments at
     * that point.
     */
    override fun provideDiModule() = carTradeinRequestDetailDiModule(tryTyGetParentRouter(), timeCapsule, param)

    /**
     * Each block runs when its ViewModel property changes, which keeps view updates limited to the
     * parts that moved.
     */
    override fun provideModelWatcher() = modelWatcher<ViewModel> {
        ViewModel::isProgressVisible {
            binding.clProgress.toggleVisibility(it)
        }
        ViewModel::isBtnChangeRequestEnabled {
            binding.btnChangeRequest.toggleAvailability(it)
        }
        ViewModel::data {
            adapter.setItems(it) {}

            // The adapter is attached only the first time data arrives; later emissions just
            // replace its items.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
    }

    override fun processNews(news: CarTradeinRequestDetailFeature.News) {
        // `News.Base` is the only variant, and it is forwarded unchanged to the base class
        // handler.
        when (news) {
            is CarTradeinRequestDetailFeature.News.Base -> processBaseNews(news.news)
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning true marks back as handled; the screen closes only when the feature reacts to
        // `UiEvent.Finish`.
        sendUiEvent(UiEvent.Finish)
        return true
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setTitle(getStrings().get(CommonR.string.trade_in_request2))
        setNavigationItem(NavigationItem(DesignR.drawable.ic_arrow_left) {
            // The toolbar arrow posts `BackPressedEvent` on the bus taken from the parent Kodein,
            // instead of sending `Finish` itself.
            eventBus.post(BackPressedEvent())
        })
        addToolItem(
            MenuItemHolder(
                "",
                CommonR.id.action_empty,
                DesignR.drawable.ic_empty_24,
                null
            ) {}
        )
    }

    private val tableDelegate: TableCarCharacteristicDelegate by kodein.instance()

    private val eventBus: EventBus by parentKodein.instance()

    /**
     * Built on first access without locking, so it must only be touched from the main thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        TradeInDetailAdapter(
            tableDelegate,
            dealershipClick = {
                sendUiEvent(UiEvent.DealershipClicked)
            },
            dealershipsCallClick = {
                sendUiEvent(UiEvent.DealershipCallClicked(it))
            },
            dealershipsRouteClick = {
                sendUiEvent(UiEvent.DealershipNavigateToClicked(it))
            },
            dealershipsShowOnMapClick = {
                sendUiEvent(UiEvent.DealershipShowOnMapClicked(it))
            },
            visitDateClickListener = {
                val fragmentManager = childFragmentManager
                val calendar = Calendar.getInstance()
                // Visit date can be chosen between yesterday and three days ahead
                calendar.add(Calendar.DAY_OF_MONTH, -1)
                val start = calendar.time.time
                calendar.add(Calendar.DAY_OF_MONTH, 4)
                val end = calendar.time.time
                val validator = CompositeDateValidator.allOf(
                    listOf<CalendarConstraints.DateValidator>(
                        DateValidatorPointBackward.before(end),
                        DateValidatorPointForward.from(start)
                    )
                )
                val constraints = CalendarConstraints.Builder().setValidator(validator)
                val datePicker = MaterialDatePicker.Builder.datePicker()
                    .setTheme(DesignR.style.DatePickerMaterialDialogStyle)
                    .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                    .setCalendarConstraints(constraints.build())
                    .build()
                datePicker.addOnPositiveButtonClickListener { selection ->
                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                    // `calendar` still holds the end bound, which has the same time of day as when
                    // the click happened. For example, a click on the 10th at 14:35 gives a start
                    // of the 9th 14:35, an end of the 12th 14:35, and hour 14, minute 35 here.
                    val minute = calendar.get(Calendar.MINUTE)
                    // The selection is UTC midnight of the picked day, so the day is read in UTC.
                    // The current time of day read above is put back only to serve as the time
                    // picker's default.
                    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    utc.timeInMillis = selection!!
                    // Clearing drops the seconds and milliseconds left over from `getInstance`, so
                    // the chosen moment has zero seconds.
                    calendar.clear()
                    // The UTC day is rebuilt in the default zone. Picking the 11th yields the 11th
                    // at 14:35 local time, not the previous evening.
                    calendar.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), hour, minute)
                    val timePicker = MaterialTimePicker.Builder()
                        .setTheme(DesignR.style.TimePickerDialogStyleDark)
                        .setTimeFormat(TimeFormat.CLOCK_24H)
                        .setHour(calendar.get(Calendar.HOUR_OF_DAY))
                        .setMinute(calendar.get(Calendar.MINUTE))
                        .build()
                    // Both pickers change the same `calendar`, so the date set above survives and
                    // only the hour and minute are replaced here.
                    timePicker.addOnPositiveButtonClickListener {
                        calendar.set(Calendar.HOUR_OF_DAY, timePicker.hour)
                        calendar.set(Calendar.MINUTE, timePicker.minute)
                        // Joda builds the `DateTime` in the calendar's own default time zone.
                        sendUiEvent(UiEvent.VisitDateSelected(DateTime(calendar)))
                    }
                    // The time picker is shown only after a date is confirmed, so cancelling the
                    // date picker sends nothing.
                    timePicker.show(fragmentManager, "TIME_PICKER_DIALOG_TAG")
                }
                datePicker.show(fragmentManager, "DATE_PICKER_DIALOG_TAG")
            },
        )
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        recyclers.add(binding.recycler)
        binding.recycler.apply {
            // With no animator, items replaced by a new `data` emission appear at once without
            // change animations.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext()).apply {
                initialPrefetchItemCount = 5
            }
            // The provider returns true to hide a divider, so 1px lines with 12dp side margins
            // appear only under table characteristic rows. Rows whose holder is not yet laid out
            // give null and stay without a divider.
            addItemDecoration(HorizontalDividerItemDecoration.Builder(requireContext())
                .colorResId(DesignR.color.main_gray3)
                .showLastDivider()
                .visibilityProvider { position, parent ->
                    parent.findViewHolderForAdapterPosition(position) !is TableCarCharacteristicDelegate.ViewHolder
                }
                .margin(dpToPx(12), dpToPx(12)).size(1).build()
            )
            // Adds extra spacing around the visit-time form and dealership rows; see the decorator
            // below.
            addItemDecoration(PrepaymentItemDecorator())
        }

        binding.btnChangeRequest.bindClick {
            sendUiEvent(UiEvent.ChangeRequestClicked)
            // The keyboard is closed after the event is sent, on both buttons, so a focused field
            // does not keep it open.
            closeKeyboard()
        }
        binding.btnCancel.bindClick {
            sendUiEvent(UiEvent.CancelRequestClicked)
            closeKeyboard()
        }
    }

    @Parcelize
    class Param(
        val requestCode: String,
        val carTradeinRequestModel: TradeinRequestModel
    ) : Parcelable

    private class PrepaymentItemDecorator : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val holder = parent.findContainingViewHolder(view)
            // Despite its name, this flag marks the visit-time form row, which gets a 24dp top gap
            // and 12dp on each side.
            val padding12 = holder is TradeinRequestDetailCarTimeFormDelegate.ViewHolder
            outRect.top = when {
                padding12 -> dpToPx(24)
                // Dealership rows get the same 24dp top gap but no side inset; all other rows,
                // including null holders, get no offsets.
                holder is CarDealershipDelegate.ViewHolder -> dpToPx(24)
                else -> 0
            }
            val padding = when {
                padding12 -> dpToPx(12)
                else -> 0
            }
            outRect.left = padding
            outRect.right = padding
        }
    }
}
