package com.fensaro.components.gui.telaFechamentoZ;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalOperacao;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFechamentoZGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Collection;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;


public class TelaFechamentoZ extends com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro 
								 
{

	/**
	 * All four access flags start true and are passed to habilitaOperacoes when the controls are
	 * reset.
	 */
	private boolean acessoAltera = true;
	private boolean acessoConsulta = true;
	private boolean acessoExclui = true;
	private boolean acessoInclui = true;
	private Vector vetorTotalOperacao;
	private Vector vetorTotal = new Vector();

private JPanel ivjCSIFrameContentPane = null;
private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanel1 = null;
private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanel2 = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblLoja = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblData = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblPDV = null;
private com.fensaro.services.gui.dataInput.CSIDate ivjtxtData = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblNSU = null;
private CSIBrowserIntegrator ivjbrowserAutorizador = null;
private CSILabel ivjlblAutorizador = null;
private CSILabel ivjlblTroco = null;
private CSILabel ivjlblTotalClientes = null;
private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtTotalClientes = null;
private javax.swing.JTabbedPane ivjJTabbedPane1 = null;
private javax.swing.JPanel ivjPage = null;
private javax.swing.JPanel ivjJPanel1 = null;
private javax.swing.JPanel ivjJPanel2 = null;
private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjFrameStatus = null;
private com.fensaro.services.gui.dataInput.CSIMoney ivjtxtFundoTroco = null;
private BeanValorTotal ivjBeanTotalPagamentos = null;
private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbrowseLoja = null;
private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtNsu = null;
private com.fensaro.services.gui.dataInput.CSIAccessButtons ivjcsiAccessButtons = null;
private com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto ivjgenericFormaRecebimento = null;
private com.fensaro.services.gui.dataInput.CSIControlButtons ivjbtnControlButtons = null;
private CSIGenericRelacionamentoNNCompleto ivjgenericFormaRecebimentoSangria = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblDtdeCupons = null;
private CSILabel ivjlblQtdeCuponsCancelados = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblQtdeItens = null;
private CSILabel ivjlblQtdeItensCancelados = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblValorItensCancelados = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblValorDescontos = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblValorEncargos = null;
private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico ivjbeanQtdCuponsCancelados = null;
private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico ivjbeanQtdItens = null;
private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico ivjbeanQtdCupons = null;
private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico ivjbeanQtdItensCancelados = null;
private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor ivjbeanValorItensCancelados = null;
private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor ivjbeanValorDescontos = null;
private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor ivjbeanValorEncargos = null;
private CSIButton ivjbtnCalculo = null;
private com.fensaro.services.gui.basicComponents.CSILabel ivjlblCampoCalculado = null;
IvjEventHandler ivjEventHandler = new IvjEventHandler();


private com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui clienteCadastroUsuario;
private com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui clienteCadastroFormaRecebimento;
private com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;
private com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui clienteCadastroLoja;
private com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui clienteDataSource;
private com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
private com.fensaro.services.comm.interfacesGui.IntDescricoesGui clienteDescricoes;
private com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui clienteCadastroConfComponente;
private java.lang.String[] codigosFormas = null;
private java.lang.String[] descricoesFormas = null;
private static String CAMINHO_BASE_DEF;
private static final String NOME_ICO_CALCULO = "calculadora.gif";
private static final String NOME_ICO_CALCULO_DIS = "calculadora_desati.gif";
private static String TOOLTIP_BOTAO_INCLUI;
private int[] tiposFormas = null;
private java.lang.String[] codigosTiposPagamento = null;
private java.lang.String[] descricoesTiposPagamento = null;

private com.fensaro.services.comm.interfacesGui.IntCadastroFechamentoZGui clienteCadastroFechamentoZ;
private CSIBrowserIntegrator ivjbrowserPDV = null;
private BeanValorTotalDuplo ivjbeanSangria = null;
/**
 * The base path is relative to the working directory. The insert-button tooltip starts unset.
 */
static
{
	 CAMINHO_BASE_DEF = "file://./";
	 TOOLTIP_BOTAO_INCLUI = null;
}
/**
 * Routes UI events to the connEtoC handlers. The calculation button, store browser and window-open
 * event are each matched by source identity.
 */
class IvjEventHandler implements com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener, java.awt.event.ActionListener, java.awt.event.WindowListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaFechamentoZ.this.getbtnCalculo()) 
				connEtoC1();
		};
		public void csilbDescPropertyChange_propertyChange(EventObject newEvent) {
			if (newEvent.getSource() == TelaFechamentoZ.this.getbrowseLoja()) 
				connEtoC3(newEvent);
		};
		public void windowActivated(java.awt.event.WindowEvent e) {};
		public void windowClosed(java.awt.event.WindowEvent e) {};
		public void windowClosing(java.awt.event.WindowEvent e) {};
		public void windowDeactivated(java.awt.event.WindowEvent e) {};
		public void windowDeiconified(java.awt.event.WindowEvent e) {};
		public void windowIconified(java.awt.event.WindowEvent e) {};
		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaFechamentoZ.this.getFrameFechamentoZ()) 
				connEtoC2(e);
		};
	};

public TelaFechamentoZ()
{
	super();
	
	initialize();
}

public void ajustaControlesAlteracao()
{
	getbrowseLoja().requestFocus();


				verificaAcesso();
}

/**
 * Prepares the screen for a new record by clearing payment rows and zeroing the displayed total.
 * Access flags are rechecked before the fields are cleared.
 */
public void ajustaControlesInclusao()
{
	getbrowseLoja().requestFocus();

	verificaAcesso();
	
	getgenericFormaRecebimento().limpa();
	getBeanTotalPagamentos().getvalorTotal().setText("0,00");
	Vector vetor = new Vector();	
	getbeanFormaRecebimento().limpaTotalPagamento();
}

/**
 * Resets the screen to its idle state after a control-button action. It zeroes the payment and
 * withdrawal totals, reapplies the access flags and clears the payment grid and the accumulated
 * totals.
 */
public void ajustaFocoBotoesControle()
{
	getbrowseLoja().requestFocus();
	
	getBeanTotalPagamentos().getvalorTotal().setText("0,00");
	getbeanSangria().getvalorTotal().setText("0,00");
	getbeanSangria().getlblquant().setText("0");

	habilitaOperacoes(acessoInclui, acessoAltera, acessoExclui, acessoConsulta);

	// The date field is made editable just long enough to clear it, then locked again, so the user
	// never gets to type in it.
	getdtUltimaAlteracao().setEditable(true);
	getdtUltimaAlteracao().limpa();
	getdtUltimaAlteracao().setEditable(false);
	getlbMensagemAlteracao().setVisible(false);
	getlbStatus().setVisible(false);

	getgenericFormaRecebimento().limpa();
	getbeanFormaRecebimento().limpaTotalPagamento();
	vetorTotal.clear();


}

public void ajustaFocoEmCriticas(String codMsg)
{
	getbrowseLoja().requestFocus();
}

public void ajustaFocoErroBotoesAcesso()
{
	getbrowseLoja().requestFocus();
}

/**
 * Fires when the store description changes. It passes the store code to the PDV browser only when
 * the code is non-blank, so clearing the store leaves the PDV browser on the previous store.
 */
public void browseLoja_CsilbDescPropertyChange_propertyChange(EventObject newEvent) {
	
	if ((getbrowseLoja().getCodigo()!= null) && (getbrowseLoja().getCodigo().trim().length() >0))
	    			getbrowserPDV().setLoja(getbrowseLoja().getCodigo());

	return;
}
public void btnCalculo_ActionEvents() {

	calculaFechamento();

	return;
}


public void calculaFechamento()
{

		// Runs the lookup only when store, PDV and date all have text. The store and PDV codes are
		// not null-checked here, so a null code throws before the return. An empty field silently
		// leaves the screen unchanged.
		if ( getbrowseLoja().getCodigo().length()== 0 ||
			 getbrowserPDV().getCodigo().length() ==0 ||
		    ((JTextComponent)gettxtData()).getText().length() == 0)
			return;

                DadosTransacao dados;

		try{

			Collection cojTransacoes = getClienteCadastroFechamentoZ().buscaFechamentoZ(getbrowseLoja().getCodigo().toString(), gettxtData().getDataEditada(), getbrowserPDV().getCodigo().toString(), getParamClient().getIdSessao());

			Iterator iterator = cojTransacoes.iterator();
                        // Each returned transaction overwrites the same fields, so when several
                        // come back the screen shows the last one.
                        while(iterator.hasNext())
			{
                               dados = (DadosTransacao)iterator.next();
	                       if (dados instanceof DadosTransacao)
	                       {
	                           // The cast assumes every transaction returned by the lookup is a
	                           // DadosTransFechamentoZ. The instanceof test above only rechecks
	                           // the declared type and does not guard this cast.
	                           DadosTransFechamentoZ dadosTrans = (DadosTransFechamentoZ)dados;
				   gettxtFundoTroco().setValor(dadosTrans.getFundoTroco().getValor());
		                   // A missing or invalid client total is skipped on its own. The fund
		                   // value above is already set, and the operation totals below are still
		                   // filled in.
		                   try
				   {
			                gettxtTotalClientes().setValor(dadosTrans.getTotalClientes().getValor());
		                   }
		                   catch (ExcecaoDadoInvalido e)
				   {
		            	   }

				   // This local hides the field of the same name, so the field is never set here.
				   Vector vetorTotalOperacao = dadosTrans.getTotalDia().getTotaisOperacoes().getValor();	

		                   // This new instance is replaced on the next line and only serves as a
		                   // default.
		                   DadoOpcaoVetorTotalOperacao opcaoTotalOpe = new DadoOpcaoVetorTotalOperacao();

		                   // Only the first element of the operation totals is shown. An empty
		                   // vector throws ArrayIndexOutOfBoundsException, which none of the catch
		                   // clauses below handle.
		                   opcaoTotalOpe =(DadoOpcaoVetorTotalOperacao)vetorTotalOperacao.elementAt(0);

				   getbeanQtdCupons().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroCupons().getValor()));

		                   getbeanQtdCuponsCancelados().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroCuponsCancelados().getValor()));

		                   getbeanQtdItens().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroItens().getValor()));

		                   getbeanQtdItensCancelados().getlblValorRecebido().setText(String.valueOf(opcaoTotalOpe.getNumeroItensCancelados().getValor()));

		                   // Money totals are formatted by each bean's numeroToString. The count
		                   // fields above use plain String.valueOf.
		                   getbeanValorItensCancelados().getlblValorRecebido().setText(getbeanValorItensCancelados().numeroToString(opcaoTotalOpe.getValorItensCancelados().getValor()));

		                   getbeanValorDescontos().getlblValorRecebido().setText(getbeanValorDescontos().numeroToString(opcaoTotalOpe.getValorDescontos().getValor()));

		                   getbeanValorEncargos().getlblValorRecebido().setText(getbeanValorEncargos().numeroToString(opcaoTotalOpe.getValorEncargos().getValor()));

				 }
			}
		}

		 catch (ExcecaoObjetoInexistente e)
		 {
		 }

		 catch (ExcecaoEventoNaoAutorizado e)
		 {
		 }

		 catch (ExcecaoErroCAD e)
		 {
		 }

		 catch (ExcecaoComunicacaoComServidor e)
		 {
		 }
		 catch (ExcecaoDataNaoDigitada e) {
		 }
	
	}




}
