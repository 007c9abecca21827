/*
 * Fragment for the app services screen: it shows a vertical list of service blocks, each drawn by
 * its own adapter delegate, and runs them through an MVI loop. Taps on the cards, action buttons,
 * request button and toolbar items become UiEvent values sent with sendUiEvent. A model watcher
 * copies ViewModel fields into the progress overlay, the notification badge subject and the list
 * adapter. Bindings come from a DI factory that takes the fragment lifecycle, and the DI module is
 * built with the parent router. The recycler is set up in prepareUi, after the view binding has
 * been inflated.
 */
package ru.welratec.keyauto.app.appservices

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import kotlinx.parcelize.Parcelize
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.appservices.di.appServicesDiModule
import ru.welratec.keyauto.app.appservices.mvi.Bindings
import ru.welratec.keyauto.app.appservices.mvi.UiEvent
import ru.welratec.keyauto.app.appservices.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.ui.kit.ServiceConstraintLayout
import ru.welratec.keyauto.common.util.TabShowListener
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.databinding.ViewAppServicesViewBinding
import ru.welratec.keyauto.designsystem.R as DesignR
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.ui.delegates.AppServiceCardsDelegate
import ru.welratec.keyauto.ui.delegates.AppServicesActionsDelegate
import ru.welratec.keyauto.ui.delegates.CreateServiceRequestDelegate
import ru.welratec.keyauto.ui.delegates.order.TextFieldDelegate

class AppServicesView :
    BaseFragment<
            ViewAppServicesViewBinding,
            ViewModel,
            UiEvent,
            AppServicesFeature.News>(),
    TabShowListener {

    /**
     * The factory is resolved from kodein in this fragment's context and is only called from
     * provideBindings, which passes the fragment lifecycle.
     */
    private val bindingsFactory by kodein.on(this).factory<Lifecycle, Bindings>()

    /**
     * Maps the style of a tapped card to a UiEvent; any other card style is ignored through the
     * else branch.
     */
    val cardsDelegate = AppServiceCardsDelegate { cardView ->
        when (cardView.cardType) {
            ServiceConstraintLayout.CardStyle.Ransom -> sendUiEvent(UiEvent.BuyBackCarClicked)

            ServiceConstraintLayout.CardStyle.TradeIn -> sendUiEvent(UiEvent.TradeInClicked)

            ServiceConstraintLayout.CardStyle.TestDrive -> sendUiEvent(UiEvent.TestDriveClicked)

            ServiceConstraintLayout.CardStyle.Credit -> sendUiEvent(UiEvent.CreditClicked)

            else -> Unit
        }
    }

    /**
     * The adapter is built on first access without locking; it is only read from this fragment's
     * UI callbacks, the model watcher and prepareUi.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        // Each delegate renders one kind of item that can appear in ViewModel.data.
        BaseDelegateAdapter.create {

            delegate {
                CreateServiceRequestDelegate { sendUiEvent(UiEvent.ServiceRequestClicked) }
            }

            delegate {
                TextFieldDelegate()
            }

            delegate {
                cardsDelegate
            }

            delegate {
                AppServicesActionsDelegate(
                    towTruckClick = { sendUiEvent(UiEvent.CallTowTruckClicked) },
                    osagoClick = { sendUiEvent(UiEvent.CarInsurancePolicyClicked) },
                    kaskoClick = { sendUiEvent(UiEvent.CalculateKaskoClicked) },
                )
            }
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewAppServicesViewBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        modelWatcher<ViewModel> {
            // Each block below runs when that field of the new model differs from the previous
            // one.
            ViewModel::isProgressVisible { visible ->
                binding.clProgress.toggleVisibility(visible)
            }
            // Only forwards the flag to toggleBadgeSubject; the badge view itself is not touched
            // here.
            ViewModel::hasUnreadNotifications { visible ->
                toggleBadgeSubject.onNext(visible)
            }
            // Replaces the adapter's items with the whole list from the model.
            ViewModel::data {
                adapter.setItems(it)
            }
        }

    override fun provideBindings() = bindingsFactory(lifecycle)

    /**
     * The notification menu item has an empty clickListener, so notification taps are handled by
     * the badge click listener instead.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setTitle(strings[R.string.app_services])
        setNavigationItem(NavigationItem(DesignR.drawable.ic_profile) {
            sendUiEvent(UiEvent.ProfileClicked)
        })
        setNotificationBadgeClickListener {
            sendUiEvent(UiEvent.NotificationsClicked)
        }
        addToolItem(
            MenuItemHolder(
                title = "",
                menuId = R.id.action_notification,
                icon = DesignR.drawable.ic_notification,
                actionViewLayout = R.layout.view_notification_with_badge,
                clickListener = { }
            )
        )
    }

    /**
     * The DI module receives the router returned by tryTyGetParentRouter.
     */
    override fun provideDiModule() = appServicesDiModule(tryTyGetParentRouter())

    /**
     * The feature's News values are received here, and none of them are acted on.
     */
    override fun processNews(news: AppServicesFeature.News) {
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        // The configured recycler is added to the base fragment's recyclers collection.
        recyclers += binding.recycler.apply {
            // Turns off item animations, so a new data list is applied without change animations.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(5)
            isNestedScrollingEnabled = false

            // Lays out up to five rows ahead of time when the list is first shown.
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                .also { it.initialPrefetchItemCount = 5 }

            // The qualified this is needed because, inside apply, a plain adapter would refer to
            // the RecyclerView's own property.
            adapter = this@AppServicesView.adapter
            addItemDecoration(AppServicesItemDecoration())
        }
    }

    /**
     * Runs tabChanged each time the tab is shown.
     */
    override fun show() {
        tabChanged()
    }

    @Parcelize
    class Param : Parcelable

    /**
     * Spaces the service blocks apart: every row but the first gets a top gap.
     */
    private class AppServicesItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Rows 0, 1 and 2 get top offsets of 0, 16dp and 16dp. A view with no adapter position
            // (-1) also gets 0.
            outRect.top = if (parent.getChildAdapterPosition(view) > 0) 16.dpToPx() else 0
        }
    }
}
