// Stand-in for Tracker from Google Play Services Vision (com.google.android.gms:play-services-vision),
// which no registry here serves. Follows one detected item; MultiProcessor tells it when the item
// first appears.
package com.google.android.gms.vision;

public class Tracker<T> {

    public void onNewItem(int id, T item) {
    }
}
