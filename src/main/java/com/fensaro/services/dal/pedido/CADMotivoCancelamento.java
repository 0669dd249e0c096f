/*
 * Stores and reads cancellation-reason records by delegating each repository operation to the
 * generic methods inherited from CADGenerico, which work through the IntBancoDAL given to the
 * constructor. Lookups by ChaveString return a single record cast to MotivoCancelamento, while the
 * no-argument busca returns the whole collection. Two connection paths exist: connect goes through
 * the generic bank object's connectAcesso with code 101, and connectLocal wraps an
 * IntAcessoBancoODI in an AcessoPedidosMotivoCancelamentoODI.
 */
package com.fensaro.services.dal.pedido;

import com.fensaro.info.constantes.CADConfigBdPedidos;
import com.fensaro.info.pedido.motivoCancelamento.MotivoCancelamento;
import com.fensaro.info.pedido.motivoCancelamento.RepositorioMotivoCancelamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADMotivoCancelamento extends CADGenerico implements RepositorioMotivoCancelamento {
	public CADMotivoCancelamento(IntBancoDAL bancoDAL) throws ExcecaoCADFatal {
		super(bancoDAL);
		
	}
	
	public void atualiza(MotivoCancelamento motivoCancelamento) throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
		atualizaGenerico(motivoCancelamento);
	}

	@Override	
	public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return this.buscaGenerico();
	}

	@Override
	public synchronized MotivoCancelamento busca(ChaveString codigo) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		// Synchronized on this instance, so concurrent single-record lookups on the same object
		// run one at a time. The cast throws ClassCastException if the stored object is of another
		// type.
		return (MotivoCancelamento) buscaGenerico(codigo);
	}

	public String connect(String ip, IntAcessoBanco intACC)
			throws ExcecaoCADFatal, RemoteException,ExcecaoCADOpcaoInvalida,NotBoundException {

		// This class passes 101 where CADPedidoVenda passes 100 for the same call, so each
		// repository connects under its own code.
		return getBancoGenerico().connectAcesso(ip, 101, intACC);
	}
	
	public IntAcessoCadastro connectLocal(IntAcessoBanco intACC) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida{
		// The cast requires intACC to be an IntAcessoBancoODI; any other IntAcessoBanco throws
		// ClassCastException.
		return new AcessoPedidosMotivoCancelamentoODI((IntAcessoBancoODI) intACC);
	}
	
	@Override
	public boolean consulta(ChaveString codigo) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return consultaGenerico(codigo);
	}

	@Override
	public void exclui(ChaveString codigo) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		excluiGenerico(codigo);
	}
	
	public String getDescricaoConstante(String codigoMensagem) throws ExcecaoObjetoInexistente {
		return CADConfigBdPedidos.getDescricao(codigoMensagem);
	}
	public String getIdentificador() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
		// The inherited identifier is turned into text here; a null from getIdentificadorGenerico
		// would throw NullPointerException.
		return getIdentificadorGenerico().toString();
	}
	public void inclui(MotivoCancelamento criterio)
			throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		incluiGenerico(criterio);
	}
}
