/*
 * Maps a text file of fixed-width records into a PDV sale reversal message. identificaMapeador
 * reports whether any line starts with "180", and converte sends every such line to
 * converteTipo180, which slices it by position and parses two numeric fields. The store code is
 * taken from the record's CODFIL field rather than from the base class configuration, while the
 * component code still comes from the last three characters of the file name. converte temporarily
 * sets the static CSIDebug.debug flag from the "Debug" configuration entry and restores the
 * previous value when it finishes.
 */
package com.fensaro.components.sdi.frameworkconsultas.mapeadores;

import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaEstornoVendaPDV;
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
 * contendo as informacoes de um estorno de venda no PDV
 * 
*/
public class MapArquivoConsultaEstornoVendaPDV extends MapArquivoConsultaGeral
														implements IntMapArquivoConsulta
{
	
	/**
	 * Prefix for the field reported on a parse or length error, e.g. "REGISTRO: 180 - CAMPO:
	 * PROCESSO".
	 */
	private static final String CAB_CAMPOS_180 = "REGISTRO: 180 - CAMPO: ";
	
	public static final String TIPO_CONSULTA_ESTORNO_VENDA_PDV = "180";
	
	/**
	 * <P> Método  responsável por converter um arquivo de consulta para a mensagem 
	 * de estorno de venda no PDV
	 *
	 * @param arquivo
	 * @return Mensagem
	 * @throws ExcecaoMapeamentoArquivo
	 */
	public Mensagem converte(String arquivo) throws ExcecaoMapeamentoArquivo 
	{
		
		Mensagem msg = null;
		
		
		FileReader fr = null;
		BufferedReader br = null;
		String linha;
		
		// CSIDebug.debug is static, so the caller's value is kept here and written back in
		// finally.
		final boolean oldCSIDebug = CSIDebug.debug;   
		
		try
		{
			try
			{
				// Debugging is on only when the entry reads "true", ignoring case; a missing entry
				// is ignored and the flag is left as it was.
				CSIDebug.debug = new Boolean
					( ConfiguracoesEntradaSDI.getConstante("Debug").getDescricao() ).booleanValue();
			}
			catch(ExcecaoObjetoInexistente inexistente) {}
			
			fr = new FileReader(arquivo);
			br = new BufferedReader(fr);
			while( ( linha = br.readLine() ) != null)
			{
				// Every "180" line is converted and overwrites msg, so the last one is returned;
				// no match returns null.
				if ( !linha.trim().equals("") && linha.startsWith(TIPO_CONSULTA_ESTORNO_VENDA_PDV) )
				{
					msg = converteTipo180(linha, obtemComponenteConsulta(arquivo)); 					
				}
			}
		}
		catch (FileNotFoundException e)
		{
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
		
		CSIDebug.println("MapArquivoConsultaEstornoVendaPDV::identificaMapeador()"+"=>nomeArquivo:" + nomeArquivo);
		
		boolean retorno = false;
		FileReader fr = null;		
		BufferedReader br = null;		
		String linha;
		
		try {
			
			fr = new FileReader(nomeArquivo);
			br = new BufferedReader(fr);
			
			while( ( linha = br.readLine() ) != null) {
			
				// Returns true at the first line starting with "180"; file errors are swallowed
				// and give false.
				if ( !linha.trim().equals("") && (linha.startsWith(TIPO_CONSULTA_ESTORNO_VENDA_PDV)) ) {
					retorno = true;
					break;
				}
				
			}
			
		} catch(FileNotFoundException fnfe) {
		
		} catch(IOException ioe) {
			
		} finally {
			
		    try	{
			
		    	if ( br != null ) 	br.close();
		    	if ( fr != null ) 	fr.close();
				
		    } catch(IOException io) {
		    	
		    }
			
		}
		
		return retorno; 
	}
	
	private Mensagem converteTipo180(String linha, String codComponente)
									throws ExcecaoMapeamentoArquivo 
	{
		
		MensagemConsultaEstornoVendaPDV msg = null;
		int indice = 0;
		String campoEmProcessamento = "";
		
		try
		{
			
			/* Tratando REGISTRO 180 */
			
			//TIPO
			indice += 3;
			
			//CODFIL
			campoEmProcessamento = CAB_CAMPOS_180 + "CODFIL"; 		
			// Layout: type 0-2, CODFIL 3-7, PROCESSO 8, CODAGRUP 9-36, NUMPEDPRINC 37-48, so a
			// line needs at least 49 characters.
			String codFil = linha.substring(indice, indice+5);
			indice += 5;
			CSIDebug.println("180 - Codigo da loja = ["+codFil+"]");		
			
			//PROCESSO
			campoEmProcessamento = CAB_CAMPOS_180 + "PROCESSO";		
			// A single character parsed as int: a digit such as "2" gives 2, while a space or
			// letter throws NumberFormatException.
			int processo = Integer.parseInt(linha.substring(indice, indice+1));
			indice += 1;
			CSIDebug.println("180 - Processo = ["+processo+"]");		
			
			//CODAGRUP
			campoEmProcessamento = CAB_CAMPOS_180 + "CODAGRUP";		
			String codAGrup = linha.substring(indice, indice+28);
			indice += 28;
			CSIDebug.println("180 - CODAGRUP = ["+codAGrup+"]");		
			
			//NUMPEDPRINC
			campoEmProcessamento = CAB_CAMPOS_180 + "NUMPEDPRINC";		
			// Twelve characters parsed as long; leading zeros are accepted ("000000012345" gives
			// 12345), but spaces are not.
			long nrPedPrincipal = Long.parseLong(linha.substring(indice, indice+12));
			indice += 12;
			CSIDebug.println("180 - Numero do pedido principal da venda = ["+nrPedPrincipal+"]");		
			
			msg = new MensagemConsultaEstornoVendaPDV();
			
			// The same CODFIL value fills both the store code and the branch code.
			msg.setCodigoLoja(codFil);
			msg.setNumeroComponente(codComponente);
			msg.setCodFilial(codFil);
			msg.setProcesso(processo);
			msg.setCodAGrup(codAGrup);
			msg.setPedidoPrincipal(nrPedPrincipal);
			
		}
		catch (NumberFormatException nfe) {

			// Non-numeric PROCESSO or NUMPEDPRINC gives SDIPIE37 and a line too short gives
			// SDIPIE38; both name the field being read.
			throw new ExcecaoMapeamentoArquivo("SDIPIE37","",campoEmProcessamento,nfe);
		
		} catch (IndexOutOfBoundsException ioobe) {
		
			throw new ExcecaoMapeamentoArquivo("SDIPIE38","",campoEmProcessamento,ioobe);
			
		}
	
		return msg;
		
	}
	
}
