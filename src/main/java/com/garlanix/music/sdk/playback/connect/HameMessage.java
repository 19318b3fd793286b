/*
 * Encodes and decodes one frame of the device socket protocol. A frame is a 4-byte type, a 4-byte
 * total length, three 5-byte zero-padded strings (class, number, version) and the raw payload. The
 * total length counts everything, so payload length is total minus 23. readFromInput and
 * writeToOutput are mirror images and both use big-endian ints from DataInput/DataOutput.
 */
package com.garlanix.music.sdk.playback.connect;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;

class HameMessage {

    private int type;
    private HameMessageBody hameMessageBody;

    public HameMessage() {
    }

    public HameMessage(HameMessageBody hameMessageBody) {
        this(0, hameMessageBody);
    }

    public HameMessage(int type, HameMessageBody hameMessageBody) {
        this.type = type;
        this.hameMessageBody = hameMessageBody;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HameMessageBody getHameMessageBody() {
        return hameMessageBody;
    }

    public void setHameMessageBody(HameMessageBody hameMessageBody) {
        this.hameMessageBody = hameMessageBody;
    }


    public static HameMessage readFromInput(DataInputStream inputStream) throws Exception {
        HameMessage hameMessage = new HameMessage();

        int type = inputStream.readInt();
        hameMessage.type = type;

        int length = inputStream.readInt();

        // Header and fixed fields take 4 + 4 + 15 = 23 bytes. A length of 23 means an empty
        // payload, and anything smaller means a corrupt frame and throws.
        int bodyLength = length - (4 + 4 + 15);
        if (bodyLength < 0) {
            throw new Exception("数据包解析异常 -> type=" + hameMessage.type + " length=" + bodyLength);
        }

        HameMessageBody hameMessageBody = new HameMessageBody();

        hameMessageBody.setDevClass(readString(inputStream, 5));
        hameMessageBody.setDevNum(readString(inputStream, 5));
        hameMessageBody.setDevVer(readString(inputStream, 5));

        // With an empty payload, data stays null rather than an empty buffer.
        if (bodyLength > 0) {
            byte[] data = readBytes(inputStream, bodyLength);
            hameMessageBody.setData(ByteBuffer.wrap(data));
        }

        hameMessage.hameMessageBody = hameMessageBody;

        return hameMessage;
    }

    public void writeToOutput(DataOutputStream dataOutputStream) throws Exception {
        dataOutputStream.writeInt(type);

        int bodyLength = hameMessageBody.getBodyLength();

        // 数据包类型4 长度4 类型5 编号5 软件版本5
        dataOutputStream.writeInt(bodyLength + 8);

        writeString(dataOutputStream, hameMessageBody.getDevClass(), 5);
        writeString(dataOutputStream, hameMessageBody.getDevNum(), 5);
        writeString(dataOutputStream, hameMessageBody.getDevVer(), 5);

        ByteBuffer buffer = hameMessageBody.getData();
        if (buffer != null && buffer.capacity() > 0) {
            // Writes the whole backing array. The length field counts capacity, so both agree only
            // for buffers that wrap exactly their data.
            dataOutputStream.write(buffer.array());
        }
    }


    /**
     * Reads in chunks of at most 8192 bytes rather than allocating the declared length up front. A
     * stream that ends early throws EOFException instead of returning a short array.
     */
    private static byte[] readBytes(DataInputStream inputStream, int length) throws IOException {
        byte[] chunk = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream output = new ByteArrayOutputStream(chunk.length);
        int remaining = length;
        while (remaining > 0) {
            int read = inputStream.read(chunk, 0, Math.min(chunk.length, remaining));
            if (read < 0) {
                throw new EOFException();
            }
            output.write(chunk, 0, read);
            remaining -= read;
        }
        return output.toByteArray();
    }

    private static String readString(DataInputStream inputStream, int length) throws Exception {
        byte[] bytes = new byte[length];
        inputStream.readFully(bytes);
        int end = 0;
        // Only the first 4 bytes can hold text; the fifth is always a terminator on write, so
        // scanning stops at the first zero or after 4 bytes.
        while (end < 4 && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, "utf-8");
    }

    private static void writeString(DataOutputStream outputStream, String text, int length) throws Exception {
        byte[] bytes;
        if (text == null) {
            bytes = new byte[0];
        } else {
            bytes = text.getBytes("utf-8");
        }

        // Text longer than 4 bytes is cut to 4 plus a zero. Shorter text is zero-padded to 5, so
        // "AB" writes A, B and three zeros. Null writes five zeros.
        if (bytes.length > 4) {
            outputStream.write(bytes, 0, 4);
            outputStream.write(0);
        } else {
            outputStream.write(bytes, 0, bytes.length);
            int remain = 4 - bytes.length + 1;
            for (int i = 0; i < remain; i++) {
                outputStream.write(0);
            }
        }
    }

    @Override
    public String toString() {
        return "HameMessage{" +
                "type=" + type +
                ", hameMessageBody=" + hameMessageBody +
                '}';
    }
}
