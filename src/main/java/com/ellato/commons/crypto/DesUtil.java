package com.ellato.commons.crypto;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES Util
 */
public class DesUtil extends DesBase {
	public static final String KEY_ALGORITHM = "DES";
    public static final String CIPHER_ALGORITHM_CBC_CS5 = "DES/CBC/PKCS5Padding";
    public static final String CIPHER_ALGORITHM_ECB_CS5 = "DES/ECB/PKCS5Padding";
    public static final String CIPHER_ALGORITHM_CBC = "DES/CBC/NoPadding";
    public static final String CIPHER_ALGORITHM_ECB = "DES/ECB/NoPadding";
    
    /**
     * CBC encrypt without padding. By default, using DEF_IV.
     * @param key this param MUST be the length 8 bytes.
     * @param data this param MUST be the length of multiple of 8 bytes.
     * @return ciphered result.
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeySpecException
     * @throws GeneralSecurityException
     */
    public static byte[] cbcEncrypt(byte[] key, byte[] data) 
    	throws InvalidKeyException, InvalidAlgorithmParameterException, 
    	InvalidKeySpecException, GeneralSecurityException{
    	return cbcEncrypt(key,data,DEF_IV);
    }
    
    /**
     * CBC encrypt without paddings.
     * @param key this param MUST be the length 8 bytes.
     * @param data this param MUST be the length multiple of 8 bytes.
     * @param iv initial vector, must be the length 8 bytes.
     * @return ciphered result.
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeySpecException
     * @throws GeneralSecurityException
     */
    public static byte[] cbcEncrypt(byte[] key, byte[] data, byte[] iv) 
    throws InvalidKeyException, InvalidAlgorithmParameterException, 
    	InvalidKeySpecException, GeneralSecurityException{
    	//实例化Cipher对象，它用于完成实际的加密操作
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_CBC);
        //初始化Cipher对象，设置为加密模式
        cipher.init(Cipher.ENCRYPT_MODE, keyGenerator(key),ivGenerator(iv));
        //执行密文操作，按单部分操作加密或解密数据
        byte[] result = cipher.doFinal(data);
		return result;
    }
    
    public static byte[] ecbEncrypt(byte[] key,byte[] data) 
    	throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, 
    	NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException{
    	//实例化Cipher对象，它用于完成实际的加密操作
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_ECB);
        //初始化Cipher对象，设置为加密模式
        cipher.init(Cipher.ENCRYPT_MODE, keyGenerator(key));
        //执行密文操作，按单部分操作加密或解密数据
        byte[] result = cipher.doFinal(data);
        return result;
    }
    
    /**
     * CBC decrypt without padding. By default, using DEF_IV.
     * @param key this param MUST be the length 8 bytes.
     * @param data this param MUST be the length of multiple of 8 bytes.
     * @return deciphered result.
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeySpecException
     * @throws GeneralSecurityException
     */
    public static byte[] cbcDecrypt(byte[] key, byte[] data) 
    	throws InvalidKeyException, InvalidAlgorithmParameterException, 
    	InvalidKeySpecException, GeneralSecurityException{
    	return cbcDecrypt(key,data,DEF_IV);
    }
    
    /**
     * CBC decrypt without padding.
     * @param key this param MUST be the length 8 bytes.
     * @param data this param MUST be the length multiple of 8 bytes.
     * @param iv initial vector, must be the length 8 bytes.
     * @return deciphered result.
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeySpecException
     * @throws GeneralSecurityException
     */
    public static byte[] cbcDecrypt(byte[] key, byte[] data, byte[] iv) 
    throws InvalidKeyException, InvalidAlgorithmParameterException, 
    	InvalidKeySpecException, GeneralSecurityException{
    	//实例化Cipher对象，它用于完成实际的解密操作
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_CBC);
        //初始化Cipher对象，设置为解密模式
        cipher.init(Cipher.DECRYPT_MODE, keyGenerator(key),ivGenerator(iv));
        //执行密文操作，按单部分操作加密或解密数据
        byte[] result = cipher.doFinal(data);
		return result;
    }
    
    public static byte[] ecbDecrypt(byte[] key,byte[] data) 
    	throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, 
    	InvalidKeySpecException, IllegalBlockSizeException, BadPaddingException{
    	//实例化Cipher对象，它用于完成实际的解密操作
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_ECB);
        //初始化Cipher对象，设置为解密模式
        cipher.init(Cipher.DECRYPT_MODE, keyGenerator(key));
        //执行密文操作，按单部分操作加密或解密数据
        byte[] result = cipher.doFinal(data);
        return result;
    }
    
    /**
     * key MUST be the length 8 bytes.
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    protected static SecretKey keyGenerator(byte[] key) 
    throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException{
    	//从原始密钥数据创建DESKeySpec对象
    	DESKeySpec dks = new DESKeySpec(key);
        //创建一个密钥工厂，然后用它将DESKeySpec转换成SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
        //密钥对象
        SecretKey securekey = keyFactory.generateSecret(dks);
        return securekey;
    }
    
    public static void main(String[] args) throws Exception{
        // 定义原始数据
        String key = "2331F6AB4F1B8480";
        String data = "01020304050607080910111213141516";
        
        byte[] temp = append80(hex2Bytes(data));
        System.out.println("append80:" + bytes2Hex(temp));
        
        temp = cut80(temp);
        System.out.println("cut80:" + bytes2Hex(temp));
        
        temp = cbcEncrypt(hex2Bytes(key), hex2Bytes(data));
        System.out.println("encrypt:" + bytes2Hex(temp));
        
        temp = cbcDecrypt(hex2Bytes(key), temp);
        System.out.println("decrypt:" + bytes2Hex(temp));
         
        temp = ecbEncrypt(hex2Bytes(key), hex2Bytes(data));
        System.out.println("encrypt:" + bytes2Hex(temp));
        
        temp = ecbDecrypt(hex2Bytes(key), temp);
        System.out.println("decrypt:" + bytes2Hex(temp));
        
    }
}
