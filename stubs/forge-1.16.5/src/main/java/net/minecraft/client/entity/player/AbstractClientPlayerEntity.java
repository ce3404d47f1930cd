// Stand-in for the host (Minecraft 1.16.5): a player as the client sees it (the local one or another).
package net.minecraft.client.entity.player;

import net.minecraft.entity.player.PlayerEntity;

public class AbstractClientPlayerEntity extends PlayerEntity {}
