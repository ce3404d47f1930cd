// Stand-in for the host (Minecraft 1.16.5): a text component that takes a style and siblings.
package net.minecraft.util.text;

public interface IFormattableTextComponent extends ITextComponent {
    /** mergeStyle */
    IFormattableTextComponent func_240699_a_(TextFormatting format);

    /** append */
    IFormattableTextComponent func_230529_a_(ITextComponent sibling);
}
