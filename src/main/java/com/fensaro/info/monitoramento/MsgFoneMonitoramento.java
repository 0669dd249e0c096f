/*
 * Holds a phone-message signalling configuration for monitoring. The occurrence-type code and
 * severity go to the superclass, and a phone number, a phone type and an operator id are kept
 * here. The constructor sets each of the three strings through its setter, so an instance cannot
 * be built with any of them null or blank, and each failure raises ExcecaoDadoInvalido with its
 * own code. getTipoSinalizacao returns a fixed tag for this kind of signalling.
 */
package com.fensaro.info.monitoramento;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;


public class MsgFoneMonitoramento
    extends ConfSinalizacaoMonitoramento {

    private String numeroTelefone;
    private String tipoTelefone;
    private String idfOperadora;

    /**
     * Error codes passed to ExcecaoDadoInvalido: each field has a _NULO code for null input and a
     * _BRANCO code for input that is empty or only whitespace.
     */
    private static final String NUMERO_FONE_BRANCO = "NUMERO_FONE_BRANCO";
    private static final String NUMERO_FONE_NULO = "NUMERO_FONE_NULO";

    private static final String TIPO_FONE_BRANCO = "TIPO_FONE_BRANCO";
    private static final String TIPO_FONE_NULO = "TIPO_FONE_NULO";

    private static final String IDF_OPER_BRANCO = "IDF_OPER_BRANCO";
    private static final String IDF_OPER_NULO = "IDF_OPER_NULO";
    
    public static final String IDF_SINAL_MSG_FONE = "SINAL_MSG_FONE_MON";
    
    private static final long serialVersionUID = 3459785690640575369L;

    
    public MsgFoneMonitoramento(String pCodTipoOcorrencia,
            int pSeveridade, String pNumeroTelefone,
            String pTipoTelefone, String pIdfOperadora) throws ExcecaoDadoInvalido {
        
        super(pCodTipoOcorrencia, pSeveridade);

        // super runs first, so its work is done before these checks; the first setter to throw
        // aborts construction, and a later field's error is not reported.
        setNumeroTelefone(pNumeroTelefone);
        setTipoTelefone(pTipoTelefone);
        setIdfOperadora(pIdfOperadora);
    }

    
    public String getIdfOperadora() {
        return this.idfOperadora;
    }

    public String getNumeroTelefone() {
        return this.numeroTelefone;
    }
    
	public String getTipoSinalizacao() {

		return IDF_SINAL_MSG_FONE;
	}
    
    public String getTipoTelefone() {
        return this.tipoTelefone;
    }

    /**
     * trim() is used only for the test, so "  X " is accepted and stored with its spaces, while "
     * " throws IDF_OPER_BRANCO.
     */
    public void setIdfOperadora(String valor) throws ExcecaoDadoInvalido {
        if (valor == null) {
            throw new ExcecaoDadoInvalido(IDF_OPER_NULO);
        } else if (valor.trim().equals("")) {
            throw new ExcecaoDadoInvalido(IDF_OPER_BRANCO);
        }
        this.idfOperadora = valor;
    }
    
    public void setNumeroTelefone(String valor) throws ExcecaoDadoInvalido {
        if (valor == null) {
            throw new ExcecaoDadoInvalido(NUMERO_FONE_NULO);
        } else if (valor.trim().equals("")) {
            throw new ExcecaoDadoInvalido(NUMERO_FONE_BRANCO);
        }
        this.numeroTelefone = valor;
    }
    
    public void setTipoTelefone(String valor) throws ExcecaoDadoInvalido {
        if (valor == null) {
            throw new ExcecaoDadoInvalido(TIPO_FONE_NULO);
        } else if (valor.trim().equals("")) {
            throw new ExcecaoDadoInvalido(TIPO_FONE_BRANCO);
        }
        this.tipoTelefone = valor;
    }
}
