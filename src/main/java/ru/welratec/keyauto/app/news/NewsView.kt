/*
 * Hosts a vertical list of news and promo cards with pull-to-refresh, a full-screen loader,
 * endless paging and a toolbar with back and call actions. Each view model is pushed into
 * viewModelConsumer, which updates the refresh spinner and hands the rest to the model watcher
 * that fills the adapter and toggles the loader. User actions (scroll to end, refresh, card tap,
 * call tap) leave only as UiEvent values through sendUiEvent, while back navigation goes out
 * through the parent event bus. The adapter is created once per fragment instance and attached to
 * the list on its first news update.
 */
package ru.welratec.keyauto.app.news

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
import io.reactivex.functions.Consumer
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.news.di.newsDiModule
import ru.welratec.keyauto.app.news.mvi.Bindings
import ru.welratec.keyauto.app.news.mvi.UiEvent
import ru.welratec.keyauto.app.news.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewNewsBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.views.EndlessRecyclerViewScrollListener
import ru.welratec.keyauto.common.ui.delegates.LoadMoreFooterDelegate
import ru.welratec.keyauto.ui.delegates.NewsAndPromosDelegate
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.R as DesignR

class NewsView :
    BaseFragment<ViewNewsBinding, ru.welratec.keyauto.app.news.mvi.ViewModel, UiEvent, NewsFeature.News>() {
    @Parcelize
    class Param : Parcelable

    /**
     * The module is built from the parent router and param, so the fragment arguments must already
     * hold a Param under "param" when the base class asks for it.
     */
    override fun provideDiModule(): DI.Module = newsDiModule(tryTyGetParentRouter(), param)

    protected override val viewModelConsumer: Consumer<ru.welratec.keyauto.app.news.mvi.ViewModel> =
        Consumer {
            // The spinner is set directly on every model, so it follows isPullToRefreshVisible
            // even when nothing else changes.
            binding.swipe.isRefreshing = it.isPullToRefreshVisible
            viewModelWatcher.invoke(it)
        }

    private val eventBus: EventBus by parentKodein.instance()

    /**
     * A factory rather than a single instance, so each Bindings is made for this fragment's own
     * lifecycle, as provideBindings does below.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    override fun provideBindings(): Bindings = bindingsFactory(this.lifecycle)

    override fun provideModelWatcher(): ModelWatcher<ru.welratec.keyauto.app.news.mvi.ViewModel> =
        modelWatcher<ViewModel> {
            ViewModel::news {
                adapter.setItems(it)
                // Items are set before attaching, so the list is not first bound empty; the null
                // check re-attaches the same lazily created adapter to a recreated RecyclerView.
                if (binding.rvNews.adapter == null) binding.rvNews.swapAdapter(adapter, true)
            }
            ViewModel::isMainLoaderVisible {
                binding.clProgress.toggleVisibility(it)
            }
        }

    /**
     * This screen reacts to no one-off news.
     */
    override fun processNews(news: NewsFeature.News) {}

    // Read from the fragment arguments under the "param" key; a missing value fails the cast to Param
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        // A value of another type fails here with a message naming the key; a null value passes on
        // to the cast below.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewNewsBinding {
        return ViewNewsBinding.inflate(inflater, container, false)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        analyticManager.trackPromoOffersListing()

        recyclers += binding.rvNews
        binding.rvNews.apply {

            // With no animator, each setItems redraws the list without change animations.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false

            val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).apply {
                initialPrefetchItemCount = 5
            }

            this.layoutManager = layoutManager
            addItemDecoration(NewsDecorator())

            // Leaves only the endless listener below, so leftover listeners cannot send extra
            // LoadNexPage events for one scroll.
            clearOnScrollListeners()
            addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
                override fun onLoadMore() {
                    // Paging state is not kept here; the feature decides which page to load.
                    sendUiEvent(UiEvent.LoadNexPage)
                }
            })
        }

        // One colour given three times keeps the refresh spinner a single colour.
        binding.swipe.setColorSchemeResources(
            DesignR.color.primary_500,
            DesignR.color.primary_500,
            DesignR.color.primary_500,
        )
        binding.swipe.setOnRefreshListener {
            sendUiEvent(UiEvent.RefreshData)
        }
    }

    /**
     * Unsynchronized lazy, as it is only reached from view callbacks; it outlives the view, so
     * items stay in it across view recreation.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            loadMoreDelegate {
                LoadMoreFooterDelegate()
            }
            delegate {
                NewsAndPromosDelegate {
                    // Only the card's id leaves the view, inside the click event.
                    sendUiEvent(UiEvent.NewsCardClicked(it.id))
                }
            }
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setTitle(strings[CommonR.string.news_and_promos_title])
        setNavigationItem(
            NavigationItem(DesignR.drawable.ic_arrow_left) {
                // Back is posted to the shared event bus instead of being handled by this
                // fragment.
                eventBus.post(BackPressedEvent())
            }
        )
        addToolItem(
            MenuItemHolder(
                "",
                CommonR.id.action_call,
                DesignR.drawable.ic_call,
                null,
                {
                    // The phone number is read from string resources here and passed inside the
                    // event.
                    sendUiEvent(
                        UiEvent.CallClicked(
                            strings[CommonR.string.contact_phone]
                        )
                    )
                }
            )
        )
    }

    /**
     * Every card gets 12dp side insets and 8dp below it; with no top inset, neighbouring cards sit
     * 8dp apart.
     */
    class NewsDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = 12.dpToPx()
            outRect.right = 12.dpToPx()
            outRect.bottom = 8.dpToPx()
        }
    }
}
