package com.miverex.a5x.library;

/**
 * Marker interface for handles to running requests
 */
public interface ConfigHandle {
}
