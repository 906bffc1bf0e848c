/*
 * Shows an album as a horizontal pager: each picture in albumList gets its own full-width page,
 * and one extra page is added after the last picture. That extra page lists up to six related
 * albums from aboutInformationList, each as a title plus thumbnail. A tap on a picture page is
 * passed to the OnImgClickListener given to the constructor. A tap on a related thumbnail starts
 * AlbumActivity with that album's picture list and id. Pictures are fetched with the shared
 * ImageLoader, and a spinner on each page runs until its load ends. The screen width is read once
 * in the constructor and sizes every picture page.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.torvolio.gqt1872Headlines.AlbumActivity;
import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.model.InformationResult;
import com.torvolio.gqt1872Headlines.utils.ImageTools;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 专辑详情界面
 */
public class AlbumAdapter extends PagerAdapter {

    /**
     * Pictures of the current album, one page each; its size also marks the position of the
     * closing related-albums page.
     */
    private List<InformationResult.AlbumList> albumList;
    private Context context;
    /**
     * Related albums for the closing page; only indices 0 to 5 are drawn, and each entry's
     * AlbumList must hold at least one picture, since its first picture becomes the thumbnail.
     */
    private List<InformationResult.Information> aboutInformationList;
    /**
     * Set once in the constructor and reused for every picture page, so later display changes are
     * not picked up.
     */
    private int width;//屏幕宽度

    /**
     * Raised when a picture page is tapped; the adapter itself does nothing else on that tap.
     */
    public  interface  OnImgClickListener{
        void onImgClick();
    }

    private AlbumAdapter.OnImgClickListener onImgClickListener;


    /**
     * The context must be an Activity, because it is cast to one to read the display metrics;
     * passing any other Context throws ClassCastException here.
     */
    public AlbumAdapter(Context context, List<InformationResult.AlbumList> albumList, List<InformationResult.Information> aboutInformationList, OnImgClickListener onImgClickListener){
        this.albumList=albumList;
        this.context=context;
        this.aboutInformationList=aboutInformationList;
        this.onImgClickListener=onImgClickListener;

        //获取屏幕宽度，作为图片显示宽度
        DisplayMetrics dm=new DisplayMetrics();
       ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        width =dm.widthPixels;

    }
    @Override
    public int getCount() {
        // One page per picture plus the closing page: 3 pictures give 4 pages, with indices 0 to 2
        // for pictures and 3 for related albums; an empty album gives just the closing page.
        return albumList.size()+1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the pager's key
        // object.
        return view==(View)object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, so the pager's container holds only
        // live pages.
        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final ImageLoader imageLoader= ImageLoader.getInstance();
        View view;
        // Every index below albumList.size() is a picture page; the index equal to the size is the
        // closing page.
        if(position!=albumList.size()){
            view=LayoutInflater.from(context).inflate(R.layout.item_album, null);

            final ImageView img= (ImageView) view.findViewById(R.id.item_album_img);
            final ImageView loadingImg= (ImageView) view.findViewById(R.id.layout_loadingIv1);
            // The loading image's drawable must be an AnimationDrawable for this cast; the load
            // callbacks below start and stop it.
            final   AnimationDrawable animationDrawable= (AnimationDrawable) loadingImg.getDrawable();
            //宽度随屏幕适配，高度自适应
            ViewGroup.LayoutParams layoutParams=img.getLayoutParams();
            layoutParams.width=width;
            layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            img.setLayoutParams(layoutParams);
            img.setMaxWidth(width);
            // The height cap is five times the width, so a 1080 px screen lets a picture grow up
            // to 5400 px tall while its width stays fixed.
            img.setMaxHeight(width * 5);

            // The address is a fixed media base plus the picture's pic_url, loaded with the
            // app-wide display options from MyApplication.
            imageLoader.displayImage("http://media.example/content/"+albumList.get(position).pic_url, img,  MyApplication.getOptionslist(),new ImageLoadingListener() {
                // A new listener, and so a new list, is made for each page, so it only remembers
                // URIs loaded through this one page; the synchronized wrapper lets any thread that
                // runs the callbacks touch it.
                final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    loadingImg.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    loadingImg.setVisibility(View.GONE);
                    animationDrawable.stop();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {

                    // A null bitmap skips the fade, but the spinner is still hidden below.
                    if (loadedImage != null) {
                        ImageView imageView = (ImageView) view;
                        // The 500 ms fade runs only the first time a URI completes through this
                        // listener, so a repeat delivery shows at once.
                        boolean firstDisplay = !displayedImages.contains(imageUri);
                        if (firstDisplay) {
                            FadeInBitmapDisplayer.animate(imageView, 500);
                            displayedImages.add(imageUri);
                        }
                    }
                    // Completion, failure and cancellation all hide and stop the spinner, so no
                    // ending leaves it spinning.
                    loadingImg.setVisibility(View.GONE);
                    animationDrawable.stop();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    loadingImg.setVisibility(View.GONE);
                    animationDrawable.stop();
                }
            });
            // The whole page is clickable; the listener passed to the constructor must not be
            // null, or a tap throws.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImgClickListener.onImgClick();

                }
            });
        }
        else{

            // Closing page: related albums are placed into six fixed slots whose view ids end in 1
            // to 6.
            view=LayoutInflater.from(context).inflate(R.layout.item_album_last, null);
            // The loop index picks the slot, so entry i always fills slot i+1 and fewer than six
            // entries leave the remaining slots as laid out.
            for(int i=0;i<aboutInformationList.size();i++){
                switch (i){
                    case 0:
                        TextView tv1= (TextView) view.findViewById(R.id.item_album_tv1);
                        ImageView iv1=(ImageView)view.findViewById(R.id.item_album_iv1);
                        tv1.setText(aboutInformationList.get(i).title);
                        // The thumbnail is the first picture of that related album, shown through
                        // the shared first-display listener from ImageTools.
                        imageLoader.displayImage("http://media.example/content/"+aboutInformationList.get(i).AlbumList.get(0).pic_url, iv1,  MyApplication.getOptionslist(),ImageTools.getAnimateFirstDisplayListener());
                        iv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens AlbumActivity with this entry's picture list and id as
                                // extras; the list is cast to Serializable, so its runtime type
                                // must implement it.
                                Intent intent=new Intent(context, AlbumActivity.class);
                                intent.putExtra("albumList", (Serializable) aboutInformationList.get(0).AlbumList);
                                intent.putExtra("id", aboutInformationList.get(0).id);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 1:
                        TextView tv2= (TextView) view.findViewById(R.id.item_album_tv2);
                        ImageView iv2=(ImageView)view.findViewById(R.id.item_album_iv2);
                        tv2.setText(aboutInformationList.get(i).title);
                        imageLoader.displayImage("http://media.example/content/"+aboutInformationList.get(i).AlbumList.get(0).pic_url, iv2,  MyApplication.getOptionslist(),ImageTools.getAnimateFirstDisplayListener());
                        iv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(context, AlbumActivity.class);
                                intent.putExtra("albumList", (Serializable) aboutInformationList.get(1).AlbumList);
                                intent.putExtra("id",aboutInformationList.get(1).id);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 2:
                        TextView tv3= (TextView) view.findViewById(R.id.item_album_tv3);
                        ImageView iv3=(ImageView)view.findViewById(R.id.item_album_iv3);
                        tv3.setText(aboutInformationList.get(i).title);
                        imageLoader.displayImage("http://media.example/content/"+aboutInformationList.get(i).AlbumList.get(0).pic_url, iv3,  MyApplication.getOptionslist(),ImageTools.getAnimateFirstDisplayListener());
                        iv3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(context, AlbumActivity.class);
                                intent.putExtra("albumList", (Serializable) aboutInformationList.get(2).AlbumList);
                                intent.putExtra("id",aboutInformationList.get(2).id);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 3:
                        TextView tv4= (TextView) view.findViewById(R.id.item_album_tv4);
                        ImageView iv4=(ImageView)view.findViewById(R.id.item_album_iv4);
                        tv4.setText(aboutInformationList.get(i).title);
                        imageLoader.displayImage("http://media.example/content/"+aboutInformationList.get(i).AlbumList.get(0).pic_url, iv4,  MyApplication.getOptionslist(),ImageTools.getAnimateFirstDisplayListener());
                        iv4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(context, AlbumActivity.class);
                                intent.putExtra("albumList", (Serializable) aboutInformationList.get(3).AlbumList);
                                intent.putExtra("id",aboutInformationList.get(3).id);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 4:
                        TextView tv5= (TextView) view.findViewById(R.id.item_album_tv5);
                        ImageView iv5=(ImageView)view.findViewById(R.id.item_album_iv5);
                        tv5.setText(aboutInformationList.get(i).title);
                        imageLoader.displayImage("http://media.example/content/"+aboutInformationList.get(i).AlbumList.get(0).pic_url, iv5,  MyApplication.getOptionslist(),ImageTools.getAnimateFirstDisplayListener());
                        iv5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(context, AlbumActivity.class);
                                intent.putExtra("albumList", (Serializable) aboutInformationList.get(4).AlbumList);
                                intent.putExtra("id",aboutInformationList.get(4).id);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 5:
                        TextView tv6= (TextView) view.findViewById(R.id.item_album_tv6);
                        ImageView iv6=(ImageView)view.findViewById(R.id.item_album_iv6);
                        tv6.setText(aboutInformationList.get(i).title);
                        imageLoader.displayImage("http://media.example/content/"+aboutInformationList.get(i).AlbumList.get(0).pic_url, iv6,  MyApplication.getOptionslist(),ImageTools.getAnimateFirstDisplayListener());
                        iv6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(context, AlbumActivity.class);
                                intent.putExtra("albumList", (Serializable) aboutInformationList.get(5).AlbumList);
                                intent.putExtra("id",aboutInformationList.get(5).id);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    // Entries from index 6 on have no slot and are skipped.
                    default:
                        break;
                }
            }

        }
        // The view is attached before it is returned, and the returned view is the key that
        // isViewFromObject compares against.
        container.addView(view);
        return view;
    }
}
