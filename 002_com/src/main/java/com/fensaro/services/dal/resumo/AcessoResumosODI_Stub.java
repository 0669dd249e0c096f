/*
 * Client-side RMI stub that forwards the calls of IntAcessoResumos and IntAcessoCadastroGenerico
 * to a remote object through a RemoteRef. A static initializer resolves one reflective Method per
 * remote operation, once, when the class is initialized. Each public method packs its arguments
 * into an Object array, boxing primitives, and passes that array with its Method and a fixed long
 * to ref.invoke. Replies come back as Object and are cast to the declared return type. Declared,
 * runtime and remote exceptions pass through unchanged, while any other checked exception is
 * wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.info.datas.Periodo;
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
 * Declared final and built around a RemoteRef supplied at construction; implementing both
 * interfaces lets one stub serve generic cadastro operations and resumo-specific ones over the
 * same remote reference.
 */
public final class AcessoResumosODI_Stub extends RemoteStub
  implements IntAcessoResumos, IntAcessoCadastroGenerico {
  /**
   * Fixed serialization version for the stub class; changing it stops stubs serialized with the
   * current value from deserializing.
   */
  private static final long serialVersionUID = 2;

  /**
   * One cached Method per remote operation, filled in by the static initializer; each is passed to
   * ref.invoke together with its own fixed long, so a field and its long must stay paired.
   */
  private static Method $method_atualiza_0;
  private static Method $method_backup_1;
  private static Method $method_busca_2;
  private static Method $method_consultaIdentificador_3;
  private static Method $method_exclui_4;
  private static Method $method_excluiBackup_5;
  private static Method $method_excluiResumosPorPeriodo_6;
  private static Method $method_excluiUltimosResumosMapaResumos_7;
  /**
   * Two entries for getIdentificador: index 8 is the no-argument form declared on
   * IntAcessoCadastroGenerico, index 9 the (int, String) form declared on IntAcessoResumos.
   */
  private static Method $method_getIdentificador_8;
  private static Method $method_getIdentificador_9;
  private static Method $method_getQuantidade_10;
  private static Method $method_inclui_11;
  private static Method $method_limpaBackup_12;
  private static Method $method_setIdentificadorResumoMapaResumo_13;

  // Classes carregadas sob demanda para localizar os métodos remotos
  static Class classIntAcessoCadastroGenerico;
  static Class classObjetoCadastro;
  static Class classChave;
  static Class classObject;
  static Class classIntAcessoResumos;
  static Class classString;
  static Class classPeriodo;

  static {
    // Each lookup reuses a cached Class field when it is already set and otherwise loads it
    // through carregaClasse, so every type is loaded at most once during initialization; primitive
    // parameters use Integer.TYPE and Long.TYPE because they have no class name to load.
    try {
      // Methods are looked up on the interface that declares them rather than on this class, so
      // each Method carries the declaring interface's signature.
      $method_atualiza_0 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new Class[] {classObjetoCadastro != null ? classObjetoCadastro : (classObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))});
      $method_backup_1 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new Class[] {classChave != null ? classChave : (classChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
      $method_busca_2 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new Class[] {Integer.TYPE, classObject != null ? classObject : (classObject = carregaClasse("java.lang.Object"))});
      $method_consultaIdentificador_3 = (classIntAcessoResumos != null ? classIntAcessoResumos : (classIntAcessoResumos = carregaClasse("com.fensaro.services.dal.resumo.IntAcessoResumos"))).getMethod("consultaIdentificador", new Class[] {Integer.TYPE, classString != null ? classString : (classString = carregaClasse("java.lang.String"))});
      $method_exclui_4 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new Class[] {classChave != null ? classChave : (classChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
      $method_excluiBackup_5 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new Class[] {classChave != null ? classChave : (classChave = carregaClasse("com.fensaro.info.tiposGerais.Chave"))});
      // excluiResumosPorPeriodo takes a Periodo and then a String; the class array must follow the
      // declared parameter order or getMethod throws NoSuchMethodException.
      $method_excluiResumosPorPeriodo_6 = (classIntAcessoResumos != null ? classIntAcessoResumos : (classIntAcessoResumos = carregaClasse("com.fensaro.services.dal.resumo.IntAcessoResumos"))).getMethod("excluiResumosPorPeriodo", new Class[] {classPeriodo != null ? classPeriodo : (classPeriodo = carregaClasse("com.fensaro.info.datas.Periodo")), classString != null ? classString : (classString = carregaClasse("java.lang.String"))});
      $method_excluiUltimosResumosMapaResumos_7 = (classIntAcessoResumos != null ? classIntAcessoResumos : (classIntAcessoResumos = carregaClasse("com.fensaro.services.dal.resumo.IntAcessoResumos"))).getMethod("excluiUltimosResumosMapaResumos", new Class[] {Integer.TYPE, classString != null ? classString : (classString = carregaClasse("java.lang.String"))});
      $method_getIdentificador_8 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[] {});
      $method_getIdentificador_9 = (classIntAcessoResumos != null ? classIntAcessoResumos : (classIntAcessoResumos = carregaClasse("com.fensaro.services.dal.resumo.IntAcessoResumos"))).getMethod("getIdentificador", new Class[] {Integer.TYPE, classString != null ? classString : (classString = carregaClasse("java.lang.String"))});
      $method_getQuantidade_10 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[] {});
      $method_inclui_11 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new Class[] {classObjetoCadastro != null ? classObjetoCadastro : (classObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro"))});
      $method_limpaBackup_12 = (classIntAcessoCadastroGenerico != null ? classIntAcessoCadastroGenerico : (classIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[] {});
      // setIdentificadorResumoMapaResumo takes a primitive long, hence Long.TYPE rather than the
      // Long class.
      $method_setIdentificadorResumoMapaResumo_13 = (classIntAcessoResumos != null ? classIntAcessoResumos : (classIntAcessoResumos = carregaClasse("com.fensaro.services.dal.resumo.IntAcessoResumos"))).getMethod("setIdentificadorResumoMapaResumo", new Class[] {Long.TYPE, classString != null ? classString : (classString = carregaClasse("java.lang.String"))});
    } catch (NoSuchMethodException e) {
      // Being an Error, this propagates out of class initialization as is, and any later attempt
      // to use the class then fails with NoClassDefFoundError.
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }

  /**
   * RemoteStub stores this RemoteRef as the inherited ref field that every method below invokes
   * through.
   */
  public AcessoResumosODI_Stub(RemoteRef ref) {
    super(ref);
  }
  
  /**
   * Sends the ObjetoCadastro to the remote atualiza; the operation returns nothing, so the value
   * from invoke is ignored.
   */
  public void atualiza(ObjetoCadastro p_param_com_fensaro_info_tiposGerais_ObjetoCadastro_1) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente {
    try {
      // Under RemoteRef.invoke the long identifies the operation to the remote side; each method
      // in this class uses a different value.
      ref.invoke(this, $method_atualiza_0, new Object[] {p_param_com_fensaro_info_tiposGerais_ObjetoCadastro_1}, 6570940376111294388L);
    } catch (RuntimeException e) {
      // RuntimeException is caught first so unchecked failures pass through untouched instead of
      // reaching the final catch and being wrapped.
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (ExcecaoCADFatal e) {
      throw e;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    } catch (ExcecaoCADObjetoInexistente e) {
      throw e;
    } catch (Exception e) {
      // Only checked exceptions outside the throws clause reach this branch; UnexpectedException
      // is a RemoteException, so callers see them as remote failures with the original as cause.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Same pattern as atualiza, but with a Chave argument bound to the backup Method; the same four
   * exception types are rethrown unchanged.
   */
  public void backup(Chave p_param_com_fensaro_info_tiposGerais_Chave_1) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException {
    try {
      ref.invoke(this, $method_backup_1, new Object[] {p_param_com_fensaro_info_tiposGerais_Chave_1}, 4074413129436199257L);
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
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Sends the int and the Object to the remote busca and returns the reply as it arrives, with no
   * narrowing cast.
   */
  public Object busca(int p_param_int_1, Object p_param_java_lang_Object_2) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
    try {
      // The int is boxed into an Integer because invoke accepts only an Object array.
      Object $result = ref.invoke(this, $method_busca_2, new Object[] {new Integer(p_param_int_1), p_param_java_lang_Object_2}, 5064841439779690612L);
      return ((Object) $result);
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
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  /**
   * Loads a class by name with Class.forName and turns ClassNotFoundException into
   * NoClassDefFoundError, an Error, so the static initializer needs no catch for it; the new error
   * keeps the original exception's message.
   */
  static Class carregaClasse(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  public String consultaIdentificador(int p_param_int_1, String p_param_java_lang_String_2) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
    try {
      Object $result = ref.invoke(this, $method_consultaIdentificador_3, new Object[] {new Integer(p_param_int_1), p_param_java_lang_String_2}, -4157441840403692180L);
      // A reply that is not a String raises ClassCastException here, inside the try, and the
      // RuntimeException branch rethrows it unchanged.
      return ((String) $result);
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
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Remote removal by Chave; nothing is returned, and ExcecaoCADObjetoInexistente from the remote
   * side is rethrown as is.
   */
  public void exclui(Chave p_param_com_fensaro_info_tiposGerais_Chave_1) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
    try {
      ref.invoke(this, $method_exclui_4, new Object[] {p_param_com_fensaro_info_tiposGerais_Chave_1}, 520071928132759067L);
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
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Same shape as exclui; only the Method field and its long tell the two calls apart, so swapping
   * either would route the call to the other operation.
   */
  public void excluiBackup(Chave p_param_com_fensaro_info_tiposGerais_Chave_1) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
    try {
      ref.invoke(this, $method_excluiBackup_5, new Object[] {p_param_com_fensaro_info_tiposGerais_Chave_1}, -6114008243561588519L);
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
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Passes the Periodo and the String in declared order; neither is checked here, so null
   * arguments are sent as they are.
   */
  public void excluiResumosPorPeriodo(Periodo p_param_com_fensaro_info_datas_Periodo_1, String p_param_java_lang_String_2) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
    try {
      ref.invoke(this, $method_excluiResumosPorPeriodo_6, new Object[] {p_param_com_fensaro_info_datas_Periodo_1, p_param_java_lang_String_2}, 7005719035166659167L);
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
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * The int is boxed into an Integer before sending; no reply is read.
   */
  public void excluiUltimosResumosMapaResumos(int p_param_int_1, String p_param_java_lang_String_2) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
    try {
      ref.invoke(this, $method_excluiUltimosResumosMapaResumos_7, new Object[] {new Integer(p_param_int_1), p_param_java_lang_String_2}, 4505330355797623152L);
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
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * No-argument form: null is passed instead of an empty array, and the reply is cast to Long, so
   * a null reply is returned as null.
   */
  public Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
    try {
      Object $result = ref.invoke(this, $method_getIdentificador_8, null, -228815853881652506L);
      return ((Long) $result);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    } catch (ExcecaoCADFatal e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Overload from IntAcessoResumos, bound to index 9; besides RemoteException its throws clause
   * lists only ExcecaoCADFatal and ExcecaoCADNaoHaTransacaoEmAndamento, and those are the only
   * checked types rethrown unwrapped.
   */
  public String getIdentificador(int p_param_int_1, String p_param_java_lang_String_2) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
    try {
      Object $result = ref.invoke(this, $method_getIdentificador_9, new Object[] {new Integer(p_param_int_1), p_param_java_lang_String_2}, 3248092949587284880L);
      return ((String) $result);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (ExcecaoCADFatal e) {
      throw e;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
    try {
      Object $result = ref.invoke(this, $method_getQuantidade_10, null, -978920001204475330L);
      // The reply is cast to Integer and unboxed; a null reply raises NullPointerException at
      // intValue, which the RuntimeException branch rethrows.
      return ((Integer) $result).intValue();
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (ExcecaoCADFatal e) {
      throw e;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * inclui is the only method here that declares ExcecaoCADObjetoJaExistente, and that type is
   * rethrown unchanged rather than wrapped.
   */
  public void inclui(ObjetoCadastro p_param_com_fensaro_info_tiposGerais_ObjetoCadastro_1) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
    try {
      ref.invoke(this, $method_inclui_11, new Object[] {p_param_com_fensaro_info_tiposGerais_ObjetoCadastro_1}, -1181017694087686940L);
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
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * Takes no arguments, so null is sent as the parameter array; the call returns nothing.
   */
  public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
    try {
      ref.invoke(this, $method_limpaBackup_12, null, 4557374926056999494L);
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (ExcecaoCADFatal e) {
      throw e;
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void setIdentificadorResumoMapaResumo(long p_param_long_1, String p_param_java_lang_String_2) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
    try {
      // The long is boxed into a Long, matching the Long.TYPE signature resolved in the static
      // initializer.
      ref.invoke(this, $method_setIdentificadorResumoMapaResumo_13, new Object[] {new Long(p_param_long_1), p_param_java_lang_String_2}, 8611716716506413314L);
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
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
}
