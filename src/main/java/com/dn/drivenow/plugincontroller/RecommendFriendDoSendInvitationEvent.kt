package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.SxDnRecommendFriendConditions

/**
 * Asks to share an invitation to the "recommend a friend" offer (its text, code and link) with another app.
 *
 * @param conditions the conditions returned by the server for the logged-in customer.
 */
data class RecommendFriendDoSendInvitationEvent(val conditions: SxDnRecommendFriendConditions)
