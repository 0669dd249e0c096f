/*
 * Reply to the ECF status query. It holds either the ECF data or a report of the exception raised,
 * with ocorreuErro telling which. Each constructor leaves the other payload null, so readers
 * should test isOcorreuErro before using either.
 */
package com.fensaro.info.mensagens.ecf;

import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

public class MensagemRespostaConsultaStatusEmissorCupomFiscal implements Mensagem {

	private static final long serialVersionUID = 5260452711284679935L;
	
	private DadosEmissorCupomFiscal ecf;
    private boolean ocorreuErro;
    private InformeExcecao excecaoOcorrida;    
    
    /**
     * Error reply: the flag is set to true and the ECF data is null.
     */
    public MensagemRespostaConsultaStatusEmissorCupomFiscal(InformeExcecao infoErro) {
        super();
        this.excecaoOcorrida = infoErro;
        this.ocorreuErro = true;
        this.ecf = null;
    }
    
    /**
     * Success reply: the flag is set to false and the exception report is null. The setters change
     * one field at a time, so keeping the flag in step with the payload is up to the caller.
     */
    public MensagemRespostaConsultaStatusEmissorCupomFiscal(DadosEmissorCupomFiscal ecf) {    
        this.ecf = ecf;
        this.ocorreuErro = false;
        this.excecaoOcorrida = null;
    }   	
    
	public DadosEmissorCupomFiscal getDadosECF() {
		return ecf;
	}

	public void setDadosECF(DadosEmissorCupomFiscal ecf) {
		this.ecf = ecf;
	}
	public boolean isOcorreuErro() {
		return ocorreuErro;
	}
	public void setOcorreuErro(boolean ocorreuErro) {
		this.ocorreuErro = ocorreuErro;
	}

	public InformeExcecao getExcecaoOcorrida() {
		return excecaoOcorrida;
	}
	public void setExcecaoOcorrida(InformeExcecao excecaoOcorrida) {
		this.excecaoOcorrida = excecaoOcorrida;
	}

}
