/*
 * Builds the totals screen for a receipt step at the point of sale. processa picks the currency:
 * the one named by a ParametroMacroPlanoRecMoeda, read from the product database inside a
 * transaction, or otherwise the configuration's default. It converts the CMOS total debt and
 * writes the symbol, operation name and totals into the PDV dictionary. atualizaValoresMoedas then
 * fills the TOTAIS_MOEDAS array with the total in each configured currency, and the inherited
 * pedeRecebimento runs. Depending on parameters, the screen is shown and recorded in the CMOS, or
 * a wait message goes to the operator display. In the sale-mirror variant,
 * preencheDicionarioPagamentos lists up to four recent CMOS receipts gathered by
 * buscaRecebimentos.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ListaCSIBigDecimal;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Vector;

public class MicExibeValorOutraMoeda extends MicRecebimentosPlanos {

	/**
	 * Message key whose description is written into the NOME_OPER field of the totals screen.
	 */
	private static final String MSG_TOTAL02 = "TOT02";

	private static final String VAL_TOTAL = "VAL_TOTAL";

	private static final String NOME_OPER = "NOME_OPER";

	private static final String SIMB_MOEDA = "SIMB_MOEDA";

	private static final String TOTAIS_MOEDAS = "TOTAIS_MOEDAS";

	private static final String TOTAL_MOEDA = "TOTAL_MOEDA";

	private static final String ERRO_ACESSO_MOEDAS = "PDV162";

	private static final String MOEDA_NAO_ENCONTRADA = "PDV169";

	/**
	 * Preenche o campo TOTAIS_MOEDAS do dicionário com o total convertido
	 * para cada moeda configurada no PDV.
	 * 
	 * @param pdv
	 *            O PDV atual.
	 * @param total
	 *            O total a ser convertido.
	 */
	public final void atualizaValoresMoedas(PDV pdv, CSIBigDecimal total) {
		CSIDebug.println("INICIO MicExibeValorOutraMoeda.atualizaValoresMoedas");
		try {
			VetorString codigos = ((ConfPDV) pdv.getConfiguracao())
					.getCodigosMoedas();
			ListaCSIBigDecimal valoresConversao = pdv
					.getValoresConversaoMoedas();
			// If either list is missing, the TOTAIS_MOEDAS array keeps whatever it held before.
			if (codigos != null && valoresConversao != null) {
				ParametrosInternacionalizacao inter = pdv.getConfiguracao()
						.getParametroInternacionalizacao();
				Dicionario dic = pdv.getDicionario();
				CampoArray arrayTotais = (CampoArray) dic.getConjuntoCampos()
						.getCampo(TOTAIS_MOEDAS);
				Campo estrutura = arrayTotais.getEstrutura();
				ConjuntoCampo valores = new ConjuntoCampo();
				// If the array's structure is not a CampoCompleto, valores stays empty, so the
				// array is cleared at the end.
				if (estrutura != null && estrutura instanceof CampoCompleto) {
					CampoCompleto cpCompleto = null;
					CampoCompleto campo = (CampoCompleto) estrutura;
					cpCompleto = new CampoCompleto();
					cpCompleto.setNome(campo.getNome());
					cpCompleto.setDescricao(campo.getDescricao());
					cpCompleto.setCategoria(campo.getCategoria());
					VetorString simbolos = pdv.getSimbolosMoedas();
					for (int ind = 0; ind < codigos.tamanho(); ind++) {
						// Faz uma cópia do objeto campo lido do dicionário,
						// para nao ter influencias por referencia
						cpCompleto = new CampoCompleto();
						cpCompleto.setNome(campo.getNome());
						cpCompleto.setDescricao(campo.getDescricao());
						cpCompleto.setCategoria(campo.getCategoria());
						// The symbol list and the conversion list are read at the same index as
						// the currency codes, so the three lists are taken as parallel.
						String simbolo = simbolos.buscaEm(ind);
						// A missing symbol gives a value with no prefix; otherwise the symbol is
						// separated from the number by one space.
						if (simbolo == null)
							simbolo = "";
						else
							simbolo = simbolo + " ";
						// Only a structure named TOTAL_MOEDA receives a value; under any other
						// name the entries are added with no current value.
						if (cpCompleto.getNome().equals(TOTAL_MOEDA))
							cpCompleto.setValorAtual(simbolo
									+ inter.numeroToString(Moeda
											.converteCotacao(
													total,
													valoresConversao
															.elementAt(ind))));
						valores.inclui(cpCompleto);
					}
				}
				// The array's whole field set is replaced on each call, so entries from an earlier
				// total or currency list do not linger.
				arrayTotais.setConjuntoDeCampos(valores);
			}
		} catch (ExcecaoLocal e) {
			CSIDebug.println("Excecao Local ==> " + e.getMessage());
		}
		CSIDebug.println("FIM MicExibeValorOutraMoeda.atualizaValoresMoedas");
	}

	/**
	 * Método que exibe o valor do recebimento em outra moeda.
	 * 
	 * @param componente
	 *            As informações do componente atual.
	 * @param evento
	 *            Não utilizado.
	 * @param macroOperacao
	 *            A macro operação a ser processada.
	 * @return sempre <code>0</code>.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		try {
			// A component that is not a PDV, or a CMOS that is not a GerenciadorCMOS, is reported
			// as ERRO18; like every other exit, this returns 0.
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido(), componente
									.getEstadoMacroOperacao(), new String[] { getClass()
									.getName() }, componente
									.getNumeroTransacao(),
							componente.getConfiguracao()
									.getNumeroComponente(), componente
									.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}
		GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
		
		Dicionario dic = pdv.getDicionario();
		ParametrosInternacionalizacao inter = pdv.getConfiguracao()
				.getParametroInternacionalizacao();
		// The total debt is kept unconverted here and converted through the chosen Moeda further
		// down.
		CSIBigDecimal total = cmos.getTotalDivida();
		Moeda moeda = null;
		if (macroOperacao instanceof ParametroMacroPlanoRecMoeda) {

			CADBancoProdutos cad = null;
			try {
				cad = componente.getConcentradorCadastros()
						.getCadastroBancoProdutos();
				// The currency lookup runs inside a product-database transaction. Each failure
				// path rolls back first, reports ERRO12 and returns 0, so the transaction is never
				// left open.
				cad.beginTransaction(6);
				ChaveString chaveMoeda = (ChaveString) ((ParametroMacroPlanoRecMoeda) macroOperacao)
						.getMoeda();
				try {
					moeda = componente.getConcentradorCadastros()
							.getCadastroMoeda().busca(chaveMoeda);
				} catch (ExcecaoCADFatal e) {
					try {
						// A failed rollback is ignored so that the original lookup error is the
						// one reported.
						cad.rollbackTransaction();
					} catch (ExcecaoLocal g) {
						// Nao tem nada a ser efetuado aqui.
					}
					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
							"Erro no acesso ao banco de produtos",
							e, componente
									.getEstadoMacroOperacao(), new String[] { getClass()
									.getName() },
							componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO12");
					return 0;
				} catch (ExcecaoObjetoInexistente e) {
					try {
						cad.rollbackTransaction();
					} catch (ExcecaoLocal g) {
						// Nao tem nada a ser efetuado aqui.
					}
					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
							"Erro no acesso ao banco de produtos",
							e, componente
									.getEstadoMacroOperacao(), new String[] { getClass()
									.getName() },
							componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO12");
					return 0;
				}
				// The commit happens only after the currency was found.
				cad.commitTransaction();
			} catch (ExcecaoLocal f) {
				try {
					cad.rollbackTransaction();
				} catch (ExcecaoLocal g) {
					// Nao tem nada a ser efetuado aqui.
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de produtos",
						f,
						componente.getEstadoMacroOperacao(), new String[] { getClass()
								.getName() }, componente.getNumeroTransacao(),
						componente.getConfiguracao()
								.getNumeroComponente(), componente
								.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO12");
				return 0;
			} catch (ExcecaoNaoLocal f) {
				try {
					cad.rollbackTransaction();
				} catch (ExcecaoLocal g) {
					// Nao tem nada a ser efetuado aqui.
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de produtos",
						f,
						componente.getEstadoMacroOperacao(), new String[] { getClass()
								.getName() }, componente.getNumeroTransacao(),
						componente.getConfiguracao()
								.getNumeroComponente(), componente
								.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO12");
				return 0;
			}
		} else
			moeda = componente.getConfiguracao().getMoedaPadrao();
		
		String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
		String tela = "totalizacao";
		boolean ehEspelhoCupom = false;
		
		// The mirror screen needs all of the following: the parameter set to true, a CMOS state of
		// RECEBIMENTO, no sales order, the operation type VENDA_CUPOM_FISCAL, and no order
		// cancellation in progress.
		if(
				new Boolean(param).booleanValue() && 
				cmos.getEstado()!=null && cmos.getEstado().getEstado().equals("RECEBIMENTO") && 
				cmos.getPedidoVenda() == null &&
				cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL") &&
				!cmos.getEmCancPedido()
		){
			tela = "totalizacaoComCupom";
			ehEspelhoCupom = true;
		}

		// sTotal is the debt converted into the chosen currency. valorTotal is the CMOS value
		// total without conversion, used only by the mirror screen.
		String sTotal = inter.numeroToString(moeda.converte(total));
		String valorTotal = "";
		if(ehEspelhoCupom){
			// A discount is subtracted only when it is positive. For example, a value total of
			// 100,00 with a discount of 5,00 gives 95,00, while a zero or null discount leaves
			// 100,00.
			if(cmos.getDescontoVenda()!=null && cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO))
				valorTotal = inter.numeroToString(cmos.getValorTotal().subtract(cmos.getDescontoVenda()));
			else
				valorTotal = inter.numeroToString(cmos.getValorTotal());
		}
		
		try {

			((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo(
					SIMB_MOEDA)).setValorAtual(moeda.getSimbolo());
			((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo(
					NOME_OPER)).setValorAtual(MensagensPDV
					.getDescricao(MSG_TOTAL02));
			
			// The mirror screen fills both VALR_TOTAL and VAL_TOTAL with values formatted through
			// StringUtil.completaString at width 15. The plain screen writes the symbol, one space
			// and the number.
			if(ehEspelhoCupom){
				((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo("VALR_TOTAL")).setValorAtual(moeda.getSimbolo() + StringUtil.completaString(valorTotal, 15, ' ', true));
				((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo(VAL_TOTAL)).setValorAtual(moeda.getSimbolo() + StringUtil.completaString(sTotal, 15, ' ', true));
			}
			else{
				((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo(
						VAL_TOTAL)).setValorAtual(
						moeda.getSimbolo() + " " + sTotal);
				
			}

			
			// The dictionary fields are filled before pedeRecebimento and before the screen is
			// shown, so that the screen reads current values.
			atualizaValoresMoedas(pdv, total);
			try {
				pedeRecebimento(componente, inter);
			} catch (ExcecaoNaoLocal e) {
				componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
				return 0;
			}

			// If the parameter is true, no totals screen is built and only the wait message
			// appears.
			boolean utilizaTelaMenu = ParametrosGeraisPDV.getDescricao("SOLICITA_VALOR_RECEBIMENTO").trim().toLowerCase().equals("true"); 

			// monta a tela de totalizacao:
			if(!utilizaTelaMenu)
			{
				// Receipt lines are filled only for the mirror screen, because that screen is the
				// one carrying the VAL_REC fields.
				if(ehEspelhoCupom)
					preencheDicionarioPagamentos(componente, dic, moeda);
				
				gerFrame.exibeTela(tela, dic);

				// The CMOS keeps the screen name, the fields it used and the dictionary, so the
				// same screen can be rebuilt later.
				cmos.setUltimaTela(tela, gerFrame
						.getCodigoCamposUsados(), dic.getConjuntoCampos());
				
			}
			else
			{
				// exibe a mensagem Aguarde no display do operador
				control.imprimeDisplayOperador(MensagensPDV
						.getDescricao("AGUARDE") + "  ", "", 1, 0);
			}
			
			// Whatever the display now shows is stored as the power-off message, along with a
			// monetary type and its mask.
			cmos.setMsgDiplayPowerOff(control.getDisplay().getTexto());
			GerenciadorCMOS cmos1 = cmos;
			cmos.setTipoMsgDiplayPowerOff("monetário");
			cmos.setMascaraDiplayPowerOff("Z.ZZZ.ZZ9,99");

			CSIDebug.println("getChaveTransacao = null = "
					+ ((cmos.getChaveTransacao() == null)?"SIM":"NAO"));
			CSIDebug.println("tipoDeOperacao = "+cmos.getTipoDeOperacao());
			// For a payment operation with no transaction key, the payment value replaces the
			// total both in the stored display message and in VAL_TOTAL, always with the default
			// currency's symbol.
			if (cmos.operacaoDePagamento()
					&& (cmos.getChaveTransacao() == null)) {
				// em operacao de pagamento, exibe o valor do pagamento
				// no lugar do total
				String sValorPagto = inter.numeroToString(cmos
						.getValorPagamento());
				
				int numCol = control.getDisplay().getNumColunas();
				String msg = MensagensPDV.getDescricao("ENOP08");
				String espacos = " ";
				// The message is padded so that it fills the display width. With 20 columns, an
				// 8-character message and "12,50", the loop runs from 8 to 13 and adds 6 spaces to
				// the initial one: 8 + 7 + 5 = 20. When the text is already too long, exactly one
				// space remains.
				for (int i = msg.length(); i < numCol
						- sValorPagto.length() - 1; i++)
					espacos = espacos + " ";
				
				String res = msg + espacos + sValorPagto;
				
				cmos.setMsgDiplayPowerOff(res);
				CSIDebug.println("MENSAGEM = "+res);
				
				if(ehEspelhoCupom){
					((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo(VAL_TOTAL)).setValorAtual(componente.getConfiguracao().getMoedaPadrao().getSimbolo() + StringUtil.completaString(sValorPagto, 15, ' ', true));
					((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo("VALR_TOTAL")).setValorAtual(moeda.getSimbolo() + StringUtil.completaString(valorTotal, 15, ' ', true));
				}
				else
					((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo(VAL_TOTAL)).setValorAtual(componente.getConfiguracao().getMoedaPadrao().getSimbolo() + " " + sValorPagto);
				
					
				// This records "totalizacao" even when the mirror screen was chosen.
				cmos.setUltimaTela("totalizacao", gerFrame.getCodigoCamposUsados(), dic.getConjuntoCampos());

			}
			
			return 0;
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
						.getTransacao(
								"Campo do dicionário não encontrado",
								e,
								componente
									.getEstadoMacroOperacao(), 
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
						.getTransacao(
								"Dado inválido",
								e,
								componente
									.getEstadoMacroOperacao(), 
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao(
								"Erro ocorrido na CMOS",
								e,
								componente
									.getEstadoMacroOperacao(), 
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 0;
		}
	}

	/**
	 * Fills the lines VAL_REC1 to VAL_REC4 of the mirror screen from the CMOS receipts and returns
	 * the same dictionary it received.
	 */
	private Dicionario preencheDicionarioPagamentos(Componente componente,
			Dicionario dic,Moeda moeda) {
		ParametrosInternacionalizacao inter = null;
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		try {
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		} catch (ClassCastException e) {
			// A cast failure is only logged, and the method goes on using the CMOS reference.
			CSIDebug.println(e);
		}
		
		int numeroRecebimentos = cmos.getNumRecebimento();
		
		ConjuntoCampo conjuntoCampo = dic.getConjuntoCampos();
		
		//Zerar todas as linhas de recebimento
		if(numeroRecebimentos == 0){
			try{
				for(int i = 1; i <= 4; i++){
					((CampoCompleto)conjuntoCampo.getCampo("VAL_REC"+i)).setValorAtual("");
					((CampoCompleto)conjuntoCampo.getCampo("VAL_REC"+i)).setVisivel(false);
				}
			}catch(Exception e){
				CSIDebug.println("MicExibeValorOutraMoeda :: preencheDicionarioPagamentos:: Exception :: " + e);
			}
			return dic;
		} 
		
		// The card form code is 998 unless the general parameter parses as an integer.
		int formaCartaoProprio = 998;
		try{
			formaCartaoProprio = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
		}catch(Exception e){}
		
		Vector vetor = buscaRecebimentos( cmos);
		
		if(!vetor.isEmpty()){
			int cont = 1;
			
			// buscaRecebimentos returns receipts newest first, so walking the list backwards fills
			// lines from oldest to newest. With 6 receipts the list holds 6, 5, 4 and 3, so
			// VAL_REC1 gets receipt 3 and VAL_REC4 gets receipt 6.
			for(int i = vetor.size()-1 ; i >= 0; i--){
				Recebimento recebimento = (Recebimento)vetor.get(i);
				
				CSIBigDecimal valEntrada = CSIBigDecimal.ZERO;
				
				// For the card form, the receipt is cast to RecebimentoAPrazo, and a positive
				// down-payment gross value is subtracted from the amount shown.
				if(formaCartaoProprio == ((ChaveInteira)recebimento.getFormaRecebimentoAssociada()).getValor()){
					RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)recebimento;
					if(recAPrazo != null && recAPrazo.getEntrada() != null && recAPrazo.getEntrada().getValorBruto() != null && recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO)){
						valEntrada = recAPrazo.getEntrada().getValorBruto();
					}
				}
				
				try{
					((CampoCompleto)conjuntoCampo.getCampo("VAL_REC"+cont)).setValorAtual(StringUtil.completeStringCHAR(recebimento.getIdFormaImpressora(), 17)+moeda.getSimbolo()+ StringUtil.completaString(inter.numeroToString(recebimento.getValorBruto().subtract(valEntrada)), 10, ' ', true));
					((CampoCompleto)conjuntoCampo.getCampo("VAL_REC"+cont)).setVisivel(true);
				}catch(Exception e){}
				cont++;
			}
			
			// Lines beyond the receipts found are blanked, but their visibility is left unchanged.
			if(vetor.size() < 4){
				int qtd = 4 - vetor.size();
				for(int i = 0; i < qtd; i++){
					try{
						((CampoCompleto)conjuntoCampo.getCampo("VAL_REC"+cont)).setValorAtual("");
					}catch(Exception e){}
					cont++;
				}
			}
		}
		return dic;
	}

	/**
	 * Collects at most the last four CMOS receipts, newest first. CMOS receipts are addressed from
	 * index 1 up to getNumRecebimento.
	 */
	private Vector buscaRecebimentos( GerenciadorCMOS cmos) {
		Vector retorno =  new Vector();
		
		int numeroRecebimentos = cmos.getNumRecebimento();
		
		// busca no maximo os 4 ultimos recebimentos, do mais recente ao mais antigo
		for( int j = numeroRecebimentos, cont = 0; j >= 1 && cont <= 3 ; cont++ , j--){
			Recebimento recebimento = cmos.getRecebimento(j);
			retorno.add(recebimento);
		}
		
		return retorno;
	}

	/**
	 * Looks for a receipt in the list with the same payment-form key as rec. On the first match it
	 * adds rec's gross value into that list element, changing it in place, and returns true. It
	 * returns false for a null or empty list or when no form matches.
	 */
	private boolean existeRecebimentoMesmaNaForma(Vector retorno, Recebimento rec) {
		if(retorno != null && !retorno.isEmpty()){
			for(int i = 0; i < retorno.size(); i++){
				Recebimento recVetor = (Recebimento)retorno.get(i);
				if(((ChaveInteira)recVetor.getFormaRecebimentoAssociada()).getValor() == ((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor()){
					//Soma os dois recebimentos:
					try{
						// A failure while adding is ignored, and the match is still reported as
						// true.
						recVetor.setValorBruto((rec.getValorBruto().add(recVetor.getValorBruto())));
					}catch (Exception e) {
					}
					return true;
				}
			}
		}
		
		return false;
	}
}
