package com.fensaro.components.sp;

import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {

	/*
	 * Returns a list of {codigo, tipo} pairs, one per fiscal category.
	 */
	public List buscaListaCodsTiposCatFiscal() throws ExcecaoErroCAD {
		List resposta;
		resposta = new Vector();
		CadastroCategoriasFiscais cadCategorias;

		Iterator interacao;
		CategoriaFiscal cat;
		CADBancoProdutos bd = null;

		try {
			cadCategorias = getConcentradorCadastros()
					.getCadastroCategoriasFiscais();

			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			// The transaction spans only the category lookup; it is committed before the results
			// are copied, so the loop below runs outside it.
			bd.beginTransaction(6);

			interacao = cadCategorias.busca().iterator();
			bd.commitTransaction();

			while (interacao.hasNext()) {
				cat = (CategoriaFiscal) interacao.next();
				// Each element is a two-item String array: index 0 holds the code, index 1 the
				// type.
				resposta.add(new String[] { cat.getCodigo(), cat.getTipo() });
			}
		} catch (ExcecaoObjetoInexistente e) {
			// no categories found: the empty list is returned
			try {
				// Rollback failures are swallowed so the original exception, or the empty list, is
				// what the caller sees.
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
		} catch (ExcecaoErroCAD e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw e;
		} catch (ExcecaoLocal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			// ExcecaoLocal is wrapped so callers only need to handle ExcecaoErroCAD.
			throw new ExcecaoErroCAD(e);
		}
		return resposta;
	}

	public Collection buscaTodasOperacoesPDV()
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Always returns null, never an empty collection.
		return null;
	}

	public Collection buscaTiposEvento() throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		return null;
	}

	public String[][] buscaTiposCartaoCombo() throws ExcecaoErroCAD {
		return null;
	}

}
