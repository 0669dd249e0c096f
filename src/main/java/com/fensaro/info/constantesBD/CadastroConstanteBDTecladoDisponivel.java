/*
 * Handles the keyboard constants (category ConstanteBD.TECLADO_DISPONIVEL) on top of a generic
 * constant repository. Key-based calls build a ChaveConstante from that category and the key's
 * string form, and every search passes the category to buscaPorDescricao. Repository errors are
 * translated: not-found and already-exists become ExcecaoObjetoInexistente and
 * ExcecaoObjetoJaExistente, while fatal, no-transaction and no-write-permission errors are wrapped
 * in ExcecaoErroCAD. No transaction is opened here, so the repository's no-transaction error
 * reaches callers as ExcecaoErroCAD.
 */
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

public class CadastroConstanteBDTecladoDisponivel extends CadastroGenerico
{
	/**
	 * Assigned once by the public constructor and shared by every operation.
	 */
	private RepositorioConstanteBD repositorio;

	/**
	 * Being private, this constructor cannot be used from outside the class to create an instance
	 * without a repository.
	 */
	private CadastroConstanteBDTecladoDisponivel()
	{
	}

	/**
	 * The repository is stored as given, with no check.
	 */
	public CadastroConstanteBDTecladoDisponivel(RepositorioConstanteBD novoRepositorio) throws ExcecaoCADFatal
	{
		repositorio = novoRepositorio;
	}

	/**
	 * The version is raised only after the repository update returns, so a failed update leaves
	 * elemento's version unchanged.
	 */
	public void atualiza(ConstanteBDTecladoDisponivel elemento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
			repositorio.atualiza(elemento);

			elemento.incrementaVersao();
		}
		catch (ExcecaoCADObjetoInexistente inexistente)
		{
			throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Paged listing: an empty description with the given qtde and inicio. Unlike the unpaged
	 * busca, it returns the repository's collection without filtering by type.
	 */
	public Collection busca(int qtde, int inicio, ParametrosInternacionalizacao paramsInter) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		Collection result = null;

		try
		{
			result = repositorio.buscaPorDescricao("", ConstanteBD.TECLADO_DISPONIVEL, qtde, inicio, paramsInter);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADObjetoInexistente inexistente)
		{
			throw new ExcecaoObjetoInexistente();
		}

		return result;
	}

	public ConstanteBDTecladoDisponivel busca(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		ConstanteBDTecladoDisponivel result = null;

		try
		{
			// The lookup key combines the category with chave.toString(); the result is cast, so
			// an object of another type from the repository raises ClassCastException.
			ChaveConstante chaveConstante = new ChaveConstante(ConstanteBD.TECLADO_DISPONIVEL, chave.toString());

			result = (ConstanteBDTecladoDisponivel) repositorio.busca(chaveConstante);
		}
		catch (ExcecaoCADObjetoInexistente inexistente)
		{
			throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}

		return result;
	}

	/**
	 * Fetches every constant of the category and copies only ConstanteBDTecladoDisponivel
	 * instances, in iteration order, into a new Vector. Example: a repository result of 3 items of
	 * which 2 are keyboard constants yields a collection of size 2.
	 */
	public Collection busca(ParametrosInternacionalizacao paramsInter) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		Collection result = null;
		Collection result2 = null;

		try
		{
			result = repositorio.buscaPorDescricao("", ConstanteBD.TECLADO_DISPONIVEL, paramsInter);
			Iterator it = result.iterator();

			result2 = new Vector();

			// Keeps only the keyboard constants from the generic result
			while (it.hasNext())
			{
				Object obj = it.next();

				if (obj instanceof ConstanteBDTecladoDisponivel)
				{
					// If adding one element throws, the error is printed and that element is
					// skipped while the loop goes on.
					try
					{
						result2.add(obj);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}

			result = result2;
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADObjetoInexistente inexistente)
		{
			throw new ExcecaoObjetoInexistente();
		}

		return result;
	}

	/**
	 * Paged search with the caller's description value; the result is not filtered by type.
	 */
	public Collection buscaPorDescricao(String valor, int qtde, int inicio, ParametrosInternacionalizacao paramsInter) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		Collection result = null;

		try
		{
			result = repositorio.buscaPorDescricao(valor, ConstanteBD.TECLADO_DISPONIVEL, qtde, inicio, paramsInter);
		}
		catch (ExcecaoCADObjetoInexistente inexistente)
		{
			throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}

		return result;
	}

	/**
	 * Unpaged search with the caller's description value; unlike busca(paramsInter), it does not
	 * filter by type.
	 */
	public Collection buscaPorDescricao(String valor, ParametrosInternacionalizacao paramsInter) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		Collection result = null;

		try
		{			
			result = repositorio.buscaPorDescricao(valor, ConstanteBD.TECLADO_DISPONIVEL, paramsInter);
		}
		catch (ExcecaoCADObjetoInexistente inexistente)
		{
			throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}

		return result;
	}

	/**
	 * Only the fatal and no-transaction errors are translated here; a missing key is reported
	 * through the boolean result.
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoErroCAD
	{
		boolean result = false;

		try
		{
			ChaveConstante chaveConstante = new ChaveConstante(ConstanteBD.TECLADO_DISPONIVEL, chave.toString());

			result = repositorio.consulta(chaveConstante);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}

		return result;
	}

	/**
	 * Deletes by the category-qualified key; a missing key becomes ExcecaoObjetoInexistente.
	 */
	public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial
	{
		try
		{
			ChaveConstante chaveConstante = new ChaveConstante(ConstanteBD.TECLADO_DISPONIVEL, chave.toString());

			repositorio.exclui(chaveConstante);
		}
		catch (ExcecaoCADObjetoInexistente inexistente)
		{
			throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Asks the repository for an identifier within the keyboard category only.
	 */
	public String getIdentificador() throws ExcecaoErroCAD
	{
		try
		{
			return repositorio.getIdentificador(ConstanteBD.TECLADO_DISPONIVEL);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Returns the same repository object, typed as IntRepositorioBackup.
	 */
	protected IntRepositorioBackup getRepositorio()
	{
		return this.repositorio;
	}

	/**
	 * Unlike atualiza, insertion does not change elemento's version.
	 */
	public void inclui(ConstanteBDTecladoDisponivel elemento) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		try
		{
			repositorio.inclui(elemento);
		}
		catch (ExcecaoCADObjetoJaExistente existente)
		{
			throw new ExcecaoObjetoJaExistente();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
}
