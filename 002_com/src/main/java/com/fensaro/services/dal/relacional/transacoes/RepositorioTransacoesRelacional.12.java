package com.fensaro.services.dal.relacional.transacoes;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

public class RepositorioTransacoesRelacional extends 
	RepositorioRelacionalGenerico implements IntRepositorioTransacoes {
	
	/**
	 * Monta as linhas da consulta das transacoes de pagamento,
	 * juntando a cada transacao os seus itens de pagamento
	 * 
	 * @param rsTransPagto : resultado das tuplas de transações de pagamento
	 * @param rsItensPagtoTPagtos : resultado das tuplas de itens de transações de pagamento
	 * @return Vector: vetor contendo elementos do tipo QueryLineLigth
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	private Vector montaLinhasQueryTransPagtos(ResultSet rsTransPagto,
			ResultSet rsItensPagtoTPagtos) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		
		// Output order per transaction: CABECALHO, the detail lines, then PAGAMENTOS lines, then
		// RODAPE. The merge method depends on the header coming first and the footer coming last.
		Vector vetorQuery = new Vector();
		QueryLineLigth qlLight = new QueryLineLigth(); //PAGAMENTOS, CABECALHO, INF_PAGAMENTO
		QueryLineLigth qlLightRodape = null; //RODAPE
		
		//Variáveis de controle p/ acumular totais das transações
		CSIBigDecimal totalPagto = CSIBigDecimal.ZERO; //ultimo total do pagamento
		CSIBigDecimal totalUltTroco = CSIBigDecimal.ZERO; //ultimo total do troco
		
		try{
			String codComp = "";
			String codCompOld = null;
			
			String nsu = "";
			String nsuOld = null;
			
			boolean ehPrimeira = true;
			boolean temPagto = rsItensPagtoTPagtos.next();
			boolean temTransPagto = rsTransPagto.next();
			
			while(temPagto || temTransPagto) {				
				/**** Montando o cabecalho ****/				
				boolean mudouTrans = false;				
				
				//Captura as variaveis de controle atuais da transacao
				if(temTransPagto){
					codComp = rsTransPagto.getString("Cod_Componente");
					nsu = rsTransPagto.getString("NSU");
				}
				else{
					codComp = null;
					nsu = null;
				}
				
				// On the first pass the old keys take the current values, so mudouTrans starts
				// false and no footer is written before the first header.
				codCompOld = codCompOld == null? codComp : codCompOld;
				nsuOld = nsuOld == null? nsu : nsuOld;
				
				//Verifica se tem que mudar a transacao para montar a outra
				mudouTrans = !codCompOld.equals(codComp) || !nsuOld.equals(nsu);
				
				if(mudouTrans){ 
					//Finaliza a transacao antiga
					
					if(temPagto) {						
						// Payment-item rows for the transaction being closed are consumed here,
						// only while their component and NSU match the old keys. Item rows whose
						// keys never match an emitted transaction are left unread, and the outer
						// loop keeps running while temPagto stays true.
						while(codCompOld.equals(rsItensPagtoTPagtos.getString("Cod_Componente")) && 
								nsuOld.equals(rsItensPagtoTPagtos.getString("NSU"))){
							/**** PAGAMENTOS ****/
							qlLight = new QueryLineLigth();
							qlLight.adicionaColuna("PAGAMENTOS");
							
							qlLight = preencheDadosPagamento(qlLight, rsItensPagtoTPagtos);
							vetorQuery.add(qlLight);
							
							temPagto = rsItensPagtoTPagtos.next();
							
							if(!temPagto) break;
						}
					}
					
					qlLightRodape = new QueryLineLigth();
					
					/**** RODAPE ****/
					qlLightRodape = new QueryLineLigth();
					qlLightRodape.adicionaColuna("RODAPE");
					qlLightRodape.adicionaColuna(totalPagto);
					qlLightRodape.adicionaColuna(totalUltTroco);
					
					vetorQuery.add(qlLightRodape);
					
					// Only the payment total is reset here. totalUltTroco is overwritten when the
					// next header is read, so it does not need resetting.
					totalPagto = CSIBigDecimal.ZERO; 
				}
				
				if(temTransPagto){
					if(ehPrimeira || mudouTrans){ 
						//Inicia a transacao nova						
						qlLight = new QueryLineLigth();
						qlLight.adicionaColuna("CABECALHO");

						//Codigo do componente
						qlLight.adicionaColuna(codComp);
						
						//Numero do cupom
						qlLight.adicionaColuna(rsTransPagto.getString("Numero_Cupom"));

						//NSU da transacao
						qlLight.adicionaColuna(nsu);

						//Operador
						String codOper = rsTransPagto.getString("Cod_Operador");
						codOper = codOper != null? codOper.trim() : "";
						qlLight.adicionaColuna(codOper);
						
						//Status da transacao
						qlLight.adicionaColuna(rsTransPagto.getString("status"));
						
						//Tipo da transacao
						qlLight.adicionaColuna("TIPO_PAGAMENTO");

						vetorQuery.add(qlLight);						
						
						//Atualiza as variaveis auxiliares
						codCompOld = codComp;
						nsuOld = nsu;
						
						ehPrimeira = false;
						
						// The change amount is taken from the header row of each transaction. A
						// null column becomes zero, so the footer always has a number.
						String valTrocoStr = rsTransPagto.getString("Valor_Troco");
						if(valTrocoStr != null){
							totalUltTroco = new CSIBigDecimal(valTrocoStr);
						}else{
							totalUltTroco = CSIBigDecimal.ZERO;
						}
					}
					
					/**** INF_PAGAMENTO ****/
					qlLight = new QueryLineLigth();
					qlLight.adicionaColuna("INF_PAGAMENTO");
					
					//Tipo da informacao do pagamento efetuado
					qlLight.adicionaColuna(rsTransPagto.getString("Tipo_Inf_Pagamento"));
					
					//Numero do documento pago
					qlLight.adicionaColuna(rsTransPagto.getString("numero_doc_pago"));
					
					// valor pago					
					String valPagtoStr = rsTransPagto.getString("valor_pagamento");
					// A null valor_pagamento reaches the constructor directly. The check below
					// never sees null from this construction, so every INF_PAGAMENTO value is
					// added into totalPagto.
					CSIBigDecimal valPagto = new CSIBigDecimal(valPagtoStr);
					
					if(valPagto == null){
						qlLight.adicionaColuna(valPagto);
					}
					else{
						qlLight.adicionaColuna(valPagto);
					}
					
					//Atualiza o total do pagamento						
					if (valPagto != null){
						totalPagto = totalPagto.add(valPagto);
					}
					
					vetorQuery.add(qlLight);

					// Advancing only the transaction cursor keeps the item cursor pointing at
					// items not yet consumed. They are emitted later, when the next key change
					// closes their transaction.
					temTransPagto = rsTransPagto.next();
				}								
			}		
		} catch (SQLException e) {
			e.printStackTrace();
			// SQL errors go to the mapped error handler. If it returns without throwing, the
			// partially built vector is still returned.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally{
			// Only the transaction result set is closed here. The item result set is left to the
			// caller.
			closeResultSet(rsTransPagto);
		}
		
		return vetorQuery;
	}
	
	/**
	 * Monta as linhas da consulta das transacoes de venda,
	 * juntando a cada transacao os seus itens de pagamento
	 * 
	 * @param rsTransVenda
	 * @param rsItensPagtoVendas
	 * @return
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	private Vector montaLinhasQueryTransVenda(ResultSet rsTransVenda, 
			ResultSet rsItensPagtoVendas) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		 
		Vector vetorQuery = new Vector();
		QueryLineLigth qlLight = new QueryLineLigth(); //PAGAMENTOS, CABECALHO, ITEM_VENDA
		QueryLineLigth qlLightRodape = null; //RODAPE
		
		//Variáveis de controle p/ acumular totais das transações
		CSIBigDecimal totalDescontoTrans = CSIBigDecimal.ZERO;
		CSIBigDecimal totalUltCupom = CSIBigDecimal.ZERO; //ultimo cupom
		CSIBigDecimal totalUltTroco = CSIBigDecimal.ZERO; //ultimo total do troco
		
		try{
			String codComp = "";
			String codCompOld = null;
			
			String nsu = "";
			String nsuOld = null;
			
			boolean ehPrimeira = true;
			boolean temPagto = rsItensPagtoVendas.next();
			boolean temTransVenda = rsTransVenda.next();
			
			while(temPagto || temTransVenda) {
				/* * CABECALHO * */
				boolean mudouTrans = false;

				//Captura as variaveis de controle atuais da transacao
				if(temTransVenda){
					codComp = rsTransVenda.getString("Cod_Componente");
					nsu = rsTransVenda.getString("NSU");
				}
				else{
					codComp = null;
					nsu = null;
				}
				
				codCompOld = codCompOld == null? codComp : codCompOld;
				nsuOld = nsuOld == null? nsu : nsuOld;

				//Verifica se tem que mudar a transacao para montar a outra
				mudouTrans = !codCompOld.equals(codComp) || !nsuOld.equals(nsu);

				if(mudouTrans){ 
					//Finaliza as informacoes da transacao antiga
					if(temPagto) {
						// Consumes payment items matching the sale being closed. The match is
						// exact string equality on both keys.
						while(codCompOld.equals(rsItensPagtoVendas.getString("Cod_Componente")) && 
								nsuOld.equals(rsItensPagtoVendas.getString("NSU"))){
							/**** PAGAMENTOS ****/
							qlLight = new QueryLineLigth();
							qlLight.adicionaColuna("PAGAMENTOS");
							
							qlLight = preencheDadosPagamento(qlLight, rsItensPagtoVendas);
							vetorQuery.add(qlLight);
							
							temPagto = rsItensPagtoVendas.next();
							
							if(!temPagto) break;
						}
					}
					qlLightRodape = new QueryLineLigth();
					/**** RODAPE ****/
					qlLightRodape.adicionaColuna("RODAPE");
					// Footer column order: cupom total, accumulated discount, change.
					// totalDescontoTrans is never added to in this method, so its value is always
					// zero here.
					qlLightRodape.adicionaColuna(totalUltCupom);
					qlLightRodape.adicionaColuna(totalDescontoTrans);
					qlLightRodape.adicionaColuna(totalUltTroco);					

					totalDescontoTrans = CSIBigDecimal.ZERO;
					
					//Insere o rodape no vetor que esta sendo gerado.
					//O rodape coloca todas as informacoes do cupom calculadas
					//durante a transacao: totais, etc...
					vetorQuery.add(qlLightRodape);					
				}

				if(temTransVenda){ //se têm transacoes a serem montadas, monte-as...
					// * Inicia a nova transacao * 
					if(ehPrimeira || mudouTrans){ 
						//Define as informacoes da transacao
						//ATENCAO: eh neste ponto onde ficam todas as variaveis de controle da transacao.
						//Ou seja, todas as variaveis que devem iniciar zeradas (ou nulas) e que são atualizadas
						//de acordo com as chavem primaria da transacao

						// * CABECALHO * 
						qlLight = new QueryLineLigth();
						qlLight.adicionaColuna("CABECALHO");

						//Codigo do componente
						qlLight.adicionaColuna(codComp);
						
						//Numero do cupom
						qlLight.adicionaColuna(rsTransVenda.getString("Numero_Cupom"));

						//NSU da transacao
						qlLight.adicionaColuna(nsu);

						//Operador
						String codOper = rsTransVenda.getString("Cod_Operador");
						codOper = codOper != null? codOper.trim() : "";
						qlLight.adicionaColuna(codOper);
						
						//Status da transacao
						qlLight.adicionaColuna(rsTransVenda.getString("status"));
						
						//Tipo da transacao
						qlLight.adicionaColuna("TIPO_VENDA");

						vetorQuery.add(qlLight);						

						//Atualiza as variaveis auxiliares
						codCompOld = codComp;
						nsuOld = nsu;

						//Atualiza algumas variaveis de apoio 
						ehPrimeira = false;
						// Cupom total and change are captured once per transaction, from its first
						// row. A null column becomes zero.
						String valTotCupom = rsTransVenda.getString("Valor_Total_Cupom");
						if(valTotCupom != null){
							totalUltCupom = new CSIBigDecimal(valTotCupom);
						}else{							
							totalUltCupom = CSIBigDecimal.ZERO;
						}
						
						String valTrocoStr = rsTransVenda.getString("Valor_Troco");
						if(valTrocoStr != null){
							totalUltTroco = new CSIBigDecimal(valTrocoStr);
						}else{
							totalUltTroco = CSIBigDecimal.ZERO;
						}
					}

					//Definindo as informacoes dos itens 
					String tipoEvento = 
						rsTransVenda.getString("Tipo_Evento");

					//Deixa passar apenas os eventos com tipo R e N
					if (tipoEvento.equals("R") || tipoEvento.equals("N")){
						// * ITEM_VENDA *
						qlLight = new QueryLineLigth();
						qlLight.adicionaColuna("ITEM_VENDA");

						/** Dados do item **/

						//Tipo do evento
						qlLight.adicionaColuna(tipoEvento);

						//Nsu do evento somado de 1
						long nsuEvento = Integer.parseInt(rsTransVenda.getString("nsu_evento")) + 1;						
						qlLight.adicionaColuna((new StringBuffer().append(nsuEvento).append("")).toString());

						//Codigo interno do item quando for R e o mercadologico quando for N
						if (tipoEvento.equals("R")){
							qlLight.adicionaColuna(rsTransVenda.getString("Cod_Interno"));
						}
						else if (tipoEvento.equals("N")){
							qlLight.adicionaColuna(rsTransVenda.getString("Cod_Mercadologico"));
						}
						else{
							qlLight.adicionaColuna(null);
						}

						//Codigo de automacao do produto
						qlLight.adicionaColuna(rsTransVenda.getString("Cod_Automacao"));

						//Descricao do item
						if (tipoEvento.equals("R")){
							qlLight.adicionaColuna(rsTransVenda.getString("Desc_Completa"));
						}
						else if (tipoEvento.equals("N")){
							qlLight.adicionaColuna(rsTransVenda.getString("Desc_Completa_Merc"));
						}
						else{
							qlLight.adicionaColuna(null);
						}
						//Status do evento
						qlLight.adicionaColuna(rsTransVenda.getString("status_evento"));

						//Quantidade do item
						String qtdItem = null;
						if (tipoEvento.equals("R")){
							qtdItem = rsTransVenda.getString("qtd_item");
						}
						else if(tipoEvento.equals("N")){
							qtdItem = rsTransVenda.getString("qtdItemNCad");
						}						
						if (qtdItem == null){
							qlLight.adicionaColuna(null);
						}
						else{
							qlLight.adicionaColuna(new CSIBigDecimal(qtdItem));
						}
						
						//Total de imposto e percentual de imposto utilizado no item
						String totImp = tipoEvento.equals("R") ? 
								rsTransVenda.getString("totalImposto") : 
									rsTransVenda.getString("totalImposto_item_n_cad");

						qlLight.adicionaColuna(totImp == null ? null : new CSIBigDecimal(totImp));
						
						String percUtil = tipoEvento.equals("R") ? 
								rsTransVenda.getString("percentual_utilizado") : 
									rsTransVenda.getString("percImp_iten_n_cad");
						
						qlLight.adicionaColuna(percUtil == null ? null : new CSIBigDecimal(percUtil));						
						
						//Preco praticado para o item
						String PrecoPrat = rsTransVenda.getString("Preco_Prat_Item");
						if (PrecoPrat == null){
							qlLight.adicionaColuna(PrecoPrat);
						}
						else{
							qlLight.adicionaColuna(new CSIBigDecimal(PrecoPrat));
						}
						//Desconto do item
						String descItem = rsTransVenda.getString("Desc_Item");
						if (descItem == null){
							qlLight.adicionaColuna(descItem);
						}
						else{
							qlLight.adicionaColuna(new CSIBigDecimal(descItem));
						}
						//Preco final do item (total)
						String valTotItem = null;
						if (tipoEvento.equals("R")){
							valTotItem = rsTransVenda.getString("Val_Tot_Item");
						}
						else if (tipoEvento.equals("N")){
							valTotItem = rsTransVenda.getString("prPtratItemNCadast");
						}
						if (valTotItem == null){
							qlLight.adicionaColuna(valTotItem);
						}
						else{
							qlLight.adicionaColuna(new CSIBigDecimal(valTotItem));
						}

						vetorQuery.add(qlLight);
					}

					temTransVenda = rsTransVenda.next();
				}				
			}	

		} catch (SQLException e) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally{
			closeResultSet(rsTransVenda);
		}

		return vetorQuery;
	}
	/**
	 * Monta o {@link ResultQueryLight} de forma que os itens dos pagamentos
	 * e dos cancelamentos se encaixem justamente entre os itens das vendas
	 * 
	 * @param linhasTransVenda
	 * @param linhasTransPagtos
	 * @param linhasCancelamentos
	 * @return
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	private ResultQueryLight montaResultQueryRelatorioLogsCaixaCaixa(Vector linhasTransVenda,
			Vector linhasTransPagtos, Vector linhasCancelamentos) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		ResultQueryLight resQuery = new ResultQueryLight();
		Vector vetorResultante = new Vector();
		
		//Iteradores p/ percorrer todos os vetores
		Iterator itLinhasTransVenda = linhasTransVenda == null? null : linhasTransVenda.iterator(); 
		Iterator itLinhasTransCanc = linhasCancelamentos == null? null  : linhasCancelamentos.iterator();
		Iterator itLinhasTransPagto = linhasTransPagtos == null? null : linhasTransPagtos.iterator();
		
		//Pega todas as linhas que representam as vendas
		if(itLinhasTransVenda != null){
			while(itLinhasTransVenda.hasNext()){
				QueryLineLigth qLine = (QueryLineLigth) itLinhasTransVenda.next();
				vetorResultante.add(qLine);
			}
		}
		
		// Payment transactions are merged into the sale lines, using the same ordering as the
		// queries. Each payment header goes just before the first sale header whose key is
		// greater. For example, comp "A" with NSU 10 goes before comp "A" with NSU 12 or comp "B"
		// with NSU 1.
		boolean achouPosPag = false;
		int posVetorResult = 0;
		if(itLinhasTransPagto != null){
			while(itLinhasTransPagto.hasNext()){
				QueryLineLigth qLinePagtos = (QueryLineLigth)itLinhasTransPagto.next();
				String tipoLinhaTransPag = (String)qLinePagtos.getElemento(0);
				
				if(tipoLinhaTransPag.equalsIgnoreCase("CABECALHO")){
					String codCompPagto = (String)qLinePagtos.getElemento(1);
					// Element 1 is the component and element 3 is the NSU, matching the order in
					// which CABECALHO columns are added. The NSU must be numeric, or the parse
					// throws.
					int nsuPagto = Integer.parseInt((String)qLinePagtos.getElemento(3));
					achouPosPag = false;
					CSIDebug.println((new StringBuffer())
							.append("montaResultQueryRelatorioLogsCaixaCaixa()::")
							.append("codCompPagto: ").append(codCompPagto)
							.append(",  nsuPagto: ").append(nsuPagto)
							.toString());
					
					CSIDebug.println((new StringBuffer())
							.append("montaResultQueryRelatorioLogsCaixaCaixa()::")
							.append("vetorResultante.size(): ").append(vetorResultante.size())
							.toString());
					
					// posVetorResult is not reset between payment headers. Each search continues
					// from the last insertion point, which is only correct while payments arrive
					// in ascending key order.
					for(; !achouPosPag && posVetorResult < vetorResultante.size(); posVetorResult++){
						QueryLineLigth qLineResultante = (QueryLineLigth)vetorResultante.get(posVetorResult);
						String tipoLinha = (String)qLineResultante.getElemento(0);

						CSIDebug.println((new StringBuffer())
								.append("montaResultQueryRelatorioLogsCaixaCaixa()::")
								.append("[").append(posVetorResult).append("] - tipoLinha: ").append(tipoLinha)
								.toString());
						
						if(tipoLinha.equalsIgnoreCase("CABECALHO")){
							String codCompResult = (String)qLineResultante.getElemento(1);
							int nsuResult = Integer.parseInt((String)qLineResultante.getElemento(3));

							boolean vendaPassouPagamento = 
								(codCompResult.compareTo(codCompPagto) > 0) ||
								( codCompResult.equals(codCompPagto) && nsuResult > nsuPagto);
							
							CSIDebug.println((new StringBuffer())
									.append("montaResultQueryRelatorioLogsCaixaCaixa()::")
									.append("(").append(posVetorResult).append(")")
									.append(" tipoLinha: ").append(tipoLinha)
									.append(" codCompResult: ").append(codCompResult)
									.append(" nsuResult: ").append(nsuResult)
									.append(" - ")
									.append(" codCompPagto: ").append(codCompPagto)
									.append(" nsuPagto: ").append(nsuPagto)
									.append(" vendaPassouPagamento: ").append(vendaPassouPagamento)
									.toString());
							
							if(vendaPassouPagamento){
								// The header and the rest of its lines, up to RODAPE, are copied
								// as one block, so sale lines never fall inside a payment
								// transaction.
								vetorResultante.add(posVetorResult++, qLinePagtos);
								
								boolean terminouTransPagto = false;
								while(!terminouTransPagto && itLinhasTransPagto.hasNext()){
									qLinePagtos = (QueryLineLigth)itLinhasTransPagto.next();
									vetorResultante.add(posVetorResult++, qLinePagtos);
									tipoLinhaTransPag = (String)qLinePagtos.getElemento(0);
									
									if(tipoLinhaTransPag.equals("RODAPE")){
										terminouTransPagto = true;
									}
								}

								CSIDebug.println((new StringBuffer())
										.append("montaResultQueryRelatorioLogsCaixaCaixa()::")
										.append("FINAL PAGTO EM: ").append(posVetorResult)
										.toString());
								
								achouPosPag = true;
								// The loop increment would skip the sale header that now follows
								// the block, so one step is undone. The next search then starts at
								// that header.
								posVetorResult--;
							}
						}
					}
					
					// No later sale was found, so this payment and all remaining lines are
					// appended at the end. The remaining lines are already in order.
					if(!achouPosPag){ 
						vetorResultante.add(qLinePagtos);
						
						while(itLinhasTransPagto.hasNext()){
							vetorResultante.add(itLinhasTransPagto.next());
						}
					}
				}
			}
		}
		
		// Cancellation lines are merged in the same way. Each one must carry component and NSU in
		// elements 1 and 3, just like a header. The scan restarts at 0 because the payment inserts
		// shifted every position.
		boolean achouPosCanc = false;
		posVetorResult = 0;
		if(itLinhasTransCanc != null){
			while(itLinhasTransCanc.hasNext()){
				QueryLineLigth qLineCancelamento = (QueryLineLigth)itLinhasTransCanc.next();			
				String codCompCancel = (String)qLineCancelamento.getElemento(1);
				int nsuCancel = Integer.parseInt((String)qLineCancelamento.getElemento(3));
				
				achouPosCanc = false;
				for(; !achouPosCanc && posVetorResult < vetorResultante.size(); posVetorResult++){
					QueryLineLigth qLineResultante = (QueryLineLigth)vetorResultante.get(posVetorResult);
					String tipoLinha = (String)qLineResultante.getElemento(0);
					
					if(tipoLinha.equalsIgnoreCase("CABECALHO")){
						String codCompResult = (String)qLineResultante.getElemento(1);
						int nsuResult = Integer.parseInt((String)qLineResultante.getElemento(3));
						
						//Se o codigo do componente eh maior ou se eh igual e o NSU eh maior, insere o cancelamento 
						//nesta posicao.
						boolean vendaPassouCancelamento = 
							(codCompResult.compareTo(codCompCancel) > 0) ||
							( codCompResult.equals(codCompCancel) && nsuResult > nsuCancel);
						
						if(vendaPassouCancelamento){
							// Inserted before the sale header without advancing the index. The
							// loop increment then lands on that header, which the next
							// cancellation will test again.
							vetorResultante.add(posVetorResult, qLineCancelamento);
							
							CSIDebug.println((new StringBuffer())
									.append("montaResultQueryRelatorioLogsCaixaCaixa()::")
									.append("INCLUI CANCEL EM: ").append(posVetorResult)
									.toString());
							
							achouPosCanc = true;
						}
						
					}
				}
				// No later header exists, so the cancellation is appended at the end.
				if(!achouPosCanc){ //Se nao encontrou a posicao correta...
					vetorResultante.add(qLineCancelamento);
				}
			}
		}
		
		//Transformando todo o Vector em um ResultQueryLight.
		for(int i = 0; i < vetorResultante.size(); i++){ 
			resQuery.adicionaLinha((QueryLineLigth)vetorResultante.get(i));
		}
		
		return resQuery;
	}
	
	/**
	 * Monta o {@link ResultQueryLight} a partir do vetor contendo dados
	 * relativos aos registros indevidos
	 * 
	 * @param linhasTransVenda
	 * @return
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	private ResultQueryLight montaResultQueryRelatorioRegIndevidos(Vector linhasTransVenda) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		ResultQueryLight resQuery = new ResultQueryLight();
		Iterator itLinhasTransVenda = linhasTransVenda == null? null : linhasTransVenda.iterator(); 
		
		if(itLinhasTransVenda != null){
			while(itLinhasTransVenda.hasNext()){
				QueryLineLigth qLine = (QueryLineLigth)itLinhasTransVenda.next();
				resQuery.adicionaLinha(qLine);
			}
		}		
		
		return resQuery;
	}
	
	private QueryLineLigth preencheDadosPagamento(QueryLineLigth qlLight, ResultSet rsItensPagto) 
		throws SQLException {

		//Código da forma de pagamento
		qlLight.adicionaColuna(rsItensPagto.getString("Cod_Forma"));

		//ID da forma de pagamento
		qlLight.adicionaColuna(rsItensPagto.getString("ID_Forma"));			

		//Plano do pagamento
		qlLight.adicionaColuna(rsItensPagto.getString("Cod_Plano_Utilizado"));

		//Tipo do recebimento
		qlLight.adicionaColuna(rsItensPagto.getString("Tipo_Recebimento"));

		//Valor bruto
		String valBrutoStr = rsItensPagto.getString("Valor_Bruto");
		// Missing money values become zero instead of null. Payment lines always carry three
		// numeric amounts.
		if(valBrutoStr != null){
			qlLight.adicionaColuna(new CSIBigDecimal(valBrutoStr));
		}else{
			qlLight.adicionaColuna(CSIBigDecimal.ZERO);
		}

		//Valor desconto
		String valDesc = rsItensPagto.getString("Valor_Desconto");
		if(valDesc != null){
			qlLight.adicionaColuna(new CSIBigDecimal(valDesc));
		}else{
			qlLight.adicionaColuna(CSIBigDecimal.ZERO);
		}

		//Valor encargo
		String valEncargo = rsItensPagto.getString("Valor_Encargo");
		if(valEncargo != null){
			qlLight.adicionaColuna(new CSIBigDecimal(valEncargo));
		}else{
			qlLight.adicionaColuna(CSIBigDecimal.ZERO);
		}
		return qlLight;
	}

}
