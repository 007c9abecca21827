/*
 * Builds the home screen's RecyclerView adapter from six delegates: garage, stories, car
 * recommendations, concierge service, notification summary and news, each wired to the click
 * callbacks passed to the constructor. The manager feeds an
 * AsyncListDifferDelegationAdapterModified diffed with BaseDiffCallback, which getAdapter returns.
 * Scroll positions for the recommendations block live in a separate map that this class saves into
 * and restores from a Bundle. A companion decorator sets the top and side spacing for each kind of
 * item.
 */
package ru.welratec.keyauto.ui.adapters

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import ru.welratec.keyauto.catalog.ui.delegates.CarRecommendationUIModel
import ru.welratec.keyauto.catalog.ui.delegates.CatalogCarRecommendationsDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter2
import ru.welratec.keyauto.core.ui.adapters.base.BaseDiffCallback
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.delegates.BookingCarUIModel
import ru.welratec.keyauto.ui.delegates.CarUIModel
import ru.welratec.keyauto.ui.delegates.ConciergeServiceDelegate
import ru.welratec.keyauto.ui.delegates.NotificationSummaryDelegate
import ru.welratec.keyauto.ui.delegates.contactscreen.ContactNewsDelegate
import ru.welratec.keyauto.ui.delegates.contactscreen.NewsAndPromosPageUIModel
import ru.welratec.keyauto.ui.delegates.homescreen.HomeGarageDelegate
import ru.welratec.keyauto.ui.delegates.homescreen.HomeStoriesDelegate
import ru.welratec.keyauto.ui.delegates.homescreen.StoryUIModel

class HomeAdapter(
    carAddItemClick: (View) -> Unit,
    myGarageItemClick: (View) -> Unit,
    carItemClick: (CarUIModel) -> Unit,
    carDraftClick: (Int) -> Unit,
    bookingCarItemClick: (BookingCarUIModel) -> Unit,
    storyItemClick: (StoryUIModel) -> Unit,
    buyBackRequestClick: (View) -> Unit,
    policyRequestClick: (View) -> Unit,
    carTradeinRequestClick: (Long) -> Unit,
    createServiceRequestClick: (View) -> Unit,
    goClick: (View) -> Unit,
    callClick: (View) -> Unit,
    writeClick: (View) -> Unit,
    allNewsItemClick: (View) -> Unit,
    newsItemClick: (NewsAndPromosPageUIModel) -> Unit,
    notificationSummaryClick: (View) -> Unit,
    recommendationItemClick: (CarRecommendationUIModel) -> Unit,
    allRecommendationsClick: () -> Unit,
    notificationsClick: (View) -> Unit,
) : BaseDelegateAdapter2() {

    /**
     * Keyed by String, with a pair of Ints per key; it is kept apart from the base
     * recyclerScrollPositions so that only this map goes through onSaveInstanceState and
     * onViewStateRestored.
     */
    private var recommendationBlockRecyclerScrollPositions = HashMap<String, Pair<Int, Int>>()
    /** Delegate **/
    private val homeGarageDelegateItem: HomeGarageDelegate = HomeGarageDelegate(
        RecyclerView.RecycledViewPool(),
        { recyclerScrollPositions },
        carAddItemClick,
        myGarageItemClick,
        carItemClick,
        carDraftClick,
        createServiceRequestClick,
        buyBackRequestClick,
        policyRequestClick,
        carTradeinRequestClick,
        bookingCarItemClick
    )
    /**
     * This delegate reads the map through a lambda, so replacing the map in onViewStateRestored
     * takes effect on its next read without rebuilding the delegate.
     */
    private val catalogCarRecommendationsDelegate: CatalogCarRecommendationsDelegate = CatalogCarRecommendationsDelegate(
        true,
        RecyclerView.RecycledViewPool(),
        { recommendationBlockRecyclerScrollPositions },
        recommendationItemClick,
        allRecommendationsClick,
    )
    private val contactNewsDelegate = ContactNewsDelegate(
        RecyclerView.RecycledViewPool(),
        { recyclerScrollPositions },
        allNewsItemClick,
        newsItemClick
    )
    private val homeStoriesDelegateItem = HomeStoriesDelegate(
        RecyclerView.RecycledViewPool(),
        { recyclerScrollPositions },
        storyItemClick
    )
    /** Delegate manager **/
    private val adapterDelegatesManager: AdapterDelegatesManager<List<DiffItem>> =
        AdapterDelegatesManager<List<DiffItem>>().apply {
            // Each delegate is added once, and view type numbers follow this order, so the list
            // passed in may contain only the item kinds these six delegates handle.
            addDelegate(homeGarageDelegateItem)
            addDelegate(homeStoriesDelegateItem)
            addDelegate(catalogCarRecommendationsDelegate)
            addDelegate(
                ConciergeServiceDelegate(
                    goClick,
                    callClick,
                    writeClick,
                )
            )
            addDelegate(
                NotificationSummaryDelegate(
                    notificationSummaryClick,
                    notificationsClick,
                )
            )
            addDelegate(contactNewsDelegate)
        }


    /** Adapter **/
    private val adapter: AsyncListDifferDelegationAdapterModified<DiffItem> =
        AsyncListDifferDelegationAdapterModified(
            BaseDiffCallback(),
            adapterDelegatesManager
        )

    override fun getAdapter(): AsyncListDifferDelegationAdapterModified<DiffItem> {
        return adapter
    }

    /**
     * Writes only the recommendations map; HashMap and Kotlin Pair are both Serializable, so it
     * can go into the Bundle as is.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(
            RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS,
            recommendationBlockRecyclerScrollPositions
        )
    }

    /**
     * A null bundle leaves the current map unchanged; a missing key, or a value that is not a
     * HashMap, gives an empty map, so the delegate never reads null.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            val key = RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS
            recommendationBlockRecyclerScrollPositions =
                (it.getSerializable(key) as? HashMap<String, Pair<Int, Int>>) ?: HashMap()
        }
    }

    companion object {
        val itemDecorator: RecyclerView.ItemDecoration
            get() = HomeItemDecorator()

        /**
         * The key is shared by save and restore; changing it in one place only would lose the
         * saved positions.
         */
        private const val RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS =
            "RECOMMENDATION_BLOCK_RECYCLER_SCROLL_POSITIONS"
    }

    /**
     * Sets spacing by checking which delegate's ViewHolder holds the view, not by position.
     */
    private class HomeItemDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val holder = parent.findContainingViewHolder(view)
            val position = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter!!.itemCount

            val isContactNewsDelegate = holder is ContactNewsDelegate.ViewHolder

            // top offset
            val topOffset =
                when {
                    // News, recommendations and garage items get 32dp above, concierge gets 14dp,
                    // and any other holder gets 0.
                    isContactNewsDelegate -> 32.dpToPx
                    holder is ConciergeServiceDelegate.ViewHolder -> 14.dpToPx
                    holder is CatalogCarRecommendationsDelegate.ViewHolder -> 32.dpToPx
                    holder is HomeGarageDelegate.ViewHolder -> 32.dpToPx
                    else -> 0
                }

            // left and right offset
            val leftAndRightOffset =
                when (holder) {
                    is HomeStoriesDelegate.ViewHolder -> 0
                    is HomeGarageDelegate.ViewHolder -> 0.dpToPx
                    else -> if(isContactNewsDelegate) 0 else 12.dpToPx
                }

            // Stories, garage and news items span the full width; every other item gets 12dp on
            // both sides, so a concierge item ends up with a 14dp top and 12dp sides.
            outRect.top = topOffset
            outRect.left = leftAndRightOffset
            outRect.right = leftAndRightOffset
        }
    }
}
