/*
 * Handles the payment part of a sale-transaction maintenance screen. Choosing a receiving form in
 * the payments bean records its type code, enables the details button for types 2, 4 and 5, and
 * reloads the plan combo with only the plans that form allows. Pressing details opens a cheque
 * dialog for type 2 or a TEF dialog for types 4 and 5. The dialog either edits the record matched
 * by the NSU of the selected payment row or starts a new one, and its result is kept in
 * retornoCheque or retornoTEF. tiposFormas and idsFormas are read by the form combo's selected
 * index, and tipo_recebimento is set by the combo handler before the details handler reads it.
 */
package com.fensaro.components.gui.telaTransacaoVenda;
import com.fensaro.components.gui.telaComponente.ComponentePDVIntegrator;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.components.gui.telaMercadologico.MercadologicoIntegrator;
import com.fensaro.components.gui.telaProduto.ListenerBrowseIntegratorProduto;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.components.gui.telaUsuarios.VendedorIntegrator;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.tiposGerais.ColecaoConstante;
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
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

public class TelaTransacaoVendaR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {
	/**
	 * Replaced by a new modal instance on each details click; the first instance is built in
	 * inicializaControlesGraficos.
	 */
	private TelaInformacoesCheque telaInfoCheque = null;
	private TelaInformacoesTEF telaInfoTEF = null;
	
	/**
	 * Receiving type code for each entry of the form combo, read at the combo's selected index, so
	 * its order must match the combo's items.
	 */
	private int[] tiposFormas = null;
	/**
	 * Stays -1 until a form is chosen, and no details branch runs for -1. After that it holds the
	 * chosen form's type: 2 picks the cheque dialog, 4 and 5 pick the TEF dialog.
	 */
	private int tipo_recebimento = -1;
	/**
	 * Filled together with descricoesTiposEntrega by inicializaComboTiposEntrega; the same index
	 * in both arrays refers to the same constant.
	 */
	private String[] codigosTiposEntrega = null;
	private String[] descricoesTiposEntrega = null;

	/**
	 * NSU strings stored by position: the NSU at index i belongs to the DadoRecebimento at index i
	 * of vetorCheques, and nsusTEFS pairs with vetorTEFS the same way.
	 */
	private Vector nsusCheques = new Vector();
	private Vector nsusTEFS = new Vector();
	/**
	 * Result of the last cheque dialog. The details handler sets the TEF result to null whenever
	 * it runs the cheque branch, and the TEF branches null this one.
	 */
	private DadoRecebimento retornoCheque = null;
	private DadoRecebimento retornoTEF = null;
	private Vector vetorCheques = new Vector(); //Vetor de DadoRecebimento 
	private Vector vetorTEFS = new Vector(); //Vetor de DadoRecebimento	
		
	/**
	 * Full plan list, with codes and descriptions at the same index; the combo handler filters it
	 * down to the plans of the chosen form.
	 */
	private String[] codigosPlanos = null;
	private String[] descricoesPlanos = null;	
	
	/**
	 * Form id at each form combo index, passed to the dialogs only when a new record is started.
	 */
	private String[] idsFormas = null;
	/**
	 * Read once, when inicializaControlesGraficos hands it to the mercadologico integrator, so it
	 * must be set before that call.
	 */
	private int[] digitosPorNivel = null;

	/**
	 * Collects the chosen form, plan, store, PDV and transaction date, then branches on
	 * tipo_recebimento. If one of the caught combo or date exceptions is thrown, the handler ends
	 * with nothing further done.
	 */
	public void infoPagamentos_BtDetalhesFormaAction_actionPerformed(EventObject newEvent) {

		try {
			String codForma = getinfoPagamentos().getcmbFormaRecebimento().getCodigoSelecionado();
			int indiceForma = getinfoPagamentos().getcmbFormaRecebimento().getSelectedIndex();
			int tipoForma = tiposFormas[indiceForma];
			String codPlano = getinfoPagamentos().getcmbPlano().getCodigoSelecionado();	

			String idForma = idsFormas[indiceForma];			
			String loja = getbiLoja().getCodigo();
			String pdv = getbiComponente().getCodigo();				
			Data dtTrans = getdtData().getDataEditada();
							
			if (tipo_recebimento==2) {
				telaInfoCheque = new TelaInformacoesCheque(getFrame(), true);
				inicializaTelaInfoCheque();
				String item = (String)getinfoPagamentos().getcmbFormaRecebimento().getSelectedItem();
				// Only form code "7" is treated as allowing installments; for it, the plan's
				// maximum installment count is fetched and given to the dialog.
				boolean parcelavel = codForma.equals("7");
				if(parcelavel) {
					try {
						// If this server lookup fails, the exception is swallowed and the dialog
						// keeps its own default maximum.
						int numParcelas = getClienteDescricoes().buscaNumeroMaximoParcelasPlano(Integer.valueOf(codPlano), getParamClient().getIdSessao());
						telaInfoCheque.setNumeroMaximoParcelas(numParcelas);
					} catch(ExcecaoComunicacaoComServidor e) {
					} catch(ExcecaoEventoNaoAutorizado e) {
					} catch(ExcecaoObjetoInexistente e) {
					} catch(ExcecaoErroCAD e) {
					}					
				}
				// For a selected payment row, the NSU shown in the field is searched in
				// nsusCheques, and the matching index picks the stored record to edit. If nothing
				// matches, no dialog opens and retornoCheque keeps its earlier value.
				if(getrelNNPagamentos().getLinhaSelecionada()) {
					String nsu = getinfoPagamentos().gettxtNSU().getText();
					int indiceNSU=-1;
					for (int i=0; i<nsusCheques.size(); i++){
						Object obj = nsusCheques.elementAt(i);
						String temp = (String)obj;
						if (nsu.equals(temp)){
							indiceNSU = i;
							break;
						}
					}
					if(indiceNSU >= 0) {
						DadoRecebimento dadoRecCheques = (DadoRecebimento)vetorCheques.elementAt(indiceNSU);
						retornoCheque = telaInfoCheque.play(dadoRecCheques, getinfoPagamentos().getmnValorForma().getValor(), parcelavel);
					}
				} else {
					// A new cheque record gets the amount, the installment flag, and the form
					// code, type, id and plan code, so the dialog can fill in the payment itself.
					retornoCheque = telaInfoCheque.play(getinfoPagamentos().getmnValorForma().getValor(), parcelavel, Integer.valueOf(codForma).intValue(), tipoForma, idForma, Integer.valueOf(codPlano).intValue());
				}
				// Clearing the TEF result leaves only the dialog just used holding a result. The
				// bean's details flag then follows whether that result is non-null.
				retornoTEF = null;
				getinfoPagamentos().setClicouDetalhes(retornoCheque != null);
			} else if (tipo_recebimento==5) {
				// Type 5 initialises the TEF dialog with false and passes true as the third play
				// argument; type 4 does the opposite.
				telaInfoTEF = new TelaInformacoesTEF(getFrame(), true);
				inicializaTelaInfoTEF(false);
				try {
					int numParcelas = getClienteDescricoes().buscaNumeroMaximoParcelasPlano(Integer.valueOf(codPlano).intValue(), getParamClient().getIdSessao());
					// A plan whose lookup returns 0 installments is raised to 1, so the dialog
					// always allows at least one.
					if(numParcelas == 0)
						numParcelas = 1;
					telaInfoTEF.setNumeroMaximoParcelas(numParcelas);
				} catch(ExcecaoComunicacaoComServidor e) {
				} catch(ExcecaoEventoNaoAutorizado e) {
				} catch(ExcecaoObjetoInexistente e) {
				} catch(ExcecaoErroCAD e) {
				}
				// Same NSU-to-record lookup as in the cheque branch, here using nsusTEFS and
				// vetorTEFS.
				if(getrelNNPagamentos().getLinhaSelecionada()) {
					String nsu = getinfoPagamentos().gettxtNSU().getText();
					int indiceNSU=-1;
					for (int i=0; i<nsusTEFS.size(); i++){
						if (nsu.equals((String)nsusTEFS.elementAt(i))){
							indiceNSU = i;
							break;
						}
					}
					if(indiceNSU >= 0) {					
						DadoRecebimento dadoRecTEFS = (DadoRecebimento)vetorTEFS.elementAt(indiceNSU);
						retornoTEF = telaInfoTEF.play(dadoRecTEFS, getinfoPagamentos().getmnValorForma().getValor(), true, loja, dtTrans, pdv); 
					}
				} else {
					retornoTEF = telaInfoTEF.play(getinfoPagamentos().getmnValorForma().getValor(), true, Integer.valueOf(codForma).intValue(), tipoForma, idForma, Integer.valueOf(codPlano).intValue(), loja, dtTrans, pdv);
				}
				retornoCheque = null;
				getinfoPagamentos().setClicouDetalhes(retornoTEF != null);				
			} else if (tipo_recebimento==4) {			
				// Type 4 fixes the maximum at one installment without asking the server, so no
				// lookup exceptions are handled here.
				telaInfoTEF = new TelaInformacoesTEF(getFrame(), true);
				inicializaTelaInfoTEF(true);
				int numParcelas = 1;
				telaInfoTEF.setNumeroMaximoParcelas(numParcelas);									
				if(getrelNNPagamentos().getLinhaSelecionada()) {
					String nsu = getinfoPagamentos().gettxtNSU().getText();
					int indiceNSU=-1;
					for (int i=0; i<nsusTEFS.size(); i++){
						if (nsu.equals((String)nsusTEFS.elementAt(i))){
							indiceNSU = i;
							break;
						}
					}
					if(indiceNSU >= 0) {
						DadoRecebimento dadoRecTEFS = (DadoRecebimento)vetorTEFS.elementAt(indiceNSU);
						retornoTEF = telaInfoTEF.play(dadoRecTEFS, getinfoPagamentos().getmnValorForma().getValor(), false, loja, dtTrans, pdv);			
					}
				} else {
					retornoTEF = telaInfoTEF.play(getinfoPagamentos().getmnValorForma().getValor(), false, Integer.valueOf(codForma).intValue(), tipoForma, idForma, Integer.valueOf(codPlano).intValue(), loja, dtTrans, pdv);
				}				
				retornoCheque = null;
				getinfoPagamentos().setClicouDetalhes(retornoTEF != null);
			}				
		} catch (com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos excecao) {
		} catch (ExcecaoNaoHaItemSelecionado e) {
		} catch (ExcecaoDataNaoDigitada e) {	
		}
	}
		
	/**
	 * Events from any source other than BeanInformacoesPagamentos are ignored.
	 */
	public void infoPagamentos_CmbFormaRecebimentoItem_itemStateChanged(EventObject newEvent) {	
	
		if(newEvent.getSource() instanceof BeanInformacoesPagamentos) {
		
			BeanInformacoesPagamentos bean = (BeanInformacoesPagamentos)newEvent.getSource();
			CSICombo combo = bean.getcmbFormaRecebimento();
			int indiceSelecionado = combo.getSelectedIndex();	
		
			// The type at the same index as the combo item becomes the current type and is also
			// pushed into the bean through setTipoRec.
			tipo_recebimento = tiposFormas[indiceSelecionado];
			getinfoPagamentos().setTipoRec(tipo_recebimento);
			if (tipo_recebimento==4 || tipo_recebimento==5 || tipo_recebimento==2) {
				getinfoPagamentos().getbtDetalhesForma().habilita();
			} else {
				getinfoPagamentos().getbtDetalhesForma().desabilita();
			}
		
			try { 
				// The chosen form's data is fetched by its numeric code, and only the first
				// returned element is used.
				int codigoForma = Integer.valueOf(combo.getCodigoSelecionado()).intValue(); 
				Vector forma = getClienteCadastroForma().buscaDadosFormasRecebimento(codigoForma, getParamClient().getIdSessao());
				DadosFormasRecebimento dadosForma = (DadosFormasRecebimento)forma.elementAt(0);
			
				int[] arrayPlanos = dadosForma.getCodigosPlanos();
				int tamArrayPlanos = arrayPlanos.length;
				String[] opcoesPlanos = new String[tamArrayPlanos];
				String[] codPlanos = new String[tamArrayPlanos];
				// Every plan in the full list whose code appears in the form's plan codes is
				// placed at that code's position, so the combo follows the form's order. Example:
				// form codes [3,1] with a full list of "1","2","3" gives: "1" matches k=1, "2"
				// matches nothing, "3" matches k=0, so the combo holds ["3","1"]. A form code
				// missing from the full list leaves null in its slot.
				int qtdePlanos = codigosPlanos.length;
			
				for(int i=0; i<qtdePlanos; i++) {
					String codigoPlano = codigosPlanos[i];
					String descPlano = descricoesPlanos[i];
				
					int codPlano = Integer.parseInt(codigoPlano);
					for(int k=0; k<tamArrayPlanos; k++) {
						if(arrayPlanos[k] == codPlano) {
							codPlanos[k] = codigoPlano;
							opcoesPlanos[k] = descPlano;
							break;
						}
					}
				}
				// Any exception caught below is only printed, and the plan combo keeps its
				// previous contents if the failure came before this call.
				getinfoPagamentos().getcmbPlano().atualizaLista(opcoesPlanos, codPlanos);
			} catch (ExcecaoNaoHaItemSelecionado ex) {
				ex.printStackTrace();
			} catch ( ExcecaoComboNaoInicializadoComCodigos ex ) {
				ex.printStackTrace();
			} catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
				e.printStackTrace();
			} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
				e.printStackTrace();
			} catch(com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado e) {
				e.printStackTrace();
			} catch(ExcecaoListasInconsistentes e) {
				e.printStackTrace();
			}			
			
			// Reads the form description in column 1 of the current table row. A selected row is
			// deselected when the user picks a different form by hand, since getComboFormaDados
			// false means the combo was not loaded from row data. This keeps a row from being
			// edited under a form it does not have.
			try {		
				DadoOpcaoVetorGenerico dovg = (DadoOpcaoVetorGenerico)getrelNNPagamentos().getLinhasTabela().elementAt(getrelNNPagamentos().getLinhaAtual());
				Vector linha = dovg.getDadosLinha();
				String forma = ((DadoString)linha.elementAt(1)).getValor();
				String selecionada = (String)combo.getSelectedItem();			
				if (getrelNNPagamentos().getLinhaSelecionada() && !bean.getComboFormaDados() && !selecionada.equals(forma) )
					getrelNNPagamentos().limpaSelecaoTabela();					
			} catch (IllegalArgumentException e) {	
				e.printStackTrace();
			}			
		}		
	} 

	/**
	 * Loads constants of kind 9 for the session into two arrays sized by the collection. Codes and
	 * descriptions are filled in the order the enumeration yields them.
	 */
	private void inicializaComboTiposEntrega() {
		
		CSIDebug.println("TelaTransacaoVenda -> inicializaComboTiposEntrega -> vai buscar...");					
		ColecaoConstante colecao = getParamClient().getTiposConstante(9, getSessaoComp());				
		CSIDebug.println("TelaTransacaoVenda -> inicializaComboTiposEntrega -> vai buscar...OK");
		Enumeration elementos = colecao.elementos();
		int tamanho = colecao.tamanho();
		descricoesTiposEntrega = new String[tamanho];
		codigosTiposEntrega = new String[tamanho];
		
		int i=0;
		while (elementos.hasMoreElements()) {
			Constante constante = (Constante)elementos.nextElement();
			codigosTiposEntrega[i] = constante.getCodigo();
			descricoesTiposEntrega[i] = constante.getDescricao();
			i++;
		}
	}

	/**
	 * Seta os controles da tela com os dados iniciais.
	 *
	 * @exception ExcecaoOperacaoNaoRealizada	Lançada quando a operação que está sendo realizada não pode
	 *											ser efetuada. A causa exata dessa exceção estará nas exceções
	 *											aninhadas.
	 */
	public void inicializaControlesGraficos() throws ExcecaoOperacaoNaoRealizada {

			CSIDebug.println("TelaTransacaoVenda -> inicializaControlesGraficos -> INICIO");
						
			// The session's number format and separators go to the payments table, the payments
			// bean and the totals bean, and the totals bean also gets the currency symbol.
			getrelNNPagamentos().setFormatoNumero(getParamClient().getFormatoNumero());
			getrelNNPagamentos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
			getrelNNPagamentos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
				
			getinfoPagamentos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
			getinfoPagamentos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

			getbeanTotalPagoSaldo().setFormatoNumero(getParamClient().getFormatoNumero());
			getbeanTotalPagoSaldo().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
			getbeanTotalPagoSaldo().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
			getbeanTotalPagoSaldo().setSimboloMoeda(getParamClient().getSimboloMoeda());		
			
			//Chama a inicialização da Loja
			CSIBrowserConsulta bLoja = criaBrowserLoja();
			// Each lookup field is given its own browser and integrator, then initialised with the
			// same parameters. ExcecaoDadoInvalido is caught and ignored, so a failure on one
			// field does not stop the setup of the rest.
			LojaIntegrator intBiLoja = new LojaIntegrator(getParamClient(),getClienteDescricoes(),getMsg(), getbiLoja()); 
			
			try {
				getbiLoja().inicializaParametrosOperacao(getFrame(), intBiLoja, bLoja, 0, 1, true, false);
			} catch ( ExcecaoDadoInvalido e ) {
			}								
			//Chama a inicialização do Componente PDV

			CSIBrowserConsulta bComp = criaBrowserComponente();
			ComponentePDVIntegrator intBiComp = new ComponentePDVIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getbiComponente()); 
			
			try {
				getbiComponente().inicializaParametrosOperacao(getFrame(), intBiComp, bComp, 0, 1, true, false);
			} catch ( ExcecaoDadoInvalido e ) {
			}								
			// The last-change date and the time are display-only on this screen.
			getdtUltimaAlteracao().setEditable(false);
			gettmHora().setEditable(false);			
			
			CSIBrowserConsulta bMerc = criaBrowserMerc();
			MercadologicoIntegrator intBiMerc = new MercadologicoIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getbeanInfoItensVendidos().getbiMercadologico()); 
			// Uses digitosPorNivel as it stands at this moment; a later change to the field does
			// not reach this integrator.
			intBiMerc.setDigitosPorNivelMercadologico(digitosPorNivel);
			
			try {
				getbeanInfoItensVendidos().getbiMercadologico().inicializaParametrosOperacao(getFrame(), intBiMerc, bMerc, 0, 1, true, false);
			} catch ( ExcecaoDadoInvalido e ) {
			}													
					
			// These first dialog instances use the main frame. The details handler later replaces
			// them with modal instances built on getFrame().
			telaInfoCheque = new TelaInformacoesCheque(getframePrincipal());
			inicializaTelaInfoCheque();
			telaInfoTEF = new TelaInformacoesTEF(getframePrincipal());
			inicializaTelaInfoTEF(true);							
			
			//Chama a inicialização do Produto
			CSIBrowserConsulta bProd = criaBrowserProduto();
			ListenerBrowseIntegratorProduto intBiProd = new ListenerBrowseIntegratorProduto(getParamClient(), getClienteDescricoes(), getMsg(), getbeanInfoItensVendidos().getbiProduto());
			try {
				getbeanInfoItensVendidos().getbiProduto().inicializaParametrosOperacao(getFrame(), intBiProd, bProd, 0, 1, true, false);
			} catch ( ExcecaoDadoInvalido e ) {
			}							
		
			CSIBrowserConsulta bVend = criaBrowserVendedores();
			VendedorIntegrator intBiVend = new VendedorIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getbeanInfoItensVendidos().getbiVendedor());
			try {
				getbeanInfoItensVendidos().getbiVendedor().inicializaParametrosOperacao(getFrame(), intBiVend, bVend, 0, 1, true, false);
			} catch ( ExcecaoDadoInvalido e ) {
			}							
					
			// The authoriser and operator fields each get a separate browser and integrator, even
			// though both look up the same kind of record.
			CSIBrowserConsulta bUsu2 = criaBrowserUsuario();
			UsuarioIntegrator intBiUsu2 = new UsuarioIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getbiAutorizador());
			try {
				getbiAutorizador().inicializaParametrosOperacao(getFrame(), intBiUsu2, bUsu2, 0, 1, true, false);
			} catch ( ExcecaoDadoInvalido e ) {
			}							
			
			CSIBrowserConsulta bUsu3 = criaBrowserUsuario();
			UsuarioIntegrator intBiUsu3 = new UsuarioIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getbiOperador());
			try {
				getbiOperador().inicializaParametrosOperacao(getFrame(), intBiUsu3, bUsu3, 0, 1, true, false);
			} catch ( ExcecaoDadoInvalido e ) {
			}							
			
			// NSU labels and fields start disabled in both the items bean and the payments bean.
			getbeanInfoItensVendidos().getlbNSU().desabilita();
			getbeanInfoItensVendidos().gettxtNSU().desabilita();
			getinfoPagamentos().getlbNSU().desabilita();
			getinfoPagamentos().gettxtNSU().desabilita();

			// Today's date is both the default and the current value, and quantity starts at zero
			// with zero as its default.
			getdtData().setValorDefault(new Data());
			getdtData().setValor(new Data());
			getbeanInfoItensVendidos().getnmQuantidade().setValor(CSIBigDecimal.ZERO);
			getbeanInfoItensVendidos().getnmQuantidade().setValorDefault(CSIBigDecimal.ZERO);
			gettmHora().setValor(new Hora());
			getinfoPagamentos().setInternacionalizacao(getParamClient());
					
			// This screen shows the error messages of both tables, through its
			// InterfaceMostraMensagemErro implementation.
			getrelNNCompleto().setMsgErro(this);
			getrelNNPagamentos().setMsgErro(this);

			CSIDebug.println("TelaTransacaoVenda -> inicializaControlesGraficos -> FIM");
	}	
}
