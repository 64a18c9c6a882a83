package com.dn.drivenow.event;

/**
 * DLCS upload documents continue event.
 */
public class DlcsUploadDocumentsDoContinueEvent {}
