package app.cutscene;

import android.graphics.Canvas;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;
import app.room.CameraMode;
import nl.syvodex.game.studio.sicario.creature.CreatureCore;

/**
 * A scene played by one creature of the battlefield: its placement on entry and what a tap on it
 * does.
 */
public abstract class IdleScene {
    public final GameState gameState;
    /** The creature that plays the scene. */
    public final CreatureCore position;
    public boolean active = true;

    protected IdleScene(CharacterId characterId, GameState gameState) {
        this.gameState = gameState;
        position = gameState.getCreature(characterId);
        position.scene = this;
    }

    public boolean isActive() {
        return active;
    }

    public CameraMode getMode() {
        return CameraMode.standard;
    }

    public boolean isInteractable() {
        return isActive();
    }

    /**
     * @return The battlefield x the camera centres on when the scene is used.
     */
    public int getTargetX() {
        return position.x;
    }

    /**
     * The hero walks up to the creature.
     */
    public void runDialogue() {
        CreatureCore hero = gameState.getCreature(CharacterId.hero);
        hero.playScript(hero.script, "dest x [" + position.x + "]");
    }

    /**
     * @return The script the creature runs on entering the battlefield.
     */
    public abstract String getIdleScript();

    public void draw(Canvas canvas) {
        gameState.getBattlefieldView().renderer.drawCreature(position, canvas);
    }
}
