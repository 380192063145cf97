/*
 * Maps DialogueScene's hooks onto another set of names: subclasses supply playDialogue and
 * getPlacementScript and may override chooseAction, and the inherited getMode, runDialogue and
 * getIdleScript forward to them. Activity comes from its own isActive field, not the inherited
 * active flag.
 */
package app.cutscene;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;
import app.room.CameraMode;

/**
 * A dialogue scene under other names: chooseAction, playDialogue and getPlacementScript are its
 * getMode, runDialogue and getIdleScript, and isActive its activity.
 */
public abstract class SceneScript extends DialogueScene {
    /**
     * Starts false, unlike the inherited active field, so the scene reports itself inactive, and
     * therefore not interactable, until something sets it.
     */
    public boolean isActive;
    public final GameState state;

    protected SceneScript(CharacterId characterId, GameState gameState) {
        super(characterId, gameState);
        state = gameState;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public CameraMode getMode() {
        return chooseAction();
    }

    /**
     * Returns the standard camera mode unless overridden; returning none makes SceneRunner.start
     * ignore a tap on the creature.
     */
    public CameraMode chooseAction() {
        return super.getMode();
    }

    @Override
    public void runDialogue() {
        playDialogue();
    }

    public abstract void playDialogue();

    @Override
    public String getIdleScript() {
        return getPlacementScript();
    }

    public abstract String getPlacementScript();

    public boolean isWaiting() {
        return position.isWaiting();
    }
}
