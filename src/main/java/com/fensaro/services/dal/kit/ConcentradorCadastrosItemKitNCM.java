/*
 * Lazily builds and hands out one shared pair: a CADBancoItemKitNCM and a CadastroItemKitNCM that
 * wraps a CADItemKitNCM over that same store. Both getters call inicializaCadastros first, so
 * whichever getter is called first creates the pair. All three methods are static synchronized on
 * the class, so creation and reads are serialized.
 */
package com.fensaro.services.dal.kit;

import com.fensaro.info.produtos.kit.CadastroItemKitNCM;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

public class ConcentradorCadastrosItemKitNCM 	
{
	private static boolean cadastroInicializado = false;
	private static CADBancoItemKitNCM cadastroBancoItemKitNCM;
	private static CadastroItemKitNCM cadastroItemKitNCM;
	
	private static final synchronized void inicializaCadastros() throws ExcecaoCADFatal
    {				
		if (!cadastroInicializado)
		{
			cadastroInicializado = true;
			
			// The store must be built first because CADItemKitNCM takes it in its constructor.
			cadastroBancoItemKitNCM = new CADBancoItemKitNCM();
			
			CADItemKitNCM cadastro = new CADItemKitNCM(cadastroBancoItemKitNCM);
			cadastroItemKitNCM = new CadastroItemKitNCM(cadastro);
			
		}
    }
	
	public static final synchronized CADBancoItemKitNCM getCadastroBancoItemKitNCM() throws ExcecaoCADFatal
	{
		inicializaCadastros();
		
		return cadastroBancoItemKitNCM;
	}
	
	public static final synchronized CadastroItemKitNCM getCadastroItemKitNCM() throws ExcecaoCADFatal
	{
		inicializaCadastros();
		return cadastroItemKitNCM;
	}
	
	
}
