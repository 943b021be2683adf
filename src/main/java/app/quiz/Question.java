/*
 * Holds one question's number, text, answered flag and chosen Answer, and turns them into a Parcel
 * and back, with the answer nested as its own Parcelable.
 */
package app.quiz;

import android.os.Parcel;
import android.os.Parcelable;

public final class Question implements Parcelable
{
	public final int number;
	public final String text;
	public boolean answered;
	public Answer answer;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.text);
		dest.writeInt(this.number);
		dest.writeByte((byte)(this.answered ? 1 : 0));
		// answer may be null, as it is after Question(int, String). writeParcelable records a
		// null, and readParcelable in Question(Parcel) returns null for it.
		dest.writeParcelable(this.answer, flags);
	}

	public Question(Parcel in)
	{
		this.text = in.readString();
		this.number = in.readInt();
		this.answered = in.readByte() != 0;
		// Answer's class loader is passed so the nested Answer can be rebuilt; the read order must
		// mirror writeToParcel.
		this.answer = in.readParcelable(Answer.class.getClassLoader());
	}

	public static final Creator<Question> CREATOR = new Creator<Question>()
	{
		@Override
		public Question createFromParcel(Parcel source)
		{
			return new Question(source);
		}

		@Override
		public Question[] newArray(int size)
		{
			return new Question[size];
		}
	};

	public Question(int number, String text)
	{
		this.number = number;
		this.text = text;
	}
}
