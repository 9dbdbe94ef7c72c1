/*
 * Replaces PrintManager.print under Robolectric so that a print request only stores its document
 * adapter for tests to drive.
 */
package com.obmevik.officereader;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The print spooler, which Robolectric lacks: takes the job's document adapter. */
@Implements(PrintManager.class)
public class PrintSpooler {
    /**
     * Holds the adapter from the latest print call; being static, it is not cleared between tests.
     */
    public static PrintDocumentAdapter adapter;

    @Implementation
    protected PrintJob print(String name, PrintDocumentAdapter job, PrintAttributes attributes) {
        adapter = job;
        // Callers get no print job back, so any use of the result must allow null.
        return null;
    }
}
