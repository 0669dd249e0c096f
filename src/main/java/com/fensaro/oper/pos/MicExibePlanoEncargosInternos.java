/*
 * Shows an instalment payment plan with internal charges on the point-of-sale screen and lets the
 * operator page through its instalments before going on. `processa` first checks that the
 * component is a PDV and looks for conditions that skip the display. It then reads the down
 * payment, charges, discount and total from the next receipt in CMOS and loops: `exibeTela` fills
 * the shared dictionary fields for the current page, and a key read decides whether to move a
 * page, confirm or cancel. `exibeTela` sorts the CMOS instalment set by due date on every call and
 * shows five instalments per page. The `Comparador` inner class supplies that date ordering.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.ExcecaoConjuntoArquivoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

import java.util.Arrays;
import java.util.Comparator;

/**
 * * Mic para Exibição Plano Encargos Internos
 */
public class MicExibePlanoEncargosInternos extends MicRecebimentosPlanos {	
	
	//DICIONÁRIO
	/**
	 *	Atributos da classe
	 */
	private static final int QUANT_PARCELAS = 5;
	/**
	 * Names of dictionary fields on the plan screen; the instalment fields get a slot suffix from
	 * 1 to 5 when they are looked up in `exibeTela`.
	 */
	private static final String PLANO_FORMA = "PLANO_FORMA";
	private static final String ENTRADA = "VAL_ENTRADA";
	private static final String DESCONTO = "VAL_DESCONTO";
	private static final String DESC_DESCONTO = "TXT_DESCONTO";
	private static final String ENCARGOS = "VAL_ENCARGO";
	private static final String DESC_ENCARGO = "TXT_ENCARGO";
	private static final String PARCELA = "PARCELA";
	private static final String NUMERO = "NUM_PARCELA";
	private static final String DATA = "DATA_PARCELA";
	private static final String VALOR = "VAL_PARCELA";
	
	private static final int PAGINA_INICIAL = 1;
	
	/**
	 * Message keys for the operator display. `processa` joins one ENTRA hint (next page or
	 * confirm) with one VOLTA hint (previous page or cancel).
	 */
	private static final String ENTRA_PROX = "ENVRP21";
	private static final String ENTRA_CONF = "ENVRP22";
	private static final String VOLTA_ANTE = "ENVRP24";
	private static final String VOLTA_CANC = "ENVRP23";
	private static final String VAL_TOTAL = "VAL_TOTAL";	
	
	/**
	 * <b>Comparador</b><br> <hr> <p>
	 * Implementação de um comparador a ser usado como argumento para o método de ordenação Arrays.sort(),
	 * utilizado como auxílio ao exibir as parcelas para o usuário
	 * 
	 */
	private class Comparador implements java.util.Comparator {
		/**
		 * Returns -1 when the second date is before the first, so later due dates sort first. For
		 * example, an instalment due on the 20th is placed ahead of one due on the 10th, and dates
		 * on the same day compare as 0.
		 */
		public int compare(Object parc1, Object parc2) {
			// Ordena do vencimento mais recente para o mais antigo
			Data v1 = ((DataVenc)((Parcela)parc1).getVenceEm()).getData();
			Data v2 = ((DataVenc)((Parcela)parc2).getVenceEm()).getData();

			// Dates are compared without the time, so two instalments on the same day keep an
			// equal rank.
			if(v2.antesSemHora(v1))
				return -1;
			if(v2.depoisSemHora(v1))
				return 1;
			else
				return 0;
		} // fim do método compare().

		/**
		 * <b></b><br> <hr> <p>
		 * 	<p>Sobrecarga do método equals() para parcelas
		 * </p>
		 */
		public boolean equals(Parcela dados2) {
			return(equals(dados2));
		} // fim do método equals().
	} // fim da classe comparador.
	/**
	 * Exibe o plano de pagamento com encargos internos, paginando as parcelas
	 * e aguardando a confirmação ou o retorno do operador
	 * @param componente <code>Componente</code>
	 * @param evento <code>EventoTransicaoEstado</code>
	 * @param macroOperacao <code>ParametroMacroOperacao</code>
	 * @return int
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		//Verifica se o container é o pdv
		if (!(componente instanceof PDV)) {
			// A component that is not a PDV is reported as invalid data and nothing is displayed.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String []{getClass().getName()}, 
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());	
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}
		
		//Declaração das variáveis
		PDV pdv = (PDV) componente;
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		PedidoListaCasamento pedidoLc = cmos.getPedidoListaCasamento();
        
        // A proprietary-card payment key pressed while an order cancellation is in progress ends
        // the operation without showing the plan.
        if (evento != null && evento.getIdEvento() != null && evento.getIdEvento().equalsIgnoreCase("TECLA_PAGTO_CARTAO_PROPRIO") &&
        		cmos.getEmCancPedido())
        	return 0;
		
        //Verifica se existe recebimento
		if (cmos.getContadorEventoRecebimento() > 0 || cmos.getContadorEventoRecebimentoRotativo() > 0)
			return 0;
		
		int resgateMSG = 0;
		try {
			// A parameter that fails to parse as an int leaves `resgateMSG` at 0, and 0 never
			// matches the value 3 tested below.
			resgateMSG = Integer.parseInt(ParametrosGeraisPDV.getDescricao("RESGATEPED_MSG"));
		} catch (NumberFormatException e) {
			// Parâmetro não numérico mantém o valor zero
		}
		
		// The plan is skipped in two cases. The first is a sales order with parameter value 3. The
		// second is no sales order, the offline wedding-list flag unset, and a wedding-list order
		// that is not phase 1.
		if( (          
						(cmos.getPedidoVenda() != null) 
						&&
						(resgateMSG == 3) 
			) 
			||
			( 
				(cmos.getPedidoVenda() == null) &&
				(!cmos.getFlagPedidoLCOff()) &&
				(pedidoLc != null) &&
				(!AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedidoLc,cmos))	
			) )
		return 0;
		
		//Prepara os valores do recebimento a prazo
		int numPag = PAGINA_INICIAL;
		// The plan belongs to the receipt after the current count, which is cast to an instalment
		// receipt.
		RecebimentoAPrazo rec = (RecebimentoAPrazo) cmos.getRecebimento(cmos.getNumRecebimento()+1);
		
		CSIBigDecimal entrada = rec.getEntrada().getValorBruto();
		// A missing down payment is treated as zero so that the addition that builds the total
		// below does not get null.
		if(entrada == null)
			entrada = CSIBigDecimal.getZero();  
		CSIBigDecimal encargos = rec.getValorTotalEncargo();
		CSIBigDecimal descontos = rec.getDesconto();
		// The total shown is the receipt value plus the down payment.
		CSIBigDecimal total = rec.getValorRecebimento().add(entrada);
		ConjuntoParcela conjParc = cmos.getConjuntoParcela();
		
		// Pages are rounded up: 12 instalments give (11/5)+1 = 3 pages, and an empty set gives
		// (-1/5)+1 = 1 page, because integer division truncates toward zero.
		int ultimaPag = ((conjParc.tamanho() - 1) / QUANT_PARCELAS) + 1;
		
		
		while (true) {
			// The plan and payment-form names are read again from CMOS on each pass of the loop.
			String nomePlano = (cmos.getPlanoPagamento()).getNome();
			String nomeForma = (cmos.getForma()).getDescricao();
			
			//Exibe tela de acordo com a página atual
			try {
				// If a screen field is missing or the data is invalid, the error is handed to the
				// component and the loop still goes on to prompt the operator.
				exibeTela(pdv, nomePlano, nomeForma, entrada, encargos, descontos, total, conjParc, numPag);
			} catch (ExcecaoCampoNaoEncontrado e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado"
						, e, componente.getEstadoMacroOperacao(), new String [] {this.getClass().getName()}, 
						componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
			} catch (ExcecaoLocal e) {
				TransacaoErroDadoInvalido transacaoErro = 
					TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
							componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
			}
			
			String msg = "";
			// With a single page, the first and last pages coincide, so the prompt offers confirm
			// and cancel.
			if (numPag == ultimaPag) {
				msg = MensagensPDV.getDescricao(ENTRA_CONF);
			} else {
				msg = MensagensPDV.getDescricao(ENTRA_PROX);
			}
			if (numPag == PAGINA_INICIAL) {
				msg += (MensagensPDV.getDescricao(VOLTA_CANC));
			} else {
				msg += (MensagensPDV.getDescricao(VOLTA_ANTE));
			}
					    			
			EventoTeclado ev = null;
			try {
				//Espera tecla ENTRA ou VOLTA
				control.imprimeDisplayOperador(msg, "", new String[] {"ENTRA", "VOLTA"});
				// A display or keyboard failure ends the operation with return value 0.
				ev = (EventoTeclado) control.leDados(new long[] {1L});
			} catch (ExcecaoNaoLocal e) {	
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
						e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
						componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 0;
			}
			
			
			// A key other than VOLTA or ENTRA changes nothing, and the loop redisplays the same
			// page.
			String tecla = ev.getTeclaFinalizadora();
		
	  		if (tecla.equals("VOLTA")) {
	  			// VOLTA on the first page removes the last receipt and returns 1; this is the only
	  			// path that returns 1.
	  			if (numPag == PAGINA_INICIAL) {
	  				try {
						removeUltimoRecebimento(pdv, componente.getConfiguracao().getParametroInternacionalizacao());
					} catch (ExcecaoNaoLocal e) {
						componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
					}
	  				return 1;
	  			} else {
	  				numPag--;
	  			}
	  		} 
	  		
	  		if (tecla.equals("ENTRA")) {
	  			// ENTRA on the last page leaves the loop with 0; on earlier pages it advances one
	  			// page.
	  			if (numPag == ultimaPag) {
	  				return 0;
	  			} else {
	  				numPag++;
	  			}
	  		}
		}
	}
	
	/**
	 * Exibe a tela com o plano de pagamento e as parcelas da página informada
	 * @param pdv <code>PDV<code>
	 * @param nomePlano <code>String</code>
	 * @param nomeForma <code>String</code>
	 * @param entrada <code>CSIBigDecimal</code>
	 * @param encargos <code>CSIBigDecimal</code>
	 * @param descontos <code>CSIBigDecimal</code>
	 * @param total <code>CSIBigDecimal</code>
	 * @param conjParc <code>ConjuntoParcela</code>
	 * @param numPage <code>int</code>
	 * @throws ExcecaoCampoNaoEncontrado 
	 * @throws ExcecaoConjuntoArquivoInvalido 
	 * @throws ExcecaoArquivoInvalido 
	 */
	private final void exibeTela(PDV pdv, String nomePlano, String nomeForma, CSIBigDecimal entrada, 
			CSIBigDecimal encargos, CSIBigDecimal descontos, CSIBigDecimal total, 
			ConjuntoParcela conjParc, int numPage) 
			throws ExcecaoCampoNaoEncontrado, ExcecaoArquivoInvalido, ExcecaoConjuntoArquivoInvalido {
		//Declaração e inicialização de variaveis
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		// The dictionary fields are changed in place and keep their values between pages, so every
		// slot on a page is either set or hidden.
		Dicionario dic = pdv.getDicionario();
		
		String sEntrada = inter.numeroToString(entrada);
		String sEncargos = inter.numeroToString(encargos);
		String sDescontos = inter.numeroToString(descontos);
		String sTotal = inter.numeroToString(total);
		
		int tamanho = conjParc.tamanho();
		// The instalments are copied to an array and sorted again on each call, so page contents
		// depend on this ordering and not on insertion order.
		Object[] parcelasArray = (Object[]) Procedimentos.toArray(conjParc.elementos(), tamanho);
		Arrays.sort(parcelasArray, new Comparador());
		
		//Seleciona o dicionário da tela
		CampoCompleto cEntrada = (CampoCompleto) dic.getConjuntoCampos().getCampo(ENTRADA);
		CampoCompleto cDescEncargo = (CampoCompleto) dic.getConjuntoCampos().getCampo(DESC_ENCARGO);
		CampoCompleto cDescDesconto = (CampoCompleto) dic.getConjuntoCampos().getCampo(DESC_DESCONTO);
		CampoCompleto cEncargos = (CampoCompleto) dic.getConjuntoCampos().getCampo(ENCARGOS);
		CampoCompleto cDescontos = (CampoCompleto) dic.getConjuntoCampos().getCampo(DESCONTO);
		CampoCompleto cTotal = (CampoCompleto) dic.getConjuntoCampos().getCampo(VAL_TOTAL);
		CampoCompleto cPlanoForma = (CampoCompleto) dic.getConjuntoCampos().getCampo(PLANO_FORMA);
	
		cEntrada.setValorAtual(sEntrada);
		cPlanoForma.setValorAtual(nomePlano + " " + nomeForma);
		cTotal.setValorAtual(sTotal);		

		// A zero discount hides both the value and its label and clears the value; the same rule
		// is applied to charges below.
		if (descontos.equals(CSIBigDecimal.getZero())) {
			cDescontos.setVisivel(false);
			cDescDesconto.setVisivel(false);
			cDescontos.setValorAtual("");
		} else {
			cDescontos.setVisivel(true);
			cDescDesconto.setVisivel(true);
			cDescontos.setValorAtual(sDescontos);
		}		
		if (encargos.equals(CSIBigDecimal.getZero())) {
			cEncargos.setVisivel(false);
			cDescEncargo.setVisivel(false);
			cEncargos.setValorAtual("");
		} else {
			cEncargos.setVisivel(true);
			cDescEncargo.setVisivel(true);
			cEncargos.setValorAtual(sEncargos);
		}		
		

		// Page 2, for example, covers indexes 5 to 9, and `i % 5 + 1` maps them onto slots
		// PARCELA1 to PARCELA5.
		int inicio = (numPage - 1) * QUANT_PARCELAS;
		int fim = inicio + QUANT_PARCELAS;
		boolean continua = true;
						
		for (int i = inicio; i < fim && continua; i++) {
			try {
				// If any slot field is missing from the dictionary, filling stops at that slot and
				// later slots stay as they were.
				CampoComposto cParcela = (CampoComposto) dic.getConjuntoCampos().getCampo(PARCELA + (i % QUANT_PARCELAS + 1));
				ConjuntoCampoUnitario conj = cParcela.getConjuntoCamposUnitarios();				
				
				CampoCompleto cNum = (CampoCompleto) conj.getCampoUnitario(NUMERO + (i % QUANT_PARCELAS + 1));	
				CampoCompleto cData = (CampoCompleto) conj.getCampoUnitario(DATA + (i % QUANT_PARCELAS + 1));
				CampoCompleto cValor = (CampoCompleto) conj.getCampoUnitario(VALOR + (i % QUANT_PARCELAS + 1));
				
				// A null field fails this test and raises ErroP2k, which this method does not
				// catch.
				if (!(cNum instanceof CampoCompleto) || !(cData instanceof CampoCompleto) ||
						!(cValor instanceof CampoCompleto))
					throw new ErroP2k("Esperava-se um campo completo.");
							
							
				// Slots past the last instalment are hidden, so the last page shows only what
				// remains.
				if (i < tamanho) {
					Parcela parcela = (Parcela) parcelasArray[i];
					int num = parcela.getNumero();
					CSIBigDecimal valor = parcela.getValor();
					Data data = ((DataVenc)parcela.getVenceEm()).getData();
					
					// The displayed number is the instalment number plus one.
					String sNum = String.valueOf(num + 1);					
					System.out.println("valor " + valor);
					String sValor = inter.numeroToString(valor);
					System.out.println("sValor " + sValor);
					String sData = inter.dataToString(data);
					
					cNum.setValorAtual(sNum); 
					cNum.setVisivel(true);					
					cData.setValorAtual(sData);
					cData.setVisivel(true);
					cValor.setValorAtual(sValor);
					cValor.setVisivel(true);

					
					
				} else {
					cNum.setVisivel(false);
					cData.setVisivel(false);
					cValor.setVisivel(false);
				}
			} catch (ExcecaoCampoNaoEncontrado e) {
				continua = false;
			}			
		}

		// The filled dictionary is rendered on the "plano" frame.
		pdv.getGerenciadorFrames().exibeTela("plano", dic);
	} 
}
