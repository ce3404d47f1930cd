// Stand-in for the host (Minecraft 1.16.5): a screen: widgets, mouse and key handling, init when shown.
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;

import org.lwjgl.glfw.GLFW;

public abstract class Screen extends AbstractGui implements IGuiEventListener {
    /** title */
    public final ITextComponent field_230704_d_;
    /** children: what gets mouse input */
    public final List<IGuiEventListener> field_230705_e_ = new ArrayList<>();
    /** buttons: what is drawn */
    public final List<Widget> field_230710_m_ = new ArrayList<>();
    /** minecraft */
    public Minecraft field_230706_i_;
    /** width, height */
    public int field_230708_k_, field_230709_l_;
    /** font */
    public FontRenderer field_230712_o_;
    private IGuiEventListener focused;
    private boolean dragging;

    protected Screen(ITextComponent title) {
        field_230704_d_ = title;
    }

    /** The game shows the screen: its size is set, its widgets cleared and its own init runs. */
    public void init(Minecraft minecraft, int width, int height) {
        field_230706_i_ = minecraft;
        field_230712_o_ = minecraft.field_71466_p;
        field_230708_k_ = width;
        field_230709_l_ = height;
        field_230710_m_.clear();
        field_230705_e_.clear();
        focused = null;
        func_231160_c_();
    }

    /** init */
    protected void func_231160_c_() {}

    /** tick */
    public void func_231023_e_() {}

    /** addButton */
    protected <T extends Widget> T func_230480_a_(T button) {
        field_230710_m_.add(button);
        field_230705_e_.add(button);
        return button;
    }

    /** render: the widgets */
    public void func_230430_a_(MatrixStack pose, int mouseX, int mouseY, float partialTicks) {
        for (Widget w : field_230710_m_) w.func_230430_a_(pose, mouseX, mouseY, partialTicks);
    }

    /** renderBackground: the dimmed game behind */
    public void func_230446_a_(MatrixStack pose) {
        func_238468_a_(pose, 0, 0, field_230708_k_, field_230709_l_, 0xC0101010, 0xD0101010);
    }

    /** onClose */
    public void func_231175_as__() {
        field_230706_i_.func_147108_a(null);
    }

    /** isPauseScreen */
    public boolean func_231177_au__() {
        return true;
    }

    /** shouldCloseOnEsc */
    public boolean func_231178_ax__() {
        return true;
    }

    /** keyPressed: Esc closes a screen that allows it. */
    public boolean func_231046_a_(int key, int scanCode, int modifiers) {
        if (key != GLFW.GLFW_KEY_ESCAPE || !func_231178_ax__()) return false;
        func_231175_as__();
        return true;
    }

    /** The first child that takes the click gets the focus; a left click starts a drag. */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        for (IGuiEventListener child : new ArrayList<>(field_230705_e_)) {
            if (!child.func_231044_a_(mouseX, mouseY, button)) continue;
            focused = child;
            dragging = button == 0;
            return true;
        }
        return false;
    }

    @Override
    public boolean func_231048_c_(double mouseX, double mouseY, int button) {
        dragging = false;
        return false;
    }

    @Override
    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return focused != null && dragging && button == 0 && focused.func_231045_a_(mouseX, mouseY, button, dragX, dragY);
    }
}
