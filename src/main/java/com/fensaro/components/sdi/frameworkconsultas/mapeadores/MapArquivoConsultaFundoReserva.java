/*
 * Maps a text file of fixed-width records into a reserve fund query message. identificaMapeador
 * tells whether any line starts with "130", and converte sends each such line to converteTipo130,
 * which cuts out the group, sequence and quota fields by position. The message also receives the
 * component code, which is the last three characters of the file name, and the store code that the
 * base class reads once from configuration and keeps in a static field. While converte runs, the
 * shared static CSIDebug.debug flag follows the "Debug" configuration entry, and its previous
 * value is restored in the finally block.
 */
package com.fensaro.components.sdi.frameworkconsultas.mapeadores;

import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaFundoReserva;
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
 * contendo as informacoes de uma consulta de fundo de reserva 
*/
public class MapArquivoConsultaFundoReserva extends MapArquivoConsultaGeral
													implements IntMapArquivoConsulta
{
		
	/**
	 * Prefix naming the field in length errors, e.g. "REGISTRO: 130 - CAMPO: COTA".
	 */
	private static final String CAB_CAMPOS_130 = "REGISTRO: 130 - CAMPO: ";
	public static final String TIPO_CONSULTA_FUNDO_RESERVA = "130";
	
	/**
	 * <P> Método  responsável por converter um arquivo de consulta para a mensagem 
	 * de consulta de fundo de reserva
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
		
		// Kept so the static, shared debug flag can be restored once the file is processed.
		final boolean oldCSIDebug = CSIDebug.debug;   
		
		try
		{
			try
			{
				// Only "true" in any case enables debugging; if the entry is missing the flag
				// keeps its current value.
				CSIDebug.debug = new Boolean
					( ConfiguracoesEntradaSDI.getConstante("Debug").getDescricao() ).booleanValue();
			}
			catch(ExcecaoObjetoInexistente inexistente) {}
			
			fr = new FileReader(arquivo);
			br = new BufferedReader(fr);
			while( ( linha = br.readLine() ) != null)
			{
				// Lines must start with "130" exactly at position 0; each match replaces msg, so
				// the last record is returned, or null when there is none.
				if ( !linha.trim().equals("") && linha.startsWith(TIPO_CONSULTA_FUNDO_RESERVA) )
				{
					 msg = converteTipo130(linha, obtemComponenteConsulta(arquivo)); 					
				}
			}
		}
		catch (FileNotFoundException e)
		{
			// A missing file becomes SDIPIE39 and a read error SDIPIE40; a failure while closing
			// either reader becomes SDIPIE41.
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
		
		CSIDebug.println("MapArquivoConsultaFundoReserva.identificaMapeador() - nomeArquivo:" + nomeArquivo);
				
		boolean retorno = false;
		FileReader fr = null;		
		BufferedReader br = null;		
		String linha;
		
		try {
			
			fr = new FileReader(nomeArquivo);
			br = new BufferedReader(fr);
			
			while( ( linha = br.readLine() ) != null) {
			
				if ( !linha.trim().equals("") && (linha.startsWith(TIPO_CONSULTA_FUNDO_RESERVA)) ) {
					
					// The first match is enough; a missing or unreadable file makes this return
					// false.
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
		
	private Mensagem converteTipo130(String linha, String numComponente) 
											throws ExcecaoMapeamentoArquivo {
		
		MensagemConsultaFundoReserva msg = null;
		int indice = 0;
		String campoEmProcessamento = "";
		
		try {
			
			/* Tratando REGISTRO 130 */
			
			//TIPO
			indice += 3;
			
			//GRUPO
			campoEmProcessamento = CAB_CAMPOS_130 + "GRUPO";		
			// Layout: type 0-2, GRUPO 3-6, SEQUENCIA 7-8, COTA 9-11, so a line needs at least 12
			// characters and later characters are ignored; all three fields are kept as text, with
			// leading zeros preserved.
			String grupo = linha.substring(indice, indice+4);
			indice += 4;
			CSIDebug.println("130 - Grupo do cliente = ["+grupo+"]");		
									
			//SEQUENCIA
			campoEmProcessamento = CAB_CAMPOS_130 + "SEQUENCIA";		
			String sequencia = linha.substring(indice, indice+2);
			indice += 2;
			CSIDebug.println("130 - Sequencia do cliente = ["+sequencia+"]");		
			
			//COTA	
			campoEmProcessamento = CAB_CAMPOS_130 + "COTA";		
			String cota = linha.substring(indice, indice+3);
			CSIDebug.println("130 - Cota do cliente = ["+cota+"]");		
							
			msg = new MensagemConsultaFundoReserva();
			
			msg.setGrupoCliente(grupo);
			msg.setSequenciaCliente(sequencia);
			msg.setCotaCliente(cota);
			msg.setNumeroComponente(numComponente);
			// The store code is cached in a static field of the base class once it has been read,
			// so every mapper instance shares it.
			msg.setCodigoLoja(this.obtemLojaConsulta());
					
		} catch (IndexOutOfBoundsException ioobe) {
		
			// A short line fails with SDIPIE38 naming the field, e.g. a 10-character line fails on
			// COTA.
			throw new ExcecaoMapeamentoArquivo("SDIPIE38","",campoEmProcessamento,ioobe);
			
		}
	
		return msg;
	}
	
}
