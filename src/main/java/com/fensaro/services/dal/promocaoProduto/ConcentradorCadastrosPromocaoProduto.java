/*
 * Lazily builds one shared bank connection and one shared promotion repository, then hands them
 * out through two static getters. Both getters and the initializer synchronize on the class, so
 * the first caller creates the two objects and every later call returns the same instances.
 */
package com.fensaro.services.dal.promocaoProduto;

import com.fensaro.info.promocaoProduto.CadastroPromocaoProduto;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

public class ConcentradorCadastrosPromocaoProduto 
{

    private static boolean cadastrosInicializados = false;
    private static CADBancoPromocaoProduto cadastroBancoPromcaoProduto; 
    private static CadastroPromocaoProduto cadastroPromocaoProd;
    
    private static final synchronized void inicializaCadastros()
        throws
            ExcecaoCADFatal
    {
        if (!cadastrosInicializados)
        {
            // The flag is set before the objects are built. Because of this, the nested getter
            // call on the next lines re-enters inicializaCadastros (the class lock is reentrant)
            // and returns immediately instead of recursing.
            cadastrosInicializados = true;
            cadastroBancoPromcaoProduto = new CADBancoPromocaoProduto();
            
            // The repository wraps a CADPromocaoProduto bound to the very bank instance that the
            // other getter returns.
            cadastroPromocaoProd = new CadastroPromocaoProduto(new CADPromocaoProduto(getCadastroBancoPromocaoProduto()));
        }
    }
    
    public static final synchronized CADBancoPromocaoProduto getCadastroBancoPromocaoProduto()
        throws
            ExcecaoCADFatal
    {
        inicializaCadastros();
        return cadastroBancoPromcaoProduto;
    }
    
  
    public static final synchronized CadastroPromocaoProduto getCadastroPromocaoProduto()
        throws
            ExcecaoCADFatal
    {
        inicializaCadastros();
        return cadastroPromocaoProd;
    }
    
}
