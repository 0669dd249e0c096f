package com.fensaro.services.dal.pedido;

import com.fensaro.info.constantes.CADConfigBdPedidos;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.RepositorioPedidoVenda;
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

import lombok.SneakyThrows;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;

/**
 * Modela o acesso ao banco de dados de Pedidos possibilitando execu&ccedil;&atilde;o das funcionalidades
 * padr&otilde;es de include, update, remove, busca.
 */
public class CADPedidoVenda extends CADGenerico implements RepositorioPedidoVenda {

	/**
	 * Cria uma nova inst&acirc;ncia de CADPedidoVenda.
	 *
	 * @param m	IntBancoDAL, com o acesso ao banco
	 * @throws ExcecaoCADFatal, N&atilde;o foi capturado
	 */
	public CADPedidoVenda(IntBancoDAL m) throws ExcecaoCADFatal {
		super(m);
	}

	/**
	 * M&eacute;todo respons&aacute;vel por atualizar um PedidoVenda
	 *
	 * @param chavePedido PedidoVenda, com o objeto que cont&eacute;m as informa&ccedil;&atilde;es
	 *			&agrave; serem atualizadas;
	 * @throws ExcecaoCADFatal, Caso ocorra um erro de banco de dados
	 * @throws ExcecaoCADObjetoInexistente, Caso n&atilde;o exista um objeto do tipo PedidoVenda que
	 * 			corresponda ao objeto passado
	 * @throws ExcecaoCADSemPermissaoDeEscrita, Caso o objeto n&atilde;o seja escrito.
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento, Caso a transa&ccedil;&atilde;o em curso n&atilde;o permita
	 *			essa execu&ccedil;&atilde;o.
	 */
	public void atualiza(PedidoVenda chavePedido) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
		atualizaGenerico(chavePedido);
	}

	/**
	 * M&eacute;todo que realiza a busca de todos PedidoVendas
	 * @return <Colletion>, Cont&eacute;m PedidoVendas buscados
	 *
	 * @throws ExcecaoCADObjetoInexistente, Caso n&atilde;o seja encontrado nenhum PedidoVenda
	 * @throws ExcecaoCADFatal, Caso ocorra um erro de banco de dados
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento, Caso a transa&ccedil;&atilde;o em curso n&atilde;o permita
	 *			essa execu&ccedil;&atilde;o.
	 */
	public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return buscaGenerico();
	}

	/**
	 * M&eacute;todo que realiza a busca de um PedidoVenda para uma determinada chave
	 *
	 * @return <PedidoVenda>, Cont&eacute;m o PedidoVenda encontrado
	 * @throws ExcecaoCADObjetoInexistente, Caso n&atilde;o seja encontrado nenhum PedidoVenda
	 * @throws ExcecaoCADFatal, Caso ocorra um erro de banco de dados
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento, Caso a transa&ccedil;&atilde;o em curso n&atilde;o permita
	 *			essa execu&ccedil;&atilde;o.
	 */
	public synchronized PedidoVenda busca(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return (PedidoVenda) buscaGenerico(chave);	
	}

	/**
	 * Busca um repositorio com base no criterio passada como parametro
	 * 
	 * @return Collection
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection busca(Hashtable criterio) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,	ExcecaoCADNaoHaTransacaoEmAndamento {
		// Code 102 selects a search by Hashtable criteria. The result is cast to Collection, so
		// the remote search for this code must return one.
		return (Collection) buscaGenerico(102, criterio);
	}
	
   public PedidoVenda buscaAV(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento    
   {
      // Code 103 selects a lookup that returns a single PedidoVenda rather than a collection.
      return (PedidoVenda) buscaGenerico(103, chave);  
   }	
	
	public Collection buscaPedidos(ChaveString chaveUsuario,String [] status ) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// For code 100 the parameter is packed as an array of user key then status array. The
		// search for that code reads them in this order.
		Object[] param = new Object[]{chaveUsuario,status};
		return (Collection) buscaGenerico(100, param);
	}
	
	public Collection buscaPedidosEmStatus(String[] status) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Code 101 passes the status array directly, with no user key.
		return (Collection)buscaGenerico(101, status);
	}

	public String connect(java.lang.String ip, IntAcessoBanco intACC) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida,NotBoundException{
		// Access identifier 100 is used for this registry. The value must differ from the one in
		// CADMotivoCancelamento.
		return getBancoGenerico().connectAcesso(ip, 100, intACC);
	}
	
	/**
	 * SneakyThrows lets any checked exception raised in the body propagate without being declared
	 * or wrapped.
	 */
	@SneakyThrows
	public IntAcessoCadastro connectLocal(IntAcessoBanco intACC) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida { 
       // The cast requires intACC to be an IntAcessoBancoODI, or ClassCastException is thrown.
       return new AcessoPedidosODI((IntAcessoBancoODI) intACC);
	}
	
	/**
	 * M&eacute;todo que consulta um PedidoVenda para uma determinada chave
	 * @return <boolean>, Cont&eacute;m o resultado da consulta
	 *
	 * @throws ExcecaoCADFatal, Caso ocorra um erro de banco de dados
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento, Caso a transa&ccedil;&atilde;o em curso n&atilde;o permita
	 *			essa execu&ccedil;&atilde;o.
	 */
	public boolean consulta(ChaveString codigo) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return consultaGenerico(codigo);	
	}
	
	public void exclui(ChaveString codigo) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		excluiGenerico(codigo);
	}
	
	public String getDescricaoConstante(String codigoMensagem) throws ExcecaoObjetoInexistente {
		return CADConfigBdPedidos.getDescricao(codigoMensagem);
	}

	public String getIdentificador() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
		return getIdentificadorGenerico().toString();
	}

	public void inclui(PedidoVenda chavePedido) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		incluiGenerico(chavePedido);
	}
}
