/*
 * Wraps a RandomAccessFile and collects writes in a 10240-byte array, passing them to the file in
 * one call when the array is nearly full. Numbers are written big-endian, and strings are written
 * as a length prefix followed by their bytes. Callers must call flush or close so that the last
 * buffered bytes reach the file. seek and getFilePointer flush first, so the file pointer accounts
 * for everything written.
 */
package com.ibm.vpa.common.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * (Re)Implementation of RandomAccessFile with an internal buffer for improved write speed.
 */
public class BufferedRandomAccessFile {
	
	 public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, ****-***, (C) Copyright Examplesoft Inc. 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	/**The internal buffer for writing*/
	private byte[] buffer = new byte[10240];
	/**The position of the next writable byte in buffer*/
	private int toWrite;
	/**The decorated RandomAccessFile*/
	private RandomAccessFile writer;
	
	public BufferedRandomAccessFile(String path, String mode) throws FileNotFoundException {
		writer = new RandomAccessFile(path, mode);
		toWrite = 0;
	}

	public BufferedRandomAccessFile(File file, String mode) throws FileNotFoundException {
		writer = new RandomAccessFile(file, mode);
		toWrite = 0;
	}

	public void writeShort(int value) throws IOException {
		// The check uses >=, so the buffer is flushed once two or fewer bytes are free; at toWrite
		// 10238 it is flushed before the two bytes go in.
		if (toWrite + 2 >= buffer.length) {
			flush();
		}
		buffer[toWrite++] = (byte) ((value >>> 8) & 0xFF);
		buffer[toWrite++] = (byte) ((value >>> 0) & 0xFF);
	}

	public void writeInt(int value) throws IOException {
		if (toWrite + 4 >= buffer.length) {
			flush();
		}
		// Most significant byte first, so writeInt(0x01020304) stores 01 02 03 04.
		buffer[toWrite++] = (byte) ((value >>> 24) & 0xFF);
		buffer[toWrite++] = (byte) ((value >>> 16) & 0xFF);
		buffer[toWrite++] = (byte) ((value >>>  8) & 0xFF);
		buffer[toWrite++] = (byte) ((value >>>  0) & 0xFF);
	}

	public void writeFloat(float value) throws IOException {
		writeInt(Float.floatToIntBits(value));
	}

	public void write(byte[] value) throws IOException {
		if (toWrite + value.length >= buffer.length) {
			flush();
		}
		// An array longer than the whole buffer is written straight to the file; the flush above
		// has already emptied the buffer, so earlier bytes stay ahead of it.
		if (value.length > buffer.length) {
			flush();
			writer.write(value);
			return;
		}
		for (int i = 0; i < value.length; i++) {
			buffer[toWrite++] = value[i];
		}
	}

	public void writeByte(int value) throws IOException {
		if (toWrite + 1 >= buffer.length) {
			flush();
		}
		buffer[toWrite++] = (byte) value;
	}
	
	public void writeBytes(String s) throws IOException {
		if (toWrite + s.length() >= buffer.length) {
			flush();
		}
		// getBytes uses the platform default charset.
		byte[] b = s.getBytes();
		write(b);
	}

	public void writeString(String s) throws IOException {
		String clearedString = StringUtils.removeInvalidChar(s);
		// The prefix is the character count of the cleaned string, written as two bytes;
		// writeLongString writes the same count as four bytes.
		writeShort(clearedString.length());
		writeBytes(clearedString);
	}

	public void writeLongString(String s) throws IOException {
		String clearedString = StringUtils.removeInvalidChar(s);
		writeInt(clearedString.length());
		writeBytes(clearedString);
	}

	public void seek(long position) throws IOException {
		/*Force buffer to dump before moving writer in order to use 
		 * duplicate information from writer's current pointer*/
		flush();
		writer.seek(position);
	}

	public long getFilePointer() throws IOException {
		/*Force buffer dump so writer's current buffer will hold the correct position*/
		flush();
		return writer.getFilePointer();
	}

	public void flush() throws IOException {
		writer.write(buffer, 0, toWrite);
		toWrite = 0;
	}

	public void close() throws IOException {
		flush();
		writer.close();
	}

}
