package app.room;

/**
 * Where each battlefield stands on the map, in the game's base coordinates.
 */
public enum MapLocation {
    battlefield4_luiz(60, 80), battlefield5_market(320, 80), battlefield7_alley(580, 80),
    battlefield8_firstjob(60, 260), battlefield9_stairs(320, 260), battlefield10_bar(580, 260);

    public final int x;
    public final int y;

    MapLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
