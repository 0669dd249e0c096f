/*
 * Lets the operator pick a date, loads that store's sale transactions for the date from the
 * transaction database, and prints one formatted block per sale as a paginated report. processa
 * drives the flow: it checks the component, shows the search screen, reads the transactions inside
 * a database transaction, sorts them by number and passes each one through
 * impressaoVendaAssistida. atualizaRelatorio then appends each block's text to the relatorio
 * field, counting lines and inserting page headers built by impressaoCabecalho. The fields linhas,
 * pagina and relatorio carry the page state between these calls, so blocks must reach
 * atualizaRelatorio in print order. Every reported failure makes processa return 1, while 0 means
 * the report was printed or the not-found message was shown.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.reports.GerenciadorRelatorio;
import com.fensaro.components.pointOfSale.reports.MatrizRelatorio;
import com.fensaro.components.pointOfSale.reports.UnidadeRelatorio;
import com.fensaro.components.pointOfSale.screens.RetornoTelaSolicitaDadosTransacao;
import com.fensaro.components.pointOfSale.screens.TelaSolicitaDadosBuscaTransacao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemCancelado;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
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

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Mic para imprimir o registro de vendas assistidas.
 */
public class MicImprimeTransacoesVendaAssistida extends MicroOperacao {

	/**
	 * Titulo.
	 */
	protected static final String TITULO = "PDV270"; //$NON-NLS-1$

	/**
	 * Valor de Botao OK.
	 */
	protected static final int BOTAO_OK = 0;

	/**
	 * Cancelamento.
	 */
	protected static final String CANCELA = "PDV280"; //$NON-NLS-1$

	/**
	 * Codigo de produto.
	 */
	protected static final String CODIGO = "PDV278"; //$NON-NLS-1$

	/**
	 * Data.
	 */
	protected static final String DATA = "PDV272"; //$NON-NLS-1$

	/**
	 * Desconto.
	 */
	protected static final String DESCONTO = "PDV279"; //$NON-NLS-1$

	/**
	 * Erro de acesso a transacoes.
	 */
	private static final String ERRO_ACESSO_TRANSACOES = "PDV168"; //$NON-NLS-1$

	/**
	 * Loja.
	 */
	protected static final String LOJA = "PDV271"; //$NON-NLS-1$

	/**
	 * Mensagem de aguarde.
	 */
	protected static final String MSG_AGUARDE = "ENOP19"; //$NON-NLS-1$

	/**
	 * Operador.
	 */
	protected static final String OPERADOR = "PDV273"; //$NON-NLS-1$

	/**
	 * Descricao do produto.
	 */
	protected static final String PRODUTO = "PDV274"; //$NON-NLS-1$

	/**
	 * Quantidade.
	 */
	protected static final String QTDE = "PDV275"; //$NON-NLS-1$

	/**
	 * Preco de Unidade.
	 */
	protected static final String PRECO_UNIT = "PDV276"; //$NON-NLS-1$

	/**
	 * Total.
	 */
	protected static final String TOTAL = "PDV281"; //$NON-NLS-1$

	/**
	 * Transacoes nao encontradas.
	 */
	private static final String TRANSACOES_NAO_ENCONTRADAS = "PDV287"; //$NON-NLS-1$

	/**
	 * Troco.
	 */
	protected static final String TROCO = "PDV283"; //$NON-NLS-1$

	/**
	 * Valor.
	 */
	protected static final String VALOR = "PDV277"; //$NON-NLS-1$

	/**
	 * Valor do recebimento.
	 */
	protected static final String VALOR_RECEBIDO = "PDV282"; //$NON-NLS-1$

	/**
	 * Mensagem de autorizado nao incluindo.
	 */
	protected static final String ANF_NAO_INCLUIDO = "PDV267"; //$NON-NLS-1$

	/**
	 * Cliente.
	 */
	protected static final String CLIENTE_CUPOM = "CLIENTE_CUPOM"; //$NON-NLS-1$

	/**
	 * Constante para o CPF/CGC do cupom.
	 */
	protected static final String CPF_CGC_CUPOM = "CPF_CGC_CUPOM"; //$NON-NLS-1$

	/**
	 * Constante para o endereco do cupom.
	 */
	protected static final String ENDERECO_CUPOM = "ENDERECO_CUPOM"; //$NON-NLS-1$

	/**
	 * NSU.
	 */
	protected static final String NSU = "PDV234"; //$NON-NLS-1$

	/**
	 * Off-line.
	 */
	protected static final String OFF = "PDV266"; //$NON-NLS-1$

	/**
	 * On-line.
	 */
	protected static final String ON = "PDV265"; //$NON-NLS-1$

	/**
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
		// The peripherals controller is used for the operator display message when the search
		// returns nothing, and is handed on to impressaoVendaAssistida.
		ControladorPerifericos control = componente.getPerifericos();

		PDV pdv = null;

		// Only a PDV can serve this operation, because the search screen needs its movement date.
		// Any other component is reported as an invalid cast with ERRO18, and the operation ends
		// with 1.
		try {
			pdv = (PDV)componente;
		} catch(ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18"); //$NON-NLS-1$
			return 1;
		}

		ConfComponente conf = componente.getConfiguracao();

		// These internationalization parameters format every date and number that appears in the
		// printed blocks.
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		// The CMOS peripheral must be a GerenciadorCMOS. Otherwise the same invalid-cast error as
		// above is reported, and the operation ends with 1.
		try {
			GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch(ClassCastException cce) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18"); //$NON-NLS-1$
			return 1;
		}

		// The search screen starts from the PDV's movement date. Its return carries a date and an
		// operator, and only the date drives the query below.
		TelaSolicitaDadosBuscaTransacao tela = new TelaSolicitaDadosBuscaTransacao(pdv.getDataMovimento());

		RetornoTelaSolicitaDadosTransacao retornoTela = (RetornoTelaSolicitaDadosTransacao)tela.play();

		// Any button other than OK, whose value is 0, ends the operation with 1 without reporting
		// an error.
		if (retornoTela.getTipoRetorno() != BOTAO_OK) {
			return 1;
		}

		CSIDebug.println("MicImprimeTransacoesVendaAssistida : processa :: operador=" + retornoTela.getOperador()); //$NON-NLS-1$

		CSIDebug.println("MicImprimeTransacoesVendaAssistida : processa :: data=" + retornoTela.getData()); //$NON-NLS-1$

		CADBancoTransacoes cadTransacoes = null;
		Collection transacoesRetornadas = null;

		// The transaction cadastro is fetched first so that the same object can begin, commit and
		// roll back the read. Failure to obtain it is reported with ERRO17.
		try {
			cadTransacoes = (CADBancoTransacoes) componente.getConcentradorCadastros().getCadastroBancoTransacoes();
		} catch (ExcecaoLocal e) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO17"); //$NON-NLS-1$
			return 1;
		}
		try {
			// The query runs inside a database transaction opened with the argument 6. Each
			// failure path below rolls it back before reporting. An exception from that rollback
			// is swallowed, so the error reported is always the original one.
			cadTransacoes.beginTransaction(6);

			try {
				// The search filters by store code, by the date chosen on screen and by the type
				// argument 10. The loop below casts every returned element to TransVendaComPedido,
				// so the collection must hold only such sales.
				transacoesRetornadas = componente.getConcentradorCadastros().getCadastroTransacoes().buscaTransacoesPorLojaDataTipo(conf.getCodigoLoja(), retornoTela.getData(), 10);
			} catch (ExcecaoObjetoInexistente e) {
				// When nothing matches, the search throws ExcecaoObjetoInexistente, which is
				// reported with the not-found message and ends with 1. An empty collection is
				// different: it is not an error and reaches the display branch further down.
				try {
					cadTransacoes.rollbackTransaction();
				} catch (ExcecaoLocal exc) {
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(MensagensPDV.getDescricao(TRANSACOES_NAO_ENCONTRADAS), e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, TRANSACOES_NAO_ENCONTRADAS);
				return 1;
			} catch (ExcecaoCADFatal e) {
				// A fatal cadastro error is reported using the text of the ERRO_ACESSO_TRANSACOES
				// message as its code.
				try {
					cadTransacoes.rollbackTransaction();
				} catch (ExcecaoLocal exc) {
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, MensagensPDV.getDescricao(ERRO_ACESSO_TRANSACOES));
				return 1;
			}
			// The commit is reached only after a successful search. A failure in beginTransaction
			// or commitTransaction falls through to the outer handlers.
			cadTransacoes.commitTransaction();
		} catch (ExcecaoLocal e) {
			// Local and non-local failures, including those from fetching the inner cadastro, are
			// both reported with ERRO13 after a best-effort rollback.
			try {
				cadTransacoes.rollbackTransaction();
			} catch (ExcecaoLocal exc2) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13"); //$NON-NLS-1$
			return 1;
		} catch (ExcecaoNaoLocal e) {
			try {
				cadTransacoes.rollbackTransaction();
			} catch (ExcecaoLocal exc2) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13"); //$NON-NLS-1$
			return 1;
		}
		CSIDebug.println("MicImprimeTransacoesVendaAssistida : processa :: quantidade ="+ transacoesRetornadas.size()); //$NON-NLS-1$
		// An empty result builds no report. In that case the else branch only writes the not-found
		// message on the operator display.
		if (!transacoesRetornadas.isEmpty()) {
			Object[] transacoesOrdenadas = transacoesRetornadas.toArray();
			// Sorting by transaction number lists the sales in ascending number order, whatever
			// order the database returned them in.
			Arrays.sort(transacoesOrdenadas, new ComparadorTransacoesVenda());
			for (int i = 0; i < transacoesOrdenadas.length; i++) {
				TransVendaComPedido venda = (TransVendaComPedido) transacoesOrdenadas[i];
				// Each block's header receives three values: the sale's store code, its date
				// formatted by the internationalization parameters, and the name of the operator
				// currently on the component rather than one read from the sale.
				String[] dados = { ((Transacao)venda).getCodigoLoja(), inter.dataToString(((Transacao)venda).getData()), componente.getOperadorAtual().getNome() };

				// A block that failed to format arrives here as an empty string. It still adds one
				// separator line to the report.
				atualizaRelatorio(impressaoVendaAssistida((TransVendaComPedido)venda, dados, componente, control, inter));

			}

			StringPrinter impressao = null;
			// The whole accumulated report goes to the printer in a single call, in Courier at
			// size 10, with the report title message passed as the second argument.
			impressao = new StringPrinter(20, 20, 800, 750, "Courier", 0, 10);
			impressao.setRetirarDaAlturaDaFonte(5);
			CSIDebug.println(relatorio);
			impressao.print(relatorio, MensagensPDV.getDescricao(TITULO_RELATORIO));

			return 0;
		} else {
			try {
				// The operator display is cleared before the message is written, so no earlier
				// text stays on it. A display failure is reported as a peripheral error with
				// ERRO10.
				control.limpaDisplay("Operador"); //$NON-NLS-1$
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(TRANSACOES_NAO_ENCONTRADAS), "");

			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO10"); //$NON-NLS-1$
				return 1;
			}
		}
		return 0;
	}


	/**
	 * Comparador das vendas.
	 */
	class ComparadorTransacoesVenda implements Comparator {

		/**
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		public int compare(Object venda1, Object venda2) {

			// Orders sales by ascending getNumero, and every element must therefore be a
			// TransacaoVenda. For example, comparing number 15 with 12 returns 1, so 12 is printed
			// first. Equal numbers return 0, and Arrays.sort keeps their original relative order
			// because its object sort is stable.
			int v1 = ((TransacaoVenda)venda1).getNumero();

			int v2 = ((TransacaoVenda)venda2).getNumero();

			if(v1 < v2) {
				return -1;
			} else if (v1 > v2) {
				return 1;
			} else {
				return 0;
			}
		}

		/**
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(TransacaoVenda venda2) {

			// Compares this comparator with the given sale through Object.equals, that is, by
			// reference.
			return super.equals(venda2);

		}
	}


	/* contador de linhas e paginas */
	private int linhas;
	/**
	 * Page counter, starting at 1. atualizaRelatorio increments it at each page break, and
	 * impressaoCabecalho prints its current value. The linhas field above counts the lines already
	 * in relatorio; its starting value of 0 tells atualizaRelatorio that no header has been
	 * written yet.
	 */
	private int pagina = 1;

	/* Label do pedido */
	protected static final String PEDIDO = "PDV353";

	/*
	 *  String do relatorio para impressao
	 */
	private String relatorio = "";
	private String relatorioCabecalho = "";

	/**
	 * This message key is both the centered title of every page header and the title argument
	 * given to the printer.
	 */
	private static final String TITULO_RELATORIO = "PDV285";

	protected static final char ZERO = '0';

	/**
	 * Atualiza o relatorio contabilizando o numero de linhas
	 * @param formatado
	 */
	private void atualizaRelatorio(String formatado) {
		// Contador de linhas
		StringTokenizer tk = new StringTokenizer(formatado, "\n");
		// StringTokenizer skips empty tokens, so this counts only the non-empty lines of the
		// block. A run of consecutive newlines therefore counts as one break.
		int linhasAdicionais = tk.countTokens();

		// The first block of the report is preceded by the page-1 header. That header is counted
		// as four lines, matching the four parts impressaoCabecalho builds.
		if (this.linhas == 0 ) {
			this.relatorio += impressaoCabecalho();
			this.linhas += 4; // Linhas do cabecalho
		}

		if ( (this.linhas + linhasAdicionais)/73 >= this.pagina ) {
			while ((this.pagina*73) - this.linhas > 0) {
				this.relatorio += "\n";
				this.linhas++;
			}
			// The page number is incremented before the header is built, so the header shows the
			// new page.
			this.pagina++;
			this.relatorio += impressaoCabecalho();
			this.linhas += 4; // Linhas do cabecalho
		}

		// The trailing newline separates this block from the next and is counted as one extra
		// line. In the example above, linhas goes from 77 to 83.
		this.relatorio += formatado+"\n";
		this.linhas += (linhasAdicionais +1); // linha da separacao

		CSIDebug.println("\n\n\n\n\n\n\n\n\n\n>>>>>>>>>>> linhas="+linhas);
		CSIDebug.println(">>>>>>>>>>> "+((linhas+linhasAdicionais)/73));

	}

	/**
	 * Formata CPF/CGC do cliente para impressao
	 * @param codigo
	 * @param digito
	 * @return
	 */
	protected String formataLinhaCpfCgcCliente(String codigo, String digito) {
		String linhaCpfCgc = "";

		String labelCpfCgc=MensagensPDV.getConstante(CPF_CGC_CUPOM).getDescricao();

		// The line is produced only when both the code and the check digit are non-empty;
		// otherwise the result is an empty string, which the caller skips. Example: codigo
		// "123456789" with digito "09" yields the label followed by 123456789-09. A null argument
		// throws NullPointerException here.
		if(!codigo.equals("") && !digito.equals("")) {
			linhaCpfCgc = labelCpfCgc + codigo +"-"+ digito;
		}

		return linhaCpfCgc;
	}

	/**
	 *
	 * @param numeroMaximoColunas numero de colunas maximas
	 * @return
	 */
	protected String formataLinhaEnderecoCliente(int numeroMaximoColunas, Endereco endereco) {
		String formatado = "";

		// A null address yields an empty string, which the caller skips. The only other effect is
		// a debug message.
		if(endereco != null) {
			String labelEndereco=MensagensPDV.getConstante(ENDERECO_CUPOM).getDescricao();
			String rua = endereco.getLogradouro();
			String cidade = endereco.getCidade();
			String uf = endereco.getUF();
			String cep = endereco.getCEP();

			// Tamanho das colunas usadas
			int tam = 0;

			// Missing parts become empty strings so that the length checks below need no null
			// tests.
			if(labelEndereco==null)
				labelEndereco="";
			if(rua==null)
				rua="";
			if(cidade==null)
				cidade="";
			if(uf==null)
				uf="";
			if(cep==null)
				cep="";

			// Monta a linha com o endereco
			formatado = labelEndereco+" ";
			// tam holds the width of the current output line. The label and the street are added
			// without any wrap check, so they always open the text.
			tam = formatado.length();

			if(rua.length()>0) {
				formatado += rua +", ";

			}

			tam = formatado.length();

			// Before adding the city, the state and the postal code, the code checks whether the
			// part fits on the current line within numeroMaximoColunas. If it does not, a newline
			// comes first and tam resets to 0. Example with a limit of 85: tam 80 and the city
			// "Santos" give 86 > 85, so the city starts a new line, and tam becomes 9 after
			// "Santos - ".
			if(cidade.length()>0) {
				if(tam + cidade.length()>numeroMaximoColunas) {
					formatado += "\n";
					tam = 0;
				}

				formatado += cidade +" - ";
				// The 3 accounts for the " - " separator written after the city.
				tam += (cidade.length()+3);
			}

			if(uf.length()>0) {
				if(tam + uf.length()>numeroMaximoColunas) {
					formatado += "\n";
					tam = 0;
				}

				formatado += uf + " ";
				// The 1 accounts for the space written after the state.
				tam += (uf.length()+1);
			}

			if(cep.length()>0) {
				if(tam + cep.length()>numeroMaximoColunas) {
					formatado += "\n";
					tam = 0;
				}

				formatado += cep;
				tam += cep.length();
			}
		} else {
			CSIDebug.println("MicFinalizacaoCupomVenda :: formataLinhaEnderecoCliente -> Endereco eh null");
		}

		return formatado;
	}

	/**
	 * Builds the page header: the centered report title, an underscore rule, the page label with
	 * the current pagina aligned right, and a line of spaces. atualizaRelatorio always counts this
	 * header as four lines. If getRelatorio fails, the header is empty but is still counted as
	 * four lines.
	 */
	public String impressaoCabecalho() {
		String retorno = "";
		GerenciadorRelatorio ger = new GerenciadorRelatorio(85,100);
		ger.inserirTexto(MensagensPDV.getDescricao(TITULO_RELATORIO), 85, UnidadeRelatorio.CENTER);
		ger.inserirLinhaSeparadora("_", 85);
		ger.inserirTexto(MensagensPDV.getDescricao("PDV286")+ " " +pagina, 85,UnidadeRelatorio.RIGHT);
		ger.inserirLinhaSeparadora(" ", 85);
		try {
			retorno = ger.getRelatorio();
		} catch (ExcecaoLocal e) {
		}

		return retorno;
	}

	/**
	 * Imprime as transacoes de venda assistida
	 * @param venda
	 * @param dados
	 * @param componente
	 * @param control
	 * @return
	 */
	public String impressaoVendaAssistida(TransVendaComPedido venda, String[] dados, Componente componente, ControladorPerifericos control, ParametrosInternacionalizacao inter) {

		// The block is assembled in sections: header, item grid, payments and totals, cancelled
		// status, customer data and the NSU line. An ExcecaoLocal in any section is reported with
		// ERRO18 and returns the still-empty formatado, so the whole block is dropped.
		String formatado = "";
		GerenciadorRelatorio ger = new GerenciadorRelatorio(85,100);

		MatrizRelatorio matrizCabecalho = null;
		MatrizRelatorio matrizItens = null;
		MatrizRelatorio matrizRecebimentos = null;
		MatrizRelatorio matrizTotais = null;

		try {
			ger.inserirTexto(MensagensPDV.getDescricao(TITULO), 85, UnidadeRelatorio.CENTER);

			// The header grid has a single 85-column cell and one row each for the store, the date
			// and the operator.
			matrizCabecalho = new MatrizRelatorio(MatrizRelatorio.TIPO_GRADE_SUPERIOR, "-", false);
			matrizCabecalho.inserirItemCabecalho("cab", "", UnidadeRelatorio.LEFT, 85);
			matrizCabecalho.inserirItemRelatorio("cab", MensagensPDV.getDescricao(LOJA)+":"+dados[0]);
			matrizCabecalho.inserirItemRelatorio("cab", MensagensPDV.getDescricao(DATA)+":"+dados[1]);
			matrizCabecalho.inserirItemRelatorio("cab", MensagensPDV.getDescricao(OPERADOR)+":"+dados[2]);
            // The order line appears only when the sale has a non-empty set of processed orders.
            // It shows the sale's coupon number under the order label.
            if(((TransVendaComPedido)venda).getPedidosProcessados() != null && !((TransVendaComPedido)venda).getPedidosProcessados().estaVazio()) {
                Enumeration e = ((TransVendaComPedido)venda).getPedidosProcessados().elementos();
			    String s = (String)e.nextElement();
			    matrizCabecalho.inserirItemRelatorio("cab", MensagensPDV.getDescricao(PEDIDO)+":"+venda.getNumeroCupom());
            }
			ger.inserirRelatorio(matrizCabecalho);
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18"); //$NON-NLS-1$
			return formatado;
		}

		EventoTransacao eventoOcorrido = null;
		Vector cancelados = new Vector();
		Vector recebimentos = new Vector();

		// Events are read in the order the set's enumeration gives. Registered items are printed
		// at once, while payments and cancellations are collected for later sections.
		Enumeration eventos = ((TransacaoVenda)venda).getConjuntoEventoTransacoes().elementos();

		try {
			// The five column widths add up to 32 + 8 + 15 + 15 + 15 = 85, the full report width.
			matrizItens = new MatrizRelatorio(MatrizRelatorio.TIPO_GRADE_SUPERIOR, "-", true);
			matrizItens.inserirItemCabecalho("item1", MensagensPDV.getDescricao(PRODUTO), UnidadeRelatorio.LEFT, 32);
			matrizItens.inserirItemCabecalho("item2", MensagensPDV.getDescricao(QTDE), UnidadeRelatorio.RIGHT, 8);
			matrizItens.inserirItemCabecalho("item3", MensagensPDV.getDescricao(PRECO_UNIT), UnidadeRelatorio.RIGHT, 15);
			matrizItens.inserirItemCabecalho("item4", MensagensPDV.getDescricao(VALOR), UnidadeRelatorio.RIGHT, 15);
			matrizItens.inserirItemCabecalho("item5", MensagensPDV.getDescricao(CODIGO), UnidadeRelatorio.LEFT, 15);
			while (eventos.hasMoreElements()) {
				eventoOcorrido = (EventoTransacao)eventos.nextElement();
				if (eventoOcorrido instanceof ItemRegistrado) {

					CSIBigDecimal desconto = ((ItemGenerico)((ItemRegistrado)eventoOcorrido).getItem()).getDesconto();

					try {
						matrizItens.inserirItemRelatorio("item1", ((ItemRegistrado)eventoOcorrido).getItem().getProduto().getCodigoAutomacao()+" "+((ItemRegistrado)eventoOcorrido).getItem().getProduto().getDescricaoCompleta());
						matrizItens.inserirItemRelatorio("item2", inter.numeroToString(((ItemGenerico)((ItemRegistrado)eventoOcorrido).getItem()).getQuantidade()));
						matrizItens.inserirItemRelatorio("item3", inter.numeroToString(((ItemGenerico)((ItemRegistrado)eventoOcorrido).getItem()).getPrecoPraticado()));
						matrizItens.inserirItemRelatorio("item4", inter.numeroToString(((ItemGenerico)((ItemRegistrado)eventoOcorrido).getItem()).getValorTotal()));
						matrizItens.inserirItemRelatorio("item5", ((ItemRegistrado)eventoOcorrido).getItem().getProduto().getCodigoExterno());
						// A discount greater than zero adds a second row under the item. That row
						// shows the discount label and the amount with a leading minus sign.
						if(desconto.greater(CSIBigDecimal.getZero())) {

							matrizItens.inserirItemRelatorio("item1", MensagensPDV.getDescricao(DESCONTO));
							matrizItens.inserirItemRelatorio("item2", "");
							matrizItens.inserirItemRelatorio("item3", "");
							matrizItens.inserirItemRelatorio("item4", "-"+inter.numeroToString(desconto));
							matrizItens.inserirItemRelatorio("item5", "");

						}

					} catch (Exception e) {
						// Any exception while filling an item's rows is only printed here, and the
						// loop continues with the next event.
						e.printStackTrace();
					}

				} else if (eventoOcorrido instanceof ItemPagamento) {
					recebimentos.addElement(eventoOcorrido);
				} else if (eventoOcorrido instanceof ItemCancelado) {
					// A cancellation holds the key of the item it cancels. The key is stored as a
					// String and later looked up in the event set to find the original registered
					// item.
					cancelados.addElement(((ItemCancelado)eventoOcorrido).getItemCancelado());
				}
			}

			// Cancelled items follow all registered items under a heading row, each with its value
			// negated. Keys whose lookup does not return an ItemRegistrado are skipped.
			if (cancelados.size() > 0) {
				matrizItens.inserirItemRelatorio("item1", MensagensPDV.getDescricao(CANCELA));
				matrizItens.inserirItemRelatorio("item2", "");
				matrizItens.inserirItemRelatorio("item3", "");
				matrizItens.inserirItemRelatorio("item4", "");
				matrizItens.inserirItemRelatorio("item5", "");
				for (int quantosCanc = 0; quantosCanc < cancelados.size(); quantosCanc++) {
					eventoOcorrido = ((TransacaoVenda)venda).getConjuntoEventoTransacoes().busca(new ChaveString((String)cancelados.elementAt(quantosCanc)));
					if (eventoOcorrido instanceof ItemRegistrado) {
						ItemRegistrado canc = (ItemRegistrado) eventoOcorrido;

						matrizItens.inserirItemRelatorio("item1", canc.getItem().getProduto().getCodigoAutomacao()+" "+canc.getItem().getProduto().getDescricaoCompleta());
						matrizItens.inserirItemRelatorio("item2", inter.numeroToString(((ItemGenerico)canc.getItem()).getQuantidade()));
						matrizItens.inserirItemRelatorio("item3", inter.numeroToString(((ItemGenerico)canc.getItem()).getPrecoPraticado()));
						matrizItens.inserirItemRelatorio("item4","-"+inter.numeroToString(((ItemGenerico)canc.getItem()).getValorTotal()));
						matrizItens.inserirItemRelatorio("item5", canc.getItem().getProduto().getCodigoExterno());
					}
				}
			}

			// The closing row places the total label in the unit-price column and the sale's
			// coupon total in the value column.
			matrizItens.inserirItemRelatorio("item1", "");
			matrizItens.inserirItemRelatorio("item2", "");
			matrizItens.inserirItemRelatorio("item3", MensagensPDV.getDescricao(TOTAL));
			matrizItens.inserirItemRelatorio("item4", inter.numeroToString(((TransacaoVenda)venda).getValorTotalCupom()));
			matrizItens.inserirItemRelatorio("item5", "");

			ger.inserirRelatorio(matrizItens);
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18"); //$NON-NLS-1$
			return formatado;
		}

		// The payment and totals grids are built only when the sale has at least one payment.
		// recebido sums each payment's gross value; for example, payments of 30.00 and 20.00 give
		// 50.00.
		int quantRecebimentos = 0;
		CSIBigDecimal recebido = CSIBigDecimal.getZero();
		try {
			if (recebimentos.size() > 0) {
				matrizRecebimentos = new MatrizRelatorio(MatrizRelatorio.TIPO_GRADE_AUSENTE, "-", false);
				matrizRecebimentos.inserirItemCabecalho("form1", "", UnidadeRelatorio.LEFT, 70);
				matrizRecebimentos.inserirItemCabecalho("form2", "", UnidadeRelatorio.RIGHT, 15);
				for (quantRecebimentos = 0; quantRecebimentos < recebimentos.size(); quantRecebimentos++) {
					ItemPagamento rec = (ItemPagamento) recebimentos.elementAt(quantRecebimentos);
					recebido = recebido.add(rec.getRecebimento().getValorBruto());
					matrizRecebimentos.inserirItemRelatorio("form1", rec.getRecebimento().getIdFormaImpressora());
					matrizRecebimentos.inserirItemRelatorio("form2", inter.numeroToString(rec.getRecebimento().getValorBruto()));
				}
				ger.inserirRelatorio(matrizRecebimentos);

				// Both grids span 70 + 15 = 85 columns. The received row appears only when the sum
				// is above zero, and the change row only when a change value exists and is above
				// zero.
				matrizTotais = new MatrizRelatorio(MatrizRelatorio.TIPO_GRADE_AUSENTE, "-", false);
				matrizTotais.inserirItemCabecalho("tot1", "", UnidadeRelatorio.LEFT, 70);
				matrizTotais.inserirItemCabecalho("tot2", "", UnidadeRelatorio.RIGHT, 15);
				if (recebido.greater(CSIBigDecimal.getZero())) {
					matrizTotais.inserirItemRelatorio("tot1", MensagensPDV.getDescricao(VALOR_RECEBIDO));
					matrizTotais.inserirItemRelatorio("tot2", inter.numeroToString(recebido));
			    }
				if ((((TransacaoVenda)venda).getTroco() != null) && (((TransacaoVenda)venda).getTroco().getValor()).greater(CSIBigDecimal.getZero())) {
					matrizTotais.inserirItemRelatorio("tot1", MensagensPDV.getDescricao(TROCO));
					matrizTotais.inserirItemRelatorio("tot2", inter.numeroToString(((TransacaoVenda)venda).getTroco().getValor()));
				}
				ger.inserirRelatorio(matrizTotais);
			}
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18"); //$NON-NLS-1$
			return formatado;
		}


		// A sale whose status is "cancelada" gets an extra line with the PDV284 message.
		if (((Transacao)venda).getStatus().equals("cancelada")) {
			ger.inserirTexto(MensagensPDV.getDescricao("PDV284"), 85, UnidadeRelatorio.LEFT);
		}

		// Dados do cliente
		String aux;
		// The customer section is added only when the sale has a customer, and it starts with a
		// blank separator. Empty name, CPF and address lines are omitted.
		if (((TransacaoVenda)venda).getClienteTransacao() != null) {
			ger.inserirLinhaSeparadora(" ", 85);

			// Nome
			aux = ((TransacaoVenda)venda).getClienteTransacao().getNome();
			if (!aux.equals("")) {
				ger.inserirTexto(aux, 85, UnidadeRelatorio.LEFT);
			}

			// CPF
			if(((TransacaoVenda)venda).getClienteTransacao().getCodigoPessoa()!=null) {
				// Monta a linha de acordo com o CPF
				aux = formataLinhaCpfCgcCliente(((Codigo) ((TransacaoVenda)venda).getClienteTransacao().getCodigoPessoa()).getCodigo(), ((Codigo) ((TransacaoVenda)venda).getClienteTransacao().getCodigoPessoa()).getDigitoVerificador());

				if (!aux.equals("")) {
					ger.inserirTexto(aux, 85, UnidadeRelatorio.LEFT);
				}
			}

			// Endereco
			if(((TransacaoVenda)venda).getClienteTransacao().getEnderecoComercial()!=null) {
				// Monta a linha de acordo com o endereco
				aux = formataLinhaEnderecoCliente(85,((TransacaoVenda)venda).getClienteTransacao().getEnderecoComercial());

				// The address text may contain a line break from wrapping at 85 columns, so it is
				// inserted with a width of 170, twice the report width.
				if (!aux.equals("")) {
					ger.inserirTexto(aux, 170, UnidadeRelatorio.LEFT);
				}
			}
		}
		ger.inserirLinhaSeparadora(" ", 85);

		// The NSU line shows the transaction number followed by the online or offline message.
		String nsu = MensagensPDV.getDescricao(NSU) +": "+  ((Transacao)venda).getNumero();

		String onLine = MensagensPDV.getDescricao(ON);

		// When getStatusUploadServer returns false, the offline message replaces the online one.
		if(!componente.getStatusUploadServer()) {
			onLine = MensagensPDV.getDescricao(OFF);
		}

		ger.inserirTexto(nsu+"  "+onLine, 85, UnidadeRelatorio.LEFT);

		try {
			// getRelatorio turns the collected texts and grids into the block's text. An error
			// here also makes the method return an empty string.
			formatado = ger.getRelatorio();
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18"); //$NON-NLS-1$
			return "";
		}

		return formatado;
	}

	/**
	 * Verifica se o acumulador passado eh igual a algum dos acumuladores da lista de acumuladores validos
	 */
	protected final boolean validaANF(String anf, String[] anfs) {
		// Returns true only when anf equals one of the entries in anfs, and stops at the first
		// match. A null anf or a null list gives false. The value being checked and each entry
		// compared are written to the debug output.
		boolean isValido = false;
		CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador = " + anf);
		if (anf != null && anfs != null) {
			for (int i = 0; i < anfs.length; i++) {
				CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);
				if (anf.equals(anfs[i])) {
					isValido = true;
					break;
				}
			}
		}
		return isValido;
	}

}
