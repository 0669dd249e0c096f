/*
 * Forwards every call to a remote object implementing IntAcessoNaturezasOperacao and
 * IntAcessoCadastroGenerico. Each public method packs its arguments into an Object array and hands
 * them to the inherited RemoteRef, together with a cached reflective Method and a fixed long hash,
 * then returns whatever the remote side sends back. The static initializer resolves all nine
 * Method objects once, all from IntAcessoCadastroGenerico, using the class$ helper to load Class
 * objects and keep them in the static class$ fields. Every method rethrows runtime, remote and its
 * own declared exceptions unchanged, and wraps any other checked exception in UnexpectedException,
 * so callers see only exceptions that fit the method's throws clause.
 */
package com.fensaro.services.dal.produtos.tributos;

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
 * Stub do acesso a NaturezasOperacao
 */
public final class AcessoNaturezasOperacaoODI_Stub extends RemoteStub implements IntAcessoNaturezasOperacao, IntAcessoCadastroGenerico {
 /**
  * Serialization version of the stub itself; changing it makes previously serialized instances of
  * this class fail to deserialize with InvalidClassException.
  */
 private static final long serialVersionUID = 2;
 
/**
 * Method objects set once in the static initializer and passed to RemoteRef.invoke to identify the
 * remote operation; each one is used by exactly one public method below.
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
 * Cache for Class objects: each reference in the static block checks the field first and calls
 * class$ only while it is still null, so later lookups of the same name reuse the stored Class
 * instead of calling Class.forName again.
 */
static java.lang.Class class$com$csi$services$dal$IntAcessoCadastroGenerico;
static java.lang.Class class$com$csi$info$tiposGerais$ObjetoCadastro;
static java.lang.Class class$com$csi$info$tiposGerais$Chave;
static java.lang.Class class$java$lang$Object;

static {
 // A failed lookup aborts class initialization; because it is turned into an Error, the stub class
 // becomes unusable and later attempts to use it fail with NoClassDefFoundError.
 try {
  // The parameter type array must match the interface declaration exactly, here
  // atualiza(ObjetoCadastro); any other parameter class would make getMethod throw
  // NoSuchMethodException.
  $method_atualiza_0 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new java.lang.Class[] {(class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
  $method_backup_1 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new java.lang.Class[] {(class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")))});
  // busca is looked up with Integer.TYPE, the primitive int class, because the interface method
  // takes an int; Integer.class would not match that signature.
  $method_busca_2 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new java.lang.Class[] {Integer.TYPE, (class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object")))});
  $method_exclui_3 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new java.lang.Class[] {(class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")))});
  $method_excluiBackup_4 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new java.lang.Class[] {(class$com$csi$info$tiposGerais$Chave != null ? class$com$csi$info$tiposGerais$Chave : (class$com$csi$info$tiposGerais$Chave = class$("com.fensaro.info.tiposGerais.Chave")))});
  // Methods without parameters are looked up with an empty Class array.
  $method_getIdentificador_5 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new java.lang.Class[] {});
  $method_getQuantidade_6 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new java.lang.Class[] {});
  $method_inclui_7 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new java.lang.Class[] {(class$com$csi$info$tiposGerais$ObjetoCadastro != null ? class$com$csi$info$tiposGerais$ObjetoCadastro : (class$com$csi$info$tiposGerais$ObjetoCadastro = class$("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
  $method_limpaBackup_8 = (class$com$csi$services$dal$IntAcessoCadastroGenerico != null ? class$com$csi$services$dal$IntAcessoCadastroGenerico : (class$com$csi$services$dal$IntAcessoCadastroGenerico = class$("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new java.lang.Class[] {});
 } catch(java.lang.NoSuchMethodException _e) {
  throw new java.lang.NoSuchMethodError("stub class initialization failed");
 }
}

// constructors
public AcessoNaturezasOperacaoODI_Stub(java.rmi.server.RemoteRef ref) {
 // The RemoteRef given here is kept in the protected ref field inherited through RemoteStub, which
 // every method below uses to make its call.
 super(ref);
}

// methods
public void atualiza(com.fensaro.info.tiposGerais.ObjetoCadastro a0) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente {
 try {
  // The final long is the method hash that RemoteRef.invoke sends so the server can select the
  // matching method; it has to stay paired with its Method object.
  ref.invoke(this, $method_atualiza_0, new java.lang.Object[] {a0}, 6570940376111294388L);
 } catch(java.lang.RuntimeException _e) {
  // RuntimeException and RemoteException are caught before the general Exception clause so they
  // propagate unchanged instead of being wrapped; every method keeps this same order.
  throw _e;
 } catch(java.rmi.RemoteException _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente _e) {
  throw _e;
 } catch(java.lang.Exception _e) {
  // Only checked exceptions that atualiza does not declare reach this clause; UnexpectedException
  // is itself a RemoteException, so wrapping keeps the method within its throws clause while
  // preserving the cause.
  throw new java.rmi.UnexpectedException("undeclared checked exception", _e);
 }
}

/**
 * backup, exclui and excluiBackup share the same shape, each sending one Chave; only the Method,
 * the hash and the order of the catch clauses differ.
 */
public void backup(com.fensaro.info.tiposGerais.Chave a0) throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, java.rmi.RemoteException {
 try {
  ref.invoke(this, $method_backup_1, new java.lang.Object[] {a0}, 4074413129436199257L);
 } catch(java.lang.RuntimeException _e) {
  throw _e;
 } catch(java.rmi.RemoteException _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente _e) {
  throw _e;
 } catch(java.lang.Exception _e) {
  throw new java.rmi.UnexpectedException("undeclared checked exception", _e);
 }
}

public java.lang.Object busca(int a0, java.lang.Object a1) throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
 try {
  // The int argument is boxed into an Integer because invoke accepts only an Object array; the
  // Method's int parameter type tells the reference how to send it.
  java.lang.Object _result = ref.invoke(this, $method_busca_2, new java.lang.Object[] {new java.lang.Integer(a0), a1}, 5064841439779690612L);
  // The remote result is returned as it arrives, null included, since busca is declared to return
  // Object.
  return ((java.lang.Object)_result);
 } catch(java.lang.RuntimeException _e) {
  throw _e;
 } catch(java.rmi.RemoteException _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento _e) {
  throw _e;
 } catch(java.lang.Exception _e) {
  throw new java.rmi.UnexpectedException("undeclared checked exception", _e);
 }
}

/**
 * Loads a class by name for the class$ fields; a missing class becomes NoClassDefFoundError, an
 * Error, so it is not caught by the static block's NoSuchMethodException clause.
 */
static java.lang.Class class$(java.lang.String a0) {
 try {
  return java.lang.Class.forName(a0);
 } catch(java.lang.ClassNotFoundException _e) {
  throw new java.lang.NoClassDefFoundError(_e.getMessage());
 }
}

public void exclui(com.fensaro.info.tiposGerais.Chave a0) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
 try {
  ref.invoke(this, $method_exclui_3, new java.lang.Object[] {a0}, 520071928132759067L);
 } catch(java.lang.RuntimeException _e) {
  throw _e;
 } catch(java.rmi.RemoteException _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento _e) {
  throw _e;
 } catch(java.lang.Exception _e) {
  throw new java.rmi.UnexpectedException("undeclared checked exception", _e);
 }
}

public void excluiBackup(com.fensaro.info.tiposGerais.Chave a0) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
 try {
  ref.invoke(this, $method_excluiBackup_4, new java.lang.Object[] {a0}, -6114008243561588519L);
 } catch(java.lang.RuntimeException _e) {
  throw _e;
 } catch(java.rmi.RemoteException _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento _e) {
  throw _e;
 } catch(java.lang.Exception _e) {
  throw new java.rmi.UnexpectedException("undeclared checked exception", _e);
 }
}

public java.lang.Long getIdentificador() throws java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal {
 try {
  // null is passed as the argument array because getIdentificador takes no parameters;
  // getQuantidade and limpaBackup do the same.
  java.lang.Object _result = ref.invoke(this, $method_getIdentificador_5, null, -228815853881652506L);
  // A result of another type raises ClassCastException inside the try, which the RuntimeException
  // clause rethrows unwrapped; a null result simply casts to null.
  return ((java.lang.Long)_result);
 } catch(java.lang.RuntimeException _e) {
  throw _e;
 } catch(java.rmi.RemoteException _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal _e) {
  throw _e;
 } catch(java.lang.Exception _e) {
  throw new java.rmi.UnexpectedException("undeclared checked exception", _e);
 }
}

public int getQuantidade() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
 try {
  java.lang.Object _result = ref.invoke(this, $method_getQuantidade_6, null, -978920001204475330L);
  // The int result arrives boxed as an Integer and is unboxed here; a null result would raise
  // NullPointerException at intValue, which is rethrown like any other RuntimeException.
  return ((java.lang.Integer)_result).intValue();
 } catch(java.lang.RuntimeException _e) {
  throw _e;
 } catch(java.rmi.RemoteException _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento _e) {
  throw _e;
 } catch(java.lang.Exception _e) {
  throw new java.rmi.UnexpectedException("undeclared checked exception", _e);
 }
}

/**
 * inclui is the only method here that rethrows ExcecaoCADObjetoJaExistente.
 */
public void inclui(com.fensaro.info.tiposGerais.ObjetoCadastro a0) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, java.rmi.RemoteException, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento {
 try {
  ref.invoke(this, $method_inclui_7, new java.lang.Object[] {a0}, -1181017694087686940L);
 } catch(java.lang.RuntimeException _e) {
  throw _e;
 } catch(java.rmi.RemoteException _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento _e) {
  throw _e;
 } catch(java.lang.Exception _e) {
  throw new java.rmi.UnexpectedException("undeclared checked exception", _e);
 }
}

/**
 * limpaBackup sends no arguments and returns nothing, so the caller learns only whether it
 * completed or which exception was rethrown.
 */
public void limpaBackup() throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException {
 try {
  ref.invoke(this, $method_limpaBackup_8, null, 4557374926056999494L);
 } catch(java.lang.RuntimeException _e) {
  throw _e;
 } catch(java.rmi.RemoteException _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal _e) {
  throw _e;
 } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento _e) {
  throw _e;
 } catch(java.lang.Exception _e) {
  throw new java.rmi.UnexpectedException("undeclared checked exception", _e);
 }
}

}
