package com.fensaro.components.util;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

/**
 * Abate creditos (haver e juros) de titulos e os ordena por data e valor.
 */
public class ManipuladorTitulos
{
  /**
   * Contador para o valor de cr√©dito (tipo HAVER).
   * Contador para o valor de juros.
   */
  private CSIBigDecimal creditoHaver = CSIBigDecimal.getZero(),
                        creditoJuros = CSIBigDecimal.getZero();


  /**
   * Sorts by due date with the later date first, comparing dates without the time. On the same
   * date, the smaller value comes first.
   */
  protected class Comparador
    implements Comparator
  {
    public int compare(Object t1, Object t2)
    {
      Data d1 = ((InformacoesPagamento) t1).getDataVencimento(), d2 = ((InformacoesPagamento) t2).
          getDataVencimento();
      if (d2.antesSemHora(d1))
        return -1;
      else if (d2.depoisSemHora(d1))
        return 1;
      // Mesmo vencimento: compara os valores
      CSIBigDecimal v1 = ((InformacoesPagamento) t1).getValorPagamento(), v2 = ((
          InformacoesPagamento) t2).getValorPagamento();
      if (v2.greater(v1))
        return -1;
      else if (v2.lesser(v1))
        return 1;
      else
        return 0;
    }

    /**
     * This overloads equals rather than overriding Comparator.equals(Object). It only delegates to
     * Object identity equality.
     */
    public boolean equals(InformacoesPagamento t2)
    {
      return super.equals(t2);
    }
  }

  public ManipuladorTitulos()
  {
  }

  public ManipuladorTitulos(CSIBigDecimal creditoHaver, CSIBigDecimal creditoJuros)
  {
    // The given instances are stored as they are. The getters return these same references, and
    // the setters replace them.
    this.creditoHaver = creditoHaver;
    this.creditoJuros = creditoJuros;
  }

  /**
   * Splits descontosEncargos across the titles in enumeration order. Each title takes at most its
   * own tariff, and the remainder carries to the next one. For example, with 10 to split and
   * tariffs 4 and 8, the titles take 4, then 6. The credit balances also change per title, so the
   * iteration order affects the results.
   */
  public CSIBigDecimal abateCreditos(ConjuntoInformacoesPagamento conjunto,
                                     CSIBigDecimal descontosEncargos)
  {
    CSIBigDecimal total = CSIBigDecimal.getZero();
    for (Enumeration titulos = conjunto.elementos(); titulos.hasMoreElements(); ) {
      InformacoesPagamento titulo = (InformacoesPagamento) titulos.nextElement();
      CSIBigDecimal descontoEncargosTitulo = CSIBigDecimal.getZero();

      // The comparison is strict. When the tariff equals the remaining discount, the else branch
      // runs with the same value.
      if (titulo.getValorTarifa().lesser(descontosEncargos)) {
        descontoEncargosTitulo = titulo.getValorTarifa();
      }
      else {
        descontoEncargosTitulo = descontosEncargos;
      }

      total = total.add(abateCreditos(titulo, descontoEncargosTitulo));
      descontosEncargos = descontosEncargos.subtract(descontoEncargosTitulo);
    }
    return total;
  }

  /**
   * Applies the interest credit first, then the haver credit, to one title. It subtracts whatever
   * it uses from the instance balances. For example, value 100, tariff 10 and discount 2 give
   * total 98 and interest 8. An interest credit of 5 leaves 93, and a haver credit of 200 then
   * takes 93, returning 0 with haver 107 and interest credit 0.
   */
  public CSIBigDecimal abateCreditos(InformacoesPagamento pagto,
                                     CSIBigDecimal descontosEncargos)
  {
    CSIBigDecimal total = pagto.getValorPagamento().subtract(descontosEncargos),
        totalJuros = pagto.getValorTarifa().subtract(descontosEncargos);

    //Debug
    CSIDebug.println("MicExibeTitulos :: abateCreditos -> total: "
                     + total.subtract(totalJuros));
    CSIDebug.println("MicExibeTitulos :: abateCreditos -> juros:+" + totalJuros);

    //Obtem total de abatimento de juros
    CSIBigDecimal credJ = creditoJuros;
    // The interest credit is capped at this title's interest only when the credit is positive.
    if (credJ.greater(CSIBigDecimal.getZero())
        &&
        credJ.greater(totalJuros)) {
      credJ = totalJuros;
    }

    //Quitando juros
    if (total.greater(credJ)) {
      total = total.subtract(credJ);

      //Debug
      CSIDebug.println("MicExibeTitulos :: abateCreditos -> cjuros:-" + credJ);

      //Obtem total de abatimentos
      CSIBigDecimal credH = creditoHaver;
      // Haver can consume at most what is left of the title, so the returned total never drops
      // below zero on this path.
      if (credH.greater(total)) {
        credH = total;
      }

      //Abatendo total
      total = total.subtract(credH);
      creditoHaver = creditoHaver.subtract(credH);

      //Debug
      CSIDebug.println("MicExibeTitulos :: abateCreditos -> chaver:-" + credH);
    }
    else {
      // When the interest credit covers the whole title, only the title's total is consumed. Haver
      // is not touched and the result is zero.
      credJ = total;
      total = CSIBigDecimal.getZero();
    }
    creditoJuros = creditoJuros.subtract(credJ);

    //Debug
    CSIDebug.println("MicExibeTitulos :: abateCreditos -> total: " + total);

    //Retorna
    return total;
  }

  /**
   * R√©plica para a vari√°vel creditoHaver.
   *
   * @visibilidade public
   * @pr√©-condi√ß√£o nenhuma.
   * @p√≥s-condi√ß√£o a refer√™ncia para o valor do cr√©dito do tipo
   * haver tenciona ser usada apenas para leitura.
   * @tipo de retorno CSIBigDecimal.
   */
  public CSIBigDecimal getCreditoHaver()
  {
    return creditoHaver;
  }

  /**
   * R√©plica para a vari√°vel creditoJuros.
   *
   * @visibilidade public.
   * @pr√©-condi√ß√£o nenhuma.
   * @p√≥s-condi√ß√£o a refer√™ncia para o valor do cr√©dito do tipo
   * juros tenciona ser usada apenas para leitura.
   * @tipo de retorno CSIBigDecimal.
   */
  public CSIBigDecimal getCreditoJuros()
  {
    return creditoJuros;
  }

  /**
   * M√©todo que dado um conjunto de InformacoesPagamento,
   * ordena os titulos por data de vencimento e valor.
   * @param infoTitulos ConjuntoInformacoesPagamento.
   * @return Object[] os titulos ordenados.
   * @pr√©-condicao nenhuma.
   * @p√≥s-cond nenhuma.
   */
  public Object[] ordenaTituloPorDataValor(ConjuntoInformacoesPagamento infoTitulos)
  {
    int tamanho = infoTitulos.tamanho();
    Object[] titulosArray = Procedimentos.toArray(infoTitulos.elementos(), tamanho);
    // The titles are sorted in a new array built from the enumeration, so the set's own order is
    // left as it was. Arrays.sort on objects is stable, so equal titles keep their relative order.
    Arrays.sort(titulosArray, new Comparador());
    return titulosArray;
  }

  /**
   * R√©plica para a vari√°vel creditoHaver.
   *
   * @visibilidade public
   * @pr√©-condi√ß√£o nenhuma.
   * @p√≥s-condi√ß√£o o valor do cr√©dito do tipo haver passa a ser o informado.
   * @tipo de retorno void.
   *
   * @param newCreditoHaver valor.
   */
  public void setCreditoHaver(CSIBigDecimal newCreditoHaver)
  {
    this.creditoHaver = newCreditoHaver;
  }

  /**
   * R√©plica vari√°vel creditoJuros.
   *
   * @visibilidade public.
   * @pr√©-condi√ß√£o nenhuma.
   * @p√≥s-condi√ß√£o o valor do cr√©dito do tipo juros passa a ser o informado.
   * @tipo de retorno void.
   *
   * @param newCreditoJuros referencia.
   */
  public void setCreditoJuros(CSIBigDecimal newCreditoJuros)
  {
    this.creditoJuros = newCreditoJuros;
  }
}
