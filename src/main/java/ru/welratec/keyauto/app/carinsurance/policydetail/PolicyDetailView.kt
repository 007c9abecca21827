/*
 * Shows one car insurance policy as an MVI screen. Clicks and back presses become UiEvent values
 * sent through sendUiEvent. Bindings are built from a DI factory for the fragment lifecycle and
 * connect the UI to the feature. State comes back as ViewModel, and the modelWatcher reacts only
 * to fields that changed. One-off News values open the delete and empty-policy dialogs. The Param
 * read from arguments feeds both the DI module and the delete dialog text.
 */
package ru.welratec.keyauto.app.carinsurance.policydetail

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.carinsurance.policydetail.PolicyDetailFeature.News
import ru.welratec.keyauto.app.carinsurance.policydetail.di.policyDetailDiModule
import ru.welratec.keyauto.app.carinsurance.policydetail.mvi.Bindings
import ru.welratec.keyauto.app.carinsurance.policydetail.mvi.UiEvent
import ru.welratec.keyauto.app.carinsurance.policydetail.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.ui.delegates.TableFieldDelegate
import ru.welratec.keyauto.common.util.DialogUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.enable
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.designsystem.ext.argument
import ru.welratec.keyauto.designsystem.ext.dpToPx
import ru.welratec.keyauto.designsystem.ext.getStrings as getResourcesStrings
import ru.welratec.keyauto.designsystem.views.DialogOkCancel
import ru.welratec.keyauto.domain.model.CarInsurancePolicyModel
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.databinding.ViewPolicyDetailBinding
import ru.welratec.keyauto.designsystem.R as DesignR

class PolicyDetailView :
    BaseFragment<ViewPolicyDetailBinding, ViewModel, UiEvent, News>(), BackButtonListener {

    companion object {
        /**
         * Day threshold compared with ViewModel.renewDays: at 45 or fewer, the renew button and
         * the second delete button show; above it, only the first delete button shows.
         */
        private const val RENEW_DAYS_FOR_POLICY = 45
    }

    /**
     * Parcelable so it can be stored in the fragment's argument Bundle; policyModel and carModel
     * may be null.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val carModel: CarModel?,
        val policyModel: CarInsurancePolicyModel?,
        val carId: Long,
        val policyUUID: String
    ) : Parcelable

    /**
     * Read from the fragment arguments under the key "param"; provideDiModule hands it to the
     * screen's DI module.
     */
    private var param: Param by argument("param")
    /**
     * A factory rather than a single instance, so provideBindings can build Bindings for the
     * fragment's own Lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    /**
     * Resolved from parentKodein, not the screen's own container; used only by the toolbar's back
     * arrow.
     */
    private val eventBus: EventBus by parentKodein.instance()

    /**
     * Built on first access with no synchronization, so it must only be touched from the main
     * thread; a single TableFieldDelegate renders every row.
     */
    private val adapter: BaseDelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BaseDelegateAdapter.create {
            delegate { TableFieldDelegate(null) }
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ViewPolicyDetailBinding.inflate(inflater, container, false)

    override fun provideDiModule() =
        policyDetailDiModule(tryTyGetParentRouter(), timeCapsule, param)

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        recyclers += binding.recycler
        binding.btnRenewPolicy.bindClick { sendUiEvent(UiEvent.PolicyRenewClicked) }
        // Enabled explicitly here; whether it is visible is decided later from renewDays.
        binding.btnDeletePolicy.enable()
        binding.btnDeletePolicy.bindClick { sendUiEvent(UiEvent.DeletePolicyClicked) }
        // Both delete buttons send the same event, and renewDays decides which of them is visible.
        binding.btnDeletePolicy2.bindClick { sendUiEvent(UiEvent.DeletePolicyClicked) }

        binding.recycler.apply {
            // With no item animator, the full item replacement in setItems does not animate rows.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(requireContext())
                    .colorResId(DesignR.color.main_gray3)
                    .showLastDivider()
                    .margin(dpToPx(12), dpToPx(12))
                    .size(2)
                    .build()
            )
        }
    }

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            is News.ShowDeleteDialog -> DialogOkCancel(requireActivity()).apply {
                setTitle(context.getResourcesStrings().get(R.string.delete_policy_title))
                setContent(
                    context.getString(
                        R.string.delete_policy_warning,
                        param.policyModel?.series,
                        param.policyModel?.number
                    )
                )
                setOkText(R.string.cancel2)
                setCancelText(R.string.delete)
                setCancelClickListener { sendUiEvent(UiEvent.DeletePolicy) }
                setCanceledOnTouchOutside(true)
            }.show()
            is News.EmptyPolicy -> showEmptyPolicyDialog()
        }
    }

    private fun showEmptyPolicyDialog() {
        // Bottom sheet with two actions: the first sends RequestPolicyClicked and the second sends
        // AddPolicyClicked. It is shown under the tag POLICY_REQUEST_DD.
        DialogUtils.bottomSheetDialog(
            context,
            "Заявка на оформление полиса",
            "Добавить существующий полиc",
            { sendUiEvent(UiEvent.RequestPolicyClicked) },
            { sendUiEvent(UiEvent.AddPolicyClicked) }
        ).show(childFragmentManager, "POLICY_REQUEST_DD")
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return modelWatcher {
            ViewModel::isProgressVisible { binding.clProgress.toggleVisibility(it) }
            ViewModel::data {
                adapter.setItems(it)
                // The adapter is attached only when data first arrives; later emissions just
                // replace the items of the already attached adapter.
                if (binding.recycler.adapter == null) {
                    binding.recycler.swapAdapter(adapter, true)
                }
            }
            ViewModel::renewDays {
                // For example, with renewDays 50 only btnDeletePolicy shows, while with 45 or 10
                // btnDeletePolicy2 and btnRenewPolicy show instead.
                binding.btnDeletePolicy.toggleVisibility(it > RENEW_DAYS_FOR_POLICY)
                binding.btnDeletePolicy2.toggleVisibility(it <= RENEW_DAYS_FOR_POLICY)
                binding.btnRenewPolicy.toggleVisibility(it <= RENEW_DAYS_FOR_POLICY)
            }
            ViewModel::policyType {
                // A null policyType leaves the title unchanged; a type other than OSAGO or KASKO
                // yields the prefix followed by an empty suffix.
                it?.let {
                    toolbar.setTitle(
                        "Полис ${
                            when (it) {
                                InsurancePolicyType.OSAGO -> getStrings().get(R.string.osago_type)
                                InsurancePolicyType.KASKO -> getStrings().get(R.string.kasko_type)
                                else -> ""
                            }
                        }"
                    )
                }
            }
        }
    }

    /**
     * Always consumes the back press and leaves closing the screen to the feature through the
     * Finish event.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.Finish)
        return true
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    /**
     * The navigation arrow posts a BackPressedEvent on the event bus instead of sending a UiEvent
     * directly. The menu item has an empty title, an invisible icon and a click handler that does
     * nothing.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit)? = {
        setVisibility(true)
        setNavigationItem(NavigationItem(DesignR.drawable.ic_arrow_left, { eventBus.post(BackPressedEvent()) }))
        addToolItem(
            MenuItemHolder(
                "",
                R.id.action_empty,
                DesignR.drawable.ic_invisible,
                null
            ) {
            }
        )
    }
}
