package app.game.engine.core.main.data;

/**
 * What is stored of a game: its progress as JSON.
 */
public class StoredState {
    public final String value;

    public StoredState(String value) {
        this.value = value;
    }
}
