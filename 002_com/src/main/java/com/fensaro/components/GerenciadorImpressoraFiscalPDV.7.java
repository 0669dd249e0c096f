/*
 * Fiscal printer manager that forwards each request to the inherited `gerenciador` delegate and
 * decides how printer errors reach the caller. Many queries catch ExcecaoErroImpressora, ask
 * `tratamento(e)` whether to try again, and either repeat the same call recursively or wrap the
 * error in ExcecaoNaoLocal; other getters let the printer exception escape untouched. On top of
 * the delegate it works out the critical-period state from the printer's fiscal status and dates,
 * and it reads PDV parameters to decide whether the printer must be validated. It also generates
 * MFD and MF files and has AssinaturaDigitalSefaz sign them. The only state of its own is a static
 * counter that a successful barcode print resets to zero.
 */
package com.fensaro.components;

import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.criptografia.AssinaturaDigitalSefaz;
import java.io.File;
import java.io.FileWriter;
import java.security.PrivateKey;

/**
 * Extends GerenciadorImpressoraPDV, which supplies `gerenciador`, `tratamento` and the coupon
 * operations used below.
 */
public class GerenciadorImpressoraFiscalPDV extends GerenciadorImpressoraPDV {

    /**
     * Retry pattern shared by the wrapped getters: while `tratamento(e)` returns true the method
     * calls itself again, so the number of retries is set by `tratamento`. When it returns false,
     * the printer error is rethrown wrapped in ExcecaoNaoLocal.
     */
    public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getLeituraTotalAcrescimoISS();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getLeituraTotalAcrescimoISS();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getLeituraTotalDesconto();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getLeituraTotalDesconto();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getLeituraTotalCancelamentoItem();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getLeituraTotalCancelamentoItem();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getModeloECF() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getModeloECF();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getModeloECF();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getLeituraTotalVendaLiquida();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getLeituraTotalVendaLiquida();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    /**
     * Retorna se estamos em Periodo Critico ou não:
     * 0 fora do periodo critico, 1 durante o periodo critico, 2 apos o periodo critico.
     * @throws ExcecaoNaoLocal 
     */
    public int verificaPeridoCritico(String estadoPDV, Data dataMovPDV, int contadorEventos) throws ExcecaoNaoLocal {
        // The fiscal state, current printer date and last-opening date are each read before any
        // decision is taken, so every call queries the printer three times.
        long estadoImp = getEstadoFiscal();

        Data dataMovImp = getLeituraDataAtual();
        Data dataUltAbertura = getLeituraDataUltimaAbertura();

        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> estadoPDV " + estadoPDV);
        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> dataMovPDV " + dataMovPDV);
        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> contadorEventos " + contadorEventos);
        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> estadoImp " + estadoImp);
        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> dataMovImp " + dataMovImp);
        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> dataUltAbertura " + dataUltAbertura);

        // Any state other than exactly "PRE_VENDA_ATIVA" or "VENDA" forces the check. A null
        // estadoPDV throws NullPointerException at the first `equals`.
        boolean forcaAssFiscal = estadoPDV.equals("PRE_VENDA_ATIVA") || estadoPDV.equals("VENDA") ? false : true;

        int resultado = 0;

        // During a sale or pre-sale that already has registered events the check is skipped and 0
        // is returned. With a forced state, or with zero events, the check continues.
        if (!forcaAssFiscal && contadorEventos != 0) {
            // Em venda com eventos registrados nao ha verificacao
            return resultado;
        }

        // bit 0x02 do estado fiscal da impressora
        boolean podeFecharImpressora = ((estadoImp & 0x02) != 0x00);
        // Only bit 0x02 of the fiscal state is tested. For example, 0x06 has the bit set and goes
        // on, while 0x04 has it clear and returns 0.
        if (!podeFecharImpressora) {
            return resultado;
        }

        // The comparison ignores the time of day. When `antesSemHora` is false the result is 0.
        boolean temMovimento = dataMovImp.antesSemHora(dataUltAbertura);
        if (!temMovimento) {
            return resultado;
        }

        // `Hora` declares ExcecaoLocal for the fixed time 02:00:00, and the catch is empty.
        Hora duasHoras = null;
        try {
            duasHoras = new Hora(2, 0, 0);
        } catch (ExcecaoLocal e) {
           
        }
        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> hora na Imp " + dataMovImp.getHora());

        // Returns 1 only when the printer date equals the last-opening date plus one day (time
        // ignored) and 02:00:00 is `antes` the printer's time. Every other case that reaches this
        // point returns 2.
        if (dataMovImp.equalsSemHora(dataUltAbertura.somaDias(1)) && duasHoras.antes(dataMovImp.getHora())) {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> DURANTE_PERIDO_CRITICO");
            resultado = 1;
        } else {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> APOS_PERIDO_CRITICO");
            resultado = 2;
        }
        return resultado;
    }

    public String getMarcaECF() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getMarcaECF();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getMarcaECF();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getTipoECF() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getTipoECF();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getTipoECF();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getMemoriaFiscalAdicional() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getMemoriaFiscalAdicional();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getMemoriaFiscalAdicional();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    /**
     * Empty body: nothing is sent to the printer, and the declared exceptions are never raised
     * here.
     */
    public void cortarCupom() throws ExcecaoErroImpressora, com.fensaro.devices.ExcecaoComandoNaoSuportado {
     
    }

    public Data getDataHoraSoftwareBasico()
            throws ExcecaoNaoLocal {
        try {
            return gerenciador.getDataHoraSoftwareBasico();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getDataHoraSoftwareBasico();
            }

            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getDescontoISSQN() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getDescontoISSQN();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getDescontoISSQN();
            }

            throw new ExcecaoNaoLocal(e);
        }
    }

    public int getNumeroOrdemUsuario() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getNumeroOrdemUsuario();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getNumeroOrdemUsuario();
            }

            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getChaveCupomFiscalEletronico(String tipoCupom, String COO)
            throws ExcecaoNaoLocal {
        try {
            return gerenciador.getChaveCupomFiscalEletronico(tipoCupom, COO);
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getChaveCupomFiscalEletronico(tipoCupom, COO);
            }

            throw new ExcecaoNaoLocal(e);
        }
    }

    /**
     * Unlike the wrapped getters, any printer error here skips `tratamento` and yields the fixed
     * string "000000".
     */
    public String getCNIEE()
            throws ExcecaoNaoLocal {
        try {
            return gerenciador.getCNIEE();
        } catch (ExcecaoErroImpressora e) {
            return "000000";
        }
    }

    /**
     * This getter and the pass-through getters that follow neither retry nor wrap, so
     * ExcecaoErroImpressora reaches the caller directly.
     */
    public String getGNF()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getGNF();
    }

    public String getGRG()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getGRG();
    }

    public String getICMSDesconto()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getICMSDesconto();
    }

    public String getICMSAcrecimo()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getICMSAcrecimo();
    }

    public String getISSDesconto()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getISSDesconto();
    }

    public String getISSAcrecimo()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getISSAcrecimo();
    }

    public int getContadorCCD()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getContadorCCD();
    }

    public String getVersaoSoftwareBasico()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getVersaoSoftwareBasico();
    }

    public String getNumeroSequecialImp()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getNumeroSequecialImp();
    }

    public Data getDataHoraGravacaoUsuario()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getDataHoraGravacaoUsuario();
    }

    public String getCNPJUsuario()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        String cnpjUsuario = gerenciador.getCNPJUsuario();
        // A null CNPJ is returned as null. Otherwise the separators '.', ',', '/' and '-' and a
        // fixed length of 14 are passed to `StringUtil.trataNumeroTamanhoFixo`.
        if (cnpjUsuario != null) {
            char[] charsRemover = new char[]{'.', ',', '/', '-'};
            cnpjUsuario = StringUtil.trataNumeroTamanhoFixo(charsRemover, cnpjUsuario, 14);
        }
        return cnpjUsuario;
    }

    public String getIEUsuario()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        String ieUsuario = gerenciador.getIEUsuario();
        return ieUsuario;
    }

    public String getEnderecoClienteECF()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getEnderecoClienteECF();
    }

    public String getNomeClienteECF()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getNomeClienteECF();
    }
    /**
     * Static, so a single value is shared by every instance. In this class it is only ever set to
     * zero, in `imprimeCodigoBarra`.
     */
    private static int contErroPoucopapel = 0;

    public final void imprimeTexto(String texto, int posicao)
            throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        // ExcecaoErroFiscal is caught first so that it propagates as it is, instead of going down
        // the retry path. When `tratamento` returns false, the printer error is dropped and the
        // method returns normally without printing.
        try {
            gerenciador.imprimeTexto(texto, posicao);
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                imprimeTexto(texto, posicao);
            }
        }
    }

    /**
     * Imprime código de barra e zera o contador de erros de pouco papel.
     */
    public final void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao, int posicaoHRI, int fonteCodBarra, int larguraCodBarra)
            throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            gerenciador.imprimeCodigoBarra(codigo, altura, alinhamento, codificacao, posicaoHRI, fonteCodBarra, larguraCodBarra);

            // Reached only after the delegate prints without throwing, so a failed attempt leaves
            // the counter unchanged.
            contErroPoucopapel = 0; // Zerando contador de erros de pouco papel
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 48");
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                imprimeCodigoBarra(codigo, altura, alinhamento, codificacao, posicaoHRI, fonteCodBarra, larguraCodBarra);
            }
        }
    }

    /**
     * Imprime comprovante não fiscal vinculado conforme especificado.
     *
     * @param forma String
     * @param anf String
     * @param valor CSIBigDecimal
     * @throws ExcecaoErroFiscal
     * @throws ExcecaoNaoLocal
     * @throws ExcecaoComandoNaoSuportado
     */
    public void imprimeCNV(String forma, String anf, CSIBigDecimal valor) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoComandoNaoSuportado {
        // The three steps run in this order. If one throws, the later steps do not run, so a
        // started voucher is not finished by this method.
        iniciaCNV(forma);
        somaEmANF(anf, valor);
        finalizaCNV();
    }

    /**
     * Imprime comprovante não fiscal vinculado com valor de 0.01.
     */
    public void imprimeCNV(String forma, String anf) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoComandoNaoSuportado {
        // Supplies the fixed value 0.01 as the amount.
        this.imprimeCNV(forma, anf, new CSIBigDecimal("0.01"));
    }

    /**
     * Metodo para identificar quando a impressora fiscal deve ser validada.
     * Caixas de recebimento e de troca não validam a impressora.
     *
     * @return boolean
     */
    public boolean isValidarImpressoraFiscal() {
        // Starts as false, and VALIDA_IMPRESSORA_FISCAL sets it to true only when its trimmed
        // value equals "true", ignoring case. Either CAIXA_RECEBIMENTO or CAIXA_TROCA set to
        // "true" then forces false. For example, VALIDA=true and CAIXA_TROCA=TRUE gives false.
        boolean validaImp = false;
        if (ParametrosGeraisPDV.existeConstante("VALIDA_IMPRESSORA_FISCAL")) {                      
            validaImp = ParametrosGeraisPDV.getDescricao("VALIDA_IMPRESSORA_FISCAL").trim().equalsIgnoreCase("true");
        }        
        if (ParametrosGeraisPDV.existeConstante("CAIXA_RECEBIMENTO")
                && ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").trim().equalsIgnoreCase("true")) {
            validaImp = false;

        }
        if (ParametrosGeraisPDV.existeConstante("CAIXA_TROCA")
                && ParametrosGeraisPDV.getDescricao("CAIXA_TROCA").trim().equalsIgnoreCase("true")) {
            validaImp = false;
        }
        return validaImp;
    }

    /**
     * Retorna a quantidade de ouvintes de texto de impressão.
     */
    public int getQtdOuvinteTextImpressao() {
    return this.gerenciador.getQtdOuvinteTextImpressao();
}

    public boolean getSuportaTabelaGerenciais() {
            return this.gerenciador.getSuportaTabelaGerenciais();
    }

    /**
     * Método para retornar a quantidade de MFD ainda restante na impressora.
     */
    public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora {
        // Passes printer errors through unwrapped, like the getter below.
        return gerenciador.getLeituraQtdMFDLivre();
    }
    
    public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora {
        return gerenciador.getLeituraMFDUtilizada();
    }

    /**
     * Cancela o cupom da venda anterior.
     *
     * @param transacao
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     * @throws com.fensaro.devices.ExcecaoErroFiscal
     */
    public void cancelaCupomVendaAnterior(TransacaoVenda transacao) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        // The transaction argument is not used; the call goes to the no-argument cancellation.
        cancelaCupomVendaAnterior();
    }

    public int getDensidadeHorizontalCupom() {
        return this.gerenciador.getDensidadeHorizontalCupom();
    }

    public int getDensidadeVerticalCupom() {
        return this.gerenciador.getDensidadeVerticalCupom();
    }

    public int getDensidadeVerticalDocumento() {
        return this.gerenciador.getDensidadeVerticalDocumento();
    }

    /**
     * Ecological mode is always reported off here, whatever `isSuportaCupomEcologico` returns from
     * the delegate.
     */
    public boolean isHabilitaModoEcologico() {
        return false;
    }

    /**
     * Has no effect; the flag is not stored.
     */
    public void setHabilitaModoEcologico(boolean habilitaModoEcologico) {
    }

    /**
     * Has no effect for any number of printed copies.
     */
    public void descartarCupomVendaEcologico(int numeroViasImpressas) {
    }

    public boolean isSuportaCupomEcologico() {
        return this.gerenciador.isSuportaCupomEcologico();
    }
    /*
     Caracteres para desenhar cantos e linhas
     */
    public String getCantoSuperiorEsquerdo() {
        // Each line-drawing character comes from the delegate, so boxes drawn with these getters
        // depend on the connected printer model.
        return this.gerenciador.getCantoSuperiorEsquerdo();
    }

    public String getCantoSuperiorDireito() {
        return this.gerenciador.getCantoSuperiorDireito();
    }

    public String getCantoInferiorEsquerdo() {
        return this.gerenciador.getCantoInferiorEsquerdo();
    }

    public String getCantoInferiorDireito() {
        return this.gerenciador.getCantoInferiorDireito();
    }

    public String getTracoHorizontal() {
        return this.gerenciador.getTracoHorizontal();
    }

    public String getTracoVertical() {
        return this.gerenciador.getTracoVertical();
    }

    public String getJuncaoSuperiorFormatoT() {
        return this.gerenciador.getJuncaoSuperiorFormatoT();
    }

    public String getJuncaoInferiorFormatoT() {
        return this.gerenciador.getJuncaoInferiorFormatoT();
    }

    public String getJuncaoCentralFormatoT() {
        return this.gerenciador.getJuncaoCentralFormatoT();
    }

    public String getJuncaoLateralEsquerda() {
        return this.gerenciador.getJuncaoLateralEsquerda();
    }

    public String getJuncaoLateralDireita() {
        return this.gerenciador.getJuncaoLateralDireita();
    }

    /**
     * Has no effect; the date is not stored.
     */
    public void setDataAbertura(Data data) {
    }
    
  
    /**
     * Returns false without signing when the file does not exist. Otherwise it returns whatever
     * `signBool` reports, passing `deleteTemp` through unchanged.
     */
    private final boolean ValidaAssinaMFMFD(File arquivo, boolean deleteTemp) throws ExcecaoNaoLocal {
        boolean retorno = false;
        
        if (arquivo.exists()) {            
                retorno = AssinaturaDigitalSefaz.signBool(arquivo, deleteTemp);
        }
        return retorno;
    }
    
    
    /**
     * The delegate writes to `arquivo`, but the signature step looks for a sibling file named by
     * appending ".txt" to its absolute path, e.g. /dados/mfd becomes /dados/mfd.txt.
     */
    public final boolean gerarArquivoMFD(File arquivo)
            throws ExcecaoErroFiscal, ExcecaoNaoLocal,Exception {

        boolean sign = false;
       
            /* busca arquivo na impressora */
            gerenciador.gerarArquivoMFD(arquivo);
        /* processa assinatura MFD */
        File arquivoTXT = new File(arquivo.getAbsoluteFile() + ".txt");
        // This overload passes deleteTemp=true, whereas the date-range overload passes false.
        sign = ValidaAssinaMFMFD(arquivoTXT, true);
  
        return sign;
    }

    public final boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo, boolean gerarBinario)
            throws ExcecaoErroFiscal, ExcecaoNaoLocal,Exception {
        boolean sign = false;
        
            // The period limits go only to the delegate; signing again targets the path with
            // ".txt" appended.
            gerenciador.gerarArquivoMFD(dataInicio, dataFim, arquivo);
         File arquivoTXT = new File(arquivo.getAbsoluteFile() + ".txt");
            sign = ValidaAssinaMFMFD(arquivoTXT, false);
        return sign;
    }

    /**
     * Generates MF data for the given CRZ range. It then either signs the .BIN companion into the
     * text file's name or deletes that companion, depending on `gerandoBinario`.
     */
    public final boolean gerarArquivoMF(int crzInicial, int crzFinal, File arquivo, boolean gerandoBinario) throws ExcecaoErroImpressora, Exception {
        boolean sign = false;
        try {
            gerenciador.gerarArquivoMF(crzInicial, crzFinal, arquivo);
            String nomeArquivo = arquivo.getName();
            String arquivoNoDiretorio = arquivo.getParent() + File.separator;
            if (gerandoBinario) {
                File arquivoBin = null;
                // `replaceAll` treats ".TXT" as a regex, so the dot matches any character.
                // "LEITURA.TXT" becomes "LEITURA.BIN", and the name is unchanged if no such
                // sequence exists.
                String nomeBin = nomeArquivo.replaceAll(".TXT", ".BIN");
                arquivoBin = new File(arquivoNoDiretorio + nomeBin);
                File arquivoTemp = null;
                // The temporary file is created empty in the same directory and receives the
                // signed content; a name ending in ".TXT" is then renamed onto that temporary
                // file.
                String nomeArquivoTemporario = arquivoNoDiretorio + "arquivoTemporario.txt";
                arquivoTemp = new File(nomeArquivoTemporario);
                FileWriter fw = new FileWriter(arquivoTemp);
                fw.write("");
                fw.close();
                // The original text file is deleted only when a .BIN exists and has been signed.
                if (arquivoBin.exists()) {
                    AssinaturaDigitalSefaz.sign(arquivoBin, arquivoTemp);
                    arquivo.delete();
                }
                arquivoTemp.renameTo(new File(arquivoNoDiretorio + nomeArquivo));
                removerEADArquivoBin(arquivoBin);
                // Set to true whether or not a .BIN was found and signed.
                sign = true;
            } else {
                // Without binary generation the .BIN companion is deleted if present, and the
                // method returns false.
                File arquivoBin = null;
                String nomeBin = nomeArquivo.replaceAll(".TXT", ".BIN");
                arquivoBin = new File(arquivoNoDiretorio + nomeBin);
                if (arquivoBin.exists()) {
                    arquivoBin.delete();
                }
            }

        } catch (Exception e) {
            // Rethrows the exception unchanged, so callers see the same exception as without the
            // try block.
            throw e;
        }
        return sign;
    }

    /**
     * The key is handed to the delegate and not stored in this class.
     */
    public void setPrivateKey(PrivateKey privKey) {
          this.gerenciador.setPrivateKey(privKey);
    }

}
