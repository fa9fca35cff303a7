/*
 * Page, cell and label of saved launcher state; page and cell start at -1 until they are filled
 * in.
 */
package com.brinedor.launcher;

class LoadedState {
    public String label;
    public int cell;
    public int page;

    public LoadedState() {
        page = -1;
        cell = -1;
    }
}
