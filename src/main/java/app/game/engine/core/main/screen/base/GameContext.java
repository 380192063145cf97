/*
 * Gives code that needs Android resources one narrow way to reach them.
 */
package app.game.engine.core.main.screen.base;

import android.content.res.Resources;

public interface GameContext {
    Resources getResources();
}
