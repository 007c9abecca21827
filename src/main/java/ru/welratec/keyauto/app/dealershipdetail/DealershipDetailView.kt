/*
 * Shows the details of one dealership: name, address, distance, rating, review count, hours,
 * phone, a main photo, a horizontal photo strip and a weekly schedule. Each ViewModel goes through
 * viewModelConsumer into the mvicore model watcher, which runs the block for a field only when
 * that field's value changes. Clicks on the phone text, the reviews button and the toolbar items
 * become UiEvents sent through sendUiEvent, and one-off News is handled in processNews. The DI
 * module is built from the fragment's Param, and the bindings are built from the fragment's
 * lifecycle.
 */
package ru.welratec.keyauto.app.dealershipdetail

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import io.reactivex.functions.Consumer
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalTime
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.dealershipdetail.di.dealershipDetailDiModule
import ru.welratec.keyauto.app.dealershipdetail.mvi.Bindings
import ru.welratec.keyauto.app.dealershipdetail.mvi.UiEvent
import ru.welratec.keyauto.app.dealershipdetail.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.data.models.enums.WeekDay
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.drawables
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ItemDealershipScheduleWeekdayBinding
import ru.welratec.keyauto.databinding.ViewDealershipDetailBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.di.GlideApp
import ru.welratec.keyauto.ui.delegates.DealershipPhotoDelegate
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.R as DesignR

class DealershipDetailView :
    BaseFragment<ViewDealershipDetailBinding, ViewModel, UiEvent, DealershipDetailFeature.News>() {

    /**
     * Holds an id or a full model. The reviews button uses dealershipId first and falls back to
     * dealershipModel's id with a non-null assertion, so a Param with both fields null fails when
     * that button is clicked.
     */
    @Parcelize
    class Param(
        val dealershipId: Long?,
        val dealershipModel: DealershipModel?
    ) : Parcelable

    // Reads the "param" argument and requires it to be a Param
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        // Any argument stored under "param" that is not a Param is rejected here with a
        // ClassCastException.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        // A missing argument is null, and casting it to the non-null Param type also fails, so the
        // fragment must be created with this argument.
        value as Param
    }

    private var map: GoogleMap? = null

    /**
     * Comes from the parent container, while the two fields below are resolved from this
     * fragment's own container.
     */
    private val eventBus: EventBus by parentKodein.instance()

    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    /**
     * Every ViewModel pushed here goes to the watcher, so only the view parts whose source field
     * changed are redrawn.
     */
    override val viewModelConsumer: Consumer<ViewModel> = Consumer { viewModelWatcher(it) }

    /**
     * Created without synchronization on first access, which happens in the photos watch.
     */
    private val adapter: BaseDelegateAdapter by lazy(NONE) {
        BaseDelegateAdapter.create {
            delegate {
                DealershipPhotoDelegate()
            }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        binding.run {
            tvDealerPhone.bindClick {
                sendUiEvent(UiEvent.DealershipCallClicked)
            }

            btnReviews.bindClick {
                // For example, Param(null, model with id 7) sends ReviewsCountClicked(7), while
                // Param(3, null) sends ReviewsCountClicked(3).
                sendUiEvent(UiEvent.ReviewsCountClicked(param.dealershipId ?: param.dealershipModel!!.id))
            }

            recycler.run {
                // With no item animator, replacing the photo list does not play change animations.
                itemAnimator = null
                setHasFixedSize(true)
                setItemViewCacheSize(3)
                isNestedScrollingEnabled = false
                // Horizontal layout; the PagerSnapHelper attached below snaps the strip so that it
                // moves one photo at a time.
                val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                linearLayoutManager.initialPrefetchItemCount = 3
                layoutManager = linearLayoutManager

                addItemDecoration(PhotosDecorator())
            }
        }

        PagerSnapHelper().attachToRecyclerView(binding.recycler)

        // Starts the scroll view 200 pixels down from the top.
        binding.scrollView.scrollTo(0, 200)
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDealershipDetailBinding =
        ViewDealershipDetailBinding
            .inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        modelWatcher {
            watch(
                ViewModel::photos,
            ) {
                adapter.setItems(it)
                // The adapter is attached only on the first photos emission. Later emissions only
                // replace the items through setItems. Passing true to swapAdapter removes and
                // recycles any views already present.
                if (binding.recycler.adapter == null) {
                    binding.recycler.swapAdapter(adapter, true)
                }
            }
            watch(
                ViewModel::dealershipTitle,
            ) {
                binding.tvDealerName.text = it
            }
            watch(
                ViewModel::dealershipAddress,
            ) {
                binding.tvDealerAddress.text = it
            }
            watch(
                ViewModel::dealershipDistanceTime,
            ) {
                // A null distance hides the view and clears its text.
                binding.tvDealerDistance.toggleVisibility(it != null)
                binding.tvDealerDistance.text = it.orEmpty()
            }
            watch(
                ViewModel::dealershipRating,
            ) { count ->
                count?.let {
                    binding.rbDealershipRating.setEmptyDrawable(drawables.get(DesignR.drawable.ic_star_empty_mini))
                    binding.rbDealershipRating.count = it
                } ?: binding.rbDealershipRating.run {
                    this.count = 0
                    setEmptyDrawable(drawables.get(DesignR.drawable.ic_star_empty_mini))
                }
            }
            watch(
                ViewModel::reviewsCount,
            ) {
                binding.tvReviewCount.setText(it)
            }
            watch(
                ViewModel::dealershipPosition,
            ) { it ->
            }
            watch(
                ViewModel::dealershipTime,
            ) {
                binding.tvDealerTime.text = it
            }
            watch(
                ViewModel::dealershipPhone,
            ) {
                // A non-null phone makes the view visible. A null phone leaves the view's
                // visibility as it was.
                it?.let {
                    binding.tvDealerPhone.visible()
                    binding.tvDealerPhone.text = it
                }
            }
            watch(
                ViewModel::photo
            ) {
                // Exactly one of the two views is visible: the photo view when a URL is present,
                // ivMetal when it is null.
                binding.ivDealershipPhoto.toggleVisibility(it != null)
                binding.ivMetal.toggleVisibility(it == null)
                it?.let { photoUrl ->
                    GlideApp.with(binding.root).asDrawable().load(photoUrl)
                        .transform(FitCenter())
                        .into(object : DrawableImageViewTarget(binding.ivDealershipPhoto) {
                            // These three overrides only forward to the base target, which puts
                            // the loaded drawable into ivDealershipPhoto.
                            override fun onLoadStarted(placeholder: Drawable?) {
                                super.onLoadStarted(placeholder)
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                super.onResourceReady(resource, transition)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                            }
                        })
                }
            }
            watch(
                ViewModel::dealershipSchedule,
            ) { schedule ->
                schedule?.let {
                    // A null schedule adds no rows. A non-null one is handed to
                    // showDealershipSchedule.
                    showDealershipSchedule(schedule)
                }
            }
            watch(
                ViewModel::isMainLoaderVisible,
            ) {
                binding.clProgress.toggleVisibility(it)
            }
        }

    /**
     * Inflates one row per weekday and attaches it to llScheduleList. The container is not cleared
     * here, so each call appends rows after any added before.
     */
    private fun showDealershipSchedule(schedule: List<DealershipWeekdayUiModel>) {
        schedule.forEach {
            // The local binding cannot be referenced in its own initializer, so the parent
            // argument is the fragment's binding.
            val binding = ItemDealershipScheduleWeekdayBinding
                .inflate(layoutInflater, binding.llScheduleList, true)
            binding.tvWeekdayName.text = it.weekdayName
            binding.tvWeekDayTimes.text =
                String.format("%s-%s", it.timeStartString(), it.timeEndString())
        }
    }

    /**
     * Each call makes a new Bindings tied to this fragment's lifecycle.
     */
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * The toolbar has an empty title and a back arrow. The back arrow posts a BackPressedEvent on
     * the shared event bus rather than handling navigation here.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit =
        {
            setVisibility(true)
            setTitle("")

            setNavigationItem(
                NavigationItem(DesignR.drawable.ic_arrow_left) {
                    eventBus.post(BackPressedEvent())
                }
            )

            addToolItem(
                MenuItemHolder(
                    "",
                    CommonR.id.action_route,
                    DesignR.drawable.ic_route,
                    null,
                ) {
                    // The analytics call runs before the UiEvent is sent. The phone text click
                    // sends the same call event without tracking.
                    analyticManager.trackContactsDealershipRoute()
                    sendUiEvent(UiEvent.DealershipNavigateToClicked)
                }
            )
            addToolItem(
                MenuItemHolder(
                    "",
                    CommonR.id.action_call,
                    DesignR.drawable.ic_call,
                    null,
                ) {
                    analyticManager.trackContactsPhoneButtonRoute()
                    sendUiEvent(UiEvent.DealershipCallClicked)
                }
            )
        }

    /**
     * Always reports 0. Assigned values are discarded.
     */
    override var topPadding: Int
        get() = 0
        set(value) {}

    /**
     * Reads param when the module is built, so the "param" argument must already be set at that
     * point.
     */
    override fun provideDiModule(): DI.Module =
        dealershipDetailDiModule(tryTyGetParentRouter(), param)

    /**
     * Base news is delegated to processBaseNews, and DataSetChanged is ignored. MakeReview opens a
     * review dialog whose submit callback sends the entered message and rating as
     * MakeReviewClicked, while its other callback does nothing. ReviewPosted shows the review_send
     * string through showErrorMsg.
     */
    override fun processNews(news: DealershipDetailFeature.News) {
        when (news) {
            is DealershipDetailFeature.News.Base -> processBaseNews(news.news)
            DealershipDetailFeature.News.DataSetChanged -> Unit
            is DealershipDetailFeature.News.MakeReview -> DialogUtils.reviewDialog(
                requireActivity(),
                { message, rating ->
                    sendUiEvent(
                        UiEvent.MakeReviewClicked(message, rating)
                    )
                },
                {}
            ).show()
            is DealershipDetailFeature.News.ReviewPosted -> showErrorMsg(strings.get(CommonR.string.review_send))
        }
    }

    /**
     * One schedule row. The start and end times are shown as hour-minute strings formatted by
     * DateUtils.
     */
    @Parcelize
    data class DealershipWeekdayUiModel(
        val weekdayName: String,
        val weekDay: WeekDay,
        val start: LocalTime,
        val end: LocalTime,
    ) : Parcelable {
        fun timeStartString() =
            DateUtils.formatLocalTimeHM(start)

        fun timeEndString() =
            DateUtils.formatLocalTimeHM(end)
    }

    /**
     * Adds dpToPx(4) on both sides of every photo. Adjacent photos end up 8 dp apart, and the
     * first and last photos have 4 dp at the outer edge.
     */
    private class PhotosDecorator : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val count = parent.adapter?.itemCount ?: 0

            val horizontalSpace = dpToPx(4)

            outRect.left = horizontalSpace
            outRect.right = horizontalSpace
        }
    }
}
