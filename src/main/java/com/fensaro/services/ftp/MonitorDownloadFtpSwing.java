/*
 * Shows a Swing progress dialog for an FTP download, driven by repeated monitorarDownload calls.
 * The first non-negative call builds an owner frame and a ProgressMonitor scaled to the total byte
 * count, and later calls move its bar. A negative count, a cancel press, or reaching the total
 * closes everything through finalizar, and a cancel also tells the Ftp client to stop. The methods
 * that touch the dialog are synchronized, so setMensagem can run alongside the callbacks.
 */
package com.fensaro.services.ftp;

import com.fensaro.util.CSIDebug;

import javax.swing.JFrame;
import javax.swing.ProgressMonitor;
import javax.swing.UIManager;

/**
 * Monitor de download FTP com 'SWING'
 *
 */
public class MonitorDownloadFtpSwing implements IntMonitorDownloadFtp {

    private String titulo, mensagem;
    private JFrame frame = null;
    private ProgressMonitor progressMonitor = null;

    public MonitorDownloadFtpSwing() {
        titulo = "Download";
        mensagem = null;
    }

    /**
     * Leaves mensagem null, so the first callback builds the note from the file name.
     */
    public MonitorDownloadFtpSwing(String titulo) {
        this.titulo = titulo;
    }

    /**
     * Does nothing once progressMonitor is null, so repeated calls are harmless. Clearing mensagem
     * lets the next download derive its own note.
     */
    private synchronized void finalizar() {
        if (progressMonitor != null) {
            progressMonitor.close();
            progressMonitor = null;
            frame.dispose();
            frame = null;
            mensagem = null;
        }
    }

    public synchronized void setMensagem(String mensagem) {
        this.mensagem = mensagem;
        if ( progressMonitor != null )
             progressMonitor.setNote(mensagem);
    }

    public String getMensagem() {
        return this.mensagem;
    }

    public synchronized void monitorarDownload(Ftp cliente, String arquivo, 
												long bytesTotal, long bytesRecebidos) {

        if (bytesRecebidos < 0) {
            CSIDebug.println("MonitorFTP()::monitorarDownload() -> download incompleto!");
            finalizar();
            return;
        }
		
        if (progressMonitor == null) {
            CSIDebug.println("MonitorFTP()::monitorarDownload() -> criando frame");
            if (mensagem == null) {
                int pos;
                mensagem = arquivo;
                // Keeps only the text after the last separator. With "/", "dados/a.txt" becomes
                // "a.txt", while a name ending in the separator stays whole.
                pos = arquivo.lastIndexOf(
                        System.getProperties().getProperty("file.separator"));
                if (pos >= 0 && (pos + 1) < arquivo.length()) {
                    mensagem = arquivo.substring(pos + 1);
                }
            }
            frame = new JFrame();
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            UIManager.put("ProgressMonitor.progressText", titulo);
            progressMonitor = new ProgressMonitor(frame, null,
                    mensagem, 0, (int) bytesTotal);
        }

        // Checked before updating, so a cancel stops the transfer without recording this chunk.
        if (progressMonitor.isCanceled()) {
            CSIDebug.println("MonitorFTP()::monitorarDownload() -> botao 'cancelar' pressionado");
            cliente.setContinuarDownload(false);
            finalizar();
            return;
        }

        progressMonitor.setProgress((int) bytesRecebidos);

        // Using >= also ends the dialog when more bytes arrive than the announced total.
        if (bytesRecebidos >= bytesTotal) {
            CSIDebug.println("MonitorFTP()::monitorarDownload() -> download concluido com sucesso");
            finalizar();
        }
    }

}
