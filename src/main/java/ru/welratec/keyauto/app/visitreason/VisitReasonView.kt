/*
 * Fragment screen that shows visit reasons in a RecyclerView and is driven by an MVI feature.
 * provideDiModule builds the screen's DI module from the parent router, timeCapsule and the Param
 * taken from the arguments. The Bindings come from a factory bound to the fragment lifecycle. The
 * model watcher pushes ViewModel.data into the adapter, and news goes to processBaseNews. The
 * toolbar back arrow posts BackPressedEvent on the event bus, and the call item sends
 * UiEvent.CallClicked.
 */
package ru.welratec.keyauto.app.visitreason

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
import ru.welratec.keyauto.app.visitreason.VisitReasonFeature.News
import ru.welratec.keyauto.app.visitreason.di.visitReasonDiModule
import ru.welratec.keyauto.app.visitreason.mvi.Bindings
import ru.welratec.keyauto.app.visitreason.mvi.UiEvent
import ru.welratec.keyauto.app.visitreason.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.databinding.ViewVisitReasonBinding
import ru.welratec.keyauto.designsystem.R as DesignImg
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.domain.model.ServiceUnitModel
import ru.welratec.keyauto.ui.adapters.VisitReasonAdapter
import ru.welratec.keyauto.ui.delegates.CollapsableInfoDelegate2
import ru.welratec.keyauto.ui.delegates.SectionHeaderDelegate
import ru.welratec.keyauto.ui.delegates.WarningDelegate

class VisitReasonView : BaseFragment<ViewVisitReasonBinding, ViewModel, UiEvent, News>() {

    /**
     * Resolved from parentKodein on first access; the toolbar back arrow uses it to post
     * BackPressedEvent.
     */
    val eventBus: EventBus by parentKodein.instance()

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setTitle(getStrings()[R.string.visit_reason])
        setNavigationItem(
            NavigationItem(
                DesignImg.drawable.ic_arrow_left,
                { eventBus.post(BackPressedEvent()) }
            )
        )
        addToolItem(
            MenuItemHolder(
                getString(R.string.call),
                ru.welratec.keyauto.common.R.id.action_notification,
                DesignImg.drawable.ic_call,
                null,
                { sendUiEvent(UiEvent.CallClicked) }
            )
        )
    }

    /**
     * Параметр экрана из аргументов фрагмента.
     */
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        // A value of another type fails with the key in the message, and a missing argument makes
        // the cast below fail, so the screen needs a Param under "param".
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Built on first access with no synchronization, so it must only be used from one thread; the
     * click callback ignores both of its arguments.
     */
    private val adapter: VisitReasonAdapter by lazy(LazyThreadSafetyMode.NONE) {
        VisitReasonAdapter(
            { _, _ -> }
        )
    }

    /**
     * Сохранение состояния адаптера для пересоздания.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The adapter writes its own state into the same bundle after the base class has saved.
        adapter.onSaveInstanceState(outState)
    }

    /**
     * Восстановление состояния адаптера для пересоздания.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // The adapter reads back what onSaveInstanceState wrote into this bundle, before the base
        // class restores view state.
        adapter.onViewStateRestored(savedInstanceState)
        super.onViewStateRestored(savedInstanceState)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        recyclers.add(
            binding.recycler.apply {
                // With no item animator, setItems updates are not animated; the list has a fixed
                // size and does not nested-scroll.
                itemAnimator = null
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                addItemDecoration(VisitReasonDecorator())
            }
        )
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewVisitReasonBinding =
        ViewVisitReasonBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::data {
            adapter.setItems(it)

            // The adapter is attached only on the first data emission, so the list has no adapter
            // until data arrives; later emissions only replace the items.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }
    }

    /**
     * Each call with a Lifecycle yields Bindings resolved in this fragment's DI context.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideDiModule(): DI.Module {
        val router = tryTyGetParentRouter()

        return visitReasonDiModule(router, timeCapsule, param)
    }

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
        }
    }

    /**
     * Parcelable so that it can be stored in the fragment arguments; serviceWorks and
     * serviceWorksPrice may be null.
     */
    @Parcelize
    class Param(
        val serviceWorks: ServiceUnitModel?,
        val visitReason: String,
        val serviceWorksPrice: Double?,
        val dealershipPhone: String,
        val comment: String
    ) : Parcelable

    /**
     * Декоратор для ленты причин обращений.
     */
    class VisitReasonDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // This can be null for a view that is not in this RecyclerView, which falls to the
            // else branch.
            val viewHolder = parent.findContainingViewHolder(view)

            // The first matching branch wins, so the generic AdapterDelegateViewBindingViewHolder
            // case only gets holders not matched above. For example, a section header gets 16 dp
            // on top, and any other holder type gets 0.
            outRect.top = when (viewHolder) {
                is SectionHeaderDelegate.ViewHolder -> 16.dpToPx()
                is WarningDelegate.ViewHolder -> 14.dpToPx()
                is CollapsableInfoDelegate2.ViewHolder -> 8.dpToPx()
                is AdapterDelegateViewBindingViewHolder<*, *> -> 18.dpToPx()
                else -> 0
            }

            // Every item gets 12 dp on the left and the right, and the bottom offset stays 0.
            val sideOffset = 12.dpToPx()
            outRect.left = sideOffset
            outRect.right = sideOffset
        }
    }
}
