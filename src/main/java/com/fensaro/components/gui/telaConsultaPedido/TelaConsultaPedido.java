/*
 * Builds and drives a Swing window for searching sales orders: the user fills any of several
 * search fields, presses the icon button, and the matches are loaded into a data browser grid. The
 * ParametrosClient constructor stores the client parameters and session, wires both buttons to one
 * shared listener, fetches localized texts for a list of message codes, applies them to the labels
 * and title, sets the search icon and finally shows the frame. Each widget is created lazily by
 * its getter and cached in a field, so the first call to the frame getter builds the whole
 * component tree. A search collects the non-empty fields into a Hashtable, runs a named query
 * through the browser, and reports an empty result or a database error in a message dialog.
 */
package com.fensaro.components.gui.telaConsultaPedido;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserDados;
import com.fensaro.services.gui.browser.ExcecaoDadosInterfaceInvalidos;
import com.fensaro.services.gui.browser.ExcecaoInterfaceInvalida;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICpf;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Descricao: Classe de controle para a tela de consulta de pedidos.
 */
public class TelaConsultaPedido implements InterfaceListenerBrowserIntegrator
{
	/**
	 * Widget fields start null and are filled once by the matching lazy getter; the rest of the
	 * class reads them through the getters so the component exists before it is used.
	 */
	private CSIButton ivjCSIButtonCancelar = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSIFrame ivjCSIFrameTelaConsultaPedido = null;
	private CSIPanel ivjCSIPanelBotoes = null;
	private CSIBrowserDados ivjCSIBrowserDadosConsultaPedidos = null;
	private CSIPanel ivjCSIPanelBrowseDados = null;
	private CSIPanel ivjCSIPanelDadosParaBusca = null;
	private CSILabel ivjCSILabelCodigoPedido = null;
	private CSILabel ivjCSILabelCaixa = null;
	private CSILabel ivjCSILabelNumeroCPF = null;
	private CSILabel ivjCSILabelNumeroDocFiscal = null;
	private CSILabel ivjCSILabelNumeroFI = null;
	private CSILabel ivjCSILabelNumeroRecibo = null;
	private CSILabel ivjCSILabelNumeroRG = null;
	private CSILabel ivjCSILabelSerie = null;
	private CSIButton ivjCSIButtonBuscaDados = null;
	private CSICpf ivjCSICpfNumeroCPF = null;
	private CSINumeric ivjCSINumericCaixa = null;
	private CSINumeric ivjCSINumericNumeroDocFiscal = null;
	private CSINumeric ivjCSINumericNumeroFI = null;
	private CSINumeric ivjCSINumericNumeroRecibo = null;
	private CSINumeric ivjCSINumericNumeroRG = null;
	private CSINumeric ivjCSINumericSerie = null;
	private CSIText ivjCSITextCodigoPedido = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBarConsultaPedido = null;
	
	
	/**
	 * Message codes sent to the server to get localized texts; each one is also the key passed to
	 * busca when the texts are applied.
	 */
	private static final String PEDIDO_TITULO_JANELA = "PED_TIT_JANELA";
	private static final String PEDIDO_LA_CODIGO_PEDIDO = "PED_LA_COD_PEDIDO";
	private static final String PEDIDO_LA_NUMERO_FI = "PED_LA_NUM_FI";
	private static final String  PEDIDO_LA_NUMERO_DOC_FISCAL = "PED_LA_DOC_FISCAL";
	private static final String PEDIDO_LA_NUMERO_RECIBO = "PED_LA_NUM_RECIBO";
	private static final String PEDIDO_LA_NUMERO_RG = "PED_LA_NUM_RG";
	private static final String PEDIDO_LA_NUMERO_CPF = "PED_LA_NUM_CPF";
	private static final String PEDIDO_LA_NUMERO_SERIE = "PED_LA_SERIE";
	private static final String PEDIDO_LA_NUMERO_CAIXA = "PED_LA_CAIXA";
	/**
	 * Column-title codes are public and are fetched with the rest, but
	 * inicializaInternacionalizacao applies none of them to the grid here.
	 */
	public static final String PEDIDO_TAB_COL_PEDIDO  = "PED_TAB_COL_PEDIDO";
	public static final String PEDIDO_TAB_COL_DATA = "PED_TAB_COL_DATA";	
	public static final String PEDIDO_TAB_COL_NOME = "PED_TAB_COL_NOME";
	public static final String PEDIDO_TAB_COL_RG = "PED_TAB_COL_RG";
	/**
	 * Code for the cancel button text; it is requested only through the fixed common list in
	 * carregaConstantes, not through getConstantesEspecificas.
	 */
	private static final String PEDIDO_LA_BT_CANCELAR = "MSG_BT_02";

	/**
	 * Localized texts filled by carregaConstantes; if that lookup fails this stays null, and the
	 * catch in inicializaInternacionalizacao then leaves the hard-coded texts in place.
	 */
	private ColecaoConstante constantes;
	
	/**
	 * Number of fixed slots, 0..13, that carregaConstantes fills itself; it must match the count
	 * of those assignments, because the caller's codes are copied starting at this index.
	 */
	private static final int QTD_MSGS_COMUNS = 14;	
	/**
	 * Client parameters that supply the data source, the session, the message lookup and the image
	 * base path; setParamClient rejects null.
	 */
	private ParametrosClient paramClient;
	private SessaoComponente sessaoComp;
	private Vector TIT_COLUNAS = new Vector();
	/**
	 * Holds the ResultQuery read back from the client data source after the most recent search.
	 */
	private ResultQuery resultadoBusca = null;
	
	/**
	 * Message code shown when a search returns zero rows.
	 */
	private static final String MSG_OBJ_INEXISTENTE = "MSG_OBJ_INEXISTENTE";
	/**
	 * Message code shown when the search fails with ExcecaoErroCAD.
	 */
	private static final String MSG_ERRO_BD = "MSG_ERRO_BD\t";
	
	/**
	 * Base path or URL prefix for images; the icon file name is appended with no separator, so the
	 * base must end in one.
	 */
	private String caminho_figuras = "";
	private static final String NOME_ICONE_ACESSO = "localizar.gif";
	

	/**
	 * Order kept only for callers of the get and set accessors; the search flow neither reads nor
	 * writes it.
	 */
	private PedidoVenda pedidoVendido = null;
	

	/**
	 * One listener instance is registered on both buttons; actionPerformed tells the two apart by
	 * the event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();



/**
 * Creates the controller without client parameters: only the button listeners are wired, no texts
 * are loaded and the frame is not shown.
 */
public TelaConsultaPedido()
{
	super();
	initialize();
}



/**
 * The call order matters: paramClient and the session must be set before carregaConstantes uses
 * them, constantes must be loaded before inicializaInternacionalizacao reads them, and
 * inicializaControlesGraficos shows the frame last so it appears with its icon and localized
 * texts.
 */
public TelaConsultaPedido(ParametrosClient paramClient) throws ExcecaoDadoInvalido
{
	super();
	CSIDebug.println("\nTelaConsultaPedido : TelaConsultaPedido(ParametrosClient paramClient)");
	
	try
	{
		// A null argument throws ExcecaoDadoInvalido, which the catch below only logs;
		// construction then carries on with the later steps.
		setParamClient(paramClient);
		CSIDebug.println("\nTelaConsultaPedido : TelaConsultaPedido(ParametrosClient paramClient) -> paramClient = " + getParamClient());
		
		// Gives the browser the client data source now; the search handler sets it again before
		// each query.
		getCSIBrowserDadosConsultaPedidos().setInterfaceDataSource(getParamClient().getClienteDataSource());

		CSIDebug.println("\nTelaConsultaPedido : TelaConsultaPedido(ParametrosClient paramClient) -> sessaoComp = " + getParamClient().getSessao());		
		// The value passed here comes from paramClient itself, so the fallback inside
		// setSessaoComp reads the same session.
		setSessaoComp(getParamClient().getSessao());


		
	}
	catch (ExcecaoDadoInvalido e)
	{
		System.out.println("TelaConsultaPedido(paramClient) erro params");
		e.printStackTrace();
	}


	initialize();
	// Passes the 13 screen-specific codes, which carregaConstantes appends after its 14 fixed
	// ones.
	carregaConstantes(this.getConstantesEspecificas());
	inicializaInternacionalizacao();
	inicializaControlesGraficos();
}



/**
 * Merges the fixed codes with the given ones into one array and fetches all their localized texts
 * in a single getMsgs call. A null or empty input gives only the 14 fixed slots. Example: with the
 * 13 codes from getConstantesEspecificas the array is 27 long; slots 0..13 receive the fixed list
 * and slots 14..26 the input, so those 13 codes appear in both ranges.
 */
private void carregaConstantes(String[] codigos)
{
	String[] todosCodigos = null;
	int i;
	// A null or zero-length input leaves room only for the fixed codes.
	if ((codigos == null) || ((codigos != null) && (codigos.length == 0)))
		todosCodigos = new String[QTD_MSGS_COMUNS];
	else
	{
		todosCodigos = new String[codigos.length + QTD_MSGS_COMUNS];
		// Copies input index i-14 into slot i, so codigos[0] lands in slot 14 and codigos[12] in
		// slot 26.
		for ( i = QTD_MSGS_COMUNS; i < codigos.length + QTD_MSGS_COMUNS; i++)
				todosCodigos[i] = codigos[i-QTD_MSGS_COMUNS];
	}
	// The fixed slots are written after the copy; since the copy starts at QTD_MSGS_COMUNS,
	// neither step overwrites the other.
	todosCodigos[0] = PEDIDO_TITULO_JANELA;
	todosCodigos[1] = PEDIDO_LA_CODIGO_PEDIDO;
	todosCodigos[2] = PEDIDO_LA_NUMERO_FI;
	todosCodigos[3] = PEDIDO_LA_NUMERO_DOC_FISCAL;
	todosCodigos[4] = PEDIDO_LA_NUMERO_RECIBO;
	todosCodigos[5] = PEDIDO_LA_NUMERO_RG;
	todosCodigos[6] = PEDIDO_LA_NUMERO_CPF;
	todosCodigos[7] = PEDIDO_LA_NUMERO_SERIE;
	todosCodigos[8] = PEDIDO_LA_NUMERO_CAIXA;
	todosCodigos[9] = PEDIDO_TAB_COL_PEDIDO;
	todosCodigos[10] = PEDIDO_TAB_COL_DATA;
	todosCodigos[11] = PEDIDO_TAB_COL_NOME;
	todosCodigos[12] = PEDIDO_TAB_COL_RG;
	todosCodigos[13] = PEDIDO_LA_BT_CANCELAR;


	try
	{
		CSIDebug.println("Vou ler...");
		CSIDebug.println("todos os codigo = "+todosCodigos);
		CSIDebug.println("sessao = "+sessaoComp);
		// Any failure here, including a missing paramClient, is caught below and leaves constantes
		// unset.
		ColecaoConstante cte = getParamClient().getMsgs(todosCodigos, sessaoComp);
		CSIDebug.println("li");
		setConstantes(cte);
	}
	catch (Exception e)
	{
		CSIDebug.println("Erro acesso das constantes");
		e.printStackTrace();
	}
}



/**
 * Inner listener that compares the event source by identity with the cached buttons; this works
 * because each getter returns the same instance that initConnections registered. The two checks
 * are independent, one per button.
 */
class IvjEventHandler implements ActionListener
{
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == TelaConsultaPedido.this.getCSIButtonBuscaDados())
			connEtoC1(e);
		if (e.getSource() == TelaConsultaPedido.this.getCSIButtonCancelar())
			connEtoC2(e);
	}
}



/**
 * Runs the search handler inside a catch-all so no Throwable escapes to the event dispatch thread;
 * any error is passed to handleException.
 */
private void connEtoC1(ActionEvent arg1)
{
	try
	{
		cSIButtonBuscaDados_ActionPerformed(arg1);
	}
	catch (Throwable ivjExc)
	{
		handleException(ivjExc);
	}

}


/**
 * Same catch-all wrapper, for the cancel handler.
 */
private void connEtoC2(ActionEvent arg1)
{
	try
	{
		cSIButtonCancelar_ActionPerformed(arg1);
	}
	catch (Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}




/**
 * Collects every filled search field into a Hashtable under fixed literal keys; blank fields are
 * left out, so an empty form yields an empty table. Each value is checked before it is put because
 * Hashtable rejects null values. The key strings are what the search receives, so renaming one
 * changes the query input.
 */
private Hashtable criaTabelaParamsBusca()
{
    CSIDebug.println("\nTelaConsultaPedido : criaTabelaParamsBusca()");
	
	Hashtable dadosBusca = new Hashtable();
	
	// The emptiness test trims the text, but the value stored is the untrimmed text.
	if ((!getCSITextCodigoPedido().getText().trim().equals("")) && (this.getCSITextCodigoPedido().getText() != null))
	{
		dadosBusca.put("Codigo Pedido", getCSITextCodigoPedido().getText());
		CSIDebug.println("TelaConsultaPedido : criaTabelaParamsBusca(): COD_PEDIDO -> HASHTABLE");
	}
    // Numeric fields are stored as the object getNumeric returns; a null from that call leaves the
    // key out.
    if (getCSINumericNumeroFI().getNumeric() != null)
    {
   		dadosBusca.put("Numero FI", getCSINumericNumeroFI().getNumeric());
   		CSIDebug.println("TelaConsultaPedido : criaTabelaParamsBusca(): NUM_FI -> HASHTABLE");
    }	
   	if (getCSINumericNumeroDocFiscal().getNumeric() != null)
   	{
   		dadosBusca.put("Numero Doc Fiscal", getCSINumericNumeroDocFiscal().getNumeric());
   		CSIDebug.println("TelaConsultaPedido : criaTabelaParamsBusca(): NUM_DOC_FISCAL -> HASHTABLE");
   	}
   	if (getCSINumericNumeroRecibo().getNumeric() != null)
   	{
   		dadosBusca.put("Numero Recibo", getCSINumericNumeroRecibo().getNumeric());
   		CSIDebug.println("TelaConsultaPedido : criaTabelaParamsBusca(): NUM_RECIBO -> HASHTABLE");
   	}
   	CSIDebug.println("\n antes de pegar o CPF");
   	// The CPF is parsed only when the field has text; getCPF can throw for a bad check digit or an
   	// invalid code, and both are caught so the search still runs without a CPF key.
   	if ((getCSICpfNumeroCPF().getText() != null) && (!getCSICpfNumeroCPF().getText().trim().equals("")))
	{
	   	try
	   	{
	   		if (getCSICpfNumeroCPF().getCPF() != null)
	   		{
   				// Stored as the string form of the Codigo object rather than the raw field text.
   				dadosBusca.put("Numero CPF", (((Codigo)getCSICpfNumeroCPF().getCPF()).toString()));
	   			CSIDebug.println("TelaConsultaPedido : criaTabelaParamsBusca(): NUM_CPF -> HASHTABLE");
	   		}
	   	}
	   	catch (ExcecaoDigitoInvalido edi)
	   	{
	   		CSIDebug.println("ESTOU AQUI!!!");
	   		edi.printStackTrace();
	   	}
	   	catch (ExcecaoCodigoInvalido eci)
	   	{
	   		CSIDebug.println("ESTOU AQUI!!!");
	   		eci.printStackTrace();
	   	}
    }
	if (getCSINumericNumeroRG().getNumeric() != null)
	{
		// The RG number is wrapped in Identidade and stored as its string form, so the value sent
		// follows Identidade.toString rather than the typed digits.
		Identidade rg = new Identidade(getCSINumericNumeroRG().getNumeric().toString());
		dadosBusca.put("Numero RG", rg.toString());
		CSIDebug.println("TelaConsultaPedido : criaTabelaParamsBusca(): NUM_RG -> HASHTABLE");	
	}
  	if (getCSINumericSerie().getNumeric() != null)
  	{
		dadosBusca.put("Numero Serie/Sub-serie", getCSINumericSerie().getNumeric());
		CSIDebug.println("TelaConsultaPedido : criaTabelaParamsBusca(): NUM_SERIE -> HASHTABLE");	    	
   	}
   	if (getCSINumericCaixa().getNumeric() != null)
   	{
   		dadosBusca.put("Numero Caixa", getCSINumericCaixa().getNumeric());
   		CSIDebug.println("TelaConsultaPedido : criaTabelaParamsBusca(): NUM_CAIXA -> HASHTABLE");
   	}
    CSIDebug.println("\nTelaConsultaPedido : criaTabelaParamsBusca() : TERMINEI DE MONTAR A HASHTABLE");
    // The table may be empty; the caller sends it as is.
    return dadosBusca;
}



/**
 * Runs one search: builds the parameter table, sends it as the single element of a Vector under
 * the query name BUSCA_CONSULTA_PEDIDO with the session's internationalization parameters, then
 * reads back the result and loads it into the browser. Zero rows shows the not-found message;
 * ExcecaoErroCAD shows the database-error message; the other checked failures are only printed.
 */
public void cSIButtonBuscaDados_ActionPerformed(java.awt.event.ActionEvent actionEvent)
{
	CSIDebug.println("\nTelaConsultaPedido :cSIButtonBuscaDados_ActionPerformed");
	CSIMessageManager msgErro = null;
	try
	{
		// The dialog helper is bound to a new, separate CSIFrame; if its creation fails, msgErro
		// stays null.
		msgErro = new CSIMessageManager(new CSIFrame());
	}
	catch (ExcecaoDadoInvalido edi)
	{
		edi.printStackTrace();
	}
	try
	{
		Hashtable dadosDaConsulta = criaTabelaParamsBusca();

		Vector parametros = new Vector();
		// The query takes a list of arguments; here the whole field table is its only element.
		parametros.addElement(dadosDaConsulta);
		
		// Setting the data source again before each search means the browser uses whatever data
		// source paramClient holds at that moment.
		getCSIBrowserDadosConsultaPedidos().setInterfaceDataSource(getParamClient().getClienteDataSource());
		
		getCSIBrowserDadosConsultaPedidos().executaBusca("BUSCA_CONSULTA_PEDIDO", parametros, getParamClient().getSessao().getParametrosInternacionalizacao());

		
		
		CSIDebug.println("\nTelaConsultaPedido :cSIButtonBuscaDados_ActionPerformed : PEGANDO O RESULT QUERY");
		// The result is read from the client data source after executaBusca, so this step must
		// follow the search call.
		resultadoBusca = getParamClient().getClienteDataSource().getResultQuery();

		CSIDebug.println("\n\tExecutou consulta OK");
		CSIDebug.println("\nTelaConsultaPedido :cSIButtonBuscaDados_ActionPerformed : CARREGAR DADOS NO BROWSER");
		CSIDebug.println("\n como estah a interface data source = "+getParamClient().getClienteDataSource());
		// Fills the grid from the same data source the search just loaded.
		getCSIBrowserDadosConsultaPedidos().carregaDados(getParamClient().getClienteDataSource());
		

		// A row count of 0 looks up the not-found text in the session's language and shows it in
		// the dialog.
		if (getParamClient().getClienteDataSource().getQtdeLinhas() == 0 && getParamClient() != null && getParamClient().getSessao() != null)
		{
			String msg = getParamClient().getMsg(MSG_OBJ_INEXISTENTE, getParamClient().getSessao());
			msgErro.mostraMensagem(msg);
		}

		

	}
	catch (ExcecaoDadoInvalido edi)
	{
		edi.printStackTrace();
	}
	catch (ExcecaoComunicacaoComServidor eccs)
	{
	 	eccs.printStackTrace();
	}
	catch (ExcecaoErroCAD erCAD)
	{
		// Only this failure is reported to the user; the other catches print the stack trace and
		// leave the grid as the browser left it.
		erCAD.printStackTrace();
		String msg = getParamClient().getMsg(MSG_ERRO_BD, getParamClient().getSessao());
		msgErro.mostraMensagem(msg);
	}
	catch (ExcecaoInterfaceInvalida eii)
	{
		eii.printStackTrace();
	}
	catch (ExcecaoDadosInterfaceInvalidos edii)
	{
		edii.printStackTrace();
	}		
}



/**
 * Disposes the window and then ends the whole JVM with status 0, not just this screen.
 */
public void cSIButtonCancelar_ActionPerformed(java.awt.event.ActionEvent actionEvent)
{
	CSIDebug.println("TelaConsultaPedido : cSIButtonCancelar_ActionPerformed");
	getCSIFrameTelaConsultaPedido().dispose();
	System.exit(0);
}



public ColecaoConstante getConstantes()
{
	return constantes;
}




/**
 * Builds a new array of 13 codes on each call; they equal slots 0..12 of the fixed list in
 * carregaConstantes and leave out the cancel-button code.
 */
public String[] getConstantesEspecificas()
{
	String[] codConstantes = {
				PEDIDO_TITULO_JANELA,
				PEDIDO_LA_CODIGO_PEDIDO,
				PEDIDO_LA_NUMERO_FI,
				PEDIDO_LA_NUMERO_DOC_FISCAL,
				PEDIDO_LA_NUMERO_RECIBO,
				PEDIDO_LA_NUMERO_RG,
				PEDIDO_LA_NUMERO_CPF,
				PEDIDO_LA_NUMERO_SERIE,
				PEDIDO_LA_NUMERO_CAIXA,
				PEDIDO_TAB_COL_PEDIDO,
				PEDIDO_TAB_COL_DATA,
				PEDIDO_TAB_COL_NOME,
				PEDIDO_TAB_COL_RG
								};
	return codConstantes;
}


/**
 * Return the CSIBrowserDadosConsultaPedidos property value.
 * @return CSIBrowserDados
 */
private CSIBrowserDados getCSIBrowserDadosConsultaPedidos()
{
	// Lazy-creation pattern shared by every widget getter: build once, name it, cache it in the
	// field. If construction throws, handleException drops the error and the getter returns null
	// or a partly configured component.
	if (ivjCSIBrowserDadosConsultaPedidos == null)
	{
		try
		{
			ivjCSIBrowserDadosConsultaPedidos = new com.fensaro.services.gui.browser.CSIBrowserDados();
			ivjCSIBrowserDadosConsultaPedidos.setName("CSIBrowserDadosConsultaPedidos");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIBrowserDadosConsultaPedidos;
}


/**
 * Return the CSIButtonBuscaDados property value.
 * @return CSIButton
 */
private CSIButton getCSIButtonBuscaDados()
{
	if (ivjCSIButtonBuscaDados == null)
	{
		try
		{
			ivjCSIButtonBuscaDados = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjCSIButtonBuscaDados.setName("CSIButtonBuscaDados");
			// The fixed 26x26 size suits an icon-only button; the text is empty and
			// setCaminhoFiguras supplies the icon.
			ivjCSIButtonBuscaDados.setPreferredSize(new java.awt.Dimension(26, 26));
			ivjCSIButtonBuscaDados.setText("");
			ivjCSIButtonBuscaDados.setMaximumSize(new java.awt.Dimension(26, 26));
			ivjCSIButtonBuscaDados.setMinimumSize(new java.awt.Dimension(26, 26));
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonBuscaDados;
}

/**
 * Return the CSIButtonCancelar property value.
 * @return CSIButton
 */
private CSIButton getCSIButtonCancelar()
{
	if (ivjCSIButtonCancelar == null)
	{
		try
		{
			ivjCSIButtonCancelar = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjCSIButtonCancelar.setName("CSIButtonCancelar");
			ivjCSIButtonCancelar.setPreferredSize(new java.awt.Dimension(127, 23));
			// Placeholder text; inicializaInternacionalizacao replaces it with the localized
			// cancel text.
			ivjCSIButtonCancelar.setText("CANCELAR");
			ivjCSIButtonCancelar.setMaximumSize(new java.awt.Dimension(127, 23));
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonCancelar;
}

/**
 * Return the CSICpfNumeroCPF property value.
 * @return CSICpf
 */
private CSICpf getCSICpfNumeroCPF()
{
	if (ivjCSICpfNumeroCPF == null)
	{
		try
		{
			ivjCSICpfNumeroCPF = new com.fensaro.services.gui.dataInput.CSICpf();
			ivjCSICpfNumeroCPF.setName("CSICpfNumeroCPF");
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjCSICpfNumeroCPF;
}


/**
 * Return the CSIFrameContentPane property value.
 * @return JPanel
 */
private javax.swing.JPanel getCSIFrameContentPane()
{
	if (ivjCSIFrameContentPane == null)
	{
		try
		{
			// The field is assigned before the children are added because the calls below re-enter
			// getCSIFrameContentPane and must get the cached panel instead of recursing.
			ivjCSIFrameContentPane = new javax.swing.JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			// Column 1 holds four rows: 1 search fields, 2 results grid, 3 buttons, 4 status bar.
			// Only the grid row has a vertical weight, so it takes all extra height when the frame
			// is resized.
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsCSIPanelBotoes = new java.awt.GridBagConstraints();
			constraintsCSIPanelBotoes.gridx = 1;
			constraintsCSIPanelBotoes.gridy = 3;
			constraintsCSIPanelBotoes.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanelBotoes.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsCSIPanelBotoes.weightx = 1.0;
			constraintsCSIPanelBotoes.insets = new java.awt.Insets(3, 6, 0, 6);
			getCSIFrameContentPane().add(getCSIPanelBotoes(), constraintsCSIPanelBotoes);

			java.awt.GridBagConstraints constraintsCSIPanelBrowseDados = new java.awt.GridBagConstraints();
			constraintsCSIPanelBrowseDados.gridx = 1;
			constraintsCSIPanelBrowseDados.gridy = 2;
			constraintsCSIPanelBrowseDados.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanelBrowseDados.weighty = 1.0;
			constraintsCSIPanelBrowseDados.insets = new java.awt.Insets(3, 6, 0, 6);
			getCSIFrameContentPane().add(getCSIPanelBrowseDados(), constraintsCSIPanelBrowseDados);

			java.awt.GridBagConstraints constraintsCSIPanelDadosParaBusca = new java.awt.GridBagConstraints();
			constraintsCSIPanelDadosParaBusca.gridx = 1;
			constraintsCSIPanelDadosParaBusca.gridy = 1;
			constraintsCSIPanelDadosParaBusca.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanelDadosParaBusca.insets = new java.awt.Insets(6, 6, 0, 6);
			getCSIFrameContentPane().add(getCSIPanelDadosParaBusca(), constraintsCSIPanelDadosParaBusca);

			java.awt.GridBagConstraints constraintsCSIFrameStatusBarConsultaPedido = new java.awt.GridBagConstraints();
			constraintsCSIFrameStatusBarConsultaPedido.gridx = 1;
			constraintsCSIFrameStatusBarConsultaPedido.gridy = 4;
			constraintsCSIFrameStatusBarConsultaPedido.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIFrameStatusBarConsultaPedido.insets = new java.awt.Insets(3, 6, 6, 6);
			getCSIFrameContentPane().add(getCSIFrameStatusBarConsultaPedido(), constraintsCSIFrameStatusBarConsultaPedido);
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}


/**
 * Return the CSIFrameStatusBarConsultaPedido property value.
 * @return CSIFrameStatusBar
 */
private CSIFrameStatusBar getCSIFrameStatusBarConsultaPedido()
{
	if (ivjCSIFrameStatusBarConsultaPedido == null)
	{
		try
		{
			ivjCSIFrameStatusBarConsultaPedido = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
			ivjCSIFrameStatusBarConsultaPedido.setName("CSIFrameStatusBarConsultaPedido");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameStatusBarConsultaPedido;
}


/**
 * Return the CSIFrame property value.
 */
private CSIFrame getCSIFrameTelaConsultaPedido()
{
	if (ivjCSIFrameTelaConsultaPedido == null)
	{
		try
		{
			// The default close action disposes only this frame, unlike Cancelar, which also exits
			// the JVM.
			ivjCSIFrameTelaConsultaPedido = new com.fensaro.services.gui.basicComponents.CSIFrame();
			ivjCSIFrameTelaConsultaPedido.setName("CSIFrameTelaConsultaPedido");
			ivjCSIFrameTelaConsultaPedido.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			// Initial position is 25,28 and size is 640x400 pixels.
			ivjCSIFrameTelaConsultaPedido.setBounds(25, 28, 640, 400);
			// Hard-coded title, replaced by the localized PED_TIT_JANELA text once the constants
			// are loaded.
			ivjCSIFrameTelaConsultaPedido.setTitle("SELEÇÃO PEDIDO");
			// This re-entrant call returns the frame just cached; setting the content pane here
			// builds the whole component tree on first access.
			getCSIFrameTelaConsultaPedido().setContentPane(getCSIFrameContentPane());
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameTelaConsultaPedido;
}



/**
 * Return the CSILabelCaixa property value.
 * @return CSILabel
 */
private CSILabel getCSILabelCaixa()
{
	if (ivjCSILabelCaixa == null)
	{
		try
		{
			ivjCSILabelCaixa = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelCaixa.setName("CSILabelCaixa");
			// The default label texts set in these getters stay visible only if localization
			// fails.
			ivjCSILabelCaixa.setText("CAIXA:");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSILabelCaixa;
}

/**
 * Return the CSILabelCodigoPedido property value.
 * @return CSILabel
 */
private CSILabel getCSILabelCodigoPedido()
{
	if (ivjCSILabelCodigoPedido == null)
	{
		try
		{
			ivjCSILabelCodigoPedido = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelCodigoPedido.setName("CSILabelCodigoPedido");
			ivjCSILabelCodigoPedido.setText("CÓDIGO DO PEDIDO:");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSILabelCodigoPedido;
}

/**
 * Return the CSILabelNumeroCPF property value.
 * @return CSILabel
 */
private CSILabel getCSILabelNumeroCPF()
{
	if (ivjCSILabelNumeroCPF == null)
	{
		try
		{
			ivjCSILabelNumeroCPF = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelNumeroCPF.setName("CSILabelNumeroCPF");
			ivjCSILabelNumeroCPF.setText("NÚMERO DO CPF:");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNumeroCPF;
}

/**
 * Return the CSILabelNumeroDocFiscal property value.
 * @return CSILabel
 */
private CSILabel getCSILabelNumeroDocFiscal()
{
	if (ivjCSILabelNumeroDocFiscal == null)
	{
		try
		{
			ivjCSILabelNumeroDocFiscal = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelNumeroDocFiscal.setName("CSILabelNumeroDocFiscal");
			ivjCSILabelNumeroDocFiscal.setText("NÚMERO DO DOCUMENTO FISCAL:");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNumeroDocFiscal;
}

/**
 * Return the CSILabelNumeroFI property value.
 * @return CSILabel
 */
private CSILabel getCSILabelNumeroFI()
{
	if (ivjCSILabelNumeroFI == null)
	{
		try
		{
			ivjCSILabelNumeroFI = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelNumeroFI.setName("CSILabelNumeroFI");
			ivjCSILabelNumeroFI.setText("NÚMERO DO FI:");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNumeroFI;
}

/**
 * Return the CSILabelNumeroRecibo property value.
 * @return CSILabel
 */
private CSILabel getCSILabelNumeroRecibo()
{
	if (ivjCSILabelNumeroRecibo == null)
	{
		try
		{
			ivjCSILabelNumeroRecibo = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelNumeroRecibo.setName("CSILabelNumeroRecibo");
			ivjCSILabelNumeroRecibo.setText("NÚMERO DO RECIBO:");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNumeroRecibo;
}

/**
 * Return the CSILabelNumeroRG property value.
 * @return CSILabel
 */
private CSILabel getCSILabelNumeroRG()
{
	if (ivjCSILabelNumeroRG == null)
	{
		try
		{
			ivjCSILabelNumeroRG = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelNumeroRG.setName("CSILabelNumeroRG");
			ivjCSILabelNumeroRG.setText("NÚMERO DO RG:");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNumeroRG;
}

/**
 * Return the CSILabelSerie property value.
 * @return CSILabel
 */
private CSILabel getCSILabelSerie()
{
	if (ivjCSILabelSerie == null)
	{
		try
		{
			ivjCSILabelSerie = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabelSerie.setName("CSILabelSerie");
			ivjCSILabelSerie.setText("SÉRIE/SUB-SÉRIE:");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSILabelSerie;
}

/**
 * Return the CSINumericCaixa property value.
 * @return CSINumeric
 */
private CSINumeric getCSINumericCaixa()
{
	if (ivjCSINumericCaixa == null)
	{
		try
		{
			ivjCSINumericCaixa = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjCSINumericCaixa.setName("CSINumericCaixa");
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjCSINumericCaixa;
}

/**
 * Return the CSINumericNumeroDocFiscal property value.
 * @return CSINumeric
 */
private CSINumeric getCSINumericNumeroDocFiscal()
{
	if (ivjCSINumericNumeroDocFiscal == null)
	{
		try
		{
			ivjCSINumericNumeroDocFiscal = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjCSINumericNumeroDocFiscal.setName("CSINumericNumeroDocFiscal");
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjCSINumericNumeroDocFiscal;
}

/**
 * Return the CSINumericNumeroFI property value.
 * @return CSINumeric
 */
private CSINumeric getCSINumericNumeroFI()
{
	if (ivjCSINumericNumeroFI == null)
	{
		try
		{
			ivjCSINumericNumeroFI = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjCSINumericNumeroFI.setName("CSINumericNumeroFI");
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjCSINumericNumeroFI;
}

/**
 * Return the CSINumericNumeroRecibo property value.
 * @return CSINumeric
 */
private CSINumeric getCSINumericNumeroRecibo()
{
	if (ivjCSINumericNumeroRecibo == null)
	{
		try
		{
			ivjCSINumericNumeroRecibo = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjCSINumericNumeroRecibo.setName("CSINumericNumeroRecibo");
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjCSINumericNumeroRecibo;
}

/**
 * Return the CSINumericNumeroRG property value.
 * @return CSINumeric
 */
private CSINumeric getCSINumericNumeroRG()
{
	if (ivjCSINumericNumeroRG == null)
	{
		try
		{
			ivjCSINumericNumeroRG = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjCSINumericNumeroRG.setName("CSINumericNumeroRG");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSINumericNumeroRG;
}

/**
 * Return the CSINumericSerie property value.
 * @return CSINumeric
 */
private CSINumeric getCSINumericSerie()
{
	if (ivjCSINumericSerie == null)
	{
		try
		{
			ivjCSINumericSerie = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjCSINumericSerie.setName("CSINumericSerie");
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjCSINumericSerie;
}


/**
 * Return the CSIPanelBotoes property value.
 * @return CSIPanel
 */
private CSIPanel getCSIPanelBotoes()
{
	if (ivjCSIPanelBotoes == null)
	{
		try
		{
			// Holds only Cancelar, pushed to the right edge by the EAST anchor and weightx 1.0.
			ivjCSIPanelBotoes = new CSIPanel();
			ivjCSIPanelBotoes.setName("CSIPanelBotoes");
			ivjCSIPanelBotoes.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsCSIButtonCancelar = new java.awt.GridBagConstraints();
			constraintsCSIButtonCancelar.gridx = 0;
			constraintsCSIButtonCancelar.gridy = 0;
			constraintsCSIButtonCancelar.anchor = java.awt.GridBagConstraints.EAST;
			constraintsCSIButtonCancelar.weightx = 1.0;
			getCSIPanelBotoes().add(getCSIButtonCancelar(), constraintsCSIButtonCancelar);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelBotoes;
}

/**
 * Return the CSIPanelBrowseDados property value.
 * @return CSIPanel
 */
private CSIPanel getCSIPanelBrowseDados()
{
	if (ivjCSIPanelBrowseDados == null)
	{
		try
		{
			// The grid fills both directions with full weight, so it grows with the panel.
			ivjCSIPanelBrowseDados = new CSIPanel();
			ivjCSIPanelBrowseDados.setName("CSIPanelBrowseDados");
			ivjCSIPanelBrowseDados.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsCSIBrowserDadosConsultaPedidos = new java.awt.GridBagConstraints();
			constraintsCSIBrowserDadosConsultaPedidos.gridx = 1;
			constraintsCSIBrowserDadosConsultaPedidos.gridy = 1;
			constraintsCSIBrowserDadosConsultaPedidos.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIBrowserDadosConsultaPedidos.weightx = 1.0;
			constraintsCSIBrowserDadosConsultaPedidos.weighty = 1.0;
			getCSIPanelBrowseDados().add(getCSIBrowserDadosConsultaPedidos(), constraintsCSIBrowserDadosConsultaPedidos);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelBrowseDados;
}

/**
 * Return the CSIPanelDadosParaBusca property value.
 * @return CSIPanel
 */
private CSIPanel getCSIPanelDadosParaBusca()
{
	if (ivjCSIPanelDadosParaBusca == null)
	{
		try
		{
			// Layout: column 1 holds the labels for rows 1..6, column 2 their inputs, columns 3
			// and 4 the série and caixa pair on rows 3..4, and column 5 the search button across
			// rows 1..2. Placement comes from gridx and gridy, not from add order, which is why RG
			// is added after CPF yet sits above it.
			ivjCSIPanelDadosParaBusca = new CSIPanel();
			ivjCSIPanelDadosParaBusca.setName("CSIPanelDadosParaBusca");
			ivjCSIPanelDadosParaBusca.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsCSILabelCodigoPedido = new java.awt.GridBagConstraints();
			constraintsCSILabelCodigoPedido.gridx = 1;
			constraintsCSILabelCodigoPedido.gridy = 1;
			constraintsCSILabelCodigoPedido.anchor = java.awt.GridBagConstraints.NORTHWEST;
			getCSIPanelDadosParaBusca().add(getCSILabelCodigoPedido(), constraintsCSILabelCodigoPedido);

			java.awt.GridBagConstraints constraintsCSILabelNumeroFI = new java.awt.GridBagConstraints();
			constraintsCSILabelNumeroFI.gridx = 1;
			constraintsCSILabelNumeroFI.gridy = 2;
			constraintsCSILabelNumeroFI.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSILabelNumeroFI.insets = new java.awt.Insets(3, 0, 0, 0);
			getCSIPanelDadosParaBusca().add(getCSILabelNumeroFI(), constraintsCSILabelNumeroFI);

			java.awt.GridBagConstraints constraintsCSILabelNumeroDocFiscal = new java.awt.GridBagConstraints();
			constraintsCSILabelNumeroDocFiscal.gridx = 1;
			constraintsCSILabelNumeroDocFiscal.gridy = 3;
			constraintsCSILabelNumeroDocFiscal.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSILabelNumeroDocFiscal.insets = new java.awt.Insets(3, 0, 0, 0);
			getCSIPanelDadosParaBusca().add(getCSILabelNumeroDocFiscal(), constraintsCSILabelNumeroDocFiscal);

			java.awt.GridBagConstraints constraintsCSILabelNumeroRecibo = new java.awt.GridBagConstraints();
			constraintsCSILabelNumeroRecibo.gridx = 1;
			constraintsCSILabelNumeroRecibo.gridy = 4;
			constraintsCSILabelNumeroRecibo.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSILabelNumeroRecibo.insets = new java.awt.Insets(3, 0, 0, 0);
			getCSIPanelDadosParaBusca().add(getCSILabelNumeroRecibo(), constraintsCSILabelNumeroRecibo);

			java.awt.GridBagConstraints constraintsCSILabelNumeroCPF = new java.awt.GridBagConstraints();
			constraintsCSILabelNumeroCPF.gridx = 1;
			constraintsCSILabelNumeroCPF.gridy = 6;
			constraintsCSILabelNumeroCPF.anchor = java.awt.GridBagConstraints.NORTHWEST;
			// The CPF row is the only one in this panel with a vertical weight, so spare height
			// collects below the last row instead of spreading the fields apart.
			constraintsCSILabelNumeroCPF.weighty = 1.0;
			constraintsCSILabelNumeroCPF.insets = new java.awt.Insets(3, 0, 0, 0);
			getCSIPanelDadosParaBusca().add(getCSILabelNumeroCPF(), constraintsCSILabelNumeroCPF);

			java.awt.GridBagConstraints constraintsCSILabelNumeroRG = new java.awt.GridBagConstraints();
			constraintsCSILabelNumeroRG.gridx = 1;
			constraintsCSILabelNumeroRG.gridy = 5;
			constraintsCSILabelNumeroRG.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSILabelNumeroRG.insets = new java.awt.Insets(3, 0, 0, 0);
			getCSIPanelDadosParaBusca().add(getCSILabelNumeroRG(), constraintsCSILabelNumeroRG);

			java.awt.GridBagConstraints constraintsCSILabelSerie = new java.awt.GridBagConstraints();
			constraintsCSILabelSerie.gridx = 3;
			constraintsCSILabelSerie.gridy = 3;
			constraintsCSILabelSerie.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSILabelSerie.insets = new java.awt.Insets(3, 6, 0, 0);
			getCSIPanelDadosParaBusca().add(getCSILabelSerie(), constraintsCSILabelSerie);

			java.awt.GridBagConstraints constraintsCSILabelCaixa = new java.awt.GridBagConstraints();
			constraintsCSILabelCaixa.gridx = 3;
			constraintsCSILabelCaixa.gridy = 4;
			constraintsCSILabelCaixa.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSILabelCaixa.insets = new java.awt.Insets(3, 6, 0, 0);
			getCSIPanelDadosParaBusca().add(getCSILabelCaixa(), constraintsCSILabelCaixa);

			java.awt.GridBagConstraints constraintsCSITextCodigoPedido = new java.awt.GridBagConstraints();
			constraintsCSITextCodigoPedido.gridx = 2;
			constraintsCSITextCodigoPedido.gridy = 1;
			constraintsCSITextCodigoPedido.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSITextCodigoPedido.anchor = java.awt.GridBagConstraints.NORTHWEST;
			// Only the order-code field and the caixa field carry horizontal weight, so columns 2
			// and 4 absorb any extra width.
			constraintsCSITextCodigoPedido.weightx = 1.0;
			getCSIPanelDadosParaBusca().add(getCSITextCodigoPedido(), constraintsCSITextCodigoPedido);

			java.awt.GridBagConstraints constraintsCSINumericNumeroFI = new java.awt.GridBagConstraints();
			constraintsCSINumericNumeroFI.gridx = 2;
			constraintsCSINumericNumeroFI.gridy = 2;
			constraintsCSINumericNumeroFI.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSINumericNumeroFI.insets = new java.awt.Insets(3, 0, 0, 0);
			getCSIPanelDadosParaBusca().add(getCSINumericNumeroFI(), constraintsCSINumericNumeroFI);

			java.awt.GridBagConstraints constraintsCSINumericNumeroDocFiscal = new java.awt.GridBagConstraints();
			constraintsCSINumericNumeroDocFiscal.gridx = 2;
			constraintsCSINumericNumeroDocFiscal.gridy = 3;
			constraintsCSINumericNumeroDocFiscal.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSINumericNumeroDocFiscal.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSINumericNumeroDocFiscal.insets = new java.awt.Insets(3, 0, 0, 0);
			getCSIPanelDadosParaBusca().add(getCSINumericNumeroDocFiscal(), constraintsCSINumericNumeroDocFiscal);

			java.awt.GridBagConstraints constraintsCSINumericNumeroRecibo = new java.awt.GridBagConstraints();
			constraintsCSINumericNumeroRecibo.gridx = 2;
			constraintsCSINumericNumeroRecibo.gridy = 4;
			constraintsCSINumericNumeroRecibo.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSINumericNumeroRecibo.insets = new java.awt.Insets(3, 0, 0, 0);
			getCSIPanelDadosParaBusca().add(getCSINumericNumeroRecibo(), constraintsCSINumericNumeroRecibo);

			java.awt.GridBagConstraints constraintsCSINumericNumeroRG = new java.awt.GridBagConstraints();
			constraintsCSINumericNumeroRG.gridx = 2;
			constraintsCSINumericNumeroRG.gridy = 5;
			constraintsCSINumericNumeroRG.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSINumericNumeroRG.insets = new java.awt.Insets(3, 0, 0, 0);
			getCSIPanelDadosParaBusca().add(getCSINumericNumeroRG(), constraintsCSINumericNumeroRG);

			java.awt.GridBagConstraints constraintsCSICpfNumeroCPF = new java.awt.GridBagConstraints();
			constraintsCSICpfNumeroCPF.gridx = 2;
			constraintsCSICpfNumeroCPF.gridy = 6;
			constraintsCSICpfNumeroCPF.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSICpfNumeroCPF.insets = new java.awt.Insets(3, 0, 0, 0);
			getCSIPanelDadosParaBusca().add(getCSICpfNumeroCPF(), constraintsCSICpfNumeroCPF);

			java.awt.GridBagConstraints constraintsCSINumericSerie = new java.awt.GridBagConstraints();
			constraintsCSINumericSerie.gridx = 4;
			constraintsCSINumericSerie.gridy = 3;
			constraintsCSINumericSerie.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSINumericSerie.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSINumericSerie.insets = new java.awt.Insets(3, 0, 0, 0);
			getCSIPanelDadosParaBusca().add(getCSINumericSerie(), constraintsCSINumericSerie);

			java.awt.GridBagConstraints constraintsCSINumericCaixa = new java.awt.GridBagConstraints();
			constraintsCSINumericCaixa.gridx = 4;
			constraintsCSINumericCaixa.gridy = 4;
			constraintsCSINumericCaixa.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSINumericCaixa.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSINumericCaixa.weightx = 1.0;
			constraintsCSINumericCaixa.insets = new java.awt.Insets(3, 0, 0, 0);
			getCSIPanelDadosParaBusca().add(getCSINumericCaixa(), constraintsCSINumericCaixa);

			java.awt.GridBagConstraints constraintsCSIButtonBuscaDados = new java.awt.GridBagConstraints();
			constraintsCSIButtonBuscaDados.gridx = 5;
			constraintsCSIButtonBuscaDados.gridy = 1;
			// Spans rows 1 and 2 and is anchored in the top-right corner of the panel.
			constraintsCSIButtonBuscaDados.gridheight = 2;
			constraintsCSIButtonBuscaDados.anchor = java.awt.GridBagConstraints.NORTHEAST;
			getCSIPanelDadosParaBusca().add(getCSIButtonBuscaDados(), constraintsCSIButtonBuscaDados);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelDadosParaBusca;
}

/**
 * Return the CSITextCodigoPedido property value.
 * @return CSIText
 */
private CSIText getCSITextCodigoPedido()
{
	if (ivjCSITextCodigoPedido == null)
	{
		try
		{
			ivjCSITextCodigoPedido = new com.fensaro.services.gui.dataInput.CSIText();
			ivjCSITextCodigoPedido.setName("CSITextCodigoPedido");
			ivjCSITextCodigoPedido.setTamanho(20);
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjCSITextCodigoPedido;
}

/* (non-Javadoc)
 * @see com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator#getDescricaoAssociada(java.lang.String)
 */
public String getDescricaoAssociada(String codigo) 
{
	
	// Returns null for every code; this screen supplies no description lookup to the browser
	// integrator.
	return null;
}


/* (non-Javadoc)
 * @see com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator#getFieldsSub()
 */
public Object[] getFieldsSub() 
{
	// Returns the values of all fields declared by the runtime class, static and instance, in the
	// order reflection lists them, which Java does not fix. Any reflection failure, such as an
	// inaccessible field, returns null instead of a partial array.
	try 
	{ 
		Field[] campos = getClass().getDeclaredFields(); 
		Object[] o = new Object[campos.length]; 
		for(int i=0; i < o.length; i++) 
		{ 
			// Field.get ignores its argument for static fields, so the constants are included
			// alongside the widgets.
			o[i] = campos[i].get(this); 
		} 
		return o; 
	} 
	catch (Exception e) 
	{ 
		return null; 
	}
}


/**
 * Method getParamClient
 * retorna o valor de paramClient
 * @return ParametrosClient
 */
public ParametrosClient getParamClient()
{
	return paramClient;
}


public PedidoVenda getPedidoVendido() 
{
	return pedidoVendido;
}


/**
 * Return the SessaoComp property value.
 * @return SessaoComponente
 */
public SessaoComponente getSessaoComp()
{
	return sessaoComp;
}

	
/**
 * Every lazy getter, both event wrappers and initialize route their Throwables here, and the empty
 * body discards them.
 */
private void handleException(java.lang.Throwable exception)
{
}




/**
 * Requires paramClient to be set; the icon is assigned before show so the button is first drawn
 * with it.
 */
public void inicializaControlesGraficos()
{
	CSIDebug.println("\nTelaConsultaPedido : inicializaControlesGraficos()");
	setCaminhoFiguras(getParamClient().getUrlImagens());
	getCSIFrameTelaConsultaPedido().show();
}


/**
 * Requires constantes to be loaded; if any call throws, the remaining assignments are skipped and
 * the texts already set keep their localized values.
 */
public void inicializaInternacionalizacao()
{
	CSIDebug.println("\nTelaConsultaPedido : inicializaInternacionalizacao()");
	try
	{
		getCSIFrameTelaConsultaPedido().setTitle(getConstantes().busca(PEDIDO_TITULO_JANELA));
		getCSILabelCodigoPedido().setText(getConstantes().busca(PEDIDO_LA_CODIGO_PEDIDO));
		getCSILabelNumeroFI().setText(getConstantes().busca(PEDIDO_LA_NUMERO_FI));
		getCSILabelNumeroDocFiscal().setText(getConstantes().busca(PEDIDO_LA_NUMERO_DOC_FISCAL));
		getCSILabelNumeroRecibo().setText(getConstantes().busca(PEDIDO_LA_NUMERO_RECIBO));
		getCSILabelNumeroRG().setText(getConstantes().busca(PEDIDO_LA_NUMERO_RG));
		getCSILabelNumeroCPF().setText(getConstantes().busca(PEDIDO_LA_NUMERO_CPF));
		getCSILabelSerie().setText(getConstantes().busca(PEDIDO_LA_NUMERO_SERIE));
		getCSILabelCaixa().setText(getConstantes().busca(PEDIDO_LA_NUMERO_CAIXA));
 		getCSIButtonCancelar().setText(getConstantes().busca(PEDIDO_LA_BT_CANCELAR));
		
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
	
}

/**
 * Method initConnections
 * cria conexoes
 */
private void initConnections() throws java.lang.Exception
{
	// Registers the shared handler on both buttons; initialize calls this once per constructor.
	getCSIButtonBuscaDados().addActionListener(ivjEventHandler);
	getCSIButtonCancelar().addActionListener(ivjEventHandler);
}

/**
 * Method initialize
 * inicializa conexoes
 */
private void initialize()
{
	try
	{
		CSIDebug.println("\nTelaConsultaPedido : initialize()");
		initConnections();
			
	}
	catch (java.lang.Throwable ivjExc)
	{
		handleException(ivjExc);
	}

}

public static void main(java.lang.String[] args) 
{
}




/**
 * Stores the base path and loads the search icon from it. Example: a base of imagens/ has no
 * protocol, so new URL throws MalformedURLException and the icon is loaded from the file name
 * imagens/localizar.gif instead.
 */
public void setCaminhoFiguras(String caminho)
{
	CSIDebug.println("\nTelaConsultaPedido : setCaminhoFiguras(String caminho)");
	caminho_figuras = caminho; 
	URL urlAcesso;
	try
	{
		// The icon name is appended directly to the base with no separator added.
		urlAcesso = new URL(caminho_figuras+NOME_ICONE_ACESSO);
		getCSIButtonBuscaDados().setIcon(new ImageIcon(urlAcesso)); 
	}
	catch (MalformedURLException e)
	{
		getCSIButtonBuscaDados().setIcon(new ImageIcon(caminho_figuras+NOME_ICONE_ACESSO)); 
	}
}




private void setConstantes(ColecaoConstante value)
{
	constantes = value;
}




/**
 * Method setParamClient
 * seta valor do parametros do cliente
 * @param value
 */
public void setParamClient(ParametrosClient value) throws ExcecaoDadoInvalido
{
	// Null is rejected before the field is touched, so the previous value stays in place.
	if (value == null)
		throw new ExcecaoDadoInvalido();
	paramClient = value;
}

/**
 * @param pedido
 */
public void setPedidoVendido(PedidoVenda pedido) 
{
	// Stores the order as given, with no check.
	pedidoVendido = pedido;
}


/**
 * Set the SessaoComp property value.
 * @param value A SessaoComponente value.
 * @see getSessaoComp
 */
private void setSessaoComp(SessaoComponente value)
{
	// A null value falls back to the session held by paramClient; if that is null as well,
	// sessaoComp keeps its current value and only a debug line is written. paramClient must be set
	// before this runs.
	if (value == null)
	{
		if (getParamClient().getSessao() != null)
			sessaoComp = getParamClient().getSessao();
		else
			CSIDebug.println("sessao componente = "+sessaoComp);
	}
	else
		sessaoComp = value;
}

/* (non-Javadoc)
 * @see com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator#sinalizaAlteracaoCodigo(boolean)
 */
public void sinalizaAlteracaoCodigo(boolean preenchido) 
{
}

/* (non-Javadoc)
 * @see com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator#sinalizaEnterTeclado()
 */
public void sinalizaEnterTeclado() 
{
}
}
