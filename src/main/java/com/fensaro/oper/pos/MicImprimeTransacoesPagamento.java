/*
 * Asks the operator for a date and an operator login, resolves the login to a user, loads that
 * user's payment transactions for the store on that date, and prints them as a paged text report
 * sorted by transaction number. processa drives the whole flow: the entry screen, the user lookup
 * inside a products-bank transaction, and the payment search inside a transactions-bank
 * transaction. It then either shows a "not found" message on the operator display or calls
 * formataTexto, which builds the body and then calls formataTotais for the summary blocks.
 * formataTexto fills the instance tables valoresPorTipo and valoresPorForma, and formataTotais
 * reads them, so the totals can only be built after the body. The method returns 1 on cancellation
 * or on a reported failure and 0 once it reaches the end.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.RetornoTelaSolicitaDadosTransacao;
import com.fensaro.components.pointOfSale.screens.TelaSolicitaDadosBuscaTransacao;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringPrinter;
import com.fensaro.util.StringUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Permite ao Operador imprimir todas as Transações de Pagamento de qualquer dia.
 */

public class MicImprimeTransacoesPagamento extends MicroOperacao {
	
	/**
	 * Compared with the screen's return type; any other value counts as a cancellation, and
	 * processa ends with 1 without touching any database.
	 */
	protected static final int BOTAO_OK = 0;
	
	/**
	 * Message codes resolved through MensagensPDV.getDescricao, both for error reports and for the
	 * operator display.
	 */
	private static final String ERRO_ACESSO_TRANSACOES = "PDV168";
	private static final String TRANSACOES_NAO_ENCONTRADAS = "PDV227";
	
	
	protected static final String MSG_AGUARDE = "ENOP19";
	
	/**
	 * Label codes for the header, the column titles and the totals; each is turned into text with
	 * MensagensPDV.getDescricao when the report is built.
	 */
	protected static final String LOJA = "PDV188";
	protected static final String CLIENTE = "PDV233";
	protected static final String CONTA_NEGOCIADA = "PDV203";
	protected static final String CONTA_NORMAL = "PDV212";
	protected static final String DATA = "PDV228";
	protected static final String DOCUMENTO = "PDV232";
	protected static final String HORA = "PDV187";
	/**
	 * Alignment flag for formataCampo: LEFT pads with spaces on the right, and RIGHT pads on the
	 * left.
	 */
	protected static final int LEFT = 0;
	protected static final String NSU = "PDV234";
	protected static final String OPERADOR = "PDV184";
	protected static final String PAGO_EM = "PDV231";
	protected static final int RIGHT = 1;
	protected static final String TELEVENDA = "PDV245";
	protected static final String TIPO_DE_PAGAMENTO = "PDV229";
	protected static final String VALOR = "PDV230";
	protected static final String CAIXA = "PDV236";
	protected static final String NOME_ARQUIVO_IMPRESSAO = "PDV235";
	protected static final String TOTAL_FORMA = "PDV238";
	protected static final String TOTAL_GERAL = "PDV239";
	protected static final String TOTAL_TIPO = "PDV237";
	protected static final String TROCO = "PDV240";
	
	/**
	 * Separator between a label and its value in the header lines.
	 */
	protected static final String DOIS_PONTOS = ": ";
	
	/**
	 * Set at the start of processa and used by every formatting method for dates and numbers, so
	 * no formatter may run before processa assigns it.
	 */
	private ParametrosInternacionalizacao inter;
	
	/**
	 * Column widths for the body. formataCampo appends one space to each field, so the eight body
	 * columns take 6+11+17+9+12+19+18+12 = 104 characters plus 8 spaces, which is 112 and fits the
	 * 114-dash separator.
	 */
	protected static final int TAMANHO_CLIENTE = 9;
	protected static final int TAMANHO_DOCUMENTO_PAG = 17;
	protected static final int TAMANHO_DOCUMENTO_REC = 18;
	protected static final int TAMANHO_NSU = 6;
	protected static final int TAMANHO_PAGO_EM = 19;
	protected static final int TAMANHO_TIPO_DE_PAGAMENTO = 11;
	protected static final int TAMANHO_VALOR_PAG = 12;
	protected static final int TAMANHO_VALOR_REC = 12;
	protected static final int TAMANHO_VALOR_TOT = 15;
	
	/**
	 * Este método é responsável por executar a microoperação.
	 *			  
	 * @param componente Componente no qual deve ser executada essa microoperacao
	 * @param eventoTransicao Evento recebido no estado atual da Macrooperacao
	 * @param macroOperacao Macrooperacao que está em execução
	 */
	
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao){
		
		// The user found for the typed login; its internal code becomes the operator filter of the
		// payment search.
		Usuario res = null;
		CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = null;
		// The component must be a PDV, because the date, the user registry and the form
		// descriptions come from it; a failed cast is reported with ERRO18 and ends with 1.
		try{
			pdv = (PDV)componente;
		}catch(ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
		ConfComponente conf = componente.getConfiguracao();
		// Must be assigned before formataTexto runs, because the header, the body and the totals
		// all format through it.
		inter = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorCMOS cmos;
		// A CMOS that is not a GerenciadorCMOS is reported the same way as the PDV cast failure
		// and stops the operation.
		try{
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		}catch(ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}

		CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - vai mostrar tela");
			// The screen opens with the PDV's movement date as its starting value, and the
			// returned data and login drive both lookups below.
			TelaSolicitaDadosBuscaTransacao tela = new TelaSolicitaDadosBuscaTransacao(pdv.getDataMovimento());
			RetornoTelaSolicitaDadosTransacao retornoTela = tela.play();
			if(retornoTela.getTipoRetorno() != BOTAO_OK){
				return 1;
			}
			// The login lookup runs between begin and commit on the products bank, so each failure
			// branch below rolls that transaction back before it reports the error.
			try{
				pdv.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
				res = pdv.getConcentradorCadastros().getCadastroUsuarios().buscaPorLoginPDV(retornoTela.getOperador());
				pdv.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
			}catch(ExcecaoObjetoInexistente inexistente){
				System.out.println("Objeto inexistente");
				try{
					pdv.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					pdv.trataExcecaoMic(USUARIO_NAO_ENCONTRADO);
					return 1;
				}catch(Exception e){}
			}catch(ExcecaoLocal e){
				try{
					pdv.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					pdv.trataExcecaoMic("ERRO12");
					return 1;
				}catch(Exception excecaoRollback){
					// escreve no log a excecao originalmente ocorrida
					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
						e, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
						this.getNumeroTransacao(pdv),
						pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
					pdv.trataExcecaoMic(transacaoErro, "ERRO12");
					CSIDebug.println(transacaoErro.toString(), 3);
					return 1;
				}	
			}catch(ExcecaoNaoLocal e){
				// escreve no log a excecao originalmente ocorrida
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
					e, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					this.getNumeroTransacao(pdv),
					pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());	
				pdv.trataExcecaoMic(transacaoErro, "ERRO12");
				CSIDebug.println(transacaoErro.toString(), 3);
				return 1;
			}
	
		CADBancoTransacoes cadTransacoes = null;
		
		Collection transacoesRetornadas =  null;
		
		// Getting the transactions registry can fail on its own; that failure is reported with
		// ERRO13 before any transaction has begun.
		try{
			cadTransacoes = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
		}catch(ExcecaoLocal e){
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
					e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 1;
		}
		try{
			// Begin and commit are called on cadTransacoes, while the search itself goes through
			// getCadastroTransacoes of the same registry hub.
			cadTransacoes.beginTransaction(6);
			
			try{
				// The filter is the store code, the date chosen on the screen and the user's
				// internal code turned into a string.
				transacoesRetornadas = componente.getConcentradorCadastros().getCadastroTransacoes().
				buscaTransacoesPagamentoPorDataOperador(conf.getCodigoLoja(), retornoTela.getData(),
				res.getCodigoInterno().toString());
				CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - buscou");
			}catch(ExcecaoObjetoInexistente e){
				try{
					cadTransacoes.rollbackTransaction();
				}catch(ExcecaoLocal excecaoRollback){
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					MensagensPDV.getDescricao(TRANSACOES_NAO_ENCONTRADAS),
					e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, TRANSACOES_NAO_ENCONTRADAS);
				return 1;	
			}catch(ExcecaoCADFatal e){
				try{
					cadTransacoes.rollbackTransaction();
				}catch(ExcecaoLocal excecaoRollback){
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
					e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, MensagensPDV.getDescricao(ERRO_ACESSO_TRANSACOES));
				return 1;	
			}
			// The commit is reached only after a successful search; every failure path above
			// returns before it.
			cadTransacoes.commitTransaction();
		}catch(ExcecaoLocal e){
			try{
				cadTransacoes.rollbackTransaction();
			}catch(ExcecaoLocal excecaoRollback){
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
				e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 1;
		}catch(ExcecaoNaoLocal e){
			try{
				cadTransacoes.rollbackTransaction();
			}catch(ExcecaoLocal excecaoRollback){
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
				e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 1;
		}
		// An empty result prints nothing and only shows the "not found" text on the operator
		// display, and processa still returns 0.
		if(transacoesRetornadas.isEmpty()){
			CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - conjunto vazio");
			try{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(TRANSACOES_NAO_ENCONTRADAS), "");
			}catch(ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
					e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO10");
				return 1;
			}	
		}else{
			CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - vai ordenar "+transacoesRetornadas.size());
			// The collection is copied to an array and sorted by ascending transaction number,
			// which gives the order of the report lines.
			Object[] transacoesPagamentoOrdenadas = transacoesRetornadas.toArray();
			Arrays.sort(transacoesPagamentoOrdenadas, new ComparadorPagamentoCodigo());
			StringPrinter impressao = new StringPrinter(20, 20, 800, 550, "Courier", 0,
									10);
			// Page budget shared by formataTexto and formataTotais: when their line counters reach
			// this value, they repeat the headers or pad with blank lines.
			int linhasPorPagina = 35;
			String textoImpressao = formataTexto(componente, retornoTela, transacoesPagamentoOrdenadas, linhasPorPagina);
			// The whole report goes to the printer as one string, with a job name taken from
			// NOME_ARQUIVO_IMPRESSAO.
			impressao.print(textoImpressao, MensagensPDV.getDescricao(NOME_ARQUIVO_IMPRESSAO));
			CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - imprimi");
		}
		return 0;
	}
	
	/*
	 * formata campos
	 */   
	private final String formataCampo(String campo, int tamanhoMaximo, int posicao){
		// A null field is treated as empty. A shorter field is padded to the width, and a longer
		// one is cut to it, so with LEFT or RIGHT the result is always width+1 characters because
		// of the trailing space. For example, "12" at width 6 with RIGHT gives four spaces, then
		// "12", then one space.
		String retorno = "";
		if(campo != null){
			retorno = campo;
		}
		if(retorno.length() < tamanhoMaximo){
			while(retorno.length()<tamanhoMaximo){
				if(posicao == LEFT){
					retorno += " ";
				}else{
					if(posicao == RIGHT){
						retorno = " " + retorno;
					}
				}
			}

		}else{
			retorno = retorno.substring(0,tamanhoMaximo);
		}
		retorno += " ";
		return retorno;

	}
	private final String formataSeparador(int tamanho){
		// Builds a run of dashes of the given length and ends it with a newline, so
		// formataSeparador(114) returns 115 characters.
		String textoImpressaoSeparador = "";
		while(textoImpressaoSeparador.length()< tamanho){
			textoImpressaoSeparador += "-"; 
		}
		textoImpressaoSeparador += "\n"; 
		return textoImpressaoSeparador;
	}
	/**
	 * Reset to zero by formataTexto. formataTotais subtracts it from the receipt form whose name
	 * matches Mensagens INST001, but only when it is greater than zero.
	 */
	private CSIBigDecimal troco = CSIBigDecimal.getZero();
	/**
	 * Maps a receipt form's description to the summed amount received in that form; formataTexto
	 * fills it and formataTotais prints it sorted by key.
	 */
	private Hashtable valoresPorForma = new Hashtable();
	/**
	 * Maps a payment type label to the summed amount paid; its values also add up to the grand
	 * total in formataTotais.
	 */
	private Hashtable valoresPorTipo = new Hashtable();
	protected static final String PRE_PAGO = "PDV323";
	private static final String USUARIO_NAO_ENCONTRADO = "GERUS04";
	protected static final String TITULOS = "PDV396";
	
	/**
	 * Classe responsavel por ordenar as transacoes de pagamento de acordo com o seu numero (codigo).
	 */ 
	class ComparadorPagamentoCodigo implements Comparator{
		/**
		 * Compara dois objetos do tipo transacao de pagamento de acordo com o numero (codigo) da transacao.
		 * <br>Um numero de transacao menor que outro faz com que retorne -1, um numero maior que outro faz retornar 1
		 * e iguais retorna 0.
		 */ 
		public int compare(Object pagam1, Object pagam2){
			int v1 = ((TransacaoPagamento)pagam1).getNumero();
			int v2 = ((TransacaoPagamento)pagam2).getNumero();
			// Explicit comparisons are used instead of returning v1 - v2, so very large or very
			// negative numbers cannot overflow the sign of the result.
			if (v1 < v2){
				return -1;
			}else if (v1 > v2){
				return 1;
			}else{
				return 0;
			}
		}
		/**
		 * Compara o objeto Comparator com um outro objeto e verifica se sao equivalentes.
		 * <br>Este metodo devera ser redefinido para comparar as classes de pagamento. Mas, atualmente nao esta funcional.
		 */
		public boolean equals(TransacaoPagamento pagam2){
			return equals(pagam2);
		}
	
	};
	
	
	private final String formataCabecalho(ConfComponente conf,RetornoTelaSolicitaDadosTransacao retornoTela,String textoImpressaoSeparador){
		// Builds exactly six lines: a separator, the store line, the operator, register and date
		// line, a separator, the column titles and a closing separator; formataTexto counts these
		// as linhasCabecalho = 6.
		String textoImpressaoHeader = "";
		textoImpressaoHeader += textoImpressaoSeparador;
		textoImpressaoHeader += MensagensPDV.getDescricao(LOJA)+DOIS_PONTOS;
		textoImpressaoHeader += conf.getCodigoLoja() + " - ";
		textoImpressaoHeader += conf.getLoja().getNome();
		textoImpressaoHeader += "\n";
		// Operador
		textoImpressaoHeader += MensagensPDV.getDescricao(OPERADOR)+DOIS_PONTOS+retornoTela.getOperador()+"  ";
		// Caixa
		textoImpressaoHeader += MensagensPDV.getDescricao(CAIXA)+DOIS_PONTOS+conf.getNumeroComponente()+"  ";
		// Data do movimento consultada
		textoImpressaoHeader += MensagensPDV.getDescricao(DATA)+DOIS_PONTOS+(inter.dataToString(retornoTela.getData()));
		textoImpressaoHeader += "\n";
		textoImpressaoHeader += textoImpressaoSeparador;
		// Cabecalho do corpo da impressão
		// NSU
		textoImpressaoHeader += formataCampo(MensagensPDV.getDescricao(NSU), TAMANHO_NSU, LEFT);
		// Tipo de Pagamento
		textoImpressaoHeader += formataCampo(MensagensPDV.getDescricao(TIPO_DE_PAGAMENTO), TAMANHO_TIPO_DE_PAGAMENTO, LEFT);
		// Documento
		textoImpressaoHeader += formataCampo(MensagensPDV.getDescricao(DOCUMENTO), TAMANHO_DOCUMENTO_PAG, LEFT);
		// Cliente
		textoImpressaoHeader += formataCampo(MensagensPDV.getDescricao(CLIENTE), TAMANHO_CLIENTE, LEFT);
		// Valor
		textoImpressaoHeader += formataCampo(MensagensPDV.getDescricao(VALOR), TAMANHO_VALOR_PAG, RIGHT);
		// Distancia de Recebimentos - Pago Em
		textoImpressaoHeader += formataCampo(MensagensPDV.getDescricao(PAGO_EM), TAMANHO_PAGO_EM, LEFT);
		// Documento Rec
		textoImpressaoHeader += formataCampo(MensagensPDV.getDescricao(DOCUMENTO), TAMANHO_DOCUMENTO_REC, LEFT);
		// Valor Rec
		textoImpressaoHeader += formataCampo(MensagensPDV.getDescricao(VALOR), TAMANHO_VALOR_REC, RIGHT);
		textoImpressaoHeader += "\n";
		textoImpressaoHeader += textoImpressaoSeparador;
		return textoImpressaoHeader;
	}
	
	/**
	 * Walks the sorted transactions and pairs, by position, each payment info with an item
	 * pagamento until both lists run out. Each item can expand into several receipt lines.
	 * Continuation lines replace the columns already printed with spaces of the same length, so
	 * the later columns stay aligned. A line counter forces a repeated header at each page limit.
	 */
	private final String formataTexto(Componente componente,RetornoTelaSolicitaDadosTransacao retornoTela, Object[] transacoesRetornadas, int linhasPorPagina){
		
		CSIDebug.println("MicImprimeTrasacoesPagamento:: formataTexto INICIO");
		CSIBigDecimal valorAux = CSIBigDecimal.getZero();
		CSIBigDecimal trocoAux = CSIBigDecimal.getZero();
		// Resets the change field on every call, before the body adds anything.
		troco = CSIBigDecimal.getZero();
		int linhas = 0;
		// Equal to the number of lines formataCabecalho produces, so a new page starts with its
		// header already counted.
		int linhasCabecalho = 6;
		
		// gerando o separador
		String textoImpressaoSeparador = formataSeparador(114);
		// gerando do cabeçalho
		String textoImpressaoHeader = formataCabecalho(componente.getConfiguracao(),retornoTela,textoImpressaoSeparador);
		linhas += linhasCabecalho;
		// gerando do corpo
		String textoImpressaoCorpo = "";
		textoImpressaoCorpo += textoImpressaoHeader;
		// textoAuxiliar0 is never assigned after this line, so the prefix before the NSU is empty
		// for every transaction.
		String textoAuxiliar0 = "";
		String textoAuxiliar2 = "";
		String textoAuxiliar3 = "";
		String textoAuxiliar  = "";
		String textoImpressao = "";
		String formaPgto;
		TransacaoPagamento transacao = null;
		Enumeration pagamentosRetornados;
		Enumeration recebimentosRetornados;
		InformacoesPagamento infoPagamento = null;
		Recebimento infoRecebimento = null;
		for (int ordem=0; ordem<transacoesRetornadas.length;ordem++){
			transacao = ((TransacaoPagamento)transacoesRetornadas[ordem]);
			// Null entries in the sorted array are skipped without producing a line.
			if(transacao == null){
				continue;
			}
			pagamentosRetornados = transacao.getInfoPagamentos().elementos();
			recebimentosRetornados = transacao.getItensPagamento().elementos();
			int quant;
			Object[] dadosRecebimentos;
			// The change balance is per transaction: payments are added to it and receipts are
			// subtracted from it.
			trocoAux = CSIBigDecimal.getZero();
			// A transaction prints only when its payment enumeration is not null and it has at
			// least one item pagamento; otherwise it adds no line and nothing to the totals.
			if((pagamentosRetornados != null) && (transacao.getItensPagamento().tamanho()>0)){
				// dados comuns aos registros -> NSU - Valor
				if(!textoAuxiliar.equals("")){
					textoAuxiliar = "";
					for(int espacos=textoAuxiliar0.length(); espacos>0; espacos--){
						textoAuxiliar = textoAuxiliar + " ";
					}
				}else{
					textoAuxiliar = textoAuxiliar0;
				}	
				// NSU
				textoAuxiliar += formataCampo((""+((Transacao)transacao).getNumero())
									, TAMANHO_NSU, LEFT);
				// Cleared for each transaction so that the first payment line carries the NSU
				// prefix.
				textoAuxiliar2 = "";
				while ((pagamentosRetornados.hasMoreElements())||
						(recebimentosRetornados.hasMoreElements())){
					infoPagamento = null;
					infoRecebimento = null;
					if(pagamentosRetornados.hasMoreElements()){
						infoPagamento = (InformacoesPagamento)pagamentosRetornados.nextElement();
					}
					if(infoPagamento != null){
		
						// The first payment copies the NSU prefix, and later payments of the same
						// transaction use spaces of the same length, so the NSU is printed once.
						// With the 7-character NSU field, the second payment starts with 7 spaces.
						if(!textoAuxiliar2.equals("")){
							textoAuxiliar2 = "";
							for(int i=textoAuxiliar.length(); i>0; i--){
								textoAuxiliar2 = textoAuxiliar2 + " ";
							}
						}else{
						    textoAuxiliar2 = textoAuxiliar;
						}
						
						// dados comuns aos registros de pagamento -> Tipo de Pagamento - Cliente
						String tipoPgmto = MensagensPDV.getDescricao(CONTA_NORMAL);
						String numeroDocto = "";
						if (infoPagamento.getTipoPagamento()==2){
							tipoPgmto = MensagensPDV.getDescricao(CONTA_NORMAL);
							numeroDocto = infoPagamento.getNumeroDoc();
						}else{
							if (infoPagamento.getTipoPagamento()==1){
								tipoPgmto = MensagensPDV.getDescricao(CONTA_NEGOCIADA);
							}else if (infoPagamento.getTipoPagamento()==4){
									tipoPgmto = MensagensPDV.getDescricao(TELEVENDA);
									numeroDocto = infoPagamento.getNumeroDoc();
							} else if (infoPagamento.getTipoPagamento()==5){
								tipoPgmto = MensagensPDV.getDescricao(PRE_PAGO);
								numeroDocto = infoPagamento.getNumeroDoc();
							} else if (infoPagamento.getTipoPagamento()==6){
								tipoPgmto = MensagensPDV.getDescricao(TITULOS);
								numeroDocto = infoPagamento.getNumeroDoc();
							}
						}
						// tipo de conta
						textoAuxiliar2 += formataCampo(tipoPgmto, TAMANHO_TIPO_DE_PAGAMENTO,
										LEFT);
						// documento
						textoAuxiliar2 += formataCampo(numeroDocto, TAMANHO_DOCUMENTO_PAG, LEFT);
						// Cliente
						textoAuxiliar2 += formataCampo(infoPagamento.getNumeroCliente(), TAMANHO_CLIENTE,
										LEFT);
						// Valor pagamento				
						textoAuxiliar2 += formataCampo(inter.numeroToString(infoPagamento.getValorPagamento())
										, TAMANHO_VALOR_PAG, RIGHT);
						// Each payment adds to the running sum for its type label and to the
						// transaction's change balance.
						valorAux = (CSIBigDecimal)valoresPorTipo.get(tipoPgmto);
						trocoAux = trocoAux.add(infoPagamento.getValorPagamento());
						if (valorAux == null){
							valorAux = (infoPagamento.getValorPagamento());
						}else{
							valorAux = (valorAux.add(infoPagamento.getValorPagamento()));
						}
						valoresPorTipo.put(tipoPgmto, valorAux);
					}
					/* Gerando as colunas de recebimentos: a primeira linha
					 * recebe as colunas anteriores, as seguintes sao
					 * preenchidas com espacos do mesmo tamanho.
					 */
					textoAuxiliar3 = "";
					if(recebimentosRetornados.hasMoreElements()){
						infoRecebimento = ((ItemPagamento)recebimentosRetornados.nextElement()).getRecebimento();
					}
					if (infoRecebimento != null){
						// Any receipt that is not a RecebimentoAVista is cast to
						// RecebimentoAPrazo, and its sub-receipts are copied into an array sized
						// from tamanho(). A cash receipt becomes an array of one element.
						if(!(infoRecebimento instanceof RecebimentoAVista)){
							Enumeration recebimentosAPrazo = ((RecebimentoAPrazo)infoRecebimento)
																.getRecebimentos().elementos();
							quant = ((RecebimentoAPrazo)infoRecebimento)
										.getRecebimentos().tamanho();
							dadosRecebimentos = new Object[quant];
							int i=0;
							while (recebimentosAPrazo.hasMoreElements()){
								dadosRecebimentos[i++] = recebimentosAPrazo.nextElement();
							}
						}else{
							dadosRecebimentos = new Object[1];
							dadosRecebimentos[0] = ((RecebimentoAVista)infoRecebimento).getRecebimento();
						}
						for (int tam=0; tam<dadosRecebimentos.length; tam++){
							DadosRecebimento dadoRec = ((DadosRecebimento)dadosRecebimentos[tam]);
							// Only the first line of a receipt group carries the payment and NSU
							// columns; the following lines are blanked to the same length.
							if(!textoAuxiliar3.equals("")){
							    textoAuxiliar3 = "";
								for(int i=textoAuxiliar2.length(); i>0; i--){
									textoAuxiliar3 = textoAuxiliar3 + " ";
								}
							}else{
							    textoAuxiliar3 = textoAuxiliar2;
							}
								try{
									// The form description comes from the PDV; if that lookup
									// throws ExcecaoNaoLocal, the receipt's printer form id is
									// used instead.
									formaPgto = ((PDV)componente).buscaDescricaoForma(infoRecebimento.getFormaRecebimentoAssociada());
								}catch(ExcecaoNaoLocal e){
									formaPgto = infoRecebimento.getIdFormaImpressora();
								}
							String numeroFormaDocto = "";
							CSIBigDecimal valorForma;
							// For card receipts the form column shows the authorizer's name
							// instead, and the document shows the card string cut at its first
							// '='. For example, "ABC=DEF" is printed as "ABC".
							if (dadoRec != null && dadoRec instanceof RecebimentoTEF){
								formaPgto = ((RetornoOperacaoTEF)((RecebimentoTEF)dadoRec).getRespostaCTF()).getAutorizadora().getNome();
								numeroFormaDocto = ((ParamsTransCartao)((RecebimentoTEF)dadoRec).getParamTrans()).getCartao();
								if(numeroFormaDocto.indexOf("=")>-1){
									numeroFormaDocto = numeroFormaDocto.substring(0,numeroFormaDocto.indexOf("="));
								}
								valorForma = ((RecebimentoTEF)dadoRec).getValor();
							}else{
								if (dadoRec != null && dadoRec instanceof RecebimentoCheque){
									// For checks, the bank is completed to four characters with
									// '0' and joined to the check number with "/".
									String cheque = StringUtil.completaString(((RecebimentoCheque)dadoRec).getBanco(),4,'0',true);
									numeroFormaDocto = cheque+"/"+((RecebimentoCheque)dadoRec).getNumCheque();
									valorForma = ((RecebimentoCheque)dadoRec).getValor();
								}else{
									numeroFormaDocto = "";
									valorForma = dadoRec.getValor();
								}
							}
							// The three receipt columns: form, document and value.
							textoAuxiliar3 += formataCampo(formaPgto, TAMANHO_PAGO_EM, LEFT);
							textoAuxiliar3 += formataCampo(numeroFormaDocto, TAMANHO_DOCUMENTO_REC, LEFT);
							textoAuxiliar3 += formataCampo(inter.numeroToString(valorForma), TAMANHO_VALOR_REC, RIGHT);
							textoAuxiliar3 += "\n";
							textoImpressaoCorpo += textoAuxiliar3;
							// Each receipt is subtracted from the change balance and added to its
							// form's sum. Because card forms are keyed by authorizer name, each
							// authorizer gets its own total.
							trocoAux = trocoAux.subtract(valorForma);
							valorAux = ((CSIBigDecimal)valoresPorForma.get(formaPgto));
							
							if(valorAux==null){
								valorAux=(valorForma);
							}else{
								valorAux=(valorAux.add(valorForma));
							}
							valoresPorForma.put(formaPgto,valorAux);
							linhas++;
							// At the page limit the finished page, which already starts with its
							// header, is moved to the output. The next page starts with a fresh
							// copy of the header and the counter goes back to 6.
							if(linhas == linhasPorPagina){
								textoImpressao += textoImpressaoCorpo;
								textoImpressaoCorpo = textoImpressaoHeader;
								linhas = linhasCabecalho;
							}
						}
					}else{
						// When no receipt pairs with this payment, the line holds only the payment
						// columns.
						textoAuxiliar3 = textoAuxiliar2;
						textoAuxiliar3 += "\n";
						textoImpressaoCorpo += textoAuxiliar3;
						linhas++;
						if(linhas == linhasPorPagina){
							textoImpressao += textoImpressaoCorpo;
							textoImpressaoCorpo = textoImpressaoHeader;
							linhas = linhasCabecalho;
						}
					}
					// A change line is added once no payment remains and the balance is negative,
					// which means more was received than paid. For example, a payment of 100 with
					// receipts of 50 and 70 gives -20, printed as its absolute value followed by
					// "-".
					if(!pagamentosRetornados.hasMoreElements()&&(trocoAux.lesser(CSIBigDecimal.getZero()))){
						textoAuxiliar3 = "";
						for(int i=textoAuxiliar2.length(); i>0; i--){
							textoAuxiliar3 = textoAuxiliar3 + " ";
						}
						textoAuxiliar3 += formataCampo(MensagensPDV.getDescricao(TROCO), TAMANHO_PAGO_EM, LEFT);
						// 32 equals 18+1+12+1, the receipt document and value fields with their
						// spaces. The digits therefore end under the receipt values, and the "-"
						// falls in the trailing gap.
						textoAuxiliar3 += formataCampo((inter.numeroToString(trocoAux.abs()))+"-", 32, RIGHT);
						textoAuxiliar3 += "\n";
						textoImpressaoCorpo += textoAuxiliar3;
						linhas++;
						if(linhas == linhasPorPagina){
							textoImpressao += textoImpressaoCorpo;
							textoImpressaoCorpo = textoImpressaoHeader;
							linhas = linhasCabecalho;
						}
					}
				}
			}
		}
		// The last page is flushed, and the closing separator and blank line are counted as two
		// more lines before the totals are built.
		textoImpressao += textoImpressaoCorpo;
		textoImpressao += textoImpressaoSeparador;
		textoImpressao += "\n";
		linhas+=2;
		textoImpressao += formataTotais(textoImpressaoSeparador, linhas, linhasPorPagina);
		CSIDebug.println("MicImprimeTrasacoesPagamento:: formataTexto FIM");
		return textoImpressao;
	}
	/**
	 * Builds three summary blocks: totals by receipt form, totals by payment type and the grand
	 * total. It continues the body's line count to decide when to pad the current page with blank
	 * lines before a block starts.
	 */
	private final String formataTotais(String textoImpressaoSeparador, int linhas, int linhasPorPagina){
		CSIBigDecimal valorGeral = CSIBigDecimal.getZero();
		String textoImpressao = "";
		String textoImpressaocabecalho = "";
		// If the next block does not fit, newlines fill the page and the count restarts at 0. For
		// example, with linhas at 30, 30+6 >= 35, so 5 newlines are added.
		if(linhas + 6 >= linhasPorPagina){
			for(int espaco=0; espaco<(linhasPorPagina - linhas); espaco++){
				textoImpressao += "\n";
			}
			linhas = 0;
		}
		textoImpressao += textoImpressaoSeparador;
		textoImpressao += MensagensPDV.getDescricao(TOTAL_FORMA);
		textoImpressao += "\n";
		textoImpressaocabecalho += textoImpressaoSeparador;
		// Pago em
		textoImpressaocabecalho += formataCampo(MensagensPDV.getDescricao(PAGO_EM), 25, LEFT);
		// Valor
		textoImpressaocabecalho += formataCampo(MensagensPDV.getDescricao(VALOR), 15, RIGHT);
		textoImpressaocabecalho += "\n";
		textoImpressaocabecalho += textoImpressaoSeparador;
		textoImpressao += textoImpressaocabecalho;
		// Five lines are counted: the separator, the block title and the three lines of the column
		// header.
		linhas+=5;
		Object[] chavesValores = valoresPorForma.keySet().toArray();
	    // Keys are sorted as strings, so the forms print in alphabetical order.
	    Arrays.sort(chavesValores);
		for(int tam=0; tam<chavesValores.length; tam++){
			String chave = ((String)chavesValores[tam]);
			textoImpressao += formataCampo(""+chave, 25, LEFT);
			CSIBigDecimal formaPagtoSemtroco = ((CSIBigDecimal)valoresPorForma.get(chave));
			// Only the form whose name equals the INST001 description has the positive change
			// amount deducted from its printed value.
			if((chave.equals(Mensagens.getDescricao("INST001")))&&(troco.greater(CSIBigDecimal.getZero()))){
				formaPagtoSemtroco = formaPagtoSemtroco.subtract(troco);
			}
			textoImpressao += formataCampo(inter.numeroToString(formaPagtoSemtroco), 15, RIGHT);
			textoImpressao += "\n";
			linhas++;
			// At the page limit the column header is printed again, and the counter is set to its
			// three lines.
			if(linhas==linhasPorPagina){
				textoImpressao += textoImpressaocabecalho;
				linhas = 3;
			}
		}
		// Unlike the first check, this one pads only when the block would go past the page, not
		// when it would end exactly at the limit.
		if(linhas + 6 > linhasPorPagina){
			for(int espaco=0; espaco<(linhasPorPagina - linhas); espaco++){
				textoImpressao += "\n";
			}
			linhas = 0;
		}
		textoImpressao += textoImpressaoSeparador;
		textoImpressao += MensagensPDV.getDescricao(TOTAL_TIPO);
		textoImpressao += "\n";
		textoImpressao += textoImpressaoSeparador;
		// This header has no leading separator, because one was already written just above it.
		textoImpressaocabecalho = formataCampo(MensagensPDV.getDescricao(TIPO_DE_PAGAMENTO), 25, LEFT);
		textoImpressaocabecalho += formataCampo(MensagensPDV.getDescricao(VALOR), 15, RIGHT);
		textoImpressaocabecalho += "\n";
		textoImpressaocabecalho += textoImpressaoSeparador;
		textoImpressao += textoImpressaocabecalho;
		linhas += 5;
	    chavesValores = valoresPorTipo.keySet().toArray();
		Arrays.sort(chavesValores);
		for(int tam=0; tam<chavesValores.length; tam++){
			String chave = ((String)chavesValores[tam]);
			// The grand total adds only the per-type payment sums, so it reflects amounts paid and
			// not amounts received.
			valorGeral = valorGeral.add(((CSIBigDecimal)valoresPorTipo.get(chave)));
			textoImpressao += formataCampo(chave, 25, LEFT);
			textoImpressao += formataCampo(inter.numeroToString(((CSIBigDecimal)valoresPorTipo.get(chave))), 15, RIGHT);
			textoImpressao += "\n";
			linhas++;
			if(linhas==linhasPorPagina){
				textoImpressao += textoImpressaocabecalho;
				linhas = 3;
			}
		}
		// The grand-total block needs three lines; if they do not fit, the page is padded first.
		if(linhas + 3 > linhasPorPagina){
			for(int espaco=0; espaco<(linhasPorPagina - linhas); espaco++){
				textoImpressao += "\n";
			}
			linhas = 0;
		}
		textoImpressao += textoImpressaoSeparador;
		textoImpressao += formataCampo(MensagensPDV.getDescricao(TOTAL_GERAL), 25, LEFT);
		textoImpressao += formataCampo(inter.numeroToString(valorGeral), 15, RIGHT);
		textoImpressao += "\n";
		textoImpressao += textoImpressaoSeparador;
		return textoImpressao;
	}

}
