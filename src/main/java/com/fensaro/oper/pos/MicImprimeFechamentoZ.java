/*
 * Prints the Z closing report for the current operator. It reads the closing transaction from the
 * transaction database under the key kept in the CMOS, and builds every report section from that
 * transaction's daily totals and from two optional operator sangria sets also held in the CMOS.
 * Building all the lines happens before anything goes to the printer, so a failure while building
 * leaves nothing half printed. Each failure is reported through trataExcecaoMic and the method
 * returns 2; it returns 0 only after the header, the opening change fund, the resupply total and
 * all the lists have been printed.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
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
 * Gets formataLinha, formataLinha_NSU_OPER_AUT, imprimeCabecalho, imprimeListas, the pdv field,
 * the generic error fields and the line builders (recebimentos, sangrias, quantidades, saldos and
 * others) from MicImprimeTotais.
 */
public class MicImprimeFechamentoZ extends MicImprimeTotais {
	
    private static final String TITULO = "IMP02";
    /**
     * Message key shown on the operator display while the report is being prepared.
     */
    private static final String PROCESSANDO = "ENOP67";    
    
    /**
     * Passed unchanged as the last argument of estornos; nothing in this class reassigns it.
     */
    private int imprimirTotalDia = 1;

    /**
     * Esta microoperacao imprime o cabecalho do fechamento e os dados contidos
     * na transacao de fechamento
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        // The line builders below take a PDV, so a component of another type is rejected here with
        // ERRO18, before any database or device access.
        try{
            this.pdv = (PDV) componente;
        }
        catch (ClassCastException e){
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
                            new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(),
                            new String[] {this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");

            return 2;
        }

        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        ControladorPerifericos control = componente.getPerifericos();

        // Stays null when the CMOS has no operator totals or no CCB sangria set; later a null set
        // means an empty section and the two-set form of quantidades is not used.
        ConjuntoTotalRecebimento sangriaCCB = null;
        if(cmos.getConjuntoTotalOperador() != null && cmos.getConjuntoTotalOperador().getTotalSangriasCCB() != null){
        	sangriaCCB = cmos.getConjuntoTotalOperador().getTotalSangriasCCB();
        	CSIDebug.println("MicImpFechamentoZ::processa::Sangria CCB - "+cmos.getConjuntoTotalOperador().getTotalSangriasCCB().tamanho());
        }
        
        // Same null rule as the CCB set; this set only feeds its own sangria section.
        ConjuntoTotalRecebimento sangriaFinivest = null;
        if(cmos.getConjuntoTotalOperador() != null && cmos.getConjuntoTotalOperador().getTotalSangriasFinivest() != null){
        	sangriaFinivest = cmos.getConjuntoTotalOperador().getTotalSangriasFinivest();
        	CSIDebug.println("MicImpFechamentoZ::processa::Sangria Finivest - "+cmos.getConjuntoTotalOperador().getTotalSangriasFinivest().tamanho());
        }
        
        //Obtem as informacoes da transacao de fechamento
        CADBancoTransacoes cadBanco = null;
        TransFechamentoZ trans;
        try{
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The read runs inside a database transaction that is committed right after busca and
            // rolled back when ExcecaoP2k is thrown.
            cadBanco.beginTransaction(6);
            ChaveTransacao chaveTrans = cmos.getChaveTransacao();
            trans = (TransFechamentoZ) componente.getConcentradorCadastros().getCadastroTransacoes().busca(chaveTrans);
            cadBanco.commitTransaction();
        }
        catch (ExcecaoP2k e){
            try{
                // Any error from the rollback is swallowed so that the original database error is
                // the one reported. This includes the NullPointerException thrown when cadBanco is
                // still null because getCadastroBancoTransacoes failed.
                cadBanco.rollbackTransaction();
            }
            catch (Exception ex){}
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] {this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        }

        TotalDia totalDia = trans.getTotalDia();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        ConjuntoString linhasPagtos;
        ArrayList linhasRecebimentos;
        ConjuntoString linhasEstornos;
        ConjuntoString linhasEmprestimos;
        ConjuntoString linhasSangriasReceb;
        ConjuntoString linhasSangriasRecebCCB;
        ConjuntoString linhasSangriasRecebFinivest;
        ArrayList linhasQtdes;
        ArrayList linhasSaldosCaixa;
        ArrayList linhasTrocosNaoDevolvidos;
        ConjuntoString linhasOutros;
        ConjuntoString linhaTotalFormasMenosTroco;

        try{
            // Tells the operator that processing is under way before the slower list building
            // starts; a display failure stops the operation with ERRO2.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(PROCESSANDO), "");

            // Inicializa as variaveis
            linhasPagtos = null;
            linhasRecebimentos = null;
            linhasEstornos = null;
            linhasEmprestimos = null;
            linhasSangriasReceb = null;
            linhasSangriasRecebCCB = null;
            linhasSangriasRecebFinivest = null;
            linhasQtdes = null;
            linhasSaldosCaixa = null;
            linhasTrocosNaoDevolvidos = null;
            linhasOutros = null;
            linhaTotalFormasMenosTroco = null;
        }
        catch (ExcecaoNaoLocal e){
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] {this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 2;
        }

        try{
        	// Built first because the lines from linhaTotalFormaMenosTroconaoDevolvido are
        	// appended to the end of this list below, which requires it to be non-null whenever
        	// that result is non-null.
        	linhasTrocosNaoDevolvidos = trocosNaoDevolvidos(pdv, totalDia.getTotaisOperacoes().elementos());
        	linhasPagtos = recebimentosPorTipoOperacao(pdv, totalDia.getTotaisOperacoes(), trans.getFundoTroco(), true);
        	linhasRecebimentos = recebimentosPorForma(pdv, totalDia.getTotaisOperacoes().elementos(), true);

            //Trata as formas de pagamento alem do troco n\u00e3o devolvido
            linhaTotalFormasMenosTroco = linhaTotalFormaMenosTroconaoDevolvido();
            // A null result adds nothing; otherwise each string is copied in enumeration order
            // after the unreturned-change lines.
            if (null != linhaTotalFormasMenosTroco) {
                String elemento;
                Enumeration enumeracao = linhaTotalFormasMenosTroco.elementos();
                while (enumeracao.hasMoreElements()) {
                    elemento = (String) enumeracao.nextElement();
                    linhasTrocosNaoDevolvidos.add(elemento);
                }
            }

        	linhasEstornos = estornos(pdv, totalDia.getTotaisOperacoes(), imprimirTotalDia);
        	linhasEmprestimos = emprestimos(pdv, totalDia.getTotaisOperacoes());

        	// The base sangria section uses the day's own sangria totals. Each extra set is passed
        	// with its own constant, and a missing set is replaced by an empty ConjuntoString so
        	// imprimeListas always receives non-null sections.
        	linhasSangriasReceb = sangriasPorForma(pdv, totalDia.getTotaisOperacoes().elementos(), totalDia.getTotaisSangria().elementos(), totalDia.getTotaisSangria().tamanho(), MicImpFechamento.SANGRIA_VENDA_FISCAL);
        	if(sangriaCCB != null)
        		linhasSangriasRecebCCB = sangriasPorForma(pdv, totalDia.getTotaisOperacoes().elementos(), sangriaCCB.elementos(), sangriaCCB.tamanho(), MicImpFechamento.SANGRIA_CCB);
        	else
        		linhasSangriasRecebCCB = new ConjuntoString();
        	
        	if(sangriaFinivest != null)
        		linhasSangriasRecebFinivest = sangriasPorForma(pdv, totalDia.getTotaisOperacoes().elementos(), sangriaFinivest.elementos(), sangriaFinivest.tamanho(), MicImpFechamento.SANGRIA_FINIVEST);
        	else
        		linhasSangriasRecebFinivest = new ConjuntoString();

            // With a CCB set present, the counts combine the day's sangria totals and that set,
            // passed as parallel arrays of enumerations and sizes. Otherwise only the day's totals
            // are counted.
            if(sangriaCCB != null){
                linhasQtdes = quantidades(pdv, totalDia.getTotaisOperacoes().elementos(), new Object[]{totalDia.getTotaisSangria().elementos(),sangriaCCB.elementos()}, new int[]{totalDia.getTotaisSangria().tamanho(), sangriaCCB.tamanho()});
            }else{
                linhasQtdes = quantidades(pdv, totalDia.getTotaisOperacoes().elementos(), totalDia.getTotaisSangria().elementos(), totalDia.getTotaisSangria().tamanho());
            }
        	linhasSaldosCaixa = saldosCaixaPorForma(pdv, totalDia.getTotaisOperacoes(), true);
        	
        	// Sangria count comes from getNumeroSangrias with the flag true, and the client total
        	// from the closing transaction.
        	linhasOutros = outrosZ(pdv, totalDia.getTotaisOperacoes().elementos(), totalDia.getTotaisSangria().elementos(), trans.getTotalClientes(), getNumeroSangrias(componente, true));
            
            // The parameter must equal the exact string "true". The extra line is added only when
            // the printer is not in emulated fiscal mode.
            boolean gravaMFD = ParametrosGeraisPDV.getDescricao("GRAVA_MFD").equals("true");
            if(gravaMFD && !pdv.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
            	// Available share = 100 minus the used percentage read from the fiscal printer;
            	// for example, 37.5 used gives 62.5 and prints "62.5%". A null reading or an
            	// exception leaves the zero default, so the line still prints.
            	CSIBigDecimal mfdDisponivel = CSIBigDecimal.ZERO;

                try{
                    CSIDebug.println("MicImprimeFechamentoZ :: Percentual da MFD Utilizado:: " + pdv.getPerifericos().getImpressoraFiscal().getLeituraMFDUtilizada() );
                    if(pdv.getPerifericos().getImpressoraFiscal().getLeituraMFDUtilizada() != null){
                        mfdDisponivel = CSIBigDecimal.getCem().subtract(pdv.getPerifericos().getImpressoraFiscal().getLeituraMFDUtilizada());
                    }

                }catch(Exception e){
                    CSIDebug.println(e);
                }

            	linhasOutros.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP340"), mfdDisponivel+"%"));
            }
            
            try{
	            // If the CMOS read throws, the exception is swallowed and only this line is left
	            // out; the rest of the report continues.
	            if(cmos.getQtdErroImpressoraSemComunicacao() >= 0){
	            	linhasOutros.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP339"), Integer.toString(cmos.getQtdErroImpressoraSemComunicacao())));
	            }
            }catch(Exception e){
                // Se n\u00e3o estiver no cmos, de prop\u00f3sito ele n\u00e3o deve imprimir
            }

        }
        catch (ExcecaoNaoLocal e){
            // Failures while building lines are reported with the generic transaction and message
            // code held in inherited fields.
            componente.trataExcecaoMic(this.transacaoErroGenerico, this.codigoMensagemGenerico);
            return 2;
        }

        linhasPagtos.elementos();

        int numTrans = cmos.getNumeroTransacao();
        String sNumTrans = null;
        try{
            // Formats the CMOS transaction number with the mask "ZZZZZZ"; a formatting failure is
            // reported as invalid data with ERRO18.
            sNumTrans = inter.numeroToString(Integer.toString(numTrans), "ZZZZZZ");
        }
        catch (ExcecaoLocal e){
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] {this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");

            return 2;
        }

        // tenta obter o autorizador do cmos. Se n\u00e3o conseguir define autorizador como '1'
        String autorizador= "1";
        // Each link of the chain is checked, so any missing part keeps the default authorizer "1".
        if(cmos.getAutorizacaoUsuario() != null && cmos.getAutorizacaoUsuario().getAutorizador() != null && cmos.getAutorizacaoUsuario().getAutorizador().getChaveString() != null)
            autorizador= cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();

        String[] valores = { sNumTrans, "", autorizador };
        // The middle value is left empty; the line is sized to the printer's maximum text width
        // and passed to imprimeListas.
        String linha = formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto(), valores);

        try{
            //Obtem o cabecalho para a impressao do relatorio de fechamento Z
            imp.imprimeTexto(" ");

            try{
                // An invalid-data error in the header stops the report after the leading blank
                // line, with ERRO18 and return 2.
                imprimeCabecalho(componente);
            }
            catch (ExcecaoDadoInvalido ex){
                TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
                                ex,
                                componente.getEstadoMacroOperacao(),
                                new String[] {this.getClass().getName()},
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
                return 2;
            }


            // Recupera os ressuprimentos e os imprime
            CSIBigDecimal ressuprimentos = ressuprimentos(pdv, true);
            // Card resupply total is read separately with the "RessuprCartao" selector, so it can
            // be taken out of the fund below.
            CSIBigDecimal suprimentoCartaoPresente = ressuprimentos(pdv, true,"RessuprCartao");

            imp.imprimeTexto(" ");
            // The printed fund is the closing fund minus both resupply totals; for example, 500 -
            // 150 - 50 prints 300. The resupply line that follows shows only the first total, 150.
            imp.imprimeTexto(formataLinha(imp, MensagensPDV.getDescricao("IMP03"), inter.numeroToString(trans.getFundoTroco().subtract(ressuprimentos).subtract(suprimentoCartaoPresente))));
            imp.imprimeTexto(formataLinha(imp, MensagensPDV.getDescricao("IMP330"), inter.numeroToString(ressuprimentos)));
          
            // Imprime o relat\u00f3rio
            imprimeListas(componente, linhasPagtos, linhasRecebimentos, linhasEstornos, linhasEmprestimos, linhasSangriasReceb, linhasSangriasRecebCCB, linhasSangriasRecebFinivest, linhasQtdes, linhasSaldosCaixa, linhasTrocosNaoDevolvidos, linhasOutros, linha, "");
        }
        catch (ExcecaoErroFiscal e){
            // Fiscal printer errors carry their fiscal code in the message; both printer error
            // kinds are reported with ERRO4.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                            "Erro Fiscal " + e.getCodigoErroFiscal(),
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] {this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO4");
            return 2;
        }
        catch (ExcecaoNaoLocal e){
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] {this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO4");
            return 2;
        }
        // Reached only when every read, line build and print step succeeded.
        return 0;
    }
}
