// Stand-in for the host (Minecraft 1.20.1): the spawn category of an entity type.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, AXOLOTLS, UNDERGROUND_WATER_CREATURE, WATER_CREATURE, WATER_AMBIENT, MISC
}
