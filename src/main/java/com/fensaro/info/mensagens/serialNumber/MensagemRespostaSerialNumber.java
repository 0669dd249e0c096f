package com.fensaro.info.mensagens.serialNumber;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;

/**
 * Esta mensagem eh retornada pelo CADSerialNumberComponent quando uma consulta eh feita.
 * Ela contem o resultado da consulta e possiveis erros ocorridos.
 */
public class MensagemRespostaSerialNumber implements Mensagem {
    
    /**
     * Only meaningful when ocorreuErro is false; the error constructor leaves it at 0.
     */
    private byte statusSerialNumber; //status do serial no CAD
    private boolean ocorreuErro;
    /**
     * Set only by the error constructor; null on success and on the no-arg constructor.
     */
    private InformeExcecao excecaoOcorrida;
    private CSIBigDecimal precoProduto;
    private static final long serialVersionUID = 2058447807312545620L;
	private String numSerialSap;  
	  
    /**
     * The no-arg constructor leaves ocorreuErro false and the exception null, so it reads as a
     * success with status 0.
     */
    public MensagemRespostaSerialNumber() {
        super();
    }
    
    /**
     * Para quando o SN foi consultado com sucesso
     * @param statusSerial
     */
    public MensagemRespostaSerialNumber(byte statusSerial){
        this.statusSerialNumber = statusSerial;
        this.ocorreuErro = false;
    }
    
    /**
     * Para quando ocorre alguma exce??o
     * @param info
     */    
    public MensagemRespostaSerialNumber(InformeExcecao info){
        // The status stays 0 here, so callers should check isOcorreuErro before reading the
        // status.
        this.excecaoOcorrida = info;
        this.ocorreuErro = true;
    }

    public InformeExcecao getExcecaoOcorrida() {
        return excecaoOcorrida;
    }

    public byte getStatusSerialNumber() {
        return statusSerialNumber;
    }

    public boolean isOcorreuErro() {
        return ocorreuErro;
    }

    /**
     * Price and SAP serial are filled only through their setters and stay null otherwise.
     */
    public CSIBigDecimal getPrecoProduto() {
        return precoProduto;
    }

    public void setPrecoProduto(CSIBigDecimal newPrecoProduto) {
        precoProduto = newPrecoProduto;
    }

	public String getNumSerialSap() {
		return numSerialSap;
	}

	public void setNumSerialSap(String newNumSerialSap) {
		numSerialSap = newNumSerialSap;
	} 
}
