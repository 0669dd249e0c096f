package com.fensaro.info.campanhas;

import com.fensaro.components.Componente;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.produto.MensagemSolicitacaoProduto;
import com.fensaro.info.mensagens.produto.RespostaSolicitacaoProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class AnalisadorCampanhas {

  /**
   * Returns the activations of type 10 campaigns over the registered items of the transaction. Any
   * exception is logged and the activations found so far are returned.
   */
  private static List selecionaItensCampanhaTipo10(List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente, boolean ehValidacaoSimulador) {
    List listaCampanhasAcionadas = new ArrayList();
    List retorno = new ArrayList();
    try {
      if(listaCampanhas == null || listaCampanhas.isEmpty()) {
        return retorno;
      }
      // quebrar evento transacao em produtos
      List listaItemRegistrado = preparaListaItemRegistradoCampanha(eventoTransacao);
      Iterator itCampanhas = listaCampanhas.iterator();
      while(itCampanhas.hasNext()) {
        Object objCampanha = itCampanhas.next();
        if(objCampanha instanceof CampanhaExtensivel) {
          CampanhaExtensivel campanhaExtensivel = (CampanhaExtensivel)objCampanha;
          if(!validaCampanhaSemCriterio(campanhaExtensivel, componente)) {
            continue;
          }
          // validacao pela quantidade maxima de participacao / premiacao
          int qtdeMaximaAtivacoes = campanhaExtensivel.getQtdeMaximaPremios();
          // A type 10 campaign needs at least one prize (product or merchandise group) and at
          // least one trigger; otherwise it is only logged as a registration error and skipped.
          if((!campanhaExtensivel.getProdutosPremio().estaVazio() || !campanhaExtensivel.getMercadologicosPremio().estaVazio()) &&
             (!campanhaExtensivel.getProdutosGatilho().estaVazio() || !campanhaExtensivel.getMercadologicosGatilho().estaVazio())) {
            CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo10 :: campanha " + campanhaExtensivel.getCodigo() + " :: getQtdeMaximaPremios=" +
                             qtdeMaximaAtivacoes + " :: requisitoParticipacao=" + campanhaExtensivel.getRequisitoParticipacao() + " :: tipoAcionamento=" +
                             campanhaExtensivel.getTipoAcionamento());
            // A maximum of zero activations means the campaign can never apply, so the operator is
            // shown the message if it is configured, and the loop below does nothing.
            if(qtdeMaximaAtivacoes == 0 && MensagensPDV.existeConstante("CAMPANHA_NAO_APLICADA")) {
              String mensagem = MensagensPDV.getDescricao("CAMPANHA_NAO_APLICADA");
              esperaVolta(componente, mensagem);
            }
            // The counter only advances after a successful activation; every other path leaves
            // through break, so the loop runs at most qtdeMaximaAtivacoes times and stops at the
            // first attempt that cannot form both a trigger list and a prize list. With a maximum
            // of 0 the loop never runs.
            for(int qtdAtivacoes = 0; qtdAtivacoes < qtdeMaximaAtivacoes; ) {
              CampanhaAcionada campanhaAcionada = new CampanhaAcionada();
              // When a prize product falls inside a trigger merchandise group, prizes are reserved
              // first so the same item is not consumed as a trigger and left unable to serve as
              // the prize; otherwise triggers are reserved first.
              if(!validaProdutosConcorrentes(componente, campanhaExtensivel)) {
                separarGatilhosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
                if(campanhaAcionada.getListaGatilhos() != null && !campanhaAcionada.getListaGatilhos().isEmpty()) {
                  separarPremiosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
                }
              } else {
                separarPremiosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
                if(campanhaAcionada.getListaPremios() != null && !campanhaAcionada.getListaPremios().isEmpty()) {
                  separarGatilhosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
                }
              }
              // verificar se a campanha foi acionada
              if((campanhaAcionada.getListaPremios() == null || campanhaAcionada.getListaPremios().isEmpty()) ||
                 (campanhaAcionada.getListaGatilhos() == null || campanhaAcionada.getListaGatilhos().isEmpty())) {
                trace("selecionaItensCampanhaTipo10 :: CAMPANHA NAO ACIONADA :: SAIR DA VERIFICACAO DA QTD DE ATIVACAO");
                break;
              } else {
                campanhaAcionada.setCampanha(campanhaExtensivel);
                retorno.add(campanhaAcionada);
                if(ehValidacaoSimulador)
                   break;
                // Each accepted activation is added here so later separations in this and
                // following campaigns see its items as already used. In simulator validation this
                // is skipped and only the first activation is returned.
                listaCampanhasAcionadas.add(campanhaAcionada);
              }
              qtdAtivacoes++;
            } // fecha validacao qtde maxima ativacoes
          } else { // se nao possui gatilho ou premio considera registro do erro
            CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo10 :: campanha " + campanhaExtensivel.getCodigo() + " :: ERRO CADASTRO :: campanha sem gatilho e/ou premio");
          }
        }
      } // fecha while campanha
    } catch (Exception e) {
      trace("selecionaItensCampanhaTipo10::erroOcorrido=" + e);
      CSIDebug.println(e);
    }
    return retorno;
  }

  /**
   * Returns activations of type 11 campaigns, which are driven by triggers only and activate at
   * most once each. Exceptions are logged and the partial result is returned.
   */
  private static List selecionaItensCampanhaTipo11(List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente) {
    List listaCampanhasAcionadas = new ArrayList();
    List retorno = new ArrayList();
    try {
      if(listaCampanhas == null || listaCampanhas.isEmpty()) {
        return retorno;
      }
      List listaItemRegistrado = preparaListaItemRegistradoCampanha(eventoTransacao);
      Iterator itCampanhas = listaCampanhas.iterator();
      while(itCampanhas.hasNext()) {
        Object objCampanha = itCampanhas.next();
        if(objCampanha instanceof CampanhaExtensivel) {
          CampanhaExtensivel campanhaExtensivel = (CampanhaExtensivel)objCampanha;
          if(!validaCampanhaSemCriterio(campanhaExtensivel, componente)) {
            continue;
          }
          // validar dados obrigatorios para campanha tipo 11
          if(((campanhaExtensivel.getProdutosGatilho().estaVazio() && campanhaExtensivel.getMercadologicosGatilho().estaVazio()) ||
              campanhaExtensivel.getFormaPagamento() == 0 ||
              campanhaExtensivel.getAutorizadora() == null ||
              campanhaExtensivel.getPercentualDesconto().equals(CSIBigDecimal.ZERO))) {
            CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo11 :: campanha " + campanhaExtensivel.getCodigo() + 
            		" :: ERRO CADASTRO :: campanha sem gatilhos"); 
            continue;
          }          
          CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo11 :: campanha " + campanhaExtensivel.getCodigo() + " :: requisitoParticipacao=" +
            			   campanhaExtensivel.getRequisitoParticipacao() + " :: tipoAcionamento=" + campanhaExtensivel.getTipoAcionamento());
          CampanhaAcionada campanhaAcionada = new CampanhaAcionada();
          // The extra false argument selects the trigger-only separation variant; no prize list is
          // built for this type.
          separarGatilhosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada, false);
          if(campanhaAcionada.getListaGatilhos() != null && !campanhaAcionada.getListaGatilhos().isEmpty()) {
            campanhaAcionada.setCampanha(campanhaExtensivel);
            retorno.add(campanhaAcionada);
            listaCampanhasAcionadas.add(campanhaAcionada);
          }
        }
      }
    } catch (Exception e) {
      CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo11 :: erroOcorrido=" + e);
      CSIDebug.println(e);
    }
    return retorno;
  }

  /**
   * Handles both type 2 and type 10 campaigns with the same activation loop as type 10, except
   * that type 2 needs no explicit triggers.
   */
  private static List selecionaItensCampanhaTipo2e10(List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente, boolean ehValidacaoSimulador) {
    List listaCampanhasAcionadas = new ArrayList();
    List retorno = new ArrayList();
    try {
      if(listaCampanhas == null || listaCampanhas.isEmpty()) {
        return retorno;
      }
      List listaItemRegistrado = preparaListaItemRegistradoCampanha(eventoTransacao);
      Iterator itCampanhas = listaCampanhas.iterator();
      while(itCampanhas.hasNext()) {
        Object objCampanha = itCampanhas.next();
        if(objCampanha instanceof CampanhaExtensivel) {
          CampanhaExtensivel campanhaExtensivel = (CampanhaExtensivel)objCampanha;
          // campanha tipo 2 sem gatilhos usa seus produtos e mercadologicos como gatilhos
          if(campanhaExtensivel.getTipo() == 2) {
            if(campanhaExtensivel.getProdutosGatilho().estaVazio() && campanhaExtensivel.getMercadologicosGatilho().estaVazio()) {
              if(!campanhaExtensivel.getProduto().isEmpty() || !campanhaExtensivel.getMercadologico().isEmpty()) {
              	Iterator it = campanhaExtensivel.getProduto().iterator();
              	while(it.hasNext()) {
              		campanhaExtensivel.getProdutosGatilho().inclui((String)it.next());
              	}
              	it = campanhaExtensivel.getMercadologico().iterator();
              	while(it.hasNext()) {
              		campanhaExtensivel.getMercadologicosGatilho().inclui(((Campanha.Mercadologico)it.next()).getCodigo());
              	}
              	CSIDebug.println("Tamanho :: " + campanhaExtensivel.getMercadologicosGatilho().tamanho());
              }
            }
          }
          if(!validaCampanhaSemCriterio(campanhaExtensivel, componente)) {
            continue;
          }
          // validacao pela quantidade maxima de participacao / premiacao
          int qtdeMaximaAtivacoes = campanhaExtensivel.getQtdeMaximaPremios();
          // Only non type 2 campaigns are rejected for lacking triggers; a type 2 without
          // products, groups or triggers still reaches the loop.
          if(campanhaExtensivel.getTipo() != 2 && (campanhaExtensivel.getProdutosGatilho().estaVazio() && campanhaExtensivel.getMercadologicosGatilho().estaVazio())) {
            CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo2e10 :: campanha " + campanhaExtensivel.getCodigo() + " :: ERRO CADASTRO :: campanha sem gatilho e/ou premio");
            continue;
          }
          CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo2e10 :: campanha " + campanhaExtensivel.getCodigo() + " :: getQtdeMaximaPremios=" +
                           qtdeMaximaAtivacoes + " :: requisitoParticipacao=" + campanhaExtensivel.getRequisitoParticipacao() + " :: tipoAcionamento=" +
                           campanhaExtensivel.getTipoAcionamento());
          if(qtdeMaximaAtivacoes == 0 && MensagensPDV.existeConstante("CAMPANHA_NAO_APLICADA")) {
            String mensagem = MensagensPDV.getDescricao("CAMPANHA_NAO_APLICADA");
            esperaVolta(componente, mensagem);
          }
          for(int qtdAtivacoes = 0; qtdAtivacoes < qtdeMaximaAtivacoes; ) {
            CampanhaAcionada campanhaAcionada = new CampanhaAcionada();
            if(!validaProdutosConcorrentes(componente, campanhaExtensivel)) {
              separarGatilhosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
              if(campanhaAcionada.getListaGatilhos() != null && !campanhaAcionada.getListaGatilhos().isEmpty()) {
                separarPremiosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
              }
            } else {
              separarPremiosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
              if(campanhaAcionada.getListaPremios() != null && !campanhaAcionada.getListaPremios().isEmpty()) {
                separarGatilhosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
              }
            }
            // verificar se a campanha foi acionada
            if(campanhaAcionada.getListaPremios() == null || campanhaAcionada.getListaPremios().isEmpty() || campanhaAcionada.getListaGatilhos() == null ||
               campanhaAcionada.getListaGatilhos().isEmpty()) {
              trace("selecionaItensCampanhaTipo2e10 :: CAMPANHA NAO ACIONADA :: SAIR DA VERIFICACAO DA QTD DE ATIVACAO");
              break;
            } else {
              campanhaAcionada.setCampanha(campanhaExtensivel);
              retorno.add(campanhaAcionada);
              if(ehValidacaoSimulador)
               break;
              listaCampanhasAcionadas.add(campanhaAcionada);
            }
            qtdAtivacoes++;
          }
        }
      }
    } catch (Exception e) {
      trace("selecionaItensCampanhaTipo2e10::erroOcorrido=" + e);
      CSIDebug.println(e);
    }
    return retorno;
  }

  /**
   * Returns true as soon as any prize product belongs to any trigger merchandise group. Without
   * prize products or trigger groups it returns false.
   */
  private static boolean validaProdutosConcorrentes(Componente componente, CampanhaExtensivel campanhaExtensivel) {
    boolean retorno = false;
    trace("validaProdutosConcorrentes :: INICIO");
    if(campanhaExtensivel.getProdutosPremio() != null && !campanhaExtensivel.getProdutosPremio().estaVazio() && campanhaExtensivel.getMercadologicosGatilho() != null &&
       !campanhaExtensivel.getMercadologicosGatilho().estaVazio()) {
      Enumeration enumeration = campanhaExtensivel.getProdutosPremio().elementos();
      String codigoAutomacao = "";
      while(enumeration.hasMoreElements()) {
        boolean achouMerProd = false;
        String mercadologicoProduto = null;
        codigoAutomacao = (String)enumeration.nextElement();
        try {
          // Errors while resolving the group from the campaign data are ignored and the lookup
          // falls back to the product search below.
          mercadologicoProduto = recuperaMercadologicoProduto(codigoAutomacao, campanhaExtensivel);
          if(mercadologicoProduto != null && !mercadologicoProduto.trim().equals("")) {
            achouMerProd = true;
          }
        } catch (Throwable t) {
        }
        if(!achouMerProd) {
          Produto produto = buscaProduto(componente, codigoAutomacao);
          if(produto != null) {
            mercadologicoProduto = produto.getMercadologico().getChaveString();
          }
        }
        Enumeration enumerationMercadologicos = campanhaExtensivel.getMercadologicosGatilho().elementos();
        // If neither source yields a group, this product is skipped and the next prize product is
        // checked.
        while(mercadologicoProduto != null && enumerationMercadologicos.hasMoreElements()) {
          String mercadologico = (String)enumerationMercadologicos.nextElement();
          if(CampanhaExtensivel.validaMercadologicoProduto(mercadologico, mercadologicoProduto)) {
            trace("validaProdutosConcorrentes :: RETORNO = TRUE");
            return true;
          }
        }
      }
    }
    trace("validaProdutosConcorrentes :: RETORNO =" + retorno);
    return retorno;
  }

  /**
   * Queries the product server configured by IP_EP, PORTA_EP and TIMEOUT and shows a waiting
   * message on the operator display first. Any failure, including a non numeric TIMEOUT or a
   * missing product, surfaces as ExcecaoObjetoInexistente.
   */
  private static Produto buscaProdutoRemoto(Componente componente, CodAutomacao codigo) throws ExcecaoObjetoInexistente {
    Produto prod = null;
    try {
      componente.getPerifericos().limpaDisplay("Operador");
      componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
      String ip = ParametrosGeraisPDV.getDescricao("IP_EP");
      String porta = ParametrosGeraisPDV.getDescricao("PORTA_EP");
      long timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT"));
      MensagemSolicitacaoProduto mensagemSolicitacao =
        new MensagemSolicitacaoProduto(codigo, componente.getConfiguracao().getCodigoLoja(), MensagemSolicitacaoProduto.CONSULTA_CHEIA);
      RespostaSolicitacaoProduto respostaSolicitacaoProduto =
        (RespostaSolicitacaoProduto)SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao, new Servico(new Host(ip), porta), timeout);
      prod = respostaSolicitacaoProduto.getProduto();
    } catch (Exception ex) {
      throw new ExcecaoObjetoInexistente();
    }
    if(prod == null) {
      throw new ExcecaoObjetoInexistente();
    }
    return prod;
  }

}
