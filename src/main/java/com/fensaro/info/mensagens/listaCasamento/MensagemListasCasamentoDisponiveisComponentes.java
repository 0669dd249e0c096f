/*
 * Wraps one InfoListasCasamento object for transport. The argument constructor and the setter both
 * reject null with ExcecaoDadoInvalido("INFO_LISTAS").
 */
package com.fensaro.info.mensagens.listaCasamento;

import com.fensaro.components.sp.InfoListasCasamento;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemListasCasamentoDisponiveisComponentes implements Mensagem{
	
	/**
	 * Unlike the other constructor, this one does no validation, so getInfoListas returns null
	 * until setInfoListas is called.
	 */
	public MensagemListasCasamentoDisponiveisComponentes() {	
	}

	public MensagemListasCasamentoDisponiveisComponentes(InfoListasCasamento info) throws ExcecaoDadoInvalido{
		setInfoListas(info);
	}	
	
	private InfoListasCasamento infoListas;
	
	public InfoListasCasamento getInfoListas() {
		return infoListas;
	}

	public void setInfoListas(InfoListasCasamento infoListas) throws ExcecaoDadoInvalido{
		if(infoListas==null) throw new ExcecaoDadoInvalido("INFO_LISTAS");
		else 
			this.infoListas = infoListas;
	}
	
	private static final long serialVersionUID = 7518324586631857858L;
	
}
