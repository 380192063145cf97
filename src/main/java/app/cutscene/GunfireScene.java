/*
 * Provides a hidden creature that puffs gunsmoke in the alley; the scene is never active, draws at
 * depth 999 and keeps the camera off.
 */
package app.cutscene;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;
import game.sicario.engine.core.logic.battlefield.Battlefield;
import app.room.CameraMode;
import app.story.StoryFlag;

public class GunfireScene extends IdleScene {
    public GunfireScene(GameState gameState) {
        super(CharacterId.general_gunfire1, gameState);

        active = false;
        position.depth = 999;
    }

    @Override
    public CameraMode getMode() {
        return CameraMode.none;
    }

    @Override
    public String getIdleScript() {
        // The smoke script is used only when the alley has been visited and its intro is not yet
        // done; otherwise the creature is parked at 0, 0.
        if (!gameState.isMapVisited(Battlefield.battlefield7_alley) || gameState.hasFlag(StoryFlag.ch1_alley_intro_done)) {
            return "xy [0, 0], dir [right]";
        } else {
            return "wait, dir [right], creature [self][checkable][false], xy [553, 321], alive [self], show, " +
                    "magic [gunfire_smoke][magic_gunsmoke1], animate idle [1 2], hide";
        }
    }
}
