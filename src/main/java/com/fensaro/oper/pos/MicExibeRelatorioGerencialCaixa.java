/*
 * Builds the cashier's management report for the current operator on a point-of-sale terminal,
 * lets the operator page through it on screen and, if chosen, prints it as a non-fiscal document.
 * processa drives the whole flow: it reads the operator's totals from the CMOS manager and loads
 * the transactions logged since the operator's entry NSU through buscaTransacoes. It then folds
 * them into the tables pagamentos, recebimentos, formas, saldos and sangriasHash via
 * processaTransacoesPagamento, recebimentosForma and recebimentosTipoOperacao. Each table becomes
 * a pair of parallel description/value lists with a header row first, and the five sections are
 * paged ten rows at a time through exibeTela. The fields ultimoNSU, pdv, control and cmos are
 * assigned in processa before the helpers, the comparators and imprimeRelatorio read them, so
 * those depend on processa having run first.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.cf.TipoDespesa;
import com.fensaro.info.parametrizacoes.ExcecaoConjuntoArquivoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoCrediario;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Exibe e, se desejado, imprime o Relatório Gerencial de Caixa.
 */
public class MicExibeRelatorioGerencialCaixa extends MicImpFechamento 
{
	/**
	 * Number of report rows shown per screen page; exibeTela maps list positions onto dictionary
	 * slots numbered 1 to QUANT_CAMPOS, and processa derives each section's page count from it.
	 */
	protected static final int QUANT_CAMPOS =             10;	
	protected static final String DESCRICAO_EVENTO =      "DESCRICAO_EVENTO";
	/**
	 * Width, in characters, to which the section header is centred in the DESCRICAO_EVENTO field.
	 */
	protected static final int TAMANHO_DESCRICAO_EVENTO = 50;
	/**
	 * Prefixes of the dictionary field names; exibeTela appends a slot number from 1 to 10 to
	 * each, so slot 4 uses RELATORIO4, DESCRICAO_RELATORIO4 and VALOR_RELATORIO4.
	 */
	protected static final String RELATORIO =             "RELATORIO";
	protected static final String DESCRICAO_RELATORIO =   "DESCRICAO_RELATORIO";
	/**
	 * Width to which each row description is filled with PONTO on screen.
	 */
	protected static final int TAMANHO_DESCRICAO_RELATORIO = 29;
	protected static final String VALOR_RELATORIO =          "VALOR_RELATORIO";
	/**
	 * Width to which each row value is filled with PONTO on screen.
	 */
	protected static final int TAMANHO_VALOR_RELATORIO =  29;
	/**
	 * Page numbers start at 1; exibeTela subtracts one before multiplying by QUANT_CAMPOS, so page
	 * 1 covers list indexes 0 to 9.
	 */
	protected static final int PAGINA_INICIAL =           1;
	
	protected static final String ENTRA_PROX =                    "ENVRP21";
	protected static final String ENTRA_CONF =                    "ENVRP22";
	protected static final String VOLTA_ANTE =                    "ENVRP24";	
	protected static final String VOLTA_CANC =                    "ENVRP23";
	
	protected static final String VEZES =	                      "X";
	protected static final String IGUAL =	                      "=";	
	protected static final char ESPACO =                          ' ';
	protected static final char PONTO =                           '.';
		
	/* -----------------> Dispositivos <------------------------- */

	/** Controlador de periféricos */
	protected ControladorPerifericos control;
	/** Cmos */
	protected GerenciadorCMOS cmos;
	
	protected static final String COMPOSTO = "2";
	
	/**
	 * Set to ERRO13 by buscaTransacoes when access to the transaction database fails, just before
	 * the exception is rethrown.
	 */
	protected String mensagemErro = null;

	/* ---------------------> atributos <---------------------- */

	protected Vector 	recebimentosDescricoes = new Vector();
	/**
	 * The description and value lists declared here are parallel: position n of a descriptions
	 * list and position n of the matching values list form one report row, with position 0 holding
	 * the section header and an empty value; processa appends to them and does not clear them.
	 */
	protected Vector 	recebimentosValores = new Vector();	
	protected Vector 	pagamentosDescricoes = new Vector();
	protected Vector 	pagamentosValores = new Vector();
	protected Vector 	formasDescricoes = new Vector();
	protected Vector 	formasValores = new Vector();
	protected Vector    saldosDescricoes = new Vector();
	protected Vector    saldosValores = new Vector();
	/**
	 * Tabela de hash utilizada para que em pagamentos de transações multi-pagamentos, nao seja impresso duas ou mais linhas 
	 * com o mesmo tipo de pagamento (CRÉDITO, CHEQUE, DINHEIRO, VALE e etc.). Desta forma, estes tipo de valores, serao acumulados.
	 */
	protected Hashtable pagamentos = new Hashtable();
	/**
	 * Tabela de hash utilizada para que em recebimentos de transações multi-recebimentos, nao seja impresso duas ou mais linhas 
	 * com o mesmo tipo de pagamento (CRÉDITO, CHEQUE, DINHEIRO, VALE e etc.). Desta forma, estes tipo de valores, serao acumulados.
	 */
	protected Hashtable recebimentos = new Hashtable();
	/**
	 * Tabela de hash utilizada para que em recebimentos por forma de transações, 
	 * nao seja impresso duas ou mais linhas com o mesmo tipo de forma. Desta forma, estes tipo de valores, serao acumulados.
	 */
	protected Hashtable formas = new Hashtable();
	/**
	 * Tabela de hash utilizada para que em saldos por forma de transações, 
	 * nao seja impresso duas ou mais linhas com o mesmo tipo de forma. Desta forma, estes tipo de valores, serao acumulados.
	 */
	protected Hashtable saldos = new Hashtable();

	/**
	 * Busca as transações do componente entre o último NSU de entrada do operador e o NSU atual.
	 */
	protected final Collection buscaTransacoes(Componente componente) 
	throws Exception
	{
		// Runs the log query inside a transaction on the transaction bank and rolls it back on
		// failure. It reads the field ultimoNSU as the lower bound, so processa sets it from the
		// CMOS before calling, and it uses the same movement date for both ends of the range. The
		// database branches log the failure, set mensagemErro to ERRO13 and rethrow the original
		// exception.
		CSIDebug.println("MicEmiteBordero :: buscaTransacoes() :: Inicio");
		GerenciadorCMOS cmos = null;
		String loja = componente.getConfiguracao().getCodigoLoja();
		String numeroComponente = componente.getConfiguracao().getNumeroComponente();
		Data dataMovimento = componente.getDataMovimento();
		
		Collection transacoes = null;
		
		CADBancoTransacoes cadBanco;
		int nsuAtual;
		
		// cadBanco and nsuAtual are assigned inside this try so that they are definitely assigned
		// after it, since its catch always rethrows; the local cmos shadows the field of the same
		// name, so the field is left unchanged here.
		try 
		{
			/* ------> Obtém CMOS <------ */
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			cadBanco = null;
			nsuAtual = 0;
		}
		catch (ClassCastException e)
		{
			// A component whose CMOS is not a GerenciadorCMOS is logged with ERRO18 and the
			// ClassCastException is rethrown to processa, which turns any exception from this call
			// into return code 2.
			TransacaoErroDadoInvalido transacaoErro = 
			TransacaoErroDadoInvalido.getTransacao(
				"Cast inválido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
				
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			
			throw e;
		}		
			
		try 
		{
			// Obtém o CAD-banco
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Opened before both log reads and committed only when both succeed, so a failure in
			// either one goes to the rollback in the catch blocks.
			cadBanco.beginTransaction(6);
			
			// Obtém o CAD-log
			TLog cad = componente.getConcentradorCadastros().getCadastroTransacoes();
			// The upper bound of the range is the last NSU recorded for this component on the
			// movement date, read inside the same transaction as the query that uses it.
			nsuAtual = cad.buscaUltimoNsu(numeroComponente, dataMovimento);
			// Selects this store's and this component's transactions on the movement date whose
			// numbers lie between ultimoNSU and nsuAtual.
			transacoes = cad.buscaTransacoesPorLojaComponenteEntreDatasNumero(
				loja,
				numeroComponente,
				dataMovimento,
				ultimoNSU,
				dataMovimento,
				nsuAtual,
				100000,
				67);			
			
			cadBanco.commitTransaction();
		}
		catch (ExcecaoLocal e)
		{
			try
			{
				// Rollback failures are swallowed so that the original database exception is the
				// one reported and rethrown; cadBanco is still null here when obtaining the
				// cadastre itself threw, and the resulting NullPointerException is swallowed by
				// the same catch.
				cadBanco.rollbackTransaction();
			}
			catch (Exception ex)
			{}
			TransacaoErroBd transacaoErro = 
			TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de transações",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			mensagemErro = "ERRO13";
			throw e;
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception ex)
			{}
			TransacaoErroBd transacaoErro = 
			TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de transações",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			mensagemErro = "ERRO13";
			throw e;
		}
			
		CSIDebug.println("MicEmiteBordero :: buscaTransacoes() :: transacoes.size() = " + (transacoes != null?transacoes.size():0));
		return transacoes;
	}
	


	/**
	 * Exibe tela com o Relatório Gerencial do Caixa, permitindo imprimi-lo se desejar.
	 *
	 * @param pdv Componente a ser tratado
	 */
	protected final void exibeTela(			PDV pdv, 
									int numPage, 
									Vector informacoesDescricoes,
									Vector informacoesValores) 
		throws ExcecaoCampoNaoEncontrado, ExcecaoArquivoInvalido, ExcecaoConjuntoArquivoInvalido
	{
		// Fills the report screen for one page of one section and shows it. Position 0 of
		// informacoesDescricoes is the section header, centred into DESCRICAO_EVENTO, and rows
		// start at position 1. For page p the loop runs i from (p-1)*10 to (p-1)*10+9, writing
		// list position i+1 into slot i % 10 + 1. Example: page 2 of a section with 15 entries
		// runs i = 10..19, fills slots 1 to 4 from positions 11 to 14 and hides slots 5 to 10.
		ParametrosInternacionalizacao inter = null;	
		Dicionario dic = null;
		
		
   		dic = pdv.getDicionario();
		inter = pdv.getConfiguracao().getParametroInternacionalizacao();

  		String simbMoeda = pdv.getConfiguracao().getMoedaPadrao().getSimbolo();				
		CampoCompleto cDescricaoEvento = null;
   		cDescricaoEvento = (CampoCompleto)dic.getConjuntoCampos().getCampo(DESCRICAO_EVENTO);
		
		// Vector.get throws ArrayIndexOutOfBoundsException on an empty list; processa only calls
		// this method for sections with at least one row.
		String descricaoEvento = (String)informacoesDescricoes.get(0);
		CSIBigDecimal valorReceber = CSIBigDecimal.getZero();
		String sValorReceber = simbMoeda + ' ' + inter.numeroToString(valorReceber);
		String sqtdeValor = simbMoeda + ' ' + CSIBigDecimal.getZero();
		cDescricaoEvento.setValorAtual(StringUtil.centraliza(descricaoEvento, TAMANHO_DESCRICAO_EVENTO));
		
		int tamanho = informacoesDescricoes.size();
		
		int inicio = (numPage - 1) * QUANT_CAMPOS;
		int fim =  inicio + QUANT_CAMPOS; 
		boolean continua = true;

		for (int i = inicio; (i < fim) && continua; i++)
		{
			try 
			{
				// i % QUANT_CAMPOS + 1 turns the list index into a slot number from 1 to 10; for
				// example i = 23 on page 3 gives slot 4.
				CampoComposto cPlano = (CampoComposto)dic.getConjuntoCampos().getCampo(RELATORIO + (i % QUANT_CAMPOS + 1 ));
				ConjuntoCampoUnitario conj = cPlano.getConjuntoCamposUnitarios();
				// busca um por um dos campos 
				CampoCompleto cDescricao_relatorio = (CampoCompleto)conj.getCampoUnitario(DESCRICAO_RELATORIO + (i % QUANT_CAMPOS + 1 ));    			
				CampoCompleto cValor_relatorio =  (CampoCompleto)conj.getCampoUnitario(VALOR_RELATORIO + (i % QUANT_CAMPOS + 1 ));
					
				// se os campos tiverem dados em comum, os tratamento sao comuns
				if ( cDescricao_relatorio instanceof CampoCompleto &&
					  cValor_relatorio    instanceof CampoCompleto)
				{
					// verifica a posicao livre 
					if (i < tamanho - 1)
					{
						String descricaoRelatorio = (String)informacoesDescricoes.get(i+1);
						String valorRelatorio =  (String)informacoesValores.get(i+1);
						// Rows whose description or value is blank after trimming are hidden,
						// which is how the blank spacer rows that processa inserts before each
						// total line stay off the screen.
						if (descricaoRelatorio.trim().length() > 0 && valorRelatorio.trim().length() > 0)
						{
							// Both description and value are filled with PONTO up to 29
							// characters; the last argument of completaString is false for the
							// description and true for the value.
							cDescricao_relatorio.setValorAtual( StringUtil.completaString(
								descricaoRelatorio, TAMANHO_DESCRICAO_RELATORIO, PONTO, false));
							    
							cDescricao_relatorio.setVisivel( true );
							
							cValor_relatorio.setValorAtual( StringUtil.completaString(
								 valorRelatorio, TAMANHO_VALOR_RELATORIO, PONTO, true) );
							    
							cValor_relatorio.setVisivel( true );
						}
						else
						// se for vazio
						{
							cDescricao_relatorio.setVisivel( false );
							cValor_relatorio.setVisivel( false );
						}
					}
					else
					{
						cDescricao_relatorio.setVisivel(false);    		
						cValor_relatorio.setVisivel(false);
					}
				}
				else
				{
					throw new ErroP2k("Esperava-se um campo completo.");
				}
			}
			catch (ExcecaoCampoNaoEncontrado e)
			{
				// A missing slot field ends the filling for this page without an error; the slots
				// not reached are left untouched and the screen is still shown.
				continua = false;
			}
   		}
		// Shows the dictionary under the frame name relatorio once every slot for the page has
		// been set.
		pdv.getGerenciadorFrames().exibeTela("relatorio", dic);
	}

	/**
	 * Microfunção.
	 * Recebe parâmetros: 
	 * <ul> 
	 * <li> componente – Componente que se quer tratar;
	 * <li> eventoTransicao – Eventos e estados passados para a Macro Operação que a chamou;
	 * <li> macroOperacao – Parâmetros passados para a Macro Operação que a chamou.
	 * </ul> 
	 * Este método é responsável por exibir a tela com o Relatório Gerencial do Caixa e se desejado imprimi-lo.
	 * Este método utiliza a representação dos totais gravada no CMOS.
	 */
	public int processa(		Componente componente, 
								EventoTransicaoEstado eventoTransicao, 
								ParametroMacroOperacao macroOperacao)
	{
		// Entry point of the micro-function. It returns 1 when the waiting message cannot be shown
		// or the operator chooses option 1, and 2 on a wrong component type, a missing operator
		// total, a data-gathering failure, or a dictionary or keyboard error. When option 2 is
		// chosen it returns whatever imprimeRelatorio returns. The pdv field assigned here is the
		// one the comparators read, so it must be set before any sorting happens.
		if (componente instanceof PDV)
		{
			pdv = (PDV)componente;
		}
		else
		{
			// A non-PDV component is reported with ERRO18 and the method returns 2 before any
			// other field is touched.
			TransacaoErroDadoInvalido transacaoErro = 
			TransacaoErroDadoInvalido.getTransacao(
				"Cast inválido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
				
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}	
		
		// control and cmos are kept in fields because imprimeRelatorio and
		// processaTransacoesPagamento read them instead of taking them as parameters.
		control = componente.getPerifericos();
		cmos = (GerenciadorCMOS)control.getCmos();
		
		ParametrosInternacionalizacao inter = null;	
		inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		// obtém os totais do CMOS
		ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
	
		/* ------> Exibe display "Aguardando..." <------ */
		try // DISPLAY - exibe mensagem de aguarde
		{
			// The waiting message is shown before the data is gathered; a display failure is
			// logged with ERRO2 and ends the method with return code 1.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),"");//AGUARDE...
		}
		catch (ExcecaoNaoLocal e) 
		{
			TransacaoErroPerifericos transacaoErro = 
			TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2" );
			return 1;
		}// DISPLAY OUT										

		/* --------------------------------------
		 * Busca total operador corrente
		 * ------------------------------------*/
		int diferenciador = cmos.getDiferenciadorChave();
		// The current operator's totals are found by the operator's key plus the CMOS key
		// differentiator; if the lookup throws ExcecaoLocal the error is logged with ERRO18 and
		// the method returns 2.
		TotalOperador totalOperador = null;
		try
		{
			totalOperador = 
			totais.buscaOtimizada(
				cmos.getOperador().getChave(),
				diferenciador);
		}
		catch (ExcecaoLocal e)
		{
			TransacaoErroDadoInvalido transacaoErro = 
			TransacaoErroDadoInvalido.getTransacao(
				"Objeto inexistente",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
				
			return 2;
		}
		
		try
		{
			// ultimoNSU must be set before buscaTransacoes runs, because it is the lower bound of
			// the transaction range. The three gathering steps fill pagamentos, recebimentos,
			// formas, saldos and sangriasHash, and any exception from them is only written to the
			// debug log before the method returns 2.
			ultimoNSU = cmos.getNumeroTransacaoEntOp();
			processaTransacoesPagamento(componente, eventoTransicao, macroOperacao, buscaTransacoes(componente));
			
			// Only the extensible operator total carries the CCB and Finivest withdrawal sets; for
			// other operators null is passed for both, and recebimentosForma then skips those two
			// sources.
			if( totalOperador instanceof TotalOperadorExtensivel)
			{
			  recebimentosForma(pdv, totalOperador.getTotaisOperacoes().elementos(),totalOperador.getFundoTroco(),totalOperador.getTotaisSangrias(),((TotalOperadorExtensivel)totalOperador).getTotaisSangriasCCB(),((TotalOperadorExtensivel)totalOperador).getTotaisSangriasFinivest());
			}
			else
			{
			  recebimentosForma(pdv, totalOperador.getTotaisOperacoes().elementos(),totalOperador.getFundoTroco(),totalOperador.getTotaisSangrias(),null,null);
			}
			// Runs after recebimentosForma and adds the sale totals under PDV607 to recebimentos,
			// which already holds the per-payment-type values from processaTransacoesPagamento.
			recebimentosTipoOperacao(pdv, totalOperador.getTotaisOperacoes(),totalOperador.getFundoTroco());			
		}//out
		catch (Exception e)
		{
			CSIDebug.println(e);
			return 2;
		}
		
  		// Every amount row is built from the default currency symbol, a space and the number
  		// formatted by the internationalisation parameters.
  		String simbMoeda = componente.getConfiguracao().getMoedaPadrao().getSimbolo();		
		
		// MEIOS DE PAGAMENTO
		// coloca cabeçalho em cima da primeira linha
		pagamentosDescricoes.add(MensagensPDV.getDescricao("PDV608"));
		pagamentosValores.add("");
		
		CSIBigDecimal total = CSIBigDecimal.getZero();
		String descricao = null;
		CSIBigDecimal valor = null;
		for (Enumeration e = pagamentos.keys(); e.hasMoreElements(); )
		{
			descricao = (String)e.nextElement();
			pagamentosDescricoes.add(descricao);
			valor = (CSIBigDecimal)pagamentos.get(descricao);
			pagamentosValores.add(simbMoeda + " " + inter.numeroToString(valor));
			total = total.add(valor);
		}	
		pagamentosDescricoes.add("");
		pagamentosValores.add("");				
		pagamentosDescricoes.add(MensagensPDV.getDescricao("PDV611"));
		pagamentosValores.add(simbMoeda + " " + inter.numeroToString(total));				
		// RECEBIMENTOS
		// coloca cabeçalho em cima da primeira linha
		recebimentosDescricoes.add(MensagensPDV.getDescricao("PDV609"));
		recebimentosValores.add("");		
		// Receipts section: entries other than the three carnet descriptions PDV626, PDV627 and
		// PDV628 are listed and summed first, while the carnet entries are held in recebimentosAux
		// and appended after them.
		total = CSIBigDecimal.getZero();
		String descricao1 = null;
		CSIBigDecimal valor1 = null;
		// valores de carnê são listados por último
		Hashtable recebimentosAux = new Hashtable();
		for (Enumeration e1 = recebimentos.keys(); e1.hasMoreElements(); )
		{
			descricao1 = (String)e1.nextElement();
		   if ((descricao1.equalsIgnoreCase(MensagensPDV.getDescricao("PDV626"))) ||
               (descricao1.equalsIgnoreCase(MensagensPDV.getDescricao("PDV627"))) ||
               (descricao1.equalsIgnoreCase(MensagensPDV.getDescricao("PDV628"))))
		   {
			   recebimentosAux.put(descricao1,(CSIBigDecimal)recebimentos.get(descricao1));
		   }
		   else
		   {
		    recebimentosDescricoes.add(descricao1);
			valor1 = (CSIBigDecimal)recebimentos.get(descricao1);
			recebimentosValores.add(simbMoeda + " " + inter.numeroToString(valor1));
			total = total.add(valor1);
		   }	
		}
		// When any carnet entry exists, all three are appended in a fixed order, and the total
		// adds PDV626 and PDV627 but subtracts PDV628. Example: other receipts of 200, PDV626 =
		// 100, PDV627 = 5 and PDV628 = 7 give a total of 200 + 100 + 5 - 7 = 298.
		if (recebimentosAux != null && !recebimentosAux.isEmpty())
		{
		 valor1 = CSIBigDecimal.ZERO;
  	 	 valor1 = (CSIBigDecimal)recebimentosAux.get(MensagensPDV.getDescricao("PDV626")); 
  		 recebimentosDescricoes.add(MensagensPDV.getDescricao("PDV626"));
  		 recebimentosValores.add(simbMoeda + " " + inter.numeroToString(valor1));
  		 total = total.add(valor1);
  		 
  		 valor1 = CSIBigDecimal.ZERO;
 		 valor1 = (CSIBigDecimal)recebimentosAux.get(MensagensPDV.getDescricao("PDV627")); 			
 		 recebimentosDescricoes.add(MensagensPDV.getDescricao("PDV627"));
 		 recebimentosValores.add(simbMoeda + " " + inter.numeroToString(valor1));
 		 total = total.add(valor1);
 		 
 		 valor1 = CSIBigDecimal.ZERO;
 		 valor1 = (CSIBigDecimal)recebimentosAux.get(MensagensPDV.getDescricao("PDV628")); 			
 		 recebimentosDescricoes.add(MensagensPDV.getDescricao("PDV628"));
 		 recebimentosValores.add(simbMoeda + " " + inter.numeroToString(valor1));
 		 total = total.subtract(valor1);

		}
		recebimentosDescricoes.add("");
		recebimentosValores.add("");				
		recebimentosDescricoes.add(MensagensPDV.getDescricao("PDV611"));
		recebimentosValores.add(simbMoeda + " " + inter.numeroToString(total));		
		// Forms section: header PDV610, one row per entry of formas holding amounts net of
		// withdrawals as computed in recebimentosForma, then a spacer row and a total row.
		formasDescricoes.add(MensagensPDV.getDescricao("PDV610"));
		formasValores.add("");		
		total = CSIBigDecimal.getZero();
		String descricao2 = null;
		CSIBigDecimal valor2 = null;
		for (Enumeration e2 = formas.keys(); e2.hasMoreElements(); )
		{
			descricao2 = (String)e2.nextElement();
			formasDescricoes.add(descricao2);
			valor2 = (CSIBigDecimal)formas.get(descricao2);
			formasValores.add(simbMoeda + " " + inter.numeroToString(valor2));
			total = total.add(valor2);
		}	
		formasDescricoes.add("");
		formasValores.add("");				
		formasDescricoes.add(MensagensPDV.getDescricao("PDV611"));
		formasValores.add(simbMoeda + " " + inter.numeroToString(total));
		// Withdrawals section: header PDV622, one row per payment form in sangriasHash, then a
		// spacer row and a total row.
		sangriasDescricoes.add(MensagensPDV.getDescricao("PDV622"));
		sangriasValores.add("");		
		total = CSIBigDecimal.getZero();
		String descricao3 = null;
		CSIBigDecimal valor3 = null;
		for (Enumeration e3 = sangriasHash.keys(); e3.hasMoreElements(); )
		{
			descricao3 = (String)e3.nextElement();
			sangriasDescricoes.add(descricao3);
			valor3 = (CSIBigDecimal)sangriasHash.get(descricao3);
			sangriasValores.add(simbMoeda + " " + inter.numeroToString(valor3));
			total = total.add(valor3);
		}	
		sangriasDescricoes.add("");
		sangriasValores.add("");				
		sangriasDescricoes.add(MensagensPDV.getDescricao("PDV611"));
		sangriasValores.add(simbMoeda + " " + inter.numeroToString(total));		
		
 		// Balances section: header PDV621, the cash balance row PDV619, a spacer row and the
 		// entries of saldos; unlike the other sections it gets no total row.
 		saldosDescricoes.add(MensagensPDV.getDescricao("PDV621"));
		saldosValores.add("");
		
		saldosDescricoes.add(MensagensPDV.getDescricao("PDV619"));//Saldo do Caixa
    	
    	TotalOperacao operacaoSaldoCaixa = null;
		CSIBigDecimal saldoCaixa = CSIBigDecimal.getZero();
		
		try
		{
			// The cash balance adds every receipt total of the SALDO_CAIXA operation and counts as
			// zero when that operation is not found (ExcecaoLocal). The row shows the change fund
			// plus that sum: a fund of 50 with SALDO_CAIXA receipts of 120 and 30 gives 200.
			operacaoSaldoCaixa = totalOperador.buscaOtimizadaTotalOperacao("SALDO_CAIXA");	
			
		    for (Enumeration en = operacaoSaldoCaixa.getTotaisRecebimentos().elementos(); en.hasMoreElements();)
			{
			  TotalRecebimento tReceb = (TotalRecebimento)en.nextElement();
			  saldoCaixa = saldoCaixa.add(tReceb.getValor());
			}	
		}
		catch (ExcecaoLocal e)
		{
			saldoCaixa = CSIBigDecimal.getZero();
		}
		
		saldosValores.add(simbMoeda + " " + inter.numeroToString(totalOperador.getFundoTroco().add(saldoCaixa)));//=Fundo do Caixa + Saldo Operador
		saldosDescricoes.add("");
		saldosValores.add("");				
		total = CSIBigDecimal.getZero();
		String descricao4 = null;
		CSIBigDecimal valor4 = null;
		for (Enumeration e4 = saldos.keys(); e4.hasMoreElements(); )
		{
			descricao4 = (String)e4.nextElement();
			saldosDescricoes.add(descricao4);
			valor4 = (CSIBigDecimal)saldos.get(descricao4);
			saldosValores.add(simbMoeda + " " + inter.numeroToString(valor4));
		}	
				
		/** Armazena todos os campos em uma lista para permitir a exibição por loop */
		Vector informacoes = new Vector();
		// The sections are stored as description/value pairs, so section k has its descriptions at
		// index 2k and its values at 2k+1, in the order receipts, payments, forms, withdrawals,
		// balances; the paging loop depends on this layout.
		informacoes.add(recebimentosDescricoes);
		informacoes.add(recebimentosValores);
		informacoes.add(pagamentosDescricoes);
		informacoes.add(pagamentosValores);
		informacoes.add(formasDescricoes);
		informacoes.add(formasValores);
		informacoes.add(sangriasDescricoes);
		informacoes.add(sangriasValores);
		informacoes.add(saldosDescricoes);
		informacoes.add(saldosValores);

		/* -------------> Tratamento de Páginas <----------------- */
		int i = 0;
		// Outer loop over sections, indexed by the position of the descriptions list (0, 2, 4, 6,
		// 8). It has no exit condition and leaves only through a return. Moving past the last
		// section wraps to the first, and moving back from the first wraps to the last: VOLTA on
		// page 1 of the section at 0 makes i = -2, which the checks below turn into 8.
		grupos:
 		while (true)
		{
			// após o último grupo volta ao primeiro
			if (i >= informacoes.size() - 1)
			{
				// With ten lists, size - 1 is 9, so the i = 10 reached after the balances section
				// restarts at 0.
				i = 0;
				continue;
			}
			
			// A negative i comes from VOLTA on the first page of the first section; size - 2 = 8
			// selects the balances section.
			if (i<0)
				i = informacoes.size() - 2;
				
			Vector informacoesDescricoes = (Vector)informacoes.get(i);
			Vector informacoesValores = (Vector)informacoes.get(i + 1);
 			
 			int numPag =  PAGINA_INICIAL;
 			int tamanho = informacoesDescricoes.size();
			// The page count rounds up: 23 rows give 23 / 10 = 2, plus 1 for the remainder, so 3
			// pages.
			int ultimaPag = tamanho / QUANT_CAMPOS;
						
			if (tamanho % QUANT_CAMPOS != 0)
				ultimaPag++;
			
			// Empty sections skip the inner loop and reach the i += 2 at the bottom of the outer
			// loop.
			if (tamanho > 0)
			{
				// Inner loop for one section: shows the current page and waits for a key. A plain
				// continue redisplays the page after a page change or an unknown choice, and
				// continue grupos switches section.
				boolean primeiraIteracao = true;
				while (true)
				{
					/* ---------> Exibe tela <--------- */
					try // DICIONÁRIO - exibe tela 
					{
						exibeTela(pdv, numPag, informacoesDescricoes, informacoesValores);
					}// DICIONÁRIO
					catch (ExcecaoCampoNaoEncontrado e2)
					{
						// A dictionary error while filling the screen is logged with ERRO18 and
						// ends the micro-function with 2.
						TransacaoErroDadoInvalido transacaoErro = 
						TransacaoErroDadoInvalido.getTransacao(
							"Campo do dicionário não encontrado",
							e2,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO18");				
							
						return 2;
					}
					catch (ExcecaoLocal e2)
					{
						TransacaoErroDadoInvalido transacaoErro = 
						TransacaoErroDadoInvalido.getTransacao(
							"Dado inválido",
							e2,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO18");				
							
						return 2;
					}
					
					/* ---------> Exibe mensagens OPERADOR <--------- */
				
					EventoTeclado ev = null;
					// PDV604 goes on the first display line and PDV605 is the prompt of an input
					// whose finishing keys are ENTRA and VOLTA.
					String mensagem1 = MensagensPDV.getDescricao("PDV604");
					String mensagem2 = MensagensPDV.getDescricao("PDV605");
				
					try // DISPLAY - exibe mensagem OPERADOR
					{
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(	mensagem1, "" , 0, 0);//Seleciona a opção desej.
						control.imprimeDisplayOperador(
									 					false,
									 					false,
									 					true,
									 					"Z",
									 					1,
									 					19,
									 					inter.getSeparadorDecimal(),
									 					inter.getSeparadorGrupo(),
									 					false,
									 					mensagem2,
									 					1,
									 					0,
									 					null,
									 					new String[]{"ENTRA","VOLTA"},
									 					false);
						// Blocks until the operator finishes the input; the returned event
						// supplies the finishing key and the typed characters.
						ev = (EventoTeclado)control.leDados(new long[] {1L});
					}
					catch (ExcecaoNaoLocal e5)
					{
						TransacaoErroPerifericos transacaoErro = 
						TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado",
								e5,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9" );
						return 2;
					}// DISPLAY OUT// TECLADO		
				
					String tecla = ev.getTeclaFinalizadora();
 				 	// VOLTA on the first page moves to the previous section (i -= 2), and on a
 				 	// later page it goes back one page; the ENTRA test below is then false, so the
 				 	// loop redisplays.
 				 	if(tecla.equals("VOLTA"))
					{
						if (numPag == PAGINA_INICIAL)
						{
							i--;//volta campos
							i--;
							continue grupos;
						}
						else
							numPag--;
					} // volta página

					// ENTRA with typed text acts as a menu choice: 1 returns 1, 2 prints the
					// report and returns its result, and anything else redisplays the same page.
					// ENTRA with nothing typed moves to the next page, and past the last page it
					// moves to the next section.
					if(tecla.equals("ENTRA"))
					{
						if (ev.getNumCaracteresDigitados() > 0)
						{
							if(ev.getStringLida().equals("1"))
								return 1;
							if(ev.getStringLida().equals("2"))// imprime o relatório
								return imprimeRelatorio(componente,eventoTransicao,macroOperacao,"IMP20");
							else
								continue;
						}
						else
						{
 		 					// numPag is incremented before the comparison, so on page 3 of 3 it
 		 					// becomes 4 and the section changes; otherwise it simply keeps the new
 		 					// page number.
 		 					if(++numPag > ultimaPag)
 		 					{
 		 						i++;//avança campos
 		 						i++;	
	 							continue grupos;
 		 					}
						}
					}// próxima página
				}				
			}
			// Reached only for an empty section, because the inner loop leaves only through
			// continue grupos or return; this moves on to the next pair of lists.
			i++;
			i++;
		}
	}
						
	/**
	 * Folds the logged transactions into the pagamentos and recebimentos tables, summing values
	 * that share a description, and accumulates carnet instalments into the carnet fields. Each
	 * transaction must be a TransacaoPagamento, or the cast throws. Transactions whose status is
	 * cancelada, in any letter case, are skipped. The tiposDespesas table taken from the CMOS maps
	 * expense-type codes to TipoDespesa objects, whose descriptions become row labels. It returns
	 * 0 whenever it completes.
	 */
	protected int processaTransacoesPagamento(	Componente componente, 
												EventoTransicaoEstado eventoTransicao, 
												ParametroMacroOperacao macroOperacao, 
												Collection transacoes)
	{
		int retorno = 0;
		Hashtable tiposDespesas = cmos.getTiposDespesas();	
		
		for (Iterator i = transacoes.iterator(); i.hasNext(); )
		{
			Transacao transacao =  (Transacao)i.next();
			
			if (transacao.getStatus().equalsIgnoreCase("cancelada"))
				continue;
			
			for (Enumeration e = ((TransacaoPagamento)transacao).getInfoPagamentos().elementos(); e.hasMoreElements(); )
			{
				InformacoesPagamento info = (InformacoesPagamento)e.nextElement();
				// Type 19 entries go to pagamentos: expense type 9999 is grouped under the PDV606
				// description, and any other expense type under its TipoDespesa description.
				if (info.getTipoPagamento() == 19)
				{
					if (((InformacoesPagamentoExtensivel)info).getTipoDespesa().equals("9999"))
					{
						CSIBigDecimal valor = (CSIBigDecimal)pagamentos.get(MensagensPDV.getDescricao("PDV606"));
						// The first value for a description is stored as it is and later ones are
						// added to it, so two 9999 entries of 10 and 15 leave 25 under PDV606.
						if (valor == null)
						{
							pagamentos.put(MensagensPDV.getDescricao("PDV606"), info.getValorPagamento());
							CSIDebug.println("MicImpFechamento..processaTransacoesPagamento: pagamentos.put(descricao,valor) = (" + MensagensPDV.getDescricao("PDV606") + "," + info.getValorPagamento() + ")");							
						}
						else
						{
							
							pagamentos.put(MensagensPDV.getDescricao("PDV606"), valor.add(info.getValorPagamento()));
							CSIDebug.println("MicImpFechamento..processaTransacoesPagamento: pagamentos.put(descricao,valor) = (" + MensagensPDV.getDescricao("PDV606") + "," + valor.add(info.getValorPagamento()) + ")");
						}
					}
					else
					{
						String tipoDespesa = ((TipoDespesa)tiposDespesas.get(((InformacoesPagamentoExtensivel)info).getTipoDespesa())).getDescricao();
						CSIBigDecimal valor = (CSIBigDecimal)pagamentos.get(tipoDespesa);
						if (valor == null)
						{
							pagamentos.put(tipoDespesa, info.getValorPagamento());
							CSIDebug.println("MicImpFechamento..processaTransacoesPagamento: pagamentos.put(descricao,valor) = (" + tipoDespesa + "," + info.getValorPagamento() + ")");
						}
						else
						{
							pagamentos.put(tipoDespesa, valor.add(info.getValorPagamento()));
							CSIDebug.println("MicImpFechamento..processaTransacoesPagamento: pagamentos.put(descricao,valor) = (" + tipoDespesa + "," + valor.add(info.getValorPagamento()) + ")");
						}
					}
				}
				else if (info.getTipoPagamento() == 20)
				{
					// Type 20 entries go to recebimentos under the description of their expense
					// type and are summed the same way.
					String tipoDespesa = ((TipoDespesa)tiposDespesas.get(((InformacoesPagamentoExtensivel)info).getTipoDespesa())).getDescricao();
					CSIBigDecimal valor = (CSIBigDecimal)recebimentos.get(tipoDespesa);
					if (valor == null)
					{
						recebimentos.put(tipoDespesa, info.getValorPagamento());
						CSIDebug.println("MicImpFechamento..processaTransacoesPagamento: recebimentos.put(descricao,valor) = (" + tipoDespesa + "," + info.getValorPagamento() + ")");
					}
					else
					{
						recebimentos.put(tipoDespesa, valor.add(info.getValorPagamento()));
						CSIDebug.println("MicImpFechamento..processaTransacoesPagamento: recebimento.put(descricao,valor) = (" + tipoDespesa + "," + valor.add(info.getValorPagamento()) + ")");
					}
				}
				else	
				{
					// All remaining types are grouped in recebimentos under the description that
					// InformacoesPagamento.buscaTipoPagamento gives for the type number.
					String descricaoPagamento = InformacoesPagamento.buscaTipoPagamento(new Integer(info.getTipoPagamento()));
					CSIBigDecimal valor = (CSIBigDecimal)recebimentos.get(descricaoPagamento);
					CSIDebug.println("MicImpFechamento..processaTransacoesPagamento: info.getTipoPagamento() " + info.getTipoPagamento() );
					CSIDebug.println("MicImpFechamento..processaTransacoesPagamento: info " + info );
					// Type 7 entries never go into recebimentos directly; those carrying crediario
					// info only feed the carnet totals. Type 22 entries are left out altogether.
					if (info.getTipoPagamento() == 7)// CARNET
					{
                      if (info instanceof InformacoesPagamentoCrediario)
					  {
                        CSIDebug.println("MicImpFechamento..processaTransacoesPagamento: CREDIARIO");
                        // The instalment value counts only when it is present, and the fee
                        // (tarifa) counts as interest only when it is present.
                        CSIBigDecimal valorPrestacao = CSIBigDecimal.ZERO;
  	                    if (((InformacoesPagamentoCrediario)info).getValorParcela() != null)
   						{
						  valorPrestacao = ((InformacoesPagamentoCrediario)info).getValorParcela();
					   	  valorPrestacaoCarnet = valorPrestacaoCarnet.add(valorPrestacao); 
					   	  CSIDebug.println("MicImpFechamento..processaTransacoesPagamento: valorPrestacaoCarnet " + valorPrestacaoCarnet );	
					   	}
					
					    CSIBigDecimal valorJuros = CSIBigDecimal.ZERO;
  		                if (info.getValorTarifa() != null)
  		                {
   		                  valorJuros = info.getValorTarifa();
   		                  valorJurosCarnet = valorJurosCarnet.add(valorJuros);   		
   		                  CSIDebug.println("MicImpFechamento..processaTransacoesPagamento: valorJurosCarnet " + valorJurosCarnet );  
                        }
   		                // The discount is computed only when a fee exists, as instalment plus
   		                // interest minus the amount paid. Example: an instalment of 100, a fee of
   		                // 5 and a payment of 98 give a discount of 7. Without a fee no discount is
   		                // recorded, even when the payment differs from the instalment.
   		                CSIBigDecimal desconto = CSIBigDecimal.ZERO;
					    if (info.getValorTarifa() != null)
					    {
 		                  desconto = valorPrestacao.add(valorJuros);
 		                  desconto = desconto.subtract(info.getValorPagamento());   
 		                  valorDescontoCarnet = valorDescontoCarnet.add(desconto);
 		                  CSIDebug.println("MicImpFechamento..processaTransacoesPagamento: valorDescontoCarnet " + valorDescontoCarnet );  
	                    }
					  }
                    }
                    else if (info.getTipoPagamento() == 22)
                    {
                       continue;//desconsidera tarifa
                    }
                    else if (valor == null)
					{
						recebimentos.put(descricaoPagamento, info.getValorPagamento());
						CSIDebug.println("MicImpFechamento..processaTransacoesPagamento: recebimentos.put(descricao,valor) = (" + descricaoPagamento + "," + info.getValorPagamento() + ")");
					}
					else
					{
						recebimentos.put(descricaoPagamento, valor.add(info.getValorPagamento()));
						CSIDebug.println("MicImpFechamento..processaTransacoesPagamento: recebimento.put(descricao,valor) = (" + descricaoPagamento + "," + valor.add(info.getValorPagamento()) + ")");
					}
				}
			}
		}
		// totais do carnê
		if (valorPrestacaoCarnet != null && valorPrestacaoCarnet.greater(CSIBigDecimal.ZERO))
		{
		 // The three carnet totals are written only when the instalments add up to more than zero,
		 // and they replace any earlier entries under those descriptions; processa then lists them
		 // last in the receipts section.
		 recebimentos.put(MensagensPDV.getDescricao("PDV626"), valorPrestacaoCarnet);
		 recebimentos.put(MensagensPDV.getDescricao("PDV627"), valorJurosCarnet);
		 recebimentos.put(MensagensPDV.getDescricao("PDV628"), valorDescontoCarnet);
		}
		return retorno;
	}

	/**
	 * Método responsável por obter os totais de recebimento por tipo de operação de um operador. 
	 * 
	 * @param pdv Componente a ser tratado
	 * @param totaisOperacoes Totais de operação
	 * @param fundoTroco Fundo de troco do operador
	 */
	protected final int recebimentosTipoOperacao(PDV pdv, 
				ConjuntoTotalOperacao totaisOperacoes, CSIBigDecimal fundoTroco)
	{
		// Adds, for each sale operation, a net received amount to recebimentos under PDV607.
		// Operations are sorted by their TiposOperacao description, and each operation's receipts
		// by form description, through the comparators that read the pdv field. For every
		// operation a fresh TotalRecebimento accumulates the qualifying receipts. Only
		// VENDA_CUPOM_FISCAL and VENDA_CUPOM_NAO_FISCAL results are stored; the other types are
		// computed and written to the debug log only.
		int retorno = 0;
	
		ParametrosInternacionalizacao inter = null;  
		ControladorPerifericos control = pdv.getPerifericos();
		
	    inter = pdv.getConfiguracao().getParametroInternacionalizacao();	
		TotalOperacao totalOperacao = null;
				
		TotalRecebimento tReceb2 = null;
		CSIBigDecimal zero = new CSIBigDecimal("0");
		CSIBigDecimal valorImpresso = new CSIBigDecimal("0");
		int tamanho = 0;
		Object[] totsArray = null;
				
		Object[] totsArray1 = null;
		totsArray1 = (Object[])Procedimentos.toArray( totaisOperacoes.elementos(), totaisOperacoes.tamanho());
		Arrays.sort( totsArray1, new ComparadorTotalOperacao());
		int j = 0;
		
		while(j < totsArray1.length)
		{
			// Each operation is visited once, in description order.
			totalOperacao = (TotalOperacao)totsArray1[j++];
  			
  			CSIDebug.println("MicExibeRelatorioGerencialCaixa::recebimentosTipoOperacao::Tipo Operacao " + totalOperacao.getTipoDeOperacao());
			TotalRecebimento tReceb = new TotalRecebimento();
			Enumeration tReceb1 = null;
			tReceb1 = totalOperacao.listaTotaisRecebimentos();
				
			tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
			totsArray = Procedimentos.toArray(tReceb1, tamanho);
			Arrays.sort(totsArray, new ComparadorTotalRecebimento());
						
			/* Chaves das formas de crediário e das formas pendentes. */
		    ChaveInteira chave = null;
			ChaveInteira chaveDinheiroPendente = null;
			ChaveInteira chaveChequePendente = null;
			ChaveInteira chaveChequePrePendente = null;
			ChaveInteira chaveChequePresentePendente = null;
			ChaveInteira chaveTefDebitPendente = null;
			ChaveInteira chaveTefCreditoPendente = null;
			ChaveInteira chaveTefPrePendente = null;
			ChaveInteira chaveConvenioPendente = null;
			ChaveInteira chaveCartaoOffPendente = null;
			
			final String FORMA_PAGAMENTO_CREDIARIO = "FORMA_CREDIARIO";
			final String DINHEIRO_PENDENTE = "DINHEIRO_PENDENTE_FORMA_RECEBIMENTO";
			final String CHEQUE_PENDENTE = "CHEQUE_PENDENTE_FORMA_RECEBIMENTO";
			final String CARTAO_OFF_PENDENTE = "CARTAO_OFF_PENDENTE_FORMA_RECEBIMENTO";
			final String CHEQUE_PRE_PENDENTE = "CHEQUE_PRE_PENDENTE_FORMA_RECEBIMENTO";
			final String CHEQUE_PRESENTE_PENDENTE = "CHEQUE_PRESENTE_PENDENTE_FORMA_RECEBIMENTO";
			final String CARTAO_DEBITO_PENDENTE = "CARTAO_DEBITO_PENDENTE_FORMA_RECEBIMENTO";
			final String CARTAO_CREDITO_PENDENTE = "CARTAO_CREDITO_PENDENTE_FORMA_RECEBIMENTO";
			final String CONVENIO_PENDENTE = "CONVENIO_PENDENTE_FORMA_RECEBIMENTO";
			final String TEF_PRE_PENDENTE = "TEF_PRE_PENDENTE_FORMA_RECEBIMENTO";
			
			
			// The crediario form key and the pending form keys are read from the general
			// parameters as integers. If any read or parse fails, all ten fall back to key 19, and
			// then only form 19 is excluded.
			try
			{
				chave = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(FORMA_PAGAMENTO_CREDIARIO)));
				chaveDinheiroPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(DINHEIRO_PENDENTE)));
				chaveChequePendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(CHEQUE_PENDENTE)));
				chaveChequePrePendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(CHEQUE_PRE_PENDENTE)));
				chaveChequePresentePendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(CHEQUE_PRESENTE_PENDENTE)));
				chaveTefDebitPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(CARTAO_DEBITO_PENDENTE)));
				chaveTefCreditoPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(CARTAO_CREDITO_PENDENTE)));
				chaveTefPrePendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(TEF_PRE_PENDENTE)));
				chaveConvenioPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(CONVENIO_PENDENTE)));
				chaveCartaoOffPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(CARTAO_OFF_PENDENTE)));
			}
			catch (Throwable e)
			{// usa a chave padrão
				chave = new ChaveInteira(19);
				chaveDinheiroPendente = new ChaveInteira(19);
				chaveChequePendente = new ChaveInteira(19);
				chaveChequePrePendente = new ChaveInteira(19);
				chaveChequePresentePendente = new ChaveInteira(19);
				chaveTefDebitPendente = new ChaveInteira(19);
				chaveTefCreditoPendente = new ChaveInteira(19);
				chaveTefPrePendente = new ChaveInteira(19);
				chaveConvenioPendente = new ChaveInteira(19);
				chaveCartaoOffPendente = new ChaveInteira(19);
			}	
			int i = 0;
			while(i < totsArray.length)
			{
				tReceb2 = (TotalRecebimento)totsArray[i++];
				// The accumulator takes the form of the current receipt so that the tests below
				// check that receipt's form.
				tReceb.setFormaAssociada(tReceb2.getFormaAssociada());
			 
			 boolean acumulou = false;
				
				// o recebimento no formato crediario nao deve ser somado
				CSIDebug.println("MicImpFechamento.recebimentosTipoOperacao: tReceb.getFormaAssociada() " + tReceb.getFormaAssociada()  );
				// Any operation type adds the receipts whose form is neither the crediario form
				// nor one of the pending forms.
				if(
					!tReceb.getFormaAssociada().equals(chave) && 
					!tReceb.getFormaAssociada().equals(chaveDinheiroPendente) && 
					!tReceb.getFormaAssociada().equals(chaveChequePendente) && 
					!tReceb.getFormaAssociada().equals(chaveChequePrePendente) && 
					!tReceb.getFormaAssociada().equals(chaveChequePresentePendente) && 
					!tReceb.getFormaAssociada().equals(chaveTefDebitPendente) && 
					!tReceb.getFormaAssociada().equals(chaveTefCreditoPendente) && 
					!tReceb.getFormaAssociada().equals(chaveTefPrePendente) && 
					!tReceb.getFormaAssociada().equals(chaveConvenioPendente) && 
					!tReceb.getFormaAssociada().equals(chaveCartaoOffPendente) )
				{
					tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
					acumulou = true;
					CSIDebug.println ("MicImpFechamento.recebimentosTipoOperacao: Alterei o valor de " + tReceb.getChaveString() + " para " + tReceb.getValor());
				}
				
				// Sale operations also add the pending forms, so for sales only the crediario form
				// is left out. Example: a fiscal sale with cash 150, a pending cheque of 40 and
				// crediario 60 accumulates 190.
				if ((totalOperacao.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL") || totalOperacao.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL")) &&
					!tReceb.getFormaAssociada().equals(chave) &&
					!acumulou)
				{
					tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
					CSIDebug.println ("MicImpFechamento.recebimentosTipoOperacao: Alterei o valor de " + tReceb.getChaveString() + " para " + tReceb.getValor());
				}
			}
			
			/* Total a ser impresso
			 * O valor total é o valor dos recebimentos retirado o valor do troco.
			 * Devido a uma correção devemos abater do valor de recebimentos/pagamentos
			 * o valor de cancelamento de item pendente.
			 */
			if (totalOperacao.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL"))
			{
				// For a fiscal sale the change fund is taken off the accumulated value, so 190
				// with a fund of 20 gives 170; non-fiscal sales keep the full value.
				valorImpresso = tReceb.getValor().subtract(fundoTroco);
				CSIDebug.println("MicExibeRelatorioGerencialCaixa::recebimentosTipoOperacao::Valor " + tReceb.getValor());
				CSIDebug.println("MicExibeRelatorioGerencialCaixa::recebimentosTipoOperacao::Tipo Operacao " + fundoTroco);
			}
			// Se o tipo da transacao for pagamento de título
			// Devido as particularidades da transacao, deve-se abater seu valor dos pagamentos/recebimentos
			else if(totalOperacao.getTipoDeOperacao().equals("PAGAMENTO_TITULO"))
			{
				// Title payments have the value of cancelled items taken off; this result is not
				// stored, because only the two sale types reach the table below.
				valorImpresso = tReceb.getValor().subtract(totalOperacao.getValorItensCancelados());
				CSIDebug.println("MicExibeRelatorioGerencialCaixa::recebimentosTipoOperacao::Valor " + tReceb.getValor());
				CSIDebug.println("MicExibeRelatorioGerencialCaixa::recebimentosTipoOperacao::Tipo Operacao " + totalOperacao.getValorItensCancelados());
			}
			else
			{
				valorImpresso = tReceb.getValor();
				CSIDebug.println("MicExibeRelatorioGerencialCaixa::recebimentosTipoOperacao::Valor " + tReceb.getValor());
				CSIDebug.println("MicExibeRelatorioGerencialCaixa::recebimentosTipoOperacao::Tipo Operacao " +  totalOperacao.getValorItensCancelados());
				
			}
			if (totalOperacao.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL") || totalOperacao.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL"))
			{// verifica se a chave existe na tabela de hash
				// The net values of both sale types are summed under the single description
				// PDV607, adding to any value already stored there.
				String descricao = MensagensPDV.getDescricao("PDV607");
				CSIBigDecimal valor = (CSIBigDecimal)recebimentos.get(descricao);
				if (valor == null)
				{
					recebimentos.put(descricao, valorImpresso);
				}
				else
				{
					recebimentos.put(descricao, valor.add(valorImpresso));
				}
				CSIDebug.println("MicImpFechamento.recebimentosTipoOperacao: (descricao,valor) = (" + descricao + "," + valorImpresso + ")");
			}
		}
		
		return retorno;
	}
	
	/**
	 * Withdrawals section of the report: sangriasHash maps a form description to its withdrawal
	 * amount and is filled by recebimentosForma, processa builds the two lists from it, and
	 * imprimeRelatorio prints those lists.
	 */
	protected Vector sangriasDescricoes = new Vector();
	protected Hashtable sangriasHash = new Hashtable();
	protected Vector sangriasValores = new Vector();
	
	/**
	 * Método responsável pela impressão do Relatório Gerencial do Caixa.
	 * 
	 * @param componente Componente a ser tratado
	 * @param evento Evento recebido do Supervisor
	 * @param macroOperacao Macro-Operação a ser executada
	 * @param titulo Código da mensagem usada como título
	 * @return código da saída
	 */
	protected final int imprimeRelatorio(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao, String titulo)
	{
		// Prints the report on the fiscal printer as a non-fiscal document. It shows the waiting
		// message, starts the document with iniciaCNF, prints the title from the message code
		// titulo and the header. It then prints the five sections in the order receipts, payments,
		// forms, withdrawals, balances, and ends with the NSU/operator/authoriser line. It reads
		// the lists filled by processa and the control and cmos fields, so processa must run
		// first. It returns 0 after printing and 1 on any display, printer or data error.
		GerenciadorImpressoraPDV imp  = componente.getPerifericos().getGerenciadorImpressora();
		ParametrosInternacionalizacao inter = null;
		inter = componente.getConfiguracao().getParametroInternacionalizacao();
			
		/* ------> Exibe display "Aguardando..." <------ */
		try // DISPLAY - exibe mensagem de aguarde
		{
			control.limpaDisplay("Operador");			
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),"");//AGUARDE...
		}
		catch (ExcecaoNaoLocal e) 
		{
			TransacaoErroPerifericos transacaoErro = 
			TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2" );
			return 1;
		}// DISPLAY OUT										
		
  		/*
		 * O sistema deve executar as seguintes operações na impressora fiscal:
		 * - inicia CNF NÃO FISCAL
		 */
		try // PRINTER - Inicia Cnf Não Fiscal
		{
			imp.iniciaCNF();
		}
		catch (ExcecaoErroFiscal e)
		{
			// A fiscal error when the document is started is logged with its fiscal code and shown
			// to the operator through trataErroFiscal; if that display fails as well, the display
			// failure is logged with ERRO9. Both paths return 1.
			TransacaoErroPerifericos transacaoErro = 
			TransacaoErroPerifericos.getTransacao(
					"Erro Fiscal " + e.getCodigoErroFiscal(),
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			
			try
			{
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_INICIO_CNF"));
			}// DISPLAY
			catch (ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErroUm = 
				TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						ex,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9" );
			}
			return 1;
		}// PRINTER out
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = 
			TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido na Impressora Fiscal",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 1;
		}// PRINTER out
			
		/* -------------------> Montar linha NSU OPER AUT <----------------*/ 
		int numTrans = cmos.getNumeroTransacao();
		String sNumTrans = null;
		try 
		{
			// The transaction number is formatted with the ZZZZZZ mask of the internationalisation
			// parameters, and a formatting failure is logged with ERRO18.
			sNumTrans = inter.numeroToString(Integer.toString(numTrans),"ZZZZZZ");
		}
		catch (ExcecaoLocal e)
		{
			TransacaoErroDadoInvalido transacaoErro = 
			TransacaoErroDadoInvalido.getTransacao(
				"Dado inválido",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
				
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}

		String operador = cmos.getOperador().getCodigo();
		String autorizador;
		// The authoriser printed is the one from the current authorisation when the
		// macro-operation state needs authorising, and otherwise the one recorded when the
		// operator signed in.
		if (componente.getEstadoMacroOperacao().isPrecisaAutorizar()) 
		{
			autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
		}
		else 
		{
			autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador().getChaveString();
		}
			
		String [] valores = {sNumTrans,operador, autorizador}; 
		// The NSU, operator and authoriser line is built before printing starts and is sized to
		// the printer's maximum text line.
		String linha = 	formataLinha_NSU_OPER_AUT(
							 		imp.getTamanhoMaximoLinhaTexto(),
							  		valores );
							  											  		
      	// Section headers are centred two characters narrower than the full line, while the title
      	// uses the full width.
      	int tam = imp.getTamanhoMaximoLinhaTexto()-2;
	    
		/* --------------------------------------------------------------- */
		/* --------------->  INICIO MACRO IMPRESSAO <---------------------*/
		/* --------------------------------------------------------------- */
		
		try // PRINTER - imprime a macro
		{
			// The title is the message text for titulo, which is IMP20 when the method is called
			// from processa.
			imp.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao(titulo),imp.getTamanhoMaximoLinhaTexto()));
			imp.imprimeTexto(" ");//IMPRIME UMA LINHA EM BRANCO

			/* ---------------------> Imprime Cabeçalho <----------------- */
			try
			{
				imprimeCabecalho(componente);
			}
			catch(ExcecaoDadoInvalido ex)
			{
				TransacaoErroDadoInvalido transacaoErroUm = 
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
				return 1;
			}
			
			imp.imprimeTexto(" ");
			// Each section prints its header (position 0) centred, then every later row with a
			// non-empty description; the blank spacer rows have empty descriptions and are not
			// printed, while the total rows are.
			imp.imprimeTexto(StringUtil.centraliza((String)recebimentosDescricoes.get(0),tam));//cabeçalho
			for (int i=1; i<recebimentosDescricoes.size(); i++)   
			{
				if (((String)recebimentosDescricoes.get(i)).length() > 0)
				{
					imp.imprimeTexto(formataLinha(imp, (String)recebimentosDescricoes.get(i), (String)recebimentosValores.get(i)));
				}
			}
			imp.imprimeTexto(" ");
			imp.imprimeTexto(StringUtil.centraliza((String)pagamentosDescricoes.get(0),tam));//cabeçalho
			for (int i=1; i<pagamentosDescricoes.size(); i++)   
			{
				if (((String)pagamentosDescricoes.get(i)).length() > 0)
				{
					imp.imprimeTexto(formataLinha(imp, (String)pagamentosDescricoes.get(i), (String)pagamentosValores.get(i)));
				}
			}
			imp.imprimeTexto(" ");
			imp.imprimeTexto(StringUtil.centraliza((String)formasDescricoes.get(0),tam));//cabeçalho			
			for (int i=1; i<formasDescricoes.size(); i++)   
			{
				if (((String)formasDescricoes.get(i)).length() > 0)
				{
					imp.imprimeTexto(formataLinha(imp, (String)formasDescricoes.get(i), (String)formasValores.get(i)));
				}
			}
			imp.imprimeTexto(" ");
			imp.imprimeTexto(StringUtil.centraliza((String)sangriasDescricoes.get(0),tam));//cabeçalho			
			for (int i=1; i<sangriasDescricoes.size(); i++)   
			{
				if (((String)sangriasDescricoes.get(i)).length() > 0)
				{
					imp.imprimeTexto(formataLinha(imp, (String)sangriasDescricoes.get(i), (String)sangriasValores.get(i)));
				}
			}
			
			imp.imprimeTexto(" ");
			imp.imprimeTexto(StringUtil.centraliza((String)saldosDescricoes.get(0),tam));//cabeçalho			
			for (int i=1; i<saldosDescricoes.size(); i++)   
			{
				if (((String)saldosDescricoes.get(i)).length() > 0)
				{
					imp.imprimeTexto(formataLinha(imp, (String)saldosDescricoes.get(i), (String)saldosValores.get(i)));
				}
			}

			/* ---------------------> Imprime NSU OPER AUT <----------------- */
			imp.imprimeTexto(" ");//IMPRIME UMA LINHA EM BRANCO
			imp.imprimeTexto(linha);
		    // Returns 0 only after the last line has been printed.
		    return 0;
		}
		catch (ExcecaoErroFiscal e)
		{
			TransacaoErroPerifericos transacaoErro = 
			TransacaoErroPerifericos.getTransacao(
					"Erro Fiscal " + e.getCodigoErroFiscal(),
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			
			try
			{
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_IMPRIME_TXT"));
			}// DISPLAY
			catch (ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErroUm = 
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9" );
			}
			return 1;
		}// PRINTER out
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErroUm = 
			TransacaoErroPerifericos.getTransacao(
			"Erro ocorrido na Impressora Fiscal",
			e,
			componente.getEstadoMacroOperacao(),
			new String[] { this.getClass().getName() },
			componente.getNumeroTransacao(),
			componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO4");
			return 1;
		}// PRINTER out
	}				
	
  	/**
  	 * Computes, for each payment form, the amount received net of withdrawals, and fills formas,
  	 * saldos and sangriasHash. The first pass merges the receipt totals of all operations into one
  	 * set keyed by receipt key, counting only receipts in the default currency and subtracting
  	 * instead of adding for PAGTO_ADIANTAMENTO operations. Example: a sale of 100 in cash followed
  	 * by an advance payment of 30 in cash leaves 70 for cash. Failures in the set are recorded in
  	 * transacaoErroGenerico and codigoMensagemGenerico with ERRO18 and rethrown wrapped in
  	 * ExcecaoNaoLocal.
  	 */
  	protected final int recebimentosForma(PDV pdv, 
  				Enumeration totaisOperacoes, CSIBigDecimal fundoTroco,ConjuntoTotalRecebimento sangrias,ConjuntoTotalRecebimento sangriasCCB,ConjuntoTotalRecebimento sangriasFinivest)
  				throws ExcecaoNaoLocal
	{
		int retorno = 0;
		ControladorPerifericos control = pdv.getPerifericos();
		
		ConjuntoTotalRecebimento conjunto = new ConjuntoTotalRecebimento();
		TotalRecebimento tReceb = new TotalRecebimento();
		Enumeration tReceb1 = null;	
		TotalOperacao totalOperacao = null;
		CSIBigDecimal zero = new CSIBigDecimal("0");
		int tamanho = 0;
		Object[] totsArray = null;

		while (totaisOperacoes.hasMoreElements())
		{
			totalOperacao = (TotalOperacao)totaisOperacoes.nextElement();

			try 
			{
				TotalRecebimento tReceb2 = null;
				tReceb1 = totalOperacao.listaTotaisRecebimentos();
				tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
				totsArray = Procedimentos.toArray(tReceb1, tamanho );
				Arrays.sort(totsArray, new ComparadorTotalRecebimento());
				
				int i = 0;
				while(i < totsArray.length)
				{
					tReceb2 = (TotalRecebimento)totsArray[i++];
					// só considera recebimentos na moeda padrão
					if(pdv.getConfiguracao().getMoedaPadrao().getChaveString().equals(tReceb2.getMoedaUtilizada()))
					{
						if (conjunto.consulta(tReceb2.getChave()))
						{
							// The stored element is copied before its value changes, and the copy
							// replaces it through atualizaElemento.
							tReceb = new TotalRecebimento(conjunto.busca(tReceb2.getChave()));
							if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGTO_ADIANTAMENTO")) 
							{
								tReceb.setValor(tReceb.getValor().subtract(tReceb2.getValor()));
							}
							else 
							{
								tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
							}
							CSIDebug.println("MicImpFechamento.recebimentosPorForma: Atualizei " + tReceb.getChave() + " com o valor " + tReceb.getValor());
							conjunto.atualizaElemento(tReceb);
						}
						else
						{
							// An advance payment that is the first receipt for its key enters the
							// set as a negated copy, so later additions and subtractions start
							// from the right sign.
							if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGTO_ADIANTAMENTO")) 
							{
								tReceb = new TotalRecebimento(tReceb2);
								tReceb.setValor(tReceb2.getValor().negative());
								conjunto.inclui(tReceb);
								CSIDebug.println("MicImpFechamento.recebimentosPorForma: Inclui " + tReceb.getChave() + " com o valor " + tReceb.getValor());
							}
							else
							{
								conjunto.inclui(tReceb2);
								CSIDebug.println("MicImpFechamento.recebimentosPorForma: Inclui " + tReceb2.getChave() + " com o valor " + tReceb2.getValor());
							}
						}
					}
				}
			}
			catch (ExcecaoObjetoInexistente e)
			{
				transacaoErroGenerico = 
				TransacaoErroDadoInvalido.getTransacao(
					"Objeto inexistente",
					e,
					pdv.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					pdv.getNumeroTransacao(),
					pdv.getConfiguracao().getNumeroComponente(),
					pdv.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO18";
				throw new ExcecaoNaoLocal(e);
					
			}
			catch (ExcecaoObjetoJaExistente e)
			{
				transacaoErroGenerico = 
				TransacaoErroDadoInvalido.getTransacao(
					"Objeto já existente",
					e,
					pdv.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					pdv.getNumeroTransacao(),
					pdv.getConfiguracao().getNumeroComponente(),
					pdv.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO18";
				throw new ExcecaoNaoLocal(e);				
			}
		}
			
		ParametrosInternacionalizacao inter = null;	
		inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		// Second pass over the merged totals, sorted by form description. Totals equal to zero are
		// skipped, so no withdrawals, form amounts or balances are recorded for them.
		if (conjunto.tamanho() > 0)
		{
			tReceb1 = conjunto.elementos();
			String forma = null;
			String moeda = null;
			tamanho = conjunto.tamanho();
			totsArray = Procedimentos.toArray(tReceb1, tamanho);
			Arrays.sort(totsArray, new ComparadorTotalRecebimento());
			
			int i = 0;
			while(i < totsArray.length)
			{
				tReceb = (TotalRecebimento)totsArray[i++];					
				// The form description is looked up before the zero test so that the zero branch
				// can also use it in its debug message.
				forma = pdv.buscaDescricaoForma(tReceb.getFormaAssociada());	
				if (!tReceb.getValor().equals(CSIBigDecimal.getZero()))
				{
					CSIBigDecimal valorPorForma = tReceb.getValor();		
					
					CSIBigDecimal valorSangria = CSIBigDecimal.getZero();
					
					// Withdrawals from the three sources are matched by form and currency and
					// summed into valorSangria. For the plain withdrawal set, each match replaces
					// the form's sangriasHash entry, while CCB and Finivest matches add to
					// whatever is already there. The sangrias set must not be null, whereas null
					// is accepted for the other two.
					for (Enumeration e = sangrias.elementos(); e.hasMoreElements(); )
					{
					  TotalRecebimento totSangria = (TotalRecebimento)e.nextElement();
					  
					  if(totSangria.getFormaAssociada().equals(tReceb.getFormaAssociada())
					     &&
					     totSangria.getMoedaUtilizada().equals(tReceb.getMoedaUtilizada()) )
					  {
     					valorSangria = valorSangria.add(totSangria.getValor());
     					sangriasHash.put(forma, totSangria.getValor());
					  }  
					}	
                    
                     if(sangriasCCB != null)
                     {
                       Enumeration enumeration = sangriasCCB.elementos();
                       while (enumeration.hasMoreElements())
					   {
						 TotalRecebimento totSangria = (TotalRecebimento)enumeration.nextElement();
						 
						 if(totSangria.getFormaAssociada().equals(tReceb.getFormaAssociada())
					        &&
					        totSangria.getMoedaUtilizada().equals(tReceb.getMoedaUtilizada()) )
					     {
     					   valorSangria = valorSangria.add(totSangria.getValor());
    					   CSIBigDecimal valorHash = (CSIBigDecimal)sangriasHash.get(forma);
						   if (valorHash == null)
						   {
							 sangriasHash.put(forma, totSangria.getValor());
						   }
						   else
						   {
							 sangriasHash.put(forma, totSangria.getValor().add(valorHash));
				  		   }	
					     }  
					   }	                      
					}		
					if(sangriasFinivest != null)
                    {
                       Enumeration enumeration = sangriasFinivest.elementos();
                       while (enumeration.hasMoreElements())
					   {
						 TotalRecebimento totSangria = (TotalRecebimento)enumeration.nextElement();
						 
						 if(totSangria.getFormaAssociada().equals(tReceb.getFormaAssociada())
					        &&
					        totSangria.getMoedaUtilizada().equals(tReceb.getMoedaUtilizada()) )
					     {
     					   valorSangria = valorSangria.add(totSangria.getValor());
    					   CSIBigDecimal valorHash = (CSIBigDecimal)sangriasHash.get(forma);
						   if (valorHash == null)
						   {
							 sangriasHash.put(forma, totSangria.getValor());
						   }
						   else
						   {
							 sangriasHash.put(forma, totSangria.getValor().add(valorHash));
				  		   }	
					     }  
					  }	
					}	
                    
					// Example: cash totalling 500 with withdrawals of 150 and 50 leaves 300 for
					// cash.
					valorPorForma = valorPorForma.subtract(valorSangria);
					
					 CSIDebug.println("MicImpFechamento.recebimentosForma: tReceb.getFormaAssociada() = " + tReceb.getFormaAssociada() );
						
						// formas de crediário e pendentes não entram no total por forma
						ChaveInteira chave = null;
						ChaveInteira chaveDinheiroPendente = null;
						ChaveInteira chaveChequePendente = null;
						ChaveInteira chaveChequePrePendente = null;
						ChaveInteira chaveChequePresentePendente = null;
						ChaveInteira chaveTefDebitPendente = null;
						ChaveInteira chaveTefCreditoPendente = null;
						ChaveInteira chaveTefPrePendente = null;
						ChaveInteira chaveConvenioPendente = null;
						ChaveInteira chaveCartaoOffPendente = null;
						
						final String FORMA_PAGAMENTO_CREDIARIO = "FORMA_CREDIARIO";
						final String DINHEIRO_PENDENTE = "DINHEIRO_PENDENTE_FORMA_RECEBIMENTO";
						final String CHEQUE_PENDENTE = "CHEQUE_PENDENTE_FORMA_RECEBIMENTO";
						final String CARTAO_OFF_PENDENTE = "CARTAO_OFF_PENDENTE_FORMA_RECEBIMENTO";
						final String CHEQUE_PRE_PENDENTE = "CHEQUE_PRE_PENDENTE_FORMA_RECEBIMENTO";
						final String CHEQUE_PRESENTE_PENDENTE = "CHEQUE_PRESENTE_PENDENTE_FORMA_RECEBIMENTO";
						final String CARTAO_DEBITO_PENDENTE = "CARTAO_DEBITO_PENDENTE_FORMA_RECEBIMENTO";
						final String CARTAO_CREDITO_PENDENTE = "CARTAO_CREDITO_PENDENTE_FORMA_RECEBIMENTO";
						final String CONVENIO_PENDENTE = "CONVENIO_PENDENTE_FORMA_RECEBIMENTO";
						final String TEF_PRE_PENDENTE = "TEF_PRE_PENDENTE_FORMA_RECEBIMENTO";						
												
						
						// Same key lookup and fallback to 19 as in recebimentosTipoOperacao,
						// repeated here for every non-zero total.
						try
						{
							chave = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(FORMA_PAGAMENTO_CREDIARIO)));
							chaveDinheiroPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(DINHEIRO_PENDENTE)));
							chaveChequePendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(CHEQUE_PENDENTE)));
							chaveChequePrePendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(CHEQUE_PRE_PENDENTE)));
							chaveChequePresentePendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(CHEQUE_PRESENTE_PENDENTE)));
							chaveTefDebitPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(CARTAO_DEBITO_PENDENTE)));
							chaveTefCreditoPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(CARTAO_CREDITO_PENDENTE)));
							chaveTefPrePendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(TEF_PRE_PENDENTE)));
							chaveConvenioPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(CONVENIO_PENDENTE)));
							chaveCartaoOffPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao(CARTAO_OFF_PENDENTE)));
						}
						catch (Throwable e)
						{// usa a chave padrão
							chave = new ChaveInteira(19);
							chaveDinheiroPendente = new ChaveInteira(19);
							chaveChequePendente = new ChaveInteira(19);
							chaveChequePrePendente = new ChaveInteira(19);
							chaveChequePresentePendente = new ChaveInteira(19);
							chaveTefDebitPendente = new ChaveInteira(19);
							chaveTefCreditoPendente = new ChaveInteira(19);
							chaveTefPrePendente = new ChaveInteira(19);
							chaveConvenioPendente = new ChaveInteira(19);
							chaveCartaoOffPendente = new ChaveInteira(19);
						}							
	
                       // Only forms that are neither crediario nor pending enter formas, keyed by
                       // the form's description, so a later total with the same description
                       // replaces the earlier one.
                       if( (!tReceb.getFormaAssociada().equals(chave)) &&
                    	   !tReceb.getFormaAssociada().equals(chaveDinheiroPendente) && 
                    	   !tReceb.getFormaAssociada().equals(chaveChequePendente) &&
						   !tReceb.getFormaAssociada().equals(chaveChequePrePendente) &&
						   !tReceb.getFormaAssociada().equals(chaveChequePresentePendente) &&
						   !tReceb.getFormaAssociada().equals(chaveTefDebitPendente) &&
						   !tReceb.getFormaAssociada().equals(chaveTefCreditoPendente) &&
						   !tReceb.getFormaAssociada().equals(chaveTefPrePendente) &&
						   !tReceb.getFormaAssociada().equals(chaveConvenioPendente) &&
						   !tReceb.getFormaAssociada().equals(chaveCartaoOffPendente))
                       {
						CSIDebug.println("MicImpFechamento.recebimentosForma: (forma,valorPorForma) = (" + forma + "," + valorPorForma + ")");
						formas.put(forma, valorPorForma);
                       }
	 				// The total for form key 1 is also stored in saldos under PDV620, whether or
	 				// not it passed the test above.
	 				if (tReceb.getFormaAssociada().equals(new ChaveInteira(1)))//saldo
	 				{
	 					String descricao5 = MensagensPDV.getDescricao("PDV620");//Saldo de pagamento em dinheiro
	 					saldos.put(descricao5, valorPorForma);
	 				}
				}
				else
				{
					CSIDebug.println("MicImpFechamento.recebimentosForma: Valor zero na forma " + forma);
				}
			}
		}
		return retorno;
	}

	/**
	 * Classe utilizada para comparar dois tipos de operacao
	 * para ordena-los pela string descritora das operações e não
	 * apartir dos ordinais que as representam
	 */
	protected class ComparadorTotalOperacao implements Comparator
	{
		/**
		 * Compara duas operações
		 */
		public int compare(Object totOp1, Object totOp2)
		{
			// Orders operations by their TiposOperacao description instead of by the type value.
			// While the pdv field is null both strings stay empty and every pair compares equal;
			// because Arrays.sort is stable for objects, the input order is then kept.
			String v1 = "";
			String v2 = "";

			if( pdv != null ) 
			{
				v1 = TiposOperacao.getDescricao(
                    ((TotalOperacao)totOp1).getTipoDeOperacao());
				v2 = TiposOperacao.getDescricao(
                    ((TotalOperacao)totOp2).getTipoDeOperacao());
			}	
			return v1.compareTo(v2);
		}
		
		/**
		 * Compara se duas operações são iguais
		 */
		public boolean equals(TotalOperacao totOp2)
		{
			// This overload takes a TotalOperacao, so it does not override equals(Object), and it
			// falls back to Object's identity comparison.
			return super.equals(totOp2);
		}
	}	
	
	/**
	 * Classe utilizada para comparar dois totais de recebimentos
	 * para ordena-los pela string descritora das formas de pagamentos e não
	 * apartir da chave de busca que as representam
	 */
	protected class ComparadorTotalRecebimento implements Comparator
	{
		/**
		 * Orders receipt totals by the description of their payment form. An ExcecaoNaoLocal from
		 * a lookup is ignored: if the first lookup fails both strings stay empty, and if only the
		 * second fails v2 stays empty and sorts first.
		 */
		public int compare(Object totRec1, Object totRec2)
		{
			String v1 = "";
			String v2 = "";

			try
			{
				if( pdv != null ) 
				{
					v1 = pdv.buscaDescricaoForma(
                        ((TotalRecebimento)totRec1).getFormaAssociada());
					v2 = pdv.buscaDescricaoForma(
                        ((TotalRecebimento)totRec2).getFormaAssociada());
				}
			}
			catch (ExcecaoNaoLocal e)
			{}
			
			return v1.compareTo(v2);
		}
		
		/**
		 * Like the operation comparator, this overload takes a TotalRecebimento and only compares
		 * by identity through Object.equals.
		 */
		public boolean equals(TotalRecebimento totRec2)
		{
			return super.equals(totRec2);
		}
	}
	
	
	/**
	 * Set by processa from the component; the comparators read it to look up descriptions and skip
	 * the lookups while it is null.
	 */
	protected PDV pdv;
  	
	/**
	 * Filled by recebimentosForma just before it throws ExcecaoNaoLocal, with the error
	 * transaction and the message code ERRO18.
	 */
	protected TransacaoErro transacaoErroGenerico;
	protected String codigoMensagemGenerico;

	/**
	 * Lower bound of the transaction range read by buscaTransacoes; processa copies it from the
	 * CMOS entry-operator transaction number before the query runs.
	 */
	protected int ultimoNSU = 0;
	
	// código de mensagens
	protected static final String MENSAGEM_AGUARDE = "ENOP19";
	// macros
	private static final String TITULO = "IMP20";
	
	/**
	 * Carnet totals accumulated by processaTransacoesPagamento: instalments, fees counted as
	 * interest, and discounts. They start at zero, and the methods here only ever add to them.
	 */
	protected CSIBigDecimal valorPrestacaoCarnet = CSIBigDecimal.ZERO;
	protected CSIBigDecimal valorJurosCarnet = CSIBigDecimal.ZERO;
	protected CSIBigDecimal valorDescontoCarnet = CSIBigDecimal.ZERO;
}
