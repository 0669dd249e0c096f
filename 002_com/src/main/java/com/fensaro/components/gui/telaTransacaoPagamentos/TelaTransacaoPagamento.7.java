package com.fensaro.components.gui.telaTransacaoPagamentos;
import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.components.gui.telaTransacaoVenda.TelaInformacoesCheque;
import com.fensaro.components.gui.telaTransacaoVenda.TelaInformacoesTEF;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.Component;
import java.awt.event.FocusListener;
import java.util.Vector;

public class TelaTransacaoPagamento extends CSIManutencaoCadastro 
	implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener 
{
	
/**
 * Tela de informações de cheque para transações de venda
 */
private TelaInformacoesCheque telaInfoCheque = null;
private TelaInformacoesTEF telaInfoTEF = null;
IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * Inicializa a tela de informações de cheque
 */
private void inicializaTelaInfoCheque() {
	// Formatting parameters and messages are copied from the client parameters before
	// internationalization, which builds the table using these settings.
	telaInfoCheque.setFormatoNumero(getParamClient().getFormatoNumero());
	telaInfoCheque.setSeparadorDecimal(getParamClient().getSeparadorDecimal());
	telaInfoCheque.setSeparadorGrupo(getParamClient().getSeparadorGrupo());
	telaInfoCheque.setSimboloMoeda(getParamClient().getSimboloMoeda());
	telaInfoCheque.setMsg(getMsg());
	internacionalizaTelaInfoCheque();
	// The cheque date field starts at the current date, and its default is also the current date,
	// so resetting the field returns to a current date.
	telaInfoCheque.getinfoRecCheque().getdtData().setValor(new Data());
	telaInfoCheque.getinfoRecCheque().getdtData().setValorDefault(new Data());
}
/**
 * Inicializa a tela de informações de TEF
 */
private void inicializaTelaInfoTEF(boolean credito) {
	telaInfoTEF.setFormatoNumero(getParamClient().getFormatoNumero());
	telaInfoTEF.setSeparadorDecimal(getParamClient().getSeparadorDecimal());
	telaInfoTEF.setSeparadorGrupo(getParamClient().getSeparadorGrupo());
	telaInfoTEF.setSimboloMoeda(getParamClient().getSimboloMoeda());
	telaInfoTEF.setMsg(getMsg());
	// Number format, separators and currency symbol are set before internationalization, so the
	// table and labels set up there can use them.
	internacionalizaTelaInfoTEF();
}
/**
 * Registra os listeners dos componentes da tela
 */
private void initConnections() throws java.lang.Exception {
	getitemPagamentos().addBeanInformacoesPagamentosListener(ivjEventHandler);
	// The same handler is registered for payment bean, window, store browser and payment type
	// events, so any one of these events is handled by a single object.
	this.getframePrincipal().addWindowListener(ivjEventHandler);	
	this.getbiLoja().addCSIBrowserIntegratorListener(ivjEventHandler);
	getcmbTipoPagamento().addItemListener(ivjEventHandler);
}
/**
 * Inicializa as conexões e o listener de foco do valor de pagamento
 */
private void initialize() {
	try {
		// Any failure while registering listeners is passed to handleException and setup
		// continues, so the focus listener on the payment value is still added.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	((Component) this.getmnValorPagamento()).addFocusListener(this);
}
/**
 * Internacionaliza os componentes da tela de informações de cheque
 */
private void internacionalizaTelaInfoCheque() {
	//Recebe titulo da janela
	try {
		telaInfoCheque.setTitle(getConstantes().busca("TRANS_VENDA_TIT_INFO_CHEQUE"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	// Each label lookup has its own try block, so a missing constant leaves only that label at its
	// previous text while the remaining labels are still set.
	try {
		//Recebe label para Encargos
		
		telaInfoCheque.getlbEncargos().setText(
				getConstantes().busca("TRANS_VENDA_LB_ENCARGOS"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para Descontos
		
		telaInfoCheque.getlbDescontos().setText(
				getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para Identidade
			
		telaInfoCheque
				.getinfoRecCheque()
				.getlbIdentidade()
				.setText(
						getConstantes().busca("TRANS_VENDA_LB_IDENTIDADE"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para CPF / CGC
		
		telaInfoCheque.getinfoRecCheque().getlbCPFCGC().setText(
				getConstantes().busca("TRANS_VENDA_LB_CPF_CGC"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para Banco
		
		telaInfoCheque.getinfoRecCheque().getlbBanco().setText(
				getConstantes().busca("TRANS_VENDA_LB_BANCO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para Agencia
		
		telaInfoCheque.getinfoRecCheque().getlbAgencia().setText(
				getConstantes().busca("TRANS_VENDA_LB_AGENCIA"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para Conta
		
		telaInfoCheque.getinfoRecCheque().getlbConta().setText(
				getConstantes().busca("TRANS_VENDA_LB_CONTA"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para numero do cheque
		
		telaInfoCheque.getinfoRecCheque().getlbNumCheque().setText(
				getConstantes().busca("TRANS_VENDA_LB_NUM_CHEQUE"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para Telefone
		
		telaInfoCheque.getinfoRecCheque().getlbTelefone().setText(
				getConstantes().busca("TRANS_VENDA_LB_TELEFONE"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para Data
		
		telaInfoCheque.getinfoRecCheque().getlbData().setText(
				getConstantes().busca("TRANS_VENDA_LB_DATA"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//	Recebe label para Valor
		
		telaInfoCheque.getinfoRecCheque().getlbValor().setText(
				getConstantes().busca("TRANS_VENDA_LB_VALOR"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	
	// Runs after the labels above have been set, so anything this call sets on the same components
	// overrides those texts.
	telaInfoCheque.internacionaliza();

	//Recebe label Ok
	try {
		telaInfoCheque.getbtOK().setText(getConstantes().busca("MSG_BT_01"));
	} catch (ExcecaoObjetoInexistente e1) {
	}
	//Recebe label Cancelar
	try {
		telaInfoCheque.getbtCancelar().setText(getConstantes().busca("MSG_BT_99"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	
	//Recebe label Valor Total
	try	{
		telaInfoCheque.getbeanTotalParcelasSaldo().getlbValorTotal().setText(
				getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	//Recebe label Total Pago
	try	{
		telaInfoCheque.getbeanTotalParcelasSaldo().getlbTotalPago().setText(
				getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	//Recebe label Saldo
	try	{
		telaInfoCheque.getbeanTotalParcelasSaldo().getlbSaldo().setText(
				getConstantes().busca("TRANS_VENDA_LB_SALDO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	
	//Inicializa tabela
	String tituloColuna1 = "";
	String tituloColuna2 = "";
	Vector titulos = new Vector();
	try	{
		tituloColuna1 = getConstantes().busca("TRANS_VENDA_TIT_VALOR");
	}
	catch (ExcecaoObjetoInexistente e1) {}
	try	{
		tituloColuna2 = getConstantes().busca("TRANS_VENDA_TIT_DATA");
	}
	catch (ExcecaoObjetoInexistente e1) {}
	// The order of the titles must match the order of the formatting parameters added to the queue
	// below: value first, then date.
	titulos.add(tituloColuna1);
	titulos.add(tituloColuna2);
	telaInfoCheque.getinfoRecCheque().setTitulosColunas(titulos);

	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	try	{
		ParametrosFormatacao parametroValor = new ParametrosFormatacao();
		// The two widths are 60 and 40, a 60/40 split between the value column and the date
		// column.
		parametroValor.setLarguraColuna(60);
		parametroValor.setTituloColuna(tituloColuna1);

		ParametrosFormatacao parametroData = new ParametrosFormatacao();
		parametroData.setLarguraColuna(40);
		parametroData.setTituloColuna(tituloColuna2);

		fila.incluiParametros(parametroValor);
		fila.incluiParametros(parametroData);
	} catch (ExcecaoDadoInvalido e) {
		// If a parameter is rejected, the queue keeps whatever was added before the failure and
		// the table is still initialized with it.
		e.printStackTrace();
	}
	// The title strings here are the same ones passed to setTitulosColunas, so the table headers
	// and the formatting parameters always agree.
	telaInfoCheque.inicializaTabela(fila);
	
	//Passa parâmetros de Internacionalização
	telaInfoCheque.getinfoRecCheque().setInternacionalizacao(getParamClient());
	
	//Recebe label para mensagem de erro de falta de parcela
	try {
		telaInfoCheque.setMsgErroFaltaParcela(getConstantes().busca("TRANS_VENDA_ERRO_FALTA_PARCELA"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	//Recebe título para janela de mensagem de erro
	telaInfoCheque.setTitJanelaErro(tituloJanelaMsgErro);
	//Recebe label para o botão OK da mensagem de erro
	telaInfoCheque.setLbBtOk(laBoOk);
	
	//Recebe o label para Código
	try {
		telaInfoCheque.getinfoRecCheque().getlbCodigo().setText(
				getConstantes().busca("TRANS_VENDA_LB_CODIGO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
}

/**
 * Internacionaliza os componentes da tela de informações de TEF
 */
private void internacionalizaTelaInfoTEF() {
	//Recebe titulo da janela
	try {
		telaInfoTEF.setTitle(getConstantes().busca("TRANS_VENDA_TIT_INFO_TEF"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	
	//Inicializa tabela
	String tituloColuna1 = "";
	String tituloColuna2 = "";
	
	// Same layout as the cheque table, except that the second column shows the card number instead
	// of the date.
	Vector titulos = new Vector();
	try	{
		tituloColuna1 = getConstantes().busca("TRANS_VENDA_TIT_VALOR");
	}
	catch (ExcecaoObjetoInexistente e1) {}
	try	{
		tituloColuna2 = getConstantes().busca("TRANS_VENDA_LB_TIT_NUM_CARTAO");
	}
	catch (ExcecaoObjetoInexistente e1) {}
	
	titulos.add(tituloColuna1);
	titulos.add(tituloColuna2);
	telaInfoTEF.getinfoRecTEF().setTitulosColunas(titulos);

	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	
	// parametroValor is created outside the try, but it is queued only if both sets of parameters
	// are accepted.
	ParametrosFormatacao parametroValor = new ParametrosFormatacao();
	try	{
		parametroValor.setLarguraColuna(60);
		parametroValor.setTituloColuna(tituloColuna1);

		ParametrosFormatacao parametroCartao = new ParametrosFormatacao();
		parametroCartao.setLarguraColuna(40);
		parametroCartao.setTituloColuna(tituloColuna2);

		fila.incluiParametros(parametroValor);
		fila.incluiParametros(parametroCartao);
	} catch (ExcecaoDadoInvalido e) {
		e.printStackTrace();
	}
	// The table is built before the labels are set.
	telaInfoTEF.inicializaTabela(fila);
	
	//Recebe label para Encargos
	try {
		telaInfoTEF.getlbEncargos().setText(
				getConstantes().busca("TRANS_VENDA_LB_ENCARGOS"));
	} catch (ExcecaoObjetoInexistente e2) {
	}
	//Recebe label para Desconto
	try {
		telaInfoTEF.getlbDescontos().setText(
				getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));
	} catch (ExcecaoObjetoInexistente e3) {
	}
	//Recebe label para Número de Parcelas
	try {
		telaInfoTEF.getinfoRecTEF().getlbNumParcelasTEF()
				.setText(
						getConstantes().busca("TRANS_VENDA_LB_NUM_PARCELAS"));
	} catch (ExcecaoObjetoInexistente e4) {
	}
	
	//Recebe label para taxa de serviço
	try	{
		telaInfoTEF.getinfoRecTEF().getlbTaxaServico().setText(
				getConstantes().busca("TRANS_VENDA_LB_TAXA_SERVICO"));	
	}
	catch (ExcecaoObjetoInexistente e1){}
	
	//Recebe label para Número do Cartão
	try {
		telaInfoTEF.getinfoRecTEF().getlbNumCartao()
				.setText(
						getConstantes().busca("TRANS_VENDA_LB_NUM_CARTAO"));
	} catch (ExcecaoObjetoInexistente e5) {
	}
	//Recebe label para Data de Vencimento
	try {
		telaInfoTEF.getinfoRecTEF().getlbVencimento()
				.setText(
						getConstantes().busca("TRANS_VENDA_LB_VENCIMENTO"));
	} catch (ExcecaoObjetoInexistente e6) {
	}
	//Recebe label para código de aprovação
	try {
		telaInfoTEF.getinfoRecTEF().getlbCodAprovacao().setText(
				getConstantes().busca("TRANS_VENDA_LB_COD_APROVACAO"));
	} catch (ExcecaoObjetoInexistente e8) {
	}
	
	//Recebe label para NSU CTF
	try {
		telaInfoTEF.getinfoRecTEF().getlbNSUCTF().setText(
				getConstantes().busca("TRANS_VENDA_LB_NSU_CTF"));
	} catch (ExcecaoObjetoInexistente e2) {
	}
	
	//Recebe label para Cod autorizadora
	try {
		telaInfoTEF.getinfoRecTEF().getlbCodAutoriazdora().
			setText(getConstantes().busca("TRANS_VENDA_LB_COD_AUTORIZADORA"));
	} catch (ExcecaoObjetoInexistente e7) {
	} 
	//Recebe label para Valor
	try {
		telaInfoTEF.getinfoRecTEF().getlbValorParcela().
			setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));
	} catch (ExcecaoObjetoInexistente e7) {
	}
	
	//Recebe label Valor Total
	try	{
		telaInfoTEF.getbeanTotalParcelasSaldo().getlbValorTotal().setText(
				getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	//Recebe label Total Pago
	try	{
		telaInfoTEF.getbeanTotalParcelasSaldo().getlbTotalPago().setText(
				getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	//Recebe label Saldo
	try	{
		telaInfoTEF.getbeanTotalParcelasSaldo().getlbSaldo().setText(
				getConstantes().busca("TRANS_VENDA_LB_SALDO"));
	} catch (ExcecaoObjetoInexistente e) {
	}

	//Recebe label Ok
	try {
		telaInfoTEF.getbtOK().setText(
				getConstantes().busca("MSG_BT_01"));
	} catch (ExcecaoObjetoInexistente e9) {
	}
	//Recebe label Cancelar
	try {
		telaInfoTEF.getbtCancelar().setText(
				getConstantes().busca("MSG_BT_99"));
	} catch (ExcecaoObjetoInexistente e100) {
	}
	
	// Here internacionaliza runs after the labels and buttons have been set, unlike the cheque
	// screen where it runs first, so it may override those texts.
	telaInfoTEF.internacionaliza();
	
	//Recebe label para mensagem de erro de falta de parcela
	try {
		telaInfoTEF.setMsgErroFaltaParcela(getConstantes().busca("TRANS_VENDA_ERRO_FALTA_PARCELA"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	//Recebe título para janela de mensagem de erro
	telaInfoTEF.setTitJanelaErro(tituloJanelaMsgErro);
	//Recebe label para o botão OK da mensagem de erro
	telaInfoTEF.setLbBtOk(laBoOk);
	
	//Recebe o label para Código
	try {
		telaInfoTEF.getinfoRecTEF().getlbCodigo().setText(
				getConstantes().busca("TRANS_VENDA_LB_CODIGO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
}

public static void main(String[] args) {}

}
