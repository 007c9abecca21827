package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.common.ui.models.CityModel

/**
 * Класс-функция для выбора города-значения по умолчанию для экрана создания заказа.
 *
 * В первую очередь пытается выбрать тот же город, что и в коммерческом запросе.
 * Если это не получилось сделать, то выбирает самый первый город в списке.
 */
internal class CommercialCitySelector(private val state: OrderAddFeature.State) : (List<CityModel>) -> OrderAddFeature.Effect {

    override fun invoke(
        cities: List<CityModel>
    ): OrderAddFeature.Effect {
        val commercialRequestCity = state.commercialRequestCity
        // With no commercial request city the predicate is always false, so the first city is
        // chosen. An empty list makes first throw NoSuchElementException.
        return cities
            .firstOrNull { commercialRequestCity != null && it.id == commercialRequestCity.id }
            ?.let { OrderAddFeature.Effect.CommercialCitySelected(it) }
            ?:
            OrderAddFeature.Effect.CommercialCitySelected(
                cities.first()
            )
    }
}
