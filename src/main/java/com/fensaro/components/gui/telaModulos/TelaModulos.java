/*
 * Swing maintenance screen for menu options, which are either plain modules or final options that
 * also carry program, icon, tooltip and window settings. It extends CSIManutencaoCadastro and
 * fills in the base-class hooks. carregaDadosTela fetches a record by the typed code and copies it
 * into the widgets. montaDado rebuilds a DadosOpcaoMenu or DadosOpcaoMenuFinal from them, and the
 * validaChave and validaDadosTela methods check the key and description. Widgets are built lazily
 * by their get methods. tipoOpcao and isOpcaoMenuFinal carry what was last loaded into the
 * record-type choice and into showing or hiding the configurations tab at index 2. The profiles
 * grid is backed by modelo, whose rows run parallel to codigosPerfisUsuarios;
 * inicializaInternacionalizacao adds its columns before inicializaTabela adds rows and column
 * views.
 */
package com.fensaro.components.gui.telaModulos;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.acessibilidade.AcessibilidadeOpcao;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.opcoesMenu.DadosOpcaoMenu;
import com.fensaro.info.opcoesMenu.DadosOpcaoMenuFinal;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntCadastroFuncaoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroOpcaoMenuGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIJScrollPane;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.generalComponents.CheckCellRenderer;
import com.fensaro.services.gui.generalComponents.EditableBehaviorTable;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Each ivj-prefixed field holds one widget, created by its get method on the first call and
 * stored, so later calls return that same instance for the life of the screen. Public methods
 * documented as Super-classe supply the screen-specific steps for the base class's include, edit,
 * search and validation flow.
 */
public class TelaModulos extends CSIManutencaoCadastro {
	/**
	 * The value 0 means no record is loaded. carregaDadosTela sets 1 for every record it reads and
	 * raises it to 2 for a final menu option, while ajustaFocoBotoesControle and
	 * ajustaControlesInclusao set it back to 0. montaDado lets a value of 1 or 2 override the
	 * record type it would otherwise infer from the fields.
	 */
	private int tipoOpcao = 0; //Define o tipo de opção 1- módulo, 2- opção de menu final
	
	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	private com.fensaro.services.gui.basicComponents.CSIFrame ivjframe = null;
	private com.fensaro.services.gui.dataInput.CSIAccessButtons ivjaccessButtons = null;
	private com.fensaro.services.gui.dataInput.CSIControlButtons ivjcontrolButtons = null;
	private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjstatus = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjchkHoje = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbCodigo = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDescricao = null;
	private javax.swing.JTabbedPane ivjpasta = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtCodigo = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtDescricao = null;
	private javax.swing.JPanel ivjabaGeral = null;
	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiModuloAssociado = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjchkHabilitado = null;
	private com.fensaro.services.gui.dataInput.CSIDate ivjdtDataCadastro = null;
	private com.fensaro.services.gui.dataInput.CSIDate ivjdtUltimaAlteracao = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDataCadastro = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDataUltimaAlteracao = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbExplicacao = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbModuloAssociado = null;
	private javax.swing.JPanel ivjpnJustToFill = null;
	private javax.swing.JPanel ivjabaConfiguracoes = null;
	private javax.swing.JPanel ivjabaPerfis_ = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbIcone = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbToolTip = null;
	private com.fensaro.services.gui.browser.CSITable ivjScrollPaneTable = null;
	private javax.swing.JScrollPane ivjtabelaPerfis = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtIcone = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtToolTip = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjpainelHTML = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjchkNovaJanela = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbAltura = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbLargura = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjnmAltura = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjnmLargura = null;

	// Interfaces com o Bean de negócios (ou sua forma remota)
	private IntCadastroFuncaoGui clienteCadastroFuncao;
	private IntCadastroOpcaoMenuGui clienteCadastroOpcaoMenu;
	private InterfaceDataSourceGui clienteDataSource;
	private IntDescricoesGui clienteDescricoes;
	
	// Outros atributos
	private String[] codigosPerfisUsuarios;
	private String[] descricoesPerfisUsuarios;	
	/**
	 * True only after carregaDadosTela has loaded a DadosOpcaoMenuFinal, and false after it loads
	 * any other record. chkModuloP2K_ItemStateChanged reads it to decide whether ticking the P2K
	 * box may show the configurations tab. The reset methods do not touch it, so it keeps the
	 * value of the last load.
	 */
	private boolean isOpcaoMenuFinal = false;
	
	/**
	 * Backing model of the profiles grid: column 0 holds a Boolean check flag and column 1 the
	 * profile description. The selection readers cast column 0 to Boolean, so rows must be added
	 * through addLinha to keep that layout.
	 */
	private DefaultTableModel modelo = new DefaultTableModel();
	
  private CSICheckBox checkBox;
  private CSIJScrollPane scrollPaneTable;
  /**
   * Assigned in inicializaTabela with column 0 editable and column 1 read-only, then installed on
   * the table as its behavior.
   */
  EditableBehaviorTable behavior;
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjchkManutencaoCadastro = null;

  private com.fensaro.services.gui.dataInput.CSICombo ivjcmbTipoCadastro = null;
  /**
   * A single handler instance serves the frame's window events and the item events of three check
   * boxes; initConnections registers it on each of them.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbTipoCadastro = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtExplicacao = null;
  private com.fensaro.services.gui.basicComponents.CSILabel ivjlbPrograma = null;
  private com.fensaro.services.gui.dataInput.CSIText ivjtxtPrograma = null;
  private com.fensaro.services.gui.dataInput.CSICheckBox ivjchkModuloP2K = null;

/**
 * Routes events by comparing the event source with the lazily built widgets. Because each getter
 * returns the stored instance, the identity test matches the component the handler was registered
 * on. The three sources are tested independently, so an event from any other component is ignored.
 * Each route goes through a connEtoC method that passes any Throwable to handleException.
 */
class IvjEventHandler implements java.awt.event.ItemListener, java.awt.event.WindowListener {
		public void itemStateChanged(java.awt.event.ItemEvent e) {
		
			if (e.getSource() == TelaModulos.this.getchkModuloP2K()) 
				connEtoC1(e);
			if (e.getSource() == TelaModulos.this.getchkManutencaoCadastro()) 
				connEtoC3(e);
			if (e.getSource() == getchkNovaJanela()) 
				connEtoC4(e);				
		};
		/**
		 * Only windowOpened does work; the other six callbacks are empty because WindowListener
		 * requires all seven methods to be implemented.
		 */
		public void windowActivated(java.awt.event.WindowEvent e) {};
		public void windowClosed(java.awt.event.WindowEvent e) {};
		public void windowClosing(java.awt.event.WindowEvent e) {};
		public void windowDeactivated(java.awt.event.WindowEvent e) {};
		public void windowDeiconified(java.awt.event.WindowEvent e) {};
		public void windowIconified(java.awt.event.WindowEvent e) {};
		
		/**
		 * Moves focus to the code field, through connEtoC2 and frame_WindowOpened, when the frame
		 * returned by getframe opens.
		 */
		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaModulos.this.getframe()) 
				connEtoC2(e);
		};
};
/**
 * No-argument construction wires the listeners but stores no server clients and no profile arrays.
 * main uses it, and any method that reaches the clients or the profile arrays needs the full
 * constructor instead.
 */
public TelaModulos() {
	super();
	initialize();
}

public TelaModulos(ParametrosCliente pClient,
	IntEntradaLoteGui newClienteEntradaLote, 
	IntCadastroFuncaoGui cliFuncao,
  IntCadastroOpcaoMenuGui cliOpcao,
	IntDescricoesGui cliDesc, 
	InterfaceDataSourceGui dtSrc,
	boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus,
	String[] codigosPerfis, String[] descricoesPerifs) throws ExcecaoDadoInvalido {
		
  // Order matters: the clients and profile arrays are stored before initialize runs. Each client
  // setter throws ExcecaoDadoInvalido on null, so a missing client aborts construction before any
  // listener is registered. The profile arrays are stored without checks; inicializaTabela later
  // reads the descriptions' length, so they must be non-null by then.
  super(pClient, newClienteEntradaLote);
	setClienteCadastroFuncao(cliFuncao);
	setClienteCadastroOpcaoMenu(cliOpcao);
	setClienteDataSource(dtSrc);
	setClienteDescricoes(cliDesc);
	setCodigosPerfisUsuarios(codigosPerfis);
	setDescricoesPerfisUsuarios(descricoesPerifs);
	 	
	initialize();
	
	// Button permissions are applied last, after the control and access button widgets exist
	// through their getters. The include permission also drives the Novo button.
	habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
}

/**
 * Columns go straight into the shared model. inicializaInternacionalizacao adds the check column
 * and then the profile column, in that order, because inicializaTabela treats model column 0 as
 * the checkbox column.
 */
public void addColuna(String coluna) { 
  modelo.addColumn(coluna); 
}

/**
 * Builds a two-cell row with the check flag first and the displayed object second, matching the
 * layout the selection readers cast. Example: addLinha("Gerentes", false) appends [false,
 * "Gerentes"] as the last row of the grid.
 */
public void addLinha(Object obj, boolean check) {
  Vector vetor = new Vector();
  vetor.add(new Boolean(check));
  vetor.add(obj);

  modelo.addRow(vetor); 
}

/**
 * Método (Super-classe): Procedimentos específicos que devem ser executados na
 * tela de manutenção, antes de acionar o método padrão do Framework de ajuste de
 * controles para o modo ALTERAÇÃO (fixando dados, fixando foco, etc.).
 */
public void ajustaControlesAlteracao() {
	// The two dates are disabled in edit mode so they only show the values carregaDadosTela copied
	// from the loaded record.
	getdtDataCadastro().desabilita();
	getdtUltimaAlteracao().desabilita();
	gettxtDescricao().requestFocus();
	getpasta().setSelectedIndex(0);
	// Passing null is acceptable because both handlers ignore the event and only read the current
	// check box state. The calls bring the tipo-cadastro combo and the width and height fields in
	// line with the box values just loaded.
	chkManutencaoCadastro_ItemStateChanged1(null);
  chkNovaJanela_ItemStateChanged(null);  
}

/**
 * Método (Super-classe): Procedimentos específicos que devem ser executados na
 * tela de manutenção, antes de acionar o método padrão do Framework de ajuste de
 * controles para o modo INCLUSÃO (fixando dados, fixando foco, etc.).
 */
public void ajustaControlesInclusao() {
	getdtDataCadastro().desabilita();
	getdtUltimaAlteracao().desabilita();
	gettxtDescricao().requestFocus();
	getpasta().setSelectedIndex(0);

	// getClickBotao names the button that led here. LIMPA also clears the profile grid. Any button
	// other than CANCELA resets the P2K and maintenance controls and sets tipoOpcao back to 0, so
	// the next montaDado infers the record type from the fields. Example: after CANCELA neither
	// step runs and the screen keeps its current state.
	if (getClickBotao().equals("LIMPA"))
		desmarcaPerfis();
	if (!getClickBotao().equals("CANCELA") ) {	
	restartaControles();
	tipoOpcao = 0;
  }	
}


/**
 * Método (Super-classe): Ajusta o foco para o campo apropriado em função do
 * código da mensagem de crítica recebida.
 *
 * @param codMsg - Código da mensagem
 */
public void ajustaFocoEmCriticas(String codMsg) {
  // Only the message code OPCAO_MENU_001 moves focus, to the parent-module integrator; any other
  // code leaves focus where it is. codMsg must be non-null because equals is called on it.
  if ( codMsg.equals ("OPCAO_MENU_001")) 
    getbiModuloAssociado().requestFocus();  
}

/**
 * Método (Super-classe): Procedimentos específicos que devem ser executados na
 * tela de manutenção, para o ajuste do foco inicial nas operações dos botões de
 * controle (atualmente dados já inclusos ou não encontrados).
 */
public void ajustaFocoBotoesControle() {
	// Clearing the grid and resetting tipoOpcao to 0 forgets the previously loaded record, so a
	// later montaDado does not reuse its type.
	desmarcaPerfis();
	getpasta().setSelectedIndex(0);	
	gettxtCodigo().requestFocus();
  tipoOpcao = 0;    
}

/**
 * Método (Super-classe):Procedimentos específicos que devem ser executados na
 * tela de manutenção, para o ajuste do foco inicial nas operações dos botões de
 * acesso (atualmente dados não encontrados)
 */
public void ajustaFocoErroBotoesAcesso() {
}

/**
 * Copies each non-null attribute of the fetched record into its widget; a null attribute leaves
 * its widget as it was. The method then records whether the record is a final menu option and
 * shows or hides the configurations tab according to the P2K box. Exceptions from the server
 * lookup propagate to the caller, and no widget has been changed by then.
 */
public void carregaDadosTela()
	throws
		ExcecaoComunicacaoComServidor,
		ExcecaoErroCAD,
		ExcecaoEventoNaoAutorizado,
		ExcecaoObjetoInexistente
	{
		
		String chave;
		DadosOpcaoMenu dadosOpcao=null;
		chave = gettxtCodigo().getText().trim();
		// The key is the trimmed code text, the same form existeChave sends, so leading and
		// trailing spaces typed by the user never reach the server.
		dadosOpcao = getClienteCadastroOpcaoMenu().buscaDadosOpcaoMenu(this.getSessaoComp(), chave);
		CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->dadosOpcao="+dadosOpcao);

    // A null result ends loading early: no widget changes and tipoOpcao keeps its previous value.
    if ( dadosOpcao == null ){
      return;
    }

			// The version stored here is sent back by montaDado through getNumVersaoObj, so a save
			// carries the version the record was loaded with.
			setNumVersaoObj(dadosOpcao.getNumeroVersao());
			gettxtDescricao().setValor(dadosOpcao.getDescricaoAcesso());
			
			if (dadosOpcao.getDataCadastramento() != null)
				getdtDataCadastro().setValor(dadosOpcao.getDataCadastramento().getValor());
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->1");				
			if (dadosOpcao.getDataUltimaAlteracao() != null)
				getdtUltimaAlteracao().setValor(dadosOpcao.getDataUltimaAlteracao().getValor());			
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->2");				
      // The parent is shown through the integrator as a code plus a description; a record with no
      // parent leaves whatever the integrator already held.
      if (dadosOpcao.getOpcaoPai()!=null) {
        getbiModuloAssociado().setCodigo(dadosOpcao.getOpcaoPai().getValor());        
        getbiModuloAssociado().setDescricao(dadosOpcao.getOpcaoPai().getDescricao());
      }
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->3");        
			if (dadosOpcao.getExplicacaoMenu() != null)
				gettxtExplicacao().setValor(dadosOpcao.getExplicacaoMenu());
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->4");				 
			if (dadosOpcao.getHabilitado() != null)
				getchkHabilitado().setValorInicial(dadosOpcao.getHabilitado().getValor());

CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->5");					
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->5"+":"+dadosOpcao.getModuloP2K());
		if (dadosOpcao.getModuloP2K() != null) {
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->5.1");
			getchkModuloP2K().setValorInicial(dadosOpcao.getModuloP2K().getValor());   
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->5.2");				
      }
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->6");		

				// The accessibility vector holds AcessibilidadeOpcao entries. Their function codes
				// are collected in order into an array sized to the vector and then ticked in the
				// grid. Example: entries with functions P1 and P3 give {P1, P3}, and the rows
				// whose codes match are checked. Rows already checked stay checked, because
				// marcaPerfis only ever sets true.
				DadoVetor acesso = dadosOpcao.getAcessibilidade();
				if (acesso!=null && acesso.getValor() != null) {
					Vector vetorAcesso = (Vector)acesso.getValor();
					Enumeration enumerationAcesso = vetorAcesso.elements();
					String[] funcoesHabilitadas 
						= new String[vetorAcesso.size()];
					int i = 0;
					while ( enumerationAcesso.hasMoreElements() ) {
						AcessibilidadeOpcao acessoOpcao 
							= (AcessibilidadeOpcao)enumerationAcesso.nextElement();
						funcoesHabilitadas[i] = acessoOpcao.getFuncao();
						i++;
					}
					marcaPerfis(funcoesHabilitadas);
				}
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->7");		

    // Set to 1 for every loaded record before the type test; the final-option branch below raises
    // it to 2.
    tipoOpcao = 1;
					
// DadosOpcaoMenuFinal is handled as a DadosOpcaoMenu that adds the configurations-tab fields. Only
// this branch fills program, icon, tooltip, width, height, the maintenance and new-window boxes
// and the type combo.
if (dadosOpcao instanceof DadosOpcaoMenuFinal){

// With the P2K box ticked, the configurations tab is inserted at index 2 under its translated
// title. A missing title constant skips the insert without any message.
if (getchkModuloP2K().isSelected()) {
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->5.3");					      	
	try {
	  String nome = getConstantes().busca("MODULO_PASTA_CONFIGURACOES");
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->5.4");	
		getpasta().insertTab(nome, null, getabaConfiguracoes(), "", 2);
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->5.5");				      	
	} catch (ExcecaoObjetoInexistente objetoInexistente) {
	}	
}

				isOpcaoMenuFinal = true;
				DadosOpcaoMenuFinal dadoFinal = (DadosOpcaoMenuFinal) dadosOpcao;
        tipoOpcao = 2;
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->Carregando opcaoMenuFinal");	
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->nomePrograma=");									
				if (dadoFinal.getURLServlet()!=null)
					gettxtPrograma().setValor(dadoFinal.getURLServlet().getValor());
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->icone=");			
				if (dadoFinal.getIcone()!=null)
					gettxtIcone().setValor(dadoFinal.getIcone());
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->toolTip=");					
				if (dadoFinal.getToolTip()!=null)
					gettxtToolTip().setValor(dadoFinal.getToolTip().getValor());
				// Width and height load in separate try blocks, so a rejected width does not stop
				// the height from loading. A rejection is printed and loading continues.
				try {
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->largura="+dadoFinal.getLargura());					
					if (dadoFinal.getLargura() != null) {
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->largura valor="+dadoFinal.getLargura().getValor());
						getnmLargura().setValor(dadoFinal.getLargura().getValor());
				  }	
				}	catch (ExcecaoDadoInvalido exDP ) {
					exDP.printStackTrace();	
				}
				
				try {
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->Altura="+dadoFinal.getAltura());					
					if (dadoFinal.getAltura() != null) {
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->Altura valor="+dadoFinal.getAltura().getValor());
						getnmAltura().setValor(dadoFinal.getAltura().getValor());	
				  }			
				}	catch (ExcecaoDadoInvalido exDP ) {
					exDP.printStackTrace();	
				}
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->manutencao Cadastro "+ dadoFinal.getManutancaoCadastro());					
				if (dadoFinal.getManutancaoCadastro() != null) {
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->manutencao Cadastro valor="+dadoFinal.getManutancaoCadastro().getValor());	
					getchkManutencaoCadastro().setValorInicial(
						dadoFinal.getManutancaoCadastro().getValor());
				}
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->cria novo Browser "+dadoFinal.getCriaNovoBrowser());			
				if (dadoFinal.getCriaNovoBrowser() 
							!= null) {
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->cria novo Browser valor="+
dadoFinal.getCriaNovoBrowser().getValor());	


					getchkNovaJanela().setValorInicial(dadoFinal.getCriaNovoBrowser().getValor());
				}
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->tipo cadastro "+dadoFinal.getTitpoCadastro());					
				if (dadoFinal.getTitpoCadastro() 
							!= null) {
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->tipo cadastro valor = "+dadoFinal.getTitpoCadastro().getValor());			
					// localizaCodigo selects the combo entry whose code matches the stored type.
					// An unknown code, or a combo not yet loaded with codes, is printed and
					// loading continues.
					try {
						getcmbTipoCadastro().localizaCodigo(
							dadoFinal.getTitpoCadastro().getValor(), true);
					} catch (ExcecaoCodigoNaoEncontrado exNotFind) {
						exNotFind.printStackTrace(); 
					} catch (ExcecaoComboNaoInicializadoComCodigos exInic) {
						exInic.printStackTrace(); 
					}
				}
			} 
else{
	  // A non-final record clears the flag, so a later P2K tick can show the configurations tab
	  // only while the screen is in estado 1.
	  isOpcaoMenuFinal = false;
}
			
			// When P2K is not ticked, the configurations tab is removed. The count check protects
			// the first two tabs, since index 2 is the only optional one. Example: three tabs and
			// the box unticked leave only Geral and Perfis.
			if (!(getchkModuloP2K().isSelected())) {
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->5.6");					
				if (getpasta().getTabCount()>2){
					getpasta().removeTabAt(2);
}
CSIDebug.println("TelaModulos:"+"carregaDadosTela()"+"->5.7");
			}
	}

/**
 * Enables the tipo-cadastro label and combo only while the maintenance box is ticked. The event is
 * never read, so callers may pass null.
 */
public void chkManutencaoCadastro_ItemStateChanged1(java.awt.event.ItemEvent itemEvent) {
  if ( getchkManutencaoCadastro().isSelected() ) {    
	  getlbTipoCadastro().habilita();
		getcmbTipoCadastro().habilita();
	}
	else {
	  getlbTipoCadastro().desabilita();
		getcmbTipoCadastro().desabilita(); 
	}
}

/**
 * Example: box ticked on a final record, or in estado 1, inserts the tab at index 2. Box ticked on
 * a non-final record in estado 0 takes the else branch and removes tab 2 if present. Box unticked
 * always takes the else branch.
 */
public void chkModuloP2K_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {

// A pasta de configurações só aparece para opção de menu final ou quando o estado da tela é 1.

  if ((getchkModuloP2K().isSelected())&&((isOpcaoMenuFinal)||(estado==1))) { 
			try {
		  	String nome = getConstantes().busca("MODULO_PASTA_CONFIGURACOES");
				getpasta().insertTab(nome, null, getabaConfiguracoes(), "", 2);
			} catch (ExcecaoObjetoInexistente e) {
			}
		} else {
			if (getpasta().getTabCount()>2)
				getpasta().removeTabAt(2);
		}
}

/**
 * Width and height belong to a new browser window, so their labels and fields follow the
 * new-window box. The event is never read, so null is accepted.
 */
public void chkNovaJanela_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
	if ( getchkNovaJanela().isSelected() ) {
	  getlbLargura().habilita();
		getlbAltura().habilita();
		getnmAltura().habilita();
		getnmLargura().habilita();
	}
	else {
	  getlbLargura().desabilita();
		getlbAltura().desabilita();
		getnmAltura().desabilita();
		getnmLargura().desabilita();
	}
}

/**
 * The connEtoC methods wrap each handler so that any Throwable, including runtime errors, goes to
 * handleException instead of propagating into the AWT event dispatch.
 */
private void connEtoC1(java.awt.event.ItemEvent arg1) {
	try {
		this.chkModuloP2K_ItemStateChanged(arg1); 
	} catch (java.lang.Throwable ivjExc) {
		
		handleException(ivjExc);
	}
}

private void connEtoC2(java.awt.event.WindowEvent arg1) {
	try {
		this.frame_WindowOpened(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
  private void connEtoC3(java.awt.event.ItemEvent itemEvent2) {
	  try {
		  this.chkManutencaoCadastro_ItemStateChanged1(itemEvent2);
	  } catch (Throwable ivjExc) {
	  	handleException(ivjExc);
      }
  }



  private void connEtoC4(java.awt.event.ItemEvent itemEvent1) {
	  try {
		  this.chkNovaJanela_ItemStateChanged(itemEvent1);
	  } catch (Throwable ivjExc) {
	  	handleException(ivjExc);
      }
  }

/**
 * Cria o browser de consulta de módulos.
 * @return CSIBrowserConsulta
 */
private CSIBrowserConsulta criaBrowserModulo() {
	// The option labels and query codes are parallel arrays: the single search option, labelled by
	// LA_DESC_MODULO, runs the query BUSCA_OPCAOMENU_POR_DESC. If construction fails, the error is
	// printed and null is returned. If only the title lookup fails, the untitled browser is
	// returned.
	CSIBrowserConsulta aCSIBrowserConsulta = null;
	try {
		InterfaceDataSourceGui cli = getClienteDataSource();
		String[] listaOpcoes = { getConstantes().busca("LA_DESC_MODULO") };
		String[] listaCod = { "BUSCA_OPCAOMENU_POR_DESC" };
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_MODULO"));
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of java.lang.Object");
		exception.printStackTrace(System.out);
	}
	return aCSIBrowserConsulta;
}

/**
 * Desmarca na grid todos os perfis selecionados.
 */
public void desmarcaPerfis() {
	// Indices are gathered before any cell changes, so unchecking never alters the set being
	// walked. Example: rows 1 and 3 checked become false, and all other rows stay as they were.
	Vector vetor = getIndicesSelecionados();
	for (int i = 0; i < vetor.size(); i++) {
		Integer elemento = (Integer) vetor.elementAt(i);
		getScrollPaneTable().setValueAt(new Boolean(false), elemento.intValue(), 0);
	}
}

/**
 * Verifica no servidor se já existe uma opção de menu com o código informado.
 * @return boolean
 */
public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
	// The code is trimmed before the server check, as in carregaDadosTela, so " M01 " and "M01"
	// are looked up alike.
	String valor = gettxtCodigo().getText().trim();
	boolean teste = false;
	teste = getClienteCadastroOpcaoMenu().consultaOpcaoMenu(getSessaoComp(), valor);
	return teste;
}

/**
 * Return the abaConfiguracoes property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getabaConfiguracoes() {
	// The field is assigned before the add calls. The getabaConfiguracoes calls inside this block
	// therefore return this same panel rather than starting a new build.
	if (ivjabaConfiguracoes == null) {
		try {
			ivjabaConfiguracoes = new javax.swing.JPanel();
			ivjabaConfiguracoes.setName("abaConfiguracoes");
			ivjabaConfiguracoes.setLayout(new java.awt.GridBagLayout());

			// Grid rows: 0 holds the maintenance box across both columns and 1 the type label and
			// combo. Rows 2, 3 and 4 hold program, icon and tooltip, with each label in column 0
			// and its field in column 1. Row 5 holds the HTML panel across both columns; it is the
			// only cell with vertical weight, so it takes the spare height.
			java.awt.GridBagConstraints constraintslbPrograma = new java.awt.GridBagConstraints();
			constraintslbPrograma.gridx = 0; constraintslbPrograma.gridy = 2;
			constraintslbPrograma.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbPrograma.insets = new java.awt.Insets(12, 12, 0, 12);
			getabaConfiguracoes().add(getlbPrograma(), constraintslbPrograma);

			java.awt.GridBagConstraints constraintslbIcone = new java.awt.GridBagConstraints();
			constraintslbIcone.gridx = 0; constraintslbIcone.gridy = 3;
			constraintslbIcone.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbIcone.insets = new java.awt.Insets(6, 12, 0, 12);
			getabaConfiguracoes().add(getlbIcone(), constraintslbIcone);

			java.awt.GridBagConstraints constraintslbToolTip = new java.awt.GridBagConstraints();
			constraintslbToolTip.gridx = 0; constraintslbToolTip.gridy = 4;
			constraintslbToolTip.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbToolTip.insets = new java.awt.Insets(6, 12, 0, 12);
			getabaConfiguracoes().add(getlbToolTip(), constraintslbToolTip);

			java.awt.GridBagConstraints constraintstxtPrograma = new java.awt.GridBagConstraints();
			constraintstxtPrograma.gridx = 1; constraintstxtPrograma.gridy = 2;
			constraintstxtPrograma.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtPrograma.weightx = 1.0;
			constraintstxtPrograma.insets = new java.awt.Insets(12, 0, 0, 12);
			getabaConfiguracoes().add(gettxtPrograma(), constraintstxtPrograma);

			java.awt.GridBagConstraints constraintstxtIcone = new java.awt.GridBagConstraints();
			constraintstxtIcone.gridx = 1; constraintstxtIcone.gridy = 3;
			constraintstxtIcone.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtIcone.weightx = 1.0;
			constraintstxtIcone.insets = new java.awt.Insets(6, 0, 0, 12);
			getabaConfiguracoes().add(gettxtIcone(), constraintstxtIcone);

			java.awt.GridBagConstraints constraintstxtToolTip = new java.awt.GridBagConstraints();
			constraintstxtToolTip.gridx = 1; constraintstxtToolTip.gridy = 4;
			constraintstxtToolTip.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtToolTip.weightx = 1.0;
			constraintstxtToolTip.insets = new java.awt.Insets(6, 0, 0, 12);
			getabaConfiguracoes().add(gettxtToolTip(), constraintstxtToolTip);

			java.awt.GridBagConstraints constraintspainelHTML = new java.awt.GridBagConstraints();
			constraintspainelHTML.gridx = 0; constraintspainelHTML.gridy = 5;
			constraintspainelHTML.gridwidth = 2;
			constraintspainelHTML.fill = java.awt.GridBagConstraints.BOTH;
			constraintspainelHTML.anchor = java.awt.GridBagConstraints.WEST;
			constraintspainelHTML.weightx = 1.0;
			constraintspainelHTML.weighty = 1.0;
			constraintspainelHTML.insets = new java.awt.Insets(18, 12, 12, 12);
			getabaConfiguracoes().add(getpainelHTML(), constraintspainelHTML);

			java.awt.GridBagConstraints constraintschkManutencaoCadastro = new java.awt.GridBagConstraints();
			constraintschkManutencaoCadastro.gridx = 0; constraintschkManutencaoCadastro.gridy = 0;
			constraintschkManutencaoCadastro.gridwidth = 2;
			constraintschkManutencaoCadastro.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintschkManutencaoCadastro.anchor = java.awt.GridBagConstraints.WEST;
			constraintschkManutencaoCadastro.weightx = 1.0;
			// The 300-pixel right inset keeps the horizontally filled check box from stretching to
			// the panel's right edge.
			constraintschkManutencaoCadastro.insets = new java.awt.Insets(12, 12, 0, 300);
			getabaConfiguracoes().add(getchkManutencaoCadastro(), constraintschkManutencaoCadastro);

			java.awt.GridBagConstraints constraintslbTipoCadastro = new java.awt.GridBagConstraints();
			constraintslbTipoCadastro.gridx = 0; constraintslbTipoCadastro.gridy = 1;
			constraintslbTipoCadastro.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbTipoCadastro.insets = new java.awt.Insets(12, 12, 0, 12);
			getabaConfiguracoes().add(getlbTipoCadastro(), constraintslbTipoCadastro);

			java.awt.GridBagConstraints constraintscmbTipoCadastro = new java.awt.GridBagConstraints();
			constraintscmbTipoCadastro.gridx = 1; constraintscmbTipoCadastro.gridy = 1;
			constraintscmbTipoCadastro.anchor = java.awt.GridBagConstraints.WEST;
			constraintscmbTipoCadastro.weightx = 1.0;
			constraintscmbTipoCadastro.insets = new java.awt.Insets(12, 0, 0, 12);
			getabaConfiguracoes().add(getcmbTipoCadastro(), constraintscmbTipoCadastro);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjabaConfiguracoes;
}
/**
 * Return the abaGeral property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getabaGeral() {
	if (ivjabaGeral == null) {
		try {
			ivjabaGeral = new javax.swing.JPanel();
			ivjabaGeral.setName("abaGeral");
			ivjabaGeral.setLayout(new java.awt.GridBagLayout());

			// Row 0 holds both dates across four columns and rows 1 and 2 the enabled and P2K
			// boxes. Row 3 holds the explanation and row 4 the parent-module integrator; row 5 is
			// an empty filler spanning all four columns.
			java.awt.GridBagConstraints constraintslbDataCadastro = new java.awt.GridBagConstraints();
			constraintslbDataCadastro.gridx = 0; constraintslbDataCadastro.gridy = 0;
			constraintslbDataCadastro.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbDataCadastro.insets = new java.awt.Insets(12, 12, 0, 12);
			getabaGeral().add(getlbDataCadastro(), constraintslbDataCadastro);

			java.awt.GridBagConstraints constraintsdtDataCadastro = new java.awt.GridBagConstraints();
			constraintsdtDataCadastro.gridx = 1; constraintsdtDataCadastro.gridy = 0;
			constraintsdtDataCadastro.anchor = java.awt.GridBagConstraints.WEST;
			constraintsdtDataCadastro.weightx = 1.0;
			constraintsdtDataCadastro.insets = new java.awt.Insets(12, 0, 0, 12);
			getabaGeral().add(getdtDataCadastro(), constraintsdtDataCadastro);

			java.awt.GridBagConstraints constraintslbDataUltimaAlteracao = new java.awt.GridBagConstraints();
			constraintslbDataUltimaAlteracao.gridx = 2; constraintslbDataUltimaAlteracao.gridy = 0;
			constraintslbDataUltimaAlteracao.anchor = java.awt.GridBagConstraints.EAST;
			constraintslbDataUltimaAlteracao.insets = new java.awt.Insets(12, 0, 0, 12);
			getabaGeral().add(getlbDataUltimaAlteracao(), constraintslbDataUltimaAlteracao);

			java.awt.GridBagConstraints constraintsdtUltimaAlteracao = new java.awt.GridBagConstraints();
			constraintsdtUltimaAlteracao.gridx = 3; constraintsdtUltimaAlteracao.gridy = 0;
			constraintsdtUltimaAlteracao.anchor = java.awt.GridBagConstraints.EAST;
			constraintsdtUltimaAlteracao.weightx = 1.0;
			constraintsdtUltimaAlteracao.insets = new java.awt.Insets(12, 0, 0, 12);
			getabaGeral().add(getdtUltimaAlteracao(), constraintsdtUltimaAlteracao);

			java.awt.GridBagConstraints constraintschkHabilitado = new java.awt.GridBagConstraints();
			constraintschkHabilitado.gridx = 0; constraintschkHabilitado.gridy = 1;
			constraintschkHabilitado.gridwidth = 2;
			constraintschkHabilitado.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintschkHabilitado.weightx = 1.0;
			constraintschkHabilitado.insets = new java.awt.Insets(12, 12, 0, 12);
			getabaGeral().add(getchkHabilitado(), constraintschkHabilitado);

			java.awt.GridBagConstraints constraintslbExplicacao = new java.awt.GridBagConstraints();
			constraintslbExplicacao.gridx = 0; constraintslbExplicacao.gridy = 3;
			constraintslbExplicacao.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbExplicacao.insets = new java.awt.Insets(12, 12, 0, 12);
			getabaGeral().add(getlbExplicacao(), constraintslbExplicacao);

			java.awt.GridBagConstraints constraintstxtExplicacao = new java.awt.GridBagConstraints();
			constraintstxtExplicacao.gridx = 1; constraintstxtExplicacao.gridy = 3;
			constraintstxtExplicacao.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtExplicacao.weightx = 1.0;
			constraintstxtExplicacao.insets = new java.awt.Insets(12, 0, 0, 12);
			getabaGeral().add(gettxtExplicacao(), constraintstxtExplicacao);

			java.awt.GridBagConstraints constraintslbModuloAssociado = new java.awt.GridBagConstraints();
			constraintslbModuloAssociado.gridx = 0; constraintslbModuloAssociado.gridy = 4;
			constraintslbModuloAssociado.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbModuloAssociado.insets = new java.awt.Insets(6, 12, 0, 12);
			getabaGeral().add(getlbModuloAssociado(), constraintslbModuloAssociado);

			java.awt.GridBagConstraints constraintsbiModuloAssociado = new java.awt.GridBagConstraints();
			constraintsbiModuloAssociado.gridx = 1; constraintsbiModuloAssociado.gridy = 4;
			constraintsbiModuloAssociado.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsbiModuloAssociado.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbiModuloAssociado.weightx = 1.0;
			constraintsbiModuloAssociado.insets = new java.awt.Insets(6, 0, 0, 12);
			getabaGeral().add(getbiModuloAssociado(), constraintsbiModuloAssociado);

			java.awt.GridBagConstraints constraintspnJustToFill = new java.awt.GridBagConstraints();
			constraintspnJustToFill.gridx = 0; constraintspnJustToFill.gridy = 5;
			constraintspnJustToFill.gridwidth = 4;
			constraintspnJustToFill.fill = java.awt.GridBagConstraints.BOTH;
			constraintspnJustToFill.weightx = 1.0;
			constraintspnJustToFill.weighty = 1.0;
			constraintspnJustToFill.insets = new java.awt.Insets(12, 0, 0, 0);
			// The filler is the only component with vertical weight, so extra height goes to it
			// and the fields stay packed at the top of the tab.
			getabaGeral().add(getpnJustToFill(), constraintspnJustToFill);

			java.awt.GridBagConstraints constraintschkModuloP2K = new java.awt.GridBagConstraints();
			constraintschkModuloP2K.gridx = 0; constraintschkModuloP2K.gridy = 2;
			constraintschkModuloP2K.gridwidth = 2;
			constraintschkModuloP2K.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintschkModuloP2K.weightx = 1.0;
			constraintschkModuloP2K.insets = new java.awt.Insets(12, 12, 0, 12);
			getabaGeral().add(getchkModuloP2K(), constraintschkModuloP2K);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjabaGeral;
}
/**
 * Return the abaPerfis_ property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getabaPerfis_() {
	if (ivjabaPerfis_ == null) {
		try {
			ivjabaPerfis_ = new javax.swing.JPanel();
			ivjabaPerfis_.setName("abaPerfis_");
			ivjabaPerfis_.setLayout(new java.awt.GridBagLayout());

			// The grid's scroll pane fills the whole tab in both directions, with equal 12-pixel
			// margins.
			java.awt.GridBagConstraints constraintstabelaPerfis = new java.awt.GridBagConstraints();
			constraintstabelaPerfis.gridx = 0; constraintstabelaPerfis.gridy = 0;
			constraintstabelaPerfis.fill = java.awt.GridBagConstraints.BOTH;
			constraintstabelaPerfis.weightx = 1.0;
			constraintstabelaPerfis.weighty = 1.0;
			constraintstabelaPerfis.insets = new java.awt.Insets(12, 12, 12, 12);
			getabaPerfis_().add(gettabelaPerfis(), constraintstabelaPerfis);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjabaPerfis_;
}
/**
 * Return the accessButtons property value.
 * @return com.fensaro.services.gui.dataInput.CSIAccessButtons
 */
private com.fensaro.services.gui.dataInput.CSIAccessButtons getaccessButtons() {
	if (ivjaccessButtons == null) {
		try {
			ivjaccessButtons = new com.fensaro.services.gui.dataInput.CSIAccessButtons();
			ivjaccessButtons.setName("accessButtons");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjaccessButtons;
}

/**
 * chkHoje is hidden and preset to selected in inicializaControlesGraficos, so this returns true
 * unless the box is unticked in code.
 */
public boolean getAtualizaDia() {
	return getchkHoje().isSelected();
}
/**
 * Return the biModuloAssociado property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
 */
private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiModuloAssociado() {
	if (ivjbiModuloAssociado == null) {
		try {
			ivjbiModuloAssociado = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
			ivjbiModuloAssociado.setName("biModuloAssociado");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbiModuloAssociado;
}
/**
 * Return the chkHabilitado property value.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
private com.fensaro.services.gui.dataInput.CSICheckBox getchkHabilitado() {
	if (ivjchkHabilitado == null) {
		try {
			ivjchkHabilitado = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjchkHabilitado.setName("chkHabilitado");
			ivjchkHabilitado.setText("Habilitado_");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchkHabilitado;
}
/**
 * Return the chkHoje property value.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
private com.fensaro.services.gui.dataInput.CSICheckBox getchkHoje() {
	if (ivjchkHoje == null) {
		try {
			ivjchkHoje = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjchkHoje.setName("chkHoje");
			ivjchkHoje.setsitCadastro(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchkHoje;
}
/**
 * Return the chkManutencaoCadastro property value.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
private com.fensaro.services.gui.dataInput.CSICheckBox getchkManutencaoCadastro() {
	if (ivjchkManutencaoCadastro == null) {
		try {
			ivjchkManutencaoCadastro = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjchkManutencaoCadastro.setName("chkManutencaoCadastro");
			ivjchkManutencaoCadastro.setText("Representa Manutenção de Cadastro_");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchkManutencaoCadastro;
}
/**
 * Return the chkModuloP2K property value.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
private com.fensaro.services.gui.dataInput.CSICheckBox getchkModuloP2K() {
	if (ivjchkModuloP2K == null) {
		try {
			ivjchkModuloP2K = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjchkModuloP2K.setName("chkModuloP2K");
			ivjchkModuloP2K.setText("Modulo P2K_");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchkModuloP2K;
}
/**
 * Return the chkNovaJanela property value.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
private com.fensaro.services.gui.dataInput.CSICheckBox getchkNovaJanela() {
	if (ivjchkNovaJanela == null) {
		try {
			ivjchkNovaJanela = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjchkNovaJanela.setName("chkNovaJanela");
			ivjchkNovaJanela.setText("Nova Janela do Browser_");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchkNovaJanela;
}
  
/**
 * Gets the clienteCadastroFuncao property (com.fensaro.services.comm.interfacesGui.IntCadastroFuncaoGui) value.
 * @return The clienteCadastroFuncao property value.
 * @see setClienteCadastroFuncao
 */
private IntCadastroFuncaoGui getClienteCadastroFuncao() {
	return this.clienteCadastroFuncao;
}
/**
 * Gets the clienteCadastroOpcaoMenu property (com.fensaro.services.comm.interfacesGui.IntCadastroOpcaoMenuGui) value.
 * @return The clienteCadastroOpcaoMenu property value.
 * @see setClienteCadastroOpcaoMenu
 */
private IntCadastroOpcaoMenuGui getClienteCadastroOpcaoMenu() {
	return this.clienteCadastroOpcaoMenu;
}
/**
 * Gets the clienteDataSource property (com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui) value.
 * @return The clienteDataSource property value.
 * @see setClienteDataSource
 */
private InterfaceDataSourceGui getClienteDataSource() {
	return this.clienteDataSource;
}
/**
 * Gets the clienteDescricoes property (com.fensaro.services.comm.interfacesGui.IntDescricoesGui) value.
 * @return The clienteDescricoes property value.
 * @see setClienteDescricoes
 */
private IntDescricoesGui getClienteDescricoes() {
	return this.clienteDescricoes;
}

/**
 * Return the cmbTipoCadastro property value.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
private com.fensaro.services.gui.dataInput.CSICombo getcmbTipoCadastro() {
	if (ivjcmbTipoCadastro == null) {
		try {
			ivjcmbTipoCadastro = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcmbTipoCadastro.setName("cmbTipoCadastro");
			ivjcmbTipoCadastro.setTamanho(41);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcmbTipoCadastro;
}

/**
 * Gets the codigosPerfisUsuarios property (java.lang.String[]) value.
 * @return The codigosPerfisUsuarios property value.
 * @see setCodigosPerfisUsuarios
 */
public String[] getCodigosPerfisUsuarios() {
	return this.codigosPerfisUsuarios;
}

/**
 * Método (Super-classe): Retorna um vetor de códigos de constantes específicas da tela.
 *
 * @return String[] - Vetor de códigos de constantes
 */
public String[] getConstantesEspecificas() {
	// A new array is built on each call, so callers may change it without affecting later calls.
	// Every MODULO_ code this class looks up is in the list, as are TITULO_BROWSER_MODULO and
	// LA_DESC_MODULO, which criaBrowserModulo uses.
	String[] codConstantes = { 
		"MODULO_TIT_JANELA",
		"MODULO_LABEL_CODIGO",
		"MODULO_LABEL_DESCRICAO",
		"MODULO_HABILITADO",
		"MODULO_LABEL_DATA_CADASTRO",
		"MODULO_LABEL_DATA_ALTERACAO",
		"MODULO_LABEL_EXPLICACAO",
		"MODULO_LABEL_ASSOCIADO",
		"MODULO_CHECK_MANUTENCAO_CADASTRO",
		"MODULO_LABEL_TIPO_CADASTRO",
		"MODULO_INEXISTENTE",
	  "MODULO_P2K",
		"MODULO_JA_EXISTE",
		"MODULO_BOTAO_NOVO",
		"MODULO_BOTAO_BUSCA",	
		"TITULO_BROWSER_MODULO",
		"LA_DESC_MODULO",
    "MODULO_PASTA_GERAL" ,
		"MODULO_PASTA_CONFIGURACOES",
		"MODULO_PASTA_PERFIS",
		"MODULO_LABEL_PROGRAMA",
		"MODULO_LABEL_ICONE",
		"MODULO_LABEL_TOOLTIP",
		"MODULO_LABEL_HTML",
		"MODULO_LABEL_LARGURA",
		"MODULO_LABEL_ALTURA",
		"MODULO_NOVA_JANELA",
    "MODULO_ERRO_DESCRICAO",
		
		"CADASTRO_NIVEL",
		"CADASTRO_MERC",
		"CADASTRO_TIPO_PROD",
		"CADASTRO_PROD",
		"CADASTRO_MOTAGENS",
		"CADASTRO_PLANOS",
		"CADASTRO_FORMAS",
		"CADASTRO_LISTA_RESTRITIVA",
		"CADASTRO_LISTA_BRANCA",
		"CADASTRO_HISTORIO_CHEQUES",
		"CADASTRO_UNIDADE_EMBALAGEM",
		"CADASTRO_UNIDADE_QUANTIDADE",
		"CADASTRO_USUARIOS",
		"CADASTRO_PERFIS",
		"CADASTRO_LAYOUTS",
		"CADASTRO_NATUREZA_OPERACAO",
		"CADASTRO_PERCENTUAL_IMPOSTO",
		"CADASTRO_LOCAL_FISCAL",
		"CADASTRO_FIGURA_FISCAL",
		"CADASTRO_CATEGORIA_FISCAL",
		"CADASTRO_MOEDAS",
		"CADASTRO_GRUPO",
		"CADASTRO_COMPONENTE",
		"TOOLTIP_BROWSER_CONSULTA",
		"TOOLTIP_BROWSER_INTEGRATOR"
	};
	return codConstantes;
}
/**
 * Return the controlButtons property value.
 * @return com.fensaro.services.gui.dataInput.CSIControlButtons
 */
private com.fensaro.services.gui.dataInput.CSIControlButtons getcontrolButtons() {
	if (ivjcontrolButtons == null) {
		try {
			ivjcontrolButtons = new com.fensaro.services.gui.dataInput.CSIControlButtons();
			ivjcontrolButtons.setName("controlButtons");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcontrolButtons;
}
/**
 * Return the CSIFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCSIFrameContentPane() {
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new javax.swing.JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

			// Row 0 holds the code label and field on the left and the hidden today box and access
			// buttons on the right. Row 1 holds the description and row 2 the tab pane across four
			// columns. Row 3 holds the control buttons anchored bottom-right, and row 4 the status
			// bar filling the width.
			java.awt.GridBagConstraints constraintsaccessButtons = new java.awt.GridBagConstraints();
			constraintsaccessButtons.gridx = 3; constraintsaccessButtons.gridy = 0;
			constraintsaccessButtons.anchor = java.awt.GridBagConstraints.EAST;
			constraintsaccessButtons.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIFrameContentPane().add(this.getaccessButtons(), constraintsaccessButtons);

			java.awt.GridBagConstraints constraintscontrolButtons = new java.awt.GridBagConstraints();
			constraintscontrolButtons.gridx = 0; constraintscontrolButtons.gridy = 3;
			constraintscontrolButtons.gridwidth = 4;
			constraintscontrolButtons.anchor = java.awt.GridBagConstraints.SOUTHEAST;
			constraintscontrolButtons.weightx = 1.0;
			constraintscontrolButtons.weighty = 1.0;
			constraintscontrolButtons.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIFrameContentPane().add(this.getcontrolButtons(), constraintscontrolButtons);

			java.awt.GridBagConstraints constraintsstatus = new java.awt.GridBagConstraints();
			constraintsstatus.gridx = 0; constraintsstatus.gridy = 4;
			constraintsstatus.gridwidth = 4;
			constraintsstatus.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsstatus.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsstatus.weightx = 1.0;
			constraintsstatus.insets = new java.awt.Insets(12, 0, 0, 0);
			getCSIFrameContentPane().add(this.getstatus(), constraintsstatus);

			java.awt.GridBagConstraints constraintschkHoje = new java.awt.GridBagConstraints();
			constraintschkHoje.gridx = 2; constraintschkHoje.gridy = 0;
			constraintschkHoje.anchor = java.awt.GridBagConstraints.EAST;
			constraintschkHoje.weightx = 1.0;
			constraintschkHoje.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIFrameContentPane().add(this.getchkHoje(), constraintschkHoje);

			java.awt.GridBagConstraints constraintslbCodigo = new java.awt.GridBagConstraints();
			constraintslbCodigo.gridx = 0; constraintslbCodigo.gridy = 0;
			constraintslbCodigo.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbCodigo.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIFrameContentPane().add(this.getlbCodigo(), constraintslbCodigo);

			java.awt.GridBagConstraints constraintstxtCodigo = new java.awt.GridBagConstraints();
			constraintstxtCodigo.gridx = 1; constraintstxtCodigo.gridy = 0;
			constraintstxtCodigo.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtCodigo.weightx = 1.0;
			constraintstxtCodigo.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIFrameContentPane().add(this.gettxtCodigo(), constraintstxtCodigo);

			java.awt.GridBagConstraints constraintslbDescricao = new java.awt.GridBagConstraints();
			constraintslbDescricao.gridx = 0; constraintslbDescricao.gridy = 1;
			constraintslbDescricao.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbDescricao.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIFrameContentPane().add(this.getlbDescricao(), constraintslbDescricao);

			java.awt.GridBagConstraints constraintstxtDescricao = new java.awt.GridBagConstraints();
			constraintstxtDescricao.gridx = 1; constraintstxtDescricao.gridy = 1;
			constraintstxtDescricao.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtDescricao.weightx = 1.0;
			constraintstxtDescricao.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIFrameContentPane().add(this.gettxtDescricao(), constraintstxtDescricao);

			java.awt.GridBagConstraints constraintspasta = new java.awt.GridBagConstraints();
			constraintspasta.gridx = 0; constraintspasta.gridy = 2;
			constraintspasta.gridwidth = 4;
			constraintspasta.fill = java.awt.GridBagConstraints.BOTH;
			constraintspasta.weightx = 1.0;
			constraintspasta.weighty = 1.0;
			constraintspasta.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIFrameContentPane().add(this.getpasta(), constraintspasta);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}
/**
 * Gets the descricoesPerfisUsuarios property (java.lang.String[]) value.
 * @return The descricoesPerfisUsuarios property value.
 * @see setDescricoesPerfisUsuarios
 */
public String[] getDescricoesPerfisUsuarios() {
	return this.descricoesPerfisUsuarios;
}
/**
 * Return the dtDataCadastro property value.
 * @return com.fensaro.services.gui.dataInput.CSIDate
 */
private com.fensaro.services.gui.dataInput.CSIDate getdtDataCadastro() {
	if (ivjdtDataCadastro == null) {
		try {
			ivjdtDataCadastro = new com.fensaro.services.gui.dataInput.CSIDate();
			ivjdtDataCadastro.setName("dtDataCadastro");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjdtDataCadastro;
}
/**
 * Return the dtUltimaAlteracao property value.
 * @return com.fensaro.services.gui.dataInput.CSIDate
 */
private com.fensaro.services.gui.dataInput.CSIDate getdtUltimaAlteracao() {
	if (ivjdtUltimaAlteracao == null) {
		try {
			ivjdtUltimaAlteracao = new com.fensaro.services.gui.dataInput.CSIDate();
			ivjdtUltimaAlteracao.setName("dtUltimaAlteracao");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjdtUltimaAlteracao;
}

/**
 * Retorna un vetor com os PERFIS selecionados.
 * Cada Perfil será um código integrado com a tabela
 * de PERFIS (cadastro de dominios).
 */
private Vector getElementosSelecionados() {
	// Row f maps to codigosPerfisUsuarios[f], which holds because inicializaTabela adds one row
	// per description in array order. Example: codes {A, B, C} with rows 0 and 2 checked give [A,
	// C]. An empty grid or no checks give an empty vector, never null.
	Vector vetor = new Vector();
	
	for ( int f = 0; f < modelo.getRowCount(); f++ )
		if ( ((Boolean)modelo.getValueAt(f, 0)).booleanValue() )
			vetor.add(getCodigosPerfisUsuarios()[f]);

	return vetor;
}

/**
 * Retorna os valores de todos os atributos declarados nesta classe,
 * ou null se algum não puder ser lido.
 * @return java.lang.Object[]
 */
public java.lang.Object[] getFieldsSub() {
	try {
		// getClass() gives the runtime class, so for a subclass only that subclass's own fields
		// are read. Values follow the order getDeclaredFields returns, which the platform does not
		// fix. Any exception, such as an access failure, makes the whole result null.
		Field[] campos = this.getClass().getDeclaredFields();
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
 * Return the frame property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrame
 */
public com.fensaro.services.gui.basicComponents.CSIFrame getframe() {
	if (ivjframe == null) {
		try {
			ivjframe = new com.fensaro.services.gui.basicComponents.CSIFrame();
			ivjframe.setName("frame");
			ivjframe.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			// The window has a fixed position and size. DISPOSE_ON_CLOSE releases it when closed
			// rather than just hiding it.
			ivjframe.setBounds(30, 27, 769, 540);
			ivjframe.settelaPrincipalCadastro(true);
			// The content pane and all its nested widgets are built on the first getframe call;
			// the inner getframe call sees the stored field and returns it.
			getframe().setContentPane(getCSIFrameContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjframe;
}

/**
 * Retorna um vetor com os INTEIROS correspondentes aos indices 
 * das linhas selecionadas.
 * Serve para desmarcar os itens do grid.
 */
private Vector getIndicesSelecionados() {
	// Returns row numbers as Integer objects in ascending order. Example: checks on rows 0 and 2
	// give [0, 2], which desmarcaPerfis then unticks.
	Vector vetor = new Vector();

	for ( int f = 0; f < modelo.getRowCount(); f++ )
		if ( ((Boolean)modelo.getValueAt(f, 0)).booleanValue() )
			vetor.add(new Integer(f));
	
	return vetor;
}

/** 
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(null);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the lbAltura property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbAltura() {
	if (ivjlbAltura == null) {
		try {
			ivjlbAltura = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbAltura.setName("lbAltura");
			ivjlbAltura.setText("Altura_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbAltura;
}
/**
 * Return the lbCodigo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbCodigo() {
	if (ivjlbCodigo == null) {
		try {
			ivjlbCodigo = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbCodigo.setName("lbCodigo");
			ivjlbCodigo.setsitCadastro(0);
			ivjlbCodigo.setText("lbCodigo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCodigo;
}



/**
 * Return the lbDataCadastro property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbDataCadastro() {
	if (ivjlbDataCadastro == null) {
		try {
			ivjlbDataCadastro = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbDataCadastro.setName("lbDataCadastro");
			ivjlbDataCadastro.setText("Data de Cadastro_:");			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbDataCadastro;
}
/**
 * Return the lbDataUltimaAlteracao property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbDataUltimaAlteracao() {
	if (ivjlbDataUltimaAlteracao == null) {
		try {
			ivjlbDataUltimaAlteracao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbDataUltimaAlteracao.setName("lbDataUltimaAlteracao");
			ivjlbDataUltimaAlteracao.setText("Última Alteração_:"); 
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbDataUltimaAlteracao;
}
/**
 * Return the lbDescricao property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbDescricao() {
	if (ivjlbDescricao == null) {
		try {
			ivjlbDescricao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbDescricao.setName("lbDescricao");
			ivjlbDescricao.setText("lbDescricao");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbDescricao;
}
/**
 * Return the lbExplicacao property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbExplicacao() {
	if (ivjlbExplicacao == null) {
		try {
			ivjlbExplicacao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbExplicacao.setName("lbExplicacao");
			ivjlbExplicacao.setText("Explicação do Módulo_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbExplicacao;
}
/**
 * Return the lbIcone property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbIcone() {
	if (ivjlbIcone == null) {
		try {
			ivjlbIcone = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbIcone.setName("lbIcone");
			ivjlbIcone.setText("Ícone_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbIcone;
}
/**
 * Return the lbLargura property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbLargura() {
	if (ivjlbLargura == null) {
		try {
			ivjlbLargura = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbLargura.setName("lbLargura");
			ivjlbLargura.setText("Largura_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbLargura;
}
/**
 * Return the lbModuloAssociado property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbModuloAssociado() {
	if (ivjlbModuloAssociado == null) {
		try {
			ivjlbModuloAssociado = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbModuloAssociado.setName("lbModuloAssociado");
			ivjlbModuloAssociado.setText("Módulo Associado_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbModuloAssociado;
}
/**
 * Return the lbPrograma property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbPrograma() {
  if (ivjlbPrograma == null) {
	try {
	  ivjlbPrograma = new com.fensaro.services.gui.basicComponents.CSILabel();
	  ivjlbPrograma.setName("lbPrograma");
	  ivjlbPrograma.setText("Programa_:");
	} catch (java.lang.Throwable ivjExc) {
	  handleException(ivjExc);
	}
  }
  return ivjlbPrograma;
}




/**
 * Return the lbTipoCadastro property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbTipoCadastro() {
	if (ivjlbTipoCadastro == null) {
		try {
			ivjlbTipoCadastro = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbTipoCadastro.setName("lbTipoCadastro");
			ivjlbTipoCadastro.setText("Tipo do Cadastro_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTipoCadastro;
}

/**
 * Return the lbToolTip property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbToolTip() {
	if (ivjlbToolTip == null) {
		try {
			ivjlbToolTip = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbToolTip.setName("lbToolTip");
			ivjlbToolTip.setText("Tool Tip_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbToolTip;
}
/**
 * Método (Super-classe): Retorna a mensagem de chave inexistente, usada quando
 * um registro com o código digitado não existe no Sistema.
 *
 * @return String - Mensagem da chave inexistente
 */
public String getMsgChaveInexistente() {
	try {
		// A missing constant yields null rather than an exception; getMsgChaveJaExistente below
		// behaves the same way.
		return getConstantes().busca("MODULO_INEXISTENTE");	
	} catch (ExcecaoObjetoInexistente e) {
		return null;
	}
}
/**
 * Método (Super-classe): Retorna a mensagem de chave já existente, usada quando
 * uma inclusão é solicitada e já existe um registro com o mesmo código
 * informado.
 *
 * @return String - Mensagem da chave já existente
 */
public String getMsgChaveJaExistente() {
	try {
		return getConstantes().busca("MODULO_JA_EXISTE");	
	} catch (ExcecaoObjetoInexistente e) {
		return null;
	}
}

/**
 * Return the nmAltura property value.
 * @return com.fensaro.services.gui.dataInput.CSINumeric
 */
private com.fensaro.services.gui.dataInput.CSINumeric getnmAltura() {
	if (ivjnmAltura == null) {
		try {
			ivjnmAltura = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjnmAltura.setName("nmAltura");
			ivjnmAltura.setTamanho(5);			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmAltura;
}
/**
 * Return the nmLargura property value.
 * @return com.fensaro.services.gui.dataInput.CSINumeric
 */
private com.fensaro.services.gui.dataInput.CSINumeric getnmLargura() {
	if (ivjnmLargura == null) {
		try {
			ivjnmLargura = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjnmLargura.setName("nmLargura");
			ivjnmLargura.setTamanho(5);			
		} catch (java.lang.Throwable ivjExc) {
		  handleException(ivjExc);
		}
	}
	return ivjnmLargura;
}
/**
 * Return the painelHTML property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private com.fensaro.services.gui.basicComponents.CSIPanel getpainelHTML() {
	if (ivjpainelHTML == null) {
		try {
			ivjpainelHTML = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpainelHTML.setName("painelHTML");
			// Preferred and minimum sizes are both 132 by 150, so the layout does not shrink the
			// panel below that inside the configurations tab.
			ivjpainelHTML.setPreferredSize(new java.awt.Dimension(132, 150));
			ivjpainelHTML.setLayout(new java.awt.GridBagLayout());
			ivjpainelHTML.setMinimumSize(new java.awt.Dimension(132, 150));

			java.awt.GridBagConstraints constraintslbLargura = new java.awt.GridBagConstraints();
			constraintslbLargura.gridx = 0; constraintslbLargura.gridy = 0;
			constraintslbLargura.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbLargura.insets = new java.awt.Insets(12, 12, 0, 12);
			getpainelHTML().add(getlbLargura(), constraintslbLargura);

			java.awt.GridBagConstraints constraintslbAltura = new java.awt.GridBagConstraints();
			constraintslbAltura.gridx = 0; constraintslbAltura.gridy = 1;
			constraintslbAltura.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbAltura.insets = new java.awt.Insets(6, 12, 0, 12);
			getpainelHTML().add(getlbAltura(), constraintslbAltura);

			java.awt.GridBagConstraints constraintschkNovaJanela = new java.awt.GridBagConstraints();
			constraintschkNovaJanela.gridx = 0;
			constraintschkNovaJanela.gridy = 2;
			constraintschkNovaJanela.gridwidth = 2;
			constraintschkNovaJanela.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintschkNovaJanela.anchor = java.awt.GridBagConstraints.WEST;
			constraintschkNovaJanela.weightx = 1.0;
			constraintschkNovaJanela.insets = new java.awt.Insets(12, 12, 0, 300);	
			getpainelHTML().add(getchkNovaJanela(), constraintschkNovaJanela);

			// JPanel1 is an empty filler in row 3 holding all the vertical weight, which keeps the
			// width, height and new-window rows at the top of the box.
			java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
			constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 3;
			constraintsJPanel1.gridwidth = 3;
			constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanel1.weightx = 1.0;
			constraintsJPanel1.weighty = 1.0;
			constraintsJPanel1.insets = new java.awt.Insets(12, 0, 0, 0);
			getpainelHTML().add(getJPanel1(), constraintsJPanel1);

			java.awt.GridBagConstraints constraintsnmLargura = new java.awt.GridBagConstraints();
			constraintsnmLargura.gridx = 1; constraintsnmLargura.gridy = 0;
			constraintsnmLargura.anchor = java.awt.GridBagConstraints.WEST;
			constraintsnmLargura.weightx = 1.0;
			constraintsnmLargura.insets = new java.awt.Insets(12, 0, 0, 12);
			getpainelHTML().add(getnmLargura(), constraintsnmLargura);

			java.awt.GridBagConstraints constraintsnmAltura = new java.awt.GridBagConstraints();
			constraintsnmAltura.gridx = 1; constraintsnmAltura.gridy = 1;
			constraintsnmAltura.anchor = java.awt.GridBagConstraints.WEST;
			constraintsnmAltura.weightx = 1.0;
			constraintsnmAltura.insets = new java.awt.Insets(6, 0, 0, 12);
			getpainelHTML().add(getnmAltura(), constraintsnmAltura);

			// The border must stay a TitledBorder: inicializaInternacionalizacao casts it to
			// retitle it, and catches only ExcecaoObjetoInexistente there, so another border type
			// would raise ClassCastException.
			javax.swing.border.TitledBorder bordaHTML = new javax.swing.border.TitledBorder("HTML");
			getpainelHTML().setBorder(bordaHTML);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelHTML;
}
/**
 * Return the pasta property value.
 * @return javax.swing.JTabbedPane
 */
private javax.swing.JTabbedPane getpasta() {
	if (ivjpasta == null) {
		try {
			ivjpasta = new javax.swing.JTabbedPane();
			ivjpasta.setName("pasta");
			ivjpasta.setPreferredSize(new java.awt.Dimension(640, 350));
  		ivjpasta.setMinimumSize(new java.awt.Dimension(640, 350));
			ivjpasta.setMaximumSize(new java.awt.Dimension(640, 480));
			// The tab order is fixed, with Geral at 0, Perfis at 1 and configurations at 2. Other
			// methods treat index 2 as the configurations tab: they remove it only when more than
			// two tabs exist and reinsert it at 2. Any new tab must therefore go after it, or
			// those indexes change meaning.
			ivjpasta.insertTab("Geral_", null, getabaGeral(), null, 0);
			ivjpasta.insertTab("Perfis de Usuários_", null, getabaPerfis_(), null, 1);
			ivjpasta.insertTab("Configurações do Módulo_", null, getabaConfiguracoes(), null, 2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpasta;
}
/**
 * Return the pnJustToFill property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getpnJustToFill() {
	if (ivjpnJustToFill == null) {
		try {
			ivjpnJustToFill = new javax.swing.JPanel();
			ivjpnJustToFill.setName("pnJustToFill");
			ivjpnJustToFill.setLayout(null);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpnJustToFill;
}
/**
 * Return the ScrollPaneTable property value.
 * @return com.fensaro.services.gui.browser.CSITable
 */
private com.fensaro.services.gui.browser.CSITable getScrollPaneTable() {
	if (ivjScrollPaneTable == null) {
		try {
			ivjScrollPaneTable = new com.fensaro.services.gui.browser.CSITable();
			ivjScrollPaneTable.setName("ScrollPaneTable");
			gettabelaPerfis().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
			gettabelaPerfis().getViewport().setBackingStoreEnabled(true);
			// The initial 200-pixel width is what inicializaTabela divides among the non-check
			// columns if the table has not been laid out by then.
			ivjScrollPaneTable.setBounds(0, 0, 200, 200);	
			ivjScrollPaneTable.setPodeLimpar(false);	// impede que a tabela seja limpa
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTable;
}

/**
 * Return the status property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
 */
private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar getstatus() {
	if (ivjstatus == null) {
		try {
			ivjstatus = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
			ivjstatus.setName("status");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjstatus;
}
/**
 * Return the tabelaPerfis property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane gettabelaPerfis() {
	if (ivjtabelaPerfis == null) {
		try {
			ivjtabelaPerfis = new javax.swing.JScrollPane();
			ivjtabelaPerfis.setName("tabelaPerfis");
			ivjtabelaPerfis.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjtabelaPerfis.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			gettabelaPerfis().setViewportView(getScrollPaneTable());
	  	// Substitui o painel de rolagem padrão pela versão CSI
	  	scrollPaneTable = new CSIJScrollPane();
	  	scrollPaneTable.setName("tabelaPerfis");
			scrollPaneTable.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPaneTable.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			scrollPaneTable.setViewportView(getScrollPaneTable());
	  	ivjtabelaPerfis = scrollPaneTable;
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtabelaPerfis;
}
/**
* Método (Super-classe): Método que deve ser utilizado pelo Framework para buscar
* o tipo do cadastro.
*
* @return int - Tipo do cadastro
*/
public int getTipoCadastro() {
	// Returns the same fixed value for every instance and every state; it does not depend on the
	// tipo-cadastro combo.
	return 54;
}

/**
 * Return the txtCodigo property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtCodigo() {
	if (ivjtxtCodigo == null) {
		try {
			ivjtxtCodigo = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtCodigo.setName("txtCodigo");
			ivjtxtCodigo.setsitCadastro(0);
			ivjtxtCodigo.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCodigo;
}
/**
 * Return the txtDescricao property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtDescricao() {
	if (ivjtxtDescricao == null) {
		try {
			ivjtxtDescricao = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtDescricao.setName("txtDescricao");
			ivjtxtDescricao.setsitCadastro(1);
			ivjtxtDescricao.setTamanho(40);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtDescricao;
}
/**
 * Return the txtExplicacao property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtExplicacao() {
	if (ivjtxtExplicacao == null) {
		try {
			ivjtxtExplicacao = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtExplicacao.setName("txtExplicacao");
			ivjtxtExplicacao.setsitCadastro(1);
			ivjtxtExplicacao.setTamanho(20);	
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtExplicacao;
} 
/**
 * Return the txtIcone property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtIcone() {
	if (ivjtxtIcone == null) {
		try {
			ivjtxtIcone = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtIcone.setName("txtIcone");
			ivjtxtIcone.setTamanho(20);			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtIcone;
}


/**
 * Return the txtPrograma property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtPrograma() {
  if (ivjtxtPrograma == null) {
	try {
	  ivjtxtPrograma = new com.fensaro.services.gui.dataInput.CSIText();
	  ivjtxtPrograma.setName("txtPrograma");
	  ivjtxtPrograma.setOpaque(true);
	  ivjtxtPrograma.setMaximumSize(new java.awt.Dimension(200, 19));
	  ivjtxtPrograma.setPreferredSize(new java.awt.Dimension(200, 19));
	  // Minimum, preferred and maximum sizes are all 200 by 19, so the layout never resizes the
	  // program field however long its content.
	  ivjtxtPrograma.setTamanho(300);
	  ivjtxtPrograma.setMinimumSize(new java.awt.Dimension(200, 19));
	} catch (java.lang.Throwable ivjExc) {
	  handleException(ivjExc);
	}
  }
  return ivjtxtPrograma;
}

/**
 * Return the txtToolTip property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtToolTip() {
	if (ivjtxtToolTip == null) {
		try {
			ivjtxtToolTip = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtToolTip.setName("txtToolTip");
			ivjtxtToolTip.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtToolTip;
}
/**
 * Habilita as funções dos botões de controle e de acesso conforme os
 * acessos do usuário.
 */
public boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) {
	// Each flag maps to one button function, and acessoInc drives both Inclui and Novo, so a user
	// without include rights gets neither. Example: (true, false, false, true) enables Inclui,
	// Novo and Acesso only. The method always returns true.
	getcontrolButtons().sethabilitaFuncaoInclui(acessoInc);
	getcontrolButtons().sethabilitaFuncaoAltera(acessoAlt);
	getcontrolButtons().sethabilitaFuncaoExclui(acessoExc);
	getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);
	getaccessButtons().sethabilitaFuncaoNovo(acessoInc);
	return true;
}
/**
 * Trata exceções lançadas pelos listeners e pela criação dos componentes;
 * as exceções são ignoradas.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
}
/**
 * Método (Super-classe): Carrega combos, listas ou qualquer outro controle que
 * seja específico para a tela.
 */
public void inicializaCombo() {
	// Codes and descriptions go into parallel arrays sized by tamanho(), which must match the
	// number of enumerated constants. atualizaListaOrdenado receives the descriptions first and
	// the codes second. ExcecaoListasInconsistentes is printed and not rethrown.
	ColecaoConstante colecao = getParamClient().getTiposConstante(22,getSessaoComp());
	Enumeration elementos = colecao.elementos();
	int tamanho = colecao.tamanho();
	String[] chaves = new String[tamanho];
	String[] descricoes = new String[tamanho];
	int i = 0;
	while ( elementos.hasMoreElements() ) {
		Constante constante = (Constante)elementos.nextElement();
		chaves[i] = constante.getCodigo();
		descricoes[i] = constante.getDescricao();
		i++;
	}

	try {
		getcmbTipoCadastro().atualizaListaOrdenado(descricoes, chaves);
	} catch(ExcecaoListasInconsistentes e) {
		e.printStackTrace();
	}  
}
/**
 * Método (Super-classe): Inicializa os controles gráficos com valores iniciais.
 */
public void inicializaControlesGraficos() {
  // Each box gets its default value and is ticked now. chkHoje is ticked but hidden, so
  // getAtualizaDia reports true unless the box is changed in code.
  getchkHoje().setValorDefault(new Boolean(true));
  getchkHoje().setSelected(true);
  getchkHoje().setVisible(false);
  
  getchkHabilitado().setValorDefault(new Boolean(true));
  getchkHabilitado().setSelected(true);

  getchkNovaJanela().setValorDefault(new Boolean(true));  
  getchkNovaJanela().setSelected(true); 
  		
  // The parent-module integrator receives the frame, a ModuloIntegrator built from the client
  // parameters, the description client, the message handler and the integrator itself, and the
  // module browser. That browser is null if criaBrowserModulo failed. An ExcecaoDadoInvalido from
  // this setup is ignored.
  CSIBrowserConsulta browserModulo = criaBrowserModulo(); // cria o browser
  InterfaceListenerBrowserIntegrator intBiModulo 
  	= new ModuloIntegrator(
  	                          getParamClient(), 
  	                          getClienteDescricoes(), 
  	                          getMsg(), 
  	                          getbiModuloAssociado() 
  	                      );
  try {
  	getbiModuloAssociado().inicializaParametrosOperacao(
  		getframe(),
  		intBiModulo, 
  		browserModulo, 
  		0, 
  		1);
  } catch (ExcecaoDadoInvalido e) {
  }
}

/**
 * Método (Super-classe): Procedimentos específicos que devem ser executados na
 * tela de manutenção para internacionalizar os textos da tela (título, labels,
 * etc.).
 */
public void inicializaInternacionalizacao() {

	// Internacionalização
	
	// Tratando o título da janela
	try {
		// Each lookup has its own try block, so a missing constant affects only its own widget.
		// That widget keeps its design-time text, such as Habilitado_, while the rest are still
		// translated.
		getframe().setTitle(getConstantes().busca("MODULO_TIT_JANELA"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	try {
		getlbCodigo().setText(getConstantes().busca("MODULO_LABEL_CODIGO"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	try {
		getlbDescricao().setText(getConstantes().busca("MODULO_LABEL_DESCRICAO"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	try {
		getchkHoje().setText(getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	try {
		getchkModuloP2K().setText(getConstantes().busca("MODULO_P2K"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}	
	
	try {
		getchkHoje().setToolTipText(getConstantes().busca("LA_BOTAO_IMEDIATO"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	// Tratando os toolTipText do accessButtons
	try {
		getaccessButtons().setToolTipNovo(getConstantes().busca("MODULO_BOTAO_NOVO"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	try {
		getaccessButtons().setToolTipBusca(getConstantes().busca("MODULO_BOTAO_BUSCA"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	// Tratando o título das pastas
	try {
	  getpasta().setTitleAt(0, getConstantes().busca("MODULO_PASTA_GERAL"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	try {
	  getpasta().setTitleAt(1, getConstantes().busca("MODULO_PASTA_PERFIS"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

  // The configurations tab may already be gone, so its title is set only while more than two tabs
  // exist; a later insert supplies the same looked-up title.
  if(getpasta().getTabCount()>2){
		try {
		  getpasta().setTitleAt(2, getConstantes().busca("MODULO_PASTA_CONFIGURACOES"));
		} catch (ExcecaoObjetoInexistente e) {
			// Mantém o texto padrão
		}
    }
	// Tratando os labels e os check boxes

	try {
		getlbDataCadastro().setText(getConstantes().busca("MODULO_LABEL_DATA_CADASTRO"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	try {
		getlbDataUltimaAlteracao().setText(getConstantes().busca("MODULO_LABEL_DATA_ALTERACAO"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	try {
		getchkHabilitado().setText(getConstantes().busca("MODULO_HABILITADO"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	try {
		getlbExplicacao().setText(getConstantes().busca("MODULO_LABEL_EXPLICACAO"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	try {
		getlbModuloAssociado().setText(getConstantes().busca("MODULO_LABEL_ASSOCIADO"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	try {
		getlbPrograma().setText(getConstantes().busca("MODULO_LABEL_PROGRAMA"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	try {
		getlbIcone().setText(getConstantes().busca("MODULO_LABEL_ICONE"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	try {
		getlbToolTip().setText(getConstantes().busca("MODULO_LABEL_TOOLTIP"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	try {
		getlbLargura().setText(getConstantes().busca("MODULO_LABEL_LARGURA"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	try {
		getlbAltura().setText(getConstantes().busca("MODULO_LABEL_ALTURA"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	try {
	  getchkNovaJanela().setText(getConstantes().busca("MODULO_NOVA_JANELA"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

	try {
	  ((javax.swing.border.TitledBorder)getpainelHTML().getBorder()).setTitle(getConstantes().busca("MODULO_LABEL_HTML"));
	} catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
	}

  try {
	getchkManutencaoCadastro().setText(getConstantes().busca("MODULO_CHECK_MANUTENCAO_CADASTRO"));
	// The maintenance box is ticked only when its label is found; restartaControles at the end of
	// this method unticks it in either case.
	getchkManutencaoCadastro().setSelected(true);
  } catch (ExcecaoObjetoInexistente e) {
		// Mantém o texto padrão
  }

  try {
	getlbTipoCadastro().setText(getConstantes().busca("MODULO_LABEL_TIPO_CADASTRO"));
	getlbTipoCadastro().desabilita();
  } catch (ExcecaoObjetoInexistente e) {
	// Mantém o texto padrão
  }
   
	// Column order matters: an untitled check column comes first, then the profile column, titled
	// from MODULO_PASTA_PERFIS or a fixed fallback. Both must exist before inicializaTabela, which
	// creates one view column per model column. restartaControles runs last, so the screen starts
	// with P2K off and no configurations tab.
	addColuna("");
	try {
		addColuna(getConstantes().busca("MODULO_PASTA_PERFIS"));
	} catch (ExcecaoObjetoInexistente e) {
		addColuna("Perfis nao internacionalizado");
	}
	inicializaTabela();
  inicializaCombo();
  restartaControles();  
}
/** 
 * Método (Adaptação): Este método é utilizado para inicializar os controles 
 * da tabela conforme necessidade do programador.
 */
public void inicializaTabela() {
  TableCellRenderer renderer = null;
  int larguraColuna = 2;
  // Per-column editability for the behavior object: only the check column can be edited, and
  // descriptions stay read-only.
  boolean[] ed = new boolean[2];
  ed[0] = true;
  ed[1] = false;
  behavior = new EditableBehaviorTable(ed);
  int contador = 0;
  // One unchecked row per description, in array order, keeps each row index equal to the matching
  // position in codigosPerfisUsuarios.
  for(int i = 0; i < getDescricoesPerfisUsuarios().length; i++)
	  addLinha(getDescricoesPerfisUsuarios()[i], false);
  // Automatic column creation is turned off before the model is set, so the table shows only the
  // columns the loop below adds, with their own renderers and editors.
  getScrollPaneTable().setAutoCreateColumnsFromModel(false);
  getScrollPaneTable().setModel(modelo);
  getScrollPaneTable().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
  // Determina o comportamento da tabela
  getScrollPaneTable().setBehavior(behavior);
  for(int f = 0; f < modelo.getColumnCount(); f++) {
	  if ( f == 0 )
		  renderer = new CheckCellRenderer();
	  else {
		  DefaultTableCellRenderer normalRenderer = new DefaultTableCellRenderer();
		  normalRenderer.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		  renderer = normalRenderer;
	  }
	  TableCellEditor editor = null;
	  // Only the check column gets an editor, a centred, unlabelled CSICheckBox; the description
	  // column's editor stays null.
	  if ( f == 0 ) {
		  CSICheckBox check = new CSICheckBox();
		  check.setText("");
	 	  check.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		  editor = new DefaultCellEditor(check);
	  }
	  // The check column is a fixed 30 pixels, with equal minimum and maximum widths. Other
	  // columns share the table's current width equally. Example: width 200 with two model columns
	  // gives 200 / (2 - 1) = 200 for the profile column.
	  if ( f == 0 )
		  larguraColuna = 30;
	  else
		  larguraColuna = (int)getScrollPaneTable().getWidth() / (modelo.getColumnCount() - 1);
	  TableColumn coluna = new TableColumn(f, 
										   larguraColuna, 
										   renderer, 
										   editor);
	  if ( f == 0 ) {
		  coluna.setWidth(larguraColuna);
		  coluna.setMinWidth(larguraColuna);
		  coluna.setMaxWidth(larguraColuna); 
	  }
	  getScrollPaneTable().addColumn(coluna);
  }
  JTableHeader header = getScrollPaneTable().getTableHeader();
  header.setUpdateTableInRealTime(false);	// não redimensiona as colunas durante o drag
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// Registers the shared handler on the frame and on the three check boxes; calling the getters
	// here also creates those widgets.
	getframe().addWindowListener(ivjEventHandler);
	getchkModuloP2K().addItemListener(ivjEventHandler);

	getchkManutencaoCadastro().addItemListener(ivjEventHandler);
	getchkNovaJanela().addItemListener(ivjEventHandler);		
}
/**
 * Initialize the class.
 */
private void initialize() {
	// Any failure while wiring listeners goes to handleException, so construction continues even
	// if a listener was not added.
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

public void internacionalizaControles() throws ExcecaoOperacaoNaoRealizada {
	// The base-class step runs first. The image base path and integrator button tooltip are then
	// set on the CSIBrowserIntegrator class itself, so they apply to the class as a whole and not
	// only to this screen's integrator.
	super.internacionalizaControles();
	CSIBrowserIntegrator.setCaminhoBase(getParamClient().getUrlImagens());
	String novoToolTip = getParamClient().getMsg("TOOLTIP_BOTAO_INTEGRATOR", getParamClient().getIdSessao());
	CSIBrowserIntegrator.defineToolTipBotaoIntegrator(novoToolTip);
}

public void frame_WindowOpened(java.awt.event.WindowEvent windowEvent) {
	gettxtCodigo().requestFocus();
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		// Only constructs the screen with the no-argument constructor; no window is shown and no
		// clients are set.
		TelaModulos aCSIManutencaoCadastro; 
		aCSIManutencaoCadastro = new TelaModulos();
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro");	
		exception.printStackTrace(System.out);
	}
}


/**
 * Marca na grid os perfis participantes deste módulo.
 */
public void marcaPerfis(String[] codigos) {
	// Compares every given code with every profile code, so the cost is codes times profiles.
	// Codes with no match are ignored, and duplicates just set the same cell again. Each entry of
	// codigos must be non-null. Example: codigos {B} with profiles {A, B, C} checks row 1.
	for (int i=0; i<codigos.length; i++)   
		for (int j=0; j<codigosPerfisUsuarios.length; j++)  
			if (codigos[i].equals(codigosPerfisUsuarios[j]))
				getScrollPaneTable().setValueAt(new Boolean(true), j, 0);
}

/**
 * Método (Super-classe): Procedimentos específicos dos botões Inclui/Altera/Salva
 * para a montagem do dado com base nas informações dos campos da tela.
 *
 * @return DadosGerais: Dado com base nas informações dos campos da tela.
 */
public DadosGerais montaDado(int tipoOperacao) {
	// The record type is chosen in two steps. The fields decide first: an unticked maintenance box
	// and a blank program give a plain DadosOpcaoMenu, and anything else gives a
	// DadosOpcaoMenuFinal. A tipoOpcao of 1 or 2 then overrides that choice. Example: tipoOpcao 0,
	// box unticked and program "  " give a plain option; tipoOpcao 2 with the same fields gives a
	// final option.
	DadosGerais dado = null;
	boolean menuFinal = false;
	CSIDebug.println("TelaModulos:"+"montaDado("+tipoOperacao+")");
	// Sem manutenção de cadastro e sem programa informado, é um módulo simples
	if (!getchkManutencaoCadastro().isSelected() &&  (gettxtPrograma().getText().trim().length() <= 0)) {
		CSIDebug.println("TelaModulos:"+"montaDado"+" - criou DadoOpcaoMenu");
		dado = new DadosOpcaoMenu();	
		menuFinal = false;
	} else {
		CSIDebug.println("TelaModulos:"+"montaDado"+" - criou DadoOpcaoMenuFinal");
		dado = new DadosOpcaoMenuFinal();
		menuFinal = true;
	}

	// O tipo da opção carregada na tela prevalece sobre o conteúdo dos campos
	CSIDebug.println("TelaModulos:"+"montaDado"+" - tipoOpcao:"+tipoOpcao);
			
	if(tipoOpcao==1){
		dado = new DadosOpcaoMenu();
		menuFinal = false;
	} else if(tipoOpcao == 2) {
		dado = new DadosOpcaoMenuFinal();
		menuFinal = true;
	}	
			
	CSIDebug.println("TelaModulos:"+"montaDado"+"->dado="+dado);			
				
	// The cast holds for both choices because a DadosOpcaoMenuFinal is handled as a
	// DadosOpcaoMenu; dadosOpcao and dado refer to the same object.
	DadosOpcaoMenu dadosOpcao = (DadosOpcaoMenu)dado;

	dadosOpcao.setNumeroVersao(getNumVersaoObj());
	// Código
	dadosOpcao.setCodigo(gettxtCodigo().getText().trim());
	// Descrição
	dadosOpcao.setDescricaoAcesso(gettxtDescricao().getText());
  // Módulo Associado

  if (getbiModuloAssociado().getDescricao()!=null) {
  // A parent is attached only when the integrator's description is non-null. A blank description
  // sends an empty code and description, and a filled one sends the integrator's code and
  // description.
  DadoString pai = new DadoString();
	  if (!getbiModuloAssociado().getDescricao().trim().equals("")) {
	    pai.setValor(getbiModuloAssociado().getCodigo());          
			pai.setDescricao(getbiModuloAssociado().getDescricao());
	  } else {
			pai.setValor("");
			pai.setDescricao("");
 	  }
	 dadosOpcao.setOpcaoPai(pai);
  }  
	// Explicação
	if (gettxtExplicacao().getText()!=null)
		dadosOpcao.setExplicacaoMenu(gettxtExplicacao().getText());
	// Perfis deste módulo
	DadoVetor dadoVetorPerfis = new DadoVetor();
	// The accessibility vector is always set, empty when no profile is ticked; each ticked profile
	// code becomes one AcessibilidadeOpcao, in row order.
	Vector vetorPerfis = new Vector();
	Vector perfisSelecionados = getElementosSelecionados();
	if (perfisSelecionados != null && perfisSelecionados.size() > 0) {
	for (int i=0; i<perfisSelecionados.size(); i++) {
		AcessibilidadeOpcao acessoOpcao 
			= new AcessibilidadeOpcao((String)perfisSelecionados.elementAt(i));
		vetorPerfis.add(acessoOpcao);
	}
	}
	dadoVetorPerfis.setValor(vetorPerfis);
	dadosOpcao.setAcessibilidade(dadoVetorPerfis);
	//Habilitado 
	dadosOpcao.setHabilitado(getchkHabilitado().getDado(tipoOperacao));
	//módulo P2K
	dadosOpcao.setModuloP2K(getchkModuloP2K().getDado(tipoOperacao));

	// Every record built here gets the same fixed module-system value and description, whichever
	// type was chosen.
	DadoString modulo = new DadoString();
	modulo.setValor("SPMn1.10");
	modulo.setDescricao("moduloSistema");
	dadosOpcao.setModuloSistema(modulo);
	
// Em função do menuFinal, devo tratar os campos específicos de menu final.
CSIDebug.println("TelaModulos:"+"montaDado"+"->menuFinal="+menuFinal);
	// The final-only fields are read only for a final option and are written into the same object,
	// so they end up on the returned record.
	if (menuFinal) {
CSIDebug.println("TelaModulos:"+"montaDado"+"->Carregando opçao menu final");	
		DadosOpcaoMenuFinal dadoFinal = (DadosOpcaoMenuFinal)dado;
		dadoFinal.setURLServlet(gettxtPrograma().getDado(tipoOperacao));
		dadoFinal.setIcone(gettxtIcone().getText());
		dadoFinal.setToolTip(gettxtToolTip().getDado(tipoOperacao));
		// Width and height are attached only when their numeric field holds a value, so empty
		// fields leave them unset on the record.
		if (getnmLargura().getNumeric() != null) {
			DadoInt dadoInt = new DadoInt();
			dadoInt.setValor(getnmLargura().getNumeric());
			dadoFinal.setLargura(dadoInt);
		}
		if (getnmAltura().getNumeric() != null) {
			DadoInt dadoInt = new DadoInt();
			dadoInt.setValor(getnmAltura().getNumeric());
			dadoFinal.setAltura(dadoInt);
		}
		dadoFinal.setManutencaoCadastro(
			getchkManutencaoCadastro().getDado(tipoOperacao));
		dadoFinal.setCriaNovoBrowser(
			getchkNovaJanela().getDado(tipoOperacao));
		dadoFinal.setTipoCadastro(getcmbTipoCadastro().getDado(tipoOperacao));
	}
	dado = dadosOpcao;

	return dado;
}


/**
 * Returns the P2K and maintenance boxes to unticked, drops the configurations tab and disables the
 * type combo. The tab count check removes only an index-2 tab, so calling this when only two tabs
 * exist leaves both in place.
 */
public void restartaControles() {
  getchkModuloP2K().setSelected(false);
  
	if (getpasta().getTabCount()>2) 
		getpasta().removeTabAt(2);
  getcmbTipoCadastro().desabilita();
  getchkManutencaoCadastro().setSelected(false);	
}
/**
 * Sets the clienteCadastroFuncao property (com.fensaro.services.comm.interfacesGui.IntCadastroFuncaoGui) value.
 * @param clienteCadastroFuncao The new value for the property.
 * @see getClienteCadastroFuncao
 */
private void setClienteCadastroFuncao(IntCadastroFuncaoGui clienteCadastroFuncao) throws ExcecaoDadoInvalido {
	// Null clients are rejected with ExcecaoDadoInvalido carrying a message code; the funcao and
	// opcao-menu setters share the same code.
	if (clienteCadastroFuncao == null) {
		throw (new ExcecaoDadoInvalido("MR022"));
	}
	this.clienteCadastroFuncao = clienteCadastroFuncao;
}
/**
 * Sets the clienteCadastroOpcaoMenu property (com.fensaro.services.comm.interfacesGui.IntCadastroOpcaoMenuGui) value.
 * @param clienteCadastroOpcaoMenu The new value for the property.
 * @see getClienteCadastroOpcaoMenu
 */
private void setClienteCadastroOpcaoMenu(IntCadastroOpcaoMenuGui clienteCadastroOpcaoMenu) throws ExcecaoDadoInvalido {
	if (clienteCadastroOpcaoMenu == null) {
		throw (new ExcecaoDadoInvalido("MR022"));
	}
	this.clienteCadastroOpcaoMenu = clienteCadastroOpcaoMenu;
}
/**
 * Sets the clienteDataSource property (com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui) value.
 * @param clienteDataSource The new value for the property.
 * @see getClienteDataSource
 */
private void setClienteDataSource(InterfaceDataSourceGui clienteDataSource) throws ExcecaoDadoInvalido {
	if (clienteDataSource == null) {
		throw (new ExcecaoDadoInvalido("MR023"));
	}
	this.clienteDataSource = clienteDataSource;
}
/**
 * Sets the clienteDescricoes property (com.fensaro.services.comm.interfacesGui.IntDescricoesGui) value.
 * @param clienteDescricoes The new value for the property.
 * @see getClienteDescricoes
 */
private void setClienteDescricoes(IntDescricoesGui clienteDescricoes) throws ExcecaoDadoInvalido {
	if (clienteDescricoes == null) {
		throw (new ExcecaoDadoInvalido("MR025"));
	}
	this.clienteDescricoes = clienteDescricoes;
}

/**
 * Sets the codigosPerfisUsuarios property (java.lang.String[]) value.
 * @param codigosPerfisUsuarios The new value for the property.
 * @see getCodigosPerfisUsuarios
 */
public void setCodigosPerfisUsuarios(String[] codigosPerfisUsuarios) {
	this.codigosPerfisUsuarios = codigosPerfisUsuarios;
}
/**
 * Sets the descricoesPerfisUsuarios property (java.lang.String[]) value.
 * @param descricoesPerfisUsuarios The new value for the property.
 * @see getDescricoesPerfisUsuarios
 */
public void setDescricoesPerfisUsuarios(String[] descricoesPerfisUsuarios) {
	this.descricoesPerfisUsuarios = descricoesPerfisUsuarios;
}

/**
 * Método (Super-classe): Valida se a chave (campo que identifica o registro - código)
 * foi informada para o caso de alteração; se não foi, abre o browser de módulos
 * para que seja escolhida.
 *
 * @exception ExcecaoDadoInvalido - Dado inválido
 */
public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {

	// With a blank code the module browser is shown, and play returns the chosen line or null. A
	// null choice refocuses the code field and throws, which stops the edit. Otherwise column 0 of
	// the line is read as a DadoString and its value becomes the code; any failure there is
	// ignored and the code stays blank.
	if (gettxtCodigo().getText().trim().equals("")) {
		CSIBrowserConsulta bModulo = criaBrowserModulo(); // cria o browser
		InterfaceLine v = (InterfaceLine) bModulo.play(getframe());
		if (v == null) {
			gettxtCodigo().requestFocus();
			throw new ExcecaoDadoInvalido();
		}
		try {
			gettxtCodigo().setValor(((DadoString) v.getDado(0)).getValor());
		} catch (Exception et) {
		}
	}
}
/**
 * Método (Super-classe): Valida se a chave (campo que identifica o registro - código)
 * foi preenchida para o caso de inclusão; se não foi, obtém um novo identificador.
 *
 * @exception ExcecaoDadoInvalido - Dado inválido
 */
public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
	// Only a blank code is replaced by a server-issued identifier; a typed code is kept as is. Any
	// failure getting the identifier is printed and turned into ExcecaoDadoInvalido.
	if (gettxtCodigo().getText().trim().equals("")) {
		try {
			String identificador = getClienteCadastroOpcaoMenu().getIdentificadorOpcaoMenu(getSessaoComp());
			gettxtCodigo().setValor(identificador);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoDadoInvalido();
		}
	}
}

/**
 * Método (Super-classe): Valida os dados digitados pelo usuário; a descrição
 * é obrigatória.
 *
 * @return boolean - (true) se a validação foi OK e (false) se não foram aceitos.
 */
public boolean validaDadosTela() {
  // The default text Error is shown only when MODULO_ERRO_DESCRICAO is missing. A null, empty or
  // whitespace-only description fails: focus moves to the field, the message is shown with the
  // base class's title and OK label, and false is returned. All other fields are accepted as
  // typed.
  String msg = "Error";
  if (gettxtDescricao().getText() == null || gettxtDescricao().getText().trim().equals("") ) { 
  	gettxtDescricao().requestFocus();
		try {
	    msg = getConstantes().busca("MODULO_ERRO_DESCRICAO");
		} catch (ExcecaoObjetoInexistente e) {
		  // Mantém a mensagem padrão
		}
    getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);    
		return false;
  } 
	return true;
}
/**
 * Builds the record with operation type 1, so it shares all of montaDado's type selection and
 * field mapping.
 */
public DadosGerais montaDado_REL(){
	return montaDado(1);
}
}
