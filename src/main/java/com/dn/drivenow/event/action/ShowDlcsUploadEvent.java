/*
 * Immutable event pairing a document upload schema with a country string; both are stored as
 * given, without null checks, and read back through getters.
 */
package com.dn.drivenow.event.action;

import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocumentUploadSchema;

public class ShowDlcsUploadEvent
{
	public final SxDnDlcsDocumentUploadSchema schema;
	public final String country;

	public ShowDlcsUploadEvent(SxDnDlcsDocumentUploadSchema schema, String country)
	{
		this.schema = schema;
		this.country = country;
	}

	public String getCountry()
	{
		return country;
	}

	public SxDnDlcsDocumentUploadSchema getSchema()
	{
		return schema;
	}
}
