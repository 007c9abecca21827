/*
 * Shows a buy-back screen as a fragment on an MVI base: it inflates a view binding and builds its
 * DI module from the fragment's Param argument. It gets Bindings from Kodein, and a model watcher
 * renders each ViewModel by toggling progress, enabling the next button and filling the car list.
 * User actions become UiEvents sent through sendUiEvent: a radio item click, the next and
 * another-car buttons, and the back key. The close toolbar item posts a BackPressedEvent on the
 * shared EventBus, and News goes to the base news handler.
 */
package ru.welratec.keyauto.app.buyback

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.modelWatcher
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.buyback.BuyBackFeature.News
import ru.welratec.keyauto.app.buyback.di.buyBackDiModule
import ru.welratec.keyauto.app.buyback.mvi.Bindings
import ru.welratec.keyauto.app.buyback.mvi.UiEvent
import ru.welratec.keyauto.app.buyback.mvi.ViewModel
import ru.welratec.keyauto.common.R.id
import ru.welratec.keyauto.common.R.string
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.ui.delegates.GarageRadioItemDelegate
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewBuybackBinding
import ru.welratec.keyauto.designsystem.R.drawable
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate

class BuyBackView :
    BaseFragment<ViewBuybackBinding, ViewModel, UiEvent, News>(),
    BackButtonListener {

    // Reads the "param" argument from the fragment's bundle
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val defaultValue: Param? = null
        val result = thisRef.arguments?.get(key) ?: defaultValue
        // A value of another type throws ClassCastException here; a missing "param" argument
        // leaves result null, so the non-null cast below fails instead.
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }

    /**
     * Reading param here means the arguments bundle must already hold a Param when the DI module
     * is built.
     */
    override fun provideDiModule() = buyBackDiModule(tryTyGetParentRouter(), param)

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBuybackBinding {
        return ViewBuybackBinding.inflate(inflater, container, false)
    }

    /**
     * The factory is keyed by Lifecycle, so each call builds Bindings tied to the lifecycle passed
     * in provideBindings.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    val eventBus: EventBus by parentKodein.instance()

    override fun provideBindings(): Bindings {
        return bindingsFactory(lifecycle)
    }

    override fun provideModelWatcher() = modelWatcher<ViewModel> {
        ViewModel::isProgressVisible { binding.clProgress.toggleVisibility(it) }
        ViewModel::isBtnEnabled { binding.btnNext.toggleAvailability(it) }
        // The adapter is attached only on the first data emission; later emissions just replace
        // its items.
        ViewModel::data {
            adapter.setItems(it)
            if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder) -> Unit = {
        it.setVisibility(true)
        it.setTitle(strings[string.buyback_screen_title])
        it.setNavigationItem(NavigationItem(icon = drawable.ic_empty_24) {})
        it.addToolItem(
            MenuItemHolder(
                "",
                menuId = ru.welratec.keyauto.common.R.id.action_close,
                icon = drawable.ic_close,
                null,
                clickListener = { eventBus.post(BackPressedEvent()) }
            )
        )
    }

    override fun processNews(news: News) = when (news) {
        is News.Base -> processBaseNews(news.news)
    }

    /**
     * Built on first use; NONE skips synchronization, so it must only be touched from one thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                GarageRadioItemDelegate {
                    // Sends the carId of the tapped radio item.
                    sendUiEvent(UiEvent.RadioClicked(it.carId))
                }
            }
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        binding.recycler.apply {
            recyclers.add(this)
            itemAnimator = null
            setItemViewCacheSize(5)

            // With nested scrolling off, the list's own scroll deltas are forwarded below: a dy of
            // 30 scrolls nestedScroll down by 30 pixels too.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false).apply {
                initialPrefetchItemCount = 5
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    binding.nestedScroll.scrollBy(0, dy)
                }
            })
        }
        binding.btnNext.bindClick { sendUiEvent(UiEvent.NextClicked) }
        binding.tvAnotherCar.bindClick { sendUiEvent(UiEvent.AnotherCarClicked) }
    }

    /**
     * Returning true marks back as handled here; leaving the screen is left to whatever handles
     * the Finish event.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.Finish)
        return true
    }

    /**
     * Holds the screen's input; carId may be null, and being Parcelable lets it sit in the
     * arguments bundle read above.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val carId: Long?
    ) : Parcelable
}
