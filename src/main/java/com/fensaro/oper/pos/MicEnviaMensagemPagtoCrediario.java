/*
 * Builds a fixed-width payment message from the payment records held in cmos and sends it to an
 * external authorizer over TCP, with an 80-character header in front and a two-byte length prefix
 * before that. The message is read from a length-prefixed reply, and the card data in it is stored
 * back into cmos. processa drives the exchange. For each record due, it calls
 * enviaMensagemConsultaALTSA, which calls montaMensagem02 to build the body, and then
 * recebeConsultaAutorizadorExterno to read the reply. cmos is the shared state: it holds the
 * payment set, the client credit data and the index of the BANDEIRADO record being sent, which
 * montaMensagem02 reads and processa advances. When the link or the reply fails, the message text
 * is saved as an external-system transaction for offline sending, and an undo message can be sent.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The step is run by processa. State it shares with its superclass includes acaoPDV,
 * resultadoRequisicao, motivoImpedimento and mensagemRecuperada: recebeConsultaAutorizadorExterno
 * assigns them while parsing a reply, and processa reads acaoPDV and motivoImpedimento afterwards
 * to decide whether to stop.
 */
public class MicEnviaMensagemPagtoCrediario extends
        MicConsultaAutorizadorExterno {

    /**
     * This value of getNumeroDoc marks a BANDEIRADO or rotativo record. Which path the record
     * takes in montaMensagem02 also depends on cmos.getFlagBandeirado(): it is counted as
     * BANDEIRADO when the flag is on and treated as the rotativo record when the flag is off.
     */
    private static final String BANDEIRADO = "0";
    /**
     * This value of getNumeroDoc marks a NOVO_ROTATIVO record. Such records are counted and go
     * into the trailing block, but they are removed from quantidadeReceEspeciais and skipped by
     * the contract loop.
     */
    private static final String NOVO_ROTATIVO = "1";

    /**
     * Both header builders set this as a side effect to the PDV number they place in the header,
     * cut to its last three characters when it is longer.
     */
    private String pdv;
    /**
     * Both header builders set this as a side effect to the store code, padded to four characters.
     */
    private String loja;

    /**
     * Orders records by the string formed from the document number followed by the parcel count,
     * compared character by character rather than numerically. It never returns 0 for two
     * extensible records, so equal keys yield -1. It returns 0 for any pair where either object is
     * not an InformacoesPagamentoExtensivel. montaMensagem02 sorts with Comparador, not with this
     * class.
     */
    protected class ComparadorInfoPagamento implements Comparator {

        public int compare(Object o1, Object o2) {

            int r = 0;
            if (o1 instanceof InformacoesPagamentoExtensivel
                    && o2 instanceof InformacoesPagamentoExtensivel) {
                InformacoesPagamentoExtensivel dados1 = (InformacoesPagamentoExtensivel) o1;
                InformacoesPagamentoExtensivel dados2 = (InformacoesPagamentoExtensivel) o2;

                // Example: document 12 with 3 parcels gives "123", and document 1 with 25 parcels
                // gives "125". Since "123" < "125" the result is -1, even though 12 > 1
                // numerically.
                if ((new StringBuffer().append(dados1.getNumeroDoc()).append(
                        dados1.getNumParcelas()).toString().compareTo(
                        new StringBuffer().append(dados2.getNumeroDoc())
                                .append(dados2.getNumParcelas()).toString())) > 0) {
                    return 1;
                }
                return -1;
            }

            return r;

        }
    }

    /**
     * Builds the complete message and returns it as the header text plus the body, so that
     * processa can store it as an offline transaction. The body comes first, from montaMensagem02,
     * because the header needs its length: 80 plus the body length, so a 300-character body gives
     * a size of 380. The raw header bytes and the body go to the socket only when saida is
     * non-null and tipoMensagem is not "052".
     */
    private String enviaMensagemConsultaALTSA(Componente componente,
            OutputStream saida, GerenciadorCMOS cmos, String tipoMensagem,
            boolean isOff) throws IOException {

        StringBuffer resposta = new StringBuffer();
        ByteArrayOutputStream x = new ByteArrayOutputStream();
        String tipoDeMensagem = "00";
        String versaoMensagem = "0002";

        // Must run before the header is built, because resposta's length feeds the size passed to
        // the header builder.
        montaMensagem02(componente, cmos, resposta);
        // o tamanho da mensagem sera totalizado em cada mensagem correspondete
        int tamanho = 80 + resposta.length();
        // Header bytes come from the inherited montaCabecalhoVersaoAutorizador, with message type
        // "00", the flag "0" and version "0002".
        byte[] msg = montaCabecalhoVersaoAutorizador(componente, tipoMensagem,
                tamanho, tipoDeMensagem, "0", versaoMensagem);
        x.write(msg);
        // Text form of the header, run through formatarStringEfetivacaoOff with size 80. It is
        // used for the return value and the debug line, while the raw bytes in x are what the
        // socket receives.
        String cabecalho = formatarStringEfetivacaoOff(new String(msg), 80);
        // GRAVAR TRACE
        String traceMsg = new StringBuffer().append(new String(msg)).append(
                resposta.toString()).toString();

        // The trace is written before any socket write, so it exists even when the send later
        // fails with an IOException.
        gerarTrace("002", "in", traceMsg);

        CSIDebug
                .println(new StringBuffer()
                        .append(
                                "MicEnviaMensagemPagtoCrediario :: enviaMensagem() :: mensagem enviada = ")
                        .append(cabecalho).append(resposta.toString())
                        .toString());
        CSIDebug
                .println(new StringBuffer()
                        .append(
                                "MicEnviaMensagemPagtoCrediario :: enviaMensagem() :: tamanho da mensagem enviada = ")
                        .append(resposta.toString().length()).toString());

        // The body bytes use the platform default charset through getBytes(). They are appended
        // after the header bytes so the stream carries header then body.
        x.write(resposta.toString().getBytes());
        // Code "052" is the offline variant. processa passes it after a connection or reply
        // failure only to get the text back, so nothing is written even when saida is still open.
        if (saida != null && (!tipoMensagem.equals("052"))) {
            saida.write(x.toByteArray());
        }
        return (new StringBuffer().append(cabecalho).append(resposta
                .toString()).toString());
    }

    /**
     * Retorna uma colecao contendo somente os registros de pagamento de
     * bandeirado e de novo rotativo que tenham cartao ou cliente informado
     */
    protected ArrayList getInfoPagamentoFaturas(ConjuntoInformacoesPagamento conjunto,GerenciadorCMOS cmos){
		
        // Keeps the enumeration order of the set. Each element is cast to
        // InformacoesPagamentoExtensivel, so the set must hold only that type, or a
        // ClassCastException is thrown.
        ArrayList retorno = new ArrayList();
        Enumeration enumeration = conjunto.elementos();
        InformacoesPagamentoExtensivel infoPagamento = null;

        while (enumeration.hasMoreElements()) {
            infoPagamento = (InformacoesPagamentoExtensivel) enumeration
                    .nextElement();
            // Se tem codigo de cartao bandeirado
            if (((infoPagamento.getNumeroDoc().equals(BANDEIRADO) && cmos
                    .getFlagBandeirado()) || infoPagamento.getNumeroDoc()
                    .equals(NOVO_ROTATIVO))
                    && (((infoPagamento.getCodCartaoBandeirado() != null) && (!StringUtil
                            .zerosEsquerda(infoPagamento.getCodCartaoBandeirado()).equals("0"))) ||
                            // Se tem numero de cliente
                            (((infoPagamento.getNumeroCliente() != null) && (!StringUtil
                                    .zerosEsquerda(infoPagamento.getNumeroCliente()).equals("0"))) && !vendeuSeguros(infoPagamento) && infoPagamento
                                    .getQuantidadeSeguros() == 0))) {
                retorno.add(infoPagamento);
            }
        }
        return retorno;
    }

    /**
     * Sums the insurance values and reports whether the sum equals the payment value under
     * CSIBigDecimal.equals, meaning the payment is entirely insurance. A null or empty array sums
     * to ZERO. Example: insurance 10.00 and 5.00 against a payment of 15.00 gives true, and
     * against 20.00 gives false.
     */
    private boolean vendeuSeguros(InformacoesPagamentoExtensivel infoPagamento) {
        boolean retorno = false;
        CSIBigDecimal valorAcumulado = CSIBigDecimal.ZERO;
        if ((infoPagamento.getValorSeguro() != null)
                && (infoPagamento.getValorSeguro().length > 0)) {
            for (int n = 0; n < infoPagamento.getValorSeguro().length; n++) {
                valorAcumulado = valorAcumulado
                        .add(infoPagamento.getValorSeguro()[n]);
            }
        }
        retorno = valorAcumulado.equals(infoPagamento.getValorPagamento());
        return retorno;
    }

    /**
     * Appends the body to resposta in fixed-width fields, in this order: entry type, a fixed
     * count, total, approver code, eight spaces, card code and digit, five rotativo totals, coupon
     * sequence, contract count, contract blocks, regular insurance blocks, odontological insurance
     * blocks, and finally the BANDEIRADO/NOVO_ROTATIVO block. Each adicionaSequencialPDV call
     * advances the PDV sequence, so the sequence numbers written depend on how many blocks precede
     * them.
     */
    public void montaMensagem02(Componente componente, GerenciadorCMOS cmos,
            StringBuffer resposta) {
        StringBuffer msg;
        Enumeration enumer;
        InformacoesPagamentoExtensivel info;
        Data dtVenc;
        // Running count of non-empty policy identifiers on the rotativo record; it becomes
        // qtdSegurosOdontologicos.
        int q = 0;
        String numeroContratoTemp;
        String numeroContrato;
        String digitoContrato;
        String codigoSeguro;
        int qtdSeguros = 0;
        int qtdSegurosOdontologicos = 0;
        String tipoPagamentoSeguro;
        String identificadorApoliceSeguro;
        // registro de pagamento do rotativo, de onde saem os seguros
        InformacoesPagamentoExtensivel infoRotativo = null;
        int posicaoSeparador = 0;
        String valorString;
        // Written in place of any monetary field whose value is null.
        String valorMonetarioDefault = "0000000000";
        String codCartaoTemp;
        // Totals gathered from the rotativo records (document "0" with the bandeirado flag off).
        // They feed the five 10-digit fields that follow the card code.
        CSIBigDecimal valorSaldoRecebido = CSIBigDecimal.ZERO;
        CSIBigDecimal valorAcrescimoRecebido = CSIBigDecimal.ZERO;
        CSIBigDecimal valorMultaRecebido = CSIBigDecimal.ZERO;
        CSIBigDecimal valorDescontoRecebido = CSIBigDecimal.ZERO;
        CSIBigDecimal valorTaxaCobranca = CSIBigDecimal.ZERO;
        boolean recebimentoRotativo = false;
        boolean recebimentoNovoRotativo = false;
        InformacoesPagamentoExtensivel infoPagamento = null;
        int qtdNovoRotativo = 0;
        int qtdBandeirado = 0;        
        // The same set is read twice: once filtered by getInfoPagamentoFaturas for the trailing
        // block, and once copied whole into objetos for sorting and the contract loop.
        ConjuntoInformacoesPagamento cj = cmos.getInformacoesPagamento();
        ArrayList colecaoBandeiradoNovoRotativo = getInfoPagamentoFaturas(cj,cmos);
        Object[] objetos;
        // The array is sized from tamanho(), so the enumeration below must yield exactly that many
        // elements, or the copy either overruns the array or leaves null slots that the later
        // casts pass through.
        objetos = new Object[cj.tamanho()];
        enumer = cj.elementos();
        int pos = 0;
        while (enumer.hasMoreElements()) {
            objetos[pos++] = enumer.nextElement();
        }

        // Sorts by the numeric contract number with dashes removed, then by parcel number.
        // Documents "0" and "1" parse to 0 and 1, so they sort ahead of any contract number above
        // 1. The contract loop relies on this when it skips the first cont entries.
        Arrays.sort(objetos, new Comparador());

        for (int i = 0; i < objetos.length; i++) {
            infoPagamento = (InformacoesPagamentoExtensivel) objetos[i];
            CSIDebug
                    .println(new StringBuffer()
                            .append(
                                    "MicEnviaMensagemPagtoCrediario :: enviaMensagemConsultaALTSA :: Numero Doc ")
                            .append(infoPagamento.getNumeroDoc()).toString());
            // Verificando a existencia de registros de novo rotativo
            if ((infoPagamento.getNumeroDoc() != null)
                    && (infoPagamento.getNumeroDoc()
                            .equalsIgnoreCase(NOVO_ROTATIVO))) {
                recebimentoNovoRotativo = true;
                qtdNovoRotativo++;
            }

            // Verificando a existencia de registros de bandeirado
            else if ((infoPagamento.getNumeroDoc() != null)
                    && (infoPagamento.getNumeroDoc()
                            .equalsIgnoreCase(BANDEIRADO))
                    && cmos.getFlagBandeirado()
                    && (infoPagamento.getValorRecebBand() != null)
                    && (infoPagamento.getValorRecebBand()
                            .greater(CSIBigDecimal.ZERO))) {
                recebimentoRotativo = true;
                qtdBandeirado++;
            }
            // Verificando a existencia de registros de pagamento de cartao
            // rotativo
            else if ((infoPagamento.getNumeroDoc() != null)
                    && infoPagamento.getNumeroDoc().equalsIgnoreCase(BANDEIRADO)
                    && !cmos.getFlagBandeirado()) {
                // Outside BANDEIRADO mode, a document "0" is the rotativo record that supplies the
                // totals and the insurances. If several match, their totals add up, but
                // infoRotativo keeps only the last one.
                recebimentoRotativo = true;
                infoRotativo = infoPagamento;
                // With insurance codes present, qtdSeguros is taken from getQuantidadeSeguros, and
                // the odontological count is the number of non-null, non-empty policy identifiers.
                // For example, identifiers {"A1", "", null} give 1.
                if (infoPagamento.getCodigoSeguro() != null) {
                    qtdSeguros = (infoPagamento.getQuantidadeSeguros());
                    q = 0;
                    if (infoPagamento.getIdentificadorApoliceSeguro() != null) {
						String[] arrayOdontologicos = infoPagamento.getIdentificadorApoliceSeguro();
						for (int j = 0; j < arrayOdontologicos.length; j++) {
					        if ((arrayOdontologicos[j] != null) && (!arrayOdontologicos[j].equalsIgnoreCase(""))) {
					            q++;
					        }
						}
                    }
                    qtdSegurosOdontologicos = q;
                }
                if (infoPagamento.getValorPagamento() != null) {
                    CSIDebug
                            .println(new StringBuffer()
                                    .append(
                                            "MicEnviaMensagemPagtoCrediario :: enviaMensagemConsultaPagtoCrediario :: Valor Pagamento::")
                                    .append(infoPagamento.getValorPagamento())
                                    .toString());
                    // The payment value goes into the saldo total. The fields that follow map
                    // tarifa to acrescimo and juros to multa, while desconto and taxa de cobranca
                    // keep their own totals.
                    valorSaldoRecebido = valorSaldoRecebido.add(infoPagamento
                            .getValorPagamento());
                }

                if (infoPagamento.getValorTarifa() != null) {
                    CSIDebug
                            .println(new StringBuffer()
                                    .append(
                                            "MicEnviaMensagemPagtoCrediario :: enviaMensagemConsultaPagtoCrediario :: Valor Tarifa::")
                                    .append(infoPagamento.getValorTarifa())
                                    .toString());
                    valorAcrescimoRecebido = valorAcrescimoRecebido
                            .add(infoPagamento.getValorTarifa());
                }

                if (infoPagamento.getvalorJuros() != null) {
                    CSIDebug
                            .println(new StringBuffer()
                                    .append(
                                            "MicEnviaMensagemPagtoCrediario :: enviaMensagemConsultaPagtoCrediario :: Valor Juros::")
                                    .append(infoPagamento.getvalorJuros())
                                    .toString());
                    valorMultaRecebido = valorMultaRecebido
                            .add(infoPagamento.getvalorJuros());
                }

                if (infoPagamento.getvalorDesconto() != null) {
                    CSIDebug
                            .println(new StringBuffer()
                                    .append(
                                            "MicEnviaMensagemPagtoCrediario :: enviaMensagemConsultaPagtoCrediario :: Valor Desconto ::")
                                    .append(infoPagamento.getvalorDesconto())
                                    .toString());
                    valorDescontoRecebido = valorDescontoRecebido
                            .add(infoPagamento.getvalorDesconto());
                }

                if(infoPagamento.getValorTaxaCobranca() != null){
                	CSIDebug.println(new StringBuffer()
		        			.append("MicEnviaMensagemPagtoCrediario :: enviaMensagemConsultaPagtoCrediario :: Valor Taxa de Cobran\u00e7a ::")
		        			.append(infoPagamento.getValorTaxaCobranca())
		        			.toString());
                	valorTaxaCobranca = valorTaxaCobranca.add(infoPagamento.getValorTaxaCobranca());
                }

                // Calculando o valor de seguro que sera Subtraido do Valor de
                // Saldo Recebido
                CSIBigDecimal valTemp = CSIBigDecimal.ZERO;
                // Insurance is written in its own blocks, so its sum is taken out of the saldo.
                // Example: a payment of 100.00 with insurance 30.00 leaves 70.00.
                if (infoPagamento.getValorSeguro() != null) {
                    for (int k = 0; k < infoPagamento.getValorSeguro().length; k++) {
                        valTemp = valTemp
                                .add(infoPagamento.getValorSeguro()[k]);
                    }
                }
                
                valorSaldoRecebido = valorSaldoRecebido.subtract(valTemp);

                // When insurance reaches or exceeds the payment, the saldo, acrescimo, multa and
                // taxa totals are set to zero, while desconto keeps its value. The check runs on
                // the running totals, so with several rotativo records it also clears amounts
                // added by earlier ones.
                if (valorSaldoRecebido.lesserOrEquals(CSIBigDecimal.ZERO)) {
                    valorSaldoRecebido = CSIBigDecimal.ZERO;
                    valorAcrescimoRecebido = CSIBigDecimal.ZERO;
                    valorMultaRecebido = CSIBigDecimal.ZERO;
                    valorTaxaCobranca = CSIBigDecimal.ZERO;
                }

            } else if ((infoPagamento != null)
                    && (infoPagamento.getCodigoSeguro() != null)
                    && (infoPagamento.getCodigoSeguro().length > 0)) {
                CSIDebug
                        .println(new StringBuffer()
                                .append(
                                        "MicEnviaEfetivacaoPagtoCrediario :: Quantidade de Seguros :: ")
                                .append(
                                        infoPagamento.getCodigoSeguro().length)
                                .toString());
                CSIDebug
                        .println(new StringBuffer()
                                .append(
                                        "MicEnviaEfetivacaoPagtoCrediario :: Quantidade de Seguros Odontologico:: ")
                                .append(infoPagamento.getQuantidadeSeguros())
                                .toString());
                qtdSeguros = infoPagamento.getCodigoSeguro().length
                        - infoPagamento.getQuantidadeSeguros();
            }
        }

        // Starts from every record and removes those that are not contracts: all counted
        // BANDEIRADO records, or one record for the rotativo case, plus each NOVO_ROTATIVO record.
        // Example: 6 records with one rotativo and one NOVO_ROTATIVO leave 4, which is written as
        // the three-digit contract count.
        int quantidadeReceEspeciais = objetos.length;

        int quantidadeReceRotativos = 0;
        if (recebimentoRotativo) {
            if (qtdBandeirado > 0) {
                quantidadeReceEspeciais = quantidadeReceEspeciais
                        - qtdBandeirado;
                quantidadeReceRotativos = quantidadeReceRotativos
                        + qtdBandeirado;
            } else {
                quantidadeReceEspeciais--;
                quantidadeReceRotativos++;
            }
        }

        if (qtdNovoRotativo > 0) {
            quantidadeReceEspeciais = quantidadeReceEspeciais - qtdNovoRotativo;
        }

        // This block is built here but appended only at the very end, after the odontological
        // insurance block. Its total becomes the message total in BANDEIRADO mode.
        CSIBigDecimal totalBandeiradoNovoRotativo = CSIBigDecimal.ZERO;
        StringBuffer respostaBandeiradoNovoRotativo = new StringBuffer("");

        // The block opens with a two-character count. Outside BANDEIRADO mode it is the size of
        // the filtered list. In BANDEIRADO mode it is 1, because one record goes per message. When
        // the list is empty outside that mode, it is the empty string padded to two characters.
        if (!cmos.getFlagBandeirado()
                && (colecaoBandeiradoNovoRotativo.size() > 0)) {
            respostaBandeiradoNovoRotativo.append(StringUtil.completaString(
                    new StringBuffer().append("").append(
                            colecaoBandeiradoNovoRotativo.size()).toString(),
                    2, '0', true));
        } else if (cmos.getFlagBandeirado()) {
            respostaBandeiradoNovoRotativo.append(StringUtil.completaString(
                    "1", 2, '0', true));
        } else {
            respostaBandeiradoNovoRotativo.append(StringUtil.completaString("",
                    2, '0', true));
        }

        // In BANDEIRADO mode only the record at cmos's current index is written. processa
        // therefore sends one message per record, advancing that index between sends. Outside that
        // mode every filtered record is written. An index outside the list writes the count but no
        // record.
        for (int n = 0; n < colecaoBandeiradoNovoRotativo.size(); n++) {
            // Trasacao Bandeirado
            if ((cmos.getFlagBandeirado() && (cmos
                    .getIndiceMensagemRecebimentoBandeirado() == n))
                    || !cmos.getFlagBandeirado()) {
                infoPagamento = (InformacoesPagamentoExtensivel) colecaoBandeiradoNovoRotativo
                        .get(n);

                // Usa o codigo do cartao bandeirado ou, na falta dele, o
                // numero do cliente
                if ((infoPagamento.getCodCartaoBandeirado() != null)
                        && (!infoPagamento.getCodCartaoBandeirado().equals(""))) {
                    respostaBandeiradoNovoRotativo
                            .append(StringUtil.completaString(infoPagamento
                                    .getCodCartaoBandeirado(), 19, '0', true));
                } else {
                    if ((infoPagamento.getNumeroCliente() != null)
                            && (!infoPagamento.getNumeroCliente().equals(""))) {
                        respostaBandeiradoNovoRotativo
                                .append(StringUtil.completaString(infoPagamento
                                        .getNumeroCliente(), 19, '0', true));
                    } else {
                        respostaBandeiradoNovoRotativo
                                .append(StringUtil.completaString("0", 19, '0',
                                        true));
                    }
                }
                // An eight-digit ddmmyyyy due date, taken from FormatadorDataHora with the slashes
                // removed. A null date or any exception while formatting writes eight zeros
                // instead.
                try {
                    if (infoPagamento.getDataVencimento() != null) {

                        respostaBandeiradoNovoRotativo.append(FormatadorDataHora
                                        .formataData(infoPagamento.getDataVencimento(),
                                                                                      "dd/mm/aaaa")
                                        .replaceAll("/", ""));
                    } else {
                        respostaBandeiradoNovoRotativo.append(StringUtil
                                .completaString("0", 8, '0', true));
                    }
                } catch (Exception e) {
                    respostaBandeiradoNovoRotativo.append(StringUtil
                            .completaString("0", 8, '0', true));
                }

                // The value is written in cents: 123.45 becomes 12345 and is padded to 0000012345.
                // The unscaled value is added to totalBandeiradoNovoRotativo, and a null value
                // writes ten zeros and adds nothing.
                if (infoPagamento.getValorRecebBand() != null) {
                    respostaBandeiradoNovoRotativo.append(StringUtil
                            .completeStringZERO(infoPagamento
                                    .getValorRecebBand().movePointRight(2)
                                    .toString(), 10));
                    totalBandeiradoNovoRotativo = totalBandeiradoNovoRotativo
                            .add(infoPagamento.getValorRecebBand());
                } else {
                    respostaBandeiradoNovoRotativo.append(StringUtil
                            .completaString("0", 10, '0', true));
                }

                // The track-2 data comes from cmos, not from the record, so every record in the
                // block carries the same value: padded to 37 characters with '0', or 37 spaces
                // when absent.
                if (cmos.getTrilha2CartaoBand() != null) {
                    respostaBandeiradoNovoRotativo.append(StringUtil
                            .completaString(cmos.getTrilha2CartaoBand(), 37,
                                    '0', true));
                } else {
                    respostaBandeiradoNovoRotativo.append(StringUtil
                            .completaString("", 37, ' ', true));
                }

                // Sale type and card type take four digits each, followed by the number of
                // instalments in two digits.
                respostaBandeiradoNovoRotativo
                        .append(StringUtil.completeNumberZERO(infoPagamento
                                .getCodigoTipoVenda(), 4));
                respostaBandeiradoNovoRotativo
                        .append(StringUtil.completeNumberZERO(infoPagamento
                                .getCodigoTipoCartao(), 4));
                respostaBandeiradoNovoRotativo
                        .append(StringUtil.completeNumberZERO(infoPagamento
                                .getQtdVezesParcelamento(), 2));

                // The sequence is advanced before it is read, so each record in this block gets
                // its own six-digit number.
                adicionaSequencialPDV();
                respostaBandeiradoNovoRotativo
                        .append(StringUtil.completaString(
                                new StringBuffer().append(
                                        getSequencialPDV(componente)).append(
                                        "").toString(), 6, '0', true));

            }
        }

        // campo tipo de entrada
        String tpEntrada = "D";
        // The entry type is X when cmos's client identification mode is "0", and D in every other
        // case, including null.
        if ("0".equals(cmos.getModoIdentificacaoCliente())) {
            tpEntrada = "X";
        }
        resposta.append(tpEntrada);

        // quantidade de recebimentos fixada em 1
        resposta.append("1");

        // valor total
        String valorTotal = cmos.getValorTotal().toString();
		// In BANDEIRADO mode the total is the sum of the received values written in the trailing
		// block. Otherwise it is cmos's sale total.
		if (cmos.getFlagBandeirado()) {
			valorTotal = totalBandeiradoNovoRotativo.toString();
		} else {
			valorTotal = cmos.getValorTotal().toString();
		}
		
        // Removes the last '.' to get cents: 150.00 becomes 15000 and then 0000015000. Unlike the
        // fields below, there is no check here, so the string must contain a '.': with none,
        // lastIndexOf gives -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
        posicaoSeparador = valorTotal.lastIndexOf(".");
        valorTotal = new StringBuffer().append(
                valorTotal.substring(0, posicaoSeparador)).append(
                valorTotal.substring(posicaoSeparador + 1)).toString();
        valorTotal = StringUtil.completaString(valorTotal, 10, '0', true);
        resposta.append(valorTotal);

        // Campo CPF e Codigo do Autorizador representando o Tipo de
        // identificacao: CPF, Matricula do Funcionario e Codigo do Autorizador

        if ((cmos.getDadosClienteCrediario() != null)
                && (cmos.getDadosClienteCrediario().isEhClienteNegociado())) {
            // The seven-character approver field. For a negotiated client it is the approver code,
            // or zeros. After a value change it is the user authorization key, else the operator
            // key, else zeros. In every other case it is zeros.
            if (cmos.getDadosClienteCrediario().getCodigoAprovador() != null) {
                // Atribuindo a variavel codAutorizador o Codigo do Autorizador
                // quando for Fatura Cliente Negociado.
                String codAutorizador = cmos.getDadosClienteCrediario()
                        .getCodigoAprovador();
                codAutorizador = StringUtil.completaString(codAutorizador, 7,
                        '0', true);
                resposta.append(codAutorizador);
            } else {
                // Matricula Caso nao possua o Codigo do Autorizador
                resposta.append("0000000"); // 7 digitos
            }
        } else if ((cmos.getDadosClienteCrediario() != null)
                && (cmos.getDadosClienteCrediario().isHouveAlteracaoValores())) {
            if ((cmos.getAutorizacaoUsuario() != null)
                    && (cmos.getAutorizacaoUsuario().getChaveString() != null)) {
                // Atribuindo a variavel codAutorizador o Codigo do Autorizador
                // quando houve alteracao de valor.
                String codAutorizador = cmos.getAutorizacaoUsuario()
                        .getChaveString();
                codAutorizador = StringUtil.completaString(codAutorizador, 7,
                        '0', true);
                resposta.append(codAutorizador);
            } else if (cmos.getOperador() != null) {
                // Atribuindo a variavel codAutorizador o Codigo do Operador
                // quando houve alteracao de valor.
                String codAutorizador = cmos.getOperador().getChaveString();
                codAutorizador = StringUtil.completaString(codAutorizador, 7,
                        '0', true);
                resposta.append(codAutorizador);
            } else {
                // Matricula Caso nao possua o Codigo do operador nem do
                // autorizador
                resposta.append("0000000"); // 7 digitos
            }
        } else {
            // Matricula
            resposta.append("0000000"); // 7 digitos
        }

        // Prazo Chave - nao utilizado no envio da mensagem
        resposta.append("        "); // 8 caracteres

        // Cod Cartao e Digito
        codCartaoTemp = "";
        // The card code (13 characters) and digit (1) come from cmos's client data when present.
        // codCartaoTemp keeps the same values for the tracking log line below.
        if (cmos.getDadosClienteCrediario() != null) {
            if (cmos.getDadosClienteCrediario().getCodCartao() != null) {

                resposta.append(StringUtil.completaString(cmos
                        .getDadosClienteCrediario().getCodCartao(), 13, '0',
                        true));
                codCartaoTemp = cmos.getDadosClienteCrediario().getCodCartao();
            } else {
                resposta.append("0000000000000");
            }
            if (cmos.getDadosClienteCrediario().getDigitoCartao() != null) {
                resposta.append(StringUtil.completaString(cmos
                        .getDadosClienteCrediario().getDigitoCartao(), 1, '0',
                        true));
                codCartaoTemp = new StringBuffer().append(codCartaoTemp)
                        .append(
                                cmos.getDadosClienteCrediario().getDigitoCartao())
                        .toString();
            } else {
                resposta.append("0");
            }

        } else {
            // Without client data, the first payment record with a client number supplies the
            // code. A 16-character client number is not sent, and 14 zeros go out instead. Any
            // other value, including the empty string when no record has one, is padded to 13
            // characters, and no digit character follows in that case.
            if (cmos.getInformacoesPagamento() != null) {
                ConjuntoInformacoesPagamento conjunto = cmos
                        .getInformacoesPagamento();
                if ((conjunto != null) && (conjunto.elementos() != null)) {
                    Enumeration e = conjunto.elementos();
                    String codigoCliente = "";
                    
                    while (e.hasMoreElements()) {
                        InformacoesPagamento informacoesPag = (InformacoesPagamento) e
                                .nextElement();
                        if(informacoesPag != null && informacoesPag.getNumeroCliente() != null){
                            codigoCliente = informacoesPag.getNumeroCliente();	
                            break;
                        }
                        
                    }

                    if ((codigoCliente != null && codigoCliente.length() == 16)) {
                        resposta.append("0000000000000");
                        resposta.append("0");
                    } else if ((codigoCliente != null)) {
                        resposta.append(StringUtil.completaString(
                                codigoCliente, 13, '0', true));

                    }
                    codCartaoTemp = codigoCliente;
                } else {
                    resposta.append("0000000000000");
                    resposta.append("0");
                }

            } else {
                resposta.append("0000000000000");
                resposta.append("0");
            }
        }
        // Tracking log line carrying the card code and digit, or the client number, padded to 25
        // characters.
        LogTrace
                .logTrace(".", "LogAcompanhamentoMensagem",
                        new StringBuffer()
                                .append("Envio da Mensagem    002 :: ")
                                .append(
                                        StringUtil.completeStringCHAR(
                                                codCartaoTemp, 25)).toString());

        // valor de saldo recebido, pagamento de um contrato
        if (valorSaldoRecebido != null) {
            // Removes the '.' when present: 70.00 gives 7000 and then 0000007000. The four fields
            // that follow use the same conversion.
            valorString = valorSaldoRecebido.toString();
            posicaoSeparador = valorString.lastIndexOf(".");
            if (posicaoSeparador != -1) {
                valorString = new StringBuffer().append(
                        valorString.substring(0, posicaoSeparador)).append(
                        valorString.substring(posicaoSeparador + 1)).toString();

            }
            valorString = StringUtil.completaString(valorString, 10, '0', true);
            resposta.append(valorString);
        } else {
            resposta.append(valorMonetarioDefault);
        }

        // valor de acrescimo recebido, pagamento do contrato/parcela
        if (valorAcrescimoRecebido != null) {
            valorString = valorAcrescimoRecebido.toString();
            posicaoSeparador = valorString.lastIndexOf(".");
            if (posicaoSeparador != -1) {
                valorString = new StringBuffer().append(
                        valorString.substring(0, posicaoSeparador)).append(
                        valorString.substring(posicaoSeparador + 1)).toString();

            }
            valorString = StringUtil.completaString(valorString, 10, '0', true);
            resposta.append(valorString);
        } else {
            resposta.append(valorMonetarioDefault);
        }
		
		
        // valor de multa recebida, pagamento de um contrato
        if (valorMultaRecebido != null) {
            valorString = valorMultaRecebido.toString();
            posicaoSeparador = valorString.lastIndexOf(".");
            if (posicaoSeparador != -1) {
                valorString = new StringBuffer().append(
                        valorString.substring(0, posicaoSeparador)).append(
                        valorString.substring(posicaoSeparador + 1)).toString();

            }
            valorString = StringUtil.completaString(valorString, 10, '0', true);
            resposta.append(valorString);
        } else {
            resposta.append(valorMonetarioDefault);
        }

        // valor de desconto recebido, pagamento de um contrato
        if (valorDescontoRecebido != null) {
            valorString = valorDescontoRecebido.toString();
            posicaoSeparador = valorString.lastIndexOf(".");
            if (posicaoSeparador != -1) {
                valorString = new StringBuffer().append(
                        valorString.substring(0, posicaoSeparador)).append(
                        valorString.substring(posicaoSeparador + 1)).toString();

            }
            valorString = StringUtil.completaString(valorString, 10, '0', true);
            resposta.append(valorString);
        } else {
            resposta.append(valorMonetarioDefault);
        }
        
		//valor de taxa de cobranca recebida, pagamento de um contrato
        if(valorTaxaCobranca != null){
        	// The taxa de cobranca total is converted like the four totals above and closes the
        	// run of five ten-digit totals.
        	String sTaxaCobranca = valorTaxaCobranca.toString();
		    posicaoSeparador = sTaxaCobranca.lastIndexOf(".");
		    if (posicaoSeparador != -1) {
		            sTaxaCobranca = new StringBuffer().append(
		                    sTaxaCobranca.substring(0, posicaoSeparador)).append(
		                    sTaxaCobranca.substring(posicaoSeparador + 1)).toString();

		    }
		    sTaxaCobranca = StringUtil.completaString(sTaxaCobranca, 10, '0', true);
		    resposta.append(sTaxaCobranca);
        }else{
        	resposta.append(valorMonetarioDefault);
        }

        // The sequence is advanced and then read as the six-digit coupon number. Integer.parseInt
        // requires getSequencialPDV to return digits only, or a NumberFormatException leaves this
        // method.
        adicionaSequencialPDV();
        int numeroCupom = Integer.parseInt(getSequencialPDV(componente));
        resposta.append(StringUtil.completaString(new StringBuffer().append(
                numeroCupom).append("").toString(), 6, '0', true));

        // Sequencia NSU lancar para cada informacao de pagamento
        adicionaSequencialPDV();
        // Quantidade de transacoes de recebimento

        resposta.append(StringUtil.completaString(new StringBuffer().append(
                quantidadeReceEspeciais).append("").toString(), 3, '0', true));

        // mais de um pagamento na mesma mensagem
        int cont = 0;
        // cont is how many leading sorted entries the contract loop skips. It is the whole
        // filtered list in BANDEIRADO mode, or one for the rotativo record otherwise, plus one
        // when any NOVO_ROTATIVO record was seen, whatever qtdNovoRotativo is.
        if (cmos.getFlagBandeirado()) {
            cont = colecaoBandeiradoNovoRotativo.size();
        } else if (recebimentoRotativo && !cmos.getFlagBandeirado()) {
            cont++;
        }

        // desconsidera os registros de Novo Rotativo
        if (recebimentoNovoRotativo) {
            cont++;
        }

        // Each remaining entry becomes one contract block: a 9-digit number, a 1-digit check
        // digit, a ddmmyy due date, four 10-digit values and a six-digit sequence.
        for (int m = cont; m < objetos.length; m++) {
            info = (InformacoesPagamentoExtensivel) objetos[m];

            numeroContrato = "";
            numeroContratoTemp = info.getNumeroDoc();
            if ((!numeroContratoTemp.equals(NOVO_ROTATIVO))
                    || (!numeroContratoTemp.equals(BANDEIRADO))) {
                // The part after the last '-' is the digit and the part before it is the number,
                // so 123456-7 gives 123456 and 7. Without a '-', substring(0, -1) throws, and the
                // catch takes the last character of the document number as the digit.
                posicaoSeparador = numeroContratoTemp.lastIndexOf("-");
                digitoContrato = "0";
                CSIDebug.println(posicaoSeparador);
                try {
                    digitoContrato = numeroContratoTemp
                            .substring(posicaoSeparador + 1);
                    numeroContrato = numeroContratoTemp.substring(0,
                            posicaoSeparador);
                } catch (Exception e) {
                    CSIDebug.println(e);

                    numeroContrato = StringUtil.completaString(info.getNumeroDoc(), 10, '0', true);                    
                    numeroContrato = numeroContrato.substring(0,(info.getNumeroDoc().length() - 1));
                    digitoContrato = info.getNumeroDoc().substring(info.getNumeroDoc().length() - 1);
                }

                CSIDebug.println(new StringBuffer().append(
                        "MicEnviaMensagemPagtoCrediario - numeroContrato = ")
                        .append(numeroContrato).toString());
                CSIDebug.println(new StringBuffer().append(
                        "MicEnviaMensagemPagtoCrediario - digitoContrato = ")
                        .append(digitoContrato).toString());

                // numero e digito do contrato da info de pagamento
                resposta.append(StringUtil.completaString(numeroContrato, 9,
                        '0', true));
                resposta.append(StringUtil.completaString(digitoContrato, 1,
                        '0', true));

                dtVenc = info.getDataVencimento();

                // A six-character ddmmyy date, or zeros when the record has no due date.
                if (dtVenc != null) {
                    resposta.append(formataDataParaExibicao(dtVenc));
                } else {
                    resposta.append("000000");
                }
                CSIDebug.println(new StringBuffer().append(
                        "MicEnviaMensagemPagtoCrediario - numeroContrato = ")
                        .append(numeroContrato).toString());
                CSIDebug.println(new StringBuffer().append(
                        "MicEnviaMensagemPagtoCrediario - digitoContrato = ")
                        .append(digitoContrato).toString());
                CSIDebug.println(new StringBuffer().append(
                        "MicEnviaMensagemPagtoCrediario - valor parcela = ")
                        .append(info.getValorParcelas()).toString());
                CSIDebug.println(new StringBuffer().append(
                        "MicEnviaMensagemPagtoCrediario - data vencimento = ")
                        .append(dtVenc).toString());
                CSIDebug.println(new StringBuffer().append(
                        "MicEnviaMensagemPagtoCrediario - Numero Parcela = ")
                        .append(info.getNumParcelas()).toString());
                // valor de acrescimo recebido, pagamento do contrato/parcela
                if (info.getValorTarifa() != null) {
                    // Acrescimo (tarifa), multa (juros), desconto and taxa de cobranca follow,
                    // each ten digits in cents with the '.' removed, or ten zeros when null.
                    valorString = info.getValorTarifa().toString();
                    posicaoSeparador = valorString.lastIndexOf(".");
                    if (posicaoSeparador != -1) {
                        valorString = new StringBuffer().append(
                                valorString.substring(0, posicaoSeparador))
                                .append(
                                        valorString
                                                .substring(posicaoSeparador + 1))
                                .toString();

                    }
                    valorString = StringUtil.completaString(valorString, 10,
                            '0', true);
                    resposta.append(valorString);
                    CSIDebug
                            .println(new StringBuffer()
                                    .append(
                                            "MicEnviaMensagemPagtoCrediario - Valor Acrescimo = ")
                                    .append(valorString).toString());
                } else {
                    resposta.append(valorMonetarioDefault);
                }

                // valor de Multa
                if (info.getvalorJuros() != null) {
                    valorString = info.getvalorJuros().toString();
                    posicaoSeparador = valorString.lastIndexOf(".");

                    if (posicaoSeparador != -1) {
                        valorString = new StringBuffer().append(
                                valorString.substring(0, posicaoSeparador))
                                .append(
                                        valorString
                                                .substring(posicaoSeparador + 1))
                                .toString();
                    }
                    valorString = StringUtil.completaString(valorString, 10,
                            '0', true);
                    CSIDebug
                            .println(new StringBuffer()
                                    .append(
                                            "MicEnviaMensagemPagtoCrediario - Multa = ")
                                    .append(valorString).toString());

                    resposta.append(valorString);
                } else {
                    resposta.append(valorMonetarioDefault);
                }
                
				// valor de Desconto
                if (info.getvalorDesconto() != null) {
                    valorString = info.getvalorDesconto().toString();
                    posicaoSeparador = valorString.lastIndexOf(".");

                    if (posicaoSeparador != -1) {
                        valorString = new StringBuffer().append(
                                valorString.substring(0, posicaoSeparador))
                                .append(
                                        valorString
                                                .substring(posicaoSeparador + 1))
                                .toString();
                    }
                    valorString = StringUtil.completaString(valorString, 10,
                            '0', true);
                    resposta.append(valorString);
                } else {
                    resposta.append(valorMonetarioDefault);
                }
                
				//Valor da taxa de cobranca recebida, pagamento de um contrato
                if(info.getValorTaxaCobranca() != null){
		        	String sTaxaCobranca = info.getValorTaxaCobranca().toString();
				    posicaoSeparador = sTaxaCobranca.lastIndexOf(".");
				    if (posicaoSeparador != -1) {
				            sTaxaCobranca = new StringBuffer().append(
				                    sTaxaCobranca.substring(0, posicaoSeparador)).append(
				                    sTaxaCobranca.substring(posicaoSeparador + 1)).toString();
				
				    }
				    sTaxaCobranca = StringUtil.completaString(sTaxaCobranca, 10, '0', true);
				    resposta.append(sTaxaCobranca);
		        }else{
		        	resposta.append(valorMonetarioDefault);
		        }

                // A fresh sequence number for each contract block, advanced before it is read.
                adicionaSequencialPDV();
                resposta.append(StringUtil.completaString(new StringBuffer()
                        .append(getSequencialPDV(componente)).append("")
                        .toString(), 6, '0', true));
            }
        }

        // Two-digit count of regular insurances. It comes from the rotativo record, or from the
        // last record that took the insurance else-if branch in the first loop.
        resposta.append(StringUtil.completaString(new StringBuffer().append(
                qtdSeguros).append("").toString(), 2, '0', true));

       
        // Odontological insurances of the rotativo record are queued in these parallel vectors,
        // one element each per insurance, and are written later in their own block. Every vector
        // receives an element at each odontological position so the indexes stay aligned.
        Vector codSeguros = new Vector();
        Vector datSeguros = new Vector();
        Vector valSeguros = new Vector();
        Vector tipoPagtoSeguros = new Vector();
        Vector indApoliceSeguros = new Vector();
        
       
        // Seguros do pagamento do rotativo
        if (recebimentoRotativo && infoRotativo != null) {
            if ((infoRotativo.getCodigoSeguro() != null)
                    && (infoRotativo.getValorSeguro() != null)) {
                for (int j = 0; j < (qtdSeguros + qtdSegurosOdontologicos); j++) {
                    boolean ehSeguroOdontologico = false;
                    try{
						if (infoRotativo.getTipoPagamentoSeguro()[j] != null && !infoRotativo.getTipoPagamentoSeguro()[j].equalsIgnoreCase("") 
							&& infoRotativo.getIdentificadorApoliceSeguro()[j] != null && !infoRotativo.getIdentificadorApoliceSeguro()[j].equalsIgnoreCase("")){
                            ehSeguroOdontologico = true;
                        }
                    } catch (Exception e){
						ehSeguroOdontologico = false;
					}
                    // A regular insurance is written directly into the body: a four-character code
                    // (zeros when null), a six-character ddmmyy date (zeros when missing) and a
                    // fresh sequence number. A null code array or a short one throws here, and the
                    // exception leaves the method.
                    if (!ehSeguroOdontologico){
							codigoSeguro = infoRotativo.getCodigoSeguro()[j];
							if (codigoSeguro != null) {
									resposta.append(StringUtil.completaString(codigoSeguro, 4, '0', true));
							} else {
									resposta.append("0000");
							}
							Data dataSeguro = null;
							CSIDebug.println(new StringBuffer().append("MicEnviaMensagemPagtoCrediario :: infoRotativo.getDataVencimentoSeguro()").append(infoRotativo.getDataVencimentoSeguro()).toString());
							if (infoRotativo.getDataVencimentoSeguro() != null && infoRotativo.getDataVencimentoSeguro()[j] != null) {
									dataSeguro = infoRotativo.getDataVencimentoSeguro()[j];
									resposta.append(formataDataParaExibicao(dataSeguro));
							} else {
									resposta.append("000000");
							}

							adicionaSequencialPDV();
							resposta.append(StringUtil.completaString(new StringBuffer().append(getSequencialPDV(componente)).append("").toString(), 6, '0', true));
                    } else {
						// An odontological insurance is only queued here. Missing entries become
						// empty strings, or ZERO for the value, so that all five vectors grow
						// together.
						codigoSeguro = infoRotativo.getCodigoSeguro()[j];
						if (codigoSeguro != null) {
								codSeguros.add(codigoSeguro);
						} else {
								codSeguros.add("");
						}
						String dataSeguro = "";
						if (infoRotativo.getDataVencimentoSeguro() != null && infoRotativo.getDataVencimentoSeguro()[j] != null) {
								dataSeguro = formataDataParaExibicao(infoRotativo.getDataVencimentoSeguro()[j]);
								datSeguros.add(dataSeguro);
						} else {
								datSeguros.add(dataSeguro);
						}
						if (infoRotativo.getValorSeguro() != null && infoRotativo.getValorSeguro()[j] != null) {
								valSeguros.add(infoRotativo.getValorSeguro()[j]);
						} else {
								valSeguros.add(CSIBigDecimal.ZERO);
						}
						
						if (infoRotativo.getTipoPagamentoSeguro() != null && infoRotativo.getTipoPagamentoSeguro()[j] != null) {
								tipoPagtoSeguros.add(infoRotativo.getTipoPagamentoSeguro()[j]);
						} else {
								tipoPagtoSeguros.add("");
						}
							
						if (infoRotativo.getIdentificadorApoliceSeguro() != null && infoRotativo.getIdentificadorApoliceSeguro()[j] != null) {
								indApoliceSeguros.add(infoRotativo.getIdentificadorApoliceSeguro()[j]);
						} else {
								indApoliceSeguros.add("");
						}
                    }
                }            
            }
        } else {
            // Otherwise the codes and due dates come from infoPagamento, which now holds whatever
            // record the earlier loops assigned last. Its arrays must have at least qtdSeguros
            // entries, and each date must be non-null.
            for (int i = 0; i < qtdSeguros; i++) {
                resposta.append(StringUtil
                        .completeStringZERO(
                                infoPagamento.getCodigoSeguro()[i], 4));

                CSIDebug
                        .println(new StringBuffer()
                                .append(
                                        "MicEnviaEfetivacaoPagtoCrediario :: enviaMensagemOFF :: ")
                                .append(infoPagamento.getCodigoSeguro()[i]).toString());

                // The date is built field by field: a two-digit day, a two-digit month and the
                // year string from its third character on, padded to two, so a four-digit year
                // contributes its last two digits.
                Data data = infoPagamento.getDataVencimentoSeguro()[i];
                msg =
                        new StringBuffer()
                                .append(
                                        StringUtil
                                                .completaString(
                                                        new StringBuffer()
                                                                .append(
                                                                        data
                                                                                .getDia())
                                                                .append("")
                                                                .toString(), 2,
                                                        '0', true)).append(
                                        StringUtil.completaString(
                                                new StringBuffer().append(
                                                        data.getMes()).append(
                                                        "").toString(), 2, '0',
                                                true)).append(
                                        StringUtil.completeStringZERO(
                                                new StringBuffer()
                                                        .append(data.getAno())
                                                        .append("").toString()
                                                        .substring(2), 2));

                resposta.append(msg);
                adicionaSequencialPDV();
                resposta.append(StringUtil.completeStringZERO(
                        getSequencialPDV(componente), 6));
            }

        }
		// Seguros odontologicos: tipo de seguro, numero apolice, data
		// venc seguro e valor seguro
		CSIDebug.println("MicEnviaMensagemPagtoCrediario :: enviaMensagemConsultaALTSA :: Seguros odontológicos - INÍCIO");
		// A three-digit odontological count, followed by one block per insurance: code 6, payment
		// type 1, policy 19, date 6, value 10 and sequence 6 characters.
		resposta.append(StringUtil.completaString(new StringBuffer().append("").append(qtdSegurosOdontologicos).toString(), 3, '0', true));
		CSIDebug.println(new StringBuffer().append("MicEnviaMensagemPagtoCrediario :: enviaMensagemConsultaALTSA :: qtdSeguroOdontologico = ").append(qtdSegurosOdontologicos).toString());
		// When an entry fails, for instance because fewer items were queued than counted,
		// elementAt throws before anything is appended for that entry. The failure is logged and
		// the entry skipped, while the count already written stays unchanged.
		for(int j = 0; j < qtdSegurosOdontologicos; j++){
			try {
				codigoSeguro = "";
				if (codSeguros.elementAt(j) != null) {
					codigoSeguro = (String) codSeguros.elementAt(j);
				}
				codigoSeguro = StringUtil.completaString(codigoSeguro, 6, '0',
				        true);

				tipoPagamentoSeguro = "";
				if (tipoPagtoSeguros.elementAt(j) != null) {
					tipoPagamentoSeguro = (String) tipoPagtoSeguros.elementAt(j);
				}
				tipoPagamentoSeguro = StringUtil.completaString(
				        new StringBuffer().append(tipoPagamentoSeguro).toString(), 1, '0',
				        true);

				identificadorApoliceSeguro = "";
				if (indApoliceSeguros.elementAt(j) != null) {
					identificadorApoliceSeguro = (String) indApoliceSeguros.elementAt(j);
				}

				identificadorApoliceSeguro = StringUtil.completaString(
				        new StringBuffer().append(identificadorApoliceSeguro).toString(),
				        19, '0', true);

				String dataSeguro = "";
				if (datSeguros.elementAt(j) != null) {
					dataSeguro = (String) datSeguros.elementAt(j);
				}

				dataSeguro = StringUtil.completaString(dataSeguro, 6, '0',
				        true);
				

				String valorSeguro = "";
				CSIBigDecimal valSeguro = CSIBigDecimal.ZERO;
				if (valSeguros.elementAt(j) != null) {
					valSeguro = (CSIBigDecimal) valSeguros.elementAt(j);
				}
				// The '.' is removed to give cents: 45.90 becomes 4590 and then 0000004590.
				valorSeguro = StringUtil.completaString(
				        StringUtil.removeChar(valSeguro.toString(), '.'), 10,
				        '0', true);

				resposta.append(codigoSeguro);
				resposta.append(tipoPagamentoSeguro);
				resposta.append(identificadorApoliceSeguro);
				resposta.append(dataSeguro);
				resposta.append(valorSeguro);
				
				adicionaSequencialPDV();
				resposta.append(StringUtil.completaString(new StringBuffer().append(
				        getSequencialPDV(componente)).append("").toString(), 6, '0',
				        true));

				CSIDebug.println("");
				CSIDebug.println(new StringBuffer().append("codigoSeguro = ").append(
				        codigoSeguro).toString());
				CSIDebug.println(new StringBuffer().append("tipoPagamentoSeguro = ")
				        .append(tipoPagamentoSeguro).toString());
				CSIDebug.println(new StringBuffer().append(
				        "identificadorApoliceSeguro = ").append(identificadorApoliceSeguro).toString());
				CSIDebug.println(new StringBuffer().append("dataSeguro = ").append(
				        dataSeguro).toString());
				CSIDebug.println(new StringBuffer().append("valorSeguro = ").append(
				        valorSeguro).toString());
				CSIDebug.println(new StringBuffer().append("nsuPDV = ").append(
				        StringUtil.completaString(new StringBuffer().append(
				                getSequencialPDV(componente)).append("").toString(), 6,
				                '0', true)).toString());
				CSIDebug.println("");
			} catch (Exception e) {
				CSIDebug.println(e);
			}
		}
		CSIDebug.println("MicEnviaMensagemPagtoCrediario :: enviaMensagemConsultaALTSA :: Seguros odontológicos - FIM");
        // The BANDEIRADO/NOVO_ROTATIVO block built earlier always closes the body, even when it
        // holds only its count.
        resposta.append(respostaBandeiradoNovoRotativo);
    }

    /**
     * Reads the coupon number and shows a wait message. Then, for each record due, it opens a TCP
     * connection, sends the message, parses the reply and updates cmos. It returns 0 when the loop
     * ends or nothing is due, and 2 when an error stops the operation. Connection failures and I/O
     * failures instead store an offline copy and move on to the next iteration.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
        // Read once up front. new Boolean(param) is true only when the text is "true" ignoring
        // case, and only then is an undo message sent after an offline reply or an I/O error.
        String param = ParametrosGeraisPDV
                .getDescricao("MODO_DESFAZIMENTO_TRANSACAO_AUTORIZADOR");

        TransacaoErroPerifericos transacaoErro;
        ConectorTCPIP conexao;
        InputStream entrada;
        OutputStream saida;
        DadosClienteCrediario dados;
        int time_out_consulta;
        String ip_aut_consulta_ext;
        String porta_aut_consulta_ext;

        Host host;
        Servico servico;
        boolean isOff = false;

        int numeroCupom = 0;
        try {
            // The coupon number from the printer is stored in cmos before anything is sent. A
            // failure here reports ERRO3 and returns 2.
            numeroCupom = imp.getLeituraNumeroCupom();
            CSIDebug
                    .println(new StringBuffer()
                            .append(
                                    "MicEnviaMensagemPagtoCrediario.processa -> numeroCupom = ")
                            .append(numeroCupom).toString());
            cmos.setNumeroCupom(numeroCupom);
        } catch (ExcecaoNaoLocal e) {
            transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS", e, componente
                            .getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    componente.getNumeroTransacao(), componente
                            .getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }
        try {
            // The operator display is cleared and shows message PDV83 while the exchange runs. A
            // peripheral error reports ERRO9 and returns 2.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),
                    "");
        } catch (ExcecaoNaoLocal ex) {
            transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido no Display ou Teclado", ex,
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            this.getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            return 2;
        }

        // Both conditions together reduce to this: client credit data exists and its consultation
        // status is 0. Otherwise nothing is sent and only the DEFAULT line is logged.
        if ((cmos.getDadosClienteCrediario() != null)
                && ((cmos.getDadosClienteCrediario() == null) || (cmos
                        .getDadosClienteCrediario().getStatusConsula() == 0))) {

            ArrayList colecaoInfoPagamento = getInfoPagamentoFaturas(cmos
                    .getInformacoesPagamento(),cmos);
            int total = 0;
            // In BANDEIRADO mode one message is sent per filtered record. Otherwise a single
            // message is sent.
            if (cmos.getFlagBandeirado()) {
                total = colecaoInfoPagamento.size();
            } else {
                total = 1;
            }

            // The loop starts at the index kept in cmos, so a run stopped midway resumes at the
            // record it had reached. montaMensagem02 reads the same index to choose which record
            // goes into each message.
            int inicial = cmos.getIndiceMensagemRecebimentoBandeirado();

            for (int n = inicial; n < total; n++) {
                // conversa com o concentrador/servico
                host = null;
                servico = null;
                conexao = null;
                // 5000 is used when the timeout parameter is missing or is not an integer. The
                // value serves both as the socket timeout and as the connect timeout.
                time_out_consulta = 5000;
                try {
                    time_out_consulta = Integer
                            .parseInt(ParametrosGeraisPDV
                                    .getDescricao("TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO"));
                } catch (Exception e) {
                    CSIDebug
                            .println("MicEnviaMensagemPagtoCrediario :: processa() :: Parametro de timeout invalido, assumindo 5000");
                    CSIDebug
                            .println(new StringBuffer()
                                    .append(
                                            "MicEnviaMensagemPagtoCrediario :: processa() :: time_out = ")
                                    .append(time_out_consulta).toString());
                }
                try {
                    ip_aut_consulta_ext = ParametrosGeraisPDV
                            .getDescricao("IP_CONSULTA_AUTORIZADOR_EXTERNO");
                    porta_aut_consulta_ext = ParametrosGeraisPDV
                            .getDescricao("PORTA_CONSULTA_AUTORIZADOR_EXTERNO");

                    CSIDebug
                            .println(new StringBuffer()
                                    .append(
                                            "MicEnviaMensagemPagtoCrediario :: processa() :: ip_autorizador_externo = ")
                                    .append(ip_aut_consulta_ext).toString());
                    CSIDebug
                            .println(new StringBuffer()
                                    .append(
                                            "MicEnviaMensagemPagtoCrediario :: processa() :: porta_autorizador_externo = ")
                                    .append(porta_aut_consulta_ext).toString());
                    CSIDebug
                            .println(new StringBuffer()
                                    .append(
                                            "MicEnviaMensagemPagtoCrediario :: processa() :: time_autorizador_externo = ")
                                    .append(time_out_consulta).toString());
                    // Host and port are read from the general parameters again on every iteration.
                    // An invalid value reports ERRO18 and returns 2.
                    host = new Host(ip_aut_consulta_ext);
                    servico = new Servico(host, porta_aut_consulta_ext);
                    conexao = new ConectorTCPIP(servico);
                    conexao.setTimeout(time_out_consulta);
                } catch (ExcecaoParametroInvalido e) {
                    TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao(
                            "Dado inválido", e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            this.getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
                    return 2;
                }

                try {
                    CSIDebug
                            .println("MicEnviaMensagemPagtoCrediario :: processa() :: Iniciando conexão");
                    // When the connection fails, the operator sees PDV681. If the consultation
                    // status is still 0, the message is built with a null stream and code 052,
                    // saved as an external-system transaction and flagged in cmos for offline
                    // sending. continue then skips the index advance at the end of the loop body.
                    conexao.abreConexao(time_out_consulta);
                    CSIDebug
                            .println("MicEnviaMensagemPagtoCrediario :: processa() :: Conexão iniciada");

                } catch (Exception e) {

                    CSIDebug
                            .println(new StringBuffer()
                                    .append(
                                            "MicEnviaMensagemPagtoCrediario :: Exception :: ")
                                    .append(e).toString());
                    LogTrace
                            .logTrace(".", "LogAcompanhamentoMensagem",
                                    new StringBuffer()
                                            .append("Envio da Mensagem    002 :: ")
                                            .append(
                                                    StringUtil
                                                            .completeStringCHAR(
                                                                    cmos
                                                                            .getIdentificacaoCliente(),
                                                                    25))
                                            .toString());
                    LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
                            "Erro de comunicacao com o servidor");
                    try {
                        control
                                .esperaVolta(MensagensPDV.getDescricao("PDV681"),
                                        "", "");
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV
                                .getDescricao("PDV83"), "");
                    } catch (ExcecaoNaoLocal e1) {
                        CSIDebug
                                .println(new StringBuffer()
                                        .append(
                                                "MicEnviaMensagemPagtoCrediario :: ExcecaoNaoLocal :: ")
                                        .append(e1).toString());
                    }

                    if ((cmos.getDadosClienteCrediario() != null)
                            && cmos.getDadosClienteCrediario()
                                    .getStatusConsula() == 0) {
                        try {
                            String mensagem = enviaMensagemConsultaALTSA(
                                    componente, null, cmos, "052", true);
                            ChaveTransacao chave = criaTransacaoParaSistemaExterno(
                                    componente, cmos, mensagem);
                            atualizaCMOSOffLine(cmos, chave);
                        } catch (Exception ef) {

                        }
                    }

                    continue;
                }

                dados = null;
                try {
                    // A failure to get the streams reports ERRO28 and returns 2, after a close
                    // whose errors are ignored.
                    entrada = conexao.getFluxoEntrada();
                    saida = conexao.getFluxoSaida();
                } catch (ExcecaoConexaoNaoEstabelecida e) {
                    LogTrace
                            .logTrace(".", "LogAcompanhamentoMensagem",
                                    new StringBuffer()
                                            .append("Envio da Mensagem    002 :: ")
                                            .append(
                                                    StringUtil
                                                            .completeStringCHAR(
                                                                    cmos
                                                                            .getIdentificacaoCliente(),
                                                                    25))
                                            .toString());
                    LogTrace
                            .logTrace(".", "LogAcompanhamentoMensagem",
                                    "Erro de comunicacao com o servidor :: Conexao nao estabelecida");
                    try {
                        conexao.fechaConexao();
                    } catch (Throwable ex) {
                    }

                    // Exibir mensagem de comunicacao com o servidor

                    TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
                            .getTransacao("Erro de comunicação", e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao()
                                            .getNumeroComponente(),
                                    componente.getConfiguracao()
                                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
                    return 2;

                }

                try {
                    // Send and receive run over the same connection.
                    // recebeConsultaAutorizadorExterno assigns acaoPDV, resultadoRequisicao and
                    // motivoImpedimento as it parses, and the catches and the finally below read
                    // them.
                    enviaMensagemConsultaALTSA(componente, saida, cmos, "002",
                            false);

                    // Preparando para receber resposta
                    dados = recebeConsultaAutorizadorExterno(componente,
                            entrada, saida, control, cmos);

                } catch (ExcecaoDadoInvalido e) {
                    try {
                        // Invalid data clears both displays, waits on PDV1052 and returns 2.
                        control.limpaDisplay("Ambos");
                        control.esperaVolta(MensagensPDV
                                .getDescricao("PDV1052"), "", "");
                    } catch (ExcecaoNaoLocal ef) {
                    }
                    return 2;
                }

                catch (ExcecaoAutorizadoraOffLine eao) {
                    // recebeConsultaAutorizadorExterno raises this exception when
                    // validaResultadoRequisicaoBandeirado returns true, after setting acaoPDV to
                    // "0". The operator is told, an undo goes out when the parameter allows, and
                    // the 052 text is stored offline. saida is passed, but code 052 keeps it from
                    // being written.
                    try {
                        control
                                .esperaVolta(MensagensPDV.getDescricao("PDV681"),
                                        "", "");
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV
                                .getDescricao("PDV83"), "");
                    } catch (ExcecaoNaoLocal e1) {
                        CSIDebug
                                .println(new StringBuffer()
                                        .append(
                                                "MicEnviaMensagemPagtoCrediario :: ExcecaoNaoLocal :: ")
                                        .append(e1).toString());
                    }

                    if (new Boolean(param).booleanValue()) {
                        CSIDebug
                                .println("MicEnviaMensagemPagtoCrediario :: processa :: Vai fazer desfazimento");
                        processaMensagemDesfazimentoSemNSU(componente,
                                MicConsultaAutorizadorExterno.COD_MENSAGEM_DESFAZIMENTO_PAGTO_CREDIARIO);
                    }
                    try {
                        String mensagem = enviaMensagemConsultaALTSA(componente,
                                saida, cmos, "052", true);
                        ChaveTransacao chave = criaTransacaoParaSistemaExterno(
                                componente, cmos, mensagem);
                        atualizaCMOSOffLine(cmos, chave);
                    } catch (Exception e) {
                    }

                    continue;

                }

                catch (ExcecaoParametroInvalido e) {
                    // Three codes are handled. The valid ping reply and the
                    // ArrayIndexOutOfBoundsException message close the connection and return 2. A
                    // blocked client shows motivoImpedimento and closes the connection without
                    // returning, so flow continues after finally, unless finally returns. Any
                    // other code continues the same way with no action.
                    if (e
                            .getCodigo()
                            .equalsIgnoreCase(
                                    MensagensPDV
                                            .getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"))) {
                        try {
                            control
                                    .esperaVolta(
                                            MensagensPDV
                                                    .getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"),
                                            "", "");
                        } catch (ExcecaoNaoLocal enl) {
                        }
                        try {
                            CSIDebug
                                    .println("MicEnviaMensagemPagtoCrediario :: Fechando conexao (1)");
                            conexao.fechaConexao();
                        } catch (Throwable ex) {
                        }
                        return 2;
                    } else if (e.getCodigo().equalsIgnoreCase(
                            "ERRO_CLIENTE_IMPEDIDO")) {
                        try {
                            control.esperaVolta(motivoImpedimento, "", "");
                            if (dados != null) {
                                dados.setAcaoPDV(acaoPDV);
                                dados.setResultadoConsulta(resultadoRequisicao);
                            }
                        } catch (ExcecaoNaoLocal enl) {
                        }
                        try {
                            CSIDebug
                                    .println("MicEnviaMensagemPagtoCrediario :: Fechando conexao (2)");
                            conexao.fechaConexao();
                        } catch (Throwable ex) {
                        }
                    } else if (e.getMessage().equalsIgnoreCase(
                            "ArrayIndexOutOfBoundsException")) {
                        try {
                            LogTrace
                                    .logTrace(".",
                                            "LogAcompanhamentoMensagem",
                                            "Resposta autorizador inconsistente");
                            control
                                    .esperaVolta(MensagensPDV.getDescricao("PDV801"),
                                            "", "");
                        } catch (Exception e1) {

                        }
                        try {
                            CSIDebug
                                    .println("MicEnviaMensagemPagtoCrediario :: Fechando conexao (3)");
                            conexao.fechaConexao();
                        } catch (Throwable ex) {
                        }
                        return 2;
                    }
                } catch (IOException ste) {
                    // SocketTimeoutException is not a subclass of SocketException, so the two log
                    // lines are distinct. Every IOException then follows the same offline path as
                    // ExcecaoAutorizadoraOffLine.
                    if (ste instanceof SocketException) {
                        LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
                                "Erro de socket");
                    } else if (ste instanceof SocketTimeoutException) {
                        LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
                                "Time out");
                    }
                    CSIDebug
                            .println(new StringBuffer()
                                    .append(
                                            "MicEnviaMensagemPagtoCrediario :: IOException :: ste ")
                                    .append(ste).toString());
                    try {
                        control
                                .esperaVolta(MensagensPDV.getDescricao("PDV681"),
                                        "", "");
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV
                                .getDescricao("PDV83"), "");

                    } catch (ExcecaoNaoLocal e1) {
                    }

                    if (new Boolean(param).booleanValue()) {
                        CSIDebug
                                .println("MicEnviaMensagemPagtoCrediario :: processa :: Vai fazer desfazimento");
                        processaMensagemDesfazimentoSemNSU(componente,
                                MicConsultaAutorizadorExterno.COD_MENSAGEM_DESFAZIMENTO_PAGTO_CREDIARIO);
                    }
                    try {
                        String mensagem = enviaMensagemConsultaALTSA(componente,
                                saida, cmos, "052", true);
                        ChaveTransacao chave = criaTransacaoParaSistemaExterno(
                                componente, cmos, mensagem);
                        atualizaCMOSOffLine(cmos, chave);
                    } catch (Exception e) {

                    }
                    continue;
                } // fim catch excecoes
                catch (Throwable e) {
                    // Any other failure, including a reply too short to parse, logs it, shows
                    // PDV801, closes the connection and returns 2.
                    LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
                            "Resposta autorizador inconsistente");
                    CSIDebug.println("Erro Throwable");
                    CSIDebug.println(e);
                    try {
                        control.esperaVolta(MensagensPDV.getDescricao("PDV801"),
                                "", "");
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV
                                .getDescricao("PDV83"), "");
                        conexao.fechaConexao();
                    } catch (Throwable ex) {
                    }
                    CSIDebug.println(e);
                    return 2;
                } finally {
                    if (isOff) {
                        return 0;
                    }
                    // A return inside finally replaces any pending return, continue or exception
                    // from the try and its catches. acaoPDV "1" or "2" therefore ends the step
                    // with 2 even after a catch chose to continue, while the "0" set on the
                    // offline path lets the loop go on.
                    if (acaoPDV != null){
						if (acaoPDV != null && (acaoPDV.equalsIgnoreCase("2") || acaoPDV.equalsIgnoreCase("1"))) {
								return 2;
						}
                    }
                }
                try {
                    // On the normal path the connection is closed before cmos is updated. A
                    // failure to close reports ERRO28 and returns 2.
                    conexao.fechaConexao();
                } catch (ExcecaoConexaoNaoEstabelecida e) {

                    // Exibir mensagem de comunicacao com o servidor
                    TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
                            .getTransacao("Erro de comunicação", e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao()
                                            .getNumeroComponente(),
                                    componente.getConfiguracao()
                                            .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
                    return 2;
                }

                // Atualizando CMOS com os dados do recebimento bandeirado
                if (cmos.getFlagBandeirado()) {
                    // In BANDEIRADO mode, the NSU, date and cupom from the reply are copied onto
                    // the record at the current index of a copy of cmos's whole payment
                    // collection. That record is then deleted and re-included so the set stores
                    // the updated object. Errors from these steps are ignored.
                    InformacoesPagamento info = null;
                    ArrayList colecao = new ArrayList(cmos
                            .getInformacoesPagamento().collection());
                    ConjuntoInformacoesPagamento infos = cmos
                            .getInformacoesPagamento();
                    try {
                        info = (InformacoesPagamento) colecao
                                .get(cmos.getIndiceMensagemRecebimentoBandeirado());

                        ((InformacoesPagamentoExtensivel) info)
                                .setNsuAutorizador(cmos.getNsuAutorizadorExterno());
                        ((InformacoesPagamentoExtensivel) info)
                                .setDataAutorizador(cmos.getDataAutorizadorExterno());
                        ((InformacoesPagamentoExtensivel) info)
                                .setCupom(cmos.getDadosClienteCrediario()
                                        .getCupom());

                        infos.deleta(info.getChave());
                        infos.inclui(info);
                        cmos.setInformacoesPagamento(infos);

                    } catch (ExcecaoObjetoInexistente e) {
                    } catch (ExcecaoObjetoJaExistente e) {
                    } catch (ExcecaoNaoLocal e) {
                    }
                }

                try {
                    // Advancing the index makes the next iteration's montaMensagem02 pick the next
                    // record. An error from this write is ignored.
                    cmos
                            .setIndiceMensagemRecebimentoBandeirado(cmos
                                    .getIndiceMensagemRecebimentoBandeirado() + 1);
                } catch (ExcecaoNaoLocal e) {
                }

            }
            try {
                // Reset once the loop ends, so the next run starts from the first record.
                cmos.setIndiceMensagemRecebimentoBandeirado(0);
            } catch (ExcecaoNaoLocal e) {
            }
        } else {
            CSIDebug
                    .println("MicEnviaMensagemPagtoCrediario :: processa :: DEFAULT");
        }
        return 0;
    }

    /**
     * Reads one reply: two length bytes, low byte first, then that many bytes, made up of an
     * 80-character header and a body. It parses the result and action from the header, the card
     * fields from the body, and stores them in cmos. It throws ExcecaoAutorizadoraOffLine, length
     * errors or whatever the inherited validations throw.
     */
    private DadosClienteCrediario recebeConsultaAutorizadorExterno(
            Componente componente, InputStream entrada, OutputStream saida,
            ControladorPerifericos control, GerenciadorCMOS cmos)
            throws ExcecaoParametroInvalido, Exception {

        String codCartao;
        String digCartao;
        int tamnho;
        int recebido = 2;
        String retorno;
        byte[] msg2 = new byte[4096];
        msg2[0] = (byte) entrada.read();
        msg2[1] = (byte) entrada.read();
        // Low byte first: bytes 0x2C and 0x01 give 44 + 256 = 300. A length above 4094 would not
        // fit after the two prefix bytes in the 4096-byte buffer and is refused.
        int tamTotal = ((msg2[0] & 0xff) + (256 * (msg2[1] & 0xff)));
        if (tamTotal > (msg2.length - 2)) {
            // ultrapassou o buffer, sair e tratar
            throw new Exception(new StringBuffer()
                    .append("Tamanho da resposta do autorizador invalido: ")
                    .append(tamTotal).toString());
        }
        // recebido counts the two prefix bytes too. Reading stops when it reaches tamTotal or when
        // read returns a negative count at end of stream.
        while (recebido < tamTotal) {
            int qtdLido = entrada.read(msg2, recebido, msg2.length - recebido);
            if (qtdLido < 0) {
                break;
            }
            recebido = recebido + qtdLido;
        }
        // The same value as tamTotal, computed again through byteToUnsignedInt, and used as the
        // message length.
        tamnho = byteToUnsignedInt(msg2[1]) * 256 + byteToUnsignedInt(msg2[0]);
        CSIDebug
                .println(new StringBuffer()
                        .append(
                                "MicConsultaDadosPagtoCrediario::recebeRetornoConsultaALTSA::tamnho da resposta = ")
                        .append(tamnho).toString());
        byte[] msg = new byte[tamnho];// pegar o tamanho da mensagem
        // Copies the message out after the prefix. An index error is logged, and the bytes not
        // copied stay zero.
        try {
            for (int i = 0; i < tamnho; i++) {
                msg[i] = msg2[i + 2];
            }
        } catch (Exception e) {
            CSIDebug.println(e);
        }
        retorno = new String(msg);
        // GRAVAR TRACE
        try {
            // An ArrayIndexOutOfBoundsException from the trace is logged, not rethrown, so parsing
            // goes on.
            gerarTrace("002", "out", retorno);
        } catch (ArrayIndexOutOfBoundsException e) {
            CSIDebug
                    .println(new StringBuffer()
                            .append(
                                    "MicEnviaMensagemPagtoCrediario :: recebeConsultaAutorizadorExterno() :: Erro na geração dos traces = ")
                            .append(e.getMessage()).toString());
        }

        // Uses cmos's current client data, or a new object when there is none. The result and
        // action are set on this object, and it is what the method returns.
        DadosClienteCrediario dados = cmos.getDadosClienteCrediario();

        if (dados == null) {
            dados = new DadosClienteCrediario();
        }

        CSIDebug
                .println(new StringBuffer()
                        .append(
                                "MicEnviaMensagemPagtoCrediario :: recebeConsultaAutorizadorExterno() :: mensagem recebida = ")
                        .append(retorno).toString());
        CSIDebug.println(new StringBuffer().append(
                "MicEnviaMensagemPagtoCrediario :: recebeConsultaAutorizadorExterno() :: tamanho da mensagem recebida = ").append(retorno
                .length()).toString());
        CSIDebug
                .println(new StringBuffer()
                        .append(
                                "MicEnviaMensagemPagtoCrediario :: recebeConsultaAutorizadorExterno() :: dados = ")
                        .append(dados).toString());

        // Cabecalho localiza-se nos 80 primeiros caracteres da mensagem
        String cabecalho = retorno.substring(0, 80);
        // A reply shorter than 80 characters makes substring throw, and processa handles that in
        // its general catch. When the inherited check validaResultadoRequisicaoBandeirado returns
        // true, acaoPDV is set to "0" before the throw, so processa's finally does not stop the
        // loop.
        if (validaResultadoRequisicaoBandeirado(cabecalho)) {
            acaoPDV = "0";
            throw new ExcecaoAutorizadoraOffLine(); // OFFLINE
        }

        acaoPDV = recuperaAcaoPDV(cabecalho);
        // Characters 54 and 55, the offset where montaCabecalhoSemNSU puts its two-character
        // request result: 4+4+4+3+2+2+3+6+14+5+5+2 = 54 characters come before it.
        resultadoRequisicao = cabecalho.substring(54, 56);

        dados.setResultadoConsulta(resultadoRequisicao);
        dados.setAcaoPDV(acaoPDV);
        // Mensagem inicia na posicao 80
        mensagemRecuperada = retorno.substring(80);
        // The body starts at offset 80. Its first 40 characters are the block reason that processa
        // shows when the client is blocked.
        retorno = retorno.substring(80);
        // Motivo impedimento de cartao
        motivoImpedimento = mensagemRecuperada.substring(0, 40);
        CSIDebug
                .println(new StringBuffer()
                        .append(
                                "MicEnviaMensagemPactoCrediario::recebeConsultaAutorizadorExterno::Motivo impedimento - ")
                        .append(motivoImpedimento).toString());
        CSIDebug
                .println(new StringBuffer()
                        .append(
                                "MicEnviaMensagemPagtoCrediario::recebeConsultaAutorizadorExterno()::acaoDoPDV = ")
                        .append(acaoPDV).toString());
        CSIDebug.println(new StringBuffer().append(
                "MicEnviaMensagemPagtoCrediario::recebeConsultaAutorizadorExterno()::resultado da consulta = ").append(resultadoRequisicao)
                .toString());

        // Recuperar os dados do cartao
        retorno = retorno.substring(40);
        // After the reason, the body holds the card code (13), its digit (1), the BANDEIRADO card
        // code (19), a three-digit cupom length, the cupom and two optional ten-digit values.
        codCartao = retorno.substring(0, 13);
        retorno = retorno.substring(13);
        digCartao = retorno.substring(0, 1);

        retorno = retorno.substring(1);
        String codCartBand = retorno.substring(0, 19);

        retorno = retorno.substring(19);
        // The length is read from the right-trimmed rest, while the cupom is cut from the
        // untrimmed rest. So "005ABCDE" followed by more text gives length 5 and cupom ABCDE. A
        // length larger than what remains is refused, and a non-numeric length throws
        // NumberFormatException.
        String cupom = retorno;
        cupom = StringUtil.rTrim(cupom);
        String modalidadeVenda = cupom.substring(0, 3);
        retorno = retorno.substring(3);
        int modalidade = Integer.parseInt(modalidadeVenda);
        if (modalidade > retorno.length()) {
            throw new Exception(new StringBuffer()
                    .append("Tamanho do cupom na resposta do autorizador invalido: ")
                    .append(modalidade).toString());
        }
        // A length of zero gives an empty cupom and leaves retorno unchanged.
        if (modalidade > 0) {
            cupom = retorno.substring(0, modalidade);
            retorno = retorno.substring(modalidade);
        } else {
            cupom = "";
        }
        String vlrParcelaFacilStr = "0";
        String limiteNovoRotativoStr = "0";
        CSIBigDecimal valorParcelaFacil = CSIBigDecimal.ZERO;
        CSIBigDecimal limiteNovoRotativo = CSIBigDecimal.ZERO;

        // Each value is ten digits in cents, so 0000012345 gives 123.45. A missing or non-numeric
        // field keeps ZERO, and retorno is then not advanced for that field.
        try {
            vlrParcelaFacilStr = retorno.substring(0, 10);
            valorParcelaFacil = (new CSIBigDecimal(vlrParcelaFacilStr))
                    .movePointLeft(2);
            retorno = retorno.substring(10);
        } catch (Exception e) {
            CSIDebug
                    .println("MicEnviaMensagemPagtoCrediario::recebeConsultaAutorizadorExterno :: Nao foi possivel recuperar o Limite da Parcela Facil");
        }

        try {
            limiteNovoRotativoStr = retorno.substring(0, 10);
            limiteNovoRotativo = (new CSIBigDecimal(limiteNovoRotativoStr))
                    .movePointLeft(2);
            retorno = retorno.substring(10);
        } catch (Exception e) {
            CSIDebug
                    .println("MicEnviaMensagemPagtoCrediario::recebeConsultaAutorizadorExterno :: Nao foi possivel recuperar o Limite do Novo Rotativo");
        }

        // The card data goes onto cmos's client data at this point, or onto a new object when cmos
        // has none.
        DadosClienteCrediario dadosClienteCrediario = null;

        if (cmos.getDadosClienteCrediario() != null) {
            dadosClienteCrediario = cmos.getDadosClienteCrediario();
        } else {
            dadosClienteCrediario = new DadosClienteCrediario();
        }

        dadosClienteCrediario.setCodCartao(codCartao);
        dadosClienteCrediario.setDigitoCartao(digCartao);
        dadosClienteCrediario.setValorParcelaFacil(valorParcelaFacil);
        dadosClienteCrediario
                .setLimiteCredLiquidoNovoRotativo(limiteNovoRotativo);
        LogTrace.logTrace(".", "LogAcompanhamentoMensagem", new StringBuffer(
                "Resposta da Mensagem 002 :: ").append(
                StringUtil.completeStringCHAR(new StringBuffer().append(
                        codCartao).append(digCartao).toString(), 25))
                .toString());
        dadosClienteCrediario.setCodigoCartaoBand(codCartBand);
        dadosClienteCrediario.setCupom(cupom);

        cmos.setDadosClienteCrediario(dadosClienteCrediario);

        // The inherited checks run only after the card data has been stored in cmos, so a failure
        // here leaves those fields already set.
        validaConsistenciaRespostaAutorizador(cabecalho);
        validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);

        setCamposAutorizacaoCMOS(cabecalho, cmos);
        // cmos gets back the object read at the start of the method, which carries the result and
        // the action, and that same object is returned to processa.
        cmos.setDadosClienteCrediario(dados);

        return dados;

    }

    /**
     * Formats a date as ddmmyy: day 5 and month 3 give 0503, followed by the third and fourth
     * characters of the year. A year that prints with fewer than four digits makes substring
     * throw. A null date returns null.
     */
    private String formataDataParaExibicao(Data data) {
        if (data != null) {
            return (StringUtil.completeNumberZERO(data.getDia(), 2)
                    + StringUtil.completeNumberZERO(data.getMes(), 2) + (new StringBuffer()
                    .append(data.getAno()).append("").toString()).substring(2, 4));

        }
        return null;
    }

    /**
     * Orders records by the document number read as a long after dashes are removed, with null
     * counting as 0, and then by parcel number. For example, 123-4 becomes 1234. A non-numeric
     * document or a non-extensible object is caught, and the comparison returns 0, treating the
     * pair as equal.
     */
    class Comparador implements Comparator {
        public int compare(Object ipe1, Object ipe2) {
            Long numeroContrato1;
            Long numeroContrato2;
            int numeroParcela1 = 0;
            int numeroParcela2 = 0;

            try {
                if (((InformacoesPagamentoExtensivel) ipe1).getNumeroDoc() != null) {
                    numeroContrato1 = new Long(Long
                            .parseLong(((InformacoesPagamentoExtensivel) ipe1)
                                    .getNumeroDoc().replaceAll("-", "")));
                } else {
                    numeroContrato1 = new Long(0);
                }
                if (((InformacoesPagamentoExtensivel) ipe2).getNumeroDoc() != null) {
                    numeroContrato2 = new Long(Long
                            .parseLong(((InformacoesPagamentoExtensivel) ipe2)
                                    .getNumeroDoc().replaceAll("-", "")));
                } else {
                    numeroContrato2 = new Long(0);
                }
                numeroParcela1 = ((InformacoesPagamentoExtensivel) ipe1)
                        .getNumParcelas();
                numeroParcela2 = ((InformacoesPagamentoExtensivel) ipe2)
                        .getNumParcelas();

                if (numeroContrato1.compareTo(numeroContrato2) < 0) {
                    return -1;
                } else if (numeroContrato1.compareTo(numeroContrato2) != 0) {
                    return 1;
                } else {
                    if (numeroParcela1 < numeroParcela2) {
                        return -1;
                    } else if (numeroParcela1 != numeroParcela2) {
                        return 1;
                    } else {
                        return 0;
                    }

                }
            } catch (Throwable e) {
                CSIDebug.println(e);
                return 0;
            }

        }

        /**
         * Overloads equals(Object) rather than overriding it, so the Comparator contract's equals
         * is not affected.
         */
        public boolean equals(InformacoesPagamentoExtensivel ipe) {
            return super.equals(ipe);
        }
    }

    /**
     * Cria uma transacao para sistema externo
     */
    private ChaveTransacao criaTransacaoParaSistemaExterno(
            Componente componente, GerenciadorCMOS cmos, String mensagem) {
        // Saves the message as a TransacaoParaSistemaExterno numbered from the store's identifier.
        // The save runs inside a bank transaction that is committed on success and rolled back on
        // ExcecaoLocal or ExcecaoNaoLocal. Any other exception is only logged. If the object was
        // never created, the final getChave throws, and the callers in processa catch and ignore
        // that.
        TransacaoParaSistemaExterno transacao = null;
        try {
            CADBancoTransacoes cadBanco;

            cadBanco = null;
            try {
                cadBanco = componente.getConcentradorCadastros()
                        .getCadastroBancoTransacoes();
                // Transaction priority 7, which is Thread.NORM_PRIORITY (5) plus 2.
                cadBanco.beginTransaction(Thread.NORM_PRIORITY + 2);
                TLog cad = componente.getConcentradorCadastros()
                        .getCadastroTransacoes();
                String loja = componente.getConfiguracao().getCodigoLoja();
                // The per-store identifier must be numeric for parseInt. Otherwise the exception
                // reaches the outer catch and no transaction is created.
                int numTrans = Integer.parseInt(componente
                        .getConcentradorCadastros().getCadastroTransacoes()
                        .getIdentificadorPorLoja(loja));

                transacao = new TransacaoParaSistemaExterno();
                transacao.setCodigoLoja(componente.getConfiguracao()
                        .getCodigoLoja());
                // Every date field is set to the movement date of the component, and the version
                // is 0.
                transacao.setData(componente.getDataMovimento());
                transacao.setDataAbertura(componente.getDataMovimento());
                transacao.setDataInicioValidade(componente.getDataMovimento());
                transacao.setDataUltimaAlteracao(componente.getDataMovimento());
                transacao.setNumeroPDV(componente.getConfiguracao()
                        .getNumeroComponente());
                transacao.setNumeroVersao(0);
                transacao.setTransacaoSistemaExterno(mensagem);
                transacao.setNumero(numTrans);
                cad.inclui(transacao);
                cadBanco.commitTransaction();
            } catch (ExcecaoLocal e) {
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception ex) {
                }
            } catch (ExcecaoNaoLocal e) {
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception ex) {
                }
            }
        } catch (Exception e) {
            CSIDebug.println(e);
        }
        return (ChaveTransacao) transacao.getChave();

    }

    /**
     * Atualiza o cmos com a chave da transacao para envio
     * 
     * @param cmos
     * @param chave
     */
    private void atualizaCMOSOffLine(GerenciadorCMOS cmos, ChaveTransacao chave) {
        // Records the saved transaction key and the offline flag on the client data. Nothing is
        // recorded when cmos has no client data.
        if (cmos.getDadosClienteCrediario() != null) {
            cmos.getDadosClienteCrediario().setChaveTransacaoSisExt(chave);
            cmos.getDadosClienteCrediario().setEnvioTransacaoOff(true);
        }
    }

    /**
     * Metodo sobrecarregado para envio de mensagem sem NSU
     * 
     * @param componente
     * @param codMensagem
     * @return
     */
    public int processaMensagemDesfazimentoSemNSU(Componente componente,
            String codMensagem) {

        // Sends the undo message over a connection made by the inherited inicializaConexao. When
        // connecting or sending fails, the offline text is handed to enviaTransacaoSistemaExterno
        // instead. Returns 0 after a successful close and 2 on connection failures.
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        ConectorTCPIP conexao;
        InputStream entrada;
        OutputStream saida;

        // conversa com o concentrador/servico
        conexao = inicializaConexao(componente);

        try {
            CSIDebug.println(this.getClass().getName()
                    + " :: processa() :: Iniciando conexão");
            // Uses the inherited time_out_consulta, not the local of the same name in processa.
            conexao.abreConexao(time_out_consulta);
            CSIDebug.println(this.getClass().getName()
                    + " :: processa() :: Conexão iniciada");
        } catch (Exception e) {
            // sem conexao, a mensagem vai para o EP
            CSIDebug.println(this.getClass().getName()
                    + " :: processa() :: Mensagem vai ser enviada para o EP");
            try {
                // Connect failure: the offline form of the undo message goes to
                // enviaTransacaoSistemaExterno, and 2 is returned whether or not that succeeds.
                String transacao = enviarMensagemDesfazimentoOffLineSemNSU(
                        componente, cmos, codMensagem);
                enviaTransacaoSistemaExterno(componente, cmos, transacao);
            } catch (Exception enl) {
                CSIDebug.println(e);
            }
            return 2;
        }

        try {
            entrada = conexao.getFluxoEntrada();
            saida = conexao.getFluxoSaida();
        } catch (ExcecaoConexaoNaoEstabelecida e) {

            // If the close throws, the method returns 2 without reporting anything. Otherwise
            // ERRO28 is reported.
            try {
                conexao.fechaConexao();
            } catch (Throwable ex) {

                return 2;
            }

            // Exibir mensagem de comunicacao com o servidor
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
                    .getTransacao("Erro de comunicação", e, componente
                            .getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            this.getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
            return 2;

        }

        try {
            // A failure in sending or in reading the answer sends the message offline instead. The
            // NSU and date in cmos are cleared afterwards whether or not that succeeds. On success
            // they are left untouched.
            enviarMensagemDesfazimentoSemNSU(componente, saida, cmos,
                    codMensagem);
            recebeRetornoMensagemDesfazimento(entrada, codMensagem);
        } catch (Exception e) {
            try {
                // falha no envio, a mensagem vai para o EP
                String transacao = enviarMensagemDesfazimentoOffLineSemNSU(
                        componente, cmos, codMensagem);
                enviaTransacaoSistemaExterno(componente, cmos, transacao);
            } catch (Exception e1) {
                CSIDebug.println(e1);
            } finally {
                cmos.setNsuAutorizadorExterno(null);
                cmos.setDataAutorizadorExterno(null);
            }
            CSIDebug.println(this.getClass().getName()
                    + " :: processa() :: Erro no envio da mensagem");

        }

        try {
            conexao.fechaConexao();
        } catch (ExcecaoConexaoNaoEstabelecida e) {

            // Exibir mensagem de comunicacao com o servidor
            TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao
                    .getTransacao("Erro de comunicação", e, componente
                            .getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            this.getNumeroTransacao(componente), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
            return 2;
        }
        return 0;
    }

    /**
     * Envia a mensagem de Desfazimento
     * 
     * @param componente
     * @param saida
     * @param cmos
     * @param codMensagem
     * @return
     * @throws IOException
     */
    protected String enviarMensagemDesfazimentoSemNSU(Componente componente,
            OutputStream saida, GerenciadorCMOS cmos, String codMensagem)
            throws IOException {
        // The header comes from montaCabecalhoALTSASemNSU with size 80 and the NSU and date from
        // cmos, followed by a one-character body "0". With a stream, the header bytes and body are
        // written and the body alone is returned. Without one, the header text plus body is
        // returned.
        StringBuffer resposta = new StringBuffer();
        ByteArrayOutputStream x = new ByteArrayOutputStream();

        byte[] msg = montaCabecalhoALTSASemNSU(componente, codMensagem, 80,
                "00", cmos.getNsuAutorizadorExterno(), cmos
                        .getDataAutorizadorExterno());

        x.write(msg);

        String cartaobandeirado = "0";

        resposta.append(cartaobandeirado);
        String traceMsg = new StringBuffer().append(new String(msg)).append(
                resposta.toString()).toString();

        gerarTrace(codMensagem, "in", traceMsg);

        CSIDebug.println(this.getClass().getName()
                + " :: enviaMensagem() :: mensagem enviada = " + resposta
                        .toString());
        CSIDebug
                .println(this.getClass().getName()
                        + " :: enviaMensagem() :: tamanho da mensagem enviada = "
                        + resposta.toString().length());

        if (saida != null) {
            x.write(resposta.toString().getBytes());
            saida.write(x.toByteArray());
            return resposta.toString();
        }
        return traceMsg;
    }

    /**
     * Monta o cabecalho da mensagem, precedido dos dois bytes de tamanho
     * 
     * @param componente
     * @param tipoConsulta
     *            codigo da mensagem
     * @return cabecalho da mensagem
     */
    protected byte[] montaCabecalhoALTSASemNSU(Componente componente,
            String tipoConsulta, int tamanho, String tipoDeMensagem,
            String nsuAutorizador, String dataAutorizador) {
        int pos1;
        int pos2;
        String versaoCabecalho;
        String versaoMensagens;
        String canal;
        String seqPDV;
        String anoString;
        String mesString;
        String diaString;
        String horaString;
        String minuString;
        String seguString;
        String dataHoraString;
        String tempoResposta;
        String tempoRespostaPDV;
        String resultadoConcentrador;
        String resultadoReq;
        String acaoPDV;
        String autorizacao;
        String dataHoraAutorizador;
        String tipoMsg;
        String codSolicitacao;

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        // Two length bytes, low byte first: 80 gives 80 and 0, and 300 gives 44 and 1.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        pos1 = (tamanho % 256);
        pos2 = (tamanho / 256);
        bytes.write(pos1);
        bytes.write(pos2);
        StringBuffer resposta = new StringBuffer();

        // montando conteudo do cabecalho
        versaoCabecalho = "0001";
        // The 80-character layout: versions 4+4, store 4, PDV 3, channel 2, message type 2,
        // request code 3, sequence 6, date-time 14, two response times 5+5, two results 2+2,
        // action 1, NSU 9 and authorizer date-time 14.
        resposta.append(versaoCabecalho);// 4

        versaoMensagens = getVersaoMensagem(tipoConsulta);
        resposta.append(versaoMensagens);// 4

        // Also stores the padded store code in the loja field. A null componente leaves it at four
        // zeros.
        loja = "0000";
        if (componente != null) {
            loja = componente.getConfiguracao().getLoja().getCodigo();
            loja = StringUtil.completaString(loja, 4, '0', true); // 4 digitos
        }
        resposta.append(loja);

        pdv = "000";
        if (componente != null) {
            pdv = componente.getConfiguracao().getNumeroComponente();
            // Keeps the last three characters of a longer component number, so 1023 gives 023.
            // Shorter numbers are padded to three when appended.
            if (pdv.length() > 2) {
                pdv = StringUtil.completaString((pdv.substring(pdv.length() - 3)),
                        3, '0', true);
            }
        }

        resposta.append(StringUtil.completaString(pdv, 3, '0', true));

        canal = "01";
        // && binds tighter than ||, so channel 04 applies to code 036 on its own, to 011 with
        // CREDITO_PESSOAL, and to 13 or 003 with ESTORNO_CREDITO_PESSOAL. Codes are compared
        // before padding, so only the exact two-character "13" matches there.
        if (tipoConsulta != null
                && (tipoConsulta.equals("036")
                        || tipoConsulta.equals("011")
                        && cmos.getTipoDeOperacao() != null
                        && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL")
                        || tipoConsulta.equals("13")
                        && cmos.getTipoDeOperacao() != null
                        && cmos.getTipoDeOperacao().equals(
                                "ESTORNO_CREDITO_PESSOAL") || tipoConsulta
                        .equals("003")
                        && cmos.getTipoDeOperacao() != null
                        && cmos.getTipoDeOperacao().equals(
                                "ESTORNO_CREDITO_PESSOAL"))) {
            canal = "04";
        }

        resposta.append(canal);

        tipoMsg = "00";
        if (tipoDeMensagem != null && !tipoDeMensagem.equalsIgnoreCase("")) {
            tipoMsg = tipoDeMensagem;
        }
        resposta.append(tipoMsg);// 2

        // Defaults to 035 when no code is given. Otherwise the code is padded to three characters.
        codSolicitacao = "035";
        if (tipoConsulta != null && !tipoConsulta.equalsIgnoreCase("")) {
            codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0',
                    true);
        }

        resposta.append(codSolicitacao);// 3

        // desfazimento off line
        seqPDV = "000000";
        // A failure while reading the sequence keeps six zeros.
        try {
            seqPDV = cmos.getCodigoSeqPDV();
        } catch (Exception e) {

        }

        seqPDV = StringUtil.completaString(seqPDV, 6, '0', true);

        resposta.append(seqPDV);// 6

        // The date-time is built as yyyyMMddHHmmss from new Data() and new Hora(). The year is not
        // padded, so the field is 14 characters only when the year prints as four digits.
        Data data = new Data();
        Hora hora = new Hora();
        anoString = new StringBuffer().append(data.getAno()).append("")
                .toString();
        mesString = StringUtil.completaString(new StringBuffer().append(
                data.getMes()).append("").toString(), 2, '0', true);
        diaString = StringUtil.completaString(new StringBuffer().append(
                data.getDia()).append("").toString(), 2, '0', true);
        horaString = StringUtil.completaString(new StringBuffer().append(
                hora.getHoras()).append("").toString(), 2, '0', true);
        minuString = StringUtil.completaString(new StringBuffer().append(
                hora.getMinutos()).append("").toString(), 2, '0', true);
        seguString = StringUtil.completaString(new StringBuffer().append(
                hora.getSegundos()).append("").toString(), 2, '0', true);

        dataHoraString = new StringBuffer().append(anoString).append(mesString)
                .append(diaString).append(horaString).append(minuString)
                .append(seguString).toString();

        resposta.append(dataHoraString);// 14

        // The response times, results and action are fixed zeros in this outgoing header.
        tempoResposta = "00000";
        resposta.append(tempoResposta); // 5

        tempoRespostaPDV = "00000";
        resposta.append(tempoRespostaPDV); // 5

        resultadoConcentrador = "00";
        resposta.append(resultadoConcentrador);// 2

        resultadoReq = "00";
        resposta.append(resultadoReq);// 2

        acaoPDV = "0";
        resposta.append(acaoPDV); // 1

        // The NSU is padded to nine digits, or nine zeros when it is null or empty.
        autorizacao = "000000000";
        if (nsuAutorizador != null && !nsuAutorizador.equalsIgnoreCase("")) {
            autorizacao = StringUtil.completaString(nsuAutorizador, 9, '0',
                    true);
        }
        resposta.append(autorizacao);// 9

        dataHoraAutorizador = "00000000000000";
        if (dataAutorizador != null && !dataHoraAutorizador.equalsIgnoreCase("")) {
            dataHoraAutorizador = StringUtil.completaString(dataAutorizador, 14,
                    '0', true);
        }
        resposta.append(dataHoraAutorizador);// 14

        CSIDebug
                .println(new StringBuffer().append(
                        "MicConsultaAutorizadorExterno :: montaCabecalhoSemNSU (1) :: ").append(resposta
                        .toString()).toString());
        // getBytes uses the platform default charset. A failure leaves only the length bytes in
        // the result. The header text plus the body "0" is also kept through setEfetivacaoOff,
        // formatted for size tamanho.
        try {
            bytes.write(resposta.toString().getBytes());
        } catch (Exception e) {

        }
        // guarda efetivacao off line
        setEfetivacaoOff(formatarStringEfetivacaoOff(new StringBuffer().append(
                resposta.toString()).append("0").toString(), tamanho));
        return bytes.toByteArray();
    }

    /**
     * Monta a mensagem de desfazimento para envio off line
     * 
     * @param componente
     * @param cmos
     * @param codMensagem
     * @throws IOException
     */
    protected String enviarMensagemDesfazimentoOffLineSemNSU(
            Componente componente, GerenciadorCMOS cmos, String codMensagem)
            throws IOException {
        String msgEfetivacao;
        StringBuffer msg;

        // The text-only form kept for offline storage: "00", then the 80-character header from
        // montaCabecalhoSemNSU, then the body "0", 83 characters in all. Nothing is written to a
        // stream.
        StringBuffer resposta = new StringBuffer();

        String tamanhoCabecalho = "00";
        resposta.append(tamanhoCabecalho);

        msg = montaCabecalhoSemNSU(componente, codMensagem, 80, "00", cmos
                .getNsuAutorizadorExterno(), cmos.getDataAutorizadorExterno());

        resposta.append(msg);

        msgEfetivacao = "0";
        resposta.append(msgEfetivacao);

        // The trace holds the header followed by the whole returned text, so the header appears
        // twice in it.
        String traceMsg = new StringBuffer().append(new String(msg)).append(
                resposta.toString()).toString();

        gerarTrace(codMensagem, "in", traceMsg);

        CSIDebug.println(this.getClass().getName()
                + " :: enviaMensagem() :: mensagem enviada = " + resposta
                        .toString());
        CSIDebug
                .println(this.getClass().getName()
                        + " :: enviaMensagem() :: tamanho da mensagem enviada = "
                        + resposta.toString().length());

        return resposta.toString();
    }

    /**
     * Methodo sobrecarregado para a nao incluir NSU no envio da Mensagem
     * 
     * @param componente
     * @param tipoConsulta
     * @param tamanho
     * @param tipoDeMensagem
     * @param nsuAutorizador
     * @param dataAutorizador
     * @return
     */
    protected StringBuffer montaCabecalhoSemNSU(Componente componente,
            String tipoConsulta, int tamanho, String tipoDeMensagem,
            String nsuAutorizador, String dataAutorizador) {
        String versaoCabecalho;
        String versaoMensagens;
        String canal;
        String seqPDV;
        String anoString;
        String mesString;
        String diaString;
        String horaString;
        String minuString;
        String seguString;
        String dataHoraString;
        String tempoResposta;
        String tempoRespostaPDV;
        String resultadoConcentrador;
        String resultadoReq;
        String acaoPDV;
        String autorizacao;
        String dataHoraAutorizador;
        String tipoMsg;
        String codSolicitacao;

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        // Uses the same 80-character layout and field rules as montaCabecalhoALTSASemNSU, but
        // returns text without the two length bytes. Like that method, it updates loja, pdv and
        // the stored offline copy as side effects.
        StringBuffer resposta = new StringBuffer();

        // montando conteudo do cabecalho
        versaoCabecalho = "0001";
        resposta.append(versaoCabecalho);// 4

        versaoMensagens = getVersaoMensagem(tipoConsulta);
        resposta.append(versaoMensagens);// 4

        loja = "0000";
        if (componente != null) {
            loja = componente.getConfiguracao().getLoja().getCodigo();
            loja = StringUtil.completaString(loja, 4, '0', true); // 4 digitos
        }
        resposta.append(loja);

        pdv = "000";
        if (componente != null) {
            pdv = componente.getConfiguracao().getNumeroComponente();
            if (pdv.length() > 2) {
                pdv = StringUtil.completaString((pdv.substring(pdv.length() - 3)),
                        3, '0', true);
            }
        }

        resposta.append(StringUtil.completaString(pdv, 3, '0', true));

        canal = "01";
        if (tipoConsulta != null
                && (tipoConsulta.equals("036")
                        || tipoConsulta.equals("011")
                        && cmos.getTipoDeOperacao() != null
                        && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL")
                        || tipoConsulta.equals("13")
                        && cmos.getTipoDeOperacao() != null
                        && cmos.getTipoDeOperacao().equals(
                                "ESTORNO_CREDITO_PESSOAL") || tipoConsulta
                        .equals("003")
                        && cmos.getTipoDeOperacao() != null
                        && cmos.getTipoDeOperacao().equals(
                                "ESTORNO_CREDITO_PESSOAL"))) {
            canal = "04";
        }

        resposta.append(canal);

        tipoMsg = "00";
        if (tipoDeMensagem != null && !tipoDeMensagem.equalsIgnoreCase("")) {
            tipoMsg = tipoDeMensagem;
        }
        resposta.append(tipoMsg);// 2

        codSolicitacao = "035";
        if (tipoConsulta != null && !tipoConsulta.equalsIgnoreCase("")) {
            codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0',
                    true);
        }

        resposta.append(codSolicitacao);// 3

        // desfazimento off line
        seqPDV = "000000";
        try {
            seqPDV = cmos.getCodigoSeqPDV();
        } catch (Exception e) {

        }

        seqPDV = StringUtil.completaString(seqPDV, 6, '0', true);

        resposta.append(seqPDV);// 6

        Data data = new Data();
        Hora hora = new Hora();
        anoString = new StringBuffer().append(data.getAno()).append("")
                .toString();
        mesString = StringUtil.completaString(new StringBuffer().append(
                data.getMes()).append("").toString(), 2, '0', true);
        diaString = StringUtil.completaString(new StringBuffer().append(
                data.getDia()).append("").toString(), 2, '0', true);
        horaString = StringUtil.completaString(new StringBuffer().append(
                hora.getHoras()).append("").toString(), 2, '0', true);
        minuString = StringUtil.completaString(new StringBuffer().append(
                hora.getMinutos()).append("").toString(), 2, '0', true);
        seguString = StringUtil.completaString(new StringBuffer().append(
                hora.getSegundos()).append("").toString(), 2, '0', true);

        dataHoraString = new StringBuffer().append(anoString).append(mesString)
                .append(diaString).append(horaString).append(minuString)
                .append(seguString).toString();

        resposta.append(dataHoraString);// 14

        tempoResposta = "00000";
        resposta.append(tempoResposta); // 5

        tempoRespostaPDV = "00000";
        resposta.append(tempoRespostaPDV); // 5

        resultadoConcentrador = "00";
        resposta.append(resultadoConcentrador);// 2

        resultadoReq = "00";
        resposta.append(resultadoReq);// 2

        acaoPDV = "0";
        resposta.append(acaoPDV); // 1

        autorizacao = "000000000";
        if (nsuAutorizador != null && !nsuAutorizador.equalsIgnoreCase("")) {
            autorizacao = StringUtil.completaString(nsuAutorizador, 9, '0',
                    true);
        }
        resposta.append(autorizacao);// 9

        dataHoraAutorizador = "00000000000000";
        if (dataAutorizador != null && !dataHoraAutorizador.equalsIgnoreCase("")) {
            dataHoraAutorizador = StringUtil.completaString(dataAutorizador, 14,
                    '0', true);
        }
        resposta.append(dataHoraAutorizador);// 14

        CSIDebug
                .println(new StringBuffer().append(
                        "MicConsultaAutorizadorExterno :: montaCabecalho (1) :: ").append(resposta
                        .toString()).toString());

        // guarda efetivacao off line
        setEfetivacaoOff(formatarStringEfetivacaoOff(new StringBuffer().append(
                resposta.toString()).append("0").toString(), tamanho));
        return resposta;
    }
}
