/*
 * Shows a loan request screen as one vertical RecyclerView list, plus a progress overlay and a
 * submit button. A delegate adapter renders the list items, and the callbacks of its delegates
 * turn user input (initial payment, name, email, year) into UiEvent values sent to the feature. A
 * model watcher applies ViewModel changes: it sets the list items, shows or hides the progress
 * overlay, and enables or disables the button. The toolbar close item and the system back button
 * both send CloseScreen. The DI module is built from the parent router and the Param read from the
 * fragment arguments.
 */
package ru.welratec.keyauto.app.loan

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
import kotlin.LazyThreadSafetyMode
import kotlinx.parcelize.Parcelize
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.loan.di.loanDiModule
import ru.welratec.keyauto.app.loan.mvi.Bindings
import ru.welratec.keyauto.app.loan.mvi.UiEvent
import ru.welratec.keyauto.app.loan.mvi.ViewModel
import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.catalog.ui.delegates.ItemTitleDelegate
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewLoanBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.closeKeyboard
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.delegates.CarInfoLoanDelegate
import ru.welratec.keyauto.ui.delegates.LoanInitialPaymentDelegate
import ru.welratec.keyauto.ui.delegates.TermLoanDelegate
import ru.welratec.keyauto.ui.delegates.profile.ContactInfoLoanDelegate
import ru.welratec.keyauto.designsystem.R as DesignR

class LoanView : BaseFragment<ViewLoanBinding, ViewModel, UiEvent, LoanFeature.News>(), BackButtonListener {

    // Reads the screen parameter from the fragment arguments under the "param" key
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // A null value passes this check but then fails at the cast below, since Param is
        // non-null, so a missing argument also throws.
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Factory keyed by Lifecycle; provideBindings calls it with the fragment's own lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * LazyThreadSafetyMode.NONE means creation is not synchronized. The adapter is first built
     * when the model watcher delivers data.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate { ItemTitleDelegate() }
            delegate { CarInfoLoanDelegate() }
            // Each delegate only forwards the picked or typed value as a UiEvent; state changes
            // come back through ViewModel::data.
            delegate { LoanInitialPaymentDelegate { sendUiEvent(UiEvent.ChooseInitialPayment(it)) } }
            delegate {
                ContactInfoLoanDelegate(
                    { sendUiEvent(UiEvent.ChangeName(it)) },
                    { sendUiEvent(UiEvent.ChangeEmail(it)) }
                )
            }
            delegate { TermLoanDelegate { sendUiEvent(UiEvent.ChooseYear(it)) } }
        }
    }

    /**
     * The navigation item uses an empty icon with a no-op action, so the only exit from the
     * toolbar is the close item.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder) -> Unit = { toolbar: ToolbarBuilder ->
        toolbar.setVisibility(true)
        toolbar.setTitle(strings[R.string.loan_request])
        toolbar.setNavigationItem(
            NavigationItem(DesignR.drawable.ic_empty_24) {}
        )
        toolbar.addToolItem(
            MenuItemHolder(
                "",
                R.id.action_close,
                DesignR.drawable.ic_close,
                null
            ) {
                sendUiEvent(UiEvent.CloseScreen)
            }
        )
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        recyclers.add(binding.recycler)
        binding.recycler.apply {
            // With the item animator cleared, RecyclerView skips add, remove and change animations
            // when setItems replaces the list.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            addItemDecoration(LoanAddItemDecoration())
        }

        // The keyboard is closed before the event is sent, so an open text field does not stay
        // focused while the request is processed.
        binding.btnCreateRequest.bindClick {
            closeKeyboard()
            sendUiEvent(UiEvent.CreateRequestClicked)
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewLoanBinding.inflate(inflater, container, false)

    override fun provideModelWatcher() = modelWatcher<ViewModel> {
        ViewModel::data {
            adapter.setItems(it)

            // The adapter is attached only once, after its first items are set. swapAdapter with
            // true removes any views already in the recycler.
            if (binding.recycler.adapter == null) {
                binding.recycler.swapAdapter(adapter, true)
            }
        }

        ViewModel::isProgressVisible {
            binding.clProgress.toggleVisibility(it)
        }

        ViewModel::isBtnCreateRequestEnabled {
            binding.btnCreateRequest.toggleAvailability(it)
        }
    }

    override fun provideBindings() = bindingsFactory(lifecycle)

    override fun provideDiModule() = loanDiModule(
        tryTyGetParentRouter(),
        param,
    )

    override fun processNews(news: LoanFeature.News) = when (news) {
        is LoanFeature.News.Base -> processBaseNews(news.news)
    }

    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseScreen)
        // Returning true marks back as handled here, so leaving the screen is left to the
        // feature's reaction to CloseScreen.
        return true
    }

    private class LoanAddItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Odd positions get 16dp below and 12dp on each side; even positions get 0 below and
            // 4dp per side. For example, 0 gives 0/4dp, 1 gives 16/12dp and 2 gives 0/4dp.
            // NO_POSITION (-1) gives -1 % 2 = -1, so it falls in the odd branch.
            val position = parent.getChildAdapterPosition(view)
            val topOffset = if (position != 0 && position % 2 != 0) dpToPx(16) else 0
            val sideOffset = if (position != 0 && position % 2 != 0) dpToPx(12) else dpToPx(4)

            // The value named topOffset is applied as the bottom inset.
            outRect.bottom = topOffset
            outRect.left = sideOffset
            outRect.right = sideOffset
        }
    }

    /**
     * Parcelable so the car model can travel in the arguments bundle under the "param" key.
     */
    @Parcelize
    class Param(val carModel: CatalogCarModel) : Parcelable
}
