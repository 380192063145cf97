/*
 * Drives creature scripts inside a started game and checks their effects after a given number of
 * play steps. Scripts are comma-separated commands with bracketed arguments, handed to playScript
 * on a creature's own script. Wait and proceed [name] pass control between creatures, and a
 * proceed sent before the matching wait is kept. Text sets a spoken line that a tap clears, while
 * done, item and system commands change the saved flags and inventory. Script.parse is also
 * checked directly for how it splits words and arguments.
 */
package nl.syvodex.game.studio.sicario.creature;

import static app.game.engine.core.main.GameTestSupport.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;
import app.inventory.ItemType;
import app.story.StoryFlag;
import game.sicario.engine.core.logic.battlefield.Battlefield;
import game.sicario.engine.core.logic.item.Item;

@RunWith(RobolectricTestRunner.class)
public class ScriptTest {
    /**
     * Each test starts on the luiz battlefield with luiz and bar access and ball_trick_done set,
     * which gives reset_access one non-access flag to keep.
     */
    private GameState game(ItemType... items) {
        return start(progress(Battlefield.battlefield4_luiz, items, StoryFlag.ch1_access_luiz, StoryFlag.ch1_access_bar,
                StoryFlag.ch1_ball_trick_done)).get().scene;
    }

    private static void run(CreatureCore creature, String script) {
        creature.playScript(creature.script, script);
    }

    @Test
    public void dialogueHandsControlBetweenScriptsToItsEnd() {
        GameState game = game();
        CreatureCore luiz = game.getCreature(CharacterId.luiz);
        CreatureCore hero = game.getCreature(CharacterId.hero);
        // Luiz waits for hero's proceed, then turns left and speaks. Hero walks to x 500, proceeds
        // luiz, and then waits for luiz's proceed before done sets the flag.
        run(luiz, "wait, dir [left], text [luiz_about_firstjob_luiz_1], proceed [hero]");
        run(hero, "dest x [500], proceed [luiz], wait, done [ch1_luiz_intro_done]");
        play(3);
        assertEquals(500, hero.x);
        // The line key's underscores show as spaces, so luiz_about_firstjob_luiz_1 becomes luiz
        // about firstjob luiz 1.
        assertEquals("luiz about firstjob luiz 1", luiz.line);
        assertTrue(luiz.facingLeft && hero.isWaiting());
        // Further steps let luiz's proceed release hero, so both scripts reach their end and the
        // flag is set.
        play(5);
        assertTrue(game.hasFlag(StoryFlag.ch1_luiz_intro_done));
        assertFalse(luiz.script.isRunning() || hero.script.isRunning());
    }

    @Test
    public void proceedBeforeItsWaitIsKept() {
        GameState game = game();
        // Hero's proceed is sent while luiz is still pausing, before luiz reaches its wait; the
        // flag being set shows that the later wait did not block.
        run(game.getCreature(CharacterId.luiz), "pause [5], wait, done [ch1_luiz_intro_done]");
        run(game.getCreature(CharacterId.hero), "proceed [luiz]");
        play(1);
        assertTrue(game.hasFlag(StoryFlag.ch1_luiz_intro_done));
    }

    @Test
    public void aCommandAfterABracketStartsANewCommand() {
        // A closing bracket ends a command even with no comma or space after it, so text
        // [a]proceed [hero] parses to two commands.
        assertEquals(Arrays.asList("proceed"), Script.parse("text [a]proceed [hero]").get(1).words);
        assertEquals(2, Script.parse("move idle [botu_hit4] proceed [hero]").size());
        // Several word-argument pairs in one command collect into parallel lists: words creature
        // and speed, args self and 30.
        Script.Command speed = Script.parse("creature [self] speed [30]").get(0);
        assertEquals(Arrays.asList("creature", "speed"), speed.words);
        assertEquals(Arrays.asList("self", "30"), speed.args);
        // Spaces inside brackets stay within a single argument.
        assertEquals(Arrays.asList("1051 50"), Script.parse("xy [1051 50], show").get(0).args);
    }

    @Test
    public void resetAccessClearsOnlyAccessFlags() {
        GameState game = game();
        run(game.getCreature(CharacterId.hero), "system reset_access");
        play(1);
        assertEquals(EnumSet.of(StoryFlag.ch1_ball_trick_done), game.getGameProgress().flags);
    }

    @Test
    public void itemRemoveAndAddChangeTheInventory() {
        GameState game = game(ItemType.bandana);
        game.getInventoryView().inventory.select(Item.of(ItemType.bandana, game));
        // Adding beretta twice leaves one entry, and removing the selected bandana leaves the
        // inventory's selected item reporting isUse.
        run(game.getCreature(CharacterId.hero), "item add [beretta], item remove [bandana], item add [beretta]");
        play(1);
        assertEquals(Arrays.asList(ItemType.beretta), game.getGameProgress().items);
        assertTrue(game.getInventoryView().inventory.item.isUse());
    }

    @Test
    public void aTapEndsTheLine() {
        GameState game = game();
        CreatureCore luiz = game.getCreature(CharacterId.luiz);
        run(luiz, "text [luiz_about_firstjob_luiz_1], done [ch1_luiz_intro_done]");
        play(1);
        assertNotNull(luiz.line);
        // A tap at 400,300 clears the current line, which lets the script go on to done.
        tap(game, 400, 300);
        play(1);
        assertNull(luiz.line);
        assertTrue(game.hasFlag(StoryFlag.ch1_luiz_intro_done));
    }
}
