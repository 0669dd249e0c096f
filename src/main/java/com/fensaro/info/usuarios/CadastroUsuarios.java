/*
 * Service layer for users that forwards each query and write to the RepositorioUsuarios given at
 * construction and turns repository-level CAD exceptions into the service exceptions
 * ExcecaoObjetoInexistente, ExcecaoObjetoJaExistente and ExcecaoErroCAD. It also keeps a static
 * Hashtable that maps a user key to a Vector of that user's associated stores (lojas). The table
 * is shared by every instance of the class. inclui and atualiza write an entry only after the
 * repository write succeeds, exclui removes one, and buscaLojasAssociadas answers from the table
 * and fills it on a miss by loading the user.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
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
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class CadastroUsuarios extends CadastroGenerico
{
    /**
     * Repository that every method delegates to; getRepositorio hands the same object to
     * CadastroGenerico.
     */
    private RepositorioUsuarios usuarios;

    public CadastroUsuarios(RepositorioUsuarios repositorioUsuarios)
    {
		usuarios = repositorioUsuarios;
    }

	/**
	 * The version is incremented before the repository write, and nothing here undoes it if the
	 * write throws.
	 */
	public void atualiza(Usuario obj) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
		try
		{
			obj.incrementaVersao();
			usuarios.atualizaUsuario(obj);
		}
		catch (ExcecaoCADObjetoJaExistente e)
		{
			// The repository's error code is carried over to the service exception, as in the
			// not-found case below.
			throw new ExcecaoObjetoJaExistente(e.getCodigo());
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(e.getCodigo(),e);
		}
		catch (ExcecaoCADFatal e)
		{
			// Fatal, no-transaction and no-write-permission failures all collapse into
			// ExcecaoErroCAD wrapping the cause.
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
		
		// Como nao ocorreu nenhum erro, realiza a sincronizacao com o cache
		synchronized(cacheLojasUsuarios)
		{
			// Reached only when atualizaUsuario returned normally, because every caught exception
			// is rethrown. The stores are copied from the Enumeration into a new Vector so the
			// cache holds a list it can return again later.
			Enumeration enumeration = obj.getLojasAssociado();
			Vector vetorLojas = new Vector();
			while (enumeration.hasMoreElements())
				vetorLojas.add(enumeration.nextElement());
				
			// The entry is keyed by ObjetoClonavel.clone of the user's ChaveString, and the put
			// replaces any earlier list for that user.
			cacheLojasUsuarios.put(ObjetoClonavel.clone(obj.getChaveString()), vetorLojas);
		}
	}

	/**
	 * Not-found is logged through CSIDebug and rethrown without a code. Callers only see that the
	 * user is missing.
	 */
	public Usuario busca(ChaveString chave)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Usuario usuario = null;
		try
		{
			usuario = usuarios.busca(chave);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			CSIDebug.println(e);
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

		return usuario;
	}
	
	/**
	 * Forwards the internationalization parameters unchanged to the repository's search by role
	 * (funcao).
	 */
	public Collection buscaPorFuncao(ChaveString chave, ParametrosInternacionalizacao parametro)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection usuarios2 = null;
		try
		{
			usuarios2 = usuarios.buscaPorFuncao(chave, parametro);
		}
		catch (ExcecaoCADObjetoInexistente e)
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

		return usuarios2;
	}
	
	public UsuarioFuncionario buscaPorLogin(String valorLogin)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		UsuarioFuncionario usuario = null;
		try
		{
			usuario = usuarios.buscaPorLogin(valorLogin);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			// Not-found becomes ExcecaoObjetoInexistente with code "US18", the same code that
			// buscaPorLoginPDV and exclui use.
			throw new ExcecaoObjetoInexistente("US18");
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}

		return usuario;
	}
	
	public UsuarioFuncionario buscaPorLoginPDV(String valorLogin)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		UsuarioFuncionario usuario = null;
		
		try
		{
			// Same translation as buscaPorLogin, but it calls the repository's separate PDV login
			// lookup.
			usuario = usuarios.buscaPorLoginPDV(valorLogin);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("US18");
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}

		return usuario;
	}
	
	/**
	 * Unlike the other searches, the repository's CAD exceptions pass through untranslated, so
	 * callers must handle those types directly.
	 */
	public Collection buscaPorLoja(String loja)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return usuarios.buscaPorLoja(loja);
	}
	
	/**
	 * Also passes CAD exceptions through. The date range is forwarded as given, with no check here
	 * that dataInicial precedes dataFinal.
	 */
	public Collection buscaPorLojaPeriodo(String loja, Data dataInicial, Data dataFinal)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return usuarios.buscaPorLojaPeriodo(loja, dataInicial, dataFinal);
	}
	
	/**
	 * Paged name search: qtde is the page size and inicio the starting position, both forwarded
	 * unchanged.
	 */
	public Collection buscaPorNome(String valor, int qtde, int inicio, ParametrosInternacionalizacao parametro)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection usuarios2 = null;
		try
		{
			usuarios2 = usuarios.buscaPorNome(valor, qtde, inicio, parametro);
		}
		catch (ExcecaoCADObjetoInexistente e)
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
		return usuarios2;
	}
	
	/**
	 * Unpaged form; the repository decides how many matches to return.
	 */
	public Collection buscaPorNome(String valor, ParametrosInternacionalizacao parametro)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection usuarios2 = null;
		try
		{
			usuarios2 = usuarios.buscaPorNome(valor, parametro);
		}
		catch (ExcecaoCADObjetoInexistente e)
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
		return usuarios2;
	}
    
	public Collection buscaPorPerfilOrdLoja(ChaveString chave, ParametrosInternacionalizacao parametro)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection usuarios = null;
		return usuarios;
	}
    
	/**
	 * Fetches several users in one repository call. Not-found is logged and rethrown without a
	 * code.
	 */
	public Collection buscaUsuarios(Chave[] chavesUsuarios)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection colecaoUsuarios = null;
		try
		{
			colecaoUsuarios = usuarios.buscaUsuarios(chavesUsuarios);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			CSIDebug.println(e);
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

		return colecaoUsuarios;
	}
    
	/**
	 * A missing user yields false rather than an exception, so only fatal and no-transaction
	 * failures are translated.
	 */
	public boolean consulta(ChaveString chave)
		throws ExcecaoErroCAD
	{
		boolean bool = false;
		
		try
		{
			bool = usuarios.consulta(chave);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}

		return bool;
	}
	
	public void exclui(ChaveString chave)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
			// Not-found is mapped to code "US18". The other three failures become ExcecaoErroCAD.
			usuarios.exclui(chave);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("US18");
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

		// Caso a operacao de exclusao acima tenha sido bem sucedida
		// remove da lista de lojas associadas a este objeto
		cacheLojasUsuarios.remove(chave.getValor());
	}
	
	/**
	 * Returns the repository's identifier string. The repository's three possible failures all
	 * become ExcecaoErroCAD.
	 */
	public String getIdentificador()
		throws ExcecaoErroCAD
	{
		try
		{
			return usuarios.getIdentificador();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Exposes the repository to the superclass through its IntRepositorioBackup type.
	 */
	protected IntRepositorioBackup getRepositorio()
	{
		return usuarios;
	}
	
	/**
	 * Unlike atualiza, no version increment is made before the insert.
	 */
	public void inclui(Usuario obj)
		throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		try
		{
			usuarios.inclui(obj);
		}
		catch (ExcecaoCADObjetoJaExistente e)
		{
			throw new ExcecaoObjetoJaExistente(e.getCodigo());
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

		// Como nao ocorreu nenhum erro, realiza a sincronizacao com o cache
		synchronized(cacheLojasUsuarios)
		{
			// As in atualiza, the cache is written only after the insert succeeded, with a fresh
			// Vector of the user's stores.
			Enumeration enumeration = obj.getLojasAssociado();
			Vector vetorLojas = new Vector();
			while (enumeration.hasMoreElements())
				vetorLojas.add(enumeration.nextElement());
				
			cacheLojasUsuarios.put(ObjetoClonavel.clone(obj.getChaveString()), vetorLojas);
		}
	}

    /**
     * Manual check: it opens a transaction on the product register, runs three paged name searches
     * of 20 results from position 1, prints each name and commits.
     */
    public static void main(String args[])
    {
		ConcentradorCadastrosP2K conc = null; 
		try
		{
			conc = new ConcentradorCadastrosP2K();
			// The transaction is opened on the product register obtained from the same
			// ConcentradorCadastrosP2K whose user register is queried below.
			conc.getCadastroBancoProdutos().beginTransaction(6);

			// Teste1
			Collection usuarios = null;
			Iterator it = null;
			usuarios = conc.getCadastroUsuarios().buscaPorNome("adriano", 20, 1, null);
			it = usuarios.iterator();
			while (it.hasNext())
				System.out.println("buscaPorNome(adriano,20,1): "+((Usuario)it.next()).getNome());
			usuarios = conc.getCadastroUsuarios().buscaPorNome("adriano p", 20, 1, null);
			it = usuarios.iterator();
							while (it.hasNext())
								System.out.println("buscaPorNome(adriano p,20,1): "+((Usuario)it.next()).getNome());
			usuarios = conc.getCadastroUsuarios().buscaPorNome("adriano a", 20, 1, null);
			it = usuarios.iterator();
							while (it.hasNext())
								System.out.println("buscaPorNome(adriano a,20,1): "+((Usuario)it.next()).getNome());
			
			conc.getCadastroBancoProdutos().commitTransaction();
		}
		catch(Exception e)
		{
			// On any failure the error is printed and a rollback is attempted. If the
			// ConcentradorCadastrosP2K constructor itself threw, conc is still null, and the inner
			// catch prints the resulting exception.
			System.out.println("Excecao:"+e.getClass()+",msg="+e.getMessage()+",e="+e);
			e.printStackTrace();
			try
			{
				conc.getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(Exception e2)
			{
				e2.printStackTrace();
			}
		}
    }
	
	/**
	 * Returns every user. An empty store surfaces as ExcecaoObjetoInexistente only if the
	 * repository reports it that way.
	 */
	public Collection busca()
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
			return usuarios.busca();
		}
		catch (ExcecaoCADObjetoInexistente e)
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
	}
	
	/**
	 * numElementosPagina and numPagina are forwarded unchanged. For example, (10, 2) asks the
	 * repository for its second page of ten users.
	 */
	public Collection buscaTodosPaginada(int numElementosPagina, int numPagina)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		Collection colecao = null;
		try
		{
			colecao = usuarios.buscaTodosPaginada(numElementosPagina, numPagina);
		}
		catch (ExcecaoCADObjetoInexistente e)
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

		return colecao;
	}
	
	
	// O Cache sera usado para guardar a lista de lojas usadas
	// Toda vez que um objeto usuario for inserido, excluido ou atualizado, o cache tem que ser atualizado
	// Qualquer outro acesso deve ser atendido atraves do cache.
	private static Hashtable cacheLojasUsuarios = new Hashtable();
	/**
	 * The static cache above holds each user's store list. Lookups use chaveUsuario.getValor() as
	 * the key. On a miss the user is loaded, its stores are copied into a new Vector and stored,
	 * and that Vector is returned. On a hit the cached Vector itself is returned, so a caller that
	 * modifies it also modifies the cache.
	 */
	public Vector buscaLojasAssociadas(ChaveString chaveUsuario)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Vector lojas = null;
		
		// primeiro verifica se esta no hashtable
		lojas = (Vector)cacheLojasUsuarios.get(chaveUsuario.getValor());
		
		// caso nao esteja verifica o repositorio, e atualiza o hashtable
		if (lojas == null)
		{
			Usuario usuario = null;
			try
			{
				usuario = usuarios.busca(chaveUsuario);
			}
			catch (ExcecaoCADObjetoInexistente e)
			{
				CSIDebug.println(e);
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
	
			// Built before entering the lock, then filled and stored inside it so the copy and put
			// happen together.
			lojas = new Vector();
			synchronized(cacheLojasUsuarios)
			{
				Enumeration enumeration = usuario.getLojasAssociado();
				while (enumeration.hasMoreElements())
					lojas.add(enumeration.nextElement());
					
				cacheLojasUsuarios.put(ObjetoClonavel.clone(usuario.getChaveString()), lojas);
			}
		}
		
		return lojas;
	}
	
	/**
	 * Paged login search with the same qtde/inicio convention as the paged buscaPorNome.
	 */
	public Collection buscaPorLogin(String valor, int qtde, int inicio, ParametrosInternacionalizacao parametro)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection usuarios2 = null;
		try
		{
			usuarios2 = usuarios.buscaPorLogin(valor, qtde, inicio, parametro);
		}
		catch (ExcecaoCADObjetoInexistente e)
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
		return usuarios2;
	}
	
	public Collection buscaPorLogin(String valor, ParametrosInternacionalizacao parametro)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		// Asks for Integer.MAX_VALUE results starting at position 1, so effectively every match in
		// one call.
		return buscaPorLogin(valor, Integer.MAX_VALUE, 1, parametro);
	}
}
