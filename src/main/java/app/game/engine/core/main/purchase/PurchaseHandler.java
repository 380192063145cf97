package app.game.engine.core.main.purchase;

import app.game.engine.core.main.GameState;

/**
 * The purchase state: once the free part has ended, only a purchased game goes on.
 */
public class PurchaseHandler {
    public static final String PURCHASED = "purchased";
    public static final String ORDER_ID = "order_id";

    public boolean purchased;
    private final GameState game;

    public PurchaseHandler(boolean purchased, GameState game) {
        this.purchased = purchased;
        this.game = game;
    }

    /**
     * The free part has ended: it is recorded, and billing opens while the game is not purchased.
     */
    public void demoEnded() {
        game.getGameProgress().demoEnded = true;
        allowsPlay();
    }

    /**
     * @return True while the game may go on; else billing opens.
     */
    public boolean allowsPlay() {
        if (purchased || !game.getGameProgress().demoEnded) {
            return true;
        }
        game.getActivity().openBilling();
        return false;
    }
}
