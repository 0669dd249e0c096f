/*
 * Builds and prints a gift-card cancellation receipt from the payment entries stored in the CMOS.
 * processa writes one line per entry, holding its document number and formatted amount. It
 * registers the sum of those amounts through imprimeCNV under the ANF03 accumulator, and adds an
 * NSU/operator/authorization line when the CMOS holds a positive transaction number. If
 * getEmiteLXEmGerencial is false, the lines are printed inside a CNF that this class opens and
 * closes through imprimeLinhas. Otherwise they go to imprimeComprovante, but only if validaANF
 * finds the accumulator among the printer's valid ones. Any exception escaping the main block
 * makes processa return 2; every other path returns 0.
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
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Micro operação responsável por imprimir o cupom de cancelamento de 
 * cartão presente contendo o número dos documentos recebidos e seus respectivos valores
 */

public class MicImprimeCupomCancelamentoCartaoPresente extends MicroOperacao
{
    /**
     * Message key shown to the operator when the ANF03 accumulator is not among the printer's
     * valid accumulators.
     */
    private static final String ANF_NAO_INCLUIDO = "PDV267";

    /**
     * Message key for the centred title of the receipt.
     */
    private static final String TITULO_ESTORNO = "PDV882";

    /**
     * Reassigned at the start of every processa call, so the instance keeps the CMOS of the most
     * recent call.
     */
    private GerenciadorCMOS cmos;

    /**
     * @throws ExcecaoNaoLocal
     */
    public int processa(Componente componente,
                        EventoTransicaoEstado evento,
                        ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
    {
        ControladorPerifericos control = componente.getPerifericos();
        cmos = (GerenciadorCMOS) control.getCmos();
        String linha = "";
        // Lines in print order: an empty line, the title, a blank line, one line per payment, and
        // then the optional NSU line.
        ArrayList linhas = new ArrayList();
        ParametrosInternacionalizacao inter =
            ((PDV) componente).getConfiguracao().getParametroInternacionalizacao();
        Hora hora = new Hora();
        try
        {
            GerenciadorImpressoraPDV imp =
                componente.getPerifericos().getGerenciadorImpressora();
            //Se nao for impreressora LX, o comprovante deve vir
            //antecedido por uma CNF
            boolean iniciaCNF = !imp.getEmiteLXEmGerencial();
            // Printer line width, used both to centre the title and to right-align each payment
            // amount.
            int tamLinha = imp.getTamanhoMaximoLinhaTexto();
            //Centraliza titulo do relatorio de estorno
            linhas.add(linha);
            linha =
                StringUtil.centraliza(
                    MensagensPDV.getDescricao(TITULO_ESTORNO),
                    tamLinha);
            linhas.add(linha);
            // Blank spacer line, built by padding a single space out to the full line width.
            linhas.add(StringUtil.completaString(" ", tamLinha, ' ', true));
            //pega as informacoes de pagamento
            ConjuntoInformacoesPagamento conj =
                cmos.getInformacoesPagamento();
            String valor = "";
            CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
            //totaliza
            for (Enumeration enu = conj.elementos();
                enu.hasMoreElements();
                )
            {
                InformacoesPagamento item =
                    (InformacoesPagamento) enu.nextElement();
                String cartao = item.getNumeroDoc();
                // The amount is formatted first because its length decides how far the document
                // number is padded.
                valor =
                    inter.numeroToString(
                        item.getValorPagamento());
                //separa o numero do documento do valor
                linha =
                    StringUtil.completaString(
                        cartao,
                        tamLinha - (valor.length() ),
                        ' ',
                        false);
                linha = new StringBuffer().append(linha).append(valor).toString();
                CSIDebug.println(
                    "MicImprimeCupomCancelamentoCartaoPresente::linha = " + linha);
                //insere no array a linha formatada.
                linhas.add(linha);
                // Running total of the raw payment values; an empty payment set leaves it at zero,
                // and zero is still sent to imprimeCNV.
                valorTotal = valorTotal.add( item.getValorPagamento());
            }
            String anfCNV = AcumuladoresNaoFiscais.getDescricao("ANF03");
            String forma = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
            try
            {
                // A fiscal error here is reported with code ERRO_INICIO_CNF and the receipt is
                // still built afterwards; other exceptions from this call are swallowed.
                imp.imprimeCNV( forma, anfCNV, valorTotal);
            }
            catch (ExcecaoErroFiscal e1)
            {
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro Fiscal "
                            + e1.getCodigoErroFiscal(),
                        e1,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente
                            .getConfiguracao()
                            .getNumeroComponente(),
                        componente
                            .getConfiguracao()
                            .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");
            }
            catch (Exception e2)
            {
                //demais erros na emissao da CNV sao ignorados
            }
            // The NSU/operator/authorization line is added only when the CMOS transaction number
            // is greater than zero.
            int numTrans = cmos.getNumeroTransacao();
            if (numTrans > 0 )
                linhas.add(((PDV) componente).getNsuOperAut(numTrans, tamLinha));
            //verifica se precisa iniciar o comprovante/cnf
            if (iniciaCNF)
            {
                //inicia a cnf
                imp.iniciaCNF();
                //imprime as linhas
                imprimeLinhas(linhas, imp);
                //finaliza a cnf
                imp.finalizaCNF();
                // The CNF path ends here, so the comprovante path below runs only for printers
                // that report getEmiteLXEmGerencial as true.
                return 0;
            }
            // INICIAR COMPROVANTE
            GerenciadorImpressoraPDV gerImpFiscal =
                componente.getPerifericos().getGerenciadorImpressora();
            String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
            String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");
            // The comprovante is printed only if ANF03's description appears in this list;
            // otherwise the operator is warned and nothing is printed.
            String[] anfs = cmos.getAcumuladoresValidos();
            if (validaANF(ANF, anfs))
            {
                // imprimeComprovante takes a String array, so the raw list is copied element by
                // element with a cast.
                Object[] arrayLinhas = linhas.toArray();
                String[] strLinhas = new String[arrayLinhas.length];
                for (int i = 0; i < arrayLinhas.length; i++)
                {
                    strLinhas[i] = (String) arrayLinhas[i];
                }
                gerImpFiscal.imprimeComprovante(
                    strLinhas,
                    false,
                    true,
                    CSIBigDecimal.getZero(),
                    formaUsada,
                    ANF);
            }
            else
            {
                // The error is reported first, then the operator must acknowledge the message;
                // processa still returns 0 afterwards.
                TransacaoErroRN transacaoErro =
                    TransacaoErroRN.getTransacao(
                        "ANF nao incluido na impressora",
                        new ExcecaoDadoInvalido(),
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente
                            .getConfiguracao()
                            .getNumeroComponente(),
                        componente
                            .getConfiguracao()
                            .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                try
                {
                    control.esperaVolta(
                        MensagensPDV.getDescricao(ANF_NAO_INCLUIDO),
                        "",
                        "");
                }
                catch (ExcecaoNaoLocal e)
                {
                    // A display or keyboard failure during the acknowledgement is reported under
                    // code ERRO9 instead of propagating.
                    TransacaoErroPerifericos transacaoErroUm =
                        TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display ou Teclado",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente
                                .getConfiguracao()
                                .getNumeroComponente(),
                            componente
                                .getConfiguracao()
                                .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                }
            }
            return 0;
        }
        catch (Exception ex)
        {
            // Any exception from the steps above, including a failure between iniciaCNF and
            // finalizaCNF, ends the call here with return code 2.
            CSIDebug.println(ex);
            return 2;
        }
    }

    /**
     * @param linhas
     * @param imp
     * imprime as linhas no comprovante
     * 
     * @throws ExcecaoNaoLocal
     * @throws ExcecaoErroFiscal
     */
    private void imprimeLinhas(ArrayList linhas, GerenciadorImpressoraPDV imp)
        throws ExcecaoNaoLocal, ExcecaoErroFiscal
    {
        // Sends the lines to imprimeTexto one by one in list order. The first failing line stops
        // the loop and the exception propagates to processa's catch.
        String linha = null;
        for (Iterator iter = linhas.iterator(); iter.hasNext();)
        {
            linha = (String) iter.next();
            CSIDebug.println("MicImpComprovanteTroca::imprimeLinhas::linha= " + linha);
            imp.imprimeTexto(linha);
        }
    }

    /**
     * @param anf
     * @param anfs
     * 
     * Valida se o ANF pode ser impresso pela impressora
     */
    private final boolean validaANF(String anf, String[] anfs)
    {
        // Exact, case-sensitive match: "ANF03X" against ["ANF01", "ANF03X"] returns true. A null
        // accumulator or a null list returns false.
        boolean isValido = false;
        CSIDebug.println(getClass().getName()
            + " :: validaANF :: acumulador = "
            + anf);
        if ((anf != null) && (anfs != null))
        {
            for (int i = 0; i < anfs.length; i++)
            {
                CSIDebug.println(getClass().getName()
                    + " :: validaANF :: acumulador valido = "
                    + anfs[i]);
                if (anf.equals(anfs[i]))
                {
                    isValido = true;
                    break;
                }
            }
        }
        return isValido;
    }

    /**
     * Builds one line of three label/value pairs for NSU, operator and authorization, separated by
     * equal runs of spaces. If valores is null or does not have exactly three entries, the result
     * is a single space.
     */
    protected final String formataLinha_NSU_OPER_AUT(
                                                     int tamanhoLinha,
                                                     String[] valores)
    {
        StringBuffer retorno = new StringBuffer(" ");
        if (valores != null && valores.length == 3)
        {
            // Free width is the line width minus the three values, the three labels and 3 spaces.
            // For example, with width 48, values of 6, 4 and 6 characters and labels of 3, 4 and 3
            // characters: 48 - 29 = 19.
            int espacosVazios =
                tamanhoLinha
                    - (valores[0].length()
                        + valores[1].length()
                        + valores[2].length()
                        + MensagensPDV.getDescricao("LB_NSU").length()
                        + MensagensPDV.getDescricao("LB_OPER").length()
                        + MensagensPDV.getDescricao("LB_AUT").length()
                        + 3);
            StringBuffer separador = new StringBuffer();
            // Integer division spreads the free width over the separators. 19 / 3 gives 6 spaces
            // each; a negative remainder adds none.
            for (int i = 0; i < (espacosVazios / 3); i++)
                separador.append(' ');
            String separadorString = separador.toString();
            retorno.append(MensagensPDV.getDescricao("LB_NSU"));
            retorno.append(' ');
            retorno.append(valores[0]);
            retorno.append(separadorString);
            retorno.append(MensagensPDV.getDescricao("LB_OPER"));
            retorno.append(' ');
            retorno.append(valores[1]);
            retorno.append(separadorString);
            retorno.append(MensagensPDV.getDescricao("LB_AUT"));
            retorno.append(' ');
            retorno.append(valores[2]);
        }
        return retorno.toString();
    }
}
