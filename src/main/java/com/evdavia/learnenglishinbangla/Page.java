/*
 * Value object for one story page. The constructor fills four fields, and writeToParcel, the
 * Parcel constructor and CREATOR carry those fields through a Parcel so the page survives saved
 * state.
 */
package com.evdavia.learnenglishinbangla;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of a story. Parcelable, so that a CardFragment carries it in its arguments.
 */
public class Page implements Parcelable {

    private String mText;
    private String mStoryName;
    private String mStoryFileName;
    private int mPageNumber;

    public Page(String text, String storyName, String storyFileName, int pageNumber) {
        mText = text;
        mStoryName = storyName;
        mStoryFileName = storyFileName;
        mPageNumber = pageNumber;
    }

    protected Page(Parcel in) {
        // Java evaluates arguments left to right, so the fields are read in the order
        // writeToParcel writes them: three strings, then the int. Changing only one side would mix
        // up the fields.
        this(in.readString(), in.readString(), in.readString(), in.readInt());
    }

    public String getText() {
        return mText;
    }

    public String getStoryFileName() {
        return mStoryFileName;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mText);
        dest.writeString(mStoryName);
        dest.writeString(mStoryFileName);
        dest.writeInt(mPageNumber);
    }

    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel in) {
            return new Page(in);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };
}
