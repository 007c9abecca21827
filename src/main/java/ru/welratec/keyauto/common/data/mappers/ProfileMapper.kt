/*
 * Builds a profile model from a profile server response. It starts from the id and copies only the
 * optional fields the response carries, parsing dates with DateUtils and the city with the
 * injected city mapper.
 */
package ru.welratec.keyauto.common.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.ICityMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IProfileMapper
import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.common.server.response.ProfileResp
import ru.welratec.keyauto.common.util.DateUtils

class ProfileMapper(private val cityMapper: ICityMapper) : IProfileMapper() {

    override fun mapFrom(type: ProfileResp): ProfileModel {
        val profile = ProfileModel(type.id)

        // When an optional field is null, the model keeps its own value instead of being
        // overwritten with null.
        if (type.name != null) profile.name = type.name!!
        if (type.birthday != null) profile.birthday = DateUtils.parseDate2(type.birthday!!)
        if (type.email != null) profile.email = type.email!!
        if (type.city != null) profile.city = cityMapper.mapFrom(type.city!!)
        // Phone and the two flags are copied unconditionally, unlike the guarded fields around
        // them.
        profile.phone = type.phone
        profile.isServicePushEnabled = type.isServicePushEnabled
        profile.isValidated = type.isValidated
        if (type.deletionDate != null) profile.deletionDate = DateUtils.parseDate2(type.deletionDate!!)

        return profile
    }
}
