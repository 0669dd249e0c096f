/*
 * Local FormasRecebimento repository built on CADGenerico: each public method forwards to a
 * generic operation not declared in this class (include, update, delete, search, check,
 * identifier) and casts the returned Object to the type the repository declares. Query variants
 * pass an option code from IntAcessoFormasRecebimento with a value, so the generic layer picks the
 * query by code. It also hands out access objects: a remote one through the BancoDAL from
 * getBancoGenerico and a local AcessoFormasRecebimentoODI wrapping the given client.
 */
package com.fensaro.services.dal.produtos.recebimento;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.RepositorioFormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.BancoDAL;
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

public class CADFormasRecebimento extends CADGenerico implements RepositorioFormasRecebimento {

	/**
	 * Passes the bank handle to CADGenerico; this class keeps no fields of its own.
	 */
	public CADFormasRecebimento(IntBancoDAL ibanco) throws ExcecaoCADFatal{
		super(ibanco);
	
	}

	public void atualiza(FormasRecebimento elemento) 
	throws ExcecaoCADFatal ,
	ExcecaoCADObjetoInexistente ,
	ExcecaoCADSemPermissaoDeEscrita ,
	ExcecaoCADNaoHaTransacaoEmAndamento {
			atualizaGenerico(elemento);
	}

	public Collection busca() 
	throws ExcecaoCADObjetoInexistente,
	ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento {

		// The generic search returns Object; if it is not a Collection, the cast throws
		// ClassCastException here.
		return (Collection)buscaGenerico();
	}

	public FormasRecebimento busca(ChaveInteira chave) 
	throws ExcecaoCADObjetoInexistente ,
	ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADFatal {

		return (FormasRecebimento)buscaGenerico(chave);
	}

	public FormasRecebimento buscaPorID(String id) 
	throws ExcecaoCADObjetoInexistente ,
	ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADFatal {

		// Selects the query by option BUSCA_POR_ID (100) with the string id as the value; the
		// result is cast to a single FormasRecebimento.
		return (FormasRecebimento)buscaGenerico(IntAcessoFormasRecebimento.BUSCA_POR_ID,id);
	}

	public String connect(String ip, IntAcessoBanco iCliente) 
	throws ExcecaoCADFatal,
		   RemoteException,
		   ExcecaoCADOpcaoInvalida,
		   NotBoundException
						  {

		// The bank from getBancoGenerico must be a BancoDAL or the cast throws ClassCastException;
		// the literal 125 goes to connectAcesso unchanged with the address and client.
		return ((BancoDAL)getBancoGenerico()).connectAcesso(ip,125,iCliente);
	}

	public IntAcessoCadastro connectLocal(IntAcessoBanco iCliente) 
	throws ExcecaoCADFatal, 
	RemoteException,
	ExcecaoCADOpcaoInvalida{

		// Builds a new access object on each call with no remote lookup; the client must implement
		// IntAcessoBancoODI or the cast fails.
		return new AcessoFormasRecebimentoODI((IntAcessoBancoODI)iCliente);
	}

	public boolean consulta(ChaveInteira chave) 
	throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento{

		return consultaGenerico(chave);
	}

	public boolean consultaEventoLimiteAcumuladoExcedido(Chave valor)
	throws ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento{

		// The consulta variants differ only in option code: 103 here, 102 for passing counts, 104
		// for the currency check.
		return consultaGenerico(IntAcessoFormasRecebimento.EVENTO_LIM_ACUMULADO_EXCEDIDO,valor);
	}	

	public boolean consultaEventoNumPassagensExecedidas(Chave valor)
	throws ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento{

		return consultaGenerico(IntAcessoFormasRecebimento.EVENTO_NUM_PASSAGENS_EXCEDIDAS,valor);
	}
	
	public boolean consultaMoeda(ChaveString valor)
	throws ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento{

		return consultaGenerico(IntAcessoFormasRecebimento.CONSULTA_MOEDA,valor);
	}

	public void exclui(ChaveInteira chave) 
	throws ExcecaoCADObjetoInexistente ,
		   ExcecaoCADFatal ,
		   ExcecaoCADNaoHaTransacaoEmAndamento,
		   ExcecaoCADSemPermissaoDeEscrita 
				   	{

		excluiGenerico(chave);
	}

	public String getDescricaoConstante(String msg) 
	throws ExcecaoObjetoInexistente{
		// Does not use the inherited bank access; the text comes from the static
		// CADConfigBdProdutos lookup.
		return CADConfigBdProdutos.getDescricao(msg);
	}

	public int getIdentificador() 
	throws ExcecaoCADFatal ,
		   ExcecaoCADSemPermissaoDeEscrita ,
		   ExcecaoCADNaoHaTransacaoEmAndamento{

		// Narrows the Long to int, keeping only the low 32 bits, so 4294967297 becomes 1; a null
		// Long would throw NullPointerException.
		return getIdentificadorGenerico().intValue();
	}

	public void inclui(FormasRecebimento elemento) 
	throws ExcecaoCADObjetoJaExistente ,
		   ExcecaoCADFatal ,
		   ExcecaoCADNaoHaTransacaoEmAndamento,
		   ExcecaoCADSemPermissaoDeEscrita
				  	 {

		incluiGenerico(elemento);
	}

	public Collection buscaBorderaveis() 
		throws ExcecaoCADObjetoInexistente, 
		ExcecaoCADNaoHaTransacaoEmAndamento, 
		ExcecaoCADFatal {
	
		// Sends option BUSCA_POR_BORDERAVEIS (105) with a new plain Object as the value argument.
		return ((Collection)buscaGenerico(IntAcessoFormasRecebimento.BUSCA_POR_BORDERAVEIS,new Object()));
	}

	public Collection buscaBorderaveisPorTipo(byte tipo) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {

		// The byte is boxed as a Byte so it fits the Object value slot sent with option 106.
		return ((Collection)buscaGenerico(IntAcessoFormasRecebimento.BUSCA_POR_BORDERAVEIS_TIPO,new Byte(tipo)));
	}
}
