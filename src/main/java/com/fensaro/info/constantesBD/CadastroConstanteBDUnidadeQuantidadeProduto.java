package com.fensaro.info.constantesBD;

import com.fensaro.info.constantes.ChaveConstante;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Registry for product-quantity-unit constants; every key and query is scoped to
 * ConstanteBD.UNIDADE_QUANTIDADE_PRODUTO within the shared repository.
 */
public class CadastroConstanteBDUnidadeQuantidadeProduto extends CadastroGenerico {
	private RepositorioConstanteBD repositorio;

	/**
	 * Private so a registry cannot exist without a repository; every method dereferences
	 * repositorio.
	 */
	private CadastroConstanteBDUnidadeQuantidadeProduto() {
		// Cadastro n√£o pode ser criado sem repositorio
	}

	public CadastroConstanteBDUnidadeQuantidadeProduto(RepositorioConstanteBD novoRepositorio) throws ExcecaoCADFatal {
		this.repositorio = novoRepositorio;
	}

	/**
	 * Repository failures are translated into service exceptions; missing object becomes
	 * ExcecaoObjetoInexistente, everything else ExcecaoErroCAD with the cause kept.
	 */
	public void atualiza(ConstanteBDUnidadeQuantidadeProduto elemento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			// The version is bumped before the write, so a failed atualiza leaves the caller's
			// object with the incremented version.
			elemento.incrementaVersao();
			repositorio.atualiza(elemento);
		} catch (ExcecaoCADObjetoInexistente e) {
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
	 * Retorna um conjunto com todos os objetos do cadastro
	 * 
	 * @return Lista com todos os elementos do cadastro.
	 * @exception ExcecaoObjetoInexistente
	 *                Quando nao existe nenhum elemento cadastrado.
	 */
	public Collection busca(int qtde, int inicio, ParametrosInternacionalizacao paramsInter)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Collection result = null;
		try {
			// An empty description lists every constant of this type through the paged description
			// search.
			result = repositorio.buscaPorDescricao("", ConstanteBD.UNIDADE_QUANTIDADE_PRODUTO, qtde, inicio,
					paramsInter);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}

		return result;
	}

	/**
	 * Looks up by code combined with the type into a ChaveConstante, so equal codes under other
	 * types are not matched.
	 */
	public ConstanteBDUnidadeQuantidadeProduto busca(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		ConstanteBDUnidadeQuantidadeProduto result = null;
		ChaveConstante chaveConstante;
		try {
			chaveConstante = new ChaveConstante(ConstanteBD.UNIDADE_QUANTIDADE_PRODUTO, chave.toString());
			// The cast assumes the repository returns this subtype for a key of this type;
			// otherwise ClassCastException.
			result = (ConstanteBDUnidadeQuantidadeProduto) (repositorio.busca(chaveConstante));
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

		return result;
	}

	/**
	 * Retorna um conjunto com todos os objetos do cadastro.
	 * 
	 * @return Lista com todos os elementos do cadastro.
	 * @exception ExcecaoObjetoInexistente
	 *                Quando nao existe nenhum elemento cadastrado.
	 */
	public Collection busca(ParametrosInternacionalizacao paramsInter)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Collection result = null;
		try {
			result = repositorio.buscaPorDescricao("", ConstanteBD.UNIDADE_QUANTIDADE_PRODUTO, paramsInter);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}

		return result;
	}

	/**
	 * Retorna um conjunto com todos os objetos do cadastro que possuam a
	 * descricao ou parte da mesma (similar) a valor.
	 * 
	 * @return Lista com todos os elementos do cadastro que satisfizeram o padrao.
	 * @exception ExcecaoObjetoInexistente
	 *                Quando nao existe nenhum elemento cadastrado.
	 */
	public Collection buscaPorDescricao(String valor, int qtde, int inicio, ParametrosInternacionalizacao paramsInter)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Collection result = null;
		try {
			result = repositorio.buscaPorDescricao(valor, ConstanteBD.UNIDADE_QUANTIDADE_PRODUTO, qtde, inicio,
					paramsInter);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

		return result;
	}

	public Collection buscaPorDescricao(String valor, ParametrosInternacionalizacao paramsInter)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Collection result = null;
		try {
			result = repositorio.buscaPorDescricao(valor, ConstanteBD.UNIDADE_QUANTIDADE_PRODUTO, paramsInter);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

		return result;
	}

	/**
	 * Verifica se o objeto existe no cadastro
	 * 
	 * @param chave
	 *            Chave associado ao objeto procurado.
	 * @return true se o objeto existir no cadastro senao false.
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoErroCAD {
		boolean bool = false;
		ChaveConstante chaveConstante;
		try {
			chaveConstante = new ChaveConstante(ConstanteBD.UNIDADE_QUANTIDADE_PRODUTO, chave.toString());
			bool = repositorio.consulta(chaveConstante);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

		return bool;
	}

	/**
	 * Exclui o elemento de chave passada como parametro.
	 * 
	 * @param chave
	 *            Chave associada ao objeto que se deseja excluir.
	 * @exception ExcecaoIntegridadeReferencial
	 *                Se o elemento possui dependentes.
	 * @exception ExcecaoObjetoInexistente
	 *                Se o objeto nao existe no cadastro.
	 */
	public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		ChaveConstante chaveConstante;
		try {
			chaveConstante = new ChaveConstante(ConstanteBD.UNIDADE_QUANTIDADE_PRODUTO, chave.toString());
			repositorio.exclui(chaveConstante);
		} catch (ExcecaoCADObjetoInexistente e) {
			// The message code differs from the no-argument exceptions thrown by the lookups.
			throw new ExcecaoObjetoInexistente("CT05");
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}

	}

	/**
	 * Retorna um identificador unico para ser atribuido a Constante.
	 * 
	 * @return String codigo
	 */
	public String getIdentificador() throws ExcecaoErroCAD {
		try {
			return repositorio.getIdentificador(ConstanteBD.UNIDADE_QUANTIDADE_PRODUTO);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Exposes the repository as IntRepositorioBackup for the generic registry base class.
	 */
	protected IntRepositorioBackup getRepositorio() {
		return repositorio;
	}

	/**
	 * Inclui um objeto no cadastro.
	 * 
	 * @param elemento
	 *            Objeto que sera incluido no repositorio.
	 */
	public void inclui(ConstanteBDUnidadeQuantidadeProduto elemento) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		try {
			repositorio.inclui(elemento);
		} catch (ExcecaoCADObjetoJaExistente e) {
			// A duplicate key maps to ExcecaoObjetoJaExistente with its message code; no version
			// increment happens on insert.
			throw new ExcecaoObjetoJaExistente("CT19");
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}

	}

	/**
	 * Loads every constant in the repository and keeps only instances of this class, filtering in
	 * memory.
	 */
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection colecao;
		Vector resultado = new Vector();
		try {
			colecao = repositorio.busca();
			Iterator it = colecao.iterator();
			while (it.hasNext()) {
				Object constante = (Object) it.next();
				if (constante instanceof ConstanteBDUnidadeQuantidadeProduto) {
					resultado.add(constante);
				}
			}
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		// An empty filtered result is reported as ExcecaoObjetoInexistente, even if the repository
		// returned constants of other types.
		if (resultado.size() == 0)
			throw new ExcecaoObjetoInexistente();
		else
			return resultado;
	}
}
