// Stand-in for the host (Minecraft 1.16.5): the server the client joined.
package net.minecraft.client.multiplayer;

public class ServerData {
    /** serverIP */
    public String field_78845_b;

    public ServerData(String name, String ip, boolean lan) {
        field_78845_b = ip;
    }
}
