/*
 * Enumerates the three kinds of bonus card: classic, business and premium.
 */
package ru.welratec.keyauto.common.data.models.enums

enum class BonusCardType {
    CLASSIC,
    BUSINESS,
    PREMIUM
}
