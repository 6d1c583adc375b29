/*
 * Queues statistic items (id, value and time of creation) from report(), and every 30 seconds
 * posts them together with client and device details as one JSON body to a fixed endpoint.
 * report() runs on caller threads and upload() runs on a Timer thread, and both lock the item
 * list. Uploads are skipped, leaving the queue intact, until setSysType, setSysVersion, setSource
 * and setVersion have all been given non-empty strings. The device id comes from DeviceHelper's
 * MAC address lookup.
 */
package com.cylelor.framework.report;

import com.cylelor.framework.helper.DeviceHelper;
import com.cylelor.framework.task.TaskFactory;

import java.net.URI;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Report Manager
 */
public final class ReportManager {

	private static ReportManager ourInstance = new ReportManager();

	private static final String REPORT_URL = "http://203.0.113.10:8181/servlet/LogReciveServlet";
	private static final int REPORT_INTERVAL = 30000;

	private TaskFactory mTaskFactory;
	private DeviceHelper mDeviceHelper;
	private String mClientID;
	private String mCellphone;
	private String mSysType;
	private String mSysVersion;
	private String mSource;
	private String mVersion;
	private final ArrayList<ReportItem> mReportItems;

	/**
	 * Singleton
	 * 
	 * @return
	 */
	public static ReportManager getInstance() {
		return ourInstance;
	}

	/**
	 * Constructor
	 */
	private ReportManager() {
		// Init member
		this.mTaskFactory = TaskFactory.getInstance();
		// The no-arg getter returns whatever DeviceHelper holds at this moment, so
		// DeviceHelper.getInstance(Context) must run before this class is first touched; otherwise
		// upload fails at the uid step and keeps its items.
		this.mDeviceHelper = DeviceHelper.getInstance();
		this.mReportItems = new ArrayList<ReportItem>();

		// Timer
		TimerTask updateTask = new TimerTask() {

			@Override
			public void run() {
				upload();
			}
		};
		Timer mTimer = new Timer();
		// The first upload runs 30 s after this class loads, then every 30 s.
		mTimer.schedule(updateTask, REPORT_INTERVAL, REPORT_INTERVAL);
	}

	public void setClientID(String clientID) {
		this.mClientID = clientID;
	}

	public void setCellphone(String cellphone) {
		this.mCellphone = cellphone;
	}

	public void setSysType(String sysType) {
		this.mSysType = sysType;
	}

	public void setSysVersion(String sysVersion) {
		this.mSysVersion = sysVersion;
	}

	public void setSource(String source) {
		this.mSource = source;
	}

	public void setVersion(String version) {
		this.mVersion = version;
	}

	/**
	 * Add report item
	 * 
	 * @param id
	 * @param value
	 */
	public void report(String id, String value) {
		ReportItem item = new ReportItem();

		item.setStatID(id);
		item.setStatValue(value);

		synchronized (this.mReportItems) {
			this.mReportItems.add(item);
		}
	}

	/**
	 * upload report items
	 */
	private void upload() {
		// clientId and telephone are not required here.
		if (this.mSysType == null || this.mSysType.isEmpty()
				|| this.mSysVersion == null || this.mSysVersion.isEmpty()
				|| this.mSource == null || this.mSource.isEmpty()
				|| this.mVersion == null || this.mVersion.isEmpty())
			return;

		HttpClient httpClient = new DefaultHttpClient();
		try {
			// category terminal application system
			JSONObject statJson = new JSONObject();

			statJson.put("uid", this.mDeviceHelper.getMacAddress());
			// org.json removes a key whose value is null, so an unset client id or phone is simply
			// absent from the body.
			statJson.put("clientId", this.mClientID);
			statJson.put("telephone", this.mCellphone);
			statJson.put("sysType", this.mSysType);
			statJson.put("sysVersion", this.mSysVersion);
			statJson.put("source", this.mSource);
			statJson.put("version", this.mVersion);

			// Report stat
			JSONArray itemsJson = new JSONArray();

			synchronized (this.mReportItems) {
				for (ReportItem item : this.mReportItems) {
					JSONObject statObject = new JSONObject();

					statObject.put("statId", item.getStatID());
					statObject.put("statValue", item.getStatValue());
					statObject.put("time", item.getStatTime());

					itemsJson.put(statObject);
				}

				// The queue is emptied as soon as it is copied, before the request is sent, so
				// items are not kept for a retry if the post fails.
				this.mReportItems.clear();
			}

			statJson.put("statIds", itemsJson);

			// Stat json string
			String statJsonStr = statJson.toString();

			// Encode
			statJsonStr = URLEncoder.encode(statJsonStr, "UTF-8");

			HttpPost httpPost = new HttpPost(new URI(REPORT_URL));

			httpPost.addHeader("Content-Type", "application/json");

			// The body is the URL-encoded JSON, e.g. {"a":1} becomes %7B%22a%22%3A1%7D, so it is
			// plain ASCII despite the JSON content type.
			StringEntity se = new StringEntity(statJsonStr);

			se.setContentType("text/json");
			se.setContentEncoding(new BasicHeader("Content-Type",
					"application/json"));
			httpPost.setEntity(se);

			// Request
			httpClient.execute(httpPost);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on both success and failure, freeing the client's connections; a new client is
			// made for every upload.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Report item
	 */
	private class ReportItem {

		private String mStatID;
		private String mStatValue;
		/**
		 * Set when report() creates the item, not when the item is uploaded.
		 */
		private final Date mStatDate = new Date();

		public String getStatID() {
			return this.mStatID;
		}

		public String getStatValue() {
			return this.mStatValue;
		}

		/**
		 * Formats the creation time in the default time zone as 14 digits, from year through
		 * seconds; e.g. 9:05:07 in the morning ends in 090507.
		 */
		public String getStatTime() {
			String dateFormat = "yyyyMMddHHmmss";
			DateFormat format = new SimpleDateFormat(dateFormat);

			return format.format(this.mStatDate);
		}

		public void setStatID(String statID) {
			this.mStatID = statID;
		}

		public void setStatValue(String statValue) {
			this.mStatValue = statValue;
		}
	}
}
