package com.fensaro.security;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

import javax.crypto.Cipher;

/**
 * Chaves de um keystore (JKS) em arquivo e cifragem de dados com elas.
 */
public final class Crypto
{
    private Crypto()
    {
    }

    private static KeyStore carrega(String arquivoKeyStore, String senhaKeyStore) throws Exception
    {
        KeyStore keyStore = KeyStore.getInstance("JKS");
        InputStream entrada = new FileInputStream(arquivoKeyStore);
        try
        {
            keyStore.load(entrada, senhaKeyStore == null ? null : senhaKeyStore.toCharArray());
        }
        finally
        {
            entrada.close();
        }
        return keyStore;
    }

    /** A chave privada guardada no keystore sob alias, protegida por senhaChave. */
    public static PrivateKey getPrivateKey(String arquivoKeyStore, String senhaKeyStore, String senhaChave,
            String alias) throws Exception
    {
        Key chave = carrega(arquivoKeyStore, senhaKeyStore).getKey(alias, senhaChave.toCharArray());
        if (!(chave instanceof PrivateKey))
            throw new Exception("Chave privada " + alias + " inexistente em " + arquivoKeyStore);
        return (PrivateKey) chave;
    }

    /** A chave publica do certificado guardado no keystore sob alias. */
    public static PublicKey getPublicKey(String arquivoKeyStore, String senhaKeyStore, String alias) throws Exception
    {
        Certificate certificado = carrega(arquivoKeyStore, senhaKeyStore).getCertificate(alias);
        if (certificado == null)
            throw new Exception("Certificado " + alias + " inexistente em " + arquivoKeyStore);
        return certificado.getPublicKey();
    }

    /** Os dados cifrados com a chave pelo algoritmo (ex.: "RSA"). */
    public static byte[] cipherData(byte[] dados, Key chave, String algoritmo) throws Exception
    {
        Cipher cipher = Cipher.getInstance(algoritmo);
        cipher.init(Cipher.ENCRYPT_MODE, chave);
        return cipher.doFinal(dados);
    }

    /** Os dados decifrados com a chave pelo algoritmo (ex.: "RSA"). */
    public static byte[] decipherData(byte[] dados, Key chave, String algoritmo) throws Exception
    {
        Cipher cipher = Cipher.getInstance(algoritmo);
        cipher.init(Cipher.DECRYPT_MODE, chave);
        return cipher.doFinal(dados);
    }
}
