package com.fensaro.devices.bematech.bemafi;

import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.sun.jna.ptr.ShortByReference;

import java.io.File;
import java.io.IOException;

public abstract class ImpressoraFiscalBematechBemaFI extends ImpressoraFiscal implements ConstantesBemaFI {

    /**
     * Protocol class to communicate with the printer directly
     */
    private ProtocoloBemaFI proto = null;

    /**
     * Class that implements a read cache with caching and invalidation strategies
     * on operations. For example: register sale invalidates totalizer cache.
     */
    private CacheLeituraBemaFI cacheLeitura = null;

    /**
     * Source for debug purpose
     */
    private static String logSrc = "ImpressoraFiscalBematechBemaFI";

    /**
     * Printer logic state register
     */
    private long estadoVirtual;

    /**
     * Realiza a venda do produto ou a movimentação do cupom, considerando a situação
     * do estado atual do cupom e das flags da CMOS.
     */
    public void vendeProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
            CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto,
            int layoutLinhaVenda, String linhaExtra) throws ExcecaoErroImpressora {
        // The resend flag is read and cleared before any work, so only this call sees it and
        // nested calls made below do not repeat the connection check.
        boolean flagReenvioComando = getFlagReenvio();
        String descUnidCalc1 = "";
        String descUnidCalc2 = "";
        int posicaoComando = 0;
        setFlagReenvio(false);

        if (flagReenvioComando) {
            verificaConexaoImpressora();
            // On a resend, the step already recorded in the CMOS decides where to resume, so an
            // item the printer already took is not sold twice.
            posicaoComando = cmos.getIndicadorPosicaoComando();
        }

        // Step 0 sends the item; step 1 only stores the intermediate totals. Saving step 1 before
        // the totals are written lets a resend skip the printer command and finish only the
        // storage.
        if (posicaoComando == 0) {
            // Acerta parâmetros dos comandos de venda
            codigo = StringUtil.completaString(StringUtil.zerosEsquerda(codigo), 13, '0', true);

            if (descricao.length() > 200) {
                descricao = descricao.substring(0, 200);
            }

            // Padding the description up to the line limit is done only when there is a non-empty
            // extra line, so that the extra text starts at a new print position.
            if (!(linhaExtra == null) && !linhaExtra.trim().equalsIgnoreCase("null") && !linhaExtra.trim().equals("")) {
                descricao = StringUtil.completeStringCHAR(
                        descricao,
                        StringUtil.getTamanhoComplementoImpressao(64, getTamanhoMaximoLinhaTexto() - 4, descricao));
            }

            descUnidCalc2 = StringUtil.justificarTexto(unidade, 2, true, ' ');
            descUnidCalc1 = descUnidCalc2;

            // An extra line that is empty but not null is still appended, together with the
            // leading space.
            if (linhaExtra != null && !linhaExtra.trim().equalsIgnoreCase("null")) {
                descricao = new StringBuffer().append(" ").append(descricao).append(linhaExtra).toString();
            }

            // When the values are not adjusted as a variable-weight sale, unit price, quantity and
            // unit are written into the description, and the unit field sent to the printer is
            // left blank.
            if (!ajustaValoresVendaPesoVariavel(valorUnitario, quantidade, valorTotal)) {
                descricao = StringUtil.completaString(descricao, 38, '-', false);
                descricao = new StringBuffer().append(descricao).append("         P.Unit: ").append(valorUnitario.toString()).toString();
                descricao = new StringBuffer().append(descricao).append("    Qtde: ").append(quantidade.toString()).toString();
                descricao = new StringBuffer().append(descricao).append(descUnidCalc1).toString();
                descUnidCalc2 = "  ";
            }

            try {
                vendeItem(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, descUnidCalc2, reducaoBase, valorDesconto,
                        descrDesconto, layoutLinhaVenda, linhaExtra);
            } catch (ExcecaoErroImpressora e) {
                // caso a impressora tenha recebido o comando e retornou erro, devemos ignorar
                // o erro e prosseguir, caso contrário, provavelmente o comando não chegou correto
                if (!e.getComandoAceito())
                    throw e;
            }

            // The position is stored before the totals are saved; if the save fails, a resend
            // resumes at step 1.
            posicaoComando = 1;
            setIndicadorPosCmd(posicaoComando);
        }

        // armazena movimentação intermediária
        if (posicaoComando == 1) {
            salvaCMOSVendeProduto(valorTotal, valorDesconto, totalizador);
            // expira os totalizadores parciais
            cacheLeitura.expiraTotalizadoresParciais();
        }
    }

    /**
     * Envia a venda do item à impressora e trata o retorno do comando.
     *
     * @param codigo
     *            código do item.
     * @param descricao
     *            descrição ou nome do produto.
     * @param totalizador
     *            código do totalizador de ICMS.
     * @param valorUnitario
     *            valor unitário expresso como um CSIBigDecimal, esse valor é multiplicado por 1000 em relação ao valor informado pelo usuário.
     * @param quantidade
     *            quantidade em CSIBigDecimal do produto vendido, esse valor é multiplicado por 1000 em relação ao valor informado pelo usuário.
     * @param valorDesconto
     *            valor total do desconto aplicado no item.
     */
    private void vendeItem(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
            CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto,
            int layoutLinhaVenda, String linhaExtra) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // Resetando para testar o flag de reenvio
        setFlagReenvio(false);

        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        codigo = StringUtil.completaString(codigo, 14, '0', true);

        // Both values are sent as integer strings with three implied decimals, so 1.5 becomes
        // "1500"; longValue() drops any digit past the third.
        String qtde = String.valueOf(quantidade.movePointRight(3).longValue());
        String valorUnit = String.valueOf(valorUnitario.movePointRight(3).longValue());

        // The discount is sent in cents, left-padded with zeros to eight digits: 2.5 becomes
        // "00000250".
        String desconto = String.valueOf(valorDesconto.movePointRight(2).longValue());
        desconto = StringUtil.completaString(desconto, 8, '0', true);

        String acrescimo = "0000";
        int retornoComando = -128;

        String aliq = totalizador;
        // Totalizers starting with I, N or F are passed through as they are; any other code is
        // looked up as a rate and sent as a four-digit integer with getQtdCasasDecimais() implied
        // decimals.
        if (!totalizador.startsWith("I") && !totalizador.startsWith("N") && !totalizador.startsWith("F")) {
            aliq = String.valueOf(valorRealAliquota(totalizador).movePointRight(getQtdCasasDecimais()).longValue());
            aliq = StringUtil.completaString(aliq, 4, '0', true);
        }

        retornoComando = proto.getWrapperBemaFI().Bematech_FI_VendeItemArredondamentoMFD(codigo, descricao, aliq, unidade, qtde, valorUnit,
                acrescimo, desconto, 0);
        proto.trataRetorno(retornoComando, false);
    }

    /**
     * Verifica se a data de abertura informada está dentro do período crítico
     *
     * @param abertura
     *            objeto Data (dd/mm/aaaa)
     * @return Retorna true caso a data esteja dentro do período crítico
     * @throws ExcecaoErroImpressora
     */
    private boolean verificaPeriodoCritico(Data abertura) throws ExcecaoErroImpressora {
        if (abertura == null)
            return false;

        Data atual = getLeituraDataAtual();
        // A difference of one day counts as critical only from 02:00 of the following day; two or
        // more days is always critical, and the same day or a null opening never is.
        int diffDatas = atual.subtraiDatas(abertura);

        if (diffDatas == 1) {
            if (atual.getHora().getHoras() < 2)
                return false;
            else
                return true;
        }

        if (diffDatas > 1)
            return true;

        return false;
    }

    /***************************************************************************************
     * Flags Fiscais - Define o estado corrente da impressora.
     ***************************************************************************************/
    /**
     * Lê os flags fiscais da impressora (Status)
     *
     * @return o byte de flags lido da impressora.
     * @exception ExcecaoErroImpressora
     */
    private byte getFlagsFiscais() throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // Resetando para testar o flag de reenvio
        setFlagReenvio(false);

        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        // Up to three attempts are made, 300 ms apart. An error whose command was accepted ends
        // the loop at once and is not rethrown; only an error still pending after the last attempt
        // is thrown.
        ShortByReference sFlags = new ShortByReference();
        int retry = 0;
        int nTent = 3;
        int ret = 0;
        ExcecaoErroImpressora ee;
        do {
            ee = null;
            try {
                ret = proto.getWrapperBemaFI().Bematech_FI_FlagsFiscais(sFlags);
            } catch (ExcecaoErroImpressora e) {
                if (e.getComandoAceito()) {
                    break;
                }
                ee = e;
                retry++;
                CSIDebug.println("ImpressoraFiscalBematechBemaFI :: getFlagsFiscais :: erro lendo dados ECF, tentativa " + retry);
                if (retry < nTent) {
                    try {
                        Thread.sleep(300L);
                    } catch (Exception et) {
                    }
                }
            }
        } while (retry < nTent && ee != null);

        CSIDebug.println("ImpressoraFiscalBematechBemaFI :: getFlagsFiscais :: " + sFlags.getValue());
        // The return code is handled before any stored exception is rethrown, so an error reported
        // by the return code takes priority.
        proto.trataRetorno(ret, true);

        if (ee != null)
            throw ee;

        // Only the low byte of the returned short is used.
        return (byte) sFlags.getValue();
    }

    /***************************************************************************************
     * Métodos para teste de bit / máscara
     ***************************************************************************************/
    /**
     * Retorna <i>true</i> ou <i>false</i> caso a impressora esteja em horário de verão ou não.
     *
     * @return <i>true</i> caso a impressora já esteja em horário de verão.
     * @exception ExcecaoErroImpressora
     */
    private boolean emHorarioVerao() throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // Resetando para testar o flag de reenvio
        setFlagReenvio(false);
        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        // testa o bit de horário de verão nos flags fiscais
        return ProtocoloBemaFI.bitAceso(getFlagsFiscais(), (byte) 2);
    }

    public void imprimeCupomSangria(CSIBigDecimal valor, String mensagem) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);

        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        // The amount is sent as an integer with getQtdCasasDecimais() implied decimals; with 2
        // decimals, 10.5 becomes "1050".
        String valorStr = String.valueOf(valor.movePointRight(getQtdCasasDecimais()).longValue());
        int retornoComando = proto.getWrapperBemaFI().Bematech_FI_Sangria(valorStr);

        proto.trataRetorno(retornoComando, false);
    }

    public void imprimeCupomSuprimento(CSIBigDecimal valor, String mensagem) throws ExcecaoComandoNaoSuportado, ExcecaoErroImpressora {
        String logMsg = logSrc + "::imprimeCupomSuprimento() -> ";
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        CSIDebug.println(logMsg + "valor = " + valor.toString());
        String valorStr = String.valueOf(valor.movePointRight(getQtdCasasDecimais()).longValue());
        int retornoComando = proto.getWrapperBemaFI().Bematech_FI_Suprimento(valorStr, "");

        proto.trataRetorno(retornoComando, false);
    }

    public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {

        try {
            // This overload always returns false and logs an IOException without throwing, unlike
            // the other generators.
            gerarArquivoFiscal(formataData(dataInicio.dataToString(), false, true), formataData(dataFim.dataToString(), false, true), "D", arquivo,
                    1);
        } catch (IOException e) {
            CSIDebug.println(e);
        }
        return false;
    }

    public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {

        try {
            gerarArquivoFiscal(formataData(dataInicio.dataToString(), false, true), formataData(dataFim.dataToString(), false, true), "D", arquivo,
                    0);
            return false;
        } catch (IOException e) {
            CSIDebug.println(e);
            ExcecaoErroImpressora ex = new ExcecaoErroImpressora("PER999");
            throw ex;
        }
    }

    public boolean gerarArquivoMF(int crzIni, int crzFim, File arquivo) throws ExcecaoErroImpressora {
        try {
            gerarArquivoFiscal(String.valueOf(crzIni), String.valueOf(crzFim), "Z", arquivo, 0);
            // The "Z" range is given by reduction counter numbers instead of by dates.
            return false;
        } catch (IOException e) {
            CSIDebug.println(e);
            ExcecaoErroImpressora ex = new ExcecaoErroImpressora("PER999");
            throw ex;
        }
    }

    /**
     * Gera arquivo da memória de fita detalhada entre os cupons informados.
     *
     * @param cupomInicial
     *            - O cupom inicial.
     * @param cupomFinal
     *            - O cupom final.
     * @param arquivo
     *            - O arquivo a ser gerado.
     * @exception ExcecaoErroImpressora
     */
    public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora {
        try {
            // The "C" range is given by coupon numbers; the last argument selects MFD output (1)
            // as opposed to MF (0).
            gerarArquivoFiscal(String.valueOf(cupomInicial), String.valueOf(cupomFinal), "C", arquivo, 1);
            return false;
        } catch (IOException e) {
            CSIDebug.println(e);
            ExcecaoErroImpressora ex = new ExcecaoErroImpressora("PER999");
            throw ex;
        }
    }

    /**
     * Gera arquivo RFD entre as datas informadas.
     *
     * @param dataInicio
     *            - A data inicial.
     * @param dataFim
     *            - A data final.
     * @param arquivo
     *            - O arquivo a ser gerado.
     * @exception ExcecaoErroImpressora
     */
    public boolean gerarArquivoRFD(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // Resetando para testar o flag de reenvio
        setFlagReenvio(false);
        boolean retorno = false;

        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        // fecha a comunicação durante a geração do arquivo e a reabre ao final
        try {
            CSIDebug.println("ImpressoraFiscalBematechBemaFI :: gerarArquivoRFD :: Fechando Comunicação...");
            // The connection is closed while the file is generated and reopened in finally, even
            // when generation fails.
            proto.fecharComunicacao();
            CSIDebug.println("ImpressoraFiscalBematechBemaFI :: gerarArquivoRFD :: Fechou Comunicação...");
            gerarArquivoFiscal(formataData(dataInicio.dataToString(), false, true), formataData(dataFim.dataToString(), false, true), "D", arquivo,
                    2);
            retorno = true;
        } catch (IOException e) {
            CSIDebug.println(e);
            ExcecaoErroImpressora ex = new ExcecaoErroImpressora("PER999");
            throw ex;
        } finally {
            try {
                CSIDebug.println("ImpressoraFiscalBematechBemaFI :: gerarArquivoRFD :: Abrindo Comunicação...");
                proto.abrirComunicacao();
                CSIDebug.println("ImpressoraFiscalBematechBemaFI :: gerarArquivoRFD :: Abriu Comunicação...");
            } catch (ExcecaoErroImpressora e) {
                CSIDebug.println(e);
                // A failed reopen is raised as a no-communication error unless the printer
                // accepted the command, and it replaces any exception thrown by the try block.
                if (!e.getComandoAceito()) {
                    throw new ExcecaoErroImpressoraSemComunicacao();
                }
            }
        }
        return retorno;
    }

    private String getStrHabFormatoLNF(int atributo) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // Resetando para testar o flag de reenvio
        setFlagReenvio(false);

        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        // Bits of the attribute: 0x01 bold, 0x20 expanded, 0x40 tall, 0x04 underline. On models
        // matched by the "MP-4200 TH FI" prefix test, tall and expanded are mapped to bold.
        boolean neg = (atributo & 0x01) != 0;
        boolean exp = (atributo & 0x20) != 0;
        boolean alt = (atributo & 0x40) != 0;
        boolean sub = (atributo & 0x04) != 0;

        String ret = "";

        // startsWith is called on the literal, so a model that is a prefix of it, including an
        // empty string, also matches.
        if (alt && !"MP-4200 TH FI".startsWith(cacheLeitura.getModeloEcf())) {
            ret += (char) 0x1B + "V";
        }

        if (neg || ((alt || exp) && "MP-4200 TH FI".startsWith(cacheLeitura.getModeloEcf()))) {
            byte[] comando = {0x1B, 0x45};
            ret += new String(comando);
        }

        if (sub) {
            ret += (char) 0x1B + "-1";
        }

        if ("MP-4000 TH FI".equals(cacheLeitura.getModeloEcf())) {
            if (exp) {
                byte[] comando = {0x1B, 0x57, 0x31};
                ret += new String(comando);
            }
        }

        return ret;
    }

    private String getStrDesabFormatoLNF(int atributo) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // Resetando para testar o flag de reenvio
        setFlagReenvio(false);

        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        boolean neg = (atributo & 0x01) != 0;
        boolean exp = (atributo & 0x20) != 0;
        boolean alt = (atributo & 0x40) != 0;
        // The disable side checks mask 0x0C, which is wider than the 0x04 used to enable
        // underline.
        boolean sub = (atributo & 0x0C) != 0;

        String ret = "";

        // Codes are disabled in the reverse order of enabling where it matters: underline is
        // switched off last.
        if (neg || ((alt || exp) && "MP-4200 TH FI".startsWith(cacheLeitura.getModeloEcf()))) {
            byte[] comando = {0x1B, 0x46};
            ret += new String(comando);
        }

        if ("MP-4000 TH FI".equals(cacheLeitura.getModeloEcf())) {
            if (exp) {
                byte[] comando = {0x1B, 0x57, 0x30};
                ret += new String(comando);
            }
        }

        if (sub) {
            ret += (char) 0x1B + "-0";
        }

        return ret;
    }

    private String processaTextoFormatado(String texto, boolean quebrarLinha) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // Resetando para testar o flag de reenvio
        setFlagReenvio(false);

        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        String atributoStr = null;
        // Formatted text has the form "<attribute number>" + ESC + "<text>"; a non-numeric prefix
        // makes Integer.valueOf throw NumberFormatException.
        int indMarcador = texto.indexOf((char) 0x1B);
        boolean estaFormatado = indMarcador != -1;
        boolean ln = false;

        if (estaFormatado) {
            atributoStr = texto.substring(0, indMarcador);
            texto = texto.substring(indMarcador + 1);
        }

        texto = StringUtil.removeAcentuacao(texto);
        texto = StringUtil.eliminaCaracteresEspeciais3(texto, ' ');

        // A newline is added only when the text fits and a break is requested; longer text is cut
        // to the line limit before the format codes are added, so the codes are not counted in the
        // limit.
        if (texto.length() <= getTamanhoMaximoLinhaTexto() && quebrarLinha)
            ln = true;
        else if (texto.length() > getTamanhoMaximoLinhaTexto())
            texto = texto.substring(0, getTamanhoMaximoLinhaTexto());

        if (estaFormatado) {
            int atributo = Integer.valueOf(atributoStr).intValue();
            texto = new StringBuffer().append(getStrHabFormatoLNF(atributo)).append(texto).append(getStrDesabFormatoLNF(atributo)).toString();
        }

        if (ln)
            texto = new StringBuffer().append(texto).append("\n").toString();

        return texto;
    }

    private String getRGDefault() throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // Resetando para testar o flag de reenvio
        setFlagReenvio(false);

        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        String[] rgs = cacheLeitura.getTabRGDesc();
        // "2" is chosen when a second RG description exists and is not blank; otherwise "1" is
        // used.
        String ret = (rgs.length > 1 && rgs[1] != null && !rgs[1].trim().equals("") ? "2" : "1");
        return ret;
    }

    /***************************************************************************************
     * Métodos para teste de máscara
     ***************************************************************************************/

    /**
     * Verifica se o documento indicado por <i>estadoNF</i> está aberto na impressora. Quando não estiver, o estado virtual é atualizado na CMOS.
     *
     * @param estadoNF
     *            máscara do documento no estado virtual
     * @return (<i>true</i>) caso o documento esteja aberto, caso contrário retorna (<i>false</i>).
     * @exception ExcecaoErroImpressora
     */
    private boolean isCupomNFAberto(long estadoNF) throws ExcecaoErroImpressora {
        // documento não consta como aberto no estado virtual
        if ((estadoVirtual & estadoNF) == 0)
            return false;

        String logMsg = logSrc + "::isCupomNFAberto() -> ";
        short flagsExt = cacheLeitura.getStatusExtendido();

        boolean aberto = false;

        // Masks are checked in priority order 0x80, 0x40, 0x08 against extended status bits 2, 1
        // and 4. Only the first match is used.
        if ((estadoNF & 0x80L) != 0)
            aberto = ((flagsExt & 2) != 0);
        else if ((estadoNF & 0x40L) != 0)
            aberto = ((flagsExt & 1) != 0);
        else if ((estadoNF & 8L) != 0)
            aberto = ((flagsExt & 4) != 0);
        else
            // nenhum documento reconhecido na máscara
            return false;

        if (!aberto) {
            // A document the printer reports as closed is cleared from the virtual state. A
            // failure to write the CMOS is only logged, so the memory state can differ from the
            // CMOS.
            estadoVirtual &= ~estadoNF;
            try {
                cmos.setEstadoImpressora(estadoVirtual);
            } catch (ExcecaoNaoLocal e) {
                CSIDebug.println(logMsg + "erro atualizando estado na CMOS");
            }
        }

        return aberto;
    }

    private void verificaConexaoImpressora() throws ExcecaoErroImpressora {
        // When the printer is not found, the main protocol connection is fully closed, released
        // and reopened.
        if (!isImpressoraConectada(getModeloECF(), null)) {
            proto.fecharComunicacao(true);
            proto.liberarRecursos();
            proto.abrirComunicacao();
        }
    }

    /**
     * Verificando se impressora está conectada
     */
    private boolean isImpressoraConectada(String modeloImp, String params[]) {
        String logMsg = logSrc + "::isConectado() -> ";

        if (modeloImp == null)
            return false;

        boolean conectado = false;
        ProtocoloBemaFI proto = null;

        boolean abriuComunic = false;
        try {
            // A separate USB instance is used for the probe, and it shadows the field. If
            // getInstanciaProtocolo throws, proto stays null.
            proto = ProtocoloBemaFI.getInstanciaProtocolo("USB", modeloImp);
            proto.abrirComunicacao();
            abriuComunic = true;
            conectado = (proto.getWrapperBemaFI().Bematech_FI_VerificaImpressoraLigada() == 1);
        } catch (Throwable t) {
            CSIDebug.println(logMsg + "erro lendo informações do ECF!");
        } finally {
            // Resources are released only when opening failed; a successful probe leaves its
            // connection open.
            if (abriuComunic == false) {
                proto.fecharComunicacao();
                proto.liberarRecursos();
            }
        }

        return conectado;
    }

    public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto, CSIBigDecimal totalImposto)
            throws ExcecaoErroImpressora {
        totalizaCupom(totalVendas, descontoTotal, descrDesconto, totalImposto, CSIBigDecimal.ZERO);
    }

    public void finalizaCNV(String[] linhasImp) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        String[] formas = null;
        CSIBigDecimal[] valores = null;
        finalizaCNV(linhasImp, null, formas, valores);
    }

    public void finalizaCNV(String[] formas, CSIBigDecimal[] valores, String[] mensagens) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        finalizaCNV(mensagens, null, formas, valores);
    }

    public String gerarArquivoRFD(String dataInicioString, String dataFimString, File arquivo, boolean trace) throws ExcecaoErroImpressora {
        String retorno = "";
        Data dataInicio = null;
        Data dataFim = null;

        try {
            // Input is expected as ddmmyyyy. A string shorter than four characters throws
            // StringIndexOutOfBoundsException, and an invalid date leaves the Data null.
            dataInicioString = dataInicioString.substring(0, 2) + "/" + dataInicioString.substring(2, 4) + "/" + dataInicioString.substring(4);
            dataInicio = Data.recuperaData(dataInicioString, "dd/mm/yyyy");
        } catch (ExcecaoDataInvalida e) {
            CSIDebug.println(e);
        }

        try {
            dataFimString = dataFimString.substring(0, 2) + "/" + dataFimString.substring(2, 4) + "/" + dataFimString.substring(4);
            dataFim = Data.recuperaData(dataFimString, "dd/mm/yyyy");
        } catch (ExcecaoDataInvalida e) {
            CSIDebug.println(e);
        }

        if (gerarArquivoRFD(dataInicio, dataFim, arquivo))
            retorno = "FILE:" + arquivo.getName();
        return retorno;
    }

    public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao, int posicaoHRI, int fonteCodBarra,
            int larguraCodBarra) throws ExcecaoErroImpressora {
        imprimeCodigoBarra(codigo, altura, alinhamento, codificacao);
    }

}
