/*
 * Builds a message callback that passes face-comparison results from a FacePhotographActivity to
 * the Cordova web view that FaceRecognitionPlugin holds statically. Code 0 forwards the result and
 * closes the activity. Code 1 shows a notice dialog for error code -999, and for any other error
 * shows a toast and closes. Code 2 shows a network-error toast and closes, and other contexts and
 * codes do nothing.
 */
package com.jalvirex.mobile.video.actions;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.mobile.account.activitys.FacePhotographActivity;
import com.jalvirex.mobile.account.phonegap.plugins.FaceRecognitionPlugin;
import com.jalvirex.android.invest.constants.ActionConstant;

import org.apache.cordova.CordovaWebView;

public class FaceRecAction implements ActionConstant
{
	public CallBack.MessageCallBack update()
	{
		return new CallBack.MessageCallBack()
		{
			@Override
			public void handler( Context context,int nWhat, Bundle data )
			{
				if( context instanceof FacePhotographActivity )
				{
					final FacePhotographActivity facerec= (FacePhotographActivity) context;
					
					switch( nWhat )
					{
						case 0:
							
							String similarity = data.getString("similarity");
							String pass_similarity= data.getString("pass_similarity");
							String pass_flag = data.getString("pass_flag");
							CordovaWebView view=FaceRecognitionPlugin.staWebview;
							// Calls the page's imgState function with the pass flag, the
							// similarity, the activity's static base64 string and pass_similarity,
							// in that order, each wrapped in single quotes.
							view.sendJavascript("imgState('"+ pass_flag+"','"+similarity+"','"+FacePhotographActivity.base64Str+"','"+pass_similarity+"')");
					
							facerec.finish();
							
							break;

						case 1:

							// error_code为-999时显示提示对话框，其余错误提示后关闭页面
							if(data.get("error_code").equals("-999")){
								if(!facerec.isFinishing()){
									facerec.showNoticeDialog();
								}
							 }else{
								 Toast.makeText(context, "调用接口异常：错误代码（"+data.get("error_code")+"），异常信息（"+data.get("msg")+"）", Toast.LENGTH_LONG).show();
								 facerec.finish();
							 }

							break;
						case 2:
							
							Toast.makeText( context, "网络不给力，请重试！", Toast.LENGTH_LONG ).show();
							
							facerec.finish();
							
							break;

						default:
							break;
					}
				}
			}
		};
	}



}
