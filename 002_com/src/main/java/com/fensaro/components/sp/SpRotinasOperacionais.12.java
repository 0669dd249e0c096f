package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Builds the end-of-day closing transactions for one store, PDV and date: one X per operator
 * session and one Z for the whole day.
 */
public class SpRotinasOperacionais extends SP {
    private SpServicosGerais spServicosGerais = null;
    
    private SpSuporteComponentes spSuporteComponentes = null;
	
    
	/**
	 * Gera transação de fechamento Z.
	 * @param loja  Código da loja que está executando a gravação da transação
	 * @param pdv Número do pdv correspondente ao PDV
	 * @param data Data referente ao movimento das transações
	 * @throws ExcecaoErroCAD 
	 * @throws ExcecaoLocal 
	 */
	private String geraTransacaoFechamentoZ(String loja, String pdv, Data data) throws ExcecaoErroCAD, ExcecaoLocal {
		CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - INICIO");
		String nsu = "";
		CSIBigDecimal fundo_troco = CSIBigDecimal.getZero();
		int totalClientes = 0;
		CSIBigDecimal totValCancDia = CSIBigDecimal.getZero();
		CSIBigDecimal totValDescDia = CSIBigDecimal.getZero();
		int qtdeCancDia = 0;
		CSIBigDecimal vendaBruta = CSIBigDecimal.getZero();
		DadosFiscais dadosFiscais = new DadosFiscais();
		ConjuntoTotalImposto cjTotImposto = new ConjuntoTotalImposto();
		TotalDia totalDia = new TotalDia();
		
		/** Totais do dia */
		ConjuntoTotalOperador cjTotOperador = new ConjuntoTotalOperador();
		try {
			// Reads the day's type-25 transactions, which are cast to TransSaidaOperador; their
			// operator totals are summed into the day totals.
			Vector transFX = (Vector)FabricaDALEP.getCadastroTransacoes().buscaTransacoesComponenteTipo(loja, data, pdv, 25);
			Enumeration e = transFX.elements();
			//Variavel para ajudar a recuperar os totais por operador
			int diferenciador = 0;
			while (e.hasMoreElements()) {
				TransSaidaOperador trFX = (TransSaidaOperador) e.nextElement();
				fundo_troco = fundo_troco.add(trFX.getTotalOperador().getFundoTroco());
				totalClientes += trFX.getTotalClientes();
				// The increasing counter keeps each operator total as a separate entry in the set
				// even when the same operator appears in several exits.
				cjTotOperador.inclui(trFX.getTotalOperador(), diferenciador++);
				ConjuntoTotalOperacao cjTotOperacoes = trFX.getTotalOperador().getTotaisOperacoes();
				// Exits without a VENDA_CUPOM_FISCAL operation add nothing to cancelled items or
				// coupon counts.
				try {
					TotalOperacao totOper = cjTotOperacoes.busca(new ChaveString("VENDA_CUPOM_FISCAL"));
					totValCancDia = totValCancDia.add(totOper.getValorItensCancelados());
					qtdeCancDia += totOper.getNumeroCuponsCancelados();
				} catch (ExcecaoObjetoInexistente exoi) {
					//qdo nao encontra não faz nada.
				}
			}
			cjTotImposto = FabricaDALEP.getCadastroTransacoes().buscaTotaisImposto(loja, data, pdv);
			totalDia.setTotaisFidelizacao(cjTotOperador.getTotalFidelizacoes());
			totalDia.setTotaisOperacoes(cjTotOperador.getTotalOperacoes());
			totalDia.setTotaisSangria(cjTotOperador.getTotalSangrias());
			totalDia.setTotaisImposto(cjTotImposto);
			
			totValDescDia = FabricaDALEP.getCadastroTransacoes().buscaValorTotalDescontoVendas(loja, pdv, data, 1, Integer.MAX_VALUE, "fiscal");
			vendaBruta = FabricaDALEP.getCadastroTransacoes().buscaValorTotalVendas(loja, pdv, data, 1, Integer.MAX_VALUE, "fiscal");
			
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - vendaBruta antes de somar it, canc e desc = " + vendaBruta);

			// Gross sales are rebuilt as net fiscal sales plus cancelled item value plus
			// discounts. Example: 1000 net, 50 cancelled items, 30 discount gives 1080. This must
			// happen before whole-coupon cancellations are added at line 92, which stay out of
			// gross sales.
			vendaBruta = vendaBruta.add(totValCancDia).add(totValDescDia);
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - vendaBruta depois de somar it, canc e desc = " + vendaBruta);

			CSIBigDecimal valCuponsCanc = FabricaDALEP.getCadastroTransacoes().buscaValorTotalCuponsCanc(loja, pdv, data, 1, Integer.MAX_VALUE, "fiscal");
			// The total cancelled value covers both cancelled items and whole cancelled coupons,
			// while the count at line 93 only holds the number of cancelled coupons from the
			// operator totals.
			totValCancDia = totValCancDia.add(valCuponsCanc);
			dadosFiscais.setCancelamentosDia(qtdeCancDia);
			dadosFiscais.setTotalValorCancelado(totValCancDia);
			dadosFiscais.setTotalValorDescontoDia(totValDescDia);
			dadosFiscais.setVendaBruta(vendaBruta);
			dadosFiscais.setCupomFinalDia("");
			dadosFiscais.setCupomInicioDia("");
			
			// The new transaction number is one above the current identifier for this store, PDV
			// and date; this relies on running inside the transaction opened by the caller.
			int numTrans = FabricaDALEP.getCadastroTransacoes().buscaIdentificador(loja, data, pdv);
			numTrans++; //Gerador
			
			/** Cria objeto */
			TransFechamentoZ trans = new TransFechamentoZ(numTrans, pdv, data, totalClientes, totalDia, dadosFiscais, fundo_troco, loja);
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - chave = " + trans.getChaveString());
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - cancelamentosDia = " + trans.getDadosFiscais().getCancelamentosDia());
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - totalValorCancelado = " + trans.getDadosFiscais().getTotalValorCancelado());
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - totalValorDescontoDia = " + trans.getDadosFiscais().getTotalValorDescontoDia());
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - vendaBruta = " + trans.getDadosFiscais().getVendaBruta());
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - fundoTroco = " + trans.getFundoTroco());
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - totalClientes = " + trans.getTotalClientes());
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - totaisOperacoes.tamanho = " + trans.getTotalDia().getTotaisOperacoes().tamanho());
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - totaisSangria.tamanho = " + trans.getTotalDia().getTotaisSangria().tamanho());			
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - totaisImposto.tamanho = " + trans.getTotalDia().getTotaisImposto().tamanho());
			
			FabricaDALEP.getCadastroTransacoes().inclui(trans);
			//Gera identificador da transação
			nsu = numTrans + "";
		} catch (Exception e) {
			CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - erro na geração da transação");
			e.printStackTrace();
			throw new ExcecaoLocal("ERRO_GERACAO_FECHTOS", e);
		}
		CSIDebug.println("SpRotinasOperacionais :: geraTransacaoFechamentoZ - gerou transação " + nsu);
		return nsu;
	}

	/**
	 *  Método responsávei por gerar as transações de fechamento X e Z.
	 * @param loja Código da loja que irá executar a gravação
	 * @param pdv Número do pdv para o qual devem ser gerados os fechamentos X
	 * @param data Data para a qual devem ser gerados os fechamentos
	 * @param geraX Indica se deve gerar fechamento X 
	 * @param geraZ Indica se deve gerar fechamento Z 
	 * @return Array de String onde o elemento de índice 0 é referente ao nsu do fechamento Z e os demais aos nsus dos fechamentos X
	 * @throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException 
	 */
	public String[] geraTransacoesFechamento(String loja, String pdv, Data data, boolean geraX, boolean geraZ) 
			throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException {
		
		String[] nsus = null;
		
		CSIDebug.println("SpRotinasOperacionais :: geraTransacoesFechamento - INICIO");
		try {
			if (geraX || geraZ) {
				/** Verifica quais são as transações para as quais deve ser gerado fechamento X */
				ResultQueryLight resQuery1 = FabricaDALEP.getCadastroTransacoes().buscaNsusEntradaOperador(loja, pdv, data); 
				Vector resQuery2 = (Vector) FabricaDALEP.getCadastroTransacoes().buscaNsusSaidaOperador(loja, pdv, data); 
	
				// When only X is requested and every entry already has a matching exit, there is
				// nothing to generate, so this is reported as an error; with Z requested the
				// method goes on to the Z step.
				if (resQuery2.size() >= resQuery1.getQtdeLines() && geraZ == false) {
					throw new ExcecaoNaoLocal(new ExcecaoLocal("ERRO_TRANSACOES_JA_GERADAS"));
				}
				//Posicao 0 reservada ao nsu do fechamento Z
				nsus = new String[1];
				
				if (resQuery2.size() < resQuery1.getQtdeLines()) {
					Vector nsuIni = new Vector();
					Vector nsuFim = new Vector();
					Vector opers = new Vector();
					Vector fTroco = new Vector();
					int qtde = 0;
					for (int i = 0; i < resQuery1.getQtdeLines(); i ++) {
						QueryLineLigth linhaQuery = resQuery1.getLine(i);
						String nsuEntIni = (String) linhaQuery.getElemento(0);
						String oper = (String) linhaQuery.getElemento(1);
						CSIBigDecimal fundoTroco = (CSIBigDecimal) linhaQuery.getElemento(2);
						// An empty end marks the last entry of the day; it becomes
						// Integer.MAX_VALUE when the X range is built below.
						String nsuEntFim = "";
						if (i+1 < resQuery1.getQtdeLines()) {
							nsuEntFim =  (String) ((QueryLineLigth)(resQuery1.getLine(i+1))).getElemento(0);
						}
						// Exits are consumed in order through qtde; once all exits have been
						// matched (or there are none), every remaining entry is treated as an
						// operator session still open and gets an X closing.
						if (resQuery2.size() == 0 || qtde == resQuery2.size()) {
							//Este objeto nunca foi fechado - jah gera os NSU's de fechamento
							nsuIni.add(nsuEntIni);
							nsuFim.add(nsuEntFim);
							opers.add(oper);
							fTroco.add(fundoTroco);
						} else {
							//Tem algum objeto nsuSai especificado. Precisa fazer uma segunda comparacao
							if (qtde < resQuery2.size()) {
								String nsuSai = (String) resQuery2.elementAt(qtde);
								// An exit closes this entry only if its NSU is above the entry NSU
								// and below the next entry NSU; when this is the last entry, any
								// exit above it counts. Example: entries 10 and 20 with exit 15
								// match entry 10, so no new X is made for it and the next entry is
								// compared with the following exit.
								if (((!nsuEntFim.equals("") && Integer.parseInt(nsuSai) < Integer.parseInt(nsuEntFim)) ||
										(nsuEntFim.equals(""))) && Integer.parseInt(nsuSai) > Integer.parseInt(nsuEntIni)) {
									//NAO precisa gerar o fechamento de novo, pois ja existe um fechamento
									qtde++;
								} else {
									nsuIni.add(nsuEntIni);
									nsuFim.add(nsuEntFim);
									opers.add(oper);
									fTroco.add(fundoTroco);
								}
							}
						}
					}
					// Slot 0 is kept for the Z NSU, so an array of length 1 means no X closing was
					// generated; with entries 10, 20, 30 and exit 15, two X closings are made and
					// the length is 3.
					nsus = new String[nsuIni.size() + 1];
					CSIDebug.println("SpRotinasOperacionais :: geraTransacoesFechamento - nsus.length = " + nsus.length);

					try {
						FabricaDALEP.getBancoEP().beginTransaction(7);
					} catch (ExcecaoLocal exc) {
						throw new ExcecaoErroCAD(exc);
					}

					// All X closings run inside a single database transaction, so a failure in any
					// of them is rolled back by the outer catch and none is kept.
					for (int i = 1 ; i <= nsuIni.size(); i++) {
						CSIDebug.println("SpRotinasOperacionais :: geraTransacoesFechamento - nsuIni = " + (String) nsuIni.elementAt(i-1));
						CSIDebug.println("SpRotinasOperacionais :: geraTransacoesFechamento - nsuFim = " + (String) nsuFim.elementAt(i-1));
						int nIni = Integer.parseInt((String) nsuIni.elementAt(i-1));
						int nFim = Integer.MAX_VALUE;
						if (!((String) nsuFim.elementAt(i-1)).equals("")) {
							nFim = Integer.parseInt((String) nsuFim.elementAt(i-1));
						}
						CSIDebug.println("SpRotinasOperacionais :: geraTransacoesFechamento - nIni = " + nIni);
						CSIDebug.println("SpRotinasOperacionais :: geraTransacoesFechamento - nFim = " + nFim);
						//Os nsus dos fechamentos X ocupam as posicoes a partir de 1
						nsus[i] = geraTransacaoFechamentoX(loja, pdv, data, nIni, nFim, (String) opers.elementAt(i-1), (CSIBigDecimal) fTroco.elementAt(i-1));
					}
	
					try {
						FabricaDALEP.getBancoEP().commitTransaction();
					} catch (ExcecaoLocal exc) {
						try {
							FabricaDALEP.getBancoEP().rollbackTransaction();
						} catch (ExcecaoLocal exc1) {
							
						}
						throw new ExcecaoErroCAD(exc);
					}
				}
			}
			
			/**
			 * Gera a transação de fechamento referente ao Z.
			 */
			if (geraZ) {
				try {
					// Finding any type-24 transaction for the day means the Z was already
					// generated; only ExcecaoObjetoInexistente lets generation proceed.
					FabricaDALEP.getCadastroTransacoes().buscaTransacoesComponenteTipo(loja, data, pdv, 24);
					throw new ExcecaoNaoLocal(new ExcecaoLocal("ERRO_TRANSACOES_JA_GERADAS"));
				} catch (ExcecaoObjetoInexistente exoi) {
					/**
					 * Quando ocorre uma exceçao objeto inexistente entende-se que nao existe transações geradas para o dia.
					 */
					try {
						FabricaDALEP.getBancoEP().beginTransaction(7);
						nsus[0] = geraTransacaoFechamentoZ(loja, pdv, data);
						FabricaDALEP.getBancoEP().commitTransaction();
					} catch (ExcecaoLocal exc) {
						try {
							FabricaDALEP.getBancoEP().rollbackTransaction();
						} catch (ExcecaoLocal exc1) {
							
						}
						//SE nao foram geradas transacoes de fechamento X, entao jogue uma ExcecaoNaoLocal
						if (nsus.length == 1) {
							throw new ExcecaoNaoLocal(exc);
						}
					}
				}
			}
		} catch (ExcecaoLocal exc) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (ExcecaoLocal exc1) {
				
			}
			throw new ExcecaoNaoLocal(exc);
		}
		return nsus;
	}
	
	/**
	 * Seta o spServicosGerais
	 */
	public void setSpServicosGerais(SpServicosGerais newSpServicosGerais) {
		this.spServicosGerais = newSpServicosGerais;
	}

	/**
	 * Seta o spSuporteComponentes
	 */
	public void setSpSuporteComponentes(SpSuporteComponentes newSpSuporteComponentes) {
		this.spSuporteComponentes = newSpSuporteComponentes;
	}

	/**
	 * Looks up an SDI layout by key; a missing layout is reported as ERRO_LAYOUT_INEXISTENTE.
	 */
	public LayoutSDI buscaLayout(String layout) throws ExcecaoNaoLocal {
		CSIDebug.println("SpRotinasOperacionais :: buscaLayout - INICIO");
		LayoutSDI layoutLoja = null;
		try {
			ChaveString chaveLayout = new ChaveString(layout);
			layoutLoja = FabricaDALEP.getCadastroLayoutSDI().busca(chaveLayout);
			CSIDebug.println("SpRotinasOperacionais :: geraVendasDiarias - recuperou o layout " + layoutLoja.getChaveString());
		} catch (ExcecaoObjetoInexistente exoi) {
			throw new ExcecaoNaoLocal(exoi, "ERRO_LAYOUT_INEXISTENTE");
		}
		return layoutLoja;
	}


}
