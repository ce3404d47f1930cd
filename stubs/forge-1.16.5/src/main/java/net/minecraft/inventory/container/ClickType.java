// Stand-in for the host (Minecraft 1.16.5): kinds of window click.
package net.minecraft.inventory.container;

public enum ClickType { QUICK_MOVE }
