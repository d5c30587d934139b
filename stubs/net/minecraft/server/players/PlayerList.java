// Stand-in for Minecraft's list of online players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /**
     * Only appends to the list, unlike Minecraft's, which also brings the player into the world.
     */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
    }

    public int m_11309_() {
        return players.size();
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }
}
