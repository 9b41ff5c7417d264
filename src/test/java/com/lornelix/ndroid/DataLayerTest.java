package com.lornelix.ndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;


import com.google.gson.Gson;
import com.lornelix.ndroid.action.BookmarkAction;
import com.lornelix.ndroid.model.article.ArticleItemRealm;
import com.lornelix.ndroid.model.epost.EpostItem;
import com.lornelix.ndroid.model.user.UserData;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.presenter.epost.EPostHistoryImp;
import com.lornelix.ndroid.storage.realm.DatabaseController;
import com.lornelix.ndroid.storage.room.TJPDatabase;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.LoadBookmark;
import com.lornelix.ndroid.view.EpostItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The rules the jobs rest on in the data layer: error texts, the request token, the stored user and
 * sections, local bookmarks (Realm) and downloaded e-posts (Room).
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void errorCodesAndTokens() {
        assertEquals("Wrong email or password.", ErrorHandle.getError(ErrorHandle.WRONG_CREDENTIALS));
        assertTrue(ErrorHandle.getError(4999).contains("4999"));
        assertTrue(ErrorHandle.isJSONValid("{\"response\":{\"code\":4001}}"));
        assertFalse(ErrorHandle.isJSONValid("<html>Bad gateway</html>"));
        // the signed headers' token is the md5 hex of its parts
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Encrypt.md5("abc"));
    }

    @Test
    public void userAndSectionsSurviveInPreferences() {
        UserPreferences prefs = new UserPreferences(context,
                context.getSharedPreferences("test", Context.MODE_PRIVATE));
        UserData user = new Gson().fromJson("{\"key\":\"k1\",\"userid\":42,\"name\":\"Ana\","
                + "\"email\":\"ana@example.com\",\"timestart\":1600,\"is_premium\":true,"
                + "\"is_premium_epost\":false,\"is_upgradable\":false}", UserData.class);
        prefs.setUser(user);
        assertEquals("k1", prefs.getUserKey());
        assertEquals(Integer.valueOf(42), prefs.getUserId());
        assertTrue(prefs.getUserIsPremium());
        assertEquals("ana@example.com", prefs.getUser().getEmail());
        prefs.setUser(null);
        assertNull(prefs.getUserKey());

        prefs.setChannelList("[3,0]");
        prefs.setChannelListData("[{\"title\":\"Opinion\",\"path\":\"/v2.1/articles/academia/opinion/\"}]");
        prefs.isSetChannelList(true);
        assertEquals(List.of(3, 0), prefs.getChannelList());
        assertEquals("Opinion", prefs.getChannelListData().get(0).getTitle());
        prefs.clearChannelList();
        assertNull(prefs.getChannelList());
    }

    @Test
    public void bookmarksArePerUserNewestFirst() {
        Realm.init(context);
        DatabaseController db = DatabaseController.with((Application) context);
        db.insertArticle(bookmark(101, "a-1", "u7"));
        db.insertArticle(bookmark(102, "a-2", "u7"));
        db.insertArticle(bookmark(103, "a-3", "u8"));
        assertTrue(db.articleExisting("a-2", "u7"));
        assertFalse(db.articleExisting("a-3", "u7"));

        List<String> seen = new ArrayList<>();
        BookmarkAction.newInstance(context).getBookmarks("u7", 0, 10, new LoadBookmark() {
            @Override public void onLoad() { }
            @Override public void onLoadSuccess(RealmResults<ArticleItemRealm> items) {
                for (ArticleItemRealm item : items) seen.add(item.getId());
            }
            @Override public void onLoadError(String message) { seen.add(message); }
        });
        assertEquals(List.of("a-2", "a-1"), seen);

        db.deleteArticle("a-2", "u7");
        assertEquals(1, db.totalArticles("u7"));
        db.deleteArticles("u8");
        assertEquals(0, db.totalArticles("u8"));
    }

    @Test
    public void downloadedEpostsPageByUser() {
        for (int i = 1; i <= 12; i++) {
            TJPDatabase.getDatabase(context).getEPostDao().insert(epost("e" + i, 5, (long) i));
        }
        TJPDatabase.getDatabase(context).getEPostDao().insert(epost("other", 6, 99L));

        List<EpostItem> page = new ArrayList<>();
        EPostHistoryImp history = new EPostHistoryImp(context, new EpostItemView() {
            @Override public void onSuccess(List<EpostItem> items) { page.addAll(items); }
            @Override public void onError(String message) { }
        });
        history.getEPosts(5, 0);
        assertEquals(10, page.size());
        assertEquals("e12", page.get(0).getId());
        page.clear();
        history.getEPosts(5, 10);
        assertEquals(2, page.size());

        TJPDatabase.getDatabase(context).getEPostDao().activatedByDownloadID(1, 3L);
        TJPDatabase.getDatabase(context).getEPostDao().deleteById(page.get(0).getSavedId());
        assertEquals(11, TJPDatabase.getDatabase(context).getEPostDao().totalEPostByUserId(5));
        for (EpostItem item : TJPDatabase.getDatabase(context).getEPostDao().findEPostByUserId(5)) {
            assertEquals(item.getId().equals("e3") ? 1 : 0, item.getActivated());
        }
    }

    private static ArticleItemRealm bookmark(int key, String id, String userId) {
        ArticleItemRealm item = new ArticleItemRealm();
        item.set_id(key);
        item.setId(id);
        item.setUserId(userId);
        item.setContent("{}");
        return item;
    }

    private static EpostItem epost(String id, int userId, Long downloadId) {
        EpostItem item = new EpostItem();
        item.setId(id);
        item.setUserId(userId);
        item.setDownloadId(downloadId);
        return item;
    }
}
