/*
 * Keeps nine team figures as strings exactly as the constructor received them. Values such as a
 * ratio or a percentage are shown as received, with no rounding or number parsing here, and each
 * getter returns its value unchanged.
 */
package net.priviren.helper;

/**
 * A team's stats, kept as the strings the API sends.
 */
public class TeamStats {

    private String totalKills;
    private String totalDeaths;
    private String kdRatio;
    private String accuracy;
    /**
     * accuracy and headshotPercent carry whatever text format they arrive in; this class adds no
     * percent sign or rounding.
     */
    private String headshotPercent;
    private String totalMvps;
    private String avgKills;
    private String avgDeaths;
    private String avgMvps;

    /**
     * All nine parameters are Strings, so the compiler cannot catch swapped arguments such as
     * avgKills and avgDeaths. Keep call sites in this order.
     */
    public TeamStats(String totalKills, String totalDeaths, String kdRatio, String accuracy, String headshotPercent,
                     String totalMvps, String avgKills, String avgDeaths, String avgMvps) {
        this.totalKills = totalKills;
        this.totalDeaths = totalDeaths;
        this.kdRatio = kdRatio;
        this.accuracy = accuracy;
        this.headshotPercent = headshotPercent;
        this.totalMvps = totalMvps;
        this.avgKills = avgKills;
        this.avgDeaths = avgDeaths;
        this.avgMvps = avgMvps;
    }

    public String getTotalKills() {
        return totalKills;
    }

    public String getTotalDeaths() {
        return totalDeaths;
    }

    public String getKdRatio() {
        return kdRatio;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getHeadshotPercent() {
        return headshotPercent;
    }

    public String getTotalMvps() {
        return totalMvps;
    }

    public String getAvgKills() {
        return avgKills;
    }

    public String getAvgDeaths() {
        return avgDeaths;
    }

    public String getAvgMvps() {
        return avgMvps;
    }
}
