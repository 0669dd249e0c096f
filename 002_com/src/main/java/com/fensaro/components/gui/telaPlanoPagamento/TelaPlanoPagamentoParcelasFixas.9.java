/*
 * Swing maintenance screen for a payment plan whose instalments are listed as rows of a read-only
 * table, each holding a percentage, a due value, a due type and an instalment number. insereDados
 * checks the typed values against the rows already in the table and appends a new row only if
 * every check passes. The shared field tipoVenc picks the due-date mode: 1 for a calendar date, 2
 * for a fixed day of the month, 3 for a count of days or months. After the first row is added, the
 * radio buttons for the other modes are disabled, so every row uses one mode.
 * page212_ComponentShown shows only the inputs for the current mode, limpa resets the screen, and
 * the validaChave methods fill in the plan code before an edit or an insert.
 */
package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Vector;
import javax.swing.table.DefaultTableModel;

public class TelaPlanoPagamentoParcelasFixas  extends com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro implements com.fensaro.services.gui.browser.IntCSITableBehavior {
	/**
	 * Set to true by validaChaveParaInclusao once an insert has been prepared.
	 */
	private boolean inserindo = false;
	private com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;
	private com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui clienteDataSource;
	private com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;
	private com.fensaro.services.comm.interfacesGui.IntDescricoesGui clienteDescricoes;		
	/**
	 * Cleared at the start of insereDados; page212_ComponentShown adjusts the controls only while
	 * this and habilitado are both false.
	 */
	private boolean passouAjusteControlesInclusao = false;
	private String erroFormaRecebimento = "";
	 IvjEventHandler ivjEventHandler = new IvjEventHandler();
	 private Vector linhas = new Vector();
	private final java.util.Vector TIT_COLUNAS = new java.util.Vector();
	/**
	 * Due-date mode: 1 for a date, 2 for a fixed day, 3 for days or months. It starts at -1, which
	 * matches no case, so insereDados adds nothing until a mode is set; limpa sets it to 1.
	 */
	private int tipoVenc = -1;
	/**
	 * Becomes true after page212_ComponentShown has adjusted the controls once, so later calls
	 * skip that work.
	 */
	private boolean habilitado = false;
	/**
	 * Armazena a informação de quantos digitos por nível mercadológico
	 */
	private int[] digitosPorNivelMercadologico = null;
/**
 * Builds the column headers from looked-up constants in the order percentage, due value, type,
 * instalment number; insereDados adds row values in this same order.
 */
private void inicializaTabela() {
try{
	TIT_COLUNAS.addElement(getConstantes().busca("PLANV_PERCENTUAL")); 
	TIT_COLUNAS.addElement(getConstantes().busca("PLANFIX_VENC")); 
	TIT_COLUNAS.addElement(getConstantes().busca("PLANFIX_TIPO")); 
	TIT_COLUNAS.addElement(getConstantes().busca("PLANFIX_NUM_PARCELA")); 
}
	catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e){
		CSIDebug.println("Erro nas constantes da tabela");
	}
	
	int numColunas = TIT_COLUNAS.size();
	javax.swing.table.TableColumn[] colunas = new javax.swing.table.TableColumn[numColunas];
	for (int i=0; i< numColunas; i++){
		colunas[i] = new javax.swing.table.TableColumn(i);
		colunas[i].setHeaderValue((String) TIT_COLUNAS.elementAt(i));
        getTabelaParcelas().addColumn(colunas[i]);
	}
	// This local empty vector hides the field of the same name, so the new model starts with no
	// rows.
	java.util.Vector linhas = new java.util.Vector();
	
	DefaultTableModel modeloTabela = new javax.swing.table.DefaultTableModel(linhas,TIT_COLUNAS );
	getTabelaParcelas().setModel(modeloTabela);
	
} 

/**
 * Routes window, action, text, component, radio-group and tab-change events to the shared
 * ivjEventHandler.
 */
private void initConnections() throws Exception {
	getCSIFrame1().addWindowListener(ivjEventHandler);
	getCSIRadioDiasMeses().addActionListener(ivjEventHandler);
	getCSINumPercentual().addTextListener(ivjEventHandler);
	getPage5().addComponentListener(ivjEventHandler);
	getCSIBtIncluir().addActionListener(ivjEventHandler);
	getCSIRadioDias().addActionListener(ivjEventHandler);
	getCSIRadioData().addActionListener(ivjEventHandler);
	getCSIBtExcluir().addActionListener(ivjEventHandler);
	getCSIRadioData().addRadioButtonGroupListener(ivjEventHandler);
	getCSIRadioDias().addRadioButtonGroupListener(ivjEventHandler);
	getCSIRadioDiasMeses().addRadioButtonGroupListener(ivjEventHandler);
	getCSIRadioData().addActionListener(ivjEventHandler);
	getCSIRadioDias().addActionListener(ivjEventHandler);
	getCSIRadioDiasMeses().addActionListener(ivjEventHandler);
	getCSINumPercentual().addTextListener(ivjEventHandler);
	getPage5().addComponentListener(ivjEventHandler);
	getJTabbedPane1().addChangeListener(ivjEventHandler);

}

private void initialize() {
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Makes this object the table's behavior, so the table calls isCellEditable, setValueAt, the
	// usar flags and the trataErroCSITable methods defined below.
	getTabelaParcelas().setBehavior(this);

}

/**
 * Checks the typed instalment and appends it as a table row. Each failed check shows an error,
 * moves focus to the field at fault and adds no row. After a row is added, the input fields are
 * cleared and the instalment number goes up by one.
 */
public void insereDados() {
	passouAjusteControlesInclusao = false;
	
	String msgErro = "Erro";
	String opcaoDiasMeses = "";
	String dadoVencInvertido = "";
	CSIBigDecimal dadoPerc = getCSINumPercentual().getValor();
	// The running total starts with the new percentage, and the loop adds every existing row to
	// it.
	CSIBigDecimal soma = dadoPerc;
	int nParcela = 0;
	if(getnmNumeroParcela().getNumeric() != null){
		nParcela = getnmNumeroParcela().getNumeric().intValue();
	}
	for (int i=0; i<getTabelaParcelas().getRowCount(); i++){
		String valorString = (String) getTabelaParcelas().getValueAt(i,0);
		// Cuts the last character of the shown percentage, trims it and turns the decimal comma
		// into a dot; for example "12,5 %" becomes "12.5".
		valorString = valorString.substring(0, valorString.length()-1).trim();
		valorString = valorString.replace(',', '.');
		
		soma = soma.add(new CSIBigDecimal(valorString));		
	}	
	// The checks run in this order: percentage zero, percentage over 100, then total over 100. For
	// example, rows of 40 and 35 with a new 30 give 105, which fails the third check.
	if (dadoPerc.equals(CSIBigDecimal.ZERO)){
		try{
			msgErro = getConstantes().busca("PLANFIX_ERROPERC");
		}
		catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e){
			
		}
		getCSINumPercentual().requestFocus();
		getMsg().mostraMensagemErro(msgErro,"P2K Message","Ok");
	}
	else if (dadoPerc.greater(CSIBigDecimal.CEM)){
		try{
			msgErro = getConstantes().busca("PLANFIX_ERROPERCINV");
		}
		catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e){
			
		}		
		getCSINumPercentual().requestFocus();
		getMsg().mostraMensagemErro(msgErro,"P2K Message","Ok");
		
	}
	else if(soma.greater(CSIBigDecimal.CEM)){
		try{
			msgErro = getConstantes().busca("PLANFIX_ERROSOMAPARC");
		}
		catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e){
			
		}		
		getCSINumPercentual().requestFocus();
		getMsg().mostraMensagemErro(msgErro,"P2K Message","Ok");
	}

	else{
		boolean vencVazio = false;
		String dadoVenc = null;
		switch(tipoVenc) {
			case (1):{
				// Builds the shown text as dd/mm/yyyy and a yyyymmdd digit string used for
				// comparisons; day 5 and month 3 become "05" and "03".
				if (getDataVencimento()!= null && getDataVencimento().getDado()!=null && getDataVencimento().getDado().getValor()!=null){
					String dia = getDataVencimento().getDado().getValor().getDia() + "";
					if(getDataVencimento().getDado().getValor().getDia() < 10){
						dia = "0" + dia;
					}
					String mes = getDataVencimento().getDado().getValor().getMes() + "";
					if(getDataVencimento().getDado().getValor().getMes() < 10){
						mes = "0" + mes;
					}
					dadoVenc = dia + "/" + mes + "/" + getDataVencimento().getDado().getValor().getAno();
					dadoVencInvertido = getDataVencimento().getDado().getValor().getAno()+ mes + dia;
				}
				else{
					// Unlike modes 2 and 3, this branch does not return, so the row loop still
					// runs with vencVazio set and no row is added.
					vencVazio = true;
					String erroFormaRecebimento = getParamClient().getMsg("PLANFIX_ERROVENC", getParamClient().getIdSessao());
					getMsg().mostraMensagemErro(erroFormaRecebimento, "P2K Message","Ok");
					getJTabbedPane1().setSelectedIndex(6);
					getDataVencimento().requestFocus();
				}
				break;
			}
			case (2): {
				// "".length() vale zero: a condição exige apenas dia diferente de zero
				if (getCSINumDiaFixo()!= null && getCSINumDiaFixo().getNumeric()!=null && getCSINumDiaFixo().getNumeric().intValue() + "".length() != 0){
					// Only days 1 to 31 are accepted; any other value shows the fixed-day error
					// and stops.
					if (getCSINumDiaFixo().getNumeric().intValue()>0 && getCSINumDiaFixo().getNumeric().intValue()<=31){
						dadoVenc = getCSINumDiaFixo().getNumeric().intValue()+ "";
					}
					else{
						getCSINumDiaFixo().requestFocus();
						try{
							msgErro = getConstantes().busca("PLANFIX_ERRODIAFIXO");
						}
						catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e){

						}		
						getMsg().mostraMensagemErro(msgErro,"P2K Message","Ok");
						getJTabbedPane1().setSelectedIndex(6);
						getCSINumDiaFixo().requestFocus();	
						return;
					}
				}
				else{
					vencVazio = true;
					String erroFormaRecebimento = getParamClient().getMsg("PLANFIX_ERRODIAFIXO", getParamClient().getIdSessao());
					getMsg().mostraMensagemErro(erroFormaRecebimento, "P2K Message","Ok");
					getJTabbedPane1().setSelectedIndex(6);
					getCSINumDiaFixo().requestFocus();	
					return;
				}
				break;
			}
			case (3): {
			    if (getCSINumDiasMeses()!= null && getCSINumDiasMeses().getNumeric()!=null ){
				    dadoVenc = getCSINumDiasMeses().getNumeric().intValue()+ "";
					// Stores the selected combo text, which goes into the type column of the new
					// row.
					opcaoDiasMeses = (String) getCSICbDiasMeses().getSelectedItem();
					}
					else{
						vencVazio = true;
						String erroFormaRecebimento = getParamClient().getMsg("PLANFIX_ERRODIAMES", getParamClient().getIdSessao());
						getMsg().mostraMensagemErro(erroFormaRecebimento, "P2K Message","Ok");
						getJTabbedPane1().setSelectedIndex(6);
						getCSINumDiasMeses().requestFocus();
						return;
					}
					break;
				}
				// Any mode other than 1, 2 or 3 marks the due value as empty, so no row is added
				// and no message is shown.
				default : vencVazio = true;
			}
			
			
			// Each existing row is checked against the new instalment: the instalment number must
			// be new, the due value must differ, and the due values must rise with the instalment
			// number.
			for (int i=0; i<getTabelaParcelas().getRowCount();i++){
			    String vencTxt  = (String) getTabelaParcelas().getValueAt(i, 1);
			    String parcela = (String) getTabelaParcelas().getValueAt(i,3);
			    // An instalment number that is already in the table is rejected before any due
			    // value is compared.
			    if(nParcela == Integer.valueOf(parcela).intValue()){
			    	String erroFormaRecebimento = getParamClient().getMsg("PLANFIX_ERRO_PARCELAS_IGUAIS", getParamClient().getIdSessao());
			    	getMsg().mostraMensagemErro(erroFormaRecebimento, "P2K Message","Ok");
			    	getJTabbedPane1().setSelectedIndex(6);
			    	getnmNumeroParcela().requestFocus();
			    	return;
			    }
			    if((tipoVenc != 2) && (tipoVenc != 3)){
			    	// In date mode the stored text is turned back into a date using the client's
			    	// date pattern, and both dates are compared as integers.
			    	Data dataVenc = com.fensaro.services.gui.browser.FormataDados.converteStringToData(vencTxt, getParamClient().getPadraoData());
			    	int novaData = Integer.valueOf(dadoVencInvertido).intValue();
			    	int oldData = Integer.valueOf(dataVenc.dataToString()).intValue();
			    	if(novaData == oldData){
			    		String erroFormaRecebimento = getParamClient().getMsg("PLANFIX_ERRO_VENC_IGUAIS", getParamClient().getIdSessao());
			    		getMsg().mostraMensagemErro(erroFormaRecebimento, "P2K Message","Ok");
			    		getJTabbedPane1().setSelectedIndex(6);
			    		getDataVencimento().requestFocus();
			    		return;
			    	}
			    	else if((novaData < oldData) && (nParcela > Integer.valueOf(parcela).intValue()) || (novaData > oldData) && (nParcela < Integer.valueOf(parcela).intValue())){
			    		String erroFormaRecebimento = getParamClient().getMsg("PLANFIX_ERRO_ORDEM_PARCELAS", getParamClient().getIdSessao());
			    		getMsg().mostraMensagemErro(erroFormaRecebimento, "P2K Message","Ok");
			    		getJTabbedPane1().setSelectedIndex(6);
			    		getDataVencimento().requestFocus();
			    		return;
			    	}
			    }
			    else{
			    	// In fixed-day and days/months mode the due values are whole numbers stored as
			    	// text, so they are compared directly.
			    	int valorDadoVenc = Integer.valueOf(dadoVenc).intValue();
			    	int valorVencTxt = Integer.valueOf(vencTxt).intValue();
			    	if(valorDadoVenc == valorVencTxt){
			    		String erroFormaRecebimento = getParamClient().getMsg("PLANFIX_ERRO_VENC_IGUAIS", getParamClient().getIdSessao());
			    		getMsg().mostraMensagemErro(erroFormaRecebimento, "P2K Message","Ok");
			    		getJTabbedPane1().setSelectedIndex(6);
			    		if(tipoVenc == 2){
			    	    	getCSINumDiaFixo().requestFocus();
			    	    }
			    	    else{
			    	    	getCSINumDiasMeses().requestFocus();
			    	    }
			    		return;
			    	}
			    	else if((valorDadoVenc < valorVencTxt) && (nParcela > Integer.valueOf(parcela).intValue()) || (valorDadoVenc > valorVencTxt) && (nParcela < Integer.valueOf(parcela).intValue())){
			    		String erroFormaRecebimento = getParamClient().getMsg("PLANFIX_ERRO_ORDEM_PARCELAS", getParamClient().getIdSessao());
			    		getMsg().mostraMensagemErro(erroFormaRecebimento, "P2K Message","Ok");
						getJTabbedPane1().setSelectedIndex(6);
						if(tipoVenc == 2){
			    	    	getCSINumDiaFixo().requestFocus();
			    	    }
			    	    else{
			    	    	getCSINumDiasMeses().requestFocus();
			    	    }
			    		return;
			    	}
			    }
			    
			}
			    // Also requires an instalment number, because it is read again below to build the
			    // row.
			    if (vencVazio == false && getnmNumeroParcela().getNumeric() != null){
			    try{
			           
			    	java.util.Vector linha = new java.util.Vector();
			    	linha.addElement(cSINumPercentualToCSITabela(getCSINumPercentual().getValor()));
			    	linha.addElement(dadoVenc);
				    linha.addElement(opcaoDiasMeses);
				    int numParcela = getnmNumeroParcela().getNumeric().intValue();
				    linha.addElement(numParcela+"");				    			    
				    getTabelaParcelas().addRow(linha);
					// Disables the radio buttons of the other modes, so later instalments keep the
					// mode of this one.
					switch(tipoVenc) {
			      		case (1): {
			    			getCSIRadioDias().desabilita();
			    			getCSIRadioDiasMeses().desabilita();
			    			break;
			    		  }
			    		case (2): {
							getCSIRadioData().desabilita();
							getCSIRadioDiasMeses().desabilita();
						    break;
						  }
					    case (3): {
							getCSIRadioData().desabilita();
							getCSIRadioDias().desabilita();
							// Removes the combo item that was not chosen, so later rows keep the
							// same unit. This works with two items: selected index 0 removes item
							// 1, and selected index 1 removes item 0.
							if(getCSICbDiasMeses().getItemCount() > 1){
								getCSICbDiasMeses().removeItemAt((getCSICbDiasMeses().getSelectedIndex()+1) % 2);;
							}				    			
							break;
						  }
					}
					getCSINumDiaFixo().limpa();
					getCSINumDiasMeses().limpa();
					getCSINumPercentual().limpa();
					getDataVencimento().limpa();
					// Puts the next instalment number in the field, so adding rows one after
					// another numbers them 1, 2, 3 and so on.
					getnmNumeroParcela().setValor(numParcela + 1);
				}
			    catch(Exception e){
			            e.printStackTrace();
			    }
			}

   }
}

/**
 * Always false, so no table cell can be edited.
 */
public boolean isCellEditable(int row, int column) {
	return false;
}
/**
 * When tab 6 is opened with no due-date mode selected, date mode is selected and its action
 * handler is run with a null event.
 */
public void jTabbedPane1_ChangeEvents() {
	int indice = getJTabbedPane1().getSelectedIndex();
	if(indice == 6){
		if((!getCSIRadioData().isSelected()) && (!getCSIRadioDias().isSelected()) && (!getCSIRadioDiasMeses().isSelected())){
			getCSIRadioData().setSelected(true);
			cSIRadioData_ActionPerformed(null);
		}
	}
}
/**
 * Clears the rows, sets date mode again, enables all three mode radios, clears the access panels
 * and goes back to the first tab.
 */
public void limpa() {
	getTabelaParcelas().limpa();
    linhas.removeAllElements();
	tipoVenc = 1;
	getCSIRadioData().habilita();
	getCSIRadioDias().habilita();
	getCSIRadioDiasMeses().habilita();
	getCSIRadioData().setSelected(true);
	getcsiPnAcessoFuncao().limpa();
	getcsiPnAcessoMercadologico().limpa();
	getcsiPnAcessoProduto().limpa();
	getcsiPnAcessoUsuario().limpa();
	getcsiGenericRNN().limpa();
	getcsiPanelMacroAssociada().limpa();
	getJTabbedPane1().setSelectedIndex(0);
}
/**
 * Ignores tipoOperacao and always passes 1 to montaDado_REL.
 */
public DadosGerais montaDado(int tipoOperacao){	
	DadosGerais dadoRetorno = montaDado_REL(1);
	return dadoRetorno;
}
	
/**
 * Runs only until habilitado is set. It enables and selects the radio for the current mode,
 * disables the others, and shows only that mode's label and inputs. A mode of 0 is treated as 1.
 */
public void page212_ComponentShown(java.awt.event.ComponentEvent componentEvent) {	
	if(!habilitado && !passouAjusteControlesInclusao){
		if(tipoVenc == 0){
			tipoVenc = 1;
		}
		switch(tipoVenc) {
			case (1): {
			    getCSIRadioData().habilita();
				getCSIRadioData().setSelected(true);			    			
				getCSIRadioDias().desabilita();
				getCSIRadioDiasMeses().desabilita();
				getCSIlbData().setVisible(true);
				getDataVencimento().setVisible(true);
				getCSIlbDiasFixo().setVisible(false);
				getCSINumDiaFixo().setVisible(false);
				getCSIlbDiasMeses().setVisible(false);
				getCSINumDiasMeses().setVisible(false);
				getCSICbDiasMeses().setVisible(false);
				break;
			  }
			case (2): {
				getCSIRadioDias().habilita();
				getCSIRadioDias().setSelected(true);				    			
				getCSIRadioData().desabilita();
				getCSIRadioDiasMeses().desabilita();
				getCSIlbDiasFixo().setVisible(true);
				getCSINumDiaFixo().setVisible(true);
				getCSIlbData().setVisible(false);
				getDataVencimento().setVisible(false);
				getCSIlbDiasMeses().setVisible(false);
				getCSINumDiasMeses().setVisible(false);
				getCSICbDiasMeses().setVisible(false);
				break;
			  }
			case (3): {
				getCSIRadioDiasMeses().habilita();
				getCSIRadioDiasMeses().setSelected(true);				    			
				getCSIRadioDias().desabilita();
				getCSIRadioData().desabilita();
				getCSIlbDiasMeses().setVisible(true);
				getCSINumDiasMeses().setVisible(true);
				getCSICbDiasMeses().setVisible(true);
				getCSIlbData().setVisible(false);
				getDataVencimento().setVisible(false);
				getCSIlbDiasFixo().setVisible(false);
				getCSINumDiaFixo().setVisible(false);
				break;
			  }
                        // Any other mode, such as the starting -1, selects date mode and shows the
                        // date fields but leaves the other radios enabled.
                        default:{
                                                    getCSIRadioData().habilita();
                            getCSIRadioData().setSelected(true);			    			
				    getCSIlbData().setVisible(true);
				    getDataVencimento().setVisible(true);
                                
                                    getCSIlbDiasFixo().setVisible(false);
				    getCSINumDiaFixo().setVisible(false);
				    getCSIlbDiasMeses().setVisible(false);
				    getCSINumDiasMeses().setVisible(false);
				    getCSICbDiasMeses().setVisible(false);
                        }
		}
		habilitado = true;
	}
}
/**
 * This setter and the two that follow reject null with ExcecaoDadoInvalido.
 */
private void setClienteCadastroPlanoPagamento(com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui cliPlano) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido{
	if (cliPlano == null){
		throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PL");
	}
	clienteCadastroPlanoPagamento = cliPlano;
}
private void setClienteDataSource(com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui cliDtSrc) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido{
	if (cliDtSrc == null){
		throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PL");
	}
	clienteDataSource = cliDtSrc;
}
/**
 * carrega o cliente com uma referência para o serviço de paginação de dados
 */
private void setClienteDataSourceComPaginacao(com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui cliDtSrc)throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
	if (cliDtSrc == null){
		throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PL");
	}
	clienteDataSourceComPaginacao = cliDtSrc;	
}
private void setClienteDescricoes(com.fensaro.services.comm.interfacesGui.IntDescricoesGui cliDesc) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido{
	if (cliDesc == null){
		throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PL");
	}	
	clienteDescricoes = cliDesc;	
}
private void setDigitosPorNivelMercadologico(int[] digitos){
	digitosPorNivelMercadologico = digitos;	
}

private void setImagensBotoes() {
	// Each button gets its normal icon and a separate icon for the disabled state, both loaded
	// from the client's image base URL.
	String caminhoBase = getParamClient().getUrlImagens();
	getCSIBtIncluir().setIcon(getImageIcon(caminhoBase+"incluir.gif"));
	getCSIBtIncluir().setDisabledIcon(getImageIcon(caminhoBase+"incluir2.gif"));
	getCSIBtExcluir().setIcon(getImageIcon(caminhoBase+"excluir.gif"));
	getCSIBtExcluir().setDisabledIcon(getImageIcon(caminhoBase+"excluir2.gif"));
	
	
}
public void setValueAt(Object obj, int row, int column) {
	
}
/**
 * método implementado apenas pela interessa da interface "IntCSITableBehavior"	
 */
public void trataErroCSITable(com.fensaro.services.exceptions.ExcecaoNaoLocal e) {}

/**
 * método implementado apenas pela interessa da interface "IntCSITableBehavior"	
 */
public void trataErroCSITable(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {}

/**
 * Of the four flags, only usarValueChanged returns true.
 */
public boolean usarGetValueAt() {
	return false;
}
public boolean usarIsCellEditable() {
	return false;
}
public boolean usarSetValueAt() {
	return false;
}
public boolean usarValueChanged() {
	return true;
}
/**
 * If no plan code has been typed, a plan browser lets the user pick one. Cancelling it moves focus
 * back to the code field and throws ExcecaoDadoInvalido.
 */
public void validaChaveParaAlteracao() throws com.fensaro.services.exceptions.ExcecaoDadoInvalido{
	if (gettxtCodProduto().getNumeric() == null) {
		com.fensaro.services.gui.browser.CSIBrowserConsulta bPlano = criaBrowserPlanoPag();
		com.fensaro.services.query.InterfaceLine v = bPlano.play(getCSIFrame1());
		if (v == null) {
			gettxtCodProduto().requestFocus();
			throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido();
		}
		try {
			// Reads the code from the first column of the chosen line as text and turns it into an
			// Integer; if this fails, the error is swallowed and the field is left as it was.
			gettxtCodProduto().setValor(new Integer(((com.fensaro.info.tiposGerais.DadoString)v.getDado(0)).getValor()));
		}
		catch (Exception e) {
		}
	}			

}
/**
 * If no plan code has been typed, the next plan identifier is requested from the service for the
 * current session; any failure is logged and thrown again as ExcecaoDadoInvalido.
 */
public void validaChaveParaInclusao() throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
	if (gettxtCodProduto().getNumeric() == null) {
		try {
			int identificador = getClienteCadastroPlanoPagamento().getIdentificadorPlanoPagamento(getParamClient().getIdSessao());
			gettxtCodProduto().setValor(identificador);	
		}
		catch (Exception e) {
			com.fensaro.util.CSIDebug.println(e);
			throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido();
		}
	}
	// Selecting tab 6 and then tab 0 lets the change listener set up in initConnections run while
	// tab 6 is selected, before the screen goes back to the first tab.
	getJTabbedPane1().setSelectedIndex(6);
	getJTabbedPane1().setSelectedIndex(0);
	inserindo = true;
}
}
