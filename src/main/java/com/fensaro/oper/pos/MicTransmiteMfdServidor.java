/*
 * Generates a signed fiscal memory export from the printer, sends pending export files from a
 * local directory to a server over FTP, and prunes old files. The path depends on whether the
 * printer manager reports emulated fiscal mode. In non-emulated mode, processa releases every
 * peripheral, calls gerarArquivoRFD to have the printer write the file, then signs it and renames
 * it. It reinitialises the devices and uploads each non-".old" file through enviaArquivoRede. In
 * emulated mode, processa skips generation and either deletes a file or passes it to
 * enviaArquivoRedeMFDE according to its age. Manual mode, its date range and the error message are
 * instance state that callers set or read around processa.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.criptografia.AssinaturaDigitalSefaz;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MicTransmiteMfdServidor extends MicroOperacao {
  
  /**
   * Only set when gerarArquivoRFD fails with an exception, to the MSG_ERRO_RFD text; callers read
   * it through getMessageRFD, and it stays null otherwise.
   */
  private String messageRFD;
  
  /**
   * Message key resolved through MensagensPDV for the operator display while the operation runs.
   */
  private static final String MENSAGEM_AGUARDE = "ENOP19";
  
  /**
   * Processa o Mic Transmite MFD Servidor
   * @param componente Componente
   * @param evento EventoTransicaoEstado
   * @param macroOperacao ParametroMacroOperacao
   * @return int
   * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal 
   */
  public int processa(Componente componente,EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
    // Shows the wait message first, because the steps below can block for a long time on the
    // printer and on the network.
    ControladorPerifericos control =componente.getPerifericos();    
    control.limpaDisplay("Operador");
    control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_AGUARDE), "", new String[]{""});
    String caminhoArquivo = new StringBuffer().append(".").append(File.separator).toString();
    int numDia = 0;
    // Read once and reused at both ends of the generation path, so the print-text listener that is
    // removed before generation is added back afterwards.
    String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
    // Selects the directory and the retention days. The real printer path uses CAMINHO_MFD and a
    // fixed 30 days. The emulated path uses CAMINHO_MFDE and DIAS_DELETAR_MFDE, with a default of
    // 10.
    if(!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
      if (ParametrosGeraisPDV.existeConstante("CAMINHO_MFD")){
        caminhoArquivo = ParametrosGeraisPDV.getDescricao("CAMINHO_MFD");
        // Every configured path is normalised to end with the separator, because later code builds
        // file paths by plain concatenation of directory and name.
        if(!(caminhoArquivo.endsWith(File.separator)))
          caminhoArquivo = new StringBuffer().append(caminhoArquivo).append(File.separator).toString();
      } else  caminhoArquivo  = "\\p2k\\bin\\diretorioMFD\\";
      numDia = 30;
    try {
      // The cast to PDV throws ClassCastException when the component is not a PDV; that exception
      // is caught below and only logged.
      if (new Boolean(param).booleanValue()) {
        control.getGerenciadorImpressora().removeOuvinteTextImpressao((PDV)componente);
      }
      // Each device is released before the export starts, and each release is null-guarded because
      // a station may lack that device.
      if (control.getGerenciadorImpressora() != null) control.getGerenciadorImpressora().liberaRecursos();
      if (control.getImpressoraCheque() != null) control.getImpressoraCheque().liberaRecursos();
      if (control.getGaveta() != null) control.getGaveta().liberaRecursos();
      if (control.getLeitorDocumento() != null) control.getLeitorDocumento().liberaRecursos();
      
      //Gera o arquivo MFD depois de liberar todos os recursos
      if( !gerarArquivoRFD(componente, caminhoArquivo) ){
        // This return still runs the finally block below, so the devices are reinitialised before
        // processa returns 2.
        return 2;
      }
      
    }catch(Exception e)
    {
      //Se der excecao segue o processo
      CSIDebug.println("MicTransmiteMfdServidor :: processa :: Exception :: " + e);
      // Generation failures are logged and swallowed, so the upload and cleanup phase below still
      // runs for files left by earlier runs.
      CSIDebug.println(e);
    }
    finally
    {
      // This block runs on every exit from the try above, whether it returns normally, returns 2
      // or throws.
      System.gc();
      boolean inicializouImpressora = false;
      // Retries without a limit. Each failure waits on esperaVolta with the PDV181 message before
      // trying again, so processa cannot continue until the fiscal printer initialises.
      while(!inicializouImpressora){
        try {
          control.inicializaImpressora(componente);
          inicializouImpressora = true;
        }
        catch(Exception e){
          control.esperaVolta(MensagensPDV.getDescricao("PDV181"), null, "");
          CSIDebug.println("MicTransmiteMfdServidor :: processa :: Exception :: " + e);
        }
      }
      // Unlike the fiscal printer, each of the cheque printer, document reader and drawer gets
      // exactly one attempt. A failure shows its own message through esperaVolta and is logged,
      // and the flow moves on.
      try {
         control.inicializaImpressoraCheque(componente);
      }
      catch(Exception e){
        control.esperaVolta(MensagensPDV.getDescricao("PDV128"), null, "");
        CSIDebug.println("MicTransmiteMfdServidor :: processa :: Exception :: " + e);
      }
      try {   
        control.inicializaLeitorDocumento(componente);
      }
      catch(Exception e){
        control.esperaVolta(MensagensPDV.getDescricao("PDV133"), null, "");
        CSIDebug.println("MicTransmiteMfdServidor :: processa :: Exception :: " + e);
      }

      try {
        control.inicializaGaveta(componente);
      }
      catch(Exception e){
        control.esperaVolta(MensagensPDV.getDescricao("PDV131"), null, "");
        CSIDebug.println("MicTransmiteMfdServidor :: processa :: Exception :: " + e);
      }

      PDV pdv = null;
      pdv = (PDV) componente;
      
      // Runs only after the printer has been reinitialised, so the PDV works against the new
      // printer instance.
      pdv.sincronizaImpressora();

      if (new Boolean(param).booleanValue()) {
        control.getGerenciadorImpressora().adicionaOuvinteTextoImpressao(pdv);
      }
      
    }
    } else {
      if (ParametrosGeraisPDV.existeConstante("CAMINHO_MFDE")){
        caminhoArquivo = ParametrosGeraisPDV.getDescricao("CAMINHO_MFDE");
        if(!(caminhoArquivo.endsWith(File.separator)))
          caminhoArquivo = new StringBuffer().append(caminhoArquivo).append(File.separator).toString();
      } else caminhoArquivo  = "\\p2k\\bin\\MFDE\\";
      
      if (ParametrosGeraisPDV.existeConstante("DIAS_DELETAR_MFDE")){
        // A non-numeric DIAS_DELETAR_MFDE value makes parseInt throw NumberFormatException, which
        // is outside any try here and escapes processa.
        numDia = Integer.parseInt(ParametrosGeraisPDV.getDescricao("DIAS_DELETAR_MFDE"));
      } else numDia = 10;
    }
    try{
      File diretorioMensagens = new File(caminhoArquivo);
      String caminhoFile = caminhoArquivo;

      CSIDebug.println( "MicTransmiteMfdServidor :: Eh um diretorio: " + diretorioMensagens.isDirectory() );

      if (diretorioMensagens.isDirectory()) {

        String[] nomesMensagens = diretorioMensagens.list();
          // An empty or unlistable directory, or a path that is not a directory (checked in the
          // else below), returns 2 in manual mode and 0 otherwise.
          if( (nomesMensagens != null) && (nomesMensagens.length > 0)){
            CSIDebug.println( "MicTransmiteMfdServidor :: Quantidade de Arquivos: " + nomesMensagens.length );
            // dataLimite is today minus numDia days; with the real printer's 30, a file is
            // compared against the date 30 days back.
            com.fensaro.info.datas.Data dataLimite = new com.fensaro.info.datas.Data().subtraiDias(numDia);
          for (int i = 0; i < nomesMensagens.length; i++){
            String nomeArquivo = nomesMensagens[i];
            CSIDebug.println( "MicTransmiteMfdServidor :: Nome Arquivo: " + nomeArquivo );

            try {
              // The emulation check is repeated for each file because the printer state may have
              // changed after the device reinitialisation above.
              if(!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
                // With the real printer, a ".old" file (the suffix is matched in any case) is
                // never uploaded; it is only deleted when depois reports its modification date as
                // after dataLimite. Every other name goes to enviaArquivoRede.
                if(nomeArquivo.toLowerCase().endsWith(".old")) {
                  File arqAntigos = new File(caminhoFile, nomeArquivo);
                  Data dataFile = new Data(arqAntigos.lastModified());
                  if ( dataFile.depois(dataLimite) ){
                    if( arqAntigos.exists() ){
                       arqAntigos.delete();
                    }
                  }
                } else {
                  enviaArquivoRede(componente, nomeArquivo, caminhoArquivo);
                }
              } else {
                File arqAntigos = new File(caminhoFile, nomeArquivo);
                Data dataFile = new Data(arqAntigos.lastModified());
                // In emulated mode, the same date test decides between deleting the file and
                // uploading it; there is no suffix filter.
                if ( dataFile.depois(dataLimite) ){
                  if( arqAntigos.exists() ){
                     arqAntigos.delete();
                  }
                }else {
                  String caminhoArquivoSp = "";
                  // The remote directory is resolved again for each file; when CAMINHO_SP_MFDE is
                  // unset, the built-in remote path is used.
                  if (ParametrosGeraisPDV.existeConstante("CAMINHO_SP_MFDE")){
                    caminhoArquivoSp = ParametrosGeraisPDV.getDescricao("CAMINHO_SP_MFDE");
                    if(!(caminhoArquivoSp.endsWith(File.separator))){
                      caminhoArquivoSp = new StringBuffer().append(caminhoArquivoSp).append(File.separator).toString();
                    }
                  } else {
                    caminhoArquivoSp = "//p2ksp//MFDE//";
                  }
                  enviaArquivoRedeMFDE(componente, caminhoArquivo, nomeArquivo, caminhoArquivoSp);
                }
              }
            } catch (ExcecaoLocal e){
              CSIDebug.println("MicTransmiteMfdServidor :: processa :: ExcecaoLocal :: " + e);
            } catch (IOException e){
              CSIDebug.println("MicTransmiteMfdServidor :: processa :: IOException :: " + e);
              }
            }
          } else {
            if(isGeracaoRfdManual()) {
              return 2;
            }
          }
        } else {
          if(isGeracaoRfdManual()) {
            return 2;
          }
        }
    }
    catch(Exception e){
    CSIDebug.println(e);
    }
      CSIDebug.println("MicTransmiteMfdServidor :: Final do Metodo");
      // Every path that is not an early return ends here with 0, including when exceptions were
      // logged along the way.
      return 0;
  }
  
  /**
   * enviaArquivoRede
   * @param componente Componente
   * @param nomeArquivo String
   * @param caminhoArquivo String
   * @throws com.fensaro.services.exceptions.ExcecaoLocal
   * @throws java.io.IOException
   */
  private void enviaArquivoRede(Componente componente, String nomeArquivo, String caminhoArquivo) throws ExcecaoLocal, IOException {
      // Server address, credentials and port come from general parameters each time the method is
      // called.
      String maquina = ParametrosGeraisPDV.getDescricao("IP_SERVIDOR_MFD");
      String login   = ParametrosGeraisPDV.getDescricao("LOGIN_SERVIDOR_MFD");
      String senha   = ParametrosGeraisPDV.getDescricao("SENHA_SERVIDOR_MFD");
      int    porta   = 21;
      try {
         // A missing or non-numeric PORTA_SERVIDOR_MFD leaves the port at 21.
         porta = Integer.parseInt(ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_MFD"));
      } catch (Exception e){/* Volta para a porta 21*/}
      CSIDebug.println("MicTransmiteMfdServidor.enviaArquivoRede :: ### maquina = " + maquina);
      CSIDebug.println("MicTransmiteMfdServidor.enviaArquivoRede :: ### porta = " + porta);
      CSIDebug.println("MicTransmiteMfdServidor.enviaArquivoRede :: ### login = " + login);
      // The password is deliberately masked in the debug log.
      CSIDebug.println("MicTransmiteMfdServidor.enviaArquivoRede :: ### senha= ****");
      CSIDebug.println("MicTransmiteMfdServidor.enviaArquivoRede :: ### nomeArquivo = " + nomeArquivo);
      CSIDebug.println("MicTransmiteMfdServidor.enviaArquivoRede :: ### caminhoArquivo = " + caminhoArquivo);
  		ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina, porta);
      clienteftpsinc.login(login, senha);
      
      // If login or upload throws, the exception propagates before the delete below. The local
      // file then stays in the directory and is retried on the next run.
      clienteftpsinc.upload(new StringBuffer().append(caminhoArquivo).append(nomeArquivo).toString(), false);
      
      File f = new File(new StringBuffer().append(caminhoArquivo).append(nomeArquivo).toString());
      // The local copy is deleted only after upload returns, and the boolean result of delete is
      // not checked.
      f.delete();
      CSIDebug.println("MicTransmiteMfdServidor.enviaArquivoRede - removeu o arquivo " + nomeArquivo);
  }
  
  /**
   * 
   * @param componente 
   * @param caminhoLocal
   * @param nomeArquivo
   * @param caminhoArquivoRemoto
   * @throws ExcecaoLocal
   * @throws IOException
   */
  private void enviaArquivoRedeMFDE(Componente componente, String caminhoLocal, String nomeArquivo, String caminhoArquivoRemoto) throws ExcecaoLocal, IOException{
    String maquina = ParametrosGeraisPDV.getDescricao("IP_SERVIDOR_MFD");
    String login   = ParametrosGeraisPDV.getDescricao("LOGIN_SERVIDOR_MFD");
    String senha   = ParametrosGeraisPDV.getDescricao("SENHA_SERVIDOR_MFD");
    int    porta   = 21;
    try {
        porta = Integer.parseInt(ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_MFD"));
    } catch (Exception e) {/* Volta para a porta 21 */}
    CSIDebug.println("MicTransmiteMfdServidor.enviaArquivoRede :: ### maquina = " + maquina);
    CSIDebug.println("MicTransmiteMfdServidor.enviaArquivoRede :: ### porta = " + porta);
    CSIDebug.println("MicTransmiteMfdServidor.enviaArquivoRede :: ### login = " + login);
    CSIDebug.println("MicTransmiteMfdServidor.enviaArquivoRede :: ### senha= ****");
    CSIDebug.println("MicTransmiteMfdServidor.enviaArquivoRede :: ### nomeArquivo = " + nomeArquivo);
    CSIDebug.println("MicTransmiteMfdServidor.enviaArquivoRede :: ### caminhoArquivo = " + caminhoArquivoRemoto);

		ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina, porta);
    clienteftpsinc.login(login, senha);
    // The local directory, remote directory and file name are passed separately to uploadMFDE.
    // This method does not delete the local file, so the age test in processa is what removes it
    // later.
    clienteftpsinc.uploadMFDE(caminhoLocal, caminhoArquivoRemoto, nomeArquivo, false);
        
    CSIDebug.println("MicTransmiteMfdServidor.enviaArquivoRede - removeu o arquivo " + nomeArquivo);
  }

  
  /**
   * gerarArquivoRFD()
   * @param componente Componente
   * @param caminhoArquivo String
   * @return boolean
   * @throws com.fensaro.devices.ExcecaoErroFiscal
   * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
   * @throws Exception
   */
  private boolean gerarArquivoRFD(Componente componente, String caminhoArquivo) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
    boolean gerou = false;
    CSIDebug.println("MicTransmiteMfdServidor:: Inicio do Metodo");
    String nomeArquivo = "";
    try{
      String dataInicial = "";
      String dataFinal = "";
      // Manual mode takes the caller-set date strings. Otherwise both dates are the movement date
      // as ddMMyyyy: day and month are zero-padded to 2 digits and the year to 4, so day 5 gives
      // "05".
      if(isGeracaoRfdManual()) {
        dataInicial = getDataInicial();
        dataFinal = getDataFinal(); 
      } else {
        String dia = StringUtil.completeStringZERO(componente.getDataMovimento().getDia() + "", 2);
        String mes = StringUtil.completeStringZERO(componente.getDataMovimento().getMes() + "", 2);
        String ano = StringUtil.completeStringZERO(componente.getDataMovimento().getAno() + "", 4);
        dataInicial = new StringBuffer().append(dia).append(mes).append(ano).toString();
        dataFinal = new StringBuffer().append(dia).append(mes).append(ano).toString();
      }
      boolean ret = false;

      ImpressoraFiscal impName = componente.getPerifericos().getImpressoraFiscal();

      Data dataAtual = new Data();

      try {
        // Builds a temporary name in the form "TDM" + serial + "_" + yyyyMMdd + "_" + HHmmss +
        // ".TXT" from the current clock. The timestamp makes repeated runs unlikely to collide.
        StringBuffer nomeArquivoTemp = new StringBuffer("TDM");

        try {
          // The printer is enabled only to read its serial number. If that read fails, the name is
          // built without the serial and generation still proceeds.
          impName.habilita();
          nomeArquivoTemp.append(impName.getLeituraNumeroSerie());
          impName.desabilita();
        } catch(ExcecaoErroImpressora e) {
          CSIDebug.println("MicExibeMenuFiscal :: formatarArqSefaz :: erro ao pegar o numero de serie da ECF");
          CSIDebug.println(e);
        }

        nomeArquivoTemp.append("_");
        nomeArquivoTemp.append(dataAtual.getAno());
        nomeArquivoTemp.append(StringUtil.completaString(dataAtual.getMes() + "", 2, '0', true));
        nomeArquivoTemp.append(StringUtil.completaString(dataAtual.getDia() + "", 2, '0', true));

        nomeArquivoTemp.append("_");
        nomeArquivoTemp.append(StringUtil.completaString(dataAtual.getHora().getHoras() + "", 2, '0', true));
        nomeArquivoTemp.append(StringUtil.completaString(dataAtual.getHora().getMinutos() + "", 2, '0', true));
        nomeArquivoTemp.append(StringUtil.completaString(dataAtual.getHora().getSegundos() + "", 2, '0', true));

        nomeArquivoTemp.append(".TXT");

        nomeArquivo = nomeArquivoTemp.toString();
      } catch(Exception e) {
        CSIDebug.println("MicTransmiteMfdServidor:: Exception:: gerarArquivoRFD:: " + e);
        e.printStackTrace();
      }

      CSIDebug.println("MicTransmiteMfdServidor:: geraInformacoesArquivo - caminhoArquivo = " + caminhoArquivo);
      CSIDebug.println("MicTransmiteMfdServidor:: geraInformacoesArquivo - arquivo = " + nomeArquivo);
      File dir = new File(caminhoArquivo);
      File arq = null;
      // Creates the export directory when it is missing; when mkdirs fails, arq stays null and is
      // passed on as null.
      if (!dir.isDirectory()) {
        if (dir.mkdirs()) {
          arq = new File(caminhoArquivo, nomeArquivo);
        }
      } else {
        arq = new File(caminhoArquivo, nomeArquivo);
      }
      // transformaData converts both date strings before they reach the printer manager. The code
      // below treats a false result as the case in which the file is signed and renamed, and a
      // true result leaves gerou false, so processa returns 2.
      ret = componente.getPerifericos().getGerenciadorImpressora().gerarArquivoMFD(StringUtil.transformaData(dataInicial), StringUtil.transformaData(dataFinal), arq, true);
      if (!ret){
        CSIDebug.println( "MicTransmiteMfdServidor :: gerarArquivoRFD :: " + ret );
        //Se o arquivo foi gerado corretamente vai processar ele para enviar para o servidor
        //Aplica a assinatura digital sobre o arquivo MFD e renomeia
        try {
          CSIDebug.println( "MicTransmiteMfdServidor :: processando arquivo :: " + caminhoArquivo + File.separator + nomeArquivo );
          CSIDebug.println("MicTransmiteMfdServidor :: processa :: Vou assinar o arquivo.");
          CSIDebug.println("MicTransmiteMfdServidor:: gerarArquivoRFD:: iniciar assinatura digital no arquivo");
          arq = new File(caminhoArquivo, nomeArquivo);
          // The order matters: blank lines are stripped before signing, and the rename comes after
          // signing. Editing the file after sign would change content the signature was computed
          // over.
          removeUltimaLinhaEmBranco(arq);
          
          AssinaturaDigitalSefaz.sign(arq);
  
          CSIDebug.println("MicTransmiteMfdServidor:: gerarArquivoRFD:: finalizou assinatura digital no arquivo");
          renomeiaArquivoRFD(caminhoArquivo, arq, componente);
        } catch (Exception e){
          CSIDebug.println( "MicTransmiteMfdServidor :: gerarArquivoRFD :: Erro na geracao da assinatua digital" + e );
        }
        gerou = true;
      } else {
        CSIDebug.println( "MicTransmiteMfdServidor :: gerarArquivoRFD :: " + ret );
      }
    }
    catch(Exception e){
      // Any exception from date handling or the printer manager turns into false plus the stored
      // error message. The exception is not rethrown, even though the signature declares it.
      setMessageRFD(MensagensPDV.getDescricao("MSG_ERRO_RFD"));
      CSIDebug.println( "MicTransmiteMfdServidor :: gerarArquivoRFD :: Exception :: " + e );
      return false;
    }
    return gerou;
  }
  
  /**
   * 
   * @param caminhoArquivo 
   * @param file
   * @param componente Componente
   */
  private void renomeiaArquivoRFD(String caminhoArquivo, File file, Componente componente) {
    try {
      String dtInicial = "";
      String dtFinal = "";
      String nomeArquivo = "";
      if(isGeracaoRfdManual()) {
        dtInicial = getDataInicial();
        dtFinal = getDataFinal();
      } else {
        Data dataInicial = componente.getDataMovimento();
        Data dataFinal = componente.getDataMovimento();
        // The automatic year is appended without padding here, unlike gerarArquivoRFD, while day
        // and month are zero-padded to 2 digits.
        dtInicial = new StringBuffer().append(StringUtil.completeStringZERO(dataInicial.getDia() + "", 2)).append(StringUtil.completeStringZERO(dataInicial.getMes() + "", 2)).append(dataInicial.getAno()).toString();
        dtFinal = new StringBuffer().append(StringUtil.completeStringZERO(dataFinal.getDia() + "", 2)).append(StringUtil.completeStringZERO(dataFinal.getMes() + "", 2)).append(dataFinal.getAno()).toString();
      }

      // Store code is padded with '0' to 4 characters and component number to 3, joined by "-".
      String temp = new StringBuffer().append(StringUtil.completaString(componente.getConfiguracao().getLoja().getCodigo(), 4, '0', true)).append("-").append(StringUtil.completaString(componente.getConfiguracao().getNumeroComponente(), 3, '0', true)).toString();

      CSIDebug.println("MicTransmiteMfdServidor:: Vou construir o arquivo");

      // The final name is "TDM" + store-component + "DI" + start date + "-DF" + end date + ".txt";
      // in automatic mode both dates are the same movement date.
      nomeArquivo = new StringBuffer().append("TDM").append(temp).append("DI").append(dtInicial).append("-DF").append(dtFinal).append(".txt").toString();

      // The result of renameTo is ignored, so a failed rename leaves the signed file under its
      // temporary name.
      if(file.exists()) {
        File notaFiscalPaulista = new File(caminhoArquivo, nomeArquivo);
        file.renameTo(notaFiscalPaulista);
      }
    } catch(Exception e) {
      CSIDebug.println("MicTransmiteMfdServidor:: Exception:: gerarArquivoRFD:: " + e);
      e.printStackTrace();
    }
  }
  
  /**
   * 
   * @param arqEntrada 
   */
  @SuppressWarnings("unchecked")
  private void removeUltimaLinhaEmBranco(File arqEntrada) {
    try {
      FileReader reader = new FileReader(arqEntrada);
      BufferedReader buffer = new BufferedReader(reader);
      String linha;
      List linhas = new ArrayList();
      
      // Drops every line that is empty after trimming, not only the last one. Reading stops as
      // soon as ready() reports no buffered input.
      while (buffer.ready()) {
        linha = buffer.readLine();
        
        if (linha != null && !linha.trim().equals("")) {
          linhas.add(linha);
        }
      }
      
      // The reader is closed before the FileWriter opens, because opening the FileWriter truncates
      // the same file that was just read.
      reader.close();
      buffer.close();
      
      FileWriter writer = new FileWriter(arqEntrada);
      BufferedWriter bWriter = new BufferedWriter(writer);
      
      for (int i = 0; i < linhas.size(); i++) {
        linha = (String) linhas.get(i);
        bWriter.write(linha);
        
        // Lines are joined with the platform line separator, and no separator is written after the
        // last line, so the file ends without a trailing newline.
        if (i < linhas.size() - 1) {
          bWriter.newLine();
        }
      }
      
      bWriter.close();
      writer.close();
      
    } catch(Exception e) {
      CSIDebug.println(e);
    }
  }

  /**
   * Manual mode and its two dates must be set before processa runs. The dates are passed through
   * transformaData for generation and placed unchanged into the final file name.
   */
  private boolean geracaoRfdManual = false;
  private String dataInicial   = "";
  private String dataFinal     = "";  
  /**
   * isGeracaoRfdManual 
   * @return boolean
   */
  public boolean isGeracaoRfdManual() {
    // Also read by processa to decide whether an empty or missing export directory returns 2.
    return geracaoRfdManual;
  }
  /**
   * 
   * @param geracaoRfdManual 
   */
  public void setGeracaoRfdManual(boolean geracaoRfdManual) {
    this.geracaoRfdManual = geracaoRfdManual;
  }
  /**
   * getDataFinal 
   * @return String
   */
  public String getDataFinal() {
    // Used as-is in the renamed file name, so its text format shapes that name directly.
    return dataFinal;
  }
  /**
   * setDataFinal(String) 
   * @param dataFinal  */
  public void setDataFinal(String dataFinal) {
    this.dataFinal = dataFinal;
  }
  /**
   * getDataInicial 
   * @return String
   */
  public String getDataInicial() {
    // Passed to StringUtil.transformaData during generation, so it must be in the form that method
    // accepts.
    return dataInicial;
  }
  /**
   * 
   * @param dataInicial 
   */
  public void setDataInicial(String dataInicial) {
    this.dataInicial = dataInicial;
  }

  /**
   * getMessageRFD 
   * @return String
   */
  public String getMessageRFD() {
    // Null until gerarArquivoRFD fails with an exception, and never cleared by a later successful
    // run.
    return messageRFD;
  }

  /**
   * 
   * @param messageRFD 
   */
  public void setMessageRFD(String messageRFD) {
    this.messageRFD = messageRFD;
  }

}
