/*
 * Prints a non-fiscal voucher that reports a cancelled sale receipt. processa casts the component
 * to PDV and reads the cancelled transaction key, receipt number and operator totals from the CMOS
 * manager. It loads the sale through recuperaTransacaoVenda and builds blocks of lines from the
 * operator's payment totals, the cancellation and discount totals, and the footer from
 * recuperaRodape. It then checks that accumulator ANF03 is among the printer's valid ones before
 * joining the blocks into one string array for the printer. Failures are reported through
 * trataExcecaoMic and make processa return 2, while a printed voucher returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

/**
 * Extends MicImpFechamento, from which it inherits recebimentosEQtdesPorForma, totaisRelatorio,
 * formataLinha, the total getters and the generic error transaction and message code used below.
 */
public class MicImpRelatorioCancCupom extends MicImpFechamento
{
	
	/**
	 * Message keys resolved through MensagensPDV.getDescricao; the TITULO text opens the voucher's
	 * first line, followed by the reason text.
	 */
	private static final String TITULO = "IMP120";
	private static final String RECEBIMENTOS_DO_OPERADOR = "IMP07";
	
	/**
	 * Returns 0 once imprimeComprovante completes and 2 on every error path; each error is
	 * reported before returning, either here or inside the helper that failed.
	 */
	public int processa(Componente componente,EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao)
	{
		try
		{
			// A component that is not a PDV is reported with code ERRO18 and nothing else runs.
			pdv = (PDV)componente;
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),
					 																		   componente.getEstadoMacroOperacao(),
					 																		   new String[]{getClass().getName()},
					 																		   componente.getNumeroTransacao(),
					 																		   componente.getConfiguracao().getNumeroComponente(),
																							   componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return(2);
		}
		
		// The CMOS manager supplies the state of the cancellation being printed: key, receipt
		// number, operator, option and the printer's valid accumulators.
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		int diferenciador = cmos.getDiferenciadorChave();
		ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
		
		TotalOperador totalOperador = null;
		TransacaoVenda transVenda = null;
		String numTrans = "";
		// Without a key there is no sale to look up, so the error is reported before any database
		// access.
		if(cmos.getChave() == null)
		{
			CSIDebug.println("MicImpRelatorioCancCupom.processa - cmos.getChave() = null");
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
					 																		   new ExcecaoObjetoInvalido(),
					 																		   componente.getEstadoMacroOperacao(),
					 																		   new String[]{getClass().getName()},
					 																		   this.getNumeroTransacao(componente),
					 																		   componente.getConfiguracao().getNumeroComponente(),
						  					   													   componente.getConfiguracao().getCodigoLoja());
	  		componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		CSIDebug.println("MicImpRelatorioCancCupom.processa - cmos.getChave() = " + cmos.getChave());
		try
		{
			// recuperaTransacaoVenda reports its own errors before rethrowing, so this catch only
			// returns.
			transVenda = this.recuperaTransacaoVenda(componente, cmos.getChave());
			numTrans = String.valueOf(transVenda.getNumero());
		}
		catch(com.fensaro.services.exceptions.ExcecaoP2k e)
		{
			return 2;
		}
		
		// The printed receipt number comes from the CMOS state, not from the loaded sale.
		String numCupom = String.valueOf(cmos.getNumeroCupom());
		
		try
		{
			// Looks up the operator's totals by operator key and the CMOS key differentiator; a
			// missing entry and any other local error are both reported as invalid data.
			totalOperador = totais.buscaOtimizada(cmos.getOperador().getChave(),diferenciador);
			
			CSIDebug.println("MicImpRelatorioCancCupom.processa - achou o total operador");
		}
		catch(ExcecaoObjetoInexistente e)	
		{
			CSIDebug.println("MicImpRelatorioCancCupom.processa - NAO achou o total operador");
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",
					 																		   new ExcecaoObjetoInvalido(),
					 																		   componente.getEstadoMacroOperacao(),
					 																		   new String[]{getClass().getName()},
					 																		   this.getNumeroTransacao(componente),
					 																		   componente.getConfiguracao().getNumeroComponente(),
						  					   													   componente.getConfiguracao().getCodigoLoja());
	  		componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		catch(ExcecaoLocal e)	
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,
				     																		   componente.getEstadoMacroOperacao(),
																							   new String[]{this.getClass().getName()},
																							   this.getNumeroTransacao(componente),
																							   componente.getConfiguracao().getNumeroComponente(),
																							   componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		String chaveTotalOperador = totalOperador.getChaveString();
		
		String chaveOperador = chaveTotalOperador;
		// Keeps only the text before the first '*', so "0123*2" gives "0123"; a key with no '*',
		// or one that starts with '*', is left whole. chaveOperador is only written to the debug
		// trace.
		if(chaveTotalOperador.indexOf("*") > 0)
			chaveOperador = chaveTotalOperador.substring(0,chaveTotalOperador.indexOf("*"));
		
		CSIDebug.println("MicImpRelatorioCancCupom.processa - chaveTotalOperador = " + chaveTotalOperador);
		CSIDebug.println("MicImpRelatorioCancCupom.processa - chaveOperador = " + chaveOperador);
		
		ConjuntoString linhasRecebimentos = null;
		ConjuntoString linhasTotais = null;
		
		try
		{
			// Payment lines are built from all of the operator's operation totals, starting from a
			// zero amount and an empty receipt set.
			linhasRecebimentos = this.recebimentosEQtdesPorForma(pdv,totalOperador.getTotaisOperacoes().elementos(),
																	 CSIBigDecimal.getZero(),new ConjuntoTotalRecebimento(),false);
			
			CSIBigDecimal totalCancelamento = this.recuperaTotalCancelamento(cmos);
			// The discount is the plans discount plus the CMOS discount. With a net total of
			// 100.00, a cancelled amount of 20.00 and a discount of 5.00, the last argument is
			// 125.00, the net total plus both deductions.
			CSIBigDecimal totalDesconto = getTotalDescontoPlanos().add(this.recuperaTotalDesconto(cmos));
			
			linhasTotais = this.totaisRelatorio(pdv,getTotalLiquido(),totalCancelamento,totalDesconto,
												getTotalLiquido().add(totalCancelamento).add(totalDesconto));
		}
		catch(com.fensaro.services.exceptions.ExcecaoP2k e)
		{
			// Uses the inherited generic error transaction and message code, because any step in
			// the block above may have failed.
			componente.trataExcecaoMic(transacaoErroGenerico,codigoMensagemGenerico);
				
			return 2;
		}
		
		// A row of '.' characters as wide as the printer's text line, stored in the instance
		// field.
		linhaSeparacao = StringUtil.completaString("", imp.getTamanhoMaximoLinhaTexto(), '.', true);
		
		String motivo = MensagensPDV.getDescricao(DESISTENCIA);
		
		// CMOS option 2 selects the ERRO reason text; every other option keeps the DESISTENCIA
		// text.
		if(cmos.getOpcao() == 2)
			motivo = MensagensPDV.getDescricao(ERRO);
		
		String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");
		String[] anfs = cmos.getAcumuladoresValidos();
		
		// The voucher is charged to accumulator ANF03. If the printer's list lacks it, the error
		// is reported, esperaVolta is called with the PDV267 text, and nothing is printed.
		if(!this.validaANF(ANF,anfs))
		{
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(),
																   		   componente.getEstadoMacroOperacao(),
																   		   new String[]{getClass().getName()},componente.getNumeroTransacao(),
																   		   componente.getConfiguracao().getNumeroComponente(),
																		   componente.getConfiguracao().getCodigoLoja()); 
			componente.trataExcecaoMic(transacaoErro);
			
			try
			{
				control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO),"","");
			}
			catch(ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
					   																			 e,
					   																			 componente.getEstadoMacroOperacao(),
					   																			 new String[]{getClass().getName()},
					   																			 this.getNumeroTransacao(componente),
					   																			 componente.getConfiguracao().getNumeroComponente(),
					   																			 componente.getConfiguracao().getCodigoLoja());
	  										componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
			}
			
			return 2;
		}
		
		try
		{
			String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
			
			// The footer receives the CMOS operator key string, not the trimmed chaveOperador.
			ConjuntoString linhasRodape = recuperaRodape(componente,cmos.getOperador().getChaveString());
			
			int tam1 = linhasRecebimentos == null ? 0 : linhasRecebimentos.tamanho();
			int tam2 = linhasTotais == null ? 0 : linhasTotais.tamanho();
			int tam3 = linhasRodape == null ? 0 : linhasRodape.tamanho();
			
			// Seven fixed lines: the title, a blank line, the receipt number, the value, a blank
			// line, the change fund and the blank line before the footer. For example, 3 payment
			// lines, 2 total lines and 3 footer lines give an array of 15 entries, so any added
			// fixed line needs this count raised.
			String[] linhas = new String[7 + tam1 + tam2 + tam3];
			
			int i = 0;
			
			linhas[i++] = MensagensPDV.getDescricao(TITULO) + " " + motivo;
			
			linhas[i++] = " ";
			
			// Receipt number and sale value are centered to the printer's text width.
			linhas[i++] = StringUtil.centraliza(MensagensPDV.getDescricao(CONSECUTIVO) + " = " + numCupom,imp.getTamanhoMaximoLinhaTexto());
			
			linhas[i++] = StringUtil.centraliza(MensagensPDV.getDescricao(VALOR) + " = " + 
					   							inter.numeroToString(transVenda.getValorTotalCupom()),imp.getTamanhoMaximoLinhaTexto());
			linhas[i++] = " ";
			
			// Opening change fund of the operator, formatted by the inherited formataLinha with
			// the IMP03 label.
			linhas[i++] = formataLinha(imp,MensagensPDV.getDescricao("IMP03"),
					   				   inter.numeroToString(totalOperador.getFundoTroco()));
			
			if(linhasRecebimentos != null)
			{
				Enumeration enumeration = linhasRecebimentos.elementos();
				
				while(enumeration.hasMoreElements())
					linhas[i++] = (String)enumeration.nextElement();
			}
			
			if(linhasTotais != null)
			{
				Enumeration enumeration = linhasTotais.elementos();
				
				while(enumeration.hasMoreElements())
					linhas[i++] = (String)enumeration.nextElement();
			}
			
			linhas[i++] = " ";
			
			if(linhasRodape != null)
			{
				Enumeration enumeration = linhasRodape.elementos();
				
				while(enumeration.hasMoreElements())
					linhas[i++] = (String)enumeration.nextElement();
			}
			
			// The value sent with the voucher is the cancelled sale's total, under the COMPROVANTE
			// form and the ANF03 accumulator.
			imp.imprimeComprovante(linhas,false,true,transVenda.getValorTotalCupom(),
								   formaUsada,ANF);
			
			return 0;
		}
		catch(ExcecaoErroFiscal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(),e,componente.getEstadoMacroOperacao(),
	  		    																			   new String[]{getClass().getName()},componente.getNumeroTransacao(),
	  		    																			   componente.getConfiguracao().getNumeroComponente(),
	  		    																			   componente.getConfiguracao().getCodigoLoja());
	  		componente.trataExcecaoMic(transacaoErro,"ERRO4");
	  		return 2;
		}
		catch(ExcecaoP2k e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",e,componente.getEstadoMacroOperacao(),
	  		    																			   new String[]{getClass().getName()},componente.getNumeroTransacao(),
	  		    																			   componente.getConfiguracao().getNumeroComponente(),
	  		    																			   componente.getConfiguracao().getCodigoLoja());
	  		componente.trataExcecaoMic(transacaoErro,"ERRO4");
	  		return 2;
		}
	}
	
	/**
	 * Filled by processa with a row of dots sized to the printer's line width.
	 */
	String linhaSeparacao = "";
	
	/**
	 * Message keys for the missing-accumulator notice, the receipt number label, the two reason
	 * texts and the value label.
	 */
	private static final String ANF_NAO_INCLUIDO = "PDV267";
	
	private static final String CONSECUTIVO = "IMP121";
	
	private static final String DESISTENCIA = "PDV462";
	private static final String ERRO = "PDV463";
	private static final String VALOR = "IMP88";

	/**
	 * Builds three footer lines, each with a left field, a gap of spaces and a right field: store
	 * and PDV, operator and supervisor, then NSU and upload status.
	 */
	protected ConjuntoString recuperaRodape(Componente componente,String operador)
		throws ExcecaoDadoInvalido, com.fensaro.services.exceptions.ExcecaoNaoLocal
	{
		ConjuntoString linhas = new ConjuntoString();
		GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		// nsu takes the cancelled transaction's number; when the CMOS key is null, the static
		// field keeps the value from an earlier call.
		if ( cmos.getChave() != null )
		{
			ChaveTransacao chaveTransCanc = cmos.getChaveTransacao();
			nsu = chaveTransCanc.getNumero() + "";
		}
		// Labels sized to 8 and 7, values sized to 7, and two colons take 31 characters, so a gap
		// of tamanhoLinha - 31 spaces makes the first two lines exactly tamanhoLinha wide. On a
		// 48-column printer that is 46 - 31 = 15 spaces; at 33 columns or fewer no space is added.
		int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto() - 2;
		StringBuffer linha = new StringBuffer("");
		String loja = componente.getConfiguracao().getCodigoLoja();
		String pdv = componente.getConfiguracao().getNumeroComponente();
		String autorizador = "";		
		AutorizacaoUsuario autorizacao = null;
		
		// When the current macro-operation state needs authorization, the supervisor comes from
		// the CMOS authorization, otherwise from the one recorded at operator entry; with neither,
		// the supervisor value is an empty string padded to 7.
		if ( componente.getEstadoMacroOperacao().isPrecisaAutorizar() )		 
			autorizacao = cmos.getAutorizacaoUsuario();
		else 
			autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();		
		if ( autorizacao != null )
			autorizador = autorizacao.getAutorizador().getChaveString();
		Data dataMov = componente.getDataMovimento();
		componente.getConfiguracao().
				getParametroInternacionalizacao().dataToString(dataMov);
		Hora hora = componente.getDataAtual().getHora();
		componente.getConfiguracao().
				getParametroInternacionalizacao().horaToString(hora);
		StringBuffer separador = new StringBuffer("");
		for(int i = 0; i < tamanhoLinha - 31; i++) 
			separador.append(' ');
		// Each label is sized to 8 with '.' as filler, and each value is sized to 7 with spaces.
		linha.append(StringUtil.completaString(MensagensPDV.getDescricao("PDV188"),8,'.',false));//loja
		linha.append(':');
		linha.append(StringUtil.completaString(loja,7,' ',true));
		linha.append(separador.toString());
		linha.append(StringUtil.completaString(MensagensPDV.getDescricao("PDV189"),7,'.',false));//PDV
		linha.append(':');
		linha.append(StringUtil.completaString(pdv,7,' ',true));
		linhas.inclui(linha.toString());
		linha = new StringBuffer("");
		linha.append(StringUtil.completaString(MensagensPDV.getDescricao("PDV184"),8,'.',false));//Oper
		linha.append(':');
		linha.append(StringUtil.completaString(operador,7,' ',true));
		linha.append(separador.toString());
		// substring(0,7) needs the PDV185 text to be at least 7 characters long; a shorter text
		// throws StringIndexOutOfBoundsException.
		linha.append(StringUtil.completaString(MensagensPDV.getDescricao("PDV185").substring(0,7),7,'.',false));//Superv
		linha.append(':');
		linha.append(StringUtil.completaString(autorizador,7,' ',true));
		linhas.inclui(linha.toString());
		linha = new StringBuffer("");
		// The right side of the third line shows the PDV265 text while getStatusUploadServer is
		// true and the PDV266 text otherwise.
		String epOnLine = MensagensPDV.getDescricao("PDV265");
		if(!componente.getStatusUploadServer()) 
			epOnLine = MensagensPDV.getDescricao("PDV266");
		linha.append(StringUtil.completaString(MensagensPDV.getDescricao("PDV234"),8,'.',false));
		linha.append(':');
		linha.append(StringUtil.completaString(nsu,7,' ',true));
		linha.append(separador.toString());
		linha.append(epOnLine);
		linhas.inclui(linha.toString());
		
		return linhas;
	}
	
	/**
	 * Reads the sale inside a database transaction opened with argument 6 and commits after the
	 * read. On failure it rolls back, ignores any error from the rollback, reports the failure and
	 * rethrows it.
	 */
	private final TransacaoVenda recuperaTransacaoVenda(Componente componente,ChaveTransacao chaveTrans)
		throws com.fensaro.services.exceptions.ExcecaoP2k
	{
		TLogVenda cad = null;
		CADBancoTransacoes cadBanco = null;
		TransacaoVenda transVenda = null;
		
		try
		{
			cad = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			
			CSIDebug.println("MicExibeDadosCancelamento.recuperaTransacaoVenda - chaveTrans = " + chaveTrans.toString());
			
			transVenda = (TransacaoVenda)cad.busca(chaveTrans);
			
			cadBanco.commitTransaction();
			
			return transVenda;
		}
		catch(ClassCastException e)	
		{
			try
			{
				// cadBanco is still null if getting the registries failed; the
				// NullPointerException from the rollback is then swallowed by the empty catch.
				cadBanco.rollbackTransaction();
			}
			catch(Exception ex)
			{
			}
			
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),
					 																		   componente.getEstadoMacroOperacao(),
					 																		   new String[]{getClass().getName()},
					 																		   this.getNumeroTransacao(componente),
					 																		   componente.getConfiguracao().getNumeroComponente(),
						  					   													   componente.getConfiguracao().getCodigoLoja());
	  		componente.trataExcecaoMic(transacaoErro,"ERRO18");
			throw e;
		}
		catch(com.fensaro.services.exceptions.ExcecaoP2k e)
		{
			CSIDebug.println(e);
			
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch(Exception ex)
			{
			}
			
			// Database access failures are reported with ERRO13 before being rethrown to processa.
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,componente.getEstadoMacroOperacao(),
	  		  		  												     	 new String[]{getClass().getName()},
	  		  		  												     	 this.getNumeroTransacao(componente),
	  		  		  												     	 componente.getConfiguracao().getNumeroComponente(),
	  		  		  															 componente.getConfiguracao().getCodigoLoja());
   			componente.trataExcecaoMic(transacaoErro,"ERRO13");
			throw e;
		}
	}
	
	/**
	 * Returns true only when anf is non-null and exactly equals one entry of anfs, using a
	 * case-sensitive match; a null anf, a null array or an empty array gives false.
	 */
	private final boolean validaANF(String anf,String[] anfs)
	{
		boolean isValido = false;
		
		CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador = " + anf);
		
		if((anf != null) && (anfs != null))
		{
			for(int i=0; i<anfs.length; i++)
			{
				CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);
				
				if(anf.equals(anfs[i]))
				{
					isValido = true;
					
					break;
				}
			}
		}
		
		return isValido;
	}
	
	/**
	 * Static, so it is shared by all instances and kept between calls; recuperaRodape sets it and
	 * prints it on the third footer line.
	 */
	private static String nsu = "";
}
