/*
 * Turns fixed-width text records from an integration file into payment and consortium objects,
 * leaving subclasses to decide which files they handle and how whole transactions are built. The
 * constructor loads the form/plan settings from the mapFormasPlanos properties and picks a mode.
 * Mode "D" fills two static lookup tables shared by all instances. Any other mode uses one fixed
 * form code and one fixed plan code. converteTipo030 and converteTipo035 walk a running offset
 * along the line and read each field at its fixed width. Each failure is logged through
 * LoggerOcorrenciaUpload, tagged with the store code, and rethrown as ExcecaoMapeamentoArquivo
 * with a code that depends on the kind of failure.
 */
package com.fensaro.components.sdi.frameworkexportacao;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.monitoramento.uploadTransacao.LoggerOcorrenciaUpload;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.InformacoesConsorcio;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoEstendido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoMapeamentoArquivo;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FormatadorDataHora;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description: Defines the general integration file approach controlling what
 * it can't be universal convertion<br>
 * Technical Considerations: Nothing
 *
 * @see IntMapArquivoTransacao
 */
public abstract class MapArquivoGeral implements IntMapArquivoTransacao {
    // Day of Payment to Vender 030
    static final String CAB_CAMPOS_030 = "REGISTRO: 030 - CAMPO: ";

    /**
     * Record type of the payment of a sale, used in the mapping error
     * messages.
     */
    final static String TIPO_PAGTO_VENDA = "030";

    // Consortium
    static final String TIPO_REG_035 = "035";
    /**
     * Constant Initial Text Stream for construction of the message of error of
     * mapping.
     */
    final static String CAB_CAMPOS_035 = "REGISTRO: 035 - CAMPO: ";
    /**
     * Name of the file of properties with the equivalences among forms and
     * plans
     */
    final static String ARQUIVO_MAP_FORMAS_PLANOS = "mapFormasPlanos";

    /**
     * Constant to search the external values due to plans on the file of
     * properties.
     */
    static final String CONSTANTE_PARAM_CONDPGTO = "CONDPGTO_";

    /**
     * Constant to search the external values due to forms on the file of
     * properties.
     */
    static final String CONSTANTE_PARAM_FORMA = "FORMA_";

    /**
     * Constant to inform that a CPF is being worked out.
     */
    static final String TP_PESSOA_PF = "F";

    /**
     * Constant to inform that a CGC is being worked out.
     */
    static final String TP_PESSOA_PJ = "J";

    /**
     * String constant to show if the information recouped is not available.
     */
    static final String NAO_DISPONIVEL = "ND";

    /**
     * Static table from an external form code to an internal form code, both as strings, shared by
     * every instance. It is filled by inicializaDeParaFormasPlanos only in mode "D".
     * converteTipo030 looks it up with the raw six-character FORMA field, so keys must match that
     * field exactly, padding included.
     */
    private static HashMap tabelaFormas;

    /**
     * Static table from an external payment condition to an internal plan code, filled alongside
     * tabelaFormas. converteTipo030 looks it up with the CONDPGTO field after trim(), so a field
     * of "12 " matches the key "12".
     */
    private static HashMap tabelaPlanos;

    /**
     * Constant that indicates the name of the value associated to the form of
     * integration.
     */
    private static final String COD_FORMA_INTEGRACAO = "COD_FORMA_INTEGRACAO";

    /**
     * Constant which indicates a default value to the integration form.
     */
    private static final int COD_FORMA_INTEGRACAO_DEF = 9090;

    /**
     * Constant that indicates the name of the value associated to the plan of
     * integration.
     */
    private static final String COD_PLANO_INTEGRACAO = "COD_PLANO_INTEGRACAO";

    /**
     * Constant which indicates a default value to the integration plan.
     */
    private static final int COD_PLANO_INTEGRACAO_DEF = 9090;

    /**
     * Form code given to every 030 record when the mode is not "D". It comes from the
     * COD_FORMA_INTEGRACAO property, or is 9090 when that property is missing or not an integer.
     * In mode "D" it is never assigned and stays 0.
     */
    private int codFormaIntegracao;

    /**
     * Store code written into every mapping error that is logged. It is taken from ClienteUpload
     * when the object is built and can be replaced later through setCodigoLoja.
     */
    private String codigoLoja;

    /**
     * Plan code given to every 030 record outside mode "D". It comes from COD_PLANO_INTEGRACAO, or
     * is 9090 when that property is missing or unparsable, and it is left at 0 in mode "D".
     */
    private int codPlanoIntegracao;

    /**
     * Message of Error in Processing of Field of File. Object of error log.
     */
    String laCampoEmProcessamento = ", campo em processamento: ";

    /**
     * Constant to indicate error of file calls.
     */
    String laErroAbrArqConverte = "Excecao na abertura do arquivo no mapeamento do converte()";
    /**
     * Constant to indicate error of file calls.
     */
    String laErroArqInexistenteConverte = "Excecao de arquivo nao existente no mapeamento do converte()";
    /**
     * Message of accident. Object of error log.
     */
    String laErroConvNumerica = "Erro conversao numerica no log  ";
    /**
     * Message of accident. Object of error log.
     */
    String laErroDesconhecido = "Erro nao esperado no log ";
    /**
     * Message of accident. Object of error log.
     */
    String laErroLayout = "Erro provavel de layout no log ";
    /**
     * Constant to indicate error of object repetition.
     */
    String laErroObjJaExistenteConverte = "Excecao de objeto ja existente no converte()";

    /**
     * Logger of the upload occurrences.
     */
    LoggerOcorrenciaUpload lop;

    /**
     * Name of the property with the modality to make the mapping of forms and
     * plans. May assume the values D (from-to) or P (standard).
     */
    private static final String MOD_MAP_FORMAS_PLANOS = "MOD_MAP_FORMAS_PLANOS";

    /**
     * Mapping modality of plans and forms XxY (X Communication => Y Property).
     */
    private static final String MOD_MAP_FORMAS_PLANOS_DE_PARA = "D";

    /**
     * Modality Mapping of Plans and Forms in Standard (All methods of payment
     * have the Acquirements of the Properties).
     */
    private static final String MOD_MAP_FORMAS_PLANOS_PADRAO = "P";

    /**
     * Default mapping modality.
     */
    private static final String MOD_MAP_FORMAS_PLANOS_DEF = MOD_MAP_FORMAS_PLANOS_PADRAO;

    /**
     * Mode read once per instance in the constructor. converteTipo030 compares it only with "D";
     * every other value, including "P" and the fallback used when reading fails, takes the
     * fixed-code branch.
     */
    private String modMapFormasPlano;

    /**
     * Constructor Search the Reference to the File of Error Logs
     */
    public MapArquivoGeral() {
        // Must run first: it sets modMapFormasPlano and then either the shared tables or the two
        // fixed codes, and converteTipo030 depends on both.
        inicializaDeParaFormasPlanos();
        // Logger shared by the error handlers of both converters; each handler adds one occurrence
        // to it before rethrowing.
        lop = LoggerOcorrenciaUpload.getMyInstance();
        // The default store code comes from ClienteUpload, so every error logged by this instance
        // names that store unless setCodigoLoja replaces it.
        codigoLoja = ClienteUpload.getCodigoLoja();
    }

    /**
     * Return if the file is associated to the mapper detailed or not In our
     * case verify if the end of the name coincides with our convention adopted
     * on the method converte(String).
     *
     * @return true = it may convert false = it may not convert
     * @param siglaOrigem
     *            String containing the name of the arquive.
     */
    public abstract boolean identificaMapeador(String siglaOrigem);

    /**
     * Generates a Date change in String to a native Date Object in Java
     * according to the format and the text standard.
     *
     * @param dataTime
     *            String that must be converted
     * @param formato
     *            String that determines the format and the composition
     *            of the date
     */
    Data converteDataHora(String dataTime, String formato) throws Exception {
        // Parsing is left entirely to FormatadorDataHora.instanciaData with the given pattern;
        // whatever it throws reaches the caller unwrapped, as the broad Exception in the
        // signature.
        Data data = FormatadorDataHora.instanciaData(dataTime, formato);

        return data;
    }

    /**
     * Converts a String to the type 030 of payment transaction
     *
     * @param linha
     *            , String to be converted
     * @param nsu
     *            , Number of unique sequence
     * @exception ExcecaoMapeamentoArquivo
     *                Suited to the file of mapping
     */
    ItemPagamento converteTipo030(String linha, int nsu) throws ExcecaoMapeamentoArquivo {
        // With no transaction, NUMNOTA is skipped without parsing and the order number and
        // operator are not copied anywhere. Every other field is still read and the returned item
        // is the same.
        return converteTipo030(linha, nsu, null);
    }

    /**
     * Converts a String to the type 030 of payment transaction
     *
     * @param linha
     *            , String to be converted
     * @param nsu
     *            , Number of unique sequence
     * @param transPagto
     *            the payment transaction
     * @exception ExcecaoMapeamentoArquivo
     *                Suited to the file of mapping
     */
    ItemPagamento converteTipo030(String linha, int nsu, TransacaoPagamento transPagto)
            throws ExcecaoMapeamentoArquivo {

        // Stays null while the line is sliced; the item is only created once every field has been
        // read without error.
        ItemPagamentoEstendido itemPag = null;
        // Running offset into the line. Each field is read as substring(indice, indice + width),
        // then indice moves forward by that width, so the widths in order define the layout, which
        // ends at offset 629. A shorter line raises IndexOutOfBoundsException, which maps to
        // SDIPIE38.
        int indice = 0;
        // Reset to the current field's label before that field is read, so the handlers at the end
        // report the field that failed, for example "REGISTRO: 030 - CAMPO: NUMPED".
        String campoEmProcessamento = "";
        // All reads share one try, so a numeric or layout failure anywhere is logged and
        // translated in the same three handlers at the end of the method.
        try {
            // Pula Tipo
            indice += 3;
            // Modalidade
            indice += 5;

            // Numero Pedido
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMPED";
            // NUMPED covers offsets 8 to 19, after the 3-character type and 5-character modality
            // skipped above. Long.parseLong drops leading zeros, so "000000004321" gives 4321;
            // blanks raise NumberFormatException, which maps to SDIPIE37.
            long numeroPedido = Long.parseLong(linha.substring(indice, indice + 12));
            CSIDebug.println("030 - Numero Pedido = [" + numeroPedido + "]");
            // The supplied transaction must also be a TransacaoComAutorizacao, or the cast fails
            // and the generic handler reports it. The order number becomes the authorization event
            // key as its decimal text, for example "4321".
            if (transPagto != null) {
                ((TransacaoComAutorizacao) transPagto).setEventoAutorizacao(new ChaveString(
                        numeroPedido + ""));
            }
            indice += 12;

            // Tipo Pedido
            campoEmProcessamento = CAB_CAMPOS_030 + "TIPOPED";
            // TIPOPED is the single digit at offset 20 and is stored on the item as an int.
            int tipoPed = Integer.parseInt(linha.substring(indice, indice + 1));
            CSIDebug.println("030 - Tipo Pedido = [" + tipoPed + "]");
            indice += 1;

            // Numero Cupom fiscal
            if (transPagto != null) {
                campoEmProcessamento = CAB_CAMPOS_030 + "NUMNOTA";
                // NUMNOTA (offsets 21 to 26) is parsed only when a transaction is supplied, so a
                // non-numeric receipt number fails the record only in that case.
                int numeroCupom = Integer.parseInt(linha.substring(indice, indice + 6));
                CSIDebug.println("030 - Numero Cupom = [" + numeroCupom + "]");
                transPagto.setNumeroCupom(numeroCupom);
            }
            // The offset moves past NUMNOTA even when it was not read; without this every later
            // field would be shifted six characters to the left.
            indice += 6;

            // TIPO NOTA
            campoEmProcessamento = CAB_CAMPOS_030 + "TPNOTA";
            // TPNOTA (offsets 27 to 29) must be all digits; it is stored on the item as an int.
            int tpNota = Integer.parseInt(linha.substring(indice, indice + 3));
            CSIDebug.println("030 - Tipo Nota = [" + tpNota + "]");
            indice += 3;

            // SERIE
            campoEmProcessamento = CAB_CAMPOS_030 + "SERIE";
            // SERIE (offsets 30 to 32) is kept as raw text, padding included, and set on the item
            // unchanged.
            String serie = linha.substring(indice, indice + 3);
            CSIDebug.println("030 - Serie = [" + serie + "]");
            indice += 3;

            // Numero Parcelas
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMPRC";
            // NUMPRC (offsets 33 to 34) is never parsed; the raw two characters go into the first
            // generic data entry further down.
            String numprc = linha.substring(indice, indice + 2);
            CSIDebug.println("030 - Num Prc = [" + numprc + "]");
            indice += 2;

            // Data de Referencia
            campoEmProcessamento = CAB_CAMPOS_030 + "DATREF";
            // DATREF covers offsets 35 to 42 in yyyyMMdd order: characters 0 to 3 are the year, 4
            // to 5 the month and 6 to 7 the day.
            String dtRefStr = linha.substring(indice, indice + 8);
            indice += 8;
            int anoRef = Integer.parseInt(dtRefStr.substring(0, 4));
            int mesRef = Integer.parseInt(dtRefStr.substring(4, 6));
            int diaRef = Integer.parseInt(dtRefStr.substring(6));
            Data dtRef = null;
            try {
                // An invalid day, month or year from the Data constructor is rewrapped with its
                // message as the code and the field label, so the caller sees DATREF as the
                // failing field.
                dtRef = new Data(diaRef, mesRef, anoRef);
            } catch (Exception e) {
                throw new ExcecaoMapeamentoArquivo(e.getMessage(), "", campoEmProcessamento, e);
            }
            CSIDebug.println("030 - Data Ref = [" + dtRef + "]");

            // Condicao Pagamento
            indice += 5;
            campoEmProcessamento = CAB_CAMPOS_030 + "CONDPGTO";
            // CONDPGTO covers offsets 48 to 50. It is read in both modes, because it is also kept
            // as raw generic data.
            String condpgto = linha.substring(indice, indice + 3);
            indice += 3;
            int planoUtil = 0;
            // In mode "D" the condition is translated through tabelaPlanos. In any other mode the
            // input is ignored for the plan, and codPlanoIntegracao is used instead.
            if (modMapFormasPlano.equals(MOD_MAP_FORMAS_PLANOS_DE_PARA)) {
                // Plano
                String planoP2K = (String) tabelaPlanos.get(condpgto.trim());
                if (planoP2K == null) {
                    // An unmapped condition stops the record with SDIPIE43. The message includes
                    // the value, such as "REGISTRO: 030 - CAMPO: CONDPGTO = 99 ", and the cause is
                    // a second exception with the same code.
                    throw new ExcecaoMapeamentoArquivo("SDIPIE43", "", campoEmProcessamento
                            + " = " + condpgto, new ExcecaoMapeamentoArquivo("SDIPIE43"));
                }
                // The table value must be integer text. Otherwise NumberFormatException is
                // reported as SDIPIE37 against CONDPGTO, since the label has not changed yet.
                planoUtil = Integer.parseInt(planoP2K);
                CSIDebug.println("030 - Plano Utilizado = [" + planoUtil + "]");
            } else {
                // The plan comes from the properties and is the same for every record this
                // instance maps.
                planoUtil = codPlanoIntegracao;
                CSIDebug.println("030 - Plano Utilizado = [" + planoUtil + "]");
            }

            // Forma Pagamento
            campoEmProcessamento = CAB_CAMPOS_030 + "FORMA";
            // FORMA covers offsets 51 to 56. In mode "D" it drives the lookup, and in both modes
            // it is kept raw as generic data.
            String forma = linha.substring(indice, indice + 6);
            indice += 6;
            int formaInt = 0;
            ChaveInteira codForma = null;
            if (modMapFormasPlano.equals(MOD_MAP_FORMAS_PLANOS_DE_PARA)) {
                // The key is not trimmed, so a table entry must match all six characters, trailing
                // spaces included; a miss stops the record with SDIPIE42.
                String formaP2K = (String) tabelaFormas.get(forma);
                if (formaP2K == null) {
                    throw new ExcecaoMapeamentoArquivo("SDIPIE42", "", campoEmProcessamento
                            + " = " + forma, new ExcecaoMapeamentoArquivo("SDIPIE42"));
                }
                // The mapped value is parsed as an int and used for both the form key and the
                // printer form id set on the receipt.
                formaInt = Integer.parseInt(formaP2K);
                codForma = new ChaveInteira(formaInt);
                CSIDebug.println("030 - Codigo da Forma = [" + codForma.toString() + "]");
            } else {
                // Outside mode "D" every record gets the configured form code, 9090 by default.
                formaInt = codFormaIntegracao;
                codForma = new ChaveInteira(formaInt);
                CSIDebug.println("030 - Codigo da Forma = [" + codForma.toString() + "]");
            }

            // Numero Banco
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMBCO";
            // From here to CERTGARANTIA most fields are sliced only as raw strings and later
            // copied into generic data entries. Their widths still fix the offset of every later
            // field, so changing one width moves all the fields after it.
            String numbco = linha.substring(indice, indice + 3);
            indice += 3;

            // Numero Agencia
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMAGE";
            // NUMAGE covers offsets 60 to 63; NUMCTA follows at 64 for ten characters.
            String numage = linha.substring(indice, indice + 4);
            indice += 4;

            // Numero Conta Corrente
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMCTA";
            String numcta = linha.substring(indice, indice + 10);
            indice += 10;

            // Numero Ordem de Pagamento
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMORP";
            // NUMORP (offsets 74 to 81), NUMGRP (82 to 86) and NUMCOT (87 to 92) are kept as text
            // and never validated.
            String numorp = linha.substring(indice, indice + 8);
            indice += 8;

            // Numero Grupo de Consorcio
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMGRP";
            String numgrp = linha.substring(indice, indice + 5);
            indice += 5;

            // Numero Cota de Consorcio
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMCOT";
            String numcot = linha.substring(indice, indice + 6);
            indice += 6;

            // Numero da Autorizacao
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMAUT";
            // NUMAUT covers offsets 93 to 102. It is separate from the alphanumeric NUMAUTORIZACAO
            // read later at offset 377.
            String numaut = linha.substring(indice, indice + 10);
            indice += 10;

            // Valor do Lancamento - Recebimento
            campoEmProcessamento = CAB_CAMPOS_030 + "VALLAN";
            // VALLAN covers offsets 103 to 117: fifteen characters with no decimal point. They are
            // divided by CSIBigDecimal.CEM with the arguments 2 and 7, and the result becomes the
            // receipt's gross value.
            String vallan = linha.substring(indice, indice + 15);
            indice += 15;
            CSIBigDecimal valorRecb = new CSIBigDecimal(vallan);
            valorRecb = valorRecb.divide(CSIBigDecimal.CEM, 2, 7);
            CSIDebug.println("030 - Valor Recebido = [" + valorRecb.toString() + "]");

            // Status
            campoEmProcessamento = CAB_CAMPOS_030 + "STATUS";
            String status = linha.substring(indice, indice + 1);
            // STATUS is the one digit at offset 118. It becomes the item's external status, and a
            // non-digit fails with SDIPIE37.
            int statusInt = Integer.parseInt(status);
            indice += 1;

            // Codigo do Evento
            campoEmProcessamento = CAB_CAMPOS_030 + "CODEVE";
            // CODEVE (offsets 119 to 124) and NUMLAN (125 to 126) go only into generic data.
            String codeve = linha.substring(indice, indice + 6);
            indice += 6;

            // Numero do Lancamento
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMLAN";
            String numlan = linha.substring(indice, indice + 2);
            indice += 2;

            // Codigo do Cliente
            campoEmProcessamento = CAB_CAMPOS_030 + "CODCLI";
            // CODCLI covers offsets 127 to 141 and is set on the item as raw text, with no numeric
            // check.
            String codCli = linha.substring(indice, indice + 15);
            indice += 15;

            // Numero da Parcela de Cobranca
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMPRCCOB";
            // NUMPRCCOB (142 to 144), NUMCONTRAFIN (145 to 153) and DIGCONTRAFIN (154) are kept as
            // text only.
            String numprccob = linha.substring(indice, indice + 3);
            indice += 3;

            // Numero do Contrato Financeiro
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMCONTRAFIN";
            String numcontrafin = linha.substring(indice, indice + 9);
            indice += 9;

            // Digito do Numero do Contrato Financeiro
            campoEmProcessamento = CAB_CAMPOS_030 + "DIGCONTRAFIN";
            String digcontrafin = linha.substring(indice, indice + 1);
            indice += 1;

            // Data de Vencimento
            campoEmProcessamento = CAB_CAMPOS_030 + "DTVCTO";
            // DTVCTO covers offsets 155 to 162 in yyyyMMdd order, split the same way as DATREF.
            String dtvcto = linha.substring(indice, indice + 8);
            indice += 8;
            int anoVenc = Integer.parseInt(dtvcto.substring(0, 4));
            int mesVenc = Integer.parseInt(dtvcto.substring(4, 6));
            int diaVenc = Integer.parseInt(dtvcto.substring(6));

            CSIDebug.println("030 - data de vencimento, dia = [" + diaVenc + "]");
            CSIDebug.println("030 - data de vencimento, mes = [" + mesVenc + "]");
            CSIDebug.println("030 - data de vencimento, ano = [" + anoVenc + "]");
            Data dtVenc = null;
            try {
                // The due date gets a fixed time of 14:00:00 before it becomes the date of the
                // generic receipt. The item's own time is set to midnight further down.
                dtVenc = new Data(diaVenc, mesVenc, anoVenc);
                dtVenc.setHora(new Hora(14, 0, 0));
            } catch (ExcecaoDiaInvalido e) {
                // Day, month and year errors keep their own codes in the rethrown exception; any
                // other failure uses its message as the code.
                throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
            } catch (ExcecaoMesInvalido e) {
                throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
            } catch (ExcecaoAnoInvalido e) {
                throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "", campoEmProcessamento, e);
            } catch (Exception e) {
                throw new ExcecaoMapeamentoArquivo(e.getMessage(), "", campoEmProcessamento, e);
            }
            CSIDebug.println("030 - data de vencimento str = [" + dtvcto + "]");
            // dtVenc cannot be null here, because every failure path in the block above throws.
            CSIDebug.println("030 - data de vencimento data = [" + dtVenc.dataToString() + "]");

            // Flag de Integracao com o Contas a Receber
            campoEmProcessamento = CAB_CAMPOS_030 + "INTEGRACRC";
            // INTEGRACRC (offset 163) and CTACONTAB (164 to 175) are kept as raw text.
            String integracrc = linha.substring(indice, indice + 1);
            indice += 1;

            // Conta Contabil
            campoEmProcessamento = CAB_CAMPOS_030 + "CTACONTAB";
            String ctacontab = linha.substring(indice, indice + 12);
            indice += 12;

            // Codigo do Plano
            campoEmProcessamento = CAB_CAMPOS_030 + "CODPLA";
            String codpla = linha.substring(indice, indice + 3);
            indice += 3;

            // Numero do Deposito Identificado
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMDEPOSIDENT";
            // NUMDEPOSIDENT (179 to 187) and DATDEP (188 to 195) are not parsed. The deposit date
            // stays as eight raw characters, unlike the dates turned into Data objects.
            String numdeposident = linha.substring(indice, indice + 9);
            indice += 9;

            // Data do Deposito
            campoEmProcessamento = CAB_CAMPOS_030 + "DATDEP";
            String datdep = linha.substring(indice, indice + 8);
            indice += 8;

            // Numero do Cheque
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMCHQ";
            String numchq = linha.substring(indice, indice + 10);
            indice += 10;

            // Numero do Documento
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMDOC";
            String numdoc = linha.substring(indice, indice + 13);
            indice += 13;

            // Deposito do Cheque
            campoEmProcessamento = CAB_CAMPOS_030 + "DEPCHQ";
            String depchq = linha.substring(indice, indice + 1);
            indice += 1;

            // Codigo da Conveniada
            campoEmProcessamento = CAB_CAMPOS_030 + "CODCON";
            String codcon = linha.substring(indice, indice + 3);
            indice += 3;

            // Numero do Cartao
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMCARTAO";
            // NUMCARTAO covers offsets 223 to 242 and VALIDCARTAO 243 to 248, both kept exactly as
            // read.
            String numcartao = linha.substring(indice, indice + 20);
            indice += 20;

            // Validade do Cartao
            campoEmProcessamento = CAB_CAMPOS_030 + "VALIDCARTAO";
            String validcartao = linha.substring(indice, indice + 6);
            indice += 6;

            // Flag de Geracao de Entrega / Recebe
            campoEmProcessamento = CAB_CAMPOS_030 + "FLGERAER";
            String flgeraer = linha.substring(indice, indice + 1);
            indice += 1;

            // Codigo do Cheque
            campoEmProcessamento = CAB_CAMPOS_030 + "CODCHQ";
            // CODCHQ is thirty characters, offsets 250 to 279.
            String codchq = linha.substring(indice, indice + 30);
            indice += 30;

            // Taxa Adm
            campoEmProcessamento = CAB_CAMPOS_030 + "TAXADM";
            // TAXADM covers offsets 280 to 286: seven digits divided by 10000 with the argument 4,
            // so "0012345" becomes 1.2345.
            String taxaAdmStr = linha.substring(indice, indice + 7);
            CSIBigDecimal taxaAdm = new CSIBigDecimal(taxaAdmStr);
            taxaAdm = taxaAdm.divide(new CSIBigDecimal("10000"), 4, 7);
            indice += 7;

            // Data de Entrada
            campoEmProcessamento = CAB_CAMPOS_030 + "DATENT";
            // DATENT covers offsets 287 to 294 in yyyyMMdd order. Unlike DTVCTO, any error from
            // the Data constructor is rewrapped using only its message.
            String dtEntStr = linha.substring(indice, indice + 8);
            indice += 8;
            int anoEnt = Integer.parseInt(dtEntStr.substring(0, 4));
            int mesEnt = Integer.parseInt(dtEntStr.substring(4, 6));
            int diaEnt = Integer.parseInt(dtEntStr.substring(6));

            Data dtEnt = null;
            try {
                dtEnt = new Data(diaEnt, mesEnt, anoEnt);
            } catch (Exception e) {
                throw new ExcecaoMapeamentoArquivo(e.getMessage(), "", campoEmProcessamento, e);
            }

            // Desdobro - Numero da Parcela
            campoEmProcessamento = CAB_CAMPOS_030 + "DESTIT";
            // DESTIT (295 to 297), CODPORT (298 to 303) and NUMTIT (304 to 315) are kept as text.
            String destit = linha.substring(indice, indice + 3);
            indice += 3;

            // Numero do Portador
            campoEmProcessamento = CAB_CAMPOS_030 + "CODPORT";
            String codport = linha.substring(indice, indice + 6);
            indice += 6;

            // Numero do Titulo de Contas a Receber
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMTIT";
            String numtit = linha.substring(indice, indice + 12);
            indice += 12;

            // Tipo de Cliente do Contas a Receber
            campoEmProcessamento = CAB_CAMPOS_030 + "TPCLICRC";
            String tpclicrc = linha.substring(indice, indice + 1);
            indice += 1;

            // codigo de Origem do Contas a Receber
            campoEmProcessamento = CAB_CAMPOS_030 + "CODORIGCRC";
            String codorigcrc = linha.substring(indice, indice + 6);
            indice += 6;

            // CGC / CPF
            campoEmProcessamento = CAB_CAMPOS_030 + "CGCCPF";
            // CGCCPF covers offsets 323 to 337 as raw text. The three characters after it (338 to
            // 340) are skipped just below.
            String cgccpf = linha.substring(indice, indice + 15);
            indice += 15;

            // PULA SOBRA DO CAMPO CITADO ACIMA
            indice += 3;

            // Numero do Movimento
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMMOV";
            // NUMMOV starts at 341 because of the three skipped characters after CGCCPF.
            String nummov = linha.substring(indice, indice + 2);
            indice += 2;

            // Codigo do Operador
            campoEmProcessamento = CAB_CAMPOS_030 + "CODOPER";
            // CODOPER covers offsets 343 to 346 and is used untrimmed.
            String codoper = linha.substring(indice, indice + 4);
            // The supplied transaction must also be a TransacaoComOperador for this cast. The
            // operator key is the raw four characters, padding included.
            if (transPagto != null) {
                ((TransacaoComOperador) transPagto).setChaveOperador(new ChaveString(codoper));
                CSIDebug.println("030 - Codido do operador = [" + codoper + "]");
            }
            indice += 4;

            // Codigo do Convenio
            campoEmProcessamento = CAB_CAMPOS_030 + "CODCONVENIO";
            String codconvenio = linha.substring(indice, indice + 6);
            indice += 6;

            // Codigo do Funcionario
            campoEmProcessamento = CAB_CAMPOS_030 + "CODFUNC";
            // CODFUNC (353 to 363) and CODREC (364 to 371) are kept as text; five characters (372
            // to 376) are skipped after CODREC.
            String codfunc = linha.substring(indice, indice + 11);
            indice += 11;

            // Codigo da Recibo
            campoEmProcessamento = CAB_CAMPOS_030 + "CODREC";
            String codrec = linha.substring(indice, indice + 8);
            indice += 8;

            // Pula 5 posicoes
            indice += 5;

            // Numero da Autorizacao Alfanumerica
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMAUTORIZACAO";
            // NUMAUTORIZACAO covers offsets 377 to 386. It is followed by five more skipped
            // characters (387 to 391), so CODAGRUP starts at 392.
            String numautorizacao = linha.substring(indice, indice + 10);
            indice += 10;

            // Pula 5 posicoes
            indice += 5;

            // Numero do Agrupamento de Informacoes
            campoEmProcessamento = CAB_CAMPOS_030 + "CODAGRUP";
            String codagrup = linha.substring(indice, indice + 28);
            indice += 28;

            // Data do Pagamento
            campoEmProcessamento = CAB_CAMPOS_030 + "DTPGTO";
            // DTPGTO (420 to 427) stays as raw text and is not turned into a date.
            String dtpgto = linha.substring(indice, indice + 8);
            indice += 8;

            // Numero do Recibo de Caixa
            campoEmProcessamento = CAB_CAMPOS_030 + "NRRECRECEB";
            String nrreceb = linha.substring(indice, indice + 6);
            indice += 6;

            // Codigo de Barra
            campoEmProcessamento = CAB_CAMPOS_030 + "CODBARRA";
            // CODBARRA is the widest field, fifty characters at offsets 434 to 483.
            String codbarra = linha.substring(indice, indice + 50);
            indice += 50;

            // Numero da Autenticacao
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMAUTENTIC";
            String numautentic = linha.substring(indice, indice + 20);
            indice += 20;

            // Numero do Banco de Recebimento
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMBCOREC";
            String numbcorec = linha.substring(indice, indice + 3);
            indice += 3;

            // Numero da Conta
            campoEmProcessamento = CAB_CAMPOS_030 + "NROCT";
            String nroct = linha.substring(indice, indice + 15);
            indice += 15;

            // Digito da Agencia
            campoEmProcessamento = CAB_CAMPOS_030 + "DIGAGE";
            String digage = linha.substring(indice, indice + 1);
            indice += 1;

            // Digito do Cheque
            campoEmProcessamento = CAB_CAMPOS_030 + "DIGCHQ";
            String digchq = linha.substring(indice, indice + 1);
            indice += 1;

            // Digito da Conta
            campoEmProcessamento = CAB_CAMPOS_030 + "DIGCTA";
            String digcta = linha.substring(indice, indice + 2);
            indice += 2;

            // Nosso Numero
            campoEmProcessamento = CAB_CAMPOS_030 + "NOSSONUMERO";
            // NOSSONUMERO covers offsets 526 to 540.
            String nossonumero = linha.substring(indice, indice + 15);
            indice += 15;

            // Flag Integra - Representante
            campoEmProcessamento = CAB_CAMPOS_030 + "FLINTREP";
            String flintrep = linha.substring(indice, indice + 1);
            indice += 1;

            // Codigo da Financeira - Emprestimo
            campoEmProcessamento = CAB_CAMPOS_030 + "CODCONEMPR";
            String codconempr = linha.substring(indice, indice + 9);
            indice += 9;

            // Numero do Cartao - Emprestimo
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMCARTAOEMPR";
            String numcartaoempr = linha.substring(indice, indice + 10);
            indice += 10;

            // Certificado de Garantia
            campoEmProcessamento = CAB_CAMPOS_030 + "CERTGARANTIA";
            // CERTGARANTIA (561 to 575) is the last field that goes only into generic data; the
            // fields after it feed the item directly.
            String certgarantia = linha.substring(indice, indice + 15);
            indice += 15;

            // Colocando Alguns Campos no Objeto p/ S/ CSI
            // Vendedor
            campoEmProcessamento = CAB_CAMPOS_030 + "CODVENDR";
            String codVendr = linha.substring(indice, indice + 10);
            // CODVENDR covers offsets 576 to 585 and is parsed as a long, which removes padding
            // zeros: "0000001234" gives the vendor code "1234". Blanks fail with SDIPIE37.
            long codVendrLong = Long.parseLong(codVendr);
            indice += 10;
            // Valor total da venda
            campoEmProcessamento = CAB_CAMPOS_030 + "VLTOTAL";
            String vlTotal = linha.substring(indice, indice + 15);
            // VLTOTAL covers offsets 586 to 600 and is scaled the same way as VALLAN. It becomes
            // the item's total value.
            CSIBigDecimal vlTotalBD = new CSIBigDecimal(vlTotal);
            vlTotalBD = vlTotalBD.divide(CSIBigDecimal.CEM, 2, 7);
            indice += 15;
            // numero de contra seguro
            campoEmProcessamento = CAB_CAMPOS_030 + "NUMCONTRASEG";
            // NUMCONTRASEG covers offsets 601 to 620 and is set on the item as text.
            String numContaSeg = linha.substring(indice, indice + 20);
            indice += 20;
            // tipo de servico do contraseguro
            campoEmProcessamento = CAB_CAMPOS_030 + "CODTPSERV";
            // CODTPSERV covers offsets 621 to 625 and must be all digits.
            int codTpServ = Integer.parseInt(linha.substring(indice, indice + 5));
            indice += 5;

            campoEmProcessamento = CAB_CAMPOS_030 + "CODCONFIN";
            // CODCONFIN covers offsets 626 to 628 and is the last field read. The line must have
            // at least 629 characters, and anything beyond that is ignored.
            int codConFin = Integer.parseInt(linha.substring(indice, indice + 3));
            indice += 3;
            itemPag = new ItemPagamentoEstendido();
            try {
                // The NSU is the int argument as decimal text. ExcecaoStringInvalido is only
                // printed, and the item is still returned.
                itemPag.setNSU(new StringBuffer().append(nsu).append("").toString());
            } catch (ExcecaoStringInvalido e2) {
                CSIDebug.println(e2);
                e2.printStackTrace();
            }
            // The vendor code is set as the text of the parsed long, not as the raw field.
            itemPag.setCodVendedor(codVendrLong + "");
            itemPag.setValorTotal(vlTotalBD);
            itemPag.setStatusExterno(statusInt);
            itemPag.setNumeroPedido(numeroPedido);
            itemPag.setTpNota(tpNota);
            itemPag.setNumContraSeg(numContaSeg);
            itemPag.setCodTpServ(codTpServ);
            itemPag.setTipoPed(tipoPed);
            itemPag.setSerie(serie);
            itemPag.setDataRef(dtRef);
            itemPag.setTaxaAdm(taxaAdm);
            itemPag.setDataEnt(dtEnt);
            itemPag.setCodCli(codCli);
            itemPag.setCodConFin(codConFin);

            // The receipt carries the chosen plan, the form key, and the same form code as text
            // for the printer form id.
            RecebimentoAVista recb = new RecebimentoAVista();
            recb.setPlanoUtilizado(planoUtil);
            recb.setFormaRecebimentoAssociada(codForma);
            recb.setIdFormaImpressora(formaInt + "");
            try {
                // The same scaled VALLAN is used as both the gross value and the gross value in
                // the currency used. A rejected value stops the record with SDIPIE38 labelled
                // VALLAN.
                recb.setValorBruto(valorRecb);
                recb.setValorBrutoMoedaUtilizada(valorRecb);
            } catch (ExcecaoValorInvalido e2) {
                throw new ExcecaoMapeamentoArquivo("SDIPIE38", "", "VALLAN", e2);
            }
            // The generic receipt is built from the same value and holds the due date plus every
            // raw field added below.
            RecebimentoGenerico dadosRecb = new RecebimentoGenerico(valorRecb);
            try {
                // A rejected due date stops the record with SDIPIE37 labelled DTVCTO.
                dadosRecb.setData(dtVenc);
            } catch (ExcecaoDataInvalida e1) {
                throw new ExcecaoMapeamentoArquivo("SDIPIE37", "", "DTVCTO", e1);
            }
            // Entry ids follow insertion order as text: "0" for NUMPRC up to "54" for
            // CERTGARANTIA, 55 entries in all. Adding or moving an entry renumbers every later
            // one.
            int seqDadoGenerico = 0;
            // Every entry gets the same 2 and "Z" arguments; only the id, the name and the string
            // content differ.
            DadoGenerico dadoNumPrc = new DadoGenerico(seqDadoGenerico + "", "NUMPRC",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumPrc = new DadoString();
            // Each entry stores its field exactly as sliced, with no trimming or parsing.
            dsNumPrc.setValor(numprc);
            dadoNumPrc.setConteudo(dsNumPrc);
            dadosRecb.incluiDadoGenerico(dadoNumPrc);
            CSIDebug.println("030 - Numero de parcelas = [" + numprc + "]");

            DadoGenerico dadoCondPgto = new DadoGenerico(seqDadoGenerico + "", "CONDPGTO",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCondPgto = new DadoString();
            // The raw condition is kept even in mode "D", so the external value survives next to
            // the mapped plan.
            dsCondPgto.setValor(condpgto);
            dadoCondPgto.setConteudo(dsCondPgto);
            dadosRecb.incluiDadoGenerico(dadoCondPgto);
            CSIDebug.println("030 - Condicao de pagamento = [" + condpgto + "]");

            // Codigo de forma original
            DadoGenerico dadoCodForma = new DadoGenerico(seqDadoGenerico + "", "FORMA",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCodForma = new DadoString();
            // The raw six-character form code is kept alongside the mapped codForma.
            dsCodForma.setValor(forma);
            dadoCodForma.setConteudo(dsCodForma);
            dadosRecb.incluiDadoGenerico(dadoCodForma);
            CSIDebug.println("030 - Codigo da forma = [" + forma + "]");

            // Numero Banco
            DadoGenerico dadoNumBco = new DadoGenerico(seqDadoGenerico + "", "NUMBCO",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumBco = new DadoString();
            dsNumBco.setValor(numbco);
            dadoNumBco.setConteudo(dsNumBco);
            dadosRecb.incluiDadoGenerico(dadoNumBco);
            CSIDebug.println("030 - Numero do banco = [" + numbco + "]");

            // Agencia do banco do recebimento
            DadoGenerico dadoNumAge = new DadoGenerico(seqDadoGenerico + "", "NUMAGE",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumAge = new DadoString();
            dsNumAge.setValor(numage);
            dadoNumAge.setConteudo(dsNumAge);
            dadosRecb.incluiDadoGenerico(dadoNumAge);
            CSIDebug.println("030 - Agencia do banco = [" + numage + "]");

            // Numero da conta do recebimento
            DadoGenerico dadoNumCta = new DadoGenerico(seqDadoGenerico + "", "NUMCTA",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumCta = new DadoString();
            dsNumCta.setValor(numcta);
            dadoNumCta.setConteudo(dsNumCta);
            dadosRecb.incluiDadoGenerico(dadoNumCta);
            CSIDebug.println("030 - Numero da conta = [" + numcta + "]");

            // Numero da Ordem de Pagamento
            DadoGenerico dadoNumOrp = new DadoGenerico(seqDadoGenerico + "", "NUMORP",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumOrp = new DadoString();
            dsNumOrp.setValor(numorp);
            dadoNumOrp.setConteudo(dsNumOrp);
            dadosRecb.incluiDadoGenerico(dadoNumOrp);
            CSIDebug.println("030 - Numero da ordem de pagamento = [" + numorp + "]");

            // Numero do Grupo do Consorcio / Filial
            DadoGenerico dadoNumGrp = new DadoGenerico(seqDadoGenerico + "", "NUMGRP",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumGrp = new DadoString();
            dsNumGrp.setValor(numgrp);
            dadoNumGrp.setConteudo(dsNumGrp);
            dadosRecb.incluiDadoGenerico(dadoNumGrp);
            CSIDebug.println("030 - Numero do grupo de consorcio = [" + numgrp + "]");

            // Numero da Cota do Consorcio
            DadoGenerico dadoNumCot = new DadoGenerico(seqDadoGenerico + "", "NUMCOT",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumCot = new DadoString();
            dsNumCot.setValor(numcot);
            dadoNumCot.setConteudo(dsNumCot);
            dadosRecb.incluiDadoGenerico(dadoNumCot);
            CSIDebug.println("030 - Numero da cota = [" + numcot + "]");

            // Numero da Autorizacao
            DadoGenerico dadoNumAut = new DadoGenerico(seqDadoGenerico + "", "NUMAUT",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumAut = new DadoString();
            dsNumAut.setValor(numaut);
            dadoNumAut.setConteudo(dsNumAut);
            dadosRecb.incluiDadoGenerico(dadoNumAut);
            CSIDebug.println("030 - Numero da autorizacao = [" + numaut + "]");

            // Codigo do Evento
            DadoGenerico dadoCodEve = new DadoGenerico(seqDadoGenerico + "", "CODEVE",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCodEve = new DadoString();
            dsCodEve.setValor(codeve);
            dadoCodEve.setConteudo(dsCodEve);
            dadosRecb.incluiDadoGenerico(dadoCodEve);
            CSIDebug.println("030 - Codigo do evento = [" + codeve + "]");

            // Numero do Lancamento
            DadoGenerico dadoNumLan = new DadoGenerico(seqDadoGenerico + "", "NUMLAN",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumLan = new DadoString();
            dsNumLan.setValor(numlan);
            dadoNumLan.setConteudo(dsNumLan);
            dadosRecb.incluiDadoGenerico(dadoNumLan);
            CSIDebug.println("030 - Numero do lancamento = [" + numlan + "]");

            // Numero da Parcela de Cobranca
            DadoGenerico dadoNumPrcCob = new DadoGenerico(seqDadoGenerico + "", "NUMPRCCOB",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumPrcCob = new DadoString();
            dsNumPrcCob.setValor(numprccob);
            dadoNumPrcCob.setConteudo(dsNumPrcCob);
            dadosRecb.incluiDadoGenerico(dadoNumPrcCob);
            CSIDebug.println("030 - Numero da parcela de cobranca = [" + numprccob + "]");

            // Numero do Contrato Financeiro
            DadoGenerico dadoNumContraFin = new DadoGenerico(seqDadoGenerico + "", "NUMCONTRAFIN",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumContraFin = new DadoString();
            dsNumContraFin.setValor(numcontrafin);
            dadoNumContraFin.setConteudo(dsNumContraFin);
            dadosRecb.incluiDadoGenerico(dadoNumContraFin);
            CSIDebug.println("030 - Numero do contrato financeiro = [" + numcontrafin + "]");

            // Digito do Contrato Financeiro
            DadoGenerico dadoDigContraFin = new DadoGenerico(seqDadoGenerico + "", "DIGCONTRAFIN",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsDigContraFin = new DadoString();
            dsDigContraFin.setValor(digcontrafin);
            dadoDigContraFin.setConteudo(dsDigContraFin);
            dadosRecb.incluiDadoGenerico(dadoDigContraFin);
            CSIDebug.println("030 - Digito do contrato financeiro = [" + digcontrafin + "]");

            // Flag de Integracao com o Contas a Receber
            DadoGenerico dadoIntegraCrc = new DadoGenerico(seqDadoGenerico + "", "INTEGRACRC",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsIntegraCrc = new DadoString();
            dsIntegraCrc.setValor(integracrc);
            dadoIntegraCrc.setConteudo(dsIntegraCrc);
            dadosRecb.incluiDadoGenerico(dadoIntegraCrc);
            CSIDebug.println("030 - Flag de integracao com contas a receber = [" + integracrc + "]");

            // Conta Contabil
            DadoGenerico dadoCtaContab = new DadoGenerico(seqDadoGenerico + "", "CTACONTAB",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCtaContab = new DadoString();
            dsCtaContab.setValor(ctacontab);
            dadoCtaContab.setConteudo(dsCtaContab);
            dadosRecb.incluiDadoGenerico(dadoCtaContab);
            CSIDebug.println("030 - Conta contabil = [" + ctacontab + "]");

            // Codigo do Plano
            DadoGenerico dadoCodPla = new DadoGenerico(seqDadoGenerico + "", "CODPLA",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCodPla = new DadoString();
            dsCodPla.setValor(codpla);
            dadoCodPla.setConteudo(dsCodPla);
            dadosRecb.incluiDadoGenerico(dadoCodPla);
            CSIDebug.println("030 - Codigo do plano = [" + codpla + "]");

            // Numero do Deposito na Identificacao
            DadoGenerico dadoDeposIdent = new DadoGenerico(seqDadoGenerico + "", "NUMDEPOSIDENT",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsDeposIdent = new DadoString();
            dsDeposIdent.setValor(numdeposident);
            dadoDeposIdent.setConteudo(dsDeposIdent);
            dadosRecb.incluiDadoGenerico(dadoDeposIdent);
            CSIDebug.println("030 - Numero do deposito identificado = [" + numdeposident + "]");

            // Data do Deposito
            DadoGenerico dadoDatDep = new DadoGenerico(seqDadoGenerico + "", "DATDEP",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsDatDep = new DadoString();
            dsDatDep.setValor(datdep);
            dadoDatDep.setConteudo(dsDatDep);
            dadosRecb.incluiDadoGenerico(dadoDatDep);
            CSIDebug.println("030 - Data de deposito = [" + datdep + "]");

            // Numero do Cheque
            DadoGenerico dadoNumChq = new DadoGenerico(seqDadoGenerico + "", "NUMCHQ",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumChq = new DadoString();
            dsNumChq.setValor(numchq);
            dadoNumChq.setConteudo(dsNumChq);
            dadosRecb.incluiDadoGenerico(dadoNumChq);
            CSIDebug.println("030 - Numero do cheque = [" + numchq + "]");

            // Numero do Documento
            DadoGenerico dadoNumDoc = new DadoGenerico(seqDadoGenerico + "", "NUMDOC",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumDoc = new DadoString();
            dsNumDoc.setValor(numdoc);
            dadoNumDoc.setConteudo(dsNumDoc);
            dadosRecb.incluiDadoGenerico(dadoNumDoc);
            CSIDebug.println("030 - Numero do documento = [" + numdoc + "]");

            // Deposito do Cheque Pre-datado
            DadoGenerico dadoDepChq = new DadoGenerico(seqDadoGenerico + "", "DEPCHQ",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsDepChq = new DadoString();
            dsDepChq.setValor(depchq);
            dadoDepChq.setConteudo(dsDepChq);
            dadosRecb.incluiDadoGenerico(dadoDepChq);
            CSIDebug.println("030 - Deposito cheque = [" + depchq + "]");

            // Codigo da Conveniada / Financeira
            DadoGenerico dadoCodCon = new DadoGenerico(seqDadoGenerico + "", "CODCON",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCodCon = new DadoString();
            dsCodCon.setValor(codcon);
            dadoCodCon.setConteudo(dsCodCon);
            dadosRecb.incluiDadoGenerico(dadoCodCon);
            CSIDebug.println("030 - Codigo da conveniada = [" + codcon + "]");

            // Numero do Cartao / Card / Cupom
            DadoGenerico dadoNumCartao = new DadoGenerico(seqDadoGenerico + "", "NUMCARTAO",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumCartao = new DadoString();
            dsNumCartao.setValor(numcartao);
            dadoNumCartao.setConteudo(dsNumCartao);
            dadosRecb.incluiDadoGenerico(dadoNumCartao);
            CSIDebug.println("030 - Numero do cartao = [" + numcartao + "]");

            // Validade / Validate do Cartao
            DadoGenerico dadoValidCartao = new DadoGenerico(seqDadoGenerico + "", "VALIDCARTAO",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsValidCartao = new DadoString();
            dsValidCartao.setValor(validcartao);
            dadoValidCartao.setConteudo(dsValidCartao);
            dadosRecb.incluiDadoGenerico(dadoValidCartao);
            CSIDebug.println("030 - Validade do cartao = [" + validcartao + "]");

            // Flag de Geracao de Entrega / Recebe
            DadoGenerico dadoFlGeraEr = new DadoGenerico(seqDadoGenerico + "", "FLGERAER",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsFlGeraEr = new DadoString();
            dsFlGeraEr.setValor(flgeraer);
            dadoFlGeraEr.setConteudo(dsFlGeraEr);
            dadosRecb.incluiDadoGenerico(dadoFlGeraEr);
            CSIDebug.println("030 - Flag de geracao de entrega / recebe = [" + flgeraer + "]");

            // Codigo do Cheque
            DadoGenerico dadoCodChq = new DadoGenerico(seqDadoGenerico + "", "CODCHQ",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCodChq = new DadoString();
            dsCodChq.setValor(codchq);
            dadoCodChq.setConteudo(dsCodChq);
            dadosRecb.incluiDadoGenerico(dadoCodChq);
            CSIDebug.println("030 - Codigo do cheque = [" + codchq + "]");

            // Desdobro - Numero da Parcela
            DadoGenerico dadoDesTit = new DadoGenerico(seqDadoGenerico + "", "DESTIT",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsDesTit = new DadoString();
            dsDesTit.setValor(destit);
            dadoDesTit.setConteudo(dsDesTit);
            dadosRecb.incluiDadoGenerico(dadoDesTit);
            CSIDebug.println("030 - Desdobro - numero da parcela = [" + destit + "]");

            // Numero do Portador
            DadoGenerico dadoCodPort = new DadoGenerico(seqDadoGenerico + "", "CODPORT",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCodPort = new DadoString();
            dsCodPort.setValor(codport);
            dadoCodPort.setConteudo(dsCodPort);
            dadosRecb.incluiDadoGenerico(dadoCodPort);
            CSIDebug.println("030 - Numero do portador = [" + codport + "]");

            // Numero do Titulo do Contas a Receber
            DadoGenerico dadoNumTit = new DadoGenerico(seqDadoGenerico + "", "NUMTIT",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumTit = new DadoString();
            dsNumTit.setValor(numtit);
            dadoNumTit.setConteudo(dsNumTit);
            dadosRecb.incluiDadoGenerico(dadoNumTit);
            CSIDebug.println("030 - Numero do titulo = [" + numtit + "]");

            // Tipo do Cliente do Contas a Receber
            DadoGenerico dadoTipoCli = new DadoGenerico(seqDadoGenerico + "", "TPCLICRC",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsTipoCli = new DadoString();
            dsTipoCli.setValor(tpclicrc);
            dadoTipoCli.setConteudo(dsTipoCli);
            dadosRecb.incluiDadoGenerico(dadoTipoCli);
            CSIDebug.println("030 - Tipo do cliente do contas a receber = [" + tpclicrc + "]");

            // codigo de Origem do Contas a Receber
            DadoGenerico dadoCodOrigCrc = new DadoGenerico(seqDadoGenerico + "", "CODORIGCRC",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCodOrigCrc = new DadoString();
            dsCodOrigCrc.setValor(codorigcrc);
            dadoCodOrigCrc.setConteudo(dsCodOrigCrc);
            dadosRecb.incluiDadoGenerico(dadoCodOrigCrc);
            CSIDebug.println("030 - Codigo de origem do contas a receber = [" + codorigcrc + "]");

            // CGC / CPF
            DadoGenerico dadoCgcCpf = new DadoGenerico(seqDadoGenerico + "", "CGCCPF",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCgcCpf = new DadoString();
            // CGCCPF is kept with its padding; no check decides between a personal and a company
            // number.
            dsCgcCpf.setValor(cgccpf);
            dadoCgcCpf.setConteudo(dsCgcCpf);
            dadosRecb.incluiDadoGenerico(dadoCgcCpf);
            CSIDebug.println("030 - CGC ou CPF = [" + cgccpf + "]");

            // Numero do Movimento
            DadoGenerico dadoNumMov = new DadoGenerico(seqDadoGenerico + "", "NUMMOV",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumMov = new DadoString();
            dsNumMov.setValor(nummov);
            dadoNumMov.setConteudo(dsNumMov);
            dadosRecb.incluiDadoGenerico(dadoNumMov);
            CSIDebug.println("030 - Numero do movimento = [" + nummov + "]");

            // Codigo do Operador
            DadoGenerico dadoCodOper = new DadoGenerico(seqDadoGenerico + "", "CODOPER",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCodOper = new DadoString();
            // The operator code is stored here even when no transaction was supplied to receive
            // it.
            dsCodOper.setValor(codoper);
            dadoCodOper.setConteudo(dsCodOper);
            dadosRecb.incluiDadoGenerico(dadoCodOper);
            CSIDebug.println("030 - Codigo do operador = [" + codoper + "]");

            // Codigo do Convenio
            DadoGenerico dadoCodConvenio = new DadoGenerico(seqDadoGenerico + "", "CODCONVENIO",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCodConvenio = new DadoString();
            dsCodConvenio.setValor(codconvenio);
            dadoCodConvenio.setConteudo(dsCodConvenio);
            dadosRecb.incluiDadoGenerico(dadoCodConvenio);
            CSIDebug.println("030 - Codigo da empresa conveniada = [" + codconvenio + "]");

            // Codigo do Funcionario
            DadoGenerico dadoCodFunc = new DadoGenerico(seqDadoGenerico + "", "CODFUNC",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCodFunc = new DadoString();
            dsCodFunc.setValor(codfunc);
            dadoCodFunc.setConteudo(dsCodFunc);
            dadosRecb.incluiDadoGenerico(dadoCodFunc);
            CSIDebug.println("030 - Codigo do funcionario = [" + codfunc + "]");

            // Codigo da Recibo
            DadoGenerico dadoCodRec = new DadoGenerico(seqDadoGenerico + "", "CODREC",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCodRec = new DadoString();
            dsCodRec.setValor(codrec);
            dadoCodRec.setConteudo(dsCodRec);
            dadosRecb.incluiDadoGenerico(dadoCodRec);
            CSIDebug.println("030 - Codigo do recibo de caixa = [" + codrec + "]");

            // Numero da Autorizacao - Alfa
            DadoGenerico dadoNumAutorizacao = new DadoGenerico(seqDadoGenerico + "",
                    "NUMAUTORIZACAO", 2, "Z");
            seqDadoGenerico++;
            DadoString dsNumAutorizacao = new DadoString();
            dsNumAutorizacao.setValor(numautorizacao);
            dadoNumAutorizacao.setConteudo(dsNumAutorizacao);
            dadosRecb.incluiDadoGenerico(dadoNumAutorizacao);
            CSIDebug.println("030 - Numero da autorizacao (alfa) = [" + numautorizacao + "]");

            // Numero Ag agrup informacoes
            DadoGenerico dadoCodAgrup = new DadoGenerico(seqDadoGenerico + "", "CODAGRUP",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCodAgrup = new DadoString();
            dsCodAgrup.setValor(codagrup);
            dadoCodAgrup.setConteudo(dsCodAgrup);
            dadosRecb.incluiDadoGenerico(dadoCodAgrup);
            CSIDebug.println("030 - Codigo do agrupamento = [" + codagrup + "]");

            // Data do Pagamento
            DadoGenerico dadoDtPgto = new DadoGenerico(seqDadoGenerico + "", "DTPGTO",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsDtPgto = new DadoString();
            dsDtPgto.setValor(dtpgto);
            dadoDtPgto.setConteudo(dsDtPgto);
            dadosRecb.incluiDadoGenerico(dadoDtPgto);
            CSIDebug.println("030 - data pagto = [" + dtpgto + "]");

            // numero doRecibo de Caixa
            DadoGenerico dadoNrReceb = new DadoGenerico(seqDadoGenerico + "", "NRRECRECEB",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNrReceb = new DadoString();
            dsNrReceb.setValor(nrreceb);
            dadoNrReceb.setConteudo(dsNrReceb);
            dadosRecb.incluiDadoGenerico(dadoNrReceb);
            CSIDebug.println("030 - numero do recibo de caixa = [" + nrreceb + "]");

            // Codigo de Barra
            DadoGenerico dadoCodBarra = new DadoGenerico(seqDadoGenerico + "", "CODBARRA",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCodBarra = new DadoString();
            dsCodBarra.setValor(codbarra);
            dadoCodBarra.setConteudo(dsCodBarra);
            dadosRecb.incluiDadoGenerico(dadoCodBarra);
            CSIDebug.println("030 - codigo de barras = [" + codbarra + "]");

            // Numero da Autenticacao
            DadoGenerico dadoNumAutentic = new DadoGenerico(seqDadoGenerico + "", "NUMAUTENTIC",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumAutentic = new DadoString();
            dsNumAutentic.setValor(numautentic);
            dadoNumAutentic.setConteudo(dsNumAutentic);
            dadosRecb.incluiDadoGenerico(dadoNumAutentic);
            CSIDebug.println("030 - Numero de autenticacao = [" + numautentic + "]");

            // Numero do Banco de Recebimento
            DadoGenerico dadoNumBcoRec = new DadoGenerico(seqDadoGenerico + "", "NUMBCOREC",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNumBcoRec = new DadoString();
            dsNumBcoRec.setValor(numbcorec);
            dadoNumBcoRec.setConteudo(dsNumBcoRec);
            dadosRecb.incluiDadoGenerico(dadoNumBcoRec);
            CSIDebug.println("030 - Numero do banco de recebimento = [" + numbcorec + "]");

            // Numero da Conta
            DadoGenerico dadoNroCt = new DadoGenerico(seqDadoGenerico + "", "NROCT",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNroCt = new DadoString();
            dsNroCt.setValor(nroct);
            dadoNroCt.setConteudo(dsNroCt);
            dadosRecb.incluiDadoGenerico(dadoNroCt);
            CSIDebug.println("030 - Numero da conta = [" + nroct + "]");

            // Digito da Agencia
            DadoGenerico dadoDigAge = new DadoGenerico(seqDadoGenerico + "", "DIGAGE",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsDigAge = new DadoString();
            dsDigAge.setValor(digage);
            dadoDigAge.setConteudo(dsDigAge);
            dadosRecb.incluiDadoGenerico(dadoDigAge);
            CSIDebug.println("030 - Digito da agencia = [" + digage + "]");

            // Digito do Cheque
            DadoGenerico dadoDigChq = new DadoGenerico(seqDadoGenerico + "", "DIGCHQ",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsDigChq = new DadoString();
            dsDigChq.setValor(digchq);
            dadoDigChq.setConteudo(dsDigChq);
            dadosRecb.incluiDadoGenerico(dadoDigChq);
            CSIDebug.println("030 - Digito do cheque = [" + digchq + "]");

            // Digito da Conta
            DadoGenerico dadoDigCta = new DadoGenerico(seqDadoGenerico + "", "DIGCTA",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsDigCta = new DadoString();
            dsDigCta.setValor(digcta);
            dadoDigCta.setConteudo(dsDigCta);
            dadosRecb.incluiDadoGenerico(dadoDigCta);
            CSIDebug.println("030 - Digito da conta = [" + digcta + "]");

            // Nosso Numero
            DadoGenerico dadoNossoNumero = new DadoGenerico(seqDadoGenerico + "", "NOSSONUMERO",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsNossoNumero = new DadoString();
            dsNossoNumero.setValor(nossonumero);
            dadoNossoNumero.setConteudo(dsNossoNumero);
            dadosRecb.incluiDadoGenerico(dadoNossoNumero);
            CSIDebug.println("030 - Nosso numero = [" + nossonumero + "]");

            // Flag Integra - Representante
            DadoGenerico dadoFlIntRep = new DadoGenerico(seqDadoGenerico + "", "FLINTREP",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsFlIntRep = new DadoString();
            dsFlIntRep.setValor(flintrep);
            dadoFlIntRep.setConteudo(dsFlIntRep);
            dadosRecb.incluiDadoGenerico(dadoFlIntRep);
            CSIDebug.println("030 - flintrep = [" + flintrep + "]");

            // Codigo da Financeira - Emprestimo
            DadoGenerico dadoCodConEmpr = new DadoGenerico(seqDadoGenerico + "", "CODCONEMPR",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCodConEmpr = new DadoString();
            dsCodConEmpr.setValor(codconempr);
            dadoCodConEmpr.setConteudo(dsCodConEmpr);
            dadosRecb.incluiDadoGenerico(dadoCodConEmpr);
            CSIDebug.println("030 - Financeira responsavel pelo emprestimo = [" + codconempr + "]");

            // Numero do Cartao - Emprestimo
            DadoGenerico dadoNumCartaoEmpr = new DadoGenerico(seqDadoGenerico + "",
                    "NUMCARTAOEMPR", 2, "Z");
            seqDadoGenerico++;
            DadoString dsNumCartaoEmpr = new DadoString();
            dsNumCartaoEmpr.setValor(numcartaoempr);
            dadoNumCartaoEmpr.setConteudo(dsNumCartaoEmpr);
            dadosRecb.incluiDadoGenerico(dadoNumCartaoEmpr);
            CSIDebug.println("030 - Numero do cartao para emprestimo = [" + numcartaoempr + "]");

            // Certificado de Garantia
            DadoGenerico dadoCertGarantia = new DadoGenerico(seqDadoGenerico + "", "CERTGARANTIA",
                    2, "Z");
            seqDadoGenerico++;
            DadoString dsCertGarantia = new DadoString();
            dsCertGarantia.setValor(certgarantia);
            dadoCertGarantia.setConteudo(dsCertGarantia);
            dadosRecb.incluiDadoGenerico(dadoCertGarantia);
            CSIDebug.println("030 - Certificado de garantia = [" + certgarantia + "]");

            try {
                // A rejected set of receipt data is only printed; the receipt and the item are
                // still returned.
                recb.setRecebimento(dadosRecb);
            } catch (ExcecaoDadosRecebimentoInvalido e3) {
                CSIDebug.println(e3);
                e3.printStackTrace();
            }
            try {
                // Every receipt from this record gets the same currency, built from "001" and
                // CSIBigDecimal(1L, 2). A failure here is only printed.
                recb.setMoedaUtilizada(new MoedaTransacao("001", new CSIBigDecimal(1L, 2)));
            } catch (ExcecaoMoedaInvalida e2) {
                CSIDebug.println(e2);
                e2.printStackTrace();
            } catch (Exception e) {
                CSIDebug.println(e);
                e.printStackTrace();
            }
            try {
                // Every receipt is marked with status "1", "Processado"; failures are printed and
                // ignored.
                recb.setStatus(new Constante("1", "Processado"));
            } catch (ExcecaoTiposStatusRecebimentoInvalido e1) {
                CSIDebug.println(e1);
                e1.printStackTrace();
            } catch (ExcecaoStringInvalido e1) {
                CSIDebug.println(e1);
                e1.printStackTrace();
            }
            try {
                // The item time is fixed at 00:00:00 for every record. Failures from Hora are
                // printed and ignored.
                itemPag.setHora(new Hora(0, 0, 0));
            } catch (ExcecaoHoraInvalida e) {
                CSIDebug.println(e);
                e.printStackTrace();
            } catch (ExcecaoHorasInvalida e) {
                CSIDebug.println(e);
                e.printStackTrace();
            } catch (ExcecaoMinutosInvalido e) {
                CSIDebug.println(e);
                e.printStackTrace();
            } catch (ExcecaoSegundosInvalido e) {
                CSIDebug.println(e);
                e.printStackTrace();
            }
            try {
                // If the item rejects the receipt, the error is printed and the item is returned
                // without it.
                itemPag.setRecebimento(recb);
            } catch (ExcecaoRecebimentoInvalido e1) {
                CSIDebug.println(e1);
                e1.printStackTrace();
            }
            return itemPag;
        } catch (NumberFormatException e3) {
            // For example, a bad NUMPED yields "Erro conversao numerica no log  030, campo em
            // processamento: REGISTRO: 030 - CAMPO: NUMPED".
            String mensagem = laErroConvNumerica + TIPO_PAGTO_VENDA + laCampoEmProcessamento
                    + campoEmProcessamento;
            // Each occurrence is logged with a null first argument, the current store code and
            // "ND" before the exception is rethrown.
            lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), NAO_DISPONIVEL, mensagem, e3);
            // Numeric conversion failures map to SDIPIE37, the same code used above for a rejected
            // due date.
            throw new ExcecaoMapeamentoArquivo("SDIPIE37", "", campoEmProcessamento, e3);
        } catch (IndexOutOfBoundsException e3) {
            String mensagem = laErroLayout + TIPO_PAGTO_VENDA + laCampoEmProcessamento
                    + campoEmProcessamento;
            lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), NAO_DISPONIVEL, mensagem, e3);
            // Reading past the end of a short line maps to SDIPIE38, naming the field being read
            // at the time.
            throw new ExcecaoMapeamentoArquivo("SDIPIE38", "", campoEmProcessamento, e3);
        } catch (Exception e) {
            String mensagem = laErroDesconhecido + TIPO_PAGTO_VENDA + laCampoEmProcessamento
                    + campoEmProcessamento;
            lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), NAO_DISPONIVEL, mensagem, e);
            // Any other exception from the try, including a failed cast of the supplied
            // transaction, is logged and rethrown with the generic code.
            throw new ExcecaoMapeamentoArquivo("EXCECAO DE MAPEAMENTO", "", campoEmProcessamento,
                    e);
        }

    }

    /**
     * Converts a String to the type 035, of clearing of consortium converted
     * InformacoesConsorcio The object with organized information
     *
     * @param linha
     *            , String to be converted
     * @exception ExcecaoMapeamentoArquivo
     *                Suited to the file of mapping
     */
    InformacoesConsorcio converteTipo035(String linha) throws ExcecaoMapeamentoArquivo {

        // Filled field by field while the line is read; if a later field fails, the partly filled
        // object is discarded.
        InformacoesConsorcio infCons = new InformacoesConsorcio();
        int indice = 0;
        String campoEmProcessamento = "";
        try {

            // TIPO
            campoEmProcessamento = CAB_CAMPOS_035 + "CONTROLE";
            // CONTROLE (offsets 0 to 2) is printed for debugging but not stored.
            String controle = linha.substring(indice, indice + 3);
            CSIDebug.println("035 - Controle = [" + controle + "]");
            indice += 3;

            // COD_LOJA_REQ
            campoEmProcessamento = CAB_CAMPOS_035 + "COD_LOJA_REQ";
            // COD_LOJA_REQ (3 to 5) and NUM_CAIXA_REQ (6 to 8) are stored as raw text.
            String codLojaReq = linha.substring(indice, indice + 3);
            CSIDebug.println("035 - Codigo da loja requisitante = [" + codLojaReq + "]");
            infCons.setCodLojaReq(codLojaReq);
            indice += 3;

            // NUM_CAIXA_REQ
            campoEmProcessamento = CAB_CAMPOS_035 + "NUM_CAIXA_REQ";
            String numCaixaReq = linha.substring(indice, indice + 3);
            CSIDebug.println("035 - Numero do caixa requisitante = [" + numCaixaReq + "]");
            infCons.setNumeroCaixaReq(numCaixaReq);
            indice += 3;

            // DATA_HORA_REQ
            campoEmProcessamento = CAB_CAMPOS_035 + "DATA_HORA_REQ";
            // DATA_HORA_REQ covers offsets 9 to 22 in yyyyMMddHHmmss order: characters 0 to 3 are
            // the year, 4 to 5 the month, 6 to 7 the day, 8 to 9 the hour, 10 to 11 the minutes
            // and 12 to 13 the seconds.
            String dataReqStr = linha.substring(indice, indice + 14);
            int ano = Integer.parseInt(dataReqStr.substring(0, 4));
            int mes = Integer.parseInt(dataReqStr.substring(4, 6));
            int dia = Integer.parseInt(dataReqStr.substring(6, 8));
            int hora = Integer.parseInt(dataReqStr.substring(8, 10));
            int minuto = Integer.parseInt(dataReqStr.substring(10, 12));
            int segundo = Integer.parseInt(dataReqStr.substring(12));
            CSIDebug.println("035 - Data e hora da requisicao = [" + dataReqStr + "]");
            CSIDebug.println("035 - data de requisicao, dia = [" + dia + "]");
            CSIDebug.println("035 - data de requisicao, mes = [" + mes + "]");
            CSIDebug.println("035 - data de requisicao, ano = [" + ano + "]");
            CSIDebug.println("035 - data de requisicao, hora = [" + hora + "]");
            CSIDebug.println("035 - data de requisicao, minuto = [" + minuto + "]");
            CSIDebug.println("035 - data de requisicao, segundo = [" + segundo + "]");
            Data dataReq = null;
            // There is no inner try here, so invalid date or time parts reach the generic handler
            // and are rethrown as "EXCECAO DE MAPEAMENTO", not with their own codes.
            dataReq = new Data(dia, mes, ano);
            dataReq.setHora(new Hora(hora, minuto, segundo));
            infCons.setDataHoraReq(dataReq);
            indice += 14;

            // TIPO_REQ
            campoEmProcessamento = CAB_CAMPOS_035 + "TIPO_REQ";
            // TIPO_REQ (23 to 24) and ESTAGIO_REQ (25 to 26) are two-character text codes.
            String tipoReq = linha.substring(indice, indice + 2);
            CSIDebug.println("035 - Tipo da requisicao = [" + tipoReq + "]");
            infCons.setTipoReq(tipoReq);
            indice += 2;

            // ESTAGIO_REQ
            campoEmProcessamento = CAB_CAMPOS_035 + "ESTAGIO_REQ";
            String estagioReq = linha.substring(indice, indice + 2);
            CSIDebug.println("035 - Estagio da requisicao = [" + estagioReq + "]");
            infCons.setEstagioReq(estagioReq);
            indice += 2;

            // DATA_HORA_PROCESSAMENTO
            campoEmProcessamento = CAB_CAMPOS_035 + "DATA_HORA_PROCESSAMENTO";
            // DATA_HORA_PROCESSAMENTO covers offsets 27 to 40, uses the same fourteen-character
            // layout, and reuses the request's local variables.
            String dataProcStr = linha.substring(indice, indice + 14);
            ano = Integer.parseInt(dataProcStr.substring(0, 4));
            mes = Integer.parseInt(dataProcStr.substring(4, 6));
            dia = Integer.parseInt(dataProcStr.substring(6, 8));
            hora = Integer.parseInt(dataProcStr.substring(8, 10));
            minuto = Integer.parseInt(dataProcStr.substring(10, 12));
            segundo = Integer.parseInt(dataProcStr.substring(12));
            CSIDebug.println("035 - Data / hora processamento = [" + dataProcStr + "]");
            CSIDebug.println("035 - data de processamento, dia = [" + dia + "]");
            CSIDebug.println("035 - data de processamento, mes = [" + mes + "]");
            CSIDebug.println("035 - data de processamento, ano = [" + ano + "]");
            CSIDebug.println("035 - data de processamento, hora = [" + hora + "]");
            CSIDebug.println("035 - data de processamento, minuto = [" + minuto + "]");
            CSIDebug.println("035 - data de processamento, segundo = [" + segundo + "]");
            Data dataProc = null;
            dataProc = new Data(dia, mes, ano);
            dataProc.setHora(new Hora(hora, minuto, segundo));
            infCons.setDataHoraProcessamento(dataProc);
            indice += 14;

            // NOSSO_NUMERO
            campoEmProcessamento = CAB_CAMPOS_035 + "NOSSO_NUMERO";
            // NOSSO_NUMERO (41 to 60) and AGENTE_RECEBEDOR (61 to 66) are stored as raw text.
            String nossoNumero = linha.substring(indice, indice + 20);
            CSIDebug.println("035 - Nosso numero = [" + nossoNumero + "]");
            infCons.setNossoNumero(nossoNumero);
            indice += 20;

            // AGENTE_RECEBEDOR
            campoEmProcessamento = CAB_CAMPOS_035 + "AGENTE_RECEBEDOR";
            String agenteRec = linha.substring(indice, indice + 6);
            CSIDebug.println("035 - Agente recebedor = [" + agenteRec + "]");
            infCons.setAgenteRecebedor(agenteRec);
            indice += 6;

            // DATA_PAGAMENTO
            campoEmProcessamento = CAB_CAMPOS_035 + "DATA_PAGAMENTO";
            // DATA_PAGAMENTO covers offsets 67 to 74 in yyyyMMdd order and carries no time.
            String dataPagamentoStr = linha.substring(indice, indice + 8);
            ano = Integer.parseInt(dataPagamentoStr.substring(0, 4));
            mes = Integer.parseInt(dataPagamentoStr.substring(4, 6));
            dia = Integer.parseInt(dataPagamentoStr.substring(6));
            CSIDebug.println("035 - Data pagamento = [" + dataPagamentoStr + "]");
            CSIDebug.println("035 - data de pagamento, dia = [" + dia + "]");
            CSIDebug.println("035 - data de pagamento, mes = [" + mes + "]");
            CSIDebug.println("035 - data de pagamento, ano = [" + ano + "]");
            Data dataPagto = null;
            dataPagto = new Data(dia, mes, ano);
            infCons.setDataPagamento(dataPagto);
            indice += 8;

            // DATA_DEPOSITO
            campoEmProcessamento = CAB_CAMPOS_035 + "DATA_DEPOSITO";
            // DATA_DEPOSITO covers offsets 75 to 82 in the same eight-digit layout.
            String dataDepositoStr = linha.substring(indice, indice + 8);
            ano = Integer.parseInt(dataDepositoStr.substring(0, 4));
            mes = Integer.parseInt(dataDepositoStr.substring(4, 6));
            dia = Integer.parseInt(dataDepositoStr.substring(6));
            CSIDebug.println("035 - Data deposito = [" + dataDepositoStr + "]");
            CSIDebug.println("035 - data de deposito, dia = [" + dia + "]");
            CSIDebug.println("035 - data de deposito, mes = [" + mes + "]");
            CSIDebug.println("035 - data de deposito, ano = [" + ano + "]");
            Data dataDeposito = null;
            dataDeposito = new Data(dia, mes, ano);
            infCons.setDataDeposito(dataDeposito);
            indice += 8;

            // VALOR_REC_SEM_MULTA_JUROS
            campoEmProcessamento = CAB_CAMPOS_035 + "VALOR_REC_SEM_MULTA_JUROS";
            // Offsets 83 to 98: sixteen digits with no decimal point, scaled the same way as the
            // 030 amounts.
            String valorRecSemMultaJurosStr = linha.substring(indice, indice + 16);
            CSIDebug.println("035 - Valor do recebimento sem juros e multa = ["
                    + valorRecSemMultaJurosStr + "]");
            CSIBigDecimal valorRecSemMultaJuros = new CSIBigDecimal(valorRecSemMultaJurosStr);
            valorRecSemMultaJuros = valorRecSemMultaJuros.divide(CSIBigDecimal.CEM, 2, 7);
            infCons.setValRecSemJurosMulta(valorRecSemMultaJuros);
            indice += 16;

            // VALOR_REC_MULTA_JUROS
            campoEmProcessamento = CAB_CAMPOS_035 + "VALOR_REC_MULTA_JUROS";
            // The fine-and-interest amount covers offsets 99 to 114 and is scaled the same way.
            String valorRecMultaJurosStr = linha.substring(indice, indice + 16);
            CSIDebug.println("035 - Valor dos juros e multa = [" + valorRecMultaJurosStr + "]");
            CSIBigDecimal valorRecMultaJuros = new CSIBigDecimal(valorRecMultaJurosStr);
            valorRecMultaJuros = valorRecMultaJuros.divide(CSIBigDecimal.CEM, 2, 7);
            infCons.setValRecMultaJuros(valorRecMultaJuros);
            indice += 16;

            // TIPO_PESSOA_CONSORCIADO
            campoEmProcessamento = CAB_CAMPOS_035 + "TIPO_PESSOA_CONSORCIADO";
            // The one-character person type at offset 115 is stored as read, without validation.
            String tipoPessoa = linha.substring(indice, indice + 1);
            CSIDebug.println("035 - Tipo pessoa = [" + tipoPessoa + "]");
            infCons.setTipoPessoa(tipoPessoa);
            indice += 1;

            // CGC_CPF_CONSORCIADO
            campoEmProcessamento = CAB_CAMPOS_035 + "CGC_CPF_CONSORCIADO";
            // CGC_CPF_CONSORCIADO covers offsets 116 to 131. The sixteen characters are stored as
            // text, with no parsing.
            String valorCgcCpfDv = linha.substring(indice, indice + 16);
            CSIDebug.println("035 - Valor CGC / CPF DV = [" + valorCgcCpfDv + "]");
            indice += 16;
            infCons.setCodigoDvCPFCons(valorCgcCpfDv);

            // NOME_CONSORCIADO
            campoEmProcessamento = CAB_CAMPOS_035 + "NOME_CONSORCIADO";
            // NOME_CONSORCIADO covers offsets 132 to 166 and keeps its padding.
            String nomeConsorciado = linha.substring(indice, indice + 35);
            CSIDebug.println("035 - Nome consorciado = [" + nomeConsorciado + "]");
            infCons.setNomeConsorciado(nomeConsorciado);
            indice += 35;

            // VALOR_TOTAL_CREDITOS
            campoEmProcessamento = CAB_CAMPOS_035 + "VALOR_TOTAL_CREDITOS";
            // VALOR_TOTAL_CREDITOS covers offsets 167 to 182 and is scaled like the other amounts.
            String valorTotalCreditosStr = linha.substring(indice, indice + 16);
            CSIDebug.println("035 - Valor total creditos = [" + valorTotalCreditosStr + "]");
            CSIBigDecimal valorTotalCreditos = new CSIBigDecimal(valorTotalCreditosStr);
            valorTotalCreditos = valorTotalCreditos.divide(CSIBigDecimal.CEM, 2, 7);
            infCons.setValorTotalCreditos(valorTotalCreditos);
            indice += 16;

            // QTDE_PARCELAS_EM_ATRASO
            campoEmProcessamento = CAB_CAMPOS_035 + "QTDE_PARCELAS_EM_ATRASO";
            // QTDE_PARCELAS_EM_ATRASO covers offsets 183 to 202. It is stored as twenty raw
            // characters, never as a number.
            String qtdParcEmAtraso = linha.substring(indice, indice + 20);
            CSIDebug.println("035 - Qtde parcelas em atraso = [" + qtdParcEmAtraso + "]");
            infCons.setQtdeParcelasEmAtraso(qtdParcEmAtraso);
            indice += 20;

            // IND_AVISO_LANCE_NAO_PAGO
            campoEmProcessamento = CAB_CAMPOS_035 + "IND_AVISO_LANCE_NAO_PAGO";
            // The one-character flag at offset 203 is stored as read.
            String indAvisoLanceNaoPago = linha.substring(indice, indice + 1);
            CSIDebug.println("035 - Indicador de aviso de lancamento nao pago = ["
                    + indAvisoLanceNaoPago + "]");
            infCons.setIndAvisoLanceNaoPago(indAvisoLanceNaoPago);
            indice += 1;

            // CONTRATO
            int tamanhoContrato = 6;
            campoEmProcessamento = CAB_CAMPOS_035 + "CONTRATO";
            // CONTRATO covers offsets 204 to 209; its width comes from tamanhoContrato, which also
            // sets how far the offset advances.
            String contrato = linha.substring(indice, indice + tamanhoContrato);
            CSIDebug.println("035 - Contrato = [" + contrato + "]");
            infCons.setContrato(contrato);
            indice += tamanhoContrato;

            // NUMERO_AVISO
            campoEmProcessamento = CAB_CAMPOS_035 + "NUMERO_AVISO";
            // NUMERO_AVISO (210 to 215) is stored as text.
            String numeroAvisoStr = linha.substring(indice, indice + 6);
            CSIDebug.println("035 - Numero do aviso = [" + numeroAvisoStr + "]");
            infCons.setNumeroAvisoRecebido(numeroAvisoStr);
            indice += 6;

            // AVISOS_COMPLEMENTARES
            campoEmProcessamento = CAB_CAMPOS_035 + "AVISOS_COMPLEMENTARES";
            // Ten six-character slots at offsets 216 to 275 are read into a local array. The
            // offset moves by 60 in total, so CREDITO_PAGO starts at 276.
            String[] avisosComplementares = new String[10];
            for (int i = 0; i < 10; i++) {
                String avisoComplementar = linha.substring(indice, indice + 6);
                CSIDebug.println("035 - Aviso Complementar = [" + avisoComplementar + "]");
                avisosComplementares[i] = avisoComplementar;
                indice += 6;
            }

            // CREDITO_PAGO
            campoEmProcessamento = CAB_CAMPOS_035 + "CREDITO_PAGO";
            // CREDITO_PAGO covers offsets 276 to 279 and is stored as text.
            String creditoPagoStr = linha.substring(indice, indice + 4);
            CSIDebug.println("035 - Credito pago = [" + creditoPagoStr + "]");
            infCons.setNumeroCreditoPago(creditoPagoStr);
            indice += 4;

            // DEMAIS_CREDITOS_PAGOS
            campoEmProcessamento = CAB_CAMPOS_035 + "DEMAIS_CREDITOS_PAGOS";
            // Ten more six-character slots, at offsets 280 to 339, are collected and stored on the
            // object as one array.
            String[] demaisCreditosPagos = new String[10];
            for (int i = 0; i < 10; i++) {
                String creditoPagoIt = linha.substring(indice, indice + 6);
                CSIDebug.println("035 - Credito Pago = [" + creditoPagoIt + "]");
                demaisCreditosPagos[i] = creditoPagoIt;
                indice += 6;
            }
            infCons.setDemaisCreditosPagos(demaisCreditosPagos);

            // INCONSISTENCIA_REQUISICAO
            campoEmProcessamento = CAB_CAMPOS_035 + "INCONSISTENCIA_REQUISICAO";
            // The forty-character inconsistency text covers offsets 340 to 379.
            String inconsistenciaReq = linha.substring(indice, indice + 40);
            CSIDebug.println("035 - Inconsistencia da requisicao = [" + inconsistenciaReq + "]");
            infCons.setInconsistenciaReq(inconsistenciaReq);
            indice += 40;

            // LOTE_PAG_REQUISITADO
            campoEmProcessamento = CAB_CAMPOS_035 + "LOTE_PAG_REQUISITADO";
            // LOTE_PAG_REQUISITADO (380 to 385), TIPO_MOVIMENTO (386 to 387), GRUPO (388 to 391)
            // and COTA (392 to 394) follow as raw text.
            String lotePagReqStr = linha.substring(indice, indice + 6);
            CSIDebug.println("035 -  Lote nao requisitado = [" + lotePagReqStr + "]");
            infCons.setLotePagamentoRequisicao(lotePagReqStr);
            indice += 6;

            // TIPO_MOVIMENTO
            campoEmProcessamento = CAB_CAMPOS_035 + "TIPO_MOVIMENTO";
            String tipoMovimento = linha.substring(indice, indice + 2);
            CSIDebug.println("035 - Tipo de movimento = [" + tipoMovimento + "]");
            infCons.setTipoMovimento(tipoMovimento);
            indice += 2;

            // GRUPO
            campoEmProcessamento = CAB_CAMPOS_035 + "GRUPO";
            String grupo = linha.substring(indice, indice + 4);
            CSIDebug.println("035 - Grupo = [" + grupo + "]");
            infCons.setGrupo(grupo);
            indice += 4;

            // COTA
            campoEmProcessamento = CAB_CAMPOS_035 + "COTA";
            String cota = linha.substring(indice, indice + 3);
            CSIDebug.println("035 - Cota = [" + cota + "]");
            infCons.setCota(cota);
            indice += 3;

            // VALOR_PAGAMENTO_CREDITO
            campoEmProcessamento = CAB_CAMPOS_035 + "VALOR_PAGAMENTO_CREDITO";
            // VALOR_PAGAMENTO_CREDITO covers offsets 395 to 410 and is scaled like the other
            // amounts.
            String valorPgtoCreditoStr = linha.substring(indice, indice + 16);
            CSIDebug.println("035 - Valor total creditos = [" + valorPgtoCreditoStr + "]");
            CSIBigDecimal valorPgtoCredito = new CSIBigDecimal(valorPgtoCreditoStr);
            valorPgtoCredito = valorPgtoCredito.divide(CSIBigDecimal.CEM, 2, 7);
            infCons.setValorPgtoCred(valorPgtoCredito);
            indice += 16;

            // RECEBEU_ON_OFF
            campoEmProcessamento = CAB_CAMPOS_035 + "RECEBEU_ON_OFF";
            String indRecOnOff = linha.substring(indice, indice + 1);
            CSIDebug.println("035 - Indicador de recebimento on-off = [" + indRecOnOff + "]");
            infCons.setIndRecOnOff(indRecOnOff);
            indice += 1;

            // CODIGO_RECEBIMENTO
            campoEmProcessamento = CAB_CAMPOS_035 + "CODIGO_RECEBIMENTO";
            // CODIGO_RECEBIMENTO covers offsets 412 to 439 and is the last field, so a 035 line
            // needs at least 440 characters.
            String codRecebimento = linha.substring(indice, indice + 28);
            CSIDebug.println("035 - Codigo do recebimento = [" + codRecebimento + "]");
            infCons.setCodigoRecebimento(codRecebimento);
            indice += 28;

            return infCons;
        } catch (NumberFormatException e3) {
            // The three handlers mirror those of converteTipo030, with "035" as the record type in
            // the logged message.
            String mensagem = laErroConvNumerica + TIPO_REG_035 + laCampoEmProcessamento
                    + campoEmProcessamento;
            lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), NAO_DISPONIVEL, mensagem, e3);
            throw new ExcecaoMapeamentoArquivo("SDIPIE37", "", campoEmProcessamento, e3);
        } catch (IndexOutOfBoundsException e3) {
            String mensagem = laErroLayout + TIPO_REG_035 + laCampoEmProcessamento
                    + campoEmProcessamento;
            lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), NAO_DISPONIVEL, mensagem, e3);
            throw new ExcecaoMapeamentoArquivo("SDIPIE38", "", campoEmProcessamento, e3);
        } catch (Exception e) {
            String mensagem = laErroDesconhecido + TIPO_REG_035 + laCampoEmProcessamento
                    + campoEmProcessamento;
            lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), NAO_DISPONIVEL, mensagem, e);
            throw new ExcecaoMapeamentoArquivo("EXCECAO DE MAPEAMENTO", "", campoEmProcessamento,
                    e);
        }
    }

    /**
     * Called only from the constructor. It reads the mode and then either fills the shared tables
     * or sets the two fixed codes on this instance.
     */
    private void inicializaDeParaFormasPlanos() {

        // Every setting is read from the properties named by ARQUIVO_MAP_FORMAS_PLANOS.
        MensagensPorArquivo gerMens = new MensagensPorArquivo(ARQUIVO_MAP_FORMAS_PLANOS);

        try {
            // Any Throwable while reading the mode, such as a missing property, falls back to "P".
            modMapFormasPlano = gerMens.getConstante(MOD_MAP_FORMAS_PLANOS).getDescricao();
        } catch (Throwable t) {
            modMapFormasPlano = MOD_MAP_FORMAS_PLANOS_DEF;
        }

        if (modMapFormasPlano.equals(MOD_MAP_FORMAS_PLANOS_DE_PARA)) {
            // The tables are static and built at most once per load. Construction retries while
            // either one is still null, and a retry rebuilds both.
            if (tabelaFormas == null || tabelaPlanos == null) {
                ArrayList formas = null;
                ArrayList planos = null;

                try {
                    // Both lists hold the entries whose names start with the given prefix. Each
                    // entry is split on "-" into a String[], with [0] the external code and [1]
                    // the internal code. If the form list fails, the plan list is never read.
                    formas = gerMens.getDescricoes(CONSTANTE_PARAM_FORMA, "-");
                    planos = gerMens.getDescricoes(CONSTANTE_PARAM_CONDPGTO, "-");
                } catch (ExcecaoArquivoInvalido e2) {
                    // Load failures are only printed; the table stays null, and lookups in
                    // converteTipo030 then fail through the generic handler.
                    CSIDebug.println(e2);
                    e2.printStackTrace();
                } catch (ExcecaoObjetoInexistente e2) {
                    CSIDebug.println(e2);
                    e2.printStackTrace();
                }

                if (formas != null) {
                    tabelaFormas = new HashMap();

                    int quantFormas = formas.size();
                    String deParaForma[];
                    for (int i = 0; i < quantFormas; i++) {
                        // An entry with fewer than two parts throws ArrayIndexOutOfBoundsException
                        // out of the constructor, because nothing here catches it.
                        deParaForma = (String[]) formas.get(i);
                        // If an external code appears twice, the later entry replaces the earlier
                        // one.
                        tabelaFormas.put(deParaForma[0], deParaForma[1]);
                        CSIDebug.println("Forma externa = [" + deParaForma[0]
                                + "] -> Forma P2K = [" + deParaForma[1] + "]");
                    }

                }

                if (planos != null) {
                    tabelaPlanos = new HashMap();

                    int quantPlanos = planos.size();
                    String deParaPlano[];
                    for (int i = 0; i < quantPlanos; i++) {
                        deParaPlano = (String[]) planos.get(i);
                        // Plan keys are stored as given, while converteTipo030 looks them up
                        // trimmed, so keys written with padding are never matched.
                        tabelaPlanos.put(deParaPlano[0], deParaPlano[1]);
                        CSIDebug.println("Plano externo = [" + deParaPlano[0]
                                + "] -> Plano P2K = [" + deParaPlano[1] + "]");
                    }
                }
            }
        } else {

            try {
                // Any failure, whether a missing property or non-integer text, leaves the form
                // code at 9090.
                codFormaIntegracao = Integer.parseInt(gerMens.getConstante(COD_FORMA_INTEGRACAO)
                        .getDescricao());
            } catch (Throwable t) {
                codFormaIntegracao = COD_FORMA_INTEGRACAO_DEF;
            }

            try {
                // The plan code falls back to 9090 in the same way.
                codPlanoIntegracao = Integer.parseInt(gerMens.getConstante(COD_PLANO_INTEGRACAO)
                        .getDescricao());
            } catch (Throwable t) {
                codPlanoIntegracao = COD_PLANO_INTEGRACAO_DEF;
            }

        }
    }

    /**
     * Gets NSU of an object from the transaction from the name of file
     *
     * @param nomeArquivo
     *            String containing the name of the arquive.
     */
    String obtemNsuTransacao(String nomeArquivo) {
        // Returns the seven characters that end four characters before the end of the name. For
        // "LOJA1234567.txt" (length 15) this is substring(4, 11), which gives "1234567". A name
        // shorter than 11 characters throws StringIndexOutOfBoundsException.
        String nsuTrans = nomeArquivo.substring(nomeArquivo.length() - 11, nomeArquivo.length()
                - 4);
        return nsuTrans;
    }

    /**
     * Each subclass turns the file content into a Transacao and reports failures as
     * ExcecaoMapeamentoArquivo.
     */
    public abstract Transacao converte(String dados) throws ExcecaoMapeamentoArquivo;

    /**
     * The error handlers of both converters read the store code through this getter.
     */
    public String getCodigoLoja() {
        return codigoLoja;
    }

    public abstract String getNomeClasse();

    /**
     * Replaces the store code written by every error logged after this call.
     */
    public void setCodigoLoja(String codigoLoja) {
        this.codigoLoja = codigoLoja;
    }
} // Classe MapArquivoGeral
