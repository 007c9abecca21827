/*
 * Shows a car's characteristics as a vertical list of table rows with dividers, and puts back and
 * share actions in the toolbar. The Param read from the fragment arguments goes into the screen's
 * DI module along with the parent router and timeCapsule. The bindings come from that module. Each
 * ViewModel data emission is pushed into a delegate adapter. Toolbar taps become either a
 * BackPressedEvent on the event bus or a UiEvent sent through the bindings, and incoming news is
 * handed to the base news handling.
 */
package ru.welratec.keyauto.app.carcharacteristics

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlin.LazyThreadSafetyMode
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.carcharacteristics.di.carCharacteristicsDiModule
import ru.welratec.keyauto.app.carcharacteristics.mvi.Bindings
import ru.welratec.keyauto.app.carcharacteristics.mvi.UiEvent
import ru.welratec.keyauto.app.carcharacteristics.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.ui.delegates.TableFieldDelegate
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewCarCharacteristicsBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.models.CarCharacteristicsUIModel
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.R as DesignR

class CarCharacteristicsView : BaseFragment<ViewCarCharacteristicsBinding, ViewModel, UiEvent, CarCharacteristicsFeature.News>() {

    // Reads the screen parameter from the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // A missing "param" argument gives null here, and the later cast to the non-null Param
        // type then fails with an exception.
        val defaultValue: Param? = null
        val result = thisRef.arguments?.get(key) ?: defaultValue
        // A value of another type under the key is rejected with an error that names the key.
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }

    /**
     * Param must already be in the arguments when the module is built, because reading it is what
     * triggers the extractor above.
     */
    override fun provideDiModule(): DI.Module = carCharacteristicsDiModule(tryTyGetParentRouter(), timeCapsule, param)

    /**
     * The factory takes a Lifecycle, so each Bindings instance is tied to the lifecycle that
     * provideBindings passes in.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * Created on first access with no synchronisation, so it must only be touched from the main
     * thread; one TableFieldDelegate renders every row.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate { TableFieldDelegate(null) }
        }
    }

    /**
     * Resolved from the parent container rather than this screen's module, so back presses reach
     * listeners outside the screen.
     */
    private val eventBus: EventBus by parentKodein.instance()

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::data { items ->
            adapter.items = items
            // The adapter is attached only on the first emission; later emissions just replace its
            // items.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        // The configured recycler is also added to the base class's recyclers collection.
        recyclers += binding.recycler.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).apply {
                initialPrefetchItemCount = 5
            }
            // With no item animator, replacing the items redraws rows without change animations.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            // Draws 2px gray dividers inset 12dp on both sides, including one after the last row.
            addItemDecoration(
                HorizontalDividerItemDecoration
                    .Builder(requireContext())
                    .colorResId(DesignR.color.main_gray3)
                    .showLastDivider()
                    .margin(12.dpToPx(), 12.dpToPx())
                    .size(2)
                    .build()
            )
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setTitle(strings[CommonR.string.car_characteristics_screen_title])
        setNavigationItem(
            NavigationItem(
                DesignR.drawable.ic_arrow_left
            ) {
                // Back navigation is delegated to whoever handles BackPressedEvent instead of
                // popping the fragment here.
                eventBus.post(BackPressedEvent())
            }
        )
        addToolItem(
            MenuItemHolder(
                "",
                CommonR.id.action_share,
                DesignR.drawable.ic_share,
                null
            ) {
                // Sharing is not handled in the view; it travels as ShareClicked through the
                // bindings.
                sendUiEvent(UiEvent.ShareClicked)
            }
        )
    }

    override fun processNews(news: CarCharacteristicsFeature.News) {
        // Base is the only news case, and its wrapped news goes to the shared base handler.
        when (news) {
            is CarCharacteristicsFeature.News.Base -> processBaseNews(news.news)
        }
    }

    /**
     * Uses the fragment's lifecycle rather than the view lifecycle.
     */
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) = ViewCarCharacteristicsBinding
        .inflate(inflater, container, false)

    /**
     * Parcelize lets Param be stored in and restored from the arguments Bundle.
     */
    @Parcelize
    class Param(
        val model: CarCharacteristicsUIModel
    ) : Parcelable
}
