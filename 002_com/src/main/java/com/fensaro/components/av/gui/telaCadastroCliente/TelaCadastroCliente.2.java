/*
 * Builds the sales-assistant window for registering a customer: a frame whose content pane holds a
 * tabbed pane, a row with OK, help and cancel buttons, and a status bar. Every widget is created
 * lazily by its own getter on first call, and the getters call one another, so asking for the
 * frame creates the content pane, which in turn creates the tabbed pane, buttons and status bar.
 * The connEto bridge methods forward window, button and focus events to public handlers, which
 * delegate to clickOk, clickCancela and checaCPF, and pass any Throwable to handleException.
 * getCodigosConstantes lists the text keys this screen uses.
 */
package com.fensaro.components.av.gui.telaCadastroCliente;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIDate;
import java.awt.GridBagLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

public class TelaCadastroCliente extends CSIGuiAssistenteVendas
{
	
	/**
	 * Each key's value is the same as its own name; getCodigosConstantes lists these keys in group
	 * order.
	 */
	private static String TCC_TIT_JANELA = "TCC_TIT_JANELA";

	//Informacao Pessoal
	private static String TCC_LA_CPF = "TCC_LA_CPF";
	private static String TCC_LA_RG = "TCC_LA_RG";
	private static String TCC_LA_CARTAO_BONZAO = "TCC_LA_CARTAO_BONZAO";
	private static String TCC_LA_ORGAO_EXPEDIDOR = "TCC_LA_ORGAO_EXPEDIDOR";
	private static String TCC_LA_DATA_EXPEDICAO = "TCC_LA_DATA_EXPEDICAO";
	private static String TCC_LA_NOME = "TCC_LA_NOME";
	private static String TCC_LA_NOME_PAI = "TCC_LA_NOME_PAI";
	private static String TCC_LA_NOME_MAE = "TCC_LA_NOME_MAE";
	private static String TCC_LA_NATURALIDADE = "TCC_LA_NATURALIDADE";
	private static String TCC_LA_DATA_NASCIMENTO = "TCC_LA_DATA_NASCIMENTO";
	private static String TCC_LA_NUMERO_DEPENDENTES = "TCC_LA_NUMERO_DEPENDENTES";
	private static String TCC_LA_AMORTIZACAO_ALUGUEL = "TCC_LA_AMORTIZACAO_ALUGUEL";
	private static String TCC_LA_NACIONALIDADE = "TCC_LA_NACIONALIDADE";
	private static String TCC_LA_ESTADO_CIVIL = "TCC_LA_ESTADO_CIVIL";
	private static String TCC_LA_SEXO = "TCC_LA_SEXO";
	private static String TCC_LA_TEMPO_RES = "TCC_LA_TEMPO_RES";
	
	//Informacao Profissional
	private static String TCC_LA_CARTEIRA_PROFISSIONAL = "TCC_LA_CARTEIRA_PROFISSIONAL";
	private static String TCC_LA_DATA_DE_ADMISSAO = "TCC_LA_DATA_DE_ADMISSAO";
	private static String TCC_LA_OUTRAS_RENDAS = "TCC_LA_OUTRAS_RENDAS";
	private static String TCC_LA_SERIE = "TCC_LA_SERIE";
	private static String TCC_LA_SALARIO = "TCC_LA_SALARIO";
	private static String TCC_LA_CARGO = "TCC_LA_CARGO";
	private static String TCC_LA_REF = "TCC_LA_REF";
	private static String TCC_LA_EMPRESA = "TCC_LA_EMPRESA";
	
	//Informacao Enderecos
	private static String TCC_LA_ESTADO = "TCC_LA_ESTADO";
	private static String TCC_LA_MUNICIPIO = "TCC_LA_MUNICIPIO";
	private static String TCC_LA_LOGRADOURO = "TCC_LA_LOGRADOURO";
	private static String TCC_LA_TELEFONE = "TCC_LA_TELEFONE";
	private static String TCC_LA_CEP = "TCC_LA_CEP";
	private static String TCC_LA_BAIRRO = "TCC_LA_BAIRRO";
	private static String TCC_LA_NUMERO = "TCC_LA_NUMERO";
	private static String TCC_LA_COMPLEMENTO = "TCC_LA_COMPLEMENTO";
	
	/**
	 * Ramal and Setor sit outside the three commented groups, but getCodigosConstantes lists them
	 * right after the address keys.
	 */
	private static String TCC_LA_RAMAL = "TCC_LA_RAMAL";
	private static String TCC_LA_SETOR = "TCC_LA_SETOR";
	
	
	/**
	 * Section heading keys, listed in getCodigosConstantes after all field label keys.
	 */
	private static String TCC_LA_INFORMACOES_PESSOAIS = "TCC_LA_INFORMACOES_PESSOAIS";
	private static String TCC_LA_INFORMACOES_PROFISSIONAIS = "TCC_LA_INFORMACOES_PROFISSIONAIS";
	private static String TCC_LA_ENDERECOS = "TCC_LA_ENDERECOS";
	private static String TCC_LA_INFORMACOES_EMPRESA = "TCC_LA_INFORMACOES_EMPRESA";
	private static String TCC_LA_INFORMACOES_RESIDENCIA = "TCC_LA_INFORMACOES_RESIDENCIA";
	
	/**
	 * Listed under the radio button heading in getCodigosConstantes.
	 */
	private static String TCC_RD_M = "TCC_RD_M";
	private static String TCC_RD_F = "TCC_RD_F";
	
	/**
	 * Listed under the checkbox heading in getCodigosConstantes.
	 */
	private static String TCC_CB_RES_PROPRIA = "TCC_CB_RES_PROPRIA";
	private static String TCC_CB_COMPROVANTE = "TCC_CB_COMPROVANTE";

	/**
	 * Widget fields start null and are created and configured only inside their getters, so code
	 * should read them through the getter; a direct read before the first getter call sees null.
	 */
	private CSICheckBox ivjCSICheckBoxComprovante = null;
	private CSICheckBox ivjCSICheckBoxResidenciaPropria = null;
	private CSICombo ivjCSIComboEmpresa = null;
	private CSICombo ivjCSIComboEstadoEmpresa = null;
	private CSICombo ivjCSIComboEstadoResidencia = null;
	private CSIDate ivjCSIDateDataAdmissao = null;
	private CSIButton ivjCSIBotaoAjuda = null;
	private CSIButton ivjCSIBotaoCancela = null;
	private CSIButton ivjCSIBotaoOK = null;
	private CSICombo ivjCSIComboEstadoCivil = null;

	/**
	 * Created by getButtonGroup1 and filled by connEtoM1 and connEtoM2; Swing's ButtonGroup lets
	 * at most one member be selected, so choosing one sex button clears the other.
	 */
	private ButtonGroup ivjButtonGroup1 = null;
	
	/**
	 * connEtoC2:  (--> TelaCadastroCliente.cSIFrame1_WindowOpened(Ljava.awt.event.WindowEvent;)V)
	 * @param arg1 java.awt.event.WindowEvent
	 */
	private void connEtoC2(java.awt.event.WindowEvent arg1)
	{
		// Catching Throwable keeps a failing handler from propagating out of the listener;
		// handleException receives it instead.
		try
		{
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
			// Each call adds the male radio button to the group, which getButtonGroup1 creates on
			// first use.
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
			// Same as connEtoM1, but for the female radio button.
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
		// The cancel behaviour lives in clickCancela; the event object is not used.
		clickCancela();
		
		return;
	}
	
	/**
	 * @param actionEvent java.awt.event.ActionEvent
	 */
	public void cSIBotaoOK_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		// The OK behaviour lives in clickOk; the event object is not used.
		clickOk();
		
		return;
	}
	
	/**
	 * @param windowEvent java.awt.event.WindowEvent
	 */
	public void cSIFrame1_WindowOpened(java.awt.event.WindowEvent windowEvent)
	{
		// The window-opened hook does nothing, so connEtoC2 currently has no visible effect beyond
		// the try/catch.
		return;
	}
	
	/**
	 * @param focusEvent java.awt.event.FocusEvent
	 */
	public void cSITextFieldCpf_FocusLost(java.awt.event.FocusEvent focusEvent)
	{
		// CPF checking runs each time the CPF field loses focus, through connEtoC4, and is done by
		// checaCPF; the event is not used.
		checaCPF();
		
		return;
	}
	
	/**
	 * Return the ButtonGroup1 property value.
	 * @return javax.swing.ButtonGroup
	 */
	private ButtonGroup getButtonGroup1()
	{
		// Lazy creation: the group is built on the first call and the same instance is returned
		// afterwards.
		if (ivjButtonGroup1 == null)
		{
			try
			{
				ivjButtonGroup1 = new ButtonGroup();
			}
			catch (java.lang.Throwable ivjExc)
			{
				// If construction fails, the field stays null, so the next call tries again.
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
		// A new array is built on every call, so a caller that changes its copy does not affect
		// later calls. The order is window title, field labels by group, section headings, radio
		// and checkbox keys, then keys written as literals for button and tab tooltips, error
		// messages and confirmation prompts.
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
		if (ivjCSIBotaoAjuda == null)
		{
			try
			{
				ivjCSIBotaoAjuda = new CSIButton();
				ivjCSIBotaoAjuda.setName("CSIBotaoAjuda");
				// The caption is fixed text here, not looked up from the keys in
				// getCodigosConstantes.
				ivjCSIBotaoAjuda.setText("AJUDA");
				
				// Setting minimum, preferred and maximum to the same 127x23 pins the button to
				// that size, so GridBagLayout does not stretch or shrink it; the other two buttons
				// use the same size, giving a uniform row.
				ivjCSIBotaoAjuda.setMaximumSize(new java.awt.Dimension(127, 23));
				ivjCSIBotaoAjuda.setPreferredSize(new java.awt.Dimension(127, 23));
				ivjCSIBotaoAjuda.setMinimumSize(new java.awt.Dimension(127, 23));
				// The help button starts disabled and nothing in this class enables it.
				ivjCSIBotaoAjuda.setEnabled(false);
				
			}
			catch (java.lang.Throwable ivjExc)
			{
				// An exception thrown after the assignment leaves a partly configured button in
				// the field, and later calls return it as is because the null check no longer
				// triggers.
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
				ivjCSIBotaoCancela = new CSIButton();
				ivjCSIBotaoCancela.setName("CSIBotaoCancela");
				
				ivjCSIBotaoCancela.setPreferredSize(new java.awt.Dimension(127, 23));
				// Same fixed 127x23 size as the help and OK buttons.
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
				ivjCSIBotaoOK = new CSIButton();
				ivjCSIBotaoOK.setName("CSIBotaoOK");
				
				ivjCSIBotaoOK.setPreferredSize(new java.awt.Dimension(127, 23));
				// Same fixed 127x23 size; clicks on this button are meant to reach
				// cSIBotaoOK_ActionPerformed, which calls clickOk.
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
				ivjCSICheckBoxComprovante = new CSICheckBox();
				ivjCSICheckBoxComprovante.setName("CSICheckBoxComprovante");
				// Only a name and caption are set; the box keeps its default unchecked state.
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
				ivjCSICheckBoxResidenciaPropria = new CSICheckBox();
				ivjCSICheckBoxResidenciaPropria.setName("CSICheckBoxResidenciaPropria");
				ivjCSICheckBoxResidenciaPropria.setText("res. pr\u00f3pria");
				
				// Border painting is turned off and a 6-pixel margin is set on every side;
				// setenterAtivado(false) is a CSICheckBox setting applied as it stands.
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
				// The combo is created with only a name; no items are loaded here, so it starts
				// empty.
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
				// Created empty like the other combos; its entries must be supplied elsewhere
				// before a marital status can be chosen.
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
				// Date inputs get only a name here; no default date is set.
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
				ivjCSIFrame1 = new CSIFrame();
				ivjCSIFrame1.setName("CSIFrame1");
				// DISPOSE_ON_CLOSE releases this frame when it is closed.
				ivjCSIFrame1.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				// Places the frame at x=17, y=6 with a width of 699 and a height of 480 pixels.
				ivjCSIFrame1.setBounds(17, 6, 699, 480);
				ivjCSIFrame1.setTitle("assistente de vendas - cadastro de clientes");
				// This calls getCSIFrame1 from inside itself, but the field was already assigned
				// at the start of the try block, so the inner call returns that instance instead
				// of recursing; moving the assignment below this line would cause endless
				// recursion.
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
				// The self-calls to getCSIFrameContentPane below work for the same reason as in
				// getCSIFrame1: the field is set before they run.
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsJTabbedPane1 = new java.awt.GridBagConstraints();
				// The tabbed pane takes row 0 across all four columns with fill BOTH and both
				// weights at 1.0, so it absorbs all extra window space.
				constraintsJTabbedPane1.gridx = 0;
				constraintsJTabbedPane1.gridy = 0;
				constraintsJTabbedPane1.gridwidth = 4;
				constraintsJTabbedPane1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJTabbedPane1.weightx = 1.0;
				constraintsJTabbedPane1.weighty = 1.0;
				constraintsJTabbedPane1.insets = new java.awt.Insets(6, 6, 6, 6);
				getCSIFrameContentPane().add(getJTabbedPane1(), constraintsJTabbedPane1);
				
				java.awt.GridBagConstraints constraintsCSIBotaoOK = new java.awt.GridBagConstraints();
				// Row 1 leaves column 0 empty; OK in column 1 takes weightx 1.0 with EAST anchor,
				// so the spare width goes to its cell and the three buttons are pushed together at
				// the right edge.
				constraintsCSIBotaoOK.gridx = 1;
				constraintsCSIBotaoOK.gridy = 1;
				constraintsCSIBotaoOK.anchor = java.awt.GridBagConstraints.EAST;
				constraintsCSIBotaoOK.weightx = 1.0;
				constraintsCSIBotaoOK.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIFrameContentPane().add(getCSIBotaoOK(), constraintsCSIBotaoOK);
				
				java.awt.GridBagConstraints constraintsCSIBotaoAjuda = new java.awt.GridBagConstraints();
				// Help and cancel have no weight, so their cells stay at the button width; their
				// left inset is 0 because the neighbouring button's 6-pixel right inset already
				// separates them.
				constraintsCSIBotaoAjuda.gridx = 2;
				constraintsCSIBotaoAjuda.gridy = 1;
				constraintsCSIBotaoAjuda.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIFrameContentPane().add(getCSIBotaoAjuda(), constraintsCSIBotaoAjuda);
				
				java.awt.GridBagConstraints constraintsCSIBotaoCancela = new java.awt.GridBagConstraints();
				constraintsCSIBotaoCancela.gridx = 3;
				constraintsCSIBotaoCancela.gridy = 1;
				constraintsCSIBotaoCancela.insets = new java.awt.Insets(0, 0, 6, 6);
				getCSIFrameContentPane().add(getCSIBotaoCancela(), constraintsCSIBotaoCancela);
				
				java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 = new java.awt.GridBagConstraints();
				// The status bar spans row 2 across all four columns; with weighty left at 0 it
				// only fills its own preferred height, while fill BOTH stretches it across the
				// width.
				constraintsCSIFrameStatusBar1.gridx = 0;
				constraintsCSIFrameStatusBar1.gridy = 2;
				constraintsCSIFrameStatusBar1.gridwidth = 4;
				constraintsCSIFrameStatusBar1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIFrameStatusBar1.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIFrameContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
			}
			catch (java.lang.Throwable ivjExc)
			{
				// A failure part-way through leaves a content pane with only the parts added so
				// far, and later calls return it unchanged.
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
				// Only a name is set; the status bar keeps its default contents.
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

}
