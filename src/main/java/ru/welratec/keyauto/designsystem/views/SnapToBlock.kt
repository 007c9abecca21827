package ru.welratec.keyauto.designsystem.views

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs

/**
 * Snaps a LinearLayoutManager list to whole blocks, a block being as many items as fit in the
 * list (7 day cells make a week). A drag settles on the nearer block start; a fling moves at most
 * [maxFlingBlocks] blocks, counting the partly scrolled current block when going back.
 */
class SnapToBlock(private val maxFlingBlocks: Int) : SnapHelper() {

    /**
     * Gets the first adapter position of the target block: onBlockSnap when the snap scroll
     * starts, onBlockSnapped once the list has settled there.
     */
    interface SnapBlockCallback {
        fun onBlockSnap(snapPosition: Int)
        fun onBlockSnapped(snapPosition: Int)
    }

    private var callback: SnapBlockCallback? = null
    private var pendingPosition = RecyclerView.NO_POSITION

    fun setSnapBlockCallback(callback: SnapBlockCallback?) {
        this.callback = callback
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && pendingPosition != RecyclerView.NO_POSITION) {
                    callback?.onBlockSnapped(pendingPosition)
                    pendingPosition = RecyclerView.NO_POSITION
                }
            }
        })
        super.attachToRecyclerView(recyclerView)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? =
        (layoutManager as? LinearLayoutManager)?.let { it.findViewByPosition(it.findFirstVisibleItemPosition()) }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val helper = helper(layoutManager)
        val position = layoutManager.getPosition(targetView)
        val itemSize = helper.getDecoratedMeasurement(targetView)
        val blockItems = blockItems(layoutManager, itemSize)
        var blockStart = position - position % blockItems
        // Where the block's first item starts, relative to the list start (negative: scrolled past)
        var distance = helper.getDecoratedStart(targetView) - helper.startAfterPadding - (position - blockStart) * itemSize
        if (-distance > blockItems * itemSize / 2 && blockStart + blockItems < layoutManager.itemCount) {
            blockStart += blockItems
            distance += blockItems * itemSize
        }
        if (distance != 0) snapTo(blockStart)
        return if (layoutManager.canScrollHorizontally()) intArrayOf(distance, 0) else intArrayOf(0, distance)
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val firstView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        val first = layoutManager.getPosition(firstView)
        val itemSize = helper(layoutManager).getDecoratedMeasurement(firstView)
        val blockItems = blockItems(layoutManager, itemSize)
        val forward = if (layoutManager.canScrollHorizontally()) velocityX > 0 else velocityY > 0
        val scroll = calculateScrollDistance(velocityX, velocityY).let { if (layoutManager.canScrollHorizontally()) it[0] else it[1] }
        val blocks = (abs(scroll) / (blockItems * itemSize)).coerceIn(1, maxFlingBlocks)
        val currentBlock = first - first % blockItems
        val target = if (forward) currentBlock + blocks * blockItems else currentBlock - (blocks - 1) * blockItems
        return target.coerceIn(0, layoutManager.itemCount - 1).also(::snapTo)
    }

    private fun snapTo(position: Int) {
        if (position == pendingPosition) return
        pendingPosition = position
        callback?.onBlockSnap(position)
    }

    private fun helper(layoutManager: RecyclerView.LayoutManager) =
        if (layoutManager.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(layoutManager)
        else OrientationHelper.createVerticalHelper(layoutManager)

    private fun blockItems(layoutManager: RecyclerView.LayoutManager, itemSize: Int) =
        (helper(layoutManager).totalSpace / itemSize.coerceAtLeast(1)).coerceAtLeast(1)
}
