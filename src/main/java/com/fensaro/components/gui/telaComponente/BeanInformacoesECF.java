/*
 * A Swing panel that edits one ECF entry (manufacture number, status code, date and comment) for a
 * generic N-N relationship editor. Each widget is built lazily by its getter, and initialize(),
 * called from the constructor, places them all on a GridBagLayout. getDados and setDados move
 * values between the widgets and a Vector. validaDados checks the fields in a fixed order, rejects
 * a number already in column 0 of the relationship table, and rejects an ECF date later than
 * today. Error texts are fetched lazily from the service set by setInternacionalizacao, and
 * dialogs appear only when a CSIMessageManager has been set through setMsg.
 */
package com.fensaro.components.gui.telaComponente;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNN;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;

public class BeanInformacoesECF extends JPanel implements InterfaceGenericNN,
		InterfaceControleBeansEntrada {

	private static final long serialVersionUID = -2207463069987647447L;

	private static final String DEBUG_TEXT = "BeanInformacoesECF :: ";

	/**
	 * Message keys for validation failures. They are resolved into display text through
	 * getConstantes, not shown directly.
	 */
	private static final String ERRO_NRO_FAB_ECF_VAZIO = "CAD_ECF_ERRO_NRO_FAB_ECF_VAZIO";
	private static final String ERRO_STATUS_ECF_VAZIO = "CAD_ECF_ERRO_STATUS_ECF_VAZIO";
	private static final String ERRO_DATA_ECF_VAZIA = "CAD_ECF_ERRO_DATA_VAZIA";
	private static final String ERRO_ECF_DUPLICADO = "CAD_ECF_ERRO_ECF_DUPLICADO";
	private static final String ERRO_DATA_ECF_INVALIDA = "CAD_ECF_ERRO_DATA_INVALIDA";

	/**
	 * Of these codes, validaDados reads only the window title and the OK button text, but
	 * getConstantes requests all of them in the same batch.
	 */
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007",
			CODIGO_MSG_ERRO_BD = "MSG_ERRO_005",
			CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012",
			TITULO_JANELA_ERRO = "MSG_ERRO_001", BOTAO_OK = "MSG_BT_01";

	private CSILabel lbNroFabECF = null;
	private CSIText txtNroFabECF = null;

	private CSILabel lbStatus = null;
	private CSICombo cbxStatus = null;

	private CSILabel lbData = null;
	private CSIDate dtData = null;

	private CSILabel lbComentario = null;
	private CSIText txtComentario = null;

	private InterfaceMensagensInternacionalizacao internacionalizacao;

	private CSIGenericRelacionamentoNN genericRelNN;

	/**
	 * Cache filled on the first call to getConstantes and reused after that.
	 */
	private ColecaoConstante constantes = null;
	private Vector titulosColunas;
	private CSIMessageManager msg = null;

	/**
	 * Nothing in this class changes it; getSitCampoNoCadastro returns it as is.
	 */
	private int sitCadastro = 1;

	public BeanInformacoesECF() {
		super();
		initialize();
	}

	/**
	 * Disables every label and input, creating any widget that does not exist yet. habilita is the
	 * mirror of this method.
	 */
	public void desabilita() {
		getLbNroFabECF().desabilita();
		getTxtNroFabECF().desabilita();
		getLbStatus().desabilita();
		getCbxStatus().desabilita();
		getLbData().desabilita();
		getDtData().desabilita();
		getLbComentario().desabilita();
		getTxtComentario().desabilita();
	}

	public boolean getAtivaEnter() {
		return true;
	}

	/**
	 * The first call sends all ten codes in one request, using the session id from the
	 * internationalization service. That service must already be set. Later calls return the
	 * cached collection without another request.
	 */
	private ColecaoConstante getConstantes() {
		if (this.constantes == null) {
			String codigos[] = { CODIGO_MSG_ERRO_COMUNICACAO, CODIGO_MSG_ERRO_BD,
					CODIGO_MSG_ERRO_EVE_NAO_AUT, TITULO_JANELA_ERRO, BOTAO_OK,
					ERRO_NRO_FAB_ECF_VAZIO, ERRO_ECF_DUPLICADO, ERRO_STATUS_ECF_VAZIO,
					ERRO_DATA_ECF_VAZIA, ERRO_DATA_ECF_INVALIDA };

			this.constantes = this.internacionalizacao.getMsgs(
					2, codigos,
					this.internacionalizacao.getIdSessao());
		}
		return this.constantes;
	}

	/**
	 * Produces DadoString entries in this order: number, status, date, comment. If the combo
	 * throws, the status entry is skipped. The vector then has three entries, and date and comment
	 * move up one position.
	 */
	public Vector getDados() {
		Vector result = new Vector();
		DadoString s;

		// nro fab da ecf
		s = new DadoString();
		s.setValor(getTxtNroFabECF().getText());
		result.add(s);

		// cod status
		try {
			s = new DadoString();
			// A null or blank selected code is stored as "". This keeps the status slot present
			// whenever the combo does not throw.
			if (getCbxStatus().getCodigoSelecionado() != null
					&& getCbxStatus().getCodigoSelecionado().trim().length() > 0) {
				s.setValor(getCbxStatus().getCodigoSelecionado());
			} else {
				s.setValor("");
			}
			result.add(s);
		} catch (ExcecaoNaoHaItemSelecionado erro) {
			handleException(erro);
		} catch (ExcecaoComboNaoInicializadoComCodigos erro) {
			handleException(erro);
		}

		// data
		s = new DadoString();
		s.setValor(getDtData().getText());
		result.add(s);

		// comentario
		s = new DadoString();
		s.setValor(getTxtComentario().getText());
		result.add(s);

		return result;
	}

	public CSIGenericRelacionamentoNN getGenericRelNN() {
		return genericRelNN;
	}

	/**
	 * All widget getters follow this pattern. If construction throws, the failure is only logged,
	 * the field stays null and the getter returns null. A later call tries again.
	 */
	private CSILabel getLbComentario() {
		if (lbComentario == null) {
			try {
				lbComentario = new CSILabel();
				lbComentario.setName("lbComentario");
				lbComentario.setText("Comentario:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lbComentario;
	}

	private CSILabel getLbStatus() {
		if (lbStatus == null) {
			try {
				lbStatus = new CSILabel();
				lbStatus.setName("lbStatus");
				lbStatus.setText("Status:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lbStatus;
	}

	private CSILabel getLbNroFabECF() {
		if (lbNroFabECF == null) {
			try {
				lbNroFabECF = new CSILabel();
				lbNroFabECF.setName("lbNroFabECF");
				lbNroFabECF.setText("Nro Fab ECF:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lbNroFabECF;
	}

	private CSILabel getLbData() {
		if (lbData == null) {
			try {
				lbData = new CSILabel();
				lbData.setName("lbData");
				lbData.setText("Data:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lbData;
	}

	public CSIMessageManager getMsg() {
		return this.msg;
	}

	public int getSitCampoNoCadastro() {
		return this.sitCadastro;
	}

	public Vector getTitulosColunas() {
		return this.titulosColunas;
	}

	/**
	 * The setTamanho argument differs per field: 30 here, 20 for the status combo and 100 for the
	 * comment.
	 */
	protected CSIText getTxtNroFabECF() {
		if (txtNroFabECF == null) {
			try {
				txtNroFabECF = new CSIText();
				txtNroFabECF.setName("txtNroFabECF");
				txtNroFabECF.setTamanho(30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txtNroFabECF;
	}

	protected CSIDate getDtData() {
		if (dtData == null) {
			try {
				dtData = new CSIDate();
				dtData.setName("dtData");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return dtData;
	}

	protected CSICombo getCbxStatus() {
		if (cbxStatus == null) {
			try {
				cbxStatus = new CSICombo();
				cbxStatus.setName("cbxStatus");
				cbxStatus.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return cbxStatus;
	}

	protected CSIText getTxtComentario() {
		if (txtComentario == null) {
			try {
				txtComentario = new CSIText();
				txtComentario.setName("txtComentario");
				txtComentario.setTamanho(100);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txtComentario;
	}

	public void habilita() {
		getLbNroFabECF().habilita();
		getTxtNroFabECF().habilita();
		getLbStatus().habilita();
		getCbxStatus().habilita();
		getLbData().habilita();
		getDtData().habilita();
		getLbComentario().habilita();
		getTxtComentario().habilita();
	}

	/**
	 * Only logs through CSIDebug. Callers carry on with whatever state they had, so failures never
	 * reach the user from here.
	 */
	private void handleException(Throwable exception) {
		CSIDebug.println(DEBUG_TEXT + "handleException() :: ERRO DETECTADO");
		CSIDebug.println(exception);
	}

	/**
	 * Overrides JPanel.hasFocus. The panel counts as focused when any of its four inputs has
	 * focus; labels are ignored.
	 */
	public boolean hasFocus() {
		return getTxtNroFabECF().hasFocus() || getDtData().hasFocus() || getCbxStatus().hasFocus() || getTxtComentario().hasFocus();
	}

	/**
	 * The grid has three rows. Row 0 holds the number label and field. Row 1 holds the status
	 * label and combo in columns 0–1, and the date label and field in columns 2–3. Row 2 holds the
	 * comment, whose field spans columns 1–3. The fixed 540x85 size is set as preferred, minimum
	 * and current size.
	 */
	private void initialize() {
		try {
			this.setName("BeanInformacoesECF");
			this.setPreferredSize(new java.awt.Dimension(540, 85));
			this.setLayout(new java.awt.GridBagLayout());
			this.setSize(540, 85);
			this.setMinimumSize(new java.awt.Dimension(540, 85));
			GridBagConstraints constraintsLbNroFabECF = new GridBagConstraints();
			constraintsLbNroFabECF.gridx = 0;
			constraintsLbNroFabECF.gridy = 0;
			constraintsLbNroFabECF.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLbNroFabECF.insets = new Insets(0, 2, 0, 12);
			add(getLbNroFabECF(), constraintsLbNroFabECF);

			GridBagConstraints constraintsTxtNroFabECF = new GridBagConstraints();
			constraintsTxtNroFabECF.gridx = 1;
			constraintsTxtNroFabECF.gridy = 0;
			constraintsTxtNroFabECF.anchor = java.awt.GridBagConstraints.WEST;
			constraintsTxtNroFabECF.weightx = 1.0;
			constraintsTxtNroFabECF.ipadx = 4;
			constraintsTxtNroFabECF.insets = new Insets(0, 0, 0, 12);
			add(getTxtNroFabECF(), constraintsTxtNroFabECF);

			GridBagConstraints constraintsLbStatus = new GridBagConstraints();
			constraintsLbStatus.gridx = 0;
			constraintsLbStatus.gridy = 1;
			constraintsLbStatus.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLbStatus.insets = new Insets(6, 2, 0, 12);
			add(getLbStatus(), constraintsLbStatus);

			GridBagConstraints constraintsCbxStatus = new GridBagConstraints();
			constraintsCbxStatus.gridx = 1;
			constraintsCbxStatus.gridy = 1;
			constraintsCbxStatus.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCbxStatus.insets = new Insets(6, 0, 0, 12);
			add(getCbxStatus(), constraintsCbxStatus);

			GridBagConstraints constraintsLbData = new GridBagConstraints();
			constraintsLbData.gridx = 2;
			constraintsLbData.gridy = 1;
			constraintsLbData.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLbData.insets = new Insets(6, 0, 0, 12);
			add(getLbData(), constraintsLbData);

			GridBagConstraints constraintsDtData = new GridBagConstraints();
			constraintsDtData.gridx = 3;
			constraintsDtData.gridy = 1;
			constraintsDtData.anchor = java.awt.GridBagConstraints.WEST;
			constraintsDtData.insets = new Insets(6, 0, 0, 12);
			add(getDtData(), constraintsDtData);

			GridBagConstraints constraintsLbComentario = new GridBagConstraints();
			constraintsLbComentario.gridx = 0;
			constraintsLbComentario.gridy = 2;
			constraintsLbComentario.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLbComentario.insets = new Insets(6, 0, 0, 12);
			add(getLbComentario(), constraintsLbComentario);

			GridBagConstraints constraintsTxtComentario = new GridBagConstraints();
			constraintsTxtComentario.gridx = 1;
			constraintsTxtComentario.gridy = 2;
			constraintsTxtComentario.gridwidth = 3;
			constraintsTxtComentario.gridheight = 1;
			constraintsTxtComentario.anchor = java.awt.GridBagConstraints.WEST;
			constraintsTxtComentario.weightx = 1.0;
			constraintsTxtComentario.insets = new Insets(12, 0, 0, 12);
			add(getTxtComentario(), constraintsTxtComentario);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Replaces the default label texts with translated ones and appends ":" to each. For example,
	 * "Status" becomes "Status:".
	 */
	public void internacionaliza(String nroFabECF, String status, String data,
			String comentario) {
		getLbNroFabECF().setText(nroFabECF + ":");
		getLbStatus().setText(status + ":");
		getLbData().setText(data + ":");
		getLbComentario().setText(comentario + ":");
	}

	public void limpa() {
		getTxtNroFabECF().limpa();
		getCbxStatus().limpa();
		getDtData().limpa();
		getTxtComentario().limpa();
	}

	public void limparCampos() {
		limpa();
	}

	/**
	 * The listener is not stored. Validation errors are reported only through the
	 * CSIMessageManager from setMsg.
	 */
	public void setBeanErrorManager(BeanErrorManagerListener e) {
	}

	/**
	 * Reads number from index 0, status code from 2, date from 3 and comment from 4. Index 1 is
	 * never read. Each read is guarded separately, so a missing or non-String element only logs
	 * and leaves that widget as it was.
	 */
	public void setDados(Vector v) {

		// nro fab ecf
		try {
			getTxtNroFabECF().setValor((String) v.elementAt(0));
		} catch (Exception e) {
			CSIDebug.println("Erro Nro Fab ECF");
		}
		// cod status
		try {
			getCbxStatus().setCodigoAtivo((String) v.elementAt(2));
		} catch (Exception e) {
			CSIDebug.println("Erro status");
		}
		// data
		try {
			getDtData().setText((String) v.elementAt(3));
		} catch (Exception e) {
			CSIDebug.println("Erro conta");
		}
		// comentario
		try {
			getTxtComentario().setValor((String) v.elementAt(4));
		} catch (Exception e) {
			CSIDebug.println("Erro Digito");
		}

		CSIDebug.println("FIM de setDados");
	}

	public void setGenericRelNN(CSIGenericRelacionamentoNN param) {
		genericRelNN = param;
	}

	public void setInternacionalizacao(
			InterfaceMensagensInternacionalizacao param) {
		this.internacionalizacao = param;
	}

	public void setMsg(CSIMessageManager messag) {
		this.msg = messag;
	}

	public void setTitulosColunas(Vector v) {
		this.titulosColunas = v;
	}

	public void setValorDefault(Object obj) {
	}

	public boolean temFoco() {
		return hasFocus();
	}

	/**
	 * Returns false at the first failing check: number, status, date, duplicate number, then date
	 * not after today. On a failure it moves focus to the offending field where one applies, and
	 * it shows a message only if getMsg() is non-null. The result is false either way.
	 */
	public boolean validaDados() {
		boolean result = true;
		String nroFabECF = getTxtNroFabECF().getText();
		String status = null;
		String data = getDtData().getData();
		// These defaults are used whenever a lookup below fails, so a dialog can still be shown
		// without translations.
		String erro = "Error", tituloJanelaErro = "Error", botaoOK = "OK";
		Data hoje = new Data();

		// One guard covers all three calls. If the combo throws, status stays null and the status
		// check below fails. If the title lookup throws, the OK text is not fetched either, and
		// both keep their defaults.
		try {
			status = getCbxStatus().getCodigoSelecionado();
			tituloJanelaErro = getConstantes().busca(TITULO_JANELA_ERRO);
			botaoOK = getConstantes().busca(BOTAO_OK);
		} catch (Exception e) {
			handleException(e);
		}

		if (nroFabECF == null || nroFabECF.trim().length() == 0) {
			if (getMsg() != null) {
				getTxtNroFabECF().requestFocus();
				try {
					erro = getConstantes().busca(ERRO_NRO_FAB_ECF_VAZIO);
				} catch (ExcecaoObjetoInexistente e) {
					handleException(e);
				}
				getMsg().mostraMensagemErro(erro, tituloJanelaErro, botaoOK);
			}
			result = false;
		} else if (status == null || status.trim().length() == 0) {
			if (getMsg() != null) {
				getCbxStatus().requestFocus();
				try {
					erro = getConstantes().busca(ERRO_STATUS_ECF_VAZIO);
				} catch (ExcecaoObjetoInexistente e) {
					handleException(e);
				}
				getMsg().mostraMensagemErro(erro, tituloJanelaErro, botaoOK);
			}
			result = false;
		} else if (data == null || data.trim().length() == 0) {
			if (getMsg() != null) {
				getDtData().requestFocus();
				try {
					erro = getConstantes().busca(ERRO_DATA_ECF_VAZIA);
				} catch (ExcecaoObjetoInexistente e) {
					handleException(e);
				}
				getMsg().mostraMensagemErro(erro, tituloJanelaErro, botaoOK);
			}
			result = false;
		} else if (getGenericRelNN() != null
				&& getGenericRelNN().getDadosTabela() != null) {
			Vector dadosTabela = getGenericRelNN().getDadosTabela(), linha = null;
			String nroFabECFLinha = "";

			if (dadosTabela.size() > 0) {
				for (int i = 0; i < dadosTabela.size(); i++) {
					linha = (Vector) dadosTabela.elementAt(i);

					if (linha != null) {
						nroFabECFLinha = (String) linha.elementAt(0);
						if (nroFabECFLinha.equalsIgnoreCase(nroFabECF)) {
							if (getMsg() != null) {
								try {
									erro = getConstantes().busca(
											ERRO_ECF_DUPLICADO);
								} catch (ExcecaoObjetoInexistente e) {
									handleException(e);
								}
								getMsg().mostraMensagemErro(erro,
										tituloJanelaErro, botaoOK);
							}
							result = false;
							break;
						}
					}
				}
			}
		}

		// Reached only when every earlier check passed. The field text is split on "/" as day,
		// month, year: "05/03/2020" gives 5, 3 and 2020. If parsing fails, for example with fewer
		// than three parts or non-digits, the exception is only logged and result stays true.
		if (result) {
			try {
				// Parses getText(), while the emptiness check above used getData().
				String[] dataECF = getDtData().getText().split("/");

				int dia = Integer.parseInt(dataECF[0]);
				int mes = Integer.parseInt(dataECF[1]);
				int ano = Integer.parseInt(dataECF[2]);

				Data dtECF = new Data(dia, mes, ano);

				// a data do ECF nao pode ser posterior a data atual
				if (hoje.depoisSemHora(dtECF)) {
					if (getMsg() != null) {
						getDtData().requestFocus();
						try {
							erro = getConstantes()
									.busca(ERRO_DATA_ECF_INVALIDA);
						} catch (ExcecaoObjetoInexistente e) {
							handleException(e);
						}
						getMsg().mostraMensagemErro(erro, tituloJanelaErro,
								botaoOK);
					}
					result = false;
				}
			} catch (Exception el) {
				handleException(el);
			}
		}
		return result;
	}

}
