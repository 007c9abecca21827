package ru.welratec.keyauto.domain.usecases

import ru.welratec.keyauto.domain.model.CarInsurancePolicyModel
import ru.welratec.keyauto.domain.model.CarModel

/**
 * Модель для полисов страховок по автомобилю
 * @property car автомобиль
 * @property polices список полисов страховок по [car]
 */
data class CarsInsurancePoliciesModel(
    val car: CarModel,
    val polices: List<CarInsurancePolicyModel>
)
