// Stand-in for the host (Minecraft 1.16.5): a chat/text component.
package net.minecraft.util.text;

public interface ITextComponent {
    /** The plain text, without formatting. */
    String getString();
}
