/*
 * Defines a Binder interface for a service with four calls, which run an OTA command, read the
 * CPLC bytes, and register or unregister an ITSM2Callback, plus the Stub and Proxy pair that
 * carries these calls between processes. A client turns the service's IBinder into this interface
 * with Stub.asInterface, which gives the local object in the same process and a Proxy otherwise.
 * Each Proxy method writes the interface token and its arguments into a Parcel and calls transact
 * with a fixed code. It then reads results back in the same order that Stub.onTransact writes
 * them. Failures travel in an RHGTSM2ServiceError that the caller passes in and the reply fills.
 */
package com.solrilio.android.tsm2.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISPTSM2Service
  extends IInterface
{
  /**
   * Returns the service's boolean result. When the reply carries an error block, the Proxy reads
   * it into error, so error must not be null.
   */
  public abstract boolean executeOTACmd(RHGData data, RHGTSM2ServiceError error)
    throws RemoteException;
  
  /**
   * Returns the CPLC bytes as the service produced them, which may be null, and reports failure
   * through error in the same way as executeOTACmd.
   */
  public abstract byte[] getCplc(RHGTSM2ServiceError error)
    throws RemoteException;
  
  public abstract void regCallback(ITSM2Callback callback)
    throws RemoteException;
  
  public abstract void unregCallback(ITSM2Callback callback)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements ISPTSM2Service
  {
    private static final String DESCRIPTOR = "com.solrilio.android.tsm2.service.ISPTSM2Service";
    /**
     * These codes passed to transact are the wire contract, so Proxy and onTransact must agree on
     * each one. Changing a number breaks calls from any peer that still uses the other value.
     */
    static final int TRANSACTION_executeOTACmd = 3;
    static final int TRANSACTION_getCplc = 4;
    static final int TRANSACTION_regCallback = 1;
    static final int TRANSACTION_unregCallback = 2;
    
    public Stub()
    {
      // Registering under the descriptor makes queryLocalInterface return this object in its own
      // process, so asInterface can skip the Proxy.
      attachInterface(this, "com.solrilio.android.tsm2.service.ISPTSM2Service");
    }
    
    public static ISPTSM2Service asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      // In the same process the binder is this Stub itself, so calls go straight to the
      // implementation with no parceling. Otherwise a Proxy marshals each call.
      IInterface localInterface = binder.queryLocalInterface("com.solrilio.android.tsm2.service.ISPTSM2Service");
      if ((localInterface != null) && ((localInterface instanceof ISPTSM2Service))) {
        return (ISPTSM2Service)localInterface;
      }
      return new Proxy(binder);
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    /**
     * Each branch checks the token, reads arguments in the order the Proxy wrote them, and runs
     * the implementation. It then writes the no-exception header before any result, because the
     * Proxy calls readException first.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean result = true;
      switch (code)
      {
      case 1: 
        // Rejects the call when the caller's token is not this descriptor, so a parcel meant for
        // another interface is not misread.
        data.enforceInterface("com.solrilio.android.tsm2.service.ISPTSM2Service");
        // A null binder from the caller reaches regCallback as null, because asInterface returns
        // null for it.
        regCallback(ITSM2Callback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        break;
      case 2: 
        data.enforceInterface("com.solrilio.android.tsm2.service.ISPTSM2Service");
        unregCallback(ITSM2Callback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        break;
      case 3: 
      {
        data.enforceInterface("com.solrilio.android.tsm2.service.ISPTSM2Service");
        // A leading int says whether a data object follows. A value of 0 means the caller passed
        // null and the implementation receives null, and any other value means the three RHGData
        // strings follow.
        RHGData otaData = data.readInt() != 0 ? (RHGData)RHGData.CREATOR.createFromParcel(data) : null;
        // A fresh error object is given to the implementation to fill, and its contents are copied
        // into the reply afterwards.
        RHGTSM2ServiceError otaError = new RHGTSM2ServiceError();
        boolean executed = executeOTACmd(otaData, otaError);
        reply.writeNoException();
        // Reply layout: the exception header, the result as 1 or 0, then a presence flag and the
        // error's class name and message, which Proxy.executeOTACmd reads in exactly this order.
        reply.writeInt(executed ? 1 : 0);
        if (otaError != null)
        {
          reply.writeInt(1);
          otaError.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        break;
      }
      case 4: 
      {
        data.enforceInterface("com.solrilio.android.tsm2.service.ISPTSM2Service");
        RHGTSM2ServiceError cplcError = new RHGTSM2ServiceError();
        byte[] cplc = getCplc(cplcError);
        reply.writeNoException();
        // Here the byte array comes before the error block, which matches the read order in
        // Proxy.getCplc.
        reply.writeByteArray(cplc);
        if (cplcError != null)
        {
          reply.writeInt(1);
          cplcError.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        break;
      }
      // IBinder.INTERFACE_TRANSACTION
      case 1598968902: 
        reply.writeString("com.solrilio.android.tsm2.service.ISPTSM2Service");
        break;
      default: 
        // Codes not handled here go to Binder's default handling, which decides the return value.
        result = super.onTransact(code, data, reply, flags);
        break;
      }
      return result;
    }
    
    private static class Proxy
      implements ISPTSM2Service
    {
      /**
       * This is the remote binder that every call is sent through. asBinder hands it back so
       * callers can pass on the same remote object.
       */
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public boolean executeOTACmd(RHGData data, RHGTSM2ServiceError error)
        throws RemoteException
      {
        // result starts true and flips only when the reply's result int is 0, so any nonzero value
        // reads as true.
        boolean result = true;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          request.writeInterfaceToken("com.solrilio.android.tsm2.service.ISPTSM2Service");
          // Mirrors the flag read in onTransact: 1 followed by the three strings, or 0 alone for
          // null.
          if (data != null)
          {
            request.writeInt(1);
            data.writeToParcel(request, 0);
          }
          else
          {
            request.writeInt(0);
          }
          // Flags 0 make this a two-way call that blocks until the service's onTransact has
          // written the reply.
          this.mRemote.transact(3, request, reply, 0);
          // Rethrows in this process any exception the service reported in the reply, before any
          // result is read.
          reply.readException();
          if (reply.readInt() == 0) {
            result = false;
          }
          // The error block is read only when its flag is nonzero. Otherwise error keeps whatever
          // it already held.
          if (reply.readInt() != 0) {
            error.readFromParcel(reply);
          }
        }
        finally
        {
          // Recycling in finally returns both pooled parcels even when transact or readException
          // throws.
          reply.recycle();
          request.recycle();
        }
        return result;
      }
      
      public byte[] getCplc(RHGTSM2ServiceError error)
        throws RemoteException
      {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          request.writeInterfaceToken("com.solrilio.android.tsm2.service.ISPTSM2Service");
          this.mRemote.transact(4, request, reply, 0);
          reply.readException();
          byte[] cplc = reply.createByteArray();
          if (reply.readInt() != 0) {
            error.readFromParcel(reply);
          }
          return cplc;
        }
        finally
        {
          reply.recycle();
          request.recycle();
        }
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.solrilio.android.tsm2.service.ISPTSM2Service";
      }
      
      public void regCallback(ITSM2Callback callback)
        throws RemoteException
      {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          request.writeInterfaceToken("com.solrilio.android.tsm2.service.ISPTSM2Service");
          // A null callback is sent as a null binder, which the Stub turns back into null.
          request.writeStrongBinder(callback != null ? callback.asBinder() : null);
          this.mRemote.transact(1, request, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          request.recycle();
        }
      }
      
      public void unregCallback(ITSM2Callback callback)
        throws RemoteException
      {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          request.writeInterfaceToken("com.solrilio.android.tsm2.service.ISPTSM2Service");
          request.writeStrongBinder(callback != null ? callback.asBinder() : null);
          this.mRemote.transact(2, request, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          request.recycle();
        }
      }
    }
  }
}
