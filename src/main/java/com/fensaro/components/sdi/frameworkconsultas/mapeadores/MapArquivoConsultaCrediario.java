/*
 * Turns a text file of fixed-width records into a credit query message. identificaMapeador scans
 * the file for a line starting with the record type "150". converte reads every line and hands
 * each "150" line to converteTipo150, which cuts it into fields by position. The message also gets
 * the component code, taken from the last three characters of the file name, and the store code
 * that the base class reads once from configuration and caches. During converte the shared static
 * CSIDebug.debug flag follows the "Debug" configuration entry and is put back afterwards.
 */
package com.fensaro.components.sdi.frameworkconsultas.mapeadores;

import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaCrediario;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoMapeamentoArquivo;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/** 
 * <P> Classe responsavel por mapear um arquivo de entrada
 * contendo as informacoes de uma consulta de crediario
*/
public class MapArquivoConsultaCrediario extends MapArquivoConsultaGeral 
											implements IntMapArquivoConsulta
{
	/**
	 * Prefix for the field name reported when a line is too short, e.g. "REGISTRO: 150 - CAMPO:
	 * NUMDOC".
	 */
	private static final String CAB_CAMPOS_150 = "REGISTRO: 150 - CAMPO: ";
	
	public static final String TIPO_CONSULTA_CREDIARIO = "150"; 
	
	/**
	 * <P> Método  responsável por converter um arquivo de consulta para a mensagem 
	 * de consulta de crediário
	 *
	 * @param arquivo
	 * @return Mensagem
	 * @throws ExcecaoMapeamentoArquivo
	 */
	public Mensagem converte(String arquivo) throws ExcecaoMapeamentoArquivo {
		
		Mensagem msg = null;
		
		FileReader fr = null;
		BufferedReader br = null;
		String linha;
		
		// The debug flag is static and shared, so its value is saved here and restored in the
		// finally block.
		final boolean oldCSIDebug = CSIDebug.debug;   
		
		try
		{
			try
			{
				// Boolean parses "true" in any case as true and anything else as false; when the
				// "Debug" entry is absent the exception is ignored and the flag keeps its earlier
				// value.
				CSIDebug.debug = new Boolean
					( ConfiguracoesEntradaSDI.getConstante("Debug").getDescricao() ).booleanValue();
			}
			catch(ExcecaoObjetoInexistente inexistente) {}
			
			fr = new FileReader(arquivo);
			br = new BufferedReader(fr);
			while( ( linha = br.readLine() ) != null)
			{
				// The prefix is tested on the untrimmed line, so a record with leading spaces is
				// not matched; every matching line is converted, and the message from the last one
				// is returned, or null if none matches.
				if ( !linha.trim().equals("") && linha.startsWith(TIPO_CONSULTA_CREDIARIO) )
				{
					msg = converteTipo150(linha, obtemComponenteConsulta(arquivo)); 
										
				}
			}
		}
		catch (FileNotFoundException e)
		{
			// A missing file becomes SDIPIE39 and a read error SDIPIE40; a failure while closing
			// the readers below becomes SDIPIE41.
			throw new ExcecaoMapeamentoArquivo("SDIPIE39",e);
		}
			
		catch (IOException e)
		{
			throw new ExcecaoMapeamentoArquivo("SDIPIE40",e);
		}
		finally
		{
			try
			{
				if ( br != null )	br.close();
				if ( fr != null ) 	fr.close();
			}
			catch (java.io.IOException e)
			{
				throw new ExcecaoMapeamentoArquivo("SDIPIE41",e);
			}
		    
		    CSIDebug.debug = oldCSIDebug;
		}		
		return msg;
	}
	
		
	/**
	 * <P> Método responsável por identificar se o arquivo passado como parametro 
	 * deve ser manipulado por este 	mapeador
	 *
	 * @param nomeArquivo
	 * @return boolean
	 */
	public boolean identificaMapeador(String nomeArquivo) {
		
		CSIDebug.println("MapArquivoConsultaCrediario.identificaMapeador() - nomeArquivo:" + nomeArquivo);
		
		boolean retorno = false;
		FileReader fr = null;		
		BufferedReader br = null;
		String linha;
		try {
			
			fr = new FileReader(nomeArquivo);
			br = new BufferedReader(fr);
			
			while( ( linha = br.readLine() ) != null) {
			
				// Stops at the first matching line; a missing or unreadable file is reported as
				// false rather than as an exception.
				if ( !linha.trim().equals("") && (linha.startsWith(TIPO_CONSULTA_CREDIARIO)) ) {
					retorno = true;
					break;
				}			
			}
			
		} catch(FileNotFoundException fnfe) {
			
		} catch(IOException ioe) {
			
		} finally {
			
		    try {
			
		    	if ( br != null ) 	br.close();
		    	if ( fr != null ) 	fr.close();
				
		    } catch(IOException io) {
		    	
		    }
			
		}
		
		return retorno;
		
	}

	private Mensagem converteTipo150(String linha, String numComponente) 
										throws ExcecaoMapeamentoArquivo {
		
		MensagemConsultaCrediario msg = null;
		int indice = 0;
		String campoEmProcessamento = "";
		
		try {
			
			/* Tratando REGISTRO 150 */
			
			//TIPO
			indice += 3;
			
			//CODCLI
			campoEmProcessamento = CAB_CAMPOS_150 + "CODCLI";		
			// Fixed layout: type at 0-2, CODCLI 3-17, CGCCPF 18-32, NUMDOC 33-44, CODAGRUP 45-59,
			// so a line needs at least 60 characters and anything after position 59 is ignored.
			String codCli = linha.substring(indice, indice+15);
			indice += 15;
			CSIDebug.println("150 - Codigo do cliente = ["+codCli+"]");		
						
			//CGCCPF
			campoEmProcessamento = CAB_CAMPOS_150 + "CGCCPF";		
			String cgcCpf = linha.substring(indice, indice+15);
			indice += 15;
			CSIDebug.println("150 - cgc / cpf do cliente = ["+cgcCpf+"]");		
							
			//NUMDOC
			campoEmProcessamento = CAB_CAMPOS_150 + "NUMDOC";		
			String numDoc = linha.substring(indice, indice+12);
			indice += 12;
			CSIDebug.println("150 - Numero do RG = ["+numDoc+"]");
			
			// CODAGRUP
			campoEmProcessamento = CAB_CAMPOS_150 + "CODAGRUP";		
			// indice is not advanced after this last field.
			String codAgrup = linha.substring(indice, indice + 15);
			CSIDebug.println("150 - codigo do agrupamento = [" + codAgrup+ "]");
				
			msg = new MensagemConsultaCrediario();
			
			msg.setCodigoCliente(codCli);
			msg.setCpfCnpj(cgcCpf);
			msg.setNumDoc(numDoc);
			msg.setCodigoAgrup(codAgrup);
			msg.setNumeroComponente(numComponente);
			// Store code comes from configuration, not from the record, and is null if the entry
			// "COD_LOJA_CLIENTE_CONSULTAS" is missing, since the base class only logs that error.
			msg.setCodigoLoja(this.obtemLojaConsulta());
					
		} 
		catch (IndexOutOfBoundsException ioobe)
		{
			// A line shorter than the layout raises SDIPIE38 naming the field being cut, e.g. a
			// 40-character line fails on NUMDOC.
			throw new ExcecaoMapeamentoArquivo("SDIPIE38","",campoEmProcessamento,ioobe);
		}
	
		return msg;
	}
}
