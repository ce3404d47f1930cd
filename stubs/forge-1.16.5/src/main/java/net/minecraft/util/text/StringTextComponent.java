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

    /** The text with its formatting codes, as chat shows it: a sibling without a colour of its own has its parent's. */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        append(s, null, new TextFormatting[1]);
        return s.toString();
    }

    /** Writes a colour code (\u00a7r back to none) where the colour in force changes. */
    private void append(StringBuilder s, TextFormatting inherited, TextFormatting[] shown) {
        TextFormatting c = color != null ? color : inherited;
        if (c != shown[0]) s.append(c == null ? "\u00a7r" : c.toString());
        shown[0] = c;
        s.append(text);
        for (ITextComponent sibling : siblings) {
            if (sibling instanceof StringTextComponent t) t.append(s, c, shown);
            else s.append(sibling);
        }
    }
}
