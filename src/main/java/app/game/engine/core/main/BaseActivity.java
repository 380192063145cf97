package app.game.engine.core.main;

import androidx.activity.ComponentActivity;

/**
 * The base of the game's activities.
 */
public class BaseActivity extends ComponentActivity {
}
