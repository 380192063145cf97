/*
 * Runs the game on screen as an Android View. A separate thread calls run to invalidate the view
 * about every 40 ms. onDraw then draws the battlefield, the creatures' spoken lines, the borders,
 * the inventory and an open map, in that order. Touches go to the world handler. enter replaces
 * the battlefield view, builds the scenes of its creatures and runs their idle scripts. The flag,
 * quest, item and visit queries read the GameProgress set by ProgressStorage.restore, so they need
 * that call first.
 */
package app.game.engine.core.main;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.character.CharacterId;
import app.cutscene.IdleScene;
import app.cutscene.SceneRunner;
import app.game.engine.core.main.inventory.InventoryView;
import app.game.engine.core.main.purchase.PurchaseHandler;
import app.game.engine.core.main.render.DrawUtils;
import app.game.engine.core.main.save.GameProgress;
import app.game.engine.core.main.screen.Screen;
import app.game.engine.core.main.screen.ScreenController;
import app.game.engine.core.main.screen.ScreenResources;
import app.game.engine.core.main.screen.base.GameContext;
import app.game.engine.core.main.world.MapMenu;
import app.game.engine.core.main.world.World;
import app.game.engine.core.main.world.task.WorldHandler;
import app.inventory.ItemType;
import app.render.TextRenderer;
import app.story.QuestFlag;
import app.story.StoryFlag;
import game.sicario.engine.core.logic.battlefield.Battlefield;
import game.sicario.engine.core.logic.battlefield.BattlefieldView;
import nl.syvodex.game.studio.sicario.GameActivity;
import nl.syvodex.game.studio.sicario.creature.CreatureCore;

/**
 * The game's view and state: it draws the current screen, passes touches to the world handler and
 * answers what the scenes ask of the game progress.
 */
public class GameState extends View implements Runnable, GameContext {
    public final GameActivity activity;
    /** The display size in pixels. */
    public final Point size;
    /**
     * onDraw draws nothing until this is true.
     */
    public boolean ready;
    /**
     * volatile, so a change made on another thread reaches the loop in run, which then ends.
     */
    public volatile boolean running;
    public Thread thread;
    public ScreenResources screenResources;
    public ScreenController screenController;
    public World world;
    /** The map while it is open, else null. */
    public MapMenu currentMenu;
    public PurchaseHandler purchaseHandler;
    public WorldHandler worldHandler;
    public GameProgress progress;
    private final InventoryView inventoryView;
    private BattlefieldView battlefieldView;

    public GameState(GameActivity activity, Point size) {
        super(activity);
        this.activity = activity;
        this.size = size;
        inventoryView = new InventoryView(this);
    }

    /**
     * The game loop: redraws until running is false.
     */
    @Override
    public void run() {
        while (running) {
            // postInvalidate can be called off the UI thread and schedules onDraw there; with the
            // 40 ms sleep this gives about 25 redraws a second.
            postInvalidate();
            DrawUtils.delay(40);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the first enter, because the renderer comes from the battlefield
        // view.
        if (!ready || battlefieldView == null) {
            return;
        }
        Screen screen = screenController.screen;
        // Everything drawn after this is shifted inside the borders, so position zero is the
        // corner of the play area.
        canvas.translate(screen.borderWidth, screen.borderHeight);
        battlefieldView.renderer.draw(canvas);
        for (CreatureCore creature : battlefieldView.creatures.creatures) {
            // Only creatures that currently have a line show text. Every such line goes through
            // the same bottom-text call.
            if (creature.line != null) {
                TextRenderer.drawTextBottom(creature.line, screen.textSize, Color.WHITE, screen, screenResources.typeface, canvas);
            }
        }
        // The borders are drawn over the battlefield, then the inventory, then the map, so an open
        // map lies on top of everything.
        TextRenderer.drawBorders(screen, canvas);
        inventoryView.draw(canvas);
        if (currentMenu != null) {
            currentMenu.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return worldHandler.onTouch(event);
    }

    /**
     * Enters the battlefield: builds its creatures and scenes, runs each scene's idle script and
     * marks it visited.
     */
    public void enter(Battlefield battlefield) {
        // Recycles the previous battlefield's cached bitmaps before its view is replaced.
        if (battlefieldView != null) {
            battlefieldView.renderer.release();
        }
        progress.battlefield = battlefield;
        currentMenu = null;
        // The view must exist before the scenes are made, because each IdleScene constructor looks
        // up its creature through getCreature, which reads battlefieldView.
        battlefieldView = new BattlefieldView(battlefield, this);
        world.cameraX = 0;
        List<IdleScene> scenes = new ArrayList<>();
        // Scenes are collected first and their idle scripts run afterwards, so every scene is
        // built and attached to its creature before any script plays. The list is not kept; each
        // scene stays reachable through its creature's scene field.
        for (CreatureCore creature : battlefieldView.creatures.creatures) {
            IdleScene scene = SceneRunner.create(creature.id, this);
            if (scene != null) {
                scenes.add(scene);
            }
        }
        for (IdleScene scene : scenes) {
            scene.position.playScript(scene.position.script, scene.getIdleScript());
        }
        // visited is a set, so entering the same battlefield again adds no duplicate.
        progress.visited.add(battlefield);
    }

    public void openMap() {
        currentMenu = new MapMenu(this);
    }

    /**
     * Opens the map, or closes it when it is open.
     */
    public void handleBack() {
        if (currentMenu != null) {
            currentMenu = null;
        } else {
            openMap();
        }
    }

    public boolean hasFlag(StoryFlag flag) {
        return progress.flags.contains(flag);
    }

    public boolean hasQuest(QuestFlag quest) {
        return progress.quests.contains(quest);
    }

    public boolean hasItem(ItemType item) {
        return progress.items.contains(item);
    }

    public boolean isOnBattlefield(Battlefield battlefield) {
        return battlefieldView != null && battlefieldView.name == battlefield;
    }

    public boolean isMapVisited(Battlefield battlefield) {
        return progress.visited.contains(battlefield);
    }

    /**
     * @return True while the battlefield's access flag is set.
     */
    public boolean isUnlocked(Battlefield battlefield) {
        // A battlefield with no access flag is never unlocked here, whatever the progress holds.
        return battlefield.access != null && hasFlag(battlefield.access);
    }

    public CreatureCore getCreature(CharacterId id) {
        // Needs a battlefield entered first, because battlefieldView is null until then.
        return battlefieldView.creatures.findCreature(id);
    }

    public InventoryView getInventoryView() {
        return inventoryView;
    }

    public BattlefieldView getBattlefieldView() {
        return battlefieldView;
    }

    /**
     * @return The game progress, or null until a game is restored.
     */
    public GameProgress getGameProgress() {
        return progress;
    }

    /**
     * Both this and getScreenPositions return the same Screen object.
     */
    public Screen getScreenRatios() {
        return screenController.screen;
    }

    public Screen getScreenPositions() {
        return screenController.screen;
    }

    public GameActivity getActivity() {
        return activity;
    }
}
