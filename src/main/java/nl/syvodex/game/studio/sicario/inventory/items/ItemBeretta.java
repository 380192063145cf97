/*
 * Reacts to a click on the beretta during the alley training. When the alley battlefield is
 * unlocked and training has started but isn't finished, it counts a throw on the dash-bottle
 * creature and picks a Luiz line by how many bottles remain. It then starts three scripts: the
 * bottle walks to its destination and kills itself, Luiz speaks and plays a throw animation, and
 * the hero walks, aims right and shoots.
 */
package nl.syvodex.game.studio.sicario.inventory.items;

import app.game.engine.core.main.GameState;
import app.character.CharacterId;
import game.sicario.engine.core.logic.battlefield.Battlefield;
import game.sicario.engine.core.logic.battlefield.CreatureRegistry;
import game.sicario.engine.core.logic.creature.alley.DashBottle;
import app.story.StoryFlag;
import game.sicario.engine.core.logic.item.Item;
import app.inventory.ItemType;

import nl.syvodex.game.studio.sicario.creature.CreatureCore;

public class ItemBeretta extends Item {
	
	public ItemBeretta(GameState gameState) {
		super(ItemType.beretta, gameState);
	}

	@Override
	public void startScriptWhenItemCLickedHandler() {

		// If any of the three checks fails, the click does nothing.
		if (gameView.isUnlocked(Battlefield.battlefield7_alley)
				&& gameView.hasFlag(StoryFlag.ch1_alley_training_can_start)
				&& !gameView.hasFlag(StoryFlag.ch1_alley_training_done)) {

			final CreatureRegistry creatures = gameView.getBattlefieldView().creatures;
			final CharacterId actorId = CharacterId.alley_dash_bottle;
			// The cast assumes the creature registered as alley_dash_bottle is a DashBottle; any
			// other class throws ClassCastException.
			final DashBottle bottleCreature = (DashBottle) creatures.findCreature(actorId);

			bottleCreature.throwCount++;
			// The counter rises before the check, so the fifth click (count 5) and every later one
			// set the speed.
			if (bottleCreature.throwCount >= 5) {
				bottleCreature.dashSpeed = 0.01;
			}
			
			String dialog;
			if (bottleCreature.bottleCount == 2) {
				dialog = "alley_throw_2_bottles_luiz_1";
			} else if (bottleCreature.bottleCount == 1) {
				dialog = "alley_throw_1_bottles_luiz_1";
			} else {
				dialog = "alley_throw_0_bottles_luiz_1";
			}

			final int destX = bottleCreature.destX;
			final int destY = bottleCreature.destY;
			bottleCreature.gameState.getBattlefieldView().currentScript = bottleCreature.script;
			{
				final CreatureCore bottlecore = bottleCreature.gameState.getCreature(actorId);
				// The destination is inlined as integers, e.g. destX 120 and destY 40 give "dest
				// xy [120 40]".
				final String script_bottle = "creature [self][checkable][false], wait, call [default], dest xy ["
						+ destX
						+ " "
						+ destY
						+ "], kill [self]";
				bottlecore.playScript(bottlecore.script, script_bottle);
			}
			{
				final CreatureCore corelu = bottleCreature.gameState.getCreature(CharacterId.luiz);
				final String script_luiz = "creature [self][checkable][false], wait, text [" + dialog + "]"
						+ ", animate luiz_throw [1 1 1 2 2 2 3 3 3 4 4 4], alive [" + actorId + "], proceed [" + actorId + "], pause [11], unmove idle";
				corelu.playScript(corelu.script, script_luiz);
			}
			{
				final CreatureCore hero = bottleCreature.gameState.getCreature(CharacterId.hero);
				final String script_hero = "dest x [260], item keep ["
						+ ItemType.beretta
						+ "], dir [right], animate breno_shoot1 [1 1 2 2 3]"
						+ ", move idle [breno_shoot1]"
						+ ", proceed ["
						+ CharacterId.luiz + "]";
				hero.playScript(hero.script, script_hero);
			}

		}
	}

}
