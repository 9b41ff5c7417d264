/*
 * Collects Basket items and renders them as a JSON array string. The static newInstance factories
 * build a fresh instance, fill it through the private addBasket overloads and store it in a shared
 * static field before returning it. toString turns each item into an object with name, amount,
 * quantity and subtotal keys.
 */
package com.lornelix.ndroid.model.payment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasketArray {

    /**
     * Overwritten by every newInstance call, so it refers only to the most recently built
     * instance.
     */
    private static BasketArray mBasketArray;
    private List<Basket> mItems;


    public BasketArray() {
    }

    public BasketArray(List<Basket> mItems) {
        this.mItems = mItems;
    }

    public static BasketArray newInstance(Basket item) {
        mBasketArray = new BasketArray();
        mBasketArray.addBasket(item);
        return mBasketArray;
    }

    public static BasketArray newInstance(List<Basket> item) {
        mBasketArray = new BasketArray();
        mBasketArray.addBasket(item);
        return mBasketArray;
    }

    /**
     * Creates the list lazily, so an instance made with the no-argument constructor gets its list
     * on the first add.
     */
    private void addBasket(Basket item) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        mItems.add(item);
    }

    private void addBasket(List<Basket> item) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        mItems.addAll(item);
    }

    @Override
    public String toString() {
        return toJsonArray().toString();
    }

    public Basket getFirst() {
        if (mItems == null || mItems.size() == 0)
            return null;
        return mItems.get(0);
    }

    /**
     * A JSONException stops the loop, and the array returned holds only the items converted before
     * the failing one.
     */
    private JSONArray toJsonArray() {
        JSONArray jArray = new JSONArray();
        for (Basket b : mItems) {
            try {
                JSONObject jObj = new JSONObject();
                jObj.put("name", b.getName());
                jObj.put("amount", b.getAmount());
                jObj.put("quantity", b.getQuantity());
                jObj.put("subtotal", b.getSubTotal());

                jArray.put(jObj);
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
        }
        return jArray;
    }

}
