package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.BuyBackCatalogListResp
import ru.welratec.keyauto.domain.model.BuyBackCatalogListModel

/**
 * Maps BuyBackCatalogListResp to BuyBackCatalogListModel.
 */
abstract class IBuyBackCatalogListMapper : EntityMapper<BuyBackCatalogListResp, BuyBackCatalogListModel>
