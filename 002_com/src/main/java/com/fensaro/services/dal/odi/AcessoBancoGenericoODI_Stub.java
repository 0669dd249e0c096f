/*
 * Client-side RMI proxy for IntAcessoBanco: each interface method is forwarded through the
 * inherited RemoteRef, so callers hold a local object while the work runs on the remote object.
 * When the class is initialized it looks up one reflective Method handle per interface method.
 * Each call then passes its handle, its arguments in an Object array and a fixed long hash to
 * RemoteRef.invoke. Results come back as Object and are cast or unboxed to the declared return
 * type. Runtime exceptions, RemoteException and the checked exceptions the method declares are
 * rethrown unchanged, and any other checked exception is wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.odi;

import com.fensaro.services.dal.InformacoesLotesBanco;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Holds no state of its own beyond the inherited ref, so every call depends only on the static
 * Method table and the remote endpoint that ref points to.
 */
public final class AcessoBancoGenericoODI_Stub extends RemoteStub implements IntAcessoBanco, Remote {
    /**
     * RemoteStub is Serializable and stubs are marshalled between JVMs, so both sides need this
     * value to match to read a serialized stub back.
     */
    private static final long serialVersionUID = 2L;
    
    /**
     * Resolved once in the static initializer and shared by all instances; the suffixes keep the
     * two commitTransaction overloads apart, 3 taking no parameters and 4 taking an int.
     */
    private static Method $method_apagaBase_0;
    private static Method $method_beginTransaction_1;
    private static Method $method_checkpointTransaction_2;
    private static Method $method_commitTransaction_3;
    private static Method $method_commitTransaction_4;
    private static Method $method_compactaBase_5;
    private static Method $method_copiaBase_6;
    private static Method $method_criaBase_7;
    private static Method $method_garbageCollection_8;
    private static Method $method_getInfoLote_9;
    private static Method $method_isOpened_10;
    private static Method $method_liberaRecursos_11;
    private static Method $method_reopen_12;
    private static Method $method_rollbackTransaction_13;
    private static Method $method_setInfoLote_14;
    private static Method $method_shutdown_15;
    
    /**
     * Caches filled lazily by the initializer: each expression loads the class only while its
     * field is still null and reuses it afterwards, so loadClass runs once per name there.
     */
    static Class classeIntAcessoBanco;
    static Class classeString;
    static Class classeInformacoesLotesBanco;

    static {
        // getMethod needs the exact parameter list, for example two String parameters for
        // compactaBase; if the interface lacks any of these signatures the NoSuchMethodException
        // becomes NoSuchMethodError, the class fails to initialize and no stub can be built.
        try {
            $method_apagaBase_0 = (classeIntAcessoBanco != null ? classeIntAcessoBanco : (classeIntAcessoBanco = loadClass("com.fensaro.services.dal.IntAcessoBanco"))).getMethod("apagaBase", new Class[] {});
            $method_beginTransaction_1 = (classeIntAcessoBanco != null ? classeIntAcessoBanco : (classeIntAcessoBanco = loadClass("com.fensaro.services.dal.IntAcessoBanco"))).getMethod("beginTransaction", new Class[] {int.class});
            $method_checkpointTransaction_2 = (classeIntAcessoBanco != null ? classeIntAcessoBanco : (classeIntAcessoBanco = loadClass("com.fensaro.services.dal.IntAcessoBanco"))).getMethod("checkpointTransaction", new Class[] {});
            $method_commitTransaction_3 = (classeIntAcessoBanco != null ? classeIntAcessoBanco : (classeIntAcessoBanco = loadClass("com.fensaro.services.dal.IntAcessoBanco"))).getMethod("commitTransaction", new Class[] {});
            $method_commitTransaction_4 = (classeIntAcessoBanco != null ? classeIntAcessoBanco : (classeIntAcessoBanco = loadClass("com.fensaro.services.dal.IntAcessoBanco"))).getMethod("commitTransaction", new Class[] {int.class});
            $method_compactaBase_5 = (classeIntAcessoBanco != null ? classeIntAcessoBanco : (classeIntAcessoBanco = loadClass("com.fensaro.services.dal.IntAcessoBanco"))).getMethod("compactaBase", new Class[] {(classeString != null ? classeString : (classeString = loadClass("java.lang.String"))), (classeString != null ? classeString : (classeString = loadClass("java.lang.String")))});
            $method_copiaBase_6 = (classeIntAcessoBanco != null ? classeIntAcessoBanco : (classeIntAcessoBanco = loadClass("com.fensaro.services.dal.IntAcessoBanco"))).getMethod("copiaBase", new Class[] {(classeString != null ? classeString : (classeString = loadClass("java.lang.String")))});
            $method_criaBase_7 = (classeIntAcessoBanco != null ? classeIntAcessoBanco : (classeIntAcessoBanco = loadClass("com.fensaro.services.dal.IntAcessoBanco"))).getMethod("criaBase", new Class[] {});
            $method_garbageCollection_8 = (classeIntAcessoBanco != null ? classeIntAcessoBanco : (classeIntAcessoBanco = loadClass("com.fensaro.services.dal.IntAcessoBanco"))).getMethod("garbageCollection", new Class[] {});
            $method_getInfoLote_9 = (classeIntAcessoBanco != null ? classeIntAcessoBanco : (classeIntAcessoBanco = loadClass("com.fensaro.services.dal.IntAcessoBanco"))).getMethod("getInfoLote", new Class[] {});
            $method_isOpened_10 = (classeIntAcessoBanco != null ? classeIntAcessoBanco : (classeIntAcessoBanco = loadClass("com.fensaro.services.dal.IntAcessoBanco"))).getMethod("isOpened", new Class[] {});
            $method_liberaRecursos_11 = (classeIntAcessoBanco != null ? classeIntAcessoBanco : (classeIntAcessoBanco = loadClass("com.fensaro.services.dal.IntAcessoBanco"))).getMethod("liberaRecursos", new Class[] {});
            $method_reopen_12 = (classeIntAcessoBanco != null ? classeIntAcessoBanco : (classeIntAcessoBanco = loadClass("com.fensaro.services.dal.IntAcessoBanco"))).getMethod("reopen", new Class[] {});
            $method_rollbackTransaction_13 = (classeIntAcessoBanco != null ? classeIntAcessoBanco : (classeIntAcessoBanco = loadClass("com.fensaro.services.dal.IntAcessoBanco"))).getMethod("rollbackTransaction", new Class[] {});
            $method_setInfoLote_14 = (classeIntAcessoBanco != null ? classeIntAcessoBanco : (classeIntAcessoBanco = loadClass("com.fensaro.services.dal.IntAcessoBanco"))).getMethod("setInfoLote", new Class[] {(classeInformacoesLotesBanco != null ? classeInformacoesLotesBanco : (classeInformacoesLotesBanco = loadClass("com.fensaro.services.dal.InformacoesLotesBanco")))});
            $method_shutdown_15 = (classeIntAcessoBanco != null ? classeIntAcessoBanco : (classeIntAcessoBanco = loadClass("com.fensaro.services.dal.IntAcessoBanco"))).getMethod("shutdown", new Class[] {});
        } catch (java.lang.NoSuchMethodException e) {
            throw new java.lang.NoSuchMethodError("stub class initialization failed");
        }
    }
    
    
    /**
     * RemoteStub stores the reference in the inherited ref field, which identifies the remote
     * object and carries every call below.
     */
    public AcessoBancoGenericoODI_Stub(RemoteRef ref) {
        super(ref);
    }
    
    
    @Override
    public void apagaBase() throws ExcecaoCADFatal, java.rmi.RemoteException {
        try {
            // Methods with no parameters pass null rather than an empty array; the long is the
            // method hash that RemoteRef.invoke sends so the remote side can pick the matching
            // method.
            ref.invoke(this, $method_apagaBase_0, null, 2931603811614333491L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    @Override
    public void beginTransaction(int opcao) throws ExcecaoCADFatal, ExcecaoCADOpcaoInvalida, ExcecaoCADTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            // The int is boxed because invoke takes its arguments only as an Object array.
            ref.invoke(this, $method_beginTransaction_1, new java.lang.Object[] {new Integer(opcao)}, 2236138810297881251L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw e;
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    @Override
    public void checkpointTransaction() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            // Checkpoint, both commits, rollback, getInfoLote and setInfoLote also let
            // ExcecaoCADNaoHaTransacaoEmAndamento through, because their interface methods declare
            // it.
            ref.invoke(this, $method_checkpointTransaction_2, null, -5196631059798944672L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    @Override
    public void commitTransaction() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            ref.invoke(this, $method_commitTransaction_3, null, 6952407598057516115L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    @Override
    public void commitTransaction(int opcao) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            // Shares its name with commitTransaction() but uses a different Method handle and
            // hash, so the remote side runs the int overload.
            ref.invoke(this, $method_commitTransaction_4, new java.lang.Object[] {new Integer(opcao)}, 4774337587068973557L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    @Override
    public void compactaBase(java.lang.String origem, java.lang.String destino) throws ExcecaoCADFatal, java.rmi.RemoteException {
        try {
            // The strings are sent in the order origem then destino, matching the parameter order
            // stored in the compactaBase handle.
            ref.invoke(this, $method_compactaBase_5, new java.lang.Object[] {origem, destino}, 8151086870928407562L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    @Override
    public void copiaBase(java.lang.String destino) throws ExcecaoCADFatal, java.rmi.RemoteException {
        try {
            ref.invoke(this, $method_copiaBase_6, new java.lang.Object[] {destino}, -6691851058520885075L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    @Override
    public void criaBase() throws ExcecaoCADFatal, java.rmi.RemoteException {
        try {
            ref.invoke(this, $method_criaBase_7, null, -9166468432080329622L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    @Override
    public void garbageCollection() throws ExcecaoCADFatal, java.rmi.RemoteException {
        try {
            ref.invoke(this, $method_garbageCollection_8, null, -7515991561851484519L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    @Override
    public InformacoesLotesBanco getInfoLote() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            // The unmarshalled result comes back as Object and is cast to the declared type; a
            // ClassCastException would leave through the RuntimeException catch.
            return (InformacoesLotesBanco) ref.invoke(this, $method_getInfoLote_9, null, -1176022658077684816L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    @Override
    public boolean isOpened() throws ExcecaoCADFatal, java.rmi.RemoteException {
        try {
            // The boolean result travels as a Boolean wrapper and is unboxed here.
            return ((java.lang.Boolean) ref.invoke(this, $method_isOpened_10, null, 3000703375780021163L)).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    @Override
    public void liberaRecursos() throws java.rmi.RemoteException {
        try {
            ref.invoke(this, $method_liberaRecursos_11, null, -9011271389023535653L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    @Override
    public void reopen() throws ExcecaoCADFatal, java.rmi.RemoteException {
        try {
            ref.invoke(this, $method_reopen_12, null, 1653144705890600488L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    @Override
    public void rollbackTransaction() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            ref.invoke(this, $method_rollbackTransaction_13, null, -8710475372726820614L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    @Override
    public void setInfoLote(InformacoesLotesBanco infoLote) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            // As an RMI argument infoLote has to be Serializable or a remote object; a marshalling
            // failure shows up as a RemoteException.
            ref.invoke(this, $method_setInfoLote_14, new java.lang.Object[] {infoLote}, -6417734307052447324L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    @Override
    public void shutdown() throws ExcecaoCADFatal, java.rmi.RemoteException {
        try {
            ref.invoke(this, $method_shutdown_15, null, -7207851917985848402L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Lets the initializer's inline expressions load classes without a checked exception; a
     * missing class becomes NoClassDefFoundError and stops initialization.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
