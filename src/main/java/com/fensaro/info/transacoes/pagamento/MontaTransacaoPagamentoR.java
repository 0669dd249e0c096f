/*
 * Converts DadosTransacaoPagamento requests into TransacaoPagamento objects and stores them
 * through the transactions repository. In a request, each field comes in a wrapper holding a value
 * and an altera flag, and each collection comes as a vector of elements tagged "inclusao",
 * "exclusao" or "alteracao". monta builds a new transaction from every supplied value for inclui.
 * altera loads the stored one by the getChave key and applies only flagged fields and tagged
 * operations for atualiza. Nested receipts are built by the monta* chain and changed in place by
 * the matching altera* chain. The constructor sets bd and repositorioTransacoes, which inclui,
 * atualiza, consulta and exclui all need.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.paramsCTF.CupomCTF;
import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoConvenio;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransCheque;
import com.fensaro.info.paramsCTF.DadoParamsTransConvenio;
import com.fensaro.info.paramsCTF.DadoParamsTransConvenioParcelado;
import com.fensaro.info.paramsCTF.DadoParamsTransCreditoDigital;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoConvenio;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransConvenio;
import com.fensaro.info.paramsCTF.ParamsTransConvenioParcelado;
import com.fensaro.info.paramsCTF.ParamsTransCreditoDigital;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.info.recebimentos.ExcecaoEncargoInvalido;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ParametroBancoDadosPorLoja;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Implements the IntManutencaoDados maintenance contract for payment transactions. Most public
 * methods take the general DadosGerais type and first check that the argument is a
 * DadosTransacaoPagamento. They answer null or any other type with
 * ExcecaoDadoInvalido("TG40","TransacaoPagamento",null). The private helpers only build or edit
 * objects and keep no state of their own.
 */
public class MontaTransacaoPagamentoR implements IntManutencaoDados {
	/**
	 * Database handle from FabricaDALEP.getBancoEP(). It is used only to open, commit and roll
	 * back the transaction around each repository write in atualiza, exclui and inclui; consulta
	 * and altera never touch it.
	 */
	private IntBancoEP bd;
	/**
	 * Repository that looks up, checks, stores and re-statuses payment transactions. The
	 * constructor sets it, and every altera call sets it again, so atualiza writes through
	 * whatever instance the preceding altera fetched.
	 */
	private IntRepositorioTransacoes repositorioTransacoes;	
	
	/**
	 * Returns the stored transaction with the requested changes applied, without saving it;
	 * atualiza does the saving. The record is found with getChave, which reads date, PDV number,
	 * transaction number and store code from dado whether or not they are flagged, so all four
	 * wrappers must be present. Scalar fields are copied only when their wrapper exists and
	 * getAltera() is true. Collections are edited element by element according to each tag, so
	 * untouched parts of the stored transaction survive.
	 */
	public ObjetoCadastro altera(DadosGerais dado,boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
			
		if ((dado != null) && (dado instanceof DadosTransacaoPagamento)) {
			DadosTransacaoPagamento dadosTransacaoPagamento = (DadosTransacaoPagamento) dado;
			TransacaoPagamento transacaoPagamento = null;

			// Fetches the repository from the factory again, replacing the instance the
			// constructor stored in the shared field.
			repositorioTransacoes = FabricaDALEP.getCadastroTransacoes();
			
			// Looks the transaction up by the key built from dado and casts the result to
			// TransacaoPagamento. An ExcecaoObjetoInexistente from the repository propagates out
			// of altera as declared.
			transacaoPagamento = (TransacaoPagamento)repositorioTransacoes.busca((ChaveTransacao)getChave(dado));
			
			//verificar a versão
			if (checaVersao && ((ObjetoCadastro)transacaoPagamento).getNumeroVersao() != ((DadosGerais)dadosTransacaoPagamento).getNumeroVersao()) {
				// Optimistic version check: when checaVersao is true, the caller must send the
				// version number it last read. For example, stored version 5 against incoming
				// version 4 stops here with ExcecaoVersaoIncorreta wrapped in ExcecaoDadoInvalido,
				// before any field of the loaded object is touched.
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			}
			
			// Pattern for every scalar field below: a null wrapper, or a wrapper whose getAltera()
			// is false, leaves the stored value as it is. Only the wrapper is tested, so a flagged
			// wrapper hands its value to the setter even when that value is null.
			if ((dadosTransacaoPagamento.getTroco() != null)&&(((Dado)dadosTransacaoPagamento.getTroco()).getAltera())){
				transacaoPagamento.setTroco(dadosTransacaoPagamento.getTroco().getValor());				
			}
			// The cupom number follows the same wrapper-and-flag rule as troco.
			if ((dadosTransacaoPagamento.getNumeroCupom() != null)&&(((Dado)dadosTransacaoPagamento.getNumeroCupom()).getAltera())){
				transacaoPagamento.setNumeroCupom(dadosTransacaoPagamento.getNumeroCupom().getValor());
			}

			//montar objeto InformacoesPagamento
			if  ((dadosTransacaoPagamento.getInfoPagamentos() != null) && (dadosTransacaoPagamento.getInfoPagamentos().getAltera()) ) {
				// Starts from the stored set of payment-information entries. It may be null when
				// the transaction has none yet; a set is created only when an inclusion or
				// alteration actually arrives.
				ConjuntoInformacoesPagamento conjuntoInfoPagamento = transacaoPagamento.getInfoPagamentos();
				Enumeration enumInfoPagamento = dadosTransacaoPagamento.getInfoPagamentos().getValor().elements();
				
				while (enumInfoPagamento.hasMoreElements()) {
					DadoOpcaoVetorInformacoesPagamento elementoInfoPagamento = (DadoOpcaoVetorInformacoesPagamento) enumInfoPagamento.nextElement();
					
					// Both "exclusao" and "alteracao" first remove the entry keyed by the
					// element's numeroDoc. An alteration is therefore a delete followed by a fresh
					// build in the next block. Every attribute of the replacement comes from the
					// incoming element, and nothing unflagged is kept from the old entry.
					if ( (elementoInfoPagamento.getTipoOperacao().equals("exclusao")) || (elementoInfoPagamento.getTipoOperacao().equals("alteracao")) ) {
						try {
							// A numeroDoc that is not in the set is ignored. Excluding an absent
							// document does nothing, and altering one simply inserts it.
							conjuntoInfoPagamento.deleta(new ChaveString(elementoInfoPagamento.getValor().getNumeroDoc().getValor()));
						}
						catch (ExcecaoObjetoInexistente e)
						{}
					}

					// Inclusions and alterations both build a brand-new InformacoesPagamento from
					// the element's data.
					if ( (elementoInfoPagamento.getTipoOperacao().equals("inclusao")) || (elementoInfoPagamento.getTipoOperacao().equals("alteracao")) ) {
						
						InformacoesPagamento infoPagamento = null;

						DadoInformacoesPagamento dadoInfoPagamento = elementoInfoPagamento.getValor();

						// numeroDoc is mandatory: its wrapper is dereferenced without a null
						// check. It becomes the entry's key, the same ChaveString the deletion
						// above uses.
						String numeroDoc = dadoInfoPagamento.getNumeroDoc().getValor();

						try {
							//Criar objeto InformacoesPagamento com seu atributo obrigatório
							infoPagamento = new InformacoesPagamento(numeroDoc);

							//montar atributo não obrigatório de InformacoesPagamento e inseri-lo no objeto anteriormente criado
							if ((dadoInfoPagamento.getEmpresaCreditada() != null)&&(((Dado)dadoInfoPagamento.getEmpresaCreditada()).getAltera())&&(dadoInfoPagamento.getEmpresaCreditada().getValor() != null)){
								// An optional attribute here is copied only with a wrapper,
								// getAltera() true and a non-null value. Setter exceptions are
								// rewrapped as ExcecaoDadoInvalido with their getCodigo(), so
								// callers still see the original error code.
								String empresaCreditada = dadoInfoPagamento.getEmpresaCreditada().getValor();

								try {
									infoPagamento.setEmpresaCreditada(empresaCreditada);
								}
								catch (ExcecaoEmpresaCreditadaInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
								}
							}
						
							// tipoPagamento is a primitive int, so only the wrapper and its flag
							// are tested.
							if ((dadoInfoPagamento.getTipoPagamento() != null)&&(((Dado)dadoInfoPagamento.getTipoPagamento()).getAltera())){
								int tipoPagto = dadoInfoPagamento.getTipoPagamento().getValor();
								infoPagamento.setTipoPagamento(tipoPagto);
							}

							// Payment date, copied under the flag-and-value rule. A rejected date
							// surfaces as ExcecaoDadoInvalido carrying the
							// ExcecaoDataPagamentoInvalido code.
							if ((dadoInfoPagamento.getDataPagamento() != null)&&(((Dado)dadoInfoPagamento.getDataPagamento()).getAltera())&&(dadoInfoPagamento.getDataPagamento().getValor() != null)){
								Data dataPagto = dadoInfoPagamento.getDataPagamento().getValor();

								try {
									infoPagamento.setDataPagamento(dataPagto);
								}
								catch (ExcecaoDataPagamentoInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
								}
							}

							// Due date, same rule. A rejected date carries the
							// ExcecaoDataVencimentoInvalido code.
							if ((dadoInfoPagamento.getDataVencimento() != null)&&(((Dado)dadoInfoPagamento.getDataVencimento()).getAltera())&&(dadoInfoPagamento.getDataVencimento().getValor() != null)){
								Data dataVencimento = dadoInfoPagamento.getDataVencimento().getValor();

								try {
									infoPagamento.setDataVencimento(dataVencimento);
								}
								catch (ExcecaoDataVencimentoInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
								}
							}

							// The ExcecaoValorInvalido caught here is the imported tiposGerais
							// class. It is not the recebimentos class of the same simple name,
							// which alteraRecebimento catches by its full name.
							if ((dadoInfoPagamento.getValorPagamento() != null)&&(((Dado)dadoInfoPagamento.getValorPagamento()).getAltera())&&(dadoInfoPagamento.getValorPagamento().getValor() != null)){
								CSIBigDecimal valorPagto = dadoInfoPagamento.getValorPagamento().getValor();

								try {
									infoPagamento.setValorPagamento(valorPagto);
								}
								catch (ExcecaoValorInvalido ex) {
									throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
								}
							}				
												
							// Client number, copied under the same flag-and-value rule.
							if ((dadoInfoPagamento.getNumeroCliente() != null)&&(((Dado)dadoInfoPagamento.getNumeroCliente()).getAltera())&&(dadoInfoPagamento.getNumeroCliente().getValor() != null)){
								infoPagamento.setNumeroCliente(dadoInfoPagamento.getNumeroCliente().getValor());
							}
						}
						catch (ExcecaoNumeroDocInvalido ex) {
							// Raised by the InformacoesPagamento constructor when numeroDoc is
							// rejected. The whole altera call stops, keeping the original code
							// inside ExcecaoDadoInvalido.
							throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
						}
						// Lazy creation for a transaction that had no payment information before
						// this call.
						if (conjuntoInfoPagamento == null) {
							conjuntoInfoPagamento = new ConjuntoInformacoesPagamento();
						}		
						try {
							// A duplicate numeroDoc is dropped silently here, leaving the existing
							// entry. monta treats the same duplicate as ExcecaoDadoInvalido.
							conjuntoInfoPagamento.inclui(infoPagamento);
						}
						catch (ExcecaoObjetoJaExistente e) {
							
						}
					}
				}
				// Writes the set back. This is needed when the set was created above and harmless
				// when it is the loaded one.
				transacaoPagamento.setInfoPagamentos(conjuntoInfoPagamento);
			}
			
			//montar os itens de pagamento
			if  ((dadosTransacaoPagamento.getItensPagamento() != null) && (dadosTransacaoPagamento.getItensPagamento().getAltera()) ) {				
				// Payment items are keyed by their NSU string. Unlike payment information,
				// "alteracao" here is not delete-and-rebuild: it edits the existing item in place,
				// so only flagged fields change.
				ConjuntoEventoTransacao conjuntoEventoTransacao = transacaoPagamento.getItensPagamento();
				Enumeration enumEventoTransacao = dadosTransacaoPagamento.getItensPagamento().getValor().elements();
				
				while (enumEventoTransacao.hasMoreElements()) {
					DadoOpcaoVetorEventoTransacao elementoEventoTransacao = (DadoOpcaoVetorEventoTransacao) enumEventoTransacao.nextElement();
					
					// Exclusion by NSU; an NSU that is not in the set is ignored, as for payment
					// information.
					if ( elementoEventoTransacao.getTipoOperacao().equals("exclusao") ) {
						try {
							conjuntoEventoTransacao.deleta(new ChaveString(elementoEventoTransacao.getValor().getNsu().getValor()));
						}
						catch (ExcecaoObjetoInexistente e)
						{}
					}
					else {
						
						DadoEventoTransacao dadoEv = elementoEventoTransacao.getValor();
						
						if (elementoEventoTransacao.getTipoOperacao().equals("inclusao")) {
							// montaEventoTransacao builds a complete ItemPagamento. It throws
							// ExcecaoDadoInvalido when the hora or NSU wrapper is missing, when
							// the element is not a DadoItemPagamento, or when its receipt is
							// absent.
							EventoTransacao eventoTransacao = montaEventoTransacao(dadoEv);
							if (conjuntoEventoTransacao == null) {
								conjuntoEventoTransacao = new ConjuntoEventoTransacao();
							}		
							try {
								// A repeated NSU is dropped silently, keeping the item already
								// stored.
								conjuntoEventoTransacao.inclui(eventoTransacao);
							}
							catch (ExcecaoObjetoJaExistente e) {
								
							}
						}
						
						if (elementoEventoTransacao.getTipoOperacao().equals("alteracao")) {
							// An alteration needs an existing item set and an NSU value; otherwise
							// it fails with an ExcecaoDadoInvalido that has no code. An
							// ExcecaoObjetoInexistente from the lookup is rethrown with its code,
							// unlike the tolerant exclusion path above.
							if ((transacaoPagamento.getItensPagamento() != null) && (dadoEv != null) && (dadoEv.getNsu() != null) &&(dadoEv.getNsu().getValor() != null)){
								try {
									ChaveString ch = new ChaveString(dadoEv.getNsu().getValor());									
									EventoTransacao ev = (EventoTransacao)transacaoPagamento.getItensPagamento().busca(ch);
									
									// The changes are made on the object the set's busca returns;
									// nothing is reinserted afterwards.
									alteraEventoTransacao(dadoEv, ev);
								} catch (ExcecaoObjetoInexistente e) {
									throw new ExcecaoDadoInvalido(e.getCodigo(),e);
								}
							}
							else
								throw new ExcecaoDadoInvalido();
						}					
					}
				}				
				// Stores the item set back on the transaction, which covers the case where it was
				// created during this call.
				transacaoPagamento.setItensPagamento(conjuntoEventoTransacao);
			}
						
			// The remaining scalar fields are read through the DadosTransacaoComOperador,
			// DadosTransacaoComAutorizacao, DadosTransacao and DadosGerais views of the same
			// request. They are written through the matching views of the loaded transaction, all
			// under the wrapper-and-flag rule.
			if ((((DadosTransacaoComOperador)dadosTransacaoPagamento).getChaveOperador() != null)&&(((Dado)((DadosTransacaoComOperador)dadosTransacaoPagamento).getChaveOperador()).getAltera())){
				((TransacaoComOperador)transacaoPagamento).setChaveOperador(((DadosTransacaoComOperador)dadosTransacaoPagamento).getChaveOperador().getValor());						
			}
			if ((((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getUsuarioAutorizacao() != null)&&(((Dado)((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getUsuarioAutorizacao()).getAltera())){
				((TransacaoComAutorizacao)transacaoPagamento).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getUsuarioAutorizacao().getValor());						
			}
			if ((((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getEventoAutorizacao() != null)&&(((Dado)((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getEventoAutorizacao()).getAltera())){
				((TransacaoComAutorizacao)transacaoPagamento).setEventoAutorizacao(((DadosTransacaoComAutorizacao)dadosTransacaoPagamento).getEventoAutorizacao().getValor());						
			}
			// getChave already read the transaction number to find this record, as it did the
			// date, PDV number and store code below. Setting it writes back the same identity the
			// lookup used.
			if ((((DadosTransacao)dadosTransacaoPagamento).getNumeroTransacao() != null)&&(((Dado)((DadosTransacao)dadosTransacaoPagamento).getNumeroTransacao()).getAltera())){
				((Transacao)transacaoPagamento).setNumero(((DadosTransacao)dadosTransacaoPagamento).getNumeroTransacao().getValor());						
			}
	
			// A status string rejected by the transaction arrives as ExcecaoStringInvalido and
			// leaves as ExcecaoDadoInvalido.
			if ((((DadosTransacao)dadosTransacaoPagamento).getStatus() != null)&&(((Dado)((DadosTransacao)dadosTransacaoPagamento).getStatus()).getAltera())){
				try {
					((Transacao)transacaoPagamento).setStatus(((DadosTransacao)dadosTransacaoPagamento).getStatus().getValor());
				} catch (ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}						
			}
			if ((((DadosTransacao)dadosTransacaoPagamento).getNumeroPDV() != null)&&(((Dado)((DadosTransacao)dadosTransacaoPagamento).getNumeroPDV()).getAltera())){
				((Transacao)transacaoPagamento).setNumeroPDV(((DadosTransacao)dadosTransacaoPagamento).getNumeroPDV().getValor());						
			}	
			// The store code is checked by its setter the same way as status, with the same
			// exception translation.
			if ((((DadosTransacao)dadosTransacaoPagamento).getCodigoLoja() != null)&&(((Dado)((DadosTransacao)dadosTransacaoPagamento).getCodigoLoja()).getAltera())){
				try {
					((Transacao)transacaoPagamento).setCodigoLoja(((DadosTransacao)dadosTransacaoPagamento).getCodigoLoja().getValor());
				} catch (ExcecaoStringInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}						
			}	
			// Transaction date, copied under the flag rule without a try block, unlike
			// dataUltimaAlteracao further down.
			if ((((DadosTransacao)dadosTransacaoPagamento).getData() != null)&&(((Dado)((DadosTransacao)dadosTransacaoPagamento).getData()).getAltera())){
				((Transacao)transacaoPagamento).setData(((DadosTransacao)dadosTransacaoPagamento).getData().getValor());						
			}	
			// Opening date, same rule as the transaction date.
			if ((((DadosTransacao)dadosTransacaoPagamento).getDataAbertura() != null)&&(((Dado)((DadosTransacao)dadosTransacaoPagamento).getDataAbertura()).getAltera())){
				((Transacao)transacaoPagamento).setDataAbertura(((DadosTransacao)dadosTransacaoPagamento).getDataAbertura().getValor());						
			}	

			// Exception reports are edited by tag. Each element is tested for inclusion, then
			// exclusion, then alteration; an element with any other tag is ignored.
			if(( (((DadosTransacao)dadosTransacaoPagamento).getInformeExcecao() != null)&&(((DadosTransacao)dadosTransacaoPagamento).getInformeExcecao().getAltera()))) {
				ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transacaoPagamento).getInformeExcecao();
				Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransacaoPagamento).getInformeExcecao().getValor().elements();				
				while (enumInformeExcecao.hasMoreElements()) {
					
					DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();
					
					if ( elementoInformeExcecao.getTipoOperacao().equals("inclusao") ) {
						DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
						CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
						// montaInformeExcecao needs nome, codigoMensagem and hora, each with a
						// value, or it throws ExcecaoDadoInvalido.
						InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
						CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
						// Created lazily when the transaction had no reports before this call.
						if (conjuntoInformeExcecao == null) {
							conjuntoInformeExcecao = new ConjuntoInformeExcecao();
						}
						conjuntoInformeExcecao.inclui(informeExcecao);
					}
					else {
						if ( elementoInformeExcecao.getTipoOperacao().equals("exclusao") ) {
							// Exclusion passes a freshly built InformeExcecao rather than a key.
							// An exclusion element must therefore carry the same mandatory fields
							// as an inclusion, or montaInformeExcecao rejects it.
							conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
						}
						else {
							if ( elementoInformeExcecao.getTipoOperacao().equals("alteracao") ) {
								// Alteration scans every stored report and edits each one whose
								// key matches the element. An element that matches none changes
								// nothing and raises no error.
								Enumeration enumeration = conjuntoInformeExcecao.elementos();
								if(enumeration!=null) {
									
									CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
									while(enumeration.hasMoreElements()) {
										
										InformeExcecao infoExcecao = (InformeExcecao)enumeration.nextElement();
										
										// The cast assumes stored reports are keyed by
										// ChaveString.
										ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
										// The expected key is the exception name followed directly
										// by hora.horaToString(), with no separator. A name "ERRO"
										// and a hora rendered as "101500" give "ERRO101500". It
										// does not depend on the loop variable, so it is the same
										// on every pass.
										ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor()+elementoInformeExcecao.getValor().getHora().getValor().horaToString());
										
										CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
										CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = "+chaveInfo.getValor());
										CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = "+chaveDadoInfo.getValor());
										
										// Matching reports are handed to alteraInformeExcecao,
										// which replaces the complement and appends new detail
										// lines.
										if(chaveInfo.equals(chaveDadoInfo)) {
											CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
											CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
											alteraInformeExcecao(infoExcecao,elementoInformeExcecao.getValor());	
											CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
										}
										CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
									}
								}

							}
						}
					}
				}
				((Transacao)transacaoPagamento).setInformeExcecao(conjuntoInformeExcecao);
			}

			// processadoSP is applied here, but atualiza resets it to false right after altera
			// returns. On that path the object is written with false whatever the request said.
			if ((((DadosTransacao)dadosTransacaoPagamento).getProcessadoSP() != null)&&(((Dado)((DadosTransacao)dadosTransacaoPagamento).getProcessadoSP()).getAltera())){
				((Transacao)transacaoPagamento).setProcessadoSP(((DadosTransacao)dadosTransacaoPagamento).getProcessadoSP().getValor());						
			}	
			// Transaction origin, copied under the same wrapper-and-flag rule.
			if ((((DadosTransacao)dadosTransacaoPagamento).getOrigemTransacao() != null)&&(((Dado)((DadosTransacao)dadosTransacaoPagamento).getOrigemTransacao()).getAltera())){
				((Transacao)transacaoPagamento).setOrigemTransacao(((DadosTransacao)dadosTransacaoPagamento).getOrigemTransacao().getValor());						
			}
			// Last-change date; a rejected date becomes ExcecaoDadoInvalido.
			if ((((DadosGerais)dadosTransacaoPagamento).getDataUltimaAlteracao() != null)&&(((Dado)((DadosGerais)dadosTransacaoPagamento).getDataUltimaAlteracao()).getAltera())){
				try {
					((ObjetoCadastro)transacaoPagamento).setDataUltimaAlteracao(((DadosGerais)dadosTransacaoPagamento).getDataUltimaAlteracao().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}						
			}

			// The object returned is the loaded transaction itself, now modified but not
			// persisted.
			return transacaoPagamento;
		}
		
		else throw new ExcecaoDadoInvalido("TG40","TransacaoPagamento",null);
	}

	/**
	 * Applies flagged changes in place to an existing receipt-detail object and returns that same
	 * object. The branch is chosen by the runtime type of dado, and recebimento is cast to the
	 * matching concrete class, so both must agree, cheque with cheque and TEF credit with TEF
	 * credit. A null dado returns recebimento untouched.
	 */
	private DadosRecebimento alteraDadosRecebimento(DadoDadosRecebimento dado, DadosRecebimento recebimento) throws ExcecaoDadoInvalido {
		
		if (dado != null) {
			//DadosRecebimento
			if (dado.getValor() != null&&((Dado)dado.getValor()).getAltera())
					recebimento.setValor(dado.getValor().getValor());
			// The base fields shared by every receipt kind come first: valor, codigo, data and the
			// acatado flag, each under the wrapper-and-flag rule.
			if ((dado.getCodigo() != null)&&(((Dado)dado.getCodigo()).getAltera()))
				recebimento.setCodigo(dado.getCodigo().getValor());
			if ((dado.getData() != null)&&(((Dado)dado.getData()).getAltera()))
				try {
					// A date rejection is the only base-field failure translated into
					// ExcecaoDadoInvalido here.
					recebimento.setData(dado.getData().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
			if ((dado.getFlagAcatado() != null)&&(((Dado)dado.getFlagAcatado()).getAltera()))
				recebimento.setAcatado(dado.getFlagAcatado().getValor());	
			// Authorizations are keyed objects. "exclusao" and "alteracao" delete by the element's
			// key, then "inclusao" and "alteracao" insert the incoming object, so an alteration
			// replaces the whole authorization. Unlike the payment-information path of altera, a
			// missing key or a duplicate is an error.
			if ((dado.getAutorizacaoRecebimento() != null) && (dado.getAutorizacaoRecebimento().getAltera()) && 
					(dado.getAutorizacaoRecebimento().getValor()!= null)){
				Vector vAut = dado.getAutorizacaoRecebimento().getValor();
				for(int i =0; i < vAut.size();i++){
					DadoOpcaoVetorAutorizacao  opAut =(DadoOpcaoVetorAutorizacao)vAut.get(i) ;
					if ( (((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("exclusao")) || (((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("alteracao")) ) {
						try{
							recebimento.getAutorizacaoRecebimento().deleta(opAut.getValor().getChave());	
						}catch(ExcecaoObjetoInexistente e){
							throw new ExcecaoDadoInvalido(e);
						} 
					}
					if ( (((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("inclusao")) || (((DadoOpcaoVetorGeral)opAut).getTipoOperacao().equals("alteracao")) ) {					
						try{
							recebimento.getAutorizacaoRecebimento().inclui(opAut.getValor());
						}catch(ExcecaoObjetoJaExistente e){
							throw new ExcecaoDadoInvalido(e);
						}	                         
					}
				}
			}

			// Cheque receipts: besides the flagged scalar fields, the autenticacao string array is
			// edited element by element.
			if (dado instanceof DadoRecebimentoCheque) {
				//DadoRecebimentoCheque
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
				RecebimentoCheque recCheque = (RecebimentoCheque)recebimento;
				if ((dadoRecCheque.getAgencia() != null)&&(((Dado)dadoRecCheque.getAgencia()).getAltera()))
					recCheque.setAgencia(dadoRecCheque.getAgencia().getValor());
				if ((dadoRecCheque.getAutenticacao() != null) && (dadoRecCheque.getAutenticacao().getAltera()) && 
						(dadoRecCheque.getAutenticacao().getValor()!= null)){
					Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
					for(int i =0; i < vAutent.size();i++){
						DadoOpcaoVetorValorString  opAutent =(DadoOpcaoVetorValorString)vAutent.get(i) ;
						// An element with no codigo is skipped. The codigo string, not a value, is
						// the text stored in the array.
						if((opAutent!=null)&&(opAutent.getCodigo())!= null){
							if ( (((DadoOpcaoVetorGeral)opAutent).getTipoOperacao().equals("inclusao")) ){
		
								// Inclusion copies the current array into one that is one slot
								// longer and puts the new code last. For example, ["A","B"] plus
								// "C" gives ["A","B","C"], and a null current array gives ["C"].
								// Null slots in the current array stay null in the copy.
								String[]arrayAtual = recCheque.getAutenticacao();
								String[]novoArray=null;
								
								if(arrayAtual!= null){
									novoArray = new String[arrayAtual.length+1];
									for(int j = 0; j<arrayAtual.length;j++){
										if(arrayAtual[j]!=null){
											novoArray[j]=arrayAtual[j];								
										}
									}
								}else{
									novoArray = new String[1];
								}
								
								novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opAutent).getCodigo();
								recCheque.setAutenticacao(novoArray);
							}else{
								
								// Exclusion removes every entry equal to the code, not just the
								// first. It works in two passes: copy survivors at their old
								// positions while counting them, then compact.
								if((((DadoOpcaoVetorGeral)opAutent).getTipoOperacao().equals("exclusao"))){
									String[]arrayAtual = recCheque.getAutenticacao();
									String[]novoArray=null;
									int novoTamanho =0;
									if(arrayAtual!= null){
										novoArray = new String[arrayAtual.length];
										for(int j = 0; j<arrayAtual.length;j++){
											if(arrayAtual[j]!=null){
												if(!(arrayAtual[j].equals(((DadoOpcaoVetor)opAutent).getCodigo()))){
													novoArray[j]=arrayAtual[j];
													novoTamanho++;
												}
											}
										}
									}
									// Example: ["A","B","A"] excluding "A" leaves [null,"B",null]
									// with novoTamanho 1, which compacts to ["B"]. The compacted
									// array is installed only when novoTamanho is above zero.
									if (novoTamanho!=0){
										// compacta o array, descartando as posições removidas
										String[]arrayFinal = new String[novoTamanho];
										int cont=0;
										for(int j = 0; j<novoArray.length;j++){
											if(novoArray[j]!=null){
												arrayFinal[cont]=novoArray[j];
												cont++;
											}
										}
										recCheque.setAutenticacao(arrayFinal);
									}
								}
							}
						}
					}
				}
				// The remaining cheque fields are copied under the wrapper-and-flag rule, with
				// their values passed through unchecked.
				if ((dadoRecCheque.getBanco() != null)&&(((Dado)dadoRecCheque.getBanco()).getAltera()))
					recCheque.setBanco(dadoRecCheque.getBanco().getValor());	
				if ((dadoRecCheque.getCodigoCliente() != null)&&(((Dado)dadoRecCheque.getCodigoCliente()).getAltera()))
					recCheque.setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());			
									
				if ((dadoRecCheque.getCompensacao() != null) && (((Dado)dadoRecCheque.getCompensacao()).getAltera()))
					recCheque.setCompensacao(dadoRecCheque.getCompensacao().getValor());					
				if ((dadoRecCheque.getConfirmacaoTelefone() != null)&&(((Dado)dadoRecCheque.getConfirmacaoTelefone()).getAltera()))
					recCheque.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
				if ((dadoRecCheque.getConta() != null)&&(((Dado)dadoRecCheque.getConta()).getAltera()))
					recCheque.setConta(dadoRecCheque.getConta().getValor());
				if ((dadoRecCheque.getDataNascimentoCliente() != null)&&(((Dado)dadoRecCheque.getDataNascimentoCliente()).getAltera())){
						recCheque.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
					}
				if ((dadoRecCheque.getDdd() != null)&&(((Dado)dadoRecCheque.getDdd()).getAltera()))
					recCheque.setDdd(dadoRecCheque.getDdd().getValor());
				if ((dadoRecCheque.getFone() != null)&&(((Dado)dadoRecCheque.getFone()).getAltera()))
					recCheque.setFone(dadoRecCheque.getFone().getValor());
				if ((dadoRecCheque.getIdentificacaoPessoa() != null)&&(((Dado)dadoRecCheque.getIdentificacaoPessoa()).getAltera()))
					recCheque.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
				if ((dadoRecCheque.getNomeCliente() != null)&&(((Dado)dadoRecCheque.getNomeCliente()).getAltera()))
					recCheque.setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
				if ((dadoRecCheque.getNumCheque() != null)&&(((Dado)dadoRecCheque.getNumCheque()).getAltera()))
					recCheque.setNumCheque(dadoRecCheque.getNumCheque().getValor());
				if ((dadoRecCheque.getNumeroIdentidade() != null)&&(((Dado)dadoRecCheque.getNumeroIdentidade()).getAltera()))
					recCheque.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
				if ((dadoRecCheque.getOrigemDocumento() != null)&&(((Dado)dadoRecCheque.getOrigemDocumento()).getAltera()))
					recCheque.setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
				if ((dadoRecCheque.getTipoCartao() != null)&&(((Dado)dadoRecCheque.getTipoCartao()).getAltera()))
					recCheque.setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
				// Reassigning to the cast reference keeps the same object; only the static type
				// changes.
				recebimento = recCheque;
			}
			else{ 
				// Cash receipts have nothing beyond the base fields.
				if (dado instanceof DadoRecebimentoDinheiro) {
					//DadoRecebimentoDinheiro: nada para atualizar
				}				
				else {
					// Generic receipts take idCliente under the flag rule. Their generic-data
					// vector is edited with the same delete-then-insert scheme as authorizations:
					// null elements are skipped, and a missing key or a duplicate is an error.
					if (dado instanceof DadoRecebimentoGenerico) {
						//DadoRecebimentoGenerico
						DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dado;
						RecebimentoGenerico recGenerico = (RecebimentoGenerico)recebimento;
						if ((dadoRecGenerico.getIdCliente() != null)&&(((Dado)dadoRecGenerico.getIdCliente()).getAltera()))
							recGenerico.setIdCliente(dadoRecGenerico.getIdCliente().getValor());
						if ((dadoRecGenerico.getDados() != null) && (dadoRecGenerico.getDados().getAltera()) && (dadoRecGenerico.getDados().getValor() != null)){
							Vector vDados = dadoRecGenerico.getDados().getValor();

							for (int i = 0; i<vDados.size(); i++){
									if (vDados.get(i) != null){
										DadoOpcaoVetorDadoGenerico opDadoGenerico =(DadoOpcaoVetorDadoGenerico)vDados.get(i);
										if ( (((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("exclusao")) || (((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("alteracao")) ) {
											try {
												recGenerico.getDadosGenericos().deleta(opDadoGenerico.getValor().getChave());
											} catch (ExcecaoObjetoInexistente e) {
												throw new ExcecaoDadoInvalido(e);
											}							
										}
										if ( (((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("inclusao")) || (((DadoOpcaoVetorGeral)opDadoGenerico).getTipoOperacao().equals("alteracao")) ) {
											try {								
												recGenerico.getDadosGenericos().inclui(opDadoGenerico.getValor());
											} catch (ExcecaoObjetoJaExistente e) {
												throw new ExcecaoDadoInvalido(e);
											}
										}
									}
									
							}
						}
						recebimento = recGenerico;
					}
					else {
						// TEF receipts: when flagged, the transaction parameters and the CTF
						// response are each changed in place by their own helper.
						if (dado instanceof DadoRecebimentoTEF) {							
							//DadoRecebimentoTEF
							DadoRecebimentoTEF dadoTEF = (DadoRecebimentoTEF)dado;
							RecebimentoTEF recTEF = (RecebimentoTEF)recebimento;
							if ((dadoTEF.getParamTrans() != null)&&(((Dado)dadoTEF.getParamTrans()).getAltera()))
								recTEF.setParamTrans(alteraParamsTransCTF(dadoTEF.getParamTrans(), recTEF.getParamTrans()));
							// The edited response is cast to RespostaCTF, so the stored response
							// must be one.
							if ((dadoTEF.getRespostaCTF() != null)&&(((Dado)dadoTEF.getRespostaCTF()).getAltera()))
								recTEF.setRespostaCTF((RespostaCTF)alteraRetornoOperacaoTEF(dadoTEF.getRespostaCTF(), recTEF.getRespostaCTF()));
							recebimento = recTEF;							
							// Credit magnetic receipts also take the interest and reading
							// indicators; debit magnetic ones add nothing at this level.
							if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
								DadoRecebimentoTEFCreditoMagnetico dadoRecTefCredito = (DadoRecebimentoTEFCreditoMagnetico)dado;
								RecebimentoTEFCreditoMagnetico recTefCredito = (RecebimentoTEFCreditoMagnetico)recebimento;
								if ((dadoRecTefCredito.getIndicadorJuros() != null)&&(((Dado)dadoRecTefCredito.getIndicadorJuros()).getAltera()))
									recTefCredito.setIndicadorJuros(dadoRecTefCredito.getIndicadorJuros().getValor());
								if ((dadoRecTefCredito.getIndicadorLeitura() != null)&&(((Dado)dadoRecTefCredito.getIndicadorLeitura()).getAltera()))
									recTefCredito.setIndicadorLeitura(dadoRecTefCredito.getIndicadorLeitura().getValor());
								recebimento = recTefCredito;
							}
							else {
								if (dado instanceof DadoRecebimentoTEFDebitoMagnetico) {
									
								}
							}
							// After the flagged edit, any paramTrans wrapper, flagged or not, is
							// also rebuilt from scratch by montaParamsTransCTF. When every
							// required field is present, the new object replaces the one just
							// edited. When something is missing, montaParamsTransCTF returns null
							// and the edited object stays.
							if ((((DadoRecebimentoTEF)dado).getParamTrans() != null)){
								ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
								if(params != null)
									((RecebimentoTEF)recebimento).setParamTrans(params);
							}
						}
					}
				}
			}
		}
		// Returns the object it was given, changed in place.
		return recebimento;
	}

	/**
	 * Changes the receipt held by an existing payment item. Only DadoItemPagamento is handled;
	 * other event types leave the item as it is. The receipt wrapper must exist and be flagged,
	 * otherwise ExcecaoDadoInvalido is thrown. The result of alteraRecebimento is not used,
	 * because that method edits the item's receipt object in place.
	 */
	private void alteraEventoTransacao(DadoEventoTransacao dadoEv, EventoTransacao eventoTransacao) throws ExcecaoDadoInvalido {
		if (dadoEv instanceof DadoItemPagamento) {
			DadoItemPagamento dadoItemPag = (DadoItemPagamento) dadoEv;
			
			if(dadoItemPag.getRecebimento() == null || !((Dado)dadoItemPag.getRecebimento()).getAltera())
				throw new ExcecaoDadoInvalido();
			ItemPagamento itemPag = (ItemPagamento) eventoTransacao;
			
			alteraRecebimento(dadoItemPag.getRecebimento(), itemPag.getRecebimento());
		}
	}

	/**
	 * Edits an existing exception report. It replaces the complement when flagged and appends the
	 * detail strings of elements tagged "inclusao"; elements with other tags or null values are
	 * ignored. The stored detail array must be non-null, because its length is read as soon as an
	 * inclusion arrives.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao,DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		if ((dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento().getValor() != null) && (((Dado)dadoInformeExcecao.getComplemento()).getAltera()))
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
		if ((dadoInformeExcecao.getInformacoesDetalhe() != null) && (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) && (dadoInformeExcecao.getInformacoesDetalhe().getAltera())) {
			
			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
			
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			
			//Adicionando detalhes ao InformeExcecao preexistente
			String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			// newDetalhes starts as the stored array itself. When no inclusion arrives, the same
			// array is set back unchanged.
			String[] newDetalhes = detalhesOriginal;
			
			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - detalhes.size() = "+detalhes.size());	
			
			for (int i = 0; i < detalhes.size();i++) {
					DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
					
					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe "+i);	
					
					if (detalhe != null && detalhe.getValor() != null) {
						if (detalhe.getTipoOperacao().equals("inclusao")) {
							CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");							
							// A one-slot array holding null counts as empty: the new string fills
							// slot 0 without growing the array.
							if( newDetalhes.length == 1 && newDetalhes[0] == null)
							{
								CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");								
							}							
							else {
								CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
								
								// Otherwise the array grows by one, and the loop below refills the
								// old slots from detalhesOriginal. For example, ["a"] plus "b"
								// makes two slots, copies "a" to slot 0 and puts "b" in slot 1; a
								// further "c" makes three slots filled from ["a","b"].
								newDetalhes = new String[newDetalhes.length+1];									
							}
							
							for(int j = 0; j < newDetalhes.length-1;j++) {
								CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento "+j+" do array original");	
								newDetalhes[j] = detalhesOriginal[j];
							}
							
							CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - detalhe.getValor() = "+detalhe.getValor());							
							
							newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
							
							// Advancing detalhesOriginal to the grown array lets the next
							// inclusion copy the lines added so far.
							detalhesOriginal = newDetalhes;
						}
					}
				}
				
			// Debug dump of the final detail array before it is stored on the report.
			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - newDetalhes.length = "+newDetalhes.length);
			for (int i=0;i < newDetalhes.length;i++) {
				CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - newDetalhes["+i+"] = "+newDetalhes[i]);
			}
			
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}

	/**
	 * Applies flagged changes in place to existing CTF transaction parameters and returns them.
	 * Base fields come first, then extra fields chosen by the runtime type of dado. At each level
	 * params is cast to the matching class, so the stored parameters must be of the same kind as
	 * the incoming data. Kinds without a branch here, and cheque parameters, receive only the base
	 * fields and, where they are card data, the card fields.
	 */
	private ParamsTransCTF alteraParamsTransCTF(DadoParamsTransCTF dado, ParamsTransCTF params) throws ExcecaoDadoInvalido {
		
		if (dado != null){
			//ParamsTransCTF
			if ((dado.getNumTransacao()!= null)&&(((Dado)dado.getNumTransacao()).getAltera()))
				params.setNumTransacao(dado.getNumTransacao().getValor());
			if ((dado.getOperacao()!= null)&&(((Dado)dado.getOperacao()).getAltera()))
				params.setOperacao(dado.getOperacao().getValor());
			if ((dado.getNumDocumento()!= null)&&(((Dado)dado.getNumDocumento()).getAltera()))
				params.setNumDocumento(dado.getNumDocumento().getValor());
			if ((dado.getCodigoMoeda()!= null)&&(((Dado)dado.getCodigoMoeda()).getAltera()))
				params.setCodigoMoeda(dado.getCodigoMoeda().getValor());
			if ((dado.getValor()!= null)&&(((Dado)dado.getValor()).getAltera()))
				params.setValor(dado.getValor().getValor());
			if ((dado.getParamsInternos()!= null)&&(((Dado)dado.getParamsInternos()).getAltera()))
				params.setParametrosInternos(dado.getParamsInternos().getValor());
			if ((dado.getBit62()!= null)&&(((Dado)dado.getBit62()).getAltera()))
				params.setBit62(dado.getBit62().getValor());
			// Card level: card number, expiry, holder name and the two last-four-digits fields.
			// The cancellation and financial checks are nested inside this branch, so they apply
			// only to data that is also card data.
			if (dado instanceof DadoParamsTransCartao) {
				//DadoParamsTransCartao 
				DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao)dado;
				ParamsTransCartao paramsCartao = (ParamsTransCartao)params;
				if ((dadoPTCartao.getCartao()!= null)&&(((Dado)dadoPTCartao.getCartao()).getAltera()))
					paramsCartao.setCartao(dadoPTCartao.getCartao().getValor());
				if ((dadoPTCartao.getVencimentoCartao()!= null)&&(((Dado)dadoPTCartao.getVencimentoCartao()).getAltera()))
					paramsCartao.setVencimentoCartao(dadoPTCartao.getVencimentoCartao().getValor());
				if ((dadoPTCartao.getNomeCliente()!= null)&&(((Dado)dadoPTCartao.getNomeCliente()).getAltera()))				
					paramsCartao.setNomeCliente(dadoPTCartao.getNomeCliente().getValor());
				if ((dadoPTCartao.getUltimos4Digitos()!= null)&&(((Dado)dadoPTCartao.getUltimos4Digitos()).getAltera()))
					paramsCartao.setUltimos4Digitos(dadoPTCartao.getUltimos4Digitos().getValor());
				if ((dadoPTCartao.getSolicit4UltimosDigitos()!= null)&&(((Dado)dadoPTCartao.getSolicit4UltimosDigitos()).getAltera()))
					paramsCartao.setSolicit4UltimosDigitos(dadoPTCartao.getSolicit4UltimosDigitos().getValor());
				params = paramsCartao;
				// Generic cancellations have nothing beyond the card fields.
				if (dado instanceof DadoParamsTransCancelamentoGenerico) {
					//DadoParamsTransCancelamentoGenerico
					//Nada para atualizar!
				}
				else {
					// The financial-card level adds password, password need, password size,
					// payment form and PIN reading algorithm. The credit and parcelled subtypes
					// are tested below it.
					if (dado instanceof DadoParamsTransFinanceiraCartao) {
						//DadoParamsTransFinanceiraCartao 
						DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao)dado;
						ParamsTransFinanceiraCartao paramsFCartao = (ParamsTransFinanceiraCartao)params;
						if ((dadoPTFCartao.getSenha()!= null)&&(((Dado)dadoPTFCartao.getSenha()).getAltera()))
							paramsFCartao.setSenha(dadoPTFCartao.getSenha().getValor());
						if ((dadoPTFCartao.getPrecisaSenha()!= null)&&(((Dado)dadoPTFCartao.getPrecisaSenha()).getAltera()))
							paramsFCartao.setPrecisaSenha(dadoPTFCartao.getPrecisaSenha().getValor());
						if ((dadoPTFCartao.getTamanhoSenha()!= null)&&(((Dado)dadoPTFCartao.getTamanhoSenha()).getAltera()))
							paramsFCartao.setTamanhoSenha(dadoPTFCartao.getTamanhoSenha().getValor());
						if ((dadoPTFCartao.getFormaPagamento()!= null)&&(((Dado)dadoPTFCartao.getFormaPagamento()).getAltera()))
							paramsFCartao.setFormaPagamento(dadoPTFCartao.getFormaPagamento().getValor());
						if ((dadoPTFCartao.getAlgorLeituraSenhaPin()!= null)&&(((Dado)dadoPTFCartao.getAlgorLeituraSenhaPin()).getAltera()))
							paramsFCartao.setAlgorLeituraSenhaPin(dadoPTFCartao.getAlgorLeituraSenhaPin().getValor());						
						params = paramsFCartao;
						if (dado instanceof DadoParamsTransFinanceiraCartaoCredito) {
							//DadoParamsTransFinanceiraCartaoCredito
							DadoParamsTransFinanceiraCartaoCredito dadoCredito = (DadoParamsTransFinanceiraCartaoCredito)dado;
							ParamsTransFinanceiraCartaoCredito paramsCredito = (ParamsTransFinanceiraCartaoCredito)params;
							// Credit parameters add only the number of instalments.
							if ((dadoCredito.getNumParcelas()!= null)&&(((Dado)dadoCredito.getNumParcelas()).getAltera()))
								paramsCredito.setNumParcelas(dadoCredito.getNumParcelas().getValor());
							params = paramsCredito;
						}
						else {
							if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado) {
								//DadoParamsTransFinanceiraCartaoParcelado
								DadoParamsTransFinanceiraCartaoParcelado dadoParcelado = (DadoParamsTransFinanceiraCartaoParcelado)dado;
								ParamsTransFinanceiraCartaoParcelado paramsParcelado = (ParamsTransFinanceiraCartaoParcelado)params;
								// Instalments are edited with delete-then-insert: "alteracao" and
								// "exclusao" delete by the instalment's key, then "alteracao" and
								// "inclusao" insert it. An alteration therefore replaces the whole
								// instalment. A missing key or a duplicate ends the call with
								// ExcecaoDadoInvalido.
								if ((dadoParcelado.getParcelas()!= null)&&(dadoParcelado.getParcelas().getAltera())&&(dadoParcelado.getParcelas().getValor()!= null)){
									Vector vParcelas = dadoParcelado.getParcelas().getValor();
									for (int i =0; i<vParcelas.size();i++){
										DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela)vParcelas.get(i);
										if((opParcela != null)&&(opParcela.getValor() != null)){
											if ( (((DadoOpcaoVetorGeral)opParcela).getTipoOperacao().equals("alteracao")) || (((DadoOpcaoVetorGeral)opParcela).getTipoOperacao().equals("exclusao")) ) {
												try {
													paramsParcelado.getConjuntoParcelas().deleta(opParcela.getValor().getChave());
												} catch (ExcecaoObjetoInexistente e) {
													throw new ExcecaoDadoInvalido(e);
												}
											} 
											if ( (((DadoOpcaoVetorGeral)opParcela).getTipoOperacao().equals("alteracao")) || (((DadoOpcaoVetorGeral)opParcela).getTipoOperacao().equals("inclusao")) ) {
												try {
													paramsParcelado.getConjuntoParcelas().inclui(opParcela.getValor());
												} catch (ExcecaoObjetoJaExistente e) {
													throw new ExcecaoDadoInvalido(e);
												}
											}
										}
									}
								}
							}							
						}
					}							
				}
			}
			else {
				if (dado instanceof DadoParamsTransCheque) {	
					//DadoParamsTransCheque: nada para atualizar
				}
			}
		}
		// Returns the same parameter object it received, changed in place.
		return params;	
	}

	/**
	 * Applies flagged changes in place to a payment item's receipt. The base fields come first,
	 * each translating its own validation exception into ExcecaoDadoInvalido. A RecebimentoAVista
	 * then gets its nested detail object edited. A RecebimentoAPrazo gets its entry, financing
	 * charge and detail list edited. Other receipt kinds get only the base fields.
	 */
	private Recebimento alteraRecebimento(DadoRecebimento dado, Recebimento recebimento) throws ExcecaoDadoInvalido {
		
		if (dado != null){
			//DadoRecebimento
			if ((dado.getPlanoUtilizado()!= null)&&(((Dado)dado.getPlanoUtilizado()).getAltera()))
				recebimento.setPlanoUtilizado(dado.getPlanoUtilizado().getValor());
			try {
				// The currency comes from getMoeda() on its wrapper rather than getValor(); an
				// invalid one becomes ExcecaoDadoInvalido.
				if ((dado.getMoedaUtilizada()!= null)&&(((Dado)dado.getMoedaUtilizada()).getAltera()))
					recebimento.setMoedaUtilizada(dado.getMoedaUtilizada().getMoeda());
			} catch (ExcecaoMoedaInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}			
			if ((dado.getStatus()!= null)&&(((Dado)dado.getStatus()).getAltera())){
				try {
					recebimento.setStatus(dado.getStatus().getValor());
				} catch (ExcecaoTiposStatusRecebimentoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}				
			if ((dado.getValorBruto()!= null)&&(((Dado)dado.getValorBruto()).getAltera())){
				try {
					recebimento.setValorBruto(dado.getValorBruto().getValor());
				} catch (com.fensaro.info.recebimentos.ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}				
			if ((dado.getEncargo()!= null)&&(((Dado)dado.getEncargo()).getAltera())){
				try {
					recebimento.setEncargo(dado.getEncargo().getValor());
				} catch (ExcecaoEncargoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}			
			if ((dado.getDesconto()!= null)&&(((Dado)dado.getDesconto()).getAltera())){
				try {
					recebimento.setDesconto(dado.getDesconto().getValor());
				} catch (ExcecaoDescontoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			if ((dado.getValorBrutoMoedaUtilizada()!= null)&&(((Dado)dado.getValorBrutoMoedaUtilizada()).getAltera())){
				try {
					recebimento.setValorBrutoMoedaUtilizada(dado.getValorBrutoMoedaUtilizada().getValor());
				} catch (com.fensaro.info.recebimentos.ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}				
			}
			// The associated form key is cast to ChaveInteira, so it must have been sent as one.
			if ((dado.getFormaRecebimentoAssociada()!= null)&&(((Dado)dado.getFormaRecebimentoAssociada()).getAltera()))
				recebimento.setFormaRecebimentoAssociada((ChaveInteira)dado.getFormaRecebimentoAssociada().getValor());
			// idForma is stored through setIdFormaImpressora.
			if ((dado.getIdForma()!= null)&&(((Dado)dado.getIdForma()).getAltera()))
				recebimento.setIdFormaImpressora(dado.getIdForma().getValor());
			if ((dado.getTipoForma()!= null)&&(((Dado)dado.getTipoForma()).getAltera()))
				recebimento.setTipoForma(dado.getTipoForma().getValor());
			if (dado instanceof DadoRecebimentoAVista) {				
				//DadoRecebimentoAVista	
				RecebimentoAVista recAVista = (RecebimentoAVista)recebimento;
				// The nested detail object is edited in place by alteraDadosRecebimento and set
				// back; the debug branches only log whether that happened.
				if ((((DadoRecebimentoAVista) dado).getRecebimento()!= null)&&(((Dado)((DadoRecebimentoAVista) dado).getRecebimento()).getAltera())){
					try {
						recAVista.setRecebimento(alteraDadosRecebimento(((DadoRecebimentoAVista) dado).getRecebimento(),recAVista.getRecebimento()));
						CSIDebug.println("\n***SETOU O RECEBIMENTO NOVO ->"+recAVista.getRecebimento().getValor()+"***\n");
					} catch (ExcecaoDadosRecebimentoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
					else{
						CSIDebug.println("\n***NAO SETOU O RECEBIMENTO NOVO***\n");
					}
				recebimento = recAVista;
			}				
			else{ 
				if (dado instanceof DadoRecebimentoAPrazo) {
					//DadoRecebimentoAPrazo
					RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)recebimento;
					// When the stored receipt has an entry, it is edited recursively; when it has
					// none, one is built from scratch with montaRecebimento. Either way the result
					// is cast to RecebimentoAVista, so the entry data must be a
					// DadoRecebimentoAVista.
					if ((((DadoRecebimentoAPrazo) dado).getEntrada()!= null)&&(((Dado)((DadoRecebimentoAPrazo) dado).getEntrada()).getAltera())){
						if(recAPrazo.getEntrada() != null)
							recAPrazo.setEntrada((RecebimentoAVista)alteraRecebimento(((DadoRecebimentoAPrazo) dado).getEntrada(),recAPrazo.getEntrada()));
						else
							recAPrazo.setEntrada((RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo) dado).getEntrada()));
					}
									
					if ((((DadoRecebimentoAPrazo) dado).getEncargoFinanciamento()!= null)&&(((Dado)((DadoRecebimentoAPrazo) dado).getEncargoFinanciamento()).getAltera()))
						recAPrazo.setEncargoFinanciamento(((DadoRecebimentoAPrazo) dado).getEncargoFinanciamento().getValor());
						
					// Receipt details are dispatched on the element's concrete vector type, five
					// kinds in all. Unlike most vectors in this class, missing keys and duplicates
					// are tolerated here.
					if ((((DadoRecebimentoAPrazo) dado).getRecebimentos()!= null)&&(((DadoRecebimentoAPrazo) dado).getRecebimentos().getAltera())&&(((DadoRecebimentoAPrazo) dado).getRecebimentos().getValor()!= null)){
						Vector vRecebimentos = ((DadoRecebimentoAPrazo) dado).getRecebimentos().getValor();
						
						for (int i = 0; i < vRecebimentos.size(); i++) {
							DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vRecebimentos.get(i);
							
							// Inclusion builds a new detail object with montaDadosRecebimento; a
							// duplicate is skipped silently.
							if ( ((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("inclusao") ) {
								try {
									if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque) {
										recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
									} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro) {
										recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
									} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico) {
										recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
									} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) {
										recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));
									} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) {
										recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
									}
								} catch (ExcecaoObjetoJaExistente e) {
								}
							}
							else {
								// Exclusion keys the detail by its integer codigo, whose wrapper
								// is dereferenced directly. An absent detail is ignored.
								if ( ((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("exclusao") ) {
									try {
										ChaveInteira chaveRecebimento = null;
										
										if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque) {
											chaveRecebimento = new ChaveInteira((((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor())).getCodigo().getValor());
										} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro) {
											chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()).getCodigo().getValor());
										} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico) {
											chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()).getCodigo().getValor());
										} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) {
											chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
										} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) {
											chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
										}
										recAPrazo.getRecebimentos().deleta(chaveRecebimento);
									} catch (ExcecaoObjetoInexistente e) {
									}									
								}
								else {
									// Alteration finds the detail by codigo and edits it in place
									// through alteraDadosRecebimento, which returns the same
									// object, so nothing is reinserted. A codigo that is not in
									// the list is ignored.
									if ( ((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("alteracao") ) {
										
										ChaveInteira chaveRecebimento = null;
										
										if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque) {
											chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()).getCodigo().getValor());
										} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro) {
											chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()).getCodigo().getValor());
										} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico) {
											chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()).getCodigo().getValor());
										} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) {
											chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
										} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) {
											chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
										}
										
										try {
											DadosRecebimento dRecebimento = recAPrazo.getRecebimentos().busca(chaveRecebimento);
											
											if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque) {
												alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor(), dRecebimento);
											} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro) {
												alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor(), dRecebimento);
											} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico) {
												alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor(), dRecebimento);
											} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) {
												alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor(), dRecebimento);
											} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) {
												alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor(), dRecebimento);
											}											
										} catch (ExcecaoObjetoInexistente e) {
										}					
									}
								}
							}
						}
					}
					
				}
			}
		}
		// Returns the receipt it was given, changed in place.
		return recebimento;
	}

	/**
	 * Applies flagged changes in place to a stored TEF response. The authorizer's name and van are
	 * changed on the response's existing Autorizadora, which must therefore be present. Its
	 * parameters are replaced by a new ParametrosAutorizadora only when flagged and all seven
	 * parameter wrappers are present. For a RespostaCTF, the message, payment form, total and
	 * client and store receipt lines can also change. The other response fields stay as stored.
	 */
	private RetornoOperacaoTEF alteraRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado, RetornoOperacaoTEF resposta) throws ExcecaoDadoInvalido {
		
		if (dado != null) {			
			//RetornoOperacaoTEF
			if ((dado.getAutorizadora()!= null)&&(((Dado)dado.getAutorizadora()).getAltera())){
				if ((dado.getAutorizadora().getNome()!= null)&&(((Dado)dado.getAutorizadora().getNome()).getAltera()))
					resposta.getAutorizadora().setNome(dado.getAutorizadora().getNome().getValor());
				if ((dado.getAutorizadora().getVan()!= null)&&(((Dado)dado.getAutorizadora().getVan()).getAltera()))
					resposta.getAutorizadora().setVan(dado.getAutorizadora().getVan().getValor());
				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				if ((dParams!=null)&&(((Dado)dParams).getAltera())&&(dParams.getCalcDigitoVer() != null)&&(dParams.getAlgorDigitoVer() != null)&&(dParams.getTstVenc() != null)
					&&(dParams.getAlgorVencCartao() != null)&&(dParams.getParamsDebitoCredito() != null)&&(dParams.getParamsDebitoCredito().getValor() != null)&&(dParams.getMaxDeb() != null)&&(dParams.getMaxCred() != null)){
					ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(),dParams.getAlgorDigitoVer().getValor(),dParams.getTstVenc().getValor(),dParams.getAlgorVencCartao().getValor(),dParams.getParamsDebitoCredito().getValor(),dParams.getMaxDeb().getValor(),dParams.getMaxCred().getValor());
					resposta.getAutorizadora().setParametrosAutorizadora(paramsAut);		
				}
			}
			// The institution key and bit62 are base fields and can change for any response type.
			if ((dado.getInstituicaoFinanceira()!= null)&&(((Dado)dado.getInstituicaoFinanceira()).getAltera()))
				resposta.setInstituicaoFinanceira(dado.getInstituicaoFinanceira().getValor());			
			if ((dado.getBit62()!= null)&&(((Dado)dado.getBit62()).getAltera()))
				resposta.setBit62(dado.getBit62().getValor());			
			if (dado instanceof DadoRespostaCTF) {
				//DadoRespostaCTF
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				RespostaCTF respostaCTF = (RespostaCTF)resposta;
				if ((dadoResp.getMensagemCTF()!= null)&&(((Dado)dadoResp.getMensagemCTF()).getAltera()))
					respostaCTF.setMensagemCTF(dadoResp.getMensagemCTF().getValor());
				if ((dadoResp.getFormaPagamento()!= null)&&(((Dado)dadoResp.getFormaPagamento()).getAltera()))
					respostaCTF.setFormaPagamento(dadoResp.getFormaPagamento().getValor());					
				if ((dadoResp.getValorTotal()!= null)&&(((Dado)dadoResp.getValorTotal()).getAltera()))
					respostaCTF.setValorTotal(dadoResp.getValorTotal().getValor());
				//propriedade cupomCliente
				if ((dadoResp.getCupomCliente()!= null)&&(((Dado)dadoResp.getCupomCliente()).getAltera())&&(dadoResp.getCupomCliente().getLinhasCupom()!= null)&&(dadoResp.getCupomCliente().getLinhasCupom().getAltera())&&(dadoResp.getCupomCliente().getLinhasCupom().getValor()!= null)){
					// Client receipt lines use the same append and remove-all-matches algorithm as
					// cheque authentications, with each line's text taken from the element's
					// codigo. For example, lines ["L1","L2"] with an exclusion of "L1" compact to
					// ["L2"], while an inclusion of "L3" gives ["L1","L2","L3"].
					Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
					for(int i =0; i < vLinhas.size(); i++ ){
						DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
						if(opLinha!=null){
							if ( (((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao"))){
								String[]arrayAtual=respostaCTF.getCupomCliente().getLinhasCupom();
								String[]novoArray=null;
								
								if(arrayAtual!=null){
									novoArray = new String[arrayAtual.length+1];
									for(int j = 0; j<arrayAtual.length;j++){
										if (arrayAtual[j]!=null){
											novoArray[j]=arrayAtual[j];
										}
									}
								}else{
									novoArray = new String[1];
								}
								novoArray[novoArray.length-1]=((DadoOpcaoVetor)opLinha).getCodigo();	
								try {
									// setLinhasCupom can reject the array with
									// ExcecaoParametroInvalido, which ends the call as
									// ExcecaoDadoInvalido.
									respostaCTF.getCupomCliente().setLinhasCupom(novoArray);
								} catch (ExcecaoParametroInvalido e) {
									throw new ExcecaoDadoInvalido(e);
								}
							}else if ( (((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")) ){
								String[]arrayAtual=respostaCTF.getCupomCliente().getLinhasCupom();
								String[]novoArray=null;
								int novoTamanho =0;
								if(arrayAtual!=null){
									novoArray = new String[arrayAtual.length];
									for(int j = 0; j<arrayAtual.length;j++){
										if (arrayAtual[j]!=null){
											if(!(arrayAtual[j].equals(((DadoOpcaoVetor)opLinha).getCodigo()))){
												novoArray[j]=arrayAtual[j];
												novoTamanho++;
											}
										}
									}
								}
								if (novoTamanho!=0){
									// compacta o array, descartando as posições removidas
									String[]arrayFinal = new String[novoTamanho];
									int cont=0;
									for (int j = 0; j<novoArray.length;j++){
										if (novoArray[j]!=null){
											arrayFinal[cont]=novoArray[j];
											cont++;
										}
									}
									try {
										respostaCTF.getCupomCliente().setLinhasCupom(arrayFinal);
									} catch (ExcecaoParametroInvalido e) {
										throw new ExcecaoDadoInvalido(e);
									}	
								}
							}
						}	
					}
				}				
				//propriedade cupomLoja
				if ((dadoResp.getCupomLoja()!= null)&&(((Dado)dadoResp.getCupomLoja()).getAltera())&&(dadoResp.getCupomLoja().getLinhasCupom()!= null)&&(dadoResp.getCupomLoja().getLinhasCupom().getAltera())&&(dadoResp.getCupomLoja().getLinhasCupom().getValor()!= null)){
					// Store receipt lines repeat the client-line algorithm on getCupomLoja().
					Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
					for(int i =0; i < vLinhas.size(); i++ ){
						DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
						if(opLinha!=null){
							if ( (((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao"))){
								String[]arrayAtual=respostaCTF.getCupomLoja().getLinhasCupom();
								String[]novoArray=null;
								
								if(arrayAtual!=null){
									novoArray = new String[arrayAtual.length+1];
									for(int j = 0; j<arrayAtual.length;j++){
										if (arrayAtual[j]!=null){
											novoArray[j]=arrayAtual[j];
										}
									}
								}else{
									novoArray = new String[1];
								}
								novoArray[novoArray.length-1]=((DadoOpcaoVetor)opLinha).getCodigo();	
								try {
									respostaCTF.getCupomLoja().setLinhasCupom(novoArray);
								} catch (ExcecaoParametroInvalido e) {
									throw new ExcecaoDadoInvalido(e);
								}
							}else if ( (((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")) ){
								String[]arrayAtual=respostaCTF.getCupomLoja().getLinhasCupom();
								String[]novoArray=null;
								int novoTamanho =0;
								if(arrayAtual!=null){
									novoArray = new String[arrayAtual.length];
									for(int j = 0; j<arrayAtual.length;j++){
										if (arrayAtual[j]!=null){
											if(!(arrayAtual[j].equals(((DadoOpcaoVetor)opLinha).getCodigo()))){
												novoArray[j]=arrayAtual[j];
												novoTamanho++;
											}
										}
									}
								}
								if (novoTamanho!=0){
									// compacta o array, descartando as posições removidas
									String[]arrayFinal = new String[novoTamanho];
									int cont=0;
									for (int j = 0; j<novoArray.length;j++){
										if (novoArray[j]!=null){
											arrayFinal[cont]=novoArray[j];
											cont++;
										}
									}
									try {
										respostaCTF.getCupomLoja().setLinhasCupom(arrayFinal);
									} catch (ExcecaoParametroInvalido e) {
										throw new ExcecaoDadoInvalido(e);
									}	
								}
							}
						}	
					}
				}			
				resposta = respostaCTF;
			}
		}
		// Returns the same response object it received, changed in place.
		return resposta;
	}

	/**
	 * Updates a stored payment transaction. altera builds the changed object, and processadoSP is
	 * forced to false. The repository write then runs inside one database transaction, committed
	 * on success and rolled back on any failure. An ExcecaoDadoInvalido from altera is rethrown as
	 * is. Every other exception from altera is rewrapped before any database transaction is
	 * opened.
	 */
	public void atualiza(DadosGerais dado,boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		
		CSIDebug.println("MontaTransascaoPagamento::atualiza->VAI VALIDAR DADO.");
		// Validação básica da condição de entrada.
		if (dado != null && dado instanceof DadosTransacaoPagamento) {
			TransacaoPagamento transAlterada = null;
			
			CSIDebug.println("MontaTransascaoPagamento::atualiza->VAI MONTAR TRANSACAO PARA ALTERACAO");			
			// Tentando montar a transação alterada com base nos DadosTransacaoPagamento
			try {
					transAlterada = (TransacaoPagamento)altera(dado,checaVersao);
					// Overrides any processadoSP value applied by altera, so the object handed to
					// the repository always has it false.
					transAlterada.setProcessadoSP(false);
			} catch (ExcecaoDadoInvalido e) {
				CSIDebug.println("MontaTransascaoPagamento::atualiza->EXCECAO DADO INVALIDO");
				CSIDebug.println(e);
				throw e;
			}			
			catch(Exception e){
				// Catches everything else from altera and wraps it in ExcecaoLocal inside
				// ExcecaoDadoInvalido. This includes a not-found lookup, a repository
				// ExcecaoErroCAD and runtime failures such as a missing key wrapper.
				CSIDebug.println("MontaTransascaoPagamento::atualiza->EXCECAO NA MONTAGEM DA TRANSACAO PARA ALTERACAO");
				CSIDebug.println(e);
				throw new ExcecaoDadoInvalido("EXCECAO NAO ESPERADA NA MONTAGEM DA TRANSACAO DE PAGAMENTO PARA ALTERACAO",new ExcecaoLocal("",e));
			}
			// Tentando executar a transação de atualização.
			CSIDebug.println("MontaTransascaoPagamento::atualiza->vai atualizar no BD");
			try {
				// Opens the database transaction; the commit is reached only after the repository
				// write returns normally.
				bd.beginTransaction(7);
				repositorioTransacoes.atualiza(transAlterada);
				bd.commitTransaction();
			} catch (ExcecaoCAD ec) {
				// After rollback, a repository ExcecaoCAD becomes ExcecaoErroCAD, and
				// ExcecaoErroCAD or ExcecaoObjetoInexistente is rethrown unchanged. Anything else
				// is wrapped in ExcecaoLocal inside ExcecaoErroCAD.
				CSIDebug.println("MontaTransascaoPagamento::atualiza->EXCECAO CAD");
				CSIDebug.println(ec);
				bd.rollbackTransaction();
				throw new ExcecaoErroCAD(ec);
			} catch (ExcecaoErroCAD e) {
				CSIDebug.println("MontaTransascaoPagamento::atualiza->ERRO CAD");
				CSIDebug.println(e);
				bd.rollbackTransaction();
				throw e;
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("MontaTransascaoPagamento::atualiza->OBJETO INEXISTENTE");
				CSIDebug.println(e);
				bd.rollbackTransaction();
				throw e;
			} catch (Exception e) {
				CSIDebug.println("MontaTransascaoPagamento::atualiza->EXCECAO NAO ESPERADA");
				CSIDebug.println(e);
				bd.rollbackTransaction();
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}			
			CSIDebug.println("MontaTransascaoPagamento::atualiza->ATUALIZA OK");
		}
		else {
			CSIDebug.println("MontaTransascaoPagamento::atualiza->DADO INVALIDO OU NULO.");
			throw new ExcecaoDadoInvalido("TG40","TransacaoPagamento",null);
		}
	}

	/**
	 * Reports whether a transaction with the request's key exists, without opening a database
	 * transaction. Any failure while building the key, such as a missing date, PDV, number or
	 * store-code wrapper, becomes ExcecaoDadoInvalido. A repository ExcecaoErroCAD is rethrown,
	 * and any other failure is wrapped in ExcecaoErroCAD.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		
		boolean resp = false;	
		ChaveTransacao chave = null;
		
		CSIDebug.println("MontaTransascaoPagamento::consulta->VAI VALIDAR DADO.");
		if(dado != null && dado instanceof DadosTransacaoPagamento) {
			CSIDebug.println("MontaTransascaoPagamento::consulta->VAI OBTER CHAVE");
			try {
				chave = (ChaveTransacao)getChave(dado);
			}catch(Exception e){
				CSIDebug.println("MontaTransascaoPagamento::consulta->EXCECAO OBTENDO CHAVE");
				CSIDebug.println(e);
				throw new ExcecaoDadoInvalido("EXCECAO INESPERADA NA OBTENCAO DA CHAVE DA TRANSACAO DE PAGAMENTO NA OPERACAO DE CONSULTA",new ExcecaoLocal("",e));
			}
			CSIDebug.println("MontaTransascaoPagamento::consulta->VAI REALIZAR CONSULTA");
			try {
				resp = repositorioTransacoes.consulta(chave);
				
				CSIDebug.println("MontaTransascaoPagamento::consulta->CONSULTA OK");
				return resp;
			} catch (ExcecaoErroCAD e) {
				CSIDebug.println("MontaTransascaoPagamento::consulta->ERRO CAD");
				CSIDebug.println(e);
				throw e;
			} catch (Exception e) {
				CSIDebug.println("MontaTransascaoPagamento::consulta->ERRO INESPERADO");
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
		}
		else {
			CSIDebug.println("MontaTransascaoPagamento::consulta->DADO INVALIDO OU NULO");
			throw new ExcecaoDadoInvalido("TG40","TransacaoPagamento",null);
		}		
	}		

	/**
	 * Marks a payment transaction as excluded instead of calling a delete. Within one database
	 * transaction, its status is set to "excluida" and atualizaStatusEP is called with false.
	 * Key-building failures become ExcecaoDadoInvalido. Repository failures follow the same
	 * rollback-then-rethrow mapping as atualiza.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		
		ChaveTransacao chave = null;
		
		CSIDebug.println("MontaTransascaoPagamento::exclui->VAI AVALIAR DADO");
		if(dado == null || !(dado instanceof DadosTransacaoPagamento)){
			CSIDebug.println("MontaTransascaoPagamento::exclui->DADO INVALIDO OU NULO");
			throw new ExcecaoDadoInvalido("TG40","TransacaoPagamento",null);
		}		
		CSIDebug.println("MontaTransascaoPagamento::exclui->VAI PEGAR CHAVE");
		try {
			chave = (ChaveTransacao)getChave(dado);
		}catch(Exception e){
			CSIDebug.println("MontaTransascaoPagamento::exclui->EXCECAO INESPERADA AO PEGAR CHAVE");
			CSIDebug.println(e);
			throw new ExcecaoDadoInvalido("EXCECAO INESPERADA AO BUSCAR CHAVE DA TRANSACAO DE PAGAMENTO NA EXCLUSAO",new ExcecaoLocal("",e));			
		}
		CSIDebug.println("MontaTransacaoPagamento::exclui->vai atualizar no BD.");
		try {			
			bd.beginTransaction(7);
			// Both status changes share one database transaction, so a failure of the second call
			// rolls back the first.
			repositorioTransacoes.atualizaStatusTransacao(chave,"excluida");	
			repositorioTransacoes.atualizaStatusEP(chave,false);
			bd.commitTransaction();
		} catch (ExcecaoCAD e) {
			CSIDebug.println("MontaTransacaoPagamento::exclui->EXCECAO CAD");
			CSIDebug.println(e);
			bd.rollbackTransaction();			
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println("MontaTransacaoPagamento::exclui->ERRO CAD");
			CSIDebug.println(e);
			bd.rollbackTransaction();			
			throw e;
		}  catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("MontaTransacaoPagamento::exclui->OBJ INEXISTENTE");
			bd.rollbackTransaction();
			throw e;
		} catch (Exception e) {
			CSIDebug.println("MontaTransacaoPagamento::exclui->EXCECAO INESPERADA");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		CSIDebug.println("MontaTransacaoPagamento::exclui->EXCLUSAO OK");
	}

	/**
	 * Builds the repository key from four values of the request, passed in this order: date, PDV
	 * number, transaction number and store code. Their altera flags are ignored, and their
	 * wrappers are dereferenced without null checks. A missing wrapper raises a runtime exception,
	 * which consulta, exclui and atualiza catch and rewrap.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if(dado != null && dado instanceof DadosTransacaoPagamento) {
			DadosTransacaoPagamento dadoPagto = (DadosTransacaoPagamento)dado;			
			ChaveTransacao chave = new ChaveTransacao(((DadosTransacao)dadoPagto).getData().getValor(), ((DadosTransacao)dadoPagto).getNumeroPDV().getValor(), ((DadosTransacao)dadoPagto).getNumeroTransacao().getValor(), ((DadosTransacao)dadoPagto).getCodigoLoja().getValor());
			return chave;
		}
		else throw new ExcecaoDadoInvalido("TG40","TransacaoPagamento",null);
	}

	/**
	 * Inserts a new payment transaction. monta builds it, processadoSP is forced to false, and the
	 * repository insert runs in one database transaction. A duplicate key surfaces as
	 * ExcecaoObjetoJaExistente after rollback. Unexpected failures during building become
	 * ExcecaoDadoInvalido, and unexpected failures during the insert become ExcecaoErroCAD.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {				
		TransacaoPagamento transOriginal = null;
		
		CSIDebug.println("MontaTransascaoPagamento::inclui->VAI AVALIAR DADO");
		if(dado != null && dado instanceof DadosTransacaoPagamento) {
			CSIDebug.println("MontaTransascaoPagamento::inclui->VAI MONTAR DADO");
			try {
				transOriginal = (TransacaoPagamento)monta(dado);
				// As in atualiza, this overrides any processadoSP value the request carried.
				transOriginal.setProcessadoSP(false);
			}catch(ExcecaoDadoInvalido e) {
				CSIDebug.println("MontaTransascaoPagamento::inclui->DADO INVALIDO NA MONTAGEM");
				CSIDebug.println(e);
				throw e;			
			}catch(Exception e){
				CSIDebug.println("MontaTransascaoPagamento::inclui->EXCECAO INESPERADA NA MONTAGEM");
				CSIDebug.println(e);
				throw new ExcecaoDadoInvalido("EXCECAO INESPERADA NA MONTAGEM DA TRANSACAO DE PAGAMENTO PARA INCLUSAO",new ExcecaoLocal("",e));
			}
			CSIDebug.println("MontaTransacaoPagamento::inclui->vai incluir no BD.");
			try {
				bd.beginTransaction(7);
				// The insert runs only after monta succeeded, so a rejected request never opens a
				// database transaction.
				repositorioTransacoes.inclui(transOriginal);
				bd.commitTransaction();
			} catch (ExcecaoCAD e) {
				CSIDebug.println("MontaTransacaoPagamento::inclui->EXCECAO CAD");
				CSIDebug.println(e);
				bd.rollbackTransaction();
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoErroCAD e){
				CSIDebug.println("MontaTransacaoPagamento::inclui->ERRO CAD");
				CSIDebug.println(e);
				bd.rollbackTransaction();
				throw e;
			}catch (ExcecaoObjetoJaExistente e) {
				CSIDebug.println("MontaTransacaoPagamento::inclui->OBJ JA EXISTENTE");
				bd.rollbackTransaction();
				throw e;
			} catch (Exception e) {
				CSIDebug.println("MontaTransacaoPagamento::inclui->EXCECAO INESPERADA");
				CSIDebug.println(e);
				bd.rollbackTransaction();
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
			CSIDebug.println("MontaTransacaoPagamento::inclui->INCLUSAO OK.");
		}
		else {
			CSIDebug.println("MontaTransascaoPagamento::inclui->DADO INVALIDO OU NULO");
			throw new ExcecaoDadoInvalido("TG40","TransacaoPagamento",null);
		}		
	}

	/**
	 * Builds a new TransacaoPagamento from the request without touching storage. Unlike altera, it
	 * ignores altera flags and vector tags: every present value is used, and every vector element
	 * is treated as an inclusion. Mandatory fields are checked in a fixed order, and the first
	 * missing one decides the error code.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		
		if ((dado != null) && (dado instanceof DadosTransacaoPagamento)) {
			DadosTransacaoPagamento dadosTransacaoPagamento = (DadosTransacaoPagamento) dado;
			TransacaoPagamento transacaoPagamento = null;
	
			//informações obrigatórias de TransacaoPagamento
			int numeroTransacao = 0; String numeroPDV = null; Data data = null; Chave chaveOperador = null; String codigoLoja = null;
			// Mandatory cascade: transaction number wrapper (TR147), PDV number (TR146), date
			// (TR148), store code (TR145). For example, a request with number and PDV but no date
			// fails with TR148 even if the store code is also missing. The number is a primitive,
			// so only its wrapper is checked.
			if ((dadosTransacaoPagamento.getNumeroTransacao() != null)){
				numeroTransacao = dadosTransacaoPagamento.getNumeroTransacao().getValor();
				if ((dadosTransacaoPagamento.getNumeroPDV() != null)&&(dadosTransacaoPagamento.getNumeroPDV().getValor() != null)){
					numeroPDV = dadosTransacaoPagamento.getNumeroPDV().getValor();
					if ((dadosTransacaoPagamento.getData() != null)&&(dadosTransacaoPagamento.getData().getValor() != null))
					{
						data = dadosTransacaoPagamento.getData().getValor();
						// The operator key is optional; when it is absent, null goes to the
						// constructor.
						if ((dadosTransacaoPagamento.getChaveOperador() != null)&&(dadosTransacaoPagamento.getChaveOperador().getValor() != null)){
							chaveOperador = dadosTransacaoPagamento.getChaveOperador().getValor();
						}
						if ((dadosTransacaoPagamento.getCodigoLoja() != null)&&(dadosTransacaoPagamento.getCodigoLoja().getValor() != null)){
							codigoLoja = dadosTransacaoPagamento.getCodigoLoja().getValor();
//							montar objeto TransacaoPagamento com seus atributos obrigatórios
							try {
								// Constructor rejections of strings or dates become
								// ExcecaoDadoInvalido.
								transacaoPagamento = new TransacaoPagamento(numeroTransacao, numeroPDV, data, chaveOperador, codigoLoja);
							} catch (ExcecaoStringInvalido e) {
								throw new ExcecaoDadoInvalido(e);
							} catch (ExcecaoDataInvalida e) {
								throw new ExcecaoDadoInvalido(e);
							}
//							montar atributos não obrigatórios de TransacaoPagamento e inserí-los no objeto
							if (dadosTransacaoPagamento.getTroco() != null&&dadosTransacaoPagamento.getTroco().getValor() != null)
								transacaoPagamento.setTroco(dadosTransacaoPagamento.getTroco().getValor());
							// The cupom number checks only its wrapper, so a null value is passed
							// on to the setter.
							if (dadosTransacaoPagamento.getNumeroCupom() != null)
								transacaoPagamento.setNumeroCupom(dadosTransacaoPagamento.getNumeroCupom().getValor());

	//montar objeto ConjuntoInformacoesPagamento/InformacoesPagamento
							CSIDebug.println("MontaTransacaoPagamento -> monta -> antes de infopagamento...");
							// Every element is built as a new InformacoesPagamento whatever its
							// tag. It takes the same optional attributes as in altera, but without
							// flag checks.
							if  ((dadosTransacaoPagamento.getInfoPagamentos() != null)&&(dadosTransacaoPagamento.getInfoPagamentos().getValor() != null)) {
								
								ConjuntoInformacoesPagamento conjuntoInfoPagamento = new ConjuntoInformacoesPagamento();
								Enumeration enumInfoPagamento = dadosTransacaoPagamento.getInfoPagamentos().getValor().elements();
								while (enumInfoPagamento.hasMoreElements()) {
									
									DadoOpcaoVetorInformacoesPagamento elementoInfoPagamento = (DadoOpcaoVetorInformacoesPagamento) enumInfoPagamento.nextElement();

									InformacoesPagamento infoPagamento = null;
	
									DadoInformacoesPagamento dadoInfoPagamento = elementoInfoPagamento.getValor();
	
									// numeroDoc is mandatory for each element and becomes its key
									// in the set.
									String numeroDoc = dadoInfoPagamento.getNumeroDoc().getValor();
	
									try {
										//Criar objeto InformacoesPagamento com seu atributo obrigatório
										infoPagamento = new InformacoesPagamento(numeroDoc);
	
										//montar atributos não obrigatórios de InformacoesPagamento e inseri-los no objeto anteriormente criado
										if ((dadoInfoPagamento.getEmpresaCreditada() != null)&&(dadoInfoPagamento.getEmpresaCreditada().getValor() != null)){
											String empresaCreditada = dadoInfoPagamento.getEmpresaCreditada().getValor();
											
											try {
												infoPagamento.setEmpresaCreditada(empresaCreditada);
											}
											 catch (ExcecaoEmpresaCreditadaInvalido ex){
												throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
											}
										}
										
										// The primitive tipoPagamento needs only its wrapper.
										if (dadoInfoPagamento.getTipoPagamento() != null){
											int tipoPagto = dadoInfoPagamento.getTipoPagamento().getValor();
											infoPagamento.setTipoPagamento(tipoPagto);
										}
										
										if ((dadoInfoPagamento.getDataPagamento() != null)&&(dadoInfoPagamento.getDataPagamento().getValor() != null)){
											Data dataPagto = dadoInfoPagamento.getDataPagamento().getValor();
	
											try {
												infoPagamento.setDataPagamento(dataPagto);
											}
											catch (ExcecaoDataPagamentoInvalido ex) {
												throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
											}
										}
										
										if ((dadoInfoPagamento.getDataVencimento() != null)&&(dadoInfoPagamento.getDataVencimento().getValor() != null)){
											Data dataVencimento = dadoInfoPagamento.getDataVencimento().getValor();
											
											try {
												infoPagamento.setDataVencimento(dataVencimento);
											}
											catch (ExcecaoDataVencimentoInvalido ex) {
												throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
											}
										}
										
										if ((dadoInfoPagamento.getValorPagamento() != null)&&(dadoInfoPagamento.getValorPagamento().getValor() != null)){
											CSIBigDecimal valorPagto = dadoInfoPagamento.getValorPagamento().getValor();
											
											try {
												infoPagamento.setValorPagamento(valorPagto);
											}
											catch (ExcecaoValorInvalido ex) {
												throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
											}
										}
										
										// The client number checks only its wrapper.
										if (dadoInfoPagamento.getNumeroCliente() != null)
											infoPagamento.setNumeroCliente(dadoInfoPagamento.getNumeroCliente().getValor());						
									}
									catch (ExcecaoNumeroDocInvalido ex) {
										throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
									}
										
									try {
										// Two elements with the same numeroDoc stop the build,
										// unlike altera, which drops the second one silently.
										conjuntoInfoPagamento.inclui(infoPagamento);
									} catch (ExcecaoObjetoJaExistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}								
								transacaoPagamento.setInfoPagamentos(conjuntoInfoPagamento);								
							}														
																				
	//montar objeto ConjuntoEventoTransacao/ItemPagamento
							if  ((dadosTransacaoPagamento.getItensPagamento() != null)&&(dadosTransacaoPagamento.getItensPagamento().getValor() != null)) {
								
								// Every element becomes an ItemPagamento through
								// montaEventoTransacao, and a repeated NSU is an error.
								ConjuntoEventoTransacao eventos = new ConjuntoEventoTransacao();
								
								Enumeration enumEventoTransacao = dadosTransacaoPagamento.getItensPagamento().getValor().elements();
								
								while (enumEventoTransacao.hasMoreElements()) {
									
									DadoOpcaoVetorEventoTransacao elementoEventoTransacao = (DadoOpcaoVetorEventoTransacao) enumEventoTransacao.nextElement();
																		
									DadoEventoTransacao dadoEv = elementoEventoTransacao.getValor();								
									EventoTransacao eventoTransacao = montaEventoTransacao(dadoEv);
									try {
										eventos.inclui(eventoTransacao);
									} catch (ExcecaoObjetoJaExistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
								transacaoPagamento.setItensPagamento(eventos);
							}
							
							// The authorization fields need a wrapper and a value; the operator
							// was already given to the constructor.
							if ((dadosTransacaoPagamento.getUsuarioAutorizacao() != null)&&((dadosTransacaoPagamento.getUsuarioAutorizacao().getValor() != null))){
								((TransacaoComAutorizacao)transacaoPagamento).setUsuarioAutorizacao(dadosTransacaoPagamento.getUsuarioAutorizacao().getValor());						
							}
	
							if ((dadosTransacaoPagamento.getEventoAutorizacao() != null)&&((dadosTransacaoPagamento.getEventoAutorizacao().getValor() != null))){
								((TransacaoComAutorizacao)transacaoPagamento).setEventoAutorizacao(dadosTransacaoPagamento.getEventoAutorizacao().getValor());						
							}
							
							if ((dadosTransacaoPagamento.getStatus() != null)&&(dadosTransacaoPagamento.getStatus().getValor() != null)){
								try {
									((Transacao)transacaoPagamento).setStatus(dadosTransacaoPagamento.getStatus().getValor());
								} catch (ExcecaoStringInvalido e) {
									throw new ExcecaoDadoInvalido(e);
								}						
							}
							
							if ((dadosTransacaoPagamento.getDataAbertura() != null)&&(dadosTransacaoPagamento.getDataAbertura().getValor() != null)){
								((Transacao)transacaoPagamento).setDataAbertura(dadosTransacaoPagamento.getDataAbertura().getValor());						
							}

							// Every element becomes an InformeExcecao through montaInformeExcecao,
							// whatever its tag.
							if(dadosTransacaoPagamento.getInformeExcecao() != null)	{
								if (dadosTransacaoPagamento.getInformeExcecao().getValor() != null) {
									
									ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao(); 
									Enumeration enumInformeExcecao = dadosTransacaoPagamento.getInformeExcecao().getValor().elements();
									
									while (enumInformeExcecao.hasMoreElements()){
										
										DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();
										
										InformeExcecao infoExcecao = null;
										
										DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();

										infoExcecao = montaInformeExcecao(dadoInformeExcecao);	
										
										informeExcecao.inclui(infoExcecao);										
									}
									((Transacao)transacaoPagamento).setInformeExcecao(informeExcecao);
								}
							}
		
							// processadoSP and origin check only their wrappers; inclui overrides
							// processadoSP afterwards anyway.
							if (dadosTransacaoPagamento.getProcessadoSP() != null){
								((Transacao)transacaoPagamento).setProcessadoSP(((DadosTransacao)dadosTransacaoPagamento).getProcessadoSP().getValor());						
							}
	
							if (dadosTransacaoPagamento.getOrigemTransacao() != null){
								((Transacao)transacaoPagamento).setOrigemTransacao(((DadosTransacao)dadosTransacaoPagamento).getOrigemTransacao().getValor());						
							}
							
							if ((dadosTransacaoPagamento.getDataUltimaAlteracao() != null)&&(dadosTransacaoPagamento.getDataUltimaAlteracao().getValor() != null)){
								try {
									((ObjetoCadastro)transacaoPagamento).setDataUltimaAlteracao(dadosTransacaoPagamento.getDataUltimaAlteracao().getValor());
								} catch (ExcecaoDataInvalida e) {
									throw new ExcecaoDadoInvalido(e);
								}						
							}
							
							// Reached only when all four mandatory fields were present; the else
							// branches below carry the matching error codes.
							return transacaoPagamento;
						}
						else throw new ExcecaoDadoInvalido("TR145");// CODIGO LOJA
					}
					else throw new ExcecaoDadoInvalido("TR148");// DATA
				}
				else throw new ExcecaoDadoInvalido("TR146");	// NUMERO PDV
			}
			else throw new ExcecaoDadoInvalido("TR147");	// NUMERO TRANSACAO
		}
		else throw new ExcecaoDadoInvalido("TG40","TransacaoPagamento",null);
	}

	/**
	 * Builds a receipt-detail object whose class follows the runtime type of dado: cheque, cash,
	 * generic, or TEF credit or debit magnetic. It returns null when dado is null, when the valor
	 * wrapper or its value is missing, or when the type matches none of the branches. Vector tags
	 * are ignored, so every element counts as an inclusion.
	 */
	private DadosRecebimento montaDadosRecebimento(DadoDadosRecebimento dado) throws ExcecaoDadoInvalido {		
		
		DadosRecebimento recebimento = null;

		CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->1->dado="+dado);
		
		if(dado != null) {			
			CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->2");
			
			CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->dado.getValor()"+dado.getValor());
			
			if (dado.getValor() != null && dado.getValor().getValor() != null) {
				CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->3");
				CSIBigDecimal valor = dado.getValor().getValor();
				
				//DadosRecebimento
				boolean temCodigo = false;
				boolean temFlagAcatado = false;
				
				int codigo = 0;
				Data data = null;
				boolean flagAcatado = false;
				if (dado.getCodigo() != null){
					CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->4");
					temCodigo = true;
					codigo = dado.getCodigo().getValor();
				}
				// The date is optional and is applied only after the object exists, in the shared
				// tail of this method.
				if (dado.getData() != null && dado.getData().getValor() != null) {
					CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->5");
					data = dado.getData().getValor();
				}
				
				CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->6");
				if (dado.getFlagAcatado() != null){
					CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->7");
					temFlagAcatado = true;
					flagAcatado = dado.getFlagAcatado().getValor();
				}
				
				CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->8->dado="+dado);
				
				// Como DadosRecebimento é abstrata a montagem deve ser feita na referência do seu tipo real.
				if (dado instanceof DadoRecebimentoCheque) {
					CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->9");
					
					DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
					//RecebimentoCheque
					recebimento = new RecebimentoCheque(valor);
					
					CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->10");
					
					if ((dadoRecCheque.getAgencia() != null)&&(dadoRecCheque.getAgencia().getValor() != null)){
						CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->11");
						((RecebimentoCheque)recebimento).setAgencia(dadoRecCheque.getAgencia().getValor());
					}
					if ((dadoRecCheque.getAutenticacao() != null)&&(dadoRecCheque.getAutenticacao().getValor() != null)){
						CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento->12");
						Vector vAutent = dadoRecCheque.getAutenticacao().getValor();						
						// The authentication array has one slot per vector element, filled from
						// each element's codigo. A null element or an element without codigo
						// leaves its slot null. For example, elements with codes A, none and C
						// give ["A", null, "C"].
						String[] arrayAut = new String[vAutent.size()];
						
						for(int i =0; i < arrayAut.length;i++){
							DadoOpcaoVetorValorString elemAutent =(DadoOpcaoVetorValorString)vAutent.get(i);
							if((elemAutent!=null)&&(((DadoOpcaoVetor)elemAutent).getCodigo())!= null){
								arrayAut[i]=((DadoOpcaoVetor)elemAutent).getCodigo() ;
							}
						}
						((RecebimentoCheque)recebimento).setAutenticacao(arrayAut);
					}
					if ((dadoRecCheque.getBanco() != null)&&(dadoRecCheque.getBanco().getValor() != null))
						((RecebimentoCheque)recebimento).setBanco(dadoRecCheque.getBanco().getValor());
					if ((dadoRecCheque.getCodigoCliente() != null)&&(dadoRecCheque.getCodigoCliente().getValor() != null))
						((RecebimentoCheque)recebimento).setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());			
					if ((dadoRecCheque.getCompensacao() != null)&&(dadoRecCheque.getCompensacao().getValor() != null))
						((RecebimentoCheque)recebimento).setCompensacao(dadoRecCheque.getCompensacao().getValor());						
					// Telephone confirmation checks only its wrapper; the other cheque fields here
					// also require a value.
					if (dadoRecCheque.getConfirmacaoTelefone() != null)
						((RecebimentoCheque)recebimento).setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
					if ((dadoRecCheque.getConta() != null)&&(dadoRecCheque.getConta().getValor() != null))
						((RecebimentoCheque)recebimento).setConta(dadoRecCheque.getConta().getValor());
					if ((dadoRecCheque.getDataNascimentoCliente() != null)&&(dadoRecCheque.getDataNascimentoCliente().getValor() != null)){
						((RecebimentoCheque)recebimento).setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
						}
					if ((dadoRecCheque.getDdd() != null)&&(dadoRecCheque.getDdd().getValor() != null))
						((RecebimentoCheque)recebimento).setDdd(dadoRecCheque.getDdd().getValor());					
					if ((dadoRecCheque.getFone() != null)&&(dadoRecCheque.getFone().getValor() != null))						
						((RecebimentoCheque)recebimento).setFone(dadoRecCheque.getFone().getValor());
					if ((dadoRecCheque.getIdentificacaoPessoa() != null)&&(dadoRecCheque.getIdentificacaoPessoa().getValor() != null))
						((RecebimentoCheque)recebimento).setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
					if ((dadoRecCheque.getNomeCliente() != null)&&(dadoRecCheque.getNomeCliente().getValor() != null))
						((RecebimentoCheque)recebimento).setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
					if ((dadoRecCheque.getNumCheque() != null)&&(dadoRecCheque.getNumCheque().getValor() != null))
						((RecebimentoCheque)recebimento).setNumCheque(dadoRecCheque.getNumCheque().getValor());
					if ((dadoRecCheque.getNumeroIdentidade() != null)&&(dadoRecCheque.getNumeroIdentidade().getValor() != null))
						((RecebimentoCheque)recebimento).setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
					if ((dadoRecCheque.getOrigemDocumento() != null)&&(dadoRecCheque.getOrigemDocumento().getValor() != null))
						((RecebimentoCheque)recebimento).setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
					if ((dadoRecCheque.getTipoCartao() != null)&&(dadoRecCheque.getTipoCartao().getValor() != null))
						((RecebimentoCheque)recebimento).setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
				}
				else {
					if (dado instanceof DadoRecebimentoDinheiro) {
						//DadoRecebimentoDinheiro
						recebimento = new RecebimentoDinheiro(valor);					
					}				
					else {
						if (dado instanceof DadoRecebimentoGenerico) {
							//DadoRecebimentoGenerico
							recebimento = new RecebimentoGenerico(valor);
							// A generic-data element is added through incluiDadoGenerico when both
							// the element and its value are present.
							DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dado;
							if (dadoRecGenerico.getIdCliente() != null)
								((RecebimentoGenerico)recebimento).setIdCliente(dadoRecGenerico.getIdCliente().getValor());
							//DadoOpcaoVetorDadoGenerico
							if ((dadoRecGenerico.getDados() != null)&&(dadoRecGenerico.getDados().getValor() != null)){
								Vector vDados = dadoRecGenerico.getDados().getValor();
	
								for (int i = 0; i<vDados.size(); i++){
										if(vDados.get(i) != null){
											DadoOpcaoVetorDadoGenerico opDadoGenerico =(DadoOpcaoVetorDadoGenerico)vDados.get(i);
										
											if((opDadoGenerico!=null)&&(opDadoGenerico.getValor()!= null))
												((RecebimentoGenerico)recebimento).incluiDadoGenerico(opDadoGenerico.getValor());
									}
								}
							}	
						}
						else {
							if (dado instanceof DadoRecebimentoTEF) {							
														
								// A TEF credit object is built only when numParcelas is supplied,
								// since the constructor takes the instalment count together with
								// the amount. The indicators follow when their wrappers exist.
								if (dado instanceof DadoRecebimentoTEFCreditoMagnetico){	
									//DadoRecebimentoTEFCreditoMagnetico
									if (((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas() != null) {
										DadoRecebimentoTEFCreditoMagnetico dadoRecTefCredito = (DadoRecebimentoTEFCreditoMagnetico)dado;
										int numParcelas = dadoRecTefCredito.getNumParcelas().getValor();
										recebimento = new RecebimentoTEFCreditoMagnetico(valor, numParcelas);
										RecebimentoTEFCreditoMagnetico recTefCredito = (RecebimentoTEFCreditoMagnetico)recebimento;
										if (dadoRecTefCredito.getIndicadorJuros() != null)
											recTefCredito.setIndicadorJuros(dadoRecTefCredito.getIndicadorJuros().getValor());
										if (dadoRecTefCredito.getIndicadorLeitura() != null)
											recTefCredito.setIndicadorLeitura(dadoRecTefCredito.getIndicadorLeitura().getValor());
										recebimento = recTefCredito;
									}
								} 
								else {
									//DadoRecebimentoTEFDebitoMagnetico
									if (dado instanceof DadoRecebimentoTEFDebitoMagnetico){							
										// Debit magnetic receipts need only the amount.
										recebimento = new RecebimentoTEFDebitoMagnetico(valor);
									}
								}
								//DadoParamsTransCTF
								if ((((DadoRecebimentoTEF)dado).getParamTrans() != null)){
									ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
									if(params != null)
										((RecebimentoTEF)recebimento).setParamTrans(params);
									}
								
								//RetornoOperacaoTEF
								if ((((DadoRecebimentoTEF)dado).getRespostaCTF() != null)){
									RespostaCTF resposta = (RespostaCTF)montaRetornoOperacaoTEF(((DadoRecebimentoTEF)dado).getRespostaCTF());
									if(resposta != null)
										((RecebimentoTEF)recebimento).setRespostaCTF(resposta);
								}
							}
						}
					}
				}
				// Shared tail: the base fields gathered before the type branches are applied to
				// whichever object was built, using the presence flags for the primitives.
				if (recebimento != null){
					if(temCodigo)
					recebimento.setCodigo(codigo);

					try {
						if(data != null)
							recebimento.setData(data);
					} catch (ExcecaoDataInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
					
					if(temFlagAcatado)
					recebimento.setAcatado(flagAcatado);
				}
			}
		}
		return recebimento;
	}

	/**
	 * Builds a payment event from its data. The hora and NSU wrappers are mandatory, and only
	 * DadoItemPagamento is accepted; anything else fails with "TIPO_ERRADO". The item's receipt
	 * wrapper must be present. The receipt is built by montaRecebimento, and the three values go
	 * to the ItemPagamento constructor. Its hour, string and receipt rejections keep their codes
	 * inside ExcecaoDadoInvalido.
	 */
	private EventoTransacao montaEventoTransacao(DadoEventoTransacao dadoEv) throws ExcecaoDadoInvalido {
		EventoTransacao eventoTransacao = null;
		
		//DBG
		CSIDebug.println("MontaTransacaoPagamento::montaEventoTransacao->CLASS="+dadoEv);
		CSIDebug.println("MontaTransacaoPagamento::montaEventoTransacao->CLASS="+dadoEv.getClass());
		CSIDebug.println("MontaTransacaoPagamento::montaEventoTransacao->CLASS="+dadoEv.getHora());
		CSIDebug.println("MontaTransacaoPagamento::montaEventoTransacao->CLASS="+dadoEv.getNsu());
		
		if (dadoEv != null && dadoEv.getHora() != null && dadoEv.getNsu() != null) {
			String nsu = dadoEv.getNsu().getValor();			
			Hora hora = dadoEv.getHora().getValor();
			
			if (dadoEv instanceof DadoItemPagamento) {
				try {
					DadoItemPagamento dadoItemPag = (DadoItemPagamento)dadoEv;
					
					if(dadoItemPag.getRecebimento() == null)
						throw new ExcecaoDadoInvalido();
					// montaRecebimento handles RecebimentoAVista and RecebimentoAPrazo data. For
					// any other receipt type it returns null, which is passed on to the
					// constructor.
					Recebimento rec = montaRecebimento(dadoItemPag.getRecebimento());				
					eventoTransacao = new ItemPagamento(nsu, hora,rec);
				}catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
				} catch (ExcecaoRecebimentoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
				}
			}
			else throw new ExcecaoDadoInvalido("TIPO_ERRADO");
		}
		else throw new ExcecaoDadoInvalido();
		return eventoTransacao;
	}

	/**
	 * Builds an InformeExcecao from its data. Name, message code and hora are required with
	 * values; otherwise the call fails with an ExcecaoDadoInvalido that has no code. Detail lines
	 * are optional, and the complement defaults to the empty string.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
		
		if (dadoInformeExcecao.getNomeExcecao() == null || dadoInformeExcecao.getNomeExcecao().getValor() == null || dadoInformeExcecao.getCodigoMensagem() == null || dadoInformeExcecao.getCodigoMensagem().getValor() == null || dadoInformeExcecao.getHora() == null || dadoInformeExcecao.getHora().getValor() == null) {
			CSIDebug.println("MontaTransacaoPagamento::montaInformeExcecao - ExcecaoDadoInvalido!!!");
			CSIDebug.println("MontaTransacaoPagamento::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = "+dadoInformeExcecao.getNomeExcecao());
			CSIDebug.println("MontaTransacaoPagamento::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = "+dadoInformeExcecao.getCodigoMensagem());
			throw new ExcecaoDadoInvalido();
		}
		String[] detalhes = null;
		Vector vDetalhes = null;
		
			if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) {
				vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				// The detail array is sized to the vector and filled by position from each
				// element's getValor(); element tags are ignored. Without a detail vector, null
				// goes to the constructor.
				detalhes = new String[vDetalhes.size()];
			}			
		String complemento = "";
				
		if (detalhes != null) {
			for(int i = 0; i < detalhes.length; i++) {
				detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
			}
		}
		if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null) {
			complemento = dadoInformeExcecao.getComplemento().getValor();
		}

		// Constructor argument order: name, message code, details, hora, complement.
		InformeExcecao excecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),dadoInformeExcecao.getCodigoMensagem().getValor(),detalhes,dadoInformeExcecao.getHora().getValor(),complemento);
		CSIDebug.println("MontaTransacaoPagamento::montaInformeExcecao - FIM");

		return excecao;
		
	}

	/**
	 * Builds CTF transaction parameters of the most specific class the data supports. It returns
	 * null, rather than throwing, when a required field is missing. Base fields are required
	 * first, then each subtype's extra fields. Card data splits into generic cancellation,
	 * financial card, Convenio and plain card; non-card data splits into cheque, digital credit
	 * and the base class. Primitive-valued fields such as numTransacao and codigoMoeda are checked
	 * only for their wrapper.
	 */
	private ParamsTransCTF montaParamsTransCTF(DadoParamsTransCTF dado) throws ExcecaoDadoInvalido {
		
		ParamsTransCTF params = null;
				
		if ( (dado != null) && (dado.getNumTransacao()!= null) && (dado.getOperacao()!= null) && (dado.getOperacao().getValor()!= null) 
		&& (dado.getNumDocumento()!= null) && (dado.getNumDocumento().getValor()!= null) && (dado.getCodigoMoeda()!= null) && (dado.getValor()!= null) && (dado.getValor().getValor()!= null)
		&& (dado.getParamsInternos()!= null) && (dado.getParamsInternos().getValor()!= null) ){
			if (dado instanceof DadoParamsTransCartao) {
				//DadoParamsTransCartao 
				DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao)dado;
				
				// These card fields are needed by every card subtype; without them the result is
				// null for all card data.
				if ((dadoPTCartao.getCartao()!= null)&&(dadoPTCartao.getCartao().getValor()!= null)&&(dadoPTCartao.getVencimentoCartao()!= null)&&(dadoPTCartao.getVencimentoCartao().getValor()!= null)
				&&(dadoPTCartao.getNomeCliente()!= null)&&(dadoPTCartao.getNomeCliente().getValor()!= null)&&(dadoPTCartao.getUltimos4Digitos()!= null)&&(dadoPTCartao.getUltimos4Digitos().getValor()!= null)
				&&(dadoPTCartao.getSolicit4UltimosDigitos()!= null)) {
					
					if (dado instanceof DadoParamsTransCancelamentoGenerico) {
						//DadoParamsTransCancelamentoGenerico
						DadoParamsTransCancelamentoGenerico dadoPTCancGen = (DadoParamsTransCancelamentoGenerico)dado;
						if ((dadoPTCancGen.getNsuCancelamento()!= null)&&(dadoPTCancGen.getNsuCancelamento().getValor()!= null)&&(dadoPTCancGen.getNumeroCartao()!= null)&&(dadoPTCancGen.getNumeroCartao().getValor()!= null)){
							// A generic cancellation is built first. When the data is also a
							// Convenio cancellation with idAutorizador, a
							// ParamsTransCancelamentoConvenio replaces it; otherwise the generic
							// object is returned. For example, Convenio cancellation data without
							// idAutorizador yields a ParamsTransCancelamentoGenerico.
							params = new ParamsTransCancelamentoGenerico(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(), dado.getNumDocumento().getValor(),dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),dadoPTCartao.getCartao().getValor(),dadoPTCartao.getVencimentoCartao().getValor(),dadoPTCartao.getNomeCliente().getValor(),dadoPTCartao.getUltimos4Digitos().getValor(),dadoPTCartao.getSolicit4UltimosDigitos().getValor(),dadoPTCancGen.getNsuCancelamento().getValor(),dadoPTCancGen.getNumeroCartao().getValor());
							
							if (dado instanceof DadoParamsTransCancelamentoConvenio) {
								//DadoParamsTransCancelamentoConvenio 
								DadoParamsTransCancelamentoConvenio dadoPTCancConv = (DadoParamsTransCancelamentoConvenio)dado;
								if ((dadoPTCancConv.getIdAutorizador()!= null)&&(dadoPTCancConv.getIdAutorizador().getValor()!= null)){
									params = new ParamsTransCancelamentoConvenio(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(), dado.getNumDocumento().getValor(),dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),dadoPTCartao.getCartao().getValor(),dadoPTCartao.getVencimentoCartao().getValor(),dadoPTCartao.getNomeCliente().getValor(),dadoPTCartao.getUltimos4Digitos().getValor(),dadoPTCartao.getSolicit4UltimosDigitos().getValor(),dadoPTCancGen.getNsuCancelamento().getValor(),dadoPTCancGen.getNumeroCartao().getValor(),dadoPTCancConv.getIdAutorizador().getValor());					
								}
							}
						}						
					}	
					else {
						if (dado instanceof DadoParamsTransFinanceiraCartao) {
							//DadoParamsTransFinanceiraCartao 
							DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao)dado;
							
							// Financial card data also needs a password, its size and need flag,
							// and a service fee. Here a subtype missing its own fields gets no
							// fallback. Credit data without dataReferencia or numParcelas returns
							// null, and so does parcelled data without entry value, date or
							// instalments.
							if ((dadoPTFCartao.getSenha()!= null)&&(dadoPTFCartao.getSenha().getValor()!= null)&&(dadoPTFCartao.getTamanhoSenha()!= null)
								&&(dadoPTFCartao.getPrecisaSenha()!= null)&&((dadoPTFCartao.getTaxaServico()!= null)&&(dadoPTFCartao.getTaxaServico().getValor()!= null)))
							{
								
								if (dado instanceof DadoParamsTransFinanceiraCartaoCredito) {
									//DadoParamsTransFinanceiraCartaoCredito
									DadoParamsTransFinanceiraCartaoCredito dadoPTFCredito = (DadoParamsTransFinanceiraCartaoCredito)dado;
									
									if ((dadoPTFCredito.getDataReferencia()!= null)&&(dadoPTFCredito.getDataReferencia().getValor()!= null)&&(dadoPTFCredito.getNumParcelas()!= null)){
										params = new ParamsTransFinanceiraCartaoCredito(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(), dado.getNumDocumento().getValor(),dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),dadoPTCartao.getCartao().getValor(),dadoPTCartao.getVencimentoCartao().getValor(),dadoPTCartao.getNomeCliente().getValor(),dadoPTCartao.getUltimos4Digitos().getValor(),dadoPTCartao.getSolicit4UltimosDigitos().getValor(),dadoPTFCartao.getSenha().getValor(),dadoPTFCartao.getTamanhoSenha().getValor(),dadoPTFCartao.getPrecisaSenha().getValor(),dadoPTFCartao.getTaxaServico().getValor(),dadoPTFCredito.getDataReferencia().getValor(),dadoPTFCredito.getNumParcelas().getValor());
									}
								}
								else {
									if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado) {
										//DadoParamsTransFinanceiraCartaoParcelado
										DadoParamsTransFinanceiraCartaoParcelado dadoPTFParcelado = (DadoParamsTransFinanceiraCartaoParcelado)dado;
																				
										if ((dadoPTFParcelado.getValorEntrada() != null)&&(dadoPTFParcelado.getValorEntrada().getValor() != null)&&(dadoPTFParcelado.getDataReferencia() != null)&&(dadoPTFParcelado.getDataReferencia().getValor() != null)&&(dadoPTFParcelado.getParcelas() != null)&&(dadoPTFParcelado.getParcelas().getValor() != null)){
											// Instalments are collected from non-null elements
											// whatever their tag, and a duplicate instalment is an
											// error. This branch returns directly.
											Vector vParcelas = dadoPTFParcelado.getParcelas().getValor();
											
											ConjuntoParcela parcelas = new ConjuntoParcela();
											
											for (int i =0; i<vParcelas.size();i++) {
												
												DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela)vParcelas.get(i);
												
												if((opParcela != null)&&(opParcela.getValor() != null)){
													try {
														parcelas.inclui(opParcela.getValor());
													} catch (ExcecaoObjetoJaExistente e) {
														throw new ExcecaoDadoInvalido(e);
													}
												}
											}
											params = new ParamsTransFinanceiraCartaoParcelado(dadoPTFParcelado.getNumTransacao().getValor(),dadoPTFParcelado.getOperacao().getValor(), dadoPTFParcelado.getNumDocumento().getValor(),dadoPTFParcelado.getCodigoMoeda().getValor(),dadoPTFParcelado.getValor().getValor(),dadoPTFParcelado.getParamsInternos().getValor(),dadoPTCartao.getCartao().getValor(),dadoPTCartao.getVencimentoCartao().getValor(),dadoPTCartao.getNomeCliente().getValor(),dadoPTCartao.getUltimos4Digitos().getValor(),dadoPTCartao.getSolicit4UltimosDigitos().getValor(),dadoPTFCartao.getSenha().getValor(),dadoPTFCartao.getTamanhoSenha().getValor(),dadoPTFCartao.getPrecisaSenha().getValor(),dadoPTFCartao.getTaxaServico().getValor(),dadoPTFParcelado.getValorEntrada().getValor(),dadoPTFParcelado.getDataReferencia().getValor(),parcelas);
															
											return params;
										}										
									}
									else {
										//CASO GERAL
										params = new ParamsTransFinanceiraCartao(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(), dado.getNumDocumento().getValor(),dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),dadoPTCartao.getCartao().getValor(),dadoPTCartao.getVencimentoCartao().getValor(),dadoPTCartao.getNomeCliente().getValor(),dadoPTCartao.getUltimos4Digitos().getValor(),dadoPTCartao.getSolicit4UltimosDigitos().getValor(),dadoPTFCartao.getSenha().getValor(),dadoPTFCartao.getTamanhoSenha().getValor(),dadoPTFCartao.getPrecisaSenha().getValor(),dadoPTFCartao.getTaxaServico().getValor());
									}
								}
							}
						}
						else if (dado instanceof DadoParamsTransConvenio) {
							//DadoParamsTransConvenio 
							DadoParamsTransConvenio dadoPTConvenio = (DadoParamsTransConvenio)dado;
							// Convenio data needs tipoOrigem and valorEncargos. The parcelled
							// variant replaces the object only when the entry value and
							// numParcelas are also present; otherwise the plain
							// ParamsTransConvenio stands.
							if((dadoPTConvenio.getTipoOrigem()!= null)&&(dadoPTConvenio.getTipoOrigem().getValor()!= null)){
								if ((dadoPTConvenio.getValorEncargos()!= null)&&(dadoPTConvenio.getValorEncargos().getValor()!= null)){
									params = new ParamsTransConvenio(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(), dado.getNumDocumento().getValor(),dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),dadoPTCartao.getCartao().getValor(),dadoPTCartao.getVencimentoCartao().getValor(),dadoPTCartao.getNomeCliente().getValor(),dadoPTCartao.getUltimos4Digitos().getValor(),dadoPTCartao.getSolicit4UltimosDigitos().getValor(),dadoPTConvenio.getValorEncargos().getValor(),dadoPTConvenio.getTipoOrigem().getValor());
									
									if (dado instanceof DadoParamsTransConvenioParcelado) {
										//DadoParamsTransConvenioParcelado
										DadoParamsTransConvenioParcelado dadoPTConvenioParc = (DadoParamsTransConvenioParcelado)dado;
										if((dadoPTConvenioParc.getValorEntrada()!= null)&&(dadoPTConvenioParc.getValorEntrada().getValor()!= null)&&(dadoPTConvenioParc.getNumParcelas()!= null)){ 
											params = new ParamsTransConvenioParcelado(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(), dado.getNumDocumento().getValor(),dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),dadoPTCartao.getCartao().getValor(),dadoPTCartao.getVencimentoCartao().getValor(),dadoPTCartao.getNomeCliente().getValor(),dadoPTCartao.getUltimos4Digitos().getValor(),dadoPTCartao.getSolicit4UltimosDigitos().getValor(),dadoPTConvenio.getValorEncargos().getValor(),dadoPTConvenio.getTipoOrigem().getValor(),dadoPTConvenioParc.getValorEntrada().getValor(),dadoPTConvenioParc.getNumParcelas().getValor());
										}
									}
								}
							}
						}
						else {
							//CASO GERAL
							params = new ParamsTransCartao(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(), dado.getNumDocumento().getValor(),dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),dadoPTCartao.getCartao().getValor(),dadoPTCartao.getVencimentoCartao().getValor(),dadoPTCartao.getNomeCliente().getValor(),dadoPTCartao.getUltimos4Digitos().getValor(),dadoPTCartao.getSolicit4UltimosDigitos().getValor());
						}
					}
				}							
			}
			else {
				if (dado instanceof DadoParamsTransCheque) {
					//DadoParamsTransCheque
					DadoParamsTransCheque dadoPTCheque = (DadoParamsTransCheque)dado;
					
					// Cheque parameters need every cheque field; banco and tipoCpf_Cgc are checked
					// only for their wrappers.
					if ((dadoPTCheque.getNumeroCheque()!= null)&&(dadoPTCheque.getNumeroCheque().getValor()!= null)&&(dadoPTCheque.getBanco()!= null)
					&&(((DadoParamsTransCTF)dadoPTCheque).getBit62().getValor()!= null)&&(dadoPTCheque.getAgencia()!= null)&&(dadoPTCheque.getAgencia().getValor()!= null)&&(dadoPTCheque.getTipoCpf_Cgc()!= null)
					&&(dadoPTCheque.getContaCorrente()!= null)&&(dadoPTCheque.getContaCorrente().getValor()!= null)&&(dadoPTCheque.getDataReferencia()!= null)
					&&(dadoPTCheque.getDataReferencia().getValor()!= null)&&(dadoPTCheque.getCpf_cgc()!= null)&&(dadoPTCheque.getCpf_cgc().getValor()!= null)&&(dadoPTCheque.getSenha()!= null)
					&&(dadoPTCheque.getSenha().getValor()!= null)) 
					{
						params = new ParamsTransCheque(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(), dado.getNumDocumento().getValor(),dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),dadoPTCheque.getNumeroCheque().getValor(),((DadoParamsTransCTF)dadoPTCheque).getBit62().getValor(),dadoPTCheque.getAgencia().getValor(),dadoPTCheque.getTipoCpf_Cgc().getValor(),dadoPTCheque.getContaCorrente().getValor(),dadoPTCheque.getDataReferencia().getValor(),dadoPTCheque.getCpf_cgc().getValor(),dadoPTCheque.getSenha().getValor());
					}
				}
				else {
					if (dado instanceof DadoParamsTransCreditoDigital) {
						//DadoParamsTransCreditoDigital
						DadoParamsTransCreditoDigital dadoCreditoDigital = (DadoParamsTransCreditoDigital)dado;
						// Digital-credit parameters check only their five wrappers, not the values
						// inside them.
						if((dadoCreditoDigital.getCodigoEmpresa()!= null)&&(dadoCreditoDigital.getNumeroTelefone()!= null)&&(dadoCreditoDigital.getDddTelefone()!= null)&&(dadoCreditoDigital.getDigitoVerificador()!= null)&&(dadoCreditoDigital.getOperador()!= null)){
							params = new ParamsTransCreditoDigital(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(), dado.getNumDocumento().getValor(),dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor(),dadoCreditoDigital.getCodigoEmpresa().getValor(),dadoCreditoDigital.getDddTelefone().getValor(),dadoCreditoDigital.getDigitoVerificador().getValor(),dadoCreditoDigital.getNumeroTelefone().getValor(),dadoCreditoDigital.getOperador().getValor());
						}
					}					
					else {
						//CASO GERAL
						params = new ParamsTransCTF(dado.getNumTransacao().getValor(),dado.getOperacao().getValor(), dado.getNumDocumento().getValor(),dado.getCodigoMoeda().getValor(),dado.getValor().getValor(),dado.getParamsInternos().getValor());
					}
				}
			}
		}
		// Null here means the data was incomplete for its type.
		return params;	
	}

	/**
	 * Builds a payment item's receipt. Shared optional fields are gathered first, with defaults of
	 * 0 for plano and tipo and null otherwise, and the status value is wrapped in a Constante.
	 * RecebimentoAVista data gets a nested detail object from montaDadosRecebimento.
	 * RecebimentoAPrazo data gets its detail list, entry and financing charge. Any other type, or
	 * a null dado, returns null.
	 */
	private Recebimento montaRecebimento(DadoRecebimento dado) throws ExcecaoDadoInvalido {
		
		Recebimento recebimento = null;
		
		if(dado != null){
			int planoUtilizado = 0;
			if (dado.getPlanoUtilizado() != null)
				planoUtilizado = dado.getPlanoUtilizado().getValor();
			MoedaTransacao moeda = null;
			if (dado.getMoedaUtilizada() != null)
				moeda = dado.getMoedaUtilizada().getMoeda();
			Constante status = null;
			if (dado.getStatus() != null)
				status = new Constante(dado.getStatus().getValor());
			CSIBigDecimal valorBruto = null;
			if (dado.getValorBruto() != null)
				valorBruto = dado.getValorBruto().getValor();
			CSIBigDecimal encargo = null;
			if (dado.getEncargo() != null)
				encargo = dado.getEncargo().getValor();
			CSIBigDecimal desconto = null;
			if (dado.getDesconto() != null)
				desconto = dado.getDesconto().getValor();
			CSIBigDecimal valorBrutoMoedaUtilizada = null;
			if (dado.getValorBrutoMoedaUtilizada() != null)
				valorBrutoMoedaUtilizada = dado.getValorBrutoMoedaUtilizada().getValor();
			ChaveInteira formaRecebimento = null;
			if (dado.getFormaRecebimentoAssociada() != null)
				formaRecebimento = (ChaveInteira)dado.getFormaRecebimentoAssociada().getValor();
			String idForma = null;
			if (dado.getIdForma() != null)
				idForma= dado.getIdForma().getValor();
			int tipo = 0;
			if (dado.getTipoForma() != null)
				tipo = dado.getTipoForma().getValor();

			if (dado instanceof DadoRecebimentoAVista) {
				try {
					// Constructor argument order: plano, moeda, status, valorBruto, encargo,
					// desconto, valorBrutoMoedaUtilizada, forma, idForma, tipo. RecebimentoAPrazo
					// takes the same list, and each rejection becomes ExcecaoDadoInvalido.
					recebimento = new RecebimentoAVista(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
					if (((DadoRecebimentoAVista) dado).getRecebimento() != null) {
						try {
							((RecebimentoAVista)recebimento).setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista) dado).getRecebimento()));
						} catch (ExcecaoDadosRecebimentoInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
				} catch (ExcecaoEncargoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoDescontoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (com.fensaro.info.recebimentos.ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoMoedaInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoTiposStatusRecebimentoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoFormasRecebimentoInvalida e){
					throw new ExcecaoDadoInvalido(e);
				}
			}
			else {
				if (dado instanceof DadoRecebimentoAPrazo) {
					//RecebimentoAPrazo
					try {
						recebimento = new RecebimentoAPrazo(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);						
					} catch (ExcecaoEncargoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					} catch (ExcecaoDescontoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					} catch (com.fensaro.info.recebimentos.ExcecaoValorInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					} catch (ExcecaoMoedaInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					} catch (ExcecaoTiposStatusRecebimentoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
					catch(ExcecaoFormasRecebimentoInvalida e){
						throw new ExcecaoDadoInvalido(e);
					}
	
					// Each non-null element is converted according to its concrete vector type and
					// added with incluiRecebimentos. An element whose value is null is skipped,
					// and a duplicate or rejected inclusion ends the build.
					if ((((DadoRecebimentoAPrazo) dado).getRecebimentos() != null)&&(((DadoRecebimentoAPrazo) dado).getRecebimentos().getValor() != null)){
						Vector vDadosRecebimentos = ((DadoRecebimentoAPrazo) dado).getRecebimentos().getValor();
						for (int i = 0; i<vDadosRecebimentos.size();i++){
							DadoOpcaoVetorImpDadosRecebimento opRecebimento =(DadoOpcaoVetorImpDadosRecebimento)vDadosRecebimentos.get(i);
							if(opRecebimento!=null){
								try {
									if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque) {
										if(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor() != null)
											((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
									} else {
										if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro) {
											if(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor() != null)
												((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
										} else {											
											if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico) {
												if(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor() != null)
													((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));													
											}else {
													if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) {
														if(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor() != null)
														((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));														
													}
													else {
														if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) {
															if(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor() != null)
															((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
														}
													}
												}
											}
										}									
								} catch(ExcecaoObjetoJaExistente e){
									throw new ExcecaoDadoInvalido(e);
								}
								catch(ExcecaoInclusaoInvalida e){
									throw new ExcecaoDadoInvalido(e);
								}
							}
						}
					}
					// The entry is built recursively and cast to RecebimentoAVista, so its data
					// must be a DadoRecebimentoAVista for the cast to hold.
					if ((((DadoRecebimentoAPrazo) dado).getEntrada()!= null)){
							RecebimentoAVista entrada = (RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo) dado).getEntrada());
							((RecebimentoAPrazo)recebimento).setEntrada(entrada);
					}

					// The financing charge is set only when it has a value.
					if (((((DadoRecebimentoAPrazo) dado).getEncargoFinanciamento()!= null))&&(((DadoRecebimentoAPrazo) dado).getEncargoFinanciamento().getValor()!= null))
							((RecebimentoAPrazo)recebimento).setEncargoFinanciamento(((DadoRecebimentoAPrazo) dado).getEncargoFinanciamento().getValor());
				}
			}
		}
		return recebimento;
	}

	/**
	 * Builds a TEF operation result from its data. An Autorizadora exists only when its code and
	 * name both have values; van and parameters are added when present. RespostaCTF data then
	 * needs bit62, the financial-institution key, that authorizer and twelve response fields, or
	 * the result is null. Other data yields a plain RetornoOperacaoTEF when authorizer, key and
	 * bit62 are all present, and null otherwise.
	 */
	private RetornoOperacaoTEF montaRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado) throws ExcecaoDadoInvalido {
		
		RetornoOperacaoTEF resposta = null;
		if (dado != null) {
			Autorizadora autorizadora = null;
			Chave chaveInst = null;
			String bit62 = null;
			if ((dado.getAutorizadora()!= null)&&(dado.getAutorizadora().getCodigo()!= null)&&(dado.getAutorizadora().getCodigo().getValor()!= null)		
			&&(dado.getAutorizadora().getNome()!= null)&&(dado.getAutorizadora().getNome().getValor()!= null)){
				autorizadora = new Autorizadora(dado.getAutorizadora().getCodigo().getValor(), dado.getAutorizadora().getNome().getValor());
				if ((dado.getAutorizadora().getVan()!= null)&&(dado.getAutorizadora().getVan().getValor()!= null))
					autorizadora.setVan(dado.getAutorizadora().getVan().getValor());
				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				// Authorizer parameters are all-or-nothing: all seven wrappers must be present,
				// and the debit/credit parameters must also have a value.
				if ((dParams!=null)&&(dParams.getCalcDigitoVer() != null)&&(dParams.getAlgorDigitoVer() != null)&&(dParams.getTstVenc() != null)
					&&(dParams.getAlgorVencCartao() != null)&&(dParams.getParamsDebitoCredito() != null)&&(dParams.getParamsDebitoCredito().getValor() != null)&&(dParams.getMaxDeb() != null)&&(dParams.getMaxCred() != null)){
					ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(),dParams.getAlgorDigitoVer().getValor(),dParams.getTstVenc().getValor(),dParams.getAlgorVencCartao().getValor(),dParams.getParamsDebitoCredito().getValor(),dParams.getMaxDeb().getValor(),dParams.getMaxCred().getValor());
					autorizadora.setParametrosAutorizadora(paramsAut);		
				}
			}
			if ((dado.getInstituicaoFinanceira()!= null)&&(dado.getInstituicaoFinanceira().getValor()!= null))
				chaveInst = dado.getInstituicaoFinanceira().getValor();			
			if ((dado.getBit62()!= null)&&(dado.getBit62().getValor()!= null))
				bit62 = dado.getBit62().getValor();			
			if (dado instanceof DadoRespostaCTF) {
				//DadoRespostaCTF
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				// numeroParcelas is checked only for its wrapper; the other eleven response fields
				// also need values.
				if ((bit62 != null)&&(chaveInst != null)&&(autorizadora != null)&&(dadoResp.getNomeCliente()!= null)&&(dadoResp.getNomeCliente().getValor()!= null)
				&&(dadoResp.getCodigoTransacao()!= null)&&(dadoResp.getCodigoTransacao().getValor()!= null)
				&&(dadoResp.getNomeTransacao()!= null)&&(dadoResp.getNomeTransacao().getValor()!= null)
				&&(dadoResp.getModalidade()!= null)&&(dadoResp.getModalidade().getValor()!= null)
				&&(dadoResp.getNumeroParcelas()!= null)
				&&(dadoResp.getCodigoAprovacao()!= null)&&(dadoResp.getCodigoAprovacao().getValor()!= null)
				&&(dadoResp.getNsuCTF()!= null)&&(dadoResp.getNsuCTF().getValor()!= null)
				&&(dadoResp.getValorParcelas()!= null)&&(dadoResp.getValorParcelas().getValor()!= null)
				&&(dadoResp.getValorTotal()!= null)&&(dadoResp.getValorTotal().getValor()!= null)
				&&(dadoResp.getTaxaJuros()!= null)&&(dadoResp.getTaxaJuros().getValor()!= null)				
				&&(dadoResp.getNsuAutorizadora()!= null)&&(dadoResp.getNsuAutorizadora().getValor()!= null)
				&&(dadoResp.getCodigoPlano()!= null)&&(dadoResp.getCodigoPlano().getValor()!= null)){
					// The base values bit62, institution key and authorizer are passed last, after
					// the twelve response fields.
					resposta = new RespostaCTF(dadoResp.getNomeCliente().getValor(),dadoResp.getCodigoTransacao().getValor(),dadoResp.getNomeTransacao().getValor(),dadoResp.getModalidade().getValor(),dadoResp.getNumeroParcelas().getValor(),dadoResp.getCodigoAprovacao().getValor(),dadoResp.getNsuCTF().getValor(),dadoResp.getValorParcelas().getValor(),dadoResp.getValorTotal().getValor(),dadoResp.getTaxaJuros().getValor(),dadoResp.getNsuAutorizadora().getValor(),dadoResp.getCodigoPlano().getValor(),bit62,chaveInst,autorizadora);
					if ((dadoResp.getMensagemCTF()!= null)&&(dadoResp.getMensagemCTF().getValor()!= null))
						((RespostaCTF)resposta).setMensagemCTF(dadoResp.getMensagemCTF().getValor());					
					//propriedade cupomCliente
					//CupomCTF	
					if ((dadoResp.getCupomCliente()!= null)&&(dadoResp.getCupomCliente().getLinhasCupom()!= null)&&(dadoResp.getCupomCliente().getLinhasCupom().getValor()!= null)){
						// Receipt lines take each element's codigo by position, leaving a null
						// line for a null element. CupomCTF may reject the array, which becomes
						// ExcecaoDadoInvalido.
						Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
						String[] linhas = new String[vLinhas.size()];
						for(int i =0 ; i < linhas.length; i ++){
							DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if(opLinha!=null){
								linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
								}
						}
						try {
							CupomCTF cupomCliente = new CupomCTF(linhas);
							((RespostaCTF)resposta).setCupomCliente(cupomCliente);
						} catch (ExcecaoParametroInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
					//propriedade cupomLoja
					//CupomCTF
					if ((dadoResp.getCupomLoja()!= null)&&(dadoResp.getCupomLoja().getLinhasCupom()!= null)&&(dadoResp.getCupomLoja().getLinhasCupom().getValor()!= null)){
						// The store receipt is built the same way as the client receipt.
						Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
						String[] linhas = new String[vLinhas.size()];
						for(int i =0 ; i < linhas.length; i ++){
							DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if(opLinha!=null){
								linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
								}
						}
						try {
							CupomCTF cupomLoja = new CupomCTF(linhas);
							((RespostaCTF)resposta).setCupomLoja(cupomLoja);
						} catch (ExcecaoParametroInvalido e) {							
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}				
			}
			else {
				if ((autorizadora != null)&&(chaveInst != null)&&(bit62 != null)){
					resposta = new RetornoOperacaoTEF(autorizadora, chaveInst, bit62);	
				}
			}
		}
		return resposta;	
	}

	/**
	 * Returns the TipoTransacaoBanco entries for an operation code. Operations 1, 2 and 3 each
	 * return one TipoTransacaoBanco(103,7), and operation 6 returns one TipoTransacaoBanco(103,6).
	 * Any other code throws ExcecaoParametroInvalido before dado is examined. Each entry carries a
	 * ParametroBancoDadosPorLoja for the request's store code.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido,ExcecaoDadoInvalido {
		TipoTransacaoBanco[] retorno = null;
		switch (operacao){
			case 1:
				retorno = new TipoTransacaoBanco [1];	
				retorno[0] = new TipoTransacaoBanco(103,7);
				// The store code comes from getLoja. It may be null when the request has no store
				// wrapper, and a non-payment request fails there with the TG40 error.
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;	
			case 2:
				retorno = new TipoTransacaoBanco [1];	
				retorno[0] = new TipoTransacaoBanco(103,7);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
			case 3:
				retorno = new TipoTransacaoBanco [1];	
				retorno[0] = new TipoTransacaoBanco(103,7);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
			case 6:
				retorno = new TipoTransacaoBanco [1];	
				retorno[0] = new TipoTransacaoBanco(103,6);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
			default:
				throw new ExcecaoParametroInvalido();
		}
		return retorno;
	}

	/**
	 * Returns the store code of a payment request, ignoring its flag, or null when its wrapper is
	 * absent. Any other request type raises the TG40 error.
	 */
	private String getLoja(DadosGerais dado)throws ExcecaoDadoInvalido {
		if ((dado != null) && (dado instanceof DadosTransacaoPagamento)) {
			DadosTransacaoPagamento dadosTransacao = (DadosTransacaoPagamento) dado;		
							if (((DadosTransacao) dadosTransacao).getCodigoLoja() != null) 
								return ((DadosTransacao) dadosTransacao).getCodigoLoja().getValor();
							else return null;
						}
		else 
			throw new ExcecaoDadoInvalido("TG40", "TransacaoPagamento", null);			
	}

	/**
	 * Obtains both shared collaborators from FabricaDALEP. A failure getting the database handle
	 * is wrapped in ExcecaoErroCAD. The repository is fetched outside that try, so its failures
	 * propagate as they are.
	 */
	public MontaTransacaoPagamentoR() throws ExcecaoErroCAD {
		try {
			bd = FabricaDALEP.getBancoEP();
			} catch (Exception e) { throw new ExcecaoErroCAD(new ExcecaoLocal("", e)); }
	repositorioTransacoes = FabricaDALEP.getCadastroTransacoes();
	}
}
