/*
 * Declares the native functions that JNA binds by name, so each method name must match a symbol
 * the library exports exactly, and every method returns the library's int result. The interface is
 * package-private, so it is only reachable from this package.
 */
package com.fensaro.devices.ibm.kr4;

import com.sun.jna.Library;

/**
* Interface JNA de acesso às funções da biblioteca BemaFI32.
*/
interface IntBibliotecaBemaFI32
  extends Library {
    
  public int Bematech_FI_DownloadMFD(String cNomeArquivo, String cIndicePrimeiraLinha, String cIndiceUltimaLinha, String cTipoDownload, String cParametroDownload);
  /**
   * Unlike the other file-processing calls, the format and signature-version arguments here are
   * native ints passed by value, while the rest travel as C strings.
   */
  public int Bematech_FI_ArquivoMFD(String cNomeArqEntrada, String cNomeArqSaida, String cTipoGeracao, String cIndiceReducaoInicial, String cIndiceReducaoFinal, 
                                    int cTipoFormato, String cTipoImpressao, String cChavePublica, int cVersaoAssinaturaRespostaCAT52);
  public int Bematech_FI_FormatoDadosMFD(String cNomeArquivo, String cArquivoSaida, String cTipoFormato, String cTipoGeracao, String cInicializacao, String cNomeUsuario, String cChavePublica);
  public int Bematech_FI_GeraRegistrosCAT52MFD(String cNomeArquivoEntrada, String cNomeArquivoSaida);
  public int Bematech_FI_FechaPortaSerial();
  public int Bematech_FI_AbrePortaSerial();
  public int BemaGeraRegistrosTipoE(String cNomeArquivoEntrada, String cTipoGeracao, String cReducaoInicial, String cReducaoFinal, String cCOOInicial, String cCOOFinal, String cModoUtilizacao, String cEco, String cTef, String cRedutor, String cZPosNumerador, String cZPosIncremental, String cCrzInicial, String cCrzFinal, String cRecomposicao, String cTipoRecomposicao, String cTags, String cDiffChavePublica, String cDiffChavePrivada, String cUsado, String cCliSiTef);
  public int Bematech_FI_LeituraMemoriaFiscalSerialDataMFD(String strDataInicial, String strDataFinal, String strTipo);
  public int Bematech_FI_LeituraMemoriaFiscalSerialReducaoMFD(String strNumeroReducaoInicial,String strNumeroReducaoFinal, String strTipo);
  /**
   * Both arrays are passed as pointers to Java memory, and JNA copies back whatever the native
   * side writes, so callers must allocate them at the needed size beforehand.
   */
  public int genkkey(byte[] buffer, byte[] storage);
  /**
   * Takes the same file names as Bematech_FI_GeraRegistrosCAT52MFD, plus a byte array passed to
   * the native side as a pointer.
   */
  public int Bematech_FI_GeraRegistrosCAT52MFDEx(String cNomeArquivoEntrada, String cNomeArquivoSaida, byte[] Chave);
}
