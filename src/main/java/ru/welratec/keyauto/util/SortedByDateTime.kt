/*
 * Exposes a Joda DateTime for implementing types; no ordering is defined here.
 */
package ru.welratec.keyauto.util

import org.joda.time.DateTime

interface SortedByDateTime {
    val dateTime: DateTime
}
