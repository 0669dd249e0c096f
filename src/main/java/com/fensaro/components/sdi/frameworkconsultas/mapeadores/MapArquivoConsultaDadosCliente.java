/*
 * Maps a text file of fixed-width records into a customer data query message. identificaMapeador
 * looks for any line starting with "110", and converte passes every such line to converteTipo110,
 * which slices it by position. Besides the record fields, the message carries the component code
 * (the last three characters of the file name), the store code cached by the base class from
 * configuration, and a fixed guarantor code of fifteen zeros. The static CSIDebug.debug flag is
 * switched to the "Debug" configuration value for the duration of converte and restored in its
 * finally block.
 */
package com.fensaro.components.sdi.frameworkconsultas.mapeadores;

import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaDadosCliente;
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
 * contendo as informacoes de uma consulta de Dados do Cliente
*/
public class MapArquivoConsultaDadosCliente extends MapArquivoConsultaGeral
													implements IntMapArquivoConsulta
{		
	
	public static final String TIPO_CONSULTA_DADOS_CLIENTE = "110";
	/**
	 * Prefix used to name the failing field in the error, e.g. "REGISTRO: 110 - CAMPO: DIGCLI".
	 */
	private static final String CAB_CAMPOS_110 = "REGISTRO: 110 - CAMPO: ";
	
	
	/**
	 * <P> Método  responsável por converter um arquivo de consulta para a mensagem 
	 * de consulta de dados do cliente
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
		
		// Saved because CSIDebug.debug is static and shared by all callers.
		final boolean oldCSIDebug = CSIDebug.debug;   
		
		try
		{
			try
			{
				// Only the text "true", ignoring case, turns debugging on; a missing "Debug" entry
				// leaves the current flag untouched.
				CSIDebug.debug = new Boolean
					( ConfiguracoesEntradaSDI.getConstante("Debug").getDescricao() ).booleanValue();
			}
			catch(ExcecaoObjetoInexistente inexistente) {}
			
			fr = new FileReader(arquivo);
			br = new BufferedReader(fr);
			while( ( linha = br.readLine() ) != null)
			{
				// Each matching line overwrites msg, so with several "110" lines the last one
				// wins; with none the method returns null.
				if ( !linha.trim().equals("") && linha.startsWith(TIPO_CONSULTA_DADOS_CLIENTE) )
				{
					// The component code depends only on the file name: a name ending in "217"
					// gives "217".
					msg = converteTipo110(linha, obtemComponenteConsulta(arquivo)); 					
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
		
		CSIDebug.println("MapArquivoConsultaDadosCliente.identificaMapeador() - nomeArquivo:" 
							+ nomeArquivo);
		
		boolean retorno = false;
		FileReader fr = null;		
		BufferedReader br = null;		
		String linha;
		
		try {
			
			fr = new FileReader(nomeArquivo);
			br = new BufferedReader(fr);

			while( ( linha = br.readLine() ) != null) {
			
				// A line indented with spaces does not count, because the prefix is tested on the
				// untrimmed line.
				if ( !linha.trim().equals("") && (linha.startsWith(TIPO_CONSULTA_DADOS_CLIENTE)) ) {
					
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
		
		// Missing or unreadable files fall through the empty catch blocks and yield false.
		return retorno;
		
	}	
	
	private Mensagem converteTipo110(String linha, String numComponente) 
										throws ExcecaoMapeamentoArquivo {
		
		MensagemConsultaDadosCliente msg = null;
		int indice = 0;
		String campoEmProcessamento = "";
		
		try {
			
			/* Tratando REGISTRO 110 */
			
			//TIPO
			indice += 3;
			
			//CODCLI
			campoEmProcessamento = CAB_CAMPOS_110 + "CODCLI";		
			// Layout: type 0-2, CODCLI 3-17, DIGCLI 18, CGCCPF 19-33; a line needs at least 34
			// characters, and the rest is ignored.
			String codCli = linha.substring(indice, indice+15);
			indice += 15;
			CSIDebug.println("110 - Codigo do cliente = ["+codCli+"]");		
			
			//DIGCLI
			campoEmProcessamento = CAB_CAMPOS_110 + "DIGCLI";		
			String digCli = linha.substring(indice, indice+1);
			indice += 1;
			CSIDebug.println("110 - Digito do cliente = ["+digCli+"]");		
						
			//CGCCPF
			campoEmProcessamento = CAB_CAMPOS_110 + "CGCCPF";		
			String cgcCpf = linha.substring(indice, indice+15);
			indice += 15;
			CSIDebug.println("110 - cgc / cpf do cliente = ["+cgcCpf+"]");		
			
			// Not read from the record; every message gets fifteen zeros as guarantor code.
			String codAvalista = "000000000000000";
			
			msg = new MensagemConsultaDadosCliente();
			
			msg.setCodigoCliente(codCli);
			msg.setDigitoCliente(digCli);
			msg.setCpfCnpj(cgcCpf);
			msg.setCodAvalista(codAvalista);
			msg.setNumeroComponente(numComponente);
			msg.setCodigoLoja(this.obtemLojaConsulta());
					
		} catch (IndexOutOfBoundsException ioobe) {
		
			// Short lines end here with SDIPIE38 and the field being cut, e.g. a 20-character line
			// fails on CGCCPF.
			throw new ExcecaoMapeamentoArquivo("SDIPIE38","",campoEmProcessamento,ioobe);
			
		}
	
		return msg;
	}
	
}
