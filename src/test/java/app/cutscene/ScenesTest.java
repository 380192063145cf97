/*
 * Plays chapter-1 scenes end to end under Robolectric. Each test stores a progress made of a
 * battlefield, items and story flags, starts the game from it, taps a creature (optionally with an
 * item first picked from the inventory bar), and lets the main looper run. The assertions then
 * read the saved flags and items, creature positions and visibility, and the map menu. The helpers
 * share the game field, which open sets, so open must run before use or has.
 */
package app.cutscene;

import static app.character.CharacterId.*;
import static app.game.engine.core.main.GameTestSupport.*;
import static app.inventory.ItemType.*;
import static app.story.StoryFlag.*;
import static game.sicario.engine.core.logic.battlefield.Battlefield.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;
import app.game.engine.core.main.save.GameProgress;
import app.inventory.ItemType;
import app.room.MapLocation;
import app.story.QuestFlag;
import app.story.StoryFlag;
import nl.syvodex.game.studio.sicario.creature.CreatureCore;

/**
 * Each chapter-1 scene answers a player's tap on its creature: its scripts run to their end.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {
    /**
     * This is the scene of the activity started by the latest open, and every helper reads it.
     */
    private GameState game;

    private void open(GameProgress progress) {
        game = start(progress).get().scene;
        // Two seconds of looper time pass after loading, before any tap is made.
        play(2);
    }

    /** Selects the item through the inventory bar, then taps the creature and lets the scene play. */
    private void use(ItemType item, CharacterId who) {
        // The tap at 10, 10 opens the bar; the item's box is then tapped at 50 + 100 * (1 +
        // index), so an item at index 0 is tapped at x 150 and one at index 1 at x 250.
        if (item != null) {
            tap(game, 10, 10);
            tap(game, 50 + 100 * (1 + game.getGameProgress().items.indexOf(item)), 30);
        }
        // When the bar is still open, a tap at 400, 300 is made first, so the creature tap is not
        // made with the bar showing.
        if (game.getInventoryView().open) {
            tap(game, 400, 300);
        }
        tap(game, game.getCreature(who));
        // Two hundred seconds of looper time let the whole scene script play before the
        // assertions.
        play(200);
    }

    private boolean has(StoryFlag... flags) {
        // This is true when every given flag is set; other flags may be set as well.
        return game.getGameProgress().flags.containsAll(Arrays.asList(flags));
    }

    @Test
    public void luizBandanaSendsHeroToMarket() {
        // This uses the progress overload that takes an item array ahead of the flags.
        open(progress(battlefield4_luiz, new ItemType[]{bandana}, ch1_access_luiz, ch1_clara_ula_got_phone,
                ch1_luiz_told_botu_location, ch1_ana_has_water_bowl));
        use(null, luiz);
        assertFalse(game.hasItem(bandana));
        assertFalse(game.hasFlag(ch1_access_luiz));
        assertTrue(has(ch1_access_market, ch1_market_2nd_job_started));
        assertNotNull(game.currentMenu);
    }

    @Test
    public void luizAtMarketRidesToAlley() {
        open(progress(battlefield5_market, ch1_access_market, ch1_market_2nd_job_started, ch1_botu_shot));
        use(null, luiz);
        assertTrue(has(ch1_access_alley));
        assertFalse(game.hasFlag(ch1_access_market));
        assertNotNull(game.currentMenu);
    }

    @Test
    public void luizTradesBerettaForBottles() {
        open(progress(battlefield7_alley, new ItemType[]{bottle3}, ch1_access_alley, ch1_alley_intro_done,
                ch1_alley_bottle3_found));
        use(bottle3, luiz);
        assertEquals(Arrays.asList(beretta), game.getGameProgress().items);
        assertTrue(has(ch1_alley_training_can_start));
        // The expected positions, here and in the tests below, are where the finished scripts
        // leave the creatures.
        assertEquals(190, game.getCreature(hero).x);
    }

    @Test
    public void luizWarnedAtFirstJob() {
        open(progress(battlefield8_firstjob, ch1_access_firstjob, ch1_firstjob_intro_done, ch1_firstjob_talked_dealer));
        use(null, luiz);
        assertTrue(has(ch1_firstjob_warned_luiz));
        assertEquals(450, game.getCreature(hero).x);
    }

    @Test
    public void luizAtBarOpensFirstJob() {
        open(progress(battlefield10_bar, ch1_access_bar, ch1_bar_intro_done, ch1_firstjob_told));
        use(null, luiz);
        assertTrue(has(ch1_access_firstjob));
        assertFalse(game.hasFlag(ch1_access_bar));
        assertFalse(game.getCreature(luiz).alive);
    }

    @Test
    public void berettaShootsBotu() {
        open(progress(battlefield5_market, new ItemType[]{beretta}, ch1_access_market, ch1_market_2nd_job_started));
        use(beretta, botu);
        assertTrue(has(ch1_botu_shot));
        CreatureCore gunfire = game.getCreature(general_gunfire1);
        assertEquals(273, gunfire.x);
        assertFalse(gunfire.visible);
    }

    @Test
    public void ruanIntroSendsAnaToPump() {
        open(progress(battlefield4_luiz, ch1_access_luiz));
        use(null, ruan);
        assertTrue(has(ch1_luiz_intro_done, ch1_ana_at_pomp));
        assertTrue(game.hasQuest(QuestFlag.ch1_luiz_water_pomp_in_use));
        CreatureCore pomp = game.getCreature(ana);
        assertEquals(251, pomp.x);
        assertEquals(83, pomp.y);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ruanStartsTheTrickWhenHisBallFacesTheNearPlayer() {
        open(progress(battlefield4_luiz, ch1_access_luiz, ch1_luiz_intro_done, ch1_ball_trick_done));
        CreatureCore hero = game.getCreature(CharacterId.hero);
        Canvas canvas = new Canvas(Bitmap.createBitmap(game.size.x, game.size.y, Bitmap.Config.ARGB_8888));
        // Each tick advances the looper 100 ms and draws a frame; there are at most 20 ticks, or
        // two seconds, and the loop stops as soon as the hero has a line.
        for (int tick = 0; tick < 20 && hero.line == null; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            game.draw(canvas);
        }
        assertEquals("luiz ruan leave him alone 1", hero.line);
    }

    @Test
    public void luizAlleyIntroFiresGunfire() {
        GameProgress progress = progress(battlefield7_alley, ch1_access_alley);
        // The alley is added to visited in the stored progress before the game starts.
        progress.visited.add(battlefield7_alley);
        open(progress);
        CreatureCore hero = game.getCreature(CharacterId.hero);
        // The test runs "proceed [luiz]" on the hero's own script directly, instead of tapping.
        hero.playScript(hero.script, "proceed [luiz]");
        play(200);
        CreatureCore gunfire = game.getCreature(general_gunfire1);
        assertEquals(553, gunfire.x);
        assertEquals(321, gunfire.y);
        assertTrue(gunfire.alive);
        assertFalse(gunfire.visible);
        assertEquals(117, game.getCreature(luiz).x);
    }

    @Test
    public void stairsBagIsDraggedOnce() {
        open(progress(battlefield9_stairs));
        use(null, stairs_drag_bag1);
        assertTrue(has(ch1_stairs_bag1_dragged));
        // Entering the stairs again and playing two seconds checks that the bag loads at its
        // dragged place, 225 by 436.
        game.enter(battlefield9_stairs);
        play(2);
        CreatureCore bag = game.getCreature(stairs_drag_bag1);
        assertEquals(225, bag.x);
        assertEquals(436, bag.y);
    }

    @Test
    public void mapEntersUnlockedBattlefield() {
        open(progress(battlefield4_luiz, ch1_access_luiz, ch1_access_bar));
        game.handleBack();
        // With access flags set for luiz and the bar only, the map opened by handleBack lists
        // exactly those two battlefields, in that order.
        assertEquals(Arrays.asList(battlefield4_luiz, battlefield10_bar), game.currentMenu.battlefields);
        tap(game, MapLocation.battlefield10_bar.x + 10, MapLocation.battlefield10_bar.y + 10);
        assertTrue(game.isOnBattlefield(battlefield10_bar));
        assertNull(game.currentMenu);
    }

    @Test
    public void lockedBattlefieldCannotBeEntered() {
        open(progress(battlefield4_luiz, ch1_access_luiz));
        game.handleBack();
        // The alley has no access flag, so a tap on its map spot leaves the hero in the luiz room
        // with the menu still open.
        tap(game, MapLocation.battlefield7_alley.x + 10, MapLocation.battlefield7_alley.y + 10);
        assertTrue(game.isOnBattlefield(battlefield4_luiz));
        assertNotNull(game.currentMenu);
    }

    @Test
    public void tapAnsweredWithNoneDoesNothing() {
        open(progress(battlefield10_bar, ch1_access_bar));
        // The creature is tapped directly, without use, and the test checks at once that no hero
        // script started and, after 30 seconds, that the flags are still exactly the stored set.
        tap(game, game.getCreature(luiz));
        assertFalse(game.getCreature(hero).script.isRunning());
        play(30);
        assertEquals(EnumSet.of(ch1_access_bar), game.getGameProgress().flags);
    }

    @Test
    public void inactiveSceneIgnoresTaps() {
        open(progress(battlefield4_luiz, ch1_access_luiz));
        tap(game, game.getCreature(luiz));
        assertFalse(game.getCreature(hero).script.isRunning());
        play(30);
        assertEquals(EnumSet.of(ch1_access_luiz), game.getGameProgress().flags);
    }
}
