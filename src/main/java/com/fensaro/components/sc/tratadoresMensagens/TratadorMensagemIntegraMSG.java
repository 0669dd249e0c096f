/*
 * Handles the registered request message synchronously: it deletes a file whose directory and name
 * come from ParametrosGerais, then triggers the release of base batches through
 * ControladorLiberacaoLoteBasePosImportacao, logging under "sp_carga_base". The directory and file
 * names are static, so the first constructor that finds them empty loads them and all later
 * instances share them. Calls to trataMensagem on the same instance run one at a time because the
 * method is synchronized.
 */
package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.components.sp.ControladorLiberacaoLoteBasePosImportacao;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.mensagens.RespostaMensagemImediata;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.File;

/**
 * Classe para tratamento da mensagem transmitida via piloto automatico MSG para  o FS 
 * Integra.
 */
public class TratadorMensagemIntegraMSG extends TratadorMensagensSincronasSC {
	
	private final static String DIR_LOGGER="sp_carga_base";
	private final static String NOME_LOGGER="sp_carga_base";
	
	private static final String DIR_LOGGER_CTRL_M = "DIR_LOGGER_CTRL_M";
    private static final String NOME_LOGGER_CTRL_M = "NOME_LOGGER_CTRL_M";
	/**
	 * An empty string means the value is not loaded yet, which is what the constructor tests for.
	 */
	private static String dirLogCtrlM = "";
    private static String arqLogCtrlM = "";
	
	
	private RespostaMensagemImediata respostaMensagem;
    
    
	private RespostaMensagemImediata getRespostaMensagem(){
		if(respostaMensagem == null)
			respostaMensagem = new RespostaMensagemImediata();
		
		return respostaMensagem;
	}

	static Class classeMensagemSolicitacaoCargaBaseIntegracaoMSG;
	
	/**
	 * Registra a classe de mensagens a serem tratadas. 
	 */
	public TratadorMensagemIntegraMSG(){
		super();
		try {
		    // Both values are reloaded when either is empty. If a parameter is missing, both fall
		    // back to "ctrl_m", so the file becomes logTrace/ctrl_m/ctrl_m.
		    if(dirLogCtrlM.equals("") || arqLogCtrlM.equals("")){
				try {
					dirLogCtrlM = ParametrosGerais.getDescricao(DIR_LOGGER_CTRL_M);
					arqLogCtrlM = ParametrosGerais.getDescricao(NOME_LOGGER_CTRL_M);
				} catch (ExcecaoObjetoInexistente e) {
					dirLogCtrlM = "ctrl_m";
					arqLogCtrlM = "ctrl_m";
				}
		    }
			
			// The class name has no com.fensaro prefix. If it is not found, NoClassDefFoundError
			// escapes catch(Exception).
			incluiTipoDeMensagem(classeMensagemSolicitacaoCargaBaseIntegracaoMSG == null ? 
					classeMensagemSolicitacaoCargaBaseIntegracaoMSG = carregaClasse("mensagem.MensagemSolicitacaoCargaBaseIntegracaoMSG") 
					: classeMensagemSolicitacaoCargaBaseIntegracaoMSG);
				
		} catch (Exception e) {}		
	}
	/**
	 * Trata a mensagem
	 */
	public synchronized Mensagem trataMensagem(Mensagem msg, Servico origem) {

		// The path is relative, so java.io.File resolves it against the process working directory.
		File arquivo = new File("logTrace"+File.separator+dirLogCtrlM, arqLogCtrlM);
		CSIDebug.println("TratadorMensagemIntegraMSG::trataMensagem:: Arquivo lote :logtrace"+File.separator+dirLogCtrlM +File.separator+arqLogCtrlM);
		System.out.println("TratadorMensagemIntegraMSG::trataMensagem:: Arquivo lote :logtrace"+File.separator+dirLogCtrlM +File.separator+arqLogCtrlM);
    	
    	// A missing file or a failed delete is not treated as an error, and processing goes on to
    	// the release step either way.
    	if( arquivo.exists() ) {
			if( arquivo.delete() ){
				CSIDebug.println("TratadorMensagemIntegraMSG::trataMensagem:: Deletando :"+File.separator+"p2k"+File.separator+"bin"+File.separator+"logtrace"+File.separator+dirLogCtrlM +File.separator+arqLogCtrlM);
				System.out.println("TratadorMensagemIntegraMSG::trataMensagem:: Deletando :"+File.separator+"p2k"+File.separator+"bin"+File.separator+"logtrace"+File.separator+dirLogCtrlM +File.separator+arqLogCtrlM);				
			}
		}
			
		// Runs on the caller's thread while the instance lock is held, so a second request waits
		// until this finishes.
		ControladorLiberacaoLoteBasePosImportacao.liberaLotesBases(0, true, true, DIR_LOGGER ,NOME_LOGGER);	
		
		// The received message itself is returned as the reply.
		return msg;
	}

	static Class carregaClasse(String nomeClasse){
		try {
			return Class.forName(nomeClasse);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
