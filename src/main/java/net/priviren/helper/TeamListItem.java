/*
 * Value for one row of a team list. It holds id, name, tag and avatar as given to the constructor,
 * read back through getters and never changed. TeamListAdapter shows the name, the tag and the
 * avatar as an image URI.
 */
package net.priviren.helper;

/**
 * One team of a profile's team list.
 */
public class TeamListItem {

    private int id;
    private String name, tag, avatar;

    public TeamListItem(int id, String name, String tag, String avatar) {
        this.id = id;
        this.name = name;
        this.tag = tag;
        this.avatar = avatar;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getAvatar() {
        return avatar;
    }
}
