/*
 * Begins the PAGAMENTO_PRE_PAGO payment operation. processa resets the payment and customer fields
 * in the cmos manager and checks with the inherited permiteVenda that the operation may start. It
 * then shows the PDV323 prompt on the customer and operator displays, followed by PDV215 on the
 * operator display. It returns 0 when the prompts are shown, 1 when permiteVenda refuses, and 2
 * after a cast, cmos or display error has been passed to trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * <p>Título: MicInicioPagamentoPrePago</p>
 * <p>Descrição: Classe que implementa a microoperação de inicio de venda para operação de pagamento com pre pago.<br>
 * </p>
 */
public class MicInicioPagamentoPrePago extends MicInicioVenda {
  public MicInicioPagamentoPrePago() {
    super();
  }

  public int processa(Componente comp, 
                      EventoTransicaoEstado evt, 
                      ParametroMacroOperacao mac) {
    ControladorPerifericos control = comp.getPerifericos();
    try {
      // The cast throws ClassCastException when comp is not a PDV, so a wrong component reaches
      // the ERRO18 branch before any cmos field changes.
      PDV compPDV = (PDV) comp;
      GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
	  // Sets value to zero and document and customer numbers to empty. Payment info, transaction
	  // key, customer tax id and name become null, and any open receipt is marked closed. The
	  // reset stays in place even when permiteVenda later refuses.
	  cmos.setTipoDeOperacao( "PAGAMENTO_PRE_PAGO" );
	  cmos.setNumDoctoPagamento("");
	  cmos.setValorPagamento(CSIBigDecimal.getZero());
	  cmos.setNumeroCliente("");
	  cmos.setInformacoesPagamento(null);
	  cmos.setChaveTransacao(null);
	  cmos.setComprovanteAberto(false);
	  cmos.setCpfCgcCliente(null);
      cmos.setNomeCliente(null);		  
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
    
    // A non-zero answer from permiteVenda becomes 1, and no display is touched in that case.
    iRet = permiteVenda(comp);    
    if (iRet == 0) {
      try {
        control.limpaDisplay("Ambos");

	    control.imprimeDisplay("Cliente", 
                              MensagensPDV.getDescricao("PDV323"));
        // The customer display gets only the PDV323 text, while the operator display receives it
        // together with a fixed second argument.
        control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV323"), 
                                       "ZZZZZZZZZZZZZZ");
	    // This overload passes a one-element array holding ENTRA, along with the integers 1 and 0,
	    // next to the PDV215 text.
	    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV215"), 
                                       "", new String[] {"ENTRA"}, 1, 0);
      } catch (ExcecaoNaoLocal en) {
        // Display failures are reported as ERRO9 and return 2; the cmos reset above is kept.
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
