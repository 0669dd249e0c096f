/*
 * Message carrying the per-file export data array. The constructor and setter store the reference
 * given, without copying it.
 */
package com.fensaro.components.sdi.exportacaoTabelas;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemExportacaoTabelas implements Mensagem {

	private DadosExportacaoArquivo[] dadosArqs;


public MensagemExportacaoTabelas (DadosExportacaoArquivo[] valor)
{
	super();
	setDadosArqs(valor);

}



public DadosExportacaoArquivo[] getDadosArqs() {
	return dadosArqs;
}

public void setDadosArqs(DadosExportacaoArquivo[] valor) {
	dadosArqs = valor;
}
static final long serialVersionUID = -1233738468012360538L;
}
