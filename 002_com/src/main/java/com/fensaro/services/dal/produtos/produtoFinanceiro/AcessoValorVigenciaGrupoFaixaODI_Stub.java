/*
 * Client-side RMI stub for a data-access object. It forwards each IntAcessoCadastroGenerico method
 * it implements (atualiza, backup, busca, exclui, excluiBackup, getIdentificador, getQuantidade,
 * both inclui overloads, limpa and limpaBackup) through the inherited RemoteRef to the remote
 * implementation. A static initializer resolves each of those interface methods once into a shared
 * static Method field. Each public method then passes that Method, its arguments boxed into an
 * Object array, and a fixed long operation number to RemoteRef.invoke. Declared exceptions,
 * RemoteException and unchecked exceptions reach the caller unchanged, and any other checked
 * exception is wrapped in UnexpectedException.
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

public final class AcessoValorVigenciaGrupoFaixaODI_Stub extends RemoteStub implements IntAcessoValorVigenciaGrupoFaixa, IntAcessoCadastroGenerico {
    /**
     * Fixed value so that a stub serialized by one side deserializes on the other side while both
     * hold this same class.
     */
    private static final long serialVersionUID = 2;
    /**
     * These Method fields are resolved once in the static initializer and shared by every
     * instance; each one tells RemoteRef.invoke which interface method the call is for.
     */
    private static Method metodoAtualiza;
    private static Method metodoBackup;
    private static Method metodoBusca;
    private static Method metodoExclui;
    private static Method metodoExcluiBackup;
    private static Method metodoGetIdentificador;
    private static Method metodoGetQuantidade;
    private static Method metodoInclui;
    /**
     * Holds the two-argument inclui overload, kept apart from metodoInclui because the two differ
     * only in their parameter lists.
     */
    private static Method metodoInclui2;
    private static Method metodoLimpa;
    private static Method metodoLimpaBackup;
    /**
     * Caches filled lazily by carregaClasse, where null means not loaded yet; the null checks
     * below mean each type is loaded at most once while the initializer runs.
     */
    static Class classeIntAcessoCadastroGenerico = null;
    static Class classeObjetoCadastro = null;
    static Class classeChave = null;
    static Class classeObject = null;

    static {
        try {
            Class cls = classeIntAcessoCadastroGenerico;
            if (cls == null) {
                cls = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico");
                classeIntAcessoCadastroGenerico = cls;
            }
            // getMethod only finds a method whose parameter types match the declaration exactly;
            // here that is atualiza(ObjetoCadastro).
            Class[] clsArr = new Class[1];
            Class cls2 = classeObjetoCadastro;
            if (cls2 == null) {
                cls2 = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro");
                classeObjetoCadastro = cls2;
            }
            clsArr[0] = cls2;
            metodoAtualiza = cls.getMethod("atualiza", clsArr);
            Class cls3 = classeIntAcessoCadastroGenerico;
            if (cls3 == null) {
                cls3 = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico");
                classeIntAcessoCadastroGenerico = cls3;
            }
            Class[] clsArr2 = new Class[1];
            Class cls4 = classeChave;
            if (cls4 == null) {
                cls4 = carregaClasse("com.fensaro.info.tiposGerais.Chave");
                classeChave = cls4;
            }
            clsArr2[0] = cls4;
            metodoBackup = cls3.getMethod("backup", clsArr2);
            Class cls5 = classeIntAcessoCadastroGenerico;
            if (cls5 == null) {
                cls5 = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico");
                classeIntAcessoCadastroGenerico = cls5;
            }
            Class[] clsArr3 = new Class[2];
            // busca takes a primitive int, so Integer.TYPE is required; Integer.class would not
            // match and getMethod would throw NoSuchMethodException.
            clsArr3[0] = Integer.TYPE;
            Class cls6 = classeObject;
            if (cls6 == null) {
                cls6 = carregaClasse("java.lang.Object");
                classeObject = cls6;
            }
            clsArr3[1] = cls6;
            metodoBusca = cls5.getMethod("busca", clsArr3);
            Class cls7 = classeIntAcessoCadastroGenerico;
            if (cls7 == null) {
                cls7 = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico");
                classeIntAcessoCadastroGenerico = cls7;
            }
            Class[] clsArr4 = new Class[1];
            Class cls8 = classeChave;
            if (cls8 == null) {
                cls8 = carregaClasse("com.fensaro.info.tiposGerais.Chave");
                classeChave = cls8;
            }
            clsArr4[0] = cls8;
            metodoExclui = cls7.getMethod("exclui", clsArr4);
            Class cls9 = classeIntAcessoCadastroGenerico;
            if (cls9 == null) {
                cls9 = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico");
                classeIntAcessoCadastroGenerico = cls9;
            }
            Class[] clsArr5 = new Class[1];
            Class cls10 = classeChave;
            if (cls10 == null) {
                cls10 = carregaClasse("com.fensaro.info.tiposGerais.Chave");
                classeChave = cls10;
            }
            clsArr5[0] = cls10;
            metodoExcluiBackup = cls9.getMethod("excluiBackup", clsArr5);
            // No-argument methods need no parameter array; the inline conditional does the same
            // check-then-cache as the blocks above.
            metodoGetIdentificador = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador");
            metodoGetQuantidade = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade");
            Class cls11 = classeIntAcessoCadastroGenerico;
            if (cls11 == null) {
                cls11 = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico");
                classeIntAcessoCadastroGenerico = cls11;
            }
            Class[] clsArr6 = new Class[1];
            Class cls12 = classeObjetoCadastro;
            if (cls12 == null) {
                cls12 = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro");
                classeObjetoCadastro = cls12;
            }
            clsArr6[0] = cls12;
            metodoInclui = cls11.getMethod("inclui", clsArr6);
            Class cls13 = classeIntAcessoCadastroGenerico;
            if (cls13 == null) {
                cls13 = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico");
                classeIntAcessoCadastroGenerico = cls13;
            }
            Class[] clsArr7 = new Class[2];
            Class cls14 = classeObjetoCadastro;
            if (cls14 == null) {
                cls14 = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro");
                classeObjetoCadastro = cls14;
            }
            clsArr7[0] = cls14;
            // Boolean.TYPE selects inclui(ObjetoCadastro, boolean); without this second entry the
            // lookup would resolve the one-argument overload again.
            clsArr7[1] = Boolean.TYPE;
            metodoInclui2 = cls13.getMethod("inclui", clsArr7);
            metodoLimpa = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpa");
            metodoLimpaBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup");
        } catch (NoSuchMethodException e) {
            // A static initializer cannot throw checked exceptions, so a failed lookup becomes an
            // Error; the class then fails to initialize, and later attempts to use it get
            // NoClassDefFoundError.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * All calls go through this RemoteRef, which RemoteStub keeps in the inherited field ref.
     */
    public AcessoValorVigenciaGrupoFaixaODI_Stub(RemoteRef remoteRef) {
        super(remoteRef);
    }

    @Override // com.fensaro.services.dal.IntAcessoCadastroGenerico
    public void atualiza(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente {
        try {
            // The long is the operation number handed to RemoteRef.invoke alongside the Method; it
            // must stay paired with metodoAtualiza.
            this.ref.invoke(this, metodoAtualiza, new Object[]{objetoCadastro}, 6570940376111294388L);
        } catch (RuntimeException | RemoteException | ExcecaoCADFatal | ExcecaoCADNaoHaTransacaoEmAndamento | ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            // The signature does not allow any other checked exception, so it is wrapped in
            // UnexpectedException, which is a RemoteException and therefore may be thrown.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    @Override // com.fensaro.services.dal.IntAcessoCadastroGenerico
    public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException {
        try {
            this.ref.invoke(this, metodoBackup, new Object[]{chave}, 4074413129436199257L);
        } catch (RuntimeException | RemoteException | ExcecaoCADNaoHaTransacaoEmAndamento | ExcecaoCADFatal | ExcecaoCADObjetoInexistente e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    @Override // com.fensaro.services.dal.IntAcessoCadastroGenerico
    public Object busca(int codigoBusca, Object parametros) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The int is boxed because invoke takes an Object array; the Object result is returned
            // as it is, with no cast.
            return this.ref.invoke(this, metodoBusca, new Object[]{new Integer(codigoBusca), parametros}, 5064841439779690612L);
        } catch (RuntimeException | RemoteException | ExcecaoCADObjetoInexistente | ExcecaoCADFatal | ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be called
     * inside the static initializer; a missing class therefore stops the stub from loading.
     */
    static Class carregaClasse(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    @Override // com.fensaro.services.dal.IntAcessoCadastroGenerico
    public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            this.ref.invoke(this, metodoExclui, new Object[]{chave}, 520071928132759067L);
        } catch (RuntimeException | RemoteException | ExcecaoCADObjetoInexistente | ExcecaoCADFatal | ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    @Override // com.fensaro.services.dal.IntAcessoCadastroGenerico
    public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            this.ref.invoke(this, metodoExcluiBackup, new Object[]{chave}, -6114008243561588519L);
        } catch (RuntimeException | RemoteException | ExcecaoCADObjetoInexistente | ExcecaoCADFatal | ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    @Override // com.fensaro.services.dal.IntAcessoCadastroGenerico
    public Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        try {
            // The argument array is null because the method has no parameters; the returned Object
            // is cast to Long, so a result of any other type fails with ClassCastException.
            return (Long) this.ref.invoke(this, metodoGetIdentificador, null, -228815853881652506L);
        } catch (RuntimeException | RemoteException | ExcecaoCADNaoHaTransacaoEmAndamento | ExcecaoCADFatal e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    @Override // com.fensaro.services.dal.IntAcessoCadastroGenerico
    public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // The remote int arrives boxed as an Integer and is unboxed with intValue before being
            // returned.
            return ((Integer) this.ref.invoke(this, metodoGetQuantidade, null, -978920001204475330L)).intValue();
        } catch (RuntimeException | RemoteException | ExcecaoCADFatal | ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    @Override // com.fensaro.services.dal.IntAcessoCadastroGenerico
    public void inclui(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            this.ref.invoke(this, metodoInclui, new Object[]{objetoCadastro}, -1181017694087686940L);
        } catch (RuntimeException | RemoteException | ExcecaoCADFatal | ExcecaoCADObjetoJaExistente | ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    @Override // com.fensaro.services.dal.IntAcessoCadastroGenerico
    public void inclui(ObjetoCadastro objetoCadastro, boolean verificaExistencia) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // verificaExistencia is boxed to Boolean for the argument array, and metodoInclui2 is
            // used so that the remote side runs the two-argument overload and not the one at
            // metodoInclui.
            this.ref.invoke(this, metodoInclui2, new Object[]{objetoCadastro, new Boolean(verificaExistencia)}, -5519088076851982897L);
        } catch (RuntimeException | RemoteException | ExcecaoCADFatal | ExcecaoCADObjetoJaExistente | ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    @Override // com.fensaro.services.dal.IntAcessoCadastroGenerico
    public void limpa() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            // Follows the same pattern as getIdentificador, with a null argument array, but there
            // is no result to convert.
            this.ref.invoke(this, metodoLimpa, null, 5200416675568748951L);
        } catch (RuntimeException | RemoteException | ExcecaoCADFatal | ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    @Override // com.fensaro.services.dal.IntAcessoCadastroGenerico
    public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
        try {
            this.ref.invoke(this, metodoLimpaBackup, null, 4557374926056999494L);
        } catch (RuntimeException | RemoteException | ExcecaoCADFatal | ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
