/*
 * Read-only record of one map's name, image URL, rounds, wins and win percentage, each kept as the
 * string it was built with.
 */
package net.priviren.helper;

/**
 * Stats of one map; image is a full URL.
 */
public class MapStatItem {

    private String name, image, rounds, wins, winPercent;

    /**
     * No value is checked or converted here.
     */
    public MapStatItem(String name, String image, String rounds, String wins, String winPercent) {
        this.name = name;
        this.image = image;
        this.rounds = rounds;
        this.wins = wins;
        this.winPercent = winPercent;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getRounds() {
        return rounds;
    }

    public String getWins() {
        return wins;
    }

    public String getWinPercent() {
        return winPercent;
    }
}
