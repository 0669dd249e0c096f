/*
 * Declares one repository contract for three card record kinds: TipoCartao, BandeiraCartao and
 * VarianteCartao. Each kind gets the same four operations: removal by String code, update by
 * String code plus a new object, a search filtered by range and situacao, and inclusion. Updates
 * take the existing code separately from the new values and declare both
 * ExcecaoIntegridadeReferencial and ExcecaoObjetoJaExistente. Two combo lookups take no arguments.
 */
package com.fensaro.services.dal.interfaces.planosPagamento;

import com.fensaro.info.variantesCartao.BandeiraCartao;
import com.fensaro.info.variantesCartao.TipoCartao;
import com.fensaro.info.variantesCartao.VarianteCartao;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public interface IntRepositorioManutencaoCartao extends IntRepositorioGeral {

	public void excluiTipoDeCartao(String codigo)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;

	public void atualizaTipoDeCartao(String codigo, TipoCartao tipo)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
		ExcecaoIntegridadeReferencial, ExcecaoObjetoJaExistente;

	/**
	 * Both filters are Strings, and the BandeiraCartao and VarianteCartao searches below repeat
	 * the same (range, situacao) shape.
	 */
	public Collection buscaTipoDeCartao(String range, String situacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void incluiTipoDeCartao(TipoCartao cart) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
	/**
	 * This is the only method here that declares no checked exception, so an implementation cannot
	 * report a data-access failure through ExcecaoErroCAD.
	 */
	public boolean verificaTipoCartaoJaCadastrado(String codigoTipoCartao);

	/**
	 * The combo lookups take no filter and return raw Collections whose elements callers must
	 * cast.
	 */
	public Collection buscaComboBandeira() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	public Collection buscaComboVariante() throws ExcecaoObjetoInexistente, ExcecaoErroCAD; 

	public void excluiBandeiraCartao(String codigo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;

	public void atualizaBandeiraCartao(String codigo, BandeiraCartao fdc) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
																				ExcecaoIntegridadeReferencial, ExcecaoObjetoJaExistente;

	public Collection buscaBandeiraCartao(String range, String situacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	public void incluiBandeiraCartao(BandeiraCartao fdc)	throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;

	public void excluiVarianteCartao(String codigo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;

	public void atualizaVarianteCartao(String codigo, VarianteCartao fvc) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
																				ExcecaoIntegridadeReferencial, ExcecaoObjetoJaExistente;

	public Collection buscaVarianteCartao(String range, String situacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void incluiVarianteCartao(VarianteCartao fvc)	throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
}
