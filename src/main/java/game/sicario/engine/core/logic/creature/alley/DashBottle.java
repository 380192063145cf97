package game.sicario.engine.core.logic.creature.alley;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;
import app.story.StoryFlag;
import nl.syvodex.game.studio.sicario.creature.CreatureCore;

/**
 * The bottle Luiz throws in the alley training for the hero to shoot.
 */
public class DashBottle extends CreatureCore {
    /** Below this speed the hero hits the bottle. */
    public static final double HIT_SPEED = 0.05;
    /** The bottles hit that end the training. */
    public static final int BOTTLES = 3;

    public int throwCount;
    /** The part of a base width the bottle flies per tick. */
    public double dashSpeed = 0.1;
    /** The bottles hit so far. */
    public int bottleCount;
    public int destX = 760;
    public int destY = 40;

    public DashBottle(CharacterId id, GameState gameState) {
        super(id, gameState);
    }

    /**
     * The throw: the bottle leaves Luiz's hand at its dash speed; a slow one is hit, and the last
     * bottle hit ends the training.
     */
    @Override
    protected void callDefault() {
        CreatureCore luiz = gameState.getCreature(CharacterId.luiz);
        x = luiz.x;
        y = luiz.y;
        speed = Math.max(1, (int) (dashSpeed * 800));
        if (dashSpeed < HIT_SPEED && ++bottleCount == BOTTLES) {
            gameState.getGameProgress().flags.add(StoryFlag.ch1_alley_training_done);
        }
    }
}
