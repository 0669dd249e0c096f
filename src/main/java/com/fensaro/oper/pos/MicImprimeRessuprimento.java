/*
 * Prints the receipt for the first receipt total stored in CMOS, then clears those totals. Before
 * printing it checks that the non-fiscal accumulator for key ANF01 is among those the printer
 * reports as valid, and it switches the printer to the operator read from CMOS. The print path
 * then depends on printer capabilities: a plain text block inside a CNF, a CNV that adds the value
 * to the accumulator, or the printer's own supply coupon. getLinhasComplementares builds the lines
 * for the last two paths, and validaANF does the accumulator check. Each failure is wrapped in a
 * transaction error, handed to trataExcecaoMic with an error code, and processa returns 1; it
 * returns 0 on success.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicImprimeRessuprimento extends MicroOperacao
{
	/**
	 * Key passed to AcumuladoresNaoFiscais to get the accumulator description; the literal "ANF01"
	 * used later in processa is the same key.
	 */
	private static final String RESSUPRIMENTO = "ANF01";
	/**
	 * Key of the general parameter that picks the reduced-paper CNV closing; only the exact text
	 * "true" turns it on.
	 */
	private static final String IMPRIME_REDUZIDO_FORMA_SUPRIMENTO_CAIXA = "IMPRIME_REDUZIDO_FORMA_SUPRIMENTO_CAIXA";
	/**
	 * Key of the message shown on the display when the accumulator is not among those the printer
	 * reports as valid.
	 */
	private static final String ANF_NAO_INCLUIDO = "PDV267";

	/**
	 * Runs the steps in a fixed order: accumulator check, operator switch, form lookup, line
	 * building, printing, and clearing the totals; each step that fails returns 1 at once and
	 * skips the rest.
	 */
	public final int  processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao )
	{
		CSIDebug.println( "MicImprimeRessuprimento :: INICIO ::" );
		ControladorPerifericos control = componente.getPerifericos();
		// CMOS supplies the operator, the totals, the transaction number and the valid accumulator
		// list; the cast expects getCmos to return a GerenciadorCMOS.
		GerenciadorCMOS  cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		// Set here so that trocaOperador below can read the operator's code.
		componente.setOperadorAtual( cmos.getOperador() );
		GerenciadorImpressoraPDV ger = control.getGerenciadorImpressora();
		ConjuntoTotalRecebimento totais = cmos.getConjuntoTotalRecebimento();
		// Only the first total in the set is used; on an empty set nextElement throws
		// NoSuchElementException, as the Enumeration contract requires.
		TotalRecebimento totalRessuprimento = (TotalRecebimento)totais.elementos().nextElement();
		CSIBigDecimal ressuprimento = totalRessuprimento.getValor();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		String ANF = AcumuladoresNaoFiscais.getDescricao( RESSUPRIMENTO );
		String[] anfs = cmos.getAcumuladoresValidos();
		// validaANF also gives false when the description or the list is null, so those cases take
		// this error path too.
		if (!validaANF(ANF, anfs)) {
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", 
					   new ExcecaoDadoInvalido(),  componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},  componente.getNumeroTransacao(),
					   componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			try {
				// Waits on the display until the operator returns; if the display or keyboard
				// fails, a second error is reported with ERRO9, and the method still returns 1.
				control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()}, getNumeroTransacao( componente ),
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
			}
			return 1;
		}
			String idFormaDinheiro;
			try
		    {
				// Runs before any printing, so a failure here stops the operation with nothing
				// printed and the totals still in CMOS.
				ger.trocaOperador( componente.getOperadorAtual().getCodigo() );
		        idFormaDinheiro="";
		    }
		    catch (ExcecaoErroFiscal e)
		    {
		    	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO_TROCA_OPER");
				return 1;
		    }
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO_TROCA_OPER");
				return 1;
			}
		    
		    try
			{
				// The id returned for form 1 is used only on the CNV path, where it is passed to
				// iniciaCNV.
				idFormaDinheiro = ((PDV)componente).buscaIdForma( 1 );
			}
			catch( ExcecaoNaoLocal e )
			{
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
						componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 1;
			}
			
			//Obter o numero da transacao da operacao em andamento
			int numTrans = cmos.getNumeroTransacao();

			//Sem numero de transacao positivo nao ha NSU a imprimir
			String linhansu = "";
			if (numTrans > 0) {
				//Pegar o NSU correspondente ao numTrans
				linhansu = ((PDV)componente).getNsuOperAut(numTrans, ger.getTamanhoMaximoLinhaTexto() );
			}
			// Built once and shared by both CNV sub-paths.
			String[] linhasImpressao = getLinhasComplementares(componente, ger, totalRessuprimento, inter, linhansu);	
			
			// Three paths: no CNV support prints one text block inside a CNF; CNV support without
			// a supply coupon uses a CNV with an accumulator sum; otherwise the printer's own
			// supply coupon is used.
			if( !ger.getSuportaCNV() )
			{
				StringBuffer sb = new StringBuffer( AcumuladoresNaoFiscais.getDescricao("ANF01") );
				sb.append(": ");
				// The value is formatted with the internationalization parameters, as in the
				// complementary lines.
				sb.append( inter.numeroToString( ressuprimento ) );
                sb.append("\n\n");
    			sb.append( linhansu );

    			String epOnLine = MensagensPDV.getDescricao("PDV265"); 
    			// PDV265 is used when the upload server status is true and PDV266 otherwise.
    			if(!componente.getStatusUploadServer()) {
    				epOnLine = MensagensPDV.getDescricao("PDV266");
    			}
    			// Pads with spaces to the printer's line width; for example, width 40 and a
    			// 33-character message give 7 spaces. A message already at or above the width is
    			// left as it is, not cut.
    			while(epOnLine.length() < ger.getTamanhoMaximoLinhaTexto()) {
    				epOnLine = epOnLine + " ";
    			}
    			
    			sb.append(epOnLine);
				try
				{
					try
					{
						// iniciaCNF, imprimeTexto and finalizaCNF run in this order, and each
						// fiscal error returns with its own code (ERRO_INICIO_CNF,
						// ERRO_IMPRIME_TXT, ERRO_FINALIZA_CNF) before the later calls run.
						ger.iniciaCNF();
					}
					catch( ExcecaoErroFiscal e )
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(),
								new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,"ERRO_INICIO_CNF");
						return 1;
					}
					try
					{
						//Imprime todos os campos num so bloco. Nesse caso nao usa "linhasImpressao"
						ger.imprimeTexto( sb.toString());					
					}
					catch( ExcecaoErroFiscal e )
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(),
								new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,"ERRO_IMPRIME_TXT");
						return 1;
					}
					try
					{
						 ger.finalizaCNF();
					}
					catch( ExcecaoErroFiscal e )
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(),
								new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,"ERRO_FINALIZA_CNF");
						return 1;
					}
				}
				catch( ExcecaoNaoLocal e )
				{
					// A non-local failure in any of the three CNF calls is reported as ERRO4.
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	    			componente.trataExcecaoMic(transacaoErro,"ERRO4");
					return 1;
				}
			}
			else
			{
				if(!ger.getSuportaCupomSuprimento())
				{
					try
					{
						try
						{
							// Opened with the form id from buscaIdForma.
							ger.iniciaCNV(idFormaDinheiro);
						}
						catch( ExcecaoErroFiscal e )
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(),
									new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro,"ERRO_INICIO_CNF");
							return 1;
						}
						
						boolean reducaoPapel = false;
					    String reducao = ParametrosGeraisPDV.getDescricao( IMPRIME_REDUZIDO_FORMA_SUPRIMENTO_CAIXA );
					    
					    CSIDebug.println("MicImprimeRessuprimento :: Funcao Redução Papel :: "+ reducao); 
					    
					    // Null-checked first; any text other than exactly "true", such as "TRUE",
					    // leaves the normal closing.
					    if(( reducao !=null ) && (reducao.equals("true")))
					    	reducaoPapel = true;
						
						try
						{
						    // Adds the value to the ANF01 accumulator while the CNV is open; a
						    // fiscal error here returns before the CNV is closed.
						    ger.somaEmANF( AcumuladoresNaoFiscais.getDescricao("ANF01"), ressuprimento );
						}
						catch( ExcecaoErroFiscal e )
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(),
									new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro,"ERRO_SOMA_ANF");
							return 1;
						}
						
						try
						{
							// In normal mode the CNV is closed and the lines are printed as a
							// separate non-fiscal coupon; in reduced mode the lines go to
							// finalizaCNV and are printed as part of the closing.
							if(!reducaoPapel)
							{
								ger.finalizaCNV();
								ger.imprimeCupomNaoFiscal(linhasImpressao, AcumuladoresNaoFiscais.getDescricao("ANF01"), cmos);
							}
							else
							{
								ger.finalizaCNV(linhasImpressao);
							}
						}
						catch( ExcecaoErroFiscal e )
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(),
									new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro,"ERRO_FINALIZA_CNV");
							return 1;
						}
					}
					catch( ExcecaoComandoNaoSuportado e )
					{
						// An unsupported command from any call in this block is reported with
						// ERRO4, the same code used for non-local failures.
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
								new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		    			componente.trataExcecaoMic(transacaoErro,"ERRO4");
						return 1;
					}
					catch( ExcecaoNaoLocal e )
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
								new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,"ERRO4");
						return 1;
					}
				}
				else
				{
					try
					{	
					    // Printer errors and unsupported-command errors are only logged, so
					    // execution goes on to the complementary lines.
					    ger.imprimeCupomSuprimento( totalRessuprimento.getValor(), "" );
					}
					catch( ExcecaoErroImpressora e )
					{
						CSIDebug.println( e );
					}
					catch( ExcecaoComandoNaoSuportado e )
					{
						CSIDebug.println( e );
					}
					try
					{
						// Failures here are also only logged, so this path always reaches the
						// clearing of the totals and can return 0 even when nothing was printed.
						ger.imprimeCupomNaoFiscal(linhasImpressao, AcumuladoresNaoFiscais.getDescricao("ANF01"), cmos);
					}
					catch( ExcecaoErroImpressora e )
					{
						CSIDebug.println( e );
					}
					catch( ExcecaoNaoLocal e )
					{
						CSIDebug.println( e );
					}
				}
			}
		
		try
		{
			// Clearing happens only after a print path has completed; if it fails, ERRO3 is
			// reported and 1 is returned even though the coupon was already printed.
			cmos.setConjuntoTotalRecebimento( null );
		}
		catch( ExcecaoNaoLocal e )
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO3");
			return 1;
		}
		CSIDebug.println( "MicImprimeRessuprimento :: FIM ::" );
		return 0;
	}
	/**
	 * Builds one of four line layouts, chosen by whether the total and its value are present and
	 * by whether the printer runs in emulated fiscal mode; linhansu is placed in every layout.
	 */
	private String[] getLinhasComplementares(Componente componente, GerenciadorImpressoraPDV ger,
			TotalRecebimento totalRessuprimento, ParametrosInternacionalizacao inter, String linhansu) {
		// Stands in for the amount when the total or its value is null.
		CSIBigDecimal valRessu = CSIBigDecimal.ZERO ;
		String[] linhasImpressao = null;
        Data data = componente.getDataAtual();
		// Day, month, hour, minute and second are zero-padded to two digits, and the year is not
		// padded; for example, component 3 with day 5, month 7, 9 h 4 min 2 s gives "CAIXA: 3
		// 05/07/" followed by the year and " 09:04:02".
		String rodape = "CAIXA: " + componente.getConfiguracao().getNumeroComponente()+"  "+
		 StringUtil.completeStringZERO((data.getDia()+""), 2) + "/" +
		 StringUtil.completeStringZERO((data.getMes()+""), 2) + "/" + data.getAno() + " "+
		 StringUtil.completeStringZERO((data.getHora().getHoras()+""), 2) + ":" +
		 StringUtil.completeStringZERO((data.getHora().getMinutos()+""), 2) + ":" +
		 StringUtil.completeStringZERO((data.getHora().getSegundos()+""), 2);
        String versao = Componente.getVersao();
		String msgVersao = MensagensPDV.getDescricao("LBL_VERSAO_P2K");
		if(totalRessuprimento!=null && totalRessuprimento.getValor()!=null)
		{
		    // The emulated layout opens with the total line and a full-width dashed separator, and
		    // ends with another separator and the NSU line; with a value present it has no footer.
		    if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
		    {
		        linhasImpressao = new String[] {
		                StringUtil.justificarDoisCampos("TOTAL R$",inter.numeroToString(totalRessuprimento.getValor()),
		                		ger.getTamanhoMaximoLinhaTexto()) ,
		                StringUtil.completaString("-",ger.getTamanhoMaximoLinhaTexto(),'-',true),
		                "",
		                MensagensPDV.getDescricao("IMP338")+ " " + inter.numeroToString(totalRessuprimento.getValor()),
		                "",
		                msgVersao+" "+versao,
		                "",
		                StringUtil.completaString("-",ger.getTamanhoMaximoLinhaTexto(),'-',true),
		                linhansu};
		    }
		    else
		    {
		        // The non-emulated layout places the NSU right after the amount line and ends with
		        // the footer.
		        linhasImpressao = new String[] {
		                "",
		                MensagensPDV.getDescricao("IMP338")+ " " + inter.numeroToString(totalRessuprimento.getValor()),
		                "",
		                linhansu,		                
		                "",
		                msgVersao+" "+versao,
		                "",
		                rodape
		                };
		    }
		}
		else
		{
		    if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
		    {
		        // Same as the emulated layout with a value, but it uses zero and adds the footer
		        // before the closing separator.
		        linhasImpressao = new String[] {
		                StringUtil.justificarDoisCampos("TOTAL R$",inter.numeroToString(valRessu),
		                		ger.getTamanhoMaximoLinhaTexto()),
		                StringUtil.completaString("-",ger.getTamanhoMaximoLinhaTexto(),'-',true),
		                "",
		                MensagensPDV.getDescricao("IMP338")+ " " + valRessu,
		                "",
		                msgVersao+" "+versao,
		                "",
		                rodape,
		                StringUtil.completaString("-",ger.getTamanhoMaximoLinhaTexto(),'-',true),
		                linhansu};
		    }
		    else
		    {
		        linhasImpressao = new String[] {				        		
		                "",
		                MensagensPDV.getDescricao("IMP338")+ " " + valRessu,
		                "",		                
		                linhansu,
		                "",
		                msgVersao+" "+versao,
		                "",
		                rodape
		                };
		    }
		}
		return linhasImpressao;
	}
	/**
	 * Returns true only when anf is non-null, anfs is non-null, and some element equals anf
	 * exactly (case-sensitive); an empty array gives false.
	 */
	private final boolean validaANF(String anf, String[] anfs){
		boolean isValido = false;
		String deb = this.getClass().getName()+" :: validaANF :: ";
		CSIDebug.println( deb +"acumulador = "+anf);
		if(!(anf==null || anfs==null)) {
			// The scan stops at the first match; every element checked up to that point is written
			// to the debug log.
			for(int i=0; i<anfs.length; i++) {
				CSIDebug.println( deb +"acumulador valido = "+anfs[i]);
				if(anf.equals(anfs[i])) {
					isValido=true;
					break;
				}
			}
		}
		return isValido;
	}
}
