/*
 * Sends a byte array as an int length written by writeInt, followed by exactly that many bytes,
 * and reads it back in the same order.
 */
package com.selmetix.mb.client.ext.declare.parameter;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ByteArrayParameter extends AbstractParameter{
	private static final int READ_CHUNK_SIZE = 8192;
	public ByteArrayParameter(String paramName) {
		super(paramName);
	}

	@Override
	public void serialize(MessageV2BuilderHelper writeHelper) throws Exception {
		byte[] b = (byte[]) getParamValue();
		// A null value fails here with NullPointerException, because its length is read before
		// anything is written.
		writeHelper.writeInt(b.length);
		writeHelper.writeArray(b, b.length);
	}

	@Override
	public void deserialize(MessageV2ReaderHelper readHelper) throws Exception {
		int count = readHelper.readInt();
		// A negative length can't be a byte count, so it is refused before any buffer is sized
		// from it.
		if (count < 0) {
			throw new IOException("Invalid byte array length: " + count);
		}
		// Reading in pieces of at most 8192 bytes lets the buffer grow with the bytes actually
		// read, rather than being sized up front from the stated length. For example, 20000 is
		// read as 8192, 8192 and 3616, and 0 skips the loop and yields an empty array.
		int chunkSize = Math.min(count, READ_CHUNK_SIZE);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = count;
		while (remaining > 0) {
			int n = Math.min(remaining, chunk.length);
			readHelper.readArray(chunk, 0, n);
			out.write(chunk, 0, n);
			remaining -= n;
		}
		setParamValue(out.toByteArray());		
	}
	
	@Override
	public IParameter clone() {
		return new ByteArrayParameter(paramName);
	}
}
