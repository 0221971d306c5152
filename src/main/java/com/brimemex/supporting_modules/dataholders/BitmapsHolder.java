/*
 * Keeps decoded bitmaps in a process-wide LRU memory cache and fills views from it, either
 * straight from the cache or through a background BitmapDecoderTask whose result is stored. The
 * cache and the activity are static and shared by every instance. findOrCreateBitmapHolder has to
 * run first so that activity is set, because key extraction and every load use it. Only paths
 * containing the package name followed by "/files" are cached; any other key misses every time and
 * is decoded again. The fragment has no UI, is found by tag and is retained across configuration
 * changes.
 */
package com.brimemex.supporting_modules.dataholders;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.utils.io.BitmapDecoderAdapter;
import com.brimemex.supporting_modules.utils.io.BitmapDecoderTask;
import com.brimemex.supporting_modules.utils.io.BitmapsManager;

public class BitmapsHolder extends Fragment {
	/**
	 * Used to look up the fragment; the add call passes the same literal string.
	 */
	private static final String TAG = "BitmapHolder";
	/**
	 * Set by findOrCreateBitmapHolder and read by every method and decode callback, so it is
	 * always the last activity passed in.
	 */
	private static Activity activity;
	private static LruCache<String, Bitmap> bitmapsMemoryCache;

	/**
	 * Constructor
	 */
	public BitmapsHolder() {
		// Fragment is initializing
		if (bitmapsMemoryCache == null || bitmapsMemoryCache.size() <= 0) {
			// Capacity is an eighth of the maximum heap in KB, and sizeOf also counts KB. For example,
			// a 256 MB heap gives 32768 KB; a 1000x1000 ARGB_8888 bitmap is 4,000,000 bytes, which counts
			// as 3906 KB.
			bitmapsMemoryCache = new LruCache<String, Bitmap>(
					(int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					// The cache size will be measured in kilobytes rather than
					// number of items.
					return value != null ? value.getByteCount() / 1024 : 0;
				}
			};
		}
	}

	/**
	 * Nulling the cache first makes the throwaway constructor build an empty one; the new fragment
	 * itself is never added or kept.
	 */
	public static void reset() {
		bitmapsMemoryCache = null;
		new BitmapsHolder();
	}

	/**
	 * Static method to check if exists, and return if there is one to the
	 * FragmentManager BitmapsHolder otherwise create it
	 */
	public static BitmapsHolder findOrCreateBitmapHolder(Activity activity) {
		BitmapsHolder.activity = activity;
		BitmapsHolder fragment = (BitmapsHolder) activity.getFragmentManager()
				.findFragmentByTag(TAG);
		// The add is committed with state loss allowed, so this can run after the activity has
		// saved its state.
		if (fragment == null) {
			fragment = new BitmapsHolder();
			activity.getFragmentManager().beginTransaction()
					.add(fragment, "BitmapHolder").commitAllowingStateLoss();
		}
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// retain the fragment
		setRetainInstance(true);
	}

	/**
	 * Saving Bitmap in app memory reference
	 * 
	 * @param filename
	 * @param drawable
	 */
	private void saveBitmap(String filename, Bitmap drawable) {
		// Only files under "<package>/files" are cached, as in retrieveBitmap; an existing entry
		// is never replaced.
		if (drawable != null) {
			String cacheKey = extractKey(filename);
			if (cacheKey != null && bitmapsMemoryCache.get(cacheKey) == null) {
				bitmapsMemoryCache.put(cacheKey, drawable);
			}
		}
	}

	/**
	 * Retrieving Bitmap from memory reference given a File Name
	 * 
	 * @param filename
	 * @return Bitmap
	 */
	private Bitmap retrieveBitmap(String filename) {
		// A key outside the cached area returns null, which callers treat as a miss and decode.
		if (extractKey(filename) != null)
			return bitmapsMemoryCache.get(extractKey(filename));
		else
			return null;
	}

	/**
	 * 
	 * @param image
	 * @param key
	 * @param iconHeight
	 *            Set the image size not bigger than the one specified in the
	 *            integer preferences
	 */
	public <E extends View> void setBitmap(final E image,final String key,
			int iconHeight) {

		try {
			Bitmap drawable = retrieveBitmap(key);
			if (drawable == null) {
				// Shows the loading drawable while the decode runs in the background.
				if (image instanceof ImageView)
					((ImageView) image).setImageResource(R.drawable.animation_loading);
				BitmapDecoderTask<String> task = new BitmapDecoderTask<String>(
						activity, new BitmapDecoderAdapter() {
							@Override
							public void onBitmapDecodeComplete(
									BitmapDrawable drawable) {
								if (drawable != null) {
									if (image != null) {
										// Clears the loading image set above before the decoded
										// bitmap is handed to ResourceManager.setDrawable.
										if (image instanceof ImageView) {
											((ImageView) image)
													.setImageDrawable(null);
										}
										ResourceManager
												.setDrawable(
														image,
														new BitmapDrawable(
																BitmapsHolder.activity
																		.getResources(),
																drawable.getBitmap()));
									}
								}

								if (drawable != null)
									saveBitmap(key, drawable.getBitmap());

							}
						});
				// The task is typed to String, so the height bound is passed as text after the
				// key.
				task.execute(key, String.valueOf(iconHeight));
			} else {
				ResourceManager.setDrawable(image, new BitmapDrawable(
						activity.getResources(), drawable));
			}

		} catch (Exception e) {
			// The listener gets the exception message with a space appended; the view keeps
			// whatever it showed before.
			if (activity instanceof ResourceNotFoundOrCorruptListener)
				((ResourceNotFoundOrCorruptListener) activity).onResourceNotFoundOrCorrupt(e.getMessage() + " ");
			e.printStackTrace();
		}
	}

	public <E extends View> void setBitmap(E imageView,
			String imageKey) {
		// A null key is ignored; otherwise the bound comes from the icon_height integer resource.
		if (imageKey != null)
			setBitmap(imageView, imageKey, activity.getResources().getInteger(
					R.integer.icon_height));
	}

	/**
	 * Same flow as setBitmap, but the task gets only the key, so no height bound is passed. Here
	 * the decoded drawable goes to ResourceManager before the image drawable is cleared, the
	 * reverse of setBitmap.
	 */
	public void setBitmapWithoutBound(final View image, final String key) {
		Bitmap drawable = retrieveBitmap(key);
		if (drawable == null) {
			if (image instanceof ImageView)
				((ImageView) image).setImageResource(R.drawable.animation_loading);
			BitmapDecoderTask<String> task = new BitmapDecoderTask<String>(
					activity, new BitmapDecoderAdapter() {
						@Override
						public void onBitmapDecodeComplete(
								BitmapDrawable drawable) {
							if (drawable != null) {
								if (image != null) {

									ResourceManager.setDrawable(image,
											drawable);
									if (image instanceof ImageView) {

										((ImageView) image)
												.setImageDrawable(null);
									}
								}
							}

							if (drawable != null)
								saveBitmap(key, drawable.getBitmap());

						}
					});
			task.execute(key);
		} else {
			ResourceManager.setDrawable(image, new BitmapDrawable(
					activity.getResources(), drawable));
			if (image instanceof ImageView)
				((ImageView) image).setImageDrawable(null);
		}
	}

	/**
	 * 
	 * @param image
	 * @param key
	 *            : Bitmap's key
	 * 
	 *            Sets a NinePatchDrawable built from the cached bitmap
	 */
	public void setNinePathBitmapWithoutBound(View image, String key) {
		// Only a cache hit is used. On a miss nothing is decoded and the view is left unchanged.
		Bitmap drawable = retrieveBitmap(key);
		if (drawable != null) {
			ResourceManager.setDrawable(image, BitmapsManager
					.getNinePatchDrawable(activity.getResources(), drawable));
			if (image instanceof ImageView)
				((ImageView) image).setImageDrawable(null);
		}
	}

	public void doBitmapTask(BitmapDecoderTask.BitmapDecodeListener adapter) {
		BitmapDecoderTask<String> task = new BitmapDecoderTask<String>(
				activity, adapter);
		// Runs with no parameters, so what is decoded and delivered depends entirely on the given
		// listener.
		task.execute();
	}

	/**
	 * Warms the cache in the background without touching any view.
	 */
	public void loadBitmap(final String key) {
		Bitmap drawable = retrieveBitmap(key);
		if (drawable == null) {
			BitmapDecoderTask<String> task = new BitmapDecoderTask<String>(
					activity, new BitmapDecoderAdapter() {
						@Override
						public void onBitmapDecodeComplete(
								BitmapDrawable drawable) {
							if (drawable != null)
								saveBitmap(key, drawable.getBitmap());
						}
					});
			task.execute(key);
		}
	}

	public BitmapDrawable loadBitmapSynch(String key) {
		Bitmap drawable = retrieveBitmap(key);
		if (drawable == null) {
			// Keys containing "null/" are not decoded, so the returned BitmapDrawable then wraps a
			// null bitmap.
			if (!key.contains("null/")) {
				drawable = BitmapsManager.decodeSampledBitmapDrawableInDp(
						activity.getResources(), key,
						activity.getResources().getInteger(
								R.integer.icon_height)).getBitmap();
				if (drawable != null)
					saveBitmap(key, drawable);
			}
		}
		// Builds a new BitmapDrawable on every call, even on a cache hit; only the Bitmap itself
		// comes from the cache.
		return new BitmapDrawable(activity.getResources(), drawable);
	}

	public BitmapDrawable loadBitmapSynchWithoutBound(String key) {
		Bitmap drawable = retrieveBitmap(key);
		if (drawable == null) {
			drawable = BitmapsManager.decodeSampledBitmapDrawableInDp(
					activity.getResources(), key, 32).getBitmap();
			if (drawable != null)
				saveBitmap(key, drawable);
		}
		return new BitmapDrawable(activity.getResources(), drawable);
	}

	public BitmapDrawable loadBitmapSynch(String key, int height) {
		Bitmap drawable = retrieveBitmap(key);
		if (drawable == null) {
			drawable = BitmapsManager.decodeSampledBitmapDrawableInDp(
					activity.getResources(), key, height).getBitmap();
			if (drawable != null)
				saveBitmap(key, drawable);
		}
		return new BitmapDrawable(activity.getResources(), drawable);
	}

	public BitmapDrawable loadBitmapSynch(String key, int height, int width) {
		Bitmap drawable = retrieveBitmap(key);
		if (drawable == null) {
			// Decodes with both a height and a width bound, then unwraps the Bitmap again so it
			// can be cached.
			drawable = new BitmapDrawable(activity.getResources(),
					BitmapsManager.decodeSampledBitmap(key, height, width))
					.getBitmap();
			if (drawable != null)
				saveBitmap(key, drawable);
		}
		return new BitmapDrawable(activity.getResources(), drawable);
	}

	/**
	 * 
	 * @param key
	 * @return String key which is used to cache object in the memory cache
	 */
	private String extractKey(String key) {
		// For "/data/data/<package>/files/img/a.png" the cache key becomes
		// "<package>/files/img/a.png", so paths that differ only before that point share one
		// entry.
		String separater = activity.getPackageName() + "/files";
		if (key.contains(separater))
			return key.substring(key.indexOf(separater));
		else
			return null;
	}

	/**
	 * 
	 * @param key
	 * @param byte64
	 * @return Bitmap decoded from Base64
	 */
	private Bitmap decodeImageFromBase64(String key, String byte64) {
		Bitmap bitmap = retrieveBitmap(key);
		if (bitmap == null) {
			// decodeByteArray returns null for bytes it cannot decode, and a null bitmap is not
			// cached.
			byte[] decodedString = Base64.decode(byte64, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(decodedString, 0,
					decodedString.length);
			if (bitmap != null)
				saveBitmap(key, bitmap);
		}
		return bitmap;
	}

	/**
	 * 
	 * @param image
	 * @param key
	 * @param byte64Image
	 */
	public void setBitmapWithoutBoundFromBase64(final View image,
			final String key, final String byte64Image) {
		Bitmap drawable = retrieveBitmap(key);
		if (drawable == null) {
			if (image instanceof ImageView)
				((ImageView) image).setImageResource(R.drawable.animation_loading);
			BitmapDecoderTask<String> task = new BitmapDecoderTask<String>(
					activity, byte64Image, new BitmapDecoderAdapter<String>() {
						@Override
						public void onBitmapDecodeComplete(
								BitmapDrawable drawable) {
							if (drawable != null) {
								if (image != null) {

									ResourceManager.setDrawable(image,
											drawable);
									if (image instanceof ImageView) {

										((ImageView) image)
												.setImageDrawable(null);
									}
								}
							}

							if (drawable != null)
								saveBitmap(key, drawable.getBitmap());

						}

						@Override
						public BitmapDrawable onBitmapDecode(String data) {
							return new BitmapDrawable(BitmapsHolder.this.getResources(),
									decodeImageFromBase64(key, data));
						}
					});
			task.execute();
		} else {
			ResourceManager.setDrawable(image, new BitmapDrawable(
					activity.getResources(), drawable));
			if (image instanceof ImageView)
				((ImageView) image).setImageDrawable(null);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

}
