/*
 * Lists every sprite sheet with its grid of columns and rows. Each entry has one row, so a frame
 * index equals its column. find looks a sheet up by exact name and gives null on a miss, which
 * lets a caller try a second name before falling back to valueOf, which throws.
 */
package app.game.engine.core.main.sprite;

/**
 * The sprite sheets: each is a drawable of the same name, one row of columns cells.
 */
public enum StaticImageType {
    /**
     * Single-cell sheets such as these are still images: CreatureCore keeps no looping animation
     * for them, since columns times rows is 1.
     */
    breno(1, 1), breno_wound(1, 1), luiz(1, 1), ana(1, 1), ruan(1, 1), botu(1, 1), clara(1, 1),
    luiz_basket(1, 1), luiz_ball(1, 1), general_gunfire1(1, 1), alley_sportsbag(1, 1), alley_honda(1, 1),
    alley_bottle(1, 1), alley_dash_bottle(1, 1), stairs_drag_bag1(1, 1), bar_special_offer(1, 1),
    /**
     * Multi-column sheets are animation strips; breno_shoot1 with 6 columns has frames 0 to 5, and
     * Sprite.allFrames plays them in that order.
     */
    breno_lookdown1(2, 1), breno_lookdown2(5, 1), breno_lookdown3(1, 1), breno_lookdown4(2, 1),
    breno_shoot1(6, 1), breno_shoot2(5, 1), breno_honda3(3, 1), breno_bandana(6, 1), breno_stab1(2, 1),
    breno_bad_honda1(1, 1), breno_wound_idle(1, 1), breno_wound_walk(1, 1), breno_wound_shoot1(6, 1),
    ruan_ball2(3, 1), ruan_ball3(3, 1), ruan_ball4(4, 1), ruan_papa(2, 1), ruan_up1(1, 1), ruan_sit1(1, 1),
    botu_hit1(6, 1), botu_hit2(1, 1), botu_hit3(3, 1), botu_hit4(1, 1), clara_hide1(1, 1), clara_hide2(3, 1),
    luiz_bag1(3, 1), luiz_bag2(1, 1), luiz_bag3(2, 1), luiz_bag_walk(1, 1), luiz_bar1(1, 1), luiz_bar2(2, 1),
    luiz_candy(3, 1), luiz_hit1(2, 1), luiz_hit2(4, 1), luiz_honda1(1, 1), luiz_honda2(1, 1), luiz_honda3(4, 1),
    luiz_kneel1(4, 1), luiz_kneel2(4, 1), luiz_kneel4(4, 1), luiz_kneel_motor1(1, 1), luiz_knife(1, 1),
    luiz_phone(3, 1), luiz_reward(3, 1), luiz_shoot10(7, 1), luiz_shoot20(2, 1), luiz_shoot30(1, 1),
    luiz_stand1(1, 1), luiz_take1(3, 1), luiz_talk1(3, 1), luiz_throw(4, 1), ana_kneel1(3, 1), ana_kneel2(3, 1),
    ana_idle2(1, 1), ana_pomp1(1, 1), general_gunfire1_idle(2, 1), magic_gunsmoke1(2, 1);

    private final int columns;
    private final int rows;

    StaticImageType(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    /**
     * @return The sheet of that name, or null when there is none.
     */
    public static StaticImageType find(String name) {
        // A linear scan compared case-sensitively; unlike valueOf, an unknown or null name falls
        // through to null instead of throwing.
        for (StaticImageType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
