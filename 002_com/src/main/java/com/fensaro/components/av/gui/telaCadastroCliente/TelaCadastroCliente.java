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

/**
 * Client registration screen of the sales assistant.
 */
public class TelaCadastroCliente
	extends CSIGuiAssistenteVendas
{
	/**
	 * Holds the natural person for this screen; it starts as null.
	 */
	PessoaFisica pessoaFisica = null;
	private IntEntradaTelaCadastroCliente interfaceEntrada;
	private IntSaidaTelaCadastroCliente interfaceSaida;

	/**
	 * The TCC_* strings are message and label keys, not display text; each value is the same as
	 * its constant name.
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

	private static final String TCC_CONFIRMA_NOME_PEQUENO="TCC_CONFIRMA_NOME_PEQUENO";
	private static final String TCC_CONFIRMA_CLIENTE_MENOR_18="TCC_CONFIRMA_CLIENTE_MENOR_18";
	private static final String TCC_CONFIRMA_DATA_ADMISSAO_MENOR_12_DIAS="TCC_CONFIRMA_DATA_ADMISSAO_MENOR_12_DIAS";
	private static final String TCC_CONFIRMA_REF_3_MESES="TCC_CONFIRMA_REF_3_MESES";

	private static final String TCC_TT_BT_OK="TCC_TT_BT_OK";
	private static final String TCC_TT_BT_CANCELA="TCC_TT_BT_CANCELA";
	private static final String TCC_TT_BT_AJUDA="TCC_TT_BT_AJUDA";

	private static final String TCC_TT_TAB_INFORMACOES_PESSOAIS="TCC_TT_TAB_INFORMACOES_PESSOAIS";
	private static final String TCC_TT_TAB_INFORMACOES_PROFISSIONAIS="TCC_TT_TAB_INFORMACOES_PROFISSIONAIS";
	private static final String TCC_TT_TAB_ENDERECOS="TCC_TT_TAB_ENDERECOS";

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

	private static String TCC_LA_CARTEIRA_PROFISSIONAL="TCC_LA_CARTEIRA_PROFISSIONAL";
	private static String TCC_LA_DATA_DE_ADMISSAO="TCC_LA_DATA_DE_ADMISSAO";
	private static String TCC_LA_OUTRAS_RENDAS="TCC_LA_OUTRAS_RENDAS";
	private static String TCC_LA_SERIE="TCC_LA_SERIE";
	private static String TCC_LA_SALARIO="TCC_LA_SALARIO";
	private static String TCC_LA_CARGO="TCC_LA_CARGO";
	private static String TCC_LA_REF="TCC_LA_REF";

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

	private static String TCC_LA_INFORMACOES_PESSOAIS="TCC_LA_INFORMACOES_PESSOAIS";
	private static String TCC_LA_INFORMACOES_PROFISSIONAIS="TCC_LA_INFORMACOES_PROFISSIONAIS";
	private static String TCC_LA_ENDERECOS="TCC_LA_ENDERECOS";

	private static String TCC_LA_INFORMACOES_EMPRESA="TCC_LA_INFORMACOES_EMPRESA";
	private static String TCC_LA_INFORMACOES_RESIDENCIA="TCC_LA_INFORMACOES_RESIDENCIA";

	private static String TCC_RD_M="TCC_RD_M";
	private static String TCC_RD_F="TCC_RD_F";

	private static String TCC_CB_RES_PROPRIA="TCC_CB_RES_PROPRIA";
	private static String TCC_CB_COMPROVANTE="TCC_CB_COMPROVANTE";


	/**
	 * Sends the Swing events to the connEto* methods by matching the event source against the
	 * lazily built components. Each if is checked separately, so one source that matched two
	 * getters would start both actions.
	 */
	class IvjEventHandler
		implements ActionListener, FocusListener, WindowListener
	{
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
		public void focusGained(FocusEvent e)
		{
		};
		/**
		 * Only a focus loss on the CPF field does anything; it starts the CPF check in checaCPF
		 * through connEtoC4.
		 */
		public void focusLost(FocusEvent e)
		{
			if (e.getSource() == TelaCadastroCliente.this.getCSITextFieldCpf())
				connEtoC4(e);
		};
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
		 * Opening the main frame starts connEtoC2; the other window events are left empty.
		 */
		public void windowOpened(WindowEvent e)
		{
			if (e.getSource() == TelaCadastroCliente.this.getCSIFrame1())
				connEtoC2(e);
		};
	};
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
	private CSIFrame ivjCSIFrame1 = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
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
	private CSINumeric ivjCSITextFieldNumeroDependentes = null;
	private CSITextField ivjCSITextFieldNumeroEmpresa = null;
	private CSITextField ivjCSITextFieldNumeroResidencia = null;
	private CSITextField ivjCSITextFieldOrgaoExpedidor = null;
	private CSITextField ivjCSITextFieldRamalEmpresa = null;
	private CSITextField ivjCSITextFieldRamalResidencia = null;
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
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * This constructor does not set interfaceEntrada or interfaceSaida, so clickOk cannot complete
	 * on a screen built this way.
	 */
	public TelaCadastroCliente()
	{
		super();
		initialize();
	}

	/**
	 * The interfaces have to be stored before initialize() runs, in case the setup code reads
	 * them.
	 */
	public TelaCadastroCliente( IntEntradaTelaCadastroCliente intEntrada, IntSaidaTelaCadastroCliente intSaida ) throws ExcecaoDadoInvalido
	{
		super(intEntrada, intSaida);
		CSIDebug.println("Construtor de Tela de cadastro de clientes");
		interfaceEntrada = intEntrada;
		interfaceSaida   = intSaida;
		initialize();
	}

	/**
	 * Checks the CPF typed into the CPF field; it runs when that field loses focus. Any failure is
	 * passed to handleException here rather than thrown, so the caller never sees an exception and
	 * focus is sent back to the field.
	 */
	public void checaCPF()
	{
       	try
           {
               PessoaFisicaValida pessoa = null;
			CSIDebug.println("TelaCadastroCliente::validaCPF");
               try
               {
    			// The validator is built fresh on every call. If it cannot be built, that is
    			// treated as a program error (abend) instead of bad user input, so the user gets
    			// MSG_ERRO_PROG and not the CPF message.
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
        			// setCPF is where the check happens. Code, check-digit and general data errors
        			// all lead to the same TCC_ERR_CPF_RG message.
        			pessoa.setCPF(getCSITextFieldCpf().getCPF());
				CSIDebug.println("TelaCadastroCliente::validaCPF OK");
			}
			catch( ExcecaoCodigoInvalido e )
			{
    				// Focus goes back to the CPF field before the error is raised, so the user
    				// lands on the field to correct. Because a focus loss is what triggers this
    				// check, the field keeps focus until a valid CPF is entered or the user
    				// cancels.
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
			handleException(e);
		}
	}

	/**
	 * Cancel does no validation; it only sends the cancel event and leaves any closing of the
	 * screen to whoever handles it.
	 */
	public void clickCancela()
	{
		notificaEvento("EV_CANCEL_CADASTRO_CLIENTE");
	}

	/**
	 * Confirms the form. Order matters: data is only sent to the output interface after
	 * validaDados passes, and the OK event is only fired after the update succeeds. A failure at
	 * any step stops the later steps.
	 */
	public void clickOk()
	{
		CSIDebug.println("TelaCadastroCliente : clickOk()");
		try
		{
			validaDados();
			// interfaceSaida is set only by the two-argument constructor. If the screen was built
			// with the no-argument constructor, this line gets a null reference.
			interfaceSaida.atualizaDadosCliente(getPessoa(), montaNumCartao());
			notificaEvento("EV_OK_CADASTRO_CLIENTE");
		}
		catch (ExcecaoTelaGenerica e)
		{
			// Validation and update errors are reported through trataExcecao with argument 2. This
			// path is separate from handleException, which the event connections use.
			trataExcecao(e, 2);
		}
	}

	/**
	 * Any Throwable from the OK button action is routed to handleException, so errors do not
	 * escape into the Swing event thread.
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
}
