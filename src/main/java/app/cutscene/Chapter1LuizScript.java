/*
 * Decides whether the luiz creature takes part in the current scene, what it does when the hero
 * interacts with it, and where and how it appears when a scene loads. All three depend only on the
 * current battlefield, story flags and inventory read from the shared GameState. Each interaction
 * builds two or three command strings and hands them to playScript on separate creatures. Within a
 * pair, the wait steps in one creature's script line up with proceed steps naming it in the other.
 * Many scripts set flags with done or load a scene, and those flags drive the constructor,
 * chooseAction and getPlacementScript on the next pass.
 */
package app.cutscene;

import app.game.engine.core.main.GameState;
import game.sicario.engine.core.logic.battlefield.Battlefield;
import app.room.CameraMode;
import app.character.CharacterId;
import app.inventory.ItemType;
import nl.syvodex.game.studio.sicario.creature.CreatureCore;

import static app.story.StoryFlag.*;

/**
 * Binds the luiz character to a set of chapter-one scenes; the inherited state and isActive fields
 * carry the game state and the activity decision into the other methods.
 */
public class Chapter1LuizScript extends SceneScript {
    /**
     * Computes isActive once, at construction, from the battlefield and flags at that moment, so a
     * later flag change only takes effect when a new instance is built. Battlefields outside the
     * five listed here leave the script inactive.
     */
    public Chapter1LuizScript(GameState gameState) {
        super(CharacterId.luiz, gameState);
        if (gameState.isOnBattlefield(Battlefield.battlefield4_luiz)) {
            // Any scene here is off once ch1_alley_luiz_got_shot is set. Otherwise it is on after
            // the phone, after training, or between the ball trick and the first-job talk. For
            // example, with the ball trick done and ch1_luiz_about_firstjob set but neither of the
            // first two flags set, it is off.
            isActive = !gameState.hasFlag(ch1_alley_luiz_got_shot) && (
                    gameState.hasFlag(ch1_clara_ula_got_phone)
                            || gameState.hasFlag(ch1_alley_training_done)
                            || (gameState.hasFlag(ch1_ball_trick_done) && !gameState.hasFlag(ch1_luiz_about_firstjob))
            );
        } else if (gameState.isOnBattlefield(Battlefield.battlefield5_market)) {
            // Turns on through the ch1_market_2nd_job_started flag, which the ready-to-go branch
            // of playDialogue sets before loading the scene.
            isActive = gameState.hasFlag(ch1_market_2nd_job_started);
        } else if (gameState.isOnBattlefield(Battlefield.battlefield7_alley)) {
            // Off only when training is done, ch1_botu_shot is not set and ch1_alley_luiz_got_shot
            // is not set. Before training, and after the botu shooting, the alley scene stays
            // active.
            isActive = gameState.hasFlag(ch1_alley_luiz_got_shot) || !gameState.hasFlag(ch1_alley_training_done) || gameState.hasFlag(ch1_botu_shot);
        } else if (gameState.isOnBattlefield(Battlefield.battlefield8_firstjob)) {
            // Off only when all three hold: the first job is done, the candy was found, and the
            // hero no longer holds candy, which the candy hand-over in playDialogue removes. Every
            // other combination keeps it on.
            isActive = !(gameState.hasFlag(ch1_firstjob_done) && gameState.hasFlag(ch1_firstjob_candy_found) && !gameState.hasItem(ItemType.candy));
        } else if (gameState.isOnBattlefield(Battlefield.battlefield10_bar)) {
            // Off only when the first job was told, is not yet done, and ch1_access_firstjob is
            // already granted. In every other combination it is on, including before the job is
            // told.
            isActive = !gameState.hasFlag(ch1_firstjob_told) || gameState.hasFlag(ch1_firstjob_done) || (gameState.hasFlag(ch1_firstjob_told) && !gameState.hasFlag(ch1_firstjob_done) && !gameState.hasFlag(ch1_access_firstjob));
        } else {
            isActive = false;
        }
    }

    /**
     * Returns CameraMode.none in the cases below and otherwise defers to the superclass choice.
     * The alley branch returns before the isWaiting check, so waiting is never consulted on that
     * battlefield.
     */
    @Override
    public
    CameraMode chooseAction() {
        // Until the bar intro flag is set, the bar yields none whatever the other flags say.
        if (state.isOnBattlefield(Battlefield.battlefield10_bar) && !state.hasFlag(ch1_bar_intro_done)) {
            return CameraMode.none;
        } else if (state.isOnBattlefield(Battlefield.battlefield7_alley)) {
            // After botu is shot and before luiz is shot, the normal choice applies, ahead of
            // every training rule below.
            if (state.hasFlag(ch1_botu_shot) && !state.hasFlag(ch1_alley_luiz_got_shot)) {
                return super.chooseAction();
            }
            // During training that may start, holding the beretta selected yields none. The order
            // matters: this check must come before the general not-done case on the next test,
            // which would otherwise catch it.
            if (!state.hasFlag(ch1_alley_training_done) && state.hasFlag(ch1_alley_training_can_start) && state.getInventoryView().inventory.item.getInventoryItemType() == ItemType.beretta) {
                return CameraMode.none;
            }
            if (!state.hasFlag(ch1_alley_training_done)) {
                return super.chooseAction();
            }
            // After training, the normal choice applies only while bottle3 or the beretta is the
            // selected item; anything else gives none.
            if (state.getInventoryView().inventory.item.getInventoryItemType() == ItemType.bottle3 || state.getInventoryView().inventory.item.getInventoryItemType() == ItemType.beretta) {
                return super.chooseAction();
            }
            return CameraMode.none;
        }
        if (isWaiting()) {
            return CameraMode.none;
        }
        return super.chooseAction();
    }

    /**
     * The selected item picks the path. When it reports isUse(), the battlefield and flags choose
     * a scene; otherwise the item's type chooses one of four hand-over scenes, with no battlefield
     * check. Each branch tests flags in order and plays the first that matches, so reordering
     * branches changes which scene wins.
     */
    @Override
    public
    void playDialogue() {
        // Only the bar reward branch assigns this; it holds the optional tail appended to the hero
        // script.
        String
                script;
        if (state.getInventoryView().inventory.item.isUse()) {
            if (state.isOnBattlefield(Battlefield.battlefield4_luiz)) {
                // The four phone branches form a chain: each one sets or checks the flag the next
                // one needs. This first one sets ch1_luiz_told_botu_location at the end of the
                // hero script.
                if (state.hasFlag(ch1_clara_ula_got_phone) && !state.hasFlag(ch1_luiz_told_botu_location)) {
                    CharacterId luiz = CharacterId.luiz;
                    CreatureCore creature = state.getCreature(luiz);
                    // This script has two wait steps, matched by the two proceed steps naming luiz
                    // in the hero script below. Adding a step to one side means keeping those
                    // counts aligned.
                    creature.playScript(creature.script, "wait, dir [left], text [luiz_we_know_where_botu_is_luiz_1], proceed [hero], wait, text [luiz_we_know_where_botu_is_luiz_4], proceed [hero]");
                    creature = state.getCreature(CharacterId.hero);
                    creature.playScript(creature.script, "dest x [1767], dir [right], proceed [" + luiz + "], wait, text [luiz_we_know_where_botu_is_hero_2], text [luiz_we_know_where_botu_is_hero_3], proceed [" + luiz + "], wait, done [" + ch1_luiz_told_botu_location + "]");
                } else if (state.hasFlag(ch1_clara_ula_got_phone) && state.hasFlag(ch1_luiz_told_botu_location) && !state.hasFlag(ch1_ana_has_water_bowl)) {
                    CharacterId luiz = CharacterId.luiz;
                    CreatureCore creature = state.getCreature(luiz);
                    creature.playScript(creature.script, "wait, dir [left], text [luiz_not_ready_ana_need_bowl_luiz_1], proceed [hero]");
                    creature = state.getCreature(CharacterId.hero);
                    creature.playScript(creature.script, "dest x [1767], dir [right], proceed [" + luiz + "], wait, text [luiz_not_ready_ana_need_bowl_hero_2], text [luiz_not_ready_ana_need_bowl_hero_3]");
                } else if (state.hasFlag(ch1_clara_ula_got_phone) && state.hasFlag(ch1_luiz_told_botu_location) && state.hasFlag(ch1_ana_has_water_bowl) && !state.hasItem(ItemType.bandana)) {
                    CharacterId luiz = CharacterId.luiz;
                    CreatureCore creature = state.getCreature(luiz);
                    creature.playScript(creature.script, "wait, dir [left], text [luiz_not_ready_no_bandana_luiz_1], text [luiz_not_ready_no_bandana_luiz_2], proceed [hero]");
                    creature = state.getCreature(CharacterId.hero);
                    creature.playScript(creature.script, "dest x [1767], dir [right], proceed [" + luiz + "], wait, animate lookdown2, move idle [breno_lookdown3]");
                } else if (state.hasFlag(ch1_clara_ula_got_phone) && state.hasFlag(ch1_luiz_told_botu_location) && state.hasFlag(ch1_ana_has_water_bowl) && state.hasItem(ItemType.bandana)) {
                    CharacterId luiz = CharacterId.luiz;
                    CreatureCore creature = state.getCreature(luiz);
                    creature.playScript(creature.script, "wait, dir [left], text [luiz_we_are_ready_luiz_1], proceed [hero]");
                    creature = state.getCreature(CharacterId.hero);
                    // Ends the location with a single script. It removes the bandana, resets
                    // access, grants ch1_access_market, starts the second market job and loads the
                    // scene; the constructor reads that job flag to activate the market scene.
                    creature.playScript(creature.script, "dest x [1767], dir [right], proceed [" + luiz + "], wait, animate breno_bandana [1 1 1 2 2 2 3 3 3 4 4 4 5 5 5 5 5 6 6 6 6], move idle [breno_bandana], item remove [" + ItemType.bandana + "], text [luiz_we_are_ready_hero_2], pause [7], system reset_access, done [" + ch1_access_market + "], done [" + ch1_market_2nd_job_started + "], load scene");
                } else if (!state.hasFlag(ch1_ana_ask_help)) {
                    CreatureCore creature = state.getCreature(CharacterId.hero);
                    creature.playScript(creature.script, "dest x [996], dir [right], text [luiz_talk_luiz_but_first_ask_ana_hero_1]");
                } else if (!state.hasFlag(ch1_luiz_about_firstjob) && state.hasFlag(ch1_ana_ask_help)) {
                    CharacterId luiz = CharacterId.luiz;
                    CreatureCore creature = state.getCreature(luiz);
                    // The luiz script ends by making itself uncheckable, walking left and killing
                    // itself, so luiz leaves this scene.
                    creature.playScript(creature.script, "wait, dir [left], text [luiz_about_firstjob_luiz_1], proceed [hero], wait, text [luiz_about_firstjob_luiz_3], proceed [hero], unmove idle, dest xy [2056, 83], dir [left], wait, text [luiz_about_firstjob_luiz_4], animate luiz_talk1 [1 1 2 2 3 3], move idle [luiz_talk1], text [luiz_about_firstjob_luiz_5], proceed [hero], wait, text [luiz_about_firstjob_luiz_7], proceed [hero], animate luiz_talk1 [3 3 2 2 1 1], unmove idle, creature [self][checkable][false], dest [left], kill [self]");
                    creature = state.getCreature(CharacterId.hero);
                    // Sets ch1_luiz_about_firstjob, which turns off the ball-trick condition in
                    // the constructor, and opens access to the bar.
                    creature.playScript(creature.script, "dest x [996], dir [right], proceed [" + luiz + "], wait, text [luiz_about_firstjob_hero_2], proceed [" + luiz + "], wait, pause [16], dest x [1900], dir [right], proceed [" + luiz + "], wait, text [luiz_about_firstjob_hero_6], proceed [" + luiz + "], done [" + ch1_luiz_about_firstjob + "], system reset_access, done [" + ch1_access_bar + "], idle");
                } else {
                    CreatureCore creature = state.getCreature(CharacterId.hero);
                    creature.playScript(creature.script, "dir [" + CharacterId.luiz + "], text [luiz_talk_luiz_not_now_hero_1]");
                }
            } else if (state.isOnBattlefield(Battlefield.battlefield5_market)) {
                // Until botu is shot, only the hero's refusal line plays; the return ends the
                // method at once.
                if (!state.hasFlag(ch1_botu_shot)) {
                    CreatureCore creature = state.getCreature(CharacterId.hero);
                    creature.playScript(creature.script, "text [market_botu_job_not_done_hero_1]");
                    return;
                } else {
                    CharacterId luiz = CharacterId.luiz;
                    CreatureCore creature = state.getCreature(luiz);
                    creature.playScript(creature.script, "wait, hide, text [market_botu_job_done_luiz_1], proceed [hero]");
                    creature = state.getCreature(CharacterId.hero);
                    // Places the hero at 1051, 50, the same spot getPlacementScript gives luiz on
                    // this battlefield once ch1_botu_shot is set. It then exits left with speed
                    // changes, grants alley access and loads the next scene.
                    creature.playScript(creature.script, "dest x [1410], dir [left], animate honda3 [3 3 2 2 1 1], system disable_camera_sync [true], xy [1051 50], system disable_camera_sync [false], move idle [breno_bad_honda1], move walk [breno_bad_honda1], proceed [" + luiz + "], wait, text [market_botu_job_done_hero_2], ambiance [start][honda_market2][once], pause [30], creature [self] speed [30], dest x [900], creature [self] speed [50], dest x [-500], system reset_access, done [" + ch1_access_alley + "], load scene");
                }
            } else if (state.isOnBattlefield(Battlefield.battlefield7_alley)) {
                // Last step of the alley sequence, after the bag is hidden. Three scripts run
                // together: the hero script proceeds general_gunfire1 to play its smoke frame. It
                // then removes the beretta and sets ch1_alley_luiz_got_shot. That flag keeps the
                // alley active in the constructor and makes getPlacementScript place luiz in the
                // luiz_hit2 pose.
                if (state.hasFlag(ch1_botu_shot) && state.hasFlag(ch1_alley_phonecall_made) && state.hasFlag(ch1_alley_luiz_hides_bag) && !state.hasFlag(ch1_alley_luiz_got_shot)) {
                    CharacterId general_gunfire1 = CharacterId.general_gunfire1;
                    CreatureCore creature = state.getCreature(general_gunfire1);
                    // This creature is revived, placed at 1725, 223 and shown only for the shot,
                    // then hidden again after its two-frame animation.
                    creature.playScript(creature.script, "wait, dir [right], creature [self][checkable][false], alive [self], xy [1725, 223], show, magic [gunfire_smoke][magic_gunsmoke1], animate idle [1 2], hide");

                    CharacterId luiz = CharacterId.luiz;
                    creature = state.getCreature(luiz);
                    creature.playScript(creature.script, "wait, dir [right], alive [" + CharacterId.alley_sportsbag + "], animate luiz_kneel1 [4 4 4 3 3 2 2 1 1], unmove idle, unmove walk, dir [left], text [alley_stabbing_luiz_2], proceed [hero], wait, animate luiz_talk1 [1 1 2 2 3 3], move idle [luiz_talk1], text [alley_stabbing_luiz_6], proceed [hero], wait, animate luiz_talk1 [3 3 2 2 1 1], unmove idle, text [alley_stabbing_luiz_8], text [alley_stabbing_luiz_9], proceed [hero], wait, text [alley_stabbing_luiz_13], text [alley_stabbing_luiz_14], dest x [1731], hide, proceed [hero], wait, move idle [knife], show, wait, text [alley_stabbing_luiz_16], text [alley_stabbing_luiz_17], text [alley_stabbing_luiz_18], proceed [hero], wait, animate [luiz_hit1], animate luiz_hit2 [1 1 1 2 2 3 3 4 4 4 4], move idle [luiz_hit2]");
                    creature = state.getCreature(CharacterId.hero);
                    creature.playScript(creature.script, "dest x [1631], dir [right], animate lookdown2, move idle [breno_lookdown3], text [alley_stabbing_hero_1], animate lookdown4, unmove idle, proceed [" + luiz + "], wait, text [alley_stabbing_hero_3], text [alley_stabbing_hero_4], text [alley_stabbing_hero_5], proceed [" + luiz + "], wait, text [alley_stabbing_hero_7], proceed [" + luiz + "], wait, text [alley_stabbing_hero_10], text [alley_stabbing_hero_11], text [alley_stabbing_hero_12], proceed [" + luiz + "], wait, animate [breno_stab1], proceed [" + luiz + "], move idle [breno_wound_idle], move walk [breno_wound_walk], system follow_hero_when_walking [false], dest x backwards [1340], system follow_hero_when_walking [true], pause [4], text [alley_stabbing_hero_15], pause [5], proceed [" + luiz + "], wait, animate breno_wound_shoot1 [1 1 2 2 3 3 3 4 4 4 5 5 5 5 5 5 5], sound [gun_silencer], proceed [" + luiz + "], proceed [" + general_gunfire1 + "], animate breno_wound_shoot1 [5 6 5 5 5 5 5 5 5 4 4 3 4 2 2 1 1], pause [11], item remove [" + ItemType.beretta + "], text [alley_stabbing_hero_19], creature [self] key [breno_wound], done [" + ch1_alley_luiz_got_shot + "]");
                } else if (state.hasFlag(ch1_botu_shot) && state.hasFlag(ch1_alley_phonecall_made) && !state.hasFlag(ch1_alley_luiz_hides_bag)) {
                    CharacterId luiz = CharacterId.luiz;
                    CreatureCore creature = state.getCreature(luiz);
                    // Luiz walks to x 1953 with the bag, the same position getPlacementScript
                    // returns once ch1_alley_luiz_hides_bag is set.
                    creature.playScript(creature.script, "wait, animate luiz_bag1 [3 3 2 2 1 1], move idle [luiz_bag1], text [alley_greed_luiz_1], proceed [hero], move walk [luiz_bag_walk], creature [self][checkable][false], dest x [1953], animate luiz_bag1 [1 1 2 2 3 3], move idle [luiz_bag2]");
                    creature = state.getCreature(CharacterId.hero);
                    // Sets ch1_alley_luiz_hides_bag, so the next interaction falls into the
                    // shooting branch above.
                    creature.playScript(creature.script, "dest x [1325], dir [left], animate lookdown2, move idle [breno_lookdown3], proceed [" + luiz + "], wait, pause [11], text [alley_greed_hero_2], done [" + ch1_alley_luiz_hides_bag + "]");
                } else if (state.hasFlag(ch1_alley_intro_done) && !state.hasFlag(ch1_alley_training_can_start) && !state.hasFlag(ch1_alley_training_done)) {
                    CharacterId luiz = CharacterId.luiz;
                    CreatureCore creature = state.getCreature(luiz);
                    creature.playScript(creature.script, "wait, dir [hero], text [alley_give_bottles_not_enough_luiz_1]");
                    creature = state.getCreature(CharacterId.hero);
                    creature.playScript(creature.script, "dest x [430], dir [left], proceed [" + luiz + "]");
                } else if (state.hasFlag(ch1_alley_training_can_start) && !state.hasFlag(ch1_alley_training_done)) {
                    CharacterId luiz = CharacterId.luiz;
                    CreatureCore creature = state.getCreature(luiz);
                    creature.playScript(creature.script, "wait, dir [hero], text [alley_start_training_luiz_1]");
                    creature = state.getCreature(CharacterId.hero);
                    creature.playScript(creature.script, "dest x [430], dir [left], proceed [" + luiz + "]");
                }
            } else if (state.isOnBattlefield(Battlefield.battlefield8_firstjob)) {
                // The candy states are tested first, so once the search or the find has begun, the
                // done and dealer branches below are no longer reached.
                if (state.hasFlag(ch1_firstjob_candy_found)) {
                    CreatureCore creature = state.getCreature(CharacterId.luiz);
                    creature.playScript(creature.script, "dir [hero], text [firstjob_give_me_candy_luiz_1]");
                } else if (state.hasFlag(ch1_firstjob_search_candy)) {
                    CreatureCore creature = state.getCreature(CharacterId.luiz);
                    creature.playScript(creature.script, "dir [hero], text [firstjob_found_candy_luiz_1]");
                } else if (state.hasFlag(ch1_firstjob_done)) {
                    CharacterId luiz = CharacterId.luiz;
                    CreatureCore creature = state.getCreature(luiz);
                    // Luiz kneels and searches at 1611, 93, then ends standing at 1339, 126.
                    creature.playScript(creature.script, "wait, dest xy [1611, 93], animate kneel1 [1 1 2 2 3 3 4 4], move idle [luiz_kneel1], text [firstjob_search_after_dead_luiz_1], proceed [hero], wait, animate luiz_kneel2 [1 1 2 2 3 3 4 4], move idle [luiz_kneel2], text [firstjob_search_after_dead_luiz_3], animate luiz_kneel4 [1 1 2 2 3 3], sound [gun_reload], animate luiz_kneel4 [4 4 4 4 4 4 3 3 3 3 3 3 3 3 3], animate luiz_kneel2 [4 4 4 4 4 4 4 4 4 3 2], animate kneel1 [4 4 3 3 2 2 1 1], unmove idle, text [firstjob_search_after_dead_luiz_4], text [firstjob_search_after_dead_luiz_5], dest xy [1339, 126], text [firstjob_search_after_dead_luiz_6], proceed [hero]");
                    creature = state.getCreature(CharacterId.hero);
                    // Sets ch1_firstjob_search_candy, so the next talk plays the found-candy line
                    // in the branch above.
                    creature.playScript(creature.script, "dest x [1175], dir [right], proceed [" + luiz + "], wait, text [firstjob_search_after_dead_hero_2], animate lookdown2, move idle [breno_lookdown3], proceed [" + luiz + "], wait, done [" + ch1_firstjob_search_candy + "]");
                } else if (!state.hasFlag(ch1_firstjob_talked_dealer)) {
                    CharacterId luiz = CharacterId.luiz;
                    CreatureCore creature = state.getCreature(luiz);
                    creature.playScript(creature.script, "wait, text [firstjob_find_out_first_luiz_1]");
                    creature = state.getCreature(CharacterId.hero);
                    creature.playScript(creature.script, "dest x [450], dir [left], proceed [" + luiz + "]");
                } else if (!state.hasFlag(ch1_firstjob_warned_luiz)) {
                    CharacterId luiz = CharacterId.luiz;
                    CreatureCore creature = state.getCreature(luiz);
                    creature.playScript(creature.script, "wait, text [firstjob_warning_luiz_5], text [firstjob_warning_luiz_6], text [firstjob_warning_luiz_7]proceed [hero]");
                    creature = state.getCreature(CharacterId.hero);
                    // Sets ch1_firstjob_warned_luiz, after which talks fall through to the dealer
                    // go-again line in the else branch.
                    creature.playScript(creature.script, "dest x [450], dir [left], text [firstjob_warning_hero_1], text [firstjob_warning_hero_2], text [firstjob_warning_hero_3], text [firstjob_warning_hero_4], proceed [" + luiz + "], done [" + ch1_firstjob_warned_luiz + "], wait");
                } else {
                    CharacterId luiz = CharacterId.luiz;
                    CreatureCore creature = state.getCreature(luiz);
                    creature.playScript(creature.script, "wait, text [firstjob_dealer_go_again_luiz_1]");
                    creature = state.getCreature(CharacterId.hero);
                    creature.playScript(creature.script, "dest x [450], dir [left], proceed [" + luiz + "]");
                }
            } else if (state.isOnBattlefield(Battlefield.battlefield10_bar)) {
                // After davi gives the botu job, this scene pays the hero and luiz leaves; this
                // check comes before the chair and first-job branches.
                if (state.hasFlag(ch1_davi_gives_botu_job)) {
                    CharacterId luiz = CharacterId.luiz;
                    CreatureCore creature = state.getCreature(luiz);
                    creature.playScript(creature.script, "wait, dir [right], dest x backwards [141], dir [right], animate luiz_reward [1 1 2 2 3 3], move idle [luiz_reward], text [bar_receive_first_money_luiz_1], text [bar_receive_first_money_luiz_2], text [bar_receive_first_money_luiz_3], animate luiz_reward [3 3 3 3 2 2 1 1], unmove idle, proceed [hero], wait, animate luiz_talk1 [1 1 2 2 3 3], move idle [luiz_talk1], text [bar_receive_first_money_luiz_5], text [bar_receive_first_money_luiz_6], text [bar_receive_first_money_luiz_7], animate luiz_talk1 [3 3 2 2 1 1], unmove idle, proceed [hero], creature [self][checkable][false], dest [right], kill [self]");
                    // The suffix starts with a comma because it is joined after the last hero
                    // step. It is empty when the session is a demo; otherwise it adds the
                    // interrupt_demo_ended step and revives bar_special_offer.
                    script = state.getInventoryView().session.isDemo
                            ? ""
                            : ", system interrupt_demo_ended [true], alive [" + CharacterId.bar_special_offer + "]";
                    creature = state.getCreature(CharacterId.hero);
                    creature.playScript(creature.script, "dest xy [300 82], dir [left], proceed [" + luiz + "], wait, text [bar_receive_first_money_hero_4], proceed [" + luiz + "], wait, system reset_access, done [" + ch1_access_alley + "], animate lookdown2, move idle [breno_lookdown3]" + script);
                } else if (state.hasFlag(ch1_bar_chair1_moved) && state.hasFlag(ch1_bar_chair2_moved) && state.hasFlag(ch1_firstjob_done) && !state.hasFlag(ch1_davi_gives_botu_job)) {
                    CreatureCore creature = state.getCreature(CharacterId.luiz);
                    creature.playScript(creature.script, "text [bar_davi_we_wait_for_davi_luiz_1]");
                } else if (state.hasFlag(ch1_firstjob_told) && !state.hasFlag(ch1_firstjob_done)) {
                    CharacterId luiz = CharacterId.luiz;
                    CreatureCore creature = state.getCreature(luiz);
                    creature.playScript(creature.script, "wait, animate luiz_bar2 [1 1 2 2], animate luiz_talk1 [1 1 2 2 3 3], move idle [luiz_talk1], text [bar_about_first_hitjob_luiz_2], text [bar_about_first_hitjob_luiz_3], text [bar_about_first_hitjob_luiz_4], proceed [hero], wait, animate luiz_talk1 [3 3 2 2 1 1], unmove idle, text [bar_about_first_hitjob_luiz_6], text [bar_about_first_hitjob_luiz_7], proceed [hero], wait, text [bar_about_first_hitjob_luiz_8], text [bar_about_first_hitjob_luiz_9], proceed [hero], creature [self][checkable][false], dest [right], kill [self]");

                    creature = state.getCreature(CharacterId.hero);
                    // The hero script has three proceed steps naming luiz, matched by the three
                    // wait steps in the luiz script above. It grants ch1_access_firstjob, which
                    // together with the told flag turns this bar scene off in the constructor.
                    creature.playScript(creature.script, "dest x [66], dir [right], text [bar_about_first_hitjob_hero_1], proceed [" + luiz + "], wait, animate lookdown2, move idle [breno_lookdown3], pause [15], text [bar_about_first_hitjob_hero_5], proceed [" + luiz + "], wait, proceed [" + luiz + "], wait, system reset_access, done [" + ch1_access_firstjob + "], pause [15], text [bar_about_first_hitjob_hero_10]");
                } else if (state.hasFlag(ch1_bar_chair1_moved) || state.hasFlag(ch1_firstjob_told)) {
                    // Together with the outer test, a line plays here only when chair2 has not
                    // moved, the first job is done, and either chair1 moved or the job was told.
                    // Any other case returns silently.
                    if (state.hasFlag(ch1_bar_chair2_moved) || !state.hasFlag(ch1_firstjob_done)) {
                        return;
                    }

                    CharacterId luiz = CharacterId.luiz;
                    CreatureCore creature = state.getCreature(luiz);
                    // Repeats the second line of the late-davi speech that getPlacementScript
                    // plays on arrival.
                    creature.playScript(creature.script, "text [bar_davi_is_late_luiz_2]");
                    creature = state.getCreature(CharacterId.hero);
                    creature.playScript(creature.script, "dir [" + luiz + "], animate lookdown2, move idle [breno_lookdown3]");
                } else {
                    // Reached when neither chair1 nor the first-job flag is set; only the
                    // still-no-chair line plays.
                    CharacterId luiz = CharacterId.luiz;
                    CreatureCore creature = state.getCreature(luiz);
                    creature.playScript(creature.script, "wait, text [bar_still_no_chair_luiz_1], proceed [hero]");
                    creature = state.getCreature(CharacterId.hero);
                    creature.playScript(creature.script, "dest x [400], dir [left], proceed [" + luiz + "], wait, animate lookdown2, move idle [breno_lookdown3]");
                }
            }
        } else if (state.getInventoryView().inventory.item.getInventoryItemType() == ItemType.beer) {
            CharacterId luiz = CharacterId.luiz;
            CreatureCore creature = state.getCreature(luiz);
            creature.playScript(creature.script, "wait, text [bar_give_beer_to_luiz_1], proceed [hero]");
            creature = state.getCreature(CharacterId.hero);
            creature.playScript(creature.script, "dest x [400], dir [left], proceed [" + luiz + "], wait, animate lookdown2, move idle [breno_lookdown3]");
        } else if (state.getInventoryView().inventory.item.getInventoryItemType() == ItemType.candy) {
            CharacterId luiz = CharacterId.luiz;
            CreatureCore creature = state.getCreature(luiz);
            creature.playScript(creature.script, "wait, dir [right], animate take1 [1 1 2 2 3 3 2 1], animate candy [1 1 2 2 3 3], move idle [luiz_candy], text [firstjob_find_give_candy_luiz_1], text [firstjob_find_give_candy_luiz_2], text [firstjob_find_give_candy_luiz_3], proceed [hero], creature [self][checkable][false], pause [9], animate candy [3 3 2 2 1 1], unmove idle, dest [left], kill [self]");
            creature = state.getCreature(CharacterId.hero);
            creature.playScript(creature.script, "dest x [1490], dir [left], item remove [" + ItemType.candy + "], proceed [" + luiz + "], system reset_access, done [" + ch1_access_home + "], done [" + ch1_access_luiz + "], done [" + ch1_access_firstjob + "], done [" + ch1_access_bar + "], wait, animate lookdown2, move idle [breno_lookdown3]");
        } else if (state.getInventoryView().inventory.item.getInventoryItemType() == ItemType.bottle1 || state.getInventoryView().inventory.item.getInventoryItemType() == ItemType.bottle2) {
            CharacterId luiz = CharacterId.luiz;
            CreatureCore creature = state.getCreature(luiz);
            creature.playScript(creature.script, "wait, dir [hero], text [alley_give_bottles_not_enough_luiz_1]");
            creature = state.getCreature(CharacterId.hero);
            creature.playScript(creature.script, "dest x [430], dir [left], proceed [" + luiz + "]");
        } else if (state.getInventoryView().inventory.item.getInventoryItemType() == ItemType.bottle3) {
            CharacterId luiz = CharacterId.luiz;
            CreatureCore creature = state.getCreature(luiz);
            // Gives the hero the beretta inside the luiz script, then backs luiz away to x 69.
            creature.playScript(creature.script, "wait, text [alley_give_bottles_luiz_1], text [alley_give_bottles_luiz_2], item add [" + ItemType.beretta.name() + "], proceed [hero], text [alley_give_bottles_luiz_3], text [alley_give_bottles_luiz_4], dest x backwards [69], proceed [hero]");

            creature = state.getCreature(CharacterId.hero);
            // Removes bottle3 and sets ch1_alley_training_can_start. In the alley, chooseAction
            // reads that flag together with a selected beretta. The hero steps back 130, plays the
            // shooting pose, and returns by the same 130.
            creature.playScript(creature.script, "dest x [300], dir [left], item remove [" + ItemType.bottle3 + "], proceed [" + luiz + "], done [" + ch1_alley_training_can_start + "], wait, x sub [130], animate breno_shoot1 [1 1 2 2 3], move idle [breno_shoot1], wait, x add [130], dir [right], dest x backwards [190], dir [right]");
        }
    }

    /**
     * Returns the command string run when luiz is placed in a scene; some strings also contain
     * full intro dialogue. For each battlefield the first matching flag wins. Any battlefield
     * outside these five ends in the exception at the bottom.
     */
    @Override
    public
    String getPlacementScript() {
        if (state.isOnBattlefield(Battlefield.battlefield4_luiz)) {
            // Once botu is shot, luiz is hidden here, even when the phone flag is also set.
            if (state.hasFlag(ch1_botu_shot)) {
                return "hide";
            } else if (state.hasFlag(ch1_clara_ula_got_phone)) {
                return "xy [1951, 81], dir [left], mergebackground [luiz_honda_idle][1775, 240][false], move idle [luiz_honda1]";
            } else if (state.hasFlag(ch1_alley_training_done)) {
                return "xy [2127, 45], dir [left], move idle [luiz_kneel_motor1]";
            } else if (state.hasFlag(ch1_ball_trick_done)) {
                return "xy [1170, 36], move idle [luiz_stand1]";
            }

            // Start position when none of the four flags above is set.
            return "xy [1250, 83]";
        } else if (state.isOnBattlefield(Battlefield.battlefield5_market)) {
            if (state.hasFlag(ch1_botu_shot)) {
                // Matches the spot where the hero's departure script in playDialogue moves the
                // hero, so both start the ride out from 1051, 50.
                return "xy [1051 50], dir [left], move idle [luiz_honda2], move walk [luiz_honda2]";
            }

            if (state.hasFlag(ch1_market_2nd_job_started) && !state.hasFlag(ch1_market_2ndjob_intro_done)) {
                // Plays the arrival dialogue when the second job has started but its intro is not
                // yet done. The string sets no flag, so the intro-done flag must be set elsewhere
                // for the plain placement on the next line to apply.
                return "hide, xy [2687, 50], dir [right], move idle [luiz_honda2], move walk [luiz_honda2] ,wait, show, wait, text [market_job_arrival_luiz_3], proceed [hero], wait, text [market_job_arrival_luiz_5], proceed [hero]";
            } else if (state.hasFlag(ch1_market_2nd_job_started) && state.hasFlag(ch1_market_2ndjob_intro_done)) {
                return "xy [2695 50], dir [right], move idle [luiz_honda2], move walk [luiz_honda2]";
            }

            // Before the second job starts, luiz is hidden in the market.
            return "hide";
        } else if (state.isOnBattlefield(Battlefield.battlefield7_alley)) {
            // The alley checks follow the story backwards: shot, bag hidden, bag not yet hidden,
            // arrival after the botu hit. Then come the training states and the first visit.
            if (state.hasFlag(ch1_alley_luiz_got_shot)) {
                return "xy [1771, 105], dir [left], move idle [luiz_hit2]";
            } else if (state.hasFlag(ch1_botu_shot) && state.hasFlag(ch1_alley_phonecall_made) && state.hasFlag(ch1_alley_luiz_hides_bag)) {
                return "xy [1953, 105], dir [right], move idle [luiz_bag2]";
            } else if (state.hasFlag(ch1_botu_shot) && state.hasFlag(ch1_alley_phonecall_made) && !state.hasFlag(ch1_alley_luiz_hides_bag)) {
                return "xy [920, 105], dir [right], move idle [luiz_bag2]";
            } else if (state.hasFlag(ch1_botu_shot) && !state.hasFlag(ch1_alley_phonecall_made)) {
                // Arrival after the botu hit: revives alley_honda, walks luiz through the phone
                // call and takes the sportsbag from the inventory. It ends at x 920 in luiz_bag2.
                // The string sets no flag itself.
                return "hide, wait, show, xy [373, 52], dir [right], move idle [luiz_honda2], pause [15], alive [" + CharacterId.alley_honda + "], unmove idle, xy [532, 113] animate luiz_honda3 [1 1 1 1 2 2 2 2 3 3 3 3 4 4 4 4], pause [11], unmove idle, unmove walk, dest xy [910, 102], animate luiz_phone [1 1 1 1 1 2 2 3 3], move idle [luiz_phone], pause [12], text [alley_intro_after_botu_hit_luiz_1], pause [8], sound [luiz_phone_beep], pause [3], animate luiz_phone [3 2 2 2 1 1 1 1 1], unmove idle, dir [left], text [alley_intro_after_botu_hit_luiz_2], text [alley_intro_after_botu_hit_luiz_3], dest x [220], animate luiz_take1 [1 1 2 2 3 3 3], animate luiz_bag3 [1 1 2 2], move idle [luiz_bag3], text [alley_intro_after_botu_hit_luiz_4], item remove [" + ItemType.sportsbag + "], move walk [luiz_bag_walk], dest x [920], animate luiz_bag1 [1 1 2 2 3 3], move idle [luiz_bag2], text [alley_intro_after_botu_hit_luiz_5], text [alley_intro_after_botu_hit_luiz_6], proceed [hero]";
            }

            if (state.hasFlag(ch1_alley_training_done)) {
                // Once training is done, luiz is placed at the origin.
                return "xy [0, 0]";
            } else if (state.hasFlag(ch1_alley_bottle3_found)) {
                return "xy [100, 104], dir [right]";
            } else if (state.hasFlag(ch1_alley_intro_done)) {
                // After the intro, luiz walks in from x -300 to 117, where the intro script ends.
                return "xy [-300, 104], dest x [117]";
            }

            // First visit: luiz walks in to x 249, shoots, and proceeds general_gunfire1 and then
            // alley_bottle. It then backs to x 117, the same rest point used on the line above.
            return "xy [-300, 103], dest x [249], proceed [hero], wait, pause [8], text [alley_intro_luiz_1], text [alley_intro_luiz_2], animate [luiz_shoot10], sound [gun_silencer],  proceed [" + CharacterId.general_gunfire1 + "], animate shoot10 [7 6], sound [alley_bottle_break], proceed [" + CharacterId.alley_bottle + "], move idle [luiz_shoot30], text [alley_intro_luiz_3], text [alley_intro_luiz_4], animate luiz_shoot20, unmove idle, dest x backwards [117], proceed [hero]";
        } else if (state.isOnBattlefield(Battlefield.battlefield8_firstjob)) {
            // After the first job, luiz stays at 1350, 124; before its intro, he walks in from x
            // -300 with the intro lines; otherwise he waits at 200, 124.
            if (state.hasFlag(ch1_firstjob_done)) {
                return "xy [1350 124], dir [right]";
            } else if (!state.hasFlag(ch1_firstjob_intro_done)) {
                return "xy [-300 124], dest x [280], dir [right], proceed [hero], wait, text [firstjob_intro_luiz_1], text [firstjob_intro_luiz_2], text [firstjob_intro_luiz_3], text [firstjob_intro_luiz_4], proceed [hero]";
            }

            return "xy [200 124], dir [right]";
        } else if (state.isOnBattlefield(Battlefield.battlefield10_bar)) {
            // The davi-job placement uses the luiz_talk1 idle that the bar reward scene starts
            // from. The chair2 and default cases use luiz_bar1 at the same spot.
            if (state.hasFlag(ch1_davi_gives_botu_job)) {
                return "xy [302, 75], dir [right], move idle [luiz_talk1]";
            } else if (state.hasFlag(ch1_bar_chair2_moved)) {
                return "xy [302, 75], move idle [luiz_bar1]";
            } else if (state.hasFlag(ch1_firstjob_done)) {
                // With the first job done and chair2 not yet moved, luiz enters from x 2500, says
                // both late-davi lines and settles at 302, 75 in luiz_bar1. That is the same rest
                // state the later cases use.
                return "xy [2500, 75], dest x [349], wait, animate luiz_talk1 [1 1 2 2 3 3], move idle [luiz_talk1], pause [8], text [bar_davi_is_late_luiz_1], text [bar_davi_is_late_luiz_2], proceed [hero], animate luiz_talk1 [3 3 2 2 1 1], unmove idle, dest xy [302, 75], animate luiz_bar2 [2 2 1 1], move idle [luiz_bar1]";
            }

            return "xy [302, 75], move idle [luiz_bar1]";
        }

        // Reached only on battlefields not handled above; the message includes the current
        // battlefield name.
        throw new IllegalStateException("Foe niet gedefinieerd voor act " + state.getBattlefieldView().name);
    }
}
