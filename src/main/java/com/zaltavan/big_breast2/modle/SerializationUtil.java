/*
 * Converts a Serializable object to a string and back. Java serialization writes the object to
 * bytes, and each byte becomes two letters from a to p, high nibble first. deserialize reverses
 * both steps. A null object maps to an empty string, and an empty or null string maps back to
 * null.
 */
package com.zaltavan.big_breast2.modle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 序列化工具类.
 */

public class SerializationUtil {

    /**
     * 反序列化.
     *
     * @param st string
     * @return Object
     */
    public static Object deserialize(String st) throws IOException,
            ClassNotFoundException {
        if (st == null || st.length() == 0) {
            return null;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(hexToBytes(st));
        ObjectInputStream ois = new ObjectInputStream(bais);
        return ois.readObject();
    }

    /**
     * 序列化.
     *
     * @param o Object.
     * @return String.
     * @throws IOException
     */
    public static String serialize(Serializable o) throws IOException {
        if (o == null) {
            return "";
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);

        oos.writeObject(o);
        // Closing flushes the buffered stream data so that toByteArray returns the whole stream.
        oos.close();

        return bytesToHex(baos.toByteArray());
    }

    public static byte[] hexToBytes(String data) {
        // Input must have even length and contain only letters from a to p. An odd length makes
        // charAt(i + 1) throw StringIndexOutOfBoundsException.
        byte[] result = new byte[data.length() / 2];

        for (int i = 0; i < data.length(); i += 2) {
            result[i / 2] = (byte) (((char) (data.charAt(i) - 'a')) << 4);
            result[i / 2] += ((char) (data.charAt(i + 1) - 'a'));
        }

        return result;
    }

    public static String bytesToHex(byte[] data) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // The mask makes negative bytes work: 0x3C gives d then m, and 0xFF gives p then p.
            // hexToBytes turns pp back into -1.
            sb.append((char) (((data[i] >> 4) & 0xf) + 'a'));
            sb.append((char) (((data[i]) & 0xf) + 'a'));
        }
        return sb.toString();
    }
}
