/*
 * Fragment screen that shows the result of a car buyback evaluation. It reads a Param from its
 * arguments and passes it to the screen's DI module. In prepareUi it picks one of three message
 * variants, each with its own analytics event, based on the valuation prices and the avitoGrade
 * flag. Progress is drawn from the MVI ViewModel through a model watcher, and News from the
 * feature either go to base handling or open a city-confirmation dialog whose buttons send
 * UiEvents back. Closing posts a BackPressedEvent on the shared EventBus.
 */
package ru.welratec.keyauto.app.buyback_success

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher

import kotlinx.parcelize.Parcelize

import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on

import ru.welratec.keyauto.app.buyback_success.BuyBackSuccessFeature.News
import ru.welratec.keyauto.app.buyback_success.di.buyBackSuccessDiModule
import ru.welratec.keyauto.app.buyback_success.mvi.Bindings
import ru.welratec.keyauto.app.buyback_success.mvi.UiEvent
import ru.welratec.keyauto.app.buyback_success.mvi.ViewModel
import ru.welratec.keyauto.catalog.util.combineWithCurrencySymbol
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.managers.AnalyticsManager
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.databinding.ViewBuybackSuccessBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.formattedStrings
import ru.welratec.keyauto.designsystem.ext.strings
import ru.welratec.keyauto.designsystem.views.DialogOkCancel
import ru.welratec.keyauto.domain.model.CarEvaluationSuccessModel

class BuyBackSuccessView : BaseFragment<ViewBuybackSuccessBinding, ViewModel, UiEvent, News>() {

    /**
     * Parcelable screen argument; every field is nullable, and formCity is not read here, only
     * passed on with the whole Param to the DI module.
     */
    @Parcelize
    class Param(
        val carEvaluationSuccess: CarEvaluationSuccessModel?,
        val profileCity: CityModel?,
        val formCity: CityModel?,
    ) : Parcelable

    /**
     * Factory resolved from this screen's DI scope that builds Bindings for a given Lifecycle;
     * provideBindings supplies the fragment's own lifecycle.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory<Lifecycle, Bindings>()

    private val analyticManager by kodein.on(this).instance<AnalyticsManager>()

    /**
     * Taken from the parent DI container rather than this screen's module, so BackPressedEvent
     * reaches handlers outside this fragment.
     */
    val eventBus by parentKodein.instance<EventBus>()

    // Reads the "param" argument from the fragment arguments, failing if it is absent or of another type
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get("param")
        if (result != null && result !is Param) {
            throw ClassCastException("Property param has different class type")
        }
        result as Param
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        // Branch order matters: the first needs all three prices and avitoGrade true; the second
        // needs avitoGrade false and all prices; everything else, including avitoGrade null or any
        // missing price, is tracked as failed. Example: avitoGrade true with maxPrice null falls
        // through to the else branch, not the second one.
        when {
            (param.carEvaluationSuccess?.valuation?.averagePrice != null
                    && param.carEvaluationSuccess?.valuation?.minPrice != null
                    && param.carEvaluationSuccess?.valuation?.maxPrice != null
                    && param.carEvaluationSuccess?.avitoGrade == true) -> {
                analyticManager.trackBuyBackSuccessPrice()
                binding.requestSubtitle.visible()
                // Only this branch makes requestSubtitle visible; in the other branches it keeps
                // whatever visibility the layout gives it. The average price is formatted by
                // CommonUtils.formatBalance from its string form, then the currency symbol is
                // appended.
                binding.requestSubtitle.text =
                    requireContext().formattedStrings[R.string.buyback_success_request_subtitle](
                        CommonUtils.formatBalance(param.carEvaluationSuccess?.valuation?.averagePrice.toString())
                            .combineWithCurrencySymbol()
                    )
                // The body text receives min and max as two formatted arguments, giving a price
                // range under the average in the subtitle.
                binding.requestBody.text =
                    requireContext().formattedStrings[R.string.buyback_success_request_body](
                        CommonUtils.formatBalance(param.carEvaluationSuccess?.valuation?.minPrice.toString())
                            .combineWithCurrencySymbol(),
                        CommonUtils.formatBalance(param.carEvaluationSuccess?.valuation?.maxPrice.toString())
                            .combineWithCurrencySymbol()
                    )
            }
            // This and the else branch show the same body text; they differ only in which
            // analytics event is sent.
            param.carEvaluationSuccess?.avitoGrade == false
                    && param.carEvaluationSuccess?.valuation?.averagePrice != null
                    && param.carEvaluationSuccess?.valuation?.minPrice != null
                    && param.carEvaluationSuccess?.valuation?.maxPrice != null -> {
                analyticManager.trackBuyBackSuccess()
                binding.requestBody.text = requireContext().getString(R.string.buyback_success_request_body2)
            }
            else -> {
                analyticManager.trackBuyBackFailed()
                binding.requestBody.text = requireContext().getString(R.string.buyback_success_request_body2)
            }
        }
    }

    /**
     * The navigation slot gets an empty icon with a no-op click, so the only way to leave from the
     * toolbar is the close item.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        visibility = true
        title = strings[R.string.buyback_screen_title]
        navigationItem = NavigationItem(ru.welratec.keyauto.designsystem.R.drawable.ic_empty_24) {}
        addToolItem(
            MenuItemHolder(
                "",
                R.id.action_close,
                ru.welratec.keyauto.designsystem.R.drawable.ic_close,
                null,
            ) {
                // Closing is delegated to whoever handles BackPressedEvent instead of navigating
                // from this fragment directly.
                eventBus.post(BackPressedEvent())
            }
        )
    }

    /**
     * Only isProgressVisible is watched; the block runs when that field changes between rendered
     * models.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::isProgressVisible {
            binding.clProgress.toggleVisibility(it)
        }

    }

    override fun provideBindings(): BindingsBase<ViewModel, UiEvent, News> = bindingsFactory.invoke(lifecycle)

    /**
     * The module is built with the parent router and the Param, so the argument must already be
     * present when DI is set up.
     */
    override fun provideDiModule(): DI.Module = buyBackSuccessDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
            is News.ShowChangeCityDialog -> {
                // Cancel sends ChooseCity and tracks it in analytics, while OK confirms the city
                // carried by the news; the feature decides what happens next in both cases.
                DialogOkCancel(requireActivity()).apply {
                    setTitle(
                        context.formattedStrings[ru.welratec.keyauto.R.string.dialog_alert_city_title](
                            news.city?.name.toString()
                        )
                    )
                    setContent(context.strings[ru.welratec.keyauto.R.string.dialog_alert_city_subtitle])
                    setOkText(R.string.dialog_city_accept)
                    setCancelText(R.string.dialog_city_cancel)
                    setCancelClickListener {
                        analyticManager.trackBuyBackChooseCity()
                        sendUiEvent(UiEvent.ChooseCity)
                    }
                    setOkClickListener {
                        sendUiEvent(UiEvent.ConfirmCarCity(news.city))
                    }
                    show()
                }
            }
        }

    }

    /**
     * attachToParent is false because the fragment framework attaches the returned view itself.
     */
    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBuybackSuccessBinding {
        return ViewBuybackSuccessBinding.inflate(inflater, container, false)
    }
}
