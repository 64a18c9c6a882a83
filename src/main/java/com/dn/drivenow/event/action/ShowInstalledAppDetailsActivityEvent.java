/*
 * Stateless Parcelable event: CREATOR builds a new instance from any Parcel without reading from
 * it.
 */
package com.dn.drivenow.event.action;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowInstalledAppDetailsActivityEvent implements Parcelable
{
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes nothing since there are no fields; if a field is added, the Parcel constructor must
	 * read it back in the same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
	}

	public static final Creator<ShowInstalledAppDetailsActivityEvent> CREATOR = new
			Creator<ShowInstalledAppDetailsActivityEvent>()
			{
				@Override
				public ShowInstalledAppDetailsActivityEvent createFromParcel(Parcel source)
				{
					return new ShowInstalledAppDetailsActivityEvent(source);
				}

				@Override
				public ShowInstalledAppDetailsActivityEvent[] newArray(int size)
				{
					return new ShowInstalledAppDetailsActivityEvent[size];
				}
			};

	public ShowInstalledAppDetailsActivityEvent()
	{
	}

	public ShowInstalledAppDetailsActivityEvent(Parcel in)
	{
	}
}
