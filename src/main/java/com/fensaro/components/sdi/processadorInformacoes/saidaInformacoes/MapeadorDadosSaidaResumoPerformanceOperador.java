/*
 * Turns an operator-performance summary into one fixed-layout text line per detail layout. Each
 * DetalheSDI gets two passes over its fields. The first pass writes the operator code into the
 * class field that carries that name, and copies any field whose external name matches a checksum
 * entry into that entry. The second pass concatenates the fields' string values. Because the
 * second pass runs only after the first has filled the fields, each line shows the values just
 * set, and the checksum array passed in is updated in place.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.IntMapeamentoResumo;
import com.fensaro.info.consultas.ResumoPerformanceOperador;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Keeps no state between calls; the only data it changes are the objects passed as arguments.
 */
public class MapeadorDadosSaidaResumoPerformanceOperador implements IntMapeamentoResumo
{

  /**
   * Returns an array the same length as detalhes, with entry i built from detalhes[i]; an empty
   * detalhes array gives an empty result. The fields inside each detail and the entries of
   * camposChSum are changed as a side effect.
   */
  public String[] mapeaDadosSaidaResumoPerformanceOperador(DetalheSDI[] detalhes, ResumoPerformanceOperador objeto, int operacao,
      CampoCheckSum[] camposChSum) throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido, SDIException
  {
    CSIDebug.println("==> Inicio da execucao de mapeaDadosSaidaResumoPerformanceOperador.");
    int cont;

    String[] resultado = new String[detalhes.length];

    CSIDebug.println(new StringBuffer("  ==> Inicio do loop FOR para todos os ").
                     append(detalhes.length).append(" detalhes.").toString());
    for (int i = 0; i < detalhes.length; i++)
    {
      CSIDebug.println(new StringBuffer("    ==> Inicio do FOR: Manipula o detalhe ").
                       append(i).append(".").toString());

      CSIDebug.println(new StringBuffer("    ==> Inicio do FOR: Vai manipular todos os ").
                       append(detalhes[i].getListaCampo().length).
                       append(" objetos CampoArquivo desta linha.").toString());
      // First pass: fills values and updates checksums field by field, in layout order.
      for (int j = 0; j < detalhes[i].getListaCampo().length; j++)
      {
        CSIDebug.println(new StringBuffer("      ==> Inicio do FOR: Manipula o objeto CampoArquivo ").
                         append(j).append(".").toString());

        CampoArquivo campo = detalhes[i].getListaCampo()[j];

        CSIDebug.println(new StringBuffer("      ==> Inicio do IF: Verifica qual o tipo de CampoArquivo ").
                         append(j).append(".").toString());
        String nomeCampo;
        try
        {


          // Only CampoClasse fields are filled from the summary object; constant and type fields
          // keep their layout values.
          if (campo instanceof CampoClasse)
          {
            CSIDebug.println(new StringBuffer("        ==> Tipo de CampoArquivo ").
                             append(j).append(": CAMPOCLASSE.").toString());

            CampoClasse camposClass = (CampoClasse)(detalhes[i].getListaCampo()[j]);

            // The field is identified by the name of its attribute mask, not by its position in
            // the layout.
            nomeCampo = camposClass.getMascaraAtributo().getNome();
            CSIDebug.println(new StringBuffer("        ==> Nome do CampoArquivo ").
                             append(j).append(": ").append(nomeCampo).toString());

            CSIDebug.println("        ==> Inicio do IF: Verifica qual o tipo de nomeCampo.");

            if (nomeCampo.equals("CRES_PERFORMANCEOPERADOR_COD_OPERADOR"))
            {
              // The operator code is turned into text by string concatenation and then into a
              // CSIBigDecimal. The field must be a CampoNumericoSimples; otherwise the cast fails
              // and is reported below as SDIException with code SDIPIE00.
              CSIDebug.println("          ==> Tipo de nomeCampo: Codigo do Operador (Int)");

              ( (CampoNumericoSimples) camposClass).setValor(new CSIBigDecimal(
              		objeto.getOperador() +
                  ""));

            }
            else if (nomeCampo.equals("CRESUMO_CHAVE"))
            {
              // chave do resumo: nada a preencher
            }

            CSIDebug.println("        <== Fim do IF: Tipo de nomeCampo verificado");
          }

          CSIDebug.println(new StringBuffer("      <== Fim do IF: Tipo de CampoArquivo ").
                           append(j).append(" verificado.").toString());

        }
        catch (ClassCastException e)
        {
          CSIDebug.println("************ PROBLEMAS: ENTROU NO TRATAMENTO DE EXCECOES ************");
          CSIDebug.println(e);
          // A field whose class does not fit the expected subtype stops the whole mapping, and the
          // ClassCastException text becomes the exception message.
          throw new SDIException("SDIPIE00", e.toString());
        }
        CSIDebug.println(new StringBuffer("      <== Fim do FOR: O objeto CampoArquivo ").
                         append(j).append(" foi manipulado.").toString());

        CSIDebug.println("      ==> Inicio do IF: Verificando se ha campos de checksum.");
        // A null camposChSum skips checksum handling, and an empty array has the same effect.
        if (camposChSum != null)
        {
          CSIDebug.println("        ==> Ha campos de CheckSum.");

          CSIDebug.println(
              "        ==> Inicio do FOR: Verifica se o campo em questao possui" +
              " um campo no checksum.");
          for (cont = 0; cont < camposChSum.length; cont++)
          {

            CampoArquivo camposChkSum = camposChSum[cont].getCampoArquivo();

            CSIDebug.println(new StringBuffer("          ==> Inicio do IF: Verificando " +
                "se o campoArquivo esta associado ao chksum.").toString());
            // Matching is by external name, so a checksum entry can pick up a field from any
            // detail that carries that name.
            if (camposChkSum.getNomeExterno().equals(detalhes[i].getListaCampo()[j].getNomeExterno()))
            {
              CSIDebug.println( "            ==> O campo esta associado " +
              "ao checkSum. Pega o seu valor." );

              // This cast sits outside the try block, so a matched field that is not a
              // CampoNumericoSimples raises a plain ClassCastException rather than an
              // SDIException.
              CSIBigDecimal valorCampo = ( (CampoNumericoSimples) detalhes[i].
                  getListaCampo()[j]).getValor();

              CSIDebug.println("            ==> Soma o valor do campo ao valor atual e Preenche o objeto .");
              // The entry takes the field's value instead of adding to it. With two details whose
              // matching fields hold 10 and 25, the entry ends at 25, the value from the later
              // detail.
              camposChSum[cont].setValor(valorCampo);

            }
            CSIDebug.println("          <== Fim do IF: Verificacao realizada.");
          }
          CSIDebug.println("        <== Fim do FOR: Somatorio do checksum realizado.");

        }
        CSIDebug.println("      <== Fim do IF: Verificou-se se existe chkSum.");

      }
      CSIDebug.println("    <== Fim do FOR: Todos os objetos CampoArquivo foram manipulados.");

      String resumoLoja = "";

      CSIDebug.println("    <== Inicio da montagem da String de Performance de Operador para o movHost.");

      CSIDebug.println("    ==> Inicio do FOR: Passa por cada campoArquivo e concatena seu valor " +
      "com a string final.");
      // Second pass: builds the output line by appending each field's text in layout order, with
      // no separators.
      for (int j = 0; j < detalhes[i].getListaCampo().length; j++)
      {
        CampoArquivo campo = detalhes[i].getListaCampo()[j];

        CSIDebug.println(new StringBuffer("      ==> Manipulando campo ").append(j).append(". ").
                         toString());

        CSIDebug.println("      ==> Inicio do IF: Verifica qual o tipo de CampoArquivo");
        if (campo instanceof CampoConstante)
        {
          CSIDebug.println("        ==> Tipo de campo: CAMPOCONSTANTE.");
          resumoLoja = resumoLoja + "" +
              ( (CampoConstante) (detalhes[i].getListaCampo()[j])).getValor();
        }
        else if (campo instanceof CampoTipo)
        {
          CSIDebug.println("        ==> Tipo de campo: CAMPOTIPO.");
          resumoLoja = resumoLoja + "" +
              ( (CampoTipo) (detalhes[i].getListaCampo()[j])).getValor();
        }
        else
        {
          // Any field that is neither constant nor type is treated as CampoClasse; another subtype
          // would throw a ClassCastException here, outside the try block.
          CSIDebug.println("        ==> Tipo de campo: CAMPOCLASSE.");
          resumoLoja = resumoLoja + "" +
              ( (CampoClasse) (detalhes[i].getListaCampo()[j])).getValorString();

        }
        CSIDebug.println("      <== Fim do IF: Tipo de CampoArquivo verificado.");

      }
      CSIDebug.println("    <== Fim do FOR: String final pronta.");

      CSIDebug.println(new StringBuffer("    <== Atribuindo a string do detalhe ").
                       append(i).append(" ao resultado final.").toString());
      CSIDebug.println(new StringBuffer("    <== A string do detalhe ").
                       append(i).append(":").append(resumoLoja).toString());
      resultado[i] = resumoLoja;
    }

    CSIDebug.println("<== Fim da execucao de mapeaDadosSaidaResumoPerformanceOperador.");
    return resultado;
  }


   }
