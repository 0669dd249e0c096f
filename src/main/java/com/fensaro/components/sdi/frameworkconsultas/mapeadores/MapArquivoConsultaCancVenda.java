package com.fensaro.components.sdi.frameworkconsultas.mapeadores;

import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaCancVenda;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoMapeamentoArquivo;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * <P>Mapeamento de um Arquivo de Consulta de Cancelamento de Venda. Este mapeador é usado 
 * quando uma Consulta de Cancelamento de Venda é feita.</P>
 */
public class MapArquivoConsultaCancVenda extends MapArquivoConsultaGeral 
	implements IntMapArquivoConsulta {

  private static final String CAB_CAMPOS_170 = "REGISTRO: 170 - CAMPO: ";

  /** Tipo de consulta efetuada */
  public static final String TIPO_CONSULTA_CANC_VENDA = "170";

  /**
   * Realiza o mapeamento dos dados de um arquivo de entrada para uma mensagem
   * e consulta. Usado para consulta de Cancelamento de Venda.
   */
  public Mensagem converte(String arquivo) throws ExcecaoMapeamentoArquivo {
    Mensagem msg = null;
    FileReader fr = null;
    BufferedReader br = null;
    // Recebe o debug que estiver programado:
    boolean oldCSIDebug = CSIDebug.debug;
    try {
      try {
          // Seta o valor de debug conforme o configurado para a aplicacao:
          CSIDebug.debug = (new Boolean(ConfiguracoesEntradaSDI.getConstante(
                  "Debug").getDescricao())).booleanValue();
      } catch (ExcecaoObjetoInexistente eoe) {
      //  nao deve fazer nada neste caso pois o arquivo nao contem a constante
      //    de Debug. USar debug padrao como true ou false
      }
      fr = new FileReader(arquivo);
      br = new BufferedReader(fr);
      String linha = null;
      // Every non-blank line beginning with "170" is converted and only the last is kept; a file
      // with none returns null.
      while ((linha = br.readLine()) != null) {
        if (!(linha.trim().equals(""))) {
          if (linha.startsWith(TIPO_CONSULTA_CANC_VENDA)) {
            msg = converteTipo170(linha);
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
        // A failure on close replaces any exception already thrown and skips restoring the debug
        // flag below.
        throw new ExcecaoMapeamentoArquivo("SDIPIE41", ioe);
      }
      CSIDebug.debug = oldCSIDebug;
    }
    return msg;
  }

  /**
   * Indica a possibilidade do tipo de consulta ser representado por este mapeador.
   * Usada para indicar que este eh um arquivo de consulta de Cancelamento de Venda.
   */
  public boolean identificaMapeador(String nomeArquivo) {
    CSIDebug.println(
        "MapArquivoConsultaCancVenda.identificaMapeador - nomeArquivo:"
            + nomeArquivo);
    boolean retorno = false;
    FileReader fr = null;
    BufferedReader br = null;
    try {
      // The whole file is scanned, so a "170" line anywhere identifies it.
      fr = new FileReader(nomeArquivo);
      br = new BufferedReader(fr);
      String linha = null;
      while ((linha = br.readLine()) != null) {
        if (!(linha.trim().equals(""))) {
            if (linha.startsWith(TIPO_CONSULTA_CANC_VENDA)) { // 170
            retorno = true;
            break;
          }
        }
      }
    } catch (FileNotFoundException e) {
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
   * Realiza a conversao de uma linha de Cancelamento de Venda para os campos da mensagem
   */
  private Mensagem converteTipo170(String linha)
      throws ExcecaoMapeamentoArquivo {
    MensagemConsultaCancVenda msg = null;
    int indice = 0;
    String campoEmProcessamento = "";
    try {
        indice += 3;
        campoEmProcessamento = CAB_CAMPOS_170 + "CODFIL";
        // Record layout after the 3-character type "170": CODFIL 5, NUMCXA 3, CODCLI 15,
        // DATAVENCTO 8, NRCANCDEV 12, so at least 46 characters are needed.
        String codFil = linha.substring(indice, indice + 5);
        indice += 5;
        CSIDebug.println("170 - Codigo da loja = [" + codFil + "]");

        campoEmProcessamento = CAB_CAMPOS_170 + "NUMCXA";
        String numCxa = linha.substring(indice, indice + 3);
        indice += 3;
        CSIDebug.println("170 - Numero do caixa = [" + numCxa + "]");

        campoEmProcessamento = CAB_CAMPOS_170 + "CODCLI";
        String codCli = linha.substring(indice, indice + 15);
        indice += 15;
        CSIDebug.println("170 - Codigo do cliente = [" + codCli + "]");

        campoEmProcessamento = CAB_CAMPOS_170 + "DATAVENCTO";
        String dataVencStr = linha.substring(indice, indice + 8);
        indice += 8;
        Data dataVenc = null;
        // All zeros means no due date, and the message gets a null date instead of an error.
        if (!dataVencStr.equals("00000000")) {
            int ano = Integer.parseInt(dataVencStr.substring(0, 4));
            int mes = Integer.parseInt(dataVencStr.substring(4, 6));
            // The date is read as yyyyMMdd, year first.
            int dia = Integer.parseInt(dataVencStr.substring(6));
            try {
                dataVenc = new Data(dia, mes, ano);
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
        CSIDebug.println("170 - Data de vencimento = [" + dataVenc + "]");

        campoEmProcessamento = CAB_CAMPOS_170 + "NRCANCDEV";
        long nrCancDev = Long.parseLong(linha.substring(indice, indice + 12));
        indice += 12;
        CSIDebug.println("170 - Numero do cancelamento / devolucao = ["
                + nrCancDev + "]");

        msg = new MensagemConsultaCancVenda();
        msg.setCodigoLoja(codFil);
        // The three-character till number is stored as the component number;
        // obtemComponenteConsulta is not used here.
        msg.setNumeroComponente(numCxa);
        msg.setCodCli(codCli);
        msg.setDataVencto(dataVenc);
        msg.setNrCancDev(nrCancDev);
    } catch (NumberFormatException nfe) {
        throw new ExcecaoMapeamentoArquivo("SDIPIE37",
                "", campoEmProcessamento, nfe);
    } catch (IndexOutOfBoundsException iob) {
        throw new ExcecaoMapeamentoArquivo("SDIPIE38",
                "", campoEmProcessamento, iob);
    }
    return msg;
  }

}
