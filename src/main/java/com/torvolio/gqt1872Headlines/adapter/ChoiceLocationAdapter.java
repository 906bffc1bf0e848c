/*
 * Lists city names as text rows and marks the row whose name equals the province given to the
 * constructor with green text and a green background. Each row caches its TextView in a holder
 * stored in the view tag, so recycled rows skip the lookup.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.model.City;

import java.util.List;

/**
 * 选择地方栏目页
 */
public class ChoiceLocationAdapter extends BaseAdapter{

    private Context context;
    private List<City> locationList;
    /**
     * Compared by exact, case-sensitive equals against each city's name; if it is null, no row
     * matches.
     */
    private String province;
    public ChoiceLocationAdapter(Context context, List<City> locationList, String province){
        this.context=context;
        this.locationList=locationList;
        this.province=province;
    }
    @Override
    public int getCount() {
        return locationList.size();
    }

    @Override
    public Object getItem(int i) {
        return locationList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextViewHolder textViewHolder;
        LayoutInflater layoutInflater= LayoutInflater.from(context);
        // The first use of a row inflates it and caches its TextView in the tag; later uses read
        // the holder back from the tag.
        if(view==null){
            view=layoutInflater.inflate(R.layout.item_location,null);
            textViewHolder=new TextViewHolder();
            textViewHolder.textView= (TextView) view.findViewById(R.id.item_location_Tv);
            view.setTag(textViewHolder);
        }else{
            textViewHolder= (TextViewHolder) view.getTag();
        }
        //若选择地区与已存在地区相同，则将当前地区添加绿色背景
        if (locationList.get(i).getName().equals(province)){
            textViewHolder.textView.setTextColor(Color.parseColor("#48bf9f"));
            textViewHolder.textView.setBackgroundResource(R.drawable.shape_corner_green);
        }else{
            textViewHolder.textView.setTextColor(Color.parseColor("#333333"));
            textViewHolder.textView.setBackgroundResource(R.drawable.shape_corner);
        }
        textViewHolder.textView.setText(locationList.get(i).getName());
        return view;
    }
    private static  class  TextViewHolder{
        TextView textView;
    }
}
