/*
 * Edits the configuration of a PDV group or a financial cashier group in a dialog with three tabs:
 * general values, peripherals and screens. A caller wires the peripheral and screen clients
 * through the long constructor, then calls one of the play methods. mostra loads the given
 * DadosConfPDV, or a new one typed by getTipoComponente, into retorno and hands the same object to
 * the peripheral tab. OK checks the mandatory peripherals and writes the tab values back into that
 * retorno. Cancel sets retorno to null. Each "use from upper group" checkbox locks its tab and
 * also decides whether that tab's values are written.
 */
package com.fensaro.components.gui.telaComponente;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaPerifericos.CSIIconesPerifericos;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.config.ConjuntoConfPeriferico;
import com.fensaro.devices.config.DadoOpcaoVetorConfPeriferico;
import com.fensaro.info.parametrizacoes.DadoOpcaoVetorConfTeclado;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosConfPDV;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.parametrizacoes.IntTipoComponente;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.comm.interfacesGui.IntCadastroDicionarioGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroEstadoMacroOperacaoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroGrupoComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTecladoLayoutGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTelaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTipoPerifericoGui;
import com.fensaro.services.comm.interfacesGui.IntConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTabbedPane;

/**
 * Dialogo da configuracao geral de um grupo de componentes PDV (ou caixa financeiro), aberto pela
 * TelaParametrosGrupo: as abas geral, perifericos e telas da TelaParametrosPDV, cada uma com o
 * "usar do grupo superior". play mostra a configuracao e devolve a configuracao editada pelo OK
 * (a mesma instancia, ou uma nova quando o grupo ainda nao tinha), ou null no Cancela.
 */
public class TelaParametrosPDVGrupo extends CSIDialog {

	/**
	 * Supplies message texts, the session id and the image base URL; stays null when the
	 * no-argument constructor is used.
	 */
	private ParametrosCliente paramClient;
	private CSIFrame frame;
	/**
	 * Picks the component type for a new configuration, and the fallback type for the
	 * mandatory-peripheral check.
	 */
	private boolean caixaFinanceiro;
	/**
	 * The configuration being edited: mostra sets it, OK fills it, and Cancel sets it to null, so
	 * play returns it as it stands when show returns.
	 */
	private DadosConfPDV retorno = null;
	/**
	 * Deletion entries for the peripherals mostra loaded, each carrying only the logical name;
	 * null when nothing was loaded.
	 */
	private Vector vetorPerifericosInicial = null;
	private CSIMessageManager msg;
	/**
	 * Message prefixes set through their setters; until then they are empty, so an error shows
	 * only the logical name.
	 */
	private String erroFaltaParametros = "";
	private String faltaConfigurar = "";

	private CSIButton ivjbtOK = null;
	private CSIButton ivjbtCancela = null;
	private JTabbedPane ivjtabbedPane = null;
	private CSIPanel ivjtabGeral = null;
	private CSIPanel ivjtabPerifericos = null;
	private CSIPanel ivjtabTelas = null;
	private CSIConfGeral ivjconfGeral = null;
	private CSIIconesPerifericos ivjiconesPerifericos = null;
	private CSIConfTelas ivjconfTelas = null;
	private CSICheckBox ivjchkUsarGrupoSuperiorGeral = null;
	private CSICheckBox ivjchkUsarGrupoSuperiorPerifericos = null;
	private CSIFrameStatusBar ivjstatusBar = null;
	/**
	 * One listener is shared by the OK and Cancel buttons and by the two checkboxes; it dispatches
	 * by comparing the event source with the cached components.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	class IvjEventHandler implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// The checks are not exclusive, but each source matches only one branch because every
			// getter returns its own cached instance.
			if (e.getSource() == TelaParametrosPDVGrupo.this.getbtOK())
				btOK_ActionPerformed();
			if (e.getSource() == TelaParametrosPDVGrupo.this.getbtCancela())
				btCancela_ActionPerformed();
			if (e.getSource() == TelaParametrosPDVGrupo.this.getchkUsarGrupoSuperiorGeral())
				chkUsarGrupoSuperiorGeral_ActionPerformed();
			if (e.getSource() == TelaParametrosPDVGrupo.this.getchkUsarGrupoSuperiorPerifericos())
				chkUsarGrupoSuperiorPerifericos_ActionPerformed();
		}
	}

	/**
	 * Without client parameters no error message can be shown, because validaPerifericos skips the
	 * message when getParamClient is null.
	 */
	public TelaParametrosPDVGrupo() {
		super();
		initialize();
	}

	/**
	 * Os clientes dos perifericos e das telas sao os mesmos da TelaParametrosPDV; caixaFinanceiro
	 * indica a configuracao do caixa financeiro (tipo "10") em vez da do PDV (tipo "01").
	 */
	public TelaParametrosPDVGrupo(CSIFrame f, ParametrosCliente param, IntCadastroTipoPerifericoGui intTipoPeri,
			IntCadastroTecladoLayoutGui intTeclado, IntCadastroFormasRecebimentoGui intForma,
			IntCadastroEstadoMacroOperacaoGui intEv, IntCadastroPlanoPagamentoGui intPlano, IntConfComponenteGui intConf,
			InterfaceDataSourceGui intDSource, IntDescricoesGui intDesc, int[] codPlanos, String[] descPlanos,
			int[] codFormas, String[] descFormas, IntCadastroTelaPDVGui cliTela, IntCadastroGrupoComponenteGui cliGrupo,
			IntCadastroDicionarioGui cliDic, boolean[] acs, ParametrosInternacionalizacao paramsInt,
			IntEntradaLoteGui cliEntradaLote, boolean caixaFinanceiro) {
		// frame must be assigned before initialize, because initialize passes it to the peripheral
		// panel.
		super(f);
		this.frame = f;
		this.paramClient = param;
		this.caixaFinanceiro = caixaFinanceiro;
		initialize();
		CSIIconesPerifericos icones = geticonesPerifericos();
		icones.setClienteCadastroTecladoLayout(intTeclado);
		// A type client that raises ExcecaoDadoInvalido is only logged; the dialog is still built.
		try {
			icones.setClientCadastroTipoPeriferico(intTipoPeri);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
		icones.setClienteCadastroForma(intForma);
		icones.setClienteCadastroPlano(intPlano);
		icones.setClienteCadastroEstadoMacro(intEv);
		icones.setClienteConfComp(intConf);
		icones.setClienteDataSource(intDSource);
		icones.setClienteDescricoes(intDesc);
		icones.setCodigosFormas(codFormas);
		icones.setCodigosPlanos(codPlanos);
		icones.setDescricoesFormas(descFormas);
		icones.setDescricoesPlanos(descPlanos);
		icones.setParamClient(param);
		// acs needs at least four entries, passed in order as the screen tab's access flags.
		getconfTelas().setAcesso(acs[0], acs[1], acs[2], acs[3]);
		getconfTelas().setClienteCadastroTelaPDV(cliTela);
		getconfTelas().setClienteDataSource(intDSource);
		getconfTelas().setClienteDescricoes(intDesc);
		getconfTelas().setClienteDicionario(cliDic);
		getconfTelas().setClienteEntradaLote(cliEntradaLote);
		getconfTelas().setClienteGrupo(cliGrupo);
		getconfTelas().setParams(param);
	}

	private String getTipoComponente() {
		return caixaFinanceiro ? IntTipoComponente.CAIXA_FINANCEIRO : IntTipoComponente.PDV;
	}

	public void btCancela_ActionPerformed() {
		// A null result tells the caller of play to discard the edits.
		retorno = null;
		dispose();
	}

	/**
	 * Grava a tela em retorno: os valores gerais so quando nao se usa o geral do grupo superior, e
	 * os perifericos (as exclusoes dos carregados e depois os atuais, como na TelaParametrosPDV) so
	 * quando nao se usam os do grupo superior. Fica aberto se faltar um periferico obrigatorio.
	 */
	public void btOK_ActionPerformed() {
		// Validation runs first, so a missing peripheral leaves the dialog open and retorno
		// unchanged.
		if (!validaPerifericos())
			return;
		// The checkbox state is stored whether or not it is checked, so the saved configuration
		// records which parts follow the upper group.
		DadoBoolean chkGeral = new DadoBoolean();
		chkGeral.setValor(getchkUsarGrupoSuperiorGeral().isSelected());
		retorno.setCheckGrupoGeral(chkGeral);
		if (!getchkUsarGrupoSuperiorGeral().isSelected()) {
			DadoString usoTroco = new DadoString();
			// Stored as one of two literal codes that carregaGeral reads back; only
			// "UsaFundoTroco" loads as unchecked.
			usoTroco.setValor(getconfGeral().getchkDigitarFundoTroco().isSelected() ? "AlteraFundoTroco" : "UsaFundoTroco");
			retorno.setUsoFundoTroco(usoTroco);
			// The change-fund amount is written only when typing it is enabled; otherwise whatever
			// amount retorno already held stays.
			if (getconfGeral().getchkDigitarFundoTroco().isSelected()) {
				DadoCSIBigDecimal valorTroco = new DadoCSIBigDecimal();
				valorTroco.setValor(getconfGeral().gettxtFundoTroco().getValor());
				retorno.setValorFundoTroco(valorTroco);
			}
			// An empty numeric field writes nothing, so the value retorno already had is kept
			// rather than cleared.
			if (getconfGeral().getnmQtdMaxLogin().getNumeric() != null) {
				DadoInt qtdLogin = new DadoInt();
				qtdLogin.setValor(getconfGeral().getnmQtdMaxLogin().getNumeric());
				retorno.setQtdMaximaInteracoesLogin(qtdLogin);
			}
			if (getconfGeral().getnmQtdMaxDiasBkp().getNumeric() != null) {
				DadoInt diasBkp = new DadoInt();
				diasBkp.setValor(getconfGeral().getnmQtdMaxDiasBkp().getNumeric());
				retorno.setQtdMaxDiasBackupLocal(diasBkp);
			}
			DadoCSIBigDecimal desconto = new DadoCSIBigDecimal();
			desconto.setValor(getconfGeral().getpcDescMaxCupom().getValor());
			retorno.setDescontoCupomMax(desconto);
			// With no selected label type, or a combo without codes, the label type already in
			// retorno is kept and no error is shown.
			try {
				DadoString tipoEtiqueta = new DadoString();
				tipoEtiqueta.setValor(getconfGeral().getcmbTipoEtiqueta().getCodigoSelecionado());
				retorno.setTipoDadoEtiqueta(tipoEtiqueta);
			} catch (ExcecaoNaoHaItemSelecionado e) {
			} catch (ExcecaoComboNaoInicializadoComCodigos e) {
			}
			DadoCSIBigDecimal pesoMetragem = new DadoCSIBigDecimal();
			pesoMetragem.setValor(getconfGeral().getpcPesoMetragemMax().getValor());
			retorno.setQuantidadeMax(pesoMetragem);
			DadoCSIBigDecimal valorItem = new DadoCSIBigDecimal();
			valorItem.setValor(getconfGeral().getmnValorMaxVendaItem().getValor());
			retorno.setValorItemMax(valorItem);
			DadoBoolean gravaLog = new DadoBoolean();
			gravaLog.setValor(getconfGeral().getchkGravaLog().isSelected());
			retorno.setGravaLog(gravaLog);
			if (getconfGeral().getnmTempoDescanosTela().getNumeric() != null) {
				DadoInt descansoTela = new DadoInt();
				descansoTela.setValor(getconfGeral().getnmTempoDescanosTela().getNumeric());
				retorno.setTempoDescansoTela(descansoTela);
			}
		}
		// The peripheral part is handled separately from the general part, so either one can
		// follow the upper group on its own.
		DadoBoolean chkPeri = new DadoBoolean();
		chkPeri.setValor(getchkUsarGrupoSuperiorPerifericos().isSelected());
		retorno.setCheckGrupoPerifericos(chkPeri);
		if (!getchkUsarGrupoSuperiorPerifericos().isSelected()) {
			// The saved vector first removes every loaded peripheral, then adds the current ones.
			// Example: loaded A and B, tab now holds B and C, giving [A exclusion, B exclusion, B
			// inclusion, C inclusion].
			Vector vetorPeri = new Vector();
			if (vetorPerifericosInicial != null)
				vetorPeri.addAll(vetorPerifericosInicial);
			Vector vetorNovo = perifericosAtuais();
			for (int i = 0; i < vetorNovo.size(); i++) {
				DadoOpcaoVetorConfPeriferico dado = (DadoOpcaoVetorConfPeriferico) vetorNovo.get(i);
				((DadoOpcaoVetorGeral) dado).setTipoOperacao("inclusao");
				vetorPeri.add(dado);
			}
			DadoVetor dadoPeri = new DadoVetor();
			dadoPeri.setValor(vetorPeri);
			retorno.setConfPerifericos(dadoPeri);
		}
		dispose();
	}

	/**
	 * Reads the configuration the peripheral tab holds, which mostra set to retorno; a null at any
	 * level yields an empty vector.
	 */
	private Vector perifericosAtuais() {
		DadosConfComponente conf = geticonesPerifericos().getConfComponente();
		if (conf == null || conf.getConfPerifericos() == null || conf.getConfPerifericos().getValor() == null)
			return new Vector();
		return conf.getConfPerifericos().getValor();
	}

	/**
	 * Todo periferico obrigatorio do tipo de componente tem de estar configurado, com todos os
	 * parametros (a regra da TelaParametrosPDV.validaDadosTela).
	 */
	private boolean validaPerifericos() {
		// Peripherals taken from the upper group are not checked here.
		if (getchkUsarGrupoSuperiorPerifericos().isSelected())
			return true;
		// Builds a set of the current peripherals to look up by logical name; an entry whose
		// inclusion raises ExcecaoObjetoJaExistente is skipped and the loop goes on.
		ConjuntoConfPeriferico conj = new ConjuntoConfPeriferico();
		Enumeration enumPeri = perifericosAtuais().elements();
		while (enumPeri.hasMoreElements()) {
			try {
				DadoOpcaoVetorConfPeriferico dadoOp = (DadoOpcaoVetorConfPeriferico) enumPeri.nextElement();
				ConfPeriferico cp = new ConfPeriferico(dadoOp.getNomeLogico());
				cp.setCodigoModelo(dadoOp.getCodigoModelo());
				cp.setNomeClasse(dadoOp.getNomeClasse());
				if (dadoOp.getParametros() != null && dadoOp.getParametros().getValor() != null) {
					Vector v = dadoOp.getParametros().getValor();
					// Parameter codes are copied in order; a null code counts as an unset
					// parameter in the check below.
					String[] pt = new String[v.size()];
					for (int i = 0; i < v.size(); i++)
						pt[i] = ((DadoOpcaoVetor) v.get(i)).getCodigo();
					cp.setParametros(pt);
				}
				conj.inclui(cp);
			} catch (ExcecaoObjetoJaExistente e) {
			}
		}
		// o tipo cujos perifericos a aba mostra (TelaParametrosGrupo o define), senao o do dialogo
		String tipo = geticonesPerifericos().getTipoComponente() != null ? geticonesPerifericos().getTipoComponente() : getTipoComponente();
		String[] minimos = IntTipoComponente.getNomesLogicoMinimos(tipo);
		// A null list of mandatory names means there is nothing to require, so the method returns
		// true.
		for (int i = 0; minimos != null && i < minimos.length; i++) {
			String mensagem = null;
			try {
				String[] parametros = conj.busca(minimos[i]).getParametros();
				// Stops at the first null parameter. Example: mandatory "A" with parameters ["x",
				// null] gives mensagem = erroFaltaParametros + "A".
				for (int p = 0; parametros != null && p < parametros.length && mensagem == null; p++)
					if (parametros[p] == null)
						mensagem = erroFaltaParametros + minimos[i];
			} catch (ExcecaoObjetoInexistente e) {
				// A mandatory peripheral that is not in the set gives the "not configured" message
				// instead.
				mensagem = faltaConfigurar + minimos[i];
			}
			if (mensagem != null) {
				// Selects the peripherals tab so the user sees where the problem is; the method
				// returns at the first failure, so only one message is shown.
				gettabbedPane().setSelectedIndex(1);
				// When no message manager exists (criaMsg not called) or there are no client
				// parameters, nothing is shown, but the dialog still stays open.
				if (getMsg() != null && getParamClient() != null)
					getMsg().mostraMensagemErro(mensagem,
							getParamClient().getMsg("MSG_ERRO_001", getParamClient().getIdSessao()),
							getParamClient().getMsg("MSG_BT_01", getParamClient().getIdSessao()));
				return false;
			}
		}
		return true;
	}

	/**
	 * Marcado, o grupo usa a configuracao geral do grupo superior e os campos ficam bloqueados.
	 */
	public void chkUsarGrupoSuperiorGeral_ActionPerformed() {
		// Called on every click and by mostra before showing, so the fields' enabled state matches
		// the checkbox.
		if (getchkUsarGrupoSuperiorGeral().isSelected())
			getconfGeral().desabilita();
		else
			getconfGeral().habilita();
	}

	public void chkUsarGrupoSuperiorPerifericos_ActionPerformed() {
		if (getchkUsarGrupoSuperiorPerifericos().isSelected())
			geticonesPerifericos().desabilita();
		else
			geticonesPerifericos().habilita();
	}

	/**
	 * Needs paramClient. It appends fixed image file names to the base URL; an ExcecaoDadoInvalido
	 * from these calls is only logged, and the later paths stay unset.
	 */
	public void criaMsg() {
		try {
			msg = new CSIMessageManager(this);
			String caminhoBase = getParamClient().getUrlImagens();
			msg.setCaminhoPlain(caminhoBase + "positiva.gif");
			msg.setCaminhoAlerta(caminhoBase + "alerta.gif");
			msg.setCaminhoErro(caminhoBase + "erro.gif");
			msg.setCaminhoConfirmacao(caminhoBase + "pergunta.gif");
			msg.setCaminhoPergunta(caminhoBase + "pergunta.gif");
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
	}

	public CSIMessageManager getMsg() {
		return msg;
	}

	public ParametrosCliente getParamClient() {
		return paramClient;
	}

	/**
	 * Forwards to the peripheral panel, which needs its clients set by the long constructor first.
	 */
	public void inicializaTabelas() {
		geticonesPerifericos().inicializaTabelas();
	}

	public void inicializaTabelaConfTela() {
		getconfTelas().inicializaTabela();
	}

	/**
	 * Clears the group on the screens tab, so no group screens are shown.
	 */
	public DadosConfPDV play(DadosConfPDV conf) {
		getconfTelas().setGrupo(null);
		return mostra(conf);
	}

	/**
	 * Como play(conf), com as telas definidas para o grupo na aba de telas.
	 */
	public DadosConfPDV play(DadosConfPDV conf, DadosGrupoComponente grupo) {
		// The group must be set before preencheTabela; any failure while filling is logged, and
		// the dialog still opens.
		getconfTelas().setGrupo(grupo);
		try {
			getconfTelas().preencheTabela();
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		return mostra(conf);
	}

	private DadosConfPDV mostra(DadosConfPDV conf) {
		// Reset on every call, so deletions loaded by an earlier play are never saved again.
		vetorPerifericosInicial = null;
		if (conf != null) {
			// The caller's own instance is edited in place and returned.
			retorno = conf;
			carregaGeral(conf);
			// os perifericos carregados vao marcados para exclusao antes dos atuais, na gravacao
			if (conf.getConfPerifericos() != null && conf.getConfPerifericos().getValor() != null) {
				Vector aux = conf.getConfPerifericos().getValor();
				vetorPerifericosInicial = new Vector(aux.size());
				for (int i = 0; i < aux.size(); i++) {
					DadoOpcaoVetorConfPeriferico temp = (DadoOpcaoVetorConfPeriferico) aux.get(i);
					// Keeps the keyboard subtype, so each deletion entry has the same class as the
					// entry it removes.
					DadoOpcaoVetorConfPeriferico dadoConfPeri = temp instanceof DadoOpcaoVetorConfTeclado
							? new DadoOpcaoVetorConfTeclado() : new DadoOpcaoVetorConfPeriferico();
					dadoConfPeri.setNomeLogico(temp.getNomeLogico());
					((DadoOpcaoVetorGeral) dadoConfPeri).setTipoOperacao("exclusao");
					vetorPerifericosInicial.add(dadoConfPeri);
				}
			}
		} else {
			// A new configuration carries only its component type; OK fills in the rest.
			retorno = new DadosConfPDV();
			DadoString tipo = new DadoString();
			tipo.setValor(getTipoComponente());
			retorno.setTipo(tipo);
		}
		// Gives the peripheral tab the same object that perifericosAtuais later reads.
		geticonesPerifericos().setConfComponente(retorno);
		chkUsarGrupoSuperiorGeral_ActionPerformed();
		chkUsarGrupoSuperiorPerifericos_ActionPerformed();
		// Always opens on the general tab, even if validation had moved an earlier run to the
		// peripherals tab.
		gettabbedPane().setSelectedIndex(0);
		// retorno is read after show returns, so OK or Cancel must have run by then for the result
		// to reflect them.
		show();
		return retorno;
	}

	/**
	 * Os valores gerais da configuracao na aba geral, como TelaParametrosPDV.carregaDadosTela.
	 */
	private void carregaGeral(DadosConfPDV conf) {
		// Each field is set only when its value exists; otherwise it keeps whatever it showed
		// before.
		if (conf.getUsoFundoTroco() != null && conf.getUsoFundoTroco().getValor() != null) {
			// Any value other than "UsaFundoTroco" checks the box and loads the amount when one is
			// present.
			if (conf.getUsoFundoTroco().getValor().equals("UsaFundoTroco")) {
				getconfGeral().getchkDigitarFundoTroco().setSelected(false);
			} else {
				getconfGeral().getchkDigitarFundoTroco().setSelected(true);
				if (conf.getValorFundoTroco() != null)
					getconfGeral().gettxtFundoTroco().setValor(conf.getValorFundoTroco().getValor());
			}
		}
		// An invalid value is ignored for its own field only, and loading continues with the next
		// one.
		try {
			if (conf.getQtdMaximaInteracoesLogin() != null)
				getconfGeral().getnmQtdMaxLogin().setValor(conf.getQtdMaximaInteracoesLogin().getValor());
		} catch (ExcecaoDadoInvalido e) {
		}
		try {
			if (conf.getQtdMaxDiasBackupLocal() != null)
				getconfGeral().getnmQtdMaxDiasBkp().setValor(conf.getQtdMaxDiasBackupLocal().getValor());
		} catch (ExcecaoDadoInvalido e) {
		}
		if (conf.getDescontoCupomMax() != null)
			getconfGeral().getpcDescMaxCupom().setValor(conf.getDescontoCupomMax().getValor());
		try {
			if (conf.getTipoDadoEtiqueta() != null)
				getconfGeral().getcmbTipoEtiqueta().setCodigoAtivo(conf.getTipoDadoEtiqueta().getValor());
		} catch (ExcecaoDadoInvalido e) {
		}
		if (conf.getQuantidadeMax() != null)
			getconfGeral().getpcPesoMetragemMax().setValor(conf.getQuantidadeMax().getValor());
		if (conf.getValorItemMax() != null)
			getconfGeral().getmnValorMaxVendaItem().setValor(conf.getValorItemMax().getValor());
		if (conf.getGravaLog() != null)
			getconfGeral().getchkGravaLog().setSelected(conf.getGravaLog().getValor());
		try {
			if (conf.getTempoDescansoTela() != null)
				getconfGeral().getnmTempoDescanosTela().setValor(conf.getTempoDescansoTela().getValor());
		} catch (ExcecaoDadoInvalido e) {
		}
	}

	/**
	 * These setters push localized texts into the child panels and widgets; they replace the
	 * default texts set in the lazy getters.
	 */
	public void setCheckDigitarFundoTroco(String valor) {
		getconfGeral().setCheckDigitarFundoTroco(valor);
	}

	public void setCheckGravaLog(String valor) {
		getconfGeral().setCheckGravaLog(valor);
	}

	public void setCheckUsarGrupoGeral(String valor) {
		getchkUsarGrupoSuperiorGeral().setText(valor);
	}

	public void setCheckUsarGrupoPeriferico(String valor) {
		getchkUsarGrupoSuperiorPerifericos().setText(valor);
	}

	/**
	 * Prefix for the "missing parameters" error, which validaPerifericos follows with the logical
	 * name.
	 */
	public void setErroFaltalParametros(String valor) {
		erroFaltaParametros = valor;
	}

	/**
	 * Prefix for the "not configured" error, which is also followed by the logical name.
	 */
	public void setFaltaConfigurar(String valor) {
		faltaConfigurar = valor;
	}

	public void setLabelBotaoCancela(String valor) {
		getbtCancela().setText(valor);
	}

	public void setLabelBotaoDefinirTela(String valor) {
		getconfTelas().setLabelBotaoDefinirTela(valor);
	}

	public void setLabelBotaoOK(String valor) {
		getbtOK().setText(valor);
	}

	public void setLabelDescMaxCupom(String valor) {
		getconfGeral().setLabelDescMaxCupom(valor);
	}

	public void setLabelFundoTroco(String valor) {
		getconfGeral().setLabelFundoTroco(valor);
	}

	public void setLabelPesoMetragemMax(String valor) {
		getconfGeral().setLabelPesoMetragemMax(valor);
	}

	public void setLabelQtdMaxDiasBkp(String valor) {
		getconfGeral().setLabelQtdMaxDiasBkp(valor);
	}

	public void setLabelQtdMaxLogin(String valor) {
		getconfGeral().setLabelQtdMaxLogin(valor);
	}

	public void setLabelTelasDefinidas(String valor) {
		getconfTelas().setLabelTelasDefinidas(valor);
	}

	public void setLabelTempoDescansoTela(String valor) {
		getconfGeral().setLabelTempoDescansoTela(valor);
	}

	public void setLabelTipoEtiqueta(String valor) {
		getconfGeral().setLabelTipoEtiqueta(valor);
	}

	public void setLabelValorMaxVendaItem(String valor) {
		getconfGeral().setLabelValorMaxVendaItem(valor);
	}

	/**
	 * Tab indices 0, 1 and 2 match the order in which gettabbedPane inserts the tabs.
	 */
	public void setTituloTabGeral(String valor) {
		gettabbedPane().setTitleAt(0, valor);
	}

	public void setTituloTabPerifericos(String valor) {
		gettabbedPane().setTitleAt(1, valor);
	}

	public void setTituloTabTelas(String valor) {
		gettabbedPane().setTitleAt(2, valor);
	}

	public void setTitulosConfTela(Vector valor) {
		getconfTelas().setTitulos(valor);
	}

	/**
	 * Each getter builds its widget once and caches it, so the listeners registered in initialize
	 * stay attached to the same instance.
	 */
	private CSIButton getbtCancela() {
		if (ivjbtCancela == null) {
			ivjbtCancela = new CSIButton();
			ivjbtCancela.setName("btCancela");
			ivjbtCancela.setText("Cancela");
			ivjbtCancela.setMargin(new Insets(2, 2, 2, 2));
		}
		return ivjbtCancela;
	}

	private CSIButton getbtOK() {
		if (ivjbtOK == null) {
			ivjbtOK = new CSIButton();
			ivjbtOK.setName("btOK");
			ivjbtOK.setText("OK");
			ivjbtOK.setMargin(new Insets(2, 2, 2, 2));
		}
		return ivjbtOK;
	}

	/**
	 * Public so callers can read or relabel the checkbox; btOK_ActionPerformed reads its state to
	 * decide what is saved.
	 */
	public CSICheckBox getchkUsarGrupoSuperiorGeral() {
		if (ivjchkUsarGrupoSuperiorGeral == null) {
			ivjchkUsarGrupoSuperiorGeral = new CSICheckBox();
			ivjchkUsarGrupoSuperiorGeral.setName("chkUsarGrupoSuperiorGeral");
			ivjchkUsarGrupoSuperiorGeral.setText("Usar do Grupo_");
		}
		return ivjchkUsarGrupoSuperiorGeral;
	}

	public CSICheckBox getchkUsarGrupoSuperiorPerifericos() {
		if (ivjchkUsarGrupoSuperiorPerifericos == null) {
			ivjchkUsarGrupoSuperiorPerifericos = new CSICheckBox();
			ivjchkUsarGrupoSuperiorPerifericos.setName("chkUsarGrupoSuperiorPerifericos");
			ivjchkUsarGrupoSuperiorPerifericos.setText("Usar do Grupo_");
		}
		return ivjchkUsarGrupoSuperiorPerifericos;
	}

	public CSIConfGeral getconfGeral() {
		if (ivjconfGeral == null) {
			ivjconfGeral = new CSIConfGeral();
			ivjconfGeral.setName("confGeral");
		}
		return ivjconfGeral;
	}

	private CSIConfTelas getconfTelas() {
		if (ivjconfTelas == null) {
			ivjconfTelas = new CSIConfTelas();
			ivjconfTelas.setName("confTelas");
		}
		return ivjconfTelas;
	}

	public CSIIconesPerifericos geticonesPerifericos() {
		if (ivjiconesPerifericos == null) {
			ivjiconesPerifericos = new CSIIconesPerifericos();
			ivjiconesPerifericos.setName("iconesPerifericos");
		}
		return ivjiconesPerifericos;
	}

	private CSIFrameStatusBar getstatusBar() {
		if (ivjstatusBar == null) {
			ivjstatusBar = new CSIFrameStatusBar();
			ivjstatusBar.setName("statusBar");
		}
		return ivjstatusBar;
	}

	/**
	 * Abas em ordem fixa: 0 geral, 1 perifericos, 2 telas (os setTituloTab* usam esses indices).
	 */
	private JTabbedPane gettabbedPane() {
		// The tabs are built the first time this is called, which is from initialize.
		if (ivjtabbedPane == null) {
			ivjtabbedPane = new JTabbedPane();
			ivjtabbedPane.setName("tabbedPane");
			ivjtabbedPane.insertTab("Geral_", null, gettab(0), null, 0);
			ivjtabbedPane.insertTab("Perifericos_", null, gettab(1), null, 1);
			ivjtabbedPane.insertTab("Telas_", null, gettab(2), null, 2);
		}
		return ivjtabbedPane;
	}

	/**
	 * Builds each tab panel once; any index other than 0 or 1 returns the screens tab.
	 */
	private CSIPanel gettab(int indice) {
		if (indice == 0 && ivjtabGeral == null)
			ivjtabGeral = criaAba("tabGeral", getchkUsarGrupoSuperiorGeral(), getconfGeral());
		if (indice == 1 && ivjtabPerifericos == null)
			ivjtabPerifericos = criaAba("tabPerifericos", getchkUsarGrupoSuperiorPerifericos(), geticonesPerifericos());
		if (indice == 2 && ivjtabTelas == null)
			ivjtabTelas = criaAba("tabTelas", null, getconfTelas());
		return indice == 0 ? ivjtabGeral : (indice == 1 ? ivjtabPerifericos : ivjtabTelas);
	}

	/**
	 * Row 0 holds the checkbox, if there is one, and stretches it horizontally; row 1 holds the
	 * content and takes all the extra height.
	 */
	private static CSIPanel criaAba(String nome, CSICheckBox check, java.awt.Component conteudo) {
		CSIPanel aba = new CSIPanel();
		aba.setName(nome);
		aba.setLayout(new java.awt.GridBagLayout());
		if (check != null)
			aba.add(check, constraints(0, 0, 1, 1.0, 0.0, new Insets(12, 12, 0, 12)));
		aba.add(conteudo, constraints(0, 1, 1, 1.0, 1.0, new Insets(12, 12, 12, 12)));
		return aba;
	}

	/**
	 * Defaults are fill BOTH and anchor WEST; callers override both for the buttons.
	 */
	private static GridBagConstraints constraints(int x, int y, int largura, double pesoX, double pesoY, Insets insets) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = largura;
		c.weightx = pesoX;
		c.weighty = pesoY;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.WEST;
		c.insets = insets;
		return c;
	}

	/**
	 * Layout: the tabs span three columns; OK sits in column 1, pushed east by its weight of 1;
	 * Cancel sits in column 2; the status bar runs along the bottom.
	 */
	private void initialize() {
		setName("TelaParametrosPDVGrupo");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(625, 470);
		setTitle("Parâmetros Grupo_");
		CSIPanel conteudo = new CSIPanel();
		conteudo.setName("CSIDialogContentPane");
		conteudo.setLayout(new java.awt.GridBagLayout());
		conteudo.add(gettabbedPane(), constraints(0, 0, 3, 1.0, 1.0, new Insets(18, 12, 0, 12)));
		GridBagConstraints ok = constraints(1, 1, 1, 1.0, 0.0, new Insets(12, 12, 0, 12));
		ok.fill = GridBagConstraints.NONE;
		ok.anchor = GridBagConstraints.EAST;
		conteudo.add(getbtOK(), ok);
		GridBagConstraints cancela = constraints(2, 1, 1, 0.0, 0.0, new Insets(12, 0, 0, 12));
		cancela.fill = GridBagConstraints.NONE;
		conteudo.add(getbtCancela(), cancela);
		conteudo.add(getstatusBar(), constraints(0, 2, 3, 1.0, 0.0, new Insets(12, 0, 0, 0)));
		setContentPane(conteudo);
		// Listeners are added only here, once per construction, so each click runs its handler
		// once.
		getbtOK().addActionListener(ivjEventHandler);
		getbtCancela().addActionListener(ivjEventHandler);
		getchkUsarGrupoSuperiorGeral().addActionListener(ivjEventHandler);
		getchkUsarGrupoSuperiorPerifericos().addActionListener(ivjEventHandler);
		// frame is null when the no-argument constructor is used.
		geticonesPerifericos().setFrame(frame);
	}
}
