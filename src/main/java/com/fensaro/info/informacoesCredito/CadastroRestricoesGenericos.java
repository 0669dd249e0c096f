package com.fensaro.info.informacoesCredito;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.Persistente;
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
 * Cadastro de restrições genéricas identificado por um nome de lista, que encapsula o repositório mantido
 */
public class CadastroRestricoesGenericos extends CadastroGenerico implements Persistente
{
	/** Repositório de restrições genéricas mantido por este cadastro
	 */
	private RepositorioRestricoesGenericos rep;
	
	/**
	 * Nome do cadastro. Relacionado com uma lista genérica de restricoes
	 */
	private String nomeLista;
	
	/**
	 * Cria um novo cadastro de restricoes genericas
	 * @param r repositório de restricoes genericas
	 * @param l nome de uma lista de restricoes genericas para manter
	 */
	public CadastroRestricoesGenericos(RepositorioRestricoesGenericos r, String l)
	{
		rep = r;
		nomeLista = l;				
	}
	
	/** Atualiza uma lista de restricoes genericas no cadastro
	 * 
	 * @param restr restricoes
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public void atualiza(RestricoesGenerico restr) throws ExcecaoObjetoInexistente,ExcecaoErroCAD
	{
		// The version is raised before the repository call, so if the update fails with an
		// exception the object keeps the incremented version.
		try
		{
			((ObjetoCadastro)restr).incrementaVersao(); 
			// Missing-object errors become ExcecaoObjetoInexistente with the same message; every
			// other repository failure is wrapped in ExcecaoErroCAD.
			rep.atualiza(restr);
		}catch( ExcecaoCADSemPermissaoDeEscrita e )
		{
			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}catch( ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoCADObjetoInexistente e )
		{
			throw new ExcecaoObjetoInexistente(e.getMessage());
		}
			
	}
	
	/** Busca uma coleção de restrições genericas no repositorio
	 * @return Coleção de restrições genericas
	 */
	public Collection busca() throws ExcecaoObjetoInexistente,ExcecaoErroCAD
	{
		try
		{
			// The collection comes straight from the repository; no copy is made here.
			return(rep.busca());
		}catch (ExcecaoCADObjetoInexistente e)
		{
			// The message of the repository exception is dropped here, unlike the keyed lookup.
			throw new ExcecaoObjetoInexistente();
		}catch ( ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	};
	
	/** Busca uma restrição generica especifica no repositorio
	 * @param chave
	 * @return Objeto de restrições generica que possui aquela chave
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public RestricoesGenerico busca(ChaveInteira chave) throws ExcecaoObjetoInexistente,ExcecaoErroCAD
	{
		try
		{
			return(rep.busca(chave));
		}catch(ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(e.getMessage());
		}catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
	};
	
	/** Consulta a existência de uma restrição generica em uma lista de restrições 
	 * @param chave chave da restrição genérica
	 * @return true caso o objeto exista, false caso contrário
	 * @throws ExcecaoErroCAD
	 */
	public boolean consulta(ChaveInteira chave) throws ExcecaoErroCAD
	{
		try
		{
			// Unlike busca, a missing object gives false instead of an exception.
			return(rep.consulta(chave));
		}catch( ExcecaoCADFatal e )
		{
			throw new ExcecaoErroCAD(e);
		}catch( ExcecaoCADNaoHaTransacaoEmAndamento e )
		{
			throw new ExcecaoErroCAD(e);
		}
	};
	
	/** Exclui uma restrição especifica  dada sua chave
	 * @param chave
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public void exclui(ChaveInteira chave) throws ExcecaoObjetoInexistente,ExcecaoErroCAD
	{
		try
		{
			// Duplicate or missing keys are reported by the repository; this method only
			// translates the exception types.
			rep.exclui(chave);
		}catch(ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(e.getMessage());
		}catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
	};

	/**
	 * Retorna a chave do cadastro
	 * @return chave formada pelo nome da lista
	 */
	public Chave getChave()
	{
		// A new key is built on each call from the current list name, so it follows any later
		// setNomeLista.
		return(new ChaveString(nomeLista));
	};
	
	/** Retorna a chave do cadastro como String
	 *
	 */
	public String getChaveString()
	{
		return(nomeLista);
	}

	public String getNomeLista()
	{
		return nomeLista;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.tipos.CadastroGenerico#getRepositorio()
	 */
	protected IntRepositorioBackup getRepositorio()
	{
		// Exposes the same repository passed to the constructor, for use by CadastroGenerico.
		return rep;
	}		
	
	/** Insere uma restrição específica na lista de restrições genericas
	 * @param r restrição específica
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoErroCAD
	 */
	public void inclui(RestricoesGenerico r) throws ExcecaoObjetoJaExistente,ExcecaoErroCAD
	{
		try
		{
			// An existing object is reported as ExcecaoObjetoJaExistente; write, transaction and
			// fatal errors become ExcecaoErroCAD.
			rep.inclui(r);
		}catch( ExcecaoCADObjetoJaExistente e )
		{
			throw new ExcecaoObjetoJaExistente(e.getMessage());
		}catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}									
	}
	public void setNomeLista(String newNomeLista)
	{
		// Changing the name changes the key returned by getChave and getChaveString.
		nomeLista = newNomeLista;
	}
}
