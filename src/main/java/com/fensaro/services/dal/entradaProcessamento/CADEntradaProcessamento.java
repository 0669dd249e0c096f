/*
 * Repository for EntradaProcessamento records built on CADGenerico. Most public methods hand their
 * arguments straight to the inherited generic operations, which reach the database through an
 * access object. That access object is either built locally as an AcessoEntradaProcessamentoODI or
 * obtained remotely under code 100, the only code GerConexoesBdEntradaProcessamentoODI accepts.
 * The two entry-specific operations differ: the component flag update calls the access object
 * directly, and paged search goes through operation code 103.
 */
package com.fensaro.services.dal.entradaProcessamento;

import com.fensaro.info.constantes.CADConfigBdEntradaProcessamento;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADEntradaProcessamento
  extends CADGenerico
  implements RepositorioEntradasProcessamento
{
  /**
   * The database object goes to CADGenerico, which every generic operation below relies on.
   */
  public CADEntradaProcessamento(IntBancoDAL banco)
    throws ExcecaoCADFatal
  {
    super(banco);
  }
  
  public void atualiza(EntradaProcessamento entrada)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita
  {
    atualizaGenerico(entrada);
  }
  
  public void atualizaEntradaComponente(ChaveString chaveEntrada, boolean processada)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita
  {
    // The object getAcesso returns for 0 is cast to the entry-processing interface to reach a
    // method the generic interface lacks. A RemoteException from a remote access is wrapped as
    // ExcecaoCADFatal, so callers only see CAD exceptions.
    try
    {
      ((IntAcessoEntradaProcessamento)getAcesso(0)).atualizaEntradaComponente(chaveEntrada, processada);
    }
    catch (RemoteException e)
    {
      throw new ExcecaoCADFatal(e);
    }
  }
  
  public Collection busca()
    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
  {
    return buscaGenerico();
  }
  
  public EntradaProcessamento busca(ChaveString chave)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
  {
    // The cast assumes the generic lookup returns an EntradaProcessamento for a ChaveString key;
    // any other type raises ClassCastException.
    return (EntradaProcessamento)buscaGenerico(chave);
  }
  
  protected String connect(String ip, IntAcessoBanco banco)
    throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException
  {
    // Code 100 matches CADASTRO_ENTRADA_PROCESSAMENTO, the only value connectRemotoAcesso accepts;
    // any other value there raises ExcecaoCADOpcaoInvalida.
    return getBancoGenerico().connectAcesso(ip, 100, banco);
  }
  
  protected IntAcessoCadastro connectLocal(IntAcessoBanco banco)
    throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
  {
    // The cast requires an ODI database access; any other IntAcessoBanco raises
    // ClassCastException.
    return new AcessoEntradaProcessamentoODI((IntAcessoBancoODI)banco);
  }
  
  public boolean consulta(ChaveString chave)
    throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
  {
    return consultaGenerico(chave);
  }
  
  public void exclui(ChaveString chave)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
  {
    excluiGenerico(chave);
  }
  
  protected String getDescricaoConstante(String constante)
    throws ExcecaoObjetoInexistente
  {
    return CADConfigBdEntradaProcessamento.getDescricao(constante);
  }
  
  public Long getIdentificador()
    throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento
  {
    return getIdentificadorGenerico();
  }
  
  public void inclui(EntradaProcessamento entrada)
    throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita
  {
    incluiGenerico(entrada);
  }
  
  public Collection buscaPaginada(int numElementosPagina, int numPagina)
    throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal
  {
    // Both ints are boxed into one array in this order. For example, (20, 3) sends [20, 3], page
    // size 20 and page number 3, which the remote busca receives as its single Object parameter.
    Object[] parametros = { new Integer(numElementosPagina), new Integer(numPagina) };
    // 103 is BUSCA_PAGINADA_ENTRADAS, and the reply is cast to Collection.
    return (Collection)buscaGenerico(103, parametros);
  }
}
