package app.game.engine.core.main.media;

import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

import app.game.engine.core.main.GameState;

/**
 * Plays the sounds of res/raw by name.
 */
public class SoundManager {
    public final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(4).build();
    private final GameState game;
    private final Map<String, Integer> samples = new HashMap<>();
    /** The loop count of each sample, by its id. */
    private final Map<Integer, Integer> loops = new HashMap<>();

    public SoundManager(GameState game) {
        this.game = game;
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> pool.play(sampleId, 1f, 1f, 1, loops.get(sampleId), 1f));
    }

    /**
     * Plays the sound, once or in a loop; a sound not yet loaded plays when it is.
     */
    public void play(String name, boolean loop) {
        Integer sampleId = samples.get(name);
        if (sampleId == null) {
            int resId = game.getResources().getIdentifier(name, "raw", game.getContext().getPackageName());
            sampleId = soundPool.load(game.getContext(), resId, 1);
            samples.put(name, sampleId);
            loops.put(sampleId, loop ? -1 : 0);
        } else {
            soundPool.play(sampleId, 1f, 1f, 1, loop ? -1 : 0, 1f);
        }
    }
}
