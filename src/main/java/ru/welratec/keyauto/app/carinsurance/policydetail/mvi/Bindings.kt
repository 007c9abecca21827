/*
 * Connects the policy detail screen to its feature through a binder that runs only between
 * lifecycle start and stop. User events go into the feature as wishes, and each feature state
 * becomes a view model of table rows, a progress flag and the days left. Feature news passes to
 * the screen unchanged.
 */
package ru.welratec.keyauto.app.carinsurance.policydetail.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import org.joda.time.DateTime
import org.joda.time.Days
import ru.welratec.keyauto.R
import ru.welratec.keyauto.app.carinsurance.policydetail.PolicyDetailFeature
import ru.welratec.keyauto.common.ui.delegates.TableFieldUIModel
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: PolicyDetailFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, PolicyDetailFeature.News>() {

    /**
     * The binder owns all three connections: StartStopBinderLifecycle connects them on start and
     * cuts them on stop, so nothing reaches a stopped view.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<PolicyDetailFeature.News>
    ) {
        binder.bind(
            using(uiEventsObservableSource to feature, UiEventTransformer())
        )
        binder.bind(
            using(feature to viewModelConsumer, ViewModelTransformer(context))
        )
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Maps each event to exactly one wish. The when covers every case of the sealed class, so a
     * new UiEvent will not compile until it is mapped here. DeletePolicyClicked only asks for the
     * confirmation alert, while DeletePolicy does the deletion.
     */
    private class UiEventTransformer : (UiEvent) -> PolicyDetailFeature.Wish {
        override fun invoke(event: UiEvent): PolicyDetailFeature.Wish {
            return when (event) {
                is UiEvent.DeletePolicy -> PolicyDetailFeature.Wish.DeletePolicy
                is UiEvent.DeletePolicyClicked -> PolicyDetailFeature.Wish.DeletePolicyAlert
                is UiEvent.PolicyRenewClicked -> PolicyDetailFeature.Wish.OpenPolicyVariants
                is UiEvent.RequestPolicyClicked -> PolicyDetailFeature.Wish.RequestPolicy
                is UiEvent.AddPolicyClicked -> PolicyDetailFeature.Wish.AddPolicy
                is UiEvent.Finish -> PolicyDetailFeature.Wish.Finish
            }
        }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : (PolicyDetailFeature.State) -> ViewModel {
        override fun invoke(state: PolicyDetailFeature.State): ViewModel {
            // The spinner shows while either the delete or the load operation runs.
            val isLoading = state.policyDeletingOp.inProgress || state.infoLoadingOp.inProgress
            val items = arrayListOf<DiffItem>()
            val model = state.policyModel

            // With no loaded policy the list stays empty and no rows render.
            if (model != null) {
                items.add(TableFieldUIModel(null, "Страховая", model.insuranceCompanyName))
                items.add(TableFieldUIModel(
                        null,
                        "Срок",
                        String.format(
                            context.getString(R.string.policy_item_dates_format),
                            DateUtils.formatDate(model.startDate),
                            DateUtils.formatDate(model.endDate)
                        )
                    )
                )
                items.add(TableFieldUIModel(null, "Серия", model.series))
                items.add(TableFieldUIModel(null, "Номер", model.number))
            }

            return ViewModel(
                isProgressVisible = isLoading,
                data = items,
                renewDays = model?.let { Days.daysBetween(DateTime.now().withTimeAtStartOfDay(), it.endDate).days } ?: 0,
                policyType = model?.type
            )
        }
    }

}
