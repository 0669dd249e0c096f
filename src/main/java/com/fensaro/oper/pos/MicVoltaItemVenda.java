/*
 * Takes back the latest transaction event of a sale and sets the CMOS's last sale transaction
 * number to match. It then refreshes the operator display and removes the event. When end-of-sale
 * serial-number capture is enabled and the product's type matches the configured one, it also
 * drops that event's number from the pending serial-number list. The position used throughout is
 * derived from the CMOS event counter. CMOS failures report ERRO3, display failures ERRO2 and a
 * wrong CMOS type ERRO18; each returns 2, and success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Iterator;

public class MicVoltaItemVenda extends MicroOperacao {
    /**
     * Key of the general parameter holding the product type that needs a serial number; its value
     * is compared with the product's own type.
     */
    private static final String TIPO_PRODUTO = "TIPO_PRODUTO";
    
    /**
     * @see com.fensaro.oper.MicroOperacao#processa(Componente, EventoTransicaoEstado, ParametroMacroOperacao)
     */
    public final int processa(Componente componente, EventoTransicaoEstado pr_eventoTransicao, ParametroMacroOperacao parametro) {
        ControladorPerifericos cntPerifericos = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        // The state is read before any CMOS change, and it selects the display message further
        // down.
        String estadoAtual = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();
        try {
			cmos = (GerenciadorCMOS) cntPerifericos.getCmos();
		}
		catch (ClassCastException pr_ex) {
			TransacaoErroDadoInvalido pr_teDadoInvalido = TransacaoErroDadoInvalido.getTransacao(
										"Cast inválido",
										new ExcecaoObjetoInvalido(), 
										componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(pr_teDadoInvalido, "ERRO18");
			return 2;
		}

        // cont is the event counter minus one and serves as both the event position removed below
        // and the number searched in the serial-number list, e.g. a counter of 10 gives cont 9 and
        // a last sale transaction of 8.
        int cont = (cmos.getContadorEventoTransacao()) - 1;
        try {
            cmos.setUltimaTransVenda(cont - 1);
        } catch (ExcecaoNaoLocal pr_ecxAcessoNaoLocal) {
            TransacaoErroPerifericos pr_tePerif = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido na CMOS", pr_ecxAcessoNaoLocal, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(pr_tePerif, "ERRO3");
            return 2;
        }

        try {
        	// PDV121 is shown only in state CONSULTA_VENDA, and PDV07 in every other state.
        	cntPerifericos.limpaDisplay("Operador");
            if (!estadoAtual.equals("CONSULTA_VENDA")) {
                 cntPerifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV07"),
                         "ZZZZZZZZZZZZZZ");
            } else {
            	cntPerifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV121"),
                        "ZZZZZZZZZZZZZZ");
            }                                                        
        }

        catch (ExcecaoNaoLocal pr_excecao) {
            TransacaoErroPerifericos pr_tePerif = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display", pr_excecao, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente
                    .getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(pr_tePerif, "ERRO2");
            return 2;
        }
        try {
            // The event is looked up at the last sale transaction plus one; reading back the value
            // stored above, that is cont again (8 + 1 = 9 in the example).
            cmos.removeEventoTransacao(cont, cmos.getEventoTransacao((cmos.getUltimaTransVenda()) + 1));
            // With no current product the serial-number check is skipped and the call returns 0.
            Produto produto = cmos.getProduto();
            
            // Verifica se o item requer SN, caso afirmativo, remove o controle para a digitação do SN
            if (produto != null) {
                String tipoProdutoBanco = produto.getChaveTipoProduto();
                
                CSIDebug.println("MicVoltaVendaItem :: processa() :: tipo do produto do banco = " + tipoProdutoBanco,
						3);
				CSIDebug.println("MicVoltaVendaItem :: processa() :: tipo do produto parametrizado = "
						+ ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO), 3);
                     
                 // The parameter counts as enabled only when its trimmed, lower-cased text equals
                 // true, so TRUE or a padded true also qualify.
                 boolean solicitaSNFimVenda = ParametrosGeraisPDV.getDescricao("SOLICITA_SN_FIM_VENDA").toLowerCase().trim().equals("true");
                
    			// Verifica se o produto pode ser retirado da lista de itens com SN, onde há itens pendentes
                 if (tipoProdutoBanco.equals(ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO)) && solicitaSNFimVenda) {
                     
                     // Recupera a lista de items com SN
                     ArrayList listaItemsSNTmp = cmos.getItensComSN();
            
                     if (listaItemsSNTmp != null && !listaItemsSNTmp.isEmpty()) {                
                         
                         // The list holds Integer event numbers, and the one sought is cont.
                         int nsuProcurado = cont;
                         for (Iterator iter = listaItemsSNTmp.iterator(); iter.hasNext();) {
                             Integer nsuItemAtual = (Integer) iter.next();
                             int nsuItemAtualTmp = nsuItemAtual.intValue();
                             if (nsuItemAtualTmp == nsuProcurado) {
                                 // remove gets the Integer object, so it removes by value rather
                                 // than by index, and only the first match is removed.
                                 listaItemsSNTmp.remove(nsuItemAtual);                                
                                 // Atualiza a lista de itens com SN
                                 try {
                                    // The list is written back only when a match was found;
                                    // otherwise the CMOS list is left as read.
                                    cmos.setItensComSN(listaItemsSNTmp);
                                 } catch (ExcecaoNaoLocal e1) {
                                     TransacaoErroPerifericos pr_tePerif = TransacaoErroPerifericos
                                         .getTransacao("Erro ocorrido na CMOS", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(),
                                             new String[] { getClass().getName() }, getNumeroTransacao(componente),
                                             componente.getConfiguracao().getNumeroComponente(),
                                             componente.getConfiguracao().getCodigoLoja());
                                     componente.trataExcecaoMic(pr_tePerif, "ERRO3");
                                     return 2;            
                                 }
                                 // Breaking right after the removal stops the iterator from
                                 // continuing over a list changed outside it, which for an
                                 // ArrayList would throw ConcurrentModificationException.
                                 break;
                             }
                         }
                     }
                 }
            }
            
        } catch (ExcecaoNaoLocal pr_ecxAcessoNaoLocal) {
            TransacaoErroPerifericos pr_tePerif = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido na CMOS", pr_ecxAcessoNaoLocal, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(pr_tePerif, "ERRO3");
            return 2;
        }
        return 0;
    }
   
}
