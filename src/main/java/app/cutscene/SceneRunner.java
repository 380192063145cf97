package app.cutscene;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;
import app.game.engine.core.main.world.World;
import app.room.CameraMode;

/**
 * Makes the scenes of the battlefield's creatures and starts their dialogues.
 */
public class SceneRunner {
    /**
     * @return The scene the creature plays, or null when it has none.
     */
    public static IdleScene create(CharacterId characterId, GameState gameState) {
        switch (characterId) {
            case luiz:
                return new Chapter1LuizScript(gameState);
            case botu:
                return new BotuShotScene(gameState);
            case general_gunfire1:
                return new GunfireScene(gameState);
            case ruan:
                return new LuizRuanScene(gameState);
            case stairs_drag_bag1:
                return new StairsBagDragScene(gameState);
            default:
                return null;
        }
    }

    /**
     * Starts the scene's dialogue as a tap on its creature does; nothing happens while another
     * dialogue runs or when the scene's mode is none.
     */
    public static void start(IdleScene scene) {
        GameState gameState = scene.gameState;
        World world = gameState.world;
        if (world.isBusy() || scene.getMode() == CameraMode.none) {
            return;
        }
        world.cameraTo(scene.getTargetX());
        gameState.getBattlefieldView().currentScript = gameState.getCreature(CharacterId.hero).script;
        scene.runDialogue();
        gameState.getInventoryView().inventory.afterUse();
    }
}
