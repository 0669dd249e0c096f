/*
 * Client-side RMI proxy for a remote record-access object: each public method packs its arguments
 * into an Object array and passes them to the RemoteRef given at construction, together with a
 * cached reflective Method and that method's hash; the RemoteRef performs the call and returns the
 * server's result. The Method objects are resolved once, in the static initializer, from
 * IntAcessoCadastroGenerico, so the class cannot be initialized if any of the nine signatures is
 * absent there. Every method follows one exception rule: runtime, remote and declared checked
 * exceptions reach the caller unchanged, and any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;

import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/** RMI stub for AcessoPlanejamentoVendasODI */
public final class AcessoPlanejamentoVendasODI_Stub extends RemoteStub implements IntAcessoPlanejamentoVendas, IntAcessoCadastroGenerico {
	/**
	 * Stub instances are serializable through RemoteStub, so this fixed value decides which
	 * serialized stubs can be read back.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * One cached Method per remote operation, set in the static initializer and passed to
	 * ref.invoke so the remote reference knows which operation to run.
	 */
	private static java.lang.reflect.Method $method_atualiza_0;
	private static java.lang.reflect.Method $method_backup_1;
	private static java.lang.reflect.Method $method_busca_2;

	private static java.lang.reflect.Method $method_exclui_3;
	private static java.lang.reflect.Method $method_excluiBackup_4;
	private static java.lang.reflect.Method $method_getIdentificador_5;
	private static java.lang.reflect.Method $method_getQuantidade_6;
	private static java.lang.reflect.Method $method_inclui_7;
	private static java.lang.reflect.Method $method_limpaBackup_8;

    /**
     * Class objects used to build the parameter-type arrays for the getMethod lookups; they start
     * null and are filled by the checks at the top of the static block.
     */
    static Class classeObject;
    static Class classeObjetoCadastro;
    static Class classeChave;
    static Class classeIntAcessoCadastroGenerico;

	static {
		try {
            // The interface and parameter types are loaded by name before any lookup; a missing
            // class surfaces as NoClassDefFoundError from carregaClasse.
            if(classeIntAcessoCadastroGenerico == null){ classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"); }
            if(classeObjetoCadastro == null){ classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"); }
            if(classeChave == null){ classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"); }
            if(classeObject == null){ classeObject = carregaClasse("java.lang.Object"); }
            
			// Lookups match parameter types exactly; for example, busca is looked up with
			// primitive int.class, so a declaration taking Integer would not be found.
			$method_atualiza_0 = classeIntAcessoCadastroGenerico.getMethod("atualiza", new Class[] {classeObjetoCadastro});
			$method_backup_1 = classeIntAcessoCadastroGenerico.getMethod("backup", new Class[] {classeChave});
			$method_busca_2 = classeIntAcessoCadastroGenerico.getMethod("busca", new Class[] {int.class, classeObject});
			$method_exclui_3 = classeIntAcessoCadastroGenerico.getMethod("exclui", new Class[] {classeChave});
			$method_excluiBackup_4 = classeIntAcessoCadastroGenerico.getMethod("excluiBackup", new Class[] {classeChave});
			$method_getIdentificador_5 = classeIntAcessoCadastroGenerico.getMethod("getIdentificador", new Class[] {});
			$method_getQuantidade_6 = classeIntAcessoCadastroGenerico.getMethod("getQuantidade", new Class[] {});
			$method_inclui_7 = classeIntAcessoCadastroGenerico.getMethod("inclui", new Class[] {classeObjetoCadastro});
			$method_limpaBackup_8 = classeIntAcessoCadastroGenerico.getMethod("limpaBackup", new Class[] {});
		} catch (java.lang.NoSuchMethodException e) {
			throw new java.lang.NoSuchMethodError("stub class initialization failed");
		}
	}

	// constructors
	public AcessoPlanejamentoVendasODI_Stub(RemoteRef r) {
		super(r);
	}

	// methods from remote interfaces

	// Implementation of atualiza(ObjetoCadastro)
	public void atualiza(ObjetoCadastro obj) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
		try {
			// The long argument is this operation's method hash, which identifies the method to
			// the remote side; it must stay paired with $method_atualiza_0.
			ref.invoke(this, $method_atualiza_0, new java.lang.Object[] { obj }, 6570940376111294388L);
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

	// Implementation of backup(Chave)
	public void backup(Chave chave) throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
		try {
			// backup, exclui and excluiBackup each send a single Chave, and only the cached Method
			// and hash tell them apart, so swapping either would call a different remote
			// operation.
			ref.invoke(this, $method_backup_1, new java.lang.Object[] { chave }, 4074413129436199257L);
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

	// Implementation of busca(int, java.lang.Object)
	public java.lang.Object busca(int tipoChave, java.lang.Object obj) throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// The int is boxed into Integer because the argument array holds only objects; the
			// result is returned without further checks.
			Object $result = ref.invoke(this, $method_busca_2, new java.lang.Object[] { new java.lang.Integer(tipoChave), obj }, 5064841439779690612L);
			return ((java.lang.Object) $result);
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
     * Turns ClassNotFoundException into an Error, because a static initializer cannot throw
     * checked exceptions.
     */
    static Class carregaClasse(String s) {
        try{
            return Class.forName(s);
        }catch(ClassNotFoundException e){
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    
	// Implementation of exclui(Chave)
	public void exclui(Chave chave) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
		try {
			ref.invoke(this, $method_exclui_3, new java.lang.Object[] { chave }, 520071928132759067L);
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

	// Implementation of excluiBackup(Chave)
	public void excluiBackup(Chave chave) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
		try {
			ref.invoke(this, $method_excluiBackup_4, new java.lang.Object[] { chave }, -6114008243561588519L);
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

	// Implementation of getIdentificador()
	public java.lang.Long getIdentificador() throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
		try {
			// Operations without arguments pass null instead of an empty argument array. The
			// result is cast to Long; any other type from the server raises ClassCastException,
			// which leaves through the RuntimeException clause.
			Object $result = ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506L);
			return ((java.lang.Long) $result);
            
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

	// Implementation of getQuantidade()
	public int getQuantidade() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			Object $result = ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330L);
			// The server result arrives boxed; a null result would make intValue throw
			// NullPointerException, which the RuntimeException clause rethrows unchanged.
			return ((Integer) $result).intValue();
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

	// Implementation of inclui(ObjetoCadastro)
	public void inclui(ObjetoCadastro obj) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// inclui is the only operation here that declares ExcecaoCADObjetoJaExistente, so only
			// here is that exception rethrown rather than wrapped.
			ref.invoke(this, $method_inclui_7, new java.lang.Object[] { obj }, -1181017694087686940L);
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

	// Implementation of limpaBackup()
	public void limpaBackup() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
		try {
			// Like the getters, limpaBackup sends null as its arguments; it has no return value,
			// so the result of invoke is discarded.
			ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);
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
