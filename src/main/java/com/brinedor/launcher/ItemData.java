/*
 * Plain holder for an item's cell position, container, screen, type, id and intent.
 */
package com.brinedor.launcher;

import android.content.Intent;

class ItemData {
    int cellX;
    int cellY;
    long container;
    Intent intent;
    long itemId;
    int itemType;
    int screen;
}
