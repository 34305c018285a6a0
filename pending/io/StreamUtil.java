/*
 * Reads an InputStream to its end into one byte array. readStream fills a queue of chunks that
 * grow in size until the stream ends or the total reaches a fixed cap. concatChunks then joins the
 * queued chunks into an array holding exactly the bytes read.
 */
package io;

import com.google.android.gms.internal.ads.Nu;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

import util.NumberUtils;

public abstract class StreamUtil {

	static {
		new Nu(1);
	}

	public static byte[] concatChunks(final ArrayDeque<byte[]> deque, final int totalLength) {
		if(deque.isEmpty()) {
			return new byte[0];
		}
		final byte[] first = deque.remove();
		// A first chunk that already holds every byte is returned without copying.
		if(first.length == totalLength) {
			return first;
		}
		final byte[] result = Arrays.copyOf(first, totalLength);
		int remaining;
		int copied;
		for(remaining = totalLength - first.length; remaining > 0; remaining -= copied) {
			final byte[] chunk = deque.remove();
			copied = Math.min(remaining, chunk.length);
			System.arraycopy(chunk, 0, result, totalLength - remaining, copied);
		}
		return result;
	}

	public static byte[] readStream(final InputStream inputStream) throws IOException {
		final ArrayDeque<byte[]> chunks = new ArrayDeque<byte[]>(20);
		// highestOneBit(0) is 0, so the first chunk is 128 bytes; growth then gives 512, 2048,
		// 8192, 16384 and so on.
		int bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
		int totalRead = 0;
		while(totalRead < 2147483639) {
			final int chunkSize = Math.min(bufferSize, 2147483639 - totalRead);
			final byte[] buffer = new byte[chunkSize];
			chunks.add(buffer);
			int offset = 0;
			while(offset < chunkSize) {
				final int read = inputStream.read(buffer, offset, chunkSize - offset);
				if(read == -1) {
					return concatChunks(chunks, totalRead);
				}
				offset += read;
				totalRead += read;
			}
			// grow the next chunk: quadruple while small, then double
			bufferSize = NumberUtils.clampToInt((long)bufferSize * (long)((bufferSize < 4096) ? 4 : 2));
		}
		// At the cap, one more read decides the outcome: end of stream returns the data, and
		// anything else throws.
		if(inputStream.read() == -1) {
			return concatChunks(chunks, 2147483639);
		}
		throw new OutOfMemoryError("input is too large to fit in a byte array");
	}
}
