/*
 * Carries a single order id that must be at least 1. The private no-argument constructor forces
 * callers through the validating public one, so a constructed instance holds an id of 1 or more.
 */
package com.fensaro.info.mensagens.listaCasamento;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemAtualizaResgateListaCasamento implements Mensagem{

	private static final long serialVersionUID = 3833465119609927222L;
	
    private MensagemAtualizaResgateListaCasamento(){
    	;
    }
	
    public MensagemAtualizaResgateListaCasamento(long idPedido) throws ExcecaoDadoInvalido{
    	this();
    	this.setIdPedido(idPedido);
    }

	private long idPedido;
	public long getIdPedido() {
		return idPedido;
	}
	public void setIdPedido(long idPedido) throws ExcecaoDadoInvalido {
		// Rejects 0 and negatives; for example, 0 or -5 throws ExcecaoDadoInvalido and keeps the
		// previous value.
		if(idPedido<1) throw new ExcecaoDadoInvalido();
		this.idPedido = idPedido;
	}
	
	
	
}
