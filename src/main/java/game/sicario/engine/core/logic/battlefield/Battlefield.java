package game.sicario.engine.core.logic.battlefield;

import app.character.CharacterId;
import app.story.StoryFlag;

import static app.character.CharacterId.*;

/**
 * The battlefields, each with its access flag (null where there is none), its width in base units
 * and the creatures that stand on it.
 */
public enum Battlefield {
    battlefield4_luiz(StoryFlag.ch1_access_luiz, 2400, hero, luiz, ruan, ana, luiz_basket, luiz_ball),
    battlefield5_market(StoryFlag.ch1_access_market, 2800, hero, luiz, botu, clara, general_gunfire1),
    battlefield7_alley(StoryFlag.ch1_access_alley, 2200, hero, luiz, general_gunfire1, alley_sportsbag, alley_honda,
            alley_bottle, alley_dash_bottle),
    battlefield8_firstjob(StoryFlag.ch1_access_firstjob, 2000, hero, luiz),
    battlefield9_stairs(null, 2200, hero, stairs_drag_bag1),
    battlefield10_bar(StoryFlag.ch1_access_bar, 2600, hero, luiz, bar_special_offer);

    public final StoryFlag access;
    public final int width;
    public final CharacterId[] creatures;

    Battlefield(StoryFlag access, int width, CharacterId... creatures) {
        this.access = access;
        this.width = width;
        this.creatures = creatures;
    }
}
