/*
 * Quest states that a script's state command adds to the progress.
 */
package app.story;

public enum QuestFlag {
    ch1_luiz_play_ball, ch1_luiz_water_pomp_in_use
}
