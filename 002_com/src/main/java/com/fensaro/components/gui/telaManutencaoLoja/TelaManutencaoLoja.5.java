package com.fensaro.components.gui.telaManutencaoLoja;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

public class TelaManutencaoLoja extends CSIManutencaoCadastro {
	private CSIFrameStatusBar ivjstatusBar = null;
	private CSIText ivjtextNome = null;
	private CSIText ivjtextCodigo = null;
	private com.fensaro.services.gui.dataInput.CSIDate ivjtxtDataAtualizacao = null;
	private com.fensaro.services.gui.dataInput.CSIDate ivjtxtDataCadastro = null;
	private CSIText ivjtextNomeFantasia = null;
	private CSIText ivjtxtCGC = null;
	private CSIText ivjtxtBairro = null;
	private CSINumeric ivjtxtNumero = null;
	private CSIText ivjtxtMnemonico = null;
	private CSIText ivjtxtLogradouro = null;
	private CSIText ivjtxtCEP = null;
	private CSIText ivjtxtCidade = null;
	private javax.swing.JPanel ivjpnTelefones = null;
	private CSIGenericRelacionamentoNN ivjrelnnTelefones = null;
	private CSIText ivjtxtNumTelefone = null;
	//Atributo que controla o acesso ao relacionamento N-N
	private ImpInterfaceGenericNN impInterfaceGenericNN = null;
	private CSIText ivjtxtSetor = null;
	private CSIText ivjtxtRamal = null;
	private CSIText ivjtxtIP = null;
	private CSIText ivjtxtPorta = null;
	/**
	 * Este metodo obtem as informacoes do painel de telefones
	 *
	 * @param nenhum
	 * @return JPanel
	 */
	private javax.swing.JPanel getpnTelefones() {
		if (ivjpnTelefones == null) {
			try {
				ivjpnTelefones = new javax.swing.JPanel();
				ivjpnTelefones.setName("pnTelefones");
				ivjpnTelefones.setLayout(new GridBagLayout());
				
				// The relationship table takes row 1 across all six columns, under the label/field
				// pairs for setor, telefone and ramal (columns 0 to 5 of row 0), and is the only
				// cell with weight, so it absorbs any extra space when the panel grows.
				java.awt.GridBagConstraints constraintsrelnnTelefones = new GridBagConstraints();
				constraintsrelnnTelefones.gridx = 0;
				constraintsrelnnTelefones.gridy = 1;
				constraintsrelnnTelefones.gridwidth = 6;
				constraintsrelnnTelefones.fill = GridBagConstraints.BOTH;
				constraintsrelnnTelefones.weightx = 1.0;
				constraintsrelnnTelefones.weighty = 1.0;
				constraintsrelnnTelefones.insets = new Insets(6, 12, 12, 12);
				// Calls getpnTelefones() again while the panel is still being built; this is safe
				// only because ivjpnTelefones is assigned above, so the recursive call returns the
				// same panel instead of building a second one.
				getpnTelefones().add(getrelnnTelefones(), constraintsrelnnTelefones);
				
				java.awt.GridBagConstraints constraintslbSetor = new GridBagConstraints();
				constraintslbSetor.gridx = 0;
				constraintslbSetor.gridy = 0;
				constraintslbSetor.anchor = GridBagConstraints.WEST;
				constraintslbSetor.insets = new Insets(12, 12, 0, 6);
				getpnTelefones().add(getlbSetor(), constraintslbSetor);
				
				java.awt.GridBagConstraints constraintstxtSetor = new GridBagConstraints();
				constraintstxtSetor.gridx = 1;
				constraintstxtSetor.gridy = 0;
				constraintstxtSetor.anchor = GridBagConstraints.WEST;
				constraintstxtSetor.insets = new java.awt.Insets(12, 0, 0, 12);
				getpnTelefones().add(gettxtSetor(), constraintstxtSetor);
				
				java.awt.GridBagConstraints constraintslbNumTelefone = new GridBagConstraints();
				constraintslbNumTelefone.gridx = 2;
				constraintslbNumTelefone.gridy = 0;
				constraintslbNumTelefone.anchor = GridBagConstraints.WEST;
				constraintslbNumTelefone.insets = new Insets(12, 0, 0, 6);
				getpnTelefones().add(getlbNumTelefone(), constraintslbNumTelefone);
				
				java.awt.GridBagConstraints constraintstxtNumTelefone = new GridBagConstraints();
				constraintstxtNumTelefone.gridx = 3;
				constraintstxtNumTelefone.gridy = 0;
				constraintstxtNumTelefone.anchor = GridBagConstraints.WEST;
				constraintstxtNumTelefone.insets = new java.awt.Insets(12, 0, 0, 12);
				getpnTelefones().add(gettxtNumTelefone(), constraintstxtNumTelefone);	
				
				java.awt.GridBagConstraints constraintslbRamal = new GridBagConstraints();
				constraintslbRamal.gridx = 4;
				constraintslbRamal.gridy = 0;
				constraintslbRamal.anchor = GridBagConstraints.WEST;
				constraintslbRamal.insets = new Insets(12, 0, 0, 6);
				getpnTelefones().add(getlbRamal(), constraintslbRamal);
				
				java.awt.GridBagConstraints constraintstxtRamal = new GridBagConstraints();
				constraintstxtRamal.gridx = 5;
				constraintstxtRamal.gridy = 0;
				constraintstxtRamal.anchor = GridBagConstraints.WEST;
				constraintstxtRamal.insets = new java.awt.Insets(12, 0, 0, 12);
				getpnTelefones().add(gettxtRamal(), constraintstxtRamal);	
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpnTelefones;
	}
	/**
	 * Este metodo obtem o controlador do relacionamento N x N dos telefones.
	 * 		 
	 * @param nenhum
	 * @return CSIGenericRelacionamentoNN
	 */
	private com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN getrelnnTelefones() {
		if (ivjrelnnTelefones == null) {
			try {
				ivjrelnnTelefones = 
						new com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN();
				ivjrelnnTelefones.setName("relnnTelefones");
			} catch (java.lang.Throwable ivjExc) {
				// Runs only when creating or naming the component threw. By then the field may
				// already hold an instance, in which case the base path is set on it; if the
				// constructor itself failed, the field is still null and this call would build a
				// new one.
				getrelnnTelefones().setCaminhoBase(getParamClient().getUrlImagens() );
				handleException(ivjExc);
			}
		}
		return ivjrelnnTelefones;
	}
	/**
	 * Este metodo obtem a referencia para o statusBar 
	 * padrao.
	 * 
	 * @exception nenhum
	 */
	private CSIFrameStatusBar getstatusBar() {
		if (ivjstatusBar == null) {
			try {
				ivjstatusBar = new CSIFrameStatusBar();
				ivjstatusBar.setName("statusBar");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjstatusBar;
	}
	/**
	 * Este metodo cria o Campo texto para ter o valor do código da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettextCodigo() {
		if (ivjtextCodigo == null) {
			try {
				ivjtextCodigo = new CSIText();
				ivjtextCodigo.setName("textCodigo");
				ivjtextCodigo.setsitCadastro(0);
				// The later setTamanho(4) replaces this value, so the code field ends with size 4.
				ivjtextCodigo.setTamanho(13); // ver a valicacao disto com o banco de dados.
				ivjtextCodigo.setTamanho(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtextCodigo;
	}
	/**
	 * Este metodo cria o campo texto para edicao do nome da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettextNome() {
		if (ivjtextNome == null) {
			try {
				ivjtextNome = new CSIText();
				ivjtextNome.setName("textNome");
				ivjtextNome.setTamanho(40);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtextNome;
	}
	/**
	 * Este metodo cria o campo texto para edicao do nome fantasia da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettextNomeFantasia() {
		if (ivjtextNomeFantasia == null) {
			try {
				ivjtextNomeFantasia = new CSIText();
				ivjtextNomeFantasia.setName("textNomeFantasia");
				ivjtextNomeFantasia.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtextNomeFantasia;
	} /**
	 * Este metodo retorna o tipo de cadastro ao qual este componente 
	 * visual esta associado.
	 * 
	 * @param nenhum
	 * @return int
	 */
	public int getTipoCadastro() {
		// Fixed identifier of the registration type this screen handles; the superclass uses it to
		// tell this screen apart from other maintenance screens.
		return 53;
	}
	/**
	 * Este metodo cria o campo texto para edicao do bairro da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettxtBairro() {
		if (ivjtxtBairro == null) {
			try {
				ivjtxtBairro = new CSIText();
				ivjtxtBairro.setName("txtBairro");
				ivjtxtBairro.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtBairro;
	}
	/**
	 * Este metodo cria o campo texto para edicao do CEP da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettxtCEP() {
		if (ivjtxtCEP == null) {
			try {
				ivjtxtCEP = new CSIText();
				ivjtxtCEP.setName("txtCEP");
				ivjtxtCEP.setTamanho(20);
				// The second call wins, so the CEP field ends with size 10, not 20.
				ivjtxtCEP.setTamanho(10);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCEP;
	}
	/**
	 * Este metodo cria o campo texto para edicao do cgc da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettxtCGC() {
		if (ivjtxtCGC == null) {
			try {
				ivjtxtCGC = new CSIText();
				ivjtxtCGC.setName("txtCGC");
				ivjtxtCGC.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCGC;
	}
	/**
	 * Este metodo cria o campo texto para edicao da cidade da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettxtCidade() {
		if (ivjtxtCidade == null) {
			try {
				ivjtxtCidade = new CSIText();
				ivjtxtCidade.setName("txtCidade");
				ivjtxtCidade.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCidade;
	}
	/**
	 * Este metodo cria o campo texto para edicao da data de atualizaçao
	 * 
	 * @exception nenhum
	 */
	private com.fensaro.services.gui.dataInput.CSIDate gettxtDataAtualizacao() {
		if (ivjtxtDataAtualizacao == null) {
			try {
				ivjtxtDataAtualizacao = new com.fensaro.services.gui.dataInput.CSIDate();
				ivjtxtDataAtualizacao.setName("txtDataAtualizacao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtDataAtualizacao;
	}
	/**
	 * Este metodo cria o campo texto para edicao da data de cadastro
	 * 
	 * @exception nenhum
	 */
	private com.fensaro.services.gui.dataInput.CSIDate gettxtDataCadastro() {
		if (ivjtxtDataCadastro == null) {
			try {
				ivjtxtDataCadastro = new com.fensaro.services.gui.dataInput.CSIDate();
				ivjtxtDataCadastro.setName("txtDataCadastro");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtDataCadastro;
	}
	/**
	 * Este metodo cria o campo texto para edicao do IP da loja
	 * 
	 * @return CSIText
	 */
	private CSIText gettxtIP() {
		if (ivjtxtIP == null) {
			try {
				ivjtxtIP = new CSIText();
				ivjtxtIP.setName("txtIP");
				ivjtxtIP.setAlignmentY(0.0F);
				ivjtxtIP.setLayout(null);
				ivjtxtIP.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
				ivjtxtIP.setsitCadastro(1);
				ivjtxtIP.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtIP;
	}
	/**
	 * Este metodo cria o campo texto para edicao do Logradouro da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettxtLogradouro() {
		if (ivjtxtLogradouro == null) {
			try {
				ivjtxtLogradouro = new CSIText();
				ivjtxtLogradouro.setName("txtLogradouro");
				ivjtxtLogradouro.setTamanho(40);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtLogradouro;
	}
	/**
	 * Este metodo cria o campo texto para edicao do mnemonico da loja
	 * 
	 * @exception nenhum
	 */
	private CSIText gettxtMnemonico() {
		if (ivjtxtMnemonico == null) {
			try {
				ivjtxtMnemonico = new CSIText();
				ivjtxtMnemonico.setName("txtMnemonico");
				ivjtxtMnemonico.setTamanho(15);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtMnemonico;
	}
	/**
	 * Este metodo cria o campo numerico para edicao do numero do endereco da loja
	 * 
	 * @exception nenhum
	 */
	private CSINumeric gettxtNumero() {
		if (ivjtxtNumero == null) {
			try {
				ivjtxtNumero = new CSINumeric();
				ivjtxtNumero.setName("txtNumero");
				ivjtxtNumero.setTamanho(6);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtNumero;
	}
	
	/**
	 * Este metodo obtem um campo de texto para entrada de dados
	 * 
	 * @param nenhum
	 * @return CSIText
	 */
	private CSIText gettxtNumTelefone() {
		if (ivjtxtNumTelefone == null) {
			try {
				ivjtxtNumTelefone = new com.fensaro.services.gui.dataInput.CSIText();
				ivjtxtNumTelefone.setName("txtNumTelefone");
				ivjtxtNumTelefone.setsitCadastro(1);
				ivjtxtNumTelefone.setTamanho(10);
				ivjtxtNumTelefone.setAlignmentX(0.0F);
				ivjtxtNumTelefone.setAlignmentY(0.0F);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtNumTelefone;
	}
	/**
	 * Este metodo cria o campo texto para edicao da porta da loja
	 * 
	 * @return CSIText
	 */
	private CSIText gettxtPorta() {
		if (ivjtxtPorta == null) {
			try {
				ivjtxtPorta = new CSIText();
				ivjtxtPorta.setName("txtPorta");
				ivjtxtPorta.setLayout(null);
				ivjtxtPorta.setTamanho(6);
				ivjtxtPorta.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtPorta;
	}
	/**
	 * Este metodo obtem um campo de texto para entrada de dados
	 * 
	 * @param nenhum
	 * @return CSIText
	 */
	private CSIText gettxtRamal() {
		if (ivjtxtRamal == null) {
			try {
				ivjtxtRamal = new com.fensaro.services.gui.dataInput.CSIText();
				ivjtxtRamal.setName("txtRamal");
				ivjtxtRamal.setsitCadastro(1);
				ivjtxtRamal.setTamanho(10);
				ivjtxtRamal.setAlignmentX(0.0F);
				ivjtxtRamal.setAlignmentY(0.0F);
				// This overrides the earlier setTamanho(10); the ramal field ends with size 8.
				ivjtxtRamal.setTamanho(8);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtRamal;
	}
	/**
	 * Este metodo obtem um campo de texto para entrada de dados
	 * 
	 * @param nenhum
	 * @return CSIText
	 */
	private CSIText gettxtSetor() {
		if (ivjtxtSetor == null) {
			try {
				ivjtxtSetor = new com.fensaro.services.gui.dataInput.CSIText();
				ivjtxtSetor.setName("txtSetor");
				ivjtxtSetor.setsitCadastro(1);
				ivjtxtSetor.setTamanho(10);
				ivjtxtSetor.setAlignmentX(0.0F);
				ivjtxtSetor.setAlignmentY(0.0F);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtSetor;
	}
	/**
	 * Este metodo eh responsavel por fazer as verificaçoes necessarias 
	 * para a correta atividade dos botoes de controle e de acesso
	 * 
	 * @param boolean acessoInc indica se uma inclusao pode ser realizada
	 * @param boolean acessoAlt indica se uma alteracao pode ser realizada
	 * @param boolean acessoExc indica se uma remocao pode ser realizada
	 * @param boolean acessoBus indica se uma busca pode ser realizada
	 * @return boolean
	 */
	public boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) {
		getcontrolButtons().sethabilitaFuncaoInclui(acessoInc);
		getcontrolButtons().sethabilitaFuncaoAltera(acessoAlt);
		getcontrolButtons().sethabilitaFuncaoExclui(acessoExc);
		
		getacessButtons().sethabilitaFuncaoAcesso(acessoBus);
		// "Novo" on the access bar uses the insert permission, not the search permission, so a
		// user who can search but not insert cannot start a new record.
		getacessButtons().sethabilitaFuncaoNovo(acessoInc);
		// Always returns true; the flags only enable or disable buttons and never make the call
		// fail.
		return true;
	}
	/**
	 * Este metodo deve tratar das excecoes geradas em tempo
	 * de execucao.
	 * 
	 * @params java.lang.Throwable
	 * @return void
	 */
	private void handleException(java.lang.Throwable exception) {
		// Errors raised while building components are only printed to standard output. The getter
		// still returns whatever the field holds, which may be null or a partly set up component.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
	/**
	 * Este metodo inicializa os combos da loja
	 * 
	 * @param nenhum
	 * @return void
	 */
	public void inicializaCombos() {
		CSIDebug.println("inicializaCombos()::INICIO");
		try {
//			Combo de UF
			//Buscar do negocio a lista de UF
			java.util.List siglasNomesUFs = getClienteCadastroLoja().buscaListaUF(getSessaoComp());
//			Transferir para um array
			int qtdUFs = siglasNomesUFs.size();
			// Each list element must be a String[] with the code or abbreviation at index 0 and
			// the display name at index 1; a shorter array throws, is caught below, and leaves the
			// combo unfilled.
			String[] siglas = new String[qtdUFs];
			String[] nomes = new String[qtdUFs];
			java.util.Iterator itUFs = siglasNomesUFs.iterator();
			int indUFs = 0;
			while (itUFs.hasNext()) {
				String[] siglaNomeUF = (String[]) itUFs.next();
				siglas[indUFs] = siglaNomeUF[0];
				nomes[indUFs] = siglaNomeUF[1];
				indUFs++;
			}
			// Names are shown and the abbreviations go along as keys, in matching positions. An
			// empty list fills empty arrays.
			getcbEstado().atualizaListaOrdenado(nomes, siglas);
		} catch (ExcecaoListasInconsistentes e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			CSIDebug.println("ERRO: " + e.getMessage());
		}
		// Each combo is loaded in its own try block, so a failure loading one list (for example
		// countries) does not stop the others from loading.
		try {
//			Combo de Paises
			//Buscar do negocio a lista de Paises
			java.util.List siglasNomesPaises = getClienteCadastroLoja().buscaListaPaises(getSessaoComp());
//			Transferir para um array
			int qtdPaises = siglasNomesPaises.size();
			String[] siglas = new String[qtdPaises];
			String[] nomes = new String[qtdPaises];
			java.util.Iterator itPaises = siglasNomesPaises.iterator();
			int indPais = 0;
			while (itPaises.hasNext()) {
				String[] siglaNomePais = (String[]) itPaises.next();
				siglas[indPais] = siglaNomePais[0];
				nomes[indPais] = siglaNomePais[1];
				indPais++;
			}
			getcbPais().atualizaListaOrdenado(nomes, siglas);
		} catch (ExcecaoListasInconsistentes e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			CSIDebug.println("ERRO: " + e.getMessage());
		}

		try {
//			Combo de Categorias Fiscais
			//Buscar do negocio a lista de Categorias Fiscais
			java.util.List codsNomesCategoria = getClienteCadastroCatFiscal().buscaListaCodsTipos(getSessaoComp());
//			Transferir para um array
			int qtdCat = codsNomesCategoria.size();
			System.out.println("TelaManutencaoLoja::inicializaCombos()::qtdCat: " + qtdCat);	
			String[] cods = new String[qtdCat];
			String[] nomes = new String[qtdCat];
			java.util.Iterator itCatsFiscais = codsNomesCategoria.iterator();
			int indCat = 0;
			while (itCatsFiscais.hasNext()) {
				String[] codsNomeCatFiscal = (String[]) itCatsFiscais.next();
				cods[indCat] = codsNomeCatFiscal[0];
				//O codigo acompanha o nome para facilitar a localizacao do tipo por parte do usuário
				nomes[indCat] = codsNomeCatFiscal[0] + " - " + codsNomeCatFiscal[1];
				
				indCat++;
			}
			System.out.println("TelaManutencaoLoja::inicializaCombos()::nomes.length: " + nomes.length);	
			// Sorting is done by the combo; cods and nomes must stay the same length and in
			// matching order for each key to match its label.
			getcomboCatFiscal().atualizaListaOrdenado(nomes, cods);
		} catch (ExcecaoListasInconsistentes e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			CSIDebug.println("ERRO: " + e.getMessage());
		}
	}
	/**
	 * Este metodo eh responsavel por definir os possiveis
	 * estados para os controles graficos da tela.
	 * 
	 * @params nenhum
	 * @return void
	 */
	public void inicializaControlesGraficos() {
		CSIDebug.println("#### TelaManutencaoLoja.inicializaControlesGraficos() ##INICIO##", 1);
//		Define o foco inicial do componente
		gettextCodigo().requestFocus();
		// vCombo is never filled or read in this method.
		Vector vCombo = new Vector();
// 		Define as dicas dos botoes da tela
		try {
			// Each tooltip lookup is separate; a missing constant only leaves that one tooltip
			// unset and does not stop the rest of the setup.
			getcheckBoxHoje().setToolTipText(getConstantes().busca("LA_BOTAO_IMEDIATO"));
		} catch (ExcecaoObjetoInexistente e) {
		}
		try {
			getacessButtons().setToolTipBusca(getConstantes().busca("LOJA_BOTAO_BUSCA"));
		} catch (ExcecaoObjetoInexistente e) {
		}
		try {
			getacessButtons().setToolTipNovo(getConstantes().busca("LOJA_BOTAO_NOVO"));
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		// The "hoje" checkbox starts checked and is hidden, so the user cannot change it and its
		// default of true is always used.
		getcheckBoxHoje().setValorDefault(new Boolean(true));
		getcheckBoxHoje().setSelected(true);
		getcheckBoxHoje().setVisible(false);
		
//		Define o objeto que controla o relacionamento N - N
		CSIDebug.println("\tsetando o controlador do relacionamentoNN com telefones", 2);
		// A new controller is created on every call, and the same instance acts as both the
		// generic interface and the client bean of the phone relationship, so both roles share its
		// state.
		impInterfaceGenericNN = new ImpInterfaceGenericNN();
		CSIDebug.println("TelaManutencaoLoja.inicializaControlesGraficos()::getrelnnTelefones().setCaminhoBase(" + getParamClient().getUrlImagens() + ")", 2);
		// The base path must be set here because getrelnnTelefones() only sets it in its error
		// path.
		getrelnnTelefones().setCaminhoBase(getParamClient().getUrlImagens());
		getrelnnTelefones().setIntGeneric(impInterfaceGenericNN);
		getrelnnTelefones().setClienteBean(impInterfaceGenericNN);

//		Define o controlador do relacionamento NxN das informacoes bancarias
		getbeanInfoBancarias().setInternacionalizacao(getParamClient());
		CSIDebug.println("TelaManutencaoLoja.inicializaControlesGraficos()::getgenRelNNInfoBancarias().setCaminhoBase(" 
				+ getParamClient().getUrlImagens() + " )", 2);
		// The bank-information relationship and its bean are linked both ways: the relationship
		// gets the bean as its interface, and the bean gets a reference back to the relationship.
		getgenRelNNInfoBancarias().setCaminhoBase(getParamClient().getUrlImagens());
		getgenRelNNInfoBancarias().setIntGeneric(getbeanInfoBancarias());
		getbeanInfoBancarias().setGenericRelNN(getgenRelNNInfoBancarias());
		CSIDebug.println("#### TelaManutencaoLoja.inicializaControlesGraficos() ##FIM##", 1);
	}
}
