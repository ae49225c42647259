/*
 * Growable byte array with a single cursor, position, which serves as both the write end and the
 * read point, plus a limit that bounds reads. The capacity constructor starts an empty buffer for
 * writing, and the array constructor takes an existing array as readable content with limit set to
 * its length. The short helpers split a value into two bytes in a per-instance scratch array and
 * pass them through write. They also pull two bytes through read and reassemble them, in little-
 * or big-endian order. write, read and toByteArray are synchronized on the instance.
 */
package app.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.EOFException;
import java.io.IOException;

public class ByteArrayBuffer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing array; its length is the capacity, not the content size.
     */
    private byte[] data;
    /**
     * Exclusive end for read. Only the array constructor sets it, so it stays 0 in a buffer
     * created with a capacity.
     */
    private int limit;
    /**
     * When writing, this is the count of bytes written; when reading, it is the index of the next
     * byte to return.
     */
    private int position;
    private byte[] readBuffer;
    private byte[] writeBuffer;
    
    public ByteArrayBuffer() {
        this(64);
    }
    
    public static byte[] copyOf(final byte[] array, final int newLength) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { array, newLength }, null, changeQuickRedirect, true, 257, new Class[] { byte[].class, Integer.TYPE }, byte[].class);
        if (proxy.isSupported) {
            return (byte[])proxy.result;
        }
        final byte[] copy = new byte[newLength];
        // Copies the shorter of the two lengths: copyOf({1,2,3}, 5) gives {1,2,3,0,0}, and
        // copyOf({1,2,3}, 2) gives {1,2}.
        System.arraycopy(array, 0, copy, 0, Math.min(array.length, newLength));
        return copy;
    }
    
    public synchronized void write(final byte[] array, final int offset, final int count) {
        if (!PatchProxy.proxy(new Object[] { array, offset, count }, this, changeQuickRedirect, false, 259, new Class[] { byte[].class, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
            // The offset + count < 0 test catches int overflow when both values are large.
            if (offset < 0 || offset > array.length || count < 0 || offset + count > array.length || offset + count < 0) {
                throw new IndexOutOfBoundsException();
            }
            if (count != 0) {
                final int end = this.position + count;
                // Growth doubles the capacity, or jumps straight to the needed size if doubling is
                // not enough. With capacity 64, position 60 and count 10, end is 70 and the new
                // array is max(128, 70) = 128.
                if (end > this.data.length) {
                    this.data = copyOf(this.data, Math.max(this.data.length << 1, end));
                }
                System.arraycopy(array, offset, this.data, this.position, count);
                this.position = end;
            }
        }
    }
    
    public ByteArrayBuffer(final int capacity) {
        super();
        this.writeBuffer = new byte[8];
        this.readBuffer = new byte[8];
        this.data = new byte[capacity];
        this.position = 0;
    }
    
    public synchronized byte[] toByteArray() {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 269, new Class[0], byte[].class);
        if (proxy.isSupported) {
            return (byte[])proxy.result;
        }
        // Returns a copy of only the bytes written so far, so later writes do not change it.
        return copyOf(this.data, this.position);
    }
    
    public void writeShortLittleEndian(final Short value) {
        if (!PatchProxy.proxy(new Object[] { value }, this, changeQuickRedirect, false, 260, new Class[] { Short.class }, Void.TYPE).isSupported) {
            this.writeBuffer[0] = (byte)(value & 0xFF);
            // The value is unboxed and widened to int with sign extension, and the 0xFF00 mask
            // keeps just the high byte. 0x1234 is written as 0x34, then 0x12.
            this.writeBuffer[1] = (byte)((value & 0xFF00) >>> 8);
            this.write(this.writeBuffer, 0, 2);
        }
    }
    
    public synchronized int read(final byte[] array, final int offset, final int length) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { array, offset, length }, this, changeQuickRedirect, false, 270, new Class[] { byte[].class, Integer.TYPE, Integer.TYPE }, Integer.TYPE);
        if (proxy.isSupported) {
            return (int)proxy.result;
        }
        if (array == null) {
            throw new NullPointerException();
        }
        // The length check is written as array.length - offset so that it cannot overflow.
        if (offset < 0 || length < 0 || length > array.length - offset) {
            throw new IndexOutOfBoundsException();
        }
        // -1 signals end of data, like InputStream.read; 0 is returned only for a zero-length
        // request.
        if (this.position >= this.limit) {
            return -1;
        }
        int count = length;
        // Clamps to what remains: with limit 10, position 8 and length 5, it reads 2 bytes.
        if (this.position + count > this.limit) {
            count = this.limit - this.position;
        }
        if (count <= 0) {
            return 0;
        }
        System.arraycopy(this.data, this.position, array, offset, count);
        this.position += count;
        return count;
    }
    
    public void writeShortBigEndian(final Short value) {
        if (!PatchProxy.proxy(new Object[] { value }, this, changeQuickRedirect, false, 261, new Class[] { Short.class }, Void.TYPE).isSupported) {
            this.writeBuffer[0] = (byte)((value & 0xFF00) >>> 8);
            // Big-endian puts the high byte first, so 0x1234 is written as 0x12, then 0x34.
            this.writeBuffer[1] = (byte)(value & 0xFF);
            this.write(this.writeBuffer, 0, 2);
        }
    }
    
    public ByteArrayBuffer(final byte[] data) {
        super();
        this.writeBuffer = new byte[8];
        this.readBuffer = new byte[8];
        // Keeps the caller's array itself rather than a copy.
        this.data = data;
        this.position = 0;
        this.limit = data.length;
    }
    
    public final short readShortBigEndian() throws IOException {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 276, new Class[0], Short.TYPE);
        if (proxy.isSupported) {
            return (short)proxy.result;
        }
        // With fewer than two bytes left, this throws EOFException instead of returning a partial
        // value.
        if (this.read(this.readBuffer, 0, 2) < 2) {
            throw new EOFException();
        }
        // Masking each byte with 0xFF stops sign extension: bytes 0x01, 0xFF give 0x01FF = 511
        // rather than -1.
        return (short)((this.readBuffer[1] & 0xFF) | (this.readBuffer[0] & 0xFF) << 8);
    }
    
    public final short readShortLittleEndian() throws IOException {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 275, new Class[0], Short.TYPE);
        if (proxy.isSupported) {
            return (short)proxy.result;
        }
        if (this.read(this.readBuffer, 0, 2) < 2) {
            throw new EOFException();
        }
        // Little-endian: the first byte read is the low one, so 0xFF, 0x01 gives 0x01FF = 511.
        return (short)((this.readBuffer[0] & 0xFF) | (this.readBuffer[1] & 0xFF) << 8);
    }
}
