/*
 * Reads and writes the card-authorizer table, which is kept as a properties-style text file.
 * leArquivo takes the text after '=' on every line and hands it to AutorizadoraCartao.parse.
 * gravaArquivoAutorizadoraCartao writes each authorizer back as 'code = code,name,bandeira
 * code,cnpj', the form leArquivo reads. getMyInstance hands out one lazily created shared
 * instance; the class keeps no other state, and each call opens its own file.
 */
package com.fensaro.util.analisadores.autorizadoraCartao;

import com.fensaro.info.concentradoresServicos.ConcentradorNomesArquivosP2K;
import com.fensaro.info.tiposGerais.AutorizadoraCartao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class AnalisadorAutorizadoraCartao 
{
	private static AnalisadorAutorizadoraCartao myInstance;
	
	/**
	 * Creates the shared instance on first use; synchronized so that two threads calling at the
	 * same moment cannot each create one.
	 */
	public static synchronized AnalisadorAutorizadoraCartao getMyInstance()
	{
		if(myInstance == null)
		{
			myInstance = new AnalisadorAutorizadoraCartao(); 
		}
		return myInstance;
	}
	
	/**
	 * Le arquivo de autorizadoraCartao
	 * 
	 * @return AutorizadoraCartao 
	 * @throws IOException 
	 * @throws ExcecaoLocal 
	 * @throws ParseException 
	 */
	public AutorizadoraCartao[] leArquivo()		throws ParseException, ExcecaoLocal, IOException 
	{
		// The path comes from ConcentradorNomesArquivosP2K, while gravaArquivoAutorizadoraCartao
		// writes to the bare file name, resolved against the working directory.
		String nomeArquivo 						= ConcentradorNomesArquivosP2K.getNomeArquivo("autorizadoraCartaoAltsa",".properties");
		File arquivo 							= new File(nomeArquivo);
		FileReader fileReader					= new FileReader(arquivo);
		BufferedReader bReader 					= new BufferedReader(fileReader);
		List listAutorizadora 					= new ArrayList();
		AutorizadoraCartao autorizadoraCartao	= null;
		String line 							= null;

		while( (line = bReader.readLine()) != null )
		{
			// Each line must contain '=': a line without one, including a blank line, fails at
			// index 1 and the exception propagates to the caller.
			String stringVencimento = line.split("=")[1].trim();
			autorizadoraCartao 		= AutorizadoraCartao.parse(stringVencimento);
			listAutorizadora.add(autorizadoraCartao);
		}
		bReader.close();

		return (AutorizadoraCartao[])(AutorizadoraCartao[])listAutorizadora.toArray(new AutorizadoraCartao[listAutorizadora.size()]);
	}
	
	/**
	 * Grava o arquivo de autorizadoraCartao
	 * 
	 * @param AutorizadoraCartao[] arr
	 * @throws IOException 
	 * @throws ExcecaoLocal 
	 */
	public void gravaArquivoAutorizadoraCartao( AutorizadoraCartao[] arr ) throws ExcecaoLocal, IOException
	{
		CSIDebug.println("AnalisadorAutorizadoraCartao:gravaArquivoAutorizadoraCartao");
		String nomeArquivo = "autorizadoraCartaoAltsa" + ".properties";
		CSIDebug.println("AnalisadorAutorizadoraCartao:gravaArquivoAutorizadoraCartao:: nomeArquivo--> " + nomeArquivo);
		File arquivo = new File(nomeArquivo);

		FileWriter fileWriter = null;
		try
		{
			// A null or empty array throws here but is caught below like any other failure, so an
			// existing file of that name is deleted and the caller sees no exception.
			if( arr == null || arr.length == 0 )
			{
				CSIDebug.println("AnalisadorAutorizadoraCartao:gravaArquivoAutorizadoraCartao:: --> arr == null || vazio");
				throw new IllegalArgumentException();
			}

			AutorizadoraCartao arrOrdenado[] = (AutorizadoraCartao[])arr.clone();
			// false truncates the file, so the records replace all previous contents, written in
			// the order given.
			fileWriter = new FileWriter(arquivo, false);
			for ( int i = 0 ; i < arrOrdenado.length ; i++ )
			{
				CSIDebug.println("AnalisadorAutorizadoraCartao:gravaArquivoAutorizadoraCartao:: arrOrdenado[i]--> " + arrOrdenado[i]);
					AutorizadoraCartao obj = (AutorizadoraCartao)arrOrdenado[i];
					// The code is written as the key and again as the first value field, e.g. code
					// 12 gives '12 = 12,name,...'; leArquivo keeps only the part after '='.
					fileWriter.write(obj.getCodAutorizadora());
					fileWriter.write(" = " + obj.getCodAutorizadora() + "," + 
							  			    obj.getNome() + "," +
							  				obj.getCodBandeira() + "," +
							  				obj.getCnpj() + "\n"
							  				);
			}
			fileWriter.flush();
		}
		catch (Exception e)
		{
			CSIDebug.println("AnalisadorAutorizadoraCartao:gravaArquivoAutorizadoraCartao:: --> ERRO AO GRAVAR ARQUIVO AutorizadoraCartao --> " + e );
			e.printStackTrace();
			// Closing here and setting the writer to null keeps the finally block from closing it
			// a second time; an IOException from this close reaches the caller.
			if (fileWriter != null)
			{
				fileWriter.close();
				fileWriter = null;
			}
			// Removes the partly written file so that a failed write leaves no half-written table
			// behind.
			if ( arquivo.exists() )
			{
				arquivo.delete();
			}
		}
		finally
		{
			if (fileWriter != null)
			{
				fileWriter.close();
			}
		}
	}
}
