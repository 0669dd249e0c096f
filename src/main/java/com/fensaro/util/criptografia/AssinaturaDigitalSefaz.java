package com.fensaro.util.criptografia;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.PrivateKey;

import org.apache.commons.codec.binary.Hex;

/**
 * Tem a funcionalidade de assinar digitalmente um arquivo
 * conforme especificado pela SEFAZ. Bloco assinado 
 * ->> 0x10(1 BYTE).MD5(16 BYTES)
 * <br><br>
 * <code>
 * CSIDebug.println(AssinaturaDigitalSefaz.signBool(file, true));
 * </code>
 *
 */
public class AssinaturaDigitalSefaz
{
	private static final String EAD 	= "EAD";	
	
	/**
	 * Assina o arquivo de origem, gravando a assinatura no proprio arquivo.
	 * Se limparArquivo for verdadeiro, o conteudo do arquivo e substituido pela assinatura. 
	 *
	 * @param origem A NFe que conterá a assinatura.
	 * @param limparArquivo Flag que informa se o arquivo tem que ser limpo
	 * 
	 * @throws ExcecaoNaoLocal Erro ao assinar.
	 * @return Indicacao da assinatura do arquivo
	 */
	public static final boolean signBool(final File origem, final boolean limparArquivo) throws ExcecaoNaoLocal
	{ 
		BufferedWriter bw = null;
		
		try
		{
			PrivateKey privateKey = UtilCriptografia.getPrivateKey();
			StringBuffer buffer = carregaBuffer(origem); 
			//-------------------------------------------------------
			String assinatura = EAD + geraAssinatura(buffer.toString(),privateKey); 
			
			if(limparArquivo)
				buffer.setLength(0);				
			
			buffer.append(assinatura);	
			
			bw = new BufferedWriter(new FileWriter(origem));			
			bw.write(buffer.toString());	
		}
		catch (Exception e)
		{
			CSIDebug.println("AssinaturaDigitalSefaz :: sign :: " + e.getMessage());						 
			throw new ExcecaoNaoLocal( new ExcecaoLocal("", e));
		}
		finally
		{
			try {if (bw != null) {bw.close(); return true;}}
            catch (IOException e) {CSIDebug.println(e.getMessage());}
		}		
		return false;
	} 	
	/**
	 * Assina o documento, anexando a assinatura ao final do arquivo.
	 *
	 * @param origem A NFe que conterá a assinatura.
	 *
	 * @throws ExcecaoNaoLocal Erro ao assinar.
	 */
	public static void sign(final File origem) throws ExcecaoNaoLocal
	{ 
		BufferedWriter bw = null;
		
		try
		{
			PrivateKey privateKey = UtilCriptografia.getPrivateKey();
			
			StringBuffer buffer = carregaBuffer(origem); 
			
			String assinatura = geraAssinatura(buffer.toString(),privateKey); 
			
			buffer.append(EAD+assinatura);			
			
			bw = new BufferedWriter(new FileWriter(origem));

			bw.write(buffer.toString());	
		}
		catch (Exception e)
		{
			CSIDebug.println("AssinaturaDigitalSefaz :: sign :: " + e.getMessage());						 
			
			throw new ExcecaoNaoLocal( new ExcecaoLocal("", e));
		}
		finally
		{
			try {if (bw != null) bw.close();}
                           catch (IOException e) {CSIDebug.println(e.getMessage());}
		}
	}  
	/**
	 * Assina o arquivo destino de acordo com o arquivo de origem.
	 * A assinatura e anexada ao final do arquivo destino. 
	 *
	 * @param origem de onde sera tirado o MD5
	 * @param destino onde será concatenado com o md5
	 * @throws ExcecaoNaoLocal Erro ao assinar.
	 */
	public static void sign(final File origem, final File destino) throws ExcecaoNaoLocal
	{ 
		BufferedWriter bw = null;
		
		try
		{
			PrivateKey privateKey = UtilCriptografia.getPrivateKey();
			
			StringBuffer buffer = carregaBuffer(origem); 
			
			String assinatura = geraAssinatura(buffer.toString(),privateKey);
			
			StringBuffer bufferDestino = carregaBuffer(destino);
			bufferDestino.append(EAD+assinatura);			
			
			bw = new BufferedWriter(new FileWriter(destino));

			bw.write(bufferDestino.toString());	
		}
		catch (Exception e)
		{
			CSIDebug.println("AssinaturaDigitalSefaz :: sign :: " + e.getMessage());						 
			
			throw new ExcecaoNaoLocal( new ExcecaoLocal("", e));
		}
		finally
		{
			try {if (bw != null) bw.close();}
                           catch (IOException e) {CSIDebug.println(e.getMessage());}
		}
	}
	
	/**
	 * Carrega o conteudo do arquivo em um buffer, terminando cada linha com "\r\n".<br>
	 * 
	 * @param origem Arquivo a ser lido.
	 * 
	 * @return StringBuffer Conteudo do arquivo.
	 * 
	 * @throws Exception Erro ao ler o arquivo.
	 */	
	public static StringBuffer carregaBuffer(File origem) throws Exception
	{
		StringBuffer buffer = null;		
		BufferedReader br = null;
		String registro = null;
		
		
		try
		{
			buffer = new StringBuffer(); 
			br = new BufferedReader(new FileReader(origem));
			
			while ((registro=br.readLine()) != null)
					buffer.append(registro+"\r\n");				
		}
		finally
		{
			try {if (br != null) br.close();}
                           catch (IOException e) {CSIDebug.println(e.getMessage());}
		}			
		return buffer;
	}		
	
	
	/**
	 * Gera uma assinatura em Hexadecimal do buffer passado.<br>
	 * 
	 * @param buffer Buffer para ser assinado.
	 * @param privateKey Chave Privada
	 * 
	 * @return String Assinatura digital do buffer.
	 * 
	 * @throws Exception Erro ao assinar.
	 */	
	private static String geraAssinatura( final String buffer,final PrivateKey privateKey) throws Exception
	{
		//Gera a assinatura digital cfe sefaz ->> 0x10(1 BYTE).MD5(16 BYTES)		
		byte[] bytes = new byte[128];
		
		bytes[0] = 0x10;
				
		//gerando o MD5 do buffer apenas 
		byte[] md5 = UtilCriptografia.gerarMD5(buffer);
		
		System.arraycopy(md5,0,bytes,1,md5.length);
		
		//criptografando os bytes com a chave privada
		byte[] bytesCriptografados = UtilCriptografia.criptografar(bytes,privateKey);		
		
		String assinaturaDigital = new String(Hex.encodeHex(bytesCriptografados));
		
		return assinaturaDigital;
	}
}
