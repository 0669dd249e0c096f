package com.fensaro.info.layoutsImpressao;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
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
 * Registry of print layouts that turns repository-level CAD exceptions into the exceptions used by
 * the service layer.
 */
public class CadastroLayout extends CadastroGenerico {

	/** Repositorio que sera utilizado pelo cadastro 
	 */
	private RepositorioLayout repositorio;
	
	
	/** Construtor do objeto
	 * 
	 *  Este construtor nao deve ser usado
	 */
	private CadastroLayout() {
		super();
	}

	/**
	 * Construtor do objeto
	 * 
	 * @param novoRepositorio
	 */
	public CadastroLayout(RepositorioLayout novoRepositorio) {
		repositorio = novoRepositorio;
	}

	public void atualiza(Layout obj) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		// The version is increased before writing, so a failed update still leaves the in-memory
		// object with the raised version.
		try {
			//Incrementando a versao do Layout
			((ObjetoCadastro) obj).incrementaVersao();
			//Atualizando o objeto do repositorio
			repositorio.atualiza(obj);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}//Fim atualiza

	public Layout busca(ChaveString chave)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		try {
			return repositorio.busca(chave);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}//Fim busca
	
	/** Metodo que ira buscar Layout por parte da sua descricao.
	* 
	* @param val A parte a ser buscada
	* @param inicio Inicio da busca (quando busca paginada) 
	* @param qtd Quantidade de registros retornados
	* @param params
	* @return
	* @throws ExcecaoObjetoInexistente Se nao existir Layout com esta descricao
	* @throws ExcecaoErroCAD Qualquer excessao que impeca a execucao da operacao
	*/
	public Collection buscaPorDescricao(String val, int inicio, int qtd, ParametrosInternacionalizacao params)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {		
			// Tipo touch 2 is fixed here; the Touch variants let the caller choose this value.
			return repositorio.buscaPorDescricao(val, inicio, qtd, params, 2);

		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}//Fim buscaPorDescricao

/** Metodo que ira buscar Layout por parte da sua descricao (sem restricao de quantidade de registros).
	* 
	* @param val A parte a ser buscada
	* @param params
	* @return
	* @throws ExcecaoObjetoInexistente Se nao existir Layout com esta descricao
	* @throws ExcecaoErroCAD Qualquer excessao que impeca a execucao da operacao
	* 
	*/
	public Collection buscaPorDescricao(String val, ParametrosInternacionalizacao params)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {		
			// Unpaged form that also always uses tipo touch 2.
			return repositorio.buscaPorDescricao(val, params, 2);

		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}//Fim buscaPorDescricao

/** Metodo que ira buscar Layout por parte da sua descricao.
	* 
	* @param val A parte a ser buscada
	* @param inicio Inicio da busca (quando busca paginada) 
	* @param qtd Quantidade de registros retornados
	* @param params
	* @param tipoTouch
	* @return
	* @throws ExcecaoObjetoInexistente Se nao existir Layout com esta descricao
	* @throws ExcecaoErroCAD Qualquer excessao que impeca a execucao da operacao
	* 
	*/
	public Collection buscaPorDescricaoTouch(String val, int inicio, int qtd, ParametrosInternacionalizacao params, int tipoTouch)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {		
			return repositorio.buscaPorDescricao(val, inicio, qtd, params, tipoTouch);

		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}//Fim buscaPorDescricaoTouch

/** Metodo que ira buscar Layout por parte da sua descricao (sem restricao de quantidade de registros).
	* 
	* @param val A parte a ser buscada
	* @param params
	* @param tipoTouch
	* @return
	* @throws ExcecaoObjetoInexistente Se nao existir Layout com esta descricao
	* @throws ExcecaoErroCAD Qualquer excessao que impeca a execucao da operacao
	* 
	*/
	public Collection buscaPorDescricaoTouch(String val, ParametrosInternacionalizacao params, int tipoTouch)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {		
			return repositorio.buscaPorDescricao(val, params, tipoTouch);

		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}//Fim buscaPorDescricaoTouch

/** Metodo que ira buscar todos os Layout sem restricoes.
	* 
	* @param tipoTouch
	* @return
	* @throws ExcecaoObjetoInexistente Se nao existir Layout
	* @throws ExcecaoErroCAD Qualquer excessao que impeca a execucao da operacao
	* 
	*/
	public Collection buscaTodosTouch(int tipoTouch)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {		
			return repositorio.buscaTodosTouch(tipoTouch);

		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}//Fim buscaTodosTouch

	public boolean consulta(ChaveString chave) throws ExcecaoErroCAD {
		try {
			// Only reports whether the key exists, without loading the layout.
			return repositorio.consulta(chave);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}//Fim consulta


	public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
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
	}//Fim exclui


	public String getIdentificador() throws ExcecaoErroCAD {
		try {
			// Identifier creation may write, so it can fail for lack of write permission as well
			// as for having no open transaction.
			return repositorio.getIdentificador();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}//Fim getIdentificador
	
	/**
	 * Gives the generic registry base class the repository used for backup operations.
	 */
	protected IntRepositorioBackup getRepositorio() {
		return repositorio;
	}

	public void inclui(Layout obj) throws ExcecaoObjetoJaExistente,
			ExcecaoErroCAD {
		try {
			// A duplicate key is reported as ExcecaoObjetoJaExistente; all other repository
			// failures become ExcecaoErroCAD.
			repositorio.inclui(obj);
		} catch (ExcecaoCADObjetoJaExistente e) {
			throw new ExcecaoObjetoJaExistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}//Fim inclui

	/**
	 * Returns every layout; an empty store is reported through ExcecaoObjetoInexistente when the
	 * repository raises it.
	 */
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			return repositorio.busca();
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}//Fim busca



}//Fim CadastroLayout
