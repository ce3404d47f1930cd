// Stand-in for the host (Minecraft 1.16.5): a widget; a left click inside an active, visible one runs its onClick.
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.util.text.ITextComponent;

public abstract class Widget extends AbstractGui implements IGuiEventListener {
    /** x, y, width, height */
    public int field_230690_l_, field_230691_m_, field_230688_j_, field_230689_k_;
    /** isHovered */
    protected boolean field_230692_n_;
    /** active */
    public boolean field_230693_o_ = true;
    /** visible */
    public boolean field_230694_p_ = true;
    private ITextComponent message;

    public Widget(int x, int y, int width, int height, ITextComponent message) {
        field_230690_l_ = x;
        field_230691_m_ = y;
        field_230688_j_ = width;
        field_230689_k_ = height;
        this.message = message;
    }

    /** render: updates the hover state; the vanilla look is not recorded. */
    public void func_230430_a_(MatrixStack pose, int mouseX, int mouseY, float partialTicks) {
        if (field_230694_p_) field_230692_n_ = over(mouseX, mouseY);
    }

    /** getMessage */
    public ITextComponent func_230458_i_() {
        return message;
    }

    /** setMessage */
    public void func_238482_a_(ITextComponent message) {
        this.message = message;
    }

    /** onClick */
    public void func_230982_a_(double mouseX, double mouseY) {}

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (!field_230693_o_ || !field_230694_p_ || button != 0 || !over(mouseX, mouseY)) return false;
        func_230982_a_(mouseX, mouseY);
        return true;
    }

    private boolean over(double mouseX, double mouseY) {
        return mouseX >= field_230690_l_ && mouseY >= field_230691_m_
                && mouseX < field_230690_l_ + field_230688_j_ && mouseY < field_230691_m_ + field_230689_k_;
    }
}
