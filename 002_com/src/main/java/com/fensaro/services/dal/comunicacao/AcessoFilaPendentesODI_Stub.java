package com.fensaro.services.dal.comunicacao;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.odi.util.OSVector;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Stub RMI para o acesso remoto à fila de pendentes.
 */
public final class AcessoFilaPendentesODI_Stub extends RemoteStub implements IntAcessoFilaPendentes {
    // constants
    private static final long serialVersionUID = 2;

    // fields
    private static Method methodElementoAtualPendentes;
    private static Method methodElementosPendentes;
    private static Method methodGetElemento;
    private static Method methodInserePendentesComPosicao;
    private static Method methodInserePendentes;
    private static Method methodRemoveElemento;
    private static Method methodRemovePendentes;
    private static Method methodTamanhoPendentes;
    
    static Class classeIntAcessoFilaPendentes;
    static Class classeObject;

    static {
        try {
            // Each Method is looked up once, when the class is loaded, and reused on every call.
            // The conditional expression loads the interface class on first use and caches it in
            // classeIntAcessoFilaPendentes, so the later lookups skip Class.forName.
            methodElementoAtualPendentes = (classeIntAcessoFilaPendentes != null ? classeIntAcessoFilaPendentes : (classeIntAcessoFilaPendentes = classForName("com.fensaro.services.dal.comunicacao.IntAcessoFilaPendentes"))).getMethod("elementoAtualPendentes");
            methodElementosPendentes = (classeIntAcessoFilaPendentes != null ? classeIntAcessoFilaPendentes : (classeIntAcessoFilaPendentes = classForName("com.fensaro.services.dal.comunicacao.IntAcessoFilaPendentes"))).getMethod("elementosPendentes");
            methodGetElemento = (classeIntAcessoFilaPendentes != null ? classeIntAcessoFilaPendentes : (classeIntAcessoFilaPendentes = classForName("com.fensaro.services.dal.comunicacao.IntAcessoFilaPendentes"))).getMethod("getElemento", int.class);
            // The two-argument overload is resolved with (int, Object). This matches the primitive
            // int in the interface signature, so it stays distinct from the single-argument
            // inserePendentes.
            methodInserePendentesComPosicao = (classeIntAcessoFilaPendentes != null ? classeIntAcessoFilaPendentes : (classeIntAcessoFilaPendentes = classForName("com.fensaro.services.dal.comunicacao.IntAcessoFilaPendentes"))).getMethod("inserePendentes", int.class, (classeObject != null ? classeObject : (classeObject = classForName("java.lang.Object"))));
            methodInserePendentes = (classeIntAcessoFilaPendentes != null ? classeIntAcessoFilaPendentes : (classeIntAcessoFilaPendentes = classForName("com.fensaro.services.dal.comunicacao.IntAcessoFilaPendentes"))).getMethod("inserePendentes", (classeObject != null ? classeObject : (classeObject = classForName("java.lang.Object"))));
            methodRemoveElemento = (classeIntAcessoFilaPendentes != null ? classeIntAcessoFilaPendentes : (classeIntAcessoFilaPendentes = classForName("com.fensaro.services.dal.comunicacao.IntAcessoFilaPendentes"))).getMethod("removeElemento", int.class);
            methodRemovePendentes = (classeIntAcessoFilaPendentes != null ? classeIntAcessoFilaPendentes : (classeIntAcessoFilaPendentes = classForName("com.fensaro.services.dal.comunicacao.IntAcessoFilaPendentes"))).getMethod("removePendentes");
            methodTamanhoPendentes = (classeIntAcessoFilaPendentes != null ? classeIntAcessoFilaPendentes : (classeIntAcessoFilaPendentes = classForName("com.fensaro.services.dal.comunicacao.IntAcessoFilaPendentes"))).getMethod("tamanhoPendentes");
        } catch (NoSuchMethodException e) {
            // A missing interface method means this stub and the interface no longer match.
            // Failing during class loading stops any stub from being built against the wrong
            // signatures.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * The RemoteRef passed here becomes the inherited ref field that every method below calls
     * invoke on.
     */
    public AcessoFilaPendentesODI_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * A ClassNotFoundException is turned into an Error so the static initializer can use this
     * helper without declaring a checked exception.
     */
    static Class classForName(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
	}

	/**
	 * Retorna o objeto da posição 0 sem removê-lo.
	 *
	 * @return Objeto no início da fila.
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *            Não há uma transação sendo executada.
	 * @exception ExcecaoCADObjetoInexistente
	 *            Não há nenhum objeto na fila.
	 * @exception ExcecaoCADFatal
	 *            Erro fatal na manipulação de dados.
	 * @exception RemoteException
	 *            Erro fatal no acesso remoto.
	 */
    public Object elementoAtualPendentes() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
        try {
            // The long constant identifies this remote method to the server. It must match the
            // server's value for the same signature, or the call will not reach the right method.
            return ref.invoke(this, methodElementoAtualPendentes, null, -2515352499323336762L);
        } catch (RuntimeException e) {
            // RuntimeException is caught first and rethrown unchanged, so the final catch
            // (Exception) never wraps it.
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            // Any checked exception not declared by this method is wrapped in UnexpectedException.
            // This keeps the throws clause exact for callers.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

	/**
	 * Retorna uma cópia da fila.
	 *
	 * @return Um objeto Vector contendo os objetos armazenados pela fila.
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *            Não há uma transação sendo executada.
	 * @exception ExcecaoCADObjetoInexistente
	 *            Não há nenhum objeto na fila.
	 * @exception ExcecaoCADFatal
	 *            Erro fatal na manipulação de dados.
	 * @exception RemoteException
	 *            Erro fatal no acesso remoto.
	 */
    public OSVector elementosPendentes() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
        try {
            // The cast assumes the server returns an OSVector. Any other type fails here with
            // ClassCastException, which is rethrown as a RuntimeException.
            return (OSVector) ref.invoke(this, methodElementosPendentes, null, 8954983113507780880L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

	/**
	 * Retorna um elemento a partir de uma posição.
	 *
	 * @param pos Posição a ser retornada.
	 * @return Objeto na posição pos.
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *            Não há uma transação sendo executada.
	 * @exception ExcecaoCADObjetoInexistente
	 *            Não há nenhum objeto na fila.
	 * @exception ExcecaoCADFatal
	 *            Erro fatal na manipulação de dados.
	 * @exception RemoteException
	 *            Erro fatal no acesso remoto.
	 */
    public Object getElemento(int pos) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
        try {
            // The int is boxed into an Integer because invoke takes its arguments as an Object
            // array.
            return ref.invoke(this, methodGetElemento, new Object[] {new Integer(pos)}, -7619852615199174607L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

	/**
	 * Insere um objeto em uma posição na fila de pendentes.
	 *
	 *@param  pos                                      Posição que o objeto será colocado.
	 *@param  elem                                     Objeto a ser colocado.
	 * @exception ExcecaoCADFatal
	 *            Erro fatal no acesso ao banco.
	 * @exception ExcecaoCADSemPermissaoDeEscrita
	 *            Não tem permissão de escrita no banco.
	 * @exception RemoteException
	 *            Erro fatal no acesso remoto.
	 */
    public void inserePendentes(int pos, Object elem) throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, RemoteException {
        try {
            // The argument order here, position then element, must match the Method resolved as
            // (int, Object).
            ref.invoke(this, methodInserePendentesComPosicao, new Object[] {new Integer(pos), elem}, -1608727033469385442L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            // Only write-permission and fatal errors are declared for inserts. Any other checked
            // exception from the server reaches the caller as UnexpectedException.
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

	/**
	 * Insere um objeto no final da fila de pendentes.
	 *
	 *@param  elem                                     Objeto a ser colocado.
	 * @exception ExcecaoCADFatal
	 *            Erro fatal no acesso ao banco.
	 * @exception ExcecaoCADSemPermissaoDeEscrita
	 *            Não tem permissão de escrita no banco.
	 * @exception RemoteException
	 *            Erro fatal no acesso remoto.
	 */
    public void inserePendentes(Object elem) throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, RemoteException {
        try {
            ref.invoke(this, methodInserePendentes, new Object[] {elem}, 1655336238020767638L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

	/**
	 * Remove o objeto de uma determinada posição.
	 *
	 * @param pos Posição a ser retirada.
	 * @return Objeto na posição pos.
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *            Não há uma transação sendo executada.
	 * @exception ExcecaoCADObjetoInexistente
	 *            Não há nenhum objeto na fila.
	 * @exception ExcecaoCADFatal
	 *            Erro fatal na manipulação de dados.
	 * @exception RemoteException
	 *            Erro fatal no acesso remoto.
	 */
    public Object removeElemento(int pos) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
        try {
            return ref.invoke(this, methodRemoveElemento, new Object[] {new Integer(pos)}, -2089924153107856086L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

	/**
	 * Remove o objeto do início da fila de pendentes.
	 *
	 * @return Objeto retirado da fila.
	 * @exception ExcecaoCADFatal
	 *            Erro fatal no acesso ao banco.
	 * @exception ExcecaoCADObjetoInexistente
	 *            Não existem objetos na fila.
	 * @exception ExcecaoCADSemPermissaoDeEscrita
	 *            Não tem permissão de escrita no banco.
	 * @exception RemoteException
	 *            Erro fatal no acesso remoto.
	 */
    public Object removePendentes() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, RemoteException {
        try {
            // This method declares ExcecaoCADSemPermissaoDeEscrita, but not the no-transaction
            // exception that the read methods declare.
            return ref.invoke(this, methodRemovePendentes, null, -367077353781086499L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

	/**
	 * Retorna o tamanho da fila.
	 *
	 * @return Tamanho da Fila.
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *            Não há uma transação sendo executada.
	 * @exception ExcecaoCADFatal
	 *            Erro fatal na manipulação de dados.
	 * @exception RemoteException
	 *            Erro fatal no acesso remoto.
	 */
    public int tamanhoPendentes() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // The result arrives as an Integer and is unboxed. A null result would throw
            // NullPointerException here.
            return ((Integer) ref.invoke(this, methodTamanhoPendentes, null, -2191828646473296305L)).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
