/*
 * Retrofit interface for content: promotions and news, stories and the posts of a story, each
 * returned as an RxJava Observable.
 */
package ru.welratec.keyauto.data.datasources

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.welratec.keyauto.data.response.NewsAndPromosResp
import ru.welratec.keyauto.data.response.NewsAndPromosResultResp
import ru.welratec.keyauto.data.response.StoryPostResp
import ru.welratec.keyauto.data.response.StoryResp

interface ContentApiDataSource {

    /**
     * Every filter defaults to null, and Retrofit omits null query parameters, so a bare call
     * sends none of them; cursor selects the page and page_size its length.
     */
    @GET("content/promotion/")
    fun getNewsAndPromos(
        @Query("cursor") cursor: String? = null,
        @Query("page_size") limit: Int? = null,
        @Query("in_stories") inStories: Boolean? = null,
        @Query("on_main") onMain: Boolean? = null
    ): Observable<NewsAndPromosResp>

    @GET("content/promotion/{id}")
    fun getNewsAndPromosDetail(@Path("id") id: Long): Observable<NewsAndPromosResultResp>

    @GET("content/story/")
    fun getStories(): Observable<List<StoryResp>>

    @GET("content/story/{storyId}/posts/")
    fun getStoriesPosts(@Path("storyId") storyId: Long): Observable<List<StoryPostResp>>
}
