/*
 * Fragment screen that shows an automatically evaluated car price and offers trade-in and car-sale
 * actions. The Param read from the fragment arguments feeds both the DI module and the price
 * title. Button clicks and the toolbar close item are turned into UiEvents through sendUiEvent.
 * News from the feature is unwrapped and handed to processBaseNews. The model watcher is empty, so
 * view model updates redraw nothing on this screen.
 */
package ru.welratec.keyauto.app.carsell.automaticevaluation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import java.io.Serializable
import java.text.DecimalFormat
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.carsell.automaticevaluation.di.automaticEvaluationDiModule
import ru.welratec.keyauto.app.carsell.automaticevaluation.mvi.Bindings
import ru.welratec.keyauto.app.carsell.automaticevaluation.mvi.UiEvent
import ru.welratec.keyauto.app.carsell.automaticevaluation.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.databinding.ViewAutomaticEvaluationBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.R
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.common.R.string as RString
import ru.welratec.keyauto.designsystem.R as DesignsystemR

class AutomaticEvaluationView :
    BaseFragment<ViewAutomaticEvaluationBinding, ViewModel, UiEvent, AutomaticEvaluationFeature.News>() {

    // Reads the screen parameter from the fragment arguments; fails if it is missing or of another type
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        // A present value of the wrong type gets a named error here; a null value passes this
        // check and fails at the cast below.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * The factory is keyed by Lifecycle, so each call builds Bindings tied to the lifecycle passed
     * in.
     */
    private val bindingFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory<Lifecycle, Bindings>()

    /**
     * Passes the fragment's own lifecycle, so the bindings follow this screen's lifecycle.
     */
    override fun provideBindings(): Bindings {
        return bindingFactory.invoke(lifecycle)
    }

    /**
     * Reads param, so the arguments must already hold a Param when the DI module is requested.
     */
    override fun provideDiModule(): DI.Module {
        return automaticEvaluationDiModule(
            tryTyGetParentRouter(),
            param
        )
    }

    /**
     * News.Base is the only case handled; it wraps base news that the shared handler processes.
     */
    override fun processNews(news: AutomaticEvaluationFeature.News) = when (news) {
        is AutomaticEvaluationFeature.News.Base -> processBaseNews(news.news)
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewAutomaticEvaluationBinding {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        return ViewAutomaticEvaluationBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        with(binding) {
            btnTradeIn.bindClick {
                sendUiEvent(UiEvent.OpenTradeInClicked)
            }
            btnSellCar.bindClick {
                sendUiEvent(UiEvent.SellCarClicked)
            }

            // With the mask "#,###.##", 1234567.5 formats as 1,234,567.5 and 1000.0 as 1,000; at
            // most two decimals are kept, trailing zeros are dropped, and separators follow the
            // default locale.
            val formatter = DecimalFormat(FORMAT_BALANCE_MASK)
            formatter.format(param.price)

            val absoluteEvalPrice = formatter.format(param.price)

            // The localized string is a format pattern that receives the already formatted price.
            binding.evaluationPlaceholder.title = strings[R.string.automatic_eval_price].format(absoluteEvalPrice)
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setTitle(strings[RString.car_sell_form_car_evaluate_mode])
        addToolItem(
            MenuItemHolder(
                "",
                CommonR.id.action_close,
                DesignsystemR.drawable.ic_close,
                null
            ) {
                sendUiEvent(UiEvent.CloseButtonClicked)
            }
        )
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher<ViewModel> {
    }

    companion object {
        private const val FORMAT_BALANCE_MASK = "#,###.##"
    }

    /**
     * Serializable so that it can be stored in the fragment's argument Bundle.
     */
    class Param(
        val requestCode: String,
        val price: Double,
        val carId: Long
    ) : Serializable
}
