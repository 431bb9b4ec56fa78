/*
 * Provides a static factory returning a new, empty ArrayList of A5xSamplingThread.
 */
package com.miverex.a5x.library;

import java.util.ArrayList;

class EntryList extends ArrayList<A5xSamplingThread>
{
    static ArrayList<A5xSamplingThread> newList() {
        return new ArrayList<>();
    }
}
