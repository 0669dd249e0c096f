/*
 * Client-side RMI proxy for the product serial-number access object: each public method forwards
 * its arguments through the inherited RemoteRef to the remote implementation and returns whatever
 * the remote side sends back. The static initializer resolves, once at class load, the Method
 * objects used by all the calls, looking each of them up on IntAcessoCadastroGenerico. Every
 * method applies the same exception policy: runtime exceptions, remote exceptions and the method's
 * declared exceptions pass through unchanged, and any other checked exception is wrapped in
 * UnexpectedException. The class adds no instance state of its own, so client calls need no
 * particular order.
 */
package com.fensaro.services.dal.produtoSerialNumber;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Although both interfaces are implemented, every forwarded operation is one of the nine resolved
 * in the static block from IntAcessoCadastroGenerico.
 */
public final class AcessoProdutoSerialNumberODI_Stub extends RemoteStub implements IntAcessoProdutoSerialNumber, IntAcessoCadastroGenerico {
    /**
     * RemoteStub is Serializable and the stub travels to clients, so this value must be the same
     * wherever the stub is serialized and deserialized.
     */
    private static final long serialVersionUID = 2L;
    /**
     * The nine Method fields are set once in the static block and passed to RemoteRef.invoke to
     * name the operation being called.
     */
    private static Method $method_atualiza_0;
    private static Method $method_backup_1;
    private static Method $method_busca_2;
    private static Method $method_exclui_3;
    private static Method $method_excluiBackup_4;
    private static Method $method_getIdentificador_5;
    private static Method $method_getQuantidade_6;
    private static Method $method_inclui_7;
    private static Method $method_limpaBackup_8;
    /**
     * Class caches filled by the static block; each is checked for null before loading, so every
     * class is loaded at most once and then reused by later lookups.
     */
    static Class $class$com$csi$services$dal$IntAcessoCadastroGenerico;
    static Class $class$com$csi$info$tiposGerais$ObjetoCadastro;
    static Class $class$com$csi$info$tiposGerais$Chave;
    static Class $class$java$lang$Object;

    /**
     * The RemoteStub superclass keeps this reference as the protected field ref, which every
     * forwarding method below uses for its call.
     */
    public AcessoProdutoSerialNumberODI_Stub(RemoteRef ref) {
        super(ref);
    }

    public void atualiza(ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente {
        try {
            // The argument travels in a one-element array matching atualiza(ObjetoCadastro); the
            // long is the operation hash that RemoteRef.invoke sends with the call, so it must
            // stay paired with $method_atualiza_0.
            this.ref.invoke(this, $method_atualiza_0, new Object[]{cadastro}, 6570940376111294388L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal fatal) {
            throw fatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        } catch (ExcecaoCADObjetoInexistente inexistente) {
            throw inexistente;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException {
        try {
            // Same forwarding pattern as atualiza, with a Chave as the single argument and the
            // hash belonging to backup.
            this.ref.invoke(this, $method_backup_1, new Object[]{chave}, 4074413129436199257L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        } catch (ExcecaoCADFatal fatal) {
            throw fatal;
        } catch (ExcecaoCADObjetoInexistente inexistente) {
            throw inexistente;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public Object busca(int opcao, Object parametro) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // opcao is boxed into an Integer because invoke takes an Object array; the Method was
            // resolved with Integer.TYPE, so the remote side receives an int. The reply is
            // returned uncast.
            return this.ref.invoke(this, $method_busca_2, new Object[]{new Integer(opcao), parametro}, 5064841439779690612L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente inexistente) {
            throw inexistente;
        } catch (ExcecaoCADFatal fatal) {
            throw fatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Used only by the static block: it turns ClassNotFoundException into NoClassDefFoundError, an
     * Error, so a missing class makes the stub class fail to initialize instead of needing a catch
     * there.
     */
    static Class carregaClasse(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            this.ref.invoke(this, $method_exclui_3, new Object[]{chave}, 520071928132759067L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente inexistente) {
            throw inexistente;
        } catch (ExcecaoCADFatal fatal) {
            throw fatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            this.ref.invoke(this, $method_excluiBackup_4, new Object[]{chave}, -6114008243561588519L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente inexistente) {
            throw inexistente;
        } catch (ExcecaoCADFatal fatal) {
            throw fatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            // No arguments are sent, so null is passed in place of an array; the reply is cast to
            // Long, and a reply of any other type raises ClassCastException here.
            return (Long)this.ref.invoke(this, $method_getIdentificador_5, (Object[])null, -228815853881652506L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        } catch (ExcecaoCADFatal fatal) {
            throw fatal;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The reply is cast to Integer and unboxed to int, which requires the remote side to
            // return a non-null Integer.
            return (Integer)this.ref.invoke(this, $method_getQuantidade_6, (Object[])null, -978920001204475330L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal fatal) {
            throw fatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void inclui(ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // inclui declares ExcecaoCADObjetoJaExistente rather than ExcecaoCADObjetoInexistente,
            // so a not-found exception coming back for this call would be wrapped in
            // UnexpectedException.
            this.ref.invoke(this, $method_inclui_7, new Object[]{cadastro}, -1181017694087686940L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal fatal) {
            throw fatal;
        } catch (ExcecaoCADObjetoJaExistente existente) {
            throw existente;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // limpaBackup declares neither object-existence exception, so either one arriving from
            // the server ends in the UnexpectedException handler.
            this.ref.invoke(this, $method_limpaBackup_8, (Object[])null, 4557374926056999494L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal fatal) {
            throw fatal;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento) {
            throw andamento;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    static {
        // Each lookup checks its cached Class field first; IntAcessoCadastroGenerico,
        // ObjetoCadastro, Chave and Object are the only classes needed, so four loads cover all
        // nine lookups.
        try {
            $method_atualiza_0 = ($class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? ($class$com$csi$services$dal$IntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : $class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("atualiza", $class$com$csi$info$tiposGerais$ObjetoCadastro == null ? ($class$com$csi$info$tiposGerais$ObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")) : $class$com$csi$info$tiposGerais$ObjetoCadastro);
            $method_backup_1 = ($class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? ($class$com$csi$services$dal$IntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : $class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("backup", $class$com$csi$info$tiposGerais$Chave == null ? ($class$com$csi$info$tiposGerais$Chave = carregaClasse("com.fensaro.info.tiposGerais.Chave")) : $class$com$csi$info$tiposGerais$Chave);
            // getMethod matches parameter types exactly, so busca must be looked up with
            // Integer.TYPE for the int parameter, not Integer.class.
            $method_busca_2 = ($class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? ($class$com$csi$services$dal$IntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : $class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("busca", new Class[]{Integer.TYPE, $class$java$lang$Object == null ? ($class$java$lang$Object = carregaClasse("java.lang.Object")) : $class$java$lang$Object});
            $method_exclui_3 = ($class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? ($class$com$csi$services$dal$IntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : $class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("exclui", $class$com$csi$info$tiposGerais$Chave == null ? ($class$com$csi$info$tiposGerais$Chave = carregaClasse("com.fensaro.info.tiposGerais.Chave")) : $class$com$csi$info$tiposGerais$Chave);
            $method_excluiBackup_4 = ($class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? ($class$com$csi$services$dal$IntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : $class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("excluiBackup", $class$com$csi$info$tiposGerais$Chave == null ? ($class$com$csi$info$tiposGerais$Chave = carregaClasse("com.fensaro.info.tiposGerais.Chave")) : $class$com$csi$info$tiposGerais$Chave);
            // An empty Class array selects the no-argument getIdentificador; the same holds for
            // getQuantidade and limpaBackup below.
            $method_getIdentificador_5 = ($class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? ($class$com$csi$services$dal$IntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : $class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("getIdentificador", new Class[0]);
            $method_getQuantidade_6 = ($class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? ($class$com$csi$services$dal$IntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : $class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("getQuantidade", new Class[0]);
            $method_inclui_7 = ($class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? ($class$com$csi$services$dal$IntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : $class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("inclui", $class$com$csi$info$tiposGerais$ObjetoCadastro == null ? ($class$com$csi$info$tiposGerais$ObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")) : $class$com$csi$info$tiposGerais$ObjetoCadastro);
            $method_limpaBackup_8 = ($class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? ($class$com$csi$services$dal$IntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")) : $class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("limpaBackup", new Class[0]);
        } catch (NoSuchMethodException e) {
            // A missing method makes class initialization fail here, and any later use of this
            // class then throws NoClassDefFoundError.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
}
