/*
 * Wraps a loaded extended profile as a processed result of the root data-loading effect, the
 * success counterpart of DataLoadingProcessingErrorMapper.
 */
package ru.welratec.keyauto.app.root

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.ProfileExtendedModel

internal object ProfileLoadedMapper : (ProfileExtendedModel) -> RootFeature.Effect {
    override fun invoke(profile: ProfileExtendedModel): RootFeature.Effect =
        RootFeature.Effect.DataLoading(DataProcessingEffect.Processed(profile))
}
