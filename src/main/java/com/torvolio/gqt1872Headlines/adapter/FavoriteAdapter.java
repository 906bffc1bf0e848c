/*
 * Shows the user's saved items in a list whose row layout depends on each item's type_id.
 * getItemViewType reports the same type_id, so a recycled view always comes back to a row of the
 * same type, and the holder cast from its tag stays valid. On every type except topics, the row's
 * icon or tag is hidden and a delete text is shown. Tapping the delete text sends the user's token
 * and the item id to the favorite service. A successful reply calls the listener set through
 * setOnRefreshListener so the owner can reload the list.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.FavoriteCallBack;
import com.torvolio.gqt1872Headlines.model.FavoriteResult;
import com.torvolio.gqt1872Headlines.model.InformationResult;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;

import holders.InformationAlbumHolder;
import holders.InformationEntertainmentHolder;
import holders.InformationEventsHolder;
import holders.InformationNewsHolder;
import holders.InformationTopicsHolder;
import holders.InformationVideoHolder;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的收藏界面
 */
public class FavoriteAdapter extends BaseAdapter {


    /**
     * These ids match Information.type_id and also serve as the view-type values used for row
     * recycling.
     */
    private static final int EVENTS=1;//赛事资讯
    private static final int ENTERTAINMENT=2;//休闲娱乐
    private static final int NEWS=3;//资讯头条
    private static final int VIDEO=4;//视频
    private static final int TOPICS=5;//专题
    private static final int ALBUM=6;//专辑




    private Context context;
    private List<InformationResult.Information> informationList;

    /**
     * Must be set through setOnRefreshListener before any delete request succeeds, because the
     * success callbacks call it without a null check.
     */
    private onRefreshListener listener;

    public interface onRefreshListener{
        void onRefresh();
    }
    public FavoriteAdapter(Context context, List<InformationResult.Information> informationList){
        this.context=context;
        this.informationList=informationList;
    }
    @Override
    public int getCount() {
        // The list must not be null here, although getItem checks for null.
        return   informationList.size();
    }

    @Override
    public Object getItem(int i) {

            return informationList==null ?null:informationList.get(i);

    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    public  void  setOnRefreshListener(onRefreshListener listener){
        this.listener=listener;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final InformationResult.Information information= informationList.get(i);

        LayoutInflater mInflater= LayoutInflater.from(context);

        // The type picks both the layout and the holder class, and a recycled view arrives only
        // for the same type.
        int type= information.type_id;
        switch (type){

            //赛事资讯
            case EVENTS:
                InformationEventsHolder ieh;
                if (view==null){
                    view=mInflater.inflate(R.layout.item_information_events,null);
                    ieh=new InformationEventsHolder(view);
                    view.setTag(ieh);
                }else{
                    ieh=(InformationEventsHolder)view.getTag();
                }
                ieh.refreshUI(information, false);
                // Hiding the icon and showing the delete text turns the shared events row into a
                // favorites row.
                ieh.getIconIv().setVisibility(View.GONE);
                ieh.getDeleteTv().setVisibility(View.VISIBLE);
                // The click listener is attached again on every bind, so a recycled row acts on
                // the item it now shows through the captured final information.
                ieh.getDeleteTv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the current user's token and this item's id, so a logged-in user
                        // is needed; on success the owner is told to refresh, and on failure
                        // nothing on screen changes.
                        ApiServices.getsFavoriteService().addFavorite(UserServiceImpl.getInstance(context).getCurrentUser().getToken(), information.id,  new FavoriteCallBack<FavoriteResult>(null) {
                            @Override
                            public void success(FavoriteResult favoriteResult, Response response) {
                                listener.onRefresh();
                            }

                            @Override
                            public void failure(RetrofitError error) {

                            }
                        });
                    }
                });


                break;
            //休闲娱乐
            case ENTERTAINMENT:
                InformationEntertainmentHolder iee;
                if (view==null){
                    view=mInflater.inflate(R.layout.item_information_entertainment,null);
                    iee=new InformationEntertainmentHolder(view);
                    view.setTag(iee);
                }else{
                    iee=(InformationEntertainmentHolder)view.getTag();
                }
                iee.refreshUI(information, false);
                iee.getIconIv().setVisibility(View.GONE);
                iee.getDeleteTv().setVisibility(View.VISIBLE);
                iee.getDeleteTv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same request as for events rows: on success the owner refreshes, and
                        // on failure nothing changes.
                        ApiServices.getsFavoriteService().addFavorite(UserServiceImpl.getInstance(context).getCurrentUser().getToken(), information.id, new FavoriteCallBack<FavoriteResult>(null) {
                            @Override
                            public void success(FavoriteResult favoriteResult, Response response) {
                                listener.onRefresh();
                            }

                            @Override
                            public void failure(RetrofitError error) {

                            }
                        });
                    }
                });


                break;
            //资讯头条, and any type without a layout of its own
            case NEWS:
            // Type ids with no case of their own also use the news layout, but their view type
            // stays their raw id.
            default:
                InformationNewsHolder ine;
                if (view==null){
                    view=mInflater.inflate(R.layout.item_information_news,null);
                    ine=new InformationNewsHolder(view);
                    view.setTag(ine);
                }else{
                    ine=(InformationNewsHolder)view.getTag();
                }
                ine.refreshUI(information, false);
                ine.getIconIv().setVisibility(View.GONE);
                ine.getDeleteTv().setVisibility(View.VISIBLE);
                ine.getDeleteTv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same request as for the other rows, sent for this news row's id.
                        ApiServices.getsFavoriteService().addFavorite(UserServiceImpl.getInstance(context).getCurrentUser().getToken(), information.id, new FavoriteCallBack<FavoriteResult>(null) {
                            @Override
                            public void success(FavoriteResult favoriteResult, Response response) {
                                listener.onRefresh();
                            }

                            @Override
                            public void failure(RetrofitError error) {

                            }
                        });
                    }
                });


                break;
            //视频
            case VIDEO:
                InformationVideoHolder iv;
                if (view==null){

                    view=mInflater.inflate(R.layout.item_information_video,null);
                    iv=new InformationVideoHolder(view);
                    view.setTag(iv);
                }else {
                    iv=(InformationVideoHolder)view.getTag();
                }
                iv.refreshUI(information, false);
                iv.getIconIv().setVisibility(View.GONE);
                iv.getDeleteTv().setVisibility(View.VISIBLE);
                iv.getDeleteTv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same request as for the other rows, sent for this video row's id.
                        ApiServices.getsFavoriteService().addFavorite(UserServiceImpl.getInstance(context).getCurrentUser().getToken(), information.id, new FavoriteCallBack<FavoriteResult>(null) {
                            @Override
                            public void success(FavoriteResult favoriteResult, Response response) {
                                listener.onRefresh();
                            }

                            @Override
                            public void failure(RetrofitError error) {

                            }
                        });
                    }
                });


                break;
            //专题
            case TOPICS:
                InformationTopicsHolder it;
                if (view==null){
                    view=mInflater.inflate(R.layout.item_information_topics,null);
                    it=new InformationTopicsHolder(view);
                    view.setTag(it);
                }else{
                    it=(InformationTopicsHolder)view.getTag();
                }
                // Topic rows keep their own layout, with no delete text shown and no request
                // wired.
                it.refreshUI(information);

                break;
            //专辑
            case ALBUM:
                InformationAlbumHolder ia;
                if (view==null){
                    view=mInflater.inflate(R.layout.item_album_information,null);
                    ia=new InformationAlbumHolder(view);
                    view.setTag(ia);
                }else{
                    ia=(InformationAlbumHolder)view.getTag();
                }
                ia.refreshUI(information,false);
                // Album rows hide their tag text rather than an icon before the delete text is
                // shown.
                ia.getTagTv().setVisibility(View.GONE);
                ia.getDeleteTv().setVisibility(View.VISIBLE);
                ia.getDeleteTv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same request as for the other rows, sent for this album row's id.
                        ApiServices.getsFavoriteService().addFavorite(UserServiceImpl.getInstance(context).getCurrentUser().getToken(), information.id, new FavoriteCallBack<FavoriteResult>(null) {
                            @Override
                            public void success(FavoriteResult favoriteResult, Response response) {
                                listener.onRefresh();
                            }

                            @Override
                            public void failure(RetrofitError error) {

                            }
                        });
                    }
                });


                break;
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's type_id, or the default type when the list is null or the position
        // lies past its end.
        return informationList != null && position<informationList.size() ? informationList.get(position).type_id : super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // A list view expects each view type to fall from 0 to this count minus one, so 7 allows
        // ids 0 through 6: the six named types plus 0.
        return 7;
    }


}
