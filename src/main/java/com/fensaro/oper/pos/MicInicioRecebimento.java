/*
 * Starts one receipt step at the point of sale. processa reads the amount and the plan and forma
 * keys from the transition event or from the operator keyboard, then runs a chain of guards
 * against the shared CMOS state. It then calls leParametros to load the plan and forma and store
 * them in the CMOS, and inicioRecebimento to check the amount against a ceiling. Each step returns
 * 0 to let the receipt go on or 1 to abandon it; leParametros can also return 2, which processa
 * turns into a queued VOLTA event. The fields planoPagamentoMontado and controle, and the static
 * ehFormaRecebimentoCartaoOff, are written by processa and read by a later leParametros call.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.CupomCampanha;
import com.fensaro.components.cmos.pos.DadosCreditoDigital;
import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.cmos.pos.InformacoesCartaCredito;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaAcionada;
import com.fensaro.info.campanhas.CampanhaExtensivel;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.mensagens.cf.TipoDespesa;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.AnalisadorPlanos;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.planosPagamentos.ExcecaoValorMaximoInvalido;
import com.fensaro.info.planosPagamentos.ExcecaoValorMinimoInvalido;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ConjuntoItemLido;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Micro-Operacao para inicio do recebimento.
 */
public class MicInicioRecebimento extends MicRecebimentosPlanos {

	/**
	 * Codigo das mensagens de erro.
	 */
	protected static final String FORMATO_NUMERICO_RUIM  = "CFPAPO03";
	/**
	 * Message codes resolved through MensagensPDV.getDescricao. ESCOLHA_PLANO is the prompt
	 * leParametros shows when the operator must type a plan code, and ESCOLHA_FORMA the prompt
	 * when the operator must type a forma code.
	 */
	protected static final String ESCOLHA_PLANO          = "ENOP34";
	protected static final String ESCOLHA_FORMA          = "ENOP36";
	/**
	 * Shown when the amount is above the computed ceiling. calculaValorMaximo and
	 * calculaValorMaximoPagamento also compare erro with this code to decide whether to print the
	 * computed ceiling on the second display row. processa and validaFormaRecebimentoPagamento
	 * show it as a plain refusal.
	 */
	private static final String VALOR_EXCEDE_LIMITE     = "GERAUT02";
	/**
	 * Labels printed on row 1 of the ceiling error screen, left of a value padded out to the
	 * display width. MAX is used both for a plan maximum violation and for a plain
	 * VALOR_EXCEDE_LIMITE, and MIN only for a plan minimum violation.
	 */
	private static final String MAX                     = "PDV139";
	private static final String MIN                     = "PDV140";
	protected static final String PLANO_INVALIDO         = "ENOP35";
	protected static final String FORMA_INVALIDA         = "ENOP37";
	/**
	 * Plan taken from element 1 of an Object[] event parameter in processa. leParametros uses it
	 * instead of a lookup when its order condition fails and controle is true. A later call whose
	 * element 1 is null does not clear it, so the previous plan stays in the field.
	 */
	private PlanoPagamento planoPagamentoMontado = null; 
	protected static final String PLANO_NAO_CADASTRADO   = "ENOP74";
	protected static final String PLANO_NAO_HABILITADO   = "PDV147";
	/**
	 * Text appended after the not-accepted messages that processa builds from the forma
	 * description padded to 20 characters followed by NAO_ACEITA.
	 */
	protected static final String VOLTA                  = "PDV264";
	protected static final String FORMA_NAO_INCLUIDA     = "PDV68";
	/**
	 * Shown by processa for a PAGAMENTO_TITULO whose amount does not match the total due under the
	 * rules applied there.
	 */
	protected static final String RECEB_INVALIDO         = "ERRO22";
	protected static final String NAO_ACEITA             = "PDV514";
	/**
	 * True after a processa call whose Object[] parameter carried a plan in element 1, false when
	 * that element was null. A plain String parameter leaves it unchanged. leParametros takes the
	 * normal plan lookup whenever this is false.
	 */
	boolean controle = false;
	/**
	 * Calcula o valor maximo a ser pago de acordo com o plano

	 * @param mic micro-operacao
	 * @param control controlador de perifericos
	 * @param inter parametros de internacionalizacao
	 * @param dtMov data de movimento do sistema
	 * @param evento evento gerado
	 * @param param conjunto de parametros para essa operacao
	 * @param componente -- parametros do componente.
	 * @return 1 se o valor excede o maximo ou houve erro, 0 caso contrario.
	 */
	public static final int calculaValorMaximo(MicroOperacao mic,
			                                      CSIBigDecimal valor, 
	                                                      ControladorPerifericos control, 
	                                                      ParametrosInternacionalizacao inter, 
	                                                      Data dtMov,
	                                                      AnalisadorPlanos anPlanos,
	                                                      PDV pdv, 
	                                                      EventoTransicaoEstado evento,
	                                                      ParametroMacroOperacao param,
	                                                      Componente componente) {
		// Recupera a CMOS
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

		// Recupera cmos
		PlanoPagamento plano = cmos.getPlanoPagamento();
		// Plan, forma and list order are read from the CMOS as stored by an earlier leParametros
		// call, so this check needs that call to have succeeded first.
		FormasRecebimento forma = cmos.getForma();

		PedidoListaCasamento pedidoLC= cmos.getPedidoListaCasamento();


		// Recupera as informacoes dos recebimentos ja feitos ate o momento
		CSIBigDecimal soma = CSIBigDecimal.getZero();
		
		
	 
		// Adds up what earlier receipts of this sale already put on instalment credit, with
		// receipts indexed from 1 to getNumRecebimento inclusive. For a RecebimentoAPrazo the net
		// value minus its total charges counts, less any down payment. Example: net 1100, charges
		// 100 and entrada 200 add 800 to soma.
		for (int i = 1 ; i <= cmos.getNumRecebimento(); i++) {
			Recebimento rec = cmos.getRecebimento(i);
			if(rec instanceof RecebimentoAPrazo){
					
						
    					CSIDebug.println(
    					        "MicInicioRecebimento :: calculaValorMaximo :: somei. Recebimento a vista:"+
    							((RecebimentoAPrazo)rec).getValorLiquido()	
    					);	
    					soma = soma.add(((RecebimentoAPrazo)rec).getValorLiquido().subtract(
    					        ((RecebimentoAPrazo)rec).getValorTotalEncargo()));
    							
    					// The entrada is subtracted only when both the entrada and its gross value
    					// are present; otherwise the full net-minus-charges amount stays in the
    					// sum.
    					if(((RecebimentoAPrazo)rec).getEntrada() != null 
    							&& ((RecebimentoAPrazo)rec).getEntrada().getValorBruto() != null){
    							soma = soma.subtract(((RecebimentoAPrazo)rec).getEntrada().getValorBruto());
			                               }

					
			}else if(rec instanceof RecebimentoAVista){
				// A cash receipt counts only when it wraps a magnetic TEF credit receipt split
				// into more than one instalment. Single-instalment card receipts and all other
				// cash receipts leave soma unchanged.
				if(((RecebimentoAVista)rec).getRecebimento() instanceof RecebimentoTEFCreditoMagnetico) {
					RecebimentoTEFCreditoMagnetico dadosRec = (RecebimentoTEFCreditoMagnetico)((RecebimentoAVista)rec).getRecebimento();
					if (dadosRec.getNumParcelas() > 1) {
						soma = soma.add(dadosRec.getValor());		
						CSIDebug.println(
						        "MicInicioRecebimento :: calculaValorMaximo :: somei. Recebimento a vista:"+
								dadosRec.getValor()	
						);	
					}
				}
			}
				
		}
		
		
		// recupera os itens inclusos ate de momento
		ConjuntoItemLido conj = new ConjuntoItemLido();
		// Gathers the ItemLido events of the transaction, indexed from 0, into a ConjuntoItemLido
		// that maximoPlano receives; other event types are skipped.
		for(int i = 0 ; i < cmos.getContadorEventoTransacao(); i++) {
			EventoTransacao ev = null;
			try {
			    ev = (EventoTransacao)cmos.getEventoTransacao(i);
			}
			catch(ExcecaoNaoLocal e) {
			    // A CMOS read failure is reported through trataExcecaoMic with ERRO3 and ends the
			    // check with 1 before any ceiling is computed.
			    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
			        "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), 
			        new String[] {mic.getClass().getName()}, 
			        mic.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO3");
				return 1;
			}
			if(ev instanceof ItemLido) {
				try {
				    // Adding the same item twice raises ExcecaoObjetoJaExistente, which is
				    // reported with ERRO18 and ends the check with 1.
				    conj.inclui(((ItemLido)ev));
				}
				catch(ExcecaoObjetoJaExistente e) {
				    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				        "Dado inválido", e, componente.getEstadoMacroOperacao(), 
				        new String[] {mic.getClass().getName()}, 
				        mic.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO18");
					return 1;
				}
			}
		}
		
		// Pega o valor maximo a ser pago
		String erro = "";
		CSIBigDecimal maximoCalc = CSIBigDecimal.getZero();
		CSIBigDecimal limite = CSIBigDecimal.getZero();
		// Records which plan limit was broken so the error screen can print the matching label and
		// the plan's own limit. It stays 0 when the failure came from the analyser message or from
		// the ceiling comparison.
		byte valorInvalido = 0;  // 0 NAO INVALIDO, 1 INVALIDO MAX, 2 INVALIDO MIN
		try {

			// For a CONTRATO_AVULSO operation, or a list order whose sale type value is 3, the
			// ceiling is the typed amount itself. The later comparison valor.greater(maximoCalc)
			// then cannot fire and no plan analysis runs.
			if((cmos.getTipoDeOperacao() != null &&
			        cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO")) ||
			   	(pedidoLC != null &&
			          pedidoLC.getTipoVenda().getValor() == 3)){
				 maximoCalc = valor;
			}else{
			
			// The analyser keeps its last message between calls, so it is reset before maximoPlano
			// to stop an earlier error from being read below.
			anPlanos.resetMsgErro();
			
			// maximoPlano receives the plan, a zero base, the instalment total already committed,
			// the items read, the forma, the typed amount, the operator's role and the record
			// concentrator. It throws ExcecaoPlanoPagamentoInvalido when the amount breaks one of
			// the plan's own limits.
			maximoCalc= anPlanos.maximoPlano(plano, CSIBigDecimal.getZero(),
											  soma,conj,forma, valor,dtMov,cmos.getOperador().getFuncaoExercida(),
											  componente.getConcentradorCadastros(),cmos.getOperador());
			
			// Add-on charges raise the plan ceiling. A complementary guarantee counts only when
			// its value is positive and the guarantee list is non-empty; the computer assistance,
			// InstalaBem, portable theft insurance and freight values that follow each count
			// whenever positive. Example: plan ceiling 1000 plus guarantee 50 and freight 30 gives
			// 1080.
			if(cmos.getValorGarantiaComplementar()!=null && cmos.getValorGarantiaComplementar().greater(CSIBigDecimal.getZero()))
	            	if(cmos.getGarantiasComplementares()!=null && !cmos.getGarantiasComplementares().isEmpty())
	            		maximoCalc=maximoCalc.add(cmos.getValorGarantiaComplementar());
			
			if (cmos.getValorAssistenciaComputador() != null && 
					cmos.getValorAssistenciaComputador().greater(CSIBigDecimal.ZERO))
			{
				maximoCalc = maximoCalc.add(cmos.getValorAssistenciaComputador());
			}	
			
		
	    	//Soma acréscimo referente ao Instala Bem
	    	if (cmos.getValorInstalaBem() != null && 
	    			cmos.getValorInstalaBem().greater(CSIBigDecimal.ZERO))
			{
			  maximoCalc = maximoCalc.add(cmos.getValorInstalaBem());
	    	}	
			
			
		  	//Soma acréscimo referente ao Seguro Roubo de Portateis
	    	if (cmos.getValorSeguroRouboPortateis() != null && 
	    			cmos.getValorSeguroRouboPortateis().greater(CSIBigDecimal.ZERO))
			{
			  maximoCalc = maximoCalc.add(cmos.getValorSeguroRouboPortateis());
	    	}
	    	
	    	if(cmos.getValorFrete() != null && cmos.getValorFrete().greater(CSIBigDecimal.ZERO)){
	    		   maximoCalc = maximoCalc.add(cmos.getValorFrete());
	    	}
	    	
	    	// A positive sale discount lowers the ceiling only when validaTrocoFormaRecebimento
	    	// accepts the forma, which requires an empty troco list and a code not listed in
	    	// FORMAS_QUE_NAO_DEVOLVEM_TROCO. Example: ceiling 1080 with discount 80 becomes 1000.
	    	if ((cmos.getDescontoVenda() != null) && 
                (cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO)) &&
                (validaTrocoFormaRecebimento(forma)) 
                )
	    	{
	    		maximoCalc = maximoCalc.subtract(cmos.getDescontoVenda());
	    	}
			
	    	
			// An analyser message takes priority over the comparison. Only when no message is set
			// does erro become VALOR_EXCEDE_LIMITE, and only when the amount is above the adjusted
			// ceiling.
			if (anPlanos.getMsgErro() != null) 
			{
				erro = anPlanos.getMsgErro();
			}
			else 
			{
		    if(valor.greater(maximoCalc)) erro = VALOR_EXCEDE_LIMITE;
			}
			}
		}

		catch (ExcecaoPlanoPagamentoInvalido e) {
	    	// A plan limit violation is logged and turned into an error code by
	    	// PlanoPagamento.getErro. maximoCalc was never assigned on this path and is still
	    	// zero, so any positive amount goes on to the error screen below.
	    	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
	        "Dado inválido", e, componente.getEstadoMacroOperacao(), 
	        new String[] {mic.getClass().getName()}, 
	        mic.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			erro = PlanoPagamento.getErro(e);
			// The plan's own maximum or minimum is copied into limite for display, and
			// valorInvalido selects the matching label. Other causes leave limite at zero and
			// valorInvalido at 0.
			if (e.getExcecao() instanceof ExcecaoValorMaximoInvalido) {
				limite = plano.getValorMaximoUtilizacao();
				valorInvalido = 1;
			}
			else if (e.getExcecao() instanceof ExcecaoValorMinimoInvalido){
				limite = plano.getValorMinimoUtilizacao();
				valorInvalido = 2;
			}
		}
		catch (ExcecaoObjetoInexistente e) {
	    	// A missing record ends the check with ERRO18. The two database exception types below
	    	// are reported as product database errors with ERRO12; each of these paths returns 1
	    	// without showing the ceiling screen.
	    	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
	        "Dado inválido", e, componente.getEstadoMacroOperacao(), 
	        new String[] {mic.getClass().getName()}, 
	        mic.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 1;
		}
		catch (ExcecaoCAD e) {
	    	TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
            "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), 
            new String[] {mic.getClass().getName()}, 
            mic.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO12");
			return 1;
		}
		catch (ExcecaoErroCAD e) {
	    	TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
            "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), 
            new String[] {mic.getClass().getName()}, 
            mic.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO12");
			return 1;
		}
		

		// Caso o valor dado exceda o valor mazimo -> erro!
		if(valor.greater(maximoCalc)) {
			// The error screen prints the erro message on row 0 and, on row 1, a label padded with
			// spaces so that the value ends at the last column. Example: 20 columns, an
			// 8-character label and the value 1500.00 of 7 characters give 5 spaces.
			String tecla = "";
			try {
				control.limpaDisplay("Ambos");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(erro),"",0,0);
				int colunas = control.getDisplay().getNumColunas();
				String valorString = limite.toString();
				// When the label and value together are longer than the display, espacos is
				// negative, the padding loop does not run, and the value follows the label
				// directly.
				if (valorInvalido == 1){
					String erro1 = MensagensPDV.getDescricao(MAX);
					int espacos = colunas - erro1.length()-valorString.length();
					for (int i = 0 ; i < espacos ; i++){
						erro1 = erro1+" ";
					}
					erro1 = erro1+valorString;
					control.imprimeDisplayOperador(erro1,"",1,0);
				}
				else if (valorInvalido == 2){
					String erro2 = MensagensPDV.getDescricao(MIN);
					int espacos = colunas - erro2.length()-valorString.length();
					for (int i = 0 ; i < espacos ; i++){
						erro2 = erro2+" ";
					}
					erro2 = erro2+valorString;
					control.imprimeDisplayOperador(erro2,"",1,0);
				}
				else if (erro.equals(VALOR_EXCEDE_LIMITE)) {
					String erro1 = MensagensPDV.getDescricao(MAX);
					valorString = maximoCalc.toString();
					int espacos = colunas - erro1.length()-valorString.length();
					for (int i = 0 ; i < espacos ; i++){
						erro1 = erro1+" ";
					}
					erro1 = erro1+valorString;
					control.imprimeDisplayOperador(erro1,"",1,0);
				}
				
				tecla = "";
				EventoTeclado ev = null;
				// while utilizado para travar as ofertas ate ENTRA ou VOLTA
				while(!tecla.equals("ENTRA") &&
					  !tecla.equals("VOLTA")) {
					  ev = (EventoTeclado)control.leDados(new long[] {Long.parseLong("1")});
					  tecla = ev.getTeclaFinalizadora();
				}
			}
			catch(ExcecaoNaoLocal e) {
			    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
			        "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
			        new String[] {mic.getClass().getName()}, 
			        mic.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO9");
				return 1;
			}
			
			// Before leaving, the last card entry recorded for the novo cartao presente forma is
			// dropped; for any other forma the call does nothing.
			removerUltimoCartaoPresente(cmos, forma);
			
			// qualquer outra coisa volta p/ estado anterior
			if(tecla.equals("ENTRA")) return 1;
			else if(tecla.equals("VOLTA")) return 1;
		}
		// Reached only when the amount fits the ceiling. Both keys accepted on the error screen
		// return 1, so every rejected amount ends the receipt.
		return 0;
	}

	/**
	 * Remove o último cartão utilizado para recebimento com devolução de valor para cartão presente.
	 * Não fará nada caso a forma não seja a do novo cartão presente.
	 * @param cmos Gerenciador de dados 
	 * @param forma Forma de recebimento
	 */
	private static void removerUltimoCartaoPresente(GerenciadorCMOS cmos,FormasRecebimento forma) {
		 // The forma code is read from FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE. With no such
		 // constant it stays 0; when the value is missing or not a number it falls back to 50.
		 int novoCartaoPresente = 0;
		 
		 if(ParametrosGerais
				 .existeConstante("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE")){ 
			 	try {
			 		novoCartaoPresente = Integer.parseInt(ParametrosGerais
			 				.getDescricao("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE"));
			 	} catch (NumberFormatException e) {
			 		novoCartaoPresente = 50;
			 		CSIDebug.println("MicInicioRecebimento :: ERRO :: " + e);
			 	} catch (ExcecaoObjetoInexistente e) {
			 		novoCartaoPresente = 50;
			 		CSIDebug.println("MicInicioRecebimento :: ERRO :: " + e);
				}
		 }
		 
		 // Only for that forma, the last element is removed from the cards-in-use vector and
		 // stored back, and then from the external authoriser NSU vector and the external
		 // authoriser date vector.
		 if(forma.getCodigo() == novoCartaoPresente){
			 Vector colecaoCartoes = cmos.getCartoesEmUtilizacao();
			 colecaoCartoes
			 .remove(colecaoCartoes.lastElement());
            
			 try {
				 cmos.setCartoesEmUtilizacao(colecaoCartoes);
			 } catch (ExcecaoNaoLocal e) {
				 CSIDebug.println("MicInicioRecebimento :: ERRO :: " + e);
			 }
            
			 // excluir NSU e data autorizador externo
			 try {
				 // Each authoriser vector is trimmed in its own try block, so a failure on one of
				 // them, such as an empty vector, is only logged and does not stop the other.
				 Vector colecaoNsuAutorizador = cmos.getNsuAutorizadorExternoNovoCartaoPresente();
				 colecaoNsuAutorizador.remove(colecaoNsuAutorizador.lastElement());
				 cmos.setNsuAutorizadorExternoNovoCartaoPresente(colecaoNsuAutorizador);
			 }	catch (Exception e) {
				 CSIDebug.println("MicInicioRecebimento :: ERRO :: " + e);
			 }
			 try {
				 Vector colecaoDataAutorizador = cmos.getDataAutorizadorExternoNovoCartaoPresente();
				 colecaoDataAutorizador.remove(colecaoDataAutorizador.lastElement());
				 cmos.setDataAutorizadorExternoNovoCartaoPresente(colecaoDataAutorizador);
			 }	catch (Exception e) {
				 CSIDebug.println("MicInicioRecebimento :: ERRO :: " + e);
			 }
	    }
	}

	/**
     * Marca o inicio do recebimento de uma forma qualquer.<BR>
     * 
     * <BR><B>Condicoes de excecao </B><BR>
     * Nao ha

     * @param mic micro-operacao
     * @param control controlador de perifericos
     * @param inter parametros de internacionalizacao
     * @param dtMov data de movimento do sistema
     * @param evento evento gerado
     * @param componente componente
     * @return 0 se o recebimento pode prosseguir.<BR>
     * 1 se o valor nao e aceito ou houve erro.<BR>
     */
    public final int inicioRecebimento(MicroOperacao mic, 
                                        CSIBigDecimal valor, 
                                        ControladorPerifericos control, 
                                        ParametrosInternacionalizacao inter, 
                                        Data dtMov,
                                        AnalisadorPlanos anPlanos,
                                        ParametroMacroOperacao macroOperacao,
                                        Componente componente,
										EventoTransicaoEstado evento) {

		// Picks one of three amount checks from the CMOS state and returns its result unchanged: 0
		// lets the receipt go on and 1 abandons it.
		GerenciadorCMOS cmos =(GerenciadorCMOS)control.getCmos();		
		PedidoListaCasamento pedidoLC= cmos.getPedidoListaCasamento();
		 PedidoVenda pedido = cmos.getPedidoVenda();
		
		int val = 0;
		
		// lisfaFase2 stays false when there is no list order, which sends that case to the else
		// branch below.
		boolean lisfaFase2 = false;
		if(pedidoLC!=null){
		lisfaFase2 = AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedidoLC,cmos);
		}
		// calculaValorMaximo applies only outside payment operations, with no sale order, and with
		// a list order that isListaCasamentoFase1 accepts and whose sale type value is not 3.
		if(!cmos.operacaoDePagamento() &&  !( (pedidoLC != null) && 
				                         	  (pedidoLC.getTipoVenda()!=null) &&
				                         	  (pedidoLC.getTipoVenda().getValor() == 3))
				                          	  && pedido == null && lisfaFase2 ){
			val = calculaValorMaximo(mic, valor, control, inter,dtMov,anPlanos, (PDV)componente, evento, macroOperacao, componente);
		}
		else{
			// In the else branch a MULTIPLAS_TRANSACOES operation uses the per-group payment
			// ceiling; every other case is checked by validaFormaRecebimentoPagamento against the
			// total due.
			if((cmos.getTipoDeOperacao() != null) && 
			   (cmos.getTipoDeOperacao().equals("MULTIPLAS_TRANSACOES"))){
				
				val = calculaValorMaximoPagamento(mic, valor, control, inter, 
			                                      dtMov, anPlanos, (PDV)componente, evento, macroOperacao, componente);
			}else{
			   val = validaFormaRecebimentoPagamento(cmos, valor, control);
			}
		}
    	
    	return val;
    	
    }


	/**
	 * Processa essa micro-operacao, coletando as informacoes necessarias para o
	 * ponto de venda
	 * @param componente componente que precisa de uma operacao
	 * @param eventoTransicao evento que o gerou
	 * @param macroOperacao tipo de macrooperacao vinda do componente
	 * @return Status de execuçao da Micro-operacao
	 */
	public int processa(Componente componente,
						EventoTransicaoEstado eventoTransicao,
						ParametroMacroOperacao macroOperacao) {
	
		GerenciadorCMOS cmos = null;
	
		// Variaveis do componente
		ControladorPerifericos control = componente.getPerifericos();
	   
		String param = null;
		String planoUtilizado = null;
		PDV pdv = null;
		ParametrosInternacionalizacao inter = null;
	    
		// Muda os parametros do PDV 
		CSIDebug.println("MicInicioRecebimento::processa 1");
		// The event parameter is either the amount as a String, or an Object[] whose element 0 is
		// the amount and element 1 an optional PlanoNumeroParcelasFixas. A wrong element type
		// raises ClassCastException, which is reported below with ERRO18 and ends the step.
		try {
			pdv = (PDV)componente;
			cmos = (GerenciadorCMOS)control.getCmos();
			inter = pdv.getConfiguracao().getParametroInternacionalizacao();
			if (eventoTransicao != null) {
				CSIDebug.println("MicInicioRecebimento::Evento Transaicao - " +  eventoTransicao.getParam());
			}
			if (eventoTransicao != null && 
				eventoTransicao.getParam() instanceof Object[]){
				Object[] valores = (Object[])(Object[])eventoTransicao.getParam();
				for(int i = 0;i<valores.length;i++){
					if(i == 0){
						param = (String)valores[0];
					}
					else if(i == 1){
						CSIDebug.println("MicInicioRecebimento::Valores[1] - " +  valores[1]);
						if (valores[1] != null){
							// The plan is moved into planoPagamentoMontado and its array slot
							// cleared, so a later processa call given the same array sees null
							// there and sets controle to false.
							planoPagamentoMontado = (PlanoNumeroParcelasFixas) valores[1];
							CSIDebug.println("MicInicioRecebimento::Plano Resgate Pedido - " +  planoPagamentoMontado);
							valores[1] = null;
							controle = true;
						}
						else {
							controle = false;
						}
					}
				}
			}
			else {
				param = (String)eventoTransicao.getParam();
			}
		} 
		catch (ClassCastException e) { 
			CSIDebug.println(e);
			CSIDebug.println("MicInicioRecebimento::processa 2");
		    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), 
                        new String[] {getClass().getName()}, 
                        getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 1;
		}
		
		// The carta credito information is needed only for a CARTA_CREDITO event; without it that
		// event ends with 1 and no message. A CMOS failure on this read ends with ERRO3.
		InformacoesCartaCredito infoCred = null;
		try {
			infoCred = cmos.getInformacoesCartaCredito();
			CSIDebug.println("MicInicioRecebimento :: processa :: infoCred " + infoCred);
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), 
					new String[] {getClass().getName()}, 
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		        componente.trataExcecaoMic(transacaoErro,"ERRO3");
		        return 1;
		    }
		
		if (eventoTransicao.getIdEvento().equalsIgnoreCase("CARTA_CREDITO")){
			if (infoCred == null){
				CSIDebug.println("MicInicioRecebimento :: processa :: tecla = TECLA_CARTA_CREDITO");
				return 1;
			}
		}
				
		// While a pending payment is open and the state is not RECEBIMENTO_PAGTO_PENDENTE, the
		// conveniado card being paid is taken out of the cards-in-use vector and a PDV841 message
		// waits for VOLTA. The PapaFila cancellation flow skips both. In every case, display
		// errors included, the step ends with 1.
		if (cmos.emPagtoPendente() && !cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO_PAGTO_PENDENTE")){
			try {
				if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
					Vector cartoes = cmos.getCartoesEmUtilizacao();
					String cartao = cmos.getNumeroCartaoConveniado();
					
					if (cartoes != null && cartao != null && cartao != "") {
						// retirar o cartao a ser pago do vector de cartoes
						cartoes.remove(cartao);
					}
					
					// The vector is stored back even when it was not changed, so the CMOS holds
					// the same collection afterwards.
					cmos.setCartoesEmUtilizacao(cartoes);
					
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("PDV841"), "", "");
				}
			}
			catch(ExcecaoNaoLocal e) {
			}
			return 1;
		}
		
		// A PAGAMENTO_PENDENTE event is refused for an operation type not listed in the comma list
		// TIPOS_OPERACAO_PENDENTES, with a PDV862 message outside the PapaFila flow.
		String tiposOperacoes = ParametrosGeraisPDV.getDescricao("TIPOS_OPERACAO_PENDENTES");
		
		if (eventoTransicao.getIdEvento() != null && 
				eventoTransicao.getIdEvento().equalsIgnoreCase("PAGAMENTO_PENDENTE") &&
				!pertence(cmos.getTipoDeOperacao(), tiposOperacoes)){
			try {
				if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("PDV862"), 
							"","");
				}
			}
			catch(ExcecaoNaoLocal e) {
			}
			return 1;
		}
		
		
		// A CREDITO_DIGITAL operation is refused for a PAGAMENTO_PENDENTE event even when that
		// type appears in TIPOS_OPERACAO_PENDENTES.
		if (eventoTransicao.getIdEvento() != null && 
			eventoTransicao.getIdEvento().equalsIgnoreCase("PAGAMENTO_PENDENTE") &&
			     cmos.getTipoDeOperacao().equalsIgnoreCase("CREDITO_DIGITAL")){
			try {
				if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("PDV862"), 
							"","");
				}
			}
			catch(ExcecaoNaoLocal e) {
			}
			return 1;		
		}
		// possuiEntrada is set by the campaign check below and again by the receipt loop further
		// down; it then decides whether the forma may be refused for an entrada.
		boolean possuiEntrada = false;
		// validação de recebimento de entrada maior que o valor total dos produtos
		if (existeCampanha(cmos)) {
			Vector campanhasUtilizados = cmos.getCampanhasUtilizadas();
			// A later source replaces the current list when the current list is null or non-empty
			// and the later one is non-empty: first the coupon list, then the crediario customer's
			// campaigns. An empty used-campaign list is kept as it is.
			if ((campanhasUtilizados == null || (!campanhasUtilizados.isEmpty()))
					&& (cmos.getCuponsCampanhas() != null && !cmos.getCuponsCampanhas().isEmpty())) {
				campanhasUtilizados = cmos.getCuponsCampanhas();
			}
			if ((campanhasUtilizados == null || (!campanhasUtilizados.isEmpty()))
					&& (cmos.getDadosClienteCrediario() != null 
					&& cmos.getDadosClienteCrediario().getCampanhas() != null
					&& !cmos.getDadosClienteCrediario().getCampanhas().isEmpty())) {
				
				campanhasUtilizados = cmos.getDadosClienteCrediario().getCampanhas();
			}
	
			Object chaveCampanhaOuCupom = null;
			
			Collection colecaoChavesCampanha = new ArrayList();
			
			List chavesCampanhas = null;
			
			HashMap mapCampanhas = cmos.getMapaCampanhasOnda5();
			
			// ------------------------------------------------------
			//popula colecao com as chaves campanhas das campanhas redimida e campanhas acionadas
	        for(int n = 0; n < campanhasUtilizados.size(); n++){
	        	ChaveCampanha chaveCampanha = null;
	            chaveCampanhaOuCupom = campanhasUtilizados.get(n);
	            
	            if(chaveCampanhaOuCupom instanceof ChaveCampanha){
	                chaveCampanha = (ChaveCampanha)chaveCampanhaOuCupom;
	            }else if(chaveCampanhaOuCupom instanceof CupomCampanha){
	                CupomCampanha cupomCampanha = (CupomCampanha)chaveCampanhaOuCupom;
	                chaveCampanha = new ChaveCampanha(
	                		StringUtil.zerosEsquerda(cupomCampanha.getCodigoCampanha()), cupomCampanha.getTipoCampanha());
	            
	            }else if(chaveCampanhaOuCupom instanceof ObjetoCampanha){
	                ObjetoCampanha objetoCampanha = (ObjetoCampanha)chaveCampanhaOuCupom;
	                chaveCampanha = new ChaveCampanha(
	                		StringUtil.zerosEsquerda(objetoCampanha.getCodigoCampanha()), objetoCampanha.getTipoCampanha());
	            
	            }
	            
	            // caso exista campanha acionada, adiciona em collection colecaoChavesCampanha
        		if(mapCampanhas != null 
                        && mapCampanhas.containsKey(String.valueOf(chaveCampanha.getTipo()))){
        			
        			// The activation map is keyed by the campaign type as a string. For a type
        			// present in it, the key is added once for each activated campaign with the
        			// same code and type, and not at all when none matches.
        			chavesCampanhas = (List)mapCampanhas.get(String.valueOf(chaveCampanha.getTipo()));
        			
        			if(chavesCampanhas != null && !chavesCampanhas.isEmpty()){
                        
        				Iterator iteratorChavesCampanhas = chavesCampanhas.iterator();
        				
        				while (iteratorChavesCampanhas.hasNext()) {
							
        					CampanhaAcionada campanhaAcionadas = (CampanhaAcionada)iteratorChavesCampanhas.next();
        					
        					CampanhaExtensivel campanha = (CampanhaExtensivel)campanhaAcionadas.getCampanha();
        					
        					if (campanha.getCodigo().equals(chaveCampanha.getCodigo()) &&
        							campanha.getTipo() == chaveCampanha.getTipo()) {
        	
        						CSIDebug.println("MicInicioRecebimento :: processa :: campanha acionada codigo/tipo " + 						
        		                       chaveCampanha.getCodigo() + " / " +                      
        								chaveCampanha.getTipo());
        						colecaoChavesCampanha.add(chaveCampanha);
							}
        				} 
        			}
                }else{
                	// A type absent from the activation map, or a null map, adds the key as it is.
                	colecaoChavesCampanha.add(chaveCampanha);
                }
        		
        		// chavesCampanhas still holds the list found for this entry or for an earlier one,
        		// and this second pass adds the key again for each match, so a key can appear
        		// several times in colecaoChavesCampanha.
        		if (chavesCampanhas != null && !chavesCampanhas.isEmpty()) {
        			
        			Iterator iteratorChavesCampanhas = chavesCampanhas.iterator();
        			
        			while (iteratorChavesCampanhas.hasNext()) {
						
        				CampanhaAcionada campanhaAcionadas = (CampanhaAcionada)iteratorChavesCampanhas.next();
        				
        				CampanhaExtensivel campanha = (CampanhaExtensivel)campanhaAcionadas.getCampanha();
        				
        				if (campanha.getCodigo().equals(chaveCampanha.getCodigo()) &&
        						campanha.getTipo() == chaveCampanha.getTipo()) {
        					
        					CSIDebug.println("MicInicioRecebimento :: processa :: campanha acionada codigo/tipo " + 						
        			                       chaveCampanha.getCodigo() + " / " +                      
        									chaveCampanha.getTipo());
        					colecaoChavesCampanha.add(chaveCampanha);
						}
					} 
        		}
	        }
	        
			// ------------------------------------------------------
	        Collection campanhas=AnalisadorCampanhas.buscaCampanhasPorColecaoChavesCampanha(componente, colecaoChavesCampanha);
			
			HashMap mapaCampanhasOnda5 =cmos.getMapaCampanhasOnda5();
			// Types 9 through 15 are the ones that isCampanhaFocoOnda5 checks against the
			// activation map; campaigns of any other type pass that test directly.
			ArrayList colecaoTiposOnda5 = new ArrayList();
			colecaoTiposOnda5.add(Integer.valueOf(9));
			colecaoTiposOnda5.add(Integer.valueOf(10));
			colecaoTiposOnda5.add(Integer.valueOf(11));
			colecaoTiposOnda5.add(Integer.valueOf(12));
			colecaoTiposOnda5.add(Integer.valueOf(13));
			colecaoTiposOnda5.add(Integer.valueOf(14));
			colecaoTiposOnda5.add(Integer.valueOf(15));
			

			Iterator iterator = null;
			
			if(campanhas != null){
				iterator = campanhas.iterator();
			}
			
			while(iterator != null && iterator.hasNext()){
				
				Object campanha = iterator.next();
				
				// The entrada requirement applies to an extensible campaign whose
				// getPagaCartaoPernamb is "S" and that passes isCampanhaFocoOnda5, only in the
				// RECEBIMENTO state and not for the TECLA_PAGTO_CARTAO_PROPRIO event.
				if (campanha instanceof CampanhaExtensivel
						&& ((CampanhaExtensivel)campanha).getPagaCartaoPernamb().equals("S") 
						&& isCampanhaFocoOnda5(mapaCampanhasOnda5, colecaoTiposOnda5, campanha) 
						&& !eventoTransicao.getIdEvento().equalsIgnoreCase("TECLA_PAGTO_CARTAO_PROPRIO")
						&& cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO")) 
				{
					
					// The typed amount falls back to the total due when param is not a number or
					// parses to zero.
					CSIBigDecimal valorDigitado;
					try {
						valorDigitado = inter.reduzPotenciaNum(inter.stringToNumero(param));
					}
					catch(NumberFormatException exn) {
						valorDigitado = cmos.getTotalDivida();
					}
					if (valorDigitado.equals(CSIBigDecimal.ZERO))
					{
						valorDigitado = cmos.getTotalDivida();
					}
					
					// possuiEntrada becomes true when some instalment receipt has a positive
					// entrada at least as large as the total due. Example: with 300 due an entrada
					// of 300 passes and one of 250 does not. Without such a receipt the seguro
					// data is cleared and the step ends with PDV1091.
					for(int quantRecebimento = 1; quantRecebimento <= cmos.getNumRecebimento(); quantRecebimento++)
					{
						Recebimento recebimento = cmos.getRecebimento(quantRecebimento);
						if (recebimento instanceof RecebimentoAPrazo &&
							((RecebimentoAPrazo)recebimento).getEntrada().getValorRecebimento().greater(CSIBigDecimal.ZERO) &&
								cmos.getTotalDivida().lesserOrEquals(((RecebimentoAPrazo)recebimento).getEntrada().getValorRecebimento()))
						     {
								    possuiEntrada = true;
								    break;
						     }
					}
					if (!possuiEntrada){
						try {
							if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
								control.limpaDisplay("Ambos");
								control.esperaVolta(MensagensPDV.getDescricao("PDV1091"), 
										"","");
							}
							cmos.setDadosSeguro(null);
						}
						catch(ExcecaoNaoLocal e) {
						}
						return 1;
					}
				}
				else {
					// For the other campaigns, the used-campaign list is cleared whenever a
					// receipt from index 1 up to, but not including, the last has a forma key
					// value other than 4.
					if(cmos.getNumRecebimento() > 0){
						for(int countRecebimento = 1; countRecebimento < cmos.getNumRecebimento(); countRecebimento++){
							Recebimento recebimento = cmos.getRecebimento(countRecebimento);
							if (((ChaveInteira)recebimento.getFormaRecebimentoAssociada()).getValor() != 4){
							try {
								cmos.setCampanhasUtilizadas(null);
								}
								catch(ExcecaoNaoLocal e) {
								CSIDebug.println("MicInicioRecebimento :: processa :: " + e);
							}
						}
					}
				}
				}
			}
		}
		
		
		// A positive numeric param means the amount came with the event, so the totalization
		// screen is skipped. A zero, negative or non-numeric param leaves precisaPedirValor true.
		long valorParametro = 0;				
		boolean precisaPedirValor = true;				
		
		// Caso o parametro tenha sido dado (ou seja, nao veio da tecla menu direto) 
		try {
			CSIDebug.println("MicInicioRecebimento::param = " + param);
			valorParametro = Long.parseLong(param);
			if (valorParametro > 0)
			{
				precisaPedirValor=false;
				CSIDebug.println("MicInicioRecebimento::nao precisa pedir valor");		
			}	
		}
		catch(NumberFormatException e) {
			CSIDebug.println("MicInicioRecebimento::precisa pedir valor");				
			precisaPedirValor=true;
		}		
		
		CSIDebug.println("MicInicioRecebimento::processa 3");
		CSIDebug.println("MicInicioRecebimento::processa Evento transicao - "+eventoTransicao.getIdEvento());  
		
		// Com SOLICITA_VALOR_RECEBIMENTO ativo, o valor e pedido na tela de totalizacao
		boolean utilizaTelaMenu = ParametrosGeraisPDV.getDescricao("SOLICITA_VALOR_RECEBIMENTO").trim().toLowerCase().equals("true");
		CSIDebug.println("MicInicioRecebimento::processa - utilizaTelaMenu = "+utilizaTelaMenu); 
		if (utilizaTelaMenu && precisaPedirValor)
		{
			while(true)
			{
				// Muda os parametros do PDV 		
				GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
				Dicionario dic = pdv.getDicionario();
				
				try {
					
					// Recupera a Moeda sendo utilizada 
					Moeda moeda = recuperaMoeda(componente, macroOperacao);
					// Faz a conversao da moeda padrao para a utilizada p exibicao na tela.
					String sTotal = inter.numeroToString(moeda.converte(cmos.getTotalDivida()));
					
					((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo(VAL_TOTAL)).
					setValorAtual(moeda.getSimbolo()+" "+sTotal);		                    
					((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo(SIMB_MOEDA)).
					setValorAtual(moeda.getSimbolo());
					
					((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo(NOME_OPER)).
					setValorAtual(MensagensPDV.getDescricao(MSG_TOTAL02));
					
					String tela = "totalizacao";
					
					// new Boolean(param) is true only for the text "true" in any letter case, so
					// the cupom variant of the screen appears only when the event carried that
					// text for a VENDA_CUPOM_FISCAL without an order, in the RECEBIMENTO state.
					if( new Boolean(param).booleanValue() && cmos.getEstado() != null && 
						cmos.getEstado().getEstado().equals("RECEBIMENTO") && cmos.getPedidoVenda() == null &&
						cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")
					)
					{
						tela = "totalizacaoComCupom";
					}
					
					gerFrame.exibeTela(tela, dic);
					// The shown screen and the fields it used are recorded in the CMOS as the last
					// screen.
					cmos.setUltimaTela(tela, gerFrame.getCodigoCamposUsados(), dic.getConjuntoCampos());
					
					String valorTemp = StringUtil.completaString(inter.numeroToString(cmos.getTotalDivida()), 11, ' ', true);
					CSIDebug.println("MicInicioRecebimento::processa - valorTemp = "+valorTemp);
					componente.getPerifericos().limpaDisplay("Operador");
					String forma = "";
					
					// A descricao exibida vem do arquivo descricaoRecebimentos, de acordo com o evento
					try {
						// A missing key for the event id leaves the prompt empty and is only
						// logged.
						ConstantesConfiguracao arquivo = new ConstantesConfiguracao("descricaoRecebimentos");
						forma  = arquivo.getDescricao(eventoTransicao.getIdEvento()).trim();
					} 
					catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println("MicInicioRecebimento::processa - Constante "+eventoTransicao.getIdEvento()+ " inexistente!");
						CSIDebug.println(e);
					}
					
					// Indica se o evento recebido eh de forma de recebimento de cartao off
					if(eventoTransicao.getIdEvento().trim().equalsIgnoreCase("CARTAO_OFF")){
						ehFormaRecebimentoCartaoOff = true;
					}
					else{
						ehFormaRecebimentoCartaoOff = false;
					}
					// The prompt is printed with the mask Z.ZZZ.ZZ9,99 and accepts only ENTRA,
					// VOLTA and REPETE as finishing keys.
					componente.getPerifericos().imprimeDisplayOperador(forma, "Z.ZZZ.ZZ9,99",new String[]{"ENTRA","VOLTA","REPETE"},0,0);
					
					// ENTRA takes the typed text as param. REPETE fills in the total due and lets
					// the operator confirm it. VOLTA or any other key ends the step with 1.
					EventoTeclado ev =(EventoTeclado) control.leDados(new long[]{1});
					CSIDebug.println("MicInicioRecebimento::processa - EventoTeclado = "+ev.getTeclaFinalizadora()); 
					if(ev.getTeclaFinalizadora().equals("ENTRA"))
					{
						CSIDebug.println("MicInicioRecebimento::processa - EventoTeclado (1) "); 
						param = ev.getStringLida();
						break;						
					}
					else if(ev.getTeclaFinalizadora().equals("REPETE"))
					{
						CSIDebug.println("MicInicioRecebimento::processa - EventoTeclado (2) ");	
						
						// The total due is turned into digits only. Example: with a comma decimal
						// separator and dot grouping, 1.234,56 becomes 123456, the same form the
						// keyboard delivers.
						param = inter.numeroToString(cmos.getTotalDivida());
						param = StringUtil.removeChar(param,',');
						param = StringUtil.removeChar(param,'.');
						control.limpaDisplay("Operador");
						componente.getPerifericos().imprimeDisplayOperador(forma, "Z.ZZZ.ZZ9,99");
						// posicaoInicial right-aligns the value in a 12-character field. Example:
						// a total whose string is 123.45, 6 characters long, starts at column 6.
						int posicaoInicial = 12 - cmos.getTotalDivida().toString().length(); 
						control.imprimeDisplayOperador(false, false, true, "Z.ZZZ.ZZ9,99", 1, 0,
								inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, param, 1,
								posicaoInicial, param, new String[] {"ENTRA","VOLTA"}, false);
			    		ev =(EventoTeclado) control.leDados(new long[]{1});
			    		// VOLTA on the confirmation prints zero on row 1 and restarts the loop
			    		// from the totalization screen.
			    		if(ev.getTeclaFinalizadora().equals("VOLTA"))
			    		{
			    			componente.getPerifericos().imprimeDisplayOperador(CSIBigDecimal.ZERO.toString(), "Z.ZZZ.ZZ9,99",new String[]{"ENTRA","VOLTA"},1,0);
			    			continue;
			    		}
			    		param = ev.getStringLida();
						CSIDebug.println("MicInicioRecebimento::processa - EventoTeclado ENTRA "+"()param "+param);						
						break;
					}
					else
						return 1;
				}  catch (ExcecaoCampoNaoEncontrado e) {
				    CSIDebug.println(e);
				    return 1;
				} catch (ExcecaoNaoLocal enl) {
				    CSIDebug.println(enl);
				    return 1;
				} catch (Exception e) {
				    CSIDebug.println(e);
				    return 1;
				}
			}
			CSIDebug.println("MicInicioRecebimento::processa - param = "+param); 
			// The amount read replaces the event parameter, so the event carries it from here on.
			eventoTransicao.setParam(param);
		}
		CSIDebug.println("MicInicioRecebimento::processa 4");
		// Without REPETE_AUTOMATICO, an empty or zero param ends the step unless the sale is an
		// associate sale.
		boolean repeteAutomatico = ParametrosGeraisPDV.getDescricao("REPETE_AUTOMATICO").trim().toLowerCase().equals("true");
		if(!repeteAutomatico &&
		   ((StringUtil.allTrim(param).equals("")) || 
			(param == null)	|| 
		    (Integer.parseInt(param)==0)) && 
		   !cmos.getEmVendaAssociado()) {

			return 1;
		}
				
		CSIBigDecimal valor = CSIBigDecimal.getZero();
		CSIBigDecimal valorSemReducao = CSIBigDecimal.getZero(); 
		
		// valor is the amount after reduzPotenciaNum and valorSemReducao the number before it; a
		// blank param leaves both at zero, and a parse failure is reported with ERRO18.
		try {		
			if (param != null && !StringUtil.allTrim(param).equals(""))
			{
				valor = inter.reduzPotenciaNum(inter.stringToNumero(param));
				valorSemReducao = inter.stringToNumero(param);
			}
		}
		catch (NumberFormatException e) { 
	    	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
        "Dado inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), 
        new String[] {getClass().getName()}, 
        getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 1;
		} 
	    CSIDebug.println("MicInicioRecebimento::processa 41 " + valor);
	    CSIDebug.println("MicInicioRecebimento::processa 41 " + valorSemReducao);
			
	    // Caso a quantidade seja maior que um, o valor eh replicado
	    // pela quantidade escolhida pelo operador.
		
	    CSIBigDecimal qtde = cmos.getQuantidade();
	    
	    CSIDebug.println("MicInicioRecebimento::processa - QUANTIDADE = "+qtde.toString()); 
	    
	    // A positive quantity other than one multiplies both values, with the arguments 3 and 4
	    // passed to multiply, and the event then gets the multiplied raw value. Example: raw 1000
	    // with quantity 3 becomes 3000.
	    if (qtde.greater(CSIBigDecimal.getZero()) && !qtde.equals(CSIBigDecimal.getUm())) {
	    	valor = valor.multiply(qtde, 3,4);
	    	valorSemReducao = valorSemReducao.multiply(qtde, 3, 4);
	    	eventoTransicao.setParam("" + valorSemReducao.longValue());
	    	CSIDebug.println("MicInicioRecebimento::processa - VALOR = "+valor.toString()); 
	    }

		ChaveInteira chPlano = null;
		ChaveInteira chForma = null;
		
		// In the PapaFila cancellation flow the forma and plan come from
		// DINHEIRO_FORMA_RECEBIMENTO and DINHEIRO_PLANO_RECEBIMENTO, falling back to 1 and 2 when
		// missing or not numeric. Otherwise the macro-operation parameter must be a
		// ParametroMacroPlanoRec and supplies both keys.
		if (cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
			// Le as constantes com o codigo da forma de recebimento "dinheiro" e o plano de recebimento desta 
			// forma de recebimento.
			int valorDaChave = 0;
			try {
				valorDaChave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("DINHEIRO_FORMA_RECEBIMENTO").trim());
				chForma = new ChaveInteira(valorDaChave);
			}
			catch(java.lang.Exception ex) {
				chForma = new ChaveInteira(1); 			
			}
			
			try {
				valorDaChave = Integer.parseInt(ParametrosGeraisPDV.getDescricao("DINHEIRO_PLANO_RECEBIMENTO").trim());
				chPlano = new ChaveInteira(valorDaChave); 
			}
			catch(java.lang.Exception ex) {
				chPlano = new ChaveInteira(2); 		
			}
		}
		else {
			chPlano = (ChaveInteira)(
					(ParametroMacroPlanoRec)macroOperacao).getPlano();
			chForma = (ChaveInteira)(
					(ParametroMacroPlanoRec)macroOperacao).getForma();
		}
		
		// The fallback to the total due for a non-numeric or zero param gives the entrada test
		// below a concrete amount to compare with.
		CSIBigDecimal valorDigitado;
		try {			
			valorDigitado = inter.reduzPotenciaNum(inter.stringToNumero(param));
		}
		catch(NumberFormatException exn) {
			valorDigitado = cmos.getTotalDivida();
		}
			
		if(valorDigitado.equals(CSIBigDecimal.ZERO))
		{
			valorDigitado = cmos.getTotalDivida();
		}
		
		CSIBigDecimal valorAcumulado = CSIBigDecimal.ZERO;
		CSIBigDecimal valorEntrada = CSIBigDecimal.ZERO;
		
		// Adds up every recorded receipt and, separately, the positive entradas of instalment
		// receipts; any such entrada also sets possuiEntrada.
		for(int quantRecebimento = 1; quantRecebimento <= cmos.getNumRecebimento(); quantRecebimento++){
			Recebimento recebimento = cmos.getRecebimento(quantRecebimento);
				valorAcumulado = valorAcumulado.add(recebimento.getValorRecebimento());
				
				if (recebimento instanceof RecebimentoAPrazo && 
				   ((RecebimentoAPrazo)recebimento).getEntrada().getValorRecebimento().greater(CSIBigDecimal.ZERO))
				{
						valorEntrada = valorEntrada.add(((RecebimentoAPrazo)recebimento).getEntrada().getValorRecebimento()); 
						possuiEntrada = true;
				}
		}
	
		
		// When an entrada exists and either the typed amount covers what is left of the sale total
		// or a sale order is present, a forma listed in FORMAS_RECEBIMENTOS_PROIBIDAS_ENTRADA is
		// refused with PDV1091. Example: total 1000, received 700, typed 300 covers the rest.
		if (possuiEntrada &&
			(cmos.getValorTotal().subtract(valorAcumulado).lesserOrEquals(valorDigitado) 	||
    		 cmos.getPedidoVenda() != null
			)
		   )
		{
			String formas = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTOS_PROIBIDAS_ENTRADA");
			
			if (pertence(chForma.getValor()+"", formas)) {
			    CSIDebug.println("MicInicioRecebimento :: processa :: NAO IRA PERMITIR");
			    try {
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("PDV1091"), "", "");
					}
					catch(ExcecaoNaoLocal e) {
					    CSIDebug.println(e); 
					}
				return 1;
			}
		}
		// Code of the cartao presente forma: 107 unless FORMA_RECEBIMENTO_CARTAO_PRESENTE parses.
		// A zero amount with this forma is refused further down instead of defaulting to the total
		// due.
		int formaCartaoPresente = 107;
 	    try{
 	    	formaCartaoPresente = Integer.parseInt(ParametrosGerais
		     				.getDescricao("FORMA_RECEBIMENTO_CARTAO_PRESENTE"));
 	    	
 	    }
 	    catch (Exception e) {
 	    	CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas :: INICIO");
		}

		// Volta a quantidade para um
		try {
			cmos.setQuantidade(CSIBigDecimal.getUm());
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(),
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 1;
		}
		
		if(planoUtilizado != null){
			try{
				int plano = Integer.parseInt(planoUtilizado);
				chPlano = new ChaveInteira(plano);
			}
			catch (Exception e) {}
		}
		// leParametros loads the forma and plan and stores them in the CMOS. A result of 2 becomes
		// a VOLTA event queued in the CMOS from the same source, with a queueing failure ignored,
		// and processa goes on with 1.
		int retorno = leParametros(pdv, 
		                             control, 
		                             inter, 
		                             componente.getConcentradorCadastros(),chPlano, chForma);
		if(retorno==2){
			EventoTransicaoEstado eventoTrans = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)eventoTransicao.getSource(), "VOLTA","");
			try{
				cmos.incluiElementoFilaEventos(eventoTrans);
			}catch(Exception e){
				
			}
			retorno=1;
		}
		// tratamento especial para recebimentos de pagamentos
		CSIBigDecimal valorPermitido = CSIBigDecimal.ZERO;

		// In RECEBIMENTO_PAGTO_PENDENTE the remaining amount per forma, keyed by getChaveString,
		// limits this receipt. A forma other than code 1 that gives change is refused when its
		// remainder is zero or below the amount; a no-change forma only when its remainder is
		// zero. Each refusal also drops the last novo cartao presente entry.
		if(cmos.getEstado() != null && cmos.getEstado().getEstado() != null && 
				cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO_PAGTO_PENDENTE")){
			Hashtable hash = cmos.getMapPagamentoValorAReceber();
			FormasRecebimento forma = cmos.getForma();
			if (forma != null && hash != null){
				String chaveForma = forma.getChaveString();
				if(hash.containsKey(chaveForma) && 
						forma.getCodigo() != 1	&& !isFormaNaoDevolveTroco(forma.getCodigo())){					
	
					valorPermitido = (CSIBigDecimal)hash.get(chaveForma);					
					 
					if(valorPermitido.equals(CSIBigDecimal.ZERO)){
						removerUltimoCartaoPresente(cmos, forma);
						return 1;
					}
					else{
						if(valor.greater(valorPermitido)){
							try{
								if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
									control.limpaDisplay("Ambos");
									control.esperaVolta(MensagensPDV.getDescricao(VALOR_EXCEDE_LIMITE), "", ""); 
								}
								removerUltimoCartaoPresente(cmos, forma);
								return 1;
							}
							catch(ExcecaoNaoLocal ex) { }
						}
					}
				}
				else if(isFormaNaoDevolveTroco(forma.getCodigo()) && hash.containsKey(chaveForma)){
					valorPermitido = (CSIBigDecimal)hash.get(chaveForma);
					if(valorPermitido.equals(CSIBigDecimal.ZERO)){
						removerUltimoCartaoPresente(cmos, forma);
						return 1;
					}
				}
			} 
		}
		
		// A zero amount defaults to the remainder found for this forma when it is positive,
		// otherwise to the total due, and the event gets it scaled by 100. Example: 45.90 becomes
		// 4590.
		if(valor.equals(CSIBigDecimal.getZero()) && chForma.getValor() != formaCartaoPresente){
			if(valorPermitido != null && valorPermitido.greater(CSIBigDecimal.ZERO)){			
				valor = valorPermitido;
			}
			else{	
				valor = cmos.getTotalDivida();
			}
			valorSemReducao = valor.movePointRight(2);
		    CSIDebug.println("MicInicioRecebimento::processa 412 " + valor);
		    CSIDebug.println("MicInicioRecebimento::processa 412 " + valorSemReducao);
			eventoTransicao.setParam("" + valorSemReducao.longValue());
		}else if (valor.equals(CSIBigDecimal.getZero()) && chForma.getValor() == formaCartaoPresente){
			try{
				if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "Z.ZZZ.ZZ9,99"); 
				}
			}
			catch(ExcecaoNaoLocal ex) { 
				ex.printStackTrace();
			}
			return 1;
		}
	
		// The checks below run only when leParametros succeeded, and they read the forma it stored
		// in the CMOS.
		if(retorno == 0)
		{
			FormasRecebimento forma = cmos.getForma();
			String idForma = "";
			
			// During order cancellation only formas listed in FORMAS_RECEBIMENTO_CANC_PEDIDO are
			// accepted; any other shows its description padded to 20 characters followed by
			// NAO_ACEITA and VOLTA.
			if (cmos.getEmCancPedido()) 
			{
				String formas = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_CANC_PEDIDO");
			    CSIDebug.println("MicIncioRecebimento :: processa() :: forma disponiveis Canc pedido = " + formas, 3);
			    CSIDebug.println("MicIncioRecebimento :: processa() :: ID da forma = (" + forma.getCodigo() + ")" + idForma, 3);
			    
			    if (!pertence(forma.getCodigo() + "", formas)) 
			    {
					idForma = forma.getIdForma();
					String descricao = forma.getDescricao();
					
					try {	
						if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
							String mensagemErro = StringUtil.completaString(descricao, 20, ' ', false) + MensagensPDV.getDescricao(NAO_ACEITA);
							String mensagemVolta = MensagensPDV.getDescricao(VOLTA);
							mensagemErro += mensagemVolta;
							control.esperaVolta(mensagemErro, "", "");
						}
					}
					catch(ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
							new String[] {getClass().getName()}, getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
					}
					return 1;
				}
			}
		    
			// Each operation type below has its own list of accepted forma codes, matched as whole
			// tokens through pertence or split. The first failing check shows the not-accepted
			// message outside the PapaFila flow and ends with 1.
			String tipoOperacao = cmos.getTipoDeOperacao();
			
			if(tipoOperacao != null)
			{
				// Dado que eh uma operacao de PAGAMENTO_TITULO, temos que fazer a seguinte validação:
				// o pago não pode ser menor que o devido, nem maior quando a forma for a de codigo 2
				if(tipoOperacao.equals("PAGAMENTO_TITULO")) {
					// A PAGAMENTO_TITULO amount must not be below the total due, and for forma
					// code 2 it must be exactly equal; other formas may exceed it. The message
					// shows the due total from converteTotalDivida.
					if(cmos.getTotalDivida().greater(valor) ||
						(
							valor.greater(cmos.getTotalDivida()) &&
							forma.getCodigo() == 2
					    )
				    ) {
						String msg = converteTotalDivida(control, inter);
						try {
							if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
								control.esperaVolta(MensagensPDV.getDescricao(RECEB_INVALIDO),
								    msg, "Z.ZZZ.ZZ9,99"); 
							}					    
							return 1;
						}
						catch(ExcecaoNaoLocal ex) {
						    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
	                            "Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), 
	                            new String[] {getClass().getName()}, 
	                            getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro,"ERRO9");
							return 1;
						}	
					}
					
					// After the amount rule, a PAGAMENTO_TITULO forma must also appear in
					// FORMAS_RECEBIMENTO_CCB.
					String formas = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_CCB");
				    CSIDebug.println("MicIncioRecebimento :: processa() :: forma disponiveis CCB = " + formas, 3);
				    CSIDebug.println("MicIncioRecebimento :: processa() :: ID da forma = (" + forma.getCodigo() + ")" + idForma, 3);
				    if(!pertence(forma.getCodigo() + "", formas)) {
						idForma = forma.getIdForma();
						String descricao = forma.getDescricao();
						
						try {	
							if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
								String mensagemErro = StringUtil.completaString(descricao, 20, ' ', false) + MensagensPDV.getDescricao(NAO_ACEITA);
								String mensagemVolta = MensagensPDV.getDescricao(VOLTA);
								mensagemErro += mensagemVolta;
								control.esperaVolta(mensagemErro, "", "");
							}
						}
						catch(ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
								new String[] {getClass().getName()}, getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
						}
						return 1;
					}
				}
				
				// A PAGAMENTO_CARTAO_PROPRIO forma must appear in
				// FORMAS_RECEBIMENTO_CARTAO_PROPRIO.
				if (tipoOperacao.equals("PAGAMENTO_CARTAO_PROPRIO")) {
				    String formas = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_CARTAO_PROPRIO");
				    CSIDebug.println("MicIncioRecebimento :: processa() :: forma disponiveis Cartao Proprio = " + formas, 3);
				    CSIDebug.println("MicIncioRecebimento :: processa() :: ID da forma = (" + forma.getCodigo() + ")" + idForma, 3);
				    if (!pertence(forma.getCodigo() + "", formas))
					{
						idForma = forma.getIdForma();
						String descricao = forma.getDescricao();
						try 
						{	
							if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
								String mensagemErro = StringUtil.completaString(descricao, 20, ' ', false) + MensagensPDV.getDescricao(NAO_ACEITA);
								String mensagemVolta = MensagensPDV.getDescricao(VOLTA);
								mensagemErro += mensagemVolta;
								control.esperaVolta(mensagemErro, "", "");
							}
						}
						catch(ExcecaoNaoLocal e) {
						    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
                                    new String[] {getClass().getName()}, getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
						}
						return 1;						
					}
				}
				
				// For ASSISTENCIA_COMPUTADOR_AVULSO and SEGURO_PROTECAO_MAIS the list depends on
				// the financial-product customer. A card code that is present, not thirteen zeros,
				// not blank and at least 13 characters selects FORMAS_PERMITIDAS_PROTECAO_MAIS
				// when getPagarParcSeguroMais is set, else FORMAS_PERMITIDAS_PFIN_CLI_PERNAMB;
				// anything else selects FORMAS_PERMITIDAS_PFIN_CLI_NAO_PERNAMB.
				if (tipoOperacao.equals("ASSISTENCIA_COMPUTADOR_AVULSO") ||
					tipoOperacao.equals("SEGURO_PROTECAO_MAIS"))
				{					
					String[] formasHabilitadas = null;
					
					if(	cmos.getDadosClienteProdutoFinanceiro() != null &&
								(cmos.getDadosClienteProdutoFinanceiro() == null ||
												cmos.getDadosClienteProdutoFinanceiro().getCodCartao() != null) &&
								(cmos.getDadosClienteProdutoFinanceiro() == null ||
												cmos.getDadosClienteProdutoFinanceiro().getCodCartao() == null ||
												!cmos.getDadosClienteProdutoFinanceiro().getCodCartao().equals("0000000000000")) &&
							    (cmos.getDadosClienteProdutoFinanceiro() == null ||
							    				cmos.getDadosClienteProdutoFinanceiro().getCodCartao() == null ||
							    				cmos.getDadosClienteProdutoFinanceiro().getCodCartao().trim().length() != 0) &&
							    (cmos.getDadosClienteProdutoFinanceiro() == null ||
											    cmos.getDadosClienteProdutoFinanceiro().getCodCartao() == null ||
											    cmos.getDadosClienteProdutoFinanceiro().getCodCartao().trim().length() >= 13) ) { 
					
						if (cmos.getPagarParcSeguroMais()) {
							formasHabilitadas = 
								ParametrosGeraisPDV.getDescricao("FORMAS_PERMITIDAS_PROTECAO_MAIS").split(",");
						} else {
							formasHabilitadas = 
								ParametrosGeraisPDV.getDescricao("FORMAS_PERMITIDAS_PFIN_CLI_PERNAMB").split(",");
						}
					 } else {
						formasHabilitadas = 
						  	ParametrosGeraisPDV.getDescricao("FORMAS_PERMITIDAS_PFIN_CLI_NAO_PERNAMB").split(",");
					}
					
					boolean isHabilitada = false;
					
					if (forma != null) 
					{
						String codigoForma = forma.getCodigo() + "";
						
						for (int i = 0; i < formasHabilitadas.length; i++) 
						{
							String formaAux = formasHabilitadas[i];
							if (codigoForma.equals(formaAux))
							{
								isHabilitada = true;
								break;
							}
						}
					} 
					
					if (!isHabilitada) 
					{
						idForma = forma.getIdForma();
						String descricao = forma.getDescricao();
						
						try {	
							if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
								String mensagemErro = StringUtil.completaString(descricao, 20, ' ', false) + MensagensPDV.getDescricao(NAO_ACEITA);
								String mensagemVolta = MensagensPDV.getDescricao(VOLTA);
								mensagemErro += mensagemVolta;
								control.esperaVolta(mensagemErro, "", "");
							}
						}
						catch(ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
								new String[] {getClass().getName()}, getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
						}
						return 1;
					}
				}
				
				// GARANTIA_COMPLEMENTAR_AVULSA reads its list from
				// FORMAS_RECEBIMENTO_GARANTIA_AVULSA and compares the untrimmed split entries with
				// the forma code.
				if (tipoOperacao.equals("GARANTIA_COMPLEMENTAR_AVULSA"))
				   {					
					    String[] formasHabilitadas = null;
					    formasHabilitadas =  ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_GARANTIA_AVULSA").split(",");
					    
						boolean isHabilitada = false;
						if (forma != null) 
						{
							String codigoForma = forma.getCodigo() + "";
							
							for (int i = 0; i < formasHabilitadas.length; i++) 
							{
								String formaAux = formasHabilitadas[i];
								if (codigoForma.equals(formaAux))
								{
									isHabilitada = true;
									break;
								}
							}
						} 
						if (!isHabilitada) 
						{
							idForma = forma.getIdForma();
							String descricao = forma.getDescricao();
							try {	
								if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
										String mensagemErro = StringUtil.completaString(descricao, 20, ' ', false) + MensagensPDV.getDescricao(NAO_ACEITA);
										String mensagemVolta = MensagensPDV.getDescricao(VOLTA);
										mensagemErro += mensagemVolta;
										control.esperaVolta(mensagemErro, "", "");
									}
								}
							catch(ExcecaoNaoLocal e) {
								TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
								new String[] {getClass().getName()}, getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
							}
							return 1;
						}
					}				
				
				// COMPRA_VALE reads FORMAS_RECEBIMENTO_COMPRA_CARTAO_PRESENTE and COMPRA_NOVO_VALE
				// reads FORMAS_RECEBIMENTO_COMPRA_NOVO_CARTAO_PRESENTE; the match works as in the
				// blocks above.
				if (tipoOperacao.equals("COMPRA_VALE") || tipoOperacao.equals("COMPRA_NOVO_VALE"))
				{					
					String[] formasHabilitadas = null;
					if (tipoOperacao.equals("COMPRA_VALE")) {
						formasHabilitadas = 
							ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_COMPRA_CARTAO_PRESENTE").split(",");	
					} else {
						formasHabilitadas = 
							ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_COMPRA_NOVO_CARTAO_PRESENTE").split(",");
					}
					
					boolean isHabilitada = false;
					if (forma != null) 
					{
						String codigoForma = forma.getCodigo() + "";
						for (int i = 0; i < formasHabilitadas.length; i++) 
						{
							String formaAux = formasHabilitadas[i];
							if (codigoForma.equals(formaAux))
							{
								isHabilitada = true;
								break;
							}
						}
					} 
					if (!isHabilitada) 
					{
						idForma = forma.getIdForma();
						String descricao = forma.getDescricao();
						try {	
							if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
									String mensagemErro = StringUtil.completaString(descricao, 20, ' ', false) + MensagensPDV.getDescricao(NAO_ACEITA);
									String mensagemVolta = MensagensPDV.getDescricao(VOLTA);
									mensagemErro += mensagemVolta;
									control.esperaVolta(mensagemErro, "", "");
								}
							}
						catch(ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
							new String[] {getClass().getName()}, getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
						}
						return 1;
					}
				}
				
				// verifica se a forma utilizada é válida para Crédito Digital
                if(tipoOperacao.equals("CREDITO_DIGITAL")) {
                    DadosCreditoDigital dados = cmos.getDadosCreditoDigital();
                    String[] formasHabilitadas = dados.getCodigosFormas();
                    boolean isHabilitada = false;
                    if(forma != null) {
                        String codigoForma = forma.getCodigo() + "";
                        for(int i = 0; i < formasHabilitadas.length; i++) {
                            String formaAux = formasHabilitadas[i];
                            if(codigoForma.equals(formaAux)) {
                                isHabilitada = true;
                                break;
                            }
                        }
                    }
                    if(!isHabilitada) {
                        idForma = forma.getIdForma();
                        String descricao = forma.getDescricao();
                        try {
                            if(!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
                                String mensagemErro = StringUtil.completaString(descricao, 20, ' ', false) + MensagensPDV.getDescricao(NAO_ACEITA);
                                String mensagemVolta = MensagensPDV.getDescricao(VOLTA);
                                mensagemErro += mensagemVolta;
                                control.esperaVolta(mensagemErro, "", "");
                            }
                        } catch(ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
                                    new String[] {getClass().getName()}, getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                        }
                        return 1;
                    }
                }
				
				// PAGAMENTO_PRE_PAGO, and below it PAGAMENTO_NET_LOCK and
				// PAGAMENTO_CONTA_NEGOCIADA, follow the same pattern with the lists
				// FORMAS_PRE_PAGO, FORMAS_NET_LOCK and FORMAS_CONTA_NEGOCIADA.
				if(tipoOperacao.equals("PAGAMENTO_PRE_PAGO"))
				{
					  String formas = ParametrosGeraisPDV.getDescricao("FORMAS_PRE_PAGO");
					    CSIDebug.println("MicIncioRecebimento :: processa() :: forma disponiveis Pre-pago= " + formas, 3);
					    CSIDebug.println("MicIncioRecebimento :: processa() :: ID da forma = (" + forma.getCodigo() + ")" + idForma, 3);
					    if (!pertence(forma.getCodigo() + "", formas)) 
						{
							idForma = forma.getIdForma();
							String descricao = forma.getDescricao();
							
							try 
							{	
								if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
									String mensagemErro = StringUtil.completaString(descricao, 20, ' ', false) + MensagensPDV.getDescricao(NAO_ACEITA);
									String mensagemVolta = MensagensPDV.getDescricao(VOLTA);
									mensagemErro += mensagemVolta;
									control.esperaVolta(mensagemErro, "", "");
								}
							}
							catch(ExcecaoNaoLocal e) {
							    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
	                                    "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
	                                    new String[] {getClass().getName()}, getNumeroTransacao(componente),
	                                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
							}
							return 1;						
						}
				}
				
				
				if(tipoOperacao.equals("PAGAMENTO_NET_LOCK"))
				{
					  String formas = ParametrosGeraisPDV.getDescricao("FORMAS_NET_LOCK");
					    CSIDebug.println("MicIncioRecebimento :: processa() :: forma disponiveis Net Lock = " + formas, 3);
					    CSIDebug.println("MicIncioRecebimento :: processa() :: ID da forma = (" + forma.getCodigo() + ")" + idForma, 3);
					    if (!pertence(forma.getCodigo() + "", formas)) 
						{
							idForma = forma.getIdForma();
							String descricao = forma.getDescricao();
							
							try 
							{	
								if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
									String mensagemErro = StringUtil.completaString(descricao, 20, ' ', false) + MensagensPDV.getDescricao(NAO_ACEITA);
									String mensagemVolta = MensagensPDV.getDescricao(VOLTA);
									mensagemErro += mensagemVolta;
									control.esperaVolta(mensagemErro, "", "");
								}
							}
							catch(ExcecaoNaoLocal e) {
							    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
	                                    "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
	                                    new String[] {getClass().getName()}, getNumeroTransacao(componente),
	                                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
							}
							return 1;						
						}
				}
				
				if(tipoOperacao.equals("PAGAMENTO_CONTA_NEGOCIADA"))
				{
					  String formas = ParametrosGeraisPDV.getDescricao("FORMAS_CONTA_NEGOCIADA");
					    CSIDebug.println("MicIncioRecebimento :: processa() :: forma disponiveis conta negociada = " + formas, 3);
					    CSIDebug.println("MicIncioRecebimento :: processa() :: ID da forma = (" + forma.getCodigo() + ")" + idForma, 3);
					    if (!pertence(forma.getCodigo() + "", formas)) 
						{
							idForma = forma.getIdForma();
							String descricao = forma.getDescricao();
							
							try 
							{	
								if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
									String mensagemErro = StringUtil.completaString(descricao, 20, ' ', false) + MensagensPDV.getDescricao(NAO_ACEITA);
									String mensagemVolta = MensagensPDV.getDescricao(VOLTA);
									mensagemErro += mensagemVolta;
									control.esperaVolta(mensagemErro, "", "");
								}
							}
							catch(ExcecaoNaoLocal e) {
							    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
	                                    "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
	                                    new String[] {getClass().getName()}, getNumeroTransacao(componente),
	                                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
							}
							return 1;						
						}
				}
				
				// PAGTO_ADIANTAMENTO accepts only forma code 1 unless the selected expense type is
				// found in the expense table; its formas are then joined with commas. Example:
				// formas 1, 3 and 5 become "1,3,5".
				if (tipoOperacao.equals("PAGTO_ADIANTAMENTO"))
				{					
					String formas = "1";
					if (cmos.getTipoDespesa() != null && cmos.getTiposDespesas() != null) 
					{
						TipoDespesa tipoDespesa = (TipoDespesa)cmos.getTiposDespesas().get(cmos.getTipoDespesa());
				    	if (tipoDespesa != null)
				    	{
				    		formas = "";
				    		String[] formasArray = tipoDespesa.getFormas();
				    		int i;
				    		for(i = 0; i < formasArray.length - 1; i++){
				    			formas += formasArray[i] + ",";
				    		}
				    		formas += formasArray[i];
				    	}	
					}
					
					CSIDebug.println("MicIncioRecebimento :: processa() :: forma disponiveis Adiantamento = " + formas, 3);
					CSIDebug.println("MicIncioRecebimento :: processa() :: ID da forma = (" + forma.getCodigo() + ")" + idForma, 3);
					if (!pertence(forma.getCodigo() + "", formas)) 
					{
						idForma = forma.getIdForma();
						String descricao = forma.getDescricao();
						
						try 
						{	
							if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
								String mensagemErro = StringUtil.completaString(descricao, 20, ' ', false) + MensagensPDV.getDescricao(NAO_ACEITA);
								String mensagemVolta = MensagensPDV.getDescricao(VOLTA);
								mensagemErro += mensagemVolta;
								control.esperaVolta(mensagemErro, "", "");
							}
						}
						catch(ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
								new String[] {getClass().getName()}, getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
						}
						return 1;
					}
				}
				
				// CONTRATO_AVULSO reads its list from FORMAS_RECEBIMENTO_CONTRATO_AVULSO.
				if (tipoOperacao.equals("CONTRATO_AVULSO")) 
				{					
					String formas = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_CONTRATO_AVULSO");
				    CSIDebug.println("MicIncioRecebimento :: processa() :: forma disponiveis Operação Avulsa = " + formas, 3);
				    CSIDebug.println("MicIncioRecebimento :: processa() :: ID da forma = (" + forma.getCodigo() + ")" + idForma, 3);
				    if (!pertence(forma.getCodigo() + "", formas))
					{
						idForma = forma.getIdForma();
						String descricao = forma.getDescricao();
						
						try 
						{	
							if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
								String mensagemErro = StringUtil.completaString(descricao, 20, ' ', false) + MensagensPDV.getDescricao(NAO_ACEITA);
								String mensagemVolta = MensagensPDV.getDescricao(VOLTA);
								mensagemErro += mensagemVolta;
								control.esperaVolta(mensagemErro, "", "");
							}
						}
						catch(ExcecaoNaoLocal e) {
						    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
                                    new String[] {getClass().getName()}, getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
						}
						return 1;						
					}
				}
			}
			
			// isValida tells whether the forma id appears in the CMOS list of valid formas; it is
			// only checked for the cartao proprio forma.
			boolean isValida = false;
 			CSIDebug.println("MicIncioRecebimento :: processa() :: forma = " + forma, 3);
			if (forma != null) {
			    idForma = forma.getIdForma();
   			    CSIDebug.println("MicIncioRecebimento :: processa() :: ID da forma = " + idForma, 3);
			    String[] formasValidas = cmos.getFormasValidas();
			    
		        if(idForma != null && formasValidas != null) {	    		
			    	for(int i = 0; i < formasValidas.length; i++) {
		    	    	if(idForma.equals(formasValidas[i])) {
		    	    		isValida = true;
		    	    		break;
	    	    		}
			    	}
	    		}
			}
		    
        	// The cartao proprio code defaults to 998 when FORMA_RECEBIMENTO_CARTAO_PROPRIO is
        	// missing or not numeric.
        	int codFormaCartaoProprio = 998;
        	try{
        		codFormaCartaoProprio = Integer.parseInt(ParametrosGerais
        				.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
        	}
        	catch(Exception e){
        		
        	}
	    	// A cartao proprio forma not in the valid list is logged as a business-rule error and
	    	// shown as FORMA_NAO_INCLUIDA padded to 20 characters, followed by the forma id and
	    	// the VOLTA text.
	    	if (chForma.getValor() == codFormaCartaoProprio  && !isValida) {
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
			        "Forma Inválida", 
			        new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(),
			        new String[] {getClass().getName()},componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
			        componente.getConfiguracao().getCodigoLoja()						
					);
				componente.trataExcecaoMic(transacaoErro);
				try {
					if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
						String mensagemErro = MensagensPDV.getDescricao(FORMA_NAO_INCLUIDA);
						mensagemErro = StringUtil.completaString(mensagemErro, 20, ' ', false);
						String mensagemVolta = MensagensPDV.getDescricao(VOLTA);
						int numeroColunas = control.getDisplay().getNumColunas();
						int tamanhoMensagemVolta = mensagemVolta.length();
						// The id is cut so that it and the VOLTA text fit the display width.
						// Example: 20 columns and a VOLTA text of 8 characters leave 12 for the
						// id.
						if (idForma.length() < (numeroColunas - tamanhoMensagemVolta)) {
							mensagemVolta = idForma + mensagemVolta;
						}
						else {
							mensagemVolta = idForma.substring(0, numeroColunas - tamanhoMensagemVolta) + mensagemVolta;
						}
						mensagemErro += mensagemVolta;
						control.esperaVolta(mensagemErro, "", "");
					}
				}
				catch(ExcecaoNaoLocal e) {
				    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
                        new String[] {getClass().getName()}, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
				}
				return 1;
			}
	        else{
	        	
	        	CSIDebug.println("\n\n\n\n\n\n\n\nMicInicioRecebimento :: retorno (leParametros)="+retorno);
	        
	        	// In an associate sale only the ASSOCIADO_FORMA_RECEBIMENTO forma is accepted;
	        	// leParametros refuses that same forma outside associate sales.
	        	String formaAssoc =  ParametrosGeraisPDV.getDescricao("ASSOCIADO_FORMA_RECEBIMENTO").trim();
	        	 
	        	if(cmos.getEmVendaAssociado()) 
	        	{	        		
	        		if(formaAssoc != null) 
	        		{
	        			if(!forma.getChaveString().equals(formaAssoc)) 
	        			{
	        				return 1;
	        			}
	        		}
	        		
	        		// The amount replaced here is also written to the event scaled by 100, so the
	        		// event matches the value actually charged.
	        		if(cmos.getValorComEvento() != null && cmos.getValorComEvento().greater(CSIBigDecimal.getZero())) 
	        		{
	        			// cliente tem desconto, entao utilizara o valor com evento para recebimento
	        			valor = cmos.getValorComEvento();    
	        			eventoTransicao.setParam(valor.movePointRight(2).toString());
	        			CSIDebug.println("MicInicioRecebimento.processa - valor com evento = " + valor);
	        		}
	        		else if(cmos.getValorSemEvento() != null && cmos.getValorSemEvento().greater(CSIBigDecimal.getZero())) 
	        		{
	        			//cliente nao tem desconto entao utilizara o valor sem evento para o recebimento
	        			valor = cmos.getValorSemEvento();    
	        			eventoTransicao.setParam(valor.movePointRight(2).toString());
	        			CSIDebug.println("MicInicioRecebimento.processa - valor sem evento = " + valor);
	        		}
	        	}

	        	CSIDebug.println("MicInicioRecebimento :: cmos.getContadorEventoRecebimento() " + 
	    	    		cmos.getContadorEventoRecebimento());
	        	// The amount check runs only for the first receipt event of the sale, that is with
	        	// the counter at zero, and during a pending payment it is skipped with 0.
	        	if (cmos.getContadorEventoRecebimento() == 0 ) {
	        		String validaRecPedidos = "true";
	        		
	        		CSIDebug.println("MicInicioRecebimento::processa::Pedido - " + cmos.getPedidoVenda());
	        		CSIDebug.println("MicInicioRecebimento::processa::ValidaRecPedidos - " + validaRecPedidos);
	        		boolean isLiquidacao = false;
	        		if (cmos.getNumeroPedidoOff() != null && !cmos.getNumeroPedidoOff().equalsIgnoreCase("") &&
	    					cmos.getAcaoPedido() != null && cmos.getAcaoPedido().equalsIgnoreCase("L"))
	        			isLiquidacao = true;
	        		
	        		if ((cmos.getPedidoVenda() != null || cmos.getEmCancPedido() || isLiquidacao) &&
	        			(validaRecPedidos != null && validaRecPedidos.equalsIgnoreCase("false"))) {
	        			// Com o parametro em false a validacao do recebimento nao eh feita
	        			
	        			retorno = 0;
	        		}
	        		else {
	        			if (cmos.emPagtoPendente()){
	        				retorno = 0;
	        			}
	        			else {
		        			// Leitura dos parâmetros acima efetuada com sucesso. Inicia o recebimento da forma
		    	        	// passada.
		    	        	retorno = inicioRecebimento(
		                		this,valor,control,inter, componente.getDataMovimento(),pdv.getAnalisadorPlanos()
										   ,macroOperacao,componente,eventoTransicao);
	        			}
	        		}
	        	}
			}
		}						    

		CSIDebug.println("MicInicioRecebimento :: retorno="+retorno+
		        "\n\n\n\n\n\n\n\n");
		return retorno;
	}
	/**
	 * Verifica se a campanha eh de um dos tipos informados e, nesse caso, se esta acionada.
	 * Campanhas de outros tipos sempre retornam true.
	 * @param mapaCampanhasOnda5 mapa das campanhas acionadas por tipo
	 * @param colecaoTiposOnda5 tipos de campanha verificados
	 * @param campanha campanha a verificar
	 * @return true se a campanha deve ser considerada
	 */
	private boolean isCampanhaFocoOnda5(HashMap mapaCampanhasOnda5,  ArrayList colecaoTiposOnda5, Object campanha){
		boolean retorno = false;
		Campanha camp = (Campanha)campanha;
		// For a listed type the result is true only when the activation list for that type, keyed
		// by the type as a string, holds an entry with the same code and type. A listed type that
		// is absent from the map returns false.
		if(colecaoTiposOnda5.contains(camp.getTipo())){
			retorno = false;
			if(mapaCampanhasOnda5 != null && mapaCampanhasOnda5.containsKey(String.valueOf(camp.getTipo()))){
				ArrayList colecaoCampanhas = (ArrayList)mapaCampanhasOnda5.get(String.valueOf(camp.getTipo()));
				Iterator itCampanhasOnda5 = colecaoCampanhas.iterator();
				CampanhaAcionada campanhaAcionada = null;
				while(itCampanhasOnda5.hasNext()){
					campanhaAcionada = (CampanhaAcionada)itCampanhasOnda5.next();
					if (campanhaAcionada.getCampanha().getCodigo().equals(
							camp.getCodigo()) &&
						campanhaAcionada.getCampanha().getTipo()== camp.getTipo()){
						return true;
					}
				}
			}
		}
		else{
			return true;
		}
		return retorno;
	}
	/**
	 * Verifica se existem campanhas utilizadas, cupons de campanha ou campanhas do cliente crediario.
	 * @return true se existir alguma campanha
	 */
	private boolean existeCampanha(GerenciadorCMOS cmos){
		boolean retorno = false;
		// One source with at least one element is enough; a null source counts as empty.
		retorno = (cmos.getCampanhasUtilizadas() != null && 
				   !cmos.getCampanhasUtilizadas().isEmpty()) ||
				  (cmos.getCuponsCampanhas() != null &&
				   !cmos.getCuponsCampanhas().isEmpty()) ||
				  (cmos.getDadosClienteCrediario() != null && 
		           cmos.getDadosClienteCrediario().getCampanhas() != null &&
		           !cmos.getDadosClienteCrediario().getCampanhas().isEmpty()) ;
		return retorno;
	}
	/**
	 * Valida a forma recebida pedido de vendas
	 *@param chaveForma  forma que esta sendo recebida.
	 *@param chavePlano plano "que esta seno recebido.		 
	 *@param pedido - PedidoVenda
	 *@exception ExcecaoFormasRecebimentoInvalida
	 */
	public void validaFormaPedidoSDI(PedidoVenda pedido, ChaveInteira chaveForma, ChaveInteira chavePlano, GerenciadorCMOS cmos) throws ExcecaoFormasRecebimentoInvalida 
	{
		CSIDebug.println("MicInicioRecebimento.validaFormaPedidoSDI - INICIO");
	    
		String indConsistenciaRecebimento ="";
		
		try 
		{
			// A missing INDICA_CONSISTENCIA_RECEB turns the consistency check off by forcing
			// "false".
			indConsistenciaRecebimento = ParametrosGeraisPDV.getDescricao("INDICA_CONSISTENCIA_RECEB").trim();
		} 
		catch(Exception e)
		{
			CSIDebug.println("MicInicioRecebimento.validaFormaPedidoSDI - Constante INDICA_CONSISTENCIA_RECEB nao encontrada.");
			CSIDebug.println("MicInicioRecebimento.validaFormaPedidoSDI - Consistencia no recebimento nao sera considerada.");
			
			indConsistenciaRecebimento = "false";
		}
		
		// With TIPO_RESGATE_PEDIDO set to resgatePedidoSDI and consistency on, the forma must
		// match one of the order's payments. A single instalment payment with a positive entrada
		// accepts any forma, and an order without payments passes.
		if ((pedido != null) && (
		   ParametrosGeraisPDV.getDescricao("TIPO_RESGATE_PEDIDO").trim().equalsIgnoreCase("resgatePedidoSDI")) && 
		   (indConsistenciaRecebimento.equalsIgnoreCase("true")))
		{
			 ConjuntoPagamentoPedido pagamentos = pedido.getConjuntoPagamentos();
			 
			 if ((pagamentos != null) && 
				 (pagamentos.tamanho() > 0))
			 {
				Recebimento rec;
				boolean formaValida = false;
				
				Enumeration enumeration =  pagamentos.elementos();
				
				while (enumeration.hasMoreElements()) 
				{
				    rec = ((PagamentoPedido)enumeration.nextElement()).getRecebimento();
				    
					if (rec instanceof RecebimentoAPrazo && 
						((RecebimentoAPrazo)rec).getEntrada() != null &&
						((RecebimentoAPrazo)rec).getEntrada().getValorRecebimento().greater(CSIBigDecimal.ZERO))
					{
						formaValida = true;
						break;
					}
					else
						if((rec != null) && ((ChaveInteira)((ChaveInteira)rec.getFormaRecebimentoAssociada())).equals(chaveForma))
						{
							formaValida = true;
							break;
						}
				}
				
				if (!formaValida)
				{
					throw new ExcecaoFormasRecebimentoInvalida();
				}
			 }
		}
		
		 // Em pedido a vista sem plano, a forma eh invalida; com RESGATEPED_MSG igual a 3
		 // somente a forma cartao proprio eh recusada.
		 int resgateMSG = 0, codFormaCartaoProprio = 998;
		 
		 // Both values are parsed in one try block, so when RESGATEPED_MSG fails to parse the
		 // cartao proprio code keeps its 998 default even if its own constant is valid.
		 try{
			 resgateMSG = Integer.parseInt(ParametrosGeraisPDV.getDescricao("RESGATEPED_MSG")); 
			 codFormaCartaoProprio = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
		 }
		 catch(Exception e){}  
		
		 if(pedido != null){
			 
			 int tipoVenda = pedido.getTipoVenda();
			 
			 // A VendaCelular resgate or devolucao that still has order payments left to receive
			 // (fewer receipts than payments) skips the missing-plan rule.
			 if(tipoVenda == 1){
 
				 if((cmos.getEhResgateVendaCelular() ||
						 cmos.getEhDevolucaoVendaCelular())&&
						 cmos.getNumRecebimento() < pedido.getConjuntoPagamentos().tamanho()){
					 // resgate ou devolucao de venda celular ainda com pagamentos a receber
				 }
				 else{
					 
					 if((chavePlano == null) && (resgateMSG == 3) && 
							 (chaveForma.getValor() == codFormaCartaoProprio) ){
					    	throw new ExcecaoFormasRecebimentoInvalida(); 
					 }
					 else if((tipoVenda == 1) &&
							 (chavePlano == null) &&
							 (resgateMSG != 3)){
					    	throw new ExcecaoFormasRecebimentoInvalida();
					 }
				 }
			 }
		 }
	}  
	
	/**
	 * Verifica se o segundo parametro contem o primeiro.
	 * @param valor valor procurado.
	 * @param conjunto lista de valores separados por virgula.
	 * @return boolean true se o valor esta contido no conjunto. 
	 *
	 */
	public boolean pertence(String valor, String conjunto) 
	{
		// Tokens are compared exactly and are not trimmed. Example: in "1, 3" the value "3" does
		// not match because its token is " 3". A null or blank list contains nothing.
		if (conjunto == null || conjunto.trim().equals("")) return false;
	    
	    StringTokenizer parametros = new StringTokenizer(conjunto, ",");
	    
	    while (parametros.hasMoreTokens()) 
	    {
	        if (parametros.nextToken().equals(valor)) 
	        {
	            return true;
	        }
	    }
	    
	    return false;
	}

/**
 * Le o plano e forma de recebimento a ser utilizado
 * 
 * @param componente componente utilzado contendo parametros
 * @param control controlador de perifericos
 * @param inter objeto de internacionalizacao
 * @param cadastros concentrador de cadastros
 * @param chPlano chave do plano de pagamento
 * @param chForma chave da forma de recebimento
 * @return 0 leitura dos parametros deu certo.<BR>
 * 1 em erro, recebimento invalido ou VOLTA na tela de menu.<BR>
 * 2 se a forma nao eh habilitada para o plano em pagamento pendente.<BR>
 */
public final int leParametros(Componente componente, ControladorPerifericos control,
	ParametrosInternacionalizacao inter, ConcentradorCadastrosComponente cadastros,
	ChaveInteira chPlano, ChaveInteira chForma) {

	GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
	FormasRecebimento forma = null;
        PlanoPagamento plano = null;

	// msg is the formatted total due, shown on the second line of several error screens in this
	// method.
	String msg = converteTotalDivida(control, inter);
	PedidoVenda pedido = cmos.getPedidoVenda();
	
	PedidoListaCasamento pedidoListaLC = cmos.getPedidoListaCasamento();
	
	// verifica se possui pagamento do plano associado e recupera o plano associado
	if(cmos.getPlanoDescontoAssociado() != null)
	{
		CSIDebug.println("MicInicioRecebimento.leParametros = COM DESCONTO ASSOCIADO");
		
		// A plan tied to an associate discount overrides the plan key received from processa.
		chPlano =  (ChaveInteira)cmos.getPlanoDescontoAssociado().getChave();
	}
	else 
	{
		CSIDebug.println("MicInicioRecebimento.leParametros =  SEM DESCONTO ASSOCIADO");
	}
	
	int resgateMSG = 0, codFormaCartaoProprio = 998;
 	 
	try
	{
		resgateMSG = Integer.parseInt(ParametrosGeraisPDV.getDescricao("RESGATEPED_MSG")); 
		codFormaCartaoProprio = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
   	}
	catch(Exception e){}
			
	
	// Verifica se a forma pode ser aceita por essa loja
	try {
		// A product database transaction covers the forma and plan lookups and is committed at the
		// end of this block; the catch blocks roll it back before reporting.
		cadastros.getCadastroBancoProdutos().beginTransaction(6);

		if (chForma != null) 
		{
			CSIDebug.println("MicInicioRecebimento.leParametros - chForma = "+chForma);
		
			try {
			    // The forma is fetched by key; for a sale order it is then checked by
			    // validaFormaPedidoSDI, whose refusal shows FORMA_INVALIDA with the due total.
			    forma = cadastros.getCadastroFormasRecebimento().busca(chForma);
			    
			   if(pedido != null){
			    		validaFormaPedidoSDI(pedido, chForma, chPlano, cmos);	
			   }
			   
			    String formaAssoc =  ParametrosGeraisPDV.getDescricao("ASSOCIADO_FORMA_RECEBIMENTO").trim();
			    
			    // Outside an associate sale the ASSOCIADO_FORMA_RECEBIMENTO forma is refused with
			    // FORMA_INVALIDA.
			    if(!cmos.getEmVendaAssociado()) 
			    {
					if(formaAssoc != null) 
					{
						if(forma.getChaveString().equals(formaAssoc)) 
						{
						    try {
						    	if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
						    		control.esperaVolta(MensagensPDV.getDescricao(FORMA_INVALIDA), msg,"");
						    	}
							    return 1;
							}
							catch(ExcecaoNaoLocal e) {
				    		    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
		                            "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
		                            new String[] {getClass().getName()}, getNumeroTransacao(componente),
		                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro,"ERRO9");
								return 1;
							}
						}
					}
			    }
			}
			catch(ExcecaoFormasRecebimentoInvalida e) {
				try {
					cadastros.getCadastroBancoProdutos().rollbackTransaction();
				}
				catch(Exception ex) { }
				try {
					if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
						control.esperaVolta(MensagensPDV.getDescricao(FORMA_INVALIDA),msg,"");
					}
				    return 1;
	            }
				catch(ExcecaoNaoLocal ex) {
				    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), 
                            new String[] {getClass().getName()}, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 1;
				}
			}
			catch(ExcecaoP2k e) {
				// A lookup failure rolls back, is logged as a database error, shows FORMA_INVALIDA
				// with VOLTA and waits for one key before returning 1.
				try {
					cadastros.getCadastroBancoProdutos().rollbackTransaction();
				}
				catch(Exception ex) { }
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), 
                new String[] {getClass().getName()}, getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(FORMA_INVALIDA),"",new String[]{"VOLTA"});
					control.leDados(new long[] {1});
					return 1;
				}
				catch(ExcecaoNaoLocal ex) {
				    TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), 
                            new String[] {getClass().getName()}, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro2, "ERRO9");
					return 1;				    
				}				
			}	
		}
		
		// Parametro que indica se eh necessario verificar se ha pedido no
		// momento do recebimento.
		String validaRecPedidos = ParametrosGeraisPDV.getDescricao("VALIDA_RECEBIMENTOS_PEDIDO");
		
		CSIDebug.println("MicInicioRecebimento::Pedido - " + pedido);
		
		CSIDebug.println("MicInicioRecebimento::ValidaRecPedidos - " + validaRecPedidos);
		
		boolean ehRecebimentoLista = false;
		
		// The normal plan lookup runs when VALIDA_RECEBIMENTOS_PEDIDO is absent or not "false" (or
		// there is no order and no order cancellation), together with the LC-off flag, an order,
		// no list order, a phase-1 list order or one without recorded receipts. It also runs
		// whenever controle is false. Otherwise planoPagamentoMontado is used and
		// ehRecebimentoLista set.
		if (((((pedido == null) && !cmos.getEmCancPedido()) || (validaRecPedidos == null) || (!validaRecPedidos.equalsIgnoreCase("false"))) && 
            ((cmos.getFlagPedidoLCOff()) || pedido != null || pedidoListaLC ==null || AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedidoListaLC,cmos) ||
             ((PedidoListaCasamentoExtensivel)pedidoListaLC).getRecebimentosPedidoLC() == null || 
			 ((PedidoListaCasamentoExtensivel)pedidoListaLC).getRecebimentosPedidoLC().getValor().size() <= 0))
			 || !controle)
	 	{
			// For the first receipt, with both receipt counters at zero, the plan always comes
			// from chPlano through buscaPlano.
			if ((cmos.getContadorEventoRecebimento() == 0) && 
	        		(cmos.getContadorEventoRecebimentoRotativo() == 0) ) 
	        {
				try 
				{
					plano = buscaPlano(componente, control, cadastros,  chPlano, msg);
				}
				catch (ExcecaoP2k e) 
				{
					return 1;				
				}
	        }
	        else if(cmos.emPagtoPendente()) {
	        	// In a pending payment the plan is looked up again when chPlano is not the same
	        	// key object as the stored plan's key; otherwise the stored plan is reused, and
	        	// when none is stored a failed lookup leaves plan null.
	        	if(cmos.getPlanoPagamento() != null && chPlano != null && cmos.getPlanoPagamento().getChave() != chPlano) {
					try {
						plano = buscaPlano(componente, control, cadastros, chPlano, msg);
					}
					catch (ExcecaoP2k e) {
						return 1;				
					}  
				}
				else {
					plano = cmos.getPlanoPagamento();
					if(plano == null){
						try{
							plano = buscaPlano(componente, control, cadastros, chPlano, msg);
						}catch(ExcecaoP2k e){
							//Fazer nada, plano pagamento continua null.
						}
					}
				}
			}
			else 
			{   
				// Later receipts reuse the stored plan unless its code differs from chPlano, in
				// which case it is looked up again.
				plano = cmos.getPlanoPagamento();
			    if ( (plano!= null)&& (chPlano != null) && (plano.getCodigo() != chPlano.getValor()) ) 
			    {
			        plano = null;
			    }
			 
			    if (plano == null) 
			    { 			    	
					try {
						plano = buscaPlano(componente, control, cadastros,  chPlano, msg);
					}
					catch (ExcecaoP2k e) 
					{
						return 1;				
					}
			    }
	        }
		}
		else
		{
			// Plano de recebimento montado a partir do pedido
			plano = planoPagamentoMontado;
			CSIDebug.println("MicInicioRecebimento::Usando Plano Resgate Pedido!!!!!!!!");
			CSIDebug.println("MicInicioRecebimento::Plano - " + plano);
			ehRecebimentoLista = true;
		}
			
    	// A list order with recorded receipts refuses the cartao proprio forma unless the plan
    	// came from the order path above.
    	if ((pedidoListaLC != null) && 
    		(!AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedidoListaLC,cmos)) && 
    		 ((PedidoListaCasamentoExtensivel)pedidoListaLC).getRecebimentosPedidoLC() != null && 
    		 ((PedidoListaCasamentoExtensivel)pedidoListaLC).getRecebimentosPedidoLC().getValor().size() > 0 &&
    		 !ehRecebimentoLista && chForma.getValor()==codFormaCartaoProprio) {
    		try {
    			control.esperaVolta(MensagensPDV.getDescricao(FORMA_INVALIDA), msg, "");
                return 1;
    		}
            catch(Exception e) {
                return 1;    		    
            }
    	}
		// Committed only when no check above returned early.
		cadastros.getCadastroBancoProdutos().commitTransaction();
	} 
	catch(ExcecaoLocal e) { 
		try {
			cadastros.getCadastroBancoProdutos().rollbackTransaction();
		}
		catch(ExcecaoLocal g) { }	
		TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), 
                new String[] {getClass().getName()}, getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro,"ERRO12");
		return 1;
	}

	CSIBigDecimal aReceber = cmos.getTotalDivida();
	
	// Recebimento normal de forma - verifica se maior que zero para
	// definir o valor a ser recebido.
	
	if(aReceber.greater(CSIBigDecimal.getZero())) {
		int codPlano = 0;
		Recebimento recebimentoPedido = null;
		
		// With no plan yet, codPlano comes from the order payment whose code equals
		// getContadorRecebimentoPedido, or, for a list order with recorded receipts, from the
		// receipt whose code equals the number of those receipts.
		if (plano == null) 
		{
			if (pedido != null) 
			{
				int contadorRecebimentoPedido = cmos.getContadorRecebimentoPedido();
				ConjuntoPagamentoPedido pagamentos = pedido.getConjuntoPagamentos();
								
				if (pagamentos != null) 
				{
					Recebimento rec;
					
					Enumeration enumeration =  pagamentos.elementos();
					
					while (enumeration.hasMoreElements()) 
					{
						rec = ((PagamentoPedido)enumeration.nextElement()).getRecebimento();
						
						if (rec.getCodigo() == contadorRecebimentoPedido) 
						{
							recebimentoPedido = rec;
							break;
						}
					}
				}
				
				if (recebimentoPedido != null) 
				{
					codPlano = recebimentoPedido.getPlanoUtilizado();
				}
			}
		    else 
		     if ((!cmos.getFlagPedidoLCOff()) &&
		    		 (pedidoListaLC != null) && 
		    		 (!AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedidoListaLC,cmos)) && 
		    		 ((PedidoListaCasamentoExtensivel)pedidoListaLC).getRecebimentosPedidoLC() != null && 
		    		 ((PedidoListaCasamentoExtensivel)pedidoListaLC).getRecebimentosPedidoLC().getValor().size() > 0) 
		    {	     
		    	Vector vector = ((PedidoListaCasamentoExtensivel)pedidoListaLC).getRecebimentosPedidoLC().getValor();
		        int contadorRecebimentoPedido = ((PedidoListaCasamentoExtensivel)pedidoListaLC).getRecebimentosPedidoLC().getValor().size();
		        Recebimento rec;
				
				Enumeration enumeration =  vector.elements();
				
				while (enumeration.hasMoreElements()) {
					rec = (Recebimento) enumeration.nextElement();
					
					if (rec.getCodigo() == contadorRecebimentoPedido) {
						recebimentoPedido = rec;
						break;
					}
				}
				
				if (recebimentoPedido != null) 
				{
					codPlano = recebimentoPedido.getPlanoUtilizado();
				}
		    }
		
			EventoTeclado ev = null;
			// For an order whose tipoVenda is 2, with RESGATEPED_MSG 3, no plan code and the
			// cartao proprio forma, the step ends with 1 and no message.
			if ((resgateMSG == 3) && 
			    (pedido != null) && 
				(pedido.getTipoVenda() == 2) &&
				(codPlano == 0) &&
				(chForma.getValor()==codFormaCartaoProprio))
			{
				return 1;
			}
			
			// With no plan code and the cartao proprio forma, the operator types a plan code;
			// VOLTA goes back through pedeRecebimento and ends with 1.
			if(codPlano == 0 && codFormaCartaoProprio == chForma.getValor()){
				try {
					control.limpaDisplay("Ambos");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ESCOLHA_PLANO),"ZZZZZZ");
			    	ev = (EventoTeclado) control.leDados(new long[] {1});
			    	
		            if(ev.getTeclaFinalizadora().equals("VOLTA")) {
		            	try {
							pedeRecebimento(componente,inter);
							return 1;
						}
		            	catch(ExcecaoNaoLocal e) {
							componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
							return 1;
						}
		            }
		            control.limpaDisplay("Ambos");
				}
				catch(ExcecaoNaoLocal e) {
				    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
                                new String[] {getClass().getName()}, getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO9");
					return 1;
				}
				codPlano = Integer.parseInt(ev.getStringLida());
			}
			
		
			// The plan is fetched with buscaPDV in its own transaction. For an order, tipoVenda 1
			// needs a PlanoAVista and tipoVenda 2 a PlanosAPrazo; any other pairing shows
			// PLANO_INVALIDO and ends with 1.
			if ( (codPlano != 0) && (codFormaCartaoProprio == chForma.getValor())){
			
			try {
				CSIDebug.println("MicInicioRecebimento.leParametros - codPlano = "+codPlano); 
                cadastros.getCadastroBancoProdutos().beginTransaction(6);
				plano = cadastros.getCadastroPlanoPagamento().buscaPDV(new ChaveInteira(codPlano));
				cadastros.getCadastroBancoProdutos().commitTransaction();
				
				if(pedido != null){
					int tipoVenda = pedido.getTipoVenda();
					CSIDebug.println("MicIncioRecebimento :: Tipo Pedido (1 / A vista) (2 / A prazo) - " + tipoVenda);
					CSIDebug.println("MicIncioRecebimento :: Plano de recebimento - " + plano);
					
					if(!(((tipoVenda == 1) && 
						  (plano instanceof PlanoAVista)) || 
						 ((tipoVenda == 2) && 
						  (plano instanceof PlanosAPrazo)))){
					
						CSIDebug.println("MicIncioRecebimento :: Recebimento de Pedido não Permitida.");
						
						try{
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(PLANO_INVALIDO),"",new String[]{"VOLTA"});
							control.leDados(new long[] {1});
							return 1;
						}
						catch(ExcecaoNaoLocal e) {
						    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
                                    new String[] {getClass().getName()}, getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro,"ERRO9");
						}
						return 1;
		
					}
					else {
						CSIDebug.println("MicIncioRecebimento :: Recebimento de Pedido Permitida.");
					}
				}
			}
			catch(ExcecaoObjetoInexistente e) { 
				// An unknown plan code rolls back, is logged, and shows PLANO_NAO_CADASTRADO with
				// the due total outside the PapaFila flow.
				try {
					cadastros.getCadastroBancoProdutos().rollbackTransaction();
				}
				catch(ExcecaoLocal g) { }		
								
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), 
                        new String[] {getClass().getName()}, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
			    try{
			        if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
			        	control.esperaVolta(MensagensPDV.getDescricao(PLANO_NAO_CADASTRADO),msg,"Z.ZZZ.ZZ9,99"); 
			        }
    				return 1;

				}
			    catch(ExcecaoNaoLocal ex) {
			        TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), 
                            new String[] {getClass().getName()}, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro2,"ERRO9");
				}
	    		return 1;
			}
			catch (ExcecaoP2k e) {
				try {
					cadastros.getCadastroBancoProdutos().rollbackTransaction();
				}
				catch(ExcecaoLocal g) { }		
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), 
                        new String[] {getClass().getName()}, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 1;
			}
		}
	}
	   
	// Verifica se existe uma forma
	if (forma == null) 
	{
		// With no forma from chForma, the key comes from the current order payment or list-order
		// receipt, found as for the plan above, or else the operator types it.
		ChaveInteira chaveForma = null;
		
		if (pedido != null) 
		{
			int contadorRecebimentoPedido = cmos.getContadorRecebimentoPedido();
			ConjuntoPagamentoPedido pagamentos = pedido.getConjuntoPagamentos();
			
			if (pagamentos != null) 
			{
				Recebimento rec;
				
				Enumeration enumeration =  pagamentos.elementos();
				
				while (enumeration.hasMoreElements()) 
				{
				    rec = ((PagamentoPedido)enumeration.nextElement()).getRecebimento();
				    
					if (rec.getCodigo() == contadorRecebimentoPedido) 
					{
						recebimentoPedido = rec;
						break;
					}
				}
			}
		}
		else if (
				(!cmos.getFlagPedidoLCOff()) &&
				(pedidoListaLC != null) && 
	    		(!AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedidoListaLC,cmos)) && 
	    		((PedidoListaCasamentoExtensivel)pedidoListaLC).getRecebimentosPedidoLC() != null && 
	    		((PedidoListaCasamentoExtensivel)pedidoListaLC).getRecebimentosPedidoLC().getValor().size() > 0
				)
		{
			Vector vector = ((PedidoListaCasamentoExtensivel)pedidoListaLC).getRecebimentosPedidoLC().getValor();
	        int contadorRecebimentoPedido = ((PedidoListaCasamentoExtensivel)pedidoListaLC).getRecebimentosPedidoLC().getValor().size();
	        Recebimento rec;
			
			Enumeration enumeration =  vector.elements();
			
			while (enumeration.hasMoreElements()) {
				rec = (Recebimento) enumeration.nextElement();
				
				if (rec.getCodigo() == contadorRecebimentoPedido) {
					recebimentoPedido = rec;
					break;
				}
			}
	    
		}
		
		if (recebimentoPedido != null) 
		{
			chaveForma = (ChaveInteira)recebimentoPedido.getFormaRecebimentoAssociada();
		}
		
		// When nothing supplies a key, ESCOLHA_FORMA is shown; VOLTA returns through
		// pedeRecebimento with 1.
		if (chaveForma == null) {
			EventoTeclado ev;
			try{
				control.limpaDisplay("Ambos");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(ESCOLHA_FORMA),"ZZZZZZZZZZZZZZ");

				boolean utilizaTelaMenu = ParametrosGeraisPDV.getDescricao("SOLICITA_VALOR_RECEBIMENTO").trim().toLowerCase().equals("true");
				
				CSIDebug.println("MicInicioRecebimento::leParametros::eh de cartão off? " + ehFormaRecebimentoCartaoOff);
				
				// The card-off menu is shown only when SOLICITA_VALOR_RECEBIMENTO is true and
				// processa flagged a CARTAO_OFF event.
				if (utilizaTelaMenu && ehFormaRecebimentoCartaoOff) {
					CSIDebug.println("MicInicioRecebimento::leParametros::Montando menu de cartão off");
					exibeTelaFormasCartaoOff(componente);
				}
				
				ev = (EventoTeclado) control.leDados(new long[] {1});
				
	            if(ev.getTeclaFinalizadora().equals("VOLTA")) {
	            	try {
						pedeRecebimento(componente,inter);
						return 1;
					}
	            	catch(ExcecaoNaoLocal e) {
						componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
						return 1;
					}
	            
	            }
	            control.limpaDisplay("Ambos");
			}
			catch(ExcecaoNaoLocal e) {
			    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
                        new String[] {getClass().getName()}, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO9");
				return 1;
			}
			
			int codForma = Integer.parseInt(ev.getStringLida());
			chaveForma = new ChaveInteira(codForma);
		}
		// The forma lookup runs in its own transaction, committed before the order and associate
		// checks that follow.
		try {
			CSIDebug.println("MicInicioRecebimento.leParametros - chaveForma = "+chaveForma); 
			cadastros.getCadastroBancoProdutos().beginTransaction(6);
				    
		    forma = cadastros.getCadastroFormasRecebimento().busca(chaveForma);
			
			CSIDebug.println("MicInicioRecebimento.leParametros - Buscou a forma - " + forma); 

			cadastros.getCadastroBancoProdutos().commitTransaction();
			
			if(pedido != null){
				
				CSIDebug.println("MicInicioRecebimento.leParametros - "+"Vou validar forma SDI");
				
				validaFormaPedidoSDI(pedido, chaveForma, chPlano, cmos);
				
				CSIDebug.println("MicInicioRecebimento.leParametros - "+"Validei forma SDI");
			}
			
		    String formaAssoc =  ParametrosGeraisPDV.getDescricao("ASSOCIADO_FORMA_RECEBIMENTO").trim();
		    
		    if(!cmos.getEmVendaAssociado()) 
		    {
				if(formaAssoc != null) 
				{
					if(forma.getChaveString().equals(formaAssoc))
					{
						CSIDebug.println("MicInicioRecebimento.leParametros - Associacao"); 
					    try {
					    	if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
					    		control.esperaVolta(MensagensPDV.getDescricao(FORMA_INVALIDA), msg,"");
					    	}
						    return 1;
						}
						catch(ExcecaoNaoLocal e) {
			    		    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
	                            "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
	                            new String[] {getClass().getName()}, getNumeroTransacao(componente),
	                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro,"ERRO9");
							return 1;
						}
					}
				}
		    }
		}
		catch(ExcecaoLocal e) {
			// A lookup failure rolls back, is reported, and shows FORMA_INVALIDA with the due
			// total outside the PapaFila flow.
			CSIDebug.println("MicInicioRecebimento.leParametros - ERRO 1"); 
			try {
				cadastros.getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoLocal g) { }		
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), 
                    new String[] {getClass().getName()}, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			try {
			    if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
			    	control.esperaVolta(MensagensPDV.getDescricao(FORMA_INVALIDA), msg, "");
			    }
				return 1;
			}
			catch(ExcecaoNaoLocal ex) {
			    TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), 
                        new String[] {getClass().getName()}, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro2,"ERRO9");
				return 1;
			}
		}
		catch (ExcecaoP2k e) {
			CSIDebug.println("MicInicioRecebimento.leParametros - ERRO 2"); 
			try {
				cadastros.getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoLocal g) { }		
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), 
                    new String[] {getClass().getName()}, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO12");
            return 1;
		}
	}
	// --------------------------------
	
	CSIDebug.println("MicInicioRecebimento.leParametros Eh operacao de pagamento ? "+cmos.operacaoDePagamento());
	CSIDebug.println("MicInicioRecebimento.leParametros Contador Evento Recebimento = "+cmos.getContadorEventoRecebimento());
	
	
	// For the first receipt of a payment operation the plan must list the forma. Otherwise
	// PLANO_NAO_HABILITADO is shown and the result is 2 in a pending payment, so processa queues
	// VOLTA, and 1 in other cases.
	if(cmos.operacaoDePagamento() && cmos.getContadorEventoRecebimento()<= 0)
		{
		CSIDebug.println("MicInicioRecebimento.leParametros - cmos.operacaoDePagamento()" );
		if(!plano.existeFormaRecebimento(forma.getCodigo())) {
			CSIDebug.println("MicInicioRecebimento :: Forma INVALIDA para esse plano!!!!!!!");
			
			try {	
				if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
					control.esperaVolta(MensagensPDV.getDescricao(PLANO_NAO_HABILITADO),msg,"Z.ZZZ.ZZ9,99");
				}
			}
			catch(ExcecaoNaoLocal e) {
			    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
                        new String[] {getClass().getName()}, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO9");
				return 1;
	    	}
	    	if (cmos.emPagtoPendente()){
	    		return 2;
	    	}
			return 1;
		}
	}

	// ------------
	
	try {
		CSIDebug.println("MicInicioRecebimento.leParametros - FORMA - "+forma); 

		// Plan and forma are stored in the CMOS, where calculaValorMaximo and processa read them
		// afterwards; a vale troca receipt also records the forma code.
		cmos.setPlanoPagamento(plano);
		cmos.setForma(forma);
		// Registra a forma usada no recebimento com vale troca
		if (cmos.getRecebimentoValeTroca()){
			cmos.setCodigoFormaValeTroca(forma.getCodigo());
		}
	}
	catch(ExcecaoNaoLocal e) {
	    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
                new String[] {getClass().getName()}, getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro,"ERRO9");
		return 1;
	}
	}
	else{
		// With nothing left to receive, pedeRecebimento is called and the method returns 0 without
		// storing a plan or forma.
		try {
			pedeRecebimento(componente, inter);
		}
		catch(ExcecaoNaoLocal e) {
			componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
			return 1;
		}
	}
	return 0;
	}

    	// Indica se o recebimento em andamento eh de forma de cartao off.
    	private static boolean ehFormaRecebimentoCartaoOff = false;
    	
		/**
		 * Message and dictionary field names for the totalization screen that processa fills
		 * before showing it.
		 */
		private static final String MSG_TOTAL02 = "TOT02";
	    
		private static final String NOME_OPER = "NOME_OPER";

		private static final String SIMB_MOEDA = "SIMB_MOEDA";

		private static final String VAL_TOTAL = "VAL_TOTAL";

		/**
		 * Responsavel por mandar montar a tela de menu de formas de cartoes off
		 * @param componente componente - parâmetros do componente.
		 */
		public void exibeTelaFormasCartaoOff(Componente componente){
			// Every failure inside this method is only logged, so the caller goes on to read a
			// forma code whether or not the menu appeared.
			try{

				PDV pdv = null;
				GerenciadorCMOS cmos = null;
			    CSIDebug.println("MicInicioRecebimento::processa 1");
			    try{
			    	// After a cast failure pdv stays null; the dictionary calls below then fail
			    	// into the outer catch, which only logs.
			    	pdv = (PDV)componente;	
				    cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		
			    }
				catch (ClassCastException e){ 
					CSIDebug.println("MicInicioRecebimento::processa 2");
		    	    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), 
                        new String[] {getClass().getName()}, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO18");
				}
				//Limpa Menus
				int tamanhoMenu = 16;
				// The sixteen fields MENU_1 to MENU_16 are cleared so entries from an earlier menu
				// do not remain; a missing field stops the clearing and is only logged.
				try{
					for(int i=0;i<tamanhoMenu ;i++){
						((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo("MENU_"+(i+1))).setValorAtual("");
					}
					CSIDebug.println("MicInicioRecebimento::exibeTelaFormasCartaoOff::Limpando Menus");
				}
				catch(ExcecaoCampoNaoEncontrado e){
					CSIDebug.println("MicInicioRecebimento::exibeTelaFormasCartaoOff::Campo nao encontrado");
				}
				
				((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo("MENU_1")).setValorAtual("31   CC MasterCard off");
				((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo("MENU_2")).setValorAtual("32   CC Diners off");
				((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo("MENU_3")).setValorAtual("33   CC Visa off");
				((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo("MENU_4")).setValorAtual("34   CC Amex off");
				((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo("MENU_5")).setValorAtual("36   CD Rede Shop off");
				((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo("MENU_6")).setValorAtual("37   CD Visa Electron off");
				((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo("MENU_7")).setValorAtual("38   CD Ch.Eletron./Bco.24h");
				((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo("MENU_8")).setValorAtual("39   CD Banricompras off");
				
				// The menu is shown with telaMenu and recorded in the CMOS as the last screen,
				// after the first eight entries were filled above with fixed code-and-label lines.
				GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
			    Dicionario dic = pdv.getDicionario();
			    gerFrame.exibeTela("telaMenu", dic);
			    cmos.setUltimaTela("telaMenu", gerFrame.getCodigoCamposUsados(), dic.getConjuntoCampos());
			}
	        catch (Exception e){
					CSIDebug.println(e);
					CSIDebug.println("#################################################");
					CSIDebug.println("Erro na exibição de telas de menu para cartão off");
					CSIDebug.println("#################################################");
			}
		}

    /**
     * Metodo que recupera a Moeda na qual sera efetuada o recebimento.
     * @param ParametroMacroOperacao macroOperacao - ParametroMacroPlanoRecMoeda
     * @param Componente componente
     * @return Moeda
     */
    public Moeda recuperaMoeda(Componente componente, ParametroMacroOperacao macroOperacao){
        Moeda moeda = null;
        
        // Only a ParametroMacroPlanoRecMoeda carries a currency key; every other parameter uses
        // the configured default currency.
        if(macroOperacao instanceof ParametroMacroPlanoRecMoeda){
	        CADBancoProdutos cad = null;
            try {
            	
            	
				cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
				cad.beginTransaction(6);
				// Buscando Moeda utilizada para o recebimento.
				ChaveString chaveMoeda = (ChaveString)((ParametroMacroPlanoRecMoeda)macroOperacao).getMoeda();
				//Obtendo moeda para conversao.
				try {
					// A failed currency lookup rolls back, reports ERRO12 and leaves moeda null
					// for the caller.
					moeda = componente.getConcentradorCadastros().getCadastroMoeda().busca(chaveMoeda);
				} 
				// Em caso de erro, direcionar para a caixa de msg de erro
				catch (ExcecaoCADFatal e) {
					try{ cad.rollbackTransaction(); }catch(ExcecaoLocal g){}	
					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
			        "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), 
			        new String[] {getClass().getName()}, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja()
					);
					componente.trataExcecaoMic(transacaoErro,"ERRO12");
				} 
				catch (ExcecaoObjetoInexistente e) 
				{
					try{ cad.rollbackTransaction(); }catch(ExcecaoLocal g){}	
					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
			        "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), 
			        new String[] {getClass().getName()}, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja()
					);				    
					componente.trataExcecaoMic(transacaoErro,"ERRO12");
				} 
					
		        
	            // Reached after a successful lookup and also after a failed one that was already
	            // rolled back.
	            cad.commitTransaction();
			}
	        catch (ExcecaoLocal f) {
				try{ cad.rollbackTransaction(); }catch(ExcecaoLocal g){}	
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
		        "Erro no acesso ao banco de produtos", f, componente.getEstadoMacroOperacao(), 
		        new String[] {getClass().getName()}, componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja()
				);
				componente.trataExcecaoMic(transacaoErro,"ERRO12");
			}
	        catch (ExcecaoNaoLocal f) {
				try{ cad.rollbackTransaction(); }catch(ExcecaoLocal g){}	
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
		        "Erro no acesso ao banco de produtos", f, componente.getEstadoMacroOperacao(), 
		        new String[] {getClass().getName()}, componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja()
				);
				componente.trataExcecaoMic(transacaoErro,"ERRO12");
			}   
		}
        else{
        	moeda = componente.getConfiguracao().getMoedaPadrao();
        }
        
        return moeda;
    }

	
	/**
	 * Checks an amount against what is still due per payment group in a MULTIPLAS_TRANSACOES
	 * operation. Returns 0 when the amount fits, and 1 after the operator acknowledged the error
	 * screen or when the CMOS or a device failed.
	 */
	public static final int calculaValorMaximoPagamento(MicroOperacao mic,
            CSIBigDecimal valor, 
            ControladorPerifericos control,
            ParametrosInternacionalizacao inter, 
            Data dtMov,
            AnalisadorPlanos anPlanos,
            PDV pdv, 
            EventoTransicaoEstado evento,
            ParametroMacroOperacao param,
            Componente componente) 
    {
		// Recupera a CMOS
			
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
			
		// Recupera cmos
			
		FormasRecebimento forma = cmos.getForma();		
		
		// Pega o valor maximo a ser pago
			
		String erro = "";
		CSIBigDecimal maximoCalc = CSIBigDecimal.getZero();
		CSIBigDecimal limite = CSIBigDecimal.getZero();
		byte valorInvalido = 0;  // 0 NAO INVALIDO, 1 INVALIDO MAX, 2 INVALIDO MIN
		
		// recuperar somatoria de valores a pagar dos agrupamentos de formas
		Hashtable mapPagamentosValorAReceber = cmos.getMapPagamentoValorAReceber();
		
		ArrayList listaPagamentos = cmos.getListaPagamentos();
		CSIDebug.println(".MicInicioRecebimento.calculaValorMaximo() :: listaPagamentos = " + listaPagamentos);
		
		// When the CMOS holds no per-group map, one is built from getListaPagamentos, keyed by
		// each DadosPagamentoCrediario with its payment value, and stored back so later calls
		// reuse it.
		if ((mapPagamentosValorAReceber == null || mapPagamentosValorAReceber.size() == 0) && listaPagamentos != null) {
			mapPagamentosValorAReceber = new Hashtable();

			for (int i = 0; i < listaPagamentos.size(); i++) {
				DadosPagamentoCrediario item = (DadosPagamentoCrediario)listaPagamentos.get(i);
				CSIBigDecimal valorItem = item.getValorPagamento();
				mapPagamentosValorAReceber.put(item, valorItem);
				CSIDebug.println(".MicInicioRecebimento.calculaValorMaximo() :: mapPagamentosValorAReceber.size() = " + mapPagamentosValorAReceber.size());
			}
			
			try {
				cmos.setMapPagamentoValorAReceber(mapPagamentosValorAReceber);
			} catch (ExcecaoNaoLocal e) {
			    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), 
                        new String[] {mic.getClass().getName()}, 
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO3");
				return 1;
			}
		}
			
		// With neither a map nor a list, maximoCalc stays zero and any positive amount reaches the
		// error screen.
		if (mapPagamentosValorAReceber != null) 
		{
			erro = "";
			maximoCalc = CSIBigDecimal.getZero();
			limite = CSIBigDecimal.getZero();
			valorInvalido = 0;  // 0 NAO INVALIDO, 1 INVALIDO MAX, 2 INVALIDO MIN
			
			anPlanos.resetMsgErro(); 
			// maximoPagamento derives the ceiling from the forma, the amount and the map; an
			// analyser message takes priority over the comparison.
			maximoCalc = anPlanos.maximoPagamento(forma, valor, mapPagamentosValorAReceber);
			
			if (anPlanos.getMsgErro() != null)
			{
				erro = anPlanos.getMsgErro();
			}
			else
			{
		    	if (valor.greater(maximoCalc))
		    	{
		    		erro = VALOR_EXCEDE_LIMITE;
		    	}
			}
		}
			
			
		// Caso o valor dado exceda o valor mazimo -> erro!
			
		if(valor.greater(maximoCalc)) {
			// The screen logic matches calculaValorMaximo, but valorInvalido is never set here, so
			// row 1 shows the computed ceiling only for VALOR_EXCEDE_LIMITE and stays empty
			// otherwise.
			String tecla = "";
			try {
				control.limpaDisplay("Ambos");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(erro),"",0,0);
				int colunas = control.getDisplay().getNumColunas();
				String valorString = limite.toString();
				if (valorInvalido == 1){
					String erro1 = MensagensPDV.getDescricao(MAX);
					int espacos = colunas - erro1.length()-valorString.length();
					for (int i = 0 ; i < espacos ; i++){
						erro1 = erro1+" ";
					}
					erro1 = erro1+valorString;
					control.imprimeDisplayOperador(erro1,"",1,0);
				}
				else if (valorInvalido == 2){
					String erro2 = MensagensPDV.getDescricao(MIN);
					int espacos = colunas - erro2.length()-valorString.length();
					for (int i = 0 ; i < espacos ; i++){
						erro2 = erro2+" ";
					}
					erro2 = erro2+valorString;
					control.imprimeDisplayOperador(erro2,"",1,0);
				}
				else if (erro.equals(VALOR_EXCEDE_LIMITE)) {
					String erro1 = MensagensPDV.getDescricao(MAX);
					valorString = maximoCalc.toString();
					int espacos = colunas - erro1.length()-valorString.length();
					for (int i = 0 ; i < espacos ; i++){
						erro1 = erro1+" ";
					}
					erro1 = erro1+valorString;
					control.imprimeDisplayOperador(erro1,"",1,0);
				}
				
				tecla = "";
				EventoTeclado ev = null;
				// while utilizado para travar as ofertas ate ENTRA ou VOLTA
				while(!tecla.equals("ENTRA") &&
					  !tecla.equals("VOLTA")) {
					  ev = (EventoTeclado)control.leDados(new long[] {Long.parseLong("1")});
					  tecla = ev.getTeclaFinalizadora();
				}
			}
			catch(ExcecaoNaoLocal e) {
			    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
	                    "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
	                    new String[] {mic.getClass().getName()}, 
	                    mic.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
	                    componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO9");
				return 1;
			}
			
			// qualquer outra coisa volta p/ estado anterior
			if(tecla.equals("ENTRA")) return 1;
			else if(tecla.equals("VOLTA")) return 1;
		}
		return 0;
	}
 
	/**
	 * Procura pelo plano, e retorna.
	 * 
	 * @param componente -- componente
	 * @param control -- controlador de perifericos
	 * @param cadastros -- conscentrador de cadastros
	 * @param chPlano -- chave do plano
	 * @param msg -- mensagem
	 * @return plano de pagamento, ou null caso a chave do plano seja nula
	 * @exception ExcecaoP2k.
	 */
	private PlanoPagamento buscaPlano(Componente componente, ControladorPerifericos control, ConcentradorCadastrosComponente cadastros, ChaveInteira chPlano, String msg) throws  ExcecaoP2k {
		PlanoPagamento plano = null;
		
		// A null key returns null without a lookup. An unknown plan rolls back the open
		// transaction, shows PLANO_NAO_CADASTRADO and rethrows; any other lookup error shows
		// PLANO_INVALIDO until a key is read and rethrows. Callers therefore see only ExcecaoP2k
		// and need no rollback of their own.
		if (chPlano != null) 
		{
			CSIDebug.println("MicInicioRecebimento.buscaPlano - chPlano = "+chPlano); 
		    
		    try 
		    {
			    plano = cadastros.getCadastroPlanoPagamento().busca(chPlano);
			} 
			catch(ExcecaoObjetoInexistente e) 
			{ 
			    try 
			    {
					cadastros.getCadastroBancoProdutos().rollbackTransaction();
				}
				catch(ExcecaoLocal g) { }		
								
				TransacaoErroBd transacaoErro = 
				    TransacaoErroBd.getTransacao(
			        "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), 
			        new String[] {getClass().getName()}, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
			        componente.getConfiguracao().getCodigoLoja()
					);
				componente.trataExcecaoMic(transacaoErro);
										
			    try 
			    {
			        if (!((GerenciadorCMOS)componente.getPerifericos().getCmos()).getIsFluxoCancelamentoPedidosPapaFila()) {
					    control.esperaVolta(MensagensPDV.getDescricao(PLANO_NAO_CADASTRADO), 
			                                msg, "Z.ZZZ.ZZ9,99");
					}
				}
			    catch(ExcecaoNaoLocal ex) 
				{
				    TransacaoErroPerifericos transacaoErro2 = 
				        TransacaoErroPerifericos.getTransacao(
			            "Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), 
			            new String[] {getClass().getName()}, getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());					
					componente.trataExcecaoMic(transacaoErro2,"ERRO9");
					throw ex;
				}
				throw e;
			}
			catch (ExcecaoP2k e) 
			{
				try 
				{
					cadastros.getCadastroBancoProdutos().rollbackTransaction();
				}
				catch(Exception g) { }					
				
				TransacaoErroBd transacaoErro = 
				    TransacaoErroBd.getTransacao(
			        "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), 
			        new String[] {getClass().getName()}, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja()
					);
				componente.trataExcecaoMic(transacaoErro);
				
				try 
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(PLANO_INVALIDO),"",new String[]{"VOLTA"});
					control.leDados(new long[] {1});
				}
				catch(ExcecaoNaoLocal ex) 
				{
				    TransacaoErroPerifericos transacaoErro2 = 
				        TransacaoErroPerifericos.getTransacao(
			            "Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), 
			            new String[] {getClass().getName()}, getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro2,"ERRO9");
					throw ex;				    
				}				
				throw e;
			}	
		}				
		return plano;	
	}
	
	/**
	 * Identifica uma forma utilizada para recebimento, verifica se a mesma não devolve troco.
	 * 
	 * @param codigo integer (ex: 1 - Reais, 3 - Cheque).
	 * @return boolean result
	 */
	private static boolean isFormaNaoDevolveTroco(int codigo) {
		boolean formaNaoDevolveTroco = false;
		// Codes in FORMAS_QUE_NAO_DEVOLVEM_TROCO are trimmed before comparing, so "1, 3" matches
		// 3; without the constant no forma is listed.
		boolean existe = ParametrosGeraisPDV.existeConstante("FORMAS_QUE_NAO_DEVOLVEM_TROCO");
		
		if (existe) {
			String line = ParametrosGeraisPDV.getDescricao("FORMAS_QUE_NAO_DEVOLVEM_TROCO").trim();
			String[] linha = line.split(",");
			
			for (int i = 0; i < linha.length; i++) {
				if (linha[i].trim().equals(Integer.toString(codigo))) {
					formaNaoDevolveTroco = true;
					break;
				}
			}
		}
		
		return formaNaoDevolveTroco;
	}
	
	/** Método utilizado para validar valor contra o total devido para pagamento.
      * @param GerenciadorCMOS cmos
      * @param CSIBigDecimal valor
      * @param ControladorPerifericos control
      * @return int
      * */
    private int validaFormaRecebimentoPagamento(GerenciadorCMOS cmos, CSIBigDecimal valor, ControladorPerifericos control) {
        int numRecebimento = cmos.getNumRecebimento();
        CSIBigDecimal valorAcumuladoDinheiro = CSIBigDecimal.ZERO;
        boolean isExibeMensErro = false;
        // An amount up to the total due passes at once.
        if (valor.lesserOrEquals(cmos.getTotalDivida())) {
            return 0;
        }
        // A larger amount with a forma that gives change passes up to the total due plus what was
        // already received in forma code 1. Example: due 100 with 30 received in code 1 lets 120
        // pass and refuses 140. For other formas a larger amount returns 0 without this test.
        if ((valor.greater(cmos.getTotalDivida())) && (validaTrocoFormaRecebimento(cmos.getForma()))) {
            for (int i = 1; i <= numRecebimento; i++) {
                Recebimento recebimento = cmos.getRecebimento(i);
                if (((ChaveInteira) recebimento.getFormaRecebimentoAssociada()).getValor() == 1) {
                    valorAcumuladoDinheiro = valorAcumuladoDinheiro.add(recebimento.getValorBruto());
                }
            }
            if (valor.lesserOrEquals(cmos.getTotalDivida().add(valorAcumuladoDinheiro))) {
                return 0;
            }
            isExibeMensErro = true;
        }
        if (isExibeMensErro) {
            try {
                // The refusal message is skipped in the PapaFila flow and device errors are
                // ignored; the result is still 1.
                if (!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
                    control.limpaDisplay("Ambos");
                    control.esperaVolta(MensagensPDV.getDescricao(VALOR_EXCEDE_LIMITE), "", "");
                }
            } catch (ExcecaoNaoLocal e) {}
            return 1;
        } else {
            return 0;
        }
    }   
    
    /** Método utilizado para identificar se forma permite calculo de troco.
 	 * @param FormasRecebimento forma
 	 * @return boolean
 	 * */
    private static boolean validaTrocoFormaRecebimento(FormasRecebimento forma) {
        // True only for a non-null forma whose troco list exists and is empty and whose code is
        // not listed in FORMAS_QUE_NAO_DEVOLVEM_TROCO.
        if ((forma != null) && (forma.getFormasTroco() != null) && (forma.getFormasTroco().tamanho() <= 0)) {
            if (!isFormaNaoDevolveTroco(forma.getCodigo())) {
                return true;
            }
        }
        return false;
    }
}
