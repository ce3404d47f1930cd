package eu.velbenor.gsvclient.module.modules;

import eu.velbenor.gsvclient.GSVClient;
import eu.velbenor.gsvclient.module.Category;
import eu.velbenor.gsvclient.module.Module;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Chat-triggered automatic message at end-of-match. Listens for chat lines
 * that contain any of a small, case-insensitive trigger phrase set and then
 * sends the configured message, subject to a cooldown so multiple
 * end-of-match lines only fire one auto-gg.
 */
public class AutoGgModule extends Module {

    /** Substrings compared case-insensitively against the chat line. */
    private static final String[] TRIGGERS = new String[] {
        "game over", "winner:", "you won", "you lost", "victory", "defeat",
        "1st place", "1st killer", "the game has ended", "match has ended",
        "round over", " has won the game"
    };

    /**
     * One send per 8 s window, so several end-of-match lines arriving together trigger a single
     * message.
     */
    private static final long COOLDOWN_MS = 8000L;

    /** The chat-line text fired automatically. */
    private String message = "gg";
    /** Last-send timestamp for cooldown. */
    private long lastSent = 0L;

    public AutoGgModule() {
        super("auto_gg", "AutoGG", Category.UTILITY);
        // Default off.
        this.enabled = false;
    }

    public String getMessage() { return message; }

    /** Set the message; blank or null input is ignored. */
    public void setMessage(String message) {
        if (message == null || message.trim().isEmpty()) return;
        // Strip newlines and length-cap so an accidental paste can't nuke chat.
        String cleaned = message.replace("\n", " ").replace("\r", " ").trim();
        // The cap applies after trimming, so the stored message is at most 256 characters.
        if (cleaned.length() > 256) cleaned = cleaned.substring(0, 256);
        this.message = cleaned;
    }

    @Override
    public void onRegister() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onChat(ClientChatReceivedEvent event) {
        if (!isEnabled()) return;
        ITextComponent msg = event.getMessage();
        if (msg == null) return;
        String text = msg.getString();
        if (text == null || text.isEmpty()) return;
        // Locale.ROOT keeps lowercasing independent of the user's locale, so the all-lowercase
        // triggers keep matching.
        String lower = text.toLowerCase(Locale.ROOT);
        boolean matched = false;
        for (String t : TRIGGERS) {
            if (lower.contains(t)) { matched = true; break; }
        }
        if (!matched) return;
        long now = System.currentTimeMillis();
        // lastSent starts at 0, so the first match always passes. It is updated before send(), so
        // the cooldown starts even if the send later fails.
        if (now - lastSent < COOLDOWN_MS) return;
        lastSent = now;
        send();
    }

    private void send() {
        Minecraft mc = Minecraft.func_71410_x();
        // The send is queued through mc.execute, and the player is read inside the task because it
        // may be gone by the time the task runs.
        mc.execute(() -> {
            try {
                ClientPlayerEntity player = mc.field_71439_g;
                if (player == null) return;
                player.func_71165_d(message);
            } catch (Throwable t) {
                GSVClient.LOGGER.warn("AutoGG: failed to send message", t);
            }
        });
    }
}
