// Stand-in for the host (Minecraft 1.16.5): a literal text with an optional colour and appended siblings.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

public class StringTextComponent implements IFormattableTextComponent {
    public final String text;
    public TextFormatting color;
    public final List<ITextComponent> siblings = new ArrayList<>();

    public StringTextComponent(String text) {
        this.text = text;
    }

    @Override
    public IFormattableTextComponent func_240699_a_(TextFormatting format) {
        color = format;
        return this;
    }

    @Override
    public IFormattableTextComponent func_230529_a_(ITextComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder s = new StringBuilder(text);
        for (ITextComponent c : siblings) s.append(c.getString());
        return s.toString();
    }

    /** The text with its formatting codes, as chat shows it. */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(color == null ? "" : color.toString()).append(text);
        for (ITextComponent c : siblings) s.append(color == null ? "" : "\u00a7r").append(c);
        return s.toString();
    }
}
