/*
 * Adapts RepositorioKitNCM onto CADGenerico. Each operation forwards to the superclass's generic
 * method, and lookups cast the result to the expected type. connectLocal supplies the local access
 * object that those generic methods are meant to work through. It builds an AcessoItemKitNCMODI
 * over the given store.
 */
package com.fensaro.services.dal.kit;

import com.fensaro.info.produtos.kit.ItemKitNCM;
import com.fensaro.info.produtos.kit.RepositorioKitNCM;
import com.fensaro.info.tiposGerais.Chave;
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
import com.fensaro.services.dal.produtos.kit.AcessoItemKitNCMODI;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

public class CADItemKitNCM
	extends CADGenerico
	implements RepositorioKitNCM
{
	private static final long serialVersionUID = 1L;


	public CADItemKitNCM(IntBancoDAL parBanco) throws ExcecaoCADFatal
	{
		super(parBanco);
	}
	
	protected String connect(String teste, IntAcessoBanco parBanco) 
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException
	{
		return null;
	}
	
	protected IntAcessoCadastro connectLocal(IntAcessoBanco parBanco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida 
	{
		// The cast requires parBanco to be an IntAcessoBancoODI, and any other implementation
		// throws ClassCastException.
		return new AcessoItemKitNCMODI((IntAcessoBancoODI)parBanco);
	}
		
	public void inclui(ItemKitNCM parDados) 
					throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, 
						ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita 
	{		
			incluiGenerico(parDados);
	}
	
	public void atualiza(ItemKitNCM parDados) 
			throws  ExcecaoCADFatal, ExcecaoCADObjetoInexistente, 
					ExcecaoCADSemPermissaoDeEscrita,ExcecaoCADNaoHaTransacaoEmAndamento 
	{
		atualizaGenerico(parDados);
	}
	
	public ItemKitNCM busca(Chave parChave) 
			throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal 
	{
		// The generic lookup returns Object, and any record that is not an ItemKitNCM fails here
		// with ClassCastException.
		return (ItemKitNCM) buscaGenerico(parChave);
	}

	/**
	 * Returns null rather than an empty Vector when the array is empty. For example, new String[0]
	 * gives null, while {"a","b"} queries with both codes. A null array throws
	 * NullPointerException at the length check.
	 */
	public Vector busca(String[] parNCM) 
	 	throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente 
	{
		Vector vtKitsNCM = null;
		if (parNCM.length >0)
		{
			// Selects the query by the cadastro number 100
			// (GerConexoesBdItemKitNCM.CADASTRO_ITEM_KIT_NCM). This is the same value that
			// connectRemotoAcesso switches on, so the two must stay equal.
			vtKitsNCM = (Vector)buscaGenerico(GerConexoesBdItemKitNCM.CADASTRO_ITEM_KIT_NCM,parNCM);
		}
		return vtKitsNCM;
	}
	
	public Collection busca() 
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento 
	{	
		return buscaGenerico();
	}	
	
	/**
	 * Returns a boolean for existence instead of throwing when the key is absent.
	 */
	public boolean consulta(Chave parChave) 
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento 
	{
		return consultaGenerico(parChave);
	}
		
	 
	public void exclui(Chave parChave) 
			throws  ExcecaoCADObjetoInexistente, ExcecaoCADFatal, 
					ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita 
	{
		excluiGenerico(parChave);
	}

}
