/*
 * Connects a loan screen's view to LoanFeature through a Binder that runs only between the
 * lifecycle's start and stop. There are three streams. UI events are mapped to feature wishes by
 * UiEventTransformer. Each feature state is turned by ViewModelTransformer into a ViewModel
 * holding a progress flag, the button state and a list of items. News from the feature goes to the
 * view unchanged. setup must be called for any of these connections to exist.
 */
package ru.welratec.keyauto.app.loan.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.loan.LoanFeature
import ru.welratec.keyauto.catalog.ui.delegates.ItemTitleUIModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.CarInfoLoanUiModel
import ru.welratec.keyauto.ui.delegates.LoanInitialPaymentUiModel
import ru.welratec.keyauto.ui.delegates.TermLoanUiModel
import ru.welratec.keyauto.ui.delegates.profile.ContactInfoLoanUIModel
import ru.welratec.keyauto.ui.models.TermModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: LoanFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, LoanFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * while the screen is stopped it receives no states or news.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<LoanFeature.News>
    ) {
        // UiEventTransformer may return null. An event mapped to null produces no wish.
        binder.bind(
            using(
                uiEventsObservableSource to feature,
                UiEventTransformer()
            )
        )
        // Every emitted state is rebuilt into a whole ViewModel, and the item list is built again
        // from scratch each time.
        binder.bind(
            using(
                feature to viewModelConsumer,
                ViewModelTransformer(context)
            )
        )
        // News is forwarded unchanged, with no transformer.
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> LoanFeature.Wish? {
        override fun invoke(event: UiEvent): LoanFeature.Wish? {
            return when (event) {
                is UiEvent.CloseScreen ->
                    LoanFeature.Wish.CloseScreen
                is UiEvent.ChooseYear ->
                    LoanFeature.Wish.ChooseYear(event.year)
                is UiEvent.ChooseInitialPayment ->
                    LoanFeature.Wish.ChangeInitialPayment(event.payment)
                is UiEvent.CreateRequestClicked ->
                    LoanFeature.Wish.CreateRequest
                is UiEvent.ChangeName ->
                    LoanFeature.Wish.ChangeName(event.text)
                is UiEvent.ChangeEmail ->
                    LoanFeature.Wish.ChangeEmail(event.text)
                else -> null
            }
        }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : (LoanFeature.State) -> ViewModel {
        /**
         * Items are added in a fixed order. Each present section puts a title item before its
         * content.
         */
        override fun invoke(state: LoanFeature.State): ViewModel {
            val car = state.carModel
            val config = state.loanScreenModel?.configLoanModel
            val profile = state.loanScreenModel?.profileModel

            // Both the car and the loan config must be present. Without either one, the list is
            // empty, but the progress and button flags are still computed.
            val data: List<DiffItem> = if (car != null && config != null) {
                val result = mutableListOf<DiffItem>()
                // Selected auto.
                result += ItemTitleUIModel(null, title = context.getString(R.string.selected_auto))
                result += CarInfoLoanUiModel(
                    carId = car.id,
                    carBrand = car.brand,
                    carModel = car.model
                )
                // Initial payment.
                if (car.price > (config.minInitialPayment?.toFloat() ?: 0f)) {
                    result += ItemTitleUIModel(null, title = context.getString(R.string.initial_payment))
                    val minPaymentValue = config.minInitialPayment?.toFloat() ?: 0f
                    val maxPaymentValue = car.price.toFloat()
                    val initialPaymentValue = state.initialPayment
                        ?: config.minInitialPayment?.toFloat()
                        ?: 0f
                    result += LoanInitialPaymentUiModel(
                        minInitialPayment = minPaymentValue,
                        maxInitialPayment = maxPaymentValue,
                        initialPayment = initialPaymentValue
                    )
                }
                // Years
                if (config.minLoanPeriod != null && config.maxLoanPeriod != null) {
                    result += ItemTitleUIModel(null, title = context.getString(R.string.loan_period))
                    val terms = mutableListOf<TermModel>()
                    for (i in config.minLoanPeriod!!..config.maxLoanPeriod!!) {
                        terms += TermModel(
                            year = i,
                            isSelected = state.yearsOfLoan != null && state.yearsOfLoan == i
                        )
                    }
                    result += TermLoanUiModel(
                        terms = terms
                    )
                }
                // Profile
                if (profile?.phone != null) {
                    result += ItemTitleUIModel(null, title = context.getString(R.string.contact_info))
                    result += ContactInfoLoanUIModel(
                        name = state.profileName ?: profile.name,
                        nameError = state.profileNameError,
                        number = profile.phone,
                        email = state.profileEmail ?: profile.email,
                        emailError = state.profileEmailError,
                        isValidated = profile.isValidated
                    )
                }
                result
            } else
                emptyList()

            // Progress shows while either the data load or the request creation is in progress.
            return ViewModel(
                isProgressVisible = if (state.dataOp.inProgress || state.requestCreationOp.inProgress) true else false,
                isBtnCreateRequestEnabled = state.isFormValid,
                data = data
            )
        }
    }
}
