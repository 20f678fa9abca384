/*
 * Names the string resources for editing personal info, managing addresses, gender labels and the
 * movie listings. Each listing (now playing, top rated, upcoming) has its own title and message
 * id, and films by person has a message id only.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice_lite.R;

/**
 * Resource ids of the app, each the R constant of the resource it names.
 */
public final class ResStringIds {
    public static final int editPersonalInfo = R.string.edit_personal_info;
    /**
     * Female and male each have two ids, one plain and one ending in Gender, that point at
     * different resources, so callers must pick the wording they need.
     */
    public static final int female = R.string.female;
    public static final int femaleGender = R.string.female_gender;
    public static final int filmsFromPersonMessage = R.string.films_from_person_message;
    public static final int male = R.string.male;
    public static final int maleGender = R.string.male_gender;
    public static final int manageAddresses = R.string.manage_addresses;
    public static final int nowPlayingMessage = R.string.now_playing_message;
    public static final int nowPlayingTitle = R.string.now_playing_title;
    public static final int topRatedMessage = R.string.top_rated_message;
    public static final int topRatedTitle = R.string.top_rated_title;
    public static final int upcomingMessage = R.string.upcoming_message;
    public static final int upcomingTitle = R.string.upcoming_title;
}
