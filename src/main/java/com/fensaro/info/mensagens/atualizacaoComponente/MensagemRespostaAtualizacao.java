/*
 * Holds the reply to an update request as plain fields: an error flag with its InformeExcecao, the
 * precisaAtualizar and atualizarEmCaixaFechado flags, and an array of file names. The no-argument
 * constructor leaves the flags false and the references null. The InformeExcecao constructor marks
 * the reply as an error in one step.
 */
package com.fensaro.info.mensagens.atualizacaoComponente;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

public class MensagemRespostaAtualizacao implements Mensagem {
    private boolean ocorreuErro;
    private InformeExcecao excecaoOcorrida;
    private boolean atualizarEmCaixaFechado;
    private String[] nomesArquivos;
    private boolean precisaAtualizar;
    private static final long serialVersionUID = 47705083409700573L;

    public MensagemRespostaAtualizacao() {
    }
    
    /**
     * Sets ocorreuErro to true together with the report, so a receiver testing isOcorreuErro sees
     * the error. precisaAtualizar and atualizarEmCaixaFechado stay false.
     */
    public MensagemRespostaAtualizacao(InformeExcecao infoErro) {
    	super();
    	this.excecaoOcorrida = infoErro;
    	this.ocorreuErro = true;
    }

    public InformeExcecao getExcecaoOcorrida() {
        return this.excecaoOcorrida;
    }
    
    public boolean isOcorreuErro() {
        return this.ocorreuErro;
    }
    
    /**
     * Returns the stored array itself, so changes made by the caller show in this message. It is
     * null unless setNomesArquivos was called.
     */
    public String[] getNomesArquivos() {
      return this.nomesArquivos;
    }
    
    public boolean isAtualizarEmCaixaFechado() {
        return this.atualizarEmCaixaFechado;
    }
    
    public boolean isPrecisaAtualizar() {
        return this.precisaAtualizar;
    }
    
    public void setAtualizarEmCaixaFechado(boolean newAtualizarEmCaixaFechado) {
      this.atualizarEmCaixaFechado = newAtualizarEmCaixaFechado;
    }

    public void setExcecaoOcorrida(InformeExcecao newExcecaoOcorrida) {
        this.excecaoOcorrida = newExcecaoOcorrida;
    }    
    
    /**
     * Keeps the caller's array reference and makes no copy.
     */
    public void setNomesArquivos(String[] newNomesArquivos) {
      this.nomesArquivos = newNomesArquivos;
    }

    public void setOcorreuErro(boolean newOcorreuErro) {
        this.ocorreuErro = newOcorreuErro;
    }    

    public void setPrecisaAtualizar(boolean newPrecisaAtualizar) {
        this.precisaAtualizar = newPrecisaAtualizar;
    }    
}
