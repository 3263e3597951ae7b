/*
 * An IOException that can carry a wrapped IOException; DXFWriter.close throws it to report write
 * failures.
 */
package com.dradaren.dxf;

import java.io.IOException;

public class DXFGraphics2DIOException extends IOException {
    private IOException mIOException = null;

    public DXFGraphics2DIOException() {
        this(null, null);
    }

    public DXFGraphics2DIOException(String pMessage) {
        this(pMessage, null);
    }

    public DXFGraphics2DIOException(IOException pIOException) {
        this(null, pIOException);
    }

    public DXFGraphics2DIOException(String pMessage, IOException pIOException) {
        super(pMessage);
        mIOException = pIOException;
    }

    /**
     * A message given at construction wins. With none, the wrapped exception's message is used,
     * and the result is null only when both are missing.
     */
    public String getMessage() {
        String message = super.getMessage();
        if (message != null) {
            return message;
        } else if (mIOException != null) {
            return mIOException.getMessage();
        }
        return null;
    }

    public IOException getIOException() {
        return mIOException;
    }
}
