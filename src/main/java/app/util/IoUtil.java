/*
 * Close helpers that accept null, one overload for each of six resource types, that swallow any
 * exception so cleanup code needs no try block of its own. The two overloads for writable types,
 * OutputStream and Writer, flush before closing; the others only close. Each overload first checks
 * PatchProxy and does nothing more when a patch handles the call.
 */
package app.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;

public class IoUtil
{
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void closeQuietly(final InputStream inputStream) {
        if (!PatchProxy.proxy(new Object[] { inputStream }, null, changeQuickRedirect, true, 291, new Class[] { InputStream.class }, Void.TYPE).isSupported) {
            // Null is ignored, so a resource that was never opened can be passed in directly.
            if (inputStream == null) {
                return;
            }
            // Any exception from close, checked or unchecked, is discarded without logging.
            try {
                inputStream.close();
            }
            catch (Exception ex) {}
        }
    }
    
    public static void closeQuietly(final OutputStream outputStream) {
        if (!PatchProxy.proxy(new Object[] { outputStream }, null, changeQuickRedirect, true, 292, new Class[] { OutputStream.class }, Void.TYPE).isSupported) {
            if (outputStream == null) {
                return;
            }
            try {
                // Flushing first pushes buffered bytes to the underlying stream; a failure in
                // either step is swallowed the same way.
                outputStream.flush();
                outputStream.close();
            }
            catch (Exception ex) {}
        }
    }
    
    public static void closeQuietly(final RandomAccessFile randomAccessFile) {
        if (!PatchProxy.proxy(new Object[] { randomAccessFile }, null, changeQuickRedirect, true, 293, new Class[] { RandomAccessFile.class }, Void.TYPE).isSupported) {
            if (randomAccessFile == null) {
                return;
            }
            try {
                randomAccessFile.close();
            }
            catch (Exception ex) {}
        }
    }
    
    public static void closeQuietly(final Writer writer) {
        if (!PatchProxy.proxy(new Object[] { writer }, null, changeQuickRedirect, true, 294, new Class[] { Writer.class }, Void.TYPE).isSupported) {
            if (writer == null) {
                return;
            }
            try {
                // Same order as the OutputStream overload: pending characters are flushed, then
                // the writer is closed.
                writer.flush();
                writer.close();
            }
            catch (Exception ex) {}
        }
    }
    
    public static void closeQuietly(final Reader reader) {
        if (!PatchProxy.proxy(new Object[] { reader }, null, changeQuickRedirect, true, 295, new Class[] { Reader.class }, Void.TYPE).isSupported) {
            if (reader == null) {
                return;
            }
            try {
                reader.close();
            }
            catch (Exception ex) {}
        }
    }
    
    public static void closeQuietly(final Socket socket) {
        if (!PatchProxy.proxy(new Object[] { socket }, null, changeQuickRedirect, true, 298, new Class[] { Socket.class }, Void.TYPE).isSupported) {
            if (socket == null) {
                return;
            }
            try {
                // Closing a socket also closes its input and output streams.
                socket.close();
            }
            catch (Exception ex) {}
        }
    }
}
