package com.fensaro.info.comunicacao;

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

import java.util.Hashtable;

/**
 * Mantém a(s) passagem(ns) visivéis na fila genérica.
 */
public class CadastroFilaGenerica extends CadastroGenerico {

	/**
	 * Every public operation delegates here, so it must be set before use or calls end in
	 * NullPointerException.
	 */
	private RepositorioFilaGenerica repositorio;

	/**
	 * Left empty for subclasses that assign the repository through setRepositorio.
	 */
	protected CadastroFilaGenerica() {
	}
	protected CadastroFilaGenerica(RepositorioFilaGenerica novoRepositorio) {
		repositorio = novoRepositorio;
	}

	/**
	 * Atualiza uma mensagem da fila genérica.
	 * 
	 * @param msgFila mensagem a ser atualizada. Não pode ser nulo.
	 * @throws ExcecaoObjetoInexistente
	 *             caso a mensagem não exista.
	 * @throws ExcecaoErroCAD
	 *             caso ocorra algum problema no cadastro.
	 */
	public void atualiza(MensagemFila msgFila) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Low-level repository exceptions are translated into the service-level ones declared
		// here; the missing-object case drops the cause, all others are wrapped in ExcecaoErroCAD.
		try {
			repositorio.atualiza(msgFila);
		} catch (ExcecaoCADObjetoInexistente excecao) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal excecao) {
			throw new ExcecaoErroCAD(excecao);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao) {
			throw new ExcecaoErroCAD(excecao);
		} catch (ExcecaoCADSemPermissaoDeEscrita excecao) {
			throw new ExcecaoErroCAD(excecao);
		}
	}

	/**
	 * Retorna a mensagem da fila genérica pela chave indicada.
	 * 
	 * @param chave
	 *            chave da mensagem a ser retornada.
	 * @return mensagem de acordo como a chave indicada.
	 * @throws ExcecaoObjetoInexistente
	 *             caso não exista a mensagem.
	 * @throws ExcecaoErroCAD
	 *             caso ocorra algum problema no cadastro.
	 */
	public MensagemFila busca(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Stays null only if the repository returns null; any exception leaves the method before
		// the return.
		MensagemFila msgFila = null;

		try {
			msgFila = repositorio.busca(chave);
		} catch (ExcecaoCADObjetoInexistente excecao) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal excecao) {
			throw new ExcecaoErroCAD(excecao);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao) {
			throw new ExcecaoErroCAD(excecao);
		}

		return msgFila;

	}

	/**
	 * Remove a mensagem da fila genérica pela chave indicada.
	 * 
	 * @param chave
	 *            chave da mensagem a ser excluída.
	 * @throws ExcecaoObjetoInexistente
	 *             caso não exista a mensagem.
	 * @throws ExcecaoErroCAD
	 *             caso ocorra algum problema no cadastro.
	 */
	public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			repositorio.exclui(chave);
		} catch (ExcecaoCADObjetoInexistente excecao) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal excecao) {
			throw new ExcecaoErroCAD(excecao);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao) {
			throw new ExcecaoErroCAD(excecao);
		} catch (ExcecaoCADSemPermissaoDeEscrita excecao) {
			throw new ExcecaoErroCAD(excecao);
		}
	}

	/**
	 * Retorna o identificador da fila genérica.
	 * 
	 * @return o identificador.
	 * @throws ExcecaoCADFatal
	 *             caso ocorra um erro não esperado.
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 *             caso não tenha permissão de escrita.
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 *             caso não haja transação.
	 */
	public Long getIdentificador() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Unlike the other operations, repository exceptions pass through untranslated, so callers
		// must handle the CAD exceptions themselves.
		return repositorio.getIdentificador();
	}

	/**
	 * Retorna o repositório da fila genérica.
	 * 
	 * @return repositório
	 */
	protected IntRepositorioBackup getRepositorio() {
		// Returned as IntRepositorioBackup, so callers through this method only see that narrower
		// type.
		return repositorio;
	}

	/**
	 * Inclui uma mensagem na fila genérica.
	 * 
	 * @param mensagem
	 *            mensagem não nula.
	 * @throws ExcecaoObjetoJaExistente
	 *             caso já exista a mensagem.
	 * @throws ExcecaoErroCAD
	 *             caso ocorra algum problema no cadastro.
	 */
	public void inclui(MensagemFila mensagem) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		try {
			// A duplicate key is the one case reported as ExcecaoObjetoJaExistente; every other
			// failure becomes ExcecaoErroCAD.
			repositorio.inclui(mensagem);
		} catch (ExcecaoCADObjetoJaExistente e) {
			throw new ExcecaoObjetoJaExistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Configura o repositório da fila genérica.
	 * 
	 * @param novoRepositorio
	 *            repositório não nulo.
	 */
	protected void setRepositorio(RepositorioFilaGenerica novoRepositorio) {
		// Replaces any repository set before; no null check is done here.
		repositorio = novoRepositorio;
	}

	/**
	 * Retorna uma lista de serviços.
	 * 
	 * @return lista de serviços.
	 * @throws ExcecaoErroCAD
	 *             caso ocora algum problema no cadastro.
	 */
	public Hashtable buscaListaServico() throws ExcecaoErroCAD {
		// Here even a missing object is reported as ExcecaoErroCAD, not ExcecaoObjetoInexistente,
		// so callers cannot tell an empty result from a failure by exception type.
		try {
			return repositorio.buscaListaServico();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Retorna a primeira mensagem do serviço.
	 * 
	 * @param servico
	 *            serviço.
	 * @return primeira mensagem do serviço
	 * @throws ExcecaoObjetoInexistente
	 *             caso não exista a mensagem.
	 * @throws ExcecaoErroCAD
	 *             caso ocorra algum problema no cadastro.
	 *  
	 */
	public MensagemFila buscaPrimeiraMensagemServico(String servico) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		MensagemFila msgFila = null;

		try {
			// No write-permission failure is handled, as this call only reads.
			msgFila = repositorio.buscaPrimeiraMensagemServico(servico);
		} catch (ExcecaoCADObjetoInexistente excecao) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal excecao) {
			throw new ExcecaoErroCAD(excecao);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao) {
			throw new ExcecaoErroCAD(excecao);
		}

		return msgFila;

	}

	/**
	 * Remove a primeira mensagem do serviço.
	 * 
	 * @param servico
	 *            serviço.
	 * @throws ExcecaoObjetoInexistente
	 *             caso não haja serviço.
	 * @throws ExcecaoErroCAD
	 *             caso ocorra um erro no cadastro.
	 */
	public void removePrimeiraMensagemServico(String servico) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			repositorio.removePrimeiraMensagemServico(servico);
		} catch (ExcecaoCADObjetoInexistente excecao) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal excecao) {
			throw new ExcecaoErroCAD(excecao);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao) {
			throw new ExcecaoErroCAD(excecao);
		} catch (ExcecaoCADSemPermissaoDeEscrita excecao) {
			throw new ExcecaoErroCAD(excecao);
		}
	}

	/**
	 * Remove todas as mensagens do serviço.
	 * 
	 * @param servico
	 *            serviço de mensagens a ser removida.
	 * @throws ExcecaoObjetoInexistente
	 *             caso não exista a mensagem.
	 * @throws ExcecaoErroCAD
	 *             caso ocorra algum problema no cadastro.
	 */
	public void removeTodasMensagensServico(String servico) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			repositorio.removeTodasMensagensServico(servico);
		} catch (ExcecaoCADObjetoInexistente excecao) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal excecao) {
			throw new ExcecaoErroCAD(excecao);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao) {
			throw new ExcecaoErroCAD(excecao);
		} catch (ExcecaoCADSemPermissaoDeEscrita excecao) {
			throw new ExcecaoErroCAD(excecao);
		}
	}

	/**
	 * Remove todas as mensagens do serviço e tipo indicados
	 * 
	 * @param servico
	 *            serviço das mensagens
	 * @param tipo
	 *            tipo das mensagens
	 * @throws ExcecaoObjetoInexistente
	 *             caso não exista a mensagem
	 * @throws ExcecaoErroCAD
	 *             caso ocorra algum problema no cadastro.
	 */
	public void removeTodasMensagensServicoTipo(String servico, String tipo)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			repositorio.removeTodasMensagensServicoTipo(servico, tipo);
		} catch (ExcecaoCADObjetoInexistente excecao) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal excecao) {
			throw new ExcecaoErroCAD(excecao);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao) {
			throw new ExcecaoErroCAD(excecao);
		} catch (ExcecaoCADSemPermissaoDeEscrita excecao) {
			throw new ExcecaoErroCAD(excecao);
		}
	}

}
