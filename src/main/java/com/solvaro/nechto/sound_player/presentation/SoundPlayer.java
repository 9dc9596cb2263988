/*
 * Plays short game sound effects through a SoundPool that exists only after init has run with the
 * sounds setting switched on. init builds the pool and loads six raw samples, storing each
 * returned sample id in an EnumMap keyed by Sound. playSound looks up that id and plays it once at
 * full volume. Before init, with sounds off, or after release, playSound does nothing. release
 * clears the map and frees the pool, so init must run again before anything plays.
 */
package com.solvaro.nechto.sound_player.presentation;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import androidx.annotation.Nullable;

import com.solvaro.nechto.R;
import com.solvaro.nechto.settings.data.SettingsLocalDataSource;
import com.solvaro.nechto.sound_player.domain.Sound;

import java.util.EnumMap;

public class SoundPlayer {

    /**
     * Maps each Sound to the sample id that SoundPool.load returned; stays empty until init runs
     * with sounds switched on, and is emptied by release.
     */
    private final EnumMap<Sound, Integer> sounds = new EnumMap<>(Sound.class);
    private final SettingsLocalDataSource settingsLocalDataSource;

    /**
     * Null means sounds are disabled or already released; playSound and release check it before
     * touching the pool.
     */
    @Nullable
    private SoundPool soundPool;

    public SoundPlayer(SettingsLocalDataSource settingsLocalDataSource) {
        this.settingsLocalDataSource = settingsLocalDataSource;
    }

    public void init(Context context) {
        boolean isEnabled = settingsLocalDataSource.getIsSoundsSwitchedOn();
        // The setting is read only here, so switching sounds on later has no effect until init is
        // called again.
        if (!isEnabled) return;

        // At most two effects can sound at the same time.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes
                        .Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .build();

        // load returns the id at once while decoding continues in the background, so a play call
        // made right after init may produce no sound.
        sounds.put(Sound.FLAMETHROWER, soundPool.load(context, R.raw.sound_flamethrower_shot, 1));
        sounds.put(Sound.SYRINNGE, soundPool.load(context, R.raw.sound_syringe, 1));
        sounds.put(Sound.FEAR, soundPool.load(context, R.raw.sound_fear, 1));
        sounds.put(Sound.GLASS_ON_TABLE, soundPool.load(context, R.raw.sound_glass_on_table, 1));
        sounds.put(Sound.HAMMER_ON_A_NAIL, soundPool.load(context, R.raw.sound_hammer_on_a_nail, 1));
        sounds.put(Sound.AXE, soundPool.load(context, R.raw.sound_axe, 1));
    }

    public void playSound(Sound sound) {
        if (soundPool == null) return;

        // Null when no sample was loaded for this Sound, in which case nothing is played.
        Integer soundId = sounds.get(sound);
        if (soundId != null) {
            // Left and right volume 1 (full), priority 0, loop 0 (play once), rate 1 (normal
            // speed).
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Can run more than once: after the first call, the null check leaves only the map clear to
     * repeat.
     */
    public void release() {
        sounds.clear();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
