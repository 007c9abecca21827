/*
 * Pairs a text with a start and end time, plus the time it was created.
 */
package ru.welratec.keyauto.common.base

import org.joda.time.LocalTime

data class WelcomeText(val startTime: LocalTime,
                       val endTime: LocalTime,
                       val text: String) {

    /**
     * This is set when the instance is built. It is declared outside the constructor, so equals,
     * hashCode, toString and copy ignore it, and each copy reads a fresh time.
     */
    val currentTime: LocalTime = LocalTime.now()
}
