/*
 * Drives a fiscal printer through a protocol object: each operation builds a command string,
 * converts it to ASCII bytes and sends it with a timeout, while sale totals are kept in a
 * persistent cmos store. The sale, totalization and payment methods run as numbered stages and
 * record the current stage in cmos. When the resend flag is set, they resume from the recorded
 * stage, so a command already sent is not sent again. vendeProduto accumulates the sale total,
 * tax, discounts and amount due; totalizaCupom checks the printer subtotal and applies the
 * discount; recebePagamento subtracts each payment from the amount due. The two fiscal-memory
 * export methods reopen the serial port afterwards and keep retrying each second until it opens.
 */
package com.fensaro.devices.ibm.kr4;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class ImpressoraFiscalIBMKR4 extends ImpressoraFiscal {

  /**
   * Protocolo de comunicação com a impressora.
   */
  private ProtocoloIBMKR4 protocolo;


  /**
   * Tabela de Aliquotas vindas do comando de leitura de Aliquotas.
   */
  private CSIBigDecimal[] tabelaAliquotas = new CSIBigDecimal[16];

  /**
   * Variável para armazenar temporariamente a qtde calculada para venda
   * Usado p/ verificar se quantidade ou valor unitário é 0
   */
  private CSIBigDecimal qtdeCalculada = CSIBigDecimal.getZero();

  /**
   * Variável para armazenar temporariamente o valor unitário p/ analisar se é 0
   */
  private CSIBigDecimal valorUnitarioCalculado = CSIBigDecimal.getZero();

  // sinalizador de pouco papel
  private boolean flagPoucoPapel;

  /**
   * These five port settings are passed to abrirComunicacao whenever the export methods reopen the
   * port.
   */
  private String serial = "";
  private String baudRatio = "";
  private String dataBits = "";
  private String parity = "";
  private String stopBits = ""; 

  /**
   * Totaliza o cupom
   */
  public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto, CSIBigDecimal totalImposto) throws ExcecaoErroImpressora {
    // The resend flag is read and then cleared, so only this call resumes from the stored stage
    // and the next call starts at stage 0.
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);
    int posicao = 0;
    CSIBigDecimal subtotal = getLeituraSubtotal().setScale(2, 4);
    if (flagReenvioComando) {
      // Resuming from cmos skips the stages that already completed before the failure.
      posicao = cmos.getIndicadorPosicaoComando();
    } else {
      //Salva no CMOS a posição que determina quais etapas já foram executadas
      setIndicadorPosCmd(0);
    }
    // ETAPA 0
    if (posicao == 0) {
      // The printer's subtotal must match the caller's total before any discount is applied;
      // otherwise fiscal error 751 is raised and nothing is sent.
      if (!subtotal.equals(totalVendas)) {
        throw new ExcecaoErroFiscal("PER751", 751);
      }
      //Salva no CMOS a posição que determina quais etapas já foram executadas
      posicao = 1;
      setIndicadorPosCmd(1);
    }
    // ETAPA 1
    if (posicao == 1) {
      CSIBigDecimal valorAbsoluto = descontoTotal.abs().setScale(2, 4);
      // Converts the absolute discount to cents, for example 5.50 becomes 550.
      Long valor = new Long(valorAbsoluto.movePointRight(2).longValue());
      char c;
      // A positive value selects 'd'; zero or a negative value selects 'a'.
      if (descontoTotal.greater(CSIBigDecimal.getZero())) {
        c = 'd';
      } else {
        c = 'a';
      }
      // The char is widened to its integer code, so 'd' is passed as 100 and 'a' as 97.
      String cmd = StringUtil.sprintf("", new Object[] {
          new Integer(c), valor});
      byte[] comando = StringUtil.asciiToByteArray(cmd);
      try {
        envia(comando, 0, 60000);
      } catch (ExcecaoErroImpressora e) {
        // A send error is handed to ajustaPosicaoComando with the next stage number; stage 2 is
        // recorded only if that call returns normally.
        ajustaPosicaoComando(e, 2);
      }
      //Salva no CMOS a posição que determina quais etapas já foram executadas
      setIndicadorPosCmd(2);
      posicao = 2;
    }
    // ETAPA 2
    if (posicao == 2) {
      try {
        // The discount, the reset stage and the amount due are written in one transaction so they
        // change together; for example, a subtotal of 100.00 with a discount of 5.00 leaves 95.00
        // to receive.
        cmos.beginTransaction();
        cmos.setTotalDescontosSubtotal(descontoTotal);
        cmos.setIndicadorPosicaoComando(0);
        cmos.setValorAReceber(subtotal.subtract(descontoTotal));
        cmos.commitTransaction();
      } catch (ExcecaoNaoLocal e) {
        try {
          cmos.rollbackTransaction();
        } catch (ExcecaoNaoLocal ee) {
        }
        // After a rollback the stored stage is still 2, and the error allows a resend, so a retry
        // redoes only this bookkeeping.
        ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
        ee.setComandoAceito(false);
        ee.setPodeReenviar(true);
        throw ee;
      }
    }
  }

  public void trocaOperador(String codOperador) {
    try {
      // A cmos failure is ignored, so the caller never learns that the operator was not stored.
      cmos.setOperador(codOperador);
    } catch (ExcecaoNaoLocal e) {
    }
  }

  /**
   * Recebe um pagamento.
   */
  public void recebePagamento(String codPagamento, CSIBigDecimal valorPago, String descrRecebimento) throws ExcecaoErroImpressora {
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);
    String cmd;
    int posicao = 0;
    if (flagReenvioComando) {
      // Resuming from cmos skips the stages that already completed before the failure.
      posicao = cmos.getIndicadorPosicaoComando();
    } else {
      setIndicadorPosCmd(0);
    }
    // The amount due is read before any stage, so a resume at stage 1 still subtracts from the
    // stored value.
    CSIBigDecimal aReceber = cmos.getValorAReceber();
    // ETAPA 0
    if (posicao == 0) {
      // Payment in cents, for example 50.00 becomes 5000.
      long valor = valorPago.movePointRight(2).setScale(0, 4).longValue();
      // The payment code is concatenated into the format template; the amount and description are
      // the arguments.
      cmd = StringUtil.sprintf( "" + codPagamento + "", new Object[] {new Long(valor),descrRecebimento});
      byte[] comando = StringUtil.asciiToByteArray(cmd);
      try {
        envia(comando, 0, 10000);
      } catch (ExcecaoErroImpressora e) {
        // A send error is handed to ajustaPosicaoComando with stage 1 before the stage is
        // recorded.
        ajustaPosicaoComando(e, 1);
      }
      posicao = 1;
      setIndicadorPosCmd(1);
    }
    // ETAPA 1
    if (posicao == 1) {
      // Paying 50.00 against 95.00 leaves 45.00; paying more than is due leaves a negative amount.
      aReceber = aReceber.subtract(valorPago);
      CSIDebug.println("em recebePagto - a receber:" + aReceber);
      // These two writes are not in a transaction, and a failure here does not allow a resend.
      try {
        cmos.setValorAReceber(aReceber);
        cmos.setIndicadorPosicaoComando(0);
      } catch (ExcecaoNaoLocal eCmos) {
        ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
        ee.setComandoAceito(false);
        ee.setPodeReenviar(false);
        throw ee;
      }
    }
  }

  /**
   * Envia um comando para o protocolo e copia a resposta recebida.
   * O retorno do método somente será 0.
   * @throws ExcecaoErroImpressora
   */
  protected synchronized int envia(byte[] comando, int tamResposta, int timeOut) throws ExcecaoErroImpressora {
    // Synchronized on the instance, so overlapping calls cannot interleave sends or overwrite each
    // other's response copy.
    RetornoIF rc = protocolo.envia(comando, tamResposta, timeOut);
    // sinalizador de pouco papel
    flagPoucoPapel = rc.flagPoucoPapel;

    // The whole protocol response is copied into the inherited resposta buffer, which must be at
    // least as long as that response.
    System.arraycopy(rc.resposta, 0, resposta, 0, rc.resposta.length);

    return 0;
  }

  /**
   * Gera em um arquivo a memória fiscal de acordo com o intervalo de datas,
   * executando os comandos externos configurados (somente em Linux). A porta
   * de comunicação é fechada antes e reaberta ao final.
   */
  public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataIni, Data dataFim) throws ExcecaoErroImpressora {
    setFlagReenvio(false);
    // An end date earlier than the start date is rejected with PER998 before the port is touched.
    if (dataFim.antesSemHora(dataIni)) {
      CSIDebug.println("salvaMemoriaFiscalArquivoData:: ERRO:data final anterior \u00e0 inicial!!");
      throw new ExcecaoErroImpressora("PER998");
    }


    Runtime   rt               = Runtime.getRuntime();
    String    tipoMFD          = "3";
    String    dataInicial      = "";
    String    dataFinal        = "";        
    String    arquivoDownload  = "download.mfd";
    String    usuario          = "1";
    
    // Each date becomes DDMMYY: the day and month are padded to two digits with '0', and a
    // four-digit year keeps only its last two digits.
    String dia = StringUtil.completaString("" + dataIni.getDia(),2, '0',true);
    String mes = StringUtil.completaString("" + dataIni.getMes(),2, '0',true);
    String ano = "" + dataIni.getAno();
    
    if (ano.length() > 2){
       ano = ano.substring(2);
    }
    
    dataInicial = dia + mes + ano;    
    CSIDebug.println(getClass()+" dataInicial  " +dataInicial);    
    
    dia = StringUtil.completaString("" + dataFim.getDia(),2, '0',true);
    mes = StringUtil.completaString("" + dataFim.getMes(),2, '0',true);
    ano = "" + dataFim.getAno();
    if (ano.length() > 2){
       ano = ano.substring(2);
    }
    
    dataFinal = dia + mes + ano;
    CSIDebug.println(getClass()+ " dataFinal  " +dataFinal);        
        
    try {
        
      // fecha a porta de sistema
      CSIDebug.println(" vai fechar comunica\u00e7\u00e3o ");                  
      // The port is closed before the external commands run; the finally block reopens it whether
      // or not they succeed.
      protocolo.fecharComunicacao();
      CSIDebug.println(" fechou com sucesso ");

      Process pid        = null;
      String  comando    = "";
      
      // On other operating systems no command runs, but the intermediate file is still deleted and
      // the pause still happens.
      if (System.getProperty("os.name").equalsIgnoreCase("LINUX")){        
      
          // The first command comes from parameter COMANDO1_GERA_MFD_RFD and receives the
          // intermediate file name, type 3, both dates and user 1.
          comando =  ParametrosGeraisPDV.getDescricao("COMANDO1_GERA_MFD_RFD").trim() +" "+
                     arquivoDownload+" "+
                     tipoMFD+" "+
                     dataInicial+" "+
                     dataFinal+" "+                     
                     usuario ;                    
          CSIDebug.println(getClass()+" comando  " +comando);
          try{
            pid        = rt.exec(comando);
            String        line        = "";
            BufferedReader input    = new BufferedReader(new InputStreamReader(pid.getInputStream()));
            // Reading until end of stream makes the method wait until the command closes its
            // output.
            while((line = input.readLine()) != null){
              CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoMFD :: Line:: "+line);
            }
            input.close();
          
            // The second command comes from COMANDO2_GERA_MFD_RFD and gets only the target file's
            // name, not its path, plus the intermediate file, type 4, both dates and user 1.
            comando =  ParametrosGeraisPDV.getDescricao("COMANDO2_GERA_MFD_RFD").trim()+" "+
                       arquivo.getName().trim()+" "+
                       arquivoDownload+" "+                       
                       "4"+" "+
                       dataInicial+" "+
                       dataFinal+" "+
                       usuario ;
                       
          
            CSIDebug.println(getClass()+" comando  " +comando);
            pid        = rt.exec(comando);
            line        = "";
            input = new BufferedReader(new InputStreamReader(pid.getInputStream()));
            while((line = input.readLine()) != null){
              CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoMFD :: Line:: "+line);
            }
          
            input.close();
          }
          
          catch(Exception     e){
            // A failure in either command is only logged; the method goes on to cleanup and
            // reopening.
            CSIDebug.println(getClass()+" Exception  "  +e);
          }          
      }      
      // The intermediate file is resolved against the working directory and removed after the
      // commands.
      File   arquivoMFD = new File(arquivoDownload);
      if (arquivoMFD.exists() ){
        arquivoMFD.delete();
      }
      // Waits three seconds before the port is reopened.
      Thread.sleep(3000);
    } catch (Exception err){
      // Errors in this block are logged and not rethrown, so the caller gets no exception.
      err.printStackTrace();
      CSIDebug.println(" erro "+err);      
    } finally{
      // reabre a porta de sistema, tentando até conseguir
      CSIDebug.println(" tentar abrir comunica\u00e7\u00e3o ");      
      // If the first reopen fails, the loop retries every second with no limit and blocks until
      // the port opens; an interruption is printed and the retries continue.
      try{abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);  CSIDebug.println(" abriu ");} catch (ExcecaoErroInicializacaoPeriferico e){
        while (true){
          try{
            CSIDebug.println(" tentar abrir comunica\u00e7\u00e3o 23 ");
            Thread.sleep(1000);
            abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits); CSIDebug.println(" abriu "); break;}
          catch (InterruptedException ee){
            ee.printStackTrace();
          } catch (ExcecaoErroInicializacaoPeriferico nee){
            e.printStackTrace();
          }
        }
      }
    }
  }
  
  
  /**
   * Salva em um arquivo a memória fiscal de acordo com o intervalo de reduções.
   */
  public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial, int reducaoFinal) throws ExcecaoErroImpressora {
    setFlagReenvio(false);
    // Accepts a non-negative start no greater than the end; for example, 3 to 3 passes and 5 to 2
    // raises PER998.
    if ((reducaoInicial <= reducaoFinal) && (reducaoInicial >= 0)) {
      String cmd = StringUtil.sprintf("", new Object[] {
          new Integer(reducaoInicial), new Integer(reducaoFinal)});
      byte[] comando = StringUtil.asciiToByteArray(cmd);
      try {
        // The response, sized 13000, is written to the target file with a 120-second timeout; a
        // send error is swallowed.
        envia(comando, 13000, 120000,arquivo);
      } catch (ExcecaoErroImpressora e) {
      }
      // sinalizador de pouco papel
      if (flagPoucoPapel) {
        ExcecaoErroImpressora ee = new ExcecaoErroProblemasPapel("PER740", false);
        ee.setComandoAceito(true);
        ee.setPodeReenviar(false);
        throw ee;
      }
      // reabre a porta de sistema após o download, tentando até conseguir
      CSIDebug.println(" tentar abrir comunica\u00e7\u00e3o ");
      // If the first reopen fails, the loop retries every second with no limit until the port
      // opens.
      try{abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);} catch (ExcecaoErroInicializacaoPeriferico e){
        while (true){
          try{
            CSIDebug.println(" tentar abrir comunica\u00e7\u00e3o 23 ");
            Thread.sleep(1000);
            abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits); CSIDebug.println(" abriu "); break;}
          catch (InterruptedException ee){
            ee.printStackTrace();
          } catch (ExcecaoErroInicializacaoPeriferico nee){
            e.printStackTrace();
          }
        }
      }        
      CSIDebug.println(" abriu ");
    } else {
      CSIDebug.println("salvaMemoriaFiscalArquivoReducao:: ERRO reducaoInicial = "+reducaoInicial+" reducaoFinal="+reducaoFinal);
      throw new ExcecaoErroImpressora("PER998");
    }
  }
  

  /**
   * Envia um comando para o protocolo, gravando a resposta no arquivo
   * informado. O retorno do método somente será 0.
   * @throws ExcecaoErroImpressora
   */
  protected synchronized int envia(byte[] comando, int tamResposta, int timeOut, File arq) throws ExcecaoErroImpressora {    
    // The response goes to the file, not the resposta buffer, and flagPoucoPapel is left
    // unchanged.
    protocolo.envia(comando, tamResposta, timeOut, arq);
    return 0;
  }


  /**
   * Realiza uma venda
   * @param codigo Codigo do produto
   * @param descricao Descricao do produto
   * @param totalizador Totalizador
   * @param valorUnitario Valor unitario do produto
   * @param quantidade Quantidade de produto
   * @param valorTotal Valor total da venda
   * @param unidade Unidade de medida
   * @param layoutLinhaVenda Layout da linha de impressão da venda
   * @throws ExcecaoErroImpressora
   */
  public void vendeProduto(String codigo, String descricao, String totalizador,
                           CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
                           CSIBigDecimal valorTotal, String unidade,
                           CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
                           String descrDesconto, int layoutLinhaVenda) throws
      ExcecaoErroImpressora {
    // Delegates with an empty extra line, so no seller code or IMEI text is added.
    vendeProduto(codigo, descricao, totalizador, valorUnitario, quantidade,
                 valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto,
                 layoutLinhaVenda, "");
  }

  public void vendeProduto(String codigo, String descricao, String totalizador,
                           CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
                           CSIBigDecimal valorTotal, String unidade,
                           CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
                           String descrDesconto, int layoutLinhaVenda,
                           String linhaExtra) throws ExcecaoErroImpressora {
    boolean flagReenvioComando = getFlagReenvio();
    String codigoVendedor = "";
    setFlagReenvio(false);
    String cmd;
    int posicao = 0;
    if (flagReenvioComando) {
      posicao = cmos.getIndicadorPosicaoComando();
    } else {
      //Salva no CMOS a posição que determina
      //quais etapas já foram executadas
      setIndicadorPosCmd(0);
    }

    // A model string that is blank after trimming pads the code to 14 characters with '0'; any
    // other model, or null, pads to 13.
    String modeloImpressora = getModeloECF();

    if (modeloImpressora != null && modeloImpressora.trim().equals("")) {
      codigo = StringUtil.completaString(codigo, 14, '0', true);
    } else {
      codigo = StringUtil.completaString(codigo, 13, '0', true);
    }

    CSIDebug.println(getClass() + " codigo " + codigo);
    // ETAPA 0
    if (posicao == 0) {
      // For example, a 30-character description gives (30 + 18) % 48 = 0, so the second branch is
      // taken even when there is an extra line.
      int tam = (descricao.length() + 18) % 48;

      // The width given to substituiCaracterQuebraLinha is the code length when tam is positive
      // and an extra line is present; otherwise it is the code length plus 4.
      if (tam > 0 && linhaExtra != null && linhaExtra.trim().compareTo("") != 0) {
        descricao = substituiCaracterQuebraLinha(descricao, codigo.length());
      } else {
          descricao = substituiCaracterQuebraLinha(descricao, codigo.length() + 4);
       }

      // When ajustaValoresVendaPesoVariavel returns false, the unit price and quantity are
      // appended to the description text.
      if (!ajustaValoresVendaPesoVariavel(valorUnitario, quantidade, valorTotal)) {
        descricao = descricao + "         P.Unit: " + valorUnitario.toString() + ""
             + quantidade.toString();
      }

      if (linhaExtra != null && linhaExtra.trim().compareTo("") != 0) {
        // An extra line that does not start with "IMEI" is treated as a seller code, padded with
        // spaces to 14 or 13 characters, and later replaces the product code.
        if (!linhaExtra.startsWith("IMEI")) {
        codigoVendedor = linhaExtra;
        if (modeloImpressora != null && modeloImpressora.trim().equals("")) {
          codigoVendedor = StringUtil.completaString(codigoVendedor, 14, ' ',
           false);
        } else {
          codigoVendedor = StringUtil.completaString(codigoVendedor, 13, ' ',
           false);
        }
        }
        // In layout 8, the product code moves into the description after spaces sized to the
        // maximum line width minus the extra line length minus 5, and the extra line itself is not
        // appended.
        if (layoutLinhaVenda == 8 &&
            !linhaExtra.startsWith("IMEI")) {
          descricao = Formatador.justificarTexto("",
             getTamanhoMaximoLinhaTexto() - (linhaExtra.length() + 5), true,  ' ') + codigo 
              + ' ' + descricao;
        } else {
          descricao = descricao + linhaExtra;
        }
        if (!linhaExtra.startsWith("IMEI")) {
        codigo = codigoVendedor;
        }
      }

      // The description is cut to 199 characters for a blank model and to 200 for others.
      if (modeloImpressora != null && modeloImpressora.trim().equals("")) {
        if (descricao.length() > 199) {
          descricao = descricao.substring(0, 199);
        }
      } else {
        if (descricao.length() > 200) {
          descricao = descricao.substring(0, 200);
        }
      }
      // Stage 0 only prepares local strings and sends nothing to the printer.
      posicao = 1;
      //Salva no CMOS a posição que determina
      //quais etapas já foram executadas
      setIndicadorPosCmd(1);
    }
    // ETAPA 1
    if (posicao == 1) {

      // The two models take different field orders; the unit price is moved one decimal place
      // (12.50 becomes 125), and the discount is in cents (1.99 becomes 199).
      if (modeloImpressora != null && modeloImpressora.trim().equals("")) {
        cmd = StringUtil.sprintf("", new Object[] {
            codigo,
            totalizador,
            StringUtil.completaString(unidade, 2, '0', true).substring(0, 2),
            new Long(qtdeCalculada.longValue()),
            new Long(valorUnitarioCalculado.movePointRight(1).longValue()),
            new Long(valorDesconto.movePointRight(2).setScale(0,
            4).
                     longValue()),
            new Long(0),
            descricao + ""});

      } else {
        cmd = StringUtil.sprintf("", new Object[] {
            totalizador,
            new Long(valorUnitarioCalculado.movePointRight(1).longValue()),
            new Long(qtdeCalculada.longValue()),
            new Long(valorDesconto.movePointRight(2).setScale(0,
            4).
                     longValue()),
            new Long(0),
            StringUtil.completaString("", 22, '0', false),
            StringUtil.completaString(unidade, 2, '0', true).substring(0, 2),
            codigo + "" ,
            descricao + ""});

      }

      byte[] comando = StringUtil.asciiToByteArray(cmd);
        
      // o byte 0x81 é enviado como 0x00
      for (int i = 0; i < comando.length; i++) {
        if (comando[i] == (byte) 0x81) {
          comando[i] = (byte) 0x00;
        }
      }

      try {
        // 30-second timeout; a send error is handed to ajustaPosicaoComando with stage 2.
        envia(comando, 0, 30000);
      } catch (ExcecaoErroImpressora e) {
        ajustaPosicaoComando(e, 2);
      }
      posicao = 2;
      setIndicadorPosCmd(2);
    }
    // ETAPA 2
    if (posicao == 2) {
      try {

        // All the running totals and the reset stage are committed in one transaction.
        cmos.beginTransaction();
        cmos.setIndicadorPosicaoComando(0);
        CSIBigDecimal valorTributacao;
        // Net value: a total of 10.00 with a discount of 1.00 gives 9.00.
        CSIBigDecimal valorLiquido = valorTotal.subtract(valorDesconto);
        // Totalizers FF, II and NN add no tax; any other value is parsed as a 1-based rate index.
        if (!totalizador.equals("FF") &&
            !totalizador.equals("II") &&
            !totalizador.equals("NN")) {
          try {
            // For example, totalizer "03" uses index 2, and a net of 9.00 at a rate of 18.00 gives
            // 162.00, moved two places left to 1.62.
            valorTributacao = valorLiquido.multiply(tabelaAliquotas[
                Integer.parseInt(totalizador) - 1]).movePointLeft(2).setScale(2,
                4);
          } catch (Exception e) {
            // A non-numeric totalizer, an out-of-range index such as "00" or "17", or a null rate
            // rolls back and raises PER800.
            try {
              cmos.rollbackTransaction();
            } catch (ExcecaoNaoLocal ee) {
            }
            CSIDebug.println(e);
            throw new ExcecaoErroFiscal("PER800");
          }
          cmos.setTotalTributacao(cmos.getTotalTributacao().add(valorTributacao));
        }
        // The amount due is set to the new running sale total, replacing any earlier value.
        CSIBigDecimal totalVenda = cmos.getTotalVenda();
        totalVenda = totalVenda.add(valorLiquido);
        cmos.setTotalVenda(totalVenda);
        cmos.setValorAReceber(totalVenda);
        // Only a nonzero discount is added to the discount total.
        if (!valorDesconto.equals(CSIBigDecimal.getZero())) {
          cmos.setTotalDescontos(cmos.getTotalDescontos().add(valorDesconto));
        }
        cmos.commitTransaction();
      } catch (ExcecaoNaoLocal e) {
        // A cmos failure here raises PER730 without allowing a resend.
        ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
        ee.setComandoAceito(false);
        ee.setPodeReenviar(false);
        throw ee;
      }
    }
  }
}
