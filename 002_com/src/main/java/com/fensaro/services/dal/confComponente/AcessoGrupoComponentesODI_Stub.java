/*
 * Client-side proxy that forwards each data-access call for component groups over Java RMI to a
 * remote object reached through the RemoteRef it is built with. A static initializer resolves one
 * reflective Method per operation from the two remote interfaces when the class loads. Each public
 * method then packs its arguments into an Object array and hands that Method, the array and a
 * fixed long hash to ref.invoke. Results come back as Object and are cast or unboxed to the
 * declared return type. Runtime, remote and each method's declared checked exceptions pass through
 * unchanged, while any other checked exception is wrapped in java.rmi.UnexpectedException.
 */
package com.fensaro.services.dal.confComponente;

/**
 * Extending RemoteStub supplies the protected ref field that every method below calls.
 * Implementing both interfaces lets callers hold the stub as either the group-specific or the
 * generic registration access type.
 */
public final class AcessoGrupoComponentesODI_Stub
    extends java.rmi.server.RemoteStub
    implements IntAcessoGrupoComponentes, com.fensaro.services.dal.IntAcessoCadastroGenerico {
    /**
     * RemoteStub is Serializable, so a stub written with one value of this field can only be read
     * back by a class declaring the same value; otherwise deserialization fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Each of these fields holds the Method that identifies one remote operation to ref.invoke.
     * They are set once in the static block and only read afterwards.
     */
    private static java.lang.reflect.Method $method_atualiza_0;
    private static java.lang.reflect.Method $method_backup_1;
    private static java.lang.reflect.Method $method_busca_2;
    private static java.lang.reflect.Method $method_exclui_3;
    private static java.lang.reflect.Method $method_excluiBackup_4;
    private static java.lang.reflect.Method $method_getIdentificador_5;
    private static java.lang.reflect.Method $method_getIdentificadorPorLoja_6;
    private static java.lang.reflect.Method $method_getQuantidade_7;
    private static java.lang.reflect.Method $method_inclui_8;
    private static java.lang.reflect.Method $method_limpaBackup_9;
    
    static {
        // Most lookups go through IntAcessoCadastroGenerico, while getIdentificadorPorLoja is
        // looked up on IntAcessoGrupoComponentes. Parameter types must match the interface
        // declarations exactly; for example, busca needs the primitive int.class, not
        // Integer.class.
        try {
            $method_atualiza_0 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("atualiza", new java.lang.Class[]{com.fensaro.info.tiposGerais.ObjetoCadastro.class});
            $method_backup_1 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("backup", new java.lang.Class[]{com.fensaro.info.tiposGerais.Chave.class});
            $method_busca_2 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("busca", new java.lang.Class[]{int.class,java.lang.Object.class});
            $method_exclui_3 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("exclui", new java.lang.Class[]{com.fensaro.info.tiposGerais.Chave.class});
            $method_excluiBackup_4 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("excluiBackup", new java.lang.Class[]{com.fensaro.info.tiposGerais.Chave.class});
            $method_getIdentificador_5 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("getIdentificador", new java.lang.Class[]{});
            $method_getIdentificadorPorLoja_6 = com.fensaro.services.dal.confComponente.IntAcessoGrupoComponentes.class.getMethod("getIdentificadorPorLoja", new java.lang.Class[]{com.fensaro.info.tiposGerais.ChaveString.class});
            $method_getQuantidade_7 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("getQuantidade", new java.lang.Class[]{});
            $method_inclui_8 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("inclui", new java.lang.Class[]{com.fensaro.info.tiposGerais.ObjetoCadastro.class});
            $method_limpaBackup_9 = com.fensaro.services.dal.IntAcessoCadastroGenerico.class.getMethod("limpaBackup", new java.lang.Class[]{});
        } catch (java.lang.NoSuchMethodException e) {
            // An Error thrown from a static initializer propagates as is. The first use of the
            // class therefore fails with this NoSuchMethodError and every later attempt with
            // NoClassDefFoundError, so one renamed or retyped interface method makes the whole
            // stub unusable.
            throw new java.lang.NoSuchMethodError(
                "stub class initialization failed");
        }
    }
    
    // constructors
    public AcessoGrupoComponentesODI_Stub(java.rmi.server.RemoteRef ref) {
        // RemoteStub stores this reference as ref, and it carries every invocation; the stub keeps
        // no per-call state of its own.
        super(ref);
    }
    
    // methods from remote interfaces
    
    // Implementation of atualiza(ObjetoCadastro)
    @Override
    public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
        // The catch clauses are tried in order. RuntimeException comes first, so unchecked
        // failures, including a ClassCastException or NullPointerException raised inside this try,
        // pass through unwrapped. RemoteException and the declared checked exceptions are rethrown
        // as they are, and only a checked exception missing from the throws clause reaches the
        // last clause.
        try {
            // The long is the operation hash that RemoteRef.invoke takes alongside the Method. It
            // must stay paired with this Method and signature as the server expects, so it cannot
            // be changed or reused on its own. As a void method, atualiza ignores invoke's return
            // value.
            ref.invoke(this, $method_atualiza_0, new java.lang.Object[] {$param_ObjetoCadastro_1}, 6570940376111294388L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (java.lang.Exception e) {
            // UnexpectedException is itself a RemoteException, so code that already handles
            // RemoteException also catches this case, and the original exception stays reachable
            // through getCause.
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }

    // Implementation of backup(Chave)
    @Override
    public void backup(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
        try {
            ref.invoke(this, $method_backup_1, new java.lang.Object[] {$param_Chave_1}, 4074413129436199257L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }

    // Implementation of busca(int, Object)
    @Override
    public java.lang.Object busca(int $param_int_1, java.lang.Object $param_Object_2)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
        try {
            // invoke takes an Object array, so the primitive int is boxed first; for example,
            // busca(3, k) sends {Integer 3, k}. The result is returned without conversion because
            // the declared type is already Object.
            java.lang.Object $result = ref.invoke(this, $method_busca_2, new java.lang.Object[] {new java.lang.Integer($param_int_1), $param_Object_2}, 5064841439779690612L);
            return (java.lang.Object) $result;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }

    // Implementation of exclui(Chave)
    @Override
    public void exclui(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
        try {
            // exclui and excluiBackup both send a single Chave and differ only in the Method and
            // hash they pass, so swapping either pair would invoke the other remote operation.
            ref.invoke(this, $method_exclui_3, new java.lang.Object[] {$param_Chave_1}, 520071928132759067L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }

    // Implementation of excluiBackup(Chave)
    @Override
    public void excluiBackup(com.fensaro.info.tiposGerais.Chave $param_Chave_1)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
        try {
            ref.invoke(this, $method_excluiBackup_4, new java.lang.Object[] {$param_Chave_1}, -6114008243561588519L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }

    // Implementation of getIdentificador()
    @Override
    public java.lang.Long getIdentificador()
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            // A no-argument call passes null instead of an argument array. The result is cast to
            // Long without unboxing, so a null reply reaches the caller as null.
            java.lang.Object $result = ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506L);
            return ((java.lang.Long) $result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            // getIdentificador does not declare ExcecaoCADObjetoInexistente, which is a checked
            // exception outside RemoteException. If the remote side threw one, it would land here
            // and reach the caller wrapped in UnexpectedException.
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }

    // Implementation of getIdentificadorPorLoja(ChaveString)
    @Override
    public long getIdentificadorPorLoja(com.fensaro.info.tiposGerais.ChaveString $param_ChaveString_1)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            java.lang.Object $result = ref.invoke(this, $method_getIdentificadorPorLoja_6, new java.lang.Object[] {$param_ChaveString_1}, -7459079922150962514L);
            // The reply is cast to Long and unboxed to the primitive return type. A null reply
            // therefore throws NullPointerException, and a reply of another type throws
            // ClassCastException; both are rethrown unwrapped by the RuntimeException clause.
            return ((java.lang.Long) $result).longValue();
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }

    // Implementation of getQuantidade()
    @Override
    public int getQuantidade()
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            java.lang.Object $result = ref.invoke(this, $method_getQuantidade_7, null, -978920001204475330L);
            // Same unboxing as getIdentificadorPorLoja but through Integer, so the remote side
            // must return an Integer; for example, Integer 42 becomes 42.
            return ((java.lang.Integer) $result).intValue();
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } 
        catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }

    // Implementation of inclui(ObjetoCadastro)
    @Override
    public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro $param_ObjetoCadastro_1)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente {
        try {
            // inclui declares ExcecaoCADObjetoJaExistente where atualiza declares
            // ExcecaoCADObjetoInexistente. Here the first is passed through, while an
            // ExcecaoCADObjetoInexistente would come back wrapped in UnexpectedException.
            ref.invoke(this, $method_inclui_8, new java.lang.Object[] {$param_ObjetoCadastro_1}, -1181017694087686940L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }

    // Implementation of limpaBackup()
    @Override
    public void limpaBackup()
        throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
        try {
            // Takes no arguments, so null is passed as the argument array, the same as in
            // getIdentificador and getQuantidade.
            ref.invoke(this, $method_limpaBackup_9, null, 4557374926056999494L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException(
                "undeclared checked exception", e);
        }
    }

    // Loads a class by name, turning ClassNotFoundException into NoClassDefFoundError
    static java.lang.Class carregaClasse(java.lang.String name)
        throws java.lang.NoClassDefFoundError {
        try {
            // Class.forName uses the caller's class loader and initializes the class, so a name
            // that exists but fails to initialize raises ExceptionInInitializerError rather than
            // the error below.
            return java.lang.Class.forName(name);
        } catch (java.lang.ClassNotFoundException e) {
            // Converting the checked exception into an Error means callers, including static
            // initializers, need no try block. Only the message is carried over; the
            // ClassNotFoundException is not attached as the cause.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    static java.lang.Class class$com$csi$services$dal$IntAcessoCadastroGenerico;    
    static java.lang.Class class$com$csi$info$tiposGerais$ObjetoCadastro;
    static java.lang.Class class$com$csi$info$tiposGerais$Chave;    
    static java.lang.Class class$java$lang$Object;    
    static java.lang.Class class$com$csi$services$dal$confComponente$IntAcessoGrupoComponentes;
    static java.lang.Class class$com$csi$info$tiposGerais$ChaveString;    
}
