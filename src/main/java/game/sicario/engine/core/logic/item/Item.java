package game.sicario.engine.core.logic.item;

import app.game.engine.core.main.GameState;
import app.inventory.ItemType;
import nl.syvodex.game.studio.sicario.inventory.items.ItemBeretta;

/**
 * An item of the inventory; the plain hand is the item of type use.
 */
public class Item {
    public final ItemType type;
    protected final GameState gameView;

    public Item(ItemType type, GameState gameView) {
        this.type = type;
        this.gameView = gameView;
    }

    /**
     * @return The item object of that type.
     */
    public static Item of(ItemType type, GameState gameView) {
        return type == ItemType.beretta ? new ItemBeretta(gameView) : new Item(type, gameView);
    }

    public boolean isUse() {
        return type == ItemType.use;
    }

    public ItemType getInventoryItemType() {
        return type;
    }

    /**
     * Runs when the item is clicked in the inventory, after it is selected: the inventory closes so
     * that the item can be used.
     */
    public void startScriptWhenItemCLickedHandler() {
        gameView.getInventoryView().close();
    }
}
