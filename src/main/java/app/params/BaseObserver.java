/*
 * Base RxJava observer for single-result network calls. It records its subscription, registers it
 * in an optional shared CompositeDisposable, and passes each value to the subclass's handleResult.
 * onNext, onError and onComplete all end in dispose, which removes the subscription from the
 * composite and clears both fields so later dispose calls do nothing. Errors become an
 * ApiException with a numeric code and go to showError, which by default shows a debounced toast
 * for codes 1000 to 1003. An instance accepts one upstream; a second onSubscribe is disposed and
 * reported.
 */
package app.params;

import android.net.ParseException;

import app.net.error.ApiException;
import app.net.error.ResponseException;
import app.util.SdkUtils;

import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.HttpException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;

public abstract class BaseObserver<VM> implements Observer<VM> {

    /**
     * Supplied by the caller and may be null; dispose sets it to null.
     */
    public CompositeDisposable disposables;
    /**
     * The single upstream subscription, null until onSubscribe and again after dispose.
     */
    public Disposable disposable;

    public final void dispose() {
        CompositeDisposable composite = this.disposables;
        if (composite != null) {
            Disposable current = this.disposable;
            // current.dispose() runs only when composite.delete(current) returns true.
            if (composite.delete(current)) {
                current.dispose();
            }

            // Clearing both fields makes dispose idempotent: a second call sees a null composite
            // and returns at once.
            this.disposables = null;
            this.disposable = null;
        }

    }

    @Override
    public final void onSubscribe(Disposable next) {
        Disposable current = this.disposable;
        // A null subscription throws here, before any field changes.
        ObjectHelper.requireNonNull(next, "next is null");
        if (current != null) {
            // A second subscription is disposed and reported unless the first one was already disposed.
            next.dispose();
            if (current != DisposableHelper.DISPOSED) {
                String name = this.getClass().getName();
                RxJavaPlugins.onError(new ProtocolViolationException("It is not allowed to subscribe with a(n) " + name + " multiple times. Please create a fresh instance of " + name + " and subscribe that to the target source instead."));
            }
        } else {
            CompositeDisposable composite = this.disposables;
            if (composite != null) {
                // Once added, disposing the whole composite from outside also cancels this call.
                composite.add(next);
            }

            this.disposable = next;
        }

    }

    @Override
    public final void onNext(VM vm) {
        // The subclass sees the value before dispose cancels the upstream and removes it from the
        // composite, so a source that emits several items is disposed after its first.
        this.handleResult(vm);
        this.dispose();
    }

    public abstract void handleResult(VM result);

    /**
     * Failures map to codes: HttpException gives 1003 with host plus path as the message, ResponseException
     * keeps its own code and message, parse errors give 1001, ConnectException gives 1002, and
     * anything else gives 1000.
     */
    @Override
    public final void onError(Throwable e) {
        ApiException apiException;
        if (e instanceof HttpException) {
            HttpException httpE = (HttpException) e;
            // Stays empty if the response, raw response, request or URL is null or the URL fails
            // to parse, and the ApiException message is then an empty string.
            String url = "";
            retrofit2.Response<?> response = httpE.response();
            if (response != null) {
                Response rawResponse = response.raw();
                if (rawResponse != null) {
                    Request request = rawResponse.request();
                    if (request != null) {
                        HttpUrl httpUrl = request.url();
                        if (httpUrl != null) {
                            try {
                                // For host h and path /a/b the message becomes h/a/b; scheme, port
                                // and query string are dropped.
                                URL u = new URL(httpUrl.toString());
                                StringBuilder builder = new StringBuilder();
                                builder.append(u.getHost());
                                builder.append(u.getPath());
                                url = builder.toString();
                            } catch (MalformedURLException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }

            apiException = new ApiException(httpE, 1003);
            apiException.setMessage(url);
        } else if (e instanceof ResponseException) {
            ResponseException apiE = (ResponseException) e;
            // The server's own code is kept, so showError shows a toast only when that code equals
            // 1000 to 1003; any other code reaches the default branch and shows nothing.
            apiException = new ApiException(apiE, apiE.code);
            if (apiE.getErrorMsg() != null) {
                apiException.setMessage((String) apiE.getErrorMsg());
            }
        } else if (!(e instanceof JsonParseException) && !(e instanceof JSONException) && !(e instanceof ParseException)) {
            if (e instanceof ConnectException) {
                apiException = new ApiException(e, 1002);
            } else {
                apiException = new ApiException(e, 1000);
            }
        } else {
            apiException = new ApiException(e, 1001);
        }

        this.showError(apiException);
        e.printStackTrace();
        this.dispose();
    }

    /**
     * Subclasses may override this to replace the toasts; codes 1001 and 1003 share one message.
     */
    public void showError(ApiException apiException) {
        String message;
        switch (apiException.code) {
            case 1000:
                message = "获取数据失败，请稍后再试";
                SdkUtils.showToastDebounced(message);
                break;
            case 1001:
            case 1003:
                message = "网络错误，请稍后重试";
                SdkUtils.showToastDebounced(message);
                break;
            case 1002:
                message = "当前网络不可用，请检查网络连接";
                SdkUtils.showToastDebounced(message);
                break;
            default:
                break;
        }

        // The stack trace is rendered into a string that is not used further.
        try {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            apiException.printStackTrace(printWriter);
            printWriter.flush();
            printWriter.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public final void onComplete() {
        // Completion with no item only releases the subscription; handleResult is not called.
        this.dispose();
    }

    /**
     * With a null composite the subscription is tracked only in the disposable field, and dispose
     * then leaves it untouched.
     */
    public BaseObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

}
