package app.cutscene;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;
import app.room.CameraMode;
import app.story.StoryFlag;

/**
 * A thing the hero drags once from its start to its end position; the flag then keeps it there.
 */
public abstract class DragScene extends DialogueScene {
    protected DragScene(CharacterId characterId, GameState gameState) {
        super(characterId, gameState);
    }

    /**
     * @return "x, y" where the drag starts.
     */
    public abstract String getStartScript();

    public abstract StoryFlag getFlag();

    /**
     * @return "x, y" where the drag ends.
     */
    public abstract String getEndPosition();

    /**
     * @return The placement at x, y, or at the end position once dragged.
     */
    public String getPosition(int x, int y) {
        return "xy [" + (gameState.hasFlag(getFlag()) ? getEndPosition() : x + ", " + y) + "]";
    }

    @Override
    public CameraMode getMode() {
        return gameState.hasFlag(getFlag()) ? CameraMode.none : super.getMode();
    }

    @Override
    public void runDialogue() {
        position.playScript(position.script, "xy [" + getStartScript() + "], dest xy [" + getEndPosition() + "], done ["
                + getFlag() + "]");
    }
}
