/*
 * Holds a status code plus an arbitrary result object and is parcelable through
 * HttpReturnResultCreator. Only statusCode is written to and read back from the Parcel, so result
 * is null after unparcelling. isSuccess accepts 200 through 299.
 */
package com.solnovik.heartfelt.entity.http;

import android.os.Parcel;
import android.os.Parcelable;

public class HttpReturnResult implements Parcelable{

	private int statusCode; //200=ok
	private Object result;
	
	public HttpReturnResult() {
		
	}
	
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	
	public boolean isSuccess() {
		return this.statusCode >= 200 && this.statusCode < 300; 
	}
	
	public void setResult(Object result) {
		this.result = result;
	}
	
	public Object getResult() {
		return result;
	}
	
	public static final Creator<HttpReturnResult> CREATOR = new HttpReturnResultCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(statusCode);
		
	}
	
	public HttpReturnResult(Parcel in)
	{
		statusCode = in.readInt();
	}

}
