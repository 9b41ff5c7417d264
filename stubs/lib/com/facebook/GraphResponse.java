/*
 * Stand-in for the Facebook SDK (com.facebook.android 12.1.0), because its initialisation always
 * contacts Facebook's servers (graph.facebook.com) and no setting turns that off.
 * Passed to a Graph request's callback beside the JSON it read.
 */
package com.facebook;

public final class GraphResponse {

    GraphResponse() {
    }
}
