/*
 * Converts request data objects of type DadosTransVendaComPedido into TransVendaComPedido sale
 * transactions, and stores, updates, logically deletes or checks them through a transaction
 * repository. Each field of the data is a wrapper holding a value and an altera flag. inclui
 * builds a new transaction with monta, and atualiza loads the stored one and patches it with
 * altera. Both then write it back between bd.beginTransaction and commit, rolling back on any
 * failure. Nested events, receipts, card parameters and products are built by the monta* helpers
 * and edited by the matching altera* helpers, and list changes arrive as elements tagged
 * "inclusao", "exclusao" or "alteracao". getBancosUtilizados and getLoja tell a caller which
 * store-specific database each operation needs.
 */
package com.fensaro.info.transacoes.venda;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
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
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import java.util.Vector;
import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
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
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransacao;
import com.fensaro.info.produtos.DadoProdutoAgregadoTransacao;
import com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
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
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoPessoaJuridicaInvalida;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.services.exceptions.ExcecaoClienteInvalido;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoConvenio;
import com.fensaro.info.paramsCTF.DadoParamsTransConvenio;
import com.fensaro.info.paramsCTF.DadoParamsTransConvenioParcelado;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoConvenio;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransConvenio;
import com.fensaro.info.paramsCTF.ParamsTransConvenioParcelado;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ExcecaoEmbalagemQuantidadeInvalida;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;
import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.paramsCTF.CupomCTF;
import com.fensaro.info.tiposGerais.ParametroBancoDadosPorLoja;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;

/**
 * Manutencao dos dados de transacoes de venda com pedido.
 */
public class MontaTransVendaComPedidoR implements IntManutencaoDados
{
 	/**
 	 * Database handle, assigned once in the constructor, that brackets every repository write, and
 	 * the read inside altera, with beginTransaction, commitTransaction and rollbackTransaction.
 	 * Every call in this class opens its transaction with the same argument 7, so a change to that
 	 * argument has to be made at each call site to stay consistent.
 	 */
 	private IntBancoEP bd;
	/*
		Interface para Acesso a dados de Transacao
	*/
	IntRepositorioTransacoes repositorioTransacoes;	
	
	/**
	 * Altera uma transacao de venda com pedido obtida do CAD, aplicando os
	 * campos marcados para alteracao nos dados recebidos.
	 *
	 * @param	dado		dados da transacao a alterar
	 * @param	checaVersao	se verdadeiro, exige que a versao dos dados seja a da transacao armazenada
	 */
	public ObjetoCadastro altera(DadosGerais dado,boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		
		// Only a DadosTransVendaComPedido is handled. Null or any other type skips the whole body
		// and reaches the TG40 exception at the end. The method does not build a new object: it
		// loads the stored transaction and overwrites just the attributes whose wrappers are
		// present and flagged, so unflagged or missing wrappers keep the stored values.
		if(dado != null && dado instanceof DadosTransVendaComPedido)
		{
			DadosTransVendaComPedido dadosTransVendaComPedido = (DadosTransVendaComPedido)dado;
			// Holds the instance returned by the repository. Every setter below mutates this same
			// object, and it is returned as is. Saving it is the caller's job, which atualiza does
			// with a second database transaction.
			TransVendaComPedido transVendaComPedido = null;
			Data dataInicioValidade = null;
			try {			
				// The lookup runs inside its own short database transaction, committed right after
				// the read. No transaction is held open while the incoming fields are applied,
				// which can take a while for large event lists.
				bd.beginTransaction(7);
				// Busca a Transacao no rep. de trans. pela chave
				ChaveTransacao chave = (ChaveTransacao)getChave((DadosGerais)dado);				
				// The key comes from getChave, which combines the data's date, PDV number,
				// transaction number and store code. Those four wrappers must therefore be present
				// even when their altera flags are off, or key construction fails before the
				// lookup.
				transVendaComPedido = (TransVendaComPedido) repositorioTransacoes.busca((ChaveTransacao)getChave((DadosGerais)dado));
				// Libera Banco					
				bd.commitTransaction();				
			}
			catch(ExcecaoCAD e1) {
				// The data-access exception from begin, lookup or commit is wrapped so that
				// callers see only the declared ExcecaoErroCAD type.
				throw new ExcecaoErroCAD(e1);
			}			

			// Optimistic version check. With checaVersao true, the stored and incoming version
			// numbers must be equal: stored 4 with incoming 4 goes on, while incoming 3 takes the
			// ExcecaoVersaoIncorreta branch. With checaVersao false, the comparison is skipped and
			// the stored version is ignored.
			if((checaVersao && ((transVendaComPedido.getNumeroVersao()==(dadosTransVendaComPedido.getNumeroVersao())))) || (checaVersao==false)){			
				
				/*
					Preenchimento dos campos
				*/
				/*
					conjunto de Pedidos processados
				*/
				if (dadosTransVendaComPedido.getPedidosProcessados() != null)
				{
					// List rule for processed orders: exclusao removes the value, inclusao adds
					// it, and alteracao does both in that order. An alteracao of "P1" therefore
					// deletes "P1" and then adds "P1" again. That is how a changed element
					// replaces the old one in a set keyed by the value itself.
					if (dadosTransVendaComPedido.getPedidosProcessados().getAltera())
					{
						/*
							Pega o conjunto.
						*/
						ConjuntoString conjuntoString = transVendaComPedido.getPedidosProcessados();						
						/*
							Percorre a lista de Pedidos
						*/
						DadoOpcaoVetorString elementoString;
						String string;
						// The vector's elements are cast to DadoOpcaoVetorString without a type
						// check, so the incoming list must hold only that element type.
						Enumeration enumerationString = dadosTransVendaComPedido.getPedidosProcessados().getValor().elements();		
						while(enumerationString.hasMoreElements())
						{		
							/*
								Pega o elemento
							*/
							elementoString = (DadoOpcaoVetorString)enumerationString.nextElement();
							/*
								Tipo da operacao.
							*/
							if ((elementoString.getTipoOperacao().equals("exclusao"))||
							  (elementoString.getTipoOperacao().equals("alteracao")))
							{
								/*
									Delecao.
								*/
								conjuntoString.deleta(elementoString.getValor());
							}

							// The stored transaction may have no processed-order set yet. The set
							// is created lazily just before the first inclusion, so a list that
							// holds only deletions never creates one.
							if ((elementoString.getTipoOperacao().equals("inclusao"))||
							  (elementoString.getTipoOperacao().equals("alteracao")))
							{
								/*
									Pega a string.
								*/
								string = (String)elementoString.getValor();
								/*
									Fica pronto para guardar.
								*/
								if (conjuntoString == null)
									conjuntoString = new ConjuntoString();
								/*
									Inclui o elemento.
								*/
								conjuntoString.inclui(string);
							}
						}
						/*
							Guarda o atributo.
						*/
						try
						{
							// The setter can reject the set. That rejection is converted to
							// ExcecaoDadoInvalido because it is the data-error type this method
							// declares.
							transVendaComPedido.setPedidosProcessados(conjuntoString);
						}
						catch(ExcecaoConjuntoInvalido e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}
				// The scalar attributes from here on share one rule: the wrapper must exist and
				// carry altera true. Only then does its value replace the stored one, and a null
				// value is written as null.
				if (dadosTransVendaComPedido.getHoraFinal() != null)
				{
					if (dadosTransVendaComPedido.getHoraFinal().getAltera())
						transVendaComPedido.setHoraFinal(dadosTransVendaComPedido.getHoraFinal().getValor());
				}
				if (dadosTransVendaComPedido.getTroco() != null)
				{
					if (dadosTransVendaComPedido.getTroco().getAltera())
						transVendaComPedido.setTroco(dadosTransVendaComPedido.getTroco().getValor());
				}
				if (dadosTransVendaComPedido.getNumeroCupom() != null)
				{
					if (dadosTransVendaComPedido.getNumeroCupom().getAltera())
						transVendaComPedido.setNumeroCupom(dadosTransVendaComPedido.getNumeroCupom().getValor());
				}
				// The setter validates the coupon type. A value it rejects surfaces as
				// ExcecaoDadoInvalido and stops the whole update, including any attributes not yet
				// applied below.
				if (dadosTransVendaComPedido.getTipoCupom() != null)
				{
					if (dadosTransVendaComPedido.getTipoCupom().getAltera())
						try{
							transVendaComPedido.setTipoCupom(dadosTransVendaComPedido.getTipoCupom().getValor());
						}catch (ExcecaoTipoInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
				}
				/*
					conjunto de Itens cancelados
				*/
				if(dadosTransVendaComPedido.getItensCancelados() != null){
					// Cancelled items are keyed by NSU. Deletion builds a ChaveString from the
					// element's nsu, and the ExcecaoObjetoInexistente from the set is swallowed,
					// so an exclusao of an unknown NSU leaves the set unchanged without error.
					if(dadosTransVendaComPedido.getItensCancelados().getAltera()){
						/*
							Pega o conjunto.
						*/
						ConjuntoItemCancelado conjuntoItemCancelado = transVendaComPedido.getItensCancelados();						
						/*
							Percorre a lista de Itens cancelados
						*/
						ItemCancelado itemCancelado;
						DadoOpcaoVetorItemCancelado elementoItemCancelado;
						DadoItemCancelado dadoItemCanc;
						// Each element is expected to be a DadoOpcaoVetorItemCancelado, because it
						// is cast without a check on each iteration.
						Enumeration enumerationItemCancelado = dadosTransVendaComPedido.getItensCancelados().getValor().elements();		
						while(enumerationItemCancelado.hasMoreElements()){		
							/*
								Pega o elemento
							*/
							elementoItemCancelado = (DadoOpcaoVetorItemCancelado)enumerationItemCancelado.nextElement();
							/*
								Tipo da operacao.
							*/
							if ((elementoItemCancelado.getTipoOperacao().equals("exclusao"))||
							  (elementoItemCancelado.getTipoOperacao().equals("alteracao"))){
								/*
									Delecao.
								*/
								try{
									// For alteracao this delete is the first half of a
									// delete-then-add replacement. If the NSU was not present, the
									// add below still inserts the new item.
									conjuntoItemCancelado.deleta(new ChaveString(elementoItemCancelado.getValor().getNsu().getValor()));
								}catch(ExcecaoObjetoInexistente eoi){}
							}

							// For inclusao and alteracao a new ItemCancelado is built from the
							// element's nsu, hora and cancelled-item code. All three wrappers are
							// read directly, so each must be present in the incoming data.
							if ((elementoItemCancelado.getTipoOperacao().equals("inclusao"))||
							  (elementoItemCancelado.getTipoOperacao().equals("alteracao"))){
								/*
									Cria o item cancelado.
								*/
								itemCancelado = null;
								dadoItemCanc = (DadoItemCancelado)elementoItemCancelado.getValor();
								String nsu = (String)dadoItemCanc.getNsu().getValor();
								String itemCanc = (String)dadoItemCanc.getItemCancelado().getValor();
								Hora hora = (Hora)dadoItemCanc.getHora().getValor();
								try{
									// Each of the three validation failures the constructor can
									// raise becomes ExcecaoDadoInvalido and keeps the original
									// error code, so the caller can tell which field was rejected.
									itemCancelado = new ItemCancelado(nsu, hora, itemCanc);
								}catch(ExcecaoHoraInvalida ehi){
									throw new ExcecaoDadoInvalido(ehi.getCodigo(), ehi);
								}catch(ExcecaoStringInvalido esi){
									throw new ExcecaoDadoInvalido(esi.getCodigo(), esi);
								}catch(ExcecaoItemLidoInvalido eili){
									throw new ExcecaoDadoInvalido(eili.getCodigo(), eili);
								}
								/*
									Fica pronto para guardar.
								*/
								if (conjuntoItemCancelado == null)
									conjuntoItemCancelado = new ConjuntoItemCancelado();
								/*
									Inclui o elemento.
								*/
								try{
									// A duplicate NSU on insertion is silently ignored, so an
									// inclusao for an NSU that already exists keeps the old item.
									// Only alteracao, which deletes first, actually replaces it.
									conjuntoItemCancelado.inclui(itemCancelado);
								}catch(ExcecaoObjetoJaExistente eojei){}								
							}
						}
						/*
							Guarda o atributo.
						*/
						transVendaComPedido.setItensCancelados(conjuntoItemCancelado);
					}
				}
				// Events use a different scheme from the other lists. exclusao deletes by NSU.
				// inclusao builds a new event through montaEventoTransacao. alteracao edits the
				// stored event in place through alteraEventoTransacao instead of deleting and
				// re-adding it, so an event keeps its identity and any fields not exposed for
				// editing.
				if(dadosTransVendaComPedido.getEventos() != null){
					if (dadosTransVendaComPedido.getEventos().getAltera())
					{
							/*
								Pega o conjunto.
							*/
							ConjuntoEventoTransacao conjuntoEventoTransacao =  transVendaComPedido.getConjuntoEventoTransacoes();							
							/*
								Percorre a lista de Eventos
							*/
							DadoOpcaoVetorEventoTransacao elementoEventoTransacao;
							Enumeration enumerationEventoTransacao = dadosTransVendaComPedido.getEventos().getValor().elements();				
							while(enumerationEventoTransacao.hasMoreElements())
							{			
								/*
									Pega o elemento
								*/
								elementoEventoTransacao = (DadoOpcaoVetorEventoTransacao)enumerationEventoTransacao.nextElement();
								/*
									Tipo da operacao.
								*/
								if (elementoEventoTransacao.getTipoOperacao().equals("exclusao"))
								{
									/*
										Delecao.
									*/
									try{ 
										// A missing NSU is ignored here, the same as for cancelled
										// items, so deleting an unknown event is not an error.
										conjuntoEventoTransacao.deleta(new ChaveString(elementoEventoTransacao.getValor().getNsu().getValor()));
									}catch(ExcecaoObjetoInexistente eoi){}
								}else{
									/*
										Pega o elemento.
									*/
									DadoEventoTransacao dadoEv = elementoEventoTransacao.getValor();
									/*
										Tipo da operacao é de INCLUSÃO
									*/
									if(elementoEventoTransacao.getTipoOperacao().equals("inclusao"))
									{	
										/*
											Cria o novo elemento.		
										*/
										EventoTransacao eventoTransacao = this.montaEventoTransacao(dadoEv);
										/*
											Fica pronto para guardar.
										*/
										if (conjuntoEventoTransacao == null)
											conjuntoEventoTransacao = new ConjuntoEventoTransacao();
										/* 
											Inclui o elemento.
										*/
										try { 
											// A duplicate NSU on inclusion is swallowed, so an
											// existing event with the same NSU stays as it was.
											conjuntoEventoTransacao.inclui(eventoTransacao);
										}catch(ExcecaoObjetoJaExistente eoi){}
									}
									/*
										Se foi marcado para alterar... 
									*/									
									if(elementoEventoTransacao.getTipoOperacao().equals("alteracao")){
										// An alteracao needs the stored event set, the element's
										// data, its NSU wrapper and the NSU value. If any of these
										// is missing, the whole update fails with a bare
										// ExcecaoDadoInvalido rather than skipping that one
										// element.
										EventoTransacao ev;
										/*
											Verifica se as condições permitem a alteração
										*/
										if(transVendaComPedido.getConjuntoEventoTransacoes() != null 
											&& dadoEv != null
											&& dadoEv.getNsu() != null
											&& dadoEv.getNsu().getValor() != null){
											/*
												Obtém do conjunto um Evento
											*/
											try{
												ChaveString ch = new ChaveString(dadoEv.getNsu().getValor());
												// The lookup goes to the set currently held by the
												// transaction. An NSU absent from that set is
												// reported as ExcecaoDadoInvalido with the lookup's
												// error code, unlike exclusao, which ignores a
												// missing NSU.
												ev = transVendaComPedido.getConjuntoEventoTransacoes().busca(ch);
												/*
													Altera o Evento
												*/
												this.alteraEventoTransacao(dadoEv, ev);
											} catch(ExcecaoObjetoInexistente ex){
												throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
											}
										}else{
											// Reached when the preconditions above fail. The
											// exception carries no code, so the caller cannot tell
											// which condition was missing.
											throw new ExcecaoDadoInvalido();
										}										
									}
								}
							}
							// Guarda os dados na transação
							transVendaComPedido.setConjuntoEventoTransacoes(conjuntoEventoTransacao);					
					}
				}
				// The operator key, authorizing user and authorizing event follow the
				// flagged-overwrite rule with no validation of their own.
				if (dadosTransVendaComPedido.getChaveOperador() != null)
				{
					if (dadosTransVendaComPedido.getChaveOperador().getAltera())
						transVendaComPedido.setChaveOperador(dadosTransVendaComPedido.getChaveOperador().getValor());
				}
				if (dadosTransVendaComPedido.getUsuarioAutorizacao() != null)
				{
					if (dadosTransVendaComPedido.getUsuarioAutorizacao().getAltera())
						transVendaComPedido.setUsuarioAutorizacao(dadosTransVendaComPedido.getUsuarioAutorizacao().getValor());
				}
				if (dadosTransVendaComPedido.getEventoAutorizacao() != null)
				{
					if (dadosTransVendaComPedido.getEventoAutorizacao().getAltera())
						transVendaComPedido.setEventoAutorizacao(dadosTransVendaComPedido.getEventoAutorizacao().getValor());
				}
				// Transaction number, PDV number, store code and date are the four fields getChave
				// combines. Changing any of them here changes the fields the object will carry
				// when atualiza writes it back.
				if (dadosTransVendaComPedido.getNumeroTransacao() != null)
				{
					if (dadosTransVendaComPedido.getNumeroTransacao().getAltera())
						transVendaComPedido.setNumero(dadosTransVendaComPedido.getNumeroTransacao().getValor());
				}
				// The status setter validates the string. A rejected status becomes
				// ExcecaoDadoInvalido and aborts the remaining updates.
				if (dadosTransVendaComPedido.getStatus() != null)
				{
					if (dadosTransVendaComPedido.getStatus().getAltera())
						try {
							transVendaComPedido.setStatus(dadosTransVendaComPedido.getStatus().getValor());
						}catch (ExcecaoStringInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
				}
				if (dadosTransVendaComPedido.getNumeroPDV() != null)
				{
					if (dadosTransVendaComPedido.getNumeroPDV().getAltera())
						transVendaComPedido.setNumeroPDV(dadosTransVendaComPedido.getNumeroPDV().getValor());
				}
				// The store code setter validates its string the same way as status, and a
				// rejection ends the update here.
				if (dadosTransVendaComPedido.getCodigoLoja() != null)
				{
					if (dadosTransVendaComPedido.getCodigoLoja().getAltera())
						try {
							transVendaComPedido.setCodigoLoja(dadosTransVendaComPedido.getCodigoLoja().getValor());
						}catch (ExcecaoStringInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
				}
				// Transaction date and opening date are copied without validation. Only the
				// last-change date below has a setter that can reject its value.
				if (dadosTransVendaComPedido.getData() != null)
				{
					if (dadosTransVendaComPedido.getData().getAltera())
						transVendaComPedido.setData(dadosTransVendaComPedido.getData().getValor());
				}
				if (dadosTransVendaComPedido.getDataAbertura() != null)
				{
					if (dadosTransVendaComPedido.getDataAbertura().getAltera())
						transVendaComPedido.setDataAbertura(dadosTransVendaComPedido.getDataAbertura().getValor());
				}				
				/*
					Se foi marcado para alterar o conjunto de InformeExcecao
				*/
				if(dadosTransVendaComPedido.getInformeExcecao() != null){
					// Exception reports: inclusao builds a report with montaInformeExcecao.
					// exclusao builds an equal report from the element and asks the set to delete
					// it, so a match depends on how the set compares that object. alteracao scans
					// the set and edits the entries whose key matches.
					if (dadosTransVendaComPedido.getInformeExcecao().getAltera())
					{
						/*
							Pega o conjunto.
						*/
						ConjuntoInformeExcecao conjuntoInformeExcecao = (ConjuntoInformeExcecao)transVendaComPedido.getInformeExcecao();
						
						InformeExcecao informeExcecao;
						DadoOpcaoVetorInformeExcecao elementoInformeExcecao;
						Enumeration enumerationInformeExcecao = dadosTransVendaComPedido.getInformeExcecao().getValor().elements();				
						while(enumerationInformeExcecao.hasMoreElements()){			
							/*
								Pega o elemento
							*/
							elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumerationInformeExcecao.nextElement();
							/*
								Tipo da operacao.
							*/
							if (elementoInformeExcecao.getTipoOperacao().equals("inclusao"))
							{
								// Build failures in montaInformeExcecao, such as a missing name,
								// message code or hora, propagate as ExcecaoDadoInvalido and stop
								// the update.
								DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
								/*
									Cria o novo elemento.
								*/
								CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
								informeExcecao = this.montaInformeExcecao(dadoInformeExcecao);
								CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
								/*
									Fica pronto para guardar.
								*/
								if (conjuntoInformeExcecao == null)
									conjuntoInformeExcecao = new ConjuntoInformeExcecao();
								/*
									Inclui o elemento.
								*/
								conjuntoInformeExcecao.inclui(informeExcecao);
							}else if (elementoInformeExcecao.getTipoOperacao().equals("exclusao"))
							{
								/*
									Delecao.
								*/
								conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));								
							}else if(elementoInformeExcecao.getTipoOperacao().equals("alteracao"))
							{
								// Pseudo algoritmo abaixo:
								//	1- Percorrer a conjuntoInformeExcecao
								//	1.1 - Verifica se a chave do informeExcecao eh igual a chave do elemento
								//	1.2 - Se Sim, Obtem o informeExcecao e altera tal.						  
								Enumeration enumeration = conjuntoInformeExcecao.elementos();

								// The scan only runs when the set returns an enumeration. An
								// alteracao against a transaction without reports reaches this
								// point only if elementos can be called on the set.
								if(enumeration != null){
									CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
									//InformeExcecao
									InformeExcecao infoExcecao;

									//Chaves de comparacao
									ChaveString chaveInfo;
									ChaveString chaveDadoInfo;
									while(enumeration.hasMoreElements()){
										infoExcecao = (InformeExcecao)(enumeration.nextElement());
										chaveInfo = (ChaveString)infoExcecao.getChave();
										
										// The comparison key is the exception name immediately
										// followed by the hora text from horaToString, with no
										// separator. For a name "E1" and a hora whose text is "T",
										// the key text is "E1T". It must match the key
										// InformeExcecao itself reports through getChave.
										chaveDadoInfo = new ChaveString( 
											(elementoInformeExcecao.getValor().getNomeExcecao().getValor() +
											elementoInformeExcecao.getValor().getHora().getValor().horaToString())
										);

										CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
										CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
										CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());										
										// ChaveString equality decides the match. The loop does
										// not stop at the first hit, so every stored report with
										// that key receives the same edit.
										if(chaveInfo.equals(chaveDadoInfo)){
											CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
											CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");											
											// Edits happen in place on the stored report. Only
											// complemento and appended detail lines can change,
											// because those are the only fields
											// alteraInformeExcecao touches.
											this.alteraInformeExcecao(infoExcecao, (DadoInformeExcecao)elementoInformeExcecao.getValor());
											CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");											
										}
										CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");										
									}
								}
							}							
						}
					// Guarda o atributo.
					transVendaComPedido.setInformeExcecao(conjuntoInformeExcecao);
					}
				}
				
				// processadoSP follows the flagged-overwrite rule here, but atualiza sets it to
				// false after this method returns. Through that path, the value supplied in the
				// data does not last.
				if (dadosTransVendaComPedido.getProcessadoSP() != null)
				{
					if (dadosTransVendaComPedido.getProcessadoSP().getAltera())
						transVendaComPedido.setProcessadoSP(dadosTransVendaComPedido.getProcessadoSP().getValor());
				}
				if (dadosTransVendaComPedido.getOrigemTransacao() != null)
				{
					if (dadosTransVendaComPedido.getOrigemTransacao().getAltera())
						transVendaComPedido.setOrigemTransacao(dadosTransVendaComPedido.getOrigemTransacao().getValor());
				}				
				
				// The last-change date setter can reject its value. That rejection becomes
				// ExcecaoDadoInvalido and ends the update.
				if (dadosTransVendaComPedido.getDataUltimaAlteracao() != null)
				{
					if (dadosTransVendaComPedido.getDataUltimaAlteracao().getAltera())
						try {
							transVendaComPedido.setDataUltimaAlteracao(dadosTransVendaComPedido.getDataUltimaAlteracao().getValor());
						}catch (ExcecaoDataInvalida e) {
							throw new ExcecaoDadoInvalido(e);
						}
				}
				// Unlike the scalar fields above, the customer and the coupon total also require a
				// non-null value. A flagged wrapper holding null cannot clear the stored value.
				if (dadosTransVendaComPedido.getClienteTransacao() != null) {
					if ((dadosTransVendaComPedido.getClienteTransacao().getValor() != null) && (dadosTransVendaComPedido.getClienteTransacao().getAltera())) {
						transVendaComPedido.setClienteTransacao(dadosTransVendaComPedido.getClienteTransacao().getValor());
					}
				}
				if(dadosTransVendaComPedido.getValorTotalCupom() != null) {
					if((dadosTransVendaComPedido.getValorTotalCupom().getValor() != null) && (dadosTransVendaComPedido.getValorTotalCupom().getAltera())) {
						transVendaComPedido.setValorTotalCupom(dadosTransVendaComPedido.getValorTotalCupom().getValor());
					}
				}				
				
				// Returns the same instance loaded from the repository, now mutated. Nothing is
				// persisted at this point.
				return transVendaComPedido;
			}
			else{
				CSIDebug.println("****************Erro de Versao dos dados");
				// A version mismatch is reported as ExcecaoDadoInvalido wrapping
				// ExcecaoVersaoIncorreta, so callers catching data errors also see
				// concurrent-change conflicts.
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			}
		}
		// Reached for null input or for data of another transaction type. TG40 is the same code
		// every public entry point of this class uses for that case.
		throw new ExcecaoDadoInvalido("TG40","TransVendaComPedido", null);
	}	

	/**
	 * Applies flagged changes from a DadoDadosRecebimento to an existing DadosRecebimento in place
	 * and returns that same object. Common fields come first. The subtype branch is chosen by the
	 * data's runtime class, and the receiving object is cast to the matching domain subtype
	 * without a check, so cheque data must arrive with a RecebimentoCheque, generic data with a
	 * RecebimentoGenerico, and TEF data with a RecebimentoTEF.
	 */
	private DadosRecebimento alteraDadosRecebimento(
		DadoDadosRecebimento dado,
		DadosRecebimento recebimento)
		throws ExcecaoDadoInvalido {
		// With null data the object is returned untouched.
		if (dado != null) {
			if (dado.getValor() != null && dado.getValor().getAltera()) {
				recebimento.setValor(dado.getValor().getValor());
			}

			if (dado.getCodigo() != null && dado.getCodigo().getAltera()) {
				recebimento.setCodigo(dado.getCodigo().getValor());
			}

			if (dado.getData() != null && dado.getData().getAltera()) {
				try {
					// The date setter validates its value. Its rejection is converted to
					// ExcecaoDadoInvalido, the only exception this helper declares.
					recebimento.setData(dado.getData().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if (dado.getFlagAcatado() != null && dado.getFlagAcatado().getAltera()) {
				recebimento.setAcatado(dado.getFlagAcatado().getValor());
			}

			// Authorization list: exclusao and alteracao delete by the element's key, and inclusao
			// and alteracao add the element's value. Unlike the transaction-level lists in altera,
			// a missing key on delete or a duplicate on add aborts with ExcecaoDadoInvalido here.
			if (dado.getAutorizacaoRecebimento() != null && dado.getAutorizacaoRecebimento().getAltera() && dado.getAutorizacaoRecebimento().getValor() != null) {
				Vector vAut = dado.getAutorizacaoRecebimento().getValor();
				for (int i = 0; i < vAut.size(); i++) {
					DadoOpcaoVetorAutorizacao opAut = (DadoOpcaoVetorAutorizacao)vAut.get(i);
					if (opAut.getTipoOperacao().equals("exclusao")
					|| opAut.getTipoOperacao().equals("alteracao")) {
						try {
							recebimento.getAutorizacaoRecebimento().deleta(opAut.getValor().getChave());
						}
						catch(ExcecaoObjetoInexistente e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
					if (opAut.getTipoOperacao().equals("inclusao")
					|| opAut.getTipoOperacao().equals("alteracao")) {
						try {
							// The same authorization object from the incoming element is stored,
							// so for alteracao the new entry replaces the one deleted just above
							// under the same key.
							recebimento.getAutorizacaoRecebimento().inclui(opAut.getValor());
						}
						catch(ExcecaoObjetoJaExistente e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}
			}

			if (dado instanceof DadoRecebimentoCheque) {
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
				RecebimentoCheque recCheque = (RecebimentoCheque)recebimento;
				if (dadoRecCheque.getAgencia() != null && dadoRecCheque.getAgencia().getAltera()) {
					recCheque.setAgencia(dadoRecCheque.getAgencia().getValor());
				}

				// Cheque authentications are kept in a plain String array, so each operation
				// builds a new array. Only elements with a non-null codigo are processed, and the
				// codigo, not the element's valor, is the stored text.
				if (dadoRecCheque.getAutenticacao() != null && dadoRecCheque.getAutenticacao().getAltera() && dadoRecCheque.getAutenticacao().getValor() != null) {
					Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
					for (int i = 0; i < vAutent.size(); i++) {
						DadoOpcaoVetorValorString opAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
						if (opAutent != null && opAutent.getCodigo() != null) {
							if (opAutent.getTipoOperacao().equals("inclusao")) {
								// Inclusion appends at the end. A current ["A","B"] becomes a new
								// length-3 array ["A","B",codigo], and a null current array
								// becomes a one-slot array holding just the codigo.
								String[] arrayAtual = recCheque.getAutenticacao();
								String[] novoArray = null;
								if (arrayAtual == null) {
									novoArray = new String[1];
								}
								else {
									novoArray = new String[arrayAtual.length+1];
									for (int j = 0; j < arrayAtual.length; j++) {
										// Null slots of the old array stay null at the same index,
										// so positions are preserved and only the last slot is
										// new.
										if (arrayAtual[j] != null) {
											novoArray[j] = arrayAtual[j];
										}
									}
								}
								novoArray[novoArray.length-1] = opAutent.getCodigo();
								recCheque.setAutenticacao(novoArray);
							}
							else if (opAutent.getTipoOperacao().equals("exclusao")) {
								// Exclusion removes every entry equal to the codigo in two passes.
								// The first pass copies the survivors into a same-length array and
								// counts them, and the second pass compacts them. For
								// ["A","B","A"] and codigo "A", the first pass gives
								// [null,"B",null] with a count of 1, and the second gives ["B"].
								String[] arrayAtual = recCheque.getAutenticacao();
								String[] novoArray = null;
								int novoTamanho = 0;
								if (arrayAtual != null) {
									novoArray = new String[arrayAtual.length];
									for (int j = 0; j < arrayAtual.length; j++) {
										if (arrayAtual[j] != null &&
										!arrayAtual[j].equals(opAutent.getCodigo())) {
											novoArray[j] = arrayAtual[j];
											novoTamanho++;
										}
									}
								}
								if (novoTamanho != 0) {
									String[] arrayFinal = new String[novoTamanho];
									int cont = 0;
									// Compaction keeps the surviving order. Nulls left by the
									// first pass, including slots that were already null, are
									// dropped from the final array.
									for (int j = 0; j < novoArray.length; j++) {
										if (novoArray[j] != null) {
											arrayFinal[cont] = novoArray[j];
											cont ++;
										}
									}
									recCheque.setAutenticacao(arrayFinal);
								}
							}
						}
					}
				}

				// The remaining cheque fields, from bank to card type, each follow the
				// flagged-overwrite rule with a plain setter and no validation.
				if (dadoRecCheque.getBanco() != null && dadoRecCheque.getBanco().getAltera()) {
					recCheque.setBanco(dadoRecCheque.getBanco().getValor());
				}

				if (dadoRecCheque.getCodigoCliente() != null && dadoRecCheque.getCodigoCliente().getAltera()) {
					recCheque.setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
				}

				if (dadoRecCheque.getCompensacao() != null && dadoRecCheque.getCompensacao().getAltera()) {
					recCheque.setCompensacao(dadoRecCheque.getCompensacao().getValor());
				}

				if (dadoRecCheque.getConfirmacaoTelefone() != null && dadoRecCheque.getConfirmacaoTelefone().getAltera()) {
					recCheque.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
				}

				if (dadoRecCheque.getConta() != null && dadoRecCheque.getConta().getAltera()) {
					recCheque.setConta(dadoRecCheque.getConta().getValor());
				}

				if (dadoRecCheque.getDataNascimentoCliente() != null && dadoRecCheque.getDataNascimentoCliente().getAltera()) {
					recCheque.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
				}

				if (dadoRecCheque.getDdd() != null && dadoRecCheque.getDdd().getAltera()) {
					recCheque.setDdd(dadoRecCheque.getDdd().getValor());
				}

				if (dadoRecCheque.getFone() != null && dadoRecCheque.getFone().getAltera()) {
					recCheque.setFone(dadoRecCheque.getFone().getValor());
				}

				if (dadoRecCheque.getIdentificacaoPessoa() != null && dadoRecCheque.getIdentificacaoPessoa().getAltera()) {
					recCheque.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
				}

				if (dadoRecCheque.getNomeCliente() != null && dadoRecCheque.getNomeCliente().getAltera()) {
					recCheque.setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
				}

				if (dadoRecCheque.getNumCheque() != null && dadoRecCheque.getNumCheque().getAltera()) {
					recCheque.setNumCheque(dadoRecCheque.getNumCheque().getValor());
				}

				if (dadoRecCheque.getNumeroIdentidade() != null && dadoRecCheque.getNumeroIdentidade().getAltera()) {
					recCheque.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
				}

				if (dadoRecCheque.getOrigemDocumento() != null && dadoRecCheque.getOrigemDocumento().getAltera()) {
					recCheque.setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
				}

				if (dadoRecCheque.getTipoCartao() != null && dadoRecCheque.getTipoCartao().getAltera()) {
					recCheque.setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
				}

				// recCheque is the same object as recebimento, cast, so this assignment does not
				// change which object is returned.
				recebimento = recCheque;
			}
			else if (dado instanceof DadoRecebimentoDinheiro) {
			}
			else if (dado instanceof DadoRecebimentoGenerico) {
				// Generic receipts carry a customer id and a keyed collection of generic data
				// entries, edited with the same strict delete-then-add rule as the authorizations.
				DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dado;
				RecebimentoGenerico recGenerico = (RecebimentoGenerico)recebimento;

				if (dadoRecGenerico.getIdCliente() != null && dadoRecGenerico.getIdCliente().getAltera()) {
					recGenerico.setIdCliente(dadoRecGenerico.getIdCliente().getValor());
				}

				if (dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getAltera() && dadoRecGenerico.getDados().getValor() != null) {
					Vector vDados = dadoRecGenerico.getDados().getValor();
					for (int i = 0; i < vDados.size(); i++) {
						// Null vector slots are skipped. A non-null slot must be a
						// DadoOpcaoVetorDadoGenerico, since it is cast without a check.
						if (vDados.get(i) != null) {
							DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico)vDados.get(i);
							if (opDadoGenerico.getTipoOperacao().equals("exclusao")
							|| opDadoGenerico.getTipoOperacao().equals("alteracao")) {
								try {
									// A missing key on exclusao or alteracao aborts with
									// ExcecaoDadoInvalido, so an alteracao can only replace an
									// entry that already exists.
									recGenerico.getDadosGenericos().deleta(opDadoGenerico.getValor().getChave());
								}
								catch(ExcecaoObjetoInexistente e)
								{
									throw new ExcecaoDadoInvalido(e);
								}
							}
							if (opDadoGenerico.getTipoOperacao().equals("inclusao")
							|| opDadoGenerico.getTipoOperacao().equals("alteracao")) {
								try {
									recGenerico.getDadosGenericos().inclui(opDadoGenerico.getValor());
								}
								catch(ExcecaoObjetoJaExistente e)
								{
									throw new ExcecaoDadoInvalido(e);
								}
							}
						}
					}
				}

				recebimento = recGenerico;
			}
			else if (dado instanceof DadoRecebimentoTEF) {
				// TEF receipts delegate their two nested parts: parameters go through
				// alteraParamsTransCTF and the authorizer response through
				// alteraRetornoOperacaoTEF. Both edit the stored objects in place and return them.
				DadoRecebimentoTEF dadoTEF = (DadoRecebimentoTEF)dado;
				RecebimentoTEF recTEF = (RecebimentoTEF)recebimento;

				if (dadoTEF.getParamTrans() != null && dadoTEF.getParamTrans().getAltera()) {
					recTEF.setParamTrans(alteraParamsTransCTF(dadoTEF.getParamTrans(), recTEF.getParamTrans()));
				}

				if (dadoTEF.getRespostaCTF() != null && dadoTEF.getRespostaCTF().getAltera()) {
					// The edited response is cast to RespostaCTF because the receipt's setter
					// takes that subtype. The stored response must therefore be a RespostaCTF.
					recTEF.setRespostaCTF((RespostaCTF)alteraRetornoOperacaoTEF(dadoTEF.getRespostaCTF(), recTEF.getRespostaCTF()));
				}

				recebimento = recTEF;
				if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
					DadoRecebimentoTEFCreditoMagnetico dadoRecCredMag = (DadoRecebimentoTEFCreditoMagnetico)dado;
					
					if(dadoRecCredMag.getNumParcelas() != null)
						dadoRecCredMag.getNumParcelas().getValor();
			
				}

				else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico) {
				}

				// After the flagged edits, whenever paramTrans is present, flagged or not, a fresh
				// ParamsTransCTF is built from the data with montaParamsTransCTF. If its mandatory
				// fields were complete, it replaces the object edited above. If they were not,
				// montaParamsTransCTF returns null and the edited object stays.
				if (((DadoRecebimentoTEF)dado).getParamTrans() != null) {
					ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
					if (params != null) {
						((RecebimentoTEF)recebimento).setParamTrans(params);
					}
				}

			}
		}
		// Returns the same object that was passed in, with its edits applied.
		return recebimento;
	}

	/**
	 * Edits a stored event in place according to the data's runtime class. The event is cast to
	 * the matching domain type without a check, so it must be of that type. Each event kind
	 * exposes only a few editable fields. A data class not handled below passes through without
	 * changes and without error.
	 */
	private void alteraEventoTransacao(
		DadoEventoTransacao dadoEv,
		EventoTransacao eventoTransacao)
		throws ExcecaoDadoInvalido {

		if (dadoEv instanceof DadoEmissaoCupom) {
			DadoEmissaoCupom dadoEmissCupom = (DadoEmissaoCupom)dadoEv;
			// Only the coupon number of a coupon-emission event can change, and only when its
			// wrapper is flagged.
			if (dadoEmissCupom.getNumeroCupom() != null && dadoEmissCupom.getNumeroCupom().getAltera()) {
				((EmissaoCupom)eventoTransacao).setNumeroCupom(dadoEmissCupom.getNumeroCupom().getValor());
			}
		}
		else if (dadoEv instanceof DadoItemPagamento) {
			DadoItemPagamento dadoItemPag = (DadoItemPagamento)dadoEv;
			// An item-payment edit must carry a flagged recebimento. Without one, the edit is
			// rejected with ExcecaoDadoInvalido, so an alteracao that changes nothing is an error
			// for this event kind alone.
			if (dadoItemPag.getRecebimento() != null && dadoItemPag.getRecebimento().getAltera()) {
				ItemPagamento itemPag = (ItemPagamento)eventoTransacao;

				// alteraRecebimento mutates the payment's recebimento object directly and returns
				// that same object, so its result does not need to be set back on the item.
				alteraRecebimento(dadoItemPag.getRecebimento(), itemPag.getRecebimento());
			}
			else {
				throw new ExcecaoDadoInvalido();
			}
		}
		else if (dadoEv instanceof DadoItemNaoCadastrado) {
			DadoItemNaoCadastrado dadoItNaoCad = (DadoItemNaoCadastrado)dadoEv;
			// Unregistered items allow edits to entrada, delivery form, commission, seller and
			// status. Each is guarded by its own flag, so several can change in one call.
			if (dadoItNaoCad.getEntrada() != null && dadoItNaoCad.getEntrada().getAltera()) {
				((ItemNaoCadastrado) eventoTransacao).setEntrada(dadoItNaoCad.getEntrada().getValor());
			}

			if (dadoItNaoCad.getFormaEntrega() != null && dadoItNaoCad.getFormaEntrega().getAltera()) {
				((ItemNaoCadastrado) eventoTransacao).setFormaEntrega(dadoItNaoCad.getFormaEntrega().getValor());
			}

			if (dadoItNaoCad.getValorComissao() != null && dadoItNaoCad.getValorComissao().getAltera()) {
				((ItemNaoCadastrado) eventoTransacao).setValorComissao(dadoItNaoCad.getValorComissao().getValor());
			}

			if (dadoItNaoCad.getVendedor() != null && dadoItNaoCad.getVendedor().getAltera()) {
				try {
					((ItemNaoCadastrado) eventoTransacao).setVendedor(dadoItNaoCad.getVendedor().getValor());
				}
				catch(ExcecaoUsuarioInvalido exc) {
					// The seller setter validates the user. Its rejection is converted with the
					// original code preserved, as are the status rejections below.
					throw new ExcecaoDadoInvalido(exc.getCodigo(), exc);
				}
			}

			if (dadoItNaoCad.getStatus() != null && dadoItNaoCad.getStatus().getAltera()) {
				try {
					((ItemNaoCadastrado) eventoTransacao).setStatus(dadoItNaoCad.getStatus().getValor());
				}
				catch(ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
				}
			}
		}
		else if (dadoEv instanceof DadoItemRegistrado) {
			// Registered items expose only commission, seller and status for editing. Price,
			// quantity and the embedded item are fixed once the event exists.
			DadoItemRegistrado dadoItReg = (DadoItemRegistrado)dadoEv;
			if (dadoItReg.getValorComissao() != null && dadoItReg.getValorComissao().getAltera()) {
				((ItemRegistrado) eventoTransacao).setValorComissao(dadoItReg.getValorComissao().getValor());
			}

			if (dadoItReg.getVendedor() != null && dadoItReg.getVendedor().getAltera()) {
				try {
					((ItemRegistrado) eventoTransacao).setVendedor(dadoItReg.getVendedor().getValor());
				}
				catch(ExcecaoUsuarioInvalido exc) {
					throw new ExcecaoDadoInvalido(exc.getCodigo(), exc);
				}
			}

			if (dadoItReg.getStatus() != null && dadoItReg.getStatus().getAltera()) {
				try {
					((ItemRegistrado) eventoTransacao).setStatus(dadoItReg.getStatus().getValor());
				}
				catch(ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
				}
			}
		}
		else if (dadoEv instanceof DadoInformacoesEntrega) {
			// Delivery information allows the address, the recipient's name and the reference to
			// be replaced independently.
			InformacoesEntrega infoEntrega = (InformacoesEntrega)eventoTransacao;
			DadoInformacoesEntrega dadoInfoEntrega = (DadoInformacoesEntrega)dadoEv;

			if (dadoInfoEntrega.getEnderecoEntrega() != null && dadoInfoEntrega.getEnderecoEntrega().getAltera()) {
				Endereco endereco = dadoInfoEntrega.getEnderecoEntrega().getValor();
				infoEntrega.setEnderecoEntrega(endereco);
			}

			if (dadoInfoEntrega.getNomeRecebedor() != null && dadoInfoEntrega.getNomeRecebedor().getAltera()) {
				infoEntrega.setNomeRecebedor(dadoInfoEntrega.getNomeRecebedor().getValor());
			}

			if (dadoInfoEntrega.getReferencia() != null && dadoInfoEntrega.getReferencia().getAltera()) {
				infoEntrega.setReferencia(dadoInfoEntrega.getReferencia().getValor());
			}
		}
		else if (dadoEv instanceof DadoObservacoesTransacao) {
			ObservacoesTransacao obsTrans = (ObservacoesTransacao)eventoTransacao;
			DadoObservacoesTransacao dadoObsTrans = (DadoObservacoesTransacao)dadoEv;
			// Observation events carry a single text field, replaced when flagged.
			if (dadoObsTrans.getObservacoes() != null && dadoObsTrans.getObservacoes().getAltera()) {
				obsTrans.setObservacoes(dadoObsTrans.getObservacoes().getValor());
			}
		}
	}

	/**
	 * Updates the complemento and appends detail lines to one stored InformeExcecao. Only inclusao
	 * operations in the detail vector are acted on. Other operation kinds are read and passed
	 * over, so stored details cannot be removed or replaced through this method.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		// The complemento needs a non-null value as well as the flag, so a flagged null cannot
		// clear an existing complemento.
		if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null && dadoInformeExcecao.getComplemento().getAltera()) {
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
		}

		if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null && dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");

			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			String[] newDetalhes = detalhesOriginal;

			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - detalhes.size() = "+detalhes.size());
			for(int i = 0; i < detalhes.size(); i++) {
				DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
				CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe "+i);
				if(detalhe != null && detalhe.getValor() != null && detalhe.getTipoOperacao().equals("inclusao")) {
					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");

					// A detail array of exactly one null slot is treated as empty and reused, so
					// the first added line goes into slot 0. Any other array is replaced by a new
					// one a single slot longer.
					if(newDetalhes.length == 1 && newDetalhes[0] == null) {
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
					}
					else {
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
						newDetalhes = new String[newDetalhes.length+1];
					}

					// Copies the previous contents into the front slots. For ["d1"] plus "d2", the
					// new array has length 2, slot 0 gets "d1" and slot 1 gets "d2".
					for(int j = 0; j < (newDetalhes.length-1); j++) {
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento "+j+" do array original");
						newDetalhes[j] = detalhesOriginal[j];
					}

					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - detalhe.getValor() = "+detalhe.getValor());
					newDetalhes[newDetalhes.length-1] = detalhe.getValor();
					// The grown array becomes the source for the next inclusion, so several
					// inclusions in one call accumulate: ["d1"] plus "d2" and then "d3" ends as
					// ["d1","d2","d3"].
					detalhesOriginal = newDetalhes;
				}
			}

			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - newDetalhes.length = "+newDetalhes.length);
			for(int i = 0; i < newDetalhes.length; i++)
				CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - newDetalhes["+i+"] = "+newDetalhes[i]);

			// The array is stored once after the whole vector has been processed, even when no
			// inclusion occurred, in which case the original reference is set back.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}

    /**
     * Patches an item's scalar fields under the flagged-overwrite rule and delegates the product
     * to alteraProdutoTransacao. It returns the same item it received.
     */
    private ItemTransacao alteraItemTransacao(DadoItemTransacao dado, ItemTransacao item) throws ExcecaoDadoInvalido
    {
        if(dado != null)
        {
            if((dado.getDesconto() != null) && (dado.getDesconto().getAltera()))
                item.setDesconto(dado.getDesconto().getValor());
            
            if((dado.getIndicadorDesconto() != null) && (dado.getIndicadorDesconto().getAltera()))
        	    item.setIndicadorDesconto(dado.getIndicadorDesconto().getValor());
        
            if((dado.getQuantidade() != null) && (dado.getQuantidade().getAltera()))
        	    item.setQuantidade(dado.getQuantidade().getValor());
        
            if((dado.getPrecoPraticado() != null) && (dado.getPrecoPraticado().getAltera()))
            	item.setPrecoPraticado(dado.getPrecoPraticado().getValor());
        
            if((dado.getValorTotal() != null) && (dado.getValorTotal().getAltera()))
            	item.setValorTotal(dado.getValorTotal().getValor());
        
            // The product is handed on whenever its data is present, with no altera flag check at
            // this level, because alteraProdutoTransacao applies per-field flags itself.
            if((dado.getProduto() != null))
            {
                try
                {
                    item.setProduto(alteraProdutoTransacao(dado.getProduto(), item.getProduto()));
                }
                catch(ExcecaoProdutoInvalido e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
            }
            // Serial number and order number also need a non-null value, so a flagged null cannot
            // clear them. The other item fields accept null.
            if((dado.getNumeroSerial() != null) && (dado.getNumeroSerial().getAltera()))
                if((dado.getNumeroSerial().getValor() != null))
            	    item.setNumeroSerial(dado.getNumeroSerial().getValor());
            
            if((dado.getNumeroSequencial() != null) && (dado.getNumeroSequencial().getAltera()))
            	item.setNumeroSequencial(dado.getNumeroSequencial().getValor());
            
            if((dado.getNumeroPedido() != null) && (dado.getNumeroPedido().getAltera()))
                if((dado.getNumeroPedido().getValor() != null))
            	    item.setNumeroPedido(dado.getNumeroPedido().getValor());
        }
        return item;
    }

    /**
     * Edits card and CTF parameters in place by walking the data's class hierarchy. Base fields
     * come first, then card fields, then financial fields, then credit or installment fields. Each
     * level casts the stored params to the matching subtype without a check, so the stored params
     * must be of the same class as the data.
     */
    private ParamsTransCTF alteraParamsTransCTF(DadoParamsTransCTF dado, ParamsTransCTF params) throws ExcecaoDadoInvalido
    {
        if(dado != null)
        {
            if((dado.getNumTransacao() != null) && (dado.getNumTransacao().getAltera()))
                params.setNumTransacao(dado.getNumTransacao().getValor());
        
            if((dado.getOperacao() != null) && (dado.getOperacao().getAltera()))
        	    params.setOperacao(dado.getOperacao().getValor());
        
            if((dado.getNumDocumento() != null) && (dado.getNumDocumento().getAltera()))
                params.setNumDocumento(dado.getNumDocumento().getValor());
        
            if((dado.getCodigoMoeda() != null) && (dado.getCodigoMoeda().getAltera()))
        	    params.setCodigoMoeda(dado.getCodigoMoeda().getValor());
        
            if((dado.getValor() != null) && (dado.getValor().getAltera()))
        	    params.setValor(dado.getValor().getValor());
        
            if((dado.getParamsInternos() != null) && (dado.getParamsInternos().getAltera()))
        	    params.setParametrosInternos(dado.getParamsInternos().getValor());
        
            // bit62 is edited at the base level, so it applies to every parameter kind, cheque
            // included.
            if((dado.getBit62() != null) && (dado.getBit62().getAltera()))
        	    params.setBit62(dado.getBit62().getValor());
            
            if(dado instanceof DadoParamsTransCartao)
            {
                DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao) dado;
                ParamsTransCartao paramsCartao = (ParamsTransCartao) params;
                
                if((dadoPTCartao.getCartao() != null) && (dadoPTCartao.getCartao().getAltera()))
                    paramsCartao.setCartao(dadoPTCartao.getCartao().getValor());
                
                if((dadoPTCartao.getVencimentoCartao() != null) && (dadoPTCartao.getVencimentoCartao().getAltera()))
                    paramsCartao.setVencimentoCartao(dadoPTCartao.getVencimentoCartao().getValor());
                
                if((dadoPTCartao.getNomeCliente() != null) && (dadoPTCartao.getNomeCliente().getAltera()))
                    paramsCartao.setNomeCliente(dadoPTCartao.getNomeCliente().getValor());
                
                if((dadoPTCartao.getUltimos4Digitos() != null) && (dadoPTCartao.getUltimos4Digitos().getAltera()))
                    paramsCartao.setUltimos4Digitos(dadoPTCartao.getUltimos4Digitos().getValor());
                
                if((dadoPTCartao.getSolicit4UltimosDigitos() != null) && (dadoPTCartao.getSolicit4UltimosDigitos().getAltera()))
                    paramsCartao.setSolicit4UltimosDigitos(dadoPTCartao.getSolicit4UltimosDigitos().getValor());
                
                // paramsCartao is the same object as params, cast, so these reassignments only
                // narrow the static type for the next level.
                params = paramsCartao;
                
                // Cancellation parameters stop at the card level: their password and payment-form
                // fields, if any, are not touched by this method.
                if(! (dado instanceof DadoParamsTransCancelamentoGenerico))
                {
                    if(dado instanceof DadoParamsTransFinanceiraCartao)
                    {
                        DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao) dado;
                        ParamsTransFinanceiraCartao paramsFCartao = (ParamsTransFinanceiraCartao) params;
                        
                        if((dadoPTFCartao.getSenha() != null) && (dadoPTFCartao.getSenha().getAltera()))
                            paramsFCartao.setSenha(dadoPTFCartao.getSenha().getValor());
                        
                        if((dadoPTFCartao.getPrecisaSenha() != null) && (dadoPTFCartao.getPrecisaSenha().getAltera()))
                            paramsFCartao.setPrecisaSenha(dadoPTFCartao.getPrecisaSenha().getValor());
                        
                        if((dadoPTFCartao.getTamanhoSenha() != null) && (dadoPTFCartao.getTamanhoSenha().getAltera()))
                            paramsFCartao.setTamanhoSenha(dadoPTFCartao.getTamanhoSenha().getValor());
                        
                        if((dadoPTFCartao.getFormaPagamento() != null) && (dadoPTFCartao.getFormaPagamento().getAltera()))
                            paramsFCartao.setFormaPagamento(dadoPTFCartao.getFormaPagamento().getValor());
                        
                        if((dadoPTFCartao.getAlgorLeituraSenhaPin() != null) && (dadoPTFCartao.getAlgorLeituraSenhaPin().getAltera()))
                            paramsFCartao.setAlgorLeituraSenhaPin(dadoPTFCartao.getAlgorLeituraSenhaPin().getValor());
                        
                        params = paramsFCartao;
                        
                        // Credit parameters add only the number of installments. Installment-plan
                        // parameters instead carry a keyed set of installments, handled below.
                        if(dado instanceof DadoParamsTransFinanceiraCartaoCredito)
                        {
                            DadoParamsTransFinanceiraCartaoCredito dadoCredito = (DadoParamsTransFinanceiraCartaoCredito) dado;
                            ParamsTransFinanceiraCartaoCredito paramsCredito = (ParamsTransFinanceiraCartaoCredito) params;
                            
                            if((dadoCredito.getNumParcelas() != null) && (dadoCredito.getNumParcelas().getAltera()))
                                paramsCredito.setNumParcelas(dadoCredito.getNumParcelas().getValor());
                            
                            params = paramsCredito;
                        }
                        else if(dado instanceof DadoParamsTransFinanceiraCartaoParcelado)
                        {
                            DadoParamsTransFinanceiraCartaoParcelado dadoParcelado = (DadoParamsTransFinanceiraCartaoParcelado) dado;
                            ParamsTransFinanceiraCartaoParcelado paramsParcelado = (ParamsTransFinanceiraCartaoParcelado) params;
                            
                            if((dadoParcelado.getParcelas() != null) && (dadoParcelado.getParcelas().getAltera()))
                                if((dadoParcelado.getParcelas().getValor() != null))
                                {
                                    Vector vParcelas = dadoParcelado.getParcelas().getValor();
                                    DadoOpcaoVetorParcela opParcela;
                                    for(int i = 0; i < vParcelas.size(); i++)
                                    {
                                        opParcela = (DadoOpcaoVetorParcela) vParcelas.get(i);
                                        if(opParcela != null)
                                            if(opParcela.getValor() != null)
                                            {
                                                // Installments use the strict delete-then-add rule.
                                                // A missing key on delete or a duplicate on insert
                                                // aborts the edit with ExcecaoDadoInvalido, and a
                                                // null element or null value is skipped.
                                                if((opParcela.getTipoOperacao().equals("alteracao")) || (opParcela.getTipoOperacao().equals("exclusao")))
                                                    try
                                                    {
                                                        paramsParcelado.getConjuntoParcelas().deleta(opParcela.getValor().getChave());
                                                    }
                                                    catch(ExcecaoObjetoInexistente e)
                                                    {
                                                        throw new ExcecaoDadoInvalido(e);
                                                    }
                                                if((opParcela.getTipoOperacao().equals("alteracao")) || (opParcela.getTipoOperacao().equals("inclusao")))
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
            else if(dado instanceof DadoParamsTransCheque)
            {
                
            }
        }
            
        // Returns the same object it received, now edited.
        return params;
    }

    /**
     * Patches a product in place. The plain product fields come first, then basket fields for a
     * DadoCestaTransacao, or member products for a DadoProdutoAgregadoTransacao. The product is
     * cast to the matching subtype without a check, so data and product must be of corresponding
     * classes.
     */
    private ProdutoTransacao alteraProdutoTransacao(DadoProdutoTransacao dado, ProdutoTransacao produto) throws ExcecaoDadoInvalido
    {
        if(dado != null)
        {
            if((dado.getNscu() != null) && (dado.getNscu().getAltera()))
                try
                {
                    // The NSCU setter validates the code. An invalid code becomes
                    // ExcecaoDadoInvalido and stops all later edits to this product.
                    produto.setNscu(dado.getNscu().getValor());
                }
                catch(com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
            
            if((dado.getCodigoAutomacao() != null) && (dado.getCodigoAutomacao().getAltera()))
        		produto.setCodigoAutomacao(dado.getCodigoAutomacao().getValor());
        
            // The stored unit cost is the incoming cost multiplied by the sale package quantity: a
            // cost of 2.50 with a package of 12 stores 30.00. The sale package is read here
            // without its own null check, so a flagged cost needs the package present in the data.
            if((dado.getCustoUnitario() != null) && (dado.getCustoUnitario().getAltera()))
                produto.setCustoUnitario(dado.getCustoUnitario().getValor().multiply(dado.getEmbalagemVenda().getQuantidade()));
        
            if((dado.getCodigoExterno() != null) && (dado.getCodigoExterno().getAltera()))
                if((dado.getCodigoExterno().getValor() != null))
                	produto.setCodigoExterno(dado.getCodigoExterno().getValor());
        
            if((dado.getDescricaoCompleta() != null) && (dado.getDescricaoCompleta().getAltera()))
        		produto.setDescricaoCompleta(dado.getDescricaoCompleta().getValor());
        
            // Package quantity and unit are copied whenever present, with no altera flag. They are
            // written into the product's existing package objects instead of replacing them, so
            // the product must already have both packages.
            if((dado.getEmbalagemCompra() != null))
            {
                if((dado.getEmbalagemCompra().getQuantidade() != null))
                    produto.getEmbalagemCompra().setQuantidade(dado.getEmbalagemCompra().getQuantidade());
                if((dado.getEmbalagemCompra().getUnidade() != null))
                    try
                    {
                        // The unit setter validates the constant. A rejected unit becomes
                        // ExcecaoDadoInvalido, here and for the sale package below.
                        produto.getEmbalagemCompra().setUnidade(dado.getEmbalagemCompra().getUnidade());
                    }
                    catch(ExcecaoConstanteInvalida e)
                    {
                        throw new ExcecaoDadoInvalido(e);
                    }
            }
            
            if((dado.getEmbalagemVenda() != null))
            {
                if((dado.getEmbalagemVenda().getQuantidade() != null))
                    produto.getEmbalagemVenda().setQuantidade(dado.getEmbalagemVenda().getQuantidade());
        		if((dado.getEmbalagemVenda().getUnidade() != null))
                    try
                    {
                    	produto.getEmbalagemVenda().setUnidade(dado.getEmbalagemVenda().getUnidade());
                    }
                    catch(ExcecaoConstanteInvalida e)
                    {
                        throw new ExcecaoDadoInvalido(e);
                    }
            }
            
            if((dado.getMargemTeorica() != null) && (dado.getMargemTeorica().getAltera()))
                produto.setMargemTeorica(dado.getMargemTeorica().getValor());
        
            if((dado.getMercadologico() != null) && (dado.getMercadologico().getAltera()))
        	    produto.setMercadologico(dado.getMercadologico().getValor());
        
            if((dado.getPercentualTributacao() != null) && (dado.getPercentualTributacao().getAltera()))
                produto.setPercentualTributacao(dado.getPercentualTributacao().getValor());
        
            if((dado.getPrecoCusto() != null) && (dado.getPrecoCusto().getAltera()))
                produto.setPrecoCusto(dado.getPrecoCusto().getValor());
        
            if((dado.getPrecoVenda() != null) && (dado.getPrecoVenda().getAltera()))
        	    produto.setPrecoVenda(dado.getPrecoVenda().getValor());
        
            if((dado.getQtdeUnitariaLiquida() != null) && (dado.getQtdeUnitariaLiquida().getAltera()))
        	    produto.setQtdeUnitariaLiquida(dado.getQtdeUnitariaLiquida().getValor());
        
            // Delivery types are processed whenever the vector is present. The wrapper's altera
            // flag is not consulted, and each element applies the strict delete-then-add rule by
            // constant key.
            if((dado.getTiposEntrega() != null))
                if((dado.getTiposEntrega().getValor() != null))
                {
                    Vector vTiposEntrega = dado.getTiposEntrega().getValor();
                    DadoOpcaoVetorConstante opConstante;
                    for(int i = 0; i < vTiposEntrega.size(); i++)
                    {
                        opConstante = (DadoOpcaoVetorConstante) vTiposEntrega.get(i);
                        if(opConstante != null)
                            if(opConstante.getValor() != null)
                            {
                                if((opConstante.getTipoOperacao().equals("alteracao")) || (opConstante.getTipoOperacao().equals("exclusao")))
                                    try
                                    {
                                        produto.getTiposEntrega().deleta(opConstante.getValor().getChave());
                                    }
                                    catch(ExcecaoObjetoInexistente e)
                                    {
                                        throw new ExcecaoDadoInvalido(e);
                                    }
                                if((opConstante.getTipoOperacao().equals("alteracao")) || (opConstante.getTipoOperacao().equals("inclusao")))
                                    try
                                    {
                                        produto.getTiposEntrega().inclui(opConstante.getValor());
                                    }
                                    catch(ExcecaoObjetoJaExistente e)
                                    {
                                        throw new ExcecaoDadoInvalido(e);
                                    }
                            }
                    }
                }
        
            // The data's entrada is stored as the product's printer entry.
            if((dado.getEntrada() != null) && (dado.getEntrada().getAltera()))
                produto.setEntradaImpressora(dado.getEntrada().getValor());
            
            if(dado instanceof DadoCestaTransacao)
            {
                DadoCestaTransacao dadoCesta = (DadoCestaTransacao) dado;
                CestaTransacao cesta = (CestaTransacao) produto;
                
                if((dadoCesta.getDescontoAcrescimo() != null) && (dadoCesta.getDescontoAcrescimo().getAltera()))
                    cesta.setDescontoAcrescimo(dadoCesta.getDescontoAcrescimo().getValor());
                
                if((dadoCesta.getDescontoAcrescimoPercentual() != null) && (dadoCesta.getDescontoAcrescimoPercentual().getAltera()))
                    cesta.setDescontoAcrescimoPercentual(dadoCesta.getDescontoAcrescimoPercentual().getValor());
                
                if((dadoCesta.getDescontoPorProduto() != null) && (dadoCesta.getDescontoPorProduto().getAltera()))
                    cesta.setDescontoPorProduto(dadoCesta.getDescontoPorProduto().getValor());
                
                if((dadoCesta.getDetalharUnidadesCupom() != null) && (dadoCesta.getDetalharUnidadesCupom().getAltera()))
                    cesta.setDetalharUnidadesCupom(dadoCesta.getDetalharUnidadesCupom().getValor());
                
                // Basket members are keyed by the inner product's NSCU value. inclusao builds an
                // entry with montaProdutoTransDescAcrescimo, exclusao deletes by NSCU, and
                // alteracao fetches, edits, deletes and re-inserts the entry so the set holds it
                // again after its fields change.
                if((dadoCesta.getProdutos() != null) && (dadoCesta.getProdutos().getAltera()))
                    if((dadoCesta.getProdutos().getValor() != null))
                    {
                        Vector vProdutos = dadoCesta.getProdutos().getValor();
                        DadoOpcaoVetorProdutoTransDescAcrescimo opProdTrans;
                        for(int i = 0; i < vProdutos.size(); i++)
                        {
                            opProdTrans = (DadoOpcaoVetorProdutoTransDescAcrescimo) vProdutos.get(i);
                            if(opProdTrans != null)
                                if(opProdTrans.getValor() != null)
                                {
                                    if(opProdTrans.getTipoOperacao().equals("inclusao"))
                                        try
                                        {
                                            cesta.getProdutos().inclui(montaProdutoTransDescAcrescimo(opProdTrans.getValor()));
                                        }
                                        catch(ExcecaoObjetoJaExistente e)
                                        {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                    else if(opProdTrans.getTipoOperacao().equals("exclusao"))
                                        try
                                        {
                                            cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
                                        }
                                        catch(ExcecaoObjetoInexistente e)
                                        {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                    else if(opProdTrans.getTipoOperacao().equals("alteracao"))
                                        try
                                        {
                                            ProdutoTransDescAcrescimo nProdTrans = (ProdutoTransDescAcrescimo) cesta.getProdutos().busca(opProdTrans.getValor().getProduto().getNscu().getValor());
                                            // The fetched member is edited in place before it is
                                            // removed and put back, so the re-inserted object
                                            // carries the new discount, description and quantity.
                                            nProdTrans = alteraProdutoTransDescAcrescimo(opProdTrans.getValor(), nProdTrans);
                                            cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
                                            cesta.getProdutos().inclui(nProdTrans);
                                        }
                                        catch(ExcecaoObjetoInexistente e)
                                        {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                        catch(ExcecaoObjetoJaExistente e)
                                        {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                }
                        }
                    }
                
                produto = cesta;
            }
            else if(dado instanceof DadoProdutoAgregadoTransacao)
            {
                DadoProdutoAgregadoTransacao dadoAgregado = (DadoProdutoAgregadoTransacao) dado;
                ProdutoAgregadoTransacao prodAgregado = (ProdutoAgregadoTransacao) produto;
                
                // Aggregated products follow the same three operations, with members built by
                // montaProdutoTransacao and edited recursively through this method. A member can
                // therefore itself be a basket or an aggregate.
                if((dadoAgregado.getProdutos() != null) && (dadoAgregado.getProdutos().getAltera()))
                    if((dadoAgregado.getProdutos().getValor() != null))
                    {
                        Vector vProdutos = dadoAgregado.getProdutos().getValor();
                        DadoOpcaoVetorProdutoTransacao opProduto;
                        for(int i = 0; i < vProdutos.size(); i++)
                        {
                            opProduto = (DadoOpcaoVetorProdutoTransacao) vProdutos.get(i);
                            if(opProduto != null)
                                if(opProduto.getValor() != null)
                                {
                                    if(opProduto.getTipoOperacao().equals("inclusao"))
                                        try
                                        {
                                            prodAgregado.getProdutos().inclui(montaProdutoTransacao(opProduto.getValor()));
                                        }
                                        catch(ExcecaoObjetoJaExistente e)
                                        {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                    else if(opProduto.getTipoOperacao().equals("exclusao"))
                                        try
                                        {
                                            prodAgregado.getProdutos().deleta(opProduto.getValor().getNscu().getValor());
                                        }
                                        catch(ExcecaoObjetoInexistente e)
                                        {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                    else if(opProduto.getTipoOperacao().equals("alteracao"))
                                        try
                                        {
                                            // For alteracao the member is found by the incoming
                                            // NSCU value, edited recursively, then removed and
                                            // inserted again.
                                            ProdutoTransacao nProd = (ProdutoTransacao) prodAgregado.getProdutos().busca(opProduto.getValor().getNscu().getValor());
                                            nProd = alteraProdutoTransacao(opProduto.getValor(), nProd);
                                            prodAgregado.getProdutos().deleta(nProd.getNscu());
                                            prodAgregado.getProdutos().inclui(nProd);
                                        }
                                        catch(ExcecaoObjetoJaExistente e)
                                        {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                        catch(ExcecaoObjetoInexistente e)
                                        {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                }
                        }
                    }
            }
        }
                
        // Returns the product it received, edited in place.
        return produto;
    }

    /**
     * Patches discount, basket description and quantity of a basket member under the
     * flagged-overwrite rule, returning the same member.
     */
    private ProdutoTransDescAcrescimo alteraProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado, ProdutoTransDescAcrescimo produto) throws ExcecaoDadoInvalido
    {
        if(dado != null)
        {
            if((dado.getDesconto() != null) && (dado.getDesconto().getAltera()))
                produto.setDesconto(dado.getDesconto().getValor());
        
            if((dado.getDescricaoCesta() != null) && (dado.getDescricaoCesta().getAltera()))
        		produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
        
            if((dado.getQtde() != null) && (dado.getQtde().getAltera()))
                produto.setQtde(dado.getQtde().getValor());
        }
        return produto;
    }

	/**
	 * Altera um Recebimento a partir de um DadoRecebimento.
	 * @param dado Dados com alterações
	 * @param recebimento Recebimento a ser alterado.
	 * @return O recebimento atualizado com as alterações.
	 */
	private Recebimento alteraRecebimento(DadoRecebimento dado, Recebimento recebimento) throws ExcecaoDadoInvalido {
		// Common receipt fields are applied first under the flagged-overwrite rule, and each
		// setter's validation error is converted to ExcecaoDadoInvalido. The branch for a cash
		// receipt (RecebimentoAVista) or a term receipt (RecebimentoAPrazo) then handles its own
		// parts. The receipt is cast to the subtype chosen by the data's class, so both must
		// correspond.
		if(dado!=null) {
			// Atualizando com os dados comuns ao todos tipos de recebimentos
			if(dado.getPlanoUtilizado()!=null && dado.getPlanoUtilizado().getAltera())
				recebimento.setPlanoUtilizado(dado.getPlanoUtilizado().getValor());
			
			try {

				// The currency is taken with getMoeda rather than getValor. The setter can reject
				// it, which is why the currency alone sits in its own try block.
				if(dado.getMoedaUtilizada()!=null && dado.getMoedaUtilizada().getAltera())			
					recebimento.setMoedaUtilizada(dado.getMoedaUtilizada().getMoeda());

			} catch(ExcecaoMoedaInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
			
			if(dado.getStatus()!=null && dado.getStatus().getAltera()) {
				try {
					recebimento.setStatus(dado.getStatus().getValor());
				} catch(ExcecaoTiposStatusRecebimentoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} 
			}

			if(dado.getValorBruto()!=null && dado.getValorBruto().getAltera()) {
				try {
					recebimento.setValorBruto(dado.getValorBruto().getValor());
				} catch(ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if(dado.getEncargo()!=null && dado.getEncargo().getAltera()) {
				try {
					recebimento.setEncargo(dado.getEncargo().getValor());
				} catch (ExcecaoEncargoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
				
			if(dado.getDesconto()!=null && dado.getDesconto().getAltera()) {
				try {
					recebimento.setDesconto(dado.getDesconto().getValor());
				} catch (ExcecaoDescontoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if(dado.getValorBrutoMoedaUtilizada()!=null && dado.getValorBrutoMoedaUtilizada().getAltera()) {
				try {
					recebimento.setValorBrutoMoedaUtilizada(dado.getValorBrutoMoedaUtilizada().getValor());
				} catch (ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			// The associated payment form is cast to ChaveInteira, so the data must hold an
			// integer key here.
			if(dado.getFormaRecebimentoAssociada()!=null && dado.getFormaRecebimentoAssociada().getAltera())			
				recebimento.setFormaRecebimentoAssociada((ChaveInteira)dado.getFormaRecebimentoAssociada().getValor());
			
			if(dado.getIdForma()!=null && dado.getIdForma().getAltera())
				recebimento.setIdFormaImpressora(dado.getIdForma().getValor());
			
			if(dado.getTipoForma()!=null && dado.getTipoForma().getAltera())
				recebimento.setTipoForma(dado.getTipoForma().getValor());
			
			if(dado instanceof DadoRecebimentoAVista)   {
				// Atualizando com os dados do recebimento à vista.
				RecebimentoAVista recAVista = (RecebimentoAVista)recebimento;
				
				// A cash receipt's payment detail, such as a cheque, cash or TEF record, is edited
				// in place through alteraDadosRecebimento and then set back on the receipt.
				if(((DadoRecebimentoAVista)dado).getRecebimento()!=null && ((DadoRecebimentoAVista)dado).getRecebimento().getAltera()) {
					try {
						recAVista.setRecebimento(alteraDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento(),recAVista.getRecebimento()));
						
						CSIDebug.println(
								"\n***" + 
								"SETOU O RECEBIMENTO NOVO ->" + 
								(recAVista.getRecebimento().getValor()) +					
								"***\n");	
						
					} catch (ExcecaoDadosRecebimentoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
				else {
					CSIDebug.println(
							"\n***" + 
							"NAO SETOU O RECEBIMENTO NOVO" + 						
							"***\n");		
				}
		
				recebimento = recAVista;

			} else if(dado instanceof DadoRecebimentoAPrazo) {
				// Atualizando com os dados do recebimento à prazo.
				RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)recebimento;				
				
				// If the term receipt already has a down payment, the payment is edited
				// recursively through this method. If not, a new one is built by montaRecebimento
				// from the same data. Both results are cast to RecebimentoAVista, so the
				// down-payment data must describe a cash receipt.
				if(((DadoRecebimentoAPrazo)dado).getEntrada()!=null && ((DadoRecebimentoAPrazo)dado).getEntrada().getAltera()) {
					if(recAPrazo.getEntrada()!=null) {
						recAPrazo.setEntrada((RecebimentoAVista)alteraRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada(),recAPrazo.getEntrada()));
					} else {
						//Setando a entrada pela primeira vez.
						recAPrazo.setEntrada((RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada()));
					}
				}
					
				if(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento()!=null && ((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getAltera())
					recAPrazo.setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());

				//Atualizando os dados dos Recebimentos da Venda.
				if(((DadoRecebimentoAPrazo)dado).getRecebimentos()!=null && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getAltera() && 
						((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor()!=null) {
					Vector vRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
					
					// Term receipts hold a keyed list of payment details. Unlike most lists in
					// this class, failures are ignored here: a duplicate inclusao, a missing
					// exclusao key or an alteracao of an unknown code is skipped without error.
					for(int i=0; i<vRecebimentos.size(); i++) {
						DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vRecebimentos.get(i);			
						
						// Dispatch is by the element's class across five known kinds: cheque,
						// cash, generic, TEF credit and TEF debit. An element of another kind
						// matches none of the branches.
						if(opRecebimento.getTipoOperacao().equals("inclusao")) {

							try {							
								
								if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)						
									recAPrazo.getRecebimentos().inclui(
											montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)	
									recAPrazo.getRecebimentos().inclui(
											montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)	
									recAPrazo.getRecebimentos().inclui(
											montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)	
									recAPrazo.getRecebimentos().inclui(
											montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));								
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)	
									recAPrazo.getRecebimentos().inclui(
											montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));								

							} catch (ExcecaoObjetoJaExistente e) {
								// ignora exceção.								
							}
							
						} else if(opRecebimento.getTipoOperacao().equals("exclusao")) {
							
							try {
								ChaveInteira chaveRecebimento = null;
								
								// The key is a ChaveInteira built from the codigo of the element's
								// payment data, so exclusao and alteracao elements need that
								// codigo present.
								if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)									
									chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor().getCodigo().getValor());
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)									
									chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor().getCodigo().getValor());
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)									
									chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor().getCodigo().getValor());	
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)									
									chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor().getCodigo().getValor());									
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)									
									chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor().getCodigo().getValor());
								
								recAPrazo.getRecebimentos().deleta(chaveRecebimento);
							}
							catch (ExcecaoObjetoInexistente e1) {
								// ignora exceção.
							}
							
						} else if(opRecebimento.getTipoOperacao().equals("alteracao")) {
							
							//Pegando a chave do Recebimento
							ChaveInteira chaveRecebimento = null;
								
							if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)									
								chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor().getCodigo().getValor());
							else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)									
								chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor().getCodigo().getValor());
							else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)									
								chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor().getCodigo().getValor());
							else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)									
								chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor().getCodigo().getValor());									
							else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)									
								chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor().getCodigo().getValor());							
							
							
							try {								
								
								// The found detail is edited in place. The return value of
								// alteraDadosRecebimento is the same object, so nothing needs to
								// be stored back into the list.
								DadosRecebimento dRecebimento = recAPrazo.getRecebimentos().busca(chaveRecebimento);							
									
								if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor(),dRecebimento);
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)				
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor(),dRecebimento);
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)				
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor(),dRecebimento);
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)				
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor(),dRecebimento);
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)				
									alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor(),dRecebimento);
								
							} catch (ExcecaoObjetoInexistente e) {
								// ignora exceção.
							}
						}
					}
				}
			}
		}
		
		// Returns the receipt it received. The cash and term branches reassign only casts of the
		// same object.
		return recebimento;				
	}

	/**
	 * Altera um Objeto RetornoOperacaoTEF baseado nos novos campos.
	 * @param dado Novos campos a ser alterados
	 * @param resposta Objeto que recebera as alterações
	 * @return A resposta atualizada.
	 */
	private RetornoOperacaoTEF alteraRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado, RetornoOperacaoTEF resposta) throws ExcecaoDadoInvalido {
		if(dado!=null) {
			// The authorizer's name and VAN are edited in place. Its parameters are replaced as a
			// whole, and only when the parameter data is flagged.
			if(dado.getAutorizadora()!=null && dado.getAutorizadora().getAltera()) {
				// Atualiza os dados da Autorizadora
				if (dado.getAutorizadora().getNome()!=null && dado.getAutorizadora().getNome().getAltera())
					resposta.getAutorizadora().setNome(dado.getAutorizadora().getNome().getValor());
				
				if (dado.getAutorizadora().getVan()!=null && dado.getAutorizadora().getVan().getAltera())
					resposta.getAutorizadora().setVan(dado.getAutorizadora().getVan().getValor());
				
				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				// All seven parameter wrappers, plus the debit/credit parameter value, must be
				// present because ParametrosAutorizadora is rebuilt from scratch rather than
				// patched. A partial set leaves the old parameters in place.
				if(dParams!=null && dParams.getAltera() && 
						dParams.getCalcDigitoVer()!=null && 
						dParams.getAlgorDigitoVer()!=null && 
						dParams.getTstVenc()!=null && 
						dParams.getAlgorVencCartao()!=null && 
						dParams.getParamsDebitoCredito()!=null && dParams.getParamsDebitoCredito().getValor()!=null && 
						dParams.getMaxDeb()!=null && 
						dParams.getMaxCred()!=null) {
					//Atualiza os parâmetros dos Autorizadora
					ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(),
																		  dParams.getAlgorDigitoVer().getValor(),
																		  dParams.getTstVenc().getValor(),
																		  dParams.getAlgorVencCartao().getValor(),
																		  dParams.getParamsDebitoCredito().getValor(),
																		  dParams.getMaxDeb().getValor(),
																		  dParams.getMaxCred().getValor());
			
					resposta.getAutorizadora().setParametrosAutorizadora(paramsAut);
				}
			}
				
			// Financial institution and bit62 belong to every TEF return, so they are edited
			// before the CTF-specific part.
			if(dado.getInstituicaoFinanceira()!=null && dado.getInstituicaoFinanceira().getAltera())
				resposta.setInstituicaoFinanceira(dado.getInstituicaoFinanceira().getValor());
			
			if(dado.getBit62()!=null && dado.getBit62().getAltera())
				resposta.setBit62(dado.getBit62().getValor());
			
			// Verificando se é uma resposta CTF
			if(dado instanceof DadoRespostaCTF) {
				// CTF responses add the message, payment form, total and two printed coupons. The
				// stored response is cast to RespostaCTF without a check.
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				RespostaCTF respostaCTF = (RespostaCTF)resposta;
				
				if(dadoResp.getMensagemCTF()!=null && dadoResp.getMensagemCTF().getAltera())
					respostaCTF.setMensagemCTF(dadoResp.getMensagemCTF().getValor());
				
				if(dadoResp.getFormaPagamento()!=null && dadoResp.getFormaPagamento().getAltera())
					respostaCTF.setFormaPagamento(dadoResp.getFormaPagamento().getValor());
						
				if(dadoResp.getValorTotal()!=null && dadoResp.getValorTotal().getAltera())
					respostaCTF.setValorTotal(dadoResp.getValorTotal().getValor());
				
				// Customer coupon lines are edited only when the coupon and its line list are both
				// flagged. They use the same append and remove-all scheme as cheque
				// authentications, with the element's codigo as the line text.
				if(dadoResp.getCupomCliente()!=null && dadoResp.getCupomCliente().getAltera() &&
						dadoResp.getCupomCliente().getLinhasCupom()!=null && dadoResp.getCupomCliente().getLinhasCupom().getAltera() &&
						dadoResp.getCupomCliente().getLinhasCupom().getValor()!=null) {
					
					Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
					for(int i=0; i<vLinhas.size(); i++) {
						DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
						
						if(opLinha!=null) {
							if(opLinha.getTipoOperacao().equals("inclusao")) {
								String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
								String[] novoArray = null;
								
								if(arrayAtual==null) {
									novoArray = new String[1];
								} else {
									// Appending to ["L1","L2"] gives ["L1","L2",codigo]. A coupon
									// with no lines gets a one-line array.
									novoArray = new String[arrayAtual.length+1];
									for(int j=0; j<arrayAtual.length; j++) 
										if(arrayAtual[j]!=null)
											novoArray[j] = arrayAtual[j];
								}
								novoArray[novoArray.length-1] = opLinha.getCodigo();		
								try {
									// The coupon setter may reject the new line array, and its
									// rejection is converted to ExcecaoDadoInvalido.
									respostaCTF.getCupomCliente().setLinhasCupom(novoArray);
								} catch(ExcecaoParametroInvalido e) {
									throw new ExcecaoDadoInvalido(e);
								}
							} else if(opLinha.getTipoOperacao().equals("exclusao")) {
								String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
								String[] novoArray = null;
								int novoTamanho=0;
								if(arrayAtual!=null) {
									novoArray = new String[arrayAtual.length];								
									for(int j=0; j<arrayAtual.length; j++) {
										// Every line equal to the codigo is dropped. For
										// ["L1","X","L1"] and codigo "L1", this pass leaves
										// [null,"X",null] with a count of 1, and compaction yields
										// ["X"].
										if(arrayAtual[j]!=null && !arrayAtual[j].equals(opLinha.getCodigo())) {
											novoArray[j] = arrayAtual[j];
											novoTamanho++;
										}
									}
								}

								if(novoTamanho!=0) {
									String[] arrayFinal = new String[novoTamanho];
									
									int cont=0;
									for(int j=0; j<novoArray.length; j++) {
										if(novoArray[j]!=null) {
											arrayFinal[cont] = novoArray[j];
											cont++;
										}
									}
									
									try {
										respostaCTF.getCupomCliente().setLinhasCupom(arrayFinal);
									} catch(ExcecaoParametroInvalido e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}
					}
				}
				
				// Store coupon lines follow exactly the same rules as the customer coupon above,
				// gated on their own pair of flags.
				if(dadoResp.getCupomLoja()!=null && dadoResp.getCupomLoja().getAltera() &&
						dadoResp.getCupomLoja().getLinhasCupom()!=null && dadoResp.getCupomLoja().getLinhasCupom().getAltera() &&
						dadoResp.getCupomLoja().getLinhasCupom().getValor()!=null) {
					
					Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
					for(int i=0; i<vLinhas.size(); i++) {
						DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
						
						if(opLinha!=null) {
							if(opLinha.getTipoOperacao().equals("inclusao")) {
								String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
								String[] novoArray = null;
								
								if(arrayAtual==null) {
									novoArray = new String[1];
								} else {
									novoArray = new String[arrayAtual.length+1];
									for(int j=0; j<arrayAtual.length; j++) 
										if(arrayAtual[j]!=null)
											novoArray[j] = arrayAtual[j];
								}
								novoArray[novoArray.length-1] = opLinha.getCodigo();		

								try {
									respostaCTF.getCupomLoja().setLinhasCupom(novoArray);
								} catch(ExcecaoParametroInvalido e) {
									throw new ExcecaoDadoInvalido(e);
								}
								
							} else if(opLinha.getTipoOperacao().equals("exclusao")) {
								String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
								String[] novoArray = null;
								int novoTamanho=0;
								if(arrayAtual!=null) {
									novoArray = new String[arrayAtual.length];								
									for(int j=0; j<arrayAtual.length; j++) {
										if(arrayAtual[j]!=null && !arrayAtual[j].equals(opLinha.getCodigo())) {
											novoArray[j] = arrayAtual[j];
											novoTamanho++;
										}
									}
								}
								
								if(novoTamanho!=0) {
									String[] arrayFinal = new String[novoTamanho];
									
									int cont=0;
									for(int j=0; j<novoArray.length; j++) {
										if(novoArray[j]!=null) {
											arrayFinal[cont] = novoArray[j];
											cont++;
										}
									}

									try {
										respostaCTF.getCupomLoja().setLinhasCupom(arrayFinal);
									} catch(ExcecaoParametroInvalido e) {
										throw new ExcecaoDadoInvalido(e);
									}
									
								}
							}
						}
					}
				}
				// respostaCTF is the same object as resposta, cast, so the returned reference is
				// the one received.
				resposta = respostaCTF;
			}
		}
		
		return resposta;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#atualiza(com.fensaro.info.tiposGerais.DadosGerais, boolean)
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoDadoInvalido {
		// Update path: validate the type, rebuild the stored transaction through altera, force
		// processadoSP to false, then write it through the repository inside its own database
		// transaction.
		CSIDebug.println("MontaTransVendaComPedido::atualiza->TESTANDO DADO");
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)){
			CSIDebug.println("MontaTransVendaComPedido::atualiza->DADO INVALIDO OU NULO");
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}
		CSIDebug.println("MontaTransVendaComPedido::atualiza->DADO OK, vai alterar dado");

		//altera a transacao
		TransVendaComPedido transAlterada = null;
		try{
			// altera commits its read before returning, so the read and the later write run in two
			// separate database transactions.
			transAlterada = (TransVendaComPedido) altera(dado, checaVersao);
			// processadoSP is forced to false after altera, overriding any value the data supplied
			// for it, so every update through this method leaves the transaction marked as not
			// processed.
			transAlterada.setProcessadoSP(false);
		}catch (ExcecaoDadoInvalido e){
			CSIDebug.println("MontaTransVendaComPedido::atualiza->DADO INVALIDO");
			CSIDebug.println(e);
			throw e;
		}catch (Exception e){
			CSIDebug.println("MontaTransVendaComPedido::atualiza->ERRO NAO ESPERADO NO ALTERA");
			CSIDebug.println(e);
			throw new ExcecaoDadoInvalido("EXCECAO NAO MAPEADA NA ALTERACAO DE TRANS VENDA", new ExcecaoLocal("", e));
		}
		CSIDebug.println("MontaTransVendaComPedido::atualiza->TRANSACAO MONTADA P.ALTERACAO COM SUCESSO");
		
		CSIDebug.println("MontaTransVendaComPedido::atualiza->vai atualizar no BD.");
		//manda para o repositorio
		try{
			// The write is bracketed by begin and commit. Each catch below rolls back before
			// rethrowing, so a failed update leaves no open transaction.
			bd.beginTransaction(7);
			repositorioTransacoes.atualiza(transAlterada);
			bd.commitTransaction();
		}catch (ExcecaoObjetoInexistente e){
			CSIDebug.println("MontaTransVendaComPedido::atualiza->OBJETO INEXISTENTE.");
			bd.rollbackTransaction();
			throw e;
		}catch (com.fensaro.services.dal.excecoes.ExcecaoCAD e){
			// The data-layer ExcecaoCAD is wrapped as ExcecaoErroCAD, while an ExcecaoErroCAD from
			// the repository is rethrown as is.
			CSIDebug.println("MontaTransVendaComPedido::atualiza->EXCECAO CAD.");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoErroCAD e){
			CSIDebug.println("MontaTransVendaComPedido::atualiza->ERRO CAD.");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw e;
		}catch (Exception e){
			CSIDebug.println("MontaTransVendaComPedido::atualiza->ERRO NAO ESPERADO.");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		CSIDebug.println("MontaTransVendaComPedido::atualiza->TRANSACAO ATUALIZADA NO BD COM SUCESSO.");
		
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#consulta(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		// Existence check. Unlike the other repository calls in this class, it runs without
		// beginTransaction or commit.
		CSIDebug.println("MontaTransVendaComPedido::consulta->TESTANDO DADO");
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)){
			CSIDebug.println("MontaTransVendaComPedido::consulta->DADO INVALIDO OU NULO");
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}
		
		CSIDebug.println("MontaTransVendaComPedido::consulta->DADO OK, VAI OBTER CHAVE");
		//Obtem chave
		ChaveTransacao chave = null;
		try {
			// getChave throws ExcecaoDadoInvalido or a runtime error when a key field is missing.
			// Both are wrapped here as ExcecaoDadoInvalido with a fixed message.
			chave = (ChaveTransacao)getChave(dado);
		}catch (Exception e){
			CSIDebug.println("MontaTransVendaComPedido::consulta->ERRO CAD");
			CSIDebug.println(e);
			throw new ExcecaoDadoInvalido("ERRO INESPERADO NA OBTENCAO DA CHAVE PARA CONSULTA DE TRANSACAO DE VENDA", new ExcecaoLocal("", e));
		}

		CSIDebug.println("MontaTransVendaComPedido::consulta->CHAVE OK, VAI CONSULTAR NO BANCO");
		//executa a consulta no banco
		boolean resposta = false;
		try{
			// Returns the repository's answer for the four-part key. Any failure other than
			// ExcecaoErroCAD is wrapped as ExcecaoErroCAD.
			resposta = repositorioTransacoes.consulta(chave);
		}catch (ExcecaoErroCAD e){
			CSIDebug.println("MontaTransVendaComPedido::consulta->ERRO CAD");
			CSIDebug.println(e);
			throw e;
		}catch (Exception e){
			CSIDebug.println("MontaTransVendaComPedido::consulta->ERRO NAO ESPERADO NA CONSULTA");
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		CSIDebug.println("MontaTransVendaComPedido::consulta->CONSULTA OK");
		
		return resposta;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#exclui(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		// Logical deletion: the stored transaction is not removed. Its status and EP flag are
		// changed instead.
		CSIDebug.println("MontaTransVendaComPedido::exclui->TESTANDO DADO");
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)){
			CSIDebug.println("MontaTransVendaComPedido::exclui->DADO INVALIDO OU NULO");
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}

		CSIDebug.println("MontaTransVendaComPedido::exclui->DADO OK, VAI MONTAR CHAVE");
		
		//obtem chave 
		ChaveTransacao chave = null;
		try{
			chave = (ChaveTransacao)getChave(dado);
		}catch (Exception e){
			CSIDebug.println("MontaTransVendaComPedido::exclui->ERRO MONTANDO CHAVE");
			CSIDebug.println(e);
			throw new ExcecaoDadoInvalido("ERRO INESPERADO NA OBTENCAO DA CHAVE PARA EXCLUSAO DE TRANSACAO DE VENDA", new ExcecaoLocal("", e));
		}

		CSIDebug.println("MontaTransVendaComPedido::exclui->MUDANCA DE STATUS DA TRANSACAO OK");
		
		CSIDebug.println("MontaTransVendaComPedido::exclui->vai atualizar no BD.");
		// altera o status da transacao
		try {
			bd.beginTransaction(7);
			// The status becomes "excluida" and the EP status flag is set to false. Both calls run
			// between the same begin and commit, and any failure in either triggers
			// rollbackTransaction before the exception is rethrown.
			repositorioTransacoes.atualizaStatusTransacao(chave, "excluida");
			repositorioTransacoes.atualizaStatusEP(chave, false);
			bd.commitTransaction();
		}catch (com.fensaro.services.dal.excecoes.ExcecaoCAD e){
			CSIDebug.println("MontaTransVendaComPedido::exclui->EXCECAO CAD NA ATUALIZACAO");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoErroCAD e){
			CSIDebug.println("MontaTransVendaComPedido::exclui->ERRO CAD NA ATUALIZACAO");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw e;
		}catch (ExcecaoObjetoInexistente e){
			CSIDebug.println("MontaTransVendaComPedido::exclui->OBJETO INEXISTENTE NA ATUALIZACAO");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw e;
		}catch (Exception e){
			CSIDebug.println("MontaTransVendaComPedido::exclui->ERRO INESPERADO NA ATUALIZACAO");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		
		CSIDebug.println("MontaTransVendaComPedido::exclui->TRANSACAO EXCLUIDA COM SUCESSO");
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#getChave(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public com.fensaro.info.tiposGerais.Chave getChave(DadosGerais dado)
			throws ExcecaoDadoInvalido {
		// Key builder shared by altera, consulta and exclui. It rejects null or foreign data with
		// the same TG40 error as the other entry points.
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)){
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}
		
		DadosTransVendaComPedido dadoTrans = (DadosTransVendaComPedido)dado;
		// The key combines date, PDV number, transaction number and store code in that order. Each
		// wrapper is dereferenced without a null check, so all four must be present, and their
		// altera flags are not consulted.
		ChaveTransacao chave = new ChaveTransacao(dadoTrans.getData().getValor(), dadoTrans.getNumeroPDV().getValor(), dadoTrans.getNumeroTransacao().getValor(), dadoTrans.getCodigoLoja().getValor());
		return chave;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#inclui(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		// Insert path: validate the type, build a new transaction with monta, mark it not
		// processed, then insert it within its own database transaction.
		CSIDebug.println("MontaTransVendaComPedido::inclui->VAI AVALIAR DADO.");
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)){
			CSIDebug.println("MontaTransVendaComPedido::inclui->DADO INVALIDO OU NULO.");
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}
		
		CSIDebug.println("MontaTransVendaComPedido::inclui->DADO OK, vai montar transacao.");
		
		//monta a entidade
		TransVendaComPedido transOriginal = null;
		try {
			transOriginal = (TransVendaComPedido)monta(dado);
			// Like atualiza, this overrides any processadoSP value the data carried, so a newly
			// included transaction starts as not processed.
			transOriginal.setProcessadoSP(false);
		}catch (ExcecaoDadoInvalido e){
			CSIDebug.println("MontaTransVendaComPedido::inclui->DADO INVALIDO.");
			CSIDebug.println(e);
			throw e;
		}catch (Exception e){
			CSIDebug.println("MontaTransVendaComPedido::inclui->ERRO INESPERADO NO MONTA.");
			CSIDebug.println(e);
			throw new ExcecaoDadoInvalido("EXCECAO NAO ESPERADA NO MONTA TRANS VENDA", new ExcecaoLocal("", e));
		}
		CSIDebug.println("MontaTransVendaComPedido::inclui->TRANSACAO MONTADA COM SUCESSO.");

		CSIDebug.println("MontaTransVendaComPedido::inclui->vai incluir no BD.");
		//manda para o repositorio
		try{
			// A duplicate transaction surfaces as ExcecaoObjetoJaExistente after rollback.
			// Data-layer errors become ExcecaoErroCAD.
			bd.beginTransaction(7);
			repositorioTransacoes.inclui(transOriginal);
			bd.commitTransaction();
		}catch (ExcecaoObjetoJaExistente e){
			CSIDebug.println("MontaTransVendaComPedido::inclui->OBJETO JA EXISTENTE.");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw e;
		}catch (com.fensaro.services.dal.excecoes.ExcecaoCAD e){
			CSIDebug.println("MontaTransVendaComPedido::inclui->EXCECAO CAD.");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoErroCAD e){
			CSIDebug.println("MontaTransVendaComPedido::inclui->ERRO CAD.");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw e;
		}catch (Exception e){
			CSIDebug.println("MontaTransVendaComPedido::inclui->ERRO INESPERADO");
			CSIDebug.println(e);
			bd.rollbackTransaction();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		
		CSIDebug.println("MontaTransVendaComPedido::inclui->TRANSACAO INCLUIDA COM SUCESSO.");
	}

	public static void main(String[] args) {
	}

	/**
	 * Monta o Objeto de uma transacao a partir do Objeto de dados
	 *
	 * @param dado o objeto de dados requisitado
	 * @return o objeto montado	 
	 * @exception com.fensaro.services.exceptions.ExcecaoErroCAD
	 * @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido	 
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		// Builds a new transaction from scratch. The constructor takes the mandatory fields, and
		// the optional attributes are applied afterwards, each needing its wrapper present and
		// flagged except the customer and coupon total at the end.
		CSIDebug.println("MontaTransVendaComPedido.monta() - INICIO");
		// Checando tipo recebido
		if ((dado == null) || !(dado instanceof DadosTransVendaComPedido))
		{
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}
		DadosTransVendaComPedido dadosTransVendaComPedido = (DadosTransVendaComPedido) dado;
		TransVendaComPedido transVendaComPedido = null;
		// OBRIGATORIOS
		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		Chave chaveOperador = null;
    	String codigoLoja = null;
		Data dataInicioValidade = null;
		// Mandatory fields are taken only when present and flagged. A missing or unflagged
		// transaction number, PDV number, date or store code raises its own error code, checked in
		// that order, so the first missing field decides which code the caller sees.
		if ((dadosTransVendaComPedido.getNumeroTransacao() != null) && dadosTransVendaComPedido.getNumeroTransacao().getAltera())
		{
			numeroTransacao = dadosTransVendaComPedido.getNumeroTransacao().getValor();
		}
		else
		{
			throw new ExcecaoDadoInvalido("TR147");
		}
		if ((dadosTransVendaComPedido.getNumeroPDV() != null) && dadosTransVendaComPedido.getNumeroPDV().getAltera())
		{
			numeroPDV = dadosTransVendaComPedido.getNumeroPDV().getValor();
		}
		else
		{
			throw new ExcecaoDadoInvalido("TR146");
		}
		if ((dadosTransVendaComPedido.getData() != null) && dadosTransVendaComPedido.getData().getAltera())
		{
			data = dadosTransVendaComPedido.getData().getValor();
		}
		else
		{
			throw new ExcecaoDadoInvalido("TR148");
		}
		// The operator key is optional. Without a flagged wrapper, null is passed to the
		// constructor.
		if ((dadosTransVendaComPedido.getChaveOperador() != null) && dadosTransVendaComPedido.getChaveOperador().getAltera())
		{
			chaveOperador = dadosTransVendaComPedido.getChaveOperador().getValor();
		}
		if ((dadosTransVendaComPedido.getCodigoLoja() != null) && dadosTransVendaComPedido.getCodigoLoja().getAltera())
		{
			codigoLoja = dadosTransVendaComPedido.getCodigoLoja().getValor();
		}
		else
		{
			throw new ExcecaoDadoInvalido("TR145");
		}
		
		// Bloco de instancia
		try
		{
			// The constructor validates the string and date arguments, and its rejections become
			// ExcecaoDadoInvalido.
			transVendaComPedido = new TransVendaComPedido(numeroTransacao, numeroPDV, data, chaveOperador, codigoLoja);
		}
		catch (ExcecaoStringInvalido e)
		{
			throw new ExcecaoDadoInvalido(e);
		}
		catch (ExcecaoDataInvalida e)
		{
			throw new ExcecaoDadoInvalido(e);
		}
		// OPCIONAIS
		// Pedidos processados
		if ((dadosTransVendaComPedido.getPedidosProcessados() != null) && dadosTransVendaComPedido.getPedidosProcessados().getAltera())
		{
			ConjuntoString pedidosProcessados = new ConjuntoString();
			String string = null;
			DadoOpcaoVetorString elementoString = null;
			Enumeration enumerationString = dadosTransVendaComPedido.getPedidosProcessados().getValor().elements();
			while (enumerationString.hasMoreElements())
			{
				elementoString = (DadoOpcaoVetorString) enumerationString.nextElement();
				string = elementoString.getValor();
				// Each element's value is added as is. Whatever the set does with a repeated value
				// is what ends up stored.
				pedidosProcessados.inclui(string);
			}
			try
			{
				transVendaComPedido.setPedidosProcessados(pedidosProcessados);
			}
			catch (ExcecaoConjuntoInvalido e)
			{
				throw new ExcecaoDadoInvalido(e);
			}
		}
		
		if ((dadosTransVendaComPedido.getHoraFinal() != null) && dadosTransVendaComPedido.getHoraFinal().getAltera())
		{
			transVendaComPedido.setHoraFinal(dadosTransVendaComPedido.getHoraFinal().getValor());
		}
		if ((dadosTransVendaComPedido.getTroco() != null) && dadosTransVendaComPedido.getTroco().getAltera())
		{
			transVendaComPedido.setTroco(dadosTransVendaComPedido.getTroco().getValor());
		}
		if ((dadosTransVendaComPedido.getNumeroCupom() != null) && dadosTransVendaComPedido.getNumeroCupom().getAltera())
		{
			transVendaComPedido.setNumeroCupom(dadosTransVendaComPedido.getNumeroCupom().getValor());
		}
		// Tipo do cupom e obrigatorio
		if ((dadosTransVendaComPedido.getTipoCupom() != null) && dadosTransVendaComPedido.getTipoCupom().getAltera())
		{
			try
			{
				transVendaComPedido.setTipoCupom(dadosTransVendaComPedido.getTipoCupom().getValor());
			}
			catch (ExcecaoTipoInvalido e)
			{
				throw new ExcecaoDadoInvalido(e);
			}
		}
		else
		{
			// The coupon type is mandatory, but it is checked after the object is built, so a
			// missing coupon type discards the partly filled transaction.
			throw new ExcecaoDadoInvalido("TRVE19");
		}
		// Itens cancelados
		if ((dadosTransVendaComPedido.getItensCancelados() != null) && dadosTransVendaComPedido.getItensCancelados().getAltera())
		{
			ConjuntoItemCancelado itensCancelados = new ConjuntoItemCancelado();
			ItemCancelado itemCancelado = null;
			DadoItemCancelado dadoItemCanc = null;
			String nsu = null;
			String itemCanc = null;
			Hora hora = null;
			DadoOpcaoVetorItemCancelado elementoItemCancelado = null;
			Enumeration enumerationItemCancelado = dadosTransVendaComPedido.getItensCancelados().getValor().elements();
			while (enumerationItemCancelado.hasMoreElements())
			{
				elementoItemCancelado = (DadoOpcaoVetorItemCancelado) enumerationItemCancelado.nextElement();
				dadoItemCanc = elementoItemCancelado.getValor();
				// nsu, item code and hora wrappers are dereferenced directly, so every
				// cancelled-item element needs all three.
				nsu = dadoItemCanc.getNsu().getValor();
				itemCanc = dadoItemCanc.getItemCancelado().getValor();
				hora = dadoItemCanc.getHora().getValor();
				try
				{
					itemCancelado = new ItemCancelado(nsu, hora, itemCanc);
				}
				catch (ExcecaoHoraInvalida ex)
				{
					throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
				}
				catch (ExcecaoStringInvalido ex1)
				{
					throw new ExcecaoDadoInvalido(ex1.getCodigo(), ex1);
				}
				catch (ExcecaoItemLidoInvalido ex2)
				{
					throw new ExcecaoDadoInvalido(ex2.getCodigo(), ex2);
				}
				try
				{
					// Unlike altera, a repeated NSU among the incoming cancelled items is an error
					// here and aborts the build.
					itensCancelados.inclui(itemCancelado);
				}
				catch (ExcecaoObjetoJaExistente e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			} // while
			transVendaComPedido.setItensCancelados(itensCancelados);
		} // if
		// Eventos
		if ((dadosTransVendaComPedido.getEventos() != null) && dadosTransVendaComPedido.getEventos().getAltera())
		{
			ConjuntoEventoTransacao eventos = new ConjuntoEventoTransacao();
			EventoTransacao eventoTransacao = null;
			DadoEventoTransacao dadoEv = null;
			DadoOpcaoVetorEventoTransacao elementoEventoTransacao = null;
			Enumeration enumerationEventoTransacao = dadosTransVendaComPedido.getEventos().getValor().elements();
			while (enumerationEventoTransacao.hasMoreElements())
			{
				elementoEventoTransacao = (DadoOpcaoVetorEventoTransacao) enumerationEventoTransacao.nextElement();
				dadoEv = elementoEventoTransacao.getValor();
				// Each event is built by montaEventoTransacao according to its data class. A
				// repeated NSU aborts the build with ExcecaoDadoInvalido.
				eventoTransacao = montaEventoTransacao(dadoEv);
				try
				{
					eventos.inclui(eventoTransacao);
				}
				catch (ExcecaoObjetoJaExistente e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}
			transVendaComPedido.setConjuntoEventoTransacoes(eventos);
		}
		if ((dadosTransVendaComPedido.getUsuarioAutorizacao() != null) && dadosTransVendaComPedido.getUsuarioAutorizacao().getAltera())
		{
			transVendaComPedido.setUsuarioAutorizacao(dadosTransVendaComPedido.getUsuarioAutorizacao().getValor());
		}
		if ((dadosTransVendaComPedido.getEventoAutorizacao() != null) && dadosTransVendaComPedido.getEventoAutorizacao().getAltera())
		{
			transVendaComPedido.setEventoAutorizacao(dadosTransVendaComPedido.getEventoAutorizacao().getValor());
		}
		if ((dadosTransVendaComPedido.getStatus() != null) && dadosTransVendaComPedido.getStatus().getAltera())
		{
			try
			{
				transVendaComPedido.setStatus(dadosTransVendaComPedido.getStatus().getValor());
			}
			catch (ExcecaoStringInvalido e)
			{
				throw new ExcecaoDadoInvalido(e);
			}
		}
		if ((dadosTransVendaComPedido.getDataAbertura() != null) && dadosTransVendaComPedido.getDataAbertura().getAltera())
		{
			transVendaComPedido.setDataAbertura(dadosTransVendaComPedido.getDataAbertura().getValor());
		}		
		if ((dadosTransVendaComPedido.getInformeExcecao() != null) && dadosTransVendaComPedido.getInformeExcecao().getAltera())
		{
			ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
			InformeExcecao infoExcecao = null;
			DadoInformeExcecao dadoInformeExcecao = null;
			DadoOpcaoVetorInformeExcecao elementoInformeExcecao = null;
			Enumeration enumerationInformeExcecao = dadosTransVendaComPedido.getInformeExcecao().getValor().elements();
			while (enumerationInformeExcecao.hasMoreElements())
			{
				elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumerationInformeExcecao.nextElement();
				dadoInformeExcecao = elementoInformeExcecao.getValor();
				infoExcecao = montaInformeExcecao(dadoInformeExcecao);
				// Reports are added without an error path, so how a repeated report is treated
				// depends on the set's inclui.
				informeExcecao.inclui(infoExcecao);
			}
			transVendaComPedido.setInformeExcecao(informeExcecao);
		}
		if (dadosTransVendaComPedido.getProcessadoSP() != null && dadosTransVendaComPedido.getProcessadoSP().getAltera())
		{
			transVendaComPedido.setProcessadoSP (dadosTransVendaComPedido.getProcessadoSP().getValor());
		}
		if (dadosTransVendaComPedido.getOrigemTransacao() != null && dadosTransVendaComPedido.getOrigemTransacao().getAltera())
		{
			transVendaComPedido.setOrigemTransacao (dadosTransVendaComPedido.getOrigemTransacao().getValor());
		}
		if (dadosTransVendaComPedido.getDataUltimaAlteracao() != null && dadosTransVendaComPedido.getDataUltimaAlteracao().getAltera())
		{
			try{
				transVendaComPedido.setDataUltimaAlteracao (dadosTransVendaComPedido.getDataUltimaAlteracao().getValor());
			}catch(ExcecaoDataInvalida e){
				throw new ExcecaoDadoInvalido (e);
			}
		}

		// Customer and coupon total are taken whenever their value is present. The altera flag is
		// not checked for these two, unlike every other optional field in this method.
		if (dadosTransVendaComPedido.getClienteTransacao()!=null && dadosTransVendaComPedido.getClienteTransacao().getValor() != null) {
			transVendaComPedido.setClienteTransacao(dadosTransVendaComPedido.getClienteTransacao().getValor());
		}

		if (dadosTransVendaComPedido.getValorTotalCupom()!=null && dadosTransVendaComPedido.getValorTotalCupom().getValor() != null) {
			transVendaComPedido.setValorTotalCupom(dadosTransVendaComPedido.getValorTotalCupom().getValor());
		}

		CSIDebug.println("MontaTransVendaComPedido.monta() - FIM");
		return transVendaComPedido;
	}

	/**
	 * Builds a new payment detail (cheque, cash, generic or TEF) from its data. Returns null when
	 * the data, its valor wrapper or the valor itself is missing, or when the TEF branch cannot
	 * decide on a subtype.
	 */
	private DadosRecebimento montaDadosRecebimento (DadoDadosRecebimento dado) throws ExcecaoDadoInvalido  {
		
		DadosRecebimento recebimento = null;
		
		CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento-> INICIO");
		
		if(dado != null && dado.getValor() != null && dado.getValor().getValor() != null) {
	
			CSIBigDecimal valor = dado.getValor().getValor();
			// Codigo, date and accepted flag are captured first and applied after the subtype
			// object exists, because each subtype constructor takes only the valor. The tem* flags
			// record presence, so a present codigo of 0 is still applied.
			boolean temCodigo = false;
			boolean temFlagAcatado = false;
			int codigo = 0;
			Data data = null;
			boolean flagAcatado = false;
			if (dado.getCodigo() != null) {
				temCodigo = true;
				codigo = dado.getCodigo().getValor();
			}
			if (dado.getData() != null && dado.getData().getValor() != null) {
				data = dado.getData().getValor();
			}
			if (dado.getFlagAcatado() != null) {
				temFlagAcatado = true;
				flagAcatado = dado.getFlagAcatado().getValor();
			}
				
			if (dado instanceof DadoRecebimentoCheque) { 
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque) dado;
				recebimento  = new RecebimentoCheque(valor);
	
				if (dadoRecCheque.getAgencia() != null && dadoRecCheque.getAgencia().getValor() != null)
					((RecebimentoCheque)recebimento).setAgencia(dadoRecCheque.getAgencia().getValor());
				if (dadoRecCheque.getAutenticacao() != null && dadoRecCheque.getAutenticacao().getValor() != null) {
					Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
					// The authentication array has one slot per vector element. Elements that are
					// null or lack a codigo leave a null slot, so a vector of ["A", missing, "C"]
					// becomes ["A", null, "C"].
					String[] arrayAut = new String[vAutent.size()];
					for(int i =0; i < arrayAut.length; i++) {
				    	DadoOpcaoVetorValorString elemAutent = (DadoOpcaoVetorValorString) vAutent.get(i);
				    	if(elemAutent != null && elemAutent.getCodigo() != null) {
				    		arrayAut[i] = elemAutent.getCodigo(); 		
				    	}
					}
					((RecebimentoCheque)recebimento).setAutenticacao(arrayAut);
				}
				if (dadoRecCheque.getBanco() != null && dadoRecCheque.getBanco().getValor() != null)
					((RecebimentoCheque)recebimento).setBanco(dadoRecCheque.getBanco().getValor());
				if (dadoRecCheque.getCodigoCliente() != null && dadoRecCheque.getCodigoCliente().getValor() != null)
					((RecebimentoCheque)recebimento).setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
				if (dadoRecCheque.getCompensacao() != null && dadoRecCheque.getCompensacao().getValor() != null)
					((RecebimentoCheque)recebimento).setCompensacao(dadoRecCheque.getCompensacao().getValor());
				// The phone-confirmation value is copied whenever its wrapper exists. The other
				// cheque fields also need a non-null value.
				if (dadoRecCheque.getConfirmacaoTelefone() != null)
					((RecebimentoCheque)recebimento).setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());					
				if (dadoRecCheque.getConta() != null && dadoRecCheque.getConta().getValor() != null)
					((RecebimentoCheque)recebimento).setConta(dadoRecCheque.getConta().getValor());
				if (dadoRecCheque.getDataNascimentoCliente() != null && dadoRecCheque.getDataNascimentoCliente().getValor() != null)
					((RecebimentoCheque)recebimento).setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
				if (dadoRecCheque.getDdd() != null && dadoRecCheque.getDdd().getValor() != null)
					((RecebimentoCheque)recebimento).setDdd(dadoRecCheque.getDdd().getValor());
				if (dadoRecCheque.getFone() != null && dadoRecCheque.getFone().getValor() != null)
					((RecebimentoCheque)recebimento).setFone(dadoRecCheque.getFone().getValor());
				if (dadoRecCheque.getIdentificacaoPessoa() != null && dadoRecCheque.getIdentificacaoPessoa().getValor() != null)
					((RecebimentoCheque)recebimento).setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());	
				if (dadoRecCheque.getNomeCliente() != null && dadoRecCheque.getNomeCliente().getValor() != null)
					((RecebimentoCheque)recebimento).setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
				if (dadoRecCheque.getNumCheque() != null && dadoRecCheque.getNumCheque().getValor() != null)
					((RecebimentoCheque)recebimento).setNumCheque(dadoRecCheque.getNumCheque().getValor());
				if (dadoRecCheque.getNumeroIdentidade() != null && dadoRecCheque.getNumeroIdentidade().getValor() != null)
					((RecebimentoCheque)recebimento).setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
				if (dadoRecCheque.getOrigemDocumento() != null && dadoRecCheque.getOrigemDocumento().getValor() != null)
					((RecebimentoCheque)recebimento).setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
				if (dadoRecCheque.getTipoCartao() != null && dadoRecCheque.getTipoCartao().getValor() != null)
					((RecebimentoCheque)recebimento).setTipoCartao(dadoRecCheque.getTipoCartao().getValor());		
			} else if (dado instanceof DadoRecebimentoDinheiro) {
				recebimento = new RecebimentoDinheiro(valor);
			} else if(dado instanceof DadoRecebimentoGenerico){
				recebimento = new RecebimentoGenerico(valor);
				DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico) dado;
				// The customer id is copied whenever its wrapper exists. Generic entries are added
				// one by one through incluiDadoGenerico, skipping null slots and null values.
				if(dadoRecGenerico.getIdCliente() != null) {
					((RecebimentoGenerico) recebimento).setIdCliente(dadoRecGenerico.getIdCliente().getValor());
				}
				if(dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getValor() != null){
					Vector vDados = dadoRecGenerico.getDados().getValor();
					for (int i = 0; i < vDados.size(); i++) {
						if(vDados.get(i) != null) {
			    			DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico) vDados.get(i);
			    			if(opDadoGenerico != null && opDadoGenerico.getValor() != null) {
			    				((RecebimentoGenerico) recebimento).incluiDadoGenerico(opDadoGenerico.getValor());
			    			}
						}
					}
				}
			} else if (dado instanceof DadoRecebimentoTEF) {
				// A TEF credit receipt is built only when the installment count is present. A TEF
				// debit receipt needs only the valor.
				if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
					if (((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas() != null) {
						int numParcelas = ((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas().getValor();
						recebimento = new RecebimentoTEFCreditoMagnetico(valor, numParcelas);
					}
				} else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico)
					recebimento = new RecebimentoTEFDebitoMagnetico(valor);
				
				// Parameters and response are each built by their own monta helper and set only
				// when the helper returned an object, that is, when their mandatory fields were
				// complete.
				if (((DadoRecebimentoTEF) dado).getParamTrans() != null) {
					ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF) dado).getParamTrans());
					if (params != null)
						((RecebimentoTEF) recebimento).setParamTrans(params);
				}
				
				if (((DadoRecebimentoTEF) dado).getRespostaCTF() != null) {
					// The built return is cast to RespostaCTF, so the response data must describe
					// a CTF response for this receipt kind.
					RespostaCTF resposta = (RespostaCTF) montaRetornoOperacaoTEF(((DadoRecebimentoTEF) dado).getRespostaCTF());
					if (resposta != null)
						((RecebimentoTEF) recebimento).setRespostaCTF(resposta);
				}
			}
	
			// The common codigo, date and accepted flag are applied last, and only to a receipt
			// that was actually created.
			if(recebimento != null) {
				if (temCodigo)
					recebimento.setCodigo(codigo);
				try{
				if (data != null)
					recebimento.setData(data);
				}catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido (e);
				}	
				if (temFlagAcatado)
					recebimento.setAcatado(flagAcatado);
			}
		}
			
		CSIDebug.println("MontaTransVendaComPedido::montaDadosRecebimento-> FIM");
		return recebimento;
	}

	/**
	 * Creates the domain event matching the data's runtime class. Every event needs a hora and an
	 * NSU, and without them, or with null data, a bare ExcecaoDadoInvalido is thrown. Each branch
	 * checks its own required wrappers and converts constructor errors while keeping their error
	 * codes.
	 */
	private EventoTransacao montaEventoTransacao(DadoEventoTransacao dadoEv) throws ExcecaoDadoInvalido {

		EventoTransacao eventoTransacao = null;
		CSIDebug.println("MontaTransVendaComPedido::montaEventoTransacao->INICIO->CLASS="+(dadoEv!=null?dadoEv.getClass():null));
		if((dadoEv!=null)&&(dadoEv.getHora()!=null)&&
		   (dadoEv.getNsu()!=null)){
			String nsu = dadoEv.getNsu().getValor();
			Hora hora = dadoEv.getHora().getValor();
			// The first matching instanceof wins, so if one data class extends another, the
			// subclass branch has to stay above its parent's branch.
			if (dadoEv instanceof DadoCancVendaSemReceb) {
				try{
					eventoTransacao = new CancVendaSemReceb(nsu,hora);
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}
			} else if (dadoEv instanceof DadoConsultaItem) {
				try{			
					DadoConsultaItem dadoCons = (DadoConsultaItem) dadoEv;
					// A consulted-item event needs the product code. The constructor's product
					// validation error is converted like the hora and string errors.
					if(dadoCons.getProdutoConsultado()==null)
						throw new ExcecaoDadoInvalido();
					
					CodGeral codProd = dadoCons.getProdutoConsultado().getValor();
		
					eventoTransacao = new ConsultaItem(nsu,hora,codProd);

				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoProdutoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}
			} else if (dadoEv instanceof DadoEmissaoCupom) {
				try{
					DadoEmissaoCupom dadoEmissCupom = (DadoEmissaoCupom) dadoEv;
					eventoTransacao = new EmissaoCupom(nsu,hora);
					// The coupon number is optional and set after construction, and only when its
					// wrapper is present.
					if(dadoEmissCupom.getNumeroCupom()!=null)
						((EmissaoCupom)eventoTransacao).setNumeroCupom(dadoEmissCupom.getNumeroCupom().getValor());
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} 
			} else if (dadoEv instanceof DadoItemCancelado) {
				try{
					DadoItemCancelado dadoItemCanc = (DadoItemCancelado) dadoEv;
					// A cancelled-item event is built only when its item code is present.
					// Otherwise eventoTransacao stays null and null is returned.
					if(dadoItemCanc.getItemCancelado()!=null){
						String it = dadoItemCanc.getItemCancelado().getValor();
						eventoTransacao = new ItemCancelado(nsu,hora,it);
					}
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoItemLidoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} 
			} else if (dadoEv instanceof DadoItemPagamento) {
				try{											

					DadoItemPagamento dadoItemPag = (DadoItemPagamento) dadoEv;
					if(dadoItemPag.getRecebimento()==null)
						throw new ExcecaoDadoInvalido();							
					
					// The payment's receipt is built recursively by montaRecebimento, and
					// ItemPagamento may reject it with ExcecaoRecebimentoInvalido.
					Recebimento rec = montaRecebimento(dadoItemPag.getRecebimento());
					
					eventoTransacao = new ItemPagamento(nsu,hora,rec);
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoRecebimentoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}
			} else if (dadoEv instanceof DadoEmissaoNF) {
				try{					
					DadoEmissaoNF dadoEmissNF = (DadoEmissaoNF) dadoEv;
					if(dadoEmissNF.getNotaEmitida()==null)
						throw new ExcecaoDadoInvalido();
					
					// An invoice event needs the issued invoice. The invoice's own validation
					// error is converted with its code.
					NotaFiscal nota = dadoEmissNF.getNotaEmitida().getValor();
					
					eventoTransacao = new EmissaoNF(nsu,hora,nota);
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoNotaFiscalInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}
			} else if (dadoEv instanceof DadoEmissaoRecibo) {
				try{					
					DadoEmissaoRecibo dadoEmissRec = (DadoEmissaoRecibo) dadoEv;
					if(dadoEmissRec.getClienteRecibo()==null)
						throw new ExcecaoDadoInvalido();
					
					// A receipt event needs both the customer and the issuing company, checked in
					// that order, and each constructor validation error is converted.
					ClienteTransacao cli = dadoEmissRec.getClienteRecibo().getValor();
					if(dadoEmissRec.getEmissor()==null)
						throw new ExcecaoDadoInvalido();					
					PessoaJuridica emiss = dadoEmissRec.getEmissor().getValor();
					
					eventoTransacao = new EmissaoRecibo(nsu,hora,cli,emiss);
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoClienteInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoPessoaJuridicaInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}
			} else if (dadoEv instanceof DadoItemNaoCadastrado) {
							
				try{									
					DadoItemNaoCadastrado dadoItNaoCad = (DadoItemNaoCadastrado) dadoEv;
					// An unregistered item needs seven wrappers: item code, taxed value, quantity
					// source, reading form, points, practised price and section, plus the
					// quantity. Each is checked just before its value is read, so the first
					// missing one decides where the build stops.
					if(dadoItNaoCad.getCodigoItem()==null)
						throw new ExcecaoDadoInvalido();
					
					String prod = dadoItNaoCad.getCodigoItem().getValor();
					if(dadoItNaoCad.getValorTributado()==null)
						throw new ExcecaoDadoInvalido();					
					CSIBigDecimal valTrib = dadoItNaoCad.getValorTributado().getValor();
					if(dadoItNaoCad.getFonteQuantidade()==null)
						throw new ExcecaoDadoInvalido();					
					String fonte = dadoItNaoCad.getFonteQuantidade().getValor();
					if(dadoItNaoCad.getFormaLeitura()==null)
						throw new ExcecaoDadoInvalido();					
					String leitura = dadoItNaoCad.getFormaLeitura().getValor();
					if(dadoItNaoCad.getTotalPontos()==null)
						throw new ExcecaoDadoInvalido();					
					CSIBigDecimal pontos = dadoItNaoCad.getTotalPontos().getValor();
					if(dadoItNaoCad.getPrecoPraticado()==null)
						throw new ExcecaoDadoInvalido();					
					CSIBigDecimal prUnit = dadoItNaoCad.getPrecoPraticado().getValor();
					if(dadoItNaoCad.getSecao()==null)
						throw new ExcecaoDadoInvalido();					
					MercadologicoTransacao merc = dadoItNaoCad.getSecao().getValor();
					if((((DadoItemLido)dadoItNaoCad).getQuantidade())==null)
						throw new ExcecaoDadoInvalido();					
					// The quantity is read through the DadoItemLido view, turned into text by
					// concatenation and parsed back, so an integer 3 becomes "3" and then
					// CSIBigDecimal 3.
					CSIBigDecimal quant = new CSIBigDecimal((((DadoItemLido)dadoItNaoCad).getQuantidade().getValor())+"");						
															
					eventoTransacao = new ItemNaoCadastrado(nsu,hora,leitura,
						fonte,pontos,valTrib,prod,merc,quant,prUnit);
						
					// Delivery entry, delivery form, commission, seller and status are optional
					// and applied after construction, each only when its wrapper is present.
					if(dadoItNaoCad.getEntrada()!=null)
						((ItemNaoCadastrado)eventoTransacao).setEntrada(dadoItNaoCad.getEntrada().getValor());
					if(dadoItNaoCad.getFormaEntrega()!=null)
						((ItemNaoCadastrado)eventoTransacao).setFormaEntrega(dadoItNaoCad.getFormaEntrega().getValor());
					if(dadoItNaoCad.getValorComissao()!=null)
						((ItemNaoCadastrado)eventoTransacao).setValorComissao(dadoItNaoCad.getValorComissao().getValor());
					if(dadoItNaoCad.getVendedor()!=null){
						try{
							((ItemNaoCadastrado)eventoTransacao).setVendedor(dadoItNaoCad.getVendedor().getValor());			
						}catch(ExcecaoUsuarioInvalido exc){
							throw new ExcecaoDadoInvalido(exc.getCodigo(),exc);
						}
					}
					if(dadoItNaoCad.getStatus()!=null)
						((ItemNaoCadastrado)eventoTransacao).setStatus(dadoItNaoCad.getStatus().getValor());
						
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoMercadologicoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}				
		
			} else if (dadoEv instanceof DadoItemRegistrado) {
				try{					
					DadoItemRegistrado dadoItReg = (DadoItemRegistrado) dadoEv;
					// A registered item needs delivery form, taxed value, quantity source, reading
					// form, points, percentage used, the transaction item and the price-rewrite
					// indicator, each checked before it is read.
					if(dadoItReg.getFormaEntrega()==null)
						throw new ExcecaoDadoInvalido();							
					String entrega = dadoItReg.getFormaEntrega().getValor();
					if(dadoItReg.getValorTributado()==null)
						throw new ExcecaoDadoInvalido();						
					CSIBigDecimal valTrib = dadoItReg.getValorTributado().getValor();
					if(dadoItReg.getFonteQuantidade()==null)
						throw new ExcecaoDadoInvalido();						
					String fonte = dadoItReg.getFonteQuantidade().getValor();
					if(dadoItReg.getFormaLeitura()==null)
						throw new ExcecaoDadoInvalido();						
					String leitura = dadoItReg.getFormaLeitura().getValor();
					if(dadoItReg.getTotalPontos()==null)
						throw new ExcecaoDadoInvalido();						
					CSIBigDecimal pontos = dadoItReg.getTotalPontos().getValor();
					if(dadoItReg.getPercentualUtilizado()==null)
						throw new ExcecaoDadoInvalido();						
					CSIBigDecimal percent = dadoItReg.getPercentualUtilizado().getValor();
					if(dadoItReg.getItem()==null)
						throw new ExcecaoDadoInvalido();						
					CSIDebug.println("\n"+"****ItemTRANSACAO dadoItReg.getItem()="+dadoItReg.getItem());
					// The embedded item is built by montaItemTransacao, which returns null when
					// its product, quantity, price or total is incomplete. That result is passed
					// to the constructor as is.
					ItemTransacao itemTrans = montaItemTransacao(dadoItReg.getItem());
					CSIDebug.println("\n"+"****ItemTRANSACAO criado="+itemTrans);
					CSIDebug.println("\n"+"****ItemTRANSACAO itemTrans="+itemTrans);
					if(dadoItReg.getIndReescritaPreco()==null)
						throw new ExcecaoDadoInvalido();						
					boolean indReescrita = dadoItReg.getIndReescritaPreco().getValor();
					CSIDebug.println("\n"+"****ItemTRANSACAO itemTrans="+itemTrans);
					CSIDebug.println("\n"+"****ItemTRANSACAO indReescrita="+indReescrita);
System.out.println("ItemTRANSACAO");					
					eventoTransacao = new ItemRegistrado(nsu,hora,leitura,entrega,fonte,
						pontos,valTrib,percent,itemTrans,indReescrita);
					CSIDebug.println("MontaTransVendaComPedido::montaEventoTransacao->criou item registrado OK");
					// Commission, seller and status are optional here as well. A rejected seller
					// keeps its error code.
					if(dadoItReg.getValorComissao()!=null)
						((ItemRegistrado)eventoTransacao).setValorComissao(dadoItReg.getValorComissao().getValor());						
					if(dadoItReg.getVendedor()!=null){
						try{
							((ItemRegistrado)eventoTransacao).setVendedor(dadoItReg.getVendedor().getValor());												
						}catch(ExcecaoUsuarioInvalido exc){
							throw new ExcecaoDadoInvalido(exc.getCodigo(),exc);
						}
					}
						
					if(dadoItReg.getStatus()!=null)
						((ItemRegistrado)eventoTransacao).setStatus(dadoItReg.getStatus().getValor());
										
				} catch (ExcecaoHoraInvalida ex) {
					ex.printStackTrace();
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					ex.printStackTrace();
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoItemInvalido ex) {
					ex.printStackTrace();
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}		
		
			} else if (dadoEv instanceof DadoItemLido) {		
				// A plain read item needs only reading form and delivery form beyond hora and NSU.
				DadoItemLido dadoItLido = (DadoItemLido) dadoEv;
				try{								
					if(dadoItLido.getFormaLeitura()==null)
						throw new ExcecaoDadoInvalido();							
					String leitura = dadoItLido.getFormaLeitura().getValor();
					if(dadoItLido.getFormaEntrega()==null)
						throw new ExcecaoDadoInvalido();							
					String entrega = dadoItLido.getFormaEntrega().getValor();
					eventoTransacao = new ItemLido(nsu,hora,leitura,entrega);				
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoFormaLeituraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}
				
			} else if (dadoEv instanceof DadoInformacoesEntrega) {						
				// Delivery information needs the address. Recipient name and reference are set
				// afterwards, outside the try, only when their wrappers exist.
				DadoInformacoesEntrega dadoInfoEntrega = (DadoInformacoesEntrega) dadoEv;
				try{		
					if(dadoInfoEntrega.getEnderecoEntrega()==null)
						throw new ExcecaoDadoInvalido();						
					Endereco endereco = dadoInfoEntrega.getEnderecoEntrega().getValor();
					eventoTransacao = new InformacoesEntrega(nsu,hora,endereco);				
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}				
				InformacoesEntrega infoEntrega = (InformacoesEntrega) eventoTransacao;
				if(dadoInfoEntrega.getNomeRecebedor()!=null)
					infoEntrega.setNomeRecebedor(dadoInfoEntrega.getNomeRecebedor().getValor());
				if(dadoInfoEntrega.getReferencia()!=null)
					infoEntrega.setReferencia(dadoInfoEntrega.getReferencia().getValor());				

			} else if (dadoEv instanceof DadoObservacoesTransacao) {						
				// An observation event needs its text wrapper present.
				DadoObservacoesTransacao dadoObsTrans = (DadoObservacoesTransacao) dadoEv;
				try{				
					if(dadoObsTrans.getObservacoes()==null)
						throw new ExcecaoDadoInvalido();						
					
					String obs = dadoObsTrans.getObservacoes().getValor();
					
					eventoTransacao = new ObservacoesTransacao(nsu,hora,obs);				
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(),ex);
				}
			} else { 
				try {	
					// Any other data class becomes a base EventoTransacao holding just NSU and
					// hora.
					eventoTransacao = new EventoTransacao(nsu,hora);
				} catch (ExcecaoHoraInvalida ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
				} catch (ExcecaoStringInvalido ex) {
					throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
				}	
			} 
			
			CSIDebug.println("MontaTransVendaComPedido::montaEventoTransacao->FIM");			
			return eventoTransacao;
		}
		else
			throw new ExcecaoDadoInvalido(); 	
	}

	/**
	 * Builds one exception report. Name, message code and hora, each with a non-null value, are
	 * mandatory, and their absence raises a bare ExcecaoDadoInvalido after logging. Details are
	 * optional, and complemento defaults to empty text when absent.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) 
		throws ExcecaoDadoInvalido{
		
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");									
		if( (dadoInformeExcecao.getNomeExcecao()!=null)&&
			(dadoInformeExcecao.getNomeExcecao().getValor()!=null)&&
			(dadoInformeExcecao.getCodigoMensagem()!=null)&&
			(dadoInformeExcecao.getCodigoMensagem().getValor()!=null)&&
			(dadoInformeExcecao.getHora()!=null)&&
			(dadoInformeExcecao.getHora().getValor()!=null)){
						
			Vector vDetalhes = null;
			String [] detalhes = null;
			
			if( (dadoInformeExcecao.getInformacoesDetalhe()!=null)&&
				(dadoInformeExcecao.getInformacoesDetalhe().getValor()!=null)){
					vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
					// The detail array has one slot per vector element, and each slot takes the
					// element's getValor, unlike coupon lines, which take getCodigo. A vector of
					// two details gives a two-slot array in the same order.
					detalhes = new String[vDetalhes.size()];
				}
				
			String complemento = "";
						
			if(detalhes!=null)
				for(int i=0;i<detalhes.length;i++)
					detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
					
			if( (dadoInformeExcecao.getComplemento()!=null)&&
				(dadoInformeExcecao.getComplemento().getValor()!=null))
				complemento = dadoInformeExcecao.getComplemento().getValor();
			
			// Name plus hora is what later forms the report's key, which altera compares against
			// name followed by horaToString.
			InformeExcecao infoExcecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),
				dadoInformeExcecao.getCodigoMensagem().getValor(),
				detalhes,dadoInformeExcecao.getHora().getValor(),complemento);
			
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");			
			return infoExcecao;
		}
		else{
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");			
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = "+dadoInformeExcecao.getNomeExcecao());			
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = "+dadoInformeExcecao.getCodigoMensagem());			
			throw new ExcecaoDadoInvalido();
		}
	}			

	/**
	 * Builds a transaction item. It returns null unless product data, quantity, practised price
	 * and total are all present and the product itself could be built.
	 */
	private ItemTransacao montaItemTransacao(DadoItemTransacao dado) throws ExcecaoDadoInvalido {
		ItemTransacao item = null ;
		CSIDebug.println("montaItemTransacao() - Vai montar o ItemTransacao");
		CSIDebug.println("montaItemTransacao() - " + (dado != null ? dado.getProduto() : null));

		if (dado != null){
			if(dado.getProduto()!=null &&
				dado.getQuantidade()!=null && dado.getQuantidade().getValor()!=null &&
				dado.getPrecoPraticado()!=null && dado.getPrecoPraticado().getValor()!=null &&
				dado.getValorTotal()!=null && dado.getValorTotal().getValor()!=null){
				ProdutoTransacao produto = montaProdutoTransacao(dado.getProduto());
				if (produto != null){
					try {
						// The constructor may reject the product, and that rejection becomes
						// ExcecaoDadoInvalido. The optional serial, sequence, order number,
						// discount and discount indicator follow, each only when present.
						item = new ItemTransacao(produto,
										 		dado.getQuantidade().getValor(),
										 		dado.getPrecoPraticado().getValor(),
										 		dado.getValorTotal().getValor());
						CSIDebug.println("montaItemTransacao() 1");
						if(dado.getNumeroSerial()!=null && dado.getNumeroSerial().getValor()!= null)
							item.setNumeroSerial(dado.getNumeroSerial().getValor());
						CSIDebug.println("montaItemTransacao() 2");
						if(dado.getNumeroSequencial()!=null)
							item.setNumeroSequencial(dado.getNumeroSequencial().getValor());
						CSIDebug.println("montaItemTransacao() 3");
						if(dado.getNumeroPedido()!=null && dado.getNumeroPedido().getValor()!=null)
							item.setNumeroPedido(dado.getNumeroPedido().getValor());
						CSIDebug.println("montaItemTransacao() 4");
						if(dado.getDesconto()!=null && dado.getDesconto().getValor()!=null)
							item.setDesconto(dado.getDesconto().getValor());
						CSIDebug.println("montaItemTransacao() 5");
						if(dado.getIndicadorDesconto()!=null && dado.getIndicadorDesconto().getValor()!=null)
							item.setIndicadorDesconto(dado.getIndicadorDesconto().getValor());
						CSIDebug.println("montaItemTransacao() 6");
					}catch (ExcecaoProdutoInvalido e){
						throw new ExcecaoDadoInvalido(e);
					}
				}
			CSIDebug.println("montaItemTransacao()::produto = " + produto);
			}
			CSIDebug.println("montaItemTransacao()::dado.getProduto() =" + dado.getProduto());
			CSIDebug.println("montaItemTransacao()::dado.getQuantidade() = " + dado.getQuantidade());
			CSIDebug.println("montaItemTransacao()::dado.getQuantidade().getValor() = " + (dado.getQuantidade() != null ? dado.getQuantidade().getValor() : null));
			CSIDebug.println("montaItemTransacao()::dado.getPrecoPraticado() = " + dado.getPrecoPraticado());
			CSIDebug.println("montaItemTransacao()::dado.getPrecoPraticado().getValor() = " + (dado.getPrecoPraticado() != null ? dado.getPrecoPraticado().getValor() : null));
			CSIDebug.println("montaItemTransacao()::dado.getValorTotal() = " + dado.getValorTotal());
			CSIDebug.println("montaItemTransacao()::dado.getValorTotal().getValor()" + (dado.getValorTotal() != null ? dado.getValorTotal().getValor() : null));
		}

		return(item);
	}

	/**
	 * Builds the most specific parameter class the data describes. numTransacao, operacao,
	 * numDocumento, codigoMoeda, valor and paramsInternos are needed at every level. Each subclass
	 * adds its own mandatory fields, and when any is missing the method returns null instead of
	 * throwing.
	 */
	private ParamsTransCTF montaParamsTransCTF(DadoParamsTransCTF dado) throws ExcecaoDadoInvalido{
		ParamsTransCTF params = null;
		CSIDebug.println("MontaTransVendaComPedido.montaParamsTransCTF() - INICIO"); 
		if(dado!=null &&
		   dado.getNumTransacao()!=null && dado.getOperacao()!=null && dado.getOperacao().getValor()!=null &&
   		   dado.getNumDocumento()!=null && dado.getNumDocumento().getValor()!=null &&
   		   dado.getCodigoMoeda()!=null && dado.getValor()!=null && dado.getValor().getValor()!=null &&
   		   dado.getParamsInternos()!=null && dado.getParamsInternos().getValor()!=null){
			if(dado instanceof DadoParamsTransCartao){
				DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao)dado;
				// Every card variant first needs card number, expiry, customer name, last four
				// digits and the flag for requesting them. Without these, no card parameters are
				// built at all.
				if(dadoPTCartao.getCartao()!=null && dadoPTCartao.getCartao().getValor()!=null &&
					dadoPTCartao.getVencimentoCartao()!=null && dadoPTCartao.getVencimentoCartao().getValor()!=null &&
					dadoPTCartao.getNomeCliente()!=null && dadoPTCartao.getNomeCliente().getValor()!=null &&
					dadoPTCartao.getUltimos4Digitos()!=null && dadoPTCartao.getUltimos4Digitos().getValor()!=null &&
					dadoPTCartao.getSolicit4UltimosDigitos()!=null){
					// A cancellation needs the NSU to cancel and the card number, on top of the
					// card fields.
					if(dado instanceof DadoParamsTransCancelamentoGenerico){
						DadoParamsTransCancelamentoGenerico dadoPTCancGen = (DadoParamsTransCancelamentoGenerico)dado;
						if(dadoPTCancGen.getNsuCancelamento()!=null && dadoPTCancGen.getNsuCancelamento().getValor()!=null &&
							dadoPTCancGen.getNumeroCartao()!=null && dadoPTCancGen.getNumeroCartao().getValor()!=null){
							params = new ParamsTransCancelamentoGenerico(
								dado.getNumTransacao().getValor(),
			   		   			dado.getOperacao().getValor(),
			   		   			dado.getNumDocumento().getValor(),
			   		   			dado.getCodigoMoeda().getValor(),
			   		   			dado.getValor().getValor(),
			   		   			dado.getParamsInternos().getValor(),

								dadoPTCartao.getCartao().getValor(),
								dadoPTCartao.getVencimentoCartao().getValor(),
								dadoPTCartao.getNomeCliente().getValor(),
								dadoPTCartao.getUltimos4Digitos().getValor(),
								dadoPTCartao.getSolicit4UltimosDigitos().getValor(),

								dadoPTCancGen.getNsuCancelamento().getValor(),
								dadoPTCancGen.getNumeroCartao().getValor());
							// A convenio cancellation first gets a generic cancellation object,
							// which is then replaced by the more specific one when idAutorizador
							// is present. A missing idAutorizador still yields the generic
							// cancellation.
							if(dado instanceof DadoParamsTransCancelamentoConvenio){
								DadoParamsTransCancelamentoConvenio dadoPTCancConv = (DadoParamsTransCancelamentoConvenio)dado;
								if(dadoPTCancConv.getIdAutorizador()!=null && dadoPTCancConv.getIdAutorizador().getValor()!=null){
									params = new ParamsTransCancelamentoConvenio(
										dado.getNumTransacao().getValor(),
					   		   			dado.getOperacao().getValor(),
					   		   			dado.getNumDocumento().getValor(),
					   		   			dado.getCodigoMoeda().getValor(),
					   		   			dado.getValor().getValor(),
					   		   			dado.getParamsInternos().getValor(),

										dadoPTCartao.getCartao().getValor(),
										dadoPTCartao.getVencimentoCartao().getValor(),
										dadoPTCartao.getNomeCliente().getValor(),
										dadoPTCartao.getUltimos4Digitos().getValor(),
										dadoPTCartao.getSolicit4UltimosDigitos().getValor(),

										dadoPTCancGen.getNsuCancelamento().getValor(),
										dadoPTCancGen.getNumeroCartao().getValor(),

										dadoPTCancConv.getIdAutorizador().getValor());
								}
							}
						}
					}
					else if(dado instanceof DadoParamsTransFinanceiraCartao){
						DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao)dado;
						// Financial card operations add password, password length,
						// password-required flag and service fee. All four are needed before any
						// of the three financial variants below is built.
						if(dadoPTFCartao.getSenha()!=null && dadoPTFCartao.getSenha().getValor()!=null &&
							dadoPTFCartao.getTamanhoSenha()!=null && dadoPTFCartao.getPrecisaSenha()!=null &&
							dadoPTFCartao.getTaxaServico()!=null && dadoPTFCartao.getTaxaServico().getValor()!=null){
							if(dado instanceof DadoParamsTransFinanceiraCartaoCredito){
								DadoParamsTransFinanceiraCartaoCredito dadoPTFCredito = (DadoParamsTransFinanceiraCartaoCredito)dado;
								// Credit needs the reference date and installment count. Without
								// them, params stays null rather than falling back to the plain
								// financial class.
								if(dadoPTFCredito.getDataReferencia()!=null && dadoPTFCredito.getDataReferencia().getValor()!=null &&
									dadoPTFCredito.getNumParcelas()!=null){
									params = new ParamsTransFinanceiraCartaoCredito(
										dado.getNumTransacao().getValor(),
		   		   						dado.getOperacao().getValor(),
		   		   						dado.getNumDocumento().getValor(),
		   		   						dado.getCodigoMoeda().getValor(),
		   		   						dado.getValor().getValor(),
		   		   						dado.getParamsInternos().getValor(),

										dadoPTCartao.getCartao().getValor(),
										dadoPTCartao.getVencimentoCartao().getValor(),
										dadoPTCartao.getNomeCliente().getValor(),
										dadoPTCartao.getUltimos4Digitos().getValor(),
										dadoPTCartao.getSolicit4UltimosDigitos().getValor(),

										dadoPTFCartao.getSenha().getValor(),
										dadoPTFCartao.getTamanhoSenha().getValor(),
										dadoPTFCartao.getPrecisaSenha().getValor(),
										dadoPTFCartao.getTaxaServico().getValor(),

										dadoPTFCredito.getDataReferencia().getValor(),
										dadoPTFCredito.getNumParcelas().getValor());
								}
							}
							else if(dado instanceof DadoParamsTransFinanceiraCartaoParcelado){
								DadoParamsTransFinanceiraCartaoParcelado dadoPTFParcelado = (DadoParamsTransFinanceiraCartaoParcelado)dado;
								// Installment plans need the down payment, the reference date and
								// the installment vector. Installments go into a new
								// ConjuntoParcela, and a duplicate installment aborts with
								// ExcecaoDadoInvalido.
								if(dadoPTFParcelado.getValorEntrada()!=null && dadoPTFParcelado.getValorEntrada().getValor()!=null &&
									dadoPTFParcelado.getDataReferencia()!=null && dadoPTFParcelado.getDataReferencia().getValor()!=null &&
									dadoPTFParcelado.getParcelas()!=null && dadoPTFParcelado.getParcelas().getValor()!=null){
									Vector vParcelas = dadoPTFParcelado.getParcelas().getValor();
									ConjuntoParcela parcelas = new ConjuntoParcela();
									for(int i=0;i<vParcelas.size();i++){
										DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela)vParcelas.get(i);
										if(opParcela!=null && opParcela.getValor()!=null){
											try{
												parcelas.inclui(opParcela.getValor());
											} catch(ExcecaoObjetoJaExistente e){
												throw new ExcecaoDadoInvalido(e);
											}
										}
									}
									// The values are read through the installment-plan view of the
									// same data object, so they are the same ones validated above
									// through the base and card views.
									params = new ParamsTransFinanceiraCartaoParcelado(
										dadoPTFParcelado.getNumTransacao().getValor(),
		   		   						dadoPTFParcelado.getOperacao().getValor(),
		   		   						dadoPTFParcelado.getNumDocumento().getValor(),
		   		   						dadoPTFParcelado.getCodigoMoeda().getValor(),
		   		   						dadoPTFParcelado.getValor().getValor(),
		   		   						dadoPTFParcelado.getParamsInternos().getValor(),

										dadoPTFParcelado.getCartao().getValor(),
										dadoPTFParcelado.getVencimentoCartao().getValor(),
										dadoPTFParcelado.getNomeCliente().getValor(),
										dadoPTFParcelado.getUltimos4Digitos().getValor(),
										dadoPTFParcelado.getSolicit4UltimosDigitos().getValor(),

										dadoPTFParcelado.getSenha().getValor(),
										dadoPTFParcelado.getTamanhoSenha().getValor(),
										dadoPTFParcelado.getPrecisaSenha().getValor(),
										dadoPTFParcelado.getTaxaServico().getValor(),

										dadoPTFParcelado.getValorEntrada().getValor(),
										dadoPTFParcelado.getDataReferencia().getValor(),
										parcelas);
								}
							}
							else{
								// A financial card operation that is neither credit nor an
								// installment plan gets the plain financial class.
								params = new ParamsTransFinanceiraCartao(
									dado.getNumTransacao().getValor(),
		   		   					dado.getOperacao().getValor(),
		   		   					dado.getNumDocumento().getValor(),
		   		   					dado.getCodigoMoeda().getValor(),
		   		   					dado.getValor().getValor(),
		   		   					dado.getParamsInternos().getValor(),

									dadoPTCartao.getCartao().getValor(),
									dadoPTCartao.getVencimentoCartao().getValor(),
									dadoPTCartao.getNomeCliente().getValor(),
									dadoPTCartao.getUltimos4Digitos().getValor(),
									dadoPTCartao.getSolicit4UltimosDigitos().getValor(),

									dadoPTFCartao.getSenha().getValor(),
									dadoPTFCartao.getTamanhoSenha().getValor(),
									dadoPTFCartao.getPrecisaSenha().getValor(),
									dadoPTFCartao.getTaxaServico().getValor());
							}
						}						
					}
					else if(dado instanceof DadoParamsTransConvenio){
						DadoParamsTransConvenio dadoPTConvenio = (DadoParamsTransConvenio)dado;
						// A convenio needs the origin type and the charges value. An installment
						// convenio then replaces that object when down payment and installment
						// count are also present, the same fallback pattern as cancellations.
						if(dadoPTConvenio.getTipoOrigem()!=null && dadoPTConvenio.getTipoOrigem().getValor()!=null &&
							dadoPTConvenio.getValorEncargos()!=null && dadoPTConvenio.getValorEncargos().getValor()!=null){
							params = new ParamsTransConvenio(
								dado.getNumTransacao().getValor(),
		   		   				dado.getOperacao().getValor(),
		   		   				dado.getNumDocumento().getValor(),
		   		   				dado.getCodigoMoeda().getValor(),
		   		   				dado.getValor().getValor(),
		   		   				dado.getParamsInternos().getValor(),

								dadoPTCartao.getCartao().getValor(),
								dadoPTCartao.getVencimentoCartao().getValor(),
								dadoPTCartao.getNomeCliente().getValor(),
								dadoPTCartao.getUltimos4Digitos().getValor(),
								dadoPTCartao.getSolicit4UltimosDigitos().getValor(),

								dadoPTConvenio.getValorEncargos().getValor(),
								dadoPTConvenio.getTipoOrigem().getValor());
							if(dado instanceof DadoParamsTransConvenioParcelado){
								DadoParamsTransConvenioParcelado dadoPTConvenioParc = (DadoParamsTransConvenioParcelado)dado;
								if(dadoPTConvenioParc.getValorEntrada()!=null && dadoPTConvenioParc.getValorEntrada().getValor()!=null &&
									dadoPTConvenioParc.getNumParcelas()!=null){
									params = new ParamsTransConvenioParcelado(
										dado.getNumTransacao().getValor(),
		   		   								dado.getOperacao().getValor(),
		   		   								dado.getNumDocumento().getValor(),
		   		   								dado.getCodigoMoeda().getValor(),
		   		   								dado.getValor().getValor(),
		   		   								dado.getParamsInternos().getValor(),

										dadoPTCartao.getCartao().getValor(),
										dadoPTCartao.getVencimentoCartao().getValor(),
										dadoPTCartao.getNomeCliente().getValor(),
										dadoPTCartao.getUltimos4Digitos().getValor(),
										dadoPTCartao.getSolicit4UltimosDigitos().getValor(),

										dadoPTConvenio.getValorEncargos().getValor(),
										dadoPTConvenio.getTipoOrigem().getValor(),

										dadoPTConvenioParc.getValorEntrada().getValor(),
										dadoPTConvenioParc.getNumParcelas().getValor());
								}
							}
						}
					}else {
						// A card operation that is none of the variants above gets the plain card
						// parameters.
						params = new ParamsTransCartao(
							dado.getNumTransacao().getValor(), 
							dado.getOperacao().getValor(), 
							dado.getNumDocumento().getValor(),
							dado.getCodigoMoeda().getValor(), 
							dado.getValor().getValor(),
							dado.getParamsInternos().getValor(), 
							
							dadoPTCartao.getCartao().getValor(), 
							dadoPTCartao.getVencimentoCartao().getValor(), 
							dadoPTCartao.getNomeCliente().getValor(), 
							dadoPTCartao.getUltimos4Digitos().getValor(), 
							dadoPTCartao.getSolicit4UltimosDigitos().getValor());
					}
				}
			}	
			else if(dado instanceof DadoParamsTransCheque){
				DadoParamsTransCheque dadoPTCheque = (DadoParamsTransCheque)dado;
				// Cheque parameters are built only when every wrapper in this condition is
				// present. Otherwise params stays null.
				if(dadoPTCheque.getNumeroCheque()!=null && dadoPTCheque.getNumeroCheque().getValor()!=null &&
					dadoPTCheque.getBanco()!=null && dadoPTCheque.getBit62().getValor()!=null &&
					dadoPTCheque.getAgencia()!=null && dadoPTCheque.getAgencia().getValor()!=null &&
					dadoPTCheque.getTipoCpf_Cgc()!=null &&
					dadoPTCheque.getContaCorrente()!=null && dadoPTCheque.getContaCorrente().getValor()!=null &&
					dadoPTCheque.getDataReferencia()!=null && dadoPTCheque.getDataReferencia().getValor()!=null &&
					dadoPTCheque.getCpf_cgc()!=null && dadoPTCheque.getCpf_cgc().getValor()!=null &&
					dadoPTCheque.getSenha()!=null && dadoPTCheque.getSenha().getValor()!=null){
					params = new ParamsTransCheque(
						dado.getNumTransacao().getValor(), 
	   		   			dado.getOperacao().getValor(), 
	   		   			dado.getNumDocumento().getValor(),
	   		   			dado.getCodigoMoeda().getValor(), 
	   		   			dado.getValor().getValor(),
	   		   			dado.getParamsInternos().getValor(),
	   		   			
	   		   			dadoPTCheque.getNumeroCheque().getValor(),
	   		   			dadoPTCheque.getBit62().getValor(),
	   		   			dadoPTCheque.getAgencia().getValor(),
	   		   			dadoPTCheque.getTipoCpf_Cgc().getValor(),
	   		   			dadoPTCheque.getContaCorrente().getValor(),
	   		   			dadoPTCheque.getDataReferencia().getValor(),
	   		   			dadoPTCheque.getCpf_cgc().getValor(),
	   		   			dadoPTCheque.getSenha().getValor());


				}				
			}
			else{
				// Data that is neither card nor cheque gets base CTF parameters from the six
				// common fields.
				params = new ParamsTransCTF(
					dado.getNumTransacao().getValor(),
		   			dado.getOperacao().getValor(),
		   			dado.getNumDocumento().getValor(),
		   			dado.getCodigoMoeda().getValor(),
		   			dado.getValor().getValor(),
		   			dado.getParamsInternos().getValor());
			}
		}
		CSIDebug.println("MontaTransVendaComPedido.montaParamsTransCTF() - FIM"); 
		return(params);
	}

	/**
	 * Builds a plain product, a basket or an aggregated product. All required wrappers and values
	 * in the first condition must be present. When that fails but a codigo externo exists, a
	 * product carrying only that code is returned. Null data returns null.
	 */
	private ProdutoTransacao montaProdutoTransacao(DadoProdutoTransacao dado) throws ExcecaoDadoInvalido {

		//produto transacao
		ProdutoTransacao produto = null;
		if (dado != null){
			//verifica se os dados sao obrigatorios estao preenchidos
			if ((dado.getNscu() != null) && (dado.getNscu().getValor() != null) && 
				(dado.getCodigoAutomacao() != null) && (dado.getCodigoAutomacao().getValor() != null) &&
				(dado.getCustoUnitario() != null) && (dado.getCustoUnitario().getValor() != null) &&
				(dado.getDescricaoCompleta() != null) && (dado.getDescricaoCompleta().getValor() != null) &&
				(dado.getEmbalagemVenda() != null) && 
				(dado.getMargemTeorica() != null) && (dado.getMargemTeorica().getValor() != null) &&
				(dado.getMercadologico() != null) && (dado.getMercadologico().getValor() != null) &&
				(dado.getPercentualTributacao() != null) && (dado.getPercentualTributacao().getValor() != null) &&
				(dado.getPrecoCusto() != null) && (dado.getPrecoCusto().getValor() != null) &&
				(dado.getPrecoVenda() != null) && (dado.getPrecoVenda().getValor() != null) &&
				(dado.getQtdeUnitariaLiquida() != null) && (dado.getQtdeUnitariaLiquida().getValor() != null) &&
				(dado.getTiposEntrega() != null) && (dado.getTiposEntrega().getValor() != null) &&
				(dado.getEntrada() != null) && (dado.getEntrada().getValor() != null)) {
					
				EmbalagemQuantidadeTransacao embalagemCompra = null;
				EmbalagemQuantidadeTransacao embalagemVenda = null;
				ColecaoConstante tiposEntrega = null;
						
				//le embalagem de compra do produto
				if (dado.getEmbalagemCompra() != null &&
					dado.getEmbalagemCompra().getUnidade() != null &&
					dado.getEmbalagemCompra().getQuantidade() != null){
					try {
						embalagemCompra =
							new EmbalagemQuantidadeTransacao(
								dado.getEmbalagemCompra().getUnidade(),
								dado.getEmbalagemCompra().getQuantidade()
							);
					}
					catch (ExcecaoConstanteInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
						
				//le embalagem de venda do produto
				if (dado.getEmbalagemVenda() != null &&
					dado.getEmbalagemVenda().getUnidade() != null &&
					dado.getEmbalagemVenda().getQuantidade() != null){
					try {
						embalagemVenda =
							new EmbalagemQuantidadeTransacao(
								dado.getEmbalagemVenda().getUnidade(),
								dado.getEmbalagemVenda().getQuantidade()
							);
					}
					catch (ExcecaoConstanteInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}
					
				//le os tipos de entrega dos produtos
				if (dado.getTiposEntrega() != null &&
					dado.getTiposEntrega().getValor() != null){
					// Delivery types are copied into a new ColecaoConstante, skipping null slots.
					// A duplicate constant aborts the build.
					Vector vTiposEntrega = dado.getTiposEntrega().getValor();
					tiposEntrega = new ColecaoConstante();
					DadoOpcaoVetorConstante opConstante;
					for (int i = 0; i < vTiposEntrega.size(); i++){
						opConstante = (DadoOpcaoVetorConstante)vTiposEntrega.get(i);
						if (opConstante != null &&
							opConstante.getValor() != null){
							try {
								tiposEntrega.inclui(opConstante.getValor());
							}
							catch (ExcecaoObjetoJaExistente e) {
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}
				}
			// soh monta o produto se essas informacoes estao corretas
			if ((embalagemVenda != null) && (tiposEntrega != null)){
				try {
					//monta um produto transacao
					if (dado instanceof DadoCestaTransacao){
												
						CestaTransacao cesta = null;
						boolean temDetalhar = false;
						boolean detalhar = false;
						
						ConjuntoProdutoTransDescAcrescimo produtos = new ConjuntoProdutoTransDescAcrescimo();
						
						// The detail-units flag decides whether a basket can be built at all. Its
						// presence is recorded separately from its value.
						if (((DadoCestaTransacao) dado).getDetalharUnidadesCupom() != null){
							detalhar = ((DadoCestaTransacao) dado).getDetalharUnidadesCupom().getValor();
							temDetalhar = true;
						}
						
						//le os produtos da cesta do produto
						if (((DadoCestaTransacao)dado).getProdutos() != null && ((DadoCestaTransacao)dado).getProdutos().getValor() != null){ 
							Vector vProdutos = ((DadoCestaTransacao) dado).getProdutos().getValor();
							DadoOpcaoVetorProdutoTransDescAcrescimo opProduto = null;
							for (int i = 0; i < vProdutos.size(); i++){
								opProduto = (DadoOpcaoVetorProdutoTransDescAcrescimo)vProdutos.get(i);
								if (opProduto != null && opProduto.getValor() != null){	
									// Members are built with montaProdutoTransDescAcrescimo, which
									// returns null for incomplete data. Such members are skipped
									// rather than treated as errors.
									ProdutoTransDescAcrescimo prodTrans = montaProdutoTransDescAcrescimo(opProduto.getValor());
									
									if (prodTrans != null){
										try {
											produtos.inclui(prodTrans);
										} catch (ExcecaoObjetoJaExistente e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}
								}								
							}
						}
											
						// A basket is created only when the detail-units flag was supplied.
						// Otherwise cesta stays null and the method returns null for basket data.
						if (temDetalhar && produtos != null){
							cesta = new CestaTransacao(
									dado.getNscu().getValor(),
									dado.getCodigoAutomacao().getValor(),
									dado.getCustoUnitario().getValor(),
									dado.getDescricaoCompleta().getValor(),
									embalagemCompra,
									embalagemVenda,
									dado.getMargemTeorica().getValor(),
									dado.getMercadologico().getValor(),
									dado.getPercentualTributacao().getValor(),
									dado.getPrecoCusto().getValor(),
									dado.getPrecoVenda().getValor(), 
									dado.getQtdeUnitariaLiquida().getValor(),
									tiposEntrega,
									produtos,
									dado.getEntrada().getValor(),
									detalhar
							);
					
							// Discount/surcharge amount, percentage and per-product discount are
							// optional and applied after construction.
							if (((DadoCestaTransacao) dado).getDescontoAcrescimo() != null && ((DadoCestaTransacao) dado).getDescontoAcrescimo().getValor() != null){ 
								cesta.setDescontoAcrescimo(((DadoCestaTransacao) dado).getDescontoAcrescimo().getValor());
							}
							if (((DadoCestaTransacao) dado).getDescontoAcrescimoPercentual() != null && ((DadoCestaTransacao) dado).getDescontoAcrescimoPercentual().getValor() != null){
								cesta.setDescontoAcrescimoPercentual(((DadoCestaTransacao) dado).getDescontoAcrescimoPercentual().getValor());
							}
							if (((DadoCestaTransacao) dado).getDescontoPorProduto() != null){
								cesta.setDescontoPorProduto(((DadoCestaTransacao) dado).getDescontoPorProduto().getValor());
							}
						}
						produto = cesta;
					}
					else if (dado instanceof DadoProdutoAgregadoTransacao){
						ProdutoAgregadoTransacao produtoAgregado = null;
						ConjuntoProdutoTransacao produtos = null;
									
						if (((DadoProdutoAgregadoTransacao)dado).getProdutos() != null
								&& ((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor() != null){ 
							Vector vProdutos = ((DadoProdutoAgregadoTransacao) dado).getProdutos().getValor();
							DadoOpcaoVetorProdutoTransacao opProduto = null;
												
							for (int i = 0; i < vProdutos.size(); i++){
								opProduto = (DadoOpcaoVetorProdutoTransacao)vProdutos.get(i);
								if (opProduto != null && opProduto.getValor() != null){
									
									// Members of an aggregate are built recursively, so a member
									// can be a basket or another aggregate. A member that cannot
									// be built is left out.
									ProdutoTransacao itemAgregado = montaProdutoTransacao(opProduto.getValor());
									
									if (itemAgregado != null){
										try {
											// The member set is created lazily at the first valid
											// member. With no valid members, null is passed to the
											// constructor.
											if (produtos == null) {
												produtos = new ConjuntoProdutoTransacao();
											}
											produtos.inclui(itemAgregado);
										} catch (ExcecaoObjetoJaExistente e) {
											throw new ExcecaoDadoInvalido(e);
										}										
									}
								}								
							}								
						}
						produtoAgregado = new ProdutoAgregadoTransacao(
								dado.getNscu().getValor(),
								dado.getCodigoAutomacao().getValor(),
								dado.getCustoUnitario().getValor(),
								dado.getDescricaoCompleta().getValor(),
								embalagemCompra,
								embalagemVenda,
								dado.getMargemTeorica().getValor(),
								dado.getMercadologico().getValor(),
								dado.getPercentualTributacao().getValor(),
								dado.getPrecoCusto().getValor(),
								dado.getPrecoVenda().getValor(), 
								dado.getQtdeUnitariaLiquida().getValor(),
								tiposEntrega,
								produtos,
								dado.getEntrada().getValor()
							);
						produto = produtoAgregado;						
					}
					else {
						// A plain product stores the unit cost multiplied by the sale package
						// quantity, as alteraProdutoTransacao does: 2.50 with a package of 12
						// gives 30.00. Basket and aggregate construction above pass the cost as
						// given.
						produto = new ProdutoTransacao(
							dado.getNscu().getValor(),
							dado.getCodigoAutomacao().getValor(),
							dado.getCustoUnitario().getValor().multiply(dado.getEmbalagemVenda().getQuantidade()),
							dado.getDescricaoCompleta().getValor(),
							embalagemCompra,
							embalagemVenda,
							dado.getMargemTeorica().getValor(),
							dado.getMercadologico().getValor(),
							dado.getPercentualTributacao().getValor(),
							dado.getPrecoCusto().getValor(),
							dado.getPrecoVenda().getValor(), 
							dado.getQtdeUnitariaLiquida().getValor(),
							tiposEntrega,
							dado.getEntrada().getValor()
						);
					}
				} catch (com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e) {
					// Code, package and set validation failures from the three constructors are
					// converted to ExcecaoDadoInvalido.
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoEmbalagemQuantidadeInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoConjuntoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} 
			}
			// The codigo externo is optional and added to any product built above.
			if (produto != null && dado.getCodigoExterno() != null && dado.getCodigoExterno().getValor() != null){
				produto.setCodigoExterno(dado.getCodigoExterno().getValor());
			}
		}
		else if (dado.getCodigoExterno() != null && dado.getCodigoExterno().getValor() != null) {
			CSIDebug.println("MontaTransVendaComPedido.montaProdutoTransacao() - monta um produto transacao apenas com o codigo externo.");
			// Fallback when a required field is missing: a product identified only by its codigo
			// externo, with no price, package or delivery data.
			produto = new ProdutoTransacao(dado.getCodigoExterno().getValor());
		}
		else {
			CSIDebug.println("MontaTransVendaComPedido.montaProdutoTransacao() - algum atributo do dado é NULL");
			CSIDebug.println("MontaTransVendaComPedido.montaProdutoTransacao() produto = " + produto);
		}
		}
		else {
			//o dado é nulo
			CSIDebug.println("MontaTransVendaComPedido.montaProdutoTransacao() - o dado é NULL");
		}
		return produto; 
	}

//////////////////////////////////////////////////////////////////////////
	private ProdutoTransDescAcrescimo montaProdutoTransDescAcrescimo (DadoProdutoTransDescAcrescimo dado) throws ExcecaoDadoInvalido {

		//ProdutoTransDescAcrescimo
		ProdutoTransDescAcrescimo produto = null;
		
		// A basket member needs its product and discount. The optional basket description and
		// quantity are set afterwards, and null is returned if the product cannot be built.
		if (dado != null &&
				dado.getProduto() != null &&
				dado.getDesconto() != null && dado.getDesconto().getValor() != null){
			ProdutoTransacao prod = montaProdutoTransacao(dado.getProduto());
			if (prod != null){
				produto = new ProdutoTransDescAcrescimo(prod, dado.getDesconto().getValor());
				if (dado.getDescricaoCesta() != null && dado.getDescricaoCesta().getValor() != null){
					produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
				}
				if (dado.getQtde() != null && dado.getQtde().getValor() != null){
					produto.setQtde(dado.getQtde().getValor());
				}
			}
		}
		return produto;
	}	

//////////////////////////////////////////////////////////////////////////
	private Recebimento montaRecebimento(DadoRecebimento dado) throws ExcecaoDadoInvalido {

		//recebimento
		Recebimento recebimento = null;
								
		// Reads every common receipt field before branching. Apart from the currency, which may be
		// absent and is passed as null, each wrapper is dereferenced directly, so plan, status,
		// gross value, charge, discount, gross value in currency, payment form, form id and form
		// type must all be present.
		if (dado != null){
			int planoUtilizado = dado.getPlanoUtilizado().getValor();
			MoedaTransacao moeda = null;
			if (dado.getMoedaUtilizada() != null){
				moeda = dado.getMoedaUtilizada().getMoeda();
			}
			// The status value is wrapped in a Constante because both receipt constructors take it
			// in that form.
			Constante status = new Constante(dado.getStatus().getValor());
			CSIBigDecimal valorBruto = dado.getValorBruto().getValor();
			CSIBigDecimal encargo = dado.getEncargo().getValor();
			CSIBigDecimal desconto = dado.getDesconto().getValor();
			CSIBigDecimal valorBrutoMoedaUtilizada = dado.getValorBrutoMoedaUtilizada().getValor();
			ChaveInteira formaRecebimento = (ChaveInteira)dado.getFormaRecebimentoAssociada().getValor();
			String idForma = dado.getIdForma().getValor();
			int tipo = dado.getTipoForma().getValor();
					
			if (dado instanceof DadoRecebimentoAVista ){
				try {
					// The cash-receipt constructor validates charge, discount, values, currency,
					// status and payment form. Each rejection becomes ExcecaoDadoInvalido.
					recebimento = new RecebimentoAVista(
									planoUtilizado, 
									moeda, 
									status, 
									valorBruto,
									encargo,
									desconto,
									valorBrutoMoedaUtilizada,
									formaRecebimento, 
									idForma,
									tipo
					); 
					
					// The cash receipt's payment detail is optional and built with
					// montaDadosRecebimento. The setter may reject it.
					if (((DadoRecebimentoAVista)dado).getRecebimento() != null){
						try {
							((RecebimentoAVista)recebimento).setRecebimento(
														montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento())
							);
						} catch (ExcecaoDadosRecebimentoInvalido e) {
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
			else if (dado instanceof DadoRecebimentoAPrazo){
				try {
					recebimento = new RecebimentoAPrazo(
										planoUtilizado, 
										moeda, 
										status, 
										valorBruto,
										encargo,
										desconto,
										valorBrutoMoedaUtilizada,
										formaRecebimento, 
										idForma,
										tipo
					); 					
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
				
				// Each valid detail in the term receipt's list is built and added. Unlike
				// alteraRecebimento, a duplicate or rejected inclusion aborts with
				// ExcecaoDadoInvalido.
				if (((DadoRecebimentoAPrazo)dado).getRecebimentos() != null && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null){
					Vector vDadosRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
					DadoOpcaoVetorImpDadosRecebimento opRecebimento;
					for (int i = 0; i < vDadosRecebimentos.size(); i++){
						opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vDadosRecebimentos.get(i);
						if (opRecebimento != null){
							try{
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
									if (((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor() != null){
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(
													montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor())
										);
									}									
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
									if (((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor() != null){
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(
													montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor())
										);
									}									
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
									if (((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor() != null){
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(
												montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor())
										);
									}	
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
									if (((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor() != null){
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(
												montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor())
										);
									}	
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
									if (((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor() != null){
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(
												montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor())
										);
									}	
								}
							} catch (ExcecaoObjetoJaExistente e){
								throw new ExcecaoDadoInvalido(e);
							} catch (ExcecaoInclusaoInvalida e) {
								throw new ExcecaoDadoInvalido(e);
							}							
						}
					}						
				}
				// The down payment is built recursively and must describe a cash receipt, because
				// the result is cast to RecebimentoAVista.
				if (((DadoRecebimentoAPrazo)dado).getEntrada() != null){
					RecebimentoAVista entrada = (RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada());
					((RecebimentoAPrazo)recebimento).setEntrada(entrada);
				}				
				if (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null && ((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor() != null){
					((RecebimentoAPrazo)recebimento).setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());	
				}
			}
		}		
		return recebimento;
	}

    /**
     * Monta o objeto do RetornoOperacaoTEF a partir de seu dado.
     */
    private RetornoOperacaoTEF montaRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado) throws ExcecaoDadoInvalido
    {
        RetornoOperacaoTEF resposta = null;
        CSIDebug.println("MontaTransVendaComPedido.montaRetornoOperacaoTEF() - INICIO");
        // Null data yields null. Otherwise the common parts (authorizer, financial institution and
        // bit62) are gathered first, then either a CTF response or a plain TEF return is built
        // from them.
        if (dado != null)
        {
            Autorizadora autorizadora = null;
            Chave chaveInst = null;
            String bit62 = null;

            // The authorizer needs code and name. The VAN and the parameter set are optional
            // additions.
            if (dado.getAutorizadora() != null &&
                    dado.getAutorizadora().getCodigo() != null && dado.getAutorizadora().getCodigo().getValor() != null &&
                    dado.getAutorizadora().getNome() != null && dado.getAutorizadora().getNome().getValor() != null)
            {
                autorizadora = new Autorizadora(
                                       dado.getAutorizadora().getCodigo().getValor(),
                                       dado.getAutorizadora().getNome().getValor());
                if (dado.getAutorizadora().getVan() != null &&
                    dado.getAutorizadora().getVan().getValor() != null)
                    autorizadora.setVan(dado.getAutorizadora().getVan().getValor());

                DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
                // Parameters are attached only when all seven parameter wrappers and the
                // debit/credit value are present. Otherwise the authorizer has no parameters.
                if (dParams != null && dParams.getCalcDigitoVer() != null && dParams.getAlgorDigitoVer() != null && dParams.getTstVenc() != null &&
                                dParams.getAlgorVencCartao() != null && dParams.getParamsDebitoCredito() != null && dParams.getParamsDebitoCredito().getValor() != null &&
                                dParams.getMaxDeb() != null && dParams.getMaxCred() != null) {
                    ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(
                                                            dParams.getCalcDigitoVer().getValor(),
                                                            dParams.getAlgorDigitoVer().getValor(),
                                                            dParams.getTstVenc().getValor(),
                                                            dParams.getAlgorVencCartao().getValor(),
                                                            dParams.getParamsDebitoCredito().getValor(),
                                                            dParams.getMaxDeb().getValor(),
                                                            dParams.getMaxCred().getValor());

                    autorizadora.setParametrosAutorizadora(paramsAut);
                }
            }

            if (dado.getInstituicaoFinanceira() != null &&
                dado.getInstituicaoFinanceira().getValor() != null)
                chaveInst = dado.getInstituicaoFinanceira().getValor();

            if (dado.getBit62() != null && dado.getBit62().getValor() != null)
                bit62 = dado.getBit62().getValor();

            if (dado instanceof DadoRespostaCTF)
            {
                DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
                // A CTF response needs the three common parts plus every listed response field. If
                // any is missing, resposta stays null.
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
                    resposta = new RespostaCTF(dadoResp.getNomeCliente().getValor(),
                                               dadoResp.getCodigoTransacao().getValor(),
                                               dadoResp.getNomeTransacao().getValor(),
                                               dadoResp.getModalidade().getValor(),
                                               dadoResp.getNumeroParcelas().getValor(),
                                               dadoResp.getCodigoAprovacao().getValor(),
                                               dadoResp.getNsuCTF().getValor(),
                                               dadoResp.getValorParcelas().getValor(),
                                               dadoResp.getValorTotal().getValor(),
                                               dadoResp.getTaxaJuros().getValor(),
                                               dadoResp.getNsuAutorizadora().getValor(),
                                               dadoResp.getCodigoPlano().getValor(),
                                               bit62, chaveInst, autorizadora);
                    if (dadoResp.getMensagemCTF() != null && dadoResp.getMensagemCTF().getValor() != null)
                        ((RespostaCTF)resposta).setMensagemCTF(dadoResp.getMensagemCTF().getValor());

                    if (dadoResp.getCupomCliente() != null && dadoResp.getCupomCliente().getLinhasCupom() != null &&
                        dadoResp.getCupomCliente().getLinhasCupom().getValor() != null)
                    {
                        Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
                        // Coupon lines are one slot per vector element, taking each element's
                        // codigo. A null element leaves a null line, and CupomCTF may reject the
                        // array.
                        String[] linhas = new String[vLinhas.size()];
                        for (int i=0; i<linhas.length; i++)
                        {
                            DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
                            if (opLinha != null)
                                linhas[i] = opLinha.getCodigo();
                        }
                        try
                        {
                            CupomCTF cupomCliente = new CupomCTF(linhas);
                            ((RespostaCTF)resposta).setCupomCliente(cupomCliente);
                        }
                        catch(ExcecaoParametroInvalido e)
                        {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
                    if (dadoResp.getCupomLoja() != null && dadoResp.getCupomLoja().getLinhasCupom() != null &&
                        dadoResp.getCupomLoja().getLinhasCupom().getValor() != null)
                    {
                        Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
                        String[] linhas = new String[vLinhas.size()];
                        for (int i=0; i<linhas.length; i++)
                        {
                            DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
                            if (opLinha != null)
                                linhas[i] = opLinha.getCodigo();
                        }
                        try
                        {
                            CupomCTF cupomLoja = new CupomCTF(linhas);
                            ((RespostaCTF)resposta).setCupomLoja(cupomLoja);
                        }
                        catch(ExcecaoParametroInvalido e)
                        {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
                }
            }
            else if (autorizadora != null && chaveInst != null && bit62 != null)
            {
                // A non-CTF return needs all three common parts and otherwise returns null.
                resposta = new RetornoOperacaoTEF(autorizadora, chaveInst, bit62);
            }
        }
        CSIDebug.println("MontaTransVendaComPedido.montaRetornoOperacaoTEF() - FIM");
        return resposta;
    }

    /**
     *  Retorna um vetor com as operacoes de banco a serem executadas durante a realizacao da bean
     * de transacao.
     *
     * @param   operacao      Operacao a ser executada.
     * @param   dado          Dado passado como parametro para a transacao.
     *
     * @return  Vetor com a lista de operacoes de banco a serem realizadas.
     * @exception  ExcecaoParametroInvalido Operacao nao suportada.
     * @exception  ExcecaoDadoInvalido Dado que nao e da transacao de Venda com Pedido.
     **/
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido, ExcecaoDadoInvalido
    {
        // Tells the caller which database a given operation uses. Operations 1, 2 and 3 map to
        // TipoTransacaoBanco(103, 7), and operations 6, 1005, 1006 and 1007 map to
        // TipoTransacaoBanco(103, 6). Any other code raises ExcecaoParametroInvalido.
        TipoTransacaoBanco []retorno;
        switch (operacao) {
            case 1:
				retorno = new TipoTransacaoBanco[1];
				// For example, operacao 2 returns a one-element array holding
				// TipoTransacaoBanco(103, 7) tied to the data's store code. The second argument
				// matches the 7 this class passes to beginTransaction.
				retorno[0] = new TipoTransacaoBanco(103, 7);
				// The per-store parameter takes getLoja's result, which can be null when the data
				// has no store code wrapper.
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
            case 2:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
            case 3:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
            case 6:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
            case 1005:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
            case 1006:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
            case 1007:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
            default:
                throw new ExcecaoParametroInvalido();
        }
		
		return retorno;
    }

    /**
     * Returns the store code value when its wrapper exists and null otherwise. Foreign or null
     * data raises the same TG40 error as the other entry points.
     */
    private String getLoja(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		if (dado != null && dado instanceof DadosTransVendaComPedido)
		{
			DadosTransVendaComPedido dadosTransacao = (DadosTransVendaComPedido)dado;
			if (dadosTransacao.getCodigoLoja() != null)
			{
				return dadosTransacao.getCodigoLoja().getValor();
			}
			else
			{				
				return null;
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}
	}

    /**
     *  Cria a bean para a manutenção dos dados da transacao de Venda com Pedido.
     *
     * @exception  Erro gerado na operacao de obter o Banco de dados EP.
    **/
    public MontaTransVendaComPedidoR() throws ExcecaoErroCAD
    {
        // Both collaborators come from FabricaDALEP. The fields are assigned only here, so every
        // other method relies on this constructor having succeeded, and a lookup failure becomes
        // ExcecaoErroCAD.
        try {
            this.bd = FabricaDALEP.getBancoEP();
            this.repositorioTransacoes = FabricaDALEP.getCadastroTransacoes();
        }
        catch(ExcecaoCAD e) {
            throw new ExcecaoErroCAD(e);
        }

    }
}
