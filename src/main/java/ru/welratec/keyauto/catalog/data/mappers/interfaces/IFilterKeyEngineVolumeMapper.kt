/*
 * Abstract EntityMapper from FilterKeyEngineVolumeResp to FilterKeyEngineVolumeModel;
 * FiltersMapper calls its mapFrom once for engineVolumeFrom and once for engineVolumeTo.
 */
package ru.welratec.keyauto.catalog.data.mappers.interfaces

import ru.welratec.keyauto.catalog.data.models.classes.FilterKeyEngineVolumeModel
import ru.welratec.keyauto.catalog.server.response.FilterKeyEngineVolumeResp
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class IFilterKeyEngineVolumeMapper : EntityMapper<FilterKeyEngineVolumeResp, FilterKeyEngineVolumeModel>
