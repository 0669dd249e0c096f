/*
 * Runs the point-of-sale screen where the operator picks which of a customer's titles to pay.
 * processa reads the query result and the full title set from the CMOS manager and takes the
 * customer's credits off the total through abateCreditos. It then loops: exibeTela draws one
 * sorted page of seven rows, exibeTelaSubtotal shows the running subtotal, and keyboard input adds
 * titles by number (ENTRA), moves to the next page with wrap-around (REPETE), finishes (TOTAL) or
 * backs out. The chosen set is written back to the CMOS only when selection ends. The fields cmos,
 * totalTitulos, subTotalTitulos and exibir carry state between these methods, so processa must set
 * cmos before any screen method runs.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransConsultaCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaTitulosCliente;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

/**
 * The fields hold state shared between processa and the screen methods. Their values stay on the
 * instance between calls of processa until they are assigned again.
 */
public class MicExibeTitulos extends MicroOperacao
{

	/**
	 * True until exibeTela has shown the "titulos" frame once. After that, exibeTela only refills
	 * and refreshes the frame. Nothing in this class sets it back to true.
	 */
	protected boolean exibir = true;
	/**
	 * Assigned by processa from the peripheral controller. exibeTela records the last screen in
	 * it, so it must be set before any screen is drawn.
	 */
	protected GerenciadorCMOS cmos = null;
	/**
	 * Net grand total of all titles from abateCreditos. It is shown as VAL_TOTAL, and subtracting
	 * subTotalTitulos from it gives the amount still to receive.
	 */
	protected CSIBigDecimal totalTitulos = CSIBigDecimal.getZero();
	/**
	 * Net total of the selected titles. It is recomputed over the whole selection each time a
	 * title is added, and it is compared with zero when TOTAL is pressed.
	 */
	protected CSIBigDecimal subTotalTitulos = CSIBigDecimal.getZero();

	/**
	 * Message codes passed to pdv.trataExcecaoMic when a typed number is already selected or is
	 * not in the list.
	 */
	protected final static String TITULO_JA_RESGATADO = "PDV332";
	protected final static String TITULO_NAO_RESGATADO = "PDV333";

	protected final static String VALOR = "VAL_PARCELA";
	protected final static String DIGITO_INVALIDO = "ENOP23";
	protected final static String FORMATO_INVALIDO = "ENOP24";
	protected final static String DATA = "DATA_PARCELA";
	protected final static String NUMERO = "NUM_PARCELA";
	/**
	 * Key looked up in MensagensPDV for the prompt that asks for a title number on both displays.
	 */
	protected final static String NUMERO_TITULO = "PDV308";
	protected final static int PAGINA_INICIAL = 1;
	
	protected final static String PARCELA = "PARCELA";
	
	// quantidade de titulos exibidos por pagina
	protected final static int QUANT_ITENS = 7;
	/**
	 * Key for the prompt that asks the operator to confirm taking every title, used when TOTAL is
	 * pressed without a usable selection.
	 */
	protected final static String TODOS = "PDV330";
	

	/**
	* Objetos desta classe implementam um Comparador de Objetos
	* do tipo InformacoesPagamento, através da Data de Vencimento
	* e, em caso de empate, do valor do pagamento.
	* InformacoesPagamento são organizadas em um ConjuntoInformacoesPagamento
	*/
	protected class Comparador implements Comparator
	{
		public int compare(Object t1, Object t2)
		{

			Data d1 = ((InformacoesPagamento)t1).getDataVencimento();
			Data d2 = ((InformacoesPagamento)t2).getDataVencimento();
			
			// A negative result puts t1 first. So when t2's due date is antesSemHora t1's, the
			// later-dated t1 comes first, and dates run in descending order.
			if (d2.antesSemHora(d1)) return -1;
			if (d2.depoisSemHora(d1)) return  1;
			
			// se as datas sao iguais, compara os valores 
			CSIBigDecimal v1 = ((InformacoesPagamento)t1).getValorPagamento();
			CSIBigDecimal v2 = ((InformacoesPagamento)t2).getValorPagamento();
			
			// On equal dates the smaller value comes first. With v1 = 10 and v2 = 20,
			// v2.greater(v1) returns -1, so t1 leads.
			if(v2.greater(v1))
				return -1;
			if(v2.lesser(v1))
				return 1;
			// os objetos são iguais
			return 0;
		}

		public boolean equals(InformacoesPagamento t2)
		{return this.equals(t2);}


	} // classe Comparador


	/**
	 * Adds to novoConjunto the first element of conjunto whose document number equals numTitulo,
	 * then returns novoConjunto itself, changed in place. The match uses String.equals, so the
	 * typed number must match exactly, including any leading zeros. If nothing matches,
	 * novoConjunto is returned unchanged.
	 */
	private ConjuntoInformacoesPagamento copiaTitulo(String numTitulo, ConjuntoInformacoesPagamento conjunto, ConjuntoInformacoesPagamento novoConjunto)
	{
		InformacoesPagamento infPag = null;
		Enumeration enumeration = conjunto.elementos();
		CSIDebug.println("***** tenho no conjunto " + novoConjunto.tamanho());			
		
		while (enumeration.hasMoreElements())
		{
		    infPag=(InformacoesPagamento) enumeration.nextElement();
		    if(infPag.getNumeroDoc().equals(numTitulo))
		    {
				try
				{
				    // A duplicate is ignored because ExcecaoObjetoJaExistente is swallowed, so a
				    // second call with the same number still leaves one copy.
				    novoConjunto.inclui(infPag);
				}
				catch (ExcecaoObjetoJaExistente ex)
				{
					// titulo ja incluido, nada a fazer
				}				    

		    	// Stops at the first match, so only one element is copied even if several share
		    	// the document number.
		    	break;
		    }
		}
		CSIDebug.println("***** agora tenho " + novoConjunto.tamanho());			
		return novoConjunto;
	}

	/**
	 * Linear search that returns true at the first element whose getNumeroDoc() equals numTitulo.
	 * An empty set gives false.
	 */
	private boolean pertenceConjunto(String numTitulo, ConjuntoInformacoesPagamento conjunto)
	{
		boolean retorno = false;
		InformacoesPagamento infPag = null;
		Enumeration enumeration = conjunto.elementos();
		CSIDebug.println("***** vou procurar " + numTitulo);			

		while (enumeration.hasMoreElements())
		{
		    infPag=(InformacoesPagamento) enumeration.nextElement();
		    if(infPag.getNumeroDoc().equals(numTitulo))
		    {
		    	retorno = true;
		    	
		    	break;
		    }
		}
		CSIDebug.println("***** achei " + retorno);			
		return retorno;
	}


	/**
	 * Exibe os titulos do cliente e permite selecionar os titulos a receber.
	 *
	 * @param componente componente que executa a operacao
	 * @param evento evento da transicao de estado
	 * @param macroOperacao parametros da macro operacao
	 * @return 0 = OK, 1 = Volta, 2 = Cancelamento
	 */

	public int processa(Componente componente,	EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicExibeTitulos::processa - INICIO");
		PDV pdv = null;

		ControladorPerifericos control = componente.getPerifericos();

		try
		{
			// Both casts can fail: the component must be a PDV and its CMOS a GerenciadorCMOS.
			// Otherwise an invalid-data transaction is raised with ERRO18 and 2 (cancel) is
			// returned.
			pdv = (PDV) componente;
			control = componente.getPerifericos();
			cmos = (GerenciadorCMOS)control.getCmos();

		}
		catch (ClassCastException ex) // erro de programação
		{
			// cria a transacao de erro
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			// trata o problema de dados invalidos
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 2;
		}
		// obtencao dos resultados da consulta
		ParamsTransConsultaTitulosCliente consulta = (ParamsTransConsultaTitulosCliente)cmos.getParamsTransCTF();
		// The casts of the stored parameters, here and below to ParamsTransConsultaCliente,
		// require the CMOS to hold a titles query of that type.
		ConjuntoInformacoesPagamento titulos = cmos.getInformacoesPagamento();
		// Starts empty and collects the titles chosen with ENTRA. It is the set written back to
		// the CMOS when TOTAL finishes.
		ConjuntoInformacoesPagamento titulosSelecionados = new ConjuntoInformacoesPagamento();

		CSIBigDecimal credHaver = ((ParamsTransConsultaCliente)consulta).getCreditosHaver();
		CSIBigDecimal credJuros = ((ParamsTransConsultaCliente)consulta).getCreditosJuros();
		// Net grand total for this run. Example: titles summing 100 with 10 in fees, an interest
		// credit of 15 and a balance credit of 30 give 100 - 10 - 30 = 60, because the interest
		// credit is capped at the fees.
		totalTitulos = abateCreditos(titulos, credHaver, credJuros);
		
		int quantTitulos = titulos.tamanho();
		// Never decremented. The outer loop therefore ends only when the list was empty from the
		// start; otherwise processa leaves through one of the returns inside.
		int quantTitulosRestantes = quantTitulos;
		
		// quantidade de paginas com QUANT_ITENS titulos cada
		int ultimaPag = (((quantTitulos-1)/QUANT_ITENS)+1);
		// With seven rows per page, 15 titles give ((15-1)/7)+1 = 3 pages and 7 titles give 1. An
		// empty set still gives 1, because -1/7 truncates to 0 in Java.
		int numPag = PAGINA_INICIAL;

		// Each pass of the outer loop redraws the current page. The inner loop is left without
		// returning only after REPETE changes the page.
		do
		{
			
			try
			{
				// Screen errors are reported without ending the operation. For a missing
				// dictionary field or invalid data the loop goes on to read input, while a CMOS
				// failure ends processa with 0.
				exibeTela(pdv, titulos, consulta, numPag, ultimaPag);
				// Amount still to receive is the net grand total minus the net subtotal of the
				// selected titles.
				exibeTelaSubtotal(pdv, totalTitulos.subtract(subTotalTitulos), subTotalTitulos);
			}
			catch (ExcecaoCampoNaoEncontrado ex)
			{
				// cria a transacao de erro
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Campo do dicionário não encontrado",
						ex,
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

				// trata o problema de dados invalidos
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
			}
			catch (ExcecaoLocal ex)
			{
				// cria a transacao de erro
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido",
						ex,
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

				// trata o problema de dados invalidos
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
			}
			catch (ExcecaoNaoLocal ex) // erro no cmos
			{
				// cria a transacao de erro
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						ex,
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

				// trata o erro da CMOS
				componente.trataExcecaoMic(transacaoErro, "ERRO3");

				return 0;
			}

			// Cleared only by REPETE on a multi-page list, so ENTRA, and a TOTAL that does not
			// finish, keep the operator on the same page.
			boolean leProximo = true;
			
			while(leProximo && quantTitulosRestantes > 0)
			{
				try
				{
	
					EventoDispositivoEntrada ev = null;
	
					control.limpaDisplay("Ambos");
					control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(NUMERO_TITULO));
					// The operator display offers ENTRA, VOLTA, TOTAL and REPETE. Any finishing
					// key not tested below is handled by the final else, the same way as VOLTA.
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(NUMERO_TITULO), "ZZZZZZZZZZ",
							new String[] { "ENTRA", "VOLTA", "TOTAL", "REPETE" });
					control.posicionaCursorDisplay("Ambos", 1, 0);
	
					CSIDebug.println("MicExibeTitulos::processa - vai ler o codigo");
					// Blocks for keyboard input. The event is cast to EventoTeclado and dispatched
					// on its finishing key.
					ev = control.leDados(new long[] { 1 });
					
					// BOTAO ENTRA - LE O CODIGO DO TITULO
					if(((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA"))
					{
						((EventoTeclado)ev).getNumCaracteresDigitados();
						String codigoString = ((EventoTeclado)ev).getStringLida();
						
						CSIDebug.println("MicExibeTitulos::processa - li " + codigoString);
						
						// o codigo nao pode ser nulo ou ZERO
						if(codigoString != null && codigoString.replace('0',' ').trim().length() > 0)
						{	
							// Reaching here means the input has a character other than '0' or
							// space. For example, "000" becomes blanks, trims to empty and goes to
							// ERRO11 below.
							if(pertenceConjunto(codigoString, titulos))
							{
								// A title can be picked only once. A repeat shows
								// TITULO_JA_RESGATADO and leaves the subtotal unchanged.
								if(!pertenceConjunto(codigoString, titulosSelecionados))
								{								
									copiaTitulo(codigoString, titulos, titulosSelecionados);
									// Recomputes over the whole selection rather than adding to
									// the old value, so credits are taken off the selection once.
									// Example: 40 selected with 5 in fees, an interest credit of
									// 15 capped to 5 and a balance credit of 30 give 40 - 5 - 30 =
									// 5.
									subTotalTitulos = abateCreditos(titulosSelecionados, credHaver, credJuros);
									exibeTelaSubtotal(pdv, totalTitulos.subtract(subTotalTitulos), subTotalTitulos);
								}
								else
								{						
									// ja resgatado
									CSIDebug.println("MicExibeTitulos::processa - TITULO JA EXISTE NO CONJUNTO");
									pdv.trataExcecaoMic(TITULO_JA_RESGATADO);
								}
							}
							else
							{
								// nao existe
								CSIDebug.println("MicExibeTitulos::processa - TITULO NAO EXISTE NO CONJUNTO");
								pdv.trataExcecaoMic(TITULO_NAO_RESGATADO);
							}
						}
						// dado digitado vazio
						else
						{
							CSIDebug.println("MicExibeTitulos::processa - DADO INVALIDO");				
							pdv.trataExcecaoMic("ERRO11");
						}
						
					} // BOTAO ENTRA
					// BOTAO TOTAL -> ENCERRA ESTA ROTINA E RETORNA P/ ANTERIOR
					else if(((EventoTeclado)ev).getTeclaFinalizadora().equals("TOTAL"))
					{
						// TOTAIS
						boolean acabou = false;
						// total com os selecionados
						if(titulosSelecionados != null && titulosSelecionados.tamanho() != 0 && subTotalTitulos.greater(CSIBigDecimal.getZero()))
						{
						
							// First case: a selection whose net subtotal is above zero ends the
							// loop. A selection fully offset by credits falls through to the next
							// cases.
							acabou = true;
							leProximo = false;
						}
						// apenas um titulo
						else if(titulos.tamanho() == 1
								&& titulos.getTotalPagamento().greater(CSIBigDecimal.getZero()))
						{
							// With exactly one title and a positive gross total, that title is
							// taken without typing its number. titulosSelecionados then refers to
							// the same set object as titulos.
							acabou = true;
							leProximo = false;
							// seleciona o titulo para enviar ao CTF
							titulosSelecionados = titulos;
						}
						// total com TODOS
						else  if (titulos.getTotalPagamento().greater(CSIBigDecimal.getZero()))
						{
							// Otherwise asks the operator to confirm taking every title. Only
							// ENTRA accepts; any other key returns to the number prompt with the
							// selection kept.
							control.limpaDisplay("Ambos");
							control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(TODOS));
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(TODOS) , "", new String[] { "ENTRA", "VOLTA"});
							control.posicionaCursorDisplay("Ambos", 1, 0);
			
							ev = control.leDados(new long[] { 1 });
						
							if(((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA"))
							{
								acabou = true;
								leProximo = false;
								// seleciona todos os titulos para enviar ao CTF
								titulosSelecionados = titulos;
							}
								
							control.limpaDisplay("Ambos");
						}
						
						// soh seta o cmos depois de acabar a selecao
						if (acabou)
						{
							try
							{
								// The CMOS title set is replaced only here, after selection ends,
								// so a VOLTA or a read failure leaves it as the query stored it.
								cmos.setInformacoesPagamento(titulosSelecionados);
								// The payment counter follows the size of the chosen set.
								cmos.setContadorPagamentos(titulosSelecionados.tamanho());
							}
							catch (ExcecaoNaoLocal ex)
							{
								// cria a transacao de erro
								TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao(
											"Erro ocorrido na CMOS",
											ex,
											componente.getEstadoMacroOperacao(),
											new String[]
											 	{getClass().getName()},
												getNumeroTransacao(componente),
												componente.getConfiguracao().getNumeroComponente(),
												componente.getConfiguracao().getCodigoLoja());
								
								// trata o erro da CMOS
								componente.trataExcecaoMic(transacaoErro, "ERRO9");
								// A CMOS write failure is reported as ERRO9 and cancels with 2. A
								// successful write returns 0.
								return 2;
							}
							return 0;
						}
						else
						{
							CSIDebug.println("MicExibeTitulos::processa - CONTINUO");
						}
	
					}
					else if(((EventoTeclado)ev).getTeclaFinalizadora().equals("REPETE")) // proxima pagina
					{
										
						CSIDebug.println("MicExibeTitulos::processa - PROXIMA PAGINA");
						// REPETE moves to the next page and wraps from the last page to the first:
						// with 3 pages, 1 -> 2 -> 3 -> 1. With a single page it does nothing and
						// the prompt repeats.
						if(ultimaPag > 1)
						{
							if (numPag == ultimaPag)
									numPag = 1;
							else
								numPag++;
							// Leaving the inner loop makes the outer loop redraw the list for the
							// new numPag.
							leProximo = false;
						}
						
					}
					else // VOLTA 
					{
						CSIDebug.println("MicExibeTitulos::processa - VOLTA");
						
						// Returning 1 tells the caller to go back, as the method's documented
						// return values state.
						return 1;
					}
	
				}
				catch (ExcecaoNaoLocal ex)
				{
					// A device read failure in this loop is reported as ERRO11 and cancels with 2.
					pdv.trataExcecaoMic("ERRO11");
					return 2;
				}
	
			}
		}
		while(quantTitulosRestantes != 0);
		
		// Reached only when there were no titles at all, since a non-empty list leaves through a
		// return inside the loop. The empty selection then gives 2.
		if(titulosSelecionados != null && titulosSelecionados.tamanho() != 0)
			return 0;
		else
			return 2;
	}

	/**
	 * Fills the dictionary fields of the title screen for page numPage. Header fields are set only
	 * when the dictionary has them; then up to QUANT_ITENS rows from the sorted titles go into the
	 * paged array field. Rows are numbered across pages in sorted order, so page 2 lists positions
	 * 8 to 14. It needs the cmos field, which processa sets.
	 */
	protected final void exibeTela(PDV pdv, ConjuntoInformacoesPagamento conjunto, ParamsTransConsultaTitulosCliente dados, int numPage, int ultimaPag)
			throws ExcecaoLocal, ExcecaoNaoLocal
	{
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		pdv.getPerifericos();
		Dicionario dic = pdv.getDicionario();

		// ordenando o conjunto pela data de vencimento e pelo valor
		int tamanho = conjunto.tamanho();
		// Sorting works on an array copy, so the set's own order is untouched and the sort is
		// redone on every redraw.
		Object[] titulosArray = Procedimentos.toArray(conjunto.elementos(), tamanho);
		Arrays.sort(titulosArray, new Comparador());

		try
		{
			CampoCompleto cHeader = null; // inclui o cod do cliente, o nome e a mensagem pagina 1 de x

			// dados do cliente
			cHeader = (CampoCompleto) dic.getConjuntoCampos().getCampo("NOME_DO_CLIENTE");
			// A lookup may return null for a field this screen lacks; that field is skipped.
			if(cHeader != null)
			{
				cHeader.setValorAtual(((ParamsTransConsultaCliente)dados).getCpf_cgc() + " - " + ((ParamsTransConsultaCliente)dados).getNomeCliente());
				cHeader.setVisivel(true);
			}
			//quantidade de tickets em aberto
			cHeader = (CampoCompleto) dic.getConjuntoCampos().getCampo("QUANTIDADE");
			if(cHeader != null)
			{
				cHeader.setValorAtual("" + dados.getQuantidadeEmAberto());
				cHeader.setVisivel(true);
			}
			//quantidade de tickets retornados
			cHeader = (CampoCompleto) dic.getConjuntoCampos().getCampo("QUANTIDADE_RESGATADOS");
			if(cHeader != null)
			{
				cHeader.setValorAtual("" + dados.getQuantidadeRetornados());
				cHeader.setVisivel(true);
			}
			// saldo
			cHeader = (CampoCompleto) dic.getConjuntoCampos().getCampo("VR_SALDO");
			if(cHeader != null)
			{
				// Amounts are formatted with the locale settings and padded with spaces to 12
				// characters.
				cHeader.setValorAtual(StringUtil.completaString(inter.numeroToString(((ParamsTransConsultaCliente)dados).getSaldoDisponivel()), 12, ' ', true));
				cHeader.setVisivel(true);
			}
			
			// credito haver
			cHeader = (CampoCompleto) dic.getConjuntoCampos().getCampo("CR_HAVER");
			if(cHeader != null)
			{
				cHeader.setValorAtual(StringUtil.completaString(inter.numeroToString(((ParamsTransConsultaCliente)dados).getCreditosHaver()), 12, ' ', true));
				cHeader.setVisivel(true);
			}
			// credito juros
			cHeader = (CampoCompleto) dic.getConjuntoCampos().getCampo("CR_JUROS");
			if(cHeader != null)
			{
				cHeader.setValorAtual(StringUtil.completaString(inter.numeroToString(((ParamsTransConsultaCliente)dados).getCreditosJuros()), 12, ' ', true));
				cHeader.setVisivel(true);
			}
			// numero da pagina mensagem
			cHeader = (CampoCompleto) dic.getConjuntoCampos().getCampo("MENSAGEM");
			if(cHeader != null)
			{
				// The caption shows the current and last page, for example 2 of 3.
				cHeader.setValorAtual("P\u00c1GINA " + numPage + " de "+ ultimaPag);
				cHeader.setVisivel(true);
			}
			//total
			cHeader = (CampoCompleto) dic.getConjuntoCampos().getCampo("VAL_TOTAL");
			if(cHeader != null)
			{
				// Shows the net grand total computed by processa, not the gross sum of the listed
				// titles.
				cHeader.setValorAtual(StringUtil.completaString(inter.numeroToString(totalTitulos), 12, ' ', true));
				cHeader.setVisivel(true);
			}

			// inclui no campo array os títulos
			int inicio = (numPage-1) * QUANT_ITENS;
			int fim = inicio + QUANT_ITENS;
			boolean continua = true;
			
			CampoArray arrayTitulos = (CampoArray) dic.getConjuntoCampos().getCampo("VET_GEN_PAGINAVEL_GRANDE");
			// A new container replaces the array contents on each redraw, so rows from the
			// previous page are not kept.
			ConjuntoCampo array = new ConjuntoCampo();
			
			CSIDebug.println("item " + inicio);
			for(int i = inicio; i < fim && continua;i++)
			{
				CampoComposto composto = new CampoComposto();
				composto.setNome("DADOS_GENERICOS_GRANDE");

				CampoCompleto cItem = new CampoCompleto();
				cItem.setNome("GENERICO_1");

				// monta o valor de exibicao linha a linha
				if(i < tamanho)
				{
					InformacoesPagamento titulo = (InformacoesPagamento) titulosArray[i];
	
					// Row number is the one-based position in the sorted list, so index 8 shows as
					// 9.
					int numero = i +1;
					String sNumero = StringUtil.completaString("" + numero, 4, ' ', true);
					String sNum = titulo.getNumeroDoc();
					// The original value is the payment value minus its fee, and the present value
					// is the full payment value. A payment of 105 with a fee of 5 shows 100 and
					// 105.
					CSIBigDecimal valorOriginal = ((titulo.getValorPagamento()).subtract(titulo.getValorTarifa()));
					CSIBigDecimal valorPresente = titulo.getValorPagamento();
					Data data = titulo.getDataVencimento();
					String sValorOriginal = inter.numeroToString(valorOriginal);
					sValorOriginal = StringUtil.completaString(sValorOriginal, 12, ' ', true);
					String sValorPresente = inter.numeroToString(valorPresente);
					sValorPresente = StringUtil.completaString(sValorPresente, 12, ' ', true);
					String sData = inter.dataToString(data);
					// Fixed runs of spaces align the columns: row number, document, due date,
					// original value, present value.
					cItem.setValorAtual(sNumero + "     " + sNum + "          " + sData + "    " + sValorOriginal + "      " + sValorPresente);
					cItem.setVisivel(true);
					
					composto.getConjuntoCamposUnitarios().inclui(cItem); // inclui o item no dados genericos m x n
					composto.setVisivel(true);
					CSIDebug.println(">>> vou incluir linha " + (i+1));
					array.inclui(composto);					
				}
				else
				{
					// Slots past the last title on the final page get no row, because the hidden
					// item is never added to the array.
					cItem.setVisivel(false);
				}
			}
			arrayTitulos.setConjuntoDeCampos(array);
		}
		catch (ExcecaoCampoNaoEncontrado ex)
		{
		}

		// A missing field stops the filling without error: fields set before it keep their values
		// and the screen is still shown. The first call opens the "titulos" frame; later calls
		// only refill and refresh it.
		if (exibir == true)
		{
			pdv.getGerenciadorFrames().exibeTela("titulos", dic);
			exibir = false;
		}
		else
		{
			pdv.getGerenciadorFrames().preencheTela(dic);
			pdv.getGerenciadorFrames().refresh();
		}

		// Records the screen and the field codes it used in the CMOS. An ExcecaoNaoLocal from here
		// reaches processa, which handles it as a CMOS error.
		cmos.setUltimaTela("titulos",  pdv.getGerenciadorFrames().getCodigoCamposUsados(), dic.getConjuntoCampos());

	}
	
	/**
	 * Updates only the subtotal and amount-to-receive fields and repaints, so it can run after
	 * each selection without rebuilding the list. A missing field stops the filling without error.
	 */
	protected final void exibeTelaSubtotal(PDV pdv, CSIBigDecimal aReceber, CSIBigDecimal subTotal)
	{
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		pdv.getPerifericos();
		Dicionario dic = pdv.getDicionario();

		try
		{
			CampoCompleto cHeader = null;

			// sub total
			cHeader = (CampoCompleto) dic.getConjuntoCampos().getCampo("SUB_TOTAL");
			if(cHeader != null)
			{
				cHeader.setValorAtual(StringUtil.completaString(inter.numeroToString(subTotal), 12, ' ', true));
				cHeader.setVisivel(true);
			}
			// valor a receber
			cHeader = (CampoCompleto) dic.getConjuntoCampos().getCampo("VALOR_RECEBER");
			if(cHeader != null)
			{
				cHeader.setValorAtual(StringUtil.completaString(inter.numeroToString(aReceber), 12, ' ', true));
				cHeader.setVisivel(true);
			}
			CSIDebug.println(">>>>>> valor " + subTotal);
			
		}
		catch (ExcecaoCampoNaoEncontrado ex)
		{
		}

		pdv.getGerenciadorFrames().preencheTela(dic);
		pdv.getGerenciadorFrames().refresh();
	}
	
	
	/**
	 * Takes credits off the gross total of conjunto. The interest credit is first capped at the
	 * set's total fees and subtracted, then the balance credit is subtracted; a step that would
	 * reach zero or below gives zero. Example: total 50, fees 8, interest credit 10 capped to 8
	 * leaves 42; a balance credit of 42 is not less than 42, so the result is 0.
	 */
	protected CSIBigDecimal abateCreditos(ConjuntoInformacoesPagamento conjunto, CSIBigDecimal creditoHaver, CSIBigDecimal creditoJuros)
	{
		CSIBigDecimal total = conjunto.getTotalPagamento();
		CSIBigDecimal totalJuros = conjunto.getTotalTarifa();
		
		CSIDebug.println("MicExibeTitulos :: abateCreditos -> total: " + total);
		CSIDebug.println("MicExibeTitulos :: abateCreditos -> juros:+" + totalJuros);
		// o crédito de juros não pode ser maior do que o total de juros
		if(creditoJuros.greater(totalJuros))
			creditoJuros = totalJuros;
		CSIDebug.println("MicExibeTitulos :: abateCreditos -> credJ:-" + creditoJuros);

		
		// If the capped interest credit equals or exceeds the total, the balance credit is not
		// applied and the result is zero. Reassigning creditoJuros changes only the local
		// parameter, not the caller's value.
		if(total.greater(creditoJuros))
		{
			total = total.subtract(creditoJuros);
			CSIDebug.println("MicExibeTitulos :: abateCreditos -> credH:-" + creditoHaver);

			if(total.greater(creditoHaver))
			{
				total = total.subtract(creditoHaver);
			}
			else
			{
				total = CSIBigDecimal.getZero(); 
			}			
		}
		else
		{
			total = CSIBigDecimal.getZero(); 
		}
		CSIDebug.println("MicExibeTitulos :: abateCreditos -> total:" + total);
		return total;
	}

}
