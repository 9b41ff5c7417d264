/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.lornelix.ndroid.model.multimedia;

public class MultimediaPublisher {

}
