package app.game.engine.core.main.inventory;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import app.game.engine.core.main.GameState;
import app.game.engine.core.main.render.DrawUtils;
import app.inventory.ItemType;
import game.sicario.engine.core.logic.item.Item;
import syvodex.game.studio.sicarios.R;

/**
 * The inventory: a button that opens it, and while open a bar of the items of the game progress,
 * the plain hand first, with the selected one marked.
 */
public class InventoryView {
    public static final int BOX_WIDTH = 100;
    public static final int BOX_HEIGHT = 60;

    public static class Inventory {
        private final GameState game;
        /** The selected item. */
        public Item item;
        /** The selected item stays selected after it is used. */
        public boolean keep;

        Inventory(GameState game) {
            this.game = game;
            item = new Item(ItemType.use, game);
        }

        /**
         * @return The plain hand, then the items of the game progress.
         */
        public List<Item> items() {
            List<Item> items = new ArrayList<>();
            items.add(new Item(ItemType.use, game));
            for (ItemType type : game.getGameProgress().items) {
                items.add(Item.of(type, game));
            }
            return items;
        }

        public void select(Item selected) {
            item = selected;
            keep = false;
        }

        /**
         * After an item is used the hand is selected again, unless the item is kept.
         */
        public void afterUse() {
            if (!keep) {
                select(items().get(0));
            }
        }

        /**
         * Runs a script's item command: add, remove or keep.
         */
        public void change(String action, ItemType type) {
            List<ItemType> items = game.getGameProgress().items;
            if (action.equals("add") && !items.contains(type)) {
                items.add(type);
            } else if (action.equals("remove")) {
                items.remove(type);
                if (item.getInventoryItemType() == type) {
                    select(items().get(0));
                }
            } else if (action.equals("keep")) {
                keep = item.getInventoryItemType() == type;
            }
        }
    }

    public static class Options {
        public boolean showSplats = true;
    }

    public static class Session {
        public boolean isDemo;
    }

    public final Inventory inventory;
    public final Options options = new Options();
    public final Session session = new Session();
    public boolean open;
    private final GameState game;

    public InventoryView(GameState game) {
        this.game = game;
        inventory = new Inventory(game);
    }

    public void close() {
        open = false;
    }

    /**
     * @return True when the base point is on the button that opens the inventory.
     */
    public boolean isButton(int x, int y) {
        return x < BOX_WIDTH && y < BOX_HEIGHT;
    }

    /**
     * A tap: opens the inventory; while open, selects the item tapped and runs its click handler,
     * or closes it when no item is tapped.
     */
    public void tap(int x, int y) {
        if (!open) {
            open = true;
            return;
        }
        List<Item> items = inventory.items();
        int index = x / BOX_WIDTH;
        if (y >= BOX_HEIGHT || index >= items.size()) {
            close();
            return;
        }
        inventory.select(items.get(index));
        inventory.item.startScriptWhenItemCLickedHandler();
    }

    public void draw(Canvas canvas) {
        if (!open) {
            DrawUtils.drawBox(game, 0, 0, BOX_WIDTH - 4, BOX_HEIGHT - 4, Color.rgb(30, 50, 110),
                    game.getResources().getString(R.string.inventory), canvas);
            return;
        }
        List<Item> items = inventory.items();
        for (int i = 0; i < items.size(); i++) {
            ItemType type = items.get(i).getInventoryItemType();
            int color = type == inventory.item.getInventoryItemType() ? Color.rgb(150, 90, 0) : Color.rgb(60, 60, 60);
            DrawUtils.drawBox(game, i * BOX_WIDTH, 0, BOX_WIDTH - 4, BOX_HEIGHT - 4, color, type.name(), canvas);
        }
    }
}
