/*
 * Prints an SODoc through the Android print framework by rendering every page into a temporary PDF
 * and handing that file to the printer. print() registers an adapter whose onLayout stores the
 * chosen PrintAttributes and converts media size minus minimum margins into printer pixels for
 * contentWidth and contentHeight. It then builds the PDF through exportPdf, which relies on those
 * three fields being set first. onWrite copies the finished file to the framework's descriptor,
 * and onFinish deletes it. Each page render is waited on before its bitmap is drawn.
 */
package com.artifex.sonui.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;

import com.artifex.solib.SOBitmap;
import com.artifex.solib.SODoc;
import com.artifex.solib.SOPage;
import com.artifex.solib.SOPageListener;
import com.artifex.solib.SORender;
import com.artifex.solib.SORenderListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class PrintHelper2
{
    public PrintAttributes printAttributes;
    /**
     * Printable area in printer pixels, computed in onLayout; it is the fit target for each page
     * and the denominator of the canvas zoom.
     */
    private int contentWidth;
    private int contentHeight;

    /**
     * Scales the canvas down by zoom, renders the page into a bitmap fitted to the content area,
     * and draws that bitmap at the origin.
     */
    private void renderPage(SODoc doc, int pageNum, float zoom, PdfDocument.Page page)
    {
        Canvas c = page.getCanvas();
        c.scale(1.0f * zoom, 1.0f * zoom);
        SOPage sopage = doc.getPage(pageNum, new SOPageListener()
        {
            @Override
            public void update(RectF changedRect)
            {

            }
        });
        PointF zoom2fit = sopage.zoomToFitRect(contentWidth,contentHeight);
        // Taking the smaller of the two fit factors keeps the bitmap inside the content area on
        // both axes.
        double best_zoom = Math.min(zoom2fit.x, zoom2fit.y);

        Point size = sopage.sizeAtZoom(best_zoom);

        Rect bm_rc = new Rect(0, 0, size.x, size.y);
        SOBitmap bm = new SOBitmap(size.x, size.y);
        PointF sz = new PointF(0, 0);
        // The render completes asynchronously; the latch holds this thread until onRenderComplete
        // fires, so the bitmap is filled before it is drawn and the render is destroyed.
        final CountDownLatch latch = new CountDownLatch(1);
        SORender render = sopage.renderAtZoom(best_zoom/ 1.0f, sz, bm, new SORenderListener()
        {
            @Override
            public void onRenderComplete(int result)
            {
                latch.countDown();
            }

        }, false);
        try
        {
            latch.await();
        }
        catch (InterruptedException e)
        {
        }
        c.drawBitmap(bm.getBitmap(), (Rect) null, bm_rc, null);

        render.destroy();
        sopage.releasePage();
    }

    private boolean exportPdf(Context ctx, SODoc doc, String filePath)
    {
        PrintedPdfDocument pdfDocument = new PrintedPdfDocument(ctx, printAttributes);
        // Maps printer pixels onto the PDF page's content rectangle, using the smaller axis ratio
        // so the whole area fits. Example: content of 2400 x 3150 px into a 540 x 720 rectangle
        // gives min(0.225, 0.2286) = 0.225.
        float zoom = Math.min((float) pdfDocument.getPageContentRect().width() / contentWidth, (float) pdfDocument.getPageContentRect().height() / contentHeight);

        int pageCount = doc.getPageCount();
        // Every page is rendered regardless of the ranges the user picks.
        for (int i = 0; i < pageCount; i++)
        {
            PdfDocument.Page page = pdfDocument.startPage(i);
            renderPage(doc, i, zoom, page);
            pdfDocument.finishPage(page);
        }

        File f = new File(filePath);
        // A write error returns false, which makes onLayout fail the layout; the document is
        // closed in every case.
        try (FileOutputStream fos = new FileOutputStream(f))
        {
            pdfDocument.writeTo(fos);
        }
        catch (IOException e)
        {
            return false;
        }
        finally
        {
            pdfDocument.close();
        }
        return true;
    }

    public void print(Context ctx, SODoc doc)
    {
        // Each print() call gets its own random file name under the external cache's print folder,
        // and all three adapter callbacks share it.
        final String dir = ctx.getExternalCacheDir() + "/print/";
        String uuid = UUID.randomUUID() + "";
        final String path = dir + uuid + ".pdf";
        PrintDocumentAdapter pd = new PrintDocumentAdapter()
        {
            @Override
            public void onLayout(PrintAttributes oldPrintAttrs, PrintAttributes newPrintAttrs, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata)
            {
                if (cancellationSignal.isCanceled())
                {
                    callback.onLayoutCancelled();
                    return;
                }
                printAttributes = newPrintAttrs;
                // The larger of the two resolutions is used for both axes. Mils are thousandths of
                // an inch, so pixels = mils * dpi / 1000. For example, an 8500-mil width at 300
                // dpi is 2550 px, less 75 px for each 250-mil margin, which gives 2400.
                float dpi = Math.max(printAttributes.getResolution().getHorizontalDpi(), printAttributes.getResolution().getVerticalDpi());

                int leftMargin = (int) ((float)printAttributes.getMinMargins().getLeftMils() * dpi/ 1000);
                int rightMargin = (int) ((float)printAttributes.getMinMargins().getRightMils() * dpi/ 1000);
                int width = (int) (((float)(printAttributes.getMediaSize().getWidthMils()) * (float)(dpi)/1000)) - leftMargin - rightMargin;
                if (getContentWidth(PrintHelper2.this) != width)
                {
                    setContentWidth(PrintHelper2.this, width);
                }

                int topMargin = (int) ((float)(printAttributes.getMinMargins().getTopMils()) * dpi/1000);
                int bottomMargin = (int) ((float)(printAttributes.getMinMargins().getBottomMils()) * dpi/1000);
                int height = (int) (dpi * (float)(printAttributes.getMediaSize().getHeightMils()) / 1000) - topMargin - bottomMargin;
                if (getContentHeight(PrintHelper2.this) != height)
                {
                    setContentHeight(PrintHelper2.this, height);
                }


                // mkdirs() also creates the file path itself as a folder; remove it before writing
                File f = new File(path);
                f.mkdirs();

                com.artifex.solib.FileUtils.deleteFile(path);
                // The whole PDF is produced here, during layout, so onWrite only has to copy
                // bytes.
                if (!writePdf(PrintHelper2.this, ctx, doc, path))
                {
                    callback.onLayoutFailed(null);
                    return;
                }

                // Passing true reports the content as changed, so the framework follows up with
                // onWrite.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder("Name of file").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback)
            {
                FileInputStream in = null;
                OutputStream out = null;
                try
                {
                    in = new FileInputStream(path);
                    out = new FileOutputStream(destination.getFileDescriptor());

                    byte[] buf = new byte[1024];
                    int bytesRead;

                    // Copies in 1 KB chunks until read returns no more data; the file already
                    // holds the full document, so every page is reported as written.
                    while ((bytesRead = in.read(buf)) > 0)
                    {
                        out.write(buf, 0, bytesRead);
                    }
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                }
                catch (Exception e)
                {
                    callback.onWriteFailed(e.toString());
                }
                finally
                {
                    try
                    {
                        if (in != null)
                            in.close();
                        if (out != null)
                            out.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish()
            {
                try
                {
                    File f = new File(path);
                    f.delete();
                }
                catch (NullPointerException e)
                {

                }
            }
        };
        PrintManager mgr = (PrintManager) ctx.getSystemService(Context.PRINT_SERVICE);
        String appName = Utilities.getApplicationName(ctx);
        String jobName = appName + " Document";
        // Null attributes let the print dialog start from its defaults; the choices made there
        // then arrive in onLayout.
        mgr.print(jobName, pd, null);
    }

    /**
     * Static accessors let the anonymous adapter reach the helper through PrintHelper2.this.
     */
    public static boolean writePdf(PrintHelper2 helper, Context ctx, SODoc doc, String path)
    {
        return helper.exportPdf(ctx, doc, path);
    }

    public static int getContentWidth(PrintHelper2 helper)
    {
        return helper.contentWidth;
    }

    public static int setContentWidth(PrintHelper2 helper, int contentWidth)
    {
        helper.contentWidth = contentWidth;
        return contentWidth;
    }

    public static int getContentHeight(PrintHelper2 helper)
    {
        return helper.contentHeight;
    }

    public static int setContentHeight(PrintHelper2 helper, int contentHeight)
    {
        helper.contentHeight = contentHeight;
        return contentHeight;
    }
}
