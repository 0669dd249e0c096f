/*
 * Builds a DadosTransFechamentoZ transaction from the fields, browsers and tables of a maintenance
 * screen. montaDado first reads the header data: store, date, PDV, NSU, authorizer, fiscal
 * counters and fundo troco. It then assembles the day totals: operation totals per payment type
 * with their receipts, sangria receipts, tax totals and an empty seller list. Payment totals come
 * from a form bean, and the entries of the selected payment type are replaced by rows of the
 * payment table. Every operation total already held in vetorTotal is resent marked for exclusion,
 * ahead of the new inclusions. initialize wires one event handler to the calculate button, the
 * store browser and the frame.
 */
package com.fensaro.components.gui.telaFechamentoZ;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.operacional.DadoDadosFiscais;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalImposto;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalOperacao;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalRecebimento;
import com.fensaro.info.transacoes.operacional.DadoTotalDia;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

public class TelaFechamentoZR extends CSIManutencaoCadastro{
	/**
	 * Parallel arrays: codigosFormas[i] is the code of the receipt form described by
	 * descricoesFormas[i]. montaDado searches the descriptions and takes the code at the same
	 * index. It also reads their lengths, so both must be non-null before it runs.
	 */
	private String[] codigosFormas = null;
	private String[] descricoesFormas = null;

	/**
	 * Static and replaced through setCaminhoBase, so a change is seen by every instance.
	 */
	private static String CAMINHO_BASE_DEF = "file://./";
	
	/**
	 * Same parallel layout for payment types; descricoesTiposPagamento also drives the outer loop
	 * of operation totals, one pass per type.
	 */
	private String[] codigosTiposPagamento = null;
	private String[] descricoesTiposPagamento = null;

	/**
	 * A single handler instance receives action, browser and window events; initConnections
	 * registers it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Created on the first montaDado call and reused afterwards, so every date built by this
	 * instance carries the same Hora.
	 */
	private Hora hora;
	
	/**
	 * montaDado casts each element to DadoOpcaoVetorTotalOperacao and marks it for exclusion, so
	 * any other element type raises ClassCastException there.
	 */
	private Vector vetorTotal = new Vector();

	/**
	 * Connection performs the initialization of all event handlers and
	 * inter-bean connections required for the hookup of member variables and
	 * event handlers.
	 * 
	 * @exception java.lang.Exception
	 */
	private void initConnections() throws Exception {
		getbtnCalculo().addActionListener(ivjEventHandler);
		getbrowseLoja().addCSIBrowserIntegratorListener(ivjEventHandler);
		getFrameFechamentoZ().addWindowListener(ivjEventHandler);
	}

	/**
	 * initialize the class.
	 */
	private void initialize() {
		// Any Throwable raised while wiring listeners, errors included, goes to handleException
		// instead of propagating to the caller.
		try {
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public static void main(String[] args) {
	}

	/**
	 * Failed steps are printed and the fields set so far are kept, so callers get a non-null,
	 * possibly partial object. tipoOperacao is passed to each field's getDado.
	 */
	public DadosGerais montaDado(int tipoOperacao){
		DadosTransFechamentoZ dadosTrans = new DadosTransFechamentoZ();
		try{
			// A failed store read is printed, and assembly continues without a store code.
			try {
				((DadosTransacao) dadosTrans).setCodigoLoja(getbrowseLoja().getDado(tipoOperacao));
			} catch (ExcecaoDadoInvalido e) {
				e.printStackTrace();
			}
			Data data = gettxtData().getDado(tipoOperacao).getValor();
						
			// If the typed day, month, year or hour is rejected, the exception is swallowed and
			// dataNova stays null, so a DadoData holding null is set.
			Data dataNova = null;
			try {
				if (hora == null){
				    hora = new Hora();
				}
				// Keeps only day, month and year from the typed date; the time part comes from
				// hora.
				dataNova = new Data(data.getDia(), data.getMes(), data.getAno(), hora);
			} catch (ExcecaoAnoInvalido e) {
			} catch (ExcecaoDiaInvalido e) {
			} catch (ExcecaoMesInvalido e) {
			} catch (ExcecaoHoraInvalida e) {
			}
			CSIDebug.println("*****data***" + dataNova);
			DadoData dataDado = new DadoData();
			dataDado.setValor(dataNova);
			((DadosTransacao) dadosTrans).setData(dataDado);
			
						
			try {
				((DadosTransacao) dadosTrans).setNumeroPDV(getbrowserPDV().getDado(tipoOperacao));
			} catch (ExcecaoDadoInvalido e) {
				e.printStackTrace();
			}
			((DadosTransacao) dadosTrans).setNumeroTransacao(gettxtNsu().getDado(tipoOperacao));
			
			DadoChaveString auto = new DadoChaveString();
			// The authorizer takes the browser's code directly rather than going through
			// getDado(tipoOperacao).
			auto.setValor(new ChaveString(getbrowserAutorizador().getCodigo()));
			((DadosTransacaoComAutorizacao) dadosTrans).setUsuarioAutorizacao(auto);
						
			dadosTrans.setTotalClientes(gettxtTotalClientes().getDado(tipoOperacao));
			DadoDadosFiscais dadoFiscal = new DadoDadosFiscais();
			DadosFiscais fiscal = new DadosFiscais();
			fiscal.setQtdeReducoesDia(gettxtReducoes().getNumeric());
			fiscal.setGtDia(gettxtgrandeTotal().getValor());
			// Cupom numbers pass through intValue before becoming strings, so a numeric 123.0
			// becomes "123" and any fraction is dropped.
			fiscal.setCupomInicioDia(String.valueOf(gettxtCodigoPrimeiroCupomFiscal().getNumeric().intValue()));															
			fiscal.setCupomFinalDia(String.valueOf(gettxtCodigoUltimoCupomFiscal().getNumeric().intValue()));
			fiscal.setGtDiaAnterior(gettxtGrandeTotalAnterior().getValor());
			fiscal.setCancelamentosDia(gettxtCancelamento().getNumeric());
			fiscal.setVendaBruta(gettxtVendaBruta().getValor());
			fiscal.setTotalValorDescontoDia(gettxtDescontos().getValor());
			fiscal.setTotalValorCancelado(getmnCancelamento().getValor());
			dadoFiscal.setValor(fiscal);
			dadosTrans.setDadosFiscais(dadoFiscal);
			dadosTrans.setFundoTroco(gettxtFundoTroco().getDado(tipoOperacao));
			DadoTotalDia dadoDia = new DadoTotalDia();
			
			DadoVetor dadoTotalFide = new DadoVetor();
			dadoDia.setTotaisFidelizacao(dadoTotalFide);
			String pagamento = "";
			// pagamento is the description of the payment type selected in the combo; it is
			// compared with element 3 of each total below.
			pagamento = getbeanFormaRecebimento().getcmbTipoPagamento().getDado().getDescricao();
			Vector novosPgtos = new Vector();
			Vector totalPa = new Vector();
			// Each total is a Vector laid out as built further down: 0 form description (String),
			// 1 value (CSIBigDecimal), 2 quantity (Integer), 3 payment type description (String).
			// The casts below fail on any other layout.
			totalPa = getbeanFormaRecebimento().getTotalPagamento();
			
			  CSIDebug.println("************* DEBUG Tipo Pagamento******************");
			  // Debug listing only; it prints elements 3 and 2 of each entry and changes nothing.
			  for(int j=0;j<totalPa.size();j++){
			    Vector totalPag = (Vector)totalPa.elementAt(j);
			    String cod = (String)totalPag.elementAt(3);
			    CSIDebug.println("Pgto-"+cod+"Forma-"+totalPag.elementAt(2));
			  }
			  CSIDebug.println("************* FIM DEBUG Tipo Pagamento******************");
			
			// mantem apenas os pagamentos de outros tipos; os do tipo selecionado vem da tabela
			for(int j=0;j<totalPa.size();j++){
				Vector totalPag= (Vector)totalPa.elementAt(j);
				String cod = (String)totalPag.elementAt(3);
				// Example: with "X" selected and bean entries of types X and Y, only the Y entry
				// survives; the X amounts are then rebuilt from the table rows.
				if(!cod.equals(pagamento)){
					novosPgtos.add(totalPag);
					CSIDebug.println("Pgto-"+cod+"Forma-"+totalPag.elementAt(2));
				}
			}
			
			totalPa= novosPgtos;
			Vector linhasTabela = getgenericFormaRecebimento().getLinhasCompletasTabela();
			DadoOpcaoVetorGenerico dovg = new DadoOpcaoVetorGenerico();
			Vector linha= new Vector();
			Vector linhaCompleta = new Vector();
			CSIDebug.println("************* DEBUG LINHAS COMPLETAS ADICIONANDO ->SIZE="+linhasTabela.size());
			
			// Table rows hold a DadoString form, DadoCSIBigDecimal value, DadoInt quantity and
			// DadoString type at indices 0 to 3. Null or empty rows are only logged. Rows of other
			// types are skipped because the bean already supplied them.
			for(int i=0;i<linhasTabela.size();i++){
				linha = (Vector)linhasTabela.get(i);
				if(linha!=null && linha.size()>0){
					DadoString tipo = (DadoString)linha.elementAt(3);
					String tipoPag = tipo.getValor();
					if(tipoPag.equals(pagamento)){
						int quant = ((DadoInt)linha.elementAt(2)).getValor();
						CSIBigDecimal valor = ((DadoCSIBigDecimal)linha.elementAt(1)).getValor();
						DadoString dadoForma = (DadoString)linha.elementAt(0);
						String valorForma = dadoForma.getValor();																
						
						// Converts the row into the same four-element layout as the bean entries,
						// so the later loop handles both sources alike.
						Vector total = new Vector();				
						total.add(valorForma);//Forma
						total.add(valor);
						total.add(new Integer(quant));
						total.add(tipoPag);//por Tipo
						totalPa.add(total);
						CSIDebug.println("linha("+i+")->pgto="+tipoPag+" forma="+valorForma);
					}
					else{
						CSIDebug.println("nao e igual->"+tipoPag);
					}
				}
				else
					CSIDebug.println("linha("+i+")-> VAZIA !!!!!!!!!!");
			}
			CSIDebug.println("************* FIM DEBUG LINHAS COMPLETAS ADICIONANDO ");
			
			//excluo da lista tudo que foi carregado...
			CSIDebug.println("************* DEBUG Exclusao dos carregados ******************");
			Vector vetTOpe = new Vector();
			// The resulting list carries removals of all previously loaded operation totals first,
			// followed by the newly built totals marked "inclusao".
			for(int i =0;i<vetorTotal.size();i++){
				DadoOpcaoVetorTotalOperacao opcaoTotal = (DadoOpcaoVetorTotalOperacao)vetorTotal.elementAt(i);
				((DadoOpcaoVetorGeral)opcaoTotal).setTipoOperacao("exclusao");
				vetTOpe.add(opcaoTotal);				
				CSIDebug.println("TipoDeOperacao-"+opcaoTotal.getTipoDeOperacao().getValor()
						+ " operacao->"+ ((DadoOpcaoVetorGeral)opcaoTotal).getTipoOperacao());				
			}
							
			CSIDebug.println("************* FIM DEBUG Exclusao dos carregados ******************");
			CSIDebug.println("num de elementos->"+vetTOpe.size());
			//recebimentos
			for(int i=0;i<descricoesTiposPagamento.length;i++)
			{
				// One pass per payment type: vetTRec gathers a receipt for each matching total,
				// and opcaoTotalOpe becomes the operation total for that type.
				Vector vetTRec = new Vector();
				DadoOpcaoVetorTotalOperacao opcaoTotalOpe = new DadoOpcaoVetorTotalOperacao();
					
				String tipoPag = descricoesTiposPagamento[i];
				CSIDebug.println("\n** ANALISANDO O TIPO PGTO->"+tipoPag);
							
				for(int j=0;j<totalPa.size();j++){
					Vector ve= (Vector)totalPa.elementAt(j);
					
					if (ve != null && ve.size()>0){
						String tipoPag2 = (String)ve.elementAt(3);
						
						CSIDebug.println("******Tipo de Pagamento vindo do vetor Total Pagamentos->"+tipoPag2);
						
						if(tipoPag.equals(tipoPag2)){
							
							DadoOpcaoVetorTotalRecebimento totalRec = new DadoOpcaoVetorTotalRecebimento();
							TotalRecebimento total = new TotalRecebimento();
							String cod="";
										
							// Takes the code at the first index whose description equals tipoPag.
							// Since tipoPag comes from this same array, a match exists at index i
							// at the latest.
							for(int h =0;h<descricoesTiposPagamento.length;h++){				
								if(descricoesTiposPagamento[h].equals(tipoPag)){
									cod=codigosTiposPagamento[h];
									break;
								}								
							}
										
							CSIDebug.println("******Tipo de Pagamento achado na lista->"+cod);
																						
							
							DadoString dadoPg = new DadoString();
							dadoPg.setValor(cod);
							opcaoTotalOpe.setTipoDeOperacao(dadoPg);
							// These counters come from screen beans and are identical for every
							// type. They are set again on each matching entry with the same
							// values.
							opcaoTotalOpe.setNumeroCupons(getbeanQtdCupons().gettxtValorNumerico().getDado(tipoOperacao));
							opcaoTotalOpe.setNumeroCuponsCancelados(getbeanQtdCuponsCancelados().gettxtValorNumerico().getDado(tipoOperacao));
							opcaoTotalOpe.setNumeroItens(getbeanQtdItens().gettxtValorNumerico().getDado(tipoOperacao));
							opcaoTotalOpe.setNumeroItensCancelados(getbeanQtdItensCancelados().gettxtValorNumerico().getDado(tipoOperacao));
							opcaoTotalOpe.setValorItensCancelados(getbeanValorItensCancelados().gettxtValor().getDado(tipoOperacao));
							opcaoTotalOpe.setValorDescontos(getbeanValorDescontos().gettxtValor().getDado(tipoOperacao));
							opcaoTotalOpe.setValorEncargos(getbeanValorEncargos().gettxtValor().getDado(tipoOperacao));						
							
							
							Integer quant = (Integer)ve.elementAt(2);
							CSIDebug.println("**Quantidade*"+quant);
							total.setQuantidade(quant.intValue());
							CSIBigDecimal valor = (CSIBigDecimal)ve.elementAt(1);
							CSIDebug.println("**Valor*"+valor);
							total.setValorMoedaUtilizada(valor);
							try {
								// Every receipt gets the fixed currency code "001"; a rejection is
								// only printed.
								total.setMoedaUtilizada("001");
							} catch (ExcecaoMoedaInvalida e) {
								e.printStackTrace();
							}
							
							String valorForma = (String)ve.elementAt(0);
							CSIDebug.println("**Forma*"+valorForma);
							String codigoForma = "";
							String formaDesc1= "";
							// If no form description matches, codigoForma stays empty and
							// Integer.parseInt throws NumberFormatException. That ends assembly at
							// the outer catch before the day totals are attached.
							for(int h =0;h<descricoesFormas.length;h++){
								if(descricoesFormas[h].equals(valorForma)){
									codigoForma=codigosFormas[h];
									formaDesc1=descricoesFormas[h];
									break;
								}
							}
									
							int codForma = Integer.parseInt(codigoForma);
							CSIDebug.println("**Forma Associada*"+codForma);
							total.setFormaAssociada(new ChaveInteira(codForma));
							try {
								total.setIDForma(formaDesc1);
								CSIDebug.println("**ID da Forma*"+formaDesc1);
							} catch (ExcecaoFormasRecebimentoInvalida e) {
							}
							
							((DadoOpcaoVetorGeral) totalRec).setTipoOperacao("inclusao");
							totalRec.setValor(total);
							vetTRec.add(totalRec);
							
						}//if igual
					}
					else
					   CSIDebug.println("** VETOR VAZIO **");
				}//for TotalRec
				// A type with no matching entries adds no operation total, so only types present
				// in the payment totals are sent.
				if(vetTRec.size()>0){
						
						DadoVetor dadoVetTRec = new DadoVetor();
						dadoVetTRec.setValor(vetTRec);										
						((DadoOpcaoVetorGeral) opcaoTotalOpe).setTipoOperacao("inclusao");
						opcaoTotalOpe.setTotaisRecebimentos(dadoVetTRec);
						vetTOpe.add(opcaoTotalOpe);
						CSIDebug.println("Vetor de Operaçoes ----->"+vetTOpe);
				}
			}//for Num. Operacao
		
			
			DadoVetor dadoVetTOpe = new DadoVetor();
			dadoVetTOpe.setValor(vetTOpe);
			dadoDia.setTotaisOperacoes(dadoVetTOpe);
			
			
			//montando dados da Sangria............
			
			DadoVetor dadoVetTRecSangria = new DadoVetor();
			Vector vetTRecSangria = new Vector();		
			
			// Each row is a DadoOpcaoVetorGenerico wrapping the cell data and its own operation
			// type; that type is copied to the receipt below.
			Vector linhasTabelaSangria = getgenericFormaRecebimentoSangria().getLinhasTabela();
			DadoOpcaoVetorGenerico dovgSangria = new DadoOpcaoVetorGenerico();
			Vector linhaSangria= new Vector();
			
			for(int i=0;i<linhasTabelaSangria.size();i++){
				DadoOpcaoVetorTotalRecebimento totalRecSangria = new DadoOpcaoVetorTotalRecebimento();
				TotalRecebimento totalSangria = new TotalRecebimento();
				dovgSangria=(DadoOpcaoVetorGenerico) linhasTabelaSangria.elementAt(i);
				linhaSangria=dovgSangria.getDadosLinha();
				
				if(linhaSangria!=null && linhaSangria.size()>0){
					totalSangria.setQuantidade(((DadoInt)linhaSangria.elementAt(2)).getValor());				
					totalSangria.setValorMoedaUtilizada(((DadoCSIBigDecimal)linhaSangria.elementAt(1)).getValor());
					try {
						totalSangria.setMoedaUtilizada("001");
					} catch (ExcecaoMoedaInvalida e) {
						e.printStackTrace();
					}						
				
					DadoString dadoFormaSangria = (DadoString)linhaSangria.elementAt(0);
					String valorFormaSangria = dadoFormaSangria.getValor();
					String descricaoForma = dadoFormaSangria.getDescricao();
					// Defaults to the cell value itself, so an unmatched value must already be
					// numeric. For example, "5" with no matching description gives form 5 and an
					// empty ID, while a non-numeric unmatched value throws NumberFormatException.
					String codigoFormaSangria = valorFormaSangria;
					String formaDesc = "";					
					for(int j =0;j<descricoesFormas.length;j++){
						if(descricoesFormas[j].equals(valorFormaSangria)){
							codigoFormaSangria=codigosFormas[j];
							formaDesc=descricoesFormas[j];
							break;
						}
					}					
					int codFormaSangria = Integer.parseInt(codigoFormaSangria);
					totalSangria.setFormaAssociada(new ChaveInteira(codFormaSangria));
					
					try {
						totalSangria.setIDForma(formaDesc);
					} catch (ExcecaoFormasRecebimentoInvalida e) {
					}
				}									
					
					((DadoOpcaoVetorGeral) totalRecSangria).setTipoOperacao(((DadoOpcaoVetorGeral)dovgSangria).getTipoOperacao());
					// Rows without data still add a receipt, left empty, that carries the row's
					// operation type.
					totalRecSangria.setValor(totalSangria);
					vetTRecSangria.add(totalRecSangria);
				}				
				
				dadoVetTRecSangria.setValor(vetTRecSangria);
				dadoDia.setTotaisSangria(dadoVetTRecSangria);
				
				
				//montando dados dos impostos...
			
				DadoVetor dadoVetImpostos = new DadoVetor();
				Vector vetImpostos = new Vector();		
			
				// Tax rows are read like sangria rows, with six cells: the type as DadoString,
				// then five DadoCSIBigDecimal values for gross value, gross encargo, net value,
				// net encargo and percentage.
				Vector linhasTabelaImpostos = getgenericImpostos().getLinhasTabela();
				DadoOpcaoVetorGenerico dovgImpostos = new DadoOpcaoVetorGenerico();
				Vector linhaImpostos= new Vector();
			
				for(int i=0;i<linhasTabelaImpostos.size();i++){
					DadoOpcaoVetorTotalImposto dadoTotalImposto = new DadoOpcaoVetorTotalImposto();
					TotalImposto totalImposto = new TotalImposto();
					dovgImpostos=(DadoOpcaoVetorGenerico) linhasTabelaImpostos.elementAt(i);
					linhaImpostos=dovgImpostos.getDadosLinha();
				
					if(linhaImpostos!=null && linhaImpostos.size()>0){
						try {
							// An invalid tax type is swallowed, leaving the type unset while the
							// amounts are still filled.
							totalImposto.setTipoImposto(((DadoString)linhaImpostos.elementAt(0)).getValor());
						} catch (ExcecaoStringInvalido e) {
						}
						totalImposto.setValorBruto(((DadoCSIBigDecimal)linhaImpostos.elementAt(1)).getValor());
						totalImposto.setValorBrutoEncargo(((DadoCSIBigDecimal)linhaImpostos.elementAt(2)).getValor());
						totalImposto.setValorLiquido(((DadoCSIBigDecimal)linhaImpostos.elementAt(3)).getValor());
						totalImposto.setValorLiquidoEncargo(((DadoCSIBigDecimal)linhaImpostos.elementAt(4)).getValor());
						totalImposto.setValorPercentual(((DadoCSIBigDecimal)linhaImpostos.elementAt(5)).getValor());					
					}									
						
						((DadoOpcaoVetorGeral) dadoTotalImposto).setTipoOperacao(((DadoOpcaoVetorGeral)dovgImpostos).getTipoOperacao());
						// As with sangria, empty rows still produce an empty tax total carrying
						// the row's operation type.
						dadoTotalImposto.setValor(totalImposto);
						vetImpostos.add(dadoTotalImposto);
					}				
					
					dadoVetImpostos.setValor(vetImpostos);
					dadoDia.setTotaisImposto(dadoVetImpostos);
					
					//dados dos vendedores: nao ha essa informacao, vai um vetor vazio
					DadoVetor dadoVendedor = new DadoVetor();
					dadoDia.setTotaisVendedorDia(dadoVendedor);
											
			
			
			// Attached last, so an exception anywhere above leaves the transaction without day
			// totals.
			dadosTrans.setTotalDia(dadoDia);
			
		}catch (Exception e){
			// Catches any Exception, including NumberFormatException and ClassCastException from
			// the parses and casts above. It prints the exception and falls through to return the
			// partial transaction.
			e.printStackTrace();
		}
		
		return dadosTrans;
	}
	/**
	 * Static, so the new base path applies to every instance and to every later read of
	 * CAMINHO_BASE_DEF.
	 */
	public static void setCaminhoBase(String caminho) {
		CAMINHO_BASE_DEF = caminho;
	}
}
