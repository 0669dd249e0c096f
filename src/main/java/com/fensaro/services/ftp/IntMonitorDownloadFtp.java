package com.fensaro.services.ftp;

/**
 * Interface para classes que querem monitorar o progresso de um download de
 * arquivo FTP. A atualização do progresso será reportada através de chamadas
 * para o método 'monitourarDownload' do objeto 'IntMonitorDwonloadFtp'
 * associado à funçaõ 'get'. Deve-se observar 4 condições de uso para
 * este método monitorarDownload():
 *
 *  -> valor de bytesDownload < 0 -> download incompleto
 *  -> valor de bytesDownload = 0 -> inicio do download
 *  -> valor de bytesDownload > 0 & < arquivoSize -> download parcial
 *  -> valor de bytesDownload = arquivoSize -> download concluido com sucesso
 */
public interface IntMonitorDownloadFtp {
  
  /**
   * bytesDownload is compared against arquivoSize to decide the state: below 0 incomplete, 0
   * start, in between partial, equal complete.
   */
  public void monitorarDownload(Ftp cliente, String nomeArquivo, long arquivoSize, long bytesDownload);

}
