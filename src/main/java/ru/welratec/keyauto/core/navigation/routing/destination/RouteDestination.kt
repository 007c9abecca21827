/*
 * Marker type for navigation targets, requiring them to be Parcelable.
 */
package ru.welratec.keyauto.core.navigation.routing.destination

import android.os.Parcelable

interface RouteDestination : Parcelable
