package ru.welratec.keyauto.catalog.app.mainfilter

import android.content.Context
import ru.welratec.keyauto.common.data.models.classes.FilterKeyModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.ui.BaseFeature

/**
 * The context is used only by the news publisher, to turn load errors into BaseNews.
 */
class MainFilterFeature(
    context: Context
) : BaseFeature<MainFilterFeature.Wish, MainFilterFeature.Action, MainFilterFeature.Effect, MainFilterFeature.State, MainFilterFeature.News>(
    actor = MainFilterFeature.ActorImpl(),
    reducer = MainFilterFeature.ReducerImpl(),
    postProcessor = MainFilterFeature.PostProcessorImpl(),
    newsPublisher = MainFilterFeature.NewsPublisherImpl(context)
) {

    sealed class News {
        object DataSetChanged : News()

        data class Base(
            val news: BaseFeature.BaseNews
        ) : News()
    }

    /**
     * Coordinator events that open the year and value-range filter screens with the current
     * selection.
     */
    sealed class Events : CoordinatorEvent() {
        data class OpenYearsFilter(
            val title: String,
            val requestCode: String,
            val selectedFilters: SelectedFilters,
            val items: List<FilterKeyModel>
        ) : Events()
        data class OpenValueRangeFilter(
            val requestCode: String,
            val selectedFilters: SelectedFilters,
            val items: List<String>,
            val initIndex: Int
        ) : Events()
    }

    class NewsPublisherImpl(
        val context: Context
    ) : Function3<Action, Effect, State, News?> {
        /**
         * Only FiltersLoading effects publish news. An initial load and a refresh are treated
         * alike: success yields DataSetChanged, and failure goes through processError.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            when (effect) {
                is Effect.FiltersLoading -> {
                    when (val loadEffect = effect.effect) {
                        is DataLoadingEffect2.Loaded -> {
                            return News.DataSetChanged
                        }
                        is DataLoadingEffect2.LoadingError -> {
                            // When processError returns null, the let is skipped and no news is
                            // published for this error.
                            return BaseFeature.processError(
                                context = context,
                                throwable = loadEffect.throwable
                            )?.let { News.Base(news = it) }
                        }
                        is DataLoadingEffect2.Refreshed -> {
                            return News.DataSetChanged
                        }
                        is DataLoadingEffect2.RefreshingError -> {
                            return BaseFeature.processError(
                                context = context,
                                throwable = loadEffect.throwable
                            )?.let { News.Base(news = it) }
                        }
                        else -> {
                            // Other loading states publish nothing, so the list is only redrawn
                            // once data arrives.
                            return null
                        }
                    }
                }
                else -> {
                    return null
                }
            }
        }
    }

    class PostProcessorImpl(

    ) : Function3<Action, Effect, State, Action?> {
        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            // Each effect that changes a filter selection yields RefreshItemsCount, so the shown
            // count follows the current filters. A new filter effect left out of this list will
            // not refresh the count.
            return when (effect) {
                //Блок определения результатов выделения фильтров
                is Effect.FiltersCleared, is Effect.PriceUpperChanged, is Effect.PriceLowerChanged,
                is Effect.MileageUpperChanged, is Effect.MileageLowerChanged, is Effect.PowerLowerSelected,
                is Effect.PowerUpperSelected, is Effect.VolumeLowerSelected, is Effect.VolumeUpperSelected,
                is Effect.BodyTypeFilterChanged, is Effect.TagFilterChanged, is Effect.CarBrandSelected, is Effect.CitySelected,
                is Effect.CarModelSelected, is Effect.YearSelected, is Effect.EngineSelected,
                is Effect.DriveSelected, is Effect.TransmissionSelected, is Effect.TransmissionFilterChanged,
                is Effect.ColorFilterChanged, is Effect.DriveFilterChanged -> {
                    Action.RefreshItemsCount
                }
                else -> {
                    null
                }
            }
        }
    }
}
