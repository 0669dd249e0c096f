/*
 * Prints a wedding-list receipt for one or more sales orders on the point-of-sale printer, then
 * records the resulting document number on the stored sale. processa decides which transaction
 * keys to handle: the list the CMOS holds as pending, or the single current transaction when an
 * order is loaded. For each key it loads the stored sale through buscaTransacao and builds the
 * payment lines with preencheLinhasRecebimentos. It fills the header and customer fields, checks
 * the non-fiscal accumulator, optionally issues the CNV, prints the same block of lines either as
 * a comprovante or as a CNF, and finally calls atualizaCOO. A return of 0 means every key was
 * processed and the pending list was cleared; 2 means it stopped at the first failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Micro-operation run by the state machine; all per-run state is kept in locals of processa,
 * except the shared currency formatter.
 */
public class MicImprimeCupomListaCasamento extends MicroOperacao 
{
	/**
	 * Prefix for debug lines, so trace output from this class can be picked out of the shared
	 * CSIDebug log.
	 */
	private static final String DEBUG_TEXTO = "MicImprimeCupomListaCasamento :: ";

	/**
	 * Currency formatter for the default locale, used only to print the credit value; it is
	 * converted through doubleValue before formatting.
	 */
	private final NumberFormat numberFormat =  NumberFormat.getCurrencyInstance();
	
	/**
	 * Name of the general PDV parameter that selects the receipt reference title when the printer
	 * runs in emulated fiscal mode.
	 */
	private static final String PARAM_NFCE_AUTORIZADOR   = "PARAM_NFCE_AUTORIZADOR";
	
	/**
	 * Returns 0 when the loop finishes and 2 on the first display, accumulator, printer or CNV
	 * failure. Errors return before the pending list is cleared at the end, so those keys remain
	 * stored in the CMOS.
	 */
	public int processa(Componente componente,	EventoTransicaoEstado evento, 
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal 
	{
		CSIDebug.println("MicImprimeCupomListaCasamento :: Inicio processa" );
		
		ControladorPerifericos control = componente.getPerifericos();
		
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		
		ArrayList impressaoRecebimento = new ArrayList();
		
		PedidoListaCasamento pedidoListaCasamento = cmos.getPedidoListaCasamento();
		
		ArrayList transacoesComLC = new ArrayList();
		
		// In pending-payment mode the keys come from the CMOS list. Otherwise the current
		// transaction key is used only if an order is loaded. With neither, the loop does not run,
		// and the method just clears the list and returns 0.
		if (cmos.emPagtoPendente())
		{
			transacoesComLC = cmos.getPedidosListaCasamentoParaImpressaoPendente();
		}
		else if (pedidoListaCasamento != null)
		{
			transacoesComLC.add(cmos.getChaveTransacao());
		}
		
		for (Iterator iterator = transacoesComLC.iterator(); iterator.hasNext();)
		{
			ChaveTransacao chaveTransacao = (ChaveTransacao) iterator.next();
			
			TransacaoVenda trans = buscaTransacao(componente, chaveTransacao);
			// In pending mode the order is read from each stored sale rather than from the CMOS,
			// so every key is printed with its own list data.
			if (cmos.emPagtoPendente())
			{
				pedidoListaCasamento = ((TransVendaComPedidoExtensivel)trans).getPedidoListaCasamento();
			}
			
			// Orders that are null, or that carry a phase-2 list which is not phase 1, are skipped
			// without printing and without updating the document number.
			boolean pedidoLCFaseAssociado = AnalisadorListaCasamentoFase2.isListaCasamentoNoPedido(pedidoListaCasamento);

			if (pedidoListaCasamento == null || 
					(pedidoLCFaseAssociado && !AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedidoListaCasamento, cmos)))
			{
				CSIDebug.println("MicImprimeCupomListaCasamento :: PedidoListaCasamento == null ou trata-se de um pedido OFF com lista de casamento");
				continue;
			}
			
			GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
			
			// The payment source depends on the CMOS flag. Without the flag, the sale under the
			// current CMOS key (not the loop key) is reloaded and its stored events are read. With
			// the flag, the events still in the CMOS are used. When the sale type is 1, neither
			// branch runs and the payment lines are not printed.
			if (!cmos.getFlagPedidoLCOff() && pedidoListaCasamento.getTipoVenda().getValor() != 1)
			{
				trans = buscaTransacao(componente, cmos.getChaveTransacao());
			
				impressaoRecebimento = preparaFormasRecebidasTransacao(componente, trans);
			}
			else if (cmos.getFlagPedidoLCOff() && 
					pedidoListaCasamento.getTipoVenda().getValor() != 1)
			{
				Enumeration enumeration = cmos.getConjuntoEventoTransacao().elementos();
			
				impressaoRecebimento = preparaFormasRecebidasCMOS(componente, enumeration);
			}

			try 
			{
				// The operator display is updated before printing; a failure here returns 2 before
				// any document is opened.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
			} 
			catch (ExcecaoNaoLocal e) 
			{
				gravarTraceErro(e);
				return 2;
			}
			
			// The printer's line width is used both to centre the title and to spread the
			// NSU/operator/authoriser line.
			int tamanhoMaximoLinhaImpressao = imp.getTamanhoMaximoLinhaTexto();

			// A null order id leaves idPedido null, which later prevents the DAV suffix from being
			// added to the title.
			String idPedido = ((pedidoListaCasamento.getId() != null)?
					String.valueOf(pedidoListaCasamento.getId().getValor()) : null);
			CSIDebug.println("MicImprimeCupomListaCasamento ::  ID Pedido Lista Casamento -> " + idPedido);

			String titComprovanteLC = MensagensPDV.getDescricao("LC_RECIBO_ARQUISICAO_CREDITO");
			String titReferenciaCupom = MensagensPDV.getDescricao("LC_IMP_REFERENCIA_CUPOM");
		 	
			// In emulated fiscal mode the reference title is replaced: the SAT variant if the
			// parameter exists and equals "sat" ignoring case, otherwise the NFC-e variant.
			if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
			{
				if (ParametrosGeraisPDV.existeConstante(PARAM_NFCE_AUTORIZADOR) 
						&& (ParametrosGeraisPDV.getDescricao(PARAM_NFCE_AUTORIZADOR).equalsIgnoreCase("sat")))
				{
					titReferenciaCupom = MensagensPDV.getDescricao("LC_IMP_REFERENCIA_CUPOM_SAT");
				}
				else
				{
					titReferenciaCupom = MensagensPDV.getDescricao("LC_IMP_REFERENCIA_CUPOM_NFCE");
				}
			}
			
			String titNumLC = MensagensPDV.getDescricao("LC_IMP_NUMERO_LISTA");
			String titNomeResponsavel = MensagensPDV.getDescricao("LC_NOME_RESPONSAVEL");
			String titCpfResponsavel = MensagensPDV.getDescricao("LC_CPF_RESPONSAVEL");
			String titValorCredito = MensagensPDV.getDescricao("LC_VALOR_CREDITO");
			String titNomeConvidado = MensagensPDV.getDescricao("LC_NOME_CONVIDADO");
			String titCpfConvidado = MensagensPDV.getDescricao("LC_CPF_CONVIDADO");
			String titOperador = MensagensPDV.getDescricao("LBL_OPERADOR");
			String titNDocumento = MensagensPDV.getDescricao("LC_IMP_NDOC");
			String titNsuCtf = MensagensPDV.getDescricao("LC_IMP_NSU_CTF");
			String titDav = MensagensPDV.getDescricao("LC_IMP_DAV");
			String titFormas = MensagensPDV.getDescricao("LC_FORMAS");
	
			// Defaults keep the printed lines well formed when an order field is missing: zero
			// list number, empty names and CPFs, zero credit.
			long resNumeroLC = 0;
			String resNomeResponsavel = "";
			String resCpfResponsavel = "";
			CSIBigDecimal valorCredito = CSIBigDecimal.getZero();
			String resNomeConvidado = "";
			String resCpfConvidado  = "";
			String resNumeroDocumento = "";
			String resCodigoLoja = "";
			String resAutorizacao = "";
			String resNsuCtf = (pedidoListaCasamento.getNsuCTF() != null? 
					pedidoListaCasamento.getNsuCTF().getValor() : "");
	
			// For sale types other than 1, the title gets the DAV label and the order id padded
			// with '0' to 10 characters, e.g. id 4521 becomes 0000004521.
			if (idPedido != null && pedidoListaCasamento.getTipoVenda() != null &&
					pedidoListaCasamento.getTipoVenda().getValor() != 1)
			{
				titComprovanteLC = titComprovanteLC + " - " + titDav + " " +
						StringUtil.completaString(idPedido, 10, '0', true);
			}
			
			// The CMOS transaction number is printed as the NSU, after numeroToString formats it.
			int resNsu = cmos.getNumeroTransacao();
			
			if (pedidoListaCasamento.getIdLista() != null)
			{
				resNumeroLC = pedidoListaCasamento.getIdLista().getValor();
			}

			if (pedidoListaCasamento.getNomeResponsavel() != null)
			{
				// Names are printed without accents.
				resNomeResponsavel = StringUtil.removeAcentuacao(pedidoListaCasamento.getNomeResponsavel().getValor());
			}

			if (pedidoListaCasamento.getCpfResponsavel() != null)
			{
				// CPFs are padded with '0' to 11 characters before CpfCnpjUtil.formatarCpf formats
				// them for printing.
				resCpfResponsavel = StringUtil.completaString(pedidoListaCasamento.getCpfResponsavel().getValor(),11,'0',true);
			}
				
			if (pedidoListaCasamento.getValorCreditoLiberado() != null)
			{
				valorCredito = pedidoListaCasamento.getValorCreditoLiberado().getValor();
			}

			if (pedidoListaCasamento.getNomeConvidado() != null)
			{	
				resNomeConvidado = StringUtil.removeAcentuacao(pedidoListaCasamento.getNomeConvidado().getValor());
			}
			
			if (pedidoListaCasamento.getCpfConvidado() != null)
			{
				resCpfConvidado =StringUtil.completaString(pedidoListaCasamento.getCpfConvidado().getValor(),11,'0',true);
			}
			
			if (componente.getConfiguracao() != null && componente.getConfiguracao().getCodigoLoja() != null)
			{
				resCodigoLoja = componente.getConfiguracao().getCodigoLoja();
			}
			
			// pega o valor do número de cupom e soma 1, para imprimir a referência correspondente 
			// ao cupom que está sendo emitido. Se fosse colocado apenas a leitura de número de cupom, 
			// estaria imprimindo a referência do último cupom emitido.
			// Quando o CNV também é emitido (tipo de venda diferente de 1), soma-se 2.
			
			int soma = 1;
			
			if (pedidoListaCasamento.getTipoVenda().getValor() != 1)
			{
				soma = 2;
			}

			// Document number example: the printer counter reads 1234 and the sale type is 2, so
			// soma is 2 and the text is "001236/" followed by the store code.
			resNumeroDocumento = StringUtil.completaString(
					String.valueOf(imp.getLeituraNumeroCupom() + soma), 6, '0', true) + "/" + resCodigoLoja;	

			// With no user authorisation in the CMOS, the authoriser value stays empty, and its
			// part of the NSU line is left out.
			if (cmos.getAutorizacaoUsuario() != null)
			{
				resAutorizacao = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
			}
			
			String sNumTrans = "";
			
			try
			{
				ParametrosInternacionalizacao inter = 
					componente.getConfiguracao().getParametroInternacionalizacao();		
				
				// If formatting fails, sNumTrans stays empty and printing continues. The NSU label
				// is then left out of the combined line.
				sNumTrans = inter.numeroToString(Integer.toString(resNsu), "ZZZZZZ");
			}
			catch(ExcecaoDadoInvalido e)
			{
				gravarTraceErro(e);
				CSIDebug.println(DEBUG_TEXTO + "ExcecaoDadoInvalido :: numTrans -> " + resNsu);
			}

			String operador = cmos.getOperador().getCodigo();
			
			String linha_NSU_OPER_AUT = "";

			// The three values are passed in a fixed order (NSU, operator, authoriser), which
			// formataLinha_NSU_OPER_AUT relies on to pick the matching labels.
			if (sNumTrans!=null && operador!=null && resAutorizacao!=null)
			{
				String[] valores = new String[]{sNumTrans, operador, resAutorizacao};
				linha_NSU_OPER_AUT = formataLinha_NSU_OPER_AUT(tamanhoMaximoLinhaImpressao, valores);
			}

			CSIDebug.println(DEBUG_TEXTO + "sNumTrans -> " + sNumTrans);
			CSIDebug.println(DEBUG_TEXTO + "operador -> " + operador);
			CSIDebug.println(DEBUG_TEXTO + "autorizador -> " + resAutorizacao);
			CSIDebug.println(DEBUG_TEXTO + "linha_NSU_OPER_AUT -> " + linha_NSU_OPER_AUT);
			
			String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");
	
			// testar aqui antes de imprimir se o ANF é válido

			String[] anfs = cmos.getAcumuladoresValidos();

			// The accumulator must be one of those the CMOS reports as valid for the printer.
			// Otherwise the error is handed to the component and 2 is returned before anything is
			// printed for this order.
			if (!validaANF(ANF, anfs))
			{
				// como o ANF não é válido, envia exceção para
				// encerrar a operação normalmente.
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", 
						new ExcecaoDadoInvalido(), 
						componente.getEstadoMacroOperacao(), 
						new String[]{ this.getClass().getName() }, 
						componente.getNumeroTransacao(), 
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				
				componente.trataExcecaoMic(transacaoErro);			
				
				return 2;
			}

			// The payment form named by the COMPROVANTE parameter is used for both the CNV and the
			// comprovante.
			String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");

			if (pedidoListaCasamento.getTipoVenda().getValor() != 1)
			{
				try
				{
					// The CNV for the credit value is issued only for sale types other than 1. A
					// fiscal error is reported with ERRO_INICIO_CNF; any other exception is only
					// traced. Both return 2.
					imp.imprimeCNV(formaUsada, ANF, valorCredito);
				}
				catch(ExcecaoErroFiscal e)
				{
					gravarTraceErro(e);
					
					TransacaoErroPerifericos transacaoErro = 
						TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), 
							e, 
							componente.getEstadoMacroOperacao(), 
							new String[]{ this.getClass().getName()}, 
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					
					componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");
					
					return 2;
				}
				catch(Exception e)
				{
					gravarTraceErro(e);
					return 2;
				}
			}

			try
			{
				// Both branches print the same sequence of lines. The first collects them and
				// sends them in one comprovante call; the second prints them one by one inside a
				// CNF.
				if (imp.getEmiteLXEmGerencial())
				{
					CSIDebug.println(DEBUG_TEXTO + "INICIO :: imprimindo relatório gerencial...");
	
					Vector vetor = new Vector();

					vetor.add("");
					// Types 2 and 3 get the centred credit title, and type 1 gets the reference to
					// the current coupon number. Any other type gets no title line.
					if (pedidoListaCasamento.getTipoVenda().getValor() == 2 || 
							pedidoListaCasamento.getTipoVenda().getValor() == 3)
					{
						vetor.add(StringUtil.centraliza(titComprovanteLC,tamanhoMaximoLinhaImpressao));
					}
					else if (pedidoListaCasamento.getTipoVenda().getValor() == 1)
					{
						vetor.add(titReferenciaCupom + " " + cmos.getNumeroCupom());
					}
					vetor.add("");
					vetor.add("");
					vetor.add(titNumLC + " " + resNumeroLC);
					vetor.add(titNomeResponsavel + " " + resNomeResponsavel);
					vetor.add(titCpfResponsavel + " " + CpfCnpjUtil.formatarCpf(resCpfResponsavel));
					if (pedidoListaCasamento.getTipoVenda() != null && 
							pedidoListaCasamento.getTipoVenda().getValor() != 1)
					{
						// The credit value, the payment lines and the guest data appear only for
						// sale types other than 1.
						vetor.add(titValorCredito + " " + numberFormat.format(valorCredito.doubleValue()));
						String linhaImpressa = "";
						for (int i=0; i<impressaoRecebimento.size(); i++)
						{
							linhaImpressa = (String)impressaoRecebimento.get(i);
							// The first payment line carries the forms label; the following lines
							// are indented with eight spaces so they align beneath it.
							if (i == 0)
							{
								vetor.add(titFormas + linhaImpressa);
							}
							else
							{
								vetor.add("        " + linhaImpressa);
							}
							CSIDebug.println(linhaImpressa);
						}
						vetor.add("");
						vetor.add(titNomeConvidado + " " + resNomeConvidado);
						vetor.add(titCpfConvidado + " " + CpfCnpjUtil.formatarCpf(resCpfConvidado));
					}
					vetor.add("");
					vetor.add(titOperador + " " + operador + " " + titNDocumento + " " + resNumeroDocumento);
					if (pedidoListaCasamento.getTipoVenda() != null && 
							pedidoListaCasamento.getTipoVenda().getValor() != 1)
					{
						vetor.add(titNsuCtf + " " + resNsuCtf);
					}
					vetor.add("");
					vetor.add("");
					vetor.add(linha_NSU_OPER_AUT);
		
					// The printer API takes a String array, so the collected lines are copied in
					// order.
					String[] strLinhas = new String[vetor.size()];
		    		for (int i=0; i<vetor.size(); i++){
		    			strLinhas[i]=(String)vetor.get(i);
		    		}
	
					try 
					{
						// The comprovante is opened, printed and finalized with a fixed value of
						// 0.01, the same payment form and the same accumulator.
						imp.abreComprovante(false,false, new CSIBigDecimal("0.01"),formaUsada, ANF);
						imp.imprimeLinhasComprovante(strLinhas, false, true, new CSIBigDecimal("0.01"),formaUsada, ANF);
						imp.finalizaComprovante(false, true);
					}
					catch (NumberFormatException e) 
					{
						gravarTraceErro(e);
						return 2;
					}
	
					CSIDebug.println(DEBUG_TEXTO + "FIM :: imprimindo relatório gerencial!");

				}
				else
				{
					CSIDebug.println(DEBUG_TEXTO + "INICIO :: imprimindo relatório gerencial!");
					
					// Every line between iniciaCNF and finalizaCNF goes into the open non-fiscal
					// document; an exception in between skips finalizaCNF and is handled below.
					imp.iniciaCNF();
					
					imp.imprimeTexto("");
					if (pedidoListaCasamento.getTipoVenda().getValor() == 2 || 
							pedidoListaCasamento.getTipoVenda().getValor() == 3)
					{
						imp.imprimeTexto(StringUtil.centraliza(titComprovanteLC,tamanhoMaximoLinhaImpressao));
					}
					else if (pedidoListaCasamento.getTipoVenda().getValor() == 1)
					{
						imp.imprimeTexto(titReferenciaCupom +" " + cmos.getNumeroCupom());
					}
					imp.imprimeTexto("");
					imp.imprimeTexto("");
					imp.imprimeTexto(titNumLC + " " + resNumeroLC);
					imp.imprimeTexto(titNomeResponsavel + " " + resNomeResponsavel);
					imp.imprimeTexto(titCpfResponsavel + " " + CpfCnpjUtil.formatarCpf(resCpfResponsavel));
					if (pedidoListaCasamento.getTipoVenda() != null && 
							pedidoListaCasamento.getTipoVenda().getValor() != 1)
					{
						imp.imprimeTexto(titValorCredito + " " + numberFormat.format(valorCredito.doubleValue()));
						String linhaImpressa = "";
						for (int i=0; i<impressaoRecebimento.size(); i++)
						{
							linhaImpressa = (String)impressaoRecebimento.get(i);
							if (i == 0)
							{
								imp.imprimeTexto(titFormas + linhaImpressa);
							}
							else
							{
								imp.imprimeTexto("        " + linhaImpressa);
							}
							CSIDebug.println(linhaImpressa);
						}
						imp.imprimeTexto("");
						imp.imprimeTexto(titNomeConvidado + " " + resNomeConvidado);
						imp.imprimeTexto(titCpfConvidado + " " + CpfCnpjUtil.formatarCpf(resCpfConvidado));
					}
					imp.imprimeTexto("");
					imp.imprimeTexto(titOperador + " " + operador + " " + titNDocumento + " " + resNumeroDocumento);
					if (pedidoListaCasamento.getTipoVenda() != null && 
							pedidoListaCasamento.getTipoVenda().getValor() != 1)
					{
						imp.imprimeTexto(titNsuCtf + " " + resNsuCtf);
					}
					imp.imprimeTexto("");
					imp.imprimeTexto("");
					imp.imprimeTexto(linha_NSU_OPER_AUT);
					CSIDebug.println(DEBUG_TEXTO + "FIM :: imprimindo relatório gerencial!");
	
					imp.finalizaCNF();
				}
			} 
			catch (ExcecaoErroFiscal e1) 
			{
				gravarTraceErro(e1);
				
				TransacaoErroPerifericos transacaoErro = 
					TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
						e1, 
						componente.getEstadoMacroOperacao(), 
						new String[] {this.getClass().getName() }, 
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				
				componente.trataExcecaoMic(transacaoErro, "ERRO4");							
				
				return 2;
			} catch (ExcecaoCampoNaoEncontrado e1) {
				gravarTraceErro(e1);
				
				TransacaoErroPerifericos transacaoErro = 
					TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
						e1, 
						componente.getEstadoMacroOperacao(), 
						new String[] {this.getClass().getName() }, 
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				
				componente.trataExcecaoMic(transacaoErro, "ERRO4");							
				
				return 2;
			}
			
			// After printing, the counter is read again, so the stored sale gets the number of the
			// document just emitted. This happens only when a CNV was issued (type other than 1).
			// The result of atualizaCOO is ignored.
			if (pedidoListaCasamento.getTipoVenda().getValor() != 1)
			{
				atualizaCOO(componente, chaveTransacao, imp.getLeituraNumeroCupom()); 
			}
		}
		
		// limpando array de transações com lista de casamento...
		cmos.setPedidosListaCasamentoParaImpressaoPendente(new ArrayList());
		
		CSIDebug.println("MicImprimeCupomListaCasamento :: Fim processa" );
		
		return 0;
	}
	
	/**
	 * Builds one line of up to three "label+value" pairs. Free space = line width − the three
	 * value lengths − the three label lengths − 3, and a third of it goes between pairs. Example:
	 * width 48, values 6+3+4 and labels 4+5+4 leave 19, so each separator has 6 spaces. A negative
	 * result gives no spaces, and an empty value drops its label. Without exactly three values,
	 * the result is an empty string.
	 */
	private final String formataLinha_NSU_OPER_AUT(int tamanhoLinha, String[] valores)
	{
		StringBuffer retorno = new StringBuffer("");

		String nsu  = MensagensPDV.getDescricao("LB_NSU");
		String oper = MensagensPDV.getDescricao("LB_OPER");
		String aut  = MensagensPDV.getDescricao("LB_AUT");
		
		if ( (valores!=null) && (valores.length==3))
		{
			int espacosVazios = 	tamanhoLinha -
										valores[0].length() -
										valores[1].length() -
										valores[2].length() -
										nsu.length()        -
										oper.length()       -
										aut.length()        -
										3                   ;
			
			StringBuffer separador = new StringBuffer();

			// Integer division drops the remainder, so the line can end up to two characters
			// shorter than the width, plus the trailing space added after the authoriser.
			for (int i=0; i<espacosVazios/3; i++)
			{
				separador.append(' ');
			}

			final String separadorString = separador.toString();
			
			if (valores[0].length()>0)
			{
				retorno.append(nsu);
				retorno.append(valores[0]);
			}
			
			// The separator is added before the operator even when the NSU part was empty, so the
			// line can start with spaces.
			if (valores[1].length()>0)
			{
				retorno.append(separadorString);
				retorno.append(oper);
				retorno.append(valores[1]);
			}
			
			if (valores[2].length()>0)
			{
				retorno.append(separadorString);
				retorno.append(aut);
				retorno.append(valores[2]);
				retorno.append(' ');
			}
		}
		return retorno.toString();
	}
	
	/**
	 * Writes the exception text and then the exception itself to the debug log; it does not report
	 * to the component.
	 */
	private void gravarTraceErro(Exception e)
	{
		CSIDebug.println("MicImprimeCupomListaCasamento :: <<ERRO>>: " + e.toString());
		CSIDebug.println(e);
	}
	
	/** 
	 * Efetua a procura do acumulador recebido nos acumuladores cadastrados no terminal. Caso 
	 * ele exista na lista de acumuladores, então ele é válido.
	 */
	protected final boolean validaANF(String anf, String[] anfs)
	{
		// Returns false when the accumulator or the list is null. Otherwise it does a linear
		// search with equals and stops at the first match, so duplicates in the list make no
		// difference.
		boolean isValido = false;
		CSIDebug.println(getClass().getName() + " :: validaANF :: " + "acumulador = " + anf);
		if (anf!=null && anfs!=null)
		{
			for (int i=0; i<anfs.length; i++)
			{
				CSIDebug.println(getClass().getName() + " :: validaANF :: " + "acumulador valido = " + anfs[i]);
				if (anf.equals(anfs[i]))
				{
					// se o acumulador existe na lista de acumuladores do terminal, então ele é válido.
					isValido = true;
					break;
				}
			}
		}
		return isValido;
	}
	
	/**
	 * Loads a sale by key inside a database transaction opened with 6. Every failure is reported
	 * to the component with ERRO13 and returns null, so callers get either the stored sale or
	 * null.
	 */
	private TransacaoVenda buscaTransacao(Componente componente, ChaveTransacao chaveTransacao)
	{
		CADBancoTransacoes cadBanco = null;
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
	 	TLogVenda tlogVenda = null;
	 	
		TransacaoVenda trans = null;

	 	try 
		{
			// If the transaction log cannot be obtained, no database transaction has been opened
			// yet, so there is nothing to roll back.
			tlogVenda = 
				concentrador.getCadastroTransacoesVenda();
		} 
		catch (ExcecaoCADFatal e) 
		{
			TransacaoErroBd transacaoErro = 
				TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", 
					e, 
					componente.getEstadoMacroOperacao(), 
					new String[]{ this.getClass().getName() }, 
					componente.getNumeroTransacao(), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			
			return null;				
		}
		
		try 
		{
			cadBanco = 
				componente.getConcentradorCadastros().getCadastroBancoTransacoes();

			cadBanco.beginTransaction(6);

			trans = (TransacaoVenda)tlogVenda.busca(chaveTransacao);
			
			cadBanco.commitTransaction();
		} 
		catch (ExcecaoLocal e) 
		{
			// Rollback errors are swallowed so that the original failure is the one reported.
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception e1) {
			}

			TransacaoErroBd transacaoErro = 
				TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", 
					e, 
					componente.getEstadoMacroOperacao(), 
					new String[]{ this.getClass().getName() }, 
					componente.getNumeroTransacao(), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			
			return null;
		} 				
		catch (ExcecaoNaoLocal e) 
		{
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception e1) {
			}
			
			TransacaoErroBd transacaoErro = 
				TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", 
					e, 
					componente.getEstadoMacroOperacao(), 
					new String[]{ this.getClass().getName() }, 
					componente.getNumeroTransacao(), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			
			return null;
		} 		
		return trans;
	}
	

	/**
	 * Loads the sale by key inside a transaction opened with 7, sets its coupon number to coo, and
	 * commits. Failures are only written to the debug log and produce null; they are not reported
	 * to the component.
	 */
	private TransacaoVenda atualizaCOO(Componente componente, ChaveTransacao chaveTrans, int coo)
	{
		CADBancoTransacoes cadBanco = null;
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
	 	TLogVenda tlogVenda = null;
	 	
		TransacaoVenda trans = null;

	 	try 
		{
			tlogVenda = 
				concentrador.getCadastroTransacoesVenda();
		} 
		catch (ExcecaoCADFatal e) 
		{
			TransacaoErroBd transacaoErro = 
				TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", 
					e, 
					componente.getEstadoMacroOperacao(), 
					new String[]{ this.getClass().getName() }, 
					componente.getNumeroTransacao(), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			
			return null;				
		}
		
		try 
		{
			cadBanco = 
				componente.getConcentradorCadastros().getCadastroBancoTransacoes();

			cadBanco.beginTransaction(7);

			trans = (TransacaoVenda)tlogVenda.busca(chaveTrans);
			// The number is set between begin and commit, so a failure before the commit rolls the
			// change back together with the read.
			trans.setNumeroCupom(coo);
			
			cadBanco.commitTransaction();
		} 
		catch (ExcecaoLocal e) 
		{
			CSIDebug.println(e);
			
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception cade) {
			}

			trans = null;
		} 				
		catch (ExcecaoNaoLocal e) 
		{
			CSIDebug.println(e);

			try {
				cadBanco.rollbackTransaction();
			} catch (Exception cade) {
			}
			
			trans = null;
		} 		
		return trans;
	}

	/**
	 * Returns an empty list when the sale is null, is not an order sale, or has no event set.
	 * Otherwise the lines come from its stored events.
	 */
	private ArrayList preparaFormasRecebidasTransacao(Componente componente, TransacaoVenda transacao)
	{
		ArrayList linhasComprovante = new ArrayList();
		
		if (transacao != null 
				&& transacao instanceof TransVendaComPedido 
				&& ((TransVendaComPedido)transacao).getConjuntoEventoTransacoes() != null)
		{
			Enumeration enumeration = 
				((TransVendaComPedido)transacao).getConjuntoEventoTransacoes().elementos();

			preencheLinhasRecebimentos(componente, enumeration, linhasComprovante);
		}
		
		return linhasComprovante;
	}
	
	/**
	 * Uses payment events still held in the CMOS, for orders whose sale has not been read back
	 * from the database.
	 */
	private ArrayList preparaFormasRecebidasCMOS(Componente componente, Enumeration enumeration)
	{
		ArrayList linhasComprovante = new ArrayList();
		
		preencheLinhasRecebimentos(componente, enumeration, linhasComprovante);
		
		return linhasComprovante;
	}

	/**
	 * Adds one line for each payment event whose receipt is cash or deferred. Each line is a
	 * space, the printer form id padded to 15, and the formatted value padded to 10. Other event
	 * types and other receipt types add nothing.
	 */
	private void preencheLinhasRecebimentos(Componente componente, Enumeration enumeration, ArrayList linhasComprovante) 
	{
		ParametrosInternacionalizacao inter = 
			componente.getConfiguracao().getParametroInternacionalizacao();

		// 998 is the fallback code for the store-card form when the
		// FORMA_RECEBIMENTO_CARTAO_PROPRIO parameter is missing or not numeric.
		int formaCartaoProprio = 998;
		
		try
		{
			formaCartaoProprio = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
		}
		catch (Exception e)
		{
			// não faz nada: deixa o código default: 998
		}

		while (enumeration.hasMoreElements())
		{
			EventoTransacao eventoTransacao = (EventoTransacao)enumeration.nextElement();
			
			if (eventoTransacao instanceof ItemPagamento)
			{
				ItemPagamento item = (ItemPagamento)eventoTransacao;

				if (item != null && item.getRecebimento() != null)
				{
					Recebimento rec = item.getRecebimento();
					
					if (rec != null && rec instanceof RecebimentoAVista)
					{
						// Cash receipts print their gross value unchanged.
						linhasComprovante.add(" " + 
							StringUtil.completaString(
								rec.getIdFormaImpressora(), 15, ' ', false) +
								StringUtil.completaString("" + inter.numeroToString(rec.getValorBruto()), 10, ' ', true));
					}
					else if (rec != null && rec instanceof RecebimentoAPrazo)
					{
						// Deferred receipts print gross plus insurance minus down payment.
						// Example: gross 300.00, insurance 12.00 and a down payment of 50.00 on
						// the store-card form print 262.00.
						CSIBigDecimal valCompraProtegida = CSIBigDecimal.ZERO;
						
						// Insurance is added only for extensible payment items with a non-null
						// insurance value.
						if (item instanceof ItemPagamentoExtensivel)
						{
							ItemPagamentoExtensivel itemPagtoExtensivel = (ItemPagamentoExtensivel)item;

							if (itemPagtoExtensivel != null && itemPagtoExtensivel.getValorSeguro() != null)
							{
								valCompraProtegida = valCompraProtegida.add(
										itemPagtoExtensivel.getValorSeguro());
							}
						}
						
						CSIBigDecimal valEntrada = CSIBigDecimal.ZERO;
						
						// A down payment is subtracted only when the receipt's associated form
						// equals the store-card code and the down payment is greater than zero.
						if (formaCartaoProprio == ((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor())
						{
							RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)rec;

							if (recAPrazo != null 
									&& recAPrazo.getEntrada() != null 
									&& recAPrazo.getEntrada().getValorBruto() != null
									&& recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO))
							{
								valEntrada = recAPrazo.getEntrada().getValorBruto();
							}
						}
						
						linhasComprovante.add(" " + 
							StringUtil.completaString(rec.getIdFormaImpressora(), 15, ' ', false) +
							StringUtil.completaString("" + inter.numeroToString(rec.getValorBruto().add(valCompraProtegida).subtract(valEntrada)), 10, ' ', true));
					}
				}
			}
		}
	}
}
