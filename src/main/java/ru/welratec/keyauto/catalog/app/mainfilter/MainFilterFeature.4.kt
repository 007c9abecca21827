package ru.welratec.keyauto.catalog.app.mainfilter

import io.reactivex.Observable
import ru.welratec.keyauto.common.data.managers.CommonResultManager
import ru.welratec.keyauto.common.data.models.classes.FilterBodyTypeModel
import ru.welratec.keyauto.common.data.models.classes.FilterKeyModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.ui.BaseFeature

/**
 * The type parameters are, in order, Wish, Action, Effect, State and News.
 */
class MainFilterFeature : BaseFeature<MainFilterFeature.Wish, MainFilterFeature.Action, MainFilterFeature.Effect, MainFilterFeature.State, MainFilterFeature.News>() {

    /**
     * Builds the stream of actions the feature starts with: the initial load, one listener per
     * picker result, and a first count refresh.
     */
    class BootstrapperImpl(private val resultManager: CommonResultManager) : () -> Observable<Action> {

        override fun invoke(): Observable<Action> {
            // Each key string must match the one used when opening the matching picker, or that
            // picker's result never reaches this feature. Volume and power bounds come through
            // filterWheeled, the other pickers through filterSelection.
            val commands = listOf(
                    Observable.just(Action.LoadData(LoadingType.LOAD)),

                    // наблюдатель за изменением статуса фильтра "Марка автомобиля"
                    resultManager.filterSelection
                            .resultObservable("MainFilterFeature.SELECT_CAR_BRAND_FILTER_REQUEST_CODE")
                            .map(Action::ProcessCarBrandSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Модель автомобиля"
                    resultManager.filterSelection
                            .resultObservable("MainFilterFeature.SELECT_CAR_MODEL_FILTER_REQUEST_CODE")
                            .map(Action::ProcessCarModelSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Город"
                    resultManager.filterSelection
                            .resultObservable("MainFilterFeature.SELECT_CITY_FILTER_REQUEST_CODE")
                            .map(Action::ProcessCitySelectionResult),

                    // наблюдатель за изменением статуса фильтра "Год автомобиля"
                    resultManager.filterSelection
                            .resultObservable("MainFilterFeature.SELECT_YEAR_FILTER_REQUEST_CODE")
                            .map(Action::ProcessYearSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Тип двигателя"
                    resultManager.filterSelection
                            .resultObservable("MainFilterFeature.SELECT_ENGINE_FILTER_REQUEST_CODE")
                            .map(Action::ProcessEngineSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Привод"
                    resultManager.filterSelection
                            .resultObservable("MainFilterFeature.SELECT_DRIVE_FILTER_REQUEST_CODE")
                            .map(Action::ProcessDriveSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Коробка передач"
                    resultManager.filterSelection
                            .resultObservable("MainFilterFeature.SELECT_TRANSMISSION_FILTER_REQUEST_CODE")
                            .map(Action::ProcessTransmissionSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Объем двигателя, мин."
                    resultManager.filterWheeled
                            .resultObservable("MainFilterFeature.SELECT_LOWER_VOLUME_FILTER_REQUEST_CODE")
                            .map(Action::ProcessVolumeLowerSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Объем двигателя, макс."
                    resultManager.filterWheeled
                            .resultObservable("MainFilterFeature.SELECT_UPPER_VOLUME_FILTER_REQUEST_CODE")
                            .map(Action::ProcessVolumeUpperSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Мощность двигателя, мин."
                    resultManager.filterWheeled
                            .resultObservable("MainFilterFeature.SELECT_LOWER_POWER_FILTER_REQUEST_CODE")
                            .map(Action::ProcessPowerLowerSelectionResult),

                    // наблюдатель за изменением статуса фильтра "Мощность двигателя, макс."
                    resultManager.filterWheeled
                            .resultObservable("MainFilterFeature.SELECT_UPPER_POWER_FILTER_REQUEST_CODE")
                            .map(Action::ProcessPowerUpperSelectionResult),

                    // запускаем обновление количества элементов
                    Observable.just(Action.RefreshItemsCount)
            )
            // Merge subscribes to the sources in list order, so the synchronous LoadData is always
            // the first action emitted. The result streams then deliver whenever a picker reports
            // back.
            return Observable.merge(commands).observeOnMainThread()
        }
    }

    companion object {

    }

    /**
     * Picker effects come in pairs: a Selected variant carrying the chosen SelectedFilters, and a
     * Cancelled variant with no data.
     */
    sealed class Effect {

        data class CitySelected(val result: SelectedFilters) : Effect()
        object CitySelectionCancelled : Effect()

        data class CarBrandSelected(val result: SelectedFilters) : Effect()
        object CarBrandSelectionCancelled : Effect()

        data class CarModelSelected(val result: SelectedFilters) : Effect()
        data object CarModelSelectionCancelled : Effect()

        data class DriveSelected(val result: SelectedFilters) : Effect()
        data object DriveSelectionCancelled : Effect()

        /**
         * Body type, color and drive changes carry a single model rather than a SelectedFilters
         * result.
         */
        data class BodyTypeFilterChanged(val bodyType: FilterBodyTypeModel) : Effect()

        data class ColorFilterChanged(val color: FilterKeyModel) : Effect()

        data class DriveFilterChanged(val drive: FilterKeyModel) : Effect()

        /**
         * Wraps the loading progress and outcome of the item counter, whose value is an Int count.
         */
        data class CounterRefreshingEffect(val effect: DataProcessingEffect<Int>) : Effect()

    }

}
