/*
 * Produces fiscal report files from a fiscal printer in two stages: it first downloads a binary
 * record into a temporary file, then converts that file into the requested text report.
 * gerarArquivoFiscal checks the arguments and closes the printer's serial channel. It then picks a
 * path by operating system: through JNA native library calls on Windows and other non-Linux
 * systems, or through external commands on Linux. The temporary arq_bin.dat file lives in the
 * directory that getPathBematechIni resolves and caches in a static field. Afterwards it is
 * renamed to a .BIN file next to the report, and the serial channel is reopened.
 */
package com.fensaro.devices.ibm.kr4;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.util.CSIDebug;
import com.sun.jna.Native;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.PrivateKey;
import java.util.StringTokenizer;

import org.bouncycastle.jcajce.provider.asymmetric.rsa.BCRSAPrivateCrtKey;

class GeradorArquivosFiscaisIBMKR4 implements ConstantesProtocoloIBMKR4 {

   /**
    * Report type codes accepted by gerarArquivoFiscal; each helper maps them to its own numeric or
    * textual code.
    */
   public static final int TIPO_REL_MF  = 0;
   public static final int TIPO_REL_MFD = 1;
   public static final int TIPO_REL_RFD = 2;

   /**
    * Interval type codes; TIPO_INT_CRZ is declared but gerarArquivoFiscal rejects it.
    */
   public static final int TIPO_INT_DATA = 0;
   public static final int TIPO_INT_COO  = 1;
   public static final int TIPO_INT_CRZ  = 2;

   /**
    * Cached result of getPathBematechIni, shared by every call in the process; it is set only
    * after a directory has been resolved.
    */
   private static File pathBematechIni = null;
   public static final String PATH_BEMATECH_INI = "\\p2k\\backupTLog\\SEFAZ\\";

   // Classe da interface JNA, carregada sob demanda
   static Class classeIntBibliotecaBemaFI32;

   /*---------------------------------------------------------------------------------------------*/

   public static File getPathBematechIni() throws ExcecaoErroImpressora {

      String msgDbg = "GeradorArquivosFiscaisIBMKR4::getPathBematechIni() -> ";

      String linha = null;
      String linhaDirBemaFI32 = null;

      // When the CAMINHO_MFD parameter exists its description is used on every call. This skips
      // both the cache and the ini file, and the value still overwrites the cache at the end.
      if (ParametrosGeraisPDV.existeConstante("CAMINHO_MFD")) {
         linhaDirBemaFI32 = ParametrosGeraisPDV.getDescricao("CAMINHO_MFD");         
      }
      else {
         // The cache is consulted only when the parameter is absent, so a directory read once from
         // the ini file is never reread.
         if (pathBematechIni != null) {
            return pathBematechIni;
         }
         BufferedReader br = null;
         try {
            // The ini file is opened relative to the process working directory. If it cannot be
            // opened, the error is flagged as not accepted and not resendable.
            br = new BufferedReader(new FileReader("BemaFI32.ini"));
         } 
         catch (Exception e) {
            CSIDebug.println(msgDbg + "Erro: arquivo BemaFI32.ini nao encontrado!");
            ExcecaoErroImpressora erro = new ExcecaoErroImpressora();
            erro.setComandoAceito(false);
            erro.setPodeReenviar(false);
            throw erro;
         }
         try {
            // Every line is scanned and the last PATH entry wins. The key is trimmed and matched
            // case-insensitively, and the value ends at the next '='. For example, "Path =
            // C:\mfd\" yields "C:\mfd" when the separator is a backslash.
            while ((linha = br.readLine() ) != null) {
               StringTokenizer st = new StringTokenizer(linha, "=");
               if (st.hasMoreTokens() && st.nextToken().trim().equalsIgnoreCase("PATH") && st.hasMoreTokens()) {            
                  linhaDirBemaFI32 = st.nextToken().trim();
                  // Only one trailing separator is removed, because callers append File.separator
                  // themselves.
                  if (linhaDirBemaFI32.endsWith(File.separator)) {
                     linhaDirBemaFI32 = linhaDirBemaFI32.substring(0, linhaDirBemaFI32.length() - 1);
                  }
               }
            }         
         } 
         catch (IOException e) {
            CSIDebug.println(msgDbg + "Erro lendo arquivo BemaFI32.ini!");
            CSIDebug.println(e);
            ExcecaoErroImpressora erro = new ExcecaoErroImpressora();
            erro.setComandoAceito(false);
            erro.setPodeReenviar(false);
            throw erro;
         }
         finally {
            try {
               // br is never null here, because a failed open has already thrown above.
               br.close();
            }
            catch (Exception e) { }
         }         
         // Nao leu o path do arquivo
         //===================================================
         if (linhaDirBemaFI32 == null || linhaDirBemaFI32.length() == 0) {
            // A missing or empty PATH entry leaves nothing to cache and raises fiscal error 762
            // instead.
            throw new ExcecaoErroFiscal("PER762", 762);
         }
      }      
      // A directory taken from CAMINHO_MFD is cached too, but a later call without that parameter
      // still returns it.
      pathBematechIni = new File(linhaDirBemaFI32);
      CSIDebug.println(msgDbg + "Caminho Bematech = '" + pathBematechIni.getPath() + "'");
      return pathBematechIni;
   }
   
   /*---------------------------------------------------------------------------------------------*/   
      
   public static boolean gerarArquivoFiscal(ProtocoloIBMKR4 protocolo, String serial, 
         String baudRatio, String dataBits, String parity, String stopBits, int tipoRel, 
         int tipoInt, String inicio, String fim, String diretorio, String nomeArq, 
         String numOrdUsr, PrivateKey chave, String modeloECF) 
                        throws ExcecaoErroImpressora {

      final String msgDbg = "GeradorArquivosFiscaisIBMKR4::gerarArquivoAC1704() -> ";

      // One exception object, PER999 and flagged resendable, is reused for every failure below;
      // appendComplemento adds the specific reason.
      ExcecaoErroImpressora ex = new ExcecaoErroImpressora("PER999");
      ex.setComandoAceito(false);
      ex.setPodeReenviar(true);

      // Only an os.name equal to "Linux", in any case, selects the external-command path; every
      // other system uses the native library.
      boolean linux = System.getProperty("os.name").equalsIgnoreCase("LINUX");

      if (tipoInt == TIPO_INT_CRZ) {
         String msgErro = "Relatorio nao suportado!";
         CSIDebug.println(msgDbg + msgErro);
         ex.appendComplemento(msgErro);
         throw ex;         
      }
      if (tipoRel != TIPO_REL_MF && tipoRel != TIPO_REL_MFD && tipoRel != TIPO_REL_RFD) {
         String msgErro = "Tipo invalido de relatorio!";
         CSIDebug.println(msgDbg + msgErro);
         ex.appendComplemento(msgErro);
         throw ex;
      }
      if (tipoInt != TIPO_INT_DATA && tipoInt != TIPO_INT_COO) {
         String msgErro = "Tipo invalido de intervalo!";
         CSIDebug.println(msgDbg + msgErro);
         ex.appendComplemento(msgErro);
         throw ex;
      }
      // Checa datas
      if (tipoInt == TIPO_INT_DATA && (inicio.length() != 8 || fim.length() != 8)) {
         String msgErro = "Formato invalida para data!";
         CSIDebug.println(msgDbg + msgErro);
         ex.appendComplemento(msgErro);
         throw ex;
      }
      // Checa COO
      if (tipoInt == TIPO_INT_COO && (inicio.length() != 6 || fim.length() != 6)) {
         String msgErro = "Formato invalido para COO!";
         CSIDebug.println(msgDbg + msgErro);
         ex.appendComplemento(msgErro);
         throw ex;
      }
      // An empty directory becomes ".", and a trailing separator is ensured so that diretorio +
      // name forms a path. For example, "" becomes "./" on Linux.
      if (diretorio == null || diretorio.trim().equals("")) {
         diretorio = ".";
      }
      if (!diretorio.endsWith(File.separator)) {
         diretorio += File.separator;
      }
      // Log
      String strRel = null;
      // These switches only build log text; their default branches cannot be reached after the
      // checks above.
      switch (tipoRel) {
         case TIPO_REL_MF : strRel = "MF";  break;
         case TIPO_REL_MFD: strRel = "MFD"; break;
         case TIPO_REL_RFD: strRel = "RFD"; break;
         default          : strRel = "INVALIDO (" + tipoRel + ")!";
      }
      String strInt = null;
      switch(tipoInt) {
         case TIPO_INT_DATA: strInt = "DATA"; break;
         case TIPO_INT_COO : strInt = "COO";  break;
         default           : strInt = "INVALIDO (" + tipoInt + ")!";
      }
      CSIDebug.println(msgDbg + "Tipo relatorio = " + strRel);
      CSIDebug.println(msgDbg + "Tipo intervalo = " + strInt);
      CSIDebug.println(msgDbg + "Inicio = " + inicio);
      CSIDebug.println(msgDbg + "Fim = " + fim);
      CSIDebug.println(msgDbg + "Diretorio final = '" + diretorio + "'");
      CSIDebug.println(msgDbg + "Arquivo final = '" + ((nomeArq == null) ? "????" : nomeArq) + "'");
      CSIDebug.println(msgDbg + "Num. ordem usuario = " + numOrdUsr);
      CSIDebug.println(msgDbg + "Chave privada = " + ((chave == null) ? "nao " : "") + "definida");

      // Fecha canal de comunicacao
      protocolo.fecharComunicacao();
      CSIDebug.println(msgDbg + "Comunicacao com ECF foi fechada...");
      
      IntBibliotecaBemaFI32 bibBemaFI32 = null;
      if (!linux) {
         // The native library is loaded on each call through JNA, while the interface class is
         // resolved once and kept in the static field.
         bibBemaFI32= (IntBibliotecaBemaFI32) Native.loadLibrary("BemaFI32",
           classeIntBibliotecaBemaFI32 == null ? 
              (classeIntBibliotecaBemaFI32 = carregarClasse("com.fensaro.devices.ibm.kr4.IntBibliotecaBemaFI32")) : 
              classeIntBibliotecaBemaFI32);
      }
      File dirBemaFI32 = getPathBematechIni();
      // The binary download always goes to arq_bin.dat inside the resolved directory, replacing
      // any earlier copy.
      File arqTemp = new File(dirBemaFI32.getPath() + File.separator + "arq_bin.dat");

      // If the download fails, the channel is reopened here, because the finally block further
      // down only covers the conversion step.
      try {
         if (linux) {
            gerarArqBinarioMFDExec(serial, tipoInt, inicio, fim, numOrdUsr, arqTemp);
         }         
         else {
            gerarArqBinarioMFDBemaFI32(bibBemaFI32, tipoInt, inicio, fim, arqTemp, numOrdUsr);
         }
      } 
      catch (Exception e) {
         // Reabre canal de comunicacao
         try {
            CSIDebug.println(msgDbg + "Reabrindo comunicacao com o ECF...");
            protocolo.abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);
         } 
         catch (Exception ee) {
            CSIDebug.println(msgDbg + "Erro reabrindo comunicacao!");
         }         
         ex.appendComplemento(e.getMessage());
         throw ex;
      }
      CSIDebug.println(msgDbg + "Arquivo binario temporario gerado com sucesso!");
      
      // The result is true only on the native path, which signs with the private key; the
      // external-command path gets no key.
      boolean gerouAssinatura;
      try {       
         if (linux) {
            gerarArqAC1704Exec(arqTemp, diretorio, nomeArq, tipoRel, tipoInt, inicio, fim, 
                  numOrdUsr,  modeloECF);
            gerouAssinatura = false;
         }
         else {         
            gerarArqAC1704BemaFI32(bibBemaFI32, arqTemp, diretorio, nomeArq, tipoRel, tipoInt, 
                  inicio, fim, numOrdUsr, chave);
            gerouAssinatura = true;
         }
      }
      catch (Exception e) {
         ex.appendComplemento(e.getMessage());
         throw ex;
      }
      finally {
         // Renomeia arquivo binario
         if (nomeArq != null) {
            // 46 is the character code of '.', so this finds the last dot.
            int posPonto = nomeArq.lastIndexOf(46);
            String nomeArqSemExtensao = (posPonto >= 0) ? nomeArq.substring(0, posPonto) : nomeArq;
            String nomeArqBinDestino = nomeArqSemExtensao + ".BIN";
            File arqBinDestino = new File(diretorio + nomeArqBinDestino);
            arqTemp.renameTo(arqBinDestino);
         }
         // Reabre canal de comunicacao
         try {
            CSIDebug.println(msgDbg + "Reabrindo comunicacao com o ECF...");
            protocolo.abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);
         }
         catch (Exception ee) {
            CSIDebug.println(msgDbg + "Erro reabrindo comunicacao!");
         }
      }
      CSIDebug.println(msgDbg + "Arquivo gerado com sucesso!");
      return gerouAssinatura;
   }

   /*---------------------------------------------------------------------------------------------*/
   
   private static void gerarArqBinarioMFDBemaFI32(IntBibliotecaBemaFI32 bibBemaFI32,
         int tipoInt, String inicio, String fim, File arquivo, String numOrdUsr) 
                               throws Exception { 

      final String msgDbg = "GeradorArquivosFiscaisIBMKR4::gerarArqBinarioBemaFI32() -> ";

      // The download call takes "1" for a date interval and "2" for a COO interval.
      String tipoMFD = (tipoInt == TIPO_INT_DATA ? "1" : "2");
      int retorno = 0;
      // The old file is removed first so the existence check below reflects only this download.
      arquivo.delete();
      retorno = bibBemaFI32.Bematech_FI_DownloadMFD(arquivo.getPath(), tipoMFD, inicio, fim, numOrdUsr);
      
      // The native function signals success with 1; any other value is reported with its number.
      if (retorno != 1) {
         String msgErro = "Erro " + retorno + " executando funcao Bematech_FI_DownloadMFD!"; 
         CSIDebug.println(msgDbg + msgErro);
         throw new Exception(msgErro);            
      }
      if (!arquivo.exists()) {
         String msgErro = "Arquivo binario MFD nao encontrado!";
         CSIDebug.println(msgDbg + msgErro);
         throw new Exception(msgErro);            
      }      
   } 

   /*---------------------------------------------------------------------------------------------*/
   
   private static void gerarArqAC1704BemaFI32(IntBibliotecaBemaFI32 bibBemaFI32,
         File arqOri, String dirDest, String nomeArqDest, int tipoRel, int tipoInt, 
         String inicio, String fim, String numOrdUsr, PrivateKey chave) 
            throws Exception {

      final String msgDbg = "GeradorArquivosFiscaisIBMKR4::gerarArqAC1704BemaFI32() -> ";

      // A key is required because its modulus and exponent are passed to the native conversion for
      // signing.
      if (chave == null) {
         String msgErro = "ERRO! Chave de criptografia nao foi definida!";
         CSIDebug.println(msgDbg + msgErro);
         throw new Exception(msgErro);
      }

      // Monta parametros a serem passados para a funcao Bematech
      //=========================================================
      String tipoIntStr;
      String iniNovo;
      String fimNovo;
      // Dates go from DDMMAAAA to DD/MM/AAAA, so "12345678" becomes "12/34/5678". COO bounds pass
      // through unchanged.
      if (tipoInt == TIPO_INT_DATA) {
         tipoIntStr = "D";
         iniNovo = inicio.substring(0, 2) + "/" + inicio.substring(2, 4) +
                   "/" + inicio.substring(4, 8);
         fimNovo = fim.substring(0, 2) + "/" + fim.substring(2, 4) +
                   "/" + fim.substring(4, 8);
      } else {
         tipoIntStr = "C";
         iniNovo = inicio;
         fimNovo = fim;
      }      
      // The native codes happen to equal the class constants: 0, 1 and 2.
      int tipoRelNovo = 0;
      switch (tipoRel) {
         case TIPO_REL_MF  : tipoRelNovo = 0; break;
         case TIPO_REL_MFD : tipoRelNovo = 1; break;
         case TIPO_REL_RFD : tipoRelNovo = 2; break;
      }
      // The key must be a BouncyCastle RSA CRT private key, otherwise the cast throws. Both
      // numbers are sent as lowercase hexadecimal with no prefix.
      String chavePub = ((BCRSAPrivateCrtKey) chave).getModulus().toString(16);
      String chavePriv = ((BCRSAPrivateCrtKey) chave).getPrivateExponent().toString(16);
    
      // Remove arquivo gerado previamente
      if (nomeArqDest != null) {
         File arqDest = new File(dirDest + nomeArqDest);
         arqDest.delete();
      }
      int retorno = 0;
         
      // Chama funcao da DLL
      //===================================
      retorno = bibBemaFI32.Bematech_FI_ArquivoMFD(arqOri.getPath(), iniNovo, fimNovo, 
            tipoIntStr, numOrdUsr, tipoRelNovo, chavePub, chavePriv, 1);

      if (retorno != 1) {
         String msgErro = "Erro " + retorno + " executando funcao Bematech_FI_ArquivoMFD!"; 
         CSIDebug.println(msgDbg + msgErro);
         throw new Exception(msgErro);       
      }
      // Procura na pasta o arquivo gerado pela DLL
      //==============================================================================

      File dirBemaFI32 = getPathBematechIni();
      // The native function writes its output into the configuration directory under its own name.
      // The filter keeps names starting with TDM or MF; MFD names already match the MF test.
      String[] arquivos = dirBemaFI32.list(new FilenameFilter() {
         public boolean accept(File dir, String name) {
            return (name.toUpperCase().startsWith("TDM") ||
                    name.toUpperCase().startsWith("MF") ||
                    name.toUpperCase().startsWith("MFD"));
         }
      });         
      if (arquivos.length == 0) {
         String msgErro = "ERRO! Nao foi encontrado o arquivo gerado pela DLL!"; 
         CSIDebug.println(msgDbg + msgErro);
         throw new Exception(msgErro);
      }
      // Renomeia/move arquivo gerado
      File arqGerado = new File(dirBemaFI32.getPath() + File.separator + arquivos[0]);
      CSIDebug.println(msgDbg + "Arquivo gerado pela DLL: '" + arqGerado.getPath() + "'");
      // With no requested name, the report keeps the name the library chose but still moves into
      // dirDest.
      File arqDest = new File(dirDest + ((nomeArqDest == null) ? arqGerado.getName() : nomeArqDest));
      if (!arqDest.getPath().equals(arqGerado.getPath())) {
         if (!arqGerado.renameTo(arqDest)) {
            String msgErro = "Erro movendo '" + arqGerado.getPath() + "' para '" + arqDest.getPath() + "'!";
            CSIDebug.println(msgDbg + msgErro);
            throw new Exception(msgErro);
         }
      }
   }

   /*---------------------------------------------------------------------------------------------*/
   
   private static void gerarArqAC1704Exec(File arqOri, String dirDest, String nomeArqDest, 
         int tipoRel, int tipoInt, String inicio, String fim, String numOrdUsr, 
         String modeloECF) throws Exception { 
      
      final String msgDbg = "GeradorArquivosFiscaisIBMKR4::gerarArqAC1704Exec() -> ";
      
      // Builds the default output name from the type pair, so MFD with a date interval gives
      // "ARQ_MFD_DATA".
      String nomeArqTxtTmp = "ARQ_";
      
      switch (tipoRel) {
         case TIPO_REL_MF  : nomeArqTxtTmp += "MF"; break;
         case TIPO_REL_MFD : nomeArqTxtTmp += "MFD"; break;
         case TIPO_REL_RFD : nomeArqTxtTmp += "RFD"; break;
         default           : nomeArqTxtTmp += "SEFAZ_";
      }
      switch (tipoInt) {
         case TIPO_INT_DATA : nomeArqTxtTmp += "_DATA"; break;
         case TIPO_INT_COO  : nomeArqTxtTmp += "_COO"; break;
      }
      // Monta parametros a serem passados para o programa
      //==================================================
      String iniNovo;
      String fimNovo;
      if (tipoInt == TIPO_INT_DATA) {
         // DDMMAAAA -> DDMMAA
         iniNovo = inicio.substring(0, 4) + inicio.substring(6, 8);
         fimNovo = fim.substring(0, 4) + fim.substring(6, 8);
      } 
      else {
         iniNovo = inicio;
         fimNovo = fim;
      }      
      int tipoRelNovo = 0;
      // The external program takes one code that combines report and interval: MF 4/5, MFD 7/8,
      // RFD 10/11, with the date form first and the COO form second.
      switch (tipoRel) {
         case TIPO_REL_MF  : 
            tipoRelNovo = (tipoInt == TIPO_INT_DATA) ? 4 : 5; 
            break;
         case TIPO_REL_MFD : 
            tipoRelNovo = (tipoInt == TIPO_INT_DATA) ? 7 : 8; 
            break;
         case TIPO_REL_RFD : 
            tipoRelNovo = (tipoInt == TIPO_INT_DATA) ? 10 : 11; 
            break;
      } 
      File arqGerado = new File(dirDest + ((nomeArqDest == null) ? nomeArqTxtTmp : nomeArqDest));
      // Chama programa externo
      //=======================
      String comando = "";
      // These four model strings select the first command; every other model uses the second one
      // with the same argument order.
      if (modeloECF.equals("4610-KN4") || modeloECF.equals("MP-2100 TH FI") || 
          modeloECF.equals("MP-3000 TH FI") || modeloECF.equals("MP-4000 TH FI")) {
         // Runtime.exec(String) splits the command on whitespace, so paths and arguments
         // containing spaces would become separate arguments.
         comando = "bemamfd2kn4 " + arqGerado.getPath() + " " + arqOri.getPath() + " " + 
                tipoRelNovo + " " + iniNovo + " " + fimNovo + " " + numOrdUsr;
      }
      else {
         comando = "bemamfd2kr4 " + arqGerado.getPath() + " " + arqOri.getPath() + " " + 
                tipoRelNovo + " " + iniNovo + " " + fimNovo + " " + numOrdUsr;
      }
      CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");

      BufferedReader input = null;
      try {
         // Standard output is read to its end only for logging. The exit code is not checked, so
         // success is judged only by the file check below.
         Process pid = Runtime.getRuntime().exec(comando);
         String line = "";
         input = new BufferedReader(new InputStreamReader(pid.getInputStream()));
         while ((line = input.readLine()) != null) {
            CSIDebug.println(msgDbg + "Saida = '" + line + "'.");
         } 
      } 
      finally {
         try { 
            if (input != null) input.close(); 
         } catch (Exception e) { }         
      }
      // Checa arquivo gerado
      //=====================
      if (!arqGerado.exists()) {
         throw new Exception("ERRO: arquivo texto nao encontrado!");
      }
      // Move arquivo
      //=============
      File arqDest = new File(dirDest + ((nomeArqDest == null) ? arqGerado.getName() : nomeArqDest));

      if (!arqDest.getPath().equals(arqGerado.getPath())) {
         if (!arqGerado.renameTo(arqDest)) {
            String msgErro = "Erro movendo '" + arqGerado.getPath() + "' para '" + arqDest.getPath() + "'!";
            CSIDebug.println(msgDbg + msgErro);
            throw new Exception(msgErro);
         }
      }
   }

   /*---------------------------------------------------------------------------------------------*/
   
   private static void gerarArqBinarioMFDExec(String serial, int tipoInt, String inicio, 
         String fim, String numOrdUsr, File arquivo) throws Exception { 
      
      final String msgDbg = "GeradorArquivosFiscaisIBMKR4::gerarArqBinarioExec() -> ";

      // Monta parametros a serem passados para o programa
      //==================================================
      String tipoBin;
      String iniNovo;
      String fimNovo;
      
      // The external download uses "1" for dates and "2" for COO, and, like the conversion, takes
      // dates shortened to DDMMAA.
      if (tipoInt == TIPO_INT_DATA) {   
         tipoBin = "1";
         iniNovo = inicio.substring(0, 4) + inicio.substring(6, 8);
         fimNovo = fim.substring(0, 4) + fim.substring(6, 8);
      } 
      else {
         tipoBin = "2";
         iniNovo = inicio;
         fimNovo = fim;
      }      
      // Deleting first means the existence check below proves that this run of the command created
      // the file.
      arquivo.delete();
      // Chama programa externo
      //=======================
      String comando = "bemamfd " + serial + " " + arquivo.getPath() + " " + tipoBin + 
            " " + iniNovo + " " + fimNovo + " " + numOrdUsr ;
      CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");

      BufferedReader input = null;
      try {
         Process pid = Runtime.getRuntime().exec(comando);
         String line = "";
         input = new BufferedReader(new InputStreamReader(pid.getInputStream()));
         while ((line = input.readLine()) != null) {
            CSIDebug.println(msgDbg + "Saida = '" + line + "'.");
         } 
      } 
      finally {
         try { 
            if (input != null) input.close(); 
         } 
         catch (Exception e) { }         
      }
      // Checa arquivo gerado
      //=====================
      if (!arquivo.exists()) {
         // A missing file is the only failure signal, since the command's exit status is not
         // inspected.
         throw new Exception("ERRO: arquivo binario nao encontrado!");
      }
   }

   /*---------------------------------------------------------------------------------------------*/   
   
   static Class carregarClasse(String nome) {
      try {
         return Class.forName(nome);
      } catch (ClassNotFoundException e) {
         // ClassNotFoundException is rethrown as an unchecked error so this method can be called
         // inside the field-initialising expression in gerarArquivoFiscal.
         throw new NoClassDefFoundError(e.getMessage());
      }      
   }   
}
