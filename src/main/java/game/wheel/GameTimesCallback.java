package game.wheel;

import io.reactivex.disposables.CompositeDisposable;
import app.params.BaseObserver;

import com.fentedor.idiom.remote.model.VmResultBoolean;

/**
 * Handles the addTimes answer. Once the server has counted the play, the session gets a full row
 * of hearts, one per reward to come, and the timer runs on.
 */
public class GameTimesCallback extends BaseObserver<VmResultBoolean> {

    public final GameController controller;

    public GameTimesCallback(GameController controller, CompositeDisposable disposable) {
        super(disposable);
        this.controller = controller;
    }

    @Override
    public void handleResult(VmResultBoolean result) {
        // Not counted: the hearts stay empty, and the next unit asks again.
        if (!result.success) {
            return;
        }
        controller.lives = controller.hearts.length;
        GameController.refreshHearts(controller);
        controller.startTimer();
    }
}
