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

public class TelaTransacaoVenda extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {
	private TelaInformacoesCheque telaInfoCheque = null;
	private TelaInformacoesTEF telaInfoTEF = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

private void inicializaTelaInfoCheque() {
    //formatacao numero
    telaInfoCheque.setFormatoNumero(getParamClient().getFormatoNumero());
    telaInfoCheque.setSeparadorDecimal(getParamClient().getSeparadorDecimal());
    telaInfoCheque.setSeparadorGrupo(getParamClient().getSeparadorGrupo());
    telaInfoCheque.setSimboloMoeda(getParamClient().getSimboloMoeda());

    telaInfoCheque.setMsg(this.getMsg());
	// internacionalizacao
	internacionalizaTelaInfoCheque();
	
	//Inicializacao do beanrecCheque - data atual
	telaInfoCheque.getinfoRecCheque().getdtData().setValor(new Data()); // data atual como default
	
	telaInfoCheque.getinfoRecCheque().getdtData().setValorDefault(new Data());
}
private void inicializaTelaInfoTEF(boolean credito) {
    //formatacao numero
    telaInfoTEF.setFormatoNumero(getParamClient().getFormatoNumero());
    telaInfoTEF.setSeparadorDecimal(getParamClient().getSeparadorDecimal());
    telaInfoTEF.setSeparadorGrupo(getParamClient().getSeparadorGrupo());
    telaInfoTEF.setSimboloMoeda(getParamClient().getSimboloMoeda());	
    telaInfoTEF.setMsg(this.getMsg());
    internacionalizaTelaInfoTEF();
}
private void initConnections() throws java.lang.Exception {
	getinfoPagamentos().addBeanInformacoesPagamentosListener(ivjEventHandler);
	getframePrincipal().addWindowListener(ivjEventHandler);
	getcmbTipoCupom().addItemListener(ivjEventHandler);
	getbiLoja().addCSIBrowserIntegratorListener(ivjEventHandler);

	getbeanInfoItensVendidos().addBeanInformacoesItensVendidosListener(ivjEventHandler);	
}
private void initialize() {
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void internacionalizaTelaInfoCheque() {
	try {
		telaInfoCheque.setTitle(getConstantes().busca("TRANS_VENDA_TIT_INFO_CHEQUE"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getlbEncargos().setText(getConstantes().busca("TRANS_VENDA_LB_ENCARGOS"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getlbDescontos().setText(getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}	
	try {
		telaInfoCheque.getinfoRecCheque().getlbIdentidade().setText(getConstantes().busca("TRANS_VENDA_LB_IDENTIDADE"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}	
	try {
		telaInfoCheque.getinfoRecCheque().getlbCPFCGC().setText(getConstantes().busca("TRANS_VENDA_LB_CPF_CGC"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}	
	try {
		telaInfoCheque.getinfoRecCheque().getlbBanco().setText(getConstantes().busca("TRANS_VENDA_LB_BANCO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getinfoRecCheque().getlbAgencia().setText(getConstantes().busca("TRANS_VENDA_LB_AGENCIA"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getinfoRecCheque().getlbConta().setText(getConstantes().busca("TRANS_VENDA_LB_CONTA"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getinfoRecCheque().getlbNumCheque().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CHEQUE"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}	
	try {
		telaInfoCheque.getinfoRecCheque().getlbTelefone().setText(getConstantes().busca("TRANS_VENDA_LB_TELEFONE"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getinfoRecCheque().getlbData().setText(getConstantes().busca("TRANS_VENDA_LB_DATA"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getinfoRecCheque().getlbValor().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	telaInfoCheque.internacionaliza();
	try {
		telaInfoCheque.getbtOK().setText(getConstantes().busca("MSG_BT_01"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getbtCancelar().setText(getConstantes().busca("MSG_BT_99"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getbeanTotalParcelasSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}	
	try {
		telaInfoCheque.getbeanTotalParcelasSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getbeanTotalParcelasSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	//Monta os titulos das colunas de valor e data da tabela de cheques
	String t1 = "";
	String t2 = "";
	Vector v = new Vector();
	try {
		t1 = getConstantes().busca("TRANS_VENDA_TIT_VALOR");
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum titulo preenchido
	}
	try {
		t2 = getConstantes().busca("TRANS_VENDA_TIT_DATA");
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum titulo preenchido
	}
	v.add(t1);
	v.add(t2);	
	telaInfoCheque.getinfoRecCheque().setTitulosColunas(v);
	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();	
	try
		{
		ParametrosFormatacao paramValor = new ParametrosFormatacao();
		paramValor.setLarguraColuna(60);
		paramValor.setTituloColuna(t1);
		ParametrosFormatacao paramData = new ParametrosFormatacao();
		paramData.setLarguraColuna(40);
		paramData.setTituloColuna(t2);
		
		fila.incluiParametros(paramValor);
		fila.incluiParametros(paramData);
		}
	catch(ExcecaoDadoInvalido e)
		{
		e.printStackTrace();
		}
	telaInfoCheque.inicializaTabela(fila);
	telaInfoCheque.getinfoRecCheque().setInternacionalizacao(getParamClient());	
	try {
		telaInfoCheque.setMsgErroFaltaParcela(getConstantes().busca("TRANS_VENDA_ERRO_FALTA_PARCELA"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum titulo preenchido
	}
	
	//transferencia para a Tela de infoCheque das constantes de msgErro
	telaInfoCheque.setTitJanelaErro(this.tituloJanelaMsgErro);
	telaInfoCheque.setLbBtOk(this.laBoOk);
	try {
		telaInfoCheque.getinfoRecCheque().getlbCodigo().setText(getConstantes().busca("TRANS_VENDA_LB_CODIGO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}	
	

}
private void internacionalizaTelaInfoTEF() {
	try {
		telaInfoTEF.setTitle(getConstantes().busca("TRANS_VENDA_TIT_INFO_TEF"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	String t1 = "";
	String t2 = "";
	Vector v = new Vector();
	try {
		t1 = getConstantes().busca("TRANS_VENDA_TIT_VALOR");
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum titulo preenchido
	}
	try {
		t2 = getConstantes().busca("TRANS_VENDA_LB_TIT_NUM_CARTAO");
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum titulo preenchido
	}
	v.add(t1);
	v.add(t2);
	
	telaInfoTEF.getinfoRecTEF().setTitulosColunas(v);
	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	ParametrosFormatacao paramValor = new ParametrosFormatacao();
	try
    	{
		paramValor.setLarguraColuna(60);
		paramValor.setTituloColuna(t1);
		ParametrosFormatacao paramNumCartao = new ParametrosFormatacao();
		paramNumCartao.setLarguraColuna(40);
		paramNumCartao.setTituloColuna(t2);
    		
		fila.incluiParametros(paramValor);
		fila.incluiParametros(paramNumCartao);
	    }
	catch(ExcecaoDadoInvalido e)
		{
		e.printStackTrace();
		}
	telaInfoTEF.inicializaTabela(fila);
	try {
		telaInfoTEF.getlbEncargos().setText(getConstantes().busca("TRANS_VENDA_LB_ENCARGOS"));
	}
	catch(ExcecaoObjetoInexistente e){
			//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getlbDescontos().setText(getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));
	}
	catch(ExcecaoObjetoInexistente e){
			//nenhum rotulo preenchido
	}		
	try {
		telaInfoTEF.getinfoRecTEF().getlbNumParcelasTEF().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_PARCELAS"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getinfoRecTEF().getlbTaxaServico().setText(getConstantes().busca("TRANS_VENDA_LB_TAXA_SERVICO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	
	try {
		telaInfoTEF.getinfoRecTEF().getlbNumCartao().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CARTAO"));
	}	
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getinfoRecTEF().getlbVencimento().setText(getConstantes().busca("TRANS_VENDA_LB_VENCIMENTO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getinfoRecTEF().getlbCodAprovacao().setText(getConstantes().busca("TRANS_VENDA_LB_COD_APROVACAO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getinfoRecTEF().getlbNSUCTF().setText(getConstantes().busca("TRANS_VENDA_LB_NSU_CTF"));
	}
	catch(ExcecaoObjetoInexistente e){
			//nenhum rotulo preenchido
	}	
	try {
		telaInfoTEF.getinfoRecTEF().getlbCodAutoriazdora().setText(getConstantes().busca("TRANS_VENDA_LB_COD_AUTORIZADORA"));
	}
	catch(ExcecaoObjetoInexistente e){
			//nenhum rotulo preenchido
	}		
	try {
		telaInfoTEF.getinfoRecTEF().getlbValorParcela().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getbeanTotalParcelasSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}	
	try {
		telaInfoTEF.getbeanTotalParcelasSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getbeanTotalParcelasSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getbtOK().setText(getConstantes().busca("MSG_BT_01"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getbtCancelar().setText(getConstantes().busca("MSG_BT_99"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	
	telaInfoTEF.internacionaliza();

	try {
		telaInfoTEF.setMsgErroFaltaParcela(getConstantes().busca("TRANS_VENDA_ERRO_FALTA_PARCELA"));
	}
		catch(ExcecaoObjetoInexistente e){
			//nenhum titulo preenchido
		}
	//transferencia para a Tela de infoTEF das constantes de msgErro
	telaInfoTEF.setTitJanelaErro(this.tituloJanelaMsgErro);
	telaInfoTEF.setLbBtOk(this.laBoOk);	
	try {
		telaInfoTEF.getinfoRecTEF().getlbCodigo().setText(getConstantes().busca("TRANS_VENDA_LB_CODIGO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}	
						
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		new TelaTransacaoVenda();
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro");
		exception.printStackTrace(System.out);
	}
}
}
