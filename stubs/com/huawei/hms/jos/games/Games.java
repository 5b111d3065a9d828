// Stand-in for HMS's game services (com.huawei.hms.jos.games), which no registry serves: the player
// is the phone's signed-in HUAWEI ID, and the buoy keeps whether it is shown.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.playerstats.GamePlayerStatistics;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class Games {

    private static final BuoyClient BUOY = new BuoyClient();

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static GamePlayerStatsClient getGamePlayerStatsClient(Activity activity) {
        return new GamePlayerStatsClient();
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return BUOY;
    }

    public static class PlayersClient {

        public Task<Player> getGamePlayer() {
            AuthHuaweiId huaweiId = HuaweiIdAuthManager.getAuthResult();
            if (huaweiId == null) {
                return Task.failure(new ApiException(new Status(7018)));
            }
            return Task.success(new Player(huaweiId));
        }
    }

    public static class GamePlayerStatsClient {

        public Task<GamePlayerStatistics> getGamePlayerStatistics(boolean isRealTime) {
            // The isRealTime flag is ignored, and the statistics always read zero, where HMS
            // fetches the player's recorded figures.
            return Task.success(new GamePlayerStatistics());
        }
    }

    public static class BuoyClient {

        private boolean shown;

        /**
         * Only sets the flag, while HMS draws the floating buoy on screen.
         */
        public void showFloatWindow() {
            shown = true;
        }

        public void hideFloatWindow() {
            shown = false;
        }

        public boolean isShown() {
            return shown;
        }
    }
}
