/*
 * Stages the cutscene in which the hero shoots Botu when the beretta is used on him, then holds
 * Botu's pose. runDialogue gives separate scripts to the gunfire, Clara, Botu and hero creatures.
 * The hero's script ends by setting ch1_botu_shot, which getMode and getIdleScript read to turn
 * the camera off and keep the post-shot pose.
 */
package app.cutscene;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;
import app.inventory.ItemType;
import app.room.CameraMode;
import app.story.StoryFlag;
import nl.syvodex.game.studio.sicario.creature.CreatureCore;

public class BotuShotScene extends DialogueScene {
    /**
     * Either an empty string or a fragment that starts with a comma, so it can be appended
     * directly after another script command.
     */
    public final String backgroundScript;

    public BotuShotScene(GameState gameState) {
        super(CharacterId.botu, gameState);

        // The scene takes part only once the second market job has started, and this flag is read
        // once, at construction.
        active = gameState.hasFlag(StoryFlag.ch1_market_2nd_job_started);
        position.depth = -999;

        // Chosen once here from the showSplats option and reused by both the shot script and the
        // idle script.
        backgroundScript = gameState.getInventoryView().options.showSplats ? ", mergebackground [clara_botu_splat1][427, 294][false]" : "";
    }

    @Override
    public CameraMode getMode() {
        return gameState.hasFlag(StoryFlag.ch1_botu_shot) ? CameraMode.none : super.getMode();
    }

    @Override
    public boolean isInteractable() {
        return false;
    }

    @Override
    public void runDialogue() {
        String script;
        // Any use item gets a short hero line, only the beretta starts the shooting sequence, and
        // any other item does nothing.
        if (gameState.getInventoryView().inventory.item.isUse()) {
            CreatureCore hero = gameState.getCreature(CharacterId.hero);
            script = "dir [right], text [clara_use_botu_hero_1]";
            hero.playScript(hero.script, script);
        } else if (gameState.getInventoryView().inventory.item.getInventoryItemType() == ItemType.beretta) {
            CreatureCore gunfire1 = gameState.getCreature(CharacterId.general_gunfire1);
            script = "wait, dir [right], creature [self][checkable][false], alive [self], xy [273, 272], show, " +
                    "magic [gunfire_smoke][magic_gunsmoke1], animate idle [1 2], hide";
            gunfire1.playScript(gunfire1.script, script);

            CreatureCore clara = gameState.getCreature(CharacterId.clara);
            script = "move idle [clara_hide1], wait, animate clara_hide2 [2 2 3 3], move idle [clara_hide2]";
            clara.playScript(clara.script, script);

            CreatureCore botu = gameState.getCreature(CharacterId.botu);
            script = "move idle [botu_hit2], wait, animate botu_hit3 [2 2 3 3], move idle [botu_hit3], text [clara_waist_botu_botu_1], proceed [hero], wait" +
                    backgroundScript + ", animate botu_hit1 [3 3 3 4 4 5 5 6], move idle [botu_hit4] proceed [hero]";
            botu.playScript(botu.script, script);

            CreatureCore hero = gameState.getCreature(CharacterId.hero);
            // Only the hero's script sets ch1_botu_shot, and it does so at its very end, so
            // getMode and getIdleScript switch over only after the whole sequence has run.
            script = "dir [right], animate shoot1 [1 1 2 2 3 3 4 4 5 5 5 5 5 5 5], move idle [shoot1], proceed [" + CharacterId.botu + "], " +
                    "wait, text [clara_waist_botu_hero_2], proceed [" + CharacterId.clara + "], pause [4], sound [gun_silencer], animate shoot1 [5 6], " +
                    "proceed [" + CharacterId.general_gunfire1 + "], proceed [" + CharacterId.botu + "], wait, pause [5], animate shoot2 [5 4 4 3 3 2 2 2 1 1 1], " +
                    "unmove idle, done [" + StoryFlag.ch1_botu_shot + "]";
            hero.playScript(hero.script, script);
        }
    }

    @Override
    public String getIdleScript() {
        // After the shot, Botu stays in the botu_hit4 pose and the splat fragment is added again
        // when it is enabled.
        if (gameState.hasFlag(StoryFlag.ch1_botu_shot)) {
            return "xy [318, 203], move idle [botu_hit4]" + backgroundScript;
        } else {
            return "xy [318, 203]";
        }
    }
}
