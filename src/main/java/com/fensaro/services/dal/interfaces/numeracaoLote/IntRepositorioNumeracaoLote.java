/*
 * Declares storage for NumerosLoteComponente records keyed by ChaveString, using the same add,
 * read, update and delete shape as the mapping repository. It adds getters and setters for long
 * values named ULG and ULA. Setters that take a ChaveString also declare ExcecaoObjetoInexistente,
 * so they act on one keyed record; setters that take only the value declare just ExcecaoErroCAD.
 */
package com.fensaro.services.dal.interfaces.numeracaoLote;

import com.fensaro.info.lotes.NumerosLoteComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public interface IntRepositorioNumeracaoLote {


	void atualiza(NumerosLoteComponente numeros) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente;


	Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente;


	NumerosLoteComponente busca(ChaveString chave) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente;


	boolean consulta(ChaveString chave) throws ExcecaoErroCAD;


	void exclui(ChaveString chave) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD;


	long getULGAmanha() throws ExcecaoErroCAD;


	long getULGHoje() throws ExcecaoErroCAD;


	void inclui(NumerosLoteComponente numeros) throws ExcecaoErroCAD,
			ExcecaoObjetoJaExistente;


	void setULAHoje(ChaveString chave, long novoValor) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente;


	void setULGAmanha(long novoValor) throws ExcecaoErroCAD;


	void setULGHoje(long novoValor) throws ExcecaoErroCAD;


	/**
	 * This overload of setULGHoje targets the record named by chave, which is why it adds the
	 * not-found exception that the single-argument form lacks.
	 */
	void setULGHoje(ChaveString chave, long novoValor) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente;
	
	long getIdentificadorEntrada() throws ExcecaoErroCAD;

}
