/*
 * Begins the gift-voucher purchase operation. processa picks COMPRA_VALE or COMPRA_NOVO_VALE from
 * the gift card type kept in the cmos manager. It replaces the stored payment information with a
 * fresh set holding one InformacoesPagamentoCrediario entry of the matching payment type. Then, if
 * the inherited permiteVenda allows, it clears both displays and shows PDV380 to the operator. It
 * returns 0 on success, 1 when permiteVenda refuses, and 2 after errors passed to trataExcecaoMic.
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
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.ExcecaoNumeroDocInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoCrediario;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * <p>Título: MicInicioPagamentoValePresente</p>
 * <p>Descrição: Classe que implementa a microoperação de inicio para a operação de pagto de compra de vale presente<br>
 * </p>
 */
public class MicInicioPagamentoValePresente extends MicInicioVenda {
  public MicInicioPagamentoValePresente() {
    super();
  }

  public int processa(Componente comp, 
                      EventoTransicaoEstado evt, 
                      ParametroMacroOperacao mac) {
    ControladorPerifericos control = comp.getPerifericos();
    try {
      PDV compPDV = (PDV) comp;
      GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

      // A gift card type of 0 selects COMPRA_VALE; any other value, for example 1, selects
      // COMPRA_NOVO_VALE.
      if(cmos != null && cmos.getTipoCartaoPresente() == 0) {
		cmos.setTipoDeOperacao( "COMPRA_VALE" );
      } else {
        cmos.setTipoDeOperacao("COMPRA_NOVO_VALE");
        
      }
		
      // The set is built fresh on each call, so payment entries from an earlier operation are
      // dropped once it is stored below.
      ConjuntoInformacoesPagamento pagamentos = new ConjuntoInformacoesPagamento();
      InformacoesPagamentoCrediario infoPag = null;
      try {
        // The entry gets an empty document number, and its payment type mirrors the choice above:
        // 8 for card type 0, 28 for any other type.
        infoPag = new InformacoesPagamentoCrediario("");
        if(cmos != null && cmos.getTipoCartaoPresente() == 0) {
		  infoPag.setTipoPagamento(8);
        } else {
          // Pagamento de criação de um novo cartão presente
		  infoPag.setTipoPagamento(28);
        }
        // If building or adding the entry throws ExcecaoNumeroDocInvalido or
        // ExcecaoObjetoJaExistente, the entry is left out, no error is reported, and the possibly
        // empty set is still stored below.
        pagamentos.inclui(infoPag);
      } catch (ExcecaoNumeroDocInvalido endi) {
      } catch (ExcecaoObjetoJaExistente eoje) {
      }
          
	  cmos.setInformacoesPagamento(pagamentos);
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
    
    /*
     * Permissao venda
     */
    iRet = permiteVenda(comp);    
    // Any non-zero answer from permiteVenda becomes 1, with no display output.
    if (iRet == 0) {
      try {
        // Both displays are cleared, but only the operator display receives the PDV380 text.
        control.limpaDisplay("Ambos");
 	    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV380"), 
                                       "");
      } catch (ExcecaoNaoLocal en) {
        // A display failure reports ERRO9 and returns 2; the operation type and payment set stored
        // above remain.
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
