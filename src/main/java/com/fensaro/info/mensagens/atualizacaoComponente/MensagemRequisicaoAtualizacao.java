/*
 * Carries a component update request: the store plus the component's number, type and version, all
 * held as strings. The four-argument constructor fills every field through the public setters. The
 * no-argument constructor leaves all four fields null, so callers that use it must set them
 * afterwards.
 */
package com.fensaro.info.mensagens.atualizacaoComponente;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Mensagem de requisição de atualização, indicando a loja e o número, tipo e versão do componente.
 */
public class MensagemRequisicaoAtualizacao implements Mensagem {
    private String loja;
    private static final long serialVersionUID = 3870455561318596020L;

    public String getLoja() {
        return this.loja;
    }

    public void setLoja(String newLoja) {
        this.loja = newLoja;
    }

    public MensagemRequisicaoAtualizacao() {
    }
    
    /**
     * Values go through the setters instead of direct assignment, so any logic placed in a setter
     * also runs at construction. No argument is checked, and null is stored as given.
     */
    public MensagemRequisicaoAtualizacao(
    		String    newLoja,
    		String    newNumeroComponente, 
    		String    newTipoComponente, 
            String    newVersaoComponente) {
		super();
		this.setLoja (newLoja);
		this.setNumeroComponente (newNumeroComponente);
		this.setTipoComponente(newTipoComponente);
		this.setVersaoComponente(newVersaoComponente);
    }    

    public String getNumeroComponente() {
        return numeroComponente;
    }
    public String getTipoComponente() {
        return tipoComponente;
    }
    public String getVersaoComponente() {
        return versaoComponente;
    }

    public void setNumeroComponente(String newNumeroComponente) {
        this.numeroComponente = newNumeroComponente;
    }    

    public void setTipoComponente(String newTipoComponente) {
        this.tipoComponente = newTipoComponente;
    }    

    public void setVersaoComponente(String newVersaoComponente) {
        this.versaoComponente = newVersaoComponente;
    }    

    /**
     * These fields are declared after their accessors. The position has no effect, and each field
     * stays null until it is set.
     */
    private String numeroComponente;
    private String tipoComponente;
    private String versaoComponente;

}
