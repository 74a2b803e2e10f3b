/*
 * Plain holder for one lesson entry; the image name stays null unless the three-argument
 * constructor or setImageName supplies it.
 */
package com.evdavia.learnenglishinbangla;

/**
 * One entry of a lesson list: the name shown under it, the file name that its stories are read
 * from, and an optional image name.
 */
public class Story {

    private String mName;
    private String mFileName;
    private String mImageName;

    public Story(String name, String fileName) {
        mName = name;
        mFileName = fileName;
    }

    public Story(String name, String fileName, String imageName) {
        this(name, fileName);
        mImageName = imageName;
    }

    public String getName() {
        return mName;
    }

    public String getFileName() {
        return mFileName;
    }

    /**
     * Can replace the image name after construction, and null is accepted.
     */
    public void setImageName(String imageName) {
        mImageName = imageName;
    }
}
