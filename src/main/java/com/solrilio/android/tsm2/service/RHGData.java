/*
 * Carries three strings across Binder: a caller ID, a service ID and a TSM type. writeToParcel
 * writes them in that fixed order, and the creator builds a new object and sets each field from
 * the parcel in the same order.
 */
package com.solrilio.android.tsm2.service;

import android.os.Parcel;
import android.os.Parcelable;

public class RHGData
  implements Parcelable
{
  public static final Parcelable.Creator<RHGData> CREATOR = new Parcelable.Creator<RHGData>()
  {
    public RHGData createFromParcel(Parcel parcel)
    {
      RHGData data = new RHGData();
      // Reads must follow the writeToParcel order exactly, so a new field must go at the same
      // position in both.
      data.setFunctionCallerID(parcel.readString());
      data.setServiceID(parcel.readString());
      data.setTsmType(parcel.readString());
      return data;
    }
    
    public RHGData[] newArray(int size)
    {
      return new RHGData[size];
    }
  };
  /**
   * The fields start as empty strings, but setters and parcel reads can store null.
   */
  private String functionCallerID = "";
  private String serviceID = "";
  private String tsmType = "";
  
  public int describeContents()
  {
    return 0;
  }
  
  public String getFunctionCallerID()
  {
    return this.functionCallerID;
  }
  
  public String getServiceID()
  {
    return this.serviceID;
  }
  
  public String getTsmType()
  {
    return this.tsmType;
  }
  
  public void setFunctionCallerID(String functionCallerID)
  {
    this.functionCallerID = functionCallerID;
  }
  
  public void setServiceID(String serviceID)
  {
    this.serviceID = serviceID;
  }
  
  public void setTsmType(String tsmType)
  {
    this.tsmType = tsmType;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.functionCallerID);
    parcel.writeString(this.serviceID);
    parcel.writeString(this.tsmType);
  }
}
