/*
 * Carries an exception across Binder as its class name and message, kept as two strings that are
 * written and read in that order. The service side fills it with setError or the two-argument
 * constructor, and Proxy fills it from the reply with readFromParcel. createException then
 * rebuilds an exception by loading the named class through reflection, and throwException throws
 * that exception. An empty class name means no error.
 */
package com.solrilio.android.tsm2.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class RHGTSM2ServiceError
  implements Parcelable
{
  public static final Parcelable.Creator<RHGTSM2ServiceError> CREATOR = new Parcelable.Creator<RHGTSM2ServiceError>()
  {
    public RHGTSM2ServiceError createFromParcel(Parcel parcel)
    {
      return new RHGTSM2ServiceError(parcel);
    }
    
    public RHGTSM2ServiceError[] newArray(int size)
    {
      return new RHGTSM2ServiceError[size];
    }
  };
  private static String TAG_LOG = "RHGSEI20TSMServiceError";
  /**
   * An empty mClazz is the no-error state that createException tests for.
   */
  private String mClazz = "";
  private String mMessage = "";
  
  public RHGTSM2ServiceError() {}
  
  private RHGTSM2ServiceError(Parcel parcel)
  {
    this.mClazz = parcel.readString();
    this.mMessage = parcel.readString();
  }
  
  public RHGTSM2ServiceError(String clazz, String message)
  {
    if (clazz == null) {
      clazz = "";
    }
    this.mClazz = clazz;
    if (message == null) {
      message = "";
    }
    this.mMessage = message;
  }
  
  public void clear()
  {
    this.mClazz = "";
    this.mMessage = "";
  }
  
  /**
   * Rebuilds the exception described by the stored class name and message,
   * or returns null when no class name is set.
   */
  public Exception createException()
  {
    Exception exception;
    try
    {
      if (this.mClazz.length() == 0)
      {
        exception = null;
      }
      else if (this.mMessage.length() == 0)
      {
        // With no message the class's no-argument constructor is used, and a class without one
        // throws and falls to the catch.
        exception = exceptionClass(this.mClazz).newInstance();
      }
      else
      {
    	Log.d(TAG_LOG, "mClazz: " + mClazz);
    	Log.d(TAG_LOG, "mMessage: " + mMessage);
        // This path needs a public constructor taking one String.
        exception = exceptionClass(this.mClazz).getConstructor(String.class).newInstance(this.mMessage);
      }
    }
    catch (Exception constructException)
    {
      Log.e(TAG_LOG, "Failed to constructor,error msg: " + constructException.getMessage());
      // Any reflection failure, such as an unknown name or a class that is not an Exception, gives
      // a plain Exception with the stored message instead of null.
      exception = new Exception(this.mMessage);
    }
    return exception;
  }
  
  private static Class<? extends Exception> exceptionClass(String name)
    throws ClassNotFoundException
  {
    // Passing false loads the class without initializing it, and asSubclass throws when the named
    // class is not an Exception type.
    return Class.forName(name, false, RHGTSM2ServiceError.class.getClassLoader()).asSubclass(Exception.class);
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * Reads in the order writeToParcel writes and overwrites both fields; Proxy uses it to fill the
   * caller's error object.
   */
  public void readFromParcel(Parcel parcel)
  {
    this.mClazz = parcel.readString();
    this.mMessage = parcel.readString();
  }
  
  public void setError(Class errorClass, String message)
  {
    // getName gives the binary class name, which Class.forName in exceptionClass can load later.
    this.mClazz = errorClass == null ? "" : errorClass.getName();
    this.mMessage = message == null ? "" : message;
  }
  
  public void throwException()
    throws Exception
  {
    Exception exception = createException();
    if (exception == null) 
    	   return;
    // Runtime exceptions are thrown as they are, and checked ones are wrapped. For example, a
    // stored java.io.IOException arrives as a plain Exception whose getCause is that IOException.
    if ((exception instanceof RuntimeException)) {
        Log.d(TAG_LOG, "Exception is runtimeException.");
      throw ((RuntimeException)exception);
    }
    Log.d(TAG_LOG, "throw exception.");
    throw new Exception(exception);
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.mClazz);
    parcel.writeString(this.mMessage);
  }
}
