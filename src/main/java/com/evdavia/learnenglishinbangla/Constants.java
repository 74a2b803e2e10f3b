/*
 * Keys shared by intent extras, fragment arguments and preferences across the screens.
 */
package com.evdavia.learnenglishinbangla;

public class Constants {

    public static final String STORY = "story";
    public static final String PAGE = "page";
    public static final String FAVORITES = "favorites";
    public static final String BOOKMARK = "bookmark";

}
