/*
 * Holds the header data of one player's profile. The constructor takes twelve values in field
 * order and the getters return them unchanged, with no checks or conversions, so a null string
 * passed in comes back as null. No method changes a field after construction.
 */
package net.priviren.helper;

/**
 * A player's profile header data; lastOnline is in seconds.
 */
public class ProfileInfo {

    private int id;
    private String username;
    private String alsoKnownAs;
    private String steamProfileName;
    private String avatarUrl;
    private String country;
    private int steamSignIn;
    private int progamer;
    private int lastOnline;
    private String trend;
    private String rankName;
    private String rankImageUrl;

    /**
     * The parameters follow the field order. steamSignIn, progamer and lastOnline are adjacent
     * plain ints, so a caller that swaps two of them still compiles without error.
     */
    public ProfileInfo(int id, String username, String alsoKnownAs, String steamProfileName, String avatarUrl,
                       String country, int steamSignIn, int progamer, int lastOnline, String trend,
                       String rankName, String rankImageUrl) {
        this.id = id;
        this.username = username;
        this.alsoKnownAs = alsoKnownAs;
        this.steamProfileName = steamProfileName;
        this.avatarUrl = avatarUrl;
        this.country = country;
        this.steamSignIn = steamSignIn;
        this.progamer = progamer;
        this.lastOnline = lastOnline;
        this.trend = trend;
        this.rankName = rankName;
        this.rankImageUrl = rankImageUrl;
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAlsoKnownAs() {
        return alsoKnownAs;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCountry() {
        return country;
    }

    public int getSteamSignIn() {
        return steamSignIn;
    }

    public int getProgamer() {
        return progamer;
    }

    /**
     * Before comparing with millisecond clocks such as System.currentTimeMillis, multiply this
     * value as a long. For example, 1500000000 seconds is 1500000000000 ms, which would overflow
     * an int product.
     */
    public int getLastOnline() {
        return lastOnline;
    }

    public String getTrend() {
        return trend;
    }

    public String getRankName() {
        return rankName;
    }

    public String getRankImageUrl() {
        return rankImageUrl;
    }
}
