/*
 * Shows dealerships as clustered markers on a Google map and turns map taps into UI events for the
 * feature. When the map is ready, it is styled, a ClusterManager with a custom renderer is
 * attached, and camera-idle, marker and info-window events are routed through that manager.
 * Markers are loaded first from the feature's current state, then replaced whenever the view
 * model's data changes. Until the map callback runs, map and clusterManager are null, so data
 * updates and camera news arriving earlier are ignored. Tapping a tight cluster sends its
 * dealerships, while tapping a spread cluster zooms in.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import io.reactivex.functions.Consumer
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.R
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.di.dealershipsMapDiModule
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.mvi.Bindings
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.mvi.UiEvent
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.mvi.ViewModel
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.databinding.ViewContactsDealershipsMapBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate

class ContactsDealershipsMapView :
  DiFragment<ViewContactsDealershipsMapBinding, ViewModel, UiEvent, ContactsDealershipsMapFeature.News>() {

  companion object {
    /**
     * Distance in metres, as returned by SphericalUtil, under which every marker in a cluster
     * counts as one address.
     */
    private const val CLUSTER_MAX_DISTANCE = 50.0
    /**
     * Added to the current zoom when a spread cluster is tapped, so zoom 10 becomes 14.5.
     */
    private const val ZOOM_FACTOR = 4.5f
    /**
     * Zoom used when PositionChanged news carries no zoom of its own.
     */
    private const val DEFAULT_ZOOM = 10f
  }

  @Parcelize
  class Param(
    val stub: Int,
  ) : Parcelable

  /**
   * Reads the argument stored under "param" and throws ClassCastException if it holds any other
   * type.
   */
  private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
    val key = "param"
    val defaultValue: Any? = null
    val value = thisRef.arguments?.get(key) ?: defaultValue
    if (value != null && value !is Param) {
      throw ClassCastException("Property $key has different class type")
    }
    value as Param
  }

  /**
   * Hands each emitted ViewModel to the watcher, which reacts only to the watched fields.
   */
  override val viewModelConsumer: Consumer<ViewModel> = Consumer { viewModel ->
    viewModelWatcher.invoke(viewModel)
  }

  private var map: GoogleMap? = null
  private var clusterManager: ClusterManager<DealershipMarkerModel>? = null

  override fun prepareUi(savedInstanceState: Bundle?) {
    super.prepareUi(savedInstanceState)

    val mapFragment =
      childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment

    // The callback can run more than once, so setup is skipped when this same map is already stored,
    // which keeps listeners and the cluster manager from being created twice.
    mapFragment.getMapAsync { googleMap ->

      if (map === googleMap) return@getMapAsync

      map = googleMap

      map?.setMapStyle(
        MapStyleOptions.loadRawResourceStyle(
          requireContext(),
          R.raw.map_style,
        ),
      )

      // The cluster manager is tied to this map, so it is rebuilt only when a different map
      // instance arrives.
      clusterManager = ClusterManager<DealershipMarkerModel>(requireContext(), map)

      clusterManager?.setRenderer(
        DealershipMapMarkerRenderer(
          context = requireContext(),
          layoutInflater = layoutInflater,
          map = map!!,
          clusterManager = clusterManager!!,
        ),
      )
      // The camera-idle hook lets the manager re-cluster after each pan or zoom. The click hooks
      // forward taps so the manager's own listeners below fire.
      map?.setOnCameraIdleListener(clusterManager)
      map?.setOnMarkerClickListener(clusterManager)
      map?.setOnInfoWindowClickListener(clusterManager)

      clusterManager?.setOnClusterClickListener { cluster ->

        if (cluster?.items.isNullOrEmpty()) return@setOnClusterClickListener true

        val clusterItems = cluster?.items?.toList()!!

        // For example, markers 10 m and 30 m from the first give a maximum of 30, which is under
        // 50, so the tap counts as a single address.
        val isSingleAddressCluster = calculateClusterDensityIsSingleAddress(clusterItems)

        if (isSingleAddressCluster) {
          val dealerships = clusterItems.map { it.dealershipModel }
          sendUiEvent(UiEvent.DealershipClusterClicked(dealerships))
        } else {
          // The camera zooms in around the cluster's position so its markers can split apart.
          map?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
              cluster.position,
              map?.cameraPosition!!.zoom + ZOOM_FACTOR,
            ),
          )
        }

        return@setOnClusterClickListener true
      }

      clusterManager?.setOnClusterItemClickListener {
        it?.let { dealershipMarker ->
          sendUiEvent(UiEvent.DealershipClicked(dealershipMarker.dealershipModel))
        }
        return@setOnClusterItemClickListener true
      }

      clusterManager?.clearItems()
      // Dealerships without a location are dropped, so the 0.0 fallbacks are never reached. Null
      // state data yields no markers.
      clusterManager?.addItems(
        feature.state.data?.filter {
          it.location != null
        }?.map {
          DealershipMarkerModel(
            lat = it.location?.lat ?: 0.0,
            lon = it.location?.lon ?: 0.0,
            dealershipModel = it,
          )
        } ?: emptyList(),
      )
      // Items only show up on the map after cluster() recomputes the groups.
      clusterManager?.cluster()
    }
  }

  // True when every marker lies closer than CLUSTER_MAX_DISTANCE metres to the first one.
  private fun calculateClusterDensityIsSingleAddress(dealershipMarkerModels: List<DealershipMarkerModel>): Boolean {

    // The first marker is the reference point, not the centroid. Markers at 0, +40 and -40 m along
    // a line give a maximum of 40 and pass, although they span 80 m.
    val center = dealershipMarkerModels.first().position

    var maxDistance = 0.0

    dealershipMarkerModels.forEachIndexed { index, dealershipMarkerModel ->
      if (index != 0) {
        val position = dealershipMarkerModel.position
        val distance = SphericalUtil.computeDistanceBetween(center, position)
        if (distance > maxDistance) maxDistance = distance
      }
    }

    // The comparison is strict, so a marker exactly 50 m away makes the cluster count as spread.
    return maxDistance < CLUSTER_MAX_DISTANCE
  }

  /**
   * Adapts a dealership to ClusterItem. Its position is rebuilt from lat and lon on every call.
   */
  data class DealershipMarkerModel(
    val lat: Double,
    val lon: Double,
    val dealershipModel: DealershipModel,
  ) : ClusterItem {

    override fun getTitle(): String? = dealershipModel.name

    override fun getSnippet(): String? = null

    override fun getPosition(): LatLng = LatLng(lat, lon)
  }

  override fun provideViewBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
  ): ViewContactsDealershipsMapBinding {
    return ViewContactsDealershipsMapBinding.inflate(inflater, container, false)
  }

  override fun provideModelWatcher(): ModelWatcher<ViewModel> {
    return ModelWatcher.Builder<ViewModel>().apply {
      // Each change to data replaces all markers and re-clusters them. Before the map is ready
      // this does nothing, and the initial load in prepareUi covers that gap.
      ViewModel::data { dealersMarkers ->
        Log.e("zzzzzzzzzzzzz", (clusterManager == null).toString())
        clusterManager?.clearItems()
        clusterManager?.addItems(dealersMarkers)
        clusterManager?.cluster()
      }
    }.build()
  }

  override fun provideBindings(): Bindings {
    return bindingsFactory(lifecycle)
  }

  /**
   * Produces Bindings for a given lifecycle from the DI container scoped to this fragment.
   */
  private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

  override fun provideDiModule(): DI.Module {
    // The module is built with the parent router passed in.
    return dealershipsMapDiModule(tryTyGetParentRouter())
  }

  private val feature: ContactsDealershipsMapFeature by kodein.instance()

  override fun processNews(news: ContactsDealershipsMapFeature.News) {
    when (news) {
      is ContactsDealershipsMapFeature.News.Base -> {
        processBaseNews(news.news)
      }

      is ContactsDealershipsMapFeature.News.PositionChanged -> news.position?.let { position ->
        map?.animateCamera(
          CameraUpdateFactory.newLatLngZoom(
            position.location,
            position.zoom?.toFloat() ?: DEFAULT_ZOOM,
          ),
        )
      }
    }
  }
}
