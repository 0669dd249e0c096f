package com.fensaro.info.telaspdv;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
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
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

/**
 * Facade over RepositorioTelaPDV that translates the repository's ExcecaoCAD* exceptions into the
 * service-level ExcecaoObjetoInexistente, ExcecaoObjetoJaExistente and ExcecaoErroCAD.
 */
public class CadastroTelaPDV extends CadastroGenerico {
	private RepositorioTelaPDV repositorio;

	/**
	 * Private so that no instance exists without a repository; every method dereferences
	 * repositorio.
	 */
	private CadastroTelaPDV() {
		super();
	}

	public CadastroTelaPDV(RepositorioTelaPDV novoRepositorio) {
		super();
		this.repositorio = novoRepositorio;
	}

	/**
	 * Executa a operação de atualização.
	 * Se o objeto não existe, dispara exceção.
	 *
	 * @param elemento o elemento a ser atualizado
	 *
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public void atualiza(TelaPDV elemento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// The version is bumped before the write, so if the update fails the in-memory element
			// keeps the incremented version anyway.
			elemento.incrementaVersao();
			repositorio.atualiza(elemento);
		} catch (ExcecaoCADObjetoInexistente e) {
			// The cause is not chained here, so only the type of the original exception survives
			// the translation.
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
	 * Busca por chave primária.
	 * Se o objeto não existe, dispara exceção.
	 *
	 * @param chave com a chave primária do objeto
	 *
	 * @return Tela com a respectiva tela
	 *
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public TelaPDV busca(ChaveTela chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			TelaPDV e = repositorio.busca(chave);
			return e;
		} catch (ExcecaoCADObjetoInexistente ex) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Busca Tela Componentes do componente especificado.
	 * 
	 * @param componente {@link ConfComponente}
	 * @return Lista de {@link TelaPDV}
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public Collection buscaPorComponente(ConfComponente componente) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		try {
			// Not-found comes from the repository; this method does not turn an empty result into
			// an exception itself.
			return repositorio.buscaPorComponente(componente);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Busca pela descrição da ação tratando a internacionalização.
	 * 
	 * @param chave chave para pesquisa
	 * @param quantidadeLinhas quantidade de linhas para retorno
	 * @param indice índice para paginação
	 * @param parametrosInternacionalizacao informações para internacionalização
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaPorDescricao(String chave, int quantidadeLinhas, int indice, ParametrosInternacionalizacao parametrosInternacionalizacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// Paging values pass straight through unchecked, so their range and meaning are set by
			// the repository.
			return repositorio.buscaPorDescricao(chave, quantidadeLinhas, indice, parametrosInternacionalizacao);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Efetua consulta tratando a internacionalização.
	 * 
	 * @param chave chave para pesquisa
	 * @param parametrosInternacionalizacao informações para internacionalização
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaPorDescricao(String chave, ParametrosInternacionalizacao parametrosInternacionalizacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			return repositorio.buscaPorDescricao(chave, parametrosInternacionalizacao);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Busca Tela Componentes do grupo especificado.
	 * 
	 * @param grupo {@link GrupoComponente}
	 * @return Lista de {@link TelaPDV}
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public Collection buscaPorGrupo(GrupoComponente grupo)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			return repositorio.buscaPorGrupo(grupo);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		
	}
	
	/**
	 * Devolve true se o objeto de chave passada existe
	 *
	 * @param chave com a chave primária do objeto
	 *
	 * @return true se e somente se o objeto existe
	 *
	 * @throws ExcecaoErroCAD
	 */
	public boolean consulta(ChaveTela chave) throws ExcecaoErroCAD {
		try {
			// Reports absence as false and never throws ExcecaoObjetoInexistente, so callers can
			// test for a key before calling busca or inclui.
			return repositorio.consulta(chave);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Executa a operação de exclusão.
	 * Se o objeto não existe, dispara exceção.
	 *
	 * @param chave a chave do elemento a ser excluído
	 *
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public void exclui(ChaveTela chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			repositorio.exclui(chave);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Devolve o identificador único do repositório subjacente ao
	 * cadastro.
	 */
	public String getIdentificador() throws ExcecaoErroCAD {

		try {
			// Unlike the other reads, this also maps a write-permission failure, since the
			// repository call can raise it.
			return repositorio.getIdentificador();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Responsavel por retornar o repositorio.
	 *
	 * @return IntRepositorioBackup
	 */
	protected IntRepositorioBackup getRepositorio() {
		// Exposed as IntRepositorioBackup, so RepositorioTelaPDV must implement that interface.
		return repositorio;
	}

	/**
	 * Executa a operação de inclusão.
	 * Se o objeto já existe, dispara exceção.
	 *
	 * @param elemento o elemento a ser incluído
	 *
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoErroCAD
	 */
	public void inclui(TelaPDV elemento) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		try {
			// Unlike atualiza, inclusion does not touch the element's version.
			repositorio.inclui(elemento);
		} catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
			throw new ExcecaoObjetoJaExistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}
}
