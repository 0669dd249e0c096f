/*
 * Message wrapping one InfoCargaBase; the no-argument constructor leaves it null, while the other
 * stores the given reference through setInfoCargaBase.
 */
package com.fensaro.info.mensagens;

import com.fensaro.info.base.InfoCargaBase;
import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemCargaDeBaseEpSp implements Mensagem
{
	private static final long serialVersionUID = 1L;
	private InfoCargaBase infoBase;

	public MensagemCargaDeBaseEpSp()
	{
		
	}

	public MensagemCargaDeBaseEpSp(InfoCargaBase info)
	{
		setInfoCargaBase(info);
	}
	
	public InfoCargaBase getInfoCargaBase()
	{
		return infoBase;
	}
	
	public void setInfoCargaBase(InfoCargaBase infoBase)
	{
		this.infoBase = infoBase;
	}
	
}
