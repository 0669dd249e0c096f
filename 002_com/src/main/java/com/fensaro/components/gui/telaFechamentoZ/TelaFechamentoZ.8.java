/*
 * Builds the end-of-day closing transaction from the screen's header fields, its fiscal counters
 * and three tables: receipts, withdrawals (sangria) and taxes. initialize wires the calculation
 * button, the store browser and the frame window to one shared event handler; montaDado then
 * assembles a DadosTransFechamentoZ. For payment totals, entries of the payment type selected in
 * the combo are replaced by the rows of the receipts table, and entries of other types are kept
 * from the bean's running total. Operation totals already held in vetorTotal are re-sent as
 * exclusions ahead of the new inclusions. The parallel description/code arrays turn screen
 * descriptions into codes.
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

/**
 * Screen for the end-of-day (Z) closing; builds the closing transaction from
 * the screen fields and the tables.
 */
public class TelaFechamentoZ extends CSIManutencaoCadastro {

	/**
	 * Used with codigosFormas as a parallel pair: the index of a receipt-form description in
	 * descricoesFormas gives its code in codigosFormas. montaDado dereferences both, so while
	 * either is null the build stops at the first lookup and returns a partial object.
	 */
	private String[] codigosFormas = null;
	private String[] descricoesFormas = null;
	/**
	 * Parallel pair for payment types, looked up by description the same way. montaDado also
	 * iterates descricoesTiposPagamento to group receipts, one operation total per description.
	 */
	private String[] codigosTiposPagamento = null;
	private String[] descricoesTiposPagamento = null;

	/**
	 * A single instance receives the button, browser and window events registered in
	 * initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	
	/**
	 * Created on the first montaDado call and then reused, so every closing date built by this
	 * screen carries that same Hora.
	 */
	private Hora hora;
	/**
	 * Holds DadoOpcaoVetorTotalOperacao objects; montaDado casts every element to that type, marks
	 * it in place as an exclusion and re-sends it.
	 */
	private java.util.Vector vetorTotal = new java.util.Vector();

	/**
	 * gera as conexoes
	 */
	private void initConnections() throws Exception {
		// Registration is sequential, so an exception here leaves the later listeners
		// unregistered.
		getbtnCalculo().addActionListener(ivjEventHandler);
		getbrowseLoja().addCSIBrowserIntegratorListener(ivjEventHandler);
		this.getFrameFechamentoZ().addWindowListener(ivjEventHandler);
	}

	/**
	 * inicializa as conexoes da tela
	 */
	private void initialize() {
 		// Any Throwable, errors included, goes to handleException instead of escaping, leaving
 		// whatever wiring succeeded in place.
 		try {
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * cria um metodo main
	 */
	public static void main(String[] args) {
	}

	/**
	 * monta o objeto dados
	 */
	public DadosGerais montaDado(int tipoOperacao) {
		// Returned both on success and from the final catch, so a caller may receive an object
		// whose later fields were never set.
		DadosTransFechamentoZ dadosTrans = new DadosTransFechamentoZ();
		try {

			// A failure here is only printed; the store code stays unset and the build continues.
			try {
				((DadosTransacao) dadosTrans).setCodigoLoja(getbrowseLoja().getDado(tipoOperacao));
			} catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido e) {e.printStackTrace();}
			
			Data data = gettxtData().getDado(tipoOperacao).getValor();
			Data dataNova = null;
			try {
				if (hora == null){
					hora = new Hora();
				}
				// Merges the screen's day, month and year with the shared Hora. An invalid-date
				// exception is swallowed, so dataNova stays null and a null date is stored below.
				dataNova = new Data(data.getDia(),data.getMes(),data.getAno(),hora);
			} catch (ExcecaoAnoInvalido | ExcecaoDiaInvalido | ExcecaoMesInvalido | ExcecaoHoraInvalida ex) {}

			CSIDebug.println(new StringBuffer("*****data***").append(dataNova).toString());
			DadoData dataDado = new DadoData();
			dataDado.setValor(dataNova);
			((DadosTransacao) dadosTrans).setData(dataDado);
			
			// Like the store code, a PDV failure is printed and skipped rather than aborting the
			// build.
			try {
				((DadosTransacao) dadosTrans).setNumeroPDV(getbrowserPDV().getDado(tipoOperacao));
			} catch (ExcecaoDadoInvalido e) {e.printStackTrace();}
			((DadosTransacao) dadosTrans).setNumeroTransacao(gettxtNsu().getDado(tipoOperacao));

			// The authorizer is taken from the browser's code without the tipoOperacao validation
			// that the other fields receive.
			DadoChaveString auto = new DadoChaveString();
			auto.setValor(new ChaveString(getbrowserAutorizador().getCodigo()));
			((DadosTransacaoComAutorizacao) dadosTrans).setUsuarioAutorizacao(auto);
			
			dadosTrans.setTotalClientes(gettxtTotalClientes().getDado(tipoOperacao)); 
			
			DadoDadosFiscais dadoFiscal = new DadoDadosFiscais();
			DadosFiscais fiscal = new DadosFiscais();
			
			// Counts come from getNumeric and money totals from getValor.
			fiscal.setQtdeReducoesDia(gettxtReducoes().getNumeric());
			fiscal.setGtDia(gettxtgrandeTotal().getValor());
			// First and last coupon codes are truncated by intValue before being turned into text,
			// so a numeric 123.0 becomes "123".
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
			
			// Loyalty totals are always sent as an empty vector.
			DadoVetor dadoTotalFide = new DadoVetor();
			dadoDia.setTotaisFidelizacao(dadoTotalFide);
			
			//tipo de pagamento corrente
			String pagamento = "";
			// Description of the payment type currently chosen; it decides which totals are
			// rebuilt from the table below.
			pagamento = getbeanFormaRecebimento().getcmbTipoPagamento().getDado().getDescricao();

			Vector novosPgtos = new java.util.Vector();
			
			//aqui pega os dados da tela, primeiro remove do vetor de total PA todos as entradas que correspondem ao tipo pag atual
			Vector totalPa = new java.util.Vector();
			// Each entry is a raw Vector of [form description, CSIBigDecimal value, Integer
			// quantity, payment-type description], the same shape built at 194.
			totalPa = getbeanFormaRecebimento().getTotalPagamento();
			
			//depurando as informações carregadas
			CSIDebug.println("************* DEBUG Tipo Pagamento******************");
			// Debug listing only; nothing is changed.
			for (int j = 0; j < totalPa.size(); j++){
				Vector totalPag = (Vector) totalPa.elementAt(j);
				String cod = (String) totalPag.elementAt(3);
				CSIDebug.println("Pgto-"+cod + "Forma-"+totalPag.elementAt(2));
			}
			CSIDebug.println("************* FIM DEBUG Tipo Pagamento******************");
			
			//se e diferente do corrente, adiciona a lista de saida
			for (int j = 0; j < totalPa.size(); j++){
				Vector totalPag = (Vector) totalPa.elementAt(j);
				String cod = (String) totalPag.elementAt(3);
				if (!cod.equals(pagamento)){
					novosPgtos.add(totalPag);
					CSIDebug.println("Pgto-"+cod + "Forma-"+totalPag.elementAt(2));
				}
			}
			
			//realiza a troca do valores
			totalPa = novosPgtos;
			
			//pegando as linhas completas da tabela de formas de recebimento
			
			//DESCRICAO, (CSIBigDecimal) VALOR ,(Int) QUANT ,(String)PAGAMENTO
			Vector linhasTabela = getgenericFormaRecebimento().getLinhasCompletasTabela();
			DadoOpcaoVetorGenerico dovg = new DadoOpcaoVetorGenerico();
			Vector linha = new Vector();
			CSIDebug.println("************* DEBUG LINHAS COMPLETAS ADICIONANDO ->SIZE="+linhasTabela.size());
			
			// Table cells are Dado wrappers; each row of the selected payment type is unwrapped
			// into the raw four-element shape and appended. Rows of other types are ignored, and
			// null or empty rows are skipped.
			for (int i = 0; i < linhasTabela.size(); i++){
				linha = (Vector) linhasTabela.get(i);
				if (linha != null && linha.size() > 0){
				//verifica se ela e igual a pagamento ativo
				DadoString tipo = (DadoString) linha.elementAt(3);
				String tipoPag = tipo.getValor();
				if (tipoPag.equals(pagamento)){
					//cria os dados do vetor
					int quant = ((DadoInt) linha.elementAt(2)).getValor();
					CSIBigDecimal valor = (CSIBigDecimal) (((DadoCSIBigDecimal)linha.elementAt(1)).getValor());
					DadoString dadoForma = (DadoString)linha.elementAt(0);
					String valorForma = dadoForma.getValor();
					
					Vector total = new Vector();
					total.add(valorForma);
					total.add(valor);
					total.add(new Integer(quant));
					total.add(tipoPag);
					
					totalPa.add(total);
					CSIDebug.println("linha("+i+")->pgto="+tipoPag+" forma="+valorForma);
				}else{
					CSIDebug.println("nao e igual->"+tipoPag);
				}
				}else{
					CSIDebug.println("linha("+i+")-> VAZIA !!!!!!!!!!");
				}
			}
			CSIDebug.println("************* FIM DEBUG LINHAS COMPLETAS ADICIONANDO ");

			CSIDebug.println("************* DEBUG Exclusao dos carregados ******************");
			//muda a operação da informação carregada para EXCLUSAO
			Vector vetTOpe = new java.util.Vector();
			
			// Every previously loaded operation total is marked "exclusao" in place and goes first
			// in the output, so the stored totals are deleted before the new ones are included.
			for (int i = 0; i < vetorTotal.size(); i++){
				DadoOpcaoVetorTotalOperacao opcaoTotal = (DadoOpcaoVetorTotalOperacao) vetorTotal.elementAt(i);
				((DadoOpcaoVetorGeral)opcaoTotal).setTipoOperacao("exclusao");
				vetTOpe.add(opcaoTotal); 
				CSIDebug.println("TipoDeOperacao-"+opcaoTotal.getTipoDeOperacao().getValor()+" operacao->"+((DadoOpcaoVetorGeral)opcaoTotal).getTipoOperacao());
			}			
			CSIDebug.println("************* FIM DEBUG Exclusao dos carregados ******************");
			CSIDebug.println("num de elementos->"+vetTOpe.size());

			
			// One pass per known payment type. All matching totalPa entries become receipts under
			// a single operation total for that type.
			for (int i = 0; i < descricoesTiposPagamento.length; i++){
				Vector vetTRec = new java.util.Vector();
				DadoOpcaoVetorTotalOperacao opcaoTotalOpe = new DadoOpcaoVetorTotalOperacao();
				
				String tipoPag = descricoesTiposPagamento[i];
				CSIDebug.println("\n** ANALISANDO O TIPO PGTO->"+tipoPag);
				for (int j = 0; j < totalPa.size(); j++){
					
					Vector ve = (Vector) totalPa.elementAt(j);
					
					if (ve != null && ve.size() > 0){
						String tipoPag2 = (String) ve.elementAt(3);
						CSIDebug.println("******Tipo de Pagamento vindo do vetor Total Pagamentos->"+tipoPag2);
	
						if(tipoPag.equals(tipoPag2)){
						
							DadoOpcaoVetorTotalRecebimento totalRec = new DadoOpcaoVetorTotalRecebimento();
							TotalRecebimento total = new TotalRecebimento();
							
							String cod = "";
							// Finds the type's code by its description; if descriptions repeat,
							// the first match's code is used.
							for (int h = 0; h < descricoesTiposPagamento.length; h++){
								if (descricoesTiposPagamento[h].equals(tipoPag)){
									cod = codigosTiposPagamento[h];
									break;	
								}
							}
							CSIDebug.println("******Tipo de Pagamento achado na lista->"+cod);
							DadoString dadoPg = new DadoString();
							dadoPg.setValor(cod);
							
							//TOTAL DE OPERACAO
							opcaoTotalOpe.setTipoDeOperacao(dadoPg);
							// These counters come from single screen fields and are rewritten on
							// each matching entry, so every operation total added in this loop
							// carries the same values.
							opcaoTotalOpe.setNumeroCupons(getbeanQtdCupons().gettxtValorNumerico().getDado(tipoOperacao));
							opcaoTotalOpe.setNumeroCuponsCancelados(getbeanQtdCuponsCancelados().gettxtValorNumerico().getDado(tipoOperacao)); 
							opcaoTotalOpe.setNumeroItens(getbeanQtdItens().gettxtValorNumerico().getDado(tipoOperacao)); 
							opcaoTotalOpe.setNumeroItensCancelados(getbeanQtdItensCancelados().gettxtValorNumerico().getDado(tipoOperacao));
							opcaoTotalOpe.setValorItensCancelados(getbeanValorItensCancelados().gettxtValor().getDado(tipoOperacao));
							opcaoTotalOpe.setValorDescontos(getbeanValorDescontos().gettxtValor().getDado(tipoOperacao));
							opcaoTotalOpe.setValorEncargos(getbeanValorEncargos().gettxtValor().getDado(tipoOperacao));
							
							//DESCRICAO, (CSIBigDecimal) VALOR ,(Int) QUANT ,(String)PAGAMENTO
							Integer quant = (Integer) ve.elementAt(2);
							CSIDebug.println("**Quantidade*"+quant);
							// Quantity and value are read from positions 2 and 1 of the raw entry.
							total.setQuantidade(quant);
							CSIBigDecimal valor = (CSIBigDecimal) ve.elementAt(1);
							CSIDebug.println("**Valor*"+valor);
							total.setValorMoedaUtilizada(valor);
							try {
								// The currency code is a fixed literal; if it is rejected, the
								// exception is printed and the receipt is still added.
								total.setMoedaUtilizada("001");
							} catch (ExcecaoMoedaInvalida e) {
								e.printStackTrace();
							}
							String valorForma = (String) ve.elementAt(0);
							CSIDebug.println("**Forma*"+valorForma);
							String codigoForma = "";
							String formaDesc1 = "";
							// Maps the form description to its code. The code must parse as an
							// int: a NumberFormatException propagates to the outer catch and ends
							// the build with later totals missing.
							for (int h = 0; h < descricoesFormas.length; h++){
								if (descricoesFormas[h].equals(valorForma)){
									codigoForma = codigosFormas[h];
									formaDesc1 = descricoesFormas[h];
									break;	
								}
							}
							int codForma = Integer.parseInt(codigoForma);
							CSIDebug.println("**Forma Associada*"+codForma);
							total.setFormaAssociada(new ChaveInteira(codForma));
							try {
								// A rejected form ID is silently ignored, leaving the receipt
								// without it.
								total.setIDForma(formaDesc1);
								CSIDebug.println("**ID da Forma*"+formaDesc1);
							} catch (ExcecaoFormasRecebimentoInvalida e1) {}
							
							((DadoOpcaoVetorGeral)totalRec).setTipoOperacao("inclusao");
							// Each receipt is marked as an inclusion before it is collected.
							totalRec.setValor(total);

							vetTRec.add(totalRec); 
						}//se o tipo e igual
					}else{
						CSIDebug.println("** VETOR VAZIO **");
					}
				}
				
				//salva somente se tem alguma informação no vetor
				if (vetTRec.size() > 0){
					// Reached only when some entry matched. With DINHEIRO×2 and CARTAO×1 in
					// totalPa and CHEQUE also known, two operation totals holding 2 and 1 receipts
					// are appended, and CHEQUE adds none.
					DadoVetor dadoVetTRec = new DadoVetor();
					dadoVetTRec.setValor(vetTRec);
					((DadoOpcaoVetorGeral)opcaoTotalOpe).setTipoOperacao("inclusao");
					opcaoTotalOpe.setTotaisRecebimentos(dadoVetTRec);
					vetTOpe.add(opcaoTotalOpe); 
					CSIDebug.println("Vetor de Opera\u00e7oes ----->"+vetTOpe);
				}
			
			}
			
			
			// The operations vector holds the exclusions first, then the new inclusions.
			DadoVetor dadoVetTOpe = new DadoVetor();
			dadoVetTOpe.setValor(vetTOpe); 
			dadoDia.setTotaisOperacoes(dadoVetTOpe);			
			
			//Sangria
			
			DadoVetor dadoVetTRecSangria = new DadoVetor();
			Vector vetTRecSangria = new java.util.Vector();
			
			// Unlike the receipts table, these rows are DadoOpcaoVetorGenerico objects that carry
			// their own operation type; their data holds form, value and quantity at positions 0,
			// 1 and 2.
			Vector linhasTabelaSangria = getgenericFormaRecebimentoSangria().getLinhasTabela();
			DadoOpcaoVetorGenerico dovgSangria = new DadoOpcaoVetorGenerico();
			Vector linhaSangria = new Vector();
			
			for (int i = 0; i < linhasTabelaSangria.size(); i++){
				DadoOpcaoVetorTotalRecebimento totalRecSangria = new DadoOpcaoVetorTotalRecebimento();
				TotalRecebimento totalSangria = new TotalRecebimento();				
				dovgSangria = (DadoOpcaoVetorGenerico)linhasTabelaSangria.elementAt(i);
					linhaSangria = dovgSangria.getDadosLinha();
					// A row with no data still produces an entry, holding an empty
					// TotalRecebimento but keeping the row's operation type.
					if (linhaSangria != null && linhaSangria.size() > 0){
					
						totalSangria.setQuantidade(((DadoInt)linhaSangria.elementAt(2)).getValor());
						totalSangria.setValorMoedaUtilizada(((DadoCSIBigDecimal)linhaSangria.elementAt(1)).getValor());
						try {
							totalSangria.setMoedaUtilizada("001");
						} catch (ExcecaoMoedaInvalida e2) {
							e2.printStackTrace();
						}
						DadoString dadoFormaSangria = (DadoString)linhaSangria.elementAt(0);
						
						String valorFormaSangria = dadoFormaSangria.getValor();
						// The descriptor read here is overwritten on the next line; the displayed
						// value becomes the fallback code.
						String codigoFormaSangria = dadoFormaSangria.getDescricao();
						codigoFormaSangria = valorFormaSangria;
						String formaDesc = "";
						for (int j = 0; j < descricoesFormas.length; j++){
							if (descricoesFormas[j].equals(valorFormaSangria)){
								codigoFormaSangria = codigosFormas[j];
								formaDesc = descricoesFormas[j];
								break;	
							}
						}
						// If the value is not a known description, it must itself be the numeric
						// code. For example, a value of "3" that matches no description is parsed
						// as 3.
						int codFormaSangria = Integer.parseInt(codigoFormaSangria);
						totalSangria.setFormaAssociada(new ChaveInteira(codFormaSangria));
						try {
							totalSangria.setIDForma(formaDesc);
						} catch (ExcecaoFormasRecebimentoInvalida e1) {}
					}
						((DadoOpcaoVetorGeral)totalRecSangria).setTipoOperacao(((DadoOpcaoVetorGeral)dovgSangria).getTipoOperacao());
						// The row's own operation type is copied to the entry, so table
						// inclusions, changes and deletions all pass through.
						totalRecSangria.setValor(totalSangria);
						vetTRecSangria.add(totalRecSangria); 
					}
			
			dadoVetTRecSangria.setValor(vetTRecSangria);
			dadoDia.setTotaisSangria(dadoVetTRecSangria);
			
			
			//impostos
			
			DadoVetor dadoVetImpostos = new DadoVetor();
			Vector vetImpostos = new java.util.Vector();
			
			// Tax rows follow the sangria pattern with six columns: type, gross, gross with
			// charges, net, net with charges, percentage.
			Vector linhasTabelaImpostos = getgenericImpostos().getLinhasTabela();
			DadoOpcaoVetorGenerico dovgImpostos = new DadoOpcaoVetorGenerico();
			Vector linhaImpostos = new Vector();
			
			for (int i = 0; i < linhasTabelaImpostos.size(); i++){
				DadoOpcaoVetorTotalImposto dadoTotalImposto = new DadoOpcaoVetorTotalImposto();
				TotalImposto totalImposto = new TotalImposto();				
				dovgImpostos = (DadoOpcaoVetorGenerico)linhasTabelaImpostos.elementAt(i);
					linhaImpostos = dovgImpostos.getDadosLinha();
					if (linhaImpostos != null && linhaImpostos.size() > 0){
						// A rejected tax type is ignored and the monetary fields are still filled.
						try {
							totalImposto.setTipoImposto(((DadoString)linhaImpostos.elementAt(0)).getValor());
						} catch (ExcecaoStringInvalido e2) {}
						totalImposto.setValorBruto(((DadoCSIBigDecimal)linhaImpostos.elementAt(1)).getValor());
						totalImposto.setValorBrutoEncargo(((DadoCSIBigDecimal)linhaImpostos.elementAt(2)).getValor());
						totalImposto.setValorLiquido(((DadoCSIBigDecimal)linhaImpostos.elementAt(3)).getValor());
						totalImposto.setValorLiquidoEncargo(((DadoCSIBigDecimal)linhaImpostos.elementAt(4)).getValor());
						totalImposto.setValorPercentual(((DadoCSIBigDecimal)linhaImpostos.elementAt(5)).getValor());
					}
						((DadoOpcaoVetorGeral)dadoTotalImposto).setTipoOperacao(((DadoOpcaoVetorGeral)dovgImpostos).getTipoOperacao());
						// Empty rows are still sent with a blank TotalImposto and the row's
						// operation type.
						dadoTotalImposto.setValor(totalImposto);
						vetImpostos.add(dadoTotalImposto); 
					}
			
			dadoVetImpostos.setValor(vetImpostos);
			dadoDia.setTotaisImposto(dadoVetImpostos);
			
			
			//Vendedor
			DadoVetor dadoVendedor = new DadoVetor();
			//gerando em branco
			dadoDia.setTotaisVendedorDia(dadoVendedor);
	
			// Salesperson totals are attached as an empty vector before the day totals are stored.
			dadosTrans.setTotalDia(dadoDia);
		 
			return dadosTrans;
		} catch (Exception e) {
			// Any unchecked failure, such as a bad cast, a null array or an unparsable code, is
			// only printed, and the partly built transaction is returned below.
			e.printStackTrace();
		}
		return dadosTrans;
	}
	

}
