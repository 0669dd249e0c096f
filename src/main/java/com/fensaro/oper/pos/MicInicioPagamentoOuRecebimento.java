/*
 * Begins the PAGTO_ADIANTAMENTO payment operation on a point-of-sale component. processa first
 * resets the payment data held by the cmos manager. Only when the current state key is
 * PAGTO_CREDIARIO does it also queue an ENTRA event for the state machine. It then asks the
 * inherited permiteVenda whether the operation may start and, if so, writes the opening prompts to
 * the displays. It returns 0 after the prompts are shown, 1 when permiteVenda answers anything but
 * 0, and 2 after a cast, cmos or display error has been passed to trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicInicioPagamentoOuRecebimento extends MicInicioVenda {
  public MicInicioPagamentoOuRecebimento() {
    super();
  }

  public int processa(Componente comp, 
                      EventoTransicaoEstado evt, 
                      ParametroMacroOperacao mac) {
    ControladorPerifericos control = comp.getPerifericos();
    try {
      // The cast throws ClassCastException when comp is not a PDV, so a wrong component goes to
      // the ERRO18 branch before any cmos field is changed.
      PDV compPDV = (PDV) comp;
      GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
	  // Clears what a previous payment left behind: zero value, empty document and customer
	  // numbers, null payment info, transaction key, customer data, cost centers and expense type,
	  // and no open receipt. These writes come before permiteVenda, so they stay in effect even
	  // when the start is refused.
	  cmos.setTipoDeOperacao( "PAGTO_ADIANTAMENTO" );
	  cmos.setNumDoctoPagamento("");
	  cmos.setValorPagamento(CSIBigDecimal.getZero());
	  cmos.setNumeroCliente("");
	  cmos.setInformacoesPagamento(null);
	  cmos.setChaveTransacao(null);
	  cmos.setComprovanteAberto(false);
	  cmos.setCpfCgcCliente(null);
      cmos.setNomeCliente(null);		  
      cmos.setCentrosCusto(null);
      cmos.setTipoDespesa(null);
      
      CSIDebug.println("MicCriaEventosPedido.processa - componente = " + 
                       comp);
      CSIDebug.println("MicCriaEventosPedido.processa - componente.getStatus() = " + 
                       comp.getStatus());
      CSIDebug.println("MicCriaEventosPedido.processa - ccomponente.getStatus().getEstadoAtual() = " + 
                       comp.getStatus().getEstadoAtual());
      CSIDebug.println("MicCriaEventosPedido.processa - componente.getStatus().getEstadoAtual().\t" + 
                       "getChaveString() = " + 
                       comp.getStatus().getEstadoAtual().getChaveString());
      // When the state key is PAGTO_CREDIARIO, an ENTRA event with value "1" is queued in cmos
      // with the incoming event's source as its generator, and the stored key code is cleared. The
      // source must be a GeradorEventoTransicaoEstado, or the cast lands in the ERRO18 branch.
      if (comp.getStatus().getEstadoAtual().getChaveString().equals("PAGTO_CREDIARIO")) {
          EventoTransicaoEstado evento = 
              new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evt.getSource(), 
                                        "ENTRA", 
                                        "1");
          cmos.incluiElementoFilaEventos(evento);
          cmos.setHashCodigoTecla(null);
      } 
	} catch (ClassCastException cce) {
      TransacaoErroDadoInvalido trErro = 
          TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
                                                 new ExcecaoObjetoInvalido(), 
                                                 comp.getEstadoMacroOperacao(), 
                                                 new String[] { getClass().getName() }, 
                                                 getNumeroTransacao(comp), 
                                                 comp.getConfiguracao().getNumeroComponente(), 
                                                 comp.getConfiguracao().getCodigoLoja());
      comp.trataExcecaoMic(trErro, "ERRO18");
      return 2;
    } catch (ExcecaoNaoLocal en) {
      TransacaoErroPerifericos trErro = 
          TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                                                 en, 
                                                 comp.getEstadoMacroOperacao(), 
                                                 new String[] { getClass().getName() }, 
                                                 getNumeroTransacao(comp), 
                                                 comp.getConfiguracao().getNumeroComponente(), 
                                                 comp.getConfiguracao().getCodigoLoja());
      comp.trataExcecaoMic(trErro, "ERRO3");
      return 2;
    }
    
    int iRet = 0;
    
    // Any non-zero answer from permiteVenda is collapsed to 1, so callers only ever see 0, 1 or 2
    // from this method.
    iRet = permiteVenda(comp);    
    if (iRet == 0) {
      try {
        // Both displays are cleared first so no text from the previous operation remains. PDV556
        // then goes to the customer and operator displays, and PDV215 is written through the
        // overload that takes the extra integers 1 and 0.
        control.limpaDisplay("Ambos");

	    control.imprimeDisplay("Cliente", 
                              MensagensPDV.getDescricao("PDV556"));
        control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV556"), 
                                       "");
	    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV215"), 
                                       "", 1, 0);
        
      } catch (ExcecaoNaoLocal en) {
        // A display failure is reported as ERRO9 and returns 2; the cmos reset and any queued
        // event above are not undone.
        TransacaoErroPerifericos trErro = 
            TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
                                                  en, 
                                                  comp.getEstadoMacroOperacao(), 
                                                  new String[] { getClass().getName() }, 
                                                  getNumeroTransacao(comp), 
                                                  comp.getConfiguracao().getNumeroComponente(), 
                                                  comp.getConfiguracao().getCodigoLoja());
        comp.trataExcecaoMic(trErro, "ERRO9");
        return 2;
      }
    } else {
      iRet = 1;
    }
    
    return iRet;
    
  }
  }
