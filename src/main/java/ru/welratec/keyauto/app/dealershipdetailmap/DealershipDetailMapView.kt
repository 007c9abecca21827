/*
 * Shows one dealership's details on a screen with a small static map, its address, rating, phone
 * and weekly schedule. Each view model arrives through viewModelConsumer and goes into a model
 * watcher that updates the bound views field by field. Clicks become UiEvents sent to the feature,
 * and the feature's News comes back through processNews. The Google map arrives asynchronously,
 * and the marker and camera are only drawn once it has been stored in map. The DI module is built
 * from the parent router and the Param read from the fragment arguments.
 */
package ru.welratec.keyauto.app.dealershipdetailmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import io.reactivex.functions.Consumer

import kotlinx.parcelize.Parcelize

import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalTime
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on

import ru.welratec.keyauto.R
import ru.welratec.keyauto.app.dealershipdetailmap.DealershipDetailMapFeature.News
import ru.welratec.keyauto.app.dealershipdetailmap.di.dealershipDetailMapDiModule
import ru.welratec.keyauto.app.dealershipdetailmap.mvi.Bindings
import ru.welratec.keyauto.app.dealershipdetailmap.mvi.UiEvent
import ru.welratec.keyauto.app.dealershipdetailmap.mvi.ViewModel
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.data.models.enums.WeekDay
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.BundleExtractorDelegate
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.drawables
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.databinding.ItemDealershipScheduleWeekdayBinding
import ru.welratec.keyauto.databinding.ViewDealershipDetailMapBinding
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.R as DesignR

class DealershipDetailMapView :
    DiFragment<ViewDealershipDetailMapBinding, ViewModel, UiEvent, News>() {

    /**
     * Taken from the parent container; the toolbar back button posts to it instead of popping the
     * fragment itself.
     */
    private val eventBus: EventBus by parentKodein.instance()
    /**
     * Builds Bindings for a given Lifecycle; provideBindings passes the fragment's own lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    // Reads the screen parameter from the fragment arguments
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("param")
        // A missing argument passes this check but then fails the non-null cast below, so the
        // fragment must be created with a Param under "param".
        if (value != null && value !is Param) {
            throw ClassCastException("Property param has different class type")
        }
        value as Param
    }
    /**
     * Stays null until the map callback fires; marker and camera calls before that do nothing.
     */
    private var map: GoogleMap? = null

    override val viewModelConsumer: Consumer<ViewModel> = Consumer { viewModelWatcher(it) }

    override fun provideViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ) = ViewDealershipDetailMapBinding.inflate(inflater, container, false)

    /**
     * dealershipPosition is watched twice: once to show the map with its marker and once to reveal
     * the route button. A null position leaves both untouched.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::dealershipPosition {
            it?.let {
                binding.mapContainer.visible()
                showMarkerAndMoveCamera(it)
            }
        }
        ViewModel::dealershipTitle {
            binding.toolbarLayout.tvToolbarTitle.text = it
        }

        ViewModel::dealershipAddress {
            binding.tvDealerAddress.text = it
        }
        // The distance view is made visible and given text only for a non-null value.
        ViewModel::dealershipDistanceTime { it?.also { binding.tvDealerDistance.visible() }?.also { binding.tvDealerDistance.text = it } }
        // A known rating shows that many stars over the normal empty icon; a null rating shows
        // zero stars over the disabled empty icon.
        ViewModel::dealershipRating {
            if (it != null) {
                binding.rbDealershipRating.setEmptyDrawable(drawables[DesignR.drawable.icn_star_empty_mini])
                binding.rbDealershipRating.setCount(it)
            } else {
                binding.rbDealershipRating.setCount(0)
                binding.rbDealershipRating.setEmptyDrawable(drawables[DesignR.drawable.icn_star_empty_mini_disbl])
            }
        }
        ViewModel::reviewsCount {
            binding.tvReviewCount.text = it
        }
        ViewModel::dealershipPosition {
            it?.let {
                binding.ivRouteBtn.visible()
            }
        }
        // The phone text and the call button appear together, and only when a phone is present.
        ViewModel::dealershipPhone {
            it?.also {
                binding.tvDealerPhone.visible()
                binding.ivCallBtn.visible()

                binding.tvDealerPhone.text = it
            }
        }
        // Rows are appended to the schedule list without clearing it, so each new schedule value
        // inflates another set of rows.
        ViewModel::dealershipSchedule {
            it?.also {
                showDealershipSchedule(it)
            }
        }

        ViewModel::isMainLoaderVisible {
            binding.clProgress.toggleVisibility(it)
        }

        ViewModel::isContentVisible {
            binding.contentGroup.toggleVisibility(it)
        }
    }

    /**
     * Reading param here requires the arguments to be set before DI is built.
     */
    override fun provideDiModule(): DI.Module = dealershipDetailMapDiModule(tryTyGetParentRouter(), param)

    override fun provideBindings() = bindingsFactory(lifecycle)

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        binding.toolbarLayout.ivToolbarLeftBtn.visible()
        // Back navigation is left to whoever listens for BackPressedEvent on the shared bus.
        binding.toolbarLayout.ivToolbarLeftBtn.bindClick {
            eventBus.post(BackPressedEvent())
        }

        // The phone text and the call icon send the same event, so both start the same call flow.
        binding.tvDealerPhone.bindClick {
            sendUiEvent(UiEvent.DealershipCallClicked)
        }

        binding.ivCallBtn.bindClick {
            sendUiEvent(UiEvent.DealershipCallClicked)
        }

        binding.ivRouteBtn.bindClick {
            sendUiEvent(UiEvent.DealershipNavigateToClicked)
        }

        binding.tvReviewCount.bindClick {
            // The explicit id wins; otherwise the model's id is used. For example, Param(null,
            // model) sends model.id, and Param(null, null) throws on the !!.
            sendUiEvent(UiEvent.ReviewsCountClicked(param.dealershipId ?: param.dealershipModel!!.id))
        }

        setUpMap()
    }

    private fun setUpMap() {
        // Assumes the layout holds a SupportMapFragment with the id map; anything else fails this
        // cast.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment

        // The map already stored is not set up again; a recreated view brings a new map, which is.
        // OnMapReady is sent only after map is assigned, so a position handled before then draws no
        // marker and moves no camera.
        mapFragment.getMapAsync { googleMap ->
            if (map === googleMap) return@getMapAsync

            map = googleMap

            // Turns off the toolbar, the location button and the zoom controls, and then every
            // gesture, so the map cannot be moved by the user.
            map?.uiSettings?.isMapToolbarEnabled = false
            map?.uiSettings?.isMyLocationButtonEnabled = false
            map?.uiSettings?.isMapToolbarEnabled = false
            map?.uiSettings?.isZoomControlsEnabled = false
            map?.uiSettings?.isScrollGesturesEnabled = false
            map?.uiSettings?.setAllGesturesEnabled(false)

            sendUiEvent(UiEvent.OnMapReady)
        }
    }

    private fun showDealershipSchedule(schedule: List<DealershipWeekdayUiModel>) {
        schedule.forEach {
            // Passing true attaches each inflated row directly to llScheduleList.
            val itemBinding = ItemDealershipScheduleWeekdayBinding.inflate(
                layoutInflater,
                binding.llScheduleList,
                true
            )

            itemBinding.tvWeekdayName.text = it.weekdayName
            // Joins the two formatted times with a hyphen, start first.
            itemBinding.tvWeekDayTimes.text = String.format("%s-%s", it.timeStartString(), it.timeEndString())
        }
    }

    /**
     * Show the marker at the designated position and update the camera to relocate to it.
     */
    private fun showMarkerAndMoveCamera(pos: LatLng) {
        // Each call adds a new marker and keeps earlier ones; with no map yet, nothing is added.
        map?.apply {
            addMarker(
                MarkerOptions()
                    .position(pos)
                    .icon(
                        getBitmapDescriptorFromVector(DesignR.drawable.map_bubble, requireContext())
                    )
            )
        }

        // Centres on the position at MAP_ZOOM_FACTOR and jumps there without animation.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(pos, MAP_ZOOM_FACTOR)
        map?.moveCamera(cameraUpdate)
    }

    /**
     * Get the BitmapDescriptor resource icon for markers.
     */
    private fun getBitmapDescriptorFromVector(
        @DrawableRes vectorDrawableResourceId: Int, context: Context
    ): BitmapDescriptor {
        // Throws if the resource cannot be resolved.
        val vectorDrawable: Drawable = drawables[vectorDrawableResourceId]!!

        val h = vectorDrawable.intrinsicHeight
        val w = vectorDrawable.intrinsicWidth

        // Bounds match the intrinsic size, so a 40×50 drawable fills a 40×50 bitmap exactly.
        vectorDrawable.setBounds(0, 0, w, h)

        val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)
        vectorDrawable.draw(canvas)

        return BitmapDescriptorFactory.fromBitmap(bm)
    }

    /**
     * Processes [News] events sent by the feature.
     */
    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)

            // Nothing on screen depends on this news.
            News.DataSetChanged -> Unit

            // Text and chosen qualities from the dialog go back to the feature as
            // MakeReviewClicked; the second callback does nothing.
            News.MakeReview -> DialogUtils.reviewDialog(
                requireActivity(),
                { text, qualities ->
                    sendUiEvent(UiEvent.MakeReviewClicked(text, qualities))
                },
                {}
            ).show()

            News.ReviewPosted -> {
                // The confirmation text is shown through the same method used for errors.
                showErrorMsg(strings[CommonR.string.review_send])
            }
        }
    }

    /**
     * Carries either an id or a full model; the reviews click needs at least one of them to be
     * non-null.
     */
    @Parcelize
    class Param(val dealershipId: Long?, val dealershipModel: DealershipModel?) : Parcelable

    /**
     * One schedule row; only the name and the two times are read here, and weekDay is not used in
     * this file.
     */
    @Parcelize
    data class DealershipWeekdayUiModel(
        val weekdayName: String,
        val weekDay: WeekDay,
        val start: LocalTime,
        val end: LocalTime
    ) : Parcelable {
        fun timeStartString(): String = DateUtils.formatLocalTimeHM(start)

        fun timeEndString(): String = DateUtils.formatLocalTimeHM(end)
    }

    companion object {

        /**
         * Zoom level used each time the camera centres on the dealership.
         */
        private const val MAP_ZOOM_FACTOR = 15f
    }
}
