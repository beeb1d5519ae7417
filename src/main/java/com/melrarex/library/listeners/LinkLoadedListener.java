/*
 * Marker interface with no methods, so implementers take on nothing.
 */
package com.melrarex.library.listeners;

public interface LinkLoadedListener {
}
