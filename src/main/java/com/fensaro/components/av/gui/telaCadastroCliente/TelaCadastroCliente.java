/*
 * A Swing screen that gathers a client's personal, professional and address data in three tabs
 * and, when OK is pressed, turns the entries into a validated PessoaFisica for the output
 * interface. Private getters build components lazily and cache each one in an ivj field, so the
 * first call to getCSIFrame1 builds the whole tree through getCSIFrameContentPane and
 * getJTabbedPane1. The inner IvjEventHandler sends button clicks, radio clicks, CPF focus loss and
 * window opening to connEto methods, which call the public handlers and pass any Throwable to
 * handleException. clickOk runs validaDados, which fills pessoaFisica field by field and stops at
 * the first rejected entry, then calls atualizaDadosCliente and raises EV_OK_CADASTRO_CLIENTE.
 * inicializaInternacionalizacao replaces labels, tab titles, tooltips and date masks using the key
 * constants that getCodigosConstantes also lists.
 */
package com.fensaro.components.av.gui.telaCadastroCliente;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaFisicaValida;
import com.fensaro.info.identificacoes.av.ValidaPessoaAVVendaAVista;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSICpf;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIRadioButton;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.util.CSIDebug;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import java.awt.GridBagLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Cursor;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.AVMapeadorEventos;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposEstadoCivil;
import com.fensaro.info.constantes.TiposUF;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.identificacoes.DadosProfissionais;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.internationalization.server.InternacionalizacaoLocal;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * Client registration screen of the sales assistant.
 */
public class TelaCadastroCliente
	extends CSIGuiAssistenteVendas
{
	/**
	 * Last client accepted by validaDados. Inside this class it is written only through setPessoa,
	 * so it keeps its previous value when a validation run fails, and it stays null until the
	 * first successful OK.
	 */
	PessoaFisica pessoaFisica = null;
	/**
	 * Input interface. Only the two-argument constructor assigns it, and
	 * inicializaInternacionalizacao reads the configured date pattern through it.
	 */
	private IntEntradaTelaCadastroCliente interfaceEntrada;
	/**
	 * Output interface that receives the validated client and the card text in clickOk. Only the
	 * two-argument constructor assigns it.
	 */
	private IntSaidaTelaCadastroCliente interfaceSaida;

	/**
	 * Message keys handed to ExcecaoTela when a field fails validation. checaCPF passes
	 * TCC_ERR_CPF_RG through this constant, while validaDados and getCodigosConstantes spell the
	 * same keys as string literals, so a change to a value here must also be made at those
	 * literals.
	 */
	private static final String TCC_ERR_CPF_RG="TCC_ERR_CPF_RG";
	private static final String TCC_ERR_ORGAO="TCC_ERR_ORGAO";
	private static final String TCC_ERR_DATA_EXPEDICAO="TCC_ERR_DATA_EXPEDICAO";
	private static final String TCC_ERR_NOME_INVALIDO="TCC_ERR_NOME_INVALIDO";
	private static final String TCC_ERR_NOME_MAE_INVALIDO="TCC_ERR_NOME_MAE_INVALIDO";
	private static final String TCC_ERR_NATURALIDADE_INVALIDA="TCC_ERR_NATURALIDADE_INVALIDA";
	private static final String TCC_ERR_NACIONALIDADE_INVALIDA="TCC_ERR_NACIONALIDADE_INVALIDA";
	private static final String TCC_ERR_DATA_NASCIMENTO_INVALIDA="TCC_ERR_DATA_NASCIMENTO_INVALIDA";
	private static final String TCC_ERR_ESTADO_CIVIL_INVALIDO="TCC_ERR_ESTADO_CIVIL_INVALIDO";
	private static final String TCC_ERR_NUMERO_DEPENDENTES_INVALIDO="TCC_ERR_NUMERO_DEPENDENTES_INVALIDO";
	private static final String TCC_ERR_RESIDENCIA_PROPRIA_INVALIDA="TCC_ERR_RESIDENCIA_PROPRIA_INVALIDA";
	private static final String TCC_ERR_TEMPO_RESIDENCIA_INVALIDO="TCC_ERR_TEMPO_RESIDENCIA_INVALIDO";
	private static final String TCC_ERR_INFO_PROFISSIONAIS_INVALIDA="TCC_ERR_INFO_PROFISSIONAIS_INVALIDA";
	private static final String TCC_ERR_ENDERECO_EMPRESA_INVALIDO="TCC_ERR_ENDERECO_EMPRESA_INVALIDO";
	private static final String TCC_ERR_ENDERECO_RESIDENCIA_INVALIDO="TCC_ERR_ENDERECO_RESIDENCIA_INVALIDO";

	/**
	 * Confirmation message keys. In this class they appear only in the array returned by
	 * getCodigosConstantes.
	 */
	private static final String TCC_CONFIRMA_NOME_PEQUENO="TCC_CONFIRMA_NOME_PEQUENO";
	private static final String TCC_CONFIRMA_CLIENTE_MENOR_18="TCC_CONFIRMA_CLIENTE_MENOR_18";
	private static final String TCC_CONFIRMA_DATA_ADMISSAO_MENOR_12_DIAS="TCC_CONFIRMA_DATA_ADMISSAO_MENOR_12_DIAS";
	private static final String TCC_CONFIRMA_REF_3_MESES="TCC_CONFIRMA_REF_3_MESES";

	/**
	 * Tooltip keys for the three buttons and the three tabs. inicializaInternacionalizacao looks
	 * them up with identical string literals, not through these fields.
	 */
	private static final String TCC_TT_BT_OK="TCC_TT_BT_OK";
	private static final String TCC_TT_BT_CANCELA="TCC_TT_BT_CANCELA";
	private static final String TCC_TT_BT_AJUDA="TCC_TT_BT_AJUDA";

	private static final String TCC_TT_TAB_INFORMACOES_PESSOAIS="TCC_TT_TAB_INFORMACOES_PESSOAIS";
	private static final String TCC_TT_TAB_INFORMACOES_PROFISSIONAIS="TCC_TT_TAB_INFORMACOES_PROFISSIONAIS";
	private static final String TCC_TT_TAB_ENDERECOS="TCC_TT_TAB_ENDERECOS";

	/**
	 * Window title and label keys. Unlike the keys above, these fields are not final. Each value
	 * equals the field's own name, and inicializaInternacionalizacao passes it to
	 * getConstantes().busca to get the displayed text.
	 */
	private static String TCC_TIT_JANELA="TCC_TIT_JANELA";

	private static String TCC_LA_CPF="TCC_LA_CPF";
	private static String TCC_LA_RG="TCC_LA_RG";
	private static String TCC_LA_CARTAO_BONZAO="TCC_LA_CARTAO_BONZAO";
	private static String TCC_LA_ORGAO_EXPEDIDOR="TCC_LA_ORGAO_EXPEDIDOR";
	private static String TCC_LA_DATA_EXPEDICAO="TCC_LA_DATA_EXPEDICAO";
	private static String TCC_LA_NOME="TCC_LA_NOME";
	private static String TCC_LA_NOME_PAI="TCC_LA_NOME_PAI";
	private static String TCC_LA_NOME_MAE="TCC_LA_NOME_MAE";
	private static String TCC_LA_NATURALIDADE="TCC_LA_NATURALIDADE";
	private static String TCC_LA_DATA_NASCIMENTO="TCC_LA_DATA_NASCIMENTO";
	private static String TCC_LA_NUMERO_DEPENDENTES="TCC_LA_NUMERO_DEPENDENTES";
	private static String TCC_LA_AMORTIZACAO_ALUGUEL="TCC_LA_AMORTIZACAO_ALUGUEL";
	private static String TCC_LA_NACIONALIDADE="TCC_LA_NACIONALIDADE";
	private static String TCC_LA_ESTADO_CIVIL="TCC_LA_ESTADO_CIVIL";
	private static String TCC_LA_SEXO="TCC_LA_SEXO";
	private static String TCC_LA_TEMPO_RES="TCC_LA_TEMPO_RES";

	/**
	 * Label keys for the professional tab, applied in inicializaInternacionalizacao to the
	 * carteira, admission date, other incomes, serie, salary, cargo and ref labels.
	 */
	private static String TCC_LA_CARTEIRA_PROFISSIONAL="TCC_LA_CARTEIRA_PROFISSIONAL";
	private static String TCC_LA_DATA_DE_ADMISSAO="TCC_LA_DATA_DE_ADMISSAO";
	private static String TCC_LA_OUTRAS_RENDAS="TCC_LA_OUTRAS_RENDAS";
	private static String TCC_LA_SERIE="TCC_LA_SERIE";
	private static String TCC_LA_SALARIO="TCC_LA_SALARIO";
	private static String TCC_LA_CARGO="TCC_LA_CARGO";
	private static String TCC_LA_REF="TCC_LA_REF";

	/**
	 * Address label keys. Each one serves both the empresa label and the residencia label of the
	 * same name, so one translation is shown in both address panels.
	 */
	private static String TCC_LA_EMPRESA="TCC_LA_EMPRESA";
	private static String TCC_LA_ESTADO="TCC_LA_ESTADO";
	private static String TCC_LA_MUNICIPIO="TCC_LA_MUNICIPIO";
	private static String TCC_LA_LOGRADOURO="TCC_LA_LOGRADOURO";
	private static String TCC_LA_TELEFONE="TCC_LA_TELEFONE";
	private static String TCC_LA_CEP="TCC_LA_CEP";
	private static String TCC_LA_BAIRRO="TCC_LA_BAIRRO";
	private static String TCC_LA_NUMERO="TCC_LA_NUMERO";
	private static String TCC_LA_COMPLEMENTO ="TCC_LA_COMPLEMENTO";
	private static String TCC_LA_RAMAL="TCC_LA_RAMAL";
	private static String TCC_LA_SETOR="TCC_LA_SETOR";

	/**
	 * Tab title keys, applied by tab index 0, 1 and 2, followed by the keys for the titles of the
	 * two bordered address panels on the addresses tab.
	 */
	private static String TCC_LA_INFORMACOES_PESSOAIS="TCC_LA_INFORMACOES_PESSOAIS";
	private static String TCC_LA_INFORMACOES_PROFISSIONAIS="TCC_LA_INFORMACOES_PROFISSIONAIS";
	private static String TCC_LA_ENDERECOS="TCC_LA_ENDERECOS";

	private static String TCC_LA_INFORMACOES_EMPRESA="TCC_LA_INFORMACOES_EMPRESA";
	private static String TCC_LA_INFORMACOES_RESIDENCIA="TCC_LA_INFORMACOES_RESIDENCIA";

	/**
	 * Texts for the masculine and feminine radio buttons, replacing the placeholders m and f.
	 */
	private static String TCC_RD_M="TCC_RD_M";
	private static String TCC_RD_F="TCC_RD_F";

	/**
	 * Texts for the residencia propria and comprovante check boxes, replacing their placeholder
	 * texts.
	 */
	private static String TCC_CB_RES_PROPRIA="TCC_CB_RES_PROPRIA";
	private static String TCC_CB_COMPROVANTE="TCC_CB_COMPROVANTE";


	/**
	 * Single listener that initConnections registers on the frame, both buttons, both radio
	 * buttons and the CPF field. It tells sources apart by reference comparison with the cached
	 * getters' results. This works because each getter returns the same instance on every call
	 * after the first.
	 */
	class IvjEventHandler
		implements ActionListener, FocusListener, WindowListener
	{
		/**
		 * Each source is tested on its own, but the four components are distinct objects, so one
		 * action event runs at most one branch.
		 */
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == TelaCadastroCliente.this.getCSIBotaoOK())
				connEtoC1(e);
			if (e.getSource() == TelaCadastroCliente.this.getCSIBotaoCancela())
				connEtoC3(e);
			if (e.getSource() == TelaCadastroCliente.this.getCSIRadioButtonSexoMasculino())
				connEtoM1(e);
			if (e.getSource() == TelaCadastroCliente.this.getCSIRadioButtonSexoFeminino())
				connEtoM2(e);
		};
		/**
		 * Gaining focus needs no action; only focus loss on the CPF field is handled.
		 */
		public void focusGained(FocusEvent e)
		{
		};
		/**
		 * Leaving the CPF field runs checaCPF through connEtoC4, so an invalid CPF is reported as
		 * soon as the user moves on, before OK is pressed.
		 */
		public void focusLost(FocusEvent e)
		{
			if (e.getSource() == TelaCadastroCliente.this.getCSITextFieldCpf())
				connEtoC4(e);
		};
		/**
		 * The window callbacks other than windowOpened have empty bodies because WindowListener
		 * requires all of them.
		 */
		public void windowActivated(WindowEvent e)
		{
		};
		public void windowClosed(WindowEvent e)
		{
		};
		public void windowClosing(WindowEvent e)
		{
		};
		public void windowDeactivated(WindowEvent e)
		{
		};
		public void windowDeiconified(WindowEvent e)
		{
		};
		public void windowIconified(WindowEvent e)
		{
		};
		/**
		 * The listener is registered only on the frame from getCSIFrame1, so this test matches
		 * when that frame opens. The target, cSIFrame1_WindowOpened, has an empty body.
		 */
		public void windowOpened(WindowEvent e)
		{
			if (e.getSource() == TelaCadastroCliente.this.getCSIFrame1())
				connEtoC2(e);
		};
	};
	/**
	 * Button group for the two sex radio buttons. It is created lazily, and connEtoM1 and
	 * connEtoM2 add each button to it when that button is clicked, not when the buttons are built.
	 */
	private ButtonGroup ivjButtonGroup1 = null;
	private CSIButton ivjCSIBotaoAjuda = null;
	private CSIButton ivjCSIBotaoCancela = null;
	private CSIButton ivjCSIBotaoOK = null;
	private CSICheckBox ivjCSICheckBoxComprovante = null;
	private CSICheckBox ivjCSICheckBoxResidenciaPropria = null;
	private CSICombo ivjCSIComboEmpresa = null;
	private CSICombo ivjCSIComboEstadoCivil = null;
	private CSICombo ivjCSIComboEstadoEmpresa = null;
	private CSICombo ivjCSIComboEstadoResidencia = null;
	private CSIDate ivjCSIDateDataAdmissao = null;
	private CSIDate ivjCSIDateDataExpedicao = null;
	private CSIDate ivjCSIDateDataNascimento = null;
	/**
	 * Top-level window. Its content pane holds the tab pane, the three buttons and the status bar.
	 */
	private CSIFrame ivjCSIFrame1 = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
	/**
	 * Two masked beans with the same mask pattern, one beside the cep label of the empresa panel
	 * and one beside that of the residencia panel. validaDados does not read them and limpaCampos
	 * does not clear them.
	 */
	private CSIGenericBean ivjCSIGenericBean1 = null;
	private CSIGenericBean ivjCSIGenericBean2 = null;
	private CSILabel ivjCSILabel1 = null;
	private CSILabel ivjCSILabelAmortizacaoAluguel = null;
	private CSILabel ivjCSILabelBairroEmpresa = null;
	private CSILabel ivjCSILabelBairroResidencia = null;
	private CSILabel ivjCSILabelCargo = null;
	private CSILabel ivjCSILabelCartaoBonzao = null;
	private CSILabel ivjCSILabelCarteiraProfissional = null;
	private CSILabel ivjCSILabelCepEmpresa = null;
	private CSILabel ivjCSILabelCepResidencia = null;
	private CSILabel ivjCSILabelComplementoEmpresa = null;
	private CSILabel ivjCSILabelComplementoResidencia = null;
	private CSILabel ivjCSILabelCpf = null;
	private CSILabel ivjCSILabelDataAdmissao = null;
	private CSILabel ivjCSILabelDataExpedicao = null;
	private CSILabel ivjCSILabelDataNascimento = null;
	private CSILabel ivjCSILabelEmpresa = null;
	private CSILabel ivjCSILabelEstadoCivil = null;
	private CSILabel ivjCSILabelEstadoEmpresa = null;
	private CSILabel ivjCSILabelEstadoResidencia = null;
	private CSILabel ivjCSILabelLogradouroEmpresa = null;
	private CSILabel ivjCSILabelLogradouroResidencia = null;
	private CSILabel ivjCSILabelMunicipioEmpresa = null;
	private CSILabel ivjCSILabelMunicipioResidencia = null;
	private CSILabel ivjCSILabelNacionalidade = null;
	private CSILabel ivjCSILabelNaturalidade = null;
	private CSILabel ivjCSILabelNome = null;
	private CSILabel ivjCSILabelNomeDaMae = null;
	private CSILabel ivjCSILabelNomeDoPai = null;
	private CSILabel ivjCSILabelNumeroDependentes = null;
	private CSILabel ivjCSILabelNumeroEmpresa = null;
	private CSILabel ivjCSILabelNumeroResidencia = null;
	private CSILabel ivjCSILabelOrgaoExpedidor = null;
	private CSILabel ivjCSILabelOutrasRendas = null;
	private CSILabel ivjCSILabelRamalEmpresa = null;
	private CSILabel ivjCSILabelRamalResidencia = null;
	private CSILabel ivjCSILabelRef = null;
	private CSILabel ivjCSILabelRg = null;
	private CSILabel ivjCSILabelSalario = null;
	private CSILabel ivjCSILabelSerie = null;
	private CSILabel ivjCSILabelSetorEmpresa = null;
	private CSILabel ivjCSILabelSetorResidencia = null;
	private CSILabel ivjCSILabelSexo = null;
	private CSILabel ivjCSILabelTelefoneEmpresa = null;
	private CSILabel ivjCSILabelTelefoneResidencia = null;
	private CSILabel ivjCSILabelTempoResidencia = null;
	private CSIMoney ivjCSIMoneyAmortizacaoAluguel = null;
	private CSIMoney ivjCSIMoneyOutrasRendas = null;
	private CSIMoney ivjCSIMoneySalario = null;
	private CSIPanel ivjCSIPanelEmpresa = null;
	private CSIPanel ivjCSIPanelInformacoesAdicionaisCliente = null;
	private CSIPanel ivjCSIPanelInformacoesCliente = null;
	private CSIPanel ivjCSIPanelResidencia = null;
	private CSIPanel ivjCSIPanelSalario = null;
	private CSIPanel ivjcsiPanelSexo = null;
	private CSIPanel ivjCSIPanelTempoResidencia = null;
	private CSIRadioButton ivjCSIRadioButtonSexoFeminino = null;
	private CSIRadioButton ivjCSIRadioButtonSexoMasculino = null;
	private CSITextField ivjCSITextFieldBairroEmpresa = null;
	private CSITextField ivjCSITextFieldBairroResidencia = null;
	private CSITextField ivjCSITextFieldCargo = null;
	private CSITextField ivjCSITextFieldCartaoBonzao = null;
	private CSITextField ivjCSITextFieldCarteiraProfissional = null;
	private CSITextField ivjCSITextFieldComplementoEmpresa = null;
	private CSITextField ivjCSITextFieldComplementoResidencia = null;
	/**
	 * CPF input. getCPF supplies the value that checaCPF and validaDados pass to
	 * PessoaFisicaValida.setCPF, and limpa clears it.
	 */
	private CSICpf ivjCSITextFieldCpf = null;
	private CSITextField ivjCSITextFieldLogradouroEmpresa = null;
	private CSITextField ivjCSITextFieldLogradouroResidencia = null;
	private CSITextField ivjCSITextFieldMunicipioEmpresa = null;
	private CSITextField ivjCSITextFieldMunicipioResidencia = null;
	private CSITextField ivjCSITextFieldNacionalidade = null;
	private CSITextField ivjCSITextFieldNaturalidade = null;
	private CSITextField ivjCSITextFieldNome = null;
	private CSITextField ivjCSITextFieldNomeMae = null;
	private CSITextField ivjCSITextFieldNomePai = null;
	/**
	 * Numeric inputs read through getNumeric. validaDados treats a null result as 0 for dependents
	 * and residence time, and skips the identity entirely when the RG result is null.
	 */
	private CSINumeric ivjCSITextFieldNumeroDependentes = null;
	private CSITextField ivjCSITextFieldNumeroEmpresa = null;
	private CSITextField ivjCSITextFieldNumeroResidencia = null;
	private CSITextField ivjCSITextFieldOrgaoExpedidor = null;
	private CSITextField ivjCSITextFieldRamalEmpresa = null;
	private CSITextField ivjCSITextFieldRamalResidencia = null;
	/**
	 * Masked bean shown next to the ref label on the professional tab. validaDados does not read
	 * it; limpaCampos clears it with setText.
	 */
	private CSIGenericBean ivjCSITextFieldRef = null;
	private CSINumeric ivjCSITextFieldRg = null;
	private CSITextField ivjCSITextFieldSerie = null;
	private CSITextField ivjCSITextFieldSetorEmpresa = null;
	private CSITextField ivjCSITextFieldSetorResidencia = null;
	private CSITextField ivjCSITextFieldTelefoneEmpresa = null;
	private CSITextField ivjCSITextFieldTelefoneResidencia = null;
	private CSINumeric ivjCSITextFieldTempoResidencia = null;
	private JTabbedPane ivjJTabbedPane1 = null;
	private JPanel ivjPageEnderecos = null;
	private JPanel ivjPageInformacoesPessoais = null;
	private JPanel ivjPageInformacoesProfissionais = null;
	/**
	 * Built by a field initializer, so it exists before the constructor body calls initialize and
	 * initConnections registers it on the components.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Builds the screen without input or output interfaces, leaving interfaceEntrada and
	 * interfaceSaida null. main uses this form and then supplies the input through setIntEntrada.
	 */
	public TelaCadastroCliente()
	{
		super();
		// initConnections calls getCSIFrame1 first, which builds the whole component tree before
		// any listener is attached.
		initialize();
	}

	/**
	 * Main constructor. It passes both interfaces to the base class and also keeps them in the
	 * fields that clickOk and inicializaInternacionalizacao read.
	 */
	public TelaCadastroCliente( IntEntradaTelaCadastroCliente intEntrada, IntSaidaTelaCadastroCliente intSaida ) throws ExcecaoDadoInvalido
	{
		super(intEntrada, intSaida);
		CSIDebug.println("Construtor de Tela de cadastro de clientes");
		// Both fields are assigned after super returns and before initialize, so the listeners are
		// wired with both interfaces already in place.
		interfaceEntrada = intEntrada;
		interfaceSaida   = intSaida;
		initialize();
	}

	/**
	 * Checks the CPF typed so far by giving it to a new PessoaFisicaValida built with the
	 * ValidaPessoaAVVendaAVista validator. Nothing is kept; the object exists only to run the
	 * setter's checks. When the CPF is rejected, focus returns to the CPF field and the error goes
	 * to handleException.
	 */
	public void checaCPF()
	{
       	try
           {
               PessoaFisicaValida pessoa = null;
			CSIDebug.println("TelaCadastroCliente::validaCPF");
               try
               {
    			// A failure here comes from building the validator, not from the typed value, so
    			// it becomes an ExcecaoTelaAbend with MSG_ERRO_PROG instead of a field message.
    			pessoa = new PessoaFisicaValida(new ValidaPessoaAVVendaAVista());
               }
               catch (ExcecaoDadoInvalido e) 
			{
					e.printStackTrace();
					throw new ExcecaoTelaAbend( "MSG_ERRO_PROG", e );
			}

			try
			{
               	CSIDebug.println("TelaCadastroCliente::validaCPF CPF = " + getCSITextFieldCpf().getCPF() );
        			// setCPF can signal a bad value with ExcecaoCodigoInvalido,
        			// ExcecaoDigitoInvalido or ExcecaoDadoInvalido. All three are mapped to the
        			// same TCC_ERR_CPF_RG key by the catches below.
        			pessoa.setCPF(getCSITextFieldCpf().getCPF());
				CSIDebug.println("TelaCadastroCliente::validaCPF OK");
			}
			catch( ExcecaoCodigoInvalido e )
			{
    				// Focus is requested before the throw so the cursor goes back to the field
    				// that failed.
    				getCSITextFieldCpf().requestFocus();
				e.printStackTrace();
               	throw new ExcecaoTela(TCC_ERR_CPF_RG);
			}
			catch( ExcecaoDigitoInvalido e )
			{
    				getCSITextFieldCpf().requestFocus();
				e.printStackTrace();
	           	throw new ExcecaoTela(TCC_ERR_CPF_RG);
			}
          	catch( ExcecaoDadoInvalido e )
			{
    				getCSITextFieldCpf().requestFocus();
				e.printStackTrace();
	           	throw new ExcecaoTela(TCC_ERR_CPF_RG);
			}
		}
		catch (ExcecaoTelaGenerica e)
    		{
			// An ExcecaoTelaGenerica raised above ends here. handleException logs it and reports
			// it wrapped in an ExcecaoTelaAbend with key MSG_ERR_GRAVE, so what is reported comes
			// from that wrapper.
			handleException(e);
		}
	}

	/**
	 * Cancel only raises EV_CANCEL_CADASTRO_CLIENTE. No field is read or cleared, and pessoaFisica
	 * is left as it is.
	 */
	public void clickCancela()
	{
		notificaEvento("EV_CANCEL_CADASTRO_CLIENTE");
	}

	/**
	 * OK flow: validate, publish, then notify. The order matters because validaDados stores the
	 * new client in pessoaFisica, and getPessoa reads it on the next line. If any check throws,
	 * neither atualizaDadosCliente nor the EV_OK event runs, and trataExcecao reports the error
	 * with code 2. Needs interfaceSaida, which only the two-argument constructor sets.
	 */
	public void clickOk()
	{
		CSIDebug.println("TelaCadastroCliente : clickOk()");
		try
		{
			validaDados();
			// The card number passed along is the cartao bonzao text exactly as typed, taken from
			// montaNumCartao.
			interfaceSaida.atualizaDadosCliente(getPessoa(), montaNumCartao());
			notificaEvento("EV_OK_CADASTRO_CLIENTE");
		}
		catch (ExcecaoTelaGenerica e)
		{
			trataExcecao(e, 2);
		}
	}

	/**
	 * Bridge from the OK button to cSIBotaoOK_ActionPerformed. The Throwable catch keeps any
	 * failure that escapes clickOk from propagating out of the listener and hands it to
	 * handleException.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1)
	{
		try
		{
			cSIBotaoOK_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC2:  (--> TelaCadastroCliente.cSIFrame1_WindowOpened(Ljava.awt.event.WindowEvent;)V)
	 * @param arg1 java.awt.event.WindowEvent
	 */
	private void connEtoC2(java.awt.event.WindowEvent arg1)
	{
		try
		{
			// The target has an empty body, so opening the window changes nothing on the screen.
			this.cSIFrame1_WindowOpened(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC3:  (--> TelaCadastroCliente.cSIBotaoCancela_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC3(java.awt.event.ActionEvent arg1)
	{
		try
		{
			// Any Throwable from the cancel path is passed to handleException instead of
			// propagating out of the listener.
			this.cSIBotaoCancela_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC4:  (--> TelaCadastroCliente.cSITextFieldCpf_FocusLost(Ljava.awt.event.FocusEvent;)V)
	 * @param arg1 java.awt.event.FocusEvent
	 */
	private void connEtoC4(java.awt.event.FocusEvent arg1)
	{
		try
		{
			// Runs the CPF check on focus loss. checaCPF already handles its own screen errors, so
			// only unexpected failures reach this catch.
			this.cSITextFieldCpf_FocusLost(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoM1:  (--> TelaCadastroCliente.getButtonGroup1().add(Ljavax.swing.AbstractButton;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoM1(java.awt.event.ActionEvent arg1)
	{
		try
		{
			// The masculine button joins the shared ButtonGroup when it is clicked. ButtonGroup
			// keeps at most one of its members selected.
			getButtonGroup1().add(getCSIRadioButtonSexoMasculino());
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoM2:  (--> TelaCadastroCliente.getButtonGroup1().add(Ljavax.swing.AbstractButton;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoM2(java.awt.event.ActionEvent arg1)
	{
		try
		{
			// Same as connEtoM1 for the feminine button, which joins the group on its own click.
			getButtonGroup1().add(getCSIRadioButtonSexoFeminino());
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * @param actionEvent java.awt.event.ActionEvent
	 */
	public void cSIBotaoCancela_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		// Delegates to clickCancela, which raises the cancel event.
		clickCancela();
		
		return;
	}

	/**
	 * @param actionEvent java.awt.event.ActionEvent
	 */
	public void cSIBotaoOK_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		// Delegates to clickOk, which holds the whole validation and publishing flow.
		clickOk();
		
		return;
	}

	/**
	 * @param windowEvent java.awt.event.WindowEvent
	 */
	public void cSIFrame1_WindowOpened(java.awt.event.WindowEvent windowEvent)
	{
		// Empty body; the window-opened event has no effect on this screen.
		return;
	}

	/**
	 * @param focusEvent java.awt.event.FocusEvent
	 */
	public void cSITextFieldCpf_FocusLost(java.awt.event.FocusEvent focusEvent)
	{
		// Focus loss on the CPF field lands here and runs the same CPF check that validaDados
		// repeats when OK is pressed.
		checaCPF();
		
		return;
	}

	/**
	 * Return the ButtonGroup1 property value.
	 * @return javax.swing.ButtonGroup
	 */
	private ButtonGroup getButtonGroup1()
	{
		// The group is created on first use, which is the first click on either sex radio button.
		if (ivjButtonGroup1 == null)
		{
			try
			{
				ivjButtonGroup1 = new ButtonGroup();
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjButtonGroup1;
	}

	/**
	 * Retorna os Codigos das Constantes da Tela
	 * @return Codigos das Constantes da Tela
	 */
	
	public String[] getCodigosConstantes()
	{
		// A new array is built on each call. It lists the title and label keys through the fields,
		// then the radio and check box keys, then tooltip, error and confirmation keys as
		// literals. The button text keys LA_BT_OK, LA_BT_CANCELA and LA_BT_AJUDA, which
		// inicializaInternacionalizacao also looks up, are not part of this list.
		String[] constantes =
		{
		  TCC_TIT_JANELA,
		  
		  //Informacoes Pessoais
		  TCC_LA_CPF,
		  TCC_LA_RG,
		  TCC_LA_CARTAO_BONZAO,
		  TCC_LA_ORGAO_EXPEDIDOR,
		  TCC_LA_DATA_EXPEDICAO,
		  TCC_LA_NOME,
		  TCC_LA_NOME_PAI,
		  TCC_LA_NOME_MAE,
		  TCC_LA_NATURALIDADE,
		  TCC_LA_DATA_NASCIMENTO,
		  TCC_LA_NUMERO_DEPENDENTES,
		  TCC_LA_AMORTIZACAO_ALUGUEL,
		  TCC_LA_NACIONALIDADE,
		  TCC_LA_ESTADO_CIVIL,
		  TCC_LA_SEXO, 
		  TCC_LA_TEMPO_RES,
		  //Informacoes Profissionais
		  TCC_LA_CARTEIRA_PROFISSIONAL,
		  TCC_LA_DATA_DE_ADMISSAO,
		  TCC_LA_OUTRAS_RENDAS,
		  TCC_LA_SERIE,
		  TCC_LA_SALARIO,
		  TCC_LA_CARGO,
		  TCC_LA_REF,
		  TCC_LA_EMPRESA,
          //Informacoes Enderecos
		  TCC_LA_ESTADO,
		  TCC_LA_MUNICIPIO,
		  TCC_LA_LOGRADOURO,
		  TCC_LA_TELEFONE,
		  TCC_LA_CEP,
		  TCC_LA_BAIRRO,
		  TCC_LA_NUMERO,
		  TCC_LA_COMPLEMENTO,
		  TCC_LA_RAMAL,
		  TCC_LA_SETOR,
		  
		  TCC_LA_INFORMACOES_PESSOAIS,
		  TCC_LA_INFORMACOES_PROFISSIONAIS,
		  TCC_LA_ENDERECOS,
		  TCC_LA_INFORMACOES_EMPRESA,
		  TCC_LA_INFORMACOES_RESIDENCIA,
		  //Radio Buttons
		  TCC_RD_M,
		  TCC_RD_F,
		  // Checkboxes
		  TCC_CB_RES_PROPRIA,
		  TCC_CB_COMPROVANTE,
		  
		  "TCC_TT_BT_OK", "TCC_TT_BT_CANCELA", "TCC_TT_BT_AJUDA",
		  "TCC_TT_TAB_INFORMACOES_PESSOAIS", "TCC_TT_TAB_INFORMACOES_PROFISSIONAIS", "TCC_TT_TAB_ENDERECOS",
		  
		  "TCC_ERR_CPF_RG",
		  "TCC_ERR_ORGAO", "TCC_ERR_DATA_EXPEDICAO", "TCC_ERR_NOME_INVALIDO",
		  "TCC_ERR_NOME_MAE_INVALIDO", "TCC_ERR_NATURALIDADE_INVALIDA", "TCC_ERR_NACIONALIDADE_INVALIDA",
		  "TCC_ERR_DATA_NASCIMENTO_INVALIDA", "TCC_ERR_ESTADO_CIVIL_INVALIDO", "TCC_ERR_NUMERO_DEPENDENTES_INVALIDO",
		  "TCC_ERR_RESIDENCIA_PROPRIA_INVALIDA", "TCC_ERR_TEMPO_RESIDENCIA_INVALIDO", "TCC_ERR_INFO_PROFISSIONAIS_INVALIDA",
		  "TCC_ERR_ENDERECO_EMPRESA_INVALIDO", "TCC_ERR_ENDERECO_RESIDENCIA_INVALIDO",
		  
		  "TCC_CONFIRMA_NOME_PEQUENO", "TCC_CONFIRMA_CLIENTE_MENOR_18", "TCC_CONFIRMA_DATA_ADMISSAO_MENOR_12_DIAS", "TCC_CONFIRMA_REF_3_MESES"
		 
		};
		
		return constantes;
	}

	/**
	 * Return the CSIBotaoAjuda property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private CSIButton getCSIBotaoAjuda()
	{
		// The help button is created disabled, and initConnections adds no listener to it, so it
		// only shows its translated text and tooltip.
		if (ivjCSIBotaoAjuda == null)
		{
			try
			{
				ivjCSIBotaoAjuda = new CSIButton();
				ivjCSIBotaoAjuda.setName("CSIBotaoAjuda");
				ivjCSIBotaoAjuda.setText("AJUDA");
				
				// Minimum, preferred and maximum sizes are all 127 by 23, which fixes the button
				// at that size whatever its text. OK and Cancel use the same size, so the three
				// buttons line up evenly.
				ivjCSIBotaoAjuda.setMaximumSize(new java.awt.Dimension(127, 23));
				ivjCSIBotaoAjuda.setPreferredSize(new java.awt.Dimension(127, 23));
				ivjCSIBotaoAjuda.setMinimumSize(new java.awt.Dimension(127, 23));
				ivjCSIBotaoAjuda.setEnabled(false);
				
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjCSIBotaoAjuda;
	}

	/**
	 * Return the CSIBotaoCancela property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private CSIButton getCSIBotaoCancela()
	{
		if (ivjCSIBotaoCancela == null)
		{
			try
			{
				// The placeholder text CANCELA is replaced by the LA_BT_CANCELA translation in
				// inicializaInternacionalizacao, and the tooltip comes from TCC_TT_BT_CANCELA.
				ivjCSIBotaoCancela = new CSIButton();
				ivjCSIBotaoCancela.setName("CSIBotaoCancela");
				
				ivjCSIBotaoCancela.setPreferredSize(new java.awt.Dimension(127, 23));
				ivjCSIBotaoCancela.setText("CANCELA");
				ivjCSIBotaoCancela.setMaximumSize(new java.awt.Dimension(127, 23));
				ivjCSIBotaoCancela.setMinimumSize(new java.awt.Dimension(127, 23));
				
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjCSIBotaoCancela;
	}

	/**
	 * Return the CSIBotaoOK property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private CSIButton getCSIBotaoOK()
	{
		if (ivjCSIBotaoOK == null)
		{
			try
			{
				// The placeholder text OK is replaced by the LA_BT_OK translation; a click on this
				// button is what starts validaDados through clickOk.
				ivjCSIBotaoOK = new CSIButton();
				ivjCSIBotaoOK.setName("CSIBotaoOK");
				
				ivjCSIBotaoOK.setPreferredSize(new java.awt.Dimension(127, 23));
				ivjCSIBotaoOK.setText("OK");
				ivjCSIBotaoOK.setMaximumSize(new java.awt.Dimension(127, 23));
				ivjCSIBotaoOK.setMinimumSize(new java.awt.Dimension(127, 23));
				
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjCSIBotaoOK;
	}

	/**
	 * Return the CSICheckBoxComprovante property value.
	 * @return com.fensaro.services.gui.dataInput.CSICheckBox
	 */
	private CSICheckBox getCSICheckBoxComprovante()
	{
		if (ivjCSICheckBoxComprovante == null)
		{
			try
			{
				// Its isSelected state is copied into DadosProfissionais.setComprovante by
				// validaDados; limpaCampos does not reset it.
				ivjCSICheckBoxComprovante = new CSICheckBox();
				ivjCSICheckBoxComprovante.setName("CSICheckBoxComprovante");
				ivjCSICheckBoxComprovante.setText("comprovante");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjCSICheckBoxComprovante;
	}

	/**
	 * Return the CSICheckBoxResidenciaPropria property value.
	 * @return com.fensaro.services.gui.dataInput.CSICheckBox
	 */
	private CSICheckBox getCSICheckBoxResidenciaPropria()
	{
		if (ivjCSICheckBoxResidenciaPropria == null)
		{
			try
			{
				// validaDados reads this box with isSelected and passes the result to
				// setResidenciaPropria; a rejection gives TCC_ERR_RESIDENCIA_PROPRIA_INVALIDA.
				ivjCSICheckBoxResidenciaPropria = new CSICheckBox();
				ivjCSICheckBoxResidenciaPropria.setName("CSICheckBoxResidenciaPropria");
				ivjCSICheckBoxResidenciaPropria.setText("res. pr\u00f3pria");
				
				ivjCSICheckBoxResidenciaPropria.setBorderPainted(false);
				ivjCSICheckBoxResidenciaPropria.setMargin(new java.awt.Insets(6, 6, 6, 6));
				ivjCSICheckBoxResidenciaPropria.setenterAtivado(false);
				ivjCSICheckBoxResidenciaPropria.setEnabled(true);
				
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjCSICheckBoxResidenciaPropria;
	}

	/**
	 * Return the CSIComboEmpresa property value.
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	private CSICombo getCSIComboEmpresa()
	{
		if (ivjCSIComboEmpresa == null)
		{
			try
			{
				// The company combo is created empty. Neither preencheEstado nor
				// preencheEstadoCivil fills it, and validaDados does not read it.
				ivjCSIComboEmpresa = new CSICombo();
				ivjCSIComboEmpresa.setName("CSIComboEmpresa");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjCSIComboEmpresa;
	}

	/**
	 * Return the CSIComboEstadoCivil property value.
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	private CSICombo getCSIComboEstadoCivil()
	{
		if (ivjCSIComboEstadoCivil == null)
		{
			try
			{
				// preencheEstadoCivil fills this combo with descriptions and codes and chooses its
				// default; validaDados passes the selected item to setEstadoCivil.
				ivjCSIComboEstadoCivil = new CSICombo();
				ivjCSIComboEstadoCivil.setName("CSIComboEstadoCivil");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjCSIComboEstadoCivil;
	}

	/**
	 * Return the CSIComboEstadoEmpresa property value.
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	private CSICombo getCSIComboEstadoEmpresa()
	{
		if (ivjCSIComboEstadoEmpresa == null)
		{
			try
			{
				// The company and residence state combos both receive the same TiposUF lists from
				// preencheEstado. validaDados reads neither of them.
				ivjCSIComboEstadoEmpresa = new CSICombo();
				ivjCSIComboEstadoEmpresa.setName("CSIComboEstadoEmpresa");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjCSIComboEstadoEmpresa;
	}

	/**
	 * Return the CSIComboEstadoResidencia property value.
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	private CSICombo getCSIComboEstadoResidencia()
	{
		if (ivjCSIComboEstadoResidencia == null)
		{
			try
			{
				ivjCSIComboEstadoResidencia = new CSICombo();
				ivjCSIComboEstadoResidencia.setName("CSIComboEstadoResidencia");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjCSIComboEstadoResidencia;
	}

	/**
	 * Return the CSIDateDataAdmissao property value.
	 * @return com.fensaro.services.gui.dataInput.CSIDate
	 */
	private CSIDate getCSIDateDataAdmissao()
	{
		if (ivjCSIDateDataAdmissao == null)
		{
			try
			{
				// The three date fields start without a mask. inicializaInternacionalizacao gives
				// all three the configured date pattern. The admission date is optional in
				// validaDados.
				ivjCSIDateDataAdmissao = new CSIDate();
				ivjCSIDateDataAdmissao.setName("CSIDateDataAdmissao");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjCSIDateDataAdmissao;
	}

	/**
	 * Return the CSIDateDataExpedicao property value.
	 * @return com.fensaro.services.gui.dataInput.CSIDate
	 */
	private CSIDate getCSIDateDataExpedicao()
	{
		if (ivjCSIDateDataExpedicao == null)
		{
			try
			{
				// Read with getDataEditada in validaDados. When that raises ExcecaoDataNaoDigitada
				// the exception is ignored and the RG is kept without an issue date.
				ivjCSIDateDataExpedicao = new CSIDate();
				ivjCSIDateDataExpedicao.setName("CSIDateDataExpedicao");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjCSIDateDataExpedicao;
	}

	/**
	 * Return the CSIDateDataNascimento property value.
	 * @return com.fensaro.services.gui.dataInput.CSIDate
	 */
	private CSIDate getCSIDateDataNascimento()
	{
		if (ivjCSIDateDataNascimento == null)
		{
			try
			{
				// Birth date. In validaDados a date that is not typed is skipped, while a date the
				// validator rejects produces TCC_ERR_DATA_NASCIMENTO_INVALIDA.
				ivjCSIDateDataNascimento = new CSIDate();
				ivjCSIDateDataNascimento.setName("CSIDateDataNascimento");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjCSIDateDataNascimento;
	}

	/**
	 * Return the CSIFrame1 property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIFrame
	 */
	private CSIFrame getCSIFrame1()
	{
		if (ivjCSIFrame1 == null)
		{
			try
			{
				// DISPOSE_ON_CLOSE releases the frame when the user closes it. windowClosing has
				// an empty handler, so closing the window does not raise the cancel event.
				ivjCSIFrame1 = new CSIFrame();
				ivjCSIFrame1.setName("CSIFrame1");
				ivjCSIFrame1.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				// Initial position 17,6 and size 699 by 480 pixels. The title is a placeholder
				// that TCC_TIT_JANELA replaces.
				ivjCSIFrame1.setBounds(17, 6, 699, 480);
				ivjCSIFrame1.setTitle("assistente de vendas - cadastro de clientes");
				// Calling getCSIFrame1 inside its own builder does not build a second frame,
				// because ivjCSIFrame1 was assigned above and the inner call just returns it.
				getCSIFrame1().setContentPane(getCSIFrameContentPane());
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjCSIFrame1;
	}

	/**
	 * Return the CSIFrameContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getCSIFrameContentPane()
	{
		if (ivjCSIFrameContentPane == null)
		{
			try
			{
				// Content pane grid: row 0 holds the tab pane across four columns; row 1 holds OK,
				// Ajuda and Cancela in columns 1 to 3, with column 0 left empty; row 2 holds the
				// status bar across the same four columns.
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsJTabbedPane1 = new java.awt.GridBagConstraints();
				constraintsJTabbedPane1.gridx = 0;
				constraintsJTabbedPane1.gridy = 0;
				constraintsJTabbedPane1.gridwidth = 4;
				// fill BOTH with weight 1 in both directions gives the tab pane all the extra
				// space when the window grows.
				constraintsJTabbedPane1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJTabbedPane1.weightx = 1.0;
				constraintsJTabbedPane1.weighty = 1.0;
				constraintsJTabbedPane1.insets = new java.awt.Insets(6, 6, 6, 6);
				// Calling the getter while it is still building works because the field was set at
				// the start of this block. The panel builders below follow the same pattern.
				getCSIFrameContentPane().add(getJTabbedPane1(), constraintsJTabbedPane1);
				
				java.awt.GridBagConstraints constraintsCSIBotaoOK = new java.awt.GridBagConstraints();
				constraintsCSIBotaoOK.gridx = 1;
				constraintsCSIBotaoOK.gridy = 1;
				// weightx 1 with anchor EAST makes the OK cell take the horizontal slack and
				// pushes the button to the right edge of that cell, so the three buttons sit
				// together at the right of the window.
				constraintsCSIBotaoOK.anchor = java.awt.GridBagConstraints.EAST;
				constraintsCSIBotaoOK.weightx = 1.0;
				constraintsCSIBotaoOK.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIFrameContentPane().add(getCSIBotaoOK(), constraintsCSIBotaoOK);
				
				java.awt.GridBagConstraints constraintsCSIBotaoAjuda = new java.awt.GridBagConstraints();
				constraintsCSIBotaoAjuda.gridx = 2;
				constraintsCSIBotaoAjuda.gridy = 1;
				// A zero left inset with 6 on the right and bottom leaves a 6-pixel gap between
				// adjacent buttons, since OK already adds 6 on its right side.
				constraintsCSIBotaoAjuda.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIFrameContentPane().add(getCSIBotaoAjuda(), constraintsCSIBotaoAjuda);
				
				java.awt.GridBagConstraints constraintsCSIBotaoCancela = new java.awt.GridBagConstraints();
				constraintsCSIBotaoCancela.gridx = 3;
				constraintsCSIBotaoCancela.gridy = 1;
				constraintsCSIBotaoCancela.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIFrameContentPane().add(getCSIBotaoCancela(), constraintsCSIBotaoCancela);
				
				java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 = new java.awt.GridBagConstraints();
				constraintsCSIFrameStatusBar1.gridx = 0;
				constraintsCSIFrameStatusBar1.gridy = 2;
				constraintsCSIFrameStatusBar1.gridwidth = 4;
				// The status bar spans the same four columns as the tab pane and fills its cell.
				// It has no weight, so it keeps its preferred height when the window grows.
				constraintsCSIFrameStatusBar1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIFrameStatusBar1.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIFrameContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		
		return ivjCSIFrameContentPane;
	}

	/**
	 * Return the CSIFrameStatusBar1 property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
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

	/**
	 * Return the CSIGenericBean1 property value.
	 * @return CSIGenericBean
	 */
	private CSIGenericBean getCSIGenericBean1() {
		if (ivjCSIGenericBean1 == null) {
			try {
				ivjCSIGenericBean1 = new CSIGenericBean();
				ivjCSIGenericBean1.setName("CSIGenericBean1");
				// CSIGenericBean1 is laid out in the empresa panel; CSIGenericBean2 has the same
				// mask and is laid out in the residencia panel.
				ivjCSIGenericBean1.setMask("#####-###");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIGenericBean1;
	}

	/**
	 * Return the CSIGenericBean2 property value.
	 * @return CSIGenericBean
	 */
	private CSIGenericBean getCSIGenericBean2() {
		if (ivjCSIGenericBean2 == null) {
			try {
				ivjCSIGenericBean2 = new CSIGenericBean();
				ivjCSIGenericBean2.setName("CSIGenericBean2");
				ivjCSIGenericBean2.setMask("#####-###");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIGenericBean2;
	}

	/**
	 * Return the CSILabel1 property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabel1() {
		if (ivjCSILabel1 == null) {
			try {
				ivjCSILabel1 = new CSILabel();
				ivjCSILabel1.setName("CSILabel1");
				// Unit label after the residence time field. inicializaInternacionalizacao does
				// not translate it, so it keeps this literal text.
				ivjCSILabel1.setText("ANOS");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabel1;
	}

	/**
	 * Return the CSILabelAmortizacaoAluguel property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelAmortizacaoAluguel() {
		if (ivjCSILabelAmortizacaoAluguel == null) {
			try {
				ivjCSILabelAmortizacaoAluguel = new CSILabel();
				ivjCSILabelAmortizacaoAluguel.setName("CSILabelAmortizacaoAluguel");
				// The default texts in these label getters are placeholders;
				// inicializaInternacionalizacao overwrites each one with the translation of its
				// TCC_LA_ key.
				ivjCSILabelAmortizacaoAluguel.setText("amortiza\u00e7\u00e3o aluguel:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelAmortizacaoAluguel;
	}

	/**
	 * Return the CSILabelBairroEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelBairroEmpresa() {
		if (ivjCSILabelBairroEmpresa == null) {
			try {
				ivjCSILabelBairroEmpresa = new CSILabel();
				ivjCSILabelBairroEmpresa.setName("CSILabelBairroEmpresa");
				// The empresa and residencia versions of this label share the same placeholder and
				// the same TCC_LA_BAIRRO key.
				ivjCSILabelBairroEmpresa.setText("bairro:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelBairroEmpresa;
	}

	/**
	 * Return the CSILabelBairroResidencia property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelBairroResidencia() {
		if (ivjCSILabelBairroResidencia == null) {
			try {
				ivjCSILabelBairroResidencia = new CSILabel();
				ivjCSILabelBairroResidencia.setName("CSILabelBairroResidencia");
				ivjCSILabelBairroResidencia.setText("bairro:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelBairroResidencia;
	}

	/**
	 * Return the CSILabelCargo property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelCargo() {
		if (ivjCSILabelCargo == null) {
			try {
				ivjCSILabelCargo = new CSILabel();
				ivjCSILabelCargo.setName("CSILabelCargo");
				// Translated through TCC_LA_CARGO; the label sits in row 0, column 4 of the
				// professional panel.
				ivjCSILabelCargo.setText("cargo:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelCargo;
	}

	/**
	 * Return the CSILabelCartaoBonzao property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelCartaoBonzao() {
		if (ivjCSILabelCartaoBonzao == null) {
			try {
				ivjCSILabelCartaoBonzao = new CSILabel();
				ivjCSILabelCartaoBonzao.setName("CSILabelCartaoBonzao");
				// Translated through TCC_LA_CARTAO_BONZAO; its field is what montaNumCartao
				// returns.
				ivjCSILabelCartaoBonzao.setText("cartao bonzao:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelCartaoBonzao;
	}

	/**
	 * Return the CSILabelCarteiraProfissional property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelCarteiraProfissional() {
		if (ivjCSILabelCarteiraProfissional == null) {
			try {
				ivjCSILabelCarteiraProfissional = new CSILabel();
				ivjCSILabelCarteiraProfissional.setName("CSILabelCarteiraProfissional");
				ivjCSILabelCarteiraProfissional.setText("carteira profissional:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelCarteiraProfissional;
	}

	/**
	 * Return the CSILabelCepEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelCepEmpresa() {
		if (ivjCSILabelCepEmpresa == null) {
			try {
				ivjCSILabelCepEmpresa = new CSILabel();
				ivjCSILabelCepEmpresa.setName("CSILabelCepEmpresa");
				// Both cep labels are translated through TCC_LA_CEP; each is followed in its row
				// by one of the masked beans.
				ivjCSILabelCepEmpresa.setText("cep:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelCepEmpresa;
	}

	/**
	 * Return the CSILabelCepResidencia property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelCepResidencia() {
		if (ivjCSILabelCepResidencia == null) {
			try {
				ivjCSILabelCepResidencia = new CSILabel();
				ivjCSILabelCepResidencia.setName("CSILabelCepResidencia");
				ivjCSILabelCepResidencia.setText("cep:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelCepResidencia;
	}

	/**
	 * Return the CSILabelComplementoEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelComplementoEmpresa() {
		if (ivjCSILabelComplementoEmpresa == null) {
			try {
				ivjCSILabelComplementoEmpresa = new CSILabel();
				ivjCSILabelComplementoEmpresa.setName("CSILabelComplementoEmpresa");
				ivjCSILabelComplementoEmpresa.setText("compl.:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelComplementoEmpresa;
	}

	/**
	 * Return the CSILabelComplementoResidencia property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelComplementoResidencia() {
		if (ivjCSILabelComplementoResidencia == null) {
			try {
				ivjCSILabelComplementoResidencia = new CSILabel();
				ivjCSILabelComplementoResidencia.setName("CSILabelComplementoResidencia");
				ivjCSILabelComplementoResidencia.setText("compl.:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelComplementoResidencia;
	}

	/**
	 * Return the CSILabelCpf property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelCpf() {
		if (ivjCSILabelCpf == null) {
			try {
				ivjCSILabelCpf = new CSILabel();
				ivjCSILabelCpf.setName("CSILabelCpf");
				// Translated through TCC_LA_CPF; it sits at the top left of the personal tab,
				// before the CPF field.
				ivjCSILabelCpf.setText("cpf:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelCpf;
	}

	/**
	 * Return the CSILabelDataAdmissao property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelDataAdmissao() {
		if (ivjCSILabelDataAdmissao == null) {
			try {
				ivjCSILabelDataAdmissao = new CSILabel();
				ivjCSILabelDataAdmissao.setName("CSILabelDataAdmissao");
				ivjCSILabelDataAdmissao.setText("data de admiss\u00e3o:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelDataAdmissao;
	}

	/**
	 * Return the CSILabelDataExpedicao property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelDataExpedicao() {
		if (ivjCSILabelDataExpedicao == null) {
			try {
				ivjCSILabelDataExpedicao = new CSILabel();
				ivjCSILabelDataExpedicao.setName("CSILabelDataExpedicao");
				ivjCSILabelDataExpedicao.setText("data exp.:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelDataExpedicao;
	}

	/**
	 * Return the CSILabelDataNascimento property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelDataNascimento() {
		if (ivjCSILabelDataNascimento == null) {
			try {
				ivjCSILabelDataNascimento = new CSILabel();
				ivjCSILabelDataNascimento.setName("CSILabelDataNascimento");
				ivjCSILabelDataNascimento.setText("data nascimento:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelDataNascimento;
	}

	/**
	 * Return the CSILabelEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelEmpresa() {
		if (ivjCSILabelEmpresa == null) {
			try {
				ivjCSILabelEmpresa = new CSILabel();
				ivjCSILabelEmpresa.setName("CSILabelEmpresa");
				ivjCSILabelEmpresa.setText("empresa:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelEmpresa;
	}

	/**
	 * Return the CSILabelEstadoCivil property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelEstadoCivil() {
		if (ivjCSILabelEstadoCivil == null) {
			try {
				ivjCSILabelEstadoCivil = new CSILabel();
				ivjCSILabelEstadoCivil.setName("CSILabelEstadoCivil");
				ivjCSILabelEstadoCivil.setText("estado civil:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelEstadoCivil;
	}

	/**
	 * Return the CSILabelEstadoEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelEstadoEmpresa() {
		if (ivjCSILabelEstadoEmpresa == null) {
			try {
				ivjCSILabelEstadoEmpresa = new CSILabel();
				ivjCSILabelEstadoEmpresa.setName("CSILabelEstadoEmpresa");
				ivjCSILabelEstadoEmpresa.setText("estado:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelEstadoEmpresa;
	}

	/**
	 * Return the CSILabelEstadoResidencia property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelEstadoResidencia() {
		if (ivjCSILabelEstadoResidencia == null) {
			try {
				ivjCSILabelEstadoResidencia = new CSILabel();
				ivjCSILabelEstadoResidencia.setName("CSILabelEstadoResidencia");
				ivjCSILabelEstadoResidencia.setText("estado:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelEstadoResidencia;
	}

	/**
	 * Return the CSILabelLogradouroEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelLogradouroEmpresa() {
		if (ivjCSILabelLogradouroEmpresa == null) {
			try {
				ivjCSILabelLogradouroEmpresa = new CSILabel();
				ivjCSILabelLogradouroEmpresa.setName("CSILabelLogradouroEmpresa");
				ivjCSILabelLogradouroEmpresa.setText("logradouro:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelLogradouroEmpresa;
	}

	/**
	 * Return the CSILabelLogradouroResidencia property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelLogradouroResidencia() {
		if (ivjCSILabelLogradouroResidencia == null) {
			try {
				ivjCSILabelLogradouroResidencia = new CSILabel();
				ivjCSILabelLogradouroResidencia.setName("CSILabelLogradouroResidencia");
				ivjCSILabelLogradouroResidencia.setText("logradouro:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelLogradouroResidencia;
	}

	/**
	 * Return the CSILabelMunicipioEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelMunicipioEmpresa() {
		if (ivjCSILabelMunicipioEmpresa == null) {
			try {
				ivjCSILabelMunicipioEmpresa = new CSILabel();
				ivjCSILabelMunicipioEmpresa.setName("CSILabelMunicipioEmpresa");
				ivjCSILabelMunicipioEmpresa.setText("munic\u00edpio:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelMunicipioEmpresa;
	}

	/**
	 * Return the CSILabelMunicipioResidencia property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelMunicipioResidencia() {
		if (ivjCSILabelMunicipioResidencia == null) {
			try {
				ivjCSILabelMunicipioResidencia = new CSILabel();
				ivjCSILabelMunicipioResidencia.setName("CSILabelMunicipioResidencia");
				ivjCSILabelMunicipioResidencia.setText("munic\u00edpio:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelMunicipioResidencia;
	}

	/**
	 * Return the CSILabelNacionalidade property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelNacionalidade() {
		if (ivjCSILabelNacionalidade == null) {
			try {
				ivjCSILabelNacionalidade = new CSILabel();
				ivjCSILabelNacionalidade.setName("CSILabelNacionalidade");
				ivjCSILabelNacionalidade.setText("nacionalidade:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNacionalidade;
	}

	/**
	 * Return the CSILabelNaturalidade property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelNaturalidade() {
		if (ivjCSILabelNaturalidade == null) {
			try {
				ivjCSILabelNaturalidade = new CSILabel();
				ivjCSILabelNaturalidade.setName("CSILabelNaturalidade");
				ivjCSILabelNaturalidade.setText("naturalidade:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNaturalidade;
	}

	/**
	 * Return the CSILabelNome property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelNome() {
		if (ivjCSILabelNome == null) {
			try {
				ivjCSILabelNome = new CSILabel();
				ivjCSILabelNome.setName("CSILabelNome");
				ivjCSILabelNome.setText("nome:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNome;
	}

	/**
	 * Return the CSILabelNomeDaMae property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelNomeDaMae() {
		if (ivjCSILabelNomeDaMae == null) {
			try {
				ivjCSILabelNomeDaMae = new CSILabel();
				ivjCSILabelNomeDaMae.setName("CSILabelNomeDaMae");
				// Translated through TCC_LA_NOME_MAE. A rejected value in the matching field gives
				// its own key, TCC_ERR_NOME_MAE_INVALIDO.
				ivjCSILabelNomeDaMae.setText("nome da m\u00e3e:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNomeDaMae;
	}

	/**
	 * Return the CSILabelNomeDoPai property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelNomeDoPai() {
		if (ivjCSILabelNomeDoPai == null) {
			try {
				ivjCSILabelNomeDoPai = new CSILabel();
				ivjCSILabelNomeDoPai.setName("CSILabelNomeDoPai");
				// Translated through TCC_LA_NOME_PAI. A rejected value in the matching field gives
				// TCC_ERR_NOME_INVALIDO, the same key as the client's name.
				ivjCSILabelNomeDoPai.setText("nome do pai:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNomeDoPai;
	}

	/**
	 * Return the CSILabelNumeroDependentes property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelNumeroDependentes() {
		if (ivjCSILabelNumeroDependentes == null) {
			try {
				ivjCSILabelNumeroDependentes = new CSILabel();
				ivjCSILabelNumeroDependentes.setName("CSILabelNumeroDependentes");
				ivjCSILabelNumeroDependentes.setText("n. dependentes:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNumeroDependentes;
	}

	/**
	 * Return the CSILabelNumeroEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelNumeroEmpresa() {
		if (ivjCSILabelNumeroEmpresa == null) {
			try {
				ivjCSILabelNumeroEmpresa = new CSILabel();
				ivjCSILabelNumeroEmpresa.setName("CSILabelNumeroEmpresa");
				ivjCSILabelNumeroEmpresa.setText("n\u00famero:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNumeroEmpresa;
	}

	/**
	 * Return the CSILabelNumeroResidencia property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelNumeroResidencia() {
		if (ivjCSILabelNumeroResidencia == null) {
			try {
				ivjCSILabelNumeroResidencia = new CSILabel();
				ivjCSILabelNumeroResidencia.setName("CSILabelNumeroResidencia");
				ivjCSILabelNumeroResidencia.setText("n\u00famero:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNumeroResidencia;
	}

	/**
	 * Return the CSILabelOrgaoExpedidor property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelOrgaoExpedidor() {
		if (ivjCSILabelOrgaoExpedidor == null) {
			try {
				ivjCSILabelOrgaoExpedidor = new CSILabel();
				ivjCSILabelOrgaoExpedidor.setName("CSILabelOrgaoExpedidor");
				ivjCSILabelOrgaoExpedidor.setText("\u00f3rg\u00e3o exp.:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelOrgaoExpedidor;
	}

	/**
	 * Return the CSILabelOutrasRendas property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelOutrasRendas() {
		if (ivjCSILabelOutrasRendas == null) {
			try {
				ivjCSILabelOutrasRendas = new CSILabel();
				ivjCSILabelOutrasRendas.setName("CSILabelOutrasRendas");
				ivjCSILabelOutrasRendas.setText("outras rendas:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelOutrasRendas;
	}

	/**
	 * Return the CSILabelRamalEmpresa property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelRamalEmpresa() {
		if (ivjCSILabelRamalEmpresa == null) {
			try {
				ivjCSILabelRamalEmpresa = new CSILabel();
				ivjCSILabelRamalEmpresa.setName("CSILabelRamalEmpresa");
				ivjCSILabelRamalEmpresa.setText("ramal:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelRamalEmpresa;
	}

	/**
	 * Return the CSILabelRamalResidencia property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelRamalResidencia() {
		if (ivjCSILabelRamalResidencia == null) {
			try {
				ivjCSILabelRamalResidencia = new CSILabel();
				ivjCSILabelRamalResidencia.setName("CSILabelRamalResidencia");
				ivjCSILabelRamalResidencia.setText("ramal:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelRamalResidencia;
	}

	/**
	 * Return the CSILabelRef property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelRef() {
		if (ivjCSILabelRef == null) {
			try {
				ivjCSILabelRef = new CSILabel();
				ivjCSILabelRef.setName("CSILabelRef");
				// Translated through TCC_LA_REF; it labels the masked ref bean in row 1 of the
				// professional panel.
				ivjCSILabelRef.setText("ref.:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelRef;
	}

	/**
	 * Return the CSILabelRg property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelRg() {
		if (ivjCSILabelRg == null) {
			try {
				ivjCSILabelRg = new CSILabel();
				ivjCSILabelRg.setName("CSILabelRg");
				// Translated through TCC_LA_RG; this label carries weighty 1 in its panel, so its
				// row takes the extra height.
				ivjCSILabelRg.setText("rg:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelRg;
	}

	/**
	 * This method initializes ivjCSILabelSalario
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelSalario() {
		if (ivjCSILabelSalario == null) {
			try {
				ivjCSILabelSalario = new CSILabel();
				ivjCSILabelSalario.setName("CSILabelSalario");
				// Translated through TCC_LA_SALARIO, which inicializaInternacionalizacao applies
				// after setting the tab titles.
				ivjCSILabelSalario.setText("salário:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSILabelSalario;
	}

	/**
	 * This method initializes ivjCSILabelSerie
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelSerie() {
		if (ivjCSILabelSerie == null) {
			try {
				ivjCSILabelSerie = new CSILabel();
				ivjCSILabelSerie.setName("CSILabelSerie");
				ivjCSILabelSerie.setText("série:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSILabelSerie;
	}

	/**
	 * This method initializes ivjCSILabelSetorEmpresa
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelSetorEmpresa() {
		if (ivjCSILabelSetorEmpresa == null) {
			try {
				ivjCSILabelSetorEmpresa = new CSILabel();
				ivjCSILabelSetorEmpresa.setName("CSILabelSetorEmpresa");
				ivjCSILabelSetorEmpresa.setText("setor:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSILabelSetorEmpresa;
	}

	/**
	 * This method initializes ivjCSILabelSetorResidencia
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelSetorResidencia() {
		if (ivjCSILabelSetorResidencia == null) {
			try {
				ivjCSILabelSetorResidencia = new CSILabel();
				ivjCSILabelSetorResidencia.setName("CSILabelSetorResidencia");
				ivjCSILabelSetorResidencia.setText("setor:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSILabelSetorResidencia;
	}

	/**
	 * This method initializes ivjCSILabelSexo
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelSexo() {
		if (ivjCSILabelSexo == null) {
			try {
				ivjCSILabelSexo = new CSILabel();
				ivjCSILabelSexo.setName("CSILabelSexo");
				ivjCSILabelSexo.setText("sexo:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSILabelSexo;
	}

	/**
	 * This method initializes ivjCSILabelTelefoneEmpresa
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelTelefoneEmpresa() {
		if (ivjCSILabelTelefoneEmpresa == null) {
			try {
				ivjCSILabelTelefoneEmpresa = new CSILabel();
				ivjCSILabelTelefoneEmpresa.setName("CSILabelTelefoneEmpresa");
				ivjCSILabelTelefoneEmpresa.setText("telefone:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSILabelTelefoneEmpresa;
	}

	/**
	 * This method initializes ivjCSILabelTelefoneResidencia
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelTelefoneResidencia() {
		if (ivjCSILabelTelefoneResidencia == null) {
			try {
				ivjCSILabelTelefoneResidencia = new CSILabel();
				ivjCSILabelTelefoneResidencia.setName("CSILabelTelefoneResidencia");
				ivjCSILabelTelefoneResidencia.setText("telefone:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSILabelTelefoneResidencia;
	}

	/**
	 * This method initializes ivjCSILabelTempoResidencia
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelTempoResidencia() {
		if (ivjCSILabelTempoResidencia == null) {
			try {
				ivjCSILabelTempoResidencia = new CSILabel();
				ivjCSILabelTempoResidencia.setName("CSILabelTempoResidencia");
				// Translated through TCC_LA_TEMPO_RES. It comes first in the residence-time
				// sub-panel, before the numeric field and the CSILabel1 unit label.
				ivjCSILabelTempoResidencia.setText("tempo res:");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSILabelTempoResidencia;
	}

	/**
	 * This method initializes ivjCSIMoneyAmortizacaoAluguel
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private CSIMoney getCSIMoneyAmortizacaoAluguel() {
		if (ivjCSIMoneyAmortizacaoAluguel == null) {
			try {
				// Money inputs read with getValor. Rent amortization goes to
				// setAmortizacaoAluguel, while salary and other incomes go into
				// DadosProfissionais. limpaCampos does not reset any of the three.
				ivjCSIMoneyAmortizacaoAluguel = new CSIMoney();
				ivjCSIMoneyAmortizacaoAluguel.setName("CSIMoneyAmortizacaoAluguel");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSIMoneyAmortizacaoAluguel;
	}

	/**
	 * This method initializes ivjCSIMoneyOutrasRendas
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private CSIMoney getCSIMoneyOutrasRendas() {
		if (ivjCSIMoneyOutrasRendas == null) {
			try {
				ivjCSIMoneyOutrasRendas = new CSIMoney();
				ivjCSIMoneyOutrasRendas.setName("CSIMoneyOutrasRendas");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSIMoneyOutrasRendas;
	}

	/**
	 * This method initializes ivjCSIMoneySalario
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private CSIMoney getCSIMoneySalario() {
		if (ivjCSIMoneySalario == null) {
			try {
				ivjCSIMoneySalario = new CSIMoney();
				ivjCSIMoneySalario.setName("CSIMoneySalario");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSIMoneySalario;
	}

	/**
	 * This method initializes ivjCSIPanelEmpresa
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private CSIPanel getCSIPanelEmpresa() {
		if (ivjCSIPanelEmpresa == null) {
			try {
				// Company address panel laid out as a six-column grid, with labels in columns 0, 2
				// and 4 and inputs in columns 1, 3 and 5. Rows 0 to 4 hold empresa; estado plus
				// cep; municipio plus bairro; logradouro plus numero plus compl.; and telefone
				// plus ramal plus setor.
				ivjCSIPanelEmpresa = new CSIPanel();
				ivjCSIPanelEmpresa.setName("CSIPanelEmpresa");
				// The border must stay a TitledBorder, because inicializaInternacionalizacao casts
				// it in order to set the translated title.
				ivjCSIPanelEmpresa.setBorder(new javax.swing.border.TitledBorder("informações empresa"));
				ivjCSIPanelEmpresa.setLayout(new java.awt.GridBagLayout());
				
				java.awt.GridBagConstraints constraintsCSILabelEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelEmpresa.gridx = 0; constraintsCSILabelEmpresa.gridy = 0;
				constraintsCSILabelEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				// Insets mostly follow one rule in these grids: 6 pixels on top only in row 0, 6
				// on the left only in column 0, and 6 on the right and bottom everywhere. This
				// gives even 6-pixel gaps between cells.
				constraintsCSILabelEmpresa.insets = new java.awt.Insets(6, 6, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelEmpresa(), constraintsCSILabelEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelEstadoEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelEstadoEmpresa.gridx = 0; constraintsCSILabelEstadoEmpresa.gridy = 1;
				constraintsCSILabelEstadoEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelEstadoEmpresa.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelEstadoEmpresa(), constraintsCSILabelEstadoEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelMunicipioEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelMunicipioEmpresa.gridx = 0; constraintsCSILabelMunicipioEmpresa.gridy = 2;
				constraintsCSILabelMunicipioEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelMunicipioEmpresa.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelMunicipioEmpresa(), constraintsCSILabelMunicipioEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelLogradouroEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelLogradouroEmpresa.gridx = 0; constraintsCSILabelLogradouroEmpresa.gridy = 3;
				constraintsCSILabelLogradouroEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelLogradouroEmpresa.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelLogradouroEmpresa(), constraintsCSILabelLogradouroEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelTelefoneEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelTelefoneEmpresa.gridx = 0; constraintsCSILabelTelefoneEmpresa.gridy = 4;
				// weighty 1 on the last row's label gives that row all the extra height, and
				// NORTHWEST anchors in the row keep its parts at the top, so the form stays packed
				// upward when the panel grows.
				constraintsCSILabelTelefoneEmpresa.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSILabelTelefoneEmpresa.weighty = 1.0D;
				constraintsCSILabelTelefoneEmpresa.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelTelefoneEmpresa(), constraintsCSILabelTelefoneEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelCepEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelCepEmpresa.gridx = 2; constraintsCSILabelCepEmpresa.gridy = 1;
				constraintsCSILabelCepEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelCepEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelCepEmpresa(), constraintsCSILabelCepEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelBairroEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelBairroEmpresa.gridx = 2; constraintsCSILabelBairroEmpresa.gridy = 2;
				constraintsCSILabelBairroEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelBairroEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelBairroEmpresa(), constraintsCSILabelBairroEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelNumeroEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelNumeroEmpresa.gridx = 2; constraintsCSILabelNumeroEmpresa.gridy = 3;
				constraintsCSILabelNumeroEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNumeroEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelNumeroEmpresa(), constraintsCSILabelNumeroEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelRamalEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelRamalEmpresa.gridx = 2; constraintsCSILabelRamalEmpresa.gridy = 4;
				constraintsCSILabelRamalEmpresa.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSILabelRamalEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelRamalEmpresa(), constraintsCSILabelRamalEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelComplementoEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelComplementoEmpresa.gridx = 4; constraintsCSILabelComplementoEmpresa.gridy = 3;
				constraintsCSILabelComplementoEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelComplementoEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelComplementoEmpresa(), constraintsCSILabelComplementoEmpresa);

				java.awt.GridBagConstraints constraintsCSILabelSetorEmpresa = new java.awt.GridBagConstraints();
				constraintsCSILabelSetorEmpresa.gridx = 4; constraintsCSILabelSetorEmpresa.gridy = 4;
				constraintsCSILabelSetorEmpresa.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSILabelSetorEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSILabelSetorEmpresa(), constraintsCSILabelSetorEmpresa);

				java.awt.GridBagConstraints constraintsCSIComboEmpresa = new java.awt.GridBagConstraints();
				constraintsCSIComboEmpresa.gridx = 1; constraintsCSIComboEmpresa.gridy = 0;
				constraintsCSIComboEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				// Input columns carry weightx 1 and fill HORIZONTAL, so extra width is shared
				// among them while label columns keep their preferred width.
				constraintsCSIComboEmpresa.weightx = 1.0D;
				constraintsCSIComboEmpresa.insets = new java.awt.Insets(6, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSIComboEmpresa(), constraintsCSIComboEmpresa);
				  
				java.awt.GridBagConstraints constraintsCSIComboEstadoEmpresa = new java.awt.GridBagConstraints();
				constraintsCSIComboEstadoEmpresa.gridx = 1; constraintsCSIComboEstadoEmpresa.gridy = 1;
				constraintsCSIComboEstadoEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIComboEstadoEmpresa.weightx = 1.0D;
				constraintsCSIComboEstadoEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSIComboEstadoEmpresa(), constraintsCSIComboEstadoEmpresa);

				java.awt.GridBagConstraints constraintsCSITextFieldMunicipioEmpresa = new java.awt.GridBagConstraints();
				constraintsCSITextFieldMunicipioEmpresa.gridx = 1; constraintsCSITextFieldMunicipioEmpresa.gridy = 2;
				constraintsCSITextFieldMunicipioEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldMunicipioEmpresa.weightx = 1.0D;
				constraintsCSITextFieldMunicipioEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSITextFieldMunicipioEmpresa(), constraintsCSITextFieldMunicipioEmpresa);

				java.awt.GridBagConstraints constraintsCSITextFieldLogradouroEmpresa = new java.awt.GridBagConstraints();
				constraintsCSITextFieldLogradouroEmpresa.gridx = 1; constraintsCSITextFieldLogradouroEmpresa.gridy = 3;
				constraintsCSITextFieldLogradouroEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldLogradouroEmpresa.weightx = 1.0D;
				constraintsCSITextFieldLogradouroEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSITextFieldLogradouroEmpresa(), constraintsCSITextFieldLogradouroEmpresa);

				java.awt.GridBagConstraints constraintsCSITextFieldTelefoneEmpresa = new java.awt.GridBagConstraints();
				constraintsCSITextFieldTelefoneEmpresa.gridx = 1; constraintsCSITextFieldTelefoneEmpresa.gridy = 4;
				constraintsCSITextFieldTelefoneEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldTelefoneEmpresa.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSITextFieldTelefoneEmpresa.weightx = 1.0D;
				constraintsCSITextFieldTelefoneEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSITextFieldTelefoneEmpresa(), constraintsCSITextFieldTelefoneEmpresa);

				java.awt.GridBagConstraints constraintsCSITextFieldBairroEmpresa = new java.awt.GridBagConstraints();
				constraintsCSITextFieldBairroEmpresa.gridx = 3; constraintsCSITextFieldBairroEmpresa.gridy = 2;
				constraintsCSITextFieldBairroEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldBairroEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextFieldBairroEmpresa.weightx = 1.0D;
				constraintsCSITextFieldBairroEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSITextFieldBairroEmpresa(), constraintsCSITextFieldBairroEmpresa);

				java.awt.GridBagConstraints constraintsCSITextFieldNumeroEmpresa = new java.awt.GridBagConstraints();
				constraintsCSITextFieldNumeroEmpresa.gridx = 3; constraintsCSITextFieldNumeroEmpresa.gridy = 3;
				constraintsCSITextFieldNumeroEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNumeroEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextFieldNumeroEmpresa.weightx = 1.0D;
				constraintsCSITextFieldNumeroEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSITextFieldNumeroEmpresa(), constraintsCSITextFieldNumeroEmpresa);

				java.awt.GridBagConstraints constraintsCSITextFieldRamalEmpresa = new java.awt.GridBagConstraints();
				constraintsCSITextFieldRamalEmpresa.gridx = 3; constraintsCSITextFieldRamalEmpresa.gridy = 4;
				constraintsCSITextFieldRamalEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldRamalEmpresa.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSITextFieldRamalEmpresa.weightx = 1.0D;
				constraintsCSITextFieldRamalEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSITextFieldRamalEmpresa(), constraintsCSITextFieldRamalEmpresa);

				java.awt.GridBagConstraints constraintsCSITextFieldComplementoEmpresa = new java.awt.GridBagConstraints();
				constraintsCSITextFieldComplementoEmpresa.gridx = 5; constraintsCSITextFieldComplementoEmpresa.gridy = 3;
				constraintsCSITextFieldComplementoEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldComplementoEmpresa.weightx = 1.0D;
				constraintsCSITextFieldComplementoEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSITextFieldComplementoEmpresa(), constraintsCSITextFieldComplementoEmpresa);

				java.awt.GridBagConstraints constraintsCSITextFieldSetorEmpresa = new java.awt.GridBagConstraints();
				constraintsCSITextFieldSetorEmpresa.gridx = 5; constraintsCSITextFieldSetorEmpresa.gridy = 4;
				constraintsCSITextFieldSetorEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldSetorEmpresa.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSITextFieldSetorEmpresa.weightx = 1.0D;
				constraintsCSITextFieldSetorEmpresa.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSITextFieldSetorEmpresa(), constraintsCSITextFieldSetorEmpresa);

				java.awt.GridBagConstraints constraintsCSIGenericBean1 = new java.awt.GridBagConstraints();
				constraintsCSIGenericBean1.gridx = 3; constraintsCSIGenericBean1.gridy = 1;
				// REMAINDER makes the bean the last cell of row 1. It is not filled, so it keeps
				// its preferred width at the west side of its area.
				constraintsCSIGenericBean1.gridwidth = GridBagConstraints.REMAINDER;
				constraintsCSIGenericBean1.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIGenericBean1.weightx = 1.0D;
				constraintsCSIGenericBean1.insets = new java.awt.Insets(6, 0, 6, 6);
				getCSIPanelEmpresa().add(getCSIGenericBean1(), constraintsCSIGenericBean1);

			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjCSIPanelEmpresa;
	}

	/**
	 * Second block of the personal tab. Nome, nome do pai and nome da mae each span six columns in
	 * rows 0 to 2. Row 3 holds naturalidade and nacionalidade; row 4 holds birth date, estado
	 * civil and the sex sub-panel; row 5 holds dependents, the residencia propria box and the
	 * residence-time sub-panel; row 6 holds rent amortization.
	 */
	private CSIPanel getCSIPanelInformacoesAdicionaisCliente() {
		if (ivjCSIPanelInformacoesAdicionaisCliente == null) {
			try {
				ivjCSIPanelInformacoesAdicionaisCliente = new CSIPanel();
				ivjCSIPanelInformacoesAdicionaisCliente.setName("CSIPanelInformacoesAdicionaisCliente");
				// A TitledBorder with an empty title draws only the frame line. This border is
				// never cast or retitled.
				ivjCSIPanelInformacoesAdicionaisCliente.setBorder(new javax.swing.border.TitledBorder(""));
				ivjCSIPanelInformacoesAdicionaisCliente.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSILabelNome = new java.awt.GridBagConstraints();
				constraintsCSILabelNome.gridx = 0; constraintsCSILabelNome.gridy = 0;
				constraintsCSILabelNome.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNome.insets = new java.awt.Insets(6, 6, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelNome(), constraintsCSILabelNome);

				java.awt.GridBagConstraints constraintsCSILabelNomeDoPai = new java.awt.GridBagConstraints();
				constraintsCSILabelNomeDoPai.gridx = 0; constraintsCSILabelNomeDoPai.gridy = 1;
				constraintsCSILabelNomeDoPai.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNomeDoPai.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelNomeDoPai(), constraintsCSILabelNomeDoPai);

				java.awt.GridBagConstraints constraintsCSILabelNomeDaMae = new java.awt.GridBagConstraints();
				constraintsCSILabelNomeDaMae.gridx = 0; constraintsCSILabelNomeDaMae.gridy = 2;
				constraintsCSILabelNomeDaMae.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNomeDaMae.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelNomeDaMae(), constraintsCSILabelNomeDaMae);

				java.awt.GridBagConstraints constraintsCSILabelNaturalidade = new java.awt.GridBagConstraints();
				constraintsCSILabelNaturalidade.gridx = 0; constraintsCSILabelNaturalidade.gridy = 3;
				constraintsCSILabelNaturalidade.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNaturalidade.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelNaturalidade(), constraintsCSILabelNaturalidade);

				java.awt.GridBagConstraints constraintsCSILabelDataNascimento = new java.awt.GridBagConstraints();
				constraintsCSILabelDataNascimento.gridx = 0; constraintsCSILabelDataNascimento.gridy = 4;
				constraintsCSILabelDataNascimento.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelDataNascimento.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelDataNascimento(), constraintsCSILabelDataNascimento);

				java.awt.GridBagConstraints constraintsCSILabelNumeroDependentes = new java.awt.GridBagConstraints();
				constraintsCSILabelNumeroDependentes.gridx = 0; constraintsCSILabelNumeroDependentes.gridy = 5;
				constraintsCSILabelNumeroDependentes.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNumeroDependentes.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelNumeroDependentes(), constraintsCSILabelNumeroDependentes);

				java.awt.GridBagConstraints constraintsCSILabelAmortizacaoAluguel = new java.awt.GridBagConstraints();
				constraintsCSILabelAmortizacaoAluguel.gridx = 0; constraintsCSILabelAmortizacaoAluguel.gridy = 6;
				constraintsCSILabelAmortizacaoAluguel.anchor = java.awt.GridBagConstraints.NORTHWEST;
				// weighty 1 on the bottom label pushes the rows upward, as in the other panels.
				constraintsCSILabelAmortizacaoAluguel.weighty = 1.0;
				constraintsCSILabelAmortizacaoAluguel.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelAmortizacaoAluguel(), constraintsCSILabelAmortizacaoAluguel);

				java.awt.GridBagConstraints constraintsCSITextFieldNome = new java.awt.GridBagConstraints();
				constraintsCSITextFieldNome.gridx = 1; constraintsCSITextFieldNome.gridy = 0;
				// gridwidth 6 lets the three name fields run across all the input columns used by
				// the rows below.
				constraintsCSITextFieldNome.gridwidth = 6;
				constraintsCSITextFieldNome.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNome.weightx = 1.0;
				constraintsCSITextFieldNome.insets = new java.awt.Insets(6, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSITextFieldNome(), constraintsCSITextFieldNome);

				java.awt.GridBagConstraints constraintsCSITextFieldNomePai = new java.awt.GridBagConstraints();
				constraintsCSITextFieldNomePai.gridx = 1; constraintsCSITextFieldNomePai.gridy = 1;
				constraintsCSITextFieldNomePai.gridwidth = 6;
				constraintsCSITextFieldNomePai.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNomePai.weightx = 1.0;
				constraintsCSITextFieldNomePai.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSITextFieldNomePai(), constraintsCSITextFieldNomePai);

				java.awt.GridBagConstraints constraintsCSITextFieldNomeMae = new java.awt.GridBagConstraints();
				constraintsCSITextFieldNomeMae.gridx = 1; constraintsCSITextFieldNomeMae.gridy = 2;
				constraintsCSITextFieldNomeMae.gridwidth = 6;
				constraintsCSITextFieldNomeMae.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNomeMae.weightx = 1.0;
				constraintsCSITextFieldNomeMae.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSITextFieldNomeMae(), constraintsCSITextFieldNomeMae);

				java.awt.GridBagConstraints constraintsCSITextFieldNaturalidade = new java.awt.GridBagConstraints();
				constraintsCSITextFieldNaturalidade.gridx = 1; constraintsCSITextFieldNaturalidade.gridy = 3;
				constraintsCSITextFieldNaturalidade.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNaturalidade.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextFieldNaturalidade.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSITextFieldNaturalidade(), constraintsCSITextFieldNaturalidade);

				java.awt.GridBagConstraints constraintsCSITextFieldNacionalidade = new java.awt.GridBagConstraints();
				constraintsCSITextFieldNacionalidade.gridx = 3; constraintsCSITextFieldNacionalidade.gridy = 3;
				constraintsCSITextFieldNacionalidade.gridwidth = 2;
				constraintsCSITextFieldNacionalidade.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNacionalidade.weightx = 1.0;
				constraintsCSITextFieldNacionalidade.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSITextFieldNacionalidade(), constraintsCSITextFieldNacionalidade);

				java.awt.GridBagConstraints constraintsCSIDateDataNascimento = new java.awt.GridBagConstraints();
				constraintsCSIDateDataNascimento.gridx = 1; constraintsCSIDateDataNascimento.gridy = 4;
				constraintsCSIDateDataNascimento.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIDateDataNascimento.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIDateDataNascimento.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSIDateDataNascimento(), constraintsCSIDateDataNascimento);

				java.awt.GridBagConstraints constraintsCSIComboEstadoCivil = new java.awt.GridBagConstraints();
				constraintsCSIComboEstadoCivil.gridx = 3; constraintsCSIComboEstadoCivil.gridy = 4;
				constraintsCSIComboEstadoCivil.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIComboEstadoCivil.weightx = 1.0;
				constraintsCSIComboEstadoCivil.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSIComboEstadoCivil(), constraintsCSIComboEstadoCivil);

				java.awt.GridBagConstraints constraintsCSITextFieldNumeroDependentes = new java.awt.GridBagConstraints();
				constraintsCSITextFieldNumeroDependentes.gridx = 1; constraintsCSITextFieldNumeroDependentes.gridy = 5;
				constraintsCSITextFieldNumeroDependentes.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNumeroDependentes.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextFieldNumeroDependentes.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSITextFieldNumeroDependentes(), constraintsCSITextFieldNumeroDependentes);

				java.awt.GridBagConstraints constraintsCSILabelNacionalidade = new java.awt.GridBagConstraints();
				constraintsCSILabelNacionalidade.gridx = 2; constraintsCSILabelNacionalidade.gridy = 3;
				constraintsCSILabelNacionalidade.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNacionalidade.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelNacionalidade(), constraintsCSILabelNacionalidade);

				java.awt.GridBagConstraints constraintsCSILabelEstadoCivil = new java.awt.GridBagConstraints();
				constraintsCSILabelEstadoCivil.gridx = 2; constraintsCSILabelEstadoCivil.gridy = 4;
				constraintsCSILabelEstadoCivil.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelEstadoCivil.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSILabelEstadoCivil(), constraintsCSILabelEstadoCivil);

				java.awt.GridBagConstraints constraintsCSICheckBoxResidenciaPropria = new java.awt.GridBagConstraints();
				constraintsCSICheckBoxResidenciaPropria.gridx = 2; constraintsCSICheckBoxResidenciaPropria.gridy = 5;
				constraintsCSICheckBoxResidenciaPropria.gridwidth = 2;
				constraintsCSICheckBoxResidenciaPropria.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSICheckBoxResidenciaPropria.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSICheckBoxResidenciaPropria(), constraintsCSICheckBoxResidenciaPropria);

				java.awt.GridBagConstraints constraintsCSIMoneyAmortizacaoAluguel = new java.awt.GridBagConstraints();
				constraintsCSIMoneyAmortizacaoAluguel.gridx = 1; constraintsCSIMoneyAmortizacaoAluguel.gridy = 6;
				constraintsCSIMoneyAmortizacaoAluguel.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIMoneyAmortizacaoAluguel.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSIMoneyAmortizacaoAluguel.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelInformacoesAdicionaisCliente().add(getCSIMoneyAmortizacaoAluguel(), constraintsCSIMoneyAmortizacaoAluguel);

				java.awt.GridBagConstraints constraintscsiPanelSexo = new java.awt.GridBagConstraints();
				constraintscsiPanelSexo.gridx = 4; constraintscsiPanelSexo.gridy = 4;
				// The sex sub-panel spans four columns from column 4 and fills its cell. It has no
				// insets of its own because its children carry them.
				constraintscsiPanelSexo.gridwidth = 4;
				constraintscsiPanelSexo.fill = java.awt.GridBagConstraints.BOTH;
				getCSIPanelInformacoesAdicionaisCliente().add(getcsiPanelSexo(), constraintscsiPanelSexo);

				java.awt.GridBagConstraints constraintsCSIPanelTempoResidencia = new java.awt.GridBagConstraints();
				constraintsCSIPanelTempoResidencia.gridx = 4; constraintsCSIPanelTempoResidencia.gridy = 5;
				constraintsCSIPanelTempoResidencia.fill = java.awt.GridBagConstraints.BOTH;
				getCSIPanelInformacoesAdicionaisCliente().add(getCSIPanelTempoResidencia(), constraintsCSIPanelTempoResidencia);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelInformacoesAdicionaisCliente;
	}

	/**
	 * First block of the personal tab: CPF and cartao bonzao in row 0; RG, orgao expedidor and
	 * expedition date in row 1.
	 */
	private CSIPanel getCSIPanelInformacoesCliente() {
		if (ivjCSIPanelInformacoesCliente == null) {
			try {
				ivjCSIPanelInformacoesCliente = new CSIPanel();
				ivjCSIPanelInformacoesCliente.setName("CSIPanelInformacoesCliente");
				ivjCSIPanelInformacoesCliente.setBorder(new javax.swing.border.TitledBorder(""));
				ivjCSIPanelInformacoesCliente.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSILabelCpf = new java.awt.GridBagConstraints();
				constraintsCSILabelCpf.gridx = 0; constraintsCSILabelCpf.gridy = 0;
				constraintsCSILabelCpf.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelCpf.insets = new java.awt.Insets(6, 6, 0, 6);
				getCSIPanelInformacoesCliente().add(getCSILabelCpf(), constraintsCSILabelCpf);

				java.awt.GridBagConstraints constraintsCSILabelRg = new java.awt.GridBagConstraints();
				constraintsCSILabelRg.gridx = 0; constraintsCSILabelRg.gridy = 1;
				constraintsCSILabelRg.anchor = java.awt.GridBagConstraints.NORTHWEST;
				// weighty 1 on the RG label gives row 1 the extra height; with the NORTH and
				// NORTHWEST anchors in that row, its fields stay at the top.
				constraintsCSILabelRg.weighty = 1.0;
				constraintsCSILabelRg.insets = new java.awt.Insets(6, 6, 6, 6);
				getCSIPanelInformacoesCliente().add(getCSILabelRg(), constraintsCSILabelRg);

				java.awt.GridBagConstraints constraintsCSILabelCartaoBonzao = new java.awt.GridBagConstraints();
				constraintsCSILabelCartaoBonzao.gridx = 2; constraintsCSILabelCartaoBonzao.gridy = 0;
				constraintsCSILabelCartaoBonzao.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelCartaoBonzao.insets = new java.awt.Insets(6, 0, 0, 6);
				getCSIPanelInformacoesCliente().add(getCSILabelCartaoBonzao(), constraintsCSILabelCartaoBonzao);

				java.awt.GridBagConstraints constraintsCSILabelOrgaoExpedidor = new java.awt.GridBagConstraints();
				constraintsCSILabelOrgaoExpedidor.gridx = 2; constraintsCSILabelOrgaoExpedidor.gridy = 1;
				constraintsCSILabelOrgaoExpedidor.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSILabelOrgaoExpedidor.insets = new java.awt.Insets(6, 0, 6, 6);
				getCSIPanelInformacoesCliente().add(getCSILabelOrgaoExpedidor(), constraintsCSILabelOrgaoExpedidor);

				java.awt.GridBagConstraints constraintsCSILabelDataExpedicao = new java.awt.GridBagConstraints();
				constraintsCSILabelDataExpedicao.gridx = 4; constraintsCSILabelDataExpedicao.gridy = 1;
				constraintsCSILabelDataExpedicao.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSILabelDataExpedicao.insets = new java.awt.Insets(6, 0, 6, 6);
				getCSIPanelInformacoesCliente().add(getCSILabelDataExpedicao(), constraintsCSILabelDataExpedicao);

				java.awt.GridBagConstraints constraintsCSITextFieldCpf = new java.awt.GridBagConstraints();
				constraintsCSITextFieldCpf.gridx = 1; constraintsCSITextFieldCpf.gridy = 0;
				constraintsCSITextFieldCpf.anchor = java.awt.GridBagConstraints.WEST;
				// The CPF field has weightx 1 but no fill, so it keeps its preferred width while
				// its column still takes a share of the extra space.
				constraintsCSITextFieldCpf.weightx = 1.0;
				constraintsCSITextFieldCpf.insets = new java.awt.Insets(6, 0, 0, 6);
				getCSIPanelInformacoesCliente().add(getCSITextFieldCpf(), constraintsCSITextFieldCpf);

				java.awt.GridBagConstraints constraintsCSITextFieldCartaoBonzao = new java.awt.GridBagConstraints();
				constraintsCSITextFieldCartaoBonzao.gridx = 3; constraintsCSITextFieldCartaoBonzao.gridy = 0;
				constraintsCSITextFieldCartaoBonzao.gridwidth = 2;
				constraintsCSITextFieldCartaoBonzao.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldCartaoBonzao.weightx = 1.0;
				constraintsCSITextFieldCartaoBonzao.insets = new java.awt.Insets(6, 0, 0, 6);
				getCSIPanelInformacoesCliente().add(getCSITextFieldCartaoBonzao(), constraintsCSITextFieldCartaoBonzao);

				java.awt.GridBagConstraints constraintsCSITextFieldRg = new java.awt.GridBagConstraints();
				constraintsCSITextFieldRg.gridx = 1; constraintsCSITextFieldRg.gridy = 1;
				constraintsCSITextFieldRg.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldRg.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsCSITextFieldRg.weightx = 1.0;
				constraintsCSITextFieldRg.insets = new java.awt.Insets(6, 0, 6, 6);
				getCSIPanelInformacoesCliente().add(getCSITextFieldRg(), constraintsCSITextFieldRg);

				java.awt.GridBagConstraints constraintsCSITextFieldOrgaoExpedidor = new java.awt.GridBagConstraints();
				constraintsCSITextFieldOrgaoExpedidor.gridx = 3; constraintsCSITextFieldOrgaoExpedidor.gridy = 1;
				constraintsCSITextFieldOrgaoExpedidor.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldOrgaoExpedidor.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsCSITextFieldOrgaoExpedidor.weightx = 1.0;
				constraintsCSITextFieldOrgaoExpedidor.insets = new java.awt.Insets(6, 0, 6, 6);
				getCSIPanelInformacoesCliente().add(getCSITextFieldOrgaoExpedidor(), constraintsCSITextFieldOrgaoExpedidor);

				java.awt.GridBagConstraints constraintsCSIDateDataExpedicao = new java.awt.GridBagConstraints();
				constraintsCSIDateDataExpedicao.gridx = 5; constraintsCSIDateDataExpedicao.gridy = 1;
				constraintsCSIDateDataExpedicao.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSIDateDataExpedicao.weightx = 1.0;
				constraintsCSIDateDataExpedicao.insets = new java.awt.Insets(6, 0, 6, 6);
				getCSIPanelInformacoesCliente().add(getCSIDateDataExpedicao(), constraintsCSIDateDataExpedicao);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelInformacoesCliente;
	}

	/**
	 * Constrói o painel com as informações de residência do cliente.
	 * @return painel com as informações de residência.
	 */
	private CSIPanel getCSIPanelResidencia() {
		// Residence address panel with the same column scheme as the empresa panel, minus the
		// company row: estado plus cep in row 0, municipio plus bairro in row 1, logradouro plus
		// numero plus compl. in row 2, and telefone plus ramal plus setor in row 3.
		if (ivjCSIPanelResidencia == null) {
			try {
				ivjCSIPanelResidencia = new CSIPanel();
				ivjCSIPanelResidencia.setName("CSIPanelResidencia");
				// Must stay a TitledBorder, because inicializaInternacionalizacao casts it to set
				// the translated title.
				ivjCSIPanelResidencia.setBorder(new javax.swing.border.TitledBorder("informações de residência"));
				ivjCSIPanelResidencia.setLayout(new GridBagLayout());
				GridBagConstraints constraintsCSILabelEstadoResidencia = new GridBagConstraints();
				constraintsCSILabelEstadoResidencia.gridx = 0; constraintsCSILabelEstadoResidencia.gridy = 0;
				constraintsCSILabelEstadoResidencia.anchor = GridBagConstraints.WEST;
				constraintsCSILabelEstadoResidencia.insets = new Insets(6, 6, 6, 6);
				getCSIPanelResidencia().add(getCSILabelEstadoResidencia(), constraintsCSILabelEstadoResidencia);

				GridBagConstraints constraintsCSILabelMunicipioResidencia = new GridBagConstraints();
				constraintsCSILabelMunicipioResidencia.gridx = 0; constraintsCSILabelMunicipioResidencia.gridy = 1;
				constraintsCSILabelMunicipioResidencia.anchor = GridBagConstraints.WEST;
				constraintsCSILabelMunicipioResidencia.insets = new Insets(0, 6, 6, 6);
				getCSIPanelResidencia().add(getCSILabelMunicipioResidencia(), constraintsCSILabelMunicipioResidencia);

				GridBagConstraints constraintsCSILabelLogradouroResidencia = new GridBagConstraints();
				constraintsCSILabelLogradouroResidencia.gridx = 0; constraintsCSILabelLogradouroResidencia.gridy = 2;
				constraintsCSILabelLogradouroResidencia.anchor = GridBagConstraints.WEST;
				constraintsCSILabelLogradouroResidencia.insets = new Insets(0, 6, 6, 6);
				getCSIPanelResidencia().add(getCSILabelLogradouroResidencia(), constraintsCSILabelLogradouroResidencia);

				GridBagConstraints constraintsCSILabelTelefoneResidencia = new GridBagConstraints();
				constraintsCSILabelTelefoneResidencia.gridx = 0; constraintsCSILabelTelefoneResidencia.gridy = 3;
				constraintsCSILabelTelefoneResidencia.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabelTelefoneResidencia.weighty = 1.0;
				constraintsCSILabelTelefoneResidencia.insets = new Insets(0, 6, 6, 6);
				getCSIPanelResidencia().add(getCSILabelTelefoneResidencia(), constraintsCSILabelTelefoneResidencia);

				GridBagConstraints constraintsCSILabelCepResidencia = new GridBagConstraints();
				constraintsCSILabelCepResidencia.gridx = 2; constraintsCSILabelCepResidencia.gridy = 0;
				constraintsCSILabelCepResidencia.anchor = GridBagConstraints.WEST;
				constraintsCSILabelCepResidencia.insets = new Insets(6, 0, 6, 6);
				getCSIPanelResidencia().add(getCSILabelCepResidencia(), constraintsCSILabelCepResidencia);

				GridBagConstraints constraintsCSILabelBairroResidencia = new GridBagConstraints();
				constraintsCSILabelBairroResidencia.gridx = 2; constraintsCSILabelBairroResidencia.gridy = 1;
				constraintsCSILabelBairroResidencia.anchor = GridBagConstraints.WEST;
				constraintsCSILabelBairroResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSILabelBairroResidencia(), constraintsCSILabelBairroResidencia);

				GridBagConstraints constraintsCSILabelNumeroResidencia = new GridBagConstraints();
				constraintsCSILabelNumeroResidencia.gridx = 2; constraintsCSILabelNumeroResidencia.gridy = 2;
				constraintsCSILabelNumeroResidencia.anchor = GridBagConstraints.WEST;
				constraintsCSILabelNumeroResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSILabelNumeroResidencia(), constraintsCSILabelNumeroResidencia);

				GridBagConstraints constraintsCSILabelRamalResidencia = new GridBagConstraints();
				constraintsCSILabelRamalResidencia.gridx = 2; constraintsCSILabelRamalResidencia.gridy = 3;
				constraintsCSILabelRamalResidencia.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabelRamalResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSILabelRamalResidencia(), constraintsCSILabelRamalResidencia);

				GridBagConstraints constraintsCSILabelComplementoResidencia = new GridBagConstraints();
				constraintsCSILabelComplementoResidencia.gridx = 4; constraintsCSILabelComplementoResidencia.gridy = 2;
				constraintsCSILabelComplementoResidencia.anchor = GridBagConstraints.WEST;
				constraintsCSILabelComplementoResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSILabelComplementoResidencia(), constraintsCSILabelComplementoResidencia);

				GridBagConstraints constraintsCSILabelSetorResidencia = new GridBagConstraints();
				constraintsCSILabelSetorResidencia.gridx = 4; constraintsCSILabelSetorResidencia.gridy = 3;
				constraintsCSILabelSetorResidencia.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabelSetorResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSILabelSetorResidencia(), constraintsCSILabelSetorResidencia);

				GridBagConstraints constraintsCSIComboEstadoResidencia = new GridBagConstraints();
				constraintsCSIComboEstadoResidencia.gridx = 1; constraintsCSIComboEstadoResidencia.gridy = 0;
				constraintsCSIComboEstadoResidencia.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSIComboEstadoResidencia.weightx = 1.0;
				constraintsCSIComboEstadoResidencia.insets = new Insets(6, 0, 6, 6);
				getCSIPanelResidencia().add(getCSIComboEstadoResidencia(), constraintsCSIComboEstadoResidencia);

				GridBagConstraints constraintsCSITextFieldTelefoneResidencia = new GridBagConstraints();
				constraintsCSITextFieldTelefoneResidencia.gridx = 1; constraintsCSITextFieldTelefoneResidencia.gridy = 3;
				constraintsCSITextFieldTelefoneResidencia.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldTelefoneResidencia.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSITextFieldTelefoneResidencia.weightx = 1.0;
				constraintsCSITextFieldTelefoneResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSITextFieldTelefoneResidencia(), constraintsCSITextFieldTelefoneResidencia);

				GridBagConstraints constraintsCSITextFieldMunicipioResidencia = new GridBagConstraints();
				constraintsCSITextFieldMunicipioResidencia.gridx = 1; constraintsCSITextFieldMunicipioResidencia.gridy = 1;
				constraintsCSITextFieldMunicipioResidencia.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldMunicipioResidencia.weightx = 1.0;
				constraintsCSITextFieldMunicipioResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSITextFieldMunicipioResidencia(), constraintsCSITextFieldMunicipioResidencia);

				GridBagConstraints constraintsCSITextFieldLogradouroResidencia = new GridBagConstraints();
				constraintsCSITextFieldLogradouroResidencia.gridx = 1; constraintsCSITextFieldLogradouroResidencia.gridy = 2;
				constraintsCSITextFieldLogradouroResidencia.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldLogradouroResidencia.weightx = 1.0;
				constraintsCSITextFieldLogradouroResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSITextFieldLogradouroResidencia(), constraintsCSITextFieldLogradouroResidencia);

				GridBagConstraints constraintsCSITextFieldBairroResidencia = new GridBagConstraints();
				constraintsCSITextFieldBairroResidencia.gridx = 3; constraintsCSITextFieldBairroResidencia.gridy = 1;
				constraintsCSITextFieldBairroResidencia.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldBairroResidencia.anchor = GridBagConstraints.WEST;
				constraintsCSITextFieldBairroResidencia.weightx = 1.0;
				constraintsCSITextFieldBairroResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSITextFieldBairroResidencia(), constraintsCSITextFieldBairroResidencia);

				GridBagConstraints constraintsCSITextFieldNumeroResidencia = new GridBagConstraints();
				constraintsCSITextFieldNumeroResidencia.gridx = 3; constraintsCSITextFieldNumeroResidencia.gridy = 2;
				constraintsCSITextFieldNumeroResidencia.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNumeroResidencia.anchor = GridBagConstraints.WEST;
				constraintsCSITextFieldNumeroResidencia.weightx = 1.0;
				constraintsCSITextFieldNumeroResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSITextFieldNumeroResidencia(), constraintsCSITextFieldNumeroResidencia);

				GridBagConstraints constraintsCSITextFieldRamalResidencia = new GridBagConstraints();
				constraintsCSITextFieldRamalResidencia.gridx = 3; constraintsCSITextFieldRamalResidencia.gridy = 3;
				constraintsCSITextFieldRamalResidencia.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldRamalResidencia.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSITextFieldRamalResidencia.weightx = 1.0;
				constraintsCSITextFieldRamalResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSITextFieldRamalResidencia(), constraintsCSITextFieldRamalResidencia);

				GridBagConstraints constraintsCSITextFieldComplementoResidencia = new GridBagConstraints();
				constraintsCSITextFieldComplementoResidencia.gridx = 5; constraintsCSITextFieldComplementoResidencia.gridy = 2;
				constraintsCSITextFieldComplementoResidencia.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldComplementoResidencia.weightx = 1.0;
				constraintsCSITextFieldComplementoResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSITextFieldComplementoResidencia(), constraintsCSITextFieldComplementoResidencia);

				GridBagConstraints constraintsCSITextFieldSetorResidencia = new GridBagConstraints();
				constraintsCSITextFieldSetorResidencia.gridx = 5; constraintsCSITextFieldSetorResidencia.gridy = 3;
				constraintsCSITextFieldSetorResidencia.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldSetorResidencia.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSITextFieldSetorResidencia.weightx = 1.0;
				constraintsCSITextFieldSetorResidencia.insets = new Insets(0, 0, 6, 6);
				getCSIPanelResidencia().add(getCSITextFieldSetorResidencia(), constraintsCSITextFieldSetorResidencia);

				GridBagConstraints constraintsCSIGenericBean2 = new GridBagConstraints();
				constraintsCSIGenericBean2.gridx = 3; constraintsCSIGenericBean2.gridy = 0;
				// gridwidth 0 is the value of GridBagConstraints.REMAINDER, the same setting the
				// empresa panel writes by name for CSIGenericBean1.
				constraintsCSIGenericBean2.gridwidth = 0;
				constraintsCSIGenericBean2.anchor = GridBagConstraints.WEST;
				constraintsCSIGenericBean2.weightx = 1.0;
				constraintsCSIGenericBean2.insets = new Insets(6, 0, 6, 6);
				getCSIPanelResidencia().add(getCSIGenericBean2(), constraintsCSIGenericBean2);

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelResidencia;
	}

	/**
	 * Constrói o painel com os dados de trabalho e renda do cliente.
	 * @return painel com os dados de trabalho e renda.
	 */
	private CSIPanel getCSIPanelSalario() {
		// Professional panel: carteira, serie and cargo in row 0; admission date, salary and ref
		// in row 1; other incomes and the comprovante box in row 2, with the box spanning two
		// columns.
		if (ivjCSIPanelSalario == null) {
			try {
				ivjCSIPanelSalario = new CSIPanel();
				ivjCSIPanelSalario.setName("CSIPanelSalario");
				ivjCSIPanelSalario.setBorder(new javax.swing.border.TitledBorder(""));
				ivjCSIPanelSalario.setLayout(new GridBagLayout());
				GridBagConstraints constraintsCSILabelCarteiraProfissional = new GridBagConstraints();
				constraintsCSILabelCarteiraProfissional.gridx = 0; constraintsCSILabelCarteiraProfissional.gridy = 0;
				constraintsCSILabelCarteiraProfissional.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabelCarteiraProfissional.insets = new Insets(6, 6, 6, 6);
				getCSIPanelSalario().add(getCSILabelCarteiraProfissional(), constraintsCSILabelCarteiraProfissional);

				GridBagConstraints constraintsCSILabelDataAdmissao = new GridBagConstraints();
				constraintsCSILabelDataAdmissao.gridx = 0; constraintsCSILabelDataAdmissao.gridy = 1;
				constraintsCSILabelDataAdmissao.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabelDataAdmissao.insets = new Insets(0, 6, 6, 6);
				getCSIPanelSalario().add(getCSILabelDataAdmissao(), constraintsCSILabelDataAdmissao);

				GridBagConstraints constraintsCSILabelOutrasRendas = new GridBagConstraints();
				constraintsCSILabelOutrasRendas.gridx = 0; constraintsCSILabelOutrasRendas.gridy = 2;
				constraintsCSILabelOutrasRendas.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabelOutrasRendas.weighty = 1.0;
				constraintsCSILabelOutrasRendas.insets = new Insets(0, 6, 6, 6);
				getCSIPanelSalario().add(getCSILabelOutrasRendas(), constraintsCSILabelOutrasRendas);

				GridBagConstraints constraintsCSILabelSerie = new GridBagConstraints();
				constraintsCSILabelSerie.gridx = 2; constraintsCSILabelSerie.gridy = 0;
				// Labels in row 0 use NORTH while most others use NORTHWEST. Anchors only matter
				// when a cell is larger than its component.
				constraintsCSILabelSerie.anchor = GridBagConstraints.NORTH;
				constraintsCSILabelSerie.insets = new Insets(6, 0, 6, 6);
				getCSIPanelSalario().add(getCSILabelSerie(), constraintsCSILabelSerie);

				GridBagConstraints constraintsCSILabelSalario = new GridBagConstraints();
				constraintsCSILabelSalario.gridx = 2; constraintsCSILabelSalario.gridy = 1;
				constraintsCSILabelSalario.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabelSalario.insets = new Insets(0, 0, 6, 6);
				getCSIPanelSalario().add(getCSILabelSalario(), constraintsCSILabelSalario);

				GridBagConstraints constraintsCSILabelCargo = new GridBagConstraints();
				constraintsCSILabelCargo.gridx = 4; constraintsCSILabelCargo.gridy = 0;
				constraintsCSILabelCargo.anchor = GridBagConstraints.NORTH;
				constraintsCSILabelCargo.insets = new Insets(6, 0, 6, 6);
				getCSIPanelSalario().add(getCSILabelCargo(), constraintsCSILabelCargo);

				GridBagConstraints constraintsCSILabelRef = new GridBagConstraints();
				constraintsCSILabelRef.gridx = 4; constraintsCSILabelRef.gridy = 1;
				constraintsCSILabelRef.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabelRef.insets = new Insets(0, 0, 6, 6);
				getCSIPanelSalario().add(getCSILabelRef(), constraintsCSILabelRef);

				GridBagConstraints constraintsCSITextFieldCarteiraProfissional = new GridBagConstraints();
				constraintsCSITextFieldCarteiraProfissional.gridx = 1; constraintsCSITextFieldCarteiraProfissional.gridy = 0;
				constraintsCSITextFieldCarteiraProfissional.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldCarteiraProfissional.anchor = GridBagConstraints.NORTH;
				constraintsCSITextFieldCarteiraProfissional.weightx = 1.0;
				constraintsCSITextFieldCarteiraProfissional.insets = new Insets(6, 0, 6, 6);
				getCSIPanelSalario().add(getCSITextFieldCarteiraProfissional(), constraintsCSITextFieldCarteiraProfissional);

				GridBagConstraints constraintsCSIMoneyOutrasRendas = new GridBagConstraints();
				constraintsCSIMoneyOutrasRendas.gridx = 1; constraintsCSIMoneyOutrasRendas.gridy = 2;
				constraintsCSIMoneyOutrasRendas.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSIMoneyOutrasRendas.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIMoneyOutrasRendas.weightx = 1.0;
				constraintsCSIMoneyOutrasRendas.insets = new Insets(0, 0, 6, 6);
				getCSIPanelSalario().add(getCSIMoneyOutrasRendas(), constraintsCSIMoneyOutrasRendas);

				GridBagConstraints constraintsCSITextFieldSerie = new GridBagConstraints();
				constraintsCSITextFieldSerie.gridx = 3; constraintsCSITextFieldSerie.gridy = 0;
				constraintsCSITextFieldSerie.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldSerie.anchor = GridBagConstraints.NORTH;
				constraintsCSITextFieldSerie.weightx = 1.0;
				constraintsCSITextFieldSerie.insets = new Insets(6, 0, 6, 6);
				getCSIPanelSalario().add(getCSITextFieldSerie(), constraintsCSITextFieldSerie);

				GridBagConstraints constraintsCSITextFieldCargo = new GridBagConstraints();
				constraintsCSITextFieldCargo.gridx = 5; constraintsCSITextFieldCargo.gridy = 0;
				constraintsCSITextFieldCargo.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldCargo.anchor = GridBagConstraints.NORTH;
				constraintsCSITextFieldCargo.weightx = 1.0;
				constraintsCSITextFieldCargo.insets = new Insets(6, 0, 6, 6);
				getCSIPanelSalario().add(getCSITextFieldCargo(), constraintsCSITextFieldCargo);

				GridBagConstraints constraintsCSITextFieldRef = new GridBagConstraints();
				constraintsCSITextFieldRef.gridx = 5; constraintsCSITextFieldRef.gridy = 1;
				constraintsCSITextFieldRef.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldRef.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSITextFieldRef.weightx = 1.0;
				constraintsCSITextFieldRef.insets = new Insets(0, 0, 6, 6);
				getCSIPanelSalario().add(getCSITextFieldRef(), constraintsCSITextFieldRef);

				GridBagConstraints constraintsCSIDateDataAdmissao = new GridBagConstraints();
				constraintsCSIDateDataAdmissao.gridx = 1; constraintsCSIDateDataAdmissao.gridy = 1;
				constraintsCSIDateDataAdmissao.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSIDateDataAdmissao.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIDateDataAdmissao.weightx = 1.0;
				constraintsCSIDateDataAdmissao.insets = new Insets(0, 0, 6, 6);
				getCSIPanelSalario().add(getCSIDateDataAdmissao(), constraintsCSIDateDataAdmissao);

				GridBagConstraints constraintsCSICheckBoxComprovante = new GridBagConstraints();
				constraintsCSICheckBoxComprovante.gridx = 2; constraintsCSICheckBoxComprovante.gridy = 2;
				constraintsCSICheckBoxComprovante.gridwidth = 2;
				constraintsCSICheckBoxComprovante.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSICheckBoxComprovante.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICheckBoxComprovante.insets = new Insets(0, 0, 6, 6);
				getCSIPanelSalario().add(getCSICheckBoxComprovante(), constraintsCSICheckBoxComprovante);

				GridBagConstraints constraintsCSIMoneySalario = new GridBagConstraints();
				constraintsCSIMoneySalario.gridx = 3; constraintsCSIMoneySalario.gridy = 1;
				constraintsCSIMoneySalario.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSIMoneySalario.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIMoneySalario.weightx = 1.0;
				constraintsCSIMoneySalario.insets = new Insets(0, 0, 6, 6);
				getCSIPanelSalario().add(getCSIMoneySalario(), constraintsCSIMoneySalario);

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelSalario;
	}

	/**
	 * The label and the two radio buttons share one row. Only the label has weightx, so extra
	 * width collects in its column.
	 */
	private CSIPanel getcsiPanelSexo() {
		if (ivjcsiPanelSexo == null) {
			try {
				ivjcsiPanelSexo = new CSIPanel();
				ivjcsiPanelSexo.setName("csiPanelSexo");
				ivjcsiPanelSexo.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsCSILabelSexo = new java.awt.GridBagConstraints();
				constraintsCSILabelSexo.gridx = 0;
				constraintsCSILabelSexo.gridy = 0;
				constraintsCSILabelSexo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelSexo.weightx = 1.0;
				constraintsCSILabelSexo.insets = new java.awt.Insets(0, 0, 6, 6);
				getcsiPanelSexo().add(getCSILabelSexo(), constraintsCSILabelSexo);

				java.awt.GridBagConstraints constraintsCSIRadioButtonSexoMasculino = new java.awt.GridBagConstraints();
				constraintsCSIRadioButtonSexoMasculino.gridx = 1;
				constraintsCSIRadioButtonSexoMasculino.gridy = 0;
				constraintsCSIRadioButtonSexoMasculino.insets = new java.awt.Insets(0, 0, 6, 6);
				getcsiPanelSexo().add(getCSIRadioButtonSexoMasculino(), constraintsCSIRadioButtonSexoMasculino);

				java.awt.GridBagConstraints constraintsCSIRadioButtonSexoFeminino = new java.awt.GridBagConstraints();
				constraintsCSIRadioButtonSexoFeminino.gridx = 2;
				constraintsCSIRadioButtonSexoFeminino.gridy = 0;
				constraintsCSIRadioButtonSexoFeminino.insets = new java.awt.Insets(0, 0, 6, 6);
				getcsiPanelSexo().add(getCSIRadioButtonSexoFeminino(), constraintsCSIRadioButtonSexoFeminino);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiPanelSexo;
	}

	/**
	 * All three components use RELATIVE, which is -1, for both gridx and gridy, so they are placed
	 * one after another in one row in the order they are added: label, numeric field, unit label.
	 * The field takes all the extra space through fill BOTH and weights of 1.
	 */
	private CSIPanel getCSIPanelTempoResidencia() {
		if (ivjCSIPanelTempoResidencia == null) {
			try {
				ivjCSIPanelTempoResidencia = new CSIPanel();
				ivjCSIPanelTempoResidencia.setName("CSIPanelTempoResidencia");
				ivjCSIPanelTempoResidencia.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSILabelTempoResidencia = new java.awt.GridBagConstraints();
				constraintsCSILabelTempoResidencia.gridx = -1;
				constraintsCSILabelTempoResidencia.gridy = -1;
				constraintsCSILabelTempoResidencia.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelTempoResidencia().add(getCSILabelTempoResidencia(), constraintsCSILabelTempoResidencia);

				java.awt.GridBagConstraints constraintsCSITextFieldTempoResidencia = new java.awt.GridBagConstraints();
				constraintsCSITextFieldTempoResidencia.gridx = -1;
				constraintsCSITextFieldTempoResidencia.gridy = -1;
				constraintsCSITextFieldTempoResidencia.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSITextFieldTempoResidencia.weightx = 1.0;
				constraintsCSITextFieldTempoResidencia.weighty = 1.0;
				constraintsCSITextFieldTempoResidencia.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelTempoResidencia().add(
					getCSITextFieldTempoResidencia(),
					constraintsCSITextFieldTempoResidencia);

				java.awt.GridBagConstraints constraintsCSILabel1 = new java.awt.GridBagConstraints();
				constraintsCSILabel1.gridx = -1;
				constraintsCSILabel1.gridy = -1;
				constraintsCSILabel1.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIPanelTempoResidencia().add(getCSILabel1(), constraintsCSILabel1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelTempoResidencia;
	}

	private CSIRadioButton getCSIRadioButtonSexoFeminino() {
		if (ivjCSIRadioButtonSexoFeminino == null) {
			try {
				ivjCSIRadioButtonSexoFeminino = new com.fensaro.services.gui.dataInput.CSIRadioButton();
				ivjCSIRadioButtonSexoFeminino.setName("CSIRadioButtonSexoFeminino");
				// The placeholders f and m are replaced from TCC_RD_F and TCC_RD_M. validaDados
				// reads neither radio button.
				ivjCSIRadioButtonSexoFeminino.setText("f");
				ivjCSIRadioButtonSexoFeminino.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIRadioButtonSexoFeminino;
	}

	private CSIRadioButton getCSIRadioButtonSexoMasculino() {
		if (ivjCSIRadioButtonSexoMasculino == null) {
			try {
				ivjCSIRadioButtonSexoMasculino = new com.fensaro.services.gui.dataInput.CSIRadioButton();
				ivjCSIRadioButtonSexoMasculino.setName("CSIRadioButtonSexoMasculino");
				ivjCSIRadioButtonSexoMasculino.setText("m");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIRadioButtonSexoMasculino;
	}

	private CSITextField getCSITextFieldBairroEmpresa() {
		if (ivjCSITextFieldBairroEmpresa == null) {
			try {
				ivjCSITextFieldBairroEmpresa = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldBairroEmpresa.setName("CSITextFieldBairroEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldBairroEmpresa;
	}

	private CSITextField getCSITextFieldBairroResidencia() {
		if (ivjCSITextFieldBairroResidencia == null) {
			try {
				ivjCSITextFieldBairroResidencia = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldBairroResidencia.setName("CSITextFieldBairroResidencia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldBairroResidencia;
	}

	private CSITextField getCSITextFieldCargo() {
		if (ivjCSITextFieldCargo == null) {
			try {
				ivjCSITextFieldCargo = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldCargo.setName("CSITextFieldCargo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldCargo;
	}

	private CSITextField getCSITextFieldCartaoBonzao() {
		if (ivjCSITextFieldCartaoBonzao == null) {
			try {
				// Its text is returned unchanged by montaNumCartao and passed to
				// atualizaDadosCliente. validaDados does not check it.
				ivjCSITextFieldCartaoBonzao = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldCartaoBonzao.setName("CSITextFieldCartaoBonzao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldCartaoBonzao;
	}

	private CSITextField getCSITextFieldCarteiraProfissional() {
		if (ivjCSITextFieldCarteiraProfissional == null) {
			try {
				ivjCSITextFieldCarteiraProfissional = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldCarteiraProfissional.setName("CSITextFieldCarteiraProfissional");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldCarteiraProfissional;
	}

	private CSITextField getCSITextFieldComplementoEmpresa() {
		if (ivjCSITextFieldComplementoEmpresa == null) {
			try {
				ivjCSITextFieldComplementoEmpresa = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldComplementoEmpresa.setName("CSITextFieldComplementoEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldComplementoEmpresa;
	}

	private CSITextField getCSITextFieldComplementoResidencia() {
		if (ivjCSITextFieldComplementoResidencia == null) {
			try {
				ivjCSITextFieldComplementoResidencia = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldComplementoResidencia.setName("CSITextFieldComplementoResidencia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldComplementoResidencia;
	}

	private com.fensaro.services.gui.dataInput.CSICpf getCSITextFieldCpf() {
		if (ivjCSITextFieldCpf == null) {
			try {
				// A CSICpf rather than a CSITextField, so its value is read with getCPF and it is
				// cleared with limpa instead of setText.
				ivjCSITextFieldCpf = new com.fensaro.services.gui.dataInput.CSICpf();
				ivjCSITextFieldCpf.setName("CSITextFieldCpf");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldCpf;
	}

	private CSITextField getCSITextFieldLogradouroEmpresa() {
		if (ivjCSITextFieldLogradouroEmpresa == null) {
			try {
				ivjCSITextFieldLogradouroEmpresa = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldLogradouroEmpresa.setName("CSITextFieldLogradouroEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldLogradouroEmpresa;
	}

	private CSITextField getCSITextFieldLogradouroResidencia() {
		if (ivjCSITextFieldLogradouroResidencia == null) {
			try {
				ivjCSITextFieldLogradouroResidencia = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldLogradouroResidencia.setName("CSITextFieldLogradouroResidencia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldLogradouroResidencia;
	}

	private CSITextField getCSITextFieldMunicipioEmpresa() {
		if (ivjCSITextFieldMunicipioEmpresa == null) {
			try {
				ivjCSITextFieldMunicipioEmpresa = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldMunicipioEmpresa.setName("CSITextFieldMunicipioEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldMunicipioEmpresa;
	}

	private CSITextField getCSITextFieldMunicipioResidencia() {
		if (ivjCSITextFieldMunicipioResidencia == null) {
			try {
				ivjCSITextFieldMunicipioResidencia = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldMunicipioResidencia.setName("CSITextFieldMunicipioResidencia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldMunicipioResidencia;
	}

	private CSITextField getCSITextFieldNacionalidade() {
		if (ivjCSITextFieldNacionalidade == null) {
			try {
				ivjCSITextFieldNacionalidade = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldNacionalidade.setName("CSITextFieldNacionalidade");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNacionalidade;
	}

	private CSITextField getCSITextFieldNaturalidade() {
		if (ivjCSITextFieldNaturalidade == null) {
			try {
				ivjCSITextFieldNaturalidade = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldNaturalidade.setName("CSITextFieldNaturalidade");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNaturalidade;
	}

	private CSITextField getCSITextFieldNome() {
		if (ivjCSITextFieldNome == null) {
			try {
				ivjCSITextFieldNome = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldNome.setName("CSITextFieldNome");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNome;
	}

	private CSITextField getCSITextFieldNomeMae() {
		if (ivjCSITextFieldNomeMae == null) {
			try {
				ivjCSITextFieldNomeMae = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldNomeMae.setName("CSITextFieldNomeMae");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNomeMae;
	}

	private CSITextField getCSITextFieldNomePai() {
		if (ivjCSITextFieldNomePai == null) {
			try {
				ivjCSITextFieldNomePai = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldNomePai.setName("CSITextFieldNomePai");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNomePai;
	}

	private com.fensaro.services.gui.dataInput.CSINumeric getCSITextFieldNumeroDependentes() {
		if (ivjCSITextFieldNumeroDependentes == null) {
			try {
				ivjCSITextFieldNumeroDependentes = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjCSITextFieldNumeroDependentes.setName("CSITextFieldNumeroDependentes");
				// setTamanho receives 2 here and 3 for the residence-time field. The value read
				// from this field is later narrowed to short in validaDados.
				ivjCSITextFieldNumeroDependentes.setTamanho(2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNumeroDependentes;
	}

	private CSITextField getCSITextFieldNumeroEmpresa() {
		if (ivjCSITextFieldNumeroEmpresa == null) {
			try {
				ivjCSITextFieldNumeroEmpresa = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldNumeroEmpresa.setName("CSITextFieldNumeroEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNumeroEmpresa;
	}

	private CSITextField getCSITextFieldNumeroResidencia() {
		if (ivjCSITextFieldNumeroResidencia == null) {
			try {
				ivjCSITextFieldNumeroResidencia = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldNumeroResidencia.setName("CSITextFieldNumeroResidencia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNumeroResidencia;
	}

	private CSITextField getCSITextFieldOrgaoExpedidor() {
		if (ivjCSITextFieldOrgaoExpedidor == null) {
			try {
				ivjCSITextFieldOrgaoExpedidor = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldOrgaoExpedidor.setName("CSITextFieldOrgaoExpedidor");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldOrgaoExpedidor;
	}

	private CSITextField getCSITextFieldRamalEmpresa() {
		if (ivjCSITextFieldRamalEmpresa == null) {
			try {
				ivjCSITextFieldRamalEmpresa = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldRamalEmpresa.setName("CSITextFieldRamalEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldRamalEmpresa;
	}

	private CSITextField getCSITextFieldRamalResidencia() {
		if (ivjCSITextFieldRamalResidencia == null) {
			try {
				ivjCSITextFieldRamalResidencia = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldRamalResidencia.setName("CSITextFieldRamalResidencia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldRamalResidencia;
	}

	private CSIGenericBean getCSITextFieldRef() {
		if (ivjCSITextFieldRef == null) {
			try {
				ivjCSITextFieldRef = new com.fensaro.services.gui.dataInput.CSIGenericBean();
				ivjCSITextFieldRef.setName("CSITextFieldRef");
				// Mask pattern for the ref field. validaDados does not read this field, and
				// limpaCampos clears it through setText.
				ivjCSITextFieldRef.setMask("##/####");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldRef;
	}

	private CSINumeric getCSITextFieldRg() {
		if (ivjCSITextFieldRg == null) {
			try {
				// RG is numeric. validaDados turns its getNumeric value into text by string
				// concatenation before building the Identidade.
				ivjCSITextFieldRg = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjCSITextFieldRg.setName("CSITextFieldRg");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldRg;
	}

	private CSITextField getCSITextFieldSerie() {
		if (ivjCSITextFieldSerie == null) {
			try {
				ivjCSITextFieldSerie = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldSerie.setName("CSITextFieldSerie");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldSerie;
	}

	private CSITextField getCSITextFieldSetorEmpresa() {
		if (ivjCSITextFieldSetorEmpresa == null) {
			try {
				ivjCSITextFieldSetorEmpresa = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldSetorEmpresa.setName("CSITextFieldSetorEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldSetorEmpresa;
	}

	private CSITextField getCSITextFieldSetorResidencia() {
		if (ivjCSITextFieldSetorResidencia == null) {
			try {
				ivjCSITextFieldSetorResidencia = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldSetorResidencia.setName("CSITextFieldSetorResidencia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldSetorResidencia;
	}

	private CSITextField getCSITextFieldTelefoneEmpresa() {
		if (ivjCSITextFieldTelefoneEmpresa == null) {
			try {
				ivjCSITextFieldTelefoneEmpresa = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldTelefoneEmpresa.setName("CSITextFieldTelefoneEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldTelefoneEmpresa;
	}

	private CSITextField getCSITextFieldTelefoneResidencia() {
		if (ivjCSITextFieldTelefoneResidencia == null) {
			try {
				ivjCSITextFieldTelefoneResidencia = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjCSITextFieldTelefoneResidencia.setName("CSITextFieldTelefoneResidencia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldTelefoneResidencia;
	}

	private com.fensaro.services.gui.dataInput.CSINumeric getCSITextFieldTempoResidencia() {
		if (ivjCSITextFieldTempoResidencia == null) {
			try {
				ivjCSITextFieldTempoResidencia = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjCSITextFieldTempoResidencia.setName("CSITextFieldTempoResidencia");
				// The value read from this field is narrowed to byte in validaDados.
				ivjCSITextFieldTempoResidencia.setTamanho(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldTempoResidencia;
	}

	/**
	 * Collects the current values of every field declared by this class, static ones included but
	 * not those inherited from CSIGuiAssistenteVendas, through reflection. Private fields can be
	 * read because the call comes from the declaring class itself. The order follows
	 * getDeclaredFields, which the platform does not guarantee. Any exception during the reads
	 * makes the whole result null rather than a partial array.
	 */
	public Object[] getFieldsSub() {
		try {
			java.lang.reflect.Field[] campos = getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for (int i = 0; i < o.length; i++) {
				// Field.get with this as the target also works for static fields, which ignore the
				// target and return the shared value.
				o[i] = campos[i].get(this);
			}
			return o;
		} catch (Exception e) {
			return null;
		}
	}

	private javax.swing.JTabbedPane getJTabbedPane1() {
		if (ivjJTabbedPane1 == null) {
			try {
				ivjJTabbedPane1 = new javax.swing.JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				// Tab order fixes indices 0, 1 and 2, which inicializaInternacionalizacao uses
				// with setTitleAt. The titles given here are placeholders until that call.
				ivjJTabbedPane1.insertTab("PageInformacoesPessoais", null, getPageInformacoesPessoais(), null, 0);
				ivjJTabbedPane1.insertTab("PageInformacoesProfissionais", null, getPageInformacoesProfissionais(),
						null, 1);
				ivjJTabbedPane1.insertTab("PageEnderecos", null, getPageEnderecos(), null, 2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPane1;
	}

	private javax.swing.JPanel getPageEnderecos() {
		if (ivjPageEnderecos == null) {
			try {
				ivjPageEnderecos = new javax.swing.JPanel();
				ivjPageEnderecos.setName("PageEnderecos");
				ivjPageEnderecos.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIPanelEmpresa = new java.awt.GridBagConstraints();
				constraintsCSIPanelEmpresa.gridx = 0;
				constraintsCSIPanelEmpresa.gridy = 0;
				constraintsCSIPanelEmpresa.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanelEmpresa.weightx = 1.0;
				constraintsCSIPanelEmpresa.weighty = 1.0;
				constraintsCSIPanelEmpresa.insets = new Insets(6, 6, 6, 6);
				// Empresa panel above residencia panel. Both have weight 1 in each direction, so
				// they split the extra height and width equally.
				getPageEnderecos().add(getCSIPanelEmpresa(), constraintsCSIPanelEmpresa);

				java.awt.GridBagConstraints constraintsCSIPanelResidencia = new java.awt.GridBagConstraints();
				constraintsCSIPanelResidencia.gridx = 0;
				constraintsCSIPanelResidencia.gridy = 1;
				constraintsCSIPanelResidencia.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanelResidencia.weightx = 1.0;
				constraintsCSIPanelResidencia.weighty = 1.0;
				constraintsCSIPanelResidencia.insets = new Insets(6, 6, 6, 6);
				getPageEnderecos().add(getCSIPanelResidencia(), constraintsCSIPanelResidencia);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPageEnderecos;
	}

	private javax.swing.JPanel getPageInformacoesPessoais() {
		if (ivjPageInformacoesPessoais == null) {
			try {
				ivjPageInformacoesPessoais = new javax.swing.JPanel();
				ivjPageInformacoesPessoais.setName("PageInformacoesPessoais");
				ivjPageInformacoesPessoais.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIPanelInformacoesCliente = new java.awt.GridBagConstraints();
				constraintsCSIPanelInformacoesCliente.gridx = 0;
				constraintsCSIPanelInformacoesCliente.gridy = 0;
				constraintsCSIPanelInformacoesCliente.fill = java.awt.GridBagConstraints.BOTH;
				// Personal information block on top of the additional information block; both have
				// weight 1, so the tab's extra height is split between them.
				constraintsCSIPanelInformacoesCliente.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsCSIPanelInformacoesCliente.weightx = 1.0;
				constraintsCSIPanelInformacoesCliente.weighty = 1.0;
				constraintsCSIPanelInformacoesCliente.insets = new Insets(6, 6, 6, 6);
				getPageInformacoesPessoais().add(getCSIPanelInformacoesCliente(),
						constraintsCSIPanelInformacoesCliente);

				java.awt.GridBagConstraints constraintsCSIPanelInformacoesAdicionaisCliente = new java.awt.GridBagConstraints();
				constraintsCSIPanelInformacoesAdicionaisCliente.gridx = 0;
				constraintsCSIPanelInformacoesAdicionaisCliente.gridy = 1;
				constraintsCSIPanelInformacoesAdicionaisCliente.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanelInformacoesAdicionaisCliente.weightx = 1.0;
				constraintsCSIPanelInformacoesAdicionaisCliente.weighty = 1.0;
				constraintsCSIPanelInformacoesAdicionaisCliente.insets = new Insets(6, 6, 6, 6);
				getPageInformacoesPessoais().add(getCSIPanelInformacoesAdicionaisCliente(),
						constraintsCSIPanelInformacoesAdicionaisCliente);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPageInformacoesPessoais;
	}

	private javax.swing.JPanel getPageInformacoesProfissionais() {
		if (ivjPageInformacoesProfissionais == null) {
			try {
				ivjPageInformacoesProfissionais = new javax.swing.JPanel();
				ivjPageInformacoesProfissionais.setName("PageInformacoesProfissionais");
				ivjPageInformacoesProfissionais.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIPanelSalario = new java.awt.GridBagConstraints();
				constraintsCSIPanelSalario.gridx = 0;
				constraintsCSIPanelSalario.gridy = 0;
				constraintsCSIPanelSalario.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanelSalario.weightx = 1.0;
				constraintsCSIPanelSalario.weighty = 1.0;
				constraintsCSIPanelSalario.insets = new Insets(6, 6, 6, 6);
				// The professional tab holds only the salario panel, which fills the whole page.
				getPageInformacoesProfissionais().add(getCSIPanelSalario(), constraintsCSIPanelSalario);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPageInformacoesProfissionais;
	}

	/**
	 * Returns the last client stored by setPessoa, or null when no OK has succeeded yet.
	 */
	protected PessoaFisica getPessoa() {
		return pessoaFisica;
	}

	/**
	 * Common sink for unexpected failures. It logs through CSIDebug and prints the stack trace,
	 * then reports an ExcecaoTelaAbend with key MSG_ERR_GRAVE and code 003 through trataExcecao
	 * with level 2. The component getters and connEto methods send their Throwables here, as do
	 * checaCPF, initialize and preencheEstadoCivil.
	 */
	private void handleException(Throwable exception) {
		CSIDebug.println("Excecao na tela de cadastro de cliente");
		CSIDebug.println(exception);
		exception.printStackTrace();
		trataExcecao(new ExcecaoTelaAbend("MSG_ERR_GRAVE", "003", exception), 2);

	}

	/**
	 * Fills the state and marital status combos, then clears the inputs. limpaCampos does not
	 * touch the combos, so the default selection chosen by preencheEstadoCivil survives the
	 * clearing.
	 */
	public void inicializaControlesGraficos() {
		preencheEstado();
		preencheEstadoCivil();
		limpaCampos();
	}

	/**
	 * Replaces placeholder texts with translations fetched by key through getConstantes().busca.
	 * All lookups share one try, so the first missing key raises ExcecaoObjetoInexistente and
	 * every later component keeps its placeholder. Only a console line and a stack trace record
	 * this. The date masks at the end come from the configured date pattern, reached through
	 * interfaceEntrada.
	 */
	public void inicializaInternacionalizacao() {
		try {
			// The window title comes first, so a missing label key still leaves the translated
			// title in place.
			getCSIFrame1().setTitle(getConstantes().busca(TCC_TIT_JANELA));

			getCSILabelCpf().setText(getConstantes().busca(TCC_LA_CPF));
			getCSILabelRg().setText(getConstantes().busca(TCC_LA_RG));
			getCSILabelCartaoBonzao().setText(getConstantes().busca(TCC_LA_CARTAO_BONZAO));
			getCSILabelOrgaoExpedidor().setText(getConstantes().busca(TCC_LA_ORGAO_EXPEDIDOR));
			getCSILabelDataExpedicao().setText(getConstantes().busca(TCC_LA_DATA_EXPEDICAO));
			getCSILabelNome().setText(getConstantes().busca(TCC_LA_NOME));
			getCSILabelNomeDoPai().setText(getConstantes().busca(TCC_LA_NOME_PAI));
			getCSILabelNomeDaMae().setText(getConstantes().busca(TCC_LA_NOME_MAE));
			getCSILabelNaturalidade().setText(getConstantes().busca(TCC_LA_NATURALIDADE));
			getCSILabelDataNascimento().setText(getConstantes().busca(TCC_LA_DATA_NASCIMENTO));
			getCSILabelNumeroDependentes().setText(getConstantes().busca(TCC_LA_NUMERO_DEPENDENTES));
			getCSILabelAmortizacaoAluguel().setText(getConstantes().busca(TCC_LA_AMORTIZACAO_ALUGUEL));
			getCSILabelNacionalidade().setText(getConstantes().busca(TCC_LA_NACIONALIDADE));
			getCSILabelEstadoCivil().setText(getConstantes().busca(TCC_LA_ESTADO_CIVIL));
			getCSILabelSexo().setText(getConstantes().busca(TCC_LA_SEXO));
			getCSILabelTempoResidencia().setText(getConstantes().busca(TCC_LA_TEMPO_RES));
			getCSILabelCarteiraProfissional().setText(getConstantes().busca(TCC_LA_CARTEIRA_PROFISSIONAL));
			getCSILabelDataAdmissao().setText(getConstantes().busca(TCC_LA_DATA_DE_ADMISSAO));
			getCSILabelSerie().setText(getConstantes().busca(TCC_LA_SERIE));
			getCSILabelCargo().setText(getConstantes().busca(TCC_LA_CARGO));
			getCSILabelRef().setText(getConstantes().busca(TCC_LA_REF));
			getCSILabelEmpresa().setText(getConstantes().busca(TCC_LA_EMPRESA));
			getCSILabelEstadoEmpresa().setText(getConstantes().busca(TCC_LA_ESTADO));
			// The empresa and residencia labels share a key, so both get the same text.
			getCSILabelEstadoResidencia().setText(getConstantes().busca(TCC_LA_ESTADO));
			getCSILabelMunicipioEmpresa().setText(getConstantes().busca(TCC_LA_MUNICIPIO));
			getCSILabelMunicipioResidencia().setText(getConstantes().busca(TCC_LA_MUNICIPIO));
			getCSILabelLogradouroEmpresa().setText(getConstantes().busca(TCC_LA_LOGRADOURO));
			getCSILabelLogradouroResidencia().setText(getConstantes().busca(TCC_LA_LOGRADOURO));
			getCSILabelTelefoneEmpresa().setText(getConstantes().busca(TCC_LA_TELEFONE));
			getCSILabelTelefoneResidencia().setText(getConstantes().busca(TCC_LA_TELEFONE));
			getCSILabelCepEmpresa().setText(getConstantes().busca(TCC_LA_CEP));
			getCSILabelCepResidencia().setText(getConstantes().busca(TCC_LA_CEP));
			getCSILabelBairroEmpresa().setText(getConstantes().busca(TCC_LA_BAIRRO));
			getCSILabelBairroResidencia().setText(getConstantes().busca(TCC_LA_BAIRRO));
			getCSILabelNumeroEmpresa().setText(getConstantes().busca(TCC_LA_NUMERO));
			getCSILabelNumeroResidencia().setText(getConstantes().busca(TCC_LA_NUMERO));
			getCSILabelComplementoEmpresa().setText(getConstantes().busca(TCC_LA_COMPLEMENTO));
			getCSILabelComplementoResidencia().setText(getConstantes().busca(TCC_LA_COMPLEMENTO));
			getCSILabelRamalEmpresa().setText(getConstantes().busca(TCC_LA_RAMAL));
			getCSILabelRamalResidencia().setText(getConstantes().busca(TCC_LA_RAMAL));
			getCSILabelSetorEmpresa().setText(getConstantes().busca(TCC_LA_SETOR));
			getCSILabelSetorResidencia().setText(getConstantes().busca(TCC_LA_SETOR));

			// The indices must match the insertTab order in getJTabbedPane1.
			getJTabbedPane1().setTitleAt(0, getConstantes().busca(TCC_LA_INFORMACOES_PESSOAIS));
			getJTabbedPane1().setTitleAt(1, getConstantes().busca(TCC_LA_INFORMACOES_PROFISSIONAIS));
			getJTabbedPane1().setTitleAt(2, getConstantes().busca(TCC_LA_ENDERECOS));

			getCSILabelSalario().setText(getConstantes().busca(TCC_LA_SALARIO));
			getCSILabelOutrasRendas().setText(getConstantes().busca(TCC_LA_OUTRAS_RENDAS));

			// The radio texts are replaced here; the check box texts follow, then the two panel
			// border titles through a cast of their TitledBorder.
			getCSIRadioButtonSexoFeminino().setText(getConstantes().busca(TCC_RD_F));
			getCSIRadioButtonSexoMasculino().setText(getConstantes().busca(TCC_RD_M));

			getCSICheckBoxComprovante().setText(getConstantes().busca(TCC_CB_COMPROVANTE));
			getCSICheckBoxResidenciaPropria().setText(getConstantes().busca(TCC_CB_RES_PROPRIA));

			((javax.swing.border.TitledBorder) getCSIPanelEmpresa().getBorder())
					.setTitle(getConstantes().busca(TCC_LA_INFORMACOES_EMPRESA));
			((javax.swing.border.TitledBorder) getCSIPanelResidencia().getBorder())
					.setTitle(getConstantes().busca(TCC_LA_INFORMACOES_RESIDENCIA));

			// Button texts use keys without the TCC_ prefix, while their tooltips use TCC_ keys.
			getCSIBotaoOK().setText(getConstantes().busca("LA_BT_OK"));
			getCSIBotaoCancela().setText(getConstantes().busca("LA_BT_CANCELA"));
			getCSIBotaoAjuda().setText(getConstantes().busca("LA_BT_AJUDA"));

			getCSIBotaoOK().setToolTipText(getConstantes().busca("TCC_TT_BT_OK"));
			getCSIBotaoCancela().setToolTipText(getConstantes().busca("TCC_TT_BT_CANCELA"));
			getCSIBotaoAjuda().setToolTipText(getConstantes().busca("TCC_TT_BT_AJUDA"));

			// Tooltips are set on the page panels themselves, not on the tab headers.
			getPageInformacoesPessoais().setToolTipText(getConstantes().busca("TCC_TT_TAB_INFORMACOES_PESSOAIS"));
			getPageInformacoesProfissionais()
					.setToolTipText(getConstantes().busca("TCC_TT_TAB_INFORMACOES_PROFISSIONAIS"));
			getPageEnderecos().setToolTipText(getConstantes().busca("TCC_TT_TAB_ENDERECOS"));

			// All three date inputs get the same pattern from the configuration. This needs
			// interfaceEntrada, which the two-argument constructor sets.
			getCSIDateDataAdmissao().setMask(
					interfaceEntrada.getAV().getConfAV().getParametroInternacionalizacao().getPadraoData());
			getCSIDateDataExpedicao().setMask(
					interfaceEntrada.getAV().getConfAV().getParametroInternacionalizacao().getPadraoData());
			getCSIDateDataNascimento().setMask(
					interfaceEntrada.getAV().getConfAV().getParametroInternacionalizacao().getPadraoData());

		} catch (ExcecaoObjetoInexistente e) {
			// Written to standard output rather than through CSIDebug, and no error reaches the
			// user.
			System.out.println("Erro no carregamento das constantes");
			e.printStackTrace();
		}
	}

	/**
	 * Wires the listeners. getCSIFrame1 is called first and builds the whole component tree as a
	 * side effect before any listener is attached. The declared Exception is caught by initialize.
	 */
	private void initConnections() throws Exception {
		getCSIFrame1().addWindowListener(ivjEventHandler);
		getCSIBotaoOK().addActionListener(ivjEventHandler);
		getCSIBotaoCancela().addActionListener(ivjEventHandler);
		getCSIRadioButtonSexoMasculino().addActionListener(ivjEventHandler);
		getCSIRadioButtonSexoFeminino().addActionListener(ivjEventHandler);
		getCSITextFieldCpf().addFocusListener(ivjEventHandler);
	}

	/**
	 * Called by both constructors. Failures during wiring are reported through handleException
	 * rather than thrown, so wiring problems do not make construction fail.
	 */
	private void initialize() {
		try {
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Empty body; the cancel button goes through clickCancela instead.
	 */
	public void invocaCancela() {
	}

	/**
	 * Resets the text-style inputs. Plain text fields and the ref bean get an empty string through
	 * setText; the CPF field and the three numeric fields are cleared with limpa. Date, money,
	 * combo, check box and radio inputs, and the two masked beans next to the cep labels, keep
	 * their values.
	 */
	private void limpaCampos()
	{
		getCSITextFieldBairroEmpresa().setText("");
		getCSITextFieldBairroResidencia().setText("");
		getCSITextFieldCargo().setText("");
		getCSITextFieldCartaoBonzao().setText("");
		getCSITextFieldCarteiraProfissional().setText("");
		getCSITextFieldComplementoEmpresa().setText("");
		getCSITextFieldComplementoResidencia().setText("");
		// CSICpf and CSINumeric are cleared through limpa rather than setText.
		getCSITextFieldCpf().limpa();		
		getCSITextFieldLogradouroEmpresa().setText("");
		getCSITextFieldLogradouroResidencia().setText("");
		getCSITextFieldMunicipioEmpresa().setText("");
		getCSITextFieldMunicipioResidencia().setText("");
		getCSITextFieldNacionalidade().setText("");
		getCSITextFieldNaturalidade().setText("");
		getCSITextFieldNome().setText("");
		getCSITextFieldNomeMae().setText("");
		getCSITextFieldNomePai().setText("");
		getCSITextFieldNumeroDependentes().limpa();		
		getCSITextFieldNumeroEmpresa().setText("");
		getCSITextFieldNumeroResidencia().setText("");
		getCSITextFieldOrgaoExpedidor().setText("");
		getCSITextFieldRamalEmpresa().setText("");
		getCSITextFieldRamalResidencia().setText("");
		getCSITextFieldRef().setText("");
		getCSITextFieldRg().limpa();
		getCSITextFieldSerie().setText("");
		getCSITextFieldSetorEmpresa().setText("");
		getCSITextFieldSetorResidencia().setText("");
		getCSITextFieldTelefoneEmpresa().setText("");
		getCSITextFieldTelefoneResidencia().setText("");
		// Residence time is the last of the three numeric fields cleared; dependents and RG were
		// cleared above.
		getCSITextFieldTempoResidencia().limpa();
		
	}

	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) 
	{
		// Standalone launcher. It loads a ConfAV, builds a user from its internationalization
		// parameters, and builds an AssistenteVendas wired with configuration,
		// internationalization, session and event mapper, then shows the screen. It uses the
		// no-argument constructor and supplies only the input interface, so no output interface is
		// present.
		try 
		{
			FileInputStream arqR=null;
			ObjectInputStream objR=null;
			ConfAV confAVr=null;			

			// Configuration is read as a serialized ConfAV object
			arqR=new FileInputStream("c:\\av\\confComponente.properties");
			objR=new ObjectInputStream(arqR);
			// The readObject result is cast straight to ConfAV; a file holding another type ends
			// in a ClassCastException caught below.
			confAVr=(ConfAV)objR.readObject();
			arqR.close();								

			
			InternacionalizacaoLocal internacionalizacao = new InternacionalizacaoLocal();
			// The internationalization parameters come from the user stored in the loaded
			// configuration's session.
			ParametrosInternacionalizacao paramsInt = confAVr.getSessaoComponente().getUsuario().getParametrosInternacionalizacao();
			Usuario usuario = new UsuarioFuncionario("Administrator","12345","adm",paramsInt);
			AVMapeadorEventos avEventos = new AVMapeadorEventos();
			AssistenteVendas av = new AssistenteVendas();
			av.setConfiguracao(confAVr);
			av.setInterfaceInternacionalizacao(internacionalizacao);
			// EntradaDadosTela wraps the assistant, which is what setIntEntrada gives the screen
			// below.
			EntradaDadosTela entrada = new EntradaDadosTela(av);
			// Session and component ids are fixed literals, passed to the SessaoComponente
			// together with the user and a new Data.
			String idComponente = "05";
			String idSessao = "01";
			SessaoComponente umaSessao = 
	        	new SessaoComponente(idSessao, usuario, new Data(), idComponente);
	        av.setInterfaceInternacionalizacao(internacionalizacao);
	        av.setSessaoComponente(umaSessao);
	        av.setMapeador(avEventos);
			TelaCadastroCliente tela = new TelaCadastroCliente();
			tela.setIntEntrada(entrada);
			// The frame passed here was already built during construction; setFramePrincipal and
			// play come from the base class.
			tela.setFramePrincipal(tela.getCSIFrame1());
			tela.play();
		} 
		catch (java.lang.Throwable exception) 
		{
			// Any failure, including a missing or unreadable configuration file, ends with a
			// message on standard error.
			System.err.println("Excecao:"+exception);
			exception.printStackTrace();
		}
	}

	/**
	 * Returns the card field text unchanged, possibly empty; no format check is done here.
	 */
	private String montaNumCartao()
	{
		CSIDebug.println("TelaCadastroCliente : montaNumCartao()");
        return getCSITextFieldCartaoBonzao().getText();
    }

	/**
	 * Copies the TiposUF constants into two parallel arrays, with code and description at the same
	 * index, and gives both arrays to the company and residence combos. Both arrays have length
	 * tam, so the lists match in size. An ExcecaoListasInconsistentes is only logged, and because
	 * both calls share one try, the residence combo is skipped when the company call throws.
	 */
	public void preencheEstado()
	{
		CSIDebug.println("TelaCadastroCliente : preencheEstado : INICIO");
		Constante[] constantes = TiposUF.getConstantes();
		int tam = constantes.length;
		String[] cod = new String[tam]; 
		String[] msg = new String[tam]; 

		CSIDebug.println("TelaCadastroCliente : preencheEstado : ANTES DO FOR");
		
		for (int i=0;i<tam;i++) 
		{
			cod[i] = constantes[i].getCodigo();
			msg[i] = constantes[i].getDescricao();
		}
		
		CSIDebug.println("TelaCadastroCliente : preencheEstado : DEPOIS DO FOR");		
		
		try 
		{
			// atualizaLista takes the descriptions first and the codes second, for both combos.
			getCSIComboEstadoEmpresa().atualizaLista(msg,cod);
			getCSIComboEstadoResidencia().atualizaLista(msg,cod);
		} 
		catch (ExcecaoListasInconsistentes e) 
		{
			CSIDebug.println("Excecao gerada = "+e);
		}	
		CSIDebug.println("TelaCadastroCliente : preencheEstado : FIM");		
	}

	/**
	 * Same copying as preencheEstado, using TiposEstadoCivil and the marital status combo. An
	 * ExcecaoListasInconsistentes is dropped without logging. With at least two entries the active
	 * code is set to C; with zero or one entry no default is chosen.
	 */
	public void preencheEstadoCivil()
	{
		CSIDebug.println("TelaCadastroCliente : preencheEstadoCivil : INICIO");
		Constante[] constantes = TiposEstadoCivil.getConstantes();
		int tam = constantes.length;
		String[] cod = new String[tam]; 
		String[] msg = new String[tam]; 
		
		for(int i=0;i<tam;i++) 
		{
			cod[i] = constantes[i].getCodigo();
			msg[i] = constantes[i].getDescricao();
		}
		
		try 
		{
			getCSIComboEstadoCivil().atualizaLista(msg,cod);
		} 
		catch (ExcecaoListasInconsistentes e) 
		{}	
		
		if (tam>=2)
		{
		    try 
			{
				// An ExcecaoDadoInvalido from setCodigoAtivo goes to handleException, and the
				// method still prints its end line.
				getCSIComboEstadoCivil().setCodigoAtivo("C");
		    } 
			catch (ExcecaoDadoInvalido e) 
			{
				handleException(e);
			}
		}
		CSIDebug.println("TelaCadastroCliente : preencheEstadoCivil : FIM");
	}

	/**
	 * Null is refused with ExcecaoDadoInvalido and the previous client is kept; any non-null value
	 * replaces it.
	 */
	protected void setPessoa(PessoaFisica newPessoa)
					throws ExcecaoDadoInvalido
	{
		if (newPessoa!=null)
			pessoaFisica = newPessoa;
		else
			throw new ExcecaoDadoInvalido();
	}

    /**
     * Hook with an empty body; this screen adds no Enter behavior.
     */
    public void trataEnter() 
    {
	}

    /**
     * Hook with an empty body; no key codes are handled on this screen.
     */
    public void trataTeclas(int keyCode) 
    {
	}

	/**
	 * Builds a PessoaFisicaValida from the inputs in a fixed order: CPF, RG, names, naturalidade,
	 * nacionalidade, birth date, marital status, dependents, own residence, residence time, rent,
	 * professional data, residential phone and company phone. The first setter that rejects its
	 * value moves focus to that field and throws an ExcecaoTela with the matching key, so later
	 * fields are not checked. Only when every step passes is the object stored with setPessoa; a
	 * failed run leaves pessoaFisica untouched.
	 */
	public void validaDados() throws ExcecaoTelaGenerica
    {
		PessoaFisicaValida pessoa=null;
		CSIDebug.println("1");
		try 
		{
			// A failure to build the validator is a setup problem, reported as MSG_ERRO_PROG
			// rather than as a field message.
			pessoa = new PessoaFisicaValida(new ValidaPessoaAVVendaAVista());
		} 
		catch (ExcecaoDadoInvalido e)
		{
			e.printStackTrace();
			throw new ExcecaoTelaAbend("MSG_ERRO_PROG",e);
		}
		
		
		CSIDebug.println("2");
		
		try 
		{
			// CPF handling matches checaCPF, but here the ExcecaoTela leaves the method and
			// reaches clickOk, which reports it with trataExcecao.
			pessoa.setCPF(getCSITextFieldCpf().getCPF());
		} 
		catch (ExcecaoCodigoInvalido ec) 
		{
			getCSITextFieldCpf().requestFocus();
			ec.printStackTrace();
			throw new ExcecaoTela("TCC_ERR_CPF_RG");
		} 
		catch (ExcecaoDigitoInvalido e) 
		{
			getCSITextFieldCpf().requestFocus();
			e.printStackTrace();
			throw new ExcecaoTela("TCC_ERR_CPF_RG");
		}
		catch (ExcecaoDadoInvalido e)
		{
			getCSITextFieldCpf().requestFocus();
			e.printStackTrace();
			throw new ExcecaoTela("TCC_ERR_CPF_RG");
		}
		CSIDebug.println("3");
		
		// RG is optional. With no number typed the identity is not set at all, and the issue date
		// and orgao expedidor are then ignored.
		if (getCSITextFieldRg().getNumeric()!=null)
		{
			// Prefixing an empty string uses the numeric object's toString; for an Integer 1234567
			// the identity text is 1234567.
			Identidade rg = new Identidade(""+getCSITextFieldRg().getNumeric());
			try {
				rg.setDataEmissao(getCSIDateDataExpedicao().getDataEditada());						
			} 
			catch (ExcecaoDataNaoDigitada e) 
			{}
			// The orgao is set only when the field is non-empty, so an empty field leaves
			// Identidade's own value.
			if (getCSITextFieldOrgaoExpedidor().getText()!=null && !getCSITextFieldOrgaoExpedidor().getText().equals(""))
				rg.setOrgaoExpedidor(getCSITextFieldOrgaoExpedidor().getText());
			try 
			{
				pessoa.setIdentidade(rg);
			} 
			catch (ExcecaoDadoInvalido e) 
			{
				getCSITextFieldRg().requestFocus();
				e.printStackTrace();
				// A rejected RG reuses the shared key TCC_ERR_CPF_RG, and focus goes to the RG
				// field.
				throw new ExcecaoTela("TCC_ERR_CPF_RG");
			}  	
		}
		
		CSIDebug.println("4");
		
		try 
		{
			// The name text is passed as typed. Any length or content rule belongs to the
			// validator, and a rejection gives TCC_ERR_NOME_INVALIDO.
			pessoa.setNome(getCSITextFieldNome().getText());
		} 
		catch (ExcecaoDadoInvalido e)
		{
			getCSITextFieldNome().requestFocus();
			e.printStackTrace();
			throw new ExcecaoTela("TCC_ERR_NOME_INVALIDO");
		}
		
		CSIDebug.println("5");
		
		String mae = "";
		try 
		{
			// The text is read inside the try, but only setMae can raise the ExcecaoDadoInvalido
			// caught below.
			mae = getCSITextFieldNomeMae().getText();
			pessoa.setMae(mae);
		} 
		catch (ExcecaoDadoInvalido e) 
		{
			getCSITextFieldNomeMae().requestFocus();
			e.printStackTrace();
			throw new  ExcecaoTela("TCC_ERR_NOME_MAE_INVALIDO");
		}

		CSIDebug.println("6");
		
		String pai = "";
		try 
		{
			pai = getCSITextFieldNomePai().getText();
			// A rejected father's name uses TCC_ERR_NOME_INVALIDO, the same key as the client's
			// name, while the mother's name has its own key.
			pessoa.setPai(pai);
		} 
		catch (ExcecaoDadoInvalido e) 
		{
			getCSITextFieldNomePai().requestFocus();
			e.printStackTrace();
			throw new ExcecaoTela("TCC_ERR_NOME_INVALIDO");
		} 
		
		CSIDebug.println("7");
		
		try 
		{
			// Naturalidade and nacionalidade are passed as typed, each with its own error key and
			// focus target.
			pessoa.setNaturalidade(getCSITextFieldNaturalidade().getText());
		} 
		catch (ExcecaoDadoInvalido e) 
		{
			getCSITextFieldNaturalidade().requestFocus();
			e.printStackTrace();
			throw new ExcecaoTela("TCC_ERR_NATURALIDADE_INVALIDA");
		}
	
		CSIDebug.println("8");
				
		try 
		{
			pessoa.setNacionalidade(getCSITextFieldNacionalidade().getText());
		} 
		catch (ExcecaoDadoInvalido e)
		{
			getCSITextFieldNacionalidade().requestFocus();
			e.printStackTrace();
			throw new ExcecaoTela("TCC_ERR_NACIONALIDADE_INVALIDA");
		}	
		
		CSIDebug.println("9");
		
		try 
		{
			// Two outcomes are told apart: a date the validator rejects throws
			// TCC_ERR_DATA_NASCIMENTO_INVALIDA, while ExcecaoDataNaoDigitada skips the birth date
			// silently.
			pessoa.setDataNascimento(getCSIDateDataNascimento().getDataEditada());
		}
		catch (ExcecaoDadoInvalido e) 
		{
			getCSIDateDataNascimento().requestFocus();
			e.printStackTrace();
			throw new ExcecaoTela("TCC_ERR_DATA_NASCIMENTO_INVALIDA");
		}
		catch (ExcecaoDataNaoDigitada e1) 
		{
			
		}
		
		CSIDebug.println("10");
		
		try 
		{
			// With no selection the marital status is not set. Otherwise the selected item is cast
			// to String, so the combo's items must be Strings or the cast throws
			// ClassCastException.
			if (getCSIComboEstadoCivil().getSelectedItem()!=null)
				pessoa.setEstadoCivil((String)getCSIComboEstadoCivil().getSelectedItem());
		} 
		catch (ExcecaoDadoInvalido e) 
		{
			getCSIComboEstadoCivil().requestFocus();
			e.printStackTrace();
			throw new  ExcecaoTela("TCC_ERR_ESTADO_CIVIL_INVALIDO");
		}

		CSIDebug.println("11");
		
		try 
		{
			short numD = 0;
			// An empty field counts as 0. The int value is narrowed to short, which keeps its low
			// 16 bits; values up to 32767 pass unchanged.
			if (getCSITextFieldNumeroDependentes().getNumeric()!=null)
			    numD = (short)getCSITextFieldNumeroDependentes().getNumeric().intValue();
			pessoa.setNumeroDependentes(numD);																						
		} 
		catch (ExcecaoDadoInvalido e) 
		{
			getCSITextFieldNumeroDependentes().requestFocus();
			e.printStackTrace();
			throw new  ExcecaoTela("TCC_ERR_NUMERO_DEPENDENTES_INVALIDO");
		}
		
		CSIDebug.println("12");
		
		try 
		{
			pessoa.setResidenciaPropria(getCSICheckBoxResidenciaPropria().isSelected());
		} 
		catch (ExcecaoDadoInvalido e) 
		{
			getCSICheckBoxResidenciaPropria().requestFocus();
			e.printStackTrace();
			throw new  ExcecaoTela("TCC_ERR_RESIDENCIA_PROPRIA_INVALIDA");
		}
		
		CSIDebug.println("13");
		
		try 
		{
			byte tempoR = 0; 
			// An empty field counts as 0. Narrowing to byte keeps the low 8 bits: 127 stays 127,
			// while 200 becomes -56 before it reaches setTempoResidencia.
			if (getCSITextFieldTempoResidencia().getNumeric()!=null)
			    tempoR = (byte)getCSITextFieldTempoResidencia().getNumeric().intValue();
			pessoa.setTempoResidencia(tempoR);
		} 
		catch (ExcecaoDadoInvalido e) 
		{
			getCSITextFieldTempoResidencia().requestFocus();
			e.printStackTrace();
			throw new  ExcecaoTela("TCC_ERR_TEMPO_RESIDENCIA_INVALIDO");
		}
		
		CSIDebug.println("14");
					
		// An invalid rent value is only logged, validation goes on
		try 
		{
			pessoa.setAmortizacaoAluguel(getCSIMoneyAmortizacaoAluguel().getValor());
		} 
		catch (ExcecaoDadoInvalido e)
		{
			// Focus moves to the rent field even though validation continues, so a later failure
			// moves it again.
			getCSIMoneyAmortizacaoAluguel().requestFocus();
			e.printStackTrace();
		}
		
		CSIDebug.println("15");
				
		// Professional data gets no checks of its own. The fields are copied as read, and only
		// setInfoProfissional can reject the whole object, in which case focus goes to the
		// carteira profissional field.
		DadosProfissionais dadosProfissionais = new DadosProfissionais();
		dadosProfissionais.setCarteiraProfissional(getCSITextFieldCarteiraProfissional().getText()); 
		dadosProfissionais.setSerieCarteira(getCSITextFieldSerie().getText()); 
		dadosProfissionais.setCargo(getCSITextFieldCargo().getText()); 
		try 
		{
			// A date that is not typed leaves DadosProfissionais without an admission date; the
			// other professional fields are still copied.
			dadosProfissionais.setDataAdmissao(getCSIDateDataAdmissao().getDataEditada()); 
		} 
		catch (ExcecaoDataNaoDigitada e2) 
		{}
		dadosProfissionais.setSalario(getCSIMoneySalario().getValor()); 
		dadosProfissionais.setRendas(getCSIMoneyOutrasRendas().getValor()); 
		// The comprovante flag is copied last, just before the whole professional object is handed
		// to the validator.
		dadosProfissionais.setComprovante(getCSICheckBoxComprovante().isSelected()); 
		try 
		{
			pessoa.setInfoProfissional(dadosProfissionais);
		} 
		catch (ExcecaoDadoInvalido e4) 
		{
			getCSITextFieldCarteiraProfissional().requestFocus();
			e4.printStackTrace();
			throw new ExcecaoTela("TCC_ERR_INFO_PROFISSIONAIS_INVALIDA");
		}
		CSIDebug.println("16");
		
		Telefone telefoneResidencial=null;
		String numeroRes=null;
		String dddRes=null;
		String ramalRes=null;
		// The residential phone is built only when its number field has text; ramal and setor
		// alone do not create it.
		if (getCSITextFieldTelefoneResidencia().getText()!=null && !getCSITextFieldTelefoneResidencia().getText().equals(""))
		{
			numeroRes = getCSITextFieldTelefoneResidencia().getText();
			// The setor field's text becomes the first Telefone argument, the number the second
			// and the ramal the third.
			dddRes = getCSITextFieldSetorResidencia().getText();
            ramalRes = getCSITextFieldRamalResidencia().getText();
			try 
			{
    			// Both a bad string in the Telefone constructor and a rejection by setTelefone
    			// give TCC_ERR_ENDERECO_RESIDENCIA_INVALIDO.
    			telefoneResidencial = new Telefone(dddRes,numeroRes,ramalRes);
				pessoa.setTelefone(telefoneResidencial);
			}
			catch (ExcecaoStringInvalido esi)
			{
				getCSITextFieldTelefoneResidencia().requestFocus();
				esi.printStackTrace();
				throw new ExcecaoTela("TCC_ERR_ENDERECO_RESIDENCIA_INVALIDO");
			}				
			catch (ExcecaoDadoInvalido e) 
			{
				getCSITextFieldTelefoneResidencia().requestFocus();
				e.printStackTrace();
				throw new ExcecaoTela("TCC_ERR_ENDERECO_RESIDENCIA_INVALIDO");
			}
		}
		
		CSIDebug.println("16");
		
		Telefone telefoneComercial=null;
		String dddCom=null;
		String numeroCom=null;
		String ramalCom=null;
		// The company phone follows the same rule and is stored with setTelefone2. The constructor
		// and the setter are checked in separate tries, but both map to
		// TCC_ERR_ENDERECO_EMPRESA_INVALIDO.
		if (getCSITextFieldTelefoneEmpresa().getText()!=null && !getCSITextFieldTelefoneEmpresa().getText().equals(""))
		{
			dddCom = getCSITextFieldSetorEmpresa().getText();
			numeroCom = getCSITextFieldTelefoneEmpresa().getText();
            ramalCom = getCSITextFieldRamalEmpresa().getText();
			try 
			{
    			telefoneComercial = new Telefone(dddCom,numeroCom,ramalCom);
			}
			catch (ExcecaoStringInvalido esi)
			{
				getCSITextFieldTelefoneEmpresa().requestFocus();
				esi.printStackTrace();
				throw new ExcecaoTela("TCC_ERR_ENDERECO_EMPRESA_INVALIDO");
			}
			try 
			{
				pessoa.setTelefone2(telefoneComercial);
			} 
			catch (ExcecaoDadoInvalido e6) 
			{
				getCSITextFieldTelefoneEmpresa().requestFocus();
				e6.printStackTrace();
				throw new ExcecaoTela("TCC_ERR_ENDERECO_EMPRESA_INVALIDO");
			}
		}
		
		CSIDebug.println("16");
		
		try 
		{
			// pessoa comes from new above, so it is never null here and setPessoa stores it. This
			// is the only place where a validated client replaces pessoaFisica.
			setPessoa(pessoa);			
		} 
		catch (ExcecaoDadoInvalido e) 
		{
			e.printStackTrace();
			throw new ExcecaoTelaAbend("MSG_ERRO_PROG",e);
		}
		
		CSIDebug.println("17");
    }

	/**
	 * Always returns true; the field checks run in validaDados when OK is pressed.
	 */
	public boolean validaDadosTela()
	{
		return true;
	}
}
