/*
 * Implements RepositorioEstoque by delegating each call to the generic CADGenerico operations and
 * casting their Object results to estoque types. The numeric codes 100 and 101 passed to
 * buscaGenerico and consultaGenerico match the cases that AcessoEstoqueODI.processaOperacao
 * switches on. The value 101 also matches what AcessoEstoqueODI.getIdentificadorAcesso returns.
 * connect reaches the access object on a remote host, while connectLocal builds an
 * AcessoEstoqueODI in the same process.
 */
package com.fensaro.services.dal.estoque;

import com.fensaro.info.constantes.CADConfigBdProdutoSerialNumber;
import com.fensaro.info.estoque.Estoque;
import com.fensaro.info.estoque.RepositorioEstoque;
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
import java.util.Hashtable;

public class CADEstoque extends CADGenerico implements RepositorioEstoque {
	public CADEstoque(IntBancoDAL banco) throws ExcecaoCADFatal {
		super(banco);
	}

	public void atualiza(Estoque elemento)
		throws
			ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
				atualizaGenerico(elemento);
	}

	/**
	 * The search methods are synchronized on this instance, while atualiza, inclui and exclui are
	 * not.
	 */
	public synchronized Collection busca()
		throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
			// The cast assumes the generic search returns a Collection; any other type fails with
			// ClassCastException.
			return (Collection) buscaGenerico();
	}

	public synchronized Estoque busca(ChaveString chave)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
			return (Estoque) buscaGenerico(chave);
	}

	public synchronized Hashtable buscaEstoques(String[] codEstoques)
		throws
			ExcecaoCADObjetoInexistente,			
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {	
			// Code 100 selects buscaEstoques_wrapper in AcessoEstoqueODI, which throws
			// ExcecaoCADObjetoInexistente when the store is empty and otherwise returns a
			// Hashtable keyed by the requested codes that were found. Unknown codes are simply
			// absent.
			return (Hashtable) buscaGenerico(100, codEstoques);
	}

	public String connect(String host, IntAcessoBanco banco)
		throws
			ExcecaoCADFatal,
			RemoteException,
			ExcecaoCADOpcaoInvalida,
			NotBoundException {
			// 101 is the access identifier that AcessoEstoqueODI.getIdentificadorAcesso also
			// returns.
			return getBancoGenerico().connectAcesso(host, 101, banco);
	}

	public IntAcessoCadastro connectLocal(IntAcessoBanco banco)
		throws
			ExcecaoCADFatal,
			RemoteException,
			ExcecaoCADOpcaoInvalida {
			// The cast requires banco to be an IntAcessoBancoODI; any other implementation fails
			// with ClassCastException.
			return new AcessoEstoqueODI((IntAcessoBancoODI) banco);
	}

	public boolean consulta(ChaveString chave)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {					
		return consultaGenerico(chave);
	}

	/**
	 * Método que retorna se existe algum Estoque cadastrado na Loja informada
	 * @param codLoja
	 * @return
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */
	public boolean consultaPorLoja(String codLoja)
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {		
		// Code 101 selects consultaPorLoja_wrapper, which compares trimmed store codes ignoring
		// case. It returns false for a null codLoja or an empty store; for example, " l01 "
		// matches an estoque whose store code is "L01".
		return consultaGenerico(101, codLoja);
	}
	
	public void exclui(ChaveString chave)
		throws
			ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, 
			ExcecaoCADSemPermissaoDeEscrita {
			excluiGenerico(chave);
	}


	 /**
	   * Recupera as descrições das mensagens.
	   * @param msg
	   * @return String descrição.
	   * @throws ExcecaoObjetoInexistente
	   */
	  
	  public String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente{
	  	return CADConfigBdProdutoSerialNumber.getDescricao(msg);
	  }
	  
	public String getIdentificador()
		throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
			// The generic identifier is converted to its string form before it is returned.
			return getIdentificadorGenerico().toString();
	}

	public void inclui(Estoque elemento)
		throws
			ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita {
			incluiGenerico(elemento);
	}
}
