// Stand-in for HMS's game player (com.huawei.hms.jos.games), which no registry serves: it is made
// from the signed-in HUAWEI ID, and what the ID does not tell stays empty.
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class Player {

    private final AuthHuaweiId huaweiId;

    public Player(AuthHuaweiId huaweiId) {
        this.huaweiId = huaweiId;
    }

    public String getDisplayName() {
        return huaweiId.getDisplayName();
    }

    public String getOpenId() {
        return huaweiId.getOpenId();
    }

    public String getPlayerId() {
        return huaweiId.getOpenId();
    }

    public String getUnionId() {
        return null;
    }

    public String getAccessToken() {
        return null;
    }

    public int getLevel() {
        return 0;
    }

    public String getSignTs() {
        return null;
    }

    public String getPlayerSign() {
        return null;
    }
}
