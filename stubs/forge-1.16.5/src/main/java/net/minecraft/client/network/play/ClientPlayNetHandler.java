// Stand-in for the host (Minecraft 1.16.5): the connection and its player list.
package net.minecraft.client.network.play;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPlayNetHandler {
    public final Map<UUID, NetworkPlayerInfo> players = new HashMap<>();

    /** getPlayerInfo */
    public NetworkPlayerInfo func_175102_a(UUID id) {
        return players.get(id);
    }
}
