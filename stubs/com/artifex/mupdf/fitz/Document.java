// Stand-in for the document engine (MuPDF's fitz Document): reads the file itself and lays its pages out plainly.
package com.artifex.mupdf.fitz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Document
{
	// page sizes in points
	private static final float LETTER_W = 612, LETTER_H = 792, SLIDE_W = 720, SLIDE_H = 540;
	private static final float MARGIN = 54, FONT = 11, LINE = 14;
	private static final int CHARS_PER_LINE = 80;

	private static class PageInfo
	{
		float width, height;
		List<String> lines = new ArrayList<>();

		PageInfo(float width, float height)
		{
			this.width = width;
			this.height = height;
		}
	}

	private final File file;
	private final List<PageInfo> pages = new ArrayList<>();
	private boolean passwordNeeded;
	private boolean isPdf;
	private boolean isImage;
	private ParcelFileDescriptor pdfFd;
	private PdfRenderer pdfRenderer;

	private Document(File file)
	{
		this.file = file;
	}

	/** The document read from the file, or null when the file cannot be read as its type. */
	public static Document openDocument(String path)
	{
		// When the file cannot be opened, this stub returns null, whereas the library's
		// openDocument throws a RuntimeException.
		if (path == null)
			return null;
		File f = new File(path);
		if (!f.isFile() || !f.canRead())
			return null;
		Document doc = new Document(f);
		try
		{
			if (!doc.load())
				return null;
		}
		catch (Exception e)
		{
			doc.destroy();
			return null;
		}
		return doc;
	}

	public boolean needsPassword()
	{
		return passwordNeeded;
	}

	public int countPages()
	{
		return pages.size();
	}

	public float getPageWidth(int page)
	{
		return pages.get(page).width;
	}

	public float getPageHeight(int page)
	{
		return pages.get(page).height;
	}

	/** Draws the page at zoom (pixels per point) into the bitmap, its top-left at origin. */
	public synchronized void drawPage(int page, Bitmap target, float zoom, float originX, float originY)
	{
		PageInfo info = pages.get(page);
		Canvas canvas = new Canvas(target);
		canvas.translate(-originX, -originY);
		canvas.drawColor(Color.WHITE);

		if (pdfRenderer != null && drawPdfPage(page, target, zoom, originX, originY))
			return;

		if (isImage)
		{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = Math.max(1, (int) (1 / Math.max(zoom, 0.01f)));
			Bitmap bm = BitmapFactory.decodeFile(file.getPath(), opts);
			if (bm != null)
			{
				canvas.drawBitmap(bm, null, new RectF(0, 0, info.width * zoom, info.height * zoom), null);
				bm.recycle();
				return;
			}
		}

		Paint border = new Paint();
		border.setStyle(Paint.Style.STROKE);
		border.setColor(Color.LTGRAY);
		canvas.drawRect(0, 0, info.width * zoom - 1, info.height * zoom - 1, border);

		Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
		text.setColor(Color.BLACK);
		text.setTextSize(FONT * zoom);
		List<String> lines = info.lines;
		if (isPdf)
			lines = Collections.singletonList(file.getName() + "  -  " + (page + 1) + " / " + pages.size());
		for (int i = 0; i < lines.size(); i++)
			canvas.drawText(lines.get(i), MARGIN * zoom, (MARGIN + (i + 1) * LINE) * zoom, text);
	}

	public synchronized void destroy()
	{
		try
		{
			if (pdfRenderer != null)
				pdfRenderer.close();
			if (pdfFd != null)
				pdfFd.close();
		}
		catch (Exception e)
		{
		}
		pdfRenderer = null;
		pdfFd = null;
	}

	// ---- reading ----

	private boolean load() throws IOException
	{
		String ext = extension(file.getName());
		switch (ext)
		{
			case "pdf":
				return loadPdf();
			case "docx":
			case "dotx":
			case "docm":
				loadText(zipParagraphs("word/document.xml"));
				return true;
			case "pptx":
			case "potx":
			case "pptm":
				loadSlides();
				return true;
			case "xlsx":
			case "xltx":
			case "xlsm":
				loadSheets();
				return true;
			case "txt":
			case "csv":
			case "log":
			case "xml":
			case "json":
				loadText(splitLines(new String(readAll(), StandardCharsets.UTF_8).replace("\uFEFF", "")));
				return true;
			case "jpg":
			case "jpeg":
			case "png":
			case "gif":
			case "bmp":
			case "webp":
				return loadImage();
			default:
				// a format the stand-in cannot read: one page naming the file
				PageInfo p = new PageInfo(LETTER_W, LETTER_H);
				p.lines.add(file.getName());
				p.lines.add("");
				p.lines.add((ext.isEmpty() ? "" : ext.toUpperCase(Locale.ROOT) + " ") + "document, " +
						String.format(Locale.ROOT, "%.1f KB", file.length() / 1000.0f));
				pages.add(p);
				return true;
		}
	}

	private boolean loadPdf() throws IOException
	{
		byte[] data = readAll();
		String s = new String(data, StandardCharsets.ISO_8859_1);
		if (!s.substring(0, Math.min(1024, s.length())).contains("%PDF"))
			return false;
		isPdf = true;
		// The stub decides from the raw bytes alone: any /Encrypt entry counts as needing a
		// password. The library reports a password as needed only when opening with an empty
		// password fails.
		passwordNeeded = s.contains("/Encrypt");

		// the largest /Count is the page tree's root; else count the page objects
		int count = 0;
		Matcher m = Pattern.compile("/Count\\s+(\\d+)").matcher(s);
		while (m.find())
			count = Math.max(count, Integer.parseInt(m.group(1)));
		if (count == 0)
		{
			m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(s);
			while (m.find())
				count++;
		}
		if (count == 0)
			count = 1;

		float w = LETTER_W, h = LETTER_H;
		m = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]").matcher(s);
		if (m.find())
		{
			float bw = Float.parseFloat(m.group(3)) - Float.parseFloat(m.group(1));
			float bh = Float.parseFloat(m.group(4)) - Float.parseFloat(m.group(2));
			if (bw > 0 && bh > 0)
			{
				w = bw;
				h = bh;
			}
		}

		// the platform renderer, where it works, gives the true pages
		if (!passwordNeeded)
		{
			try
			{
				pdfFd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
				pdfRenderer = new PdfRenderer(pdfFd);
				int n = pdfRenderer.getPageCount();
				if (n > 0)
				{
					for (int i = 0; i < n; i++)
					{
						PdfRenderer.Page page = pdfRenderer.openPage(i);
						pages.add(new PageInfo(page.getWidth(), page.getHeight()));
						page.close();
					}
					return true;
				}
				destroy();
			}
			catch (SecurityException e)
			{
				destroy();
				passwordNeeded = true;
			}
			catch (Throwable t)
			{
				destroy();
				pages.clear();
			}
		}

		for (int i = 0; i < count; i++)
			pages.add(new PageInfo(w, h));
		return true;
	}

	private boolean drawPdfPage(int page, Bitmap target, float zoom, float originX, float originY)
	{
		try
		{
			PdfRenderer.Page p = pdfRenderer.openPage(page);
			Matrix matrix = new Matrix();
			matrix.setScale(zoom, zoom);
			matrix.postTranslate(-originX, -originY);
			p.render(target, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
			p.close();
			return true;
		}
		catch (Throwable t)
		{
			return false;
		}
	}

	private boolean loadImage()
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0)
			return false;
		isImage = true;
		pages.add(new PageInfo(opts.outWidth, opts.outHeight));
		return true;
	}

	private void loadText(List<String> paragraphs)
	{
		addTextPages(paragraphs, LETTER_W, LETTER_H, true);
	}

	/** Lays the paragraphs out on pages of the size given; without overflow the text is cut at the page end. */
	private void addTextPages(List<String> paragraphs, float w, float h, boolean overflow)
	{
		int perPage = (int) ((h - 2 * MARGIN) / LINE);
		int perLine = (int) (CHARS_PER_LINE * (w - 2 * MARGIN) / (LETTER_W - 2 * MARGIN));
		PageInfo page = new PageInfo(w, h);
		pages.add(page);
		for (String para : paragraphs)
		{
			for (String line : wrap(para.replace("\t", "    "), perLine))
			{
				if (page.lines.size() == perPage)
				{
					if (!overflow)
						return;
					page = new PageInfo(w, h);
					pages.add(page);
				}
				page.lines.add(line);
			}
		}
	}

	private void loadSlides() throws IOException
	{
		for (String name : numberedEntries("ppt/slides/slide"))
			addTextPages(zipParagraphs(name), SLIDE_W, SLIDE_H, false);
		if (pages.isEmpty())
			pages.add(new PageInfo(SLIDE_W, SLIDE_H));
	}

	private void loadSheets() throws IOException
	{
		List<String> shared = new ArrayList<>();
		try (ZipFile zip = new ZipFile(file))
		{
			ZipEntry e = zip.getEntry("xl/sharedStrings.xml");
			if (e != null)
			{
				XmlPullParser p = parser(zip.getInputStream(e));
				StringBuilder sb = null;
				for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next())
				{
					if (ev == XmlPullParser.START_TAG && p.getName().equals("si"))
						sb = new StringBuilder();
					else if (ev == XmlPullParser.START_TAG && p.getName().equals("t") && sb != null)
						sb.append(p.nextText());
					else if (ev == XmlPullParser.END_TAG && p.getName().equals("si") && sb != null)
						shared.add(sb.toString());
				}
			}
		}
		catch (org.xmlpull.v1.XmlPullParserException ex)
		{
			throw new IOException(ex);
		}

		for (String name : numberedEntries("xl/worksheets/sheet"))
		{
			List<String> rows = new ArrayList<>();
			try (ZipFile zip = new ZipFile(file))
			{
				XmlPullParser p = parser(zip.getInputStream(zip.getEntry(name)));
				StringBuilder row = null;
				String type = null;
				for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next())
				{
					if (ev == XmlPullParser.START_TAG)
					{
						switch (p.getName())
						{
							case "row":
								row = new StringBuilder();
								break;
							case "c":
								type = p.getAttributeValue(null, "t");
								break;
							case "v":
							case "t":
								String v = p.nextText();
								if ("s".equals(type))
								{
									int i = Integer.parseInt(v.trim());
									v = i < shared.size() ? shared.get(i) : "";
								}
								if (row != null)
									row.append(row.length() > 0 ? " | " : "").append(v);
								break;
						}
					}
					else if (ev == XmlPullParser.END_TAG && p.getName().equals("row") && row != null)
					{
						rows.add(row.toString());
						row = null;
					}
				}
			}
			catch (org.xmlpull.v1.XmlPullParserException | NumberFormatException ex)
			{
				throw new IOException(ex);
			}
			addTextPages(rows, LETTER_W, LETTER_H, true);
		}
		if (pages.isEmpty())
			pages.add(new PageInfo(LETTER_W, LETTER_H));
	}

	/** The text of each paragraph ("p" elements, text in "t") of an XML part of the zip. */
	private List<String> zipParagraphs(String entry) throws IOException
	{
		List<String> paras = new ArrayList<>();
		try (ZipFile zip = new ZipFile(file))
		{
			ZipEntry e = zip.getEntry(entry);
			if (e == null)
				throw new IOException("no " + entry);
			XmlPullParser p = parser(zip.getInputStream(e));
			StringBuilder sb = null;
			for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next())
			{
				if (ev == XmlPullParser.START_TAG)
				{
					switch (p.getName())
					{
						case "p":
							sb = new StringBuilder();
							break;
						case "t":
							String t = p.nextText();
							if (sb != null)
								sb.append(t);
							break;
						case "tab":
							if (sb != null)
								sb.append('\t');
							break;
					}
				}
				else if (ev == XmlPullParser.END_TAG && p.getName().equals("p") && sb != null)
				{
					paras.addAll(splitLines(sb.toString()));
					sb = null;
				}
			}
		}
		catch (org.xmlpull.v1.XmlPullParserException ex)
		{
			throw new IOException(ex);
		}
		return paras;
	}

	/** Zip entries prefix1.xml, prefix2.xml, ... in number order. */
	private List<String> numberedEntries(String prefix) throws IOException
	{
		List<Integer> numbers = new ArrayList<>();
		try (ZipFile zip = new ZipFile(file))
		{
			Pattern pat = Pattern.compile(Pattern.quote(prefix) + "(\\d+)\\.xml");
			for (java.util.Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); )
			{
				Matcher m = pat.matcher(en.nextElement().getName());
				if (m.matches())
					numbers.add(Integer.parseInt(m.group(1)));
			}
		}
		Collections.sort(numbers);
		List<String> names = new ArrayList<>();
		for (int n : numbers)
			names.add(prefix + n + ".xml");
		return names;
	}

	private static XmlPullParser parser(InputStream in) throws org.xmlpull.v1.XmlPullParserException
	{
		XmlPullParser p = Xml.newPullParser();
		p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		p.setInput(in, null);
		return p;
	}

	private byte[] readAll() throws IOException
	{
		try (InputStream in = new FileInputStream(file))
		{
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] buf = new byte[65536];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return out.toByteArray();
		}
	}

	private static List<String> splitLines(String s)
	{
		List<String> lines = new ArrayList<>();
		for (String l : s.split("\r\n|\r|\n", -1))
			lines.add(l);
		return lines;
	}

	/** Word wrap at width characters; an empty paragraph stays one empty line. */
	private static List<String> wrap(String para, int width)
	{
		List<String> out = new ArrayList<>();
		String rest = para;
		while (rest.length() > width)
		{
			int cut = rest.lastIndexOf(' ', width);
			if (cut <= 0)
				cut = width;
			out.add(rest.substring(0, cut));
			rest = rest.substring(cut).replaceFirst("^ ", "");
		}
		out.add(rest);
		return out;
	}

	private static String extension(String name)
	{
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
	}
}
