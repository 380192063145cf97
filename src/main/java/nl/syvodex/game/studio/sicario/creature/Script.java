/*
 * Turns a script text into a list of commands and steps through them one at a time. start parses
 * the text and rewinds to the first command. Callers check isRunning before reading current, and
 * next moves on and clears started, so the following command gets its own first step.
 */
package nl.syvodex.game.studio.sicario.creature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A creature's script: commands separated by commas, each a few words with arguments in brackets,
 * run one command per step.
 */
public class Script {
    /**
     * These are the names parse takes as the start of a new command when they follow an argument;
     * the match is exact and case-sensitive.
     */
    static final List<String> COMMANDS = Arrays.asList("wait", "proceed", "text", "pause", "dir", "xy", "x", "dest",
            "move", "unmove", "idle", "animate", "show", "hide", "alive", "kill", "creature", "done", "undone", "state",
            "item", "system", "load", "sound", "ambiance", "magic", "mergebackground", "call");

    /**
     * A parsed command holds its bare words in reading order, and its bracket contents in a
     * separate list.
     */
    public static class Command {
        public final List<String> words = new ArrayList<>();
        public final List<String> args = new ArrayList<>();

        public String word(int index) {
            return words.get(index);
        }

        public String arg(int index) {
            return args.get(index);
        }
    }

    public final CreatureCore creature;
    private List<Command> commands = new ArrayList<>();
    private int index;
    /** The current command has had its first step. */
    boolean started;

    public Script(CreatureCore creature) {
        this.creature = creature;
    }

    public static List<Command> parse(String text) {
        List<Command> commands = new ArrayList<>();
        Command command = new Command();
        StringBuilder token = new StringBuilder();
        boolean inBracket = false;
        // The appended comma flushes the last command, so "wait [1]" needs no trailing comma; an
        // empty text yields no commands, and isRunning is then false at once.
        for (char c : (text + ",").toCharArray()) {
            // Inside brackets every character, commas and spaces included, joins the argument up
            // to the closing bracket, and only the argument's ends are trimmed.
            if (inBracket) {
                if (c == ']') {
                    command.args.add(token.toString().trim());
                    token.setLength(0);
                    inBracket = false;
                } else {
                    token.append(c);
                }
            } else if (c == '[' || c == ',' || Character.isWhitespace(c)) {
                if (token.length() > 0) {
                    String word = token.toString();
                    token.setLength(0);
                    // A command's name after a bracket starts the next command, as in "text [a]proceed [b]".
                    if (!command.args.isEmpty() && COMMANDS.contains(word)) {
                        commands.add(command);
                        command = new Command();
                    }
                    // A word that is no command name joins the current command: "move [a] slowly"
                    // gives words [move, slowly] and args [a].
                    command.words.add(word);
                }
                inBracket = c == '[';
                // A comma closes a command only once that command holds a word, so ",," stores
                // nothing.
                if (c == ',' && !command.words.isEmpty()) {
                    commands.add(command);
                    command = new Command();
                }
            } else {
                token.append(c);
            }
        }
        return commands;
    }

    public void start(String text) {
        commands = parse(text);
        index = 0;
        started = false;
    }

    public boolean isRunning() {
        return index < commands.size();
    }

    /**
     * List.get throws IndexOutOfBoundsException once the index is past the last command, so call
     * isRunning first.
     */
    Command current() {
        return commands.get(index);
    }

    void next() {
        index++;
        started = false;
    }
}
