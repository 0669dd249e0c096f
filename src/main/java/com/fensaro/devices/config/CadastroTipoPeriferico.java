/*
 * Wraps a RepositorioTipoPeriferico in the same way CadastroTecladoLayout wraps its repository,
 * keyed by a long instead of a String. Data methods turn DAL exceptions into
 * ExcecaoObjetoInexistente, ExcecaoObjetoJaExistente or ExcecaoErroCAD. The transaction methods
 * pass the DAL exceptions through untouched.
 */
package com.fensaro.devices.config;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.tipos.IntCadastroPersistente;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public class CadastroTipoPeriferico implements IntCadastroPersistente {
	
	/**
	 * Assigned only by the constructor and never checked for null, so a null repository fails on
	 * first use.
	 */
	private RepositorioTipoPeriferico tiposPerifericos;
	
	public CadastroTipoPeriferico(RepositorioTipoPeriferico repositorio) {
		tiposPerifericos = repositorio;
	}
	
	public void atualiza(TipoPeriferico tp) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// A missing record becomes ExcecaoObjetoInexistente with no cause kept. Fatal,
			// no-transaction and write-permission failures become ExcecaoErroCAD wrapping the
			// original.
			tiposPerifericos.atualiza(tp);
		} catch(ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Forwards the mode as is. Transaction-already-open, invalid-option and fatal errors escape in
	 * their DAL form.
	 */
	public void beginTransaction(int tipo) throws ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida, ExcecaoCADFatal {
		tiposPerifericos.beginTransaction(tipo);
	}
	
	public java.util.Collection busca() throws ExcecaoErroCAD,  ExcecaoObjetoInexistente {
		Collection coll = null;
		try {
			// The repository's collection is returned untouched, and its object-missing failure is
			// mapped to ExcecaoObjetoInexistente.
			coll = tiposPerifericos.busca();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return coll;
	}
	
	public TipoPeriferico busca(long chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		TipoPeriferico tp = null;
		try {
			// Because the key is a primitive long, there is no null path here, unlike the
			// String-keyed layout lookup.
			tp = tiposPerifericos.busca(chave);
		} catch(ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return tp;
	}
	
	public void checkpointTransaction() throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		tiposPerifericos.checkpointTransaction();
	}
	
	public void commitTransaction() throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		tiposPerifericos.commitTransaction();
	}
	
	public boolean consulta(long chave) throws ExcecaoErroCAD {
		boolean r = false;
		try {
			// Only fatal and no-transaction failures are caught, and the boolean comes straight
			// from the repository.
			r = tiposPerifericos.consulta(chave);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return r;
	}
	
	public void exclui(long chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			tiposPerifericos.exclui(chave);
		} catch(ExcecaoCADObjetoInexistente e) {
			throw new  ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new  ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new  ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}
	
	public void inclui(TipoPeriferico tp) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		try {
			// A duplicate key becomes ExcecaoObjetoJaExistente, and the remaining listed failures
			// become ExcecaoErroCAD.
			tiposPerifericos.inclui(tp);
		} catch(ExcecaoCADObjetoJaExistente e) {
			throw new ExcecaoObjetoJaExistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}
	
	public void rollbackTransaction() throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		tiposPerifericos.rollbackTransaction();
	}
	
}
