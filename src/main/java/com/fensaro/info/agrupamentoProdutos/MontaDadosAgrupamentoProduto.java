package com.fensaro.info.agrupamentoProdutos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.LinkedList;

/**
 * Classe que monta um <B>DadosRelProdutoAgrupamento</B> a partir de uma linha de texto.
 * <P>
 * A linha de texto deve estar de acordo com a seguinte formatacao:<P>
<CODE>
{ProdAgrup}cod_int_prod{#$#}cod_ext_prod{#$#}cod_agrup{#$#}nome_agrup{ProdAgrup}
</CODE>
 * <P>
 */
public class MontaDadosAgrupamentoProduto extends MontaDadoGeral
{
  /** Classe singleton. instancia da classe */
  private static MontaDadosAgrupamentoProduto myInstance;
  /** Marcador de inicio e fim. */
  final static String MARCADOR_INI_FIM = "{ProdAgrup}";
  /** Posicao do campo do cod. internos do produto. */
  final static int POS_CAMPO_COD_INT_PROD = 0;
  /** Posicao do campo do cod. externo do produto. */
  final static int POS_CAMPO_COD_EXT_PROD = 1;
  /** Posicao do campo de codigo do Agrupamento. */
  final static int POS_CAMPO_COD_AGRUP = 2;
  /** Posicao do campo nome do Agrupamento. */
  final static int POS_CAMPO_NOME_AGRUP = 3;

  /** Construtor privado. */
  private MontaDadosAgrupamentoProduto()
  {}

  /**
  * Monta um dado do tipo <B>DadoString</B>.
  * Recebe uma string e a retorna encapsulada em um <B>DadoString</B>.
  * @param campo Uma string.
  * @return Um <B>DadoString</B>.
  */
  protected DadoString getDadoString(String campo)
  {
    DadoString dadoStr = new DadoString();
    dadoStr.setValor(campo);
    return dadoStr;
  }

  /**
  * Main para testar a classe.
  * @param args Recebe os argumentos da maquina virtual java.
  */
  public static void main(String[] args)
  {
    // Sample line: four fields separated by {#$#}, in the order internal code, external code,
    // group code, group name.
    String linhaTexto = "{ProdAgrup}123321{#$#}ext123321{#$#}456654{#$#}Agrupamento_1{ProdAgrup}";
    MontaDadosAgrupamentoProduto mnt = MontaDadosAgrupamentoProduto.getMyInstance();
    try
    {
      DadosRelProdutoAgrupamento dr = (DadosRelProdutoAgrupamento)mnt.montarDadoGeralFromLinhaTexto(linhaTexto);
      mnt.imprimeDadosRelProdutoAgrupamento(dr);
    }catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
  * Cria e retorna um instancia de MontaDadosAgrupamentoProduto
  * @return Instancia de MontaDadosAgrupamentoProduto
  */
  public static MontaDadosAgrupamentoProduto getMyInstance()
  {
    // Lazy singleton; it is not synchronized.
    if(myInstance == null)
      myInstance = new MontaDadosAgrupamentoProduto();
    return myInstance;
  }


  /**
  * Retorna um dado do tipo DadosRelProdutoAgrupamento.
  * Recebe uma linha de texto e a interpreta, retornando um DadosRelProdutoAgrupamento.
  * @param linhaTexto Linha a ser interpretada para gerar
  * <br> o DadosRelProdutoAgrupamento.
  * @return DadosRelProdutoAgrupamento que contem os dados nessaria para
  * <br> a inclusao de um RelProdutoAgrupamento.
  * <b>OBS:</b>Nao retorna NULL.
  */
  public DadosGerais montarDadoGeralFromLinhaTexto(String linhaTexto)
    throws  ExcecaoLocal
  {
    String campo;

    DadosRelProdutoAgrupamento dadosRelProdAgrup = new DadosRelProdutoAgrupamento();
    // coletarCampos splits the line between the {ProdAgrup} markers. A field's position in the
    // list decides which attribute it fills.
    LinkedList campos = coletarCampos(linhaTexto, MARCADOR_INI_FIM);

    // Fields beyond position 3 are ignored. If there are fewer than four fields, the missing ones
    // stay unset, because only the fields that are present are assigned.
    for (int j = 0; j < campos.size(); j++)
    {
      campo = (String) campos.get(j);
      DadoCodGeral dc=null;
      switch (j)
      {
        case POS_CAMPO_COD_INT_PROD:
          dc = new DadoCodGeral();
          // Creating the CodGeral can throw ExcecaoLocal when the internal code is malformed; that
          // exception reaches the caller.
          CodGeral cod = new CodGeral(campo);
          dc.setValor(cod);
          dadosRelProdAgrup.setCodigoInternoProduto(dc);
          break;
        case POS_CAMPO_COD_EXT_PROD:
          dadosRelProdAgrup.setCodigoExternoProduto(getDadoString(campo));
          break;
        case POS_CAMPO_COD_AGRUP:
          dadosRelProdAgrup.setCodAgrupamento(getDadoString(campo));
          break;
        case POS_CAMPO_NOME_AGRUP:
          dadosRelProdAgrup.setNomeAgrupamento(getDadoString(campo));
          break;
      }
    }
    return dadosRelProdAgrup;
  }

  /**
   * Monta DadosTextoEntradaLote a partir de uma linha de texto.
   * @param linhaTexto String
   * @throws ExcecaoLocal
   * @return DadosTextoEntradaLote
   */
  public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linhaTexto)
    throws ExcecaoLocal
  {
    // Keeps the raw line as the text of the entry, with no parsing; the first argument is always
    // null.
    DadosTextoEntradaLote dadoLinaTextoLote = new DadosTextoEntradaLote(null, linhaTexto);
    return dadoLinaTextoLote;
  }

  /**
  * Debug, imprime o DadosRelProdutoAgrupamento.
  * @param dr Um DadosRelProdutoAgrupamento.
  */
  public void imprimeDadosRelProdutoAgrupamento(DadosRelProdutoAgrupamento dr)
  {
    // Every field is assumed to be present. A line with fewer than four fields causes a
    // NullPointerException here.
    System.out.println(
     new StringBuffer("cod_int_prod: ").append(((Codigo)dr.getCodigoInternoProduto().getValor()).getCodigo()).append("\n")
    .append("cod_ext_prod: ").append(dr.getCodigoExternoProduto().getValor()).append("\n")
    .append("cod_agrup: ").append(dr.getCodAgrupamento().getValor()).append("\n")
    .append("nome_agrup: ").append(dr.getNomeAgrupamento().getValor()).append("\n")
    .toString());
  }
}
