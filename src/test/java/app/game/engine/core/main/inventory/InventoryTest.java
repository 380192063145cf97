/*
 * Checks item use through the inventory bar under Robolectric. Each test starts the game from a
 * stored progress and opens the bar with a tap at 10, 10, then taps a box and then a creature. The
 * tests cover using candy on luiz, the beretta training against the bottles luiz throws, and the
 * beretta doing nothing when the alley flags do not allow the training.
 */
package app.game.engine.core.main.inventory;

import static app.game.engine.core.main.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;
import app.inventory.ItemType;
import app.story.StoryFlag;
import game.sicario.engine.core.logic.battlefield.Battlefield;
import game.sicario.engine.core.logic.creature.alley.DashBottle;
import nl.syvodex.game.studio.sicario.creature.CreatureCore;

@RunWith(RobolectricTestRunner.class)
public class InventoryTest {
    /**
     * The beretta is the only item in the stored progress for both alley tests.
     */
    private static final ItemType[] BERETTA = {ItemType.beretta};

    /**
     * Opens the inventory and taps the item at that place of the bar.
     */
    private static void click(GameState game, int index) {
        tap(game, 10, 10);
        // Boxes are BOX_WIDTH wide; index 1 taps at BOX_WIDTH + 10, which is where the single
        // stored item is selected in these tests.
        tap(game, index * InventoryView.BOX_WIDTH + 10, 10);
    }

    @Test
    public void anItemSelectedInTheBarIsUsedOnACreature() {
        GameState game = start(progress(Battlefield.battlefield8_firstjob, new ItemType[]{ItemType.candy},
                StoryFlag.ch1_access_firstjob, StoryFlag.ch1_firstjob_done, StoryFlag.ch1_firstjob_candy_found)).get().scene;
        play(1);
        // Choosing the candy closes the bar and leaves the candy as the selected item.
        click(game, 1);
        assertEquals(ItemType.candy, game.getInventoryView().inventory.item.getInventoryItemType());
        assertFalse(game.getInventoryView().open);
        tap(game, game.getCreature(CharacterId.luiz));
        assertTrue(game.getInventoryView().inventory.item.isUse());
        play(60);
        assertTrue(game.getGameProgress().items.isEmpty());
        // After the scene, the candy is gone and the flags have gained access to home, luiz and
        // the bar.
        assertEquals(EnumSet.of(StoryFlag.ch1_access_home, StoryFlag.ch1_access_luiz, StoryFlag.ch1_access_firstjob,
                StoryFlag.ch1_access_bar, StoryFlag.ch1_firstjob_done, StoryFlag.ch1_firstjob_candy_found), game.getGameProgress().flags);
    }

    @Test
    public void theBerettaShootsTheBottlesLuizThrowsUntilTheTrainingEnds() {
        GameState game = start(progress(Battlefield.battlefield7_alley, BERETTA, StoryFlag.ch1_access_alley,
                StoryFlag.ch1_alley_intro_done, StoryFlag.ch1_alley_bottle3_found, StoryFlag.ch1_alley_training_can_start)).get().scene;
        play(2);
        CreatureCore luiz = game.getCreature(CharacterId.luiz);
        DashBottle bottle = (DashBottle) game.getCreature(CharacterId.alley_dash_bottle);
        List<String> lines = new ArrayList<>();
        click(game, 1);
        // There are seven throws: the first uses click to open and choose, and each later throw
        // taps the beretta's box again.
        for (int throwing = 1; throwing <= 7; throwing++) {
            if (throwing > 1) {
                tap(game, InventoryView.BOX_WIDTH + 10, 10);
            }
            // The loop polls in 100 ms steps until luiz has a line, which marks that a throw has
            // begun.
            while (luiz.line == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            lines.add(luiz.line);
            // Thirty seconds let each throw finish; the bottle must then be dead and the beretta
            // still selected.
            play(30);
            assertFalse(bottle.alive);
            assertEquals(ItemType.beretta, game.getInventoryView().inventory.item.getInventoryItemType());
        }
        String none = "alley throw 0 bottles luiz 1";
        // The first five lines report no bottles, and the last two report one and then two.
        assertEquals(Arrays.asList(none, none, none, none, none, "alley throw 1 bottles luiz 1", "alley throw 2 bottles luiz 1"), lines);
        // The delta of 0 demands exactly 0.01.
        assertEquals(0.01, bottle.dashSpeed, 0);
        assertTrue(game.hasFlag(StoryFlag.ch1_alley_training_done));
    }

    @Test
    public void outsideTheTrainingTheBerettaDoesNothing() {
        // There are three flag sets outside the training: training allowed without alley access,
        // alley access alone, and the training already done.
        StoryFlag[][] outside = {
                {StoryFlag.ch1_alley_training_can_start},
                {StoryFlag.ch1_access_alley},
                {StoryFlag.ch1_access_alley, StoryFlag.ch1_alley_training_can_start, StoryFlag.ch1_alley_training_done}};
        for (StoryFlag[] flags : outside) {
            GameState game = start(progress(Battlefield.battlefield7_alley, BERETTA, flags)).get().scene;
            // Choosing the beretta with no play time must neither throw a bottle nor start a hero
            // script.
            click(game, 1);
            assertEquals(0, ((DashBottle) game.getCreature(CharacterId.alley_dash_bottle)).throwCount);
            assertFalse(game.getCreature(CharacterId.hero).script.isRunning());
        }
    }
}
