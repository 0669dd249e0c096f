/*
 * Client-side proxy for the lot-information registry: each public method sends its call and
 * arguments through the RemoteRef that RemoteStub holds, then hands back the reply or the failure.
 * A static initializer runs once, before any instance exists, and looks up a
 * java.lang.reflect.Method for each of the nine remote operations on IntAcessoCadastroGenerico.
 * Each call passes its cached Method to ref.invoke together with a fixed long for that operation.
 * Parameter Class objects are loaded through loadClass and kept in static fields, so each name is
 * looked up once. RuntimeException, RemoteException and the method's declared registry exceptions
 * reach the caller unchanged, and every other exception is wrapped in
 * java.rmi.UnexpectedException.
 */
package com.fensaro.services.dal.infolote;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

/**
* Stub do Acesso exportado para o Cadastro de Informações de Lotes ODI
*/
public final class AcessoInfoLoteODI_Stub
    extends java.rmi.server.RemoteStub
    implements IntAcessoInfoLote, IntAcessoCadastroGenerico {
    
    /**
     * Serialization version of the stub; a serialized stream written with a different value cannot
     * be read back into this class and fails with InvalidClassException.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Reflective handles for the remote operations, filled once by the static initializer and
     * shared by every stub instance; each is looked up on IntAcessoCadastroGenerico, not on
     * IntAcessoInfoLote, so a renamed or retyped method there breaks class initialization.
     */
    private static java.lang.reflect.Method méthodAtualiza;
    private static java.lang.reflect.Method méthodBackup;
    private static java.lang.reflect.Method méthodBusca;
    private static java.lang.reflect.Method méthodExclui;
    private static java.lang.reflect.Method méthodExcluiBackup;
    private static java.lang.reflect.Method méthodGetIdentificador;
    private static java.lang.reflect.Method méthodGetQuantidade;
    private static java.lang.reflect.Method méthodInclui;
    private static java.lang.reflect.Method méthodLimpaBackup;

    /**
     * Cache of the Class objects used while resolving the handles; a non-null value is reused
     * instead of calling loadClass again, so inside the initializer each class name is loaded at
     * most once.
     */
    static Class classIntAcessoCadastroGenerico;
    static Class classObjetoCadastro;
    static Class classChave;
    static Class classObject;
    
    static {
        // Every lookup must succeed, because one missing method aborts the whole initializer; the
        // Error then escapes class initialization, and later attempts to use the class fail with
        // NoClassDefFoundError.
        try {
            // classe0 always ends up as IntAcessoCadastroGenerico, while classe1 and classe2 carry
            // the parameter type of the method being resolved next.
            Class classe0;
            Class classe1;
            Class classe2;
            
            if (classIntAcessoCadastroGenerico != null) {
                classe0 = classIntAcessoCadastroGenerico;
            }
            else {
                classe0 =
                    classIntAcessoCadastroGenerico =
                        loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico");
            }
            if (classObjetoCadastro != null) {
                classe1 = classObjetoCadastro;
            }
            else {
                classe1 =
                    classObjetoCadastro =
                        loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro");
            }

            // getMethod matches public methods by exact parameter types in declaration order, so
            // atualiza is found only with the single ObjetoCadastro parameter listed here.
            méthodAtualiza =
                classe0.getMethod("atualiza",
                    new Class[] { classe1 });
            
            if (classIntAcessoCadastroGenerico != null) {
                classe0 = classIntAcessoCadastroGenerico;
            }
            else {
                classe0 =
                    classIntAcessoCadastroGenerico =
                        loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico");
            }

            if (classChave != null) {
                classe1 = classChave;
            }
            else {
                classe1 = 
                    classChave =
                        loadClass("com.fensaro.info.tiposGerais.Chave");
            }
            // backup, exclui and excluiBackup are each resolved with one Chave parameter, reusing
            // the cached Chave class after the first load.
            méthodBackup =
                classe0.getMethod("backup",
                    new Class[] { classe1 });
            
            if (classIntAcessoCadastroGenerico != null) {
                classe0 = classIntAcessoCadastroGenerico;
            }
            else {
                classe0 =
                    classIntAcessoCadastroGenerico =
                        loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico");
            }
            if (classObject != null) {
                classe2 = classObject;
            }
            else {
                classe2 =
                    classObject =
                        loadClass("java.lang.Object");
            }
            // busca is declared with a primitive int, so Integer.TYPE is listed rather than
            // Integer.class; the wrapper class would not match and getMethod would throw
            // NoSuchMethodException.
            méthodBusca =
                classe0.getMethod("busca",
                    new Class[] {
                        Integer.TYPE,
                        classe2
                    });
            
            if (classIntAcessoCadastroGenerico != null) {
                classe0 = classIntAcessoCadastroGenerico;
            }
            else {
                classe0 =
                    classIntAcessoCadastroGenerico =
                        loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico");
            }
            if (classChave != null) {
                classe1 = classChave;
            }
            else {
                classe1 = 
                    classChave =
                        loadClass("com.fensaro.info.tiposGerais.Chave");
            }
            méthodExclui =
                classe0.getMethod("exclui",
                    new Class[] { classe1 });
            
            if (classIntAcessoCadastroGenerico != null) {
                classe0 = classIntAcessoCadastroGenerico;
            }
            else {
                classe0 =
                    classIntAcessoCadastroGenerico =
                        loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico");
            }
            if (classChave != null) {
                classe1 = classChave;
            }
            else {
                classe1 = 
                    classChave =
                        loadClass("com.fensaro.info.tiposGerais.Chave");
            }
            méthodExcluiBackup =
                classe0.getMethod("excluiBackup",
                    new Class[] { classe1 });
            
            if (classIntAcessoCadastroGenerico != null) {
                classe0 = classIntAcessoCadastroGenerico;
            }
            else {
                classe0 =
                    classIntAcessoCadastroGenerico =
                        loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico");
            }
            // Methods without parameters are resolved with an empty Class array; getIdentificador,
            // getQuantidade and limpaBackup take this path.
            méthodGetIdentificador =
                classe0.getMethod("getIdentificador",
                    new Class[] {});
            
            if (classIntAcessoCadastroGenerico != null) {
                classe0 = classIntAcessoCadastroGenerico;
            }
            else {
                classe0 =
                    classIntAcessoCadastroGenerico =
                        loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico");
            }
            méthodGetQuantidade =
                classe0.getMethod("getQuantidade",
                    new Class[] {});
            
            if (classIntAcessoCadastroGenerico != null) {
                classe0 = classIntAcessoCadastroGenerico;
            }
            else {
                classe0 =
                    classIntAcessoCadastroGenerico =
                        loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico");
            }
            if (classObjetoCadastro != null) {
                classe1 = classObjetoCadastro;
            }
            else {
                classe1 =
                    classObjetoCadastro =
                        loadClass("com.fensaro.info.tiposGerais.ObjetoCadastro");
            }
            méthodInclui =
                classe0.getMethod("inclui",
                    new Class[] { classe1 });
            
            if (classIntAcessoCadastroGenerico != null) {
                classe0 = classIntAcessoCadastroGenerico;
            }
            else {
                classe0 =
                    classIntAcessoCadastroGenerico =
                        loadClass("com.fensaro.services.dal.IntAcessoCadastroGenerico");
            }
            méthodLimpaBackup =
                classe0.getMethod("limpaBackup",
                    new Class[] {});
            
        } catch (java.lang.NoSuchMethodException e) {
            // Only NoSuchMethodException is caught here; a missing class has already surfaced as
            // NoClassDefFoundError from loadClass, and both are Errors, so the initializer needs
            // no checked-exception clause.
            throw new java.lang.NoSuchMethodError("stub class initialization failed");
        }
    }
    
    /**
    * Construtor do Stub a partir da referência remota
    */
    public AcessoInfoLoteODI_Stub( java.rmi.server.RemoteRef ref ){
        // The RemoteRef given here becomes the inherited ref field, and every call below goes
        // through it.
        super( ref );
    }
    
    /** Atualiza o objeto do tipo ObjetoCadastro do cadastro de informações de lotes
    * @param cadastro sub-classe de ObjetoCadastro do tipo InfoLote
    * @throws ExcecaoCADFatal
    * @throws ExcecaoCADNaoHaTransacaoEmAndamento
    * @throws ExcecaoCADObjetoInexistente
    * @see ObjetoCadastro
    */
    public void atualiza( ObjetoCadastro cadastro )
        throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente,
            java.rmi.RemoteException{
        try{
            // The single argument travels in a one-element Object array; the long is the
            // method-hash argument of RemoteRef.invoke, sent along with the Method handle resolved
            // at class initialization.
            ref.invoke(
                this,
                méthodAtualiza,
                new java.lang.Object[] { cadastro },
                6570940376111294388L);
            
        } catch (RuntimeException e) {
            // Unchecked exceptions pass through untouched; this clause must stay before the final
            // catch of Exception, which would otherwise wrap them.
            throw e;
        } catch (java.rmi.RemoteException e) {
            // Transport failures keep their RemoteException type and stay apart from the registry
            // exceptions that follow.
            throw e;
        } 
        catch (ExcecaoCADFatal e){
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente e){
            throw e;
        }
        catch (java.lang.Exception e) {
            // Any checked exception outside this method's throws clause ends up here and is
            // wrapped, with the original kept as the cause.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /** Realiza o backup de uma informação
    * @param chave chave da informação
    * @throws ExcecaoCADFatal
    * @throws ExcecaoCADNaoHaTransacaoEmAndamento
    * @throws ExcecaoCADObjetoInexistente
    * @see Chave
    */
    public void backup( Chave chave )
        throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente,
            java.rmi.RemoteException{
        try{
            // Same call pattern as atualiza, with the Chave as the only argument; the reply is
            // discarded because the method returns nothing.
            ref.invoke(
                this,
                méthodBackup,
                new java.lang.Object[] { chave },
                4074413129436199257L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } 
        catch (ExcecaoCADFatal e){
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente e){
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /** Pesquisa genérica para o cadastro.
    * @param opcao identificador da opção correspondente do repositório
    * @param chave parâmetro identificador da pesquisa
    * @return resultado da pesquisa
    * @throws ExcecaoCADFatal
    * @throws ExcecaoCADNaoHaTransacaoEmAndamento
    * @throws ExcecaoCADObjetoInexistente
    */
    public Object busca( int opcao, Object chave )
        throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente,
            java.rmi.RemoteException{
        try{
            // The int option is boxed into an Integer because invoke takes an Object array; the
            // key goes second, matching the int, Object order used when busca's handle was
            // resolved.
            Object objzinho = ref.invoke(
                this,
                méthodBusca,
                new java.lang.Object[] { new java.lang.Integer(opcao), chave },
                5064841439779690612L);
            // The reply is returned without a cast, so the caller must know what type the chosen
            // option produces.
            return objzinho;
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADFatal e){
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente e){
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Class.forName loads and initializes the named class; the checked ClassNotFoundException is
     * turned into NoClassDefFoundError, which carries the same message.
     */
    static java.lang.Class loadClass(java.lang.String classeNome){
        try{
            return java.lang.Class.forName( classeNome );
        }
        catch(ClassNotFoundException e){
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    
    /** Exclusão de uma informação
    * @param chave chave da informação a ser excluída
    * @throws ExcecaoCADFatal
    * @throws ExcecaoCADNaoHaTransacaoEmAndamento
    * @throws ExcecaoCADObjetoInexistente
    * @see Chave
    */
    public void exclui( Chave chave )
        throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente,
            java.rmi.RemoteException{
        try{
            // Forwards only the key; exclui and excluiBackup differ only in the Method handle and
            // the fixed long they pass.
            ref.invoke(
                this,
                méthodExclui,
                new java.lang.Object[] { chave },
                520071928132759067L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } 
        
        catch (ExcecaoCADFatal e){
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente e){
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /** Exclusão do backup de uma informação
    * @param chave chave da informação cujo backup será excluído
    * @throws ExcecaoCADFatal
    * @throws ExcecaoCADNaoHaTransacaoEmAndamento
    * @throws ExcecaoCADObjetoInexistente
    * @see Chave
    */
    public void excluiBackup( Chave chave )
        throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente,
            java.rmi.RemoteException{
        try{
            // Same single-key call as exclui, aimed at the backup copy through méthodExcluiBackup.
            ref.invoke(
                this,
                méthodExcluiBackup,
                new java.lang.Object[] { chave },
                -6114008243561588519L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } 
        catch (ExcecaoCADFatal e){
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            throw e;
        }
        catch (ExcecaoCADObjetoInexistente e){
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /** Retorna o identificador do acesso do CAD
    * @return identificador do acesso do CAD
    * @throws ExcecaoCADFatal
    * @throws ExcecaoCADNaoHaTransacaoEmAndamento
    */
    public java.lang.Long getIdentificador()
        throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            java.rmi.RemoteException{
        try{
            // No arguments are sent, so null is passed in place of the parameter array.
            Object objzinho = ref.invoke(
                this,
                méthodGetIdentificador,
                null,
                -228815853881652506L);
            // The reply is cast to Long; a reply of another type throws ClassCastException, which
            // the RuntimeException clause passes on unchanged.
            return (java.lang.Long) objzinho;
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADFatal e){
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /** Retorna a quantidade de objetos contidos no repositório
    * @return quantidade de objetos contidos no repositório
    * @throws ExcecaoCADFatal
    * @throws ExcecaoCADNaoHaTransacaoEmAndamento
    */
    public int getQuantidade()
        throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            java.rmi.RemoteException{
        try{
            // A no-argument call like getIdentificador, but the reply is unboxed to a primitive.
            Object objzinho = ref.invoke(
                this,
                méthodGetQuantidade,
                null,
                -978920001204475330L);
            // The reply must be an Integer: a null reply makes intValue throw NullPointerException
            // and another type throws ClassCastException, and both leave through the
            // RuntimeException clause.
            return ((java.lang.Integer)objzinho).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADFatal e){
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /** Realiza a inclusão de um objeto ObjetoCadastro
    * @param cadastro objeto do tipo ObjetoCadastro
    * @throws ExcecaoCADFatal
    * @throws ExcecaoCADNaoHaTransacaoEmAndamento
    * @throws ExcecaoCADObjetoJaExistente
    * @see ObjetoCadastro
    */
    public void inclui( ObjetoCadastro cadastro )
        throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoJaExistente,
            java.rmi.RemoteException{
        try{
            // Unlike the other single-object calls, inclui declares ExcecaoCADObjetoJaExistente
            // instead of ExcecaoCADObjetoInexistente, and its catch list follows that throws
            // clause.
            ref.invoke(
                this,
                méthodInclui,
                new java.lang.Object[] { cadastro },
                -1181017694087686940L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (ExcecaoCADFatal e){
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            throw e;
        }
        catch (ExcecaoCADObjetoJaExistente e){
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /** Limpa os backups existentes
    * @throws ExcecaoCADFatal
    * @throws ExcecaoCADNaoHaTransacaoEmAndamento
    */
    public void limpaBackup()
        throws
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            java.rmi.RemoteException{
        try{
            // Takes no arguments and returns nothing, so only an exception tells the caller that
            // the remote call did not complete.
            ref.invoke(
                this,
                méthodLimpaBackup,
                null,
                4557374926056999494L);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        }
        catch (ExcecaoCADFatal e){
            throw e;
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            throw e;
        } catch (java.lang.Exception e) {
            // Here only ExcecaoCADFatal and ExcecaoCADNaoHaTransacaoEmAndamento are rethrown as
            // themselves; any other checked exception ends in UnexpectedException.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
    
}
