/*
 * Defines the callback interface that a client hands to the service so the service can call back
 * into it. One call signals that the service is connected, one reports a finished operation with a
 * success flag, and one passes an exception message as text. Stub receives these calls in the
 * client's process and dispatches them to the client's implementation. Proxy is what the other
 * side holds: for each call it writes the token and any argument into a Parcel and waits for the
 * reply. Codes and argument order must match between Proxy and onTransact.
 */
package com.solrilio.android.tsm2.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface ITSM2Callback
        extends IInterface
{
  public abstract void exceptionCaught(String message)
          throws RemoteException;

  public abstract void onFinished(boolean success)
          throws RemoteException;

  public abstract void onServiceConnected()
          throws RemoteException;

  public static abstract class Stub
          extends Binder
          implements ITSM2Callback
  {
    private static final String DESCRIPTOR = "com.solrilio.android.tsm2.service.ITSM2Callback";
    /**
     * Wire codes shared by Proxy and onTransact. Changing one breaks peers that still send the
     * other value.
     */
    static final int TRANSACTION_exceptionCaught = 2;
    static final int TRANSACTION_onFinished = 1;
    static final int TRANSACTION_onServiceConnected = 3;

    public Stub()
    {
      // Attaching under the descriptor lets asInterface return this object directly when the
      // caller is in the same process.
      attachInterface(this, "com.solrilio.android.tsm2.service.ITSM2Callback");
    }

    public static ITSM2Callback asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      // A local binder is used directly, and a binder from another process is wrapped in a Proxy.
      IInterface localInterface = binder.queryLocalInterface("com.solrilio.android.tsm2.service.ITSM2Callback");
      if ((localInterface != null) && ((localInterface instanceof ITSM2Callback))) {
        return (ITSM2Callback) localInterface;
      }
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean result = true;
      switch (code)
      {
      case 1:
        data.enforceInterface("com.solrilio.android.tsm2.service.ITSM2Callback");
        // The boolean travels as an int, so any nonzero value becomes true.
        onFinished(data.readInt() != 0);
        reply.writeNoException();
        break;
      case 2:
        data.enforceInterface("com.solrilio.android.tsm2.service.ITSM2Callback");
        // The message may arrive as null when the sender passed null.
        exceptionCaught(data.readString());
        reply.writeNoException();
        break;
      case 3:
        data.enforceInterface("com.solrilio.android.tsm2.service.ITSM2Callback");
        onServiceConnected();
        reply.writeNoException();
        break;
      // IBinder.INTERFACE_TRANSACTION
      case 1598968902:
        reply.writeString("com.solrilio.android.tsm2.service.ITSM2Callback");
        break;
      default:
        // Unknown codes fall back to Binder's default handling.
        result = super.onTransact(code, data, reply, flags);
        break;
      }
      return result;
    }

    private static class Proxy
            implements ITSM2Callback
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public void exceptionCaught(String message)
              throws RemoteException
      {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          request.writeInterfaceToken("com.solrilio.android.tsm2.service.ITSM2Callback");
          request.writeString(message);
          // Flags 0 make the call wait for the client's onTransact to finish, so a slow callback
          // also holds up the calling thread.
          this.mRemote.transact(2, request, reply, 0);
          // Rethrows on the calling side any exception that the client's Stub reported in the
          // reply.
          reply.readException();
          return;
        }
        finally
        {
          // Recycling in finally releases both parcels even if transact throws.
          reply.recycle();
          request.recycle();
        }
      }

      public String getInterfaceDescriptor()
      {
        return "com.solrilio.android.tsm2.service.ITSM2Callback";
      }

      public void onFinished(boolean success)
              throws RemoteException
      {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          request.writeInterfaceToken("com.solrilio.android.tsm2.service.ITSM2Callback");
          // Written as 1 or 0, matching the int read in case 1 of onTransact.
          request.writeInt(success ? 1 : 0);
          this.mRemote.transact(1, request, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          request.recycle();
        }
      }

      public void onServiceConnected()
              throws RemoteException
      {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          request.writeInterfaceToken("com.solrilio.android.tsm2.service.ITSM2Callback");
          // This call sends only the interface token and no arguments.
          this.mRemote.transact(3, request, reply, 0);
          reply.readException();
          return;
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
