package com.fensaro.components.sp;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.estruturaEmpresa.ConjuntoSetorTelefone;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.estruturaEmpresa.SetorTelefone;
import com.fensaro.info.produtosEP.DadosCargaBalanca;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.fechamentoDiaRelacional.FechamentoDiaR;
import com.fensaro.services.fechamentoDiaRelacional.ListaBufferLojasR;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class SpRotinasOperacionais extends SP {

  /**
   * Throws ExcecaoObjetoInexistente with code "SIT009" when the store is not registered; the
   * store's buffered processing is finalized before the status is read.
   */
  public Collection buscaSituacaoComponentePorDataR(String codigoLoja, Data data) throws ExcecaoErroCAD,
                                                                                         ExcecaoNaoLocal, ExcecaoComunicacaoComServidor,
                                                                                         RemoteException, ExcecaoObjetoInexistente {
    CSIDebug.println("SpRotinasOperacionais :: buscaSituacaoComponentePorData -> Iniciando o codigo do metodo de busca...");

    boolean lojaExiste;
    IntRepositorioLojas cadastroLoja = FabricaDALEP.getCadastroLojas();

    ChaveString chaveLoja = new ChaveString(codigoLoja);
    CSIDebug.println("SpRotinasOperacionais :: buscaSituacaoComponentePorData->Chave =>" + chaveLoja.getValor());
    lojaExiste = cadastroLoja.consulta(chaveLoja);
    CSIDebug.println("SpRotinasOperacionais :: buscaSituacaoComponentePorData->lojaExiste =>" + String.valueOf(lojaExiste));
    if (! lojaExiste) {
      throw new ExcecaoObjetoInexistente("SIT009");
    }
    // This must run before the query so the result reflects work still held in the buffer for this
    // store.
    ListaBufferLojasR.finalizaProcLoja(codigoLoja);
    Collection resultado = FechamentoDiaR.buscaSituacaoComponentePorData(codigoLoja, data);
    return resultado;
  }


  /**
   * Appends one Filizola Platina item line: 6-digit code, "P", description cut or padded to 22,
   * 7-digit price without separators, 3-digit validity, then the nutrition text.
   */
  private void escreveArquivoIntegracaoBalancaFilizolaPlatinaInfNutr(String nomeArquivo, DadosCargaBalanca dcb, String infNutr) {

    FileOutputStream fileBalanca = null;
    PrintWriter pw = null;

    try {
      // The file is opened in append mode so each call adds to it; a missing directory only prints
      // the stack trace and nothing is written.
      fileBalanca = new FileOutputStream(nomeArquivo, true);
      pw = new PrintWriter(fileBalanca);

      String ean = "", desc = "", preco = "", valid = "";

      ean = StringUtil.completeStringZERO(dcb.getCodigoAutomacao().getValor().trim(), 6);
      desc = dcb.getDescricaoCompacta().getValor();
      int tam = desc.length();
      if (tam > 22) {
        desc = desc.substring(0, 22);
      } else {
        desc = StringUtil.completeStringCHAR(desc, 22);
      }
      preco = dcb.getPrecoPraticado().getValor().getValor().toString().trim();
      // Both "." and "," are stripped so the price becomes implied-decimal digits, e.g. "12.50"
      // turns into "0001250".
      preco = StringUtil.removeChar(preco, '.');
      preco = StringUtil.removeChar(preco, ',');
      preco = StringUtil.completeStringZERO(preco.trim(), 7);
      valid = dcb.getValidade().getValor().trim();
      valid = StringUtil.completeStringZERO(valid, 3);

      pw.print(ean);
      pw.print("P");
      pw.print(desc);
      pw.print(preco);
      pw.print(valid);
      pw.println(infNutr);

    } catch (FileNotFoundException fnfe) {
      fnfe.printStackTrace();
    } finally {
      if (pw != null) {
        pw.close();
      }
      if (fileBalanca != null) {
        try {
          fileBalanca.close();
        } catch (IOException nfe) {}
      }
    }
  }



  /**
   * Appends the 4-digit automation code followed by the Toledo nutrition line, which already
   * carries its own CRLF, so print is used instead of println.
   */
  private void escreveArquivoIntegracaoBalancaToledoInfNutr(String nomeArquivo, DadosCargaBalanca dcb, String infNutr) {

    FileOutputStream fileBalanca = null;
    PrintWriter pw = null;

    try {
      fileBalanca = new FileOutputStream(nomeArquivo, true);
      pw = new PrintWriter(fileBalanca);

      // info nutr na toledo: codigo de automacao seguido da linha de info nutr

      String ean = "";

      ean = StringUtil.completeStringZERO(dcb.getCodigoAutomacao().getValor().trim(), 4);

      pw.print(ean);
      pw.print(infNutr);

    } catch (FileNotFoundException fnfe) {
      fnfe.printStackTrace();
    } finally {
      if (pw != null) {
        pw.close();
      }
      if (fileBalanca != null) {
        try {
          fileBalanca.close();
        } catch (IOException nfe) {}
      }
    }
  }


  private String formataInfNutri(String tipoBalanca, String entrada) {

    // Monta a linha de info nutr conforme o tipo de balanca ("03" ou "04")

    StringBuffer linhaSaida = new StringBuffer();
    StringBuffer linhaValDia = new StringBuffer();
    int cont = 1;

    boolean primeiraVez = true;

    StringTokenizer st = new StringTokenizer(entrada, "#");

    // With fewer than 10 tokens nothing is appended and an empty string is returned; tokens beyond
    // the tenth are ignored.
    if (st.countTokens() >= 10) {

      while (cont <= 10) {

        String infNutr = (String) st.nextElement();

        // Each "#"-separated record is read at fixed offsets up to index 24, so a token shorter
        // than 24 characters throws StringIndexOutOfBoundsException; characters 7 to 11 are
        // skipped.
        String codNutri = infNutr.substring(0, 2);
        String valPorcao = infNutr.substring(2, 5);
        String unPorcao = infNutr.substring(5, 7);
        String tipoNutr = infNutr.substring(12, 13);
        String valNutrInt = infNutr.substring(13, 18);
        String valNutrDec = infNutr.substring(18, 20);
        String percValDia = infNutr.substring(20, 24);

        // Balanca Filizola Platina
        if (tipoBalanca.equals("03")) {
          // The "@" marker and the portion, padded to 35 characters, are written once, ahead of
          // the first nutrient only.
          if (primeiraVez) {
            linhaSaida.append("@");
            linhaSaida.append(StringUtil.completaString(valPorcao + unPorcao, 35, ' ', false));
            primeiraVez = false;
          }

          // For value types 9, 1 and 5 the numeric value is replaced by the codes 65535, 65534 and
          // 65533 respectively, so the nutrient's own digits are not written.
          if (tipoNutr.equals("9") || tipoNutr.equals("1") || tipoNutr.equals("5")) {

            //Adicionar os proximos 5 caracteres do campo VALOR NUTRICIONAL, de acordo com o TIPO DE VALOR

            if (tipoNutr.equals("9")) {
              valNutrInt = "65535";
            } else if (tipoNutr.equals("1")) {
              valNutrInt = "65534";
            } else if (tipoNutr.equals("5")) {
              valNutrInt = "65533";
            }
            linhaSaida.append(valNutrInt);

          } else {

            // Nutrients 08 and 09 carry one decimal place: with valNutrInt "00123" and valNutrDec
            // "45" this writes "01234".
            if (codNutri.equals("08") || codNutri.equals("09")) {
              //Adicionar os ultimos 4 caracteres do campo VALOR NUTRICIONAL + primeira casa decimal
              linhaSaida.append(valNutrInt.substring(1, 5));
              linhaSaida.append(valNutrDec.substring(0, 1));
            } else {
              //Adicionar os ultimos 5 caracteres do campo VALOR NUTRICIONAL.
              linhaSaida.append(valNutrInt);
            }

          }

          //VALOR DIARIO
          linhaSaida.append(percValDia);
        }

        //Balanca Toledo
        if (tipoBalanca.equals("04")) {


          //Primeiro trecho, em que o cod. info. nutr = 0 e montado a primeira linha da info. nutr. da toledo
          if (primeiraVez) {
            // The first Toledo block is "0", the 3-digit portion, a unit digit (0 for G or GR, 1
            // for ML, 2 otherwise) and five zeros.
            linhaSaida.append("0");
            linhaSaida.append(valPorcao);

            String unPorc = "";
            if (unPorcao.trim().equalsIgnoreCase("G") || unPorcao.trim().equalsIgnoreCase("GR")) {
              unPorc = "0";
            } else {
              if (unPorcao.trim().equalsIgnoreCase("ML")) {
                unPorc = "1";
              } else {
                unPorc = "2";
              }
            }
            linhaSaida.append(unPorc);

            linhaSaida.append("00000");

            primeiraVez = false;
          }

          if (codNutri.equals("01") || codNutri.equals("02") || codNutri.equals("06") || codNutri.equals("08")) {
            //Adicionar os ultimos 3 caracteres do campo VALOR NUTRICIONAL
            linhaSaida.append(valNutrInt.substring(2, 5));
            // For nutrient 02 an extra flag digit follows the value: 1 when the value type is 9, 1
            // or 5, otherwise 0.
            if (codNutri.equals("02")) {
              String menorGrama = "0";
              if (tipoNutr.equals("9") || tipoNutr.equals("1") || tipoNutr.equals("5")) {
                menorGrama = "1";
              }
              linhaSaida.append(menorGrama);
            }
          }

          if (codNutri.equals("04") || codNutri.equals("05")) {
            //Adicionar os ultimos 2 caracteres do campo VALOR NUTRICIONAL + primeira casa decimal
            linhaSaida.append(valNutrInt.substring(3, 5) + valNutrDec.substring(0, 1));
          }

          // Nutrients 03 and 07 write only the last two integer digits plus the same 0/1 flag
          // digit used for nutrient 02.
          if (codNutri.equals("03") || codNutri.equals("07")) {
            linhaSaida.append(valNutrInt.substring(3, 5));
            if (codNutri.equals("03") || codNutri.equals("07")) {
              String menorGrama = "0";
              if (tipoNutr.equals("9") || tipoNutr.equals("1") || tipoNutr.equals("5")) {
                menorGrama = "1";
              }
              linhaSaida.append(menorGrama);
            }
          }

          // Nutrient 09 keeps two integer digits and both decimals, so "00012" with "34" becomes
          // "1234".
          if (codNutri.equals("09")) {
            //Adicionar os ultimos 2 caracteres do campo VALOR NUTRICIONAL + as duas casas decimais
            linhaSaida.append(valNutrInt.substring(3, 5) + valNutrDec.substring(0, 2));
          }

          if (codNutri.equals("10")) {
            //Adicionar os ultimos 4 caracteres do campo VALOR NUTRICIONAL
            linhaSaida.append(valNutrInt.substring(1, 5));
          }

          // Adicionando os dois ultimos caracteres do valor diario
          linhaValDia.append(percValDia.substring(2, 4));

        }

        // Atualizando o contador do While.
        cont++;

      }

      // For Toledo the daily-value digits, collected separately during the loop, are appended
      // after all nutrient values and the line ends in CRLF; the Filizola line has no terminator
      // here because the caller's println adds it.
      if (tipoBalanca.equals("04")) {
        linhaSaida.append(linhaValDia.toString());
        linhaSaida.append("\r\n");
      }

    }

    // Retornando a linha da info. nutr.
    return linhaSaida.toString();
  }


  /**
   * Appends record type 10 of the Resmag map: CNPJ with 14 digits, state registration, name, city,
   * UF, ten zeros, start and end dates with 8 characters each, then the fixed flags "2", "3" and
   * "1".
   */
  private void escreveReg10MapaResmag(String nomeArquivo, Loja loja, Periodo periodo) {

    // criacao do reg 10 do Resmag
    CSIDebug.println("SpRotinasOperacionais :: escreveReg10MapaResmag ->INICIO");

    boolean zeroAEsquerda = true, espacoAEsquerda = false;

    FileOutputStream fileSI = null;
    PrintWriter pw = null;

    try {

      fileSI = new FileOutputStream(nomeArquivo, true);
      pw = new PrintWriter(fileSI);

      // montando de acordo com o layout do Resmag

      CSIDebug.println("SpRotinasOperacionais :: escreveReg10MapaResmag ->1");
      pw.print("10");
      pw.print(StringUtil.completaString(loja.getCGC().getCodigo() + loja.getCGC().getDigitoVerificador(), 14, '0', zeroAEsquerda));
      pw.print(StringUtil.completaString(loja.getInscricaoEstadual(), 14, ' ', espacoAEsquerda));
      pw.print(StringUtil.completaString(loja.getNome(), 35, ' ', espacoAEsquerda));
      pw.print(StringUtil.completaString(loja.getEndereco().getCidade(), 30, ' ', espacoAEsquerda));
      pw.print(StringUtil.completaString(loja.getEndereco().getUF(), 2, ' ', espacoAEsquerda));
      // Ine Substituto, vazio
      pw.print(StringUtil.completaString("", 10, '0', zeroAEsquerda));
      pw.print(StringUtil.completaString(periodo.getInicio().dataToString(), 8, '0', zeroAEsquerda));
      pw.print(StringUtil.completaString(periodo.getFim().dataToString(), 8, '0', zeroAEsquerda));
      // Operacao do Arquivo
      pw.print("2");
      // Estrutura dos Registros de Itens
      pw.print("3");
      // Tipo de Leitura
      pw.println("1");

      CSIDebug.println("SpRotinasOperacionais :: escreveReg10MapaResmag ->FIM");

    } catch (FileNotFoundException fnfe) {
      fnfe.printStackTrace();
    } finally {
      if (pw != null) {
        pw.flush();
        pw.close();
      }
      if (fileSI != null) {
        try {
          fileSI.flush();
          fileSI.close();
        } catch (IOException nfe) {}
      }
    }

  }


  private void escreveReg11MapaResmag(String nomeArquivo, Loja loja, Periodo periodo) {

    // criacao do reg 11 do Resmag

    CSIDebug.println("SpRotinasOperacionais :: escreveReg11MapaResmag ->INICIO");

    boolean zeroAEsquerda = true, espacoAEsquerda = false;

    FileOutputStream fileSI = null;
    PrintWriter pw = null;

    try {

      fileSI = new FileOutputStream(nomeArquivo, true);
      pw = new PrintWriter(fileSI);

      // montando de acordo com o layout do Resmag

      pw.print("11");
      pw.print(StringUtil.completaString(loja.getEndereco().getLogradouro(), 34, ' ', espacoAEsquerda));
      // Number and complement are concatenated with "" so that a null complement is written as the
      // text "null".
      pw.print(StringUtil.completaString(loja.getEndereco().getNumero() + "", 5, '0', zeroAEsquerda));
      pw.print(StringUtil.completaString(loja.getEndereco().getComplemento() + "", 22, ' ', espacoAEsquerda));
      pw.print(StringUtil.completaString(loja.getEndereco().getBairro(), 15, ' ', espacoAEsquerda));
      // The CEP is cut to its first 8 characters, so a value shorter than 8 throws before anything
      // is printed for this record.
      pw.print(StringUtil.completaString(loja.getEndereco().getCEP().substring(0, 8), 8, '0', zeroAEsquerda));
      pw.print(StringUtil.completaString(loja.getNome(), 28, ' ', espacoAEsquerda));
      String numFone = "";
      ConjuntoSetorTelefone conjTel = loja.getTelefones();
      // Only the first phone of the set is used as DDD plus number; with no phones the field is
      // written as 12 zeros.
      if (! conjTel.vazio()) {
        Enumeration enumeration = conjTel.elementos();
        SetorTelefone setorFone = (SetorTelefone) enumeration.nextElement();
        numFone = setorFone.getTelefone().getDDD().trim() + setorFone.getTelefone().getNumero().trim();
      }
      pw.println(StringUtil.completaString(numFone.trim(), 12, '0', zeroAEsquerda));

      CSIDebug.println("SpRotinasOperacionais :: escreveReg11MapaResmag ->FIM");

    } catch (FileNotFoundException fnfe) {
      fnfe.printStackTrace();
    } finally {
      if (pw != null) {
        pw.flush();
        pw.close();
      }
      if (fileSI != null) {
        try {
          fileSI.flush();
          fileSI.close();
        } catch (IOException nfe) {}
      }
    }

  }

}
