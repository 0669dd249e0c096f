/*
 * Builds and configures part of a Swing client registration screen: a tabbed pane with three
 * GridBagLayout pages for personal data, professional data and addresses, the display texts for
 * its labels, buttons, tabs and borders, and the listener wiring. Each private component getter
 * creates its component on the first call and caches it in an ivj field, so every later call
 * returns the same instance. Failures while building or wiring go to handleException, which logs
 * them and reports a severe-error exception through trataExcecao. inicializaInternacionalizacao
 * relies on the tab order set in getJTabbedPane1 and needs interfaceEntrada assigned before it
 * runs. getFieldsSub exposes the values of the runtime class's declared fields through reflection.
 */
package com.fensaro.components.av.gui.telaCadastroCliente;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;
import java.awt.Insets;

public class TelaCadastroCliente extends CSIGuiAssistenteVendas {

	/**
	 * Starts as null and is returned unchanged by getPessoa, so callers get null until something
	 * assigns it.
	 */
	PessoaFisica pessoaFisica = null;

	/**
	 * Dereferenced for the date pattern in inicializaInternacionalizacao. If it is still null
	 * there, the NullPointerException is not caught by that method's catch block.
	 */
	private IntEntradaTelaCadastroCliente interfaceEntrada;

	/**
	 * Each key string holds its own name and is passed to getConstantes().busca to fetch the
	 * displayed text. Several keys, such as TCC_LA_ESTADO and TCC_LA_TELEFONE, are reused for both
	 * the company and the residence labels.
	 */
	private static String TCC_TIT_JANELA = "TCC_TIT_JANELA";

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

	private static String TCC_LA_CARTEIRA_PROFISSIONAL = "TCC_LA_CARTEIRA_PROFISSIONAL";

	private static String TCC_LA_DATA_DE_ADMISSAO = "TCC_LA_DATA_DE_ADMISSAO";

	private static String TCC_LA_OUTRAS_RENDAS = "TCC_LA_OUTRAS_RENDAS";

	private static String TCC_LA_SERIE = "TCC_LA_SERIE";

	private static String TCC_LA_SALARIO = "TCC_LA_SALARIO";

	private static String TCC_LA_CARGO = "TCC_LA_CARGO";

	private static String TCC_LA_REF = "TCC_LA_REF";

	private static String TCC_LA_EMPRESA = "TCC_LA_EMPRESA";

	private static String TCC_LA_ESTADO = "TCC_LA_ESTADO";

	private static String TCC_LA_MUNICIPIO = "TCC_LA_MUNICIPIO";

	private static String TCC_LA_LOGRADOURO = "TCC_LA_LOGRADOURO";

	private static String TCC_LA_TELEFONE = "TCC_LA_TELEFONE";

	private static String TCC_LA_CEP = "TCC_LA_CEP";

	private static String TCC_LA_BAIRRO = "TCC_LA_BAIRRO";

	private static String TCC_LA_NUMERO = "TCC_LA_NUMERO";

	private static String TCC_LA_COMPLEMENTO = "TCC_LA_COMPLEMENTO";

	private static String TCC_LA_RAMAL = "TCC_LA_RAMAL";

	private static String TCC_LA_SETOR = "TCC_LA_SETOR";

	private static String TCC_LA_INFORMACOES_PESSOAIS = "TCC_LA_INFORMACOES_PESSOAIS";

	private static String TCC_LA_INFORMACOES_PROFISSIONAIS = "TCC_LA_INFORMACOES_PROFISSIONAIS";

	private static String TCC_LA_ENDERECOS = "TCC_LA_ENDERECOS";

	private static String TCC_LA_INFORMACOES_EMPRESA = "TCC_LA_INFORMACOES_EMPRESA";

	private static String TCC_LA_INFORMACOES_RESIDENCIA = "TCC_LA_INFORMACOES_RESIDENCIA";

	private static String TCC_RD_M = "TCC_RD_M";

	private static String TCC_RD_F = "TCC_RD_F";

	private static String TCC_CB_RES_PROPRIA = "TCC_CB_RES_PROPRIA";

	private static String TCC_CB_COMPROVANTE = "TCC_CB_COMPROVANTE";

	/**
	 * Holds the numeric field for time of residence. It is created on the first call to
	 * getCSITextFieldTempoResidencia.
	 */
	private com.fensaro.services.gui.dataInput.CSINumeric ivjCSITextFieldTempoResidencia = null;

	private javax.swing.JTabbedPane ivjJTabbedPane1 = null;

	private javax.swing.JPanel ivjPageEnderecos = null;

	private javax.swing.JPanel ivjPageInformacoesPessoais = null;

	private javax.swing.JPanel ivjPageInformacoesProfissionais = null;

	/**
	 * A single handler instance receives the window, action and focus events registered in
	 * initConnections. It is created when the field is initialized, so it already exists when
	 * initialize runs.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private com.fensaro.services.gui.dataInput.CSINumeric getCSITextFieldTempoResidencia() {
		if (ivjCSITextFieldTempoResidencia == null) {
			try {
				ivjCSITextFieldTempoResidencia = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjCSITextFieldTempoResidencia.setName("CSITextFieldTempoResidencia");
				ivjCSITextFieldTempoResidencia.setTamanho(3);
			} catch (java.lang.Throwable ivjExc) {
				// On failure the error is reported and the method still returns whatever was
				// assigned. That can be null if the constructor threw, or a partly configured
				// field if a setter threw; a later call retries only in the null case.
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldTempoResidencia;
	}

	/**
	 * Reads every field declared by the runtime class, static ones included, and returns their
	 * values. The values are in getDeclaredFields order, which the JDK does not promise to match
	 * declaration order.
	 */
	public Object[] getFieldsSub() {
		try {
			java.lang.reflect.Field[] campos = getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for (int i = 0; i < o.length; i++) {
				o[i] = campos[i].get(this);
			}
			return o;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Inserting the tabs also triggers the creation of all three pages. The tab titles set here
	 * are only placeholder names, later replaced by index in inicializaInternacionalizacao.
	 */
	private javax.swing.JTabbedPane getJTabbedPane1() {
		if (ivjJTabbedPane1 == null) {
			try {
				ivjJTabbedPane1 = new javax.swing.JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				// The indices 0, 1 and 2 fixed here are the ones setTitleAt uses. If the tabs are
				// reordered here, those calls must change as well.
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

	/**
	 * Stacks the company panel above the residence panel in a single column. Both have weight 1.0
	 * on each axis, so extra space is split equally, and each has a 6 pixel margin on every side.
	 */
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
				// Calling getPageEnderecos() inside its own construction does not recurse again.
				// The field was already assigned a few lines above, so the call returns the panel
				// being built.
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

	/**
	 * Places the client information panel in row 0 and the additional information panel in row 1.
	 * Both get equal weights and 6 pixel insets.
	 */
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
				constraintsCSIPanelInformacoesCliente.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsCSIPanelInformacoesCliente.weightx = 1.0;
				constraintsCSIPanelInformacoesCliente.weighty = 1.0;
				constraintsCSIPanelInformacoesCliente.insets = new Insets(6, 6, 6, 6);
				// The reentrant getter call returns the panel under construction, because
				// ivjPageInformacoesPessoais is already non-null at this point.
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

	/**
	 * Holds only the salary panel, which fills the whole page through fill BOTH and weights of
	 * 1.0.
	 */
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
				// The same reentry as in the other pages applies here, since the field is set
				// before this call.
				getPageInformacoesProfissionais().add(getCSIPanelSalario(), constraintsCSIPanelSalario);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPageInformacoesProfissionais;
	}

	protected PessoaFisica getPessoa() {
		return pessoaFisica;
	}

	/**
	 * Logs a fixed message and the exception to CSIDebug, then prints the stack trace. Finally it
	 * wraps the exception in ExcecaoTelaAbend with key MSG_ERR_GRAVE and code "003" and hands it
	 * to trataExcecao with the argument 2.
	 */
	private void handleException(Throwable exception) {
		CSIDebug.println("Excecao na tela de cadastro de cliente");
		CSIDebug.println(exception);
		exception.printStackTrace();
		trataExcecao(new ExcecaoTelaAbend("MSG_ERR_GRAVE", "003", exception), 2);

	}


	/**
	 * Fills the state list and the marital status list first. limpaCampos runs only after both
	 * lists are filled.
	 */
	public void inicializaControlesGraficos() {
		preencheEstado();
		preencheEstadoCivil();
		limpaCampos();
	}

	/**
	 * Every visible text comes from getConstantes().busca by key. If any lookup throws
	 * ExcecaoObjetoInexistente, the remaining assignments in the try block are skipped, so later
	 * labels, titles and date masks keep their previous values. Only a console message and a stack
	 * trace report the failure.
	 */
	public void inicializaInternacionalizacao() {
		try {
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
			// A residence label and its company counterpart receive the text of the same key, so
			// both sections show identical captions.
			getCSILabelEstadoEmpresa().setText(getConstantes().busca(TCC_LA_ESTADO));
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

			// Titles are assigned by position, matching the insertion order 0 personal, 1
			// professional, 2 addresses in getJTabbedPane1.
			getJTabbedPane1().setTitleAt(0, getConstantes().busca(TCC_LA_INFORMACOES_PESSOAIS));
			getJTabbedPane1().setTitleAt(1, getConstantes().busca(TCC_LA_INFORMACOES_PROFISSIONAIS));
			getJTabbedPane1().setTitleAt(2, getConstantes().busca(TCC_LA_ENDERECOS));

			getCSILabelSalario().setText(getConstantes().busca(TCC_LA_SALARIO));
			getCSILabelOutrasRendas().setText(getConstantes().busca(TCC_LA_OUTRAS_RENDAS));

			getCSIRadioButtonSexoFeminino().setText(getConstantes().busca(TCC_RD_F));
			getCSIRadioButtonSexoMasculino().setText(getConstantes().busca(TCC_RD_M));

			getCSICheckBoxComprovante().setText(getConstantes().busca(TCC_CB_COMPROVANTE));
			getCSICheckBoxResidenciaPropria().setText(getConstantes().busca(TCC_CB_RES_PROPRIA));

			((javax.swing.border.TitledBorder) getCSIPanelEmpresa().getBorder())
					.setTitle(getConstantes().busca(TCC_LA_INFORMACOES_EMPRESA));
			((javax.swing.border.TitledBorder) getCSIPanelResidencia().getBorder())
					.setTitle(getConstantes().busca(TCC_LA_INFORMACOES_RESIDENCIA));

			// Button captions use shared keys without the TCC_ prefix. Their tooltips use keys
			// specific to this screen.
			getCSIBotaoOK().setText(getConstantes().busca("LA_BT_OK"));
			getCSIBotaoCancela().setText(getConstantes().busca("LA_BT_CANCELA"));
			getCSIBotaoAjuda().setText(getConstantes().busca("LA_BT_AJUDA"));

			getCSIBotaoOK().setToolTipText(getConstantes().busca("TCC_TT_BT_OK"));
			getCSIBotaoCancela().setToolTipText(getConstantes().busca("TCC_TT_BT_CANCELA"));
			getCSIBotaoAjuda().setToolTipText(getConstantes().busca("TCC_TT_BT_AJUDA"));

			getPageInformacoesPessoais().setToolTipText(getConstantes().busca("TCC_TT_TAB_INFORMACOES_PESSOAIS"));
			getPageInformacoesProfissionais()
					.setToolTipText(getConstantes().busca("TCC_TT_TAB_INFORMACOES_PROFISSIONAIS"));
			getPageEnderecos().setToolTipText(getConstantes().busca("TCC_TT_TAB_ENDERECOS"));

			// All three date fields get the same mask, taken from the configured date pattern
			// reached through interfaceEntrada.
			getCSIDateDataAdmissao().setMask(
					interfaceEntrada.getAV().getConfAV().getParametroInternacionalizacao().getPadraoData());
			getCSIDateDataExpedicao().setMask(
					interfaceEntrada.getAV().getConfAV().getParametroInternacionalizacao().getPadraoData());
			getCSIDateDataNascimento().setMask(
					interfaceEntrada.getAV().getConfAV().getParametroInternacionalizacao().getPadraoData());

		} catch (ExcecaoObjetoInexistente e) {
			System.out.println("Erro no carregamento das constantes");
			e.printStackTrace();
		}
	}

	/**
	 * Registers the one shared handler on the frame, buttons, radio buttons and CPF field. Swing
	 * does not remove duplicate listeners, so calling this twice would deliver each event twice.
	 */
	private void initConnections() throws Exception {
		getCSIFrame1().addWindowListener(ivjEventHandler);
		getCSIBotaoOK().addActionListener(ivjEventHandler);
		getCSIBotaoCancela().addActionListener(ivjEventHandler);
		getCSIRadioButtonSexoMasculino().addActionListener(ivjEventHandler);
		getCSIRadioButtonSexoFeminino().addActionListener(ivjEventHandler);
		// Only the CPF field gets a focus listener, so only focus changes on that field reach the
		// handler.
		getCSITextFieldCpf().addFocusListener(ivjEventHandler);
	}

	/**
	 * If a registration throws, the listeners added before it stay in place, and the error goes
	 * through handleException.
	 */
	private void initialize() {
		try {
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Has an empty body, so calling it on this class changes no state.
	 */
	public void invocaCancela() {
	}
}
