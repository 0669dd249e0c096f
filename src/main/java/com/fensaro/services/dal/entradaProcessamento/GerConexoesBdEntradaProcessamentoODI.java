/*
 * Connection manager for the database named bancoEntradaProcessamento. For the single supported
 * code 100, it wraps the ODI access stored under the caller's database hash code in a new
 * AcessoEntradaProcessamentoODI. It then registers that wrapper under the name
 * CADEntradaProcessamento and returns whatever getNextConnection returns.
 */
package com.fensaro.services.dal.entradaProcessamento;

import com.fensaro.info.constantes.CADConfigBdEntradaProcessamento;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class GerConexoesBdEntradaProcessamentoODI
  extends GerConexoesGenerico
{
  /**
   * This is the code CADEntradaProcessamento.connect passes, and the only value
   * connectRemotoAcesso handles.
   */
  public static final int CADASTRO_ENTRADA_PROCESSAMENTO = 100;
  public static final String NOME_BANCO = "bancoEntradaProcessamento";
  public static final String CAD_ENTRADA_PROCESSAMENTO = "CADEntradaProcessamento";
  
  public GerConexoesBdEntradaProcessamentoODI()
    throws RemoteException, ExcecaoCADFatal
  {
    super("bancoEntradaProcessamento");
  }
  
  public String connectRemotoAcesso(int cadastro, IntAcessoBanco banco)
    throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
  {
    String conexao = null;
    IntAcessoEntradaProcessamento acesso = null;
    switch (cadastro)
    {
    case 100: 
      // The access is looked up by the decimal string of banco.hashCode(), so the key depends on
      // that object's hashCode. The cast requires an IntAcessoBancoODI.
      acesso = new AcessoEntradaProcessamentoODI((IntAcessoBancoODI)getAcesso(String.valueOf(banco.hashCode())));
      conexao = getNextConnection(acesso, "CADEntradaProcessamento");
      break;
    default: 
      throw new ExcecaoCADOpcaoInvalida();
    }
    return conexao;
  }
  
  protected String getDescricaoConstante(String constante)
    throws ExcecaoObjetoInexistente
  {
    return CADConfigBdEntradaProcessamento.getDescricao(constante);
  }
}
