package com.dn.drivenow.event.sticky

/** Signals that the Mock server has started with a given url.
 * @property url url of the running server.
 * */
class MockServerStartedEvent(
    val url: String
)
