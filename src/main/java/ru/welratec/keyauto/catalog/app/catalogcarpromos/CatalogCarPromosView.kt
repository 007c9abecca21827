/*
 * Shows promotional information for one catalog car as a vertical list, on a base fragment that
 * wires view binding, MVI bindings, a model watcher and news handling. The car arrives as a
 * parcelable Param fragment argument and is handed to the DI module with the parent router and
 * time capsule. Model updates toggle a progress overlay and push data into a collapsible-info
 * adapter, which is attached to the recycler on the first data update. The adapter's state is
 * saved and restored together with the fragment's own state.
 */
package ru.welratec.keyauto.catalog.app.catalogcarpromos

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.catalog.app.catalogcarpromos.di.catalogCarPromosDiModule
import ru.welratec.keyauto.catalog.app.catalogcarpromos.mvi.Bindings
import ru.welratec.keyauto.catalog.app.catalogcarpromos.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.catalogcarpromos.mvi.ViewModel
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.catalog.databinding.CatalogViewCatalogCarPromosBinding
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.ui.CatalogCarInfoItemDecorator
import ru.welratec.keyauto.common.ui.adapters.CollapsableInfoAdapter
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate

class CatalogCarPromosView :
    BaseFragment<CatalogViewCatalogCarPromosBinding, ViewModel, UiEvent, CatalogCarPromosFeature.News>() {

    // Reads the "param" fragment argument
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // Absent arguments or an absent key fall back to null; a value of another type throws
        // ClassCastException, and the final cast also fails on null, so the argument is required.
        val defaultValue: Any? = null
        val result = thisRef.arguments?.get(key) ?: defaultValue
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }

    /**
     * The factory takes a Lifecycle; provideBindings calls it with this fragment's lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()
    /**
     * Created on first access without synchronization, and the same instance is shared by state
     * saving, restoring and model updates.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { CollapsableInfoAdapter() }
    /**
     * Resolved from the parent container, not this fragment's own; the toolbar back arrow posts to
     * it.
     */
    private val eventBus: EventBus by parentKodein.instance()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter writes its state into the same bundle after the fragment has written its
        // own.
        adapter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // The adapter restores its state before the base class handles view-state restoration.
        adapter.onViewStateRestored(savedInstanceState)
        super.onViewStateRestored(savedInstanceState)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        binding.recycler.apply {
            // Registers the recycler in the base class's recyclers list.
            recyclers.add(this)
            itemAnimator = null
            setHasFixedSize(true)
            // Keeps up to ten off-screen item views cached before they are recycled.
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false).apply {
                // Lets the layout manager prefetch five items ahead.
                initialPrefetchItemCount = 5
            }
            addItemDecoration(CatalogCarInfoItemDecorator())
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit) = {
        visibility = true
        title = strings[ru.welratec.keyauto.common.R.string.actions]
        navigationItem = NavigationItem(ru.welratec.keyauto.designsystem.R.drawable.ic_arrow_left) { eventBus.post(BackPressedEvent()) }
        addToolItem(
            MenuItemHolder(
                "",
                ru.welratec.keyauto.common.R.id.action_empty,
                ru.welratec.keyauto.designsystem.R.drawable.ic_invisible,
                null,
            ) { }
        )
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): CatalogViewCatalogCarPromosBinding = CatalogViewCatalogCarPromosBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::isProgressVisible {
            binding.clProgress.toggleVisibility(it)
        }
        ViewModel::data {
            adapter.setItems(it)

            // The adapter is attached only once, after its first items are set; later data updates
            // only replace the items.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Reading param here throws if the fragment was created without the argument.
     */
    override fun provideDiModule(): DI.Module = catalogCarPromosDiModule(tryTyGetParentRouter(), timeCapsule, param)

    /**
     * Base is the only news variant, and its payload is forwarded to the base class handler.
     */
    override fun processNews(news: CatalogCarPromosFeature.News) = when (news) {
        is CatalogCarPromosFeature.News.Base -> processBaseNews(news.news)
    }

    data class Param(val car: CatalogCarModel) : Parcelable {

        /**
         * Param writes only the car's own parcel data, so createFromParcel can rebuild it by
         * reading a CatalogCarModel straight from the same parcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = car.writeToParcel(parcel, flags)

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel) = Param(CatalogCarModel.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
        }
    }
}
