/*
 * Wraps a dealership list in a plain class, so equality is by identity.
 */
package ru.welratec.keyauto.domain.model

import ru.welratec.keyauto.common.data.models.classes.DealershipModel

class ContactsScreenInfoModel (val dealerships: List<DealershipModel>)
