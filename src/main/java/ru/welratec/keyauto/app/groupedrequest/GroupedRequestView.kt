/*
 * Shows a car's finished requests as a pull-to-refresh list inside an MVI fragment. Toolbar items,
 * list delegates, the swipe layout, the create button and a fragment-result filter listener each
 * turn user actions into UiEvents through sendUiEvent. Each incoming ViewModel sets the swipe
 * spinner directly and passes the rest to a ModelWatcher, which fills the list and toggles the
 * loader. The Param read from the arguments is handed to the DI module, which supplies the
 * Bindings factory used to wire the feature to this fragment's lifecycle.
 */
package ru.welratec.keyauto.app.groupedrequest

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import io.reactivex.functions.Consumer
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.bottomsheetsingleselector.model.FilterTypes
import ru.welratec.keyauto.app.groupedrequest.GroupedRequestFeature.News
import ru.welratec.keyauto.app.groupedrequest.di.groupedRequestDiModule
import ru.welratec.keyauto.app.groupedrequest.mvi.Bindings
import ru.welratec.keyauto.app.groupedrequest.mvi.UiEvent
import ru.welratec.keyauto.app.groupedrequest.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewGroupedRequestBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.common.R.string as MRS
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.ui.delegates.CarInfoDelegate
import ru.welratec.keyauto.ui.delegates.FinishedRequestDelegate

class GroupedRequestView : BaseFragment<ViewGroupedRequestBinding, ViewModel, UiEvent, News>() {

    /**
     * Параметры активации фрагмента. Содержит данные машины
     */
    @Parcelize
    class Param(
        val carId: Long,
        val carName: String,
    ) : Parcelable

    // Reads the "param" argument from the fragment arguments and checks its type
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("param")
        // A missing argument passes this check, but the non-null cast below then throws. Either
        // way, an absent or wrongly typed "param" ends in an exception when the property is read.
        if (value != null && value !is Param) {
            throw ClassCastException("Property param has different class type")
        }
        value as Param
    }

    /**
     * Builds Bindings for a given Lifecycle. It is resolved from this fragment's own DI context,
     * which includes the module built from param.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    /**
     * Comes from the parent container, not this fragment's module. It is used only to post the
     * back-press event from the toolbar.
     */
    private val eventBus: EventBus by parentKodein.instance()

    /**
     * The refresh spinner is set on every model, whatever changed. The other fields go to the
     * watcher, which runs each callback only when its field differs from the previous model.
     */
    override val viewModelConsumer: Consumer<ViewModel> = Consumer { model ->
        binding.swipe.isRefreshing = model.isPullToRefreshVisible
        viewModelWatcher.invoke(model)
    }

    /**
     * Not synchronized, so it must be created and used on the main thread only. It is built on
     * first access, which is the first data emission in the model watcher.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate {
                // The first callback opens filtering and the second asks to reload the list.
                CarInfoDelegate(
                    {
                        sendUiEvent(UiEvent.FilterRequests)
                    },
                    {
                        sendUiEvent(UiEvent.UpdateListClicked)
                    }
                )
            }
            delegate {
                FinishedRequestDelegate(
                    { model ->
                        sendUiEvent(
                            UiEvent.OrderClicked(
                                model.id,
                                BackgroundStyle.Style1,
                            )
                        )
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listens for the filter chosen elsewhere under this result key. The bundle must carry a
        // FilterTypes under PARAM_SELECTED_ITEM_TYPE, or requireNotNull throws
        // IllegalArgumentException.
        setFragmentResultListener(RES_SELECTED_ITEM_TYPE) { _, bundle ->
            val type = requireNotNull(bundle.getParcelable<FilterTypes>(PARAM_SELECTED_ITEM_TYPE))
            sendUiEvent(UiEvent.FilterChanged(type))
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder) -> Unit {
        return { toolbar ->
            toolbar.visibility = true
            toolbar.isSearchable = false

            toolbar.title = strings[MRS.finished_requests]

            toolbar.navigationItem = NavigationItem(
                R.drawable.ic_arrow_left
            ) {
                // Back navigation is posted on the shared bus rather than handled by this fragment
                // itself.
                eventBus.post(BackPressedEvent())
            }

            toolbar.addToolItem(
                MenuItemHolder(
                    getString(MRS.call),
                    CommonR.id.action_call,
                    R.drawable.ic_call,
                    null
                ) {
                    sendUiEvent(UiEvent.CallPressed)
                }
            )
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        recyclers.add(binding.recycler)

        binding.swipe.setColorSchemeResources(R.color.button_secondary)

        binding.recycler.apply {
            // With no item animator, replacing the items redraws the rows without change
            // animations.
            itemAnimator = null

            setHasFixedSize(true)
            // Keeps up to ten off-screen rows bound and prefetches five items when the list is
            // nested.
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).apply {
                initialPrefetchItemCount = 5
            }
            addItemDecoration(GroupedRequestsItemsDecorator())
        }

        binding.swipe.setOnRefreshListener {
            sendUiEvent(UiEvent.RefreshData)
        }

        binding.btnCreateRequest.bindClick {
            sendUiEvent(UiEvent.CreateRequestClicked)
        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewGroupedRequestBinding {
        return ViewGroupedRequestBinding.inflate(inflater, container, false)
    }


    override fun provideModelWatcher(): ModelWatcher<ViewModel> = ModelWatcher.Builder<ViewModel>().apply {
        ViewModel::data { data ->
            adapter.items = data
            // The adapter is attached only once. Later emissions just replace its items, and the
            // true flag recycles any existing views during the swap.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
        ViewModel::isMainLoaderVisible {
            binding.clProgress.toggleVisibility(it)
        }
    }.build()

    /**
     * The fragment's lifecycle decides how long the bindings stay active.
     */
    override fun provideBindings(): Bindings = bindingsFactory.invoke(lifecycle)

    /**
     * The router and param must be ready here, so param has to be present in the arguments before
     * the DI module is built.
     */
    override fun provideDiModule(): DI.Module = groupedRequestDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            // Both of these news types are received and deliberately left without any action.
            News.DataSetChanged -> {}
            News.OpenFilterSelector -> {}
        }
    }

    class GroupedRequestsItemsDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val offset = 12.dpToPx()
            // The first item (position 0) gets no top gap and every later item gets 8dp. A view
            // without an adapter position (-1) also gets 8dp, and the left and right insets are
            // always 12dp.
            outRect.top = if (position != 0) 8.dpToPx() else 0
            outRect.left = offset
            outRect.right = offset
        }
    }
    companion object {
        /**
         * These keys must match the result key and bundle key that the filter selector uses when
         * it sets its result.
         */
        private const val RES_SELECTED_ITEM_TYPE = "RES_SELECTED_ITEM_TYPE"
        private const val PARAM_SELECTED_ITEM_TYPE = "PARAM_SELECTED_ITEM_TYPE"
    }
}
