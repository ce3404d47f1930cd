// Stand-in for the host (Forge 47): posted when the server (re)loads its data packs.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class AddReloadListenerEvent extends Event {}
