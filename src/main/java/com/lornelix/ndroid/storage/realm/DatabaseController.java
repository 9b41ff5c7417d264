/*
 * Wraps one shared Realm for stored ArticleItemRealm rows. The with overloads lazily create a
 * single process-wide instance, and its methods insert, delete, count, look up and page through
 * articles, optionally filtered by userId. Synchronous writes open and commit their own
 * transaction on that Realm; Realm instances are confined to the thread that opened them, so
 * callers stay on that thread. Paging goes through findPage, which sorts by id, slices by offset
 * and limit, and re-queries the chosen rows by _id.
 */
package com.lornelix.ndroid.storage.realm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.article.ArticleItemRealm;
import com.lornelix.ndroid.util.BookmarkCallback;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class DatabaseController {

	/**
	 * Set by the first with call and reused by every later one; getInstance returns null until
	 * then.
	 */
	private static DatabaseController instance;
	private Realm realm;

	/**
	 * The application argument is not kept; the Realm comes from RealmUtils.
	 */
	public DatabaseController(Application application){
		this.realm = RealmUtils.getRealmInstance();
	}

	/**
	 * Whatever the first call passes, later calls of any overload return that same instance.
	 */
	public static DatabaseController with(Fragment fragment){
		if(instance == null){
			instance = new DatabaseController(fragment.getActivity().getApplication());
		}
		return instance;
	}

	public static DatabaseController with(Activity activity){
		if(instance == null){
			instance = new DatabaseController(activity.getApplication());
		}
		return instance;
	}

	public static DatabaseController with(Application application){
		if(instance == null){
			instance = new DatabaseController(application);
		}
		return instance;
	}

	public static DatabaseController getInstance(){
		return instance;
	}

	public Realm getRealm(){
		return realm;
	}

	public void refresh(){
		realm.refresh();
	}

	public void deleteArticles(){
		realm.beginTransaction();
		realm.delete(ArticleItemRealm.class);
		realm.commitTransaction();
	}

	/**
	 * The query runs outside the transaction, but deleteAllFromRealm must run inside one.
	 */
	public void deleteArticles(String userId){
		RealmResults<ArticleItemRealm> results = realm.where(ArticleItemRealm.class)
				.equalTo("userId", userId)
				.findAll();
		realm.beginTransaction();
		results.deleteAllFromRealm();
		realm.commitTransaction();
	}

	public void deleteArticle(final String id){
		realm.beginTransaction();
		ArticleItemRealm result = realm.where(ArticleItemRealm.class).equalTo("id", id).findFirst();
		if(result != null){
			result.deleteFromRealm();
		}
		realm.commitTransaction();
	}

	public void deleteArticle(final String id, String userId){
		realm.beginTransaction();
		ArticleItemRealm result = realm.where(ArticleItemRealm.class)
				.equalTo("id", id)
				.equalTo("userId", userId)
				.findFirst();
		if(result != null){
			result.deleteFromRealm();
		}
		realm.commitTransaction();
	}

	/**
	 * The item is not written here: the async transaction only computes the next _id as the
	 * current maximum plus one, or 1 on an empty table (max 7 gives 8), sets it and hands the item
	 * to the callback on the transaction's background thread.
	 */
	public void insertArticle(final ArticleItemRealm itemRealm, final InsertUpdateCallBack insertUpdateCallBack){
		realm.executeTransactionAsync(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				Number currentIdNumber = realm.where(ArticleItemRealm.class).max("_id");
				int nextId = 1;
				if(currentIdNumber != null) {
					nextId = currentIdNumber.intValue() + 1;
				}
				itemRealm.set_id(nextId);

				insertUpdateCallBack.onFinished(itemRealm);
			}
		});
	}

	public void insertArticle(final ArticleItemRealm itemRealm){
		realm.beginTransaction();
		realm.insert(itemRealm);
		realm.commitTransaction();
	}

	/**
	 * Inserts the whole list in one transaction, so either all rows are committed or none.
	 */
	public void insertArticle(List<ArticleItemRealm> itemRealm){
		realm.beginTransaction();
		realm.insert(itemRealm);
		realm.commitTransaction();
	}

	public boolean articleExisting(ArticleItemRealm itemRealm){
		return realm.where(ArticleItemRealm.class).equalTo("id", itemRealm.getId()).count() > 0;
	}

	public boolean articleExisting(ArticleItemRealm itemRealm, String userId){
		return realm.where(ArticleItemRealm.class)
				.equalTo("id", itemRealm.getId())
				.equalTo("userId", userId)
				.count() > 0;
	}

	public boolean articleExisting(String id){
		return realm.where(ArticleItemRealm.class).equalTo("id", id).count() > 0;
	}

	public boolean articleExisting(String id, String userId){
		return realm.where(ArticleItemRealm.class)
				.equalTo("id", id)
				.equalTo("userId", userId)
				.count() > 0;
	}

	public RealmResults<ArticleItemRealm> getArticles(){
		return realm.where(ArticleItemRealm.class).findAll();
	}

	public RealmResults<ArticleItemRealm> getArticles(String userId){
		return realm.where(ArticleItemRealm.class)
				.equalTo("userId", userId)
				.findAll();
	}

	/**
	 * A zero limit is raised to 1, so a page never asks for zero rows.
	 */
	public RealmResults<ArticleItemRealm> getArticlesPerPage(int offset, int limit){
		if(limit==0){ limit=1;}
		return findPage(null, offset, limit, Sort.ASCENDING);
	}

	/**
	 * With 5 rows, offset 3 and limit 4 give start 3, end 5 and the _id values of sorted rows 3
	 * and 4; offset 9 clamps both to 5, and alwaysFalse then returns an empty result instead of an
	 * in() with no values. id is a string field, so the order is by text.
	 */
	private RealmResults<ArticleItemRealm> findPage(String userId, int offset, int limit, Sort sort){
		RealmQuery<ArticleItemRealm> query = realm.where(ArticleItemRealm.class);
		if(userId != null){ query.equalTo("userId", userId); }
		RealmResults<ArticleItemRealm> sorted = query.findAll().sort("id", sort);
		int start = Math.min(offset, sorted.size());
		int end = Math.min(start + limit, sorted.size());
		Integer[] ids = new Integer[end - start];
		for(int i = 0; i < ids.length; i++){ ids[i] = sorted.get(start + i).get_id(); }
		RealmQuery<ArticleItemRealm> page = realm.where(ArticleItemRealm.class);
		if(ids.length == 0){ page.alwaysFalse(); } else { page.in("_id", ids); }
		// Sorted again because the in query returns rows in stored order, not in the page's order.
		return page.findAll().sort("id", sort);
	}

	/**
	 * Any exception, from the query or from the callback's onResponse, is reported to onFailure
	 * with the empty-bookmarks message.
	 */
	public void getArticlesPaginate(Context context, int offset, int limit, BookmarkCallback bookmarkCallback){
		try{
			if(limit==0){ limit=1;}
			RealmResults<ArticleItemRealm> result = findPage(null, offset, limit, Sort.DESCENDING);
			bookmarkCallback.onResponse(result);
		}catch (Exception e){
			e.printStackTrace();
			bookmarkCallback.onFailure(context.getString(R.string.data_bookmark_empty));
		}
	}

	public void getArticlesPaginate(Context context, String userId, int offset, int limit, BookmarkCallback bookmarkCallback){
		try{
			if(limit==0){ limit=1;}
			RealmResults<ArticleItemRealm> result = findPage(userId, offset, limit, Sort.DESCENDING);
			bookmarkCallback.onResponse(result);
		}catch (Exception e){
			e.printStackTrace();
			bookmarkCallback.onFailure(context.getString(R.string.data_bookmark_empty));
		}

	}

	public ArticleItemRealm getArticle(String id){
		return realm.where(ArticleItemRealm.class)
				.equalTo("id", id)
				.findFirst();
	}

	public long totalArticles(){
		return realm.where(ArticleItemRealm.class).count();
	}

	public long totalArticles(String userId){
		return realm.where(ArticleItemRealm.class)
				.equalTo("userId", userId)
				.count();
	}

}
