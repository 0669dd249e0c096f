package com.fensaro.components.gui.telaTransacaoVenda;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;

public class TelaTransacaoVendaR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, java.awt.event.FocusListener {
	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	private com.fensaro.services.gui.dataInput.CSIControlButtons ivjctButtons = null;
	private com.fensaro.services.gui.dataInput.CSIDate ivjdtData = null;
	
/**
 * Retorna String [] com constantes de mensagens a serem impressas.
 */
public String[] getConstantesEspecificas(){
	// Each entry is a message key, not display text. The code that reads this array gets the
	// actual strings for these keys.
	String[] constantes = {//Titulo utilizado para o Browser de Lojas
							"TITULO_BROWSER_LOJA",
							//Titulo utilizado para o Browser de Mercadoria
							"TITULO_BROWSER_MERC",
							//Titulo utilizado para o Browser de Produtos
							"TITULO_BROWSER_PRODUTO",
							//Titulo utilizado para o Browser de Planos
							"TITULO_BROWSER_PLANO",							
							//Titulo utilizado para o Browser de Transação de Venda
							"TITULO_BROWSER_TRANS_VENDA",							
							//Titulo utilizado para o Browser de Usuário
							"TITULO_BROWSER_USUARIO",							
							//Título do label utilizado para loja
							"TRANS_VENDA_LB_LOJA",
							//Título do campo número de série(NSU)
							"TRANS_VENDA_LB_NSU",
							//Título do label de data
							"TRANS_VENDA_LB_DATA",			
							//Título do label de PDV
							"TRANS_VENDA_LB_PDV",			
							//Texto do botão novo
							"TRANS_VENDA_BOTAO_NOVO",
							//Título do botão busca
							"TRANS_VENDA_BOTAO_BUSCA",
							//Título da aba de itens
							"TRANS_VENDA_TAB_ITENS",						
							//Título da aba de pagamentos
							"TRANS_VENDA_TAB_PAGAMENTOS",
							//Título da aba de informações adiconais
							"TRANS_VENDA_TAB_INFO",
							//Label de produto
							"TRANS_VENDA_LB_PRODUTO",
							//Label de quantidade
							"TRANS_VENDA_LB_QUANT",
							//Label de preço
							"TRANS_VENDA_LB_PRECO",
							//Label de cancelado
							"TRANS_VENDA_LB_CANCELADO",
							//Label de mercadoria
							"TRANS_VENDA_LB_MERC",	
							//Label de desconto
							"TRANS_VENDA_LB_DESCONTO",	
							//Label de percentual
							"TRANS_VENDA_LB_PERCENTUAL",	
							//Label de vendedor
							"TRANS_VENDA_LB_VENDEDOR",	
							//Label de comissao
							"TRANS_VENDA_LB_COMISSAO",							
							//Label de forma de entrega
							"TRANS_VENDA_LB_FORMA_ENTREGA",	
							//Label de valor total
							"TRANS_VENDA_LB_VALOR_TOTAL",
							//Label de produto
							"TRANS_VENDA_LB__PROD",
							//Label de mercadoria
							"TRANS_VENDA_LB__MERC",
							//Label de quantidade
							"TRANS_VENDA_LB__QTDE",
							//Label de preço
							"TRANS_VENDA_LB__PRECO",
							//Label de cancelado
							"TRANS_VENDA_LB__CANC",
							//Label de valor
							"TRANS_VENDA_LB_VALOR",
							//Label de forma recebimento
							"TRANS_VENDA_LB_FORMA_REC",
							//Label de detalhes
							"TRANS_VENDA_LB_DETALHES",
							//Label de total pago
							"TRANS_VENDA_LB_TOTAL_PAGO",
							//Label de saldo
							"TRANS_VENDA_LB_SALDO",
							//Label de hora do pagamento
							"TRANS_VENDA_LB_HORA",
							//Label de operador do sistema
							"TRANS_VENDA_LB_OPERADOR",
							//Label de autorizadora
							"TRANS_VENDA_LB_AUTORIZADOR",
							//Label tipo de cupom
							"TRANS_VENDA_LB_TIPO_CUPOM",
							//Label número do cupom
							"TRANS_VENDA_LB_NUM_CUPOM",
							//Titulo para cupom fiscal
							"TRANS_VENDA_CUPOM_FISCAL",
							//Titulo para cupom não fiscal
							"TRANS_VENDA_CUPOM_NAO_FISCAL",
							//Título da aba de informações do cheque
							"TRANS_VENDA_TIT_INFO_CHEQUE",
							//Label de planos de venda
							"TRANS_VENDA_LB_PLANO",
							//Label de encargos
							"TRANS_VENDA_LB_ENCARGOS",
							//Label de identidade do cliente
							"TRANS_VENDA_LB_IDENTIDADE",
							//Label de cpf/cgc
							"TRANS_VENDA_LB_CPF_CGC",
							//Label de banco
							"TRANS_VENDA_LB_BANCO",
							//Label de agência
							"TRANS_VENDA_LB_AGENCIA",
							//Label de conta corrente
							"TRANS_VENDA_LB_CONTA",
							//Label de número do cheque
							"TRANS_VENDA_LB_NUM_CHEQUE",
							//Label de telefone
							"TRANS_VENDA_LB_TELEFONE",
							//Título da coluna de data
							"TRANS_VENDA_TIT_DATA",
							//Título da coluna de valor
							"TRANS_VENDA_TIT_VALOR",
							//Titulo da aba Informações TEF
							"TRANS_VENDA_TIT_INFO_TEF",
							//Label de Crédito
							"TRANS_VENDA_LB_CREDITO",
							//Label de Débito
							"TRANS_VENDA_LB_DEBITO",
							//Label de Tipo de Transacao
							"TRANS_VENDA_LB_TIPO_TEF",
							//Label de Numero de Parcelas
							"TRANS_VENDA_LB_NUM_PARCELAS",
							//Label de Valor Taxa de Servico
							"TRANS_VENDA_LB_TAXA_SERVICO",
							//Label de Numero do Cartao
							"TRANS_VENDA_LB_NUM_CARTAO",
							//Label de Vencimento
							"TRANS_VENDA_LB_VENCIMENTO",
							//Label de Cupom do Cliente
							"TRANS_VENDA_LB_CUPOM_CLIENTE",
							//Label de Cupom da Loja
							"TRANS_VENDA_LB_CUPOM_LOJA",
							//Label de Cod. De Aprovacao
							"TRANS_VENDA_LB_COD_APROVACAO",
							//Label de NSU
							"TRANS_VENDA_LB_NSU_CTF",
							//Label de Cod. Autorizadora
							"TRANS_VENDA_LB_COD_AUTORIZADORA",
							//Mensagem de confirmação para transacoes.
							"TRANS_VENDA_JA_EXISTENTE",
							//Mensagem de inclusão de nova transação.
							"TRANS_VENDA_INEXISTENTE",
							//Titulo da janela de transacoes.
							"TRANS_VENDA_TIT_JANELA",
							//Descricao de Lojas.																		
							"LA_DESC_LOJA", 
							//Descricao de busca de Mercadoria por Descricao.																		
							"LA_BUSCA_MERC_POR_DESC", 
							//Descricao de planos de vendas.																		
							"LA_DESC_PLANO", 
							//Descricao de componente de produto.																		
							"LA_DESC_COMP_PROD", 
							//Descricao de automacao.																		
							"LA_COD_AUTOMACAO", 
							//Descricao de usuario do sistema.																		
							"LA_DESC_USUARIO", 
							//Mensagem de erro quando Loja esta em branco
							"TRANS_VENDA_ERRO_LOJA",
							//Mensagem de erro quando data esta em branco
							"TRANS_VENDA_ERRO_DATA",
							//Mensagem de erro quando PDV esta em branco
							"TRANS_VENDA_ERRO_PDV",
							//Simbologia da tabela de Componentes
							"LA_DESC_COMPONENTE",
							//Titulo utilizado para o Browser de Componentes
							"TITULO_BROWSER_COMPONENTE",
							//Texto do cabeçalho da tabela de itens - Produto
							"TRANS_VENDA_LB_TIT_PROD",
							//Texto do cabeçalho da tabela de itens - Mercadoria
							"TRANS_VENDA_LB_TIT_MERC",
							//Texto do cabeçalho da tabela de itens - Quantidade
							"TRANS_VENDA_LB_TIT_QUANT",
							//Texto do cabeçalho da tabela de itens - Preço
							"TRANS_VENDA_LB_TIT_PRECO",	
							//Texto do cabeçalho da tabela de itens - Cancelado
							"TRANS_VENDA_LB_TIT_CANC",
							//Texto do cabeçalho da tabela de itens - Valor Total
							"TRANS_VENDA_LB_TIT_VALOR_TOTAL",
							//Texto do cabeçalho da tabela de Pagamentos - Meio Recebimento
							"TRANS_VENDA_LB_TIT_FORMA_REC",
							//Mensagem de erro quando determinado no Array um componente que não existe
							"COMPONENTE_INEXISTENTE",
							//Mensagem de erro quando falta parcela
							"TRANS_VENDA_ERRO_FALTA_PARCELA",
							//Label de código
							"TRANS_VENDA_LB_CODIGO",
							//Mensagem de erro quando número do cupom está em branco
							"TRANS_VENDA_ERRO_NUMERO_CUPOM",
							//Mensagem de erro quando não teve nenhum item vendido
							"TRANS_VENDA_ERRO_ITENS_VENDIDOS",
							//Mensagem de erro quando a transação não teve nenhuma forma de pagamento
							"TRANS_VENDA_ERRO_PAGAMENTO",
							//Mensagem de erro quando a hora da transação está em branco
							"TRANS_VENDA_ERRO_HORA",
							//Mensagem de erro quando o operador está em branco
							"TRANS_VENDA_ERRO_OPERADOR",
							//Label do campo número do cartão
							"TRANS_VENDA_LB_TIT_NUM_CARTAO",
							//Label do número serial
							"TRANS_VENDA_LB_NUMERO_SERIAL",
							//Label do valor troco da tabela de pagamento
							"TRANS_VENDA_LB_TROCO",
							//Título para o cabeçalho da tabela de itens da tela - Desconto
							"TRANS_VENDA_LB_TIT_DESCONTO",
							//Label do total de itens
							"TRANS_VENDA_LB_TOTAL_ITENS",
							//Label do total de descontos dados
							"TRANS_VENDA_LB_TOTAL_DESCONTOS",
							//Label do percentual tributado
							"TRANS_VENDA_LB_PERCENTUAL_TRIBUTADO",						
							//Label do valor tributado
							"TRANS_VENDA_LB_VALOR_TRIBUTADO",	
							//Label de status
							"TRANS_VENDA_LB_STATUS",		
							//Label de relação a cancelamento
							"TRANS_VENDA_LB_CANCELADA",
							//Label de notificação de Total Item
							"TRANS_VENDA_LB_TOTAL_ITEM",							
							//Mensagem de erro nos detalhes
							"TRANS_VENDA_ERRO_DETALHES",	
							//Label de aviso quando a transacao foi alterada na retaguarda
							"TRANS_ALTERADA_RETAGUARDA",						
							//Label da última alteração da transação					
							"LB_ULTIMA_ALTERACAO"							
							};
	// A new array is built on every call, so a caller that changes the returned array does not
	// affect later calls.
	return constantes;
}

/**
 * Return the CSIFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCSIFrameContentPane() {
	// Lazily built once; later calls return the same panel and do not add the children again.
	if (ivjCSIFrameContentPane == null) {
		try {
			// The field must be assigned before any child is added. The add calls below go back
			// through getCSIFrameContentPane(), and only because the field is already non-null do
			// they return this panel instead of recursing without end.
			ivjCSIFrameContentPane = new javax.swing.JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			// Preferred, minimum and maximum sizes are all 810 x 720, so layout managers above
			// this pane treat its size as fixed.
			ivjCSIFrameContentPane.setPreferredSize(new java.awt.Dimension(810, 720));
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
			ivjCSIFrameContentPane.setMaximumSize(new java.awt.Dimension(810, 720));
			ivjCSIFrameContentPane.setMinimumSize(new java.awt.Dimension(810, 720));

			// The grid has columns 0 to 7 and rows 0 to 7. Labels sit in column 0 or 5, their
			// fields in column 1 or 6, and the access buttons in column 7. Rows 5, 6 and 7 hold
			// the tabs, the control buttons and the status bar, each across all 8 columns.
			java.awt.GridBagConstraints constraintsctButtons = new java.awt.GridBagConstraints();
			constraintsctButtons.gridx = 0; constraintsctButtons.gridy = 6;
			constraintsctButtons.gridwidth = 8;
			constraintsctButtons.anchor = java.awt.GridBagConstraints.SOUTHEAST;
			constraintsctButtons.weightx = 1.0;
			constraintsctButtons.insets = new java.awt.Insets(12, 12, 0, 12);
			// The control buttons are anchored SOUTHEAST without fill, so they keep their own size
			// and sit at the lower right of row 6.
			getCSIFrameContentPane().add(getctButtons(), constraintsctButtons);

			java.awt.GridBagConstraints constraintsbiLoja = new java.awt.GridBagConstraints();
			constraintsbiLoja.gridx = 1; constraintsbiLoja.gridy = 0;
			constraintsbiLoja.gridwidth = 4;
			// Rows 0 and 1 line up their fields because biLoja and biComponente both start at
			// column 1, span 4 columns and fill horizontally.
			constraintsbiLoja.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsbiLoja.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbiLoja.weightx = 1.0;
			constraintsbiLoja.insets = new java.awt.Insets(18, 0, 0, 12);
			getCSIFrameContentPane().add(getbiLoja(), constraintsbiLoja);

			java.awt.GridBagConstraints constraintsdtData = new java.awt.GridBagConstraints();
			constraintsdtData.gridx = 6; constraintsdtData.gridy = 0;
			constraintsdtData.anchor = java.awt.GridBagConstraints.WEST;
			constraintsdtData.insets = new java.awt.Insets(18, 0, 0, 12);
			// The date field has no fill and no weight, so it keeps its preferred width while
			// extra width goes to the columns with weightx.
			getCSIFrameContentPane().add(getdtData(), constraintsdtData);

			java.awt.GridBagConstraints constraintsbiComponente = new java.awt.GridBagConstraints();
			constraintsbiComponente.gridx = 1; constraintsbiComponente.gridy = 1;
			constraintsbiComponente.gridwidth = 4;
			constraintsbiComponente.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsbiComponente.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbiComponente.weightx = 1.0;
			constraintsbiComponente.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIFrameContentPane().add(getbiComponente(), constraintsbiComponente);

			java.awt.GridBagConstraints constraintsnmNSU = new java.awt.GridBagConstraints();
			constraintsnmNSU.gridx = 6; constraintsnmNSU.gridy = 1;
			constraintsnmNSU.anchor = java.awt.GridBagConstraints.WEST;
			constraintsnmNSU.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIFrameContentPane().add(getnmNSU(), constraintsnmNSU);

			java.awt.GridBagConstraints constraintsnmNumeroCupom = new java.awt.GridBagConstraints();
			constraintsnmNumeroCupom.gridx = 6; constraintsnmNumeroCupom.gridy = 4;
			constraintsnmNumeroCupom.anchor = java.awt.GridBagConstraints.WEST;
			constraintsnmNumeroCupom.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIFrameContentPane().add(getnmNumeroCupom(), constraintsnmNumeroCupom);

			java.awt.GridBagConstraints constraintsaccessButtons = new java.awt.GridBagConstraints();
			constraintsaccessButtons.gridx = 7; constraintsaccessButtons.gridy = 0;
			// Spanning rows 0 and 1 keeps the access buttons beside both the loja and the PDV/NSU
			// rows instead of widening a single row.
			constraintsaccessButtons.gridheight = 2;
			constraintsaccessButtons.anchor = java.awt.GridBagConstraints.EAST;
			constraintsaccessButtons.insets = new java.awt.Insets(18, 12, 0, 12);
			getCSIFrameContentPane().add(getaccessButtons(), constraintsaccessButtons);

			java.awt.GridBagConstraints constraintspastas = new java.awt.GridBagConstraints();
			constraintspastas.gridx = 0; constraintspastas.gridy = 5;
			constraintspastas.gridwidth = 8;
			constraintspastas.fill = java.awt.GridBagConstraints.BOTH;
			constraintspastas.weightx = 1.0;
			// This is the only component with a vertical weight, so all extra height goes to the
			// tab pane in row 5.
			constraintspastas.weighty = 1.0;
			constraintspastas.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIFrameContentPane().add(getpastas(), constraintspastas);

			java.awt.GridBagConstraints constraintsstatusBar = new java.awt.GridBagConstraints();
			constraintsstatusBar.gridx = 0; constraintsstatusBar.gridy = 7;
			constraintsstatusBar.gridwidth = 8;
			constraintsstatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsstatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsstatusBar.weightx = 1.0;
			// No side insets here, unlike the rows above, so the status bar stretches to both
			// edges of the panel.
			constraintsstatusBar.insets = new java.awt.Insets(12, 0, 0, 0);
			getCSIFrameContentPane().add(getstatusBar(), constraintsstatusBar);

			java.awt.GridBagConstraints constraintslbLoja = new java.awt.GridBagConstraints();
			constraintslbLoja.gridx = 0; constraintslbLoja.gridy = 0;
			constraintslbLoja.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbLoja.insets = new java.awt.Insets(18, 12, 0, 12);
			getCSIFrameContentPane().add(getlbLoja(), constraintslbLoja);

			java.awt.GridBagConstraints constraintslbData = new java.awt.GridBagConstraints();
			constraintslbData.gridx = 5; constraintslbData.gridy = 0;
			constraintslbData.anchor = java.awt.GridBagConstraints.EAST;
			constraintslbData.insets = new java.awt.Insets(18, 0, 0, 12);
			getCSIFrameContentPane().add(getlbData(), constraintslbData);

			java.awt.GridBagConstraints constraintslbPDV = new java.awt.GridBagConstraints();
			constraintslbPDV.gridx = 0; constraintslbPDV.gridy = 1;
			constraintslbPDV.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbPDV.insets = new java.awt.Insets(6, 12, 0, 12);
			getCSIFrameContentPane().add(getlbPDV(), constraintslbPDV);

			java.awt.GridBagConstraints constraintslbNSU = new java.awt.GridBagConstraints();
			constraintslbNSU.gridx = 5; constraintslbNSU.gridy = 1;
			constraintslbNSU.anchor = java.awt.GridBagConstraints.EAST;
			constraintslbNSU.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIFrameContentPane().add(getlbNSU(), constraintslbNSU);

			java.awt.GridBagConstraints constraintslbTipoCupom = new java.awt.GridBagConstraints();
			constraintslbTipoCupom.gridx = 0; constraintslbTipoCupom.gridy = 4;
			constraintslbTipoCupom.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbTipoCupom.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIFrameContentPane().add(getlbTipoCupom(), constraintslbTipoCupom);

			java.awt.GridBagConstraints constraintscmbTipoCupom = new java.awt.GridBagConstraints();
			constraintscmbTipoCupom.gridx = 1; constraintscmbTipoCupom.gridy = 4;
			constraintscmbTipoCupom.gridwidth = 4;
			constraintscmbTipoCupom.anchor = java.awt.GridBagConstraints.WEST;
			constraintscmbTipoCupom.weightx = 1.0;
			// The right inset of 24 is twice the usual 12, which keeps the combo clear of the
			// cupom number label in column 5.
			constraintscmbTipoCupom.insets = new java.awt.Insets(12, 0, 0, 24);
			getCSIFrameContentPane().add(getcmbTipoCupom(), constraintscmbTipoCupom);

			java.awt.GridBagConstraints constraintslbNumeroCupom = new java.awt.GridBagConstraints();
			constraintslbNumeroCupom.gridx = 5; constraintslbNumeroCupom.gridy = 4;
			constraintslbNumeroCupom.anchor = java.awt.GridBagConstraints.EAST;
			constraintslbNumeroCupom.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIFrameContentPane().add(getlbNumeroCupom(), constraintslbNumeroCupom);

			java.awt.GridBagConstraints constraintslbStatus = new java.awt.GridBagConstraints();
			constraintslbStatus.gridx = 0; constraintslbStatus.gridy = 2;
			constraintslbStatus.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbStatus.insets = new java.awt.Insets(6, 12, 0, 12);
			getCSIFrameContentPane().add(getlbStatus(), constraintslbStatus);

			java.awt.GridBagConstraints constraintsvalorStatus = new java.awt.GridBagConstraints();
			constraintsvalorStatus.gridx = 1; constraintsvalorStatus.gridy = 2;
			constraintsvalorStatus.gridwidth = 4;
			constraintsvalorStatus.anchor = java.awt.GridBagConstraints.WEST;
			constraintsvalorStatus.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIFrameContentPane().add(getvalorStatus(), constraintsvalorStatus);

			java.awt.GridBagConstraints constraintslbDataUltimaAlteracao = new java.awt.GridBagConstraints();
			constraintslbDataUltimaAlteracao.gridx = 0; constraintslbDataUltimaAlteracao.gridy = 3;
			constraintslbDataUltimaAlteracao.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbDataUltimaAlteracao.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIFrameContentPane().add(getlbDataUltimaAlteracao(), constraintslbDataUltimaAlteracao);

			java.awt.GridBagConstraints constraintsdtUltimaAlteracao = new java.awt.GridBagConstraints();
			constraintsdtUltimaAlteracao.gridx = 1; constraintsdtUltimaAlteracao.gridy = 3;
			constraintsdtUltimaAlteracao.anchor = java.awt.GridBagConstraints.WEST;
			// Date, hyphen and time of the last change take columns 1, 2 and 3 of row 3 with
			// 6-pixel gaps, and the changed-transaction notice starts at column 4 across the
			// remaining 4 columns.
			constraintsdtUltimaAlteracao.insets = new java.awt.Insets(12, 0, 0, 6);
			getCSIFrameContentPane().add(getdtUltimaAlteracao(), constraintsdtUltimaAlteracao);

			java.awt.GridBagConstraints constraintslbHifen2 = new java.awt.GridBagConstraints();
			constraintslbHifen2.gridx = 2; constraintslbHifen2.gridy = 3;
			constraintslbHifen2.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbHifen2.insets = new java.awt.Insets(12, 0, 0, 6);
			getCSIFrameContentPane().add(getlbHifen2(), constraintslbHifen2);

			java.awt.GridBagConstraints constraintstmUltimaAlteracao = new java.awt.GridBagConstraints();
			constraintstmUltimaAlteracao.gridx = 3; constraintstmUltimaAlteracao.gridy = 3;
			constraintstmUltimaAlteracao.anchor = java.awt.GridBagConstraints.WEST;
			constraintstmUltimaAlteracao.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIFrameContentPane().add(gettmUltimaAlteracao(), constraintstmUltimaAlteracao);

			java.awt.GridBagConstraints constraintslbTransacaoAlterada = new java.awt.GridBagConstraints();
			constraintslbTransacaoAlterada.gridx = 4; constraintslbTransacaoAlterada.gridy = 3;
			constraintslbTransacaoAlterada.gridwidth = 4;
			constraintslbTransacaoAlterada.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbTransacaoAlterada.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIFrameContentPane().add(getlbTransacaoAlterada(), constraintslbTransacaoAlterada);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}

/**
 * Return the ctButtons property value.
 * @return com.fensaro.services.gui.dataInput.CSIControlButtons
 */
private com.fensaro.services.gui.dataInput.CSIControlButtons getctButtons() {
	// Lazily created once. If construction throws, the field stays null, the caller receives null,
	// and the next call tries again.
	if (ivjctButtons == null) {
		try {
			ivjctButtons = new com.fensaro.services.gui.dataInput.CSIControlButtons();
			ivjctButtons.setName("ctButtons");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjctButtons;
}

/**
 * Return the dtData property value.
 * @return com.fensaro.services.gui.dataInput.CSIDate
 */
private com.fensaro.services.gui.dataInput.CSIDate getdtData() {
	// Lazily created once. If construction or setup throws, the caller may receive null or a date
	// field whose setup did not finish.
	if (ivjdtData == null) {
		try {
			ivjdtData = new com.fensaro.services.gui.dataInput.CSIDate();
			ivjdtData.setName("dtData");
			// The value 0 is passed to setsitCadastro as it stands; its meaning is defined by
			// CSIDate.
			ivjdtData.setsitCadastro(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjdtData;
}

/**
 * Retorna os valores dos campos declarados na tela, ou null em caso de erro.
 */
public java.lang.Object[] getFieldsSub() {
	// Field values are read by reflection, so any field added to, removed from or renamed in this
	// class changes the contents and length of the returned array without any other code change.
	try{
		// Only fields declared directly in the runtime class are listed; fields inherited from
		// CSIManutencaoCadastro are not. The JVM gives no guaranteed order for this array, so
		// callers should not depend on a field's position.
		java.lang.reflect.Field[] campos = this.getClass().getDeclaredFields();
		// One slot per declared field, including the lazily created components; a component whose
		// getter has not yet run is returned as null in its slot.
		java.lang.Object[] o = new java.lang.Object[campos.length];
		for (int i=0; i< o.length;i++){
			// No setAccessible call is made, so private fields can be read only when the runtime
			// class is this class itself. Run on a subclass, the subclass's private fields raise
			// IllegalAccessException and the method returns null.
			o[i] = campos[i].get(this);
		}
		return o;
	}catch(Exception e){
		// Any failure discards the values already read and returns null instead of a partial
		// array, so callers must check for null.
		return null;
	}
}
}
