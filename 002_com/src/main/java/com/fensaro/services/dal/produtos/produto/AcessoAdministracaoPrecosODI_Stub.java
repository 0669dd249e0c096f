/*
 * Forwards every call on this record-access interface to a remote object through Java RMI. Each of
 * the nine interface methods packs its arguments into an Object array and passes it to the
 * RemoteRef inherited from RemoteStub, together with a cached reflective Method and a fixed long
 * hash. The static initializer resolves those Method objects once, so a signature mismatch stops
 * class loading instead of failing on the first call. Results are cast back to the declared return
 * types. Declared exceptions and RemoteException pass through unchanged, and any other checked
 * exception reaches the caller wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.produtos.produto;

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

/**
 * Holds no state of its own beyond the RemoteRef given to the constructor; both interfaces are
 * served by the same nine remote operations.
 */
public final class AcessoAdministracaoPrecosODI_Stub
  extends RemoteStub
  implements IntAcessoAdministracaoPrecos, IntAcessoCadastroGenerico
{
  /**
   * Fixes the serialized form's version, since RemoteStub is Serializable and stubs travel between
   * virtual machines.
   */
  private static final long serialVersionUID = 2;
  
  /**
   * One Method per remote operation, all looked up on IntAcessoCadastroGenerico; they are written
   * only by the static initializer and read by every call.
   */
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
   * Class objects cached lazily: each is loaded through loadClass the first time it is needed and
   * reused afterwards.
   */
  static Class class$java$lang$Object;
  static Class class$com$csi$info$tiposGerais$Chave;
  static Class class$com$csi$info$tiposGerais$ObjetoCadastro;
  static Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
  
	/**
	 * Runs once when the class is initialized; if it throws, the stub class cannot be used at all.
	 */
	static
	{
		try
		{
      // The ternary loads IntAcessoCadastroGenerico only while its cached field is still null, so
      // only the first of these lines pays for Class.forName and the rest reuse the result; the
      // same applies to the parameter types.
      $method_atualiza_0 = (class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico") : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("atualiza", new Class[] {class$com$csi$info$tiposGerais$ObjetoCadastro == null ? class$com$csi$info$tiposGerais$ObjetoCadastro = loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro") : class$com$csi$info$tiposGerais$ObjetoCadastro});
      $method_backup_1 = (class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico") : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("backup", new Class[] {class$com$csi$info$tiposGerais$Chave == null ? class$com$csi$info$tiposGerais$Chave = loadClass("com.fensaro.info.tiposGerais.Chave") : class$com$csi$info$tiposGerais$Chave});
      // The parameter list must match the interface exactly: Integer.TYPE is the primitive int, so
      // a method declared with Integer would not be found.
      $method_busca_2 = (class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico") : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("busca", new Class[] {Integer.TYPE, class$java$lang$Object == null ? class$java$lang$Object = loadClass("java.lang.Object") : class$java$lang$Object});
      $method_exclui_3 = (class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico") : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("exclui", new Class[] {class$com$csi$info$tiposGerais$Chave == null ? class$com$csi$info$tiposGerais$Chave = loadClass("com.fensaro.info.tiposGerais.Chave") : class$com$csi$info$tiposGerais$Chave});
      $method_excluiBackup_4 = (class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico") : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("excluiBackup", new Class[] {class$com$csi$info$tiposGerais$Chave == null ? class$com$csi$info$tiposGerais$Chave = loadClass("com.fensaro.info.tiposGerais.Chave") : class$com$csi$info$tiposGerais$Chave});
      // An empty parameter array selects the no-argument overload.
      $method_getIdentificador_5 = (class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico") : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("getIdentificador", new Class[] {});
      $method_getQuantidade_6 = (class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico") : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("getQuantidade", new Class[] {});
      $method_inclui_7 = (class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico") : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("inclui", new Class[] {class$com$csi$info$tiposGerais$ObjetoCadastro == null ? class$com$csi$info$tiposGerais$ObjetoCadastro = loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro") : class$com$csi$info$tiposGerais$ObjetoCadastro});
      $method_limpaBackup_8 = (class$com$csi$services$dal$IntAcessoCadastroGenerico == null ? class$com$csi$services$dal$IntAcessoCadastroGenerico = loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico") : class$com$csi$services$dal$IntAcessoCadastroGenerico).getMethod("limpaBackup", new Class[] {});
		}
		catch (java.lang.NoSuchMethodException e)
		{
			// Turns the checked lookup failure into an Error, so static initialization aborts and
			// any later use of the class fails with an initialization error.
			throw new java.lang.NoSuchMethodError("stub class initialization failed");
		}
	}

  /**
   * The RemoteRef passed here becomes the inherited ref field that each method below calls invoke
   * on.
   */
  public AcessoAdministracaoPrecosODI_Stub(RemoteRef ref)
  {
    super(ref);
  }
	
  public void atualiza(ObjetoCadastro cadastro)
    throws ExcecaoCADFatal,  ExcecaoCADNaoHaTransacaoEmAndamento,  RemoteException,  ExcecaoCADObjetoInexistente
  {
    try
    {
      // The long value is the method hash RMI uses to identify the operation on the server; it
      // must stay paired with the matching Method, or the call is rejected or routed to another
      // method.
      ref.invoke(this, $method_atualiza_0, new Object[] {cadastro}, 6570940376111294388L);
    }
    catch (RuntimeException e)
    {
      // RuntimeException is caught first so that the final catch of Exception doesn't wrap
      // unchecked failures.
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ExcecaoCADFatal e)
    {
      throw e;
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw e;
    }
    catch (ExcecaoCADObjetoInexistente e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // Only checked exceptions outside the throws list reach this point, because every declared
      // type was rethrown by an earlier catch.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void backup(Chave chave)
    throws ExcecaoCADNaoHaTransacaoEmAndamento,  ExcecaoCADFatal,  ExcecaoCADObjetoInexistente,  RemoteException
  {
    try
    {
      ref.invoke(this, $method_backup_1, new Object[] {chave}, 4074413129436199257L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw e;
    }
    catch (ExcecaoCADFatal e)
    {
      throw e;
    }
    catch (ExcecaoCADObjetoInexistente e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public Object busca(int tipoBusca, Object valor)
    throws RemoteException,  ExcecaoCADObjetoInexistente,  ExcecaoCADFatal,  ExcecaoCADNaoHaTransacaoEmAndamento
  {
    try
    {
      // The int is boxed because invoke takes an Object array; the server receives it back as an
      // int argument.
      Object $result = ref.invoke(this, $method_busca_2, new Object[] {new Integer(tipoBusca), valor}, 5064841439779690612L);
      // The remote result is returned without a cast, so its runtime type depends on the server.
      return ($result);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ExcecaoCADObjetoInexistente e)
    {
      throw e;
    }
    catch (ExcecaoCADFatal e)
    {
      throw e;
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

	/**
	 * Serves the static initializer's lazy class caching; it is package-visible and static.
	 */
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch(ClassNotFoundException e)
		{
			// Turns the checked ClassNotFoundException into an Error, so a missing class also
			// aborts static initialization.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

  public void exclui(Chave chave)
    throws ExcecaoCADObjetoInexistente,  ExcecaoCADFatal,  ExcecaoCADNaoHaTransacaoEmAndamento,  RemoteException
  {
    try
    {
      ref.invoke(this, $method_exclui_3, new Object[] {chave}, 520071928132759067L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ExcecaoCADObjetoInexistente e)
    {
      throw e;
    }
    catch (ExcecaoCADFatal e)
    {
      throw e;
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void excluiBackup(Chave chave)
    throws ExcecaoCADObjetoInexistente,  ExcecaoCADFatal,  ExcecaoCADNaoHaTransacaoEmAndamento,  RemoteException
  {
    try
    {
      ref.invoke(this, $method_excluiBackup_4, new Object[] {chave}, -6114008243561588519L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ExcecaoCADObjetoInexistente e)
    {
      throw e;
    }
    catch (ExcecaoCADFatal e)
    {
      throw e;
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public Long getIdentificador()
    throws RemoteException,  ExcecaoCADNaoHaTransacaoEmAndamento,  ExcecaoCADFatal
  {
    try
    {
      // A null argument array means no arguments; a null remote result is returned as null, while
      // any other type than Long raises ClassCastException, which the first catch rethrows.
      return ((Long)ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506L));
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw e;
    }
    catch (ExcecaoCADFatal e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public int getQuantidade()
    throws ExcecaoCADFatal,  RemoteException,  ExcecaoCADNaoHaTransacaoEmAndamento
  {
    try
    {
      // Unboxing means a null remote result raises NullPointerException here, and a non-Integer
      // result raises ClassCastException; both are unchecked and leave through the first catch.
      return ((Integer)ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330L)).intValue();
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ExcecaoCADFatal e)
    {
      throw e;
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void inclui(ObjetoCadastro cadastro)
    throws ExcecaoCADFatal,  ExcecaoCADObjetoJaExistente,  RemoteException,  ExcecaoCADNaoHaTransacaoEmAndamento
  {
    try
    {
      // ExcecaoCADObjetoJaExistente is declared only on this operation and, as in the other
      // methods, is rethrown unwrapped.
      ref.invoke(this, $method_inclui_7, new Object[] {cadastro}, -1181017694087686940L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ExcecaoCADFatal e)
    {
      throw e;
    }
    catch (ExcecaoCADObjetoJaExistente e)
    {
      throw e;
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void limpaBackup()
    throws ExcecaoCADFatal,  ExcecaoCADNaoHaTransacaoEmAndamento,  RemoteException
  {
    try
    {
      // No arguments and no result: a return without an exception only tells the caller that the
      // remote call finished.
      ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ExcecaoCADFatal e)
    {
      throw e;
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // The cause of the wrapped exception is the original exception, so callers can still get at
      // it through getCause.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
}
