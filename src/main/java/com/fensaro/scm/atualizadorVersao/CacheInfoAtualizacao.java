/*
 * Keeps two in-memory Hashtables of update data, one of IdentificadorAtualizacao entries and one
 * of MapaAtualizacoes entries, each stored whole in an ArquivoDeObjetos file under its own key.
 * The constructor loads both tables from the file, or creates and commits empty ones the first
 * time. Reads come from memory only. Every include or remove changes the in-memory table first and
 * then rewrites the entire table in the file, so after each successful write the memory and the
 * file hold the same contents.
 */
package com.fensaro.scm.atualizadorVersao;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.arquivoDeObjetos.ArquivoDeObjetos;
import com.fensaro.util.arquivoDeObjetos.ExcecaoErroAcessoArquivo;

import java.util.Enumeration;
import java.util.Hashtable;

public class CacheInfoAtualizacao {

	/**
	 * Instance field initializers run before this body, so cacheObjetos is already set up on the
	 * file when the tables are loaded.
	 */
	public CacheInfoAtualizacao() throws ExcecaoErroAcessoArquivo, ExcecaoLocal {
		inicializaAtributosCache();
	}	
	
	/**
	 * NOME_ARQUIVO is a compile-time constant, so it can be used here even though it is declared
	 * further down.
	 */
	private ArquivoDeObjetos cacheObjetos = new ArquivoDeObjetos(NOME_ARQUIVO);
	
	private static final String NOME_ARQUIVO = "cacheAtualizador.dat";

	/**
	 * Maps a descriptor string to an IdentificadorAtualizacao; stored in the file under
	 * HASH_IDENT_ATUAL.
	 */
	private Hashtable hashIdentAtualizacoes;
	
	/**
	 * Maps a descriptor string to a MapaAtualizacoes; stored in the file under HASH_MAPA_ATUAL.
	 */
	private Hashtable hashMapasAtualizacoes;
	
	private static final String HASH_IDENT_ATUAL = "HIA";
	
	private static final String HASH_MAPA_ATUAL = "HMA";
	
	
	
	public boolean existeIdentificadorAtualizacao(String chave){
		return hashIdentAtualizacoes.containsKey(chave);
	}
	
	/**
	 * Unlike existeIdentificadorAtualizacao, an absent key is reported with an exception rather
	 * than a null result.
	 */
	public IdentificadorAtualizacao getIdentificadorAtualizacao(String chave) throws ExcecaoObjetoInexistente{
		IdentificadorAtualizacao id = (IdentificadorAtualizacao)hashIdentAtualizacoes.get(chave);
		if(id == null){
			throw new ExcecaoObjetoInexistente("EXC119");
		}
		return id;
	}
	
	/**
	 * The whole table is rewritten under HASH_IDENT_ATUAL, falling back to an insert when the file
	 * has no entry for that key; the in-memory put has already happened either way.
	 */
	protected void incluiIdentificadorAtualizacao(String descritor, IdentificadorAtualizacao id) throws ExcecaoLocal{
		hashIdentAtualizacoes.put(descritor, id);
		try{
			cacheObjetos.atualizaObjeto(HASH_IDENT_ATUAL,hashIdentAtualizacoes);
		}catch(ExcecaoObjetoInexistente exc){
			cacheObjetos.insereObjeto(HASH_IDENT_ATUAL,hashIdentAtualizacoes);
		}
	}
	
	/**
	 * Any exception from the removal or the rewrite is discarded, so the caller never sees a
	 * failure here.
	 */
	protected void removeIdentificadorAtualizacao(String chave){
		try{
			this.hashIdentAtualizacoes.remove(chave);
			this.cacheObjetos.atualizaObjeto(HASH_IDENT_ATUAL, this.hashIdentAtualizacoes);
		}catch(Exception exc){}
	}
	
	
	
	public MapaAtualizacoes getMapaAtualizacoes(String descritor) throws ExcecaoObjetoInexistente{
		MapaAtualizacoes mapa = null;
		
		CSIDebug.println("** CacheInfoAtualizacao: getMapaAtualizacoes(): chave -> " + descritor);
		
		mapa = (MapaAtualizacoes)hashMapasAtualizacoes.get(descritor);
		if(mapa == null){
			CSIDebug.println("** CacheInfoAtualizacao: getMapaAtualizacoes(): nao ha elementos com esta chave");
			throw new ExcecaoObjetoInexistente("EXC118");
		}
		return mapa;
	}

	protected void incluiMapaAtualizacao(String descritor, MapaAtualizacoes mapa) throws ExcecaoLocal{
		hashMapasAtualizacoes.put(descritor, mapa);
		CSIDebug.println("** CacheInfoAtualizacao: incluiMapaAtualizacao(): chave -> " + descritor);
		try{
			CSIDebug.println("** CacheInfoAtualizacao: incluiMapaAtualizacao(): atualizando objeto");
			cacheObjetos.atualizaObjeto(HASH_MAPA_ATUAL,hashMapasAtualizacoes);
		}catch(ExcecaoObjetoInexistente exc){
			CSIDebug.println("** CacheInfoAtualizacao: incluiMapaAtualizacao(): objeto nao existe, devo inclui-lo");
			cacheObjetos.insereObjeto(HASH_MAPA_ATUAL,hashMapasAtualizacoes);
		}
	}
	
	protected void removeMapaAtualizacao(String chave){
		try{
			this.hashMapasAtualizacoes.remove(chave);
			this.cacheObjetos.atualizaObjeto(HASH_MAPA_ATUAL, this.hashMapasAtualizacoes);
		}catch(Exception exc){}
	}


	/**
	 * Each table is read from the file if its key exists; otherwise an empty table is inserted
	 * inside its own begin/commit transaction, so the key exists on the next start.
	 */
	private void inicializaAtributosCache() throws ExcecaoLocal, ExcecaoErroAcessoArquivo{
		
		if(this.cacheObjetos.existeObjeto(HASH_IDENT_ATUAL)){
			CSIDebug.println("** CacheInfoAtualizacao: inicializaAtributosCache() recuperando HASH_IDENT_ATUAL");
			hashIdentAtualizacoes = (Hashtable)this.cacheObjetos.recuperaObjeto(HASH_IDENT_ATUAL);	
		}else{
			hashIdentAtualizacoes = new Hashtable();
			cacheObjetos.beginTransaction();
			CSIDebug.println("** CacheInfoAtualizacao: inicializaAtributosCache() incluindo HASH_IDENT_ATUAL");
			cacheObjetos.insereObjeto(HASH_IDENT_ATUAL,hashIdentAtualizacoes);
			CSIDebug.println("** CacheInfoAtualizacao: inicializaAtributosCache() commit transaction()");
			cacheObjetos.commitTransaction();
		}	
		
		if(this.cacheObjetos.existeObjeto(HASH_MAPA_ATUAL)){
			CSIDebug.println("** CacheInfoAtualizacao: inicializaAtributosCache() recuperando HASH_MAPA_ATUAL");
			hashMapasAtualizacoes = (Hashtable)this.cacheObjetos.recuperaObjeto(HASH_MAPA_ATUAL);	
		}else{
			hashMapasAtualizacoes = new Hashtable();
			cacheObjetos.beginTransaction();
			CSIDebug.println("** CacheInfoAtualizacao: inicializaAtributosCache() incluindo HASH_MAPA_ATUAL");
			cacheObjetos.insereObjeto(HASH_MAPA_ATUAL,hashMapasAtualizacoes);
			CSIDebug.println("** CacheInfoAtualizacao: inicializaAtributosCache() commit transaction()");
			cacheObjetos.commitTransaction();
		}	
		
		hashIdentAtualizacoes.keys();
	}
	
	/**
	 * Prints the keys of both tables as read back from the file, maps first and identifiers
	 * second; keys are cast to String to match the descriptors used by the include methods.
	 */
	public static void main(String[] args){
		try{
			CacheInfoAtualizacao c = new CacheInfoAtualizacao();
			Hashtable h = (Hashtable)c.cacheObjetos.recuperaObjeto(HASH_MAPA_ATUAL);
			Hashtable h1 = (Hashtable)c.cacheObjetos.recuperaObjeto(HASH_IDENT_ATUAL);
			Enumeration en = h.keys();
			while(en.hasMoreElements()){
				System.out.println("CHAVE ---> " + ((String)en.nextElement()));
			}
			en = h1.keys();
			while(en.hasMoreElements()){
				System.out.println("CHAVE ---> " + ((String)en.nextElement()));
			}
		}catch(Exception exc){
			exc.printStackTrace();
		}
	}
}
