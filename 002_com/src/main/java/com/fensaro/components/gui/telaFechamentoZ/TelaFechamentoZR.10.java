/*
 * A Swing maintenance screen for fechamento Z records, built on CSIManutencaoCadastro, which
 * identifies each record by store, date, PDV and a number. The constructor stores the service
 * clients, rejecting nulls, keeps the lookup arrays, calls initialize and applies the include,
 * alter, delete and query permissions. The two key validators guard each mode. For alteration, an
 * incomplete key opens a transaction browser and copies the chosen row into the fields. For
 * inclusion, store, PDV and date are required, and a blank number is replaced by an identifier
 * from the FechamentoZ service. validaDadosTela checks the four required fields as a whole.
 */
package com.fensaro.components.gui.telaFechamentoZ;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFechamentoZGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPercentualImpostoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Screen widgets such as getbrowseLoja, gettxtData, getbrowserPDV, gettxtNsu and
 * getbrowserAutorizador, and the helpers getMsg and getConstantes, come from the superclass and
 * are used here without further checks.
 */
public class TelaFechamentoZR 
		extends CSIManutencaoCadastro {

	/**
	 * Cliente que chama os servicos do CadastroUsuario.
	 */
	private IntCadastroUsuarioGui clienteCadastroUsuario;
	
	/**
	 * Cliente que chama os servicos do CadastroFormaRecebimento.
	 */
	private IntCadastroFormasRecebimentoGui clienteCadastroFormaRecebimento;
	
	/**
	 * Cliente que chama os servicos do CadastroPlanoPagamento.
	 */
	private IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;
	
	
	
	/**
	 * Cliente que chama os servicos do Cadastro Loja.
	 */
	private IntCadastroLojaGui clienteCadastroLoja;
	
	/**
	 * Cliente que chama os servicos do DataSource.
	 */
	private InterfaceDataSourceGui clienteDataSource;
	
	/**
	 * Cliente que chama os servicos do DataSourcePag.
	 */
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
	/**
	 * Cliente que chama os servicos de descricoes
	 */
	private IntDescricoesGui clienteDescricoes;
	
	/**
	 * Cliente que chama os servicos do Cadastro de Configuracao de Componentes.
	 */
	private IntCadastroConfComponenteGui clienteCadastroConfComponente;
	/**
	 * Dados das formas de recebimento recebidos no construtor.
	 */
	private String[] codigosFormas = null;
	/**
	 * Form-of-payment arrays are kept as the references passed to the constructor, so later
	 * changes by the caller are visible here; nothing checks that their lengths match.
	 */
	private String[] descricoesFormas = null;
	private String[] idsFormas = null;
	private int[] tiposFormas = null;
	/**
	 * Cliente que chama os servicos do FechamentoZ.
	 */ 
	private IntCadastroFechamentoZGui clienteCadastroFechamentoZ;
	/**
	 * Indica se a operacao de alteracao e permitida,
	 * padrao = true.
	 */
	private boolean acessoAltera = true;
	
	/**
	 * Indica se a operacao de consulta e permitida,
	 * padrao = true.
	 */
	private boolean acessoConsulta = true;
	/**
	 * Indica se a operacao de exclusao e permitida,
	 * padrao = true.
	 */
	private boolean acessoExclui = true;
	
	/**
	 * Indica se a operacao de inclusao e permitida,
	 * padrao = true.
	 */
	private boolean acessoInclui = true;
	
	/**
	 * Cliente que chama os servicos do CadastroImposto.
	 */
	private IntCadastroPercentualImpostoGui clienteCadastroImposto;
	
	/**
	 * Cliente que chama os servicos do CadastroTransacaoFechamentoLojaPDV.
	 */
	
	private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;
	
	/**
	 * Tax codes and descriptions are held as given to the constructor, in the same way as the
	 * form-of-payment arrays.
	 */
	private String[] codigosImpostos = null;
	private String[] descricoesImpostos = null;
	
	/**
	 * Metodo que seta o cliente dos servicos do FechamentoZ.
	 */
	private void setClienteCadastroFechamentoZ(IntCadastroFechamentoZGui cliFecha) throws ExcecaoDadoInvalido {
		// Each client setter throws when given null, and the constructor does not catch it, so a
		// missing client aborts construction. All the cadastro clients share the same message
		// code.
		if (cliFecha == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroFechamentoZ = cliFecha;
	}
	
	private void setClienteCadastroFormaRecebimento(IntCadastroFormasRecebimentoGui cliForma) throws ExcecaoDadoInvalido {
		if (cliForma == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroFormaRecebimento = cliForma;
	}
	
	private void setClienteCadastroImposto(IntCadastroPercentualImpostoGui cliImposto) throws ExcecaoDadoInvalido {
		if (cliImposto == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroImposto = cliImposto;
	}
	
	private void setClienteCadastroLoja(IntCadastroLojaGui cliLoja) throws ExcecaoDadoInvalido {
		if (cliLoja == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroLoja = cliLoja;
	}
	
	private void setClienteCadastroPlanoPagamento(IntCadastroPlanoPagamentoGui cliPlano) throws ExcecaoDadoInvalido {
		if (cliPlano == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroPlanoPagamento = cliPlano;
	}
	
	private void setClienteCadastroTransacaoFechamentoLojaPDV(IntCadastroTransacaoFechamentoLojaPDVGui cliTrans) throws ExcecaoDadoInvalido {
		if (cliTrans == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroTransacaoFechamentoLojaPDV = cliTrans;
	}
	
	private void setClienteCadastroUsuario(IntCadastroUsuarioGui cliUsu) throws ExcecaoDadoInvalido {
		if (cliUsu == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroUsuario = cliUsu;
	}
	
	/**
	 * Metodo que seta o cliente dos servicos do
	 * ConfiguracaoComponente.
	 */
	private void setClienteConfComponente(IntCadastroConfComponenteGui cliConf) throws ExcecaoDadoInvalido {
		if (cliConf == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroConfComponente = cliConf;
	}
	
	/**
	 * Metodo que seta o cliente dos servicos do DataSource.
	 */
	private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido{
		// The data source setters use their own message codes (GP004 and MR023) instead of the one
		// shared by the cadastro clients.
		if (cliDtSrc == null) {
			throw new ExcecaoDadoInvalido("GP004");
		}
		this.clienteDataSource = cliDtSrc;
	}
	
	/**
	 * Metodo que seta o cliente dos servicos do DataSourcePag.
	 */
	private void setClienteDataSourcePag(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido {
		if (cliDtSrc == null) {
			throw new ExcecaoDadoInvalido("MR023");
		}
		this.clienteDataSourcePag = cliDtSrc;
	}
	
	/**
	 * Metodo que seta o cliente dos servicos de descricoes
	 * 
	 */
	private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {
		// The descriptions client is required because validaChaveParaAlteracao uses it to fill in
		// the PDV description.
		if (cliDesc == null) {
			throw new ExcecaoDadoInvalido("GP005");
		}
		this.clienteDescricoes = cliDesc;
	}
	
	
	private void setCodigosFormas(String[] codFormas) {
		this.codigosFormas = codFormas;
	}
	
	private void setCodigosImpostos(String[] codImpostos) {
		this.codigosImpostos = codImpostos;
	}
	
	private void setDescricoesFormas(String[] descFormas) {
		this.descricoesFormas = descFormas;
	}
	
	private void setDescricoesImpostos(String[] descImpostos) {
		this.descricoesImpostos = descImpostos;
	}
	
	private void setIdsFormas(String[] idsFormas) {
		this.idsFormas = idsFormas;
	}
	
	protected void setImagensBotoes(String caminhoBaseImagens) {
		
		// Trimming drops stray spaces from the base path, so " img/ " becomes
		// "img/calculadora.gif" and not " img/ calculadora.gif".
		if (caminhoBaseImagens != null) {
			caminhoBaseImagens = caminhoBaseImagens.trim();
		}
		
		
		
		// Both the enabled and the disabled icons are set, so the calculation button keeps an
		// image when the superclass disables it.
		getbtnCalculo().setIcon(getImageIcon(caminhoBaseImagens + "calculadora.gif"));
		getbtnCalculo().setDisabledIcon(getImageIcon(caminhoBaseImagens + "calculadora_desati.gif"));
		
		
		
	}
	
	/**
	 * Metodo que fixa o numero da versao do objeto retornado.
	 */
	public void setNumeroVersao(int newNumerVersao) {
		// Delegates to the inherited setNumVersaoObj; this class keeps no version field of its
		// own.
		setNumVersaoObj(newNumerVersao);
	}
	
	private void setTiposFormas(int[] tipos) {
		this.tiposFormas = tipos;
	}
	
	/**
	 * Valida a chave para alteracao; quando a chave esta incompleta,
	 * abre o browser de fechamentos Z e preenche os campos com o escolhido.
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
		
		String loja = "";
		// The store code is the only field that is always required. Without it, the else branch
		// shows the store error and rejects the key.
		if ((getbrowseLoja().getCodigo() != null) && (getbrowseLoja().getCodigo().trim().length() > 0)) {
			loja = getbrowseLoja().getCodigo();
			Data data = null;
			
			try {
				// A date that was not typed is treated like a null date, which leads to the
				// browser being opened below.
				data = gettxtData().getDataEditada();
			} catch (ExcecaoDataNaoDigitada e) {
				data = null;
			}
			
			String pdv = getbrowserPDV().getCodigo();
			Integer numero = gettxtNsu().getNumeric();
			
			CSIBrowserConsultaTransacoes bTrans = null;
			
			// Decision trace. With no date, the browser is filtered by store, plus PDV and number
			// when present. With a date but a blank PDV or a null number, it is filtered by store
			// and date. Example: store "01", date set, PDV "003", number 12 leaves bTrans null, so
			// the typed key is accepted without a browser.
			if (data == null) {
				bTrans = criaBrowserFechamentoZ();
				bTrans.setCodLoja(loja);
				if ((pdv != null) && (pdv.trim().length() > 0)) {
					bTrans.setPDV(pdv);
				}
				
				if (numero != null) {
					bTrans.setNumeroTrans(numero);
				}
				
			} else {
				if (
					((pdv == null) || 
					 (pdv.trim().length() == 0)) || 
					(numero == null)) {
					bTrans = criaBrowserFechamentoZ();
					bTrans.setCodLoja(loja);
					bTrans.setData(data);
				} 
					
				
				if (bTrans != null) {
					// Only null is tested here, so a blank but non-null PDV code is still passed
					// to the browser filter.
					if (pdv != null) {
						bTrans.setPDV(pdv);
					} 
					
					if (numero != null) {
						bTrans.setNumeroTrans(numero);
					} 
				}
			}
			
			// A null browser means all four key parts were typed, so the key stands as entered.
			if (bTrans == null) {
			} else {
				// A null result from play is handled as no selection: focus goes back to the store
				// field and the key is rejected.
				InterfaceLine v = bTrans.play(getFrame());
				
				//mostra browser
				if (v == null) {
					getbrowseLoja().requestFocus();
					
					throw new ExcecaoDadoInvalido();
				} else {
					// joga resultado...
					
					try {
						// Column order expected in the chosen line: 0 store, 1 date, 2 PDV, 3
						// number. Each getDado value is cast to DadoString, DadoData or DadoInt to
						// match.
						Data d = ((DadoData)v.getDado(1)).getValor();
						gettxtData().setValor(d);
						
						DadoString dadoPDV = ((DadoString)v.getDado(2));
						String codPDV = dadoPDV.getValor();
						DadoString dadoLoja = ((DadoString)v.getDado(0));
						String codLoja = dadoLoja.getValor();
						
						getbrowserPDV().setCodigo(codPDV);
						try {
							// The description lookup key is the store code followed by the PDV
							// code, so store "01" and PDV "003" give "01003". Any lookup failure
							// leaves the previous description and keeps the selection.
							String descPDV =  getClienteDescricoes().buscaDescricaoConfComponente(codLoja + codPDV,
									getParamClient().getIdSessao() );
							getbrowserPDV().setDescricao(descPDV);
						} catch (ExcecaoEventoNaoAutorizado e) {
							// nao tem acesso a obter a descricao.
						} catch (ExcecaoObjetoInexistente e) {
						} catch (ExcecaoComunicacaoComServidor e) {
						} catch (ExcecaoErroCAD e) { 
						}
						
						
						int num = ((DadoInt)v.getDado(3)).getValor();
						gettxtNsu().setValor(num);
					} catch (ExcecaoInvalidColumn e) {
						getbrowseLoja().requestFocus();
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
				}
			}
			
		} else {
			getbrowseLoja().requestFocus();
			// "Erro" is shown when the FECHAMENTOZ_ERRO_LOJA constant is missing.
			String msg = "Erro";
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_LOJA");
			} catch (ExcecaoObjetoInexistente e ) { }
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
	
	
	}
	
	/**
	 * Valida a chave para inclusao e, sem numero informado, obtem
	 * um novo identificador de fechamento Z.
	 */
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
		
		String loja = "";
		if ((getbrowseLoja().getCodigo() != null) && (getbrowseLoja().getCodigo().trim().length() > 0)) {
			loja = getbrowseLoja().getCodigo();
			loja = getbrowseLoja().getCodigo();
			//	Verificando PDV
			
			String pdv = getbrowserPDV().getCodigo();	
			
			Data data = null;
			
			// Fields are checked in the order store, PDV, then date; the first failure shows its
			// message, moves focus there and throws, so later fields are not checked.
			if ((pdv == null) || (pdv.trim().length() == 0))  {
				getbrowserPDV().requestFocus();
				String msg = "";
				try {
					msg = getConstantes().busca("FECHAMENTOZ_ERRO_PDV");
				} catch (ExcecaoObjetoInexistente e ) {}
				getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			} else {
			
				try {
					data = gettxtData().getDataEditada();
					// A null date and a date that was not typed are handled the same way: focus
					// goes to the date field, the date error is shown and the key is rejected.
					if (data == null) {
						((JComponent)gettxtData()).requestFocus();
						String msg = "";
						try {
							msg = getConstantes().busca("FECHAMENTOZ_ERRO_DATA");
						} catch (ExcecaoObjetoInexistente e ) {}
						getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
						throw new ExcecaoDadoInvalido();
					} 
				} catch (ExcecaoDataNaoDigitada e) {
					((JComponent)gettxtData()).requestFocus();
					String msg = "";
					try {
						msg = getConstantes().busca("FECHAMENTOZ_ERRO_DATA");
					} catch (ExcecaoObjetoInexistente ex ) {}
					getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
					throw new ExcecaoDadoInvalido();
				}
				
				// A number already typed is kept. When it is blank, the server returns an
				// identifier for store, date and PDV in this session, and it is written into the
				// number field.
				if (gettxtNsu().getNumeric()  == null) {
					// cria novo fechamento de Caixa para fechamento Z.
					try {
						CSIDebug.println("telaFechamentoZ -> vlaidaChaveParaInclusao -> vai criar identificador...");
						int identificador = getClienteCadastroFechamentoZ().getIdentificadorFechamentoZ(loja, data, pdv, getSessaoComp()); 
						gettxtNsu().setValor(identificador);
						CSIDebug.println("telaFechamentoZ -> vlaidaChaveParaInclusao -> TUDO OK");
					} catch (ExcecaoErroCAD cad) {
						CSIDebug.println("telaFechamentoZ -> vlaidaChaveParaInclusao -"+
							"> erroCAD");
						throw new ExcecaoDadoInvalido();
					} catch (ExcecaoComunicacaoComServidor e) {
						CSIDebug.println("telaFechamentoZ -> vlaidaChaveParaInclusao -"+
							"> erro de com."); 
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					} 
				}
				
			}
		} else {
			// Unlike the alteration check, this branch shows the store error without moving focus
			// to the store field.
			String msg = "Erro";
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_LOJA");
			} catch (ExcecaoObjetoInexistente e ) {}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
		
		
	}
	
	/**
	 * Unlike the key validators, this check does not stop at the first error. Each empty field
	 * shows its own dialog, so up to four messages can appear, and focus ends on the last empty
	 * field checked. Example: a blank store and a blank PDV give two dialogs, focus on PDV, and
	 * false.
	 */
	public boolean validaDadosTela() {
		
		String msg = "";
		// msg keeps its previous text when a constant lookup fails, so a missing constant can
		// repeat an earlier error message.
		boolean retorno = true;
		
		//	Verificando Loja
		if (getbrowseLoja().getCodigo().trim().equals("")){
			getbrowseLoja().requestFocus();
			
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_LOJA");
			} catch (ExcecaoObjetoInexistente e ) {
				e.printStackTrace();
			} 
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		}
		
		//	Verificando Data
		if (((JTextComponent)gettxtData()).getText().trim().equals("")) {
			((JComponent)gettxtData()).requestFocus();
			
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_DATA");
			} catch (ExcecaoObjetoInexistente e ) {
				e.printStackTrace();
			} 
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		
		}
		
		//	Verificando PDV
		if (getbrowserPDV().getCodigo().trim().equals("")) {
			getbrowserPDV().requestFocus();
			
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_PDV");
			} catch (ExcecaoObjetoInexistente e ) {
				e.printStackTrace();
			} 
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		}

		
		//	Verificando Autorizador
		if (getbrowserAutorizador().getCodigo().trim().equals("")) {
			getbrowserAutorizador().requestFocus();
			
			try {
				msg = getConstantes().busca("FECHAMENTOZ_ERRO_AUTORIZADOR");
			} catch (ExcecaoObjetoInexistente e ) {
				e.printStackTrace();
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			retorno = false;
		}

		
		return retorno;
	}
	
	
	/**
	 * Habilita as operacoes conforme o status do fechamento do dia
	 * da loja e data informadas: somente com status "insucesso" ou
	 * "emAndamento" as operacoes de inclusao, alteracao e exclusao ficam liberadas.
	 */
	private void verificaAcesso() {
		
		try {
			// Looks up the day closing by store and date through FabricaDALEP, not through the
			// clients passed to the constructor.
			TransFechamentoDia fechamentoDia = FabricaDALEP.getCadastroTransacoes().buscaTransFechDia(getbrowseLoja().getCodigo(), gettxtData().getDataEditada());
			// Only the statuses "insucesso" and "emAndamento" enable include, alter and delete;
			// any other value, including null (the literal-first equals returns false), disables
			// them. Query always follows acessoConsulta.
			if ((!"insucesso".equals(fechamentoDia.getStatusExecucao()))&&(!"emAndamento".equals(fechamentoDia.getStatusExecucao()))) {
				habilitaOperacoes(false, false, false, acessoConsulta);
			}else {
				// Enabling passes true directly, so this call ignores the acessoInclui,
				// acessoAltera and acessoExclui flags given to the constructor.
				habilitaOperacoes(true, true, true, acessoConsulta);
			}
		} catch (ExcecaoObjetoInexistente e) {
		} catch (ExcecaoDataNaoDigitada e) {
		} catch (ExcecaoErroCAD e) {
		}
	}
	
	public TelaFechamentoZR(
		ParametrosCliente pCliente,
		IntEntradaLoteGui newClienteEntradaLote,
		IntCadastroFechamentoZGui cliFecha,
		IntCadastroFormasRecebimentoGui cliForma,
		IntCadastroLojaGui cliLoja,
		IntCadastroPercentualImpostoGui cliImposto,
		IntCadastroPlanoPagamentoGui cliPlano,
		IntCadastroUsuarioGui cliUsu,
		IntCadastroTransacaoFechamentoLojaPDVGui cliFechamento,
		IntDescricoesGui cliDesc,
		InterfaceDataSourceGui dtSrc,
		InterfaceDataSourceComPaginacaoGui dtSrcPag,
		InterfaceDataSourceGui dtSrcR,
		InterfaceDataSourceComPaginacaoGui dtSrcPagR,
		IntCadastroConfComponenteGui cliConf,
		String[] codFormas,
		String[] idsFormas,
		String[] tipFormas,
		String[] descFormas,
		String[] codImpostos,
		String[] descImpostos,
		boolean acessoInc,
		boolean acessoAlt,
		boolean acessoExc,
		boolean acessoBus
	) throws ExcecaoDadoInvalido{
		// The superclass must be built first; only after that are the clients set, and any null
		// client throws before initialize runs.
		super(pCliente, newClienteEntradaLote);
		
		setClienteCadastroFechamentoZ(cliFecha);
		setClienteDataSource(dtSrc);
		setClienteDataSourcePag(dtSrcPag);
		setClienteDataSourceR(dtSrcR);
		setClienteDataSourcePagR(dtSrcPagR);
		setClienteDescricoes(cliDesc);
		setClienteCadastroImposto(cliImposto);
		setClienteCadastroFormaRecebimento(cliForma);
		setClienteCadastroLoja(cliLoja);
		setClienteCadastroPlanoPagamento(cliPlano);
		setClienteCadastroUsuario(cliUsu);
		setClienteCadastroTransacaoFechamentoLojaPDV(cliFechamento);
		setClienteConfComponente(cliConf);
		setCodigosFormas(codFormas);
		setDescricoesFormas(descFormas);
		setCodigosImpostos(codImpostos);
		setDescricoesImpostos(descImpostos);
		setIdsFormas(idsFormas);

		
		// Each type string is parsed as a decimal int, so "2" becomes 2; a non-numeric entry
		// throws NumberFormatException and a null array throws NullPointerException, both of which
		// abort construction.
		int[] tipos = new int[tipFormas.length];
		for (int i = 0; i < tipFormas.length; i++) {
			tipos[i] = Integer.valueOf(tipFormas[i]).intValue();
		}
		

		initialize();
		
		// The permission flags are stored after initialize and then applied in one call, so the
		// screen starts with exactly the access the caller passed.
		this.acessoAltera = acessoAlt;
		this.acessoExclui = acessoExc;
		this.acessoConsulta = acessoBus;
		this.acessoInclui = acessoInc;
		
		habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	}
	/**
	 * Obter a interface de acesso ao datasource paginado R.
	 */
	private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePagR() {
		// Returns the paginated R data source set by the constructor, which is never null once
		// construction succeeds.
		return clienteDataSourcePagR;
	}
	/**
	 * Obter a interface de acesso ao datasource R.
	 */
	private InterfaceDataSourceGui getClienteDataSourceR() {
		return clienteDataSourceR;
	}
	/**
	 * The R data source fields are filled by the constructor through the setters below, which
	 * reject null with the same codes as their non-R counterparts.
	 */
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePagR;
	private InterfaceDataSourceGui clienteDataSourceR;
	private void setClienteDataSourcePagR(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido {
		if (cliDtSrc == null) {
			throw new ExcecaoDadoInvalido("MR023");
		}
		this.clienteDataSourcePagR = cliDtSrc;
	}
	private void setClienteDataSourceR(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
		if (cliDtSrc == null) {
			throw new ExcecaoDadoInvalido("GP004");
		}
		this.clienteDataSourceR = cliDtSrc;
	}
}
