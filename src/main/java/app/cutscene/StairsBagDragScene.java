/*
 * Configures the drag scene for the first stairs bag: it starts at x 225 on the stairs map row,
 * ends at 225, 436, is tracked by ch1_stairs_bag1_dragged and idles at 1973, 461.
 */
package app.cutscene;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;
import app.room.MapLocation;
import app.story.StoryFlag;

public class StairsBagDragScene extends DragScene {
    public StairsBagDragScene(GameState gameState) {
        super(CharacterId.stairs_drag_bag1, gameState);
    }

    @Override
    public String getStartScript() {
        return "225, " + MapLocation.battlefield9_stairs.y;
    }

    @Override
    public StoryFlag getFlag() {
        return StoryFlag.ch1_stairs_bag1_dragged;
    }

    @Override
    public String getEndPosition() {
        return "225, 436";
    }

    @Override
    public String getIdleScript() {
        return getPosition(1973, 461);
    }
}
