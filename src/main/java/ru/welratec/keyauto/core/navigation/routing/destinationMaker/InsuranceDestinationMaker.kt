/*
 * Returns CreateInsuranceDestination only when the Uri's first segment equals INSURANCE, ignoring
 * case, and its second segment is create; every other Uri, including one with no path, yields
 * null.
 */
package ru.welratec.keyauto.core.navigation.routing.destinationMaker

import android.net.Uri
import ru.welratec.keyauto.core.navigation.routing.destination.CreateInsuranceDestination
import ru.welratec.keyauto.core.navigation.routing.destination.RouteDestination

class InsuranceDestinationMaker(
    private val uri: Uri
) : DestinationMaker {

    override fun makeDestination(): RouteDestination? {
        val firstPath = uri.pathSegments.firstOrNull()
            ?.uppercase()
            ?: return null

        return when (firstPath) {
            DestinationPath.INSURANCE.name -> {
                // This segment is compared case-sensitively, so insurance/Create gives null.
                when (uri.pathSegments.getOrNull(1)) {
                    SECOND_PATH_CREATE -> CreateInsuranceDestination
                    else -> null
                }
            }
            else -> null
        }
    }

    private companion object {

        private const val SECOND_PATH_CREATE = "create"
    }
}
