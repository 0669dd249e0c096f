/*
 * Holds a POP-message signalling configuration for monitoring. The occurrence-type code and
 * severity go to the superclass, and a send address, a local sending service id and a protocol
 * type are kept here. Each of the three is set through a setter that rejects null and blank text
 * with ExcecaoDadoInvalido, and the constructor uses those setters, so no instance is built
 * holding such values. getTipoSinalizacao answers with the fixed IDF_SINAL_MSG_POP tag.
 */
package com.fensaro.info.monitoramento;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;


public class MsgPopMonitoramento
    extends ConfSinalizacaoMonitoramento {

    private String enderecoEnvio;
    private String idfServLocalEnvio;
    private String tipoProtocolo;
    
    /**
     * Codes carried by ExcecaoDadoInvalido: _NULO for a null argument, _BRANCO for one that is
     * empty after trim.
     */
    private static final String END_ENVIO_BRANCO = "END_ENVIO_BRANCO";
    private static final String END_ENVIO_NULO = "END_ENVIO_NULO";

    private static final String IDF_SERV_BRANCO = "IDF_SERV_BRANCO";
    private static final String IDF_SERV_NULO = "IDF_SERV_NULO";

    private static final String TIPO_PROTOCOLO_BRANCO = "TIPO_PROTOCOLO_BRANCO";
    private static final String TIPO_PROTOCOLO_NULO = "TIPO_PROTOCOLO_NULO";
    
    public static final String IDF_SINAL_MSG_POP = "SINAL_MSG_POP_MON";
    
    private static final long serialVersionUID = 6634342404267546997L;

    
    public MsgPopMonitoramento(String pCodTipoOcorrencia, int pSeveridade, String pEnderecoEnvio,
            String pIdfServLocalEnvio, String pTipoProtocolo) throws ExcecaoDadoInvalido {
        
        super(pCodTipoOcorrencia, pSeveridade);

        // Setters run in field order, so when both the address and the protocol are missing, the
        // address error is the one reported.
        setEnderecoEnvio(pEnderecoEnvio);
        setIdfServLocalEnvio(pIdfServLocalEnvio);
        setTipoProtocolo(pTipoProtocolo);
    }

    
    public String getEnderecoEnvio() {
        return this.enderecoEnvio;
    }

    public String getIdfServLocalEnvio() {
        return this.idfServLocalEnvio;
    }
    
    public String getTipoProtocolo() {
        return this.tipoProtocolo;
    }

	public String getTipoSinalizacao() {

		return IDF_SINAL_MSG_POP;
	}

    /**
     * Only the check trims; the stored address keeps any surrounding spaces, so " x " is saved
     * exactly as given.
     */
    public void setEnderecoEnvio(String valor) throws ExcecaoDadoInvalido {
        if (valor == null) {
            throw new ExcecaoDadoInvalido(END_ENVIO_NULO);
        } else if (valor.trim().equals("")) {
            throw new ExcecaoDadoInvalido(END_ENVIO_BRANCO);
        }
        this.enderecoEnvio = valor;
    }
    
    public void setIdfServLocalEnvio(String valor) throws ExcecaoDadoInvalido {
        if (valor == null) {
            throw new ExcecaoDadoInvalido(IDF_SERV_NULO);
        } else if (valor.trim().equals("")) {
            throw new ExcecaoDadoInvalido(IDF_SERV_BRANCO);
        }
        this.idfServLocalEnvio = valor;
    }
    
    public void setTipoProtocolo(String valor) throws ExcecaoDadoInvalido {
        if (valor == null) {
            throw new ExcecaoDadoInvalido(TIPO_PROTOCOLO_NULO);
        } else if (valor.trim().equals("")) {
            throw new ExcecaoDadoInvalido(TIPO_PROTOCOLO_BRANCO);
        }
        this.tipoProtocolo = valor;
    }
}
