package com.fensaro.components.gui.telaTransacaoVenda;
import com.fensaro.info.datas.Data;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroMercadologicoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroProdutosGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoVendaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSITime;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Maintenance screen for a sale transaction with tabs for general info, sold items and payments.
 * Access flags start true and are passed to habilitaOperacoes when control focus is adjusted.
 */
public class TelaTransacaoVendaR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener
{
	private boolean acessoAltera = true;
	private boolean acessoConsulta = true;
	private boolean acessoExclui = true;
	private boolean acessoInclui = true;
	/**
	 * Empty until a shop with a non-blank code is chosen; keeps the previous value if the shop
	 * lookup throws.
	 */
	private String uf = "";
	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	private com.fensaro.services.gui.basicComponents.CSIFrame ivjframePrincipal = null;
	private com.fensaro.services.gui.dataInput.CSIControlButtons ivjctButtons = null;
	private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjstatusBar = null;
	private javax.swing.JTabbedPane ivjpastas = null;
	private com.fensaro.services.gui.dataInput.CSIAccessButtons ivjaccessButtons = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbLoja = null;
	private com.fensaro.services.gui.dataInput.CSIDate ivjdtData = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbData = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbPDV = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbNSU = null;
	private javax.swing.JPanel ivjinformacoes = null;
	private javax.swing.JPanel ivjitensVendidos = null;
	private javax.swing.JPanel ivjpagamentos = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbHora = null;
	private com.fensaro.services.gui.dataInput.CSITime ivjtmHora = null;
	private com.fensaro.services.gui.dataInput.CSICombo ivjcmbTipoCupom = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbNumeroCupom = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbTipoCupom = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjnmNumeroCupom = null;
	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiAutorizador = null;
	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiOperador = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbAutorizador = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbOperador = null;
	private BeanValorTotalDesconto ivjbeanValorTotal = null;
	private com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto ivjrelNNCompleto = null;
	private BeanInformacoesItensVendidos ivjbeanInfoItensVendidos = null;
	private BeanInformacoesPagamentos ivjinfoPagamentos = null;
	private com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto ivjrelNNPagamentos = null;
	private BeanValorTotalValorPagoSaldoTroco ivjbeanTotalPagoSaldo = null;
	private TelaInformacoesCheque telaInfoCheque = null;
	private TelaInformacoesTEF telaInfoTEF = null;
	private IntCadastroTransacaoVendaGui clienteCadastroTransacaoVenda;
	private IntDescricoesGui clienteDescricoes;
	private InterfaceDataSourceGui clienteDataSource;
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
	private IntCadastroFormasRecebimentoGui clienteCadastroForma;
	private IntCadastroLojaGui clienteCadastroLoja;
	private IntCadastroMercadologicoGui clienteCadastroMerc;
	private IntCadastroPlanoPagamentoGui clienteCadastroPlano;
	private IntCadastroProdutosGui clienteCadastroProduto;
	private IntCadastroUsuarioGui clienteCadastroUsuario;
	private IntCadastroConfComponenteGui clienteCadastroComponente;
	private String[] codigosFormas = null;
	private String[] descricoesFormas = null;
	private int[] tiposFormas = null;
	/**
	 * Starts at -1 before any payment form has been chosen.
	 */
	private int tipo_recebimento = -1;
	private String[] codigosTiposEntrega = null;
	private String[] descricoesTiposEntrega = null;
	/**
	 * Routes bean, combo and window events to the connEtoC handlers. Each branch checks the event
	 * source, so events from other components are ignored.
	 */
	class IvjEventHandler implements com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesItensVendidosListener, com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener, com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener, java.awt.event.ItemListener, java.awt.event.WindowListener {
		public void biMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaTransacaoVendaR.this.getbeanInfoItensVendidos())
				connEtoC7(newEvent);
		}

		public void biProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaTransacaoVendaR.this.getbeanInfoItensVendidos())
				connEtoC6(newEvent);
		}

		public void btDetalhesFormaAction_actionPerformed(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaTransacaoVendaR.this.getinfoPagamentos())
				connEtoC1(newEvent);
		}

		public void cmbFormaRecebimentoItem_itemStateChanged(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaTransacaoVendaR.this.getinfoPagamentos())
				connEtoC2(newEvent);
		}

		public void csilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaTransacaoVendaR.this.getbiLoja())
				connEtoC5(newEvent);
		}

		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == TelaTransacaoVendaR.this.getcmbTipoCupom())
				connEtoC4(e);
		}

		/**
		 * Only windowOpened on the main frame does any work; the other window callbacks are left
		 * empty.
		 */
		public void windowActivated(java.awt.event.WindowEvent e) {}

		public void windowClosed(java.awt.event.WindowEvent e) {}

		public void windowClosing(java.awt.event.WindowEvent e) {}

		public void windowDeactivated(java.awt.event.WindowEvent e) {}

		public void windowDeiconified(java.awt.event.WindowEvent e) {}

		public void windowIconified(java.awt.event.WindowEvent e) {}

		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaTransacaoVendaR.this.getframePrincipal())
				connEtoC3(e);
		}
	}

	/**
	 * Created during field initialization, so it exists before the constructor calls initialize().
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiLoja = null;

	private CSINumeric ivjnmNSU = null;

	private CSIBrowserIntegrator ivjbiComponente = null;

	public TelaTransacaoVendaR() {
		initialize();
	}

	/**
	 * Ajusta controles para alteracao
	 */
	public void ajustaControlesAlteracao() {
		// Shows the first tab and puts focus on the product field so editing starts there.
		getpastas().setSelectedIndex(0);
		getbeanInfoItensVendidos().getbiProduto().requestFocus();
		try {
			// A fiscal coupon type locks the delivery form label and combo; any other code unlocks
			// them.
			if (getcmbTipoCupom().getCodigoSelecionado().equals("fiscal")) {
				getbeanInfoItensVendidos().getlbFormaEntrega().desabilita();
				getbeanInfoItensVendidos().getcmbFormaEntrega().desabilita();
			} else {
				getbeanInfoItensVendidos().getlbFormaEntrega().habilita();
				getbeanInfoItensVendidos().getcmbFormaEntrega().habilita();
			}
		} catch (ExcecaoComboNaoInicializadoComCodigos f) {}
		catch (ExcecaoNaoHaItemSelecionado f) {}
		// Called with null to refresh the product-dependent controls without a real property
		// event.
		beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(null);
		// Runs after the field changes so that access rules decide the final state.
		verificaAcesso();
	}

	/**
	 * Ajusta controles para inclusao
	 */
	public void ajustaControlesInclusao() {
		getpastas().setSelectedIndex(0);
		getbeanInfoItensVendidos().getbiProduto().requestFocus();
		try {
			if (getcmbTipoCupom().getCodigoSelecionado().equals("fiscal")) {
				getbeanInfoItensVendidos().getlbFormaEntrega().desabilita();
				getbeanInfoItensVendidos().getcmbFormaEntrega().desabilita();
			} else {
				getbeanInfoItensVendidos().getlbFormaEntrega().habilita();
				getbeanInfoItensVendidos().getcmbFormaEntrega().habilita();
			}
		} catch (ExcecaoComboNaoInicializadoComCodigos f) {} catch (ExcecaoNaoHaItemSelecionado f) {}
		beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(null);
		verificaAcesso();
		// Both editing and enabling are turned off, so the time cannot be typed or focused.
		gettmUltimaAlteracao().setEditable(false);
		gettmUltimaAlteracao().setEnabled(false);
	}

	/**
	 * Ajusta controles de foco para os botoes de controle
	 */
	public void ajustaFocoBotoesControle() {
		getbiLoja().requestFocus();
		getbeanInfoItensVendidos().getlbNSU().desabilita();
		getbeanInfoItensVendidos().gettxtNSU().desabilita();
		getinfoPagamentos().getlbNSU().desabilita();
		getinfoPagamentos().gettxtNSU().desabilita();
		getbeanInfoItensVendidos().getlbFormaEntrega().desabilita();
		getbeanInfoItensVendidos().getcmbFormaEntrega().desabilita();
		// Sets the date to the current date each time.
		getdtData().setValor(new Data());
		// Turns the operation buttons on or off using the access flags kept by the screen.
		habilitaOperacoes(acessoInclui, acessoAltera, acessoExclui, acessoConsulta);
		// The last-change date has to be editable for a moment because limpa runs while the field
		// is writable. It is made read-only again right after.
		getdtUltimaAlteracao().setEditable(true);
		getdtUltimaAlteracao().limpa();
		getdtUltimaAlteracao().setEditable(false);
		// Hides the changed-transaction marker and the status display until a record is loaded.
		getlbTransacaoAlterada().setVisible(false);
		getvalorStatus().setVisible(false);
		getlbStatus().setVisible(false);
	}

	public void ajustaFocoEmCriticas(String codMsg) {}

	public void ajustaFocoErroBotoesAcesso() {}

	/**
	 * Repassa a loja selecionada ao componente e busca a UF do endereco da loja.
	 * 
	 * @param newEvent
	 *            java.util.EventObject
	 */
	public void biLoja_CsilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
		// A null or blank shop code changes nothing, so uf and the component's shop stay as they
		// were.
		if (getbiLoja().getCodigo() != null && getbiLoja().getCodigo().trim().length() > 0) {
			String codLoja = getbiLoja().getCodigo();
			// Passes the shop to the component browser before the remote lookup, so the browser is
			// updated even when the lookup fails.
			getbiComponente().setLoja(codLoja);
			// Makes this shop the default value for the next entry.
			getbiLoja().setValorDefault(codLoja);
			try {
				// A failed lookup, whether from communication, a CAD error, a denied event or a
				// missing shop, is ignored and leaves uf unchanged.
				uf = getClienteCadastroLoja().buscaDadosLoja(getParamClient().getIdSessao(), codLoja).getEndereco().getValor().getUF();
			} catch (ExcecaoComunicacaoComServidor e) {} catch (ExcecaoErroCAD e) {} catch (ExcecaoEventoNaoAutorizado e) {} catch (ExcecaoObjetoInexistente e) {}
		}
	}

}
