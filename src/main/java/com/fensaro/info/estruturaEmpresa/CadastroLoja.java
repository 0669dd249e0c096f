/*
 * Manages stores (Loja) by forwarding each operation to a RepositorioLoja and translating its CAD
 * exceptions. A missing object becomes ExcecaoObjetoInexistente and a duplicate becomes
 * ExcecaoObjetoJaExistente; fatal, no-transaction and no-write-permission failures are wrapped in
 * ExcecaoErroCAD. A static ConjuntoLoja cache is shared by every instance. inclui, atualiza and
 * exclui change that cache only after the repository call returns without throwing, and always
 * while holding its lock. buscaCache reads the cache first and falls back to the repository.
 */
package com.fensaro.info.estruturaEmpresa;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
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

public class CadastroLoja extends CadastroGenerico {

	private RepositorioLoja repositorio;

	public CadastroLoja( RepositorioLoja rep ){
		
		repositorio = rep;		
		
	}

	public void atualiza( Loja parLoja ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		
		try{
			// The version is raised before the repository call, so it stays raised on parLoja even
			// when that call throws.
			parLoja.incrementaVersao();
			repositorio.atualiza( parLoja );
		}catch(ExcecaoCADObjetoInexistente e){
			throw new ExcecaoObjetoInexistente();
		}catch( ExcecaoCADFatal e ){
			throw new ExcecaoErroCAD( e );
		}catch( ExcecaoCADNaoHaTransacaoEmAndamento e ){
			throw new ExcecaoErroCAD( e );
		}catch( ExcecaoCADSemPermissaoDeEscrita e ){
			throw new ExcecaoErroCAD( e );
		}
		// Reached only after a successful repository update. Deleting and re-adding share one try,
		// so if the store was not cached, deleta throws, inclui is skipped and the cache still
		// lacks it. A cached store is replaced by ObjetoClonavel.clone of parLoja rather than by
		// parLoja itself.
		synchronized( cacheLojas ){
			try{
				cacheLojas.deleta( parLoja.getChave() );
				cacheLojas.inclui( (Loja) ObjetoClonavel.clone( parLoja ) );
			}catch( ExcecaoObjetoInexistente e ){}
			catch( ExcecaoObjetoJaExistente ep ){}
		}
	}
	
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		try{
			Collection result = repositorio.busca();
			return result;
		}catch( ExcecaoCADObjetoInexistente e ){
			throw new ExcecaoObjetoInexistente();
		}catch( ExcecaoCADFatal e ){
			throw new ExcecaoErroCAD( e );
		}catch( ExcecaoCADNaoHaTransacaoEmAndamento e ){
			throw new ExcecaoErroCAD( e );
		}
	}
	
	
	public Loja busca( ChaveString chave ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		try{
			Loja loja = repositorio.busca( chave );
			return loja;
		}catch( ExcecaoCADObjetoInexistente e ){
			throw new ExcecaoObjetoInexistente();
		}catch( ExcecaoCADFatal e ){
			throw new ExcecaoErroCAD( e );
		}catch( ExcecaoCADNaoHaTransacaoEmAndamento e ){
			throw new ExcecaoErroCAD( e );
		}
	}
	
	public Collection buscaPorNome(String parNomeLoja, int tipoTouch, ParametrosInternacionalizacao parParam) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Collection result = null;
		try{
			result = repositorio.buscaPorNome(parNomeLoja, tipoTouch, parParam);
			return result;
		}catch(ExcecaoCADObjetoInexistente e){
			throw new ExcecaoObjetoInexistente();
		}catch( ExcecaoCADFatal e ){
			// Only this method prints the stack trace before wrapping a fatal error.
			e.printStackTrace();
			throw new ExcecaoErroCAD( e );
		}catch( ExcecaoCADNaoHaTransacaoEmAndamento e ){
			throw new ExcecaoErroCAD( e );
		}
	}
	
	/**
	 * Returns the repository's answer unchanged; only fatal and no-transaction errors are
	 * translated, so this method has no missing-object case.
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoErroCAD{

		boolean bool = false;
		try{
			bool = repositorio.consulta( chave );
		}catch( ExcecaoCADFatal e ){
			throw new ExcecaoErroCAD( e );
		}catch( ExcecaoCADNaoHaTransacaoEmAndamento e ){
			throw new ExcecaoErroCAD( e );
		}
		return bool;
	}
	
	public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		try{
			repositorio.exclui( chave );
		}catch(ExcecaoCADObjetoInexistente e){
			throw new ExcecaoObjetoInexistente();
		}catch( ExcecaoCADSemPermissaoDeEscrita e ){
			throw new ExcecaoErroCAD( e );
		}catch( ExcecaoCADFatal e ){
			throw new ExcecaoErroCAD( e );
		}catch( ExcecaoCADNaoHaTransacaoEmAndamento e ){
			throw new ExcecaoErroCAD( e );
		}
		// A key that was never cached is not an error here: the removal failure is ignored once
		// the repository delete has succeeded.
		synchronized( cacheLojas ){
			try{
				cacheLojas.deleta( chave );
			}catch( ExcecaoObjetoInexistente e ){}
		}

	}



	public String getIdentificador() throws ExcecaoErroCAD {
		try {
			CSIDebug.println("cadastroMoedas.getIdentificador 1");
			String resp = repositorio.getIdentificador();
			CSIDebug.println("cadastroMoedas.getIdentificador 2");
			return resp;
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Casts the repository for the base class; a RepositorioLoja that does not also implement
	 * IntRepositorioBackup makes this throw ClassCastException.
	 */
	protected IntRepositorioBackup getRepositorio(){
		return (IntRepositorioBackup) repositorio;
	}

	//delega
	public void inclui(Loja loja) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD{

		try{
			repositorio.inclui( loja );
		}catch( ExcecaoCADObjetoJaExistente e ){
			throw new ExcecaoObjetoJaExistente();
		}catch( ExcecaoCADFatal e ){
			throw new ExcecaoErroCAD( e );
		}catch( ExcecaoCADNaoHaTransacaoEmAndamento e ){
			throw new ExcecaoErroCAD( e );
		}catch( ExcecaoCADSemPermissaoDeEscrita e ){
			throw new ExcecaoErroCAD( e );
		}
		
		// Runs only after the repository accepted the store; if the key is already cached, the
		// existing entry is kept and the new clone is dropped.
		synchronized( cacheLojas ){
			try{
				cacheLojas.inclui( (Loja) ObjetoClonavel.clone( loja ) );
			}catch( ExcecaoObjetoJaExistente e ){}
		}

	}

	public boolean consultaPorIP(String parIP) throws ExcecaoErroCAD{

		boolean bool = false;
		try{
			bool = repositorio.consultaPorIP( parIP );
		}catch( ExcecaoCADFatal e ){
			throw new ExcecaoErroCAD( e );
		}catch( ExcecaoCADNaoHaTransacaoEmAndamento e ){
			throw new ExcecaoErroCAD( e );
		}
		return bool;
	}
	
	/**
	 * Static, so all CadastroLoja instances share one cache; each access synchronizes on this
	 * object.
	 */
	private static ConjuntoLoja cacheLojas = new ConjuntoLoja();
	/**
	 * A hit returns the cached object itself. A miss leaves loja null and loads it from the
	 * repository without adding it to the cache, so repeated misses for the same key keep going to
	 * the repository.
	 */
	public Loja buscaCache( ChaveString chave ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		Loja loja = null;
		synchronized( cacheLojas ){
			try{
				loja = cacheLojas.busca( chave );
			}catch( ExcecaoObjetoInexistente ep ){}
		}
		// not in the cache: fall back to the repository
		if( loja == null )
			try{
				loja = repositorio.busca( chave );				
			}catch( ExcecaoCADObjetoInexistente e ){
				throw new ExcecaoObjetoInexistente();
			}catch( ExcecaoCADFatal e ){
				throw new ExcecaoErroCAD( e );
			}catch( ExcecaoCADNaoHaTransacaoEmAndamento e ){
				throw new ExcecaoErroCAD( e );
			}
		return loja;
	}

}
