/*
 * Saves the fetched user profile, together with the token given at construction, to the current
 * user; the activity argument is not kept.
 */
package app.ads;

import app.params.BaseObserver;

import com.fentedor.idiom.application.App;
import com.fentedor.idiom.controller.MainActivity;
import com.fentedor.idiom.remote.model.VmUserInfo;

import io.reactivex.disposables.CompositeDisposable;

public class UserInfoHandler extends BaseObserver {
    public final String token;

    public UserInfoHandler(MainActivity activity, CompositeDisposable disposables, String token) {
        super(disposables);
        this.token = token;
    }

    @Override
    public void handleResult(Object o) {
        VmUserInfo result = (VmUserInfo) o;
        // The token is the one the request was made with, not a field of the response.
        App.user.save(token, result.mobile, result.photoUrl, result.nickName, result.createTime);
    }

}
