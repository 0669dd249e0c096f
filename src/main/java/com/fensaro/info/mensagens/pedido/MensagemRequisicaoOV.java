/*
 * Request message naming a component, a store and an order, plus a Data object created when the
 * message is built. The three codes are set either through the three-argument constructor, which
 * routes them through the setters, or afterwards on a default instance. The date has no setter, so
 * it is always the one created at construction.
 */
package com.fensaro.info.mensagens.pedido;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemRequisicaoOV implements Mensagem
{
	private String codComponente;
	private String codLoja;
	private String codPedido;
	private Data dtSolicitacao = new Data();

	private static final long serialVersionUID = 3357469999330686335L;

	public MensagemRequisicaoOV()
	{
	}
	
	public MensagemRequisicaoOV( String componente, String loja, String pedido)
	{
		setCodComponente(componente);
		setCodLoja( loja);
		setCodPedido( pedido );
	}

	public String getCodComponente()
	{
		return codComponente;
	}
	
	public String getCodLoja()
	{
		return codLoja;
	}

	public String getCodPedido()
	{
		return codPedido;
	}
	public Data getDtSolicitacao()
	{
		return dtSolicitacao;
	}

	public void setCodComponente(String codComponente)
	{
		this.codComponente = codComponente;
	}

	public void setCodLoja(String codLoja)
	{
		this.codLoja = codLoja;
	}

	public void setCodPedido(String codPedido)
	{
		this.codPedido = codPedido;
	}
}
