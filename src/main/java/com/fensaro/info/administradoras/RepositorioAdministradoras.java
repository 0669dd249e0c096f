/*
 * Storage contract for AdministradoraCartoes keyed by ChaveString. Every method may raise
 * ExcecaoCADFatal and ExcecaoCADNaoHaTransacaoEmAndamento, so each call must run inside a
 * transaction. The three writing methods also declare ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.administradoras;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

public interface RepositorioAdministradoras extends IntRepositorioBackup 
{
				void atualiza(AdministradoraCartoes obj) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
				/**
				 * The no-argument busca returns all stored administrators, while the keyed
				 * overload returns one or throws ExcecaoCADObjetoInexistente.
				 */
				Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
				AdministradoraCartoes busca( ChaveString chave ) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
				boolean consulta( ChaveString chave ) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
				void exclui( ChaveString chave ) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
			    void inclui( AdministradoraCartoes adm ) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
}
