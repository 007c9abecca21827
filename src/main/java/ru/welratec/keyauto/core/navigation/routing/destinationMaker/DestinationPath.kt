/*
 * Names matched against a Uri's uppercased first path segment by the makers.
 */
package ru.welratec.keyauto.core.navigation.routing.destinationMaker

enum class DestinationPath {
    PROMOTION,
    GARAGE,
    SERVICE,
    INSURANCE,
    PURCHASE,
    CATALOG,
}
