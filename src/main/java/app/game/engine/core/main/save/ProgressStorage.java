package app.game.engine.core.main.save;

import com.google.gson.Gson;

import app.game.engine.core.main.GameState;
import app.game.engine.core.main.data.StoredState;
import app.story.StoryFlag;

/**
 * Saves and restores the game progress.
 */
public class ProgressStorage {
    /**
     * Stores the progress under "json" in the data preferences.
     */
    public static void save(GameState game) {
        Gson gson = new Gson();
        String value = gson.toJson(game.getGameProgress());
        game.getActivity().dataPrefs.edit().putString("json", gson.toJson(new StoredState(value))).apply();
    }

    /**
     * Loads the progress, a new game when value is null, and enters its battlefield.
     * @return The progress loaded, as JSON.
     */
    public static String restore(String value, GameState game) {
        Gson gson = new Gson();
        GameProgress progress = value == null ? new GameProgress() : gson.fromJson(value, GameProgress.class);
        if (value == null) {
            progress.flags.add(StoryFlag.ch1_access_luiz);
        }
        game.progress = progress;
        game.enter(progress.battlefield);
        return gson.toJson(progress);
    }
}
