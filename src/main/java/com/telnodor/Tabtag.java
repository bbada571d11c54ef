/*
 * Marker interface that declares no members.
 */
package com.telnodor;

public interface Tabtag {

}
