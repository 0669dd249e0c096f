/*
 * A payment-transaction maintenance screen, built on CSIManutencaoCadastro.
 * inicializaControlesGraficos applies the client's number formatting, wires the lookup fields and
 * creates the cheque and TEF dialogs. inicializaInternacionalizacao sets every caption from the
 * constants table, fills the form-of-receipt combo and links the item bean, the item table and the
 * totals bean. When the user picks a form in the combo, the change handler stores that form's
 * type, enables or disables the details button and rebuilds the plan combo from the plans the
 * server lists for that form. The handler then clears the table selection when the chosen form no
 * longer matches the selected row.
 */
package com.fensaro.components.gui.telaTransacaoPagamentos;
import com.fensaro.components.gui.telaComponente.ComponenteIntegrator;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentos;
import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.components.gui.telaTransacaoVenda.TelaInformacoesCheque;
import com.fensaro.components.gui.telaTransacaoVenda.TelaInformacoesTEF;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.event.FocusListener;
import java.util.EventObject;
import java.util.Vector;

/**
 * Este componente implementa a manutenção de Transações de Pagamentos. Herda de CSIManutencaoCadastro
 */

public class TelaTransacaoPagamento extends CSIManutencaoCadastro 
								 implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {



	/**
	 * Created in inicializaControlesGraficos with the main frame as owner, and kept so the dialog
	 * is reused rather than rebuilt each time.
	 */
	private TelaInformacoesCheque telaInfoCheque 							= null;
	private TelaInformacoesTEF telaInfoTEF 									= null;
	/**
	 * Parallel arrays: entry i of codigosFormas, descricoesFormas and tiposFormas all describe
	 * item i of the form combo, because the handler indexes tiposFormas by the combo's selected
	 * index.
	 */
	private String[] codigosFormas											= null;
	private String[] descricoesFormas										= null;
	private int[] tiposFormas												= null;



	/**
	 * Starts at -1 and holds the type of the last form chosen in the combo, for example 2, 4 or 5.
	 */
	private int tipo_recebimento 											= -1;


	/**
	 * Parallel arrays holding every known plan: entry i of codigosPlanos is a numeric code in text
	 * form, and entry i of descricoesPlanos is its description.
	 */
	private String[] codigosPlanos 											= null;
	private String[] descricoesPlanos										= null;

	/**
	 * Runs only when the event comes from a BeanInformacoesPagamentos. It first records the form
	 * type, then rebuilds the plan combo, then checks the table selection, and each stage handles
	 * its own errors.
	 */
	public void infoPagamentos_CmbFormaRecebimentoItem_itemStateChanged(EventObject newEvent){
		if(newEvent.getSource() instanceof BeanInformacoesPagamentos){
			BeanInformacoesPagamentos bean = (BeanInformacoesPagamentos) newEvent.getSource();
			CSICombo combo = bean.getcmbFormaRecebimento();
			int indiceSelecionado = combo.getSelectedIndex();
			com.fensaro.util.CSIDebug.println("Indice Selecionado:" + indiceSelecionado);
			// The combo index is used directly as the position in tiposFormas, so the combo must
			// list forms in the same order as that array.
			tipo_recebimento = tiposFormas[indiceSelecionado];
			
			
			
			// Pushes the type into the item bean so the item being entered carries the current
			// form's type.
			getitemPagamentos().setTipoRec(tipo_recebimento);
			com.fensaro.util.CSIDebug.println("tipoRecebimento:" + tipo_recebimento);
			com.fensaro.util.CSIDebug.println("CARTAO:4");
			com.fensaro.util.CSIDebug.println("TEF:5");
			com.fensaro.util.CSIDebug.println("CHEQUE:2");
			
			// Detalhes so para cartao (4), TEF (5) e cheque (2)
			if(tipo_recebimento == 4 ||
					  tipo_recebimento == 5 ||
					  tipo_recebimento == 2){
				getitemPagamentos().getbtDetalhesForma().habilita();
			}else{
				// Any other type, for example 1 or 3, disables the details button.
				getitemPagamentos().getbtDetalhesForma().desabilita();
			}
			
			try {
				// The combo's selected code is a string. It is parsed to an int to query the
				// server for that form in the current session.
				int codigoForma = Integer.valueOf(combo.getCodigoSelecionado()).intValue();
				Vector forma = getClienteCadastroForma().buscaDadosFormasRecebimento(codigoForma,getParamClient().getIdSessao());
				// Only the first element of the returned vector is used.
				DadosFormasRecebimento dadosForma = (DadosFormasRecebimento)forma.elementAt(0);
				int[] arrayPlanos = dadosForma.getCodigosPlanos();
				
				// The new arrays have one slot per plan of the form, and each slot keeps that
				// plan's position in arrayPlanos.
				int tamArrayPlanos = arrayPlanos.length;
				String[] opcoesPlanos = new String[tamArrayPlanos];
				String[] codPlanos = new String[tamArrayPlanos];
				
				int qtdePlanos = codigosPlanos.length;
				
				// Each known plan is placed at the slot whose code matches. Example: arrayPlanos
				// {7,3}, codigosPlanos {"3","5","7"} and descricoesPlanos {"A","B","C"} give
				// codPlanos {"7","3"} and opcoesPlanos {"C","A"}. Plan "5" is skipped, and any
				// slot whose code has no match stays null.
				for(int i=0;i<qtdePlanos;i++){
					String codigoPlano = codigosPlanos[i];
					String descPlano = descricoesPlanos[i];
					
					int codPlano = Integer.parseInt(codigoPlano);
					
					for(int k=0;k<tamArrayPlanos;k++){
						if(arrayPlanos[k] == codPlano){
							codPlanos[k] = codigoPlano;
							opcoesPlanos[k] = descPlano;
							// Stops at the first match. If arrayPlanos holds the same code twice,
							// only the earlier slot is filled.
							break;
						}
					}
				}
				
				// Replaces the plan combo's contents with the filtered descriptions and codes, in
				// the form's plan order.
				getitemPagamentos().getcmbPlano().atualizaLista(opcoesPlanos,codPlanos);
				
				
			} catch (ExcecaoNaoHaItemSelecionado e) {
				// Every failure in this block is only printed. The plan combo keeps its previous
				// list, and the handler still goes on to the table check.
				e.printStackTrace();
			} catch (ExcecaoComboNaoInicializadoComCodigos e) {
				e.printStackTrace();
			} catch (ExcecaoComunicacaoComServidor e) {
				e.printStackTrace();
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			} catch (ExcecaoErroCAD e) {
				e.printStackTrace();
			} catch (ExcecaoEventoNaoAutorizado e) {
				e.printStackTrace();
			} catch (ExcecaoListasInconsistentes e) {
				e.printStackTrace();
			}
			
			try{
				// Reads the table's current row. Column 1 of that row holds the text of the row's
				// form, which is compared with the combo text below.
				DadoOpcaoVetorGenerico dovg = (DadoOpcaoVetorGenerico) getrelNNItensPagamentos().getLinhasTabela().elementAt(getrelNNItensPagamentos().getLinhaAtual());
				Vector linha = dovg.getDadosLinha();
				String forma = ((DadoString)linha.elementAt(1)).getValor();
				
				String selecionada = (String) combo.getSelectedItem();
				// The selection is cleared only when a row is selected, getComboFormaDados is
				// false, and the combo shows a different form from the selected row.
				if (getrelNNItensPagamentos().getLinhaSelecionada() && (!bean.getComboFormaDados()) && (!selecionada.equals(forma))){
					getrelNNItensPagamentos().limpaSelecaoTabela();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}
	
	 /**
	  * Order: formatting is set first, then the four lookup fields (store, component, authorizer,
	  * operator) are wired, each with its own browser and integrator, then the dialogs are created
	  * and the date and time defaults are filled.
	  */
	 public void inicializaControlesGraficos() throws ExcecaoOperacaoNaoRealizada{
		 	com.fensaro.util.CSIDebug.println("TelaTransacaoVenda -> inicializaControlesGraficos -> INICIO");
		 	// The table, the item bean and the totals bean each take the client's separators, so
		 	// every amount they show follows the same format.
		 	getrelNNItensPagamentos().setFormatoNumero(getParamClient().getFormatoNumero());
		 	getrelNNItensPagamentos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		 	getrelNNItensPagamentos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		 	
		 	getitemPagamentos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		 	getitemPagamentos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		 	
		 	getbeanTotalPagoSaldo().setFormatoNumero(getParamClient().getFormatoNumero());
		 	getbeanTotalPagoSaldo().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		 	getbeanTotalPagoSaldo().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		 	getbeanTotalPagoSaldo().setSimboloMoeda(getParamClient().getSimboloMoeda());
		 
		 	CSIBrowserConsulta bLoja = criaBrowserLoja();
			LojaIntegrator intBiLoja = new LojaIntegrator(getParamClient(),getClienteDescricoes(),getMsg(),getbiLoja());
			try {
				// An ExcecaoDadoInvalido here is swallowed. The screen then opens with this lookup
				// left uninitialised instead of failing.
				getbiLoja().inicializaParametrosOperacao(getFrame(),intBiLoja,bLoja,0,1,true,false);
			} catch (ExcecaoDadoInvalido e) {
			}
			
			CSIBrowserConsulta bComp = criaBrowserComponente();
			ComponenteIntegrator intBiComp = new ComponenteIntegrator(getParamClient(),getClienteDescricoes(),getMsg(),getbiComponente());
			try {
				getbiComponente().inicializaParametrosOperacao(getFrame(),intBiComp,bComp,0,1,true,false);
			} catch (ExcecaoDadoInvalido e) {
			}
			
			// The last-change date and the time are display-only.
			getdtUltimaAlteracao().setEditable(false);
			gettmHora().setEditable(false);
			
			telaInfoCheque = new TelaInformacoesCheque(getframePrincipal());
			inicializaTelaInfoCheque();
			
			telaInfoTEF = new TelaInformacoesTEF(getframePrincipal());
			// The TEF dialog is initialised with true; the cheque dialog is initialised without
			// arguments.
			inicializaTelaInfoTEF(true);
			
			
			CSIBrowserConsulta bUsu2 = criaBrowserUsuario();
			UsuarioIntegrator intBiUsu2 = new UsuarioIntegrator(getParamClient(),getClienteDescricoes(),getMsg(),getbiAutorizador());
			try {
				getbiAutorizador().inicializaParametrosOperacao(getFrame(),intBiUsu2,bUsu2,0,1,true,false);
			} catch (ExcecaoDadoInvalido e) {
			}
			
			CSIBrowserConsulta bUsu3 = criaBrowserUsuario();
			UsuarioIntegrator intBiUsu3 = new UsuarioIntegrator(getParamClient(),getClienteDescricoes(),getMsg(),getbiOperador());
			try {
				getbiOperador().inicializaParametrosOperacao(getFrame(),intBiUsu3,bUsu3,0,1,true,false);
			} catch (ExcecaoDadoInvalido e) {
			}
			
			// The item bean's NSU label and field start disabled.
			getitemPagamentos().getlbNSU().desabilita();
			getitemPagamentos().gettxtNSU().desabilita();
			
			// The transaction date gets today's date both as its default and as its current value,
			// and the time gets the current time.
			getdtData().setValorDefault(new Data());
			getdtData().setValor(new Data());
			
			gettmHora().setValor(new Hora());			
			
			getitemPagamentos().setInternacionalizacao (getParamClient());
			
			// The item table reports its errors through this screen.
			getrelNNItensPagamentos().setMsgErro(this);			
			com.fensaro.util.CSIDebug.println("TelaTransacaoVenda -> inicializaControlesGraficos -> FIM");
			
	}

	/**
	 * Each caption is looked up separately in the constants table. A missing key throws
	 * ExcecaoObjetoInexistente, which is swallowed, so that label keeps its previous text and the
	 * remaining captions still load.
	 */
	public void inicializaInternacionalizacao() throws ExcecaoOperacaoNaoRealizada{
			com.fensaro.util.CSIDebug.println("TelaTransacaoPagamento -> inicializaInternacionalizacao -> INICIO");
			
			// inicializaComboTiposPagamento runs before the form combo is filled from
			// descricoesFormas and codigosFormas further down.
			inicializaComboTiposPagamento();
			
			try {
				getFrame().setTitle(getConstantes().busca("TRANS_PAGAMENTO_TIT_JANELA"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getlbLoja().setText(getConstantes().busca("TRANS_VENDA_LB_LOJA"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getlbData().setText(getConstantes().busca("TRANS_VENDA_LB_DATA"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getlbDataUltimaAlteracao().setText(getConstantes().busca("LB_ULTIMA_ALTERACAO"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getlbTransacaoAlterada().setText(getConstantes().busca("TRANS_ALTERADA_RETAGUARDA"));
			} catch (ExcecaoObjetoInexistente e) {
			}

			try {
				getlbStatus().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_STATUS"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getlbPDV().setText(getConstantes().busca("TRANS_VENDA_LB_PDV"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				// The item bean's NSU label uses the same key as the screen's own NSU label.
				getitemPagamentos().getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getaccessButtons().setToolTipNovo(getConstantes().busca("TRANS_PAGAMENTO_BOTAO_NOVO"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getaccessButtons().setToolTipBusca(getConstantes().busca("TRANS_PAGAMENTO_BOTAO_BUSCA"));
			} catch (ExcecaoObjetoInexistente e) {
			}
	
			try {
				// The tab indexes 0, 1 and 2 are payment info, payment items and general info, in
				// the order the tabs are added to getpastas.
				getpastas().setTitleAt(0,getConstantes().busca("TRANS_PAGAMENTO_TAB_INFO_PAGAMENTO"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getpastas().setTitleAt(1,getConstantes().busca("TRANS_PAGAMENTO_TAB_ITENS_PAGAMENTO"));
			} catch (ExcecaoObjetoInexistente e) {
			}
	
			try {
				getpastas().setTitleAt(2,getConstantes().busca("TRANS_PAGAMENTO_TAB_INFO_GERAL"));
			} catch (ExcecaoObjetoInexistente e) {
			}			
			
			try {
				getlbNumeroCupom().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CUPOM"));
			} catch (ExcecaoObjetoInexistente e) {
			}
					
			
			try {
				getlbTipoPagamento().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_TIPO_PAGAMENTO"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getlbValorPagamento().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_VALOR_PAGAMENTO"));
			} catch (ExcecaoObjetoInexistente e) {
			}
	
			try {
				getlbDocumento().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_DOCUMENTO"));
			} catch (ExcecaoObjetoInexistente e) {
			}		
			
			try {
				getlbDataVencimento().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_VENCIMENTO"));
			} catch (ExcecaoObjetoInexistente e) {
			}	
			
			try {
				getlbCliente().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_CLIENTE"));
			} catch (ExcecaoObjetoInexistente e) {
			}	
			
			try {
				getlbEmpresa().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_EMPRESA"));
			} catch (ExcecaoObjetoInexistente e) {
			}		
			
			try {
				// This fills the form combo. The order of its items fixes which tiposFormas entry
				// the change handler reads.
				getitemPagamentos().getcmbFormaRecebimento().atualizaLista(descricoesFormas,codigosFormas);				
			} catch (ExcecaoListasInconsistentes e1) {
				e1.printStackTrace();
			}
			
		com.fensaro.util.CSIDebug.println("TelaTransacaoPagamento -> inicializaInternacionalizacao -> 39");
			
			try {
				getitemPagamentos().getlbValorForma().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));
			} catch (ExcecaoObjetoInexistente e) {	
			}
						
			try {
				getitemPagamentos().getlbFormaRecebimento().setText(getConstantes().busca("TRANS_VENDA_LB_FORMA_REC"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getitemPagamentos().getbtDetalhesForma().setText(getConstantes().busca("TRANS_VENDA_LB_DETALHES"));			
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			// The column titles default to an empty string, so a missing key leaves an untitled
			// column instead of skipping it.
			String tit1 = "";
			String tit2 = "";
			
			com.fensaro.util.CSIDebug.println("TelaTransacaoPagamento -> inicializaInternacionalizacao -> INICIO");
			
			try{
				tit1 = getConstantes().busca("TRANS_VENDA_LB_TIT_VALOR_TOTAL");
			}catch(ExcecaoObjetoInexistente e){
			}
			
			try{
				tit2 = getConstantes().busca("TRANS_VENDA_LB_TIT_FORMA_REC");
			}catch(ExcecaoObjetoInexistente e){
			}
			Vector titulos = new Vector();
			titulos.add(tit1);
			titulos.add(tit2);
			
			getitemPagamentos().setTitulosColunas(titulos);
					
			// Column formats for the item table: the first column (total value) is 25 wide and the
			// second (form of receipt) is 75 wide, both with alignment 1.
			ParametrosFormatacao p1 = new ParametrosFormatacao();
			ParametrosFormatacao p2 = new ParametrosFormatacao();
			
			try {
				p1.setLarguraColuna(25);
			} catch (ExcecaoDadoInvalido e4) {
			}
			
			try {
				p1.setTituloColuna(tit1);
			} catch (ExcecaoDadoInvalido e2) {
			}
							
			try {
				p1.setAlinhamento(1);	
			} catch (ExcecaoDadoInvalido e3) {
			}
			
			try {
				p2.setLarguraColuna(75);
			} catch (ExcecaoDadoInvalido e4) {
			}
			
			try {
				p2.setTituloColuna(tit2);
			} catch (ExcecaoDadoInvalido e2) {
			}
				
		
			try {
				p2.setAlinhamento(1);	
			} catch (ExcecaoDadoInvalido e3) {
			}
			
			// Formats are queued in the same order as the titles vector, so p1 applies to column 0
			// and p2 to column 1.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				fila.incluiParametros(p1);
			} catch (ExcecaoDadoInvalido e6) {
			}
			
			try {
				fila.incluiParametros(p2);
			} catch (ExcecaoDadoInvalido e7) {
			}			
			getrelNNItensPagamentos().setParametrosColunas(fila);				
			
			try {
				getbeanTotalPagoSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
			} catch (ExcecaoObjetoInexistente e) {}

			try {
				getbeanTotalPagoSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
			} catch (ExcecaoObjetoInexistente e1) {}

			
			try {
				getbeanTotalPagoSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));
			} catch (ExcecaoObjetoInexistente e2) {}

			// The four amount prefixes show the client's currency symbol directly, not a looked-up
			// caption.
			getbeanTotalPagoSaldo().getlbPrefixoPago().setText(getParamClient().getSimboloMoeda());
			getbeanTotalPagoSaldo().getlbPrefixoTotal().setText(getParamClient().getSimboloMoeda());
			getbeanTotalPagoSaldo().getlbPrefixoSaldo().setText(getParamClient().getSimboloMoeda());
			getbeanTotalPagoSaldo().getlbPrefixoTroco().setText(getParamClient().getSimboloMoeda());
			
			try {
				getlbHora().setText(getConstantes().busca("TRANS_VENDA_LB_HORA"));					
			} catch (ExcecaoObjetoInexistente e4) {}

			try {
				getlbOperador().setText(getConstantes().busca("TRANS_VENDA_LB_OPERADOR"));					
			} catch (ExcecaoObjetoInexistente e5) {}


			try {
				getlbAutorizador().setText(getConstantes().busca("TRANS_VENDA_LB_AUTORIZADOR"));					
			} catch (ExcecaoObjetoInexistente e6) {}

			
			try {
				getbeanTotalPagoSaldo().getlbTroco().setText(getConstantes().busca("TRANS_VENDA_LB_TROCO"));
			} catch (ExcecaoObjetoInexistente e7) {}
			
			// Links the parts both ways: the table knows the item bean and the item bean knows the
			// table; the table reports totals to the totals bean and the totals bean knows the
			// table. All of this happens before inicializaTabela is called.
			getrelNNItensPagamentos().setIntGeneric(getitemPagamentos());
			getitemPagamentos().setGenericRNNCompleto(getrelNNItensPagamentos());
			getrelNNItensPagamentos().setIntValorTotal(getbeanTotalPagoSaldo());
			
			getbeanTotalPagoSaldo().setBeanRNN(getrelNNItensPagamentos());
			
			getrelNNItensPagamentos().inicializaTabela();
			
			// The item bean calls back into this screen for cheque and TEF details.
			getitemPagamentos().setIntInfoChequeTEF(this);
			
			try {
				getitemPagamentos().getlbPlano().setText(getConstantes().busca("TRANS_VENDA_LB_PLANO"));					
			} catch (ExcecaoObjetoInexistente e7) {}
			
			try {
				// Sets the texts of the yes and no confirmation buttons from MSG_BT_04 and
				// MSG_BT_05.
				setMsgSim(getConstantes().busca("MSG_BT_04"));
			} catch (ExcecaoObjetoInexistente e7) {}
			
			try {
				setMsgNao(getConstantes().busca("MSG_BT_05"));
			} catch (ExcecaoObjetoInexistente e7) {}
			
			com.fensaro.util.CSIDebug.println("TelaTransacaoPagamento -> inicializaInternacionalizacao -> FIM");

	}
	
}
