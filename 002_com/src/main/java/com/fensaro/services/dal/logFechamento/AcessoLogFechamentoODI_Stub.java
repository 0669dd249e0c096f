/*
 * Client-side RMI proxy for the log-fechamento cadastro access. Each public method packs its
 * arguments into an Object array and forwards them through the inherited RemoteRef ref to the
 * remote object, together with a cached reflective Method. The Method handles are resolved once,
 * in the static initializer, against IntAcessoCadastroGenerico. Every instance shares them, and
 * the class cannot load if any signature no longer matches. Return values arrive as Object and are
 * cast or unboxed. Runtime, remote and declared cadastro exceptions pass through unchanged, and
 * any other checked exception is wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.logFechamento;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Stub criado por compilador Rmi.
 */
public final class AcessoLogFechamentoODI_Stub
    extends RemoteStub
    implements IntAcessoLogFechamento, IntAcessoCadastroGenerico {
    /**
     * Fixed serialization version; changing it makes stubs serialized with the old value fail to
     * deserialize against this class.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Reflective handles for the remote operations, one per interface method. Only the static
     * initializer sets them, and all instances share them. Each is handed to ref.invoke to name
     * the call, so these fields hold values only if class initialization succeeded.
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
    
    static {
        // Every lookup targets IntAcessoCadastroGenerico with the exact parameter types of the
        // declared method. getMethod matches public methods by name and parameter list, so a
        // renamed method or a changed parameter type raises NoSuchMethodException here.
        try {
            $method_atualiza_0 =
                IntAcessoCadastroGenerico.class.getMethod("atualiza", new Class[] {
                        com.fensaro.info.tiposGerais.ObjetoCadastro.class
                    });
            $method_backup_1 =
                IntAcessoCadastroGenerico.class.getMethod("backup", new Class[] {
                        com.fensaro.info.tiposGerais.Chave.class
                    });
            // The first parameter of busca is a primitive int, so the lookup must use
            // Integer.TYPE; Integer.class would not match and initialization would fail.
            $method_busca_2 =
                IntAcessoCadastroGenerico.class.getMethod("busca", new Class[] {
                        Integer.TYPE, java.lang.Object.class
                    });
            $method_exclui_3 =
                IntAcessoCadastroGenerico.class.getMethod("exclui", new Class[] {
                        com.fensaro.info.tiposGerais.Chave.class
                    });
            $method_excluiBackup_4 =
                IntAcessoCadastroGenerico.class.getMethod("excluiBackup", new Class[] {
                        com.fensaro.info.tiposGerais.Chave.class
                    });
            // An empty Class array selects the no-argument method.
            $method_getIdentificador_5 =
                IntAcessoCadastroGenerico.class.getMethod("getIdentificador", new Class[] {
                    });
            $method_getQuantidade_6 =
                IntAcessoCadastroGenerico.class.getMethod("getQuantidade", new Class[] {
                    });
            $method_inclui_7 =
                IntAcessoCadastroGenerico.class.getMethod("inclui", new Class[] {
                        com.fensaro.info.tiposGerais.ObjetoCadastro.class
                    });
            $method_limpaBackup_8 =
                IntAcessoCadastroGenerico.class.getMethod("limpaBackup", new Class[] {
                    });
        } catch (NoSuchMethodException e) {
            // Converting to an Error aborts class initialization, so any later use of the stub
            // class fails instead of running with null Method fields.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
    /**
     * Construtor.
     *
     * @param ref Referência de remoteref.
     */
    public AcessoLogFechamentoODI_Stub(RemoteRef ref) {
        // RemoteStub keeps the reference in the protected field ref that every method below uses;
        // the stub does no other setup.
        super(ref);
    }
    /**
     * Atualiza o ObjetoCadastro passado.
     *
     * @param objetoCadastro objeto do cadastro a ser atualizado.
     *
     * @see com.fensaro.info.tiposGerais.ObjetoCadastro
     */
    public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro objetoCadastro)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
            java.rmi.RemoteException,
            com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
        try {
            // The single argument goes in a one-element array, and ref.invoke serializes it and
            // runs atualiza on the remote object. The fixed long constant is passed unchanged as
            // invoke's last argument.
            ref.invoke(this, $method_atualiza_0,
                new java.lang.Object[] { objetoCadastro },
                6570940376111294388L);
        } catch (RuntimeException e) {
            // Runtime and remote exceptions are caught ahead of the final Exception clause, so
            // they propagate as they are instead of being wrapped.
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            // Each cadastro exception declared by atualiza is rethrown with its original type, so
            // callers can still catch it specifically.
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            // Any other checked exception from the remote side is not in the throws clause.
            // Wrapping it in UnexpectedException, a RemoteException subclass, keeps the method
            // within its declared exceptions while preserving the cause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    /**
     * Faz o backup do objeto correspondente à chave passada.
     *
     * @param chaveDeBusca.
     *
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal.
     */
    public void backup(com.fensaro.info.tiposGerais.Chave chaveDeBusca)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
            com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException,
            com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
        try {
            // Same forwarding pattern as atualiza; only the Method handle, the argument and the
            // long constant differ. The key object must be serializable for RMI to send it.
            ref.invoke(this, $method_backup_1,
                new java.lang.Object[] { chaveDeBusca },
                4074413129436199257L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    /**
     * Mátodo para buscar um registro, respeitando o tipo de busca passada e a chave.
     *
     * @param tipoBusca
     * @param chaveDeBusca
     *
     * @return Object referente á instáncia do objeto de cadastro encontrado.
     */
    public java.lang.Object busca(int tipoBusca, java.lang.Object chaveDeBusca)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
            java.rmi.RemoteException,
            com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
        try {
            // invoke takes only an Object array, so the primitive tipoBusca is boxed: a search
            // type of 100 travels as Integer 100, ahead of the key in declaration order.
            Object $result =
                ref.invoke(this, $method_busca_2,
                    new java.lang.Object[] {
                        new Integer(tipoBusca), chaveDeBusca
                    }, 5064841439779690612L);
            // The cast to Object does nothing, so whatever object the remote busca returned,
            // including null, reaches the caller unchanged.
            return ((java.lang.Object)$result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    /**
     * Resolves a class by name with Class.forName. A missing class becomes NoClassDefFoundError
     * carrying the original message; it is an unchecked error, so callers need no throws clause.
     */
    static Class carregaClasse(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Exclui do banco-de-dados, o ObjetoCadastro correspondente à chave primária
     * passada.
     *
     * @param chavePrimaria chave do objeto para localizar o objeto a ser excluído.
     *
     * @see #backup(com.fensaro.info.tiposGerais.Chave)
     *
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal.
     */
    public void exclui(com.fensaro.info.tiposGerais.Chave chavePrimaria)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
            com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
            java.rmi.RemoteException {
        try {
            // Forwards exclui like the other void operations; nothing is returned, so only the
            // absence of an exception signals success.
            ref.invoke(this, $method_exclui_3,
                new java.lang.Object[] { chavePrimaria }, 520071928132759067L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    /**
     * Exclui do backup o ObjetoCadastro correspondente à chave primária passada.
     *
     * @param chavePrimaria
     *
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal.
     */
    public void excluiBackup(com.fensaro.info.tiposGerais.Chave chavePrimaria)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
            com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
            java.rmi.RemoteException {
        try {
            // excluiBackup mirrors exclui and differs only in the Method handle and the constant
            // passed to invoke.
            ref.invoke(this, $method_excluiBackup_4,
                new java.lang.Object[] { chavePrimaria },
                -6114008243561588519L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    /**
     * Busca o identificador a ser utilizado em uma operação de inclusão dentro de
     * uma transação.
     *
     * @return Retorna o identificador a ser utilizado na inclusão.
     *
     * @throws RemoteException.
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento.
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal.
     */
    public Long getIdentificador()
        throws java.rmi.RemoteException,
            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
            com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
        try {
            // No-argument operations pass null instead of an empty array as the parameter list.
            Object $result =
                ref.invoke(this, $method_getIdentificador_5, null,
                    -228815853881652506L);
            // The reply is cast to Long inside the try. A reply of another type throws
            // ClassCastException, which the RuntimeException clause rethrows as is, while a null
            // reply is returned as null.
            return ((Long)$result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    /**
     * Busca a quantidade existente de registros no banco-de-dados.
     *
     * @return quantidade de registros encontrados.
     *
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal.
     */
    public int getQuantidade()
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
            java.rmi.RemoteException,
            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            Object $result =
                ref.invoke(this, $method_getQuantidade_6, null,
                    -978920001204475330L);
            // The reply must be an Integer because it is unboxed to int. A null reply throws
            // NullPointerException and a different type throws ClassCastException; the
            // RuntimeException clause passes both through.
            return ((Integer)$result).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    /**
     * Faz a inclusão do ObjetoCadastro passado.
     *
     * @param objeto é o ObjetoCadastro a ser incluído.
     *
     * @throws RemoteException.
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento.
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal.
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente.
     */
    public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro objeto)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
            com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente,
            java.rmi.RemoteException,
            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // Unlike atualiza, inclui passes ExcecaoCADObjetoJaExistente through rather than
            // ExcecaoCADObjetoInexistente, matching its throws clause.
            ref.invoke(this, $method_inclui_7,
                new java.lang.Object[] { objeto }, -1181017694087686940L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    /**
     * Limpa o backup do cadastro.
     *
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal.
     */
    public void limpaBackup()
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
            java.rmi.RemoteException {
        try {
            // Takes no arguments and returns nothing, so null is passed for the parameter list and
            // the result of invoke is discarded.
            ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
