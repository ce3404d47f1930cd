// Stand-in for the host (Minecraft 1.16.5): a player list entry.
package net.minecraft.client.network.play;

public class NetworkPlayerInfo {
    public int responseTime;

    public NetworkPlayerInfo(int responseTime) {
        this.responseTime = responseTime;
    }

    /** getResponseTime (ms) */
    public int func_178853_c() {
        return responseTime;
    }
}
