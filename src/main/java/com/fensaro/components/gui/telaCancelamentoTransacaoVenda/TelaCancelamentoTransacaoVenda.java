/*
 * Maintains sale-cancellation records on a Swing form whose key is made of biLoja, dtData, biPDV
 * and nmNSU, and links each record to the sale it cancels. When the key is incomplete it is
 * completed from a paginated browser (validaChaveParaAlteracao) or from a server-issued identifier
 * (validaChaveParaInclusao), and carregaDadosTela then loads an existing cancellation and its
 * sale. In the lower panel, buscaTransacaoVendaCancelada picks the sale to cancel by number or by
 * browser, refuses sales already canceled or marked "excluida", and shows the sale's coupon, total
 * and operator. Two fields carry the sale between these steps: transVendaCanceladaInicial holds
 * the sale of the loaded record and transVendaCancelada the one currently picked, and montaDado
 * builds the returned record from them. Button enabling follows the access flags given to the
 * constructor, and verificaAcesso narrows it further from the store and PDV closing checks.
 */
package com.fensaro.components.gui.telaCancelamentoTransacaoVenda;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadoChaveTransacao;
import com.fensaro.info.transacoes.venda.DadoEmissaoCupom;
import com.fensaro.info.transacoes.venda.DadosTransCancComReceb;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoCancelamentoVendaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoVendaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.EventObject;

import javax.swing.JComponent;

public class TelaCancelamentoTransacaoVenda extends CSIManutencaoCadastro
{
  /**
   * Icon file for btBuscaTransVenda; setImagensBotoes joins it to the image base path taken from
   * the client parameters.
   */
  private static final String NOME_ICO_BT_BROWSER 	= "browser.gif";
  /**
   * Access flags set by the full constructor and left true by the no-arg one.
   * ajustaFocoBotoesControle passes them again to habilitaOperacoes, and carregaDadosTela reads
   * acessoAltera and acessoExclui, so buttons turned off by verificaAcesso or by a deleted record
   * can be turned back on without going past the caller's limits.
   */
  private boolean acessoAltera = true;
  private boolean acessoExclui = true;
  private CSIFrame ivjframePrincipal = null;
  private CSIAccessButtons ivjaccessButtons = null;
  private CSIControlButtons ivjctButtons = null;
  private CSIFrameStatusBar ivjfrStatusBar = null;
  private CSIPanel ivjpainelGeral = null;
  private CSIPanel ivjpainelPrincipal = null;
  private CSIBrowserIntegrator ivjbiLoja = null;
  private CSIBrowserIntegrator ivjbiPDV = null;
  private CSIDate ivjdtData = null;
  private CSILabel ivjlbData = null;
  private CSILabel ivjlbLoja = null;
  private CSILabel ivjlbNSU = null;
  private CSILabel ivjlbPDV = null;
  private CSINumeric ivjnmNSU = null;
  private CSIButton ivjbtBuscaTransVenda = null;
   /**
    * One handler instance serves the search button, the frame, biLoja and nmNSUTransVenda, all
    * registered in initConnections; each callback compares the event source with the lazily built
    * component before it forwards anything.
    */
   IvjEventHandler ivjEventHandler = new IvjEventHandler();
  private CSILabel ivjlbNSUTransVenda = null;
  private CSINumeric ivjnmNSUTransVenda = null;
  /**
   * Server clients stored by the full constructor, together with
   * clienteCadastroTransacaoFechamentoLojaPDV declared near the end of the class. Each setter
   * throws ExcecaoDadoInvalido on null, so once that constructor returns all of them are set; the
   * no-arg constructor leaves them null.
   */
  private com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoVendaGui clienteCadastroTransacaoVenda;
  private com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoCancelamentoVendaGui clienteCadastroTransacaoCancelamento;
  private com.fensaro.services.comm.interfacesGui.IntDescricoesGui clienteDescricoes;
  private com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui clienteDataSource;
  private com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
  private com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui clienteCadastroComponente;
  private com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui clienteCadastroLoja;
  /**
   * Details bean for the chosen sale, holding its coupon number, total and operator integrator.
   * preencheInfoTransVenda fills it, limpa is called on it when nmNSUTransVenda reports a text
   * change, and validaDadosTela reads its coupon number to decide whether a sale was loaded.
   */
  private com.fensaro.components.gui.telaCancelamentoTransacaoVenda.BeanInformacoesTransacaoVenda ivjinfoTransVenda = null;
  private com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui clienteCadastroUsuario;
  /**
   * Sale currently picked for cancellation. buscaTransacaoVendaCancelada sets it, or nulls it for
   * a deleted sale; ajustaFocoBotoesControle and validaChaveParaInclusao reset it; montaDado reads
   * it.
   */
  private com.fensaro.info.transacoes.venda.DadosTransVendaComPedido transVendaCancelada = null;
  /**
   * Sale linked to the cancellation loaded by carregaDadosTela. buscaTransacaoVendaCancelada
   * reuses it without a server call when the same sale number is asked for again, and montaDado
   * falls back to it when transVendaCancelada is null, for example when a loaded record is altered
   * without a new search.
   */
  private com.fensaro.info.transacoes.venda.DadosTransVendaComPedido transVendaCanceladaInicial = null;
  
  /**
   * Acts on four callbacks only: the button's action, biLoja's description property change,
   * nmNSUTransVenda's text change and the frame's window opening. Each one goes through a connEtoC
   * wrapper, so any Throwable raised by the screen logic ends in handleException.
   */
  class IvjEventHandler implements com.fensaro.services.gui.dataInput.CSINumericListener, com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener, java.awt.event.ActionListener, java.awt.event.WindowListener 
  {
    public void actionPerformed(java.awt.event.ActionEvent e) 
    {
      if (e.getSource() == com.fensaro.components.gui.telaCancelamentoTransacaoVenda.TelaCancelamentoTransacaoVenda.this.getbtBuscaTransVenda()) 
        connEtoC1(e);
    }
    public void csilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) 
    {
      if (newEvent.getSource() == com.fensaro.components.gui.telaCancelamentoTransacaoVenda.TelaCancelamentoTransacaoVenda.this.getbiLoja()) 
        connEtoC4(newEvent);
    }
    /**
     * Required by the listener interfaces; the screen reacts to none of these focus, key or
     * property events, so their bodies stay empty.
     */
    public void focusGained(EventObject newEvent) 
    {};
    public void focusLost(EventObject newEvent) 
    {};
    public void keyPressed(KeyEvent newEvent) 
    {};
    public void keyPressed(EventObject newEvent) 
    {};
    public void keyReleased(EventObject newEvent) 
    {};
    public void keyTyped(EventObject newEvent) 
    {};
    public void maskINumericFocus_focusGained(EventObject newEvent) 
    {};
    public void maskINumericFocus_focusLost(EventObject newEvent) 
    {};
    public void maskINumericKey_keyPressed(KeyEvent newEvent) 
    {};
    public void maskINumericKey_keyReleased(KeyEvent newEvent) 
    {};
    public void maskINumericKey_keyTyped(KeyEvent newEvent) 
    {};
    public void maskINumericText_textValueChanged(EventObject newEvent) 
    {
      if (newEvent.getSource() == com.fensaro.components.gui.telaCancelamentoTransacaoVenda.TelaCancelamentoTransacaoVenda.this.getnmNSUTransVenda()) 
        connEtoC5(newEvent);
    };
    public void PropertyChange_propertyChange(EventObject newEvent) 
    {};
    public void textValueChanged(EventObject newEvent) 
    {}
    /**
     * Only window opening is used; closing is governed by DISPOSE_ON_CLOSE, which
     * getframePrincipal sets on the frame.
     */
    public void windowActivated(java.awt.event.WindowEvent e) {};
    public void windowClosed(java.awt.event.WindowEvent e) {};
    public void windowClosing(java.awt.event.WindowEvent e) {};
    public void windowDeactivated(java.awt.event.WindowEvent e) {};
    public void windowDeiconified(java.awt.event.WindowEvent e) {};
    public void windowIconified(java.awt.event.WindowEvent e) {};
    public void windowOpened(java.awt.event.WindowEvent e) 
    {
      if (e.getSource() == com.fensaro.components.gui.telaCancelamentoTransacaoVenda.TelaCancelamentoTransacaoVenda.this.getframePrincipal()) 
        connEtoC3(e);
    }
  };
/**
 * Builds the form with its listeners wired but no server clients and every access flag at its
 * initial true value; the client getters then return null.
 */
public TelaCancelamentoTransacaoVenda() 
{
  super();
  initialize();
  return;
}
/**
 * Moves focus to the sale number, where Enter starts the sale search. verificaAcesso then runs,
 * and the closing checks for the screen's date, store and PDV can turn off inclusion, alteration
 * and deletion.
 */
public void ajustaControlesAlteracao() 
{
  getnmNSUTransVenda().requestFocus();
  verificaAcesso();
}
/**
 * Same two steps as ajustaControlesAlteracao, used for a new record.
 */
public void ajustaControlesInclusao() 
{
  getnmNSUTransVenda().requestFocus();
  verificaAcesso();
}
/**
 * Drops both cached sales so the next record starts with no sale linked, moves focus to biPDV and
 * reapplies the constructor's four flags. This undoes any narrowing done by verificaAcesso or by a
 * deleted record in carregaDadosTela.
 */
public void ajustaFocoBotoesControle()
{
  transVendaCanceladaInicial = null;
  transVendaCancelada = null;
  
	getbiPDV().requestFocus();
	habilitaOperacoes(acessoInclui, acessoAltera, acessoExclui, acessoConsulta);
}
public void ajustaFocoEmCriticas(String codMsg) 
{
}
public void ajustaFocoErroBotoesAcesso() 
{
}
/**
 * Only a non-blank code has an effect: biPDV is given that store code and the code becomes
 * biLoja's default value. A null or blank code leaves both as they were.
 */
public void biLoja_CsilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) 
{
	
	if ((getbiLoja().getCodigo() != null) && (getbiLoja().getCodigo().trim().length() > 0)){
		String codLoja = getbiLoja().getCodigo();
		
		getbiPDV().setLoja(codLoja);
		getbiLoja().setValorDefault(codLoja);
	}
}
public void btBuscaTransVenda_ActionPerformed(java.awt.event.ActionEvent actionEvent) 
{
	buscaTransacaoVendaCancelada();
}
/**
 * Resolves the sale to cancel from biLoja, dtData, biPDV and nmNSUTransVenda and shows it in
 * infoTransVenda. An untyped date is kept as null and not reported. With no sale number a browser
 * is opened; otherwise the typed number is used directly. Each refusal or failure returns focus to
 * the search button, except an unexpected exception, and leaves transVendaCancelada as it was,
 * except for a deleted sale, which clears it.
 */
private void buscaTransacaoVendaCancelada()
{
	String loja = getbiLoja().getCodigo();
	Data data = null;
	try 
	{
		data =  getdtData().getDataEditada();
	} 
	catch (ExcecaoDataNaoDigitada e1) 
	{}

	String pdv = getbiPDV().getCodigo();
	
	// num keeps -1 only until one of the branches below sets it: the typed number is copied, or
	// the browser branch writes the picked number or returns.
	Integer numero = getnmNSUTransVenda().getNumeric();
	int num = -1;
	com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes bTrans = null;
	
	// With no number typed, the sale browser is given the screen's store, PDV and date, and
	// desabilitaData and desabilitaPDV are called on it. Example: store 3, PDV 02, date filled and
	// sale field empty, so the browser opens and its choice is written back into nmNSUTransVenda.
	if (numero == null)
	{
		bTrans = criaBrowserTransVenda();
		bTrans.setCodLoja(loja);
		bTrans.setPDV(pdv);
		bTrans.setData(data);
		bTrans.desabilitaData();
		bTrans.desabilitaPDV();
	}
	else
		num = numero.intValue();
	
	if (bTrans != null)
	{
		com.fensaro.services.query.InterfaceLine linha = bTrans.play(getFrame());
		
		// A null line means the browser closed without a choice; focus returns to the search
		// button and neither cached sale changes. A bad column or value in the picked line is
		// printed and ends the search the same way.
		if (linha == null)
		{	
			getbtBuscaTransVenda().requestFocus();
			return;
		}
		try
		{
			// coluna 4: numero da transacao
			num = ((com.fensaro.info.tiposGerais.DadoInt)linha.getDado(4)).getValor();
			getnmNSUTransVenda().setValor(num);
		} 
		catch (ExcecaoInvalidColumn e1) 
		{
			getbtBuscaTransVenda().requestFocus();
			e1.printStackTrace();
			return;
		} 
		catch (ExcecaoDadoInvalido e1) 
		{
			getbtBuscaTransVenda().requestFocus();
			e1.printStackTrace();
			return;
		}
	}
	
	// Error outcomes below: authorization and CAD errors are printed; a missing sale shows
	// TRANS_VENDA_INEXISTENTE; a communication failure only moves focus; all three leave the
	// chosen sale unchanged. Any other exception is printed and does not move focus.
	try
	{
		// The sale linked to the loaded cancellation already has that cancellation, so
		// existeCancelamento would refuse it. When the same number is asked for again, the cached
		// sale is shown and made the chosen one with no server call. Example: a record loaded with
		// sale 57 and 57 typed again reuses the cache; typing 58 goes to the server.
		if (transVendaCanceladaInicial != null &&
			transVendaCanceladaInicial.getNumeroTransacao().getValor() == num)
		{
			preencheInfoTransVenda(transVendaCanceladaInicial);
			transVendaCancelada = transVendaCanceladaInicial;
		}
		else
		{
			// The server is first asked whether this sale key already has a cancellation; if it
			// does, the sale is refused before any sale data is fetched. Each message starts as a
			// literal and is replaced by the lookup result, so a missing key still shows the
			// literal.
			if (getClienteCadastroTransacaoCancelamento().existeCancelamento
				(data, pdv, num, loja, getParamClient().getIdSessao()))
			{
				getbtBuscaTransVenda().requestFocus();
				String msg = "Já cancelou!";
				try
				{
					msg = getConstantes().busca("TRANS_VENDA_JA_CANCELADA");
				}
				catch(ExcecaoObjetoInexistente e1){}
				
				getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
				return;
			}
			
			transVendaCancelada = getClienteCadastroTransacaoVenda().buscaDadosTransacaoVendaComPedido
				(data,pdv,num,loja, getParamClient().getIdSessao());
			
			// A sale whose status value is the string "excluida" is refused and
			// transVendaCancelada is nulled, so the deleted sale is not kept as the chosen one.
			// preencheInfoTransVenda runs only for accepted sales.
			if (transVendaCancelada.getStatus().getValor().equals("excluida"))
			{
				transVendaCancelada = null;
				getbtBuscaTransVenda().requestFocus();
				String msg = "Já excluiu!";
				try
				{
					msg = getConstantes().busca("TRANS_VENDA_EXCLUIDA");
				}
				catch(ExcecaoObjetoInexistente e1){}
				
				getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
				return;
			}
			
			preencheInfoTransVenda(transVendaCancelada);
		}
	}
	catch (ExcecaoEventoNaoAutorizado e) 
	{
		getbtBuscaTransVenda().requestFocus();
		e.printStackTrace();
		return;
	} 
	catch (ExcecaoErroCAD e) 
	{
		getbtBuscaTransVenda().requestFocus();
		e.printStackTrace();
		return;
	} 
	catch (ExcecaoObjetoInexistente e) 
	{
		getbtBuscaTransVenda().requestFocus();
		String msg = "Erro";
		try
		{
			msg = getConstantes().busca("TRANS_VENDA_INEXISTENTE");
		}
		catch(ExcecaoObjetoInexistente o){}
		
		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
		return;
	}
	catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e)
	{
		getbtBuscaTransVenda().requestFocus();
		return;
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}
/**
 * Loads the cancellation whose key is on screen, then the sale it points to. If no date is typed
 * the stack trace is printed and nothing is loaded. The linked sale number goes into
 * nmNSUTransVenda, and the sale itself into transVendaCanceladaInicial, so that
 * buscaTransacaoVendaCancelada and montaDado can reuse it without another lookup.
 */
public void carregaDadosTela() throws 
										 ExcecaoComunicacaoComServidor,
										 ExcecaoErroCAD, 
										 ExcecaoEventoNaoAutorizado, 
										 ExcecaoObjetoInexistente 
{
	try 
	{
		Data data = getdtData().getDataEditada();
		String numPDV = getbiPDV().getCodigo();
		int nsu = getnmNSU().getNumeric().intValue();
		DadosTransCancComReceb dadosTrans = null;

		dadosTrans = getClienteCadastroTransacaoCancelamento().buscaDadosTransacaoCancelamentoVenda
			(data, numPDV, nsu, getbiLoja().getCodigo(), getParamClient().getIdSessao());
		
		// Status "excluida" on the cancellation turns alteration and deletion off. Any other
		// status sets both back to the constructor's flags, so moving from a deleted record to a
		// live one restores them.
		if (dadosTrans.getStatus().getValor().equals("excluida"))
		{
			getctButtons().sethabilitaFuncaoAltera(false);
			getctButtons().sethabilitaFuncaoExclui(false);
		}
		else
		{
			getctButtons().sethabilitaFuncaoAltera(acessoAltera);
			getctButtons().sethabilitaFuncaoExclui(acessoExclui);
		}
		// The linked sale number comes from the cancellation's sale key; if nmNSUTransVenda
		// rejects the value, loading still goes on.
		int nsuTransVenda = dadosTrans.getVenda().getValor().getNumero();
		try
		{
			getnmNSUTransVenda().setValor(nsuTransVenda);
		}
		catch(ExcecaoDadoInvalido e){}
		
		// A missing linked sale shows a message but does not end the load. The cancellation fields
		// stay filled, and transVendaCanceladaInicial is not assigned in that case.
		try
		{
			transVendaCanceladaInicial = getClienteCadastroTransacaoVenda().buscaDadosTransacaoVendaComPedido
				(data, numPDV, nsuTransVenda, getbiLoja().getCodigo(), getParamClient().getIdSessao());
			
			preencheInfoTransVenda(transVendaCanceladaInicial);
		}
		catch(ExcecaoObjetoInexistente e)
		{
			String msg = "Trans. Venda inexistente!";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_INEXISTENTE");
			}
			catch(ExcecaoObjetoInexistente o){}
			
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
		}
		
	} 
	catch (ExcecaoDataNaoDigitada e){e.printStackTrace();}
}
/**
 * Each connEtoC method forwards a single event and passes any Throwable to handleException. That
 * method's body is empty, so an error raised in a handler ends there and does not propagate to the
 * event source.
 */
private void connEtoC1(java.awt.event.ActionEvent evento) 
{
	try 
	{
		btBuscaTransVenda_ActionPerformed(evento);
	} 
	catch (Throwable ivjExc) 
	{
		handleException(ivjExc);
	};
}
private void connEtoC3(java.awt.event.WindowEvent evento) 
{
	try 
	{
		framePrincipal_WindowOpened(evento);
	} 
	catch (Throwable ivjExc) 
	{
		handleException(ivjExc);
	};
}
private void connEtoC4(java.util.EventObject evento) 
{
	try 
	{
		biLoja_CsilbDescPropertyChange_propertyChange(evento);
	} 
	catch (Throwable ivjExc) 
	{
		handleException(ivjExc);
	};
}
private void connEtoC5(java.util.EventObject evento) 
{
	try 
	{
		nmNSUTransVenda_MaskINumericText_textValueChanged(evento);
	} 
	catch (Throwable ivjExc) 
	{
		handleException(ivjExc);
	};
}
/**
 * Each criaBrowser method builds a browser with one search option and one query code. A Throwable
 * while building is printed to System.out: if it happens before the constructor runs, null is
 * returned; if after, the browser is returned without a title.
 */
private CSIBrowserConsulta criaBrowserComponente()
{
	CSIBrowserConsulta aCSIBrowserConsulta=null;
    try 
    {
        com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui cli = getClienteDataSource();
        String[] listaOpcoes={getConstantes().busca("LA_DESC_COMPONENTE")};
        // Query code for PDV configurations by store; inicializaControlesGraficos attaches this
        // browser to biPDV.
        String[] listaCod={"BUSCA_CONF_PDV_POR_LOJA_NOME"};
        aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
        aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_COMPONENTE"));
    } 
	catch (java.lang.Throwable ivjExc) 
    {
        ivjExc.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}
private CSIBrowserConsulta criaBrowserLoja()
{
	CSIBrowserConsulta aCSIBrowserConsulta=null;
    try 
    {
        com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui cli = getClienteDataSource();
        String[] listaOpcoes={getConstantes().busca("LA_DESC_LOJA")};
        String[] listaCod={"BUSCA_LOJA_POR_NOME"};
        aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
        aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_LOJA"));
    } 
	catch (java.lang.Throwable ivjExc) 
    {
        ivjExc.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}
/**
 * Paginated browser over cancellations, used by validaChaveParaAlteracao. Each label is looked up
 * on its own, so a missing key leaves only that label empty. The store label serves as the single
 * search option, and the date, PDV and NSU labels go to internacionalizaLabels.
 */
private CSIBrowserConsultaTransacoes criaBrowserTransCancelamento()
{
	CSIBrowserConsultaTransacoes aCSIBrowserConsulta=null;
	String labelLoja = "";
	String labelPDV = "";
	String labelData = "";
	String labelNSU = "";
	
	try{labelLoja = getConstantes().busca("TRANS_VENDA_LB_LOJA");}catch(ExcecaoObjetoInexistente o){}
	try{labelData = getConstantes().busca("TRANS_VENDA_LB_DATA");}catch(ExcecaoObjetoInexistente o){}
	try{labelPDV = getConstantes().busca("TRANS_VENDA_LB_PDV");}catch(ExcecaoObjetoInexistente o){}
	try{labelNSU = getConstantes().busca("TRANS_VENDA_LB_NSU");}catch(ExcecaoObjetoInexistente o){}
	
    try 
    {
        com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourcePag();
        String[] listaOpcoes={labelLoja};
        String[] listaCod={"BUSCA_TRANS_CANC_VENDA_PAGINADA"};
        aCSIBrowserConsulta = new CSIBrowserConsultaTransacoes(cli, listaOpcoes, listaCod, getParamClient());
        aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_TRANS_CANCELAMENTO"));
        aCSIBrowserConsulta.setBuscaFiltrada(true);
        aCSIBrowserConsulta.internacionalizaLabels(labelData, labelPDV, labelNSU);
    } 
	catch (java.lang.Throwable ivjExc) 
    {
        ivjExc.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}
/**
 * Built like criaBrowserTransCancelamento but with the sales query code and title;
 * buscaTransacaoVendaCancelada opens it when no sale number is typed.
 */
private CSIBrowserConsultaTransacoes criaBrowserTransVenda()
{
	CSIBrowserConsultaTransacoes aCSIBrowserConsulta=null;
	String labelLoja = "";
	String labelPDV = "";
	String labelData = "";
	String labelNSU = "";
	
	try{labelLoja = getConstantes().busca("TRANS_VENDA_LB_LOJA");}catch(ExcecaoObjetoInexistente o){}
	try{labelData = getConstantes().busca("TRANS_VENDA_LB_DATA");}catch(ExcecaoObjetoInexistente o){}
	try{labelPDV = getConstantes().busca("TRANS_VENDA_LB_PDV");}catch(ExcecaoObjetoInexistente o){}
	try{labelNSU = getConstantes().busca("TRANS_VENDA_LB_NSU");}catch(ExcecaoObjetoInexistente o){}
	
    try 
    {
        com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourcePag();
        String[] listaOpcoes={labelLoja};
        String[] listaCod={"BUSCA_TRANS_VENDA_NAO_EXCLUIDAS_NAO_CANCELADAS_PAGINADA"};
        aCSIBrowserConsulta = new CSIBrowserConsultaTransacoes(cli, listaOpcoes, listaCod, getParamClient());
        aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_TRANS_VENDA"));
        aCSIBrowserConsulta.setBuscaFiltrada(true);
        aCSIBrowserConsulta.internacionalizaLabels(labelData, labelPDV, labelNSU);
    } 
	catch (java.lang.Throwable ivjExc) 
    {
        ivjExc.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}
/**
 * Browser for the operator integrator inside infoTransVenda, with the same failure handling as
 * criaBrowserComponente.
 */
private CSIBrowserConsulta criaBrowserUsuario()
{
	CSIBrowserConsulta aCSIBrowserConsulta=null;
    try 
    {
        com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui cli = getClienteDataSource();
        String[] listaOpcoes={getConstantes().busca("LA_DESC_USUARIO")};
        String[] listaCod={"BUSCA_USUARIOS_POR_NOME"};
        aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
        aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_USUARIO"));
    } 
	catch (java.lang.Throwable ivjExc)
    {
        ivjExc.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}
/**
 * Asks the cancellation client whether a record exists for the key on screen, with the PDV code
 * trimmed; an untyped date is printed and answered as false.
 */
public boolean existeChave() throws 
										com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, 
										com.fensaro.services.exceptions.ExcecaoErroCAD 
{
	try 
	{
		return getClienteCadastroTransacaoCancelamento().consultaTransacaoCancelamentoVenda
			(getdtData().getDataEditada(), getbiPDV().getCodigo().trim(), getnmNSU().getNumeric().intValue(),
			 getbiLoja().getCodigo(), getParamClient().getIdSessao());
	} catch (ExcecaoDataNaoDigitada e) 
	{
		e.printStackTrace();
		return false;
	}
}
public void framePrincipal_WindowOpened(java.awt.event.WindowEvent windowEvent) 
{
	getbiLoja().requestFocus();
}
/**
 * Like every other component getter in the class, builds its widget on the first call and returns
 * the same instance afterwards. If the constructor throws, handleException takes the error and
 * null is returned.
 */
private CSIAccessButtons getaccessButtons() 
{
	if (ivjaccessButtons == null) 
	{
		try 
		{
			ivjaccessButtons = new CSIAccessButtons();
			ivjaccessButtons.setName("accessButtons");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		};
	}
	return ivjaccessButtons;
}
public boolean getAtualizaDia()
{
	return true;
}
private CSIBrowserIntegrator getbiLoja() 
{
	if (ivjbiLoja == null) 
	{
		try 
		{
			ivjbiLoja = new CSIBrowserIntegrator();
			ivjbiLoja.setName("biLoja");
			// The key widgets and their labels (biLoja, biPDV, dtData, nmNSU) get sitCadastro 0,
			// while nmNSUTransVenda and btBuscaTransVenda get 1; lbNSUTransVenda sets none.
			ivjbiLoja.setsitCadastro(0);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjbiLoja;
}
private CSIBrowserIntegrator getbiPDV() 
{
	if (ivjbiPDV == null) 
	{
		try 
		{
			ivjbiPDV = new CSIBrowserIntegrator();
			ivjbiPDV.setName("biPDV");
			ivjbiPDV.setsitCadastro(0);
		} catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjbiPDV;
}
/**
 * Equal minimum, preferred and maximum sizes of 23 by 21 keep GridBagLayout from stretching or
 * shrinking the icon-only button.
 */
private CSIButton getbtBuscaTransVenda()
{
	if (ivjbtBuscaTransVenda == null)
	{
		try
		{
			ivjbtBuscaTransVenda = new CSIButton();
			ivjbtBuscaTransVenda.setName("btBuscaTransVenda");
			ivjbtBuscaTransVenda.setText("");
			ivjbtBuscaTransVenda.setMaximumSize(new java.awt.Dimension(23, 21));
			ivjbtBuscaTransVenda.setPreferredSize(new java.awt.Dimension(23, 21));
			ivjbtBuscaTransVenda.setsitCadastro(1);
			ivjbtBuscaTransVenda.setMinimumSize(new java.awt.Dimension(23, 21));
		}
		catch(Throwable e)
		{
			handleException(e);
		}
	}
	return ivjbtBuscaTransVenda;
}
private static void getBuilderData() 
{
}
private IntCadastroConfComponenteGui getClienteCadastroConfCompoente() 
{
	return clienteCadastroComponente;
}
private IntCadastroLojaGui getClienteCadastroLoja() 
{
	return clienteCadastroLoja;
}
private com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoCancelamentoVendaGui getClienteCadastroTransacaoCancelamento()
{
	return clienteCadastroTransacaoCancelamento;
}
private com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoVendaGui getClienteCadastroTransacaoVenda()
{
	return clienteCadastroTransacaoVenda;
}
private IntCadastroUsuarioGui getClienteCadastroUsuario() 
{
	return clienteCadastroUsuario;
}
private InterfaceDataSourceGui getClienteDataSource() 
{
	return clienteDataSource;
}
private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePag() 
{
	return clienteDataSourcePag;
}
private IntDescricoesGui getClienteDescricoes() 
{
	return clienteDescricoes;
}
/**
 * Returns a new array on each call with the 30 message keys that this screen reads through
 * getConstantes().busca.
 */
public String[] getConstantesEspecificas() 
{
	final String[] result = {
							 "TRANS_VENDA_LB_LOJA",
							 "TRANS_VENDA_LB_DATA",
							 "TRANS_VENDA_LB_PDV",
							 "TRANS_VENDA_LB_NSU",							 
							 "TITULO_BROWSER_TRANS_VENDA",				
							 "TRANS_VENDA_ERRO_LOJA",
							 "TRANS_VENDA_ERRO_PDV",
  							 "TRANS_VENDA_ERRO_DATA",
							 "TRANS_VENDA_LB_NUM_CUPOM",
							 "TRANS_VENDA_LB_OPERADOR",
							 "LA_DESC_LOJA",
							 "TITULO_BROWSER_LOJA",
							 "LA_DESC_COMPONENTE",
							 "TITULO_BROWSER_COMPONENTE",
							 "LA_DESC_USUARIO",
							 "TITULO_BROWSER_USUARIO",
							 "TRANS_VENDA_INEXISTENTE",
							 "TITULO_BROWSER_TRANS_CANCELAMENTO",
							 "TRANS_CANCELAMENTO_JA_EXISTENTE",
							 "TRANS_CANCELAMENTO_INEXISTENTE",
							 "TRANS_CANC_ERRO_NSU_TRANS_VENDA",
							 "TRANS_CANC_ERRO_BUSCA_TRANS_VENDA",
							 "TRANS_CANCELAMENTO_TIT_JANELA",
							 "TRANS_CANCELAMENTO_LB_NSU_VENDA",
							 "TRANS_CANCELAMENTO_LB_TOTAL_CUPOM",
							 "TRANS_CANCELAMENTO_BOTAO_NOVO",
							 "TRANS_CANCELAMENTO_BOTAO_BUSCA",
							 "TRANS_VENDA_JA_CANCELADA",
							 "TRANS_VENDA_EXCLUIDA",
							 "TOOLTIP_BOTAO_BUSCA_TRANS_VENDA"
	};
	return result;
}
private CSIControlButtons getctButtons() 
{
	if (ivjctButtons == null) 
	{
		try 
		{
			ivjctButtons = new CSIControlButtons();
			ivjctButtons.setName("ctButtons");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		};
	}
	return ivjctButtons;
}
private CSIDate getdtData() 
{
	if (ivjdtData == null) 
	{
		try 
		{
			ivjdtData = new CSIDate();
			ivjdtData.setName("dtData");
			ivjdtData.setsitCadastro(0);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjdtData;
}
/**
 * Uses reflection to read the value of every field declared by the runtime class of this object,
 * static ones included, into an array of the same length. The reflection API promises no order for
 * getDeclaredFields, so positions in the result are not stable. Any exception, such as an access
 * failure, makes the whole result null.
 */
public Object[] getFieldsSub()
{
	try
	{
		Field[] campos = getClass().getDeclaredFields();
		Object[] valores = new Object[campos.length];
		for(int i=0;i<valores.length;i++)
			valores[i] = campos[i].get(this);
		
		return valores;
	}
	catch(Exception e)
	{
		return null;
	}
}
/**
 * The nested getframePrincipal() call returns the frame just stored in the field, so it does not
 * recurse. The 608 by 320 bounds match painelPrincipal's fixed size.
 */
private CSIFrame getframePrincipal() 
{
	if (ivjframePrincipal == null) 
	{
		try 
		{
			ivjframePrincipal = new CSIFrame();
			ivjframePrincipal.setName("framePrincipal");
			ivjframePrincipal.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			ivjframePrincipal.setBounds(8, 8, 608, 320);
			ivjframePrincipal.settelaPrincipalCadastro(true);
			getframePrincipal().setContentPane(getpainelPrincipal());

		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjframePrincipal;
}
private CSIFrameStatusBar getfrStatusBar() 
{
	if (ivjfrStatusBar == null)
	{
		try 
		{
			ivjfrStatusBar = new CSIFrameStatusBar();
			ivjfrStatusBar.setName("frStatusBar");
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		};
	}
	return ivjfrStatusBar;
}
private BeanInformacoesTransacaoVenda getinfoTransVenda() 
{
	if (ivjinfoTransVenda == null) 
	{
		try 
		{
			ivjinfoTransVenda = new BeanInformacoesTransacaoVenda();
			ivjinfoTransVenda.setName("infoTransVenda");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjinfoTransVenda;
}
private CSILabel getlbData() 
{
	if (ivjlbData == null) 
	{
		try 
		{
			ivjlbData = new CSILabel();
			ivjlbData.setName("lbData");
			ivjlbData.setsitCadastro(0);
			ivjlbData.setText("lbData");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjlbData;
}
private CSILabel getlbLoja() 
{
	if (ivjlbLoja == null) 
	{
		try 
		{
			ivjlbLoja = new CSILabel();
			ivjlbLoja.setName("lbLoja");
			ivjlbLoja.setsitCadastro(0);
			ivjlbLoja.setText("lbLoja");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjlbLoja;
}
private CSILabel getlbNSU() 
{
	if (ivjlbNSU == null) 
	{
		try 
		{
			ivjlbNSU = new CSILabel();
			ivjlbNSU.setName("lbNSU");
			ivjlbNSU.setsitCadastro(0);
			ivjlbNSU.setText("lbNSU");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjlbNSU;
}
private CSILabel getlbNSUTransVenda() 
{
	if (ivjlbNSUTransVenda == null)
	{
		try 
		{
			ivjlbNSUTransVenda = new CSILabel();
			ivjlbNSUTransVenda.setName("lbNSUTransVenda");
			ivjlbNSUTransVenda.setText("lbNSUTransVenda");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjlbNSUTransVenda;
}
private CSILabel getlbPDV() 
{
	if (ivjlbPDV == null)
	{
		try
		{
			ivjlbPDV = new CSILabel();
			ivjlbPDV.setName("lbPDV");
			ivjlbPDV.setsitCadastro(0);
			ivjlbPDV.setText("lbPDV");
		}
		catch(Throwable e)
		{
			handleException(e);
		}
	}
	return ivjlbPDV;
}
public String getMsgChaveInexistente()
{
	String res;
	try
	{
		res = getConstantes().busca("TRANS_CANCELAMENTO_INEXISTENTE");
	}
	catch(ExcecaoObjetoInexistente e)
	{
		res = null;
	}
	return res;
}
public String getMsgChaveJaExistente()
{
	String res;
	try
	{
		res = getConstantes().busca("TRANS_CANCELAMENTO_JA_EXISTENTE");
	}
	catch(ExcecaoObjetoInexistente e)
	{
		res = null;
	}
	return res;
}
private CSINumeric getnmNSU() 
{
	if (ivjnmNSU == null) 
	{
		try 
		{
			ivjnmNSU = new CSINumeric();
			ivjnmNSU.setName("nmNSU");
			ivjnmNSU.setsitCadastro(0);
			ivjnmNSU.setTamanho(9);
		} 
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjnmNSU;
}
private CSINumeric getnmNSUTransVenda()
{
	if (ivjnmNSUTransVenda == null)
	{
		try
		{
			ivjnmNSUTransVenda = new CSINumeric();
			ivjnmNSUTransVenda.setName("nmNSUTransVenda");
			ivjnmNSUTransVenda.setsitCadastro(1);
			ivjnmNSUTransVenda.setTamanho(9);
		}
		catch(Throwable e)
		{
			handleException(e);
		}
	}
	return ivjnmNSUTransVenda;
}
/**
 * Lower panel on a three-column grid. Row 0 holds the sale-number label, field and search button;
 * row 1 holds the details bean, which spans all three columns and takes all spare width and
 * height. The field is assigned before the nested getpainelGeral() calls, so they return it
 * instead of recursing.
 */
private CSIPanel getpainelGeral()
{
	if (ivjpainelGeral == null)
	{
		try
		{
			ivjpainelGeral = new CSIPanel();
			ivjpainelGeral.setName("painelGeral");
			ivjpainelGeral.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintslbNSUTransVenda = new java.awt.GridBagConstraints();
			constraintslbNSUTransVenda.gridx = 0; constraintslbNSUTransVenda.gridy = 0;
			constraintslbNSUTransVenda.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbNSUTransVenda.ipady = 3;
			constraintslbNSUTransVenda.insets = new java.awt.Insets(0, 0, 0, 12);
			getpainelGeral().add(getlbNSUTransVenda(), constraintslbNSUTransVenda);

			java.awt.GridBagConstraints constraintsnmNSUTransVenda = new java.awt.GridBagConstraints();
			constraintsnmNSUTransVenda.gridx = 1; constraintsnmNSUTransVenda.gridy = 0;
			constraintsnmNSUTransVenda.anchor = java.awt.GridBagConstraints.WEST;
			constraintsnmNSUTransVenda.insets = new java.awt.Insets(0, 0, 0, 12);
			getpainelGeral().add(getnmNSUTransVenda(), constraintsnmNSUTransVenda);

			java.awt.GridBagConstraints constraintsbtBuscaTransVenda = new java.awt.GridBagConstraints();
			constraintsbtBuscaTransVenda.gridx = 2; constraintsbtBuscaTransVenda.gridy = 0;
			constraintsbtBuscaTransVenda.anchor = java.awt.GridBagConstraints.WEST;
			getpainelGeral().add(getbtBuscaTransVenda(), constraintsbtBuscaTransVenda);

			java.awt.GridBagConstraints constraintsinfoTransVenda = new java.awt.GridBagConstraints();
			constraintsinfoTransVenda.gridx = 0; constraintsinfoTransVenda.gridy = 1;
			constraintsinfoTransVenda.gridwidth = 3;
			constraintsinfoTransVenda.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsinfoTransVenda.anchor = java.awt.GridBagConstraints.WEST;
			constraintsinfoTransVenda.weightx = 1.0;
			constraintsinfoTransVenda.weighty = 1.0;
			constraintsinfoTransVenda.insets = new java.awt.Insets(12, 0, 0, 0);
			getpainelGeral().add(getinfoTransVenda(), constraintsinfoTransVenda);
		}
		catch(Throwable e)
		{
			handleException(e);
		}
	}
	return ivjpainelGeral;
}
/**
 * Fixed 608 by 320 panel on a five-column grid. Row 0 holds the store and date pairs, with the
 * access buttons at column 4; row 1 holds the PDV and NSU pairs; row 2 holds the lower panel,
 * spanning all columns and growing both ways; row 3 holds the control buttons aligned east; row 4
 * holds the status bar along the bottom.
 */
private CSIPanel getpainelPrincipal()
{
	if (ivjpainelPrincipal == null)
	{
		try 
		{
			ivjpainelPrincipal = new CSIPanel();
			ivjpainelPrincipal.setName("painelPrincipal");
			ivjpainelPrincipal.setPreferredSize(new java.awt.Dimension(608, 320));
			ivjpainelPrincipal.setLayout(new java.awt.GridBagLayout());
			ivjpainelPrincipal.setMinimumSize(new java.awt.Dimension(608, 320));
			ivjpainelPrincipal.setMaximumSize(new java.awt.Dimension(608, 320));

			java.awt.GridBagConstraints constraintsaccessButtons = new java.awt.GridBagConstraints();
			constraintsaccessButtons.gridx = 4; constraintsaccessButtons.gridy = 0;
			constraintsaccessButtons.anchor = java.awt.GridBagConstraints.EAST;
			constraintsaccessButtons.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(getaccessButtons(), constraintsaccessButtons);

			java.awt.GridBagConstraints constraintsctButtons = new java.awt.GridBagConstraints();
			constraintsctButtons.gridx = 0; constraintsctButtons.gridy = 3;
			constraintsctButtons.gridwidth = 5;
			constraintsctButtons.anchor = java.awt.GridBagConstraints.EAST;
			constraintsctButtons.weightx = 1.0;
			constraintsctButtons.insets = new java.awt.Insets(12, 12, 0, 12);
			getpainelPrincipal().add(getctButtons(), constraintsctButtons);

			java.awt.GridBagConstraints constraintsfrStatusBar = new java.awt.GridBagConstraints();
			constraintsfrStatusBar.gridx = 0; constraintsfrStatusBar.gridy = 4;
			constraintsfrStatusBar.gridwidth = 5;
			constraintsfrStatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsfrStatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsfrStatusBar.weightx = 1.0;
			constraintsfrStatusBar.insets = new java.awt.Insets(12, 0, 0, 0);
			getpainelPrincipal().add(getfrStatusBar(), constraintsfrStatusBar);

			java.awt.GridBagConstraints constraintspainelGeral = new java.awt.GridBagConstraints();
			constraintspainelGeral.gridx = 0; constraintspainelGeral.gridy = 2;
			constraintspainelGeral.gridwidth = 5;
			constraintspainelGeral.fill = java.awt.GridBagConstraints.BOTH;
			constraintspainelGeral.weightx = 1.0;
			constraintspainelGeral.weighty = 1.0;
			constraintspainelGeral.insets = new java.awt.Insets(12, 12, 0, 12);
			getpainelPrincipal().add(getpainelGeral(), constraintspainelGeral);

			java.awt.GridBagConstraints constraintslbLoja = new java.awt.GridBagConstraints();
			constraintslbLoja.gridx = 0; constraintslbLoja.gridy = 0;
			constraintslbLoja.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbLoja.insets = new java.awt.Insets(18, 12, 0, 12);
			getpainelPrincipal().add(getlbLoja(), constraintslbLoja);

			java.awt.GridBagConstraints constraintsbiLoja = new java.awt.GridBagConstraints();
			constraintsbiLoja.gridx = 1; constraintsbiLoja.gridy = 0;
			constraintsbiLoja.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbiLoja.weightx = 1.0;
			constraintsbiLoja.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(getbiLoja(), constraintsbiLoja);

			java.awt.GridBagConstraints constraintslbData = new java.awt.GridBagConstraints();
			constraintslbData.gridx = 2; constraintslbData.gridy = 0;
			constraintslbData.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbData.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(getlbData(), constraintslbData);

			java.awt.GridBagConstraints constraintsdtData = new java.awt.GridBagConstraints();
			constraintsdtData.gridx = 3; constraintsdtData.gridy = 0;
			constraintsdtData.anchor = java.awt.GridBagConstraints.WEST;
			constraintsdtData.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(getdtData(), constraintsdtData);

			java.awt.GridBagConstraints constraintslbPDV = new java.awt.GridBagConstraints();
			constraintslbPDV.gridx = 0; constraintslbPDV.gridy = 1;
			constraintslbPDV.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbPDV.insets = new java.awt.Insets(6, 12, 0, 12);
			getpainelPrincipal().add(getlbPDV(), constraintslbPDV);

			java.awt.GridBagConstraints constraintsbiPDV = new java.awt.GridBagConstraints();
			constraintsbiPDV.gridx = 1; constraintsbiPDV.gridy = 1;
			constraintsbiPDV.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbiPDV.weightx = 1.0;
			constraintsbiPDV.insets = new java.awt.Insets(6, 0, 0, 12);
			getpainelPrincipal().add(getbiPDV(), constraintsbiPDV);

			java.awt.GridBagConstraints constraintslbNSU = new java.awt.GridBagConstraints();
			constraintslbNSU.gridx = 2; constraintslbNSU.gridy = 1;
			constraintslbNSU.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbNSU.insets = new java.awt.Insets(6, 0, 0, 12);
			getpainelPrincipal().add(getlbNSU(), constraintslbNSU);

			java.awt.GridBagConstraints constraintsnmNSU = new java.awt.GridBagConstraints();
			constraintsnmNSU.gridx = 3; constraintsnmNSU.gridy = 1;
			constraintsnmNSU.anchor = java.awt.GridBagConstraints.WEST;
			constraintsnmNSU.weightx = 1.0;
			constraintsnmNSU.insets = new java.awt.Insets(6, 0, 0, 12);

			getpainelPrincipal().add(getnmNSU(), constraintsnmNSU);
		}
		catch(Throwable e)
		{
			handleException(e);
		}			
	}
	return ivjpainelPrincipal;
}
public int getTipoCadastro() 
{
	return 117;
}
/**
 * The inclusion flag drives both the include control button and the Novo access button, and the
 * query flag drives the access button. The boolean result is always true, and no caller in this
 * class reads it.
 */
private boolean habilitaOperacoes(boolean acessoInc,boolean acessoAlt,boolean acessoExc,boolean acessoBus) 
{
	getctButtons().sethabilitaFuncaoInclui(acessoInc);
	getctButtons().sethabilitaFuncaoAltera(acessoAlt);
	getctButtons().sethabilitaFuncaoExclui(acessoExc);
	getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);
	getaccessButtons().sethabilitaFuncaoNovo(acessoInc);
	
	return true;
}
private void handleException(Throwable exception) 
{
}
/**
 * Wires three browser integrators: biLoja with the store browser, biPDV with the component
 * browser, and the operator field of infoTransVenda with the user browser. An ExcecaoDadoInvalido
 * from any one setup is dropped and the next setup still runs. Afterwards a new Data becomes both
 * the default and the current value of dtData, and the search button gets its icon.
 */
public void inicializaControlesGraficos() throws com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada 
{
	//Inicializacao do botao Loja
	com.fensaro.services.gui.browser.CSIBrowserConsulta bLoja = criaBrowserLoja();
	com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator intBiLoja = new com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator
		(getParamClient(), getClienteDescricoes(), getMsg(), getbiLoja());
	try
	{
		getbiLoja().inicializaParametrosOperacao(getFrame(), intBiLoja, bLoja, 0, 1, true, false);
	} 
	catch (ExcecaoDadoInvalido e){}

	// Inicializacao do botao PDV
	com.fensaro.services.gui.browser.CSIBrowserConsulta bComp = criaBrowserComponente();
	com.fensaro.components.gui.telaComponente.ComponentePDVIntegrator intBiComp = new com.fensaro.components.gui.telaComponente.ComponentePDVIntegrator
		(getParamClient(), getClienteDescricoes(), getMsg(), getbiPDV());
	try
	{
		getbiPDV().inicializaParametrosOperacao(getFrame(), intBiComp, bComp, 0, 1, true, false);
	} 
	catch (ExcecaoDadoInvalido e){}
	
	// Inicializacao do botao Operador
	CSIBrowserConsulta bUsu = criaBrowserUsuario();
	com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator intBiUsu = new com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator
		(getParamClient(), getClienteDescricoes(), getMsg(), getinfoTransVenda().getbiOperador());
	try
	{
		getinfoTransVenda().getbiOperador().inicializaParametrosOperacao(getFrame(), intBiUsu, bUsu, 0, 1, true, false);
	} 
	catch (ExcecaoDadoInvalido e){}
	
	getdtData().setValorDefault(new Data());
	getdtData().setValor(new Data());
	
	setImagensBotoes(getParamClient().getUrlImagens());
}
/**
 * Each text is fetched in its own try, so a missing key leaves only that widget with its earlier
 * text, such as the "lbLoja" placeholder set in getlbLoja, while the rest are still set.
 */
public void inicializaInternacionalizacao() throws com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada 
{
	try{getFrame().setTitle(getConstantes().busca("TRANS_CANCELAMENTO_TIT_JANELA"));}catch(ExcecaoObjetoInexistente o){}
	try{getaccessButtons().setToolTipNovo(getConstantes().busca("TRANS_CANCELAMENTO_BOTAO_NOVO"));}catch(ExcecaoObjetoInexistente o){}
	try{getaccessButtons().setToolTipBusca(getConstantes().busca("TRANS_CANCELAMENTO_BOTAO_BUSCA"));}catch(ExcecaoObjetoInexistente o){}
	try{getbtBuscaTransVenda().setToolTipText(getConstantes().busca("TOOLTIP_BOTAO_BUSCA_TRANS_VENDA"));}catch(ExcecaoObjetoInexistente o){}

	try{getlbLoja().setText(getConstantes().busca("TRANS_VENDA_LB_LOJA"));}catch(ExcecaoObjetoInexistente o){}
	try{getlbData().setText(getConstantes().busca("TRANS_VENDA_LB_DATA"));}catch(ExcecaoObjetoInexistente o){}
	try{getlbPDV().setText(getConstantes().busca("TRANS_VENDA_LB_PDV"));}catch(ExcecaoObjetoInexistente o){}
	try{getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));}catch(ExcecaoObjetoInexistente o){}
	try{getlbNSUTransVenda().setText(getConstantes().busca("TRANS_CANCELAMENTO_LB_NSU_VENDA"));}catch(ExcecaoObjetoInexistente o){}
	
	try{getinfoTransVenda().getlbNumeroCupom().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CUPOM"));}catch(ExcecaoObjetoInexistente o){}
	try{getinfoTransVenda().getlbOperador().setText(getConstantes().busca("TRANS_VENDA_LB_OPERADOR"));}catch(ExcecaoObjetoInexistente o){}
	try{getinfoTransVenda().getlbTotal().setText(getConstantes().busca("TRANS_CANCELAMENTO_LB_TOTAL_CUPOM"));}catch(ExcecaoObjetoInexistente o){}
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception 
{
	// These four registrations are all the event wiring on the screen, and ivjEventHandler checks
	// each source too, so adding another registration has no effect without a matching branch in
	// the handler.
	getbtBuscaTransVenda().addActionListener(ivjEventHandler);
	getframePrincipal().addWindowListener(ivjEventHandler);
	getbiLoja().addCSIBrowserIntegratorListener(ivjEventHandler);
	getnmNSUTransVenda().addCSINumericListener(ivjEventHandler);
}
/**
 * A failure in initConnections goes to handleException and setup continues. Enter is enabled on
 * nmNSUTransVenda in every case, and notifyKeyPress turns that Enter into a sale search.
 */
private void initialize() 
{
	try
	{
		initConnections();
	}
	catch(Throwable e)
	{
		handleException(e);
	}

	getnmNSUTransVenda().setenterAtivado(true);
}
/**
 * Main entry point - starts the part when it is run as an application.
 * @param args java.lang.String[]
 */
public static void main(String[] args) 
{
	// Only constructs the screen through the no-arg constructor; no frame is shown and no server
	// clients are set.
	try 
	{
		TelaCancelamentoTransacaoVenda aTelaCancelamentoTransacaoVenda;
		aTelaCancelamentoTransacaoVenda = new TelaCancelamentoTransacaoVenda();
	} catch (java.lang.Throwable exception) 
	{
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro");
		exception.printStackTrace(System.out);
	}
}
/**
 * Builds the cancellation record from the screen key and the chosen sale. An untyped date leaves
 * data as the freshly built Data above. Operator, authorization user and event, PDV, store,
 * opening date and sale date are all copied from the sale.
 */
public DadosGerais montaDado(int tipoOperacao) 
{
	DadosTransCancComReceb dados = new DadosTransCancComReceb();
	Data data = new Data();
	try{data = getdtData().getDataEditada();}catch(ExcecaoDataNaoDigitada e){}
	
	// Falls back to the loaded record's sale when none was picked; at least one of the two sale
	// fields must be set before this method is called.
	if (transVendaCancelada == null)
		transVendaCancelada = transVendaCanceladaInicial;
	
	dados.setNumeroCupom(transVendaCancelada.getNumeroCupom());

	DadoChaveTransacao dadoChaveTrans = new DadoChaveTransacao();
	// The sale key takes its date from dtData and its PDV, number and store from the sale.
	ChaveTransacao chaveTrans = new ChaveTransacao
		(data, transVendaCancelada.getNumeroPDV().getValor(), transVendaCancelada.getNumeroTransacao().getValor(), 
		transVendaCancelada.getCodigoLoja().getValor());
	dadoChaveTrans.setValor(chaveTrans);
	dados.setVenda(dadoChaveTrans);

	DadoEmissaoCupom dadoEmissao = new DadoEmissaoCupom();
	Data dataAtual = new Data();

	// The coupon to emit is the sale's coupon plus one; for example, sale coupon 1520 gives
	// cancellation coupon 1521.
	int cupomCancelamento = transVendaCancelada.getNumeroCupom().getValor() + 1;
	DadoInt dadoCupomCancelamento = new DadoInt();
	dadoCupomCancelamento.setValor(cupomCancelamento);
	dadoEmissao.setNumeroCupom(dadoCupomCancelamento);

	DadoHora dadoHora = new DadoHora();
	dadoHora.setValor(dataAtual.getHora());
	dadoEmissao.setHora(dadoHora);

	DadoString dadoNSUEmissao = new DadoString();
	// The emission NSU is the fixed string "0", and the hour set just above comes from the Data
	// built before the coupon step.
	dadoNSUEmissao.setValor("0");
	dadoEmissao.setNsu(dadoNSUEmissao);

	dados.setEmissaoCupom(dadoEmissao);
	
	dados.setChaveOperador(transVendaCancelada.getChaveOperador());	
	dados.setUsuarioAutorizacao(transVendaCancelada.getUsuarioAutorizacao());	
	dados.setEventoAutorizacao(transVendaCancelada.getEventoAutorizacao());
	// The cancellation's own transaction number is the NSU that was typed or filled in during key
	// validation, read through getDado with the operation type passed in.
	dados.setNumeroTransacao(getnmNSU().getDado(tipoOperacao));
	dados.setNumeroPDV(transVendaCancelada.getNumeroPDV());
	dados.setCodigoLoja(transVendaCancelada.getCodigoLoja());
	dados.setDataAbertura(transVendaCancelada.getDataAbertura());
	dados.setData(transVendaCancelada.getData());
	
	return dados;
}
/**
 * Each text change reported for nmNSUTransVenda calls limpa on the details bean, so what the bean
 * shows afterwards comes from a later preencheInfoTransVenda call.
 */
public void nmNSUTransVenda_MaskINumericText_textValueChanged(java.util.EventObject newEvent)
{
  getinfoTransVenda().limpa();
}
/**
 * Enter is taken over only while nmNSUTransVenda has focus, where it runs the same search as the
 * button; every other key, and Enter in other fields, goes to the base class.
 */
public void notifyKeyPress(Object source, int keyCode, int keyID, char keyChar) 
{
	if(keyCode == java.awt.event.KeyEvent.VK_ENTER && getnmNSUTransVenda().hasFocus())
		buscaTransacaoVendaCancelada();
	else
		super.notifyKeyPress(source, keyCode, keyID, keyChar);
}
/**
 * Copies the total, coupon number and operator of a sale into infoTransVenda. A coupon value
 * rejected by its field is printed, and the operator is still filled in.
 */
private void preencheInfoTransVenda(com.fensaro.info.transacoes.venda.DadosTransVendaComPedido param)
{
	getinfoTransVenda().getmnTotal().setValor(param.getValorTotalCupom().getValor());
	int numCupom = param.getNumeroCupom().getValor();

	try
	{
		getinfoTransVenda().getnmNumeroCupom().setValor(numCupom);
	} 
	catch (ExcecaoDadoInvalido e) 
	{
		e.printStackTrace();
	}catch (Exception e) 
	{
		e.printStackTrace();
	}
	// The operator code is set before simulaEnter so that the simulated Enter acts on the code
	// just written.
	getinfoTransVenda().getbiOperador().setCodigo(param.getChaveOperador().getValor().toString());
	getinfoTransVenda().getbiOperador().simulaEnter();
}
/**
 * Each client setter throws ExcecaoDadoInvalido with a message code on null and otherwise stores
 * the reference. The full constructor calls them one after another, so the first null ends
 * construction.
 */
private void setClienteCadastroComponente(IntCadastroConfComponenteGui cliComp) throws ExcecaoDadoInvalido 
{
	if(cliComp == null)
		throw new ExcecaoDadoInvalido("MR022");
		
	clienteCadastroComponente = cliComp;
}
private void setClienteCadastroLoja(IntCadastroLojaGui cliLoja) throws ExcecaoDadoInvalido 
{
	if(cliLoja == null)
		throw new ExcecaoDadoInvalido("MR022");
		
	clienteCadastroLoja = cliLoja;
}
private void setClienteCadastroTransacaoCancelamento(com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoCancelamentoVendaGui cliTrans) throws ExcecaoDadoInvalido 
{
	if(cliTrans == null)
		throw new ExcecaoDadoInvalido("MR022");
		
	clienteCadastroTransacaoCancelamento = cliTrans;
}
private void setClienteCadastroTransacaoVenda(com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoVendaGui cliTrans) throws ExcecaoDadoInvalido 
{
	if(cliTrans == null)
		throw new ExcecaoDadoInvalido("MR022");
		
	clienteCadastroTransacaoVenda = cliTrans;
}
private void setClienteCadastroUsuario(IntCadastroUsuarioGui cliUsu) throws ExcecaoDadoInvalido 
{
	if(cliUsu == null)
		throw new ExcecaoDadoInvalido("MR022");
		
	clienteCadastroUsuario = cliUsu;
}
private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido 
{
	if(cliDtSrc == null)
		throw new ExcecaoDadoInvalido("MR023");
		
	clienteDataSource = cliDtSrc;
}
private void setClienteDataSourcePag(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido 
{
	if(cliDtSrc == null)
		throw new ExcecaoDadoInvalido("MR023");
		
	clienteDataSourcePag = cliDtSrc;
}
private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido 
{
	if(cliDesc == null)
		throw new ExcecaoDadoInvalido("MR025");
		
	clienteDescricoes = cliDesc;
}
/**
 * A non-null base path is trimmed and joined to the icon name with no separator added; for
 * example, a base of "/img/" gives "/img/browser.gif".
 */
private void setImagensBotoes(String caminhoBaseImagens)
{
	if (caminhoBaseImagens != null)
		caminhoBaseImagens = caminhoBaseImagens.trim();	

	getbtBuscaTransVenda().setIcon(new javax.swing.ImageIcon(new CSIImage(caminhoBaseImagens + NOME_ICO_BT_BROWSER).getImage()));	
}
private void setToolTipBotaoIntegrator(String new_value) 
{
	getbtBuscaTransVenda().setToolTipText(new_value);
}
/**
 * biLoja needs both a non-blank code and a non-blank description, or the store message is shown
 * and ExcecaoDadoInvalido is thrown. When the key is incomplete, a cancellation browser is opened
 * and the chosen line fills dtData, biPDV and nmNSU; a complete key is accepted as typed.
 */
public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido
{
	String loja = "";
	if ((getbiLoja().getCodigo() != null) && (getbiLoja().getCodigo().trim().length() > 0) &&
		(getbiLoja().getDescricao() != null) && (getbiLoja().getDescricao().trim().length() > 0))
		loja = getbiLoja().getCodigo();
	else
	{
		getbiLoja().requestFocus();
		String msg = "Erro";
		try
		{
			msg = getConstantes().busca("TRANS_VENDA_ERRO_LOJA");
		}
		catch(ExcecaoObjetoInexistente e){}
		
		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
		throw new ExcecaoDadoInvalido();
	}
	
	Data data = null;
	try 
	{
		data =  getdtData().getDataEditada();
	} catch (ExcecaoDataNaoDigitada e1) 
	{}

	String pdv = getbiPDV().getCodigo();
	Integer numero = getnmNSU().getNumeric();
	com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes bTrans = null;
	
	// Cases: with no date, the browser gets the store, plus PDV and NSU when given. With date, PDV
	// 02 and NSU all filled, no browser opens. With a date but PDV or NSU missing, the browser
	// gets store and date, plus the PDV whenever it is non-null and the NSU when present.
	if (data == null)
	{
		bTrans = criaBrowserTransCancelamento();
		bTrans.setCodLoja(loja);
		
		if(pdv != null && pdv.trim().length() > 0)
			bTrans.setPDV(pdv);
			
		if(numero != null)
			bTrans.setNumeroTrans(numero.intValue());
	}
	else
	{
		if (pdv == null || pdv.trim().length() == 0 || numero == null)
		{
			bTrans = criaBrowserTransCancelamento();
			bTrans.setCodLoja(loja);
			bTrans.setData(data);
		}
		
		if (bTrans != null)
		{
			if(pdv != null)
				bTrans.setPDV(pdv);
			
			if(numero != null)
				bTrans.setNumeroTrans(numero.intValue());
		}
	}
	
	if (bTrans != null)
	{
		// A browser closed without a choice focuses biLoja and throws ExcecaoDadoInvalido. From a
		// picked line, the date, PDV and NSU are written back, and biPDV receives the store before
		// simulaEnter. A bad column throws ExcecaoDadoInvalido, while any other exception is
		// printed and the method returns normally.
		com.fensaro.services.query.InterfaceLine linha = bTrans.play(getFrame());
		
		if (linha == null)
		{	
			getbiLoja().requestFocus();
			throw new ExcecaoDadoInvalido();
		}
		try
		{
			// colunas da linha: 1 = data, 3 = PDV, 4 = numero da transacao
			Data dataTrans = ((com.fensaro.info.tiposGerais.DadoData)linha.getDado(1)).getValor();
			getdtData().setValor(dataTrans);
			
			DadoString dadoPDV = (DadoString)linha.getDado(3);
			String codPDV =  dadoPDV.getValor();
			getbiPDV().setCodigo(codPDV);
			getbiPDV().setLoja(loja);
			getbiPDV().simulaEnter();
			
			int num = ((DadoInt)linha.getDado(4)).getValor();
			getnmNSU().setValor(num);
		} 
		catch (ExcecaoInvalidColumn e1) 
		{
			getbiLoja().requestFocus();
			e1.printStackTrace();
			throw new ExcecaoDadoInvalido();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
/**
 * Checks store, PDV and date in that order. The first one that fails gets focus, a message and
 * ExcecaoDadoInvalido. The store, as in alteration, needs both code and description. A date is
 * refused whether getDataEditada returns null or throws ExcecaoDataNaoDigitada.
 */
public void validaChaveParaInclusao() throws ExcecaoDadoInvalido
{
	String loja = getbiLoja().getCodigo();
	String pdv = getbiPDV().getCodigo();
	Data data = null;
	
	if (loja == null || loja.trim().length() == 0 ||
		getbiLoja().getDescricao() == null || getbiLoja().getDescricao().trim().length() == 0)
	{
		getbiLoja().requestFocus();
		String msg = "";
		try
		{
			msg = getConstantes().busca("TRANS_VENDA_ERRO_LOJA");
		}
		catch(ExcecaoObjetoInexistente e){}
		
		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
		throw new ExcecaoDadoInvalido();
	}

	if (pdv == null || pdv.trim().length() == 0)
	{
		getbiPDV().requestFocus();
		String msg = "";
		try
		{
			msg = getConstantes().busca("TRANS_VENDA_ERRO_PDV");
		}
		catch(ExcecaoObjetoInexistente e){}
		
		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
		throw new ExcecaoDadoInvalido();
	}

	try 
	{
		data = getdtData().getDataEditada();
		
		if (data == null)
		{
			((JComponent)getdtData()).requestFocus();
			String msg = "";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_DATA");
			}
			catch(ExcecaoObjetoInexistente e){}
			
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
	} 
	catch (ExcecaoDataNaoDigitada e1) 
	{
		((JComponent)getdtData()).requestFocus();
		String msg = "";
		try
		{
			msg = getConstantes().busca("TRANS_VENDA_ERRO_DATA");
		}
		catch(ExcecaoObjetoInexistente e){}
		
		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
		throw new ExcecaoDadoInvalido();
	}

	// An empty NSU is filled with an identifier the cancellation client returns for store, date
	// and PDV, requested with getSessaoComp rather than the client session id used elsewhere.
	// Server errors become ExcecaoDadoInvalido, and no message is shown.
	if (getnmNSU().getNumeric() == null)
	{
		int identificador;
		try 
		{
			identificador = 
				getClienteCadastroTransacaoCancelamento().getIdentificadorTransacaoCancelamentoVenda
					(loja,data,pdv,getSessaoComp());
			getnmNSU().setValor(identificador);
		} 
		catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) 
		{
			throw new ExcecaoDadoInvalido();
		}catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) 
		{
			e.printStackTrace();
			throw new ExcecaoDadoInvalido();
			
		};
	}
	
	// Validating a new key ends by dropping both cached sales, so a sale from a record viewed
	// earlier is not carried into the new one.
	transVendaCanceladaInicial = null;
	transVendaCancelada = null;
}
/**
 * Two checks, in order: a sale number must be typed, and infoTransVenda must hold a coupon number,
 * which in this class only preencheInfoTransVenda sets. Each failure focuses the field to correct,
 * shows a message and returns false.
 */
public boolean validaDadosTela() 
{
	if (getnmNSUTransVenda().getNumeric() == null)
	{
		getnmNSUTransVenda().requestFocus();
		String msg = "Erro";
		try
		{
			msg = getConstantes().busca("TRANS_CANC_ERRO_NSU_TRANS_VENDA");
		}
		catch(ExcecaoObjetoInexistente e){}
		
		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
		
		return false;
	}
	if (getinfoTransVenda().getnmNumeroCupom().getNumeric() == null)
	{
		getbtBuscaTransVenda().requestFocus();
		String msg = "Erro";
		try
		{
			msg = getConstantes().busca("TRANS_CANC_ERRO_BUSCA_TRANS_VENDA");
		}
		catch(ExcecaoObjetoInexistente e){}
		
		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
		
		return false;
	}
	return true;
}
/**
 * Declared after the methods but still initialized before any constructor body runs; together with
 * acessoAltera and acessoExclui they form the four access flags.
 */
private boolean acessoConsulta = true;
private boolean acessoInclui = true;
private com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;
/**
 * Passes paramClient and newClienteEntradaLote to the base class, wires the listeners, then stores
 * each server client. The first null client throws ExcecaoDadoInvalido. Once all clients are in
 * place, the four access flags are stored and applied to the buttons, and ajustaFocoBotoesControle
 * and carregaDadosTela later reuse the same limits.
 */
public TelaCancelamentoTransacaoVenda(
									  ParametrosCliente paramClient,
									  IntEntradaLoteGui newClienteEntradaLote,
									  IntCadastroConfComponenteGui cliComp,
									  IntCadastroLojaGui cliLoja,
									  IntCadastroTransacaoCancelamentoVendaGui cliCanc,
									  IntCadastroTransacaoVendaGui cliTrans,
									  IntCadastroTransacaoFechamentoLojaPDVGui cliFechamento,
									  IntCadastroUsuarioGui cliUsu,
									  InterfaceDataSourceGui dtSrc,
									  InterfaceDataSourceComPaginacaoGui dtSrcPag,
									  IntDescricoesGui cliDesc,
									  boolean acessoInc,
									  boolean acessoAlt,
									  boolean acessoExc,
									  boolean acessoBus) throws ExcecaoDadoInvalido
{
	super(paramClient,newClienteEntradaLote);
	
	initialize();
	setClienteCadastroComponente(cliComp);
	setClienteCadastroLoja(cliLoja);
	setClienteCadastroTransacaoCancelamento(cliCanc);
	setClienteCadastroTransacaoVenda(cliTrans);
	setClienteCadastroUsuario(cliUsu);
	setClienteCadastroTransacaoFechamentoLojaPDV(cliFechamento);
	setClienteDataSource(dtSrc);
	setClienteDataSourcePag(dtSrcPag);
	setClienteDescricoes(cliDesc);
	acessoAltera = acessoAlt;
	acessoExclui = acessoExc;
	acessoConsulta = acessoBus;
	acessoInclui = acessoInc;
	habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
}
private com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui getClienteCadastroTransacaoFechamentoLojaPDV()
{
	return clienteCadastroTransacaoFechamentoLojaPDV;
}
private void setClienteCadastroTransacaoFechamentoLojaPDV(com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui cliTrans) throws ExcecaoDadoInvalido 
{
	if(cliTrans == null)
		throw new ExcecaoDadoInvalido("MR022");
		
	clienteCadastroTransacaoFechamentoLojaPDV = cliTrans;
}
/**
 * Desabilita inclusao, alteracao e exclusao conforme o fechamento da loja no dia e a reducao Z do PDV.
 */
private void verificaAcesso() 
{
	// Cases: if the store is closed for the date, inclusion, alteration and deletion are turned
	// off and query keeps its flag. Otherwise, when consultaFechamentoZPDV returns false for the
	// store and PDV, the same three are turned off; when it returns true, the buttons stay as they
	// were. A communication error, a CAD error or an untyped date also leaves the buttons
	// unchanged.
	try 
	{
		if (getClienteCadastroTransacaoFechamentoLojaPDV().consultaFechamentoLojaDia
			(getdtData().getDataEditada(), getbiLoja().getCodigo(), getParamClient().getIdSessao()))
		{
			habilitaOperacoes(false, false, false, acessoConsulta);
		}
		else
		{
			if (!getClienteCadastroTransacaoFechamentoLojaPDV().consultaFechamentoZPDV
				(getdtData().getDataEditada(), getbiLoja().getCodigo(), getbiPDV().getCodigo(), getParamClient().getIdSessao()))
			{
				habilitaOperacoes(false, false, false, acessoConsulta);
			}
		}
	} 
	catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) 
	{}
	catch (com.fensaro.info.datas.ExcecaoDataNaoDigitada e) 
	{}
	catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) 
	{}
}
}
