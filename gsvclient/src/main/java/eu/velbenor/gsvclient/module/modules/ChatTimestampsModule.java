package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.module.Category;
import eu.velbenor.gsvclient.module.Module;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Inserts a grey {@code [HH:mm]} prefix on every received chat line. Only the
 * local client view is changed.
 */
public class ChatTimestampsModule extends Module {

    /**
     * 24-hour clock, so 2:05 pm shows as 14:05.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("HH:mm");

    public ChatTimestampsModule() {
        super("chat_timestamps", "Chat Timestamps", Category.UTILITY);
        // Off by default.
        this.enabled = false;
    }

    @Override
    public void onRegister() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onChat(ClientChatReceivedEvent event) {
        if (!isEnabled()) return;
        ITextComponent original = event.getMessage();
        if (original == null) return;
        // The time is taken from LocalTime.now(), the system clock in the default time zone, when
        // the line arrives.
        IFormattableTextComponent prefix =
                new StringTextComponent("[" + LocalTime.now().format(FORMATTER) + "] ")
                        .func_240699_a_(TextFormatting.GRAY);
        // An empty root holds the prefix and the original side by side, so the line reads
        // "[14:05] " followed by the original text, which keeps its own style instead of the grey.
        event.setMessage(new StringTextComponent("").func_230529_a_(prefix).func_230529_a_(original));
    }
}
