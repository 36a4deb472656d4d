/*
 * Forwards a nullable query and geo to SuggestionsService and returns its Single of suggestions
 * unchanged.
 */
package com.brivitro.android.repository

import com.brivitro.android.entity.SuggestionResult
import com.brivitro.android.rest.SuggestionsService

import io.reactivex.Single

class SuggestionRepository(private val suggestionsService: SuggestionsService) {

    fun getSuggestions(query: String?, geo: String?): Single<SuggestionResult> {
        return suggestionsService.getSuggestions(query, geo)
    }
}
