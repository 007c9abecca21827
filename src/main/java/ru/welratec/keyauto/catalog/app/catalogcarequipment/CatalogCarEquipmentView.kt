/*
 * Shows a list of collapsible info items for the car passed in the fragment arguments, with a
 * progress overlay and a call button. Its DI module is built from that argument, the parent router
 * and the time capsule, and Bindings come from a factory given the fragment lifecycle. ViewModel
 * changes are pushed into the views by the model watcher, while clicks go back as UiEvents. The
 * toolbar's back arrow posts a BackPressedEvent on the shared EventBus.
 */
package ru.welratec.keyauto.catalog.app.catalogcarequipment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.badoo.mvicore.ModelWatcher
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.catalog.app.catalogcarequipment.di.catalogCarEquipmentDiModule
import ru.welratec.keyauto.catalog.app.catalogcarequipment.mvi.Bindings
import ru.welratec.keyauto.catalog.app.catalogcarequipment.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.catalogcarequipment.mvi.ViewModel
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.catalog.databinding.CatalogViewCatalogCarEquipmentBinding
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.ui.CatalogCarInfoItemDecorator
import ru.welratec.keyauto.common.ui.adapters.CollapsableInfoAdapter
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.strings

class CatalogCarEquipmentView : BaseFragment<CatalogViewCatalogCarEquipmentBinding, ViewModel,
        UiEvent, CatalogCarEquipmentFeature.News>() {
    /**
     * Parcelable so the car can be stored in the fragment arguments bundle under the "param" key.
     */
    @Parcelize
    data class Param(val car: CatalogCarModel) : Parcelable

    // Reads the "param" fragment argument; a missing or mistyped value fails
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        // A null value passes this check and then fails at the cast below, because Param is
        // non-nullable.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }
    /**
     * Each call takes a Lifecycle and returns new Bindings, so provideBindings ties them to this
     * fragment's lifecycle.
     */
    private val bindingsFactory by kodein.on(this).factory<Lifecycle, Bindings>()
    /**
     * Created on first access without locking, so it must only be touched from the main thread;
     * one adapter is kept for the fragment's lifetime.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { CollapsableInfoAdapter() }
    private val analyticManager by kodein.on(this).instance<AnalyticsManager>()
    /**
     * Taken from the parent container rather than this fragment's module.
     */
    private val eventBus by parentKodein.instance<EventBus>()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter writes its own state into the same bundle after the base class saves.
        adapter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // The adapter reads its state back before the base restore runs.
        adapter.onViewStateRestored(savedInstanceState)
        super.onViewStateRestored(savedInstanceState)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        binding.btnCall.bindClick {
            analyticManager.trackCatalogCarCall()
            sendUiEvent(UiEvent.DealershipCallClicked)
        }
        recyclers += binding.recycler.apply {
            // With no animator, replacing items in setItems updates rows without change
            // animations.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            val linearLayoutManager = LinearLayoutManager(requireContext())
            // The prefetch count only has an effect when this RecyclerView sits inside another
            // scrolling view.
            linearLayoutManager.initialPrefetchItemCount = 5
            layoutManager = linearLayoutManager
            addItemDecoration(CatalogCarInfoItemDecorator())
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit {
        return {
            setTitle(requireContext().strings[R.string.equipment])
            setVisibility(true)
            setNavigationItem(
                NavigationItem(ru.welratec.keyauto.designsystem.R.drawable.ic_arrow_left) {
                    eventBus.post(BackPressedEvent())
                }
            )
            addToolItem(
                MenuItemHolder(
                    "",
                    R.id.action_empty,
                    ru.welratec.keyauto.designsystem.R.drawable.ic_invisible,
                    null
                ) {}
            )
        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = CatalogViewCatalogCarEquipmentBinding
        .inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = ModelWatcher.Builder<ViewModel>().apply {
        // The watcher runs each block when that ViewModel field changes, not on every new model.
        ViewModel::isProgressVisible { isVisible ->
            binding.clProgress.toggleVisibility(isVisible)
        }
        ViewModel::data { items ->
            adapter.setItems(items)
            // The adapter is attached only on the first data emission; later emissions just
            // replace its items, and swapAdapter with true recycles any existing views.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
    }.build()

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * The param delegate is read here, so a missing or wrong argument fails when the module is
     * created.
     */
    override fun provideDiModule() = catalogCarEquipmentDiModule(tryTyGetParentRouter(),
        timeCapsule, param)

    override fun processNews(news: CatalogCarEquipmentFeature.News) {
        // Base is the only news case, and it is passed to the base fragment's handler.
        when (news) {
            is CatalogCarEquipmentFeature.News.Base -> processBaseNews(news.news)
        }
    }
}
