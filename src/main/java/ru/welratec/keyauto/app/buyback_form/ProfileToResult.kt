/*
 * Lifts a loaded profile into RequestResult<Optional<ProfileModel>> by wrapping it in Optional and
 * calling asResult, the success counterpart of ErrorToProfileResult.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.designsystem.ext.Optional

internal object ProfileToResult : (ProfileModel) -> RequestResult<Optional<ProfileModel>> {

    override fun invoke(it: ProfileModel): RequestResult<Optional<ProfileModel>> =
        Optional(it).asResult()
}
