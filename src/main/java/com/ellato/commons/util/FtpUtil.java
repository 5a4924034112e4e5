/*
 * Wraps a sun.net.ftp FtpClient with helpers for logging in, moving between remote directories,
 * listing, uploading and downloading. A caller gets a connected client from ftpOpen, which returns
 * null on failure, passes that same client to every other method, and ends with ftpClose. The
 * client's current remote directory is state shared by all calls; several methods change it and
 * then change back. Most methods print an IOException and report failure as false, null or an
 * empty list, while download, downPathFile and the one-argument fileNameList let exceptions reach
 * the caller. The recursive upPathFile and downPathFile walk a tree and hand each plain file to
 * the single-file upload or download methods.
 */
package com.ellato.commons.util;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import sun.net.TelnetInputStream;
import sun.net.TelnetOutputStream;
import sun.net.ftp.FtpClient;
import sun.net.ftp.FtpLoginException;

public class FtpUtil {

	private FtpUtil() {
	}
	
	/**
	 * 获取FtpClient 对象
	 * @param ftpHost
	 * @param port
	 * @param userName
	 * @param passWord
	 * @return
	 */
	public static FtpClient ftpOpen(String ftpHost, int port, String userName,
			String passWord) {
		// The client is built unconnected; the steps below connect, log in and switch to binary
		// (image) mode, so later get and put calls copy bytes without line-ending conversion.
		FtpClient fc = new FtpClient();
		try {
			fc.openServer(ftpHost, port);
			fc.login(userName, passWord);
			fc.binary();
		} catch (FtpLoginException e) {
			System.out.println("登录主机失败，可能是用户名密码错误！");
			e.printStackTrace();
			// Each failure branch closes the half-open client and returns null, so callers must
			// check for null or use isOpen before issuing commands.
			ftpClose(fc);
			fc = null;
		} catch (IOException e) {
			System.out.println("登录主机失败，请检验端品是否正确！");
			e.printStackTrace();
			ftpClose(fc);
			fc = null;
		} catch (SecurityException e) {
			System.out.println("无权连接主机，主确认是否有权限连接主机！");
			e.printStackTrace();
			ftpClose(fc);
			fc = null;
		}
		return fc;
	}

	/**
	 * 判断ftp是否已经连接上
	 * @param ftpClient
	 * @return
	 */
	public static boolean isOpen(FtpClient ftpClient) {
		return ftpClient != null && ftpClient.serverIsOpen();
	}
	
	/**
	 * 关闭ftp
	 *
	 */
	public static void ftpClose(FtpClient ftpClient) {
		try {
			// Null and not-yet-open clients are skipped and any exception from closeServer is
			// swallowed, so this is usable from error paths such as those in ftpOpen.
			if (ftpClient != null && ftpClient.serverIsOpen()) {
				ftpClient.closeServer();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 重命名文件
	 * @param fc
	 * @param oldName
	 * @param newName
	 * @return
	 */
	public boolean renameFile(	FtpClient fc, 
								String oldName, 
								String newName) {
		 
		// Becomes true only when rename returns without throwing; the server's reply text is not
		// inspected.
		boolean result = false;
		try {
			fc.rename(oldName, newName);
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * PWD命令
	 * @param fc
	 * @return
	 */
	public static String pwd(FtpClient fc) {
		// Returns null when the PWD command throws, and callers such as fileNameList pass that
		// value straight on.
		String s = null;
		try {
			s = fc.pwd();
		} catch (IOException e) {
		}
		return s;
	}
	
	/**
	 * 转换到目录
	 * @param fc
	 * @param path
	 */
	public static void cd(FtpClient fc, String path) {
		// A failed cd is only printed, so the caller carries on in whatever directory the client
		// was already in.
		try {
			fc.cd(path);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("FTP 转换到目录" + path + "异常：" + e);
		}
	}
	
	/**
	 * 转换到上一级目录
	 * @param fc
	 */
	public void up(FtpClient fc) {
		
		try {
			// Stops at the root: cdUp is sent only when PWD reports neither "/" nor "//", and PWD
			// is issued once for each comparison.
			if (!"/".equals(fc.pwd()) && !"//".equals(fc.pwd())) {
				fc.cdUp();
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("FTP 转换到目录上一级异常：" + e);
		}
	}
	
	/**
	 * 删除文件
	 * @param fc
	 * @param fileName
	 * @return
	 */
	public boolean deleteFile(	FtpClient fc, 
							 	String fileName) {
		
		// Sends a raw DELE command and reads the numeric reply; 250 is the FTP code for a
		// completed file action, and any other code prints a message and returns false.
		fc.sendServer("dele " + fileName + "\r\n");
		try {
			if (fc.readServerResponse() == 250)
				return true;
			else {
				System.out.println(fileName + " 删除异常");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 判断目录是否存在 
	 * @param ftpClient
	 * @param dir
	 * @return
	 */
	public static boolean isDirExist(FtpClient ftpClient, String dir) {
		
		boolean exists = false;
		try {
			// Probes existence by changing into dir and then back to the saved directory; an
			// exception from either cd gives false.
			String pwd = ftpClient.pwd();
			ftpClient.cd(dir);
			ftpClient.cd(pwd);
			exists = true;
		} catch (Exception e) {
			exists = false;
		}
		return exists;
	}
	
	/**
	 * 创建目录
	 * @param ftpClient
	 * @param dir
	 * @return
	 */
	public boolean createDir(FtpClient ftpClient, String dir) {
		
		try {
			// Switches to ascii for the command exchange and back to binary at the end, so later
			// transfers stay in binary.
			ftpClient.ascii();
			// Creates each level beneath the current directory: with PWD "/home" and dir "a/b" it
			// sends MKD /home/a and then MKD /home/a/b. Replies are read but not checked, so a
			// level that already exists does not stop the loop.
			StringTokenizer s = new StringTokenizer(dir, "/");
			s.countTokens();
			String pathName = ftpClient.pwd();
			while (s.hasMoreElements()) {
				pathName = pathName + "/" + (String) s.nextElement();
				try {
					ftpClient.sendServer("MKD " + pathName + "\r\n");
				} catch (Exception e) {
					return false;
				}
				ftpClient.readServerResponse();
			}
			ftpClient.binary();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 创建目录
	 * @param path
	 * @param ftpClient
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private static boolean createDir(String path, FtpClient ftpClient)
			throws Exception {

		ftpClient.sendServer("MKD " + path + "\r\n");
		ftpClient.binary();
		ftpClient.readServerResponse();
		return false;
	}
	
	/**
	 * 文件列表
	 * @param fc
	 * @return
	 */
	public static String fileList2(FtpClient fc) {
		TelnetInputStream in = null;
		StringBuffer sb = null;
		String s = null;
		try {
			in = fc.list();
			sb = new StringBuffer();
			while (true) {
				int j = in.read();
				if (j == -1)
					break;
				sb.append((char) j);
			}
			in.close();
			s = new String(sb.toString().getBytes("iso-8859-1"), "GBK");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * 取当前目录下的文件名称列表
	 */
	public static List<String> fileList(FtpClient ftpClient) {
		
		List<String> fileList = new ArrayList<String>();
		// A null or closed client gives an empty list. Otherwise each LIST line is one entry, as
		// the server formats it, decoded with the platform default charset.
		if (isOpen(ftpClient)) {
			InputStreamReader isr = null;
			BufferedReader br = null;
			try {
				isr = new InputStreamReader(ftpClient.list());
				br = new BufferedReader(isr);
				String fileName = null;
				while ((fileName = br.readLine()) != null) {
					fileList.add(fileName);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
					}
				}
				if (isr != null) {
					try {
						isr.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return fileList;
	}
	
	/**
	 * 转换到ftpDirectory目录，得到所有文件列表，再转换到当前目录
	 * @param ftpClient
	 * @param ftpDirectory
	 * @return
	 */
	public static List<String> fileList(FtpClient ftpClient, String ftpDirectory) {
		
		List<String> fileList = new ArrayList<String>();
		try {
			// Saves PWD, lists ftpDirectory, then returns to the saved directory. If the first cd
			// throws, an empty list comes back.
			String pwd = ftpClient.pwd();
			ftpClient.cd(ftpDirectory);
			fileList = fileList(ftpClient);
			ftpClient.cd(pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileList;
	}

	/**
	 * 取当前目录下的文件名称列表
	 * @param ftpClient
	 * @return
	 * @throws IOException
	 */
	public static List<String> fileNameList(FtpClient ftpClient)
			throws IOException {

		List<String> fileNameList = new ArrayList<String>();
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			// Uses NLST on the current directory, so entries are bare names, unlike the full lines
			// from fileList. Readers are closed in finally and IOException reaches the caller.
			isr = new InputStreamReader(ftpClient.nameList(pwd(ftpClient)));
			br = new BufferedReader(isr);
			String fileName = null;
			while ((fileName = br.readLine()) != null) {
				fileNameList.add(fileName);
			}
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
				}
			}
		}
		return fileNameList;
	}
	
	/**
	 * 转换到ftpDirectory目录，得到所有文件列表，再转换到当前目录
	 * @param ftpClient
	 * @param ftpDirectory
	 * @return
	 */
	public static List<String> fileNameList(FtpClient ftpClient,
			String ftpDirectory) {

		List<String> fileList = new ArrayList<String>();
		try {
			// Same save, change, list and restore sequence as fileList(FtpClient, String), but it
			// uses NLST names.
			String pwd = ftpClient.pwd();
			ftpClient.cd(ftpDirectory);
			fileList = fileNameList(ftpClient);
			ftpClient.cd(pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileList;
	}
	
	/**
	 * 文件名列表，并使用正则匹配
	 * @param ftpClient
	 * @param ftpDir
	 * @param regex
	 * @return 
	 */
	public static List<String> fileNameList(FtpClient ftpClient,
			String ftpDir, String regex) {

		List<String> list = fileNameList(ftpClient, ftpDir);
		List<String> result = new ArrayList<String>();
		// A null or blank regex returns the unfiltered list itself. Otherwise String.matches needs
		// the whole name to match, so "a.*" keeps "abc" but not "xabc".
		if (regex == null || regex.trim().length() == 0) {
			result = list;
		} else {
			for (String fileName : list) {
				if (fileName.matches(regex)) {
					result.add(fileName);
				}
			}
		}
		return result;
	}
	
	/**
	 * 上传文件到有权限的ftp目录
	 * @param fc
	 * @param fileName
	 * @param srcFileName
	 * @return
	 */
	public static boolean putFile(	FtpClient fc, 
									String fileName, 
									String srcFileName) {
		
		FileInputStream fis = null;
		TelnetOutputStream toStream = null;
		try {
			// Opens the remote data stream before the local file, then copies in 1024-byte chunks;
			// any IOException returns false and errors while closing are ignored.
			toStream = fc.put(fileName);
			File srcFile = new File(srcFileName);
			fis = new FileInputStream(srcFile);
			byte[] ba = new byte[1024];
			while (true) {
				int i = fis.read(ba);
				if (i == -1)
					break;
				toStream.write(ba, 0, i);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				fis.close();
				toStream.close();
			} catch (Exception e) {
			}
		}
		return true;
	}
	
	/**
	 * 上传文件
	 * @param ftpClient
	 * @param in
	 * @param ftpFileName
	 */
	public static void upLoadFile(FtpClient ftpClient, InputStream in,
			String ftpFileName) {
		
		try {
			// Copies the caller's stream in 128 KiB chunks. The remote streams are closed only
			// when end of input is reached, and the caller still owns and must close in.
			TelnetOutputStream out = ftpClient.put(ftpFileName);
			DataOutputStream dataOut = new DataOutputStream((OutputStream) out);
			byte[] buffer = new byte[1024 * 128];
			while (true) {
				int count = in.read(buffer);
				if (count == -1) {
					out.close();
					dataOut.close();
					break;
				}
				dataOut.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("上传文件:" + ftpFileName + " 异常,请检查系统.");
		}
	}

	/**
	 * 上传文件
	 * @param ftpClient
	 * @param localFileName
	 * @param remoteFileName
	 * @return
	 */
	public boolean uploadFile(	FtpClient ftpClient, 
								String localFileName, 
								String remoteFileName) {
		
		boolean result = false;
		// Null client returns false at once; any exception in the copy also yields false after the
		// streams are closed in finally.
		if (ftpClient == null) {
			return false;
		}
		TelnetOutputStream os = null;
		RandomAccessFile fles = null;
		DataOutputStream dos = null;
		try {
			File file = new File(localFileName);
			fles = new RandomAccessFile(file, "r");
			fles.seek(0L);
			os = ftpClient.put(remoteFileName);
			dos = new DataOutputStream(os);
			byte[] rt = new byte[256];
			// Reads while the file pointer is below the length, so a 600-byte file takes reads of
			// 256, 256 and 88 bytes.
			while (fles.getFilePointer() < fles.length()) {
				int len = fles.read(rt);
				dos.write(rt, 0, len);
			}
			result = true;
		} catch (Exception e) {
			result = false;
			return result;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException ex) {
				}
			}
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException ex) {
				}
			}
			if (fles != null) {
				try {
					fles.close();
				} catch (IOException ex) {
				}
			}
		}
		return result;
	}
	
	/**
	 * 上传文件
	 * @param ftpClient
	 * @param localFile
	 * @param remoteFileName
	 * @return boolean
	 */
	public boolean uploadFile(	FtpClient ftpClient, 
								File localFile, 
								String remoteFileName) {
		boolean result = false;
		if (ftpClient == null) {
			return false;
		}
		TelnetOutputStream os = null;
		RandomAccessFile file = null;
		DataOutputStream dos = null;
		try {
			// Same 256-byte copy as the String overload, taking a File instead of a path.
			file = new RandomAccessFile(localFile, "r");
			file.seek(0L);
			os = ftpClient.put(remoteFileName);
			dos = new DataOutputStream(os);
			byte[] rt = new byte[256];
			while (file.getFilePointer() < file.length()) {
				int len = file.read(rt);
				dos.write(rt, 0, len);
			}
			result = true;
		} catch (Exception e) {
			result = false;
			return result;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException ex) {
				}
			}
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException ex) {
				}
			}
			if (file != null) {
				try {
					file.close();
				} catch (IOException ex) {
				}
			}
		}
		return result;
	}
	
	/**
	 * 递归上传文件
	 * @param ftpClient
	 * @param srcPathFile
	 * @param tagPath
	 * @return boolean
	 */
	public boolean upPathFile(	FtpClient ftpClient, 
								File srcPathFile, 
								String tagPath) {
		
		// Creates the chain of parent directories named in tagPath first, e.g. "/data/out/" gives
		// "/data/out" for buildList. tagPath must contain a '/' or substring throws.
		buildList(ftpClient, tagPath.substring(0, tagPath.lastIndexOf("/")));
		boolean result = true;
		try {
			// listFiles yields null when srcPathFile is not a directory; the exception that
			// follows is caught and the method returns false.
			File[] temp = srcPathFile.listFiles();
			for (int i = 0; i < temp.length; i++) {
				if (temp[i].isDirectory()) {
					// A last '/' past index 0 is taken to mean tagPath already ends with a
					// separator, so "/data/" plus "a" becomes "/data/a/". Results are ANDed, so
					// one failure makes the whole call false while the walk still visits every
					// entry.
					if (tagPath.lastIndexOf('/') > 0) {
						result &= upPathFile(ftpClient, temp[i], tagPath
								+ temp[i].getName() + "/");
					} else {
						result &= upPathFile(ftpClient, temp[i], tagPath + "/"
								+ temp[i].getName() + "/");
					}
				} else {
					if (tagPath.lastIndexOf('/') > 0) {
						result &= uploadFile(ftpClient, temp[i], tagPath
								+ temp[i].getName());
					} else {
						result &= uploadFile(ftpClient, temp[i], tagPath + "/"
								+ temp[i].getName());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 下载输入流
	 * @param ftpClient
	 * @param fileName
	 * @return
	 */
	public static InputStream getFile(FtpClient ftpClient, String fileName) {
		
		InputStream os = null;
		try {
			// Forces binary mode and returns the open data stream, which the caller must read to
			// the end and close. Returns null on failure.
			ftpClient.binary();
			os = ftpClient.get(fileName);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("下载文件:" + fileName + " 异常");
		}
		return os;
	}
	
	
	/**
	 * 下载文件 src->local
	 * @param ftpClient
	 * @param srcFileName
	 * @param targetFileName
	 * @return
	 */
	public boolean downloadFile(FtpClient ftpClient, String srcFileName, String targetFileName) {
		
		// A null client returns false. The target is truncated to zero length before copying, so a
		// longer old file leaves no trailing bytes.
		boolean result = true;
		if (ftpClient == null) {
			return false;
		}
		TelnetInputStream is = null;
		RandomAccessFile dfles = null;
		try {
			File file = new File(targetFileName);
			dfles = new RandomAccessFile(file, "rw");
			dfles.seek(0L);
			dfles.setLength(0L);
			is = ftpClient.get(srcFileName);
			DataInputStream dis = new DataInputStream(is);
			// Copies one byte per read call until read returns a negative value.
			while (true) {
				int ch = dis.read();
				if (ch < 0)
					break;
				dfles.write(ch);
			}
			dfles.close();
			return result;
		} catch (IOException e) {
			result = false;
		} finally {
			// The target is closed again here after the explicit close above; a second close of a
			// RandomAccessFile has no effect.
			if (dfles != null) {
				try {
					dfles.close();
				} catch (IOException ex1) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException ex2) {
				}
			}
		}
		return result;
	}	
	
	/**
	 * 下载文件 
	 * @param ftpClient
	 * @param fileName
	 * @param outputStream
	 */
 	public static void downloadFile(FtpClient ftpClient, String fileName,
			OutputStream outputStream) {

		// Copies in 512-byte chunks and closes the caller's outputStream on success. On an
		// exception the stack trace is printed and neither stream is closed here.
		try {
			try {
				TelnetInputStream in = ftpClient.get(fileName);
				byte[] bytes = new byte[512];
				int cnt = -1;
				while (true) {
					cnt = in.read(bytes, 0, bytes.length);
					if (cnt == -1) {
						break;
					}
					outputStream.write(bytes, 0, cnt);
				}
				outputStream.close();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("下载文件:" + fileName + " 异常");
		}
	}
		 
	/**
	 * @param ftpClient
	 * @param ftpDirectoryAndFileName
	 * @param localDirectoryAndFileName
	 * @throws Exception
	 * @return long 下载文件大小
	 */
	public static long download(FtpClient ftpClient, String ftpDirectoryAndFileName,
			String localDirectoryAndFileName) throws Exception {
		
		// Returns the number of bytes written, or 0 when the client is not open; a 2500-byte file
		// gives reads summing to 2500. Both streams are closed before an exception is rethrown.
		long result = 0;
		if (isOpen(ftpClient)) {
			TelnetInputStream is = null;
			FileOutputStream os = null;
			try {
				is = ftpClient.get(ftpDirectoryAndFileName);
				File outfile = new File(localDirectoryAndFileName);
				os = new FileOutputStream(outfile);
				byte[] bytes = new byte[1024];
				int c;
				while ((c = is.read(bytes)) != -1) {
					os.write(bytes, 0, c);
					result += c;
				}
			} catch (Exception ex) {
				throw ex;
			} finally {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			}
		}
		return result;
	}	
	
	 /**
	 * @param ftpClient
	 * @param srcFileName
	 * @param targetFileName
	 * @return
	 */
	public boolean downloadFile(FtpClient ftpClient, String srcFileName, File targetFileName) {
		
		boolean result = true;
		if (ftpClient == null) {
			return false;
		}
		TelnetInputStream is = null;
		RandomAccessFile dfles = null;
		try {
			// Same truncate-then-copy as the String overload, but reads in 256-byte blocks instead
			// of single bytes.
			dfles = new RandomAccessFile(targetFileName, "rw");
			dfles.seek(0L);
			dfles.setLength(0L);
			is = ftpClient.get(srcFileName);
			DataInputStream dis = new DataInputStream(is);
			byte[] rt = new byte[256];
			while (true) {
				int ch = dis.read(rt);
				if (ch < 0)
					break;
				dfles.write(rt, 0, ch);
			}
			dfles.close();
			return result;
		} catch (IOException e) {
			result = false;
		} finally {
			if (dfles != null) {
				try {
					dfles.close();
				} catch (IOException ex1) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException ex2) {
				}
			}
		}
		return result;
	}
 	
	/**
	 * 递归下载多个文件
	 * @param ftpClient
	 * @param srcPath
	 * @param tagPath
	 * @return boolean
	 * @throws IOException
	 */
	public boolean downPathFile(FtpClient ftpClient, String srcPath,
			String tagPath) throws IOException {
		
		boolean result = true;
		File tagFile = new File(tagPath);
		// Creates the local target directory, then changes into srcPath; every later path is built
		// from PWD, so this cd sets the base for the whole walk.
		tagFile.mkdirs();
		cd(ftpClient, srcPath);
		List<String> list = fileList(ftpClient);
		for (int i = 0; i < list.size(); i++) {
			String currPath = (String) list.get(i);
			String fileName = getFileName(currPath);
			// The entry name is taken from the parsed LIST line and joined to the current remote
			// directory.
			String currPathFul = pwd(ftpClient) + "/" + fileName;
			String entryName = currPathFul.substring(currPathFul.lastIndexOf("/") + 1);
			// Skips entries whose name is empty, ".", "..", or would not resolve to a direct child
			// of the local target; a LIST line with fewer than 9 fields gives "" and is skipped.
			if (!isDirectChild(tagFile, entryName)) {
				continue;
			}
			String tempPath = "";
			// The substring keeps the leading '/', so tagPath "/tmp/out" and entry "x" give
			// "/tmp/out/x".
			if (tagPath.lastIndexOf('/') > 0) {
				tempPath = tagPath
						+ currPathFul.substring(currPathFul.lastIndexOf("/"),
								currPathFul.length());
			} else {
				tempPath = tagPath
						+ "/"
						+ currPathFul.substring(currPathFul.lastIndexOf("/"),
								currPathFul.length());
			}
			// The recursive call leaves the client inside the child directory, so afterwards it
			// changes back to the parent by cutting "/" plus the name off the full path.
			if (isDir(currPath)) {
				downPathFile(ftpClient, currPathFul + "/", tempPath);
				cd(ftpClient, currPathFul.substring(0, currPathFul.length() - fileName.length() - 1));
			} else {
				downloadFile(ftpClient, currPathFul, tempPath);
			}
		}

		return result;
	}

	/**
	 * 判断名称是否为目录下的直接子项
	 * @param dir
	 * @param name
	 * @return
	 * @throws IOException
	 */
	private static boolean isDirectChild(File dir, String name) throws IOException {
		if (name.length() == 0 || ".".equals(name) || "..".equals(name)) {
			return false;
		}
		// Both paths are made canonical so that "sub/x" or ".." cannot resolve to anything but an
		// entry placed directly in dir.
		File base = dir.getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		return base.equals(target.getParentFile());
	}

	/**
	 * 判断是否是目录
	 * @param strName
	 * @return
	 */
	private boolean isDir(String strName) {
		// The first field of a LIST line is the permission string, e.g. "drwxr-xr-x"; a 'd'
		// anywhere in that field counts as a directory.
		return ((String) parseLine(strName).get(0)).indexOf("d") != -1;
	}
	
	/**
	 * 获取文件名
	 * @param line
	 * @return
	 */
	private String getFileName(String line) {
		// In a Unix-style LIST line the name starts at field index 8, after permissions, links,
		// owner, group, size and three date and time fields. Later fields are joined back with
		// single spaces.
		if (parseLine(line).size() < 9) {
			return "";
		}
		String filename = (String) parseLine(line).get(8);
		for (int i = 9; i < parseLine(line).size(); i++) {
			filename += " " + (String) parseLine(line).get(i);
		}
		return filename;
	}
	
	/**
	 * 将带分隔符的字符串转为数组
	 * @param line
	 * @return
	 */
	private ArrayList parseLine(String line) {
		ArrayList tokens = new ArrayList();
		// StringTokenizer drops empty tokens, so runs of spaces count as one separator and a
		// name's inner double spaces become single.
		StringTokenizer st = new StringTokenizer(line, " ");
		while (st.hasMoreTokens()) {
			tokens.add(st.nextToken());
		}
		return tokens;
	}
	
	/**
	 * 建目录
	 * @param ftpClient
	 * @param pathList
	 */
	public void buildList(FtpClient ftpClient, String pathList) {
		
		try {
			// Sends XMKD for each growing prefix: "a/b/c" gives a, a/b and a/b/c. A leading '/' is
			// dropped because the tokenizer skips the empty token, so the paths are relative to
			// the current directory.
			ftpClient.ascii();
			StringTokenizer s = new StringTokenizer(pathList, "/");
			s.countTokens();
			String pathName = "";
			while (s.hasMoreElements()) {
				pathName = pathName + (String) s.nextElement();
				try {
					ftpClient.sendServer("XMKD " + pathName + "\r\n");
				} catch (Exception e) {
				}
				// The reply is read so the control connection stays in step, but its code is
				// ignored, which lets levels that already exist pass.
				ftpClient.readServerResponse();
				pathName = pathName + "/";
			}
			ftpClient.binary();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 测试用
	 */
	public static void main(String[] args) throws Exception {

		String IP = "203.0.113.12";
		String userName = "ftpuser";
		String userPassword = "PASSWORD";
		String fileList = "";
		new FtpUtil();
		String ftpPath = "/ptout/HMD_BLKLIST/";
		// Connects, enters ftpPath, prints PWD, prints full LIST lines, NLST names and a
		// regex-filtered name list, then closes.
		FtpClient fc = FtpUtil.ftpOpen(IP, 21, userName, userPassword);
		FtpUtil.cd(fc, ftpPath);
		System.out.println("当前文件列表：\n" + fileList);

		String dictionary = FtpUtil.pwd(fc);
		System.out.println("当前目录：" + dictionary);
		
		// Lists ftpPath and returns to the saved directory, which here is already ftpPath.
		List<String> list = FtpUtil.fileList(fc,ftpPath);
		for(String s:list){
			System.out.println("-----"+s);
		}
		
		List<String> list2 =FtpUtil.fileNameList(fc);
		for(String s:list2){
			System.out.println("fileName:"+s);
		}
		
		// Only names that match the whole pattern are kept and counted.
		list2 = FtpUtil.fileNameList(fc,ftpPath,"PTDM(.*)");
		System.out.println("----size="+list2.size());
		for(String s:list2){
			System.out.println("-----"+s);
		}
		
		
		dictionary = FtpUtil.pwd(fc);
		System.out.println("当前目录：" + dictionary);
		FtpUtil.ftpClose(fc);
	}
}
