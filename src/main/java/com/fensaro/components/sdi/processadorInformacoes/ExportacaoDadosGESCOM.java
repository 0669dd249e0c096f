/*
 * Holds exported objects in a persistent serial queue under uploadtransacao/ and drains it with a
 * ThreadEnvioGESCOM started by the constructor.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.FilaPersistenteArquivoSerial;

public class ExportacaoDadosGESCOM implements IntExportadorDados {
	
    public ExportacaoDadosGESCOM() {
        // Field initializers run before this body, so filaTransGescom is already built when passed
        // to the thread.
        new ThreadEnvioGESCOM(this.filaTransGescom).start();
    }

    private FilaPersistenteArquivoSerial filaTransGescom = new FilaPersistenteArquivoSerial(
			new StringBuffer(DIR_FILA_EXP).append(
					System.getProperty("file.separator")).toString(), 300 * 1000L); // 5 minutos

    private static final String DIR_FILA_EXP = "uploadtransacao";
	
	/**
	 * Only wraps and enqueues the object; sending is left to the background thread.
	 */
	public void exportaDados(DadosGerais objExportado, int cadastro, int operacao, String nomeLayout)throws ExcecaoLocal {
		MensagemExportacaoOnline msgExp = new MensagemExportacaoOnline(objExportado, nomeLayout, operacao);
		this.filaTransGescom.insert(msgExp);
	}

}
