package app.cutscene;

import android.graphics.Canvas;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;

/**
 * A scene whose creature talks with the hero.
 */
public abstract class DialogueScene extends IdleScene {
    /** How close the hero must stand to be near. */
    public static final int NEAR = 400;
    /** The creature's battlefield x when it was last drawn. */
    public int sceneX;

    protected DialogueScene(CharacterId characterId, GameState gameState) {
        super(characterId, gameState);
    }

    @Override
    public void draw(Canvas canvas) {
        sceneX = position.x;
        super.draw(canvas);
    }

    public boolean isPlayerNear() {
        return Math.abs(gameState.getCreature(CharacterId.hero).x - position.x) < NEAR;
    }

    public boolean isFlipped() {
        return position.facingLeft;
    }

    /**
     * @return The name of the sheet the creature shows.
     */
    public String getItemName() {
        return position.getSprite().type.name();
    }

    public boolean isAnimating() {
        return position.animation != null;
    }
}
