// Stand-in for HMS's player statistics (com.huawei.hms.jos.games), which no registry serves: a
// plain object for a player with no recorded play.
package com.huawei.hms.jos.games.playerstats;

public class GamePlayerStatistics {

    public float getAverageOnLineMinutes() {
        return 0;
    }

    public int getDaysFromLastGame() {
        return 0;
    }

    public int getPaymentTimes() {
        return 0;
    }

    public int getOnlineTimes() {
        return 0;
    }

    public int getTotalPurchasesAmountRange() {
        return 0;
    }
}
