/*
 * Fragment screen where the user types a car registration number and taps next. Masked input and
 * clicks become UiEvents sent to MVI bindings, and a model watcher maps the resulting ViewModel
 * back onto the progress overlay and the next button. Bindings come from a Kodein factory keyed by
 * this fragment's lifecycle, and the screen's DI module is built around the parent router. System
 * back sends Finish, while the toolbar close item posts a BackPressedEvent on the parent's event
 * bus.
 */
package ru.welratec.keyauto.app.buyback_reg_number

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.buyback_reg_number.BuyBackRegNumberFeature.News
import ru.welratec.keyauto.app.buyback_reg_number.di.buyBackRegNumberDiModule
import ru.welratec.keyauto.app.buyback_reg_number.mvi.Bindings
import ru.welratec.keyauto.app.buyback_reg_number.mvi.UiEvent
import ru.welratec.keyauto.app.buyback_reg_number.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.getStrings
import ru.welratec.keyauto.core.ext.toggleAvailability
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.databinding.ViewBuybackRegnubmerBinding
import ru.welratec.keyauto.designsystem.R as DesignR
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

class BuyBackRegNumberView :
    BaseFragment<ViewBuybackRegnubmerBinding, ViewModel, UiEvent, News>(),
    BackButtonListener {
    /**
     * Carries no data; it only satisfies the Parcelable contract for this screen's argument.
     */
    @Parcelize
    class Param() : Parcelable

    /**
     * A factory rather than an instance, so bindings are created per lifecycle when
     * provideBindings passes the fragment's lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    private val analyticManager: AnalyticsManager by kodein.on(this).instance()

    /**
     * Resolved from the parent container, so events posted here reach whatever listens on the
     * parent's bus.
     */
    val eventBus: EventBus by parentKodein.instance()

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBuybackRegnubmerBinding {
        return ViewBuybackRegnubmerBinding.inflate(inflater, container, false)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        // Two watchers are passed, one for the car-number part and one for the region part; each
        // mask rejects extra characters once filled.
        binding.etRegNumber.setMasks(
            CommonUtils.getCarNumberMask()
                .also { it.setForbidInputWhenFilled(true) }
                .let { MaskFormatWatcher(it) },
            CommonUtils.getRegionMask()
                .also { it.setForbidInputWhenFilled(true) }
                .let { MaskFormatWatcher(it) }
        )
        // Fires on every edit, so the feature always holds the latest text; button enablement
        // returns through isBtnEnabled.
        binding.etRegNumber.addTextChangedListener { sendUiEvent(UiEvent.RegNumberChanged(it)) }
        binding.btnNext.bindClick {
            // Analytics is tracked before the event on every tap, whether or not the feature then
            // proceeds.
            analyticManager.trackBuyBackAddCarNumber()
            sendUiEvent(UiEvent.NextClicked)
        }
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        // mvicore's modelWatcher runs each block only when its property changes between emitted
        // models.
        return modelWatcher {
            ViewModel::isProgressVisible {
                binding.clProgress.toggleVisibility(it)
            }
            ViewModel::isBtnEnabled {
                binding.btnNext.toggleAvailability(it)
            }
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit {
        return {
            setVisibility(true)
            setTitle(getStrings()[R.string.buyback_screen_title])
            // An empty icon with a no-op handler, so tapping the left toolbar slot does nothing.
            setNavigationItem(
                NavigationItem(DesignR.drawable.ic_empty_24) {}
            )
            // Close does not send Finish itself; it posts BackPressedEvent to the parent bus.
            addToolItem(
                MenuItemHolder(
                    "",
                    R.id.action_close,
                    DesignR.drawable.ic_close,
                    null
                ) { eventBus.post(BackPressedEvent()) }
            )
        }
    }

    override fun provideBindings(): Bindings {
        return bindingsFactory(lifecycle)
    }

    override fun provideDiModule(): DI.Module {
        return buyBackRegNumberDiModule(tryTyGetParentRouter())
    }

    /**
     * Only the Base variant exists here, and it is handed to the shared base handling.
     */
    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
        }
    }

    /**
     * Returning true consumes the back press; closing the screen is left to how the feature
     * handles Finish.
     */
    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.Finish)
        return true
    }
}
