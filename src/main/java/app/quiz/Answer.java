/*
 * Holds one answer's text, its number and whether it has been chosen, and turns them into a Parcel
 * and back.
 */
package app.quiz;

import android.os.Parcel;
import android.os.Parcelable;

public final class Answer implements Parcelable
{
	public final String text;
	public final int number;
	public boolean chosen;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order (text, number, then chosen as a byte of 1 or 0) must match the read
		// order in Answer(Parcel), or fields come back swapped.
		dest.writeString(this.text);
		dest.writeInt(this.number);
		dest.writeByte((byte)(this.chosen ? 1 : 0));
	}

	public Answer(Parcel in)
	{
		this.text = in.readString();
		this.number = in.readInt();
		this.chosen = in.readByte() != 0;
	}

	public static final Creator<Answer> CREATOR = new Creator<Answer>()
	{
		@Override
		public Answer createFromParcel(Parcel source)
		{
			return new Answer(source);
		}

		@Override
		public Answer[] newArray(int size)
		{
			return new Answer[size];
		}
	};

	/**
	 * Leaves chosen at its default, false.
	 */
	public Answer(int number, String text)
	{
		this.number = number;
		this.text = text;
	}
}
