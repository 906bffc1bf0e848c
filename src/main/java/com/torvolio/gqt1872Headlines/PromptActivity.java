/*
 * Shows a three-page welcome pager. Each page is a LinearLayout holding a full-screen image
 * decoded from a drawable resource. Decoded bitmaps are cached per position behind weak
 * references, so a page is decoded again only after the garbage collector has cleared its entry.
 * Tapping the last page opens MainActivity, writes false to the first-run preference and then
 * finishes this activity.
 */
package com.torvolio.gqt1872Headlines;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

//引导页
public class PromptActivity extends BaseFragmentActivity {

    ViewPager mViewPager;
    private WelcomePageAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt);
        mViewPager = (ViewPager) findViewById(R.id.view_page);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new adapter is built on every onStart, so coming back to this screen rebuilds the
        // pages and starts with an empty bitmap cache.
        adapter = new WelcomePageAdapter();
        mViewPager.setAdapter(adapter);

        float density = getResources().getDisplayMetrics().density;

    }


    public class WelcomePageAdapter extends PagerAdapter {
        /**
         * Keyed by page position. Weak references let bitmaps be reclaimed under memory pressure,
         * and a cleared entry simply causes a fresh decode.
         */
        private SparseArray<WeakReference<Bitmap>> bitmapCache = new SparseArray<WeakReference<Bitmap>>(5);

        @Override
        public int getCount() {
            // Must stay in line with the cases in loadBitmap. A position without a case gets an
            // empty page.
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout layout = new LinearLayout(container.getContext());
            ImageView imageView = new ImageView(container.getContext());

            // A newly constructed layout that is not yet attached has no layout params, so
            // MATCH_PARENT params are created here for the image.
            ViewGroup.LayoutParams marlayoutParams = layout.getLayoutParams();
            if (marlayoutParams == null) {
                marlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            imageView.setLayoutParams(marlayoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Counts as a cache hit only if the weak reference still holds its bitmap.
            WeakReference<Bitmap> cachedRef = bitmapCache.get(position);
            if (cachedRef != null && cachedRef.get() != null) {
                imageView.setImageBitmap(cachedRef.get());
            } else {
                Bitmap bitmap = loadBitmap(position);
                // loadBitmap returns null for positions outside 0–2 or a failed decode. In that
                // case the page shows no image and nothing is cached.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    bitmapCache.put(position, new WeakReference<Bitmap>(bitmap));
                }
            }
            layout.addView(imageView);

            //最后一页点击之后进入主程序
            if (position == getCount() - 1) {
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PromptActivity.this, MainActivity.class);
                        startActivity(intent);
                        // The flag is written after MainActivity is started and before this
                        // activity finishes, so the guide is only marked as seen once the user
                        // leaves it this way.
                        setIsFirstRunning(false);
                        finish();
                    }
                });
            }
            container.addView(layout);
            return layout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page layout itself as its key, so an identity comparison
            // is enough here.
            return view == (LinearLayout) object;
        }

        private Bitmap loadBitmap(int index) {
            Bitmap bitmap = null;
            switch (index) {
                case 0:
                    bitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.new_welcome_1);
                    break;
                case 1:
                    bitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.new_welcome_2);
                    break;
                case 2:
                    bitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.new_welcome_3);
                    break;
            }
            return bitmap;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Only the view is removed. Its bitmap stays in the weak cache until the garbage
            // collector clears it.
            container.removeView((View) object);
        }
    }

    /**
     * Stored in prefs file "isFirstRunning" under key "item". Commit writes
     * synchronously.
     */
    public void setIsFirstRunning(boolean b) {
        SharedPreferences sf = getSharedPreferences("isFirstRunning", MODE_PRIVATE);
        SharedPreferences.Editor e = sf.edit();
        e.putBoolean("item", b);
        e.commit();
    }

}
