/*
 * Contract that turns an array of encrypted passwords into plaintext ones.
 */
package com.fensaro.components.sdi.frameworkconsultas.senhas;

public interface Descriptografador {
 public String[] descriptografaSenhas(String senhas[])throws Exception;
}
