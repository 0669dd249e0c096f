/*
 * Runs the cash-payment step of a sale: it reads the amount the operator typed from the transition
 * event, checks that the plan held by the CMOS manager is a PlanoAVista, and loads the sale
 * currency from the product database inside a transaction. The typed amount and the outstanding
 * debt are then matched across the sale currency and the default currency. The plan builds a
 * RecebimentoAVista, which gets a discount when the typed amount exceeds the debt and no discount
 * plan is associated. The receipt is stored in the next CMOS slot and the running discount total
 * is updated. Success returns 0; each handled failure shows a message or reports an error
 * transaction through the component and returns 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Inherits converteTotalDivida, used to format the outstanding debt for the display, and
 * getNumeroTransacao, used to tag every error transaction built below.
 */
public class MicProcessaPlanoAVista extends MicRecebimentosPlanos {

               /**
                * Message code resolved through MensagensPDV.getDescricao and shown when the plan
                * in the CMOS is not a PlanoAVista.
                */
               private String PLANO_NAO_INTERNO = "ENOP51";
               /**
                * Message code shown on the operator display when reading the sale currency from
                * the product database fails.
                */
               private static final String ERRO_ACESSO_MOEDA = "PDV162";
               private static final String MOEDA_NAO_ENCONTRADA  = "PDV169";
               /**
                * Message code shown when the discount of the built receipt is larger than its
                * gross value.
                */
               private static final String PLANO_INVALIDO = "PDV172";

               /** M?todos da classe **/

               /**
                * Processa um plano a vista.
                *
                * @param  componente Componente.
                * @param  eventoTransicao EventoTransicaoEstado. Neste evento s? ? utilizado o campo param que deve ser
                *         uma String referente ao valor do plano a vista.
                * @return int
                */
               public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
                              ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
                              ControladorPerifericos control = componente.getPerifericos();
                              GerenciadorCMOS cmos = null;
                              String param;
                              // Both casts share one try, so a non-String event parameter or a
                              // CMOS manager of another class ends the step with ERRO18 and 1
                              // before anything is shown or stored.
                              try {
                                             param = (String)eventoTransicao.getParam();
                                             cmos = (GerenciadorCMOS)control.getCmos();
                              } catch (ClassCastException e) {
                                             TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
                                                                                                                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                             componente.trataExcecaoMic(transacaoErro,"ERRO18");
                                             return 1;
                              }

                              CSIBigDecimal valor = CSIBigDecimal.getZero();
                              PlanoAVista pAVista=null;

            // The debt text is built before any check because both rejection screens below show it
            // beside their message.
            String msg = this.converteTotalDivida(control,componente.getConfiguracao().getParametroInternacionalizacao());
                              // Only a PlanoAVista lets the step go on; any other plan, including
                              // null since instanceof is false for null, shows the message and
                              // waits for the operator to go back. The step returns 1 whether or
                              // not the display works, and only a display failure is reported as
                              // ERRO9.
                              if(cmos.getPlanoPagamento() instanceof PlanoAVista) {
                pAVista = (PlanoAVista) (cmos.getPlanoPagamento());
                              }
                              else {
                                             try {
                                                            control.esperaVoltaMonet(MensagensPDV.getDescricao(PLANO_NAO_INTERNO), msg, "Z.ZZZ.ZZ9,99");
                                                            return 1;
                                             } catch(ExcecaoNaoLocal e) {
                                                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
                                                                                                                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                                            componente.trataExcecaoMic(transacaoErro,"ERRO9");
                                                            return 1;
                                             }
                              }

                              String erro = "";
                              // The outer try maps any ExcecaoLocal raised below that no inner
                              // handler catches, such as from parsing, conversion or plan
                              // processing, to ERRO18 and 1.
                              try {
                                             Moeda moeda = null;
                                             try {
                                                    //Se for Cancelamento de Vendas Enviadas Para a Fila (fluxo cancelamentoPedidosPapaFila) deve-se iniciar
                                                    //a moeda que sera utilizada com a moeda padrao.
                                                    if(cmos.getIsFluxoCancelamentoPedidosPapaFila()){
                                                           // Replacing the key before the lookup makes the
                                                           // default currency load regardless of the currency
                                                           // the CMOS held for this flow.
                                                           cmos.setMoeda(new ChaveString(Moeda.COD_MOEDA_PADRAO));
                                                    }
                                                    CADBancoProdutos cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
                                        // The currency read runs in a product-database transaction
                                        // that is committed right after, so the rollback in the
                                        // handler below only covers this read.
                                        cad.beginTransaction(6);
                                        ChaveString chaveMoeda = (ChaveString)cmos.getMoeda();
                                        moeda = componente.getConcentradorCadastros().getCadastroMoeda().busca(chaveMoeda);
                                        cad.commitTransaction();
                              }
                              catch (ExcecaoP2k f) {
                                             // On a database error the transaction is rolled back,
                                             // and an ExcecaoLocal from the rollback itself is
                                             // ignored so the original error is still reported.
                                             // The operator must then confirm the message before
                                             // the step returns 1.
                                             try {
                                      CADBancoProdutos cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
                                                            cad.rollbackTransaction();
                                             }
                              catch (ExcecaoLocal g) {}
                              TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", f, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
                                                                                                       componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                              componente.trataExcecaoMic(transacaoErro);

                                             try{
                                      control.limpaDisplay("Operador");
                                             control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_MOEDA),"", new String[]{"VOLTA"});
                                      control.leDados(new long[]{1L});
                                      return 1;
                                      }
                                             catch(ExcecaoNaoLocal e) {
                                    // A display or keyboard failure while showing the currency
                                    // error is reported separately as ERRO9; the step still
                                    // returns 1.
                                    TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
                                                                                                                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                             componente.trataExcecaoMic(transacaoErro1,"ERRO9");
                                      return 1;
                                             }
                              }
                                             // The typed text is parsed with the locale settings,
                                             // then scaled by reduzPotenciaNum, and the result is
                                             // the amount in the sale currency.
                                             valor = inter.reduzPotenciaNum(inter.stringToNumero(param));
                                             // The CMOS keeps the debt in the default currency; it
                                             // is converted to the sale currency and rounded so it
                                             // can be compared with the typed amount.
                                             CSIBigDecimal valorMoedaPadrao = cmos.getTotalDivida();
                                             CSIBigDecimal totalDividaMoedaUtilizada = inter.arredonda(moeda.converte(valorMoedaPadrao));
                                             // When the typed amount equals the converted debt,
                                             // the stored default-currency debt is kept as is,
                                             // avoiding a round trip through two conversions.
                                             // Example: if the debt is 100.00 and converts to
                                             // 50.00, typing 50.00 keeps 100.00. Typing 60.00
                                             // instead uses converteParaPadrao(60.00) as the
                                             // default-currency value.
                                             if (!(valor.equals(totalDividaMoedaUtilizada))) {
                                                            valorMoedaPadrao = moeda.converteParaPadrao(valor);
                                             }

                                             // The plan builds the receipt from both amounts, the
                                             // currency, the CMOS payment form, the business date
                                             // and the operator's role. The cast expects
                                             // processaPlano to return a RecebimentoAVista.
                                             RecebimentoAVista rec = (RecebimentoAVista)pAVista.processaPlano(valorMoedaPadrao, valor, moeda, cmos.getForma(),componente.getDataMovimento(), componente.getOperadorAtual().getFuncaoExercida(), inter);

                                             CSIDebug.println(new StringBuffer().append("MicProcessaPlanoAvista::processa::Valor digitado = ").append(valor).toString());
                                             CSIDebug.println(new StringBuffer().append("MicProcessaPlanoAvista::processa::cmos.getTotalDivida() = ").append(cmos.getTotalDivida()).toString());
                                             CSIDebug.println(new StringBuffer().append("MicProcessaPlanoAvista::processa::cmos.getValorTotal() = ").append(cmos.getValorTotal()).toString());
                                             CSIDebug.println(new StringBuffer().append("MicProcessaPlanoAvista::processa:: cmos.getPlanoDescontoAssociado() = ").append(cmos.getPlanoDescontoAssociado()).toString());

                                             //Com plano de desconto associado o desconto nao eh calculado nesta mic.
                                             if(cmos.getPlanoDescontoAssociado() == null && valor.greater(cmos.getTotalDivida())){
                                                           CSIDebug.println("MicProcessaPlanoAvista::processa:: CALCULOU O DESCONTO");
                                                           // The discount is computed from the debt, not from
                                                           // the typed amount, and only when no discount plan
                                                           // is associated and the operator typed more than the
                                                           // debt. An exact or lower amount leaves whatever
                                                           // discount processaPlano set.
                                                           rec.setDesconto(pAVista.descontoCalculado(cmos.getTotalDivida()));
                                           }
                                            else if(cmos.getPlanoDescontoAssociado() != null){
                                                        CSIDebug.println("MicProcessaPlanoAvista::processa:: NAO CALCULOU O DESCONTO NESSA MIC");
                                                          // With an associated discount plan the receipt
                                                          // discount is overwritten with zero, whatever
                                                          // processaPlano set.
                                                          rec.setDesconto(CSIBigDecimal.getZero());
                                           }
                                           else if (valor.greater(cmos.getTotalDivida())) {
                                                            rec.setDesconto(pAVista.descontoCalculado(cmos.getTotalDivida()));

                                           }


                                             CSIDebug.println(new StringBuffer().append("MicProcessaPlanoAvista::processa::Valor desconto = ").append(rec.getDesconto()).toString());
                                             // Valor da compra inferior ao desconto? Saia!
                                             if (rec.getValorBruto().lesser(rec.getDesconto())) {
                                                            // A receipt whose gross value is below its discount
                                                            // is rejected. The message is shown with the debt
                                                            // text, nothing is stored, and 1 is returned even
                                                            // when the display fails.
                                                            try {
                                                            control.esperaVoltaMonet(MensagensPDV.getDescricao(PLANO_INVALIDO), msg, "Z.ZZZ.ZZ9,99");
                           } catch(ExcecaoNaoLocal e) {
                                                    TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
                                                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                                    componente.trataExcecaoMic(transacaoErro1,"ERRO9");
                           }
                                             return 1;
                                             }

                              try {
                                             // The receipt goes in the slot after the current
                                             // receipt count, and its discount is added to the
                                             // CMOS total. A CMOS write failure is reported as
                                             // ERRO3 and returns 1.
                                             cmos.setRecebimento(cmos.getNumRecebimento()+1, rec);
                                             cmos.setTotalDesconto(cmos.getTotalDesconto().add(rec.getDesconto()));
                                             CSIDebug.println(new StringBuffer().append("MicProcessaPlanoAvista::processa::cmos.getTotalDivida() = ").append(cmos.getTotalDivida()).toString());
                                             CSIDebug.println(new StringBuffer().append("MicProcessaPlanoAvista::processa::cmos.getValorTotal() = ").append(cmos.getValorTotal()).toString());
                                             CSIDebug.println(new StringBuffer().append("MicProcessaPlanoAvista::processa::cmos.getTotalDesconto() = ").append(cmos.getTotalDesconto()).toString());
                                             // 0 is returned only after both CMOS writes succeed.
                                             return 0;
                              } catch(ExcecaoNaoLocal e) {
                                             TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
                                                                                                                       componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                             componente.trataExcecaoMic(transacaoErro1,"ERRO3");
                                             return 1;
                              }
                              } catch (ExcecaoLocal e) {
                                             TransacaoErroDadoInvalido transacaoErro1 = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
                                                                                                                                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                             componente.trataExcecaoMic(transacaoErro1,"ERRO18");
                                             return 1;
                              }
               }
}
