/*
 * Repository for GrupoGarantia objects that delegates each operation to the generic helpers of
 * CADGenerico, casting results back to GrupoGarantia where needed. Connections go two ways:
 * connect asks the BancoDAL behind getBancoGenerico to attach an access layer under id 101, while
 * connectLocal builds a new AcessoGrupoGarantiaODI over the supplied ODI bank interface.
 * Descriptions of configuration constants come from CADConfigBdProdutos, and new identifiers from
 * getIdentificadorGenerico are returned as strings.
 */
package com.fensaro.services.dal.produtos.garantia;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.garantia.GrupoGarantia;
import com.fensaro.info.garantia.RepositorioGrupoGarantia;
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

public class CADGrupoGarantia extends CADGenerico implements RepositorioGrupoGarantia 
{
	public CADGrupoGarantia(IntBancoDAL banco) throws ExcecaoCADFatal
	{
		super(banco);
	}
	public void atualiza(GrupoGarantia grupo) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita
	{
		atualizaGenerico(grupo);
	}
	public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		return buscaGenerico();
	}
	public GrupoGarantia busca(ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// The cast assumes the stored object is a GrupoGarantia; any other type raises
		// ClassCastException.
		return (GrupoGarantia) buscaGenerico(chave);
	}
	public String connect(String camadaLogica, IntAcessoBanco interfaceAcesso) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException
	{
		// 101 matches AcessoGrupoGarantiaODI.getIdentificadorAcesso; the cast requires the bank
		// given to the constructor to be a BancoDAL.
		return ((BancoDAL) getBancoGenerico()).connectAcesso(camadaLogica, 101, interfaceAcesso);
	}
	public IntAcessoCadastro connectLocal(IntAcessoBanco interfaceAcesso) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
	{
		// Each call creates a new access object; interfaceAcesso must be an IntAcessoBancoODI or
		// the cast fails with ClassCastException.
		return new AcessoGrupoGarantiaODI((IntAcessoBancoODI) interfaceAcesso);
	}
	public boolean consulta(ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return consultaGenerico(chave);
	}
	public void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		excluiGenerico(chave);
	}
	public String getDescricaoConstante(String chave) throws ExcecaoObjetoInexistente
	{
		return CADConfigBdProdutos.getDescricao(chave);
	}
	public String getIdentificador() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		Long identificador = getIdentificadorGenerico();
		// The Long is rendered in decimal, so an identifier of 42 is returned as the string 42.
		return identificador.toString();
	}
	public void inclui(GrupoGarantia grupo) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita
	{
		incluiGenerico(grupo);
	}
}
