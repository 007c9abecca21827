/*
 * Shows the confirmation screen after a trade-in request is sent. It reads a Param from the
 * fragment arguments, fills the placeholder text with the car, meeting date and time, and
 * dealership address, and turns button taps into UiEvents. The same Param goes into the DI module,
 * and the bindings resolved from that module connect the view to the feature. The model's isLoaded
 * flag decides whether the request button can be used. The toolbar's close item posts a
 * BackPressedEvent.
 */
package ru.welratec.keyauto.app.tradein.success

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.tradein.success.di.carTradeinRequestSuccessDiModule
import ru.welratec.keyauto.app.tradein.success.mvi.Bindings
import ru.welratec.keyauto.app.tradein.success.mvi.UiEvent
import ru.welratec.keyauto.app.tradein.success.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.formattedStrings
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.databinding.ViewCarTradeinRequestSuccessBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.domain.model.CarModel
import ru.welratec.keyauto.designsystem.R as designR

class TradeInRequestSuccessView :
    BaseFragment<
        ViewCarTradeinRequestSuccessBinding, ViewModel, UiEvent, TradeInRequestSuccessFeature.News>() {

    // Reads the "param" argument; fails if it is missing or of another type
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value = thisRef.arguments?.get(key)
        // A null value gets past this check and fails at the non-null cast below, so a missing
        // argument and a wrongly typed one fail with different exceptions.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Bindings are created per Lifecycle rather than injected directly, so each call gets a fresh
     * instance tied to the lifecycle it is given.
     */
    private val bindingFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

    private val eventBus: EventBus by parentKodein.instance()

    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        ModelWatcher.Builder<ViewModel>().apply {
            // The request button stays inactive and disabled until the model reports it is loaded,
            // and both flags are switched together.
            ViewModel::isLoaded { isLoaded ->
                binding.btnToRequest.apply {
                    isActivated = isLoaded
                    isEnabled = isLoaded
                }
            }
        }.build()

    /**
     * Passes the fragment's own lifecycle, so the bindings follow this fragment rather than its
     * view.
     */
    override fun provideBindings(): Bindings = bindingFactory(lifecycle)

    /**
     * Reads param, so the arguments must already hold a Param when the module is built.
     */
    override fun provideDiModule(): DI.Module =
        carTradeinRequestSuccessDiModule(tryTyGetParentRouter(), param)

    /**
     * Base is the only case, so every news item goes to processBaseNews.
     */
    override fun processNews(news: TradeInRequestSuccessFeature.News) = when (news) {
        is TradeInRequestSuccessFeature.News.Base -> processBaseNews(news.news)
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = ViewCarTradeinRequestSuccessBinding.inflate(inflater, container, false)

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        // The arguments fill the string's placeholders in a fixed order: car name, meeting date,
        // meeting time in hours and minutes, then the dealership address.
        binding.tradeInPlaceholder.subtitle = formattedStrings[R.string.trade_in_waiting_for_a_car](
                param.carModel.name,
                DateUtils.formatDate(param.meetingDatetime),
                DateUtils.formatDateTimeHM(param.meetingDatetime),
                param.dealership.getFormattedAddress(requireContext())
            )

        // All three buttons only send UiEvents, so this view does no navigation or calendar work
        // itself.
        binding.btnRoute.bindClick {
            sendUiEvent(UiEvent.NavigateToDealershipClicked)
        }

        binding.btnAddToCalendar.bindClick {
            sendUiEvent(UiEvent.ToCalendarClicked)
        }

        binding.btnToRequest.bindClick {
            sendUiEvent(UiEvent.OpenRequestClicked)
        }

        binding.itemWarning.warning.text = strings[R.string.trade_in_warning]
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setTitle(strings[R.string.trade_in_request2])
        setNavigationItem(
            NavigationItem(
                designR.drawable.ic_empty_24,
                {}
            )
        )
        addToolItem(
            MenuItemHolder(
                "",
                R.id.action_close,
                designR.drawable.ic_close,
                null,
                { eventBus.post(BackPressedEvent()) }
            )
        )
    }

    /**
     * Param is Parcelable so it can be stored in the fragment arguments that the delegate above
     * reads.
     */
    @Parcelize
    class Param(
        val carModel: CarModel,
        val dealership: DealershipModel,
        val meetingDatetime: DateTime,
    ) : Parcelable
}
