/*
 * Runs the alley scene with Ruan and his ball. The stage is chosen by story flags: intro, ball
 * trick, and after Luiz is shot. draw watches Ruan's ball animation while the player is near and
 * starts the scene when the ball reaches its front frame. runDialogue picks the creature scripts
 * for the current stage. Flags set by those scripts, such as ch1_luiz_intro_done and
 * ch1_ruan_looks_at_trick, choose the branch next time. getIdleScript places Ruan to match.
 */
package app.cutscene;

import android.graphics.Canvas;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;
import app.room.CameraMode;
import app.game.engine.core.main.sprite.StaticImageType;
import app.story.QuestFlag;
import app.story.StoryFlag;
import common.util.IntArrays;
import nl.syvodex.game.studio.sicario.creature.CreatureCore;

public class LuizRuanScene extends DialogueScene {
    public LuizRuanScene(GameState gameState) {
        super(CharacterId.ruan, gameState);

        // Active before the candy is found, and again once Luiz has been shot.
        active = !gameState.hasFlag(StoryFlag.ch1_firstjob_candy_found) || gameState.hasFlag(StoryFlag.ch1_alley_luiz_got_shot);

        ballTrickSeen = false;
    }

    /**
     * Set just before SceneRunner.start is called from draw, and cleared on every draw that does
     * not hit the front frame.
     */
    public boolean ballTrickSeen;

    @Override
    public CameraMode getMode() {
        return gameState.hasQuest(QuestFlag.ch1_luiz_play_ball) ? CameraMode.none : super.getMode();
    }

    @Override
    public int getTargetX() {
        // After Luiz is shot the target is the sum of three screen offsets; before that it is the
        // scene width minus the margin, so a width of 200 with marginX 20 gives 180.
        if (gameState.hasFlag(StoryFlag.ch1_alley_luiz_got_shot)) {
            return gameState.getScreenPositions().baseX + gameState.getScreenPositions().offsetX + gameState.getScreenPositions().extraX;
        } else {
            return position.width - gameState.getScreenPositions().marginX;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Nothing is checked while the scene is inactive or the player is away.
        if (!active || !isPlayerNear()) {
            return;
        }

        if (!ballTrickSeen) {
            StaticImageType item = StaticImageType.ruan_ball4;
            int[] frontFrame = {3};
            // Ruan starts the trick once the ball animation reaches its front frame
            boolean front = isFlipped() ? (getItemName().equals(item.name()) && IntArrays.contains((isAnimating() ? position.animation.frame : -1) + 1, frontFrame)) : (position.target != null && (getItemName().equals(item.name()) && IntArrays.contains(position.toLocalX(sceneX), frontFrame)));
            if (front) {
                ballTrickSeen = true;
                SceneRunner.start(this);
                return;
            }
        }

        ballTrickSeen = false;
    }

    @Override
    public void runDialogue() {
        String script;
        // Only a use item triggers dialogue; any other item leaves the scene silent.
        if (gameState.getInventoryView().inventory.item.isUse()) {
            if (!gameState.hasFlag(StoryFlag.ch1_alley_luiz_got_shot)) {
                // The first talk plays the full intro with Luiz, Ana, Ruan and the hero, and the
                // hero's script sets ch1_luiz_intro_done partway through.
                if (!gameState.hasFlag(StoryFlag.ch1_luiz_intro_done)) {
                    CreatureCore luiz = gameState.getCreature(CharacterId.luiz_basket);
                    script = "wait, xy [916, 436], wait, xy [240, 436]";
                    luiz.playScript(luiz.script, script);

                    CreatureCore ana = gameState.getCreature(CharacterId.ana);
                    script = "wait, dest x [950], animate [kneel1], alive [" + CharacterId.luiz_basket + "], proceed [" +
                            CharacterId.luiz_basket + "], animate kneel2 [3 2 2 1 1], move idle [idle2], " +
                            "text [luiz_ruan_intro_ana_4], text [luiz_ruan_intro_ana_5], " +
                            "animate kneel2 [1 1 2 2 3 3], kill [" + CharacterId.luiz_basket + "], animate kneel1 [3 3 2 2 1 1], " +
                            "unmove idle, done [" + StoryFlag.ch1_ana_at_pomp + "], creature [self][checkable][false], dest xy [240, 102], " +
                            "animate [kneel1], alive [" + CharacterId.luiz_basket + "], proceed [" + CharacterId.luiz_basket + "], animate kneel2 [3 2 2 1 1], " +
                            "move idle [idle2], dir [right], xy [251, 83], state [" + QuestFlag.ch1_luiz_water_pomp_in_use + "], move idle [ana_pomp1]";
                    ana.playScript(ana.script, script);

                    CreatureCore ruan = gameState.getCreature(CharacterId.ruan);
                    script = "wait, animate [ball2], alive [" + CharacterId.luiz_ball + "], animate [ball3], move idle [ruan_up1], " +
                            "text [luiz_ruan_intro_ruan_2], animate papa [1 1 2 2], move idle [papa], " +
                            "text [luiz_ruan_intro_ruan_3], move idle [ruan_up1], proceed [hero], " +
                            "animate ball3 [1 1 2 2 3 3 3], kill [" + CharacterId.luiz_ball + "], animate ball2 [3 3 2 2 1 1], move idle [ruan_ball4]";
                    ruan.playScript(ruan.script, script);

                    CreatureCore hero = gameState.getCreature(CharacterId.hero);
                    script = "dest x [580], dir [right], animate lookdown1 [1 1 2 2], move idle [lookdown1], " +
                            "text [luiz_ruan_intro_hero_1], proceed [" + CharacterId.ruan + "], wait, done [" + StoryFlag.ch1_luiz_intro_done + "], " +
                            "alive [" + CharacterId.ana + "], animate lookdown1 [2 2 1 1], unmove idle, proceed [" + CharacterId.ana + "], animate lookdown2, " +
                            "move idle [breno_lookdown3]";
                    hero.playScript(hero.script, script);
                } else if (gameState.hasFlag(StoryFlag.ch1_ball_trick_done)) {
                    CreatureCore hero = gameState.getCreature(CharacterId.hero);
                    script = "dir [" + CharacterId.ruan + "], animate [breno_lookdown2], move idle [breno_lookdown3], text [luiz_ruan_leave_him_alone_1], " +
                            "animate lookdown2 [5 4 3 2 1], unmove idle";
                    hero.playScript(hero.script, script);
                } else if (!gameState.hasFlag(StoryFlag.ch1_ruan_looks_at_trick)) {
                    // While the play-ball quest is active this stage does nothing. Otherwise the
                    // hero's script sets ch1_ruan_looks_at_trick, so the next talk falls to the
                    // trick-again line.
                    if (gameState.hasQuest(QuestFlag.ch1_luiz_play_ball)) {
                        return;
                    }

                    CreatureCore ruan = gameState.getCreature(CharacterId.ruan);
                    script = "wait, animate [ball2], alive [" + CharacterId.luiz_ball + "], animate [ball3], move idle [ruan_up1], " +
                            "text [luiz_ruan_ball_trick_ruan_2], dest x backwards [1100], proceed [hero]";
                    ruan.playScript(ruan.script, script);

                    CreatureCore hero = gameState.getCreature(CharacterId.hero);
                    script = "dest x [580], dir [right], animate lookdown1 [1 1 2 2], move idle [lookdown1], " +
                            "text [luiz_ruan_ball_trick_hero_1], proceed [" + CharacterId.ruan + "], done [" + StoryFlag.ch1_ruan_looks_at_trick + "], " +
                            "wait";
                    hero.playScript(hero.script, script);
                } else {
                    CreatureCore hero = gameState.getCreature(CharacterId.hero);
                    script = "dest x [580], dir [right], animate lookdown1 [1 1 2 2], move idle [lookdown1], " +
                            "text [luiz_ruan_ball_trick_again_1]";
                    hero.playScript(hero.script, script);
                }
            } else {
                // Once Luiz has been shot, every use gives only the hero's goodbye line.
                CreatureCore hero = gameState.getCreature(CharacterId.hero);
                script = "dest x [1658], dir [right], text [luiz_bye_ruan_hero_1]";
                hero.playScript(hero.script, script);
            }
        }
    }

    @Override
    public String getIdleScript() {
        if (gameState.hasFlag(StoryFlag.ch1_alley_luiz_got_shot)) {
            return "xy [1980, 397], dir [left], move idle [ruan_sit1]";
        } else if (gameState.hasFlag(StoryFlag.ch1_ball_trick_done)) {
            return "xy [160, 323], dir [left], move idle [ruan_ball4]";
        } else {
            // Before the trick is done, Ruan's idle script clears ch1_ruan_looks_at_trick with
            // undone.
            return "undone [" + StoryFlag.ch1_ruan_looks_at_trick + "], xy [930, 323], move idle [ruan_ball4]";
        }
    }
}
