/*
 * Declares two remote operations, one taking a DadosTransVendaComPedido and a flag and one taking
 * a DadoVetor; both can throw ExcecaoErroInversaoPagamento, and callers must also handle
 * RemoteException.
 */
package com.fensaro.services.comm.servicosMainServer;

public interface IntInversaoPagamentos extends java.rmi.Remote
{

	public void invertePagamentos(com.fensaro.info.transacoes.venda.DadosTransVendaComPedido _trans, boolean _flag) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido, com.fensaro.services.exceptions.ExcecaoErroCAD,java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoNaoLocal, com.fensaro.services.exceptions.ExcecaoEnvioTransacao, com.fensaro.services.exceptions.ExcecaoObjetoJaExistente, com.fensaro.info.transacoes.venda.ExcecaoErroInversaoPagamento;
	/**
	 * Declares far fewer checked exceptions than invertePagamentos: only
	 * ExcecaoErroInversaoPagamento, ExcecaoErroCAD and RemoteException.
	 */
	public void validaRecebimentos(com.fensaro.info.tiposGerais.DadoVetor _dados) throws com.fensaro.info.transacoes.venda.ExcecaoErroInversaoPagamento, com.fensaro.services.exceptions.ExcecaoErroCAD,java.rmi.RemoteException;

}
