/*
 * Swing screen for keeping product serial-number records. Each record is keyed by store, product
 * and serial number, has a status, and can be linked to a sale transaction identified by date, PDV
 * and NSU. Components are built lazily by their getters, and initialize registers a single inner
 * event handler on the search button, the two browser integrators, the date mask, the NSU field
 * and the frame. The public hooks do the record work: key validation, the existence check
 * (existeChave), loading (carregaDadosTela) and building the record to save (montaDado).
 * carregaDadosTela calls buscaTransacaoVenda to show the linked sale. The shared podeLimpar flag
 * stops field-change events from clearing the sale information panel while carregaDadosTela fills
 * those fields itself.
 */
package com.fensaro.components.gui.telaProdutoSerialNumber;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaCancelamentoTransacaoVenda.BeanInformacoesTransacaoVenda;
import com.fensaro.components.gui.telaComponente.ComponentePDVIntegrator;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.components.gui.telaProduto.ListenerBrowseIntegratorProduto;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.produtos.DadosProdutoSerialNumber;
import com.fensaro.info.produtos.IntConstantesProdutoSerialNumber;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadoChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.info.transacoes.venda.DadosTransacaoVenda;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroProdutoSerialNumberGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroProdutosGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoVendaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSIBrowserConsultaProdutoSerialNumber;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;
import com.ibm.mask.imask.IMask;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/**
 * Maintenance screen built on CSIManutencaoCadastro. Its server clients are set only by the
 * parameterized constructor, and its widgets exist only after their getters run for the first
 * time.
 */
public class TelaProdutoSerialNumber extends CSIManutencaoCadastro
{
	//instanciando clientes para os Integrators
	private IntCadastroTransacaoVendaGui clienteCadastroTransacaoVenda;
	/**
	 * The client fields below are filled only by the parameterized constructor. With the
	 * no-argument constructor they all stay null, so no browser can be created and no server
	 * lookup can run.
	 */
	private InterfaceDataSourceGui clienteDataSource;
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
	private IntDescricoesGui clienteDescricoes;
	private IntCadastroLojaGui clienteCadastroLoja;
	private IntCadastroUsuarioGui clienteCadastroUsuario;
	/**
	 * Used by existeChave and carregaDadosTela. Its setter stores null without complaint, unlike
	 * the store, sale, user, data-source and description clients.
	 */
	private IntCadastroProdutoSerialNumberGui clienteCadastroProdutoSerialNumber;
	private IntCadastroProdutosGui clienteCadastroProduto;

	/**
	 * Each ivj field stays null until its getX method first runs. That getter then builds, names
	 * and sizes the widget once and returns the same instance on later calls.
	 */
	private com.fensaro.services.gui.dataInput.CSIAccessButtons ivjaccessButtons = null;
	private CSIBrowserIntegrator ivjbiLoja = null;
	private CSIBrowserIntegrator ivjbiPDVTransacao = null;
	private CSIBrowserIntegrator ivjbiProduto = null;
	private com.fensaro.services.gui.dataInput.CSICombo ivjcmbStatusNumeroSerial = null;
	private com.fensaro.services.gui.dataInput.CSIControlButtons ivjcontrolButtons = null;
	private CSIDate ivjdtTransacao = null;
	private com.fensaro.services.gui.basicComponents.CSIFrame ivjframePrincipal = null;
	private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjframeStatusBar = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDataTransacao = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbLoja = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbNSUTransacao = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbNumeroSerial = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbPDVTransacao = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbProduto = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbStatusNumeroSerial = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjpainelPrincipal = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjpainelTransacaoVenda = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtNumeroSerial = null;
	private CSIButton ivjbtBuscaTransacao = null;

	/**
	 * A single listener instance is registered on several components in initConnections. Its
	 * methods tell events apart by comparing the event source with the screen's getters.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSINumeric ivjnmNSUTransacao = null;
	/**
	 * Implements five listener interfaces, but only five callbacks act: button action, description
	 * change, NSU text change, date text change and window opened. Each one forwards to a
	 * connEtoCn wrapper, and that wrapper passes any Throwable to handleException, whose body is
	 * empty.
	 */
	class IvjEventHandler implements com.fensaro.services.gui.dataInput.CSINumericListener, com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener, java.awt.event.ActionListener, java.awt.event.TextListener, java.awt.event.WindowListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// The search button leads through connEtoC1 and btBuscaTransacao_ActionPerformed to
			// buscaTransacaoVenda.
			if (e.getSource() == TelaProdutoSerialNumber.this.getbtBuscaTransacao()) 
				connEtoC1(e);
		};
		/**
		 * Both browser integrators report description changes here. For biLoja, the store code is
		 * copied into the PDV integrator. For biPDVTransacao, the sale information panel is
		 * cleared unless podeLimpar is false.
		 */
		public void csilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaProdutoSerialNumber.this.getbiLoja()) 
				connEtoC2(newEvent);
			if (newEvent.getSource() == TelaProdutoSerialNumber.this.getbiPDVTransacao()) 
				connEtoC5(newEvent);
		};
		public void focusGained(java.util.EventObject newEvent) {};
		public void focusLost(java.util.EventObject newEvent) {};
		public void keyPressed(java.awt.event.KeyEvent newEvent) {};
		public void keyPressed(java.util.EventObject newEvent) {};
		public void keyReleased(java.util.EventObject newEvent) {};
		public void keyTyped(java.util.EventObject newEvent) {};
		public void maskINumericFocus_focusGained(java.util.EventObject newEvent) {};
		public void maskINumericFocus_focusLost(java.util.EventObject newEvent) {};
		public void maskINumericKey_keyPressed(java.awt.event.KeyEvent newEvent) {};
		public void maskINumericKey_keyReleased(java.awt.event.KeyEvent newEvent) {};
		public void maskINumericKey_keyTyped(java.awt.event.KeyEvent newEvent) {};
		/**
		 * When the NSU is edited, the displayed sale details no longer match the typed key, so
		 * connEtoC6 clears them unless a load is in progress.
		 */
		public void maskINumericText_textValueChanged(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaProdutoSerialNumber.this.getnmNSUTransacao()) 
				connEtoC6(newEvent);
		};
		public void PropertyChange_propertyChange(java.util.EventObject newEvent) {};
		/**
		 * Invoked when a text value changes.
		 */
		public void textValueChanged(java.awt.event.TextEvent e) {
			// Date edits follow the same clearing rule as NSU edits, through connEtoC4.
			if (e.getSource() == TelaProdutoSerialNumber.this.getdtTransacao()) 
				connEtoC4(e);
		};
		/**
		 * Metodo da Interface "CSINumericListener".
		 */
		public void textValueChanged(java.util.EventObject newEvent) {};
		public void windowActivated(java.awt.event.WindowEvent e) {};
		public void windowClosed(java.awt.event.WindowEvent e) {};
		public void windowClosing(java.awt.event.WindowEvent e) {};
		public void windowDeactivated(java.awt.event.WindowEvent e) {};
		public void windowDeiconified(java.awt.event.WindowEvent e) {};
		public void windowIconified(java.awt.event.WindowEvent e) {};
		/**
		 * Invoked when a window has been opened.
		 */
		public void windowOpened(java.awt.event.WindowEvent e) {
			// Once the main frame opens, focus moves to the store field, which is where the key
			// entry starts.
			if (e.getSource() == TelaProdutoSerialNumber.this.getframePrincipal()) 
				connEtoC3(e);
		};
	};
	/**
	 * Panel that shows the linked sale's coupon number, total and operator. Its operator
	 * integrator gets a user browser in inicializaControlesGraficos.
	 */
	private BeanInformacoesTransacaoVenda ivjinfoTransacao = null;
	private IntCadastroConfComponenteGui clienteCadastroComponente;
	/**
	 * File name added to the image base path in setImagensBotoes to build the search button icon.
	 */
	private static final String NOME_ICO_BT_BROWSER = "browser.gif";
/**
 * Construtor padrão.
 */
public TelaProdutoSerialNumber() {
	// Only wires the listeners. No clients or access flags are set, so server-backed actions have
	// nothing to call.
	super();
	initialize();
}
/**
 * Construtor da Tela de Serial Number.
 */
public TelaProdutoSerialNumber(ParametrosCliente paramClient, IntEntradaLoteGui newClienteEntradaLote, IntCadastroProdutoSerialNumberGui newClienteProdutoSerial, IntCadastroTransacaoVendaGui newClienteTransacao, InterfaceDataSourceComPaginacaoGui dataSourcePaginacao, InterfaceDataSourceGui dataSource, IntDescricoesGui descGui, IntCadastroLojaGui cliLoja, IntCadastroUsuarioGui cliUsu, IntCadastroProdutosGui cliProd, IntCadastroConfComponenteGui cliComp, boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) throws ExcecaoDadoInvalido {
	// initialize runs before the client setters, so the listeners exist even if a setter throws.
	// The setters for store, sale, user, data source, paged data source and descriptions throw
	// ExcecaoDadoInvalido on null, which aborts construction. The product, serial-number and
	// component setters accept null.
	super(paramClient, newClienteEntradaLote);
	initialize();

	setClienteCadastroProdutoSerialNumber(newClienteProdutoSerial);
	setClienteCadastroTransacaoVenda(newClienteTransacao);
	setClienteDataSource(dataSource);
	setClienteDataSourcePag(dataSourcePaginacao);
	setClienteCadastroLoja(cliLoja);
	setClienteCadastroUsuario(cliUsu);
	setClienteDescricoes(descGui);
	setClienteCadastroProduto(cliProd);
	setClienteCadastroComponente(cliComp);
	
	// Applies the user's permission flags to the control and access buttons. The boolean it
	// returns is ignored here.
	habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
}
/**
 * Método que realiza tarefas para ajustar a tela para alteração.
 * 
 */
public void ajustaControlesAlteracao() {
	// Focus goes to the status combo, because in edit mode the status and sale link are the fields
	// that change. Setting podeLimpar back to true turns field-change clearing on again after
	// carregaDadosTela turned it off.
	getcmbStatusNumeroSerial().requestFocus();
	podeLimpar = true;
}
/**
 * Método que realiza tarefas para ajustar a tela para inclusão.
 * 
 */
public void ajustaControlesInclusao() {
	// Unlike ajustaControlesAlteracao, this leaves podeLimpar as it is.
	getcmbStatusNumeroSerial().requestFocus();
}
/**
 * Método que ajusta o foco para o campo loja.
 */
public void ajustaFocoBotoesControle() {
	getbiLoja().requestFocus();
}
public void ajustaFocoEmCriticas(java.lang.String codMsg) {
}
public void ajustaFocoErroBotoesAcesso() {
}
public void btBuscaTransacao_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	// The same lookup is called from carregaDadosTela, so the button and a record load share one
	// code path.
	buscaTransacaoVenda();
}
/**
 * Busca a transacao de venda informada, abrindo o browser quando a chave
 * estiver incompleta, e preenche as informacoes da transacao na tela.
 */
private void buscaTransacaoVenda() {
	// Reads the four parts of the sale key straight from the screen. An empty date field makes
	// getDataEditada throw ExcecaoDataNaoDigitada; that exception is swallowed, so data stays
	// null.
	String loja = getbiLoja().getCodigo();
	com.fensaro.info.datas.Data data = null;
	try {
		data = getdtTransacao().getDataEditada();
	} catch (ExcecaoDataNaoDigitada e) {}
	String pdv = getbiPDVTransacao().getCodigo();
	Integer numero = getnmNSUTransacao().getNumeric();
	// When the NSU field is empty, num stays -1. That value reaches the server lookup unchanged if
	// no browser row replaces it.
	int num = -1;
	if(numero != null){
		num = numero.intValue(); 
	}
	
	CSIBrowserConsultaTransacoes bTrans=null; 
	// Chooses between the browser and a direct lookup. With no date, the browser always opens,
	// filtered by store and also by PDV and NSU when those are present. With a date but a blank
	// PDV or no NSU, the browser opens filtered by store and date. Only when date, PDV and NSU are
	// all present is the browser skipped. Example: date set, PDV "3", NSU empty gives a browser
	// filtered by store, that date and PDV "3".
	if (data == null) {
		bTrans = criaBrowserTransVenda(); 
			bTrans.setCodLoja(loja);
			if ( (pdv != null) && (pdv.trim().length() > 0) )
				bTrans.setPDV(pdv);
			if (numero != null)
				bTrans.setNumeroTrans(numero.intValue());
	} else {
		if ( (pdv == null) || (pdv.trim().length() == 0) || (numero == null) ) {
			bTrans = criaBrowserTransVenda(); 
				bTrans.setCodLoja(loja);
				bTrans.setData(data);
		}
		// bTrans can be non-null here only when the date branch above created it. The PDV filter
		// is applied whenever pdv is non-null, even if it is only whitespace.
		if (bTrans != null) {
			if (pdv != null) 
				bTrans.setPDV(pdv);
			if (numero != null)
				bTrans.setNumeroTrans(numero.intValue());
		}
	}
	
	// play returns the row the user picked, or null if the user cancelled.
	if (bTrans != null) {
		// exibe o browser de transacao
		InterfaceLine linha = bTrans.play(getFrame());
		// se o usuario executou o browser de Transacao de Venda para selecionar a transacao
		if (linha != null) { //usuario escolheu uma linha no browser
			try {
				// recupera a data da transacao
				com.fensaro.info.datas.Data dataTrans;
				// Columns read from the row: 0 is the store, 1 the date, 3 the PDV and 4 the NSU.
				// The local data, pdv and num are overwritten so the server lookup below uses the
				// chosen row. loja is not overwritten and stays the store typed on the screen.
				dataTrans = ((DadoData)linha.getDado(1)).getValor();
				//Preenche a data da transacao
				getdtTransacao().setValor(dataTrans);
				data = dataTrans;
				
				// recupera o PDV da transacao
				DadoString dadoPDV = (DadoString)linha.getDado(3);
				String codPDV = ((String)((DadoString)dadoPDV).getValor());
				pdv = codPDV;
				//preenche o codigo do PDV
				DadoString dadoLoja = (DadoString)linha.getDado(0);
				String codLoja = ((String)((DadoString)dadoLoja).getValor());
				// The store is set on the PDV integrator next to the code before simulaEnter, so
				// the description lookup has both values.
				getbiPDVTransacao().setCodigo(codPDV);
				getbiPDVTransacao().setLoja(codLoja);
				//preenche a descricao do PDV
				getbiPDVTransacao().simulaEnter();
				// recupera o numero da transacao
				num = ((DadoInt)linha.getDado(4)).getValor();
				//preenche o NSU
				getnmNSUTransacao().setValor(num);
			} catch (ExcecaoInvalidColumn e) {
				// On a bad column the remaining fields may be only partly filled. Execution still
				// falls through to the server lookup with whatever values the locals hold.
				getbiLoja().requestFocus();
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} // try
		} else { //usuario cancelou o browser
			 // Cancelling only moves focus. The server lookup below still runs with the values
			 // typed on the screen.
			 getbiLoja().requestFocus();
			 
		}//if do browser
	} //if (bTrans != null)
	
	//executa a chamada do metodo para verificar a existencia da transacao de venda 
	try {
		DadosTransVendaComPedido transVenda = null;
		// This lookup runs on every path, whether the browser was skipped, used or cancelled. On
		// success it fills the information panel through preencheInfoTransVenda. If no matching
		// sale exists, an error dialog is shown. Other failures only move focus to the search
		// button, and a communication error returns without a message.
		transVenda = getClienteCadastroTransacaoVenda().buscaDadosTransacaoVendaComPedido(data, pdv, num, loja, getSessaoComp());
		preencheInfoTransVenda(transVenda);
	}catch(ExcecaoEventoNaoAutorizado e) {
		getbtBuscaTransacao().requestFocus();
		e.printStackTrace();
	} catch(ExcecaoErroCAD e) {
		getbtBuscaTransacao().requestFocus();
		e.printStackTrace();
	} catch (ExcecaoObjetoInexistente e) {
		getbtBuscaTransacao().requestFocus();
		// "Erro" is shown when the TRANS_VENDA_INEXISTENTE text cannot be found.
		String msg = "Erro";
		try{
			msg = getConstantes().busca("TRANS_VENDA_INEXISTENTE");
		}catch(ExcecaoObjetoInexistente e1){}
		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
	}catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
		getbtBuscaTransacao().requestFocus();
		return;
	}	
}
/**
 * Este método realiza a carga dos dados da entidade a ser alterada 
 */
public void carregaDadosTela()	throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor ,
									com.fensaro.services.exceptions.ExcecaoErroCAD ,
									com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado ,
									com.fensaro.services.exceptions.ExcecaoObjetoInexistente{
	CSIDebug.println("TelaProdutoSerialNumber -> carregaDadosTela - INICIO");									
	//programa esta atualizando, portanto ele ajusta os objetos que devem ser bloqueados
	//na hora desta atualizacao do objeto
	podeLimpar = false;	
	String produto = getbiProduto().getCodigo();
	String loja = getbiLoja().getCodigo();
	String serial = gettxtNumeroSerial().getText();
	DadosProdutoSerialNumber dadosProd = null;
	// The product field can carry a suffix after a hyphen, and only the part before the first
	// hyphen is used as the key. Example: "12345-6" becomes "12345". The same stripping is done in
	// existeChave, montaDado and validaChaveParaAlteracao.
	int indice = produto.indexOf('-');
	if(indice != -1){
		produto = produto.substring(0,indice);
	}
	// Server exceptions are not caught here; they propagate to the caller through the declared
	// throws clause.
	dadosProd = getClienteCadastroProdutoSerialNumber().buscaDadosProdutoSerialNumber(getSessaoComp(), produto, loja, serial);

	//atualiza o status na combo
	if(dadosProd.getStatusSerialNumber() != null){
		try{
			// The status byte is turned into text with + "" so it matches the combo's string
			// codes, for example byte 2 gives "2". An unknown code or an uninitialized combo is
			// ignored, and the current selection stays.
			getcmbStatusNumeroSerial().localizaCodigo(dadosProd.getStatusSerialNumber().getValor() + "", true);
		}catch(ExcecaoComboNaoInicializadoComCodigos e){}
		catch (ExcecaoCodigoNaoEncontrado e) {}
	}
	CSIDebug.println("TelaProdutoSerialNumber -> carregaDadosTela - DEPOIS DE STATUS");
	//atualiza a transacao de venda (se houver)
	if(dadosProd.getTransUtilizadora() != null && dadosProd.getTransUtilizadora().getValor() != null){
		CSIDebug.println("TelaProdutoSerialNumber -> carregaDadosTela - TRANS - 1");
		ChaveTransacao chaveTrans = dadosProd.getTransUtilizadora().getValor();
		if((chaveTrans.getCodigoLoja() != null) && (chaveTrans.getCodigoPdv() != null) && (chaveTrans.getData() != null)){
			getbiPDVTransacao().setCodigo(chaveTrans.getCodigoPdv());
			getbiPDVTransacao().setLoja(chaveTrans.getCodigoLoja());
			getbiPDVTransacao().simulaEnter();

			getdtTransacao().setValor(chaveTrans.getData());
			
			try {
				CSIDebug.println("TelaProdutoSerialNumber -> carregaDadosTela - TRANS - NSU:" + chaveTrans.getNumero());
				getnmNSUTransacao().setValor(chaveTrans.getNumero());
				// chama o metodo de 'busca' da transacao de venda 
				buscaTransacaoVenda();
			} catch (ExcecaoDadoInvalido e) {e.printStackTrace();} 
		}
	} 
	// The version read here is sent back by montaDado through getNumVersaoObj, tying a later save
	// to this load.
	setNumVersaoObj(dadosProd.getNumeroVersao());
	CSIDebug.println("TelaProdutoSerialNumber -> carregaDadosTela - FIM");
}
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	// handleException has an empty body, so anything the handler throws ends here without a
	// message.
	try {
		this.btBuscaTransacao_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * @return com.fensaro.services.gui.browser.CSIBrowserConsulta
 */
private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserLoja() {
	com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;
	try
	{
		// Store browser backed by the non-paged data source. listaOpcoes and listaCod are parallel
		// arrays: label i names search query i. If a constant lookup fails before construction,
		// the method returns null. If only the title lookup fails, the browser is returned without
		// a title.
		InterfaceDataSourceGui cli = getClienteDataSource();
		String[]listaOpcoes = {getConstantes().busca("LA_DESC_LOJA")};
		String[]listaCod = {"BUSCA_LOJA_POR_NOME"};
		// codigo que instancia o browser
		aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());

		aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_LOJA"));
	} catch (java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	} 
	return aCSIBrowserConsulta;
}
/**
 * @return com.fensaro.services.gui.browser.CSIBrowserConsulta
 */
private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserProduto() {
	com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;
	try
	{
		// Paged product browser with two searches: by description with paging, and by automation
		// code. Filtered search is switched on before the title is set.
		InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourcePag();
		String[]listaOpcoes = {getConstantes().busca("LA_DESC_COMP_PROD"), getConstantes().busca("LA_COD_AUTOMACAO")};
		String[]listaCod = {"BUSCA_PRODUTO_POR_DESC_PAGINADA", "BUSCA_PRODUTO_POR_CA"};
		// codigo que instancia o browser
		aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.setBuscaFiltrada(true);		
		aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_PRODUTO"));
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of java.lang.Object");
		exception.printStackTrace(System.out);
	} // try
	return aCSIBrowserConsulta;
}
/**
 * @return CSIBrowserConsultaProdutoSerialNumber
 */
private CSIBrowserConsultaProdutoSerialNumber criaBrowserProdutoSerialNumber() {
	CSIBrowserConsultaProdutoSerialNumber aCSIBrowserConsulta = null;
	// Each label defaults to "" when its constant is missing, so the browser can still be built
	// with blank captions.
	String labelLoja = "";
	String labelProduto = "";
	String labelSerial = "";
	try{
		labelLoja   = getConstantes().busca("PRODUTO_SERIAL_LB_LOJA");
	}catch(ExcecaoObjetoInexistente e){}
	try{
		labelProduto = getConstantes().busca("PRODUTO_SERIAL_LB_PRODUTO");
	}catch(ExcecaoObjetoInexistente e){}
	try{
		labelSerial = getConstantes().busca("PRODUTO_SERIAL_LB_NUM_SERIAL");
	}catch(ExcecaoObjetoInexistente e){}

	try
	{
		InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourcePag();
		// Only the store label is a search option. The product and serial labels go to
		// internacionalizaLabels for the browser's own filter fields. If construction fails, this
		// method returns null, and its caller dereferences the result.
		String[]listaOpcoes = {labelLoja};
		String[]listaCod = {"BUSCA_PRODUTO_SERIAL_NUMBER_PAGINADA"};
		// codigo que instancia o browser
		aCSIBrowserConsulta = new CSIBrowserConsultaProdutoSerialNumber(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_PRODUTO_SERIAL"));
		aCSIBrowserConsulta.setBuscaFiltrada(true);
		aCSIBrowserConsulta.internacionalizaLabels(labelProduto, labelSerial);
	} catch (java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	} // try
	return aCSIBrowserConsulta;
}
/**
 * @return CSIBrowserConsultaTransacoes
 */
private CSIBrowserConsultaTransacoes criaBrowserTransVenda() {
	CSIBrowserConsultaTransacoes aCSIBrowserConsulta = null;
	// Labels fall back to "" one by one, so a missing caption does not stop the browser from being
	// created.
	String labelLoja = "";
	String labelPDV = "";
	String labelData = "";
	String labelNSU = "";
	try{
		labelLoja   = getConstantes().busca("TRANS_VENDA_LB_LOJA");
	}catch(ExcecaoObjetoInexistente e){}
	try{
		labelData   = getConstantes().busca("TRANS_VENDA_LB_DATA");
	}catch(ExcecaoObjetoInexistente e){}
	try{
		labelPDV = getConstantes().busca("TRANS_VENDA_LB_PDV");
	}catch(ExcecaoObjetoInexistente e){}
	try{
		labelNSU = getConstantes().busca("TRANS_VENDA_LB_NSU");
	}catch(ExcecaoObjetoInexistente e){}

	try
	{
		InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourcePag();
		String[]listaOpcoes = {labelLoja};
		// There is a single paged query code, and the store label is its only search option. Date,
		// PDV and NSU are captioned through internacionalizaLabels. buscaTransacaoVenda fills
		// those filters through setData, setPDV and setNumeroTrans.
		String[]listaCod = {"BUSCA_TRANS_VENDA_NAO_EXCLUIDAS_NAO_CANCELADAS_PAGINADA"};
		// codigo que instancia o browser
		aCSIBrowserConsulta = new CSIBrowserConsultaTransacoes(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_TRANS_VENDA"));
		aCSIBrowserConsulta.setBuscaFiltrada(true);
		aCSIBrowserConsulta.internacionalizaLabels(labelData, labelPDV, labelNSU);
	} catch (java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	} // try
	return aCSIBrowserConsulta;
}
/**
 * Verifica se a chave informada na tela já existe no cadastro.
 */
public boolean existeChave()	throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor,
									com.fensaro.services.exceptions.ExcecaoErroCAD {
	CSIDebug.println("TelaProdutoSerialNumber -> existeChave - INICIO");
	// The product code is cut at the first hyphen, as in carregaDadosTela, so both methods query
	// the same key shape. The server answers whether a record already exists for that product,
	// store and serial.
	String produto = getbiProduto().getCodigo();
	int indice = produto.indexOf('-');	
	if(indice != -1){
		produto = produto.substring(0,indice);
	}
	boolean result = getClienteCadastroProdutoSerialNumber().consultaProdutoSerialNumber(getSessaoComp(), produto, getbiLoja().getCodigo(), gettxtNumeroSerial().getText());
	CSIDebug.println("TelaProdutoSerialNumber -> existeChave - FIM:" + result);
	return result;
}
/**
 * Retorna o value da propriedade accessButtons
 */
private com.fensaro.services.gui.dataInput.CSIAccessButtons getaccessButtons() {
	// If construction throws, the field stays null and the next call tries again, because
	// handleException does nothing.
	if (ivjaccessButtons == null) {
		try {
			ivjaccessButtons = new com.fensaro.services.gui.dataInput.CSIAccessButtons();
			ivjaccessButtons.setName("accessButtons");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjaccessButtons;
}
public boolean getAtualizaDia() {return true;}
/**
 * Retorna o value da propriedade biLoja
 */
private CSIBrowserIntegrator getbiLoja() {
	if (ivjbiLoja == null) {
		try {
			ivjbiLoja = new CSIBrowserIntegrator();
			ivjbiLoja.setName("biLoja");
			// biLoja, biProduto, txtNumeroSerial and the store, product and serial labels use
			// setsitCadastro(0). The search button uses 1, and the sale widgets call
			// setsitCadastro with no value.
			ivjbiLoja.setsitCadastro(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbiLoja;
}
/**
 * Retorna o value da propriedade biPDVTransacao
 */
private CSIBrowserIntegrator getbiPDVTransacao() {
	// The PDV integrator gets its store through setLoja, both from the store description-change
	// handler and from each fill in buscaTransacaoVenda and carregaDadosTela.
	if (ivjbiPDVTransacao == null) {
		try {
			ivjbiPDVTransacao = new CSIBrowserIntegrator();
			ivjbiPDVTransacao.setName("biPDVTransacao");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbiPDVTransacao;
}
/**
 * Retorna o value da propriedade biProduto
 */
private CSIBrowserIntegrator getbiProduto() {
	if (ivjbiProduto == null) {
		try {
			ivjbiProduto = new CSIBrowserIntegrator();
			ivjbiProduto.setName("biProduto");
			ivjbiProduto.setsitCadastro(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbiProduto;
}
/**
 * Retorna o value da propriedade btBuscaTransacao
 */
private CSIButton getbtBuscaTransacao() {
	if (ivjbtBuscaTransacao == null) {
		try {
			ivjbtBuscaTransacao = new CSIButton();
			ivjbtBuscaTransacao.setName("btBuscaTransacao");
			// The text is empty and the size is fixed at 23 by 23, because the button shows only
			// the icon that setImagensBotoes sets later.
			ivjbtBuscaTransacao.setText("");
			ivjbtBuscaTransacao.setMaximumSize(new Dimension(23, 23));
			ivjbtBuscaTransacao.setPreferredSize(new Dimension(23, 23));
			ivjbtBuscaTransacao.setsitCadastro(1);
			ivjbtBuscaTransacao.setMinimumSize(new Dimension(23, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtBuscaTransacao;
}
private static void getBuilderData() {
}
/**
 * Retorna o value da propriedade clienteCadastroComponente
 */
private IntCadastroConfComponenteGui getClienteCadastroComponente() {
	return clienteCadastroComponente;
}
/**
 * Retorna o value da propriedade clienteCadastroLoja
 */
private IntCadastroLojaGui getClienteCadastroLoja() {
	return clienteCadastroLoja;
}
/**
 * Retorna o value da propriedade clienteCadastroProduto
 */
private IntCadastroProdutosGui getClienteCadastroProduto() {
	return clienteCadastroProduto;
}
/**
 * Retorna o value da propriedade clienteCadastroProdutoSerialNumber
 */
private IntCadastroProdutoSerialNumberGui getClienteCadastroProdutoSerialNumber() {
	return clienteCadastroProdutoSerialNumber;
}
/**
 * Retorna o value da propriedade clienteCadastroTransacaoVenda
 */
private IntCadastroTransacaoVendaGui getClienteCadastroTransacaoVenda() {
	return clienteCadastroTransacaoVenda;
}
/**
 * Retorna o value da propriedade clienteCadastroUsuario
 */
private IntCadastroUsuarioGui getClienteCadastroUsuario() {
	return clienteCadastroUsuario;
}
/**
 * Retorna o value da propriedade clienteDataSource
 */
private InterfaceDataSourceGui getClienteDataSource() {
	return clienteDataSource;
}
/**
 * Retorna o value da propriedade clienteDataSourcePag
 */
private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePag() {
	return clienteDataSourcePag;
}
/**
 * Retorna o value da propriedade clienteDescricoes
 */
private IntDescricoesGui getClienteDescricoes() {
	return clienteDescricoes;
}
/**
 * Retorna o value da propriedade cmbStatusNumeroSerial
 */
private com.fensaro.services.gui.dataInput.CSICombo getcmbStatusNumeroSerial() {
	if (ivjcmbStatusNumeroSerial == null) {
		try {
			ivjcmbStatusNumeroSerial = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcmbStatusNumeroSerial.setName("cmbStatusNumeroSerial");
			// Status options are loaded later by inicializaInternacionalizacao through
			// atualizaLista, using codes from IntConstantesProdutoSerialNumber.
			ivjcmbStatusNumeroSerial.setTamanho(25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcmbStatusNumeroSerial;
}
/**
 * Retorna as chaves das constantes usadas pela tela.
 */
public String[] getConstantesEspecificas() {
// Each key that this class looks up through getConstantes().busca appears in this list, including
// the browser titles, labels, error texts and status names.
String[] result = {"SERIAL_NUMBER_RESERVADO","SERIAL_NUMBER_DISPONIVEL","SERIAL_NUMBER_USADO","PRODUTO_SERIAL_LB_LOJA",
											  "PRODUTO_SERIAL_LB_PRODUTO","PRODUTO_SERIAL_LB_NUM_SERIAL","PRODUTO_SERIAL_LB_STATUS",
											  "PRODUTO_SERIAL_LB_DATA_TRANSACAO","PRODUTO_SERIAL_LB_PDV_TRANSACAO","PRODUTO_SERIAL_LB_NSU_TRANSACAO",
											  "PRODUTO_SERIAL_TITULO","PRODUTO_SERIAL_LB_NUMERO_CUPOM","PRODUTO_SERIAL_LB_TOTAL_CUPOM",
											  "PRODUTO_SERIAL_LB_OPERADOR","PRODUTO_SERIAL_LB_TRANS_VENDA","PRODUTO_SERIAL_BOTAO_NOVO",
											  "PRODUTO_SERIAL_BOTAO_BUSCA","PRODUTO_SERIAL_JA_EXISTENTE","PRODUTO_SERIAL_INEXISTENTE",
											  "TITULO_BROWSER_PRODUTO_SERIAL", "PRODUTO_SERIAL_ERRO_LOJA", "PRODUTO_SERIAL_ERRO_PRODUTO",
											  "PRODUTO_SERIAL_ERRO_SERIAL",
											  "LA_DESC_USUARIO","TITULO_BROWSER_USUARIO",
											  "TRANS_VENDA_LB_LOJA", "TRANS_VENDA_LB_DATA", "TRANS_VENDA_LB_NSU", 
											  "TRANS_VENDA_LB_PDV", "TITULO_BROWSER_TRANS_VENDA", "LA_DESC_COMP_PROD",
											  "LA_COD_AUTOMACAO", "TITULO_BROWSER_PRODUTO", "LA_DESC_LOJA",
											  "TITULO_BROWSER_LOJA", "LA_DESC_COMPONENTE", "TITULO_BROWSER_COMPONENTE",
											  "TRANS_VENDA_INEXISTENTE"
											 };
	return result;
}
/**
 * Retorna o value da propriedade controlButtons
 */
private com.fensaro.services.gui.dataInput.CSIControlButtons getcontrolButtons() {
	if (ivjcontrolButtons == null) {
		try {
			ivjcontrolButtons = new com.fensaro.services.gui.dataInput.CSIControlButtons();
			ivjcontrolButtons.setName("controlButtons");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcontrolButtons;
}
/**
 * Retorna o value da propriedade dtTransacao
 */
private CSIDate getdtTransacao() {
	// An empty date makes getDataEditada throw ExcecaoDataNaoDigitada. buscaTransacaoVenda and
	// montaDado catch it and treat it as no date.
	if (ivjdtTransacao == null) {
		try {
			ivjdtTransacao = new CSIDate();
			ivjdtTransacao.setName("dtTransacao");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjdtTransacao;
}
/**
 * Retorna os valores dos campos declarados nesta classe.
 */
public java.lang.Object[] getFieldsSub() {
	// getDeclaredFields runs on the runtime class, so a subclass would report its own fields, not
	// these. Private fields can be read without setAccessible because the reading code belongs to
	// the class that declares them. Lazily built widgets that have not been created yet come back
	// as null. Any reflection error returns null. The order of the array follows
	// getDeclaredFields, which does not promise declaration order.
	try {
		// Pega apenas as variáveis declaradas nesta classe
		java.lang.reflect.Field[] campos = getClass().getDeclaredFields();
		java.lang.Object[] valores = new java.lang.Object[campos.length];
		for (int i = 0; i < valores.length; i++)
			valores[i] = campos[i].get(this);
		return valores;
	} catch (java.lang.Exception e) {
	}
	return null;
}
/**
 * Retorna o value da propriedade framePrincipal
 */
private com.fensaro.services.gui.basicComponents.CSIFrame getframePrincipal() {
	if (ivjframePrincipal == null) {
		try {
			ivjframePrincipal = new com.fensaro.services.gui.basicComponents.CSIFrame();
			ivjframePrincipal.setName("framePrincipal");
			// DISPOSE_ON_CLOSE releases this frame's resources when it is closed.
			ivjframePrincipal.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			ivjframePrincipal.setBounds(12, 5, 640, 460);
			ivjframePrincipal.settelaPrincipalCadastro(true);
			ivjframePrincipal.setTitle("Manutenção de Produto Serial Number");
			// This inner getframePrincipal call returns the field just assigned, because it is no
			// longer null. Building the content pane here creates every widget on the screen
			// through getpainelPrincipal.
			getframePrincipal().setContentPane(getpainelPrincipal());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjframePrincipal;
}
/**
 * Retorna o value da propriedade frameStatusBar
 */
private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar getframeStatusBar() {
	if (ivjframeStatusBar == null) {
		try {
			ivjframeStatusBar = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
			ivjframeStatusBar.setName("frameStatusBar");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjframeStatusBar;
}
/**
 * Retorna o value da propriedade infoTransacao
 */
private BeanInformacoesTransacaoVenda getinfoTransacao() {
	if (ivjinfoTransacao == null) {
		try {
			ivjinfoTransacao = new BeanInformacoesTransacaoVenda();
			ivjinfoTransacao.setName("infoTransacao");
			// Preferred, minimum and maximum sizes are all 445 by 80, so the layout cannot stretch
			// or shrink the panel.
			ivjinfoTransacao.setPreferredSize(new Dimension(445, 80));
			ivjinfoTransacao.setMinimumSize(new Dimension(445, 80));
			ivjinfoTransacao.setMaximumSize(new Dimension(445, 80));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjinfoTransacao;
}
/**
 * Retorna o value da propriedade JPanel1
 */
private javax.swing.JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			// Empty panel with no layout. In the sale panel it takes row 4 with a vertical weight,
			// which pushes the real rows upward.
			ivjJPanel1.setLayout(null);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Retorna o value da propriedade lbDataTransacao
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbDataTransacao() {
	if (ivjlbDataTransacao == null) {
		try {
			ivjlbDataTransacao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbDataTransacao.setName("lbDataTransacao");
			ivjlbDataTransacao.setText("Data da Transação de Venda:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbDataTransacao;
}
/**
 * Retorna o value da propriedade lbLoja
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbLoja() {
	if (ivjlbLoja == null) {
		try {
			ivjlbLoja = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbLoja.setName("lbLoja");
			ivjlbLoja.setsitCadastro(0);
			ivjlbLoja.setText("Loja:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbLoja;
}
/**
 * Retorna o value da propriedade lbNSUTransacao
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbNSUTransacao() {
	if (ivjlbNSUTransacao == null) {
		try {
			ivjlbNSUTransacao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbNSUTransacao.setName("lbNSUTransacao");
			// This hard-coded text is shown only until inicializaInternacionalizacao finds
			// PRODUTO_SERIAL_LB_NSU_TRANSACAO; if the key is missing, it stays.
			ivjlbNSUTransacao.setText("NSU da Transação de Venda:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNSUTransacao;
}
/**
 * Retorna o value da propriedade lbNumeroSerial
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbNumeroSerial() {
	if (ivjlbNumeroSerial == null) {
		try {
			ivjlbNumeroSerial = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbNumeroSerial.setName("lbNumeroSerial");
			ivjlbNumeroSerial.setsitCadastro(0);
			ivjlbNumeroSerial.setText("Número Serial:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNumeroSerial;
}
/**
 * Retorna o value da propriedade lbPDVTransacao
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbPDVTransacao() {
	if (ivjlbPDVTransacao == null) {
		try {
			ivjlbPDVTransacao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbPDVTransacao.setName("lbPDVTransacao");
			ivjlbPDVTransacao.setText("PDV da Transação de Venda:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPDVTransacao;
}
/**
 * Retorna o value da propriedade lbProduto
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbProduto() {
	if (ivjlbProduto == null) {
		try {
			ivjlbProduto = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbProduto.setName("lbProduto");
			ivjlbProduto.setsitCadastro(0);
			ivjlbProduto.setText("Produto:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbProduto;
}
/**
 * Retorna o value da propriedade lbStatusNumeroSerial
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbStatusNumeroSerial() {
	if (ivjlbStatusNumeroSerial == null) {
		try {
			ivjlbStatusNumeroSerial = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbStatusNumeroSerial.setName("lbStatusNumeroSerial");
			ivjlbStatusNumeroSerial.setText("Status do Número Serial:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbStatusNumeroSerial;
}
/**
* Método que retorna a mensagem de chave inexistente da tela
* 
*/
public String getMsgChaveInexistente(){
	String res = null;
	try{
		res = getConstantes().busca("PRODUTO_SERIAL_INEXISTENTE");
	}catch(ExcecaoObjetoInexistente e){	}
	return res;
}
/**
* Método que retorna a mensagem de chave ja existente
* 
*/
public String getMsgChaveJaExistente(){
	String res = null;
	try{
		res = getConstantes().busca("PRODUTO_SERIAL_JA_EXISTENTE");
	}catch(ExcecaoObjetoInexistente e){	}
	return res;
}
/**
 * Retorna o value da propriedade nmNSUTransacao
 */
private CSINumeric getnmNSUTransacao() {
	if (ivjnmNSUTransacao == null) {
		try {
			ivjnmNSUTransacao = new CSINumeric();
			ivjnmNSUTransacao.setName("nmNSUTransacao");
			ivjnmNSUTransacao.setTamanho(10);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmNSUTransacao;
}
/**
 * Retorna o value da propriedade painelPrincipal
 */
private com.fensaro.services.gui.basicComponents.CSIPanel getpainelPrincipal() {
	// Grid of the main panel. Column 0 holds labels and column 1 holds inputs for store, product,
	// serial and status in rows 0 to 3, and the access buttons sit at column 2 of row 0. Row 4 is
	// the sale panel across three columns, row 5 the control buttons and row 6 the status bar. As
	// in getframePrincipal, the getpainelPrincipal calls inside return the field just assigned.
	if (ivjpainelPrincipal == null) {
		try {
			ivjpainelPrincipal = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelPrincipal.setName("painelPrincipal");
			ivjpainelPrincipal.setPreferredSize(new java.awt.Dimension(640, 480));
			ivjpainelPrincipal.setLayout(new java.awt.GridBagLayout());
			ivjpainelPrincipal.setMaximumSize(new java.awt.Dimension(640, 480));
			ivjpainelPrincipal.setMinimumSize(new java.awt.Dimension(640, 480));

			java.awt.GridBagConstraints constraintslbLoja = new java.awt.GridBagConstraints();
			constraintslbLoja.gridx = 0; constraintslbLoja.gridy = 0;
			constraintslbLoja.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbLoja.insets = new java.awt.Insets(18, 12, 0, 12);
			getpainelPrincipal().add(getlbLoja(), constraintslbLoja);

			java.awt.GridBagConstraints constraintslbProduto = new java.awt.GridBagConstraints();
			constraintslbProduto.gridx = 0; constraintslbProduto.gridy = 1;
			constraintslbProduto.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbProduto.insets = new java.awt.Insets(6, 12, 0, 12);
			getpainelPrincipal().add(getlbProduto(), constraintslbProduto);

			java.awt.GridBagConstraints constraintslbNumeroSerial = new java.awt.GridBagConstraints();
			constraintslbNumeroSerial.gridx = 0; constraintslbNumeroSerial.gridy = 2;
			constraintslbNumeroSerial.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbNumeroSerial.insets = new java.awt.Insets(6, 12, 0, 12);
			getpainelPrincipal().add(getlbNumeroSerial(), constraintslbNumeroSerial);

			java.awt.GridBagConstraints constraintslbStatusNumeroSerial = new java.awt.GridBagConstraints();
			constraintslbStatusNumeroSerial.gridx = 0; constraintslbStatusNumeroSerial.gridy = 3;
			constraintslbStatusNumeroSerial.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbStatusNumeroSerial.insets = new java.awt.Insets(12, 12, 0, 12);
			getpainelPrincipal().add(getlbStatusNumeroSerial(), constraintslbStatusNumeroSerial);

			java.awt.GridBagConstraints constraintsaccessButtons = new java.awt.GridBagConstraints();
			constraintsaccessButtons.gridx = 2; constraintsaccessButtons.gridy = 0;
			constraintsaccessButtons.anchor = java.awt.GridBagConstraints.EAST;
			constraintsaccessButtons.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(getaccessButtons(), constraintsaccessButtons);

			java.awt.GridBagConstraints constraintsframeStatusBar = new java.awt.GridBagConstraints();
			constraintsframeStatusBar.gridx = 0; constraintsframeStatusBar.gridy = 6;
			constraintsframeStatusBar.gridwidth = 3;
			constraintsframeStatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsframeStatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsframeStatusBar.insets = new java.awt.Insets(12, 0, 0, 0);
			getpainelPrincipal().add(getframeStatusBar(), constraintsframeStatusBar);

			java.awt.GridBagConstraints constraintscontrolButtons = new java.awt.GridBagConstraints();
			constraintscontrolButtons.gridx = 0; constraintscontrolButtons.gridy = 5;
			constraintscontrolButtons.gridwidth = 3;
			constraintscontrolButtons.anchor = java.awt.GridBagConstraints.SOUTHEAST;
			constraintscontrolButtons.weightx = 1.0;
			constraintscontrolButtons.insets = new java.awt.Insets(12, 12, 0, 12);
			getpainelPrincipal().add(getcontrolButtons(), constraintscontrolButtons);

			java.awt.GridBagConstraints constraintsbiLoja = new java.awt.GridBagConstraints();
			constraintsbiLoja.gridx = 1; constraintsbiLoja.gridy = 0;
			constraintsbiLoja.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbiLoja.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(getbiLoja(), constraintsbiLoja);

			java.awt.GridBagConstraints constraintsbiProduto = new java.awt.GridBagConstraints();
			constraintsbiProduto.gridx = 1; constraintsbiProduto.gridy = 1;
			constraintsbiProduto.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbiProduto.weightx = 1.0;
			constraintsbiProduto.insets = new java.awt.Insets(6, 0, 0, 12);
			getpainelPrincipal().add(getbiProduto(), constraintsbiProduto);

			java.awt.GridBagConstraints constraintstxtNumeroSerial = new java.awt.GridBagConstraints();
			constraintstxtNumeroSerial.gridx = 1; constraintstxtNumeroSerial.gridy = 2;
			constraintstxtNumeroSerial.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtNumeroSerial.weightx = 1.0;
			constraintstxtNumeroSerial.insets = new java.awt.Insets(6, 0, 0, 12);
			getpainelPrincipal().add(gettxtNumeroSerial(), constraintstxtNumeroSerial);

			java.awt.GridBagConstraints constraintscmbStatusNumeroSerial = new java.awt.GridBagConstraints();
			constraintscmbStatusNumeroSerial.gridx = 1; constraintscmbStatusNumeroSerial.gridy = 3;
			constraintscmbStatusNumeroSerial.anchor = java.awt.GridBagConstraints.WEST;
			constraintscmbStatusNumeroSerial.weightx = 1.0;
			constraintscmbStatusNumeroSerial.insets = new java.awt.Insets(12, 0, 0, 12);
			getpainelPrincipal().add(getcmbStatusNumeroSerial(), constraintscmbStatusNumeroSerial);

			java.awt.GridBagConstraints constraintspainelTransacaoVenda = new java.awt.GridBagConstraints();
			constraintspainelTransacaoVenda.gridx = 0; constraintspainelTransacaoVenda.gridy = 4;
			constraintspainelTransacaoVenda.gridwidth = 3;
			constraintspainelTransacaoVenda.fill = java.awt.GridBagConstraints.BOTH;
			constraintspainelTransacaoVenda.anchor = java.awt.GridBagConstraints.WEST;
			constraintspainelTransacaoVenda.weightx = 1.0;
			constraintspainelTransacaoVenda.weighty = 1.0;
			constraintspainelTransacaoVenda.insets = new java.awt.Insets(12, 12, 12, 12);
			// Only the sale panel has weighty 1.0, so it takes all extra vertical space and the
			// key rows stay compact above it.
			getpainelPrincipal().add(getpainelTransacaoVenda(), constraintspainelTransacaoVenda);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelPrincipal;
}
/**
 * Retorna o value da propriedade painelTransacaoVenda
 */
private com.fensaro.services.gui.basicComponents.CSIPanel getpainelTransacaoVenda() {
	// Grid of the sale panel: date in row 0, PDV in row 1, NSU with the search button at column 2
	// in row 2, the information panel in row 3 and the filler panel in row 4. Its titled border is
	// added in inicializaInternacionalizacao.
	if (ivjpainelTransacaoVenda == null) {
		try {
			ivjpainelTransacaoVenda = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelTransacaoVenda.setName("painelTransacaoVenda");
			ivjpainelTransacaoVenda.setLayout(new java.awt.GridBagLayout());
			ivjpainelTransacaoVenda.setMaximumSize(new java.awt.Dimension(616, 200));

			java.awt.GridBagConstraints constraintslbDataTransacao = new java.awt.GridBagConstraints();
			constraintslbDataTransacao.gridx = 0; constraintslbDataTransacao.gridy = 0;
			constraintslbDataTransacao.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbDataTransacao.insets = new java.awt.Insets(12, 12, 0, 12);
			getpainelTransacaoVenda().add(getlbDataTransacao(), constraintslbDataTransacao);

			java.awt.GridBagConstraints constraintslbPDVTransacao = new java.awt.GridBagConstraints();
			constraintslbPDVTransacao.gridx = 0; constraintslbPDVTransacao.gridy = 1;
			constraintslbPDVTransacao.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbPDVTransacao.insets = new java.awt.Insets(6, 12, 0, 12);
			getpainelTransacaoVenda().add(getlbPDVTransacao(), constraintslbPDVTransacao);

			java.awt.GridBagConstraints constraintslbNSUTransacao = new java.awt.GridBagConstraints();
			constraintslbNSUTransacao.gridx = 0; constraintslbNSUTransacao.gridy = 2;
			constraintslbNSUTransacao.insets = new java.awt.Insets(6, 12, 0, 12);
			getpainelTransacaoVenda().add(getlbNSUTransacao(), constraintslbNSUTransacao);

			java.awt.GridBagConstraints constraintsdtTransacao = new java.awt.GridBagConstraints();
			constraintsdtTransacao.gridx = 1; constraintsdtTransacao.gridy = 0;
			constraintsdtTransacao.gridwidth = 2;
			constraintsdtTransacao.anchor = java.awt.GridBagConstraints.WEST;
			constraintsdtTransacao.weightx = 1.0;
			constraintsdtTransacao.insets = new java.awt.Insets(12, 0, 0, 12);
			getpainelTransacaoVenda().add(getdtTransacao(), constraintsdtTransacao);

			java.awt.GridBagConstraints constraintsbiPDVTransacao = new java.awt.GridBagConstraints();
			constraintsbiPDVTransacao.gridx = 1; constraintsbiPDVTransacao.gridy = 1;
			constraintsbiPDVTransacao.gridwidth = 2;
			constraintsbiPDVTransacao.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbiPDVTransacao.weightx = 1.0;
			constraintsbiPDVTransacao.insets = new java.awt.Insets(6, 0, 0, 12);
			getpainelTransacaoVenda().add(getbiPDVTransacao(), constraintsbiPDVTransacao);

			java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
			constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 4;
			constraintsJPanel1.gridwidth = 3;
			constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanel1.weightx = 1.0;
			constraintsJPanel1.weighty = 1.0;
			getpainelTransacaoVenda().add(getJPanel1(), constraintsJPanel1);

			java.awt.GridBagConstraints constraintsnmNSUTransacao = new java.awt.GridBagConstraints();
			constraintsnmNSUTransacao.gridx = 1; constraintsnmNSUTransacao.gridy = 2;
			constraintsnmNSUTransacao.anchor = java.awt.GridBagConstraints.WEST;
			constraintsnmNSUTransacao.insets = new java.awt.Insets(6, 0, 0, 6);
			getpainelTransacaoVenda().add(getnmNSUTransacao(), constraintsnmNSUTransacao);

			java.awt.GridBagConstraints constraintsbtBuscaTransacao = new java.awt.GridBagConstraints();
			constraintsbtBuscaTransacao.gridx = 2; constraintsbtBuscaTransacao.gridy = 2;
			constraintsbtBuscaTransacao.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbtBuscaTransacao.weightx = 1.0;
			constraintsbtBuscaTransacao.insets = new java.awt.Insets(6, 0, 0, 12);
			getpainelTransacaoVenda().add(getbtBuscaTransacao(), constraintsbtBuscaTransacao);

			java.awt.GridBagConstraints constraintsinfoTransacao = new java.awt.GridBagConstraints();
			constraintsinfoTransacao.gridx = 0; constraintsinfoTransacao.gridy = 3;
			constraintsinfoTransacao.gridwidth = 3;
			constraintsinfoTransacao.anchor = java.awt.GridBagConstraints.WEST;
			constraintsinfoTransacao.weightx = 1.0;
			constraintsinfoTransacao.weighty = 1.0;
			constraintsinfoTransacao.insets = new java.awt.Insets(6, 24, 0, 12);
			getpainelTransacaoVenda().add(getinfoTransacao(), constraintsinfoTransacao);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelTransacaoVenda;
}
/**
 * Retorna o tipo do cadastro.
 */
public int getTipoCadastro() {
	return 148;
}
/**
 * Retorna o value da propriedade txtNumeroSerial
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtNumeroSerial() {
	if (ivjtxtNumeroSerial == null) {
		try {
			ivjtxtNumeroSerial = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtNumeroSerial.setName("txtNumeroSerial");
			ivjtxtNumeroSerial.setsitCadastro(0);
			// The serial number field is given a size of 18 through setTamanho.
			ivjtxtNumeroSerial.setTamanho(18);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtNumeroSerial;
}
/**
 * Habilita Botões e componentes de acordo com o perfil do usuário.
 */
private boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) {
	// The include permission controls both the include control and the "new" access button. The
	// search permission controls only the access (search) function.
	getcontrolButtons().sethabilitaFuncaoInclui(acessoInc);
	getcontrolButtons().sethabilitaFuncaoAltera(acessoAlt);
	getcontrolButtons().sethabilitaFuncaoExclui(acessoExc);
	getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);
	getaccessButtons().sethabilitaFuncaoNovo(acessoInc);
	return true;
}
/**
 * Método chamado sempre que ocorrer uma exceção
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Método que inicializa os componentes gráficos.
 */
public void inicializaControlesGraficos() throws com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada {
	//TRATAMENTO BROWSER LOJA
	CSIBrowserConsulta bLoja = criaBrowserLoja();
	// Each lookup field gets a browser and an integrator built from the client parameters, the
	// description client and the message service. All four use the same arguments 0, 1, true,
	// false. Each ExcecaoDadoInvalido is swallowed separately, so one failure does not stop the
	// other fields from being set up.
	LojaIntegrator intBiLoja = new LojaIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getbiLoja());
	try {
		getbiLoja().inicializaParametrosOperacao(getFrame(), intBiLoja, bLoja, 0, 1, true, false);
	} catch (ExcecaoDadoInvalido e) {}
	//TRATAMENTO BROWSER LOJA

	//TRATAMENTO BROWSER COMPONENTE/PDV
	CSIBrowserConsulta bComp = criaBrowserComponente();
	ComponentePDVIntegrator intBiComp = new ComponentePDVIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getbiPDVTransacao());
	try {
		getbiPDVTransacao().inicializaParametrosOperacao(getFrame(), intBiComp, bComp, 0, 1, true, false);
	} catch (ExcecaoDadoInvalido e) {}
	//TRATAMENTO BROWSER COMPONENTE/PDV
	
	//TRATAMENTO BROWSER USUARIO
	CSIBrowserConsulta bUsu = criaBrowserUsuario();
	// The operator integrator lives inside infoTransacao, so preencheInfoTransVenda can fill it
	// with a code and call simulaEnter to show the name.
	UsuarioIntegrator intBiUsu = new UsuarioIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getinfoTransacao().getbiOperador());
	try {
		getinfoTransacao().getbiOperador().inicializaParametrosOperacao(getFrame(), intBiUsu, bUsu, 0, 1, true, false);
	} catch (ExcecaoDadoInvalido e) {}
	//TRATAMENTO BROWSER USUARIO
	
	//TRATAMENTO BROWSER PRODUTO
	CSIBrowserConsulta bProd = criaBrowserProduto();
	ListenerBrowseIntegratorProduto intBiProd = 
		new com.fensaro.components.gui.telaProduto.ListenerBrowseIntegratorProduto(getParamClient(), getClienteDescricoes(), getMsg(), getbiProduto());
	try {
		getbiProduto().inicializaParametrosOperacao(getFrame(), intBiProd, bProd, 0, 1, true, false);
	} catch (ExcecaoDadoInvalido e) {}
	//TRATAMENTO BROWSER PRODUTO
	
	setImagensBotoes(getParamClient().getUrlImagens());
}
/**
 * Método que inicializa a internacionalização.
 */
public void inicializaInternacionalizacao() throws com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada {
	//INTERNACIONALIZA O STATUS DO NUMERO DE SERIE
	String[] codigos = IntConstantesProdutoSerialNumber.getCodigos();
	String[] opcoes = new String[codigos.length];
	for(int i = 0; i<codigos.length; i++){
		if(codigos[i].equals("1")) {try{opcoes[i]= getConstantes().busca("SERIAL_NUMBER_RESERVADO");}catch(ExcecaoObjetoInexistente e){}}
		else if(codigos[i].equals("2")) {try{opcoes[i]= getConstantes().busca("SERIAL_NUMBER_USADO");}catch(ExcecaoObjetoInexistente e){}}
		else {try{opcoes[i]= getConstantes().busca("SERIAL_NUMBER_DISPONIVEL");}catch(ExcecaoObjetoInexistente e){}}		
	}
	try{
		// opcoes and codigos are built with the same length and index for index. An inconsistency
		// reported by the combo is ignored, leaving the list as it was.
		getcmbStatusNumeroSerial().atualizaLista(opcoes, codigos);
	}catch(ExcecaoListasInconsistentes e){
	}
	//INTERNACIONALIZA OS LABELS
	try{getlbLoja().setText(getConstantes().busca("PRODUTO_SERIAL_LB_LOJA"));}catch(ExcecaoObjetoInexistente e){}
	try{getlbProduto().setText(getConstantes().busca("PRODUTO_SERIAL_LB_PRODUTO"));}catch(ExcecaoObjetoInexistente e){}
	try{getlbNumeroSerial().setText(getConstantes().busca("PRODUTO_SERIAL_LB_NUM_SERIAL"));}catch(ExcecaoObjetoInexistente e){}
	try{getlbStatusNumeroSerial().setText(getConstantes().busca("PRODUTO_SERIAL_LB_STATUS"));}catch(ExcecaoObjetoInexistente e){}
	try{getlbDataTransacao().setText(getConstantes().busca("PRODUTO_SERIAL_LB_DATA_TRANSACAO"));}catch(ExcecaoObjetoInexistente e){}
	try{getlbPDVTransacao().setText(getConstantes().busca("PRODUTO_SERIAL_LB_PDV_TRANSACAO"));}catch(ExcecaoObjetoInexistente e){}
	try{getlbNSUTransacao().setText(getConstantes().busca("PRODUTO_SERIAL_LB_NSU_TRANSACAO"));}catch(ExcecaoObjetoInexistente e){}
	try{getFrame().setTitle(getConstantes().busca("PRODUTO_SERIAL_TITULO"));}catch(ExcecaoObjetoInexistente e){}
	try{getinfoTransacao().getlbNumeroCupom().setText(getConstantes().busca("PRODUTO_SERIAL_LB_NUMERO_CUPOM"));}catch(ExcecaoObjetoInexistente e){}
	try{getinfoTransacao().getlbTotal().setText(getConstantes().busca("PRODUTO_SERIAL_LB_TOTAL_CUPOM"));}catch(ExcecaoObjetoInexistente e){}
	try{getinfoTransacao().getlbOperador().setText(getConstantes().busca("PRODUTO_SERIAL_LB_OPERADOR"));}catch(ExcecaoObjetoInexistente e){}
	try{getpainelTransacaoVenda().setBorder(new javax.swing.border.TitledBorder(getConstantes().busca("PRODUTO_SERIAL_LB_TRANS_VENDA")));}catch(ExcecaoObjetoInexistente e){}
	try{getaccessButtons().setToolTipNovo(getConstantes().busca("PRODUTO_SERIAL_BOTAO_NOVO"));}catch(ExcecaoObjetoInexistente e){}
	try{getaccessButtons().setToolTipBusca(getConstantes().busca("PRODUTO_SERIAL_BOTAO_BUSCA"));}catch(ExcecaoObjetoInexistente e){}
}
/**
 * Inicializa conexões
 * @exception java.lang.Exception A excessão descreve o evento de exceção.
 */
private void initConnections() throws java.lang.Exception {
	// Each getter called here creates its widget on first use. getframePrincipal builds the whole
	// screen through the main panel. The date widget is cast to IMask to reach addTextListener.
	getbtBuscaTransacao().addActionListener(ivjEventHandler);
	getbiLoja().addCSIBrowserIntegratorListener(ivjEventHandler);
	getframePrincipal().addWindowListener(ivjEventHandler);
	((IMask)getdtTransacao()).addTextListener(ivjEventHandler);
	getbiPDVTransacao().addCSIBrowserIntegratorListener(ivjEventHandler);
	getnmNSUTransacao().addCSINumericListener(ivjEventHandler);
}
/**
 * Método que inicializa a classe
 */
private void initialize() {
	try {
		// Called by both constructors before any client is set, so the wiring does not depend on
		// the server clients.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Inicia a aplicação cliente.
 * @param args Um array de strings de parâmetros.
 */
public static void main(String[] args) {
	try {
		// Builds the screen with the no-argument constructor, which sets no clients or
		// permissions.
		new TelaProdutoSerialNumber();
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro");
		exception.printStackTrace(System.out);
	}
}
/**
 * Monta o dado.
 *
 */
public DadosGerais montaDado(int tipoOperacao){
	// tipoOperacao is not read; the same record is built for every operation. loja's DadoString is
	// reused below as the store of the sale key.
	DadosProdutoSerialNumber dados = new DadosProdutoSerialNumber();
	DadoString loja = new DadoString();
	loja.setValor(getbiLoja().getCodigo());
	dados.setCodigoLoja(loja);
	DadoString serial = new DadoString();
	serial.setValor(gettxtNumeroSerial().getText());
	dados.setSerialNumber(serial);
	DadoCodGeral dadoCodGeral = new DadoCodGeral();
	String codigoProd = getbiProduto().getCodigo();
	// With a hyphen, the prefix is parsed into a CodGeral and stored as the product code. Example:
	// "12345-6" gives CodGeral("12345"). If the code or check digit is invalid, codigoProduto is
	// left unset. Without a hyphen, the whole text, for example "ABC", is stored as the external
	// product code instead.
	int indice = codigoProd.indexOf('-');
	if(indice != -1){
		codigoProd = codigoProd.substring(0,indice);
		try{
			CodGeral codGeral = new CodGeral(codigoProd);
			dadoCodGeral.setValor(codGeral);
			dados.setCodigoProduto(dadoCodGeral);
		} catch (ExcecaoCodigoInvalido e){
		} catch(ExcecaoDigitoInvalido f){}
	}else{
		DadoString codigo = new DadoString();
		codigo.setValor(codigoProd);
		dados.setCodigoExternoProduto(codigo);
	}
	
	DadoByte status = new DadoByte();
	// Status defaults to byte 0. That value is used when the selected code is neither "1" nor "2",
	// when nothing is selected, or when the combo has no codes.
	byte byteSel = 0;
	String codigoSel;
	try{
		codigoSel = getcmbStatusNumeroSerial().getCodigoSelecionado();
		if(codigoSel.equals("1")){
			byteSel = 1; 
		}else if(codigoSel.equals("2")){
			byteSel = 2; 
		}
	}catch(ExcecaoComboNaoInicializadoComCodigos e){
	}catch(ExcecaoNaoHaItemSelecionado f){}
	status.setValor(byteSel);
	dados.setStatusSerialNumber(status);
	DadoChaveTransacao dadoTrans = new DadoChaveTransacao();
	ChaveTransacao chaveTrans = null;
	Data data;
	String pdv;
	int nsu;
	try {
		// A sale key is built only when all of these hold: a date is typed, the PDV code and
		// description are both non-empty, and an NSU is given. Requiring the description means the
		// PDV must have been looked up. getDataEditada is called twice; an empty date throws
		// ExcecaoDataNaoDigitada, which is caught.
		if( (getdtTransacao().getDataEditada() != null) && (getbiPDVTransacao().getCodigo() != null) && (getbiPDVTransacao().getCodigo().length() > 0)
			&& (getbiPDVTransacao().getDescricao() != null) && (getbiPDVTransacao().getDescricao().length() > 0) && (getnmNSUTransacao().getNumeric() != null) )
		{
			data = getdtTransacao().getDataEditada();
			pdv = getbiPDVTransacao().getCodigo();
			nsu = getnmNSUTransacao().getNumeric().intValue();
			chaveTrans = new ChaveTransacao(data, pdv, nsu, loja.getValor());
		}
	} catch (ExcecaoDataNaoDigitada e) {}
	// When the condition fails, chaveTrans is null and is still wrapped and set, so the record is
	// saved with no sale link.
	dadoTrans.setValor(chaveTrans);
	dados.setTransUtilizadora(dadoTrans);
	// Sends back the version read in carregaDadosTela.
	dados.setNumeroVersao(getNumVersaoObj());
	return dados;
}
/**
 * Preenche o rodapé da transacao de venda.
 *
 */
private void preencheInfoTransVenda(DadosTransVendaComPedido param){
	// The parameter is cast to DadosTransacaoVenda for the total and coupon number, and to
	// DadosTransacaoComOperador for the operator key. The operator key is turned into a string and
	// set as the integrator code, and simulaEnter then looks up and shows the name.
	getinfoTransacao().getmnTotal().setValor((((DadosTransacaoVenda)param).getValorTotalCupom()).getValor());
	int numCupom = (((DadosTransacaoVenda)param).getNumeroCupom()).getValor();
	try {
		getinfoTransacao().getnmNumeroCupom().setValor(numCupom);
	} catch (ExcecaoDadoInvalido e) {
		e.printStackTrace();
	} catch (Exception e) {
		e.printStackTrace();
	}
	getinfoTransacao().getbiOperador().setCodigo(((DadosTransacaoComOperador)param).getChaveOperador().getValor().toString());
	getinfoTransacao().getbiOperador().simulaEnter();
}
private void setClienteCadastroComponente(IntCadastroConfComponenteGui newClienteCadastroComponente) {
	clienteCadastroComponente = newClienteCadastroComponente;
}
private void setClienteCadastroLoja(IntCadastroLojaGui cliLoja) throws ExcecaoDadoInvalido {
	// A null client is rejected with an ExcecaoDadoInvalido that carries a message code. Thrown
	// from the constructor, this prevents a screen with a missing client from being created.
	if (cliLoja == null) {
		throw new ExcecaoDadoInvalido("MR022");
	} // if
	clienteCadastroLoja = cliLoja;
}
private void setClienteCadastroProduto(IntCadastroProdutosGui newClienteCadastroProduto) {
	clienteCadastroProduto = newClienteCadastroProduto;
}
private void setClienteCadastroProdutoSerialNumber(IntCadastroProdutoSerialNumberGui newClienteCadastroProdutoSerialNumber) {
	clienteCadastroProdutoSerialNumber = newClienteCadastroProdutoSerialNumber;
}
private void setClienteCadastroTransacaoVenda(IntCadastroTransacaoVendaGui cliTrans) 
	throws ExcecaoDadoInvalido {
	if (cliTrans == null) {
		throw new ExcecaoDadoInvalido("MR022");
	} // if
	clienteCadastroTransacaoVenda = cliTrans;
}
private void setClienteCadastroUsuario(IntCadastroUsuarioGui cliUsu)  throws ExcecaoDadoInvalido {
	if (cliUsu == null) {
		throw new ExcecaoDadoInvalido("MR022");
	} // if
	clienteCadastroUsuario = cliUsu;
}
private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
	if (cliDtSrc == null) {
		throw new ExcecaoDadoInvalido("MR023");
	} // if
	clienteDataSource = cliDtSrc;
}
private void setClienteDataSourcePag(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido {
	if (cliDtSrc == null) {
		throw new ExcecaoDadoInvalido("MR023");
	} // if
	clienteDataSourcePag = cliDtSrc;
}
private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {
	if (cliDesc == null) {
		throw new ExcecaoDadoInvalido("MR025");
	} // if
	clienteDescricoes = cliDesc;
}
/**
 * Este método valida a chave informada pelo usuário para alteração,
 * abrindo o browser de produto x serial number quando a chave estiver incompleta.
 */
public void validaChaveParaAlteracao() throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
	String loja = "";
	String produto;
	String numSerial;
	// For the store to count as entered, it needs both a code and a description, meaning it must
	// have been resolved by lookup. Otherwise an error is shown and ExcecaoDadoInvalido stops the
	// edit.
	if ( (getbiLoja().getCodigo() == null) || (getbiLoja().getCodigo().trim().length() <= 0) ||
		 (getbiLoja().getDescricao() == null) || (getbiLoja().getDescricao().trim().length() <= 0) ) {
		 	getbiLoja().requestFocus();
			//obtem o erro
			String msg = "Erro";
			try{
				msg = getConstantes().busca("PRODUTO_SERIAL_ERRO_LOJA");
			}catch(ExcecaoObjetoInexistente e){}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
	} else { //se loja ok, verifica se algum dos outros dois campos foram digitados 
		loja = getbiLoja().getCodigo();
		produto = getbiProduto().getCodigo();
		numSerial = gettxtNumeroSerial().getText();

		CSIBrowserConsultaProdutoSerialNumber bProdSerial=null; 
		// With no product, a browser opens filtered by store and, if given, serial. With a product
		// but no serial, a browser opens filtered by store and the product prefix before the
		// hyphen. With both given, no browser opens and the method returns normally.
		if ( (produto == null) || (produto.trim().length() == 0) ) {
			//nao entrou nada no produto
			bProdSerial = criaBrowserProdutoSerialNumber(); 
				bProdSerial.setCodLoja(loja);
				if ( (numSerial != null) && (numSerial.trim().length() > 0) )
					bProdSerial.setNumeroSerial(numSerial);
		} else {
			int indice = produto.indexOf('-');	
			if(indice != -1){
				produto = produto.substring(0,indice);
			}
			//entrou alguma coisa no produto
			if ( (numSerial == null) || (numSerial.trim().length() == 0) ){
				//nao entrou nada no numero serial
				bProdSerial = criaBrowserProdutoSerialNumber(); 
				bProdSerial.setCodLoja(loja);
					bProdSerial.setCodigoProduto(produto);
			}
		}
		if (bProdSerial != null) {
			// exibe o browser de produto x serial number
			InterfaceLine linha = bProdSerial.play(getFrame());
			// se o usuario executou o browser de serial number para selecionar o produto
			if (linha == null) { //usuario cancelou o browser
				// Cancelling the browser aborts the edit with ExcecaoDadoInvalido and moves focus
				// to the store.
				getbiLoja().requestFocus();
				throw new ExcecaoDadoInvalido();
			} else { //usuario escolheu uma linha no browser
				try {
					// recupera o Codigo do produto do serial number
					DadoString dadoCodProd = (DadoString)linha.getDado(1);
					String codProd = ((String)((DadoString)dadoCodProd).getValor());
					// Hyphens in the returned product code become spaces and the result is
					// trimmed. Example: "4567-" becomes "4567" before simulaEnter looks up the
					// description. Column 2 holds the serial number.
					codProd = codProd.replace('-',' ');
					codProd = codProd.trim();
					//preenche o codigo do produto
					getbiProduto().setCodigo(codProd);
					//preenche a descricao do produto
					getbiProduto().simulaEnter();
					// recupera o numero de serie
					String serial = ((DadoString)linha.getDado(2)).getValor();
					gettxtNumeroSerial().setValor(serial);
				} catch (ExcecaoInvalidColumn e) {
					getbiLoja().requestFocus();
					e.printStackTrace();
					throw new ExcecaoDadoInvalido();
				} catch (Exception e) {
					// Any other exception is only printed, so the method returns normally with
					// whatever fields were already filled.
					e.printStackTrace();
				} // try
			} //if do browser
		} //if (bProdSerial != null) 
	} //if campos preenchidos
}
/**
 * Este método valida a chave da tabela no objeto de interface 
 * com os campos digitados pelo usuario
 *
 */
public void validaChaveParaInclusao() throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
	CSIDebug.println("TelaProdutoSerialNumber -> validaChaveParaInclusao - 1");
	// Checks run in order: store, then product, then serial. The first failure moves focus to that
	// field, shows its message and throws. Only the store must have a description; product and
	// serial just need non-blank text.
	String loja = getbiLoja().getCodigo();
	String produto = getbiProduto().getCodigo();
	String serial = gettxtNumeroSerial().getText();
	//obtem o erro.
	String msg="";
	if( (loja == null) || (loja.trim().length() == 0) ||
		(getbiLoja().getDescricao() == null) || (getbiLoja().getDescricao().trim().length() == 0) ){
			CSIDebug.println("TelaProdutoSerialNumber -> validaChaveParaInclusao - loja Nulo");
			getbiLoja().requestFocus();
			try{
				msg = getConstantes().busca("PRODUTO_SERIAL_ERRO_LOJA");
			}catch(ExcecaoObjetoInexistente e){}
			CSIDebug.println("TelaProdutoSerialNumber -> validaChaveParaInclusao - ERRO:" + msg);
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
	}
	if(produto == null || produto.trim().length() == 0){
		CSIDebug.println("TelaProdutoSerialNumber -> validaChaveParaInclusao - Prod NULO");
			getbiProduto().requestFocus();
			try{
				msg = getConstantes().busca("PRODUTO_SERIAL_ERRO_PRODUTO");
			}catch(ExcecaoObjetoInexistente e){}
			CSIDebug.println("TelaProdutoSerialNumber -> validaChaveParaInclusao - ERRO:" + msg);
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
	}
	if(serial == null || serial.trim().length() == 0){
		CSIDebug.println("TelaProdutoSerialNumber -> validaChaveParaInclusao - SERIAL NULO");
			gettxtNumeroSerial().requestFocus();
			try{
				msg = getConstantes().busca("PRODUTO_SERIAL_ERRO_SERIAL");
			}catch(ExcecaoObjetoInexistente e){}
			CSIDebug.println("TelaProdutoSerialNumber -> validaChaveParaInclusao - ERRO:" + msg);
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
	}
	CSIDebug.println("TelaProdutoSerialNumber -> validaChaveParaInclusao - FIM");
}
/**
 * Valida a tela (para ser sobrescrito nos endividuais de cada tela)
 * @return boolean
 */
public boolean validaDadosTela() {
	return true;
}
/**
 * Starts as true. carregaDadosTela sets it to false and ajustaControlesAlteracao sets it back to
 * true. It guards the three handlers that clear the information panel.
 */
private boolean podeLimpar = true;
public void biLoja_CsilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
	// Atualiza a loja do PDV com a loja definida no browser da tela.
	getbiPDVTransacao().setLoja(getbiLoja().getCodigo());
}
public void biPDVTransacao_CsilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
	// A PDV description change means a different PDV, so the displayed sale details are dropped,
	// unless a load is filling the fields.
	if(podeLimpar){
		getinfoTransacao().limpa();
	}
}
/**
 * connEtoC2:  (biLoja.CsilbDescPropertyChange.propertyChange(java.util.EventObject) --> TelaProdutoSerialNumber.biLoja_CsilbDescPropertyChange_propertyChange(Ljava.util.EventObject;)V)
 */
private void connEtoC2(java.util.EventObject arg1) {
	try {
		this.biLoja_CsilbDescPropertyChange_propertyChange(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC3:  (framePrincipal.window.windowOpened(java.awt.event.WindowEvent) --> TelaProdutoSerialNumber.framePrincipal_WindowOpened(Ljava.awt.event.WindowEvent;)V)
 */
private void connEtoC3(java.awt.event.WindowEvent arg1) {
	try {
		this.framePrincipal_WindowOpened(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC4:  (dtTransacao.IMask.textValueChanged(java.awt.event.TextEvent) --> TelaProdutoSerialNumber.dtTransacao_TextValueChanged(Ljava.awt.event.TextEvent;)V)
 */
private void connEtoC4(java.awt.event.TextEvent arg1) {
	try {
		this.dtTransacao_TextValueChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC5:  (biPDVTransacao.CsilbDescPropertyChange.propertyChange(java.util.EventObject) --> TelaProdutoSerialNumber.biPDVTransacao_CsilbDescPropertyChange_propertyChange(Ljava.util.EventObject;)V)
 */
private void connEtoC5(java.util.EventObject arg1) {
	try {
		this.biPDVTransacao_CsilbDescPropertyChange_propertyChange(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC6:  (nmNSUTransacao.MaskINumericText.textValueChanged(java.util.EventObject) --> TelaProdutoSerialNumber.nmNSUTransacao_MaskINumericText_textValueChanged(Ljava.util.EventObject;)V)
 */
private void connEtoC6(java.util.EventObject arg1) {
	try {
		this.nmNSUTransacao_MaskINumericText_textValueChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Returns a fixed list of 17 constant keys. Its date, PDV and NSU label keys are
 * PRODUTO_SERIAL_LB_DATA, PRODUTO_SERIAL_LB_PDV and PRODUTO_SERIAL_LB_NSU.
 */
public String[] ConstantesEspecificas() {
String[] result = {"SERIAL_NUMBER_RESERVADO","SERIAL_NUMBER_DISPONIVEL","SERIAL_NUMBER_USADO","PRODUTO_SERIAL_LB_LOJA",
											  "PRODUTO_SERIAL_LB_PRODUTO","PRODUTO_SERIAL_LB_NUM_SERIAL","PRODUTO_SERIAL_LB_STATUS",
											  "PRODUTO_SERIAL_LB_DATA","PRODUTO_SERIAL_LB_PDV","PRODUTO_SERIAL_LB_NSU",
											  "PRODUTO_SERIAL_TITULO","PRODUTO_SERIAL_LB_NUMERO_CUPOM","PRODUTO_SERIAL_LB_TOTAL_CUPOM",
											  "PRODUTO_SERIAL_LB_OPERADOR","PRODUTO_SERIAL_LB_TRANS_VENDA","PRODUTO_SERIAL_BOTAO_NOVO",
											  "PRODUTO_SERIAL_BOTAO_BUSCA"
											 };
	return result;
}
/**
 * @return com.fensaro.services.gui.browser.CSIBrowserConsulta
 */
private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserComponente() {
	com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;
	try
	{
		// PDV browser backed by the non-paged data source, with one search by store and name. As
		// with the store browser, a failed lookup before construction returns null.
		InterfaceDataSourceGui cli = getClienteDataSource();
		String[]listaOpcoes = {getConstantes().busca("LA_DESC_COMPONENTE")};
		String[]listaCod = {"BUSCA_CONF_PDV_POR_LOJA_NOME"};
		// codigo que instancia o browser
		aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());

		aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_COMPONENTE"));
	} catch (java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	} 
	return aCSIBrowserConsulta;
}
/**
 * @return com.fensaro.services.gui.browser.CSIBrowserConsulta
 */
private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserUsuario() {
	com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;
	try
	{
		// User browser for the operator field inside infoTransacao. It searches by name on the
		// non-paged data source.
		InterfaceDataSourceGui cli = getClienteDataSource();
		String[]listaOpcoes = {getConstantes().busca("LA_DESC_USUARIO")};
		String[]listaCod = {"BUSCA_USUARIOS_POR_NOME"};
		// codigo que instancia o browser
		aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());

		aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_USUARIO"));
	} catch (java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	} 
	return aCSIBrowserConsulta;
}
public void dtTransacao_TextValueChanged(java.awt.event.TextEvent e) {
	// A date change means the displayed sale no longer matches the typed key, so the panel is
	// cleared unless a load is in progress.
	if(podeLimpar){
		getinfoTransacao().limpa();
	}
	return;
}
public void framePrincipal_WindowOpened(java.awt.event.WindowEvent windowEvent) {
	getbiLoja().requestFocus();
	return;
}
public void nmNSUTransacao_MaskINumericText_textValueChanged(java.util.EventObject newEvent) {
	if(podeLimpar){
		getinfoTransacao().limpa();
	}
	return;
}
/**
 * Atribui as imagens aos respectivos botões.
 *
 */
private void setImagensBotoes(String caminhoBaseImagens) {
	// The trimmed base path is joined directly to the file name. It must therefore end with its
	// own separator: base "img/" gives "img/browser.gif".
	if(!(caminhoBaseImagens == null)){
		caminhoBaseImagens = caminhoBaseImagens.trim();
	}
	getbtBuscaTransacao().setIcon(new ImageIcon(new CSIImage(caminhoBaseImagens + NOME_ICO_BT_BROWSER).getImage()));
}
}
