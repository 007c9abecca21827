/*
 * Re-types a request error as a profile result, the same object under
 * RequestResult<Optional<ProfileModel>>, which is the type ProfileToResult gives its output.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.designsystem.ext.Optional

internal object ErrorToProfileResult : (RequestResult.Error) -> RequestResult<Optional<ProfileModel>> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: RequestResult.Error): RequestResult<Optional<ProfileModel>> =
        it as RequestResult<Optional<ProfileModel>>
}
