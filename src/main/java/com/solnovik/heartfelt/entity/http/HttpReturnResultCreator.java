/*
 * Parcelable creator that rebuilds an HttpReturnResult, restoring only its status code, and
 * allocates typed arrays. It can be built only within the package.
 */
package com.solnovik.heartfelt.entity.http;

import android.os.Parcel;
import android.os.Parcelable;

public final class HttpReturnResultCreator implements Parcelable.Creator<HttpReturnResult>
{
	HttpReturnResultCreator()
	{
	}

	@Override
	public HttpReturnResult createFromParcel(Parcel source)
	{
		return new HttpReturnResult(source);
	}

	@Override
	public HttpReturnResult[] newArray(int size)
	{
		return new HttpReturnResult[size];
	}	
}
