package com.lornelix.ndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lornelix.ndroid.action.ArticleAction;
import com.lornelix.ndroid.action.ArticleContentAction;
import com.lornelix.ndroid.model.article.ArticleItem;
import com.lornelix.ndroid.model.article.ArticleModel;
import com.lornelix.ndroid.model.user.UserData;
import com.lornelix.ndroid.model.user.UserModel;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.presenter.user.UserImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.util.LoadArticle;
import com.lornelix.ndroid.view.UserView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own presenters and actions against the API server stand-in: sign-in errors, signed
 * calls, paging, and the paywall decisions of ArticleContentAction.validate.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private UserPreferences prefs;

    @Before
    public void setUp() {
        Backend.start();
        prefs = UserPreferences.newInstance(context);
        prefs.setUser(null);
    }

    @Test
    public void signInErrorsAndSignedCalls() {
        List<String> errors = new ArrayList<>();
        new UserImp(context, userView(null, errors)).login("reader@example.com", "wrong");
        Backend.await(() -> !errors.isEmpty());
        assertEquals(ErrorHandle.getError(ErrorHandle.WRONG_CREDENTIALS), errors.get(0));

        signIn("reader@example.com", "reader123");
        // a key that no login issued is refused
        UserData forged = prefs.getUser();
        forged.setKey("forged");
        prefs.setUser(forged);
        List<String> listErrors = new ArrayList<>();
        ArticleAction.newInstance(context, prefs).getArticleDynamic(null, "World", 0, load(new ArrayList<>(), listErrors));
        Backend.await(() -> !listErrors.isEmpty());
        assertEquals(ErrorHandle.getError(ErrorHandle.UNAUTHORIZED), listErrors.get(0));
    }

    @Test
    public void sectionListsPageByTen() {
        List<ArticleItem> items = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        ArticleAction action = ArticleAction.newInstance(context, prefs);
        action.getArticleDynamic(null, "World", 0, load(items, errors));
        Backend.await(() -> items.size() == 10);
        action.getArticleDynamic(null, "World", 10, load(items, errors));
        Backend.await(() -> items.size() > 10);
        assertEquals(12, items.size());
        List<ArticleItem> last = new ArrayList<>();
        action.getArticleDynamic(null, "World", 20, load(last, errors));
        Backend.await(() -> loaded);
        assertTrue(last.isEmpty());
        assertTrue(errors.isEmpty());
        for (ArticleItem item : items) {
            assertEquals("World", item.getNewsChannel().getName());
        }
    }

    @Test
    public void premiumArticleIsWholeOnlyForPremiumReaders() {
        List<ArticleItem> items = new ArrayList<>();
        ArticleAction.newInstance(context, prefs).getArticleDynamic(null, "Business", 0, load(items, new ArrayList<>()));
        Backend.await(() -> !items.isEmpty());
        String path = null;
        for (ArticleItem item : items) {
            if (item.isPremium()) path = item.getPath();
        }

        String anonymous = read(path);
        signIn("premium@example.com", "premium123");
        assertTrue(prefs.getUserIsPremium());
        String premium = read(path);
        assertTrue(premium.length() > anonymous.length());
        assertTrue(premium.startsWith(anonymous.substring(0, 40)));
    }

    private boolean loaded;

    private String read(String path) {
        List<ArticleModel> got = new ArrayList<>();
        ArticleContentAction.newInstance(context, prefs).validate(false, false, path, new ArticleContentAction.Callback() {
            @Override
            public void onSuccess(ArticleModel model, boolean isUserPremium, boolean isPaper, boolean isLongform) {
                got.add(model);
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        Backend.await(() -> !got.isEmpty());
        return got.get(0).getData().get(0).getContent();
    }

    private void signIn(String email, String password) {
        Backend.signIn(context, email, password);
    }

    private static UserView userView(List<UserModel> users, List<String> errors) {
        return new UserView() {
            @Override
            public void onSuccess(UserModel userModel) {
                users.add(userModel);
            }

            @Override
            public void onError(String message) {
                errors.add(message);
            }
        };
    }

    private LoadArticle load(List<ArticleItem> items, List<String> errors) {
        loaded = false;
        return new LoadArticle() {
            @Override
            public void onLoad() {
            }

            @Override
            public void loadSuccess(List<ArticleItem> articleList) {
                if (articleList != null) items.addAll(articleList);
                loaded = true;
            }

            @Override
            public void loadError(String message) {
                errors.add(message);
                loaded = true;
            }
        };
    }
}
