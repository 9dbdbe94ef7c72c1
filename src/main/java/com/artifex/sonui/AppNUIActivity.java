/*
 * Editor activity that registers app-wide storage and data-leak handlers before the base editor
 * starts. It routes matching activity results to an optional handler and forwards destroy and
 * resume to an optional lifecycle helper.
 */
package com.artifex.sonui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.artifex.sonui.editor.NUIActivity;
import com.artifex.sonui.editor.Utilities;

public class AppNUIActivity extends NUIActivity
{
    private static PersistentStorage persistentStorage;
    private static DataLeakHandler dataLeakHandler;
    private ActivityResultHandler activityResultHandler;
    private ExplorerHelper lifecycleHandler;

    /**
     * Creates each handler once per process and registers it with Utilities; later calls change
     * nothing.
     */
    public static void initHandlers()
    {
        if (persistentStorage == null) {
            persistentStorage = new PersistentStorage();
            Utilities.setPersistentStorage(persistentStorage);
        }
        if (dataLeakHandler == null) {
            dataLeakHandler = new DataLeakHandler();
            Utilities.setDataLeakHandlers(dataLeakHandler);
        }
    }

    @Override public void onActivityResult(int requestCode, int which, Intent intent)
    {
        // Only the handler's request code is consumed here: the editor view is shown when the
        // handler accepted the result and hidden otherwise, and every other code goes to the base
        // class.
        if (activityResultHandler != null && requestCode == activityResultHandler.getRequestCode()) {
            boolean wasHandled = activityResultHandler.handleResult(requestCode, which, intent,this);
            if (mNUIView != null)
                mNUIView.setVisibility(wasHandled ? View.VISIBLE : View.INVISIBLE);
            return;
        }
        super.onActivityResult(requestCode, which, intent);
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        // Runs before super.onCreate so the handlers are registered before the base editor's own
        // setup.
        initHandlers();
        super.onCreate(savedInstanceState);
    }

    @Override public void onDestroy()
    {
        if (lifecycleHandler != null)
            lifecycleHandler.onDestroy();
        super.onDestroy();
    }

    @Override public void onResume()
    {
        if (lifecycleHandler != null)
            lifecycleHandler.onResume();
        // Buttons are configured before the base class resumes.
        setConfigurableButtons();
        super.onResume();
    }
}
