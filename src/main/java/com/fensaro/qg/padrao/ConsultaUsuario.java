/*
 * Looks up a user by the login given on the command line and prints the user's code and name.
 * buscaUsuario gets the user and product registries from a lazily created hub and opens a
 * transaction on the product bank. It then runs the login lookup, committing on success, or
 * rolling back and rethrowing when no user matches. main checks that a login was given, calls
 * buscaUsuario, prints the result, a not-found message or the error, and then exits with status 1.
 */
package com.fensaro.qg.padrao;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class ConsultaUsuario{

  /**
   * Filled on the first getConcentrador call and reused by later lookups on the same instance.
   */
  private ConcentradorCadastrosComponente concentradorCadastros = null;

 /**
  * Consulta um usuario pelo login.
  * @param login: Codigo do usuario em string
  * @return Usuario encontrado com o login informado.
  * @throws ExcecaoErroCAD
  * @throws ExcecaoObjetoInexistente - quando nao ha usuario com o login
  * @throws ExcecaoCADFatal
  */
  public Usuario buscaUsuario(String login) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoCADFatal{
      CadastroUsuarios cadUsu = getConcentrador().getCadastroUsuarios();
      CADBancoProdutos banco = getConcentrador().getCadastroBancoProdutos();

      try {
        // Both begin failures (a transaction already running, an invalid option) are wrapped in
        // ExcecaoErroCAD, so callers handle a single CAD error type.
        banco.beginTransaction(6);
        
      } catch (ExcecaoCADTransacaoEmAndamento e) {
        throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADOpcaoInvalida e) {
        throw new ExcecaoErroCAD(e);
      }

      try{
        Usuario usu = cadUsu.buscaPorLogin(login);
        try {
          // If the bank reports no open transaction at commit, the user found is still returned.
          banco.commitTransaction();
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
               /* nao ha como tratar*/
        }
        return usu;
      }catch(ExcecaoObjetoInexistente e){
        try{
          // Rollback errors are swallowed so the caller receives the original not-found exception
          // unchanged.
          banco.rollbackTransaction();
        }catch(Exception e2){}
        throw e;
      }
  }


  /**
   * Creates the hub on the first call; every later call returns that same instance.
   */
  public ConcentradorCadastrosComponente getConcentrador() {
    if(concentradorCadastros == null)
     concentradorCadastros = new ConcentradorCadastrosComponente() ;
    return concentradorCadastros ;
  }
  public static void main(String[] args){
    ConsultaUsuario consulta = new ConsultaUsuario();

    // With no login argument, prints the usage message and exits with status 1 before any lookup.
    if(args.length<1){
      System.out.println("Informe o login do usuario");
      System.exit(1);
    }else{
        try{
            Usuario u =  consulta.buscaUsuario(args[0]);
            System.out.println("------------Resultado da Consulta-----------------");
            System.out.println("\tCodigo do usuario: "+ u.getCodigo());
            System.out.println("\tNome do usuario: "+ u.getNome());
        }catch(ExcecaoObjetoInexistente e){
            System.out.println("--------------------------------------------------");
            System.out.println("\tNao existe usuario com o login informado");
        }
        catch(Exception e){
            System.out.println("Ocorreu erro na busca:"+e);
        }
     // The exit status is 1 even after a successful lookup.
     System.exit(1);
    }
  }
}
