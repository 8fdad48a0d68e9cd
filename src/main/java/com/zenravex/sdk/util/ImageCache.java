/*
 * Loads bitmaps from the douwan_res assets folder or from file paths into one shared, lazily
 * created LruCache, and wraps them as density-scaled or nine-patch drawables; it also builds
 * StateListDrawable selectors from colors or images. The single instance comes from getInstance.
 * Each loader calls initCache on first use, which also records the screen density that
 * createBitmapDrawable later reads. Cache access in the loaders is serialized by locking the cache
 * object. loadDrawable chains loadAssetBitmap into createBitmapDrawable, and loadNinePatchDrawable
 * reuses loadAssetBitmap before checking the nine-patch chunk.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片缓存管理
 * 
 */
public class ImageCache {
	private static final String TAG = ImageCache.class.getSimpleName();
	/**
	 * 最大占用内存8M
	 */
	private final int MAX_CACHE_SIZE = 1024 * 1024 * 8;
	/**
	 * Created by initCache on first load and null until then, so each loader checks it before
	 * locking on it.
	 */
	private LruCache cache;
	/**
	 * Screen density in dpi. It is zero until initCache or createBitmapDrawable fills it in, and
	 * it is never refreshed afterwards.
	 */
	private int densityDpi;
	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static  ImageCache instance= new ImageCache();
	private ImageCache(){
	}
	
	/**
	 * Adds the pressed, selected and enabled entries in that order. A StateListDrawable uses the
	 * first entry whose states match, so the enabled entry is the fallback for an enabled view
	 * that is neither pressed nor selected. The enabled entry passes the two colors to
	 * DrawableUtil in swapped order.
	 */
	public static Drawable createStateDrawable(int pressedColor,
			int normalColor, int radius, int strokeWidth){
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{android.R.attr.state_pressed}, 
				DrawableUtil.createRoundRect(pressedColor, normalColor, radius, strokeWidth));
		drawable.addState(new int[]{android.R.attr.state_selected}, 
				DrawableUtil.createRoundRect(pressedColor, normalColor, radius, strokeWidth));
		drawable.addState(new int[]{android.R.attr.state_enabled}, 
				DrawableUtil.createRoundRect(normalColor , pressedColor, radius, strokeWidth));
		return drawable;
	}
	
	/**
	 * Checked, pressed and selected share one drawable, and enabled gets the other. An empty name
	 * gives a transparent color. With isCustomize the name is loaded as a nine-patch asset,
	 * otherwise as a density-scaled asset drawable.
	 */
	public static Drawable createColorOrImageSelector(Context context, String pressedImage, String normalImage, boolean isCustomize){
		StateListDrawable drawable = new StateListDrawable();
		Drawable normalDrawable = null;
		if(TextUtils.isEmpty(normalImage)){
			normalDrawable = new ColorDrawable(Color.TRANSPARENT);
		} else {
			if(isCustomize){
				normalDrawable = ImageCache.getInstance().loadNinePatchDrawable(context, normalImage);
			} else {
				normalDrawable = ImageCache.getInstance().loadDrawable(context, normalImage);
			}
		}
		
		Drawable pressedDrawable = null;
		if(TextUtils.isEmpty(pressedImage)){
			pressedDrawable = new ColorDrawable(Color.TRANSPARENT);
		} else {
			if(isCustomize){
				pressedDrawable = ImageCache.getInstance().loadNinePatchDrawable(context, pressedImage);
			} else {
				pressedDrawable = ImageCache.getInstance().loadDrawable(context, pressedImage);
			}
		}
		
		// Only the nine-patch path can leave a drawable null here, since loadDrawable always wraps
		// a bitmap. The name is then read as a decimal color integer, so a non-numeric name throws
		// NumberFormatException.
		if(pressedDrawable==null){
			pressedDrawable = new ColorDrawable(Integer.valueOf(pressedImage));
		} 
		if(normalDrawable==null){
			normalDrawable = new ColorDrawable(Integer.valueOf(normalImage));
		} 
		// The enabled entry comes last so that checked, pressed or selected views match their own
		// entry first.
		drawable.addState(new int[]{android.R.attr.state_checked}, pressedDrawable);
		drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
		drawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
		drawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
		return drawable;
	}
	
	/**
	 * Same order and fallback as createStateDrawable, with a stroke width of 0 for every entry.
	 */
	public static StateListDrawable createRoundRectSelector(Context context,  int normalColor,
			int pressedColor, int radius) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{android.R.attr.state_pressed}, 
				DrawableUtil.createRoundRect(pressedColor, normalColor, radius, 0));
		drawable.addState(new int[]{android.R.attr.state_selected},
				DrawableUtil.createRoundRect(pressedColor, normalColor, radius, 0));
		drawable.addState(new int[]{android.R.attr.state_enabled}, 
				DrawableUtil.createRoundRect(normalColor , pressedColor, radius, 0));
		return drawable;
	}
	
	public static ImageCache getInstance() {
		return instance;
	}
	
	/**
	 * Pressed and selected share the fill; all three entries share one corner radius.
	 */
	public static StateListDrawable createSimpleSelector(Context context,  
			int pressedColor, int normalColor, int radius){
		// Stroke width is 0 throughout, and enabled is added last as the fallback entry.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{android.R.attr.state_pressed}, 
				DrawableUtil.createBorderRect(pressedColor, radius, 0));
		
		drawable.addState(new int[]{android.R.attr.state_selected},
				DrawableUtil.createBorderRect(pressedColor, radius, 0));
		drawable.addState(new int[]{android.R.attr.state_enabled}, 
				DrawableUtil.createBorderRect(normalColor , radius, 0));
		
		return drawable;
	}
	
	/**
	 * 加载assets/douwan_res目录下的位图
	 * @param fileName 位图文件相对于assets/douwan_res的路径
	 * @return 如果文件路径无效则返回50x50的空白位图
	 */
	public Bitmap loadAssetBitmap(Context context, String fileName) {

		Bitmap bitmap = null;
		// The cache key is the full asset path, so "a.png" is stored under "douwan_res/a.png".
		// loadNinePatchDrawable stores under the bare name, so the same image can occupy two
		// entries.
		String filePath = "douwan_res/" + fileName;
		if (cache == null) {
			initCache(context.getApplicationContext());
		}

		// A recycled bitmap still in the cache is treated as missing and is decoded again.
		synchronized (cache) {

			bitmap = (Bitmap) cache.get(filePath);
			if (bitmap == null || bitmap.isRecycled()) {

				InputStream is = null;
				try {
					is = context.getAssets().open(filePath);
					bitmap = BitmapFactory.decodeStream(is);
					// A stream that does not decode gives null, which is not cached, so the next
					// call tries again.
					if (bitmap != null) {
						cache.put(filePath, bitmap);
					}

				} catch (IOException e) {
					// The blank fallback is returned but not cached, so a missing asset is looked
					// up again on every call.
					bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.RGB_565);
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							if(Logger2.debug){
								e.printStackTrace();
							}
						}
					}

				}
			}
		}
		return bitmap;

	}

	/**
	 * 创建颜色选择器
	 * @param pressedColor 选中状态时颜色值
	 * @param normalColor 正常状态时颜色值
	 * @return 返回创建好的颜色选择器
	 */
	public Drawable createColorSelector(int pressedColor, int normalColor) {

		// Pressed and selected share one ColorDrawable instance. Enabled is added last, so it
		// applies only when neither of the others matches.
		StateListDrawable drawable = new StateListDrawable();
		ColorDrawable normalDrawable = new ColorDrawable(normalColor);
		ColorDrawable pressedDrawable = new ColorDrawable(pressedColor);

		drawable.addState(new int[] { android.R.attr.state_pressed },
				pressedDrawable);
		drawable.addState(new int[] { android.R.attr.state_selected },
				pressedDrawable);
		drawable.addState(new int[] { android.R.attr.state_enabled },
				normalDrawable);

		return drawable;

	}

	
	
	/**
	 * 将bitmap创建成一个可以随屏幕分辨率自动缩放的drawable,仅适用于纯图片的资源
	 * 
	 * @param context
	 * @param bitmap
	 * @return
	 */
	public Drawable createBitmapDrawable(Context context,
			Bitmap bitmap) {
		// Reads the density from the window's display when initCache has not run yet.
		if (densityDpi == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			densityDpi = dm.densityDpi;

		}
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		// The target density is densityDpi multiplied by densityDpi / DENSITY_HIGH (240). At 480
		// dpi the rate is 2.0 and the target is 960; at 240 dpi both give 240; at 160 dpi the
		// target truncates to 106.
		float rate = 1.0f * densityDpi / DisplayMetrics.DENSITY_HIGH;
		bitmapDrawable.setTargetDensity((int) (densityDpi * rate));
		return bitmapDrawable;

	}

	/**
	 * 初始化cache，由于cache的大小与屏幕密度有关，因此需要屏幕密度信息。
	 * @param context
	 */
	public void initCache(Context context) {

		// Runs only once; later calls do nothing, so the first context's density fixes the size.
		if (cache == null) {
			densityDpi = context.getApplicationContext().getResources()
					.getDisplayMetrics().densityDpi;
			// 高分辨率的屏幕增加cache的大小
			int cacheSize = (int) (MAX_CACHE_SIZE * Math.max(1.0f
					* context.getResources().getDisplayMetrics().densityDpi
					/ DisplayMetrics.DENSITY_DEFAULT, 1.0f));
			// cacheSize is MAX_CACHE_SIZE times max(dpi / DENSITY_DEFAULT (160), 1). So 320 dpi
			// gives twice the base, and 120 dpi keeps the base itself.
			cache = new BitmapLruCache(this, cacheSize);
		}

	}

	/**
	 * 加载图片，由于考虑到会经常用到，因此使用了LruCache，提高效率的同时，内存也不会溢出。
	 * 当缓存的图片个数超过最大值时，自动淘汰掉最近使用最少的图片。
	 * @param context
	 * @param fileName
	 * @return
	 */
	public Drawable loadDrawable(Context context, String fileName) {
		// Always returns a BitmapDrawable, even when the asset bitmap is null or is the 50x50
		// blank fallback.
		return createBitmapDrawable(context,
				loadAssetBitmap(context, fileName));

	}

	/** 加载file目录下的文件
	 * @param filePath 文件路径
	 * @return 文件不存在或是目录时返回null，加载失败时返回50x50的空白位图
	 */
	public Bitmap loadFileBitmap(Context context, String filePath) {

		Bitmap bitmap = null;
		if (cache == null) {
			initCache(context.getApplicationContext());
		}

		synchronized (cache) {

			// Keyed by the path exactly as passed, with no asset prefix.
			bitmap = (Bitmap) cache.get(filePath);
			if (bitmap == null || bitmap.isRecycled()) {

				InputStream is = null;
				try {
					File file = new File(filePath);
					// A missing path or a directory returns null straight from inside the lock,
					// without caching anything.
					if (!file.exists() || file.isDirectory()) {
						return null;
					}
					bitmap = BitmapFactory.decodeFile(filePath);
					cache.put(filePath, bitmap);

				} catch (Exception e) {
					// Any failure during decoding or caching yields an uncached 50x50 blank
					// bitmap.
					bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.RGB_565);
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							if(Logger2.debug){
								e.printStackTrace();
							}
						}
					}

				}
			}
		}
		return bitmap;

	}
	
	/**
	 * 加载.9图
	 * @param context
	 * @param fileName 相对于Assets/douwan_res的文件路径
	 * @return
	 */
	public NinePatchDrawable loadNinePatchDrawable(Context context, String fileName) {
		if (cache == null) {
			initCache(context.getApplicationContext());
		}
		synchronized (cache) {
			try {
				// Looks up the bare file name first. On a miss it goes through loadAssetBitmap,
				// which may return its 50x50 fallback.
				Bitmap bitmap = (Bitmap) cache.get(fileName);
				if (bitmap == null || bitmap.isRecycled()) {
					bitmap = loadAssetBitmap(context, fileName);
					if (bitmap != null) {
						cache.put(fileName, bitmap);
					}
				}
				
				if(bitmap==null){
					return null;
				}
				
				// A bitmap without a valid nine-patch chunk, such as that fallback, ends in null
				// rather than a plain drawable.
				byte[] chunk = bitmap.getNinePatchChunk();
				if (!NinePatch.isNinePatchChunk(chunk)) {
					return null;
				}
				
				Rect fakePaddings = new Rect();
				// Padding comes from the parsed chunk and is handed to the drawable, so a view
				// using it as a background gets the nine-patch content insets.
				NinePatchChunk chunkObject = NinePatchChunk.parse(chunk);
				
				NinePatchDrawable npDrawable = new NinePatchDrawable(bitmap, chunk, chunkObject.padding, null);
				npDrawable.getPadding(fakePaddings);
						
				return npDrawable;
			} catch (Exception e) {
				if(Logger2.debug){
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
