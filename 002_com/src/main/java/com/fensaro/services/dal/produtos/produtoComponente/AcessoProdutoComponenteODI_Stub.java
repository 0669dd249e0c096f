/*
 * Serves as the client-side RMI proxy for the product-component data-access service: each
 * interface method packs its arguments into an Object array and hands them to the inherited remote
 * reference with a cached Method and a fixed long operation hash. The result is unboxed or cast
 * back to the declared return type. Exceptions are sorted so that runtime, remote and declared
 * checked exceptions reach the caller unchanged, while any other checked exception is wrapped. The
 * static initializer resolves every Method once, when the class loads, so the call methods only
 * read shared static state. Beyond that, each instance carries just the RemoteRef given to its
 * constructor.
 */
package com.fensaro.services.dal.produtos.produtoComponente;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

/**
 * <p>Title: AcessoProdutoComponenteODI_Stub</p>
 * <p>Description: Implementação do Stub deste Serviço.</p>
 */
public final class AcessoProdutoComponenteODI_Stub extends java.rmi.server.RemoteStub
	implements IntAcessoProdutoComponente, IntAcessoCadastroGenerico {

	/**
	 * The stub is serializable through RemoteStub, so this value decides which serialized forms of
	 * it can be read back; changing it makes older serialized forms incompatible.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * The Method fields are shared by all instances and written only by the static initializer.
	 * Because a Method carries its parameter types, the two overloads of
	 * atualizaDataUltimaAlteracao and the two of getIdentificador each need their own field.
	 */
	private static java.lang.reflect.Method metodoAtualiza;
	private static java.lang.reflect.Method metodoAtualizaDataUltimaAlteracaoCodGeral;
	private static java.lang.reflect.Method metodoAtualizaDataUltimaAlteracaoCodAutomacao;
	private static java.lang.reflect.Method metodoBackup;
	private static java.lang.reflect.Method metodoBusca;
	private static java.lang.reflect.Method metodoExclui;
	private static java.lang.reflect.Method metodoExcluiBackup;
	private static java.lang.reflect.Method metodoGetIdentificador;
	private static java.lang.reflect.Method metodoGetIdentificadorChaveString;
	private static java.lang.reflect.Method metodoGetQuantidade;
	private static java.lang.reflect.Method metodoInclui;
	private static java.lang.reflect.Method metodoLimpaBackup;
	private static java.lang.reflect.Method metodoRemoveAssociacoesCodAut;
	private static java.lang.reflect.Method metodoTamanho;

	/**
	 * The Class cache fields are package-visible and null until first needed. Every use in the
	 * static initializer checks for null before calling classForName, so each class is looked up
	 * once even when it appears in several signatures.
	 */
	static Class classeIntAcessoCadastroGenerico;
	static Class classeObjetoCadastro;
	static Class classeIntAcessoProdutoComponente;
	static Class classeCodGeral;
	static Class classeData;
	static Class classeCodAutomacao;
	static Class classeChave;
	static Class classeObject;
	static Class classeChaveString;
	static Class classeProduto;

	// Resolve uma única vez os métodos remotos invocados pelo stub
	static {
		try {
			// A single parameter-type array is rebuilt before each lookup that takes arguments.
			// Lookups with no arguments pass an empty array instead.
			Class[] parms;
		
			parms = new Class[]{(classeObjetoCadastro!=null) ? classeObjetoCadastro : (classeObjetoCadastro = classForName("com.fensaro.info.tiposGerais.ObjetoCadastro"))};
			// atualiza is looked up on IntAcessoCadastroGenerico, the interface that declares it.
			// The same holds for backup, busca, exclui, excluiBackup, inclui, limpaBackup and the
			// no-argument getIdentificador and getQuantidade.
			metodoAtualiza = ((classeIntAcessoCadastroGenerico!=null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", parms);
			// The parameter list CodGeral followed by Data selects the first
			// atualizaDataUltimaAlteracao overload. The other overload differs only in its first
			// parameter type.
			parms = new Class[]{(classeCodGeral!=null) ? classeCodGeral : (classeCodGeral = classForName("com.fensaro.info.identificacoes.CodGeral")), (classeData!=null) ? classeData : (classeData = classForName("com.fensaro.info.datas.Data"))};
			metodoAtualizaDataUltimaAlteracaoCodGeral = ((classeIntAcessoProdutoComponente!=null) ? classeIntAcessoProdutoComponente : (classeIntAcessoProdutoComponente = classForName("com.fensaro.services.dal.produtos.produtoComponente.IntAcessoProdutoComponente"))).getMethod("atualizaDataUltimaAlteracao", parms);
			// Data was already cached by the previous lookup, so only CodAutomacao may need
			// loading here.
			parms = new Class[]{(classeCodAutomacao!=null) ? classeCodAutomacao : (classeCodAutomacao = classForName("com.fensaro.info.produtos.CodAutomacao")), (classeData!=null) ? classeData : (classeData = classForName("com.fensaro.info.datas.Data"))};
			metodoAtualizaDataUltimaAlteracaoCodAutomacao = ((classeIntAcessoProdutoComponente!=null) ? classeIntAcessoProdutoComponente : (classeIntAcessoProdutoComponente = classForName("com.fensaro.services.dal.produtos.produtoComponente.IntAcessoProdutoComponente"))).getMethod("atualizaDataUltimaAlteracao", parms);
			parms = new Class[]{(classeChave!=null) ? classeChave : (classeChave = classForName("com.fensaro.info.tiposGerais.Chave"))};
			metodoBackup = ((classeIntAcessoCadastroGenerico!=null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", parms);
			// Integer.TYPE stands for the primitive int that busca declares. Passing Integer.class
			// instead would find no method and abort class initialization.
			parms = new Class[]{java.lang.Integer.TYPE, (classeObject!=null) ? classeObject : (classeObject = classForName("java.lang.Object"))};
			metodoBusca = ((classeIntAcessoCadastroGenerico!=null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", parms);
			parms = new Class[]{(classeChave!=null) ? classeChave : (classeChave = classForName("com.fensaro.info.tiposGerais.Chave"))};
			metodoExclui = ((classeIntAcessoCadastroGenerico!=null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", parms);
			parms = new Class[]{(classeChave!=null) ? classeChave : (classeChave = classForName("com.fensaro.info.tiposGerais.Chave"))};
			metodoExcluiBackup = ((classeIntAcessoCadastroGenerico!=null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", parms);
			// An empty Class array selects the no-argument getIdentificador. This keeps it apart
			// from the ChaveString overload resolved further down.
			metodoGetIdentificador = ((classeIntAcessoCadastroGenerico!=null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[0]);
			parms = new Class[]{(classeChaveString!=null) ? classeChaveString : (classeChaveString = classForName("com.fensaro.info.tiposGerais.ChaveString"))};
			// This overload is looked up on IntAcessoProdutoComponente rather than on the generic
			// interface. Looking it up on the generic interface would fail, because getMethod only
			// finds members of the class it is called on and of that class's supertypes.
			metodoGetIdentificadorChaveString = ((classeIntAcessoProdutoComponente!=null) ? classeIntAcessoProdutoComponente : (classeIntAcessoProdutoComponente = classForName("com.fensaro.services.dal.produtos.produtoComponente.IntAcessoProdutoComponente"))).getMethod("getIdentificador", parms);
			metodoGetQuantidade = ((classeIntAcessoCadastroGenerico!=null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[0]);
			parms = new Class[]{(classeObjetoCadastro!=null) ? classeObjetoCadastro : (classeObjetoCadastro = classForName("com.fensaro.info.tiposGerais.ObjetoCadastro"))};
			metodoInclui = ((classeIntAcessoCadastroGenerico!=null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", parms);
			metodoLimpaBackup = ((classeIntAcessoCadastroGenerico!=null) ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = classForName("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[0]);
			parms = new Class[]{(classeProduto!=null) ? classeProduto : (classeProduto = classForName("com.fensaro.info.produtos.Produto"))};
			metodoRemoveAssociacoesCodAut = ((classeIntAcessoProdutoComponente!=null) ? classeIntAcessoProdutoComponente : (classeIntAcessoProdutoComponente = classForName("com.fensaro.services.dal.produtos.produtoComponente.IntAcessoProdutoComponente"))).getMethod("removeAssociacoesCodAut", parms);
			metodoTamanho = ((classeIntAcessoProdutoComponente!=null) ? classeIntAcessoProdutoComponente : (classeIntAcessoProdutoComponente = classForName("com.fensaro.services.dal.produtos.produtoComponente.IntAcessoProdutoComponente"))).getMethod("tamanho", new Class[0]);
		} catch (final java.lang.NoSuchMethodException ex) {
			throw new java.lang.NoSuchMethodError("stub class initialization failed");
		
		}
	}

	/**
	 * The reference is kept by the superclass in the protected ref field. Every method below sends
	 * its call through that field.
	 */
	public AcessoProdutoComponenteODI_Stub(final java.rmi.server.RemoteRef ref) { super(ref); }

	public void atualiza(final com.fensaro.info.tiposGerais.ObjetoCadastro cadastro)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
		  ,java.rmi.RemoteException
		  ,com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
	{
		try {
			// The long constant is the operation hash that RemoteRef.invoke takes to identify the
			// method remotely, and it has to stay paired with the Method passed beside it.
			// atualiza returns nothing, so the invoke result is ignored.
			this.ref.invoke(this, metodoAtualiza, new java.lang.Object[] {cadastro}, 6570940376111294388L);
		} catch (final java.lang.RuntimeException ex) {
			throw ex;
		} catch (final java.rmi.RemoteException ex) {
			throw ex;
		
		
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente ex) {
			throw ex;
		} catch (final java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		
		
		}
	}

	public boolean atualizaDataUltimaAlteracao(final com.fensaro.info.identificacoes.CodGeral codGeral, final com.fensaro.info.datas.Data data)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
		  ,java.rmi.RemoteException
	{
		try {
			// Arguments go in declaration order, codGeral then data, matching the parameter types
			// of the Method. The reply arrives as a boxed Boolean.
			final java.lang.Object ret = this.ref.invoke(this, metodoAtualizaDataUltimaAlteracaoCodGeral, new java.lang.Object[] {codGeral, data}, 5400928723806015808L);
			return ((java.lang.Boolean) ret).booleanValue();
		} catch (final java.lang.RuntimeException ex) {
			throw ex;
		} catch (final java.rmi.RemoteException ex) {
			throw ex;
		
		
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (final java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		
		
		}
	}

	public boolean atualizaDataUltimaAlteracao(final com.fensaro.info.produtos.CodAutomacao codAutomacao, final com.fensaro.info.datas.Data data)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
		  ,java.rmi.RemoteException
	{
		try {
			// This overload has its own Method and hash. The CodAutomacao and CodGeral variants
			// therefore reach different remote operations even though they share a name and return
			// type.
			final java.lang.Object ret = this.ref.invoke(this, metodoAtualizaDataUltimaAlteracaoCodAutomacao, new java.lang.Object[] {codAutomacao, data}, -2595318565507620035L);
			return ((java.lang.Boolean) ret).booleanValue();
		} catch (final java.lang.RuntimeException ex) {
			throw ex;
		} catch (final java.rmi.RemoteException ex) {
			throw ex;
		
		
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (final java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		
		
		}
	}

	public void backup(final com.fensaro.info.tiposGerais.Chave chave)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal
		  ,java.rmi.RemoteException
		  ,com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
	{
		try {
			// backup declares ExcecaoCADObjetoInexistente in addition to the transaction and fatal
			// errors. Those three are rethrown as is, without wrapping.
			this.ref.invoke(this, metodoBackup, new java.lang.Object[] {chave}, 4074413129436199257L);
		} catch (final java.lang.RuntimeException ex) {
			throw ex;
		} catch (final java.rmi.RemoteException ex) {
			throw ex;
		
		
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente ex) {
			throw ex;
		} catch (final java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		
		
		}
	}

	public java.lang.Object busca(final int indice, final java.lang.Object objeto)
	throws java.rmi.RemoteException
		  ,com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal
, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try {
			// The Object array cannot hold a primitive, so indice is boxed into an Integer. For
			// example, busca(3, x) sends Integer 3 and x. The reply is returned uncast, and the
			// caller decides its type.
			final java.lang.Object ret = this.ref.invoke(this, metodoBusca, new java.lang.Object[] {new java.lang.Integer(indice), objeto}, 5064841439779690612L);
			return ret;
		} catch (final java.lang.RuntimeException ex) {
			throw ex;
		} catch (final java.rmi.RemoteException ex) {
			throw ex;
		
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex) {
			throw ex;
		
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (final java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		
		
		}
	}

	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError so that lookups can be
	 * written inline inside the static initializer's expressions. Only the message is carried
	 * over; the original exception is not attached as a cause.
	 */
	static Class classForName(final String className) {
		try {
			return Class.forName(className);
		} catch (final ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	public void exclui(final com.fensaro.info.tiposGerais.Chave chave)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal
		  ,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
		  ,java.rmi.RemoteException
	{
		try {
			// exclui and excluiBackup throw the same set of exceptions but use different Method
			// objects and hashes. Keep each Method paired with its own constant when editing.
			this.ref.invoke(this, metodoExclui, new java.lang.Object[] {chave}, 520071928132759067L);
		} catch (final java.lang.RuntimeException ex) {
			throw ex;
		} catch (final java.rmi.RemoteException ex) {
			throw ex;
		
		
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (final java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		
		
		
		}
	}

	public void excluiBackup(final com.fensaro.info.tiposGerais.Chave chave)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal
		  ,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
		  ,java.rmi.RemoteException
	{
		try {
			// The Chave is sent as is. Like the other arguments here, it must be serializable to
			// cross the remote boundary.
			this.ref.invoke(this, metodoExcluiBackup, new java.lang.Object[] {chave}, -6114008243561588519L);
		} catch (final java.lang.RuntimeException ex) {
			throw ex;
		} catch (final java.rmi.RemoteException ex) {
			throw ex;
		
		
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (final java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		
		
		
		}
	}

	public java.lang.Long getIdentificador()
	throws java.rmi.RemoteException
		  ,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal
	{
		try {
			// A null argument array is passed for this no-argument call, not an empty one.
			// getQuantidade, limpaBackup and tamanho do the same.
			final java.lang.Object ret = this.ref.invoke(this, metodoGetIdentificador, null, -228815853881652506L);
			// The result is cast straight to Long. A null reply stays null.
			return (java.lang.Long) ret;
		} catch (final java.lang.RuntimeException ex) {
			throw ex;
		} catch (final java.rmi.RemoteException ex) {
			throw ex;
		
		
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex) {
			throw ex;
		} catch (final java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		
		
		
		
		}
	}

	public int getIdentificador(final com.fensaro.info.tiposGerais.ChaveString chaveString)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADCodigoInvalido, com.fensaro.services.dal.excecoes.ExcecaoCADFatal
		  ,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
		  ,com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException
	{
		try {
			// The reply is a boxed Integer, unboxed on the next line.
			final java.lang.Object ret = this.ref.invoke(this, metodoGetIdentificadorChaveString, new java.lang.Object[] {chaveString}, -5282362171720726225L);
			return ((java.lang.Integer) ret).intValue();
		} catch (final java.lang.RuntimeException ex) {
			throw ex;
		} catch (final java.rmi.RemoteException ex) {
			throw ex;
		
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADCodigoInvalido ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente ex) {
			throw ex;
		} catch (final java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		
		
		
		} 
	}

	public int getQuantidade()
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException
		  ,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try {
			// Works like tamanho, but the Method comes from the generic interface. The two calls
			// have different hashes, so they reach different remote operations.
			final java.lang.Object ret = this.ref.invoke(this, metodoGetQuantidade, null, -978920001204475330L);
			return ((java.lang.Integer) ret).intValue();
		} catch (final java.lang.RuntimeException ex) {
			throw ex;
		} catch (final java.rmi.RemoteException ex) {
			throw ex;
		
		
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (final java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		
		
		}
	}

	public void inclui(final com.fensaro.info.tiposGerais.ObjetoCadastro cadastro)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente
		  ,java.rmi.RemoteException
		  ,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try {
			// ExcecaoCADObjetoJaExistente is declared only by inclui. ExcecaoCADObjetoInexistente
			// is not declared here, so if it arrives it is wrapped.
			this.ref.invoke(this, metodoInclui, new java.lang.Object[] {cadastro}, -1181017694087686940L);
		} catch (final java.lang.RuntimeException ex) {
			throw ex;
		} catch (final java.rmi.RemoteException ex) {
			throw ex;
		
		
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (final java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		
		
		}
	}

	public void limpaBackup()
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal
		  ,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
	{
		try {
			// The call takes no arguments and returns nothing. Only the exception handling shapes
			// what the caller sees.
			this.ref.invoke(this, metodoLimpaBackup, null, 4557374926056999494L);
		} catch (final java.lang.RuntimeException ex) {
			throw ex;
		} catch (final java.rmi.RemoteException ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (final java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		
		
		}
	}

	public void removeAssociacoesCodAut(final com.fensaro.info.produtos.Produto produto)
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
		  ,java.rmi.RemoteException
	{
		try {
			// The Produto argument is sent as the single element of the argument array.
			this.ref.invoke(this, metodoRemoveAssociacoesCodAut, new java.lang.Object[] {produto}, 1800576479545338279L);
		} catch (final java.lang.RuntimeException ex) {
			throw ex;
		} catch (final java.rmi.RemoteException ex) {
			throw ex;
		
		
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (final java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		
		
		}
	}

	public int tamanho()
	throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal
		  ,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException
	{
		try {
			// The reply is an Integer, unboxed to int on the next line.
			final java.lang.Object ret = this.ref.invoke(this, metodoTamanho, null, -4136251016868367745L);
			return ((java.lang.Integer) ret).intValue();
		} catch (final java.lang.RuntimeException ex) {
			throw ex;
		} catch (final java.rmi.RemoteException ex) {
			throw ex;
		
		
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADFatal ex) {
			throw ex;
		} catch (final com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		} catch (final java.lang.Exception ex) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
		
		
		}
	}



}
