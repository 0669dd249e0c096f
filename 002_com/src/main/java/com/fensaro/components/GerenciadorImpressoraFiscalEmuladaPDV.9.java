package com.fensaro.components;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.InformacoesFiscais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.emulador.Emulador;
import com.fensaro.info.emulador.EmuladorAliquotaICMS;
import com.fensaro.info.emulador.EmuladorMeioPagamento;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.transacoes.operacional.TransacaoDadosFiscaisEmulados;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.File;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 *         Gerenciador para impressora fiscal emulada.
 */
public class GerenciadorImpressoraFiscalEmuladaPDV extends GerenciadorImpressoraPDV {

    /**
     * Contador de erros por pouco papel na impressora fiscal emulada.
     */
    private static int contErroPoucopapel = 0;

    /**
     * Obtem a data e hora de gravacao do usuario na impressora fiscal emulada.
     *
     * @return Data de gravacao do usuario.
     * @throws ExcecaoErroImpressora Caso ocorra algum erro de comunicacao com
     * a impressora fiscal (ECF).
     */
    public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora {
        return emulador.getDataHoraGravacaoUsuario();
    }

    /**
     * Separators are stripped and the result forced to 14 digits, so "12.345.678/0001-90" becomes
     * "12345678000190"; a null CNPJ is returned unchanged.
     */
    public String getCNPJUsuario() throws ExcecaoErroImpressora {
        String cnpjUsuario = emulador.getCNPJUsuario();
        if (cnpjUsuario != null) {
            char[] charsRemover = {'.', ',', '/', '-'};
            cnpjUsuario = StringUtil.trataNumeroTamanhoFixo(charsRemover, cnpjUsuario, 14);
        }
        return cnpjUsuario;
    }

    public String getIEUsuario() throws ExcecaoErroImpressora {
        String ieUsuario = emulador.getIEUsuario();
        return ieUsuario;
    }

    /**
     * Le endereço do cliente para impressao no cupom fiscal
     *
     * @return String
     * @throws ExcecaoErroImpressora
     */
    public String getEnderecoClienteECF() throws ExcecaoErroImpressora {
        return emulador.getEnderecoClienteECF();
    }

    /**
     *
     * @return nome cliente ECF
     * @throws ExcecaoErroImpressora
     */
    public String getNomeClienteECF() throws ExcecaoErroImpressora {
        return emulador.getNomeClienteECF();
    }

    /**
     * Fiscal errors pass straight to the caller. Printer errors go to tratamento; when it asks for
     * a retry the call repeats recursively, with no retry limit here, and when it declines the
     * error is swallowed.
     */
    public final void imprimeTexto(String texto, int atributo) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            emulador.imprimeTexto(texto, atributo);
        } catch (ExcecaoErroFiscal eef) {
            throw eef;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                imprimeTexto(texto, atributo);
            }
        }
    }

    /**
     * Same retry rules as imprimeTexto: fiscal errors are rethrown, printer errors retried while
     * tratamento allows, otherwise ignored.
     */
    public final void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao, int posicaoHRI, int fonteCodBarra, int larguraCodBarra) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            emulador.imprimeCodigoBarra(codigo, altura, alinhamento, codificacao, posicaoHRI, fonteCodBarra, larguraCodBarra);
            // A successful barcode print resets the shared low-paper error counter; the field is
            // static, so the count is shared by every instance.
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 48");
            contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal eef) {
            throw eef;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                imprimeCodigoBarra(codigo, altura, alinhamento, codificacao, posicaoHRI, fonteCodBarra, larguraCodBarra);
            }
        }
    }

    /**
     * Imprime um cupom não fiscal vinculado (CNV) em uma ECF Não Emulador o
     * hash do ANF será impresso
     *
     * @param forma é o nome da forma de pagamento conforme cadastro e
     * configuração da impressora
     * @param anf Autorização do CNF
     * @param valor valor do CNV que será impresso
     * @throws ExcecaoErroFiscal
     * @throws ExcecaoComandoNaoSuportado
     * @throws ExcecaoNaoLocal
     */
    public void imprimeCNV(String forma, String anf, CSIBigDecimal valor) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoComandoNaoSuportado {
        String[] formas = new String[1];
        CSIBigDecimal[] valores = new CSIBigDecimal[1];
        String[] mensagens = new String[1];

        formas[0] = forma;
        valores[0] = valor;
        mensagens[0] = "";

        ArrayList recebimentos = new ArrayList();
        Recebimento recebimento = new RecebimentoAVista();
        recebimento.setIdFormaImpressora(forma);

        recebimentos.add(recebimento);

        // The receipt is already in the list; if the value is rejected only the stack trace is
        // printed and printing goes on without a gross value.
        try {
            recebimento.setValorBruto(valor);
        } catch (ExcecaoValorInvalido ex) {
            ex.printStackTrace();
        }

        try {
            // A missing dictionary field is also only logged, so the caller gets no signal that
            // nothing was printed.
            imprimeCNV(false, false, anf, forma, valor, recebimentos, true);
        } catch (ExcecaoCampoNaoEncontrado ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Imprime um cupom não fiscal vinculado (CNV) em uma ECF Não Emulador o
     * hash do ANF será impresso
     *
     * @param forma é o nome da forma de pagamento conforme cadastro e
     * configuração da impressora
     * @param anf Autorização do CNF
     * @throws ExcecaoErroFiscal
     * @throws ExcecaoComandoNaoSuportado
     * @throws ExcecaoNaoLocal
     */
    public void imprimeCNV(String forma, String anf) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoComandoNaoSuportado {
        // With no value given, the voucher is printed for 0.01.
        imprimeCNV(forma, anf, new CSIBigDecimal("0.01"));
    }

    public boolean isValidarImpressoraFiscal() {
        return false;
    }

    public int getQtdOuvinteTextImpressao() {
        return emulador.getQtdOuvinteTextImpressao();
    }

    /**
     * Método utilizado para cortar cupom.
     *
     * @throws ExcecaoComandoNaoSuportado
     * @throws ExcecaoErroImpressora
     */
    public void cortarCupom() throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        this.emulador.cortaCupom();
    }

    /**
     * Tax is not computed for the emulated printer; callers always receive null.
     */
    public CSIBigDecimal calculaImposto(CSIBigDecimal valor, CSIBigDecimal percentual) {
        return null;
    }

    public boolean getSuportaTabelaGerenciais() {
        return this.emulador.getSuportaTabelaGerenciais();
    }

    public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora {
        return this.emulador.getLeituraQtdMFDLivre();
    }

    public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora {
        return this.emulador.getLeituraMFDUtilizada();
    }

    public int getDensidadeHorizontalCupom() {
        return emulador.getDensidadeHorizontalCupom();
    }

    public int getDensidadeVerticalCupom() {
        return emulador.getDensidadeVerticalCupom();
    }

    public int getDensidadeVerticalDocumento() {
        return emulador.getDensidadeVerticalDocumento();
    }

    /**
     * Pedido para descartar (cortar) um cupom de venda ecológico, já impresso,
     * conforme o número de vias solicitadas.
     *
     * @param numeroViasImpressas número de vias roladas de papel térmico para
     * corte.
     */
    public void descartarCupomVendaEcologico(int numeroViasImpressas) {
        emulador.descartarCupomVendaEcologico(numeroViasImpressas);
    }

    /**
     * Verifica se a impressora emuladora suporta cupom ecológico.
     */
    public boolean isSuportaCupomEcologico() {
        return emulador.isSuportaCupomEcologico();
    }

    /**
     * Grava as informacoes fiscais emuladas no banco H2 e transmite a
     * transacao correspondente.
     */
    public void gravaTransacaoInformacoesFiscaisEmuladas() {
        CADBancoTransacoes cadBanco = null;
        try {

            // The transaction is stamped with the movement date but the current clock time, so
            // dataMov is mutated in place; when no movement date exists the null is passed on to
            // the emulator record and the transaction as is.
            Data dataTrans = new Data();
            Data dataMov = this.componente.getDataMovimento();
            if (dataMov != null) {
                dataMov.setHora(dataTrans.getHora());
            }
            InformacoesFiscais info = this.emulador.obterInformacoesFiscais();
            // A fresh Emulador record is built for persistence; it shadows the emulator field,
            // which only supplies the fiscal snapshot read just above.
            Emulador emulador = new Emulador();
            String pdv = this.componente.getConfiguracao().getNumeroComponente();
            String loja = this.componente.getConfiguracao().getCodigoLoja();
            cadBanco = this.componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The local transaction is opened before the sequence number is read and the
            // transaction is sent, so commit or rollback covers both; every failure below lands in
            // the outer catch and rolls back.
            cadBanco.beginTransaction(7);

            ConcentradorCadastrosComponente concentrador = this.componente.getConcentradorCadastros();
            // The transaction number comes from the per-store identifier and must be numeric text;
            // anything else throws NumberFormatException and rolls the whole recording back.
            int numero = Integer.parseInt(concentrador.getCadastroTransacoes().getIdentificadorPorLoja(loja));

            emulador.setCodigoLoja(loja);
            emulador.setCodigoComponente(pdv);
            emulador.setDataMovimento(dataMov);
            emulador.setCOO(String.valueOf(info.getNumeroCupom()));
            emulador.setContadorNFCeCancelada(info.getNumeroNFCeCanceladas());
            emulador.setContadorRelatorioZ(info.getNumeroReducoes());
            emulador.setValorGT(info.getGrandeTotal());
            emulador.setValorTotalCancelamentoICMS(info.getTotalCancelamento());
            emulador.setValorTotalDescontoICMS(info.getTotalDesconto());
            emulador.setValorTotalVendaLiquida(info.getTotalDiaLiquido());
            emulador.setValorVendaBruta(info.getTotalDia());
            emulador.setEstadoFiscal(info.getEstadoFiscal());
            emulador.setValorTotalTroco(info.getTotalTroco());
            // Rates and payment lists copy store, component and movement date from this record, so
            // those three setters must run before these two calls.
            emulador.setAliquotasICMS(obterAliquotasICMS(info, emulador));
            emulador.setMeiosPagamento(obterMeiosPagamento(info, emulador));
            // A failure writing the H2 copy is only logged; the transaction is still transmitted
            // and committed.
            try {
                FabricaDALEP.getCadastroEmuladorConsultaComponente().mantem(emulador, 1);
            } catch (Exception e) {
                CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: gravaTransacaoInformacoesFiscaisEmuladas :: Erro Banco H2 :: " + e);
            }
            TransacaoDadosFiscaisEmulados transacao = new TransacaoDadosFiscaisEmulados(numero, pdv, dataMov, null, loja, emulador);
            this.componente.transmiteTransacao(transacao);

            cadBanco.commitTransaction();
        } catch (Exception e) {
            CSIDebug.println(e);
            // If the failure happened before cadBanco was assigned, cadBanco is null here and the
            // rollback call itself throws NullPointerException out of this method.
            try {
                cadBanco.rollbackTransaction();
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
                CSIDebug.println(e);
            } catch (ExcecaoCADFatal ex) {
                CSIDebug.println(e);
            }
        }
    }

    /**
     * Turns the per-payment-method totals map into EmuladorMeioPagamento rows; a null or empty map
     * yields an empty list, and entries with a null or blank key are dropped.
     */
    private ArrayList obterMeiosPagamento(InformacoesFiscais info, Emulador emulador) {
        ArrayList lista = new ArrayList();
        if (info.getMapaTotalMeiosPagamento() != null) {
            Map temp = info.getMapaTotalMeiosPagamento();

            if (temp != null && temp.entrySet() != null && temp.entrySet().size() > 0) {
                Iterator i = temp.entrySet().iterator();
                while (i.hasNext()) {
                    Map.Entry entry = (Map.Entry) i.next();
                    String chave = (String) entry.getKey();
                    // The value is looked up again by key instead of read from the entry; for a
                    // normal map both give the same value.
                    CSIBigDecimal valor = (CSIBigDecimal) temp.get(chave);
                    CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: obterMeiosPagamento :: chave - valor :: " + chave + " - " + valor);
                    if (chave != null && !chave.trim().equals("")) {
                        EmuladorMeioPagamento meioPagamento = new EmuladorMeioPagamento();
                        meioPagamento.setCodigoLoja(emulador.getCodigoLoja());
                        meioPagamento.setCodigoComponente(emulador.getCodigoComponente());
                        meioPagamento.setDataMovimento(emulador.getDataMovimento());
                        meioPagamento.setCodigoMeioPagamento(chave);
                        meioPagamento.setValorPagamento(valor);
                        lista.add(meioPagamento);
                    }
                }
            }
        }

        return lista;
    }

    /**
     * Turns the per-tax-rate totals map into EmuladorAliquotaICMS rows with the same rules: a null
     * or empty map gives an empty list and blank keys are skipped.
     */
    private ArrayList obterAliquotasICMS(InformacoesFiscais info, Emulador emulador) {
        ArrayList lista = new ArrayList();

        if (info.getMapaTotalTributacoes() != null) {
            Map temp = info.getMapaTotalTributacoes();

            if (temp != null && temp.entrySet() != null && temp.entrySet().size() > 0) {
                Iterator i = temp.entrySet().iterator();
                while (i.hasNext()) {
                    Map.Entry entry = (Map.Entry) i.next();
                    String chave = (String) entry.getKey();
                    CSIBigDecimal valor = (CSIBigDecimal) temp.get(chave);
                    CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: obterAliquotaICMS :: chave - valor :: " + chave + " - " + valor);

                    if (chave != null && !chave.trim().equals("")) {
                        EmuladorAliquotaICMS aliquota = new EmuladorAliquotaICMS();
                        aliquota.setCodigoLoja(emulador.getCodigoLoja());
                        aliquota.setCodigoComponente(emulador.getCodigoComponente());
                        aliquota.setDataMovimento(emulador.getDataMovimento());
                        aliquota.setCodigoAliquota(chave);
                        aliquota.setValorAliquota(valor);
                        lista.add(aliquota);
                    }
                }
            }
        }
        return lista;
    }

    /* ######## Sessao de metodos que recuperam caracters para tabela de gerenciais ############ */
    public String getCantoSuperiorEsquerdo() {
        return emulador.getCantoSuperiorEsquerdo();
    }

    public String getCantoSuperiorDireito() {
        return emulador.getCantoSuperiorDireito();
    }

    public String getCantoInferiorEsquerdo() {
        return emulador.getCantoInferiorEsquerdo();
    }

    public String getCantoInferiorDireito() {
        return emulador.getCantoInferiorDireito();
    }

    public String getTracoHorizontal() {
        return emulador.getTracoHorizontal();
    }

    public String getTracoVertical() {
        return emulador.getTracoVertical();
    }

    public String getJuncaoSuperiorFormatoT() {
        return emulador.getJuncaoSuperiorFormatoT();
    }

    public String getJuncaoInferiorFormatoT() {
        return emulador.getJuncaoInferiorFormatoT();
    }

    public String getJuncaoCentralFormatoT() {
        return emulador.getJuncaoCentralFormatoT();
    }

    public String getJuncaoLateralEsquerda() {
        return emulador.getJuncaoLateralEsquerda();
    }

    public String getJuncaoLateralDireita() {
        return emulador.getJuncaoLateralDireita();
    }

    public InformacoesFiscais obterInformacoesFiscais() {
        return emulador.obterInformacoesFiscais();
    }

    public void restauraCMOSEmulador(InformacoesFiscais infoRecuperada) {
        emulador.restauraCMOSEmulador(infoRecuperada);
    }

    public void setDataAbertura(Data data) {
        emulador.setDataAbertura(data);
    }

    public void setPrivateKey(PrivateKey privKey) {
        emulador.setPrivateKey(privKey);
    }

    public boolean isRecebeDadosImpressaoVenda() {
        return emulador.isRecebeDadosImpressaoVenda();
    }

    public void cancelarBufferizacaoImpressao() {
        emulador.cancelarBufferizacaoImpressao();
    }

    public void desabilitarBufferizacaoImpressao(boolean imprimir) {
        emulador.desabilitarBufferizacaoImpressao(imprimir);
    }

    public boolean getSuportaBufferizacaoImpressao() {
        return emulador.getSuportaBufferizacaoImpressao();
    }

    public void ativarCancelamentoBufferizacaoImpressao() throws ExcecaoComandoNaoSuportado {
        emulador.ativarCancelamentoBufferizacaoImpressao();
    }

    public void setRecebeDadosImpressaoVenda(boolean recebeDadosImpressaoVenda) {
        emulador.setRecebeDadosImpressaoVenda(recebeDadosImpressaoVenda);
    }

    public boolean getSuportaCupomSangria() {
        return false;
    }

    public boolean getSuportaCupomSuprimento() {
        return false;
    }

    /**
     * Cupom de sangria nao suportado pela impressora emulada; nada e impresso.
     *
     * @param valor
     * @param mensagem
     * @throws ExcecaoErroImpressora
     * @throws ExcecaoComandoNaoSuportado
     */
    public void imprimeCupomSangria(CSIBigDecimal valor, String mensagem) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
    }

    /**
     * Cupom de suprimento nao suportado pela impressora emulada; nada e
     * impresso.
     *
     * @param valor
     * @param mensagem
     * @throws ExcecaoErroImpressora
     * @throws ExcecaoComandoNaoSuportado
     */
    public void imprimeCupomSuprimento(CSIBigDecimal valor, String mensagem) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
    }

    /**
     *
     * @return String
     * @throws ExcecaoNaoLocal
     */
    public String getVersaoSoftwareBasicoFormatado() throws ExcecaoNaoLocal {
        // Retries while tratamento allows; when it declines, the printer error is wrapped in
        // ExcecaoNaoLocal.
        try {
            return emulador.getVersaoSoftwareBasicoFormatado();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getVersaoSoftwareBasicoFormatado();
            } else {
                throw new ExcecaoNaoLocal(e);
            }
        }
    }

    /**
     * Metodo responsavel por exportar a memoria fiscal entre as datas
     * informadas e compactar os arquivos gerados.
     *
     * @param dataInicio data inicial.
     * @param dataFinal data final.
     * @param arquivo File, arquivo onde a MF será gravada.
     * @param gerarBinario nao utilizado.
     * @return false
     * @throws Exception
     * @throws ExcecaoErroImpressora
     */
    public boolean gerarArquivoMF(Data dataInicio, Data dataFinal, File arquivo, boolean gerarBinario) throws ExcecaoErroImpressora, Exception {
        try {
            // The emulator writes the text export plus a .BIN sibling; both are zipped into a file
            // named after the export with ".TXT" removed and then deleted, so only the archive
            // stays. Example: MF.TXT and MF.BIN become MF.
            emulador.gerarArquivoMF(dataInicio, dataFinal, arquivo);

            String nomeArquivo = arquivo.getName();
            // getParent is null for a bare file name, which makes the directory the literal text
            // "null" plus the separator.
            String diretorio = arquivo.getParent() + File.separator;

            FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();

            File arq = null;
            arq = new File(diretorio + nomeArquivo);

            // replaceAll takes a regex, so "." matches any character and every occurrence is
            // removed: "MF.TXT" becomes "MF", and a name like "ATXT.TXT" loses both matches.
            String nomeZIP = nomeArquivo.replaceAll(".TXT", "");
            String nomeArqBin = nomeZIP + ".BIN";

            File arqBin = new File(diretorio + nomeArqBin);

            File arqZIPNovo = new File(diretorio + nomeZIP);
            formato.compacta(new String[]{diretorio + nomeArquivo, diretorio + nomeArqBin}, arqZIPNovo.getAbsolutePath());

            // These null checks can never fail, since both File objects were just created; delete
            // results are not checked.
            if (arq != null) {
                arq.delete();
            }

            if (arqBin != null) {
                arqBin.delete();
            }

            // Always returns false, even after a successful export and compression.
            return false;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Metodo responsavel por exportar a memoria fiscal entre as reducoes
     * informadas e compactar os arquivos gerados.
     *
     * @param crzIni int, reducao inicial.
     * @param crzFim int, reducao final.
     * @param arquivo File, arquivo onde a MF será gravada.
     * @param gerarBinario nao utilizado.
     * @return false
     * @throws Exception
     * @throws ExcecaoErroImpressora
     */
    public boolean gerarArquivoMF(int crzIni, int crzFim, File arquivo, boolean gerarBinario) throws ExcecaoErroImpressora, Exception {
        try {
            // Same flow as the date-range overload, using the reduction counter range instead of
            // dates.
            emulador.gerarArquivoMF(crzIni, crzFim, arquivo);

            String nomeArquivo = arquivo.getName();
            String diretorio = arquivo.getParent() + File.separator;

            FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();

            File arq = null;
            arq = new File(diretorio + nomeArquivo);

            String nomeZIP = nomeArquivo.replaceAll(".TXT", "");
            String nomeArqBin = nomeZIP + ".BIN";

            File arqBin = new File(diretorio + nomeArqBin);

            File arqZIPNovo = new File(diretorio + nomeZIP);
            formato.compacta(new String[]{diretorio + nomeArquivo, diretorio + nomeArqBin}, arqZIPNovo.getAbsolutePath());

            if (arq != null) {
                arq.delete();
            }

            if (arqBin != null) {
                arqBin.delete();
            }

            return false;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Impressora nao suporta este modelo de MFD.
     *
     * @param arquivo File onde a MFD seria gravada.
     * @return false
     * @throws ExcecaoErroFiscal
     * @throws ExcecaoNaoLocal
     * @throws Exception
     */
    public boolean gerarArquivoMFD(File arquivo) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
        return false;
    }

    /**
     * Metodo responsavel por exportar a fita detalhe para o modelo de
     * impressora nao suporta este modelo de MFD.
     *
     * @param arquivo File onde a MFD será gravada.
     * @return boolean
     * @throws Exception
     * @throws ExcecaoErroImpressora
     */
    public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora, Exception {
        return false;
    }

    /**
     * Metodo responsavel por salvar a informacao de fita detalhe e totalizacao.
     * Impressora nao suport este modelo de MFD.
     *
     * @param arquivo File, arquivo onde a MFD será gravada.
     * @throws ExcecaoNaoLocal
     */
    public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoNaoLocal {
    }

    /**
     * Metodo responsavel por salvar a informacao de fita detalhe e totalizacao.
     * Impressora nao suport este modelo de MFD.
     *
     * @param arquivo File, arquivo onde a MFD será gravada
     * @return boolean false, impressora nao suporta este modelo de mfd.
     * @throws ExcecaoErroFiscal
     * @throws ExcecaoNaoLocal
     * @throws Exception
     */
    public boolean gerarArquivoMFDTotal(File arquivo) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
        return false;
    }

    /**
     * Metodo nao utilziado pela impressora.
     *
     * @throws ExcecaoNaoLocal
     */
    public String getChaveCupomFiscalEletronico(String modoBusca, String coo) throws ExcecaoNaoLocal {
        // The emulated printer always answers the electronic key lookup with "0", whatever the
        // search mode or COO.
        return "0";
    }

    /**
     * Binary MFD export is not provided for the emulated printer; calls always throw.
     */
    public boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
        throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
    }

    public boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora {
        throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
    }
}
