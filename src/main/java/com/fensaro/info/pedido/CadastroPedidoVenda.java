/*
 * Service-layer front for orders (PedidoVenda) that forwards every call to one
 * RepositorioPedidoVenda and converts repository exceptions into service exceptions. A not-found
 * error becomes ExcecaoObjetoInexistente and an already-exists error becomes
 * ExcecaoObjetoJaExistente, both created without the original cause. Transaction, fatal and
 * write-permission errors are wrapped in ExcecaoErroCAD with the cause kept. The two order-list
 * queries copy repository results into a ConjuntoPedidoVenda, dropping duplicates.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

public class CadastroPedidoVenda extends CadastroGenerico {

	/**
	 * Set once by the constructor and used by every method; a null repository fails on the first
	 * call.
	 */
	private RepositorioPedidoVenda repositorio;

	public CadastroPedidoVenda(RepositorioPedidoVenda novoRepositorio) {
		super();
		repositorio = novoRepositorio;
	}

	/**
	 * Write operations (atualiza, exclui, inclui) also catch the write-permission error, which the
	 * read methods do not.
	 */
	public void atualiza(PedidoVenda novo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		try{
			repositorio.atualiza(novo);
		}
		catch(ExcecaoCADObjetoInexistente e){
			// The new exception carries no cause, so repository detail about the missing object is
			// lost here.
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e){
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}
	/**
	 * Returns the repository's collection unchanged, including null if the repository returns
	 * null.
	 */
	public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		Collection collection=null;
		try{
		collection = repositorio.busca();
		}
		catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e){
			throw new ExcecaoErroCAD(e);
		}
		return collection;
	}
	public PedidoVenda busca(ChaveString c) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		PedidoVenda pedido=null;
		try{
			pedido = repositorio.busca(c);
		}
		catch(ExcecaoCADObjetoInexistente e){
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e){
			throw new ExcecaoErroCAD(e);
		}
		return pedido;
	}
	
	/**
	 * The filter table goes to the repository as is; which keys it accepts is decided there.
	 */
	public Collection busca(Hashtable params) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		Collection collection=null;
		try{
			collection = repositorio.busca(params);
		}
		catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e){
			throw new ExcecaoErroCAD(e);
		}
		return collection;

	}
	/**
	 * Uses the same exception mapping as busca(ChaveString), with the lookup done by the
	 * repository's buscaAV.
	 */
	public PedidoVenda buscaAV(ChaveString key) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		PedidoVenda pedido=null;
		try{
		pedido = repositorio.buscaAV(key);
		}
		catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e){
			throw new ExcecaoErroCAD(e);
		}
		return pedido;
	}
	
	/**
	 * Builds a new set from the repository result, keeping the first copy of each order. For
	 * example, results A, B, A give a set holding A and B, because the second A makes inclui throw
	 * ExcecaoObjetoJaExistente, which is swallowed. A null result gives an empty set, not an
	 * exception.
	 */
	public ConjuntoPedidoVenda buscaPedidos(ChaveString keyUsuario, String[] conjstatus) throws
		 ExcecaoErroCAD, ExcecaoObjetoInexistente{
		CSIDebug.println("CadastroPedidoVenda:buscaPedidos:inicio");
		Collection c;
		ConjuntoPedidoVenda conjPedido = new ConjuntoPedidoVenda();
		try{
			CSIDebug.println("CadastroPedidoVenda:buscaPedidos:codigoUsuario = "+keyUsuario);
			// Concatenating the array prints its reference, not the status values it holds.
			CSIDebug.println("CadastroPedidoVenda:buscaPedidos:conjStatus = "+conjstatus);
			c=repositorio.buscaPedidos(keyUsuario,conjstatus);
			if(c != null){

				CSIDebug.println("CadastroPedidoVenda:buscaPedidos:c!null");

					Iterator i = c.iterator();
					CSIDebug.println("CadastroPedidoVenda:buscaPedidos:Interator = "+i);

					// pedidos repetidos sao ignorados
					while(i.hasNext()){
						try{
							// Each element is cast to PedidoVenda; any other type throws
							// ClassCastException, which is not caught here.
							conjPedido.inclui(((PedidoVenda)i.next()));
						}
						catch(ExcecaoObjetoJaExistente ex){}
					}

					return conjPedido;

			}
			else{
				CSIDebug.println("CadastroPedidoVenda:buscaPedidos:c==null");
				ExcecaoObjetoInexistente ex = new ExcecaoObjetoInexistente();
				// The caller gets the empty set here and cannot tell a null result from an empty
				// one.
				return conjPedido;
			}
  }
	catch (ExcecaoCADObjetoInexistente e) {
		CSIDebug.println("CadastroPedidoVenda:buscaPedidos:ExcecaoCADObjetoInexistente");
		// Only the repository's own not-found error reaches the caller as
		// ExcecaoObjetoInexistente.
		throw new ExcecaoObjetoInexistente();

	}catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
		CSIDebug.println("CadastroPedidoVenda:buscaPedidos:ExcecaoCADNaoHaTransacaoEmAndamento");
		throw new ExcecaoErroCAD(e);

	}catch(ExcecaoCADFatal e){
		CSIDebug.println("CadastroPedidoVenda:buscaPedidos:ExcecaoCADFatal");
		throw new ExcecaoErroCAD(e);

	}
}
	/**
	 * Same copy-and-dedupe steps as buscaPedidos, filtered by status alone with no user key.
	 */
	public ConjuntoPedidoVenda buscaPedidosEmStatus(String[] conjstatus) throws
		 ExcecaoErroCAD, ExcecaoObjetoInexistente{
		CSIDebug.println("CadastroPedidoVenda:buscaPedidosEmStatus:inicio");
		Collection c;
		ConjuntoPedidoVenda conjPedido = new ConjuntoPedidoVenda();
		try{
			CSIDebug.println("CadastroPedidoVenda:buscaPedidosEmStatus:conjStatus = "+conjstatus);
			c=repositorio.buscaPedidosEmStatus(conjstatus);
			if(c != null){

				CSIDebug.println("CadastroPedidoVenda:buscaPedidosEmStatus:c!null");

					Iterator i = c.iterator();
					CSIDebug.println("CadastroPedidoVenda:buscaPedidosEmStatus:Interator = "+i);

					// pedidos repetidos sao ignorados
					while(i.hasNext()){
						try{
							conjPedido.inclui(((PedidoVenda)i.next()));
						}
						catch(ExcecaoObjetoJaExistente ex){}
					}

					return conjPedido;

			}
			else{
				CSIDebug.println("CadastroPedidoVenda:buscaPedidosEmStatus:c==null");
				ExcecaoObjetoInexistente ex = new ExcecaoObjetoInexistente();
				return conjPedido;
			}
  }
	catch (ExcecaoCADObjetoInexistente e) {
		CSIDebug.println("CadastroPedidoVenda:buscaPedidosEmStatus:ExcecaoCADObjetoInexistente");
		throw new ExcecaoObjetoInexistente();

	}catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
		CSIDebug.println("CadastroPedidoVenda:buscaPedidosEmStatus:ExcecaoCADNaoHaTransacaoEmAndamento");
		throw new ExcecaoErroCAD(e);

	}catch(ExcecaoCADFatal e){
		CSIDebug.println("CadastroPedidoVenda:buscaPedidosEmStatus:ExcecaoCADFatal");
		throw new ExcecaoErroCAD(e);

	}
}
	

	/**
	 * There is no not-found case here: the repository answers with a boolean, and only transaction
	 * and fatal errors are converted.
	 */
	public boolean consulta(ChaveString c) throws ExcecaoErroCAD{
		boolean valor=false;
		try{
			valor = repositorio.consulta(c);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e){
			throw new ExcecaoErroCAD(e);
		}
		return valor;
	}

	public void exclui(ChaveString c) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		try{
			repositorio.exclui(c);
		}
		catch(ExcecaoCADObjetoInexistente e){
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e){
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Hands the same repository to CadastroGenerico under the IntRepositorioBackup interface, so
	 * base-class backup logic works on the store these methods use.
	 */
	protected IntRepositorioBackup getRepositorio() {
		return repositorio;
	}

	public void inclui(PedidoVenda novo) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		try{
			repositorio.inclui(novo);
		}
		catch(ExcecaoCADObjetoJaExistente e){
			throw new ExcecaoObjetoJaExistente();
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e){
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}
}
