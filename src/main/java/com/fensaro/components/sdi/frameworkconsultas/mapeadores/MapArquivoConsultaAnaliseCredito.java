/*
 * Reads a plain-text query file line by line and turns a record starting with "160" into a
 * MensagemConsultaAnaliseCredito. identificaMapeador scans the same file and reports true at the
 * first such line, treating missing or unreadable files as false. converte sets the global
 * CSIDebug.debug flag from the "Debug" configuration constant and restores the previous value in
 * its finally block, so the debug printing inside converteTipo160 follows that setting during the
 * conversion. converteTipo160 cuts fixed-width fields at advancing offsets and wraps parse or
 * length failures in ExcecaoMapeamentoArquivo naming the field being read.
 */
package com.fensaro.components.sdi.frameworkconsultas.mapeadores;

import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaAnaliseCredito;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoMapeamentoArquivo;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * <P>Mapeamento de um Arquivo de Consulta de Analise de Credito. Este mapeador é usado 
 * quando uma Analise de Credito está para ser consultada.</P>
 */
public class MapArquivoConsultaAnaliseCredito extends MapArquivoConsultaGeral
        implements IntMapArquivoConsulta {

    /**
     * Joined with a field name to form campoEmProcessamento, which each mapping exception carries
     * so the error names the field that failed.
     */
    private static final String CAB_CAMPOS_160 = "REGISTRO: 160 - CAMPO: ";

    /** Tipo de consulta efetuada */
    public static final String TIPO_CONSULTA_ANALISE_CREDITO = "160";
    
    /**
     * Always passed to setEmpresa, while the company digit read from the line goes to
     * setCodEmpresa.
     */
    private static final int EMPRESA_FIXA = 1;

    /**
     * Realiza o mapeamento dos dados de um arquivo de entrada para uma mensagem
     * e consulta. Usado para Analise de Credito.
     */
    public Mensagem converte(String arquivo) throws ExcecaoMapeamentoArquivo {
      // Stays null when no non-blank line starts with "160", so converte then returns null rather
      // than throwing.
      Mensagem msg = null;
      FileReader fr = null;
      BufferedReader br = null;
      // Recebe o debug que estiver programado:
      boolean oldCSIDebug = CSIDebug.debug;
      try {
        // If the Debug constant is absent, the flag keeps whatever value it had before the call; a
        // description other than "true" (any case) turns debug off.
        try {
            // Seta o valor de debug conforme o configurado para a aplicacao:
            CSIDebug.debug = (new Boolean(ConfiguracoesEntradaSDI.getConstante(
                    "Debug").getDescricao())).booleanValue();
        } catch (ExcecaoObjetoInexistente eoe) {
        //  nao deve fazer nada neste caso pois o arquivo nao contem a
        // constante de Debug. USar debug padrao como true ou false
        }
        // A missing file surfaces below as SDIPIE39, other read errors as SDIPIE40.
        fr = new FileReader(arquivo);
        br = new BufferedReader(fr);
        String linha = null;
        while ((linha = br.readLine()) != null) {
          if (!(linha.trim().equals(""))) {
              // Every matching line is converted and overwrites msg, so when a file holds several
              // "160" lines the last one is returned.
              if (linha.startsWith(TIPO_CONSULTA_ANALISE_CREDITO)) {
                  msg = converteTipo160(linha,
                          this.obtemComponenteConsulta(arquivo));
              }
          }
        }
      } catch (FileNotFoundException e) {
        throw new ExcecaoMapeamentoArquivo("SDIPIE39", e);
      } catch (IOException e) {
        throw new ExcecaoMapeamentoArquivo("SDIPIE40", e);
      } finally {
        try {
          if (br != null) {
            br.close();
          }
          if (fr != null) {
            fr.close();
          }
        } catch (IOException ioe) {
          throw new ExcecaoMapeamentoArquivo("SDIPIE41", ioe);
        }
        // Puts back the flag saved at the start so the configured value does not stay in effect
        // for other CSIDebug users.
        CSIDebug.debug = oldCSIDebug;
      }
      return msg;
    }

    /**
     * Indica a possibilidade do tipo de consulta ser representado por este mapeador.
     * Usada para indicar que este eh um arquivo de consulta de Analise de Credito.
     */
    public boolean identificaMapeador(String nomeArquivo) {
      CSIDebug.println(
          "MapArquivoConsultaAnaliseCredito.identificaMapeador() - nomeArquivo:"
              + nomeArquivo);
      boolean retorno = false;
      FileReader fr = null;
      BufferedReader br = null;
      try {
        fr = new FileReader(nomeArquivo);
        br = new BufferedReader(fr);
        String linha = null;
        while ((linha = br.readLine()) != null) {
          if (!(linha.trim().equals(""))) {
              // Whitespace-only lines are skipped; scanning stops at the first line with the "160"
              // prefix.
              if (linha.startsWith(TIPO_CONSULTA_ANALISE_CREDITO)) { // 160
              retorno = true;
              break;
            }
          }
        }
      } catch (FileNotFoundException e) {
          // A file that cannot be opened or read is simply not claimed by this mapper instead of
          // raising an error.
          retorno = false;
      } catch (IOException e) {
          retorno = false;
      } finally {
        try {
          if (br != null) {
            br.close();
          }
          if (fr != null) {
            fr.close();
          }
        } catch (IOException ioe) {
        }
      }
      return retorno;
    }

    /**
     * Realiza a conversao de uma linha de Analise de Credito para os campos da mensagem
     */
    private Mensagem converteTipo160(String linha, String numComponente)
            throws ExcecaoMapeamentoArquivo {
      MensagemConsultaAnaliseCredito msg = null;
      int indice = 0;
      String campoEmProcessamento = "";
      try {
          // Skips the three-character record type; the fields that follow occupy offsets 3 to
          // 1690, so a shorter line throws IndexOutOfBoundsException and is reported as SDIPIE38
          // for the first field that runs past the end.
          indice += 3;
          campoEmProcessamento = CAB_CAMPOS_160 + "CODCLI";
          String codClienteStr = linha.substring(indice, indice + 15);
          // parseLong accepts digits with an optional sign only, so blanks in the 15 characters
          // raise NumberFormatException, mapped to SDIPIE37; "000000000012345" becomes 12345.
          long codCliente = Long.parseLong(codClienteStr);
          indice += 15;
          CSIDebug.println("160 - C\u00f3digo do cliente = [" + codCliente + "]");

          campoEmProcessamento = CAB_CAMPOS_160 + "VALOR_TOTAL";
          String valTotal = linha.substring(indice, indice + 15);
          indice += 15;
          CSIBigDecimal valorTotal = new CSIBigDecimal(valTotal);
          valorTotal = valorTotal.divide(CSIBigDecimal.CEM, 2, 7);

          CSIDebug.println("160 - Valor total = [" + valorTotal + "]");

          campoEmProcessamento = CAB_CAMPOS_160 + "CODFIL";
          String codFilStr = linha.substring(indice, indice + 5);
          int codFil = Integer.parseInt(codFilStr);
          indice += 5;
          CSIDebug.println("160 - Codigo da loja = [" + codFil + "]");

          campoEmProcessamento = CAB_CAMPOS_160 + "DATA_COMPRA";
          String dataCompraStr = linha.substring(indice, indice + 8);
          indice += 8;
          Data dataCompra = null;
          // An all-zero date means no purchase date and leaves dataCompra null; otherwise the text
          // is read as four digits of year, two of month and two of day.
          if (!dataCompraStr.equals("00000000")) {
              int anoEntr = Integer.parseInt(dataCompraStr.substring(0, 4));
              int mesEntr = Integer.parseInt(dataCompraStr.substring(4, 6));
              int diaEntr = Integer.parseInt(dataCompraStr.substring(6));
              // Invalid day, month or year from Data is rethrown with that exception's own code
              // plus the field name.
              try {
                  dataCompra = new Data(diaEntr, mesEntr, anoEntr);
              } catch (ExcecaoDiaInvalido e) {
                  throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "",
                          campoEmProcessamento, e);
              } catch (ExcecaoMesInvalido e) {
                  throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "",
                          campoEmProcessamento, e);
              } catch (ExcecaoAnoInvalido e) {
                  throw new ExcecaoMapeamentoArquivo(e.getCodigo(), "",
                          campoEmProcessamento, e);
              }
          }
          CSIDebug.println("160 - Data da Compra = [" + dataCompra + "]");

          campoEmProcessamento = CAB_CAMPOS_160 + "PARCELAS";
          // The 1620-character installment block is passed on as raw text without any parsing
          // here.
          String parcelas = linha.substring(indice, indice + 1620);
          indice += 1620;
          CSIDebug.println("160 - Parcelas = [" + parcelas + "]");

          campoEmProcessamento = CAB_CAMPOS_160 + "NUMPEDIDO";
          String numPedPrinc = linha.substring(indice, indice + 12);
          long numPedido = Long.parseLong(numPedPrinc);
          indice += 12;
          CSIDebug.println("160 - Numero do pedido  = [" + numPedido + "]");

          campoEmProcessamento = CAB_CAMPOS_160 + "CODEMPRESA";
          // A single digit, so only values 0 to 9 fit this field.
          String strCodEmpresa = linha.substring(indice, indice + 1);
          long codEmpresa = Long.parseLong(strCodEmpresa);
          indice += 1;
          CSIDebug.println("160 - Codigo da empresa  = [" + codEmpresa + "]");

          campoEmProcessamento = CAB_CAMPOS_160 + "CODFUNC";
          String strCodFuncionario = linha.substring(indice, indice + 11);
          long codFuncionario = Long.parseLong(strCodFuncionario);
          indice += 11;
          CSIDebug.println("160 - Codigo do funcionario  = ["
                  + codFuncionario + "]");
          
          // The message is built only after every field has parsed, so a bad line yields an
          // exception and never a partially filled message.
          msg = new MensagemConsultaAnaliseCredito();
          // The store code is kept both as text and as int; building the text from the parsed int
          // drops leading zeros, so "00012" becomes "12".
          msg.setCodigoLoja(codFil + "");
          msg.setNumeroComponente(numComponente);
          msg.setCodFil(codFil);
          msg.setCodCliente(codCliente);
          msg.setValTotal(valorTotal);
          msg.setData(dataCompra);
          msg.setParcelas(parcelas);
          msg.setPedido(numPedido);
          msg.setEmpresa(EMPRESA_FIXA);
          msg.setCodEmpresa(codEmpresa);
          msg.setCodFuncionario(codFuncionario);
      } catch (NumberFormatException nfe) {
          // Any non-numeric field text ends up here, tagged with the field that was being read.
          throw new ExcecaoMapeamentoArquivo("SDIPIE37",
              "", campoEmProcessamento, nfe);
      } catch (IndexOutOfBoundsException iob) {
          throw new ExcecaoMapeamentoArquivo("SDIPIE38",
              "", campoEmProcessamento, iob);
      }
      return msg;
    }

}
