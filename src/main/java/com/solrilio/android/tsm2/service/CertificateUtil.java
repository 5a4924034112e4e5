/*
 * Reads the signing certificates of an installed package through PackageManager.
 * retrieveHashsOfAPKCerts finds the package by exact name among all installed packages and returns
 * the SHA-1 hash of each signature, concatenated in signature order. getAPKPCert uses the same
 * lookup but decodes only the first signature, as an X.509 certificate, through decodeCertificate.
 * Both return null when the package is not installed.
 */
package com.solrilio.android.tsm2.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.AccessControlException;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

public class CertificateUtil {

	private static Certificate decodeCertificate(byte[] der) throws CertificateException {
		InputStream fs = new ByteArrayInputStream(der);
		CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
		Certificate cer = certificateFactory.generateCertificate(fs);
		// The cast checks that the X.509 factory produced an X509Certificate, even though the
		// declared return type is the wider Certificate.
		return (X509Certificate) cer;
	}

	private Certificate getAPKPCert(PackageManager pm, String pkgName) throws CertificateException,
			NoSuchAlgorithmException, AccessControlException {
		int flags = PackageManager.GET_PERMISSIONS | PackageManager.GET_GIDS | PackageManager.GET_SIGNATURES;
		List<PackageInfo> packages = pm.getInstalledPackages(flags);

		PackageInfo pi = null;
		for (PackageInfo next_pi : packages) {
			if (pkgName.equals(next_pi.packageName)) {
				pi = next_pi;
				break;
			}
		}
		if (pi == null) {
			return null;
		}

		// Only the first signature is decoded
		Certificate callerCert = null;
		Signature[] signatures = pi.signatures;
		for (int i = 0, max = signatures.length; i < max; i++) {
			byte[] b = signatures[i].toByteArray();
			callerCert = decodeCertificate(b);
			break;
		}

		return callerCert;
	}

	/**
	 * Retrieve the signature hashes of an installed package. The digest algorithm is sha-1.
	 * @param pm PackageManager
	 * @param pkgName Apk's package full name.
	 * @return Not null when succeed, and the APK's signature count*20 bytes
	 */
	public static byte[] retrieveHashsOfAPKCerts(PackageManager pm, String pkgName) {
		// GET_SIGNATURES is the flag that fills PackageInfo.signatures. The lookup below scans
		// every installed package.
		int flags = PackageManager.GET_PERMISSIONS | PackageManager.GET_GIDS | PackageManager.GET_SIGNATURES;
		List<PackageInfo> packages = pm.getInstalledPackages(flags);

		PackageInfo pi = null;
		for (PackageInfo next_pi : packages) {
			if (pkgName.equals(next_pi.packageName)) {
				pi = next_pi;
				break;
			}
		}
		if (pi == null || pi.signatures == null) {
			return null;
		}

		// Save PKG's SHA1 hash value.
		MessageDigest digester;
		try {
			digester = MessageDigest.getInstance("SHA1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}

		int len = pi.signatures.length;
		// Each SHA-1 hash is 20 bytes, so two signatures give 40 bytes, with the second hash at
		// offset 20. Zero signatures give an empty array, not null.
		byte[] hashs = new byte[len * 20];
		byte[] tmp;
		int offset = 0;
		for (Signature signature : pi.signatures) {
			tmp = signature.toByteArray();
			digester.update(tmp, 0, tmp.length);
			try {
				// digest writes 20 bytes at offset and resets the digester, so each hash covers
				// only its own signature.
				digester.digest(hashs, offset, 20);
			} catch (DigestException e) {
				e.printStackTrace();
				return null;
			}
			offset += 20;
		}
		return hashs;
	}

}
