/*
 * Shows message-box entries about new stocks in a list, choosing each row's layout from the
 * entry's catalog id. Catalog "4" rows show the subscription block with code, issue price, date
 * and unit; catalogs "3", "1" and "2" hide that block and show a title block instead. All three
 * setters fill the same header of name, exchange-plus-code and date. Each setter also sets the
 * visibility of both blocks, so a recycled row never keeps the other layout's block visible.
 */
package com.teldatro.android.price.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.MessageBoxInfo;
import com.teldatro.android.price.fragments.MessageBoxNewStockAppointmentFragment;

import java.util.ArrayList;

public class NewStockAppointmentListViewAdapter extends BaseAdapter {
    /**
     * Caller's list held by reference; rows follow its contents whenever the adapter is notified.
     */
    private ArrayList<MessageBoxInfo> mList;
    private Context mContext;
    /**
     * Holder of the row being bound; reassigned on every getView and passed to the setter, so it
     * is meaningful only during that call.
     */
    private ItemView mItem;
    private MessageBoxNewStockAppointmentFragment mFragment;
    private LayoutInflater mInflater;

    /**
     * Row view holder kept as the view's tag, with the shared header fields and the two
     * alternative blocks.
     */
    private class ItemView {
        public TextView stockname;
        public TextView stockcode;
        public TextView date;

        public LinearLayout market_ll;
        public TextView market_subscribe_code;
        public TextView market_issue_price;
        public TextView market_subscribe_date;
        public TextView market_subscribe_unit;

        public LinearLayout others_ll;
        public TextView others_title;

    }

    public NewStockAppointmentListViewAdapter(Context context, MessageBoxNewStockAppointmentFragment fragment, ArrayList<MessageBoxInfo> list) {
        super();

        mList = list;
        mContext = context;
        mFragment = fragment;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views looked up once; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.messagebox_newstockappointment_item, null);

            mItem = new ItemView();
            mItem.stockname = (TextView) convertView.findViewById(R.id.messagebox_newstockappointment_name);
            mItem.stockcode = (TextView) convertView.findViewById(R.id.messagebox_newstockappointment_code);
            mItem.date = (TextView) convertView.findViewById(R.id.messagebox_newstockappointment_time);

            mItem.market_ll = (LinearLayout) convertView.findViewById(R.id.messagebox_newstockappointment_marketinfo);
            mItem.market_subscribe_code = (TextView) convertView.findViewById(R.id.messagebox_newstockappointment_marketinfo_subscribe_code);
            mItem.market_issue_price = (TextView) convertView.findViewById(R.id.messagebox_newstockappointment_marketinfo_issue_price);
            mItem.market_subscribe_date = (TextView) convertView.findViewById(R.id.messagebox_newstockappointment_marketinfo_subscribe_date);
            mItem.market_subscribe_unit = (TextView) convertView.findViewById(R.id.messagebox_newstockappointment_marketinfo_subscribe_unit);

            mItem.others_ll = (LinearLayout) convertView.findViewById(R.id.messagebox_newstockappointment_otherinfo);
            mItem.others_title = (TextView) convertView.findViewById(R.id.messagebox_newstockappointment_other_title);

            convertView.setTag(mItem);
        } else {
            mItem = (ItemView) convertView.getTag();
        }

        MessageBoxInfo messageboxinfo = (MessageBoxInfo) getItem(position);

        // Catalog ids are compared as strings; an id other than "1" to "4" runs no setter, leaving
        // a recycled row with its previous content.
        if ("4".equals(messageboxinfo.getCatalogid())) {
            setMarketContent(messageboxinfo, mItem, position);
        }
        else if ("3".equals(messageboxinfo.getCatalogid())) {
            setNewsContent(messageboxinfo, mItem, position);
        }
        else if ("1".equals(messageboxinfo.getCatalogid())||"2".equals(messageboxinfo.getCatalogid())) {
        	 setNoticeContent(messageboxinfo, mItem, position);
		}

        return convertView;
    }

    private void setMarketContent(MessageBoxInfo messageboxinfo, ItemView item, final int position) {

        // Subscription block shown and title block hidden; both are set every time because the
        // view may last have shown the other kind.
        item.market_ll.setVisibility(View.VISIBLE);
        item.others_ll.setVisibility(View.GONE);

        item.stockname.setText(messageboxinfo.getStockcode_name());
        // Exchange and code are joined with one space, e.g. "X" and "123" give "X 123".
        item.stockcode.setText(messageboxinfo.getExchange() + " " + messageboxinfo.getStockcode());
        item.date.setText(messageboxinfo.getDatetime());

        item.market_subscribe_code.setText(messageboxinfo.getSubscribe_code());
        item.market_issue_price.setText(messageboxinfo.getIssue_price());
        item.market_subscribe_date.setText(messageboxinfo.getSubscribe_date());
        item.market_subscribe_unit.setText(messageboxinfo.getSubscribe_unit());

    }

    /**
     * News rows show the entry's title in the title block with the subscription block hidden.
     */
    private void setNewsContent(MessageBoxInfo messageboxinfo, ItemView item, final int position) {

        item.market_ll.setVisibility(View.GONE);
        item.others_ll.setVisibility(View.VISIBLE);

        item.stockname.setText(messageboxinfo.getStockcode_name());
        item.stockcode.setText(messageboxinfo.getExchange() + " " + messageboxinfo.getStockcode());
        item.date.setText(messageboxinfo.getDatetime());

        item.others_title.setText(messageboxinfo.getTitle());


    }

    /**
     * Notice rows, catalog "1" or "2", bind the same fields as news rows.
     */
    private void setNoticeContent(MessageBoxInfo messageboxinfo, ItemView item, final int position) {

        item.market_ll.setVisibility(View.GONE);
        item.others_ll.setVisibility(View.VISIBLE);

        item.stockname.setText(messageboxinfo.getStockcode_name());
        item.stockcode.setText(messageboxinfo.getExchange() + " " + messageboxinfo.getStockcode());
        item.date.setText(messageboxinfo.getDatetime());

        item.others_title.setText(messageboxinfo.getTitle());

    }

}
