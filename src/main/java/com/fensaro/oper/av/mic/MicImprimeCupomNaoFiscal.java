/*
 * Prints a non-fiscal receipt for the sales assistant's current order on the POS printer, and
 * prints it again for as long as the operator keeps asking. processa stores the AssistenteVendas
 * in the av field and calls imprimePedido. imprimePedido loads the dialog texts through
 * getConstantes and runs a loop of yes/no questions, calling imprimeCupons for each print.
 * imprimeCupons builds a new Layout with criaLayout and fills the fields of the dictionary taken
 * from the registry concentrator with store, order, item, total and payment data. It then passes
 * the layout and the dictionary together to the printer manager. The store, payment form and plan
 * lookups each run inside their own begin/commit transaction, and every helper reads av, so
 * processa must set it first.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Operacao que imprime e mostra os dados do Possiveis Pedidos de Venda. 
 *
 */
public class MicImprimeCupomNaoFiscal extends MicroOperacao
{
	/**
	 * Sales assistant for the current call. processa assigns it before imprimePedido runs, and
	 * every other method reaches the order, registries, printer, dialogs and configuration through
	 * it; as an instance field it keeps the last component passed in.
	 */
	private AssistenteVendas av;
	/**
	 * Message code for the first question, which asks whether to print the order. imprimePedido
	 * also goes back to this question after the operator answers 1 to the confirmation.
	 */
	public static final String MSG_PERG_IMP_PEDIDO =
		"MSG_PERG_IMP_PEDIDO";
	/**
	 * Message code for the question asked after each print. Only answer 1 leads back to another
	 * print question; any other answer ends the operation.
	 */
	public static final String MSG_PERG_CONF_IMP_PEDIDO =
		"MSG_PERG_CONF_IMP_PEDIDO";

	/**
	 * Names shared by the layout components in criaLayout and the dictionary fields that
	 * imprimeCupons fills with getCampo. Both methods refer to a field by exactly these strings,
	 * and the printer receives the layout and the dictionary together.
	 */
	private static final String LOJA = "LOJA";
	private static final String ENDERECO_LOJA = "ENDERECO_LOJA";
	private static final String CGC_LOJA = "CGC_LOJA";
	private static final String INSCR_EST = "INSCR_EST";
	private static final String NUMERO_PEDIDO = "NUMERO_PEDIDO";
	private static final String DATA_PEDIDO = "DATA_PEDIDO";
	private static final String HORA_PEDIDO = "HORA_PEDIDO";
	private static final String VENDEDOR_PEDIDO = "VENDEDOR_PEDIDO";
	
	
	/**
	 * Names for the product item section: the array, the composite used for each row, and the unit
	 * fields inside a row.
	 */
	private static final String VET_ITEM_PRODUTO = "VET_ITEM_PRODUTO";
	private static final String DADOS_ITEM_PRODUTO = "DADOS_ITEM_PRODUTO";
	private static final String COD_ITEM_PRODUTO = "COD_ITEM_PRODUTO";
	private static final String DESC_ITEM_PRODUTO = "DESC_ITEM_PRODUTO";
	private static final String QTDE_ITEM_PRODUTO = "QTDE_ITEM_PRODUTO";
	private static final String PRC_ITEM_PRODUTO = "PRC_ITEM_PRODUTO";
	private static final String PERC_ITEM_PRODUTO = "PERC_ITEM_PRODUTO";
	private static final String SUB_TOTAL_ITEM_PRODUTO = "SUB_TOTAL_ITEM_PRODUTO";
	
	
	/**
	 * Names for the warranty section. criaLayout places these components, but imprimeCupons
	 * attaches an empty field set to this array, so no warranty rows are filled.
	 */
	private static final String VET_ITEM_GARANTIA = "VET_ITEM_GARANTIA";
	private static final String DADOS_ITEM_GARANTIA = "DADOS_ITEM_GARANTIA";
	private static final String COD_GRUPO_ITEM_GARANTIA = "COD_GRUPO_ITEM_GARANTIA";
	private static final String DESC_GARANTIA_ITEM_GARANTIA = "DESC_GARANTIA_ITEM_GARANTIA";
	private static final String MESES_ITEM_GARANTIA = "MESES_ITEM_GARANTIA";
	private static final String PRC_ITEM_GARANTIA = "PRC_ITEM_GARANTIA";
	private static final String PERC_ITEM_GARANTIA = "PERC_ITEM_GARANTIA";
	private static final String SUB_TOTAL_ITEM_GARANTIA = "SUB_TOTAL_ITEM_GARANTIA";
	
	private static final String SUB_TOTAL_FINAL = "SUB_TOTAL_FINAL";
	private static final String DESC_PEDIDO = "DESC_PEDIDO";
	private static final String TOTAL_FINAL = "TOTAL_FINAL";
	
	/**
	 * Names for the payment section: the array, the composite for each row, and the form fields.
	 * The plan fields in each row use the literal names COD_PLANO and DESC_PLANO instead of
	 * constants.
	 */
	private static final String VET_RECEBIMENTOS = "VET_RECEBIMENTOS";
	private static final String DADOS_RECEBIMENTO = "DADOS_RECEBIMENTO";
	private static final String COD_FORMA = "COD_FORMA";
	private static final String DESC_FORMA = "DESC_FORMA";
	private static final String VALOR_FORMA = "VALOR_FORMA";
	

	/**
	 * Looks up the payment plan whose number is stored in the payment's receipt, inside a
	 * transaction on the products bank. Any ExcecaoLocal or ExcecaoNaoLocal is absorbed after a
	 * rollback attempt and null is returned. imprimeCupons then prints empty plan columns for that
	 * payment instead of aborting the receipt.
	 */
	private PlanoPagamento buscaPlano(PagamentoPedido pp) {
		PlanoPagamento plano = null;
		ChaveInteira chave = new ChaveInteira(pp.getRecebimento().getPlanoUtilizado());
		ConcentradorCadastrosComponente ccc = av.getConcentradorCadastros();
		try {
			// The plan registry is read inside a products-bank transaction that is committed right
			// after the single read.
			ccc.getCadastroBancoProdutos().beginTransaction(6);
			plano = ccc.getCadastroPlanoPagamento().busca(chave);
			ccc.getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoLocal e) {
			// A rollback failure is ignored here. plan stays null and the method still returns
			// normally.
			try {
				ccc.getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoLocal ex) {				
			}
		} catch (ExcecaoNaoLocal e) {
			try {
				ccc.getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoLocal ex) {				
			}			
		}
		return plano;
	}	
	
	

	/**
	 * Builds the receipt layout in code on every call. It starts with a header text component and
	 * then adds, in this order, the store block, order header, product array, product subtotal,
	 * warranty array, totals block and payment array. Any ExcecaoP2k from the layout classes
	 * becomes an Error, which is unchecked and is not a RuntimeException, so it escapes the
	 * exception handling of the callers.
	 */
	private Layout criaLayout() {
		Layout result = null;
		ComponenteLayoutTexto compTexto = null;
		try{
			compTexto =
				new ComponenteLayoutTexto(
					0,
					1.35,
					0.12,
					2.0,
					"HEADER1",
					"CSI");
	
				// The header text component and the layout code go to the constructor. The setters
				// that follow fix size, unit, grid, ruler and snapping options, each with a
				// literal value.
				result = new Layout(compTexto,"007");
				result.setAltura(3.0);
				result.setLargura(2.85);
				result.setDescricao("CUMPOM NAO FISCAO DE PEDIDO COM PLANO A VISTA");
				result.setUnidade(new Constante("POL","Polegadas"));
				result.setGrid( true);
				result.setEspacamentoGrid(0.1);
				result.setEspacamentoRegua(1);
				result.setShowPos(true);
				result.setSnapToGrid(true);
	//Loja			
				result.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,0.06666666666666667,0.16666666666666666,2.6666666666666665,LOJA,LOJA));
				result.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333,0.06666666666666667,0.3333333333333333,2.6666666666666665,ENDERECO_LOJA,ENDERECO_LOJA));
				// Labels such as LB_CGC take their text from MensagensPDV.getDescricao when the
				// layout is built. Other labels further down use hard-coded text.
				result.incluiComponentes(new ComponenteLayoutTexto(0.5,0.06666666666666667, 0.5,0.2,"LB_CGC",MensagensPDV.getDescricao("LB_CGC")));
				result.incluiComponentes(new ComponenteLayoutCampo(0.5,0.3333333333333333,0.5,2.6666666666666665,CGC_LOJA,CGC_LOJA));
				result.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666,0.06666666666666667,0.6666666666666666,0.13333333333333333,"LB_IE",MensagensPDV.getDescricao("LB_IE")));
				result.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,0.26666666666666666,0.6666666666666666,2.6666666666666665,INSCR_EST,INSCR_EST));
				result.incluiComponentes(new ComponenteLayoutTexto(1.0,0.8, 1.0,1.8666666666666667,"LB_SEM_VAL_FISC",MensagensPDV.getDescricao("LB_SEM_VAL_FISC")));
				result.incluiComponentes(new ComponenteLayoutTexto(1.3333333333333333,0.06666666666666667,1.3333333333333333,2.6666666666666665,"LB_PONTILHADO1","----------------------------------------"));
				result.incluiComponentes(new ComponenteLayoutTexto(1.5,0.06666666666666667,1.5,0.4,"LB_PEDIDO",MensagensPDV.getDescricao("LB_PEDIDO")));
				result.incluiComponentes(new ComponenteLayoutCampo(1.5,0.5333333333333333,1.5,1.2666666666666666,NUMERO_PEDIDO,NUMERO_PEDIDO));
				result.incluiComponentes(new ComponenteLayoutCampo(1.5,1.4,1.5,1.8666666666666667,DATA_PEDIDO,DATA_PEDIDO));
				result.incluiComponentes(new ComponenteLayoutCampo(1.5,2.0,1.5,2.466666666666667,HORA_PEDIDO,HORA_PEDIDO));
				result.incluiComponentes(new ComponenteLayoutTexto(1.6666666666666667,0.06666666666666667,1.6666666666666667,0.5333333333333333,"LB_VENDEDOR",MensagensPDV.getDescricao("LB_VENDEDOR")));
				result.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,0.6666666666666666,1.6666666666666667,2.6666666666666665,VENDEDOR_PEDIDO,VENDEDOR_PEDIDO));
				result.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333,0.06666666666666667,1.8333333333333333,0.6,"LB_CLIENTE","CLIENTE"));
				result.incluiComponentes(new ComponenteLayoutCampo(1.8333333333333333,0.6666666666666666,1.8333333333333333,2.6666666666666665,"NOME_DO_CLIENTE","NOME_DO_CLIENTE"));
				result.incluiComponentes(new ComponenteLayoutTexto(2,0.06666666666666667,2,2.6666666666666665,"LB_PONTILHADO2","----------------------------------------"));
				result.incluiComponentes(new ComponenteLayoutTexto(2.1666666666666665,0.06666666666666667,2.1666666666666665,2.6666666666666665,"LB_ITEM_PRODUTO","ITENS DE PRODUTO"));
				result.incluiComponentes(new ComponenteLayoutTexto(2.3333333333333335,0.06666666666666667,2.3333333333333335,1.0666666666666667,"LB_COD_DESCR","CODIGO/DESCRICAO"));
				result.incluiComponentes(new ComponenteLayoutTexto(2.3333333333333335,1.3333333333333333,2.3333333333333335,1.6666666666666667,"LB_QTDE","QTDE"));
				result.incluiComponentes(new ComponenteLayoutTexto(2.3333333333333335,2,2.3333333333333335,2.3333333333333335,"LB_DESC_PRODUTO","DESC"));
				result.incluiComponentes(new ComponenteLayoutTexto(2.3333333333333335,2.3333333333333335,2.3333333333333335,2.6666666666666665,"LB_PRC_PRODUTO","PRC"));
				result.incluiComponentes(new ComponenteLayoutTexto(2.5,0.06666666666666667,2.5,2.6666666666666665,"LB_PONTILHADO3","----------------------------------------"));
				// Row composite for products, positioned at 0.0 with small coordinates for its
				// unit fields. imprimeCupons creates one CampoComposto with this same
				// DADOS_ITEM_PRODUTO name for each order item, inside the VET_ITEM_PRODUTO array.
				ComponenteLayoutComposto itemP = new ComponenteLayoutComposto(0.0,0.0,0.0,2.6666666666666665,DADOS_ITEM_PRODUTO,DADOS_ITEM_PRODUTO);
				// These unit field names match the CampoCompleto children that imprimeCupons
				// builds for each item: code, description, quantity, discount percent and price.
				itemP.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16666666666666666,0.06666666666666667, 0.16666666666666666,1.0666666666666667,COD_ITEM_PRODUTO,COD_ITEM_PRODUTO));
				itemP.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333,0.06666666666666667 ,0.3333333333333333,1.0666666666666667,DESC_ITEM_PRODUTO,DESC_ITEM_PRODUTO));
				itemP.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333,1.3333333333333333 ,0.3333333333333333,1.6666666666666667,QTDE_ITEM_PRODUTO,QTDE_ITEM_PRODUTO));
				itemP.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333,1.8,0.3333333333333333,2.2,PERC_ITEM_PRODUTO,PERC_ITEM_PRODUTO));
				itemP.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333,2.3333333333333335 ,0.3333333333333333,2.6666666666666665,PRC_ITEM_PRODUTO,PRC_ITEM_PRODUTO));

				// The product array spans about 2.667 to 3.167 in the first coordinate. The
				// separator after it starts at 3.333, and the composite above is its only member.
				ComponenteLayoutArray itensP = new ComponenteLayoutArray(2.6666666666666665,0.06666666666666667 ,3.1666666666666665,2.6666666666666665,VET_ITEM_PRODUTO,VET_ITEM_PRODUTO);
				itensP.getComponentes().inclui(itemP);		
		      	result.incluiComponentes(itensP);
		      	
		      	result.incluiComponentes(new ComponenteLayoutTexto(3.3333333333333335,0.06666666666666667,3.3333333333333335,2.6666666666666665,"LB_PONTILHADO4","----------------------------------------"));
		      	result.incluiComponentes(new ComponenteLayoutTexto(3.5,0.06666666666666667,3.5,1.0,"LB_SUBTOTAL_PRODUTOS","SUBTOTAL PRODUTOS"));
		      	result.incluiComponentes(new ComponenteLayoutCampo(3.5,2.3333333333333335,3.5,2.6666666666666665,SUB_TOTAL_ITEM_PRODUTO,SUB_TOTAL_ITEM_PRODUTO));
		      	result.incluiComponentes(new ComponenteLayoutTexto(3.6666666666666665,0.06666666666666667,3.6666666666666665,2.6666666666666665,"LB_PONTILHADO5","----------------------------------------"));
				result.incluiComponentes(new ComponenteLayoutTexto(3.8333333333333335,0.06666666666666667,3.8333333333333335,2.6666666666666665,"LB_PONTILHADO6","----------------------------------------"));
				result.incluiComponentes(new ComponenteLayoutTexto(4,0.06666666666666667,4,2.6666666666666665,"LB_PONTILHADO7","----------------------------------------"));
				result.incluiComponentes(new ComponenteLayoutTexto(4.166666666666667,0.06666666666666667,4.166666666666667,2.6666666666666665,"LB_ITEM_GARANTIA","ITENS DE GARANTIA"));
				result.incluiComponentes(new ComponenteLayoutTexto(4.333333333333333,0.06666666666666667,4.333333333333333,1.0666666666666667,"LB_GRUPO_GARANTIA","GRUPO/GARANTIA"));
				result.incluiComponentes(new ComponenteLayoutTexto(4.333333333333333,1.3333333333333333,4.333333333333333,1.6666666666666667,"LB_MESES","MESE"));
				result.incluiComponentes(new ComponenteLayoutTexto(4.333333333333333,2,4.333333333333333,2.3333333333333335,"LB_DESC_GARANTIA","DESC"));
				result.incluiComponentes(new ComponenteLayoutTexto(4.333333333333333,2.3333333333333335,4.333333333333333,2.6666666666666665,"LB_PRC_GARANTIA","PRC"));
				result.incluiComponentes(new ComponenteLayoutTexto(4.5,0.06666666666666667,4.5,2.6666666666666665,"LB_PONTILHADO8","----------------------------------------"));
				// Row composite for warranties, built the same way as the product one. It holds
				// group code, warranty description, months, percent and price fields.
				ComponenteLayoutComposto itemG = new ComponenteLayoutComposto(0.0,0.0,0.0,2.6666666666666665,DADOS_ITEM_GARANTIA,DADOS_ITEM_GARANTIA);
				itemG.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16666666666666666,0.06666666666666667, 0.16666666666666666,0.6666666666666666,COD_GRUPO_ITEM_GARANTIA,COD_GRUPO_ITEM_GARANTIA));
				itemG.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16666666666666666,0.6666666666666666, 0.16666666666666666,2.6666666666666665,DESC_GARANTIA_ITEM_GARANTIA,DESC_GARANTIA_ITEM_GARANTIA));
				itemG.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333,1.3333333333333333,0.3333333333333333,1.6666666666666667,MESES_ITEM_GARANTIA,MESES_ITEM_GARANTIA));
				itemG.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333,1.8,0.3333333333333333,2.2,PERC_ITEM_GARANTIA,PERC_ITEM_GARANTIA));
				itemG.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333,2.3333333333333335 ,0.3333333333333333,2.6666666666666665,PRC_ITEM_GARANTIA,PRC_ITEM_GARANTIA));

				// Warranty array region from about 4.667 to 5.167, holding the warranty composite.
				// imprimeCupons leaves its field set empty.
				ComponenteLayoutArray itensG = new ComponenteLayoutArray(4.666666666666667,0.06666666666666667 ,5.166666666666667,2.6666666666666665,VET_ITEM_GARANTIA,VET_ITEM_GARANTIA);
				itensG.getComponentes().inclui(itemG);		
				result.incluiComponentes(itensG);		

				result.incluiComponentes(new ComponenteLayoutTexto(5.333333333333333,0.06666666666666667,5.333333333333333,2.6666666666666665,"LB_PONTILHADO9","----------------------------------------"));
				
				result.incluiComponentes(new ComponenteLayoutTexto(5.5,0.06666666666666667,5.5,1.0,"LB_SUBTOTAL_GARANTIA","SUBTOTAL GARANTIA"));
				result.incluiComponentes(new ComponenteLayoutCampo(5.5,2.3333333333333335,5.5,2.6666666666666665,SUB_TOTAL_ITEM_GARANTIA,SUB_TOTAL_ITEM_GARANTIA));
				result.incluiComponentes(new ComponenteLayoutTexto(5.666666666666667,0.06666666666666667,5.666666666666667,2.6666666666666665,"LB_PONTILHADO10","----------------------------------------"));
				result.incluiComponentes(new ComponenteLayoutTexto(5.666666666666667,0.06666666666666667,5.666666666666667,2.6666666666666665,"LB_PONTILHADO11","----------------------------------------"));
				result.incluiComponentes(new ComponenteLayoutTexto(5.833333333333333,0.06666666666666667,5.833333333333333,2.6666666666666665,"LB_PONTILHADO12","----------------------------------------"));
				// Totals block. All labels are added first and the six value fields after them.
				// Each value has the same first coordinate as its label, for example 6.333 for
				// SUB_TOTAL_PEDIDO and LB_SUB_TOTAL_PEDIDO.
				result.incluiComponentes(new ComponenteLayoutTexto(6.0,0.06666666666666667,6.0,1.6666666666666667,"LB_TOTAIS","TOTAIS"));
				result.incluiComponentes(new ComponenteLayoutTexto(6.166666666666667,0.06666666666666667,6.166666666666667,1.6666666666666667,"LB_PONTILHADO13","----------------------------------------"));
				result.incluiComponentes(new ComponenteLayoutTexto(6.333333333333333,0.06666666666666667,6.333333333333333,1.6666666666666667,"LB_SUB_TOTAL_PEDIDO","SUB TOTAL PEDIDO"));
				result.incluiComponentes(new ComponenteLayoutTexto(6.5,0.06666666666666667,6.5,1.6666666666666667,"LB_DESC_TOTAL_ITENS","DESCONTO ITENS"));
				result.incluiComponentes(new ComponenteLayoutTexto(6.666666666666667,0.06666666666666667,6.666666666666667,1.6666666666666667,"LB_DESC_TOTAL_PLANO","DESCONTO PLANO"));
				result.incluiComponentes(new ComponenteLayoutTexto(6.833333333333333,0.06666666666666667,6.833333333333333,1.6666666666666667,"LB_ENCARGO_PLANO","ENCARGO PLANO"));
				result.incluiComponentes(new ComponenteLayoutTexto(7,0.06666666666666667,7,1.6666666666666667,"LB_DESC_TOTAL_PEDIDO","DESCONTO PEDIDO"));
				result.incluiComponentes(new ComponenteLayoutTexto(7.166666666666667,0.06666666666666667,7.166666666666667,1.6666666666666667,"LB_TOTAL_FINAL","TOTAL PEDIDO"));
				// The totals value fields use literal names, and imprimeCupons repeats those names
				// exactly in its getCampo calls.
				result.incluiComponentes(new ComponenteLayoutCampo(6.333333333333333,2,6.333333333333333,2.6666666666666665,"SUB_TOTAL_PEDIDO","SUB_TOTAL_PEDIDO"));
				result.incluiComponentes(new ComponenteLayoutCampo(6.5,2,6.5,2.6666666666666665,"DESC_TOTAL_ITENS","DESC_TOTAL_ITENS"));
				result.incluiComponentes(new ComponenteLayoutCampo(6.666666666666667,2,6.666666666666667,2.6666666666666665,"DESC_TOTAL_PLANO","DESC_TOTAL_PLANO"));
				result.incluiComponentes(new ComponenteLayoutCampo(6.833333333333333,2,6.833333333333333,2.6666666666666665,"ENCARGO_TOTAL_PLANO","ENCARGO_TOTAL_PLANO"));
				result.incluiComponentes(new ComponenteLayoutCampo(7,2,7,2.6666666666666665,"DESC_TOTAL_PEDIDO","DESC_TOTAL_PEDIDO"));
				result.incluiComponentes(new ComponenteLayoutCampo(7.166666666666667,2,7.166666666666667,2.6666666666666665,"TOTAL_PEDIDO","TOTAL_PEDIDO"));
				result.incluiComponentes(new ComponenteLayoutTexto(7.333333333333333,0.06666666666666667,7.333333333333333,2.6666666666666665,"LB_PONTILHADO14","----------------------------------------"));
				result.incluiComponentes(new ComponenteLayoutTexto(7.5,0.06666666666666667,7.5,2.6666666666666665,"LB_PONTILHADO15","----------------------------------------"));

				result.incluiComponentes(new ComponenteLayoutTexto(7.666666666666667,0.06666666666666667,7.666666666666667,2.6666666666666665,"LB_RECEBIMENTOS","RECEBIMENTOS"));
				result.incluiComponentes(new ComponenteLayoutTexto(7.833333333333333,0.06666666666666667,7.833333333333333,1.0666666666666667,"LB_PLANO","CODIGO/PLANO"));
				result.incluiComponentes(new ComponenteLayoutTexto(8,0.06666666666666667,8,1.0666666666666667,"LB_FORMA","CODIGO/FORMA"));
				result.incluiComponentes(new ComponenteLayoutTexto(8,2.2,8,2.466666666666667,"LB_VALOR_NA_FORMA","VALOR"));
				result.incluiComponentes(new ComponenteLayoutTexto(8.166666666666666,0.06666666666666667,8.166666666666666,2.6666666666666665,"LB_PONTILHADO16","----------------------------------------"));
				// Payment row composite with two first-coordinate values, 0.1667 and 0.3333. Plan
				// code and plan name sit on the first, and form code, form description and value
				// sit on the second.
				ComponenteLayoutComposto itemR = new ComponenteLayoutComposto(0.0,0.0,0.0,2.6666666666666665,DADOS_RECEBIMENTO,DADOS_RECEBIMENTO);
				itemR.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16666666666666666,0.06666666666666667, 0.16666666666666666,0.3333333333333333,"COD_PLANO","COD_PLANO"));
				itemR.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16666666666666666,0.5333333333333333,0.16666666666666666,1.8666666666666667,"DESC_PLANO","DESC_PLANO"));
				itemR.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333,0.06666666666666667,0.3333333333333333,0.3333333333333333,COD_FORMA,COD_FORMA));
				itemR.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333,0.5333333333333333,0.3333333333333333,1.8666666666666667,DESC_FORMA,DESC_FORMA));
				itemR.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333,2 ,0.3333333333333333,2.6666666666666665,VALOR_FORMA,VALOR_FORMA));
				// The payment array starts at about 8.333 and is the last component added to the
				// layout.
				ComponenteLayoutArray itensR = new ComponenteLayoutArray(8.333333333333334,0.06666666666666667 ,9,2.6666666666666665,VET_RECEBIMENTOS,VET_RECEBIMENTOS);
				itensR.getComponentes().inclui(itemR);
		      	result.incluiComponentes(itensR);
		      	
			// The layout is returned only after every component has been added. A failure at any
			// step throws from the catch below, so no partial layout reaches the caller.
			return result;
		}catch(ExcecaoP2k e){
			e.printStackTrace();
			// The stack trace is printed, and then an Error replaces the checked exception.
			throw new Error("Erro na inicialização do layout");
		}

	}
	
	
    /**
	* método que devolve um vetor com as mensagens utilizadas pela
	* operação em questão.
	* Estas mensagens podem sofrer internacionalizações.
	* 
	* @return ColecaoConstante, coleção de constantes das mensagens
	* 
	*/
   private ColecaoConstante getConstantes() throws ExcecaoNaoLocal {

	   // Fetches five message texts through the internationalization interface for the session
	   // held by av: the dialog title, the two button labels and both questions. A
	   // RuntimeException is wrapped into ExcecaoNaoLocal with an ExcecaoTelaAbend and the
	   // MSG_ERRO_PROG code, the same wrapping that imprimePedido uses.
	   try{

	   		CSIDebug.println("MicFimVendaExpressa -> " +
	   			"getConstantesFimVenda -> inicio");
	   	 	// Every code that imprimePedido later reads with cc.busca is listed here.
	   	 	// imprimePedido treats an ExcecaoObjetoInexistente from busca as MSG_ERRO_CONSTANTES.
	   	 	final String [] codigos = {
					 			"TIT_MSG_PERGUNTA",
					 			"LA_BT_SIM",
					 			"LA_BT_NAO",
							    MSG_PERG_IMP_PEDIDO,
							    MSG_PERG_CONF_IMP_PEDIDO
								};

			CSIDebug.println("MicFimVendaExpressa -> " +
						"getConstantesFimVenda -> obtendo " + 
						codigos.length + " constantes");

			ColecaoConstante cte = null;
			
			// The number 27, the code array and the session of av are passed as given.
			// cte.tamanho() is called right after this, so a null return would raise a
			// NullPointerException, which the RuntimeException handler below wraps.
			cte =
				av.getInterfaceInternacionalizacao().getMsgs(
					27,
					codigos,
					av.getSessaoComponente());

			CSIDebug.println("MicFimVendaExpressa -> " +
						"getConstantesFimVenda -> " + cte.tamanho() +
						"constantes ok");
			
			return cte;
	   }catch(RuntimeException e){
	       throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG",e),"MSG_ERRO_PROG");
	   }
   }
   /**
	* método que preenche os campos do dicionário com os dados da loja
	* e do pedido e imprime o cupom não fiscal.
	* 
	* @param imp gerenciador da impressora utilizada
	* 
	*/
	private void imprimeCupons(GerenciadorImpressoraPDV imp) throws ExcecaoNaoLocal{
		// Runs in this order: create the layout, fetch the dictionary, fetch the store, fill the
		// store and order fields, rebuild the product, warranty and payment arrays, fill the
		// totals, then print. A null dictionary or a store that is not found ends the method
		// quietly, with nothing printed and no exception.
		CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->inicio");
		CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->abrir banco de produtos");
		CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->abrir banco de produtos:OK");
		CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->buscar layout");
		// A new Layout is built on every call; nothing is kept between prints.
		Layout layout = criaLayout();	
		CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->buscar layout:OK");
		CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->fechar banco de produtos");
		CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->fechar banco de produtos:OK");
		
		CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->buscar dicionario");

		Dicionario dic = null;
		try {
			// An ExcecaoLocal from the registry is rethrown inside ExcecaoNaoLocal, the only
			// checked exception this method declares.
			dic = av.getConcentradorCadastros().getCadastroDicionario().getDicionario();
		} catch (ExcecaoLocal e) {
			throw new ExcecaoNaoLocal(e);
		}
		
		if (dic == null) {
			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->dicionario nulo");			
			return;
		} 
		
		CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->buscar dicionario:OK");				
		CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->buscar loja");				
		// The store code comes from the configuration held by av, not from the order.
		String codigoLoja=av.getConfiguracao().getCodigoLoja();
		Loja loja = null;
		CADBancoLojas banco;
		CadastroLoja cadastro;
		try {
			// Fetching the bank and the registry can throw ExcecaoCADFatal before any transaction
			// has begun. That is why this path has no rollback.
			banco = av.getConcentradorCadastros().getCadastroBancoLojas();
			cadastro = av.getConcentradorCadastros().getCadastroLoja();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoNaoLocal(e);
		}
		try {
			// The store lookup runs in a transaction on the stores bank. Each failure path below
			// attempts a rollback and ignores any error from it, so the original exception is the
			// one that propagates.
			banco.beginTransaction(6);
			loja = cadastro.busca(new ChaveString(codigoLoja));
			banco.commitTransaction();
		}catch(ExcecaoErroCAD e){
			try{
				banco.rollbackTransaction();
			}catch(Exception el){}			
			// ExcecaoErroCAD is rethrown unchanged; the other CAD exceptions below are wrapped in
			// ExcecaoNaoLocal.
			throw e;							
		} catch (ExcecaoCADFatal e) {
			try{
				banco.rollbackTransaction();
			}catch(Exception el){}
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try{
				banco.rollbackTransaction();
			}catch(Exception el){}
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try{
				banco.rollbackTransaction();
			}catch(Exception el){}
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception el) {
			}
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoObjetoInexistente e) {
			// A store that does not exist is not treated as an error. After the rollback, loja
			// stays null and the check below returns without printing.
			try {
				banco.rollbackTransaction();
			} catch (Exception el) {
			}			
		}
		if (loja == null) {
			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->loja nula");
			return;
		}				
		CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->buscar loja:OK");	
		// The order is read from av again here. imprimePedido has already rejected a null order
		// before calling this method.
		PedidoVenda pedido = av.getPedido();
		
		if (pedido==null)
			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->Pedido nulo!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		
		try {
			// From here on, every getCampo looks up a dictionary field by name. A missing name
			// raises ExcecaoCampoNaoEncontrado, and a field of an unexpected class raises
			// ClassCastException; both are handled at the end of this try.
			ConjuntoCampo campos = dic.getConjuntoCampos();
			
			//Campos da Loja
			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->Pegar Campos relativos a loja");
			CampoDisplay campo = (CampoDisplay)campos.getCampo(LOJA);
			
			// Each text field gets an empty string instead of null when its source value is
			// missing.
			if (loja.getNomeFantasia() != null){
				campo.setValorAtual(loja.getNomeFantasia());
			}else{
				campo.setValorAtual("");
			}
			
			Endereco end = loja.getEndereco();
			campo = (CampoDisplay)campos.getCampo(ENDERECO_LOJA);
			if (end != null){
				// The parts are joined as type, street, number/complement, district, city and
				// state; for example, number 10 and complement B give 10/B. A null part appears as
				// the text null, because Java string concatenation converts null that way, and
				// only a null Endereco produces an empty field.
				String endString=end.getTipoLogradouro() +
						" " + end.getLogradouro() +
						" " + end.getNumero() + "/" + end.getComplemento() + "," +
						" " + end.getBairro() + "," +
						" " + end.getCidade() + " - " + end.getUF();
				if (endString==null){
					campo.setValorAtual("");
				}else{
					campo.setValorAtual(endString);
				}			
			}else{
				campo.setValorAtual("");				
			}
			
			campo = (CampoDisplay)campos.getCampo(CGC_LOJA);
			// Both the CGC object and its code are checked. A store with no CGC, or with a CGC
			// that has no code, prints an empty value.
			if (loja.getCGC() != null && loja.getCGC().getCodigo()!=null){
				campo.setValorAtual(loja.getCGC().getCodigo());
			}else{
				campo.setValorAtual("");
			}
			
			campo = (CampoDisplay)campos.getCampo(INSCR_EST);
			if (loja.getInscricaoEstadual() != null){
				campo.setValorAtual(loja.getInscricaoEstadual());
			}else{
				campo.setValorAtual("");				
			}
			
			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->Pegar Campos relativos a loja:OK");
			
			//Campos Pedido
			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->Pegar Campos relativos ao pedido");

			if (pedido==null)
				CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->Pedido nulo!!!!!!!!!!!!!!!!!!!!!");
			else
				CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->Pedido OK!!!!!!!!!!!!!!!!!!!!!");

			
			campo = (CampoDisplay)campos.getCampo(NUMERO_PEDIDO);
			if (String.valueOf(pedido.getNumeroPedido()) == null){
				campo.setValorAtual("");
			}else{
				// The order number is converted to text with String.valueOf.
				campo.setValorAtual(String.valueOf(pedido.getNumeroPedido()));
				
			}
			
			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->Numero OK!!!!!!!!!!!!!!!!!!!!!");

			campo = (CampoDisplay)campos.getCampo(DATA_PEDIDO);
			// The date text comes from dataToString of the order date. A null date or a null text
			// prints as empty.
			if (pedido.getData() != null && pedido.getData().dataToString() != null){
				campo.setValorAtual(pedido.getData().dataToString());
			}else{
				campo.setValorAtual("");				
			}
			
			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->Data OK!!!!!!!!!!!!!!!!!!!!!");

			campo = (CampoDisplay)campos.getCampo(HORA_PEDIDO);
			// The hour is reached through the order date, so a null date also leaves the hour
			// field empty.
			if (pedido.getData() != null && pedido.getData().getHora()!=null && pedido.getData().getHora().horaToString()!=null){
				campo.setValorAtual(pedido.getData().getHora().horaToString());
			}else{
				campo.setValorAtual("");
			}
			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->Vendedor OK!!!!!!!!!!!!!!!!!!!!!");

			campo = (CampoDisplay)campos.getCampo(VENDEDOR_PEDIDO);
			// The seller field shows the operator code stored on the order.
			if (pedido.getCodigoOperador() == null){
				campo.setValorAtual("");
			}else{
				campo.setValorAtual(pedido.getCodigoOperador());
			}

			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->Vendedor OK!!!!!!!!!!!!!!!!!!!!!");

			// The client name is read from the order itself; no registry lookup is made.
			campo = (CampoDisplay)campos.getCampo("NOME_DO_CLIENTE");
			if (pedido.getNomeCliente() == null){
				campo.setValorAtual("");
			}else{
				campo.setValorAtual(pedido.getNomeCliente());
			}
			
			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->Pegar Campos relativos ao pedido:OK");
			
			//Campos Itens produto
			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->Pegar Campos relativos aos itens");
			
			// A new ConjuntoCampo replaces the array's contents on every call. Because of this,
			// repeated prints in the imprimePedido loop do not pile up rows from earlier prints.
			CampoArray cItens = (CampoArray)campos.getCampo(VET_ITEM_PRODUTO);
			ConjuntoCampo itens = new ConjuntoCampo();
			cItens.setConjuntoDeCampos(itens);
			
			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->numero de itens " + pedido.getItensProduto().tamanho());
			Enumeration itensPedido = pedido.getItensProduto().elementos();
			// One composite row is added per product item, in the order the item collection
			// enumerates them.
			while (itensPedido.hasMoreElements()){
				ItemPedido itemPedido = (ItemPedido)itensPedido.nextElement();
				
				// The composite takes the DADOS_ITEM_PRODUTO name to match the row composite in
				// the layout. It is added to the set before its unit fields are created.
				CampoComposto cComposto = new CampoComposto();
				cComposto.setNome(DADOS_ITEM_PRODUTO);
				itens.inclui(cComposto);
				
				// Child fields are CampoCompleto objects named like the layout's unit fields. They
				// are inserted in the order code, description, quantity, price, discount percent.
				CampoCompleto campoCodigo = new CampoCompleto();
				if (itemPedido.getItem().getProduto().getCodigo() == null){
					campoCodigo.setValorAtual("");
				}else{
					campoCodigo.setValorAtual(itemPedido.getItem().getProduto().getCodigo());
				}
				campoCodigo.setNome(COD_ITEM_PRODUTO);
				cComposto.getConjuntoCamposUnitarios().inclui(campoCodigo);
				
				CampoCompleto campoDescricao = new CampoCompleto();
				campoDescricao.setNome(DESC_ITEM_PRODUTO);
				if (itemPedido.getItem().getProduto().getDescricaoCompleta() == null){
					campoDescricao.setValorAtual("");
				}else{
					campoDescricao.setValorAtual(itemPedido.getItem().getProduto().getDescricaoCompleta());
				}
				cComposto.getConjuntoCamposUnitarios().inclui(campoDescricao);
				
				CampoCompleto campoQTDE = new CampoCompleto();
				campoQTDE.setNome(QTDE_ITEM_PRODUTO);
				if (String.valueOf(itemPedido.getItem().getQuantidade()) == null){
					campoQTDE.setValorAtual("");
				}else{
					campoQTDE.setValorAtual(String.valueOf(itemPedido.getItem().getQuantidade()));
				}
				cComposto.getConjuntoCamposUnitarios().inclui(campoQTDE);
				
				CampoCompleto campoPrc = new CampoCompleto();
				campoPrc.setNome(PRC_ITEM_PRODUTO);
				
				// Money and percent values are formatted with the internationalization parameters
				// from the AV configuration. A null result becomes an empty field.
				String valorStr = av.getConfAV().getParametroInternacionalizacao().numeroToString(itemPedido.getItem().getPrecoPraticado());
					
				if (valorStr == null){ 
					campoPrc.setValorAtual("");
				}else{
					campoPrc.setValorAtual(valorStr);
				}
				cComposto.getConjuntoCamposUnitarios().inclui(campoPrc);
				
				CampoCompleto campoPercDesc = new CampoCompleto();
				campoPercDesc.setNome(PERC_ITEM_PRODUTO);
				// The discount percent gets a % suffix only when formatting produced text; for
				// example, the text 5 becomes 5%.
				String percStr = av.getConfAV().getParametroInternacionalizacao().numeroToString(itemPedido.getItem().getPercentualDesconto());
				if (percStr == null){
					campoPercDesc.setValorAtual("");
				}else{
					campoPercDesc.setValorAtual(
						percStr + "%");
				}
				cComposto.getConjuntoCamposUnitarios().inclui(campoPercDesc);
			}			
			
			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->Pegar Campos relativos aos itens:OK");
			
			//Sub-total dos produtos
			campo = (CampoDisplay)campos.getCampo(SUB_TOTAL_ITEM_PRODUTO);
			// The product subtotal is the item collection's total with discounts, taken from the
			// order rather than summed from the rows above.
			String totalProdutosStr = av.getConfAV().getParametroInternacionalizacao().numeroToString(pedido.getItensProduto().getTotalComDesconto());
			if (totalProdutosStr == null){ 
				campo.setValorAtual("");
			}else{
				campo.setValorAtual(totalProdutosStr);
			}
			
			//Campos Itens garantia
			CampoArray cItensG = (CampoArray)campos.getCampo(VET_ITEM_GARANTIA);
			// The warranty array gets an empty set, so the warranty section has no rows, and
			// SUB_TOTAL_ITEM_GARANTIA is not assigned in this method.
			ConjuntoCampo itensG = new ConjuntoCampo();
			cItensG.setConjuntoDeCampos(itensG);
			
			//Totais			
			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->Totais");
			campo = (CampoDisplay)campos.getCampo("SUB_TOTAL_PEDIDO");
			// The subtotal uses the order total before discounts.
			String subTotalStr = av.getConfAV().getParametroInternacionalizacao().numeroToString(pedido.getTotalPedidoSemDesconto());
			if (subTotalStr == null){
				campo.setValorAtual("");
			}else{
				campo.setValorAtual(subTotalStr);
			}

			campo = (CampoDisplay)campos.getCampo("DESC_TOTAL_ITENS");
			// The item discount, plan discount and plan charge totals are each formatted and given
			// a % suffix, or left empty when formatting returns null.
			String descTotalStr = av.getConfAV().getParametroInternacionalizacao().numeroToString(pedido.getTotalPercDescontoItens());
			if(descTotalStr == null){
					campo.setValorAtual("");
		     }else{
					campo.setValorAtual(descTotalStr + "%");
			 }		
			
			campo = (CampoDisplay)campos.getCampo("DESC_TOTAL_PLANO");
			String descTotalPlanoStr = av.getConfAV().getParametroInternacionalizacao().numeroToString(pedido.getTotalPercDescontoPlano());
			if(descTotalPlanoStr == null){
				campo.setValorAtual("");
			}else{
				campo.setValorAtual(descTotalPlanoStr + "%");
			}

			campo = (CampoDisplay)campos.getCampo("ENCARGO_TOTAL_PLANO");
			String encargoTotalPlanoStr = av.getConfAV().getParametroInternacionalizacao().numeroToString(pedido.getTotalPercEncargoPlano());
			if(encargoTotalPlanoStr == null){
				campo.setValorAtual("");
			}else{
				campo.setValorAtual(encargoTotalPlanoStr + "%");
			}
						
			campo = (CampoDisplay)campos.getCampo("DESC_TOTAL_PEDIDO");
			// The order discount is also printed with a % suffix.
			String descPedidoStr = av.getConfAV().getParametroInternacionalizacao().numeroToString(pedido.getDesconto());
			if(descPedidoStr == null){
				campo.setValorAtual("");
			}else{
				campo.setValorAtual(descPedidoStr + "%");
			}
			
			campo = (CampoDisplay)campos.getCampo("TOTAL_PEDIDO");
			// The printed order total is the receipts total reported by the order, not a figure
			// computed from the values above.
			String totalStr = av.getConfAV().getParametroInternacionalizacao().numeroToString(pedido.getTotalRecebimentos());
			if (totalStr == null){
				campo.setValorAtual("");
			}else{
				campo.setValorAtual(totalStr);
			}
			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->Totais:OK");
			//Campos Recebimentos
			CampoArray cItensR = (CampoArray)campos.getCampo(VET_RECEBIMENTOS);
			// As with the item arrays, a new set replaces the earlier payment rows on each call.
			ConjuntoCampo itensR = new ConjuntoCampo();
			cItensR.setConjuntoDeCampos(itensR);			
						
			// One row is added per PagamentoPedido in the order's payment collection, in
			// enumeration order.
			Enumeration pagamentos = pedido.getPagamentos().elements();
			while (pagamentos.hasMoreElements()){
				PagamentoPedido pp = (PagamentoPedido)pagamentos.nextElement();
				FormasRecebimento f=null;
				try {
					// The payment form is looked up by the key stored in the receipt. The key is
					// cast to ChaveInteira, so any other key type ends in the ClassCastException
					// handler below.
					ChaveInteira chave = (ChaveInteira) pp.getRecebimento().getFormaRecebimentoAssociada();
					CSIDebug.println("MicDadosFormaGenerica: processa->Begin transaction no banco para buscar a forma correspondente");	
					// This products-bank transaction is committed before buscaPlano begins its own
					// on the same bank, so the two lookups for a payment never overlap.
					av.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
					f = av.getConcentradorCadastros().getCadastroFormasRecebimento().busca(chave);
					av.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();								
				}catch (ExcecaoLocal ex) {
					// Unlike a failed plan lookup, a failed form lookup aborts the whole receipt.
					// Whether or not the rollback succeeds, an ExcecaoNaoLocal leaves the method.
					try{
						av.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
						throw new ExcecaoNaoLocal(ex);
					}catch(ExcecaoLocal exi){
						throw new ExcecaoNaoLocal(exi);
					}						
				}								
				CSIDebug.println("CODIGO forma : " + f.getCodigo());
				CSIDebug.println("DESCR forma: " + f.getIdForma());
				CSIDebug.println("VALOR: " + pp.getRecebimento().getValorLiquido());	
				
				// The row composite is added to the payment set before its fields are built, so
				// the row is present even when plan data is missing.
				CampoComposto cComposto = new CampoComposto();
				cComposto.setNome(DADOS_RECEBIMENTO);
				itensR.inclui(cComposto);
				
				// When the plan lookup fails, buscaPlano gives null. That empties both plan
				// columns but keeps the row.
				PlanoPagamento plano = buscaPlano(pp);
				
				CampoCompleto campoCodPlano = new CampoCompleto();
				campoCodPlano.setNome("COD_PLANO");					
				if (plano == null){
					campoCodPlano.setValorAtual("");
				}else{
					// The plan code printed is the number stored in the receipt, shown only when
					// that plan was found.
					campoCodPlano.setValorAtual(String.valueOf(pp.getRecebimento().getPlanoUtilizado()));
				}
				cComposto.getConjuntoCamposUnitarios().inclui(campoCodPlano);

				CampoCompleto campoDescPlano = new CampoCompleto();
				campoDescPlano.setNome("DESC_PLANO");
				if (plano == null){
					campoDescPlano.setValorAtual("");
				}else{
					campoDescPlano.setValorAtual(String.valueOf(plano.getNome()));
				}
				cComposto.getConjuntoCamposUnitarios().inclui(campoDescPlano);

				CampoCompleto campoCodForma = new CampoCompleto();
				campoCodForma.setNome(COD_FORMA);

				// The form code and description fall back to empty text when the receipt or the
				// form is missing.
				if(( pp.getRecebimento() == null ) || (f == null)){
					campoCodForma.setValorAtual("");
				}else{
					campoCodForma.setValorAtual(String.valueOf(f.getCodigo()));
				}
				cComposto.getConjuntoCamposUnitarios().inclui(campoCodForma);
					
				CampoCompleto campoDescForma = new CampoCompleto();
				campoDescForma.setNome(DESC_FORMA);

				if(( pp.getRecebimento() == null ) || (f == null)){
					campoDescForma.setValorAtual("");
				}else{
					campoDescForma.setValorAtual(f.getIdForma());
				}
				cComposto.getConjuntoCamposUnitarios().inclui(campoDescForma);
					
				CampoCompleto campoValor = new CampoCompleto();
				campoValor.setNome(VALOR_FORMA);

				if( pp.getRecebimento() == null ){
					campoValor.setValorAtual("");
				}else{
					// The value printed is the receipt's net value, formatted with the same
					// internationalization parameters as the totals.
					campoValor.setValorAtual(av.getConfAV().getParametroInternacionalizacao().numeroToString(pp.getRecebimento().getValorLiquido()));
				}
				cComposto.getConjuntoCamposUnitarios().inclui(campoValor);				
			}
						
			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->imprimir");
			try {
				if (layout==null){
					CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->layout nulo");
				}
				// The printer manager receives the layout and the dictionary just filled. A
				// printer error is wrapped in ExcecaoNaoLocal after its stack trace is printed.
				imp.imprimeCupomTexto(layout,dic);
			} catch (ExcecaoErroImpressora e) {
				e.printStackTrace();
				throw new ExcecaoNaoLocal(e);
			}			
			CSIDebug.println("MicImprimeCupomFiscal:imprimeCupons->imprimir:OK");
		} catch (ExcecaoCampoNaoEncontrado e) {
			// A field name missing from the dictionary aborts the print with ExcecaoNaoLocal.
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		} catch (ClassCastException e){
			// A dictionary field whose class differs from the cast becomes an
			// ExcecaoObjetoInvalido inside ExcecaoNaoLocal.
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoObjetoInvalido());
		}		
	}
   
   /**
    * Método que controla o fluxo do processamento da operacao
	*/
	private void imprimePedido() throws ExcecaoNaoLocal{
		// Checks the order, then asks the operator whether to print, but only when a printer
		// manager exists. Answer 0 prints through imprimeCupons and then asks for confirmation.
		// Answer 1 to the confirmation goes back to the print question, and any other answer
		// returns. A non-zero answer to the print question ends the loop. Without a printer
		// manager the method returns with nothing printed and no message.
		try{
			PedidoVenda pv = av.getPedido();
			GerenciadorImpressoraPDV imp = av.getPerifericos().getGerenciadorImpressora();
			System.out.println("IMPRIMINDO DADOS DO PEDIDO..."); 	
			
			if (pv == null){
				// A null order is rejected before any dialog, with the MSG_ERRO_MIC_AV code.
				throw new ExcecaoNaoLocal(new ExcecaoLocal("MSG_ERRO_MIC_AV"));
			}
			if (imp != null){
				String msgPerguntaImpressao = null;
				String titPergunta = null;
				String laBoSim = null;
				String laBoNao = null;
				// The constants are also stored on av through setConstantesMics before the dialogs
				// run.
				ColecaoConstante cc = getConstantes();
				av.setConstantesMics(cc);
				try{
					msgPerguntaImpressao =
						cc.busca(MSG_PERG_IMP_PEDIDO);
					titPergunta =
						cc.busca("TIT_MSG_PERGUNTA");
					laBoSim =
						cc.busca("LA_BT_SIM");
					laBoNao =
						cc.busca("LA_BT_NAO");

					// Example trace: answers 0, 1, 0, 2 print, return to the print question, print
					// again, and then return, so two copies come out.
					while (av.getMessageManager().mostraMensagemPergunta(
							msgPerguntaImpressao,
							titPergunta,
							laBoSim,
							laBoNao) == 0) {
						// If the dictionary or the store cannot be found, imprimeCupons returns
						// quietly. The confirmation is then asked even though nothing was printed.
						imprimeCupons(imp);
						msgPerguntaImpressao =
							cc.busca(MSG_PERG_CONF_IMP_PEDIDO);

						// resposta 1 na confirmacao volta a perguntar pela impressao
						if (av.getMessageManager().mostraMensagemPergunta(
								msgPerguntaImpressao,
								titPergunta,
								laBoSim,
								laBoNao) != 1) {
							return;
						}
						// Before looping, the question text is set back to the print question; the
						// title and the button labels stay the same.
						msgPerguntaImpressao =
							cc.busca(MSG_PERG_IMP_PEDIDO);
					}
				} catch(ExcecaoObjetoInexistente e) {
					CSIDebug.println("Erro na impressão do pedido = ");
					e.printStackTrace();
					// Missing message constants are reported with MSG_ERRO_CONSTANTES.
					throw new ExcecaoNaoLocal(e, "MSG_ERRO_CONSTANTES");
				}
			}
		}catch(RuntimeException e){
			// Runtime failures in the flow that were not handled further down become
			// ExcecaoNaoLocal with MSG_ERRO_PROG. The Error thrown by criaLayout is not a
			// RuntimeException and is not caught here.
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG",e),"MSG_ERRO_PROG");
		}
	}
	   
   /**
   *
   * Operação propriamente dita.
   * 
   * @param componente componente delegador.
   * @param evento evento a partir do qual será processada a macro-operação.
   * @param macroOperacao parâmetro da macro-operação.
   * @return um indicador referente ao resultado do processamento da operação. 
   * @exception ExcecaoNaoLocal.
   */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
			throws ExcecaoNaoLocal {
		// Only an AssistenteVendas component is accepted. Any other component, or null, raises
		// ExcecaoNaoLocal with MSG_ERRO_PARAM_MIC, and nothing is printed.
		if (componente != null && componente instanceof AssistenteVendas){
			// av must be set before imprimePedido runs, because every helper reads it.
			av = (AssistenteVendas)componente;
			imprimePedido();
			
		}else {
			throw new ExcecaoNaoLocal(
				new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"),
				"MSG_ERRO_PARAM_MIC");
		}
		// 0 is returned whenever imprimePedido completes, whatever the operator answered and
		// however many copies were printed.
		return 0;
	}
}
