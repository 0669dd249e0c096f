/*
 * Prints the partial (X) closing report for the current operator at the point-of-sale printer. It
 * first checks that the component is a PDV, then looks up the operator exit transaction whose key
 * the CMOS holds, inside a database transaction. Its operator totals feed the inherited helpers
 * that build each report section. It then formats the NSU/operator/authorizer line, prints the
 * header, the change fund and resupply lines and all sections, and finally sets a CMOS flag. The
 * result is 0 on success, 1 when the header fails, and 2 on every other failure; each failure is
 * first passed to trataExcecaoMic with its own message code.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Imprime o resumo das transacoes ainda nao imprimidas
 * no relatorio do fechamento parcial
 *
 */

public class MicImprimeFechamentoX extends MicImprimeTotais {
	
	/**
	 * Constante que informa o indice para a obtencao da mensagem do titulo
	 */
	private static final String TITULO = "IMP01";

	/**
	 * Passed to estornos as its last argument; it is private and nothing in this class assigns it,
	 * so the value given is always 0.
	 */
	private int imprimirTotalDia = 0;
	
	/**
	 * Construtor 
	 */
	public MicImprimeFechamentoX()
	{
	}

	public static void main(String[] args)
	{
	}

    /**
     * Emita um extrato com as transações contidas na Tabela de transações.
     * @param componente Componente que contém as transações da operação.
     * @param evento Evento normal.
     * @param macroOperacao Macro operação.
     */
    public final int processa(Componente componente,
		  	                  EventoTransicaoEstado evento,
		  	                  ParametroMacroOperacao macroOperacao)
	{
        // Setta o componente caso ocorra alguma falha.
        try {
            // The inherited pdv field must be set before anything else, because the section
            // builders and the rest of processa read it.
            pdv = (PDV)componente;
        }
        catch(ClassCastException e) {
            // A component that is not a PDV is reported as invalid data. The report carries the
            // macro operation state, the class name, the transaction number, the component number
            // and the store code; processa then returns 2 without touching the database or the
            // printer.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.
                    getTransacao("Cast inv\u00e1lido",
                                    new ExcecaoObjetoInvalido(),
                                    componente.getEstadoMacroOperacao(),
                                    new String[] {getClass().getName()},
                                    componente.getNumeroTransacao(),
                                    componente.getConfiguracao().
                                            getNumeroComponente(),
                                    componente.getConfiguracao().
                                            getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // The CMOS supplies the transaction key here and, later, the transaction number, the
        // operator and the authorizations printed on the NSU line.
        GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().
                getCmos();
        ControladorPerifericos control = componente.getPerifericos();
        
		// Obtem a transacao de saida do operador apontada pela CMOS
 
        CADBancoTransacoes cadBanco = null;
        TransSaidaOperador trans;
		try {
            cadBanco = componente.getConcentradorCadastros().
                                    getCadastroBancoTransacoes();
            // The lookup is wrapped in begin/commit so that a failure can be rolled back in the
            // catch block below.
            cadBanco.beginTransaction(6);

			ChaveTransacao chaveTrans = cmos.getChaveTransacao();

            // The key read from the CMOS selects the stored transaction, and the result is cast to
            // the operator exit type, whose totals drive the whole report.
            trans = (TransSaidaOperador)(componente.getConcentradorCadastros().
                                            getCadastroTransacoes().
                                            busca(chaveTrans));

			cadBanco.commitTransaction();
		}
		catch(ExcecaoP2k e) {
			// Any exception during rollback is swallowed, including the case where cadBanco was
			// never obtained and is still null, so the database error is always reported with
			// ERRO13.
			try {
                cadBanco.rollbackTransaction();
			}
            catch(Exception excecao){}
						   
			TransacaoErroBd transacaoErro = TransacaoErroBd.
                    getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",
                                    e, componente.getEstadoMacroOperacao(),
                                    new String[] {getClass().getName()},
                                    componente.getNumeroTransacao(),
                                    componente.getConfiguracao().
                                            getNumeroComponente(),
                                    componente.getConfiguracao().
                                            getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
		}
        

	    // Every report section below is derived from this single set of operator totals.
	    TotalOperador totalOperador = (TotalOperador)trans.getTotalOperador();
    	    
	    pdv.getPerifericos();
	    GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
	    ParametrosInternacionalizacao inter = pdv.getConfiguracao().
                                            getParametroInternacionalizacao();
	    
	    // Each section stays null until its builder runs inside the try below.
	    ConjuntoString linhasPagtos = null,
                       linhasEstornos = null,
		               linhasEmprestimos = null,
		               linhasSangriasReceb = null,
		               linhasSangriasRecebCCB = null,
                       linhasSangriasRecebFinivest = null,
		               linhasOutros = null,
		               linhaTotalFormasMenosTroco = null;

        ArrayList linhasQtdes = null,
                  linhasSaldosCaixa = null,
                  linhasTrocosNaoDevolvidos = null,
                  linhasRecebimentos = null;
	    	    
	    try {
            // Monta o relatorio preparado para a impressao
	        linhasTrocosNaoDevolvidos = trocosNaoDevolvidos(pdv, totalOperador.
                                                            listaTotaisOperacoes());

	        linhasPagtos = recebimentosPorTipoOperacaoPorOperador(pdv,
                                                    totalOperador.
                                                            getTotaisOperacoes(),
                                                    totalOperador.getFundoTroco());

	        linhasRecebimentos = recebimentosPorForma(pdv,
                                                      totalOperador.
                                                            listaTotaisOperacoes());

            // The result, when not null, is copied line by line into the undelivered-change list
            // rather than printed as a separate section.
            linhaTotalFormasMenosTroco = linhaTotalFormaMenosTroconaoDevolvido();
            if(linhaTotalFormasMenosTroco != null) {
                Enumeration enumElementos = linhaTotalFormasMenosTroco.elementos();
                while(enumElementos.hasMoreElements()) {
                    String elemento = (String)enumElementos.nextElement();
                    linhasTrocosNaoDevolvidos.add(elemento);
                }
            }
	                
	        // Reversals receive imprimirTotalDia, which is 0 here.
	        linhasEstornos = estornos(pdv, totalOperador.getTotaisOperacoes(),
                                      this.imprimirTotalDia);
	        linhasEmprestimos = emprestimos(pdv, totalOperador.
                                            getTotaisOperacoes());
	        // The general withdrawal section is built for every kind of total; the CCB and
	        // Finivest sections below need the extensible totals.
	        linhasSangriasReceb = sangriasPorForma(pdv, totalOperador.
                                    listaTotaisOperacoes(),
	                                totalOperador.listaTotaisSangrias(),
	                                totalOperador.getTotaisSangrias().tamanho(),
	                                MicImpFechamento.SANGRIA_VENDA_FISCAL);

            // When the totals are not extensible, an empty set is used instead, so imprimeListas
            // receives a non-null CCB section.
            if (totalOperador instanceof TotalOperadorExtensivel) {
                linhasSangriasRecebCCB = sangriasPorForma(pdv, totalOperador.listaTotaisOperacoes(),
                                                          ((TotalOperadorExtensivel)totalOperador).listaTotaisSangriasCCB(),
                                                          ((TotalOperadorExtensivel)totalOperador).getTotaisSangriasCCB().tamanho(),
                                                          SANGRIA_CCB);
            } else
                linhasSangriasRecebCCB = new ConjuntoString();

            // Same rule as for CCB: non-extensible totals yield an empty Finivest set.
            if (totalOperador instanceof TotalOperadorExtensivel) {
                linhasSangriasRecebFinivest = sangriasPorForma(pdv, totalOperador.listaTotaisOperacoes(),
                                                          ((TotalOperadorExtensivel)totalOperador).listaTotaisSangriasFinivest(),
                                                          ((TotalOperadorExtensivel)totalOperador).getTotaisSangriasFinivest().tamanho(),
                                                          SANGRIA_FINIVEST);
            } else
                linhasSangriasRecebFinivest = new ConjuntoString();

	        // With extensible totals, quantities takes arrays that pair the general and CCB
	        // withdrawal enumerations with their sizes, in that order. This happens only when both
	        // CCB accessors return non-null; otherwise linhasQtdes stays null.
	        if (totalOperador instanceof TotalOperadorExtensivel) {
                TotalOperadorExtensivel tOpeExtensivel = (TotalOperadorExtensivel)totalOperador;

                if (tOpeExtensivel.listaTotaisSangriasCCB() != null &&
                    tOpeExtensivel.getTotaisSangriasCCB() != null) {
                    linhasQtdes = quantidades(pdv,
                                      totalOperador.listaTotaisOperacoes(),
                                      new Object [] {totalOperador.
                                              listaTotaisSangrias(),
                                      ((TotalOperadorExtensivel)tOpeExtensivel).
                                              listaTotaisSangriasCCB()},
                                      new int [] {totalOperador.getTotaisSangrias().
                                              tamanho(),
                                      ((TotalOperadorExtensivel)tOpeExtensivel).
                                              getTotaisSangriasCCB().tamanho()});
                }
	        } else {
	            // Non-extensible totals use the single-list overload with only the general
	            // withdrawals.
	            linhasQtdes = quantidades(pdv,
                                          totalOperador.listaTotaisOperacoes(),
	                                      totalOperador.listaTotaisSangrias(),
	                                      totalOperador.getTotaisSangrias().
                                                    tamanho());
            }

            // Only the exact, case-sensitive text "true" turns on the MFD line added below.
            boolean gravaMFD = ParametrosGeraisPDV.getDescricao("GRAVA_MFD").
                                    equals("true"); 

            linhasSaldosCaixa = saldosCaixaPorForma(pdv,
                                                    totalOperador.
                                                        getTotaisOperacoes());
            // Built with the flag false; the later call to insereGTOutros also passes false, so it
            // adds no grand-total lines to this list.
            linhasOutros = outros(pdv,
                                  totalOperador.listaTotaisOperacoes(),
	                              totalOperador.listaTotaisSangrias(),
	                              trans.getTotalClientes(),
                                  false);
	        insereGTOutros(pdv,
                           totalOperador.listaTotaisOperacoes(),
	                       totalOperador.listaTotaisSangrias(),
	                       trans.getTotalClientes(),
                           false, linhasOutros);
            // The free MFD line is added only when GRAVA_MFD is on and the printer is not in
            // emulated fiscal mode.
            if (gravaMFD &&
                !(pdv.getPerifericos().
                  getGerenciadorImpressora().isModoFiscalEmulada())) {
                long mfdDisponivel = 0;
                // A failed read is only logged, so the line is still printed with mfdDisponivel at
                // 0.
                try {
                    mfdDisponivel = pdv.getPerifericos().
                                        getGerenciadorImpressora().
                                            getLeituraQtdMFDLivre();
                }
                catch(ExcecaoErroImpressora e) {
                    CSIDebug.println(e);
                }
                // For printer models whose name starts with this prefix, the reading is shown as a
                // percentage. The value is built with two decimals and, if it is greater than CEM,
                // shifted one decimal place left before the "%" sign is appended. Other models
                // print the raw count.
                if (componente.getPerifericos().
                        getGerenciadorImpressora().
                            getModeloECF().startsWith("MP-4200 TH FI")) {
                    CSIBigDecimal valorMFD = new CSIBigDecimal(mfdDisponivel, 2);
                    if (valorMFD.greater(CSIBigDecimal.CEM))
                    	valorMFD = valorMFD.movePointLeft(1);
                    String textoFormatado = new StringBuffer().
                                        append(inter.numeroToString(valorMFD)).
                                            append("%").toString();
                    linhasOutros.inclui(formataLinha(imp,
                                                     MensagensPDV.getDescricao("MFD_DISPONIVEL"),
                                                     textoFormatado));
                } 
                else
                    linhasOutros.inclui(formataLinha(imp,
                                                     MensagensPDV.getDescricao("MFD_DISPONIVEL"),
                                                     Long.toString(mfdDisponivel)));
            }
		}
		catch(ExcecaoNaoLocal e) {
            // Any ExcecaoNaoLocal while building sections is reported with the inherited generic
            // error and message code, and nothing is printed.
            componente.trataExcecaoMic(transacaoErroGenerico,
                                       codigoMensagemGenerico);
            return 2;
		}
	    	    	        
	    linhasPagtos.elementos();
	    
	    // Monta a linha formatada contendo o NSU, o operador e 
	    // o autorizador
	    int numTrans = cmos.getNumeroTransacao();
	    String sNumTrans = null;
	    try {
	    	sNumTrans = inter.numeroToString(Integer.toString(numTrans),
                                             "ZZZZZZ");
	    }
	    catch(ExcecaoLocal e) {
	        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
                e, componente.getEstadoMacroOperacao(),
                new String[] {getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
	        componente.trataExcecaoMic(transacaoErro, "ERRO18");
	        return 2;
	    }
        String operador = cmos.getOperador().getCodigo();
        String autorizador;

        // Verifica se a transacao foi autorizada
        if(componente.getEstadoMacroOperacao().isPrecisaAutorizar() &&
                               !cmos.getIsFluxoCancelamentoPedidosPapaFila())
            autorizador = cmos.getAutorizacaoUsuario().getAutorizador().
                                    getChaveString();
        else
            autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().
                                    getAutorizador().getChaveString();

		// The order NSU, operator, authorizer is the one formataLinha_NSU_OPER_AUT receives, and
		// the printer's maximum text width bounds the line.
		String [] valores = {sNumTrans, operador, autorizador};
        String linha = formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto(),
												 valores);
	    	        
        // Imprime os dados 
        try {
            // A blank line is printed before the header. A header data error returns 1 instead of
            // 2, and any lines already sent stay printed.
            imp.imprimeTexto(" ");
            try {
                imprimeCabecalho(componente);
            }
            catch (ExcecaoDadoInvalido ex) {
                TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.
                        getTransacao("Dado inv\u00e1lido",
                                        ex,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] {getClass().getName()},
                                        componente.getNumeroTransacao(),
                                        componente.getConfiguracao().
                                                getNumeroComponente(),
                                        componente.getConfiguracao().
                                                getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
                return 1;
            }  
            // Two resupply totals are read: the general one, and the one selected by
            // "RessuprCartao".
            CSIBigDecimal ressuprimentos = ressuprimentos(pdv, false);

            CSIBigDecimal suprimentoCartaoPresente = ressuprimentos(pdv, false, "RessuprCartao");
            
            imp.imprimeTexto(" ");
            // The IMP03 value is the change fund minus both resupply totals. For example, with a
            // fund of 500.00, general resupply of 200.00 and card resupply of 50.00, it prints
            // 250.00. The IMP330 line then shows the 200.00 general resupply.
            imp.imprimeTexto(formataLinha(imp,
                        MensagensPDV.getDescricao("IMP03"),
                            inter.numeroToString(totalOperador.getFundoTroco().subtract(ressuprimentos).subtract(suprimentoCartaoPresente))));
            imp.imprimeTexto(formataLinha(imp, MensagensPDV.getDescricao("IMP330"),
                    inter.numeroToString(ressuprimentos)));

            // All sections, including the NSU line, are printed in one call; the last argument is
            // an empty string.
            imprimeListas(componente, linhasPagtos, linhasRecebimentos, linhasEstornos,
							linhasEmprestimos, linhasSangriasReceb, linhasSangriasRecebCCB,
							linhasSangriasRecebFinivest, linhasQtdes,
							linhasSaldosCaixa, linhasTrocosNaoDevolvidos,
							linhasOutros, linha, "");
    	        
    	}
    	catch(ExcecaoErroFiscal e) {
            // Fiscal errors are caught before the broader ExcecaoNaoLocal, so they are reported
            // with their fiscal error code and ERRO_IMPRIME_TXT.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.
                          getTransacao(new StringBuffer().
                                            append("Erro Fiscal ").
                                                append(e.getCodigoErroFiscal()).
                                                    toString(),
                                        e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] {getClass().getName()},
                                        componente.getNumeroTransacao(),
                                        componente.getConfiguracao().
                                                getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
    		componente.trataExcecaoMic(transacaoErro, "ERRO_IMPRIME_TXT");
		return 2;
    	}
    	catch(ExcecaoNaoLocal e){
     		// Any other printer failure is reported as ERRO4; the CMOS flag is then not set.
     		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.
               getTransacao("Erro ocorrido na Impressora Fiscal",
                            e, componente.getEstadoMacroOperacao(),
                            new String[] {getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
    		componente.trataExcecaoMic(transacaoErro, "ERRO4");
    		return 2;
     	}	    	    			        
	    
    		// Grava a variavel de CMOS setando como foi a impressao ocorrida
	    try {
			// The flag is written only after the whole report printed. If the write fails, ERRO3
			// is reported and 2 is returned even though the report is already on paper.
			cmos.setSangriaCheques(true);
	    }
        catch(ExcecaoNaoLocal e) {
    		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.
                    getTransacao("Erro ocorrido na CMOS",
                                e, componente.getEstadoMacroOperacao(),
                                new String[] {getClass().getName()},
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());

    		componente.trataExcecaoMic(transacaoErro, "ERRO3");
    		return 2;
	    }
	    // 0 signals that the report was printed and the CMOS flag was recorded.
	    return 0;
    }

	/**
	 * Insere as linhas de GT inicial e final do operador.
     * @param pdv Terminal de captura.
	 * @param totaisOperacoes Enumera\u00e7\u00e3o dos totais de opera\u00e7\u00f5es do operador.
	 * @param totais Enumera\u00e7\u00e3o dos totais de sangrias efetuadas pelo operador.
	 * @param imprimirGTs Se \u00e9 para imprimir o GT ou n\u00e3o.
    */
    protected final ConjuntoString insereGTOutros(PDV pdv,
                                       Enumeration totaisOperacoes,
                                       Enumeration totais,
                                       int nroClientes,
                                       boolean imprimirGTs,
                                       ConjuntoString linhas) {
        
        // The CMOS, formatting parameters and printer are read from the pdv given, not from the
        // inherited field.
        GerenciadorCMOS cmos = (GerenciadorCMOS)pdv.getPerifericos().
                                    getCmos();
        ParametrosInternacionalizacao inter = pdv.getConfiguracao().
                                    getParametroInternacionalizacao();
        
        GerenciadorImpressoraPDV imp = pdv.getPerifericos().
                                        getGerenciadorImpressora();

	    // With the flag false, the list comes back unchanged. With it true, the operator's initial
	    // grand total from the CMOS and the final one from the printer's global totalizers are
	    // appended to the same list, which processa relies on since it ignores the returned value.
	    if(imprimirGTs) {
	        try {
				CSIBigDecimal GTInicial = cmos.getGTinicialOperador();
                // Both totals are read before either line is added, so a failed reading adds
                // neither line.
                CSIBigDecimal GTFinal = imp.getLeituraTotalizadoresGlobais().
                                            getGrandeTotal();

				linhas.inclui(formataLinha(imp,
                        MensagensPDV.getDescricao("GT_INICIAL_OP"),
						inter.numeroToString(GTInicial)));
				linhas.inclui(formataLinha(imp,
                        MensagensPDV.getDescricao("GT_FINAL_OP"),
                        inter.numeroToString(GTFinal)));
	        }
	        catch (Exception e) {
                // Any exception is only logged, and the list is still returned with whatever lines
                // were already added.
                CSIDebug.println("MicImpFechamento::outros->nao foi possivel pegar o valor do GTFinal.");
	        }
	    }
	    return linhas;
    }
}
