package eu.velbenor.gsvclient;

/**
 * Apocalypse theme palette for GSV Client.
 * <p>
 * All UI components should use these constants instead of hardcoded colors.
 */
public final class ThemeColors {

    // ── Background layers ────────────────────────────────────────────────
    /** Deepest dark — main background. {@code #0D0500} */
    public static final int BG_DARK       = 0xFF0D0500;
    /** Panel/cell background. {@code #1A0A00} */
    public static final int BG_PANEL      = 0xFF1A0A00;

    // ── Accents ──────────────────────────────────────────────────────────
    /** Primary accent — rust. {@code #B85C1E} */
    public static final int ACCENT_RUST   = 0xFFB85C1E;
    /** Selection/active border. {@code #B44A1A} */
    public static final int ACCENT_BORDER = 0xFFB44A1A;

    // ── Text ─────────────────────────────────────────────────────────────
    /** Default text. {@code #FFD8A8} */
    public static final int TEXT_WARM     = 0xFFFFD8A8;
    /** High emphasis text. {@code #FF8C42} */
    public static final int TEXT_HIGHLIGHT = 0xFFFF8C42;

    // ── Decorative ───────────────────────────────────────────────────────
    /** Translucent glow pulse overlay. {@code #40FF6A00} */
    public static final int GLOW_PULSE    = 0x40FF6A00;

    // ── Danger / Apocalypse Red ──────────────────────────────────────────
    /** Danger red for contrast elements. {@code #8B0000} */
    public static final int RED_DARK      = 0xFF8B0000;

    /**
     * Constants are packed ARGB: the top byte is alpha, so 0xFF... is fully opaque and
     * GLOW_PULSE's 0x40 is 64/255, about 25% coverage. The private constructor keeps this a
     * constants-only holder.
     */
    private ThemeColors() {
        // utility class — no instances
    }
}
