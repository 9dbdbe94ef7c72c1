/*
 * Replaces PdfDocument's native methods under Robolectric: each started page adds one page
 * dictionary line, and writeTo emits those lines between a PDF header and an end marker.
 */
package com.obmevik.officereader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;

/** The platform's PDF writer (native, absent under Robolectric): one entry per page. */
@Implements(PdfDocument.class)
public class PdfWriter {
    /** The canvas of the page started last. */
    public static Canvas lastPage;
    /**
     * Grows by one line per startPage; writeTo appends the end marker only to its output, so
     * repeated writes give the same bytes.
     */
    private final StringBuilder pdf = new StringBuilder("%PDF-1.4\n");

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) throws ReflectiveOperationException {
        // Page's constructor is not public, so reflection builds the Page that callers draw on.
        Constructor<PdfDocument.Page> page =
                PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
        page.setAccessible(true);
        pdf.append(String.format("<< /Type /Page /MediaBox [0 0 %d %d] >>\n", info.getPageWidth(),
                info.getPageHeight()));
        // Drawing goes to a bitmap of the page's size, kept in lastPage so tests can inspect the
        // latest page.
        lastPage = new Canvas(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888));
        return page.newInstance(lastPage, info);
    }

    @Implementation protected void finishPage(PdfDocument.Page page) {}

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        // ISO-8859-1 maps each character to one byte, so the bytes match the text exactly.
        out.write((pdf + "%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
    }

    @Implementation protected void close() {}
}
