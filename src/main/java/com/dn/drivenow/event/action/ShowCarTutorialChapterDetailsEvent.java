/*
 * Wraps one car tutorial chapter in an event that can travel in a Parcel; CREATOR rebuilds it
 * through the private Parcel constructor.
 */
package com.dn.drivenow.event.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.dn.drivenow.appkit.model.SxDnCarTutorialChapter;

public class ShowCarTutorialChapterDetailsEvent implements Parcelable
{
	public SxDnCarTutorialChapter carTutorialChapter;

	public SxDnCarTutorialChapter getCarTutorialChapter()
	{
		return carTutorialChapter;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The private Parcel constructor reads this value back, so any field added here needs a
		// matching read there, in the same order.
		dest.writeParcelable(carTutorialChapter, flags);
	}

	public static final Creator<ShowCarTutorialChapterDetailsEvent> CREATOR = new
			Creator<ShowCarTutorialChapterDetailsEvent>()
			{
				@Override
				public ShowCarTutorialChapterDetailsEvent createFromParcel(Parcel source)
				{
					return new ShowCarTutorialChapterDetailsEvent(source);
				}

				@Override
				public ShowCarTutorialChapterDetailsEvent[] newArray(int size)
				{
					return new ShowCarTutorialChapterDetailsEvent[size];
				}
			};

	public ShowCarTutorialChapterDetailsEvent(SxDnCarTutorialChapter carTutorialChapter)
	{
		this.carTutorialChapter = carTutorialChapter;
	}

	private ShowCarTutorialChapterDetailsEvent(Parcel in)
	{
		// The chapter class's loader lets the nested Parcelable be resolved.
		carTutorialChapter = in.readParcelable(SxDnCarTutorialChapter.class.getClassLoader());
	}
}
