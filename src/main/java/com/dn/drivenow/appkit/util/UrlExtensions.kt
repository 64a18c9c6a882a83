package com.dn.drivenow.appkit.util

/**
 * <p>Resolve domain from URL</p>
 *
 * @return the domain with the protocol and everything from the first "/" removed
 */
fun getDomainFromUrl(url: String): String {
    return url.removePrefix("https://")
            .removePrefix("http://")
            .replaceAfter("/", "")
            .removeSuffix("/")
}
