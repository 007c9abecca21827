/*
 * Declares the contract for mapping an active prepaid service response to its domain model through
 * the generic EntityMapper.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.ActivePrepaidServiceResp
import ru.welratec.keyauto.domain.model.ActivePrepaidServiceModel

interface IActivePrepaidServiceMapper : EntityMapper<ActivePrepaidServiceResp, ActivePrepaidServiceModel>
