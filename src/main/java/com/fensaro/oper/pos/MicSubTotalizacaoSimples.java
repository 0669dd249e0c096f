package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTextoImpressao;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ListaCSIBigDecimal;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * This class implements the MicroOperacao to PDV component. He has the
 * responsibility to manipulate the informations about the SubTotal operation.
 */
public class MicSubTotalizacaoSimples extends MicroOperacao
{
    /** Constante que indica a mensagem SUBTOTAL01 */
    private static final String SUBTOTAL01 = "SUB01";

    /** Constante que indica a mensagem SUBTOTAL02 */
    private static final String SUBTOTAL02 = "SUB02";

    /** Constante que indica o campo dicionario SUB_TOTAL */
    private static final String SUB_TOTAL = "SUB_TOTAL";

    /** Constante que indica o campo dicionario NOME_OPER */
    private static final String NOME_OPER = "NOME_OPER";

    /** Constante que indica o campo dicionario SIMB_MOEDA */
    private static final String SIMB_MOEDA = "SIMB_MOEDA";

    /** Constante que indica o campo dicionario SUBTOTAIS_MOEDAS */
    private static final String SUBTOTAIS_MOEDAS = "SUBTOTAIS_MOEDAS";

    /** Constante que indica o campo dicionario de subtotal por moeda */
    private static final String SUBTOTAL_MOEDA = "SUBTOTAL_MOEDA";

    /** Constante que indica o campo de mensagem indicando quantidade por codigo */
    private static final String MENSAGEM_QTD_X_COD = "PDV07";

    /**
     * Method that fills the dictionary field with the subtotal converted to
     * each configured currency.
     * 
     * @param pdv
     *            Reference for PDV object.
     * @param total
     *            Total amount.
     */
    public final void atualizaValoresMoedas(PDV pdv, CSIBigDecimal total)
        throws ExcecaoCampoNaoEncontrado
    {
        // Pega o vetor da configuracoes do PDV
        VetorString codigos = ((ConfPDV) pdv.getConfiguracao()).getCodigosMoedas();
        // The conversion rates are read by index alongside the currency codes, so entry ind of
        // this list must belong to code ind.
        ListaCSIBigDecimal valoresConversao = pdv.getValoresConversaoMoedas();

        // If either list is missing, the dictionary array is left untouched rather than cleared.
        if (codigos != null && valoresConversao != null)
        {
            ParametrosInternacionalizacao inter =
                pdv.getConfiguracao().getParametroInternacionalizacao();
            Dicionario dic = pdv.getDicionario();
            // The cast assumes SUBTOTAIS_MOEDAS is declared as an array field; any other type
            // throws ClassCastException, which is not caught here or in processa.
            CampoArray arraySubtotais =
                (CampoArray) dic.getConjuntoCampos().getCampo(SUBTOTAIS_MOEDAS);
            Campo estrutura = arraySubtotais.getEstrutura();
            // Campos de subtotais por moeda
            ConjuntoCampo valores = new ConjuntoCampo();
            // When the array has no complete-field structure, an empty set is still stored below,
            // which clears any subtotals left from a previous sale.
            if (estrutura != null && estrutura instanceof CampoCompleto)
            {
                // This first copy is replaced inside the loop before it is read, so it never
                // reaches the dictionary.
                CampoCompleto cpCompleto = null;
                CampoCompleto campo = (CampoCompleto) estrutura;
                cpCompleto = new CampoCompleto();
                cpCompleto.setNome(campo.getNome());
                cpCompleto.setDescricao(campo.getDescricao());
                cpCompleto.setCategoria(campo.getCategoria());

                VetorString simbolos = pdv.getSimbolosMoedas();

                // One entry is built per currency code, so codes, symbols and rates must have the
                // same order and at least as many symbols and rates as codes.
                for (int ind = 0; ind < codigos.tamanho(); ind++)
                {
                    // A fresh field per currency is needed because every included entry must hold
                    // its own value; reusing one object would make all entries show the last
                    // currency.
                    cpCompleto = new CampoCompleto();
                    cpCompleto.setNome(campo.getNome());
                    cpCompleto.setDescricao(campo.getDescricao());
                    cpCompleto.setCategoria(campo.getCategoria());
                    String simbolo = simbolos.buscaEm(ind);

                    // A missing symbol gives a bare number; otherwise a space separates symbol and
                    // amount, so "US$" and 10,00 become "US$ 10,00".
                    if (simbolo == null)
                    {
                        simbolo = "";
                    }
                    else
                    {
                        simbolo += " ";
                    }

                    // Only a structure named SUBTOTAL_MOEDA receives a converted value; any other
                    // name still adds one empty entry per currency.
                    if (cpCompleto.getNome().equals(SUBTOTAL_MOEDA))
                    {
                        cpCompleto.setValorAtual(simbolo
                            + inter.numeroToString(Moeda.converteCotacao(total, valoresConversao
                                .elementAt(ind))));
                    }

                    valores.inclui(cpCompleto);
                }
            }

            // The new set replaces the whole previous content of the array field.
            arraySubtotais.setConjuntoDeCampos(valores);
        }
    }

    /**
     * Method to treat an event to the operation in the componentes.
     * 
     * @param componente
     *            componente objeto.
     * @param evento
     *            evento a ser tratado.
     * @param macroOperacao
     *            informations about this event.
     * @return int a status of operation execution.
     */
    // 1=True,0=False
    public final int processa(Componente componente, EventoTransicaoEstado evento,
        ParametroMacroOperacao macroOperacao)
    {
        ControladorPerifericos control = componente.getPerifericos();
        PDV pdv = null;
        GerenciadorCMOS cmos = null;

        try
        {
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) control.getCmos();
        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                    this.getNumeroTransacao(componente), componente.getConfiguracao()
                        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            // Trata a Exceção em MicroOperação.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            // Returns 1 after reporting, so no CMOS data is changed when the component is not a
            // PDV.
            return 1;
        }

        // Testa somente se tem um evento de código de barras.
        if (control.getEntradaDeDados().getNumEventosScanner() > 0)
        {
            // Encerra a micro operação sinalizando o tratamento de uma
            // transição de estado.
            return 1;
        }

        // The returned frame manager is not used here.
        pdv.getGerenciadorFrames();
        Dicionario dic = pdv.getDicionario();
        ParametrosInternacionalizacao inter =
            pdv.getConfiguracao().getParametroInternacionalizacao();

        /*
         * Usa o método "subtract" e compara o valor com zero. Se o valor do total da seção, menos o
         * valor obtido de casa mobiliada for menor ou igual a 0, exibe a mensagem PDV07 no display
         * do operador. Caso contrário efetua a subtotalização.
         */
        CSIBigDecimal total = cmos.getTotalDivida();
        // The furnished-house value is only deducted when it is present and positive, so null or
        // negative values leave the total unchanged.
        CSIBigDecimal casaMobiliada = CSIBigDecimal.ZERO;

        if (cmos.getValorCasaMobiliada() != null
            && cmos.getValorCasaMobiliada().greater(CSIBigDecimal.getZero()))
        {
            casaMobiliada = cmos.getValorCasaMobiliada();
        }

        // Example: total 100,00 with furnished-house value 100,00 gives 0, so the PDV07 message is
        // shown and no subtotal is made.
        if (total.subtract(casaMobiliada).lesserOrEquals(CSIBigDecimal.getZero()))
        {
            try
            {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD),
                    "ZZZZZZZZZZZZZZ");
            }
            catch (Exception e)
            {
                // Display failures here are only logged; the method still returns 1 so the
                // subtotal is not taken.
                CSIDebug.println("MicSubTotalizacaoSimples::processa - Exception = " + e);
            }
            // Returns before touching the dictionary or the discount data in CMOS.
            return 1;
        }

        // The string uses the full total, not the total minus the furnished-house value.
        String sTotal = inter.numeroToString(total);
        try
        {
            String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
            boolean ehEspelhoCupom = false;
            // Any parameter text other than "true", ignoring case, including null, leaves the
            // mirror disabled.
            if (new Boolean(param).booleanValue() == true)
                ehEspelhoCupom = true;

            // Símbolo da moeda padrão
            ((CampoCompleto) dic.getConjuntoCampos().getCampo(SIMB_MOEDA)).setValorAtual(componente
                .getConfiguracao().getMoedaPadrao().getSimbolo());
            // Both branches set the same value, so the mirror flag does not change the SUB_TOTAL
            // display text.
            if (ehEspelhoCupom)
            {
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(SUB_TOTAL))
                    .setValorAtual(componente.getConfiguracao().getMoedaPadrao().getSimbolo()
                        + " " + sTotal);
            }
            else
            {
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(SUB_TOTAL))
                    .setValorAtual(componente.getConfiguracao().getMoedaPadrao().getSimbolo()
                        + " " + sTotal);
            }
            ((CampoCompleto) dic.getConjuntoCampos().getCampo(NOME_OPER))
                .setValorAtual(MensagensPDV.getDescricao(SUBTOTAL02));
            // Runs after the main fields so a missing SUBTOTAIS_MOEDAS field is reported through
            // the same dictionary error handling.
            atualizaValoresMoedas(pdv, total);
            if (ehEspelhoCupom)
            {
                // IMPRIMIR ESPELHO DE CUPOM
                String[] linhaImpressao = new String[] { MensagensPDV
                    .getDescricao("REL_SUBTOTAL")
                    + StringUtil.completaString(componente.getConfiguracao().getMoedaPadrao()
                        .getSimbolo(), 8, ' ', true)
                    + StringUtil.completaString(sTotal, 25, ' ', true) };
                // The mirror line pads the symbol to 8 and the total to 25 characters after the
                // report label.
                EventoTextoImpressao eventoTextoImpressao = new EventoTextoImpressao(linhaImpressao,
                    7);
                ((PDV) componente).trataEventoTextoImpressao(eventoTextoImpressao);
            }
        }
        catch (ExcecaoCampoNaoEncontrado e)
        {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e,
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                    this.getNumeroTransacao(componente), componente.getConfiguracao()
                        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            // Trata a Exceção em MicroOperação.
            componente.trataExcecaoMic(transacaoErro, "ENVRP11");
            // Returns before the discount state is reset, so a failed subtotal keeps the campaign
            // discount data.
            return 1;
        }

        // Guarda o texto do display para o caso de desligamento
        try
        {
            // The display text is kept so it can be shown again after a power off; it must run
            // after the display was updated above.
            cmos.setMsgDiplayPowerOff(control.getDisplay().getTexto());
            cmos.setMascaraDiplayPowerOff("");

            // Zera as informações de desconto de cupom de campanha.
            cmos.setUtilizouDescontoCupomCampanha(false);
            cmos.setTotalDesconto(CSIBigDecimal.getZero());
            cmos.setUtilizouCupomCampanha15(false);
            // Reaching here means the subtotal was applied and the campaign discount flags and
            // total discount were cleared.
            return 0;
        }
        catch (ExcecaoNaoLocal e)
        {
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente
                    .getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                    this.getNumeroTransacao(componente), componente.getConfiguracao()
                        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            // Trata a Exceção em MicroOperação.
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 1;
        }
        catch (ExcecaoPerifericos e)
        {
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente
                    .getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                    this.getNumeroTransacao(componente), componente.getConfiguracao()
                        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            // Trata a Exceção em MicroOperação.
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 1;
        }
    }
}
