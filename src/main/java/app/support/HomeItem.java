/*
 * Value holder for one home menu row: a drawable resource id, a title and a subtitle.
 */
package app.support;

/**
 * Content for RecyclerView
 */

public class HomeItem {

    public int iconRes;
    public String title;
    public String subtitle;

    public HomeItem(int iconRes, String title, String subtitle){
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
    }
}
