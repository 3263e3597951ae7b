/*
 * Writes one DXF drawing to a file through class-wide static state. init opens the file, writes a
 * TABLES section with two line types and opens the ENTITIES section. The write methods then append
 * entities, and close ends the section, writes EOF and closes the stream. Calls must keep that
 * order, and only one drawing can be open at a time, since the writer, offsets, layer and
 * line-type names are all static. Entity write failures are not thrown but recorded in
 * mErrorMessage, which close turns into a DXFGraphics2DIOException.
 */
package com.dradaren.dxf;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Implementing DXFConstants lets the tokens and group codes be used here unqualified.
 */
public class DXFWriter extends DXFGraphics2DIOException implements DXFConstants {

    private static double mLineThickness = 0.0;
    private static double mScale = 1.0;
    /**
     * Added to every Y written for an entity position. translate subtracts its y argument, so
     * translate(10, 10) leaves the offsets at (10, -10).
     */
    private static int mOffsetY;
    private static int mOffsetX;
    /**
     * Null until init succeeds. The write methods use it directly and catch only IOException, so
     * calling them before init throws NullPointerException.
     */
    private static BufferedWriter mWriter;
    /**
     * Holds the last recorded failure, and each new failure overwrites it. init resets it to null,
     * and close throws it if it is non-empty.
     */
    private static String mErrorMessage;
    /**
     * Written after group code 6 for lines, arcs, ellipses and polylines. init defines only
     * CONTINUOUS and DASHED in the LTYPE table. It must be set before those entities are drawn,
     * since Writer.write(null) throws NullPointerException.
     */
    private static String mLineTypeName;
    /**
     * Written after group code 8 for every entity type. It is null until set, and writing a null
     * string throws NullPointerException.
     */
    private static String mLayerName;
    private static String EOL;

    static {
        // fall back to "\n" if the system property can't be read
        String temp;
        try {
            temp = System.getProperty("line.separator", "\n");
        } catch (SecurityException se) {
            temp = "\n";
        }
        EOL = temp;
    }

    public static void init(String pFileName) throws FileNotFoundException {
        // Clearing first leaves no stale writer or error behind if opening the file fails.
        mWriter = null;
        mErrorMessage = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pFileName);
        } catch (FileNotFoundException fex) {
            throw fex;
        }
        // OutputStreamWriter without a charset argument encodes with the platform default charset.
        mWriter = new BufferedWriter(new OutputStreamWriter(fos));


// write the prelimanary group
        mOffsetX = 0;
        mOffsetY = 0;
        // Each writeDXF call puts one token on its own line, so code 0 with SECTION and code 2
        // with TABLES open the table section.
        writeDXF(DELIM);
        writeDXF(SECTION);
        writeDXF(TAG);
        writeDXF(TABLES);

// Write the Line Types
        writeDXF(DELIM);
        writeDXF(TABLE_LABEL);
        writeDXF(TAG);
        writeDXF(LTYPE);
        // Group 70 with value 2 is the table's entry count, matching the two LTYPE entries written
        // next.
        writeDXF("70\n2");

// Line 1
        writeDXF(DELIM);
        writeDXF(LTYPE);
        writeDXF(TAG);
        // The constant supplies the entry name after group 2, followed by the rest of its
        // code/value lines.
        writeDXF(LTYPE_CONTINUOUS);

// Line 2
        writeDXF(DELIM);
        writeDXF(LTYPE);
        writeDXF(TAG);
        writeDXF(LTYPE_DASHED);

// Exit Table Mode
        writeDXF(DELIM);
        // ENDTAB closes the LTYPE table, then ENDSEC closes the TABLES section.
        writeDXF(TABLE_END);
        writeDXF(DELIM);
        writeDXF(SECTION_END);

// Draw mode start
        writeDXF(DELIM);
        // This ENTITIES section stays open until close writes its ENDSEC, so every entity must be
        // written between init and close.
        writeDXF(SECTION);
        writeDXF(TAG);
        writeDXF(ENTITIES);

    }

    /**
     * Appends the token and then the platform line separator. A token with embedded "\n", such as
     * "70\n2" or the LTYPE constants, spans several lines using plain "\n". A failure only sets
     * mErrorMessage, so later writes still run and close reports the problem.
     */
    public static void writeDXF(String pDXFAttribute) {
        try {
            mWriter.write(pDXFAttribute);
            mWriter.newLine();
        } catch (IOException ioe) {
            mErrorMessage = "Can't write dxf file";
        }
    }

    /**
     * Offsets accumulate across calls. For example, translate(5, 3) followed by translate(2, 4)
     * gives mOffsetX 7 and mOffsetY -7.
     */
    public static void translate(int x, int y) {
        mOffsetX += x;
        mOffsetY -= y;
    }

    /**
     * Writes a LINE with layer, line type, color 0 and both end points shifted by the offsets. For
     * example, with offsets (10, -5), the line (0,0)-(3,4) is written as 10.0,-5.0 to 13.0,-1.0.
     */
    public static void writeLine2D(double pX0, double pY0, double pX1, double pY1) {
        try {
            mWriter.write(DELIM);
            mWriter.newLine();
            mWriter.write(LINE);
            mWriter.newLine();
            mWriter.write(LAYER_NAME);  // 8
            mWriter.newLine();
            mWriter.write(mLayerName);
            mWriter.newLine();
            mWriter.write(LINETYPE_NAME);  // 6
            mWriter.newLine();
            mWriter.write(mLineTypeName);
            mWriter.newLine();
            mWriter.write(COLOR_NUMBER);  // 62
            mWriter.newLine();
            mWriter.write(COLOR_BLACK);
            mWriter.newLine();
            mWriter.write(PRIM_X);  // 10
            mWriter.newLine();
            mWriter.write(String.valueOf(pX0 + mOffsetX));
            mWriter.newLine();
            mWriter.write(PRIM_Y);  // 20
            mWriter.newLine();
            mWriter.write(String.valueOf(pY0 + mOffsetY));
            mWriter.newLine();
            mWriter.write(SEC_X);  // 11
            mWriter.newLine();
            mWriter.write(String.valueOf(pX1 + mOffsetX));
            mWriter.newLine();
            mWriter.write(SEC_Y);  // 21
            mWriter.newLine();
            mWriter.write(String.valueOf(pY1 + mOffsetY));
            mWriter.newLine();
        } catch (IOException ioe) {
            mErrorMessage = "Can't write dxf file";
        }
    }

    /**
     * Writes an ELLIPSE with AcDbEntity and AcDbEllipse subclass markers under code 100, and
     * shifts only the center by the offsets. In DXF, codes 11/21 of an ELLIPSE give the major-axis
     * end relative to the center, so endX and endY are written as given. ratioMinMax goes out as
     * the minor-to-major ratio under 40, and the parameters 0 and 2π under 41 and 42 make a full
     * ellipse.
     */
    public static void writeOval(double x, double y, double endX, double endY, double ratioMinMax) {
        try {
            mWriter.write(DELIM);
            mWriter.newLine();
            mWriter.write(ELLIPSE);
            mWriter.newLine();
            mWriter.write(LAYER_NAME);  // 8
            mWriter.newLine();
            mWriter.write(mLayerName);
            mWriter.newLine();  
            mWriter.write(LINETYPE_NAME);  // 6
            mWriter.newLine();
            mWriter.write(mLineTypeName);
            mWriter.newLine();
            mWriter.write(String.valueOf(100));
            mWriter.newLine();
            mWriter.write("AcDbEntity");
            mWriter.newLine();
            mWriter.write(String.valueOf(100));
            mWriter.newLine();
            mWriter.write("AcDbEllipse");
            mWriter.newLine();
            mWriter.write(PRIM_X);  // 10
            mWriter.newLine();
            mWriter.write(String.valueOf(x + mOffsetX)); // point
            mWriter.newLine();
            mWriter.write(PRIM_Y);   // 20
            mWriter.newLine();
            mWriter.write(String.valueOf(y + mOffsetY));
            mWriter.newLine();
            mWriter.write(SEC_X); //  11
            mWriter.newLine();
            mWriter.write(String.valueOf(endX)); // endpoint
            mWriter.newLine();
            mWriter.write(SEC_Y);
            mWriter.newLine();
            mWriter.write(String.valueOf(endY));
            mWriter.newLine();
            mWriter.write(ELLIPSE_RATION);  // 40
            mWriter.newLine();
            mWriter.write(String.valueOf(ratioMinMax));
            mWriter.newLine();
            mWriter.write(ELLIPSE_START);  // 41
            mWriter.newLine();
            mWriter.write(String.valueOf(0));
            mWriter.newLine();
            mWriter.write(ELLIPSE_END);  // 42
            mWriter.newLine();
            mWriter.write(String.valueOf(2 * Math.PI));
            mWriter.newLine();
        } catch (IOException ioe) {
            mErrorMessage = "Can't write dxf file";
        }
    }



    /**
     * Writes a CIRCLE with a layer but no line type or color group. Its center is shifted by the
     * offsets, and the radius is written unchanged.
     */
    public static void writeCircle(double pX0, double pY0, double pRadius) {
        try {
            mWriter.write(DELIM);
            mWriter.newLine();
            mWriter.write(CIRCLE);
            mWriter.newLine();
            mWriter.write(LAYER_NAME);  // 8
            mWriter.newLine();
            mWriter.write(mLayerName);
            mWriter.newLine();
            mWriter.write(PRIM_X);  // 10
            mWriter.newLine();
            mWriter.write(String.valueOf(pX0 + mOffsetX));
            mWriter.newLine();
            mWriter.write(PRIM_Y);  // 20
            mWriter.newLine();
            mWriter.write(String.valueOf(pY0 + mOffsetY));
            mWriter.newLine();
            mWriter.write(RADIUS);  // 40
            mWriter.newLine();
            mWriter.write(String.valueOf(pRadius));
            mWriter.newLine();
        } catch (IOException ioe) {
            mErrorMessage = "Can't write dxf file";
        }
    }

    /**
     * DXF reads the angles in degrees, counterclockwise from start to end, so 270 to 360 draws a
     * quarter circle. Only the center is shifted by the offsets.
     */
    public static void writeArc(double pX0, double pY0, double pRadius, double pStartAngle, double pEndAngle) {
        try {
            mWriter.write(DELIM);
            mWriter.newLine();
            mWriter.write(ARC);
            mWriter.newLine();
            mWriter.write(LAYER_NAME);     // 8
            mWriter.newLine();
            mWriter.write(mLayerName);
            mWriter.newLine();
            mWriter.write(LINETYPE_NAME);  // 6
            mWriter.newLine();
            mWriter.write(mLineTypeName);
            mWriter.newLine();
            mWriter.write(PRIM_X);  //  10
            mWriter.newLine();
            mWriter.write(String.valueOf(pX0 + mOffsetX));
            mWriter.newLine();
            mWriter.write(PRIM_Y);  //  20
            mWriter.newLine();
            mWriter.write(String.valueOf(pY0 + mOffsetY));
            mWriter.newLine();
            mWriter.write(RADIUS); //  40
            mWriter.newLine();
            mWriter.write(String.valueOf(pRadius));
            mWriter.newLine();
            mWriter.write(START_ANGLE); //  50
            mWriter.newLine();
            mWriter.write(String.valueOf(pStartAngle));
            mWriter.newLine();
            mWriter.write(END_ANGLE); //  51
            mWriter.newLine();
            mWriter.write(String.valueOf(pEndAngle));
            mWriter.newLine();
        } catch (IOException ioe) {
            mErrorMessage = "Can't write dxf file";
        }
    }

    public static void writeRoundRect(double x, double y, double width, double height, double arcWidth, double arcHeight) {
        // Each corner is a quarter arc with radius arcWidth, centred arcWidth in from both edges
        // and joined by four straight edges. For example, with x=0, y=0, width=10, height=6 and
        // arc=2, the top edge runs from 2 to 8 at y=0, the left edge from 2 to 4 at x=0, and the
        // top/left arc is centred at (2,2) from 180 to 270 degrees. The offsets are added inside
        // writeLine2D and writeArc.
        if (arcWidth == arcHeight) {
            // top
            writeLine2D(x + arcWidth, y, x + width - arcWidth, y);
            // bottom
            writeLine2D(x + arcWidth, y + height, x + width - arcWidth, y + height);
            // left
            writeLine2D(x, y + arcHeight, x, y + height - arcHeight);
            // right
            writeLine2D(x + width, y + arcHeight, x + width, y + height - arcHeight);
            // top/left
            writeArc(x + arcWidth, y + arcHeight, arcWidth, 180.0, 270.0);
            // top/right
            writeArc(x + width - arcWidth, y + arcHeight, arcWidth, 270.0, 360.0);
            // bottom/right
            writeArc(x + width - arcWidth, y + height - arcHeight, arcWidth, 0.0, 90.0);
            // bottom/left
            writeArc(x + arcWidth, y + height - arcHeight, arcWidth, 90.0, 180.0);
        } else {
            // Unequal corner sizes draw nothing; the recorded message makes close throw.
            mErrorMessage = "not implemented: drawRoundRect(int, int, int, int, int, int)";
        }
    }

    /**
     * Writes a TEXT at the shifted insertion point. The height is truncated to an int, so 12.7
     * becomes 12, and the rotation is negated, so 30 is written as -30.0.
     */
    public static void writeString(String pText, float pX, float pY, float pTextSize, double pRotationAngle) {
        try {
            mWriter.write(DELIM);
            mWriter.newLine();
            mWriter.write(TEXT);
            mWriter.newLine();
            mWriter.write(LAYER_NAME);     // 8
            mWriter.newLine();
            mWriter.write(mLayerName);
            mWriter.newLine();
            mWriter.write(PRIM_X);  // 10
            mWriter.newLine();
            mWriter.write(String.valueOf(pX + mOffsetX));
            mWriter.newLine();
            mWriter.write(PRIM_Y);  // 20
            mWriter.newLine();
            mWriter.write(String.valueOf(pY + mOffsetY));
            mWriter.newLine();
            mWriter.write(TEXT_SIZE);  // 40
            mWriter.newLine();
            mWriter.write(String.valueOf((int) pTextSize));
            mWriter.newLine();
            mWriter.write(TEXT_VALUE);  // 1
            mWriter.newLine();
            mWriter.write(pText);
            mWriter.newLine();
            mWriter.write(TEXT_ROTATION_ANGLE);  // 50
            mWriter.newLine();
            mWriter.write(String.valueOf(-1 * pRotationAngle));
            mWriter.newLine();
        } catch (IOException ioe) {
            mErrorMessage = "Can't write dxf file";
        }
    }

    /**
     * Opens an open polyline; writeVertex calls and writeEndPolyline must follow.
     */
    public static void writeStartPolyline() {
        writeStartPolyline(false);
    }

    /**
     * Opens a 2D polyline on the current layer and line type with the vertices-follow flag set;
     * flag 70 is 1 for a closed polyline, else 0. Vertices (writeVertex) and a SEQEND
     * (writeEndPolyline) must follow.
     */
    public static void writeStartPolyline(boolean pClosed) {
        try {
            mWriter.write(DELIM);
            mWriter.newLine();
            mWriter.write(POLYLINE);
            mWriter.newLine();
            mWriter.write(LAYER_NAME);  // 8
            mWriter.newLine();
            mWriter.write(mLayerName);
            mWriter.newLine();
            mWriter.write(LINETYPE_NAME);  // 6
            mWriter.newLine();
            mWriter.write(mLineTypeName);
            mWriter.newLine();
            mWriter.write(VERTICES_FOLLOW_FLAG);   // 66
            mWriter.newLine();
            mWriter.write("1");
            mWriter.newLine();
            // dummy point, always 0
            mWriter.write(PRIM_X);  // 10
            mWriter.newLine();
            mWriter.write("0.0");
            mWriter.newLine();
            mWriter.write(PRIM_Y);  // 20
            mWriter.newLine();
            mWriter.write("0.0");
            mWriter.newLine();
            mWriter.write(POLYLINE_FLAGS); // 70
            mWriter.newLine();
            mWriter.write(pClosed ? "1" : "0");
            mWriter.newLine();
        } catch (IOException ioe) {
            mErrorMessage = "Can't write dxf file";
        }
    }

    public static void writeVertex(int pX0, int pY0) {
        // Widening to double means the output carries decimals: (3, 4) with zero offsets is
        // written as 3.0 and 4.0.
        writeVertex((double) pX0, (double) pY0);
    }

    /**
     * Writes one VERTEX of the polyline opened by writeStartPolyline; the offset is added as for
     * the other entities.
     */
    public static void writeVertex(double pX0, double pY0) {
        // Only the layer and position are written per vertex; the line type group appears only in
        // the POLYLINE header.
        try {
            mWriter.write(DELIM);
            mWriter.newLine();
            mWriter.write(VERTEX);
            mWriter.newLine();
            mWriter.write(LAYER_NAME);  // 8
            mWriter.newLine();
            mWriter.write(mLayerName);
            mWriter.newLine();
            mWriter.write(PRIM_X);  // 10
            mWriter.newLine();
            mWriter.write(String.valueOf(pX0 + mOffsetX));
            mWriter.newLine();
            mWriter.write(PRIM_Y);  // 20
            mWriter.newLine();
            mWriter.write(String.valueOf(pY0 + mOffsetY));
            mWriter.newLine();
        } catch (IOException ioe) {
            mErrorMessage = "Can't write dxf file";
        }
    }

    /**
     * Ends the polyline opened by writeStartPolyline.
     */
    public static void writeEndPolyline() {
        // Each writeStartPolyline needs one matching call here after its last vertex.
        try {
            mWriter.write(DELIM);
            mWriter.newLine();
            mWriter.write(SEQUENCE_END);
            mWriter.newLine();
            mWriter.write(LAYER_NAME);  // 8
            mWriter.newLine();
            mWriter.write(mLayerName);
            mWriter.newLine();
        } catch (IOException ioe) {
            mErrorMessage = "Can't write dxf file";
        }
    }

    public static void close() throws DXFGraphics2DIOException {
        try {
            // ENDSEC closes the ENTITIES section opened by init, and EOF ends the file. These go
            // through writeDXF, so a failure here is recorded rather than thrown at once.
            writeDXF(DELIM);
            writeDXF(SECTION_END);
            writeDXF(DELIM);
            writeDXF(EOF);

            // flush and close can throw IOException directly, and the catch below wraps it.
            mWriter.flush();
            mWriter.close();

            // Failures recorded by earlier writes surface only here, after the stream is closed,
            // so any output already written stays in the file.
            if ((mErrorMessage != null) && (mErrorMessage.length() > 0)) {
                throw new DXFGraphics2DIOException(mErrorMessage);
            }
        } catch (IOException ioe) {
            // The exception thrown just above is itself an IOException, so it is caught here and
            // wrapped. getMessage then falls back to its message.
            throw new DXFGraphics2DIOException(ioe);
        }
    }

    /**
     * Applies to every entity written afterwards; entities already written keep their layer.
     */
    public static void setLayerName(String pLayerName) {
        mLayerName = pLayerName;
    }

    public static String getLayerName() {
        return mLayerName;
    }

    public static String getLineTypeName() {
        return mLineTypeName;
    }

    /**
     * Applies to entities written afterwards that carry group 6: lines, arcs, ellipses and
     * polylines.
     */
    public static void setLineTypeName(String lineTypeName) {
        DXFWriter.mLineTypeName = lineTypeName;
    }

    public static void setLineThickness(double lineThickness) {
        mLineThickness = lineThickness;
    }

    public static void setScale(double scale) {
        mScale = scale;
    }

    /**
     * Replaces any recorded error. close throws only if the value is non-null and non-empty at
     * that moment.
     */
    public static void setErrorMessage(String pErrorMessage) {
        mErrorMessage = pErrorMessage;
    }
}
