/*
 * Shows a small fixed-size window where the user types a date and confirms opening a new day. The
 * OK button reads the date field and passes it, with the session, to the client's
 * operational-routines service through inicializaDia. It then reports the result, or a translated
 * error, in a message box; Cancel only disposes the window. Components are built lazily by getters
 * that cache them in fields, and initialize wires the listener before replacing the default
 * captions with translated texts. Parameters must be set before initialize runs, because
 * translation, the date mask and the message box all read them.
 */
package com.fensaro.components.gui.telaInicioDia;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Classe que contem uma janela que abrira um novo dia,
 * pedindo a data
 */
public class TelaInicioDia extends CSIFrame 
{
	/**
	 * Supplies the session, translated texts, image location and the service that opens the day;
	 * read by the translation, message-box and OK paths.
	 */
	private ParametrosClient params;
	/**
	 * Date last read from the field when OK is pressed, exposed by getData; starts as a fresh Data
	 * and keeps its previous value if reading the field throws.
	 */
	private Data data = new Data ();
	/**
	 * Created on first need by getMsg and reused afterwards.
	 */
	private CSIMessageManager mensage = null;
	/**
	 * Cache of translated texts keyed by code, created lazily and filled by both translation
	 * helpers; a code resolved through either helper is stored under the same key, so whichever
	 * helper resolves a code first decides the cached text.
	 */
	ColecaoConstante constantesIntenaciomnalizadas = null;

	/**
	 * Chaves dos labels internacionalizados 
	 */
	private static final String TIT_JANELA = "TELAINICIODIA_TITULO_JANELA";
	/**
	 * Keys for the success text and the label placed before the date of the last closing; both are
	 * resolved through the cache.
	 */
	private static final String MENSSAGEM_OK = "TELAINICIODIA_MENSSAGEM_OK";
	private static final String ULTIMO_FECHAMENTO = "TELAINICIODIA_ULTIMO_FECHAMENTO";
	private static final String ERRO_COPIA_DATA_ERRADA = "IDDAD01";	
	private static final String LBL_DATA = "LBL_DATA_CONSISTENCIA";	
	/**
	 * Button caption keys; BTN_OK also names the confirm button of every message box shown by this
	 * window.
	 */
	private static final String BTN_OK = "MSG_BT_01";
	private static final String BTN_CANCELAR = "MSG_BT_99";
	private CSIButton ivjcsiBtnCancelar = null;
	private CSIButton ivjcsiBtnOk = null;
	private CSIDate ivjcsiDtData = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
	private CSILabel ivjcsiLblData = null;
	private CSIPanel ivjcsiPanelButtons = null;

/**
 * Single listener for both buttons; it dispatches by comparing the event source with the button
 * instances, which works because each getter returns the same stored object after its first call.
 */
class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == TelaInicioDia.this.getcsiBtnOk()) 
				connEtoC1();
			if (e.getSource() == TelaInicioDia.this.getcsiBtnCancelar()) 
				connEtoC2();
		};
	};
	/**
	 * Created with the instance, before any constructor body runs, so initConnections can register
	 * it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	
public TelaInicioDia() 
{
	initialize();
}

/**
 * TelaInicioDia constructor comment.
 */
public TelaInicioDia(ParametrosClient params) 
{
	// Parameters are stored first because initialize ends with internacionaliza, which reads them.
	setParams(params);
	initialize();
}

/**
 * connEtoC1:  (csiBtnOk.action.actionPerformed(java.awt.event.ActionEvent) --> TelaInicioDia.csiBtnOk_ActionEvents()V)
 */
private void connEtoC1() 
{
	// Any Throwable from the OK handler, including types it does not catch itself, goes to
	// handleException instead of propagating to the event thread.
	try 
	{
		this.csiBtnOk_ActionEvents();
	} catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
}

/**
 * connEtoC2:  (csiBtnCancelar.action.actionPerformed(java.awt.event.ActionEvent) --> TelaInicioDia.csiBtnCancelar_ActionEvents()V)
 */
private void connEtoC2() 
{
	try 
	{
		this.csiBtnCancelar_ActionEvents();
	} catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
}
public void csiBtnCancelar_ActionEvents() 
{
	// Closes the window without calling the service; DISPOSE_ON_CLOSE makes the title-bar close
	// behave the same way.
	dispose();
}

public void csiBtnOk_ActionEvents() 
{

	try
	{
		// If no date has been entered, the resulting ExcecaoDataNaoDigitada is handled below.
		data = getcsiDtData().getDataEditada ();
		// The service returns a Data or null; a non-null value is appended to the success message,
		// formatted with the session's internationalization rules.
		Data aberto = getParams().getClienteRotinasOperacionais().inicializaDia (data,getParams().getSessao ());
		CSIDebug.println ("terminou sem erros",3);
		if (aberto != null)
		{
			// The message is built as the success text, a space, the last-closing label and then
			// the formatted date, all in one string.
			getMsg().mostraMensagemPlain (getMensagemInternacionalizada(MENSSAGEM_OK)+ 
			" "+getMensagemInternacionalizada(ULTIMO_FECHAMENTO)+getParams().getSessao ().getParametrosInternacionalizacao ().dataToString(aberto),getMensagemInternacionalizada(TIT_JANELA),getMensagemInternacionalizada(BTN_OK));				 
			CSIDebug.println ("Erro!",3);
		}
		else
		{
			getMsg().mostraMensagemPlain (getMensagemInternacionalizada(MENSSAGEM_OK),getMensagemInternacionalizada(TIT_JANELA),getMensagemInternacionalizada(BTN_OK));				 
			CSIDebug.println ("Erro!",3);
		}
	}
	catch(ExcecaoComunicacaoComServidor e)
	{
		CSIDebug.println (e,3);
		// Communication failures map to the fixed key MSG_ERRO_007, and the exception's detail is
		// passed to the box.
		getMsg().mostraMensagemErro (	getMensagemInternacionalizada("MSG_ERRO_007"),
					getMensagemInternacionalizada(TIT_JANELA),
					getMensagemInternacionalizada(BTN_OK),
					e.getDetalhe ());
	}
	catch(ExcecaoDataNaoDigitada e)
	{
		// Here the exception message itself serves as the translation key.
		getMsg().mostraMensagemErro (	getMensagemInternacionalizada(e.getMessage ()),
					getMensagemInternacionalizada(TIT_JANELA),
					getMensagemInternacionalizada(BTN_OK),
					e.getDetalhe ());
	}
	catch(ExcecaoErroCAD e)
	{
		CSIDebug.println (e,3);
		CSIDebug.println ("terminou com erros1",3);
		// Errors of this type map to the fixed key MSG_ERRO_005.
		getMsg().mostraMensagemErro (	getMensagemInternacionalizada("MSG_ERRO_005"),
					getMensagemInternacionalizada(TIT_JANELA),
					getMensagemInternacionalizada(BTN_OK),
					e.getDetalhe ());
	}
	catch(ExcecaoNaoLocal e)
	{
		CSIDebug.println (e,3);
		CSIDebug.println ("terminou com erros2",3);
		CSIDebug.println ("Codigo erro: "+e.getMessage (),3);
		// This exception carries its own code, which is translated through the error lookup rather
		// than the label lookup.
		getMsg().mostraMensagemErro (	getMensagemErroInternacionalizada(e.getCodigo ()),
					getMensagemInternacionalizada(TIT_JANELA),
					getMensagemInternacionalizada(BTN_OK),
					e.getDetalhe ());	
	}
	}

/**
 * Return the csiBtnCancelar property value.
 * @return CSIButton
 */
private CSIButton getcsiBtnCancelar() 
{
	if (ivjcsiBtnCancelar == null) 
	{
		try 
		{
			ivjcsiBtnCancelar = new CSIButton();
			ivjcsiBtnCancelar.setName("csiBtnCancelar");
			// Preferred, maximum and minimum are all 100 by 27, so GridBagLayout keeps the button
			// at one fixed size.
			ivjcsiBtnCancelar.setPreferredSize(new Dimension(100, 27));
			ivjcsiBtnCancelar.setMaximumSize(new Dimension(100, 27));
			ivjcsiBtnCancelar.setMinimumSize(new Dimension(100, 27));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjcsiBtnCancelar;
}

/**
 * Return the csiBtnOk property value.
 * @return CSIButton
 */
private CSIButton getcsiBtnOk() 
{
	if (ivjcsiBtnOk == null) 
	{
		try 
		{
			ivjcsiBtnOk = new CSIButton();
			ivjcsiBtnOk.setName("csiBtnOk");
			// Same fixed 100 by 27 size as Cancel, so both buttons match.
			ivjcsiBtnOk.setPreferredSize(new Dimension(100, 27));
			ivjcsiBtnOk.setMaximumSize(new Dimension(100, 27));
			ivjcsiBtnOk.setMinimumSize(new Dimension(100, 27));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjcsiBtnOk;
}

/**
 * Return the csiDtData property value.
 * @return CSIDate
 */
private CSIDate getcsiDtData() 
{
	if (ivjcsiDtData == null) 
	{
		try 
		{
			ivjcsiDtData = new CSIDate();
			ivjcsiDtData.setName("csiDtData");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjcsiDtData;
}
//----------------------------------------------------------------------------------------------------------
private JPanel getCSIFrameContentPane() 
{
	if (ivjCSIFrameContentPane == null) 
	{
		try 
		{
			// The field is assigned before children are added, so the nested
			// getCSIFrameContentPane calls below return this same panel instead of building
			// another.
			ivjCSIFrameContentPane = new JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new GridBagLayout());
			

			// Two-column grid: the label sits in column 0 and the date field in column 1 of row 0,
			// both with an 18-pixel top margin.
			GridBagConstraints constraintscsiLblData = new GridBagConstraints ();
			constraintscsiLblData.gridx = 0;
			constraintscsiLblData.gridy = 0;
			constraintscsiLblData.anchor = GridBagConstraints.WEST;
			constraintscsiLblData.insets = new Insets (18,12,0,12);
			getCSIFrameContentPane().add(getcsiLblData(),constraintscsiLblData);
			
			
			GridBagConstraints constraintscsiDtData = new GridBagConstraints ();
			constraintscsiDtData.gridx = 1;
			constraintscsiDtData.gridy = 0;
			constraintscsiDtData.anchor = GridBagConstraints.WEST;
			// Only the date field takes extra width on this row, so the label stays at its
			// preferred size.
			constraintscsiDtData.weightx = 1.0;
			constraintscsiDtData.insets = new Insets (18,0,0,12);
			getCSIFrameContentPane().add(getcsiDtData(),constraintscsiDtData);
			
			
			GridBagConstraints constraintscsiPanelButtons = new GridBagConstraints ();
			constraintscsiPanelButtons.gridx = 0;
			constraintscsiPanelButtons.gridy = 1;
			// The button panel spans both columns of row 1 and is anchored right; weighty 1 gives
			// it all spare height, pushing the status bar to the bottom.
			constraintscsiPanelButtons.gridwidth = 2;
			constraintscsiPanelButtons.anchor = GridBagConstraints.EAST;
			constraintscsiPanelButtons.weightx = 1.0;
			constraintscsiPanelButtons.weighty = 1.0;
			constraintscsiPanelButtons.insets = new Insets (12,12,12,12);
			getCSIFrameContentPane().add(getcsiPanelButtons(),constraintscsiPanelButtons);
			
			
			GridBagConstraints constraintsCSIFrameStatusBar1 = new GridBagConstraints ();
			constraintsCSIFrameStatusBar1.gridx = 0;
			constraintsCSIFrameStatusBar1.gridy = 2;
			constraintsCSIFrameStatusBar1.gridwidth = 2;
			// The status bar on row 2 spans both columns and stretches across the full width.
			constraintsCSIFrameStatusBar1.fill = GridBagConstraints.HORIZONTAL;
			constraintsCSIFrameStatusBar1.anchor = GridBagConstraints.SOUTH;
			constraintsCSIFrameStatusBar1.weightx = 1.0;
			getCSIFrameContentPane().add(getCSIFrameStatusBar1(),constraintsCSIFrameStatusBar1);
		} catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}
//----------------------------------------------------------------------------------------------------------
/**
 * Return the CSIFrameStatusBar1 property value.
 * @return CSIFrameStatusBar
 */
private CSIFrameStatusBar getCSIFrameStatusBar1()
 {
	if (ivjCSIFrameStatusBar1 == null) 
	{
		try 
		{
			ivjCSIFrameStatusBar1 = new CSIFrameStatusBar();
			ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameStatusBar1;
}
//----------------------------------------------------------------------------------------------------------
private CSILabel getcsiLblData() 
{
	if (ivjcsiLblData == null) 
	{
		try 
		{
			ivjcsiLblData = new CSILabel();
			ivjcsiLblData.setName("csiLblData");
			// Placeholder caption, replaced by internacionaliza.
			ivjcsiLblData.setText("Data:_");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjcsiLblData;
}
//----------------------------------------------------------------------------------------------------------
private CSIPanel getcsiPanelButtons()
 {
	if (ivjcsiPanelButtons == null) 
	{
		try 
		{
			// The field is set first so the nested getcsiPanelButtons calls return it; OK goes in
			// column 0 with a 6-pixel gap to its right, and Cancel goes in column 1.
			ivjcsiPanelButtons = new CSIPanel();
			ivjcsiPanelButtons.setName("csiPanelButtons");
			ivjcsiPanelButtons.setLayout(new GridBagLayout());
			

			GridBagConstraints constraintscsiBtnOk = new GridBagConstraints ();
			constraintscsiBtnOk.gridx = 0;
			constraintscsiBtnOk.gridy = 0;
			constraintscsiBtnOk.insets = new Insets (0,0,0,6);
			getcsiPanelButtons().add(getcsiBtnOk(),constraintscsiBtnOk);
		
			GridBagConstraints constraintscsiBtnCancelar = new GridBagConstraints ();
			constraintscsiBtnCancelar.gridx=1;
			constraintscsiBtnCancelar.gridy=0;
			getcsiPanelButtons().add(getcsiBtnCancelar(),constraintscsiBtnCancelar);
		} catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjcsiPanelButtons;
}

/**
 * Returns the date from the most recent OK press, or the Data created with the window if OK never
 * got past reading the field.
 */
public Data getData() 
{
	return data;
}
/*
 * Metodo de aluxílio para obter a mensagem de erro internacionalizada
 */
private String getMensagemErroInternacionalizada (String cod)
{
	// Lazy creation lets either helper be called first.
	if (constantesIntenaciomnalizadas==null)
	{
		constantesIntenaciomnalizadas = new ColecaoConstante ();
		}
	try
	{
			return constantesIntenaciomnalizadas.busca (cod);
		}
	catch (ExcecaoObjetoInexistente e)
	{
			// On a cache miss the text is fetched through the three-argument getMsg and stored. A
			// duplicate or invalid-string error while storing is ignored, and the fetched text is
			// still returned.
			String inter = getParams ().getMsg (5,cod,getParams ().getSessao ());
			try
			{
				constantesIntenaciomnalizadas.inclui (new Constante (cod,inter));
			}
			catch (ExcecaoObjetoJaExistente r)
			{}
			catch (ExcecaoStringInvalido r)
			{}
		return inter;
		}
}

/*
 * Metodo de aluxílio para obter a mensagem internacionalizada
 */
private String getMensagemInternacionalizada (String cod)
{
	if (constantesIntenaciomnalizadas==null)
	{
		constantesIntenaciomnalizadas = new ColecaoConstante ();
		}
	try
	{
			return constantesIntenaciomnalizadas.busca (cod);
		}
	catch (ExcecaoObjetoInexistente e)
	{
			// Shares the cache with the error helper, but a miss fetches through the two-argument
			// getMsg.
			String inter = getParams ().getMsg (cod,getParams ().getSessao ());
			try
			{
				constantesIntenaciomnalizadas.inclui (new Constante (cod,inter));
			}
			catch (ExcecaoObjetoJaExistente r)
			{}
			catch (ExcecaoStringInvalido r)
			{}
		return inter;
		}
}
/**
 * Retorna a janela de mensagem
 */
private CSIMessageManager getMsg()
{
	// If building the manager throws ExcecaoDadoInvalido, the field stays null, this call returns
	// null and the next call tries again.
	if (mensage==null)
	{
		try
		{
			mensage = new CSIMessageManager (this,getParams ().getUrlImagens ());
		}
		catch (ExcecaoDadoInvalido r)
		{}
	}
	return mensage;
}

public ParametrosClient getParams() 
{
	return params;
}

/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) 
{
}

/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception 
{
	// Both buttons share one handler, which tells them apart by source.
	getcsiBtnOk().addActionListener(ivjEventHandler);
	getcsiBtnCancelar().addActionListener(ivjEventHandler);
}

/**
 * Initialize the class.
 */
private void initialize() 
{
	try {
		// Name, size and title set here are defaults; internacionaliza later replaces the title.
		setName("TelaConsistenciaVendas");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		setSize(313,174);
		setTitle("Consistência das Vendas");
		setContentPane(getCSIFrameContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		};
	// Runs outside the try, so exceptions here reach the constructor's caller instead of
	// handleException.
	internacionaliza ();
}
/**
 * Metodo para internacionalizar os prompts
 */
private void internacionaliza()
{
	// Window and caption texts are fetched directly, not through the cache.
	setTitle (getParams ().getMsg (TIT_JANELA,getParams ().getSessao ()));
	getcsiLblData().setText (getParams ().getMsg (LBL_DATA,getParams ().getSessao ()));
	getcsiBtnOk ().setText (getParams ().getMsg (BTN_OK,getParams ().getSessao ()));
	getcsiBtnCancelar ().setText (getParams ().getMsg (BTN_CANCELAR,getParams ().getSessao ()));
	// The date field's input mask comes from the session's date pattern.
	getcsiDtData().setMask (getParams ().getSessao ().getParametrosInternacionalizacao ().getPadraoData ());
}
/**
 * main entrypoint - does nothing
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) 
{

}



public void play() 
{

}



/**
 * Changing parameters after construction does not redo the translated captions or rebuild the
 * cached message box.
 */
public void setParams(ParametrosClient newParams) 
{
	params = newParams;
}
}
