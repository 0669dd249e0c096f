/*
 * Maintains product-type records through one lazily built window holding a two-character code, a
 * description, a modality combo and three numeric fields (digit count, minimum and maximum). Its
 * public methods are entry points called from outside this file: key validation, record loading,
 * form validation and record assembly. A key is typed in, picked from a lookup browser or fetched
 * from the server, and one-character codes get a leading zero. carregaDadosTela fills the widgets
 * from a DadosTipoProduto and stores its version number, and montaDado builds a new
 * DadosTipoProduto from the widgets and attaches that version. Widget fields, the three server
 * clients and the version number are the state these methods share, and the clients must be set
 * before any server call.
 */
package com.fensaro.components.gui.telaTipoProdutos;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.produtos.DadosTipoProduto;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntCadastroTipoProdutoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class TelaTipoProduto extends CSIManutencaoCadastro implements InterfaceListenerBrowserIntegrator, WindowListener
{
	/**
	 * Inner grid panel for description, modality and the three numeric fields; getJPanel3 builds
	 * it on first use.
	 */
	private JPanel ivjJPanel3 = null;
	/**
	 * Root panel of the frame, built on first call of getCSIFrameContentPane and installed as the
	 * frame's content pane.
	 */
	private JPanel ivjCSIFrameContentPane = null;

	/**
	 * Lookup keys passed to getConstantes().busca for localized texts; each of these keys is also
	 * returned by getConstantesEspecificas.
	 */
	private static final String TIPO_PROD_TIT_JANELA = "TIPO_PROD_TIT_JANELA";
	private static final String TIPO_PROD_LA_CODIGO = "TIPO_PROD_LA_CODIGO";
	private static final String TIPO_PROD_LA_DESC = "TIPO_PROD_LA_DESC";
	private static final String TIPO_PROD_LA_MOD = "TIPO_PROD_LA_MOD";
	private static final String TIPO_PROD_LA_QTDE_DIG = "TIPO_PROD_LA_QTDE_DIG";
	private static final String TIPO_PROD_LA_VAL_MAX = "TIPO_PROD_LA_VAL_MAX";
	private static final String TIPO_PROD_LA_VAL_MIN = "TIPO_PROD_LA_VAL_MIN";
	private static final String MSG_DESC_ERRO = "MSG_DESC_ERRO";
	private static final String TIPO_PROD_QTD_DIG_VAZIO = "TIPO_PROD_QTD_DIG_VAZIO";
	private static final String TIPO_PROD_QTD_DIG_ZERO = "TIPO_PROD_QTD_DIG_ZERO";
	/**
	 * The only key constant visible outside the class; getMsgChaveInexistente resolves it.
	 */
	public static final String TIPO_PROD_INEXISTENTE = "TIPO_PROD_INEXISTENTE";
	private static final String TIPO_PROD_JA_EXISTENTE = "TIPO_PROD_JA_EXISTENTE";
	private static final String TIPO_PROD_BOTAO_NOVO = "TIPO_PROD_BOTAO_NOVO";
	private static final String TIPO_PROD_BOTAO_BUSCA = "TIPO_PROD_BOTAO_BUSCA";
	private static final String TITULO_BROWSER_TIPO_PROD = "TITULO_BROWSER_TIPO_PROD";
	private static final String TIPO_PROD_VAL_MAX_MENOR = "TIPO_PROD_VAL_MAX_MENOR";
	private static final String TOOLTIP_BOTAO_INTEGRATOR = "TOOLTIP_BOTAO_INTEGRATOR";

	// Variaveis de controle
	private com.fensaro.services.gui.basicComponents.CSIFrame ivjcadastroTipoProduto = null;
	/**
	 * Checkbox that inicializaControlesGraficos selects and hides; getAtualizaDia reports its
	 * state.
	 */
	private CSICheckBox ivjcbAtualizaImediato = null;
	/**
	 * Modality combo; inicializaInternacionalizacao loads its codes and descriptions and
	 * preselects COD_DEFAULT_COMBO_TIPO_PRODUTO.
	 */
	private CSICombo ivjcmbModalidade = null;
	/**
	 * Search and new buttons; habilitaOperacoes enables them from the search and inclusion flags.
	 */
	private CSIAccessButtons ivjcsiAccessBtn = null;
	/**
	 * Include, alter and delete buttons, enabled one by one in habilitaOperacoes.
	 */
	private CSIControlButtons ivjcsiControlBtn = null;
	private CSILabel ivjlbCodigo = null;
	private CSILabel ivjlbDescricao = null;
	private CSILabel ivjlbModalidade = null;
	private CSILabel ivjlbQtdeDigitos = null;
	private CSILabel ivjlbValorMaximo = null;
	private CSILabel ivjlbValorMinimo = null;

	/**
	 * Key field, sized to 2 characters in gettxtCodigo and never widened, which matches the
	 * two-digit padding applied wherever the key is read.
	 */
	private CSIText ivjtxtCodigo = null;
	private CSIText ivjtxtDescricao = null;
	/**
	 * The three numeric fields get sizes in their getters that inicializaControlesGraficos later
	 * replaces (4, 13 and 13).
	 */
	private CSINumeric ivjnmQtdeDigitos = null;
	private CSINumeric ivjnmValorMaximo = null;
	private CSINumeric ivjnmValorMinimo = null;

	private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;

	// Clientes dos metodos de interface
	private IntCadastroTipoProdutoGui clienteCadastroTipoProduto;
	/**
	 * Set only through setClienteDescricoes, which rejects null.
	 */
	private IntDescricoesGui clienteDescricoes;
	/**
	 * Data source that criaBrowserTipoProduto hands to the lookup browser.
	 */
	private InterfaceDataSourceGui clienteDataSource;

	// Valor do codigo default da combo de modalidade
	private static final String COD_DEFAULT_COMBO_TIPO_PRODUTO = "UN";


/**
 * Builds the window without clients or access flags, so the three clients stay null and any method
 * that reaches the server needs the parameterized constructor.
 */
public TelaTipoProduto()
{
	initialize();
}

/**
 * The clients are set before initialize. A null client makes its setter throw ExcecaoDadoInvalido,
 * which stops construction before any widget is built.
 */
public TelaTipoProduto(ParametrosCliente pCliente, IntEntradaLoteGui newClienteEntradaLote, IntCadastroTipoProdutoGui cliMoed, IntDescricoesGui cliDesc, InterfaceDataSourceGui dtSrc, boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) throws ExcecaoDadoInvalido
{
	super(pCliente, newClienteEntradaLote);

	System.out.println("TelaTipoProduto::init");

	setClienteCadastroTipoProduto(cliMoed);
	setClienteDataSource(dtSrc);
	setClienteDescricoes(cliDesc);

	// Widgets must exist before habilitaOperacoes, and initialize triggers frame creation through
	// initConnections.
	initialize();
	habilitaOperacoes(acessoInc,acessoAlt,acessoExc,acessoBus);

	System.out.println("TelaTipoProduto::fim");
}

/**
 * In alteration mode, focus goes to the description when it already holds text, that is, a record
 * was loaded. Otherwise it returns to the key field so the user can enter or search a key.
 */
public void ajustaControlesAlteracao()
{
	if (gettxtDescricao().getText().length() > 0)
	{
		CSIDebug.println("***************Foco em descricao - ajustaAlteracao");
		gettxtDescricao().requestFocus();
	}
	else
	{
		CSIDebug.println("***************Foco em codigo - ajustaAlteracao");
		gettxtCodigo().requestFocus();
	}
}

public void ajustaControlesInclusao()
{
	CSIDebug.println("***************Foco em descricao - ajustaInclusao");

	gettxtDescricao().requestFocus();
}

/**
 * Moves focus to the key and resets the combo's initial index to the "UN" entry. If that code is
 * missing or the combo has no codes, the exception is ignored and the previous initial index
 * stays.
 */
public void ajustaFocoBotoesControle()
{
	CSIDebug.println("***************Foco em codigo - ajustaControles");
	gettxtCodigo().requestFocus();

	try
	{
		//Inclusao seta o default da combo
		getcmbModalidade().setIndiceInicial(getcmbModalidade().localizaCodigo(COD_DEFAULT_COMBO_TIPO_PRODUTO, true));
	}
	catch (ExcecaoCodigoNaoEncontrado ecne)
	{
	}
	catch (ExcecaoComboNaoInicializadoComCodigos encie)
	{
	}
}

/**
 * Maps a check identifier to the field to focus: TIPO01, TIPO03, TIPO04 and TIPO05 go to the
 * description, TIPO02 to modality, TIPO06 to digit count, TIPO07 to minimum and TIPO08 to maximum.
 * Any other value leaves focus where it is, and a null param throws NullPointerException at the
 * first equals.
 */
public void ajustaFocoEmCriticas(String param)
{
	CSIDebug.println("***************Foco em codigo - ajustaCritica");
	if (param.equals("TIPO01"))
    {
        gettxtDescricao().requestFocus();
    }
	else if(param.equals("TIPO02"))
    {
        getcmbModalidade().requestFocus();
    }
	else if(param.equals("TIPO03"))
    {
        gettxtDescricao().requestFocus();
    }
	else if(param.equals("TIPO04"))
    {
        gettxtDescricao().requestFocus();
    }
	else if(param.equals("TIPO05"))
    {
        gettxtDescricao().requestFocus();
    }
	else if(param.equals("TIPO06"))
    {
        getnmQtdeDigitos().requestFocus();
    }
	else if(param.equals("TIPO07"))
    {
        getnmValorMinimo().requestFocus();
    }
	else if(param.equals("TIPO08"))
    {
        getnmValorMaximo().requestFocus();
    }
}

public void ajustaFocoErroBotoesAcesso()
{
	CSIDebug.println("***************Foco em codigo - ErroAcesso");
	gettxtCodigo().requestFocus();
}

/**
 * Runs when this frame closes, reached from windowClosed through connEtoC1.
 */
public void cadastroTipoProduto_WindowClosed(WindowEvent windowEvent)
{
}

public void cadastroTipoProduto_WindowOpened(WindowEvent windowEvent)
{
}

/**
 * Loads the record for the key in the code field into the widgets. Example: a typed " 7" is
 * trimmed to "7", padded to "07" and sent to buscaDadosTipoProduto with the session id. Exceptions
 * from that call propagate before any widget changes.
 */
public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado
{
	System.out.println("TelaTipoProduto::carregaDadosTela()::INICIO");
	String chave = gettxtCodigo().getText().trim();

	//Completa o codigo com '0' a esquerda para que tenha dois digitos
	if (chave.length() == 1)
		chave = "0" + chave;

	DadosTipoProduto tipo = null;
	// The padded key is used for both the server lookup and the value written back into the field.
	tipo = getClienteCadastroTipoProduto().buscaDadosTipoProduto(getParamClient().getIdSessao(),chave);

	// The description is enabled before it is filled, so the loaded record can be edited.
	gettxtDescricao().habilita();
	gettxtDescricao().setValor(tipo.getDescricao().getValor());

	try
	{
		// Negative stored values show as 0. For example, the -1 that montaDado stores for an
		// unreadable field reloads as 0. An exception anywhere in this block skips the rest of it,
		// including writing the key back.
		if (tipo.getQtdeMaximoDigitoCodAutomacao().getValor() >= 0)
			getnmQtdeDigitos().setValor(tipo.getQtdeMaximoDigitoCodAutomacao().getValor());
		else
			getnmQtdeDigitos().setValor(0);

		if (tipo.getValorMaximoNscu().getValor() >= 0)
			getnmValorMaximo().setValor(tipo.getValorMaximoNscu().getValor());
		else
			getnmValorMaximo().setValor(0);

		if (tipo.getValorMinimoNscu().getValor() >= 0)
			getnmValorMinimo().setValor(tipo.getValorMinimoNscu().getValor());
		else
			getnmValorMinimo().setValor(0);

		// The key field is enabled only long enough to write the padded key and is then disabled,
		// so the key cannot change while a loaded record is edited.
		gettxtCodigo().setEnabled(true);
		gettxtCodigo().setValor(chave);
		gettxtCodigo().setEnabled(false);

	}
	catch (Exception e)
	{
		e.printStackTrace();
	}


	// Separate try, so a modality that cannot be found does not stop the version from being stored
	// below.
	try
	{
		System.out.println("Codigo da modalidade a ser localizado:" + tipo.getModalidade());
		// The index that localizaCodigo returns is discarded here, and any exception is only
		// printed.
		getcmbModalidade().localizaCodigo(tipo.getModalidade().getValor(), true);
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}

	// Keeps the loaded record's version. montaDado reads it back through getNumeroVersao so the
	// saved data carries the version that was read.
	setNumeroVersao(((DadosGerais) tipo).getNumeroVersao());
	System.out.println("TelaTipoProduto::carregaDadosTela->fim");
}

/**
 * Forwards the close event to cadastroTipoProduto_WindowClosed. Any Throwable goes to
 * handleException, which discards it, so a failing close handler never reaches the event
 * dispatcher.
 */
private void connEtoC1(WindowEvent arg1)
{
	try
	{
		cadastroTipoProduto_WindowClosed(arg1);
	}
	catch (Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}

/**
 * Metodo criaBrowserTipoProduto()
 * Criacao do browser que sera utilizado para consulta dos dados de Tipo de Produto
 * @return CSIBrowserConsulta - Browser com as informacoes dos Tipo de Produtos
 */
private CSIBrowserConsulta criaBrowserTipoProduto()
{
	// Stays null if the browser constructor throws. Callers such as validaChaveParaAlteracao then
	// get null back.
	CSIBrowserConsulta aCSIBrowserConsulta = null;

	try
	{
		InterfaceDataSourceGui cli = getClienteDataSource();
		// listaOpcoes and listaCod are parallel arrays: the single search option shown under the
		// LA_DESC_TIPO_PROD label runs the query code at the same index.
		String[] listaOpcoes =   {getConstantes().busca("LA_DESC_TIPO_PROD")};
		String[] listaCod= {"BUSCA_TIPO_PRODUTO_POR_DESC"};
			
		System.out.println("TelaTipoProduto::CSIBrowserConsulta->idSessao=" + getParamClient().getIdSessao());
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		// A title that cannot be looked up lands in the catch, but the browser built above is
		// still returned, just without a title.
		aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_TIPO_PROD));

	}
	catch (java.lang.Throwable exception)
	{
		System.err.println("Exception occurred in main() of java.lang.Object");
		exception.printStackTrace(System.out);
	}
	return aCSIBrowserConsulta;
}

/**
 * Checks the trimmed key on the server without the zero padding used in carregaDadosTela and
 * montaDado. Any exception, including a null client, becomes an ExcecaoComunicacaoComServidor with
 * no cause attached.
 */
public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
{
	try
	{
		boolean retorno = false;

		retorno = getClienteCadastroTipoProduto().consultaTipoProduto(getParamClient().getIdSessao(), gettxtCodigo().getText().trim());
		return retorno;
	}
	catch (Exception e)
	{
		throw new ExcecaoComunicacaoComServidor();
	}
}

/**
 * inicializaControlesGraficos selects and hides the checkbox, so this returns true unless its
 * state is changed by other code.
 */
public boolean getAtualizaDia()
{
	return getcbAtualizaImediato().isSelected();
}

/**
 * Creates the frame once: 640x295, not resizable, closed by dispose, with the content pane
 * installed and then centered.
 */
private com.fensaro.services.gui.basicComponents.CSIFrame getcadastroTipoProduto()
{
	if (ivjcadastroTipoProduto == null)
	{
		try
		{
			ivjcadastroTipoProduto = new com.fensaro.services.gui.basicComponents.CSIFrame();
			ivjcadastroTipoProduto.setName("cadastroTipoProduto");
			ivjcadastroTipoProduto.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			ivjcadastroTipoProduto.setBounds(19, 44, 640, 295);
			ivjcadastroTipoProduto.settelaPrincipalCadastro(true);
			ivjcadastroTipoProduto.setResizable(false);
			// Calling the getter again here returns the field just assigned, because it is no
			// longer null, so no second frame is built.
			getcadastroTipoProduto().setContentPane(getCSIFrameContentPane());

			// Centraliza o frame na tela
			int scrWidth = ivjcadastroTipoProduto.getToolkit().getScreenSize().width;
			int scrHeight = ivjcadastroTipoProduto.getToolkit().getScreenSize().height;
			int frmWidth = ivjcadastroTipoProduto.getSize().width;
			int frmHeight = ivjcadastroTipoProduto.getSize().height;
			// Centers using the frame's own size. On a 1024x768 screen, x = (1024-640)/2 = 192 and
			// y = (768-295)/2 = 236, with integer division dropping the half pixel.
			ivjcadastroTipoProduto.setBounds((scrWidth - frmWidth) / 2, (scrHeight - frmHeight) / 2, frmWidth, frmHeight);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjcadastroTipoProduto;
}

private CSICheckBox getcbAtualizaImediato()
{
	if (ivjcbAtualizaImediato == null)
	{
		try
		{
			ivjcbAtualizaImediato = new CSICheckBox();
			ivjcbAtualizaImediato.setName("cbAtualizaImediato");
			ivjcbAtualizaImediato.setsitCadastro(0);
			ivjcbAtualizaImediato.setText("CSICheckBox1");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjcbAtualizaImediato;
}

/**
 * Metodo getClienteCadastroTipoProduto()
 * Retorna o cliente utilizado para realizar a conexao com o servidor para as acoes de inclusao, 
 * alteracao, consulta e exclusao
 * @return IntCadastroTipoProdutoGui - Cliente de conexao com o servidor
*/
private IntCadastroTipoProdutoGui getClienteCadastroTipoProduto()
{
	return clienteCadastroTipoProduto;
}

/**
 * Metodo getClienteDataSource()
 * Retorna o cliente utilizado para carregar os dados do browser com as informacoes dos tipo de 
 * produtos
 * @return InterfaceDataSourceGui - Cliente para acesso ao browser de consulta e selecao de tipo de produtos
 */
private InterfaceDataSourceGui getClienteDataSource()
{
	return clienteDataSource;
}

/**
 * The combo is created empty; inicializaInternacionalizacao fills it.
 */
private CSICombo getcmbModalidade()
{
	if (ivjcmbModalidade == null)
	{
		try
		{
			ivjcmbModalidade = new CSICombo();
			ivjcmbModalidade.setName("cmbModalidade");
			ivjcmbModalidade.setPreferredSize(new Dimension(130, 19));
			ivjcmbModalidade.setMinimumSize(new Dimension(126, 19));
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjcmbModalidade;
}

/**
 * Returns a new array on each call with 19 keys: the class's 17 key constants plus two literal
 * keys.
 */
public String[] getConstantesEspecificas()
{
	String[] codConstantes =   {	TIPO_PROD_TIT_JANELA,
									TIPO_PROD_LA_CODIGO,
									TIPO_PROD_LA_DESC,
									TIPO_PROD_LA_MOD,
									TIPO_PROD_LA_QTDE_DIG,
									TIPO_PROD_LA_VAL_MAX,
									TIPO_PROD_LA_VAL_MIN,
									MSG_DESC_ERRO,
									TIPO_PROD_QTD_DIG_ZERO,
									TIPO_PROD_QTD_DIG_VAZIO,
									TIPO_PROD_BOTAO_BUSCA,
									TIPO_PROD_BOTAO_NOVO,
									TIPO_PROD_INEXISTENTE,
									TIPO_PROD_JA_EXISTENTE,
									TITULO_BROWSER_TIPO_PROD,
									"LA_DESC_TIPO_PROD",
									TIPO_PROD_VAL_MAX_MENOR,
									TOOLTIP_BOTAO_INTEGRATOR,
									"TOOLTIP_BROWSER_CONSULTA" };
	return codConstantes;
}

private CSIAccessButtons getcsiAccessBtn()
{
	if (ivjcsiAccessBtn == null)
	{
		try
		{
			ivjcsiAccessBtn = new CSIAccessButtons();
			ivjcsiAccessBtn.setName("csiAccessBtn");
			ivjcsiAccessBtn.setPreferredSize(new Dimension(66, 32));
			ivjcsiAccessBtn.setMinimumSize(new Dimension(66, 32));
			ivjcsiAccessBtn.setMaximumSize(new Dimension(66, 32));
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjcsiAccessBtn;
}

private CSIControlButtons getcsiControlBtn()
{
	if (ivjcsiControlBtn == null)
	{
		try
		{
			ivjcsiControlBtn = new CSIControlButtons();
			ivjcsiControlBtn.setName("csiControlBtn");
			ivjcsiControlBtn.setPreferredSize(new Dimension(580, 23));
			ivjcsiControlBtn.setMinimumSize(new Dimension(580, 23));
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjcsiControlBtn;
}

/**
 * Grid layout of the root panel. Row 0 holds the code label, code field, checkbox (weightx 1 takes
 * spare width, anchored east) and access buttons. Row 1 is JPanel3 spanning all four columns and
 * taking all extra height. Row 2 holds the control buttons at the bottom right. Row 3 is the
 * status bar, stretched horizontally.
 */
private JPanel getCSIFrameContentPane()
{
	if (ivjCSIFrameContentPane == null)
	{
		try
		{
			ivjCSIFrameContentPane = new JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new GridBagLayout());
			ivjCSIFrameContentPane.setMinimumSize(new Dimension(500, 257));
			ivjCSIFrameContentPane.setMaximumSize(new Dimension(640, 480));

			GridBagConstraints constraintstxtCodigo;
			constraintstxtCodigo = new GridBagConstraints();
			constraintstxtCodigo.gridx = 1;
			constraintstxtCodigo.gridy = 0;
			constraintstxtCodigo.anchor = GridBagConstraints.WEST;
			constraintstxtCodigo.insets = new Insets(18, 0, 0, 12);
			// Re-entering getCSIFrameContentPane returns the panel under construction, because the
			// field is already assigned.
			getCSIFrameContentPane().add(gettxtCodigo(), constraintstxtCodigo);

			GridBagConstraints constraintscbAtualizaImediato;
			constraintscbAtualizaImediato = new GridBagConstraints();
			constraintscbAtualizaImediato.gridx = 2;
			constraintscbAtualizaImediato.gridy = 0;
			constraintscbAtualizaImediato.anchor = GridBagConstraints.EAST;
			constraintscbAtualizaImediato.weightx = 1.0;
			constraintscbAtualizaImediato.insets = new Insets(18, 0, 0, 12);
			getCSIFrameContentPane().add(getcbAtualizaImediato(), constraintscbAtualizaImediato);

			GridBagConstraints constraintscsiAccessBtn;
			constraintscsiAccessBtn = new GridBagConstraints();
			constraintscsiAccessBtn.gridx = 3;
			constraintscsiAccessBtn.gridy = 0;
			constraintscsiAccessBtn.anchor = GridBagConstraints.EAST;
			constraintscsiAccessBtn.insets = new Insets(18, 0, 0, 12);
			getCSIFrameContentPane().add(getcsiAccessBtn(), constraintscsiAccessBtn);

			GridBagConstraints constraintsJPanel3;
			constraintsJPanel3 = new GridBagConstraints();
			constraintsJPanel3.gridx = 0;
			constraintsJPanel3.gridy = 1;
			constraintsJPanel3.gridwidth = 4;
			constraintsJPanel3.fill = GridBagConstraints.BOTH;
			constraintsJPanel3.weighty = 1.0;
			constraintsJPanel3.insets = new Insets(12, 12, 0, 12);
			getCSIFrameContentPane().add(getJPanel3(), constraintsJPanel3);

			GridBagConstraints constraintscsiControlBtn;
			constraintscsiControlBtn = new GridBagConstraints();
			constraintscsiControlBtn.gridx = 0;
			constraintscsiControlBtn.gridy = 2;
			constraintscsiControlBtn.gridwidth = 4;
			constraintscsiControlBtn.anchor = GridBagConstraints.SOUTHEAST;
			constraintscsiControlBtn.insets = new Insets(12, 0, 12, 12);
			getCSIFrameContentPane().add(getcsiControlBtn(), constraintscsiControlBtn);

			GridBagConstraints constraintsCSIFrameStatusBar1;
			constraintsCSIFrameStatusBar1 = new GridBagConstraints();
			constraintsCSIFrameStatusBar1.gridx = 0;
			constraintsCSIFrameStatusBar1.gridy = 3;
			constraintsCSIFrameStatusBar1.gridwidth = 4;
			constraintsCSIFrameStatusBar1.fill = GridBagConstraints.HORIZONTAL;
			constraintsCSIFrameStatusBar1.weightx = 1.0;
			getCSIFrameContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
			GridBagConstraints constraintslbCodigo;
			constraintslbCodigo = new GridBagConstraints();
			constraintslbCodigo.gridx = 0;
			constraintslbCodigo.gridy = 0;
			constraintslbCodigo.anchor = GridBagConstraints.WEST;
			constraintslbCodigo.insets = new Insets(18, 12, 0, 12);
			getCSIFrameContentPane().add(getlbCodigo(), constraintslbCodigo);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}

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

/**
 * Metodo getDescricaoAssociada()
 * Implementa a metodo de pesquisa e retorno de uma descricao associada a uma chave informada
 * @param codigo - String contendo o codigo relacionado ao tipo de produto.
 * @return String - Contendo a descricao associada
 */
public String getDescricaoAssociada(String codigo)
{
	// Returns "" for an empty code. Any failure, including a missing record, returns the
	// exception's toString text as if it were the description. The code is used as given, without
	// trim or padding, and a null code throws NullPointerException.
	DadosTipoProduto tipo = null;
	String chave = null;
	String resultado = "";

	if (!codigo.equals(""))
	{
		try
		{
			chave = codigo;
			tipo = getClienteCadastroTipoProduto().buscaDadosTipoProduto(getParamClient().getIdSessao(),chave);
			resultado = tipo.getDescricao().getValor();
		}
		catch (Exception e)
		{
			resultado = e.toString();
		}
	}
	return resultado;
}

/**
 * Reads every field declared by the runtime class, static ones included, into an array in
 * getDeclaredFields order. If getClass() is a subclass, its own fields are read instead. Any
 * exception, such as an access failure, makes the method return null rather than a partial array.
 */
public Object[] getFieldsSub()
{
	try
	{
		Field[] campos = this.getClass().getDeclaredFields();
		Object[] o = new Object[campos.length];

		for (int i = 0; i < o.length; i++)
			o[i] = campos[i].get(this);

		return o;
	}
	catch (Exception e)
	{
		return null;
	}
}

public String getIcone()
{
	return getParamClient().getIcone();
}

/**
 * Labels sit in column 0 and inputs in column 1: description in row 0, modality in row 1, digit
 * count in row 2, minimum in row 3 and maximum in row 5. The maximum label spans rows 4 and 5
 * (gridheight 2) so it lines up with its field.
 */
private JPanel getJPanel3()
{
	if (ivjJPanel3 == null)
	{
		try
		{
			ivjJPanel3 = new JPanel();
			ivjJPanel3.setName("JPanel3");
			ivjJPanel3.setPreferredSize(new Dimension(606, 80));
			ivjJPanel3.setLayout(new GridBagLayout());
			ivjJPanel3.setMinimumSize(new Dimension(606, 80));

			GridBagConstraints constraintslbQtdeDigitos;
			constraintslbQtdeDigitos = new GridBagConstraints();
			constraintslbQtdeDigitos.gridx = 0;
			constraintslbQtdeDigitos.gridy = 2;
			constraintslbQtdeDigitos.anchor = GridBagConstraints.WEST;
			constraintslbQtdeDigitos.insets = new Insets(6, 0, 0, 12);
			getJPanel3().add(getlbQtdeDigitos(), constraintslbQtdeDigitos);

			GridBagConstraints constraintslbValorMinimo;
			constraintslbValorMinimo = new GridBagConstraints();
			constraintslbValorMinimo.gridx = 0;
			constraintslbValorMinimo.gridy = 3;
			constraintslbValorMinimo.anchor = GridBagConstraints.WEST;
			constraintslbValorMinimo.insets = new Insets(6, 0, 0, 12);
			getJPanel3().add(getlbValorMinimo(), constraintslbValorMinimo);

			GridBagConstraints constraintslbValorMaximo;
			constraintslbValorMaximo = new GridBagConstraints();
			constraintslbValorMaximo.gridx = 0;
			constraintslbValorMaximo.gridy = 4;
			constraintslbValorMaximo.gridheight = 2;
			constraintslbValorMaximo.anchor = GridBagConstraints.WEST;
			constraintslbValorMaximo.insets = new Insets(6, 0, 0, 12);
			getJPanel3().add(getlbValorMaximo(), constraintslbValorMaximo);

			GridBagConstraints constraintstxtDescricao;
			constraintstxtDescricao = new GridBagConstraints();
			constraintstxtDescricao.gridx = 1;
			constraintstxtDescricao.gridy = 0;
			constraintstxtDescricao.anchor = GridBagConstraints.WEST;
			constraintstxtDescricao.weightx = 1.0;
			constraintstxtDescricao.insets = new Insets(0, 0, 0, 12);
			getJPanel3().add(gettxtDescricao(), constraintstxtDescricao);

			GridBagConstraints constraintsnmQtdeDigitos;
			constraintsnmQtdeDigitos = new GridBagConstraints();
			constraintsnmQtdeDigitos.gridx = 1;
			constraintsnmQtdeDigitos.gridy = 2;
			constraintsnmQtdeDigitos.anchor = GridBagConstraints.WEST;
			constraintsnmQtdeDigitos.weightx = 1.0;
			constraintsnmQtdeDigitos.insets = new Insets(6, 0, 0, 0);
			getJPanel3().add(getnmQtdeDigitos(), constraintsnmQtdeDigitos);

			GridBagConstraints constraintsnmValorMinimo;
			constraintsnmValorMinimo = new GridBagConstraints();
			constraintsnmValorMinimo.gridx = 1;
			constraintsnmValorMinimo.gridy = 3;
			constraintsnmValorMinimo.anchor = GridBagConstraints.WEST;
			constraintsnmValorMinimo.insets = new Insets(6, 0, 0, 0);
			getJPanel3().add(getnmValorMinimo(), constraintsnmValorMinimo);

			GridBagConstraints constraintsnmValorMaximo;
			constraintsnmValorMaximo = new GridBagConstraints();
			constraintsnmValorMaximo.gridx = 1;
			constraintsnmValorMaximo.gridy = 5;
			constraintsnmValorMaximo.anchor = GridBagConstraints.WEST;
			constraintsnmValorMaximo.insets = new Insets(6, 0, 0, 0);
			getJPanel3().add(getnmValorMaximo(), constraintsnmValorMaximo);

			GridBagConstraints constraintslbModalidade;
			constraintslbModalidade = new GridBagConstraints();
			constraintslbModalidade.gridx = 0;
			constraintslbModalidade.gridy = 1;
			constraintslbModalidade.anchor = GridBagConstraints.WEST;
			constraintslbModalidade.insets = new Insets(6, 0, 0, 12);
			getJPanel3().add(getlbModalidade(), constraintslbModalidade);

			GridBagConstraints constraintscmbModalidade;
			constraintscmbModalidade = new GridBagConstraints();
			constraintscmbModalidade.gridx = 1;
			constraintscmbModalidade.gridy = 1;
			constraintscmbModalidade.anchor = GridBagConstraints.WEST;
			constraintscmbModalidade.weightx = 1.0;
			constraintscmbModalidade.insets = new Insets(6, 0, 0, 12);
			getJPanel3().add(getcmbModalidade(), constraintscmbModalidade);

			GridBagConstraints constraintslbDescricao;
			constraintslbDescricao = new GridBagConstraints();
			constraintslbDescricao.gridx = 0;
			constraintslbDescricao.gridy = 0;
			constraintslbDescricao.anchor = GridBagConstraints.WEST;
			constraintslbDescricao.insets = new Insets(0, 0, 0, 12);
			getJPanel3().add(getlbDescricao(), constraintslbDescricao);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjJPanel3;
}

private CSILabel getlbCodigo()
{
	if (ivjlbCodigo == null)
	{
		try
		{
			ivjlbCodigo = new CSILabel();
			ivjlbCodigo.setName("lbCodigo");
			ivjlbCodigo.setPreferredSize(new Dimension(50, 15));
			ivjlbCodigo.setsitCadastro(0);
			ivjlbCodigo.setText("lbCodigo");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjlbCodigo;
}

private CSILabel getlbDescricao()
{
	if (ivjlbDescricao == null)
	{
		try
		{
			ivjlbDescricao = new CSILabel();
			ivjlbDescricao.setName("lbDescricao");
			ivjlbDescricao.setText("CSILabel");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjlbDescricao;
}

private CSILabel getlbModalidade()
{
	if (ivjlbModalidade == null)
	{
		try
		{
			ivjlbModalidade = new CSILabel();
			ivjlbModalidade.setName("lbModalidade");
			ivjlbModalidade.setText("lbModalidade");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjlbModalidade;
}

private CSILabel getlbQtdeDigitos()
{
	if (ivjlbQtdeDigitos == null)
	{
		try
		{
			ivjlbQtdeDigitos = new CSILabel();
			ivjlbQtdeDigitos.setName("lbQtdeDigitos");
			ivjlbQtdeDigitos.setText("CSILabel");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjlbQtdeDigitos;
}

private CSILabel getlbValorMaximo()
{
	if (ivjlbValorMaximo == null)
	{
		try
		{
			ivjlbValorMaximo = new CSILabel();
			ivjlbValorMaximo.setName("lbValorMaximo");
			ivjlbValorMaximo.setText("lbValorMaximo");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjlbValorMaximo;
}

private CSILabel getlbValorMinimo()
{
	if (ivjlbValorMinimo == null)
	{
		try
		{
			ivjlbValorMinimo = new CSILabel();
			ivjlbValorMinimo.setName("lbValorMinimo");
			ivjlbValorMinimo.setText("lbValorMinimo");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjlbValorMinimo;
}

/**
 * Return mensagem para chave inexistente no servidor.
 * @return String
 */
public String getMsgChaveInexistente()
{
	// Null when the message key cannot be found.
	String result;
	try
	{
		result = getConstantes().busca(TIPO_PROD_INEXISTENTE);
	}
	catch (ExcecaoObjetoInexistente inexistente)
	{
		result = null;
	}
	return result;
}

/**
 * Return mensagem para chave ja existente no servidor.
 * @return String
 */
public String getMsgChaveJaExistente()
{
	String result;
	try
	{
		result = getConstantes().busca(TIPO_PROD_JA_EXISTENTE);
	}
	catch (ExcecaoObjetoInexistente inexistente)
	{
		result = null;
	}
	return result;
}

private CSINumeric getnmQtdeDigitos()
{
	if (ivjnmQtdeDigitos == null)
	{
		try
		{
			ivjnmQtdeDigitos = new CSINumeric();
			ivjnmQtdeDigitos.setName("nmQtdeDigitos");
			ivjnmQtdeDigitos.setPreferredSize(new Dimension(100, 19));
			// Replaced by 4 in inicializaControlesGraficos.
			ivjnmQtdeDigitos.setTamanho(2);
			ivjnmQtdeDigitos.setMinimumSize(new Dimension(100, 19));
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjnmQtdeDigitos;
}

private CSINumeric getnmValorMaximo()
{
	if (ivjnmValorMaximo == null)
	{
		try
		{
			ivjnmValorMaximo = new CSINumeric();
			ivjnmValorMaximo.setName("nmValorMaximo");
			ivjnmValorMaximo.setPreferredSize(new Dimension(80, 19));
			ivjnmValorMaximo.setTamanho(10);
			ivjnmValorMaximo.setMinimumSize(new Dimension(80, 19));
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjnmValorMaximo;
}

private CSINumeric getnmValorMinimo()
{
	if (ivjnmValorMinimo == null)
	{
		try
		{
			ivjnmValorMinimo = new CSINumeric();
			ivjnmValorMinimo.setName("nmValorMinimo");
			ivjnmValorMinimo.setPreferredSize(new Dimension(80, 19));
			ivjnmValorMinimo.setTamanho(10);
			ivjnmValorMinimo.setMinimumSize(new Dimension(80, 19));
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjnmValorMinimo;
}

public int getNumeroVersao()
{
	// The version lives in the superclass through getNumVersaoObj and setNumVersaoObj.
	// carregaDadosTela writes it and montaDado reads it.
	return getNumVersaoObj();
}

public int getTipoCadastro()
{
	return 10;
}

private CSIText gettxtCodigo()
{
	if (ivjtxtCodigo == null)
	{
		try
		{
			ivjtxtCodigo = new CSIText();
			ivjtxtCodigo.setName("txtCodigo");
			ivjtxtCodigo.setsitCadastro(0);

			ivjtxtCodigo.setTamanho(2);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjtxtCodigo;
}

private CSIText gettxtDescricao()
{
	if (ivjtxtDescricao == null)
	{
		try
		{
			ivjtxtDescricao = new CSIText();
			ivjtxtDescricao.setName("txtDescricao");
			ivjtxtDescricao.setsitCadastro(1);
			// Replaced by 50 in inicializaControlesGraficos.
			ivjtxtDescricao.setTamanho(40);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjtxtDescricao;
}

public String getUrlImagens()
{
	return getParamClient().getUrlImagens();
}

/**
 * The "new" button follows the inclusion flag and the search button follows the search flag. The
 * method returns true whatever flags it gets.
 */
public boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus)
{
	getcsiControlBtn().sethabilitaFuncaoInclui(acessoInc);
	getcsiControlBtn().sethabilitaFuncaoAltera(acessoAlt);
	getcsiControlBtn().sethabilitaFuncaoExclui(acessoExc);

	getcsiAccessBtn().sethabilitaFuncaoAcesso(acessoBus);
	getcsiAccessBtn().sethabilitaFuncaoNovo(acessoInc);
	return true;
}

// Excecoes internas da montagem da tela sao ignoradas
private void handleException(Throwable exception)
{
}

/**
 * Each tooltip lookup has its own try, so a missing key leaves only that tooltip unset.
 */
public void inicializaControlesGraficos()
{
	try
	{
		getcbAtualizaImediato().setToolTipText(getConstantes().busca("LA_BOTAO_IMEDIATO"));
	}
	catch (ExcecaoObjetoInexistente inexistente)
	{
	}

	try
	{
		getcsiAccessBtn().setToolTipBusca(getConstantes().busca(TIPO_PROD_BOTAO_BUSCA));
	}
	catch (ExcecaoObjetoInexistente inexistente)
	{
	}
	try
	{
		getcsiAccessBtn().setToolTipNovo(getConstantes().busca(TIPO_PROD_BOTAO_NOVO));
	}
	catch (ExcecaoObjetoInexistente inexistente)
	{
	}

	// The checkbox gets default true, is selected and is then hidden, so its value cannot be
	// changed from this screen.
	getcbAtualizaImediato().setValorDefault(new Boolean(true));

	getcbAtualizaImediato().setValorDefault(new Boolean(true));

	getcbAtualizaImediato().setSelected(true);

	getcbAtualizaImediato().setVisible(false);

	// Overrides the sizes set in the lazy getters: digit count 4, minimum and maximum 13,
	// description 50.
	getnmQtdeDigitos().setTamanho(4);
	getnmValorMaximo().setTamanho(13);
	getnmValorMinimo().setTamanho(13);
	gettxtDescricao().setTamanho(50);
}

/**
 * Sets the title and labels, each in its own try so one missing key blanks only its own text. Then
 * it loads the modality combo and selects the default code.
 */
public void inicializaInternacionalizacao()
{
	try
	{
		getcadastroTipoProduto().setTitle(getConstantes().busca(TIPO_PROD_TIT_JANELA));
	}
	catch (ExcecaoObjetoInexistente inexistente)
	{
	}

	try
	{
		getcbAtualizaImediato().setText(getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));
	}
	catch (ExcecaoObjetoInexistente inexistente)
	{
	}

	try
	{
		getlbCodigo().setText(getConstantes().busca(TIPO_PROD_LA_CODIGO));
	}
	catch (ExcecaoObjetoInexistente inexistente)
	{
	}

	try
	{
		getlbDescricao().setText(getConstantes().busca(TIPO_PROD_LA_DESC));
	}
	catch (ExcecaoObjetoInexistente inexistente)
	{
	}

	try
	{
		getlbModalidade().setText(getConstantes().busca(TIPO_PROD_LA_MOD));
	}
	catch (ExcecaoObjetoInexistente inexistente)
	{
	}

	try
	{
		getlbQtdeDigitos().setText(getConstantes().busca(TIPO_PROD_LA_QTDE_DIG));
	}
	catch (ExcecaoObjetoInexistente inexistente)
	{
	}

	try
	{
		getlbValorMaximo().setText(getConstantes().busca(TIPO_PROD_LA_VAL_MAX));
	}
	catch (ExcecaoObjetoInexistente inexistente)
	{
	}

	try
	{
		getlbValorMinimo().setText(getConstantes().busca(TIPO_PROD_LA_VAL_MIN));
	}
	catch (ExcecaoObjetoInexistente inexistente)
	{
	}

	// Type group 2 supplies the modality options for the current component session.
	ColecaoConstante colecao = getParamClient().getTiposConstante(2, getSessaoComp());

	Enumeration elementos = colecao.elementos();
	int tamanho = colecao.tamanho();

	// Both arrays are sized from tamanho and filled in enumeration order, so chaves[i] and
	// descricoes[i] always describe the same constant.
	String[] chaves = new String[tamanho];
	String[] descricoes = new String[tamanho];
	int i = 0;
	Constante constante;

	while (elementos.hasMoreElements())
	{
		constante = (Constante) elementos.nextElement();
		chaves[i] = constante.getCodigo();
		descricoes[i] = constante.getDescricao();
		i++;
	}

	try
	{
		// Descriptions are passed as the visible list and codes as the matching keys. An
		// inconsistency exception is ignored.
		getcmbModalidade().atualizaLista(descricoes, chaves);
	}
	catch (ExcecaoListasInconsistentes inconsistentes)
	{
	}

	try
	{
		// The index of "UN" becomes the initial index, the default value (boxed as Integer) and
		// the current selection. If the code is not found, none of these three is set.
		int indiceDefault = getcmbModalidade().localizaCodigo(COD_DEFAULT_COMBO_TIPO_PRODUTO, true);
		getcmbModalidade().setIndiceInicial(indiceDefault);
		Integer valorDefault = new Integer(indiceDefault);
		getcmbModalidade().setValorDefault(valorDefault);
		getcmbModalidade().setSelectedIndex(indiceDefault);
	}
	catch (ExcecaoCodigoNaoEncontrado ecne)
	{
	}
	catch (ExcecaoComboNaoInicializadoComCodigos encie)
	{
	}
	gettxtCodigo().requestFocus();
}

private void initConnections() throws Exception
{
	getcadastroTipoProduto().addWindowListener(this);
}

/**
 * The window listener must be registered so windowClosed can forward close events. The initial
 * focus request follows.
 */
private void initialize()
{
	try
	{
		initConnections();
	}
	catch (java.lang.Throwable ivjExc)
	{
		handleException(ivjExc);
	}
	gettxtCodigo().requestFocus();
}

public static void main(java.lang.String[] args)
{
}

/**
 * Metodo montaDado()
 * @return DadosGerais - Retorna o objeto de dados da super classe a partir das informacoes
 *						 fornecidas pelo usuario no momento em que este preencheu as informacoes da tela
 */
public DadosGerais montaDado(int operacao)
{
	DadosTipoProduto dado = null;
	dado = new DadosTipoProduto();

	DadoString dcodigo = new DadoString();
	String cod = gettxtCodigo().getText();
	// Pads a one-character key with a leading zero. For example, "5" becomes "05", while "12" is
	// kept as is.
	cod = cod.length() == 1 ? "0" + cod : cod;

	System.out.println("TelaTipoProduto::montaDado->Codigo=" + cod);
	dcodigo.setValor(cod);

	dado.setCodigo(dcodigo);
	dado.setDescricao(gettxtDescricao().getDado(operacao));
	dado.setModalidade(getcmbModalidade().getDado(operacao));

	// If a numeric field cannot produce its data, -1 is stored instead. carregaDadosTela later
	// shows such negatives as 0.
	try
	{
		dado.setQtdeMaxDigitoCodAutomacao(getnmQtdeDigitos().getDado(operacao));
	}
	catch (Exception e)
	{
		DadoInt qtdeDig = new DadoInt();
		qtdeDig.setValor(-1);
		dado.setQtdeMaxDigitoCodAutomacao(qtdeDig);
	}

	try
	{
		dado.setValorMaximoNscu(getnmValorMaximo().getDado(operacao));
	}
	catch (Exception e)
	{
		DadoInt valMax = new DadoInt();
		valMax.setValor(-1);
		dado.setValorMaximoNscu(valMax);
	}

	try
	{
		dado.setValorMinimoNscu(getnmValorMinimo().getDado(operacao));
	}
	catch (Exception e)
	{
		DadoInt valMin = new DadoInt();
		valMin.setValor(-1);
		dado.setValorMinimoNscu(valMin);
	}



	// Attaches the version stored by the last carregaDadosTela.
	dado.setNumeroVersao(getNumeroVersao());
	return dado;
}

public void notificaEstadoCodigo(boolean estado)
{
}

/**
 * Metodo setClienteCadastroTipoProduto()
 * Seta o cliente utilizado para realizar a conexao com o servidor para as acoes de inclusao, 
 * alteracao, consulta e exclusao
 * @param cliTipoProd - IntCadastroTipoProdutoGui - Interface de acesso ao servidor para as acoes de crud
 * @throws ExcecaoDadoInvalido - Caso o parametro cliTipoProd seja nulo
 */
private void setClienteCadastroTipoProduto(IntCadastroTipoProdutoGui cliTipoProd) throws ExcecaoDadoInvalido
{
	// Each client setter rejects null with its own message code, so a constructed screen never
	// holds a null client.
	if (cliTipoProd == null)
		throw new ExcecaoDadoInvalido("MR022");

	clienteCadastroTipoProduto = cliTipoProd;
}

/**
 * Metodo setClienteDataSource()
 * Seta o cliente utilizado para carregar os dados do browser com as informacoes dos tipo de 
 * produtos
 * @param cliDtSrc - InterfaceDataSourceGui - Cliente para acesso ao browser de consulta e selecao de tipo de produtos
 * @throws ExcecaoDadoInvalido - Caso o parametro cliDtSrc seja nulo
 */
private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido
{
	if (cliDtSrc == null)
		throw new ExcecaoDadoInvalido("MR023");

	clienteDataSource = cliDtSrc;
}

private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido
{
	if (cliDesc == null)
		throw new ExcecaoDadoInvalido("MR025");
	clienteDescricoes = cliDesc;
}

public void setNumeroVersao(int newNumerVersao)
{
	setNumVersaoObj(newNumerVersao);
}

public void sinalizaAlteracaoCodigo(boolean preenchido)
{
}

public void sinalizaEnterTeclado()
{
}

/**
 * Only an empty key is handled. The lookup browser opens over the frame, and cancelling (null
 * line) refocuses the key and throws ExcecaoDadoInvalido. Otherwise the first column of the chosen
 * line becomes the key. If that column is not a DadoString, the error is ignored and the key stays
 * empty. A non-empty key passes without any check.
 */
public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido
{
	if(gettxtCodigo().getText().trim().equals(""))
	{
		//Codigo vazio: abre o browser de consulta para que o usuario escolha o tipo de produto
		CSIBrowserConsulta bTipoProd = criaBrowserTipoProduto();
		InterfaceLine v = bTipoProd.play(getcadastroTipoProduto());

		if (v == null)
		{
			gettxtCodigo().requestFocus();
			throw new ExcecaoDadoInvalido();
		}

		try
		{
			gettxtCodigo().setValor(((DadoString)v.getDado(0)).getValor());
		}
		catch (Exception e)
		{
		}
	}
}

/**
 * An empty key is replaced by the next identifier from the server, padded to two characters ("4"
 * becomes "04"). Any failure, including a null identifier, is printed and becomes
 * ExcecaoDadoInvalido. A non-empty key is only padded.
 */
public void validaChaveParaInclusao() throws ExcecaoDadoInvalido
{
	System.out.println("Entrou");
	//Se o codigo eh vazio, busca no servidor o proximo identificador de tipo de produto
	if (gettxtCodigo().getText().trim().equals(""))
	{
		try
		{
			//pega o proximo codigo de tipo de produto
			String identificador = getClienteCadastroTipoProduto().getIdentificadorTipoProduto(getParamClient().getIdSessao());
			System.out.println("VAI DAR SET TEXT, identificador=" + identificador);
			//Completa o codigo com '0' a esquerda para que tenha dois digitos
			identificador = identificador.length() == 1 ? "0" + identificador : identificador;
			gettxtCodigo().setValor(identificador);
			System.out.println("DEU O SET TEXT");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoDadoInvalido();
		}
	}else{
		//Completa o codigo com '0' a esquerda para que tenha dois digitos
		String identificador = gettxtCodigo().getText();
		identificador = identificador.length() == 1 ? "0" + identificador : identificador;
		gettxtCodigo().setValor(identificador);
	}
}

/**
 * Metodo validaDadosTela()
 * Valida a entrada de dados no formulario de insercao de Tipo de Produto
 * @return true ou false
 */
public boolean validaDadosTela()
{
	// Teste da Descricao
	String msgErro = "Erro";

	if (gettxtDescricao().getText() == null || gettxtDescricao().getText().trim().equals(""))
	{
		try
		{
			msgErro = getConstantes().busca(MSG_DESC_ERRO);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
		}

		gettxtDescricao().requestFocus();
		getMsg().mostraMensagemErro(msgErro, "P2K Message", "Ok");
		return false;
	}

	//Teste da Quantidade de Digitos Maximos no Codigo de Automacao
	if (getnmQtdeDigitos().getNumeric() == null)
	{
		try
		{
			msgErro = getConstantes().busca(TIPO_PROD_QTD_DIG_VAZIO);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
		}
		getnmQtdeDigitos().requestFocus();
		getMsg().mostraMensagemErro(msgErro, "P2K Message", "Ok");
		return false;
	}
	else
	{
		// Zero and negative digit counts are rejected as well as an empty one.
		if (getnmQtdeDigitos().getNumeric().intValue() <= 0)
		{
			try
			{
				msgErro = getConstantes().busca(TIPO_PROD_QTD_DIG_ZERO);
			}
			catch (ExcecaoObjetoInexistente e)
			{
				e.printStackTrace();
			}

			getnmQtdeDigitos().requestFocus();
			getMsg().mostraMensagemErro(msgErro, "P2K Message", "Ok");
			return false;
		}
	}
	//Teste do Valor Minimo e do Valor Maximo
	if ((getnmValorMaximo().getNumeric() != null && getnmValorMinimo().getNumeric() != null)
			&& getnmValorMaximo().getNumeric().intValue() < getnmValorMinimo().getNumeric().intValue())
	{
		try
		{
			msgErro = getConstantes().busca(TIPO_PROD_VAL_MAX_MENOR);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
		}

		getnmValorMaximo().requestFocus();
		getMsg().mostraMensagemErro(msgErro, "P2K Message", "Ok");

		return false;
	}

	return true;
}

public void windowActivated(WindowEvent e)
{
}

public void windowClosed(WindowEvent e)
{
	// Only closes of this screen's own frame are forwarded.
	if (e.getSource() == getcadastroTipoProduto())
		connEtoC1(e);
}

public void windowClosing(WindowEvent e)
{
}

public void windowDeactivated(WindowEvent e)
{
}

public void windowDeiconified(WindowEvent e)
{
}

public void windowIconified(WindowEvent e)
{
}

public void windowOpened(WindowEvent e)
{
}

public DadosGerais montaDado_REL()
{
	// Builds the record with operation code 1.
	return montaDado(1);
}
}
