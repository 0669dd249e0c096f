package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTextoImpressao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Vector;

/**
 * Essa microoperacao visa exibir todos os recebimentos que foram feitos
 * compondo assim o pagamento da divida , mostrando o Troco dessa divida e
 * mostrando todos as entradas caso exista alguma.
 */
public class MicTelaTrocoRecebimento extends MicroOperacao {

	/** Mensagem de troco */
	private static final String TROCO = "ENOP13";

	/** Titulo de todos os controles */
	private static final String TITULO = "TIT_PLANSRECS";

	/** Campo para escrever os tipos de recebimentos */
	private static final String CAMPO1 = "PLAN_REC1";
	/**
	 * CAMPO1 to CAMPO3 hold the form names of up to three rows; CAMPO4 to CAMPO6 hold the matching
	 * values in the same row order.
	 */
	private static final String CAMPO2 = "PLAN_REC2";
	private static final String CAMPO3 = "PLAN_REC3";

	/** Campo para escrever os valores de recebimentos */
	private static final String CAMPO4 = "PLAN_REC4";
	private static final String CAMPO5 = "PLAN_REC5";
	private static final String CAMPO6 = "PLAN_REC6";

	/** Nome do arquivo descritor das frames desta microoperacao */
	private static final String PATH_TELA = "confReceb";

	/** Valor do Troco */
	private static final String VAL_TROCO = "VAL_TROCO";

	/** Mensagem de inicializacao */
	protected static final String MSG_AGUARDE = "ENOP19";

	/** Mensagem de DESTAQUE DO CUPOM FISCAL */
	protected static final String MSG_DESTAQUE_CUPOM = "PDV63";	
	/**
	 * Essa microoperacao visa exibir todos os recebimentos que foram feitos
	 * compondo assim o pagamento do fechamento do cupom, mostrando o Troco. E
	 * mostrando todos as entradas caso exista alguma.
	 * 
	 * @param componente
	 *            Componente que disparou o evento
	 * @param evento
	 *            Evento que disparou a microoperacao
	 * @param informe
	 *            Parametros da macrooperacao
	 * @return O codigo 0, 1 ou 2 para microoperacao CASOS:
	 * <br>0 Indicando que foi exibido a tela com seus respectivos dados
	 * <br>1 Indicando que o total da divida é maior que ZERO
	 * <br>2 Indicando que houve um problema com perifericos 
	 */
	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao informe) {
		// The returns differ by failure: a failed cast, a CMOS failure or a display failure during
		// the change step return 2, while a display failure in the credit branch returns 0.
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = null;
		try {
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido(), componente
									.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							this.getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 2;
		}
		ParametrosInternacionalizacao inter = pdv.getConfiguracao()
				.getParametroInternacionalizacao();

		GerenciadorFramesCSI gerFrame = ((PDV) componente)
				.getGerenciadorFrames();

		boolean exibirMensagem = false;
		// Any debt still open ends the step with 1 before anything is drawn, so the change screen
		// only appears once the total is covered.
		if(cmos.getTotalDivida().greater(CSIBigDecimal.getZero())){
			return 1;
		}
		if (componente.getStatus().getEstadoAtual().getEstado().equals("REC_PAGTO_CREDIARIO")) {
			// The inner null test can never hold once the outer one has passed, so this reduces to
			// the operation type being non-null and equal to MULTIPLAS_TRANSACOES.
			if (cmos.getTipoDeOperacao() != null && (cmos.getTipoDeOperacao() == null 
					|| cmos.getTipoDeOperacao().equals("MULTIPLAS_TRANSACOES"))) {
				exibirMensagem = true;
			} else {
				try {
					control
							.limpaDisplay("Operador");
					control
					.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV657"), "");	
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao(
									"Erro ocorrido em algum periferico", e,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao()
											.getNumeroComponente(),
									componente.getConfiguracao()
											.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO10");
					return 0;
				}	
			}
		}

		try {

			String tela = PATH_TELA;
			String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
			boolean atualizaEspelhoCupom = false;
			// The cupom mirror screen is used only when the parameter reads "true"
			// (case-insensitive Boolean parsing), the state is RECEBIMENTO, there is no sales
			// order and the type is VENDA_CUPOM_FISCAL; otherwise the plain confReceb screen is
			// used.
			if (new Boolean(param).booleanValue()
				&& cmos.getEstado() != null && cmos.getEstado().getEstado().equals("RECEBIMENTO")
				&& cmos.getPedidoVenda() == null
				 && cmos.getTipoDeOperacao() != null
				 && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")){
				tela = "confRecebComCupom";
				atualizaEspelhoCupom = true;
			}
			
			Dicionario dic = pdv.getDicionario();
			
			// Limpando o dicionário para evitar que exiba informações
			// desnecessariamente
			((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO1))
					.setValorAtual("");
			((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO2))
					.setValorAtual("");
			((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO3))
					.setValorAtual("");
			((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO4))
					.setValorAtual("");
			((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO5))
					.setValorAtual("");
			((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO6))
					.setValorAtual("");

			//preenche o dicionário de acordo com a tela a ser utilizada.
			if (atualizaEspelhoCupom){
				// The mirror variant sends its lines as print events and returns the same
				// dictionary, so the six PLAN_REC fields stay blank on that screen.
				dic = preencheDicionarioEspelhoCupom(componente, dic);
				((CampoCompleto) dic.getConjuntoCampos().getCampo(VAL_TROCO))
						.setValorAtual(componente.getConfiguracao()
								.getMoedaPadrao().getSimbolo()
								+ StringUtil.completaString(inter.numeroToString(cmos
										.getTrocoRecebimento()), 22, ' ', true));
			}else{
				dic = preencheDicionarioPagamentos(componente);
				((CampoCompleto) dic.getConjuntoCampos().getCampo(VAL_TROCO))
						.setValorAtual(String.valueOf(inter.numeroToString(cmos.getTrocoRecebimento())));
			}
			
			((CampoCompleto) dic.getConjuntoCampos().getCampo(TITULO))
					.setValorAtual(MensagensPDV.getDescricao(TROCO));

			// The screen has to be shown before setUltimaTela, since that call reads the codes of
			// the fields the frame manager just used.
			gerFrame.exibeTela(tela, dic);

			try {
				cmos.setUltimaTela(tela,
						gerFrame.getCodigoCamposUsados(), dic
								.getConjuntoCampos());
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", e, componente
								.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								this.getNumeroTransacao(componente), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}

			if (exibirMensagem) {					
				try {
					control
							.limpaDisplay("Operador");
					
					control
							.imprimeDisplayOperador(
									MensagensPDV.getDescricao(MSG_DESTAQUE_CUPOM),
									"",
									new String[] { "ENTRA" });
					
					
					// Waits for a single input from the operator (the ENTRA key offered above)
					// before the screen moves on to the wait message.
					control.leDados(new long[] {1L} );
					
					control.limpaDisplay("Operador");
					
					control.imprimeDisplayOperador(MensagensPDV
							.getDescricao(MSG_AGUARDE), "");
					
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao(
									"Erro ocorrido em algum periferico", e,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao()
											.getNumeroComponente(),
									componente.getConfiguracao()
											.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO10");
					return 2;
				}
			} else {

				// Without the prompt, the change is written to both the customer display and the
				// operator display.
				CSIBigDecimal troco = cmos.getTrocoRecebimento();

				try {
					pdv.getPerifericos().limpaDisplay("Ambos");
					control.imprimeDisplay("Cliente", MensagensPDV
							.getDescricao(TROCO)
							+ inter.numeroToString(troco));

					control.imprimeDisplayOperador(MensagensPDV
							.getDescricao(TROCO)
							+ inter.numeroToString(troco), "");
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido no Display", e,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									this.getNumeroTransacao(componente), componente
											.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO2");

					return 2;
				}	
			}
			

			((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO1))
					.setValorAtual("");
			((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO2))
					.setValorAtual("");
			((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO3))
					.setValorAtual("");
			((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO4))
					.setValorAtual("");
			((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO5))
					.setValorAtual("");
			((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO6))
					.setValorAtual("");

		} catch (ExcecaoLocal e) {
			// A missing dictionary field is only logged and the step still returns 0.
			e.printStackTrace();
		}

		return 0;

	}
	
	/**
	 * Método privado utilizado para preencher o dicionário da microoperação utilizando as informações
	 * dos recebimentos feitos.
	 */
	private Dicionario preencheDicionarioPagamentos(Componente componente){
		// A failed cast is only logged here, so the later dereferences would then throw; the
		// caller has already checked both casts.
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		try {
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			CSIDebug.println(e);
		}
		ParametrosInternacionalizacao inter = pdv.getConfiguracao()
		.getParametroInternacionalizacao();
		Dicionario dic = pdv.getDicionario();
		int linha = 0;
		CSIBigDecimal valor;
		// Receipts are numbered from 1 to getNumRecebimento() inclusive.
		int numeroRecebimentos = cmos.getNumRecebimento();
		String idFormaRecebimento;
		ConjuntoCampo conjuntoCampo = dic.getConjuntoCampos();
		
		for (int j = 1; j <= numeroRecebimentos; j++) {
			Recebimento recebimento = cmos.getRecebimento(j);
			// Pegar a Forma de Recebimento (Utilizado o descritor para jogar no
			// dicionário)
			idFormaRecebimento = recebimento.getIdFormaImpressora();
			
			// Pegar o valor do Recebimento
			valor = recebimento.getValorBruto();
			//Verifica se é um recebimento a prazo
			if (recebimento instanceof RecebimentoAPrazo) {
				//Verifica se a operação tem entrada
				if (((RecebimentoAPrazo)recebimento).getEntrada()!= null && ((RecebimentoAPrazo) recebimento).getEntrada().getValorBruto() != null) {
					//Pega o valor total sem a entrada, para mostrar o correto.
					valor = recebimento.getValorBruto().subtract(((RecebimentoAPrazo)recebimento).getEntrada().getValorBruto());
				}
			}
			
			linha++;
			// Preencher o dicionário de acordo o número da linha.
			try {
				if (linha == 1) {
					((CampoCompleto) conjuntoCampo.getCampo(CAMPO1))
							.setValorAtual(idFormaRecebimento);
					((CampoCompleto) conjuntoCampo.getCampo(CAMPO4))
							.setValorAtual(inter.numeroToString(valor));
				} else if (linha == 2) {
					((CampoCompleto) conjuntoCampo.getCampo(CAMPO2))
							.setValorAtual(idFormaRecebimento);
					((CampoCompleto) conjuntoCampo.getCampo(CAMPO5))
							.setValorAtual(inter.numeroToString(valor));
				} else if (linha == 3) {
					((CampoCompleto) conjuntoCampo.getCampo(CAMPO3))
							.setValorAtual(idFormaRecebimento);
					((CampoCompleto) conjuntoCampo.getCampo(CAMPO6))
							.setValorAtual(inter.numeroToString(valor));
				} else {
					// The rows wrap: from the fourth receipt on, a new page starts in row 1 and
					// rows 2 and 3 are cleared. With 5 receipts, rows 1 and 2 end up holding
					// receipts 4 and 5, and row 3 is blank.
					linha = 1;
					((CampoCompleto) conjuntoCampo.getCampo(CAMPO1))
							.setValorAtual(idFormaRecebimento);
					((CampoCompleto) conjuntoCampo.getCampo(CAMPO4))
							.setValorAtual(inter.numeroToString(valor));
					((CampoCompleto) conjuntoCampo.getCampo(CAMPO2))
							.setValorAtual("");
					((CampoCompleto) conjuntoCampo.getCampo(CAMPO5))
							.setValorAtual("");
					((CampoCompleto) conjuntoCampo.getCampo(CAMPO3))
							.setValorAtual("");
					((CampoCompleto) conjuntoCampo.getCampo(CAMPO6))
							.setValorAtual("");
				}
			} catch (ExcecaoLocal e) {
				CSIDebug.println(e);
			}
		}
		return dic;
	}
	
	/**
	 * Método privado utilizado para preencher o dicionário que será utilizado na tela que contém o
	 * espelho do cupom.
	 */
	private Dicionario preencheDicionarioEspelhoCupom(Componente componente, Dicionario dic){
		
		ParametrosInternacionalizacao inter = null;
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		
		try {
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		} catch (ClassCastException e) {
			CSIDebug.println(e);
		}
		
		// Used as the default own-card form when the parameter is missing or is not a number.
		int formaCartaoProprio = 998;
		try{
			formaCartaoProprio = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
		}catch(Exception e){}
		
		CSIBigDecimal troco = CSIBigDecimal.ZERO;
		// A null or non-positive change counts as zero, so it never inflates the total shown.
		if (cmos.getTrocoRecebimento() != null && cmos.getTrocoRecebimento().greater(CSIBigDecimal.ZERO))
		{
			troco = cmos.getTrocoRecebimento();
		}
		//busca os últimos recebimentos do cupom para mostrar no espelho
		Vector vetor = buscaRecebimentos(cmos);
		if (!vetor.isEmpty()) {
			//Recupera o valor total dos recebimentos
			CSIBigDecimal valorTotal = recuperaValorTotalRecebimento(vetor, formaCartaoProprio);
			//Gerando e enviando o totalizador do cupom.
			try {
				// The total line is the receipt sum minus the change. For example, receipts of
				// 50.00 and 30.00 with 5.00 change print 75.00.
				String[] linhaImpressao = {
						StringUtil.completeStringCHAR(
								MensagensPDV.getDescricao("ENVRP25") + "         " + componente.getConfiguracao()
										.getMoedaPadrao().getSimbolo(), 17)
										+
										StringUtil.completaString(inter.numeroToString(valorTotal.subtract(troco)), 24, ' ', true)
			};
				EventoTextoImpressao eventoTextoImpressao = new EventoTextoImpressao(linhaImpressao,
						2);
				((PDV) componente).trataEventoTextoImpressao(eventoTextoImpressao);
			} catch (Exception e) {}
			
			CSIBigDecimal valEntrada;
			Recebimento recebimento;
			RecebimentoAPrazo recAPrazo;
			//Pega os recebimentos desconsiderando entradas, e monta o espelho que será mostrado ao Operador
			for (int i = vetor.size() - 1; i >= 0; i--) {
				recebimento = (Recebimento) vetor.get(i);
				valEntrada = CSIBigDecimal.ZERO;
				// Only the own-card form has its down payment removed; the cast assumes every
				// receipt of that form is a RecebimentoAPrazo and throws otherwise.
				if (formaCartaoProprio == ((ChaveInteira)recebimento.getFormaRecebimentoAssociada()).getValor()) {
					recAPrazo =  (RecebimentoAPrazo) recebimento;
					if (recAPrazo != null) {
						if (recAPrazo.getEntrada() != null) {
							if (recAPrazo.getEntrada().getValorBruto() != null) {
								if (recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO)) {
									valEntrada = recAPrazo.getEntrada().getValorBruto();
								}
							}
						}
					}
				}									
				try {
					String[] linhaImpressao = {
							StringUtil.completeStringCHAR(recebimento.getIdFormaImpressora(), 20) +
							StringUtil.completaString(inter.numeroToString(recebimento.getValorBruto().subtract(valEntrada)), 21, ' ', true)
				};
					EventoTextoImpressao eventoTextoImpressao = new EventoTextoImpressao(linhaImpressao,
							3);
					((PDV) componente).trataEventoTextoImpressao(eventoTextoImpressao);
				} catch (Exception e) {}
			}
		}
		return dic;
	}
	
	/**
	 * Método privado utilizado para montar o Vector utilizado para montar o espelho na tela.
	 */	
	private Vector buscaRecebimentos(GerenciadorCMOS cmos) {
		Vector retorno = new Vector();
		int numeroRecebimentos = cmos.getNumRecebimento();
		int cont = 0;
		//Vai pegar até os 4 últimos recebimentos, do último para o primeiro
		for (int j = numeroRecebimentos; j >= 1 && cont <= 3; cont++,j--) {
			Recebimento recebimento = cmos.getRecebimento(j);
			retorno.add(recebimento);
		}
		return retorno;
	}
	
	/**
	 * Método privado utilizado para recuperar o valor total dos recebimentos do cupom.
	 */
	private CSIBigDecimal recuperaValorTotalRecebimento(Vector vetorRecebimento, int formaCartaoProprio){
		CSIBigDecimal retorno = CSIBigDecimal.ZERO;
		CSIBigDecimal valEntrada;
		Recebimento recebimento;
		RecebimentoAPrazo recAPrazo;
		for (int i = 0; i < vetorRecebimento.size(); i++) {
			recebimento = (Recebimento) vetorRecebimento.get(i);
			valEntrada = CSIBigDecimal.ZERO;
			// Follows the same down-payment rule as the mirror lines, so the total matches the sum
			// of the printed rows.
			if (formaCartaoProprio == ((ChaveInteira)recebimento.getFormaRecebimentoAssociada()).getValor()) {				
				recAPrazo =  (RecebimentoAPrazo) recebimento;
				if (recAPrazo != null) {
					if (recAPrazo.getEntrada() != null) {
						if (recAPrazo.getEntrada().getValorBruto() != null) {
							if (recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO)) {
								valEntrada = recAPrazo.getEntrada().getValorBruto();								
							}
						}
					}
				}
			}
			retorno = retorno.add(recebimento.getValorBruto().subtract(valEntrada));			
		}
		return retorno;
	}
}
