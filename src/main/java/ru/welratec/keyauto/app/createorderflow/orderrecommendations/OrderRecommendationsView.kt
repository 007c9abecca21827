/*
 * Shows a list of recommendation and warning items and turns the user's taps into UI events for an
 * MVI feature. The Param read from the fragment arguments, together with the parent router, builds
 * the DI module that supplies the Bindings. Model updates reach the screen through the model
 * watcher, which fills the delegate adapter and toggles the loader, while news goes to
 * processNews. The list, the cancel and accept buttons and the toolbar close item only send
 * events; what happens next is decided by the feature.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations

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
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.createorderflow.CreateOrderParam
import ru.welratec.keyauto.app.createorderflow.orderrecommendations.di.orderRecommendationsDiModule
import ru.welratec.keyauto.app.createorderflow.orderrecommendations.mvi.Bindings
import ru.welratec.keyauto.app.createorderflow.orderrecommendations.mvi.UiEvent
import ru.welratec.keyauto.app.createorderflow.orderrecommendations.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewOrderRecommendationsBinding
import ru.welratec.keyauto.designsystem.R as DesignR
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.delegates.RecommendationsDelegate
import ru.welratec.keyauto.ui.delegates.WarningDelegate

class OrderRecommendationsView() :
    BaseFragment<
        ViewOrderRecommendationsBinding,
        ViewModel,
        UiEvent,
        OrderRecommendationsFeature.News,
        >(
    ),
    BackButtonListener {

    /**
     * Reads the value stored under "param" in the arguments. A value of another type throws
     * ClassCastException with a message, and a missing value also fails at the final cast, so the
     * fragment must be created with a Param.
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
     * A Kodein factory that gives a new Bindings for each Lifecycle passed in; provideBindings
     * passes the fragment's own lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory<Lifecycle, Bindings>()

    /**
     * Built on first use, so the delegates are registered once per fragment instance, and every
     * recommendations item sends the same RecommendationsClicked event.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                WarningDelegate()
            }
            delegate {
                RecommendationsDelegate {
                    sendUiEvent(UiEvent.RecommendationsClicked)
                }
            }
        }
    }

    /**
     * Returning true consumes the back press here; whether the screen closes is left to the
     * feature through CloseClicked.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        return true
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        with(binding) {
            recyclers.add(recycler.apply {
                // Turning off the item animator stops change animations when setItems replaces the
                // whole list.
                itemAnimator = null
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    // The prefetch count only matters when this list sits inside another scrolling
                    // RecyclerView, which fits with nested scrolling being disabled.
                    initialPrefetchItemCount = 5
                    orientation = LinearLayoutManager.VERTICAL
                }
                addItemDecoration(OrderRecommendationsDecorator())
            })
            btnCancel.bindClick {
                sendUiEvent(UiEvent.RejectClicked)
            }
            btnAccept.bindClick {
                sendUiEvent(UiEvent.AddToRequestClicked)
            }
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit) = {
        setVisibility(true)
        setTitle("Добавить к заявке")
        setNavigationItem(null)
        addToolItem(
            MenuItemHolder(
                "",
                ru.welratec.keyauto.common.R.id.action_close,
                DesignR.drawable.ic_close,
                null,
            ) {
                sendUiEvent(UiEvent.CloseClicked)
            }
        )
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewOrderRecommendationsBinding = ViewOrderRecommendationsBinding.inflate(inflater, container, false)

    /**
     * Each new data list goes to the adapter first. The adapter is attached only on the first
     * emission, so the first layout already has items; later emissions just update them.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::data {
            adapter.setItems(it)
            if (binding.recycler.adapter == null) {
                // swapAdapter with true also removes and recycles any views already on screen
                // before the adapter is attached.
                binding.recycler.swapAdapter(adapter, true)
            }
        }

        ViewModel::isMainLoaderVisible {
            binding.clProgress.toggleVisibility(it)
        }
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Reads param, so the arguments must be set before the DI module is requested.
     */
    override fun provideDiModule(): DI.Module = orderRecommendationsDiModule(
        tryTyGetParentRouter(),
        param
    )

    /**
     * Base news goes to the shared handling in the base class, and DataSetChanged needs no action
     * on this screen.
     */
    override fun processNews(news: OrderRecommendationsFeature.News) {
        when (news) {
            is OrderRecommendationsFeature.News.Base ->
                processBaseNews(news.news)

            OrderRecommendationsFeature.News.DataSetChanged -> {
                /*NOP*/
            }
        }
    }

    @Parcelize
    class Param(
        val commercialParam: CreateOrderParam,
        val revocableCompanyParam: CreateOrderParam?,
        val selectedAdvices: List<Long>
    ) : Parcelable

    /**
     * Side and top offsets of the list items; warning items get no top offset.
     */
    private class OrderRecommendationsDecorator : RecyclerView.ItemDecoration() {
        /**
         * For example, a warning item gets top 0 and left and right of 12dp, and any other item
         * gets 12dp on the top, left and right.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Can be null for a view that is not a child of this RecyclerView, and then the item
            // is treated as a non-warning item.
            val vh = parent.findContainingViewHolder(view)

            val isWarningDelegate = vh is WarningDelegate.ViewHolder

            val offset = if (isWarningDelegate) 12.dpToPx() else 12.dpToPx()

            outRect.apply {
                top = if (isWarningDelegate) 0.dpToPx() else 12.dpToPx()
                left = offset
                right = offset
            }
        }
    }
}
