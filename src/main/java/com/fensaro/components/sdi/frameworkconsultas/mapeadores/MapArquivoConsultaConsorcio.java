/*
 * Maps a text file of fixed-width records into a MensagemConsultaConsorcio, using the lines whose
 * first three characters are the record type 140. identificaMapeador reports whether such a line
 * exists. converte reads the whole file and passes each 140 line to converteTipo140.
 * converteTipo140 cuts the line into eleven fields after the type and turns the three date fields,
 * the time and two amounts into Data, Hora and CSIBigDecimal values. While converte runs, the
 * global CSIDebug flag follows the SDI Debug setting. Failures are raised as
 * ExcecaoMapeamentoArquivo with a code and, for parse errors, the name of the field being read.
 */
package com.fensaro.components.sdi.frameworkconsultas.mapeadores;

import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaConsorcio;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoMapeamentoArquivo;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * Mapeador do arquivo de mensagem de consulta de Consorcio.
 * 
 */
public class MapArquivoConsultaConsorcio extends MapArquivoConsultaGeral
        implements IntMapArquivoConsulta {

    /**
     * Prefix for campoEmProcessamento, so errors read, for example, "REGISTRO: 140 - CAMPO:
     * AGENTEFINANC" and point to the field that was being parsed.
     */
    private static final String CAB_CAMPOS_140 = "REGISTRO: 140 - CAMPO: ";

    /**
     * Compared with startsWith on the untrimmed line in both scanning methods, so a line that
     * starts with spaces is never treated as a 140 record.
     */
    public static final String TIPO_CONSULTA_CONSORCIO = "140";

    /**
     * Efetua a conversao do conteudo do arquivo especificado para a mensagem de Consorcio
     * 
     * @param arquivo
     * @throws ExcecaoMapeamentoArquivo
     * @see IntMapArquivoConsulta#converte(String)
     */
    public Mensagem converte(String arquivo)
            throws ExcecaoMapeamentoArquivo {

        // Remains null when no 140 line exists, which the caller receives instead of an exception.
        Mensagem msg = null;
        FileReader fr = null;
        BufferedReader br = null;
        // Saves the current global debug flag, which is restored after the readers close, so the
        // configured setting applies only to this conversion.
        boolean oldCSIDebug = CSIDebug.debug;

        try {

            try {
                // Only a description equal to "true", ignoring case, turns debug on, following new
                // Boolean(String). Any other text turns it off, and a missing Debug constant keeps
                // the saved value.
                CSIDebug.debug = new Boolean(ConfiguracoesEntradaSDI.getConstante("Debug")
                        .getDescricao()).booleanValue();
            }
            catch (ExcecaoObjetoInexistente eoie) {}

            fr = new FileReader(arquivo);
            br = new BufferedReader(fr);

            String linha = null;

            // The whole file is read. Each 140 line overwrites msg, so with several such lines
            // only the last one's message is returned, while any line that fails to parse aborts
            // the call.
            while ((linha = br.readLine()) != null) {

                if (linha.trim().equals("")) {
                    continue;
                }
                else if (linha.startsWith(TIPO_CONSULTA_CONSORCIO)) {
                    msg = converteTipo140(linha);
                }
                else {
                    continue;
                }
            }
        }

        catch (FileNotFoundException fnfe) {
            // Opening failures map to SDIPIE39, read failures to SDIPIE40 and close failures to
            // SDIPIE41. ExcecaoMapeamentoArquivo from converteTipo140 is not caught here and
            // reaches the caller as thrown.
            throw new ExcecaoMapeamentoArquivo("SDIPIE39", fnfe);
        }

        catch (IOException ioe) {
            throw new ExcecaoMapeamentoArquivo("SDIPIE40", ioe);
        }

        finally {
            try {
                // Closing the BufferedReader closes the wrapped FileReader as well, so the later
                // close on fr repeats an already completed close.
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            }
            catch (IOException ioe) {
                throw new ExcecaoMapeamentoArquivo("SDIPIE41", ioe);
            }

            // Puts back the flag saved on entry, after both readers have been closed.
            CSIDebug.debug = oldCSIDebug;
        }
        return msg;
    }

    /**
     * Identifica se o arquivo especificado eh passivel de mapeamento para a consulta de
     * consorcio.
     * 
     * @param nomeArquivo
     *            Localizacao do arquivo.
     * @return True se o mapeador for adequado e False em caso contrario.
     * @see IntMapArquivoConsulta#identificaMapeador(java.lang.String)
     */
    public boolean identificaMapeador(String nomeArquivo) {
        // The Debug setting is not loaded here, so output depends on the flag as it stands when
        // this is called.
        CSIDebug.println("MapArquivoConsultaConsorcio.identificaMapeador() - nomeArquivo:" +
                nomeArquivo);
        boolean retorno = false;
        FileReader fr = null;
        BufferedReader br = null;

        try {
            fr = new FileReader(nomeArquivo);
            br = new BufferedReader(fr);

            String linha = null;

            // Stops at the first 140 line without checking its length or fields, so acceptance
            // here does not guarantee that converte will succeed.
            while ((linha = br.readLine()) != null) {

                if (linha.trim().equals("")) {
                    continue;
                }
                else if (linha.startsWith(TIPO_CONSULTA_CONSORCIO)) {
                    retorno = true;
                    break;
                }
                else {
                    continue;
                }
            }
        }

        catch (FileNotFoundException fnfe) {
        }

        catch (IOException ioe) {
        }

        finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            }
            catch (IOException ioe) {
            }
        }
        // Errors opening or reading the file are swallowed, so an unreadable file reports false,
        // the same as a file without a 140 line.
        return retorno;
    }

    /**
     * Conversao do tipo 140 - Mensagem de Consulta de Consorcio.
     * 
     * @param linha
     */
    private Mensagem converteTipo140(String linha)
            throws ExcecaoMapeamentoArquivo {

        // Columns: 0-2 type, 3-5 CODFIL, 6-8 NUMCXA, 9-16 DATAREQ, 17-22 HORAREQ, 23-24 TIPOREQ,
        // 25-26 ESTAGIOREQ, 27-46 NOSSONUMERO, 47-52 AGENTEFINANC, 53-60 DATAOCORRENCIA, 61-68
        // DATACONTAB, 69-84 VALORPARC, 85-100 VALORJUROS. A line therefore needs at least 101
        // characters, and later characters are ignored.
        MensagemConsultaConsorcio msg = null;
        int indice = 0;
        // Updated before each field is cut so that either catch at the end can report the field in
        // progress.
        String campoEmProcessamento = "";

        try {

            // 140 - Loja
            indice += 3;
            // Reading starts at index 3 because columns 0-2 are the 140 type that converte already
            // matched.
            campoEmProcessamento = CAB_CAMPOS_140 + "CODFIL";
            // Text fields are copied as cut, with any padding kept.
            String codFil = linha.substring(indice, indice + 3);
            indice += 3;
            CSIDebug.println("140 - Codigo da loja = [" + codFil + "]");

            // 140 - NumCxa
            campoEmProcessamento = CAB_CAMPOS_140 + "NUMCXA";
            String numCxa = linha.substring(indice, indice + 3);
            indice += 3;
            CSIDebug.println("140 - numero do caixa = [" + numCxa + "]");

            // 140 - DataRequisicao
            campoEmProcessamento = CAB_CAMPOS_140 + "DATAREQ";
            String dataReq = linha.substring(indice, indice + 8);
            indice += 8;
            Data dataRequisicao = null;

            // Data zerada (00000000) nao e convertida; dataRequisicao fica nula.
            if (!dataReq.equals("00000000")) {
                // The digits are laid out yyyyMMdd, but the Data constructor receives day, month,
                // year, in that order.
                int anoReq = Integer.parseInt(dataReq.substring(0, 4));
                int mesReq = Integer.parseInt(dataReq.substring(4, 6));
                int diaReq = Integer.parseInt(dataReq.substring(6));

                try {
                    dataRequisicao = new Data(diaReq, mesReq, anoReq);
                }
                catch (ExcecaoDiaInvalido edi) {
                    // A range error from Data keeps its own code and is wrapped with the field
                    // name that was being processed.
                    throw new ExcecaoMapeamentoArquivo(edi.getCodigo(), "",
                            campoEmProcessamento, edi);
                }
                catch (ExcecaoMesInvalido emi) {
                    throw new ExcecaoMapeamentoArquivo(emi.getCodigo(), "",
                            campoEmProcessamento, emi);
                }
                catch (ExcecaoAnoInvalido eai) {
                    throw new ExcecaoMapeamentoArquivo(eai.getCodigo(), "",
                            campoEmProcessamento, eai);
                }
            }
            CSIDebug.println("140 - data da requisicao = [" + dataReq + "]");

            // 140 - HoraRequisicao
            campoEmProcessamento = CAB_CAMPOS_140 + "HORAREQ";
            String horaReq = linha.substring(indice, indice + 6);
            indice += 6;
            // Parsed whether or not the request date was zero. For example, 083000 yields 8, 30
            // and 0, and non-digits raise NumberFormatException.
            int hor = Integer.parseInt(horaReq.substring(0, 2));
            int min = Integer.parseInt(horaReq.substring(2, 4));
            int seg = Integer.parseInt(horaReq.substring(4));
            Hora horaRequisicao = null;
            try {
                horaRequisicao = new Hora(hor, min, seg);
                // The Hora is kept only by attaching it to the request date, so with a zero date
                // it does not reach the message.
                if (dataRequisicao != null) {
                    dataRequisicao.setHora(horaRequisicao);
                }
            }
            catch (ExcecaoHorasInvalida ehi) {
                throw new ExcecaoMapeamentoArquivo(ehi.getCodigo(), "",
                        campoEmProcessamento, ehi);
            }
            catch (ExcecaoMinutosInvalido emi) {
                throw new ExcecaoMapeamentoArquivo(emi.getCodigo(), "",
                        campoEmProcessamento, emi);
            }
            catch (ExcecaoSegundosInvalido esi) {
                throw new ExcecaoMapeamentoArquivo(esi.getCodigo(), "",
                        campoEmProcessamento, esi);
            }
            catch (ExcecaoHoraInvalida ehi) {
                throw new ExcecaoMapeamentoArquivo(ehi.getCodigo(), "",
                        campoEmProcessamento, ehi);
            }
            CSIDebug.println("140 - Hora da requisicao = [" + horaReq + "]");

            // 140 - TipoRequisicao
            campoEmProcessamento = CAB_CAMPOS_140 + "TIPOREQ";
            String tipoReq = linha.substring(indice, indice + 2);
            indice += 2;
            CSIDebug.println("140 - Tipo da requisicao = [" + tipoReq + "]");

            // 140 - EstagioRequisicao
            campoEmProcessamento = CAB_CAMPOS_140 + "ESTAGIOREQ";
            String estagioReq = linha.substring(indice, indice + 2);
            indice += 2;
            CSIDebug.println("140 - Estagio da requisicao = [" + estagioReq + "]");

            // 140 - Nosso Numero
            campoEmProcessamento = CAB_CAMPOS_140 + "NOSSONUMERO";
            // Twenty characters, kept as a string with no numeric check.
            String nossoNum = linha.substring(indice, indice + 20);
            indice += 20;
            CSIDebug.println("140 - Nosso numero = [" + nossoNum + "]");

            // 140 - Agente Financeiro
            campoEmProcessamento = CAB_CAMPOS_140 + "AGENTEFINANC";
            // Six characters, stored as text without conversion.
            String agenteFinanc = linha.substring(indice, indice + 6);
            indice += 6;
            CSIDebug.println("140 - Agenten financeiro = [" + agenteFinanc + "]");

            // 140 - Data da ocorrencia
            campoEmProcessamento = CAB_CAMPOS_140 + "DATAOCORRENCIA";
            String dataOc = linha.substring(indice, indice + 8);
            indice += 8;
            Data dataOcorrencia = null;

            // As with the request date, "00000000" leaves dataOcorrencia null and skips parsing.
            // Any other value must be eight digits forming a date that Data accepts.
            if (!dataOc.equals("00000000")) {
                // yyyyMMdd digits are passed to Data as day, month, year.
                int anoOcorrencia = Integer.parseInt(dataOc.substring(0, 4));
                int mesOcorrencia = Integer.parseInt(dataOc.substring(4, 6));
                int diaOcorrencia = Integer.parseInt(dataOc.substring(6));
                try {
                    dataOcorrencia = new Data(diaOcorrencia, mesOcorrencia, anoOcorrencia);
                }
                catch (ExcecaoDiaInvalido edi) {
                    throw new ExcecaoMapeamentoArquivo(edi.getCodigo(), "",
                            campoEmProcessamento, edi);
                }
                catch (ExcecaoMesInvalido emi) {
                    throw new ExcecaoMapeamentoArquivo(emi.getCodigo(), "",
                            campoEmProcessamento, emi);
                }
                catch (ExcecaoAnoInvalido eai) {
                    throw new ExcecaoMapeamentoArquivo(eai.getCodigo(), "",
                            campoEmProcessamento, eai);
                }
            }
            CSIDebug.println("140 - data da ocorrencia = [" + dataOc + "]");

            // 140 - Data Contabilizacao
            campoEmProcessamento = CAB_CAMPOS_140 + "DATACONTAB";
            String dataCt = linha.substring(indice, indice + 8);
            indice += 8;
            Data dataContabilizacao = null;

            // A zero accounting date likewise leaves dataContabilizacao null. This field has no
            // time part, so no Hora is attached.
            if (!dataCt.equals("00000000")) {
                int anoContab = Integer.parseInt(dataCt.substring(0, 4));
                int mesContab = Integer.parseInt(dataCt.substring(4, 6));
                int diaContab = Integer.parseInt(dataCt.substring(6));
                try {
                    dataContabilizacao = new Data(diaContab, mesContab, anoContab);
                }
                catch (ExcecaoDiaInvalido edi) {
                    throw new ExcecaoMapeamentoArquivo(edi.getCodigo(), "",
                            campoEmProcessamento, edi);
                }
                catch (ExcecaoMesInvalido emi) {
                    throw new ExcecaoMapeamentoArquivo(emi.getCodigo(), "",
                            campoEmProcessamento, emi);
                }
                catch (ExcecaoAnoInvalido eai) {
                    throw new ExcecaoMapeamentoArquivo(eai.getCodigo(), "",
                            campoEmProcessamento, eai);
                }
            }
            CSIDebug.println("140 - data da contabilizacao = [" + dataCt + "]");

            // 140 - Valor da Parcela.
            campoEmProcessamento = CAB_CAMPOS_140 + "VALORPARC";
            String valorParc = linha.substring(indice, indice + 16);
            // indice is advanced here, unlike after the last field, because VALORJUROS follows in
            // columns 85-100.
            indice += 16;
            CSIBigDecimal valorParcela = new CSIBigDecimal(valorParc);
            // Divided at scale 2 with ROUND_UNNECESSARY, so no rounding mode is applied.
            valorParcela = valorParcela.divide(CSIBigDecimal.CEM, 2,
                    BigDecimal.ROUND_UNNECESSARY);
            CSIDebug.println("140 - Valor da parcela = [" + valorParc + "]");

            // 140 - Valor de multas, juros etc.
            campoEmProcessamento = CAB_CAMPOS_140 + "VALORJUROS";
            String valorJur = linha.substring(indice, indice + 16);
            // Last field of the record, so indice is not moved past it.
            CSIBigDecimal valorJuros = new CSIBigDecimal(valorJur);
            valorJuros = valorJuros.divide(CSIBigDecimal.CEM, 2,
                    BigDecimal.ROUND_UNNECESSARY);
            CSIDebug.println("140 - Valor de multas, juros = [" + valorJur + "]");

            // Built only after all eleven fields have parsed, so a failure on any field produces
            // no partly filled message.
            msg = new MensagemConsultaConsorcio();
            msg.setCodigoLoja(codFil);
            msg.setNumeroComponente(numCxa);
            msg.setDataRequisicao(dataRequisicao);
            msg.setTipoRequisicao(tipoReq);
            msg.setEstagioRequisicao(estagioReq);
            msg.setNossoNumero(nossoNum);
            msg.setAgenteFinanceiro(agenteFinanc);
            msg.setDataOcorrencia(dataOcorrencia);
            msg.setDataContabilizacao(dataContabilizacao);
            msg.setValorParcela(valorParcela);
            msg.setValorMultaJuros(valorJuros);
        }
        catch (NumberFormatException nfe) {
            // A non-numeric date, time or amount gives SDIPIE37. A line shorter than 101
            // characters gives SDIPIE38 at the first field that runs past its end, through the
            // StringIndexOutOfBoundsException that substring throws.
            throw new ExcecaoMapeamentoArquivo("SDIPIE37", "", campoEmProcessamento, nfe);
        }
        catch (IndexOutOfBoundsException iobe) {
            throw new ExcecaoMapeamentoArquivo("SDIPIE38", "", campoEmProcessamento, iobe);
        }

        return msg;
    }
}
