/*
 * Bundles the display settings for one snackbar, including an optional action label and its
 * listener. The single constructor takes all ten values positionally and assigns each to a public,
 * mutable field; several int arguments sit side by side, so a swapped pair would compile without
 * complaint.
 */
package com.dn.drivenow.event.action;

import android.view.Gravity;
import android.view.View;

public class ShowSnackbarEvent
{
	public String message;
	public int duration = 0;

	/**
	 * The action label and its listener are separate fields; nothing here requires that both be
	 * set together.
	 */
	public String action;
	public View.OnClickListener actionListener;

	/**
	 * The three colour ids are plain ints with no validation; the constructor stores them as
	 * given.
	 */
	public int actionColorResourceId = 0;
	public int textColorResourceId = 0;
	public int backgroundColorResourceId = 0;
	public int textSize;
	public int textGravity = Gravity.LEFT;

	public int maxLines = 2;

	public ShowSnackbarEvent(String message, int duration, String action,
			View.OnClickListener actionListener, int actionColorResourceId,
			int textColorResourceId, int backgroundColorResourceId, int textSize,
			int textGravity, int maxLines)
	{
		this.message = message;
		this.duration = duration;
		this.action = action;
		this.actionListener = actionListener;

		this.actionColorResourceId = actionColorResourceId;
		this.textColorResourceId = textColorResourceId;
		this.backgroundColorResourceId = backgroundColorResourceId;

		this.textSize = textSize;
		this.textGravity = textGravity;

		this.maxLines = maxLines;
	}

	public String getAction()
	{
		return action;
	}

	public int getActionColorResourceId()
	{
		return actionColorResourceId;
	}

	public View.OnClickListener getActionListener()
	{
		return actionListener;
	}

	public int getBackgroundColorResourceId()
	{
		return backgroundColorResourceId;
	}

	public int getDuration()
	{
		return duration;
	}

	public int getMaxLines()
	{
		return maxLines;
	}

	public String getMessage()
	{
		return message;
	}

	public int getTextColorResourceId()
	{
		return textColorResourceId;
	}

	public int getTextGravity()
	{
		return textGravity;
	}

	public int getTextSize()
	{
		return textSize;
	}
}
