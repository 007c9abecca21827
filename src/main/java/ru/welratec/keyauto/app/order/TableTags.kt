/*
 * An enum of four tags; the declaration order sets each constant's ordinal.
 */
package ru.welratec.keyauto.app.order

enum class TableTags {
	DEALERSHIP,
	VISIT_DATETIME,
	CONSULTANT,
	NUMBER,
}
