/*
 * Reply holding a raw Hashtable of expense types. The no-argument constructor starts with an empty
 * table, so getTiposDespesas is non-null until the setter replaces it; the other constructor and
 * the setter store the given reference, null included, without copying.
 */
package com.fensaro.info.mensagens.cf;

import com.fensaro.services.communication.messaging.Mensagem;

import java.util.Hashtable;

public class RespostaSolicitacaoTiposDespesas implements Mensagem {
	private Hashtable tiposDespesas;

	private static final long serialVersionUID = -7329349976501872392L;

	public RespostaSolicitacaoTiposDespesas() {
		super();
		this.setTiposDespesas( new Hashtable() ) ; 
	}

	
	public RespostaSolicitacaoTiposDespesas(final Hashtable despesas) {
		this.setTiposDespesas( despesas );
	}
	
	/**
	 * @return Returns the tiposDespesas.
	 */
	public Hashtable getTiposDespesas() {
		return tiposDespesas;
	}
	/**
	 * @param tiposDespesas The tiposDespesas to set.
	 */
	public void setTiposDespesas(final Hashtable tiposDespesas) {
		this.tiposDespesas = tiposDespesas;
	}
}
