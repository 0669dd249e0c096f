package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoCodAutomacao;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtosEP.InfProdDepLoja;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {
  static ParametrosClient parametros;

  public void montarFrameMultiploEanPorLoja(
      HttpServletRequest request,
      HttpServletResponse response) {
    CSIDebug.println("ServletManager::montarFramesSituacoesComponentesSPServlet ==> Inicio",2);

    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    CSIDebug.println(idSessao);
    String textoPagina = "";
    String[] msgsErro = null;
    Throwable erroThrowable = null;
    String postString="";
    Enumeration campos = request.getParameterNames();
    String nomeCampoTemp = "";
    while(campos.hasMoreElements()){
      nomeCampoTemp = (String)campos.nextElement();
      postString = postString + "&" + nomeCampoTemp + "=";
      postString = postString + (request.getParameter(nomeCampoTemp));
    }
    CSIDebug.println(postString);
    String[] param = new String[]{postString};
    try{
      textoPagina = MontadorTemplate.montarTemplateFrameMultiploEanPorLoja(parametros,idSessao,ip,param);
    } catch(ExcecaoComunicacaoComServidor erro) {
      erro.printStackTrace();
      CSIDebug.println("Excecao comunicacao com servidor",2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    } catch(ExcecaoErroCAD erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoErroCAD",2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    } catch(ExcecaoServlet erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoServlet",2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    } catch(ExcecaoObjetoInexistente erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoObjetoInexistente",2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
    } catch (ExcecaoEventoNaoAutorizado erro) {
      erro.printStackTrace();
      CSIDebug.println("ExcecaoEventoNaoAutorizado",2);
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
    } catch(Throwable erro) {
      erro.printStackTrace();
      erroThrowable = erro;
    }

    boolean[] clearFrames = new boolean[] {false, false};

    if(msgsErro != null) {
      CSIDebug.println("Estou redirecionando para a pagina de erro",2);
      textoPagina = tratarErro(msgsErro, clearFrames, false,ip,idSessao);
    } else if (erroThrowable != null) {
      textoPagina = tratarErro(erroThrowable, clearFrames, false,ip,idSessao);
    }

    try {
      saidaResposta(textoPagina, response);
    } catch (IOException e) {
      CSIDebug.println("ServletManagerSP -> montarFramesSituacoesComponentesSPServlet-> Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }

  public void montarParamMultiploEanPorLoja(
      HttpServletRequest request,
      HttpServletResponse response) {
    CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: inicio");

    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: idSessao--> " + idSessao);
    SessaoComponente sessao          = null; 
    CSIDebug.println(idSessao);
    String textoPagina = "";
    String[] msgsErro = null;
    Object[] arrayLojas = null;
    String[] params = null;
    boolean excecaoServlet = false;

    Throwable erroThrowable = null;
    String loja = "";
    String codProduto = "";
    String descProduto = "";
    String codEan = "";
    String descEan  = "";
    String unEan = "";
    String operacao = "";
    String comboCodsAutomacao = "";
    String unidEmbalagens ="";
    String precoPadrao = "";
    String precoPromocao = "";
    String dtIniPromocao = "";
    String dtFimPromocao = "";
    String precoFinal = "";
    String dtMovto = "";

    loja = request.getParameter("loja") == null? "":request.getParameter("loja");
    codProduto = request.getParameter("SVP_PRODUTO") == null? "":request.getParameter("SVP_PRODUTO");
    descProduto = request.getParameter("SVP_DESC_PRODUTO") == null? "":request.getParameter("SVP_DESC_PRODUTO");

    codEan = request.getParameter("codEan") == null? "":request.getParameter("codEan");
    descEan = request.getParameter("txtDescEan") == null? "":request.getParameter("txtDescEan");
    unEan = request.getParameter("txtUnEan") == null? "":request.getParameter("txtUnEan");
    operacao = request.getParameter("operacao") == null? "":request.getParameter("operacao");

    unidEmbalagens = request.getParameter("unidEmbalagens_aux") == null? "":request.getParameter("unidEmbalagens_aux");
    precoPadrao = request.getParameter("txtPrecoPadrao") == null? "":request.getParameter("txtPrecoPadrao");
    precoPromocao = request.getParameter("txtPrecoPromocao") == null? "":request.getParameter("txtPrecoPromocao");
    dtIniPromocao = request.getParameter("txtDtInicioPromocao") == null? "":request.getParameter("txtDtInicioPromocao");
    dtFimPromocao = request.getParameter("txtDtFimPromocao") == null? "":request.getParameter("txtDtFimPromocao");
    precoFinal = request.getParameter("txtPrecoFinal") == null? "":request.getParameter("txtPrecoFinal");
    dtMovto = request.getParameter("txtDtMovimento_aux") == null? "":request.getParameter("txtDtMovimento_aux");

    params = new String[] {loja, 
                          codProduto, 
                          descProduto, 
                          codEan, 
                          descEan, 
                          unEan, 
                          operacao, 
                          comboCodsAutomacao, 
                          unidEmbalagens, 
                          precoPadrao, 
                          precoPromocao, 
                          dtIniPromocao, 
                          dtFimPromocao, 
                          precoFinal,
                          dtMovto};
    System.out.println("**********************************");
    System.out.println("loja --> " + loja);
    System.out.println("codpRoduto --> " + codProduto);
    System.out.println("descProduto --> " + descProduto);
    System.out.println("codEan --> " + codEan);
    System.out.println("descEan --> " + descEan);
    System.out.println("unEan --> " + unEan);
    System.out.println("operacao --> " + operacao);

    System.out.println("unidEmbalagens --> " + unidEmbalagens);
    System.out.println("precoPardrao --> " + precoPadrao);
    System.out.println("precoPromocao --> " + precoPromocao);
    System.out.println("dtIniPromocao --> " + dtIniPromocao);
    System.out.println("dtIniPromocao --> " + dtIniPromocao);
    System.out.println("precoFinal --> " + precoFinal);
    System.out.println("precoFinal --> " + precoFinal);
    System.out.println("**********************************");
    try{
      CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: Vai pegar os cod e desc das lojas");
      Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
      CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: Peguei os cod e desc das lojas");

      arrayLojas = col.toArray();
      CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: Converti para array");

      String[] codigosLojas = new String[arrayLojas.length];
      for(int i = 0; i < arrayLojas.length; i++){
        codigosLojas[i] = ((Constante) arrayLojas[i]).getCodigo();
      }
      CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: Terminei de pegar os cod e desc das lojas");
      CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: verificando operacao - " + operacao);
      if(operacao != null && operacao.equalsIgnoreCase("C")){
        String codigo = "";
        if(codProduto.indexOf("-") >0)
          codigo = codProduto.substring(0, codProduto.indexOf("-"));
        else
          codigo = codProduto;

        try{
          CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: buscando sessao");
          sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        }catch(ExcecaoObjetoInexistente erro){
          CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: erro buscando a sessao");
          throw new ExcecaoServlet(erro, "EX23", "", "");
        }

//Busca os atributos de preco da loja desse produto
        CSIDebug.println("** ServletManagerSP:: montarParamMultiploEanPorLoja():: buscando parametros e internacionalizacao");
        ParametrosInternacionalizacao param = sessao.getParametrosInternacionalizacao();
        InfProdDepLoja infProdDepLoja   = null;          

        CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: buscando o produto - codigo -> " + codigo);
        ProdutoEP prod = null;
        try{
          CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: tentando por Codigo Interno");
          CodGeral codGeral = new CodGeral(codigo);
          prod = parametros.getClienteCadastroProduto().buscaProduto(codGeral, sessao);
        }catch(ExcecaoLocal e){
          try{
            CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: tentando por Codigo de Automacao");
            CodAutomacao codAutomacao = new CodAutomacao(codigo);
            prod = parametros.getClienteCadastroProduto().buscaProduto(codAutomacao, sessao);
          }
          catch(ExcecaoLocal e1){
            CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: ERRO: nao consegui nenhum dos dois");
            throw new ExcecaoComunicacaoComServidor("MSG_ERRO_003", e1);
          }
        }
        descProduto = prod.getDescricaoCompletaUpperCase();
        codProduto = prod.getNscu().getCodigo();
        CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: verificando associacao produto x loja ");

        String[] codLojas = prod.getCodigoLojas();
        if(codLojas == null || codLojas.length == 0){
          CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: nao ha lojas, levantando excecao");
          throw new ExcecaoComunicacaoComServidor("MSG_ERRO_001");
        }
        boolean achou = false;
        for (int i = 0; i < codLojas.length; i++) {
          if (codLojas[i].trim().equalsIgnoreCase(loja)) {
            achou = true;
            break;
          }  
        } // fim do for - busca loja 
        if(!achou){
          CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: nao ha associacao, levantando excecao");
          throw new ExcecaoComunicacaoComServidor("MSG_ERRO_001");
        }
        CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: produto esta associado a loja - " + loja);

//Persiste os codEan desse produto na pagina
        CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: buscando os codigos de automacao do produto ");
        ConjuntoCodAutomacao conjCodsAut = prod.getCodigosAutomacao();
        if(conjCodsAut == null || conjCodsAut.tamanho() == 0)
          throw new ExcecaoComunicacaoComServidor("MSG_ERRO_002");

//Carrega as informacoes de preco do produto
        try {
          infProdDepLoja = prod.getInfProdDepLoja(loja);
          
          //Busca atributos de preco
          String[] atributosPreco = getAtributosPrecoProduto(infProdDepLoja,param);
          precoPadrao = atributosPreco[0];
          precoPromocao = atributosPreco[1];
          dtIniPromocao = atributosPreco[2];
          dtFimPromocao = atributosPreco[3];
          precoFinal = atributosPreco[4];
          dtMovto = atributosPreco[5];

        } catch (ExcecaoLojaInvalida e) {
          CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: loja invalida, levantando excecao");
          throw new ExcecaoComunicacaoComServidor("MSG_ERRO_001");
       } 
      
      
        CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: montando o combo com os codigos de automacao do produto ");
        Enumeration enumCodsAut = conjCodsAut.elementos();
        comboCodsAutomacao = "";

        comboCodsAutomacao += "<OPTION value=\"novo\">&nbsp;</OPTION>";
        while(enumCodsAut.hasMoreElements()){
          CodAutomacao codAut = (CodAutomacao) enumCodsAut.nextElement();

          EmbalagemQuantidade emb =  prod.getEmbalagemVenda(codAut);

          unidEmbalagens += "@" + codAut.getChaveString() + "-" + 
                                  emb.getUnidade().getDescricao() + "-" +
                                  param.numeroToString(emb.getQuantidade(), param.getPadraoNumero());

          comboCodsAutomacao += "<OPTION value="   + codAut.getCodigo() + ">" + 
                                                     codAut.getCodigo() + "-" + 
                                                     codAut.getDigito() +
                                " </OPTION>";
        }// fim do while enum Cods Aut
      }
      params = new String[] {loja, 
                            codProduto, 
                            descProduto, 
                            codEan, 
                            descEan, 
                            unEan, 
                            operacao, 
                            comboCodsAutomacao, 
                            unidEmbalagens, 
                            precoPadrao, 
                            precoPromocao, 
                            dtIniPromocao, 
                            dtFimPromocao, 
                            precoFinal,
                            dtMovto};
      textoPagina =  MontadorTemplate.montarTemplateParamMultiploEanPorLoja(request,parametros,idSessao, ip, arrayLojas, params, msgsErro);

    } catch(ExcecaoComunicacaoComServidor erro) {
      CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: Erro -> " + erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
      erroThrowable = erro;
    } catch(ExcecaoErroCAD erro) {
      CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: Erro -> " + erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
      erroThrowable = erro;
    } catch(ExcecaoServlet erro) {
      CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: Erro ExcecaoServlet -> " + erro);
      erro.printStackTrace();
      excecaoServlet = true;
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
      erroThrowable = erro;
    } catch(ExcecaoObjetoInexistente erro) {
      CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: Erro -> ExcecaoObjetoInexistente -> " + erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigo();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
      erroThrowable = erro;
    } catch(ExcecaoNaoLocal erro) {
      CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: Erro -> ExcecaoNaoLocal -> " + erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
      erroThrowable = erro;
    } catch(ExcecaoEventoNaoAutorizado erro) {
      CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: Erro -> ExcecaoEventoNaoAutorizado -> " + erro);
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigo();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
      erroThrowable = erro;
    } catch(Throwable erro) {
      CSIDebug.println("############## Throwable");
      CSIDebug.println("** ServletManager:: montarParamMultiploEanPorLoja():: Erro -> " + erro);
      erro.printStackTrace();
      erroThrowable = erro;
    }

    boolean[] clearFrames = new boolean[] {false, false};
    System.out.println("** ServletManager:: montarParamMultiploEanPorLoja():: msgsErro = " + msgsErro);
    if(msgsErro != null) {
      System.out.println("** ServletManager:: montarParamMultiploEanPorLoja():: msgsErro nao eh null ");
      textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
    } else {
      try{
        textoPagina =  MontadorTemplate.montarTemplateParamMultiploEanPorLoja(request,parametros,idSessao, ip, arrayLojas, params, msgsErro);
      } catch (Exception e){
        e.printStackTrace();
        textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
      }
    }
    try {
      saidaResposta(textoPagina, response);
    } catch (IOException e) {
      CSIDebug.println("ServletManagerSP -> Não consegue montar o STREAM");
      e.printStackTrace();
    }
  }

}
