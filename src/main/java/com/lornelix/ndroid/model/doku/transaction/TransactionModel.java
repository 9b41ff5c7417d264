/*
 * Gson envelope for a transaction reply. It pairs the common GenericResponse status block with a
 * TransactionData payload, and each field stays null when the JSON omits its key.
 */
package com.lornelix.ndroid.model.doku.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelix.ndroid.model.GenericResponse;

public class TransactionModel{
	@SerializedName("response")
	@Expose
	private GenericResponse response;
	/**
	 * data is read from the "data" key and decoded by TransactionData's own field mapping.
	 */
	@SerializedName("data")
	@Expose
	private TransactionData data;

	public GenericResponse getResponse() {
		return response;
	}

	public void setResponse(GenericResponse response) {
		this.response = response;
	}

	public TransactionData getData() {
		return data;
	}

	public void setData(TransactionData data) {
		this.data = data;
	}
}
