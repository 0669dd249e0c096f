/*
 * Carries the two strings needed to query an ECF's status: its manufacturing number and the store
 * number, neither of which may be blank.
 */
package com.fensaro.info.mensagens.ecf;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemConsultaStatusEmissorCupomFiscal implements Mensagem {

	private static final long serialVersionUID = -3778453906142736559L;
		
	private String numeroFabricacaoECF;
    private String numeroLoja;
    /**
     * This form leaves both fields null, and only the setters enforce the non-blank rule.
     */
    public MensagemConsultaStatusEmissorCupomFiscal() {
        super();
    } 
    public MensagemConsultaStatusEmissorCupomFiscal(String nroFabECF, String nroLoja)
        throws ExcecaoDadoInvalido {
        super();
        setNumeroFabricacaoECF(nroFabECF);
        setNumeroLoja(nroLoja);
    }
    public String getNumeroFabricaocaoECF() {
        return this.numeroFabricacaoECF;
    }
    public String getNumeroLoja() {
        return this.numeroLoja;
    }
    /**
     * Rejects null and whitespace-only input. For example, "  " trims to length 0 and throws with
     * code NROFABECF. An accepted value is stored untrimmed.
     */
    public void setNumeroFabricacaoECF(String nroFabECF)
        throws ExcecaoDadoInvalido {
        if ((nroFabECF) == null || (nroFabECF).trim().length() == 0)
            throw new ExcecaoDadoInvalido("NROFABECF");
        numeroFabricacaoECF = nroFabECF;
    }

    public void setNumeroLoja(String nroLoja)
        throws ExcecaoDadoInvalido {
        if ((nroLoja) == null || (nroLoja).trim().length() == 0)
            throw new ExcecaoDadoInvalido("NROLOJA");
        numeroLoja = nroLoja;

    }

}
