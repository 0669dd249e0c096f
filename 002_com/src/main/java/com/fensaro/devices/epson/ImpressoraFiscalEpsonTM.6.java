package com.fensaro.devices.epson;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Vector;

public class ImpressoraFiscalEpsonTM extends ImpressoraFiscal{

    private ProtocoloEpsonTM protocolo;

    private static final String [] SEM_PARAMETROS = null;
    private CMOSEpsonTM cmosImp;

    // mapeia para o status da impressora
    private long tipoCupomAberto = 0L;
    private long estadoImpressora = -1L;
    
    private boolean isUltimoDiaMes = false;
    
    
    public void iniciaDia() throws ExcecaoErroImpressora{
        String msgDbg = "ImpressoraFiscalEpsonTM::iniciaDia() -> ";
        CSIDebug.println(msgDbg);
        setFlagReenvio(false);

        try{
            // Other paper problems are swallowed here so the day can still be opened; only running
            // out of paper aborts before any command is sent.
            verificarPapel(false);
        }catch(com.fensaro.devices.ExcecaoErroProblemasPapel e){
            // a mensagem será mostrada mas a abertura do dia não estava
            // INICIADA
            if (e.getAcabouPapel()) {
                throw e;
            }
        }
        

        
        try {
            enviarCmd(134545408, SEM_PARAMETROS, false, 0, -1, 10000);
        }
        //se dia já foi iniciado tira a leitura X mas trata o resto normalmente
        catch (ExcecaoErroFiscal e) {
            // Only fiscal error 0x0802 (low 16 bits) is tolerated here: in that case the day was
            // already open, so an X reading is issued instead and the rest of the opening runs as
            // usual; any other fiscal error is rethrown.
            if (((int)e.getCodigoErroFiscal() & 0xFFFF) != 0x0802) {
                throw e;
            }
            else{
                emiteLeituraX();
            }
        }
        
        // State is reset only after the open command succeeded or hit 0x0802, so a rethrown error
        // leaves tipoCupomAberto and estadoImpressora untouched.
        tipoCupomAberto = 0L;
        estadoImpressora = 2L;
        this.isUltimoDiaMes = isUltimoDiaDoMes();
        
        try {
            cmosImp.beginTransaction();
            cmosImp.setDataUltimaAbertura(this.getLeituraDataUltimaAbertura());
            cmosImp.commitTransaction();
        }catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
            //erro no cmos PER730
            CSIDebug.println(msgDbg + " erro gravando cmosImp");
            // The printer already accepted the day opening, so the error is marked as accepted and
            // not resendable; resending would open the day a second time.
            ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
            ei.setComandoAceito(true);
            ei.setPodeReenviar(false);
            throw ei;
        }
        
        // Paper is checked again at the end, now with true; the first check only stops the opening
        // when paper has run out.
        verificarPapel(true);
    }

    /**
     * Metodo para iniciar o Horario de verao.
     * @throws ExcecaoErroImpressora
     */
    public void iniciaHorarioVerao() throws ExcecaoErroImpressora {
        String msgDbg = "ImpressoraFiscalEpsonTM::iniciaHorarioVerao() -> ";
        CSIDebug.println(msgDbg);
        setFlagReenvio(false);

        enviarCmd(84934656, SEM_PARAMETROS, false, 0, -1, 10000);

        setHorarioVeraoAtivo(true);
    }

    public void limpaErroPendente() {
    }
    
    public void recebePagamento(String codPagamento, CSIBigDecimal valorPago) throws ExcecaoErroImpressora{
        recebePagamento(codPagamento, valorPago, null);
    }
    

    /**
     * Registra o recebimento de um pagamento na impressora e o grava nas
     * tabelas de recebimento do CMOS.
     * 
     * @param codPagamento Código do pagamento que estamos recebendo.
     * @param valorPago O valor que recebemos do cliente.
     * @param descrRecebimento Descrição do recebimento.
     * @throws ExcecaoErroImpressora
     */
    public void recebePagamento(String codPagamento, CSIBigDecimal valorPago, String descrRecebimento) throws ExcecaoErroImpressora{
        String msgDbg = "ImpressoraFiscalEpsonTM::recebePagamento() -> ";
        CSIDebug.println(msgDbg);

        boolean  flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);

        // consulta último comando enviado
        int posicao = 0;
        // On a resend the saved command position is read back, and if it is already past zero the
        // printer command is skipped and only the CMOS tables are updated, so the payment is not
        // registered twice on the printer.
        if(flagReenvioComando){
            posicao = cmos.getIndicadorPosicaoComando();
        }

        Vector tabCod, tabVal;

        try{
            tabCod = cmosImp.getTabCodRecVenda(); 
            tabVal = cmosImp.getTabValRecVenda(); 
        }catch(com.fensaro.services.exceptions.ExcecaoLocal e){
            ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
            ei.setComandoAceito(false);
            ei.setPodeReenviar(false);
            throw ei;
        }

        if(posicao == 0){ //Nenhum comando foi enviado: INICIO
            // Value is truncated to two decimals and sent as an integer count of cents, e.g.
            // 12.349 becomes 12.34 and is sent as "1234".
            valorPago = valorPago.setScale(2, BigDecimal.ROUND_DOWN);
            String strValor = valorPago.multiply(CSIBigDecimal.CEM, 0,
                        BigDecimal.ROUND_DOWN).toString();

            // Tratando o tamanho da descrição.
            String descRec1 = "";
            String descRec2 = "";
            if (descrRecebimento != null) {
                // The description is split into two lines of at most 40 characters each; text
                // after 80 characters is dropped. A null description sends two empty lines.
                if (descrRecebimento.length() > 40) {
                    descRec1 = descrRecebimento.substring(0, 40).trim();
                    descRec2 = descrRecebimento.substring(40).trim();
                    
                    if (descRec2.length() > 40) {
                        descRec2 = descRec2.substring(0, 40);
                    }
                }
                else {
                    descRec1 = descrRecebimento;
                }
            }
            
            // com cupom não-fiscal aberto usa outro comando e ignora o erro 0x0E19
            if (tipoCupomAberto == 64L) {
                try{
                    enviarCmd(236584960, new String[]{codPagamento, strValor, descRec1, descRec2}, false, 0, -1, 10000);
                }catch(com.fensaro.devices.ExcecaoErroFiscal e){
                    if (e.getCodigoErroFiscal() != (short)0x0E19) {
                        throw e;
                    }
                }
            }
            else {
                //envia o comando normalmente
                enviarCmd(168099840, new String[]{codPagamento, strValor, descRec1, descRec2}, false, 0, -1, 10000);
            }
            // The position is recorded as sent, but not yet accepted, right after the printer
            // command, so a failure in the CMOS write below leads to a resend that skips the
            // printer command.
            posicao++;
            // grava último comando enviado
            gravarPosCmd(posicao, false);
        }
        
        try {
            // se chegou aqui muda o índice e adiciona nas tabelas
            tabCod.add(codPagamento);
            // The stored value is the truncated two-decimal amount, not the one the caller passed
            // in.
            tabVal.add(valorPago);

            cmosImp.beginTransaction();
            cmosImp.setTabCodRecVenda(tabCod);
            cmosImp.setTabValRecVenda(tabVal);
            cmosImp.commitTransaction();
        }catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
            //erro no cmos PER730
            ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
            ei.setComandoAceito(false);
            ei.setPodeReenviar(false);
            throw ei;
        }
        // grava último comando como aceito
        gravarPosCmd(0, true);

    }
    
    public void reset() throws ExcecaoErroImpressora {
    }

    /**
     * Grava no arquivo a leitura da memória fiscal entre as datas informadas.
     * 
     * @param arquivo
     * @param dataInicial
     * @param dataFinal
     * @throws ExcecaoErroImpressora
     */
    public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial, Data dataFinal) throws ExcecaoErroImpressora {
        salvaMemoriaFiscalArquivoData(arquivo, dataInicial, dataFinal, false);
    }

    /**
     * Grava no arquivo a leitura da memória fiscal entre as datas informadas.
     * 
     * @param arquivo
     * @param dataInicial
     * @param dataFinal
     * @param relatResumido
     * @throws ExcecaoErroImpressora
     */
    public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial, Data dataFinal, boolean relatResumido)
            throws ExcecaoErroImpressora {
        String msgDbg = "ImpressoraFiscalEpsonTM::salvaMemoriaFiscalArquivoData() -> ";
        CSIDebug.println(msgDbg);

        // o try/finally volta a desabilitar a impressora ao final
        boolean estavaDesabilitado = false;
        try {
            // The printer is enabled only for this read when it was disabled, and the finally
            // block restores that state on every exit, including the early return.
            estavaDesabilitado = !getHabilitado();
            if (estavaDesabilitado) {
                habilita();
            }
            setFlagReenvio(false);
    
            // Dates go out as DDMMYYYY, zero padded, e.g. day 5, month 3, year 2024 becomes
            // "05032024".
            String inicio = Formatador.justificarTexto("" + dataInicial.getDia(), 2, false, '0');
            inicio += Formatador.justificarTexto("" + dataInicial.getMes(), 2, false, '0');
            inicio += Formatador.justificarTexto("" + dataInicial.getAno(), 4, false, '0');
    
            String fim = Formatador.justificarTexto("" + dataFinal.getDia(), 2, false, '0');
            fim += Formatador.justificarTexto("" + dataFinal.getMes(), 2, false, '0');
            fim += Formatador.justificarTexto("" + dataFinal.getAno(), 4, false, '0');
    
            int codCmd = 152043529;
            if (relatResumido) {
                codCmd = 152043531;
            }
    
            // busca a memoria fiscal em blocos
            byte[] resp = enviarCmd(codCmd, new String[] { "", "", inicio, fim }, true, 0, -1, 30000);
            // Field 0 of each block is not written to the file; fields 1 to campos-1 hold the data
            // lines, and the last field is the flag that says whether more blocks follow.
            int campos = protocolo.contaCamposResposta(resp);
            
            // When there is no data or no file is given, nothing is written and the printer answer
            // is discarded.
            if (campos > 1) {
                if (arquivo != null) {
                    FileOutputStream logMF = null;
                    try {
                        logMF = new FileOutputStream(arquivo);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        throw new ExcecaoErroImpressora("PER999", e.getMessage());
                    }
                    try {
                        do {
                            for (int i = 1; i < campos; i++) {
                                // escreve a resposta
                                byte[] campo = protocolo.recuperaCampoResposta(i, resp);
                                if (campo != null) {
                                    logMF.write(protocolo.recuperaCampoResposta(i, resp));
                                    logMF.write('\n');
                                }
                            }
                            // se não tem mais resposta encerra
                            byte[] nMF = protocolo.recuperaCampoResposta(campos, resp);
                            // 'N' in the last field means no more blocks follow; any other value
                            // asks for the next block with the matching continuation command.
                            if (nMF[0] == 'N') {
                                return;
                            }
    
                            // solicita as demais respostas
                            protocolo.limpaRespostaUltimoComando();
                            resp = enviarCmd(relatResumido ? 152043535 : 152043533,
                                    new String[] { "", "", inicio, fim }, true, 0, -1, 30000);
                            campos = protocolo.contaCamposResposta(resp);
                        }
                        while (campos > 1);
                    }
                    catch (IOException e) {
                        throw new ExcecaoErroImpressora("PER730");
                    }
                }
            }
        } catch (ExcecaoPerifericos e) {
            // Any peripheral failure, including from habilita(), is reported as PER727.
            throw new ExcecaoErroImpressora("PER727");
        } finally {
            if (estavaDesabilitado) {
                try {
                    desabilita();
                } catch (ExcecaoPerifericos e) {
                    throw new ExcecaoErroImpressora("PER727");
                }
            }
        }
    }

    /**
     * Grava no arquivo a leitura da memória fiscal entre as reduções informadas.
     * 
     * @param arquivo
     * @param reducaoInicial
     * @param reducaoFinal
     * @throws ExcecaoErroImpressora
     */
    public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial, int reducaoFinal) throws ExcecaoErroImpressora {
        salvaMemoriaFiscalArquivoReducao(arquivo, reducaoInicial, reducaoFinal, false);
    }


    /**
     * Grava no arquivo a leitura da memória fiscal entre as reduções informadas.
     * 
     * @param arquivo
     * @param reducaoInicial
     * @param reducaoFinal
     * @param relatResumido
     * @throws ExcecaoErroImpressora
     */
    public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial, int reducaoFinal, boolean relatResumido)
            throws ExcecaoErroImpressora {
        String msgDbg = "ImpressoraFiscalEpsonTM::salvaMemoriaFiscalArquivoReducao() -> ";
        CSIDebug.println(msgDbg);

        // o try/finally volta a desabilitar a impressora ao final
        boolean estavaDesabilitado = false;
        try {
            estavaDesabilitado = !getHabilitado();
            if (estavaDesabilitado) {
                habilita();
            }
            setFlagReenvio(false);
    
            int codCmd = 152043528;
            if (relatResumido) {
                codCmd = 152043530;
            }
    
            // busca a memoria fiscal em blocos
            byte[] resp = enviarCmd(codCmd, new String[] { "" + reducaoInicial, "" + reducaoFinal, "", "" }, true, 0, -1, 30000);
            // Reduction numbers go in the first two parameters and the date parameters stay empty,
            // unlike the date version, which fills only the last two.
            int campos = protocolo.contaCamposResposta(resp);
            
            if (campos > 1) {
                if (arquivo != null) {
                    FileOutputStream logMF = null;
                    try {
                        logMF = new FileOutputStream(arquivo);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        throw new ExcecaoErroImpressora("PER999", e.getMessage());
                    }
                    try {
                        do {
                            for (int i = 1; i < campos; i++) {
                                // escreve a resposta
                                byte[] campo = protocolo.recuperaCampoResposta(i, resp);
                                if (campo != null) {
                                    logMF.write(protocolo.recuperaCampoResposta(i, resp));
                                    logMF.write('\n');
                                }
                            }
                            // se não tem mais resposta encerra
                            byte[] nMF = protocolo.recuperaCampoResposta(campos, resp);
                            // 'N' in the last field ends the read; otherwise the next block is
                            // requested.
                            if (nMF[0] == 'N') {
                                return;
                            }
    
                            // solicita as demais respostas
                            protocolo.limpaRespostaUltimoComando();
                            resp = enviarCmd(relatResumido ? 152043534
                                    : 152043532,
                                    new String[] { "" + reducaoInicial, "" + reducaoFinal, "", "" }, true, 0, -1, 30000);
                            campos = protocolo.contaCamposResposta(resp);
                        }
                        while (campos > 1);
                    }
                    catch (IOException e) {
                        throw new ExcecaoErroImpressora("PER730");
                    }
                }

            }
        } catch (ExcecaoPerifericos e) {
            throw new ExcecaoErroImpressora("PER727");
        } finally {
            if (estavaDesabilitado) {
                try {
                    desabilita();
                } catch (ExcecaoPerifericos e) {
                    throw new ExcecaoErroImpressora("PER727");
                }
            }
        }
        
    }
    /**
     * Grava no arquivo a fita detalhe entre os COOs informados, usando o
     * comando MFMFD.
     * 
     * @param COOini
     * @param COOfim
     * @param arquivo
     * @throws ExcecaoErroImpressora
     */
    public void salvaMemoriaFitaDetalheCOO(int COOini, int COOfim, File arquivo) throws ExcecaoErroImpressora {
        String msgDbg = "ImpressoraFiscalEpsonTM::salvaMemoriaFitaDetalheCOO() -> ";
        CSIDebug.println(msgDbg);

        // para fechar a comunicação
        CSIDebug.println(msgDbg + "Fechando comunicacao!");
        // The serial communication is closed so the external MFMFD program can use the port; the
        // one second wait gives the port time to be freed.
        protocolo.fecharComunicacao();
        CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
        
        // aguarda um segundo
        try {
            Thread.sleep(1000);
        } catch (Exception e) {}
        
        // organiza os parâmetros do MFMFD
        int dwTipoEntrada = 2; // COO
        // Other MFMFD options as passed to getComandoMFMFD: entry type 2 selects COO, mirror 0xFF,
        // the other two 0.
        int dwEspelho = 0xFF;
        int dwAtoCotepe = 0x00;
        int dwSintegra = 0x00;
        // COOs are zero padded to six digits, e.g. 42 becomes "000042".
        String cooFormatadoInicio = StringUtil.completeStringZERO("" + COOini, 6);
        String cooFormatadoFim = StringUtil.completeStringZERO("" + COOfim, 6);
        // e organiza o comando
        String comando = getComandoMFMFD(cooFormatadoInicio, cooFormatadoFim, dwTipoEntrada, dwEspelho, dwAtoCotepe,
                        dwSintegra, arquivo.getParent(), arquivo.getName());

        CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");

        Process processo = null;
        try {
            // executa o comando
            processo = Runtime.getRuntime().exec(comando);
            
            String line = "";
            BufferedReader input = new BufferedReader (new InputStreamReader(processo.getInputStream()));
    
            // The program output is read until end of stream so the call waits for it to finish
            // before communication is reopened.
            while ( (line = input.readLine()) != null) {
              // registra a saída do comando MFMFD
              CSIDebug.println(msgDbg  + " :: Line:: " + line);
            }
            input.close();
            CSIDebug.println(msgDbg  + " ::  executou comando com sucesso " );
        }
        catch (Exception err) {
            err.printStackTrace();
            CSIDebug.println(msgDbg + "Erro = '" + err + "'.");
        } finally {
            // para abrir a comunicação
            // caso não abra, insiste até conseguir
            try {
                CSIDebug.println(msgDbg + "Abrindo comunicacao!");
                protocolo.abrirComunicacao();
                CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
            } catch (ExcecaoLocal erro) {
                // If reopening fails, it is retried with no delay and no limit until it succeeds,
                // so this call blocks while the port stays unavailable.
                while(true){
                    try {
                        CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                        protocolo.abrirComunicacao();
                        CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                        break;
                    } catch (ExcecaoLocal erro1) {
                        erro.printStackTrace();
                    }
                }
            }
        }
    }
}
