/*
 * Renders the catalog's full filter list as a fragment that turns user input into UiEvents and
 * redraws itself from ViewModel updates. Adapter callbacks, toolbar and back navigation, and the
 * apply and clear buttons all call sendUiEvent. Each ViewModel emission goes through
 * viewModelConsumer into a ModelWatcher, which updates the list, the loader and the apply button.
 * The DI module is built from the parent router and the Param read from the fragment arguments,
 * and the injected bindings factory receives the fragment lifecycle. The adapter is attached to
 * the RecyclerView only when the first list data arrives.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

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
import io.reactivex.functions.Consumer
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.catalog.app.mainfilter.MainFilterFeature.News
import ru.welratec.keyauto.catalog.app.mainfilter.di.mainFilterDiModule
import ru.welratec.keyauto.catalog.app.mainfilter.mvi.Bindings
import ru.welratec.keyauto.catalog.app.mainfilter.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.mainfilter.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.CatalogViewMainFilterBinding
import ru.welratec.keyauto.catalog.ui.adapters.MainFilterAdapter
import ru.welratec.keyauto.catalog.ui.delegates.ColorFiltersContainerDelegate
import ru.welratec.keyauto.catalog.ui.delegates.FilterCurrencyDelegate
import ru.welratec.keyauto.catalog.ui.delegates.FilterGroupHeaderDelegate
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterMileageDelegate
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterRangeDelegate
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.getFormattedStrings
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.designsystem.R as DesignR
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx

/**
 * Main filter screen
 */
class MainFilterView :
    BaseFragment<CatalogViewMainFilterBinding, ViewModel, UiEvent, News>(),
    BackButtonListener {

    // Read from the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // The argument is required: if it is absent, value stays null and the non-null cast on the
        // last line throws, while a value of another type is rejected earlier with
        // ClassCastException.
        val defaultValue: Param? = null
        val value = thisRef.arguments?.get(key) ?: defaultValue
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Both dependencies are resolved through kodein bound to this fragment, and bindingsFactory
     * builds Bindings for a given Lifecycle in provideBindings.
     */
    private val analyticManager: AnalyticsManager by kodein.on(this).instance()
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * Every emitted ViewModel goes to the watcher from provideModelWatcher, which runs only the
     * blocks whose watched field changed.
     */
    override val viewModelConsumer: Consumer<ViewModel> = Consumer { wrappableViewModel ->
        viewModelWatcher(wrappableViewModel)
    }

    /**
     * Created on first use, which may be in onViewStateRestored before any data arrives, and
     * always on the main thread, so no locking is used. Each callback maps to one UiEvent. The
     * mileage and price listeners drop the tag and send only the value, while the lower and upper
     * value clicks keep the tag.
     */
    private val adapter: MainFilterAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MainFilterAdapter(
            filterItemListener = { filterName ->
                sendUiEvent(UiEvent.FilterClicked(filterName))
            },
            horizontalFilterItemListener = { cellItem, filterItem ->
                sendUiEvent(UiEvent.HorizontalFilterClicked(cellItem, filterItem))
            },
            colorFilterItemListener = { colorFilterItem ->
                sendUiEvent(UiEvent.ColorFilterClicked(colorFilterItem))
            },
            mileageFilterFromListener = { tag, value ->
                sendUiEvent(UiEvent.MileageLowerChanging(value))
            },
            mileageFilterToListener = { tag, value ->
                sendUiEvent(UiEvent.MileageUpperChanging(value))
            },
            togglePanelListener = { actionItem ->
                sendUiEvent(UiEvent.ActionFilterClicked(actionItem))
            },
            filterToggleListener = { cellItem, filterItem ->
                sendUiEvent(UiEvent.ToggleFilterClicked(cellItem, filterItem))
            },
            filterCurrencyFromListener = { tag, value ->
                sendUiEvent(UiEvent.PriceLowerChanging(value))
            },
            filterCurrencyToListener = { tag, value ->
                sendUiEvent(UiEvent.PriceUpperChanging(value))
            },
            lowerValueClickListener = { tag, lowerValue ->
                sendUiEvent(UiEvent.LowerValueClicked(tag, lowerValue))
            },
            upperValueClickListener = { tag, upperValue ->
                sendUiEvent(UiEvent.UpperValueClicked(tag, upperValue))
            }
        )
    }

    /**
     * The back arrow sends the same CloseClicked event as onBackPressed, and the added tool item
     * has an empty title, an invisible icon and a click listener that does nothing.
     */
    override fun prepareToolbar(
        isWelcomeTextVisible: Boolean
    ): (ToolbarBuilder) -> Unit = {
        it.setVisibility(true)
        it.setTitle(getStrings().get(R.string.all_filters))
        it.setNavigationItem(NavigationItem(DesignR.drawable.ic_arrow_left, clickListener = { sendUiEvent(UiEvent.CloseClicked) }))

        it.addToolItem(
            MenuItemHolder(
                title = "",
                menuId = R.id.action_empty,
                icon = DesignR.drawable.ic_invisible,
                clickListener = {
                }
            )
        )
    }

    /**
     * The adapter writes its own state into the same bundle after the fragment's state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        adapter.onSaveInstanceState(outState)
    }

    /**
     * The adapter reads from the bundle it wrote in onSaveInstanceState, and on a first launch it
     * gets null.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        adapter.onViewStateRestored(savedInstanceState)
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * Returns true so the system does not handle the back press itself, and closing is left to
     * whatever handles CloseClicked.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        return true
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        recyclers.add(binding.recycler)
        // The analytics event is recorded before the UiEvent is sent, both for apply and for
        // clear.
        binding.layoutApplyBtn.bindClick {
            analyticManager.trackCatalogAdvancedFilterApplyButton()
            sendUiEvent(UiEvent.ApplyClicked)
        }

        binding.btnClear.bindClick {
            analyticManager.trackCatalogAdvancedFilterResetButton()
            sendUiEvent(UiEvent.ClearClicked)
        }

        with(binding.recycler) {
            // With no item animator, items that rebind when filter values change are redrawn
            // without change animations.
            this.itemAnimator = null
            this.setHasFixedSize(false)
            this.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Spacing depends on the holder type, as MainFilterItemDecorator below shows.
            this.addItemDecoration(MainFilterItemDecorator())
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): CatalogViewMainFilterBinding =
        CatalogViewMainFilterBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        ModelWatcher.Builder<ViewModel>().apply {
            // Every data emission replaces the adapter items, but the adapter is attached only
            // while the recycler has none, so later emissions update the existing list.
            // swapAdapter with true recycles any views already present.
            ViewModel::data { items ->
                adapter.setItems(items)
                if (binding.recycler.adapter == null) {
                    binding.recycler.swapAdapter(adapter, true)
                }
            }

            ViewModel::isMainLoaderVisible { isVisible ->
                binding.clProgress.toggleVisibility(isVisible)
            }

            ViewModel::applyBtn { buttonState ->
                binding.layoutApplyBtn.toggleAvailability(buttonState.isEnabled)
                val itemsCount = buttonState.itemsCount
                // While a request is in progress, the plain apply label is shown. With itemsCount
                // 15, the formatted apply_autos label gets "15", and 0 also qualifies. A null or
                // negative count falls back to the plain label.
                binding.layoutApplyBtn.text = when {
                    buttonState.inProgress -> getStrings().get(R.string.apply)
                    itemsCount != null && itemsCount >= 0 -> getFormattedStrings().get(R.string.apply_autos).invoke(itemsCount.toString())
                    else -> getStrings().get(R.string.apply)
                }
            }
        }.build()

    /**
     * The fragment lifecycle is passed in, so the bindings are created per fragment instance.
     */
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Reads param, so the fragment arguments must already hold a Param when the DI module is
     * requested.
     */
    override fun provideDiModule(): DI.Module =
        mainFilterDiModule(tryTyGetParentRouter(), param)

    /**
     * Base news is handled by the base class, and DataSetChanged needs no action here.
     */
    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            News.DataSetChanged -> { }
        }
    }

    /**
     * Carries the request code and the current selected filters into the screen through the
     * fragment arguments.
     */
    class Param(val requestCode: String, val selectedFilters: SelectedFilters) : Parcelable {

        override fun describeContents(): Int = 0
        /**
         * The write order, requestCode then selectedFilters, must match the read order in
         * createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(requestCode)
                writeParcelable(selectedFilters, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Param> = object : Parcelable.Creator<Param> {

                // Both fields are asserted non-null, so a parcel missing either one throws instead
                // of producing a Param.
                override fun createFromParcel(parcel: Parcel): Param =
                    with(parcel) { Param(readString()!!, readParcelable<SelectedFilters>(Param::class.java.classLoader)!!) }

                override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Sets only top, left and right offsets, so bottom spacing always stays zero. A currency row
     * gets 12dp on top and on both sides, a group header gets 20dp on top and 12dp on each side,
     * and mileage, range and color rows get only 12dp on the sides. Any other holder, including a
     * null one, gets no offset.
     */
    private class MainFilterItemDecorator : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val viewHolder = parent.findContainingViewHolder(view)
            parent.getChildAdapterPosition(view)

            val top = when (viewHolder) {
                is FilterCurrencyDelegate.ViewHolder -> 12.dpToPx()
                is FilterGroupHeaderDelegate.ViewHolder -> 20.dpToPx()
                else -> 0
            }

            val sides = when (viewHolder) {
                is FilterCurrencyDelegate.ViewHolder -> 12.dpToPx()
                is FilterMileageDelegate.ViewHolder -> 12.dpToPx()
                is FilterRangeDelegate.ViewHolder -> 12.dpToPx()
                is ColorFiltersContainerDelegate.ViewHolder -> 12.dpToPx()
                is FilterGroupHeaderDelegate.ViewHolder -> 12.dpToPx()
                else -> 0
            }

            outRect.top = top
            outRect.left = sides
            outRect.right = sides
        }
    }
}
