/*
 * Shows a full-screen guide pager whose content is requested from the server for the current city.
 * The city code is posted to the guide endpoint, and the reply goes to OnlineGuideResponseHandler.
 * parseJsonMap turns one field of a JSON string into a map of strings sorted by key. The
 * "GuideActivity.finish" receiver is registered in initData and unregistered in onDestroy.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.OnlineGuidePageAdapter;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//引导页
public class GuideActivity2 extends BaseActivity {

	OnlineGuidePageAdapter pageAdapter;
	ViewPager pager;
	private BroadcastReceiver finishReceiver = new OnlineGuideFinishReceiver(this);
	/**
	 * Every brace in the field value is wrapped, nested ones included, so {"2a":"x"} becomes
	 * [{"2a":"x"}], and only the first object is read. If a JSONException occurs, the map stays
	 * null or partly filled, and a null or empty map makes the method return null.
	 */
	public static Map parseJsonMap(String jsonstr, String jsonname) {
    {
     Map map=null;
     String returnJsonData =null;
     try {

         JSONObject  obj= new JSONObject(jsonstr);
         returnJsonData = obj.getString(jsonname);
         //将{}变为[{}]
         returnJsonData = returnJsonData.replace("{", "[{");
         returnJsonData = returnJsonData.replace("}", "}]");
         //字符串变为JSONArray
         JSONArray arr = new JSONArray(returnJsonData);

          JSONObject jObject = arr.getJSONObject(0);//取JSONArray中的第一个JsonObject
			map = new HashMap();
			Iterator iter = jObject.keys();
			 while (iter.hasNext()) {
				 String key = (String) iter.next();
				 String value = jObject.getString(key);
				 map.put(key , value);
			 }

     } catch (JSONException e) {
    	 e.printStackTrace();
     }
     // The key-sorted map is built once for this log line and again for the return value.
     com.telronor.CloudDriveStudent.common.AppTools.logInfo("GuideActivity_map_sortMapByKey",sortMapByKey(map) + "");
 
     return sortMapByKey(map);
    }
    
}
 private static Map sortMapByKey(Map map) {
  // Returns null, not an empty map, for null or empty input.
  if (map == null || map.isEmpty()) {
   return null;
  }
  Map sortMap = new TreeMap(
    new NumericStringComparator()
  );
  sortMap.putAll(map);
  return sortMap;
 }
 //将字符串开头的数字拿出来进行比较
 static int parseLeadingInt(String str) {
	 int val = 0;
	 try {
		 Pattern p = Pattern.compile("^\\d+");
		 Matcher m = p.matcher(str);
		 if (m.find()) {
			 val = Integer.valueOf(m.group());
		 }
	 }catch (java.lang.NumberFormatException e) {
		 e.printStackTrace();
	 }		
	 return val;
 }

	@Override
	protected final void initViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide);
		pager = (ViewPager) findViewById(R.id.vp_guide);
	}

	@Override
	protected final void initListeners() {
		
	}

	@Override
	protected final void initData() {
		// The receiver is registered before the request is sent, and onDestroy unregisters it.
		registerReceiver(finishReceiver, new IntentFilter("GuideActivity.finish"));
		RequestParams params = new RequestParams();

		// Uses the same 450100 fallback as GuideActivity when no city is set.
		String citycode = "";
		if (AppState.currentCity != null)
			citycode = AppState.currentCity.getCode();
		else
			citycode = "450100";

		params.put("city_code", citycode);
		
		HttpUtil.post(context, ApiUrls.GUIDE, params, new OnlineGuideResponseHandler(this));
		
	}

	@Override
	public void onClick(View v) {
	}

  @Override
  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	  }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.finishReceiver);
    }
}
