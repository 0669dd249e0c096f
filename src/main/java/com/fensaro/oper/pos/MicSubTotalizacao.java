/*
 * Shows the running total of the open sale: processa reads the total debt from the CMOS manager,
 * writes it with the default currency symbol into the dictionary fields SIMB_MOEDA, SUB_TOTAL and
 * NOME_OPER, and calls atualizaValoresMoedas to rebuild one SUBTOTAIS_MOEDAS row per configured
 * currency. It then clears both displays, prints the subtotal on the customer and operator
 * displays, saves that display text and an empty mask in the CMOS for power-off, zeroes the stored
 * discount total and shows the "subTotal" screen. The dictionary and the CMOS are shared state
 * taken from the PDV and its peripheral controller, and the steps run in this order so each one
 * reads what the one before wrote. processa returns 0 only after the screen is shown; every early
 * exit and every handled error returns 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Teclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ListaCSIBigDecimal;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

//####################################################################
// Descri巫o da Micro EM: Micro que exibe TOTAL DO CUPOM na GUI,
//                        insersindo este na Janela de totalziacao.
//####################################################################

/**
 * Micro que exibe o subtotal do cupom, inclusive nas demais moedas.
 */

public class MicSubTotalizacao extends MicroOperacao {

  /* Valor = 'SUB01' */
  private static final String SUBTOTAL01 =
    "SUB01";
  
  /* Valor = 'SUB02' */
      private static final String SUBTOTAL02 =
        "SUB02";
      
  /* Valor = 'SUB_TOTAL' */
      private static final String SUB_TOTAL =
        "SUB_TOTAL";
      
  /* Valor = 'NOME_OPER' */
      private static final String NOME_OPER =
        "NOME_OPER";
      
  /* Valor = 'SIMB_MOEDA' */
      private static final String SIMB_MOEDA =
        "SIMB_MOEDA";
      
  /* Valor = 'SUBTOTAIS_MOEDAS' */
      private static final String SUBTOTAIS_MOEDAS =
        "SUBTOTAIS_MOEDAS";
      
  /* Valor = 'SUBTOTAL_MOEDA' */
      private static final String SUBTOTAL_MOEDA =
        "SUBTOTAL_MOEDA";
      
//------------------------------------------------------------------------------

  public MicSubTotalizacao() {
  }
  
//------------------------------------------------------------------------------

  public final void atualizaValoresMoedas(
    PDV p, CSIBigDecimal valorSubTot) 
      throws ExcecaoCampoNaoEncontrado {
    
    /* Vai rodar para incluir as moedas no subTotal */
    
    /* Armazenar os vetor de c祚igos das moedas configuradas no PDV*/
    VetorString codigos = 
      ((ConfPDV)p.getConfiguracao()).getCodigosMoedas();
    
    /* Armazenar os valores de convers」de moedas no PDV */
    ListaCSIBigDecimal valoresMoedas =
      p.getValoresConversaoMoedas();
      
    // Without both the currency codes and their conversion values nothing is rebuilt, and the
    // SUBTOTAIS_MOEDAS array keeps whatever rows it already had.
    if (codigos != null && valoresMoedas != null) {
      ParametrosInternacionalizacao pInter =
        p.getConfiguracao().getParametroInternacionalizacao();
      // Any ExcecaoCampoNaoEncontrado raised in this block is not caught here; it reaches
      // processa, which reports it with code ENVRP11.
      Dicionario dic =
        p.getDicionario();
      
      /* Armazenar o conjunto de campos do dicion爎io */
      ConjuntoCampo conjCampos;
      
      /* Resgatar o campo que k um CampoArray */
      CampoArray caLinhas =
        (CampoArray)dic.getConjuntoCampos().getCampo("SUBTOTAIS_MOEDAS");
      
      /* Resgatar a estrutura de campos */
      Campo c = caLinhas.getEstrutura();
      
      /* Iniciar o conjunto de campos  */
      conjCampos = new ConjuntoCampo();
      
      // Only a CampoCompleto structure serves as the row template; any other structure leaves
      // conjCampos empty, and that empty set is still installed on the array below.
      if (c != null && c instanceof CampoCompleto ) {
        CampoCompleto cc = null;
        CampoCompleto campo = (CampoCompleto)c;
        
        /* Criar um campo completo */
        cc = new CampoCompleto();
        
        /* Setar os atributos do campo */
        cc.setNome(campo.getNome());
        cc.setDescricao(campo.getDescricao());
        cc.setCategoria(campo.getCategoria());
        
        /* Resgatar a lista de s輆bolos */
        VetorString simbolos = p.getSimbolosMoedas();
        String simbolo;
        
        /* Percorrer todos as moedas existentes */
        for (int i = 0; i < codigos.tamanho(); i++) {
          // Each currency index i gets a fresh copy of the template's name, description and
          // category, so every row is a separate object; symbol i and conversion value i are read
          // for it, so simbolos and valoresMoedas need at least codigos.tamanho() entries.
          cc = new CampoCompleto();
          cc.setNome(campo.getNome());
          cc.setDescricao(campo.getDescricao());
          cc.setCategoria(campo.getCategoria());
          
          /* Acrescentar o simbolo da respectiva moeda */
          simbolo = (String)simbolos.buscaEm(i);
          // Example: symbol S becomes the prefix "S ", and a missing symbol gives no prefix. The
          // prefix is used only when the template is named SUBTOTAL_MOEDA; that row's value is
          // then the prefix plus the subtotal converted with rate i and formatted by the locale
          // parameters. Rows with any other name are added with no value set.
          if (simbolo == null) {
            simbolo = "";
          } else {
            simbolo = simbolo + " ";
          }
          
          /* o campo deve ser um displays */
          if (cc.getNome().equals(SUBTOTAL_MOEDA)) {
            ((CampoDisplay)cc).setValorAtual(simbolo +
              pInter.numeroToString(
                Moeda.converteCotacao(
                  valorSubTot,
                  (CSIBigDecimal)valoresMoedas.elementAt(i))));
          }
          
          /* incluir no conjunto de campos */
          conjCampos.inclui(cc);
        }
      }
      
      /* Setar o conjunto de campos criadoanteriormente */
      caLinhas.setConjuntoDeCampos(conjCampos);
    }
  }
  
//------------------------------------------------------------------------------

  public final int processa(
    Componente componente, 
    EventoTransicaoEstado anEvent,
    ParametroMacroOperacao parms) {

    // The controller supplies the CMOS manager, the event queues and both displays used below.
    ControladorPerifericos controlador =
      componente.getPerifericos();

    PDV pdv = null;
    GerenciadorCMOS gCMOSPDV =
      null;
    
    // Both casts must succeed because the rest of the method needs PDV methods and the CMOS total.
    // On a ClassCastException the error is reported with code ERRO18 and the method returns 1 with
    // nothing displayed.
    try {
      pdv =
        (PDV) componente;
      gCMOSPDV =
        (GerenciadorCMOS) controlador.getCmos();
    } catch (
      ClassCastException e) {
      TransacaoErroDadoInvalido transacaoErro =
        TransacaoErroDadoInvalido.getTransacao(
          "Cast inv\u00e1lido",
          new ExcecaoObjetoInvalido(),
          componente.getEstadoMacroOperacao(), 
          new String[] {
            this.getClass().getName()
          },
          getNumeroTransacao(componente),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro,
        "ERRO18");
      return 1;
    }

    //-----------------------------------------------------
    // Se o evento que gerou a opera巫o foi uma tecla
    // simplesmente remover a tecla de limpeza e permanece
    // na instancia at愀 que uma tecla funcional ou numerica
    // seja digitada
    //-----------------------------------------------------

    if (anEvent.getSource() instanceof Teclado) {
      /* Reinserir o evento como generico */
      controlador. getEntradaDeDados().insereEventoComoGenerico(
      controlador.getGerenciadorEventos().getEvento(), "");
      // Returning 1 after re-queuing the key event leaves every dictionary field, display and CMOS
      // value unchanged.
      return 1;
    }
    
    //-----------------------------------------------------
    // Ainda existem eventos do scanner na fila
    //-----------------------------------------------------
    if (controlador.getEntradaDeDados().getNumEventosScanner() > 0) {
      // Pending scanner events come first: each call made while that queue is not empty returns 1
      // before anything is written.
      return 1;
    }

    GerenciadorFramesCSI gerenciadorFrames = pdv.getGerenciadorFrames();

    Dicionario dicionario = pdv.getDicionario();
    ParametrosInternacionalizacao pInter = pdv.getConfiguracao().getParametroInternacionalizacao();
    // The subtotal is the total debt kept by the CMOS manager.
    CSIBigDecimal valorSubTotal = gCMOSPDV.getTotalDivida();

    // A zero or negative total shows no subtotal screen and returns 1.
    if (valorSubTotal.lesserOrEquals(CSIBigDecimal.getZero())) {
       return 1;
    }
    // Formatted once with the locale parameters for the SUB_TOTAL field; the display lines below
    // format the same value again.
    String strValorSubTotal = pInter.numeroToString(valorSubTotal);

    // All three fields and the currency rows are written before the screen step, since exibeTela
    // is given this same dictionary. Example: symbol S and formatted total 12,50 give SUB_TOTAL "S
    // 12,50".
    try {
      // SIMB_MOEDA
      ((CampoCompleto) dicionario.getConjuntoCampos().getCampo(SIMB_MOEDA)).setValorAtual(
        componente.getConfiguracao().getMoedaPadrao().getSimbolo());
      // SUB_TOTAL
      ((CampoCompleto) dicionario.getConjuntoCampos().getCampo(SUB_TOTAL)).setValorAtual(
        (componente.getConfiguracao().getMoedaPadrao().getSimbolo()) + " " + strValorSubTotal);
      // NOME_OPER
      ((CampoCompleto) dicionario.getConjuntoCampos().getCampo(NOME_OPER)).setValorAtual(
        MensagensPDV.getDescricao(SUBTOTAL02));
      
      /* Atualiza os subtotais nas outras moedas */
      
        atualizaValoresMoedas(pdv, valorSubTotal);
      
    } catch (
      ExcecaoCampoNaoEncontrado e1) {
      TransacaoErroDadoInvalido transacaoErro =
        TransacaoErroDadoInvalido.getTransacao(
          "Campo do dicion\u00e1rio n\u00e3o encontrado",
          e1,
          componente.getEstadoMacroOperacao(), 
          new String[] {
            this.getClass().getName()
          },
          getNumeroTransacao(componente),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
      // At this point the displays and the CMOS are still untouched, but fields set before the
      // failure keep their new values.
      componente.trataExcecaoMic(transacaoErro,
        "ENVRP11");
      return 1;
    }  

    try {
      // Both displays are cleared first so the subtotal line is shown on a blank display.
      controlador.limpaDisplay("Ambos");
      // The customer and operator lines are the SUB01 message followed directly by the formatted
      // total; no separator is added here.
      controlador.imprimeDisplay("Cliente",
                  MensagensPDV.getDescricao(SUBTOTAL01) + pInter.numeroToString(valorSubTotal));
      controlador.imprimeDisplayOperador(
                  MensagensPDV.getDescricao(SUBTOTAL01) + pInter.numeroToString(valorSubTotal), "");
    } catch (
      ExcecaoNaoLocal e1) {

      TransacaoErroPerifericos transacaoErro =
        TransacaoErroPerifericos.getTransacao(
          "Erro ocorrido no Display",
          e1,
          componente.getEstadoMacroOperacao(), 
          new String[] {
            this.getClass().getName()
          },
          getNumeroTransacao(componente),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
      // A display failure in this block is reported as ERRO2 and stops before the CMOS and the
      // screen are updated.
      componente.trataExcecaoMic(transacaoErro,
        "ERRO2");
      return 1;
    } 

    try {
       // The display text is read only after the subtotal was printed, so the saved power-off
       // message is that subtotal line; moving this above the printing would save the previous
       // text.
       gCMOSPDV.setMsgDiplayPowerOff(
    		controlador.getDisplay().getTexto()
       );

      /* Mascara da mensagem de display */
      String mascara = "";

      // The saved mask is always empty, and the stored discount total is reset to zero each time
      // the subtotal is shown.
      gCMOSPDV.setMascaraDiplayPowerOff(mascara);
      gCMOSPDV.setTotalDesconto(CSIBigDecimal.getZero());

      try {

        // setUltimaTela records the screen name, the field codes that exibeTela reported as used
        // and the field set, so it must run after exibeTela.
        gerenciadorFrames.exibeTela("subTotal", dicionario);

        // Atualiza o estado na CMOS
        gCMOSPDV.setUltimaTela("subTotal",
                                gerenciadorFrames.getCodigoCamposUsados(), dicionario.getConjuntoCampos());
        // This is the only return of 0 in the method.
        return 0;

      } catch (
        ExcecaoLocal e) {

        TransacaoErroDadoInvalido transacaoErro =
          TransacaoErroDadoInvalido.getTransacao(
            "Campo do dicion\u00e1rio n\u00e3o encontrado",
            e,
            componente.getEstadoMacroOperacao(),
            new String[] {
              this.getClass().getName()
            },
            getNumeroTransacao(componente),
            componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja());
        // An ExcecaoLocal from the screen step is reported as ERRO18, the same code as a failed
        // cast, even though the CMOS power-off values are already written.
        componente.trataExcecaoMic(transacaoErro,
          "ERRO18");
        return 1;
      }

    } catch (
      ExcecaoNaoLocal e1) {

      TransacaoErroPerifericos transacaoErro =
        TransacaoErroPerifericos.getTransacao(
          "Erro ocorrido na CMOS",
          e1,
          componente.getEstadoMacroOperacao(), 
          new String[] {
            this.getClass().getName()
          },
          getNumeroTransacao(componente),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
      // An ExcecaoNaoLocal raised in this block and not handled by the inner catch is reported as
      // a CMOS error with ERRO3.
      componente.trataExcecaoMic(transacaoErro,
        "ERRO3");
      return 1;
    } catch (
      ExcecaoPerifericos e1) {
      TransacaoErroPerifericos transacaoErro =
        TransacaoErroPerifericos.getTransacao(
          "Erro ocorrido no Display",
          e1,
          componente.getEstadoMacroOperacao(), 
          new String[] {
            this.getClass().getName()
          },
          getNumeroTransacao(componente),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja());
      // An ExcecaoPerifericos in this block is reported as a display error with ERRO2, the same
      // code as the printing failure above.
      componente.trataExcecaoMic(transacaoErro,
        "ERRO2");
      return 1;
    }
  }
  
//------------------------------------------------------------------------------

}
