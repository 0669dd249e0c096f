/*
 * Remote base for access objects that share one IntAcessoBancoODI. Construction rejects a null
 * bank and registers the new object through incluiAcesso, and later session, database and timer
 * requests go to that bank. Subclasses supply the identifier, operation processing,
 * post-transaction step and the root setup that verificaRoot runs with the bank's Database.
 */
package com.fensaro.services.dal.odi;

import com.fensaro.services.dal.ConstantesDAL;
import com.fensaro.services.dal.ConstantesOperacoes;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.odi.Database;
import com.odi.Session;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public abstract class AcessoODI extends UnicastRemoteObject implements ConstantesOperacoes, ConstantesDAL, IntAcessoCadastro {
    private int verificadorTransacoes = 0;
    private IntAcessoBancoODI banco = null;

    public AcessoODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
        // Checked before anything is stored, so no object is ever registered with a null bank.
        if (banco == null) throw new ExcecaoCADFatal(getClass().getName(),getClass().getName(),"DAL15"); 
        setBanco(banco);
        // The bank receives this before subclass constructors run, so subclass fields are still
        // unset when incluiAcesso sees it.
        getBanco().incluiAcesso (this);
    }

    protected IntAcessoBancoODI getBanco() {
        return banco;
    } 


    protected abstract int getIdentificadorAcesso ();
    
    protected Session getSessao () throws ExcecaoCADFatal { 
        return getBanco().getSessao ();
    }

    public abstract void postTransaction () ;

    protected abstract Object processaOperacaoGeral (int operacao, Object dados) throws ExcecaoCAD; 
    
    private void setBanco(IntAcessoBancoODI banco) {
        this.banco = banco;
    } 

    protected void setTimer (int valor) throws ExcecaoCADFatal {
        banco.setTimer(valor);
    }

    public void verificaRoot() throws ExcecaoCADFatal {
        startupRoot (getBanco().getDatabase());
    }
    
    protected abstract void startupRoot (Database db) throws ExcecaoCADFatal;
}
