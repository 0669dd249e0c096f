package com.fensaro.services.dal.concessionarias;

import com.fensaro.info.constantes.CADConfigBdConcessionarias;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
 * Classe que gere as conexoes ao banco de concessionarias
 */
public class GerConexoesBdConcessionarias extends GerConexoesGenerico
{
   /**
    * This value is the id that AcessoConcessionariasODI and CADConcessionarias use. All three must
    * agree.
    */
   public static final int CADASTRO_CONCESSIONARIAS = 100;
   public static final String NOME_BANCO = "bancoConcessionarias";
   public static final String CAD_CONCESSIONARIAS = "CADConcessionarias";

   
   /**
    * GerConexoesBdConcessionarias construtor
    * 
    * @throws ExcecaoCADFatal - Excecao Fatal
    */
   public GerConexoesBdConcessionarias() throws RemoteException, ExcecaoCADFatal
   {
      super(NOME_BANCO);  
   }

  
   /**
    * Cria o acesso remoto ao cadastro indicado
    * 
    * @param cadastro CADASTRO_CONCESSIONARIAS
    * @param acesso Acesso ao Banco de Dados
    * @return endereco para conexao ao Acesso abstrato
    * @throws ExcecaoCADOpcaoInvalida Opcao invalida
    * @throws ExcecaoCADFatal - Excecao Fatal
    * @throws java.rmi.RemoteException - Falha de acesso remoto
    */
   public String connectRemotoAcesso(int cadastro, final IntAcessoBanco acesso)
   throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
   {
      String connectString = null;
      switch (cadastro)
      {
         case CADASTRO_CONCESSIONARIAS:
            // The bank access is looked up by the decimal string of acesso.hashCode(); a hashCode
            // of 12345 gives the key "12345". The result must be an IntAcessoBancoODI, or the cast
            // fails.
            IntAcessoConcessionarias acessoConcessionariasODI = new AcessoConcessionariasODI((IntAcessoBancoODI)getAcesso(String.valueOf(acesso.hashCode())));
            connectString = this.getNextConnection(acessoConcessionariasODI, CAD_CONCESSIONARIAS);
            break;
         // Only CADASTRO_CONCESSIONARIAS is served. Every other id is rejected.
         default:
            throw new ExcecaoCADOpcaoInvalida();
      }
      return connectString;
   }

/**
 * Retorna a descricao de uma constante de configuracao do banco de concessionarias.
 * @return String
 * @param msg java.lang.String
 */
protected String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente
{
	return CADConfigBdConcessionarias.getDescricao(msg);
}
}
