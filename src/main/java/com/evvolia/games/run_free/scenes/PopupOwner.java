package com.evvolia.games.run_free.scenes;

/**
 * Marks what can own a Popup (scenes and UIs); Popup only stores and compares owners.
 */
public interface PopupOwner {
}
