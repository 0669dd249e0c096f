/*
 * Decides how a credit customer's campaigns are kept when some of them offer conversion. The
 * customer's campaign keys are looked up as full campaigns. If no extensible campaign has
 * conversion "S", the method returns 0 without asking. Otherwise it prompts the operator with
 * VOLTA or ENTRA. VOLTA rewrites the customer's keys, and the CMOS campaign collection, to only
 * the conversion "S" campaigns and returns 2. ENTRA keeps only conversion "N" campaigns and
 * returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class MicEscolhePagarCartaoPernambucanas extends MicroOperacao {
    public  int processa(Componente componente,
                                EventoTransicaoEstado eventoTransicao,
                                ParametroMacroOperacao macroOperacao) {

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        // The customer exists but has no campaigns, so the operation ends with 2. With no customer
        // data at all, colecao stays null, possuiConversao stays false and the method returns 0.
        if (cmos.getDadosClienteCrediario() != null &&
                (cmos.getDadosClienteCrediario().getCampanhas() == null ||
                cmos.getDadosClienteCrediario().getCampanhas().size() <= 0) ) {
            return 2;
        }
      ArrayList colecaoCampanha = null;
      if(cmos.getDadosClienteCrediario() != null &&
              cmos.getDadosClienteCrediario().getCampanhas() != null) {
          // The keys are copied into an ArrayList before being handed to the campaign lookup.
          colecaoCampanha = new ArrayList(cmos.getDadosClienteCrediario().getCampanhas());
      }
      Collection colecao;
      boolean possuiConversao = false;
      colecao = null;
      if(colecaoCampanha != null) {
          colecao = AnalisadorCampanhas.
                    buscaCampanhasPorColecaoChavesCampanha(componente, colecaoCampanha);
      }
      if(colecao != null) {
          for(Iterator iterator = colecao.iterator(); iterator.hasNext();) {
             Campanha campanhaExtensivel = (Campanha)iterator.next();
             // Only CampanhaExtensivel carries a conversion flag; plain Campanha objects never
             // make possuiConversao true.
             if(campanhaExtensivel instanceof CampanhaExtensivel) {
                 if(((CampanhaExtensivel)campanhaExtensivel).getConversao().equals("S")) {
                     possuiConversao = true;
                     break;
                 }
             }
          }
      }
      if (!possuiConversao) {
          return 0;
      }
        // The prompt is redrawn and read again when the event is not a keyboard event, or when the
        // key is neither VOLTA nor ENTRA.
        while (true) {
            EventoDispositivoEntrada eventoEntrada;
            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1092"), "", 0, 0);
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1093"), "", new String[]{"VOLTA", "ENTRA"}, 1, 0);
                eventoEntrada = control.leDados(new long[] {1L});
            } catch (ExcecaoNaoLocal exc) {
                    // A display or keyboard failure is logged as a peripheral error under ERRO9
                    // and ends the operation with 2.
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", (ExcecaoNaoLocal) exc, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                            getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }
            if (eventoEntrada instanceof EventoTeclado) {
                EventoTeclado ev = (EventoTeclado) eventoEntrada;
                CSIDebug.println("MicEscolhePagarCartaoPernambucanas :: " +
                        "--> evento :: " + eventoEntrada.getRepresentacaoString());
                if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                  Vector campanhas = cmos.getDadosClienteCrediario().getCampanhas();
                  if(cmos.getDadosClienteCrediario() != null &&
                          cmos.getDadosClienteCrediario().getCampanhas() != null) {
                      Vector colecaoOriginal = cmos.getColecaoCampanhas();
                      if (cmos.getColecaoCampanhas() == null) {
                          colecaoOriginal = new Vector();
                      }

                      colecaoOriginal.addAll(cmos.getDadosClienteCrediario().
                              getCampanhas());
                      cmos.setColecaoCampanhas(colecaoOriginal);

                  }
                  Collection colecaoCampanhasCompletas = AnalisadorCampanhas.
                          buscaCampanhasPorColecaoChavesCampanha(componente, campanhas);

                  // When the lookup returns null, campanhas stays the customer's original vector,
                  // so the same keys are written back.
                  if(colecaoCampanhasCompletas != null) {
                      campanhas = new Vector();
                      for (Iterator iterator = colecaoCampanhasCompletas.iterator();
                           iterator.hasNext(); ) {
                          Campanha campanha = (Campanha) iterator.next();
                          if (campanha instanceof CampanhaExtensivel) {
                              // Example: keys A (extensible, "S"), B (extensible, "N") and C
                              // (plain Campanha) leave only A, so the quantity is set to 1.
                              if (((CampanhaExtensivel) campanha).getConversao().equals("S")) {
                                  campanhas.add(campanha.getChave());
                              }
                          }
                      }
                  }
                  cmos.setColecaoCampanhas(campanhas);

                  cmos.getDadosClienteCrediario().setCampanhas(campanhas);
                  cmos.getDadosClienteCrediario().
                          setQtdeCampanhas(campanhas.size());
                  return 2;
                }
                else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                    // Collects every key that is dropped by the ENTRA filter below.
                    ArrayList campanhasExcluidas = new ArrayList();

                    // With a stored quantity of zero, ENTRA returns 0 without touching the
                    // campaign data.
                    if(cmos.getDadosClienteCrediario().getQtdeCampanhas() > 0) {
                      Vector campanhas = cmos.getDadosClienteCrediario().getCampanhas();
                      if(cmos.getDadosClienteCrediario() != null &&
                              cmos.getDadosClienteCrediario().getCampanhas() != null) {
                          Vector colecaoOriginal = cmos.getColecaoCampanhas();
                          if (cmos.getColecaoCampanhas() == null) {
                              colecaoOriginal = new Vector();
                          }
                          colecaoOriginal.addAll(cmos.getDadosClienteCrediario().
                                  getCampanhas());
                          cmos.setColecaoCampanhas(colecaoOriginal);

                      }
                      Collection colecaoCampanhasCompletas = AnalisadorCampanhas.
                              buscaCampanhasPorColecaoChavesCampanha(componente, campanhas);

                      if(colecaoCampanhasCompletas != null) {
                          campanhas = new Vector();
                          for (Iterator iterator = colecaoCampanhasCompletas.iterator();
                               iterator.hasNext(); ) {
                              Campanha campanha = (Campanha) iterator.next();
                              // Example: with the same A, B and C, only B is kept and A and C go
                              // to campanhasExcluidas. Unlike the VOLTA branch, plain campaigns
                              // are dropped here too.
                              if (campanha instanceof CampanhaExtensivel
                                      && ((CampanhaExtensivel) campanha).getConversao().equals("N")) {
                                  campanhas.add(campanha.getChave());
                              } else {
                                  campanhasExcluidas.add(campanha.getChave());
                              }
                          }
                      }
                      cmos.setColecaoCampanhas(campanhas);
                      cmos.getDadosClienteCrediario().setCampanhas(campanhas);
                      cmos.getDadosClienteCrediario().
                              setQtdeCampanhas(campanhas.size());
                        try {
                            // The changed customer data is set back through the CMOS setter. A
                            // failure there is only logged, and the operation still returns 0.
                            cmos.setDadosClienteCrediario(cmos.getDadosClienteCrediario());
                        } catch (ExcecaoNaoLocal engenhariaReversa) {
                            CSIDebug.println(engenhariaReversa);
                        }
                    }
                    return 0;
                }
            }
        }
    }
}
