/*
 * Declares the storage operations for GrupoGarantia objects keyed by ChaveString: include, update,
 * look up, check, delete and list all, plus an identifier. Each reports failure through the
 * ExcecaoCAD exception types.
 */
package com.fensaro.info.garantia;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

public interface RepositorioGrupoGarantia extends IntRepositorioBackup 
{
	public void atualiza(GrupoGarantia grupoGarantia) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;
  
	/**
	 * Returns every stored group; this signature does not fix the element type.
	 */
	public Collection busca() throws ExcecaoCADObjetoInexistente,ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	public GrupoGarantia busca(ChaveString chave) throws ExcecaoCADObjetoInexistente,ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
   /**
    * Answers presence with a boolean, so unlike busca it declares no ExcecaoCADObjetoInexistente.
    */
   public boolean  consulta(ChaveString chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	public void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	public String getIdentificador() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Only inclui declares ExcecaoCADObjetoJaExistente, while among the writers only atualiza and
	 * exclui declare ExcecaoCADObjetoInexistente.
	 */
	public void inclui(GrupoGarantia GrupoGarantia) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
}
