/*
 * Runs a car's info screen. Pull-to-refresh, list callbacks, toolbar actions and bottom-sheet
 * choices are all turned into UiEvent values through sendUiEvent. ViewModel updates come back
 * through viewModelConsumer: the refresh spinner is set directly, and the model watcher updates
 * the service button, the list and the background only for fields that changed. The bundled Param
 * feeds both the DI module and the toolbar title, so it must be in the arguments before those are
 * built. News either goes to the base handler or opens the empty-policy dialog.
 */
package ru.welratec.keyauto.app.carinfo

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import io.reactivex.functions.Consumer
import kotlin.LazyThreadSafetyMode
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.carinfo.CarInfoFeature.News
import ru.welratec.keyauto.app.carinfo.di.carInfoDiModule
import ru.welratec.keyauto.app.carinfo.mvi.Bindings
import ru.welratec.keyauto.app.carinfo.mvi.UiEvent
import ru.welratec.keyauto.app.carinfo.mvi.ViewModel
import ru.welratec.keyauto.app.cartabs.CarTypeInfo
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.databinding.ViewCarInfoBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.R as DS_R
import ru.welratec.keyauto.ui.adapters.CarInfoAdapter

@Suppress("MagicNumber", "detekt.LargeClass")
class CarInfoView : BaseFragment<ViewCarInfoBinding, ViewModel, UiEvent, News>() {

    /**
     * Kodein factory that needs a Lifecycle; provideBindings calls it with this fragment's
     * lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    // Reads the "param" argument from the fragment's bundle
    private var param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            // A present value of another type is rejected here. A missing argument also fails on
            // the cast below, since null cannot be cast to the non-null Param.
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * The spinner is set on every model. The watcher then runs only the blocks whose watched field
     * differs from the previous model.
     */
    override val viewModelConsumer = Consumer<ViewModel> { model ->
        binding.swipe.isRefreshing = model.isPullToRefreshVisible
        viewModelWatcher(model)
    }

    /**
     * Created on first use with no locking, so it must only be touched from the main thread. The
     * lambdas are passed by position and must keep the order of CarInfoAdapter's constructor
     * parameters. Two callbacks send PolicyButtonClicked, and one is a no-op.
     */
    private val adapter: CarInfoAdapter by lazy (LazyThreadSafetyMode.NONE) {
        CarInfoAdapter(
            { sendUiEvent(UiEvent.PolicyClicked(it)) },
            this::showPolicyActionsDialog,
            { sendUiEvent(UiEvent.PolicyButtonClicked) },
            { sendUiEvent(UiEvent.PolicyRequestClicked(it)) },
            this::showPolicyRequestActionsDialog,
            { item -> sendUiEvent(UiEvent.TableItemClick(item.tag)) },
            { sendUiEvent(UiEvent.HistoryClicked) },

            { sendUiEvent(UiEvent.PolicyButtonClicked) },
            { sendUiEvent(UiEvent.BuyBackButtonClicked) },

            {
                // Only the recommendation tag reacts. Any other service item tag is ignored.
                if (it == "SERVICE_ITEM_RECOMMENDATION_TAG") {
                    sendUiEvent(UiEvent.ActiveRecommendationsClicked)
                }
            },

            { sendUiEvent(UiEvent.CallClicked) },
            {},
            { sendUiEvent(UiEvent.DealerRouteClicked) },
            { sendUiEvent(UiEvent.PtoInfoClicked) },

            { id, backgroundStyle ->
                sendUiEvent(UiEvent.ItemOrderClicked(id, backgroundStyle))
            }
        )
    }
    /**
     * Resolved from the parent container, not this screen's module. The toolbar back arrow posts
     * BackPressedEvent on it.
     */
    private val eventBus: EventBus by parentKodein.instance()

    override fun onResume() {
        super.onResume()
        // Data is reloaded each time the fragment resumes, including on return from screens opened
        // here.
        sendUiEvent(UiEvent.RefreshData)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        binding.run {
            swipe.setColorSchemeResources(DS_R.color.button_secondary)
            swipe.setOnRefreshListener {
                sendUiEvent(UiEvent.RefreshData)
            }
            // Registers the list with the base fragment's recyclers collection.
            recyclers.add(recycler)
            recycler.run {
                layoutManager =
                    LinearLayoutManager(
                        requireContext(),
                        RecyclerView.VERTICAL,
                        false
                    )
                // With no animator, each setItems call replaces rows without change animations.
                itemAnimator = null
                // The item count changes with the data, so the list's size is not treated as
                // fixed.
                setHasFixedSize(false)
                addItemDecoration(CarInfoAdapter.getItemDecorator())
            }
            serviceBtn.bindClick { sendUiEvent(UiEvent.CreateRequestClicked) }
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setNativeToolbarTitle(param.carName)
        setNavigationItem(NavigationItem(
            DS_R.drawable.ic_arrow_left,
            { eventBus.post(BackPressedEvent()) })
        )
        addToolItem(
            MenuItemHolder("", R.id.action_more, DS_R.drawable.ic_more, null) {
                // The more menu opens the characteristics and delete-car sheet.
                showActionsDialog()
            }
        )
        toolbarTitleView.text = param.carName
    }

    /**
     * The edit choice sends the same PolicyRequestClicked event as tapping the request row. The
     * other choice cancels the request with the same id.
     */
    private fun showPolicyRequestActionsDialog(policyId: Long) {
        DialogUtils.bottomSheetDialog(
            context,
            "Редактировать заявку",
            "Отменить заявку",
            {
                sendUiEvent(UiEvent.PolicyRequestClicked(policyId))
            },
            {
                sendUiEvent(UiEvent.CancelPolicyRequestClicked(policyId))
            }
        ).show(childFragmentManager, "POLICY_REQUEST_DD")
    }

    /**
     * Offers only deletion. The second label is empty and its action does nothing.
     */
    private fun showPolicyActionsDialog(policyId: String) {
        DialogUtils.bottomSheetDialog(
            context,
            "Удалить полис",
            "",
            {
                sendUiEvent(UiEvent.DeletePolicyClicked(policyId))
            },
            {}
        ).show(childFragmentManager, "EMPTY_POLICY_DD")
    }

    /**
     * Opened on News.EmptyPolicy. The choices either request a new policy or add an existing one.
     */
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
     * Both labels come from string resources, but from two different R classes.
     */
    private fun showActionsDialog() {
        DialogUtils.bottomSheetDialog(
            context,
            strings[R.string.car_info_action_characteristics],
            strings[ru.welratec.keyauto.R.string.car_info_action_delete_car],
            { sendUiEvent(UiEvent.ShowCarCharacteristics) },
            { sendUiEvent(UiEvent.DeleteCarPressed) }
        ).show(childFragmentManager, "CARINFO_DD")
    }

    override fun provideViewBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): ViewCarInfoBinding = ViewCarInfoBinding.inflate(layoutInflater, viewGroup, false)

    /**
     * Each block runs when its ViewModel field changes from the previous model.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        modelWatcher {

            ViewModel::showServiceButton{
                binding.serviceBtn.toggleVisibility(it)
            }

            ViewModel::serviceButtonText{
                binding.serviceBtn.setStatusText(it)
            }

            ViewModel::data { list ->
                if (list != null) {
                    adapter.setItems(list)
                    // The adapter is attached only once, on the first non-null list. Later lists
                    // just replace the adapter's items.
                    if (binding.recycler.adapter == null) {
                        binding.recycler.swapAdapter(adapter, true)
                    }
                }
            }
            ViewModel::backgroundStyle{
                binding.root.backgroundStyle = it
            }
        }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * Param is read here, so the "param" argument must already be set when the DI module is first
     * requested.
     */
    override fun provideDiModule(): DI.Module =
        carInfoDiModule(tryTyGetParentRouter(), timeCapsule, param)

    /**
     * Base news is passed to shared handling; EmptyPolicy opens a dialog.
     */
    override fun processNews(news: News) {
        when (news) {
            is News.Base -> {
                processBaseNews(news.news)
            }
            is News.EmptyPolicy -> showEmptyPolicyDialog()
        }
    }

    /**
     * Parcelable, so it can travel in the arguments bundle under the "param" key that the delegate
     * above reads.
     */
    @Parcelize
    class Param(
        val picPosition: Int,
        val requestCode: String,
        val carId: Long,
        val carName: String,
        val validated: Boolean,
        val type: CarTypeInfo
    ) : Parcelable

    /**
     * Coordinator event that reports this screen's finish together with its ReturnResult.
     */
    sealed class Events: CoordinatorEvent() {
        data class FinishWithResult (val result: ReturnResult<Unit>) : Events()
    }

}
