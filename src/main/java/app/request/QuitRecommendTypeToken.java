package app.request;

import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// captures the generic list type for Gson
public class QuitRecommendTypeToken extends TypeToken<List<CmQuitRecommendInfo.QuitRecommendItemBean>> {
    /**
     * Gson reads the list type from this subclass's generic superclass, so the type argument must
     * stay concrete.
     */
    public QuitRecommendTypeToken(QuitRecommendLoader loader){
    }
}
