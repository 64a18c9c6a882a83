package com.dn.drivenow.event;

/**
 * DLCS upload documents cancel event.
 */
public class DlcsUploadDocumentsDoCancelEvent {
}
