package com.fensaro.components.gui.telaManutencaoLoja;

import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.estruturaEmpresa.DadoOpcaoVetorSetorTelefone;
import com.fensaro.info.estruturaEmpresa.DadoSetorTelefone;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.StringTokenizer;
import java.util.Vector;

public class TelaManutencaoLoja extends CSIManutencaoCadastro {
	private CSIAccessButtons ivjacessButtons = null;
	private CSICheckBox ivjcheckBoxHoje = null;
	private IntCadastroLojaGui clienteCadastroLoja;
	private InterfaceDataSourceGui clienteDataSource;
	private CSICombo ivjcbEstado = null;

	/**
	 * Copies a DadosLoja onto the screen fields. Most fields are mandatory and throw
	 * ExcecaoDadoInvalido when missing, but fields already filled before the throw keep their new
	 * values.
	 */
	private void carregaDadosNaTela(DadosLoja dados)
		throws ExcecaoDadoInvalido {
		CSIDebug.println("#### TelaManutencaoLoja.carregaDadosNaTela(...) ##INICIO##", 1);

		if (dados == null) {
			throw new ExcecaoDadoInvalido("11");
		}
		if (dados.getCodigo() == null) {
			throw new ExcecaoDadoInvalido("10");

		} else {
			gettextCodigo().setValor(dados.getCodigo().getValor());
		}
		if (dados.getNome() == null) {
			throw new ExcecaoDadoInvalido("09");
		} else {
			gettextNome().setValor(dados.getNome().getValor());
		}
		if (dados.getNomeFantasia() == null) {
			throw new ExcecaoDadoInvalido("08");
		} else {
			gettextNomeFantasia().setValor(dados.getNomeFantasia().getValor());
		}

		if (dados.getDataAtualizacao() == null) {
			throw new ExcecaoDadoInvalido("07");
		} else {
			gettxtDataAtualizacao().setValor(dados.getDataAtualizacao().getValor());
		}
		if (dados.getDataCadastro() == null) {
			throw new ExcecaoDadoInvalido("06");
		} else {
			gettxtDataCadastro().setValor(dados.getDataCadastro().getValor());
		}
		if (dados.getCGC() == null) {
			throw new ExcecaoDadoInvalido("05");
		} else {
			// Errors while filling or validating the CGC are only printed, so loading continues
			// with the remaining fields.
			try {
				gettxtCGC().setValor(dados.getCGC().getValor().toString());
				validaCGC();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		CSIDebug.println("CAE1->" + dados.getCAE());
		// A missing CAE wrapper aborts the load, but a wrapper holding a null value just leaves
		// the field unchanged.
		if (dados.getCAE() == null) {
			CSIDebug.println("CAE1->FOI NULL");
			throw new ExcecaoDadoInvalido("CAE");
		} else {
			try {
				if (dados.getCAE().getValor() != null) {
					CSIDebug.println("dados.getCAE()->" + dados.getCAE());
					CSIDebug.println("dados.getCAE().getValor()->" + dados.getCAE().getValor());
					getcsiCAE().setValor(dados.getCAE().getValor());
					CSIDebug.println("getcsiCAE().getText(): " + getcsiCAE().getText());
				}
			} catch (Exception e) {
				CSIDebug.println("Levanta excecao");
				e.printStackTrace();
			}
		}

		if (dados.getInscricaoEstadual() == null) {
			CSIDebug.println("INSC_EST->FOI NULL");
			throw new ExcecaoDadoInvalido("InscEstadual");
		} else {
			try {
				if (dados.getInscricaoEstadual().getValor() != null) {
					CSIDebug.println("getInscricaoEstadual->" + dados.getInscricaoEstadual());
					CSIDebug.println("getInscricaoEstadual->" + dados.getInscricaoEstadual().getValor());
					getcsiGenericInsEstadual().setValor(dados.getInscricaoEstadual().getValor().toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (dados.getMnemonico() == null) {
			throw new ExcecaoDadoInvalido("04");
		} else {
			if (dados.getMnemonico().getValor() != null) {
				try {
					gettxtMnemonico().setValor(dados.getMnemonico().getValor().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Address wrapper and its value are both required; failures while filling the individual
		// address fields are only printed and do not stop the load.
		if ((dados.getEndereco() == null) || (dados.getEndereco().getValor() == null)) {
			throw new ExcecaoDadoInvalido("03");
		} else {
			try {
				gettxtLogradouro().setValor(dados.getEndereco().getValor().getLogradouro());
				gettxtBairro().setValor(dados.getEndereco().getValor().getBairro());
				gettxtCidade().setValor(dados.getEndereco().getValor().getCidade());
				gettxtNumero().setValor(dados.getEndereco().getValor().getNumero());
				System.out.println("TelaManutencaoLoja::carregaDadosNaTela()::dados.getEndereco().getValor().getPais(): -" + dados.getEndereco().getValor().getPais() + "-");
				// The second argument of localizaCodigo is true for country, state and fiscal
				// category alike.
				getcbPais().localizaCodigo(dados.getEndereco().getValor().getPais(), true);
				gettxtCEP().setValor(dados.getEndereco().getValor().getCEP());
				System.out.println("TelaManutencaoLoja::carregaDadosNaTela()::dados.getEndereco().getValor().getUF(): -" + dados.getEndereco().getValor().getUF() + "-");
				getcbEstado().localizaCodigo(dados.getEndereco().getValor().getUF(), true);
				System.out.println("TelaManutencaoLoja::carregaDadosNaTela()::dados.getCodCategoriaFiscal(): "+dados.getCodCategoriaFiscal());
				// The fiscal category is optional: it is selected only when both the wrapper and
				// its value are present.
				if(dados.getCodCategoriaFiscal() != null && dados.getCodCategoriaFiscal().getValor() != null) {
					System.out.println("TelaManutencaoLoja::carregaDadosNaTela()::dados.getCodCategoriaFiscal().getValor(): "+dados.getCodCategoriaFiscal().getValor());
					getcomboCatFiscal().localizaCodigo(dados.getCodCategoriaFiscal().getValor(), true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		////////////////Tratamento do vetor de telefones/////////////////////
		if (dados.getTelefones() == null) {
			throw new ExcecaoDadoInvalido("01");
		} else {
			if (dados.getTelefones().getValor() != null) {
				// Each element must be a DadoOpcaoVetorSetorTelefone, otherwise the cast throws
				// ClassCastException. Rows are added to the table in vector order as sector,
				// phone, extension.
				Vector vetor = dados.getTelefones().getValor();
				CSIDebug.println("\ttamanho do vetor=" + vetor.size(), 3);
				int f;
				for (f = 0; f < vetor.size(); f++) {
					CSIDebug.println("\tadicionando o telefone de numero: " + (f + 1), 3);
					Vector novoTel = new Vector();
					DadoOpcaoVetorSetorTelefone setorTelefone = (DadoOpcaoVetorSetorTelefone) vetor.get(f);
					DadoSetorTelefone dadoSetorTelefone = setorTelefone.getValor();
					novoTel.addElement(dadoSetorTelefone.getSetor());
					novoTel.addElement(dadoSetorTelefone.getTelefone());
					novoTel.addElement(dadoSetorTelefone.getRamal());
					// Rows are appended without clearing the table first, so loading twice onto
					// the same table shows each phone twice.
					getrelnnTelefones().adicionaLinha(novoTel);
					CSIDebug.println("\tadicionou file de gato", 2);
				}
			}
		}

		if (dados.getNumeroIPSPLoja() == null) {
			throw new ExcecaoDadoInvalido("11");
		} else {
			gettxtIP().setValor(dados.getNumeroIPSPLoja().getValor());
		}
		if (dados.getPortaSPLoja() == null) {
			throw new ExcecaoDadoInvalido("12");
		} else {
			gettxtPorta().setValor(String.valueOf(dados.getPortaSPLoja().getValor()));
		}

		// Tolerance, map number, distribution centre, weekdays and daylight-saving flag are
		// optional; a null leaves the screen field as it was.
		if (dados.getToleranciaDiferencaConsistencias() != null) {
			if (dados.getToleranciaDiferencaConsistencias().getValor() != null) {
				gettxtValNumTol().setValor(dados.getToleranciaDiferencaConsistencias().getValor());
			}
		}
		if (dados.getNumMapaResumo() != null) {
			// The value is narrowed to int before being shown.
			gettxtNumMapaResumo().setValor((int) dados.getNumMapaResumo().getValor());
		}

		/**** AGENCIA, BANCO, CONTA E DV ****/
		StringTokenizer agencias = null;
		StringTokenizer bancos = null;
		StringTokenizer depositos = null;
		StringTokenizer contas = null;
		StringTokenizer digitos = null;

		if (dados.getAgenciaDeposito() == null) {
			throw new ExcecaoDadoInvalido("12");
		}
		// A null getValor() here makes the StringTokenizer constructor throw NullPointerException;
		// only the wrapper object is checked for null.
		agencias = new StringTokenizer((dados.getAgenciaDeposito()).getValor(), "#");
		CSIDebug.println("Agencias:" + agencias);

		if (dados.getBancoDeposito() == null) {
			throw new ExcecaoDadoInvalido("13");
		}
		bancos = new StringTokenizer((dados.getBancoDeposito()).getValor(), "#");

		if (dados.getContaDeposito() == null) {
			throw new ExcecaoDadoInvalido("13");
		}
		contas = new StringTokenizer((dados.getContaDeposito()).getValor(), "#");

		if (dados.getDvContaDeposito() == null) {
			throw new ExcecaoDadoInvalido("14");
		}
		digitos = new StringTokenizer((dados.getDvContaDeposito()).getValor(), "#");

		if (dados.getDp6() == null) {
			throw new ExcecaoDadoInvalido("14");
		}
		depositos = new StringTokenizer((dados.getDp6()).getValor(), "#");

		Vector linhaInfoBancarias = null;
		Vector dadosInfoBancarias = null;
		int qtdAgencias = agencias.countTokens();
		int qtdBancos = bancos.countTokens();
		int qtdDepositos = depositos.countTokens();
		int qtdContas = contas.countTokens();
		int qtdDigitos = digitos.countTokens();
		CSIDebug.println("Agencia do dados:" + (dados.getAgenciaDeposito()).getValor());
		CSIDebug.println("Qtd de agencias:" + qtdAgencias);
		// A quantidade de DP6 pode ser menor; as linhas sem DP6 recebem texto vazio
		if ((qtdAgencias != qtdBancos) || (qtdBancos != qtdContas) || (qtdContas != qtdDigitos))
		{
			// The four columns must have the same token count so each row takes one token from
			// each; "#"-separated values are matched by position, e.g. agencies "1#2" with banks
			// "10#20" give rows (1,10) and (2,20). Only DP6 is left out of this check.
			throw new ExcecaoDadoInvalido("");
		} else {
			dadosInfoBancarias = new Vector(qtdAgencias);
			for (int i = 0; i < qtdAgencias; i++) {
				// Row order is agency, bank, DP6, account, check digit; the bank-info table reads
				// columns in this order.
				linhaInfoBancarias = new Vector(5);
				linhaInfoBancarias.add(agencias.nextToken());
				linhaInfoBancarias.add(bancos.nextToken());
				// DP6 may have fewer tokens than the other columns, so rows beyond its count get
				// an empty string instead of a NoSuchElementException from nextToken.
				if (depositos.hasMoreElements()) {
					linhaInfoBancarias.add(depositos.nextToken());
				} else {
					linhaInfoBancarias.add("");
				}
				linhaInfoBancarias.add(contas.nextToken());
				linhaInfoBancarias.add(digitos.nextToken());
				dadosInfoBancarias.add(linhaInfoBancarias);
			}
			getgenRelNNInfoBancarias().setDadosTabela(dadosInfoBancarias);
			
			/********** DIAS SEMANA QUE A LOJA FUNCIONA ***********************/
			ConjuntoDiaDaSemana cds = new ConjuntoDiaDaSemana();
			CSIDebug.println("#### TelaManutencaoLoja.carregaDadosNaTela(...)::dados.getDiasValidos(): " + dados.getDiasValidos());
			if(dados.getDiasValidos() != null) {
				if(dados.getDiasValidos().getValor() != null) {
					CSIDebug.println("#### TelaManutencaoLoja.carregaDadosNaTela(...)::dados.getDiasValidos().getValor(): " + dados.getDiasValidos().getValor());
					Enumeration enumeratione = dados.getDiasValidos().getValor().elements();
					DadoOpcaoVetorDiaDaSemana opcaoVetor;
					// A weekday that is already in the set raises ExcecaoObjetoJaExistente; it is
					// printed and the remaining days are still added.
					while (enumeratione.hasMoreElements()) {
						opcaoVetor = (DadoOpcaoVetorDiaDaSemana) enumeratione.nextElement();
						CSIDebug.println("#### TelaManutencaoLoja.carregaDadosNaTela(...)::++opcaoVetor.getValor().getNome(): " + opcaoVetor.getValor().getNome());
						try {
							cds.inclui(opcaoVetor.getValor());
						} catch (ExcecaoObjetoJaExistente e) {
							e.printStackTrace();
						}
					}
				}
			}
			CSIDebug.println("#### TelaManutencaoLoja.carregaDadosNaTela(...)::Vai setar dias da semana, cds.vazio(): " + cds.vazio());
			// The weekday panel is always filled, even with an empty set when no valid days came
			// in.
			getpanelDiasSemana().preencheDiasSemana(cds);
			
			if(dados.getCentroDistribuicao() != null) {
				if(dados.getCentroDistribuicao().getValor() != null) {
					gettxtCentroDistribuicao().setValor(dados.getCentroDistribuicao().getValor());
				}
			}
			
			if(dados.isEmHorarioVerao() != null) {
				CSIDebug.println("#### TelaManutencaoLoja.carregaDadosNaTela(...)::dados.isEmHorarioVerao().getValor(): "+dados.isEmHorarioVerao().getValor());
				getchboxEmHorarioVerao().setSelected(dados.isEmHorarioVerao().getValor());
			}
			CSIDebug.println("#### TelaManutencaoLoja.carregaDadosNaTela(...)::FIM");
		}
	}

	/**
	 * Loads the store whose code is in the code field, records its version number, and then fills
	 * the screen.
	 */
	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		// 1. Inicialização
		String chave = gettextCodigo().getText();
		DadosLoja loja = null;
		try{
			loja = getClienteCadastroLoja().buscaDadosLoja(getParamClient().getIdSessao(),chave);
			CSIDebug.println("TelaManuten\u00e7\u00e3o:CarregadadosTela-num da vers\u00e3o="+loja.getNumeroVersao());
			this.setNumVersaoObj(loja.getNumeroVersao());			
		}catch (Exception e) {
			CSIDebug.println(e);
		}
		if (loja ==null){
		throw new ExcecaoObjetoInexistente();
		}
		// 2. Tratamento
		try {
			carregaDadosNaTela(loja);
		} catch (Exception e) {
			// A validation error from carregaDadosNaTela is only printed, so the screen may end up
			// partly filled while the caller sees success.
			System.out.println("Erro na carga de dados: "+e);
		}
		// 3. Status
		this.getFrame().repaint();
	}

	private void connEtoC1(WindowEvent arg1) {
		try {
			this.frameMoeda_WindowOpened(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC7(EventObject arg1) {
		try {
			this.txtCGC_FocusLost(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Builds the store lookup browser offering one search option, by name. Returns null if a
	 * constant lookup fails.
	 */
	private CSIBrowserConsulta criaBrowseLoja() {
		// Escopo
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			// The option labels and query codes are matched by position and must stay the same
			// length.
			String [] listaOpcoes = { getConstantes().busca("LA_DESC_LOJAS"),}; // Opcoes apresentadas
			String [] listaCod = { "BUSCA_LOJA_POR_NOME"};
			System.out.println("TelaMercadologico::criaBrowserMoeda->idSessao="+getParamClient().getIdSessao());
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_LOJA"));
		} catch(ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch(ExcecaoDadoInvalido exception) {
			CSIDebug.println(exception);
		}
		return (aCSIBrowserConsulta);
	}
	/**
	 * @return boolean
	 */
	public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		boolean teste;
		String codigo = null;
		try {
			codigo = gettextCodigo().getText().trim();
		} catch (Exception e) {
			CSIDebug.println("Erro calculando digito");
		}
		teste = getClienteCadastroLoja().consultaLoja(getParamClient().getIdSessao(), codigo);
		return teste;
	}
	/**
	 * Formatação do CGC ainda não implementada: sempre retorna null.
	 */
	private String formataCGC(String pCGC) {
		return null;
	}

	public void frameMoeda_WindowOpened(WindowEvent windowEvent) {
	}
	/**
	 * Return the acessButtons property value.
	 * @return CSIAccessButtons
	 */
	private CSIAccessButtons getacessButtons() {
		if (ivjacessButtons == null) {
			try {
				ivjacessButtons = new CSIAccessButtons();
				ivjacessButtons.setName("acessButtons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjacessButtons;
	}
	/**
	 * Retorna o estado do checkBox Hoje.
	 * 
	 * Se estiver checkado deve ser considerado a data da maquina cliente.<br>
	 * Se não estiver checkado, considerar a data retornada pelo checkBox
	 */
	public boolean getAtualizaDia() {
		return getcheckBoxHoje().isSelected();

	}
	/**
	 * Return the cbEstado property value.
	 * @return CSICombo
	 */
	private CSICombo getcbEstado() {
		if (ivjcbEstado == null) {
			try {
				ivjcbEstado = new CSICombo();
				ivjcbEstado.setName("cbEstado");
				ivjcbEstado.setTamanho(30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcbEstado;
	}
	/**
	 * Return the checkBoxHoje property value.
	 * @return CSICheckBox
	 */
	private CSICheckBox getcheckBoxHoje() {
		if (ivjcheckBoxHoje == null) {
			try {
				ivjcheckBoxHoje = new CSICheckBox();
				ivjcheckBoxHoje.setName("checkBoxHoje");
				ivjcheckBoxHoje.setsitCadastro(0);
				ivjcheckBoxHoje.setText("Hoje");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcheckBoxHoje;
	}
	/**
	 * Accessor for the clienteCadastroLoja property.
	 * @return com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui
	 */
	private IntCadastroLojaGui getClienteCadastroLoja() {
		return clienteCadastroLoja;
	}
	/**
	 * Accessor for the clienteDataSource property.
	 * @return com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui
	 */
	private InterfaceDataSourceGui getClienteDataSource() {
		return clienteDataSource;
	}
	/**
	 * Este método retorna a lista das constantes específicas para esta tela
	 * @return java.lang.String[]
	 */
	public String[] getConstantesEspecificas() {
		String[] codConstantes = {
			"LOJA_LABEL_CODIGO",
				"LOJA_LABEL_NOME",
				"LOJA_LABEL_NOMEFANTASIA",
				"LOJA_LABEL_DATACADASTRO",
				"LOJA_LABEL_DATAATUALIZACAO",
				"LOJA_LABEL_GERAL",
				"LOJA_LABEL_CGC",
				"LOJA_TITULO_JANELA",
				"LOJA_CHECKBOX_HOJE",
				"LA_DESC_LOJAS",
				"TITULO_BROWSER_LOJA",			
				"LOJA_INEXISTENTE",
				"LOJA_JA_EXISTE",
				"LOJA_BOTAO_NOVO",
				"LOJA_BOTAO_BUSCA",
				"LOJA_ERRO_CODIGO",
				"LOJA_ERRO_NOME",
				"LOJA_ERRO_CGC_EXISTENTE_OUTRA_LOJA",
				"LOJA_ERRO_IP",
				"LOJA_ERRO_PORTA",
				"LOJA_ERRO_CGC",
				"LOJA_ERRO_NOMEFANTASIA",
				"LOJA_LABEL_COMUNICACAO",
				"LOJA_LABEL_TELEFONES",
				"LOJA_LABEL_SETOR",
				"LOJA_LABEL_TELEFONE",
				"LOJA_LABEL_RAMAL",
				"LOJA_LABEL_LOGRADOURO",
				"LOJA_LABEL_CIDADE",
				"LOJA_LABEL_BAIRRO",
				"LOJA_LABEL_CEP",
				"LOJA_LABEL_UF",
				"LOJA_LABEL_PAIS",
				"LOJA_LABEL_NUMERO",
				"LOJA_LABEL_IP",
				"LOJA_LABEL_PORTA",
				"LOJA_LABEL_COMPLEMENTO",
				"LOJA_LABEL_HEADER_SETOR",
				"LOJA_LABEL_HEADER_TELEFONE",
			  	"LOJA_LABEL_HEADER_RAMAL",
			  	"LOJA_LABEL_MNEMONICO",
			  	"LOJA_ERRO_SETOR",
				"LOJA_ERRO_TELEFONE",
			  	"LOJA_ERRO_RAMAL",
			  	"TOOLTIP_BOTAO_INTEGRATOR",
				"TOOLTIP_BROWSER_CONSULTA",
				"LOJA_LABEL_AGENCIA",
				"LOJA_LABEL_BANCO",
				"LOJA_LABEL_CONTA",
				"LOJA_LABEL_DP6",
				"LOJA_LABEL_DV",
				"LOJA_ERRO_AGENCIA",
				"LOJA_ERRO_BANCO",
				"LOJA_ERRO_CONTA",
				"LOJA_ERRO_DV",
				"LOJA_ERRO_DP6",
				"LOJA_LABEL_CAE",
				"LOJA_LABEL_INSC_ESTADUAL",
				"LOJA_ERRO_INSC_ESTADUAL",
				"LOJA_ERRO_CAE",
				"LOJA_LABEL_INFO_BANCARIAS",
				"LOJA_CENTRO_DISTRIBUICAO",
				"LOJA_MAPA_RESUMO",
				"LOJA_VAL_TOLERANCIA",
				"LOJA_CAT_FISCAL",
				"PLANV_LBDIA",
				"LOJA_EM_HORARIO_VERAO"
				};
		return codConstantes;
	}


}
