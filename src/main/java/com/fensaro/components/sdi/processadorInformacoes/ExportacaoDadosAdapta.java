/*
 * Puts exported objects on a disk-backed queue under uploadtransacao, which a ThreadEnvioAdapta
 * started at construction shares. exportaDados only wraps the object, layout name and operation in
 * a MensagemExportacaoOnline and inserts it.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.FilaPersistenteArquivoSerial;

public class ExportacaoDadosAdapta implements IntExportadorDados {

	/**
	 * Field initializers run before this body, so filaTransAdapta already exists when the thread
	 * receives it.
	 */
	public ExportacaoDadosAdapta(){
		new ThreadEnvioAdapta(filaTransAdapta).start();
	}

	private FilaPersistenteArquivoSerial filaTransAdapta = new FilaPersistenteArquivoSerial("uploadtransacao"+System.getProperty("file.separator"),300000L);
	private static final String DIR_FILA_EXP = "uploadtransacao";

	public void exportaDados(DadosGerais objExportado, int cadastro, int operacao, String nomeLayout) throws ExcecaoLocal{
			MensagemExportacaoOnline msgExp = new MensagemExportacaoOnline( objExportado,nomeLayout,operacao );
			filaTransAdapta.insert(msgExp);
	}
}
