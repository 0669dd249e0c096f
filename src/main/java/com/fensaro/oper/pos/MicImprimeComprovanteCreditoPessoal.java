/*
 * Prints the personal-credit contract voucher twice at the point-of-sale printer. The data comes
 * from the CMOS manager. processa first reads the product database through recuperaLayout, which
 * stores the chosen layout in the layout field. It then fills the dictionary fields with one of
 * the two atualizaCampos methods and renders the layout into text lines with LayoutCupom. Those
 * lines get extra content that depends on the sale type code, including interest-rebate messages
 * and, for a pre-formatted coupon, footer lines. The lines are used only when the printer is not
 * in non-fiscal voucher mode. Otherwise the printer is driven straight from layout and the
 * dictionary. recuperaLayout must run before LayoutCupom is built, because both printing paths
 * read the layout field it sets.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.managers.LayoutCupom;
import com.fensaro.info.clientes.creditoPessoal.DadosCreditoPessoal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Imprime comprovante de extrato de credi crediario..
 * 
 * 
 */

public class MicImprimeComprovanteCreditoPessoal extends MicroOperacao
{
	/**
	 * Message code handed to trataExcecaoMic when the layout key is not found in the layout
	 * registry.
	 */
	private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";
	/**
	 * The two type flags are passed from processa to recuperaLayout. That method compares them
	 * with equals to pick the layout key.
	 */
	private static final String CREDITO_PESSOAL_SEM_SEGURO = "0";
	private static final String CREDITO_PESSOAL_COM_SEGURO = "1";

	/**
	 * Layout recuperado no banco de produtos.
	 */
	private Layout layout = null;
		
	/**
	 * Construtor Padrão
	 *
	 */
	public MicImprimeComprovanteCreditoPessoal()
	{
	}
	
	/**
	 * Método chamado pelo <code>CMOS</code>, 
	 * para execução da microoperação.<br>
	 * @param componente
	 * @param eventoTransicao
	 * @param macroOperacao
	 * 
	 */

	public int processa (Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
	{
		// Returns 0 when both copies were sent to the printer. Returns 1 when the CMOS holds no
		// personal-credit data. Returns 2 on any cast, validation, field or printing failure.
		CSIDebug.println("MicImprimeComprovanteCreditoPessoal :: processa - INICIO");
		GerenciadorCMOS cmos = null;
		GerenciadorImpressoraPDV imp = null;
		// The peripheral controller is fetched before the try block, so the error handlers below
		// can still use it to show messages. A wrong runtime type for the CMOS, the printer
		// manager or the component ends the call with 2.
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = null;
		Dicionario dic = null;
		DadosCreditoPessoal dadosCreditoPessoal = null;
		try
		{
			cmos = (GerenciadorCMOS)control.getCmos();
			imp = (GerenciadorImpressoraPDV)control.getGerenciadorImpressora();
			pdv = (PDV)componente;
			dic = pdv.getDicionario();
		}
		catch(ClassCastException e)
		{
			return 2;
		}
		
		// Without credit data nothing is printed, and the caller receives 1 rather than the error
		// code 2.
		if(cmos.getDadosCreditoPessoal() != null)
		{
			dadosCreditoPessoal = (DadosCreditoPessoal)cmos.getDadosCreditoPessoal();
			if ( dadosCreditoPessoal == null )
			{
				CSIDebug.println("MicImprimeComprovanteCreditoPessoal :: processa - dadosCreditoPessoal == null");
				return 2;
			}
			
			try
			{
				String ANF;
				String[] anfs;

				// The ANF05 accumulator description is looked up once. The same string is used to
				// check the printer's registered accumulators and later as the accumulator for
				// every voucher opened in the loop below.
				ANF = AcumuladoresNaoFiscais.getDescricao("ANF05");
				anfs = cmos.getAcumuladoresValidos();

				String formaUsada = MensagensPDV.getDescricao("COMPROVANTE");
				boolean emiteComprovante;
				// When getEmiteLXEmGerencial is false, the voucher is printed as plain text lines
				// and the accumulator is never checked. Only the voucher path requires ANF05 to be
				// registered on the printer.
				if (imp.getEmiteLXEmGerencial() == false)
					emiteComprovante = false;
				else
				{
					emiteComprovante = true;
					// An unregistered accumulator is reported through trataExcecaoMic as a
					// business-rule error, and the call returns 2 before any layout is loaded.
					if (!validaANF(ANF,anfs))
					{
						TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro);
						return 2;
					}
				}
				
				// The CMOS transaction number is what fills the NSU field. The authorizer's NSU
				// only decides whether that field is filled at all.
				int numeroTransacao = cmos.getNumeroTransacao();
				// A seguro value equal to CSIBigDecimal.ZERO selects the layout and fields without
				// insurance. Any other value selects the insured variant. A null seguro value
				// throws here and ends in the generic handler with 2. The int returned by
				// recuperaLayout is not read, so the fields are filled whatever it returned.
				if ( dadosCreditoPessoal.getValorSeguro().equals( CSIBigDecimal.ZERO) )	
				{
					// Crediário Pessoal SEM Seguro
					recuperaLayout(componente, CREDITO_PESSOAL_SEM_SEGURO);
					atualizaCamposParaCreditoPessoalSemSeguro( dic, dadosCreditoPessoal, numeroTransacao );
				}
				else
				{
					// Crediário Pessoal COM Seguro 
					recuperaLayout(componente, CREDITO_PESSOAL_COM_SEGURO);
					atualizaCamposParaCreditoPessoalComSeguro( dic, dadosCreditoPessoal, numeroTransacao );
				}
				
				//Formata as linhas para ser impresso o comprovante, caso nao tenha impressora.
				String[] linhas = null;
				// LayoutCupom takes the inverse of the printer's vertical and horizontal coupon
				// densities as scale factors. For example, a density of 8 gives 1.0 / 8 = 0.125.
				LayoutCupom lc = new LayoutCupom(layout, dic, 1.0 / (double) componente.getPerifericos().getGerenciadorImpressora().getDensidadeVerticalCupom(), 1.0 / (double) componente.getPerifericos().getGerenciadorImpressora().getDensidadeHorizontalCupom());
				linhas = lc.retornaComoLinhas();
				// The third rendered line is treated as the title. The sale type code appends a
				// suffix to it and re-centres it to the printer's maximum text width: 1 adds CDC,
				// 5 adds NOVO ROTATIVO and 4 adds BANDEIRADO. Other codes leave the title
				// unchanged.
				if(linhas.length > 2)
				{
					if ( dadosCreditoPessoal.getCodigoTipoVenda() == 1 )
						{
							linhas[2] = StringUtil.centraliza(StringUtil.allTrim(linhas[2]) + " - CDC", imp.getTamanhoMaximoLinhaTexto());
						}
							else if ( dadosCreditoPessoal.getCodigoTipoVenda() == 5 )
								{
									linhas[2] = StringUtil.centraliza (StringUtil.allTrim(linhas[2]) + " - NOVO ROTATIVO", imp.getTamanhoMaximoLinhaTexto());
								}
									else if ( dadosCreditoPessoal.getCodigoTipoVenda() == 4 )
										{
											linhas[2] = StringUtil.centraliza (StringUtil.allTrim(linhas[2]) + " - BANDEIRADO", imp.getTamanhoMaximoLinhaTexto());
										}
				}
				
				// totalLinhas is only rebuilt in the type 4 branch that has a pre-formatted
				// coupon. Everywhere else it stays empty.
				String[] totalLinhas = new String[0];
				// The interest-rebate messages are either all five configured lines or none.
				String[] linhasJuros = this.obterLinhasMensagemAbatimentoJuros();
				
				if ( linhas != null && linhas.length > 0)
				{
					// CDC, Rotativo 
					if (((dadosCreditoPessoal.getCodigoTipoVenda() == 1) || (dadosCreditoPessoal.getCodigoTipoVenda() == 5)))
					{
						linhas = insereLinhaTipoEvento(linhas, dadosCreditoPessoal);
				
						Vector todasAsLinhas = new Vector();
						for(int i = 0; i < linhas.length; i++)
						{
							todasAsLinhas.add(linhas[i]);
						}
						
						// The empty string gives a blank line between the layout text and the
						// interest messages.
						todasAsLinhas.add("");
						for(int i = 0; i < linhasJuros.length; i++)
						{
							todasAsLinhas.add(linhasJuros[i]);
							CSIDebug.println("MicImprimeComprovanteCreditoPessoal::processa:: linhasJuros[i]--> " + linhasJuros[i]);
						}
						
						linhas = (String[])todasAsLinhas.toArray(new String[0]);
						
					}
					else if (dadosCreditoPessoal.getCodigoTipoVenda() == 4)
					{
						String cupom = dadosCreditoPessoal.getCupom();
						String[] linhasAux = null;
					
						// For type 4, a non-blank coupon text from the credit data replaces the
						// rendered layout lines entirely. Only the adjusted title from the third
						// layout line is kept. A null or blank coupon falls back to the same
						// treatment as types 1 and 5.
						if (cupom != null && !cupom.trim().equals(""))
						{
							int nsu = cmos.getNumeroTransacao();
							// This reads linhas[2] from the rendered layout. With fewer than three
							// layout lines it throws, and the generic handler shows the print
							// error and returns 2.
							linhas = formataLinhasCupomBandeirado(imp, cupom, dadosCreditoPessoal, linhas[2]);
						
							// The three footer lines (card and name, NSU, contract with check
							// digit and event type) are concatenated after the coupon lines into
							// totalLinhas.
							linhasAux = preencheLinhasAdicionais(dadosCreditoPessoal, nsu);
							int tamanho = linhas.length;
							int tamanhoAux = linhasAux.length;
							totalLinhas = new String[tamanho + tamanhoAux];
						
							for(int m=0; m < tamanho; m++)
							{
								totalLinhas[m] = linhas[m];
							}
							for(int m=0; m < linhasAux.length; m++)
							{
								totalLinhas[tamanho + m] = linhasAux[m];
							}
							
							Vector todasAsLinhas = new Vector();
							// In this branch the blank line comes before the coupon text, not
							// between it and the interest messages. The interest lines directly
							// follow the footer.
							todasAsLinhas.add("");
							for(int i = 0; i < totalLinhas.length; i++)
							{
								todasAsLinhas.add(totalLinhas[i]);
								CSIDebug.println("MicImprimeComprovanteCreditoPessoal::processa:: totalLinhas[i]--> " + totalLinhas[i]);
							}
							for(int i = 0; i < linhasJuros.length; i++)
							{
								todasAsLinhas.add(linhasJuros[i]);
								CSIDebug.println("MicImprimeComprovanteCreditoPessoal::processa:: linhasJuros[i]--> " + linhasJuros[i]);
							}
							linhas = (String[])todasAsLinhas.toArray(new String[0]);
						
	
						}
						else
						{
							// This is the type 4 fallback without coupon text. The lines are built
							// the same way as for types 1 and 5.
							linhas = insereLinhaTipoEvento(linhas, dadosCreditoPessoal);
							Vector todasAsLinhas = new Vector();
							for(int i = 0; i < linhas.length; i++)
							{
								todasAsLinhas.add(linhas[i]);
							}
						
							todasAsLinhas.add("");
							for(int i = 0; i < linhasJuros.length; i++)
							{
								todasAsLinhas.add(linhasJuros[i]);
								CSIDebug.println("MicImprimeComprovanteCreditoPessoal::processa:: linhasJuros[i]--> " + linhasJuros[i]);
							}
							linhas = (String[])todasAsLinhas.toArray(new String[0]);
							
						}
					}
				}	
				
				// Two identical copies are produced. In voucher mode, each copy opens a non-fiscal
				// voucher for 0.01 under the COMPROVANTE payment description and ANF05, prints the
				// layout through the dictionary, and closes it. In that mode the prepared text
				// lines are not used. Otherwise, each copy prints the prepared linhas as a text
				// coupon.
				for (int i = 1; i <= 2; i++)
				{
					if(emiteComprovante)
					{
						imp.abreComprovante(false, true, new CSIBigDecimal("0.01"), formaUsada, ANF);
						imp.imprimeLinhasComprovante(layout, dic, false, true, new CSIBigDecimal("0.01"), formaUsada, ANF);
						imp.finalizaComprovante(false, true);
					}
					else
						imp.imprimeCupomTexto(linhas);
				}
			}			
			catch (ExcecaoCampoNaoEncontrado e)
			{
				// A dictionary field name missing from the layout set lands here while the
				// atualizaCampos methods run. The operator sees the print-error message and the
				// call returns 2.
				CSIDebug.println(e);
				try
				{
					// Both displays are cleared, then the controller waits for the operator to
					// acknowledge the message. A failure while showing it is only logged, so 2 is
					// still returned.
					control.limpaDisplay("Ambos");
					control.esperaVolta (MensagensPDV.getDescricao("ERRO_IMPR_COMPROVANTE"), "", "");
				}
				catch (ExcecaoNaoLocal ex)
				{
					CSIDebug.println(ex);
				}
				return 2;
			}
			catch (Exception e)
			{
				// Catches every other failure in the print flow with the same display, acknowledge
				// and return 2 sequence. This includes printer errors, a null seguro value and
				// array indexing on short layouts.
				CSIDebug.println(e);
				try
				{
					control.limpaDisplay("Ambos");
					control.esperaVolta (MensagensPDV.getDescricao("ERRO_IMPR_COMPROVANTE"), "", "");
				}
				catch (ExcecaoNaoLocal ex)
				{
					CSIDebug.println(ex);
				}
				return 2;
			}
		}
		else
		{
			// The CMOS holds no credit data. The end log line below is reached only after a
			// successful print.
			return 1;
		}
	
		CSIDebug.println("MicImprimeComprovanteCreditoPessoal :: processa - FIM");
		return 0;
	}

	/**
	 * Returns the five CUPOM_EXTRATO_MSG_COD_CONSUM_LINHA message texts in order, or an empty
	 * array. processa appends whatever comes back after the credit lines.
	 */
	private String[] obterLinhasMensagemAbatimentoJuros() {
		
		// All five constants must exist. If even one is missing, no line is returned, so a partial
		// message is never printed.
		if((MensagensPDV.existeConstante("CUPOM_EXTRATO_MSG_COD_CONSUM_LINHA_1")
			&&(MensagensPDV.existeConstante("CUPOM_EXTRATO_MSG_COD_CONSUM_LINHA_2"))
			&&(MensagensPDV.existeConstante("CUPOM_EXTRATO_MSG_COD_CONSUM_LINHA_3"))
			&&(MensagensPDV.existeConstante("CUPOM_EXTRATO_MSG_COD_CONSUM_LINHA_4"))
			&&(MensagensPDV.existeConstante("CUPOM_EXTRATO_MSG_COD_CONSUM_LINHA_5")))) {
			
			ArrayList array = new ArrayList();
			array.add(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_COD_CONSUM_LINHA_1"));
			array.add(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_COD_CONSUM_LINHA_2"));
			array.add(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_COD_CONSUM_LINHA_3"));
			array.add(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_COD_CONSUM_LINHA_4"));
			array.add(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_COD_CONSUM_LINHA_5"));
			
			return (String[]) array.toArray(new String[0]);
		}
		
		// An empty array makes the append loops in processa add nothing beyond the blank
		// separator.
		return new String[0];
	}

	/**Preenche as demais linhas para ser impresso no cupom bandeirado.
	 * 
	 * @param dadosCreditoPessoal
	 * @param nsu
	 * @return String[]
	 */
	private String[] preencheLinhasAdicionais(DadosCreditoPessoal dadosCreditoPessoal, int nsu)
	{
		// Always returns exactly three lines. Null card number, name or contract become empty
		// strings, so the concatenations never print the word null.
		String[] linhasRodaPe = new String[3];
		
		String numeroContrato = "";
		if (dadosCreditoPessoal.getNumeroContrato() != null)
		{
			numeroContrato = dadosCreditoPessoal.getNumeroContrato();
		}
		
		// The modulo-11 check digit is computed even when the contract number is empty, so line
		// three always shows a dash and a digit.
		AlgoritmoValidacaoModulo11 alg11 = new AlgoritmoValidacaoModulo11();
		int digito = alg11.criaDigitoVerificador(numeroContrato);
		
		String codCartao = "";
		if (dadosCreditoPessoal.getNumeroCartao() != null)
		{
			codCartao = dadosCreditoPessoal.getNumeroCartao();
		}
		
		String nomeCliente = "";
		if (dadosCreditoPessoal.getNomeCliente() != null)
		{
			nomeCliente = dadosCreditoPessoal.getNomeCliente();
		}
		
		// Example: card 1234 and name ANA give "1234 ANA".
		linhasRodaPe[0] = codCartao + " " + nomeCliente;
		// The second line pairs the IMP267 message with the CMOS transaction number passed as nsu.
		// The third pairs PDV690 with the contract, its check digit and the event type code after
		// TP:.
		linhasRodaPe[1] = MensagensPDV.getDescricao("IMP267") + " " + nsu;		
		linhasRodaPe[2] = MensagensPDV.getDescricao("PDV690") + " " + (numeroContrato + "-" + digito +"  " + "TP: " + dadosCreditoPessoal.getCodigoEvento());
		
		return linhasRodaPe;
	}
	
	/**
	 * Formata linhas para caso seja para ser impresso no cupom bandeirado
	 * 
	 * @param GerenciadorImpressoraPDV imp
	 * @param String resposta
	 * @return String[]
	 * 
	 */
	private String[] formataLinhasCupomBandeirado (GerenciadorImpressoraPDV imp, String resposta, DadosCreditoPessoal dados, String linhaTitulo)
	{
		// Splits the coupon text received from the credit data on the '@' character into printable
		// lines. The title line is inserted before each line that contains "COMPR:".
		@SuppressWarnings("rawtypes")
		Vector linhas = new Vector();
		String line = null;		
		String quebraLinha = "@";
		
		// StringTokenizer skips empty tokens, so consecutive '@' characters produce no blank
		// lines. For example, "A@@COMPR: 9@B" becomes A, title, "COMPR: 9", B.
		StringTokenizer quebraLinhas = new StringTokenizer(resposta, quebraLinha);
		
		while(quebraLinhas.hasMoreTokens())
		{
			line = (String)quebraLinhas.nextToken();
			
			// The title goes in before every matching line, so two "COMPR:" lines produce two
			// title lines.
			if((!line.equals("")) && (line.indexOf("COMPR:") != -1))
			{
				CSIDebug.println("MicImprimeComprovanteCreditoPessoal::formataLinhasCupomBandeirado:: ADICIONANDO LINHA TITULO--> " + linhaTitulo);
				linhas.add(linhaTitulo);
			}
			linhas.add(line);
			CSIDebug.println("MicImprimeComprovanteCreditoPessoal::formataLinhasCupomBandeirado:: line --> " + line);
		}

		// The Vector elements are copied into a String array of the same size, in insertion order.
		String[] totalLinhas = new String[linhas.size()];

		String auxLinhas = null;
		for(int i=0; i < linhas.size(); i++)
		{
			auxLinhas = linhas.elementAt(i).toString();
			totalLinhas[i] = auxLinhas;
		}
		return totalLinhas;
	}
	
	/**
	 * Returns a copy of linhas that is one element longer, with "TP: " plus the event code placed
	 * right after the line that starts with "NSU:".
	 */
	private String[] insereLinhaTipoEvento(String[] linhas, DadosCreditoPessoal dadosCreditoPessoal)
	{
		String[] novasLinhas = null;
		
		try
		{
			// The array has room for exactly one insertion. If no line starts with "NSU:", the
			// last slot stays null. A second NSU line makes j run past the end. The exception is
			// then logged, and the partly filled array is returned.
			novasLinhas = new String[linhas.length + 1];
			
			int i = 0;
			int j = 0; 
			
			while(i < linhas.length)
			{
				String linha = linhas[i];
				novasLinhas[j] = linha;
					
				// j advances an extra step only on a match, so every later line shifts down by
				// one. For example, [A, "NSU: 7", B] becomes [A, "NSU: 7", "TP: 3", B] for event
				// code 3.
				if(linha.startsWith("NSU:"))
				{
					j++;
					novasLinhas[j] = "TP: " + dadosCreditoPessoal.getCodigoEvento();
				}		
				i++;
				j++;
			}
		}catch (Exception e) {
			// A null line in linhas also ends the loop here, leaving the rest of novasLinhas null.
			CSIDebug.println(e);
		}
		return novasLinhas;
	}
	
	/**
	 * Recupera o layout da impressão do comprovante do credi crediário.
	 * 
	 * @param componente
	 * @param tipoCrediario - Serve para indicar o tipo de crediário: com seguro ou sem seguro.
	 * @return int Indica sucesso ou não na busca do layout.<br>
	 * <code>0</code> - Sucesso na rotina de recuperar layout.<br>
	 * <code>1</code> - Erro na rotina de recuperar layout.<br>
	 * 
	 */
	private final int recuperaLayout(Componente componente, String tipoCrediario)
	{
		CSIDebug.println("MicImprimeComprovanteCreditoPessoal :: recuperaLayout - INICIO. Tipo do crediário = "+tipoCrediario);
		
		CADBancoProdutos cadLayout = null;
		ChaveString chaveLayout = null;
		
		try
		{
			// The layout lookup runs inside a product-database transaction opened with code 6. The
			// database failure paths roll it back before reporting.
			cadLayout = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			cadLayout.beginTransaction(6);
			try
			{
				// The flag is mapped to the TiposLayout key description. The resulting key is the
				// only input to the layout registry search.
				if (tipoCrediario.equals (CREDITO_PESSOAL_SEM_SEGURO))
				{
					chaveLayout = new ChaveString(TiposLayout.getDescricao("LAYOUT_CREDITO_PESSOAL_SEM_SEGURO"));
				}
				else if	(tipoCrediario.equals (CREDITO_PESSOAL_COM_SEGURO))
				{
					chaveLayout = new ChaveString(TiposLayout.getDescricao("LAYOUT_CREDITO_PESSOAL_COM_SEGURO"));
				}
			
				CSIDebug.println("MicImprimeComprovanteCreditoPessoal :: recuperaLayout - chaveLayout = "+chaveLayout);
			}
			catch (ExcecaoLocal e)
			{
				// A missing TiposLayout constant is reported with ERRO18. The method returns 1
				// without rolling back the transaction it opened.
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 1;
			}
			
			try
			{
				// On success, the result is stored in the layout field. processa reads that field
				// for both printing paths. On any failure the field keeps the value it held before
				// this call.
				layout = (Layout)componente.getConcentradorCadastros().getCadastroLayout().busca(chaveLayout);
			}
			catch (ExcecaoCADFatal e)
			{
				try
				{
					// Rollback failures are ignored, so the original database error is the one
					// reported. The method then returns 1 with ERRO12.
					cadLayout.rollbackTransaction();
				}
				catch (ExcecaoLocal g)
				{
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO12");
				return 1;
			}
			catch (ExcecaoObjetoInexistente e)
			{
				try
				{
					cadLayout.rollbackTransaction();
				}
				catch (ExcecaoLocal g)
				{
				}
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				// A missing layout is reported with PDV160. This path does not return early: it
				// continues to the commit and the method returns 0.
				componente.trataExcecaoMic(transacaoErro, LAYOUT_NAO_ENCONTRADO);
			}
			// The transaction is committed after a successful search and also after the not-found
			// case above. An exception from the commit itself is handled by the outer ExcecaoP2k
			// block.
			cadLayout.commitTransaction();
		}
		catch (ExcecaoP2k e)
		{
			try
			{
				// Catches other ExcecaoP2k failures, including those from getting the registry,
				// beginning the transaction and committing. It rolls back, reports ERRO12 and
				// returns 1.
				cadLayout.rollbackTransaction();
			}
			catch (ExcecaoLocal g)
			{
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 1;
		}
		
		CSIDebug.println("MicImprimeComprovanteCreditoPessoal :: recuperaLayout - FIM");
		return 0;
	}
	

	/**
	 * Método responsável pela substituição dos valores
	 * dos campos de layout do crediario repassado de acordo com os dados do crédito pessoal
	 * 
	 * @param dic
	 * @param dadosCreditoPessoal
	 * @param numeroTransacao - usado para preencher o campo NSU.
	 * @throws ExcecaoCampoNaoEncontrado
	 * @throws ExcecaoDadoInvalido
	 */
	private final void atualizaCamposParaCreditoPessoalSemSeguro(Dicionario dic, DadosCreditoPessoal dadosCreditoPessoal, int numeroTransacao)
		throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido
	{
		// Writes the current value of each field in the layout without insurance into the
		// dictionary's field set. A field name absent from the set raises
		// ExcecaoCampoNaoEncontrado, which ends processa with 2. Null credit data leaves every
		// field untouched.
		CSIDebug.println("MicImprimeComprovanteCreditoPessoal :: atualizaCamposParaCreditoPessoalSemSeguro - INICIO");

		if ( dadosCreditoPessoal != null )
		{
			ConjuntoCampo campos = dic.getConjuntoCampos();

			String valorPrincipal = "";
			// Money values are turned into text with two decimals and comma and dot separators,
			// then padded with spaces to width 11 by completaString. A null value sets the field
			// to an empty string, so old text never remains.
			if (dadosCreditoPessoal.getValorPrincipal() != null)
				valorPrincipal = StringUtil.completaString( (StringUtil.numeroToString(dadosCreditoPessoal.getValorPrincipal(), 2, 0, ",", ".", false)) ,11,' ',3);
			((CampoCompleto) campos.getCampo ("VALOR_PRINCIPAL")).setValorAtual(valorPrincipal);

			String valorTAC = "";
			if (dadosCreditoPessoal.getValorTAC() != null)
				valorTAC = StringUtil.completaString( (StringUtil.numeroToString(dadosCreditoPessoal.getValorTAC(), 2, 0, ",", ".", false)) ,11,' ',3);
			((CampoCompleto) campos.getCampo ("VALOR_TAC")).setValorAtual(valorTAC);

			String valorFinanciado = "";
			if (dadosCreditoPessoal.getValorFinanciado() != null)
				valorFinanciado = StringUtil.completaString( (StringUtil.numeroToString(dadosCreditoPessoal.getValorFinanciado(), 2, 0, ",", ".", false)) ,11,' ',3);
			((CampoCompleto) campos.getCampo ("VALOR_FINANCIADO")).setValorAtual(valorFinanciado);

			String valorEncargosFinanceiros = "";
			if (dadosCreditoPessoal.getValorEncargosFinanceiros() != null)
				valorEncargosFinanceiros = StringUtil.completaString( (StringUtil.numeroToString(dadosCreditoPessoal.getValorEncargosFinanceiros(), 2, 0, ",", ".", false)) ,11,' ',3);
			((CampoCompleto) campos.getCampo ("ENCARGOS_FINANCEIROS")).setValorAtual(valorEncargosFinanceiros);

			String valorFinanciamento = "";
			if (dadosCreditoPessoal.getValorFinanciamento() != null)
				valorFinanciamento = StringUtil.completaString( (StringUtil.numeroToString(dadosCreditoPessoal.getValorFinanciamento(), 2, 0, ",", ".", false)) ,11,' ',3);
			((CampoCompleto) campos.getCampo ("VALOR_FINANCIAMENTO")).setValorAtual(valorFinanciamento);

			// Text values are trimmed. Null sets the field to an empty string.
			String planoPagamento = "";
			if (dadosCreditoPessoal.getPlanoPagamento() != null)
				planoPagamento = dadosCreditoPessoal.getPlanoPagamento().trim();
			((CampoCompleto) campos.getCampo ("PLANO_PAGAMENTO")).setValorAtual(planoPagamento);

			String valorPrestacao = "";
			if (dadosCreditoPessoal.getValorPrestacao() != null)
				valorPrestacao = StringUtil.completaString( (StringUtil.numeroToString(dadosCreditoPessoal.getValorPrestacao(), 2, 0, ",", ".", false)) ,11,' ',3);
			((CampoCompleto) campos.getCampo ("VALOR_PRESTACAO")).setValorAtual(valorPrestacao);
			
			String contrato = "";
			if (dadosCreditoPessoal.getNumeroContrato() != null)
				contrato = dadosCreditoPessoal.getNumeroContrato().trim();
			
			// The contract number is printed followed by "-" and its modulo-11 check digit, for
			// example "12345-" plus the digit. An empty contract still gets a digit.
			AlgoritmoValidacaoModulo11 alg11 = new AlgoritmoValidacaoModulo11 ();
			int digito = alg11.criaDigitoVerificador (contrato);
			contrato += "-"+Integer.toString(digito);
						
			((CampoCompleto) campos.getCampo ("CONTRATO")).setValorAtual(contrato);

			Data dataPrimeiroVencimento = null;
			// With no date, the placeholder "  /  /  " is printed. Otherwise, day and month are
			// zero-padded to two digits and the year to four. For example, day 5 and month 3 begin
			// "05/03/".
			String primeiroVencimento = "  /  /  ";
			if (dadosCreditoPessoal.getDataPrimeiroVencimento() != null)
			{
				dataPrimeiroVencimento = dadosCreditoPessoal.getDataPrimeiroVencimento();
				primeiroVencimento = 
				StringUtil.completeStringZERO((""+dataPrimeiroVencimento.getDia()),2) + "/" +
				StringUtil.completeStringZERO((""+dataPrimeiroVencimento.getMes()),2) +  "/" +
				StringUtil.completeStringZERO((""+dataPrimeiroVencimento.getAno()),4);
			}
			((CampoCompleto) campos.getCampo ("PRIMEIRO_VENCIMENTO")).setValorAtual(primeiroVencimento);
			
			Data dataUltimoVencimento = null; 
			String ultimoVencimento = "  /  /  ";
			if (dadosCreditoPessoal.getDataUltimoVencimento() != null)
			{
				dataUltimoVencimento = dadosCreditoPessoal.getDataUltimoVencimento();
				ultimoVencimento = 
				StringUtil.completeStringZERO((""+dataUltimoVencimento.getDia()),2) + "/" +
				StringUtil.completeStringZERO((""+dataUltimoVencimento.getMes()),2) +  "/" +
				StringUtil.completeStringZERO((""+dataUltimoVencimento.getAno()),4);
			}
			((CampoCompleto) campos.getCampo ("ULTIMO_VENCIMENTO")).setValorAtual(ultimoVencimento);
			 
			// The rates are not padded, unlike the money values. They are just formatted with two
			// decimals.
			String taxaJurosAoMes = "";
			if (dadosCreditoPessoal.getTaxaJurosMes() != null)
				taxaJurosAoMes = (StringUtil.numeroToString(dadosCreditoPessoal.getTaxaJurosMes(), 2, 0, ",", ".", false));
			((CampoCompleto) campos.getCampo ("TAXA_AO_MES")).setValorAtual(taxaJurosAoMes);

			String taxaJurosAoAno = "";
			if (dadosCreditoPessoal.getTaxaJurosAno () != null)
				taxaJurosAoAno = (StringUtil.numeroToString(dadosCreditoPessoal.getTaxaJurosAno(), 2, 0, ",", ".", false));
			((CampoCompleto) campos.getCampo ("TAXA_AO_ANO")).setValorAtual(taxaJurosAoAno);

			// IOF is padded to width 6 and then trimmed. The printed value is therefore the
			// unpadded formatted number.
			String valorIOF = "";
			if (dadosCreditoPessoal.getValorIOF() != null)
			{
				valorIOF = StringUtil.completaString( (StringUtil.numeroToString(dadosCreditoPessoal.getValorIOF(), 2, 0, ",", ".", false)) ,6,' ',3);
				valorIOF = valorIOF.trim();
			}
			((CampoCompleto) campos.getCampo ("IOF")).setValorAtual(valorIOF);

			// The NSU field holds the CMOS transaction number, padded to width 10. It is filled
			// only when the authorizer NSU is non-null. For example, transaction 123 is padded
			// with spaces to ten characters.
			String NSU = "";
			if (dadosCreditoPessoal.getNsuAutorizador() != null)
				NSU = StringUtil.completaString( Integer.toString(numeroTransacao),10,' ',3);
			((CampoCompleto) campos.getCampo ("NSU")).setValorAtual(NSU);

			String numeroCartao = "";
			if (dadosCreditoPessoal.getNumeroCartao() != null)
				numeroCartao = dadosCreditoPessoal.getNumeroCartao().trim();
			((CampoCompleto) campos.getCampo ("NUMERO_CARTAO")).setValorAtual(numeroCartao);

			String nomeCliente = "";
			if (dadosCreditoPessoal.getNomeCliente() != null)
				nomeCliente = dadosCreditoPessoal.getNomeCliente().trim();
			((CampoCompleto) campos.getCampo ("NOME_CLIENTE")).setValorAtual(nomeCliente);
			
			// CET is printed as the two-decimal number followed by the literal "%a.a.".
			String valorCet = "";
            if (dadosCreditoPessoal.getValorCet() != null)
                valorCet = new StringBuffer().append(StringUtil.numeroToString(dadosCreditoPessoal.getValorCet(), 2, 0, ",", ".", false)).append("%a.a.").toString();
            
            ((CampoCompleto) campos.getCampo("VALOR_CET")).setValorAtual(valorCet);
            
		}
		CSIDebug.println("MicImprimeComprovanteCreditoPessoal :: atualizaCamposParaCreditoPessoalSemSeguro - FIM");
	}
	

	/**
	 * Método responsável pela substituição dos valores
	 * dos campos de layout do crediario repassado de acordo com os dados do crédito pessoal
	 * 
	 * @param dic
	 * @param dadosCreditoPessoal
	 * @param numeroTransacao - usado para preencher o campo NSU.
	 * @throws ExcecaoCampoNaoEncontrado
	 * @throws ExcecaoDadoInvalido
	 */
	private final void atualizaCamposParaCreditoPessoalComSeguro(Dicionario dic, DadosCreditoPessoal dadosCreditoPessoal, int numeroTransacao)
		throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido
	{
		// Fills the same fields as the method without insurance, for the insured layout. It also
		// writes VALOR_SEGURO, TIPO_SEGURO and CERTIFICADO, so the insured layout must declare
		// those three field names.
		CSIDebug.println("MicImprimeComprovanteCreditoPessoal :: atualizaCamposParaCreditoPessoalSemSeguro - INICIO");

		if ( dadosCreditoPessoal != null )
		{
			ConjuntoCampo campos = dic.getConjuntoCampos();

			String valorPrincipal = "";
			if (dadosCreditoPessoal.getValorPrincipal() != null)
				valorPrincipal = StringUtil.completaString( (StringUtil.numeroToString(dadosCreditoPessoal.getValorPrincipal(), 2, 0, ",", ".", false)) ,11,' ',3);
			((CampoCompleto) campos.getCampo ("VALOR_PRINCIPAL")).setValorAtual(valorPrincipal);

			String valorTAC = "";
			if (dadosCreditoPessoal.getValorTAC() != null)
				valorTAC = StringUtil.completaString( (StringUtil.numeroToString(dadosCreditoPessoal.getValorTAC(), 2, 0, ",", ".", false)) ,11,' ',3);
			((CampoCompleto) campos.getCampo ("VALOR_TAC")).setValorAtual(valorTAC);

			// The seguro value uses the same two-decimal, width 11 formatting as the other money
			// fields.
			String valorSeguro = "";
			if (dadosCreditoPessoal.getValorSeguro() != null)
				valorSeguro = StringUtil.completaString( (StringUtil.numeroToString(dadosCreditoPessoal.getValorSeguro(), 2, 0, ",", ".", false)) ,11,' ',3);
			((CampoCompleto) campos.getCampo ("VALOR_SEGURO")).setValorAtual(valorSeguro);

			String valorFinanciado = "";
			if (dadosCreditoPessoal.getValorFinanciado() != null)
				valorFinanciado = StringUtil.completaString( (StringUtil.numeroToString(dadosCreditoPessoal.getValorFinanciado(), 2, 0, ",", ".", false)) ,11,' ',3);
			((CampoCompleto) campos.getCampo ("VALOR_FINANCIADO")).setValorAtual(valorFinanciado);

			String valorEncargosFinanceiros = "";
			if (dadosCreditoPessoal.getValorEncargosFinanceiros() != null)
				valorEncargosFinanceiros = StringUtil.completaString( (StringUtil.numeroToString(dadosCreditoPessoal.getValorEncargosFinanceiros(), 2, 0, ",", ".", false)) ,11,' ',3);
			((CampoCompleto) campos.getCampo ("ENCARGOS_FINANCEIROS")).setValorAtual(valorEncargosFinanceiros);

			String valorFinanciamento = "";
			if (dadosCreditoPessoal.getValorFinanciamento() != null)
				valorFinanciamento = StringUtil.completaString( (StringUtil.numeroToString(dadosCreditoPessoal.getValorFinanciamento(), 2, 0, ",", ".", false)) ,11,' ',3);
			((CampoCompleto) campos.getCampo ("VALOR_FINANCIAMENTO")).setValorAtual(valorFinanciamento);

			String planoPagamento = "";
			if (dadosCreditoPessoal.getPlanoPagamento() != null)
				planoPagamento = dadosCreditoPessoal.getPlanoPagamento().trim();
			((CampoCompleto) campos.getCampo ("PLANO_PAGAMENTO")).setValorAtual(planoPagamento);

			String valorPrestacao = "";
			if (dadosCreditoPessoal.getValorPrestacao() != null)
				valorPrestacao = StringUtil.completaString( (StringUtil.numeroToString(dadosCreditoPessoal.getValorPrestacao(), 2, 0, ",", ".", false)) ,11,' ',3);
			((CampoCompleto) campos.getCampo ("VALOR_PRESTACAO")).setValorAtual(valorPrestacao);
			
			String contrato = "";
			if (dadosCreditoPessoal.getNumeroContrato() != null)
				contrato = dadosCreditoPessoal.getNumeroContrato().trim();
			
			AlgoritmoValidacaoModulo11 alg11 = new AlgoritmoValidacaoModulo11 ();
			int digito = alg11.criaDigitoVerificador (contrato);
			contrato += "-"+Integer.toString(digito);
							
			((CampoCompleto) campos.getCampo ("CONTRATO")).setValorAtual(contrato);

			Data dataPrimeiroVencimento = null;
			String primeiroVencimento = "  /  /  ";
			if (dadosCreditoPessoal.getDataPrimeiroVencimento() != null)
			{
				dataPrimeiroVencimento = dadosCreditoPessoal.getDataPrimeiroVencimento();
				primeiroVencimento = 
				StringUtil.completeStringZERO((""+dataPrimeiroVencimento.getDia()),2) + "/" +
				StringUtil.completeStringZERO((""+dataPrimeiroVencimento.getMes()),2) +  "/" +
				StringUtil.completeStringZERO((""+dataPrimeiroVencimento.getAno()),4);
			}
			((CampoCompleto) campos.getCampo ("PRIMEIRO_VENCIMENTO")).setValorAtual(primeiroVencimento);
			
			Data dataUltimoVencimento = null; 
			String ultimoVencimento = "  /  /  ";
			if (dadosCreditoPessoal.getDataUltimoVencimento() != null)
			{
				dataUltimoVencimento = dadosCreditoPessoal.getDataUltimoVencimento();
				ultimoVencimento = 
				StringUtil.completeStringZERO((""+dataUltimoVencimento.getDia()),2) + "/" +
				StringUtil.completeStringZERO((""+dataUltimoVencimento.getMes()),2) +  "/" +
				StringUtil.completeStringZERO((""+dataUltimoVencimento.getAno()),4);
			}
			((CampoCompleto) campos.getCampo ("ULTIMO_VENCIMENTO")).setValorAtual(ultimoVencimento);
			 
			String taxaJurosAoMes = "";
			if (dadosCreditoPessoal.getTaxaJurosMes() != null)
				taxaJurosAoMes = (StringUtil.numeroToString(dadosCreditoPessoal.getTaxaJurosMes(), 2, 0, ",", ".", false));
			((CampoCompleto) campos.getCampo ("TAXA_AO_MES")).setValorAtual(taxaJurosAoMes);

			String taxaJurosAoAno = "";
			if (dadosCreditoPessoal.getTaxaJurosAno () != null)
				taxaJurosAoAno = (StringUtil.numeroToString(dadosCreditoPessoal.getTaxaJurosAno(), 2, 0, ",", ".", false));
			((CampoCompleto) campos.getCampo ("TAXA_AO_ANO")).setValorAtual(taxaJurosAoAno);

			String valorIOF = "";
			if (dadosCreditoPessoal.getValorIOF() != null)
			{
				valorIOF = StringUtil.completaString( (StringUtil.numeroToString(dadosCreditoPessoal.getValorIOF(), 2, 0, ",", ".", false)) ,6,' ',3);
				valorIOF = valorIOF.trim();
			}
			((CampoCompleto) campos.getCampo ("IOF")).setValorAtual(valorIOF);

			String NSU = "";
			if (dadosCreditoPessoal.getNsuAutorizador() != null)
				NSU = StringUtil.completaString( Integer.toString(numeroTransacao),10,' ',3);
			((CampoCompleto) campos.getCampo ("NSU")).setValorAtual(NSU);

			// The insurance type and certificate number are trimmed. Each becomes an empty string
			// when null.
			String tipoSeguro = "";
			if (dadosCreditoPessoal.getTipoSeguro() != null)
				tipoSeguro = dadosCreditoPessoal.getTipoSeguro().trim();
			((CampoCompleto) campos.getCampo ("TIPO_SEGURO")).setValorAtual(tipoSeguro);

			String numeroCertificadoSeguro = "";
			if (dadosCreditoPessoal.getNumeroCertificadoSeguro() != null)
				numeroCertificadoSeguro = dadosCreditoPessoal.getNumeroCertificadoSeguro().trim();
			((CampoCompleto) campos.getCampo ("CERTIFICADO")).setValorAtual(numeroCertificadoSeguro);

			String numeroCartao = "";
			if (dadosCreditoPessoal.getNumeroCartao() != null)
				numeroCartao = dadosCreditoPessoal.getNumeroCartao().trim();
			((CampoCompleto) campos.getCampo ("NUMERO_CARTAO")).setValorAtual(numeroCartao);

			String nomeCliente = "";
			if (dadosCreditoPessoal.getNomeCliente() != null)
				nomeCliente = dadosCreditoPessoal.getNomeCliente().trim();
			((CampoCompleto) campos.getCampo ("NOME_CLIENTE")).setValorAtual(nomeCliente);

			String valorCet = "";
            if (dadosCreditoPessoal.getValorCet() != null)
                valorCet = new StringBuffer().append(StringUtil.numeroToString(dadosCreditoPessoal.getValorCet(), 2, 0, ",", ".", false)).append("%a.a.").toString(); 
            
            ((CampoCompleto) campos.getCampo("VALOR_CET")).setValorAtual(valorCet);
            
		}
		CSIDebug.println("MicImprimeComprovanteCreditoPessoal :: atualizaCamposParaCreditoPessoalSemSeguro - FIM");
	}
	
	/**
	 * Este método valida o acumulador passado por parâmetro com o array de acumuladores não
	 * fiscais válidos cadastrados na impressora 
	 * @param anf String
	 * @param anfs String[] 
	 * @return boolean indicando se o acumulador é válido
	 */
	protected final boolean validaANF(String anf, String [] anfs)	
	{
		// Does a linear search for an exact, case-sensitive string match. Returns false when
		// either argument is null or the array is empty.
		boolean isValido = false;
		CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador = " + anf);
		
		if (anf != null && anfs != null) 
		{
			for (int i = 0; i < anfs.length; i++ ) 
			{
				CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);
				// The search stops at the first match. Duplicate entries in anfs do not change the
				// result.
				if (anf.equals(anfs[i])) 
				{
					isValido = true;
					break;
				}
			}
		}
		return isValido;		
	}	
}
