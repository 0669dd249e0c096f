/*
 * Begins the PAGAMENTO_CONTA bill-payment operation. processa clears the payment value, credits
 * and charges in the cmos manager and checks with the inherited permiteVenda that the operation
 * may start. It then shows PDV309 on both displays and PDV215 on the operator display. It returns
 * 0 after the prompts, 1 when permiteVenda gives any non-zero answer, and 2 when a cast, cmos or
 * display error is handed to trataExcecaoMic.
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
 * <p>Título: MicInicioPagamentoTitulo</p>
 * <p>Descrição: Classe que implementa a microoperação de inicio de venda para operação de pagamento de contas.<br>
 * </p>
 */
public class MicInicioPagamentoTitulo extends MicInicioVenda {
  public MicInicioPagamentoTitulo() {
    super();
  }

  public int processa(Componente comp, 
                      EventoTransicaoEstado evt, 
                      ParametroMacroOperacao mac) {
    ControladorPerifericos control = comp.getPerifericos();
    try {
      // Throws ClassCastException when comp is not a PDV, sending control to ERRO18 before cmos is
      // read or written.
      PDV compPDV = (PDV) comp;
      GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
	  // Besides the payment value, the credit-on-charges, credit-on-payment and total-charges
	  // accumulators are also reset to zero so sums from an earlier bill do not carry over.
	  // Document and customer numbers are emptied, payment info and transaction key are nulled,
	  // and the receipt is marked closed.
	  cmos.setTipoDeOperacao( "PAGAMENTO_CONTA" );
	  cmos.setNumDoctoPagamento("");
	  cmos.setValorPagamento(CSIBigDecimal.getZero());
      cmos.setCreditosEncargos(CSIBigDecimal.getZero());
      cmos.setCreditosPagamento(CSIBigDecimal.getZero());
      cmos.setTotalEncargos(CSIBigDecimal.getZero());
	  cmos.setNumeroCliente("");
	  cmos.setInformacoesPagamento(null);
	  cmos.setChaveTransacao(null);
	  cmos.setComprovanteAberto(false);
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
    
    // Any non-zero result from permiteVenda is reported as 1 and the displays are left untouched.
    iRet = permiteVenda(comp);    
    if (iRet == 0) {
      try {
        // Clearing both displays first ensures the PDV309 prompt is not mixed with earlier text;
        // PDV215 follows on the operator display through the overload taking 1 and 0.
        control.limpaDisplay("Ambos");

	    control.imprimeDisplay("Cliente", 
                              MensagensPDV.getDescricao("PDV309"));
        control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV309"), 
                                       "");
	    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV215"), 
                                       "", 1, 0);
      } catch (ExcecaoNaoLocal en) {
        // A display or keyboard failure reports ERRO9 and returns 2, keeping the cmos reset.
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
