/*
 * Story flags that a script sets with done and clears with undone. Each ch1_access_ flag goes with
 * a battlefield, and system reset_access clears all of them at once.
 */
package app.story;

/**
 * The story flags of the game progress.
 */
public enum StoryFlag {
    /**
     * Script arguments must match these names exactly, since valueOf throws on any other name.
     */
    ch1_access_alley, ch1_access_bar, ch1_access_firstjob, ch1_access_home, ch1_access_luiz, ch1_access_market,
    ch1_alley_bottle3_found, ch1_alley_intro_done, ch1_alley_luiz_got_shot, ch1_alley_luiz_hides_bag,
    ch1_alley_phonecall_made, ch1_alley_training_can_start, ch1_alley_training_done, ch1_ana_ask_help,
    ch1_ana_at_pomp, ch1_ana_has_water_bowl, ch1_ball_trick_done, ch1_bar_chair1_moved, ch1_bar_chair2_moved,
    ch1_bar_intro_done, ch1_botu_shot, ch1_clara_ula_got_phone, ch1_davi_gives_botu_job,
    ch1_firstjob_candy_found, ch1_firstjob_done, ch1_firstjob_intro_done, ch1_firstjob_search_candy,
    ch1_firstjob_talked_dealer, ch1_firstjob_told, ch1_firstjob_warned_luiz, ch1_luiz_about_firstjob,
    ch1_luiz_intro_done, ch1_luiz_told_botu_location, ch1_market_2nd_job_started, ch1_market_2ndjob_intro_done,
    ch1_ruan_looks_at_trick, ch1_stairs_bag1_dragged
}
