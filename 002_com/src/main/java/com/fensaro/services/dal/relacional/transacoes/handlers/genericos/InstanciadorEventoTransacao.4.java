/*
 * Loads the events of a sale transaction from the relational database and assembles them into one
 * ConjuntoEventoTransacao. criaConjEventoTransacao reads the generic event rows and turns each
 * type code into its event object. It then adds the payment items built by criaConjItensPagamento,
 * the cancelled items and the complementary guarantee items, in that order. Guarantees whose key
 * matches an already loaded registered item are folded into that item rather than added on their
 * own, so they must be processed after the event rows. Statements and result sets are opened per
 * query and closed in finally blocks, and database errors are rethrown as ExcecaoErroCAD.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ConsultaItem;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.InformacoesEntrega;
import com.fensaro.info.transacoes.venda.ItemCancelado;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ObservacoesTransacao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.InstanciadorClienteVenda;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Builds transaction event sets from the database.
 */
public class InstanciadorEventoTransacao{
	
		  /**
		   * Queries the events for the transaction key, merges payment, cancellation and guarantee
		   * data into a single set and returns it; the connection is used here but not closed.
		   */
		  public ConjuntoEventoTransacao criaConjEventoTransacao(Connection con, ChaveTransacao chave)
				  throws ExcecaoErroCAD,ExcecaoDadoInvalido {
			  
			  // Set before the named column reads of the event loop, so that an SQLException can
			  // report where row mapping stopped; it keeps its last value across rows and later
			  // phases.
			  String colunaCorrente = "";
			  ConjuntoEventoTransacao conjEventoTransacao = new ConjuntoEventoTransacao();
			  EventoTransacao eventoTransacao = null;
			  PreparedStatement pstmtEventotransacao = null,psItensCancelados = null;
			  ResultSet resEventoTransacao = null, resItensCancelados = null;
			  try{

					  pstmtEventotransacao = con.prepareStatement(
							  GerenciadorTemplateStatement.getTemplate("BUSCA_EVENTO_TRANSACAO"));
					  // Key values are bound starting at parameter index 1, and the statement
					  // returned by the wrapper is the one executed.
					  pstmtEventotransacao = PreeencheValoresChaveTransacaoWrapper
							  .getMyInstance().setaValoresChave(pstmtEventotransacao,chave,1);

					  
					  resEventoTransacao = pstmtEventotransacao.executeQuery();
	
					  // Each row is one event. The type code is compared ignoring case, and a code
					  // other than I, O, C, N, R or E is skipped without error.
					  while (resEventoTransacao.next()) {
						  String nsu;
						  colunaCorrente = "Nsu_Evento";
						  nsu = resEventoTransacao.getString("Nsu_Evento");
						  colunaCorrente = "TIPO_EVENTO";
						  String tipoEvento = resEventoTransacao.getString("TIPO_EVENTO");
						  colunaCorrente = "HORA_EVENTO";
						  Hora hora = 
							  ConversorTiposBanco.transformaHora(
									  resEventoTransacao.getTime("HORA_EVENTO"));
	
						  if (tipoEvento.equalsIgnoreCase("I")) {
							  Endereco end = InstanciadorClienteVenda.
							  										getMyInstance().
							  										criaEndClienteVenda(resEventoTransacao);
							  InformacoesEntrega infoEntrega = new InformacoesEntrega(nsu,hora,end);
							  
							  colunaCorrente = "NOME_RECEBEDOR";
							  infoEntrega.setNomeRecebedor(
									  resEventoTransacao.getString("NOME_RECEBEDOR"));
							  colunaCorrente = "REFERENCIA";
							  infoEntrega.setReferencia(
									  resEventoTransacao.getString("REFERENCIA"));
	
							  eventoTransacao = infoEntrega;
							  
							  if (eventoTransacao != null) {
								  conjEventoTransacao.inclui(eventoTransacao);
							  }
							  
						  } else if (tipoEvento.equalsIgnoreCase("O")) {
							  // Type O carries free-text observations, stored with the event NSU
							  // and time.
							  colunaCorrente = "OBSERVACOES";
							  String obs = 
								  resEventoTransacao.getString("OBSERVACOES");
							  ObservacoesTransacao obsTrans = 
								  new ObservacoesTransacao(nsu,hora,obs);
							  
							  eventoTransacao = obsTrans;
							  
							  if (eventoTransacao != null) {
								  conjEventoTransacao.inclui(eventoTransacao);
							  }
							  
						  }else if (tipoEvento.equalsIgnoreCase("C")) {
							  
							  // Type C records a product lookup identified by the CHAVE_PRODUTO
							  // column; this read does not update colunaCorrente.
							  CodGeral codGeral = new CodGeral(
							    		resEventoTransacao.getString("CHAVE_PRODUTO"));

						   	ConsultaItem constItem = new ConsultaItem(nsu,hora,codGeral);
						   	
						   	eventoTransacao = constItem;
						   	if (eventoTransacao != null) {
						   		conjEventoTransacao.inclui(eventoTransacao);	
						   	}
						   	
						   }else if (tipoEvento.equalsIgnoreCase("N")) {
							  
							  // Type N is mapped by criaItemNaoCadastrado from the current row,
							  // and a null result is not added.
							  ItemNaoCadastrado itemNaoCadastrado = 
								  criaItemNaoCadastrado(resEventoTransacao);

						   	if (itemNaoCadastrado != null) {
						   		conjEventoTransacao.inclui(itemNaoCadastrado);
						   	}
						   	
						   }else if (tipoEvento.equalsIgnoreCase("R") || 
								   tipoEvento.equalsIgnoreCase("E")) {
	
							  // Both R and E go through criaItemRegistrado, which also receives
							  // the transaction key; these registered items are the ones the
							  // guarantee merge below can update.
							  ItemRegistradoExtensivel itemRegistrado = 
								  criaItemRegistrado(resEventoTransacao,chave);
							  
							  if (itemRegistrado != null) {
								  conjEventoTransacao.inclui(itemRegistrado);
							  }
						  }
	
					  }

					  // criação e inclusão dos itensPagamento
					 ConjuntoEventoTransacao itensPagamento = 
						  this.criaConjItensPagamento(con,chave);
						
						// Payment items are copied one by one into the main set, so they follow
						// the rows from BUSCA_EVENTO_TRANSACAO.
						Enumeration enumeration = itensPagamento.elementos();
						while (enumeration.hasMoreElements()){
							EventoTransacao evento = (EventoTransacao)enumeration.nextElement();
							conjEventoTransacao.inclui(evento);
						}

					 String nsu = "";
					 Hora hora = null;
					 psItensCancelados = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_ITEM_CANCELADO"));
					  psItensCancelados = PreeencheValoresChaveTransacaoWrapper
													.getMyInstance().setaValoresChave(psItensCancelados,chave,1);
					  resItensCancelados = psItensCancelados.executeQuery();
					  // Cancelled items are read by column position: 6 is the NSU of the
					  // cancelling event, 7 the NSU of the item it cancels and 8 its time.
					  while(resItensCancelados.next()){
							   	
							   	nsu = resItensCancelados.getString(6);
							   	String nsuItemCanc = resItensCancelados.getString(7);
							   	hora = ConversorTiposBanco.
									transformaHora(
									resItensCancelados.getTime(8));
	
							   	ItemCancelado ic = new ItemCancelado(nsu, hora,nsuItemCanc);
							   	conjEventoTransacao.inclui(ic);
						   			
						   
					  }
					  // A null guarantee set is replaced by an empty one, so
					  // incluiProdutoFinanceiroConjItensGarantiaCompl always receives a set to
					  // fill before the merge loop.
					  ConjuntoEventoTransacao itensGarantia = 
						  this.criaConjItensGarantiaCompl(con,chave);
					  if (itensGarantia == null){
						  itensGarantia = new ConjuntoEventoTransacao();
					  }
					   this.incluiProdutoFinanceiroConjItensGarantiaCompl(itensGarantia,con,chave);
						Enumeration enumGarantia = itensGarantia.elementos();
						
						while (enumGarantia.hasMoreElements()){
							
							EventoTransacao evento = (EventoTransacao)enumGarantia.nextElement();
							
							// A guarantee whose key is already in the set updates the matching
							// registered item, and one with a new key is added as its own event.
							// If the key matches an event that is not a registered item holding an
							// ItemPedidoTransacaoEntregaFuturaExtensivel, the guarantee is neither
							// merged nor added.
							if (conjEventoTransacao.consulta(evento.getChave())){
								
								//Usuário comprou uma garantia. Tem que atualizar os dados do item
								EventoTransacao eventoItem = conjEventoTransacao.busca(evento.getChave());
								
								if (eventoItem != null){
									
									if (eventoItem instanceof ItemRegistradoExtensivel){
										
										ItemRegistradoExtensivel eventoItemRegistrado = (ItemRegistradoExtensivel)eventoItem;
										
										eventoItemRegistrado.getItem().getProduto();
										
										// Only registered items whose item is an
										// ItemPedidoTransacaoEntregaFuturaExtensivel accept
										// guarantee data.
										if (eventoItemRegistrado.getItem() != null && 
												eventoItemRegistrado.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel){
											ItemPedidoTransacaoEntregaFuturaExtensivel item = (ItemPedidoTransacaoEntregaFuturaExtensivel)eventoItemRegistrado.getItem();
										
												if (evento instanceof ItemGarantiaComplementarExtensivel){
													
													// The integer quantity becomes a decimal through its
													// string form, so a quantity of 2 is stored as
													// CSIBigDecimal "2" and replaces the item's
													// quantity.
													CSIBigDecimal quantidade = new CSIBigDecimal(Integer.toString(((ItemGarantiaComplementarExtensivel)evento).getQuantidade()));
													// The guarantee type is held as text and parsed to
													// int only when present, so "3" sets type 3, while a
													// null type leaves the item's current type
													// unchanged.
													if (((ItemGarantiaComplementarExtensivel)evento).getTipoGarantia() != null){
														int tipo = Integer.parseInt(((ItemGarantiaComplementarExtensivel)evento).getTipoGarantia());
														item.setTipoGarantiaComplementar(tipo);
													}
													int tempo = ((ItemGarantiaComplementarExtensivel)evento).getTempoGarantia();
													CSIBigDecimal valorGarantia = ((ItemGarantiaComplementarExtensivel)evento).getValorGarantia();
													String descricaoGarantia = ((ItemGarantiaComplementarExtensivel)evento).getDescricao();
													
													item.setQuantidade(quantidade);
													item.setTempoValidadeGarantiaComplementar(tempo);
													item.setValorGarantiaComplementar(valorGarantia);
													item.setDescricaoGarantiaComplementar(descricaoGarantia);
												}
							
												//Atualizar o eventoItemRegistrado
												eventoItemRegistrado.setItem(item);
												// Deleting by key and then including the updated
												// registered item replaces the stored entry for that
												// key.
												conjEventoTransacao.deleta(evento.getChave());
												conjEventoTransacao.inclui(eventoItemRegistrado);
										}
										
									}
								}
							}else{
								conjEventoTransacao.inclui(evento);
							}
						}
			  }catch(SQLException sqle){
				   // SQL errors carry the last recorded column, for example "COLUNA CORRENTE =
				   // HORA_EVENTO" after the time column was reached.
				   throw new ExcecaoErroCAD(new ExcecaoLocal("","",
						   	"COLUNA CORRENTE = " + colunaCorrente,sqle));
			  }catch(ExcecaoLocal e){
				 throw new ExcecaoErroCAD(e);
			  }finally{ 
				  //fecha todos os pstmt/rs
				  closeResultSet(resEventoTransacao);
				  // Closing runs whether or not each query ran, so variables that are still null
				  // are passed as null.
				  closeResultSet(resItensCancelados );
				  closeStatement(psItensCancelados) ;
				  closeStatement(pstmtEventotransacao);
				  
			  }

			  return conjEventoTransacao;
		  }
		
		  /**
		   * Builds one ItemPagamentoExtensivel per row of BUSCA_ITEM_PAGAMENTO, choosing an AVISTA
		   * or APRAZO receipt from TIPO_RECEBIMENTO and attaching detail rows from the receipt
		   * tables. Failures are rethrown as ExcecaoErroCAD, with a message chosen by exception
		   * type.
		   */
		  public ConjuntoEventoTransacao criaConjItensPagamento(Connection con, ChaveTransacao chave) 
		  		  throws ExcecaoErroCAD,ExcecaoDadoInvalido {
			
			  String colunaCorrente = "";
			  ConjuntoEventoTransacao itensPagamento = new ConjuntoEventoTransacao();
			  PreparedStatement pstmtRecebimento = null
			  				   ,pstmtItemPagamento = null;
			  ResultSet resRecebimento = null
			  			,resItemPagamento = null;
			  // Column labels of the payment-item query, kept as local constants so each label is
			  // written once and reused in the reads below.
			  String COD_TIPO_RECEBIMENTO = "COD_TIPO_RECEBIMENTO",
			  						VALOR_DESCONTO = "VALOR_DESCONTO",
			  						VALOR_ENCARGO = "VALOR_ENCARGO",
										  VALOR_BRUTO = "VALOR_BRUTO",
			  						VAL_BRUTO_MOED_UTIL = "VAL_BRUTO_MOED_UTIL",
										  COD_PLANO_UTILIZADO = "COD_PLANO_UTILIZADO",
										  CODIGO_ENTIDADE = "CODIGO_ENTIDADE",
										  COD_MOEDA = "COD_MOEDA",
										  VAL_CONV_MOEDA = "VAL_CONV_MOEDA",
										  COD_STATUS_REC = "COD_STATUS_REC",
										  DESC_STATUS_REC = "DESC_STATUS_REC",
										  COD_FORMA = "COD_FORMA",
										  ID_FORMA = "ID_FORMA",
										  TIPO_FORMA = "TIPO_FORMA",
										  NSU_ITEM = "NSU_ITEM"
										,DATA_HORA_ITEM = "DATA_HORA_ITEM"
										,TIPO_RECEBIMENTO = "TIPO_RECEBIMENTO"
										,VALOR_ENCARGO_FINANC = "VALOR_ENCARGO_FINANC"
										,COD_EVENTO_MANUAL = "COD_EVENTO_MANUAL"
										,IND_CART_BANDEIRADO = "IND_CART_BANDEIRADO"
										,CODIGO_AUTORIZADOR = "CODIGO_AUTORIZADOR"
										,NOME_AUTORIZADOR = "NOME_AUTORIZADOR";
			  
			  try{
				  	pstmtItemPagamento = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_ITEM_PAGAMENTO"));
				  	pstmtItemPagamento = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtItemPagamento, chave, 1);
				  	resItemPagamento = pstmtItemPagamento.executeQuery();
				  	while (resItemPagamento.next()) {
				  		ItemPagamentoExtensivel item = null;
				  		String nsu = resItemPagamento.getString("NSU");
				  		String nsuItem = resItemPagamento.getString(NSU_ITEM);
				  		Hora horaItem = ConversorTiposBanco.transformaHora(resItemPagamento.getTime(DATA_HORA_ITEM));
				  		int cod_tipo_recebimento = resItemPagamento.getInt(COD_TIPO_RECEBIMENTO);
				  		// Monetary columns are parsed from their string form into CSIBigDecimal.
				  		// VALOR_ENCARGO_FINANC alone is checked for null; when it is null, the
				  		// financing charge stays null and is passed as such to the APRAZO receipt.
				  		CSIBigDecimal valor_desconto = new CSIBigDecimal(resItemPagamento.getString(VALOR_DESCONTO));
				  		CSIBigDecimal valor_encargo = new CSIBigDecimal(resItemPagamento.getString(VALOR_ENCARGO));
				  		CSIBigDecimal valor_bruto = new CSIBigDecimal(resItemPagamento.getString(VALOR_BRUTO));
				  		CSIBigDecimal val_bruto_moed_util = new CSIBigDecimal(resItemPagamento.getString(VAL_BRUTO_MOED_UTIL));
				  		CSIBigDecimal val_encargo_finac = null;
				  		String valor_encargo_finan = resItemPagamento.getString(VALOR_ENCARGO_FINANC);
				  		if (valor_encargo_finan != null){
				  			val_encargo_finac = new CSIBigDecimal(valor_encargo_finan);
				  		}
				  		int cod_plano_utilizado = resItemPagamento.getInt(COD_PLANO_UTILIZADO);
				  		int cod_entidade_pagamento = resItemPagamento.getInt(CODIGO_ENTIDADE);
				  		String cod_moeda = resItemPagamento.getString(COD_MOEDA);
				  		CSIBigDecimal val_conv_moeda = new CSIBigDecimal(resItemPagamento.getString(VAL_CONV_MOEDA));
				  		String cod_status_rec = resItemPagamento.getString(COD_STATUS_REC);
				  		// A missing status code defaults to "1", and a present one is trimmed, so
				  		// " 2 " becomes "2"; the description defaults separately to "Processado."
				  		// when null.
				  		if (cod_status_rec != null){
				  			cod_status_rec = cod_status_rec.trim();
				  		}
				  		else {
				  			cod_status_rec = "1";
				  		}
				  		String desc_status_rec = resItemPagamento.getString(DESC_STATUS_REC);
				  		if (desc_status_rec == null){
				  			desc_status_rec = "Processado.";
				  		}
				  		int cod_forma = resItemPagamento.getInt(COD_FORMA);
				  		String id_forma = resItemPagamento.getString(ID_FORMA);
				  		int tipo_forma = resItemPagamento.getInt(TIPO_FORMA);
				  		String codigoEventoManual = resItemPagamento.getString(COD_EVENTO_MANUAL);
				  		String indCartaoBandeirado = resItemPagamento.getString(IND_CART_BANDEIRADO);
				  		String codigoAutorizador = resItemPagamento.getString(CODIGO_AUTORIZADOR);
				  		String nomeAutorizador = resItemPagamento.getString(NOME_AUTORIZADOR);
				  		
				  		String tipoRecebimento = resItemPagamento.getString(TIPO_RECEBIMENTO);
						// For AVISTA, the three receipt tables are queried in order, reading at
						// most one row per table. When several tables match, each later result
						// overwrites dadosRecebimento, so a Recebto_Cheque row wins over a
						// Recebto_Ctf row.
						if ("AVISTA".equalsIgnoreCase(tipoRecebimento)){
							// bora buscar nas tabelas dos recebimentos...
							String nomeTabela[] = {"Recebto_Ctf","Recbto_Generico","Recebto_Cheque"};
							DadosRecebimento dadosRecebimento = null;
							for (int i = 0; i < nomeTabela.length; i++) {
								String[] tabelaAtual  = {nomeTabela[i]};
								
								// The table name replaces the % placeholder of BUSCA_RECEBIMENTOS,
								// and the item NSU is bound at parameter 5, after the key values
								// set from index 1.
								String template = GerenciadorTemplateStatement.preencheTemplate("BUSCA_RECEBIMENTOS","%", tabelaAtual);
								pstmtRecebimento = con.prepareStatement(template);
								pstmtRecebimento = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtRecebimento, chave, 1);
								pstmtRecebimento.setString(5, nsuItem);
								resRecebimento = pstmtRecebimento.executeQuery();
								if (resRecebimento.next()) {
									if (i == 0) {
										// recebimento do tipo TEF
										dadosRecebimento = criaRecebimentoTEF(con, resRecebimento, chave);
									} else if (i == 1) {
										// recebimento do tipo generico
										dadosRecebimento = criaRecebimentoGenerico(con, resRecebimento, chave);
									} else {
										// recebimento do tipo cheque
										dadosRecebimento = criaRecebimentoCheque(con, resRecebimento, chave);
									}
								}
								
								// Close failures are ignored here so that one table's cleanup
								// cannot stop the search in the next table.
								try {
									closeResultSet(resRecebimento);
									closeStatement(pstmtRecebimento);
								}  catch(Exception e) {
									//apenas engole a exceção, não acontece nada demais...
								}
							}
							RecebimentoAVista recebimentoAVista =
									new RecebimentoAVista(cod_plano_utilizado,
									new MoedaTransacao(cod_moeda, val_conv_moeda),
									new Constante(cod_status_rec, desc_status_rec),
									valor_bruto,valor_encargo,valor_desconto,
									val_bruto_moed_util,
									new ChaveInteira(cod_forma),
									id_forma,tipo_forma);
							recebimentoAVista.setPlanoUtilizado(cod_plano_utilizado);
							// With no matching row in any table, the receipt is built without
							// detailed receipt data.
							if (dadosRecebimento != null) recebimentoAVista.setRecebimento(dadosRecebimento);
							// The item takes the payment row's NSU_ITEM and DATA_HORA_ITEM, not
							// the NSU column read above.
							item = new ItemPagamentoExtensivel(nsuItem, horaItem, recebimentoAVista);
							
						} else if ("APRAZO".equalsIgnoreCase(tipoRecebimento)) {
							// For APRAZO, the financing charge is set, then every row of each
							// table is read and each non-null result is added through
							// incluiRecebimentos, so one payment can hold several receipts.
							RecebimentoAPrazo recebimentoAPrazo =
									new RecebimentoAPrazo(cod_plano_utilizado,
									new MoedaTransacao(cod_moeda, val_conv_moeda),
									new Constante(cod_status_rec, desc_status_rec),
									valor_bruto,valor_encargo,valor_desconto,
									val_bruto_moed_util,
									new ChaveInteira(cod_forma),
									id_forma,tipo_forma);
							recebimentoAPrazo.setPlanoUtilizado(cod_plano_utilizado);
							recebimentoAPrazo.setEncargoFinanciamento(val_encargo_finac);
							// pegar os dados dos recebimentos... lá nas tabelas recebto tudo...
							String nomeTabela[] = {"Recebto_Ctf","Recbto_Generico","Recebto_Cheque"};
							DadosRecebimento dadosRecebimento = null;
							boolean controle = true;
							for (int i = 0; i < nomeTabela.length; i++) {
								String[] tabelaAtual  = {nomeTabela[i]};
								String template = GerenciadorTemplateStatement.preencheTemplate("BUSCA_RECEBIMENTOS","%", tabelaAtual);
								pstmtRecebimento = con.prepareStatement(template);
								pstmtRecebimento = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtRecebimento, chave, 1);
								pstmtRecebimento.setString(5, nsuItem);
								resRecebimento = pstmtRecebimento.executeQuery();
								while (resRecebimento.next()) {
									if (i == 0) {
										// recebimento do tipo TEF
										dadosRecebimento = criaRecebimentoTEF(con, resRecebimento, chave);
									} else if (i == 1) {
										// recebimento do tipo generico
										dadosRecebimento = criaRecebimentoGenerico(con, resRecebimento, chave);
									} else {
										// recebimento do tipo cheque
										dadosRecebimento = criaRecebimentoCheque(con, resRecebimento, chave);
									}
									if (dadosRecebimento != null) {
										recebimentoAPrazo.incluiRecebimentos(dadosRecebimento);
									}
								}
								// Unlike the AVISTA loop, a close failure here propagates and
								// reaches the generic Exception handler below.
								closeResultSet(resRecebimento);
								closeStatement(pstmtRecebimento);
							}
							item = new ItemPagamentoExtensivel(nsuItem, horaItem, recebimentoAPrazo);
							
						}
						// Optional fields are set only when non-null and non-empty, and the
						// CODIGO_AUTORIZADOR value is stored through setChapaAutorizador.
						if (codigoEventoManual != null && !codigoEventoManual.equals("")){
							item.setCodigoEventoManual(codigoEventoManual);
						}
						if (indCartaoBandeirado != null && !indCartaoBandeirado.equals("")){
							item.setIndCartaoBandeirado(indCartaoBandeirado);
						}
						if (nomeAutorizador != null && !nomeAutorizador.equals("")){
							item.setNomeAutorizador(nomeAutorizador);
						}
						if (codigoAutorizador != null && !codigoAutorizador.equals("")){
							item.setChapaAutorizador(codigoAutorizador);
						}
				  		itensPagamento.inclui(item);
				  	}
			  } catch (SQLException sqle){
				   	// Each listed checked exception gets its own message, and the final Exception
				   	// clause wraps anything else, runtime exceptions included.
				   	throw new ExcecaoErroCAD(
						   new ExcecaoLocal("erro na criacao do produto",sqle));

			  } catch (ExcecaoStringInvalido esi) {
			  		throw new ExcecaoErroCAD(
				     new ExcecaoLocal("erro na criacao da tabela produto_transacao",esi));
			  } catch (ExcecaoMoedaInvalida emi) {
				  	throw new ExcecaoErroCAD(
					   new ExcecaoLocal("erro na criacao da Moeda",emi));
			  } catch (ExcecaoTiposStatusRecebimentoInvalido etsri) {
			  		throw new ExcecaoErroCAD(
				     new ExcecaoLocal("erro criando status do recebimento",etsri));
			  } catch (ExcecaoValorInvalido evi) {
			  		throw new ExcecaoErroCAD(
				     new ExcecaoLocal("erro criando recebimento",evi));
			  } catch (ExcecaoObjetoJaExistente eoje) {
			  		throw new ExcecaoErroCAD(
				     new ExcecaoLocal("no conjunto de recebimentos(itensPagamento)",eoje));
			  } catch (ExcecaoInclusaoInvalida eii) {
			  		throw new ExcecaoErroCAD(
				     new ExcecaoLocal("erro incluindo os recebimentos",eii));
			  } catch (Exception e) {
			  		throw new ExcecaoErroCAD(
				     new ExcecaoLocal("Erro criando os itensPagamentos ",e));
			}finally{
				// Both result sets and statements are closed here. The receipt statement and
				// result set may already have been closed in the table loops, or may still be null
				// if no AVISTA or APRAZO row was read.
				closeResultSet(resItemPagamento);
				closeResultSet(resRecebimento);
				closeStatement(pstmtItemPagamento);
				closeStatement(pstmtRecebimento);
			}
			  return itensPagamento;
		}	
}
