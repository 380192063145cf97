package game.sicario.engine.core.logic.battlefield;

import android.graphics.Point;

import java.util.LinkedHashMap;
import java.util.Map;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;
import app.game.engine.core.main.render.BattlefieldRenderer;
import nl.syvodex.game.studio.sicario.creature.Script;

/**
 * The battlefield being played: its creatures, the images merged into its background and its
 * renderer.
 */
public class BattlefieldView {
    public final Battlefield name;
    public final CreatureRegistry creatures;
    public final BattlefieldRenderer renderer;
    /** The images drawn onto the background, by name, at their base positions. */
    public final Map<String, Point> merged = new LinkedHashMap<>();
    /** The script whose creature the camera follows. */
    public Script currentScript;

    public BattlefieldView(Battlefield name, GameState gameState) {
        this.name = name;
        creatures = new CreatureRegistry(name, gameState);
        renderer = new BattlefieldRenderer(gameState, this);
        currentScript = creatures.findCreature(CharacterId.hero).script;
    }
}
