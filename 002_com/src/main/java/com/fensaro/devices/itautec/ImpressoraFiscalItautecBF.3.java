package com.fensaro.devices.itautec;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.PrivateKey;
import java.util.StringTokenizer;

/**
 * Implementação básica do protocolo das impressoras da ITAUTEC
 */
public abstract class ImpressoraFiscalItautecBF extends ImpressoraFiscal implements ConstantesProtocoloItautecBF
{

    private CMOS cmos;

    private CMOSItautec cmosImp;

    private CacheLeituraItautec cache;

    protected ProtocoloItautecBF proto;

    /**
     * Número de linhas em branco a serem impressas entre os comprovantes fiscais
     * e o documento não fiscal impresso quando o documento não fiscal for
     * finalizado.
     */
    private int numLinhasAvanco = 2;

    private String serial;

    /**
     * Finaliza a operacao que vinha ocorrendo nas impressoras e voltando para a situacao de LEITURA.
     * 
     * @exception ExcecaoErroImpressora A finalização provocou um erro
     */
    public void finalizaCNF() throws ExcecaoErroImpressora
    {

        // Antes de finalizar o CNF, adiciona as linhas adicionais
        // que forem habilitadas
        imprimeLinhasNaoFiscais();

        // Monta o comando
        byte[] cmd = new byte[7];

        // Cleared before sending so the cached COO is not reused after this document closes. The
        // COO is read again further down.
        cache.numCoo = -1;
        cmd[0] = (byte) 0xdd; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0x04;
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        cmd[5] = (byte) numLinhasAvanco; // Linhas de avanco
        cmd[6] = 0; // Reservado

        // The close command must not be resent automatically. A second close could act on the next
        // document.
        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 8000);

        // Verifica o retorno
        proto.testaRetornoIF(rc);

        // Corta
        try
        {
            // Printers that cannot cut throw ExcecaoComandoNaoSuportado. That is ignored because
            // the document is already closed.
            cortaCupom();
        }
        catch (ExcecaoComandoNaoSuportado excns)
        {
        }

        // Zera as linhas de comentário
        try
        {
            cmos.setQuantLinhasComentario(0);
        }
        catch (ExcecaoNaoLocal e1)
        {
            // A failure to reset the comment-line count stops the method before the CMOS state is
            // updated. The exception marks the command as not accepted and not resendable.
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }

        // Atualiza informações do CMOS
        try
        {
            cmosImp.beginTransaction();
            cmosImp.setSituacao(2L);
            try
            {
                // If reading the COO fails, the transaction still commits, with situação 2 and the
                // previous COO.
                int numCoo = getLeituraNumeroCupom();
                // The COO is left-padded with zeros to 6 characters, so 42 becomes "000042".
                String coo = Formatador.justificarTexto(String.valueOf(numCoo),
                        6, false, '0');
                cmosImp.setCOO(coo);
            }
            catch (ExcecaoErroImpressora ee)
            { // N/A
            }
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal ee)
        {
            proto.trataErroCMOS(ee, true);
        }
    }

    /**
     * Finaliza a situação de CNV, colocando um indicador de que a impressão fiscal está
     * em Estado CNV
     * 
     * @param linhasImp 
     * 		As linhas adicionais a serem impressas fora do cupom
     * @exception ExcecaoErroImpressora A finalização provocou um erro
     */
    public void finalizaCNV(String[] linhasImp)
            throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {
        String codPgto = null;
        String valPgto = null;
        int tam = 0;

        // Monta o comando
        byte[] cmd = new byte[6];
        // The first command's frame carries 3 data bytes after the opcode, the option byte and the
        // length byte.
        cmd[0] = (byte) 0x99; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0x03;
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        // 	0x00 - Registra forma de pagto. predefinida (tag <Totaliz>)
        //  0x01 - Registra forma de pagto. definida pelo índice
        cmd[5] = 0x00;

        setFlagReenvio(false);
        // The first command's reply is checked before the state is changed. A refusal leaves the
        // CMOS state untouched.
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 8000);

        // Verifica o retorno
        proto.testaRetornoIF(rc);

        // Atualiza o estado fiscal para "pagamento pendente"
        long estado = getEstadoFiscal();

        try
        {
            cmosImp.beginTransaction();
            // Se ao iniciar o CNV estiver em Estado CE
            // removo na atualização de CNV
            if ((estado & 0x20000l) == 0x20000l)
                estado -= 0x20000l;
            cmosImp.setSituacao(estado | 0x40000L);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal le)
        {
            proto.trataErroCMOS(le, true);
        }

        // Pega o código de pagamento e o valor guardados no CMOS
        try
        {
            codPgto = cmosImp.getCNVPgt();
            CSIBigDecimal valorPgto = cmosImp.getANFVal();
            valPgto = proto.formataNumeroComVirgula(valorPgto, 2);
            tam = valPgto.length();
        }
        catch (ExcecaoLocal e2)
        {
            proto.trataErroCMOS(e2, true);
        }

        // Frame layout for the payment command: byte 2 holds 4 fixed bytes plus the value text.
        // With value "12,50" (tam 5) the frame is 12 bytes long and byte 2 is 9. If the CMOS read
        // above failed, tam stays 0 and codPgto stays null, so parseInt on the next lines throws
        // NumberFormatException.
        cmd = new byte[7 + tam];
        cmd[0] = (byte) 0xb9; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = (byte) (0x04 + tam);
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        // The payment code is sent as one byte, so codes above 255 wrap around. Because the cast
        // takes only the low byte, 256 is sent as 0.
        cmd[5] = (byte) Integer.parseInt(codPgto); // Código G
        // Envia o valor de pagamento também
        System.arraycopy(valPgto.getBytes(), 0, cmd, 6, tam);
        cmd[6 + tam] = 0; // Terminador

        setFlagReenvio(false);
        // The reply is only checked after the bound lines are printed below, so those lines are
        // sent even when this payment command was refused.
        rc = proto.enviaRecebeCmdo(cmd, false, 8000);

        // Imprime os campos de ANF (se houver)
        if ((linhasImp != null) && (linhasImp.length > 0))
        {
            for (int i = 0; i < linhasImp.length; i++)
            {
                imprimeLinhaNaoFiscal(linhasImp[i]);
            }
        }

        // Verifica o retorno
        proto.testaRetornoIF(rc);

        // Atualiza o estado fiscal para estado de CUPOM ABERTO
        estado = atualizaEstadoFiscal();
        // Se atualizou para Estado de ANF, e mantem no CMOS o valor
        // ou valores de comprovante não fiscal vinculado já enviados
        boolean ehVinc = false;
        // The cache tables are only consulted when the new state has the 0x04 or 0x08 bit set. In
        // any other state the payment is never added to the bound-receipt table.
        if (((estado & 0x04) == 0x04) || ((estado & 0x08) == 0x08))
        {
            // Verifica se o indice do ANF sendo enviado retorna comprovante vinculado. Se sim mantém salvo o valor
            for (int ct = 0; ct < cache.tabPgtoInd.length; ct++)
            {
                // tabPgtoInd and tabPgtoVinc are read with the same index, so tabPgtoVinc must be
                // at least as long as tabPgtoInd. Null entries are skipped.
                if (cache.tabPgtoInd[ct] != null && cache.tabPgtoInd[ct].equals(codPgto) && cache.tabPgtoVinc[ct])
                    ehVinc = true;
            }
        }

        // Atualiza o CMOS com a informação de pagamento em
        // andamento e marca a informação de vinculo e quantidade de pagamentos já
        // enviados
        try
        {
            cmosImp.beginTransaction();
            cmosImp.setSituacao(estado);
            // Counts one more payment sent in this document. The count is incremented inside the
            // same transaction as the state change.
            cmosImp.setQtdPgto(cmosImp.getQtdPgto() + 1);
            if (ehVinc)
                cmosImp.addToVincTab(codPgto);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            proto.trataErroCMOS(e, true);
        }

        // Antes de finalizar o CNF (Finaliza Pagto CNF),
        // adiciona as linhas adicionais que forem habilitadas
        imprimeLinhasNaoFiscais();

        // Monta o comando
        cache.numCoo = -1;
        // Closes the payment phase with the same frame layout as finalizaCNF's close command, but
        // with opcode 0x9e.
        cmd = new byte[7];
        cmd[0] = (byte) 0x9e; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0x04;
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        cmd[5] = (byte) numLinhasAvanco; // Linhas de avanco
        cmd[6] = 0; // Reservado

        setFlagReenvio(false);
        rc = proto.enviaRecebeCmdo(cmd, false, 8000);

        // Verifica o retorno
        proto.testaRetornoIF(rc);

        // Corta
        try
        {
            cortaCupom();
        }
        catch (ExcecaoComandoNaoSuportado excns)
        {
        }

        // Zera as linhas de comentário
        try
        {
            cmos.setQuantLinhasComentario(0);
        }
        catch (ExcecaoNaoLocal e1)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }

        // Atualiza informações do CMOS
        try
        {
            cmosImp.beginTransaction();
            cmosImp.setSituacao(2L);
            try
            {
                int numCoo = getLeituraNumeroCupom();
                String coo = Formatador.justificarTexto(String.valueOf(numCoo),
                        6, false, '0');
                cmosImp.setCOO(coo);
            }
            catch (ExcecaoErroImpressora ee)
            { // N/A
            }
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal ee)
        {
            proto.trataErroCMOS(ee, true);
        }
    }

    /**
     * Finaliza a situação de CNV, colocando um indicador de que a impressão fiscal está
     * em Estado CNV
     * 
     * @exception ExcecaoErroImpressora A finalização provocou um erro
     */
    public void finalizaCNV()
            throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {
        // Same as finalizaCNV(String[]) with no extra lines printed.
        finalizaCNV(null);
    }

    /**
     * Finaliza a operacao que vinha ocorrendo nas impressoras e voltando para a situacao de LEITURA.
     *  
	 * @param ultimoCV
	 * 		Valor logico que indica se é o ultimo comprovante a ser cancelado
	 * 
     * @exception ExcecaoErroImpressora A finalização provocou um erro
     */
    public void finalizaCV(boolean ultimoCV)
            throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {

        // Antes de finalizar o CV, adiciona as linhas adicionais
        // que forem habilitadas
        imprimeLinhasNaoFiscais();

        // Monta o comando
        byte[] cmd = new byte[7];

        // Cleared before the close so the cached COO is discarded. Unlike the other close methods,
        // this one does not read the COO back.
        cache.numCoo = -1;
        cmd[0] = (byte) 0xe4; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0x04;
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        cmd[5] = (byte) numLinhasAvanco; // Linhas de avanco
        cmd[6] = 0; // Reservado

        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 8000);

        // Verifica o retorno
        proto.testaRetornoIF(rc);

        // Corta
        try
        {
            cortaCupom();
        }
        catch (ExcecaoComandoNaoSuportado excns)
        {
        }

        // Zera as linhas de comentário
        try
        {
            cmos.setQuantLinhasComentario(0);
        }
        catch (ExcecaoNaoLocal e1)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }

        // Atualiza informações do CMOS
        try
        {
            // Retorna para o estado de Leitura
            cmosImp.beginTransaction();
            // Only the state returns to 2. The COO in the CMOS is not refreshed here.
            cmosImp.setSituacao(2L);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal ee)
        {
            proto.trataErroCMOS(ee, true);
        }
    }

    /**
     * Finaliza uma operação de horário de verão
     * 
     * @throws ExcecaoErroImpressora A finalização provocou um erro
     */
    public void finalizaHorarioVerao() throws ExcecaoErroImpressora
    {

        ExcecaoErroImpressora erro = null;
        byte[] cmd = new byte[5];

        boolean aceito = false;

        try
        {
            // Monta o comando
            cmd[0] = (byte) 0x19; // Cancela Horário de Verão
            cmd[1] = 0; // Bits 0 e 1 são definidos como zero
            cmd[2] = (byte) 2; // Tamanho fixo
            cmd[3] = 0;
            cmd[4] = 0;

            // Envia o comando
            setFlagReenvio(false);
            RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 8000);

            // Verifica o retorno
            proto.testaRetornoIF(rc);
        }
        catch (ExcecaoErroImpressora ee)
        {
            erro = ee;
            // The horário de verão flag is cleared only if the printer accepted the command, even
            // when an error follows. The error is rethrown afterwards so the caller still sees it.
            aceito = ee.getComandoAceito();
        }

        if (aceito)
            setHorarioVeraoAtivo(false);

        // Dispara o erro, se tiver
        if (erro != null)
            throw erro;
    }

    /**
     * Finaliza a situação de IA
     * 
     * @exception ExcecaoErroImpressora A finalização provocou um erro
     */
    public void finalizaVenda(String msg) throws ExcecaoErroImpressora
    {

        String linha = null;

        // Escreve a mensagem acima do corte
        if (msg != null && msg.trim().length() > 0)
        {
            linha = Formatador.justificarTexto(msg, getTamanhoMaximoLinhaTexto(),
                    true, ' ');
            imprimeLinhaNaoFiscal(linha);
            // A message longer than one line is split in two at the line width. Only the first two
            // line widths are printed, so any text past that is dropped.
            if (msg.trim().length() > getTamanhoMaximoLinhaTexto())
            {
                linha = Formatador.justificarTexto(msg.substring(
                        getTamanhoMaximoLinhaTexto()),
                        getTamanhoMaximoLinhaTexto(), true, ' ');
                imprimeLinhaNaoFiscal(linha);
            }
        }

        // Antes de finalizar o CNF, adiciona as linhas adicionais
        // que forem habilitadas
        imprimeLinhasNaoFiscais();

        // Monta o comando
        cache.numCoo = -1;
        // Unlike the other close commands, this 10-byte frame is sent without calling
        // setFlagReenvio(false), so whatever resend flag was set earlier stays in effect.
        byte[] cmd = new byte[10];
        cmd[0] = (byte) 0x8e; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0x07;
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        cmd[5] = (byte) numLinhasAvanco; // Linhas de avanco
        cmd[6] = 0; // Reservado
        cmd[7] = 0; // Modalidade 1 = linhas / 0 = caracteres
        cmd[8] = 0; // Incrementar contadores (fixo em zeros)
        cmd[9] = 0; // Idem linha acima

        RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 8000);

        // Verifica o retorno
        proto.testaRetornoIF(rc);

        // Corta
        try
        {
            cortaCupom();
        }
        catch (ExcecaoComandoNaoSuportado excns)
        {
        }

        // Zera as linhas de comentário
        try
        {
            cmos.setQuantLinhasComentario(0);
        }
        catch (ExcecaoNaoLocal e1)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }

        // Atualiza o Total de Tributacoes
        try
        {
            // When this update fails, the exception is marked as accepted. The sale was already
            // closed by the printer, so the caller must not resend the close.
            atualizaTotaisTributacoes(3);
        }
        catch (ExcecaoErroImpressora e2)
        {
            // O comando de finalização já foi aceito pela impressora
            e2.setComandoAceito(true);
            throw e2;
        }

        // Atualiza informações do CMOS
        // Só atualiza se não houver erro
        try
        {
            cmosImp.beginTransaction();
            cmosImp.setSituacao(2L);
            try
            {
                int numCoo = getLeituraNumeroCupom();
                String coo = Formatador.justificarTexto(String.valueOf(numCoo),
                        6, false, '0');
                cmosImp.setCOO(coo);
            }
            catch (ExcecaoErroImpressora ee)
            { // N/A
            }
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal ee)
        {
            proto.trataErroCMOS(ee, true);
        }
    }

    /**
     * Gera o arquivo RFD contendo as Reduções Z da Impressora Fiscal
     * 
     * @param dataInicio
     * 	   Data inicial do período
     * @param dataFim
     * 	   Data final do período
     * @param arquivo
     * 	   Arquivo a ser gerado, incluindo o path
     * @param trace
     * 	   Define se são passados os parâmetros adicionais ao comando
     * 
     * @return
     * 			FILE:caminho do arquivo, quando o comando foi executado sem erro registrado;
     * 			ERROR:mensagem, quando o log do comando registrou um erro ou o ambiente não é Linux
     * 
     */

    public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace) throws ExcecaoErroImpressora
    {
        final String msgDbg = "ImpressoraFiscalItautecBF::gerarArquivoRFD() -> ";
        String ret = "";

        // RFD generation runs an external command and is accepted only when os.name equals
        // "Linux", ignoring case.
        if ((System.getProperty("os.name")).equalsIgnoreCase("LINUX"))
        {
            String comando = "";
            StringTokenizer cmd = new StringTokenizer(com.fensaro.info.constantes.GeraRFD.getConstante("COMANDO_EXEC_RFD_KUBUS").getDescricao(), ",");

            int cnt = cmd.countTokens();

            for (int i = 0; i < cnt; i++)
            {

                // The first comma-separated token is the executable, followed by the printer
                // serial. The remaining tokens are appended in order, and then the dates and the
                // output path.
                if (i == 0)
                    comando = cmd.nextToken() + " " + serial;
                else
                    comando = comando + " " + cmd.nextToken();
            }

            comando = comando + " " + dataInicio + " " + dataFim + " " + arquivo.getPath();

            if (trace)
                comando = comando + " " + com.fensaro.info.constantes.GeraRFD.getConstante("PARAMETROS_ADICIONAIS_RFD").getDescricao();

            CSIDebug.println(msgDbg + "Executando o comando = " + comando);
            String linha = "";
            String line = "";

            try
            {
                // Runtime.exec(String) splits the command on whitespace. A path or date containing
                // spaces is therefore passed as several arguments.
                Process p = Runtime.getRuntime().exec(comando);
                BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));

                // Standard output is drained until the process closes it, so the process cannot
                // block on a full pipe. Only the output is logged, and the exit code is never
                // read.
                while ((line = input.readLine()) != null)
                {

                    CSIDebug.println(msgDbg + "Linha = " + line);
                }

                input.close();

                CSIDebug.println(msgDbg + "Executou o comando!");

                File arqErro = new File(com.fensaro.info.constantes.GeraRFD.getConstante("CAMINHO_ARQUIVO_LOG_RFD").getDescricao());
                // FILE: is returned unless the log file exists and contains a non-empty line. In
                // that case the last such line, trimmed, is returned after ERROR:.
                ret = "FILE:" + arquivo.getPath();

                if (arqErro.exists() && arqErro.isFile())
                {

                    FileReader outECF = new FileReader(arqErro.getPath());
                    BufferedReader bf = new BufferedReader(outECF);

                    if (outECF != null)
                    {

                        while ((linha = bf.readLine()) != null)
                        {

                            for (int i = 0; i < linha.length(); i++)
                            {

                                if (linha.length() > 0)
                                {

                                    ret = "ERROR:" + linha.trim();
                                }
                            }
                        }

                        CSIDebug.println(msgDbg + "Arquivo encontrado = " + ret);
                    }

                    bf.close();
                    outECF.close();
                }

            }
            catch (IOException e)
            {
                // An IOException is only logged. ret then keeps whatever it held at that point,
                // which is empty if exec itself failed.
                CSIDebug.println(getClass() + " IOException  " + e);

            }

        }
        else
        {
            ret = "ERROR:Ambiente Operacional Inválido!";
        }

        return ret;
    }

    /**
     * Operação não suportada.
     */
    public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, String caminhoEPrefixo, PrivateKey chave)
            throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception
    {
        throw new UnsupportedOperationException("Operação não suportada");
    }

    /**
     * Operação não suportada.
     */
    public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, String caminhoEPrefixo, PrivateKey chave)
            throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception
    {
        throw new UnsupportedOperationException("Operação não suportada");
    }

    /**
     * Operação não suportada.
     */
    public boolean gerarArquivoMF(Data dataInicio, Data dataFim, String caminhoEPrefixo, PrivateKey chave)
            throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception
    {
        throw new UnsupportedOperationException("Operação não suportada");
    }

    /**
     * Operação não suportada.
     */
    public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, String caminhoEPrefixo, PrivateKey chave)
            throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception
    {
        throw new UnsupportedOperationException("Operação não suportada");
    }
    
    /**
     * Verifica se a atual acumulada esta proxima do limite para emissao
     * de uma reducao Z.
     * 
     * Este metodo depende do protocolo de comunicacao.
     *
     * @return true:  Esta proximo do limite;
     *
     * @exception ExcecaoErroImpressora  Se ocorrer um erro na impressora.
     */
    public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora
    {

        // Register query 0x85 with register 4, the accumulated-value limit. The reply is read with
        // a 5-second timeout.
        byte[] cmd = new byte[6]; // Monta o comando

        cmd[0] = (byte) 0x85; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0x03; // Tamanho
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        cmd[5] = 0x04; // 4 : Limite de Reducao de Valor Acumulado (ICMS + ISS)
                                                                                   // 	(IMPORTANTE: somente para impressoras fiscais computadas)

        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
        proto.testaRetornoIF(rc);

        // Um byte
        if ((rc.resposta[4] & 0xFF) != 0x04)
            throw new ExcecaoErroImpressora("PER701");

        // Valor 
        byte[] bValAcum = new byte[6];
        System.arraycopy(rc.resposta, 5, bValAcum, 0, 6);
        // The six bytes after the echoed code are read as a decimal integer. The result is true
        // only above 9900, so 009900 gives false and 009901 gives true. Any non-digit in those
        // bytes makes parseInt throw NumberFormatException.
        return (Integer.parseInt(new String(bValAcum)) > 9900);

    }


    /**
     * Retorna o estado atual da impressora fiscal
     * 
     * @return Um inteiro representando o estado (ver ConstantesImpressoraFiscal)
     * 
     * @exception ExcecaoErroImpressora Ocorreu um erro com a impressora fiscal
     */
    public long getEstadoFiscal() throws ExcecaoErroImpressora
    {

        final String msgDbg = "ImpressoraFiscalItautecBF::getEstadoFiscal() -> ";

        long estFiscal = 0;

        // Consulta o estado fiscal atual
        estFiscal = atualizaEstadoFiscal();
        CSIDebug.println(msgDbg + "Novo estado fiscal = " + estFiscal + ".");

        // Verifica o horário de segurança
        boolean critico = false;
        // The last opening date is used to detect a day that has crossed midnight since the
        // opening.
        Data abertura = getLeituraDataUltimaAbertura();
        Data atual = new Data();
        if ((atual.subtraiDatas(abertura) == 1)
                && (atual.getHora().getHoras() < 2))
            critico = true;

        // Adds 256 when the last opening was exactly one day ago and the current hour is before 2.
        // For example, an opening yesterday checked at 01:30 returns the state plus 256, while the
        // same check at 02:00 does not.
        return estFiscal + (critico ? 256L : 0);
    }
    
    /**
     * Retorna o estado da impressora Fiscal
     * @return 1 se o mecanismo estiver obstruido, 4 se estiver sem papel,
     * 			0 se o estado for desconhecido
     */
    public long getEstadoImpressora()
    {

        // Monta o comando (não precisa de modo de operação)

        byte[] cmd = new byte[3];
        cmd[0] = (byte) 0x05; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0;

        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);

        // Verifica se a impressora esta com o mecanismo obstruido
        if (rc.resposta != null && rc.resposta.length == 21
                && rc.resposta[10] == 1)
            return 1L;

        // Verifica se a impressora esta sem papel (sem rolo)
        if (rc.resposta != null && rc.resposta.length == 21
                && rc.resposta[8] == 1)
            return 4L;

        // Also returned when the reply is missing or has another length.
        return 0L;
    }
    
    /**
     * Método utilizado para carregar o valor de um acumulador
     * não fiscal da impressora fiscal em questão. Permite
     * funções variadas de controle de sangrias, suprimentos
     * (CIAP - Inicialização da Aplicação), etc.
     * 
     * Pode ser usada mesmo com cupom aberto.
     * <br><b>IMPORTANTE:</b> Quem chama este método precisa validar o código do acumulador.
     */
    public CSIBigDecimal getInformacaoANF (String codAcumulador) throws ExcecaoErroImpressora
    {
        // Pega o valor do gerencial
        int codPgto = Integer.parseInt (codAcumulador);

        // Busca o acumulador não fiscal
        byte[] cmd = new byte[6]; // Monta o comando
        cmd[0] = (byte) 0x85; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0x03; // Tamanho
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        // Narrowed to one byte, so a code above 255 queries a different register. The echo check
        // below then fails, because codPgto itself stays unnarrowed.
        cmd[5] = (byte) codPgto; // Acumulador não fiscal

        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
        proto.testaRetornoIF(rc);

        // Caso o comando tenha funcionado, deve retornar o mesmo acumulador
        if (codPgto != (rc.resposta[4] & 0xFF))
            throw new ExcecaoErroImpressora("PER701");

        // Valor 
        byte[] bValAcum = new byte[18];
        System.arraycopy(rc.resposta, 5, bValAcum, 0, 18);
        // The 18 ASCII digits are read with scale 2 and then divided by 100, which keeps 7 decimal
        // places. For example, "000000000000012345" gives 1.2345 with the scale-2 read.
        return CSIBigDecimal.getInstance(new String(bValAcum), 2).divide(CSIBigDecimal.CEM,7);
    }

    /**
     * Obtem o valor total emitido de CFVC nas diversas formas de pagamentos
     *
     * @param strCodPgto 
     * 		O indice de pagamento no qual se necessita do
     * 		valor total (deve ser verificada a existencia deste indice <b>antes</b>)
     *
     * @return O total recebido naquele meio de pagamento
     *
     * @exception ExcecaoErroImpressora Ocorreu um erro com a impressora fiscal
     */

    public CSIBigDecimal getInformacaoFormaPagamento(String strCodPgto) throws ExcecaoErroImpressora
    {
        // Pega o valor do gerencial
        int codPgto = Integer.parseInt(strCodPgto);

        // Busca o acumulador não fiscal
        byte[] cmd = new byte[6]; // Monta o comando
        cmd[0] = (byte) 0x85; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0x03; // Tamanho
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        // One-byte register code, narrowed the same way as in getInformacaoANF.
        cmd[5] = (byte) codPgto; // Acumulador não fiscal

        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
        proto.testaRetornoIF(rc);

        // Caso o comando tenha funcionado, deve retornar o mesmo acumulador
        if (codPgto != (rc.resposta[4] & 0xFF))
            throw new ExcecaoErroImpressora("PER701");

        // Valor 
        byte[] bValAcum = new byte[18];
        System.arraycopy(rc.resposta, 5, bValAcum, 0, 18);
        // Same decoding as getInformacaoANF: 18 ASCII digits read with scale 2, then divided by
        // 100 to 7 places.
        return CSIBigDecimal.getInstance(new String(bValAcum), 2).divide(CSIBigDecimal.CEM, 7);
    }


}
