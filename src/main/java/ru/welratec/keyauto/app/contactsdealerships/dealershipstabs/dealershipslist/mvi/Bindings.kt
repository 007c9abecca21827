/*
 * Connects the dealership list screen to its feature through a binder that is active only between
 * the lifecycle's start and stop. UI events become feature wishes, and each feature state is
 * rebuilt into a view model. That view model holds list items plus a search-visibility flag.
 * Feature news is passed to the view unchanged. The binder is created at construction, but nothing
 * flows until setup has made these three connections.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.ContactsDealershipsListFeature
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.ContactsDealershipsListFeature.News
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.ContactsDealershipsListFeature.State
import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.dealershipslist.ContactsDealershipsListFeature.Wish
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.ui.delegates.EmptyCardUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.strings
import ru.welratec.keyauto.ui.delegates.ContactsDealerShipListUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val context: Context,
    private val feature: ContactsDealershipsListFeature
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle connects every binding on start and disconnects it on stop, so no
     * events, states or news pass while the screen is stopped.
     */
    private val binder: Binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        // Each dealership event carries the whole list UI model, but only its id is forwarded in
        // the wish.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // The feature serves as the state source, so every state emission produces a complete new
        // view model rather than a partial update.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News has no transformer, so the view receives the feature's own News type.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * One wish per event type, so a new UiEvent subclass makes this when fail to compile until it
     * is mapped.
     */
    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(uiEvent: UiEvent): Wish =
            when (uiEvent) {
                is UiEvent.DealershipClicked -> Wish.OpenDealershipCard(id = uiEvent.model.id)
                is UiEvent.DealershipNavigateToClicked -> Wish.NavigateToDealership(id = uiEvent.model.id)
                is UiEvent.DealershipCallClicked -> Wish.CallToDealership(id = uiEvent.model.id)
                is UiEvent.DealershipShowOnMapClicked -> Wish.ShowDealershipOnMap(id = uiEvent.model.id)
                is UiEvent.SearchTextChanging -> Wish.SearchTextChanging(text = uiEvent.text)
                UiEvent.ExecuteSearch -> Wish.ExecuteSearch
            }
    }

    private class ViewModelTransformer(private val context: Context) :
        (State) -> ViewModel {

        /**
         * Each dealership becomes a list item whose missing working status shows as empty time
         * text and counts as closed. Phone and position flags are derived from whether those
         * fields are present.
         */
        override fun invoke(state: State): ViewModel {
            val filteredItems = state.filteredItems
            // Not loaded yet -> nothing; loaded but empty -> placeholder card
            val items: List<DiffItem> = when {
                filteredItems == null -> listOf()
                filteredItems.isEmpty() -> listOf(
                    EmptyCardUIModel(
                        title = context.strings[R.string.long_text17],
                        content = context.strings[R.string.long_text18],
                        icon = ru.welratec.keyauto.designsystem.R.drawable.placeholderauto
                    )
                )
                else -> filteredItems.map { item: DealershipModel ->
                    ContactsDealerShipListUIModel(
                        id = item.id,
                        name = item.name,
                        distance = item.distance?.let {
                            // Distance is formatted only when present, so a dealership without one
                            // gets a null distance rather than an empty string.
                            context.getString(R.string.dealership_distance_format).format(it)
                        },
                        address = item.getFormattedAddress(context),
                        brandsIcon = item.brandsIcon,
                        isPhoneDetermined = !item.phone.isNullOrBlank(),
                        isPositionDetermined = item.location != null,
                        time = item.workingStatus?.displayText ?: "",
                        isOpen = item.workingStatus?.isOpen ?: false
                    )
                }
            }

            // Visibility follows state.data, not filteredItems, so the search field stays shown
            // when a search matches nothing and the placeholder card appears. It is hidden only
            // while data is still null.
            return ViewModel(
                data = items,
                isSearchVisible = state.data != null
            )
        }
    }
}
