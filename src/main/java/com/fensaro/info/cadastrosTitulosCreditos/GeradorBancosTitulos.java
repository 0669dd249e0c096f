/*
 * Keeps one shared instance that hands out banks built from the current ConcentradorCadastrosP2K.
 * The structure bank is created on the first request, and each store code gets one title bank that
 * is cached after first use.
 */
package com.fensaro.info.cadastrosTitulosCreditos;

import com.fensaro.info.interfacesTitulosCreditos.IntBancoEstruturaTitulo;
import com.fensaro.info.interfacesTitulosCreditos.IntBancoTitulos;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import java.util.Hashtable;

//Patron Singleton
public class GeradorBancosTitulos {
	private ConcentradorCadastrosP2K concCadP2K;
	private static GeradorBancosTitulos myInstance;
	private IntBancoEstruturaTitulo bancoEstruturaTitulo;
	
	private GeradorBancosTitulos(ConcentradorCadastrosP2K concCadP2K) throws ExcecaoDadoInvalido{
		setConcCadP2K(concCadP2K);
	}
	
	public IntBancoEstruturaTitulo getBancoEstruturaTitulo() throws ExcecaoCADFatal{
		// Created only once, so later changes of concentrator do not rebuild it.
		if (bancoEstruturaTitulo==null)
			bancoEstruturaTitulo= new BancoEstruturaTitulo(concCadP2K.getCadastroBancoProdutos());
	  return bancoEstruturaTitulo;
	}
	/**
	 * Each call replaces the concentrator, but banks already created keep the one they were built
	 * with.
	 */
	public static GeradorBancosTitulos getMyInstance(ConcentradorCadastrosP2K pConcCadP2K)throws ExcecaoDadoInvalido{
		if (myInstance==null){
			myInstance= new GeradorBancosTitulos(pConcCadP2K);
		} else{	myInstance.setConcCadP2K(pConcCadP2K); }
	  return myInstance;
	}
	private void setConcCadP2K(ConcentradorCadastrosP2K novoValor)throws ExcecaoDadoInvalido {
		// Rejects null so that bank creation always has a concentrator to use.
		if (novoValor==null) {throw new ExcecaoDadoInvalido("BORD028");}
		else{concCadP2K=novoValor;}
	}
	/**
	 * Keyed by store code. Hashtable rejects null keys, so a null codLoja makes get throw
	 * NullPointerException.
	 */
	private Hashtable bancosTitulo=new Hashtable();
	public IntBancoTitulos getBancoTitulo(String codLoja) throws ExcecaoCADFatal{
		if (bancosTitulo.get(codLoja)==null){
			bancosTitulo.put(codLoja, new BancoTituloCredito(
					concCadP2K.getCadastroBancoTransacoesPorLoja(codLoja) , concCadP2K.getCadastroBancoResumoPorLoja(codLoja),
					concCadP2K.getCadastroBancoProdutos()));
		}
		return (IntBancoTitulos)bancosTitulo.get(codLoja);
	}
}
