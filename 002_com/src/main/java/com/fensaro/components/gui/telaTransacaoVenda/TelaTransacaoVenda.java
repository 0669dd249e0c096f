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

public class TelaTransacaoVenda extends CSIManutencaoCadastro implements
		InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro,FocusListener {

	private boolean acessoAltera		= true;	//Alteração
 	private boolean acessoConsulta		= true;	//Conuslta e etc..
 	private boolean acessoExclui		= true;	//Exclusao
 	private boolean acessoInclui		= true; // Inclusão
 	
 	private String uf = "";
  
	private JPanel ivjCSIFrameContentPane = null;
 	private CSIFrame ivjframePrincipal = null;
 	private CSIControlButtons ivjctButtons = null;
 	private CSIFrameStatusBar ivjstatusBar = null;
 	private JTabbedPane ivjpastas = null;
 	private CSIAccessButtons ivjaccessButtons = null;
 	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbLoja = null;
 	private CSIDate ivjdtData = null;
 	private CSILabel ivjlbData = null;
 	private CSILabel ivjlbPDV = null;
 	private CSILabel ivjlbNSU = null;
 	private JPanel ivjinformacoes = null;
 	private JPanel ivjitensVendidos = null;
 	private JPanel ivjpagamentos = null;
 	private CSILabel ivjlbHora = null;
 	private CSITime ivjtmHora = null;
 	private CSICombo ivjcmbTipoCupom = null;
 	private CSILabel ivjlbNumeroCupom = null;
 	private CSILabel ivjlbTipoCupom = null;
 	private CSINumeric ivjnmNumeroCupom = null;
 	private CSIBrowserIntegrator ivjbiAutorizador = null;
 	private CSIBrowserIntegrator ivjbiOperador = null;
 	private JPanel ivjJPanel1 = null;
 	private CSILabel ivjlbAutorizador = null;
 	private CSILabel ivjlbOperador = null;
 	private BeanValorTotalDesconto ivjbeanValorTotal = null;
 	private CSIGenericRelacionamentoNNCompleto ivjrelNNCompleto = null;
 	private BeanInformacoesItensVendidos ivjbeanInfoItensVendidos = null;
 	private BeanInformacoesPagamentos ivjinfoPagamentos = null;
 	private CSIGenericRelacionamentoNNCompleto ivjrelNNPagamentos = null;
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
 		
 	private String codigosFormas[] = null;
 	private String descricoesFormas[] = null;
 	private int tiposFormas[] = null;
 	private int tipo_recebimento = -1;
 	
 	private String codigosTiposEntrega[] = null;
 	private String descricoesTiposEntrega[] = null;

 	IvjEventHandler ivjEventHandler = new IvjEventHandler();
 	private CSIBrowserIntegrator ivjbiLoja = null;
 	private CSINumeric ivjnmNSU = null;
 	private CSIBrowserIntegrator ivjbiComponente = null;

class IvjEventHandler implements BeanInformacoesItensVendidosListener,BeanInformacoesPagamentosListener,CSIBrowserIntegratorListener,ItemListener, WindowListener {
    public void biMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(EventObject newEvent) {
        if (newEvent.getSource() == TelaTransacaoVenda.this.getbeanInfoItensVendidos()) 
            connEtoC7(newEvent);
    };
    public void biProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(EventObject newEvent) {
        if (newEvent.getSource() == TelaTransacaoVenda.this.getbeanInfoItensVendidos()) 
            connEtoC6(newEvent);
    };
    public void btDetalhesFormaAction_actionPerformed(EventObject newEvent) {
        if (newEvent.getSource() == TelaTransacaoVenda.this.getinfoPagamentos()) 
            connEtoC1(newEvent);
    };
    public void cmbFormaRecebimentoItem_itemStateChanged(EventObject newEvent) {
        if (newEvent.getSource() == TelaTransacaoVenda.this.getinfoPagamentos()) 
            connEtoC2(newEvent);
    };
    public void csilbDescPropertyChange_propertyChange(EventObject newEvent) {
        if (newEvent.getSource() == TelaTransacaoVenda.this.getbiLoja()) 
            connEtoC5(newEvent);
    };
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == TelaTransacaoVenda.this.getcmbTipoCupom()) 
            connEtoC4(e);
    };
    public void windowActivated(WindowEvent e) {};
    public void windowClosed(WindowEvent e) {};
    public void windowClosing(WindowEvent e) {};
    public void windowDeactivated(WindowEvent e) {};
    public void windowDeiconified(WindowEvent e) {};
    public void windowIconified(WindowEvent e) {};
    public void windowOpened(WindowEvent e) {
        if (e.getSource() == TelaTransacaoVenda.this.getframePrincipal()) 
            connEtoC3(e);
    };
}
    public TelaTransacaoVenda(){
    	super();
    	initialize();
	}
	public void ajustaControlesAlteracao() {
		getpastas().setSelectedIndex(0);
		getbeanInfoItensVendidos().getbiProduto().requestFocus();
		try {
			if(getcmbTipoCupom().getCodigoSelecionado().equals("fiscal")) {
				getbeanInfoItensVendidos().getlbFormaEntrega().desabilita();
				getbeanInfoItensVendidos().getcmbFormaEntrega().desabilita();
			} else {
				getbeanInfoItensVendidos().getlbFormaEntrega().habilita();
				getbeanInfoItensVendidos().getcmbFormaEntrega().habilita();			
			}
		} catch (ExcecaoComboNaoInicializadoComCodigos e) {
		} catch (ExcecaoNaoHaItemSelecionado e) {
		}
		beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(null);
		verificaAcesso();
	}
	public void ajustaControlesInclusao() {
		getpastas().setSelectedIndex(0);
		getbeanInfoItensVendidos().getbiProduto().requestFocus();
		try {
			if(getcmbTipoCupom().getCodigoSelecionado().equals("fiscal")) {
				getbeanInfoItensVendidos().getlbFormaEntrega().desabilita();
				getbeanInfoItensVendidos().getcmbFormaEntrega().desabilita();
			} else {
				getbeanInfoItensVendidos().getlbFormaEntrega().habilita();
				getbeanInfoItensVendidos().getcmbFormaEntrega().habilita();			
			}
		} catch (ExcecaoComboNaoInicializadoComCodigos e) {
		} catch (ExcecaoNaoHaItemSelecionado e) {
		}
		beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(null);
		verificaAcesso();
		gettmUltimaAlteracao().setEditable(false);
		gettmUltimaAlteracao().setEnabled(false);	}
	public void ajustaFocoBotoesControle() {
		getbiLoja().requestFocus();
		getbeanInfoItensVendidos().getlbNSU().desabilita();
		getbeanInfoItensVendidos().gettxtNSU().desabilita();
		getinfoPagamentos().getlbNSU().desabilita();
		getinfoPagamentos().gettxtNSU().desabilita();
		getbeanInfoItensVendidos().getlbFormaEntrega().desabilita();
		getbeanInfoItensVendidos().getcmbFormaEntrega().desabilita();
		getdtData().setValor(new Data());
	
		this.habilitaOperacoes(acessoInclui, acessoAltera, acessoExclui,acessoConsulta);
		getdtUltimaAlteracao().setEditable(true);
		getdtUltimaAlteracao().limpa();
		getdtUltimaAlteracao().setEditable(false);
		this.getlbTransacaoAlterada().setVisible(false);
		getvalorStatus().setVisible(false);
		getlbStatus().setVisible(false);	}
	public void ajustaFocoEmCriticas(String codMsg) {
	}
	public void ajustaFocoErroBotoesAcesso() {
	}
	public void biLoja_CsilbDescPropertyChange_propertyChange(EventObject newEvent) {
		if(getbiLoja().getCodigo() != null && getbiLoja().getCodigo().trim().length() > 0) {
			String codLoja = getbiLoja().getCodigo();
			
			getbiComponente().setLoja(codLoja);
			getbiLoja().setValorDefault(codLoja);
   			try {
   				// UF of the selected store's address
   				uf = this.getClienteCadastroLoja().buscaDadosLoja(this.getParamClient().getIdSessao(),codLoja).getEndereco().getValor().getUF();
			} catch (ExcecaoComunicacaoComServidor e) {
			} catch (ExcecaoErroCAD e) {
			} catch (ExcecaoEventoNaoAutorizado e) {
			} catch (ExcecaoObjetoInexistente e) {
			}
			
		}
	}

}
