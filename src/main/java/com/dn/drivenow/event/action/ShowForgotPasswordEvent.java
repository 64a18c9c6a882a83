/*
 * Carries an email; the no-argument constructor supplies an empty string rather than null.
 */
package com.dn.drivenow.event.action;

public class ShowForgotPasswordEvent
{
	public final String email;

	public ShowForgotPasswordEvent()
	{
		this("");
	}

	public String getEmail()
	{
		return email;
	}

	public ShowForgotPasswordEvent(String email)
	{
		this.email = email;
	}
}
