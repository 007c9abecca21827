/*
 * Shows the dealership filter screen as a horizontal strip of car-type items above a vertical list
 * of filter rows, with apply, clear and back controls. Clicks become UiEvents passed to
 * sendUiEvent, and Bindings made from the fragment lifecycle link the screen to the feature. Each
 * incoming ViewModel goes through a model watcher, which fills the adapters and attaches each one
 * when its data first arrives. Param, read from the fragment arguments, is passed with the parent
 * router into the DI module.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipsfilters

import android.graphics.DashPathEffect
import android.graphics.Paint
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

import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.functions.Consumer

import kotlinx.parcelize.Parcelize

import org.greenrobot.eventbus.EventBus
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on

import ru.welratec.keyauto.app.contactsdealerships.DealershipFilterTypes
import ru.welratec.keyauto.app.contactsdealerships.dealershipsfilters.ContactsDealershipFiltersFeature.News
import ru.welratec.keyauto.app.contactsdealerships.dealershipsfilters.di.contactsDealershipFiltersDiModule
import ru.welratec.keyauto.app.contactsdealerships.dealershipsfilters.mvi.Bindings
import ru.welratec.keyauto.app.contactsdealerships.dealershipsfilters.mvi.UiEvent
import ru.welratec.keyauto.app.contactsdealerships.dealershipsfilters.mvi.ViewModel
import ru.welratec.keyauto.common.data.models.classes.DealershipFiltersModel
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.colors
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewContactsDealershipsFiltersBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.delegates.FilterDelegate
import ru.welratec.keyauto.ui.delegates.FilterListItemDelegate

class ContactsDealershipFiltersView :
    DiFragment<ViewContactsDealershipsFiltersBinding, ViewModel, UiEvent, News>(),
    BackButtonListener {

    /**
     * Parcelable so it can sit in the arguments bundle; selectedFilters may be null.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val selectedFilters: DealershipFiltersModel?
    ) : Parcelable

    // Reads the "param" entry from the fragment arguments
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val result = thisRef.arguments?.get(key)
        // A non-null value of another class is rejected here with a ClassCastException that names
        // the key.
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }
    /**
     * Taken from the parent container, not from this screen's own module.
     */
    private val eventBus by parentKodein.instance<EventBus>()
    /**
     * A factory, because Bindings needs the fragment Lifecycle, which provideBindings passes in.
     */
    private val bindingsFactory by kodein.on(this).factory<Lifecycle, Bindings>()
    /**
     * Every emitted ViewModel goes to the watcher, which runs a block only when its field differs
     * from the previous model.
     */
    override val viewModelConsumer = Consumer<ViewModel> { viewModelWatcher(it) }

    /**
     * No locking, so it must be created only on the main thread.
     */
    private val carTypesAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                FilterDelegate {
                    // The clicked view's tag must hold a numeric car-type id, or toLong throws
                    // NumberFormatException.
                    sendUiEvent(UiEvent.CarTypeClicked(it.tag.toLong()))
                }
            }
        }
    }

    private val filtersAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                FilterListItemDelegate {
                    // The tag must be non-null and exactly match a DealershipFilterTypes constant
                    // name, or valueOf throws.
                    sendUiEvent(UiEvent.FilterClicked(DealershipFilterTypes.valueOf(it.tag!!)))
                }
            }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        binding.tvToolbarTitle.text = strings[ru.welratec.keyauto.common.R.string.filters_title]
        binding.ivToolbarLeftBtn.visible()

        binding.ivToolbarRightBtn.visible()
        binding.ivToolbarRightBtn.bindClick {
            sendUiEvent(UiEvent.ClearFilters)
        }

        binding.ivToolbarLeftBtn.bindClick {
            eventBus.post(BackPressedEvent())
        }

        binding.btnApply.bindClick {
            sendUiEvent(UiEvent.ApplyFilters)
        }

        with(binding.recyclerCarTypes) {

            recyclers.add(this)
            // With no animator, replacing items redraws at once instead of animating changes.
            itemAnimator = null
            // The strip keeps its size when items change; the vertical list below sets this to
            // false so its height follows its rows.
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false).apply {
                // This prefetch count applies only when the list is nested inside another
                // RecyclerView.
                initialPrefetchItemCount = 15
            }

            addItemDecoration(CarsFilterItemDecoration())
        }

        with(binding.recyclerFilters) {

            recyclers.add(this)
            itemAnimator = null
            setHasFixedSize(false)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false).apply {
                initialPrefetchItemCount = 3
            }

            // A 1dp dashed line: 5px dash, 5px gap.
            val dividerPaint = Paint().apply {
                strokeWidth = 1.dpToPx().toFloat()
                color = colors[ru.welratec.keyauto.designsystem.R.color.secondary_400]
                isAntiAlias = true
                pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 0f)
            }

            // Dividers are inset 21dp from both edges of each row.
            addItemDecoration(
                HorizontalDividerItemDecoration
                    .Builder(requireContext())
                    .paint(dividerPaint)
                    .margin(21.dpToPx(), 21.dpToPx())
                    .build()
            )

        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ViewContactsDealershipsFiltersBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::carTypes {
            carTypesAdapter.items = it

            // Items are set before the adapter is attached, so the first layout already has data;
            // later emissions only replace items.
            if (binding.recyclerCarTypes.adapter == null) {
                binding.recyclerCarTypes.swapAdapter(carTypesAdapter, true)
            }
        }
        ViewModel::filters {
            filtersAdapter.items = it

            if (binding.recyclerFilters.adapter == null) {
                binding.recyclerFilters.swapAdapter(filtersAdapter, true)
            }
        }
        // The enabled state comes entirely from the model, so button clicks are only possible when
        // the feature allows them.
        ViewModel::applyEnabled {
            binding.btnApply.isEnabled = it
        }
    }

    override fun provideBindings() = bindingsFactory(lifecycle)

    /**
     * Reads param from the arguments, so the arguments must be set before DI is built.
     */
    override fun provideDiModule() = contactsDealershipFiltersDiModule(
        tryTyGetParentRouter(),
        param
    )

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            // Nothing on the screen reacts to this news.
            News.DataSetChanged -> Unit
        }
    }

    /**
     * Always consumes the back press; the Finish event decides what happens next.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.Finish)
        return true
    }

    /**
     * Negative offsets make neighbouring items overlap. With three items: position 0 gets left
     * -4dp and right -14dp, position 1 gets left 0 and right -14dp, and position 2 gets left 0 and
     * right -4dp.
     */
    private class CarsFilterItemDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val childPosition = parent.getChildAdapterPosition(view)
            // With no adapter the count is 0 and the position is -1, so that view counts as last
            // and gets right -4dp.
            val adapterItemCount = parent.adapter?.itemCount ?: 0
            val isFirstPosition = childPosition == 0
            val isLastPosition = childPosition == adapterItemCount - 1
            val left = if (isFirstPosition) (-4).dpToPx() else 0
            val right = if (isLastPosition) (-4).dpToPx() else (-14).dpToPx()
            outRect.left = left
            outRect.right = right
        }
    }
}
