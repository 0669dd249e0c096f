/*
 * Shows the amount to be paid during a payment operation: processa reads the payment value from
 * the CMOS manager, fills SIMB_MOEDA, SUB_TOTAL and NOME_OPER in the PDV dictionary, and calls
 * atualizaValoresMoedas to rebuild one SUBTOTAIS_MOEDAS row per configured currency. It then
 * prints the amount on the customer and operator displays, saves the display text and an empty
 * mask in the CMOS for power-off, and shows the "subTotal" screen. A merchandise return that has
 * no return reason leaves with 2 before any of this, and it is the only path that returns 2.
 * Showing the screen returns 0; early exits and handled errors return 1. Unlike MicSubTotalizacao
 * it checks no keyboard or scanner events and does not reset the discount total.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoPerifericos;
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
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

//####################################################################
// Descri巫o da Micro EM: Micro que exibe totalziacao na GUI, com o
//                        Valor total a ser pago.
//####################################################################

/**
 * Micro para exibir a totalizacao no momento do 
 * pagamento das contas.
 */

public class MicSubTotalizacaoPagamento extends MicroOperacao {

  /**
   * SUBTOTAL01 is the MensagensPDV key for the display prefix and SUBTOTAL02 gives the NOME_OPER
   * text; the remaining constants name dictionary fields read by processa and
   * atualizaValoresMoedas.
   */
  private static final String SUBTOTAL01 =
    "SUB01";
  private static final String SUBTOTAL02 =
      "SUB02";
  private static final String SUB_TOTAL =
        "SUB_TOTAL";
  private static final String NOME_OPER =
        "NOME_OPER";
  private static final String SIMB_MOEDA =
        "SIMB_MOEDA";
  private static final String SUBTOTAIS_MOEDAS =
        "SUBTOTAIS_MOEDAS";
  /**
   * Only template fields with exactly this name receive a converted value in each currency row.
   */
  private static final String SUBTOTAL_MOEDA =
        "SUBTOTAL_MOEDA";
        
//------------------------------------------------------------------------------

  public MicSubTotalizacaoPagamento() {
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
      
    // With no currency codes or no conversion values the method returns without touching
    // SUBTOTAIS_MOEDAS, so any earlier rows remain.
    if (codigos != null && valoresMoedas != null) {
      ParametrosInternacionalizacao pInter =
        p.getConfiguracao().getParametroInternacionalizacao();
      Dicionario dic =
        p.getDicionario();
      
      /* Armazenar o conjunto de campos do dicion爎io */
      ConjuntoCampo conjCampos;
      
      /* Resgatar o campo que k um CampoArray */
      CampoArray caLinhas =
        (CampoArray)dic.getConjuntoCampos().getCampo(SUBTOTAIS_MOEDAS);
      
      /* Resgatar a estrutura de campos */
      Campo c = caLinhas.getEstrutura();
      
      /* Iniciar o conjunto de campos  */
      conjCampos = new ConjuntoCampo();
      
      // A structure that is not a CampoCompleto yields an empty ConjuntoCampo, which is still
      // installed on the array below.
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
          // Each currency index i gets its own copy of the template. Symbol i and conversion value
          // i are read for it, so simbolos and valoresMoedas must hold at least codigos.tamanho()
          // entries.
          cc = new CampoCompleto();
          cc.setNome(campo.getNome());
          cc.setDescricao(campo.getDescricao());
          cc.setCategoria(campo.getCategoria());
          
          /* Acrescentar o simbolo da respectiva moeda */
          simbolo = (String)simbolos.buscaEm(i);
          // A missing symbol means no prefix; otherwise a space separates symbol and number, so
          // symbol S gives "S " before the formatted value.
          if (simbolo == null) {
            simbolo = "";
          } else {
            simbolo = simbolo + " ";
          }
          
          /* o campo deve ser um displays */
          if (cc.getNome().equals(SUBTOTAL_MOEDA)) {
            // The row value is the payment amount converted by Moeda.converteCotacao with rate i
            // and formatted with the locale parameters. Rows with other names are added with no
            // value.
            cc.setValorAtual(simbolo +
              pInter.numeroToString(
                Moeda.converteCotacao(
                  valorSubTot,
                  (CSIBigDecimal)valoresMoedas.elementAt(i))));
          }
          
          /* incluir no conjunto de campos */
          conjCampos.inclui(cc);
        }
      }
      
      /* Setar o conjunto de campos criado anteriormente */
      caLinhas.setConjuntoDeCampos(conjCampos);
    }
  }
  
//------------------------------------------------------------------------------

  public final int processa(
    Componente comp, EventoTransicaoEstado anEvent, ParametroMacroOperacao parms) {
    
    // The controller supplies the CMOS manager, both displays and the current display text.
    ControladorPerifericos controlador = comp.getPerifericos();
    PDV pdv = null;
    
    GerenciadorCMOS cmos =
      null;
    // The casts and the return check share one try, so a failed cast is reported as ERRO18 and the
    // method returns 1.
    try {
      pdv = (PDV)comp;
      cmos = (GerenciadorCMOS) controlador.getCmos();
      
       // Verifica se eh uma devolucao mercadoria se no bloco anterior 
	    // nao foi digitado um codigo válido de despesa motivo.
		  if( (cmos.getMotivoDevolucao() == null)
	       && (cmos.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS")) ) {
					// Only a DEVOLUCAO_MERCADORIAS operation whose reason is still null exits here
					// with 2, before anything is shown. The operation type is read only when the
					// reason is null, and a return with a reason, or any other operation,
					// continues to the payment amount.
					CSIDebug.println("MicSubTotalizacaoPagamento :: Motivo: null . Saindo pela op\u00e7\u00e3o ALTERNATIVA_DOIS");
					// muda o fluxo para o corredor alternativo
					return 2;
		  }
    } catch (
      ClassCastException e) {
      TransacaoErroDadoInvalido transacaoErro =
        TransacaoErroDadoInvalido.getTransacao(
          "Cast inv\u00e1lido",
          new ExcecaoObjetoInvalido(),
          comp.getEstadoMacroOperacao(), 
          new String[] {
            this.getClass().getName()
          },
          getNumeroTransacao(comp),
          comp.getConfiguracao().getNumeroComponente(),
          comp.getConfiguracao().getCodigoLoja());
      comp.trataExcecaoMic(transacaoErro,
        "ERRO18");
      return 1;
    }

    GerenciadorFramesCSI gerenciadorFrames = pdv.getGerenciadorFrames();

    Dicionario dicionario = pdv.getDicionario();
    ParametrosInternacionalizacao pInter = pdv.getConfiguracao().getParametroInternacionalizacao();
    // The amount shown is the CMOS payment value, not the total debt of the sale.
    CSIBigDecimal valorSubTotal =
      cmos.getValorPagamento();

    // A zero or negative payment value shows nothing and returns 1.
    if ( valorSubTotal.lesserOrEquals(CSIBigDecimal.getZero()) ) {
       return 1;
    }
    String strValorSubTotal = pInter.numeroToString( valorSubTotal );


    // Fields are filled before the displays and the screen, since exibeTela receives this same
    // dictionary. Example: symbol S and formatted value 30,00 give SUB_TOTAL "S 30,00".
    try {
      // SIMB_MOEDA
      ((CampoCompleto) dicionario.getConjuntoCampos().getCampo(SIMB_MOEDA)).setValorAtual(
        comp.getConfiguracao().getMoedaPadrao().getSimbolo());
      // SUB_TOTAL
      ((CampoCompleto) dicionario.getConjuntoCampos().getCampo(SUB_TOTAL)).setValorAtual(
        (comp.getConfiguracao().getMoedaPadrao().getSimbolo()) + " " + strValorSubTotal);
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
          comp.getEstadoMacroOperacao(), 
          new String[] {
            this.getClass().getName()
          },
          getNumeroTransacao(comp),
          comp.getConfiguracao().getNumeroComponente(),
          comp.getConfiguracao().getCodigoLoja());
      // ENVRP11 also covers a missing SUBTOTAIS_MOEDAS field in atualizaValoresMoedas. Fields
      // already set keep their new values, and the displays are untouched.
      comp.trataExcecaoMic(transacaoErro,
        "ENVRP11");
      return 1;
    }

    try {
      // Both displays are cleared, then each gets the SUB01 message with the formatted amount
      // appended directly, with no separator.
      controlador.limpaDisplay("Ambos");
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
          comp.getEstadoMacroOperacao(), 
          new String[] {
            this.getClass().getName()
          },
          getNumeroTransacao(comp),
          comp.getConfiguracao().getNumeroComponente(),
          comp.getConfiguracao().getCodigoLoja());
      // A failed display write is reported as ERRO2 and skips the CMOS and screen updates.
      comp.trataExcecaoMic(transacaoErro,
        "ERRO2");
      return 1;
    }

    try {
       // The display text is read after printing, so the CMOS keeps the amount line as the
       // power-off message; the mask saved with it is always empty.
       cmos.setMsgDiplayPowerOff(
         controlador.getDisplay().getTexto()
       );

       String mascara = "";
       cmos.setMascaraDiplayPowerOff(mascara);

       try {
	      // setUltimaTela uses the field codes reported by exibeTela, so it must run after the
	      // screen is shown.
	      gerenciadorFrames.exibeTela(
          "subTotal",
     			dicionario);

	      // Atualiza o estado na CMOS
	      cmos.setUltimaTela(
        "subTotal",
	                              gerenciadorFrames.getCodigoCamposUsados(),
	                              dicionario.getConjuntoCampos() );
        // Returns 0 only once the screen is shown and recorded.
        return 0;

       } catch (
         ExcecaoLocal e) {

         TransacaoErroDadoInvalido transacaoErro =
           TransacaoErroDadoInvalido.getTransacao(
             "Campo do dicion\u00e1rio n\u00e3o encontrado",
             e,
             comp.getEstadoMacroOperacao(),
             new String[] {
               this.getClass().getName()
             },
             getNumeroTransacao(comp),
             comp.getConfiguracao().getNumeroComponente(),
             comp.getConfiguracao().getCodigoLoja());
         // An ExcecaoLocal from the screen step is reported as ERRO18, after the power-off values
         // were already saved.
         comp.trataExcecaoMic(transacaoErro,
           "ERRO18");
         return 1;
       }

    } catch (
      ExcecaoNaoLocal e1) {

      TransacaoErroPerifericos transacaoErro =
        TransacaoErroPerifericos.getTransacao(
          "Erro ocorrido na CMOS",
          e1,
          comp.getEstadoMacroOperacao(), 
          new String[] {
            this.getClass().getName()
          },
          getNumeroTransacao(comp),
          comp.getConfiguracao().getNumeroComponente(),
          comp.getConfiguracao().getCodigoLoja());
      // An ExcecaoNaoLocal not handled by the inner catch is reported as a CMOS error with ERRO3.
      comp.trataExcecaoMic(transacaoErro,
        "ERRO3");
      return 1;
    } catch (
      ExcecaoPerifericos e1) {
      TransacaoErroPerifericos transacaoErro =
        TransacaoErroPerifericos.getTransacao(
          "Erro ocorrido no Display",
          e1,
          comp.getEstadoMacroOperacao(), 
          new String[] {
            this.getClass().getName()
          },
          getNumeroTransacao(comp),
          comp.getConfiguracao().getNumeroComponente(),
          comp.getConfiguracao().getCodigoLoja());
      // An ExcecaoPerifericos in this block is reported as a display error with ERRO2.
      comp.trataExcecaoMic(transacaoErro,
        "ERRO2");
      return 1;
    }
  }
  
//------------------------------------------------------------------------------

}
