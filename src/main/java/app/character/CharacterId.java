package app.character;

/**
 * The creatures of the battlefields.
 */
public enum CharacterId {
    hero, luiz, ruan, ana, luiz_basket, luiz_ball, botu, clara, general_gunfire1, alley_sportsbag, alley_honda,
    alley_bottle, alley_dash_bottle, stairs_drag_bag1, bar_special_offer;

    /**
     * @return The prefix of this creature's sprite names.
     */
    public String key() {
        return this == hero ? "breno" : name();
    }

    /**
     * @return True when the creature is present on entering its battlefield; the others appear
     * through alive.
     */
    public boolean presentOnEntry() {
        return this == hero || this == luiz || this == ruan || this == botu || this == clara || this == stairs_drag_bag1;
    }
}
