/*
 * Keeps order update transactions in a transaction log. altera loads the stored transaction by its
 * key, checks the start-of-validity date and, on request, the version. It then copies every field
 * whose wrapper is present and flagged by getAltera, going down into the sale order, its items,
 * payments, receipts, card parameters and products. The altera helpers patch existing objects;
 * they fall back to the monta helpers, which build whole objects from the data, when the stored
 * part is missing or of another subtype. Collections change by element tag: inclusao adds,
 * exclusao deletes, and alteracao mostly deletes and re-adds. Of the shown methods, only atualiza,
 * inclui and exclui write to the log.
 */
package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.pedido.DadoItemPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.transacoes.venda.DadoItemComOpcao;
import com.fensaro.info.transacoes.venda.ExcecaoItemInvalido;
import com.fensaro.info.transacoes.venda.ExcecaoItemPedidoInvalido;
import com.fensaro.info.transacoes.venda.ItemComOpcao;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Vector;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransCheque;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.pedido.DadoPagamentoPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.transacoes.venda.DadoItemGenerico;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.DadoOpcaoVetorItemPedido;
import com.fensaro.info.pedido.DadoOpcaoVetorPagamentoPedido;
import com.fensaro.info.pedido.DadosPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransacao;
import com.fensaro.info.produtos.DadoProdutoAgregadoTransacao;
import com.fensaro.info.produtos.DadoProdutoEspecialTransacao;
import com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoEspecialTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.info.recebimentos.ExcecaoEncargoInvalido;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.info.datas.Data;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ExcecaoEmbalagemQuantidadeInvalida;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.paramsCTF.CupomCTF;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;

// Builds an order update transaction from the submitted data, applying each changed
// field to the stored transaction.
public class MontaTransacaoAlteracaoPedido implements IntManutencaoDados {
	
	/**
	 * Transaction log. altera reads the stored transaction from it with busca; atualiza, consulta,
	 * exclui and inclui query or write through it. It is set once, in the constructor.
	 */
	TLog tLog;

	CadastroPedidoVenda cadastroPedidoVenda;
	
	/**
	 * Stores both collaborators exactly as given, with no null check, so a null log only fails
	 * when a method first uses it.
	 */
	public MontaTransacaoAlteracaoPedido(TLog          newTLog,
										 CadastroPedidoVenda newCadastroPedidoVenda) {
		tLog              = newTLog;
		cadastroPedidoVenda = newCadastroPedidoVenda;
	}
	/**
	 * Método para alterar dados de uma transação no repositório de transações.
	 * @param Dado - Classe que contém os dados para a alteração da transação.
	 * @return ObjetoCadastro - Objeto do cadastro.
	 * @exception ExcecaoErroCAD - Exceção para erro.
	 * @exception ExcecaoDadoInvalido - Exceção para dado inválido.
	 */
	public ObjetoCadastro altera(DadosGerais dado,
		                         boolean    checaVersao)  throws ExcecaoErroCAD,
		                                                          ExcecaoDadoInvalido,
		                                                          ExcecaoObjetoInexistente {
	
		// Type guard: null or any other DadosGerais subtype is rejected with code TG40 before
		// anything else is read or fetched.
		if (dado == null || !(dado instanceof DadosTransacaoAlteracaoPedido)) {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoAlteracaoPedido", null);
		}
		DadosTransacaoAlteracaoPedido dadosTransacaoAlteracaoPedido = (DadosTransacaoAlteracaoPedido) dado;
		TransacaoAlteracaoPedido transacaoAlteracaoPedido = null;
		
		// The start-of-validity date is mandatory here and must carry the change flag. Without it
		// the call fails with TR143 before the stored transaction is even looked up.
		if (dadosTransacaoAlteracaoPedido.getDataInicioValidade() == null ||
			!dadosTransacaoAlteracaoPedido.getDataInicioValidade().getAltera()) {
			throw new ExcecaoDadoInvalido("TR143", null, "Data de início de validade não informada.");
		}
		else {
			dadosTransacaoAlteracaoPedido.getDataInicioValidade().getValor();
			// Loads the stored transaction with the key from getChave. getChave accepts only
			// DadosTransacaoInclusaoPedido data and reads date, PDV number, transaction number and
			// store code from it, so the input must be of that type as well and carry those four
			// wrappers. All later setters write into this loaded object.
			transacaoAlteracaoPedido = (TransacaoAlteracaoPedido) tLog.busca((ChaveTransacao) getChave(dado));
			// The requested start date may not be later than the stored one, as judged by
			// depoisSemHora. With a stored start on day 10, a request for day 12 fails with TR104,
			// while day 10 or any earlier day passes on.
			if (dadosTransacaoAlteracaoPedido.getDataInicioValidade().getValor().depoisSemHora(transacaoAlteracaoPedido.getDataInicioValidade())) {
				throw new ExcecaoDadoInvalido("TR104");	
			}
		}	

		// Optional optimistic version check, run after the date check and before any field
		// changes. If the stored version number differs from the one in the data, the call aborts
		// with ExcecaoVersaoIncorreta wrapped in ExcecaoErroCAD and the loaded transaction stays
		// untouched.
		if (checaVersao) {
			if (transacaoAlteracaoPedido.getNumeroVersao() != dadosTransacaoAlteracaoPedido.getNumeroVersao()) {
				throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());
			}
		}
		
		// Every scalar field below follows the same rule. It is written only when its wrapper is
		// non-null and getAltera is true, so omitted or unflagged fields keep their stored values.
		if (dadosTransacaoAlteracaoPedido.getChaveOperador() != null &&
			dadosTransacaoAlteracaoPedido.getChaveOperador().getAltera()) {
			transacaoAlteracaoPedido.setChaveOperador(dadosTransacaoAlteracaoPedido.getChaveOperador().getValor());
		}		
		// Authorization user and event are copied separately, so one can change without the other.
		if (dadosTransacaoAlteracaoPedido.getUsuarioAutorizacao() != null &&
			dadosTransacaoAlteracaoPedido.getUsuarioAutorizacao().getAltera()) {
			transacaoAlteracaoPedido.setUsuarioAutorizacao(dadosTransacaoAlteracaoPedido.getUsuarioAutorizacao().getValor());
		}
		if (dadosTransacaoAlteracaoPedido.getEventoAutorizacao() != null &&
			dadosTransacaoAlteracaoPedido.getEventoAutorizacao().getAltera()) {
			transacaoAlteracaoPedido.setEventoAutorizacao(dadosTransacaoAlteracaoPedido.getEventoAutorizacao().getValor());
		}
		// The transaction number, PDV and store code are the same wrappers getChave read to find
		// this transaction, so when they are flagged the values written here match the ones used
		// for the lookup.
		if (dadosTransacaoAlteracaoPedido.getNumeroTransacao() != null &&
			dadosTransacaoAlteracaoPedido.getNumeroTransacao().getAltera()) {
			transacaoAlteracaoPedido.setNumero(dadosTransacaoAlteracaoPedido.getNumeroTransacao().getValor());
		}
		if (dadosTransacaoAlteracaoPedido.getStatus() != null &&
			dadosTransacaoAlteracaoPedido.getStatus().getAltera()) {
			// setStatus and setCodigoLoja report bad text with ExcecaoStringInvalido. It is
			// rewrapped so callers only ever see ExcecaoDadoInvalido.
			try {
				transacaoAlteracaoPedido.setStatus(dadosTransacaoAlteracaoPedido.getStatus().getValor());
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}
		if (dadosTransacaoAlteracaoPedido.getNumeroPDV() != null &&
			dadosTransacaoAlteracaoPedido.getNumeroPDV().getAltera()) {
			transacaoAlteracaoPedido.setNumeroPDV(dadosTransacaoAlteracaoPedido.getNumeroPDV().getValor());
		}
		if (dadosTransacaoAlteracaoPedido.getCodigoLoja() != null &&
			dadosTransacaoAlteracaoPedido.getCodigoLoja().getAltera()) {
			try {
				transacaoAlteracaoPedido.setCodigoLoja(dadosTransacaoAlteracaoPedido.getCodigoLoja().getValor());
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}
		// The date wrapper is also one of the four key parts read by getChave.
		if (dadosTransacaoAlteracaoPedido.getData() != null &&
			dadosTransacaoAlteracaoPedido.getData().getAltera()) {
			transacaoAlteracaoPedido.setData(dadosTransacaoAlteracaoPedido.getData().getValor());
		}
		if (dadosTransacaoAlteracaoPedido.getDataAbertura() != null &&
			dadosTransacaoAlteracaoPedido.getDataAbertura().getAltera()) {
			transacaoAlteracaoPedido.setDataAbertura(dadosTransacaoAlteracaoPedido.getDataAbertura().getValor());
		}
		
		//Altera o Informe de Exceção
		if (dadosTransacaoAlteracaoPedido.getInformeExcecao() != null &&
		    dadosTransacaoAlteracaoPedido.getInformeExcecao().getAltera()) {			
			
			// Starts from the stored set of exception reports. It may be null; in that case the
			// first inclusion below creates the set.
			ConjuntoInformeExcecao conjuntoInformeExcecao = transacaoAlteracaoPedido.getInformeExcecao();
			
			// Each element carries an operation tag. "inclusao" adds a newly built report,
			// "exclusao" deletes the report built from the element, and "alteracao" edits matching
			// stored reports in place. Elements with any other tag change nothing.
			Enumeration enumInformeExcecao = dadosTransacaoAlteracaoPedido.getInformeExcecao().getValor().elements();
			while (enumInformeExcecao.hasMoreElements()) {
				DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();
				if (elementoInformeExcecao.getTipoOperacao().equals("inclusao")) {
					DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
					CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
					// montaInformeExcecao throws ExcecaoDadoInvalido when the name, message code
					// or time is missing, and that aborts the whole alteration, including fields
					// already copied into the loaded object.
					InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
					CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
					if (conjuntoInformeExcecao == null) {
						conjuntoInformeExcecao = new ConjuntoInformeExcecao();
					}
					conjuntoInformeExcecao.inclui(informeExcecao);							
				}
				else if (elementoInformeExcecao.getTipoOperacao().equals("exclusao")) {
						// The report to delete is rebuilt from the element and handed to deleta.
						// The element therefore needs the same name, message code and time that an
						// inclusion would need.
						conjuntoInformeExcecao.deleta(
							montaInformeExcecao(
								elementoInformeExcecao.getValor()
							)
						);
				}
				else if (elementoInformeExcecao.getTipoOperacao().equals("alteracao")) {
						// Alteration does not look a report up by key. It walks every stored
						// report and compares each stored key with one built from the element. A
						// null enumeration from the set means nothing is edited.
						Enumeration elementosInformeExcecao = conjuntoInformeExcecao.elementos();
						if (elementosInformeExcecao != null) {
							CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
							while (elementosInformeExcecao.hasMoreElements()) {
								InformeExcecao infoExcecao = (InformeExcecao) elementosInformeExcecao.nextElement();
								ChaveString	chaveInfo = (ChaveString)infoExcecao.getChave();
								// The comparison key is the exception name followed directly by
								// the time text from horaToString. For example, name ERRO with a
								// time that prints as 101500 gives ERRO101500.
								ChaveString chaveDadoInfo = new ChaveString(
									elementoInformeExcecao.getValor().getNomeExcecao().getValor() + 
									elementoInformeExcecao.getValor().getHora().getValor().horaToString()
								);
								CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");								
								CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
								CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());
								// Only reports whose key equals the built one are changed. An
								// element that matches no stored report raises no error and
								// changes nothing.
								if (chaveInfo.equals(chaveDadoInfo)) {
									CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
									CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
									alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
									CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
								}
								CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
							}
						}
				}		
			}
			// The set is written back in every case, whether it was only edited in place or was
			// created here for the first inclusion.
			transacaoAlteracaoPedido.setInformeExcecao(conjuntoInformeExcecao);
		}
		if (dadosTransacaoAlteracaoPedido.getProcessadoSP() != null &&
			dadosTransacaoAlteracaoPedido.getProcessadoSP().getAltera()) {
			transacaoAlteracaoPedido.setProcessadoSP(dadosTransacaoAlteracaoPedido.getProcessadoSP().getValor());
		}
		if (dadosTransacaoAlteracaoPedido.getOrigemTransacao() != null &&
			dadosTransacaoAlteracaoPedido.getOrigemTransacao().getAltera()) {
			transacaoAlteracaoPedido.setOrigemTransacao(dadosTransacaoAlteracaoPedido.getOrigemTransacao().getValor());
		}
		// setDataUltimaAlteracao can reject the date with ExcecaoDataInvalida, which is rewrapped.
		if (dadosTransacaoAlteracaoPedido.getDataUltimaAlteracao() != null &&
			dadosTransacaoAlteracaoPedido.getDataUltimaAlteracao().getAltera()) {
			try {
				transacaoAlteracaoPedido.setDataUltimaAlteracao(dadosTransacaoAlteracaoPedido.getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}

	
		// The order is handled whenever the data carries one, with no getAltera check. An existing
		// stored order is patched field by field; a transaction without an order gets a complete
		// new one built from the data.
		if (dadosTransacaoAlteracaoPedido.getPedido() !=null) {
			if (transacaoAlteracaoPedido.getPedido() != null) {			
				// alteraPedidoVenda has its own date rule: a flagged start date on the order is
				// required, and it may not be later than the order's stored start date.
				transacaoAlteracaoPedido.setPedido(this.alteraPedidoVenda(dadosTransacaoAlteracaoPedido.getPedido(), transacaoAlteracaoPedido.getPedido()));				
			}
			else {
				
				// montaPedidoVenda needs a long chain of order fields (status, component number,
				// store, date, client name and more) and throws on the first one that is missing.
				transacaoAlteracaoPedido.setPedido(montaPedidoVenda(dadosTransacaoAlteracaoPedido.getPedido()));
			}
		}
		// Returns the patched transaction without saving it. atualiza is the caller that writes
		// the result to the log.
		return transacaoAlteracaoPedido;
	}

	/**
	 * Patches an order item in place from the flagged fields of its data and returns the same
	 * item; null data returns it unchanged. For items with an option, the option is patched by
	 * calling this method again.
	 */
	private ItemPedido alteraItemPedido(DadoItemPedido dado, ItemPedido item) throws ExcecaoDadoInvalido {
		if (dado != null){
			
			if (dado.getFormaEntrega() != null && (dado.getFormaEntrega()).getAltera()) 
				item.setFormaEntrega(dado.getFormaEntrega().getValor());
			
			if (dado.getMontadora() != null && (dado.getMontadora()).getAltera()) 
				item.setMontadora(dado.getMontadora().getValor());
			
			if (dado.getNomeVendedor() != null && (dado.getNomeVendedor()).getAltera()) 
				item.setNomeVendedor(dado.getNomeVendedor().getValor());
			
			// The seller value becomes a ChaveString through toString, whatever type getValor
			// returns.
			if (dado.getVendedor() != null && (dado.getVendedor()).getAltera()) {
				ChaveString vendedor = new ChaveString(dado.getVendedor().getValor().toString());
				item.setVendedor(vendedor);
			}
			
			// Item contents go to alteraItemTransacao, which may change quantity, price, total and
			// product. The ExcecaoItemInvalido caught here is rewrapped as ExcecaoDadoInvalido.
			if (dado.getItem() != null && (dado.getItem()).getAltera()) 
				try {
					item.setItem( alteraItemTransacao(dado.getItem(), item.getItem()) );
				} catch(ExcecaoItemInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			
			// The option is followed only when both the data and the stored item are the
			// option-carrying subtype; otherwise the option data is ignored. How deep the
			// recursion goes follows how deeply options are nested in the data.
			if (dado instanceof DadoItemComOpcao && item instanceof ItemComOpcao) {
				if (((DadoItemComOpcao)dado).getOpcao() != null && (((DadoItemComOpcao)dado).getOpcao()).getAltera()) 
					try {
						((ItemComOpcao)item).setOpcao( alteraItemPedido( ((DadoItemComOpcao)dado).getOpcao(), ((ItemComOpcao)item).getOpcao()));
					} catch(ExcecaoItemPedidoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
			}
		}
		return item;
	}

	/**
	 * Patches one stored exception report. The complement is replaced only when it is flagged and
	 * has a value. Detail lines can only grow here: one slot per "inclusao" entry, while other
	 * tags in the detail vector are ignored.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null && (dadoInformeExcecao.getComplemento()).getAltera()) 
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());


		if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null && dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			
			// detalhesOriginal always points at the latest array, so each inclusion copies from
			// the result of the previous one.
			String [] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			String [] newDetalhes = detalhesOriginal;
			
			for (int i = 0; i < detalhes.size(); i++) {
				DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString) detalhes.get(i);
				CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);
				// An entry counts only when it is non-null, has a value and carries the "inclusao"
				// tag.
				if (detalhe != null && detalhe.getValor() != null && (detalhe).getTipoOperacao().equals("inclusao")) {
					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
					// A one-slot array whose only slot is null is treated as empty and reused, so
					// the first detail fills slot 0 instead of leaving a leading null. For
					// example, [null] plus "a" gives ["a"].
					if ((newDetalhes.length == 1) && (newDetalhes[0] == null)){
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
					}
					else{
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
						// Otherwise a new array one slot longer is allocated; the copy loop below
						// then moves every old entry across. For example, ["a","b"] plus "c" gives
						// ["a","b","c"].
						newDetalhes = new String[newDetalhes.length + 1];
					}
					// Copies the first length-1 entries from the previous array. When the array
					// was reused this loop does no work, because the bound is 0.
					for(int j = 0; j < newDetalhes.length-1;j++){
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
						newDetalhes[j] = detalhesOriginal[j];
					}
					// The new detail always lands in the last slot.
					newDetalhes[newDetalhes.length-1] = detalhe.getValor();
					
					// Two inclusions in one call therefore grow the array twice, each time copying
					// from the previous result.
					detalhesOriginal = newDetalhes;
				}
			}
			// The array is written back even when no inclusion happened; in that case it is the
			// stored array itself.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}

	/**
	 * Patches a receipt detail object: common fields first, then the fields of its concrete kind.
	 * When the stored object is of a different kind than the data (cheque or generic data over
	 * another kind, or credit data over a non-credit TEF receipt), a new object is built with
	 * montaDadosRecebimento and returned instead, so callers must keep the returned value.
	 */
	private DadosRecebimento alteraDadosRecebimento(DadoDadosRecebimento dado, DadosRecebimento recebimento) throws ExcecaoDadoInvalido {
		CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraDadosRecebimento - INICIO");
		
		if (dado != null){

			// Value, code, date and accepted flag are shared by every kind and are applied before
			// the kind is tested.
			if (dado.getValor() != null && (dado.getValor()).getAltera()) 
				recebimento.setValor(dado.getValor().getValor());
			
			if (dado.getCodigo() != null && (dado.getCodigo()).getAltera()) 
				recebimento.setCodigo(dado.getCodigo().getValor());
			
			// The date setter can reject the value with ExcecaoDataInvalida, which is rewrapped.
			if (dado.getData() != null && (dado.getData()).getAltera()) 
				try {
					recebimento.setData(dado.getData().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
			
			if (dado.getFlagAcatado() != null && (dado.getFlagAcatado()).getAltera()) 
				recebimento.setAcatado(dado.getFlagAcatado().getValor());
			
			// The authorization list is edited by tag. "exclusao" removes the entry with the
			// element's key, "inclusao" adds the element's value, and "alteracao" does both in
			// that order, which replaces the stored entry. Removing a key that is not there, or
			// adding one that already is, aborts with ExcecaoDadoInvalido.
			if (dado.getAutorizacaoRecebimento() != null && dado.getAutorizacaoRecebimento().getAltera() && dado.getAutorizacaoRecebimento().getValor() != null) {
				Vector vAut = dado.getAutorizacaoRecebimento().getValor();
				for (int k = 0; k < vAut.size(); k++) {
					DadoOpcaoVetorAutorizacao opAut = (DadoOpcaoVetorAutorizacao)vAut.get(k);

					if (opAut.getTipoOperacao().equals("exclusao") || opAut.getTipoOperacao().equals("alteracao")) {
						// verifica se a opcao deve ser excluida
						try {
							recebimento.getAutorizacaoRecebimento().deleta(opAut.getValor().getChave());
						}catch(ExcecaoObjetoInexistente e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}	
					if (opAut.getTipoOperacao().equals("inclusao") || opAut.getTipoOperacao().equals("alteracao")) {
						// verifica se a opcao deve ser incluida
						try {
							recebimento.getAutorizacaoRecebimento().inclui(opAut.getValor());
						}catch(ExcecaoObjetoJaExistente e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}	
					
				}
			}

			// verifica se eh dado cheque
			if (dado instanceof DadoRecebimentoCheque) {
				// Cheque data. When the stored object is also a cheque, it is patched in place
				// field by field.
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
				if (recebimento instanceof RecebimentoCheque) {
					RecebimentoCheque recCheque = (RecebimentoCheque)recebimento;
					
					if (dadoRecCheque.getAgencia() != null && (dadoRecCheque.getAgencia()).getAltera()) 
						recCheque.setAgencia(dadoRecCheque.getAgencia().getValor());
		
					// Authentication codes are kept as a String array. Each element contributes
					// its getCodigo value, not getValor: "inclusao" appends it and "exclusao"
					// removes every entry equal to it. Elements without a code or tag are skipped.
					if (dadoRecCheque.getAutenticacao() != null && dadoRecCheque.getAutenticacao().getAltera() && dadoRecCheque.getAutenticacao().getValor() != null) {
						CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraDadosRecebimento - RecebimentoChqeue - autencicacao");
						Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
						for (int k = 0; k < vAutent.size(); k++) {
							DadoOpcaoVetorValorString opAutent = (DadoOpcaoVetorValorString)vAutent.get(k);
							if (opAutent != null && ((DadoOpcaoVetor)opAutent).getCodigo() != null && opAutent.getTipoOperacao() != null) {

								if (opAutent.getTipoOperacao().equals("inclusao")) {
									// verifica se a opcao deve ser incluida
									CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraDadosRecebimento - RecebimentoChqeue - autencicacao - INCLUSAO");
									// Appending copies the old array into one a slot longer; a
									// null stored array gives a one-slot array. For example,
									// ["A1"] plus code "B2" gives ["A1","B2"]. Null slots of the
									// old array stay null in the copy.
									String[] arrayAtual = recCheque.getAutenticacao();
									String[] novoArray = null;
									if (arrayAtual != null) {
										novoArray = new String[arrayAtual.length + 1];
										for (int i = 0; i < arrayAtual.length; i++) {
											if (arrayAtual[i] != null) novoArray[i] = (String)arrayAtual[i];
										}
									}else
										novoArray = new String[1];
										novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opAutent).getCodigo();
										recCheque.setAutenticacao(novoArray);
								}else if (opAutent.getTipoOperacao().equals("exclusao")) {
										// verifica se a opcao deve ser excluida
									CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraDadosRecebimento - RecebimentoChqeue - autencicacao - EXCLUSAO");
									// Removal first copies the kept entries into a same-length
									// array at their original positions, leaving gaps, and counts
									// them. For example, ["A","B","C"] without "B" becomes [A,
									// null, C] with novoTamanho 2, and the compaction below turns
									// that into [A, C].
									String[] arrayAtual = recCheque.getAutenticacao();
									CSIDebug.println("arrayAtual.length=" + (arrayAtual != null ? arrayAtual.length : 0));
									String[] novoArray = null;
									int novoTamanho= 0;
									if (arrayAtual != null) {
										novoArray = new String[arrayAtual.length];
										for (int i = 0; i < arrayAtual.length; i++) {
											CSIDebug.println( arrayAtual[i] + " e " + ((DadoOpcaoVetor)opAutent).getCodigo());
											if (arrayAtual[i] != null && !arrayAtual[i].equals(((DadoOpcaoVetor)opAutent).getCodigo())){ // Soh manter se for != elemento
												CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraDadosRecebimento - RecebimentoChqeue - autencicacao - manter");
												novoArray[i] = (String)arrayAtual[i];
												novoTamanho++;
											}
										}
									}
										// When nothing survives, or the stored array was null, no
										// array is set and the stored authentications remain as
										// they were.
										if (novoTamanho != 0) {
											// compacta os elementos mantidos, que podem ter lacunas em novoArray
											String[] arrayFinal = new String[novoTamanho];
											int cont = 0;
											for (int i = 0; i < novoArray.length; i++){
												if (novoArray[i] != null) {
													CSIDebug.println("novoAutent[" + i + "]: " + novoArray[i]);
													arrayFinal[cont] = novoArray[i];
													cont ++;
												}
											}
											recCheque.setAutenticacao(arrayFinal);
										}
									}// fim do else-if OPCAO EXCLUSAO
								}
							}// fim do For vAutent
							
						}//Fim do IF autenticacao
		
						// The remaining cheque fields are plain flagged copies with no further
						// checks.
						if (dadoRecCheque.getBanco() != null && (dadoRecCheque.getBanco()).getAltera()) 
							recCheque.setBanco(dadoRecCheque.getBanco().getValor());
		
						if (dadoRecCheque.getCodigoCliente() != null && (dadoRecCheque.getCodigoCliente()).getAltera()) 
							recCheque.setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
		
						if (dadoRecCheque.getCompensacao() != null && (dadoRecCheque.getCompensacao()).getAltera()) 
							recCheque.setCompensacao(dadoRecCheque.getCompensacao().getValor());
		
						if (dadoRecCheque.getConfirmacaoTelefone() != null && (dadoRecCheque.getConfirmacaoTelefone()).getAltera()) 
							recCheque.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
		
						if (dadoRecCheque.getConta() != null && (dadoRecCheque.getConta()).getAltera()) 
							recCheque.setConta(dadoRecCheque.getConta().getValor());
		
						if (dadoRecCheque.getDataNascimentoCliente() != null && (dadoRecCheque.getDataNascimentoCliente()).getAltera()) 
							recCheque.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
		
						if (dadoRecCheque.getDdd() != null && (dadoRecCheque.getDdd()).getAltera()) 
							recCheque.setDdd(dadoRecCheque.getDdd().getValor());
		
						if (dadoRecCheque.getFone() != null && (dadoRecCheque.getFone()).getAltera()) 
							recCheque.setFone(dadoRecCheque.getFone().getValor());
		
						if (dadoRecCheque.getIdentificacaoPessoa() != null && (dadoRecCheque.getIdentificacaoPessoa()).getAltera()) 
							recCheque.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
		
						if (dadoRecCheque.getNomeCliente() != null && (dadoRecCheque.getNomeCliente()).getAltera()) 
							recCheque.setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
		
						if (dadoRecCheque.getNumCheque() != null && (dadoRecCheque.getNumCheque()).getAltera()) 
							recCheque.setNumCheque(dadoRecCheque.getNumCheque().getValor());
		
						if (dadoRecCheque.getNumeroIdentidade() != null && (dadoRecCheque.getNumeroIdentidade()).getAltera()) 
							recCheque.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
		
						if (dadoRecCheque.getOrigemDocumento() != null && (dadoRecCheque.getOrigemDocumento()).getAltera()) 
							recCheque.setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
		
						if (dadoRecCheque.getTipoCartao() != null && (dadoRecCheque.getTipoCartao()).getAltera()) 
							recCheque.setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
		
						// The patched cheque is the result.
						recebimento = (DadosRecebimento)recCheque;
					}else{ // se o recebimento da transacao nao for cheque, monta um novo
						// The stored receipt is not a cheque, so a new cheque is built from the
						// data. The common fields and authorizations patched above went to the old
						// object, which is no longer returned.
						recebimento = this.montaDadosRecebimento(dado);
					}
				}else if (dado instanceof DadoRecebimentoDinheiro) { // fim do if dado recebimento cheque
					//deveria pegar os dados de recebimento de dinheiro. Nao ha nenhum.
				}else if (dado instanceof DadoRecebimentoGenerico) {
					// Generic data. The client id and the generic data list are patched on a
					// stored generic receipt; otherwise a new generic receipt is built.
					DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dado;
					if (recebimento instanceof RecebimentoGenerico) {
						RecebimentoGenerico recGenerico = (RecebimentoGenerico)recebimento;
		
						if (dadoRecGenerico.getIdCliente() != null && (dadoRecGenerico.getIdCliente()).getAltera()) 
							recGenerico.setIdCliente(dadoRecGenerico.getIdCliente().getValor());
		
							// dados genericos
						if (dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getAltera() && dadoRecGenerico.getDados().getValor() != null) {
							// Generic entries follow the same tag rule as the authorizations:
							// delete for "exclusao", add for "inclusao", delete then add for
							// "alteracao". Null vector slots are skipped, and missing or duplicate
							// keys abort.
							Vector vDados = dadoRecGenerico.getDados().getValor();
							for (int k = 0; k < vDados.size(); k++) {
								if (vDados.get(k) != null) {
									DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico)vDados.get(k);
									if ((opDadoGenerico).getTipoOperacao().equals("exclusao") || (opDadoGenerico).getTipoOperacao().equals("alteracao")) {
										// verifica se a opcao deve ser excluida
										try {
											recGenerico.getDadosGenericos().deleta(opDadoGenerico.getValor().getChave());
										}catch(ExcecaoObjetoInexistente e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}	
									if ((opDadoGenerico).getTipoOperacao().equals("inclusao") || (opDadoGenerico).getTipoOperacao().equals("alteracao")) {
										// verifica se a opcao deve ser incluida
										try {
											recGenerico.getDadosGenericos().inclui(opDadoGenerico.getValor());
										}catch(ExcecaoObjetoJaExistente e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}	
								}
							}
						}
		
						recebimento = (DadosRecebimento)recGenerico;
					}else{ // se o recebimento da transacao nao for generico, monta um novo
						recebimento = this.montaDadosRecebimento(dado);
					}
				}else if (dado instanceof DadoRecebimentoTEF) {
					// TEF data. The stored receipt is used as a RecebimentoTEF without an
					// instanceof test, so the stored receipt must already be a TEF receipt.
					DadoRecebimentoTEF dadoTEF = (DadoRecebimentoTEF)dado;
					RecebimentoTEF recTEF = (RecebimentoTEF)recebimento;
					
					// Parameters and the CTF response are patched by their own helpers. The
					// response comes back typed as RetornoOperacaoTEF and is cast to RespostaCTF.
					if (dadoTEF.getParamTrans() != null && (dadoTEF.getParamTrans()).getAltera()) 
						recTEF.setParamTrans( alteraParamsTransCTF(dadoTEF.getParamTrans(), recTEF.getParamTrans()) );
		
					if (dadoTEF.getRespostaCTF() != null && (dadoTEF.getRespostaCTF()).getAltera()) 
						recTEF.setRespostaCTF( (RespostaCTF)alteraRetornoOperacaoTEF(dadoTEF.getRespostaCTF(), recTEF.getRespostaCTF()) );
		
					recebimento = recTEF;
					// Credit data over a stored receipt that is not a credit receipt is rebuilt
					// from the data. Debit data adds no fields of its own.
					if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
						if (recebimento instanceof RecebimentoTEFCreditoMagnetico) {
							if ( ((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas() != null) {
								((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas().getValor();
							}
		
						}else{ // se o recebimento da transacao nao for credito magnetico, monta um novo
							recebimento = this.montaDadosRecebimento(dado);
						}
					}else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico) {
					}
		
					// Whenever the data carries parameters, a complete set is also built with
					// montaParamsTransCTF. If that succeeds it replaces the field-by-field result
					// above; if the data is incomplete it returns null and the patched parameters
					// stay.
					if (((DadoRecebimentoTEF)dado).getParamTrans() != null){
						ParamsTransCTF params = this.montaParamsTransCTF( ((DadoRecebimentoTEF)dado).getParamTrans() );
						if (params != null) 
							((RecebimentoTEF)recebimento).setParamTrans(params);
					}
				}
			}
		CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraDadosRecebimento - FIM");
		// Returns either the patched object or the newly built one.
		return recebimento;
	}

  /**
   * Patches a transaction item's discount, discount flag, quantity, practised price and total,
   * each only when flagged. Null data returns the item unchanged. The total is copied as given and
   * is not recalculated from quantity and price.
   */
  private ItemTransacao
  alteraItemTransacao(DadoItemTransacao dado, ItemTransacao item) throws ExcecaoDadoInvalido
  {
    if(dado != null)
    {
      if(dado.getDesconto() != null && dado.getDesconto().getAltera())
      {
        item.setDesconto(dado.getDesconto().getValor());
      }

      if(dado.getIndicadorDesconto() != null && dado.getIndicadorDesconto().getAltera())
      {
        item.setIndicadorDesconto(dado.getIndicadorDesconto().getValor());
      }

      if(dado.getQuantidade() != null && dado.getQuantidade().getAltera())
      {
        item.setQuantidade(dado.getQuantidade().getValor());
      }

      if(dado.getPrecoPraticado() != null && dado.getPrecoPraticado().getAltera())
      {
        item.setPrecoPraticado(dado.getPrecoPraticado().getValor());
      }

      if(dado.getValorTotal() != null && dado.getValorTotal().getAltera())
      {
        item.setValorTotal(dado.getValorTotal().getValor());
      }

      // The product is patched whenever the data carries one, with no getAltera check.
      // alteraProdutoTransacao may return a rebuilt product, so its result is set back on the
      // item.
      if(dado.getProduto() != null)
      {
        try
        {
          item.setProduto(alteraProdutoTransacao(dado.getProduto(), item.getProduto()));
        }
        catch(ExcecaoProdutoInvalido e)
        {
          // ExcecaoProdutoInvalido from setProduto is rewrapped.
          throw new ExcecaoDadoInvalido(e);
        }
      }
    }
    return item;
  } // alteraItemTransacao

  /**
   * Patches one order payment. When its receipt is flagged, an existing receipt is patched with
   * alteraRecebimento and a missing one is built with montaRecebimento. Null data or an unflagged
   * receipt leaves the payment as it was.
   */
  private PagamentoPedido
  alteraPagamentoPedido(DadoPagamentoPedido dado, PagamentoPedido pagamento) throws ExcecaoDadoInvalido
  {
    CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPagamentoPedido - INICIO");

    if(dado != null)
    {
      if(dado.getRecebimento() != null && dado.getRecebimento().getAltera())
      {
        if(pagamento.getRecebimento() != null)
        {
          CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPagamentoPedido - vai alterar o recebimento");
          // The patched receipt is set back, because alteraRecebimento returns the object the
          // payment should hold.
          pagamento.setRecebimento(alteraRecebimento(dado.getRecebimento(), pagamento.getRecebimento()));
        }
        else
        {
          CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPagamentoPedido - vai alterar o recebimento");
          pagamento.setRecebimento(montaRecebimento(dado.getRecebimento()));
        }
      }
    }
    CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPagamentoPedido - FIM");

    return pagamento;
  } // alteraPagamentoPedido

  /**
   * Patches a parameter object by walking the data's class levels: base fields, then card,
   * financial card, and credit or instalment fields. At each level the stored object is cast to
   * the matching parameter class without a type test, so its class must match the data's class.
   * The same object is returned; it is only reassigned through those casts.
   */
  private ParamsTransCTF
  alteraParamsTransCTF(DadoParamsTransCTF dado, ParamsTransCTF params) throws ExcecaoDadoInvalido
  {
    ParamsTransCartao paramsCartao = null;
    ParamsTransFinanceiraCartao paramsFCartao = null;
    ParamsTransFinanceiraCartaoCredito paramsCredito = null;
    ParamsTransFinanceiraCartaoParcelado paramsParcelado = null;

    if(dado != null)
    {
      // Base fields shared by every parameter kind, each written only when flagged.
      if(dado.getNumTransacao() != null && dado.getNumTransacao().getAltera())
      {
        params.setNumTransacao(dado.getNumTransacao().getValor());
      }
      if(dado.getOperacao() != null && dado.getOperacao().getAltera())
      {
        params.setOperacao(dado.getOperacao().getValor());
      }
      if(dado.getNumDocumento() != null && dado.getNumDocumento().getAltera())
      {
        params.setNumDocumento(dado.getNumDocumento().getValor());
      }
      if(dado.getCodigoMoeda() != null && dado.getCodigoMoeda().getAltera())
      {
        params.setCodigoMoeda(dado.getCodigoMoeda().getValor());
      }
      if(dado.getValor() != null && dado.getValor().getAltera())
      {
        params.setValor(dado.getValor().getValor());
      }
      if(dado.getParamsInternos() != null && dado.getParamsInternos().getAltera())
      {
        params.setParametrosInternos(dado.getParamsInternos().getValor());
      }
      if(dado.getBit62() != null && dado.getBit62().getAltera())
      {
        params.setBit62(dado.getBit62().getValor());
      }
      // Card level: card number, expiry, client name, last four digits and the flag that asks for
      // them.
      if(dado instanceof DadoParamsTransCartao)
      {
        DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao)dado;
        paramsCartao = (ParamsTransCartao)params;

        if(dadoPTCartao.getCartao() != null && dadoPTCartao.getCartao().getAltera())
        {
          paramsCartao.setCartao(dadoPTCartao.getCartao().getValor());
        }
        if(dadoPTCartao.getVencimentoCartao() != null && dadoPTCartao.getVencimentoCartao().getAltera())
        {
          paramsCartao.setVencimentoCartao(dadoPTCartao.getVencimentoCartao().getValor());
        }
        if(dadoPTCartao.getNomeCliente() != null && dadoPTCartao.getNomeCliente().getAltera())
        {
          paramsCartao.setNomeCliente(dadoPTCartao.getNomeCliente().getValor());
        }
        if(dadoPTCartao.getUltimos4Digitos() != null && dadoPTCartao.getUltimos4Digitos().getAltera())
        {
          paramsCartao.setUltimos4Digitos(dadoPTCartao.getUltimos4Digitos().getValor());
        }
        if(dadoPTCartao.getSolicit4UltimosDigitos() != null && dadoPTCartao.getSolicit4UltimosDigitos().getAltera())
        {
          paramsCartao.setSolicit4UltimosDigitos(dadoPTCartao.getSolicit4UltimosDigitos().getValor());
        }

        params = paramsCartao;

        // Cancellation data stops after the card level, and nothing beyond it is patched.
        if( (dado instanceof DadoParamsTransCancelamentoGenerico) )
        {
        }
        else
        if(dado instanceof DadoParamsTransFinanceiraCartao)
        {
          // Financial card level: PIN, PIN-needed flag, PIN length, payment form and PIN reading
          // algorithm.
          DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao)dado;
          paramsFCartao = (ParamsTransFinanceiraCartao)params;

          if(dadoPTFCartao.getSenha() != null && dadoPTFCartao.getSenha().getAltera())
          {
            paramsFCartao.setSenha((dadoPTFCartao.getSenha()).getValor());
          }
          if(dadoPTFCartao.getPrecisaSenha() != null && dadoPTFCartao.getPrecisaSenha().getAltera())
          {
            paramsFCartao.setPrecisaSenha((dadoPTFCartao.getPrecisaSenha()).getValor());
          }
          if(dadoPTFCartao.getTamanhoSenha() != null && dadoPTFCartao.getTamanhoSenha().getAltera())
          {
            paramsFCartao.setTamanhoSenha((dadoPTFCartao.getTamanhoSenha()).getValor());
          }
          if(dadoPTFCartao.getFormaPagamento() != null && dadoPTFCartao.getFormaPagamento().getAltera())
          {
            paramsFCartao.setFormaPagamento((dadoPTFCartao.getFormaPagamento()).getValor());
          }
          if(dadoPTFCartao.getAlgorLeituraSenhaPin() != null && dadoPTFCartao.getAlgorLeituraSenhaPin().getAltera())
          {
            paramsFCartao.setAlgorLeituraSenhaPin(dadoPTFCartao.getAlgorLeituraSenhaPin().getValor());
          }

          params = paramsFCartao;

          // Credit adds only the instalment count.
          if(dado instanceof DadoParamsTransFinanceiraCartaoCredito)
          {
            DadoParamsTransFinanceiraCartaoCredito dadoCredito =(DadoParamsTransFinanceiraCartaoCredito)dado;
            paramsCredito = (ParamsTransFinanceiraCartaoCredito)params;

            if(dadoCredito.getNumParcelas() != null && dadoCredito.getNumParcelas().getAltera())
            {
              paramsCredito.setNumParcelas(dadoCredito.getNumParcelas().getValor());
            }

            params = paramsCredito;
          }
          else
          if(dado instanceof DadoParamsTransFinanceiraCartaoParcelado)
          {
            // Instalment plans edit the instalment set by tag. "exclusao" and "alteracao" delete
            // by key, "inclusao" and "alteracao" add, so an alteration replaces the stored
            // instalment. Missing or duplicate keys abort, and null elements or values are
            // skipped.
            DadoParamsTransFinanceiraCartaoParcelado dadoParcelado = (DadoParamsTransFinanceiraCartaoParcelado)
                                                                                                             dado;
            paramsParcelado = (ParamsTransFinanceiraCartaoParcelado)params;

            if(dadoParcelado.getParcelas() != null)
            {
              if(dadoParcelado.getParcelas().getAltera())
              {
                if(dadoParcelado.getParcelas().getValor() != null)
                {
                  Vector vParcelas = (Vector)dadoParcelado.getParcelas().getValor();

                  for(int i = 0; i < vParcelas.size(); i++)
                  {
                    DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela)vParcelas.get(i);

                    if(opParcela != null)
                    {
                      if(opParcela.getValor() != null)
                      {
                        if( (opParcela.getTipoOperacao().equals("alteracao")) ||
                            (opParcela.getTipoOperacao().equals("exclusao")) )
                        {
                          try
                          {
                            paramsParcelado.getConjuntoParcelas().deleta(opParcela.getValor().getChave());
                          }
                          catch(ExcecaoObjetoInexistente e)
                          {
                            throw new ExcecaoDadoInvalido(e);
                          }
                        }
                        if( (opParcela.getTipoOperacao().equals("alteracao")) ||
                            (opParcela.getTipoOperacao().equals("inclusao")) )
                        {
                          try
                          {
                            paramsParcelado.getConjuntoParcelas().inclui(opParcela.getValor());
                          }
                          catch(ExcecaoObjetoJaExistente e)
                          {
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
      }
      else
      if(dado instanceof DadoParamsTransCheque)
      {
        // nothing to change for cheque parameters
      }
    }
    // Cheque data changes no fields, so the object comes back as it was passed in.
    return params;
  } // alteraParamsTransCTF

	/**
	 * Patches a stored sale order. It requires a flagged start date no later than the stored one,
	 * then applies each flagged scalar field, the three internal codes, and the payment and item
	 * collections. Null data gives TG40; an unflagged start date gives PVENDA012.
	 */
	private PedidoVenda alteraPedidoVenda(DadosPedidoVenda dado, PedidoVenda pedidoVenda)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - INICIO");
		// Verifica existência do DadosPedidoVenda
		if (dado != null && dado instanceof DadosPedidoVenda) {
			DadosPedidoVenda dadosPedidoVenda = (DadosPedidoVenda) dado;

			if (dadosPedidoVenda.getDataInicioValidade() != null
					&& dadosPedidoVenda.getDataInicioValidade().getAltera()) {

				dadosPedidoVenda.getDataInicioValidade().getValor();

				// Same rule as for the transaction: a requested start date later than the stored
				// one, judged by depoisSemHora, fails with PVENDA013.
				if (dadosPedidoVenda.getDataInicioValidade().getValor()
						.depoisSemHora(pedidoVenda.getDataInicioValidade())) {
					throw new ExcecaoDadoInvalido("PVENDA013");
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - numeroPedido");
				// Numero do pedido
				if (dadosPedidoVenda.getNumeroPedido() != null
						&& (dadosPedidoVenda.getNumeroPedido()).getAltera()) {
					pedidoVenda.setNumeroPedido(dadosPedidoVenda.getNumeroPedido().getValor());
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - status");
				// Status
				if (dadosPedidoVenda.getStatus() != null
						&& (dadosPedidoVenda.getStatus()).getAltera()) {
					// Several setters here throw ExcecaoDadoInvalido themselves. Each is caught
					// and wrapped in a new ExcecaoDadoInvalido, so the caller sees the setter's
					// exception as the cause.
					try {
						CSIDebug.println(
								"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - status..alterando");

						pedidoVenda.setStatus(dadosPedidoVenda.getStatus().getValor());
					} catch (ExcecaoDadoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - numeroComponente");
				// Numero Componente
				if (dadosPedidoVenda.getNumeroComponente() != null
						&& (dadosPedidoVenda.getNumeroComponente()).getAltera()) {
					try {
						pedidoVenda.setNumeroComponente(
								dadosPedidoVenda.getNumeroComponente().getValor());
					} catch (ExcecaoDadoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - codigoLoja");
				// Campo Código Loja
				if (dadosPedidoVenda.getCodigoLoja() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getCodigoLoja().getAltera()) {
					try {
						pedidoVenda.setCodigoLoja(dadosPedidoVenda.getCodigoLoja().getValor());
					} catch (ExcecaoDadoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - data");
				// data
				if (dadosPedidoVenda.getData() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getData().getAltera()) {
					try {
						pedidoVenda.setData(dadosPedidoVenda.getData().getValor());
					} catch (ExcecaoDadoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - operador");
				// operador
				if (dadosPedidoVenda.getOperador() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getOperador().getAltera()) {
					// The operator is not replaced by a new key. The text of the new value, via
					// toString, is written into the ChaveString returned by getOperador, and that
					// object is set back on the order.
					DadoChaveString dadosOperador = dadosPedidoVenda.getOperador();
					ChaveString operador = pedidoVenda.getOperador();
					operador.setValor(dadosOperador.getValor().toString());
					pedidoVenda.setOperador(operador);
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - nomeOperador");
				// nomeOperador
				if (dadosPedidoVenda.getNomeOperador() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getNomeOperador().getAltera()) {
					pedidoVenda.setNomeOperador(dadosPedidoVenda.getNomeOperador().getValor());
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - motivo");
				// motivo
				if (dadosPedidoVenda.getMotivo() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getMotivo().getAltera()) {
					pedidoVenda.setMotivo(dadosPedidoVenda.getMotivo().getValor());
				}

				CSIDebug.println(
						"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - entregaParcial");
				// entregaParcial
				if (dadosPedidoVenda.getEntregaParcial() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getEntregaParcial().getAltera()) {
					pedidoVenda.setEntregaParcial(dadosPedidoVenda.getEntregaParcial().getValor());
				}

				CSIDebug.println(
						"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - dataLiberacaoCredito");
				// dataLiberacaoCredito
				if (dadosPedidoVenda.getDataLiberacaoCredito() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getDataLiberacaoCredito()
						.getAltera()) {
					pedidoVenda.setDataLiberacaoCredito(
							dadosPedidoVenda.getDataLiberacaoCredito().getValor());
				}

				CSIDebug.println(
						"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - dataLiberacaoCheque");
				// dataLiberacaoCheque
				if (dadosPedidoVenda.getDataLiberacaoCheque() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getDataLiberacaoCheque()
						.getAltera()) {
					pedidoVenda.setDataLiberacaoCheque(
							dadosPedidoVenda.getDataLiberacaoCheque().getValor());
				}

				CSIDebug.println(
						"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - dataUltimaAlteracaoPedido");
				// dataUltimaAlteracaoPedido
				if (dadosPedidoVenda.getDataUltimaAlteracaoPedido() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getDataUltimaAlteracaoPedido()
						.getAltera()) {
					pedidoVenda.setDataUltimaAlteracaoPedido(
							dadosPedidoVenda.getDataUltimaAlteracaoPedido().getValor());
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - nomeCliente");
				// nomeCliente
				if (dadosPedidoVenda.getNomeCliente() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getNomeCliente().getAltera()) {
					try {
						CSIDebug.println(
								"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - nomeCliente..alterando");
						pedidoVenda.setNomeCliente(dadosPedidoVenda.getNomeCliente().getValor());
					} catch (ExcecaoStringInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				CSIDebug.println(
						"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - permiteVendedoresDiversos");
				// permiteVendedoresDiversos
				if (dadosPedidoVenda.getPermiteVendedoreDiversos() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getPermiteVendedoreDiversos()
						.getAltera()) {
					pedidoVenda.setPermiteVendedoreDiversos(
							dadosPedidoVenda.getPermiteVendedoreDiversos().getValor());
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - clientePedido");
				// campos clientePedido
				if (dadosPedidoVenda.getClientePedido() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getClientePedido().getAltera()) {
					pedidoVenda.setClientePedido(dadosPedidoVenda.getClientePedido().getValor());
				}

				CSIDebug.println(
						"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - usuarioUltimaAlteracao");
				// campo Usuário da Última alteração
				if (dadosPedidoVenda.getUsuarioUltimaAlteracao() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getUsuarioUltimaAlteracao()
						.getAltera()) {

					// Same pattern for all three internal codes (last-change user, credit
					// approver, cheque approver). An existing CodigoInterno gets the data's code
					// through setCodigo; a missing one is built with montaCodigoInterno. Invalid
					// code or calculation-type errors become ExcecaoDadoInvalido.
					DadoCodigoInterno dadosUsuarioUltimaAlteracao = dadosPedidoVenda
							.getUsuarioUltimaAlteracao();
					CodigoInterno usuarioUltimaAlteracao = pedidoVenda.getUsuarioUltimaAlteracao();

					CSIDebug.println(
							"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - usuarioUltimaAlteracao..codigo");

					try {

						if (usuarioUltimaAlteracao != null) {
							usuarioUltimaAlteracao
							.setCodigo(dadosUsuarioUltimaAlteracao.getCodigo());
						} else {
							usuarioUltimaAlteracao = this
									.montaCodigoInterno(dadosUsuarioUltimaAlteracao);
						}
					} catch (ExcecaoCodigoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					} catch (ExcecaoTipoCalculoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}

					// The code object is set back in both cases, so a newly built one is attached
					// to the order.
					pedidoVenda.setUsuarioUltimaAlteracao(usuarioUltimaAlteracao);

				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - liberadorCredito");

				// campo liberadorCredito
				if (dadosPedidoVenda.getLiberadorCredito() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getLiberadorCredito().getAltera()) {

					// Credit approver, handled like the last-change user above.
					DadoCodigoInterno dadosLiberadorCredito = dadosPedidoVenda.getLiberadorCredito();
					CodigoInterno liberadorCredito = pedidoVenda.getLiberadorCredito();

					CSIDebug.println(
							"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - liberadorCredito..codigo");

					try {
						if (liberadorCredito != null) {
							liberadorCredito.setCodigo(dadosLiberadorCredito.getCodigo());
						} else {
							liberadorCredito = this.montaCodigoInterno(dadosLiberadorCredito);
						}
					} catch (ExcecaoCodigoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					} catch (ExcecaoTipoCalculoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}

					pedidoVenda.setLiberadorCredito(liberadorCredito);

				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - liberadorCheque");

				// campo liberadorCheque
				if (dadosPedidoVenda.getLiberadorCheque() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getLiberadorCheque().getAltera()) {

					// Cheque approver, handled like the last-change user above.
					DadoCodigoInterno dadosLiberadorCheque = dadosPedidoVenda.getLiberadorCheque();
					CodigoInterno liberadorCheque = pedidoVenda.getLiberadorCheque();

					CSIDebug.println(
							"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - liberadorCheque..codigo");
					try {
						if (liberadorCheque != null) {
							liberadorCheque.setCodigo(dadosLiberadorCheque.getCodigo());
						} else {
							liberadorCheque = this.montaCodigoInterno(dadosLiberadorCheque);
						}
					} catch (ExcecaoCodigoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					} catch (ExcecaoTipoCalculoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}

					pedidoVenda.setLiberadorCheque(liberadorCheque);
				}
				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - pagamentos");
				// campo Pagamentos
				if (dadosPedidoVenda.getPagamentos() != null
						&& (dadosPedidoVenda.getPagamentos()).getAltera()) {
					// Payments are edited by tag against the stored set. That set may be null
					// until the first inclusion creates it, and elements with a null tag are
					// skipped.
					ConjuntoPagamentoPedido conjuntoPagamentoPedido = pedidoVenda
							.getConjuntoPagamentos();
					Enumeration enumPagamentoPedido = dadosPedidoVenda.getPagamentos().getValor()
							.elements();
					while (enumPagamentoPedido.hasMoreElements()) {

						DadoOpcaoVetorPagamentoPedido elementoPagamentoPedido = (DadoOpcaoVetorPagamentoPedido) enumPagamentoPedido
								.nextElement();

						CSIDebug.println(
								"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - pagamentos - tipoOperacao");

						if ((elementoPagamentoPedido).getTipoOperacao() != null) {
							if ((elementoPagamentoPedido).getTipoOperacao().equals("exclusao")) {

								CSIDebug.println(
										"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - pagamentos - tipoOperacao = EXCLUSAO");

								try {
									// A payment key is the plan number text followed directly by
									// the receipt code, with no separator. For example, plan 3 and
									// a code that prints as 12 give "312". Deletion looks up
									// exactly this text, and an unknown key aborts with
									// ExcecaoDadoInvalido.
									ChaveString chavePagamento = new ChaveString(
											String.valueOf(elementoPagamentoPedido.getValor()
													.getRecebimento().getPlanoUtilizado().getValor())
											+ ""
											+ elementoPagamentoPedido.getValor().getRecebimento()
											.getCodigo());
									conjuntoPagamentoPedido.deleta(chavePagamento);
								} catch (ExcecaoObjetoInexistente e) {
									throw new ExcecaoDadoInvalido(e);
								}
							} else if ((elementoPagamentoPedido).getTipoOperacao()
									.equals("inclusao")) {

								CSIDebug.println(
										"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - pagamentos - tipoOperacao = INCLUSAO");

								// Inclusion builds the whole payment from the element with
								// montaPagamentoPedido. Unlike exclusion and alteration, a key
								// clash here does not abort.
								PagamentoPedido pagamentoPedido = this.montaPagamentoPedido(
										(elementoPagamentoPedido).getValor());
								if (conjuntoPagamentoPedido == null) {
									conjuntoPagamentoPedido = new ConjuntoPagamentoPedido();
								}
								try {
									conjuntoPagamentoPedido.inclui(pagamentoPedido);
								} catch (ExcecaoObjetoJaExistente e) {
									// Pagamento já existente é ignorado
								}
							} else if ((elementoPagamentoPedido).getTipoOperacao()
									.equals("alteracao")) {

								CSIDebug.println(
										"MontaTransacaoAprovacaoPedido::alteraPedidoVenda - pagamentos - tipoOperacao = ALTERACAO");

								try {
									// Alteration rebuilds the same key text, finds the stored
									// payment, and patches it with alteraPagamentoPedido. It then
									// deletes and re-adds the payment so the set holds the patched
									// object. A missing key aborts.
									ChaveString chavePagamento = new ChaveString(
											String.valueOf(elementoPagamentoPedido.getValor()
													.getRecebimento().getPlanoUtilizado().getValor())
											+ ""
											+ elementoPagamentoPedido.getValor().getRecebimento()
											.getCodigo());

									PagamentoPedido nPagamento = conjuntoPagamentoPedido
											.busca(chavePagamento);
									nPagamento = this
											.alteraPagamentoPedido(
													elementoPagamentoPedido.getValor(),
													nPagamento);
									conjuntoPagamentoPedido.deleta(chavePagamento);
									conjuntoPagamentoPedido.inclui(nPagamento);
								} catch (ExcecaoObjetoInexistente e) {
									throw new ExcecaoDadoInvalido(e);
								} catch (ExcecaoObjetoJaExistente e) {
									throw new ExcecaoDadoInvalido(e);
								}
							}
						}
					}
					// The set is written back in every case, including when it was created here.
					pedidoVenda.setPagamentos(conjuntoPagamentoPedido);
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - tipoDesconto");
				// Tipo desconto - Valor / Percentual
				if (dadosPedidoVenda.getTipoDesconto() != null
						&& (dadosPedidoVenda.getTipoDesconto()).getAltera()) {
					try {
						// Discount type, discount and sale type are independent flagged copies
						// here, unlike montaPedidoVenda, where each one is required before the
						// next is read.
						pedidoVenda.setTipoDesconto(dadosPedidoVenda.getTipoDesconto().getValor());
					} catch (ExcecaoDadoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - desconto");
				// Desconto
				if (dadosPedidoVenda.getDesconto() != null
						&& (dadosPedidoVenda.getDesconto()).getAltera()) {
					try {
						pedidoVenda.setDesconto(dadosPedidoVenda.getDesconto().getValor());
					} catch (ExcecaoDadoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - tipoVenda");
				// Tipo venda - Convencional, Consignado
				if (dadosPedidoVenda.getTipoVenda() != null
						&& (dadosPedidoVenda.getTipoVenda()).getAltera()) {
					try {
						pedidoVenda.setTipoVenda(dadosPedidoVenda.getTipoVenda().getValor());
					} catch (ExcecaoDadoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - dataUltimaAlteracao");
				// dataUltimaAlteracao
				if (dadosPedidoVenda.getDataUltimaAlteracao() != null
						&& ((DadosPedidoVenda) dadosPedidoVenda).getDataUltimaAlteracao()
						.getAltera()) {
					// The general last-change date is set through the ObjetoCadastro view of the
					// order and may be rejected with ExcecaoDataInvalida.
					try {
						((ObjetoCadastro) pedidoVenda).setDataUltimaAlteracao(
								((DadosPedidoVenda) dadosPedidoVenda).getDataUltimaAlteracao()
								.getValor());
					} catch (ExcecaoDataInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}

				// Atualizacao dos itens do pedido, caso algum parametro tenha sido informado.
				if (dadosPedidoVenda.getItensProduto() != null
						&& dadosPedidoVenda.getItensProduto().getAltera()
						&& dadosPedidoVenda.getItensProduto().getTabelaItens() != null
						&& dadosPedidoVenda.getItensProduto().getTabelaItens().getAltera()
						&& dadosPedidoVenda.getItensProduto().getTabelaItens()
						.getValor() != null) {

					// Items are touched only when both the item container and its table are
					// flagged and the table vector is non-null. The tag of each element picks the
					// action, and elements with any other tag are ignored.
					Vector vItensPedido = dadosPedidoVenda.getItensProduto().getTabelaItens()
							.getValor();

					if (vItensPedido != null) {
						for (int i = 0; i < vItensPedido.size(); i++) {
							DadoOpcaoVetorItemPedido opItemPedido = (DadoOpcaoVetorItemPedido) vItensPedido
									.get(i);
							// Inclusion builds the item with montaItemPedido. That method returns
							// null when the number, item or transaction item data is incomplete,
							// and that null is what is passed to inclui.
							if (((DadoOpcaoVetorGeral) opItemPedido).getTipoOperacao()
									.equals("inclusao")) {
								try {
									pedidoVenda
									.getItensProduto().getTabelaItens().inclui(
											this.montaItemPedido(opItemPedido.getValor()));
								} catch (ExcecaoObjetoJaExistente e) {
									throw new ExcecaoDadoInvalido(e);
								}
							} else if (((DadoOpcaoVetorGeral) opItemPedido).getTipoOperacao()
									.equals("exclusao")) {
								// Items are keyed by their item number as a ChaveString. Deleting
								// an unknown number aborts with ExcecaoDadoInvalido.
								ChaveString chaveItem = new ChaveString(
										opItemPedido.getValor().getNumeroItem().getValor());
								try {
									pedidoVenda.getItensProduto().getTabelaItens()
									.deleta(chaveItem);
								} catch (ExcecaoObjetoInexistente e) {
									throw new ExcecaoDadoInvalido(e);
								}
							} else if (((DadoOpcaoVetorGeral) opItemPedido).getTipoOperacao()
									.equals("alteracao")) {
								ChaveString chaveItem = new ChaveString(
										opItemPedido.getValor().getNumeroItem().getValor());
								try {

									// Alteration finds the stored item by number, patches it with
									// alteraItemPedido, then deletes and re-adds it under the same
									// number so the table holds the patched object.
									ItemPedido nItem = pedidoVenda.getItensProduto().getTabelaItens()
											.busca(chaveItem);

									nItem = this.alteraItemPedido((opItemPedido).getValor(),
											nItem);

									pedidoVenda.getItensProduto().getTabelaItens()
									.deleta(chaveItem);
									pedidoVenda.getItensProduto().getTabelaItens().inclui(nItem);

								} catch (ExcecaoObjetoInexistente e) {
									throw new ExcecaoDadoInvalido(e);
								} catch (ExcecaoObjetoJaExistente e) {
									throw new ExcecaoDadoInvalido(e);
								}
							}
						}
					}
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPedidoVenda - FIM");

				// Returns the same order object that was passed in, now patched.
				return pedidoVenda;
			} else {
				throw new ExcecaoDadoInvalido("PVENDA012", null,
						"Data de início de validade não informada.");
			}
		} else {
			throw new ExcecaoDadoInvalido("TG40", "PedidoVenda", null);
		}
	}

	/** Altera um ProdutoTransacao
	* 	@param dado Dados a serem alterados
	* 	@param produto Produto a ser alterado
 	*	@return ProdutoTransacao O produto alterado
	*	@throws ExcecaoDadoInvalido As excecoes serao propagadas
	*/
	private ProdutoTransacao alteraProdutoTransacao(DadoProdutoTransacao dado, ProdutoTransacao produto) throws ExcecaoDadoInvalido {
		
		// Null data returns the product unchanged. Scalar fields are written only when flagged,
		// and an nscu the setter rejects with ExcecaoCodigoInvalido is rewrapped.
		if (dado!=null){
			if (dado.getNscu()!=null && ((Dado)dado.getNscu()).getAltera()){
				try{
					produto.setNscu(dado.getNscu().getValor());
				}
				catch (ExcecaoCodigoInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			if(dado.getCodigoAutomacao() != null && ((Dado)dado.getCodigoAutomacao()).getAltera()){
				produto.setCodigoAutomacao(dado.getCodigoAutomacao().getValor());
			}
			
			if(dado.getCustoUnitario()!=null && ((Dado)dado.getCustoUnitario()).getAltera()){
				produto.setCustoUnitario(dado.getCustoUnitario().getValor());
			}
			if(dado.getDescricaoCompleta()!=null && ((Dado)dado.getDescricaoCompleta()).getAltera()){
				produto.setDescricaoCompleta(dado.getDescricaoCompleta().getValor());
			}
			// Purchase and sale packaging are patched with no getAltera check: any non-null
			// quantity or unit in the data overwrites the stored one. This relies on the stored
			// product already having the packaging object. An invalid unit constant is rewrapped.
			if(dado.getEmbalagemCompra()!=null){
				if(dado.getEmbalagemCompra().getQuantidade()!=null){
					produto.getEmbalagemCompra().setQuantidade(dado.getEmbalagemCompra().getQuantidade());
				}
				if(dado.getEmbalagemCompra().getUnidade()!=null){
					try{
						produto.getEmbalagemCompra().setUnidade(dado.getEmbalagemCompra().getUnidade());
					}
					catch (ExcecaoConstanteInvalida e){
						throw new ExcecaoDadoInvalido(e);
					}
				}
			}
			if(dado.getEmbalagemVenda()!=null){
				if(dado.getEmbalagemVenda().getQuantidade()!=null){
					produto.getEmbalagemVenda().setQuantidade(dado.getEmbalagemVenda().getQuantidade());
				}
				if(dado.getEmbalagemVenda().getUnidade()!=null){
					try{
						produto.getEmbalagemVenda().setUnidade(dado.getEmbalagemVenda().getUnidade());
					}
					catch (ExcecaoConstanteInvalida e){
						throw new ExcecaoDadoInvalido(e);
					}
				}
			}
			if(dado.getMargemTeorica()!=null && ((Dado)dado.getMargemTeorica()).getAltera()){
				produto.setMargemTeorica(dado.getMargemTeorica().getValor());
			}
			if(dado.getMercadologico()!=null && ((Dado)dado.getMercadologico()).getAltera()){
				produto.setMercadologico(dado.getMercadologico().getValor());
			}
			if(dado.getPercentualTributacao()!=null && ((Dado)dado.getPercentualTributacao()).getAltera()){
				produto.setPercentualTributacao(dado.getPercentualTributacao().getValor());
			}
			if(dado.getPrecoCusto()!=null && ((Dado)dado.getPrecoCusto()).getAltera()){
				produto.setPrecoCusto(dado.getPrecoCusto().getValor());
			}
			if(dado.getPrecoVenda()!=null && ((Dado)dado.getPrecoVenda()).getAltera()){
				produto.setPrecoVenda(dado.getPrecoVenda().getValor());
			}
			if(dado.getQtdeUnitariaLiquida()!=null && ((Dado)dado.getQtdeUnitariaLiquida()).getAltera()){
				produto.setQtdeUnitariaLiquida(dado.getQtdeUnitariaLiquida().getValor());
			}
			// Delivery types are edited by tag without checking the outer flag. "exclusao" and
			// "alteracao" delete the constant by its key, "inclusao" and "alteracao" add it, so an
			// alteration replaces the stored constant. Missing or duplicate keys abort.
			if(dado.getTiposEntrega()!=null && dado.getTiposEntrega().getValor()!=null){
				Vector vTiposEntrega = dado.getTiposEntrega().getValor();
				for (int i=0 ; i<vTiposEntrega.size() ; ++i){
					DadoOpcaoVetorConstante opConstante = (DadoOpcaoVetorConstante)vTiposEntrega.get(i);
					if (opConstante!=null && opConstante.getValor()!=null){
						if (((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("exclusao")){
							try{
								produto.getTiposEntrega().deleta(opConstante.getValor().getChave());
							}
							catch (ExcecaoObjetoInexistente e){
								throw new ExcecaoDadoInvalido(e);
							}
						}
						if (((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("inclusao")){
							try{
								produto.getTiposEntrega().inclui(opConstante.getValor());
							}
							catch (ExcecaoObjetoJaExistente e){
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}
				}
			}
			// The data's entrada field is written through setEntradaImpressora.
			if (dado.getEntrada()!=null && ((Dado)dado.getEntrada()).getAltera()){
				produto.setEntradaImpressora(dado.getEntrada().getValor());
			}
			
			// Subtype handling: when data and stored product are the same subtype, the subtype's
			// extra fields are patched in place. When they differ, the product is rebuilt from the
			// data with montaProdutoTransacao; that drops the field updates made above to the old
			// object and yields null if the data is incomplete.
			if (dado instanceof DadoCestaTransacao){
				DadoCestaTransacao dadoCesta = ((DadoCestaTransacao)dado);
				if (produto instanceof CestaTransacao){
					CestaTransacao cesta = ((CestaTransacao)produto);
					// Basket discount or surcharge, its percentage, the per-product discount and
					// the unit-detail flag are flagged copies.
					if (dadoCesta.getDescontoAcrescimo()!=null && ((Dado)dadoCesta.getDescontoAcrescimo()).getAltera()){
						cesta.setDescontoAcrescimo(dadoCesta.getDescontoAcrescimo().getValor());
					}
					if (dadoCesta.getDescontoAcrescimoPercentual()!=null && ((Dado)dadoCesta.getDescontoAcrescimoPercentual()).getAltera()){
						cesta.setDescontoAcrescimoPercentual(dadoCesta.getDescontoAcrescimoPercentual().getValor());
					}
					if (dadoCesta.getDescontoPorProduto()!=null && ((Dado)dadoCesta.getDescontoPorProduto()).getAltera()){
						cesta.setDescontoPorProduto(dadoCesta.getDescontoPorProduto().getValor());
					}
					if (dadoCesta.getDetalharUnidadesCupom()!=null && ((Dado)dadoCesta.getDetalharUnidadesCupom()).getAltera()){
						cesta.setDetalharUnidadesCupom(dadoCesta.getDetalharUnidadesCupom().getValor());
					}
					// Basket entries are keyed by their inner product's nscu value. Inclusion
					// builds a new entry, exclusion deletes by nscu, and alteration looks the
					// entry up, patches it with alteraProdutoTransDescAcrescimo, then replaces it
					// by delete and add.
					if (dadoCesta.getProdutos()!=null && dadoCesta.getProdutos().getAltera() && dadoCesta.getProdutos().getValor()!=null){
						Vector vProdutos = dadoCesta.getProdutos().getValor();
						for(int i=0;i<vProdutos.size();++i){
							DadoOpcaoVetorProdutoTransDescAcrescimo opProdTrans = (DadoOpcaoVetorProdutoTransDescAcrescimo)vProdutos.get(i);
							if (opProdTrans!=null && opProdTrans.getValor()!=null){
								if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("inclusao")){
									try{
										cesta.getProdutos().inclui(montaProdutoTransDescAcrescimo(opProdTrans.getValor()));
									}
									catch (ExcecaoObjetoJaExistente e){
										throw new ExcecaoDadoInvalido(e);
									}
								}
								else if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("exclusao")){
									try{
										cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
									}
									catch (ExcecaoObjetoInexistente e){
										throw new ExcecaoDadoInvalido(e);						
									}
								}
								else if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("alteracao")){							
									try{
										ProdutoTransDescAcrescimo nProdTrans = cesta.getProdutos().busca(opProdTrans.getValor().getProduto().getNscu().getValor());
										nProdTrans = alteraProdutoTransDescAcrescimo(opProdTrans.getValor(),nProdTrans);
										cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
										cesta.getProdutos().inclui(nProdTrans);
									}
									catch (ExcecaoObjetoInexistente e){
										throw new ExcecaoDadoInvalido(e);						
									}
									catch (ExcecaoObjetoJaExistente e){
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}						
					}
					produto = cesta;
				}
				else{
					produto = montaProdutoTransacao(dado);
				}
			}
			else if (dado instanceof DadoProdutoAgregadoTransacao){
				// Aggregate products keep their inner products keyed by nscu. On alteration the
				// found product is patched by calling this method again, then deleted under the
				// nscu the patched product reports and added back.
				if (produto instanceof ProdutoAgregadoTransacao){
					DadoProdutoAgregadoTransacao dadoAgregado = ((DadoProdutoAgregadoTransacao)dado);
					ProdutoAgregadoTransacao prodAgregado = ((ProdutoAgregadoTransacao)produto);					
					if (dadoAgregado.getProdutos()!=null && dadoAgregado.getProdutos().getAltera() && dadoAgregado.getProdutos().getValor()!=null){
						Vector vProdutos = dadoAgregado.getProdutos().getValor();
						for (int i=0; i<vProdutos.size(); ++i){
							DadoOpcaoVetorProdutoTransacao opProduto = (DadoOpcaoVetorProdutoTransacao)vProdutos.get(i);
							if (opProduto!=null && opProduto.getValor()!=null){
								if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("inclusao")){
									try{
										prodAgregado.getProdutos().inclui(montaProdutoTransacao(opProduto.getValor()));
									}
									catch (ExcecaoObjetoJaExistente e){
										throw new ExcecaoDadoInvalido(e);
									}	
								}
								else if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("exclusao")){		
									try{
										prodAgregado.getProdutos().deleta(opProduto.getValor().getNscu().getValor());
									}
									catch (ExcecaoObjetoInexistente e){
										throw new ExcecaoDadoInvalido(e);
									}	
								}
								else if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("alteracao")){
									try{
										ProdutoTransacao nProd = prodAgregado.getProdutos().busca(opProduto.getValor().getNscu().getValor());
										nProd = alteraProdutoTransacao(opProduto.getValor(),nProd);
										prodAgregado.getProdutos().deleta(nProd.getNscu());
										prodAgregado.getProdutos().inclui(nProd);
									}
									catch (ExcecaoObjetoJaExistente e){
										throw new ExcecaoDadoInvalido(e);
									}
									catch (ExcecaoObjetoInexistente e){
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}
						// Returns as soon as the inner list has been handled; the value is the
						// same object the final return would give.
						return produto;
					}
				}
				else{
					produto = montaProdutoTransacao(dado);
				}
			}
			else if (dado instanceof DadoProdutoEspecialTransacao){
				// For special products, the discount and surcharge values need a non-null value
				// besides the flag. The wrapped product is rebuilt from the data with
				// montaProdutoTransacao whenever the data has one; it is not patched.
				if (produto instanceof ProdutoEspecialTransacao){
					DadoProdutoEspecialTransacao dadoEspecial = ((DadoProdutoEspecialTransacao)dado);
					ProdutoEspecialTransacao prodEspecial = ((ProdutoEspecialTransacao)produto);
					if (dadoEspecial.getDescontoAcrescimo()!=null && ((Dado)dadoEspecial.getDescontoAcrescimo()).getAltera() && dadoEspecial.getDescontoAcrescimo().getValor()!=null){
						prodEspecial.setDescontoAcrescimo(dadoEspecial.getDescontoAcrescimo().getValor());
					}
					if (dadoEspecial.getDescontoAcrescimoPercentual()!=null && ((Dado)dadoEspecial.getDescontoAcrescimoPercentual()).getAltera() && dadoEspecial.getDescontoAcrescimoPercentual().getValor()!=null){
						prodEspecial.setDescontoAcrescimoPercentual(dadoEspecial.getDescontoAcrescimoPercentual().getValor());
					}
					if (dadoEspecial.getProduto()!=null){
						try{
							prodEspecial.setProduto(montaProdutoTransacao(dadoEspecial.getProduto()));
						}
						catch (ExcecaoProdutoInvalido e){
							throw new ExcecaoDadoInvalido(e);
						}
					}
					produto = prodEspecial;
				}
				else{
					produto = montaProdutoTransacao(dado);
				}
			}
		}
		// Returns the patched object, the rebuilt one, or the unchanged product when the data was
		// null.
		return produto;
	}

	/** Altera um ProdutoTransDescAcrescimo
	* 	@param dado Dados a serem alterados
	* 	@param produto Produto a ser alterado
 	*	@return ProdutoTransDescAcrescimo O produto alterado
	*	@throws ExcecaoDadoInvalido As excecoes serao propagadas
	*/
	private ProdutoTransDescAcrescimo alteraProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado, ProdutoTransDescAcrescimo produto) throws ExcecaoDadoInvalido {
		// Only the discount, basket description and quantity can change; the inner product is left
		// as it is.
		if (dado!=null){
			if (dado.getDesconto()!=null && ((Dado)dado.getDesconto()).getAltera()){
				produto.setDesconto(dado.getDesconto().getValor());
			}
			if (dado.getDescricaoCesta()!=null && ((Dado)dado.getDescricaoCesta()).getAltera()){
				produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
			}
			if (dado.getQtde()!=null && ((Dado)dado.getQtde()).getAltera()){
				produto.setQtde(dado.getQtde().getValor());
			}
		}
		return produto;
	}

	/**
	 * Altera um dado Recebimento
	 * 
	 * @param dado
	 * <br>dado com as novas informacoes do dado
	 * @param recebimento
	 * <br>recebimento a ser alterado
	 * @return recebimento alterado
	 * @throws ExcecaoDadoInvalido
	 * <br>erro ao montar o dado
	 */
	private Recebimento alteraRecebimento(DadoRecebimento dado, Recebimento recebimento) throws ExcecaoDadoInvalido{
		// Patches a receipt: common header fields first, then the part that depends on whether the
		// data is AVista or APrazo. Null data returns the receipt unchanged. Every validation
		// error from a setter becomes ExcecaoDadoInvalido.
		CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraRecebimento - INICIO");
		if (dado != null){
			CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraRecebimento - INICIO..o dado nao eh null");
			if ((dado.getPlanoUtilizado() != null) && (((Dado) dado.getPlanoUtilizado()).getAltera()))
				recebimento.setPlanoUtilizado(dado.getPlanoUtilizado().getValor());
			
			try{
				// The currency comes from getMoeda on the wrapper, not from getValor. An invalid
				// currency is rewrapped.
				if ((dado.getMoedaUtilizada() != null) && (((Dado) dado.getMoedaUtilizada()).getAltera()))
					recebimento.setMoedaUtilizada(dado.getMoedaUtilizada().getMoeda());
			}catch(ExcecaoMoedaInvalida e){
				throw new ExcecaoDadoInvalido(e);
			}
			// Status, gross value, charge, discount and gross value in the used currency each have
			// their own validation exception, and each is rewrapped.
			if ((dado.getStatus() != null) && (((Dado) dado.getStatus()).getAltera())){
				try{
					recebimento.setStatus(dado.getStatus().getValor());
				}catch(ExcecaoTiposStatusRecebimentoInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}
			}
			if ((dado.getValorBruto() != null) && (((Dado) dado.getValorBruto()).getAltera())){
				try{
					recebimento.setValorBruto(dado.getValorBruto().getValor());
				}catch(ExcecaoValorInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}
			}
			if ((dado.getEncargo() != null) && (((Dado) dado.getEncargo()).getAltera())){
				try{
					recebimento.setEncargo(dado.getEncargo().getValor());
				}catch(ExcecaoEncargoInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if ((dado.getDesconto() != null) && (((Dado) dado.getDesconto()).getAltera())){
				try{
					recebimento.setDesconto(dado.getDesconto().getValor());
				}catch(ExcecaoDescontoInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}
			}			
				
				
			if ((dado.getValorBrutoMoedaUtilizada() != null) && (((Dado) dado.getValorBrutoMoedaUtilizada()).getAltera())){
				try{
					recebimento.setValorBrutoMoedaUtilizada(dado.getValorBrutoMoedaUtilizada().getValor());
				}catch(ExcecaoValorInvalido e){
					throw new ExcecaoDadoInvalido(e);
				}
			}
			// The associated receipt form is cast to ChaveInteira, so the data must carry an
			// integer key.
			if ((dado.getFormaRecebimentoAssociada() != null) && (((Dado) dado.getFormaRecebimentoAssociada()).getAltera()))
				recebimento.setFormaRecebimentoAssociada((ChaveInteira) dado.getFormaRecebimentoAssociada().getValor());
			
			// idForma is written through setIdFormaImpressora.
			if ((dado.getIdForma() != null) && (((Dado) dado.getIdForma()).getAltera()))
				recebimento.setIdFormaImpressora(dado.getIdForma().getValor());
			
			if ((dado.getTipoForma() != null) && (((Dado) dado.getTipoForma()).getAltera()))
				recebimento.setTipoForma(dado.getTipoForma().getValor());
			
			//tipo colocado para descobrir se e um RecebimentoAVista ou APrazo
			if (dado instanceof DadoRecebimentoAVista){
				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraRecebimento - Eh um RecebimentoAVista");
				// The stored receipt is cast to the data's kind without a type test, so both must
				// be AVista here, or both APrazo in the branch below.
				RecebimentoAVista recAVista = (RecebimentoAVista) recebimento;
				// The detail object is patched when it exists and built when it does not. The
				// result is set back in both cases, because alteraDadosRecebimento may return a
				// new object.
				if ((((DadoRecebimentoAVista) dado).getRecebimento() != null)
							&& (((Dado) ((DadoRecebimentoAVista) dado).getRecebimento()).getAltera())){
					try{
						if (recAVista.getRecebimento() != null){
							CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraRecebimento - RecebimentoAVista - alterando DadosRecebimento");						
							recAVista.setRecebimento(alteraDadosRecebimento(((DadoRecebimentoAVista) dado).getRecebimento(), recAVista.getRecebimento()));
						}else{
							CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraRecebimento - RecebimentoAVista - inserindo DadosRecebimento");
							recAVista.setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista) dado).getRecebimento()));							
						}
					}catch(ExcecaoDadosRecebimentoInvalido e){
						// ExcecaoDadosRecebimentoInvalido from setRecebimento is rewrapped.
						throw new ExcecaoDadoInvalido(e);
					}
				}
				recebimento = recAVista;
			}else if(dado instanceof DadoRecebimentoAPrazo){
				CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraRecebimento - Eh um RecebimentoAPrazo");				
				RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) recebimento;
				// The down payment (entrada) is itself an AVista receipt. It is patched by calling
				// this method again, or built with montaRecebimento when missing, and cast back to
				// RecebimentoAVista.
				if ((((DadoRecebimentoAPrazo) dado).getEntrada() != null)
							&& (((Dado) ((DadoRecebimentoAPrazo) dado).getEntrada()).getAltera())){
					if (recAPrazo.getEntrada() != null){
						recAPrazo.setEntrada((RecebimentoAVista) alteraRecebimento(((DadoRecebimentoAPrazo) dado).getEntrada(), recAPrazo.getEntrada()));
					}else{
						recAPrazo.setEntrada((RecebimentoAVista) montaRecebimento(((DadoRecebimentoAPrazo) dado).getEntrada()));
					}
				}
				
				if ((((DadoRecebimentoAPrazo) dado).getEncargoFinanciamento() != null)
							&& (((Dado) ((DadoRecebimentoAPrazo) dado).getEncargoFinanciamento()).getAltera()))
					recAPrazo.setEncargoFinanciamento(((DadoRecebimentoAPrazo) dado).getEncargoFinanciamento().getValor());
				
				// The APrazo detail list is edited by tag. The element's class (cheque, cash,
				// generic, TEF credit or TEF debit) selects which typed getValor is used. An
				// element of any other class adds nothing on inclusion.
				if ((((DadoRecebimentoAPrazo) dado).getRecebimentos() != null) &&
						(((DadoRecebimentoAPrazo) dado).getRecebimentos().getAltera())){
					if (((DadoRecebimentoAPrazo) dado).getRecebimentos().getValor() != null){
						Vector vRecebimentos = ((DadoRecebimentoAPrazo) dado).getRecebimentos().getValor();
						DadoOpcaoVetorImpDadosRecebimento opRecebimento;
						for (int i = 0; i < vRecebimentos.size(); i++){
							opRecebimento = (DadoOpcaoVetorImpDadosRecebimento) vRecebimentos.get(i);
							if (((DadoOpcaoVetorGeral) opRecebimento).getTipoOperacao().
								equals("inclusao")){
								try{
									if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
										recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)
												opRecebimento).getValor()));
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
										recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)
												opRecebimento).getValor()));
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
										recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)
												opRecebimento).getValor()));
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
										recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
												opRecebimento).getValor()));
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
										recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
												opRecebimento).getValor()));
									}
								}catch(ExcecaoObjetoJaExistente e){
									throw new ExcecaoDadoInvalido(e);
								}
								
							}else if (((DadoOpcaoVetorGeral) opRecebimento).getTipoOperacao().
								equals("exclusao")){
								try{
									// Exclusion keys the detail by the integer code in the
									// element's data, as a ChaveInteira. A code that is not in the
									// list aborts with ExcecaoDadoInvalido.
									ChaveInteira chaveRecebimento = null;
									if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
										chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor()).getCodigo().getValor());
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
										chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor()).getCodigo().getValor());
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
										chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor()).getCodigo().getValor());
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
										chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor()).getCodigo().getValor());
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
										chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor()).getCodigo().getValor());										
									}
									
									recAPrazo.getRecebimentos().deleta(chaveRecebimento);
								}catch(ExcecaoObjetoInexistente e){
									throw new ExcecaoDadoInvalido(e);								
								}
							}else if (((DadoOpcaoVetorGeral) opRecebimento).getTipoOperacao().
								equals("alteracao")){
								// Alteration builds the same integer key and finds the stored
								// detail with busca.
								ChaveInteira chaveRecebimento = null;
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor()).getCodigo().getValor());
								}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor()).getCodigo().getValor());
								}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor()).getCodigo().getValor());
								}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor()).getCodigo().getValor());
								}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
									chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento) ((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor()).getCodigo().getValor());										
								}

								try{
									// The found detail's fields are updated by
									// alteraDadosRecebimento on that same object, using the typed
									// value that matches the element's class.
									DadosRecebimento dRecebimento = recAPrazo.getRecebimentos().busca(chaveRecebimento);
									if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
										alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor(), dRecebimento);
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
										alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor(), dRecebimento);
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
										alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor(), dRecebimento);
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
										alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor(), dRecebimento);
									}else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
										alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor(), dRecebimento);
									}									
								}catch(ExcecaoObjetoInexistente e){
									throw new ExcecaoDadoInvalido(e);								
								}
							}
						}
					}
				}				
			}
		}
		CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraRecebimento - FIM");
		// Returns the receipt, patched in place.
		return recebimento;
	}

	private RetornoOperacaoTEF alteraRetornoOperacaoTEF(
			  DadoRetornoOperacaoTEF   dado 
			, RetornoOperacaoTEF       resposta
		) throws ExcecaoDadoInvalido{
	
		// Patches a TEF operation response. The authorizer's name and van change one at a time
		// when flagged, but its parameter block is replaced as a whole. Null data returns the
		// response unchanged.
		if(dado!=null){
	
			if(dado.getAutorizadora()!=null && ((Dado)dado.getAutorizadora()).getAltera()){

				// Inner fields need their own flag on top of the flag on the authorizer wrapper.
				if(dado.getAutorizadora().getNome()!=null && ((Dado)dado.getAutorizadora().getNome()).getAltera()){
					resposta.getAutorizadora().setNome(dado.getAutorizadora().getNome().getValor());
				}

				if(dado.getAutorizadora().getVan()!=null && ((Dado)dado.getAutorizadora().getVan()).getAltera()){
					resposta.getAutorizadora().setVan(dado.getAutorizadora().getVan().getValor());
				}

				// A new ParametrosAutorizadora is built only when the block is flagged, all seven
				// wrappers exist and the debit/credit parameters have a value. Otherwise the
				// stored block is kept.
				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				if(
					   dParams!=null 
					   && ((Dado)dParams).getAltera()
					   && dParams.getCalcDigitoVer()!=null
					   && dParams.getAlgorDigitoVer()!=null
					   && dParams.getTstVenc()!=null
					   && dParams.getAlgorVencCartao()!=null
					   && dParams.getParamsDebitoCredito()!=null
					   && dParams.getParamsDebitoCredito().getValor()!=null
					   && dParams.getMaxDeb()!=null
					   && dParams.getMaxCred()!=null
				){
					ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(
							dParams.getCalcDigitoVer().getValor(),
							dParams.getAlgorDigitoVer().getValor(),
							dParams.getTstVenc().getValor(),
							dParams.getAlgorVencCartao().getValor(),
							dParams.getParamsDebitoCredito().getValor(),
							dParams.getMaxDeb().getValor(),
							dParams.getMaxCred().getValor()
					);
					resposta.getAutorizadora().setParametrosAutorizadora(paramsAut);
				}
				
			}
			
			// Institution and bit 62 are response-level fields shared by both response kinds.
			if(dado.getInstituicaoFinanceira()!=null && ((Dado)dado.getInstituicaoFinanceira()).getAltera()){
				resposta.setInstituicaoFinanceira(dado.getInstituicaoFinanceira().getValor());
			}
			if (dado.getBit62() != null && ((Dado) dado.getBit62()).getAltera())
				resposta.setBit62(dado.getBit62().getValor());

	
			// CTF response data. The stored response is cast to RespostaCTF; message, payment form
			// and total change when flagged, and the client and store coupon lines are edited by
			// tag.
			if(dado instanceof DadoRespostaCTF){
				
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				RespostaCTF     respostaCTF = (RespostaCTF)resposta;
	
				if(dadoResp.getMensagemCTF()!=null && ((Dado)dadoResp.getMensagemCTF()).getAltera()){
					respostaCTF.setMensagemCTF(dadoResp.getMensagemCTF().getValor());
				}
				if(dadoResp.getFormaPagamento()!=null && ((Dado)dadoResp.getFormaPagamento()).getAltera()){
					respostaCTF.setFormaPagamento(dadoResp.getFormaPagamento().getValor());
				}
				if(dadoResp.getValorTotal()!=null && ((Dado)dadoResp.getValorTotal()).getAltera()){
					respostaCTF.setValorTotal(dadoResp.getValorTotal().getValor());
				}
	
				// Client coupon lines change only when the coupon and its line list are both
				// flagged and the list has a value. Each element contributes its getCodigo value:
				// "inclusao" appends it and "exclusao" drops every line equal to it.
				if(dadoResp.getCupomCliente()!=null && ((Dado)dadoResp.getCupomCliente()).getAltera()){
					if(dadoResp.getCupomCliente().getLinhasCupom()!=null && dadoResp.getCupomCliente().getLinhasCupom().getAltera()){
						if(dadoResp.getCupomCliente().getLinhasCupom().getValor()!=null){
							
							Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
							for(int i = 0;i<vLinhas.size();i++){
								
								DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
								if(opLinha!=null){
									if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")){
										
										// Appending copies the current lines into an array one
										// slot longer; a null array becomes one slot.
										String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
										String[] novoArray = null;
										if(arrayAtual!=null){
											novoArray = new String[arrayAtual.length+1];
											for(int j = 0;j<arrayAtual.length;j++){
												if(arrayAtual[j]!=null)
													novoArray[j]=arrayAtual[j]; 
											}
										}else
											novoArray = new String[1];
											
										// The code goes into the new last slot. For example, lines
										// ["L1","L2"] plus "L3" give ["L1","L2","L3"].
										// setLinhasCupom can reject the array with
										// ExcecaoParametroInvalido, which is rewrapped.
										novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opLinha).getCodigo();
										//inclusão de elemento no array
										try {
											respostaCTF.getCupomCliente().setLinhasCupom(novoArray);
										} catch (ExcecaoParametroInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}else

									if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")){
										
										// Exclusion copies the kept lines into a same-length array
										// at their original positions and counts them.
										String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
										String[] novoArray = null;
										int novoTamanho = 0;
										if(arrayAtual!=null){
											novoArray = new String[arrayAtual.length];
											for(int j = 0;j<arrayAtual.length;j++){
												if(arrayAtual[j]!=null && !arrayAtual[j].equals(((DadoOpcaoVetor)opLinha).getCodigo())){
													novoArray[j]=arrayAtual[j];
													novoTamanho++;
												}
											}
										}
										
										if(novoTamanho!=0){
											String[] arrayFinal = new String[novoTamanho];
											int cont = 0;
											for(int j = 0;j<novoTamanho;j++){
												if(novoArray[j]!=null){
													arrayFinal[cont] = novoArray[j]; 
													cont++;
												}
											}
												
											//elemento foi retirado do array
											try {
												// The array passed on is novoArray, which keeps each
												// surviving line at its original index and has null
												// where a line was removed: ["L1","L2","L3"] without
												// "L2" sends ["L1", null, "L3"]. When nothing
												// survives, no call is made and the stored lines
												// remain.
												respostaCTF.getCupomCliente().setLinhasCupom(novoArray);
											} catch (ExcecaoParametroInvalido e) {
												throw new ExcecaoDadoInvalido(e);
											}
										}
									}
								}
							}							
						}
					}
				}

				// Store coupon lines follow the same inclusion and exclusion steps as the client
				// coupon lines above.
				if(dadoResp.getCupomLoja()!=null && ((Dado)dadoResp.getCupomLoja()).getAltera()){
					if(dadoResp.getCupomLoja().getLinhasCupom()!=null && dadoResp.getCupomLoja().getLinhasCupom().getAltera()){
						if(dadoResp.getCupomLoja().getLinhasCupom().getValor()!=null){
							
							Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
							for(int i = 0;i<vLinhas.size();i++){
								
								DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
								if(opLinha!=null){
									if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")){
										
										String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
										String[] novoArray = null;
										if(arrayAtual!=null){
											novoArray = new String[arrayAtual.length+1];
											for(int j = 0;j<arrayAtual.length;j++){
												if(arrayAtual[j]!=null)
													novoArray[j]=arrayAtual[j]; 
											}
										}else
											novoArray = new String[1];
											
										novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opLinha).getCodigo();
										//inclusão de elemento no array
										try {
											respostaCTF.getCupomLoja().setLinhasCupom(novoArray);
										} catch (ExcecaoParametroInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}else

									if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")){
										
										String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
										String[] novoArray = null;
										int novoTamanho = 0;
										if(arrayAtual!=null){
											novoArray = new String[arrayAtual.length];
											for(int j = 0;j<arrayAtual.length;j++){
												if(arrayAtual[j]!=null && !arrayAtual[j].equals(((DadoOpcaoVetor)opLinha).getCodigo())){
													novoArray[j]=arrayAtual[j];
													novoTamanho++;
												}
											}
										}
										
										if(novoTamanho!=0){
											String[] arrayFinal = new String[novoTamanho];
											int cont = 0;
											for(int j = 0;j<novoTamanho;j++){
												if(novoArray[j]!=null){
													arrayFinal[cont] = novoArray[j]; 
													cont++;
												}
											}
												
											//elemento foi retirado do array
											try {
												respostaCTF.getCupomLoja().setLinhasCupom(novoArray);
											} catch (ExcecaoParametroInvalido e) {
												throw new ExcecaoDadoInvalido(e);
											}
										}
									}
								}
							}							
						}
					}
				}
				
				
				// respostaCTF and resposta are the same object; this assignment only restores the
				// declared type.
				resposta = respostaCTF;
			}
		}

		return resposta;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#atualiza(com.fensaro.info.tiposGerais.DadosGerais, boolean)
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		
		// Saves an alteration. The data must be a DadosTransacaoInclusaoPedido, and altera
		// additionally needs it to be a DadosTransacaoAlteracaoPedido. Any other input gives TG40.
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){
		
			// The transaction returned by altera is cast to TransacaoInclusaoPedido before it is
			// written.
			TransacaoInclusaoPedido transacaoInclusaoPedido = (TransacaoInclusaoPedido)altera(dado, checaVersao);
			
			// This is the only step that saves what altera changed; an exception from altera or
			// from the cast means the log is not touched.
			tLog.atualiza(transacaoInclusaoPedido);
		}else{
			throw new ExcecaoDadoInvalido("TG40","TransacaoInclusaoPedido",null);
		}
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#consulta(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		// Asks the log whether a transaction exists under the key built from the data. Data of any
		// other type gives TG40 instead of false.
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){

			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			
			return tLog.consulta(chave);
			
		}else{
			
			throw new ExcecaoDadoInvalido("TG40","TransacaoInclusaoPedido",null);
		}
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#exclui(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

		// Deletes the log entry under the key built from the data. Errors from the log, such as a
		// missing entry or a referential-integrity conflict, propagate unchanged.
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){
		
			ChaveTransacao chave = (ChaveTransacao)getChave(dado);
			tLog.exclui(chave);
			
		}else{
			
			throw new ExcecaoDadoInvalido("TG40","TransacaoInclusaoPedido",null);
		}
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#getChave(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		
		// The key is built from the date, PDV number, transaction number and store code, in that
		// order, read with getValor without looking at getAltera. All four wrappers must be
		// present.
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){

			ChaveTransacao chave = new ChaveTransacao(

					((DadosTransacaoInclusaoPedido)dado).getData().getValor(),
					((DadosTransacaoInclusaoPedido)dado).getNumeroPDV().getValor(),
					((DadosTransacaoInclusaoPedido)dado).getNumeroTransacao().getValor(),
					((DadosTransacaoInclusaoPedido)dado).getCodigoLoja().getValor()
				
			
			);

			return chave;
		}else{
			
			throw new ExcecaoDadoInvalido("TG40","TransacaoInclusaoPedido",null);
		}
		    
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#inclui(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		// Builds the transaction with monta and adds it to the log. monta accepts only
		// DadosTransacaoAlteracaoPedido, and its result is cast to TransacaoInclusaoPedido. A key
		// already in the log surfaces as ExcecaoObjetoJaExistente.
		if(dado != null && dado instanceof DadosTransacaoInclusaoPedido){
			
			tLog.inclui((TransacaoInclusaoPedido)monta(dado)); 
		}else{
			
			throw new ExcecaoDadoInvalido("TG40","TransacaoInclusaoPedido",null);
		}
	}

	/**
	 * Builds a new order update transaction in which the identifying fields must be present and
	 * flagged. The checks are nested, so the first missing field decides the error code, and
	 * nothing is built before all of them pass.
	 */
	public ObjetoCadastro monta(DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido {

		if (dado == null || !(dado instanceof DadosTransacaoAlteracaoPedido))
			throw new ExcecaoDadoInvalido("TG40",
				"TransacaoAlteracaoPedido", null);

		DadosTransacaoAlteracaoPedido dadosTransacaoAlteracaoPedido =
			(DadosTransacaoAlteracaoPedido) dado;

		TransacaoAlteracaoPedido transacaoAlteracaoPedido = null;
		PedidoVenda pedido = null;
		Data dataInicioValidade = null;

		// These locals collect the constructor arguments as each check passes. The operator may
		// stay null.
		int numeroTransacao_transacao = 0;
		String numeroPDV_transacao = null;
		Data data_transacao = null;
		Chave chaveOperador_transacao = null;
		String codigoLoja_transacao = null;

		// The transaction type is read with no null test, so the data must carry it.
		int tipoTransacao = dadosTransacaoAlteracaoPedido.getTipoTransacao().getValor();

		// Required, in this order: start date (else TR102), transaction number (TR103), PDV number
		// (TR146), date (TR148), store code (TR145) and order (TR194). The operator alone is
		// optional.
		if (dadosTransacaoAlteracaoPedido.getDataInicioValidade() != null
			&& dadosTransacaoAlteracaoPedido.getDataInicioValidade().getAltera()) {
			dataInicioValidade = dadosTransacaoAlteracaoPedido.getDataInicioValidade().getValor();

			if (dadosTransacaoAlteracaoPedido.getNumeroTransacao() != null
				&& dadosTransacaoAlteracaoPedido.getNumeroTransacao().getAltera()) {

				numeroTransacao_transacao =
					dadosTransacaoAlteracaoPedido.getNumeroTransacao().getValor();

				if (dadosTransacaoAlteracaoPedido.getNumeroPDV() != null
					&& dadosTransacaoAlteracaoPedido.getNumeroPDV().getAltera()) {

					numeroPDV_transacao = dadosTransacaoAlteracaoPedido.getNumeroPDV().getValor();

					if (dadosTransacaoAlteracaoPedido.getData() != null
						&& dadosTransacaoAlteracaoPedido.getData().getAltera()) {

						data_transacao = dadosTransacaoAlteracaoPedido.getData().getValor();

						if (dadosTransacaoAlteracaoPedido.getChaveOperador() != null
							&& dadosTransacaoAlteracaoPedido.getChaveOperador().getAltera()) {

							chaveOperador_transacao = dadosTransacaoAlteracaoPedido.getChaveOperador().getValor();
						}

						if (dadosTransacaoAlteracaoPedido.getCodigoLoja() != null
							&& dadosTransacaoAlteracaoPedido.getCodigoLoja().getAltera()) {

							codigoLoja_transacao = dadosTransacaoAlteracaoPedido.getCodigoLoja().getValor();

							if (dadosTransacaoAlteracaoPedido.getPedido() != null) {

								// The order is built with montaPedidoVenda, which applies its own
								// chain of required order fields.
								pedido =
									montaPedidoVenda(dadosTransacaoAlteracaoPedido.getPedido());

								try {
									// Constructor errors for bad text or dates become
									// ExcecaoDadoInvalido.
									transacaoAlteracaoPedido =
										new TransacaoAlteracaoPedido(
											numeroTransacao_transacao,
											numeroPDV_transacao,
											data_transacao,
											chaveOperador_transacao,
											codigoLoja_transacao,
											pedido,
											tipoTransacao);
								} catch (ExcecaoStringInvalido excecaoStringInvalido) {
									throw new ExcecaoDadoInvalido(excecaoStringInvalido);
								} catch (ExcecaoDataInvalida excecaoDataInvalida) {
									throw new ExcecaoDadoInvalido(excecaoDataInvalida);
								}
							} else {
								throw new ExcecaoDadoInvalido("TR194");
							}

						} else {
							throw new ExcecaoDadoInvalido("TR145");
						}

						// Os dados sao conferidos de novo ao preencher a transacao ja criada
						if (dadosTransacaoAlteracaoPedido.getNumeroTransacao() != null
							&& dadosTransacaoAlteracaoPedido.getNumeroTransacao().getAltera()) {

							numeroTransacao_transacao =
								dadosTransacaoAlteracaoPedido.getNumeroTransacao().getValor();

							transacaoAlteracaoPedido.setNumero(numeroTransacao_transacao);
						} else {
							throw new ExcecaoDadoInvalido("TR103");
						}

						if (dadosTransacaoAlteracaoPedido.getNumeroPDV() != null
							&& dadosTransacaoAlteracaoPedido.getNumeroPDV().getAltera()) {

							numeroPDV_transacao = dadosTransacaoAlteracaoPedido.getNumeroPDV().getValor();

							transacaoAlteracaoPedido.setNumeroPDV(numeroPDV_transacao);
						} else {
							throw new ExcecaoDadoInvalido("TR146");
						}

						if (dadosTransacaoAlteracaoPedido.getData() != null
							&& dadosTransacaoAlteracaoPedido.getData().getAltera()) {

							data_transacao = dadosTransacaoAlteracaoPedido.getData().getValor();

							transacaoAlteracaoPedido.setData(data_transacao);
						} else {
							throw new ExcecaoDadoInvalido("TR148");
						}

						if (dadosTransacaoAlteracaoPedido.getChaveOperador() != null
							&& dadosTransacaoAlteracaoPedido.getChaveOperador().getAltera()) {

							chaveOperador_transacao = dadosTransacaoAlteracaoPedido.getChaveOperador().getValor();

							transacaoAlteracaoPedido.setChaveOperador(chaveOperador_transacao);
						}

						if (dadosTransacaoAlteracaoPedido.getCodigoLoja() != null
							&& dadosTransacaoAlteracaoPedido.getCodigoLoja().getAltera()) {

							codigoLoja_transacao = dadosTransacaoAlteracaoPedido.getCodigoLoja().getValor();

							try {
								transacaoAlteracaoPedido.setCodigoLoja(codigoLoja_transacao);
							} catch (ExcecaoStringInvalido excecaoStringInvalido) {
								throw new ExcecaoDadoInvalido(excecaoStringInvalido);
							}
						} else {
							throw new ExcecaoDadoInvalido("TR145");
						}

						try {
							// The start date is not a constructor argument, so it is set
							// separately; an invalid date is rewrapped.
							transacaoAlteracaoPedido.setDataInicioValidade(dataInicioValidade);
						} catch (ExcecaoDataInvalida excecaoDataInvalida) {
							throw new ExcecaoDadoInvalido(excecaoDataInvalida);
						}

						if (dadosTransacaoAlteracaoPedido.getUsuarioAutorizacao() != null
							&& dadosTransacaoAlteracaoPedido.getUsuarioAutorizacao().getAltera()) {

							// Authorization user and event are read through a cast to
							// DadosTransacaoComAutorizacao.
							transacaoAlteracaoPedido.setUsuarioAutorizacao(
								((DadosTransacaoComAutorizacao) dadosTransacaoAlteracaoPedido).getUsuarioAutorizacao().getValor());
						}

						if (dadosTransacaoAlteracaoPedido.getEventoAutorizacao() != null
							&& dadosTransacaoAlteracaoPedido.getEventoAutorizacao().getAltera()) {

							transacaoAlteracaoPedido.setEventoAutorizacao(
								((DadosTransacaoComAutorizacao) dadosTransacaoAlteracaoPedido).getEventoAutorizacao().getValor());
						}

						if (dadosTransacaoAlteracaoPedido.getStatus() != null
							&& dadosTransacaoAlteracaoPedido.getStatus().getAltera()) {

							try {
								transacaoAlteracaoPedido.setStatus(dadosTransacaoAlteracaoPedido.getStatus().getValor());
							} catch (ExcecaoStringInvalido excecaoStringInvalido) {
								throw new ExcecaoDadoInvalido(excecaoStringInvalido);
							}
						}

						if (dadosTransacaoAlteracaoPedido.getDataAbertura() != null
							&& dadosTransacaoAlteracaoPedido.getDataAbertura().getAltera()) {

							transacaoAlteracaoPedido.setDataAbertura(dadosTransacaoAlteracaoPedido.getDataAbertura().getValor());
						}

						// Unlike altera, every element is built and added to a new set whatever
						// its operation tag. An incomplete element, or a duplicate report in the
						// set, aborts the build.
						if (dadosTransacaoAlteracaoPedido.getInformeExcecao() != null
							&& dadosTransacaoAlteracaoPedido.getInformeExcecao().getAltera()) {

							Enumeration enumInformeExcecao;
							InformeExcecao infoExcecao;
							DadoOpcaoVetorInformeExcecao elementoInformeExcecao;
							DadoInformeExcecao dadoInformeExcecao;
							ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
							enumInformeExcecao = dadosTransacaoAlteracaoPedido.getInformeExcecao().getValor().elements();

							while (enumInformeExcecao.hasMoreElements()) {

								elementoInformeExcecao =
									(DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();

								infoExcecao = null;

								dadoInformeExcecao = elementoInformeExcecao.getValor();

								infoExcecao = montaInformeExcecao(dadoInformeExcecao);

								informeExcecao.inclui(infoExcecao);
							}

							transacaoAlteracaoPedido.setInformeExcecao(informeExcecao);
						}


						if (dadosTransacaoAlteracaoPedido.getProcessadoSP() != null
							&& dadosTransacaoAlteracaoPedido.getProcessadoSP().getAltera()) {

							transacaoAlteracaoPedido.setProcessadoSP(dadosTransacaoAlteracaoPedido.getProcessadoSP().getValor());
						}

						if (dadosTransacaoAlteracaoPedido.getOrigemTransacao() != null
							&& dadosTransacaoAlteracaoPedido.getOrigemTransacao().getAltera()) {

							transacaoAlteracaoPedido.setOrigemTransacao(dadosTransacaoAlteracaoPedido.getOrigemTransacao().getValor());
						}

						if (dadosTransacaoAlteracaoPedido.getDataUltimaAlteracao() != null
							&& dadosTransacaoAlteracaoPedido.getDataUltimaAlteracao().getAltera()) {

							try {
								transacaoAlteracaoPedido.setDataUltimaAlteracao(
									dadosTransacaoAlteracaoPedido.getDataUltimaAlteracao().getValor());
							} catch (ExcecaoDataInvalida excecaoDataInvalida) {
								throw new ExcecaoDadoInvalido(excecaoDataInvalida);
							}
						}

						// The new transaction is returned without being stored; inclui is the
						// caller that adds it to the log.
						return transacaoAlteracaoPedido;
					} else {
						throw new ExcecaoDadoInvalido("TR148");
					}
				} else {
					throw new ExcecaoDadoInvalido("TR146");
				}
			} else {
				throw new ExcecaoDadoInvalido("TR103");
			}
		} else {
			throw new ExcecaoDadoInvalido(
					"TR102", null, "Data de início de validade não informada.");
		}

	}

	/**
	 * Returns null for null data. Otherwise it builds a CodigoInterno from the data's code, with
	 * the literal "NENHUM" as the second argument; constructor errors go to the caller.
	 */
	private CodigoInterno montaCodigoInterno(DadoCodigoInterno dado)
		throws ExcecaoCodigoInvalido, ExcecaoTipoCalculoInvalido {
		CodigoInterno codigo = null;

		if (dado != null) {
			codigo = new CodigoInterno(dado.getCodigo(), "NENHUM");
		}

		return codigo;
	}

  /**
   * Builds a receipt detail object of the data's kind (cheque, cash, generic, TEF credit or TEF
   * debit). Nothing is built when the value is missing or the kind is none of these, and none for
   * TEF credit data without an instalment count.
   */
  private DadosRecebimento montaDadosRecebimento(DadoDadosRecebimento dado) throws ExcecaoDadoInvalido {
    DadosRecebimento recebimento = null;
    if (dado != null && dado.getValor() != null 
            && dado.getValor().getValor() != null) {
      CSIBigDecimal valor = dado.getValor().getValor();
      // temCodigo and temFlagAcatado record whether the optional code and accepted flag were
      // supplied, because the primitive defaults 0 and false cannot show absence.
      boolean temCodigo = false, temFlagAcatado = false;
      int codigo = 0;
      Data data = null;
      boolean flagAcatado = false;
      if(dado.getCodigo() != null) {
        temCodigo = true;
        codigo = dado.getCodigo().getValor();
      }
      // The date is taken only when the wrapper has a value.
      if(dado.getData() != null && dado.getData().getValor() != null)
        data = dado.getData().getValor();
      if(dado.getFlagAcatado() != null) {
        temFlagAcatado = true;
        flagAcatado = dado.getFlagAcatado().getValor();
      }
      if(dado instanceof DadoRecebimentoCheque) {
        DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
        // Each cheque field is copied only when both its wrapper and its value exist; the phone
        // confirmation checks only the wrapper.
        recebimento = new RecebimentoCheque(valor);
        if(dadoRecCheque.getAgencia() != null && dadoRecCheque.getAgencia().getValor() != null)
          ((RecebimentoCheque)recebimento).setAgencia(dadoRecCheque.getAgencia().getValor());
        if(dadoRecCheque.getAutenticacao() != null && dadoRecCheque.getAutenticacao().getValor() != null) {
          Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
          // The authentication array has one slot per vector element, filled with each element's
          // getCodigo. Null elements or codes leave null slots, so three elements with the middle
          // one null give [c1, null, c3].
          String[] arrayAut = new String[vAutent.size()];
          for(int i = 0; i < arrayAut.length; i++) {
            DadoOpcaoVetorValorString elemAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
            if(elemAutent != null && ((DadoOpcaoVetor)elemAutent).getCodigo() != null)
              arrayAut[i] = ((DadoOpcaoVetor)elemAutent).getCodigo();
          }
          ((RecebimentoCheque)recebimento).setAutenticacao(arrayAut);
        }
        if(dadoRecCheque.getBanco() != null && dadoRecCheque.getBanco().getValor() != null)
          ((RecebimentoCheque)recebimento).setBanco(dadoRecCheque.getBanco().getValor());
        if(dadoRecCheque.getCodigoCliente() != null && dadoRecCheque.getCodigoCliente().getValor() != null)
          ((RecebimentoCheque)recebimento).setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
        if(dadoRecCheque.getCompensacao() != null && dadoRecCheque.getCompensacao().getValor() != null)
          ((RecebimentoCheque)recebimento).setCompensacao(dadoRecCheque.getCompensacao().getValor());
        if(dadoRecCheque.getConfirmacaoTelefone() != null)
          ((RecebimentoCheque)recebimento).setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
        if(dadoRecCheque.getConta() != null && dadoRecCheque.getConta().getValor() != null)
          ((RecebimentoCheque)recebimento).setConta(dadoRecCheque.getConta().getValor());
        if(dadoRecCheque.getDataNascimentoCliente() != null && dadoRecCheque.getDataNascimentoCliente().getValor() != null)
          ((RecebimentoCheque)recebimento).setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
        if(dadoRecCheque.getDdd() != null && dadoRecCheque.getDdd().getValor() != null)
          ((RecebimentoCheque)recebimento).setDdd(dadoRecCheque.getDdd().getValor());
        if(dadoRecCheque.getFone() != null && dadoRecCheque.getFone().getValor() != null)
          ((RecebimentoCheque)recebimento).setFone(dadoRecCheque.getFone().getValor());
        if(dadoRecCheque.getIdentificacaoPessoa() != null && dadoRecCheque.getIdentificacaoPessoa().getValor() != null)
          ((RecebimentoCheque)recebimento).setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
        if(dadoRecCheque.getNomeCliente() != null && dadoRecCheque.getNomeCliente().getValor() != null)
          ((RecebimentoCheque)recebimento).setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
        if(dadoRecCheque.getNumCheque() != null && dadoRecCheque.getNumCheque().getValor() != null)
          ((RecebimentoCheque)recebimento).setNumCheque(dadoRecCheque.getNumCheque().getValor());
        if(dadoRecCheque.getNumeroIdentidade() != null && dadoRecCheque.getNumeroIdentidade().getValor() != null)
          ((RecebimentoCheque)recebimento).setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
        if(dadoRecCheque.getOrigemDocumento() != null && dadoRecCheque.getOrigemDocumento().getValor() != null)
          ((RecebimentoCheque)recebimento).setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
        if(dadoRecCheque.getTipoCartao() != null && dadoRecCheque.getTipoCartao().getValor() != null)
          ((RecebimentoCheque)recebimento).setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
      } else if(dado instanceof DadoRecebimentoDinheiro)
        recebimento = new RecebimentoDinheiro(valor);
      else if(dado instanceof DadoRecebimentoGenerico) {
        recebimento = new RecebimentoGenerico(valor);
        DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dado;
        if(dadoRecGenerico.getIdCliente() != null)
          ((RecebimentoGenerico)recebimento).setIdCliente(dadoRecGenerico.getIdCliente().getValor());
        // Each non-null generic data value is added with incluiDadoGenerico.
        if(dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getValor() != null) {
          Vector vDados = dadoRecGenerico.getDados().getValor();
          for(int i = 0; i < vDados.size(); i++) {
            if(vDados.get(i) != null) {
              DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico)vDados.get(i);
              if(opDadoGenerico != null && opDadoGenerico.getValor() != null)
                ((RecebimentoGenerico)recebimento).incluiDadoGenerico(opDadoGenerico.getValor());
            }
          }
        }
      } else if(dado instanceof DadoRecebimentoTEF) {
        if(dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
          if(((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas() != null) {
            int numParcelas = ((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas().getValor();
            // The credit receipt takes its instalment count in the constructor.
            recebimento = new RecebimentoTEFCreditoMagnetico(valor, numParcelas);
          }
        } else if(dado instanceof DadoRecebimentoTEFDebitoMagnetico)
          recebimento = new RecebimentoTEFDebitoMagnetico(valor);
        // Parameters are built with montaParamsTransCTF and set only when that returns a complete
        // (non-null) object.
        if(((DadoRecebimentoTEF)dado).getParamTrans() != null) {
          ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
          if(params != null)
            ((RecebimentoTEF)recebimento).setParamTrans(params);
        }
      }
      // Code, date and accepted flag are applied last, once the object exists; the date setter can
      // reject the value with ExcecaoDataInvalida.
      if(recebimento != null) {
        if(temCodigo) {
          recebimento.setCodigo(codigo);
        }
        try {
          if(data != null)
            recebimento.setData(data);
        } catch(ExcecaoDataInvalida e) {
          throw new ExcecaoDadoInvalido(e);
        }
        if(temFlagAcatado) {
          recebimento.setAcatado(flagAcatado);
        }
      }
    }
    return recebimento;
  }

  /**
   * Builds an exception report. Name, message code and time, each with a value, are mandatory;
   * otherwise an ExcecaoDadoInvalido without a message is thrown.
   */
  private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) 
          throws ExcecaoDadoInvalido {
    CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
    InformeExcecao informeExcecao = null;
    if(dadoInformeExcecao.getNomeExcecao() != null && dadoInformeExcecao.getNomeExcecao().getValor() != null
            && dadoInformeExcecao.getCodigoMensagem() != null && dadoInformeExcecao.getCodigoMensagem().getValor() != null
            && dadoInformeExcecao.getHora() != null && dadoInformeExcecao.getHora().getValor() != null) {
      Vector vDetalhes = null;
      String detalhes[] = null;
      // Details become a String array the size of the vector, filled from each element's getValor.
      // With no vector the array stays null. The complement is the data's value when one is given.
      if(dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) {
        vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
        detalhes = new String[vDetalhes.size()];
      }
      String complemento = "";
      if(detalhes != null) {
        for(int i = 0; i < detalhes.length; i++) {
          detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
        }
      }
      if(dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null) {
        complemento = dadoInformeExcecao.getComplemento().getValor();
      }
      // The report is constructed with name, message code, details, time and complement, in that
      // order.
      informeExcecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),
              dadoInformeExcecao.getCodigoMensagem().getValor(),
              detalhes, dadoInformeExcecao.getHora().getValor(), complemento);
    } else {
      throw new ExcecaoDadoInvalido();
    }
    return informeExcecao;
  }

  /**
   * Builds an order item. It needs an item number with a value and transaction item data that
   * montaItemTransacao can turn into an object; otherwise null is returned.
   */
  private ItemPedido montaItemPedido(DadoItemPedido dado) throws ExcecaoDadoInvalido {
    ItemPedido item = null;
    if(dado != null && dado.getNumeroItem() != null && dado.getNumeroItem().getValor() != null) {
      if(dado.getItem() != null) {
        ItemTransacao itemTransacao = montaItemTransacao(dado.getItem());
        if(itemTransacao != null) {
          if(dado instanceof DadoItemComOpcao) {
            if(((DadoItemComOpcao)dado).getOpcao() != null) {
              // The option is built by calling this method again, so nested options are followed
              // to any depth. String, item and option errors from the constructor are rewrapped.
              ItemPedido opcao = montaItemPedido(((DadoItemComOpcao)dado).getOpcao());
              try {
                item = new ItemComOpcao(dado.getNumeroItem().getValor(), itemTransacao, opcao);
              } catch(ExcecaoStringInvalido e) {
                throw new ExcecaoDadoInvalido(e);
              } catch(ExcecaoItemPedidoInvalido e) {
                throw new ExcecaoDadoInvalido(e);
              } catch(ExcecaoItemInvalido e) {
                throw new ExcecaoDadoInvalido(e);
              }
            }
          } else {
            try {
              item = new ItemPedido(dado.getNumeroItem().getValor(), itemTransacao);
            } catch(ExcecaoStringInvalido e) {
              throw new ExcecaoDadoInvalido(e);
            } catch(ExcecaoItemInvalido e) {
              throw new ExcecaoDadoInvalido(e);
            }
          }
          // Optional fields are set only when supplied; the seller becomes a ChaveString through
          // toString.
          if(dado.getFormaEntrega() != null && dado.getFormaEntrega().getValor() != null)
            item.setFormaEntrega(dado.getFormaEntrega().getValor());
          if(dado.getMontadora() != null && dado.getMontadora().getValor() != null)
            item.setMontadora(dado.getMontadora().getValor());
          if(dado.getNomeVendedor() != null && dado.getNomeVendedor().getValor() != null)
            item.setNomeVendedor(dado.getNomeVendedor().getValor());
          if(dado.getVendedor() != null) {
            ChaveString vendedor = new ChaveString(dado.getVendedor().getValor().toString());
            item.setVendedor(vendedor);
          }
        }
      }
    }
    return item;
  }

  /**
   * Builds a transaction item from product, quantity, practised price and total, all required,
   * reading the data as DadoItemGenerico. Discount and its flag are optional and are set after
   * construction. Missing parts, or a product that cannot be built, give null.
   */
  private ItemTransacao montaItemTransacao
                                        (DadoItemTransacao dado) 
          throws ExcecaoDadoInvalido {
    ItemTransacao item = null;
    if(dado != null && dado.getProduto() != null && 
            ((DadoItemGenerico)dado).getQuantidade() != null && ((DadoItemGenerico)dado).getQuantidade().getValor() != null
       && ((DadoItemGenerico)dado).getPrecoPraticado() != null 
                       && ((DadoItemGenerico)dado).getPrecoPraticado().getValor() != null 
       && ((DadoItemGenerico)dado).getValorTotal() != null && ((DadoItemGenerico)dado).getValorTotal().getValor() != null) {
      ProdutoTransacao produto = montaProdutoTransacao(dado.getProduto());
      if(produto != null) {
        try {
          // ExcecaoProdutoInvalido from the constructor or setters is rewrapped.
          item = new ItemTransacao(produto,
                  ((DadoItemGenerico)dado).getQuantidade().getValor(),
                  ((DadoItemGenerico)dado).getPrecoPraticado().getValor(),
                  ((DadoItemGenerico)dado).getValorTotal().getValor());
          if(((DadoItemGenerico)dado).getDesconto() != null && ((DadoItemGenerico)dado).getDesconto().getValor() != null)
            ((ItemGenerico)item).setDesconto(((DadoItemGenerico)dado).getDesconto().getValor());
          if(((DadoItemGenerico)dado).getIndicadorDesconto() != null 
                  && ((DadoItemGenerico)dado).getIndicadorDesconto().getValor() != null)
            ((ItemGenerico)item).setIndicadorDesconto(((DadoItemGenerico)dado).getIndicadorDesconto().getValor());
        } catch(ExcecaoProdutoInvalido e) {
          throw new ExcecaoDadoInvalido(e);
        }
      }
    }
    return item;
  }

  /**
   * Builds a payment for any non-null data, with its receipt built by montaRecebimento when
   * present. Null data gives null.
   */
  private PagamentoPedido montaPagamentoPedido(DadoPagamentoPedido dado) 
          throws ExcecaoDadoInvalido {
    PagamentoPedido pagamento = null;
    if(dado != null) {
      pagamento = new PagamentoPedido();
      if(dado.getRecebimento() != null)
        pagamento.setRecebimento(montaRecebimento(dado.getRecebimento()));
    }
    return pagamento;
  }

  /**
   * Builds a complete parameter object of the most specific class the data allows, or returns null
   * when a field required at the chosen level is missing. Callers take null to mean that nothing
   * is to be set.
   */
  private ParamsTransCTF montaParamsTransCTF(DadoParamsTransCTF dado)
      throws ExcecaoDadoInvalido {

    ParamsTransCTF params = null;

    // Required at every level: the transaction number wrapper, operation, document number,
    // currency wrapper, value and internal parameters.
    if ((dado != null && dado.getNumTransacao() != null && dado.getOperacao() != null
            && dado.getOperacao().getValor() != null && dado.getNumDocumento() != null
            && dado.getNumDocumento().getValor() != null && dado.getCodigoMoeda() != null
            && dado.getValor() != null && dado.getValor().getValor() != null
            && dado.getParamsInternos() != null && dado.getParamsInternos().getValor() != null)) {

      // Card data must carry card, expiry, client name, last four digits and the wrapper of the
      // flag that asks for them before any card-based class is built.
      if (dado instanceof DadoParamsTransCartao) {
        DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao) dado;

        if ((dadoPTCartao.getCartao() != null && dadoPTCartao.getCartao().getValor() != null
            && dadoPTCartao.getVencimentoCartao() != null
            && dadoPTCartao.getVencimentoCartao().getValor() != null
            && dadoPTCartao.getNomeCliente() != null
            && dadoPTCartao.getNomeCliente().getValor() != null
            && dadoPTCartao.getUltimos4Digitos() != null
            && dadoPTCartao.getUltimos4Digitos().getValor() != null
            && dadoPTCartao.getSolicit4UltimosDigitos() != null)) {

          // Cancellation also needs the cancellation NSU and the card number, each with a value.
          if (dado instanceof DadoParamsTransCancelamentoGenerico) {
            DadoParamsTransCancelamentoGenerico dadoPTCancGen =
                (DadoParamsTransCancelamentoGenerico) dado;

            if (dadoPTCancGen.getNsuCancelamento() != null
                && dadoPTCancGen.getNsuCancelamento().getValor() != null
                && dadoPTCancGen.getNumeroCartao() != null
                && dadoPTCancGen.getNumeroCartao().getValor() != null) {
              params = new ParamsTransCancelamentoGenerico(dado.getNumTransacao().getValor(), dado
                  .getOperacao().getValor(), dado.getNumDocumento().getValor(), dado
                  .getCodigoMoeda().getValor(), dado.getValor().getValor(), dado
                  .getParamsInternos().getValor(), dadoPTCartao.getCartao().getValor(), dadoPTCartao
                  .getVencimentoCartao().getValor(), dadoPTCartao.getNomeCliente().getValor(),
                  dadoPTCartao.getUltimos4Digitos().getValor(), dadoPTCartao
                      .getSolicit4UltimosDigitos().getValor(), dadoPTCancGen.getNsuCancelamento()
                      .getValor(), dadoPTCancGen.getNumeroCartao().getValor());
            }
          } else if (dado instanceof DadoParamsTransFinanceiraCartao) {
            DadoParamsTransFinanceiraCartao dadoPTFCartao =
                (DadoParamsTransFinanceiraCartao) dado;

            // Financial card data also needs PIN, PIN length, PIN-needed flag and service fee.
            if ((dadoPTFCartao.getSenha() != null && dadoPTFCartao.getSenha().getValor() != null
                && dadoPTFCartao.getTamanhoSenha() != null
                && dadoPTFCartao.getPrecisaSenha() != null
                && dadoPTFCartao.getTaxaServico() != null && dadoPTFCartao.getTaxaServico()
                .getValor() != null)) {

              if (dado instanceof DadoParamsTransFinanceiraCartaoCredito) {
                DadoParamsTransFinanceiraCartaoCredito dadoPTFCredito =
                    (DadoParamsTransFinanceiraCartaoCredito) dado;

                // Credit data also needs a reference date and the instalment count wrapper.
                if ((dadoPTFCredito.getDataReferencia() != null
                    && dadoPTFCredito.getDataReferencia().getValor() != null
                    && dadoPTFCredito.getNumParcelas() != null)) {
                  params =
                      new ParamsTransFinanceiraCartaoCredito(dado.getNumTransacao().getValor(), dado
                          .getOperacao().getValor(), dado.getNumDocumento().getValor(), dado
                          .getCodigoMoeda().getValor(), dado.getValor().getValor(), dado
                          .getParamsInternos().getValor(),
                          dadoPTCartao.getCartao().getValor(), dadoPTCartao.getVencimentoCartao()
                              .getValor(), dadoPTCartao.getNomeCliente().getValor(), dadoPTCartao
                              .getUltimos4Digitos().getValor(), dadoPTCartao
                              .getSolicit4UltimosDigitos().getValor(), dadoPTFCartao.getSenha()
                              .getValor(), dadoPTFCartao.getTamanhoSenha().getValor(),
                          dadoPTFCartao.getPrecisaSenha().getValor(), dadoPTFCartao.getTaxaServico()
                              .getValor(), dadoPTFCredito.getDataReferencia().getValor(),
                          dadoPTFCredito.getNumParcelas().getValor());
                }
              } else if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado) {
                DadoParamsTransFinanceiraCartaoParcelado dadoPTFParcelado =
                    (DadoParamsTransFinanceiraCartaoParcelado) dado;

                if ((dadoPTFParcelado.getValorEntrada() != null
                    && dadoPTFParcelado.getValorEntrada().getValor() != null
                    && dadoPTFParcelado.getDataReferencia() != null
                    && dadoPTFParcelado.getDataReferencia().getValor() != null
                    && dadoPTFParcelado.getParcelas() != null && dadoPTFParcelado.getParcelas()
                    .getValor() != null)) {
                  Vector vParcelas = dadoPTFParcelado.getParcelas().getValor();
                  ConjuntoParcela parcelas = new ConjuntoParcela();
                  DadoOpcaoVetorParcela opParcela;

                  for(int i = 0; i < vParcelas.size(); i++) {
                    opParcela = (DadoOpcaoVetorParcela) vParcelas.get(i);

                    if (opParcela != null && opParcela.getValor() != null) {
                      try {
                        parcelas.inclui(opParcela.getValor());
                      } catch (ExcecaoObjetoJaExistente e) {
                        throw new ExcecaoDadoInvalido(e);
                      }
                    }
                  }
                  return params;
                }
              } else {
                // Financial card data that is neither credit nor instalment gives a
                // ParamsTransFinanceiraCartao.
                params =
                    new ParamsTransFinanceiraCartao(dado.getNumTransacao().getValor(), dado
                        .getOperacao().getValor(), dado.getNumDocumento().getValor(), dado
                        .getCodigoMoeda().getValor(), dado.getValor().getValor(), dado
                        .getParamsInternos().getValor(), dadoPTCartao.getCartao().getValor(),
                        dadoPTCartao.getVencimentoCartao().getValor(), dadoPTCartao.getNomeCliente()
                            .getValor(), dadoPTCartao.getUltimos4Digitos().getValor(), dadoPTCartao
                            .getSolicit4UltimosDigitos().getValor(), dadoPTFCartao.getSenha()
                            .getValor(), dadoPTFCartao.getTamanhoSenha().getValor(), dadoPTFCartao
                            .getPrecisaSenha().getValor(), dadoPTFCartao.getTaxaServico().getValor());
              }
            }
          } else {
            // Card data of no further kind gives a plain ParamsTransCartao.
            params = new ParamsTransCartao(dado.getNumTransacao().getValor(),
                dado.getOperacao().getValor(), dado.getNumDocumento().getValor(), dado
                    .getCodigoMoeda().getValor(), dado.getValor().getValor(), dado
                    .getParamsInternos().getValor(), dadoPTCartao.getCartao().getValor(),
                dadoPTCartao.getVencimentoCartao().getValor(), dadoPTCartao.getNomeCliente()
                    .getValor(), dadoPTCartao.getUltimos4Digitos().getValor(), dadoPTCartao
                    .getSolicit4UltimosDigitos().getValor());
          }
        }
      } else if (dado instanceof DadoParamsTransCheque) {
        DadoParamsTransCheque dadoPTCheque = (DadoParamsTransCheque) dado;

        // Cheque data needs cheque number, bank, bit 62, agency, document type, account, reference
        // date, document number and password.
        if ((dadoPTCheque.getNumeroCheque() != null && dadoPTCheque.getNumeroCheque().getValor() != null
            && dadoPTCheque.getBanco() != null
            && ((DadoParamsTransCTF) dadoPTCheque).getBit62().getValor() != null
            && dadoPTCheque.getAgencia() != null && dadoPTCheque.getAgencia().getValor() != null
            && dadoPTCheque.getTipoCpf_Cgc() != null && dadoPTCheque.getContaCorrente() != null
            && dadoPTCheque.getContaCorrente().getValor() != null
            && dadoPTCheque.getDataReferencia() != null
            && dadoPTCheque.getDataReferencia().getValor() != null
            && dadoPTCheque.getCpf_cgc() != null && dadoPTCheque.getCpf_cgc().getValor() != null
            && dadoPTCheque.getSenha() != null && dadoPTCheque.getSenha().getValor() != null)) {
          params = new ParamsTransCheque(dado.getNumTransacao().getValor(), dado.getOperacao()
              .getValor(), dado.getNumDocumento().getValor(), dado.getCodigoMoeda().getValor(), dado
              .getValor().getValor(), dado.getParamsInternos().getValor(), dadoPTCheque
              .getNumeroCheque().getValor(), ((DadoParamsTransCTF) dadoPTCheque).getBit62()
              .getValor(), dadoPTCheque.getAgencia().getValor(), dadoPTCheque.getTipoCpf_Cgc().getValor(), dadoPTCheque.getContaCorrente()
              .getValor(), dadoPTCheque.getDataReferencia().getValor(), dadoPTCheque.getCpf_cgc()
              .getValor(), dadoPTCheque.getSenha().getValor());
        }
      } else {
        // Data of no specific kind gives the base ParamsTransCTF with only the shared fields.
        params = new ParamsTransCTF(dado.getNumTransacao().getValor(), dado.getOperacao().getValor(), dado
            .getNumDocumento().getValor(), dado.getCodigoMoeda().getValor(), dado.getValor()
            .getValor(), dado.getParamsInternos().getValor());
      }
    }

    return params;
  }

   // Monta um PedidoVenda a partir dos campos alterados de um DadosPedidoVenda,
   // incluindo pagamentos e as operacoes de inclusao, exclusao e alteracao de itens.
   private PedidoVenda montaPedidoVenda(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
   {
      // Null or foreign data gives TG40. The order is always built fresh here and never looked up.
      if ((dado != null) && (dado instanceof DadosPedidoVenda))
      {
         DadosPedidoVenda dadosPedidoVenda = (DadosPedidoVenda) dado;
         PedidoVenda pedidoVenda = null;

         pedidoVenda = new PedidoVenda();
         
         Data dataInicioValidade = null;

         // The start date needs only a value, not the getAltera flag; without it the call fails
         // with COMP009.
         if ((dado.getDataInicioValidade() != null)
               && (dado.getDataInicioValidade().getValor() != null))
         {
            dataInicioValidade = dado.getDataInicioValidade().getValor();
            
            try
            {
            pedidoVenda.setDataInicioValidade(dataInicioValidade);
            } catch (ExcecaoDataInvalida e)
            {
               throw new ExcecaoDadoInvalido(e);
            }
         } else
         {
            throw new ExcecaoDadoInvalido("COMP009", null,
                  "Data de início de validade nao informada.");
         }

            // The order number is optional.
            if (dadosPedidoVenda.getNumeroPedido() != null
                  && dadosPedidoVenda.getNumeroPedido().getAltera())
               {
                  pedidoVenda.setNumeroPedido(dadosPedidoVenda.getNumeroPedido().getValor());
               }
            
            // From here the fields are nested: status (else PVENDA006), component number
            // (PVENDA005), store (PVENDA001), date (PVENDA002), client name (CL03), last-change
            // user (CL03), discount type (PVENDA007), discount (PVENDA004) and sale type
            // (PVENDA007). Each must be flagged before the next is read, so the first missing one
            // decides the error. All other fields are optional.
            if (dadosPedidoVenda.getStatus() != null
                  && dadosPedidoVenda.getStatus().getAltera())
            {
               try
               {
                  pedidoVenda.setStatus(dadosPedidoVenda.getStatus().getValor());
                  
               } catch (ExcecaoDadoInvalido e)
               {
                  throw new ExcecaoDadoInvalido(e);
               }
               
               if (dadosPedidoVenda.getNumeroComponente() != null
                     && dadosPedidoVenda.getNumeroComponente().getAltera())
               {
                  try
                  {
                     pedidoVenda.setNumeroComponente(dadosPedidoVenda.getNumeroComponente().getValor());
                     
                  } catch (ExcecaoDadoInvalido e)
                  {
                     throw new ExcecaoDadoInvalido(e);
                  }
                  
                  if (dadosPedidoVenda.getCodigoLoja() != null
                        && dadosPedidoVenda.getCodigoLoja().getAltera())
                  {
                     try
                     {
                        pedidoVenda.setCodigoLoja(dadosPedidoVenda.getCodigoLoja().getValor());
                        
                     } catch (ExcecaoDadoInvalido e)
                     {
                        throw new ExcecaoDadoInvalido(e);
                     }
                     
                     if (dadosPedidoVenda.getData() != null
                           && dadosPedidoVenda.getData().getAltera())
                     {
                        try
                        {
                           pedidoVenda.setData(dadosPedidoVenda.getData().getValor());
                           
                        } catch (ExcecaoDadoInvalido e)
                        {
                           throw new ExcecaoDadoInvalido(e);
                        }
                        
                        if (dadosPedidoVenda.getOperador() != null
                              && dadosPedidoVenda.getOperador().getAltera())
                        {
                           // O operador nao e repassado ao pedido
                        }

                        // Operator name, reason, partial delivery and the three release or change
                        // dates are optional flagged copies.
                        if (dadosPedidoVenda.getNomeOperador() != null
                              && dadosPedidoVenda.getNomeOperador().getAltera())
                        {
                           pedidoVenda.setNomeOperador(dadosPedidoVenda.getNomeOperador().getValor());
                        }
                        
                        if (dadosPedidoVenda.getMotivo() != null
                              && dadosPedidoVenda.getMotivo().getAltera())
                        {
                           pedidoVenda.setMotivo(dadosPedidoVenda.getMotivo().getValor());
                        }

                        if (dadosPedidoVenda.getEntregaParcial() != null
                              && dadosPedidoVenda.getEntregaParcial().getAltera())
                        {
                           pedidoVenda.setEntregaParcial(dadosPedidoVenda.getEntregaParcial().getValor());
                        }
                        
                        if (dadosPedidoVenda.getDataLiberacaoCredito() != null
                              && dadosPedidoVenda.getDataLiberacaoCredito().getAltera())
                        {
                           pedidoVenda.setDataLiberacaoCredito(dadosPedidoVenda.getDataLiberacaoCredito().getValor());
                        }

                        if (dadosPedidoVenda.getDataLiberacaoCheque() != null
                              && dadosPedidoVenda.getDataLiberacaoCheque().getAltera())
                        {
                           pedidoVenda.setDataLiberacaoCheque(dadosPedidoVenda.getDataLiberacaoCheque().getValor());
                        }

                        if (dadosPedidoVenda.getDataUltimaAlteracaoPedido() != null
                              && dadosPedidoVenda.getDataUltimaAlteracaoPedido().getAltera())
                        {
                           pedidoVenda.setDataUltimaAlteracaoPedido(dadosPedidoVenda.getDataUltimaAlteracaoPedido().getValor());
                        }
                                                
                        if (dadosPedidoVenda.getNomeCliente() != null
                              && dadosPedidoVenda.getNomeCliente().getAltera())
                        {
                           try
                           {
                              pedidoVenda.setNomeCliente(dadosPedidoVenda.getNomeCliente().getValor());
                           } catch (ExcecaoStringInvalido e)
                           {
                              throw new ExcecaoDadoInvalido(e);
                           }
                           
                           // Optional flagged copies nested under the client name.
                           if (dadosPedidoVenda.getPermiteVendedoreDiversos() != null
                                 && dadosPedidoVenda.getPermiteVendedoreDiversos().getAltera())
                           {
                              pedidoVenda.setPermiteVendedoreDiversos(dadosPedidoVenda.getPermiteVendedoreDiversos().getValor());
                           }

                           if (dadosPedidoVenda.getClientePedido() != null
                                 && dadosPedidoVenda.getClientePedido().getAltera())
                           {
                              pedidoVenda.setClientePedido(dadosPedidoVenda.getClientePedido().getValor());
                           }
                           
                           if (dadosPedidoVenda.getUsuarioUltimaAlteracao() != null
                                 && dadosPedidoVenda.getUsuarioUltimaAlteracao().getAltera())
                           {
                              try
                              {
                                 // The code is set only when montaCodigoInterno returns an object.
                                 CodigoInterno codUsuario = montaCodigoInterno(dadosPedidoVenda.getUsuarioUltimaAlteracao());
                                 if (codUsuario != null)
                                    pedidoVenda.setUsuarioUltimaAlteracao(codUsuario);
                              } catch (ExcecaoCodigoInvalido e)
                              {
                                 throw new ExcecaoDadoInvalido(e);
                              } catch (ExcecaoTipoCalculoInvalido e)
                              {
                                 throw new ExcecaoDadoInvalido(e);
                              }

                              // Credit and cheque approvers are optional and follow the same
                              // pattern as the last-change user.
                              if (dadosPedidoVenda.getLiberadorCredito() != null
                                    && dadosPedidoVenda.getLiberadorCredito().getAltera())
                              {
                                 try
                                 {
                                    CodigoInterno codLiberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCredito());
                                    if (codLiberador != null)
                                       pedidoVenda.setLiberadorCredito(codLiberador);
                                 } catch (ExcecaoCodigoInvalido e)
                                 {
                                    throw new ExcecaoDadoInvalido(e);
                                 } catch (ExcecaoTipoCalculoInvalido e)
                                 {
                                    throw new ExcecaoDadoInvalido(e);
                                 }
                              }

                              if (dadosPedidoVenda.getLiberadorCheque() != null
                                    && dadosPedidoVenda.getLiberadorCheque().getAltera())
                              {
                                 try
                                 {
                                    CodigoInterno codLiberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCheque());
                                    if (codLiberador != null)
                                       pedidoVenda.setLiberadorCheque(codLiberador);
                                 } catch (ExcecaoCodigoInvalido e)
                                 {
                                    throw new ExcecaoDadoInvalido(e);
                                 } catch (ExcecaoTipoCalculoInvalido e)
                                 {
                                    throw new ExcecaoDadoInvalido(e);
                                 }
                              }

                              // Here payments ignore the operation tag. Every element is built and
                              // added to a new set, and a duplicate key aborts, whereas
                              // alteraPedidoVenda skips duplicate inclusions.
                              if (dadosPedidoVenda.getPagamentos() != null
                                    && dadosPedidoVenda.getPagamentos().getAltera())
                              {
                                 ConjuntoPagamentoPedido pagamentos = new ConjuntoPagamentoPedido();
                                    
                                 Enumeration enumPagamentoPedido = 
                                    dadosPedidoVenda.getPagamentos().getValor().elements();
                                 
                                 while (enumPagamentoPedido.hasMoreElements())
                                 {
                                    DadoOpcaoVetorPagamentoPedido elementoPagamentoPedido = 
                                       (DadoOpcaoVetorPagamentoPedido) enumPagamentoPedido.nextElement();
                                    PagamentoPedido pagamentoPedido = null;
                                    
                                    pagamentoPedido = montaPagamentoPedido(elementoPagamentoPedido.getValor());
                                    
                                    try
                                    {
                                       pagamentos.inclui(pagamentoPedido);
                                    } catch (ExcecaoObjetoJaExistente e)
                                    {
                                       throw new ExcecaoDadoInvalido(e);
                                    }
                                 }

                                 pedidoVenda.setPagamentos(pagamentos);
                              }
                              
                              if (dadosPedidoVenda.getTipoDesconto() != null
                                    && dadosPedidoVenda.getTipoDesconto().getAltera())
                              {
                                 try
                                 {
                                    pedidoVenda.setTipoDesconto(dadosPedidoVenda.getTipoDesconto().getValor());
                                 } catch (ExcecaoDadoInvalido e)
                                 {
                                    throw new ExcecaoDadoInvalido(e);
                                 }

                                 if (dadosPedidoVenda.getDesconto() != null
                                       && dadosPedidoVenda.getDesconto().getAltera())
                                 {
                                    try
                                    {
                                       pedidoVenda.setDesconto(dadosPedidoVenda.getDesconto().getValor());
                                    } catch (ExcecaoDadoInvalido e)
                                    {
                                       throw new ExcecaoDadoInvalido(e);
                                    }

                                    if (dadosPedidoVenda.getTipoVenda() != null
                                          && dadosPedidoVenda.getTipoVenda().getAltera())
                                    {
                                       try
                                       {
                                          pedidoVenda.setTipoVenda(dadosPedidoVenda.getTipoVenda().getValor());
                                       } catch (ExcecaoDadoInvalido e)
                                       {
                                          throw new ExcecaoDadoInvalido(e);
                                       }
                                       
                                       // The general last-change date is optional; an invalid date
                                       // is rewrapped.
                                       if (dadosPedidoVenda.getDataUltimaAlteracao() != null
                                             && dadosPedidoVenda.getDataUltimaAlteracao().getAltera())
                                       {
                                          try
                                          {
                                             pedidoVenda.setDataUltimaAlteracao(dadosPedidoVenda.getDataUltimaAlteracao().getValor());
                                          } catch (ExcecaoDataInvalida e)
                                          {
                                             throw new ExcecaoDadoInvalido(e);
                                          }
                                       }
                                       
                                       // Items are applied by tag to the new order's item table,
                                       // as in alteraPedidoVenda: inclusion builds with
                                       // montaItemPedido, exclusion deletes by item number, and
                                       // alteration patches and replaces. This relies on the new
                                       // order providing that table.
                                       if (dadosPedidoVenda.getItensProduto() != null
                                             && dadosPedidoVenda.getItensProduto().getAltera())
                                       {
                                          if (dadosPedidoVenda.getItensProduto().getTabelaItens() != null
                                                && dadosPedidoVenda.getItensProduto().getTabelaItens().getAltera()
                                                && dadosPedidoVenda.getItensProduto().getTabelaItens().getValor() != null)
                                          {
                                             Vector vItensPedido =
                                                dadosPedidoVenda.getItensProduto().getTabelaItens().getValor();
                                             
                                             DadoOpcaoVetorItemPedido opItemPedido;
                                             if (vItensPedido != null)
                                             {
                                                for (int i = 0; i < vItensPedido.size(); i++)
                                                {
                                                   opItemPedido = (DadoOpcaoVetorItemPedido) vItensPedido.get(i);
                                                   if (opItemPedido.getTipoOperacao().equals("inclusao"))
                                                   {
                                                      try
                                                      {
                                                         pedidoVenda.getItensProduto().getTabelaItens()
                                                            .inclui(montaItemPedido(opItemPedido.getValor()));
                                                      } catch (ExcecaoObjetoJaExistente e)
                                                      {
                                                         throw new ExcecaoDadoInvalido(e);
                                                      }
                                                   } else
                                                   if (opItemPedido.getTipoOperacao().equals("exclusao"))
                                                   {
                                                      ChaveString chaveItem =
                                                         new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
                                                      try
                                                      {
                                                         pedidoVenda.getItensProduto().getTabelaItens()
                                                            .deleta(chaveItem);
                                                      } catch (ExcecaoObjetoInexistente e)
                                                      {
                                                         throw new ExcecaoDadoInvalido(e);
                                                      }
                                                   } else
                                                   if (opItemPedido.getTipoOperacao().equals("alteracao"))
                                                   {
                                                      ChaveString chaveItem =
                                                         new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
                                                      
                                                      try
                                                      {
                                                         ItemPedido nItem =
                                                            pedidoVenda.getItensProduto().getTabelaItens().busca(chaveItem);
                                                                                                                                                
                                                         nItem = alteraItemPedido(opItemPedido.getValor(), nItem);

                                                         // Substitui o item antigo pelo alterado
                                                         pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
                                                         pedidoVenda.getItensProduto().getTabelaItens().inclui(nItem);
                                                      } catch (ExcecaoObjetoInexistente e)
                                                      {
                                                         throw new ExcecaoDadoInvalido(e);
                                                      } catch (ExcecaoObjetoJaExistente e)
                                                      {
                                                         throw new ExcecaoDadoInvalido(e);
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    } else
                                    {
                                       throw new ExcecaoDadoInvalido("PVENDA007");
                                    }
                                 } else
                                 {
                                    throw new ExcecaoDadoInvalido("PVENDA004");
                                 }
                              } else
                              {
                                 throw new ExcecaoDadoInvalido("PVENDA007");
                              }
                              
                           } else
                           {
                              throw new ExcecaoDadoInvalido("CL03");
                           }
                        } else
                        {
                           throw new ExcecaoDadoInvalido("CL03");
                        }
                     } else
                     {
                        throw new ExcecaoDadoInvalido("PVENDA002");
                     }
                  } else
                  {
                     throw new ExcecaoDadoInvalido("PVENDA001");
                  }
               } else
               {
                  throw new ExcecaoDadoInvalido("PVENDA005");
               }
            } else
            {
               throw new ExcecaoDadoInvalido("PVENDA006");
            }
         
         // Returns the built order, not yet attached to any transaction.
         return pedidoVenda;
      } else
      {
         throw new ExcecaoDadoInvalido("TG40", "PedidoVenda", null);
      }
   }

	/**
	 * Builds a product of the data's subtype (basket, aggregate, special or plain). The core
	 * fields checked below must all be present with values, and the sale packaging wrapper must
	 * exist. Otherwise null is returned.
	 */
	private ProdutoTransacao montaProdutoTransacao(DadoProdutoTransacao dado) throws ExcecaoDadoInvalido 
	{
		ProdutoTransacao produto = null;
		
		if (dado != null)
		{
			// Purchase packaging is not part of this check and stays optional.
			if (dado.getNscu() != null && dado.getNscu().getValor() != null && 
			    dado.getCodigoAutomacao() != null && dado.getCodigoAutomacao().getValor() != null && 
			    dado.getCustoUnitario() != null && dado.getCustoUnitario().getValor() != null && 
			    dado.getDescricaoCompleta() != null && dado.getDescricaoCompleta().getValor() != null && 
			    dado.getEmbalagemVenda() != null && dado.getMargemTeorica() != null && 
			    dado.getMargemTeorica().getValor() != null && dado.getMercadologico() != null && 
			    dado.getMercadologico().getValor() != null && dado.getPercentualTributacao() != null && 
			    dado.getPercentualTributacao().getValor() != null && dado.getPrecoCusto() != null && 
			    dado.getPrecoCusto().getValor() != null && dado.getPrecoVenda() != null && 
			    dado.getPrecoVenda().getValor() != null && dado.getQtdeUnitariaLiquida() != null && 
			    dado.getQtdeUnitariaLiquida().getValor() != null && dado.getTiposEntrega() != null 
			    && dado.getTiposEntrega().getValor() != null && dado.getEntrada() != null 
			    && dado.getEntrada().getValor() != null)
			{
				EmbalagemQuantidadeTransacao embalagemCompra = null;
				EmbalagemQuantidadeTransacao embalagemVenda = null;
				ColecaoConstante tiposEntrega = null;
				
				// Purchase packaging is built only when unit and quantity are both given; an
				// invalid unit constant is rewrapped.
				if (dado.getEmbalagemCompra() != null && dado.getEmbalagemCompra().getUnidade() != null 
						&& dado.getEmbalagemCompra().getQuantidade() != null) 
				{
					try 
					{
						embalagemCompra = new EmbalagemQuantidadeTransacao(dado.getEmbalagemCompra().getUnidade(), dado.getEmbalagemCompra().getQuantidade());
					} 
					catch (ExcecaoConstanteInvalida e) 
					{
						throw new ExcecaoDadoInvalido(e);
					}
				}
				
				// Sale packaging also needs unit and quantity. Without them embalagemVenda stays
				// null and no product is built.
				if (dado.getEmbalagemVenda().getUnidade() != null && dado.getEmbalagemVenda().getQuantidade() != null) 
				{
					try 
					{
						embalagemVenda = new EmbalagemQuantidadeTransacao(dado.getEmbalagemVenda().getUnidade(), dado.getEmbalagemVenda().getQuantidade());
					} 
					catch (ExcecaoConstanteInvalida e) 
					{
						throw new ExcecaoDadoInvalido(e);
					}
				}
				
				// Delivery types are collected into a new ColecaoConstante. Null elements are
				// skipped and duplicates abort.
				if (dado.getTiposEntrega() != null && dado.getTiposEntrega().getValor() != null) 
				{
					Vector vTiposEntrega = dado.getTiposEntrega().getValor();
					tiposEntrega = new ColecaoConstante();
					
					for (int i = 0; i < vTiposEntrega.size(); i++) 
					{
						DadoOpcaoVetorConstante opConstante = (DadoOpcaoVetorConstante) vTiposEntrega.get(i);
						
						if (opConstante != null && opConstante.getValor() != null) 
						{
							try 
							{
								tiposEntrega.inclui(opConstante.getValor());
							} 
							catch (ExcecaoObjetoJaExistente e) 
							{
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}
				}
				
				// A product is built only when both sale packaging and delivery types exist.
				if (embalagemVenda != null && tiposEntrega != null) 
				{
					try 
					{
						if (dado instanceof DadoCestaTransacao) 
						{
							// cesta
							CestaTransacao cesta = null;
							boolean temDetalhar = false;
							boolean detalhar  = false;
							ConjuntoProdutoTransDescAcrescimo produtos = new ConjuntoProdutoTransDescAcrescimo();;
								
							// A basket requires the unit-detail flag. Without it cesta stays null,
							// and null is what this method returns.
							if (((DadoCestaTransacao)dado).getDetalharUnidadesCupom() != null) {
								detalhar = ((DadoCestaTransacao)dado).getDetalharUnidadesCupom().getValor();
								temDetalhar = true;
							}
							// Basket entries are built with montaProdutoTransDescAcrescimo;
							// entries that cannot be built are skipped, and duplicates abort.
							if (((DadoCestaTransacao)dado).getProdutos() != null && ((DadoCestaTransacao)dado).getProdutos().getValor() != null) 
							{
								Vector vProdutos = ((DadoCestaTransacao)dado).getProdutos().getValor();
								
								for (int i = 0; i < vProdutos.size(); i++) 
								{
									DadoOpcaoVetorProdutoTransDescAcrescimo opProduto = (DadoOpcaoVetorProdutoTransDescAcrescimo) vProdutos.get(i);
									
									if (opProduto != null && opProduto.getValor() != null) 
									{
										ProdutoTransDescAcrescimo prodTrans = montaProdutoTransDescAcrescimo(opProduto.getValor());
										
										if (prodTrans != null) 
										{
											try 
											{
												produtos.inclui(prodTrans);
											} 
											catch (ExcecaoObjetoJaExistente e) 
											{
												throw new ExcecaoDadoInvalido(e);
											}
										}
									}
								}
							}
							
							// produtos was created above and cannot be null here, so temDetalhar
							// alone decides whether the basket is built.
							if (temDetalhar && produtos != null) {
								cesta = new CestaTransacao(dado.getNscu().getValor(), dado.getCodigoAutomacao().getValor(), 
																	 dado.getCustoUnitario().getValor(), dado.getDescricaoCompleta().getValor(), 
								     							     embalagemCompra, embalagemVenda, dado.getMargemTeorica().getValor(), 
								     							     dado.getMercadologico().getValor(), dado.getPercentualTributacao().getValor(), 
								     							     dado.getPrecoCusto().getValor(), dado.getPrecoVenda().getValor(), 
								     							     dado.getQtdeUnitariaLiquida().getValor(), tiposEntrega, produtos, 
								     							     dado.getEntrada().getValor(), detalhar);
								// Optional discount or surcharge, its percentage and the
								// per-product discount are set after construction.
								if (((DadoCestaTransacao)dado).getDescontoAcrescimo() != null && ((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor() != null)
									cesta.setDescontoAcrescimo(((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor());
								if (((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual() != null && ((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor() != null)
									cesta.setDescontoAcrescimoPercentual(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor());
								if (((DadoCestaTransacao)dado).getDescontoPorProduto() != null)
									cesta.setDescontoPorProduto(((DadoCestaTransacao)dado).getDescontoPorProduto().getValor());									
							}
							produto = cesta;
						} 
						else if (dado instanceof DadoProdutoAgregadoTransacao) 
						{
							// produto agregado
							ProdutoAgregadoTransacao produtoAgregado = null;
							// The inner product set is created on the first inner product that can
							// be built, so an aggregate without any is constructed with null.
							ConjuntoProdutoTransacao produtos = null;
								
							if (((DadoProdutoAgregadoTransacao)dado).getProdutos() != null && ((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor() != null) 
							{
								Vector vProdutos = ((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor();
								
								for (int i = 0; i < vProdutos.size(); i++) 
								{
									DadoOpcaoVetorProdutoTransacao opProduto = (DadoOpcaoVetorProdutoTransacao) vProdutos.get(i);
									
									if (opProduto != null && opProduto.getValor() != null) 
									{
										// Inner products are built by calling this method again,
										// so nested aggregates are allowed.
										ProdutoTransacao itemAgregado = montaProdutoTransacao(opProduto.getValor());
										
										if (itemAgregado != null) 
										{
											try 
											{
												if (produtos == null) {
													produtos = new ConjuntoProdutoTransacao();
												}
												produtos.inclui(itemAgregado);
											} 
											catch (ExcecaoObjetoJaExistente e) 
											{
												throw new ExcecaoDadoInvalido(e);
											}
										}
									}
								}
							}
							
							produtoAgregado = new ProdutoAgregadoTransacao(dado.getNscu().getValor(), dado.getCodigoAutomacao().getValor(), 
									dado.getCustoUnitario().getValor(), dado.getDescricaoCompleta().getValor(), 
									embalagemCompra, embalagemVenda, dado.getMargemTeorica().getValor(), 
									dado.getMercadologico().getValor(), dado.getPercentualTributacao().getValor(), 
									dado.getPrecoCusto().getValor(), dado.getPrecoVenda().getValor(), 
									dado.getQtdeUnitariaLiquida().getValor(), tiposEntrega, produtos, 
									dado.getEntrada().getValor());

							produto = produtoAgregado;
						} 
						else if (dado instanceof DadoProdutoEspecialTransacao) 
						{
							// produto especial
							ProdutoEspecialTransacao produtoEspecial = null;
							ProdutoTransacao itemProduto = null;
								
							if (((DadoProdutoEspecialTransacao)dado).getProduto() != null) {
								itemProduto = montaProdutoTransacao(((DadoProdutoEspecialTransacao)dado).getProduto());
							}
							
							// A special product wraps one inner product; if that cannot be built,
							// the result stays null.
							if (itemProduto != null) 
							{
								produtoEspecial = new ProdutoEspecialTransacao(dado.getNscu().getValor(), dado.getCodigoAutomacao().getValor(), 
										dado.getCustoUnitario().getValor(), dado.getDescricaoCompleta().getValor(), 
										embalagemCompra, embalagemVenda, dado.getMargemTeorica().getValor(), 
										dado.getMercadologico().getValor(), dado.getPercentualTributacao().getValor(), 
			     						dado.getPrecoCusto().getValor(), dado.getPrecoVenda().getValor(), 
			     						dado.getQtdeUnitariaLiquida().getValor(), tiposEntrega, itemProduto, 
			     						dado.getEntrada().getValor());
								
								if (((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo() != null && ((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo().getValor() != null) {
									produtoEspecial.setDescontoAcrescimo(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo().getValor());
								}
								if (((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimoPercentual() != null && ((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimoPercentual().getValor() != null) {
									produtoEspecial.setDescontoAcrescimoPercentual(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimoPercentual().getValor());
								}
							}
							
							produto = produtoEspecial;
						} 
						else 
						{
							// Any other data gives a plain ProdutoTransacao built from the core
							// fields.
							produto = new ProdutoTransacao(dado.getNscu().getValor(), dado.getCodigoAutomacao().getValor(), 
															 dado.getCustoUnitario().getValor(), dado.getDescricaoCompleta().getValor(), 
															 embalagemCompra, embalagemVenda, dado.getMargemTeorica().getValor(), 
															 dado.getMercadologico().getValor(), dado.getPercentualTributacao().getValor(), 
															 dado.getPrecoCusto().getValor(), dado.getPrecoVenda().getValor(), 
															 dado.getQtdeUnitariaLiquida().getValor(), tiposEntrega, dado.getEntrada().getValor());
						}
					} 
					catch (ExcecaoCodigoInvalido e) 
					{
						// Code, packaging, collection and product errors from the constructors are
						// each rewrapped as ExcecaoDadoInvalido.
						throw new ExcecaoDadoInvalido(e);
					} 
					catch (ExcecaoEmbalagemQuantidadeInvalida e) 
					{
						throw new ExcecaoDadoInvalido(e);
					} 
					catch (ExcecaoConjuntoInvalido e) 
					{
						throw new ExcecaoDadoInvalido(e);
					} 
					catch (ExcecaoProdutoInvalido e) 
					{
						throw new ExcecaoDadoInvalido(e);
					}
				}
			}
		}
		return produto;
	}

	/**
	 * Builds a basket entry from an inner product and a discount value, both required. Description
	 * and quantity are optional. Null is returned when the data is incomplete or the inner product
	 * cannot be built.
	 */
	private ProdutoTransDescAcrescimo montaProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado) throws ExcecaoDadoInvalido 
	{
		ProdutoTransDescAcrescimo produto = null;
		
		if (dado != null) 
		{
			if (dado.getProduto() != null && dado.getDesconto() != null 
					&& dado.getDesconto().getValor() != null) 
			{
				ProdutoTransacao prod = montaProdutoTransacao(dado.getProduto());
				
				if (prod != null) 
				{
					produto = new ProdutoTransDescAcrescimo(prod, dado.getDesconto().getValor());
					
					if (dado.getDescricaoCesta() != null && dado.getDescricaoCesta().getValor() != null) 
					{
						produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
					}
					if (dado.getQtde() != null && dado.getQtde().getValor() != null) 
					{
						produto.setQtde(dado.getQtde().getValor());
					}
				}
			}
		}
		
		return produto;
	}

	/**
	 * Builds an AVista or APrazo receipt from the header fields. Data of any other class gives
	 * null.
	 */
	private Recebimento montaRecebimento(DadoRecebimento dado) throws ExcecaoDadoInvalido
	{
	    Recebimento recebimento = null;
		CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - INICIO");
		if (dado != null)
		{
			// Absent header fields default to 0 for plan and form type and to null for the rest;
			// the constructors decide whether those defaults are accepted.
			int planoUtilizado = 0;
			if (dado.getPlanoUtilizado() != null) planoUtilizado = dado.getPlanoUtilizado().getValor();
			MoedaTransacao moeda = null;
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - moedaUtilizada");
			if (dado.getMoedaUtilizada() != null) moeda = dado.getMoedaUtilizada().getMoeda();
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - status");
			Constante status= null;
			// The status is wrapped in a new Constante built from its value.
			if (dado.getStatus() != null) status = new Constante(dado.getStatus().getValor());
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - valoBruto");
			CSIBigDecimal valorBruto = null;
			if (dado.getValorBruto() != null) valorBruto = dado.getValorBruto().getValor();
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - encergo");
			CSIBigDecimal encargo = null;
			if (dado.getEncargo() != null) encargo = dado.getEncargo().getValor();
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - desconto");
			CSIBigDecimal desconto = null;
			if (dado.getDesconto() != null) desconto = dado.getDesconto().getValor();
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - valorBrutoMoedaUtilizada");
			CSIBigDecimal valorBrutoMoedaUtilizada = null;
			if (dado.getValorBrutoMoedaUtilizada() != null) valorBrutoMoedaUtilizada = dado.getValorBrutoMoedaUtilizada().getValor();
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - formaRecebimento");
			ChaveInteira formaRecebimento = null;
			if (dado.getFormaRecebimentoAssociada() != null) formaRecebimento = (ChaveInteira)dado.getFormaRecebimentoAssociada().getValor();				
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - idForma");			
			String idForma = null;
			if (dado.getIdForma() != null) idForma = dado.getIdForma().getValor();			
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - tipoForma");			
			int tipo = 0;
			if (dado.getTipoForma() != null) tipo = dado.getTipoForma().getValor();			

			if (dado instanceof DadoRecebimentoAVista)
			{
				CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - Eh um RecebimentoAVista");
				try {
				    // The constructor validates charge, discount, value, currency, status and
				    // form, and each failure is rewrapped.
				    recebimento = new RecebimentoAVista(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
				    // The detail object, when present, is built with montaDadosRecebimento.
				    if (((DadoRecebimentoAVista)dado).getRecebimento() != null)
					{
						try {
						    ((RecebimentoAVista)recebimento).setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
						}
						catch (ExcecaoDadosRecebimentoInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
				} catch (ExcecaoEncargoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoDescontoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoMoedaInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoTiposStatusRecebimentoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoFormasRecebimentoInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			else if (dado instanceof DadoRecebimentoAPrazo)
			{
				CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - Eh um RecebimentoAPrazo");
				DadoOpcaoVetorImpDadosRecebimento opRecebimento = null;				

				try {
				    recebimento = new RecebimentoAPrazo(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
				} catch (ExcecaoEncargoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoDescontoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoMoedaInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoTiposStatusRecebimentoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoFormasRecebimentoInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
				
				ConjuntoDadosRecebimento cDadosRecebimento = new ConjuntoDadosRecebimento();

				// Each detail element is built by montaDadosRecebimento according to its class and
				// added with incluiRecebimentos. Null elements are skipped, and duplicates or
				// refused inclusions abort.
				if (((DadoRecebimentoAPrazo)dado).getRecebimentos() != null && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null)
				{
					CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - O vetor de recebimentos nao eh null");					

					Vector vDadosRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
					CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - Vai varrer todos os DadosRecebimentos");					
					for (int i = 0; i < vDadosRecebimentos.size(); i++)
					{
						CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - DadosRecebimento #" + i);					
						opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vDadosRecebimentos.get(i);						
						if (opRecebimento != null)
						{
							try {
							if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
							{								
								if (((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()!= null)
									((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
							}
							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
							{
								if (((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()!= null)
									((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
							}
							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
							{
								if (((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()!= null)
									((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
							}
							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
							{
								if (((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()!= null)
									((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));
							}
							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
							{
								if (((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()!= null)
									((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
							}
							} catch (ExcecaoObjetoJaExistente e) {
								throw new ExcecaoDadoInvalido(e);
							} catch (ExcecaoInclusaoInvalida e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - RecebimentoAPrazo - entrada");
				if (((DadoRecebimentoAPrazo)dado).getEntrada() != null)
				{	
					CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - RecebimentoAPrazo - entrada != null");
					// The down payment is built by calling this method again and is cast to
					// RecebimentoAVista, so its data must be AVista data.
					RecebimentoAVista entrada = (RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada());
					((RecebimentoAPrazo)recebimento).setEntrada(entrada);
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - RecebimentoAPrazo - encargoFinanciamento");
				// The financing charge is set only when it has a value.
				if (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null && ((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor() != null)
				{
					CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - RecebimentoAPrazo - encargoFinanciamento != null");
					((RecebimentoAPrazo)recebimento).setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
					CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - RecebimentoAPrazo - encargoFinanciamento (setou)");
				}
			}			
		}
		CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - FIM");
		return recebimento;
	}

    /**
     * Builds a TEF response from scratch. A plain RetornoOperacaoTEF needs authorizer, institution
     * key and bit 62; a RespostaCTF needs those plus the response fields checked below. Null is
     * returned when anything required is missing.
     */
    private RetornoOperacaoTEF montaRetornoOperacaoTEF (DadoRetornoOperacaoTEF dado) throws ExcecaoDadoInvalido
	{
		RetornoOperacaoTEF resposta = null;
		if (dado != null)
		{
			Autorizadora autorizadora = null;
			Chave chaveInst = null;
			String bit62 = null;
			
			// The authorizer needs a code and a name with values. Van is optional, and the
			// parameter block is added only when all seven parts exist; no getAltera flag is
			// consulted here.
			if (dado.getAutorizadora() != null && dado.getAutorizadora().getCodigo() != null && dado.getAutorizadora().getCodigo().getValor() != null && 
					dado.getAutorizadora().getNome() != null && dado.getAutorizadora().getNome().getValor() != null)
			{
				autorizadora = new Autorizadora(dado.getAutorizadora().getCodigo().getValor(), dado.getAutorizadora().getNome().getValor());
				if (dado.getAutorizadora().getVan() != null && dado.getAutorizadora().getVan().getValor()!= null)
					autorizadora.setVan(dado.getAutorizadora().getVan().getValor());

				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				if (dParams != null &&
						dParams.getCalcDigitoVer() != null && 
						dParams.getAlgorDigitoVer() != null && 
						dParams.getTstVenc() 		!= null && 
						dParams.getAlgorVencCartao() != null && 
						dParams.getParamsDebitoCredito() != null && dParams.getParamsDebitoCredito().getValor() != null && 
						dParams.getMaxDeb() != null && 
						dParams.getMaxCred() != null)
				{
					ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(), 
							dParams.getAlgorDigitoVer().getValor(), dParams.getTstVenc().getValor(), dParams.getAlgorVencCartao().getValor(), 
							dParams.getParamsDebitoCredito().getValor(), dParams.getMaxDeb().getValor(), dParams.getMaxCred().getValor());
					autorizadora.setParametrosAutorizadora(paramsAut);
				}
			}
			
			if (dado.getInstituicaoFinanceira() != null && dado.getInstituicaoFinanceira().getValor() != null) chaveInst = dado.getInstituicaoFinanceira().getValor();

			if (dado.getBit62() != null && dado.getBit62().getValor() != null) bit62 = dado.getBit62().getValor();			
			
			if (dado instanceof DadoRespostaCTF)
			{
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				// On top of authorizer, institution and bit 62, a CTF response needs client name,
				// transaction code and name, modality, instalment count wrapper, approval code,
				// CTF NSU, instalment value, total, interest rate, authorizer NSU and plan code.
				if (bit62 != null && chaveInst != null && autorizadora != null && 
						dadoResp.getNomeCliente() != null && dadoResp.getNomeCliente().getValor() != null &&
						dadoResp.getCodigoTransacao() != null && dadoResp.getCodigoTransacao().getValor() != null &&
						dadoResp.getNomeTransacao() != null && dadoResp.getNomeTransacao().getValor() != null &&
						dadoResp.getModalidade() != null && dadoResp.getModalidade().getValor() != null &&
						dadoResp.getNumeroParcelas() != null &&
						dadoResp.getCodigoAprovacao() != null && dadoResp.getCodigoAprovacao().getValor() != null &&
						dadoResp.getNsuCTF() != null && dadoResp.getNsuCTF().getValor() != null &&
						dadoResp.getValorParcelas() != null && dadoResp.getValorParcelas().getValor() != null &&
						dadoResp.getValorTotal() != null && dadoResp.getValorTotal().getValor() != null &&
						dadoResp.getTaxaJuros() != null && dadoResp.getTaxaJuros().getValor() != null && 
						dadoResp.getNsuAutorizadora() != null && dadoResp.getNsuAutorizadora().getValor() != null &&
						dadoResp.getCodigoPlano() != null && dadoResp.getCodigoPlano().getValor() != null)	
				{					
					resposta = new RespostaCTF (dadoResp.getNomeCliente().getValor(), dadoResp.getCodigoTransacao().getValor(), 
							dadoResp.getNomeTransacao().getValor(), dadoResp.getModalidade().getValor(), dadoResp.getNumeroParcelas().getValor(), 
							dadoResp.getCodigoAprovacao().getValor(), dadoResp.getNsuCTF().getValor(), dadoResp.getValorParcelas().getValor(), 
							dadoResp.getValorTotal().getValor(), dadoResp.getTaxaJuros().getValor(), dadoResp.getNsuAutorizadora().getValor(), 
							dadoResp.getCodigoPlano().getValor(), bit62, chaveInst, autorizadora);
					
					// The CTF message is optional.
					if (dadoResp.getMensagemCTF() != null && dadoResp.getMensagemCTF().getValor() != null)
					{
						((RespostaCTF)resposta).setMensagemCTF(dadoResp.getMensagemCTF().getValor());
					}
					
					if (dadoResp.getCupomCliente() != null && dadoResp.getCupomCliente().getLinhasCupom() != null && dadoResp.getCupomCliente().getLinhasCupom().getValor() != null)
					{						
						Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
						// Coupon lines take one slot per vector element, filled from getCodigo;
						// null elements leave null slots. CupomCTF can reject the array with
						// ExcecaoParametroInvalido, which is rewrapped. The store coupon below
						// works the same way.
						String [] linhas = new String[vLinhas.size()];
						DadoOpcaoVetorValorString opLinha = null;
						
						for (int i=0; i<linhas.length; i++)
						{
							opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if (opLinha != null) linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
						}
						try {
							CupomCTF cupomCliente = new CupomCTF(linhas);	
							((RespostaCTF)resposta).setCupomCliente(cupomCliente);
						} catch (ExcecaoParametroInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}

					if (dadoResp.getCupomLoja() != null && dadoResp.getCupomLoja().getLinhasCupom() != null && dadoResp.getCupomLoja().getLinhasCupom().getValor() != null)
					{						
						Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
						String [] linhas = new String[vLinhas.size()];
						DadoOpcaoVetorValorString opLinha = null;
						
						for (int i=0; i<linhas.length; i++)
						{
							opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if (opLinha != null) linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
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
			else				
				if (autorizadora != null && chaveInst != null && bit62 != null) 
					resposta = new RetornoOperacaoTEF(autorizadora, chaveInst, bit62);
		}	
		return resposta;
	}

	/**
	 * Maps an operation code to a fixed pair of TipoTransacaoBanco entries; the result depends
	 * only on operacao. Codes 1, 2 and 3 give (103, 7) and (114, 6); codes 6, 1005, 1006 and 1007
	 * give (103, 6) and (114, 6). Each call returns a new array.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido
    {
        TipoTransacaoBanco[] retorno;
        
        switch (operacao)
        {
        case 1:
        		retorno = new TipoTransacaoBanco[2];
        		retorno[0] = new TipoTransacaoBanco(103, 7);
        		retorno[1] = new TipoTransacaoBanco(114, 6);
                break;
                
        case 2:
        		retorno = new TipoTransacaoBanco[2];
        		retorno[0] = new TipoTransacaoBanco(103, 7);
        		retorno[1] = new TipoTransacaoBanco(114, 6);
                break;             
        case 3:
        		retorno = new TipoTransacaoBanco[2];
        		retorno[0] = new TipoTransacaoBanco(103, 7);
        		retorno[1] = new TipoTransacaoBanco(114, 6);
                break;
        
        case 6:
        		retorno = new TipoTransacaoBanco[2];
        		retorno[0] = new TipoTransacaoBanco(103, 6);
        		retorno[1] = new TipoTransacaoBanco(114, 6);
                break;
                
        case 1005:
        		retorno = new TipoTransacaoBanco[2];
        		retorno[0] = new TipoTransacaoBanco(103, 6);
        		retorno[1] = new TipoTransacaoBanco(114, 6);
                break;
        
        case 1006:
    		retorno = new TipoTransacaoBanco[2];
    		retorno[0] = new TipoTransacaoBanco(103, 6);
    		retorno[1] = new TipoTransacaoBanco(114, 6);
            break;
            
        case 1007:
        		retorno = new TipoTransacaoBanco[2];
        		retorno[0] = new TipoTransacaoBanco(103, 6);
        		retorno[1] = new TipoTransacaoBanco(114, 6);
                break;
        
        // Any code not listed above is rejected with ExcecaoParametroInvalido instead of returning
        // an empty array.
        default:
		        throw new ExcecaoParametroInvalido();
        }
        return  retorno;
    }
}
