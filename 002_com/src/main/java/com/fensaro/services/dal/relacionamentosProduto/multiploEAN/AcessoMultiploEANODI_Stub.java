/*
 * Acts as a client-side RMI proxy for the multiple-EAN access service. Each public method packs
 * its arguments into an Object array and passes them to the inherited RemoteRef, together with a
 * cached reflective Method and a fixed long operation hash; the RemoteRef carries out the remote
 * call. The static initializer has to finish before any call works: it loads the two interface
 * classes and the argument types by name, resolves eleven Method objects from them, and stores
 * them in static fields that every instance shares. Replies arrive as Object and are cast or
 * unboxed to the declared return type. Runtime, remote and declared persistence exceptions are
 * rethrown as received, and any other checked exception is wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.relacionamentosProduto.multiploEAN;

import java.rmi.server.RemoteStub;

/**
 * Implements both the multiple-EAN interface and the generic registry interface, so one stub
 * instance serves callers typed against either. Nine of the Method handles are resolved against
 * the generic interface; the two delete-by methods are resolved against the specific one.
 */
public final class AcessoMultiploEANODI_Stub extends RemoteStub implements com.fensaro.services.dal.relacionamentosProduto.multiploEAN.IntAcessoMultiploEAN, com.fensaro.services.dal.IntAcessoCadastroGenerico {
    /**
     * Method handles for the eleven remote operations, assigned once in the static initializer and
     * reused by every call on every instance. If initialization fails, the class cannot be used,
     * so these handles are never seen half-filled by a caller.
     */
    private static java.lang.reflect.Method $method_atualiza_0;
    private static java.lang.reflect.Method $method_backup_1;
    private static java.lang.reflect.Method $method_busca_2;
    private static java.lang.reflect.Method $method_exclui_3;
    private static java.lang.reflect.Method $method_excluiBackup_4;
    private static java.lang.reflect.Method $method_excluiPorAutomacao_5;
    private static java.lang.reflect.Method $method_excluiPorProduto_6;
    private static java.lang.reflect.Method $method_getIdentificador_7;
    private static java.lang.reflect.Method $method_getQuantidade_8;
    private static java.lang.reflect.Method $method_inclui_9;
    private static java.lang.reflect.Method $method_limpaBackup_10;
    /**
     * Caches of Class objects loaded by name. Each lookup in the static initializer checks its
     * cache first, so during initialization each class goes through carregaClasse at most once,
     * however many signatures mention it.
     */
    static java.lang.Class<?> classeIntAcessoCadastroGenerico;
    static java.lang.Class<?> classeObjetoCadastro;
    static java.lang.Class<?> classeChave;
    static java.lang.Class<?> classeObject;
    static java.lang.Class<?> classeIntAcessoMultiploEAN;
    static java.lang.Class<?> classeCodAutomacao;
    static java.lang.Class<?> classeCodGeral;
    
    static {
        // A NoSuchMethodException from any getMethod call is turned into NoSuchMethodError below,
        // which aborts class initialization. A class that cannot be found surfaces as
        // NoClassDefFoundError from carregaClasse instead.
        try {
            java.lang.Class<?> cl;
            if(classeIntAcessoCadastroGenerico != null) {
                cl = classeIntAcessoCadastroGenerico;
            } else {
                cl = classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico");

            }
            // atualiza takes a single ObjetoCadastro. The parameter list passed to getMethod must
            // match the interface signature exactly, otherwise the lookup throws
            // NoSuchMethodException.
            $method_atualiza_0 = cl.getMethod("atualiza", new Class<?>[] {
                (classeObjetoCadastro != null) ? classeObjetoCadastro : 
                (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))
            });
            if(classeIntAcessoCadastroGenerico != null) {
                cl = classeIntAcessoCadastroGenerico;
            } else {
                cl = classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico");

            }
            // backup is resolved with one Chave parameter; exclui and excluiBackup below reuse the
            // cached Chave class.
            $method_backup_1 = cl.getMethod("backup", new Class<?>[] {
                (classeChave != null) ? classeChave :
                (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))
            });
            if(classeIntAcessoCadastroGenerico != null) {
                cl = classeIntAcessoCadastroGenerico;
            } else {
                cl = classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico");

            }
            // busca is looked up with the primitive Integer.TYPE, not Integer.class, because its
            // first parameter is a primitive int; the second parameter is plain Object.
            $method_busca_2 = cl.getMethod("busca", new Class<?>[] {
                Integer.TYPE,
                (classeObject != null) ? classeObject : 
                (classeObject = carregaClasse("java.lang.Object"))
            });
            if(classeIntAcessoCadastroGenerico != null) {
                cl = classeIntAcessoCadastroGenerico;
            } else {
                cl = classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico");

            }
            $method_exclui_3 = cl.getMethod("exclui", new Class<?>[] {
                (classeChave != null) ? classeChave :
                (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))
            });
            if(classeIntAcessoCadastroGenerico != null) {
                cl = classeIntAcessoCadastroGenerico;
            } else {
                cl = classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico");

            }
            $method_excluiBackup_4 = cl.getMethod("excluiBackup", new Class<?>[] {
                (classeChave != null) ? classeChave :
                (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))
            });
            // The two delete-by operations are declared on IntAcessoMultiploEAN, not on the
            // generic interface, so the lookup switches to that interface for the next two
            // handles.
            if(classeIntAcessoMultiploEAN != null) {
                cl = classeIntAcessoMultiploEAN;
            } else {
                cl = classeIntAcessoMultiploEAN = carregaClasse("com.fensaro.services.dal.relacionamentosProduto.multiploEAN.IntAcessoMultiploEAN");

            }
            // excluiPorAutomacao is resolved with a single CodAutomacao parameter.
            $method_excluiPorAutomacao_5 = cl.getMethod("excluiPorAutomacao", new Class<?>[] {
                (classeCodAutomacao != null) ? classeCodAutomacao  :
                (classeCodAutomacao = carregaClasse("com.fensaro.info.produtos.CodAutomacao"))
            });
            if(classeIntAcessoMultiploEAN != null) {
                cl = classeIntAcessoMultiploEAN;
            } else {
                cl = classeIntAcessoMultiploEAN = carregaClasse("com.fensaro.services.dal.relacionamentosProduto.multiploEAN.IntAcessoMultiploEAN");

            }
            // excluiPorProduto is resolved with a single CodGeral parameter.
            $method_excluiPorProduto_6 = cl.getMethod("excluiPorProduto", new Class<?>[] {
                (classeCodGeral != null) ? classeCodGeral :
                (classeCodGeral = carregaClasse("com.fensaro.info.identificacoes.CodGeral"))
            });
            if(classeIntAcessoCadastroGenerico != null) {
                cl = classeIntAcessoCadastroGenerico;
            } else {
                cl = classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico");

            }
            // An empty parameter array selects the no-argument form. The same applies to
            // getQuantidade and limpaBackup below.
            $method_getIdentificador_7 = cl.getMethod("getIdentificador", new Class<?>[] {
                
            });
            if(classeIntAcessoCadastroGenerico != null) {
                cl = classeIntAcessoCadastroGenerico;
            } else {
                cl = classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico");

            }
            $method_getQuantidade_8 = cl.getMethod("getQuantidade", new Class<?>[] {
                
            });
            if(classeIntAcessoCadastroGenerico != null) {
                cl = classeIntAcessoCadastroGenerico;
            } else {
                cl = classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico");

            }
            $method_inclui_9 = cl.getMethod("inclui", new Class<?>[] {
                (classeObjetoCadastro != null) ? classeObjetoCadastro :
                (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))
            });
            if(classeIntAcessoCadastroGenerico != null) {
                cl = classeIntAcessoCadastroGenerico;
            } else {
                cl = classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico");

            }
            $method_limpaBackup_10 = cl.getMethod("limpaBackup", new Class<?>[] {
                
            });            
        } catch (java.lang.NoSuchMethodException e) {
            // A static initializer cannot throw a checked exception, so the failure is raised as
            // an Error. Because it is already an Error, the JVM propagates it from initialization
            // unchanged, and any later use of the class fails.
            throw new java.lang.NoSuchMethodError(
                "stub class initialization failed");
        }
    }
    
    /**
     * RemoteStub is serializable through RemoteObject, so stubs of this class can be marshalled
     * between JVMs. A fixed version number keeps both sides agreeing on the serialized form.
     */
    private static final long serialVersionUID = 2L;
    
    /**
     * The RemoteRef is stored by the superclass as the inherited ref field. Every method below
     * sends its call through that field.
     */
    public AcessoMultiploEANODI_Stub(java.rmi.server.RemoteRef ref) {
        super(ref);
    }
    
    /**
     * Forwards the record to the remote atualiza and ignores the reply, since the call is void.
     * The order of the catch clauses matters: RuntimeException, RemoteException and the declared
     * exceptions come before the final Exception clause, so only an undeclared checked exception
     * gets wrapped in UnexpectedException, itself a RemoteException.
     */
    public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro param0) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,java.rmi.RemoteException,com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
        try {
            // The long constant is the operation hash that identifies this method to the receiving
            // side. It goes with this exact signature and is distinct for each method.
            Object $result = ref.invoke(this, $method_atualiza_0, new java.lang.Object[] {param0}, 6570940376111294388L);            
            return;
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
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one Chave to the remote backup. The same three persistence exceptions as atualiza pass
     * through unchanged, only listed in a different order.
     */
    public void backup(com.fensaro.info.tiposGerais.Chave param0) throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,java.rmi.RemoteException {
        try {
            Object $result = ref.invoke(this, $method_backup_1, new java.lang.Object[] {param0}, 4074413129436199257L);            
            return;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The int is boxed into an Integer because invoke accepts only an Object array. The reply is
     * returned untyped, exactly as it arrives, so callers cast it to whatever the remote side
     * produced.
     */
    public java.lang.Object busca(int param0, java.lang.Object param1) throws java.rmi.RemoteException,com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            Object $result = ref.invoke(this, $method_busca_2, new java.lang.Object[] {new Integer(param0), param1}, 5064841439779690612L);            
            return ((java.lang.Object)$result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError with the same message.
     * This lets it be used inside the conditional expressions of the static initializer without a
     * try block of its own. Class.forName resolves the name through the loader of this class.
     */
    static java.lang.Class<?> carregaClasse(java.lang.String theClassName) {
        try {
            return java.lang.Class.forName(theClassName);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Removes the record for one Chave on the remote side. It declares the same exceptions as
     * excluiBackup, and any other checked exception becomes UnexpectedException.
     */
    public void exclui(com.fensaro.info.tiposGerais.Chave param0) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,java.rmi.RemoteException {
        try {
            Object $result = ref.invoke(this, $method_exclui_3, new java.lang.Object[] {param0}, 520071928132759067L);            
            return;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one Chave to the remote excluiBackup with the same rethrow and wrap rules as exclui.
     */
    public void excluiBackup(com.fensaro.info.tiposGerais.Chave param0) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,java.rmi.RemoteException {
        try {
            Object $result = ref.invoke(this, $method_excluiBackup_4, new java.lang.Object[] {param0}, -6114008243561588519L);            
            return;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Uses the handle resolved against IntAcessoMultiploEAN and passes the CodAutomacao through
     * unchanged. It lets the same three persistence exceptions through as atualiza.
     */
    public void excluiPorAutomacao(com.fensaro.info.produtos.CodAutomacao param0) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,java.rmi.RemoteException {
        try {
            Object $result = ref.invoke(this, $method_excluiPorAutomacao_5, new java.lang.Object[] {param0}, -3701736621082160405L);            
            return;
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
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Passes the CodGeral to the remote excluiPorProduto, with the same exception handling as
     * excluiPorAutomacao.
     */
    public void excluiPorProduto(com.fensaro.info.identificacoes.CodGeral param0) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,java.rmi.RemoteException {
        try {
            Object $result = ref.invoke(this, $method_excluiPorProduto_6, new java.lang.Object[] {param0}, -1756796750870732800L);            
            return;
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
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Passes null instead of an empty array as the argument list for this no-argument call. The
     * reply is cast to Long, so a reply of another type raises ClassCastException inside the try,
     * and the RuntimeException clause rethrows it unchanged.
     */
    public java.lang.Long getIdentificador() throws java.rmi.RemoteException,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
        try {
            Object $result = ref.invoke(this, $method_getIdentificador_7, null, -228815853881652506L);            
            return ((java.lang.Long)$result);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The reply arrives boxed as an Integer and is unboxed with intValue. A null reply would throw
     * NullPointerException inside the try, which the RuntimeException clause rethrows as is.
     */
    public int getQuantidade() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,java.rmi.RemoteException,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            Object $result = ref.invoke(this, $method_getQuantidade_8, null, -978920001204475330L);            
            return ((java.lang.Integer)$result).intValue();
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unlike atualiza, this declares ExcecaoCADObjetoJaExistente instead of
     * ExcecaoCADObjetoInexistente, so an ObjetoInexistente arriving here would fall to the last
     * clause and be wrapped.
     */
    public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro param0) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente,java.rmi.RemoteException,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            Object $result = ref.invoke(this, $method_inclui_9, new java.lang.Object[] {param0}, -1181017694087686940L);            
            return;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument remote call with a null argument list. Only ExcecaoCADFatal and the
     * missing-transaction exception pass through beside runtime and remote exceptions.
     */
    public void limpaBackup() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,java.rmi.RemoteException {
        try {
            Object $result = ref.invoke(this, $method_limpaBackup_10, null, 4557374926056999494L);            
            return;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw e;
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
}
