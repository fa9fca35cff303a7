/*
 * EditText for a folder's name that ends name editing through the folder when the back key reaches
 * it before the input method. setFolder must be called before any key arrives.
 */
package com.brinedor.launcher.view.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class FolderEditText extends EditText {
    private Folder folder;

    public FolderEditText(Context context) {
        super(context);
    }

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The back key ends editing of the folder name.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            folder.finishEditingName(true);
        }
        // The key is still passed to the superclass, so the normal back handling goes on.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }
}
