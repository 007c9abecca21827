/*
 * Bundles a profile and a catalog car into one immutable value with no logic.
 */
package ru.welratec.keyauto.domain.model

import ru.welratec.keyauto.catalog.data.models.classes.CatalogCarModel
import ru.welratec.keyauto.common.data.models.classes.ProfileModel

data class CarPurchaseModel(
    val profileModel: ProfileModel,
    val catalogCarModel: CatalogCarModel,
)
