/*
 * Shows a list screen in a RecyclerView and turns user actions (item check changes, the call tool
 * item, the two bottom buttons, back) into UiEvents sent through sendUiEvent. Bindings built from
 * the DI factory for the fragment lifecycle connect these events to the feature. ViewModel updates
 * come back through the model watcher, which fills the adapter and sets the buttons' visibility,
 * text and enabled state. News is routed to the base handler. The Param read from the fragment
 * arguments goes into the DI module. The lazily built adapter is attached to the recycler only
 * once, when the first data arrives.
 */
package ru.welratec.keyauto.app.visitreasonrevocablecompany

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
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.LazyThreadSafetyMode
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.visitreasonrevocablecompany.VisitReasonRevocableCompanyFeature.News
import ru.welratec.keyauto.app.visitreasonrevocablecompany.di.visitReasonRevocableCompanyDiModule
import ru.welratec.keyauto.app.visitreasonrevocablecompany.mvi.Bindings
import ru.welratec.keyauto.app.visitreasonrevocablecompany.mvi.UiEvent
import ru.welratec.keyauto.app.visitreasonrevocablecompany.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.databinding.ViewVisitReasonRevocableCompanyBinding
import ru.welratec.keyauto.designsystem.R as UiR
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.domain.model.OrderUnitModel
import ru.welratec.keyauto.ui.adapters.VisitReasonAdapter
import ru.welratec.keyauto.ui.delegates.CollapsableInfoDelegate2
import ru.welratec.keyauto.ui.delegates.SectionHeaderDelegate
import ru.welratec.keyauto.ui.delegates.WarningDelegate

class VisitReasonRevocableCompanyView :
    BaseFragment<
        ViewVisitReasonRevocableCompanyBinding,
        ViewModel,
        UiEvent,
        News,
        >(),
    BackButtonListener {

    /**
     * Sets spacing for each row. The top offset depends on the view holder type. The `when` takes
     * the first matching branch, so the generic AdapterDelegateViewBindingViewHolder case only
     * covers holders not matched above it.
     */
    inner class VisitReasonRevocableCompanyDecorator : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val viewHolder = parent.findContainingViewHolder(view)
            val itemPosition = parent.getChildAdapterPosition(view)
            val sideOffset = 12.dpToPx()
            // measuredHeight is zero until the buttons background has been measured. After that,
            // the last row's bottom gap follows its height: a 120 px background plus 8 dp gives
            // 120 px + 8 dp.
            val bottomOffset = binding.buttonsBackground.measuredHeight + 8.dpToPx()

            outRect.top = when (viewHolder) {
                is SectionHeaderDelegate.ViewHolder -> 16.dpToPx()
                is WarningDelegate.ViewHolder -> 14.dpToPx()
                is CollapsableInfoDelegate2.ViewHolder -> 8.dpToPx()
                is AdapterDelegateViewBindingViewHolder<*, *> -> 18.dpToPx()
                else -> 0
            }
            outRect.left = sideOffset

            // Compares against the fragment's adapter. Only the last position gets bottomOffset;
            // with 5 items, only position 4 does.
            outRect.bottom = if (itemPosition != adapter.itemCount - 1) {
                0
            } else {
                bottomOffset
            }

            outRect.right = sideOffset
        }
    }

    // Reads the Param passed in the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // A value of the wrong type fails here with ClassCastException. A missing value passes
        // this check and then fails at the cast below.
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Creates Bindings from a Lifecycle; provideBindings calls it with the fragment's lifecycle.
     */
    private val bindingsFactory by kodein.on(context = this).factory<Lifecycle, Bindings>()

    /**
     * Built without synchronization on first access. Each check change is sent as
     * SelectedRevocableCompanyChanged with the unit id and its checked state.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        VisitReasonAdapter(
            { orderUnitId, isChecked ->
                sendUiEvent(UiEvent.SelectedRevocableCompanyChanged(orderUnitId, isChecked))
            },
        )
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ((ToolbarBuilder.() -> Unit)) = {
        visibility = true
        title = strings[R.string.revocable_company]
        navigationItem = NavigationItem(UiR.drawable.ic_arrow_left) {
            // The toolbar arrow goes through the event bus, so back handling is not done directly
            // here.
            eventBus.post(BackPressedEvent())
        }
        addToolItem(
            MenuItemHolder(
                getString(R.string.call),
                R.id.action_notification,
                UiR.drawable.ic_call,
                null,
            ) {
                sendUiEvent(UiEvent.CallClicked)
            },
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter writes its state into the same bundle the fragment saves.
        adapter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // The adapter's state is restored before the base class handles the restored view state.
        adapter.onViewStateRestored(savedInstanceState)
        super.onViewStateRestored(savedInstanceState)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        with(binding) {
            // Registers the recycler with the base fragment's recycler list.
            recyclers.add(recycler)

            btnAddToRequest.bindClick {
                sendUiEvent(UiEvent.AddToRequestClicked)
            }
            btnReject.bindClick {
                sendUiEvent(UiEvent.RejectClicked)
            }

            recycler.apply {
                // With no animator, setItems updates show without item animations.
                itemAnimator = null
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                // The decorator reads the buttons background height, so it must stay an inner
                // class of this fragment.
                addItemDecoration(VisitReasonRevocableCompanyDecorator())
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        // Returning true consumes back; closing is left to the CloseClicked event.
        return true
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewVisitReasonRevocableCompanyBinding.inflate(inflater, container, false)

    override fun provideModelWatcher() = modelWatcher<ViewModel> {
        ViewModel::data.invoke {
            adapter.setItems(it)
            // Attaches the adapter only on the first data emission. Later emissions only call
            // setItems.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }

        // Both buttons share a single visibility flag.
        ViewModel::isButtonsVisible.invoke {
            with(binding) {
                btnAddToRequest.toggleVisibility(it)
                btnReject.toggleVisibility(it)
            }
        }

        ViewModel::btnAcceptText.invoke {
            binding.btnAddToRequest.text = it
        }

        ViewModel::isBtnRejectEnabled.invoke {
            binding.btnReject.toggleAvailability(it)
        }

        ViewModel::isBtnAcceptEnabled.invoke {
            binding.btnAddToRequest.toggleAvailability(it)
        }
    }

    /**
     * Each call builds new Bindings tied to the current fragment lifecycle.
     */
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * The parent router, the time capsule and the screen Param are passed to the DI module that
     * builds this screen's dependencies.
     */
    override fun provideDiModule() = visitReasonRevocableCompanyDiModule(
        tryTyGetParentRouter(),
        timeCapsule,
        param,
    )

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
        }
    }

    /**
     * Resolved lazily from the parent Kodein container; the toolbar's back arrow posts to it.
     */
    internal val eventBus by parentKodein.instance<EventBus>()

    /**
     * Parcelable, so it can be stored in the fragment arguments under the "param" key read above.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val isEditable: Boolean,
        val selectedItems: List<Long>,
        val revocableCompanies: List<OrderUnitModel>,
        val dealershipPhone: String,
        val isOpenedFromGarage: Boolean,
    ) : Parcelable
}
