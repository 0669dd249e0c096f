/*
 * Client-side RMI proxy for the campaign store: each public method packs its arguments into an
 * Object array and sends them through the RemoteRef held by RemoteStub. The target is named by a
 * reflective Method and a long operation hash. The Method objects are resolved once, in static
 * initialisers: apagaCampanhasVencidas is found on IntAcessoCampanha and the others on
 * IntAcessoCadastroGenerico, with classForName and the lazily filled Class fields feeding those
 * lookups. Results come back boxed and are cast or unboxed to the declared return type. Each
 * method rethrows runtime, remote and its own declared checked exceptions unchanged, and wraps any
 * other checked exception in UnexpectedException.
 */
package com.fensaro.services.dal.campanhas.campanha;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.rmi.server.RemoteStub;

/** AcessoCampanhaODI_Stub.java
 * 
 * DESCRICAO:  Stub para os metodos especificos do IntAcessoCampanha, 
 *    que permitem o armazenamento de campanhas.
 * 
 */
public final class AcessoCampanhaODI_Stub
    extends RemoteStub
    implements IntAcessoCampanha, IntAcessoCadastroGenerico
{

    /**
     * RemoteStub keeps localRef in the inherited ref field, which every method below uses for
     * ref.invoke; the stub holds no other per-instance state, so one instance can serve any number
     * of calls.
     */
    public AcessoCampanhaODI_Stub(java.rmi.server.RemoteRef localRef) {
	super(localRef);
    }

    /**
     * Sends the date to the remote apagaCampanhasVencidas and returns the int the remote side
     * reports, which arrives as an Integer and is unboxed before returning.
     */
    public int apagaCampanhasVencidas(Data arg1) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            // The long argument is the method hash that RemoteRef.invoke sends so the server side
            // can identify the operation; it must agree with the server's hash for the same
            // signature, or the call is not dispatched.
            Object result = ref.invoke(this, methodApagaCampanhasVencidas, new java.lang.Object[] {arg1}, 5988135249907087701L);
            return ((Integer)result).intValue();
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }

    }

    /**
     * Forwards atualiza with its single object through methodAtualiza; ExcecaoCADObjetoInexistente
     * joins the rethrown set because this signature declares it.
     */
    public void atualiza(ObjetoCadastro arg1) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, ExcecaoCADObjetoInexistente {
        try {
            ref.invoke(this, methodAtualiza, new java.lang.Object[] {arg1}, 6570940376111294388L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
	            // Rethrown as declared; without this clause it would reach the final catch and
	            // surface as UnexpectedException instead of its own type.
	            throw e;

        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }

    }

    /**
     * Forwards the Chave to the remote backup through methodBackup, using the same rethrow-or-wrap
     * handling as the other methods.
     */
    public void backup(Chave arg1) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
        try {
            ref.invoke(this, methodBackup, new java.lang.Object[] {arg1}, 4074413129436199257L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
	            throw e;

        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }

    }

    /**
     * Generic lookup: the int selector and the Object parameter are sent together, and the remote
     * result is returned as the plain Object the remote side produced.
     */
    public java.lang.Object busca(int arg1, java.lang.Object arg2) throws java.rmi.RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // invoke takes only objects, so the int is boxed into an Integer here, while the
            // lookup in the static initialiser uses Integer.TYPE so the server matches busca(int,
            // Object).
            Object result = ref.invoke(this, methodBusca, new java.lang.Object[] {new java.lang.Integer(arg1), arg2}, 5064841439779690612L);
            return (java.lang.Object)result;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
	            throw e;

        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }

    }

    /**
     * Forwards the key to the remote exclui; ExcecaoCADObjetoInexistente is caught before the more
     * general clauses so it keeps its type.
     */
    public void exclui(Chave arg1) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            ref.invoke(this, methodExclui, new java.lang.Object[] {arg1}, 520071928132759067L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;

        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }

    }

    /**
     * Same shape as exclui, but dispatched through methodExcluiBackup with its own hash.
     */
    public void excluiBackup(Chave arg1) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            ref.invoke(this, methodExcluiBackup, new java.lang.Object[] {arg1}, -6114008243561588519L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;

        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }

    }

    /**
     * No arguments, so invoke receives null as the parameter array.
     */
    public java.lang.Long getIdentificador() throws java.rmi.RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            Object result = ref.invoke(this, methodGetIdentificador, null, -228815853881652506L);
            // The cast to Long accepts null, so a null from the remote side is returned as null
            // rather than failing here.
            return (java.lang.Long)result;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }

    }

    /**
     * Returns the count reported by the remote getQuantidade.
     */
    public int getQuantidade() throws ExcecaoCADFatal, java.rmi.RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            Object result = ref.invoke(this, methodGetQuantidade, null, -978920001204475330L);
            // The cast assumes the remote side answers this operation with an Integer; any other
            // type raises ClassCastException before unboxing.
            return ((Integer)result).intValue();
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }

    }

    /**
     * Single-argument inclui, resolved through methodInclui; the two-argument overload below has
     * its own Method and hash, so the two never share a dispatch.
     */
    public void inclui(ObjetoCadastro arg1) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            ref.invoke(this, methodInclui, new java.lang.Object[] {arg1}, -1181017694087686940L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADObjetoJaExistente e) {
	            throw e;

        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }

    }

    /**
     * The flag is boxed to Boolean for the argument array, while methodIncluiComFlag was looked up
     * with Boolean.TYPE to match the primitive parameter of inclui(ObjetoCadastro, boolean).
     */
    public void inclui(ObjetoCadastro arg1, boolean arg2) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            ref.invoke(this, methodIncluiComFlag, new java.lang.Object[] {arg1, new java.lang.Boolean(arg2)}, -5519088076851982897L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADObjetoJaExistente e) {
            throw e;

        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }

    }

    /**
     * No-argument remote call, so invoke gets null for the parameters, as in getIdentificador.
     */
    public void limpa() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            ref.invoke(this, methodLimpa, null, 5200416675568748951L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }

    }

    /**
     * Same as limpa but dispatched through methodLimpaBackup.
     */
    public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            ref.invoke(this, methodLimpaBackup, null, 4557374926056999494L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }

    }

    /**
     * Class handles shared by the static initialisers. Each starts null and is filled on first use
     * through classForName, so later initialisers reuse the loaded Class instead of calling
     * Class.forName again.
     */
    static java.lang.Class classIntAcessoCampanha;
    static java.lang.Class classData;
    static java.lang.Class classIntAcessoCadastroGenerico;
    static java.lang.Class classObjetoCadastro;
    static java.lang.Class classChave;
    static java.lang.Class classObject;
    /**
     * The only Method taken from IntAcessoCampanha. A NoSuchMethodException during class
     * initialisation becomes NoSuchMethodError, so the stub class fails to load instead of leaving
     * a null Method for invoke.
     */
    private static java.lang.reflect.Method methodApagaCampanhasVencidas;
    static { try { methodApagaCampanhasVencidas = ((classIntAcessoCampanha != null) ? classIntAcessoCampanha : (classIntAcessoCampanha = classForName("com.fensaro.services.dal.campanhas.campanha.IntAcessoCampanha"))).getMethod("apagaCampanhasVencidas", new java.lang.Class[] {((classData != null) ? classData : (classData = classForName("com.fensaro.info.datas.Data")))}); } catch (java.lang.NoSuchMethodException e) { throw new java.lang.NoSuchMethodError("stub class initialization failed"); } }
    /**
     * Static blocks run in textual order, so this one may find classIntAcessoCadastroGenerico
     * still null and fill it; the blocks that follow then reuse the cached value.
     */
    private static java.lang.reflect.Method methodAtualiza;
    static { try { methodAtualiza = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new java.lang.Class[] {((classObjetoCadastro != null) ? classObjetoCadastro : (classObjetoCadastro = classForName("com.fensaro.info.tiposGerais.ObjetoCadastro")))}); } catch (java.lang.NoSuchMethodException e) { throw new java.lang.NoSuchMethodError("stub class initialization failed"); } }
    private static java.lang.reflect.Method methodBackup;
    static { try { methodBackup = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new java.lang.Class[] {((classChave != null) ? classChave : (classChave = classForName("com.fensaro.info.tiposGerais.Chave")))}); } catch (java.lang.NoSuchMethodException e) { throw new java.lang.NoSuchMethodError("stub class initialization failed"); } }
    /**
     * busca's parameter types are the primitive int, through Integer.TYPE, and Object; looking it
     * up with Integer.class would not find the interface method.
     */
    private static java.lang.reflect.Method methodBusca;
    static { try { methodBusca = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new java.lang.Class[] {java.lang.Integer.TYPE, (classObject != null) ? classObject : (classObject = classForName("java.lang.Object"))}); } catch (java.lang.NoSuchMethodException e) { throw new java.lang.NoSuchMethodError("stub class initialization failed"); } }
    private static java.lang.reflect.Method methodExclui;
    static { try { methodExclui = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new java.lang.Class[] {((classChave != null) ? classChave : (classChave = classForName("com.fensaro.info.tiposGerais.Chave")))}); } catch (java.lang.NoSuchMethodException e) { throw new java.lang.NoSuchMethodError("stub class initialization failed"); } }
    private static java.lang.reflect.Method methodExcluiBackup;
    static { try { methodExcluiBackup = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new java.lang.Class[] {((classChave != null) ? classChave : (classChave = classForName("com.fensaro.info.tiposGerais.Chave")))}); } catch (java.lang.NoSuchMethodException e) { throw new java.lang.NoSuchMethodError("stub class initialization failed"); } }
    private static java.lang.reflect.Method methodGetIdentificador;
    static { try { methodGetIdentificador = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new java.lang.Class[] {}); } catch (java.lang.NoSuchMethodException e) { throw new java.lang.NoSuchMethodError("stub class initialization failed"); } }
    private static java.lang.reflect.Method methodGetQuantidade;
    static { try { methodGetQuantidade = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new java.lang.Class[] {}); } catch (java.lang.NoSuchMethodException e) { throw new java.lang.NoSuchMethodError("stub class initialization failed"); } }
    private static java.lang.reflect.Method methodInclui;
    static { try { methodInclui = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new java.lang.Class[] {((classObjetoCadastro != null) ? classObjetoCadastro : (classObjetoCadastro = classForName("com.fensaro.info.tiposGerais.ObjetoCadastro")))}); } catch (java.lang.NoSuchMethodException e) { throw new java.lang.NoSuchMethodError("stub class initialization failed"); } }
    /**
     * Second lookup of the name inclui, told apart from methodInclui only by the extra
     * Boolean.TYPE parameter.
     */
    private static java.lang.reflect.Method methodIncluiComFlag;
    static { try { methodIncluiComFlag = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new java.lang.Class[] {((classObjetoCadastro != null) ? classObjetoCadastro : (classObjetoCadastro = classForName("com.fensaro.info.tiposGerais.ObjetoCadastro"))), java.lang.Boolean.TYPE}); } catch (java.lang.NoSuchMethodException e) { throw new java.lang.NoSuchMethodError("stub class initialization failed"); } }
    private static java.lang.reflect.Method methodLimpa;
    static { try { methodLimpa = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpa", new java.lang.Class[] {}); } catch (java.lang.NoSuchMethodException e) { throw new java.lang.NoSuchMethodError("stub class initialization failed"); } }
    private static java.lang.reflect.Method methodLimpaBackup;
    static { try { methodLimpaBackup = ((classIntAcessoCadastroGenerico != null) ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new java.lang.Class[] {}); } catch (java.lang.NoSuchMethodException e) { throw new java.lang.NoSuchMethodError("stub class initialization failed"); } }
    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so the static initialisers need
     * no ClassNotFoundException handling and class loading stops at the first missing type.
     */
    static java.lang.Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * RemoteObject is Serializable, so stubs are serialized when handed to clients; this value
     * must be the same on both ends or deserialization fails with InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

}
