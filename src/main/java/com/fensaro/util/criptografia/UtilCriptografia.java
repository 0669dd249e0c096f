package com.fensaro.util.criptografia;

import com.fensaro.security.Crypto;
import com.fensaro.services.exceptions.ExcecaoCriptografia;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSISecurity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Classe utilizada para criptografia de senha e geracao de MD5SUM de arquivos.
 * <br>
 * Todas as chaves para criptografia, sao recuperadas atraves da classe<br>
 * com.fensaro.security.Crypto<br>
 * 
 * @see com.fensaro.security.Crypto
 *
 */
public class UtilCriptografia
{
  private static final String S1 = "D23DC248D5302385C76CFA4D58CFD3E4035E1649C86AF56A2ADB8D838B803E7FF1DE456978E0CE349CC8EDBEDDCE986B52F1C92164BFBF985D53C6A1469BDEE9970901E6F6ECC53AC75AB79C917A6EEE9F16B68C2E29A647BA597CF8BB496F86F6203EF25EF358AD54D69D5532FB30D83D639ED99A6E5855629F6786F9A05B0D00060071";

  private static final String S2 = "A954746EAADBD6082E44B0CC2F64CD8C4EC1B0CCE1EBB1DC97F2FB9CB3E10FF1725003D4B0E8E6ED0A86ED881F26A0A154FE5E9554074DEC48ADFFAECF6BE11DF43A82145A4C8A01F2A8A53AB13BA256FD304C954800EC6EC45E4C0F7C759DFAA7ED88EE637117B67412E02B2B79ACF53B364DA4C03AD0AF1FDBF569B0207734A3908EF29C48B8BDA14CB9D8361BE0EA00110066";
  
	/**
	 * Inicializa o driver BouncyCastle.
	 */
	 static
	 {
	   try 
	   { 
		Class  providerClass = Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider"); 
		java.security.Security.insertProviderAt((java.security.Provider)providerClass.newInstance(), 2); 
		 
		} 
		  catch (Exception e) 
		  {
		   CSIDebug.println("Erro ao instanciar o BouncyCastle ->"+e.getMessage()); 
		   e.printStackTrace(); 
		  }
	 }	
	  
	 
	 /**
	  * Metodo responsavel pela recuperacao da chave privada.<br><br>
	  *  
	  * @return	chave privada
	  * @throws 	Exception
	  */
	 public static PrivateKey getPrivateKey() throws Exception
	 {
	 	CSISecurity security = CSISecurity.getInstance();
	 	
		PrivateKey privateKey = Crypto
		.getPrivateKey("csip2k.ks",
					   security.getOriginalMsg(S1), 
					   security.getOriginalMsg(S2),
					   "p2k_av_pdv");
		
		return privateKey;
	 }
	 
	 /**
	  * Metodo responsavel pela recuperacao da chave publica.<br><br>
	  *  
	  * @return	chave publica
	  * @throws 	Exception
	  */
	 public static PublicKey getPublicKey() throws Exception
	 {
	 	CSISecurity security = CSISecurity.getInstance();
	 	
		PublicKey publicKey = Crypto
		.getPublicKey("csip2k.ks",
					   security.getOriginalMsg(S1), 
					   "p2k_av_pdv");
		
		return publicKey;
	 }	 
	 
	/**
	 * Este metodo encapsula a criptografia utilizando a Classe Crypto do pacote criptografia.
	 * 
	 * @param value - senha para ser criptografada.
	 * @return Retorna a senha criptografada.
	 * @throws ExcecaoCriptografia
	 * 
	 */	
	public static String criptografar(String value) throws ExcecaoCriptografia
	{
		try
		{
			//Chave Privada Servidor
			PrivateKey privateKey = getPrivateKey();

			// Comeca o processo de criptografia
			byte[] cryptedDesKey = Crypto.cipherData(value.getBytes(), privateKey, "RSA");

			return new String(Hex.encodeHex(cryptedDesKey));

		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoCriptografia(e);
		}
	}

	/**
	 * Este metodo encapsula a decriptografia utilizando a Classe Crypto do pacote criptografia.
	 * 
	 * @param value - senha para ser decriptografada.
	 * @return - Retorna a senha decriptografada.
	 * @throws ExcecaoCriptografia
	 * 
	 */
	public static String decriptografar(String value) throws ExcecaoCriptografia
	{
		try
		{
			byte[] arrayValue = org.apache.commons.codec.binary.Hex.decodeHex(value.toCharArray());

			//Chave Publica Servidor
			PublicKey publicKey = getPublicKey();

			// Comeca o processo de decriptografia
			byte[] decryptedDesKey = Crypto.decipherData(arrayValue, publicKey,	"RSA");

			return new String(decryptedDesKey);
		}
		catch (DecoderException e)
		{
			throw new ExcecaoCriptografia("010 - erro ao converter hexadecimal. verificar a integridade do buffer.");
		}
		catch (Exception e)
		{
			throw new ExcecaoCriptografia(e);
		}
	}

	/**
	 * Criptografa um array de bytes
	 * 
	 * @param text 	array de bytes
	 * @param key	chave privada
	 * @return		array de bytes criptografados
	 * @throws Exception
	 */
	public static byte[] criptografar (final byte[] text,final PrivateKey key) throws Exception 
	{
		byte[] cipherText = null;
		Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
		// Always use the same cipher text transformation as the encryprion cipher
		cipher.init(Cipher.ENCRYPT_MODE, key);
		cipherText = cipher.doFinal(text);
		return cipherText;
	}
	/**
	 * Descriptografa um array de bytes
	 * 
	 * @param text 	array de bytes
	 * @param key	chave publica
	 * @return		array de bytes descriptografados
	 * @throws Exception
	 */
	public static byte[] decriptografar (final byte[] text,final PublicKey key) throws Exception 
	{
		byte[] dectyptedText = null;
		Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		dectyptedText = cipher.doFinal(text);
		return dectyptedText;
	}		
	
	/**
	 * Gera um md5sum da string passada.<br>
	 * Retorna a representacao no tipo byte, 
	 * ao inves de faze-la em hexadecimal.<br>
	 * 
	 * @param text Texto para gerar a assinatura.
	 * 
	 * @return Texto passado convertido para md5sum.
	 * @throws NoSuchAlgorithmException 
	 */
	public static byte[] gerarMD5(final String text) throws NoSuchAlgorithmException
	{
		return gerarMD5(text.getBytes());
	}
	/**
	 * Gera um md5sum do buffer de bytes passado.<br>
	 * 
	 * @param bytes Bytes para gerar a assinatura.
	 * 
	 * @return Texto passado convertido para md5sum.
	 * @throws NoSuchAlgorithmException 
	 */
	public static byte[] gerarMD5(final byte[] bytes) throws NoSuchAlgorithmException
	{
 		MessageDigest md = MessageDigest.getInstance("MD5");
		
		return md.digest(bytes);
	}
	/**
	 * Gera um MD5SUM do arquivo.
	 * 
	 * @param file Arquivo para gerar o MD5SUM.
	 * @return Array de bytes como a representacao o MD5SUM.
	 * @throws ExcecaoCriptografia
	 */
	public static byte[] gerarMD5(final File file) throws ExcecaoCriptografia
	{
		
		try
		{
			FileInputStream fis = new FileInputStream (file);
			MessageDigest md = MessageDigest.getInstance("MD5");
			
			md.reset();
			
			try
			{
				while (fis.available() > 0)
				{
					byte[] buffer;
					
					if (fis.available() > 65536)
					{
						buffer = new byte[65536];							
					}
					else
					{
						buffer = new byte[(int)fis.available()];
					}
					
					int    numBytes;
					
					numBytes = fis.read (buffer);
					
                    if (numBytes > 0)
                    {
                        md.update (buffer, 0, numBytes);
                    }
				}
			}
			finally
			{
				try
				{
					fis.close ();  
				}
				catch (Throwable t)
				{
				}
			}  
			
			return md.digest();	
		}
		catch (Exception e)
		{
			throw new ExcecaoCriptografia(e);	
		}		
	}	
	/**
	 * Gera o MD5SUM do arquivo passado.<br>
	 * <br>Deve ser utilizado apenas para arquivos para Sefaz.
	 * 
	 * @param file Arquivo para gerar a assinatura.
	 * 
	 * @return Array de bytes como a representacao do MD5SUM.
	 * @throws ExcecaoCriptografia 
	 */
    public static byte []gerarMD5Sefaz( final File file) throws ExcecaoCriptografia
    {
        try
        {
	 	   BufferedReader br = null;
	 	   String registro   = null;
           br = new BufferedReader(new FileReader(file));
           
           
    	   MessageDigest md = MessageDigest.getInstance("MD5");
           
           md.reset();
       
           try
           {
				 while ((registro=br.readLine()) != null)
				 {
					 registro +="\n";
			         md.update(registro.getBytes());
				 }
            } 
            finally
            {
                try
                {
                    br.close ();
                }
                catch (Throwable t)
                {
                }
            }
           
			return md.digest();                         
       }
       catch (Exception e)
       {
		  throw new ExcecaoCriptografia(e);
       }
    }

	
    public static void main(String []args) throws ExcecaoCriptografia
    {   
    	long t1 = System.currentTimeMillis();
    	
    	System.out.println("MD5: "+String.valueOf(Hex.encodeHex(gerarMD5(new File("/p2k/bin/componente.jar")))));

    	long t2 = System.currentTimeMillis();
    	
    	System.out.println("T: "+(t2-t1));
    	
    	System.exit(0);
    }
    
}
