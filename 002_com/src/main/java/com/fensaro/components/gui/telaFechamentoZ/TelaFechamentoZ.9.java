/*
 * Validates and fills a four-part record key (store code, date, PDV code and a number field) on a
 * maintenance screen built on CSIManutencaoCadastro, and builds some of its widgets. For
 * alteration, a paged transaction browser lets the user pick a row, and that row's columns are
 * copied back into the key fields. For inclusion, a PDV and a date are required, and the server
 * supplies the number when the field is empty. Texts come from getConstantes() by key. Each failed
 * check shows an error dialog and throws ExcecaoDadoInvalido, except validaDadosTela, which
 * returns false.
 */
package com.fensaro.components.gui.telaFechamentoZ;

import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFechamentoZGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class TelaFechamentoZ extends CSIManutencaoCadastro {

	/**
	 * Service clients used for server calls; the setters below only assign them after rejecting
	 * null, so a failed set leaves the previous client in place.
	 */
	private IntCadastroUsuarioGui clienteCadastroUsuario;	
	private IntCadastroFormasRecebimentoGui clienteCadastroFormaRecebimento;
	private IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;
	private IntCadastroLojaGui clienteCadastroLoja;
	private InterfaceDataSourceGui clienteDataSource;
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
	private IntDescricoesGui clienteDescricoes;	
	private IntCadastroConfComponenteGui clienteCadastroConfComponente;
	/**
	 * The form arrays are stored by reference through their setters, so later changes to the
	 * caller's array are seen here.
	 */
	private String[] codigosFormas = null;
	private String[] descricoesFormas = null;
	/**
	 * Static, so setCaminhoBase changes this default for every instance, including ones already
	 * created.
	 */
	private static String CAMINHO_BASE_DEF = "file://./";
	private int[] tiposFormas = null;
	private IntCadastroFechamentoZGui clienteCadastroFechamentoZ;

	public static void setCaminhoBase(String caminho) {
		CAMINHO_BASE_DEF = caminho;
	}

	/**
	 * Throws with the message code MR022 on null; the same code is used for the store, plan, user
	 * and component clients.
	 */
	private void setClienteCadastroFormaRecebimento(
			IntCadastroFormasRecebimentoGui cliForma) throws ExcecaoDadoInvalido {
		if(cliForma == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroFormaRecebimento = cliForma;
	}

	private void setClienteCadastroLoja(IntCadastroLojaGui cliLoja)
			throws ExcecaoDadoInvalido {
		if(cliLoja == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroLoja = cliLoja;
	}

	private void setClienteCadastroPlanoPagamento(
			IntCadastroPlanoPagamentoGui cliPlano) throws ExcecaoDadoInvalido {
		if(cliPlano == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroPlanoPagamento = cliPlano;
	}

	private void setClienteCadastroUsuario(IntCadastroUsuarioGui cliUsu)
			throws ExcecaoDadoInvalido {
		if(cliUsu == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroUsuario = cliUsu;
	}

	private void setClienteConfComponente(
			IntCadastroConfComponenteGui cliConf) throws ExcecaoDadoInvalido {
		if(cliConf == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroConfComponente = cliConf;
	}

	private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc)
			throws ExcecaoDadoInvalido {
		// The data source clients use their own codes (GP004 here, MR023 for the paged one) so the
		// error can be told apart.
		if(cliDtSrc == null)
			throw new ExcecaoDadoInvalido("GP004");
		this.clienteDataSource = cliDtSrc;
	}

	private void setClienteDataSourcePag(
			InterfaceDataSourceComPaginacaoGui cliDtSrc)
			throws ExcecaoDadoInvalido {
		if(cliDtSrc == null)
			throw new ExcecaoDadoInvalido("MR023");
		this.clienteDataSourcePag = cliDtSrc;
	}

	private void setClienteDescricoes(IntDescricoesGui cliDesc)
			throws ExcecaoDadoInvalido {
		// GP005 marks a missing descriptions client, which validaChaveParaAlteracao uses to fill
		// the PDV description.
		if(cliDesc == null)
			throw new ExcecaoDadoInvalido("GP005");
		this.clienteDescricoes = cliDesc;
	}

	private void setCodigosFormas(java.lang.String[] codFormas) {
		codigosFormas = codFormas;
	}

	private void setDescricoesFormas(java.lang.String[] descFormas) {
		descricoesFormas = descFormas;
	}

	/**
	 * File names are appended directly, so the path must end with a separator: a base of "imgs/ "
	 * is trimmed to "imgs/" and yields "imgs/calculadora.gif".
	 */
	protected void setImagensBotoes(String caminhoBaseImagens) {
		if(caminhoBaseImagens != null)
			caminhoBaseImagens = caminhoBaseImagens.trim();
		getbtnCalculo().setIcon(
				getImageIcon(caminhoBaseImagens + "calculadora.gif"));
		getbtnCalculo().setDisabledIcon(
				getImageIcon(caminhoBaseImagens + "calculadora_desati.gif"));
	}

	/**
	 * Only forwards the version number to the inherited setNumVersaoObj.
	 */
	public void setNumeroVersao(int newNumerVersao) {
		setNumVersaoObj(newNumerVersao);
	}

	private void setTiposFormas(int[] tipos) {
		tiposFormas = tipos;
	}

	/**
	 * A store code is required. Without a date, the browser is always opened, filtered by store
	 * and by PDV and number when given. With a date, it opens only if the PDV is blank or the
	 * number is missing, so a full key with a date returns with no lookup at all.
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
		java.lang.String loja = "";
		if((getbrowseLoja().getCodigo() != null)
				&& (getbrowseLoja().getCodigo().trim().length() > 0)) {
			loja = getbrowseLoja().getCodigo();
			com.fensaro.info.datas.Data data = null;
			// An untyped date is swallowed on purpose and leaves data null, which selects the
			// browse-by-store branch below.
			try {
				data = gettxtData().getDataEditada();
			} catch(ExcecaoDataNaoDigitada exc) {
			}
			java.lang.String pdv = getbrowserPDV().getCodigo();
			java.lang.Integer numero = gettxtNsu().getNumeric();
			CSIBrowserConsultaTransacoes bTrans = null;
			if(data == null) {
				bTrans = criaBrowserFechamentoZ();
				bTrans.setCodLoja(loja);
				if((pdv != null) && (pdv.trim().length() > 0))
					bTrans.setPDV(pdv);
				if(numero != null)
					bTrans.setNumeroTrans(numero.intValue());
			} else {
				if(((pdv == null) || (pdv.trim().length() == 0))
						|| (numero == null)) {
					bTrans = criaBrowserFechamentoZ();
					bTrans.setCodLoja(loja);
					bTrans.setData(data);
				}
				if(bTrans != null) {
					// Here only null is tested, so a blank PDV text is still passed to the
					// browser; the number filter is added only when the field holds a value.
					if(pdv != null)
						bTrans.setPDV(pdv);
					if(numero != null)
						bTrans.setNumeroTrans(numero.intValue());
				}
			}
			if(bTrans != null) {
				// play shows the browser modally over the frame; a null row means nothing was
				// chosen, so focus returns to the store field and the key is rejected.
				InterfaceLine linha = bTrans.play(getFrame());
				if(linha == null) {
					getbrowseLoja().requestFocus();
					throw new ExcecaoDadoInvalido();
				} else {
					try {
						// The chosen row is read by position: column 0 store, 1 date, 2 PDV, 3
						// number. The casts assume those types.
						com.fensaro.info.datas.Data dataTrans = ((com.fensaro.info.tiposGerais.DadoData) linha
								.getDado(1)).getValor();
						gettxtData().setValor(dataTrans);
						com.fensaro.info.tiposGerais.DadoString dadoPDV = (com.fensaro.info.tiposGerais.DadoString) linha
								.getDado(2);
						java.lang.String codPDV = dadoPDV.getValor();
						com.fensaro.info.tiposGerais.DadoString dadoLoja = (com.fensaro.info.tiposGerais.DadoString) linha
								.getDado(0);
						java.lang.String codLoja = dadoLoja.getValor();
						getbrowserPDV().setCodigo(codPDV);
						try {
							// The lookup key is the store and PDV codes joined, e.g. store "01"
							// and PDV "003" give "01003". Any lookup failure is ignored and leaves
							// the old description.
							java.lang.String descPDV = 
								getClienteDescricoes().buscaDescricaoConfComponente(codLoja + codPDV,
									getParamClient().getIdSessao());
							getbrowserPDV().setDescricao(descPDV);
						} catch(ExcecaoEventoNaoAutorizado exc1) {
						} catch(ExcecaoObjetoInexistente exc1) {
						} catch(ExcecaoComunicacaoComServidor exc1) {
						} catch(ExcecaoErroCAD exc1) {
						}
						int num = ((com.fensaro.info.tiposGerais.DadoInt) linha
								.getDado(3)).getValor();
						gettxtNsu().setValor(num);
					} catch(com.fensaro.services.exceptions.ExcecaoInvalidColumn e) {
						getbrowseLoja().requestFocus();
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			getbrowseLoja().requestFocus();
			// "Erro" is the fallback shown when the constant FECHAMENTOZ_ERRO_LOJA is not found.
			java.lang.String msg = "Erro";
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_LOJA");
			} catch(ExcecaoObjetoInexistente exc) {
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
	}

	/**
	 * Needs a store, a PDV and a date, checked in that order. A number already typed is kept;
	 * otherwise the server assigns one.
	 */
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
		java.lang.String loja = "";
		CSIDebug.println("Codigo da loja = " + getbrowseLoja().getCodigo());
		if((getbrowseLoja().getCodigo() != null)
				&& (getbrowseLoja().getCodigo().trim().length() > 0)) {
			loja = getbrowseLoja().getCodigo();
			loja = getbrowseLoja().getCodigo();
			java.lang.String pdv = getbrowserPDV().getCodigo();
			com.fensaro.info.datas.Data data = null;
			if((pdv != null) && (pdv.trim().length() != 0)) {
				try {
					// A null date and an untyped date are handled the same way: focus the date
					// field, show FECHAMENTOZ_ERRO_DATA and reject.
					data = gettxtData().getDataEditada();
					if(data == null) {
						((JComponent) gettxtData()).requestFocus();
						java.lang.String msg = "";
						try {
							msg = getConstantes().busca("FECHAMENTOZ_ERRO_DATA");
						} catch(ExcecaoObjetoInexistente exc) {
						}
						getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,
								laBoOk);
						throw new ExcecaoDadoInvalido();
					}
				} catch(ExcecaoDataNaoDigitada e) {
					((JComponent) gettxtData()).requestFocus();
					java.lang.String msg = "";
					try {
						msg = getConstantes().busca("FECHAMENTOZ_ERRO_DATA");
					} catch(ExcecaoObjetoInexistente exc) {
					}
					getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,
							laBoOk);
					throw new ExcecaoDadoInvalido();
				}
				if((gettxtNsu().getNumeric() == null)) {
					try {
						CSIDebug
							.println("telaFechamentoZ -> vlaidaChaveParaInclusao -> vai criar identificador...");
						// Asks the server for the next identifier for this store, date and PDV
						// within the component session, and writes it into the number field so the
						// key is complete before inclusion.
						int identificador = getClienteCadastroFechamentoZ()
								.getIdentificadorFechamentoZ(loja, data, pdv,
										getSessaoComp());
						gettxtNsu().setValor(identificador);
						CSIDebug
							.println("telaFechamentoZ -> vlaidaChaveParaInclusao -> TUDO OK");
					} catch(ExcecaoErroCAD cad) {
						CSIDebug
							.println("telaFechamentoZ -> vlaidaChaveParaInclusao -> erroCAD");
						// Server and communication errors are turned into a bare
						// ExcecaoDadoInvalido with no dialog, so the caller gets no message text.
						throw new ExcecaoDadoInvalido();
					} catch(ExcecaoComunicacaoComServidor e) {
						CSIDebug
							.println("telaFechamentoZ -> vlaidaChaveParaInclusao -> erro de com.");
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					}
				}
			} else {
				getbrowserPDV().requestFocus();
				java.lang.String msg = "";
				try {
					msg = getConstantes().busca("FECHAMENTOZ_ERRO_PDV");
				} catch(ExcecaoObjetoInexistente exc) {
				}
				getMsg()
					.mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			}
		} else {
			// Unlike the alteration check, a missing store does not move focus here.
			java.lang.String msg = "Erro";
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_LOJA");
			} catch(ExcecaoObjetoInexistente exc) {
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
	}

	/**
	 * Runs all four checks without stopping at the first failure. Each empty field shows its own
	 * dialog, and focus ends on the last one that failed. getCodigo() must not return null, since
	 * it is trimmed directly.
	 */
	public boolean validaDadosTela() {
		java.lang.String msg = "";
		boolean retorno = true;
		if(getbrowseLoja().getCodigo().trim().equals("")) {
			getbrowseLoja().requestFocus();
			try {
				// msg is shared by all checks, so if a constant is missing the dialog repeats the
				// previous check's text, or is empty for the first.
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_LOJA");
			} catch(ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		}
		if(((JTextComponent) gettxtData()).getText().trim().equals("")) {
			((JComponent) gettxtData()).requestFocus();
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_DATA");
			} catch(ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		}
		if(getbrowserPDV().getCodigo().trim().equals("")) {
			getbrowserPDV().requestFocus();
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_PDV");
			} catch(ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		}
		if(getbrowserAutorizador().getCodigo().trim().equals("")) {
			getbrowserAutorizador().requestFocus();
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_AUTORIZADOR");
			} catch(ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		}
		return retorno;
	}

	/**
	 * Widget fields start null and are built on first call to their getter, so code must use the
	 * getters rather than the fields.
	 */
	private BeanFormaRecebimento ivjbeanFormaRecebimento = null;
	private BeanImpostos ivjbeanImpostos = null;
	private JPanel ivjDadosFiscais = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtCancelamento = null;
	private CSIFrame ivjFrameFechamentoZ = null;
	private CSIGenericRelacionamentoNNCompleto ivjgenericImpostos = null;
	private JPanel ivjImpostos = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblCodigoPrimeiroCupomFiscal = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblCodigoUltimoCupomFiscal = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblDescontos = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblGrandeTotal = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblGrandeTotalDiaAnterior = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblReducoes = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblVendaBruta = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtCodigoPrimeiroCupomFiscal = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtCodigoUltimoCupomFiscal = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjtxtDescontos = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjtxtVendaBruta = null;

	/**
	 * Builds a filtered, paged transaction browser with one search option, labelled with the store
	 * text and mapped to the query code BUSCA_TRANS_FECHAMENTOZ_PAGINADA. Missing labels default
	 * to empty strings.
	 */
	private CSIBrowserConsultaTransacoes criaBrowserFechamentoZ() {
		CSIBrowserConsultaTransacoes aCSIBrowserConsulta = null;
		java.lang.String labelLoja = "";
		java.lang.String labelPDV = "";
		java.lang.String labelData = "";
		java.lang.String labelNSU = "";
		try {
			labelLoja = getConstantes().busca("FECHAMENTOZ_LB_LOJA");
		} catch(ExcecaoObjetoInexistente exc) {
		}
		try {
			labelData = getConstantes().busca("FECHAMENTOZ_LB_DATA");
		} catch(ExcecaoObjetoInexistente exc) {
		}
		try {
			labelPDV = getConstantes().busca("FECHAMENTOZ_LB_PDV");
		} catch(ExcecaoObjetoInexistente exc) {
		}
		try {
			labelNSU = getConstantes().busca("FECHAMENTOZ_LB_NSU");
		} catch(ExcecaoObjetoInexistente exc) {
		}
		// Any error is printed, not thrown. If the constructor fails the result is null; if only
		// the title lookup fails, the browser is returned without a title.
		try {
			InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourcePag();
			java.lang.String[] listaOpcoes = new java.lang.String[1];
			listaOpcoes[0] = labelLoja;
			java.lang.String[] listaCod = new java.lang.String[1];
			listaCod[0] = "BUSCA_TRANS_FECHAMENTOZ_PAGINADA";
			aCSIBrowserConsulta = new CSIBrowserConsultaTransacoes(cli,
					listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.setBuscaFiltrada(true);
			aCSIBrowserConsulta.internacionalizaLabels(labelData, labelPDV,
					labelNSU);
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
			"TITULO_BROWSER_FECHAMENTOZ"));
		} catch(java.lang.Throwable exception) {
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Empty handler; opening the window triggers no extra work.
	 */
	public void frameFechamentoZ_WindowOpened(
			java.awt.event.WindowEvent windowEvent) {
	}

	/**
	 * All three sizes are fixed at 540 by 110 so layout managers cannot stretch or shrink the
	 * panel. If creation throws, handleException receives the error and the field may stay null.
	 */
	private BeanImpostos getbeanImpostos() {
		if(ivjbeanImpostos == null) {
			try {
				ivjbeanImpostos = new com.fensaro.components.gui.telaFechamentoZ.BeanImpostos();
				ivjbeanImpostos.setName("beanImpostos");
				ivjbeanImpostos.setPreferredSize(new java.awt.Dimension(540,
						110));
				ivjbeanImpostos
					.setMaximumSize(new java.awt.Dimension(540, 110));
				ivjbeanImpostos
					.setMinimumSize(new java.awt.Dimension(540, 110));
			} catch(java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanImpostos;
	}

	/**
	 * Returns the stored client as is.
	 */
	private IntCadastroFechamentoZGui getClienteCadastroFechamentoZ() {
		return clienteCadastroFechamentoZ;
	}
}
