/*
 * Carries one team's id, names, tag, slogan, avatar, header, fan count and member count, all set
 * once by the constructor and never changed afterwards.
 */
package net.priviren.helper;

/**
 * One pro team in the pro teams list.
 */
public class InfoItem {

    /**
     * The id is kept as an int, unlike the string ids other parts of the app keep in preferences.
     */
    private int id;
    private String teamname;
    private String urlTeamname;
    private String tag;
    private String slogan;
    private String avatar;
    private String header;
    /**
     * fans and member are plain int counts, unlike the string stats in the other holders.
     */
    private int fans;
    private int member;

    public InfoItem(int id, String teamname, String urlTeamname, String tag, String slogan, String avatar,
                    String header, int fans, int member) {
        this.id = id;
        this.teamname = teamname;
        this.urlTeamname = urlTeamname;
        this.tag = tag;
        this.slogan = slogan;
        this.avatar = avatar;
        this.header = header;
        this.fans = fans;
        this.member = member;
    }

    public int getId() {
        return id;
    }

    public String getTeamname() {
        return teamname;
    }

    public String getTag() {
        return tag;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFans() {
        return fans;
    }

    public int getMember() {
        return member;
    }
}
