/*
 * Data class that pairs optional FAQs with an optional error; both default to null.
 */
package com.dn.drivenow.event.action

import com.dn.drivenow.appkit.model.faq.SxDnFaqs

data class FaqsReturnedEvent(val faqs: SxDnFaqs? = null, val error: Throwable? = null)
