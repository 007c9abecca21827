/*
 * Enumerates the three states a banner can be in.
 */
package ru.welratec.keyauto.domain.model

enum class BannerStatus {
    VISIBLE,
    CLOSED,
    HIDE
}
