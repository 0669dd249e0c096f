package com.fensaro.info.mensagens;

import com.fensaro.info.base.InfoCargaBase;
import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Status report for a base load, pairing an InfoCargaBase with one of the STATUS_ codes it
 * inherits from IntConstantesCargaBaseEpSp, which it can use unqualified.
 */
public class MensagemStatusCargaDeBaseSp implements Mensagem, IntConstantesCargaBaseEpSp
{
	private static final long serialVersionUID = 1L;
	private int status;
	private InfoCargaBase infoBase;
	
	/**
	 * Leaves status at 0, which equals STATUS_PROCESSANDO_BASE, and infoBase null.
	 */
	public MensagemStatusCargaDeBaseSp()
	{
		
	}

	public MensagemStatusCargaDeBaseSp(InfoCargaBase infoBase, int status) 
	{
		this.status = status;
		this.infoBase = infoBase;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public InfoCargaBase getInfoBase()
	{
		return infoBase;
	}

	public void setInfoBase(InfoCargaBase infoBase)
	{
		this.infoBase = infoBase;
	}
	
}
