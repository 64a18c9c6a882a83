/*
 * Finds where a search query occurs in a source string, ignoring case and allowing an optional
 * space, hyphen or slash between query characters. Every public method goes through the private
 * getMatchRange overload. That overload joins the per-character pattern from createRegExp with the
 * separator from createRegexFilter and returns the range of the first match.
 */
package com.dn.drivenow.util.text

import org.apache.commons.lang3.StringUtils

class TextSearchQuery(
    var query: String = ""
) {

    fun getMatchRange(source: String): IntRange {
        return getMatchRange(source, query, IGNORED_CHARS)
    }

    fun isActive(): Boolean {
        return !StringUtils.isBlank(query)
    }

    fun isMatch(source: String): Boolean {
        // An empty query builds an empty regex whose match at index 0 has an empty range, so an
        // empty query never counts as a match.
        return !getMatchRange(source).isEmpty()
    }

    @Suppress("UNUSED_VALUE", "SameParameterValue")
    private fun createRegExp(query: String, separator: String): Regex {
        var regexQuery = ""

        query.forEachIndexed { index, char ->
            val escapedChar = if (char.isLetterOrDigit()) "$char" else "\\$char"
            regexQuery += "[$escapedChar]{1}"

            if (char != query.last()) {
                regexQuery += separator
            }
        }

        return Regex(regexQuery, RegexOption.IGNORE_CASE)
    }

    private fun createRegexFilter(ignoredChars: CharArray): String {
        var result = "[ ]{0,1}("

        ignoredChars.forEach { ignoredChar ->
            result += "\\$ignoredChar"

            if (ignoredChars.last() != ignoredChar) {
                result += "|"
            }
        }

        return "$result){0,1}[ ]{0,1}"
    }

    /**
     * Get matches of a query in a source string.
     * @param source a source in which to search a query
     * @return IntRange where a query occurred
     */
    private fun getMatchRange(
        source: String,
        query: String,
        ignoredChars: CharArray
    ): IntRange {
        val regex = createRegExp(query, createRegexFilter(ignoredChars))

        return regex.find(source)?.range ?: IntRange.EMPTY
    }

    companion object {
        private val IGNORED_CHARS = charArrayOf('-', '/')
    }
}
