/*
 * Client-side RMI stub that forwards each IntAcessoCadastroGenerico operation through a RemoteRef.
 * A static initializer resolves the nine reflective Method objects once, loading the parameter
 * classes through carregaClasse and caching them in the static Class fields. Each public method
 * then packs its arguments into an Object array, calls ref.invoke with the matching Method, and
 * unpacks the reply. Declared checked exceptions, RuntimeException and RemoteException reach the
 * caller unchanged, while any other checked exception is wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.produtos.recebimento;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class AcessoFormasRecebimentoODI_Stub extends RemoteStub implements IntAcessoFormasRecebimento, IntAcessoCadastroGenerico {

	/**
	 * Fixed serialization version; a serialized stub can only be read back by a class carrying the
	 * same value, otherwise deserialization fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 2L;
	 
	/**
	 * Reflective handles resolved once in the static initializer and passed to ref.invoke; each is
	 * looked up on IntAcessoCadastroGenerico, not on IntAcessoFormasRecebimento, so they name the
	 * generic interface's declarations.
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
	 * Lazily filled caches of Class objects; each conditional in the initializer loads a class on
	 * first use and reuses the cached one afterwards.
	 */
	static Class classeCadastroGenerico; 
	static Class classeObjetoCadastro; 
	static Class classeChave; 
	static Class classeObject; 

	static
	{
		// Runs once at class initialization; if any signature below is absent, the
		// NoSuchMethodException becomes a NoSuchMethodError, so the stub class cannot initialize
		// at all instead of failing on a later call.
		try {
			$method_atualiza_0 = (classeCadastroGenerico != null ? classeCadastroGenerico : (classeCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", 
			new Class[] {(classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro= carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
			
			$method_backup_1 = (classeCadastroGenerico != null ? classeCadastroGenerico : (classeCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", 
			new Class[] {(classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")))});
			
			// busca is looked up with a primitive int (Integer.TYPE) plus Object, so the signature
			// must match exactly; a declaration taking Integer would not be found.
			$method_busca_2 = (classeCadastroGenerico != null ? classeCadastroGenerico : (classeCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", 
			new Class[] {Integer.TYPE, (classeObject != null ? classeObject : (classeObject = carregaClasse("java.lang.Object")))});
			
			$method_exclui_3 = (classeCadastroGenerico != null ? classeCadastroGenerico : (classeCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", 
			new Class[] {(classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")))});
			
			$method_excluiBackup_4 = (classeCadastroGenerico != null ? classeCadastroGenerico : (classeCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", 
			new Class[] {(classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")))});
			
			// No-argument methods use an empty Class array here, and their invoke calls pass null
			// instead of an argument array.
			$method_getIdentificador_5 = (classeCadastroGenerico != null ? classeCadastroGenerico : (classeCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", 
			new Class[] {});
			
			$method_getQuantidade_6 = (classeCadastroGenerico != null ? classeCadastroGenerico : (classeCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", 
			new Class[] {});
			
			$method_inclui_7 = (classeCadastroGenerico != null ? classeCadastroGenerico : (classeCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", 
			new Class[] {(classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
			
			$method_limpaBackup_8 = (classeCadastroGenerico != null ? classeCadastroGenerico : (classeCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", 
			new Class[] {});
			
		} catch (java.lang.NoSuchMethodException e) {
			throw new java.lang.NoSuchMethodError("stub class initialization failed");
		}
	}

	// constructors
	public AcessoFormasRecebimentoODI_Stub(RemoteRef ref) {
		// RemoteStub stores the reference in the inherited ref field that every method below calls
		// through.
		super(ref);
	}

	public void atualiza(ObjetoCadastro cadastro) 
	throws ExcecaoCADFatal ,
		   ExcecaoCADNaoHaTransacaoEmAndamento,
		   RemoteException,
		   ExcecaoCADObjetoInexistente {
	
		try {
			// Sends the call to the remote object; the long literal fills RemoteRef.invoke's
			// operation-number parameter and is passed as given.
			ref.invoke(this, $method_atualiza_0, new Object[] {cadastro}, 6570940376111294388L);
			 
			return;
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
		} catch (java.lang.Exception e) {
			// Any checked exception outside the throws clause is wrapped with the original as
			// cause, so callers see only declared types plus UnexpectedException, itself a
			// RemoteException.
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	public void backup(Chave chave) 
	throws ExcecaoCADNaoHaTransacaoEmAndamento ,
		   ExcecaoCADFatal ,
		   ExcecaoCADObjetoInexistente,
		   RemoteException {
	
		try {
			// Same single-argument shape as atualiza, with the key as the only array element.
			ref.invoke(this, $method_backup_1, new Object[] {chave}, 4074413129436199257L);
			 
			return;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;			
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	public Object busca(int opcao, Object value) 
	throws RemoteException ,
		   ExcecaoCADObjetoInexistente ,
		   ExcecaoCADFatal ,
		   ExcecaoCADNaoHaTransacaoEmAndamento { 
	
		try {
			// The int is boxed because invoke takes an Object array; the reply is returned uncast,
			// so its runtime type depends on the option sent.
			Object $result = ref.invoke(this, $method_busca_2, new Object[] {new Integer(opcao), value}, 5064841439779690612L);
			 
			return ($result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;			
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}
	/**
	 * Turns a missing class into NoClassDefFoundError, an Error, so the static initializer, which
	 * catches only NoSuchMethodException, needs no ClassNotFoundException handling; the error
	 * aborts class initialization.
	 */
	static Class carregaClasse( String nome )
	{  
		try
		{  
			return Class.forName( nome );
		} 
		catch ( ClassNotFoundException e ) 
		{ 
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

	public void exclui(Chave chave) 
	throws ExcecaoCADObjetoInexistente ,
		   ExcecaoCADFatal ,
		   ExcecaoCADNaoHaTransacaoEmAndamento,
		   RemoteException {
	
		try {
			ref.invoke(this, $method_exclui_3, new Object[] {chave}, 520071928132759067L);
			 
			return;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;			
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	public void excluiBackup(Chave chave) 
	throws ExcecaoCADObjetoInexistente ,
		   ExcecaoCADFatal ,
		   ExcecaoCADNaoHaTransacaoEmAndamento,
		   RemoteException {
	
		try {
			// exclui and excluiBackup send the same single Chave argument; only the Method and the
			// long literal differ.
			ref.invoke(this, $method_excluiBackup_4, new Object[] {chave}, -6114008243561588519L);
			 
			return;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;			
		} catch (ExcecaoCADObjetoInexistente e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;			
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	public java.lang.Long getIdentificador() 
	throws RemoteException, 
		   ExcecaoCADNaoHaTransacaoEmAndamento,
		   ExcecaoCADFatal {
	
		try {
			// The cast to Long throws ClassCastException if the reply has another type, and that
			// RuntimeException passes through the first catch unchanged.
			Object $result = ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506L);
			 
			return (java.lang.Long) ($result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;			
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;						
		} catch (ExcecaoCADFatal e) {
			throw e;			
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	public int getQuantidade() 
	throws ExcecaoCADFatal ,
		   RemoteException ,
		   ExcecaoCADNaoHaTransacaoEmAndamento{ 
	
		try {
			Object $result = ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330L);
			 
			// Unboxes the reply: a non-Integer reply throws ClassCastException and a null reply
			// throws NullPointerException, both rethrown as they are.
			return (int) (((Integer)$result).intValue());
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;			
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	public void inclui(ObjetoCadastro cadastro) 
	throws ExcecaoCADFatal ,
		   ExcecaoCADObjetoJaExistente ,
		   RemoteException ,
		   ExcecaoCADNaoHaTransacaoEmAndamento {
	
		try {
			// inclui is the only method here declaring ExcecaoCADObjetoJaExistente, so only here
			// does it pass through unwrapped; ExcecaoCADObjetoInexistente, undeclared here, would
			// arrive inside UnexpectedException.
			ref.invoke(this, $method_inclui_7, new Object[] {cadastro}, -1181017694087686940L);
			 
			return;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADObjetoJaExistente e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;			
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	public void limpaBackup() 
	throws ExcecaoCADFatal ,
		   ExcecaoCADNaoHaTransacaoEmAndamento ,
		   RemoteException{ 
	
		try {
			// Takes no key and sends null arguments; it declares neither object-existence
			// exception, so either would arrive wrapped in UnexpectedException.
			ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);
			 
			return;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw e;			
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

}
