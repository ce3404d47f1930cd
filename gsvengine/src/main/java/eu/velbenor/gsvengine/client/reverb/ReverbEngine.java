package eu.velbenor.gsvengine.client.reverb;

import eu.velbenor.gsvengine.GSVEngine;
import eu.velbenor.gsvengine.config.GSVConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.lwjgl.openal.AL10;
import org.lwjgl.openal.AL11;
import org.lwjgl.openal.ALC10;
import org.lwjgl.openal.EXTEfx;

/**
 * Owns the lifecycle of the OpenAL-EFX auxiliary effect slot and applies parameters
 * fed by {@link EnvironmentProbe}.
 *
 * <p>Sources are routed to the slot via {@link #attachToSource}. If EFX isn't
 * supported or returns errors, reverb is disabled (with a log message) and audio
 * plays unaffected.
 */
public final class ReverbEngine {

    private static final ReverbEngine INSTANCE = new ReverbEngine();

    public static ReverbEngine get() { return INSTANCE; }

    private ReverbEngine() {}

    /**
     * 0 means no OpenAL object is held, and every use checks for it.
     */
    private int auxSlot = 0;
    private int effect = 0;
    private boolean efxChecked = false;
    private boolean efxAvailable = false;
    private boolean initialized = false;
    /**
     * Set by any OpenAL error and never cleared in this class, including by onSoundReload, so one
     * error keeps reverb off for the rest of the session.
     */
    private boolean disabled = false;

    /**
     * The most recent desired parameter snapshot, written by the probe.
     * Read before being applied to the EFX effect.
     */
    private volatile ReverbParams desired = ReverbParams.DRY;

    /** Last params actually pushed to OpenAL; used to skip redundant updates. */
    private ReverbParams applied = null;

    /**
     * Dirty flag set when new params arrive; cleared when they are applied.
     */
    private final AtomicBoolean dirty = new AtomicBoolean(false);

    /**
     * Optional executor on which OpenAL effect-parameter writes are dispatched.
     * If null, pending params are only applied on the next
     * {@link #attachToSource} call.
     */
    private volatile Executor audioExecutor = null;

    /** Register a dedicated audio-thread executor. Safe to call from any thread. */
    public void setAudioExecutor(Executor executor) {
        this.audioExecutor = executor;
    }

    /**
     * Re-initialize EFX after a sound engine reload. The slot and effect are
     * re-created on next use.
     */
    public void onSoundReload() {
        // Makes the next attachToSource re-check EFX and allocate new objects. dirty is set so the
        // current params are written once those objects exist.
        auxSlot = 0;
        effect = 0;
        efxChecked = false;
        efxAvailable = false;
        initialized = false;
        applied = null;
        dirty.set(true);
    }

    /**
     * Submit a new parameter snapshot. Returns immediately; OpenAL writes happen
     * on the audio executor if one is registered, otherwise on the next
     * {@link #attachToSource} call.
     */
    public void submitParams(ReverbParams params) {
        if (params == null) return;
        // desired is written before dirty is set, so whoever clears dirty and then reads desired
        // sees at least this snapshot.
        this.desired = params;
        dirty.set(true);

        Executor ex = audioExecutor;
        if (ex != null && !disabled) {
            try {
                // Dispatch failures are ignored. Because dirty is still set, the next
                // attachToSource applies the params instead.
                ex.execute(this::applyOnAudioThread);
            } catch (Throwable ignored) {
                // swallowed — the dirty flag stays set for the next apply
            }
        }
    }

    /**
     * Routes the given AL source through the reverb slot, initializing EFX on
     * first use and applying any pending params. No-op if EFX is unavailable.
     */
    public void attachToSource(int source) {
        if (disabled) return;
        if (!GSVConfig.CLIENT.enableReverb.get()) return;

        ensureInit();
        if (!efxAvailable || auxSlot == 0) return;

        // Apply pending params (cheap no-op if not dirty)
        applyOnAudioThread();

        // Route the source to our auxiliary slot on send 0
        AL11.alSource3i(source, EXTEfx.AL_AUXILIARY_SEND_FILTER, auxSlot, 0, 0);
        if (checkError("alSource3i(AUXILIARY_SEND_FILTER)")) return;
    }

    /** Allocates the EFX objects on first use. Idempotent. */
    private void ensureInit() {
        if (initialized || disabled) return;
        // Marked before the checks so a failed check or allocation is not retried for every
        // source; only onSoundReload clears it.
        initialized = true;

        if (!checkEfxAvailable()) {
            GSVEngine.LOGGER.info("[GSVEngine] OpenAL EFX extension not available — dynamic reverb disabled (audio is unaffected).");
            return;
        }

        // Drain any stale errors so we don't attribute them to this allocation
        AL10.alGetError();

        // alGetError returns and clears the pending error. After the drain above, checkError sees
        // only this call's error.
        auxSlot = EXTEfx.alGenAuxiliaryEffectSlots();
        if (checkError("alGenAuxiliaryEffectSlots")) { teardownPartial(); return; }

        effect = EXTEfx.alGenEffects();
        if (checkError("alGenEffects")) { teardownPartial(); return; }

        // EAX reverb if available, otherwise standard reverb
        EXTEfx.alEffecti(effect, EXTEfx.AL_EFFECT_TYPE, EXTEfx.AL_EFFECT_EAXREVERB);
        // Read directly rather than through checkError, so an unsupported EAX type falls back
        // instead of disabling reverb.
        if (AL10.alGetError() != AL10.AL_NO_ERROR) {
            // Fall back to standard
            EXTEfx.alEffecti(effect, EXTEfx.AL_EFFECT_TYPE, EXTEfx.AL_EFFECT_REVERB);
            if (checkError("alEffecti(EFFECT_TYPE=REVERB)")) { teardownPartial(); return; }
            // useEax is decided only here; its initial true is overwritten on every successful
            // init.
            useEax = false;
        } else {
            useEax = true;
        }

        efxAvailable = true;
        // Null forces the next apply to write every parameter, since equals(null) is false.
        applied = null;
        dirty.set(true);
        GSVEngine.LOGGER.info("[GSVEngine] Dynamic reverb active (EFX {} reverb).",
            useEax ? "EAX" : "standard");
    }

    private boolean useEax = true;

    /** Push pending params to OpenAL. */
    private void applyOnAudioThread() {
        if (disabled || !efxAvailable || effect == 0 || auxSlot == 0) return;
        // dirty is cleared before writing, so a snapshot submitted during the write sets it again
        // and is applied on the next call.
        if (!dirty.getAndSet(false)) return;

        ReverbParams requested = desired;

        // Apply user-configured wet multiplier
        float wet = (float) GSVConfig.CLIENT.reverbWetMul.get().doubleValue();
        // reverbWetMul is read only when new params are pending, so changing it alone reaches
        // OpenAL only with the next submitted snapshot.
        ReverbParams scaled = requested.scaledWet(wet);

        // Skip redundant updates
        if (scaled.equals(applied)) return;

        // Drain any leftover errors from prior operations on this device
        AL10.alGetError();

        // Write reverb params. Note: alEffectf expects float (32-bit) values.
        if (useEax) {
            EXTEfx.alEffectf(effect, EXTEfx.AL_EAXREVERB_DECAY_TIME, scaled.decayTime);
            EXTEfx.alEffectf(effect, EXTEfx.AL_EAXREVERB_DENSITY, scaled.density);
            EXTEfx.alEffectf(effect, EXTEfx.AL_EAXREVERB_DIFFUSION, scaled.diffusion);
            EXTEfx.alEffectf(effect, EXTEfx.AL_EAXREVERB_GAIN, scaled.gain);
            EXTEfx.alEffectf(effect, EXTEfx.AL_EAXREVERB_GAINHF, scaled.gainHf);
            EXTEfx.alEffectf(effect, EXTEfx.AL_EAXREVERB_DECAY_HFRATIO, scaled.decayHfRatio);
            EXTEfx.alEffectf(effect, EXTEfx.AL_EAXREVERB_LATE_REVERB_GAIN, scaled.lateGain);
            EXTEfx.alEffectf(effect, EXTEfx.AL_EAXREVERB_REFLECTIONS_GAIN, scaled.reflectionsGain);
        } else {
            EXTEfx.alEffectf(effect, EXTEfx.AL_REVERB_DECAY_TIME, scaled.decayTime);
            EXTEfx.alEffectf(effect, EXTEfx.AL_REVERB_DENSITY, scaled.density);
            EXTEfx.alEffectf(effect, EXTEfx.AL_REVERB_DIFFUSION, scaled.diffusion);
            EXTEfx.alEffectf(effect, EXTEfx.AL_REVERB_GAIN, scaled.gain);
            EXTEfx.alEffectf(effect, EXTEfx.AL_REVERB_GAINHF, scaled.gainHf);
            EXTEfx.alEffectf(effect, EXTEfx.AL_REVERB_DECAY_HFRATIO, scaled.decayHfRatio);
            EXTEfx.alEffectf(effect, EXTEfx.AL_REVERB_LATE_REVERB_GAIN, scaled.lateGain);
            EXTEfx.alEffectf(effect, EXTEfx.AL_REVERB_REFLECTIONS_GAIN, scaled.reflectionsGain);
        }

        // One check covers all eight writes, because OpenAL keeps the first error until it is
        // read.
        if (checkError("alEffectf(reverb params)")) return;

        // (Re)attach effect to aux slot
        EXTEfx.alAuxiliaryEffectSloti(auxSlot, EXTEfx.AL_EFFECTSLOT_EFFECT, effect);
        // The slot is given the effect again after every write, so the new parameter values are
        // applied through the slot.
        if (checkError("alAuxiliaryEffectSloti(SLOT_EFFECT)")) return;

        // Recorded only after both steps succeed.
        applied = scaled;
    }

    private boolean checkEfxAvailable() {
        // The result is cached until onSoundReload, including a false result caused by having no
        // current context.
        if (efxChecked) return efxAvailable;
        efxChecked = true;

        try {
            long context = ALC10.alcGetCurrentContext();
            if (context == 0L) return false;
            long device = ALC10.alcGetContextsDevice(context);
            if (device == 0L) return false;
            efxAvailable = ALC10.alcIsExtensionPresent(device, "ALC_EXT_EFX");
        } catch (Throwable t) {
            GSVEngine.LOGGER.warn("[GSVEngine] EFX availability check failed; reverb disabled.", t);
            efxAvailable = false;
        }
        return efxAvailable;
    }

    private void teardownPartial() {
        try {
            // Deletion errors are ignored. The fields are zeroed regardless, so every later use
            // returns early.
            if (effect != 0) EXTEfx.alDeleteEffects(effect);
            if (auxSlot != 0) EXTEfx.alDeleteAuxiliaryEffectSlots(auxSlot);
        } catch (Throwable ignored) { /* best effort */ }
        effect = 0;
        auxSlot = 0;
        efxAvailable = false;
    }

    private boolean checkError(String where) {
        // Reading the error also clears it.
        int err = AL10.alGetError();
        if (err != AL10.AL_NO_ERROR) {
            GSVEngine.LOGGER.error("[GSVEngine] OpenAL EFX error at {} (0x{}). Disabling reverb for this session.",
                where, Integer.toHexString(err));
            // Any OpenAL error turns reverb off for the session and frees the EFX objects.
            disabled = true;
            teardownPartial();
            return true;
        }
        return false;
    }
}
