package com.fensaro.components.gui.telaTransacaoVenda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.event.FocusListener;
import java.util.Vector;

public class TelaTransacaoVendaR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener	{

private TelaInformacoesCheque telaInfoCheque = null;
private TelaInformacoesTEF telaInfoTEF = null;

IvjEventHandler ivjEventHandler = new IvjEventHandler();

/* Carrega a tela InfoCheque com os dados de formatação, internacionalização e validação das parcelas. */
private void inicializaTelaInfoCheque()	{
	telaInfoCheque.setFormatoNumero(getParamClient().getFormatoNumero() );
	telaInfoCheque.setSeparadorDecimal(getParamClient().getSeparadorDecimal());
	telaInfoCheque.setSeparadorGrupo( getParamClient().getSeparadorGrupo() );
	telaInfoCheque.setSimboloMoeda( getParamClient().getSimboloMoeda() );
	telaInfoCheque.setMsg( getMsg() );
	// Formatting and messages are set before internacionalizaTelaInfoCheque runs, so the table and
	// the receipt panel it sets up can use them.
	internacionalizaTelaInfoCheque();
		
	// Both the current value and the default are set to a fresh Data, so the check date starts
	// filled in and a reset of the field returns it to that date rather than leaving it empty.
	telaInfoCheque.getinfoRecCheque().getdtData().setValor(new Data());
	telaInfoCheque.getinfoRecCheque().getdtData().setValorDefault(new Data());
}

/* Carrega a tela InfoTEF com os dados de formatação e internacionalização das parcelas.
 *@param credito não é usado aqui.
 */
private void inicializaTelaInfoTEF(boolean credito)	{
	telaInfoTEF.setFormatoNumero( getParamClient().getFormatoNumero() );
	telaInfoTEF.setSeparadorDecimal( getParamClient().getSeparadorDecimal());
	telaInfoTEF.setSeparadorGrupo( getParamClient().getSeparadorGrupo() );
	telaInfoTEF.setSimboloMoeda( getParamClient().getSimboloMoeda() );
	telaInfoTEF.setMsg( getMsg() );
	internacionalizaTelaInfoTEF();	
}	

/* Registra o tratador de eventos nos componentes da tela. */
private void initConnections() throws Exception {
	getinfoPagamentos().addBeanInformacoesPagamentosListener(ivjEventHandler);
	getframePrincipal().addWindowListener(ivjEventHandler);
	getcmbTipoCupom().addItemListener(ivjEventHandler);
	getbiLoja().addCSIBrowserIntegratorListener(ivjEventHandler);
	getbeanInfoItensVendidos().addBeanInformacoesItensVendidosListener( ivjEventHandler );
}

// Initializes the application.
private void initialize()	{
	// Any failure while registering listeners, including Errors, goes to handleException instead
	// of propagating, so later registrations in initConnections may be skipped silently.
	try	{
		initConnections();
	}
	catch (Throwable ivjExc)	{
		handleException(ivjExc);
	}
}

/* carrega as informacoes de internacionalizacao
 * */
private void internacionalizaTelaInfoCheque()	{
	// Each lookup has its own try so that one missing constant leaves only that label with its
	// current text and does not stop the labels after it.
	try	{telaInfoCheque.setTitle(getConstantes().busca("TRANS_VENDA_TIT_INFO_CHEQUE"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getlbEncargos().setText(getConstantes().busca("TRANS_VENDA_LB_ENCARGOS"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getlbDescontos().setText(getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbIdentidade().setText(getConstantes().busca("TRANS_VENDA_LB_IDENTIDADE"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbCPFCGC().setText(getConstantes().busca("TRANS_VENDA_LB_CPF_CGC"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbBanco().setText(getConstantes().busca("TRANS_VENDA_LB_BANCO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbAgencia().setText(getConstantes().busca("TRANS_VENDA_LB_AGENCIA"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbConta().setText(getConstantes().busca("TRANS_VENDA_LB_CONTA"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbNumCheque().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CHEQUE"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbTelefone().setText(getConstantes().busca("TRANS_VENDA_LB_TELEFONE"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbData().setText(getConstantes().busca("TRANS_VENDA_LB_DATA"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbValor().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));}catch (ExcecaoObjetoInexistente e){};
	// This runs between the label texts above and the button texts below, so the OK and Cancel
	// captions set here are applied after it and keep MSG_BT_01 and MSG_BT_99.
	telaInfoCheque.internacionaliza();
	try{telaInfoCheque.getbtOK().setText(getConstantes().busca("MSG_BT_01"));}catch(ExcecaoObjetoInexistente e){}
	try{telaInfoCheque.getbtCancelar().setText(getConstantes().busca("MSG_BT_99"));}catch(ExcecaoObjetoInexistente e){}
	try	{telaInfoCheque.getbeanTotalParcelasSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getbeanTotalParcelasSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getbeanTotalParcelasSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));}catch (ExcecaoObjetoInexistente e){};

	// Titles start empty so that a missing constant still yields a column with a blank title
	// instead of a null entry in the vector and in the formatting parameters.
	String t1 = "";
	String t2 = "";
	
	Vector v = new Vector();
																														
	try	{t1 = getConstantes().busca("TRANS_VENDA_TIT_VALOR");}catch (ExcecaoObjetoInexistente e){};
	try	{t2 = getConstantes().busca("TRANS_VENDA_TIT_DATA");}catch (ExcecaoObjetoInexistente e){};	
		
	// Order matters: the value title goes first and the date title second, matching paramColuna1
	// and paramColuna2 below.
	v.add(t1);
	v.add(t2);

	telaInfoCheque.getinfoRecCheque().setTitulosColunas(v);
				
	// The two widths, 60 and 40, are applied to the columns in queue order, value then date;
	// inicializaTabela runs even if incluiParametros fails, possibly with fewer than two entries
	// queued.
	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	ParametrosFormatacao paramColuna1;
	ParametrosFormatacao paramColuna2;
	try {
		paramColuna1 = new ParametrosFormatacao();
		paramColuna1.setLarguraColuna(60);
		paramColuna1.setTituloColuna(t1);	
	
		paramColuna2 = new ParametrosFormatacao();
		paramColuna2.setLarguraColuna(40);
		paramColuna2.setTituloColuna(t2);
	
		fila.incluiParametros(paramColuna1);
		fila.incluiParametros(paramColuna2);
	} catch (ExcecaoDadoInvalido e1) {
		e1.printStackTrace();
	}
	telaInfoCheque.inicializaTabela(fila);
			
	// This takes the client parameters directly, separately from the number format and separators
	// already copied in inicializaTelaInfoCheque.
	telaInfoCheque.getinfoRecCheque().setInternacionalizacao( getParamClient() );
	
	try	{telaInfoCheque.setMsgErroFaltaParcela(getConstantes().busca("TRANS_VENDA_ERRO_FALTA_PARCELA"));}catch (ExcecaoObjetoInexistente e){};
	// tituloJanelaMsgErro and laBoOk are handed over as they are when this runs; a later change to
	// them is not passed to the check screen.
	telaInfoCheque.setTitJanelaErro(tituloJanelaMsgErro);
	telaInfoCheque.setLbBtOk(laBoOk);
	try	{telaInfoCheque.getinfoRecCheque().getlbCodigo().setText(getConstantes().busca("TRANS_VENDA_LB_CODIGO"));}catch (ExcecaoObjetoInexistente e){};
}

/* carrega as informacoes de internacionalizacao
 * */
private void internacionalizaTelaInfoTEF()	{
	
	try	{telaInfoTEF.setTitle(getConstantes().busca("TRANS_VENDA_TIT_INFO_TEF"));}catch (ExcecaoObjetoInexistente e){};

	String t1 = "";
	String t2 = "";

	Vector v = new Vector();

	try	{t1 = getConstantes().busca("TRANS_VENDA_TIT_VALOR");}catch (ExcecaoObjetoInexistente e){};
	// The column title uses the TRANS_VENDA_LB_TIT_NUM_CARTAO key, while the card number label
	// below uses TRANS_VENDA_LB_NUM_CARTAO.
	try	{t2 = getConstantes().busca("TRANS_VENDA_LB_TIT_NUM_CARTAO");} catch (ExcecaoObjetoInexistente e){};	
		
	v.add(t1);
	v.add(t2);
	telaInfoTEF.getinfoRecTEF().setTitulosColunas(v);
				
	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

	ParametrosFormatacao paramColuna1 = new ParametrosFormatacao();
	try {
		paramColuna1.setLarguraColuna(60);
		paramColuna1.setTituloColuna(t1);	
	
		ParametrosFormatacao paramColuna2 = new ParametrosFormatacao();
		paramColuna2.setLarguraColuna(40);
		paramColuna2.setTituloColuna(t2);
		
		fila.incluiParametros(paramColuna1);
		fila.incluiParametros(paramColuna2);
	} catch (ExcecaoDadoInvalido e1) {
		e1.printStackTrace();
	}
	telaInfoTEF.inicializaTabela(fila);
			
	try	{telaInfoTEF.getlbEncargos().setText(getConstantes().busca("TRANS_VENDA_LB_ENCARGOS"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getlbDescontos().setText(getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getinfoRecTEF().getlbNumParcelasTEF().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_PARCELAS"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getinfoRecTEF().getlbTaxaServico().setText(getConstantes().busca("TRANS_VENDA_LB_TAXA_SERVICO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getinfoRecTEF().getlbNumCartao().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CARTAO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getinfoRecTEF().getlbVencimento().setText(getConstantes().busca("TRANS_VENDA_LB_VENCIMENTO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getinfoRecTEF().getlbCodAprovacao().setText(getConstantes().busca("TRANS_VENDA_LB_COD_APROVACAO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getinfoRecTEF().getlbNSUCTF().setText(getConstantes().busca("TRANS_VENDA_LB_NSU_CTF"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getinfoRecTEF().getlbCodAutoriazdora().setText(getConstantes().busca("TRANS_VENDA_LB_COD_AUTORIZADORA"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getinfoRecTEF().getlbValorParcela().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getbeanTotalParcelasSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getbeanTotalParcelasSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getbeanTotalParcelasSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));}catch (ExcecaoObjetoInexistente e){};
	
	try	{telaInfoTEF.getbtOK().setText(getConstantes().busca("MSG_BT_01"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getbtCancelar().setText(getConstantes().busca("MSG_BT_99"));}catch (ExcecaoObjetoInexistente e){};

	// Here the button texts are set before internacionaliza, the reverse of the check screen, so
	// anything this call sets on those buttons is what remains.
	telaInfoTEF.internacionaliza();
	
	try	{telaInfoTEF.setMsgErroFaltaParcela(getConstantes().busca("TRANS_VENDA_ERRO_FALTA_PARCELA"));} catch (ExcecaoObjetoInexistente e1) {}
	telaInfoTEF.setTitJanelaErro(tituloJanelaMsgErro);
	telaInfoTEF.setLbBtOk(laBoOk);
	try	{telaInfoTEF.getinfoRecTEF().getlbCodigo().setText(getConstantes().busca("TRANS_VENDA_LB_CODIGO"));}catch (ExcecaoObjetoInexistente e){};
}

/**
 * This only builds an instance and discards it; nothing is shown or initialized beyond what the
 * constructor does.
 */
public static void main(java.lang.String[] args)	{
	try	{
		TelaTransacaoVendaR aTelaTransacaoVendaR;
		aTelaTransacaoVendaR = new TelaTransacaoVendaR();
	} catch (Throwable exception)	{
		// The message goes to System.err while the stack trace goes to System.out, so the two may
		// appear in different streams.
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro");
		exception.printStackTrace(System.out);
	}

}
}
