/*
 * Shifts each character by 120 to encrypt and shifts back to decrypt; the key argument is never
 * read. touch does nothing.
 */
package com.fensaro.info.usuarios;

public class CriptografiaSimples implements Criptografador {
    public byte[] criptografa(String texto, byte[] chave) {
	byte[] retorno = new byte[texto.length()];
	for (int i = 0; i < texto.length(); i++) {
	    // The sum is narrowed to a byte, for example 'A' (65) + 120 = 185, which becomes -71.
	    retorno[i] = (byte) (texto.charAt(i) + 120);
	}
	// The bytes are then sent through a String in the platform default charset, so the returned
	// array depends on that charset.
	return (new String(retorno).getBytes());
    }

    public String deCriptografa(byte[] textoCriptografado, byte[] chave) {
	byte[] retorno = new byte[textoCriptografado.length];
	for (int i = 0; i < textoCriptografado.length; i++) {
	    // Reverses the shift with byte wraparound: -71 - 120 = -191, which narrows back to 65
	    // ('A').
	    retorno[i] = (byte) (textoCriptografado[i] - 120);
	}
	return (new String(retorno));
    }

    /**
     * Prints the plain, encrypted and decrypted text to show a round trip.
     */
    public static void main(String[] args) {
	Criptografador c = new CriptografiaSimples();
	String exemplo = "Isto e apenas um exemplo";
	byte exemploCripto[] = c.criptografa(exemplo, Criptografador.DES);
	String descriptografada = c.deCriptografa(exemploCripto,
		Criptografador.DES);
	System.out.println("TEXTO A SER CRIPTOGRAFADO = " + exemplo);
	System.out.println("TEXTO CRIPTOGRAFADO       = "
		+ new String(exemploCripto));
	System.out
		.println("TEXTO DESCRIPTOGRAFADO    = " + descriptografada);
    }

    public void touch() {
    }
}
