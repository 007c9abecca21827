/*
 * Holds string constants, each equal to its own name, so every part of the program that labels or
 * looks up an API dependency shares one spelling instead of repeating literals.
 */
package ru.welratec.keyauto.di

object DiTags {
    const val API_APPLICATION: String = "API_APPLICATION"
    const val API_CAR: String = "API_CAR"
    const val API_CATALOG: String = "API_CATALOG"
    const val API_CONTENT: String = "API_CONTENT"
    const val API_NOTIFICATION: String = "API_NOTIFICATION"
    const val API_ORDER: String = "API_ORDER"
    const val API_REFERENCE: String = "API_REFERENCE"
    const val API_REVIEW: String = "API_REVIEW"
    const val API_SERVICE: String = "API_SERVICE"
    const val API_USER: String = "API_USER"
}
