/*
 * Draws dealership markers on a Google map for the clustering library: a fixed icon for single
 * dealerships and a badge with the count for groups. Two icon generators are set up once from
 * inflated layouts. Each render or update callback then reuses them to turn those views into
 * bitmaps. The cluster view's count text is rewritten just before each cluster bitmap is made.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import ru.welratec.keyauto.R
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipsmap.ContactsDealershipsMapView.DealershipMarkerModel
import ru.welratec.keyauto.databinding.ItemContactsDealersMarkerClusterBinding
import ru.welratec.keyauto.designsystem.ext.getDrawables

internal class DealershipMapMarkerRenderer(
    val context: Context,
    layoutInflater: LayoutInflater,
    val map: GoogleMap,
    clusterManager: ClusterManager<DealershipMarkerModel>,
) : DefaultClusterRenderer<DealershipMarkerModel>(context, map, clusterManager) {

    /**
     * Draws the single-dealership layout; every item gets the same bitmap, as nothing in that view
     * depends on the item.
     */
    private val mIconGenerator = IconGenerator(context)
    private val mClusterIconGenerator = IconGenerator(context)
    /**
     * Held from the cluster binding so the callbacks can change the count in the view that the
     * cluster generator draws.
     */
    private var mClusterCountTv: TextView? = null

    init {
        val binding = ItemContactsDealersMarkerClusterBinding.inflate(layoutInflater)
        mClusterCountTv = binding.tvClusterSize
        mClusterIconGenerator.setContentView(binding.root)
        layoutInflater.inflate(R.layout.item_contacts_dealer_marker, null).also {
            mIconGenerator.setContentView(it)
        }
        mIconGenerator.setBackground(context.getDrawables()[android.R.color.transparent])
        mClusterIconGenerator.setBackground(context.getDrawables()[android.R.color.transparent])
    }

    override fun onBeforeClusterRendered(
        cluster: Cluster<DealershipMarkerModel>,
        markerOptions: MarkerOptions,
    ) {
        // The text is set before the icon is made because the generator draws the view as it
        // stands at that moment.
        mClusterCountTv?.text = cluster.size.toString()
        markerOptions.icon(getClusterIcon(cluster))
    }

    override fun onBeforeClusterItemRendered(item: DealershipMarkerModel, markerOptions: MarkerOptions) {
        markerOptions.icon(getItemIcon(item))
    }

    /**
     * Called when an existing marker is reused, so its icon is set again, not only when the marker
     * is created.
     */
    override fun onClusterItemUpdated(item: DealershipMarkerModel, marker: Marker) {
        marker.setIcon(getItemIcon(item))
    }

    private fun getItemIcon(item: DealershipMarkerModel): BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
        mIconGenerator.makeIcon(),
    )

    override fun onClusterUpdated(
        cluster: Cluster<DealershipMarkerModel>,
        marker: Marker,
    ) {
        mClusterCountTv?.text = cluster.size.toString()
        marker.setIcon(getClusterIcon(cluster))
    }

    private fun getClusterIcon(cluster: Cluster<DealershipMarkerModel>): BitmapDescriptor = BitmapDescriptorFactory
        .fromBitmap(mClusterIconGenerator.makeIcon(cluster.size.toString()))

    /**
     * A group of two or more dealerships gets the cluster icon, labelled "2" for a pair; a lone
     * dealership keeps the item icon.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<DealershipMarkerModel>): Boolean = cluster.size > 1
}
