/*
 * Persists one article's id, content and owning user id as a Realm row, keyed by a separate int
 * _id rather than by the string article id.
 */
package com.lornelix.ndroid.model.article;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ArticleItemRealm extends RealmObject {

    /**
     * Defaults to 0 when never set, so two rows left unset collide on this primary key.
     */
    @PrimaryKey
    private int _id;
    private String id;
    private String content;
    private String userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
