/*
 * Turns history request results into updates on a BigStockChartActivity. The callback from
 * update() first forwards the raw message id to an optional Handler, then, when the context is
 * that activity, redraws the K-line chart on id 0 or shows the error views on ids 1, 2 and 5. On
 * id 0 a "chartType" extra, if present, must match the tag of the checked bottom radio button, so
 * results for a chart type no longer selected are not drawn.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;

import com.teldatro.android.price.activities.BigStockChartActivity;
import com.teldatro.android.price.constants.ActionConstant;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

public class HistoryPriceAction implements ActionConstant {
    protected Handler mHandler;
    private MemberCache mCache = DataCache.getInstance().getCache();
    /**
     * The no-argument form leaves mHandler null, so only the activity is updated.
     */
    public HistoryPriceAction() {
    }

    public HistoryPriceAction(Handler handler) {
        this.mHandler = handler;
    }

    public CallBack.MessageCallBack update() {
        return new CallBack.MessageCallBack() {
            @Override
            public void handler(Context context, int id, Bundle data) {
                // Forwarded before the switch, so the handler sees every id, including ones the
                // switch ignores.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(id);
                }
                // Read for every id but used only in case 0; a null data bundle throws here.
                String mType = data.getString("chartType");
                switch (id) {
                    case 0:
                        if (context instanceof BigStockChartActivity) {
                            // Finds the checked button in mRgButtom; its tag is compared with the
                            // requested chart type below.
                            RadioButton rbt = ((RadioButton) ((BigStockChartActivity)context).findViewById(((BigStockChartActivity)context).mRgButtom.getCheckedRadioButtonId()));
                            // With no chart type given the redraw always happens, whichever button
                            // is checked.
                            if (mType != null) {
                                // Case-insensitive compare against the tag turned into text; a
                                // null tag becomes the text "null".
                                if (mType.equalsIgnoreCase(rbt.getTag() + "")) {
                                    ((BigStockChartActivity)context).initKLine(((BigStockChartActivity)context).kLineType);
                                    ((BigStockChartActivity)context).getKlMain().postInvalidate();
                                }
                            } else {
                                ((BigStockChartActivity)context).initKLine(((BigStockChartActivity)context).kLineType);
                                ((BigStockChartActivity)context).getKlMain().postInvalidate();
                            }
                        }

                        break;

                    // Ids 1, 2 and 5 produce the same state: klineLoading visible, llLoadingKline
                    // hidden and llLoadingKlineError shown.
                    case 1:
                        if (context instanceof BigStockChartActivity) {
                            ((BigStockChartActivity)context).klineLoading.setVisibility(View.VISIBLE);
                            ((BigStockChartActivity)context).llLoadingKline.setVisibility(View.GONE);
                            ((BigStockChartActivity)context).llLoadingKlineError.setVisibility(View.VISIBLE);
                        }

                        break;

                    case 2:
                        if (context instanceof BigStockChartActivity) {
                            ((BigStockChartActivity)context).klineLoading.setVisibility(View.VISIBLE);
                            ((BigStockChartActivity)context).llLoadingKline.setVisibility(View.GONE);
                            ((BigStockChartActivity)context).llLoadingKlineError.setVisibility(View.VISIBLE);
                        }
                        break;

                    case 5:
                        if (context instanceof BigStockChartActivity) {
                            ((BigStockChartActivity)context).klineLoading.setVisibility(View.VISIBLE);
                            ((BigStockChartActivity)context).llLoadingKline.setVisibility(View.GONE);
                            ((BigStockChartActivity)context).llLoadingKlineError.setVisibility(View.VISIBLE);
                        }
                        break;

                }
            }
        };
    }
}
