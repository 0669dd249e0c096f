/*
 * Declares storage operations for DadosEmissorCupomFiscal records, with single records looked up
 * by a numeroFabricacao String and groups returned as raw Collections whose elements callers must
 * cast. Several methods also declare ExcecaoLojaInvalida, so callers must handle it alongside
 * ExcecaoErroCAD and the existence exceptions.
 */
package com.fensaro.services.dal.interfaces.ecf;

import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public interface IntRepositorioEmissorCupomFiscal extends IntRepositorioGeral
{
		public Collection buscaPorLoja (ChaveString chaveLoja)
			throws ExcecaoErroCAD,ExcecaoLojaInvalida;  
		public void atualiza (DadosEmissorCupomFiscal dados) 
		throws ExcecaoErroCAD,ExcecaoLojaInvalida, ExcecaoObjetoJaExistente;  
		public void exclui (DadosEmissorCupomFiscal dados) 
		throws ExcecaoErroCAD,ExcecaoLojaInvalida, ExcecaoObjetoInexistente;
		/**
		 * Takes an array of numeroFabricacao values, the same key type that
		 * buscaPorNumeroFabricacao uses, and declares ExcecaoObjetoInexistente.
		 */
		public void autoriza (String [] numerosFabricacao) 
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
		/**
		 * Takes no arguments, unlike buscaPorLoja, yet it still declares ExcecaoLojaInvalida.
		 */
		public Collection buscaAutorizaveis() throws ExcecaoErroCAD, ExcecaoLojaInvalida;
		public DadosEmissorCupomFiscal buscaPorNumeroFabricacao (String numeroFabricacao) 
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
		/**
		 * Unlike atualiza and exclui, inclui does not declare ExcecaoLojaInvalida.
		 */
		public void inclui (DadosEmissorCupomFiscal dados) 
		throws ExcecaoErroCAD, ExcecaoObjetoJaExistente; 
}
