/*
 * Uploads a transaction zip from a local backup directory to an FTP server. realizaUploadTransacao
 * builds the file name from fields of the request, checks that the file lies directly in the
 * directory, then logs in, changes to the destination directory and uploads, returning whether all
 * of this finished. The host must be set first through setHost, while the port comes from each
 * request.
 */
package com.fensaro.components.uploadTransacao;

import com.fensaro.info.mensagens.upload.MensagemUploadTransacao;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;
import com.fensaro.services.ftp.ClienteFtp;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoDeConexao;
import com.fensaro.services.ftp.excecoes.ExcecaoDeLigacao;
import com.fensaro.services.ftp.excecoes.ExcecaoDeUpload;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoHostInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeUsuarioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoPortaInvalida;
import com.fensaro.services.ftp.excecoes.ExcecaoSemRotaParaHost;
import com.fensaro.services.ftp.excecoes.ExcecaoSenhaInvalida;

import java.io.File;
import java.io.IOException;

public class UploadTransacao {

    private String diretorio;

    private String host;

    private int porta;

    /**
     * For diretorio "c:\p2k\backupTlog\", store 12, component 3 and date text D, the file is
     * c:\p2k\backupTlog\transacoesBd-12-3-D.zip; no separator is inserted, so diretorio must end
     * with one.
     */
    public boolean realizaUploadTransacao(MensagemUploadTransacao msg) throws ExcecaoDeLigacao, ExcecaoHostInvalido, ExcecaoPortaInvalida, ExcecaoNomeArquivoInvalido, ExcecaoDeUpload, ExcecaoSemRotaParaHost, ExcecaoDeConexao, ExcecaoArquivoNaoExiste, ExcecaoCompressao, ExcecaoNomeUsuarioInvalido, ExcecaoSenhaInvalida, ExcecaoDiretorioInvalido {
        //Monta o caminho do arquivo zip de transacoes a enviar
        String dir = new StringBuffer(String.valueOf(diretorio)).append("transacoesBd-").append(msg.getCodLoja()).append("-").append(msg.getNumeroComponente()).append("-").append(msg.getData().dataToString()).append(".zip").toString();
        // Replaces any port set earlier; a non-numeric value throws NumberFormatException before
        // the try.
        porta = Integer.parseInt(msg.getPortaFTP());
        //Cria uma instancia do cliente FTP
        boolean ftpEnviado = false;
        try {
            // Rejects names whose request fields move the file out of the directory or into a
            // subdirectory; the IOException is caught below and yields false.
            if (!estaNoDiretorio(new File(String.valueOf(diretorio)), new File(dir))) {
                throw new IOException(new StringBuffer("Arquivo fora do diretorio de upload: ").append(dir).toString());
            }
            ClienteFtp cli;
            cli = new ClienteFtpSinc(host, porta);
            cli.login(msg.getLoginFTP(), msg.getSenhaFTP());
            cli.cd(msg.getDiretorioDestino());
            cli.upload(dir, false);
            ftpEnviado = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ftpEnviado;
    }

    private static boolean estaNoDiretorio(File base, File arquivo) throws IOException {
        // Canonical forms resolve "..", so both sides are compared normalized; a path without a
        // parent gives false.
        File pai = arquivo.getCanonicalFile().getParentFile();
        return pai != null && pai.equals(base.getAbsoluteFile().getCanonicalFile());
    }

    public UploadTransacao(String diretorioUpload) {
        diretorio = diretorioUpload;
    }

    public String getDiretorio() {
        return diretorio;
    }

    public String getHost() {
        return host;
    }

    public int getPorta() {
        return porta;
    }

    public void setDiretorio(String newDiretorio) {
        diretorio = newDiretorio;
    }

    public void setHost(String newHost) {
        host = newHost;
    }

    public void setPorta(int newPorta) {
        porta = newPorta;
    }
}
