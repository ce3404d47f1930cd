// Stand-in for the host (Minecraft 1.16.5): which side a hand is on.
package net.minecraft.util;

public enum HandSide { LEFT, RIGHT }
