package game.sicario.engine.core.logic.battlefield;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;
import game.sicario.engine.core.logic.creature.alley.DashBottle;
import nl.syvodex.game.studio.sicario.creature.CreatureCore;

/**
 * The creatures that stand on a battlefield.
 */
public class CreatureRegistry {
    public final List<CreatureCore> creatures = new ArrayList<>();

    public CreatureRegistry(Battlefield battlefield, GameState gameState) {
        for (CharacterId id : battlefield.creatures) {
            creatures.add(id == CharacterId.alley_dash_bottle ? new DashBottle(id, gameState) : new CreatureCore(id, gameState));
        }
    }

    /**
     * @return The creature with that id, or null when it is not on the battlefield.
     */
    public CreatureCore findCreature(CharacterId id) {
        for (CreatureCore creature : creatures) {
            if (creature.id == id) {
                return creature;
            }
        }
        return null;
    }

    /**
     * @return The creatures from the back to the front.
     */
    public List<CreatureCore> byDepth() {
        List<CreatureCore> sorted = new ArrayList<>(creatures);
        sorted.sort(Comparator.comparingInt(creature -> creature.depth));
        return sorted;
    }

    /**
     * @return The front creature with a scene that can be tapped at that battlefield point, or null.
     */
    public CreatureCore creatureAt(int x, int y) {
        List<CreatureCore> sorted = byDepth();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            CreatureCore creature = sorted.get(i);
            if (creature.scene != null && creature.alive && creature.visible && creature.checkable
                    && x >= creature.x && x < creature.x + creature.width && y >= creature.y && y < creature.y + CreatureCore.HEIGHT) {
                return creature;
            }
        }
        return null;
    }
}
