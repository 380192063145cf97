/*
 * Models one battlefield creature and interprets its text script. On each World tick, tick
 * advances the current animation and any one-shot effect, moves the creature toward target by at
 * most speed on each axis, then runs one step of the script's current command. run returns true
 * when that command is done, and the script then moves to the next command. Commands that span
 * several ticks keep their progress in fields and use the first flag for setup. A wait in one
 * script is released by a proceed from another.
 */
package nl.syvodex.game.studio.sicario.creature;

import android.content.res.Resources;
import android.graphics.Point;

import java.util.Arrays;

import app.character.CharacterId;
import app.cutscene.IdleScene;
import app.game.engine.core.main.GameState;
import app.game.engine.core.main.save.GameProgress;
import app.game.engine.core.main.sprite.Sprite;
import app.game.engine.core.main.sprite.StaticImageType;
import app.game.engine.core.main.world.World;
import app.inventory.ItemType;
import app.story.QuestFlag;
import app.story.StoryFlag;

/**
 * A creature on the battlefield: where it stands and faces, what it shows, and the script it runs,
 * advanced one step on each of the world's ticks.
 */
public class CreatureCore {
    /**
     * WIDTH is the default tap width, and HEIGHT is the tap height creatureAt uses for every
     * creature.
     */
    public static final int WIDTH = 60;
    public static final int HEIGHT = 120;
    /** The distance walked per walk-sheet frame. */
    public static final int WALK_STEP = 20;

    public final CharacterId id;
    public final GameState gameState;
    public final Script script = new Script(this);
    /** The scene the creature plays in, or null. */
    public IdleScene scene;
    public int x = 100;
    public int y = 100;
    public int depth;
    public int width = WIDTH;
    /**
     * The most base units moved per tick on each axis while walking.
     */
    public int speed = 20;
    public boolean facingLeft;
    public boolean visible = true;
    /**
     * Starts from the id's presence on entry; creatureAt skips creatures that are not alive.
     */
    public boolean alive;
    public boolean checkable = true;
    /**
     * Prefix for sheet lookups; the creature command can replace it, which changes later move,
     * unmove and name lookups but not the sheets already set.
     */
    public String key;
    public StaticImageType idle;
    public StaticImageType walk;
    /** The frames showing now: an animate command's, or the idle sheet's loop; null for a still idle sheet. */
    public Sprite animation;
    public Sprite effect;
    /** Where the creature walks to, or null. */
    public Point target;
    /** The line the creature says, or null. */
    public String line;
    /**
     * Ticks left before the line clears; endLine zeroes it, so the text command ends on its next
     * step.
     */
    public int lineTicks;
    /**
     * Set by a proceed command and used up by this creature's next wait step.
     */
    private boolean proceeded;
    private boolean waiting;
    private int counter;

    public CreatureCore(CharacterId id, GameState gameState) {
        this.id = id;
        this.gameState = gameState;
        key = id.key();
        alive = id.presentOnEntry();
        // The walk sheet starts as the sheet named by the key, which must exist or valueOf throws,
        // and it is also the first idle sheet.
        walk = StaticImageType.valueOf(key);
        setIdle(walk);
    }

    /**
     * Starts text as the given script, replacing what it ran.
     */
    public void playScript(Script script, String text) {
        script.start(text);
        // Clearing proceeded stops a proceed sent before the restart from releasing the new
        // script's first wait.
        proceeded = false;
        waiting = false;
    }

    /**
     * @return True while the script waits for a proceed.
     */
    public boolean isWaiting() {
        // Checked together with isRunning because waiting is cleared only by the wait command or
        // by playScript.
        return waiting && script.isRunning();
    }

    /**
     * @return True while the script runs a command that is not a wait.
     */
    public boolean isBusy() {
        return script.isRunning() && !waiting;
    }

    /**
     * Ends the line being said.
     */
    public void endLine() {
        lineTicks = 0;
    }

    /**
     * @return The walk-sheet frame (1-based) at that battlefield x.
     */
    public int toLocalX(int sceneX) {
        // The frame depends on distance: with WALK_STEP 20 and a 6-column sheet, x 130 gives
        // 130/20=6 and 6%6=0, so frame 1. abs keeps negative x, such as an off-screen dest target,
        // in range.
        return Math.abs(sceneX) / WALK_STEP % walk.getColumns() + 1;
    }

    /**
     * @return The frame to draw.
     */
    public Sprite getSprite() {
        if (animation != null) {
            return animation;
        }
        // While walking, the walk frame comes from the current x, so the legs move with distance
        // rather than time; otherwise the idle sheet's first cell shows. Both are built as new
        // Sprites on each call.
        return target != null ? new Sprite(walk, new int[]{toLocalX(x) - 1}, false) : new Sprite(idle, new int[]{0}, false);
    }

    /**
     * The creature's own routine, run by call [default]: it turns back to its idle sprite.
     */
    protected void callDefault() {
        setIdle(idle);
    }

    public void tick() {
        // Looping sprites wrap around; a one-shot sprite stays on its last frame with finished
        // set, which the animate command polls.
        if (animation != null) {
            animation.advance();
        }
        if (effect != null) {
            effect.advance();
            // A finished effect is dropped once its last frame has been shown.
            effect = effect.finished ? null : effect;
        }
        if (target != null) {
            // Clamped to speed on each axis: from x 100 toward 145 at speed 20, the creature moves
            // 20, 20, then 5.
            x += Math.max(-speed, Math.min(speed, target.x - x));
            y += Math.max(-speed, Math.min(speed, target.y - y));
            // Clearing target on arrival ends a dest command and switches getSprite back to idle
            // frames.
            target = x == target.x && y == target.y ? null : target;
        }
        if (script.isRunning()) {
            // The started flag tells run whether this is the command's first step, so commands
            // that span ticks set up only once.
            boolean first = !script.started;
            script.started = true;
            if (run(script.current(), first)) {
                script.next();
            }
        }
    }

    private void setIdle(StaticImageType sheet) {
        idle = sheet;
        // Only sheets with more than one cell get a looping animation; a single cell leaves
        // animation null, so getSprite falls back to idle or walk frames.
        animation = sheet.getColumns() * sheet.getRows() > 1 ? new Sprite(sheet, Sprite.allFrames(sheet), true) : null;
    }

    /**
     * @return The sheet of that name, or with the creature's key before it.
     */
    private StaticImageType sheet(String name) {
        StaticImageType sheet = StaticImageType.find(name);
        // Tries the bare name first, then key_name: with key luiz, the name throw gives
        // luiz_throw. valueOf throws when neither name exists.
        return sheet != null ? sheet : StaticImageType.valueOf(key + "_" + name);
    }

    private CreatureCore find(String name) {
        // The name self means this creature; any other name must be a CharacterId constant.
        return name.equals("self") ? this : gameState.getCreature(CharacterId.valueOf(name));
    }

    private static int[] numbers(String text) {
        // Splits on commas and whitespace, so "120, 40" gives [120, 40]; a token that is not a
        // number throws NumberFormatException.
        return Arrays.stream(text.trim().split("[,\\s]+")).mapToInt(Integer::parseInt).toArray();
    }

    /**
     * Runs a step of the command.
     * @param first True on the command's first step.
     * @return True when the command is finished.
     */
    private boolean run(Script.Command command, boolean first) {
        String name = command.word(0);
        // A missing argument becomes an empty string, so a command fails only where it parses that
        // argument.
        String arg = command.args.isEmpty() ? "" : command.arg(0);
        GameProgress progress = gameState.getGameProgress();
        World world = gameState.world;
        switch (name) {
            case "wait":
                // Finishes on the first step at which proceeded is set; it then resets proceeded,
                // so each proceed releases one wait.
                waiting = !proceeded;
                proceeded = false;
                return !waiting;
            case "proceed":
                find(arg).proceeded = true;
                return true;
            case "text":
                if (first) {
                    Resources resources = gameState.getResources();
                    // The argument is the name of a string resource in the app package;
                    // getIdentifier gives 0 for an unknown name, and getString then throws.
                    line = resources.getString(resources.getIdentifier(arg, "string", gameState.getContext().getPackageName()));
                    // Longer lines stay longer: a 40-character line gets 15+20=35 ticks, about 3.5
                    // seconds at a TICK of 100 ms.
                    lineTicks = 15 + line.length() / 2;
                    return false;
                }
                if (lineTicks-- > 0) {
                    return false;
                }
                line = null;
                return true;
            case "pause":
                // pause 5 counts 5, 4, 3, 2, 1, 0 and finishes on its sixth step; pause 0 finishes
                // at once.
                counter = first ? numbers(arg)[0] : counter - 1;
                return counter <= 0;
            case "dir":
                // left and right set the facing directly; any other argument names a creature to
                // face, and the creature faces left only when that one stands to its left.
                facingLeft = arg.equals("left") || !arg.equals("right") && find(arg).x < x;
                return true;
            case "xy":
                x = numbers(arg)[0];
                y = numbers(arg)[1];
                target = null;
                return true;
            case "x":
                // The second word picks the sign: add moves right by the number, and any other
                // word moves left.
                x += command.word(1).equals("add") ? numbers(arg)[0] : -numbers(arg)[0];
                return true;
            case "dest":
                if (first) {
                    String how = command.words.size() > 1 ? command.word(1) : arg;
                    // left and right send the creature 300 units past the battlefield's edges;
                    // otherwise the first number is the x, and with xy the second number is the y.
                    int toX = how.equals("left") ? -300 : how.equals("right")
                            ? gameState.getBattlefieldView().name.width + 300 : numbers(arg)[0];
                    target = new Point(toX, how.equals("xy") ? numbers(arg)[1] : y);
                    // backwards keeps the current facing while walking, and a dest at the current
                    // x also keeps it.
                    if (toX != x && !command.words.contains("backwards")) {
                        facingLeft = toX < x;
                    }
                }
                // Finishes once target is null; tick clears it on arrival before run is called, so
                // arriving and finishing can fall on the same tick.
                return target == null;
            case "move":
                if (command.word(1).equals("idle")) {
                    setIdle(sheet(arg));
                } else {
                    walk = sheet(arg);
                }
                return true;
            case "unmove":
                if (command.word(1).equals("idle")) {
                    setIdle(StaticImageType.valueOf(key));
                } else {
                    walk = StaticImageType.valueOf(key);
                }
                return true;
            case "idle":
                setIdle(idle);
                return true;
            case "animate":
                if (first) {
                    boolean named = command.words.size() > 1;
                    // With a second word, that word names the sheet and the argument lists the
                    // frames; otherwise the argument names the sheet and every frame plays.
                    StaticImageType sheet = sheet(named ? command.word(1) : arg);
                    int[] frames = named && !arg.isEmpty()
                            ? Arrays.stream(numbers(arg)).map(frame -> frame - 1).toArray() : Sprite.allFrames(sheet);
                    animation = new Sprite(sheet, frames, false);
                    return false;
                }
                // Waits until the one-shot run has shown its last frame, then restores the idle
                // loop.
                if (!animation.finished) {
                    return false;
                }
                setIdle(idle);
                return true;
            case "show":
            case "hide":
                visible = name.equals("show");
                return true;
            case "alive":
            case "kill":
                find(arg).alive = name.equals("alive");
                return true;
            case "creature":
                CreatureCore creature = find(arg);
                // With three arguments the setting is the second argument, otherwise it is the
                // second word; the value is always the last argument.
                String setting = command.args.size() == 3 ? command.arg(1) : command.word(1);
                String value = command.arg(command.args.size() - 1);
                if (setting.equals("checkable")) {
                    creature.checkable = Boolean.parseBoolean(value);
                } else if (setting.equals("speed")) {
                    creature.speed = numbers(value)[0];
                } else {
                    // Any setting other than checkable or speed replaces the key.
                    creature.key = value;
                }
                return true;
            case "done":
                progress.flags.add(StoryFlag.valueOf(arg));
                return true;
            case "undone":
                progress.flags.remove(StoryFlag.valueOf(arg));
                return true;
            case "state":
                progress.quests.add(QuestFlag.valueOf(arg));
                return true;
            case "item":
                gameState.getInventoryView().inventory.change(command.word(1), ItemType.valueOf(arg));
                return true;
            case "system":
                boolean on = Boolean.parseBoolean(arg);
                String what = command.word(1);
                if (what.equals("reset_access")) {
                    // Clears every ch1_access_ story flag in one pass.
                    progress.flags.removeIf(flag -> flag.name().startsWith("ch1_access_"));
                } else if (what.equals("follow_hero_when_walking")) {
                    world.followHero = on;
                } else if (what.equals("disable_camera_sync")) {
                    // The argument disables sync, so true stops the camera from following.
                    world.cameraSync = !on;
                } else if (what.equals("interrupt_demo_ended") && on) {
                    gameState.purchaseHandler.demoEnded();
                }
                return true;
            case "load":
                gameState.openMap();
                return true;
            case "sound":
                gameState.getActivity().soundManager.play(arg, false);
                return true;
            case "ambiance":
                // Loops unless once appears among the arguments.
                gameState.getActivity().soundManager.play(command.arg(1), !command.args.contains("once"));
                return true;
            case "magic":
                StaticImageType effectSheet = sheet(command.arg(1));
                effect = new Sprite(effectSheet, Sprite.allFrames(effectSheet), false);
                return true;
            case "mergebackground":
                int[] at = numbers(command.arg(1));
                // Stores the image name with its position; the view's LinkedHashMap keeps the
                // order in which images were added.
                gameState.getBattlefieldView().merged.put(arg, new Point(at[0], at[1]));
                return true;
            case "call":
                // Runs the overridable routine; DashBottle replaces it with its throw.
                callDefault();
                return true;
            default:
                // An unknown command throws from within tick, ending that tick.
                throw new IllegalArgumentException("Unknown script command " + name);
        }
    }
}
