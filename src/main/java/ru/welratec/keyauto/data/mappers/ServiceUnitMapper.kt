/*
 * Builds a ServiceUnitModel from a service unit response by running both its works list and its
 * products list through the same injected work unit mapper.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.data.mappers.interfaces.IServiceUnitMapper
import ru.welratec.keyauto.data.mappers.interfaces.IWorkUnitMapper
import ru.welratec.keyauto.data.response.ServiceUnitResp
import ru.welratec.keyauto.domain.model.ServiceUnitModel

class ServiceUnitMapper(
    private val workUnitMapper: IWorkUnitMapper
) : IServiceUnitMapper() {

    override fun mapFrom(type: ServiceUnitResp) =
        ServiceUnitModel(
            workUnitMapper.mapFromList(type.works),
            workUnitMapper.mapFromList(type.products)
        )
}
