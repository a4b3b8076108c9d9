/*
 * Read-only holder of one graph point: a label plus kills, deaths, accuracy, headshots and wins,
 * kept as the strings read from the API with no parsing or checks.
 */
package net.priviren.helper;

/**
 * One reading of the profile graphs; the values are numbers as strings.
 */
public class GraphEntry {

    private String label, kills, deaths, accuracy, headshots, wins;

    /**
     * Values are stored as given, null included.
     */
    public GraphEntry(String label, String kills, String deaths, String accuracy, String headshots, String wins) {
        this.label = label;
        this.kills = kills;
        this.deaths = deaths;
        this.accuracy = accuracy;
        this.headshots = headshots;
        this.wins = wins;
    }

    public String getLabel() {
        return label;
    }

    public String getKills() {
        return kills;
    }

    public String getDeaths() {
        return deaths;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getHeadshots() {
        return headshots;
    }

    public String getWins() {
        return wins;
    }
}
