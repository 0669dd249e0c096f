/*
 * Client-side RMI stub that forwards each call on the faixa access interfaces to a remote object
 * through the RemoteRef given to its constructor. A static initializer looks up one reflective
 * Method per operation on IntAcessoCadastroGenerico. Each public method packs its arguments into
 * an Object array, calls ref.invoke with that Method and a fixed hash, and unwraps the reply.
 * Exceptions that come back are rethrown unchanged when they are runtime, RemoteException or
 * declared by the method, and are wrapped in UnexpectedException otherwise. The class keeps no
 * instance state besides the inherited reference, so calls need no particular order.
 */
package com.fensaro.services.dal.produtos.produtoFinanceiro;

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

public final class AcessoFaixaProdutoFinanceiroODI_Stub extends RemoteStub implements IntAcessoFaixaProdutoFinanceiro,
        IntAcessoCadastroGenerico {

    /**
     * Fixed serialization version for the stub class; stubs serialized with one value do not
     * deserialize against a class declaring another.
     */
    private static final long serialVersionUID = 2;

    /**
     * Reflective handles shared by all instances, filled once by the static initializer and only
     * read afterwards; each is passed to RemoteRef.invoke to name the remote method.
     */
    private static Method metodoAtualiza;

    private static Method metodoBackup;

    private static Method metodoBusca;

    private static Method metodoExclui;

    private static Method metodoExcluiBackup;

    private static Method metodoGetIdentificador;

    private static Method metodoGetQuantidade;

    private static Method metodoInclui;

    private static Method metodoIncluiComVerificacao;

    private static Method metodoLimpa;

    private static Method metodoLimpaBackup;

    static {
        // Every lookup goes against IntAcessoCadastroGenerico, even for calls that
        // IntAcessoFaixaProdutoFinanceiro may declare, so renaming or retyping a method there
        // makes its lookup fail.
        try {
            metodoAtualiza = IntAcessoCadastroGenerico.class.getMethod("atualiza",
                    new Class[] { ObjetoCadastro.class });
            metodoBackup = IntAcessoCadastroGenerico.class.getMethod("backup", new Class[] { Chave.class });
            // Integer.TYPE selects the busca overload that takes a primitive int, not an Integer.
            metodoBusca = IntAcessoCadastroGenerico.class.getMethod("busca", new Class[] { Integer.TYPE, Object.class });
            metodoExclui = IntAcessoCadastroGenerico.class.getMethod("exclui", new Class[] { Chave.class });
            metodoExcluiBackup = IntAcessoCadastroGenerico.class.getMethod("excluiBackup",
                    new Class[] { Chave.class });
            metodoGetIdentificador = IntAcessoCadastroGenerico.class.getMethod("getIdentificador", new Class[] {});
            metodoGetQuantidade = IntAcessoCadastroGenerico.class.getMethod("getQuantidade", new Class[] {});
            metodoInclui = IntAcessoCadastroGenerico.class.getMethod("inclui",
                    new Class[] { ObjetoCadastro.class });
            // The two-argument inclui overload gets its own field so that the boolean variant is
            // sent as a different method from the single-argument one.
            metodoIncluiComVerificacao = IntAcessoCadastroGenerico.class.getMethod("inclui", new Class[] { ObjetoCadastro.class, Boolean.TYPE });
            metodoLimpa = IntAcessoCadastroGenerico.class.getMethod("limpa", new Class[] {});
            metodoLimpaBackup = IntAcessoCadastroGenerico.class.getMethod("limpaBackup", new Class[] {});
        } catch (NoSuchMethodException e) {
            // Turning the checked lookup failure into an Error makes class initialization fail, so
            // the stub cannot be used at all if any of these methods is missing.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * RemoteStub keeps the reference as the protected field ref, which every call below goes
     * through.
     */
    public AcessoFaixaProdutoFinanceiroODI_Stub(RemoteRef ref) {
        super(ref);
    }

    public void atualiza(ObjetoCadastro objeto) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException,
            ExcecaoCADObjetoInexistente {
        try {
            // The long argument is the method hash that RemoteRef.invoke sends to identify the
            // operation; each method here uses its own hash, which must stay paired with its
            // Method field.
            this.ref.invoke(this, metodoAtualiza, new Object[] { objeto }, 6570940376111294388L);
        } catch (RuntimeException rexc) {
            throw rexc;
        } catch (RemoteException rexc) {
            throw rexc;
        } catch (ExcecaoCADFatal rexc) {
            throw rexc;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento rexc) {
            throw rexc;
        } catch (ExcecaoCADObjetoInexistente rexc) {
            throw rexc;
        } catch (Exception rexc) {
            // Any other checked exception reaches the caller as an UnexpectedException, with the
            // original exception as its cause.
            throw new UnexpectedException("undeclared checked exception", rexc);
        }
    }

    public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
            RemoteException {
        try {
            // Same forwarding pattern as atualiza, with a Chave argument; only the declared
            // exception list and the hash differ.
            this.ref.invoke(this, metodoBackup, new Object[] { chave }, 4074413129436199257L);
        } catch (RuntimeException rexc) {
            throw rexc;
        } catch (RemoteException rexc) {
            throw rexc;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento rexc) {
            throw rexc;
        } catch (ExcecaoCADFatal rexc) {
            throw rexc;
        } catch (ExcecaoCADObjetoInexistente rexc) {
            throw rexc;
        } catch (Exception rexc) {
            throw new UnexpectedException("undeclared checked exception", rexc);
        }
    }

    public Object busca(int operacao, Object parametro) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The int is boxed into an Integer because invoke takes an Object array. The reply is
            // returned without a cast, so callers must know which type the given operation code
            // produces.
            Object result = this.ref.invoke(this, metodoBusca, new Object[] { new Integer(operacao), parametro }, 5064841439779690612L);
            return result;
        } catch (RuntimeException rexc) {
            throw rexc;
        } catch (RemoteException rexc) {
            throw rexc;
        } catch (ExcecaoCADObjetoInexistente rexc) {
            throw rexc;
        } catch (ExcecaoCADFatal rexc) {
            throw rexc;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento rexc) {
            throw rexc;
        } catch (Exception rexc) {
            throw new UnexpectedException("undeclared checked exception", rexc);
        }
    }

    public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
            RemoteException {
        try {
            this.ref.invoke(this, metodoExclui, new Object[] { chave }, 520071928132759067L);
        } catch (RuntimeException rexc) {
            throw rexc;
        } catch (RemoteException rexc) {
            throw rexc;
        } catch (ExcecaoCADObjetoInexistente rexc) {
            throw rexc;
        } catch (ExcecaoCADFatal rexc) {
            throw rexc;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento rexc) {
            throw rexc;
        } catch (Exception rexc) {
            throw new UnexpectedException("undeclared checked exception", rexc);
        }
    }

    public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
            RemoteException {
        try {
            this.ref.invoke(this, metodoExcluiBackup, new Object[] { chave }, -6114008243561588519L);
        } catch (RuntimeException rexc) {
            throw rexc;
        } catch (RemoteException rexc) {
            throw rexc;
        } catch (ExcecaoCADObjetoInexistente rexc) {
            throw rexc;
        } catch (ExcecaoCADFatal rexc) {
            throw rexc;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento rexc) {
            throw rexc;
        } catch (Exception rexc) {
            throw new UnexpectedException("undeclared checked exception", rexc);
        }
    }

    public Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            // No arguments are sent, so null is passed instead of an empty array. The cast to Long
            // happens inside the try, so a reply of another type raises ClassCastException, which
            // the RuntimeException clause rethrows unchanged.
            Object result = this.ref.invoke(this, metodoGetIdentificador, null, -228815853881652506L);
            return (Long) result;
        } catch (RuntimeException rexc) {
            throw rexc;
        } catch (RemoteException rexc) {
            throw rexc;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento rexc) {
            throw rexc;
        } catch (ExcecaoCADFatal rexc) {
            throw rexc;
        } catch (Exception rexc) {
            throw new UnexpectedException("undeclared checked exception", rexc);
        }
    }

    public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            Object result = this.ref.invoke(this, metodoGetQuantidade, null, -978920001204475330L);
            // Unboxing the reply: a null reply throws NullPointerException and a non-Integer reply
            // throws ClassCastException, and the RuntimeException clause passes both through.
            return ((Integer) result).intValue();
        } catch (RuntimeException rexc) {
            throw rexc;
        } catch (RemoteException rexc) {
            throw rexc;
        } catch (ExcecaoCADFatal rexc) {
            throw rexc;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento rexc) {
            throw rexc;
        } catch (Exception rexc) {
            throw new UnexpectedException("undeclared checked exception", rexc);
        }
    }

    public void inclui(ObjetoCadastro objeto) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The single-argument inclui declares ExcecaoCADObjetoJaExistente instead of
            // ExcecaoCADObjetoInexistente, so that is the duplicate-related exception passed
            // through here.
            this.ref.invoke(this, metodoInclui, new Object[] { objeto }, -1181017694087686940L);
        } catch (RuntimeException rexc) {
            throw rexc;
        } catch (RemoteException rexc) {
            throw rexc;
        } catch (ExcecaoCADFatal rexc) {
            throw rexc;
        } catch (ExcecaoCADObjetoJaExistente rexc) {
            throw rexc;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento rexc) {
            throw rexc;
        } catch (Exception rexc) {
            throw new UnexpectedException("undeclared checked exception", rexc);
        }
    }

    public void inclui(ObjetoCadastro objeto, boolean verificaExistencia) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente,
            RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The flag is boxed into a Boolean for the argument array and sent together with the
            // object, under a hash distinct from the single-argument overload.
            this.ref.invoke(this, metodoIncluiComVerificacao, new Object[] { objeto, new Boolean(verificaExistencia) },
                    -5519088076851982897L);
        } catch (RuntimeException rexc) {
            throw rexc;
        } catch (RemoteException rexc) {
            throw rexc;
        } catch (ExcecaoCADFatal rexc) {
            throw rexc;
        } catch (ExcecaoCADObjetoJaExistente rexc) {
            throw rexc;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento rexc) {
            throw rexc;
        } catch (Exception rexc) {
            throw new UnexpectedException("undeclared checked exception", rexc);
        }
    }

    public void limpa() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // limpa takes no arguments and returns nothing, so only exceptions can come back from
            // this call.
            this.ref.invoke(this, metodoLimpa, null, 5200416675568748951L);
        } catch (RuntimeException rexc) {
            throw rexc;
        } catch (RemoteException rexc) {
            throw rexc;
        } catch (ExcecaoCADFatal rexc) {
            throw rexc;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento rexc) {
            throw rexc;
        } catch (Exception rexc) {
            throw new UnexpectedException("undeclared checked exception", rexc);
        }
    }

    public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // Same as limpa, but goes through metodoLimpaBackup and its own hash.
            this.ref.invoke(this, metodoLimpaBackup, null, 4557374926056999494L);
        } catch (RuntimeException rexc) {
            throw rexc;
        } catch (RemoteException rexc) {
            throw rexc;
        } catch (ExcecaoCADFatal rexc) {
            throw rexc;
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento rexc) {
            throw rexc;
        } catch (Exception rexc) {
            throw new UnexpectedException("undeclared checked exception", rexc);
        }
    }
}
