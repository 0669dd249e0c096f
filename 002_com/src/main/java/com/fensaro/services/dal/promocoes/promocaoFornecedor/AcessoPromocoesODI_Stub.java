/*
 * Client-side proxy that forwards each generic cadastro operation on promotions to a remote object
 * through the RemoteRef held by RemoteStub. The static block looks up every remote method once
 * with reflection on IntAcessoCadastroGenerico, and each public method reuses that Method. Each
 * call puts its arguments into an Object array and passes it to ref.invoke with the method's hash.
 * It then rethrows the exceptions the signature declares unchanged and wraps any other checked
 * exception in UnexpectedException. Results come back as Object and are cast or unboxed to the
 * declared return type.
 */
package com.fensaro.services.dal.promocoes.promocaoFornecedor;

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
 * Stub RMI para uso com o acesso remoto 
 * do cadastro de promocoes.
 *
 */
public final class AcessoPromocoesODI_Stub extends RemoteStub implements IntAcessoPromocoes, IntAcessoCadastroGenerico, Remote 
{
    
	// Variaveis estaticas
	private static final long serialVersionUID = 2L;

	// Metodos da interface
	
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
	 * Class objects are filled in lazily by class$ the first time the static block needs them.
	 * Each is then reused by the later getMethod calls instead of being loaded again.
	 */
	static Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
	static Class class$com$csi$info$tiposGerais$ObjetoCadastro;
	static Class class$com$csi$info$tiposGerais$Chave;
	static Class class$java$lang$Object;

	static {
		// Every Method is looked up by name and exact parameter types. If a type differs from the
		// interface, getMethod throws NoSuchMethodException and the whole class fails to
		// initialise.
		try {
			$method_atualiza_0 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza",new Class[] { (class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro"))) });
			$method_backup_1 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup",new Class[] { (class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave"))) });
			// The first parameter type is Integer.TYPE, the primitive int, not Integer, so it
			// matches busca(int, Object).
			$method_busca_2 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca",new Class[] { Integer.TYPE, (class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object"))) });
			$method_exclui_3 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui",new Class[] { (class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave"))) });
			$method_excluiBackup_4 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup",new Class[] { (class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave"))) });
			$method_getIdentificador_5 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador",new Class[] { });
			$method_getQuantidade_6 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade",new Class[] { });
			$method_inclui_7 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui",new Class[] { (class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro"))) });
			$method_limpaBackup_8 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup",new Class[] { });
		}catch (NoSuchMethodException e) {
			// This Error escapes the static initialiser, so the class becomes unusable as a whole
			// instead of failing later on a single call.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	// Construtores
	
	public AcessoPromocoesODI_Stub(RemoteRef ref) {
		// RemoteStub keeps the reference in its protected field ref, which every method below uses
		// to send its call.
		super(ref);
	}

	// Implementacao de IntAcessoCadastroGenerico
	
	public void atualiza(ObjetoCadastro objetoDados) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente {
		try {
			// The long is the method hash that RemoteRef.invoke sends with the call to identify
			// the remote method. It must stay paired with $method_atualiza_0.
			ref.invoke(this, $method_atualiza_0, new Object[] { objetoDados }, 6570940376111294388L);
		}catch (RuntimeException e) {
			// RuntimeException is caught before Exception so unchecked failures pass through
			// unwrapped. Without this clause they would fall into the last clause and be wrapped.
			throw e;
		}catch (RemoteException e) {
			throw e;
		}catch (ExcecaoCADFatal e) {
			throw e;
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		}catch (Exception e) {
			// Any checked exception not declared above ends up here. UnexpectedException is itself
			// a RemoteException, so callers still see only the exception types the signature
			// lists.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException {
		try {
			ref.invoke(this, $method_backup_1, new Object[] { chave }, 4074413129436199257L);
		}catch (RuntimeException e) {
			throw e;
		}catch (RemoteException e) {
			throw e;
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}catch (ExcecaoCADFatal e) {
			throw e;
		}catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		}catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public Object busca(int criterio,Object chave) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// The int criterion is boxed because the argument array can only hold objects. The
			// remote side receives it against the int parameter type.
			Object result = ref.invoke(this, $method_busca_2, new Object[] { new Integer(criterio), chave }, 5064841439779690612L);
			// The result goes back as a plain Object, so the caller has to cast it according to
			// the criterion used.
			return ((Object) result);
		}catch (RuntimeException e) {
			throw e;
		}catch (RemoteException e) {
			throw e;
		}catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		}catch (ExcecaoCADFatal e) {
			throw e;
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	// Outros
	

	static Class class$(String s) {
		try {
			// Loads the class by name. A ClassNotFoundException becomes NoClassDefFoundError, so a
			// missing class shows up as an Error during static initialisation rather than as a
			// checked exception.
			return Class.forName(s);
		}catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			RemoteException {
		try {
			ref.invoke(this, $method_exclui_3, new Object[] { chave }, 520071928132759067L);
		}catch (RuntimeException e) {
			throw e;
		}catch (RemoteException e) {
			throw e;
		}catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		}catch (ExcecaoCADFatal e) {
			throw e;
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			RemoteException {
		try {
			// The hash must match $method_excluiBackup_4. Swapping hashes between methods would
			// send the call to a different remote method.
			ref.invoke(this, $method_excluiBackup_4, new Object[] { chave }, -6114008243561588519L);
		}catch (RuntimeException e) {
			throw e;
		}catch (RemoteException e) {
			throw e;
		}catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		}catch (ExcecaoCADFatal e) {
			throw e;
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		try {
			// Methods with no arguments pass null instead of an empty array. A reply that is not a
			// Long raises ClassCastException here, and the RuntimeException clause rethrows it.
			Object result = ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506L);
			return ((Long) result);
		}catch (RuntimeException e) {
			throw e;
		}catch (RemoteException e) {
			throw e;
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}catch (ExcecaoCADFatal e) {
			throw e;
		}catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			Object result = ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330L);
			// The reply is unboxed from Integer, so a null reply would throw NullPointerException
			// here.
			return ((Integer) result).intValue();
		}catch (RuntimeException e) {
			throw e;
		}catch (RemoteException e) {
			throw e;
		}catch (ExcecaoCADFatal e) {
			throw e;
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void inclui(ObjetoCadastro objeto) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			ref.invoke(this, $method_inclui_7, new Object[] { objeto }, -1181017694087686940L);
		}catch (RuntimeException e) {
			throw e;
		}catch (RemoteException e) {
			throw e;
		}catch (ExcecaoCADFatal e) {
			throw e;
		}catch (ExcecaoCADObjetoJaExistente e) {
			// Only inclui declares ExcecaoCADObjetoJaExistente. In every other method of this
			// stub, that exception would reach the caller wrapped in UnexpectedException.
			throw e;
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
		try {
			// Neither takes arguments nor returns a value, so only the exceptions matter to the
			// caller.
			ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);
		}catch (RuntimeException e) {
			throw e;
		}catch (RemoteException e) {
			throw e;
		}catch (ExcecaoCADFatal e) {
			throw e;
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		}catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

}
