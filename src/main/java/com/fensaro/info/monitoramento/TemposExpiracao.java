/*
 * Holds four expiry times for one occurrence-type code and severity: for mail messages, phone
 * messages, POP messages and process start. The constructor validates the code and the severity
 * through their setters, with severity judged by TipoOcorrencia.validaSeveridade. It then stores
 * the four times without any check and finally derives chave from the code and severity with
 * montaChave. getChave returns that stored string rather than recomputing it.
 */
package com.fensaro.info.monitoramento;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import java.io.Serializable;


public class TemposExpiracao implements Serializable {
    private String codTipoOcorrencia;
    private int severidade;

    /**
     * Error codes for ExcecaoDadoInvalido: a null code, a blank code, and a severity that
     * validaSeveridade rejects.
     */
    private static final String COD_OCORR_NULO = "COD_OCORR_NULO";
    private static final String COD_OCORR_BRANCO = "COD_OCORR_BRANCO";

    private static final String SEV_INVALIDA = "SEV_INVALIDA";


    private static final long serialVersionUID = 3245935923687087875L;

    /**
     * The setters accept any long, including zero and negative values.
     */
    private long tempoExpMsgMail;
    private long tempoExpMsgFone;
    private long tempoExpMsgPop;
    private long tempoExpInicProc;

    /**
     * The type's code and the severity, as montaChave builds them (the key TipoOcorrencia files
     * the times under).
     */
    private String chave;

    public TemposExpiracao(String pCodTipoOcorrencia,
            int pSeveridade, long pTempoExpMsgMail,
            long pTempoExpMsgFone, long pTempoExpMsgPop,
            long pTempoExpInicProc) throws ExcecaoDadoInvalido {

        super();

        this.setCodTipoOcorrencia(pCodTipoOcorrencia);
        this.setSeveridade(pSeveridade);

        this.setTempoExpMsgMail(pTempoExpMsgMail);
        this.setTempoExpMsgFone(pTempoExpMsgFone);
        this.setTempoExpMsgPop(pTempoExpMsgPop);
        this.setTempoExpInicProc(pTempoExpInicProc);
        // Computed only after both checks pass, so it reflects a valid code and severity; later
        // calls to setCodTipoOcorrencia or setSeveridade do not update it.
        this.chave = montaChave(pCodTipoOcorrencia, pSeveridade);

    }

    
    public String getChave() {
        return this.chave;
    }

    public String getCodTipoOcorrencia() {
        return this.codTipoOcorrencia;
    }

    public int getSeveridade() {
        return this.severidade;
    }

    public long getTempoExpInicProc() {
        return this.tempoExpInicProc;
    }

    public long getTempoExpMsgFone() {
        return this.tempoExpMsgFone;
    }

    public long getTempoExpMsgMail() {
        return this.tempoExpMsgMail;
    }
    
    public long getTempoExpMsgPop() {
        return this.tempoExpMsgPop;
    }

    /**
     * Joins the code and severity with an underscore, so ("ABC", 3) gives "ABC_3". Being static,
     * it lets callers build the same lookup key without an instance. A null code becomes the text
     * "null" through String.valueOf, giving "null_3".
     */
    public static String montaChave(String codTipoOcorrencia,
            int severidade) {
        StringBuffer chave = new StringBuffer(String.valueOf(codTipoOcorrencia));
        chave.append("_").append(severidade);

        return chave.toString();
    }

    public void setCodTipoOcorrencia(String valor) throws ExcecaoDadoInvalido {

        if (valor == null) {
            throw new ExcecaoDadoInvalido(COD_OCORR_NULO);
        } else if (valor.trim().equals("")) {
            throw new ExcecaoDadoInvalido(COD_OCORR_BRANCO);
        }
        this.codTipoOcorrencia = valor;
    }

    /**
     * If the value is rejected, the field keeps its previous value.
     */
    public void setSeveridade(int valor) throws ExcecaoDadoInvalido {

        if (TipoOcorrencia.validaSeveridade(valor)) {
            this.severidade = valor;
        } else {
            throw new ExcecaoDadoInvalido(SEV_INVALIDA);
        }
    }

    public void setTempoExpInicProc(long valor) {
        this.tempoExpInicProc = valor;
    }

    public void setTempoExpMsgFone(long valor) {
        this.tempoExpMsgFone = valor;
    }

	public void setTempoExpMsgMail(long valor) {
	    this.tempoExpMsgMail = valor;
	}

	public void setTempoExpMsgPop(long valor) {
	    this.tempoExpMsgPop = valor;
	}
}
