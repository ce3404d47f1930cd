// Stand-in for the host (Forge/FML): a plain version of what the mods call, to run them without the game.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
