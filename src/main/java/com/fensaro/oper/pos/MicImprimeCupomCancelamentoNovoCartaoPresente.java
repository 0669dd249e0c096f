/*
 * Prints the receipt for cancelling a gift-card load on the point of sale. The receipt has two
 * parts: a CNV for the summed receipt total under the ANF03 accumulator, then a non-fiscal slip
 * listing cards, receipts and the transaction number. The processa method stores the cmos manager
 * in a field that every helper reads, so it must run before them. The valorRecebimentoTotal field
 * is reset and summed again by each helper. The methods return 0 for success and 2 for failure.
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
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

public class MicImprimeCupomCancelamentoNovoCartaoPresente extends MicroOperacao {
    
    private static final String DEBUG_TEXTO = "MicImprimeCupomCancelamentoNovoCartaoPresente :: ";
    /**
     * Assigned in processa (and in the subclass's processa). The helpers read it without a null
     * check, so they depend on that assignment happening first.
     */
    protected GerenciadorCMOS cmos;

    /**
     * Running total of the receipts, net of any down payment. Both criaLinhasImpressao and
     * processaCupomCNV reset it to zero before summing.
     */
    private CSIBigDecimal valorRecebimentoTotal;
    
        public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        CSIDebug.println(DEBUG_TEXTO + "processa :: INICIO ::");
        int retorno = 0;
        ControladorPerifericos control = null;

        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        // A cmos that is not a GerenciadorCMOS ends the operation with 2 before the display or
        // printer is touched.
        try {
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
            control = componente.getPerifericos();
        } catch (ClassCastException e) {
            return 2;
        }

        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

        // The operator display is cleared and shows the ENOP19 message before any printing. A
        // display failure returns 2 and nothing is printed.
        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
        } catch (ExcecaoNaoLocal e) {
            return 2;
        }

        // An exception from the CNV step is only logged, and the slip step below still runs. The
        // value returned by processa is the slip step's result, which replaces the CNV step's
        // return code.
        try{
            retorno = processaCupomCNV(componente, evento, macroOperacao, inter, imp);
    	} catch (Exception e){
    	    this.gravarTraceErro(e);
    	}
        
        
        try {
            retorno = processaCupomCancelamentoNovoCartaoPresente(componente, evento, macroOperacao, inter, imp);

        } catch (Exception e) {
            this.gravarTraceErro(e);
        } 
        CSIDebug.println(DEBUG_TEXTO + "processa :: FIM ::");
        return retorno;
        
    }    
    
    /**
     * Builds the slip text from the cmos data, in order: a blank line, a centred heading, one
     * card/value pair per payment entry, one right-aligned line per receipt, and the transaction
     * number line.
     */
    private ArrayList criaLinhasImpressao(ParametrosInternacionalizacao inter, int tamanhoLinha, Componente componente) {
        
        ArrayList linhas = new ArrayList();
        
        String linha;
        
        try{
            linha = "";
            linhas.add(linha);
            linha = StringUtil.centraliza("Cancelamento de carga de Cartao Presente", tamanhoLinha);
            linhas.add(linha);
            linhas.add(StringUtil.completaString(" ", tamanhoLinha, ' ', true));
            // Each payment entry adds two lines: the document number, then the value formatted by
            // the internationalisation settings.
            ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();
            Enumeration enu = conj.elementos();
            while (enu.hasMoreElements()) {
                InformacoesPagamento item = (InformacoesPagamento) enu.nextElement();
                linha = "Cartao.......: " + item.getNumeroDoc();
                linhas.add(linha);
                linha = "Valor........: " + inter.numeroToString(item.getValorPagamento());
                linhas.add(linha);
            }
            
            linhas.add(StringUtil.completaString(" ", tamanhoLinha, ' ', true));
            linhas.add(StringUtil.completaString(" ", tamanhoLinha, ' ', true));
    
            valorRecebimentoTotal = CSIBigDecimal.ZERO;
    
            // Receipts are indexed from 1 up to getNumRecebimento inclusive. When that count is
            // zero, no receipt lines are added and the total stays zero.
            int quant = cmos.getNumRecebimento();
            for (int n = 1; n <= quant; n++) {
                Recebimento rec = cmos.getRecebimento(n);
                CSIBigDecimal valorRecebimento = rec.getValorRecebimento();
                CSIBigDecimal valorEntrada = CSIBigDecimal.ZERO;
                // For an instalment receipt, only the part after the down payment is printed and
                // summed. For example, 100.00 with a 30.00 entry gives 70.00. A second receipt of
                // 50.00 then brings the total to 120.00.
                if (rec instanceof RecebimentoAPrazo) {
                    valorEntrada = ((RecebimentoAPrazo) rec).getEntrada().getValorRecebimento();
                }
                valorRecebimento = valorRecebimento.subtract(valorEntrada);
                
                valorRecebimentoTotal = valorRecebimentoTotal.add(valorRecebimento);
    
                // Pads the printer form id to the width left over after the formatted amount, so
                // the amount ends at the line width. With a width of 40 and "70,00", the id is
                // padded to 35 characters.
                linha = StringUtil.completaString(rec.getIdFormaImpressora(),
                        (tamanhoLinha - inter.numeroToString(valorRecebimento).length()), ' ', false)
                        + inter.numeroToString(valorRecebimento);
    
                linhas.add(linha);
            }
    
            int numTrans = 0;
            // When a wedding-list order exists, the transaction number already in cmos is used.
            // Otherwise the store's identifier is read inside a bank transaction and saved back
            // into cmos.
            if (cmos.getPedidoListaCasamento() != null) {
                numTrans = cmos.getNumeroTransacao();
                if (numTrans > 0) {
                    // A number of zero or less adds no transaction line.
                    linhas.add(((PDV) componente).getNsuOperAut(numTrans, tamanhoLinha));
                }
            } else {
                CADBancoTransacoes cadBanco = null;
                cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
    
                cadBanco.beginTransaction(7);
    
                String tran = componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(
                        componente.getConfiguracao().getCodigoLoja());
                // A non-numeric identifier throws here. The outer catch logs it, and the lines
                // built so far are still returned.
                numTrans = Integer.parseInt(tran);
    
                if (numTrans > 0) {
                    linhas.add(((PDV) componente).getNsuOperAut(numTrans, tamanhoLinha));
                    cmos.setNumeroTransacao(numTrans);
                }
    
                cadBanco.commitTransaction();
    
            }
        } catch(Exception erro) {
            this.gravarTraceErro(erro);
        }

        return linhas;
    }

    /**
     * Builds every line before opening the CNF, so data gathering happens before the printer
     * document starts. It returns 2 when opening, printing or closing throws.
     */
    protected int processaCupomCancelamentoNovoCartaoPresente(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao, ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV imp)
            throws ExcecaoCADFatal {
        CSIDebug.println(DEBUG_TEXTO + "processaCupomCancelamentoNovoCartaoPresente :: INICIO ::");

        int retorno = 0;

        int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();

        ArrayList linhasComprovante = criaLinhasImpressao(inter, tamanhoLinha, componente);

        // The CNF must be opened, filled and then closed, in that order. Exceptions from any of
        // the three calls end up here.
        try {
            imp.iniciaCNF();
            imprimeLinhas(linhasComprovante, imp);
            imp.finalizaCNF();
        } catch (Exception erro) {
            this.gravarTraceErro(erro);
            retorno = 2;
        }

        CSIDebug.println(DEBUG_TEXTO + "processaCupomCancelamentoNovoCartaoPresente :: FIM ::");

        return retorno;
    }

    /**
     * Prints the lines in list order, one imprimeTexto call each. Printer exceptions propagate to
     * the caller's catch.
     */
    private void imprimeLinhas(ArrayList linhas, GerenciadorImpressoraPDV imp) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        CSIDebug.println(DEBUG_TEXTO + "imprimeLinhas :: INICIO ::");

        String linha = null;
        Iterator iter = linhas.iterator();

        while (iter.hasNext()) {
            linha = (String) iter.next();
            CSIDebug.println(DEBUG_TEXTO + "imprimeLinhas :: linha= " + linha);
            imp.imprimeTexto(linha);
        }

        CSIDebug.println(DEBUG_TEXTO + "imprimeLinhas :: FIM ::");
    }

    /**
     * Checks that the ANF03 accumulator is one of those the printer accepts, sums the receipts net
     * of down payments, and prints one CNV for that total.
     */
    private int processaCupomCNV(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao,
            ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV imp) throws NumberFormatException,
            ExcecaoErroCAD, ExcecaoCADFatal {

        CSIDebug.println(DEBUG_TEXTO + "processaCupomCNV :: INICIO ::");

        int retorno = 0;

        String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");

        String[] anfs = cmos.getAcumuladoresValidos();

        // An accumulator that is not accepted is reported through trataExcecaoMic with return code
        // 2. The method still goes on to print the CNV.
        if (!validaANF(ANF, anfs)) {
            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora",
                    new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
                            .getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            retorno = 2;
        }

        String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");

        try {
		    valorRecebimentoTotal = CSIBigDecimal.ZERO;
		
		    int quant = cmos.getNumRecebimento();
		    for (int n = 1; n <= quant; n++) {
		        Recebimento rec = cmos.getRecebimento(n);
		
		        CSIBigDecimal valorRecebimento = rec.getValorRecebimento();
		
		        CSIBigDecimal valorEntrada = CSIBigDecimal.ZERO;
		
		        if (rec instanceof RecebimentoAPrazo) {
		        	// If reading the down payment throws, the entry stays zero, so the receipt's
		        	// full value is counted.
		        	try {
		        		valorEntrada = ((RecebimentoAPrazo) rec).getEntrada().getValorRecebimento();
		        	} catch (Exception e) {
		        		CSIDebug.println(DEBUG_TEXTO + "ERRO :: pegando entrada");
		        	}
		        }
		
		        valorRecebimentoTotal = valorRecebimentoTotal.add(valorRecebimento.subtract(valorEntrada));
		    }
	    
            // Prints one CNV for the whole total, using the COMPROVANTE form and the ANF03
            // accumulator.
            imp.imprimeCNV(formaUsada, ANF, valorRecebimentoTotal);
        } catch (ExcecaoErroFiscal e) {
            this.gravarTraceErro(e);
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " +
                        e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), new String[] { getClass()
                            .getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
                            .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");
            retorno = 2;
        }  catch (Exception e) {
            this.gravarTraceErro(e);
            retorno = 2;
        }


        CSIDebug.println(DEBUG_TEXTO + "processaCupomCNV :: FIM ::");
        
        return retorno;
    }

    /**
     * Returns true only if anf exactly equals an entry of anfs (case-sensitive String.equals). It
     * returns false when either argument is null or the array is empty. Every entry checked is
     * written to the debug log.
     */
    protected final boolean validaANF(String anf, String[] anfs) {
    	boolean isValido = false;
    
        CSIDebug.println(DEBUG_TEXTO + " :: validaANF :: acumulador = " + anf);
    
    	if(anf != null && anfs != null) {
    	    for(int i=0; i < anfs.length; i++) {
                CSIDebug.println(DEBUG_TEXTO + " :: validaANF :: acumulador valido = " + anfs[i]);

    	        if(anf.equals(anfs[i])) {
    	            isValido = true;
    	            break;
    	        }
    	    }
    	}
    
    	return isValido;
        }
    
    /**
     * Writes the exception's toString and then the exception itself to the debug output. It does
     * not rethrow.
     */
    protected void gravarTraceErro (Exception e)  {
        CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
        CSIDebug.println(e);
    }
}
