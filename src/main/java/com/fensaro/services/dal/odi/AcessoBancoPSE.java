/*
 * Adds nothing to AcessoBancoGenericoODI: its constructor passes url, transaction capacity and
 * maximum thread count straight to the superclass.
 */
package com.fensaro.services.dal.odi;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

import java.rmi.RemoteException;

public class AcessoBancoPSE extends AcessoBancoGenericoODI {

    public AcessoBancoPSE(String url, long capacidadeTransacao , int quantidadeMaximaThreads) throws ExcecaoCADFatal, RemoteException  {
        super(url, capacidadeTransacao, quantidadeMaximaThreads);
    }
}
