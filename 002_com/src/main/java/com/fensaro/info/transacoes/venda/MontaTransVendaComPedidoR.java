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

/**
 * Manutencao dos dados de transacoes de venda com pedido.
 */
public class MontaTransVendaComPedidoR implements IntManutencaoDados
{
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
		
		// Only a DadosTransVendaComPedido is handled; a null or any other type falls through to
		// the TG40 error at the end.
		if(dado != null && dado instanceof DadosTransVendaComPedido)
		{
			DadosTransVendaComPedido dadosTransVendaComPedido = (DadosTransVendaComPedido)dado;
			TransVendaComPedido transVendaComPedido = null;
			Data dataInicioValidade = null;
			try {			
				// The transaction wraps only the lookup; every change below is made on the
				// returned object and is not persisted here, so the caller must store it.
				bd.beginTransaction(7);
				// Busca a Transacao no rep. de trans. pela chave
				ChaveTransacao chave = (ChaveTransacao)getChave((DadosGerais)dado);				
				// If the lookup throws ExcecaoCAD, the transaction is not committed before the
				// exception is wrapped.
				transVendaComPedido = (TransVendaComPedido) repositorioTransacoes.busca((ChaveTransacao)getChave((DadosGerais)dado));
				// Libera Banco					
				bd.commitTransaction();				
			}
			catch(ExcecaoCAD e1) {
				throw new ExcecaoErroCAD(e1);
			}			

			// With checaVersao false the stored version is ignored. With it true, the version sent
			// must equal the stored one exactly, or nothing is changed and ExcecaoVersaoIncorreta
			// is raised.
			if((checaVersao && ((transVendaComPedido.getNumeroVersao()==(dadosTransVendaComPedido.getNumeroVersao())))) || (checaVersao==false)){			
				
				/*
					Preenchimento dos campos
				*/
				/*
					conjunto de Pedidos processados
				*/
				if (dadosTransVendaComPedido.getPedidosProcessados() != null)
				{
					// Each field is applied only when its option is present and marked
					// getAltera(); a present option with the flag off leaves the stored value
					// untouched.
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
						// An operation of "alteracao" is done as a delete of the value followed by
						// an insert of the same value, so for plain strings it only ensures the
						// value is present once.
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

							// The null check on the set sits only on the insert branch. An
							// "exclusao" arriving while the stored set is null reaches deleta on a
							// null reference.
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
							// Set rules are checked by the setter; a rejection is reported to the
							// caller as ExcecaoDadoInvalido.
							transVendaComPedido.setPedidosProcessados(conjuntoString);
						}
						catch(ExcecaoConjuntoInvalido e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}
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
					// Items in this set are keyed by NSU. Deleting an absent NSU and inserting a
					// duplicate NSU are both ignored without error, so for "alteracao" the delete
					// must run first or the new item would be dropped as a duplicate.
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
						Enumeration enumerationItemCancelado = dadosTransVendaComPedido.getItensCancelados().getValor().elements();		
						// Operations are applied in the order received, so an "exclusao" and an
						// "inclusao" for the same NSU give different results depending on their
						// order.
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
									conjuntoItemCancelado.deleta(new ChaveString(elementoItemCancelado.getValor().getNsu().getValor()));
								}catch(ExcecaoObjetoInexistente eoi){}
							}

							if ((elementoItemCancelado.getTipoOperacao().equals("inclusao"))||
							  (elementoItemCancelado.getTipoOperacao().equals("alteracao"))){
								/*
									Cria o item cancelado.
								*/
								itemCancelado = null;
								// NSU, cancelled item and time are all read without null checks; a
								// missing option fails here rather than in the ItemCancelado
								// constructor.
								dadoItemCanc = (DadoItemCancelado)elementoItemCancelado.getValor();
								String nsu = (String)dadoItemCanc.getNsu().getValor();
								String itemCanc = (String)dadoItemCanc.getItemCancelado().getValor();
								Hora hora = (Hora)dadoItemCanc.getHora().getValor();
								try{
									// Time, string and read-item validation failures keep their
									// own code when rewrapped, so the caller sees the original
									// reason.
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
				// Events use different rules from the other sets: "alteracao" edits the stored
				// event in place instead of deleting and reinserting, and an unknown operation
				// falls into the else branch and is silently ignored.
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
										// Deleting an NSU that is not in the set is ignored, as
										// with cancelled items.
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
											// An event whose NSU is already present is dropped
											// without error, so resending an insert does not
											// change the stored event.
											conjuntoEventoTransacao.inclui(eventoTransacao);
										}catch(ExcecaoObjetoJaExistente eoi){}
									}
									/*
										Se foi marcado para alterar... 
									*/									
									if(elementoEventoTransacao.getTipoOperacao().equals("alteracao")){
										// The lookup goes to the set held by the transaction, not
										// the local variable, so an event inserted earlier in this
										// same request is found only if the transaction already
										// had a set.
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
												ev = transVendaComPedido.getConjuntoEventoTransacoes().busca(ch);
												/*
													Altera o Evento
												*/
												this.alteraEventoTransacao(dadoEv, ev);
											} catch(ExcecaoObjetoInexistente ex){
												// A missing NSU is an error here, unlike in delete,
												// because there is nothing to alter.
												throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
											}
										}else{
											// A missing set, missing data or missing NSU makes the
											// whole change fail, with no code attached.
											throw new ExcecaoDadoInvalido();
										}										
									}
								}
							}
							// Guarda os dados na transação
							transVendaComPedido.setConjuntoEventoTransacoes(conjuntoEventoTransacao);					
					}
				}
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
				if (dadosTransVendaComPedido.getNumeroTransacao() != null)
				{
					if (dadosTransVendaComPedido.getNumeroTransacao().getAltera())
						transVendaComPedido.setNumero(dadosTransVendaComPedido.getNumeroTransacao().getValor());
				}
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
				if (dadosTransVendaComPedido.getCodigoLoja() != null)
				{
					if (dadosTransVendaComPedido.getCodigoLoja().getAltera())
						try {
							transVendaComPedido.setCodigoLoja(dadosTransVendaComPedido.getCodigoLoja().getValor());
						}catch (ExcecaoStringInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
				}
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
					if (dadosTransVendaComPedido.getInformeExcecao().getAltera())
					{
						/*
							Pega o conjunto.
						*/
						ConjuntoInformeExcecao conjuntoInformeExcecao = (ConjuntoInformeExcecao)transVendaComPedido.getInformeExcecao();
						
						// Exception reports are keyed by exception name followed by the time text,
						// and that composite key decides which entry is affected by "alteracao".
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
								// A report is matched and deleted by rebuilding the whole object
								// with montaInformeExcecao, so deletion relies on how
								// ConjuntoInformeExcecao compares a rebuilt object with a stored
								// one.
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

								// When the stored set is null, "alteracao" reaches elementos() on
								// a null reference before this check.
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
										
										// The key is rebuilt on every pass although it depends
										// only on the incoming element; every stored entry with an
										// equal key is altered, not only the first.
										chaveDadoInfo = new ChaveString( 
											(elementoInformeExcecao.getValor().getNomeExcecao().getValor() +
											elementoInformeExcecao.getValor().getHora().getValor().horaToString())
										);

										CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
										CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
										CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());										
										// ChaveString equality decides the match. Example: name
										// "E1" and time text "10:00" give key "E110:00", which
										// must equal the stored key exactly.
										if(chaveInfo.equals(chaveDadoInfo)){
											CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
											CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");											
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
				
				if (dadosTransVendaComPedido.getDataUltimaAlteracao() != null)
				{
					if (dadosTransVendaComPedido.getDataUltimaAlteracao().getAltera())
						try {
							transVendaComPedido.setDataUltimaAlteracao(dadosTransVendaComPedido.getDataUltimaAlteracao().getValor());
						}catch (ExcecaoDataInvalida e) {
							throw new ExcecaoDadoInvalido(e);
						}
				}
				if (dadosTransVendaComPedido.getClienteTransacao() != null) {
					// Unlike the other fields, customer and coupon total also need a non-null
					// value; a null sent with the flag on leaves the stored value as it is.
					if ((dadosTransVendaComPedido.getClienteTransacao().getValor() != null) && (dadosTransVendaComPedido.getClienteTransacao().getAltera())) {
						transVendaComPedido.setClienteTransacao(dadosTransVendaComPedido.getClienteTransacao().getValor());
					}
				}
				if(dadosTransVendaComPedido.getValorTotalCupom() != null) {
					if((dadosTransVendaComPedido.getValorTotalCupom().getValor() != null) && (dadosTransVendaComPedido.getValorTotalCupom().getAltera())) {
						transVendaComPedido.setValorTotalCupom(dadosTransVendaComPedido.getValorTotalCupom().getValor());
					}
				}				
				
				// The object is returned after all changes even when none were flagged, so the
				// caller always receives the current state read from the repository.
				return transVendaComPedido;
			}
			else{
				CSIDebug.println("****************Erro de Versao dos dados");
				// A version mismatch is reported as invalid data wrapping ExcecaoVersaoIncorreta,
				// so callers tell it apart by the cause.
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			}
		}
		// Reached only when the argument is null or of another type; TG40 names the expected type.
		throw new ExcecaoDadoInvalido("TG40","TransVendaComPedido", null);
	}	
}
