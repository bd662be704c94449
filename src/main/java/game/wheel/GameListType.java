/*
 * Captures the generic type List<Game> so Gson can deserialize JSON arrays into game lists.
 */
package game.wheel;

import com.google.gson.reflect.TypeToken;
import com.fentedor.idiom.model.Game;

import java.util.List;

public final class GameListType extends TypeToken<List<Game>> {
}
