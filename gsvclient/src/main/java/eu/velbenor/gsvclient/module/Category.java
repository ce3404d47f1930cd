package eu.velbenor.gsvclient.module;

/**
 * Organizational category for modules.
 */
public enum Category {
    /**
     * Declaration order defines ordinal(); reordering changes ordinal values.
     */
    HUD,
    VISUAL,
    UTILITY
}
