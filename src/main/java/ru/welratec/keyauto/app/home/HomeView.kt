/*
 * Runs a home screen fragment that shows one vertical list through HomeAdapter inside an MVI loop
 * built on BaseFragment. Each ViewModel that reaches viewModelConsumer sets the pull-to-refresh
 * spinner and then goes to a ModelWatcher. The watcher passes list data to the adapter, the unread
 * flag to the badge subject, the loader flag to the progress view and the city to the toolbar.
 * Adapter callbacks, toolbar items, swipe refresh, onResume and the city-pick result all become
 * UiEvent values through sendUiEvent. One-off News values become dialogs or sheets in processNews.
 */
package ru.welratec.keyauto.app.home

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import io.reactivex.functions.Consumer
import kotlin.LazyThreadSafetyMode
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.home.HomeFeature.News
import ru.welratec.keyauto.app.home.di.homeDiModule
import ru.welratec.keyauto.app.home.mvi.Bindings
import ru.welratec.keyauto.app.home.mvi.UiEvent
import ru.welratec.keyauto.app.home.mvi.ViewModel
import ru.welratec.keyauto.app.homecityselect.HomeCitySelectView
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.common.util.TabShowListener
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.databinding.ViewHomeBinding
import ru.welratec.keyauto.ui.adapters.HomeAdapter
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.R as DesignR

class HomeView : BaseFragment<ViewHomeBinding, ViewModel, UiEvent, News>(), TabShowListener {

    /**
     * Holds the last city from the model and stays null until a model carries one, so
     * prepareToolbar passes null to setCurrentCity until then.
     */
    private var city: CityModel? = null

    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * The spinner is set from every model. The watcher then reacts only to the fields that changed
     * since the previous model.
     */
    override val viewModelConsumer: Consumer<ViewModel> = Consumer<ViewModel> { model ->
        binding.swipe.isRefreshing = model.isPullToRefreshVisible
        viewModelWatcher(model)
    }

    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    /**
     * LazyThreadSafetyMode.NONE builds the adapter on first use without locking, so that first
     * access must not race across threads. The lambdas are passed by position, so their order must
     * match HomeAdapter's constructor. Some of them log an analytics event before sending their
     * UiEvent.
     */
    private val adapter: HomeAdapter by lazy(LazyThreadSafetyMode.NONE) {
        HomeAdapter(
            {
                analyticManager.trackOpenAddCarFromMainEvent()
                sendUiEvent(UiEvent.CarAddClicked)
            },
            {
                sendUiEvent(UiEvent.GarageClicked)
            },
            {
                sendUiEvent(UiEvent.CarClicked(it.id, it.picPosition))
            },
            {
                sendUiEvent(UiEvent.CarDraftClicked(it))
            },
            {
                sendUiEvent(UiEvent.BookingCarClicked(it.id, 0))
            },
            {
                sendUiEvent(UiEvent.StoryClicked(it))
            },
            {
                analyticManager.trackBuyBackButtonRequestOpenFromMain()
                sendUiEvent(UiEvent.OpenBuyBack)
            },
            {
                sendUiEvent(UiEvent.OpenPolicyVariantsClicked)
            },
            {
                sendUiEvent(UiEvent.TradeinRequestClicked(it))
            },
            {
                sendUiEvent(UiEvent.CreateCarServiceRequestClicked)
            },
            {
                sendUiEvent(UiEvent.GoClicked)
            },
            {
                sendUiEvent(UiEvent.CallClicked)
            },
            {

            },
            {
                sendUiEvent(UiEvent.NewsAndActionsClicked)
            },
            {
                sendUiEvent(UiEvent.NewsCardClicked(it))
            },
            {
                sendUiEvent(UiEvent.NotificationSummaryClicked)
            },
            {
                analyticManager.trackCatalogCarCollectionFromMain(it.title)
                sendUiEvent(UiEvent.CarRecommendationClicked(it))
            },
            {
                analyticManager.trackCatalogCarCollectionPickupFromMain()
                sendUiEvent(UiEvent.AllRecommendationsClicked)
            },
            {
                sendUiEvent(UiEvent.NotificationsClicked)
            }
        )
    }

    /**
     * Asks for fresh data on every resume, as well as on swipe-to-refresh, which prepareUi wires
     * up.
     */
    override fun onResume() {
        super.onResume()
        sendUiEvent(UiEvent.RefreshData)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        adapter.onSaveInstanceState(outState)
    }

    /**
     * Gives back the adapter state that onSaveInstanceState wrote into the same bundle. On a fresh
     * start savedInstanceState is null.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        adapter.onViewStateRestored(savedInstanceState)
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is bound to viewLifecycleOwner, so it is dropped with the view and
        // registered again in the next onViewCreated. The result key and bundle are ignored, and
        // only the fact that a result arrived is reported.
        childFragmentManager.setFragmentResultListener("choose_city", viewLifecycleOwner) { _, _ ->
            sendUiEvent(UiEvent.StartupCityPickSheetPick)
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        recyclers.add(binding.recycler)
        binding.swipe.setColorSchemeResources(DesignR.color.button_secondary)

        binding.recycler.apply {
            // With no item animator, rows change at once when setItems updates them.
            itemAnimator = null
            // Item content can change the list's size, so the fixed-size shortcut is off.
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(HomeAdapter.itemDecorator)
        }
        binding.swipe.setOnRefreshListener {
            sendUiEvent(UiEvent.RefreshData)
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewHomeBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return ModelWatcher.Builder<ViewModel>().apply {
            ViewModel::data {
                adapter.setItems(it)
                // The RecyclerView has no adapter until the first data arrives. The adapter is
                // attached only then, after its items are set, and later models only call
                // setItems. With true, swapAdapter removes and recycles any views already present.
                if (binding.recycler.adapter == null) binding.recycler.swapAdapter(adapter, true)
            }

            ViewModel::hasUnreadNotifications {
                toggleBadgeSubject.onNext(it)
            }

            ViewModel::isMainLoaderVisible {
                binding.clProgress.toggleVisibility(it)
            }

            // The field is set before updateToolbar runs, because prepareToolbar reads city when
            // its block runs.
            ViewModel::city { city ->
                this@HomeView.city = city
                updateToolbar(false, true)
            }
        }.build()
    }

    private fun showEmptyPolicyDialog() {
        DialogUtils.bottomSheetDialog(
            context,
            "Заявка на оформление полиса",
            "Добавить существующий полиc",
            { sendUiEvent(UiEvent.RequestPolicyClicked) },
            { sendUiEvent(UiEvent.AddPolicyClicked) }
        ).show(childFragmentManager, "POLICY_REQUEST_DD")
    }

    /**
     * Returns a builder block. The city is read when the block runs, while isWelcomeTextVisible is
     * captured when it is returned. The badge click sends NotificationsClicked, the same event as
     * the adapter's last callback.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit {
        return {
            setVisibility(true)
            setWelcomeTextVisibility(isWelcomeTextVisible)
            setNavigationItem(
                NavigationItem(DesignR.drawable.ic_profile, {
                    sendUiEvent(UiEvent.ProfileClicked)
                })
            )
            setNotificationBadgeClickListener {
                sendUiEvent(UiEvent.NotificationsClicked)
            }
            setCityChangeOnClickAction {
                sendUiEvent(UiEvent.CityClicked)
            }
            setCurrentCity(city?.name)
            setCityVisible(true)

            addToolItem(
                MenuItemHolder(
                    "",
                    CommonR.id.action_notification,
                    DesignR.drawable.ic_notification,
                    CommonR.layout.view_notification_with_badge,
                    { menuItem -> }
                )
            )
        }
    }

    /**
     * The factory receives the fragment's own lifecycle, not viewLifecycleOwner's.
     */
    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideDiModule(): DI.Module = homeDiModule(tryTyGetParentRouter())

    /**
     * Base news is unwrapped and handled by the base class. The city sheet is shown in
     * childFragmentManager, the same manager that holds the choose_city listener from
     * onViewCreated.
     */
    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            News.EmptyPolicy -> showEmptyPolicyDialog()
            News.NeedToShowSelectCitySheet -> HomeCitySelectView().show(childFragmentManager, "SELECT_VIEW")
            News.DataSetChanged -> {}
        }
    }

    /**
     * Param has no fields. Its parcel form is the single int written in writeToParcel, and
     * createFromParcel always returns a new Param.
     */
    class Param : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Param> = object : Parcelable.Creator<Param> {
                override fun createFromParcel(parcel: Parcel): Param {
                    // Reads the int and discards it, so the parcel moves past exactly what
                    // writeToParcel wrote.
                    parcel.readInt()
                    return Param()
                }

                override fun newArray(size: Int): Array<Param?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun show() {
        tabChanged(true)
    }

}
