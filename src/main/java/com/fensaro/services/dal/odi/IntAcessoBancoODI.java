/*
 * Contract of the shared bank that AcessoODI objects register with through incluiAcesso and then
 * use for the session, Database, timer, URL, thread pool and inicioOperacao.
 */
package com.fensaro.services.dal.odi;

import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.odi.Database;
import com.odi.Session;

public interface IntAcessoBancoODI  {

    void setTimer(int valor) throws ExcecaoCADFatal;
    void incluiAcesso(AcessoODI acesso) ;
    Session getSessao() throws ExcecaoCADFatal ;
    Database getDatabase () throws ExcecaoCADFatal ;
    Object inicioOperacao (int tipo, int operacao, Object dados) throws ExcecaoCAD;
    String getUrl () ;
    PoolThreadDAL getPoolThreads();
    
}
