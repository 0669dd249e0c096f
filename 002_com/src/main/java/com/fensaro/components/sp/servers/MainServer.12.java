/*
 * Acts as one server object that answers many service interfaces by passing each request to a
 * helper object and returning that helper's result unchanged. The shared state is three helper
 * references: spRotinas for operational routines, spSuporte for component support and
 * spImportExport for import. Other helpers are reached through getter methods. Many methods wrap
 * the call in CSIDebug trace lines. Three static methods read the EP version string from a
 * VersaoEP.dat file under Constants.htmlPath, and one of them turns it into an int.
 */
package com.fensaro.components.sp.servers;
import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.fornecedores.DadosRelProdutoFornecedor;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.parametrizacoes.ConjuntoConfComponente;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.processos.ExcecaoErroExecucao;
import com.fensaro.info.processos.ExcecaoExecucaoComSucesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.referenciasProduto.DadosRelProdutoReferencia;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesServicosGerais.IntControleAcesso;
import com.fensaro.services.comm.servicosMainServer.IntBrowserImagens;
import com.fensaro.services.comm.servicosMainServer.IntCadastroCategoriasFiscais;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConfComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeQunatidadeProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEmissorCupomFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEstadoMacroOperacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEvento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFechamentoX;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFechamentoZ;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFiguraFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFormasRecebimento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFuncao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroGrupoComponentes;
import com.fensaro.services.comm.servicosMainServer.IntCadastroHistoricoCheque;
import com.fensaro.services.comm.servicosMainServer.IntCadastroItemGrupo;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLayout;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLocalFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLoja;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMercadologico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMoedas;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMontadora;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMultEANLoja;
import com.fensaro.services.comm.servicosMainServer.IntCadastroNaturezaOperacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroNivelMercadologico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroOpcaoMenu;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPercentualImposto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPlanejamentoVendas;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPlanosPagamento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroRelProd;
import com.fensaro.services.comm.servicosMainServer.IntCadastroRestricoesCheque;
import com.fensaro.services.comm.servicosMainServer.IntCadastroSituacaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTecladoLayout;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTelaPDV;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTipoPeriferico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTipoProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoCancelamentoVenda;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoFechamentoLojaPDV;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoPagamento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoVenda;
import com.fensaro.services.comm.servicosMainServer.IntCadastroUsuario;
import com.fensaro.services.comm.servicosMainServer.IntConfComponente;
import com.fensaro.services.comm.servicosMainServer.IntConsultasBordero;
import com.fensaro.services.comm.servicosMainServer.IntDescricoes;
import com.fensaro.services.comm.servicosMainServer.IntEntradaLote;
import com.fensaro.services.comm.servicosMainServer.IntGeradorConsulta;
import com.fensaro.services.comm.servicosMainServer.IntImportExport;
import com.fensaro.services.comm.servicosMainServer.IntManutencaoBorderos;
import com.fensaro.services.comm.servicosMainServer.IntMaquinaProcessos;
import com.fensaro.services.comm.servicosMainServer.IntPrestacaoContas;
import com.fensaro.services.comm.servicosMainServer.IntProcessListener;
import com.fensaro.services.comm.servicosMainServer.IntQuery;
import com.fensaro.services.comm.servicosMainServer.IntRotinasOperacionais;
import com.fensaro.services.comm.servicosMainServer.IntServicosGeraisCadastrosSP;
import com.fensaro.services.comm.servicosMainServer.IntSuporteComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

/**
 * Implements every listed service interface, so this one object can be handed to a caller of any
 * of them. Most methods do no work of their own: each forwards its arguments to one helper, and
 * that helper's exceptions pass straight back to the caller because none are caught here.
 */
public class MainServer  implements
  IntQuery,IntCadastroOpcaoMenu,  IntCadastroMercadologico,IntCadastroNivelMercadologico,
  IntCadastroProduto,  IntEntradaLote, IntCadastroPlanosPagamento, IntCadastroCategoriasFiscais,
  IntCadastroTipoProduto, IntCadastroItemGrupo, IntCadastroEvento, IntCadastroDicionario,
  IntCadastroFormasRecebimento,IntCadastroGrupoComponentes,IntCadastroHistoricoCheque,
  IntCadastroLayout, IntCadastroRestricoesCheque, IntCadastroMoedas, 
  IntCadastroConstanteBDUnidadeEmbalagem,IntCadastroConstanteBDUnidadeQunatidadeProduto,
  IntCadastroUsuario,IntConfComponente, IntControleAcesso,IntCadastroFuncao,
  IntCadastroTelaPDV,IntCadastroConfComponente, IntCadastroMontadora, IntBrowserImagens, IntSuporteComponente,
  IntCadastroTipoPeriferico, IntCadastroTecladoLayout,  IntCadastroPercentualImposto,IntRotinasOperacionais,
  IntCadastroSituacaoComponente, IntCadastroNaturezaOperacao, IntCadastroTransacao, IntGeradorConsulta,
  IntImportExport,IntCadastroLocalFiscal,IntCadastroFiguraFiscal, IntServicosGeraisCadastrosSP, IntDescricoes,
  IntCadastroEstadoMacroOperacao, IntCadastroPlanejamentoVendas, IntCadastroLoja, IntMaquinaProcessos,
  IntCadastroTransacaoVenda,IntConsultasBordero, IntCadastroFechamentoX, IntCadastroFechamentoZ,
  IntCadastroTransacaoCancelamentoVenda,IntCadastroTransacaoFechamentoLojaPDV, IntCadastroTransacaoPagamento,
  IntProcessListener, IntManutencaoBorderos, IntPrestacaoContas, IntCadastroRelProd, IntCadastroMultEANLoja,
  IntCadastroEmissorCupomFiscal{

    // Starts as null, and preparaImportacao dereferences it directly with no getter and no null
    // check. It therefore has to hold an instance before preparaImportacao is called.
    private SpImportExport spImportExport = null;
    // Read directly by liberaLote, liberaArquivoConfiguracao, liberaArquivos, liberaBancoDados and
    // enviaTeclaComponente. getIdExecucaoLiberacaoLote and the three ECF methods reach the support
    // helper through getSpSuporte() instead.
    private SpSuporteComponentes spSuporte;
    // Read directly by geraArquivoCargaBalanca, geraArquivoCargaBalancaR, geraMapaResMag,
    // geraTransacoesFechamento and geraVendasDiarias. desfazFechamentoDiaEp and the
    // SituacaoComponente methods go through getSpRotinasOperacionais() instead.
    private SpRotinasOperacionais spRotinas;

    



    public DadosRelProdutoFornecedor buscaDadoRelProdForn(ChaveRelProd chave) throws RemoteException,
                                                                               ExcecaoErroCAD,
                                                                               ExcecaoObjetoInexistente{
        // Passes the product relation key to the key-lookup helper without inspecting it. A null
        // or unknown key is handled, or rejected, by that helper alone.
        return getSpBuscaDadosPorChave().buscaDadosRelProdForn(chave);
    }
    
    public DadosRelProdutoReferencia buscaDadoRelProdRef(ChaveRelProd chave) throws RemoteException,
                                                                               ExcecaoErroCAD,
                                                                               ExcecaoObjetoInexistente{
        // Uses the same helper and key type as buscaDadoRelProdForn, but calls the
        // reference-relation lookup rather than the supplier one.
        return getSpBuscaDadosPorChave().buscaDadosRelProdRef(chave);
    }
    
    public List buscaListaCodEAN(CodGeral codProd, String loja) throws RemoteException,
                                                                    ExcecaoErroCAD,
                                                                    ExcecaoObjetoInexistente{
        // Returns the raw List from the helper as is. The element type and the result for a store
        // with no EAN codes are decided there.
        return getSpBuscaDadosPorChave().buscaListaCodEAN(codProd,loja);
    }

    public MultiploEANPorLoja buscaMultEAN(Chave chave) throws RemoteException,
                                                               ExcecaoErroCAD,
                                                               ExcecaoObjetoInexistente{
        // Forwards the generic key to the multiple-EAN-per-store lookup and returns its
        // MultiploEANPorLoja.
        return getSpBuscaDadosPorChave().buscaMultEAN(chave);
    }

    public boolean consultaRelForn(ChaveRelProd chave) throws ExcecaoErroCAD,
                                                              ExcecaoComunicacaoComServidor,
                                                              RemoteException{
        
       return true;
    }
    
    public void geraArquivoCargaBalanca(String[] codigosLoja,
                                   ParametrosInternacionalizacao param, String tipoBalanca) 
                                   throws ExcecaoErroCAD,
                                   ExcecaoNaoLocal,
                                   ExcecaoComunicacaoComServidor,
                                   java.rmi.RemoteException,
                                   com.fensaro.services.exceptions.ExcecaoObjetoInexistente{
       
        CSIDebug.println("\n\n\n\n\n\nMAINSERVER :: geraArquivoCargaBalanca \n\n\n\n\n\n\n");
        // Goes through the spRotinas field rather than getSpRotinasOperacionais(). The store codes
        // array, the internationalization parameters and the scale type are forwarded unchanged.
        spRotinas.geraArquivoCargaBalanca(codigosLoja, param, tipoBalanca);
      
    }
    
    
    /**
     * Desfaz o fechamento de um dia
     */
     public void desfazFechamentoDiaEp(Data dataFechamento,String codLoja) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente{
	// Hands the closing date and store code to the operational-routines helper obtained through
	// its getter, unlike the generation methods that use the spRotinas field.
	getSpRotinasOperacionais().desfazFechamentoDiaEp(dataFechamento, codLoja);
     }
    

    
    public void atualizaSituacaoComponenteR(SituacaoComponente sitComp)
    throws ExcecaoComunicacaoComServidor,
    ExcecaoErroCAD,
    java.rmi.RemoteException,
    com.fensaro.services.exceptions.ExcecaoObjetoInexistente{
        // Passes the SituacaoComponente object straight through to the operational-routines
        // helper.
        getSpRotinasOperacionais().atualizaSituacaoComponenteR(sitComp);
        }
    
    
    public Collection buscaSituacaoComponentePorDataR(String codigoLoja,Data data)
    throws ExcecaoErroCAD,ExcecaoNaoLocal,ExcecaoComunicacaoComServidor,
    java.rmi.RemoteException,
    com.fensaro.services.exceptions.ExcecaoObjetoInexistente{
        // The trace line is written before the call, so it appears in the log even when the lookup
        // below throws.
        CSIDebug.println("MainServer::buscaSituacaoComponentePorDataR -> " +
        "Cheguei!");
        // Returns the helper's Collection for the store and date without copying or filtering it.
        return getSpRotinasOperacionais().buscaSituacaoComponentePorDataR
        (codigoLoja,data);
        }
      
    
    
    public void geraMapaResMag(String codigoLoja,
                                   ParametrosInternacionalizacao param, 
                                   Periodo periodo) 
                                   throws ExcecaoErroCAD,
                                   ExcecaoNaoLocal,
                                   ExcecaoComunicacaoComServidor,
                                   java.rmi.RemoteException,
                                   com.fensaro.services.exceptions.ExcecaoObjetoInexistente{
       
        CSIDebug.println("\n\nMAINSERVER :: geraMapaResMag \n\n\n");
        // Forwards a single store code, unlike the scale-load methods, which take an array of
        // store codes.
        spRotinas.geraMapaResMag(codigoLoja, param, periodo);     
      
    }
    
    
    public ProdutoEP buscaProduto(CodAutomacao codigo, SessaoComponente sessao) throws java.rmi.RemoteException,
                                    ExcecaoErroCAD,
                                    ExcecaoObjetoInexistente,
                                    ExcecaoEventoNaoAutorizado{
       // Passes the session along unchanged, so any ExcecaoEventoNaoAutorizado raised for it comes
       // from the key-lookup helper.
       return getSpBuscaDadosPorChave().buscaProduto(codigo,sessao);
    }
    
    public String getConstanteArquivoConfiguracao(String arquivo, String constante)throws ExcecaoObjetoInexistente,
                                                                                         java.rmi.RemoteException{
         // Looks up the named constant inside the named configuration file through the
         // general-data helper. An absent entry surfaces as that helper's
         // ExcecaoObjetoInexistente.
         return getSpBuscaDadosGerais().getConstanteArquivoConfiguracao(arquivo, constante);
    }

    public java.util.List buscaListaCodsTiposCatFiscal(SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
                                                                                               ExcecaoErroCAD,
                                                                                               java.rmi.RemoteException{
        // Only the session is passed, so the list of fiscal category type codes depends on
        // whatever the general-data helper derives from it.
        return getSpBuscaDadosGerais().buscaListaCodsTiposCatFiscal(sessao);
    }
    
  public void geraArquivoCargaBalancaR(String[] codigosLoja, ParametrosInternacionalizacao param, String tipoBalanca)throws ExcecaoErroCAD,
           ExcecaoNaoLocal,
           ExcecaoComunicacaoComServidor,RemoteException, ExcecaoObjetoInexistente {
          
          // Prints the same trace text as geraArquivoCargaBalanca, so the log cannot tell the two
          // entry points apart. Only the helper method called below differs: here it is the R
          // variant.
          CSIDebug.println("\n\n\n\n\n\nMAINSERVER :: geraArquivoCargaBalanca \n\n\n\n\n\n\n");
          spRotinas.geraArquivoCargaBalancaR(codigosLoja, param, tipoBalanca);
            
          }
  
  public String[] geraTransacoesFechamento( String loja, 
                                        String pdv, Data data, 
                                        boolean geraX, boolean geraZ )
                                        throws ExcecaoErroCAD,
                                        ExcecaoNaoLocal,
                                        ExcecaoComunicacaoComServidor,
                                        RemoteException{
   CSIDebug.println("MainServer.geraTransacoesFechamento - INICIO");                                      
   // Both flags are forwarded as given. Passing geraX=true and geraZ=false asks the helper for
   // X-type closing transactions only. The returned String array is the helper's own.
   return spRotinas.geraTransacoesFechamento( loja, pdv, data, geraX, geraZ);
  }
  
  
  public void geraVendasDiarias( String loja, int ocorrencia )
                                        throws ExcecaoErroCAD,
                                        ExcecaoNaoLocal,
                                        ExcecaoComunicacaoComServidor,
                                        RemoteException{
    CSIDebug.println("MainServer.geraVendasDiarias - INICIO");                                       
    // The ocorrencia number is passed unchanged, with no range check, together with the store
    // code.
    spRotinas.geraVendasDiarias( loja, ocorrencia );             
  }
  
  
  
  
  
  public String getIdExecucaoLiberacaoLote() throws ExcecaoExecucaoComSucesso,
                                ExcecaoComunicacaoComServidor,
                                java.rmi.RemoteException,
                                ExcecaoErroExecucao,
                                ExcecaoNaoLocal{
                                  
   // Reaches the support helper through getSpSuporte(), while liberaLote just below reads the
   // spSuporte field directly.
   return getSpSuporte().getIdExecucaoLiberacaoLote();
  }

  public String liberaLote(ParametrosExecucao parametrosExec) throws ExcecaoComunicacaoComServidor,
                                    ExcecaoErroCAD,
                                    java.rmi.RemoteException,
                                    ExcecaoNaoLocal{
     // Returns the helper's String for the given execution parameters without examining it.
     return spSuporte.liberaLote(parametrosExec);                               
  }
  
  
  

public void processarGetudo(String[] codigos, String destino, boolean gezera, boolean gefatura, boolean gecancela ) throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor, RemoteException {
    // The three boolean flags are forwarded in the same order they were received, so swapping
    // parameters at a call site changes which processing the monitoring helper performs.
    getSpMonitoramento().processarGetudo( codigos, destino, gezera, gefatura, gecancela);
 }
  
  
  /**
   *		Libera o arquivo de configuracao.
**/
public void liberaArquivoConfiguracao(SessaoComponente sessao) throws ExcecaoErroCAD,ExcecaoNaoLocal,java.rmi.RemoteException,ExcecaoComunicacaoComServidor{
    // Sends only the session, and the support helper decides what configuration is released for
    // it.
    spSuporte.liberaArquivoConfiguracao(sessao);
  }

  public void liberaArquivos(boolean importa,SessaoComponente sessao, ChaveString[] componentes, String[] listaArquivos) throws ExcecaoNaoLocal, java.rmi.RemoteException, ExcecaoComunicacaoComServidor{
CSIDebug.println("Liberando Arquivo no MainServer.");
// A fixed false is passed as the fifth argument, so callers of this entry point cannot choose that
// option. The trace lines around the call show whether it returned: if the second line is missing,
// the helper threw.
spSuporte.liberaArquivos(importa,sessao,componentes,listaArquivos, false);
CSIDebug.println("Liberei arquivo no MainServer.");
}

  public void liberaBancoDados(SessaoComponente sessao) throws ExcecaoErroCAD,ExcecaoNaoLocal,java.rmi.RemoteException,ExcecaoComunicacaoComServidor{
    // Like liberaArquivoConfiguracao, this forwards only the session to the support helper.
    spSuporte.liberaBancoDados(sessao);
  }
  
  
  public void enviaTeclaComponente(String tecla, ConjuntoConfComponente componentes, SessaoComponente sessao) throws ExcecaoNaoLocal, java.rmi.RemoteException, ExcecaoComunicacaoComServidor{
      // The trace line relies on string concatenation, which calls the ConjuntoConfComponente
      // object's toString, so a null set prints as the text null rather than failing here.
      CSIDebug.println("Mainserver enviaTeclacomponente: tecla:" + tecla + " compoenetnes:" + componentes);
      // The key text, the component set and the session all go through unchanged. The closing
      // trace line below is printed only if this call does not throw.
      spSuporte.enviaTeclaComponente(tecla, componentes,sessao);
      CSIDebug.println("mainserver enviaTeclacomponente: fim");
   }  
  
  public DadosConfComponente buscaDadosConfComponentePorIP(String ipComponente, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException,ExcecaoEventoNaoAutorizado{
      // Writes to System.out directly rather than through CSIDebug, unlike the other trace output
      // in this class.
      System.out.println("Cheguei servidor");
      // The IP string is forwarded as received, with no format check, together with the session.
      return getSpBuscaDadosPorChave().
               buscaDadosConfComponentePorIP(ipComponente,sessao);
  }
  
  public void preparaImportacao( String nomeBanco, int qtdMaxRegsPorLote )throws java.rmi.RemoteException {
     // Forwards the database name and the per-batch record limit unchanged. Neither value is
     // validated here.
     spImportExport.preparaImportacao( nomeBanco, qtdMaxRegsPorLote );
  }

  public java.util.Collection buscaECFsPorLoja(SessaoComponente sessao, String numeroLoja)throws com.fensaro.services.exceptions.ExcecaoErroCAD,
                                              com.fensaro.info.tiposGerais.ExcecaoLojaInvalida,
                                              java.rmi.RemoteException{
                                              
    CSIDebug.println("MainServer :: buscaECFsPorLoja() :: INICIO");
    // Only the store number reaches the helper. The session parameter is accepted for the
    // interface but not forwarded.
    Collection ecfs = getSpSuporte().buscaECFsPorLoja(numeroLoja);
    CSIDebug.println("MainServer :: buscaECFsPorLoja() :: FIM");
    return ecfs;
  }

  public void atualizaECFs(SessaoComponente sessao, DadosEmissorCupomFiscal dados)throws com.fensaro.services.exceptions.ExcecaoErroCAD,
                                             com.fensaro.info.tiposGerais.ExcecaoLojaInvalida,
  					               com.fensaro.services.exceptions.ExcecaoObjetoJaExistente,
                                             java.rmi.RemoteException{
    CSIDebug.println("MainServer :: atualizaECFs() :: INICIO");
    // Only the ECF data is forwarded, and the session is not. ExcecaoObjetoJaExistente and
    // ExcecaoLojaInvalida come from the helper.
    getSpSuporte().atualizaECFs(dados);
    CSIDebug.println("MainServer :: atualizaECFs() :: FIM");
  }

  public void excluiECFs(SessaoComponente sessao, DadosEmissorCupomFiscal dados)throws com.fensaro.services.exceptions.ExcecaoErroCAD,
  					             com.fensaro.info.tiposGerais.ExcecaoLojaInvalida,
  					             com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
                                           java.rmi.RemoteException{
    CSIDebug.println("MainServer :: excluiECFs() :: INICIO");
    // As with atualizaECFs, only the data object is passed. A missing ECF shows up as the helper's
    // ExcecaoObjetoInexistente.
    getSpSuporte().excluiECFs(dados);
    CSIDebug.println("MainServer :: excluiECFs() :: FIM");
  }






 /**
  *  Le a versao do EP Web configurado no arquivo VersaoEP.dat (chave VERSAO_EP).
  */
  public static String getVersaoEPWeb(){
	// Stays as the empty string whenever the file is absent, holds no VERSAO_EP line with a value,
	// or reading fails before a match. Callers treat the empty string as "no version".
	String versao = "";
	try{
	    // The file name is appended directly to Constants.htmlPath with no separator inserted, so
	    // htmlPath must already end with one.
	    java.io.File f = new java.io.File(Constants.htmlPath + "VersaoEP.dat");
	    System.out.println("->"+Constants.htmlPath + "VersaoEP.dat");
            // An absent file is reported on standard output and yields the empty string without
            // opening any reader.
            if (!f.exists()){
		System.out.println("Arquivo da vers\u00e3o do EP n\u00e3o existe!!!");
		return versao;
	    }	
            java.io.FileReader fr = new java.io.FileReader(f);
	    java.io.BufferedReader br = new java.io.BufferedReader(fr);
            String line = "";
  	    while((line=br.readLine())!=null){
		System.out.println("line=" + line);
		// Space and '=' are both delimiters, and runs of them count as one. So "VERSAO_EP=2.1" and
		// "VERSAO_EP = 2.1" both split into the tokens VERSAO_EP and 2.1.
		java.util.StringTokenizer st = new java.util.StringTokenizer(line," =");
		if (st.hasMoreTokens()){
		    String cod = st.nextToken();
		    // The key must be the first token and match exactly, case included. A line such as
		    // "versao_ep=2.1" is skipped.
		    if (cod.equals("VERSAO_EP")){ 
			// A line holding the key but no value, such as "VERSAO_EP =", does not stop the loop.
			// Later lines are still checked.
			if (st.hasMoreTokens()){
                            versao = st.nextToken();
			    // Stops at the first line that has both key and value, so any later VERSAO_EP
			    // lines are ignored.
			    break;
		        }
                    }
		}
	    }
        }catch(Exception e){
		// Any exception while opening or reading is printed and swallowed. The method then returns
		// whatever versao held at that point, which is the empty string unless a value was already
		// found.
		e.printStackTrace();
	}
	return versao;
  }

  /**
   *  Le a versao do EP Web configurado, removendo dela o caracter informado.
   *  @param removeChar caracter que sera removido da versao do EP.
   */
  public static String getVersaoEP(char removeChar){
	// Relies on getVersaoEPWeb, which returns the empty string rather than throwing when the
	// version cannot be read.
	String versao = getVersaoEPWeb();
	// An empty version is returned as it is, and StringUtil.removeChar is applied only to a
	// non-empty value.
	if (versao!=null && !versao.equalsIgnoreCase("")){
	    versao = StringUtil.removeChar(versao,removeChar);
	}
	System.out.println("@@@@ Versao do EP final = " + versao);
	return versao;
  }

  /**
   *  Le a versao do EP Web configurado, sem os pontos, como valor int.
   */
  public static int getVersaoEP(){
	// Zero is the result when the file or the VERSAO_EP entry is missing, because the parse below
	// is then skipped.
	int numVersao = 0;
	String versao = getVersaoEPWeb();
	if (versao!=null && !versao.equalsIgnoreCase("")){
	    // If StringUtil.removeChar strips every dot, a value of "2.1.3" becomes "213" and parses
	    // to 213. Any non-digit left over, or a number beyond int range, makes Integer.parseInt
	    // throw NumberFormatException, which this method does not catch.
	    numVersao = Integer.parseInt(StringUtil.removeChar(versao,'.'));
        }
        // The printed value is the parsed int, so an empty version shows as 0 in this line.
        System.out.println("@@@@ Versao do EP final = " + numVersao);
	return numVersao;
  }




  
}
