/*
 * Builds and prepares a Swing maintenance screen for Z closing records on top of
 * CSIManutencaoCadastro. Each private getter creates its label, numeric, money, date or time field
 * on first call, stores it in the matching ivj field and returns that same instance afterwards.
 * getPage places the payment beans in a GridBagLayout panel. inicializaControlesGraficos applies
 * the client's number formatting to the payment and withdrawal beans, loads the tooltips, wires
 * the store, PDV and authorizer browse fields to their integrators and sets the date field.
 * inicializaComboTiposPagamento fills two parallel arrays of payment type codes and descriptions
 * from a constant collection.
 */
package com.fensaro.components.gui.telaFechamentoZ;
import com.fensaro.components.gui.telaComponente.ComponenteIntegrator;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import java.util.Enumeration;

/**
 * The screen adds field getters, error-message lookups, operation toggles and control setup to the
 * maintenance base class it extends.
 */
public class TelaFechamentoZR extends CSIManutencaoCadastro {
	/**
	 * Every ivj field starts null and is set only by its getter, so code should reach a component
	 * through its getter rather than read the field directly.
	 */
	private com.fensaro.services.gui.dataInput.CSIDate ivjtxtData = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtTotalClientes = null;
	private javax.swing.JPanel ivjPage = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjtxtFundoTroco = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtNsu = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblValorItensCancelados = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblValorDescontos = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblValorEncargos = null;
	/**
	 * Filled together with descricoesTiposPagamento, so the code at index i and the description at
	 * index i belong to the same constant.
	 */
	private java.lang.String[] codigosTiposPagamento = null;
	private java.lang.String[] descricoesTiposPagamento = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblVendaBruta = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtCancelamento = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtCodigoPrimeiroCupomFiscal = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtCodigoUltimoCupomFiscal = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjtxtDescontos = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjtxtVendaBruta = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbtotalCancelamento = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjmnCancelamento = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbMensagemAlteracao = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbStatus = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjtraco = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjtxtgrandeTotal = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjtxtGrandeTotalAnterior = null;
	private com.fensaro.services.gui.dataInput.CSITime ivjtxthora = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtReducoes = null;

	/**
	 * Return the lblValorDescontos property value.
	 * 
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlblValorDescontos() {
		// Lazy creation: the block runs only while the field is null, so repeated calls share one
		// component and keep any state later code put on it.
		if (ivjlblValorDescontos == null) {
			try {
				ivjlblValorDescontos = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblValorDescontos.setName("lblValorDescontos");
				ivjlblValorDescontos.setText("Valor de Descontos");
			} catch (java.lang.Throwable ivjExc) {
				// handleException has an empty body. If the constructor throws, the field stays
				// null and the next call tries again. If a later setter throws, the field is kept
				// half-configured and is not rebuilt.
				handleException(ivjExc);
			}
		}
		return ivjlblValorDescontos;
	}

	/**
	 * Return the lblValorEncargos property value.
	 * 
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlblValorEncargos() {
		if (ivjlblValorEncargos == null) {
			try {
				ivjlblValorEncargos = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblValorEncargos.setName("lblValorEncargos");
				ivjlblValorEncargos.setText("Valor de Encargos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblValorEncargos;
	}

	/**
	 * Return the lblValorItensCancelados property value.
	 * 
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlblValorItensCancelados() {
		if (ivjlblValorItensCancelados == null) {
			try {
				ivjlblValorItensCancelados = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblValorItensCancelados.setName("lblValorItensCancelados");
				ivjlblValorItensCancelados.setText("Valor de Itens Cancelados");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblValorItensCancelados;
	}

	/**
	 * Return the lblVendaBruta property value.
	 * 
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlblVendaBruta() {
		if (ivjlblVendaBruta == null) {
			try {
				ivjlblVendaBruta = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlblVendaBruta.setName("lblVendaBruta");
				ivjlblVendaBruta.setText("Venda Bruta");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblVendaBruta;
	}

	/**
	 * Return the lbMensagemAlteracao property value.
	 * 
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlbMensagemAlteracao() {
		if (ivjlbMensagemAlteracao == null) {
			try {
				ivjlbMensagemAlteracao = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbMensagemAlteracao.setName("lbMensagemAlteracao");
				// Starts with empty text and hidden. Any message only shows once other code sets
				// the text and makes the label visible.
				ivjlbMensagemAlteracao.setText("");
				ivjlbMensagemAlteracao.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbMensagemAlteracao;
	}

	/**
	 * Return the lbStatus property value.
	 * 
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlbStatus() {
		if (ivjlbStatus == null) {
			try {
				ivjlbStatus = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbStatus.setName("lbStatus");
				// Same pattern as the message label: empty and invisible until something updates
				// it.
				ivjlbStatus.setText("");
				ivjlbStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbStatus;
	}

	/**
	 * Return the lbtotalCancelamento property value.
	 * 
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlbtotalCancelamento() {
		if (ivjlbtotalCancelamento == null) {
			try {
				ivjlbtotalCancelamento = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbtotalCancelamento.setName("lbtotalCancelamento");
				ivjlbtotalCancelamento.setText("Total de Cancelamentos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbtotalCancelamento;
	}

	/**
	 * Return the mnCancelamento property value.
	 * 
	 * @return CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney getmnCancelamento() {
		if (ivjmnCancelamento == null) {
			try {
				ivjmnCancelamento = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjmnCancelamento.setName("mnCancelamento");
				// The only money field here given a digit count before the decimal point; the
				// other money fields keep whatever the CSIMoney constructor sets.
				ivjmnCancelamento.setDigitsBeforeDP(11);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmnCancelamento;
	}

	public java.lang.String getMsgChaveInexistente() {
		try {
			// Message text comes from the constants store under a fixed key, not from code in this
			// class.
			return getConstantes().busca("FECHAMENTOZ_INEXISTENTE");
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			// A missing constant gives null instead of an exception, so callers must accept a null
			// message.
			return null;
		}
	}

	public java.lang.String getMsgChaveJaExistente() {
		try {
			// Same lookup as getMsgChaveInexistente under a different key, and it also returns
			// null when the key is absent.
			return getConstantes().busca("FECHAMENTOZ_JA_EXISTE");
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	/**
	 * Retorna um nmero de verso do objeto.
	 */
	public int getNumeroVersao() {
		// Delegates to getNumVersaoObj and adds no logic of its own.
		return getNumVersaoObj();
	}

	/**
	 * Return the Page property value.
	 * 
	 * @return JPanel
	 */
	private javax.swing.JPanel getPage() {
		if (ivjPage == null) {
			try {
				ivjPage = new javax.swing.JPanel();
				ivjPage.setName("Page");
				// The layout is set before any child is added, so each constraint object below is
				// read by GridBagLayout.
				ivjPage.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsBeanTotalPagamentos = new java.awt.GridBagConstraints();
				constraintsBeanTotalPagamentos.gridx = 0;
				constraintsBeanTotalPagamentos.gridy = 2;
				// The totals bean spans three columns while the rows above span two. With no fill
				// and a WEST anchor it keeps its preferred size and sits at the left.
				constraintsBeanTotalPagamentos.gridwidth = 3;
				constraintsBeanTotalPagamentos.anchor = java.awt.GridBagConstraints.WEST;
				constraintsBeanTotalPagamentos.weightx = 1.0;
				constraintsBeanTotalPagamentos.insets = new java.awt.Insets(6, 12, 12, 0);
				// This call to getPage() runs while the panel is still being built, but ivjPage is
				// already assigned, so it returns the same panel and does not recurse into
				// construction again.
				getPage().add(getBeanTotalPagamentos(), constraintsBeanTotalPagamentos);

				java.awt.GridBagConstraints constraintsbeanFormaRecebimento = new java.awt.GridBagConstraints();
				constraintsbeanFormaRecebimento.gridx = 0;
				constraintsbeanFormaRecebimento.gridy = 0;
				constraintsbeanFormaRecebimento.gridwidth = 2;
				constraintsbeanFormaRecebimento.fill = java.awt.GridBagConstraints.BOTH;
				constraintsbeanFormaRecebimento.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbeanFormaRecebimento.weightx = 1.0;
				// Extra height is shared by row weight: row 0 has 0.2, row 1 has 1.0 and row 2 has
				// none. Of 120 spare pixels, row 0 gets 20 and row 1 gets 100, so the generic list
				// grows most.
				constraintsbeanFormaRecebimento.weighty = 0.2;
				// Insets are top, left, bottom, right: 12 pixels of margin on three sides. The
				// bottom is 0 because row 1 below adds its own 6-pixel top inset.
				constraintsbeanFormaRecebimento.insets = new java.awt.Insets(12, 12, 0, 12);
				getPage().add(getbeanFormaRecebimento(), constraintsbeanFormaRecebimento);

				java.awt.GridBagConstraints constraintsgenericFormaRecebimento = new java.awt.GridBagConstraints();
				constraintsgenericFormaRecebimento.gridx = 0;
				constraintsgenericFormaRecebimento.gridy = 1;
				constraintsgenericFormaRecebimento.gridwidth = 2;
				constraintsgenericFormaRecebimento.fill = java.awt.GridBagConstraints.BOTH;
				constraintsgenericFormaRecebimento.anchor = java.awt.GridBagConstraints.WEST;
				constraintsgenericFormaRecebimento.weightx = 1.0;
				// Weight 1.0 makes this row take most of any resize, and fill BOTH stretches the
				// component to the whole cell in both directions.
				constraintsgenericFormaRecebimento.weighty = 1.0;
				constraintsgenericFormaRecebimento.insets = new java.awt.Insets(6, 12, 0, 12);
				getPage().add(getgenericFormaRecebimento(), constraintsgenericFormaRecebimento);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage;
	}

	/**
	 * Retorna o cdigo objeto.
	 */
	public int getTipoCadastro() {
		return 89;
	}

	/**
	 * Return the traco property value.
	 * 
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel gettraco() {
		if (ivjtraco == null) {
			try {
				ivjtraco = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjtraco.setName("traco");
				ivjtraco.setText("-");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtraco;
	}

	/**
	 * Return the txtCancelamento property value.
	 * 
	 * @return CSINumeric
	 */
	private com.fensaro.services.gui.dataInput.CSINumeric gettxtCancelamento() {
		if (ivjtxtCancelamento == null) {
			try {
				ivjtxtCancelamento = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjtxtCancelamento.setName("txtCancelamento");
				// Size 5 is smaller than the 10 used by the other count fields. Tab order 10 is
				// set on this field only.
				ivjtxtCancelamento.setTamanho(5);
				ivjtxtCancelamento.setTabOrder(10);
				// The default is an Integer, the kind of value the numeric fields use; the money
				// fields below take CSIBigDecimal defaults instead.
				ivjtxtCancelamento.setValorDefault(new Integer(0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCancelamento;
	}

	/**
	 * Return the txtCodigoPrimeiroCupomFiscal property value.
	 * 
	 * @return CSINumeric
	 */
	private com.fensaro.services.gui.dataInput.CSINumeric gettxtCodigoPrimeiroCupomFiscal() {
		if (ivjtxtCodigoPrimeiroCupomFiscal == null) {
			try {
				ivjtxtCodigoPrimeiroCupomFiscal = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjtxtCodigoPrimeiroCupomFiscal.setName("txtCodigoPrimeiroCupomFiscal");
				ivjtxtCodigoPrimeiroCupomFiscal.setTamanho(10);
				// Both cupom code fields share size 10 and a default of 0, so an untouched range
				// reads as 0 to 0.
				ivjtxtCodigoPrimeiroCupomFiscal.setValorDefault(new Integer(0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCodigoPrimeiroCupomFiscal;
	}

	/**
	 * Return the txtCodigoUltimoCupomFiscal property value.
	 * 
	 * @return CSINumeric
	 */
	private com.fensaro.services.gui.dataInput.CSINumeric gettxtCodigoUltimoCupomFiscal() {
		if (ivjtxtCodigoUltimoCupomFiscal == null) {
			try {
				ivjtxtCodigoUltimoCupomFiscal = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjtxtCodigoUltimoCupomFiscal.setName("txtCodigoUltimoCupomFiscal");
				ivjtxtCodigoUltimoCupomFiscal.setTamanho(10);
				ivjtxtCodigoUltimoCupomFiscal.setValorDefault(new Integer(0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCodigoUltimoCupomFiscal;
	}

	/**
	 * Return the txtData property value.
	 * 
	 * @return CSIDate
	 */
	private com.fensaro.services.gui.dataInput.CSIDate gettxtData() {
		if (ivjtxtData == null) {
			try {
				ivjtxtData = new com.fensaro.services.gui.dataInput.CSIDate();
				ivjtxtData.setName("txtData");
				ivjtxtData.setsitCadastro(0);
				// The field selects its content when it gains focus, so typing replaces the whole
				// date.
				ivjtxtData.setSelectOnFocus(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtData;
	}

	/**
	 * Return the txtDescontos property value.
	 * 
	 * @return CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney gettxtDescontos() {
		if (ivjtxtDescontos == null) {
			try {
				ivjtxtDescontos = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjtxtDescontos.setName("txtDescontos");
				// The default is built from the string "0.00", so the value is given with two
				// decimal places.
				ivjtxtDescontos.setValorDefault(new CSIBigDecimal("0.00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtDescontos;
	}

	/**
	 * Return the txtFundoTroco property value.
	 * 
	 * @return CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney gettxtFundoTroco() {
		if (ivjtxtFundoTroco == null) {
			try {
				ivjtxtFundoTroco = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjtxtFundoTroco.setName("txtFundoTroco");
				ivjtxtFundoTroco.setValorDefault(new CSIBigDecimal("0.00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtFundoTroco;
	}

	/**
	 * Return the txtgrandeTotal property value.
	 * 
	 * @return CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney gettxtgrandeTotal() {
		if (ivjtxtgrandeTotal == null) {
			try {
				ivjtxtgrandeTotal = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjtxtgrandeTotal.setName("txtgrandeTotal");
				// Unlike the other money fields, this one sets the current value with setValor,
				// not setValorDefault. It holds 0.00 from creation, not only as a fallback.
				ivjtxtgrandeTotal.setValor(new CSIBigDecimal("0.00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtgrandeTotal;
	}

	/**
	 * Return the txtGrandeTotalAnterior property value.
	 * 
	 * @return CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney gettxtGrandeTotalAnterior() {
		if (ivjtxtGrandeTotalAnterior == null) {
			try {
				ivjtxtGrandeTotalAnterior = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjtxtGrandeTotalAnterior.setName("txtGrandeTotalAnterior");
				// Gets the same setValor treatment as the grand total, so both totals start at
				// 0.00 as their shown value.
				ivjtxtGrandeTotalAnterior.setValor(new CSIBigDecimal("0.00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtGrandeTotalAnterior;
	}

	/**
	 * Return the txthora property value.
	 * 
	 * @return CSITime
	 */
	private com.fensaro.services.gui.dataInput.CSITime gettxthora() {
		if (ivjtxthora == null) {
			try {
				ivjtxthora = new com.fensaro.services.gui.dataInput.CSITime();
				// Only the name is set; all other behaviour comes from CSITime's own defaults.
				ivjtxthora.setName("txthora");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxthora;
	}

	/**
	 * Return the txtNsu property value.
	 * 
	 * @return CSINumeric
	 */
	private com.fensaro.services.gui.dataInput.CSINumeric gettxtNsu() {
		if (ivjtxtNsu == null) {
			try {
				ivjtxtNsu = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjtxtNsu.setName("txtNsu");
				ivjtxtNsu.setsitCadastro(0);
				// setLayout(null) removes the layout manager from the field itself. It is the only
				// field here that also gets size 15 and setsitCadastro(0) together.
				ivjtxtNsu.setLayout(null);
				ivjtxtNsu.setTamanho(15);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtNsu;
	}

	/**
	 * Return the txtReducoes property value.
	 * 
	 * @return CSINumeric
	 */
	private com.fensaro.services.gui.dataInput.CSINumeric gettxtReducoes() {
		if (ivjtxtReducoes == null) {
			try {
				ivjtxtReducoes = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjtxtReducoes.setName("txtReducoes");
				ivjtxtReducoes.setTamanho(10);
				// Size 10 and default 0, the same setup as the total clientes and cupom code
				// fields.
				ivjtxtReducoes.setValorDefault(new Integer(0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtReducoes;
	}

	/**
	 * Return the txtTotalClientes property value.
	 * 
	 * @return CSINumeric
	 */
	private com.fensaro.services.gui.dataInput.CSINumeric gettxtTotalClientes() {
		if (ivjtxtTotalClientes == null) {
			try {
				ivjtxtTotalClientes = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjtxtTotalClientes.setName("txtTotalClientes");
				ivjtxtTotalClientes.setTamanho(10);
				ivjtxtTotalClientes.setValorDefault(new Integer(0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtTotalClientes;
	}

	/**
	 * Return the txtVendaBruta property value.
	 * 
	 * @return CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney gettxtVendaBruta() {
		if (ivjtxtVendaBruta == null) {
			try {
				ivjtxtVendaBruta = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjtxtVendaBruta.setName("txtVendaBruta");
				// Default 0.00 as a fallback value, the same as the discount and change fund
				// fields; it is not preset as the current value.
				ivjtxtVendaBruta.setValorDefault(new CSIBigDecimal("0.00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtVendaBruta;
	}

	/**
	 * Rotina responsvel por habilitar as operaes da tela conforme as permisses
	 * do usurio
	 * 
	 * @param sInc:
	 *            sentido se pode incluir
	 * @param sAlt:
	 *            sentido se pode alterar
	 * @param sExc:
	 *            sentido se pode excluir
	 * @param sBus:
	 *            sentido se pode buscar
	 */
	private boolean habilitaOperacoes(boolean sInc, boolean sAlt, boolean sExc, boolean sBus) {
		// Botes bsicos
		getbtnControlButtons().sethabilitaFuncaoInclui(sInc);
		getbtnControlButtons().sethabilitaFuncaoAltera(sAlt);
		getbtnControlButtons().sethabilitaFuncaoExclui(sExc);
		getcsiAccessButtons().sethabilitaFuncaoAcesso(sBus);
		// The "new" access button follows the same sInc flag as the include function, so
		// permission to include also governs starting a new record.
		getcsiAccessButtons().sethabilitaFuncaoNovo(sInc);

		// Always returns true, since no step above reports failure, so callers cannot use the
		// result to detect a problem.
		return true;
	}

	/**
	 * Called whenever the part throws an exception.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Carrega a coleo de constantes para as combos de tipos padro.
	 * 
	 */
	private void inicializaComboTiposPagamento() {
		// The collection comes from getParamClient for the current component session. The constant
		// 15 is passed as given.
		ColecaoConstante colecao = getParamClient().getTiposConstante(15, getSessaoComp());
		Enumeration enum_ = colecao.elementos();
		// Both arrays are sized from tamanho() before the enumeration is read. The code relies on
		// the enumeration yielding exactly that many elements: fewer leaves trailing nulls and
		// more overruns the arrays.
		int tamanho = colecao.tamanho();
		int i = 0;

		descricoesTiposPagamento = new String[tamanho];
		// An empty collection gives two zero-length arrays and the loop body never runs. Each call
		// replaces the arrays with fresh ones and drops the old contents.
		codigosTiposPagamento = new String[tamanho];

		while (enum_.hasMoreElements()) {
			Constante constante = (Constante) enum_.nextElement();

			// Example: three constants in the order A, B, C give codes and descriptions at indexes
			// 0, 1 and 2 in that order, so the arrays line up by position.
			codigosTiposPagamento[i] = constante.getCodigo();
			descricoesTiposPagamento[i] = constante.getDescricao();
			i++;
		}

	}

	/**
	 * Inicializa os controles grficos.
	 * <p>
	 * Formata os beans conforme os parâmetros do client, define os tool tips
	 * dos botões de busca e de novo cadastro e inicializa os browsers de loja,
	 * PDV e autorizador.
	 * 
	 * @throws ExcecaoOperacaoNaoRealizada
	 *             quando ocorrer erro de inicializao.
	 * 
	 */
	public void inicializaControlesGraficos() throws com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada {
		// formatando os beans.
		this.getbeanFormaRecebimento().setFormatoNumero(getParamClient().getFormatoNumero());
		// The receiving and withdrawal payment beans take number format, decimal separator and
		// group separator from the same client parameters, so all beans format amounts alike.
		this.getbeanFormaRecebimento().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		this.getbeanFormaRecebimento().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

		this.getbeanFormaRecebimentoSangria().setFormatoNumero(getParamClient().getFormatoNumero());
		this.getbeanFormaRecebimentoSangria().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		this.getbeanFormaRecebimentoSangria().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

		this.getBeanTotalPagamentos().setFormatoNumero(getParamClient().getFormatoNumero());
		this.getBeanTotalPagamentos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		this.getBeanTotalPagamentos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		// Only the totals bean and the withdrawal bean get a currency symbol. The two receiving
		// beans are set up without one.
		this.getBeanTotalPagamentos().setSimboloMoeda(getParamClient().getSimboloMoeda());

		this.getbeanSangria().setFormatoNumero(getParamClient().getFormatoNumero());
		this.getbeanSangria().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		this.getbeanSangria().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		this.getbeanSangria().setSimboloMoeda(getParamClient().getSimboloMoeda());

		// tool tips dos botões de busca e de novo cadastro
		try {
			// A missing key prints a stack trace and leaves the tooltip unset. Each lookup has its
			// own try, so a missing search key does not stop the new-record tooltip from loading.
			getcsiAccessButtons().setToolTipBusca(getConstantes().busca("FECHAMENTOZ_BUTTON_BUSCAR"));
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente es) {
			es.printStackTrace();
		}
		try {
			getcsiAccessButtons().setToolTipNovo(getConstantes().busca("FECHAMENTOZ_BUTTON_NOVOCADASTRO"));
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente es) {
			es.printStackTrace();
		}

		// browse de Loja
		CSIBrowserConsulta browserLoja = this.criaBrowserLoja();
		// The integrator gets the client parameters, description source and message source, plus
		// the same browse field it will serve, so lookups and display go through that field.
		LojaIntegrator browseLojaIntegrator = new LojaIntegrator(getParamClient(), getClienteDescricoes(), getMsg(),
				this.getbrowseLoja());
		try {
			// The browse field is tied to the frame, its integrator and the query browser. The
			// arguments 0, 1, true and false are passed unchanged, the same for all three browse
			// fields.
			getbrowseLoja().inicializaParametrosOperacao(getFrame(), browseLojaIntegrator, browserLoja,
					0, 1, true, false);
		} catch (ExcecaoDadoInvalido ex) {
			// An invalid-data failure is printed and setup goes on, so the PDV and authorizer
			// browse fields are still prepared even if the store one fails.
			ex.printStackTrace();
		}

		// browser Componente
		CSIBrowserConsulta browserComponente = this.criaBrowserComponente();
		// The PDV field uses a component browser and ComponenteIntegrator but follows the same
		// three-step setup as the store browse.
		ComponenteIntegrator browsePDVIntegrator = new ComponenteIntegrator(getParamClient(), getClienteDescricoes(),
				getMsg(), this.getbrowserPDV());
		try {
			getbrowserPDV().inicializaParametrosOperacao(getFrame(), browsePDVIntegrator, browserComponente,
					0, 1, true, false);
		} catch (ExcecaoDadoInvalido ex) {
			ex.printStackTrace();
		}

		gettxtData().setValorDefault(new Data());
		// Default and current value each get their own newly built Data, so changing the shown
		// date does not touch the default object.
		gettxtData().setValor(new Data());

		// browser Autorizador
		CSIBrowserConsulta browserAutorizador = this.criaBrowserUsuario();
		// The authorizer browse pairs the user browser with UsuarioIntegrator in the same steps as
		// the store and PDV fields.
		UsuarioIntegrator browseAutorizador = new UsuarioIntegrator(getParamClient(), getClienteDescricoes(),
				getMsg(), this.getbrowserAutorizador());
		try {
			// This is the last step, and any failure here is only printed, so the method finishes
			// normally unless an exception outside these catch blocks is thrown.
			getbrowserAutorizador().inicializaParametrosOperacao(getFrame(), browseAutorizador, browserAutorizador,
					0, 1, true, false);
		} catch (ExcecaoDadoInvalido ex) {
			ex.printStackTrace();
		}
	}
}
