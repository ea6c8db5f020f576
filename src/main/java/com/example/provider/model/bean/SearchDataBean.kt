/*
 * Bundles one SearchTipsHelp with two separate lists of SearchWord entries.
 */
package com.example.provider.model.bean

data class SearchDataBean(
    var search_tips_help: SearchTipsHelp,
    var search_word: List<SearchWord>,
    var search_word_hot: List<SearchWord>
)
