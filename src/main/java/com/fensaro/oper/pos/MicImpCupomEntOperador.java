/*
 * Records a cashier's entry at the point of sale and prints the matching receipt on the fiscal
 * printer. processa loads the operator's totals from the CMOS manager, writes them back, and
 * switches the operator on the printer. If the change fund is positive, it books that amount on a
 * non-fiscal accumulator. When the printer supports CNV, it prints a CNV and can add a separate
 * receipt with NSU, operator, version and server status. Otherwise it prints a CNF with the same
 * data as plain text. The private helpers build the fixed-width lines, check the accumulator and
 * read the version file.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Micro-operation whose processa returns 0 when the entry completes and 1 after an error has been
 * passed to the component's trataExcecaoMic.
 */
public class MicImpCupomEntOperador extends MicroOperacao
{
	/**
	 * Key looked up in AcumuladoresNaoFiscais to get the name of the accumulator that receives the
	 * change fund.
	 */
	private static final String RESSUPRIMENTO = "ANF01";
	/**
	 * MensagensPDV key for the message shown when that accumulator is not among the printer's
	 * valid ones.
	 */
	private static final String ANF_NAO_INCLUIDO = "PDV267";
	
	/**
	 * Formata a linha com o NSU, OPER e AUT.
	 * @param tamanhoLinha
	 * @param valores
	 * @return linha formatada
	 */
	private final String formataLinha_NSU_OPER_AUT( int tamanhoLinha, String[] valores )
	{
		// Stays empty, and an empty string is returned, unless exactly three values are given.
		StringBuffer retorno = new StringBuffer( "" );
		
		if( (valores != null) && (valores.length == 3) )
		{
			// Width left after the three values, the three labels and the three single spaces
			// written after each label. Example: with width 48, values "000123", "101", "0" and
			// labels of 3, 4 and 3 characters, this is 48 - (6+3+1+3+4+3+3) = 25. If the result is
			// negative, the loop below adds nothing and the fields are joined with no gap.
			int espacosVazios = tamanhoLinha - (valores[0].length() + valores[1].length() + valores[2].length()+
					MensagensPDV.getDescricao( "LB_NSU" ).length() + MensagensPDV.getDescricao( "LB_OPER" ).length()+
					MensagensPDV.getDescricao( "LB_AUT" ).length()+3);
			
			StringBuffer separador = new StringBuffer();
			
			// The free space is split by three, but only two separators are used (before OPER and
			// AUT). In the example, each separator is 25/3 = 8 spaces, which leaves 9 of the 25
			// unused.
			for( int i = 0; i < espacosVazios / 3; i++ )
			{
				separador.append(' ');
			}
			
			String separadorString = separador.toString();
			
			// An empty value drops both its label and its value. When NSU is empty, the line
			// starts with a separator.
			if( valores[0].length() > 0 )
			{
				retorno.append( MensagensPDV.getDescricao( "LB_NSU" ) );
				retorno.append(' ');
				retorno.append( valores[0] );
			}
			
			if( valores[1].length() > 0 )
			{
				retorno.append( separadorString );
				retorno.append( MensagensPDV.getDescricao( "LB_OPER" ) );
				retorno.append(' ');
				retorno.append( valores[1] );
			}
			
			if( valores[2].length() > 0 )
			{
				retorno.append( separadorString );
				retorno.append( MensagensPDV.getDescricao( "LB_AUT" ) );
				retorno.append(' ');
				retorno.append( valores[2] );
			}
		}
		
		return retorno.toString();
	}

	/**
	 * Runs one operator entry. A failed display update is logged and the flow continues. A missing
	 * totals record or any printer or database failure returns 1. If the change fund is zero or
	 * negative, nothing is printed and the method returns 0.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, 
		ParametroMacroOperacao macroOperacao )
	{
		TotalOperador dados = null;
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		// Must run before trocaOperador below, which reads the code from getOperadorAtual().
		componente.setOperadorAtual(cmos.getOperador());
		ChaveString chave = (ChaveString)cmos.getOperador().getChave();
		GerenciadorImpressoraPDV ger = control.getGerenciadorImpressora();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		int diferenciador= 0;
		ConjuntoTotalOperador totais= null;
		try
		{
			// Display errors in this block are handled but do not stop the entry.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		}
		catch( ExcecaoNaoLocal ex )
		{						
		TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
		"Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
		getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErroUm,"ERRO9");	
					}					
		try 
		{
			// The operator's key and the CMOS differentiator together select the totals record. A
			// missing record ends the operation with ERRO18.
			diferenciador = cmos.getDiferenciadorChave();
			totais = cmos.getConjuntoTotalOperador();
			
			//Busca os totais do operador
			dados = totais.busca( chave, diferenciador );
			
		} catch (ExcecaoObjetoInexistente e) 
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
			"Objeto inexistente",e,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
			componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");	
			return 1;
		}

		// The change fund is read before the record is written back; it decides below whether
		// anything is printed.
		CSIBigDecimal fundoTroco = dados.getFundoTroco();
		
		try 
		{
			// Writes the record back under the same differentiator. An ExcecaoLocal here is
			// ignored, so the entry goes on even if the update fails.
			totais.atualizaElemento( dados, diferenciador );
		} catch (ExcecaoLocal e1) 
		{
			
		}

		try
		{
			// #####################
			// Troca o operador na 
			// impressora fiscal
			// #####################
			ger.trocaOperador(componente.getOperadorAtual().getCodigo());
			
		}
		catch( ExcecaoErroFiscal e )
		{
			// A fiscal error adds its printer error code to the message. Other printer failures
			// share the same error code ERRO_TROCA_OPER.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( 
				"Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), 
				new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic( transacaoErro, "ERRO_TROCA_OPER" );
			return 1;
		}
		catch( ExcecaoNaoLocal e )
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( 
				"Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), 
				new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic( transacaoErro, "ERRO_TROCA_OPER" );
			return 1;
		}
		
		// Only a change fund strictly greater than zero is booked and printed. For example, 0.00
		// skips straight to the final return 0.
		if( (fundoTroco.greater(CSIBigDecimal.getZero())) )
		{
				String idFormaDinheiro = "";					
				try 
				{
					// The id found here is used only as the argument to iniciaCNV in the CNV
					// branch. A lookup failure is reported as a database error.
					idFormaDinheiro = ((PDV)componente).buscaIdForma( 1 );
				}
				catch( ExcecaoNaoLocal e )
				{
					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",e,componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO12");
					return 1;	
				}

				// The accumulator name must exactly match one of the names the CMOS manager lists
				// as valid (see validaANF).
				String ANF = AcumuladoresNaoFiscais.getDescricao(RESSUPRIMENTO);
				
				String[] anfs = cmos.getAcumuladoresValidos();
			
				if( !validaANF(ANF,anfs) )
				{
					TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao( 
							"ANF nao incluido na impressora", new ExcecaoDadoInvalido(), 
							componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), 
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
	
					// Logs the rule error with no error code, then waits for the operator to
					// acknowledge the message before returning 1.
					componente.trataExcecaoMic( transacaoErro );
					try {
						control.esperaVolta( MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
					} catch( ExcecaoNaoLocal e )
					{																											
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm,"ERRO9");	
					}		
					return 1;
				}			

				// Suporta CNV?
				if( ger.getSuportaCNV() )
				{
				// The outer try catches ExcecaoComandoNaoSuportado from any printer call in this
				// branch and reports it as ERRO4. The inner tries handle fiscal and other printer
				// failures separately for each step.
				try
				{
					try
					{
						// The CNV must be opened, given the amount and closed in this order. Each
						// step that fails returns 1 with its own error code and skips the later
						// steps.
						ger.iniciaCNV( idFormaDinheiro );
					}
					catch( ExcecaoErroFiscal e )
					{	
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( 
							"Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), 
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic( transacaoErro, "ERRO_INICIO_CNV" );
						return 1;
					}
					catch( ExcecaoNaoLocal e )
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( 
							"Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), 
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic( transacaoErro, "ERRO_INICIO_CNV" );
						return 1;
					}
					
					try
					{ 						
						// Adds the whole change fund to the accumulator named by RESSUPRIMENTO.
						ger.somaEmANF(ANF, fundoTroco);										
					}
					catch( ExcecaoErroFiscal e )
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( 
							"Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), 
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic( transacaoErro, "ERRO_SOMA_ANF" );
						return 1;
					}
					catch( ExcecaoNaoLocal e )
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( 
							"Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), 
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic( transacaoErro, "ERRO_SOMA_ANF" );
						return 1;
					}
					
					// finaliza o cnv					
					boolean imprimeDadosEntOper = false;
					
					try
					{
						ger.finalizaCNV();
					}
					catch( ExcecaoErroFiscal e )
					{	
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( 
							"Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), 
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic( transacaoErro, "ERRO_FINALIZA_CNV" );
						return 1;
					}
					catch( ExcecaoNaoLocal e )
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( 
							"Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), 
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic( transacaoErro, "ERRO_FINALIZA_CNV" );
						return 1;
					}

					//	Imprime um cupom com NSU, operador, autorizador e versão, se parametrizado
					try 
					{
						// Boolean.valueOf yields true only for "true" in any letter case. Any
						// other text, or an exception while reading the parameter, leaves the
						// extra receipt off.
						imprimeDadosEntOper = Boolean.valueOf(ParametrosGeraisPDV.getDescricao("INFO_CUPOM_ENT_OPER").trim()).booleanValue();
					} catch (Exception e) 
					{
						imprimeDadosEntOper = false;
						CSIDebug.println( e );
						CSIDebug.println("MicImpCupomEntOperador::Nao encontro cte INFO_CUPOM_ENT_OPER");
					}
					
					CSIDebug.println("MicImpCupomEntOperador::Vou imprimir dados extra de entr. operador - "+imprimeDadosEntOper);
					
					if( imprimeDadosEntOper )
					{
						try
						{
							// The extra receipt is printed against the ANF03 accumulator, not the
							// one that took the change fund.
							String acumNaoFiscal = AcumuladoresNaoFiscais.getDescricao("ANF03");
							String versao        = getVersao();
							// The transaction number comes from the CMOS manager and is formatted
							// with the "ZZZZZZ" mask through the internationalization parameters.
							// A formatting error returns 1 with ERRO18.
							int numTrans         = cmos.getNumeroTransacao();
							String sNumTrans     = null;
							
							try 
							{
								sNumTrans = inter.numeroToString( Integer.toString( numTrans ), "ZZZZZZ" );
							} catch( ExcecaoLocal e1 )
							{
								TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
								"Dado inv\u00e1lido",e1,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
								componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro,"ERRO18");	
								return 1;

							}
							
							String operador      = cmos.getOperador().getCodigo();
							// In this branch the authorizer field is always the fixed text "0",
							// unlike the CNF branch, which reads it from the CMOS authorization.
							String autorizador   = "0";
							String epOnLine      = MensagensPDV.getDescricao("PDV265");
							boolean statusServer = componente.getStatusUploadServer();
							
							// PDV265 is used while the upload server status is true, and PDV266
							// otherwise.
							if( !statusServer )
								epOnLine      = MensagensPDV.getDescricao("PDV266");
							
							String linha1 = formataLinha_NSU_OPER_AUT(ger.getTamanhoMaximoLinhaTexto(),
							new String[]{sNumTrans,operador,autorizador});
									
							String linha2 = formataLinhaExtra(ger.getTamanhoMaximoLinhaTexto(),
							new String[]{versao,epOnLine});
									
							String linha3 = null;

							// A third line (PDV570) is added only when the component reports that
							// the CMOS was cleared.
							if( componente.getCmosLimpa() )
							{
								linha3 = MensagensPDV.getDescricao("PDV570");
							}
				
							if( linha3 != null )
							{
								imprimeInfoEntOper( new String[] {linha1,linha2,linha3},
									ger, acumNaoFiscal, cmos );		
							}
							else
							{
								imprimeInfoEntOper( new String[] {linha1,linha2},
									ger, acumNaoFiscal, cmos );
							}
									
							// Returns 0 right after the extra receipt. When the flag is false,
							// control reaches the final return 0 instead.
							return 0;
						} 
						catch( ExcecaoErroFiscal e )
						{
							// These handlers catch printer failures from imprimeInfoEntOper and
							// report them under the ERRO_SOMA_ANF code.
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( 
								"Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), 
								new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic( transacaoErro, "ERRO_SOMA_ANF" );
							return 1;
						}
						catch( ExcecaoNaoLocal e )
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( 
								"Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), 
								new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic( transacaoErro, "ERRO_SOMA_ANF" );
							return 1;
						}	
					}
				}
				catch( ExcecaoComandoNaoSuportado e )
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( 
						"Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), 
						new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic( transacaoErro, "ERRO4" );
					return 1;
				}
				}
				else
				{ 								
					CSIDebug.println("MicImpCupomEntOperador::processa::gerSuportaCNV() - 2");
				
					// Without CNV support the same data is printed as free text in a CNF, with the
					// change fund written out because no accumulator posting is done here.
					int numTrans     = cmos.getNumeroTransacao();
					String sNumTrans = null;
				
					try 
					{
						sNumTrans = inter.numeroToString( Integer.toString( numTrans ), "ZZZZZZ" );
					} catch( ExcecaoLocal e1 )
					{
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Dado inv\u00e1lido",e1,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
						componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,"ERRO18");	
						return 1;
					}
					
					// First printed line, in the form "<accumulator name>: <formatted change
					// fund>".
					StringBuffer sb = new StringBuffer( ANF );
					sb.append(": ");
					sb.append( inter.numeroToString(fundoTroco) );
						
					String operador      = cmos.getOperador().getCodigo();
					
					String autorizador;

					// If the current macro state needs an authorization, the authorizer comes from
					// the general user authorization. Otherwise it comes from the authorization
					// stored for operator entry.
					if( componente.getEstadoMacroOperacao().isPrecisaAutorizar() )
					{
						autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
					}
					else
					{
						autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador().getChaveString();
					}
										
					String[] valores = new String[] { sNumTrans, operador, autorizador };
					
					String linha = formataLinha_NSU_OPER_AUT(ger.getTamanhoMaximoLinhaTexto(), valores);
					
					try							
					{ 					
						// The CNF must be open before imprimeTexto and is closed by finalizaCNF. A
						// failure at any step returns 1 and leaves the later steps undone.
						ger.iniciaCNF();
					}
					catch( ExcecaoErroFiscal e )
					{	
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( 
							"Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), 
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic( transacaoErro, "ERRO_INICIO_CNF" );
						return 1;
					}
					catch( ExcecaoNaoLocal e )
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( 
							"Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), 
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic( transacaoErro, "ERRO_INICIO_CNF" );
						return 1;
					}
						
					try
					{ 						
						// Imprime a informacao extra do cupom no comprovante 						
						ger.imprimeTexto(sb.toString());
						ger.imprimeTexto(linha);
						CSIDebug.println("MicImpCupomEntOperador::processa::linha - "+linha);
											
						// Imprime status do servidor
						String epOnLine  = MensagensPDV.getDescricao("PDV265");
						boolean statusServer = componente.getStatusUploadServer();
													
						if( !statusServer )
						{
							epOnLine  = MensagensPDV.getDescricao("PDV266");
						}
												
						// Right-pads the server status with spaces to the printer's maximum line
						// width. Text already that long or longer is printed unchanged.
						while( epOnLine.length() < ger.getTamanhoMaximoLinhaTexto() )
						{
							epOnLine = epOnLine + " ";
						}
											
						CSIDebug.println("MicImpCupomEntOperador::processa::epOnline - "+epOnLine);
											
						ger.imprimeTexto( epOnLine );
					}
					catch( ExcecaoErroFiscal e )
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( 
							"Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), 
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic( transacaoErro, "ERRO_IMPRIME_TXT" );
						return 1;
					}
					catch( ExcecaoNaoLocal e )
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( 
							"Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), 
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic( transacaoErro, "ERRO_IMPRIME_TXT" );
						return 1;
					}
											
					try
					{
							ger.finalizaCNF();
					}
					catch( ExcecaoErroFiscal e )
					{	
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( 
							"Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), 
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic( transacaoErro, "ERRO_FINALIZA_CNF" );
						return 1;
					}
					catch( ExcecaoNaoLocal e )
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( 
							"Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), 
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic( transacaoErro, "ERRO_FINALIZA_CNF" );
						return 1;
							}
							}
						}
						
		// Reached when the change fund is not positive, after a successful CNF, or after a CNV
		// with the extra receipt turned off.
		return 0;
			}
		
	
	/**
	 * Valida o acumulador não fiscal informado, devolvendo um boolean (true - se for válido / false - se não for válido)
	 * 
	 * @param anf
	 * @param anfs
	 * @return valor boolean
	 */
	private final boolean validaANF(String anf, String[] anfs)
	{
		// Linear search with exact, case-sensitive equals. A null name or null list gives false,
		// as does an empty list. Each candidate is logged.
		boolean isValido = false;
		CSIDebug.println(this.getClass().getName()+" :: validaANF :: acumulador = "+anf);
		if( anf != null && anfs != null ){
		
			for( int i=0; i<anfs.length; i++ )
			{
				CSIDebug.println(this.getClass().getName()+" :: validaANF :: acumulador valido = "+anfs[i]);
				if( anf.equals(anfs[i]) )
				{
					isValido = true;
					break;
				}
			}
		}
		
		return isValido;
	}
	
	/**
	 * Formata a linha extra
	 * @param tamanhoLinha
	 * @param valores
	 * @return linha formatada
	 */	
	private final String formataLinhaExtra( int tamanhoLinha, String[] valores )
	{
		// Builds "VERSAO: <version>" followed by one separator and the server status. Any input
		// other than exactly two values gives an empty string.
		StringBuffer retorno = new StringBuffer( "" );
		String versao        = "VERSAO: ";
		
		if( (valores != null) && (valores.length == 2) )
		{
			// Example: width 48, version "1.2" and a 10-character status give 48 - (3+10+8+3) =
			// 24, so the separator is 24/3 = 8 spaces. Only one separator is used, so the rest of
			// the width stays unused.
			int espacosVazios = tamanhoLinha - (valores[0].length() + valores[1].length() + versao.length()+3);
			
			StringBuffer separador = new StringBuffer();
			
			for( int i = 0; i < espacosVazios / 3; i++ )
			{
				separador.append(' ');
			}
			
			String separadorString = separador.toString();
			
			if( valores[0].length() > 0 )
			{
				retorno.append( versao );
				retorno.append( valores[0] );
			}
			
			// An empty version drops the "VERSAO: " prefix, so the line starts with the separator.
			if( valores[1].length() > 0 )
			{
				retorno.append( separadorString );
				retorno.append( valores[1] );
			}
		}
		
		return retorno.toString();
	}
	
	/**
	 * Pega a versão deste software
	 * @return versão deste software
	 */	
	private String getVersao()
	{
		// Stays empty when the file is missing, cannot be read, or has no first line.
		String titulo  = "";
		String VERSION_FILE = ParametrosGeraisPDV.getDescricao("VERSION_FILE");
		
		try 
		{
			// Only the first line of the file named by the VERSION_FILE parameter is read.
			BufferedReader reader = new BufferedReader( new FileReader( VERSION_FILE ) );
			String versao = reader.readLine();
			
			if( versao != null )
			{
				// Pega a versao da principal/exec
				String versaoPrincExec = ArquivoUtil.getVersaoPDV();
				
				if( versaoPrincExec != null )
				{
					versao = versaoPrincExec + " / " + versao;
				}
				
				titulo = versao;
			}
		}
		catch( FileNotFoundException e )
		{
			CSIDebug.println("MicImpCupomEntOperador::getVersao::Arquivo "+VERSION_FILE+" nao encontrado.");
		}
		catch( IOException e )
		{
			CSIDebug.println("MicImpCupomEntOperador::getVersao::Erro no aceeso ao arquivo "+VERSION_FILE+".");
		}
		return titulo;
	}	
	
	
	/**
	 * Imprime as linhas informadas em um comprovante
	 * 
	 * @param linhas
	 * @param imp
	 * @param acum
	 * @param cmos
	 */
	protected final void imprimeInfoEntOper( String[] linhas, GerenciadorImpressoraPDV imp,
		String acum, GerenciadorCMOS cmos ) throws ExcecaoNaoLocal, ExcecaoErroFiscal
	{
		//Imprime a informação extra do cupom no comprovante
		String formaPagamento = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
		
		try
		{ 
			// Prints the lines as a receipt against the given accumulator, with the payment form
			// from the COMPROVANTE parameter and an amount of 0.01. A missing field is only
			// logged, while fiscal and other printer errors go to the caller.
			imp.imprimeComprovante( linhas, true, true, new CSIBigDecimal( "0.01" ), formaPagamento, acum );
		} catch( ExcecaoCampoNaoEncontrado e )
		{
			CSIDebug.println( e );
		}
	}
}
