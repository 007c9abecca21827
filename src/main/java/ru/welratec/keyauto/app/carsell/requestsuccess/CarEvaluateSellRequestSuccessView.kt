/*
 * Shows the confirmation screen after a car evaluation or sale request is booked, using the MVI
 * flow of BaseFragment. Button taps in prepareUi become UiEvents sent through sendUiEvent. The
 * model watcher maps ViewModel.isLoaded onto the request button, and feature news go to
 * processBaseNews. The DI module receives the parent router and the Param argument, and the
 * Bindings come from a Kodein factory fed with this fragment's lifecycle. The screen and toolbar
 * texts are picked from the request type inside Param.
 */
package ru.welratec.keyauto.app.carsell.requestsuccess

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
import ru.welratec.keyauto.app.carsell.requestsuccess.CarEvaluateSellRequestSuccessFeature.News
import ru.welratec.keyauto.app.carsell.requestsuccess.di.carEvaluateSellRequestSuccessDiModule
import ru.welratec.keyauto.app.carsell.requestsuccess.mvi.Bindings
import ru.welratec.keyauto.app.carsell.requestsuccess.mvi.UiEvent
import ru.welratec.keyauto.app.carsell.requestsuccess.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.databinding.ViewCarEvaluationSellRequestSuccessBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestModel
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestType
import ru.welratec.keyauto.common.R as CommonR
import ru.welratec.keyauto.designsystem.R as DesignSystemR

class CarEvaluateSellRequestSuccessView :
    BaseFragment<ViewCarEvaluationSellRequestSuccessBinding, ViewModel, UiEvent, News>() {

    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        modelWatcher {
            // Drives both flags together, so the request button looks inactive and ignores taps
            // until the model reports isLoaded; a later false value turns it off again.
            ViewModel::isLoaded { isLoaded ->
                binding.btnToRequest.apply {
                    isActivated = isLoaded
                    isEnabled = isLoaded
                }
            }
        }

    /**
     * The factory takes the fragment lifecycle, so the Bindings it returns are built for that
     * lifecycle.
     */
    override fun provideBindings(): Bindings = bindingFactory(lifecycle)

    /**
     * Reading param here means the "param" argument must already be set when the DI module is
     * requested.
     */
    override fun provideDiModule(): DI.Module = carEvaluateSellRequestSuccessDiModule(
        tryTyGetParentRouter(),
        param
    )

    /**
     * Every News.Base carries a shared news value that the base class handles.
     */
    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewCarEvaluationSellRequestSuccessBinding =
        ViewCarEvaluationSellRequestSuccessBinding.inflate(inflater, container, false)

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        with(binding) {
            btnTradeIn.bindClick {
                sendUiEvent(UiEvent.OpenTradeInClicked)
            }
            btnAddToCalendar.bindClick {
                sendUiEvent(UiEvent.ToCalendarClicked)
            }
            // Starts disabled so it cannot be tapped before the watcher sees isLoaded set to true.
            btnToRequest.apply {
                isActivated = false
                isEnabled = false

                bindClick {
                    sendUiEvent(UiEvent.OpenRequestClicked)
                }
            }
            // The when covers both request types with no else branch, so a new type also needs a
            // branch here and in prepareToolbar.
            evaluationPlaceholder.title = when (param.requestModel.requestType) {
                    CarEvaluationSellRequestType.CAR_EVALUATE_MODE -> "Спасибо! Вы успешно записались на оценку автомобиля"
                    CarEvaluationSellRequestType.CAR_SELL_MODE -> "Спасибо! Вы успешно записались на продажу автомобиля"
                }
            // The subtitle joins the car name, the meeting date, the meeting time and the dealer
            // address in that order. The address needs a Context, so this runs only while the
            // fragment is attached.
            evaluationPlaceholder.subtitle = with(param.requestModel) {
                    "Мы ждем ваш " + car.name + " " +
                        DateUtils.formatDate(meetingDatetime) +
                        ", в " + DateUtils.formatDateTimeHM(meetingDatetime) +
                        " по адресу " + dealer.getFormattedAddress(requireContext())
                }
        }
    }

    /**
     * Hides the navigation item and adds a single close action that sends CloseButtonClicked
     * instead of navigating directly.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder) -> Unit =
        { toolbarBuilder ->
            toolbarBuilder.visibility = true
            toolbarBuilder.title = when (param.requestModel.requestType) {
                CarEvaluationSellRequestType.CAR_EVALUATE_MODE -> "Оценка автомобиля"
                CarEvaluationSellRequestType.CAR_SELL_MODE -> "Продажа автомобиля"
            }
            toolbarBuilder.navigationItem = null
            toolbarBuilder.addToolItem(MenuItemHolder(
                "",
                CommonR.id.action_close,
                DesignSystemR.drawable.ic_close,
                null
            ) { sendUiEvent(UiEvent.CloseButtonClicked) })
        }

    // Reads the "param" fragment argument; fails if it is missing or of another type
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val defaultValue: Any? = null
        // Missing arguments or a missing key both give null here.
        val value = thisRef.arguments?.get(key) ?: defaultValue
        // A non-null value of another class fails with the key named. A null value passes this
        // check and then fails at the cast below, because Param is non-nullable.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }
    private val bindingFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    private val eventBus: EventBus by parentKodein.instance()

    /**
     * Parcelable so it can be stored in the arguments Bundle under the "param" key.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val requestModel: CarEvaluationSellRequestModel
    ) : Parcelable
}
