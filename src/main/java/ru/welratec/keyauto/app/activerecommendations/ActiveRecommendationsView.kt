/*
 * Shows a fragment listing recommended services for a request. The user can tick items, add them
 * to the request or reject them, and can call from the toolbar. The screen's Param comes from the
 * fragment arguments and feeds the DI module, which supplies the bindings that connect this view
 * to the feature. UI events go out through sendUiEvent, and ViewModel changes come back through
 * the model watcher, which fills the adapter and switches buttons and the call menu item. The
 * adapter's own saved state is written and restored alongside the fragment's state.
 */
package ru.welratec.keyauto.app.activerecommendations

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
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.LazyThreadSafetyMode
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.activerecommendations.di.activeRecommendationsDiModule
import ru.welratec.keyauto.app.activerecommendations.mvi.Bindings
import ru.welratec.keyauto.app.activerecommendations.mvi.UiEvent
import ru.welratec.keyauto.app.activerecommendations.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.databinding.ViewActiveRecommendationsBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.domain.model.OrderStatus
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.ui.adapters.VisitReasonAdapter
import ru.welratec.keyauto.ui.delegates.CollapsableInfoDelegate2
import ru.welratec.keyauto.ui.delegates.SectionHeaderDelegate
import ru.welratec.keyauto.ui.delegates.WarningDelegate
import ru.welratec.keyauto.designsystem.R as DesignSystem

class ActiveRecommendationsView :
    BaseFragment<ViewActiveRecommendationsBinding,
            ViewModel,
            UiEvent,
            ActiveRecommendationsFeature.News>(),
    BackButtonListener {

    /**
     * Top offsets per item type and the side inset, all in dp; the decorator converts them to
     * pixels with dpToPx each time it measures an item.
     */
    companion object {
        const val TOP_DECORATION_DEFAULT = 18
        const val TOP_DECORATION_SECTION_HEADER = 16
        const val TOP_DECORATION_COLLAPSABLE = 8
        const val TOP_DECORATION_WARNING = 14
        const val SPACE_HORIZONTAL = 12
    }

    // region params
    // reads the screen parameters from the fragment arguments
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // A missing arguments Bundle or a missing key gives null here, and the non-null cast below
        // then throws, so the screen must be opened with a Param under this key.
        val result = thisRef.arguments?.get(key)
        // A value of another type fails here with the key named, before the cast.
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }

    /**
     * Parcelable so it can be stored in the fragment's arguments Bundle.
     */
    @Parcelize
    class Param(
        // ключ договора
        val requestCode: String,
        // статус возможности редактирования
        val isEditable: Boolean,
        // идентификаторы выбранных услуг из списка рекомендаций
        val selectedItems: List<Long>,
        // исходный список рекомендаций
        val recommendations: List<OrderUnitModel>,
        // телефон дилера
        val dealershipPhone: String,
        // флаг открыт с экрана Гаража
        val isOpenedFromGarage: Boolean,
        val isAdvices: Boolean,
        val orderStatus: OrderStatus?,
    ) : Parcelable

    /**
     * Reading param here goes through the arguments, so they must already be set when the DI
     * module is requested.
     */
    override fun provideDiModule(): DI.Module =
        activeRecommendationsDiModule(
            parentCoordinatorEvent = tryTyGetParentRouter(),
            featureTimeCapsule = getTimeCapsule(),
            param = param,
        )

    /**
     * bindingsFactory is a Kodein factory keyed by the lifecycle, so the bindings it builds are
     * tied to this fragment's lifecycle.
     */
    override fun provideBindings(): Bindings =
        bindingsFactory(lifecycle)

    override fun prepareToolbar(
        isWelcomeTextVisible: Boolean,
    ): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setTitle(strings[if (param.isAdvices) R.string.active_recommendations4 else R.string.active_recommendations3])
        setNavigationItem(
            NavigationItem(DesignSystem.drawable.ic_arrow_left) { eventBus.post(BackPressedEvent()) },
        )
        addToolItem(
            MenuItemHolder(
                getString(R.string.call),
                R.id.action_call,
                DesignSystem.drawable.ic_call,
                null,
            ) { sendUiEvent(UiEvent.CallClicked) },
        )
    }

    // region delegates
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    /**
     * Comes from parentKodein, not this fragment's kodein, so the back arrow posts to the parent's
     * bus rather than calling onBackPressed here.
     */
    private val eventBus: EventBus by parentKodein.instance()

    private val analyticManager: AnalyticsManager by kodein.on(context = this).instance()

    /**
     * Built on first use. Each checkbox change is passed on as SelectedRecommendationChanged with
     * the item id and its new checked state.
     */
    private val adapter: VisitReasonAdapter by lazy(LazyThreadSafetyMode.NONE) {
        VisitReasonAdapter {
                id, isChecked,
            ->
            sendUiEvent(UiEvent.SelectedRecommendationChanged(id, isChecked))
        }
    }
    // endregion

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter writes its own state into the same Bundle the fragment saves.
        adapter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // The adapter gets its saved state back before the base class finishes restoring the view
        // state.
        adapter.onViewStateRestored(savedInstanceState)

        super.onViewStateRestored(savedInstanceState)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        with(binding) {
            recyclers.add(recycler)

            btnAddToRequest.bindClick {
                // Each button logs its analytics event before sending the UI event.
                analyticManager.trackServiceAcceptAdvicesEvent()
                sendUiEvent(UiEvent.AddToRequestClicked)
            }
            btnReject.bindClick {
                analyticManager.trackServiceCancelAdvicesEvent()
                sendUiEvent(UiEvent.RejectClicked)
            }
            recycler.apply {
                // No item animator, so replacing the list in setItems does not animate the rows.
                itemAnimator = null
                setHasFixedSize(true)
                isNestedScrollingEnabled = false

                // Only the decorator and layout manager are set here; the adapter is attached
                // later, on the first data from the model.
                val decorator = ActiveRecommendationsDecorator()
                val layoutManager = LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.VERTICAL,
                    false,
                )
                addItemDecoration(decorator)
                setLayoutManager(layoutManager)
            }
        }
    }

    /**
     * Returning true consumes the back press, and closing is left to the feature through
     * CloseClicked.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        return true
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewActiveRecommendationsBinding = ViewActiveRecommendationsBinding.inflate(inflater, container, false)

    class ActiveRecommendationsDecorator : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // This can be null for a view that has no holder; null falls to the else branch and
            // gets no top offset.
            val viewHolder = parent.findContainingViewHolder(view)
            val spaceHorizontal = SPACE_HORIZONTAL.dpToPx()

            // Branches are tested top to bottom, so the three specific holder types are matched
            // before the generic AdapterDelegateViewBindingViewHolder branch, and any other holder
            // gets 0. For example, a section header gets 16 dp on top and 12 dp on each side.
            outRect.top = when (viewHolder) {
                is SectionHeaderDelegate.ViewHolder -> TOP_DECORATION_SECTION_HEADER.dpToPx()
                is WarningDelegate.ViewHolder -> TOP_DECORATION_WARNING.dpToPx()
                is CollapsableInfoDelegate2.ViewHolder -> TOP_DECORATION_COLLAPSABLE.dpToPx()
                is AdapterDelegateViewBindingViewHolder<*, *> -> TOP_DECORATION_DEFAULT.dpToPx()
                else -> 0
            }

            // Every item gets the same side inset, whatever its type.
            outRect.left = spaceHorizontal
            outRect.right = spaceHorizontal
        }
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return modelWatcher {
            // Every data emission replaces the adapter's items. The adapter is attached only once,
            // on the first emission after the items are set, so the first layout already has data.
            ViewModel::data { model ->
                adapter.setItems(model)
                if (binding.recycler.adapter == null) {
                    binding.recycler.swapAdapter(adapter, true)
                }
            }

            // One flag controls both action buttons.
            ViewModel::isButtonsVisible { isVisible ->
                with(binding) {
                    btnAddToRequest.toggleVisibility(isVisible)
                    btnReject.toggleVisibility(isVisible)
                }
            }

            // Before the toolbar menu exists, toolbarMenu is null and the update is skipped.
            ViewModel::isBtnCallVisible { isVisible ->
                toolbarMenu?.findItem(R.id.action_call)?.isVisible = isVisible
            }

            ViewModel::btnAcceptText { btnText ->
                binding.btnAddToRequest.text = btnText
            }

            ViewModel::isBtnRejectEnabled { activated ->
                binding.btnReject.toggleAvailability(activated)
            }

            ViewModel::isBtnAcceptEnabled { activated ->
                binding.btnAddToRequest.toggleAvailability(activated)
            }
        }
    }

    /**
     * Base is the only kind of news handled here; it is unwrapped and passed to the base class's
     * processBaseNews.
     */
    override fun processNews(news: ActiveRecommendationsFeature.News) {
        when (news) {
            is ActiveRecommendationsFeature.News.Base -> processBaseNews(news.news)
        }
    }
}
