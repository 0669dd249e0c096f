/*
 * Maintains one cheque-type payment method record through a five-tab Swing form covering general
 * data, change, currencies, acceptance parameters and processes. A record is fetched from the
 * server by its code and spread over the widgets in carregaDadosTela, checked field by field in
 * validaDadosTela, and rebuilt into a DadosFormaCheque by montaDado or montaDado_REL. Every widget
 * is built on first use by its get method and cached in an ivj field, so layout code, loading and
 * packing all share the same instances. The constructor stores three server clients, each of which
 * must be non-null, before any listener is wired; inicializaControlesGraficos and
 * inicializaInternacionalizacao then attach lookup browsers and localized text. The
 * podeAlterarTipoBordero flag, set while loading, decides whether the analytic bordero checkbox
 * can be enabled.
 */
package com.fensaro.components.gui.telaFormasRecebimentos;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaListaRestritiva.EventoFormaChequeIntegrator;
import com.fensaro.components.gui.telaListaRestritiva.EventoIntegrator;
import com.fensaro.components.gui.telaMoeda.MoedaIntegrator;
import com.fensaro.components.gui.telaPlanoPagamento.CSIPanelMacroAssociada;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.recebimentos.DadoOpcaoVetorFormaTroco;
import com.fensaro.info.recebimentos.DadoParametrosAcatamentoCheques;
import com.fensaro.info.recebimentos.DadosFormaCheque;
import com.fensaro.info.recebimentos.DadosFormaTroco;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.recebimentos.ParametrosAcatamentoCheques;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;


/**
 * The class is its own listener for the bordero checkbox, the frame window and the tab pane. Each
 * callback first checks the event source and then forwards to a connEtoC wrapper, so several
 * widgets can share one handler method.
 */
public class TelaCheque extends CSIManutencaoCadastro implements ItemListener, WindowListener, ChangeListener {

	/**
	 * Set in carregaDadosTela to the negation of the Boolean the server returns with the record.
	 * While it is false the analytic checkbox stays disabled even when bordero is checked. It
	 * starts false, so on a screen that has not loaded a record, ticking bordero never enables the
	 * analytic option.
	 */
	private boolean podeAlterarTipoBordero = false;
	/**
	 * Server client used to look up, check and fetch payment methods. Its setter throws
	 * ExcecaoDadoInvalido on null, so after the full constructor it is never null.
	 */
	private IntCadastroFormasRecebimentoGui clienteCadastroFormasRecebimento = null;
	/**
	 * Data source handed to every CSIBrowserConsulta that this class builds. Like the other
	 * clients, it is rejected at construction if null.
	 */
	private InterfaceDataSourceGui clienteDataSource;
	/**
	 * Client that turns event and macro codes into descriptions while loading. It is also passed
	 * to each integrator built in inicializaControlesGraficos.
	 */
	private IntDescricoesGui clienteDescricoes;
    /**
     * Each ivj widget field stays null until its getter first runs. After that the same instance
     * is returned on every call, so layout, loading and validation all work on one object.
     */
    private CSIControlButtons ivjcsiControlBtn = null;
    private JPanel ivjJFrameContentPane = null;
    private JPanel ivjJPanel2 = null;
    private CSIAccessButtons ivjcsiAccessBtn = null;
    private JPanel ivjJPanel5 = null;
    private JPanel ivjPage1 = null;
    private JPanel ivjPage2 = null;
    private JPanel ivjPage3 = null;
    private JPanel ivjPage4 = null;
	/**
	 * Both values are passed to setSitCadastro on the general panel and the change panel in
	 * inicializaControlesGraficos. The code, description and hidden checkbox widgets use 0
	 * instead.
	 */
	private final static int CSIGERAL_SIT_CADASTRO = 1;
	private final static int CSITROCO_SIT_CADASTRO = 1;
    /**
     * These constants are lookup keys, not display text. Each is resolved through
     * getConstantes().busca at run time. The names match the strings except STATUS_ERRO, whose key
     * is MSG_STATUS_ERRO.
     */
    private final static String CHEQUE_TIT_JANELA = "CHEQUE_TIT_JANELA";
    private final static String CHEQUE_LA_LISTA_BRANCA = "CHEQUE_LA_LISTA_BRANCA";
    private final static String CHEQUE_LA_LISTA_RESTRITIVA_CHEQUE = "CHEQUE_LA_LISTA_RESTRITIVA_CHEQUE";
    private final static String CHEQUE_LA_LISTA_RESTRITIVA_CARTAO = "CHEQUE_LA_LISTA_RESTRITIVA_CARTAO";
    private final static String CHEQUE_LA_LISTA_CTF = "CHEQUE_LA_LISTA_CTF";
    private final static String CHEQUE_LA_MAX_CHEQUES = "CHEQUE_LA_MAX_CHEQUES";
    private final static String CHEQUE_LA_MAX_EMITIDOS = "CHEQUE_LA_MAX_EMITIDOS";
    private final static String CHEQUE_LA_MAX_REGISTRADOS = "CHEQUE_LA_MAX_REGISTRADOS";
	private final static String RECEB_ABRE_GAVETA = "RECEB_ABRE_GAVETA";
    private final static String RECEB_LA_CODIGO = "RECEB_LA_CODIGO";
	private final static String RECEB_LA_PARCELAVEL = "RECEB_LA_PARCELAVEL";
    private final static String RECEB_LA_DESCRICAO = "RECEB_LA_DESCRICAO";
	private final static String RECEB_LA_IDENTIFICADOR = "RECEB_LA_IDENTIFICADOR";
 	private final static String RECEB_LA_SANGRIA = "RECEB_LA_SANGRIA";
	private final static String RECEB_LA_FORMA_TROCO = "RECEB_LA_FORMA_TROCO";
	private final static String RECEB_LA_PERCENTUAL_TROCO = "RECEB_LA_PERCENTUAL_TROCO";
	private final static String RECEB_LA_VALOR_TROCO = "RECEB_LA_VALOR_TROCO";
	private final static String RECEB_LA_MOEDA = "RECEB_LA_MOEDA";

	/**
	 * Message keys used by validaDadosTela. When a lookup throws, the dialog falls back to the
	 * literal "Erro" or to whatever text an earlier failed check left in msgErro.
	 */
	private final static String MSG_IDENT_ERRO = "MSG_IDENT_ERRO";
	private final static String MSG_DESC_ERRO = "MSG_DESC_ERRO";
	private final static String MSG_TROCO_ERRO = "MSG_TROCO_ERRO";
	private final static String MSG_LBRANCA_ERRO = "MSG_LBRANCA_ERRO";
	private final static String MSG_LRESTRITIVA_ERRO = "MSG_LRESTRITIVA_ERRO";
	private final static String MSG_CTF_ERRO = "MSG_CTF_ERRO";
	private final static String MSG_CHEQUES_ACUMULADOS_ERRO = "MSG_CHEQUES_ACUMULADOS_ERRO";
	private final static String MSG_CHEQUES_EMITIDOS_ERRO = "MSG_CHEQUES_EMITIDOS_ERRO";
	private final static String MSG_CHEQUES_REGISTRADOS_ERRO = "MSG_CHEQUES_REGISTRADOS_ERRO";
	private final static String STATUS_ERRO = "MSG_STATUS_ERRO";

    /**
     * Label keys for the two event rows on the parameters tab. The matching TOOLTIP keys below
     * supply their hover text.
     */
    private final static String CHEQUE_LIMITE_EXCEDIDO = "CHEQUE_LIMITE_EXCEDIDO";
    private final static String CHEQUE_PASSAGENS_EXCEDIDAS = "CHEQUE_PASSAGENS_EXCEDIDAS";

    private final static String LA_DESC_FORMA = "LA_DESC_FORMA";
	private final static String LA_DESC_FORMA_CHEQUE = "LA_DESC_FORMA_CHEQUE";
	private final static String LA_DESC_MOEDAS = "LA_DESC_MOEDAS";
	private final static String LA_DESC_STATUS = "LA_DESC_STATUS";



	/**
	 * Titles for tabs 0 to 3, applied by index in inicializaInternacionalizacao. The fifth tab
	 * takes its title from the literal key PLANV_LBPROCESSOS.
	 */
	private final static String RECEB_GERAL = "RECEB_GERAL";
	private final static String RECEB_TROCO = "RECEB_TROCO";
	private final static String RECEB_MOEDAS = "RECEB_MOEDAS";
	private final static String RECEB_PARAM = "RECEB_PARAM";

	/**
	 * RECEB_EXISTE feeds getMsgChaveJaExistente and CHEQUE_NAO_EXISTE feeds
	 * getMsgChaveInexistente. RECEB_CHEQUE pre-fills the query text of the macro browser and of
	 * the cheque search browser.
	 */
	private final static String RECEB_EXISTE = "RECEB_EXISTE";
	private final static String CHEQUE_NAO_EXISTE = "CHEQUE_NAO_EXISTE";
	private final static String FORMA_RECEB_EXISTE  = "FORMA_RECEB_EXISTE";
	private final static String RECEB_BOTAO_BUSCA = "RECEB_BOTAO_BUSCA";
	private final static String RECEB_BOTAO_NOVO = "RECEB_BOTAO_NOVO";
	private final static String RECEB_CODIGO = "RECEB_CODIGO";
	private final static String RECEB_TIPO = "RECEB_TIPO";
	private final static String RECEB_CHEQUE = "RECEB_CHEQUE";
	private final static String RECEB_LA_BORDERO = "RECEB_LA_BORDERO";

	/**
	 * Option label for the macro browser built in criaBrowserMacro.
	 */
	private final static String LA_BUSCA_EVENTO_TIPO = "LA_BUSCA_EVENTO_TIPO";
    private final static String TITULO_BROWSER_EVENTO = "TITULO_BROWSER_EVENTO";
	private final static String TITULO_BROWSER_FORMA = "TITULO_BROWSER_FORMA";
    private final static String TITULO_BROWSER_MOEDA = "TITULO_BROWSER_MOEDA";
	private final static String MSG_INCLUI_TABELA = "MSG_INCLUI_TABELA";
	private final static String MSG_EXCLUI_TABELA = "MSG_EXCLUI_TABELA";
	private final static String FORMA_RECEB_INEXISTENTE = "FORMA_RECEB_INEXISTENTE";

	/**
	 * TOOLTIP_CHEQUE_LA_LISTA is shared by four labels: white list, cheque restrictive list, card
	 * restrictive list and CTF list.
	 */
	private final static String TOOLTIP_CHEQUE_LA_LISTA = "TOOLTIP_CHEQUE_LA_LISTA";
    private final static String TOOLTIP_CHEQUE_LA_MAX_CHEQUES = "TOOLTIP_CHEQUE_LA_MAX_CHEQUES";
    private final static String TOOLTIP_CHEQUE_LIMITE_EXCEDIDO = "TOOLTIP_CHEQUE_LIMITE_EXCEDIDO";
    private final static String TOOLTIP_CHEQUE_LA_MAX_EMITIDOS = "TOOLTIP_CHEQUE_LA_MAX_EMITIDOS";
    private final static String TOOLTIP_CHEQUE_PASSAGENS_EXCEDIDAS = "TOOLTIP_CHEQUE_PASSAGENS_EXCEDIDAS";
    private final static String TOOLTIP_CHEQUE_LA_MAX_REGISTRADOS = "TOOLTIP_CHEQUE_LA_MAX_REGISTRADOS";
	/**
	 * Keys for the negative-value checks in validaDadosTela. Most of them are not in
	 * getConstantesEspecificas; MSG_ERRO_PERCENTUAL_TROCO is.
	 */
	private final static String MSG_ERRO_SANGRIA = "MSG_ERRO_SANGRIA";
	private final static String MSG_ERRO_VALORTROCO = "MSG_ERRO_VALORTROCO";
	private final static String MSG_ERRO_PERCENTUAL_TROCO = "MSG_ERRO_PERCENTUAL_TROCO";
	private final static String MSG_LISTA_BRANCA = "MSG_LISTA_BRANCA";
	private final static String MSG_ERRO_LISTA_CHEQUES = "MSG_ERRO_LISTA_CHEQUES";
	private final static String MSG_ERRO_LISTA_CARTAO = "MSG_ERRO_LISTA_CARTAO";
	private final static String MSG_ERRO_LISTA_CTF = "MSG_ERRO_LISTA_CTF";
	private final static String MSG_ERRO_VALOR_MAX_CHEQUES = "MSG_ERRO_VALOR_MAX_CHEQUES";
	private final static String MSG_ERRO_CHEQUES_EMITIDOS = "MSG_ERRO_CHEQUES_EMITIDOS";
	private final static String MSG_ERRO_CHEQUES_REGISTRADOS = "MSG_ERRO_CHEQUES_REGISTRADOS";

    /**
     * Hidden checkbox that starts selected; getAtualizaDia reports its state.
     */
    private CSICheckBox ivjchAtualizaDia = null;
    private CSILabel ivjlbCodigo = null;
    private CSIGeral ivjcsiGeral = null;
    private CSIFrame ivjTelaCheques = null;
    private CSITroco ivjCSITroco1 = null;
    private JPanel ivjJPanel7 = null;
    private JPanel ivjJPanel8 = null;
    private CSILabel ivjlbChequesEmitidos = null;
    private CSILabel ivjlbChequesRegistrados = null;
    private CSILabel ivjlbListaBranca = null;
    private CSILabel ivjlbListaCTF = null;
    private CSILabel ivjlbValorMaxCheques = null;
    private CSIMoney ivjmnListaBranca = null;
    private CSIMoney ivjmnListaCTF = null;
    private CSINumeric ivjnmChequesEmitidos = null;
    private CSINumeric ivjnmChequesRegistrados = null;
    /**
     * Browser integrators for the limit-exceeded and passages-exceeded events. Each holds a code
     * and a description; montaDado stores only the code, and validaDadosTela requires the code to
     * be non-blank.
     */
    private CSIBrowserIntegrator ivjbiLimiteAcumulado = null;
    private CSIBrowserIntegrator ivjbiPassagens = null;
    private CSILabel ivjlbLimiteAcumulado = null;
    private CSILabel ivjlbListaRestCartao = null;
    private CSILabel ivjlbListaRestCheque = null;
    private CSILabel ivjlbPassagens = null;
    private CSIMoney ivjmnListaRestCartao = null;
    private CSIMoney ivjmnListaRestCheque = null;
    private CSIMoney ivjmnValorMaxCheques = null;
    private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
    private JTabbedPane ivjJTabbedPane1 = null;
    private CSINumeric ivjnmCodigo = null;
    private CSILabel ivjlbDescricao = null;
    private CSIText ivjtxtDescricao = null;
    /**
     * Two-way relation table of accepted currencies. carregaDadosTela fills it with three columns
     * whose last column is always empty.
     */
    private CSIRelacionamentoNN ivjrelNNMoedas = null;
    /**
     * Process table and the panel used to add rows to it. inicializaControlesGraficos links the
     * two in both directions.
     */
    private CSIGenericRelacionamentoNN ivjgenericRelMacros = null;
    private CSIPanelMacroAssociada ivjpnMacroAssociada = null;
    private CSIPanel ivjpnMacros = null;
    /**
     * When bordero is checked, the analytic box is saved as bordero type 2; when it is not, the
     * type is 1.
     */
    private CSICheckBox ivjcheckBordero = null;
    private CSICheckBox ivjchkAnalitico = null;
	/**
	 * Key of the message shown when the change percentage exceeds 100.
	 */
	private static final String PLANV_ERRO_PERCENTUAL_INVALIDO = "PLANV_ERRO_PERCENTUAL_INVALIDO";

/**
 * Builds the screen without server clients. The three client fields stay null and
 * habilitaOperacoes is not called; only listener wiring runs.
 */
public TelaCheque() {
	super();
	initialize();
}
/**
 * The clients are stored before initialize, so a null client throws ExcecaoDadoInvalido before any
 * listener is registered. habilitaOperacoes runs last because it reaches the button bars through
 * their lazy getters.
 */
public TelaCheque(ParametrosCliente paramClient, IntEntradaLoteGui newClienteEntradaLote
, IntCadastroFormasRecebimentoGui cliFormas, IntDescricoesGui cliDesc, InterfaceDataSourceGui dtSrc
, boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus
)  throws ExcecaoDadoInvalido  {


	super(paramClient, newClienteEntradaLote );
	setClienteCadastroFormasRecebimentos(cliFormas);
	setClienteDataSource( dtSrc );
	setClienteDescricoes(cliDesc);
	initialize();
	habilitaOperacoes( acessoInc, acessoAlt, acessoExc, acessoBus);
}
/**
 * Puts focus on the description when it already has text and on the code otherwise. It then
 * applies the same analytic rule as checkBordero_ItemStateChanged: enabled only when bordero is
 * checked and podeAlterarTipoBordero is true.
 */
public void ajustaControlesAlteracao() {
    if(gettxtDescricao().getText().length() > 0){
        gettxtDescricao().requestFocus();
    }else{
        getnmCodigo().requestFocus();
    }
    if (getcheckBordero().isSelected()) {
		if (podeAlterarTipoBordero) {
			getchkAnalitico().habilita();
		} else {
			getchkAnalitico().desabilita();
		}
    } else {
    	getchkAnalitico().desabilita();
    }
}
/**
 * Starts both cheque counters at zero, so the null checks at the end of validaDadosTela pass
 * unless the user clears them. Any error while setting them is ignored. The analytic box is
 * disabled here no matter what podeAlterarTipoBordero holds; a later bordero toggle evaluates the
 * rule again.
 */
public void ajustaControlesInclusao() {
    try{
        getnmChequesEmitidos().setValor(0);
        getnmChequesRegistrados().setValor(0);
    }catch(Exception e){
    }
    gettxtDescricao().requestFocus();
    getchkAnalitico().desabilita();
}
public void ajustaFocoBotoesControle(){
    
    getnmCodigo().requestFocus();

}
/**
 * The parameter is ignored; focus always goes to the general panel.
 */
public void ajustaFocoEmCriticas( String  param1 ){
    getcsiGeral().requestFocus();
}
public void ajustaFocoErroBotoesAcesso() {
    
    getnmCodigo().requestFocus();

}
/**
 * Reads the code from nmCodigo and fetches the record with the component session. It then fills
 * every tab in a fixed order: general fields, bordero, change, currencies, acceptance parameters,
 * the two events, processes and finally the version number. A record that is not a
 * DadosFormaCheque raises ExcecaoObjetoInexistente without touching any widget.
 */
public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
	System.out.println("TelaCheque::carregaDadosTela()::INICIO");
	int chave = getnmCodigo().getNumeric().intValue();
	DadosFormasRecebimento formaAux = null;
	DadosFormaCheque forma = null;

	// The server answers with a Vector: element 0 is the record and element 1 is a Boolean. This
	// method reads only those two positions.
	Vector formaBusca = getClienteCadastroFormasRecebimento().buscaDadosFormasRecebimento(chave, this.getSessaoComp());
	formaAux = (DadosFormasRecebimento)formaBusca.elementAt(0);
	Boolean cadastroBordero = (Boolean)formaBusca.elementAt(1);
	// Example: when the server returns Boolean.TRUE, the flag becomes false and the analytic
	// checkbox stays locked for this record.
	podeAlterarTipoBordero = !cadastroBordero.booleanValue();
	System.out.println("TelaCheque::carregaDadosTela()::buscou forma do banco: " + formaAux);
	if(formaAux instanceof DadosFormaCheque){
		System.out.println("TelaCheque::carregaDadosTela()::E forma Cheque");
		forma = (DadosFormaCheque)formaAux;
        // Enables the description field before filling it, since a screen left in another state
        // may have disabled it.
        gettxtDescricao().habilita();
		getcsiGeral().gettxtIdentificador().setValor(forma.getIdForma().getValor());
		gettxtDescricao().setValor(forma.getDescricao().getValor());
		getcsiGeral().getmnSangria().setValor(forma.getLimiteSangria().getValor());
		getcsiGeral().getckbAbreGaveta().setSelected(forma.getAbreGaveta().getValor());
		getcsiGeral().getckbParcelavel().setSelected(forma.getParcelavel().getValor());

		// The stored analytic choice is restored only when the box is enabled. A stored bordero
		// type of 2 checks it and any other value clears it, which mirrors the 2 or 1 that
		// montaDado writes.
		getcheckBordero().setSelected(forma.isIndGeraBordero().getValor());
		if (!podeAlterarTipoBordero) {
			getchkAnalitico().desabilita();
		} else if (getcheckBordero().isSelected()) {
			getchkAnalitico().habilita();
			getchkAnalitico().setSelected(forma.getIndTipoBordero().getValor() == 2);
		} else {
			getchkAnalitico().desabilita();
		}

		// Clears the change panel, then handles each stored change entry. Type 1 fills the amount
		// field and any other type fills the percentage field. The integrator's code and
		// description are overwritten on each pass, so with several entries the last one stays on
		// screen. Any failure is printed and loading moves on to currencies.
		try{
			int t = forma.getFormasTroco().getValor().size();
			System.out.println("TelaCheque::carregaDadosTela::QTD Forma  Troco: "+t);
			Enumeration _enum = forma.getFormasTroco().getValor().elements();
			String[] cod = new String[t];
			String[] desc = new String[t];
			String[] valor = new String[t];
			String[] percent = new String[t];
			int i = 0;
			this.getCSITroco1().limpa();
			while(_enum.hasMoreElements() ){
				DadoOpcaoVetorFormaTroco dovForma = (DadoOpcaoVetorFormaTroco)_enum.nextElement();
				DadosFormaTroco dsForma = dovForma.getValor();
				// Turns the numeric change-method code into its trimmed decimal text, the form the
				// integrator field expects; for example 7 becomes "7".
				cod[i] = new Integer(dsForma.getFormaTroco().getValor()).toString().trim();
				desc[i] = dsForma.getFormaTroco().getDescricao();
				if(dsForma.getTipoTroco().getValor() == 1){
					valor[i] = dsForma.getValorMaximo().getValor().toString();
					this.getCSITroco1().getmnValorTroco().setValor(dsForma.getValorMaximo().getValor());
				}
				else{
					percent[i] = dsForma.getValorMaximo().getValor().toString();
					this.getCSITroco1().getmnPercentualTroco().setValor(dsForma.getValorMaximo().getValor());
				}
				System.out.println("TelaCheque::carregaDadosTela::cod["+i+"]"+cod[i]);
				System.out.println("TelaCheque::carregaDadosTela::desc["+i+"]"+desc[i]);

				this.getCSITroco1().getbiFormaRecebimento().setCodigo(cod[i]);
				this.getCSITroco1().getbiFormaRecebimento().setDescricao(desc[i]);
				i++;
			}
		}
		catch(Exception e){
		e.printStackTrace();
		}

		// Builds three parallel arrays for the currency table: code, description and an empty
		// value string for every row. An exception here only prints, so the rest of the record
		// still loads.
		try{

			int tam = forma.getMoedasDisponiveis().getValor().size();
			System.out.println("TelaCheque::carregaDadosTela::QTD MOEDAS: "+tam);
			Enumeration e = forma.getMoedasDisponiveis().getValor().elements();
			String[] codMoedas = new String[tam];
			String[] descMoedas = new String[tam];
			String[] valMoedas = new String[tam];
			int j = 0;
			while(e.hasMoreElements() ){
				DadoOpcaoVetor dadoMoeda = (DadoOpcaoVetor)e.nextElement();
				codMoedas[j] = dadoMoeda.getCodigo();
				descMoedas[j] = dadoMoeda.getDescricao();
				System.out.println("TelaCheque::carregaDadosTela::codMoedas["+j+"]: "+codMoedas[j]+
								" descMoedas["+j+"]: "+descMoedas[j]);
				valMoedas[j] = "";
				j++;
			}
			System.out.println("TelaCheque::carregaDadosTela::Vai carregar as moedas");
			getrelNNMoedas().carregaDadosTabela(codMoedas,descMoedas,valMoedas);
		}
		catch(Exception moeda){
		System.out.println("carregaDados -> Erro na TAB Moedas");
		moeda.printStackTrace();
		}
		// Each acceptance parameter below sits in its own try, so a missing value leaves just that
		// widget unchanged and the others still load.
		DadosFormaCheque fCheque = forma;
		System.out.println("TelaCheque::carregaDadosTela::Lista Branca");
		try{
			getmnListaBranca().setValor(fCheque.getParametrosChequePreDatado().getValor().getValorMinimoAcataAprovacaoHistoricoCheques());
		}
		catch(Exception erro){
			erro.printStackTrace();
			System.out.println("Erro no money 1");
		}
		System.out.println("TelaCheque::carregaDadosTela::Lista CTF");
		try{
			getmnListaCTF().setValor(fCheque.getParametrosChequePreDatado().getValor().getValorMinimoAcataAprovacaoCTF());
		}
		catch(Exception erro){
			erro.printStackTrace();
			System.out.println("Erro no money 2");
		}
		System.out.println("TelaCheque::carregaDadosTela::rest cheque");
		try{
			getmnListaRestCheque().setValor(fCheque.getParametrosChequePreDatado().getValor().getValorMinimoAcataAprovacaoListaRestritivaCheques());
		}
		catch(Exception erro){
			erro.printStackTrace();
			System.out.println("Erro no money 3");
		}
		System.out.println("TelaCheque::carregaDadosTela::rest cartao");
		try{
			getmnListaRestCartao().setValor(fCheque.getParametrosChequePreDatado().getValor().getValorMinimoAcataAprovacaoListaRestritivaCartao());
		}
		catch(Exception erro){
			erro.printStackTrace();
			System.out.println("Erro no money 4");
		}
		System.out.println("TelaCheque::carregaDadosTela::cheq emitidos");
		try{
			getnmChequesEmitidos().setValor(fCheque.getParametrosChequePreDatado().getValor().getLimiteNumeroChequesEmitidos());
		}
		catch(Exception erro){
			erro.printStackTrace();
			System.out.println("Erro no numeric 1");
		}
		System.out.println("TelaCheque::carregaDadosTela::cheq registr");
		try{
			getnmChequesRegistrados().setValor(fCheque.getParametrosChequePreDatado().getValor().getLimiteChequesRegistrados());
		}
		catch(Exception erro){
			erro.printStackTrace();
			System.out.println("Erro no numeric 2");
		}
		System.out.println("TelaCheque::carregaDadosTela::val max ch");
		try{
			getmnValorMaxCheques().setValor(fCheque.getParametrosChequePreDatado().getValor().getLimiteValorAcumuladoCheques());
		}
		catch(Exception erro){
			erro.printStackTrace();
			System.out.println("Erro no numeric 3");
		}
		// The record holds only the event code. The description shown beside it comes from a
		// separate buscaDescricaoEvento call, so a lookup failure leaves the code set with the old
		// description.
		try{
			String chavePassagens = fCheque.getNumeroPassagensExcedidas().getValor();
			getbiPassagens().setCodigo(chavePassagens);
			String numPassagensDescricao = getClienteDescricoes().buscaDescricaoEvento(chavePassagens, getSessaoComp());
            getbiPassagens().setDescricao(numPassagensDescricao);
		}
		catch(Exception erro){
			erro.printStackTrace();
			System.out.println("Erro no evento de status 1");
		}
		try{
			String chaveLimite  = fCheque.getLimiteAcumuladoExcedido().getValor();
			this.getbiLimiteAcumulado().setCodigo(chaveLimite);
			String limiteDescricao = getClienteDescricoes().buscaDescricaoEvento(chaveLimite, getSessaoComp());

            getbiLimiteAcumulado().setDescricao(limiteDescricao);
		}
		catch(Exception erro){
			erro.printStackTrace();
			System.out.println("Erro no evento de status 2");
		}

		// Each stored macro becomes a four-column row: component id, its text from getMsg, macro
		// code and macro description. montaDado reads back columns 0 and 2, so this order must
		// stay the same. This block has no try, so a failure here leaves carregaDadosTela before
		// the version is recorded.
		System.out.println("TelaCheque::carregaDadosTela::TAB PROCESSOS");
		Enumeration enumerationMacros = forma.getMacros().getValor().elements();
		System.out.println("TelaCheque::carregaDadosTela::forma.getMacros().getValor().size(): "+forma.getMacros().getValor().size());
		while(enumerationMacros.hasMoreElements()){
			DadoOpcaoVetorStringDuplo dovMacros  = (DadoOpcaoVetorStringDuplo) enumerationMacros.nextElement();
			Vector vMac = new Vector();
			String idfComponente  = dovMacros.getValor();
			vMac.addElement(idfComponente);
			vMac.addElement(this.getParamClient().getMsg(6, idfComponente,getSessaoComp()));
			String chaveMacro = dovMacros.getValor2();
			vMac.addElement(chaveMacro);
			System.out.println("TelaCheque::carregaDadosTela::chama getClienteDescricoes().buscaDescricaoEvento("+chaveMacro+")");
			String macroOpDescricao = getClienteDescricoes().buscaDescricaoEvento(chaveMacro,getSessaoComp());
			System.out.println("TelaCheque::carregaDadosTela::macroOpDescricao: "+macroOpDescricao);
			vMac.addElement(macroOpDescricao);
			this.getgenericRelMacros().adicionaLinha(vMac);
		}
		System.out.println("TelaCheque::carregaDadosTela::FIM TAB PROCESSOS");
		// Keeps the record's version so that montaDado can send it back unchanged.
		setNumVersaoObj(forma.getNumeroVersao());
		System.out.println("TelaCheque::carregaDadosTela()::FIM");
	}
	else{
		System.out.println("Entrei no carregaDadosTela: objeto inexistente!!!");
		throw new ExcecaoObjetoInexistente();
	}
}
	/**
	 * Applies the analytic rule when the user toggles bordero. Example: with
	 * podeAlterarTipoBordero true, ticking bordero enables the analytic box and clearing it
	 * disables it again. With the flag false, the box stays disabled either way.
	 */
	public void checkBordero_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
		if (getcheckBordero().isSelected()) {
			if (podeAlterarTipoBordero) {
				getchkAnalitico().habilita();
			} else {
				getchkAnalitico().desabilita();
			}
		} else {
			getchkAnalitico().desabilita();
		}
		return;
	}
	/**
	 * The three connEtoC wrappers catch every Throwable from their handler and print it through
	 * handleException. As a result, a failing handler does not pass the exception back to the
	 * Swing event thread.
	 */
	private void connEtoC1(javax.swing.event.ChangeEvent arg1) {
		try {
			this.jTabbedPane1_StateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
}
	private void connEtoC3(java.awt.event.WindowEvent arg1) {
		try {
			this.telaCheques_WindowOpened1(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
}
	private void connEtoC4(java.awt.event.ItemEvent arg1) {
		try {
			this.checkBordero_ItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
}
    /**
     * Builds the status-event lookup browser with one search option and the query code
     * BUSCA_EVENTOS_STATUS. Any failure is printed and the method returns null.
     */
    private CSIBrowserConsulta criaBrowserEvento() {
	    CSIBrowserConsulta aCSIBrowserConsulta = null;

	    try {
			InterfaceDataSourceGui cli = getClienteDataSource();
            String[] listaOpcoes = { getConstantes().busca(LA_DESC_STATUS) };
			String[] listaCod = { "BUSCA_EVENTOS_STATUS" };
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_EVENTO));

	    } catch (java.lang.Throwable exception) {

	        System.err.println("Exception occurred in main() of java.lang.Object");
	        exception.printStackTrace(System.out);
	    }

	    return aCSIBrowserConsulta;
    }
    /**
     * Lookup browser over all payment methods, used for choosing the change method. It returns
     * null if building it fails.
     */
    private CSIBrowserConsulta criaBrowserForma() {
	    CSIBrowserConsulta aCSIBrowserConsulta = null;

	    try {
			InterfaceDataSourceGui cli = getClienteDataSource();
            String[] listaOpcoes = { getConstantes().busca(LA_DESC_FORMA) };
			String[] listaCod = { "BUSCA_FORMAS_RECEBIMENTOS" };
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_FORMA));

	    } catch (java.lang.Throwable exception) {

	        System.err.println("Exception occurred in main() of java.lang.Object");
	        exception.printStackTrace(System.out);
	    }

	    return aCSIBrowserConsulta;
    }
    /**
     * Lookup browser limited to cheque forms, used by validaChaveParaAlteracao when no code has
     * been typed.
     */
    private CSIBrowserConsulta criaBrowserFormaCheque() {
	    CSIBrowserConsulta aCSIBrowserConsulta = null;

	    try {
			InterfaceDataSourceGui cli = getClienteDataSource();
            String[] listaOpcoes = { getConstantes().busca(RECEB_TIPO) };
			String[] listaCod = { "BUSCA_FORMA_CHEQUE" };
			aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_FORMA));

	    } catch (java.lang.Throwable exception) {

	        System.err.println("Exception occurred in main() of java.lang.Object");
	        exception.printStackTrace(System.out);
	    }

	    return aCSIBrowserConsulta;
    }
    /**
     * Macro-event browser. It catches only ExcecaoObjetoInexistente and ExcecaoDadoInvalido, so
     * any other exception reaches the caller, unlike the sibling builders, which catch every
     * Throwable.
     */
    private CSIBrowserConsulta criaBrowserMacro() {
	    CSIBrowserConsulta aCSIBrowserConsulta = null;

        try {
    	    InterfaceDataSourceGui cli = getClienteDataSource();
            String[] listaOpcoes = { getConstantes().busca(LA_BUSCA_EVENTO_TIPO) };
            String[] listaCod = { "BUSCA_EVENTOS_FORMA_CHEQUE" };
            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_EVENTO));

        } catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
        } catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
        }

        return aCSIBrowserConsulta;
    }
    /**
     * Currency lookup browser searched by name, used by the currency relation table.
     */
    private CSIBrowserConsulta criaBrowserMoedas() {
	    CSIBrowserConsulta aCSIBrowserConsulta = null;

	    try {
			InterfaceDataSourceGui cli = getClienteDataSource();
            String[] listaOpcoes = { getConstantes().busca(LA_DESC_MOEDAS) };
			String[] listaCod = { "BUSCA_MOEDA_POR_NOME" };
	        aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_MOEDA));

	    } catch (java.lang.Throwable exception) {

	        System.err.println("Exception occurred in main() of java.lang.Object");
	        exception.printStackTrace(System.out);
	    }

	    return aCSIBrowserConsulta;
    }
	/**
	 * Decides between a new record and an existing one. With an empty code it asks the server for
	 * a fresh identifier, writes it into the field and returns false. For example, if the server
	 * hands back 42, the field shows 42 and the screen treats the record as new. With a code
	 * present it returns the server's answer to whether that code exists.
	 */
	public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

		boolean r = true;

		if(getnmCodigo().getNumeric() == null){
			try{
				// This branch uses the client session id, while carregaDadosTela uses
				// getSessaoComp. Any failure here is reported as ExcecaoComunicacaoComServidor.
				int novoCodigo = getClienteCadastroFormasRecebimento().getIdentificadorFormasRecebimento(this.getParamClient().getIdSessao());
				getnmCodigo().setValor(novoCodigo);
				r = false;
   		    }
			catch(Exception e){
				e.printStackTrace();
				throw new ExcecaoComunicacaoComServidor();
			}
		}
		else{

			try {
				int chave = getnmCodigo().getNumeric().intValue();
				if(getClienteCadastroFormasRecebimento().consultaFormasRecebimento(chave, this.getParamClient().getIdSessao()))
					r = true;
				else
					r = false;
		    } catch (ExcecaoErroCAD e) {
				e.printStackTrace();
		        throw e;
		    } catch (ExcecaoComunicacaoComServidor e) {
				e.printStackTrace();
		        throw e;
		    }



		}

		return r;
	}
/**
 * Reports the hidden checkbox, which inicializaControlesGraficos forces to selected. It therefore
 * returns true unless code elsewhere clears it.
 */
public boolean getAtualizaDia(){
    return getchAtualizaDia().isSelected();
}
/**
 * Every lazy getter below follows the same pattern: create, name and configure on the first call,
 * then return the cached field. A construction error is printed by handleException and the getter
 * returns null.
 */
private CSIBrowserIntegrator getbiLimiteAcumulado() {
	if (ivjbiLimiteAcumulado == null) {
		try {
			ivjbiLimiteAcumulado = new CSIBrowserIntegrator();
			ivjbiLimiteAcumulado.setName("biLimiteAcumulado");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbiLimiteAcumulado;
}
private CSIBrowserIntegrator getbiPassagens() {
	if (ivjbiPassagens == null) {
		try {
			ivjbiPassagens = new CSIBrowserIntegrator();
			ivjbiPassagens.setName("biPassagens");
			ivjbiPassagens.setvisivel(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbiPassagens;
}
/**
 * Starts selected with sitCadastro 0, the same setting used for the code label and code field.
 */
private CSICheckBox getchAtualizaDia() {
	if (ivjchAtualizaDia == null) {
		try {
			ivjchAtualizaDia = new CSICheckBox();
			ivjchAtualizaDia.setName("chAtualizaDia");
			ivjchAtualizaDia.setSelected(true);
			ivjchAtualizaDia.setsitCadastro(0);
			ivjchAtualizaDia.setText("chAtualizaDia");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchAtualizaDia;
}
/**
 * The literal text is replaced by the RECEB_LA_BORDERO translation when that key is found.
 */
private CSICheckBox getcheckBordero() {
	if (ivjcheckBordero == null) {
		try {
			ivjcheckBordero = new CSICheckBox();
			ivjcheckBordero.setName("checkBordero");
			ivjcheckBordero.setText("Gerar Bordero");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcheckBordero;
	}
private CSICheckBox getchkAnalitico() {
	if (ivjchkAnalitico == null) {
		try {
			ivjchkAnalitico = new CSICheckBox();
			ivjchkAnalitico.setName("chkAnalitico");
			ivjchkAnalitico.setText("Analítico_");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchkAnalitico;
}
	private IntCadastroFormasRecebimentoGui getClienteCadastroFormasRecebimento() {
		return clienteCadastroFormasRecebimento;
	}
	private InterfaceDataSourceGui getClienteDataSource() {
		return clienteDataSource ;
	}
	private IntDescricoesGui getClienteDescricoes() {
		return clienteDescricoes;
	}
	/**
	 * Lists every key the screen needs from the constants table. The array length of 76 must equal
	 * the highest index plus one; writing index 76 would throw ArrayIndexOutOfBoundsException, so
	 * new keys require growing the array. Some keys used with busca elsewhere in this class, such
	 * as LA_BOTAO_IMEDIATO and LA_CHECK_ATU_DIA_SEG, are not in this list.
	 */
	public String[] getConstantesEspecificas(){

	    String[] codConstantes = new String[76];

	    codConstantes[0]  = CHEQUE_TIT_JANELA;
		codConstantes[1]  = FORMA_RECEB_INEXISTENTE;
	    codConstantes[2]  = CHEQUE_LA_LISTA_BRANCA;
	    codConstantes[3]  = CHEQUE_LA_LISTA_RESTRITIVA_CHEQUE;
	    codConstantes[4]  = CHEQUE_LA_LISTA_RESTRITIVA_CARTAO;
	    codConstantes[5]  = CHEQUE_LA_LISTA_CTF;
	    codConstantes[6]  = CHEQUE_LA_MAX_CHEQUES;
	    codConstantes[7] = CHEQUE_LA_MAX_EMITIDOS;
	    codConstantes[8] = CHEQUE_LA_MAX_REGISTRADOS;
	    codConstantes[9] = RECEB_LA_IDENTIFICADOR;
	    codConstantes[10] = RECEB_LA_CODIGO;
 	    codConstantes[11] = RECEB_LA_DESCRICAO;
	    codConstantes[12] = RECEB_LA_FORMA_TROCO;
	    codConstantes[13] = RECEB_LA_MOEDA;
	    codConstantes[14] = RECEB_LA_PERCENTUAL_TROCO;
		codConstantes[15] = RECEB_LA_SANGRIA;
		codConstantes[16] = RECEB_LA_VALOR_TROCO;
		codConstantes[17] = RECEB_ABRE_GAVETA;
		codConstantes[18] = RECEB_LA_PARCELAVEL;
		codConstantes[19] = RECEB_LA_BORDERO;

	    codConstantes[20] = MSG_DESC_ERRO;
		codConstantes[21] = MSG_IDENT_ERRO;
	    codConstantes[22] = MSG_LBRANCA_ERRO;
		codConstantes[23] = MSG_LRESTRITIVA_ERRO;
	    codConstantes[24] = MSG_CTF_ERRO;
	    codConstantes[25] = MSG_CHEQUES_ACUMULADOS_ERRO;
	    codConstantes[26] = MSG_CHEQUES_EMITIDOS_ERRO;
	    codConstantes[27] = MSG_CHEQUES_REGISTRADOS_ERRO;

	    codConstantes[28] = CHEQUE_LIMITE_EXCEDIDO;
        codConstantes[29] = CHEQUE_PASSAGENS_EXCEDIDAS;

	    codConstantes[30] = MSG_TROCO_ERRO;

		codConstantes[31] = LA_DESC_FORMA_CHEQUE;
	    codConstantes[32] = LA_DESC_FORMA;
	    codConstantes[33] = LA_DESC_MOEDAS;
	    codConstantes[34] = LA_DESC_STATUS;

	    codConstantes[35] = STATUS_ERRO;

		codConstantes[36] = RECEB_GERAL;
		codConstantes[37] = RECEB_TROCO;
		codConstantes[38] = RECEB_MOEDAS;
		codConstantes[39] = RECEB_PARAM;
		codConstantes[40] = RECEB_EXISTE;
		codConstantes[41] = CHEQUE_NAO_EXISTE;
		codConstantes[42] = FORMA_RECEB_EXISTE;
		codConstantes[43] = RECEB_BOTAO_BUSCA;
		codConstantes[44] = RECEB_BOTAO_NOVO;
		codConstantes[45] = RECEB_CODIGO;
		codConstantes[46] = RECEB_TIPO;
		codConstantes[47] = RECEB_CHEQUE;
        codConstantes[48] = TITULO_BROWSER_EVENTO;
		codConstantes[49] = TITULO_BROWSER_FORMA;
	    codConstantes[50] = TITULO_BROWSER_MOEDA;
		codConstantes[51] = MSG_INCLUI_TABELA;
		codConstantes[52] = MSG_EXCLUI_TABELA;
		codConstantes[53] = LA_BUSCA_EVENTO_TIPO;
		// Literal keys must be spelled exactly as at their busca call sites. For example,
		// LA_CODIGO_TIPO_CONPONENTE is looked up with this same spelling in
		// inicializaInternacionalizacao.
		codConstantes[54] = "LA_IDENT_FORMA";

		codConstantes[55] = "PLANV_COL_COD_1";
		codConstantes[56] = "PLANV_COL_DESC_1";
		codConstantes[57] = "PLANV_LBPROCESSOS";
		codConstantes[58] = "HIST_CHEQUE_TAB_VALOR";
		codConstantes[59] = "PLAN_TIPO_COMPONENTE";
		codConstantes[60] = "LA_TIPO_COMPONENTE";
		codConstantes[61] = "LA_CODIGO_PROCESSO";
		codConstantes[62] = "LA_PROCESSO";
		codConstantes[63] = "LA_CODIGO_TIPO_CONPONENTE";
		codConstantes[64] = "PLANV_LBPRCOEXEC";

        codConstantes[65] = TOOLTIP_CHEQUE_LA_LISTA;
        codConstantes[66] = TOOLTIP_CHEQUE_LA_MAX_CHEQUES;
        codConstantes[67] = TOOLTIP_CHEQUE_LIMITE_EXCEDIDO;
        codConstantes[68] = TOOLTIP_CHEQUE_LA_MAX_EMITIDOS;
        codConstantes[69] = TOOLTIP_CHEQUE_PASSAGENS_EXCEDIDAS;
        codConstantes[70] = TOOLTIP_CHEQUE_LA_MAX_REGISTRADOS;
		codConstantes[71] = "TOOLTIP_BOTAO_INTEGRATOR";
        codConstantes[72] = "TOOLTIP_BROWSER_CONSULTA";
		codConstantes[73] = "FORMA_REC_LB_ANALITICO";
		codConstantes[74] = MSG_ERRO_PERCENTUAL_TROCO;
		codConstantes[75] = PLANV_ERRO_PERCENTUAL_INVALIDO;

	    return codConstantes;
	}
private CSIAccessButtons getcsiAccessBtn() {
	if (ivjcsiAccessBtn == null) {
		try {
			ivjcsiAccessBtn = new CSIAccessButtons();
			ivjcsiAccessBtn.setName("csiAccessBtn");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiAccessBtn;
}
/**
 * Preferred, minimum and maximum size are all 574 by 23, so the grid layout never resizes the
 * control bar.
 */
private CSIControlButtons getcsiControlBtn() {
	if (ivjcsiControlBtn == null) {
		try {
			ivjcsiControlBtn = new CSIControlButtons();
			ivjcsiControlBtn.setName("csiControlBtn");
			ivjcsiControlBtn.setPreferredSize(new java.awt.Dimension(574, 23));
			ivjcsiControlBtn.setMinimumSize(new java.awt.Dimension(574, 23));
			ivjcsiControlBtn.setMaximumSize(new java.awt.Dimension(574, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiControlBtn;
}
private CSIFrameStatusBar getCSIFrameStatusBar1() {
	if (ivjCSIFrameStatusBar1 == null) {
		try {
			ivjCSIFrameStatusBar1 = new CSIFrameStatusBar();
			ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameStatusBar1;
}
private CSIGeral getcsiGeral() {
	if (ivjcsiGeral == null) {
		try {
			ivjcsiGeral = new CSIGeral();
			ivjcsiGeral.setName("csiGeral");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiGeral;
}
	private CSITroco getCSITroco1() {
		if (ivjCSITroco1 == null) {
			try {
				ivjCSITroco1 = new CSITroco();
				ivjCSITroco1.setName("CSITroco1");
				ivjCSITroco1.setMaximumSize(new java.awt.Dimension(640,480));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITroco1;
	}
  /**
   * Reads the current value of every field declared in the runtime class, including static ones,
   * through reflection. It does not include inherited fields. Because getClass is used, a subclass
   * instance would list the subclass's fields instead. Any exception, such as an access failure,
   * makes the method return null rather than a partial array.
   */
  public Object[] getFieldsSub() {
	 try{
  	    Field[] campos = this.getClass().getDeclaredFields();
	    Object[] o = new Object[campos.length] ;
	    for(int i=0 ;i<o.length;i++){
	    	o[i]= campos[i].get(this);
	    }
	    return o;
	} catch(Exception e){
	    return null;
	}
  }
/**
 * Process table whose rows are added by the macro panel. The two are linked in
 * inicializaControlesGraficos.
 */
private CSIGenericRelacionamentoNN getgenericRelMacros() {
	if (ivjgenericRelMacros == null) {
		try {
			ivjgenericRelMacros = new CSIGenericRelacionamentoNN();
			ivjgenericRelMacros.setName("genericRelMacros");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjgenericRelMacros;
}
/**
 * Lays out the frame in five grid rows: code label, code field, hidden checkbox and access buttons
 * in row 0; description in row 1; the tab panel filling row 2; control buttons in row 3; status
 * bar in row 4. The hidden checkbox has weightx 1, which pushes the access buttons to the right
 * edge.
 */
private JPanel getJFrameContentPane() {
	if (ivjJFrameContentPane == null) {
		try {
			ivjJFrameContentPane = new JPanel();
			ivjJFrameContentPane.setName("JFrameContentPane");
			ivjJFrameContentPane.setPreferredSize(new java.awt.Dimension(660, 488));
			ivjJFrameContentPane.setLayout(new GridBagLayout());
			ivjJFrameContentPane.setMinimumSize(new java.awt.Dimension(660, 488));

			GridBagConstraints constraintslbCodigo = new GridBagConstraints();
			constraintslbCodigo.gridx = 0; constraintslbCodigo.gridy = 0;
			constraintslbCodigo.anchor = GridBagConstraints.WEST;
			constraintslbCodigo.insets = new Insets(18, 12, 0, 12);
			// getJFrameContentPane here returns the half-built panel because the field was
			// assigned above. Moving that assignment below these calls would make the getter call
			// itself without end.
			getJFrameContentPane().add(getlbCodigo(), constraintslbCodigo);

			GridBagConstraints constraintsnmCodigo = new GridBagConstraints();
			constraintsnmCodigo.gridx = 1; constraintsnmCodigo.gridy = 0;
			constraintsnmCodigo.anchor = GridBagConstraints.WEST;
			constraintsnmCodigo.insets = new Insets(18, 0, 0, 12);
			getJFrameContentPane().add(getnmCodigo(), constraintsnmCodigo);

			GridBagConstraints constraintschAtualizaDia = new GridBagConstraints();
			constraintschAtualizaDia.gridx = 2; constraintschAtualizaDia.gridy = 0;
			constraintschAtualizaDia.anchor = GridBagConstraints.EAST;
			constraintschAtualizaDia.weightx = 1.0;
			constraintschAtualizaDia.insets = new Insets(18, 0, 0, 12);
			getJFrameContentPane().add(getchAtualizaDia(), constraintschAtualizaDia);

			GridBagConstraints constraintscsiAccessBtn = new GridBagConstraints();
			constraintscsiAccessBtn.gridx = 3; constraintscsiAccessBtn.gridy = 0;
			constraintscsiAccessBtn.anchor = GridBagConstraints.EAST;
			constraintscsiAccessBtn.insets = new Insets(18, 0, 0, 12);
			getJFrameContentPane().add(getcsiAccessBtn(), constraintscsiAccessBtn);

			GridBagConstraints constraintsJPanel2 = new GridBagConstraints();
			constraintsJPanel2.gridx = 0; constraintsJPanel2.gridy = 2;
			constraintsJPanel2.gridwidth = 4;
			constraintsJPanel2.fill = GridBagConstraints.BOTH;
			constraintsJPanel2.weightx = 1.0;
			constraintsJPanel2.weighty = 1.0;
			constraintsJPanel2.insets = new Insets(12, 12, 0, 12);
			getJFrameContentPane().add(getJPanel2(), constraintsJPanel2);

			GridBagConstraints constraintsCSIFrameStatusBar1 = new GridBagConstraints();
			constraintsCSIFrameStatusBar1.gridx = 0; constraintsCSIFrameStatusBar1.gridy = 4;
			constraintsCSIFrameStatusBar1.gridwidth = 4;
			constraintsCSIFrameStatusBar1.fill = GridBagConstraints.HORIZONTAL;
			constraintsCSIFrameStatusBar1.anchor = GridBagConstraints.SOUTH;
			constraintsCSIFrameStatusBar1.weightx = 1.0;
			constraintsCSIFrameStatusBar1.insets = new Insets(12, 0, 0, 0);
			getJFrameContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);

			GridBagConstraints constraintslbDescricao = new GridBagConstraints();
			constraintslbDescricao.gridx = 0; constraintslbDescricao.gridy = 1;
			constraintslbDescricao.anchor = GridBagConstraints.WEST;
			constraintslbDescricao.insets = new Insets(12, 12, 0, 12);
			getJFrameContentPane().add(getlbDescricao(), constraintslbDescricao);

			GridBagConstraints constraintstxtDescricao = new GridBagConstraints();
			constraintstxtDescricao.gridx = 1; constraintstxtDescricao.gridy = 1;
			constraintstxtDescricao.gridwidth = 2;
			constraintstxtDescricao.anchor = GridBagConstraints.WEST;
			constraintstxtDescricao.insets = new Insets(12, 0, 0, 12);
			getJFrameContentPane().add(gettxtDescricao(), constraintstxtDescricao);

			GridBagConstraints constraintscsiControlBtn = new GridBagConstraints();
			constraintscsiControlBtn.gridx = 0; constraintscsiControlBtn.gridy = 3;
			constraintscsiControlBtn.gridwidth = 4;
			constraintscsiControlBtn.anchor = GridBagConstraints.EAST;
			constraintscsiControlBtn.weightx = 1.0;
			constraintscsiControlBtn.insets = new Insets(12, 12, 0, 12);
			getJFrameContentPane().add(getcsiControlBtn(), constraintscsiControlBtn);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFrameContentPane;
}
/**
 * Wraps the tab pane with 4-pixel insets and lets it fill both directions.
 */
private JPanel getJPanel2() {
	if (ivjJPanel2 == null) {
		try {
			ivjJPanel2 = new JPanel();
			ivjJPanel2.setName("JPanel2");
			ivjJPanel2.setPreferredSize(new java.awt.Dimension(640, 480));
			ivjJPanel2.setLayout(new GridBagLayout());
			ivjJPanel2.setMinimumSize(new java.awt.Dimension(640, 480));

			GridBagConstraints constraintsJTabbedPane1 = new GridBagConstraints();
			constraintsJTabbedPane1.gridx = 0; constraintsJTabbedPane1.gridy = 0;
			constraintsJTabbedPane1.fill = GridBagConstraints.BOTH;
			constraintsJTabbedPane1.weightx = 1.0;
			constraintsJTabbedPane1.weighty = 1.0;
			constraintsJTabbedPane1.insets = new Insets(4, 4, 4, 4);
			getJPanel2().add(getJTabbedPane1(), constraintsJTabbedPane1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel2;
}
/**
 * The empty panels below have no layout and serve only as spacers inside their grids.
 */
private JPanel getJPanel5() {
	if (ivjJPanel5 == null) {
		try {
			ivjJPanel5 = new JPanel();
			ivjJPanel5.setName("JPanel5");
			ivjJPanel5.setPreferredSize(new java.awt.Dimension(100, 100));
			ivjJPanel5.setLayout(null);
			ivjJPanel5.setMinimumSize(new java.awt.Dimension(100, 100));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel5;
}
private JPanel getJPanel7() {
	if (ivjJPanel7 == null) {
		try {
			ivjJPanel7 = new JPanel();
			ivjJPanel7.setName("JPanel7");
			ivjJPanel7.setPreferredSize(new java.awt.Dimension(50, 10));
			ivjJPanel7.setLayout(null);
			ivjJPanel7.setMinimumSize(new java.awt.Dimension(50, 10));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel7;
}
private JPanel getJPanel8() {
	if (ivjJPanel8 == null) {
		try {
			ivjJPanel8 = new JPanel();
			ivjJPanel8.setName("JPanel8");
			ivjJPanel8.setPreferredSize(new java.awt.Dimension(300, 19));
			ivjJPanel8.setLayout(null);
			ivjJPanel8.setMinimumSize(new java.awt.Dimension(200, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel8;
}
/**
 * Tab indexes 0 to 4 are hard-coded in setTitleAt, in setSelectedIndex during validation and in
 * the focus switch. Changing the insertion order would point those calls at the wrong tabs. The
 * placeholder titles are replaced in inicializaInternacionalizacao.
 */
private JTabbedPane getJTabbedPane1() {
	if (ivjJTabbedPane1 == null) {
		try {
			ivjJTabbedPane1 = new JTabbedPane();
			ivjJTabbedPane1.setName("JTabbedPane1");
			ivjJTabbedPane1.insertTab("Page1", null, getPage1(), null, 0);
			ivjJTabbedPane1.insertTab("Page2", null, getPage2(), null, 1);
			ivjJTabbedPane1.insertTab("Page3", null, getPage3(), null, 2);
			ivjJTabbedPane1.insertTab("Page4", null, getPage4(), null, 3);
			ivjJTabbedPane1.insertTab("Page5", null, getpnMacros(), null, 4);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTabbedPane1;
}
/**
 * The Portuguese texts on these labels are design-time defaults that the constants table overrides
 * when a key is found.
 */
private CSILabel getlbChequesEmitidos() {
	if (ivjlbChequesEmitidos == null) {
		try {
			ivjlbChequesEmitidos = new CSILabel();
			ivjlbChequesEmitidos.setName("lbChequesEmitidos");
			ivjlbChequesEmitidos.setText("Número máximo acumulado de cheques emitidos:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbChequesEmitidos;
}
private CSILabel getlbChequesRegistrados() {
	if (ivjlbChequesRegistrados == null) {
		try {
			ivjlbChequesRegistrados = new CSILabel();
			ivjlbChequesRegistrados.setName("lbChequesRegistrados");
			ivjlbChequesRegistrados.setText("Número máximo de cheques registrados:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbChequesRegistrados;
}
private CSILabel getlbCodigo() {
	if (ivjlbCodigo == null) {
		try {
			ivjlbCodigo = new CSILabel();
			ivjlbCodigo.setName("lbCodigo");
			ivjlbCodigo.setsitCadastro(0);
			ivjlbCodigo.setText("Código:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCodigo;
}
private CSILabel getlbDescricao() {
	if (ivjlbDescricao == null) {
		try {
			ivjlbDescricao = new CSILabel();
			ivjlbDescricao.setName("lbDescricao");
			ivjlbDescricao.setText("lbDescricao");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbDescricao;
}
/**
 * The limit and passages labels share the same placeholder text until their own keys are applied.
 */
private CSILabel getlbLimiteAcumulado() {
	if (ivjlbLimiteAcumulado == null) {
		try {
			ivjlbLimiteAcumulado = new CSILabel();
			ivjlbLimiteAcumulado.setName("lbLimiteAcumulado");
			ivjlbLimiteAcumulado.setText("Procedimento executado:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbLimiteAcumulado;
}
private CSILabel getlbListaBranca() {
	if (ivjlbListaBranca == null) {
		try {
			ivjlbListaBranca = new CSILabel();
			ivjlbListaBranca.setName("lbListaBranca");
			ivjlbListaBranca.setText("Valor mínimo acata / aprovação lista branca:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbListaBranca;
}
private CSILabel getlbListaCTF() {
	if (ivjlbListaCTF == null) {
		try {
			ivjlbListaCTF = new CSILabel();
			ivjlbListaCTF.setName("lbListaCTF");
			ivjlbListaCTF.setText("Valor mínimo acata / aprovação lista CTF:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbListaCTF;
}
private CSILabel getlbListaRestCartao() {
	if (ivjlbListaRestCartao == null) {
		try {
			ivjlbListaRestCartao = new CSILabel();
			ivjlbListaRestCartao.setName("lbListaRestCartao");
			ivjlbListaRestCartao.setText("Valor mínimo acata / aprovação lista restritiva cartão:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbListaRestCartao;
}
private CSILabel getlbListaRestCheque() {
	if (ivjlbListaRestCheque == null) {
		try {
			ivjlbListaRestCheque = new CSILabel();
			ivjlbListaRestCheque.setName("lbListaRestCheque");
			ivjlbListaRestCheque.setText("Valor mínimo acata / aprovação lista restritiva cheques:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbListaRestCheque;
}
private CSILabel getlbPassagens() {
	if (ivjlbPassagens == null) {
		try {
			ivjlbPassagens = new CSILabel();
			ivjlbPassagens.setName("lbPassagens");
			ivjlbPassagens.setText("Procedimento executado:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPassagens;
}
private CSILabel getlbValorMaxCheques() {
	if (ivjlbValorMaxCheques == null) {
		try {
			ivjlbValorMaxCheques = new CSILabel();
			ivjlbValorMaxCheques.setName("lbValorMaxCheques");
			ivjlbValorMaxCheques.setText("Valor máximo acumulado de cheques:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbValorMaxCheques;
}
/**
 * Each money field allows seven digits before the decimal point and a minimum of 0.0.
 * validaDadosTela still checks for negatives.
 */
private CSIMoney getmnListaBranca() {
	if (ivjmnListaBranca == null) {
		try {
			ivjmnListaBranca = new CSIMoney();
			ivjmnListaBranca.setName("mnListaBranca");
			ivjmnListaBranca.setDigitsBeforeDP(7);
			ivjmnListaBranca.setMinValue(0.0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnListaBranca;
}
private CSIMoney getmnListaCTF() {
	if (ivjmnListaCTF == null) {
		try {
			ivjmnListaCTF = new CSIMoney();
			ivjmnListaCTF.setName("mnListaCTF");
			ivjmnListaCTF.setDigitsBeforeDP(7);
			ivjmnListaCTF.setMinValue(0.0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnListaCTF;
}
private CSIMoney getmnListaRestCartao() {
	if (ivjmnListaRestCartao == null) {
		try {
			ivjmnListaRestCartao = new CSIMoney();
			ivjmnListaRestCartao.setName("mnListaRestCartao");
			ivjmnListaRestCartao.setDigitsBeforeDP(7);
			ivjmnListaRestCartao.setMinValue(0.0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnListaRestCartao;
}
private CSIMoney getmnListaRestCheque() {
	if (ivjmnListaRestCheque == null) {
		try {
			ivjmnListaRestCheque = new CSIMoney();
			ivjmnListaRestCheque.setName("mnListaRestCheque");
			ivjmnListaRestCheque.setDigitsBeforeDP(7);
			ivjmnListaRestCheque.setMinValue(0.0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnListaRestCheque;
}
private CSIMoney getmnValorMaxCheques() {
	if (ivjmnValorMaxCheques == null) {
		try {
			ivjmnValorMaxCheques = new CSIMoney();
			ivjmnValorMaxCheques.setName("mnValorMaxCheques");
			ivjmnValorMaxCheques.setDigitsBeforeDP(7);
			ivjmnValorMaxCheques.setMinValue(0.0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnValorMaxCheques;
}
	public String getMsgChaveInexistente() {

		String r;
		try{
			r = getConstantes().busca(CHEQUE_NAO_EXISTE);
		}
		catch(ExcecaoObjetoInexistente e){
			r = null;
		}

		return r;
	}
	public String getMsgChaveJaExistente() {

		String r;
		try{
			r = getConstantes().busca(RECEB_EXISTE);
		}
		catch(ExcecaoObjetoInexistente e){
			r = null;
		}

		return r;
	}
/**
 * Both cheque-count fields are fixed at 13 by 19 pixels with a width setting of 13.
 */
private CSINumeric getnmChequesEmitidos() {
	if (ivjnmChequesEmitidos == null) {
		try {
			ivjnmChequesEmitidos = new CSINumeric();
			ivjnmChequesEmitidos.setName("nmChequesEmitidos");
			ivjnmChequesEmitidos.setPreferredSize(new java.awt.Dimension(13, 19));
			ivjnmChequesEmitidos.setTamanho(13);
			ivjnmChequesEmitidos.setMinimumSize(new java.awt.Dimension(13, 19));
			ivjnmChequesEmitidos.setMaximumSize(new java.awt.Dimension(13, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmChequesEmitidos;
}
private CSINumeric getnmChequesRegistrados() {
	if (ivjnmChequesRegistrados == null) {
		try {
			ivjnmChequesRegistrados = new CSINumeric();
			ivjnmChequesRegistrados.setName("nmChequesRegistrados");
			ivjnmChequesRegistrados.setPreferredSize(new java.awt.Dimension(13, 19));
			ivjnmChequesRegistrados.setTamanho(13);
			ivjnmChequesRegistrados.setMinimumSize(new java.awt.Dimension(13, 19));
			ivjnmChequesRegistrados.setMaximumSize(new java.awt.Dimension(13, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmChequesRegistrados;
}
/**
 * The code field has a width setting of 5 and sitCadastro 0. It is the key for existeChave,
 * carregaDadosTela and montaDado.
 */
private CSINumeric getnmCodigo() {
	if (ivjnmCodigo == null) {
		try {
			ivjnmCodigo = new CSINumeric();
			ivjnmCodigo.setName("nmCodigo");
			ivjnmCodigo.setMaximumSize(new java.awt.Dimension(51, 19));
			ivjnmCodigo.setPreferredSize(new java.awt.Dimension(51, 19));
			ivjnmCodigo.setsitCadastro(0);
			ivjnmCodigo.setTamanho(5);
			ivjnmCodigo.setMinimumSize(new java.awt.Dimension(51, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmCodigo;
}
	public int getNumeroVersao(){
		return this.getNumVersaoObj();
	}
/**
 * The general panel sits on row 0, bordero on row 1 and analytic on row 2. The spacer on row 3
 * takes all spare height (weighty 1), which keeps the three rows above it at the top.
 */
private JPanel getPage1() {
	if (ivjPage1 == null) {
		try {
			ivjPage1 = new JPanel();
			ivjPage1.setName("Page1");
			ivjPage1.setPreferredSize(new java.awt.Dimension(100, 170));
			ivjPage1.setLayout(new GridBagLayout());
			ivjPage1.setMaximumSize(new java.awt.Dimension(200, 100));

			GridBagConstraints constraintscsiGeral = new GridBagConstraints();
			constraintscsiGeral.gridx = 0; constraintscsiGeral.gridy = 0;
			constraintscsiGeral.fill = GridBagConstraints.HORIZONTAL;
			constraintscsiGeral.anchor = GridBagConstraints.NORTHWEST;
			constraintscsiGeral.weightx = 1.0;
			constraintscsiGeral.insets = new Insets(1, 0, 12, 2);
			getPage1().add(getcsiGeral(), constraintscsiGeral);

			GridBagConstraints constraintsJPanel5 = new GridBagConstraints();
			constraintsJPanel5.gridx = 0; constraintsJPanel5.gridy = 3;
			constraintsJPanel5.fill = GridBagConstraints.BOTH;
			constraintsJPanel5.anchor = GridBagConstraints.NORTHWEST;
			constraintsJPanel5.weightx = 1.0;
			constraintsJPanel5.weighty = 1.0;
			getPage1().add(getJPanel5(), constraintsJPanel5);

			GridBagConstraints constraintscheckBordero = new GridBagConstraints();
			constraintscheckBordero.gridx = 0; constraintscheckBordero.gridy = 1;
			constraintscheckBordero.gridwidth = 2;
			constraintscheckBordero.fill = GridBagConstraints.HORIZONTAL;
			constraintscheckBordero.anchor = GridBagConstraints.WEST;
			constraintscheckBordero.insets = new Insets(6, 12, 0, 0);
			getPage1().add(getcheckBordero(), constraintscheckBordero);

			GridBagConstraints constraintschkAnalitico = new GridBagConstraints();
			constraintschkAnalitico.gridx = 0; constraintschkAnalitico.gridy = 2;
			constraintschkAnalitico.gridwidth = 2;
			constraintschkAnalitico.fill = GridBagConstraints.HORIZONTAL;
			constraintschkAnalitico.anchor = GridBagConstraints.WEST;
			constraintschkAnalitico.insets = new Insets(6, 12, 12, 0);
			getPage1().add(getchkAnalitico(), constraintschkAnalitico);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage1;
}
/**
 * The change panel is the only child and is anchored at the top left with 12-pixel margins.
 */
private JPanel getPage2() {
	if (ivjPage2 == null) {
		try {
			ivjPage2 = new JPanel();
			ivjPage2.setName("Page2");
			ivjPage2.setLayout(new GridBagLayout());

			GridBagConstraints constraintsCSITroco1 = new GridBagConstraints();
			constraintsCSITroco1.gridx = 0; constraintsCSITroco1.gridy = 0;
			constraintsCSITroco1.anchor = GridBagConstraints.NORTHWEST;
			constraintsCSITroco1.weightx = 1.0;
			constraintsCSITroco1.weighty = 1.0;
			constraintsCSITroco1.insets = new Insets(12, 12, 12, 12);
			getPage2().add(getCSITroco1(), constraintsCSITroco1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage2;
}
private JPanel getPage3() {
	if (ivjPage3 == null) {
		try {
			ivjPage3 = new JPanel();
			ivjPage3.setName("Page3");
			ivjPage3.setLayout(new GridBagLayout());

			GridBagConstraints constraintsrelNNMoedas = new GridBagConstraints();
			constraintsrelNNMoedas.gridx = 0; constraintsrelNNMoedas.gridy = 0;
			constraintsrelNNMoedas.fill = GridBagConstraints.BOTH;
			constraintsrelNNMoedas.weightx = 1.0;
			constraintsrelNNMoedas.weighty = 1.0;
			constraintsrelNNMoedas.insets = new Insets(12, 12, 12, 12);
			getPage3().add(getrelNNMoedas(), constraintsrelNNMoedas);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage3;
}
/**
 * Rows are set by gridy, not by the order of the add calls. White list is row 0, cheque
 * restrictive list row 1, card restrictive list row 2, CTF row 3, maximum value row 4, limit event
 * row 5, emitted count row 6, passages event row 7 and registered count row 8. Row 9 holds a
 * filler and column 2 of row 0 holds a stretching spacer.
 */
private JPanel getPage4() {
	if (ivjPage4 == null) {
		try {
			ivjPage4 = new JPanel();
			ivjPage4.setName("Page4");
			ivjPage4.setLayout(new GridBagLayout());

			GridBagConstraints constraintsJPanel7 = new GridBagConstraints();
			constraintsJPanel7.gridx = 0; constraintsJPanel7.gridy = 9;
			constraintsJPanel7.gridwidth = 3;
			constraintsJPanel7.fill = GridBagConstraints.HORIZONTAL;
			constraintsJPanel7.anchor = GridBagConstraints.SOUTH;
			constraintsJPanel7.weightx = 1.0;
			constraintsJPanel7.weighty = 1.0;
			constraintsJPanel7.insets = new Insets(6, 4, 0, 4);
			getPage4().add(getJPanel7(), constraintsJPanel7);

			GridBagConstraints constraintslbListaBranca = new GridBagConstraints();
			constraintslbListaBranca.gridx = 0; constraintslbListaBranca.gridy = 0;
			constraintslbListaBranca.anchor = GridBagConstraints.WEST;
			constraintslbListaBranca.insets = new Insets(12, 12, 0, 12);
			getPage4().add(getlbListaBranca(), constraintslbListaBranca);

			GridBagConstraints constraintslbListaRestCheque = new GridBagConstraints();
			constraintslbListaRestCheque.gridx = 0; constraintslbListaRestCheque.gridy = 1;
			constraintslbListaRestCheque.anchor = GridBagConstraints.WEST;
			constraintslbListaRestCheque.insets = new Insets(6, 12, 0, 12);
			getPage4().add(getlbListaRestCheque(), constraintslbListaRestCheque);

			GridBagConstraints constraintslbListaCTF = new GridBagConstraints();
			constraintslbListaCTF.gridx = 0; constraintslbListaCTF.gridy = 3;
			constraintslbListaCTF.anchor = GridBagConstraints.WEST;
			constraintslbListaCTF.insets = new Insets(6, 12, 0, 12);
			getPage4().add(getlbListaCTF(), constraintslbListaCTF);

			GridBagConstraints constraintslbValorMaxCheques = new GridBagConstraints();
			constraintslbValorMaxCheques.gridx = 0; constraintslbValorMaxCheques.gridy = 4;
			constraintslbValorMaxCheques.anchor = GridBagConstraints.WEST;
			constraintslbValorMaxCheques.insets = new Insets(6, 12, 0, 12);
			getPage4().add(getlbValorMaxCheques(), constraintslbValorMaxCheques);

			GridBagConstraints constraintslbChequesEmitidos = new GridBagConstraints();
			constraintslbChequesEmitidos.gridx = 0; constraintslbChequesEmitidos.gridy = 6;
			constraintslbChequesEmitidos.anchor = GridBagConstraints.WEST;
			constraintslbChequesEmitidos.insets = new Insets(6, 12, 0, 12);
			getPage4().add(getlbChequesEmitidos(), constraintslbChequesEmitidos);

			GridBagConstraints constraintslbChequesRegistrados = new GridBagConstraints();
			constraintslbChequesRegistrados.gridx = 0; constraintslbChequesRegistrados.gridy = 8;
			constraintslbChequesRegistrados.anchor = GridBagConstraints.WEST;
			constraintslbChequesRegistrados.insets = new Insets(6, 12, 0, 12);
			getPage4().add(getlbChequesRegistrados(), constraintslbChequesRegistrados);

			GridBagConstraints constraintsmnListaBranca = new GridBagConstraints();
			constraintsmnListaBranca.gridx = 1; constraintsmnListaBranca.gridy = 0;
			constraintsmnListaBranca.anchor = GridBagConstraints.WEST;
			constraintsmnListaBranca.insets = new Insets(12, 0, 0, 12);
			getPage4().add(getmnListaBranca(), constraintsmnListaBranca);

			GridBagConstraints constraintsJPanel8 = new GridBagConstraints();
			constraintsJPanel8.gridx = 2; constraintsJPanel8.gridy = 0;
			constraintsJPanel8.fill = GridBagConstraints.BOTH;
			constraintsJPanel8.weightx = 1.0;
			constraintsJPanel8.insets = new Insets(12, 4, 0, 12);
			getPage4().add(getJPanel8(), constraintsJPanel8);

			GridBagConstraints constraintsmnListaRestCheque = new GridBagConstraints();
			constraintsmnListaRestCheque.gridx = 1; constraintsmnListaRestCheque.gridy = 1;
			constraintsmnListaRestCheque.anchor = GridBagConstraints.WEST;
			constraintsmnListaRestCheque.weightx = 1.0;
			constraintsmnListaRestCheque.insets = new Insets(6, 0, 0, 12);
			getPage4().add(getmnListaRestCheque(), constraintsmnListaRestCheque);

			GridBagConstraints constraintsmnListaCTF = new GridBagConstraints();
			constraintsmnListaCTF.gridx = 1; constraintsmnListaCTF.gridy = 3;
			constraintsmnListaCTF.anchor = GridBagConstraints.WEST;
			constraintsmnListaCTF.weightx = 1.0;
			constraintsmnListaCTF.insets = new Insets(6, 0, 0, 12);
			getPage4().add(getmnListaCTF(), constraintsmnListaCTF);

			GridBagConstraints constraintsmnValorMaxCheques = new GridBagConstraints();
			constraintsmnValorMaxCheques.gridx = 1; constraintsmnValorMaxCheques.gridy = 4;
			constraintsmnValorMaxCheques.anchor = GridBagConstraints.WEST;
			constraintsmnValorMaxCheques.insets = new Insets(6, 0, 0, 12);
			getPage4().add(getmnValorMaxCheques(), constraintsmnValorMaxCheques);

			GridBagConstraints constraintsnmChequesEmitidos = new GridBagConstraints();
			constraintsnmChequesEmitidos.gridx = 1; constraintsnmChequesEmitidos.gridy = 6;
			constraintsnmChequesEmitidos.anchor = GridBagConstraints.WEST;
			constraintsnmChequesEmitidos.insets = new Insets(6, 0, 0, 12);
			getPage4().add(getnmChequesEmitidos(), constraintsnmChequesEmitidos);

			GridBagConstraints constraintsnmChequesRegistrados = new GridBagConstraints();
			constraintsnmChequesRegistrados.gridx = 1; constraintsnmChequesRegistrados.gridy = 8;
			constraintsnmChequesRegistrados.anchor = GridBagConstraints.WEST;
			constraintsnmChequesRegistrados.insets = new Insets(6, 0, 0, 12);
			getPage4().add(getnmChequesRegistrados(), constraintsnmChequesRegistrados);

			GridBagConstraints constraintslbListaRestCartao = new GridBagConstraints();
			constraintslbListaRestCartao.gridx = 0; constraintslbListaRestCartao.gridy = 2;
			constraintslbListaRestCartao.anchor = GridBagConstraints.WEST;
			constraintslbListaRestCartao.insets = new Insets(6, 12, 0, 12);
			getPage4().add(getlbListaRestCartao(), constraintslbListaRestCartao);

			GridBagConstraints constraintsmnListaRestCartao = new GridBagConstraints();
			constraintsmnListaRestCartao.gridx = 1; constraintsmnListaRestCartao.gridy = 2;
			constraintsmnListaRestCartao.anchor = GridBagConstraints.WEST;
			constraintsmnListaRestCartao.insets = new Insets(6, 0, 0, 12);
			getPage4().add(getmnListaRestCartao(), constraintsmnListaRestCartao);

			GridBagConstraints constraintsbiPassagens = new GridBagConstraints();
			constraintsbiPassagens.gridx = 1; constraintsbiPassagens.gridy = 7;
			constraintsbiPassagens.gridwidth = 2;
			constraintsbiPassagens.fill = GridBagConstraints.HORIZONTAL;
			constraintsbiPassagens.anchor = GridBagConstraints.WEST;
			constraintsbiPassagens.insets = new Insets(6, 0, 0, 12);
			getPage4().add(getbiPassagens(), constraintsbiPassagens);

			GridBagConstraints constraintsbiLimiteAcumulado = new GridBagConstraints();
			constraintsbiLimiteAcumulado.gridx = 1; constraintsbiLimiteAcumulado.gridy = 5;
			constraintsbiLimiteAcumulado.gridwidth = 2;
			constraintsbiLimiteAcumulado.fill = GridBagConstraints.HORIZONTAL;
			constraintsbiLimiteAcumulado.anchor = GridBagConstraints.WEST;
			constraintsbiLimiteAcumulado.insets = new Insets(6, 0, 0, 12);
			getPage4().add(getbiLimiteAcumulado(), constraintsbiLimiteAcumulado);

			// The event labels use a 36-pixel left inset against the usual 12, which indents them
			// under the rows above.
			GridBagConstraints constraintslbPassagens = new GridBagConstraints();
			constraintslbPassagens.gridx = 0; constraintslbPassagens.gridy = 7;
			constraintslbPassagens.anchor = GridBagConstraints.WEST;
			constraintslbPassagens.insets = new Insets(6, 36, 0, 12);
			getPage4().add(getlbPassagens(), constraintslbPassagens);

			GridBagConstraints constraintslbLimiteAcumulado = new GridBagConstraints();
			constraintslbLimiteAcumulado.gridx = 0; constraintslbLimiteAcumulado.gridy = 5;
			constraintslbLimiteAcumulado.anchor = GridBagConstraints.WEST;
			constraintslbLimiteAcumulado.insets = new Insets(6, 36, 0, 12);
			getPage4().add(getlbLimiteAcumulado(), constraintslbLimiteAcumulado);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage4;
}
private CSIPanelMacroAssociada getpnMacroAssociada() {
	if (ivjpnMacroAssociada == null) {
		try {
			ivjpnMacroAssociada = new CSIPanelMacroAssociada();
			ivjpnMacroAssociada.setName("pnMacroAssociada");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpnMacroAssociada;
}
/**
 * The macro selection panel stretches across row 0 and the process table fills row 1 with the
 * remaining space.
 */
private CSIPanel getpnMacros() {
	if (ivjpnMacros == null) {
		try {
			ivjpnMacros = new CSIPanel();
			ivjpnMacros.setName("pnMacros");
			ivjpnMacros.setLayout(new GridBagLayout());
			ivjpnMacros.setMaximumSize(new java.awt.Dimension(640, 480));

			GridBagConstraints constraintspnMacroAssociada = new GridBagConstraints();
			constraintspnMacroAssociada.gridx = 0; constraintspnMacroAssociada.gridy = 0;
			constraintspnMacroAssociada.fill = GridBagConstraints.HORIZONTAL;
			constraintspnMacroAssociada.anchor = GridBagConstraints.NORTHWEST;
			constraintspnMacroAssociada.weightx = 1.0;
			constraintspnMacroAssociada.insets = new Insets(12, 12, 0, 12);
			getpnMacros().add(getpnMacroAssociada(), constraintspnMacroAssociada);

			GridBagConstraints constraintsgenericRelMacros = new GridBagConstraints();
			constraintsgenericRelMacros.gridx = 0; constraintsgenericRelMacros.gridy = 1;
			constraintsgenericRelMacros.fill = GridBagConstraints.BOTH;
			constraintsgenericRelMacros.anchor = GridBagConstraints.NORTHWEST;
			constraintsgenericRelMacros.weightx = 1.0;
			constraintsgenericRelMacros.weighty = 1.0;
			constraintsgenericRelMacros.insets = new Insets(6, 12, 12, 12);
			getpnMacros().add(getgenericRelMacros(), constraintsgenericRelMacros);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpnMacros;
}
	private CSIRelacionamentoNN getrelNNMoedas() {
		if (ivjrelNNMoedas == null) {
			try {
				ivjrelNNMoedas = new CSIRelacionamentoNN();
				ivjrelNNMoedas.setName("relNNMoedas");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrelNNMoedas;
	}
/**
 * Creates the frame at 700 by 500, closes it with DISPOSE_ON_CLOSE, prevents resizing and then
 * centres it on the screen. Example: on a 1024 by 768 screen, x is (1024-700)/2 = 162 and y is
 * (768-500)/2 = 134.
 */
private CSIFrame getTelaCheques() {
	if (ivjTelaCheques == null) {
		try {
			ivjTelaCheques = new CSIFrame();
			ivjTelaCheques.setName("TelaCheques");
			ivjTelaCheques.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			ivjTelaCheques.setResizable(false);
			ivjTelaCheques.setBounds(26, 24, 700, 500);
			ivjTelaCheques.settelaPrincipalCadastro(true);
			ivjTelaCheques.setTitle("Tela de Cheques");
			// getTelaCheques is called while still being built. It returns the field assigned
			// above rather than creating a second frame.
			getTelaCheques().setContentPane(getJFrameContentPane());
      		int scrWidth = ivjTelaCheques.getToolkit().getScreenSize().width;
       		int scrHeight = ivjTelaCheques.getToolkit().getScreenSize().height;
       		int frmWidth = ivjTelaCheques.getSize().width;
       		int frmHeight = ivjTelaCheques.getSize().height;
       	    ivjTelaCheques.setBounds((scrWidth - frmWidth) / 2,(scrHeight - frmHeight) / 2 ,frmWidth,frmHeight);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTelaCheques;
}
	public int getTipoCadastro() {
		return 18;
	}
/**
 * Created with width setting 40. inicializaControlesGraficos later raises it to 50.
 */
private CSIText gettxtDescricao() {
	if (ivjtxtDescricao == null) {
		try {
			ivjtxtDescricao = new CSIText();
			ivjtxtDescricao.setName("txtDescricao");
			ivjtxtDescricao.setTamanho(40);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtDescricao;
}
/**
 * Maps the four access flags to the buttons: include, alter and delete on the control bar, search
 * on the access bar. The "new" button follows the include flag. The method always returns true.
 */
public boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus){
  getcsiControlBtn().sethabilitaFuncaoInclui(acessoInc);
  getcsiControlBtn().sethabilitaFuncaoAltera(acessoAlt);
  getcsiControlBtn().sethabilitaFuncaoExclui(acessoExc);

  getcsiAccessBtn().sethabilitaFuncaoAcesso(acessoBus);
  getcsiAccessBtn().sethabilitaFuncaoNovo(acessoInc);

  return true;

}
/**
 * Prints a banner and the stack trace to standard output; it does not rethrow.
 */
private void handleException(java.lang.Throwable exception) {

	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}
/**
 * Sets tooltips, hides and selects the atualiza checkbox, and builds each lookup browser together
 * with its integrator. It then links the macro panel to the process table and fills the
 * component-type combo. Each step has its own try, so one failure does not stop the others.
 */
public void inicializaControlesGraficos(){

    try{
        getchAtualizaDia().setToolTipText(getConstantes().busca("LA_BOTAO_IMEDIATO"));        
    }catch(ExcecaoObjetoInexistente e){}

    try{
        getcsiAccessBtn().setToolTipBusca(getConstantes().busca(RECEB_BOTAO_BUSCA));
    }catch(ExcecaoObjetoInexistente e){}

    try{
        getcsiAccessBtn().setToolTipNovo(getConstantes().busca(RECEB_BOTAO_NOVO));
    }catch(ExcecaoObjetoInexistente e){}

    try{
        getcsiGeral().getlbIdentificador().setToolTipText(getConstantes().busca("LA_IDENT_FORMA"));
    }catch(ExcecaoObjetoInexistente e){}

	getchAtualizaDia().setValorDefault(new Boolean(true));
    getchAtualizaDia().setSelected(true);
    getchAtualizaDia().setVisible(false);
	getcsiGeral().setSitCadastro(CSIGERAL_SIT_CADASTRO);
	getCSITroco1().setSitCadastro(CSITROCO_SIT_CADASTRO);

	// The change-method browser has its search criterion disabled. Its integrator writes the
	// chosen code and description into the change panel's integrator field.
	CSIBrowserConsulta bForma = criaBrowserForma();
	bForma.desabiltaCriterioBusca();
	InterfaceListenerBrowserIntegrator intBiForma = new FormasRecebimentoIntegrator(this.getParamClient(), getClienteDescricoes(),this.getMsg(),this.getCSITroco1().getbiFormaRecebimento()) ;
	try {
		getCSITroco1().getbiFormaRecebimento().inicializaParametrosOperacao(this.getTelaCheques(), intBiForma, bForma,0,1,true,true);
	} catch (ExcecaoDadoInvalido e) {
	}

	CSIBrowserConsulta bMoedas = criaBrowserMoedas();
	InterfaceListenerBrowserIntegrator intBiMoedas = new MoedaIntegrator(this.getParamClient(), getClienteDescricoes(),this.getMsg(),getrelNNMoedas().getCSIBrowserIntegrator1()) ;
	try {
		getrelNNMoedas().inicializaIntegrator(this.getTelaCheques(), intBiMoedas, bMoedas,0,1);
		// The currency table gets its client bean only after inicializaIntegrator succeeds,
		// because both calls share one try.
		ClienteBeanMoedas cliMoeda  = new ClienteBeanMoedas(getrelNNMoedas());
		getrelNNMoedas().setClienteBean(cliMoeda);

	} catch (ExcecaoDadoInvalido e) {
	}

    // A single event browser serves both the limit integrator and the passages integrator.
    CSIBrowserConsulta bEvento = criaBrowserEvento();
	InterfaceListenerBrowserIntegrator intBiEventoLimAcum = new EventoIntegrator(this.getParamClient(), getClienteDescricoes(),this.getMsg(),this.getbiLimiteAcumulado()) ;
	try {
		this.getbiLimiteAcumulado().inicializaParametrosOperacao(this.getTelaCheques(), intBiEventoLimAcum, bEvento,0,1,true,true);
	} catch (ExcecaoDadoInvalido e) {
	}

	InterfaceListenerBrowserIntegrator intBiEventoPass = new EventoIntegrator(this.getParamClient(), getClienteDescricoes(),this.getMsg(),this.getbiPassagens()) ;
	try {
		this.getbiPassagens().inicializaParametrosOperacao(this.getTelaCheques(), intBiEventoPass, bEvento,0,1,true,true);
	} catch (ExcecaoDadoInvalido e) {
	}

    // The macro browser starts with the RECEB_CHEQUE text in its query box and has its criterion
    // disabled. It opens over getFrame, whereas the other browsers open over getTelaCheques.
    CSIBrowserConsulta bMacro = criaBrowserMacro();
    bMacro.desabiltaCriterioBusca();
	try{
		bMacro.setTextTfConsulta(getConstantes().busca(RECEB_CHEQUE));
	}
	catch(ExcecaoObjetoInexistente e){}

	InterfaceListenerBrowserIntegrator intBiMacro = new EventoFormaChequeIntegrator(this.getParamClient(), getClienteDescricoes(),this.getMsg(), this.getpnMacroAssociada().getBiProcesso());
	try {
		this.getpnMacroAssociada().getBiProcesso().inicializaParametrosOperacao(this.getFrame(), intBiMacro, bMacro,0,1,true,true);
	} catch (ExcecaoDadoInvalido e) {
	}

	// The two-way link lets the panel add rows to the table and lets the table call back into the
	// panel.
	this.getgenericRelMacros().setIntGeneric(this.getpnMacroAssociada());
	this.getpnMacroAssociada().setRelProcessoComponente(this.getgenericRelMacros());
	ColecaoConstante colecao = getParamClient().getTiposConstante(10, getSessaoComp());

	// The combo offers two fixed codes. If a code has no entry in the constants collection, the
	// code itself is shown as its description.
	String[] codigos = new String[2];
	String[] descricoes = new String[2];
	codigos[0] = "05";
	codigos[1] = "01";
	// Index 1 selects codigos[1], so "01" is preselected. The same index is also stored as the
	// combo's default value.
	int indiceDefault = 1;
	try {
		descricoes[0] = colecao.busca(codigos[0]);
	} catch (ExcecaoObjetoInexistente e) {
		descricoes[0] = codigos[0];
	}
	try {
		descricoes[1] = colecao.busca(codigos[1]);
	} catch (ExcecaoObjetoInexistente e) {
		descricoes[1] = codigos[1];
	}
		
	try {
		this.getpnMacroAssociada().getCmbTpComponente().atualizaLista(descricoes, codigos);
	} catch (ExcecaoListasInconsistentes e) {
	}

	Integer objetoDefault = new Integer(indiceDefault);
	getpnMacroAssociada().getCmbTpComponente().setValorDefault(objetoDefault);
	this.getpnMacroAssociada().getCmbTpComponente().setSelectedIndex(indiceDefault);

	getcsiAccessBtn().notificaEntradaCodigo();

	// Widens the description field from the 40 set when it was created.
	gettxtDescricao().setTamanho(50);
	getnmCodigo().requestFocus();
}
	/**
	 * Applies localized text to the title, labels, tab titles and table columns. Each lookup has
	 * its own try, so a missing key leaves that widget with its design-time text and the rest
	 * still change.
	 */
	public void inicializaInternacionalizacao(){
	    try{
	        getTelaCheques().setTitle(getConstantes().busca(CHEQUE_TIT_JANELA));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	        getchAtualizaDia().setText(getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	        getlbCodigo().setText(getConstantes().busca(RECEB_LA_CODIGO));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	        getJTabbedPane1().setTitleAt(0, getConstantes().busca(RECEB_GERAL));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	        getJTabbedPane1().setTitleAt(1, getConstantes().busca(RECEB_TROCO));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	        getJTabbedPane1().setTitleAt(2, getConstantes().busca(RECEB_MOEDAS));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	        getJTabbedPane1().setTitleAt(3, getConstantes().busca(RECEB_PARAM));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
			getJTabbedPane1().setTitleAt(4, getConstantes().busca("PLANV_LBPROCESSOS"));
		}
		catch(ExcecaoObjetoInexistente e){
		}

		
	    try{
	        // A colon is appended to the identifier and description labels but not to the other
	        // labels.
	        getcsiGeral().getlbIdentificador().setText(getConstantes().busca(RECEB_LA_IDENTIFICADOR)+":");
        }
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	        getlbDescricao().setText(getConstantes().busca(RECEB_LA_DESCRICAO)+":");
        }
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	        getcsiGeral().getlbSangria().setText(getConstantes().busca(RECEB_LA_SANGRIA));
		}
		catch(ExcecaoObjetoInexistente e){
		}

		try{
	        getcsiGeral().getckbAbreGaveta().setText(getConstantes().busca(RECEB_ABRE_GAVETA));
		}
		catch(ExcecaoObjetoInexistente e){
		}

		try{
	        getcsiGeral().getckbParcelavel().setText(getConstantes().busca(RECEB_LA_PARCELAVEL));
		}
		catch(ExcecaoObjetoInexistente e){
		}

		try{
	        getcheckBordero().setText(getConstantes().busca(RECEB_LA_BORDERO));
		}
		catch(ExcecaoObjetoInexistente e){
		}

		try{
	        getchkAnalitico().setText(getConstantes().busca("FORMA_REC_LB_ANALITICO"));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	        this.getCSITroco1().getlbCodForma().setText(getConstantes().busca(RECEB_LA_FORMA_TROCO));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	        this.getCSITroco1().getlbValor().setText(getConstantes().busca(RECEB_LA_VALOR_TROCO));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	    	this.getCSITroco1().getlbPercentual().setText(getConstantes().busca(RECEB_LA_PERCENTUAL_TROCO));
		}
		catch(ExcecaoObjetoInexistente e){
		}

		// Defines three currency columns. Code has width 30 and alignment 0, description has width
		// 70 and alignment 0, and the third has an empty title, width 0 and alignment 2. The
		// zero-width third column lines up with the empty value strings that carregaDadosTela
		// loads.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		ParametrosFormatacao p1 = new ParametrosFormatacao();
		ParametrosFormatacao p2 = new ParametrosFormatacao();
		ParametrosFormatacao p3 = new ParametrosFormatacao();
		
		try {
			p1.setAlinhamento(0);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
	
		try {
			p1.setTituloColuna(getConstantes().busca(RECEB_CODIGO));
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
	
		try {
			p1.setLarguraColuna(30);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}

		try {
			p2.setAlinhamento(0);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
	
		try {
			p2.setTituloColuna(getConstantes().busca(RECEB_LA_DESCRICAO));
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
	
		try {
			p2.setLarguraColuna(70);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}

		try {
			p3.setAlinhamento(2);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
		
		try {
			p3.setTituloColuna("");
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
		
		try {
			p3.setLarguraColuna(0);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}

		try {
			fila.incluiParametros(p1);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
	
		try {
			fila.incluiParametros(p2);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}

		try {
			fila.incluiParametros(p3);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
	
		try {
			getrelNNMoedas().setParametrosColunas(fila);
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}

		try {
			getrelNNMoedas().setLabelCodigo(getConstantes().busca(RECEB_LA_MOEDA));
		} 
		catch(ExcecaoObjetoInexistente e){}


	    try{
	        getlbListaBranca().setText(getConstantes().busca(CHEQUE_LA_LISTA_BRANCA));
        	getlbListaBranca().setToolTipText(getConstantes().busca(TOOLTIP_CHEQUE_LA_LISTA));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	   		getlbListaRestCheque().setText(getConstantes().busca(CHEQUE_LA_LISTA_RESTRITIVA_CHEQUE));
        	getlbListaRestCheque().setToolTipText(getConstantes().busca(TOOLTIP_CHEQUE_LA_LISTA));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	   		getlbListaRestCartao().setText(getConstantes().busca(CHEQUE_LA_LISTA_RESTRITIVA_CARTAO));
        	getlbListaRestCartao().setToolTipText(getConstantes().busca(TOOLTIP_CHEQUE_LA_LISTA));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	   		getlbListaCTF().setText(getConstantes().busca(CHEQUE_LA_LISTA_CTF));
        	getlbListaCTF().setToolTipText(getConstantes().busca(TOOLTIP_CHEQUE_LA_LISTA));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	   		getlbValorMaxCheques().setText(getConstantes().busca(CHEQUE_LA_MAX_CHEQUES));
        	getlbValorMaxCheques().setToolTipText(getConstantes().busca(TOOLTIP_CHEQUE_LA_MAX_CHEQUES));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	   		getlbLimiteAcumulado().setText(getConstantes().busca(CHEQUE_LIMITE_EXCEDIDO));
        	getlbLimiteAcumulado().setToolTipText(getConstantes().busca(TOOLTIP_CHEQUE_LIMITE_EXCEDIDO));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	   		getlbChequesEmitidos().setText(getConstantes().busca(CHEQUE_LA_MAX_EMITIDOS));
	        getlbChequesEmitidos().setToolTipText(getConstantes().busca(TOOLTIP_CHEQUE_LA_MAX_EMITIDOS));
        }
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	   		getlbPassagens().setText(getConstantes().busca(CHEQUE_PASSAGENS_EXCEDIDAS));
        	getlbPassagens().setToolTipText(getConstantes().busca(TOOLTIP_CHEQUE_PASSAGENS_EXCEDIDAS));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	   		getlbChequesRegistrados().setText(getConstantes().busca(CHEQUE_LA_MAX_REGISTRADOS));
        	getlbChequesRegistrados().setToolTipText(getConstantes().busca(TOOLTIP_CHEQUE_LA_MAX_REGISTRADOS));
		}
		catch(ExcecaoObjetoInexistente e){
		}
		
		
	    try{
	   		getpnMacroAssociada().getLabelProcesso().setText(getConstantes().busca("PLANV_LBPRCOEXEC"));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    try{
	   		getpnMacroAssociada().getLabelTpComponente().setText(getConstantes().busca("PLAN_TIPO_COMPONENTE"));
		}
		catch(ExcecaoObjetoInexistente e){
		}	
	    // All four macro column titles are looked up in one try, so a single missing key leaves
	    // all four unset.
	    try{
	   		String [] nome = {
										 getConstantes().busca("LA_CODIGO_TIPO_CONPONENTE"),
										 getConstantes().busca("LA_TIPO_COMPONENTE"),
										 getConstantes().busca("LA_CODIGO_PROCESSO"),
										 getConstantes().busca("LA_PROCESSO")								
									 	};
	   		getpnMacroAssociada().setTituloColunas(nome);
		}
		catch(ExcecaoObjetoInexistente e){
		}	

	    // The table is initialised only after the column titles have been given to the panel.
	    getgenericRelMacros().inicializaTabela();
	}
/**
 * Registers this object with the tab pane, the frame and the bordero checkbox. getTelaCheques is
 * called here, so the frame is created during construction.
 */
private void initConnections() throws java.lang.Exception {
	this.getJTabbedPane1().addChangeListener(this);
	
	getTelaCheques().addWindowListener(this);
	getcheckBordero().addItemListener(this);
}
private void initialize() {
	try {

		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
	/**
	 * Only events from the bordero checkbox are forwarded. Item events from any other source are
	 * ignored.
	 */
	public void itemStateChanged(ItemEvent e) {
		if ( e.getSource() == getcheckBordero() )
			connEtoC4(e);
	}
/**
 * Moves focus to the first useful field of the newly selected tab. On tab 0 the identifier's
 * enabled state is read from its label, not its field. Indexes 3 and 4 both take the default
 * branch, so choosing the process tab also targets the white-list field.
 */
public void jTabbedPane1_StateChanged(javax.swing.event.ChangeEvent stateChangeEvent) {
	
	int indice = getJTabbedPane1().getSelectedIndex();
	switch(indice){
		case 0:{
			if(gettxtDescricao().isEnabled()){
				if(getcsiGeral().getlbIdentificador().isEnabled()){
	        		getcsiGeral().gettxtIdentificador().requestFocus();
				}
				else if(getlbDescricao().isEnabled()){
        			gettxtDescricao().requestFocus();
				}
			}
			break;
		}
		case 1:{
			if(this.getCSITroco1().isEnabled() ){
				this.getCSITroco1().getbiFormaRecebimento().requestFocus();
			}
			break;
		}
		case 2:{
			if(this.getrelNNMoedas().isEnabled() ){
				this.getrelNNMoedas().requestFocus();
			}
			break;
		}
		default:{
			if(getlbListaBranca().isEnabled() ){
	        	getmnListaBranca().requestFocus();
			}
			break;
		}
	}
	

	return;
}
public static void main(java.lang.String[] args) {
}
/**
 * Packs the widgets into a new DadosFormaCheque. The code field must hold a number, because its
 * value is read with getNumeric().intValue(); existeChave fills it for new records. tipoOperacao
 * is passed only to the identifier, description and bleed-limit widgets.
 */
public DadosGerais montaDado( int tipoOperacao){
	System.out.println("Entrei no montaDado");

	DadosFormaCheque dado = null;

	dado = new DadosFormaCheque();

	DadoInt codigo = new DadoInt();
	codigo.setValor(getnmCodigo().getNumeric().intValue());
	dado.setCodigo(codigo);
	dado.setIdForma(getcsiGeral().gettxtIdentificador().getDado(tipoOperacao));
	dado.setDescricao(gettxtDescricao().getDado(tipoOperacao));

	System.out.println("Entrei no montaDado"+dado.getDescricao().getDescricao());



	DadoBoolean gaveta = new DadoBoolean();
	gaveta.setValor(getcsiGeral().getckbAbreGaveta().isSelected());
	dado.setAbreGaveta(gaveta);

	DadoBoolean parcelavel = new DadoBoolean();
	parcelavel.setValor(getcsiGeral().getckbParcelavel().isSelected());
	dado.setParcelavel(parcelavel);

	DadoBoolean geraBordero = new DadoBoolean();
	geraBordero.setValor(this.getcheckBordero().isSelected());
	dado.setIndGeraBordero(geraBordero);

	// Analytic gives type 2 and anything else gives 1, whatever the bordero state.
	// carregaDadosTela treats 2 as analytic.
	DadoByte tipoBordero = new DadoByte();
	if (this.getchkAnalitico().isSelected()) {
		tipoBordero.setValor((byte)2);
	} else {
		tipoBordero.setValor((byte)1);
	}
	dado.setIndTipoBordero(tipoBordero);
	try{
		dado.setLimiteSangria(getcsiGeral().getmnSangria().getDado(tipoOperacao));
	}
	catch(Exception e){
			e.printStackTrace();
	}


	// Sends exactly one change entry. With a change method chosen, the entry is marked "inclusao"
	// with a type and a value; with none, it is a null entry marked "exclusao". A non-numeric code
	// throws inside this try, which is printed, and formasTroco is then left unset.
	try{
		DadoVetor troco = new DadoVetor();
		Vector v = new Vector();
		DadoOpcaoVetorFormaTroco doft = new DadoOpcaoVetorFormaTroco();

		if(!(this.getCSITroco1().getbiFormaRecebimento().getCodigo() == null) && !(this.getCSITroco1().getbiFormaRecebimento().getCodigo().trim().equals(""))){
			int cod = new Integer(this.getCSITroco1().getbiFormaRecebimento().getCodigo()).intValue();
			System.out.println("TelaCheque::montaDado()::TROCO SETADO: "+cod);
			CSIBigDecimal valor = CSIBigDecimal.ZERO;
			int tipo;
			// The amount wins whenever it is non-zero. Example: amount 0 and percentage 10 give
			// type 2 with value 10. Amount 5 and percentage 10 give type 1 with value 5, and the
			// percentage is not sent.
			if(this.getCSITroco1().getmnValorTroco() != null && this.getCSITroco1().getmnValorTroco().getValue() != 0.0){
				valor = this.getCSITroco1().getmnValorTroco().getValor();
				tipo = 1;
			}
			else{
				valor = this.getCSITroco1().getmnPercentualTroco().getValor();
				tipo = 2;
			}

			DadosFormaTroco dft = new DadosFormaTroco();

			DadoString dadoCodFormaRecebimento = new DadoString();
			dadoCodFormaRecebimento.setValor(Integer.toString(cod));
			dft.setFormaTroco(dadoCodFormaRecebimento);


			dft.setValorMaximo(valor);

			DadoInt dadoTipoTroco  = new DadoInt();
			dadoTipoTroco.setValor(tipo);
			dft.setTipoTroco(dadoTipoTroco);
			doft.setValor(dft);
			doft.setTipoOperacao("inclusao");
		}
		else{
			doft.setValor(null);
			doft.setTipoOperacao("exclusao");
		}

		v.addElement(doft);
		troco.setValor(v);
		dado.setFormasTroco(troco);
	}
	catch(Exception e){
	System.out.println("montaDado-Erro");
	e.printStackTrace();
	}




	// Copies each currency row's code and operation type taken from the table's getDado. The value
	// column is not sent.
	try{
		DadoVetor dadoMoeda  = new DadoVetor();
		Vector vetorMoedas = new Vector();

		Vector moedas = this.getrelNNMoedas().getDado().getValor();
		Enumeration enumerationMoedas = moedas.elements();
		while(enumerationMoedas.hasMoreElements()){
		    DadoOpcaoVetorValorString dadoOpVal = (DadoOpcaoVetorValorString)enumerationMoedas.nextElement();
			DadoOpcaoVetor dadoOpcao = new DadoOpcaoVetor();
			dadoOpcao.setTipoOperacao(dadoOpVal.getTipoOperacao());
			dadoOpcao.setCodigo(dadoOpVal.getCodigo());
			vetorMoedas.addElement(dadoOpcao);
			CSIDebug.println("Moeda:"+dadoOpcao.getCodigo());
			CSIDebug.println("Tipo da op:"+dadoOpcao.getTipoOperacao());

		}
		CSIDebug.println("Qtde. moedas:"+vetorMoedas.size());


		dadoMoeda.setValor(vetorMoedas);
		dado.setMoedasDisponiveis(dadoMoeda);
	}
	catch(Exception e){
	System.out.println("Erro na TAB de Moedas");
	e.printStackTrace();
	}


	// The two counts sit in their own tries, so a failure leaves them unset on the parameters
	// object. The money setters are outside any try, so an exception there leaves montaDado.
	ParametrosAcatamentoCheques pAcat = new ParametrosAcatamentoCheques();

	try{
		pAcat.setLimiteChequesRegistrados(getnmChequesRegistrados().getNumeric());
	}
	catch(Exception erro5){
	}

	try{
		pAcat.setLimiteNumeroChequesEmitidos(getnmChequesEmitidos().getNumeric());
	}
	catch(Exception erro4){
	}

	pAcat.setLimiteValorAcumuladoCheques(getmnValorMaxCheques().getValor());
	pAcat.setValorMinimoAcataAprovacaoCTF(getmnListaCTF().getValor());
	pAcat.setValorMinimoAcataAprovacaoListaRestritivaCheques(getmnListaRestCheque().getValor());
	pAcat.setValorMinimoAcataAprovacaoListaRestritivaCartao(getmnListaRestCartao().getValor());
	pAcat.setValorMinimoAcataAprovacaoHistoricoCheques(getmnListaBranca().getValor());

	DadoParametrosAcatamentoCheques dadoAcat = new DadoParametrosAcatamentoCheques();
	dadoAcat.setValor(pAcat);

	dado.setParametrosChequePreDatado(dadoAcat);

	// Only the event codes are sent; descriptions are fetched again on each load.
	DadoString ev1 = new DadoString();
	ev1.setValor(this.getbiPassagens().getCodigo());
	dado.setNumeroPassagensExcedidas(ev1);

	DadoString ev2 = new DadoString();
	ev2.setValor(this.getbiLimiteAcumulado().getCodigo());
	dado.setLimiteAcumuladoExcedido(ev2);
	
	// Each element from the table's getDado carries a row vector. Index 0 becomes the component
	// and index 2 the macro code, and the row's operation type is copied. Indexes 1 and 3, the
	// descriptions, are not sent.
	CSIDebug.println("Monta da macro operacao.");
	DadoVetor dv = getgenericRelMacros().getDado();
	CSIDebug.println("Tam. do vetor do DadoVetor (getDado)"+dv.getValor().size());
	CSIDebug.println("Tam. do vetor (getDadosTabela)"+getgenericRelMacros().getDadosTabela().size());
	Enumeration elem = dv.getValor().elements();
	Vector vMac = new Vector();
	DadoVetor dvMac = new DadoVetor();
	while(elem.hasMoreElements()){
		DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elem.nextElement();
		DadoOpcaoVetorStringDuplo dsDuplo = new DadoOpcaoVetorStringDuplo();
		Vector linha = dov.getDadosLinha();
		String codmac = (String)linha.elementAt(2);
		String codComponente = (String)linha.elementAt(0);
		dsDuplo.setValor(codComponente);
		dsDuplo.setValor2(codmac);
		CSIDebug.println("Codigo do componente:"+codComponente);
		CSIDebug.println("Tipo de operacao: "+dov.getTipoOperacao());
		dsDuplo.setTipoOperacao(dov.getTipoOperacao());
		vMac.addElement(dsDuplo);
	}
	dvMac.setValor(vMac);
	dado.setMacros(dvMac);

	// Echoes the version read at load; any error is printed and the record is still returned.
	try {
	    dado.setNumeroVersao(getNumVersaoObj());
    }
	catch(Throwable e) {
	    e.printStackTrace();
    }

	System.out.println("Sai do montaDado");

	return dado;
}
	/**
	 * The three setters reject null by throwing ExcecaoDadoInvalido with a fixed message code.
	 * This is what makes the full constructor fail fast.
	 */
	private void setClienteCadastroFormasRecebimentos(IntCadastroFormasRecebimentoGui cliFormas) throws ExcecaoDadoInvalido{

		if(cliFormas == null){
			throw new ExcecaoDadoInvalido("");
		}

		clienteCadastroFormasRecebimento = cliFormas;

	}
	private void setClienteDataSource( InterfaceDataSourceGui cliDtSrc ) throws ExcecaoDadoInvalido{
		if( cliDtSrc == null ){
			throw new ExcecaoDadoInvalido("MR023");
		}

		clienteDataSource = cliDtSrc;
	}
	private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido{

		if(cliDesc == null){
			throw new ExcecaoDadoInvalido("MR025");
		}

		clienteDescricoes = cliDesc;
	}
	public void setNumeroVersao(int newNumerVersao) {
	    setNumVersaoObj(newNumerVersao);
	}
/**
 * Forwards only events from the tab pane.
 */
public void stateChanged(javax.swing.event.ChangeEvent e) {
        if (e.getSource() == getJTabbedPane1()){ 
            connEtoC1(e);
        }
}
public void telaCheques_WindowOpened(java.awt.event.WindowEvent windowEvent) {

	return;
}
/**
 * Handler reached through connEtoC3 when the frame opens; it returns without doing anything.
 */
public void telaCheques_WindowOpened1(java.awt.event.WindowEvent windowEvent) {

return;
}
/**
 * Runs only when no code has been typed. It opens the cheque-form browser over the frame; if the
 * user closes it without a choice, focus returns to the code and ExcecaoDadoInvalido is thrown.
 * Otherwise the chosen row's first column is parsed into the code. If that parse fails, the error
 * is printed and the code stays empty.
 */
public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
	if(getnmCodigo().getNumeric() == null){
	    CSIBrowserConsulta bForma = criaBrowserFormaCheque();
	    bForma.desabiltaCriterioBusca();

		try{
			bForma.setTextTfConsulta(getConstantes().busca(RECEB_CHEQUE));
		}
		catch(ExcecaoObjetoInexistente e){
		}

	    InterfaceLine v = bForma.play(getTelaCheques());
	    if(v == null ){
	        getnmCodigo().requestFocus();
			throw new ExcecaoDadoInvalido();
	    }

		try {
			getnmCodigo().setValor(new Integer(((DadoString)v.getDado(0)).getValor()));
		}
		catch(Exception e){
			e.printStackTrace();
		}
    }
}

public void validaChaveParaInclusao()throws ExcecaoDadoInvalido{

}
	private void validaCodigo( String codStr) throws ExcecaoDadoInvalido{
	}
/**
 * Checks the fields in a fixed order and reports only the first failure, selecting its tab and
 * focusing its field. The first four checks return at once. The later ones clear retorno, and each
 * following check tests retorno first, so at most one dialog appears per call.
 */
public boolean validaDadosTela(){

		String msgErro = "Erro";

		boolean retorno = true;

		// Blank or whitespace-only identifiers fail and switch to tab 0.
		if(getcsiGeral().gettxtIdentificador().getText().trim().length() == 0){
			try{
	    		msgErro = getConstantes().busca(MSG_IDENT_ERRO);
			}
			catch(ExcecaoObjetoInexistente e){
			}

		    this.getJTabbedPane1().setSelectedIndex(0);
			this.getJTabbedPane1().repaint();
		    getcsiGeral().gettxtIdentificador().requestFocus();

			getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);
		    return false;

		}

	
		
		if(gettxtDescricao().getText().trim().length() == 0){
			try{
	    		msgErro = getConstantes().busca(MSG_DESC_ERRO);
			}
			catch(ExcecaoObjetoInexistente e){
			}

		    this.getJTabbedPane1().setSelectedIndex(0);

		    gettxtDescricao().requestFocus();
			this.getJTabbedPane1().repaint();
			getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);
		    return false;

		}

		// A chosen change method needs a non-zero amount or a non-zero percentage. Example: code
		// "7" with both at 0 fails; code "7" with a percentage of 10 passes.
		if ((this.getCSITroco1().getbiFormaRecebimento().getCodigo() != null) 
			  && (this.getCSITroco1().getbiFormaRecebimento().getCodigo().trim().length() > 0)
			  && (this.getCSITroco1().getmnValorTroco().getValue() == 0) 
			  && (this.getCSITroco1().getmnPercentualTroco().getValue() == 0)) {
			try{
	    		msgErro = getConstantes().busca(MSG_TROCO_ERRO);
			}
			catch(ExcecaoObjetoInexistente e){
			}

		    this.getJTabbedPane1().setSelectedIndex(1);
		    this.getCSITroco1().getmnValorTroco().requestFocus();

			this.getJTabbedPane1().repaint();
			getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);

			return false;
		}
		
		System.out.println("TelaCheque::validaDadosTela()::getCSITroco1().getbiFormaRecebimento().getCodigo(): "+this.getCSITroco1().getbiFormaRecebimento().getCodigo());
		System.out.println("TelaCheque::validaDadosTela()::getCSITroco1().getbiFormaRecebimento().getCodigo().trim().length(): "+this.getCSITroco1().getbiFormaRecebimento().getCodigo().trim().length());
		System.out.println("TelaCheque::validaDadosTela()::getCSITroco1().getmnValorTroco().getValue(): "+this.getCSITroco1().getmnValorTroco().getValue());

		// Uses a strict greater-than against 100. Example: 150 fails, and 100 is accepted.
		if ((this.getCSITroco1().getbiFormaRecebimento().getCodigo() != null) 
			  && (this.getCSITroco1().getbiFormaRecebimento().getCodigo().trim().length() > 0)
			  && (this.getCSITroco1().getmnPercentualTroco() != null) 
			  && (this.getCSITroco1().getmnPercentualTroco().getDado() != null)
			  && (this.getCSITroco1().getmnPercentualTroco().getDado().getValor().greater(CSIBigDecimal.CEM))) {
			try{
	    		msgErro = getConstantes().busca(PLANV_ERRO_PERCENTUAL_INVALIDO);
			}
			catch(ExcecaoObjetoInexistente e){
				e.printStackTrace();
			}

		    this.getJTabbedPane1().setSelectedIndex(1);
		    this.getCSITroco1().getmnPercentualTroco().requestFocus();

			this.getJTabbedPane1().repaint();
			getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);

			return false;
		}
		
		
		CSIDebug.println("TelaCheque->ValidaDadosTela->1="+retorno);

		// Registered must be at least emitted. Example: 5 registered against 10 emitted fails. A
		// null count throws, is caught, and skips this check; checks 12 and 13 below then catch
		// it. The dialog here uses literal title and button text instead of tituloJanelaMsgErro
		// and laBoOk.
		try{
			if(retorno && getnmChequesRegistrados().getNumeric().intValue() < getnmChequesEmitidos().getNumeric().intValue()){
				try{
					msgErro = getConstantes().busca(MSG_CHEQUES_REGISTRADOS_ERRO);
				}
				catch(ExcecaoObjetoInexistente e){
				}
				this.getJTabbedPane1().setSelectedIndex(3);
				getnmChequesRegistrados().requestFocus();
				CSIMessageManager msg = getMsg();
				msg.mostraMensagemErro(msgErro, "P2K Message", "Ok");
				retorno = false;
			}
		}
		catch(Exception e){}

		CSIDebug.println("TelaCheque->ValidaDadosTela->2="+retorno);
		// A blank limit-event code fails. These event checks show the dialog before switching to
		// tab 3, which is the reverse of the earlier checks.
		if(retorno && getbiLimiteAcumulado().getCodigo().trim().equals("")) {
			try{
    		    msgErro = getConstantes().busca(STATUS_ERRO);
			}
			catch(ExcecaoObjetoInexistente e){
			}

			getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);
		    this.getJTabbedPane1().setSelectedIndex(3);
		    getbiLimiteAcumulado().requestFocus();
		    retorno = false;
		}

		
		CSIDebug.println("TelaCheque->ValidaDadosTela->3="+retorno);
		if(retorno && getbiPassagens().getCodigo().trim().equals("")) {
			    try{
			    	msgErro = getConstantes().busca(STATUS_ERRO);
				}
				catch(ExcecaoObjetoInexistente e){
				}

				getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);

		    	this.getJTabbedPane1().setSelectedIndex(3);
		    	getbiPassagens().requestFocus();
		    retorno = false;
   	    }
   	    
		CSIDebug.println("TelaCheque->ValidaDadosTela->4="+retorno);
		// From here on each negative value is rejected on its own tab. Zero is allowed everywhere,
		// for example a bleed limit of 0.
		if(retorno && getcsiGeral().getmnSangria().getValue() < 0){
			try{
	    		msgErro = getConstantes().busca(MSG_ERRO_SANGRIA);
			}
			catch(ExcecaoObjetoInexistente e){

			}

			getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);

		    this.getJTabbedPane1().setSelectedIndex(0);
			this.getJTabbedPane1().repaint();
		    getcsiGeral().getmnSangria().requestFocus();
		    retorno = false;

		}

		CSIDebug.println("TelaCheque->ValidaDadosTela->5="+retorno);
		if(retorno && this.getCSITroco1().getmnValorTroco().getValue() < 0){
			try{
	    		msgErro = getConstantes().busca(MSG_ERRO_VALORTROCO);
			}
			catch(ExcecaoObjetoInexistente e){

			}

		    getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);

		    this.getJTabbedPane1().setSelectedIndex(1);
			this.getJTabbedPane1().repaint();
		    this.getCSITroco1().getmnValorTroco().requestFocus();
		    retorno = false;

		}

		CSIDebug.println("TelaCheque->ValidaDadosTela->6="+retorno);
		if(retorno && this.getCSITroco1().getmnPercentualTroco().getValue() < 0){
			try{
	    		msgErro = getConstantes().busca(MSG_ERRO_PERCENTUAL_TROCO);
			}
			catch(ExcecaoObjetoInexistente e){

			}

		    getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);

		    this.getJTabbedPane1().setSelectedIndex(1);
			this.getJTabbedPane1().repaint();
		    this.getCSITroco1().getmnPercentualTroco().requestFocus();
		    retorno = false;

		}

		CSIDebug.println("TelaCheque->ValidaDadosTela->7="+retorno);
		if(retorno && getmnListaBranca().getValue() < 0){
			try{
	    		msgErro = getConstantes().busca(MSG_LISTA_BRANCA);
			}
			catch(ExcecaoObjetoInexistente e){

			}

		    getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);

		    this.getJTabbedPane1().setSelectedIndex(3);
			this.getJTabbedPane1().repaint();
		    getmnListaBranca().requestFocus();
		    retorno = false;

		}
		CSIDebug.println("TelaCheque->ValidaDadosTela->8="+retorno);
		if(retorno && getmnListaRestCheque().getValue() < 0){
			try{
	    		msgErro = getConstantes().busca(MSG_ERRO_LISTA_CHEQUES);
			}
			catch(ExcecaoObjetoInexistente e){

			}

			getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);

			this.getJTabbedPane1().setSelectedIndex(3);
			this.getJTabbedPane1().repaint();
		    getmnListaRestCheque().requestFocus();
		    retorno = false;

		}

		CSIDebug.println("TelaCheque->ValidaDadosTela->9="+retorno);
		if(retorno && getmnListaRestCartao().getValue() < 0){
			try{
	    		msgErro = getConstantes().busca(MSG_ERRO_LISTA_CARTAO);
			}
			catch(ExcecaoObjetoInexistente e){

			}

			getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);

		    this.getJTabbedPane1().setSelectedIndex(3);
			this.getJTabbedPane1().repaint();
		    getmnListaRestCartao().requestFocus();
		    retorno = false;

		}

		CSIDebug.println("TelaCheque->ValidaDadosTela->10="+retorno);
		if(retorno && getmnListaCTF().getValue() < 0){
			try{
	    		msgErro = getConstantes().busca(MSG_ERRO_LISTA_CTF);
			}
			catch(ExcecaoObjetoInexistente e){

			}

			getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);

		    this.getJTabbedPane1().setSelectedIndex(3);
			this.getJTabbedPane1().repaint();
		    getmnListaCTF().requestFocus();
		    retorno = false;

		}

		CSIDebug.println("TelaCheque->ValidaDadosTela->11="+retorno);
		if(retorno && getmnValorMaxCheques().getValue() < 0){
			try{
	    		msgErro = getConstantes().busca(MSG_ERRO_VALOR_MAX_CHEQUES);
			}
			catch(ExcecaoObjetoInexistente e){

			}

			getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);

		    this.getJTabbedPane1().setSelectedIndex(3);
			this.getJTabbedPane1().repaint();
		    getmnValorMaxCheques().requestFocus();
		    retorno = false;

		}

		CSIDebug.println("TelaCheque->ValidaDadosTela->12="+retorno);
		// Empty or negative counts fail. ajustaControlesInclusao starts them at zero so that new
		// records pass.
		if(retorno && (getnmChequesEmitidos().getNumeric() == null || getnmChequesEmitidos().getNumeric().intValue() < 0)){
			try{
	    		msgErro = getConstantes().busca(MSG_ERRO_CHEQUES_EMITIDOS);
			}
			catch(ExcecaoObjetoInexistente e){

			}

			getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);

		    this.getJTabbedPane1().setSelectedIndex(3);
			this.getJTabbedPane1().repaint();
		    getnmChequesEmitidos().requestFocus();
		    retorno = false;
		}

		CSIDebug.println("TelaCheque->ValidaDadosTela->13="+retorno);
		if(retorno && (getnmChequesRegistrados().getNumeric() == null || getnmChequesRegistrados().getNumeric().intValue() < 0)){
			try{
	    		msgErro = getConstantes().busca(MSG_ERRO_CHEQUES_REGISTRADOS);
			}
			catch(ExcecaoObjetoInexistente e){

			}

			getMsg().mostraMensagemErro(msgErro, tituloJanelaMsgErro, laBoOk);

		    this.getJTabbedPane1().setSelectedIndex(3);
			this.getJTabbedPane1().repaint();
		    getnmChequesRegistrados().requestFocus();
		    retorno = false;
		}


   	    CSIDebug.println("TelaCheque->ValidaDadosTela->final="+retorno);
		return retorno;
}
/**
 * Of the window callbacks, only windowOpened does anything; the others return at once.
 */
public void windowActivated(java.awt.event.WindowEvent e) {
	return;
}
public void windowClosed(java.awt.event.WindowEvent e) {

	 return;
}
public void windowClosing(java.awt.event.WindowEvent e) {

		 return;
}
public void windowDeactivated(java.awt.event.WindowEvent e) {

	 return;
}
public void windowDeiconified(java.awt.event.WindowEvent e) {
	return;
}
public void windowIconified(java.awt.event.WindowEvent e) {
	return;
}
/**
 * Forwards only events from this screen's own frame.
 */
public void windowOpened(java.awt.event.WindowEvent e) {

        if (e.getSource() == getTelaCheques())
	        connEtoC3(e);
}
/**
 * Packs the record like montaDado, with three differences: tipoOperacao is fixed at 1, the change
 * branch also fetches the change method from the server, and currencies and macros come from
 * getDadoVetorTodasLinhas, which reads every row. A failure in that server call is caught with the
 * rest of the change block, which leaves formasTroco unset.
 */
public DadosGerais montaDado_REL(){
		System.out.println("Entrei no montaDado_REL");
	
		int tipoOperacao = 1;

		DadosFormaCheque dado = null;

		dado = new DadosFormaCheque();

		DadoInt codigo = new DadoInt();
		codigo.setValor(getnmCodigo().getNumeric().intValue());
		dado.setCodigo(codigo);
		dado.setIdForma(getcsiGeral().gettxtIdentificador().getDado(tipoOperacao));
		dado.setDescricao(gettxtDescricao().getDado(tipoOperacao));

		System.out.println("montaDado getIdForma().getValor()::"+dado.getIdForma().getValor());
		System.out.println("montaDado getIdForma().getDescricao()::"+dado.getIdForma().getDescricao());



		DadoBoolean gaveta = new DadoBoolean();
		gaveta.setValor(getcsiGeral().getckbAbreGaveta().isSelected());
		dado.setAbreGaveta(gaveta);

		DadoBoolean parcelavel = new DadoBoolean();
		parcelavel.setValor(getcsiGeral().getckbParcelavel().isSelected());
		dado.setParcelavel(parcelavel);

		DadoBoolean geraBordero = new DadoBoolean();
		geraBordero.setValor(this.getcheckBordero().isSelected());
		System.out.println("montaDado_REL()::getcheckBordero().isSelected(): "+this.getcheckBordero().isSelected());

		dado.setIndGeraBordero(geraBordero);
		System.out.println("montaDado_REL()::setIndGeraBordero("+geraBordero+")");

		DadoByte tipoBordero = new DadoByte();
		if (this.getchkAnalitico().isSelected()) {
			tipoBordero.setValor((byte)2);
		} else {
			tipoBordero.setValor((byte)1);
		}
		dado.setIndTipoBordero(tipoBordero);
		try{
			dado.setLimiteSangria(getcsiGeral().getmnSangria().getDado(tipoOperacao));
		}
		catch(Exception e){
				e.printStackTrace();
		}


		try{
			DadoVetor troco = new DadoVetor();
			Vector v = new Vector();
			DadoOpcaoVetorFormaTroco doft = new DadoOpcaoVetorFormaTroco();

			if(!(this.getCSITroco1().getbiFormaRecebimento().getCodigo() == null) && !(this.getCSITroco1().getbiFormaRecebimento().getCodigo().trim().equals(""))){
				int cod = new Integer(this.getCSITroco1().getbiFormaRecebimento().getCodigo()).intValue();
				System.out.println("montaDado cod Troco::"+cod);
				CSIBigDecimal valor = CSIBigDecimal.ZERO;
				int tipo;
				if(this.getCSITroco1().getmnValorTroco() != null && this.getCSITroco1().getmnValorTroco().getValue() != 0.0){
					valor = getCSITroco1().getmnValorTroco().getValor();
					tipo = 1;
				}
				else{
					valor = getCSITroco1().getmnPercentualTroco().getValor();
					tipo = 2;
				}
				// This call's result is cast but its fields are not read. If the call fails, the
				// change entry is dropped through the catch.
				Vector recebiment = this.getClienteCadastroFormasRecebimento().buscaDadosFormasRecebimento(cod, this.getSessaoComp());
				DadosFormasRecebimento receb = (DadosFormasRecebimento) recebiment.elementAt(0);
				DadosFormaTroco dft = new DadosFormaTroco();

				DadoString dadoCodFormaRecebimento = new DadoString();
				System.out.println("TelaCheque.montaDado :: Vai Setar Cod = " + cod);
				dadoCodFormaRecebimento.setValor(Integer.toString(cod));
				System.out.println("TelaCheque.montaDado :: Setou Cod = " + cod);
				dft.setFormaTroco(dadoCodFormaRecebimento);


				dft.setValorMaximo(valor);

				DadoInt dadoTipoTroco  = new DadoInt();
				dadoTipoTroco.setValor(tipo);
				dft.setTipoTroco(dadoTipoTroco);
				doft.setValor(dft);
				doft.setTipoOperacao("inclusao");
			}
			else{
				doft.setValor(null);
				doft.setTipoOperacao("exclusao");
			}

			v.addElement(doft);
			troco.setValor(v);
			dado.setFormasTroco(troco);
		}
		catch(Exception e){
		System.out.println("montaDado-Erro");
		e.printStackTrace();
		}




		try {
			DadoVetor dadoMoeda  = new DadoVetor();
			Vector vetorMoedas = new Vector();

			Vector moedas = null;

			// Reads all currency rows, whatever their pending operation, and keeps each row's
			// operation type and code.
			moedas = this.getrelNNMoedas().getDadoVetorTodasLinhas().getValor();
			CSIDebug.println("Qtde. moedas:1 = "+moedas.size());

			Enumeration enumerationMoedas = moedas.elements();
			while(enumerationMoedas.hasMoreElements()){
			    DadoOpcaoVetorValorString dadoOpVal = (DadoOpcaoVetorValorString)enumerationMoedas.nextElement();
				DadoOpcaoVetor dadoOpcao = new DadoOpcaoVetor();
				dadoOpcao.setTipoOperacao(dadoOpVal.getTipoOperacao());
				dadoOpcao.setCodigo(dadoOpVal.getCodigo());
				vetorMoedas.addElement(dadoOpcao);
				CSIDebug.println("Moeda:"+dadoOpcao.getCodigo());
				CSIDebug.println("Tipo da op:"+dadoOpcao.getTipoOperacao());
			}
			CSIDebug.println("Qtde. moedas:2 = "+vetorMoedas.size());
			dadoMoeda.setValor(vetorMoedas);
			dado.setMoedasDisponiveis(dadoMoeda);
		}
		catch(Exception e){
			System.out.println("Erro na TAB de Moedas");
			e.printStackTrace();
		}

		ParametrosAcatamentoCheques pAcat = new ParametrosAcatamentoCheques();

		try{
			pAcat.setLimiteChequesRegistrados(getnmChequesRegistrados().getNumeric());
		}
		catch(Exception erro5){
		}

		try{
			pAcat.setLimiteNumeroChequesEmitidos(getnmChequesEmitidos().getNumeric());
		}
		catch(Exception erro4){
		}

		pAcat.setLimiteValorAcumuladoCheques(getmnValorMaxCheques().getValor());
		pAcat.setValorMinimoAcataAprovacaoCTF(getmnListaCTF().getValor());
		pAcat.setValorMinimoAcataAprovacaoListaRestritivaCheques(getmnListaRestCheque().getValor());
		pAcat.setValorMinimoAcataAprovacaoListaRestritivaCartao(getmnListaRestCartao().getValor());
		pAcat.setValorMinimoAcataAprovacaoHistoricoCheques(getmnListaBranca().getValor());

		DadoParametrosAcatamentoCheques dadoAcat = new DadoParametrosAcatamentoCheques();
		dadoAcat.setValor(pAcat);

		dado.setParametrosChequePreDatado(dadoAcat);

		DadoString ev1 = new DadoString();
		ev1.setValor(this.getbiPassagens().getCodigo());
		dado.setNumeroPassagensExcedidas(ev1);

		DadoString ev2 = new DadoString();
		ev2.setValor(this.getbiLimiteAcumulado().getCodigo());
		dado.setLimiteAcumuladoExcedido(ev2);
		
		CSIDebug.println("Monta da macro operacao.");
		DadoVetor dv = null;
		// Elements here are plain row vectors, not DadoOpcaoVetorGenerico. Index 0 gives the
		// component and index 2 the macro code, and no operation type is set on the result.
		dv = getgenericRelMacros().getDadoVetorTodasLinhas();
		Enumeration elem = dv.getValor().elements();
		
		Vector vMac = new Vector();
		DadoVetor dvMac = new DadoVetor();
		
		CSIDebug.println("Tam. do vetor (Vai Para o While)");
		while(elem.hasMoreElements()){
			Vector v = (Vector) elem.nextElement();
			
			DadoOpcaoVetorStringDuplo dsDuplo = new DadoOpcaoVetorStringDuplo();
			
			String codmac = (String)v.elementAt(2);
			String codComponente = (String)v.elementAt(0);
			
			CSIDebug.println("Codigo do codmac:"+codmac);
			CSIDebug.println("Codigo do componente:"+codComponente);
			dsDuplo.setValor(codComponente);	
			dsDuplo.setValor2(codmac);
			
			vMac.addElement(dsDuplo);
		}
		dvMac.setValor(vMac);
		dado.setMacros(dvMac);

		try{
		    dado.setNumeroVersao(getNumVersaoObj());
	    }
		catch(Throwable e) {
		    e.printStackTrace();
	    }

		System.out.println("Sai do montaDado");

		return dado;
	}
}
