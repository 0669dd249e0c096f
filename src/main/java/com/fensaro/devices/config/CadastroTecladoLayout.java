/*
 * Fronts a RepositorioTecladoLayout for keyboard layout records. Each data method forwards to the
 * repository and turns the DAL exceptions it throws into the service-level
 * ExcecaoObjetoInexistente, ExcecaoObjetoJaExistente or ExcecaoErroCAD. The transaction methods
 * forward with the DAL exception types left unchanged, so callers handle two exception families.
 * When the repository reports that no transaction is open, a data call fails with ExcecaoErroCAD,
 * so callers open one with beginTransaction and end it with commitTransaction or
 * rollbackTransaction around reads and writes.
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

public class CadastroTecladoLayout implements IntCadastroPersistente{

	/**
	 * The one repository every method delegates to. Only the constructor assigns it, and with no
	 * null check, so a null repository shows up as a NullPointerException on the first call.
	 */
	private RepositorioTecladoLayout layouts;
	
	public CadastroTecladoLayout(RepositorioTecladoLayout repositorio) {
		
		this.layouts = repositorio;
	}
	public void atualiza(com.fensaro.devices.config.TecladoLayout objetoAtualizado) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD  {
		// A missing object becomes ExcecaoObjetoInexistente, built without the DAL exception.
		// Fatal, no-transaction and no-write-permission failures are each wrapped in
		// ExcecaoErroCAD carrying the original exception.
		try {
			layouts.atualiza(objetoAtualizado);
		} catch(ExcecaoCADObjetoInexistente e) {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		}
	}
	/**
	 * Unlike the data methods, this passes the mode through and lets the DAL exceptions escape
	 * untranslated.
	 */
	public void beginTransaction(int modo) throws com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		layouts.beginTransaction(modo);
	}
	/**
	 * Returns the repository's raw, untyped collection as it comes. A repository-side
	 * object-missing failure becomes ExcecaoObjetoInexistente. Write permission is not caught
	 * here, since a read does not declare it.
	 */
	public Collection busca() throws com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
		Collection aux = null;
		try {
			aux = layouts.busca();
		} catch (ExcecaoCADFatal e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		}
		
		return aux;
	}
	public TecladoLayout busca(String chave) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
		TecladoLayout layout = null;
		try {
			// Calling toString on a String yields the same string, so the key reaches the
			// repository unchanged. A null chave throws NullPointerException here, before the
			// repository is called.
			layout = layouts.busca(chave.toString());
		} catch(ExcecaoCADObjetoInexistente e) {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		}
		return layout;
	}
	public Collection buscaPorTipoTeclado(java.lang.String tipo) throws com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
		Collection aux = null;
		try {
			// Uses the same exception mapping as busca(), with tipo passed unchanged as the
			// filter.
			aux = layouts.buscaPorTipoTeclado(tipo);
		} catch (ExcecaoCADFatal e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		}
		
		return aux;
	}
	/**
	 * Checkpoint, commit and rollback forward directly, so their DAL exceptions also reach the
	 * caller untranslated.
	 */
	public void checkpointTransaction() throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		layouts.checkpointTransaction();
	}
	public void commitTransaction() throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		layouts.commitTransaction();
	}
	/**
	 * No object-missing case is caught here. The result is the repository's boolean, and only
	 * fatal or no-transaction failures raise ExcecaoErroCAD.
	 */
	public boolean consulta(String chave) throws com.fensaro.services.exceptions.ExcecaoErroCAD {
		boolean existe =false;
		try {
			existe = layouts.consulta(chave);
		} catch (ExcecaoCADFatal e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		}
		
		return existe;
	}
	public void exclui(String chave) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
		try {
			// Uses the same mapping as atualiza: a missing key becomes ExcecaoObjetoInexistente,
			// and every other listed failure becomes ExcecaoErroCAD.
			layouts.exclui(chave);
		} catch(ExcecaoCADObjetoInexistente e) {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		}
	}
	public void inclui(com.fensaro.devices.config.TecladoLayout novoObjeto) throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente, com.fensaro.services.exceptions.ExcecaoErroCAD  {
		try {
			// A duplicate becomes ExcecaoObjetoJaExistente without the DAL exception attached.
			// Fatal, no-transaction and write-permission failures become ExcecaoErroCAD.
			layouts.inclui(novoObjeto);
		} catch(ExcecaoCADObjetoJaExistente e) {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoJaExistente();
		} catch (ExcecaoCADFatal e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		}
	}
	public void rollbackTransaction() throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		layouts.rollbackTransaction();
	}
}
