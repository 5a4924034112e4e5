/*
 * Binder interface for a service offering callback registration, OTA command execution, package
 * load-and-install and CPLC data retrieval. Stub runs in the service: onTransact checks the
 * interface token, unpacks each call's arguments, calls the abstract method and writes the
 * results. Proxy runs in the client and writes the same fields in the same order, so the two sides
 * must change together. Each call's RHGTSM2ServiceError is an out-parameter: the Stub creates a
 * fresh one, lets the implementation fill it and writes it after the result, and Proxy copies it
 * into the caller's object.
 */
package com.solrilio.android.tsm2.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface ISEITSM2Service extends IInterface {

	/*
	 * Register Callback
	 * 
	 * @param callback
	 * 
	 * @throws RemoteException
	 */
	public abstract void regCallback(ITSM2Callback callback) throws RemoteException;

	/**
	 * Unregister Callback
	 * 
	 * @param callback
	 * @throws RemoteException
	 */
	public abstract void unregCallback(ITSM2Callback callback) throws RemoteException;

	/**
	 * Performs an OTA command
	 * 
	 * @param data
	 * @param error
	 * @throws RemoteException
	 */
	public abstract boolean executeOTACmd(RHGData data, RHGTSM2ServiceError error) throws RemoteException;

	/**
	 * Load a package and install an instance of it
	 * @param packageAID package's AID
	 * @param instanceAID Instance's AID
	 */
	public abstract boolean loadInstall(String packageAID, String instanceAID, RHGTSM2ServiceError error)
			throws RemoteException;

	/**
	 * Get CPlc data
	 * @param error in case of failure
	 * @return CPlc
	 * @throws RemoteException
	 */
	public abstract byte[] getCplc(RHGTSM2ServiceError error) throws RemoteException;

	public static abstract class Stub extends Binder implements ISEITSM2Service {
		private static final String DESCRIPTOR = "com.solrilio.android.tsm2.service.ISEITSM2Service";

		/**
		 * Stub and Proxy share these transaction codes; a peer built with different numbering
		 * would send calls to the wrong method.
		 */
		static final int TRANSACTION_regCallback = 1;

		static final int TRANSACTION_unregCallback = 2;

		static final int TRANSACTION_executeOTACmd = 3;

		static final int TRANSACTION_loadInstall = 4;
		
		static final int TRANSACTION_getCplc = 5;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * For a binder in the same process, queryLocalInterface returns the Stub itself, so calls
		 * run directly without parceling. Otherwise a Proxy wraps the remote binder. A null binder
		 * gives null.
		 */
		public static ISEITSM2Service asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
			if ((iIn != null) && (iIn instanceof ISEITSM2Service)) {
				return (ISEITSM2Service) iIn;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query, as used by IBinder.getInterfaceDescriptor.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_regCallback:
				// enforceInterface throws SecurityException when the caller's token, written by
				// writeInterfaceToken, differs from DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);

				// The callback arrives as a binder and is wrapped as an ITSM2Callback; a null
				// binder yields a null callback.
				regCallback(ITSM2Callback.Stub.asInterface(data.readStrongBinder()));

				reply.writeNoException();
				return true;
			case TRANSACTION_unregCallback:
				data.enforceInterface(DESCRIPTOR);

				unregCallback(ITSM2Callback.Stub.asInterface(data.readStrongBinder()));

				reply.writeNoException();
				return true;
			case TRANSACTION_executeOTACmd: {
				data.enforceInterface(DESCRIPTOR);
				RHGData data_0;
				// A leading int tells whether an RHGData follows, mirroring the Proxy's
				// writeInt(1) or writeInt(0).
				if (0 != data.readInt()) {
					data_0 = (RHGData) RHGData.CREATOR.createFromParcel(data);
				} else {
					data_0 = null;
				}
				RHGTSM2ServiceError error = new RHGTSM2ServiceError();

				boolean result = executeOTACmd(data_0, error);

				reply.writeNoException();

				reply.writeInt(result ? 1 : 0);

				// error was just created, so it is never null here: flag 1 is always written and
				// followed by the error. The flag 1 passed to writeToParcel is
				// PARCELABLE_WRITE_RETURN_VALUE.
				if (error != null) {
					reply.writeInt(1);
					error.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_loadInstall: {
				data.enforceInterface(DESCRIPTOR);

				// The strings are read in the order the Proxy writes them: package AID first, then
				// instance AID.
				String packageAID = data.readString();
				String instanceAID = data.readString();

				RHGTSM2ServiceError error2 = new RHGTSM2ServiceError();

				boolean result = loadInstall(packageAID, instanceAID, error2);

				reply.writeNoException();

				reply.writeInt(result ? 1 : 0);

				if (error2 != null) {
					reply.writeInt(1);
					error2.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_getCplc: {
				data.enforceInterface(DESCRIPTOR);

				RHGTSM2ServiceError error3 = new RHGTSM2ServiceError();

				byte[] result3 = getCplc(error3);

				reply.writeNoException();

				// writeByteArray writes the length and then the bytes. A null result is written as
				// length -1 and comes back as null from createByteArray.
				reply.writeByteArray(result3);

				if (error3 != null) {
					reply.writeInt(1);
					error3.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ISEITSM2Service {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void regCallback(ITSM2Callback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is sent as a null binder.
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					mRemote.transact(TRANSACTION_regCallback, _data, _reply, 0);
					// readException rethrows any exception the service wrote in place of
					// writeNoException.
					_reply.readException();
				} finally {
					// Recycling in finally returns both parcels to the pool even when transact or
					// readException throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void unregCallback(ITSM2Callback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					mRemote.transact(TRANSACTION_unregCallback, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean executeOTACmd(RHGData data, RHGTSM2ServiceError error) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (data != null) {
						_data.writeInt(1);
						data.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}

					mRemote.transact(TRANSACTION_executeOTACmd, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
					if (0 != _reply.readInt()) {
						// The reply's error is copied into the caller's object in place, so error
						// must not be null when the service returns one.
						error.readFromParcel(_reply);
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean loadInstall(String packageAID, String instanceAID, RHGTSM2ServiceError error)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				
				// This default only satisfies definite assignment; if the transaction throws, the
				// exception propagates instead.
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageAID);
					_data.writeString(instanceAID);

					mRemote.transact(TRANSACTION_loadInstall, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
					if (0 != _reply.readInt()) {
						error.readFromParcel(_reply);
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}

				return _result;
			}

			@Override
			public byte[] getCplc(RHGTSM2ServiceError error) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				byte[] _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getCplc, _data, _reply, 0);
					_reply.readException();
					// The byte array comes before the error flag, matching the order the Stub
					// writes them.
					_result = _reply.createByteArray();
					if (0 != _reply.readInt()) {
						error.readFromParcel(_reply);
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

		}
	}
}
