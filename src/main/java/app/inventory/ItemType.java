package app.inventory;

/**
 * The inventory items; use is the plain hand.
 */
public enum ItemType {
    use, bandana, beer, beretta, bottle1, bottle2, bottle3, candy, sportsbag
}
