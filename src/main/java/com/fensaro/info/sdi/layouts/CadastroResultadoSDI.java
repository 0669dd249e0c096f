package com.fensaro.info.sdi.layouts;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

/**
 * Cadastro de ResultadoSDI, que delega as operações ao repositório.
 */
public class CadastroResultadoSDI extends CadastroGenerico {
    /**
     * Stays null when the private constructor is used, so every delegating method then fails; only
     * the public constructor makes the cadastro usable.
     */
    RepositorioResultadoSDI repositorio=null;
	/**
	 * Construtor vazio.
	 */
	private CadastroResultadoSDI() {
	}


	/**
	 * Construtor.
	 * Este construtor recebe como parâmetro o repositório a ser utilizado.
	 * @param novoRepositorio repositorio em que o cadastro irá atuar.
	 */
	public CadastroResultadoSDI(RepositorioResultadoSDI novoRepositorio) {
		this.repositorio = novoRepositorio;
	}


	/**
	 * Atualiza o dado no cadastro.
	 * @param elemento
	 * @exception ExcecaoObjetoInexistente Lançada se o objeto para atualização não existe.
	 * @exception ExcecaoErroCAD Lançada se ocorre algum erro de acesso ao CAD.
	 */
	public void atualiza(ResultadoSDI elemento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Repository-level failures (fatal, no write permission, no transaction in progress) all
		// become ExcecaoErroCAD; only "object not found" keeps its own meaning, passed on as a
		// message without the cause.
		try {
			repositorio.atualiza(elemento);
		} catch(ExcecaoCADFatal cadFatal) {
			throw new ExcecaoErroCAD(cadFatal);
		} catch(ExcecaoCADSemPermissaoDeEscrita cadSemPermissao) {
			throw new ExcecaoErroCAD(cadSemPermissao);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento cadNaoHaTransacao) {
			throw new ExcecaoErroCAD(cadNaoHaTransacao);
		} catch(ExcecaoCADObjetoInexistente cadObjetoInexistente) {
			throw new ExcecaoObjetoInexistente(cadObjetoInexistente.getMessage());
		}
	}


	/**
	 * Método utilizado para buscar todos os ResultadoSDI existentes.
	 * @return Collection de ResultadoSDI. Elemento não-persistentes.
	 * @exception ExcecaoErroCAD Lançada se ocorre algum erro de acesso ao CAD.
	 */
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Unlike the write operations, lookups do not catch a write-permission error, so the
		// repository's busca is not expected to throw it.
		try {
			return repositorio.busca();
		} catch(ExcecaoCADObjetoInexistente objetoInexistente) {
			throw new ExcecaoObjetoInexistente(objetoInexistente.getMessage());
		} catch(ExcecaoCADFatal cadFatal) {
			throw new ExcecaoErroCAD(cadFatal);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento cadNaoHaTransacao) {
			throw new ExcecaoErroCAD(cadNaoHaTransacao);
		}
	}


	/**
	 * Método utilizado para buscar um ResultadoSDI específico dada sua chave.
	 * @param chave -chave para busca
	 * @return ResultadoSDI encontrado.
	 * @exception ExcecaoErroCAD Lançada se ocorre algum erro de acesso ao CAD.
	 */
	public ResultadoSDI busca(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// An absent key surfaces as ExcecaoObjetoInexistente rather than a null return, so
			// callers must catch it to tell "not found" apart from a CAD error.
			return repositorio.busca(chave);
		} catch(ExcecaoCADObjetoInexistente objetoInexistente) {
			throw new ExcecaoObjetoInexistente(objetoInexistente.getMessage());
		} catch(ExcecaoCADFatal cadFatal) {
			throw new ExcecaoErroCAD(cadFatal);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento cadNaoHaTransacao) {
			throw new ExcecaoErroCAD(cadNaoHaTransacao);
		}
	}


	/**
	 * Método utilizado para buscar todos os Resultados gerados em uma determinada data
	 * @param data - data a ser pesquisada
	 * @return Collection de ResultadoSDI.
	 * @exception ExcecaoErroCAD Lançada se ocorre algum erro de acesso ao CAD.
	 */
	public Collection buscaPorData(Data data) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			return repositorio.buscaPorData(data);
		} catch(ExcecaoCADObjetoInexistente objetoInexistente) {
			throw new ExcecaoObjetoInexistente(objetoInexistente.getMessage());
		} catch(ExcecaoCADFatal cadFatal) {
			throw new ExcecaoErroCAD(cadFatal);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento cadNaoHaTransacao) {
			throw new ExcecaoErroCAD(cadNaoHaTransacao);
		}
	}


	/**
	 * Método utilizado para buscar todos os Resultados gerados em uma determinada data, para um layout específico
	 * @param data - data a ser pesquisada
	 * @param nomeDoLayout - nome do layout a ser pesquisado
	 * @return Collection de ResultadoSDI.
	 * @exception ExcecaoErroCAD Lançada se ocorre algum erro de acesso ao CAD.
	 */
	public Collection buscaPorData(Data data, String nomeDoLayout) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// Same translation as the date-only search; the layout name is passed through
			// unchecked, so null or empty handling belongs to the repository.
			return repositorio.buscaPorData(data, nomeDoLayout);
		} catch(ExcecaoCADObjetoInexistente objetoInexistente) {
			throw new ExcecaoObjetoInexistente(objetoInexistente.getMessage());
		} catch(ExcecaoCADFatal cadFatal) {
			throw new ExcecaoErroCAD(cadFatal);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento cadNaoHaTransacao) {
			throw new ExcecaoErroCAD(cadNaoHaTransacao);
		}
	}


	/**
	 * Consulta se um objeto existe no repositorio.
	 * @param chave chave do objeto ResultadoSDI procurado
	 * @return verdadeiro se existe o objeto com a chave passada
	 * @exception ExcecaoErroCAD Lançada se ocorre algum erro de acesso ao CAD.
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoErroCAD {
		// Absence is reported as false here, not as an exception, which makes this the call to use
		// before inclui to avoid ExcecaoObjetoJaExistente.
		try {
			return repositorio.consulta(chave);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento cadNaoHaTransacao) {
			throw new ExcecaoErroCAD(cadNaoHaTransacao);
		} catch(ExcecaoCADFatal cadFatal) {
			throw new ExcecaoErroCAD(cadFatal);
		}
	}


	/**
	 * Remove o ResultadoSDI do cadastro.
	 * @param chave
	 * @exception ExcecaoObjetoInexistente Lançada se o objeto para exclusão não existe.
	 * @exception ExcecaoErroCAD Lançada se ocorre algum erro de acesso ao CAD.
	 */
	public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			repositorio.exclui(chave);
		} catch(ExcecaoCADFatal cadFatal) {
			throw new ExcecaoErroCAD(cadFatal);
		} catch(ExcecaoCADSemPermissaoDeEscrita cadSemPermissao) {
			throw new ExcecaoErroCAD(cadSemPermissao);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento cadNaoHaTransacao) {
			throw new ExcecaoErroCAD(cadNaoHaTransacao);
		} catch(ExcecaoCADObjetoInexistente cadObjetoInexistente) {
			throw new ExcecaoObjetoInexistente(cadObjetoInexistente.getMessage());
		}
	}


	/**
	 * Retorna o identificador fornecido pelo repositório.
	 * @return identificador
	 * @throws ExcecaoErroCAD Lançada se ocorre algum erro de acesso ao CAD.
	 */
	public long getIdentificador() throws ExcecaoErroCAD {
		try {
			// Obtaining an identifier can need write access to the repository, which is why the
			// write-permission error is caught here as well.
			return repositorio.getIdentificador();
		} catch(ExcecaoCADFatal cadFatal) {
			throw new ExcecaoErroCAD(cadFatal);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento cadNaoHaTransacao) {
			throw new ExcecaoErroCAD(cadNaoHaTransacao);
		} catch(ExcecaoCADSemPermissaoDeEscrita cadSemPermissao) {
			throw new ExcecaoErroCAD(cadSemPermissao);
		}
	}


	/**
	 * Retorna o repositório associado ao cadastro.
	 */
	protected IntRepositorioBackup getRepositorio() {
		// Exposes the same repository instance under the backup interface that CadastroGenerico
		// expects.
		return repositorio;
	}


	/**
	 * Insere o dado no cadastro.
	 * @param resultado
	 * @exception ExcecaoObjetoJaExistente Lançada se o objeto para inclusão já existe.
	 * @exception ExcecaoErroCAD Lançada se ocorre algum erro de acesso ao CAD.
	 */
	public void inclui(ResultadoSDI resultado) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		try {
			// A duplicate key is the only failure passed on as ExcecaoObjetoJaExistente; every
			// other repository error is wrapped as ExcecaoErroCAD.
			repositorio.inclui(resultado);
		} catch(ExcecaoCADFatal cadFatal) {
			throw new ExcecaoErroCAD(cadFatal);
		} catch(ExcecaoCADSemPermissaoDeEscrita cadSemPermissao) {
			throw new ExcecaoErroCAD(cadSemPermissao);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento cadNaoHaTransacao) {
			throw new ExcecaoErroCAD(cadNaoHaTransacao);
		} catch(ExcecaoCADObjetoJaExistente cadObjJaExistente) {
			throw new ExcecaoObjetoJaExistente(cadObjJaExistente.getMessage());
		}
	}
}
