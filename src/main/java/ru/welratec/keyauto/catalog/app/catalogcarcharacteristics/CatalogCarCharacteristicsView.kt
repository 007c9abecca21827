/*
 * Shows one catalog car's characteristics as a vertical list of table rows followed by a
 * booking/call buttons row, inside an MVI-style fragment. Clicks from the fixed buttons and from
 * the list row become UiEvents sent through the base fragment into Bindings built for this
 * fragment's lifecycle. The ViewModel flows back through the model watcher, which toggles the
 * progress overlay and pushes rows into a delegate adapter. The Param read from the fragment
 * arguments feeds the DI module, so the arguments must already hold it when the module is
 * requested.
 */
package ru.welratec.keyauto.catalog.app.catalogcarcharacteristics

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
import com.badoo.mvicore.modelWatcher
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.catalog.app.catalogcarcharacteristics.di.catalogCarCharacteristicsDiModule
import ru.welratec.keyauto.catalog.app.catalogcarcharacteristics.mvi.Bindings
import ru.welratec.keyauto.catalog.app.catalogcarcharacteristics.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.catalogcarcharacteristics.mvi.ViewModel
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.catalog.databinding.CatalogViewCatalogCarCharacteristicsBinding
import ru.welratec.keyauto.catalog.ui.delegates.BookCarBtnsDelegate
import ru.welratec.keyauto.catalog.ui.delegates.TableCarCharacteristicDelegate
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.common.R as CommonR

/**
 * The type arguments tie the base fragment to this screen's view binding, its ViewModel as the
 * rendered state, UiEvent as the input type and the feature's News as one-off effects.
 */
class CatalogCarCharacteristicsView :
    BaseFragment<
    CatalogViewCatalogCarCharacteristicsBinding,
    ViewModel,
    UiEvent,
    CatalogCarCharacteristicsFeature.News,
    >() {

    /**
     * Produces a fresh Bindings for a given Lifecycle; provideBindings calls it with the
     * fragment's own lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()
    private val tableCarCharacteristicDelegate: TableCarCharacteristicDelegate by kodein.instance()
    /**
     * Built on first access, which normally happens in the data watcher. The buttons row sends the
     * same two events as btnBook and btnCall, so both paths lead to the same handling.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate { tableCarCharacteristicDelegate }
            delegate {
                BookCarBtnsDelegate(
                    bookClick = { sendUiEvent(UiEvent.BookClicked) },
                    callClick = { sendUiEvent(UiEvent.DealershipCallClicked) }
                )
            }
        }
    }

    /**
     * Looks up the "param" argument and throws ClassCastException when it holds another type. A
     * missing argument also fails, at the cast to the non-null Param.
     */
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }
    /**
     * Comes from the parent container and is used only by the toolbar's back item.
     */
    private val eventBus: EventBus by parentKodein.instance()

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        binding.btnBook.bindClick { sendUiEvent(UiEvent.BookClicked) }
        binding.btnCall.bindClick { sendUiEvent(UiEvent.DealershipCallClicked) }

        // The recycler is registered in the base fragment's recyclers collection before being
        // configured.
        with(recyclers) {
            with(binding.recycler) {
                add(this)
                itemAnimator = null
                setHasFixedSize(true)
                setItemViewCacheSize(10)
                isNestedScrollingEnabled = false
                layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).apply {
                        initialPrefetchItemCount = 5
                    }
                addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(requireContext())
                        .colorResId(R.color.main_gray3)
                        .showLastDivider()
                        // dividers are hidden for every row that is not a table row
                        .visibilityProvider { position, parent ->
                            val holder = parent.findViewHolderForAdapterPosition(position)
                            // findViewHolderForAdapterPosition returns null for a position that is
                            // not laid out, and null is not a table ViewHolder, so such a position
                            // also gets no divider.
                            holder !is TableCarCharacteristicDelegate.ViewHolder
                        }
                        .margin(dpToPx(12), dpToPx(12))
                        .size(1)
                        .build(),
                )
                addItemDecoration(CatalogCarCharacteristicsItemDecorator())
            }
        }
    }

    /**
     * The title comes from the common string resources, and the back arrow posts a
     * BackPressedEvent instead of navigating directly. The single tool item has an empty title, an
     * invisible icon and a click handler that does nothing.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit)? = {
        setVisibility(true)
        setTitle(requireContext().getStrings()[CommonR.string.characteristics])
        setNavigationItem(NavigationItem(R.drawable.ic_arrow_left) { eventBus.post(BackPressedEvent()) })
        addToolItem(
            MenuItemHolder(
                "",
                CommonR.id.action_empty,
                R.drawable.ic_invisible,
                null,
            ) {
            },
        )
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CatalogViewCatalogCarCharacteristicsBinding.inflate(inflater, container, false)

    /**
     * modelWatcher runs each block only when its watched property differs from the previous model.
     */
    override fun provideModelWatcher() = modelWatcher<ViewModel> {
        ViewModel::isProgressVisible {
            binding.clProgress.toggleVisibility(it)
        }
        ViewModel::data {
            adapter.setItems(it)
            // The adapter is attached on the first data emission only; later emissions just
            // replace the items in the already attached adapter.
            if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
        }
    }

    /**
     * Passing the lifecycle lets the Bindings be tied to this fragment instance.
     */
    override fun provideBindings() = bindingsFactory(lifecycle)

    /**
     * Reading param here is what forces the argument to exist; the parent router and timeCapsule
     * come from the base fragment.
     */
    override fun provideDiModule() =
        catalogCarCharacteristicsDiModule(tryTyGetParentRouter(), timeCapsule, param)

    /**
     * The only News variant wraps a base news and is handed to the base fragment's handler.
     */
    override fun processNews(news: CatalogCarCharacteristicsFeature.News) {
        when (news) {
            is CatalogCarCharacteristicsFeature.News.Base -> processBaseNews(news.news)
        }
    }

    // adds top spacing above the booking buttons row
    private class CatalogCarCharacteristicsItemDecorator : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // For the buttons row outRect.top becomes dpToPx(20), for example 60 px at a density
            // of 3; every other row gets 0.
            val holder = parent.findContainingViewHolder(view)
            outRect.top =
                if (holder is BookCarBtnsDelegate.ViewHolder) {
                    dpToPx(20)
                } else {
                    0
                }
        }
    }

    /**
     * Parcelable so it can be stored in the fragment arguments under the "param" key.
     */
    @Parcelize
    data class Param(
        val car: CatalogCarModel,
    ) : Parcelable
}
