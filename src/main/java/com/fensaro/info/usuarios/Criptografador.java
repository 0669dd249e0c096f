/*
 * Declares a cipher contract: one method turns a string into bytes using a key, the other turns
 * such bytes back into a string, and touch takes no arguments. DES is a fixed byte array that
 * CriptografiaSimples.main passes as the key.
 */
package com.fensaro.info.usuarios;

public interface Criptografador {
    // Serialized key object; the last 8 bytes (key material) are placeholders.
    public final static byte[] DES = new byte[] { -84, -19, 0, 5, 115, 114, 0,
	    30, 99, 111, 109, 46, 115, 117, 110, 46, 99, 114, 121, 112, 116,
	    111, 46, 112, 114, 111, 118, 105, 100, 101, 114, 46, 68, 69, 83,
	    75, 101, 121, 107, 52, -100, 53, -38, 21, 104, -104, 2, 0, 1, 91,
	    0, 3, 107, 101, 121, 116, 0, 2, 91, 66, 120, 112, 117, 114, 0, 2,
	    91, 66, -84, -13, 23, -8, 6, 8, 84, -32, 2, 0, 0, 120, 112, 0, 0,
	    0, 8, 0, 0, 0, 0, 0, 0, 0, 0 };

    byte[] criptografa(String texto, byte[] chave);

    /**
     * Implementations are expected to accept the bytes produced by criptografa with the same key.
     */
    String deCriptografa(byte[] textoCriptografado, byte[] chave);

    void touch();

}
