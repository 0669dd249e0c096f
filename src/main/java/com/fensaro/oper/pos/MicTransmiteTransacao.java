/*
 * Runs when a transaction is to be transmitted. It takes the transaction key that the CMOS manager
 * holds and clears product and exchange data from the CMOS. It then loads the transaction inside a
 * database transaction and sets its issuer type. For payment and sale transactions, it drops
 * payment items whose form of receipt is one of the pending forms. It copies the validated audit
 * logins into the transaction, commits, and only then asks the PDV to transmit the key. Each
 * failure becomes an error transaction passed to trataExcecaoMic, and every path returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamentoExtensivel;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TransEntradaOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TransacaoPausaExtensivel;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.Enumeration;

/**
 * Microoperação MicTransmiteTransacao.
 *
 */
public class MicTransmiteTransacao extends MicroOperacao {

  /**
   * Compared case-insensitively with the PARAM_NFCE_AUTORIZADOR parameter in
   * atualizaTipoEmissorTransacao; only the sale branch checks the mide_sat value.
   */
  private static final String NFCE_AUTORIZADOR_SAT = "sat";
  private static final String NFCE_AUTORIZADOR_MIDE_SAT = "mide_sat";
  private static final String PARAM_NFCE_AUTORIZADOR = "PARAM_NFCE_AUTORIZADOR";

  /**
   * Faz o processamento de controle da microoperação.
   * @param tr Componente que solicitou a transação.
   * @param evt Evento que está gerando a transisão de estado.
   * @param macro Macro operação que deve ser executada.
   * @return 0 - sem retorno diferenciado.
   */
  public final int processa(
    Componente tr,
    EventoTransicaoEstado evt,
    ParametroMacroOperacao macro) {

    GerenciadorCMOS ger = (GerenciadorCMOS)tr.getPerifericos().getCmos();
    // The key is read before limparCmos runs; limparCmos clears product and exchange fields but
    // not this key.
    ChaveTransacao chave = ger.getChaveTransacao();
    // Cleaning happens before the null check, so the CMOS is cleared even when there is nothing to
    // transmit. A CMOS error during cleaning is reported as ERRO3 and processing still continues.
    limparCmos(tr, ger);
    // With no key, the method returns before any database transaction is opened, so no rollback is
    // needed.
    if(chave==null){
    	return 0;
    }
    
    CADBancoTransacoes cad;
    Transacao transacao;
    PDV pdv = null;
    try {
        // The PDV reference is needed only for the final transmiteTransacao call. A failed cast is
        // reported as ERRO18 before the database transaction begins.
        pdv = (PDV)tr;
    }catch(ClassCastException e) {
        TransacaoErroDadoInvalido t =
          (TransacaoErroDadoInvalido)TransacaoErroDadoInvalido.getTransacao(
            "Cast inv\u00e1lido", new ExcecaoObjetoInvalido(),
            tr.getEstadoMacroOperacao(), new String[]{getClass().getName()},
            getNumeroTransacao(tr), tr.getConfiguracao().getNumeroComponente(),
            tr.getConfiguracao().getCodigoLoja());
        tr.trataExcecaoMic(t, "ERRO18");
        return 0;
    }

    try{
      cad = tr.getConcentradorCadastros().
        getCadastroBancoTransacoes();
      // Opens the database transaction. Every catch below rolls it back, and the commit comes only
      // after the event set and audit logins have been updated.
      cad.beginTransaction(7);

      transacao =
        (Transacao)
          ((tr.getConcentradorCadastros().
          getCadastroTransacoes()).busca(chave));
      // The issuer type is set on the loaded object before the event filter runs, so it is part of
      // the same commit.
      atualizaTipoEmissorTransacao(tr, transacao);

	  // A new event set is rebuilt from the kept events and then replaces the transaction's
	  // original set. Any transaction that is neither a payment nor a sale leaves this set unused
	  // and its own events untouched.
	  ConjuntoEventoTransacao conjuntoEventoTransacao = new ConjuntoEventoTransacao();
      // The TransacaoPagamento test comes first, so an object that is also a TransacaoVenda is
      // filtered only once, through this branch.
      if (transacao instanceof TransacaoPagamento) {
		ConjuntoEventoTransacao cjPagamento = ((TransacaoPagamento) transacao).getConjuntoEventoTransacoes();
		for (Enumeration e = cjPagamento.elementos(); e.hasMoreElements();) {
			EventoTransacao evtPagamento = (EventoTransacao) e.nextElement();
			if (evtPagamento instanceof ItemPagamento) {
			  ItemPagamento itemPagamento = (ItemPagamento) evtPagamento;
			  // A payment item is kept only when its form of receipt string differs from all nine
			  // pending-form parameter descriptions. Example: with a cash item and an item whose
			  // form equals the CARTAO_CREDITO_PENDENTE_FORMA_RECEBIMENTO description, only the
			  // cash item survives.
			  if (!(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("DINHEIRO_PENDENTE_FORMA_RECEBIMENTO")))
				 && !(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("CHEQUE_PENDENTE_FORMA_RECEBIMENTO")))
				 && !(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("CHEQUE_PRE_PENDENTE_FORMA_RECEBIMENTO")))
				 && !(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("CHEQUE_PRESENTE_PENDENTE_FORMA_RECEBIMENTO")))
				 && !(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("CARTAO_DEBITO_PENDENTE_FORMA_RECEBIMENTO")))
				 && !(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("CARTAO_OFF_PENDENTE_FORMA_RECEBIMENTO")))
				 && !(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("CARTAO_CREDITO_PENDENTE_FORMA_RECEBIMENTO")))
				 && !(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("CONVENIO_PENDENTE_FORMA_RECEBIMENTO")))
				 && !(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("TEF_PRE_PENDENTE_FORMA_RECEBIMENTO")))) {
				// inclui rejects an event already in the set with ExcecaoObjetoJaExistente. That
				// exception is ignored, so a repeated event ends up once in the new set.
				try {
					conjuntoEventoTransacao.inclui(evtPagamento);
				} catch (ExcecaoObjetoJaExistente _ex) {
				}
			  }
			} else {
				// Events that are not payment items are always kept, in their original enumeration
				// order.
				try {
					conjuntoEventoTransacao.inclui(evtPagamento);
				} catch (ExcecaoObjetoJaExistente _ex) {
				}
			}
		}
		((TransacaoPagamento) transacao).setConjuntoEventoTransacoes(conjuntoEventoTransacao);
      } else if (transacao instanceof TransacaoVenda) {
		// The sale branch applies the same nine-form filter and the same duplicate handling as the
		// payment branch above.
		ConjuntoEventoTransacao cjPagamento = ((TransacaoVenda) transacao).getConjuntoEventoTransacoes();
		for (Enumeration e = cjPagamento.elementos(); e.hasMoreElements();) {
			EventoTransacao evtPagamento = (EventoTransacao) e.nextElement();
			if (evtPagamento instanceof ItemPagamento) {
			  ItemPagamento itemPagamento = (ItemPagamento) evtPagamento;
			  if (!(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("DINHEIRO_PENDENTE_FORMA_RECEBIMENTO")))
				 && !(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("CHEQUE_PENDENTE_FORMA_RECEBIMENTO")))
				 && !(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("CHEQUE_PRE_PENDENTE_FORMA_RECEBIMENTO")))
				 && !(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("CHEQUE_PRESENTE_PENDENTE_FORMA_RECEBIMENTO")))
				 && !(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("CARTAO_DEBITO_PENDENTE_FORMA_RECEBIMENTO")))
				 && !(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("CARTAO_OFF_PENDENTE_FORMA_RECEBIMENTO")))
				 && !(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("CARTAO_CREDITO_PENDENTE_FORMA_RECEBIMENTO")))
				 && !(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("CONVENIO_PENDENTE_FORMA_RECEBIMENTO")))
				 && !(itemPagamento.getRecebimento().getFormaRecebimentoAssociada().toString().equals(ParametrosGeraisPDV.getDescricao("TEF_PRE_PENDENTE_FORMA_RECEBIMENTO")))) {
				try {
					conjuntoEventoTransacao.inclui(evtPagamento);
				} catch (ExcecaoObjetoJaExistente _ex) {
				}
			  }
			} else {
				try {
					conjuntoEventoTransacao.inclui(evtPagamento);
				} catch (ExcecaoObjetoJaExistente _ex) {
				}
			}
		}
		((TransacaoVenda) transacao).setConjuntoEventoTransacoes(conjuntoEventoTransacao);
      }
      
      // Returns the same object it receives. A failure inside it is only logged, so it never
      // prevents the commit.
      transacao = logarTentativaSucesso(transacao, ger);
      
      // Commits the issuer type, the filtered events and the audit logins together before anything
      // is transmitted.
      cad.commitTransaction();
    } catch (ExcecaoObjetoInexistente ee){
      try{
        // cad is not definitely assigned inside a catch block, so it is fetched again before the
        // rollback. A rollback failure is swallowed so that the original error is still reported.
        cad = tr.getConcentradorCadastros().
          getCadastroBancoTransacoes();
        cad.rollbackTransaction();
      }catch(ExcecaoLocal eee){
      }
      TransacaoErroDadoInvalido t =
        (TransacaoErroDadoInvalido)TransacaoErroDadoInvalido.getTransacao(
          "Dado inv\u00e1lido", ee, tr.getEstadoMacroOperacao(),
          new String[]{getClass().getName()}, tr.getNumeroTransacao(), 
          tr.getConfiguracao().getNumeroComponente(), 
          tr.getConfiguracao().getCodigoLoja());
	// Returning here skips transmission entirely. Unlike the cast failure, no error code is
	// passed.
	tr.trataExcecaoMic(t);
	return 0;
    }catch(ExcecaoCAD ee){
      try{
        cad = tr.getConcentradorCadastros().
          getCadastroBancoTransacoes();
        cad.rollbackTransaction();
      }catch(ExcecaoLocal eee){
      }
      // ExcecaoCAD and ExcecaoErroCAD are both reported the same way, as a database access error.
      TransacaoErroBd t =
        (TransacaoErroBd)TransacaoErroBd.getTransacao(
          "Erro no acesso ao banco de transa\u00e7\u00f5es", ee, tr.getEstadoMacroOperacao(),
          new String[]{getClass().getName()}, tr.getNumeroTransacao(), 
          tr.getConfiguracao().getNumeroComponente(), 
          tr.getConfiguracao().getCodigoLoja());
	tr.trataExcecaoMic(t);
	return 0;
    } catch(ExcecaoErroCAD ee){
      try{
        cad = tr.getConcentradorCadastros().
          getCadastroBancoTransacoes();
        cad.rollbackTransaction();
      }catch(ExcecaoLocal eee){
      }
      TransacaoErroBd t =
        (TransacaoErroBd)TransacaoErroBd.getTransacao(
          "Erro no acesso ao banco de transa\u00e7\u00f5es", ee, tr.getEstadoMacroOperacao(),
          new String[]{getClass().getName()}, tr.getNumeroTransacao(), 
          tr.getConfiguracao().getNumeroComponente(), 
          tr.getConfiguracao().getCodigoLoja());
	tr.trataExcecaoMic(t);
	return 0;
    }

    // Reached only after a successful commit. The PDV receives the key, not the object modified
    // above.
    pdv.transmiteTransacao(chave);

    return 0;
  }

  /**
   * Copies the CMOS's validated audit logins into the transaction as a new CSIVector when both the
   * type code and the class match. Example: code 22 on a TransacaoSangriaRessuprimentoExtensivel
   * receives the logins, while code 22 on any other class, or an unlisted code such as 30, leaves
   * the transaction unchanged. Any Throwable is caught and logged, so the caller always gets the
   * transaction back.
   */
  private Transacao logarTentativaSucesso(Transacao transacao, GerenciadorCMOS cmos) {
	  
      try {
    	  
          switch(transacao.getTipoTransacao()) {
              case 10:
                  if (transacao instanceof TransVendaComPedidoExtensivel) {
                      ((TransVendaComPedidoExtensivel)transacao).setLoginsAuditoriaValidados(new CSIVector(cmos.getLoginsAuditoriaValidados()));
                  }
                  break;
              case 20:
                  if (transacao instanceof TransEntradaOperadorExtensivel) {
                      ((TransEntradaOperadorExtensivel)transacao).setLoginsAuditoriaValidados(new CSIVector(cmos.getLoginsAuditoriaValidados()));
                  }
                  break;
              case 22:
                  if (transacao instanceof TransacaoSangriaRessuprimentoExtensivel) {
                      ((TransacaoSangriaRessuprimentoExtensivel)transacao).setLoginsAuditoriaValidados(new CSIVector(cmos.getLoginsAuditoriaValidados()));
                  }
                  break;
              case 26:
                  if (transacao instanceof TransacaoPausaExtensivel) {
                      ((TransacaoPausaExtensivel)transacao).setLoginsAuditoriaValidados(new CSIVector(cmos.getLoginsAuditoriaValidados()));
                  }
                  break;
              case 70:
                  if (transacao instanceof TransacaoDeCancelamentoExtensivel) {
                      ((TransacaoDeCancelamentoExtensivel)transacao).setLoginsAuditoriaValidados(new CSIVector(cmos.getLoginsAuditoriaValidados()));
                  }
                  break;
              case 81: 
              // Codes 81, 90 and 91 fall through to one shared check against
              // TransacaoCancAnulaDevTrocaExtensivel.
              case 90:
              case 91:
                  if (transacao instanceof TransacaoCancAnulaDevTrocaExtensivel) {
                      ((TransacaoCancAnulaDevTrocaExtensivel)transacao).setLoginsAuditoriaValidados(new CSIVector(cmos.getLoginsAuditoriaValidados()));
                  }
                  break;
          }
      } catch (Throwable e) {
          CSIDebug.println("MicExibeTelaDisponivelPendente :: Erro ao tentar informar os logins validados :: " + e.getMessage());
      }
      
      return transacao;
  }

	/**
	 * Sets the issuer type only on sale-with-order transactions (as a long) and on cancel, void,
	 * return or exchange transactions (as a string); other types are left alone. The CMOS lookup
	 * sits before the try block, so a failure there propagates to the caller. Failures inside the
	 * try block are logged and leave the issuer type as it was.
	 */
	public static  void atualizaTipoEmissorTransacao(Componente tr, Transacao forTransmitirTransacaoComM_NumeroPedido) {
		GerenciadorCMOS cmos = (GerenciadorCMOS)tr.getPerifericos().getCmos();
		try {
			if( forTransmitirTransacaoComM_NumeroPedido instanceof com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel ) {
				// In emulated fiscal mode the NFC-e authorizer parameter decides the value.
				// Outside that mode, the ECF model name decides it.
				if( tr.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() ) {					
					// existeConstante is checked before getDescricao in each test. With the
					// parameter set to "MIDE_SAT" (case ignored), a non-null SAT code gives 4 and
					// a null one gives 2. "sat" gives 4. A missing or different value gives 2.
					if ( ParametrosGeraisPDV.existeConstante( PARAM_NFCE_AUTORIZADOR ) && ParametrosGeraisPDV.getDescricao( PARAM_NFCE_AUTORIZADOR ).equalsIgnoreCase(NFCE_AUTORIZADOR_MIDE_SAT) ){
						if(cmos.getDadosDANFENFCeEcologica().getCodSat() != null){
							((com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel) forTransmitirTransacaoComM_NumeroPedido).setTipoEmissor((long)4);
						}else{
							((com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel) forTransmitirTransacaoComM_NumeroPedido).setTipoEmissor((long)2);
						}
					}else if ( ParametrosGeraisPDV.existeConstante( PARAM_NFCE_AUTORIZADOR ) && ParametrosGeraisPDV.getDescricao( PARAM_NFCE_AUTORIZADOR ).equalsIgnoreCase(NFCE_AUTORIZADOR_SAT) ){
						((com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel) forTransmitirTransacaoComM_NumeroPedido).setTipoEmissor((long)4);
					} else {
						((com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel) forTransmitirTransacaoComM_NumeroPedido).setTipoEmissor((long)2);
					}
				} else {
					// A model name beginning with "MP-4200 TH FI" gives 3 and any other gives 1. A
					// null model name throws inside the try block and is only logged.
					if ( tr.getPerifericos().getGerenciadorImpressora().getModeloECF().startsWith("MP-4200 TH FI")) {
						((com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel) forTransmitirTransacaoComM_NumeroPedido).setTipoEmissor((long)3);
					} else {
						((com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel) forTransmitirTransacaoComM_NumeroPedido).setTipoEmissor((long)1);
					}
				}
			} 
			else {
				if( forTransmitirTransacaoComM_NumeroPedido instanceof TransacaoCancAnulaDevTrocaExtensivel) {
					if( tr.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() ) {
						// This branch has no mide_sat case, so a mide_sat authorizer falls to "2"
						// here, whereas a sale with a SAT code would get 4.
						if ( ParametrosGeraisPDV.existeConstante( PARAM_NFCE_AUTORIZADOR ) && ParametrosGeraisPDV.getDescricao( PARAM_NFCE_AUTORIZADOR ).equalsIgnoreCase(NFCE_AUTORIZADOR_SAT) ){
							((TransacaoCancAnulaDevTrocaExtensivel) forTransmitirTransacaoComM_NumeroPedido).setTipoEmissor("4");
						} else {
							((TransacaoCancAnulaDevTrocaExtensivel) forTransmitirTransacaoComM_NumeroPedido).setTipoEmissor("2");
						}
					} else {
						if ( tr.getPerifericos().getGerenciadorImpressora().getModeloECF().startsWith("MP-4200 TH FI")) {
							((TransacaoCancAnulaDevTrocaExtensivel) forTransmitirTransacaoComM_NumeroPedido).setTipoEmissor("3");
						} else {
							((TransacaoCancAnulaDevTrocaExtensivel) forTransmitirTransacaoComM_NumeroPedido).setTipoEmissor("1");
						}
					}
				}
			}
		
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}

    /**
     * Clears product and exchange-related CMOS fields after every transmission attempt. The
     * exchange client survives only when the operation type is EMISSAO, TROCA or
     * TROCA_SEM_CUPOM_VENDA, with case ignored. A null operation type also clears it.
     */
    private void limparCmos(Componente tr, GerenciadorCMOS ger) {
        try {

            ger.setProdutosTrocados(null);
            ger.setColecaoClienteTroca(null);
            ger.setInformacoesProduto(null);
            ger.setProduto(null);
            ger.setCodigoProduto(null);
            if(ger.getTipoDeOperacao()==null || 
            		(!ger.getTipoDeOperacao().equalsIgnoreCase("EMISSAO")
            	    && !ger.getTipoDeOperacao().equalsIgnoreCase("TROCA")
            	    && !ger.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA"))) {
            	ger.setClienteTrocaExtensivel( null );
            }
            
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos t =
                (TransacaoErroPerifericos)TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS", e, tr.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()}, tr.getNumeroTransacao(), 
                    tr.getConfiguracao().getNumeroComponente(), 
                    tr.getConfiguracao().getCodigoLoja());
            // The error is handed to the component, but the method returns normally, so processa
            // continues with the transmission.
            tr.trataExcecaoMic(t, "ERRO3"); // Parâmetro de Erro de CMOS.
        }
    }
}
