package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.referenciasProduto.DadosRelProdutoReferencia;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {
  static ParametrosClient parametros;

  public void montarRelReferencia(HttpServletRequest request, HttpServletResponse response) {
    CSIDebug.println("ServletManagerSP::montarRelReferencia->Inicio");
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    CSIDebug.println("ServletManagerSP::montarRelReferencia->idSessao = " + idSessao);
    CSIDebug.println("ServletManagerSP::montarRelReferencia->ip = " + ip);
    String textoPagina = "";
    String[] msgsErro = null;
    Throwable erroThrowable = null;

    String codOpcaoMenu = request.getParameter("OPCAO_MENU");
    
    int operacaoCadastro = 1;
    String codRef = "";
    String codProd = "";
    codRef = request.getParameter("codRefAux");
    codProd = request.getParameter("codProdAux");
    
    CSIDebug.println("ServletManagerSP::montarRelReferencia->codProd.indexOf() = " + codProd.indexOf("-"));
    
    if (codProd.indexOf("-") != -1)
      codProd = codProd.substring(0,codProd.indexOf("-"));
    
    CSIDebug.println("ServletManagerSP::montarRelReferencia->codProd = " + codProd);    
    
    String codProdAux = "";
    String descricaoProd = "";
    DadosRelProdutoReferencia dadoRelProdRef = null;
    
    String operacao = request.getParameter("operacao");
    CSIDebug.println("ServletManagerSP::montarRelReferencia->operacao = " + operacao);
    CSIDebug.println("ServletManagerSP::montarRelReferencia->codProd = " + codProd);
    if(operacao.equals("B")){
      ChaveRelProd chaveRelProd = null;
      try{
        chaveRelProd = new ChaveRelProd(new CodGeral(codProd), codRef);
      } 
      catch (ExcecaoDadoInvalido e) {
      } catch (ExcecaoDigitoInvalido e) {
      } catch (ExcecaoCodigoInvalido e) {
      }
      
      try {
        SessaoComponente sessao = null;
        sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        dadoRelProdRef = new DadosRelProdutoReferencia();
        dadoRelProdRef = parametros.getClienteCadastroRelProduto().buscaDadosRelProdRef(chaveRelProd);
        codProdAux =  request.getParameter("codProdAux") ;
        CSIDebug.println("ServletManagerSP::montarRelReferencia->Vai Buscar Desc Prod");
        descricaoProd = parametros.getClienteDescricoes().buscaDescricaoProduto(codProd, sessao);
        CSIDebug.println("ServletManagerSP::montarRelReferencia->Buscou Desc Prod = " + descricaoProd);
        textoPagina = MontadorTemplate.montarTemplateTelaRelFornecedor(parametros,idSessao,ip,codOpcaoMenu,dadoRelProdRef.getIdfReferencia().getValor(),codProdAux,descricaoProd,"","true","false","false","0");
      } catch (ExcecaoComunicacaoComServidor erro) {
        CSIDebug.println(erro);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoMensagem();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = erro.getDetalhe();
      } catch (ExcecaoErroCAD erro) {
        CSIDebug.println(erro);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
      } catch (ExcecaoNaoLocal erro) {
        CSIDebug.println(erro);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
      } catch (ExcecaoObjetoInexistente erro) {
        
        CSIDebug.println("ServletManagerSP::montarRelReferencia->ExcecaoObjetoInexistente");
        try{
          textoPagina = MontadorTemplate.montarTemplateTelaRelFornecedor(parametros,idSessao,ip,codOpcaoMenu,request.getParameter("codRefAux") ,"","","","true","false","false","FPREL02");
        } catch (ExcecaoComunicacaoComServidor e1) {
          CSIDebug.println(erro);
          msgsErro = new String[3];
          msgsErro[0] = e1.getCodigoMensagem();
          msgsErro[1] = e1.getComplemento();
          msgsErro[2] = e1.getDetalhe();          
        } catch (ExcecaoErroCAD  e1) {
          CSIDebug.println(erro);
          msgsErro = new String[3];
          msgsErro[0] = e1.getCodigoInterno();
          msgsErro[1] = e1.getComplemento();
          msgsErro[2] = criarDetalhes(e1);
        } catch (ExcecaoNaoLocal  e1) {
          CSIDebug.println(e1);
          msgsErro = new String[3];
          msgsErro[0] = e1.getCodigoInterno();
          msgsErro[1] = e1.getComplemento();
          msgsErro[2] = criarDetalhes(e1);
        } catch (Throwable  e1) {
          CSIDebug.println(e1);
          erroThrowable = e1;
        }
      }
      catch (Throwable erro) {
        CSIDebug.println(erro);
        erroThrowable = erro;
      }
    
    }
    else {
      // I = inclusao (1), A = alteracao (3), E = exclusao (2)
      if (operacao.equals("I")) {
        CSIDebug.println("ServletManagerSP::montarRelReferencia::operacaoCadastro = OPER_INCLUSAO");
        operacaoCadastro = 1;
      }
      else
        if(operacao.equals("A")){
          operacaoCadastro = 3;
      }
        else
          if(operacao.equals("E")){
            operacaoCadastro = 2;
      }  
      CSIDebug.println("\n\n ServletManagerSP::montarRelReferencia::txcodRef = " + request.getParameter("txcodRef"));
      CSIDebug.println("ServletManagerSP::montarRelReferencia::codRefAux = " + request.getParameter("codRefAux"));
      CSIDebug.println("ServletManagerSP::montarRelReferencia::txNomeForn = " + request.getParameter("txNomeForn"));
      CSIDebug.println("ServletManagerSP::montarRelReferencia::txCodProd = " + request.getParameter("txCodProd"));
      CSIDebug.println("\n\n\n");
    
      CSIDebug.println("ServletManagerSP::montarRelReferencia::operacaoCadastro = " + operacaoCadastro);
      
      DadoString dadoCodForn = new DadoString();
      dadoCodForn.setValor(codRef);
      CSIDebug.println("ServletManagerSP::montarRelReferencia::dadoCodForn " + dadoCodForn.getValor());
      
      boolean existeProduto = false;
      try {
        existeProduto = parametros.getClienteCadastroProduto().consultaProduto(codProd);
      } 
      catch (ExcecaoCodigoInvalido e) {
      } catch (ExcecaoErroCAD e) {
        CSIDebug.println(e);
        msgsErro = new String[3];
        msgsErro[0] = e.getCodigoInterno();
        msgsErro[1] = e.getComplemento();
        msgsErro[2] = criarDetalhes(e);
      } catch  (ExcecaoComunicacaoComServidor e) {
        CSIDebug.println(e);
        msgsErro = new String[3];
        msgsErro[0] = e.getCodigoMensagem();
        msgsErro[1] = e.getComplemento();
        msgsErro[2] = e.getDetalhe();
      } catch (ExcecaoDigitoInvalido e) {
      }
      
      if (!existeProduto){
        if (msgsErro == null) {
          msgsErro = new String[3];
          msgsErro[0] = "PR53";
          msgsErro[1] = "";
          msgsErro[2] = "";
        }
      }
      else {
      
        DadoCodGeral dadoCodProd= new DadoCodGeral();
        
        try {
          dadoCodProd.setValor(new CodGeral(codProd));
        } 
        
        catch (ExcecaoDigitoInvalido e) {
          CSIDebug.println("ServletManagerSP::montarRelReferencia::ExcecaoDigitoInvalido");
        } catch (ExcecaoCodigoInvalido e) {
          CSIDebug.println("ServletManagerSP::montarRelReferencia::ExcecaoCodigoInvalido");
        }
        CSIDebug.println("ServletManagerSP::montarRelReferencia:: Vai Montar Dado");
        dadoRelProdRef = new DadosRelProdutoReferencia();
        dadoRelProdRef.setIdfReferencia(dadoCodForn);
        dadoRelProdRef.setCodigoInternoProduto(dadoCodProd);
        DadoData dataAtual = new DadoData();
        dataAtual.setValor(new Data());
        dadoRelProdRef.setDataInicioValidade(dataAtual);
        dadoRelProdRef.setDataUltimaAlteracao(dataAtual);
        CSIDebug.println("ServletManagerSP::montarRelReferencia::dadoRelProdRef.getcodRef() = " + dadoRelProdRef.getIdfReferencia().getValor());
        CSIDebug.println("ServletManagerSP::montarRelReferencia::dadoRelProdRef.getCodigoInternoProduto() = " +  dadoRelProdRef.getCodigoInternoProduto().getValor());
        
        SessaoComponente sessao = null;
        try{
          CSIDebug.println("\n\n ServletManagerSP::montarRelReferencia::montarRelReferencia->Vai pegar a Sessao");
          sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
          CSIDebug.println("\n\n ServletManagerSP::montarRelReferencia::montarRelReferencia->Pegou a Sessao");
          parametros.getClienteEntradaLote().insereEntradaComValidacao(dadoRelProdRef, operacaoCadastro, 152,getCodigoUsuario(sessao), true);
          boolean[] b = {false,false};
          textoPagina = MontadorTemplate.montarTemplateChamaPaginaOK(parametros, b, "OPERAÇÃO REALIZADA COM SUCESSO",ip,true,idSessao);
          CSIDebug.println("\n\n ServletManagerSP::montarRelReferencia::montarRelReferencia->Montou resposta");
        } 
        catch (ExcecaoComunicacaoComServidor erro) {
          CSIDebug.println(erro);
          msgsErro = new String[3];
          msgsErro[0] = erro.getCodigoMensagem();
          msgsErro[1] = erro.getComplemento();
          msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro) {
          CSIDebug.println(erro);
          msgsErro = new String[3];
          msgsErro[0] = erro.getCodigoInterno();
          msgsErro[1] = erro.getComplemento();
          msgsErro[2] = criarDetalhes(erro);
        } 
        catch (ExcecaoServlet erro) {
          CSIDebug.println(erro);
          msgsErro = new String[3];
          msgsErro[0] = erro.getCodigoInterno();
          msgsErro[1] = erro.getComplemento();
          msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoNaoLocal erro) {
          CSIDebug.println(erro);
          msgsErro = new String[3];
          msgsErro[0] = erro.getCodigoInterno();
          msgsErro[1] = erro.getComplemento();
          msgsErro[2] = criarDetalhes(erro);
        }
        catch(ExcecaoObjetoJaExistente erro){
          CSIDebug.println("ServletManagerSP::montarRelReferencia-> OBJ JA EXISTENTE");
          CSIDebug.println(erro);
          msgsErro = new String[3];
          msgsErro[0] = "FPREL01";
          msgsErro[1] = "";
          msgsErro[2] = "";
          CSIDebug.println("ServletManagerSP::montarRelReferencia-> OBJ INEXISTENTE FIM");
        }
        catch(ExcecaoObjetoInexistente  erro){
          CSIDebug.println("ServletManagerSP::montarRelReferencia-> OBJ INEXISTENTE");
          CSIDebug.println(erro);
          msgsErro = new String[3];
          msgsErro[0] = "FPREL02";
          msgsErro[1] = "";
          msgsErro[2] = "";
          CSIDebug.println("ServletManagerSP::montarRelReferencia-> OBJ JA EXISTENTE FIM");
        }
        catch (Throwable erro) {
          CSIDebug.println(erro);
          erroThrowable = erro;
        }
      }
    }
    boolean[] clearFrames = {false,false};
    if (msgsErro != null) {
      CSIDebug.println("ServletManagerSP::montarRelReferencia-> Vai montar pag de ERRO");
      textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
      CSIDebug.println("ServletManagerSP::montarRelReferencia-> montou pag de ERRO");
      CSIDebug.println("textoPagina \n\n\n");
      CSIDebug.println(textoPagina);
      CSIDebug.println("\n\n\n");
    }
    else
    if (erroThrowable != null) {
      textoPagina = tratarErro(erroThrowable,clearFrames, false, ip, true, idSessao);
    }
    try {
      saidaResposta(textoPagina, response);
    } catch (IOException e) {
      CSIDebug.println("ServletManagerSP::montarRelReferencia->Não consegue montar o STREAM");
      e.printStackTrace();

    }
  }
  
  public void montarTelaRelAgrupamento(HttpServletRequest request, HttpServletResponse response) {
    CSIDebug.println("ServletManagerSP::montarTelaRelAgrupamento->Inicio");
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    CSIDebug.println(idSessao);
    String textoPagina = "";
    String[] msgsErro = null;
    Throwable erroThrowable = null;
    
    String codOpcaoMenu = request.getParameter("OPCAO_MENU");
    String mens = "";
  

      try {
       textoPagina = MontadorTemplate.montarTemplateTelaRelAgrupamento(parametros,idSessao,ip,codOpcaoMenu,"","","","","true","true","true","0");
      } catch (ExcecaoComunicacaoComServidor erro) {
            CSIDebug.println(erro);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoErroCAD erro) {
          CSIDebug.println(erro);
          msgsErro = new String[3];
          msgsErro[0] = erro.getCodigoInterno();
          msgsErro[1] = erro.getComplemento();
          msgsErro[2] = criarDetalhes(erro);
        } 
      catch (ExcecaoServlet erro) {
        CSIDebug.println(erro);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
      }
      catch (ExcecaoNaoLocal erro) {
        CSIDebug.println(erro);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
      }
      catch (Throwable erro) {
        CSIDebug.println(erro);
        erroThrowable = erro;
      }
    
    
    
  boolean[] clearFrames = {false,false};
  if (msgsErro != null) {
    textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
  }
  else
  if (erroThrowable != null) {
    textoPagina = tratarErro(erroThrowable,clearFrames, false, ip, true, idSessao);
  }
  try {
    saidaResposta(textoPagina, response);
  } catch (IOException e) {
    CSIDebug.println("ServletManagerSP::montarTelaRelAgrupamento->Não consegue montar o STREAM");
    e.printStackTrace();

  }
}
  
  
  
  public void montarTelaRelReferencia(HttpServletRequest request, HttpServletResponse response) {
    CSIDebug.println("ServletManagerSP::montarTelaRelReferencia->Inicio");
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    CSIDebug.println(idSessao);
    String textoPagina = "";
    String[] msgsErro = null;
    Throwable erroThrowable = null;
    
    String codOpcaoMenu = request.getParameter("OPCAO_MENU");
    String mens = "";
  

      try {
       textoPagina = MontadorTemplate.montarTemplateTelaRelReferencia(parametros,idSessao,ip,codOpcaoMenu,"","","","","true","true","true","0");
      } catch (ExcecaoComunicacaoComServidor erro) {
            CSIDebug.println(erro);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        } catch (ExcecaoErroCAD erro) {
          CSIDebug.println(erro);
          msgsErro = new String[3];
          msgsErro[0] = erro.getCodigoInterno();
          msgsErro[1] = erro.getComplemento();
          msgsErro[2] = criarDetalhes(erro);
        } 
      catch (ExcecaoServlet erro) {
        CSIDebug.println(erro);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
      }
      catch (ExcecaoNaoLocal erro) {
        CSIDebug.println(erro);
        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);
      }
      catch (Throwable erro) {
        CSIDebug.println(erro);
        erroThrowable = erro;
      }
    
    
    
  boolean[] clearFrames = {false,false};
  if (msgsErro != null) {
    textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
  }
  else
  if (erroThrowable != null) {
    textoPagina = tratarErro(erroThrowable,clearFrames, false, ip, true, idSessao);
  }
  try {
    saidaResposta(textoPagina, response);
  } catch (IOException e) {
    CSIDebug.println("ServletManagerSP::montarTelaRelReferencia->Não consegue montar o STREAM");
    e.printStackTrace();

  }
}

}
