/*
 * Shows a trade-in request form as one RecyclerView list, driven by an MVI ViewModel through the
 * base fragment. The model watcher shows or hides the progress overlay and pushes the list items
 * into the adapter, which is attached when the first data arrives. Adapter click callbacks go out
 * as UiEvents, some with analytics calls. Picking a visit date opens a date dialog and then a time
 * dialog, each from the one before. The DI module is built from the "param" fragment argument and
 * the parent router, and the adapter's instance state is saved and restored alongside the
 * fragment's.
 */
package ru.welratec.keyauto.app.tradein.form

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.util.Calendar
import java.util.TimeZone
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.tradein.form.di.tradeinFormDiModule
import ru.welratec.keyauto.app.tradein.form.mvi.Bindings
import ru.welratec.keyauto.app.tradein.form.mvi.UiEvent
import ru.welratec.keyauto.app.tradein.form.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.CatalogViewTradeinBinding
import ru.welratec.keyauto.catalog.ui.adapters.TradeInAdapter
import ru.welratec.keyauto.catalog.ui.delegates.ApplyBtnDelegate
import ru.welratec.keyauto.catalog.ui.delegates.CatalogDelegate
import ru.welratec.keyauto.catalog.ui.delegates.TradeinCatalogTitleDelegate
import ru.welratec.keyauto.catalog.ui.delegates.TradeinRequestCarTimeFormDelegate
import ru.welratec.keyauto.catalog.ui.delegates.WarningMsgDelegate
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.ui.delegates.CarDealershipDelegate
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.R as DesignR

/**
 * Экран с формой на ввоз авто в trade-in
 */
class TradeinFormView :
    BaseFragment<CatalogViewTradeinBinding, ViewModel, UiEvent, TradeInFormFeature.News>() {

    /**
     * Fragment argument carrying the car id; it is parcelled by hand as a single long.
     */
    class Param(val carId: Long) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(carId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Param> {
                // Reads the long back in the order writeToParcel wrote it, so any new field must
                // be written and read in the same order.
                override fun createFromParcel(parcel: Parcel) = Param(
                    carId = parcel.readLong()
                )

                override fun newArray(size: Int): Array<Param?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

    internal val analyticManager: AnalyticsManager by kodein.on(this).instance()

    /**
     * Factory that builds the screen's Bindings for a given Lifecycle; provideBindings calls it.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * Built on first access without synchronization; each callback turns a list click into a
     * UiEvent for the feature.
     */
    private val adapter: TradeInAdapter by lazy(LazyThreadSafetyMode.NONE) {
        TradeInAdapter(
            dealershipClick = {
            },
            dealershipCallClick = {
                sendUiEvent(UiEvent.DealershipCallClicked(it))
            },
            dealershipRouteClick = {
                sendUiEvent(UiEvent.DealershipNavigateToClicked(it))
            },
            dealershipShowOnMapClick = {
                sendUiEvent(UiEvent.DealershipShowOnMapClicked(it))
            },
            visitDateClickListener = {
                val fragmentManager = childFragmentManager
                val cal = Calendar.getInstance()
                cal.add(Calendar.DAY_OF_MONTH, -1)
                val dmin = cal.time.time
                cal.add(Calendar.DAY_OF_MONTH, 4)
                val dmax = cal.time.time

                val validatorMin = DateValidatorPointForward.from(dmin)
                val validatorMax = DateValidatorPointBackward.before(dmax)

                val validators = listOf<CalendarConstraints.DateValidator>(validatorMax, validatorMin)
                val dateValidator = CompositeDateValidator.allOf(validators)
                val constraintBuilder = CalendarConstraints.Builder().setValidator(dateValidator)

                val datePicker = MaterialDatePicker.Builder.datePicker()
                    .setTheme(DesignR.style.DatePickerMaterialDialogStyle)
                    .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                    .setCalendarConstraints(constraintBuilder.build())
                    .build()
                datePicker.addOnPositiveButtonClickListener(
                    MaterialPickerOnPositiveButtonClickListener<Long> { selection ->

                        // keep the current time of day while switching to the selected date
                        val hour = cal.get(Calendar.HOUR_OF_DAY)
                        // At this point cal has moved back one day and then forward four, so it is
                        // three days ahead at the current time; only its hour and minute are read.
                        // The picker range built from it works like this: if now is 10 March
                        // 14:30, dmin is 9 March 14:30 and dmax is 13 March 14:30. The picker
                        // tests each day's UTC midnight, so 10 through 13 March pass both
                        // validators.
                        val minute = cal.get(Calendar.MINUTE)


                        // The picker returns the UTC midnight of the chosen day, so the fields are
                        // read in UTC. In a UTC-5 zone, 12 March 00:00 UTC is 11 March local time,
                        // which would give the wrong day.
                        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                        utc.timeInMillis = selection
                        // Clearing drops cal's leftover seconds and milliseconds before the local
                        // date and the kept hour and minute are set.
                        cal.clear()
                        cal.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), hour, minute)

                        // Preset to the hour and minute just copied into cal, which is the current
                        // time of day.
                        val timePicker = MaterialTimePicker.Builder()
                            .setTheme(DesignR.style.TimePickerDialogStyleDark)
                            .setTimeFormat(TimeFormat.CLOCK_24H)
                            .setHour(cal.get(Calendar.HOUR_OF_DAY))
                            .setMinute(cal.get(Calendar.MINUTE))
                            .build()
                        // The event is sent only when both dialogs are confirmed; cancelling
                        // either one sends nothing. Seconds and milliseconds are zero.
                        timePicker.addOnPositiveButtonClickListener {
                            // Only the hour and minute change, on the date already set in cal;
                            // both listeners share this cal through the closure, and each date tap
                            // creates a new one.
                            cal.set(Calendar.HOUR_OF_DAY, timePicker.hour)
                            cal.set(Calendar.MINUTE, timePicker.minute)
                            analyticManager.trackTradeInRequestChooseDate()
                            sendUiEvent(UiEvent.VisitDateSelected(DateTime(cal)))
                        }
                        // Shown through the child fragment manager, like the date dialog, under
                        // its own tag.
                        timePicker.show(fragmentManager, "TIME_PICKER_DIALOG_TAG")
                    }
                )
                datePicker.show(fragmentManager, "DATE_PICKER_DIALOG_TAG")
            },
            tradeinCarClick = {
                sendUiEvent(UiEvent.CarClicked)
            },
            makeRequestClick = {
                sendUiEvent(UiEvent.SendRequestBtnClicked)
                analyticManager.trackTradeInRequestSubmit()
            }
        )
    }

    /**
     * Bus taken from the parent DI context; the toolbar close item posts to it.
     */
    internal val eventBus: EventBus by parentKodein.instance()

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        analyticManager.trackTradeInRequestOpen()
        with(binding) {
            with(recycler) {
                // Adds the list to the base class's recyclers collection.
                recyclers.add(this)
                // With no item animator, items that change are redrawn without change animations.
                itemAnimator = null
                setHasFixedSize(true)
                setItemViewCacheSize(10)
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).also {
                    it.initialPrefetchItemCount = 5
                }
                // Adds per-row spacing that depends on the row's view holder type.
                addItemDecoration(PrepaymentItemDecorator())
            }
        }
    }

    /**
     * The navigation item has an empty icon and a click that does nothing; the close item posts
     * BackPressedEvent instead of handling back here.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit) = {
        setVisibility(true)
        setTitle(strings[CommonR.string.trade_in_request2])
        setNavigationItem(NavigationItem(
            DesignR.drawable.ic_empty_24,
            clickListener = {
            }
        ))
        addToolItem(
            MenuItemHolder("", CommonR.id.action_close, DesignR.drawable.ic_close, clickListener = { eventBus.post(BackPressedEvent()) })
        )
    }


    /**
     * Sets top and side insets by view holder class; the bottom inset is never set, so rows touch
     * from below.
     */
    private class PrepaymentItemDecorator : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            // A view with no containing holder gives null, which matches no case and gets no
            // inset.
            val holder = parent.findContainingViewHolder(view)
            val topOffset =
                when {
                    holder is CatalogDelegate.ViewHolder -> dpToPx(14)
                    holder is TradeinCatalogTitleDelegate.ViewHolder -> dpToPx(25)
                    holder is TradeinRequestCarTimeFormDelegate.ViewHolder -> dpToPx(8)
                    holder is WarningMsgDelegate.ViewHolder -> dpToPx(12)
                    // A dealership row gets 25dp on top but no side inset, because the sideOffset
                    // list has no case for it.
                    holder is CarDealershipDelegate.ViewHolder -> dpToPx(25)
                    holder is ApplyBtnDelegate.ViewHolder -> dpToPx(30)
                    else -> 0
                }
            val sideOffset =
                when {
                    holder is CatalogDelegate.ViewHolder -> dpToPx(12)
                    holder is TradeinCatalogTitleDelegate.ViewHolder -> dpToPx(12)
                    holder is TradeinRequestCarTimeFormDelegate.ViewHolder -> dpToPx(12)
                    holder is WarningMsgDelegate.ViewHolder -> dpToPx(12)
                    holder is ApplyBtnDelegate.ViewHolder -> dpToPx(12)
                    else -> 0
                }
            // For example, a warning row gets 12dp on top and 12dp on each side.
            outRect.top = topOffset
            outRect.left = sideOffset
            outRect.right = sideOffset
        }
    }


    /**
     * Each block runs when its ViewModel property changes.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        ModelWatcher.Builder<ViewModel>().apply {
            ViewModel::isProgressVisible {
                binding.clProgress.toggleVisibility(it)
            }
            ViewModel::data {
                adapter.setItems(it) {}
                // The adapter is attached only on the first data; later emissions just replace the
                // items. swapAdapter with true also recycles any views already in place.
                if (binding.recycler.adapter == null) {
                    binding.recycler.swapAdapter(adapter, true)
                }
            }
        }.build()


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter writes its own state into the same bundle after the fragment's.
        adapter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // The adapter's state is restored before the base class handles the restored view state.
        adapter.onViewStateRestored(savedInstanceState)
        super.onViewStateRestored(savedInstanceState)
    }

    override fun provideBindings(): BindingsBase<ViewModel, UiEvent, TradeInFormFeature.News>  =
        bindingsFactory(lifecycle)

    // Reads the "param" fragment argument; fails if it is absent or of another type
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        // A value of the wrong type fails here with a named message; a missing value falls through
        // to the cast below.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * The DI graph depends on param, so the "param" argument must be set before the module is
     * requested.
     */
    override fun provideDiModule(): DI.Module = tradeinFormDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: TradeInFormFeature.News) {
        // Only the Base variant is handled; its inner news goes to the base class's handler.
        when (news) {
            is TradeInFormFeature.News.Base -> processBaseNews(news.news)
        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CatalogViewTradeinBinding =
        CatalogViewTradeinBinding.inflate(inflater, container, false)
}
