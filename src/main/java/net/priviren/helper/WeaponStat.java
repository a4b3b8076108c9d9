package net.priviren.helper;

/**
 * Stats of one weapon; image is a file name that WeaponAdapter appends to its base path.
 */
public class WeaponStat {

    private String name, image, kills, hits, shots, accuracy;

    public WeaponStat(String name, String image, String kills, String hits, String shots, String accuracy) {
        this.name = name;
        this.image = image;
        this.kills = kills;
        this.hits = hits;
        this.shots = shots;
        this.accuracy = accuracy;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getKills() {
        return kills;
    }

    public String getHits() {
        return hits;
    }

    public String getShots() {
        return shots;
    }

    public String getAccuracy() {
        return accuracy;
    }
}
