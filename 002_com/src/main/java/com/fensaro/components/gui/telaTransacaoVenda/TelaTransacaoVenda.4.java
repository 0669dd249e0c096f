package com.fensaro.components.gui.telaTransacaoVenda;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.event.FocusListener;
import java.lang.reflect.Field;

import javax.swing.JPanel;

public class TelaTransacaoVenda extends CSIManutencaoCadastro 
implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {

	private JPanel ivjCSIFrameContentPane = null;
	private CSIFrame ivjframePrincipal = null;
	private CSIControlButtons ivjctButtons = null;
	private CSIDate ivjdtData = null;
	private BeanInformacoesPagamentos ivjinfoPagamentos = null;

	public String[] getConstantesEspecificas() {
		String[] constantes = {"TITULO_BROWSER_LOJA",
							   "TITULO_BROWSER_MERC",
							   "TITULO_BROWSER_PRODUTO",
							   "TITULO_BROWSER_PLANO",
							   "TITULO_BROWSER_TRANS_VENDA",
							   "TITULO_BROWSER_USUARIO",
							   "TRANS_VENDA_LB_LOJA",
							   "TRANS_VENDA_LB_NSU",
							   "TRANS_VENDA_LB_DATA",
							   "TRANS_VENDA_LB_PDV",
							   "TRANS_VENDA_BOTAO_NOVO",
							   "TRANS_VENDA_BOTAO_BUSCA",
							   "TRANS_VENDA_TAB_ITENS",
							   "TRANS_VENDA_TAB_PAGAMENTOS",
							   "TRANS_VENDA_TAB_INFO",
							   "TRANS_VENDA_LB_PRODUTO",
							   "TRANS_VENDA_LB_QUANT",
							   "TRANS_VENDA_LB_PRECO",
							   "TRANS_VENDA_LB_CANCELADO",
							   "TRANS_VENDA_LB_MERC",
							   "TRANS_VENDA_LB_DESCONTO",
							   "TRANS_VENDA_LB_PERCENTUAL",
							   "TRANS_VENDA_LB_VENDEDOR",
							   "TRANS_VENDA_LB_COMISSAO",
							   "TRANS_VENDA_LB_FORMA_ENTREGA",
							   "TRANS_VENDA_LB_VALOR_TOTAL",
							   "TRANS_VENDA_LB__PROD",
							   "TRANS_VENDA_LB__MERC",
							   "TRANS_VENDA_LB__QTDE",
							   "TRANS_VENDA_LB__PRECO",
							   "TRANS_VENDA_LB__CANC",
							   "TRANS_VENDA_LB_VALOR",
							   "TRANS_VENDA_LB_FORMA_REC",
							   "TRANS_VENDA_LB_DETALHES",
							   "TRANS_VENDA_LB_TOTAL_PAGO",
							   "TRANS_VENDA_LB_SALDO",
							   "TRANS_VENDA_LB_HORA",
							   "TRANS_VENDA_LB_OPERADOR",
							   "TRANS_VENDA_LB_AUTORIZADOR",
							   "TRANS_VENDA_LB_TIPO_CUPOM",
							   "TRANS_VENDA_LB_NUM_CUPOM",
							   "TRANS_VENDA_CUPOM_FISCAL",
							   "TRANS_VENDA_CUPOM_NAO_FISCAL",
							   "TRANS_VENDA_TIT_INFO_CHEQUE",
							   "TRANS_VENDA_LB_PLANO",
							   "TRANS_VENDA_LB_ENCARGOS",
							   "TRANS_VENDA_LB_IDENTIDADE",
							   "TRANS_VENDA_LB_CPF_CGC",
							   "TRANS_VENDA_LB_BANCO",
							   "TRANS_VENDA_LB_AGENCIA",
							   "TRANS_VENDA_LB_CONTA",
							   "TRANS_VENDA_LB_NUM_CHEQUE",
							   "TRANS_VENDA_LB_TELEFONE",
							   "TRANS_VENDA_TIT_DATA",
							   "TRANS_VENDA_TIT_VALOR",
							   "TRANS_VENDA_TIT_INFO_TEF",
							   "TRANS_VENDA_LB_CREDITO",
							   "TRANS_VENDA_LB_DEBITO",
							   "TRANS_VENDA_LB_TIPO_TEF",
							   "TRANS_VENDA_LB_NUM_PARCELAS",
							   "TRANS_VENDA_LB_TAXA_SERVICO",
							   "TRANS_VENDA_LB_NUM_CARTAO",
							   "TRANS_VENDA_LB_VENCIMENTO",
							   "TRANS_VENDA_LB_CUPOM_CLIENTE",
							   "TRANS_VENDA_LB_CUPOM_LOJA",
							   "TRANS_VENDA_LB_COD_APROVACAO",
							   "TRANS_VENDA_LB_NSU_CTF",
							   "TRANS_VENDA_LB_COD_AUTORIZADORA",
							   "TRANS_VENDA_JA_EXISTENTE",
							   "TRANS_VENDA_INEXISTENTE",
							   "TRANS_VENDA_TIT_JANELA",
							   "LA_DESC_LOJA",
							   "LA_BUSCA_MERC_POR_DESC",
							   "LA_DESC_PLANO",
							   "LA_DESC_COMP_PROD",
							   "LA_COD_AUTOMACAO",
							   "LA_DESC_USUARIO",
							   "TRANS_VENDA_ERRO_LOJA",
							   "TRANS_VENDA_ERRO_DATA",
							   "TRANS_VENDA_ERRO_PDV",
							   "LA_DESC_COMPONENTE",
							   "TITULO_BROWSER_COMPONENTE",
							   "TRANS_VENDA_LB_TIT_PROD",
							   "TRANS_VENDA_LB_TIT_MERC",
							   "TRANS_VENDA_LB_TIT_QUANT",
							   "TRANS_VENDA_LB_TIT_PRECO",
							   "TRANS_VENDA_LB_TIT_CANC",
							   "TRANS_VENDA_LB_TIT_VALOR_TOTAL",
							   "TRANS_VENDA_LB_TIT_FORMA_REC",
							   "COMPONENTE_INEXISTENTE",
							   "TRANS_VENDA_ERRO_FALTA_PARCELA",
							   "TRANS_VENDA_LB_CODIGO",
							   "TRANS_VENDA_ERRO_NUMERO_CUPOM",
							   "TRANS_VENDA_ERRO_ITENS_VENDIDOS",
							   "TRANS_VENDA_ERRO_PAGAMENTO",
							   "TRANS_VENDA_ERRO_HORA",
							   "TRANS_VENDA_ERRO_OPERADOR",
							   "TRANS_VENDA_LB_TIT_NUM_CARTAO",
							   "TRANS_VENDA_LB_NUMERO_SERIAL",
							   "TRANS_VENDA_LB_TROCO",
							   "TRANS_VENDA_LB_TIT_DESCONTO",
							   "TRANS_VENDA_LB_TOTAL_ITENS",
							   "TRANS_VENDA_LB_TOTAL_DESCONTOS",
							   "TRANS_VENDA_LB_PERCENTUAL_TRIBUTADO",
							   "TRANS_VENDA_LB_VALOR_TRIBUTADO",
							   "TRANS_VENDA_LB_STATUS",
							   "TRANS_VENDA_LB_CANCELADA",
							   "TRANS_VENDA_LB_TOTAL_ITEM",
							   "TRANS_VENDA_ERRO_DETALHES",
							   "TRANS_ALTERADA_RETAGUARDA",
   							   "LB_ULTIMA_ALTERACAO",
		
		};
		return constantes;
	}
	
	private JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new javax.swing.JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setPreferredSize(new java.awt.Dimension(810,720));
				ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
				ivjCSIFrameContentPane.setMaximumSize(new java.awt.Dimension(810,720));
				ivjCSIFrameContentPane.setMinimumSize(new java.awt.Dimension(810,720));
				java.awt.GridBagConstraints constraintsctButtons = new java.awt.GridBagConstraints();
				constraintsctButtons.gridx = 0; constraintsctButtons.gridy = 6;
				constraintsctButtons.gridwidth = 8;
				constraintsctButtons.anchor = java.awt.GridBagConstraints.SOUTHEAST;
				constraintsctButtons.weightx = 1.0;
				constraintsctButtons.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIFrameContentPane().add(getctButtons(), constraintsctButtons);

				java.awt.GridBagConstraints constraintsbiLoja = new java.awt.GridBagConstraints();
				constraintsbiLoja.gridx = 1; constraintsbiLoja.gridy = 0;
				constraintsbiLoja.gridwidth = 4;
				constraintsbiLoja.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsbiLoja.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbiLoja.weightx = 1.0;
				constraintsbiLoja.insets = new java.awt.Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(getbiLoja(), constraintsbiLoja);

				java.awt.GridBagConstraints constraintsdtData = new java.awt.GridBagConstraints();
				constraintsdtData.gridx = 6; constraintsdtData.gridy = 0;
				constraintsdtData.anchor = java.awt.GridBagConstraints.WEST;
				constraintsdtData.insets = new java.awt.Insets(18, 0, 0, 12);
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
				constraintsaccessButtons.gridheight = 2;
				constraintsaccessButtons.anchor = java.awt.GridBagConstraints.EAST;
				constraintsaccessButtons.insets = new java.awt.Insets(18, 12, 0, 12);
				getCSIFrameContentPane().add(getaccessButtons(), constraintsaccessButtons);

				java.awt.GridBagConstraints constraintspastas = new java.awt.GridBagConstraints();
				constraintspastas.gridx = 0; constraintspastas.gridy = 5;
				constraintspastas.gridwidth = 8;
				constraintspastas.fill = java.awt.GridBagConstraints.BOTH;
				constraintspastas.weightx = 1.0;
				constraintspastas.weighty = 1.0;
				constraintspastas.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIFrameContentPane().add(getpastas(), constraintspastas);

				java.awt.GridBagConstraints constraintsstatusBar = new java.awt.GridBagConstraints();
				constraintsstatusBar.gridx = 0; constraintsstatusBar.gridy = 7;
				constraintsstatusBar.gridwidth = 8;
				constraintsstatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsstatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
				constraintsstatusBar.weightx = 1.0;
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
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return ivjCSIFrameContentPane;
	}

	private CSIControlButtons getctButtons() {
		if (ivjctButtons == null) {
			try {
				ivjctButtons = new CSIControlButtons();
				ivjctButtons.setName("ctButtons");

			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return ivjctButtons;
	}
	private CSIDate getdtData() {
		if (ivjdtData == null) {
			try {
				ivjdtData = new CSIDate();
				ivjdtData.setName("dtData");
				ivjdtData.setsitCadastro(0);
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return ivjdtData;
	}
	public Object[] getFieldsSub() {
		try {
			Field[] campos = getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for(int i = 0 ; i < o.length; i++) {
				o[i] = campos[i].get(this);
			}
			return o;
		} catch (Exception e) {
			return null;
		}
	}
	private CSIFrame getframePrincipal() {
		if (ivjframePrincipal == null) {
			try {
				ivjframePrincipal = new CSIFrame();
				ivjframePrincipal.setName("framePrincipal");
				ivjframePrincipal.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				ivjframePrincipal.setBounds(24, 14, 810, 720);
				ivjframePrincipal.settelaPrincipalCadastro(true);
				getframePrincipal().setContentPane(getCSIFrameContentPane());
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return ivjframePrincipal;
	}
	private BeanInformacoesPagamentos getinfoPagamentos() {
		if (ivjinfoPagamentos == null) {
			try {
				ivjinfoPagamentos = new BeanInformacoesPagamentos();
				ivjinfoPagamentos.setName("infoPagamentos");

				ivjinfoPagamentos.setPreferredSize(new java.awt.Dimension(560, 110));
				ivjinfoPagamentos.setMaximumSize(new java.awt.Dimension(560, 110));
				ivjinfoPagamentos.setMinimumSize(new java.awt.Dimension(560, 110));
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return ivjinfoPagamentos;
	}
}
