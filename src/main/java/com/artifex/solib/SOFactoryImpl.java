/*
 * Singleton factory that makes bitmaps and opens documents through a DocumentLoader tied to the
 * caller's Looper. The loader gets a task whose prepare step loads the file and records the
 * outcome, and whose run step reports it to the callback. The loader is returned before loading
 * finishes.
 */
package com.artifex.solib;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.artifex.mupdf.fitz.Document;

public class SOFactoryImpl extends SOFactory {
	private static SOFactoryImpl instance;

	private SOFactoryImpl() {
	}

	/**
	 * init runs only on the first call, and only if the inherited app is still null.
	 */
	public static SOFactoryImpl getInstance(Activity activity) {
		if (instance == null) {
			instance = new SOFactoryImpl();
			if (app == null)
				init(activity);
		}
		return instance;
	}

	@Override
	public SOBitmap createBitmap(int width,int height){
		return new SOBitmapImpl(width,height);
	}

	@Override
	public SODoc openDocument(final String path, final OpenCallback callback,
			Context context) {
		DocumentLoader loader = new DocumentLoader(Looper.myLooper(), callback,
				context);
		loader.start();

		loader.getDispatcher().post(
				new Dispatcher.Task(){
					private boolean opened=false;
					private boolean passwordRequired=false;

					@Override
					public void prepare() {
						Document doc=DocumentLoader.load(path);
						if (doc==null){
							return;
						}

						opened=true;
						loader.setDocument(doc);
						loader.setPath(path);

						if(doc.needsPassword()){
							passwordRequired=true;
							return;
						}
						loader.finishOpen();
					}

					@Override
					public void run() {
						// A null document gives code 4; a password-protected one stays on the
						// loader unfinished and gives 4096.
						if (!opened) {
							if (null!=callback)
								callback.onError(4,0);
						}
						else if(passwordRequired) {
							if (null!=callback)
								callback.onError(4096,0);
						}
						else
							loader.completeOpen();
					}
				}
		);
		return loader;
	}

	@Override
	public void finalize() throws Throwable{
		super.finalize();
	}
}
