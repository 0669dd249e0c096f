/*
 * Persistent queue backed by a CAD-managed database. Each queue operation takes an access object
 * from the CAD base class, casts it to IntAcessoFilaEntrada and forwards the call to it. The
 * access object may be remote, so RemoteException from each forwarded call is converted into
 * ExcecaoCADFatal and callers never handle remote failures directly. connect sets up access
 * through the generic bank, and connectLocal wraps a bank access in an AcessoFilaEntradaODI.
 * Reads, writes and positional calls use different accessors: getEscritaAcesso, getAcessoEscrita,
 * and getAcesso with an index.
 */
package com.fensaro.services.dal.comunicacao;

import com.fensaro.info.constantes.CADConfigBdComunicacao;
import com.fensaro.services.dal.CAD;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.tipos.IntFilaPersistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Enumeration;

public class CADFilaEntrada
    extends CAD
    implements IntFilaPersistente {
    
    // Construtor
    public CADFilaEntrada(IntBancoDAL bancoFila)
        throws ExcecaoCADFatal {
        
        // Passes the bank to CAD, which supplies getBancoGenerico and the accessors used by every
        // method below.
        super(bancoFila);
    }
    
    public String connect(String host, IntAcessoBanco s)
        throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida,
               NotBoundException {
        
        // Delegates to the generic bank's connectAcesso with the literal 101 alongside host and s,
        // and returns whatever string that call yields.
        return getBancoGenerico().connectAcesso(host, 101, s);
    }
        
    public IntAcessoCadastro connectLocal(IntAcessoBanco s)
        throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
        // The cast requires s to be an IntAcessoBancoODI; any other IntAcessoBanco raises
        // ClassCastException here.
        return new AcessoFilaEntradaODI((IntAcessoBancoODI)s);
    }
    
    public Object elementoAtual()
        throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
               ExcecaoCADObjetoInexistente {
        try {
            // Reads through getEscritaAcesso, the same accessor used by elementos and tamanho;
            // RemoteException is wrapped with the one-argument ExcecaoCADFatal, without URL or
            // code.
            return ((IntAcessoFilaEntrada)getEscritaAcesso()).elementoAtual();
        }
        
        catch (RemoteException e) {
            throw new ExcecaoCADFatal(e);
        }
    }
    
    public Enumeration elementos()
        throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
               ExcecaoCADObjetoInexistente {
        try {
            // The contents come back from elementosEntrada as one collection and are exposed as an
            // Enumeration over it.
            return ((IntAcessoFilaEntrada)getEscritaAcesso()).elementosEntrada().elements();
        }
        
        catch (RemoteException e) {
            throw new ExcecaoCADFatal(e);
        }
    }
    
    public String getDescricaoConstante(String c)
        throws ExcecaoObjetoInexistente {
        return CADConfigBdComunicacao.getDescricao(c);
    }
    
    public Object getElemento(int posicao)
        throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
               ExcecaoCADObjetoInexistente {
        try {
            // Uses accessor index 1, while removeElemento uses index 0; remote failures become
            // fatal with code DAL17 and a write-permission failure with code DAL30, both tagged
            // with the bank URL and this class name.
            return ((IntAcessoFilaEntrada)getAcesso(1)).getElemento(posicao);
        }
        
        catch (RemoteException re) {
            throw new ExcecaoCADFatal(
                getBancoGenerico().getUrl(),
                this.getClass().getName(), "DAL17", re);
        }
        
        catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoCADFatal(
                getBancoGenerico().getUrl(),
                this.getClass().getName(), "DAL30", e);
        }
    }
    
    public void inclui(int posicao, Object objecto)
        throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita,
               ExcecaoCADFatal {
        try {
            // Logs through CSIDebug at level 18 before inserting at posicao; the message is built
            // before the call, so objecto's toString runs whether or not the line is printed.
            CSIDebug.println("CADFilaEntrada :: inclui(" + posicao + ","
                + objecto + ")", 18);
            ((IntAcessoFilaEntrada)getAcessoEscrita()).insereEntrada(posicao, objecto);
        }
        
        catch (RemoteException e) {
            throw new ExcecaoCADFatal(e);
        }
    }
    
    public void inclui(Object objecto)
        throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita,
               ExcecaoCADFatal {
        // Insertion without a position, so placement is left to insereEntrada; unlike the
        // positional form, no debug line is written.
        try {
            ((IntAcessoFilaEntrada)getAcessoEscrita()).insereEntrada(objecto);
        }
        
        catch (RemoteException e) {
            throw new ExcecaoCADFatal(e);
        }
    }
    
    public Object remove()
        throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal,
               ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // Removes and returns one element through the write accessor; only RemoteException is
            // translated, and the other declared exceptions propagate as thrown.
            return ((IntAcessoFilaEntrada)getAcessoEscrita()).removeEntrada();
        }
        
        catch (RemoteException e) {
            throw new ExcecaoCADFatal(e);
        }
    }
    
    public Object removeElemento(int posicao)
        throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
               ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita {
        try {
            // Positional removal through accessor index 0; unlike getElemento, it lets
            // ExcecaoCADSemPermissaoDeEscrita propagate and wraps only RemoteException, with code
            // DAL17.
            return ((IntAcessoFilaEntrada)getAcesso(0)).removeElemento(posicao);
        }
        
        catch (RemoteException re) {
            throw new ExcecaoCADFatal(
                getBancoGenerico().getUrl(),
                this.getClass().getName(), "DAL17", re);
        }
    }
       
    public int tamanho()
        throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            // Size comes from tamanhoEntrada on the same accessor as elementoAtual, with
            // RemoteException wrapped as fatal.
            return ((IntAcessoFilaEntrada)getEscritaAcesso()).tamanhoEntrada();
        }
        
        catch (RemoteException f) {
            throw new ExcecaoCADFatal(f);
        }
    }
}
