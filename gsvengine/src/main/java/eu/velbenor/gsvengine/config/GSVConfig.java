/*
 * Declares the mod's Forge configuration as two separate specs: a common one for server-side tick
 * throttles, spawn tuning, chunk-save spacing and memory deduplication, and a client one for
 * culling, particle limits, adaptive render distance, the post-processing shader and environmental
 * reverb. A static initializer runs each nested holder's constructor against a fresh
 * ForgeConfigSpec.Builder. Each constructor pushes named sections, defines typed value handles
 * into its final fields, and pops back out, and the builder then returns the finished spec paired
 * with the populated holder. The specs are exposed for registration and the holders for reading
 * values through get(). Static accessors combine the memory master switch with each memory
 * sub-switch and answer true until the common spec has been loaded.
 */
package eu.velbenor.gsvengine.config;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * All GSVEngine configuration options.
 * Two specs are built: a common one (shared settings) and a client one
 * (client-only rendering and audio settings).
 */
public class GSVConfig {

    // -------------------------------------------------------------------------
    // Common config (server-side + shared)
    // -------------------------------------------------------------------------
    public static final ForgeConfigSpec COMMON_SPEC;
    /**
     * COMMON and COMMON_SPEC come from the same configure call, so COMMON's value handles read
     * from whichever config file gets bound to COMMON_SPEC; they must not be paired with the
     * client spec.
     */
    public static final CommonConfig COMMON;

    // -------------------------------------------------------------------------
    // Client config
    // -------------------------------------------------------------------------
    public static final ForgeConfigSpec CLIENT_SPEC;
    /**
     * CLIENT holds the handles defined under the "client" root section, and they resolve only
     * against CLIENT_SPEC.
     */
    public static final ClientConfig CLIENT;

    static {
        // configure passes this builder to the CommonConfig constructor and then builds the spec,
        // so every define call made inside that constructor becomes part of COMMON_SPEC. The
        // returned pair holds the populated holder on the left and the finished spec on the right.
        Pair<CommonConfig, ForgeConfigSpec> commonPair = new ForgeConfigSpec.Builder()
                .configure(CommonConfig::new);
        COMMON_SPEC = commonPair.getRight();
        COMMON = commonPair.getLeft();

        // A separate builder keeps the client definitions in their own spec, so they never appear
        // in the common file.
        Pair<ClientConfig, ForgeConfigSpec> clientPair = new ForgeConfigSpec.Builder()
                .configure(ClientConfig::new);
        CLIENT_SPEC = clientPair.getRight();
        CLIENT = clientPair.getLeft();
    }

    // -------------------------------------------------------------------------
    // Common sub-config
    // -------------------------------------------------------------------------
    public static class CommonConfig {

        // Entity Activation Range
        public final ForgeConfigSpec.BooleanValue enableEntityActivation;
        /**
         * Each per-category range is an activation distance in blocks with its own bounds, set in
         * the entity_activation section of the constructor.
         */
        public final ForgeConfigSpec.IntValue entityActivationRangeAnimals;
        public final ForgeConfigSpec.IntValue entityActivationRangeMonsters;
        public final ForgeConfigSpec.IntValue entityActivationRangeMisc;

        // Tile Entity Throttle
        public final ForgeConfigSpec.BooleanValue enableTEThrottle;
        /**
         * With the defaults, a throttled block entity beyond 32 blocks is ticked once every 4
         * ticks, a quarter of its normal rate. An interval of 1 would mean every tick.
         */
        public final ForgeConfigSpec.IntValue teThrottleInterval;
        public final ForgeConfigSpec.IntValue teThrottleDistance;

        // Chunk Auto-save Reduction
        public final ForgeConfigSpec.BooleanValue enableChunkSaveReduction;
        /**
         * At the standard 20 ticks per second, the default of 200 ticks is 10 seconds, and the
         * allowed range of 20 to 1200 spans 1 to 60 seconds.
         */
        public final ForgeConfigSpec.IntValue chunkSaveIntervalTicks;

        // Mob Spawn Tuning
        public final ForgeConfigSpec.BooleanValue enableMobSpawnTuning;
        /**
         * This is an integer percentage of the vanilla mob cap rather than a fraction. The default
         * of 80 is 80 percent of vanilla, and the bounds allow anywhere from 10 to 200 percent.
         */
        public final ForgeConfigSpec.IntValue mobSpawnCapMultiplier;

        // Mob AI / pathfinding throttle (server hot path)
        public final ForgeConfigSpec.BooleanValue enableMobAiThrottle;
        public final ForgeConfigSpec.IntValue mobAiThrottleDistance;
        /**
         * The lower bound of 2 means a throttled mob always runs at most at half rate. The default
         * of 4 runs its AI step on one tick in four, skipping three quarters of the steps.
         */
        public final ForgeConfigSpec.IntValue mobAiThrottleInterval;

        // Entity collision-push throttle (LivingEntity#pushEntities is O(n^2) mutual shoving)
        public final ForgeConfigSpec.BooleanValue enableCollisionThrottle;
        public final ForgeConfigSpec.IntValue collisionThrottleDistance;
        /**
         * Same shape as the AI throttle: a distance of at least 12 blocks and an interval of at
         * least 2 ticks, with defaults of 32 blocks and 4 ticks.
         */
        public final ForgeConfigSpec.IntValue collisionThrottleInterval;

        // Dropped-item merge-scan throttle (ItemEntity#mergeWithNeighbours per-tick AABB query)
        public final ForgeConfigSpec.BooleanValue enableItemMergeThrottle;
        public final ForgeConfigSpec.IntValue itemMergeDistance;
        /**
         * The merge distance defaults to 24 blocks with a minimum of 8. Both are lower than the 32
         * and 12 used by the other distance throttles in this section.
         */
        public final ForgeConfigSpec.IntValue itemMergeInterval;

        // --- Memory-reduction optimizations (own, in-house; FerriteCore-style) ---
        // Deduplicate identical immutable value objects (BlockState property maps,
        // cached VoxelShape arrays, repeated strings). Pure heap reduction.
        public final ForgeConfigSpec.BooleanValue enableMemoryDedup;
        /**
         * Each of these three sub-switches is read only together with enableMemoryDedup, through
         * the static accessors at the bottom of the class.
         */
        public final ForgeConfigSpec.BooleanValue enablePropertyMapDedup;
        public final ForgeConfigSpec.BooleanValue enableVoxelShapeDedup;
        public final ForgeConfigSpec.BooleanValue enableStringInterning;

        // Conservative reload-time dedup cleanup (ModernFix-style lazy/reload optimizations).
        public final ForgeConfigSpec.BooleanValue enableReloadDedup;

        /**
         * Package-private, so it can only be built from within this package, as the static
         * initializer does through CommonConfig::new. Every push must be matched by a pop, and
         * Java requires each final field here to be assigned exactly once.
         */
        CommonConfig(ForgeConfigSpec.Builder builder) {
            // Opens the root section matched by the last pop in this constructor. Every key below
            // therefore lives at common.<section>.<key>, for example
            // common.entity_activation.enabled.
            builder.comment("GSVEngine Common Configuration").push("common");

            // ---- Entity Activation Range ----
            builder.comment("Entity Activation Range - reduces tick rate for far-away entities")
                   .push("entity_activation");

            // The key "enabled" is reused in most sections. It stays distinct only because of the
            // surrounding push, so moving a define outside its push/pop pair would change its path
            // in the file.
            enableEntityActivation = builder.comment("Enable entity activation range optimization")
                    .define("enabled", true);

            entityActivationRangeAnimals = builder.comment("Activation range for passive animals (blocks)")
                    .defineInRange("rangeAnimals", 16, 4, 64);

            entityActivationRangeMonsters = builder.comment("Activation range for hostile mobs (blocks)")
                    .defineInRange("rangeMonsters", 24, 8, 96);

            entityActivationRangeMisc = builder.comment("Activation range for misc entities (items, XP, etc.) (blocks)")
                    .defineInRange("rangeMisc", 8, 4, 32);

            // Returns to the common level. Leaving out a pop would nest the next section inside
            // this one and change the key path of every value defined after it.
            builder.pop();

            // ---- Tile Entity Throttle ----
            builder.comment("Tile Entity (Block Entity) tick throttle")
                   .push("te_throttle");

            enableTEThrottle = builder.comment("Enable block entity tick throttling for non-critical TEs")
                    .define("enabled", true);

            teThrottleInterval = builder.comment("How often (in ticks) throttled TEs are ticked")
                    .defineInRange("intervalTicks", 4, 1, 20);

            teThrottleDistance = builder.comment("Distance (in blocks) beyond which TEs are throttled")
                    .defineInRange("distance", 32, 16, 128);

            builder.pop();

            // ---- Chunk Save Reduction ----
            builder.comment("Chunk auto-save frequency reduction")
                   .push("chunk_save");

            enableChunkSaveReduction = builder.comment("Reduce how often chunks are auto-saved to disk")
                    .define("enabled", true);

            // The default of 200 spaces saves more than four times further apart than the vanilla
            // 45 ticks quoted in the comment.
            chunkSaveIntervalTicks = builder.comment("Minimum ticks between chunk saves (vanilla = 45 ticks)")
                    .defineInRange("intervalTicks", 200, 20, 1200);

            builder.pop();

            // ---- Mob Spawn Tuning ----
            builder.comment("Mob spawn cap tuning")
                   .push("mob_spawn");

            enableMobSpawnTuning = builder.comment("Enable mob spawn cap tuning")
                    .define("enabled", true);

            // For example, with vanilla at 100 and the default of 80, a vanilla cap of 70 monsters
            // would scale to 56.
            mobSpawnCapMultiplier = builder.comment("Multiplier for global mob cap (100 = vanilla, lower = fewer mobs)")
                    .defineInRange("capMultiplier", 80, 10, 200);

            builder.pop();

            // ---- Mob AI / pathfinding throttle ----
            builder.comment("Mob AI / pathfinding throttle for far entities (complements activation range).",
                            "Entities within activation range but beyond this distance run their AI step",
                            "(goal selection, sensing, pathfinding) only every N ticks. Physics/movement is",
                            "unaffected. Create / com.simibubi entities are never throttled.")
                   .push("mob_ai_throttle");

            // The section comment promises exemptions and per-tick behaviour, but this line only
            // stores the switch; the throttling itself is applied wherever the flag is read.
            enableMobAiThrottle = builder.comment("Enable AI-step throttling for far mobs")
                    .define("enabled", true);

            // The minimum of 12 blocks keeps the nearest mobs around a player from ever falling
            // under the throttle.
            mobAiThrottleDistance = builder.comment("Distance (blocks) from nearest player beyond which AI is throttled")
                    .defineInRange("distance", 32, 12, 128);

            // With the default of 4 and a mob beyond 32 blocks, goal selection and pathfinding run
            // on one tick in four while movement continues every tick.
            mobAiThrottleInterval = builder.comment("Run a throttled mob's AI step once every N ticks (2 = half rate)")
                    .defineInRange("intervalTicks", 4, 2, 20);

            builder.pop();

            // ---- Entity collision-push throttle ----
            builder.comment("Entity collision-push throttle. LivingEntity#pushEntities() runs an O(n^2)",
                            "mutual-shoving scan every tick. For living entities beyond this distance from",
                            "the nearest player, the push scan runs only every N ticks. Movement, gravity,",
                            "AI, damage and despawn are unaffected. Players and Create / com.simibubi",
                            "entities are never throttled. Greatly reduces cost of dense mob crowds.")
                   .push("collision_throttle");

            enableCollisionThrottle = builder.comment("Enable collision-push throttling for far living entities")
                    .define("enabled", true);

            // Uses the same bounds and defaults as the AI throttle, but is stored under
            // collision_throttle so the two can be tuned independently.
            collisionThrottleDistance = builder.comment("Distance (blocks) from nearest player beyond which push scans are throttled")
                    .defineInRange("distance", 32, 12, 128);

            // With the default of 4, a far entity's push scan runs one tick in four, cutting the
            // per-tick pairwise shoving work by about three quarters.
            collisionThrottleInterval = builder.comment("Run a throttled entity's push scan once every N ticks (2 = half rate)")
                    .defineInRange("intervalTicks", 4, 2, 20);

            builder.pop();

            // ---- Item merge-scan throttle ----
            builder.comment("Dropped-item merge-scan throttle. ItemEntity#mergeWithNeighbours() runs a",
                            "nearby-item AABB query every tick. For ground items far from any player, the",
                            "merge scan runs only every N ticks (items still merge, just slightly less",
                            "eagerly when unobserved). Gravity, pickup-delay and despawn timing are",
                            "unchanged. Helps with Create item floods and large mob/XP farms.")
                   .push("item_merge_throttle");

            // Controls only the merge-scan spacing for dropped items. The section comment states
            // that gravity, pickup delay and despawn timing stay unchanged.
            enableItemMergeThrottle = builder.comment("Enable merge-scan throttling for far dropped items")
                    .define("enabled", true);

            // The default of 24 blocks is shorter than the other throttles' 32, so items are
            // scanned at full rate over a smaller radius around each player.
            itemMergeDistance = builder.comment("Distance (blocks) from nearest player beyond which item merges are throttled")
                    .defineInRange("distance", 24, 8, 128);

            itemMergeInterval = builder.comment("Run a throttled item's merge scan once every N ticks (2 = half rate)")
                    .defineInRange("intervalTicks", 4, 2, 20);

            builder.pop();

            // ---- Memory-reduction optimizations (own, in-house) ----
            builder.comment("Memory-reduction optimizations (own FerriteCore-style implementation, NO external",
                            "libraries). These deduplicate the huge number of structurally-identical immutable",
                            "value objects Minecraft builds at startup: per-BlockState property-value maps, the",
                            "cached occlusion/collision VoxelShape arrays, and frequently-repeated strings (NBT",
                            "keys/values, ResourceLocation namespaces/paths). Pure heap reduction — these never",
                            "change game behaviour (only value-equal, immutable objects are shared). Safe with",
                            "Create. Most effective on large modpacks with thousands of blocks/blockstates.")
                   .push("memory");

            // All four memory accessors AND this flag with their own sub-switch. Setting it false
            // therefore disables property-map, voxel-shape, string and reload deduplication,
            // whatever those sub-switches say.
            enableMemoryDedup = builder.comment("Master switch for all GSVEngine memory-dedup features below.")
                    .define("enabled", true);

            // Its file key is dedupPropertyMaps rather than enabled, because this section holds
            // several flags next to the master switch.
            enablePropertyMapDedup = builder.comment("Deduplicate per-BlockState property-value maps (StateHolder neighbour tables).",
                            "Typically the single biggest saving on heavily-modded packs.")
                    .define("dedupPropertyMaps", true);

            enableVoxelShapeDedup = builder.comment("Share identical cached occlusion/collision VoxelShape arrays between blockstates.")
                    .define("dedupVoxelShapes", true);

            // Stored as internStrings, and read through stringInterningActive together with the
            // master switch.
            enableStringInterning = builder.comment("Canonicalise frequently-repeated strings (NBT keys/values, ResourceLocation",
                            "namespace/path). Uses an in-house bounded pool, NOT String.intern().")
                    .define("internStrings", true);

            builder.pop();

            // ---- Reload / lazy-init (ModernFix-style, conservative) ----
            builder.comment("Conservative ModernFix-style lazy/reload optimizations (own implementation).",
                            "On a datapack /reload the dedup pools above are cleared and repopulated so",
                            "structurally-identical data structures rebuilt during the reload are shared again",
                            "(rather than accumulating duplicates across reloads). Only risk-free reload-time",
                            "dedup is performed; no aggressive deferral of gameplay-critical registries.")
                   .push("lazy_init");

            // This flag sits in the lazy_init section, so its file path is
            // common.lazy_init.enabled even though it is read through reloadDedupActive.
            enableReloadDedup = builder.comment("Clear + reuse the dedup pools on datapack reload (recommended).")
                    .define("enabled", true);

            builder.pop();

            // Closes the common root opened at the start of the constructor, leaving the builder
            // balanced before configure builds the spec.
            builder.pop();
        }
    }

    // -------------------------------------------------------------------------
    // Client sub-config
    // -------------------------------------------------------------------------
    public static class ClientConfig {

        // Entity Culling
        public final ForgeConfigSpec.BooleanValue enableEntityCulling;
        public final ForgeConfigSpec.IntValue entityCullingInterval;
        public final ForgeConfigSpec.IntValue entityCullingDistance;

        // TE Culling (Client side)
        public final ForgeConfigSpec.BooleanValue enableTECulling;
        public final ForgeConfigSpec.IntValue teCullingDistance;

        // Particle throttle
        public final ForgeConfigSpec.BooleanValue enableParticleThrottle;
        public final ForgeConfigSpec.IntValue particleMaxCount;

        // Adaptive Render
        public final ForgeConfigSpec.BooleanValue enableAdaptiveRender;
        public final ForgeConfigSpec.IntValue adaptiveTargetFPS;
        public final ForgeConfigSpec.IntValue adaptiveMinChunks;
        public final ForgeConfigSpec.IntValue adaptiveRestoreHeadroomFps;
        public final ForgeConfigSpec.IntValue adaptiveStepCooldownTicks;

        // Frustum entity culling
        public final ForgeConfigSpec.BooleanValue enableFrustumEntityCulling;

        // Sound culling
        public final ForgeConfigSpec.BooleanValue enableSoundCulling;
        public final ForgeConfigSpec.IntValue soundCullDistance;

        // Particle distance culling
        public final ForgeConfigSpec.BooleanValue enableParticleCulling;
        public final ForgeConfigSpec.IntValue particleCullDistance;

        // Light batching (client)
        public final ForgeConfigSpec.BooleanValue enableLightBatching;
        public final ForgeConfigSpec.IntValue lightUpdateBudget;

        // In-house shader (GSVEngine PostChain) + graphics preset
        public final ForgeConfigSpec.BooleanValue enableShader;
        public final ForgeConfigSpec.EnumValue<ShaderPreset> shaderPreset;
        public final ForgeConfigSpec.DoubleValue shaderBloomStrength;
        public final ForgeConfigSpec.DoubleValue shaderExposure;

        // In-house dynamic reverb (OpenAL EFX, own 'Sound-Physics')
        public final ForgeConfigSpec.BooleanValue enableReverb;
        public final ForgeConfigSpec.DoubleValue reverbWetMul;
        public final ForgeConfigSpec.IntValue reverbUpdateIntervalTicks;
        public final ForgeConfigSpec.IntValue reverbProbeCount;

        /**
         * Same construction pattern as CommonConfig: it is invoked through ClientConfig::new, and
         * its push/pop pairs are balanced under the root section "client".
         */
        ClientConfig(ForgeConfigSpec.Builder builder) {
            builder.comment("GSVEngine Client Configuration").push("client");

            // ---- Entity Culling ----
            builder.comment("Entity culling - skip rendering entities not in view")
                   .push("entity_culling");

            enableEntityCulling = builder.comment("Enable client-side entity culling (skip rendering occluded entities)")
                    .define("enabled", true);

            // At 20 ticks per second, the default of 20 re-checks visibility about once a second;
            // the bound of 100 allows up to five seconds.
            entityCullingInterval = builder.comment("How often (in ticks) to re-check entity visibility")
                    .defineInRange("checkIntervalTicks", 20, 1, 100);

            entityCullingDistance = builder.comment("Distance (in blocks) beyond which entities are culled")
                    .defineInRange("distance", 64, 16, 256);

            builder.pop();

            // ---- TE Culling ----
            builder.comment("Block entity culling")
                   .push("te_culling");

            enableTECulling = builder.comment("Skip rendering block entities not visible to the camera")
                    .define("enabled", true);

            teCullingDistance = builder.comment("Distance (in blocks) beyond which block entities are culled")
                    .defineInRange("distance", 64, 16, 256);

            builder.pop();

            // ---- Particle Throttle ----
            builder.comment("Particle system throttle")
                   .push("particles");

            // The key is throttleEnabled rather than enabled, so its path is
            // client.particles.throttleEnabled.
            enableParticleThrottle = builder.comment("Limit total on-screen particles")
                    .define("throttleEnabled", true);

            // The hard cap ranges from 100 to 10000 particles, with a default of 2000.
            particleMaxCount = builder.comment("Maximum simultaneous particles (vanilla has no hard cap)")
                    .defineInRange("maxCount", 2000, 100, 10000);

            builder.pop();

            // ---- Adaptive Render ----
            builder.comment("Adaptive render distance based on FPS")
                   .push("adaptive_render");

            enableAdaptiveRender = builder.comment("Automatically reduce render distance when FPS drops below target")
                    .define("enabled", true);

            // The adaptive settings work together. Render distance steps down when FPS falls below
            // this target, never below adaptiveMinChunks, and changes are spaced by
            // adaptiveStepCooldownTicks.
            adaptiveTargetFPS = builder.comment("Target FPS for adaptive render distance")
                    .defineInRange("targetFPS", 30, 10, 144);

            adaptiveMinChunks = builder.comment("Minimum render distance chunks (will not go below this)")
                    .defineInRange("minChunks", 4, 2, 16);

            // With the defaults of a 30 FPS target and 15 headroom, render distance is restored
            // only when the average exceeds 45 FPS. A headroom of 0 allows a restore at anything
            // above 30.
            adaptiveRestoreHeadroomFps = builder.comment("FPS headroom above target required before render distance is restored upward.",
                            "Restore happens when avgFps > targetFPS + this value (hysteresis to avoid flapping).")
                    .defineInRange("restoreHeadroomFps", 15, 0, 60);

            // The default of 100 ticks is 5 seconds at 20 ticks per second, and the range runs
            // from 1 to 30 seconds.
            adaptiveStepCooldownTicks = builder.comment("Minimum ticks between two adaptive render-distance changes")
                    .defineInRange("stepCooldownTicks", 100, 20, 600);

            builder.pop();

            // ---- Frustum entity culling ----
            builder.comment("Frustum-based entity render culling - skip entities outside the camera frustum.",
                            "More accurate than pure distance culling. Uses the live render frustum; thread-safe",
                            "(reads only on the render thread). Create / com.simibubi entities are never culled.")
                   .push("frustum_entity_culling");

            // This is the only setting in frustum_entity_culling. The distance it combines with is
            // not defined in this section.
            enableFrustumEntityCulling = builder.comment("Enable frustum + distance entity culling (recommended)")
                    .define("enabled", true);

            builder.pop();

            // ---- Sound culling ----
            builder.comment("Sound culling - drop sounds whose source is far beyond hearing range.",
                            "Only affects positional, non-relative sounds; UI/music/ambient stay untouched.")
                   .push("sound_culling");

            enableSoundCulling = builder.comment("Enable distance culling of far positional sounds")
                    .define("enabled", true);

            // Positional sounds beyond 48 blocks are dropped by default; the bounds are 16 to 256.
            soundCullDistance = builder.comment("Distance (blocks) beyond which positional sounds are dropped")
                    .defineInRange("distance", 48, 16, 256);

            builder.pop();

            // ---- Particle culling ----
            builder.comment("Particle distance culling - skip spawning particles far from the camera.",
                            "Complements the particle hard-cap below by preventing distant particles from ever",
                            "being created. Block-breaking/important particles near the player are unaffected.")
                   .push("particle_culling");

            enableParticleCulling = builder.comment("Enable distance culling of distant particle spawns")
                    .define("enabled", true);

            // The default of 32 blocks is half the 64-block entity and block-entity culling
            // distances defined above.
            particleCullDistance = builder.comment("Distance (blocks) beyond which new particles are not spawned")
                    .defineInRange("distance", 32, 8, 128);

            builder.pop();

            // ---- Light update batching ----
            builder.comment("Light-update batching - cap the number of queued light updates processed per",
                            "client frame so a flood of light changes (e.g. fast Create contraptions, TNT) does",
                            "not stall the render thread. The full backlog is ALWAYS drained within a few frames,",
                            "so there are no permanent lighting artifacts. Disabled by default (conservative).")
                   .push("light_batching");

            // Light batching is the only switch in either spec that defaults to false, so it stays
            // off until enabled in the client file.
            enableLightBatching = builder.comment("Enable per-frame light-update budgeting on the client")
                    .define("enabled", false);

            // A higher budget drains the queued updates in fewer frames. At the minimum of 64, a
            // backlog of 1000 updates would take 16 frames to clear.
            lightUpdateBudget = builder.comment("Max light updates processed per client frame when batching is on (higher = safer)")
                    .defineInRange("maxUpdatesPerFrame", 512, 64, 8192);

            builder.pop();

            // ---- In-house shader (PostChain) + graphics preset ----
            builder.comment("In-house post-processing shader (GSVEngine PostChain).",
                            "100% own GLSL applied to Minecraft's main render target via MC's own PostChain",
                            "framework — NO Iris/Oculus/Shaders-Mod, no external shader loader. Effects are",
                            "GPU-efficient (downsampled bloom, few passes, no per-frame garbage). Live-switchable:",
                            "changing 'preset' (or the toggle) takes effect without a game restart.",
                            "",
                            "LAUNCHER KEY: gsvengine-client.toml -> [client.graphics] preset  (and enabled).",
                            "Valid preset values: OFF, PERFORMANCE, VIBRANT, CINEMATIC.")
                   .push("graphics");

            // This master switch and the preset are separate keys, and either enabled=false or the
            // OFF preset yields no effect.
            enableShader = builder.comment("Master switch for the GSVEngine post-processing shader.",
                            "If false the shader is fully bypassed (zero GPU cost), regardless of preset.")
                    .define("enabled", true);

            // defineEnum stores the preset as a constant name of ShaderPreset, so the values
            // listed in this comment must stay in step with the enum's constants. The default is
            // VIBRANT.
            shaderPreset = builder.comment("Selected shader preset:",
                            " OFF         = no effect (same as enabled=false)",
                            " PERFORMANCE = very light: unsharp sharpen + subtle contrast (1 pass, cheap)",
                            " VIBRANT     = bloom + saturation boost + color grade (downsampled bloom)",
                            " CINEMATIC   = bloom + warm color grade + filmic tone-map + vignette",
                            "This is the key the launcher sets (like the performance profile).")
                    .defineEnum("preset", ShaderPreset.VIBRANT);

            // A double range from 0.0 to 3.0, where 0.0 removes bloom and 1.0 keeps each preset's
            // own strength.
            shaderBloomStrength = builder.comment("Global bloom intensity multiplier for VIBRANT/CINEMATIC (1.0 = preset default).")
                    .defineInRange("bloomStrength", 1.0, 0.0, 3.0);

            // The lower bound of 0.5 halves the brightness and the upper bound of 2.0 doubles it;
            // 1.0 leaves it unchanged.
            shaderExposure = builder.comment("Exposure / overall brightness multiplier applied during tone-mapping (1.0 = neutral).")
                    .defineInRange("exposure", 1.0, 0.5, 2.0);

            builder.pop();

            // ---- In-house dynamic reverb (OpenAL EFX) ----
            builder.comment("In-house dynamic reverb / hall ('Sound-Physics' style) via OpenAL EFX.",
                            "100% own code: attaches an EFX reverb AuxEffectSlot to Minecraft's OpenAL sound",
                            "sources. Reverb strength/decay are derived from the listener's surroundings",
                            "(short block raycasts around the head: enclosed space = more hall, open = less;",
                            "block material influences damping). Requires the OpenAL EFX extension; if EFX is",
                            "unavailable the reverb is silently disabled (never crashes).",
                            "",
                            "LAUNCHER KEY: gsvengine-client.toml -> [client.reverb] enabled.")
                   .push("reverb");

            enableReverb = builder.comment("Enable dynamic environmental reverb (default on). Disable for vanilla-dry audio.")
                    .define("enabled", true);

            // A multiplier from 0.0 to 2.0 on the reverb send, where 0.0 leaves the sound
            // effectively dry.
            reverbWetMul = builder.comment("Global wetness multiplier for the reverb send (1.0 = default, 0 = effectively dry).")
                    .defineInRange("wetMultiplier", 1.0, 0.0, 2.0);

            // At the default of 8 ticks, the surroundings are re-probed about two and a half times
            // per second at 20 ticks per second.
            reverbUpdateIntervalTicks = builder.comment("How often (client ticks) the environment is re-probed and the reverb retuned.",
                            "Higher = cheaper, slightly less responsive. Probing is amortized off the audio thread.")
                    .defineInRange("updateIntervalTicks", 8, 1, 60);

            // Each scan casts between 6 and 32 rays, defaulting to 14, so its cost grows with this
            // count.
            reverbProbeCount = builder.comment("Number of raycast probes around the listener per environment scan (more = more",
                            "accurate room estimate, slightly more CPU). 14 is a good balance.")
                    .defineInRange("probeRays", 14, 6, 32);

            builder.pop();

            // Closes the client root opened at the start of the constructor.
            builder.pop();
        }
    }

    // -------------------------------------------------------------------------
    // Shader preset enum (client config)
    // -------------------------------------------------------------------------
    public enum ShaderPreset {
        /**
         * The constants' names are the values written to the client file for shaderPreset, so
         * renaming one changes which file values are accepted. OFF is described as equivalent to
         * disabling the shader.
         */
        OFF,
        PERFORMANCE,
        VIBRANT,
        CINEMATIC
    }

    // -------------------------------------------------------------------------
    // Convenience accessors
    // -------------------------------------------------------------------------

    /**
     * Whether any memory-dedup feature may run (default true if the common config
     * is not loaded yet).
     */
    private static boolean isMemoryDedupEnabled() {
        // The || short-circuits, so get() on the master switch is only reached after COMMON_SPEC
        // reports it is loaded. Before loading, the method answers true.
        return !COMMON_SPEC.isLoaded() || COMMON.enableMemoryDedup.get();
    }

    /** True only if memory dedup AND property-map dedup are enabled (default true if unloaded). */
    public static boolean propertyMapDedupActive() {
        // Returns true before loading without reading any value. Once loaded, it needs both flags:
        // a master of true with dedupPropertyMaps false gives false, and a master of false gives
        // false without reading the second flag.
        if (!COMMON_SPEC.isLoaded()) return true;
        return COMMON.enableMemoryDedup.get() && COMMON.enablePropertyMapDedup.get();
    }

    /** True only if memory dedup AND voxel-shape dedup are enabled (default true if unloaded). */
    public static boolean voxelShapeDedupActive() {
        // Same pattern as propertyMapDedupActive, with the voxel-shape sub-switch as the second
        // operand.
        if (!COMMON_SPEC.isLoaded()) return true;
        return COMMON.enableMemoryDedup.get() && COMMON.enableVoxelShapeDedup.get();
    }

    /** True only if memory dedup AND string interning are enabled (default true if unloaded). */
    public static boolean stringInterningActive() {
        // Same pattern, pairing the master switch with internStrings.
        if (!COMMON_SPEC.isLoaded()) return true;
        return COMMON.enableMemoryDedup.get() && COMMON.enableStringInterning.get();
    }

    /** True only if memory dedup AND reload dedup are enabled (default true if unloaded). */
    public static boolean reloadDedupActive() {
        // Same pattern, pairing the master switch with the lazy_init enabled flag.
        if (!COMMON_SPEC.isLoaded()) return true;
        return COMMON.enableMemoryDedup.get() && COMMON.enableReloadDedup.get();
    }

    /** True if memory dedup may run. */
    public static boolean memoryDedupEnabled() {
        // A public entry point delegating to the private check, so it too answers true until the
        // common spec has been loaded.
        return isMemoryDedupEnabled();
    }
}
