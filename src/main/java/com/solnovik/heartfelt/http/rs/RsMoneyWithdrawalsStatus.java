/*
 * Parses a withdrawal status response by hand with fastjson. Top-level total, dict and rows are
 * kept as strings. The "data" object fills a DataBean that holds the withdraw status, a list of
 * integer amounts and a TenMap with invite and count figures. Each field is set only when its key
 * exists, so absent keys leave earlier values or defaults.
 */
package com.solnovik.heartfelt.http.rs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class RsMoneyWithdrawalsStatus extends BaseBean{

	private String total;
	private String dict;
	private String rows;
	private DataBean data;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getDict() {
		return dict;
	}

	public void setDict(String dict) {
		this.dict = dict;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	@Override
	public void specialParse(String data) {

		// The cast throws if the body parses to a JSON array instead of an object, and a null
		// parse result skips everything.
		JSONObject dataobj = (JSONObject) JSON.parse(data);
		if(dataobj != null){
			if(dataobj.containsKey("total"))
				this.total = dataobj.getString("total");
			// getString turns any stored value into text, so a nested object or array arrives here
			// as JSON text.
			if(dataobj.containsKey("dict"))
				this.dict = dataobj.getString("dict");
			if(dataobj.containsKey("rows"))
				this.rows = dataobj.getString("rows");
			if(dataobj.containsKey("data")){
				JSONObject dataone = dataobj.getJSONObject("data");
				DataBean db = new DataBean();
				// data is replaced with a fresh DataBean as soon as the key exists, even when its
				// value is null, so getData is non-null from then on.
				this.data = db;
				if(dataone != null) {
					if (dataone.containsKey("WithdrawStatus"))
						db.WithdrawStatus = dataone.getIntValue("WithdrawStatus");
					if (dataone.containsKey("moneylist")) {
						// A present moneylist key always yields a list, which stays empty when the
						// value is null.
						db.moneylist = new ArrayList<Integer>();
						JSONArray monarr = dataone.getJSONArray("moneylist");
						if(monarr != null){
							db.moneylist.clear();
							for (int i = 0; i < monarr.size(); i++) {
								// Elements are boxed Integers and can be null for null array
								// entries.
								Integer num = monarr.getInteger(i);
								db.moneylist.add(num);
							}
						}

					}
					if (dataone.containsKey("tenmap")) {
						// Like moneylist, a present tenmap key with a null value still produces a
						// TenMap, with both counts at 0.
						db.tenMap = new DataBean.TenMap();
						JSONObject tenmapobj = dataone.getJSONObject("tenmap");
						if(tenmapobj != null){
							if(tenmapobj.containsKey("needinvite"))
								db.tenMap.needinvite = tenmapobj.getIntValue("needinvite");
							if(tenmapobj.containsKey("withdrwaCount"))
								db.tenMap.withdrwaCount = tenmapobj.getIntValue("withdrwaCount");
						}

					}
				}
			}
		}


	}


	/**
	 * Filled only by specialParse, which writes these private fields directly from the enclosing
	 * class.
	 */
	public static class DataBean {
		private TenMap tenMap;
		private List<Integer> moneylist;
		private int WithdrawStatus;

		public TenMap getTenMap() {
			return tenMap;
		}

		public List<Integer> getMoneylist() {
			return moneylist;
		}

		public int getWithdrawStatus() {
			return WithdrawStatus;
		}

		public void setMoneylist(List<Integer> moneylist) {
			this.moneylist = moneylist;
		}

		public void setWithdrawStatus(int withdrawStatus) {
			WithdrawStatus = withdrawStatus;
		}

		/**
		 * Has getters only, so outside code can read but not change needinvite and withdrwaCount.
		 */
		public static class TenMap {
			private int needinvite;//需要的邀请数
			private int withdrwaCount;

			public int getNeedinvite() {
				return needinvite;
			}

			public int getWithdrwaCount() {
				return withdrwaCount;
			}
		}
	}
}
