/*
 * Holds thirteen profile totals and ratios, each kept as the string received, set once in the
 * constructor and read back through one getter per field. No arithmetic is done here, so ratios
 * and percentages reach the screen exactly as received.
 */
package net.priviren.helper;

/**
 * Overall stats of one profile, as the API sends them (all strings).
 */
public class OverallStats {

    private String kills, deaths, headshots, headshotPercentage, accuracy, kdRatio, csgoStatsRatio,
            totalRounds, totalMvps, wins, winPercentage, bombsPlanted, bombsDefused;

    /**
     * All thirteen parameters are strings, so a swapped pair still compiles; callers must pass
     * them in this order, kills first and bombsDefused last.
     */
    public OverallStats(String kills, String deaths, String headshots, String headshotPercentage,
                        String accuracy, String kdRatio, String csgoStatsRatio, String totalRounds,
                        String totalMvps, String wins, String winPercentage, String bombsPlanted,
                        String bombsDefused) {
        this.kills = kills;
        this.deaths = deaths;
        this.headshots = headshots;
        this.headshotPercentage = headshotPercentage;
        this.accuracy = accuracy;
        this.kdRatio = kdRatio;
        // ProfileActivity fills this from the API's stats_ratio key.
        this.csgoStatsRatio = csgoStatsRatio;
        this.totalRounds = totalRounds;
        this.totalMvps = totalMvps;
        this.wins = wins;
        this.winPercentage = winPercentage;
        this.bombsPlanted = bombsPlanted;
        this.bombsDefused = bombsDefused;
    }

    public String getKills() {
        return kills;
    }

    public String getDeaths() {
        return deaths;
    }

    public String getHeadshots() {
        return headshots;
    }

    public String getHeadshotPercentage() {
        return headshotPercentage;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getKdRatio() {
        return kdRatio;
    }

    public String getCsgoStatsRatio() {
        return csgoStatsRatio;
    }

    public String getTotalRounds() {
        return totalRounds;
    }

    public String getTotalMvps() {
        return totalMvps;
    }

    public String getWins() {
        return wins;
    }

    public String getWinPercentage() {
        return winPercentage;
    }

    public String getBombsPlanted() {
        return bombsPlanted;
    }

    public String getBombsDefused() {
        return bombsDefused;
    }
}
