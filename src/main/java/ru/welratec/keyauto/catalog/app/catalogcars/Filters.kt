/*
 * Enumerates filter kinds for the car catalog; only TAG is declared.
 */
package ru.welratec.keyauto.catalog.app.catalogcars

enum class Filters {
  TAG
}
