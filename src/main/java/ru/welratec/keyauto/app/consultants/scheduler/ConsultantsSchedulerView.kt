/*
 * Screen for choosing a consultant visit day and time slot, shown as a horizontal strip of week
 * days above a three-column grid of slots. Taps, arrow buttons, snapped week scrolling, submit,
 * close and back are all turned into UiEvent values through sendUiEvent. Each returned ViewModel
 * goes through a ModelWatcher, which runs a field's callback only when that field has changed. The
 * DI module is built from the parent router and the Param read from the arguments, and News from
 * the feature can scroll the slot grid.
 */
package ru.welratec.keyauto.app.consultants.scheduler

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import io.reactivex.functions.Consumer
import kotlin.LazyThreadSafetyMode
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.consultants.scheduler.di.consultantsSchedulerDiModule
import ru.welratec.keyauto.app.consultants.scheduler.mvi.Bindings
import ru.welratec.keyauto.app.consultants.scheduler.mvi.UiEvent
import ru.welratec.keyauto.app.consultants.scheduler.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewConsultantsSchedulerBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.views.SnapToBlock
import ru.welratec.keyauto.domain.model.CalendarScheduleArrowDirection
import ru.welratec.keyauto.ui.delegates.ConsultantScheduleTimeSlotDelegate
import ru.welratec.keyauto.ui.delegates.ConsultantScheduleWeekdayDelegate

class ConsultantsSchedulerView :
    BaseFragment<ViewConsultantsSchedulerBinding, ViewModel, UiEvent, ConsultantsSchedulerFeature.News>(),
    BackButtonListener {

    // Reads the Param passed in the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val value: Any? = thisRef.arguments?.get("param")
        // A non-null argument of another type fails here with a clear ClassCastException before
        // the cast below is reached.
        if (value != null && value !is Param) {
            throw ClassCastException("Property param has different class type")
        }
        value as Param
    }
    /**
     * The factory takes this fragment's Lifecycle and is invoked in provideBindings, so the
     * bindings it builds are tied to this fragment's lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    /**
     * Passes every emitted ViewModel to viewModelWatcher, the watcher set up from
     * provideModelWatcher.
     */
    override val viewModelConsumer = Consumer<ViewModel> {
        viewModelWatcher.invoke(it)
    }

    /**
     * Built without synchronization and only on first use, so it must be first touched from a
     * single thread. It is attached to recyclerWeeks the first time scheduleDays arrives.
     */
    private val weekDaysAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                ConsultantScheduleWeekdayDelegate { item ->
                    sendUiEvent(UiEvent.WeekDayClicked(item.weekdayId))
                }
            }
        }
    }

    private val timeSlotsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                ConsultantScheduleTimeSlotDelegate { item ->
                    sendUiEvent(UiEvent.TimeSlotClicked(item.slotTime))
                }
            }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        // Only recyclerWeeks is registered in the base class's recyclers list, while recyclerSlots
        // is configured without being added.
        with(recyclers) {
            add(binding.recyclerWeeks)
            with(binding.recyclerWeeks) {
                itemAnimator = null
                setHasFixedSize(false)
                setItemViewCacheSize(10)
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                    .also { it.initialPrefetchItemCount = 15 }
                // The snap helper reports through onBlockSnapped once a scroll settles on a block.
                // That position is sent as WeekScrolled so the model tracks the visible week after
                // a manual swipe.
                val snapHelper = SnapToBlock(2)
                snapHelper.attachToRecyclerView(this)
                snapHelper.setSnapBlockCallback(object : SnapToBlock.SnapBlockCallback {
                    override fun onBlockSnap(snapPosition: Int) {}

                    override fun onBlockSnapped(snapPosition: Int) {
                        sendUiEvent(UiEvent.WeekScrolled(snapPosition))
                    }
                })
            }
            with(binding.recyclerSlots) {
                itemAnimator = null
                setHasFixedSize(false)
                setItemViewCacheSize(10)
                isNestedScrollingEnabled = false
                // The span count of 3 matches the spanIndex cases 0 to 2 handled by
                // SchedulerSlotsDecoration.
                layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
                    .also { it.initialPrefetchItemCount = 15 }
                addItemDecoration(SchedulerSlotsDecoration(verticalSpaceHeight = 10.dpToPx(), gridSize = 3))
            }
            binding.btnRight.setOnClickListener { sendUiEvent(UiEvent.ArrowClicked(CalendarScheduleArrowDirection.RIGHT)) }
            binding.btnLeft.setOnClickListener { sendUiEvent(UiEvent.ArrowClicked(CalendarScheduleArrowDirection.LEFT)) }
            // The submit analytics event is tracked before SendClicked is dispatched on each
            // click.
            binding.btnSelectTime.bindClick {
                analyticManager.trackVisitRequestScheduleSubmit()
                sendUiEvent(UiEvent.SendClicked)
            }
        }
    }

    /**
     * Returning true tells the caller the back press is consumed. Closing the screen is left to
     * whatever handles CloseClicked.
     */
    override fun onBackPressed() = true.also { sendUiEvent(UiEvent.CloseClicked) }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewConsultantsSchedulerBinding {
        return ViewConsultantsSchedulerBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return ModelWatcher.Builder<ViewModel>().apply {
            ViewModel::scheduleDays {
                weekDaysAdapter.setItems(it)
                // The adapter is attached only on the first emission, when none is set yet. Later
                // emissions only replace the items, which keeps the scroll position.
                if (binding.recyclerWeeks.adapter == null) {
                    binding.recyclerWeeks.swapAdapter(weekDaysAdapter, true)
                }
            }
            ViewModel::scheduleSlots {
                timeSlotsAdapter.setItems(it)
                if (binding.recyclerSlots.adapter == null) {
                    binding.recyclerSlots.swapAdapter(timeSlotsAdapter, true)
                }
            }
            ViewModel::monthName { binding.tvMonthName.text = it }
            ViewModel::isMainLoaderVisible { binding.clProgress.toggleVisibility(it) }
            // The scroll is posted so it runs after pending layout. It also sends WeekScrolled
            // with the same index, so arrow-driven moves update the model just as snapped swipes
            // do.
            ViewModel::arrowScrolledWeek {
                binding.recyclerWeeks.post {
                    (binding.recyclerWeeks.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(it, 0)
                    sendUiEvent(UiEvent.WeekScrolled(it))
                }
            }
            ViewModel::sendEnabled {
                // The enabled state is set in a post to the button's message queue rather than
                // directly inside the watcher callback.
                binding.btnSelectTime.post {
                    binding.btnSelectTime.isEnabled = it
                }
            }
        }.build()
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideDiModule(): DI.Module {
        // Param is read from the arguments at this point, so the fragment must be created with a
        // "param" argument before its DI module is requested.
        return consultantsSchedulerDiModule(tryTyGetParentRouter(), param)
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit {
        return {
            setVisibility(true)
            setTitle(getStrings().get(R.string.date_and_time))
            // No navigation icon is shown. The close tool item below sends the same CloseClicked
            // event as the back button.
            setNavigationItem(null)
            addToolItem(
                MenuItemHolder(
                    title = "",
                    menuId = R.id.action_close,
                    icon = ru.welratec.keyauto.designsystem.R.drawable.ic_close,
                    actionViewLayout = null,
                    clickListener = { sendUiEvent(UiEvent.CloseClicked) }
                )
            )
        }
    }

    override fun processNews(news: ConsultantsSchedulerFeature.News) {
        when (news) {
            is ConsultantsSchedulerFeature.News.Base -> processBaseNews(news.news)
            // DataSetChanged is received but needs no view action here.
            ConsultantsSchedulerFeature.News.DataSetChanged -> {}
            is ConsultantsSchedulerFeature.News.ScrollToTimeSlot -> scrollToTimeSlot(news.timeSlotPosition)
        }
    }

    /**
     * Posted so the grid scrolls after it has laid out any slots that were just set. Otherwise the
     * target position might not exist yet.
     */
    private fun scrollToTimeSlot(timeSlotPosition: Int) {
        binding.recyclerSlots.post {
            binding.recyclerSlots.scrollToPosition(timeSlotPosition)
        }
    }

    /**
     * Parcelable so it can travel in the fragment arguments under the "param" key read by the
     * delegate above.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val selectedDate: DateTime?,
        val dealerId: Long,
        val consultantGuid: String?,
        val isBodyRepair: Boolean,
    ) : Parcelable

    class SchedulerSlotsDecoration(
        private val verticalSpaceHeight: Int,
        private val gridSize: Int = 0
    ) : RecyclerView.ItemDecoration() {

        /**
         * Offsets depend only on the item's column. For example, in a three-column row the left
         * and right gaps are 0 and 13dp for column 0, 13dp and 13dp for column 1, and 13dp and 0
         * for column 2. Outer edges stay flush, and every item gets a 12dp bottom gap.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.apply {
                parent.getChildAdapterPosition(view)
                // The cast requires the RecyclerView to use a GridLayoutManager, and would throw
                // with any other layout manager.
                val spanIndex = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
                bottom = 12.dpToPx()
                when (spanIndex) {
                    0 -> {
                        left = 0
                        right = 13.dpToPx()
                    }
                    1 -> {
                        left = 13.dpToPx()
                        right = 13.dpToPx()
                    }
                    2 -> {
                        left = 13.dpToPx()
                        right = 0.dpToPx()
                    }
                }
            }
        }
    }
}
