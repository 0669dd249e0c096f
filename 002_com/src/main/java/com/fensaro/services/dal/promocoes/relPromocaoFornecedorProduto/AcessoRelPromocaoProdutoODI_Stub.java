/*
 * Client-side RMI stub that forwards each call to a remote object through the inherited RemoteRef.
 * Each public method packs its arguments into an Object array and calls ref.invoke with a
 * java.lang.reflect.Method resolved once in the static initializer. All Method lookups are made
 * against IntAcessoCadastroGenerico. The needed Class objects are loaded lazily through
 * carregaClasse and cached in static fields that every instance shares. Each forwarding method
 * rethrows runtime, remote and its own declared checked exceptions unchanged, and wraps any other
 * checked exception in UnexpectedException, so callers only see what the method declares.
 */
package com.fensaro.services.dal.promocoes.relPromocaoFornecedorProduto;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Holds no instance fields of its own; every call is delegated to the ref supplied at
 * construction.
 */
public final class AcessoRelPromocaoProdutoODI_Stub extends RemoteStub
												  implements IntAcessoRelPromocaoProduto,
																IntAcessoCadastroGenerico,
																Remote
{

	/**
	 * Fixed so that serialized instances of this stub stay compatible; changing it makes
	 * previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * The static initializer fills these Method handles once, before any instance exists, and each
	 * forwarding method passes its own handle to ref.invoke.
	 */
	private static Method metodoAtualiza = null;
	private static Method metodoBackup = null;
	private static Method metodoBusca = null;
	private static Method metodoExclui = null;
	private static Method metodoExcluiBackup = null;
	private static Method metodoGetIdentificador = null;
	private static Method metodoGetQuantidade = null;
	private static Method metodoInclui = null;
	private static Method metodoLimpaBackup = null;
	/**
	 * Class caches checked before each carregaClasse call in the initializer, so each class name
	 * is resolved at most once even though it appears in many lookups.
	 */
	static Class classeIntAcessoCadastroGenerico = null;
	static Class classeObjetoCadastro = null;
	static Class classeChave = null;
	static Class classeObject = null;

	static {
			// If IntAcessoCadastroGenerico lacks any of these signatures, class loading fails with
			// NoSuchMethodError, so renaming or re-typing an interface method requires changing
			// the matching getMethod call here.
			try{
				metodoAtualiza = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new Class[]{(classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
				metodoBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new Class[]{(classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")))});
				// busca is looked up with Integer.TYPE, the primitive int, followed by Object,
				// matching its (int, Object) parameters; using Integer.class would not find it.
				metodoBusca = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new Class[]{Integer.TYPE, (classeObject != null ? classeObject : (classeObject = carregaClasse("java.lang.Object")))});
				metodoExclui = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new Class[]{(classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")))});
				metodoExcluiBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new Class[]{(classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")))});
				metodoGetIdentificador = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[]{});
				metodoGetQuantidade = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[]{});
				metodoInclui = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new Class[]{(classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
				metodoLimpaBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[]{});
			} catch (NoSuchMethodException exc) {
				throw new NoSuchMethodError("stub class initialization failed");
			}
	}

	/**
	 * The RemoteRef given here becomes the inherited ref field that every forwarding method
	 * invokes through.
	 */
	public AcessoRelPromocaoProdutoODI_Stub(RemoteRef ref) {
		super(ref);
	}

	public void atualiza(ObjetoCadastro objCad) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente {
			try {
				 // Each invoke call pairs its Method with its own fixed long argument; when adding
				 // or changing a call, keep both together.
				 ref.invoke(this, metodoAtualiza, new Object[]{objCad}, 6570940376111294388L);
			} catch (RuntimeException exc) {
				 throw exc;
			} catch (RemoteException exc) {
				 throw exc;
			} catch (ExcecaoCADFatal exc) {
				 throw exc;
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento exc) {
				 throw exc;
			} catch (ExcecaoCADObjetoInexistente exc) {
				 throw exc;
			} catch (Exception exc) {
				 // Only checked exceptions that atualiza does not declare get here; wrapping them
				 // keeps the method's throws clause accurate.
				 throw new UnexpectedException("undeclared checked exception", exc);
			}
	}
	public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException {
			try {
				 // backup follows the same pattern as atualiza: the key is the only argument, and
				 // the same three CAD exceptions are rethrown as they are.
				 ref.invoke(this, metodoBackup, new Object[]{chave}, 4074413129436199257L);
			} catch (RuntimeException exc) {
				 throw exc;
			} catch (RemoteException exc) {
				 throw exc;
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento exc) {
				 throw exc;
			} catch (ExcecaoCADFatal exc) {
				 throw exc;
			} catch (ExcecaoCADObjetoInexistente exc) {
				 throw exc;
			} catch (Exception exc) {
				 throw new UnexpectedException("undeclared checked exception", exc);
			}
	}
	public Object busca(int operacaoBusca, Object parametro) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
			try {
					// The int is boxed because invoke takes an Object array; the reply is returned
					// as received, without any cast.
					Object result = ref.invoke(this, metodoBusca, new Object[]{new Integer(operacaoBusca), parametro}, 5064841439779690612L);
					return result;
			} catch (RuntimeException exc) {
				 throw exc;
			} catch (RemoteException exc) {
				 throw exc;
			} catch (ExcecaoCADObjetoInexistente exc) {
				 throw exc;
			} catch (ExcecaoCADFatal exc) {
				 throw exc;
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento exc) {
				 throw exc;
			} catch (Exception exc) {
				 throw new UnexpectedException("undeclared checked exception", exc);
			}
	}
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so the static initializer
	 * can call it without declaring a checked exception.
	 */
	static Class carregaClasse(String nomeClasse) {
		try {
			return Class.forName(nomeClasse);
	 	} catch (ClassNotFoundException exc) {
			throw new NoClassDefFoundError(exc.getMessage());
		}
	 }
	public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
			try {
				 ref.invoke(this, metodoExclui, new Object[]{chave}, 520071928132759067L);
			} catch (RuntimeException exc) {
				 throw exc;
			} catch (RemoteException exc) {
				 throw exc;
			} catch (ExcecaoCADObjetoInexistente exc) {
				 throw exc;
			} catch (ExcecaoCADFatal exc) {
				 throw exc;
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento exc) {
				 throw exc;
			} catch (Exception exc) {
				 throw new UnexpectedException("undeclared checked exception", exc);
			}
	}
	public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
			try {
				 // exclui and excluiBackup share the same argument and exception list; only the
				 // Method handle and the long differ.
				 ref.invoke(this, metodoExcluiBackup, new Object[]{chave}, -6114008243561588519L);
			} catch (RuntimeException exc) {
				 throw exc;
			} catch (RemoteException exc) {
				 throw exc;
			} catch (ExcecaoCADObjetoInexistente exc) {
				 throw exc;
			} catch (ExcecaoCADFatal exc) {
				 throw exc;
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento exc) {
				 throw exc;
			} catch (Exception exc) {
				 throw new UnexpectedException("undeclared checked exception", exc);
			}
	}
	public Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
			try {
				// No-argument calls pass null as the parameter array. The reply is cast to Long,
				// and a reply of another type throws ClassCastException, which the
				// RuntimeException clause rethrows unchanged.
				Long result = (Long) ref.invoke(this, metodoGetIdentificador, null, -228815853881652506L);
				return result;
			} catch (RuntimeException exc) {
				throw exc;
			} catch (RemoteException exc) {
				throw exc;
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento exc) {
				throw exc;
			} catch (ExcecaoCADFatal exc) {
				throw exc;
			} catch (Exception exc) {
				throw new UnexpectedException("undeclared checked exception", exc);
			}
	}
	public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
			try {
				// The boxed reply is unwrapped to an int. A null reply would throw
				// NullPointerException, which the RuntimeException clause rethrows unchanged.
				Integer result = (Integer) ref.invoke(this, metodoGetQuantidade, null, -978920001204475330L);
				return result.intValue();
			} catch (RuntimeException exc) {
				 throw exc;
			} catch (RemoteException exc) {
				 throw exc;
			} catch (ExcecaoCADFatal exc) {
				 throw exc;
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento exc) {
				 throw exc;
			} catch (Exception exc) {
				 throw new UnexpectedException("undeclared checked exception", exc);
			}
	}
	public void inclui(ObjetoCadastro objCad) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
			try {
				 // Only inclui declares ExcecaoCADObjetoJaExistente, so here that failure is
				 // rethrown as is rather than wrapped.
				 ref.invoke(this, metodoInclui, new Object[]{objCad}, -1181017694087686940L);
			} catch (RuntimeException exc) {
				 throw exc;
			} catch (RemoteException exc) {
				 throw exc;
			} catch (ExcecaoCADFatal exc) {
				 throw exc;
			} catch (ExcecaoCADObjetoJaExistente exc) {
				 throw exc;
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento exc) {
				 throw exc;
			} catch (Exception exc) {
				 throw new UnexpectedException("undeclared checked exception", exc);
			}
	}
	public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
			try {
				 // limpaBackup takes no arguments, so null is passed as the parameter array, as in
				 // the other no-argument calls.
				 ref.invoke(this, metodoLimpaBackup, null, 4557374926056999494L);
			} catch (RuntimeException exc) {
				 throw exc;
			} catch (RemoteException exc) {
				 throw exc;
			} catch (ExcecaoCADFatal exc) {
				 throw exc;
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento exc) {
				 throw exc;
			} catch (Exception exc) {
				 throw new UnexpectedException("undeclared checked exception", exc);
			}
	}
 }
