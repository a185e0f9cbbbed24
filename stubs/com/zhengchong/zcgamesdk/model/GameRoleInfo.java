// Stand-in for the channel SDK's role report; the stand-in channel keeps none of its values.
package com.zhengchong.zcgamesdk.model;

public class GameRoleInfo {
    public void setZone(String zone) {
    }

    public void setZone_id(String zone_id) {
    }

    public void setRole(String role) {
    }

    public void setRole_id(String role_id) {
    }

    public void setRole_level(String role_level) {
    }

    public void setBalance(String balance) {
    }

    public void setGame_name(String game_name) {
    }
}
