/*
 * Wraps two query-string GET endpoints, one that resolves a place id to details and one that turns
 * partial input into suggestions. Every value, including the key, travels in the URL rather than
 * in a body.
 */
package com.telsadex.network

import com.telsadex.autocomplete.model.AutocompleteResponse
import com.telsadex.geocode.model.GeocodeResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface PlacesApi {
    @GET("place/details/json")
    fun getPlaceDetails(
        @Query("key") apiKey: String,
        @Query("placeid") placeId: String
    ): Call<GeocodeResponse>

    @GET("place/autocomplete/json")
    fun autocompletePlace(
        @Query("key") apiKey: String,
        @Query("language") language: String,
        @Query("input") input: String,
    ): Call<AutocompleteResponse>
}
