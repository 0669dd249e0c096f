/*
 * Prints a summary receipt for bill payments taken at a point-of-sale terminal. processa reads the
 * payments and receipts held by the CMOS manager and loads print layout 25 into the layout field.
 * It then totals the amounts in calculaValores and sorts the payments by document number into
 * informacoesPagamentos. Next it fills dictionary fields through preencheLayout and hands the
 * layout to the inherited imprimeLayout. The fill methods read that sorted array and the three
 * running totals, so calculaValores and the sort must run before preencheLayout; nothing is
 * printed when there are no payments or when the net amount paid for bills is not above zero.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransPagamento;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Calls the inherited imprimeLayout, ehUltimo and atualizaCamposGerais; the instance fields below
 * are filled during processa and read by the atualizaCampos methods, so those methods depend on
 * processa having prepared them.
 */
public class MicImpComprovantePagamentosSintetico extends MicImpComprovantes {

  private static final String VR_DEBITO    = "VR_DEBITO";
  /**
   * VR_ENCARGO, CR_JUROS, CR_HAVER and VR_PAGO serve both as layout keys, checked with consulta,
   * and as dictionary field names in atualizaCamposTotais; a field is written only when the layout
   * contains it.
   */
  private static final String VR_ENCARGO   = "VR_ENCARGO";
  private static final String CR_JUROS     = "CR_JUROS";
  private static final String CR_HAVER     = "CR_HAVER";
  private static final String VR_PAGO      = "VR_PAGO";
  private static final String VR_SALDO     = "VR_SALDO";
  private static final String TITULO       = "NUM_DOCUMENTO";
  /**
   * Key whose description from AcumuladoresNaoFiscais is passed to imprimeLayout as the
   * comprovantes argument.
   */
  private static final String COMPROVANTES = "ANF03";
  /**
   * Set by recuperaLayout and read by processa, both for its components and for printing.
   */
  private Layout              layout       = null;
  /**
   * Error code handed to trataExcecaoMic when no layout exists under key 25.
   */
  private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";

  /**
   * Loads the layout stored under key 25 into the layout field inside a products-database
   * transaction. It returns 1 after reporting ERRO12 when the products register cannot be reached
   * or an ExcecaoP2k escapes. A missing layout is reported with LAYOUT_NAO_ENCONTRADO and leaves
   * the layout field unchanged.
   */
  private final int recuperaLayout(Componente componente) {
    CSIDebug.println(
        "MicImpComprovantePagamentosSintetico::recuperaLayout - INICIO");
    ChaveString chaveLayout = null;
    CADBancoProdutos cadLayout;

    try {
      // Failing to get the products register is reported as ERRO12 and ends with 1 before any
      // transaction is opened, so no rollback is needed on this path.
      cadLayout = componente.getConcentradorCadastros().getCadastroBancoProdutos();
    } catch (ExcecaoLocal e) {
      TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
          "Erro no acesso ao banco de produtos",
          e,
          componente.getEstadoMacroOperacao(),
          new String[] { this.getClass().getName() },
          componente.getNumeroTransacao(),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja()
      );
      componente.trataExcecaoMic(transacaoErro, "ERRO12");
      return 1;
    }

    try {
      // The transaction brackets the layout lookup; each error path below tries
      // rollbackTransaction first and ignores a failure of that rollback, so the original error is
      // still the one reported.
      cadLayout.beginTransaction(6);
      chaveLayout = new ChaveString("25");
      try {
        layout = componente.getConcentradorCadastros().getCadastroLayout()
            .busca(chaveLayout);
      } catch (ExcecaoObjetoInexistente e) {
        try {
          cadLayout.rollbackTransaction();
        } catch (ExcecaoLocal exc) {
        }
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
            .getTransacao(
                "Objeto inexistente",
                e,
                componente.getEstadoMacroOperacao(),
                new String[] { this.getClass().getName() },
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja()
            );
        componente.trataExcecaoMic(transacaoErro, LAYOUT_NAO_ENCONTRADO);
      }
      // Reached after a successful lookup and also after the missing-layout branch above.
      cadLayout.commitTransaction();
    } catch (ExcecaoP2k e) {
      try {
        cadLayout.rollbackTransaction();
      } catch (ExcecaoLocal exc) {
      }
      TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
          "Erro no acesso ao banco de produtos",
          e,
          componente.getEstadoMacroOperacao(),
          new String[] { this.getClass().getName() },
          componente.getNumeroTransacao(),
          componente.getConfiguracao().getNumeroComponente(),
          componente.getConfiguracao().getCodigoLoja()
      );
      componente.trataExcecaoMic(transacaoErro, "ERRO12");
      return 1;
    }
    CSIDebug.println(
        "MicImpComprovantePagamentosSintetico::recuperaLayout - FIM");
    return 0;
  }

  private static final String TITULOS              = "TITULOS";
  private static final String DT_VENCIMENTO        = "DT_VENCIMENTO";
  /**
   * Payments from the CMOS, copied into an array and sorted by Comparador in processa; element 0
   * supplies the client data, and each element becomes one title row and part of the totals.
   */
  private Object[]            informacoesPagamentos;
  /**
   * Width in characters to which completaString pads each formatted amount with spaces.
   */
  private static final int    TAM_VALOR            = 13;

  /**
   * Orders payments by document number compared as strings, so ordering is lexicographic: "10"
   * sorts before "9". Elements must be InformacoesPagamento with non-null document numbers,
   * because String.compareTo throws NullPointerException when either side is null.
   */
  protected class Comparador implements Comparator {
    public int compare(Object t1, Object t2) {
      String n1 = ((InformacoesPagamento) t1).getNumeroDoc();
      String n2 = ((InformacoesPagamento) t2).getNumeroDoc();
      return n1.compareTo(n2);
    }

    public boolean equals(InformacoesPagamento t2) {
      return equals((Object) t2);
    }
  }

  /**
   * Fills the dictionary fields the layout uses, in this order: general fields, client, titles,
   * receipts, totals. When comps is null nothing is filled and 0 is returned. A field missing from
   * the dictionary, or an ExcecaoNaoLocal from any filler, is reported as ERRO18 and yields 2;
   * fields set before the failure keep their new values.
   */
  public final int preencheLayout(Componente componente,
                                  GerenciadorImpressoraPDV imp,
                                  ConjuntoComponentesLayout comps,
                                  Dicionario dic,
                                  ConjuntoInformacoesPagamento pagamentos) {
    try {
      // cmos feeds the receipts and totals fillers, and inter formats every amount they write.
      GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
          .getCmos();
      ParametrosInternacionalizacao inter = componente.getConfiguracao()
          .getParametroInternacionalizacao();
      if (comps != null) {
        atualizaCamposGerais(comps, dic, imp, componente.getDataAtual(),
            componente.getConfiguracao());
        // The client, titles and totals fillers read informacoesPagamentos, and the totals filler
        // also reads the running totals, so this method must only run after processa has built the
        // array and called calculaValores.
        atualizaCamposCliente(comps, dic);
        atualizaCamposTitulos(comps, dic, inter);
        atualizaCamposRecebimentos(cmos, comps, dic, inter);
        atualizaCamposTotais(cmos, comps, dic, inter);
      }
    } catch (ExcecaoCampoNaoEncontrado e) {
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
          .getTransacao(
              "Campo do dicionário não encontrado",
              e,
              componente.getEstadoMacroOperacao(),
              new String[] { this.getClass().getName() },
              componente.getNumeroTransacao(),
              componente.getConfiguracao().getNumeroComponente(),
              componente.getConfiguracao().getCodigoLoja()
          );
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    } catch (ExcecaoNaoLocal e) {
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
          .getTransacao(
              "Dado inválido",
              e,
              componente.getEstadoMacroOperacao(),
              new String[] { this.getClass().getName() },
              componente.getNumeroTransacao(),
              componente.getConfiguracao().getNumeroComponente(),
              componente.getConfiguracao().getCodigoLoja()
          );
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }
    return 0;
  }

  /**
   * Runs the receipt for a PDV component; any other component is reported as an invalid cast with
   * ERRO18 and gets 2. For a PDV it returns 0 whether it prints, has nothing to print or stops
   * after a failed fill or print.
   */
  public int processa(Componente componente,
                      EventoTransicaoEstado evento,
                      ParametroMacroOperacao macroOperacao)
      throws ExcecaoNaoLocal {
    if (componente instanceof PDV) {
      PDV pdv = (PDV) componente;
      GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
          .getCmos();
      ConjuntoInformacoesPagamento pagamentos = cmos
          .getInformacoesPagamento();
      ControladorPerifericos control = componente.getPerifericos();
      GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
      Dicionario dic = pdv.getDicionario();
      ConjuntoComponentesLayout comps = null;
      // forma and comprovantes are looked up by key and passed unchanged to imprimeLayout.
      String forma = ParametrosGeraisPDV
          .getDescricao("COMPROVANTE");
      boolean ultimo = false;
      String comprovantes = AcumuladoresNaoFiscais
          .getDescricao(COMPROVANTES);
      // With no payments stored in the CMOS, the layout is not loaded and nothing is printed.
      int quantidade = pagamentos.tamanho();
      if (quantidade > 0) {
        // recuperaLayout must run first because the next line reads the layout field; its return
        // value is stored in result, which the fill step later overwrites.
        int result = recuperaLayout(componente);
        comps = layout.getComponentes();
        // calculaValores sets valorTitulosPagos, which decides on the next line whether anything
        // is printed, along with the receipt totals that atualizaCamposTotais reads.
        calculaValores(cmos);
        // Example: a single payment of 50.00 with a tariff of 50.00 adds 0.00 to
        // valorTitulosPagos, so from a zero start no receipt is printed.
        if (valorTitulosPagos.greater(CSIBigDecimal.getZero())) {
          // The sort happens before preencheLayout because the first element supplies the client
          // and the title rows follow this order.
          informacoesPagamentos = (Object[]) Procedimentos.toArray(
              pagamentos.elementos(), quantidade);
          Arrays.sort(informacoesPagamentos, new Comparador());
          // ehUltimo from the superclass decides the ultimo flag handed to imprimeLayout.
          if (ehUltimo(cmos)) {
            ultimo = true;
          }
          result = preencheLayout(componente, imp, comps, dic, pagamentos);
          // A nonzero result from filling or, below, from printing ends the method at once, still
          // returning 0.
          if (result != 0) {
            return 0;
          }
          // The amount handed over for printing is valorTitulosPagos, the payments' total net of
          // tariffs.
          result = imprimeLayout(componente, cmos, imp, layout,
              valorTitulosPagos, dic, forma, comprovantes, true, ultimo);
          if (result != 0) {
            return 0;
          }
        }
      }
    } else {
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
          .getTransacao(
              "Cast inválido",
              new ExcecaoObjetoInvalido(),
              componente.getEstadoMacroOperacao(),
              new String[] { this.getClass().getName() },
              componente.getNumeroTransacao(),
              componente.getConfiguracao().getNumeroComponente(),
              componente.getConfiguracao().getCodigoLoja()
          );
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }
    return 0;
  }

  /**
   * Sum over post-dated cheque receipts of nominal value minus present value. This and the two
   * totals below start at zero with the object, and calculaValores only adds to them.
   */
  private CSIBigDecimal valorDepreciacaoCheques = CSIBigDecimal.getZero();
  /**
   * Sum of gross receipt values, with each post-dated cheque receipt counted at gross value plus
   * its depreciation.
   */
  private CSIBigDecimal valorRecebimentos       = CSIBigDecimal.getZero();
  /**
   * Sum over all payments of payment value minus tariff; processa prints only when this is above
   * zero.
   */
  private CSIBigDecimal valorTitulosPagos       = CSIBigDecimal.getZero();

  /**
   * Copies the client name and NUM_CPFCGC from the transaction parameters of the first sorted
   * payment, so a receipt covering several payments shows only that payment's client.
   * informacoesPagamentos must be non-empty, and its first element must be an
   * InformacoesPagamentoExtrato whose parameter object is a ParamsTransPagamento, or the index or
   * casts fail.
   */
  public final void atualizaCamposCliente(ConjuntoComponentesLayout comps,
                                          Dicionario dic)
      throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
    InformacoesPagamentoExtrato pagamento = (InformacoesPagamentoExtrato) informacoesPagamentos[0];
    ParamsTransPagamento paramsPagamento = (ParamsTransPagamento) pagamento
        .getParametroTransacaoCTF();
    String nome = null;
    if (comps != null) {
      // Each field is set only when the layout contains it, so a layout without NOME_CLIENTE
      // leaves that dictionary field untouched.
      if (comps.consulta(new ChaveString("NOME_CLIENTE"))) {
        nome = paramsPagamento.getNomeCliente();
        // Names longer than 30 characters are cut to their first 29: a 35-character name prints 29
        // characters, while one of exactly 30 prints in full.
        if (nome != null && nome.length() > 30) {
          nome = nome.substring(0, 29);
        }
        ((CampoCompleto) dic.getConjuntoCampos().getCampo(
            "NOME_CLIENTE")).setValorAtual(nome);
      }
      if (comps.consulta(new ChaveString("NUM_CPFCGC"))) {
        ((CampoCompleto) dic.getConjuntoCampos().getCampo(
            "NUM_CPFCGC")).setValorAtual(paramsPagamento
            .getCpfCgc());
      }
    }
  }

  /**
   * Builds the PAGAMENTOS_TITULOS array with one row per print form id, each row holding the form
   * id and the total taken with that form as returned by recuperaRecebimentos. Each row is a new
   * CampoComposto modelled on the array's structure template, with fresh CampoCompleto objects per
   * unit field, so the template itself is not modified. Row order follows Hashtable key
   * enumeration, which is not sorted.
   */
  public final void atualizaCamposRecebimentos(GerenciadorCMOS cmos,
                                               ConjuntoComponentesLayout comps,
                                               Dicionario dic,
                                               ParametrosInternacionalizacao inter)
      throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
    Hashtable recebimentos = recuperaRecebimentos(cmos);
    Enumeration formas = recebimentos.keys();
    ConjuntoCampo valores = null;
    // When the layout lacks PAGAMENTOS_TITULOS, the array keeps whatever rows it already had.
    if (comps.consulta(new ChaveString("PAGAMENTOS_TITULOS"))
        && formas != null) {
      CampoArray arrayRecebimentos = (CampoArray) dic.getConjuntoCampos()
          .getCampo("PAGAMENTOS_TITULOS");
      Campo estrutura = arrayRecebimentos.getEstrutura();
      valores = new ConjuntoCampo();
      while (formas.hasMoreElements()) {
        String forma = (String) formas.nextElement();
        CSIBigDecimal valor = (CSIBigDecimal) recebimentos.get(forma);
        CampoComposto campoComposto = null;
        // If the template is not a CampoComposto, no row is built for this form, so the array ends
        // up with an empty set.
        if (estrutura != null && estrutura instanceof CampoComposto) {
          ConjuntoCampoUnitario composto = ((CampoComposto) estrutura)
              .getConjuntoCamposUnitarios();
          ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
          Enumeration campos = composto.elementos();
          CampoUnitario cpUnitario = null;
          CampoCompleto cpCompleto = null;
          while (campos.hasMoreElements()) {
            Campo campo = (Campo) campos.nextElement();
            if (campo instanceof CampoUnitario) {
              cpUnitario = (CampoUnitario) campo;
              cpCompleto = new CampoCompleto();
              cpCompleto.setNome(cpUnitario.getNome());
              cpCompleto.setDescricao(cpUnitario.getDescricao());
              cpCompleto.setCategoria(cpUnitario.getCategoria());
              // Only FORMA_PAGTO_TITULOS and VALOR_PAGTO_TITULOS get values; other unit fields
              // carry just the template's name, description and category.
              if (cpCompleto.getNome().equals(
                  "FORMA_PAGTO_TITULOS")) {
                cpCompleto.setValorAtual(forma);
              }
              if (cpCompleto.getNome().equals(
                  "VALOR_PAGTO_TITULOS")) {
                // Example: a total of 80 is formatted by inter and then padded with spaces to 13
                // characters.
                cpCompleto.setValorAtual(StringUtil.completaString(
                    inter.numeroToString(valor),
                    TAM_VALOR, ' ', true));
              }
            }
            valoresUnitarios.inclui(cpCompleto);
          }
          campoComposto = new CampoComposto();
          campoComposto.setNome(estrutura.getNome());
          campoComposto.setDescricao(estrutura.getDescricao());
          campoComposto.setConjuntoCamposUnitarios(valoresUnitarios);
        }
        if (campoComposto != null) {
          valores.inclui(campoComposto);
        }
      }
      // The new set replaces the array's rows as a whole rather than adding to them.
      arrayRecebimentos.setConjuntoDeCampos(valores);
    }
  }

  /**
   * Builds the TITULOS array with one row per payment in sorted document-number order, modelled on
   * the array's structure template in the same way as the receipt rows. NUM_TITULO receives the
   * document number, VR_PAGO_TITULO the payment value net of the tariff and VR_ENCARGO_TITULO the
   * tariff. For a payment of 110.00 with a 10.00 tariff, these are 100.00 and 10.00. Every element
   * must be an InformacoesPagamentoExtrato.
   */
  public final void atualizaCamposTitulos(ConjuntoComponentesLayout comps,
                                          Dicionario dic,
                                          ParametrosInternacionalizacao inter)
      throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
    InformacoesPagamentoExtrato pagamento = null;
    CSIDebug
        .println("MicImpComprovantePagamentosSintetico::atualizaCamposTitulos - INICIO");
    // Without TITULOS in the layout, the array is left as it was.
    if (comps.consulta(new ChaveString(TITULOS))) {
      CampoArray arrayTitulos = (CampoArray) dic.getConjuntoCampos()
          .getCampo(TITULOS);
      Campo estrutura = arrayTitulos.getEstrutura();
      ConjuntoCampo valores = new ConjuntoCampo();
      for (int i = 0; i < informacoesPagamentos.length; i++) {
        CampoComposto campoComposto = null;
        pagamento = (InformacoesPagamentoExtrato) informacoesPagamentos[i];
        if (estrutura != null && estrutura instanceof CampoComposto) {
          ConjuntoCampoUnitario composto = ((CampoComposto) estrutura)
              .getConjuntoCamposUnitarios();
          ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
          Enumeration campos = composto.elementos();
          CampoUnitario cpUnitario = null;
          CampoCompleto cpCompleto = null;
          while (campos.hasMoreElements()) {
            Campo campo = (Campo) campos.nextElement();
            if (campo instanceof CampoUnitario) {
              cpUnitario = (CampoUnitario) campo;
              cpCompleto = new CampoCompleto();
              cpCompleto.setNome(cpUnitario.getNome());
              cpCompleto.setDescricao(cpUnitario.getDescricao());
              cpCompleto.setCategoria(cpUnitario.getCategoria());
              if (cpCompleto.getNome().equals("NUM_TITULO")) {
                cpCompleto.setValorAtual(pagamento.getNumeroDoc());
              }
              // The per-row net amount matches what calculaValores adds to valorTitulosPagos for
              // this payment, so the rows sum to VR_PAGO when the totals started from zero.
              if (cpCompleto.getNome().equals("VR_PAGO_TITULO")) {
                cpCompleto
                    .setValorAtual(StringUtil
                        .completaString(inter.numeroToString(pagamento
                            .getValorPagamento().subtract(
                                pagamento.getValorTarifa())),
                            TAM_VALOR, ' ', true));
              }
              if (cpCompleto.getNome().equals("VR_ENCARGO_TITULO")) {
                cpCompleto.setValorAtual(StringUtil.completaString(inter
                    .numeroToString(pagamento.getValorTarifa()),
                    TAM_VALOR, ' ', true));
              }
            }
            valoresUnitarios.inclui(cpCompleto);
          }
          campoComposto = new CampoComposto();
          campoComposto.setNome(estrutura.getNome());
          campoComposto.setDescricao(estrutura.getDescricao());
          campoComposto.setConjuntoCamposUnitarios(valoresUnitarios);
        }
        if (campoComposto != null) {
          valores.inclui(campoComposto);
        }
      }
      // Replaces any earlier rows of the array.
      arrayTitulos.setConjuntoDeCampos(valores);
    }
    CSIDebug
        .println("MicImpComprovantePagamentosSintetico::atualizaCamposTitulos - FIM");
  }

  /**
   * Sums the tariffs and the credit and discount figures of every payment, combines them with the
   * totals from calculaValores, and writes each figure to its field when the layout contains it.
   */
  public final void atualizaCamposTotais(GerenciadorCMOS cmos,
                                         ConjuntoComponentesLayout comps,
                                         Dicionario dic,
                                         ParametrosInternacionalizacao inter)
      throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
    InformacoesPagamentoExtrato pagamento;
    CSIDebug
        .println(
            "MicImpComprovantePagamentosSintetico::atualizaCamposTotais - INICIO");
    ParamsTransPagamento paramsPagamento;
    // VR_PAGO shows valorTitulosPagos, which is already net of tariffs.
    if (comps.consulta(new ChaveString(VR_PAGO))) {
      ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_PAGO))
          .setValorAtual(StringUtil.completaString(
              inter.numeroToString(valorTitulosPagos),
              TAM_VALOR, ' ', true));
    }
    CSIBigDecimal valorEncargos = CSIBigDecimal.getZero();
    CSIBigDecimal creditoJuros = CSIBigDecimal.getZero();
    CSIBigDecimal creditoHaver = CSIBigDecimal.getZero();
    CSIBigDecimal descontoEncargos = CSIBigDecimal.getZero();
    CSIBigDecimal creditoJurosFuturo = CSIBigDecimal.getZero();
    CSIBigDecimal creditoHaverFuturo = CSIBigDecimal.getZero();
    CSIBigDecimal totalDebitos = CSIBigDecimal.getZero();
    CSIBigDecimal totalCreditos = CSIBigDecimal.getZero();
    CSIBigDecimal pagamento_vista = CSIBigDecimal.getZero();
    CSIBigDecimal saldoDevedor = CSIBigDecimal.getZero();
    for (int i = 0; i < informacoesPagamentos.length; i++) {
      pagamento = (InformacoesPagamentoExtrato) informacoesPagamentos[i];
      paramsPagamento = (ParamsTransPagamento) pagamento
          .getParametroTransacaoCTF();
      // Encargos come from each payment's tariff; the credits used, the discount and the credits
      // generated for later come from its ParamsTransPagamento.
      valorEncargos = valorEncargos.add(pagamento.getValorTarifa());
      creditoJuros = creditoJuros.add(paramsPagamento
          .getCreditoJurosUtilizado());
      creditoHaver = creditoHaver.add(paramsPagamento
          .getCreditoHaverUtilizado());
      descontoEncargos = descontoEncargos.add(paramsPagamento
          .getDescontoEncargos());
      creditoJurosFuturo = creditoJurosFuturo.add(paramsPagamento
          .getCreditoJurosGerado());
      creditoHaverFuturo = creditoHaverFuturo.add(paramsPagamento
          .getCreditoHaverGerado());
    }
    // valorRecebimentos counts each cheque receipt at gross plus depreciation, so subtracting the
    // depreciation total leaves the plain sum of gross receipt values; for example 300 minus 10
    // gives totalCreditos 290.
    totalCreditos = valorRecebimentos.subtract(valorDepreciacaoCheques);
    // Because valorTitulosPagos is already net of tariffs, adding valorEncargos back gives the
    // gross payments, from which the credits used and the discount are taken. Example: payments of
    // 320 with tariffs of 20 make valorTitulosPagos 300; with juros 5, haver 0 and discount 15,
    // totalDebitos is 300 + 20 - 5 - 0 - 15 = 300.
    totalDebitos = valorTitulosPagos.add(valorEncargos).subtract(
        creditoJuros).subtract(creditoHaver).subtract(descontoEncargos);
    // With totalDebitos 300 and totalCreditos 290, saldoDevedor is 10; a negative result is
    // clamped to zero further down, but that affects only SALDO_DEVEDOR.
    saldoDevedor = totalDebitos.subtract(totalCreditos);
    if (comps.consulta(new ChaveString(VR_ENCARGO))) {
      ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_ENCARGO))
          .setValorAtual(StringUtil.completaString(
              inter.numeroToString(valorEncargos),
              TAM_VALOR, ' ', true));
    }
    if (comps.consulta(new ChaveString(CR_JUROS))) {
      ((CampoCompleto) dic.getConjuntoCampos().getCampo(CR_JUROS))
          .setValorAtual(StringUtil.completaString(
              inter.numeroToString(creditoJuros), TAM_VALOR,
              ' ', true));
    }
    if (comps.consulta(new ChaveString(CR_HAVER))) {
      ((CampoCompleto) dic.getConjuntoCampos().getCampo(CR_HAVER))
          .setValorAtual(StringUtil.completaString(
              inter.numeroToString(creditoHaver), TAM_VALOR,
              ' ', true));
    }
    if (comps.consulta(new ChaveString("VR_DESCONTO"))) {
      ((CampoCompleto) dic.getConjuntoCampos().getCampo(
          "VR_DESCONTO")).setValorAtual(StringUtil
          .completaString(
              inter.numeroToString(descontoEncargos), TAM_VALOR, ' ',
              true));
    }
    if (comps.consulta(new ChaveString("CR_JUROS_FUTURO"))) {
      ((CampoCompleto) dic.getConjuntoCampos().getCampo(
          "CR_JUROS_FUTURO")).setValorAtual(StringUtil
          .completaString(inter.numeroToString(creditoJurosFuturo),
              TAM_VALOR, ' ', true));
    }
    if (comps.consulta(new ChaveString("CR_HAVER_FUTURO"))) {
      ((CampoCompleto) dic.getConjuntoCampos().getCampo(
          "CR_HAVER_FUTURO")).setValorAtual(StringUtil
          .completaString(inter.numeroToString(creditoHaverFuturo),
              TAM_VALOR, ' ', true));
    }
    if (comps.consulta(new ChaveString("TOTAL_CREDITOS"))) {
      ((CampoCompleto) dic.getConjuntoCampos().getCampo(
          "TOTAL_CREDITOS")).setValorAtual(StringUtil
          .completaString(inter
              .numeroToString(totalCreditos),
              TAM_VALOR, ' ', true));
    }
    if (comps.consulta(new ChaveString("TOTAL_DEBITOS"))) {
      ((CampoCompleto) dic.getConjuntoCampos().getCampo(
          "TOTAL_DEBITOS")).setValorAtual(StringUtil
          .completaString(inter
              .numeroToString(totalDebitos),
              TAM_VALOR, ' ', true));
    }
    // The cheque depreciation total from calculaValores is shown under this field.
    if (comps.consulta(new ChaveString("JUROS_SOBRE_CHEQUES"))) {
      ((CampoCompleto) dic.getConjuntoCampos().getCampo(
          "JUROS_SOBRE_CHEQUES")).setValorAtual(StringUtil
          .completaString(
              inter.numeroToString(valorDepreciacaoCheques),
              TAM_VALOR, ' ', true));
    }
    // Clamping happens after the debit and credit fields are written, so those fields still show
    // the unclamped figures.
    if (saldoDevedor.lesser(CSIBigDecimal.getZero())) {
      saldoDevedor = CSIBigDecimal.getZero();
    }
    if (comps.consulta(new ChaveString("SALDO_DEVEDOR"))) {
      ((CampoCompleto) dic.getConjuntoCampos().getCampo(
          "SALDO_DEVEDOR")).setValorAtual(StringUtil
          .completaString(inter
              .numeroToString(saldoDevedor),
              TAM_VALOR, ' ', true));
    }
    // A_RECEBER_OU_TROCO comes straight from the CMOS, not from the figures computed here.
    if (comps.consulta(new ChaveString("A_RECEBER_OU_TROCO"))) {
      ((CampoCompleto) dic.getConjuntoCampos().getCampo(
          "A_RECEBER_OU_TROCO"))
          .setValorAtual(StringUtil.completaString(inter
              .numeroToString(cmos
                  .getTrocoRecebimento()), TAM_VALOR,
              ' ', true));
    }
    CSIDebug.println("MicImpComprovantePagamentosSintetico::atualizaCamposTotais - FIM");
  }

  /**
   * Walks the CMOS receipts, numbered from 1 through getNumRecebimento, and then the stored
   * payments, adding into the three running totals. A deferred receipt whose first element is an
   * online cheque is treated as a set of post-dated cheques. Each of its elements is cast to
   * RecebimentoChequeOnLine, and nominal value minus present value is added to the depreciation.
   */
  private void calculaValores(GerenciadorCMOS cmos) {
    Hashtable recebimentos = new Hashtable();
    Recebimento rec = null;
    CSIBigDecimal depreciacao = null;
    RecebimentoChequeOnLine recChequeOn = null;
    InformacoesPagamentoExtrato pagamento = null;
    Enumeration elementosCheque = null;
    Enumeration pagamentos = null;
    boolean isChequePre = false;
    int numRecebimento = 0;
    for (int i = 1; i <= cmos.getNumRecebimento(); i++) {
      CSIDebug.println(
          "MicImpComprovantePagamentosSintetico::calculaValores - recebimento[" + i + "]");
      rec = cmos.getRecebimento(i);
      isChequePre = false;
      if (rec instanceof RecebimentoAPrazo) {
        CSIDebug.println(
            "MicImpComprovantePagamentosSintetico::calculaValores - rec. a prazo");
        ConjuntoDadosRecebimento dadosRecebimentos = ((RecebimentoAPrazo) rec)
            .getRecebimentos();
        // Only the first element decides the cheque case; every later element is then cast as a
        // cheque as well.
        if (dadosRecebimentos != null
            && dadosRecebimentos.elementos().nextElement() instanceof RecebimentoChequeOnLine) {

          // diferença entre o valor nominal dos cheques e seu valor presente
          depreciacao = CSIBigDecimal.getZero();
          elementosCheque = dadosRecebimentos.elementos();
          while (elementosCheque.hasMoreElements()) {
            recChequeOn = (RecebimentoChequeOnLine) elementosCheque
                .nextElement();
            // Example: cheques of 100 and 200 with present values 95 and 190 give a depreciation
            // of 15; with a gross value of 285, the receipt adds 300 to valorRecebimentos.
            depreciacao = depreciacao.add(recChequeOn.getValor()
                .subtract(recChequeOn.getValorPresente()));
          }
          valorDepreciacaoCheques = valorDepreciacaoCheques
              .add(depreciacao);

          valorRecebimentos = valorRecebimentos.add(rec.getValorBruto()
              .add(depreciacao));

          CSIDebug.println(
              "MicImpComprovantePagamentosSintetico::calculaValores - depreciacao = " + depreciacao);
          CSIDebug.println(
              "MicImpComprovantePagamentosSintetico::calculaValores - valorDepreciacaoCheques = "
                  + valorDepreciacaoCheques);
          CSIDebug.println(
              "MicImpComprovantePagamentosSintetico::calculaValores - valorBrutoRecebimento a prazo = "
                  + rec.getValorBruto());

          // The flag keeps this cheque receipt from being counted a second time at gross value
          // below.
          isChequePre = true;
        }
      }
      // Other receipts, including deferred ones whose first element is not an online cheque, count
      // at gross value only.
      if (!isChequePre) {
        valorRecebimentos = valorRecebimentos.add(rec.getValorBruto());
        CSIDebug.println(
            "MicImpComprovantePagamentosSintetico::calculaValores - valorBrutoRecebimento a vista = "
                + rec.getValorBruto());
      }
    }
    CSIDebug.println(
        "MicImpComprovantePagamentosSintetico::calculaValores - valorRecebimentos final = "
            + valorRecebimentos);
    pagamentos = cmos.getInformacoesPagamento().elementos();
    while (pagamentos.hasMoreElements()) {
      pagamento = (InformacoesPagamentoExtrato) pagamentos.nextElement();
      // Each payment contributes its value minus its tariff, the same net amount
      // atualizaCamposTitulos prints per row.
      valorTitulosPagos = valorTitulosPagos.add(
          pagamento.getValorPagamento()).subtract(
          pagamento.getValorTarifa());
      CSIDebug.println(
          "MicImpComprovantePagamentosSintetico::calculaValores - num. doc = "
              + pagamento.getNumeroDoc());
      CSIDebug.println(
          "MicImpComprovantePagamentosSintetico::calculaValores - valor pagto. = "
              + pagamento.getValorPagamento());
    }
  }

  /**
   * Groups receipts by getIdFormaImpressora and sums them, counting post-dated cheque receipts at
   * gross value plus depreciation exactly as calculaValores does, so the per-form totals sum to
   * what calculaValores adds to valorRecebimentos. Example: two receipts of 50 and 30 sharing one
   * form id give a single entry of 80. Form ids and values must be non-null, since Hashtable
   * rejects null keys and values.
   */
  private Hashtable recuperaRecebimentos(GerenciadorCMOS cmos) {
    Hashtable recebimentos = new Hashtable();
    Recebimento rec = null;
    int numRecebimento = 0;
    for (int i = 1; i <= cmos.getNumRecebimento(); i++) {
      rec = cmos.getRecebimento(i);
      boolean isChequePre = false;
      if (rec instanceof RecebimentoAPrazo) {
        ConjuntoDadosRecebimento dadosRecebimentos = ((RecebimentoAPrazo) rec)
            .getRecebimentos();
        if (dadosRecebimentos != null
            && dadosRecebimentos.elementos().nextElement() instanceof RecebimentoChequeOnLine) {
          CSIBigDecimal depreciacao = CSIBigDecimal.getZero();
          Enumeration elementosCheque = dadosRecebimentos.elementos();
          while (elementosCheque.hasMoreElements()) {
            RecebimentoChequeOnLine recChequeOn = (RecebimentoChequeOnLine) elementosCheque
                .nextElement();
            depreciacao = depreciacao.add(recChequeOn.getValor()
                .subtract(recChequeOn.getValorPresente()));
          }
          String formaChequePre = rec.getIdFormaImpressora();

          CSIBigDecimal valorCheio = rec.getValorBruto().add(
              depreciacao);
          // A form already seen has its entry replaced by the old total plus this receipt's value;
          // otherwise this value starts the entry.
          if (recebimentos.containsKey(formaChequePre)) {
            CSIBigDecimal antigoTotal = (CSIBigDecimal) recebimentos
                .get(formaChequePre);
            CSIBigDecimal novoTotal = antigoTotal.add(valorCheio);
            recebimentos.put(formaChequePre, novoTotal);
          } else {
            recebimentos.put(formaChequePre, valorCheio);
          }
          isChequePre = true;
        }
      }
      // Receipts that are not post-dated cheque sets are grouped at gross value alone, with the
      // same add-or-start rule per form id.
      if (!isChequePre) {
        String forma = rec.getIdFormaImpressora();
        CSIBigDecimal valor = rec.getValorBruto();
        if (recebimentos.containsKey(forma)) {
          CSIBigDecimal antigoTotal = (CSIBigDecimal) recebimentos
              .get(forma);
          CSIBigDecimal novoTotal = antigoTotal.add(valor);
          recebimentos.put(forma, novoTotal);
        } else {
          recebimentos.put(forma, valor);
        }
      }
    }
    return recebimentos;
  }
}
