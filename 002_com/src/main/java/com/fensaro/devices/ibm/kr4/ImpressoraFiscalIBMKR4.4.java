/*
 * Drives a fiscal printer through short byte commands and keeps document state in the persistent
 * `cmos` store, so that a call repeated after a failure can resume where it stopped. Each read
 * method sends a command through `envia` or `protocolo`. It then decodes fixed offsets of the
 * shared `resposta` buffer with `bcdToLong` into values with two decimals. Tax figures depend on
 * the 16-slot rate table, which is loaded lazily. The start-of-document methods and the non-fiscal
 * line method use a stored command position (0 means not yet sent, 1 means sent) together with the
 * resend flag, so a repeated call skips a command the printer already took and only redoes the
 * state update.
 */
package com.fensaro.devices.ibm.kr4;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Hashtable;
import java.util.Map;

public class ImpressoraFiscalIBMKR4 extends ImpressoraFiscal {
    private ProtocoloIBMKR4 protocolo;
    private CacheIBMKR4 cacheImp;
    /**
     * Slot i holds the rate of totalizer i+1; a slot equal to `getCem()` (one hundred) is skipped
     * by every loop here and gets no map key and no tax.
     */
    private CSIBigDecimal[] tabelaAliquotas = new CSIBigDecimal[16];
    /**
     * State bits mirrored to `cmos` through `setEstadoImpressora`: bits 4 and 8 select the branch
     * in `imprimeLinhaNaoFiscal`, `iniciaCNF` sets 8, and `iniciaCNV` sets 2 and clears 0x10.
     */
    private long flagEstado;
    /**
     * While false, each rate-based read calls `inicializaTabelaAliquotas` before touching
     * `tabelaAliquotas`.
     */
    private boolean tabelaAliquotasAtualizada = false;

    /**
     * Reset to zero by `iniciaCNF` and advanced once per non-fiscal line, jumping over multiples
     * of 11.
     */
    private int numLinhasCNF = 0;

    /**
     * Reads the subtotal from a 7-byte reply decoded from offset 1 with two decimals; a decoded
     * 12345 becomes 123.45.
     */
    private CSIBigDecimal getLeituraSubtotal() throws ExcecaoErroImpressora {
        byte[] comando = StringUtil.asciiToByteArray("\u001c\u001d");
        CSIBigDecimal subtotal = CSIBigDecimal.getZero();
        envia(comando, 7, 60000);
        subtotal = new CSIBigDecimal(bcdToLong(resposta, 1, 7), 2);
        return subtotal;
    }

    /**
     * Keys are zero-padded totalizer numbers "01" to "16", present only for slots whose rate is
     * not one hundred, plus "II", "NN" and "FF", which are always present.
     */
    public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora {
        this.setFlagReenvio(false);
        if (!tabelaAliquotasAtualizada) {
            inicializaTabelaAliquotas();
        }
        byte[] comando = StringUtil.asciiToByteArray("\u001c\u001b");
        envia(comando, 219, 60000);
        Map result = new Hashtable();
        for (int i = 1; i <= 16; i++) {
            if (!tabelaAliquotas[i - 1].equals(CSIBigDecimal.getCem())) {
                CSIBigDecimal totalDia = new CSIBigDecimal(bcdToLong(resposta, 1 + (i - 1) * 7, 7), 2);
                // Pads to two digits, so i=3 gives "03" and i=12 gives "12".
                String chave = (i < 10) ? ("0" + i) : ("" + i);
                result.put(chave, totalDia);
            }
        }
        CSIBigDecimal totalDia = new CSIBigDecimal(bcdToLong(resposta, 113, 7), 2);
        result.put("II", totalDia);
        totalDia = new CSIBigDecimal(bcdToLong(resposta, 120, 7), 2);
        result.put("NN", totalDia);
        totalDia = new CSIBigDecimal(bcdToLong(resposta, 127, 7), 2);
        result.put("FF", totalDia);
        return result;
    }

    /**
     * Coupon values come from `cmos` only while bit 4 of the fiscal state is set; otherwise they
     * are zero, and the day values are always read from the printer.
     */
    public InfoTotaisTributacao getLeituraTotaisTributacao(String codTotalizador) throws ExcecaoErroImpressora {
        CSIBigDecimal impostoCupom;
        CSIBigDecimal vendasCupom;
        long estado = getEstadoFiscal();
        if ((estado & 4L) != 0L) {
            impostoCupom = cmos.getTotalTributacao();
            vendasCupom = cmos.getTotalVenda();
        } else {
            impostoCupom = CSIBigDecimal.getZero();
            vendasCupom = CSIBigDecimal.getZero();
        }
        if (!tabelaAliquotasAtualizada) {
            inicializaTabelaAliquotas();
        }
        byte[] comando = StringUtil.asciiToByteArray("\u001c\u001b");
        envia(comando, 219, 60000);
        CSIBigDecimal vendasDia = CSIBigDecimal.getZero();
        CSIBigDecimal impostoDia = CSIBigDecimal.getZero();
        for (int i = 0; i <= 15; i++) {
            if (!tabelaAliquotas[i].equals(CSIBigDecimal.getCem())) {
                CSIBigDecimal vendasDiaEmTotalizador = new CSIBigDecimal(bcdToLong(resposta, 1 + (i) * 7, 7), 2);
                vendasDia = vendasDia.add(vendasDiaEmTotalizador);
                // The rate is a percentage, so the product is shifted two places: 200.00 at rate
                // 18 gives 3600.00, which becomes 36.00.
                impostoDia = impostoDia.add(vendasDiaEmTotalizador.multiply(tabelaAliquotas[i]).movePointLeft(2));
            }
        }
        // II, NN and FF are added to the day's sales but add no tax.
        vendasDia = vendasDia.add(new CSIBigDecimal(bcdToLong(resposta, 113, 7), 2));
        vendasDia = vendasDia.add(new CSIBigDecimal(bcdToLong(resposta, 120, 7), 2));
        vendasDia = vendasDia.add(new CSIBigDecimal(bcdToLong(resposta, 127, 7), 2));
        impostoDia = impostoDia.setScale(2, 4);
        impostoCupom = impostoCupom.setScale(2, 4);
        vendasCupom = vendasCupom.setScale(2, 4);
        return (new InfoTotaisTributacao(vendasCupom, impostoCupom, vendasDia, impostoDia));
    }

    /**
     * Builds the sale totals only from `cmos` plus the fiscal state, with no command of its own to
     * the printer.
     */
    public InfoTotaisVenda getLeituraTotaisVenda(String codTotalizador) throws ExcecaoErroImpressora {
        CSIBigDecimal totalImposto, totalVendas;
        this.setFlagReenvio(false);
        CSIBigDecimal valorReceber = cmos.getValorAReceber();
        CSIBigDecimal totalDescontos = cmos.getTotalDescontos();
        CSIBigDecimal totalCancelamentos = cmos.getTotalCancelamentos();
        CSIBigDecimal descontoSubtotal = cmos.getTotalDescontosSubtotal();
        long estado = getEstadoFiscal();
        if ((estado & 4L) != 0L) {
            totalImposto = cmos.getTotalTributacao();
            totalVendas = cmos.getTotalVenda();
        } else {
            totalImposto = CSIBigDecimal.getZero();
            totalVendas = CSIBigDecimal.getZero();
            CSIBigDecimal zero = CSIBigDecimal.getZero();
            valorReceber = zero;
            totalDescontos = zero;
            descontoSubtotal = zero;
        }
        totalVendas = totalVendas.setScale(2, 4);
        totalImposto = totalImposto.setScale(2, 4);
        valorReceber = valorReceber.setScale(2, 4);
        totalDescontos = totalDescontos.setScale(2, 4);
        descontoSubtotal = descontoSubtotal.setScale(2, 4);
        totalCancelamentos = totalCancelamentos.setScale(2, 4);
        InfoTotaisVenda info = new InfoTotaisVenda(totalVendas, totalCancelamentos, totalDescontos, valorReceber, totalImposto, descontoSubtotal);
        return info;
    }

    /**
     * Collects the day's cancellations, discounts, sales and tax for one totalizer code, or for
     * all of them when the code is "TodasTributacoes".
     */
    public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTotalizador) throws ExcecaoErroImpressora {
        int totalizador = -1;
        if (!tabelaAliquotasAtualizada) {
            inicializaTabelaAliquotas();
        }
        protocolo.retornoVariaveis(8, 2, resposta);
        // The printer counter is cumulative, so the day's count subtracts the count saved at start
        // of day; for example, 57 minus 50 gives 7.
        int numeroDocumentosCancelados = ((int) bcdToLong(resposta, 0, 2)) - cmos.getContadorCancelamentoInicioDia();
        CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraTotalizadoresDiarios::valor do total de numeroDocumentosCancelados --> " + numeroDocumentosCancelados);
        protocolo.retornoVariaveisISS(436, resposta);
        // In the 436-byte reply, ICMS cancellations start at offset 168 and ISS cancellations at
        // offset 189, each 7 bytes.
        CSIBigDecimal totalCancelamentosICMS = new CSIBigDecimal(bcdToLong(resposta, 168, 7), 2);
        CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraTotalizadoresDiarios::valor do total de cancelamentos ICMS --> " + totalCancelamentosICMS);
        CSIBigDecimal totalCancelamentosISS = new CSIBigDecimal(bcdToLong(resposta, 189, 7), 2);
        CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraTotalizadoresDiarios::valor do total de cancelamentos ISS --> " + totalCancelamentosISS);
        CSIBigDecimal totalCancelamentos = totalCancelamentosICMS.add(totalCancelamentosISS);
        CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraTotalizadoresDiarios::valor do total de cancelamentos  --> " + totalCancelamentos);
        // Lendo o total de descontos
        protocolo.retornoVariaveis(5, 7, resposta);
        CSIBigDecimal totalDescontos = new CSIBigDecimal(bcdToLong(resposta, 0, 7), 2);
        CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraTotalizadoresDiarios::valor do total de totalDescontos  --> " + totalDescontos);
        boolean todas = codTotalizador.equalsIgnoreCase("TodasTributacoes");
        CSIBigDecimal totalVendasDia = CSIBigDecimal.getZero();
        CSIBigDecimal totalImposto = CSIBigDecimal.getZero();
        // le as vendas
        byte[] comando = StringUtil.asciiToByteArray("\u001c\u001b");
        try {
            envia(comando, 219, 60000);
        } catch (ExcecaoErroImpressora e) {
            e.setComandoAceito(false);
            e.setPodeReenviar(true);
            throw e;
        }
        if (!todas) {
            if (codTotalizador.equals("II")) {
                totalVendasDia = new CSIBigDecimal(bcdToLong(resposta, 113, 7), 2);
            } else if (codTotalizador.equals("NN")) {
                totalVendasDia = new CSIBigDecimal(bcdToLong(resposta, 120, 7), 2);
            } else if (codTotalizador.equals("FF")) {
                totalVendasDia = new CSIBigDecimal(bcdToLong(resposta, 127, 7), 2);
            } else {
                // Any other code must be a number from 1 to 16; a non-numeric code makes
                // `parseInt` throw `NumberFormatException`, which is not caught here.
                totalizador = Integer.parseInt(codTotalizador);
                if ((totalizador < 1) || (totalizador > 16)) {
                    ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER800");
                    e.setComandoAceito(false);
                    e.setPodeReenviar(true);
                    throw (e);
                }
                totalVendasDia = new CSIBigDecimal(bcdToLong(resposta, 1 + (totalizador-1) * 7, 7), 2);
                // o ajuste de escala da aliquota e feito no retorno
                totalImposto = totalVendasDia.multiply(tabelaAliquotas[totalizador - 1], 2, 4);
            }
        } else {
            for (int i = 0; i <= 15; i++) {
                if (!tabelaAliquotas[i].equals(CSIBigDecimal.getCem())) {
                    CSIBigDecimal vendasDiaEmTotalizador = new CSIBigDecimal(bcdToLong(resposta, 1 + (i) * 7, 7), 2);
                    totalVendasDia = totalVendasDia.add(vendasDiaEmTotalizador);
                    // The running tax is rounded to two decimals after each totalizer is added,
                    // not only once at the end.
                    totalImposto = totalImposto.add(vendasDiaEmTotalizador.multiply(tabelaAliquotas[i], 2, 4)).setScale(2, 4);
                }
            }
            totalVendasDia = totalVendasDia.add(new CSIBigDecimal(bcdToLong(resposta, 113, 7), 2));
            totalVendasDia = totalVendasDia.add(new CSIBigDecimal(bcdToLong(resposta, 120, 7), 2));
            totalVendasDia = totalVendasDia.add(new CSIBigDecimal(bcdToLong(resposta, 127, 7), 2));
            // In the all-totalizers case, discounts and cancellations are added to the sales
            // total, so it reports gross sales.
            totalVendasDia = totalVendasDia.add(totalDescontos);
            totalVendasDia = totalVendasDia.add(totalCancelamentos);
        }
        // For II, NN and FF the tax stays zero, and `totalCancelamentos` fills both the second and
        // the fourth constructor argument.
        return (new InfoTotalizadoresDiarios(totalVendasDia, totalCancelamentos, totalDescontos, totalCancelamentos, totalImposto.movePointLeft(2).setScale(2, 4), numeroDocumentosCancelados, 0));
    }

    /**
     * Reads four printer variables in turn: the grand total (variable 3, 9 bytes), reductions (9),
     * cancellations (8) and the RO counter (10), each 2 bytes apart from the grand total.
     */
    public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() throws ExcecaoErroImpressora {
        this.setFlagReenvio(false);
        // Lendo o grande total
        protocolo.retornoVariaveis(3, 9, resposta);
        CSIBigDecimal gt = new CSIBigDecimal(bcdToLong(resposta, 0, 9), 2);
        // Lendo o numero de reducoes
        protocolo.retornoVariaveis(9, 2, resposta);
        int numRed = (int) bcdToLong(resposta, 0, 2);
        // Lendo o numero de cancelamentos
        protocolo.retornoVariaveis(8, 2, resposta);
        int numCanc = (int) bcdToLong(resposta, 0, 2);
        // Lendo o contador RO
        protocolo.retornoVariaveis(10, 2, resposta);
        int numRO = (int) bcdToLong(resposta, 0, 2);
        return (new InfoTotalizadoresGlobais(gt, numRed, numCanc, 0, numRO));
    }

    /**
     * Only marks the device as enabled and sends no command.
     */
    public void habilita() throws ExcecaoPerifericos {
        setHabilitado(true);
    }

    /**
     * Applies the font attribute through `formataFonte`, then takes the plain-text path.
     */
    public void imprimeLinhaNaoFiscal(String texto, int atributo) throws ExcecaoErroImpressora {
        imprimeLinhaNaoFiscal(formataFonte(texto, atributo));
    }

    public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora {
        int posicao;
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        String linha = texto;
        // Lines longer than 48 characters are cut to their first 48.
        if (linha.length() > 48) {
            linha = linha.substring(0, 48);
        }
        // On a resend, the stored position shows whether the print command already went out;
        // otherwise the position restarts at 0.
        if (flagReenvioComando) {
            posicao = cmos.getIndicadorPosicaoComando();
        } else {
            posicao = 0;
            setIndicadorPosCmd(0);
        }
        int nlnf=0;
        numLinhasCNF++;
        // Multiples of 11 are skipped: after ten lines the count is 10, and the eleventh line
        // takes it to 11 and then on to 12.
        if(numLinhasCNF % 11 == 0){
            numLinhasCNF++;
        }
        if ((flagEstado & 4L) != 0L) {
            nlnf = cmos.getQuantLinhasComentario();
            if (nlnf < 10) {
                try {
                    cmos.setLinhaComentario(nlnf, linha);
                    cmos.setQuantLinhasComentario(++nlnf);
                } catch (ExcecaoNaoLocal e) {
                    throw new ExcecaoErroImpressora("PER730");
                }
            } else {
                // With ten lines buffered, the eleventh line yields one command that carries all
                // eleven lines.
                if (posicao == 0) {
                    String t = "";
                    for (int n = 0; n < nlnf; n++) {
                        t = t + getLinhaComentarioCMOS(n, true);
                    }
                    byte[] comando = StringUtil.asciiToByteArray("\u001cC" + t + linha + "\n");
                    try {
                        envia(comando, 0, 60000);
                    } catch (ExcecaoErroImpressora e) {
                        ajustaPosicaoComando(e, 1);
                    }
                    // Position 1 is stored after the send attempt, so a repeated call clears the
                    // buffer without printing again.
                    posicao = 1;
                    setIndicadorPosCmd(posicao);
                }
                if (posicao == 1) {
                    try {
                        cmos.setQuantLinhasComentario(0);
                        // Only this branch also resets the stored command position in `cmos`.
                        cmos.setIndicadorPosicaoComando(0);
                    } catch (ExcecaoNaoLocal e) {
                        throw new ExcecaoErroImpressora("PER730");
                    }
                }
            }
        } else if ((flagEstado & 8L) != 0L) {
            nlnf = cmos.getQuantLinhasComentario();
            if (nlnf < 10) {
                try {
                    cmos.setLinhaComentario(nlnf, linha);
                    cmos.setQuantLinhasComentario(++nlnf);
                } catch (ExcecaoNaoLocal e) {
                    throw new ExcecaoErroImpressora("PER730");
                }
            } else {
                if (posicao == 0) {
                    String t = "";
                    for (int n = 0; n < nlnf; n++) {
                        t = t + getLinhaComentarioCMOS(n, true);
                    }
                    byte[] comando = StringUtil.asciiToByteArray("\u001cC" + t + linha + "\n");
                    try {
                        envia(comando, 0, 60000);
                    } catch (ExcecaoErroImpressora e) {
                        ajustaPosicaoComando(e, 1);
                    }
                    posicao = 1;
                    setIndicadorPosCmd(posicao);
                }
                if (posicao == 1) {
                    try {
                        cmos.setQuantLinhasComentario(0);
                    } catch (ExcecaoNaoLocal e) {
                        throw new ExcecaoErroImpressora("PER730");
                    }
                }
            }
        } else {
            // In any other state, lines are only buffered; once ten are held, further lines are
            // neither stored nor sent.
            nlnf = cmos.getQuantLinhasComentario();
            if (nlnf < 10) {
                try {
                    cmos.setLinhaComentario(nlnf, linha);
                    cmos.setQuantLinhasComentario(++nlnf);
                } catch (ExcecaoNaoLocal e) {
                    throw new ExcecaoErroImpressora("PER730");
                }
            }
        }
    }

    /**
     * Opens a non-fiscal report with code `relGer` and sets state bit 8; accessory codes are
     * refused.
     */
    public void iniciaCNF(String[] codigosANF, String relGer) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        int posicao;
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);

        try {
            cacheImp.obterDataMovimento(resposta);

            // If the first three bytes of the cached movement date are all zero, the cache is
            // expired; any failure in this check is ignored.
            if(resposta[0] == 0 && resposta[1] == 0 && resposta[2]==0) {
                cacheImp.expirarDataMovimento();
            }
        } catch(Exception e) {}


        if (codigosANF.length != 0) {
            // Nao permite coletor nessas impressoras
            throw new ExcecaoComandoNaoSuportado();
        }
        numLinhasCNF=0;
        if (flagReenvioComando) {
            posicao = cmos.getIndicadorPosicaoComando();
        } else {
            posicao = 0;
            setIndicadorPosCmd(posicao);
        }
        if (posicao == 0) {
            // Position 0 means the open command has not gone out yet, so it is sent; on a resend
            // at position 1 this block is skipped.
            byte[] comando = StringUtil.asciiToByteArray("\u001cS" + relGer);
            boolean incCupom = false;
            try {
                envia(comando, 0, 60000);
                incCupom = true;
            } catch (ExcecaoErroImpressora e) {
                // The coupon counter still advances when the error reports that the printer
                // accepted the command.
                incCupom = e.getComandoAceito();
                ajustaPosicaoComando(e, 1);
            } finally {
                if (incCupom) {
                    int nCup = cmos.getNumeroUltimoCupom();
                    try {
                        // A failure while bumping the counter is rolled back and swallowed, so it
                        // does not hide the result of the send.
                        cmos.beginTransaction();
                        cmos.setNumeroUltimoCupom(nCup + 1);
                        cmos.commitTransaction();
                    } catch (Exception e1) {
                        try {
                            cmos.rollbackTransaction();
                        } catch (Throwable t) {
                        }
                    }
                }
            }
            posicao = 1;
            setIndicadorPosCmd(posicao);
        }
        // Resets the command count, comment buffer and position, then persists state bit 8 in one
        // transaction.
        if (posicao == 1) {
            try {
                cmos.beginTransaction();
                cmos.setNumeroComandoExecutado(0);
                cmos.setQuantLinhasComentario(0);
                cmos.setIndicadorPosicaoComando(0);
                flagEstado |= 8L;
                cmos.setEstadoImpressora(flagEstado);
                cmos.commitTransaction();
            } catch (ExcecaoNaoLocal e) {
                try {
                    cmos.rollbackTransaction();
                } catch (ExcecaoNaoLocal ee) {
                }
                // The printer has already opened the report, so the error is marked as accepted
                // and not resendable.
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true);
                ee.setPodeReenviar(false);
                throw ee;
            }
        }
    }

    public void iniciaCNF(String[] codigosANF) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        // Uses report code "01" by default.
        iniciaCNF(codigosANF, "01");
    }

    public void iniciaCNV(String codFormaPagamento) throws ExcecaoErroImpressora {
        CSIDebug.println(">>> em iniciaCNV()2");
        int posicao;
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);


        try {
            cacheImp.obterDataMovimento(resposta);

            if(resposta[0] == 0 && resposta[1] == 0 && resposta[2]==0) {
                cacheImp.expirarDataMovimento();
            }
        } catch(Exception e) {}
        CSIDebug.println("ImpressoraFiscalIBMKR4::iniciaCNV()::flag reenviocomando --> " + flagReenvioComando);
        if (flagReenvioComando) {
            posicao = cmos.getIndicadorPosicaoComando();
            CSIDebug.println("ImpressoraFiscalIBMKR4::iniciaCNV()::valor posicao comando --> " + posicao);
        } else {
            posicao = 0;
            setIndicadorPosCmd(posicao);
        }
        if (posicao == 0) {
            byte[] comando = StringUtil.asciiToByteArray("\u001cM");
            boolean incCupom = false;
            try {
                envia(comando, 0, 20000);
                incCupom = true;
            } catch (ExcecaoErroImpressora e) {
                incCupom = e.getComandoAceito();
                CSIDebug.println("ImpressoraFiscalIBMKR4::iniciaCNV():: incCupom -> " + incCupom);
                ajustaPosicaoComando(e, 1);
            } finally {
                if (incCupom) {
                    int nCup = cmos.getNumeroUltimoCupom();
                    try {
                        cmos.beginTransaction();
                        cmos.setNumeroUltimoCupom(nCup + 1);
                        cmos.commitTransaction();
                    } catch (Exception e1) {
                        try {
                            cmos.rollbackTransaction();
                        } catch (Throwable t) {
                        }
                    }
                }
            }
            posicao = 1;
            setIndicadorPosCmd(posicao);
        }
        // Stores the payment form, zeroes the running total and the position, then persists the
        // state with 0x10 cleared and 2 set.
        if (posicao == 1) {
            try {
                cmos.beginTransaction();
                cmos.setFormaPagamentoDoCNV(codFormaPagamento);
                cmos.setValorTotalCNV(CSIBigDecimal.getZero());
                cmos.setIndicadorPosicaoComando(0);
                flagEstado &= ~0x10L;
                flagEstado |= 2L;
                cmos.setEstadoImpressora(flagEstado);
                cmos.commitTransaction();
            } catch (ExcecaoNaoLocal e) {
                // Unlike `iniciaCNF`, this error is marked as not accepted, and no rollback is
                // attempted.
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(false);
                ee.setPodeReenviar(false);
                throw ee;
            }
        }
    }
}
