/*
 * Maps feature wishes to actions.
 */
package ru.welratec.keyauto.catalog.app.catalogcars

import ru.welratec.keyauto.core.data.dataprocessing.LoadingType

internal object WishToActionMapper : (CatalogCarsFeature.Wish) -> CatalogCarsFeature.Action {
  override fun invoke(wish: CatalogCarsFeature.Wish): CatalogCarsFeature.Action {
    // RefreshData becomes LoadData(REFRESH) and ExecuteSearch becomes LoadData(LOAD); any other
    // wish is passed through, wrapped in Execute.
    return when(wish) {
      is CatalogCarsFeature.Wish.RefreshData -> CatalogCarsFeature.Action.LoadData(LoadingType.REFRESH)
      is CatalogCarsFeature.Wish.ExecuteSearch -> CatalogCarsFeature.Action.LoadData(LoadingType.LOAD)
      else -> CatalogCarsFeature.Action.Execute(wish)
    }
  }
}
