package app.game.engine.core.main.save;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.inventory.ItemType;
import app.story.QuestFlag;
import app.story.StoryFlag;
import game.sicario.engine.core.logic.battlefield.Battlefield;

/**
 * What a game has reached; it is saved as JSON.
 */
public class GameProgress {
    public Set<StoryFlag> flags = new HashSet<>();
    public Set<QuestFlag> quests = new HashSet<>();
    public List<ItemType> items = new ArrayList<>();
    public Set<Battlefield> visited = new HashSet<>();
    public Battlefield battlefield = Battlefield.battlefield4_luiz;
    /** The free part of the game has ended. */
    public boolean demoEnded;
}
