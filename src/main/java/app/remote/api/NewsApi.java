package app.remote.api;

import app.net.ParamsBuilder;
import app.net.ResponseMapper;
import app.net.RetrofitClient;
import app.params.CommonParams;
import app.util.RxTransformer;

import com.android.base.net.BaseResponse;
import com.fentedor.idiom.application.App;
import com.fentedor.idiom.model.VmNews;

import d.a.e_2;

import i.b.m;
import i.b.v;

import java.util.List;
import java.util.Map;

public class NewsApi extends BaseApi {

    public NewsApi(NewsApiArg arg) {

    }

    public static class NewsApiHolder {
        public static final NewsApi INSTANCE = new NewsApi(null);
    }

    public e_2<List<VmNews.NewsKH>> fetchNews(String typeId) {
        // This builds the service straight from RetrofitClient and passes a fixed absolute URL, so
        // the base URL from buildUrl is never applied.
        NewsService service = RetrofitClient.Holder.INSTANCE.create(NewsService.class);
        ParamsBuilder params = ParamsBuilder.create();
        params.put("typeId", typeId);
        // userId is read from App when the call is built.
        params.put("userId", App.getUserId());

        return service.requestNews("https://api.example/api/news/"
                , CommonParams.buildParams(), params.params)
                .a(new ResponseMapper())
                .a(new RxTransformer());
    }


    /**
     * Public, unlike the other service interfaces.
     */
    public interface NewsService {
        @i.b.d_2
        @m
        e_2<BaseResponse<List<VmNews.NewsKH>>> requestNews(@v String url,
                                                           @i.b.i_2 Map<String, Object> headers,
                                                           @i.b.c_2 Map<String, Object> params);
    }
}
