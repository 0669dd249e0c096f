package com.fensaro.services.dal.communication;

import com.fensaro.info.comunicacao.MensagemFila;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;

import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Hashtable;

/**
 * Stub RMI que encaminha ao objeto remoto as operações da fila de saída.
 * 
 * @see com.fensaro.info.comunicacao.MensagemFila
 */
public final class AcessoFilaSaidaODI_Stub
    extends RemoteStub
    implements IntAcessoFilaGenerica, com.fensaro.services.dal.IntAcessoCadastroGenerico
{
    /**
     * Instances of this stub reach clients in serialized form, so both sides need a class with
     * this same serialVersionUID; changing it breaks deserialization of stubs already handed out.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Each Method below is resolved once, at class initialization, and passed to ref.invoke as the
     * identity of the remote operation. The interface it comes from (IntAcessoCadastroGenerico or
     * IntAcessoFilaGenerica) must declare exactly that name and those parameter types.
     */
    private static java.lang.reflect.Method metodoAtualiza;
    private static java.lang.reflect.Method metodoBackup;
    private static java.lang.reflect.Method metodoBusca;
    private static java.lang.reflect.Method metodoBuscaListaServico;
    private static java.lang.reflect.Method metodoBuscaPrimeiraMensagemServico;
    private static java.lang.reflect.Method metodoExclui;
    private static java.lang.reflect.Method metodoExcluiBackup;
    private static java.lang.reflect.Method metodoGetIdentificador;
    private static java.lang.reflect.Method metodoGetQuantidade;
    private static java.lang.reflect.Method metodoInclui;
    private static java.lang.reflect.Method metodoLimpaBackup;
    private static java.lang.reflect.Method metodoRemovePrimeiraMensagemServico;
    private static java.lang.reflect.Method metodoRemoveTodasMensagemPorServicoTipo;
    private static java.lang.reflect.Method metodoRemoveTodasMensagemServico;

    /**
     * These are cached Class handles. The first lookup fills the field through loadClass and later
     * lookups reuse it, so each class name is loaded at most once during initialization.
     */
    static Class classIntAcessoCadastroGenerico;
    static Class classObjetoCadastro;
    static Class classChave;
    static Class classObject;
    static Class classIntAcessoFilaGenerica;
    static Class classString;

    /**
     * Any mismatch between a getMethod lookup and the interfaces makes the whole class
     * initialization fail, and the stub cannot be used at all. A missing class escapes as
     * NoClassDefFoundError from loadClass, because only NoSuchMethodException is caught here.
     */
    static 
    {
        try 
        {
            metodoAtualiza = 
                (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                        : (classIntAcessoCadastroGenerico = 
                            loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                                  .getMethod(
                        "atualiza",
                        new java.lang.Class[] 
                                {
                                    (classObjetoCadastro != null ? classObjetoCadastro
                            : (classObjetoCadastro = 
                                loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro")))
                                });
            metodoBackup = 
                (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                        : (classIntAcessoCadastroGenerico = 
                            loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                                  .getMethod(
                        "backup",
                        new java.lang.Class[] 
                                {
                                    (classChave != null ? classChave
                            : (classChave = loadClass("com.fensaro.info.tiposGerais.Chave")))
                                });
            // Integer.TYPE is the primitive int, which matches busca(int, Object); Integer.class
            // would not find the method and initialization would fail.
            metodoBusca = 
                (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                        : (classIntAcessoCadastroGenerico = 
                            loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                                  .getMethod(
                        "busca",
                        new java.lang.Class[] 
                                {
                                    Integer.TYPE,
                                    (classObject != null ? classObject
                            : (classObject = loadClass("java.lang.Object")))
                                });
            // The empty parameter array matches only the no-argument buscaListaServico.
            metodoBuscaListaServico = 
                (classIntAcessoFilaGenerica != null ? classIntAcessoFilaGenerica
                        : (classIntAcessoFilaGenerica = 
                            loadClass("com.fensaro.services.dal.communication.IntAcessoFilaGenerica")))
                                  .getMethod("buscaListaServico",
                        new java.lang.Class[] {});
            metodoBuscaPrimeiraMensagemServico = 
                (classIntAcessoFilaGenerica != null ? classIntAcessoFilaGenerica
                        : (classIntAcessoFilaGenerica = 
                            loadClass("com.fensaro.services.dal.communication.IntAcessoFilaGenerica")))
                                  .getMethod(
                        "buscaPrimeiraMensagemServico",
                        new java.lang.Class[] 
                                {
                                    (classString != null ? classString
                            : (classString = loadClass("java.lang.String")))
                                });
            metodoExclui = 
                (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                        : (classIntAcessoCadastroGenerico = 
                            loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                                  .getMethod(
                        "exclui",
                        new java.lang.Class[] 
                                {
                                    (classChave != null ? classChave
                            : (classChave = loadClass("com.fensaro.info.tiposGerais.Chave")))
                                });
            metodoExcluiBackup = 
                (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                        : (classIntAcessoCadastroGenerico = 
                            loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                                  .getMethod(
                        "excluiBackup",
                        new java.lang.Class[] 
                                {
                                    (classChave != null ? classChave
                            : (classChave = loadClass("com.fensaro.info.tiposGerais.Chave")))
                                });
            metodoGetIdentificador = 
                (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                        : (classIntAcessoCadastroGenerico = 
                            loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                                  .getMethod("getIdentificador",
                        new java.lang.Class[] {});
            metodoGetQuantidade = 
                (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                        : (classIntAcessoCadastroGenerico = 
                            loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                                  .getMethod("getQuantidade",
                        new java.lang.Class[] {});
            metodoInclui = 
                (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                        : (classIntAcessoCadastroGenerico = 
                            loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                                  .getMethod(
                        "inclui",
                        new java.lang.Class[] 
                                {
                                    (classObjetoCadastro != null ? classObjetoCadastro
                            : (classObjetoCadastro = 
                                loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro")))
                                });
            metodoLimpaBackup = 
                (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico
                        : (classIntAcessoCadastroGenerico = 
                            loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico")))
                                  .getMethod("limpaBackup",
                        new java.lang.Class[] {});
            metodoRemovePrimeiraMensagemServico = 
                (classIntAcessoFilaGenerica != null ? classIntAcessoFilaGenerica
                        : (classIntAcessoFilaGenerica = 
                            loadClass("com.fensaro.services.dal.communication.IntAcessoFilaGenerica")))
                                  .getMethod(
                        "removePrimeiraMensagemServico",
                        new java.lang.Class[] 
                                {
                                    (classString != null ? classString
                            : (classString = loadClass("java.lang.String")))
                                });
            // There are two String parameters, in the order servico, tipo; the argument array
            // built in removeTodasMensagemPorServicoTipo must keep the same order.
            metodoRemoveTodasMensagemPorServicoTipo = 
                (classIntAcessoFilaGenerica != null ? classIntAcessoFilaGenerica
                        : (classIntAcessoFilaGenerica = 
                            loadClass("com.fensaro.services.dal.communication.IntAcessoFilaGenerica")))
                                  .getMethod(
                        "removeTodasMensagemPorServicoTipo",
                        new java.lang.Class[] 
                                {
                                    (classString != null ? classString
                            : (classString = loadClass("java.lang.String"))),
                                    (classString != null ? classString
                            : (classString = loadClass("java.lang.String")))
                                });
            metodoRemoveTodasMensagemServico = 
                (classIntAcessoFilaGenerica != null ? classIntAcessoFilaGenerica
                        : (classIntAcessoFilaGenerica = 
                            loadClass("com.fensaro.services.dal.communication.IntAcessoFilaGenerica")))
                                  .getMethod(
                        "removeTodasMensagemServico",
                        new java.lang.Class[] 
                                {
                                    (classString != null ? classString
                            : (classString = loadClass("java.lang.String")))
                                });
        } catch (NoSuchMethodException e) 
        {
            // NoSuchMethodError is an Error, so it leaves the static initializer, and every later
            // use of the class fails as well.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * Construtor do objeto.
     * 
     * @param ref
     *      referência remota.
     */
    public AcessoFilaSaidaODI_Stub(
        RemoteRef ref)
    {
        // RemoteStub keeps ref, and every method below sends its call through it.
        super(ref);
    }

/**
 * Atualiza uma mensagem na tabela de controle da fila da transação em andamento.
 * 
 * @param obj
 *            indica a mensagem que deve ser atualizada.
 * 
 * @throws RemoteException     
 *              se ocorrer problema de comunicacao.
 * @throws ExcecaoCADFatal     
 *              ocorre quando acontece uma exceção não esperada.
 * @throws ExcecaoCADNaoHaTransacaoEmAndamento     
 *              ocorre quando o método é invocado sem que haja transação
 *              em andamento.
 * @throws ExcecaoCADObjetoInexistente     
 *              ocorre quando não foi encontrado o objeto solicitado.
 */

    public void atualiza(
        ObjetoCadastro obj)
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, 
            java.rmi.RemoteException, ExcecaoCADObjetoInexistente
    {
        try 
        {
            // The long argument is the per-method hash that RemoteRef.invoke takes. Each method
            // has its own, and it stays paired with its Method object; it is never shared between
            // methods.
            ref.invoke(this, metodoAtualiza, new java.lang.Object[] {obj},
                       6570940376111294388L);
        } catch (java.lang.RuntimeException e) 
        {
            // Unchecked exceptions are rethrown before the final catch so they are not wrapped,
            // which is why this clause has to stay first.
            throw e;
        } catch (java.rmi.RemoteException e) 
        {
            // RemoteException and the declared exceptions pass through unchanged, so callers see
            // exactly what the throws clause promises.
            throw e;
        } catch (ExcecaoCADFatal e) 
        {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) 
        {
            throw e;
        } catch (java.lang.Exception e) 
        {
            // Any other checked exception is not declared by atualiza, so it is wrapped in
            // UnexpectedException, a RemoteException that fits the throws clause. This catch must
            // stay last, because placed earlier it would make the specific clauses unreachable.
            // The catch list has to follow the throws clause: a declared exception with no clause
            // of its own would end up wrapped here.
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }
/**
 * Cria backup do objeto indicado.
 * 
 * @param chave
 *             chave de busca para o objeto
 * 
 * @throws ExcecaoCADNaoHaTransacaoEmAndamento  
 *               ocorre quando é chamado este método sem que haja uma transação
 *               em andamento.
 * @throws ExcecaoCADFatal      
 *              ocorre para exceção não esperada.
 * @throws ExcecaoCADObjetoInexistente     
 *              Ocorre quando o objeto não pode ser encontrado.
 * @throws RemoteException  
 *              se ocorrer problema de comunicacao.
 *
 */

    public void backup(
        Chave chave)
        throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, 
            ExcecaoCADObjetoInexistente, java.rmi.RemoteException
    {
        try 
        {
            // This call uses its own hash, bound to metodoBackup; the catch clauses follow
            // backup's throws clause in the same way as in atualiza.
            ref.invoke(this, metodoBackup, new java.lang.Object[] {chave},
                       4074413129436199257L);
        } catch (java.lang.RuntimeException e) 
        {
            throw e;
        } catch (java.rmi.RemoteException e) 
        {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch (ExcecaoCADFatal e) 
        {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) 
        {
            throw e;
        } catch (java.lang.Exception e) 
        {
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }
/**
 * Faz uma busca de um objeto na fila de saída
 * 
 * @param parametro 
 *            parâmetros auxiliares da busca.
 * @param tipo
 *            tipo da operação de busca a ser efetuada
 * @return
 *      retorna o objeto buscado
 * 
 * @throws RemoteException     
 *              se ocorrer problema de comunicacao.
 * @throws ExcecaoCADFatal     
 *              ocorre quando acontece uma exceção não esperada.
 * @throws ExcecaoCADNaoHaTransacaoEmAndamento     
 *              ocorre quando o método é invocado sem que haja transação
 *              em andamento.
 * @throws ExcecaoCADObjetoInexistente     
 *              ocorre quando não foi encontrado o objeto solicitado.
 */

    public java.lang.Object busca(
        int tipo,
        java.lang.Object parametro)
        throws java.rmi.RemoteException, ExcecaoCADObjetoInexistente, 
            ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try 
        {
            Object $result =
                        ref.invoke(this, metodoBusca,
                                   new java.lang.Object[] 
                                           {
                                                new Integer(tipo), parametro
                                           }, 5064841439779690612L);
            // The result is returned uncast, in whatever type the remote busca produced, null
            // included.
            return $result;
        } catch (java.lang.RuntimeException e) 
        {
            throw e;
        } catch (java.rmi.RemoteException e) 
        {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) 
        {
            throw e;
        } catch (ExcecaoCADFatal e) 
        {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch (java.lang.Exception e) 
        {
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }
/**
 * Busca a lista de serviços da fila.
 * 
 * @return retorna uma tabela com a lista de serviços.
 * 
 * @throws RemoteException     
 *              se ocorrer problema de comunicacao.
 * @throws ExcecaoCADFatal     
 *              ocorre quando acontece uma exceção não esperada.
 * @throws ExcecaoCADNaoHaTransacaoEmAndamento     
 *              ocorre quando o método é invocado sem que haja transação
 *              em andamento.
 * @throws ExcecaoCADObjetoInexistente     
 *              ocorre quando não foi encontrado o objeto solicitado.
 */    
    public Hashtable buscaListaServico()
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente, java.rmi.RemoteException
    {
        try 
        {
            // A null argument array is passed because the method takes no parameters, as in every
            // parameterless call in this stub.
            Object $result =
                        ref.invoke(this, metodoBuscaListaServico,
                                   null, 5015201966205326587L);
            // A result of another type raises ClassCastException inside the try, which leaves
            // through the RuntimeException clause without wrapping; a null result is returned as
            // null.
            return (Hashtable) $result;
        } catch (java.lang.RuntimeException e) 
        {
            throw e;
        } catch (java.rmi.RemoteException e) 
        {
            throw e;
        } catch (ExcecaoCADFatal e) 
        {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) 
        {
            throw e;
        } catch (java.lang.Exception e) 
        {
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }
/**
 * Retorna o primeiro objeto MensagemFila da fila do serviço passado pelo parâmetro
 * 
 * @param tipo serviço.
 * @return 
 *      Retorna a primeira mensagem da fila de saída do serviço indicado.
 * 
 * @throws RemoteException     
 *              se ocorrer problema de comunicacao.
 * @throws ExcecaoCADFatal     
 *              ocorre quando acontece uma exceção não esperada.
 * @throws ExcecaoCADNaoHaTransacaoEmAndamento     
 *              ocorre quando o método é invocado sem que haja transação
 *              em andamento.
 * @throws ExcecaoCADObjetoInexistente     
 *              ocorre quando não foi encontrado o objeto solicitado.
 */

 public MensagemFila buscaPrimeiraMensagemServico(
        java.lang.String tipo)
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, 
            ExcecaoCADObjetoInexistente, java.rmi.RemoteException
    {
        try 
        {
            Object $result =
                        ref.invoke(this, metodoBuscaPrimeiraMensagemServico,
                                   new java.lang.Object[] {tipo},
                                   4970404499298520317L);
            // A null result passes the cast and reaches the caller as null.
            return (MensagemFila) $result;
        } catch (java.lang.RuntimeException e) 
        {
            throw e;
        } catch (java.rmi.RemoteException e) 
        {
            throw e;
        } catch (ExcecaoCADFatal e) 
        {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) 
        {
            throw e;
        } catch (java.lang.Exception e) 
        {
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }

    /**
     * This turns the checked ClassNotFoundException into an Error so it can be thrown from the
     * static initializer. Only the message is kept; the original exception is not attached as
     * cause.
     */
    static Class loadClass(
        String name)
    {
        try 
        {
            return java.lang.Class.forName(name);
        } catch (java.lang.ClassNotFoundException e) 
        {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

/**
 * Exclui um objeto cadastro.
 * 
 * @param chave
 * 				indica o objeto que deve ser excluido
 * 
 * @throws ExcecaoCADObjetoInexistente
 *             ocorre quando não foi encontrado o objeto solicitado.
 * @throws ExcecaoCADFatal     
 *              ocorre quando acontece uma exceção não esperada.
 * @throws ExcecaoCADNaoHaTransacaoEmAndamento     
 *              ocorre quando o método é invocado sem que haja transação
 *              em andamento.
 * @throws RemoteException     
 *              se ocorrer problema de comunicacao.
 */


    public void exclui(
        Chave chave)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, 
            ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
    {
        try 
        {
            ref.invoke(this, metodoExclui, new java.lang.Object[] {chave},
                       520071928132759067L);
        } catch (java.lang.RuntimeException e) 
        {
            throw e;
        } catch (java.rmi.RemoteException e) 
        {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) 
        {
            throw e;
        } catch (ExcecaoCADFatal e) 
        {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch (java.lang.Exception e) 
        {
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }
/**
 * Exclui o backup de um objeto cadastro.
 * 
 * @param chave
 *             chave de busca para o objeto
 * 
 * @throws ExcecaoCADObjetoInexistente     
 *              Ocorre quando o objeto não pode ser encontrado.
 * @throws ExcecaoCADFatal     
 *              ocorre quando acontece uma exceção não esperada.
 * @throws ExcecaoCADNaoHaTransacaoEmAndamento     
 *              ocorre quando o método é invocado sem que haja transação
 *              em andamento.
 * @throws RemoteException     
 *              se ocorrer problema de comunicacao.
 */

    public void excluiBackup(
            Chave chave)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, 
                ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
        {
            try 
            {
                ref.invoke(this, metodoExcluiBackup, new java.lang.Object[] {chave},
                           -6114008243561588519L);
            } catch (java.lang.RuntimeException e) 
            {
                throw e;
            } catch (java.rmi.RemoteException e) 
            {
                throw e;
            } catch (ExcecaoCADObjetoInexistente e) 
            {
                throw e;
            } catch (ExcecaoCADFatal e) 
            {
                throw e;
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
            {
                throw e;
            } catch (java.lang.Exception e) 
            {
                throw new java.rmi.UnexpectedException(
                        "undeclared checked exception", e);
            }
        }
/**
 * Busca o identificador gerado no objeto remoto.
 * 
 * @return
 * 			retorna um objeto Long com o identificador.
 * 
 * @throws RemoteException     
 *              se ocorrer problema de comunicacao.
 * @throws ExcecaoCADFatal     
 *              ocorre quando acontece uma exceção não esperada.
 * @throws ExcecaoCADNaoHaTransacaoEmAndamento     
 *              ocorre quando o método é invocado sem que haja transação
 *              em andamento.
 */
    public Long getIdentificador()
            throws java.rmi.RemoteException,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
    {
        try 
        {
            // This method declares neither ExcecaoCADObjetoInexistente nor
            // ExcecaoCADObjetoJaExistente, so if the remote side raised either, it would reach the
            // caller wrapped in UnexpectedException.
            Object $result =
                        ref.invoke(this, metodoGetIdentificador, null,
                                   -228815853881652506L);
            // A null result passes the cast and is returned as null.
            return (Long) $result;
        } catch (java.lang.RuntimeException e) 
        {
            throw e;
        } catch (java.rmi.RemoteException e) 
        {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch (ExcecaoCADFatal e) 
        {
            throw e;
        } catch (java.lang.Exception e) 
        {
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }
/**
 * Busca a quantidade de registros.
 * 
 * @return
 *      retorna a quantidade de registros
 * 
 * @throws RemoteException     
 *              se ocorrer problema de comunicacao.
 * @throws ExcecaoCADFatal     
 *              ocorre quando acontece uma exceção não esperada.
 * @throws ExcecaoCADNaoHaTransacaoEmAndamento     
 *              ocorre quando o método é invocado sem que haja transação
 *              em andamento.
 */
    public int getQuantidade()
            throws ExcecaoCADFatal, java.rmi.RemoteException,
            ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try 
        {
            Object $result =
                        ref.invoke(this, metodoGetQuantidade, null,
                                   -978920001204475330L);
            // Unboxing a null result throws NullPointerException, which leaves unwrapped through
            // the RuntimeException clause instead of returning 0.
            return ((Integer) $result).intValue();
        } catch (java.lang.RuntimeException e) 
        {
            throw e;
        } catch (java.rmi.RemoteException e) 
        {
            throw e;
        } catch (ExcecaoCADFatal e) 
        {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch (java.lang.Exception e) 
        {
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }
 
/**
 * Inclui um objeto em uma transação em andamento.
 * 
 * @param obj
 *             objeto a ser incluído
 * 
 * @throws RemoteException     
 *              se ocorrer problema de comunicacao.
 * @throws ExcecaoCADFatal     
 *              ocorre quando acontece uma exceção não esperada.
 * @throws ExcecaoCADNaoHaTransacaoEmAndamento     
 *              ocorre quando o método é invocado sem que haja transação
 *              em andamento.
 * @throws ExcecaoCADObjetoJaExistente     
 *              ocorre quando este objeto já foi incluído anteriormente.
 */

    public void inclui(
        ObjetoCadastro obj)
        throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, 
            java.rmi.RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        try 
        {
            ref.invoke(this, metodoInclui, new java.lang.Object[] {obj},
                       -1181017694087686940L);
        } catch (java.lang.RuntimeException e) 
        {
            throw e;
        } catch (java.rmi.RemoteException e) 
        {
            throw e;
        } catch (ExcecaoCADFatal e) 
        {
            throw e;
        } catch (ExcecaoCADObjetoJaExistente e) 
        {
            // inclui declares ExcecaoCADObjetoJaExistente instead of ExcecaoCADObjetoInexistente.
            // Without this clause it would be wrapped by the final catch and callers could not
            // catch it by type.
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch (java.lang.Exception e) 
        {
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }
/**
 * Limpa a tabela de backup.
 *
 * @throws ExcecaoCADFatal     
 *              ocorre quando acontece uma exceção não esperada.
 * @throws ExcecaoCADNaoHaTransacaoEmAndamento     
 *              ocorre quando o método é invocado sem que haja transação
 *              em andamento.
 * @throws RemoteException     
 *              se ocorrer problema de comunicacao.
 */

    public void limpaBackup()
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, 
            java.rmi.RemoteException
    {
        try 
        {
            // A null argument array is passed here as well; limpaBackup takes no parameters.
            ref.invoke(this, metodoLimpaBackup, null, 4557374926056999494L);
        } catch (java.lang.RuntimeException e) 
        {
            throw e;
        } catch (java.rmi.RemoteException e) 
        {
            throw e;
        } catch (ExcecaoCADFatal e) 
        {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch (java.lang.Exception e) 
        {
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }
    
/**
 * Remove a primeira mensagem do serviço indicado na fila de saída.
 * 
 * @param tipo serviço a ser excluído.
 * 
 * @throws RemoteException     
 *              se ocorrer problema de comunicacao.
 * @throws ExcecaoCADFatal     
 *              ocorre quando acontece uma exceção não esperada.
 * @throws ExcecaoCADNaoHaTransacaoEmAndamento     
 *              ocorre quando o método é invocado sem que haja transação
 *              em andamento.
 * @throws ExcecaoCADObjetoInexistente     
 *              ocorre quando não foi encontrado o objeto solicitado.
 * @throws ExcecaoCADSemPermissaoDeEscrita     
 *              ocorre quando não se tem privilégio de escrita suficiente.
 */

    public void removePrimeiraMensagemServico(
        String tipo)
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, 
            ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, 
            java.rmi.RemoteException
    {
        try 
        {
            ref.invoke(this, metodoRemovePrimeiraMensagemServico,
                       new java.lang.Object[] {tipo}, 7250757267718535668L);
        } catch (java.lang.RuntimeException e) 
        {
            throw e;
        } catch (java.rmi.RemoteException e) 
        {
            throw e;
        } catch (ExcecaoCADFatal e) 
        {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) 
        {
            throw e;
        } catch (ExcecaoCADSemPermissaoDeEscrita e) 
        {
            // ExcecaoCADSemPermissaoDeEscrita is declared only by the removal methods. Removing
            // this clause would turn it into UnexpectedException.
            throw e;
        } catch (java.lang.Exception e) 
        {
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }

/**
 * Remove todas mensagens de um determinado serviço e de um determinado tipo.
 * 
 * @param servico     
 *           serviço que deve ser excluído da fila.
 * @param tipo      
 *           tipo da transação que deve ser excluído da fila.
 *
 * @throws RemoteException     
 *              se ocorrer problema de comunicacao.
 * @throws ExcecaoCADFatal     
 *              ocorre quando acontece uma exceção não esperada.
 * @throws ExcecaoCADNaoHaTransacaoEmAndamento     
 *              ocorre quando o método é invocado sem que haja transação
 *              em andamento.
 * @throws ExcecaoCADObjetoInexistente     
 *              ocorre quando não foi possível excluir o objeto solicitado.
 * @throws ExcecaoCADSemPermissaoDeEscrita     
 *              ocorre quando não se tem privilégio de escrita suficiente.
 */

    public void removeTodasMensagemPorServicoTipo(
        String servico,
        String tipo)
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, 
            ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, 
            java.rmi.RemoteException
    {
        try 
        {
            // The argument order servico, tipo matches the parameter order resolved for
            // metodoRemoveTodasMensagemPorServicoTipo.
            ref.invoke(this, metodoRemoveTodasMensagemPorServicoTipo,
                       new java.lang.Object[] {servico, tipo},
                       2113779887995003533L);
        } catch (java.lang.RuntimeException e) 
        {
            throw e;
        } catch (java.rmi.RemoteException e) 
        {
            throw e;
        } catch (ExcecaoCADFatal e) 
        {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) 
        {
            throw e;
        } catch (ExcecaoCADSemPermissaoDeEscrita e) 
        {
            throw e;
        } catch (java.lang.Exception e) 
        {
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }

/**
* Remove todas mensagens de um determinado serviço.
*
* @param servico     
*           serviço que deve ser excluído da fila.
*
* @throws RemoteException     
*              se ocorrer problema de comunicacao.
* @throws ExcecaoCADFatal     
*              ocorre quando acontece uma exceção não esperada.
* @throws ExcecaoCADNaoHaTransacaoEmAndamento     
*              ocorre quando o método é invocado sem que haja transação
*              em andamento.
* @throws ExcecaoCADObjetoInexistente     
*              ocorre quando não foi possível excluir o objeto solicitado.
* @throws ExcecaoCADSemPermissaoDeEscrita     
*              ocorre quando não se tem privilégio de escrita suficiente.
*/

    public void removeTodasMensagemServico(
        String servico)
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, 
            ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, 
            java.rmi.RemoteException
    {
        try 
        {
            // Only servico is sent; all messages of that service are the target, with no type
            // filter.
            ref.invoke(this, metodoRemoveTodasMensagemServico,
                       new java.lang.Object[] {servico}, -2306595753157013441L);
        } catch (java.lang.RuntimeException e) 
        {
            throw e;
        } catch (java.rmi.RemoteException e) 
        {
            throw e;
        } catch (ExcecaoCADFatal e) 
        {
            throw e;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            throw e;
        } catch (ExcecaoCADObjetoInexistente e) 
        {
            throw e;
        } catch (ExcecaoCADSemPermissaoDeEscrita e) 
        {
            throw e;
        } catch (java.lang.Exception e) 
        {
            throw new java.rmi.UnexpectedException(
                    "undeclared checked exception", e);
        }
    }
}
