/*
 * Carries one team's general data exactly as passed to the constructor, in field order, with no
 * parsing or checks. No method changes a field after construction.
 */
package net.priviren.helper;

/**
 * General team data from the team API's "general" object.
 */
public class TeamInfo {

    private int id;
    private String name;
    private String urlName;
    private String tag;
    private String slogan;
    private String website;
    private String avatar;
    /**
     * foundDate is kept as the string supplied; no date parsing or formatting happens here.
     */
    private String foundDate;
    private String country;
    private int progamer;
    /**
     * fans and memberCount are plain ints, so callers format them for display themselves.
     */
    private int fans;
    private int memberCount;

    /**
     * Several Strings and several ints sit next to each other here. Swapping tag and slogan, or
     * fans and memberCount, compiles without error, so keep call sites in this order.
     */
    public TeamInfo(int id, String name, String urlName, String tag, String slogan, String website, String avatar,
                    String foundDate, String country, int progamer, int fans, int memberCount) {
        this.id = id;
        this.name = name;
        this.urlName = urlName;
        this.tag = tag;
        this.slogan = slogan;
        this.website = website;
        this.avatar = avatar;
        this.foundDate = foundDate;
        this.country = country;
        this.progamer = progamer;
        this.fans = fans;
        this.memberCount = memberCount;
    }

    public String getName() {
        return name;
    }

    public String getUrlName() {
        return urlName;
    }

    public String getTag() {
        return tag;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getWebsite() {
        return website;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFoundDate() {
        return foundDate;
    }

    public String getCountry() {
        return country;
    }

    public int getFans() {
        return fans;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
