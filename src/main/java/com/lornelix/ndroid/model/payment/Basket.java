package com.lornelix.ndroid.model.payment;

/**
 * One line of a payment basket; BasketArray turns it into name/amount/quantity/subtotal JSON.
 */
public class Basket {
    private String id;
    private String name;
    private String amount;
    private String quantity;
    private String subTotal;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }
}
