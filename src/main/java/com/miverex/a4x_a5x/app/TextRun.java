package com.miverex.a4x_a5x.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One run of text, either at a particular resource ID or a text string. May be bold or not bold.
 */
public class TextRun implements Parcelable
{
	final int resourceId;
	final boolean bold;
	final String text;

	/**
	 * Resource-based run; text stays null.
	 */
	public TextRun(int resourceId, boolean bold)
	{
		this.resourceId = resourceId;
		this.bold = bold;
		this.text = null;
	}

	/**
	 * Text-based run; resourceId 0 marks that there is no resource.
	 */
	public TextRun(String text, boolean bold)
	{
		this.resourceId = 0;
		this.bold = bold;
		this.text = text;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The order (int id, then one byte for bold, then the text) must match createTextRun.
		parcel.writeInt(this.resourceId);
		parcel.writeByte(this.bold ? (byte) 1 : 0);
		parcel.writeString(this.text);
	}

	public static final Parcelable.Creator<TextRun> CREATOR = new Parcelable.Creator<TextRun>()
	{
		@Override
		public TextRun createFromParcel(Parcel parcel) {
			return createTextRun(parcel);
		}

		public TextRun createTextRun(Parcel parcel) {
			// Reads in the same order writeToParcel wrote; byte 1 means bold.
			int id = parcel.readInt();
			boolean bold = parcel.readByte() == 1;
			String text = parcel.readString();
			return text != null ? new TextRun(text, bold) : new TextRun(id, bold);
		}

		@Override
		public TextRun[] newArray(int size) {
			return createTextRunArray(size);
		}

		public TextRun[] createTextRunArray(int size) {
			return new TextRun[size];
		}
	};
}
